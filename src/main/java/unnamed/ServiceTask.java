/*
 * Packs four loosely typed slots and a type tag into a Runnable, so work for chat replies, trigger
 * acknowledgements and MQTT trigger publishing can be queued and run later. Each constructor fills
 * the slots in its own order, and run casts them back by tag. A tag must therefore come with
 * matching slot contents, or run fails at a cast. Tag 0 sends a chat reply, tag 1 records an
 * acknowledgement, tag 4 mirrors PUT triggers, and any other tag publishes a trigger with a
 * fallback runnable.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.work.impl.WorkDatabase;

import com.google.gson.JsonElement;

import java.util.Date;
import java.util.List;

import za.co.melsania.genesissystems.services.MqttForegroundService;
import za.co.melsania.genesissystems.services.MqttServiceHelper;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public final class ServiceTask implements Runnable {
    public final byte type;
    public final Object target;
    public final Object payload;
    public final Object text;
    public final Object extra;

    /**
     * Always tag 1: the service goes in target, the request in payload, the status in text and the
     * message in extra.
     */
    public ServiceTask(MqttForegroundService service, SyncRequest request, String status, String message) {
        this.type = 1;
        this.target = service;
        this.payload = request;
        this.text = status;
        this.extra = message;
    }

    /**
     * Here the caller picks the tag; for the publishing tags, run reads text as the trigger id,
     * payload as the request params and extra as the new client id.
     */
    public ServiceTask(Object target, String text, RequestParams payload, String extra, byte type) {
        this.type = type;
        this.target = target;
        this.text = text;
        this.payload = payload;
        this.extra = extra;
    }

    public ServiceTask(Object text, Object target, Object payload, Object extra, byte type) {
        this.type = type;
        this.text = text;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                // Sends a chat reply and refreshes the chat notification with the outcome
                String convId = (String) this.text;
                AppPreferences prefs = (AppPreferences) this.target;
                Context appContext = (Context) this.payload;
                BroadcastReceiver.PendingResult pending = (BroadcastReceiver.PendingResult) this.extra;
                // The error text starts as a retry message, so a swallowed exception below still
                // shows a failure in the notification.
                String sendError = "Couldn't send your reply. Please try again.";
                try {
                    // Without settings or a device id nothing is sent, and the user is asked to
                    // open the chat instead.
                    if (AppGlobals.settings == null || AppGlobals.deviceId.isEmpty()) {
                        sendError = "Couldn't send your reply. Please open the chat and try again.";
                    } else {
                        SortKey msg = new SortKey();
                        msg.homePhone = convId;
                        msg.lastName = prefs.genchatTicket;
                        msg.middleName = AppGlobals.deviceId;
                        msg.nickname = AppGlobals.deviceId;
                        msg.timestamp = System.currentTimeMillis() / 1000L;
                        // The reply after orDefault counts as success only when it equals "0"
                        // ignoring case; any other value keeps the failure message.
                        if (!AppUtils.orDefault(AppGlobals.settings.sendGenchatMessage(msg, prefs.genchatCell, prefs.genchatName), 0)
                                .equalsIgnoreCase("0")) {
                            sendError = "Couldn't send your reply. Please try again.";
                        } else {
                            sendError = null;
                        }
                    }
                } catch (Exception ignored) {
                }
                String ticket = prefs.genchatTicket;
                // Locking on the ChatNotifications class makes the list update, counter reset and
                // notification post one step for all code that takes the same lock.
                synchronized (ChatNotifications.class) {
                    // Only a successful send adds the reply to the conversation and resets the
                    // unread count. The notification is refreshed either way and carries the error
                    // when there is one.
                    if (sendError == null) {
                        ChatNotifications.recentMessages.add(
                                new NotificationCompat.MessagingStyle.Message(convId, System.currentTimeMillis(), (androidx.core.app.Person) null));
                        ChatNotifications.unreadCount = 0;
                    }
                    ChatNotifications.postMessageNotification(appContext, ticket, true, sendError);
                }
                // The broadcast's pending result is finished after the notification update, and
                // this is still reached after a failed send because those exceptions are caught
                // above.
                pending.finish();
                return;
            }
            case 1: {
                // Stores the acknowledgement result of a trigger
                MqttForegroundService service = (MqttForegroundService) this.target;
                SyncRequest trigger = (SyncRequest) this.payload;
                String status = (String) this.text;
                String message = (String) this.extra;
                try {
                    // Without a settings store the acknowledgement is dropped without any log.
                    if (service.settingsStore != null) {
                        Date now = new Date();
                        trigger.ackCode = status;
                        // A null message is stored as empty text, and the response date and time
                        // come from one Date so they match each other.
                        trigger.resultMessage = message == null ? "" : message;
                        trigger.respDate = AppGlobals.dateFormat.format(now);
                        trigger.respTime = AppGlobals.timeFormat.format(now);
                        trigger.userName = "SYS";
                        service.settingsStore.insertTrigger(trigger);
                    }
                } catch (Throwable t) {
                    Log.e("MqttForegroundService", "recordTriggerAckResult failed", t);
                }
                return;
            }
            case 4: {
                // Mirrors PUT triggers to MQTT
                SyncRequest trigger = (SyncRequest) this.target;
                String triggerId = (String) this.text;
                RequestParams params = (RequestParams) this.payload;
                String newClientId = (String) this.extra;
                try {
                    // Only ids containing "-PUT/" are mirrored; others are skipped without any
                    // log.
                    if (triggerId.contains("-PUT/")) {
                        if (!MqttMirror.isMqttServiceAvailable()) {
                            Log.w("NORTHWIND-APP", "MQTT trigger mirror cancelled before publish for ".concat(triggerId));
                        } else {
                            JsonElement mirrorPayload = MqttMirror.buildPayload(trigger, triggerId, params, newClientId);
                            // The topic includes the MQTT service's client id; for example, client
                            // id abc gives devices/abc/trigger.
                            String topic = "devices/" + AppGlobals.mqttClient.myService.clientId
                                    + "/trigger";
                            // A null trigger is logged with an empty id.
                            Log.d("NORTHWIND-APP", "Publishing MQTT trigger mirror ID="
                                    + (trigger != null ? Long.valueOf(trigger.id) : "") + " topic=" + topic);
                            AppGlobals.mqttClient.publish(trigger, topic, mirrorPayload.toString());
                        }
                    }
                } catch (Exception e) {
                    Log.e("NORTHWIND-APP", "ServiceTaskMqtt: MirrorPush failed for ".concat(triggerId), e);
                }
                return;
            }
            default: {
                // Publishes the trigger over MQTT, falling back to the runnable
                Runnable fallback = (Runnable) this.target;
                String triggerId = (String) this.text;
                RequestParams params = (RequestParams) this.payload;
                String newClientId = (String) this.extra;
                try {
                    // When MQTT is unavailable the fallback runs at once and nothing is published.
                    if (!MqttMirror.isMqttServiceAvailable()) {
                        fallback.run();
                        return;
                    }
                    // Unlike the PUT mirror, this payload is built without a trigger record.
                    JsonElement mirrorPayload = MqttMirror.buildPayload(null, triggerId, params, newClientId);
                    String topic = "devices/" + AppGlobals.mqttClient.myService.clientId
                            + "/trigger";
                    Log.d("NORTHWIND-APP", "Publishing POST_SERVER_TRIGGER to MQTT topic=" + topic);
                    MqttServiceHelper mqtt = AppGlobals.mqttClient;
                    String payloadText = mirrorPayload.toString();
                    CallbackDispatcher5 callback = new CallbackDispatcher5(fallback, (byte) 27);
                    try {
                        // A disabled helper or missing service is reported to the callback as a
                        // failure rather than thrown, the same way as a publish error caught
                        // below.
                        if (!mqtt.enabled || mqtt.myService == null) {
                            callback.onFailure(null, new IllegalStateException("MQTT service is not running"));
                        } else {
                            mqtt.myService.publishWithCallback(topic, payloadText, callback);
                        }
                    } catch (Exception e) {
                        ErrorLogger.logError(e, new StringBuilder("Error publishing message: "), "MqttServiceHelper", e);
                        callback.onFailure(null, e);
                    }
                } catch (Throwable t) {
                    Log.w("NORTHWIND-APP",
                            "POST_SERVER_TRIGGER MQTT publish setup failed; falling back to HTTP", t);
                    fallback.run();
                }
                return;
            }
        }
    }
}
