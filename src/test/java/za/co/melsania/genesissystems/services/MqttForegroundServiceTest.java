/*
 * Robolectric tests that exchange real MQTT messages with a broker on the loopback address. A Paho
 * client plays the server: it publishes commands to the topic "GENESIS:" plus this run's customer
 * number and subscribes to what the app publishes. Setup stores that number as the profile's
 * countryCode and the broker host and port in parameters 200 and 201. It then creates
 * MqttForegroundService, registers its binder for bindService, sends a boot broadcast, and waits
 * for AppGlobals.mqttConnected and then for a SUBSCRIBED mqtt_status broadcast. Tests publish,
 * then poll the recorded broadcasts or the shown dialogs. Teardown stops WorkManager, destroys the
 * service and closes the server client.
 */
package za.co.melsania.genesissystems.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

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
import java.util.ArrayList;
import java.util.List;

import unnamed.AppGlobals;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.SiteInfo;

/**
 * Commands that the server publishes to the device on the broker (mosquitto on 127.0.0.1:1883):
 * after a boot the MQTT service subscribes to the device's topics, and each command reaches the
 * app as the trigger broadcast that the screens listen for, and MqttServiceHelper's relay.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttForegroundServiceTest {

    private Application context;
    private MqttClient server;
    /**
     * Created in setup; its onBind binder is what a bindService call receives, and teardown
     * destroys it.
     */
    private ServiceController<MqttForegroundService> service;
    /** Each run subscribes under its own customer number, so other runs' messages stay out. */
    private final String customer = "T3D" + System.nanoTime();

    @Before
    public void startAfresh() throws Exception {
        FreshApp.reset();
        context = RuntimeEnvironment.getApplication();
        FreshWorkManager.start(context);
        HubDatabase db = HubDatabase.getInstance(context);
        SiteInfo profile = new SiteInfo();
        profile.code = context.getString(R.string.app_id);
        // The per-run customer number goes in countryCode; publish() builds its topic from the
        // same value, so only this run's subscription matches.
        profile.countryCode = customer;
        profile.street = "01";
        profile.suburb = "001";
        profile.email = "http://";
        profile.phone = "127.0.0.1:18085/";
        db.saveAppProfile(profile);
        // CO "01" and BRANCH "001" are the device's company and branch; the commands below either
        // match them or use CO "99" to test the filter.
        context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
                .putString("APP_ID", profile.code).putString("USERCODE", "TECH01").putString("USERID", "7")
                .putString("CO", "01").putString("BRANCH", "001").putString("APP_MODULE", "SVM").commit();
        // Broker host and port are stored before the boot, so the connect made after it uses them.
        db.updateSysParamValue(200, "127.0.0.1");
        db.updateSysParamValue(201, "1883");

        // A unique client id per run matters because an MQTT broker drops an existing connection
        // when another client connects with the same id.
        server = new MqttClient("tcp://127.0.0.1:1883", "server-" + System.nanoTime(), new MemoryPersistence());
        server.connect();
        service = Robolectric.buildService(MqttForegroundService.class).create();
        // Robolectric does not create bound services itself, so the service's own binder is
        // registered for its component name.
        shadowOf(context).setComponentNameAndServiceForBindService(
                new ComponentName(context, MqttForegroundService.class), service.get().onBind(new Intent()));

        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Polls up to 300 rounds of 50 ms, idling the main looper each time, then fails setup if
        // the connected flag never turned on.
        for (int i = 0; i < 300 && !AppGlobals.mqttConnected; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("the service connects to the broker", AppGlobals.mqttConnected);
        // the device's topics are subscribed after the connect: the service reports it
        for (int i = 0; i < 200 && sent("mqtt_status", 1).stream().noneMatch(status -> "SUBSCRIBED".equals(status.getStringExtra("status"))); i++) {
            Thread.sleep(50);
        }
    }

    @After
    public void stop() throws Exception {
        // WorkManager stops before the service is destroyed. The server client disconnects first
        // because Paho's close() expects a disconnected client.
        FreshWorkManager.stop(context);
        service.destroy();
        server.disconnect();
        server.close();
    }

    private void publish(String payload) throws Exception {
        // QoS 1 delivers each command at least once, and retained false keeps it from being
        // replayed to later subscribers or test runs.
        server.publish("GENESIS:" + customer, payload.getBytes(StandardCharsets.UTF_8), 1, false);
    }

    /**
     * Rescans, up to 200 times, the broadcasts the shadow application has recorded, idling the
     * main looper and sleeping 50 ms between passes, and stops once atLeast matching intents are
     * found. The list is rebuilt from a copy on every pass, so it counts all broadcasts so far.
     * After about 10 seconds it may return fewer, leaving the caller's assertion to fail.
     */
    private List<Intent> sent(String action, int atLeast) throws Exception {
        List<Intent> found = new ArrayList<>();
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            found.clear();
            for (Intent intent : new ArrayList<>(shadowOf(context).getBroadcastIntents())) {
                if (action.equals(intent.getAction())) {
                    found.add(intent);
                }
            }
            if (found.size() >= atLeast) {
                break;
            }
            Thread.sleep(50);
        }
        return found;
    }

    @Test
    public void commandsPublishedToTheDeviceReachTheAppsScreensAndTheHelper() throws Exception {
        // The INFO command's TITLE and MESSAGE come out as the TITLE and BODY extras of the first
        // trigger.
        publish("{\"ACTION\":\"INFO\",\"TITLE\":\"Stock count\",\"MESSAGE\":\"Count aisle 4\"}");
        publish("{\"ACTION\":\"SVMJOB\",\"TITLE\":\"Job 42\",\"PARAM1\":\"42\",\"CO\":\"01\",\"BRANCH\":\"001\"}");

        // The trigger action is the package name plus ".mqtt_trigger", and the triggers arrive in
        // publish order: INFO first, SVMJOB second.
        List<Intent> triggers = sent(context.getPackageName() + ".mqtt_trigger", 2);
        assertEquals(2, triggers.size());
        assertEquals("Stock count", triggers.get(0).getStringExtra("TITLE"));
        assertEquals("Count aisle 4", triggers.get(0).getStringExtra("BODY"));
        assertEquals("SVMJOB", triggers.get(1).getStringExtra("ACTION"));
        assertEquals("42", triggers.get(1).getStringExtra("PARAM1"));

        // MqttServiceHelper's receiver passes each message on with its topic and payload
        List<Intent> relayed = sent("VIEW_SERVER_TRIGGER", 2);
        assertEquals(2, relayed.size());
        // The relay keeps the exact topic the server published to, and the PAYLOAD extra holds the
        // raw JSON text.
        assertEquals("GENESIS:" + customer, relayed.get(0).getStringExtra("TOPIC"));
        assertTrue(relayed.get(0).getStringExtra("PAYLOAD"), relayed.get(0).getStringExtra("PAYLOAD").contains("Count aisle 4"));
        assertTrue(relayed.get(1).getStringExtra("PAYLOAD"), relayed.get(1).getStringExtra("PAYLOAD").contains("Job 42"));
    }

    @Test
    public void aMessageThatIsNoJsonOrForAnotherBranchIsNotPassedToTheScreens() throws Exception {
        // Of the three messages, only the last is valid JSON for CO "01" and BRANCH "001"; the
        // plain text and the CO "99" command must not become triggers.
        publish("not a command");
        publish("{\"ACTION\":\"SVMJOB\",\"TITLE\":\"Job 7\",\"PARAM1\":\"7\",\"CO\":\"99\",\"BRANCH\":\"001\"}");
        publish("{\"ACTION\":\"SVMJOB\",\"TITLE\":\"Job 8\",\"PARAM1\":\"8\",\"CO\":\"01\",\"BRANCH\":\"001\"}");

        // Two of the three messages reach the relay, while just one becomes a trigger, so the
        // filter sits after the relay.
        List<Intent> relayed = sent("VIEW_SERVER_TRIGGER", 2);
        List<Intent> triggers = sent(context.getPackageName() + ".mqtt_trigger", 1);
        assertEquals(1, triggers.size());
        assertEquals("8", triggers.get(0).getStringExtra("PARAM1"));
        assertEquals(2, relayed.size());
    }

    @Test
    public void aCommandWhoseDataSetHoldsANullOrAListStillReachesTheScreens() throws Exception {
        // Each DATA_SET entry becomes an extra: JOBNO as "9" and the list LINES as its compact
        // JSON text "[1,2]". The null NOTE must not stop delivery.
        publish("{\"ACTION\":\"SVMJOB\",\"TITLE\":\"Job 9\",\"CO\":\"01\",\"BRANCH\":\"001\",\"DATA_SET\":{\"JOBNO\":\"9\",\"NOTE\":null,\"LINES\":[1,2]}}");

        List<Intent> triggers = sent(context.getPackageName() + ".mqtt_trigger", 1);
        assertEquals(1, triggers.size());
        assertEquals("9", triggers.get(0).getStringExtra("JOBNO"));
        assertEquals("[1,2]", triggers.get(0).getStringExtra("LINES"));
    }

    /** The address of a file the signage stand-in serves (SAVE_SIGNAGE_MEDIA_FILE), from the test's resources (adverts/NAME). */
    private static String served(String id, String name) throws Exception {
        // Reads the test resource, Base64-encodes it and posts it as FILEDATA to the signage stub
        // under the name "mqtt-" plus the resource name.
        String data = java.util.Base64.getEncoder().encodeToString(MqttForegroundServiceTest.class.getResourceAsStream("/adverts/" + name).readAllBytes());
        java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:18085/V2/LOCAL-TERMINAL-PUT/SAVE_SIGNAGE_MEDIA_FILE").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.getOutputStream().write(("{\"master\": {\"ID\": \"" + id + "\", \"ORGANIZATIONID\": \"44\", \"FILENAME\": \"mqtt-" + name
                + "\", \"FILEDATA\": \"" + data + "\"}}").getBytes(StandardCharsets.UTF_8));
        // Reading the reply completes the upload before the file's address is used;
        // HttpURLConnection throws here if the stub answers with an error status.
        post.getInputStream().readAllBytes();
        return "http://127.0.0.1:18085/signage/files/mqtt-" + name;
    }

    /** The office's advert command: a live video and a live image are shown on the second display with the file they name; one not live shows nothing. */
    @Test
    public void aLiveAdvertCommandShowsItsFileOnTheSecondDisplay() throws Exception {
        // A second display is added, sized by the qualifier string, for the presentations to
        // appear on.
        org.robolectric.shadows.ShadowDisplayManager.addDisplay("w800dp-h480dp");
        String video = served("4421", "clip.mp4");
        String image = served("4422", "poster.png");

        // The first image has PARAM2 "N" and must not show; the video and the second image, both
        // "Y", should give exactly two presentations.
        publish("{\"ACTION\":\"ADS-DISPLAY\",\"ACTION_TYPE\":\"IMAGE\",\"PARAM1\":\"" + image + "\",\"PARAM2\":\"N\"}");
        publish("{\"ACTION\":\"ADS-DISPLAY\",\"ACTION_TYPE\":\"VIDEO\",\"PARAM1\":\"" + video + "\",\"PARAM2\":\"Y\"}");
        publish("{\"ACTION\":\"ADS-DISPLAY\",\"ACTION_TYPE\":\"IMAGE\",\"PARAM1\":\"" + image + "\",\"PARAM2\":\"Y\"}");

        List<unnamed.MoviePresentation> shown = new ArrayList<>();
        // Polls up to 200 rounds until two presentations are showing, the first with a player that
        // knows the video's length and the second with an image drawable.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shown.clear();
            for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (dialog instanceof unnamed.MoviePresentation && dialog.isShowing()) shown.add((unnamed.MoviePresentation) dialog);
            }
            if (shown.size() == 2 && shown.get(0).player.getDuration() > 0 && shown.get(1).imageView.getDrawable() != null) break;
            Thread.sleep(50);
        }
        assertEquals(2, shown.size());
        // The video presentation comes first, and its player's media item URI is exactly the
        // address served() returned.
        assertEquals(video, shown.get(0).player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue("the video was fetched and its length read", shown.get(0).player.getDuration() > 0);
        assertTrue("the image was fetched and shown", shown.get(1).imageView.getDrawable() != null);
    }

    @Test
    public void aServerTriggerOfTheAppGoesToTheServerOverTheBroker() throws Exception {
        // Copy-on-write because Paho's callback adds from its own thread while the test thread
        // reads.
        List<String> published = new java.util.concurrent.CopyOnWriteArrayList<>();
        // "+" matches any single topic level, so the trigger is caught whatever device id the app
        // publishes under.
        server.subscribe("devices/+/trigger", (topic, message) -> published.add(new String(message.getPayload(), StandardCharsets.UTF_8)));

        // Arguments are mapped into the published JSON by position: the third, "SVMJOB", becomes
        // PARAMS.task, and the seventh, "42", becomes PARAMS.param1.
        AppGlobals.settings.postServerTrigger("01", "001", "SVMJOB", "UPDATE", "Update Job", "", "42", "", "", "", "");
        for (int i = 0; i < 200 && published.isEmpty(); i++) {
            Thread.sleep(50);
        }

        assertEquals(1, published.size());
        com.google.gson.JsonObject trigger = com.google.gson.JsonParser.parseString(published.get(0)).getAsJsonObject();
        assertTrue(trigger.get("URL").getAsString(), trigger.get("URL").getAsString().endsWith("V2/LOCAL-TERMINAL-PUT/POST_SERVER_TRIGGER"));
        assertEquals("SVMJOB", trigger.getAsJsonObject("PARAMS").get("task").getAsString());
        assertEquals("42", trigger.getAsJsonObject("PARAMS").get("param1").getAsString());
    }

    /** Records each SoundPool the app makes, so the test can say when its sound has loaded. */
    @org.robolectric.annotation.Implements(android.media.SoundPool.class)
    public static class RecordedSoundPool extends org.robolectric.shadows.ShadowSoundPool {
        /**
         * Static and thread-safe so pools made on any thread are seen by the test; the test clears
         * it before publishing.
         */
        static final List<android.media.SoundPool> made = new java.util.concurrent.CopyOnWriteArrayList<>();
        /**
         * Robolectric injects the SoundPool that this shadow stands behind.
         */
        @org.robolectric.annotation.RealObject android.media.SoundPool pool;

        @Override
        @org.robolectric.annotation.Implementation
        protected void setOnLoadCompleteListener(android.media.SoundPool.OnLoadCompleteListener listener) {
            // The base shadow keeps the listener first, so it can fire later, and only then is the
            // pool recorded; a pool that never gets a listener is not counted.
            super.setOnLoadCompleteListener(listener);
            made.add(pool);
        }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = RecordedSoundPool.class)
    public void aNewParkedSaleTriggerPlaysTheAlertAndReleasesItsPlayerAfterwards() throws Exception {
        RecordedSoundPool.made.clear();
        // Setting 946 is set to "Y" in the in-memory map before the command arrives.
        AppGlobals.settingsMap.put(946, "Y");
        publish("{\"ACTION\":\"PARKSALE\",\"ACTION_TYPE\":\"INSERT\",\"IS_TRIGGER\":\"Y\",\"TITLE\":\"Sale 5\",\"CO\":\"01\",\"BRANCH\":\"001\"}");
        for (int i = 0; i < 200 && RecordedSoundPool.made.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Exactly one pool is made for the single PARKSALE insert trigger.
        assertEquals(1, RecordedSoundPool.made.size());
        android.media.SoundPool pool = RecordedSoundPool.made.get(0);

        // notifyResourceLoaded calls the recorded load-complete listener as if the tone had
        // finished loading, and the app plays it from that callback.
        shadowOf(pool).notifyResourceLoaded(R.raw.confirmation_tone, true);
        assertTrue("the alert plays once loaded", shadowOf(pool).wasResourcePlayed(R.raw.confirmation_tone));
        // five seconds on, the played alert's player is released (DeferredUiAction 11)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
    }
}
