/*
 * Boots the app with secondary displays attached and checks which of them end up in
 * DisplayUtils.activeDisplays, the map of running presentations keyed by each display's unique id.
 * Each display is plugged in through Robolectric's display manager, given a hardware id of its own
 * and stored as a DisplayRecord of type ADVERT or CUSTOMER before BootReceiver is called. The deck
 * tests first post organization, user, campaign, media and display rows to the local server on
 * port 18085 and point setting 752 at it. They then watch the presentation's image view and
 * player. The worker and the service finish asynchronously, so every assert follows an await that
 * idles the main looper and sleeps.
 */
package za.co.melsania.genesissystems.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.DisplayManagerGlobal;
import android.os.Looper;
import android.view.Display;
import android.view.DisplayInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import unnamed.AppGlobals;
import unnamed.DisplayRecord;
import unnamed.DisplayUtils;
import unnamed.FreshApp;
import unnamed.HubDatabase;

/** Adverts: after a boot AdvertWorker binds AdvertsService, which puts the adverts on the displays allocated to adverts. */
@RunWith(RobolectricTestRunner.class)
public class AdvertWorkerTest {

    private Application context;
    private HubDatabase db;

    @Before
    public void startAfresh() throws Exception {
        FreshApp.reset();
        // activeDisplays is static and outlives a test, so it is emptied before each one; any
        // presentations still up are stopped in the @After.
        DisplayUtils.activeDisplays.clear();
        context = RuntimeEnvironment.getApplication();
        FreshWorkManager.start(context);
        db = HubDatabase.getInstance(context);
        // The current time in the yyyy/MM/dd HH:mm:ss form, stored as setting 756.
        String now = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(new Date());
        db.updateSysParamValue(951, "Y");
        // Setting 752 points at a closed port's /api, so no server answers there; the deck tests
        // repoint it at the signage path of port 18085.
        db.updateSysParamValue(752, "http://127.0.0.1:" + StubListener.closedPort() + "/api");
        db.updateSysParamValue(753, "deck-token");
        db.updateSysParamValue(756, now);
        // The settings are written to the database and then reloaded into AppGlobals.settingsMap,
        // the map the app reads, and later writes need the same reload, as the deck tests do.
        AppGlobals.settingsMap = db.loadSysParams();
        // the system hands the bound service's binder to the worker's connection
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(new Intent(context, AdvertsService.class),
                new ComponentName(context, AdvertsService.class), Robolectric.setupService(AdvertsService.class).onBind(null));
    }

    @After
    public void letTheWorkersFinish() throws Exception {
        // Stops the work first, then any secondary-display presentations still shown, so nothing
        // carries into the next test.
        FreshWorkManager.stop(context);
        DisplayUtils.stopSecondaryDisplays();
    }

