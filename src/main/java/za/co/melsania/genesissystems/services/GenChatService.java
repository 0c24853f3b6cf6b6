/*
 * Keeps watch on the live chat of the saved ticket by scheduling poll tasks on a single-thread
 * scheduler. Each poll's result comes back through onChatsReceived and its end through
 * onPollFinished, which schedules the next one. onStartCommand switches between visible mode and
 * hidden mode. In visible mode it drops the foreground state and the chat notifications. In hidden
 * mode it starts in the foreground, new messages become notifications, and otherwise they are
 * broadcast to the chat screen. The poll and timer references are guarded by the instance lock,
 * and the volatile flags record visibility, the destroyed state and the last ticket announced as
 * ended. When the chat stops being open, endChat announces it once and, while hidden, clears the
 * stored chat and stops the service.
 */
package za.co.melsania.genesissystems.services;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.solrinix.genservicedesk.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppGlobals;
import unnamed.AppPreferences;
import unnamed.ChatNotifications;
import okhttp3.sse.EventSource;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import unnamed.JsonRecords;
import unnamed.NotificationCompatHelper;
import unnamed.RecordParsers;
import unnamed.SortKey;
import unnamed.TaskDispatcher;

/**
 * GenChatService — polls the live chat of the saved ticket. While the app is
 * visible, new messages and the chat status are broadcast ({@code view_chats},
 * {@code header_chats}) to the chat screen; while it is hidden, the service
 * runs in the foreground and posts the messages as notifications through
 * {@link ChatNotifications}. When the chat is closed the service stops itself.
 */
public class GenChatService extends Service {
    public static final int DEFAULT_ID;

    static {
        DEFAULT_ID = 0;
    }

    /** Lifecycle signal: the app went to the background. */
    public static final String ACTION_HIDDEN = "za.co.melsania.genchat.HIDDEN";

    /**
     * Used only below Android 14. From Android 14 on, the foreground start goes through
     * NotificationCompatHelper instead.
     */
    private static final int FOREGROUND_NOTIFICATION_ID = 7301;
    private static final String GENCHAT_EVENT_VIEW_CHATS = "view_chats";
    private static final String GENCHAT_EVENT_HEADER_CHATS = "header_chats";

    public volatile boolean appVisible = true;          // false while the app is in the background
    public boolean foreground = false;       // foreground service currently running
    public Context context;
    public OkHttpClient chatApi;
    public EventSource activePoll;
    public ScheduledExecutorService scheduler;
    public ScheduledFuture<?> pendingTimer;

    public volatile long lastMessageId = 0;
    public String lastTicket = "";
    public volatile String closedTicket = ""; // ticket already announced as ended
    public int pollAttempts = 0;
    public volatile boolean destroyed = false;  // set once the service is destroyed

