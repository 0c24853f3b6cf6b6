/*
 * Posts the chat's message notification with stored chat details, then fires the notification's
 * reply action with typed text and checks how GenChatReplyReceiver answers. Each reply travels
 * through the notification's real PendingIntent with RemoteInput results attached. The outcome is
 * read from notification 7302's sub text, or from that notification being gone.
 */
package za.co.melsania.genesissystems.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import com.solrinix.genservicedesk.R;

import unnamed.ChatNotifications;
import unnamed.FreshApp;

/** A reply typed into the live chat's notification goes to GenChatReplyReceiver, which answers in the notification. */
@RunWith(RobolectricTestRunner.class)
public class GenChatReplyReceiverTest {

    private Context context;
    private NotificationManager notifications;

    @Before
    public void startAfresh() {
        FreshApp.reset();
        context = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The stored chat details, saved in the app-named preferences before posting, give the
        // notification a chat to reply to. commit() writes them synchronously.
        context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
                .putString("GENCHAT_TICKET", "T-42").putString("GENCHAT_CELL", "0821234567").putString("GENCHAT_NAME", "Anna").commit();
        ChatNotifications.postMessageNotification(context, "T-42", false, null);
    }

    /** Types text into the chat notification's reply action, as the system hands it on. */
    private void reply(String text) throws Exception {
        // Notification 7302 must exist; its first action carries both the reply PendingIntent and
        // the RemoteInput whose key the results must match.
        Notification chat = shadowOf(notifications).getNotification(7302);
        assertNotNull(chat);
        PendingIntent action = chat.actions[0].actionIntent;
        Intent typed = new Intent();
        Bundle results = new Bundle();
        results.putCharSequence("genchat_reply_text", text);
        // Attaches the text under "genchat_reply_text" the way the system's reply UI would, then
        // sends the action's own PendingIntent with that intent filled in.
        RemoteInput.addResultsToIntent(chat.actions[0].getRemoteInputs(), typed, results);
        action.send(context, 0, typed);
        // Idling runs the receiver's main-thread work before reply() returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 200 times with a 25 ms sleep, about five seconds, and returns silently on
     * timeout; the assertion that follows reports any failure.
     */
    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private CharSequence subText() {
        Notification chat = shadowOf(notifications).getNotification(7302);
        // Null when the notification is gone or has no sub text, so await keeps waiting until a
        // sub text appears.
        return chat == null ? null : chat.extras.getCharSequence(NotificationCompat.EXTRA_SUB_TEXT);
    }

    @Test
    public void aReplyWithNoChatConnectionAsksToOpenTheChat() throws Exception {
        // The padding spaces check that a non-blank reply is still treated as a reply.
        reply("  On my way  ");
        await(() -> subText() != null);

        assertEquals("Couldn't send your reply. Please open the chat and try again.", String.valueOf(subText()));
        // With no chat connection nothing is sent, so recentMessages stays empty.
        assertTrue(ChatNotifications.recentMessages.isEmpty());
    }

    @Test
    public void anEmptyReplyClosesTheChatNotification() throws Exception {
        reply("   ");

        // No await is needed here: idling the looper in reply() has already let the notification
        // be cancelled.
        assertNull(shadowOf(notifications).getNotification(7302));
    }
}
