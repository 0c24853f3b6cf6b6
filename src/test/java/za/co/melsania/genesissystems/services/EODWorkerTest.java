package za.co.melsania.genesissystems.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.solrinix.genservicedesk.DeskFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import unnamed.FreshApp;
import unnamed.HubDatabase;

/**
 * End of day: after a boot, EODWorker runs the day's close inside the window of setting 934
 * against the stand-in server (the stored profile points at 127.0.0.1:18085), and purges the logs
 * older than the retention days.
 */
@RunWith(RobolectricTestRunner.class)
public class EODWorkerTest {

    private Context context;
    private HubDatabase db;

    @Before
    public void startAfresh() {
        FreshApp.reset();
        context = RuntimeEnvironment.getApplication();
        FreshWorkManager.start(context);
        ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), online);
        db = HubDatabase.getInstance(context);
    }

    @After
    public void letTheWorkersFinish() throws Exception {
        FreshWorkManager.stop(context);
    }

    /** The end-of-day time of the settings (934): the hour, here with the minute of the slot. */
    private void endOfDayAt(Date slot) {
        db.updateSysParamValue(934, new SimpleDateFormat("HH:mm", Locale.US).format(slot));
        DeskFixture.signIn(context);
    }

    private void log(String title, int daysAgo) {
        db.insertAppLog("I", title, title, title, "", "");
        db.getDatabase().execSQL("UPDATE AppLogs SET CREATED_DTO=datetime('now','localtime',?) WHERE TITLE=?",
                new Object[]{"-" + daysAgo + " days", title});
    }

    private List<String> logs() {
        List<String> titles = new ArrayList<>();
        try (Cursor cursor = db.getDatabase().rawQuery("SELECT TITLE FROM AppLogs ORDER BY TITLE", null)) {
            while (cursor.moveToNext()) {
                titles.add(cursor.getString(0));
            }
        }
        return titles;
    }

    private String eodStatus() {
        try (Cursor cursor = db.getDatabase().rawQuery("SELECT STATUS FROM AppEOD", null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        }
    }

    private static boolean await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    private void boot() {
        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
    }

    @Test
    public void inItsWindowTheEndOfDayClosesTheDayAndPurgesOldLogs() throws Exception {
        endOfDayAt(new Date());
        log("old sale", 40);
        log("old refund", 20);
        log("today's sale", 0);

        boot();
        assertTrue(await(() -> "0".equals(eodStatus())));

        assertEquals(List.of("today's sale"), logs());
        String saved = db.loadSysParams().get(17);
        assertTrue(saved, saved.startsWith(new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date())));
    }

    @Test
    public void outsideItsWindowTheEndOfDayLeavesTheDayOpen() throws Exception {
        endOfDayAt(new Date(System.currentTimeMillis() + 2 * 3600_000L));
        log("old sale", 40);

        boot();
        assertTrue(await(() -> "1".equals(eodStatus()) && !EODWorker.running.get()));

        assertEquals(List.of("old sale"), logs());
        assertEquals("", db.loadSysParams().get(17, ""));
    }
}
