/*
 * Runs a Paho async MQTT client inside an Android service. onCreate starts the kind 12 background
 * job on the RxJava io scheduler. onStartCommand then connects through ensureConnected, which
 * calls initializeClient and then reconnectClient. initializeClient reads sysparams 200 to 205
 * from AppGlobals.settingsMap, builds the client id, the two topics and the connect options with
 * an offline will, and connects with ResultHandler kind 9. publishTrigger records each tracked
 * trigger in two concurrent maps with a 20 second timeout; cancelTimeout clears both, and
 * notifyTriggerResult hands results to the IO executor. broadcastStatus keeps AppGlobals.isRunning
 * in step with the client, and onDestroy disposes the job, stops both executors and closes the
 * client.
 */
package za.co.melsania.genesissystems.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.IBinder;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import com.google.gson.JsonElement;
import com.solrinix.genservicedesk.MainActivity;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import unnamed.AppGlobals;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.BackgroundJob;
import unnamed.CallbackDispatcher2;
import unnamed.CallbackDispatcher3;
import unnamed.CallbackDispatcher5;
import unnamed.CommandDispatcher;
import unnamed.DocumentDb;
import unnamed.HubDatabase;
import unnamed.LocalBinder;
import unnamed.MultiRoleHandler;
import unnamed.NotificationHelper;
import unnamed.ResultHandler;
import unnamed.ServiceActionRunnable;
import unnamed.ServiceHub;
import unnamed.ServiceTask;
import unnamed.SyncRequest;
import unnamed.TimeoutTask;

public class MqttForegroundService extends Service {

    private static final String TAG = "MqttForegroundService";
    /**
     * Seconds a tracked trigger may wait before TimeoutTask kind 1 runs for it, unless
     * cancelTimeout removes the timeout first.
     */
    private static final int BROKER_RESULT_TIMEOUT_SECONDS = 20;
    public Class<?> serviceClass;
    public MqttAsyncClient mqttClient;
    public MqttConnectOptions connectOptions;
    public boolean mqttEnabled = false; // cached from sysparam 205 at init
    public volatile boolean initializing = false; // re-entrancy guard for initializeClient()
    public String clientId;
    public String statusTopic;
    public String triggerStatusTopic;
    public ScheduledExecutorService scheduler; // scheduler for trigger timeouts
    public ExecutorService ioExecutor; // IO executor for background tasks
    public int retryCount = 0;
    public CommandDispatcher connectionHolder;
    public DocumentDb eventLog;
    public HubDatabase settingsStore;
    public Disposable workQueue;
    /**
     * The same LocalBinder, built around this service, is returned to every client that binds.
     */
    public final LocalBinder binder = new LocalBinder(this);
    public ScheduledFuture reconnectFuture;
    /** The periodic online-status ping, started on each successful connect (ResultHandler onSuccess). */
    public ScheduledFuture onlineTimer;

    /**
     * Triggers published by publishTrigger and still waiting for an outcome, keyed by the trigger
     * id as a decimal string; ConcurrentHashMap lets more than one thread change it without extra
     * locking.
     */
    public final ConcurrentHashMap<String, SyncRequest> pendingTriggers = new ConcurrentHashMap<>();
    /**
     * Scheduled timeouts under the same keys as pendingTriggers; publishTrigger fills the two maps
     * together and cancelTimeout empties them together.
     */
    public final ConcurrentHashMap<String, ScheduledFuture> timeoutFutures = new ConcurrentHashMap<>();
    /**
     * Set in onCreate to the service being created, so other code can reach the running service
     * without binding.
     */
    public static MqttForegroundService instance;
    /** The application context, kept when the service is created (BackgroundJob kind 12 opens the databases with it). */
    public static android.content.Context appContext;

