package unnamed;

import android.app.Notification;

/**
 * Static helpers over Notification.MessagingStyle: create builds a style for the given user name,
 * and the other two forward to the style and return the platform call's result.
 */
public abstract class MessagingStyles {

    public static Notification.MessagingStyle addMessage(Notification.MessagingStyle style, Notification.MessagingStyle.Message m) {
        return style.addMessage(m);
    }

    public static Notification.MessagingStyle create(CharSequence me){
        return new Notification.MessagingStyle(me);
    }

    public static Notification.MessagingStyle setConversationTitle(Notification.MessagingStyle style,CharSequence title) {
        return style.setConversationTitle(title);
    }

}
