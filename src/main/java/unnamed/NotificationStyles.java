/*
 * Static wrapper around MessagingStyle.addHistoricMessage that returns the style it was given.
 */
package unnamed;

import android.app.Notification;

public abstract class NotificationStyles {
    public static Notification.MessagingStyle addMessageToStyle(Notification.MessagingStyle messagingStyle, Notification.MessagingStyle.Message message) {
        return messagingStyle.addHistoricMessage(message);
    }
}
