package za.co.melsania.genesissystems.services;

import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.AppPreferences;
import unnamed.ChatNotifications;
import unnamed.ServiceTask;

/**
 * GenChatReplyReceiver — handles inline replies typed directly into message
 * notifications. The text arrives via {@link RemoteInput}; it is read,
 * trimmed, and {@code goAsync()} hands the work to a background thread.
 *
 * <p>If anything essential is missing (no text, no saved ticket) the
 * chat notifications are cancelled instead.
 */
public class GenChatReplyReceiver extends BroadcastReceiver {
    public static final int DEFAULT_ID;

    static {
        DEFAULT_ID = 0;
    }

    /**
     * Reads the inline reply from the "genchat_reply_text" RemoteInput key.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle resultsFromIntent = RemoteInput.getResultsFromIntent(intent);
        CharSequence text = resultsFromIntent != null
                ? resultsFromIntent.getCharSequence("genchat_reply_text") : null;
        String message = text == null ? "" : text.toString().trim();
        Context context2 = context.getApplicationContext();
        AppPreferences appPreferences = new AppPreferences(context2);
        // An empty or whitespace-only reply, or no saved ticket, cancels the chat notifications
        // instead of sending anything.
        if (message.isEmpty() || appPreferences.genchatTicket.isEmpty()) {
            ChatNotifications.cancelNotifications(context2);
            return;
        }
        // goAsync keeps the broadcast alive after onReceive returns. The PendingResult passed on
        // has to be finished, or the system treats the receiver as hung.
        PendingResult pendingResultGoAsync = goAsync();
        new Thread(new ServiceTask(message, appPreferences, context2, pendingResultGoAsync, (byte) 0), "genchat-reply").start();
    }
}
