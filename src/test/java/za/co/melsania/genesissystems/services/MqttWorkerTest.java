/*
 * Robolectric tests of how a boot brings up the MQTT connection, watched from outside by a Paho
 * client subscribed to every device's status topic. Setup resets the app, starts WorkManager,
 * stores the profile and preferences and sets parameter 200 to the broker host. Each test sets
 * port parameter 201 and, in one case, 205. Setup also creates MqttForegroundService and registers
 * its binder for bindService. A test then sends a boot broadcast and polls, idling the main
 * looper, for a status message, an mqtt_status broadcast, or the service's mqttClient. Teardown
 * stops WorkManager, destroys the service, waits for its ioExecutor and closes the watcher.
 */
package za.co.melsania.genesissystems.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrinix.genservicedesk.R;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppGlobals;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.SiteInfo;

/**
 * The device's presence on the MQTT broker (Debian's mosquitto on 127.0.0.1:1883, started by
 * .ci/run): after a boot MqttWorker binds MqttForegroundService, which connects and publishes the
 * device's status.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttWorkerTest {

    private Application context;
    private HubDatabase db;
    private MqttClient watcher;
    private ServiceController<MqttForegroundService> service;
    /**
     * Filled on Paho's callback thread and read on the test thread, hence the copy-on-write list.
     */
    private final List<String> statuses = new CopyOnWriteArrayList<>();

    @Before
    public void startAfresh() throws Exception {
        FreshApp.reset();
        context = RuntimeEnvironment.getApplication();
        FreshWorkManager.start(context);
        db = HubDatabase.getInstance(context);
        SiteInfo profile = new SiteInfo();
        profile.code = context.getString(R.string.app_id);
        profile.countryCode = "C100";
        profile.street = "01";
        profile.suburb = "001";
        profile.email = "http://";
        profile.phone = "127.0.0.1:18085/";
        db.saveAppProfile(profile);
        context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
                .putString("APP_ID", profile.code).putString("USERCODE", "TECH01").putString("USERID", "7").commit();
        db.updateSysParamValue(200, "127.0.0.1");

        // A unique client id per run keeps the broker from dropping another connection that uses
        // the same id.
        watcher = new MqttClient("tcp://127.0.0.1:1883", "watcher-" + System.nanoTime(), new MemoryPersistence());
        watcher.connect();
        watcher.subscribe("devices/+/status", (topic, message) -> {
            // Retained messages are earlier status reports the broker replays on subscribe, so
            // skipping them keeps only this run's messages.
            if (!message.isRetained()) {
                statuses.add(new String(message.getPayload(), StandardCharsets.UTF_8));
            }
        });

        // The system creates a bound service; Robolectric leaves that to the test.
        service = Robolectric.buildService(MqttForegroundService.class).create();
        shadowOf(context).setComponentNameAndServiceForBindService(
                new ComponentName(context, MqttForegroundService.class), service.get().onBind(new Intent()));
    }

    @After
    public void stopWatching() throws Exception {
        FreshWorkManager.stop(context);
        // The executor is taken before destroy, so it can still be awaited once the service is
        // gone.
        java.util.concurrent.ExecutorService io = service.get().ioExecutor;
        service.destroy();
        // A task the service queued (a failed connect's update) ends before the next test resets the app.
        io.awaitTermination(5, java.util.concurrent.TimeUnit.SECONDS);
        watcher.disconnect();
        watcher.close();
    }

    @Test
    public void afterBootTheDeviceReportsOnlineToTheBroker() throws Exception {
        // The port is set here rather than in setup, so each test chooses a working broker, a
        // closed port or no connect at all.
        db.updateSysParamValue(201, "1883");
        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        for (int i = 0; i < 300 && statuses.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertFalse(statuses.isEmpty());
        // Only the first live status is checked: STATUS "online", APPID from app_id, and
        // SERVER_CODE equal to the profile's countryCode "C100".
        JsonObject status = JsonParser.parseString(statuses.get(0)).getAsJsonObject();
        assertEquals("online", status.get("STATUS").getAsString());
        assertEquals(context.getString(R.string.app_id), status.get("APPID").getAsString());
        assertEquals("C100", status.get("SERVER_CODE").getAsString());
        // Connecting leaves a value in parameter 210.
        assertNotNull(HubDatabase.getInstance(context).loadSysParams().get(210));
    }

    @Test
    public void aBrokerThatCannotBeReachedIsReportedDisconnected() throws Exception {
        // A port with no listener makes the connect fail at once.
        db.updateSysParamValue(201, String.valueOf(StubListener.closedPort()));

        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        String status = null;
        // Each pass scans all recorded broadcasts and keeps the last mqtt_status found; the loop
        // ends as soon as one has been seen.
        for (int i = 0; i < 300 && status == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent sent : new java.util.ArrayList<>(shadowOf(context).getBroadcastIntents())) {
                if ("mqtt_status".equals(sent.getAction())) {
                    status = sent.getStringExtra("status");
                }
            }
            Thread.sleep(50);
        }

        assertNotNull(status);
        // The failure status starts with "Failure-DISCONNECTED[", the connected flag stays off,
        // and the watcher hears no status.
        assertTrue(status, status.startsWith("Failure-DISCONNECTED["));
        assertFalse(AppGlobals.mqttConnected);
        assertEquals(0, statuses.size());
    }

    @Test
    public void withMqttSwitchedOffInTheSettingsABootLeavesTheBrokerAlone() throws Exception {
        db.updateSysParamValue(201, "1883");
        // the General settings' Enable MQTT switch, turned off
        db.updateSysParamValue(205, "N");

        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Stops early only if a status arrives or a client is created. Otherwise it runs all 100
        // rounds, about 5 seconds, giving the boot time to act.
        for (int i = 0; i < 100 && statuses.isEmpty() && service.get().mqttClient == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        // No client was ever created, and nothing was published to the broker.
        assertEquals(null, service.get().mqttClient);
        assertEquals(0, statuses.size());
    }
}
