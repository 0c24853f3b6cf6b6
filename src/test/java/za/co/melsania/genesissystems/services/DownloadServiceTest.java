/*
 * Exercises DownloadService in two ways. One is direct, with an intent naming a URL, a target
 * directory and a file name, served by a JDK HttpServer on a free local port. The other goes
 * through the settings menu's Update, which asks the server on port 18085 for an offered version.
 * Each run ends either in an install activity for the APK with a Download complete. notification,
 * or in an error notification, and either way setting 100, the busy flag, must read N afterwards.
 * Robolectric does not run a started service on its own, so the started intent is taken and the
 * service built from it.
 */
package za.co.melsania.genesissystems.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import unnamed.AppGlobals;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import za.co.melsania.genesissystems.views.SettingsActivity;
import za.co.melsania.genesissystems.views.ui.SettingsScreen;

/**
 * An app update download: DownloadService fetches the APK into the downloads folder and offers it
 * for install; the settings menu's Update starts it for the newer version the server offers.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    private Application context;
    private HubDatabase db;
    private HttpServer server;
    private File directory;
    /**
     * 10,000 bytes, each filled with its own index cut to a byte, so apk[300] is 44; a truncated
     * or padded file fails the byte-for-byte compare.
     */
    private final byte[] apk = new byte[10_000];

    @Before
    public void startAfresh() throws Exception {
        FreshApp.reset();
        // FileProvider keeps the folders it hands out for the life of the process; each test has new ones.
        java.lang.reflect.Field folders = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field of FileProvider, reached by reflection; clearing it
        // drops the paths kept from an earlier test.
        folders.setAccessible(true);
        ((java.util.Map<?, ?>) folders.get(null)).clear();
        context = RuntimeEnvironment.getApplication();
        // Gives the emulated device an external storage directory before the app's external
        // downloads folder is asked for.
        ShadowEnvironment.addExternalDir("sdcard");
        db = HubDatabase.getInstance(context);
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        // Port 0 lets the system choose a free port, which download() reads back from the server's
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only /APK/V2.apk is served; a path that does not start with it, such as /APK/V9.apk,
        // gets HttpServer's own 404.
        server.createContext("/APK/V2.apk", exchange -> {
            // The length is declared up front, so the response goes out with a fixed
            // Content-Length of 10,000.
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        directory = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Created here so the folder exists before the service writes into it.
        directory.mkdirs();
    }

    /**
     * Taken when the test instance is built, before any test changes the vendor URL, and put back
     * in stopServer.
     */
    private final String vendorHost = AppGlobals.appStoreVendorUrl;

    @After
    public void stopServer() throws Exception {
        // Stops the server at once, without waiting for open exchanges.
        server.stop(0);
        AppGlobals.appStoreVendorUrl = vendorHost;
        // Removes the version a test offered, so that a later test does not find it on the 18085
        // server.
        if (offered != null) {
            stand_in("V2/LOCAL-TERMINAL-PUT/REMOVE_APP_VERSION?app_id=" + offered, "");
        }
    }

    /**
     * The app id under which a test offered a version; it stays null in tests that offer none, and
     * then nothing is removed.
     */
    private String offered;

    /**
     * POSTs a JSON body to the given path of the local server on port 18085 and returns the answer
     * as text; getInputStream throws on an error status, which fails the test.
     */
    private static String stand_in(String path, String body) throws Exception {
        java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:18085/" + path).openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = post.getOutputStream()) {
            out.write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        return new String(post.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    @Test
    public void theSettingsMenusUpdateDownloadsTheOfferedVersionToTheInstallStep() throws Exception {
        // Like most apps, this one is not granted all-files access: the update goes to its own downloads folder.
        shadowOf(context.getSystemService(android.app.AppOpsManager.class)).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                android.os.Process.myUid(), context.getPackageName(), android.app.AppOpsManager.MODE_ERRORED);
        SettingsScreen.signedIn();
        // The version check asks the 18085 server instead of the vendor's host.
        AppGlobals.appStoreVendorUrl = "http://127.0.0.1:18085/";
        // The offer is filed under AppGlobals.accountId, and the same id is used to remove it
        // afterwards.
        offered = AppGlobals.accountId;
        // The server offers 3.30.52 (this app is 3.30.51) with its file.
        stand_in("V2/PUT-APPSTORE/SAVE_APP_VERSION", "{\"master\": {\"APP_ID\": \"" + offered + "\", \"VERSION\": \"3.30.52\", "
                + "\"FILENAME\": \"3.30.52.apk\", \"FILEDATA\": \"" + java.util.Base64.getEncoder().encodeToString(apk) + "\"}}");
        // With the storage permissions granted but all-files access errored, the service may
        // write, though only under the app's own folder.
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        android.net.ConnectivityManager network = context.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities online = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The active network is made to report internet capability, so the app treats the device
        // as online when it checks for an update.
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), online);
        SettingsActivity settings = SettingsScreen.open();
        // Opens the page's menu dialog, where the Update button sits, and the idle lets that
        // dialog show.
        SettingsScreen.page(settings).requireView().findViewById(com.solrinix.genservicedesk.R.id.btnMenu).performClick();
        SettingsScreen.idle();

        ShadowDialog.getLatestDialog().findViewById(com.solrinix.genservicedesk.R.id.btnUpdate).performClick();
        // The Update tap starts the service asynchronously, and the wait ends once a
        // started-service intent is queued.
        await(() -> shadowOf(context).peekNextStartedService() != null);
        Intent start = shadowOf(context).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        // Runs the service from the captured intent, with start id 1.
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        Intent install = null;
        // Up to 200 rounds of 25 ms. getNextStartedActivity takes each started activity off the
        // queue, so other activities are skipped, and the install one is recognised by the APK
        // MIME type.
        for (int i = 0; i < 200 && install == null; i++) {
            Intent opened = shadowOf(context).getNextStartedActivity();
            if (opened != null && "application/vnd.android.package-archive".equals(opened.getType())) {
                install = opened;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        assertNotNull(install);
        // The update check named the file after the offered version and chose the app's own
        // downloads folder.
        assertEquals("3.30.52.apk", start.getStringExtra("fileName"));
        assertEquals(directory.getAbsolutePath(), start.getStringExtra("directory"));
        // The stored file equals the 10,000 bytes the server was given as FILEDATA.
        assertArrayEquals(apk, Files.readAllBytes(new File(directory, "3.30.52.apk").toPath()));
        assertEquals("Download complete.", shownText());
        // The busy flag is back to N after a successful download.
        assertEquals("N", db.loadSysParams().get(100));
    }

    /** The settings menu's Update, as a user taps it. */
    private static void tapUpdate(SettingsActivity settings) {
        // Each tap opens the menu dialog afresh, then clicks Update in the latest dialog shown.
        SettingsScreen.page(settings).requireView().findViewById(com.solrinix.genservicedesk.R.id.btnMenu).performClick();
        SettingsScreen.idle();
        ShadowDialog.getLatestDialog().findViewById(com.solrinix.genservicedesk.R.id.btnUpdate).performClick();
    }

    @Test
    public void afterANewerOfferAnOfferNoNewerThanTheAppIsNotDownloaded() throws Exception {
        // The same online, signed-in set-up as above, but all-files access is left alone and the
        // offered FILEDATA is empty, as this test never follows a download through.
        SettingsScreen.signedIn();
        AppGlobals.appStoreVendorUrl = "http://127.0.0.1:18085/";
        offered = AppGlobals.accountId;
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        android.net.ConnectivityManager network = context.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities online = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), online);
        SettingsActivity settings = SettingsScreen.open();
        // First the server offers 3.30.52 (this app is 3.30.51): its download starts.
        stand_in("V2/LOCAL-TERMINAL-PUT/REMOVE_APP_VERSION?app_id=" + offered, "");
        stand_in("V2/PUT-APPSTORE/SAVE_APP_VERSION", "{\"master\": {\"APP_ID\": \"" + offered + "\", \"VERSION\": \"3.30.52\", \"FILENAME\": \"3.30.52.apk\", \"FILEDATA\": \"\"}}");
        tapUpdate(settings);
        // Up to four waits of about five seconds each for the first offer's service to be started.
        for (int i = 0; i < 4 && shadowOf(context).peekNextStartedService() == null; i++) {
            await(() -> shadowOf(context).peekNextStartedService() != null);
        }
        // getNextStartedService also takes the intent off the queue, so the check at the end sees
        // only what the second offer starts.
        Intent download = shadowOf(context).getNextStartedService();
        // If no service started, the assert's message is the text of the latest dialog, to show
        // what the screen said instead.
        assertEquals(ShadowDialog.getLatestDialog() == null ? "" : za.co.melsania.genesissystems.views.ui.SettingsScreenTexts.of(ShadowDialog.getLatestDialog().getWindow().getDecorView()),
                DownloadService.class.getName(), download == null ? null : download.getComponent().getClassName());

        // Then, on a later visit of the settings, it offers 3.30.50, older than the app.
        stand_in("V2/LOCAL-TERMINAL-PUT/REMOVE_APP_VERSION?app_id=" + offered, "");
        stand_in("V2/PUT-APPSTORE/SAVE_APP_VERSION", "{\"master\": {\"APP_ID\": \"" + offered + "\", \"VERSION\": \"3.30.50\", \"FILENAME\": \"3.30.50.apk\", \"FILEDATA\": \"\"}}");
        // A new settings screen, as on a later visit, with Update tapped on it.
        tapUpdate(SettingsScreen.open());
        // Waits until the dialog says that the app is up to date.
        await(() -> za.co.melsania.genesissystems.views.ui.SettingsScreenTexts.of(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("latest version"));

        String shown = za.co.melsania.genesissystems.views.ui.SettingsScreenTexts.of(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // 3.30.50 is older than the app's 3.30.51, so the message names the app's own version and
        // no download starts.
        assertTrue(shown, shown.contains("You are using the latest version (3.30.51)."));
        assertEquals(null, shadowOf(context).peekNextStartedService());
    }

    /** Starts the download as the update check does: the busy flag (setting 100) raised, then the service. */
    private void download(String path) {
        // Written to both the database and the in-memory map, so the service sees Y wherever it
        // reads the flag.
        db.updateSysParamValue(100, "Y");
        AppGlobals.settingsMap.put(100, "Y");
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("url", "http://127.0.0.1:" + server.getAddress().getPort() + path);
        intent.putExtra("directory", directory.getAbsolutePath());
        // The file is always saved as V2.apk, whatever path is fetched.
        intent.putExtra("fileName", "V2.apk");
        intent.putExtra("is_apk", true);
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
    }

    private static void await(BooleanSupplier done) throws Exception {
        // At most 200 rounds of 25 ms, returning quietly on timeout.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private Notification shown() {
        // Notification id 1 is where the download's progress, success and error messages are
        // looked for.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    private String shownText() {
        Notification shown = shown();
        // An empty string when no notification has been posted, so the asserts compare text
        // instead of failing on null.
        return shown == null ? "" : String.valueOf(shown.extras.getCharSequence(NotificationCompat.EXTRA_TEXT));
    }

    @Test
    public void aFileTheServerDoesNotHoldIsReportedAndTheBusyFlagDropped() throws Exception {
        // The permissions are granted, so any failure comes only from the server.
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // V9.apk is not served, so the server answers 404.
        download("/APK/V9.apk");
        await(() -> shown() != null && "Download Error".equals(String.valueOf(shown().extras.getCharSequence(NotificationCompat.EXTRA_TITLE))));

        // The error text starts with the file name in brackets and carries the 404 status.
        assertTrue(shownText(), shownText().startsWith("(V2.apk)Failed: "));
        assertTrue(shownText(), shownText().contains("404"));
        // No partial V2.apk is left in the folder.
        assertFalse(new File(directory, "V2.apk").exists());
        assertEquals("N", db.loadSysParams().get(100));
    }

    @Test
    public void withoutStoragePermissionNothingIsDownloaded() throws Exception {
        // Neither the storage permissions nor all-files access.
        shadowOf(context.getSystemService(android.app.AppOpsManager.class)).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                android.os.Process.myUid(), context.getPackageName(), android.app.AppOpsManager.MODE_ERRORED);
        // No permission is granted in this test, and all-files access is set to errored above.
        download("/APK/V2.apk");
        // A single idle is enough before the refusal notification is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Storage permission is required to continue.", shownText());
        // Nothing is written, and the busy flag raised by download() is dropped again.
        assertFalse(new File(directory, "V2.apk").exists());
        assertEquals("N", db.loadSysParams().get(100));
    }
}
