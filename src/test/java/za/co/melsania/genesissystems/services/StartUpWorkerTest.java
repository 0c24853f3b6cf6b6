/*
 * Opens MainActivity under Robolectric with a test WorkManager running and follows the unique work
 * named "StartUpWorker" that the screen enqueues. Each test sets the faked network online or
 * offline and signs in through DeskFixture. It then seeds summary rows with
 * DeskFixture.storeInStandIn or points the client at a local HTTP server. It waits until
 * WorkManager has recorded the first attempt, then checks the work's state or the rows saved in
 * DEBTxan and CRDTxan. Tests that query rows use their own branch from DeskFixture.freshBranch, so
 * rows from other tests don't match their queries.
 */
package za.co.melsania.genesissystems.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.solrinix.genservicedesk.DeskFixture;
import com.solrinix.genservicedesk.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.List;

import unnamed.AccountDao;
import unnamed.FreshApp;

/** The start-up import that the job list enqueues when it opens. */
@RunWith(RobolectricTestRunner.class)
public class StartUpWorkerTest {

    private Context context;

    @Before
    public void startAfresh() {
        FreshApp.reset();
        context = RuntimeEnvironment.getApplication();
        // The WorkManager is in place before any screen enqueues work, and is stopped after each
        // test so workers don't run on into the next one.
        FreshWorkManager.start(context);
    }

    @After
    public void letTheWorkersFinish() throws Exception {
        FreshWorkManager.stop(context);
    }

    private List<WorkInfo> startUpWork() throws Exception {
        // Blocks on the future WorkManager returns; an empty list means the screen has not
        // enqueued the import yet.
        return WorkManager.getInstance(context).getWorkInfosForUniqueWork("StartUpWorker").get();
    }

    @Test
    public void openedOfflineTheStartUpImportIsRetriedLater() throws Exception {
        ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An empty capability set leaves the active network without internet, so the device counts
        // as offline.
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        DeskFixture.signIn(context);

        Robolectric.buildActivity(MainActivity.class).setup();
        // firstRunOver waits for the first attempt's result to be recorded, not just for the
        // worker to start.
        assertTrue(DeskFixture.waitUntil(this::firstRunOver));

        WorkInfo work = startUpWork().get(0);
        // ENQUEUED after one attempt means the offline run asked to be retried rather than
        // finishing as succeeded or failed.
        assertEquals(WorkInfo.State.ENQUEUED, work.getState());
        assertEquals(1, work.getRunAttemptCount());
    }