    // get non-empty throwable description (including root cause if present)
    public static String describeThrowable(Throwable t) {
        // For example, a RuntimeException "x" whose cause is an IOException "y" gives
        // "RuntimeException: x caused by IOException: y". Only the direct cause is named, and a
        // self-referencing cause is skipped.
        if (t == null) return "unknown";
        StringBuilder sb = new StringBuilder();
        // If this is an MqttException, include explicit reason code first
        if (t instanceof MqttException) {
            sb.append("MqttException reasonCode=").append(((MqttException) t).getReasonCode());
        } else {
            sb.append(t.getClass().getSimpleName());
        }
        String msg = t.getMessage();
        if (msg != null && !msg.isEmpty()) {
            sb.append(": ").append(msg);
        }
        Throwable cause = t.getCause();
        if (cause != null && cause != t) {
            sb.append(" caused by ").append(cause.getClass().getSimpleName());
            String cm = cause.getMessage();
            if (cm != null && !cm.isEmpty()) sb.append(": ").append(cm);
        }
        return sb.toString();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // This must be set before the kind 12 job below is subscribed, because that job opens the
        // databases with it.
        appContext = getApplicationContext();

        // Use fixed thread pools to limit number of threads created
        ioExecutor = Executors.newFixedThreadPool(2);
        // A single thread runs every trigger timeout, so timeouts that fall due together run one
        // after another.
        scheduler = Executors.newScheduledThreadPool(1);


        // The job's result goes to CallbackDispatcher3 kind 12 on success, or to MultiRoleHandler
        // kind 28 on error.
        Single trigger = Single.fromCallable(new BackgroundJob(this, (byte) 12))
                .subscribeOn(Schedulers.io());

        Disposable callback = trigger.subscribe(new CallbackDispatcher3(this, (byte) 12), new MultiRoleHandler((byte) 28));
        // Kept so that onDestroy can dispose it and no result is delivered after the service is
        // gone.
        workQueue = callback;


    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            Log.d(TAG, "binding MQTT");
            // Acts only while AppGlobals.isRunning is false; broadcastStatus and
            // publishOnlineStatus keep that flag up to date.
            if (!AppGlobals.isRunning) {
                Log.d(TAG, "Reconnect MQTT");

                // Validate executor before use
                if (ioExecutor != null) {
                    // ServiceActionRunnable kind 0 does the connection work off the main thread.
                    // When ioExecutor is null, as it is after onDestroy, ensureConnected runs
                    // directly on this thread.
                    ioExecutor.execute(new ServiceActionRunnable(this, (byte) 0));
                } else {
                    ensureConnected();
                }
            }

        } catch (Throwable ex) {
            // Any failure is swallowed so that the method still returns START_STICKY.
            ex.fillInStackTrace();
        }

