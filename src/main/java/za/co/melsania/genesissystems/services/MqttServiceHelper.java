/*
 * Manages the lifetime of the bound MqttForegroundService and relays its broadcasts.
 * refreshSettings derives enabled from setting 205 and hasValidBroker from setting 200.
 * startService checks those flags and bound, binds the service through serviceConnection unless a
 * running instance is found, and registers brokerReceiver once. brokerReceiver hands each
 * broadcast to a BrokerReceiver and turns arrived messages into VIEW_SERVER_TRIGGER broadcasts.
 * The publish methods and publishStatus go through myService or a given Paho client, and
 * publishStatus restarts the service when it is not connected. stopService unbinds and
 * unregisters, clearing the same flags startService checks; start and stop are both synchronized
 * on the helper.
 */
package za.co.melsania.genesissystems.services;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Objects;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import unnamed.AppGlobals;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.BindingConnection;
import unnamed.ErrorLogger;
import unnamed.ServiceKind;
import unnamed.SiteInfo;
import unnamed.SyncRequest;

public final class MqttServiceHelper
{
    public final Context context;
    public final ServiceKind settings;
    public static MqttServiceHelper instance;
    public MqttForegroundService myService;
    /**
     * Set by refreshSettings and forced on by publishStatus; the SyncRequest publish forwards to
     * the service only while it is true.
     */
    public boolean enabled = false; //Setting 205
    /**
     * Cleared here by stopService after an unbind and by publishStatus before a restart; while it
     * is true, startService skips the start entirely.
     */
    public boolean bound = false;
    public boolean hasValidBroker;

    /**
     * Guards both registerReceiver and unregisterReceiver, so brokerReceiver is not registered
     * twice and is only unregistered when registered.
     */
    public boolean receiverRegistered = false;

    /**
     * The same connection object is passed to bindService and unbindService, because Android
     * matches an unbind to the connection used for the bind.
     */
    public final BindingConnection serviceConnection = new BindingConnection(this, (byte) 0x02);

