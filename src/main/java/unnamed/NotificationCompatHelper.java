/*
 * Static one-call wrappers around Android notification, channel, window and foreground-service
 * APIs; each method forwards its argument to a single platform call, and init does nothing.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.view.Window;

import za.co.melsania.genesissystems.services.GenChatService;
import android.content.pm.ServiceInfo;

public abstract class NotificationCompatHelper {
   public static void init() {
   }

   public static void allowBubbles(NotificationChannel channel) {
      channel.setAllowBubbles(true);
   }

   public static void enableGmsDelegate(NotificationManager manager) {
      // Lets the named package post notifications on this app's behalf; clearNotificationDelegate
      // undoes this by passing null.
      manager.setNotificationDelegate("com.google.android.gms");
   }

   public static void disableStatusBarContrast(Window window) {
      window.setStatusBarContrastEnforced(false);
   }

   public static void startForegroundNotification(GenChatService service, Notification notification) {
      // Promotes the service to the foreground under notification ID 7301, typed as remote
      // messaging; that ID is what identifies this notification for later updates.
      service.startForeground(7301, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_REMOTE_MESSAGING);
   }

   public static void clearNotificationDelegate(NotificationManager manager) {
      manager.setNotificationDelegate(null);
   }
}
