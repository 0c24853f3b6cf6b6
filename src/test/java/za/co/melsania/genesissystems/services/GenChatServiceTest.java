/*
 * Starts GenChatService through Robolectric's ServiceController with the action the chat screen
 * sends, then checks how the service reacts. When hidden with no chat stored, it stops itself;
 * when visible, it clears chat notification 7302 and keeps running.
 */
package za.co.melsania.genesissystems.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.solrinix.genservicedesk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import unnamed.ChatNotifications;
import unnamed.FreshApp;

/** The live chat's watcher: LiveChatActivity starts GenChatService as it goes to the background and comes back. */
@RunWith(RobolectricTestRunner.class)
public class GenChatServiceTest {

    private Context context;
    private NotificationManager notifications;

    @Before
    public void startAfresh() {
        FreshApp.reset();
        context = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private ServiceController<GenChatService> start(String action) {
        // create() followed by startCommand(0, 1) delivers the intent with no flags as start id 1,
        // as a first start would.
        return Robolectric.buildService(GenChatService.class, new Intent(context, GenChatService.class).setAction(action))
                .create().startCommand(0, 1);
    }

    @Test
    public void leavingTheChatScreenWithNoOpenChatStopsTheWatcher() {
        // No chat ticket is stored in this test, so the service has nothing to watch.
        ServiceController<GenChatService> service = start(GenChatService.ACTION_HIDDEN);

        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void backOnTheChatScreenTheChatNotificationsAreDropped() {
        // A stored ticket and a posted notification give the visible action something to clear.
        context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
                .putString("GENCHAT_TICKET", "T-42").commit();
        ChatNotifications.postMessageNotification(context, "T-42", false, null);
        assertNotNull(shadowOf(notifications).getNotification(7302));

        ServiceController<GenChatService> service = start("za.co.melsania.genchat.VISIBLE");

        assertNull(shadowOf(notifications).getNotification(7302));
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        // The service is still running here, so it is destroyed to keep it from outliving the
        // test.
        service.destroy();
    }
}