        return START_STICKY;// try to reconnect after OS kill
    }

    // broadcast an MQTT status change to the app
    public void broadcastStatus(String status) {
        try {
            // Nothing is broadcast and the running flag is left unchanged while MQTT is disabled
            // in settings.
            if (mqttEnabled) {
                Log.d("MQTT_STATUS", status);
                // Refreshed from the live client on each status change; onStartCommand and
                // MqttWorker both read this flag.
                AppGlobals.isRunning = mqttClient != null && mqttClient.isConnected();
                Intent intent = new Intent("MQTT_STATUS_CHANGED");
                intent.putExtra("status", status);
                // This broadcast is limited to this app's package and carries the action
                // BrokerReceiver handles; the second "mqtt_status" broadcast sets no package.
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
                Intent statusIntent = new Intent("mqtt_status");
                statusIntent.putExtra("status", status);
                sendBroadcast(statusIntent);
            }
        } catch (Throwable ex) {
            Log.e(TAG, "Throwable in MqttForegroundService", ex);
        }
    }

    public void cancelNotifications(int[] notificationIds) {
        try {
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            // Ids are cancelled in order. A failure, including a null array, stops the loop and is
            // only logged.
            for(int id: notificationIds) {
                notificationManager.cancel(id);
            }
        } catch(Throwable ex) {
            Log.e(TAG, "NotificationCancel:" + ex.getMessage());
        }
    }

    // notification of a trigger that arrived while the app is in the background (CommandDispatcher);
    // a tap opens the app's main screen with the trigger's data set as extras
    public void showNotification(String title, String body, IconCompat icon, int notificationId, boolean sound, String appName, JsonObject dataSet) {
        // The sound flag picks which of the two ids is passed to NotificationHelper and is also
        // passed along itself.
        NotificationHelper.sendNotification(this, sound ? "MQTT_TRIGGER_SOUND" : "MQTT_TRIGGER", sound, icon, appName, notificationId, title, body, dataSet, MainActivity.class);
    }

    // cancel a pending trigger timeout
    public void cancelTimeout(String triggerId) {
        // Clears both maps for this id; an unknown or already-cleared id does nothing.
        // cancel(false) lets a timeout that has already started run to its end.
        pendingTriggers.remove(triggerId);
        ScheduledFuture f = timeoutFutures.remove(triggerId);
        if (f != null) {
            f.cancel(false);
        }
    }

    public void reconnectClient() {
        try {
            if (mqttClient != null) {
                try {
                    // A connected client is disconnected first. If that fails, the error is logged
                    // and the connect below is still tried.
                    if (mqttClient.isConnected()) {
                        mqttClient.disconnect();
                        Log.d(TAG, "MQTT Disconnected");
                    }
                } catch (Throwable ex) {
                    Log.e(TAG, "Reconnect MQTT Error ", ex);
                }
                // ResultHandler kind 9 gets the connect outcome, and on success it starts the
                // online ping. Nothing happens while mqttClient is null, so initializeClient must
                // have run first.
                IMqttActionListener conListener = new ResultHandler(this, (byte) 9);
                mqttClient.connect(connectOptions, null, conListener);
            }
        } catch (Throwable ex) {
            Log.e(TAG, "Throwable in MqttForegroundService", ex);
        }
    }

    public void publishOnlineStatus() {
        // Enabled, connected and a non-empty status topic are all required; otherwise the call
        // does nothing.
        if (mqttEnabled && mqttClient != null && mqttClient.isConnected() && !statusTopic.isEmpty()) {
            try {
                Date timestamp = new Date();
                JsonElement statusObj = buildStatusPayload("online", timestamp);
                MqttMessage message = new MqttMessage(statusObj.toString().getBytes(StandardCharsets.UTF_8));
                message.setQos(1);
                // Retained at QoS 1 so that a subscriber joining later gets the latest state; this
                // replaces the retained offline will that initializeClient sets on the same topic.
                message.setRetained(true);
                mqttClient.publish(statusTopic.trim(), message, null, null);

                // Update sysparam 210 for last ping datetime
                String dateTimeStr = AppGlobals.dateTimeFormat.format(timestamp);
                settingsStore.updateSysParamValue(210, dateTimeStr);
                if(AppGlobals.settingsMap != null) {
                    AppGlobals.settingsMap.put(210, dateTimeStr);
                }
                // Mark as running
                AppGlobals.isRunning = true;
            } catch (Throwable ex) {
                Log.e(TAG, "Publish online status failed", ex);

            }
        }
    }

    public boolean isClientConnected() {
        try {
            // Reports false whenever MQTT is disabled, even if a client object is still connected.
            if (!mqttEnabled) return false;
            return mqttClient != null && mqttClient.isConnected();
        } catch (Throwable ex) {
            Log.e(TAG, "Throwable in MqttForegroundService", ex);
        }
        return false;
    }

    public void initializeClient() {
        // The volatile flag is cleared in finally, so any early return or exception still allows a
        // later call; a call made while one is in progress returns at once.
        if (initializing) return; // already running initialization
        initializing = true;
        try {
            // ensure configuration is loaded
            Log.d(TAG, "initialize MQTT");
            try {
                // When AppGlobals.isConfigured() is true, the globals are reloaded from
                // AppPreferences. A failure is logged, and the existing settings map is used as it
                // is.
                if (AppGlobals.isConfigured()) {
                    AppPreferences config = new AppPreferences(this);
                    AppGlobals.initialize(this, config.appId, config.appModule);
                }
            } catch (Throwable ex) {
                Log.e(TAG, ex.getMessage());
            }
            // MQTT connection parameters from sysparam: 200 host, 201 port, 202 user name, 203 password
            String host, username, password;
            int port;
            host = AppUtils.getString(AppGlobals.settingsMap, 200);
            username = AppUtils.getString(AppGlobals.settingsMap, 202);
            password = AppUtils.getString(AppGlobals.settingsMap, 203);
            port = AppUtils.parsePort(AppUtils.getString(AppGlobals.settingsMap, 201));
            Log.d(TAG, "Prepare MQTT[" + host + ":" + port + "]");

            // sysparam 205: MQTT enabled
            String mqttEnabledSetting = AppUtils.getString(AppGlobals.settingsMap, 205);
            // "y" or "Y" enables MQTT. An empty value also enables it and writes "Y" into the map.
            // Any other text, such as "N", leaves it disabled and stops initialization here.
            mqttEnabled = mqttEnabledSetting.equalsIgnoreCase("Y");
            if (!mqttEnabled && mqttEnabledSetting.isEmpty()) {
                mqttEnabled = true;
                AppGlobals.settingsMap.put(205, "Y"); // force MQTT on in the settings map while unset
            }
            if (!mqttEnabled) {
                // mqtt disabled in settings – skip initialization
                return;
            }
            String brokerUrl = "tcp://" + host + ":" + port;
            // The id is accountId, ":", deviceId and blankText, then ":" plus region when region
            // is non-empty, or ":" plus countryCode otherwise; with no AppGlobals.client nothing
            // is appended.
            clientId = AppGlobals.accountId + ":" + AppGlobals.deviceId + AppGlobals.blankText;
            if (AppGlobals.client != null) {
                if (AppGlobals.client.region != null && !AppGlobals.client.region.isEmpty()) {
                    clientId += ":" + AppGlobals.client.region;
                } else {
                    clientId += ":" + AppGlobals.client.countryCode;
                }
            }

            // Both topics embed the client id, so they change whenever the account, device or
            // region changes.
            statusTopic = String.format("devices/%s/status", clientId);
            triggerStatusTopic = String.format("devices/%s/trigger/status", clientId);

            // An earlier client is disconnected and closed before it is replaced, so repeated
            // initialization does not leave several clients open; cleanup errors are logged and
            // ignored.
            if (mqttClient != null) {
                // close prior instance if present to avoid leaked connections
                try {
                    if (mqttClient.isConnected()) {
                        mqttClient.disconnect();
                    }
                    mqttClient.close();
                } catch (Throwable ex) {
                    Log.e(TAG, "cleanup old mqttClient: " + ex.getMessage());
                }

                mqttClient = null;
            }

            // MemoryPersistence keeps in-flight QoS 1 state only in memory, so that state is lost
            // with the process.
            mqttClient = new MqttAsyncClient(brokerUrl, clientId, new MemoryPersistence());
            // CallbackDispatcher2 kind 1 receives this client's connection-lost, message-arrived
            // and delivery-complete callbacks.
            mqttClient.setCallback(new CallbackDispatcher2(this, (byte) 1));
            connectOptions = new MqttConnectOptions();
            connectOptions.setUserName(username);
            connectOptions.setPassword(password.toCharArray());
            // Paho reconnects by itself after a drop. cleanSession false keeps the broker's
            // subscriptions for this client id. The connection timeout is 10 seconds and
            // keep-alive is 180 seconds, with up to 50 messages in flight.
            connectOptions.setAutomaticReconnect(true);
            connectOptions.setCleanSession(false); // keep subscriptions across reconnect
            connectOptions.setConnectionTimeout(10);
            connectOptions.setKeepAliveInterval(180);
            connectOptions.setMaxInflight(50);

            // Set Last Will and Testament to mark device as offline if it disconnects unexpectedly
            JsonObject willObj = buildStatusPayload("offline", new Date());
            byte[] willPayload = willObj.toString().getBytes(StandardCharsets.UTF_8);
            // If the connection drops without a clean disconnect, the broker publishes this
            // offline payload, retained at QoS 1, on the status topic; the payload's timestamp is
            // the time the options were built.
            connectOptions.setWill(statusTopic, willPayload, 1, true);
            // The connect completes asynchronously, so initializing is already false again before
            // its outcome arrives.
            reconnectClient();
        } catch (Throwable ex) {
            Log.e(TAG, "Throwable in MqttForegroundService", ex);
        } finally {
            initializing = false;
        }
    }

    /**
     * Used for both the online ping and the offline will. Null global strings become "", and the
     * four client fields are added only when AppGlobals.client is set.
     */
    public JsonObject buildStatusPayload(String status, Date timestamp) {
        JsonObject obj = new JsonObject();
        obj.addProperty("APPID", AppGlobals.accountId);
        obj.addProperty("USERCODE", AppGlobals.sessionCode);
        obj.addProperty("STATUS", status);
        obj.addProperty("TIMESTAMP", AppGlobals.dateTimeFormat.format(timestamp));
        if(AppGlobals.client != null) {   
            obj.add("SERVER_CODE", new JsonPrimitive(AppGlobals.client.countryCode == null ? "" : AppGlobals.client.countryCode));
            obj.add("SHOPCODE", new JsonPrimitive(AppGlobals.client.region == null ? "" : AppGlobals.client.region));
            obj.add("CO", new JsonPrimitive(AppGlobals.client.street == null ? "" : AppGlobals.client.street));
            obj.add("BRANCH", new JsonPrimitive(AppGlobals.client.suburb == null ? "" : AppGlobals.client.suburb));
        }

        obj.add("TIME", new JsonPrimitive(AppGlobals.timeFormat.format(timestamp)));
        obj.add("DATE", new JsonPrimitive(AppGlobals.dateFormat.format(timestamp)));

        obj.add("DEVICE_TYPE", new JsonPrimitive("ANDROID"));
        obj.add("DEVICE_ID", new JsonPrimitive(AppGlobals.deviceId == null ? "" : AppGlobals.deviceId));
        obj.add("DEVICE_NAME", new JsonPrimitive(AppGlobals.deviceLabel == null ? "" : AppGlobals.deviceLabel));
        obj.add("APP_VERSION", new JsonPrimitive(AppGlobals.appVersion == null ? "" : AppGlobals.appVersion));

        obj.add("LONGITUDE", new JsonPrimitive(AppGlobals.longitude));
        obj.add("LATITUDE", new JsonPrimitive(AppGlobals.latitude));
        // An exception while reading the battery leaves the value at 0.
        int batteryLevel = 0;
        try {
            batteryLevel = ((BatteryManager) getSystemService(Context.BATTERY_SERVICE)).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } catch (Exception ignored) {
        }
        obj.add("BATTERY", new JsonPrimitive(batteryLevel));
        return obj;
    }

    // publish trigger and wait for server reply
    public void publishTrigger(SyncRequest trigger, String topic, String message) {
        boolean triggerPublished = mqttEnabled;

        // Validate trigger parameter - if null, just try to publish the message without tracking
        if (trigger == null) {
            // Without a trigger, the message is published at QoS 1 with no tracking and no result;
            // when MQTT is off or the client is disconnected, it is dropped without notice.
            if(triggerPublished && mqttClient != null && mqttClient.isConnected()) {
                try {
                    // Create MQTT message
                    MqttMessage mqttMessage = new MqttMessage(message.getBytes(StandardCharsets.UTF_8));
                    mqttMessage.setQos(1);

                    // Publish message
                    mqttClient.publish(topic, mqttMessage, null, null);


                } catch (Throwable ex) {
                    Log.e(TAG, "Error publishing message", ex);
                }
            }
            return;
        }

        // When MQTT is off or the client is disconnected, the else branch reports code "0" at once
        // and publishes nothing.
        if(triggerPublished && mqttClient != null && mqttClient.isConnected()) {
            // The key is the id as text, for example id 42 becomes "42"; cancelTimeout must be
            // given the same text.
            String triggerId = String.valueOf(trigger.id);

            try {
                Log.d(TAG, "Publishing trigger ID=" + triggerId + " topic=" + topic + "; waiting for server reply on " + triggerStatusTopic);

                // Create MQTT message
                MqttMessage mqttMessage = new MqttMessage(message.getBytes(StandardCharsets.UTF_8));
                mqttMessage.setQos(1);

                // Mark trigger as pending
                pendingTriggers.put(triggerId, trigger);

                // Schedule timeout task
                ScheduledFuture<?> timeoutFuture = scheduler.schedule(
                        new TimeoutTask(this, triggerId, (byte) 1),
                        BROKER_RESULT_TIMEOUT_SECONDS,
                        TimeUnit.SECONDS
                );
                // Both map entries exist before publish is called, so a fast outcome handled by
                // ServiceHub kind 14 can find them. After 20 seconds without cancelTimeout,
                // TimeoutTask runs for this id.
                timeoutFutures.put(triggerId, timeoutFuture);

                // Publish message
                mqttClient.publish(topic, mqttMessage, trigger, new ServiceHub((byte) 14, triggerId, this, topic, trigger));
            } catch (Throwable ex) {
                // The timeout and the pending entry are cleared before the failure is reported
                // with code "0" and the exception message.
                cancelTimeout(triggerId);
                Log.e(TAG, "Error publishing message", ex);
                notifyTriggerResult(trigger, "0", ex.getMessage());
            }
        } else {
            // No MQTT connection - trigger result immediately
            notifyTriggerResult(trigger, "0", "MQTT not connected");
        }
    }

    // publish message without tracking
    public void publishWithCallback(String topic, String message, CallbackDispatcher5 callback) {
        try {
            // Failure reaches the callback either as an IllegalStateException when disabled or
            // disconnected, or as the exception publish threw; on a successful publish Paho
            // reports through the same callback.
            if(mqttEnabled && mqttClient != null && mqttClient.isConnected()) {

                MqttMessage mqttMessage = new MqttMessage(message.getBytes(StandardCharsets.UTF_8));
                mqttMessage.setQos(1);
                mqttClient.publish(topic, mqttMessage, null, callback);
            } else {
                // if client not connected, notify failure
                callback.onFailure(null, new IllegalStateException("MQTT not connected"));
            }
        } catch (Throwable ex) {
            Log.e(TAG, "Error publishing message", ex);
            callback.onFailure(null, ex);
        }
    }

    /**
     * The result is handled by a ServiceTask queued on ioExecutor instead of on the calling
     * thread.
     */
    public void notifyTriggerResult(SyncRequest trigger, String responseCode, String message) {
        // handle the trigger result on the IO executor
        ioExecutor.execute(new ServiceTask(this, trigger, responseCode, message));
    }

    // unsubscribe topic
    public void unsubscribeTopic(String topic) {
        try {
            // Only a connected client unsubscribes; otherwise the call does nothing, and any error
            // is logged.
            if(mqttClient != null && mqttClient.isConnected()) {
                mqttClient.unsubscribe(topic, null, null);
            }
        } catch (Throwable ex) {
            Log.e(TAG, "Throwable in MqttForegroundService", ex);
        }
    }

    // ensure mqtt is connected; reconnect if not
    public void ensureConnected() {
        // A null client means setup has not happened yet, so initializeClient builds and connects
        // one; an existing client is only reconnected with its current options.
        if (mqttClient == null) {
            // first time client set up - delegate to initializeClient
            initializeClient();
            return;
        }
        reconnectClient();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancel any running work and dispose work queue
        if(workQueue != null && !workQueue.isDisposed()) {
            // Disposing stops a late kind 12 job result from reaching a destroyed service.
            workQueue.dispose();
            workQueue = null;
        }

        // Clear any listeners
        if(connectionHolder != null) {
            connectionHolder.subscriptions.clear();
        }

        try {
            // stop executors first to quickly reject new tasks
            if (scheduler != null) {
                // shutdownNow interrupts running tasks and drops queued ones, including pending
                // trigger timeouts.
                scheduler.shutdownNow();
                scheduler = null;
            }

            if (ioExecutor != null) {
                ioExecutor.shutdownNow();
                ioExecutor = null;
            }

            // Mark not running
            AppGlobals.isRunning = false;

            // cleanly disconnect paho client if present
            if (mqttEnabled) {
                // Disconnect and close are tried separately, so close still runs when disconnect
                // fails.
                if (mqttClient != null) {
                    try {
                        mqttClient.disconnect();
                    } catch (Throwable ex) {
                        Log.e(TAG, "disconnect mqttClient: " + ex.getMessage());
                    }
                    try {
                        mqttClient.close();
                    } catch (Throwable ex) {
                        Log.e(TAG, "close mqttClient: " + ex.getMessage());
                    }
                    mqttClient = null;
                }
            }

        } catch (Throwable ex) {
            Log.e(TAG, "Throwable in MqttForegroundService", ex);
        }
    }

}