    public final BroadcastReceiver brokerReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context c, Intent intent)
        {
            final String action = intent.getAction();
            // Every broadcast, of either action, first goes to a new BrokerReceiver built for this
            // helper, before the action checks below.
            new BrokerReceiver(MqttServiceHelper.this).onReceive(c, intent);
            try
            {
                if ("MQTT_MESSAGE_RECEIVED".equals(action))
                {
                    final String topic = intent.getStringExtra("topic");
                    final String payload = intent.getStringExtra("message");
                    Log.i("MqttServiceHelper", "Message Arrived on topic:" + topic + "[" + payload + "]");

                    // Relays an arrived MQTT message as a VIEW_SERVER_TRIGGER broadcast, stamped
                    // with the current time in the local time format.
                    Intent local = new Intent("VIEW_SERVER_TRIGGER");
                    local.putExtra("DTO", AppGlobals.localTimeFormat.format(new Date()));
                    local.putExtra("PAYLOAD", payload);
                    local.putExtra("TOPIC", topic);
                    c.sendBroadcast(local);
                }
                else if ("MQTT_STATUS_CHANGED".equals(action))
                {
                    // Status changes are only logged here; nothing is forwarded.
                    String status = intent.getStringExtra("status");
                    String txtMsg = intent.getStringExtra("message");
                    Log.i("MqttServiceHelper", status + "[" + txtMsg + "]");
                }
            }
            catch (Throwable e)
            {
                Log.e("MqttServiceHelper", Objects.requireNonNull(e.getMessage()));
            }
        }
    };

    /**
     * enabled and hasValidBroker reflect the settings map as it is at construction; startService
     * reads both again before it binds.
     */
    public MqttServiceHelper(Context context, ServiceKind settings)
    {
        this.context = context;
        this.settings = settings;
        refreshSettings();
    }

    public final void publish(SyncRequest message, String topic, String payload)
    {
        try
        {
            // Sends only while enabled and a service reference is held; otherwise the request is
            // dropped with a log line that shows which check failed.
            if (enabled && myService != null)
                myService.publishTrigger(message, topic, payload);
            else
                Log.i("MqttServiceHelper",
                        "Service Is Not Running (enabled=" + enabled +
                                ", myService=" + (myService != null) + ")");
        }
        catch (Exception e)
        {
            ErrorLogger.logError(e, new StringBuilder("Error publishing message: "), "MqttServiceHelper", e);
        }
    }

    /**
     * The untracked publish of TaskRunnable2 16 (a connect failure's queued update) through the
     * given Paho client: sent only when it is connected, QoS 1 and not retained, as
     * MqttForegroundService.publishTrigger(null, ...) sends; otherwise nothing is sent.
     */
    public final void publish(MqttAsyncClient client, String topic, String payload)
    {
        try
        {
            if (client != null && client.isConnected())
            {
                MqttMessage mqttMessage = new MqttMessage(payload.getBytes(StandardCharsets.UTF_8));
                mqttMessage.setQos(1);
                // No user context and no listener are given, so this call does not track delivery.
                client.publish(topic, mqttMessage, null, null);
            }
        }
        catch (Throwable e)
        {
            // A failed publish is only logged, and the caller gets no signal of it.
            Log.e("MqttServiceHelper", "Error publishing message", e);
        }
    }

    public final void publishStatus()
    {
        try
        {
            Log.i("MqttServiceHelper", "Publish Status");
            // The online status goes out only when the service reports a connected client; every
            // other case restarts the service.
            if (this.enabled && this.myService != null && myService.isClientConnected())
            {
                this.myService.publishOnlineStatus();
            }
            else
            {
                // Clearing bound keeps startService from skipping the start. enabled is set to
                // true here, but startService reruns refreshSettings, so setting 205 decides it
                // again.
                bound = false;
                this.enabled = true; //restart service
                // The topic is the current client's region, or empty when there is no client or it
                // has no region.
                String topic = "";
                SiteInfo client = AppGlobals.client;
                if (client != null)
                {
                    if (client.region != null)
                        topic = client.region;
                }
                startService(topic);
            }
        }
        catch (Throwable e)
        {
            Log.e("MqttServiceHelper", "Error in publishStatus: " + e.getMessage(), e);
        }
    }

    public final void refreshSettings()
    {
        // A missing setting 205 turns enabled on and is set to "Y" in the shared map; any other
        // value than "Y", such as the settings switch's "N", leaves it off.
        this.enabled = AppUtils.getString(AppGlobals.settingsMap, 205).equalsIgnoreCase("Y");

        if (!enabled && AppUtils.getString(AppGlobals.settingsMap, 205).isEmpty())
        {
            this.enabled = true;
            AppGlobals.settingsMap.put(205, "Y");
        }

        String brokerUrl = AppUtils.getString(AppGlobals.settingsMap, 200);
        // An empty broker URL in setting 200 blocks startService, and stopService then only
        // releases what an earlier start left bound or registered.
        this.hasValidBroker = !brokerUrl.isEmpty();
    }

    // MqttWorker and MailWorker's release start it at the same time after a boot: one at a time, or both register the receiver.
    public final synchronized void startService(final String topic)
    {
        try
        {
            Log.i("MqttServiceHelper", "Starting...");
            AppPreferences brokerSettings;
            final Context context = this.context;

            // When the app is configured, AppGlobals is initialized from the stored app id and
            // module before the settings are read again below.
            boolean isConfigured = AppGlobals.isConfigured();
            if (isConfigured)
            {
                brokerSettings = new AppPreferences(context);
                AppGlobals.initialize(context, brokerSettings.appId, brokerSettings.appModule);
            }

            // A failing refresh is logged, and the start goes on with the enabled and broker flags
            // left by the previous refresh.
            try
            {
                refreshSettings();
            }
            catch (Exception e)
            {
                Log.e("MqttServiceHelper", "refreshSettings failed", e);
            }

            // Starting needs all three: enabled, a non-empty broker URL, and no binding currently
            // held.
            if (!enabled || !hasValidBroker || bound)
            {
                Log.e("MqttServiceHelper", "Skipping start: enabled=" + enabled + ", valid=" + hasValidBroker + ", bound=" + bound);
                return;
            }

            try
            {
                boolean alreadyRunning = false;
                // The running-services scan happens only when a service reference is already held.
                // On a match, ensureConnected is called on that service and no new bind is made.
                if (myService != null)
                {
                    //Check whether the service is already running
                    final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    for (ActivityManager.RunningServiceInfo service : am.getRunningServices(Integer.MAX_VALUE))
                    {
                        if (MqttForegroundService.class.getName().equals(service.service.getClassName()))
                        {
                            Log.i("MqttServiceHelper", "Service Already Running");
                            myService.ensureConnected();
                            alreadyRunning = true;
                            break;
                        }
                    }
                }

                if (!alreadyRunning)
                {
                    //Create foreground service
                    Intent intent = new Intent(context, MqttForegroundService.class);
                    intent.putExtra("topic", topic); //Mqtt broker topic
                    intent.putExtra("intent_class", context.getClass().getCanonicalName()); //Caller
                    // BIND_AUTO_CREATE lets the bind create the service when it is not already
                    // running.
                    context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                    Log.i("MqttServiceHelper", "Binding...MqttForegroundService");
                }
            }
            catch (Exception e)
            {
                Log.e("MqttServiceHelper", "[startService] Binding error: " + e.getMessage(), e);
            }

            // Register receiver ONCE
            try
            {
                // This returns from the whole method, so a repeated start still binds above but
                // leaves the existing registration as it is.
                if (receiverRegistered) return;

                final IntentFilter filter = new IntentFilter();
                filter.addAction("MQTT_MESSAGE_RECEIVED");
                filter.addAction("MQTT_STATUS_CHANGED");

                // From Android 13, the flag keeps the receiver private to the app. Earlier
                // versions instead require senders to hold the package's
                // DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, and the null handler makes onReceive
                // run on the main thread.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                {
                    context.registerReceiver(brokerReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                }
                else
                {
                    context.registerReceiver(brokerReceiver, filter, context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
                }

                // Set only after registration succeeds, so a failed registration is tried again on
                // the next start.
                receiverRegistered = true;
            }
            catch (Exception e)
            {
                Log.e("MqttServiceHelper", "[startService] Receiver registration error: " + e.getMessage(), e);
            }
        }
        catch (Exception e)
        {
            ErrorLogger.logError(e, new StringBuilder("[startService] General error: "), "MqttServiceHelper", e);
        }
    }

    public final synchronized void stopService()
    {
        try
        {
            // With no broker URL and nothing bound or registered, there is nothing to release.
            if (!hasValidBroker && !bound && !receiverRegistered)
                return;

            final Context context = this.context;
            // If unbindService throws, bound and myService keep their values, and the receiver is
            // still unregistered in the block below.
            if (bound)
            {
                try
                {
                    Log.e("MqttServiceHelper", "Stop Service");
                    context.unbindService(serviceConnection);
                    bound = false;
                    myService = null;
                }
                catch (Exception e)
                { Log.e("MqttServiceHelper", "Error unbinding service", e); }
            }

            try
            {
                if (receiverRegistered)
                {
                    context.unregisterReceiver(brokerReceiver);
                    receiverRegistered = false;
                }
            }
            catch (Exception e)
            {
                Log.e("MqttServiceHelper", "Error unregistering receivers", e);
            }
        }
        catch (Exception e)
        {
            Log.e("MqttServiceHelper", "Error in stopService", e);
        }
    }
}
