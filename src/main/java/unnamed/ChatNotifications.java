/*
 * Shows live-chat notifications: a minimum-priority ongoing notification for the chat service and
 * a high-priority messaging notification with an inline Reply action. Incoming batches go through
 * addMessages, which turns each message into a MessagingStyle entry in the shared recentMessages
 * list and raises unreadCount, then postMessageNotification rebuilds the whole notification from
 * that list. The message notification is posted under id 7302, the number cancelNotifications
 * cancels, so each post replaces the last one. Channels are created again before every build.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.Person;
import androidx.core.app.RemoteInput;

import com.solrinix.genservicedesk.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import za.co.melsania.genesissystems.services.GenChatReplyReceiver;
import za.co.melsania.genesissystems.services.GenChatService;
import za.co.melsania.genesissystems.views.LiveChatActivity;

public abstract class ChatNotifications {

    /**
     * Process-wide history of MessagingStyle.Message objects. It is trimmed to the newest 8 before
     * each post and emptied by cancelNotifications.
     */
    public static final ArrayList recentMessages = new ArrayList();

    /**
     * Messages received since the last cancelNotifications. It is shown as the notification number
     * only while positive.
     */
    public static int unreadCount;


    /**
     * Builds and returns the ongoing notification for GenChatService on the genchat_service
     * channel without posting it. Tapping it opens LiveChatActivity.
     */
    public static Notification buildServiceNotification(GenChatService service, String chatID) {
        createChannels(service);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(service, "genchat_service");
        builder.setSmallIcon(R.drawable.notification_64);
        builder.setContentTitle("Live chat #" + chatID + " is open");
        builder.setContentText("You'll be notified when support replies.");
        builder.setContentIntent(createContentIntent(service));
        builder.setPriority(Notification.PRIORITY_MIN);
        builder.setCategory("service");
        builder.setOngoing(true);
        return builder.build();
    }

    /**
     * Resets the history and counter and removes the message notification, so the next addMessages
     * starts a fresh conversation.
     */
    public static synchronized void cancelNotifications(Context context) {
        recentMessages.clear();
        unreadCount = 0;
        NotificationManager mgr = context.getSystemService(NotificationManager.class);
        if (mgr != null) {
            mgr.cancel(7302);
        }
    }

    /**
     * Re-creating a channel with an existing id only updates it, so calling this before every
     * build adds no duplicates.
     */
    public static void createChannels(Context context) {
        NotificationManager mgr = context.getSystemService(NotificationManager.class);
        if (mgr == null) {
            return;
        }

        NotificationChannel messages = new NotificationChannel(
                "genchat_messages",
                "Live chat messages",
                NotificationManager.IMPORTANCE_HIGH);
        messages.setDescription("Replies from support while the chat screen is closed");
        messages.enableVibration(true);
        mgr.createNotificationChannel(messages);

        NotificationChannel service = new NotificationChannel(
                "genchat_service",
                "Live chat connection",
                NotificationManager.IMPORTANCE_MIN);
        service.setShowBadge(false);
        mgr.createNotificationChannel(service);
    }

    /**
     * Single-top plus clear-top brings an existing LiveChatActivity forward instead of stacking a
     * new one. FLAG_UPDATE_CURRENT with request code 7302 reuses a single PendingIntent.
     */
    public static PendingIntent createContentIntent(Context context) {
        Intent intent = new Intent(context, LiveChatActivity.class);
        intent.setFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(
                context,
                7302,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT |
                        PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * When activeSound is true the post is silent and alerts only once; addMessages passes false,
     * so new messages alert. Any exception is caught and only has its stack trace refilled, so a
     * failed post shows nothing.
     */
    public static void postMessageNotification(
            Context context,
            String chatID,
            boolean activeSound,
            String senderLabel) {
        try {
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            // Returns before touching recentMessages, so the history is not trimmed while
            // notifications are off.
            if (!manager.areNotificationsEnabled()) {
                return;
            }
            createChannels(context);

            // Keeps the newest 8 entries: with 11 entries, indices 0 to 2 are removed.
            while (recentMessages.size() > 8) {
                recentMessages.remove(0);
            }

            // The style's own user stands for the device user and is labelled "You".
            Person.Builder youSender = new Person.Builder();
            youSender.setName("You");
            youSender.setKey(null);
            NotificationCompat.MessagingStyle style = new NotificationCompat.MessagingStyle(youSender.build());
            style.setConversationTitle("Live chat #" + chatID);
            Iterator iterator = recentMessages.iterator();
            while (iterator.hasNext()) {
                NotificationCompat.MessagingStyle.Message message = (NotificationCompat.MessagingStyle.Message) iterator.next();
                if (message != null) {
                    style.addMessage(message);
                    while (style.getMessages().size() > 25) {
                        style.getMessages().remove(0);
                    }
                }
            }

            HashSet remoteInputs = new HashSet();
            Bundle resultBundle = new Bundle();
            // Text typed into the notification comes back in the result bundle under the key
            // genchat_reply_text.
            RemoteInput bundle = new RemoteInput.Builder("genchat_reply_text").setLabel("Reply").addExtras(resultBundle).build();

            // The broadcast is aimed explicitly at GenChatReplyReceiver inside this package. From
            // Android 12 a PendingIntent must declare its mutability, and it has to be mutable so
            // the system can attach the RemoteInput results.
            PendingIntent replyIntent = PendingIntent.getBroadcast(
                    context,
                    7302,
                    new Intent(context, GenChatReplyReceiver.class)
                            .setPackage(context.getPackageName()),
                    PendingIntent.FLAG_UPDATE_CURRENT
                            | ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                            ? PendingIntent.FLAG_MUTABLE
                            : 0));

            NotificationCompat.Action.Builder action = new NotificationCompat.Action.Builder(R.drawable.notification_64, "Reply", replyIntent);
            ArrayList remoteInput = new ArrayList();
            remoteInput.add(bundle);
            action.addRemoteInput(bundle);
            // Lets the system offer suggested smart replies on this action.
            action.setAllowGeneratedReplies(true);
            action.setShowsUserInterface(true);
            NotificationCompat.Action replyAction = action.build();

            NotificationCompat.Builder notification =
                    new NotificationCompat.Builder(context, "genchat_messages");
            notification.setSmallIcon(R.drawable.notification_64);
            notification.setStyle(style);
            notification.setContentIntent(createContentIntent(context));
            notification.addAction(replyAction);
            notification.setCategory("msg");
            notification.setPriority(Notification.PRIORITY_HIGH);
            // Both flags follow activeSound: false lets each update alert, true keeps the update
            // quiet.
            notification.setOnlyAlertOnce(activeSound);
            notification.setSilent(activeSound);
            notification.setAutoCancel(true);
            if (unreadCount > 0) {
                notification.setNumber(unreadCount);
            }
            if (senderLabel != null) {
                notification.setSubText(senderLabel);
            }

            NotificationManager nm = context.getSystemService(NotificationManager.class);
            if (nm != null) {
                // Reusing id 7302 replaces the previous message notification rather than adding
                // another.
                nm.notify(7302, notification.build());
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Gives the one-line text for a message. Media types get a fixed phrase, matched on prefix in
     * upper case; anything else uses homePhone, formatted as HTML, with the markup stripped and
     * the result trimmed. For DOCUMENT, workEmail is used when it is non-empty and personalEmail
     * otherwise. For example, an empty workEmail with personalEmail "a.pdf" gives "Sent a
     * document: a.pdf".
     */
    public static String messagePreview(SortKey message) {
        String type = message.prefix.toUpperCase();
        String address = message.workEmail.isEmpty()
                ? message.personalEmail : message.workEmail;
        switch (type) {
            case "IMAGE": return "Sent an image";
            case "DOCUMENT":
                return address.isEmpty() ? "Sent a document" : "Sent a document: " + address;
            case "AUDIO": return "Sent an audio message";
            case "VIDEO": return "Sent a video";
            default:
                return AppUtils.fromHtml(AppUtils.formatMessageText(message.homePhone)).toString().trim();
        }
    }

    /**
     * Adds a batch of incoming messages to the shared history and reposts the notification with
     * sound. An empty batch changes nothing and posts nothing.
     */
    public static synchronized void addMessages(
            Context context,
            String chatID,
            ArrayList messages) {
        if (messages.isEmpty()) {
            return;
        }
        Iterator iterator = messages.iterator();
        while (iterator.hasNext()) {
            SortKey message = (SortKey) iterator.next();
            // The sender name falls back from officePhone to department, and to "Support" when
            // both are empty.
            String name = !message.officePhone.isEmpty()
                    ? message.officePhone
                    : !message.department.isEmpty()
                    ? message.department : "Support";
            // The person key is built from suffix, so messages with the same suffix share one
            // sender identity.
            String conversationKey = "genchat_" + message.suffix;
            Person.Builder sender = new Person.Builder();
            sender.setName(name);
            sender.setKey(conversationKey);
            // timestamp is read as seconds, so 12 becomes 12000 ms; zero or a negative value uses
            // the current time instead.
            long timestamp = message.timestamp > 0
                    ? message.timestamp * 1000L : System.currentTimeMillis();
            recentMessages.add(
                    new NotificationCompat.MessagingStyle.Message(messagePreview(message), timestamp, sender.build()));
        }
        // Counts every message in the batch, including any later trimmed from the history.
        unreadCount += messages.size();
        postMessageNotification(context, chatID, false, null);
    }
}
