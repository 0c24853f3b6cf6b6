/*
 * Keeps the shared MqttServiceHelper in step with settings from WorkManager. The constructor makes
 * AppGlobals.mqttClient hold the single helper instance. Each doWork re-reads sysparams 205 and
 * 200 into the helper's enabled and hasValidBroker flags. It calls sendDeviceStatus when MQTT is
 * enabled, this worker has not started the service and AppGlobals.isRunning is false. onStopped
 * stops the service only when this worker started it.
 */
package za.co.melsania.genesissystems.services;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AppGlobals;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.ServiceKind;

public class MqttWorker extends Worker {

    /**
     * Shared by every worker instance. compareAndSet lets only one doWork through at a time, and
     * finally always resets it.
     */
    public static final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Set per worker instance once this worker has called startService, so that onStopped stops
     * only a service it started.
     */
    public boolean statusSent;
    /**
     * The one listener handed to the helper when a worker is the first to create it.
     */
    public static final ServiceKind listener =  new ServiceKind((byte) 16);
    public final AppPreferences config;

    public MqttWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);

        this.config = new AppPreferences(context);

        // Initialize service safely
        try {
            ensureService();
        } catch (Throwable ex) {
            Log.e("MQTT_WORKER", "Error in MqttWorker constructor", ex);
        }
    }

    @Override
    public void onStopped() {
       if(AppGlobals.mqttClient != null) {
          try {
              if(statusSent && AppGlobals.mqttClient.enabled) {
                  AppGlobals.mqttClient.stopService();
                  statusSent = false;
              }
          } catch (Throwable ex) {
              Log.e("MQTT_WORKER", "Error stopping MQTT service", ex);
          }
       }
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        // An overlapping run reports success without doing anything, so WorkManager does not retry
        // it.
        if (!running.compareAndSet(false, true)) {
            Log.i("MQTT_WORKER", "SKIP: MqttWorker already running");
            return ListenableWorker.Result.success();
        }

        try {
            // Skip when stopped or MQTT client not available
            if (!isStopped() && AppGlobals.mqttClient != null) {
                // make sure config is loaded
                if (AppGlobals.isConfigured()) {
                    AppGlobals.initialize(getApplicationContext(), this.config.appId, this.config.appModule);
                }

                // Check for MQTT-Enabled setting (sysparam 205)
                String setting = AppUtils.getString(AppGlobals.settingsMap, 205);
                AppGlobals.mqttClient.enabled = setting.equalsIgnoreCase("Y");
                // Same rule as the foreground service: an empty value enables MQTT and writes "Y",
                // and any other text that is not "Y" leaves it disabled.
                if (!AppGlobals.mqttClient.enabled && setting.isEmpty()) {
                    // Force MQTT on in the settings map while the setting is unset; an explicit off stays off
                    AppGlobals.mqttClient.enabled = true;
                    AppGlobals.settingsMap.put(205, "Y");
                }
                if(AppGlobals.mqttClient.enabled) {
                    // broker host (sysparam 200)
                    setting = AppUtils.getString(AppGlobals.settingsMap, 200);
                    // Refreshed only while enabled; a disabled helper keeps its earlier
                    // hasValidBroker value.
                    AppGlobals.mqttClient.hasValidBroker = !setting.isEmpty();
                }

                // MQTT should be running, then re-connect
                if (AppGlobals.mqttClient.enabled && !statusSent && !AppGlobals.isRunning) {
                    sendDeviceStatus();
                }
            }
        } catch (Throwable ex) {
            Log.e("MQTT_WORKER", "Error in doWork", ex);
        } finally {
            running.set(false);
        }
        // Errors are logged and success is still returned, so a failure never makes WorkManager
        // retry.
        return ListenableWorker.Result.success();
    }

    public void ensureService() {
        try {
            // Load user preferences
            if (AppGlobals.isConfigured()) {
                AppGlobals.initialize(getApplicationContext(), this.config.appId, this.config.appModule);
            }

            if (AppGlobals.mqttClient != null)
                return;  // already initialized

            Context context = getApplicationContext();

            ServiceKind appListener = listener;

            MqttServiceHelper client;
            // Implement singleton inline - get instance thread-safe
            synchronized (MqttServiceHelper.class) {
                // Locking on the helper class means concurrent workers create at most one helper;
                // an existing instance keeps the listener it was created with.
                if (MqttServiceHelper.instance == null) {
                    client = new MqttServiceHelper(context.getApplicationContext(), appListener);
                    MqttServiceHelper.instance = client;
                } else {
                    client = MqttServiceHelper.instance;
                }
            }

            AppGlobals.mqttClient = client;
        } catch (Throwable ex) {
            Log.e("MQTT_WORKER", "Error initializing MQTT", ex);
        }
    }

    public void sendDeviceStatus() {
        if (AppGlobals.mqttClient != null) {
            try {

                if (!AppGlobals.mqttClient.enabled)
                    return;

                if(!this.statusSent) {
                    // The region of AppGlobals.client, or "" when the client or its region is
                    // null.
                    String siteId = AppGlobals.client == null ? "" : AppGlobals.client.region == null ? "" : AppGlobals.client.region;

                    // Start MQTT service if not already running
                    AppGlobals.mqttClient.startService(siteId);
                    this.statusSent = true;
                } else {
                    if(this.statusSent && AppGlobals.mqttClient.enabled) {
                        try {
                            AppGlobals.mqttClient.publishStatus();
                        } catch (Throwable ex) {
                            Log.e("MQTT_WORKER", "Error sending device status", ex);
                        }
                    }
                }
            } catch (Throwable ex) {
                Log.e("MQTT_WORKER", "Error starting MQTT service", ex);
            }
        }
    }

}