    @Test
    public void openedOnlineTheStartUpImportKeepsTheSignedInUserAndTheCustomersAndSuppliersTransactions() throws Exception {
        String branch = DeskFixture.freshBranch();
        // Rows are dated today, formatted yyyy-MM-dd with a US locale so the digits are plain
        // ASCII.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
        // One customer payment of 150 on account STCUST for this branch, stored for the import to
        // fetch as DEBTXAN_SUMMARY.
        DeskFixture.storeInStandIn("DEBTXAN_SUMMARY", "[{\"CO\":\"" + DeskFixture.CO + "\",\"BRANCH\":\"" + branch
                + "\",\"ACCOUNT\":\"STCUST\",\"TxTp\":\"DEBPMT\",\"DocNo\":\"PMT1\",\"Reference\":\"PMT1\",\"DrCr\":\"C\",\"Amount\":150,\"TranDate\":\"" + today + "\"}]");
        // One supplier invoice of 80 on STSUPP carrying Gltrace 9, stored as CRDTXAN_SUMMARY.
        DeskFixture.storeInStandIn("CRDTXAN_SUMMARY", "[{\"CO\":\"" + DeskFixture.CO + "\",\"BRANCH\":\"" + branch
                + "\",\"ACCOUNT\":\"STSUPP\",\"TxTp\":\"CRDINV\",\"DocNo\":\"INV9\",\"Reference\":\"INV9\",\"DrCr\":\"C\",\"Amount\":80,\"Gltrace\":9,\"TranDate\":\"" + today + "\"}]");
        ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), online);
        // Signs in with DeskFixture.CO and the fresh branch, the same branch the queries below
        // filter on.
        DeskFixture.signIn(context, DeskFixture.CO, branch);
        // The user signed in on a till, as the sign-in stores it.
        context.getSharedPreferences(context.getString(com.solrinix.genservicedesk.R.string.app_name), Context.MODE_PRIVATE)
                .edit().putString("TILLNO", "01").commit();

        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(DeskFixture.waitUntil(this::firstRunOver));
        // The signed-in user's code stays the session's (the dialogs' USER line, the diary's own entries).
        assertEquals(DeskFixture.TECH, unnamed.AppGlobals.sessionCode);

        // The import closes its stores first and then saves through them (the shared connection stays open).
        try (Cursor rows = AccountDao.getInstance(context).db.rawQuery("SELECT Account, Amount FROM DEBTxan WHERE BRANCH=?", new String[]{branch})) {
            // moveToFirst fails the test if no row for the branch was saved; amounts are read back
            // as doubles, so they compare within 0.001.
            assertTrue(rows.moveToFirst());
            assertEquals("STCUST", rows.getString(0));
            assertEquals(150.0, rows.getDouble(1), 0.001);
        }
        // A supplier's transaction keeps its company, and its GL trace through the start-up's summary of old rows.
        try (Cursor rows = AccountDao.getInstance(context).db.rawQuery("SELECT CO, Account, Amount, Gltrace FROM CRDTxan WHERE BRANCH=?", new String[]{branch})) {
            assertTrue(rows.moveToFirst());
            // CO and a Gltrace of 9 must come through unchanged from the CRDTXAN_SUMMARY row
            // seeded above.
            assertEquals(DeskFixture.CO, rows.getString(0));
            assertEquals("STSUPP", rows.getString(1));
            assertEquals(80.0, rows.getDouble(2), 0.001);
            assertEquals(9, rows.getInt(3));
        }
    }

    @Test
    public void aCustomersOpeningBalanceOnTheFirstPageOfAManyPagedHistoryIsKept() throws Exception {
        String branch = DeskFixture.freshBranch();
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
        // The opening balance line first, then a thousand payments: two pages of 1000.
        StringBuilder rows = new StringBuilder("[{\"LINE\":\"CREDIT\",\"CO\":\"" + DeskFixture.CO + "\",\"BRANCH\":\"" + branch
                + "\",\"ACCOUNT\":\"STOLD\",\"TxTp\":\"\",\"DocNo\":\"OLD\",\"Reference\":\"OLD CREDIT\",\"DrCr\":\"C\",\"Amount\":500,\"TranDate\":\"" + today + "\"}");
        // Account STOLD gets the opening balance of 500 and STCUST a thousand payments of 1, 1001
        // rows in all, so with pages of 1000 one payment spills onto page two.
        for (int i = 1; i <= 1000; i++) {
            rows.append(",{\"CO\":\"").append(DeskFixture.CO).append("\",\"BRANCH\":\"").append(branch)
                    .append("\",\"ACCOUNT\":\"STCUST\",\"TxTp\":\"DEBPMT\",\"DocNo\":\"PMT").append(i).append("\",\"Reference\":\"PMT").append(i)
                    .append("\",\"DrCr\":\"C\",\"Amount\":1,\"TranDate\":\"").append(today).append("\"}");
        }
        // The closing bracket ends the JSON array that began with the opening balance object.
        DeskFixture.storeInStandIn("DEBTXAN_SUMMARY", rows.append("]").toString());
        ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), online);
        DeskFixture.signIn(context, DeskFixture.CO, branch);

        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(DeskFixture.waitUntil(this::firstRunOver));

        // Summing STOLD's amounts shows the page-one opening line was saved exactly once: 500, not
        // 0 or 1000.
        try (Cursor balance = AccountDao.getInstance(context).db.rawQuery("SELECT SUM(Amount) FROM DEBTxan WHERE BRANCH=? AND Account='STOLD'", new String[]{branch})) {
            assertTrue(balance.moveToFirst());
            assertEquals(500.0, balance.getDouble(0), 0.001);
        }
    }

    @Test
    public void aServerThatAnswersSuccessWithoutRowsLetsTheStartUpImportFinish() throws Exception {
        // A server that answers every request with success but no RESULT array.
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        // Binding port 0 lets the system pick a free port; every path is answered 200 with CODE
        // "0" and no RESULT.
        server.createContext("/", exchange -> {
            byte[] body = "{\"CODE\":\"0\",\"MESSAGE\":\"OK\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8);
            // The length passed is the body's byte count, so the response is sent with a fixed
            // Content-Length.
            exchange.sendResponseHeaders(200, body.length);
            try (java.io.OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The finally block stops the server even when an assertion fails, so its port and threads
        // don't outlive the test.
        try {
            ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
            shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), online);
            DeskFixture.signIn(context);
            // The profile's phone field holds the address after the scheme, here the local
            // server's host and port; the profile is then saved and AppGlobals.settings replaced
            // with a new CloudApi.
            unnamed.AppGlobals.client.phone = "127.0.0.1:" + server.getAddress().getPort() + "/";
            unnamed.HubDatabase.getInstance(context).saveAppProfile(unnamed.AppGlobals.client);
            unnamed.AppGlobals.settings = new unnamed.CloudApi();

            Robolectric.buildActivity(MainActivity.class).setup();

            assertTrue(DeskFixture.waitUntil(this::firstRunOver));
            // SUCCEEDED shows the success answers without rows let the import finish, with no
            // retry.
            assertEquals(WorkInfo.State.SUCCEEDED, startUpWork().get(0).getState());
        } finally {
            server.stop(0);
        }
    }

    /** The first run is over once WorkManager has taken its result (the worker's own running flag drops before that). */
    private boolean firstRunOver() {
        try {
            List<WorkInfo> work = startUpWork();
            // True only when the work exists, its first attempt has been counted and it is no
            // longer RUNNING; any error reading the work counts as not over yet, so the caller
            // keeps polling.
            return !work.isEmpty() && work.get(0).getRunAttemptCount() == 1 && work.get(0).getState() != WorkInfo.State.RUNNING;
        } catch (Exception e) {
            return false;
        }
    }
}
