/*
 * Robolectric tests of the boot path for queued mail: a boot-completed intent goes to
 * BootReceiver, and the test polls the database until MailWorker's outcome shows in the
 * MailTrigger rows. Setup resets the app and starts a fresh WorkManager. It also fakes an online
 * network, stores the profile and preferences, and points parameters 401 and 402 at an SMTP stub
 * that saves each accepted mail in a temporary directory. Because the work runs on other threads,
 * every test waits through await, which idles the main looper between checks. Some tests also wait
 * for MailWorker.running to clear before asserting. The @After step stops the WorkManager that
 * setup started.
 */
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

import com.solrinix.genservicedesk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import androidx.work.WorkManager;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.MailTrigger;
import unnamed.SiteInfo;

/** Queued mail: after a boot, MailWorker sends the waiting mails to the mail server of the settings. */
@RunWith(RobolectricTestRunner.class)
public class MailWorkerTest {

    private Context context;
    private HubDatabase db;
    private Path mailDir;

    @Before
    public void startAfresh() throws Exception {
        FreshApp.reset();
        context = RuntimeEnvironment.getApplication();
        FreshWorkManager.start(context);
        ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Marks the active network as having internet, so connectivity checks through
        // ConnectivityManager report the device as online.
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), online);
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
        mailDir = Files.createTempDirectory("mail");
        // One stub per test. Its port is stored as text in parameter 402 and the loopback host in
        // 401; a test needing a different server overwrites 402.
        int port = StubListener.start("SmtpListener", mailDir);
        db.updateSysParamValue(401, "127.0.0.1");
        db.updateSysParamValue(402, String.valueOf(port));
    }

    /**
     * Saves a pending row with status "0" and returns it with the id the tests use to read it
     * back. toAddresses may hold several comma-separated addresses, as the first test shows.
     */
    private MailTrigger queue(String to, String body) {
        MailTrigger mail = new MailTrigger();
        mail.documentType = "REPORT";
        mail.reference = "PICKUP 1[T1]";
        mail.toAddresses = to;
        mail.senderAddress = "desk@example.com";
        mail.senderName = "Service Desk";
        mail.subject = "Report for " + to;
        mail.body = body;
        mail.status = "0";
        db.saveMailTrigger(mail);
        return mail;
    }

    private MailTrigger stored(int id) {
        // Rebuilds the whole row through HubDatabase.readMailTrigger, so status, errorText and
        // processedBy are read from one object; returns null if no row has that RECID.
        try (Cursor cursor = HubDatabase.getInstance(context).getDatabase().rawQuery("SELECT * FROM MailTrigger WHERE RECID=?", new String[]{String.valueOf(id)})) {
            return cursor.moveToFirst() ? HubDatabase.readMailTrigger(cursor) : null;
        }
    }

    private List<String> keptMails() throws Exception {
        try (Stream<Path> files = Files.list(mailDir)) {
            List<String> mails = new ArrayList<>();
            for (Path file : files.sorted().collect(Collectors.toList())) {
                mails.add(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
            }
            return mails;
        }
    }

    /**
     * Checks the condition up to 400 times, idling the main looper and sleeping 50 ms each round.
     * It gives up after about 20 seconds without failing, leaving the assertions that follow to
     * report the state reached.
     */
    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private void boot() {
        // Delivers the boot-completed broadcast straight to a new BootReceiver, since Robolectric
        // sends no boot broadcast on its own.
        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
    }

    @After
    public void letTheWorkersFinish() throws Exception {
        // Pairs with the FreshWorkManager.start in setup, so each test's work manager is stopped
        // before the next test resets the app.
        FreshWorkManager.stop(context);
    }

    @Test
    public void afterBootTheQueuedMailsReachTheMailServer() throws Exception {
        MailTrigger first = queue("anna@example.com", "<p>Job 1 closed</p>");
        MailTrigger second = queue("ben@example.com, carl@example.com", "<p>Job 2 closed</p>");

        boot();
        // Only the second mail is awaited; the assertions then expect the first to be finished as
        // well.
        await(() -> "5".equals(stored(second.id).status));

        List<String> mails = keptMails();
        // The two-recipient mail still arrives as one file, so two rows give two files.
        assertEquals(2, mails.size());
        String all = String.join("\n", mails);
        assertTrue(all.contains("anna@example.com"));
        assertTrue(all.contains("carl@example.com"));
        assertTrue(all.contains("Job 2 closed"));
        assertTrue(all, all.contains("Subject: Report for anna@example.com"));
        // The From header joins senderName and senderAddress as "name <address>".
        assertTrue(all, all.contains("From: Service Desk <desk@example.com>"));
        assertEquals("5", stored(first.id).status);
        // On success, errorText holds a note naming the recipient, and processedBy is set to
        // "SYS".
        assertEquals("Email sent to anna@example.com", stored(first.id).errorText);
        assertEquals("SYS", stored(second.id).processedBy);
    }

    @Test
    public void aRecipientTheServerRefusesIsNotSentAndIsQueuedAgainWithItsReason() throws Exception {
        MailTrigger refused = queue("nobody", "<p>Nowhere</p>");

        boot();
        // First wait for a reason to be written, then for the running flag to clear, so the status
        // and TRIES read afterwards are no longer changing.
        await(() -> stored(refused.id).errorText != null && !stored(refused.id).errorText.isEmpty());
        await(() -> !MailWorker.running.get());

        assertTrue(keptMails().isEmpty());
        assertTrue(stored(refused.id).errorText, stored(refused.id).errorText.startsWith("Error: Invalid Addresses"));
        // failed ("2"), then waiting again for the next run
        assertEquals("0", stored(refused.id).status);
        // TRIES is read with a raw query; one refused run counts as exactly one try.
        try (Cursor cursor = db.getDatabase().rawQuery("SELECT TRIES FROM MailTrigger WHERE RECID=?", new String[]{String.valueOf(refused.id)})) {
            assertTrue(cursor.moveToFirst());
            assertEquals(1, cursor.getInt(0));
        }
    }

    @Test
    public void aReportWhoseAttachmentIsMissingIsDroppedUnsent() throws Exception {
        MailTrigger report = queue("anna@example.com", "<p>Report</p>");
        // The row is saved a second time with attachments required and a path to a file that does
        // not exist in the cache directory.
        report.attachmentsRequired = "Y";
        report.attachmentPath1 = new File(context.getCacheDir(), "gone.pdf").getAbsolutePath();
        db.saveMailTrigger(report);

        boot();
        // Status "9" plus the fixed message marks the row as dropped, and the stub receives
        // nothing.
        await(() -> "9".equals(stored(report.id).status));

        assertEquals("9", stored(report.id).status);
        assertEquals("The report attachments are missing.", stored(report.id).errorText);
        assertTrue(keptMails().isEmpty());
    }

    @Test
    public void aMailBeingSentWhenTheWorkIsStoppedStillHasItsResultSaved() throws Exception {
        MailTrigger mail = queue("anna@example.com", "<p>Job 4 closed</p>");
        // A bare socket on a free loopback port with a backlog of 1 stands in for the mail server.
        // It accepts the connection but never answers, so the send stays in progress.
        try (ServerSocket mailServer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            db.updateSysParamValue(402, String.valueOf(mailServer.getLocalPort()));
            // accept() gives up after 20 seconds, so a worker that never connects makes
            // sending.get() throw rather than hang the test.
            mailServer.setSoTimeout(20000);
            // accept() runs on its own thread through a FutureTask; isDone turns true once the
            // worker has connected.
            FutureTask<Socket> sending = new FutureTask<>(mailServer::accept);
            new Thread(sending).start();
            boot();
            await(sending::isDone);
            // The mail is on its way when WorkManager stops the work; the server then hangs up.
            try (Socket connection = sending.get()) {
                // The cancel is awaited through its Operation result while the connection is still
                // open. Leaving the try block then closes the socket under the worker.
                WorkManager.getInstance(context).cancelAllWork().getResult().get();
            }
        }
        await(() -> !MailWorker.running.get());

        // Even though the work was stopped mid-send, the row is marked by "SYS" and carries an
        // "Error: " reason.
        assertEquals("SYS", stored(mail.id).processedBy);
        assertTrue(stored(mail.id).errorText, stored(mail.id).errorText.startsWith("Error: "));
    }

    @Test
    public void theMailRunLeavesTheSharedDatabaseOpenForTheOtherHolders() throws Exception {
        MailTrigger mail = queue("anna@example.com", "<p>Job 3 closed</p>");
        // Taken before the run, the way a long-lived service would hold the shared instance.
        HubDatabase heldByAService = HubDatabase.getInstance(context);

        boot();
        await(() -> "5".equals(stored(mail.id).status));
        await(() -> !MailWorker.running.get());
        // The extra second lets anything the worker does after clearing its flag finish before the
        // held instance is used.
        Thread.sleep(1000);

        // A write to parameter 210, then a read back, both through the held instance, show it
        // still works after the mail run.
        assertTrue(heldByAService.updateSysParamValue(210, "2026/12/17 05:00:00"));
        assertEquals("2026/12/17 05:00:00", heldByAService.loadSysParams().get(210));
    }
}