    @Override
    public final void onCreate() {
        super.onCreate();
        // A single thread runs the scheduled poll tasks one at a time, in the order their delays
        // expire.
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * Writes to the preferences file named by the app_name string and resets the stored cell,
     * name, ticket, last id and last time. apply() saves asynchronously.
     */
    public static void clearChatPrefs(Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences(context.getResources().getString(R.string.app_name), MODE_PRIVATE).edit();
        edit.putString("GENCHAT_CELL", "");
        edit.putString("GENCHAT_NAME", "");
        edit.putString("GENCHAT_TICKET", "");
        edit.putLong("GENCHAT_LASTID", 0L);
        edit.putLong("GENCHAT_LAST_TIME", 0L);
        edit.apply();
    }

    /** Ends the chat from the screen: clears the stored chat and stops the service. */
    public static void stopChat(Context context) {
        clearChatPrefs(context);
        context.stopService(new Intent(context, GenChatService.class));
    }

    public static void stop(Context context) {
        stopChat(context);
    }

    @Override // android.app.Service
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override // android.app.Service
    public final void onDestroy() {
        // Set first so that a poll finishing during shutdown finds destroyed in scheduleNextPoll
        // and schedules nothing more. shutdownNow then drops any pending timer.
        destroyed = true;
        cancelPoll();
        ExecutorService scheduler = this.scheduler;
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        if (foreground) {
            stopForeground(STOP_FOREGROUND_REMOVE);
            foreground = false;
        }
        super.onDestroy();
    }

    @Override // android.app.Service
    public final int onStartCommand(Intent intent, int i, int i2) {
        context = getApplicationContext();
        try {
            // Only ACTION_HIDDEN selects hidden mode. Any other action, including a null intent
            // after a restart, is treated as the app being visible.
            String action = intent != null ? intent.getAction() : null;
            String ticket = new AppPreferences(context).genchatTicket;
            if (ACTION_HIDDEN.equals(action)) {
                // Hidden mode with no saved ticket, or without initialised AppGlobals settings,
                // stops the service instead of going foreground.
                if (ticket.isEmpty() || AppGlobals.settings == null) {
                    stopSelf();
                    return Service.START_NOT_STICKY; // nothing to watch
                }
                appVisible = false;
                if (!foreground) {
                    try {
                        android.app.Notification n = ChatNotifications.buildServiceNotification(this, ticket);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            NotificationCompatHelper.startForegroundNotification(this, n);
                        } else {
                            startForeground(FOREGROUND_NOTIFICATION_ID, n);
                        }
                        foreground = true;
                    } catch (Exception e) {
                        Log.e("GENCHAT_SERVICE",
                                "Foreground start refused: " + e);
                    }
                }
            } else {
                // App is visible: leave the foreground and drop the chat
                // notifications.
                appVisible = true;
                if (foreground) {
                    stopForeground(STOP_FOREGROUND_REMOVE);
                    foreground = false;
                }
                ChatNotifications.cancelNotifications(context);
            }
            synchronized (this) {
                // A poll still running for a different ticket than lastTicket is cancelled, so its
                // replies are not mixed into the new chat.
                if (activePoll != null && !ticket.equals(lastTicket)) {
                    cancelPoll();
                }
            }
            // Every start command resets the attempt count and asks for an immediate poll,
            // whatever mode was chosen.
            pollAttempts = 0;
            scheduleNextPoll(0);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return Service.START_NOT_STICKY;
    }

    /**
     * Replies for an empty ticket or one other than the currently saved ticket are ignored, which
     * drops late answers after the chat has changed.
     */
    public final synchronized void onChatsReceived(JSONObject response, String ticket) {
        String requestTicket = ticket;
        if (!requestTicket.isEmpty()) {
            if (requestTicket.equals(new AppPreferences(this.context).genchatTicket)) {
                JSONArray optJSONArray = response.optJSONArray("CHATS");
                if (optJSONArray != null) {
                    if (optJSONArray.length() > 0) {
                        SortKey message = null;
                        ArrayList arrayList = new ArrayList();
                        for (int i = 0; i < optJSONArray.length(); i++) {
                            JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                            if (optJSONObject != null) {
                                // message ends as the last parsed entry, including this device's
                                // own messages. Own messages are left out of the notification
                                // list, but the broadcast carries the full array. For example,
                                // with 3 chats where the last is from this device, its id is saved
                                // and 2 are notified.
                                message = RecordParsers.parseMessage(optJSONObject);
                                if (!message.sender.equalsIgnoreCase(AppGlobals.deviceId)) {
                                    arrayList.add(message);
                                }
                            }
                        }
                        if (message != null) {
                            getSharedPreferences(this.context.getResources().getString(R.string.app_name), MODE_PRIVATE).edit().putLong("GENCHAT_LASTID", message.id).putLong("GENCHAT_LAST_TIME", message.timestamp).apply();
                        }
                        if (appVisible) {
                            Intent intent = new Intent(GENCHAT_EVENT_VIEW_CHATS).setPackage(getPackageName());
                            intent.putExtra("chats", optJSONArray.toString());
                            intent.putExtra("ticket", ticket);
                            sendBroadcast(intent);
                        } else {
                            ChatNotifications.addMessages(this.context, requestTicket, arrayList);
                        }
                    }
                }
                JSONObject optJSONObject2 = response.optJSONObject("HEADER");
                // Only a header status of O keeps the chat going. A missing header or any other
                // status ends it, even when no chats came back.
                if ((optJSONObject2 != null ? JsonRecords.optStringIgnoreCase(optJSONObject2, "STATUS") : "").equalsIgnoreCase("O")) {
                    return;
                }
                endChat(requestTicket);
                return;
            }
        }
    }

    public final synchronized void scheduleNextPoll(long delayMS) {
        if (destroyed) {
            return;
        }
        try {
            // Cancelling without interrupting keeps at most one pending timer while letting a poll
            // already running finish.
            if (this.pendingTimer != null) {
                this.pendingTimer.cancel(false);
            }
            this.pendingTimer = this.scheduler.schedule(new TaskDispatcher(this, (byte) 1), delayMS, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    public final synchronized void cancelPoll() {
        if (activePoll != null) {
            activePoll.cancel();
            activePoll = null;
        }
    }

    public final synchronized void onPollFinished(EventSource poll, long delayMS) {
        // Only the poll that just ended is cleared. A newer poll started in the meantime stays
        // registered.
        if (activePoll == poll) {
            activePoll = null;
        }
        scheduleNextPoll(delayMS);
    }

    public final void endChat(String ticket) {
        if (ticket.isEmpty()) {
            return;
        }
        // closedTicket ensures each ticket's end is handled only once, however many replies report
        // it closed.
        if (!ticket.equals(this.closedTicket)) {
            this.closedTicket = ticket;
            cancelPoll();
            // While visible, the screen is told the status is C and the service keeps running with
            // the stored chat intact. Clearing and stopping happen only when hidden.
            if (this.appVisible) {
                Intent in = new Intent(GENCHAT_EVENT_HEADER_CHATS).setPackage(getPackageName());
                in.putExtra("status", "C");
                in.putExtra("ticket", ticket);
                sendBroadcast(in);
                return;
            }
            clearChatPrefs(this.context);
            Context appContext = this.context;
            ArrayList pending = ChatNotifications.recentMessages;
            // The notification message list and unread count are reset under the ChatNotifications
            // class lock. The ended notice uses id 7302 on the genchat_messages channel and is
            // posted only when notifications are enabled.
            synchronized (ChatNotifications.class) {
                ChatNotifications.recentMessages.clear();
                ChatNotifications.unreadCount = 0;
                try {
                    if (NotificationManagerCompat.from(appContext).areNotificationsEnabled()) {
                        ChatNotifications.createChannels(appContext);
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, "genchat_messages");
                        builder.setSmallIcon(R.drawable.notification_64);
                        builder.setContentTitle("Live chat #" + ticket + " has ended");
                        builder.setContentText("Tap to start a new conversation.");
                        builder.setContentIntent(ChatNotifications.createContentIntent(appContext));
                        builder.setAutoCancel(true);
                        Notification notification = builder.build();
                        NotificationManager manager = appContext.getSystemService(NotificationManager.class);
                        if (manager != null) {
                            manager.notify(7302, notification);
                        }
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }
            stopSelf(); // conversation over; the service has no more work
        }
    }
}
