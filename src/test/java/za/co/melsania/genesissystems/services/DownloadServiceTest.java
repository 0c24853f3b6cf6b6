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
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import unnamed.AppGlobals;
import unnamed.FreshApp;
import unnamed.HubDatabase;

/** An app update download: DownloadService fetches the APK into the downloads folder and offers it for install. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    private Application context;
    private HubDatabase db;
    private HttpServer server;
    private File directory;
    private final byte[] apk = new byte[10_000];

    @Before
    public void startAfresh() throws Exception {
        FreshApp.reset();
        context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        db = HubDatabase.getInstance(context);
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/APK/V2.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        directory = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        directory.mkdirs();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Starts the download as the update check does: the busy flag (setting 100) raised, then the service. */
    private void download(String path) {
        db.updateSysParamValue(100, "Y");
        AppGlobals.settingsMap.put(100, "Y");
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("url", "http://127.0.0.1:" + server.getAddress().getPort() + path);
        intent.putExtra("directory", directory.getAbsolutePath());
        intent.putExtra("fileName", "V2.apk");
        intent.putExtra("is_apk", true);
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
    }

    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private Notification shown() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    private String shownText() {
        Notification shown = shown();
        return shown == null ? "" : String.valueOf(shown.extras.getCharSequence(NotificationCompat.EXTRA_TEXT));
    }

    @Test
    public void theDownloadedUpdateIsSavedAndOfferedForInstall() throws Exception {
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        download("/APK/V2.apk");
        // the service shows the notice, then starts the installer, on its own thread
        await(() -> shownText().equals("Download complete.") && shadowOf(context).peekNextStartedActivity() != null);

        assertEquals("Download complete.", shownText());
        assertArrayEquals(apk, Files.readAllBytes(new File(directory, "V2.apk").toPath()));
        assertEquals("N", db.loadSysParams().get(100));
        Intent install = shadowOf(context).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aFileTheServerDoesNotHoldIsReportedAndTheBusyFlagDropped() throws Exception {
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        download("/APK/V9.apk");
        await(() -> shown() != null && "Download Error".equals(String.valueOf(shown().extras.getCharSequence(NotificationCompat.EXTRA_TITLE))));

        assertTrue(shownText(), shownText().startsWith("(V2.apk)Failed: "));
        assertTrue(shownText(), shownText().contains("404"));
        assertFalse(new File(directory, "V2.apk").exists());
        assertEquals("N", db.loadSysParams().get(100));
    }

    @Test
    public void withoutStoragePermissionNothingIsDownloaded() throws Exception {
        download("/APK/V2.apk");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Storage permission is required to continue.", shownText());
        assertFalse(new File(directory, "V2.apk").exists());
        assertEquals("N", db.loadSysParams().get(100));
    }
}