    /** A second screen plugged in, stored as the app stores its displays (type ADVERT or CUSTOMER). */
    private Display plugIn(String type) {
        // addDisplay takes resource qualifiers, here an 800dp by 480dp screen, and returns the new
        // display's id.
        int id = ShadowDisplayManager.addDisplay("w800dp-h480dp");
        // The hardware id is hdmi- plus the display id, for example hdmi-1 for a display numbered
        // 1, so two plugged screens never share one.
        hardwareId(id, "hdmi-" + id);
        Display display = ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE)).getDisplay(id);
        DisplayRecord record = new DisplayRecord();
        record.hardwareId = DisplayUtils.getDisplayUniqueId(display);
        // The record's key and hardwareId are the same unique id that activeDisplays is keyed by,
        // which lets the tests look up a presentation by its display.
        record.key = record.hardwareId;
        record.displayType = type;
        db.saveDisplayRecord(record);
        return display;
    }

    /** Each screen its own hardware id, as on a device (the host's displays all answer "screen0"). */
    @SuppressWarnings("unchecked")
    private static void hardwareId(int displayId, String uniqueId) {
        // Reaches through the shadow of DisplayManagerGlobal to its mDm field, then to that
        // object's displayInfos map, both read by reflection, and overwrites the uniqueId of the
        // given display's info.
        Object displays = ReflectionHelpers.getField(Shadow.extract(DisplayManagerGlobal.getInstance()), "mDm");
        Map<Integer, DisplayInfo> infos = (Map<Integer, DisplayInfo>) ReflectionHelpers.getField(displays, "displayInfos");
        infos.get(displayId).uniqueId = uniqueId;
    }

    private static void await(BooleanSupplier done) throws Exception {
        // At most 200 rounds of 25 ms, about five seconds; on timeout it returns quietly and
        // leaves the failure to the asserts that follow.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private void boot() {
        // Calls the receiver directly with the boot action instead of sending a broadcast, so
        // onReceive runs at once on the test's thread.
        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
    }

    @Test
    public void afterBootTheAdvertsPlayOnEveryAdvertDisplay() throws Exception {
        Display first = plugIn("ADVERT");
        Display second = plugIn("ADVERT");

        boot();
        // Both presentations start asynchronously, so the test waits until the map holds two.
        await(() -> DisplayUtils.activeDisplays.size() == 2);

        assertTrue(AppGlobals.isSetUp);
        assertEquals(2, DisplayUtils.activeDisplays.size());
        assertTrue(DisplayUtils.activeDisplays.containsKey(DisplayUtils.getDisplayUniqueId(first)));
        assertTrue(DisplayUtils.activeDisplays.containsKey(DisplayUtils.getDisplayUniqueId(second)));
    }

    /** Rows of the signage stand-in (SAVE_SIGNAGE_...). */
    private static void signage(String table, String rows) throws Exception {
        // Posts the rows as {"data": [rows]} to SAVE_SIGNAGE_ plus the table name on port 18085;
        // reading the response waits for the server to finish and throws if it answers with an
        // error status.
        java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:18085/V2/LOCAL-TERMINAL-PUT/SAVE_SIGNAGE_" + table).openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.getOutputStream().write(("{\"data\": [" + rows + "]}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        post.getInputStream().readAllBytes();
    }

    private static String file(String name) throws Exception {
        // Base64 of a test resource under /adverts/, the form in which the MEDIA_FILE rows carry
        // FILEDATA.
        return java.util.Base64.getEncoder().encodeToString(AdvertWorkerTest.class.getResourceAsStream("/adverts/" + name).readAllBytes());
    }

    @Test
    public void theDeckPlaysItsCampaignsItemsInTurn() throws Exception {
        Display screen = plugIn("ADVERT");
        // Seeds one organization, a user of it, a campaign with two items, their media, and a
        // display row that binds this screen's hardware id to campaign 440.
        signage("ORGANIZATION", "{\"ID\": \"44\", \"NAME\": \"Deck 44\"}");
        signage("USER", "{\"ID\": \"441\", \"EMAIL\": \"deck44@example.com\", \"PASSWORD\": \"s44\", \"ORGANIZATIONID\": \"44\"}");
        signage("CAMPAIGN", "{\"ID\": \"440\", \"ORGANIZATIONID\": \"44\", \"NAME\": \"Winter\"}");
        // Item 4401 shows the image for a DURATION of 5 at DISPLAYORDER 1, and item 4402 shows the
        // video at DISPLAYORDER 2.
        signage("CAMPAIGN_ITEM", "{\"ID\": \"4401\", \"CAMPAIGNID\": \"440\", \"MEDIAFILEID\": \"4411\", \"DISPLAYORDER\": \"1\", \"DURATION\": \"5\", \"ITEMTYPE\": \"Image\"},"
                + "{\"ID\": \"4402\", \"CAMPAIGNID\": \"440\", \"MEDIAFILEID\": \"4412\", \"DISPLAYORDER\": \"2\", \"DURATION\": \"1\", \"ITEMTYPE\": \"Video\"}");
        signage("MEDIA_FILE", "{\"ID\": \"4411\", \"ORGANIZATIONID\": \"44\", \"FILENAME\": \"deck44.png\", \"FILEDATA\": \"" + file("poster.png") + "\"},"
                + "{\"ID\": \"4412\", \"ORGANIZATIONID\": \"44\", \"FILENAME\": \"deck44.mp4\", \"FILEDATA\": \"" + file("clip.mp4") + "\"}");
        signage("DISPLAY", "{\"ID\": \"442\", \"ORGANIZATIONID\": \"44\", \"HARDWAREID\": \"" + DisplayUtils.getDisplayUniqueId(screen) + "\", \"CAMPAIGNID\": \"440\"}");
        // From here the app talks to the signage path of the local server, with setting 753
        // emptied.
        db.updateSysParamValue(752, "http://127.0.0.1:18085/signage");
        db.updateSysParamValue(753, "");
        AppGlobals.settingsMap = db.loadSysParams();
        // the branch's signage user, as the General page's display deck section keeps it (228 empty: decks on)
        AppGlobals.lastItemSettings.put(226, "deck44@example.com");
        AppGlobals.lastItemSettings.put(227, "s44");

        boot();
        // Only the first presentation in the map is checked, as only one screen is plugged in; the
        // wait ends when its image view holds a drawable.
        await(() -> !DisplayUtils.activeDisplays.isEmpty() && DisplayUtils.activeDisplays.values().iterator().next().imageView.getDrawable() != null);
        unnamed.MoviePresentation deck = DisplayUtils.activeDisplays.get(DisplayUtils.getDisplayUniqueId(screen));
        assertTrue("the campaign's image is shown", deck.imageView.getDrawable() != null);

        // its time up, the video plays: fetched from the stand-in and its length read
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        // The ten seconds advanced above pass the image item's five, and the player reports a
        // positive duration only once the fetched clip's length has been read.
        await(() -> deck.player.getDuration() > 0);
        assertEquals("http://127.0.0.1:18085/signage/files/deck44.mp4", deck.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(deck.player.getDuration() > 0);
    }

    @Test
    public void aClaimedDisplayKeepsTheIdTheCloudGaveIt() throws Exception {
        // The display row 452 carries no CAMPAIGNID; the test only checks that the stored record
        // for this hardware id takes the id 452 that the server sent.
        Display screen = plugIn("ADVERT");
        signage("ORGANIZATION", "{\"ID\": \"45\", \"NAME\": \"Deck 45\"}");
        signage("USER", "{\"ID\": \"451\", \"EMAIL\": \"deck45@example.com\", \"PASSWORD\": \"s45\", \"ORGANIZATIONID\": \"45\"}");
        signage("DISPLAY", "{\"ID\": \"452\", \"ORGANIZATIONID\": \"45\", \"HARDWAREID\": \"" + DisplayUtils.getDisplayUniqueId(screen) + "\"}");
        db.updateSysParamValue(752, "http://127.0.0.1:18085/signage");
        db.updateSysParamValue(753, "");
        AppGlobals.settingsMap = db.loadSysParams();
        AppGlobals.lastItemSettings.put(226, "deck45@example.com");
        AppGlobals.lastItemSettings.put(227, "s45");

        boot();
        await(() -> !DisplayUtils.activeDisplays.isEmpty());

        assertEquals("452", db.getDisplayByHardware(DisplayUtils.getDisplayUniqueId(screen)).id);
    }

    @Test
    public void aCustomerDisplayGetsNoAdverts() throws Exception {
        // One ADVERT and one CUSTOMER display are stored, and only the first may get a
        // presentation.
        Display adverts = plugIn("ADVERT");
        plugIn("CUSTOMER");

        boot();
        await(() -> !DisplayUtils.activeDisplays.isEmpty());
        // Once one presentation is up, half a second more and another idle give a presentation on
        // the customer display time to appear, so the size check below would catch it.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, DisplayUtils.activeDisplays.size());
        assertTrue(DisplayUtils.activeDisplays.containsKey(DisplayUtils.getDisplayUniqueId(adverts)));
    }
}
