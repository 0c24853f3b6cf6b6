/*
 * Robolectric tests that drive MailService against a local SMTP stub, which saves each mail it
 * accepts as a file in a temporary directory. Each test first builds a known app state: a faked
 * online network, a saved site profile and the user's preferences. It then queues MailTrigger rows
 * through HubDatabase, starts the service once and waits for its executor to finish. Results are
 * read back two ways: from the stub's kept files and from each row's STATUS column. One test sets
 * the mail server through the settings screen; the other writes a port with no listener straight
 * into parameters 401 and 402.
 */
package za.co.melsania.genesissystems.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.solrinix.genservicedesk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.MailTrigger;
import unnamed.SiteInfo;

/** The mail service: each start sends the queued mails to the mail server of the settings. */
@RunWith(RobolectricTestRunner.class)
public class MailServiceTest {

    private Context context;
    private HubDatabase db;
    /**
     * Fresh per test, so the count of kept mails starts at zero; keptMails reads the stub's output
     * from here.
     */
    private Path mailDir;

    @Before
    public void startAfresh() throws Exception {
        FreshApp.reset();
        context = RuntimeEnvironment.getApplication();
        ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Gives the active network the internet capability, so connectivity checks made through
        // ConnectivityManager read the device as online.
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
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
        // commit() writes synchronously, so the app id, user code and user id are stored before
        // the service can read them.
        context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
                .putString("APP_ID", profile.code).putString("USERCODE", "TECH01").putString("USERID", "7").commit();
        mailDir = Files.createTempDirectory("mail");
    }

    /**
     * Saves one pending row with status "0" and returns the same object. Callers later use its id
     * to find the row, so saveMailTrigger must set it. The recipient is part of the subject, so
     * each mail can be told apart in the joined output.
     */
    private MailTrigger queue(String to, String body) {
        MailTrigger mail = new MailTrigger();
        mail.documentType = "INVOICE";
        mail.reference = "INV 7";
        mail.toAddresses = to;
        mail.ccAddresses = "";
        mail.senderAddress = "desk@example.com";
        mail.senderName = "Service Desk";
        mail.subject = "Your invoice " + to;
        mail.body = body;
        mail.status = "0";
        db.saveMailTrigger(mail);
        return mail;
    }

    private String status(int id) {
        // Reads STATUS directly by RECID and returns null when no row matches; try-with-resources
        // closes the cursor on either path.
        try (Cursor cursor = HubDatabase.getInstance(context).getDatabase().rawQuery("SELECT STATUS FROM MailTrigger WHERE RECID=?", new String[]{String.valueOf(id)})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    private List<String> keptMails() throws Exception {
        try (Stream<Path> files = Files.list(mailDir)) {
            List<String> mails = new ArrayList<>();
            // Sorting gives a stable order across runs, and each file is decoded as UTF-8; if
            // nothing arrived, the result is an empty list.
            for (Path file : files.sorted().collect(Collectors.toList())) {
                mails.add(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
            }
            return mails;
        }
    }

    /** Starts the service as the system does and waits for its run to end. */
    private void runService() throws Exception {
        // create() then startCommand(0, 1) runs onCreate and onStartCommand with no flags and
        // start id 1, as a real start would.
        ServiceController<MailService> service = Robolectric.buildService(MailService.class).create().startCommand(0, 1);
        // shutdown() lets tasks already submitted finish but accepts no new ones, so
        // awaitTermination returns true only once the mail run has ended; a run longer than 60
        // seconds fails the test.
        service.get().executor.shutdown();
        assertTrue(service.get().executor.awaitTermination(60, java.util.concurrent.TimeUnit.SECONDS));
    }

    @Test
    public void aStartSendsTheQueuedMailsToTheEmailSectionsServer() throws Exception {
        // The mail server set on the settings' Email section (General page), as a user sets it.
        za.co.melsania.genesissystems.views.ui.SettingsScreen.signedIn();
        za.co.melsania.genesissystems.views.ui.generalsettings.GeneralSettingsFragment general = za.co.melsania.genesissystems.views.ui.SettingsScreen
                .openFromDashboard(za.co.melsania.genesissystems.views.ui.SettingsScreen.open(), R.id.btnGeneral);
        // Host and port go through the General settings fragment and its OK button rather than the
        // database, so the save path of that screen is exercised too.
        general.activateEmailSwitch.setChecked(true);
        general.smtpHostField.setText("127.0.0.1");
        // StubListener.start returns the port the stub listens on, which is typed into the field
        // as text.
        general.smtpPortField.setText(String.valueOf(StubListener.start("SmtpListener", mailDir)));
        general.requireView().findViewById(R.id.btnOk_MAIL).performClick();
        za.co.melsania.genesissystems.views.ui.SettingsScreen.idle();
        MailTrigger first = queue("anna@example.com", "<p>Invoice 7</p>");
        MailTrigger second = queue("ben@example.com", "<p>Invoice 8</p>");

        runService();

        List<String> mails = keptMails();
        // Two queued rows must give exactly two kept files; the subject assertion prints all mail
        // text if it fails.
        assertEquals(2, mails.size());
        String all = String.join("\n", mails);
        assertTrue(all.contains("anna@example.com"));
        assertTrue(all.contains("Invoice 8"));
        assertTrue(all, all.contains("Subject: Your invoice anna@example.com"));
        // Status "5" on both rows is what a successful run leaves behind.
        assertEquals("5", status(first.id));
        assertEquals("5", status(second.id));
    }

    @Test
    public void withTheMailServerDownTheMailsStayQueued() throws Exception {
        // Parameter 401 takes the host and 402 the port as text; with nothing listening on that
        // port, every connection attempt is refused.
        db.updateSysParamValue(401, "127.0.0.1");
        db.updateSysParamValue(402, String.valueOf(StubListener.closedPort()));
        MailTrigger first = queue("anna@example.com", "<p>Invoice 7</p>");
        MailTrigger second = queue("ben@example.com", "<p>Invoice 8</p>");

        runService();

        // Both rows keep status "0", so a failed connection leaves the mails queued for a later
        // start.
        assertEquals("0", status(first.id));
        assertEquals("0", status(second.id));
    }
}
