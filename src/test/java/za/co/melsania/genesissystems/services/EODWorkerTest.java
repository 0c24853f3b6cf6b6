/*
 * Boots the app under Robolectric with a fresh WorkManager and an internet-capable network, then
 * checks what the end-of-day worker leaves behind: whether the AppEOD status becomes "0" or stays
 * "1", which AppLogs rows and documents remain, the value saved under parameter 17, and the mails
 * with their workbook attachments. Each test seeds the hub database through the helpers, delivers
 * the boot broadcast, and then polls with await, because the workers run on background executors
 * rather than on the test thread.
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

import com.solrinix.genservicedesk.DeskFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import javax.mail.BodyPart;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import unnamed.AppGlobals;
import unnamed.AppPreferences;
import unnamed.Branch;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.ReportTemplate;

/**
 * End of day: after a boot, EODWorker runs the day's close inside the window of setting 934
 * against the stand-in server (the stored profile points at 127.0.0.1:18085), purges the logs
 * older than the retention days, and mails the day's sheet and its auto reports' to the branch.
 */
@RunWith(RobolectricTestRunner.class)
public class EODWorkerTest {

    private Context context;
    /**
     * Fetched only after FreshApp.reset and the new WorkManager are in place; every helper reads
     * and writes through it.
     */
    private HubDatabase db;

    @Before
    public void startAfresh() {
        // Runs before anything touches the application, so each test starts from the reset state.
        FreshApp.reset();
        context = RuntimeEnvironment.getApplication();
        // Installed before boot() so the work the boot enqueues lands in this test's WorkManager.
        FreshWorkManager.start(context);
        ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the active network as having internet capability, so any connectivity check made
        // by the app or WorkManager sees a connected device.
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
        // Stores the slot's hour and minute as HH:mm, so a Date at 14:05:37 local time becomes
        // "14:05"; passing new Date() therefore puts the end of day at the current minute.
        db.updateSysParamValue(934, new SimpleDateFormat("HH:mm", Locale.US).format(slot));
        DeskFixture.signIn(context);
    }

    private void log(String title, int daysAgo) {
        // insertAppLog stamps the row with the current time, and the UPDATE then backdates it:
        // datetime('now','localtime','-40 days') gives local time forty days ago. The UPDATE
        // matches on TITLE, so titles must be unique within a test, or other rows would be
        // backdated too.
        db.insertAppLog("I", title, title, title, "", "");
        db.getDatabase().execSQL("UPDATE AppLogs SET CREATED_DTO=datetime('now','localtime',?) WHERE TITLE=?",
                new Object[]{"-" + daysAgo + " days", title});
    }

    private List<String> logs() {
        List<String> titles = new ArrayList<>();
        // Sorting by title makes the list independent of insertion order, so it can be compared
        // with List.of.
        try (Cursor cursor = db.getDatabase().rawQuery("SELECT TITLE FROM AppLogs ORDER BY TITLE", null)) {
            while (cursor.moveToNext()) {
                titles.add(cursor.getString(0));
            }
        }
        return titles;
    }

    private String eodStatus() {
        try (Cursor cursor = db.getDatabase().rawQuery("SELECT STATUS FROM AppEOD", null)) {
            // Returns the STATUS of the first AppEOD row, or "" while the table is still empty, so
            // polling before the worker writes anything just keeps waiting.
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        }
    }

    /**
     * Polls up to 1200 times with a 50 ms sleep, about a minute in all, idling the main looper
     * each round so work posted to it runs. It returns false on timeout, so the caller's
     * assertTrue fails instead of hanging.
     */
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
        // Calls BootReceiver directly with the boot action; in these tests this is what starts the
        // workers.
        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
    }

    @Test
    public void inItsWindowTheEndOfDayClosesTheDayAndPurgesOldLogs() throws Exception {
        endOfDayAt(new Date());
        log("old sale", 40);
        log("old refund", 20);
        log("today's sale", 0);

        boot();
        // Status "0" marks the close as finished. After it, only the row logged today may remain,
        // so the rows dated both 40 and 20 days back must have been purged.
        assertTrue(await(() -> "0".equals(eodStatus())));

        assertEquals(List.of("today's sale"), logs());
        String saved = db.loadSysParams().get(17);
        // startsWith lets the saved value carry more after the date, and the saved value is the
        // failure message when it doesn't match.
        assertTrue(saved, saved.startsWith(new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date())));
    }

    @Test
    public void theEndOfDayPurgesAnOldDocumentButNotTodaysOfAnotherTypeWithItsNumber() throws Exception {
        endOfDayAt(new Date());
        android.database.sqlite.SQLiteDatabase docs = unnamed.DocumentDb.getInstance(context).database;
        // 40 * 86_400_000L is forty days in milliseconds, 3,456,000,000. That is above the int
        // maximum of 2,147,483,647, hence the long literal.
        String old = AppGlobals.dateFormat.format(new Date(System.currentTimeMillis() - 40 * 86_400_000L));
        // Two documents share DOCNO '5': a 40-day-old POSCSH and a POSASL dated today. Each gets
        // both a header row and a detail row.
        for (String[] doc : new String[][]{{"POSCSH", old}, {"POSASL", AppGlobals.dateFormat.format(new Date())}}) {
            Object[] row = {DeskFixture.CO, DeskFixture.BRANCH, doc[0], doc[1]};
            docs.execSQL("INSERT INTO DOCHeader (CO,BRANCH,TXTP,DOCNO,TRANDATE) VALUES (?,?,?,'5',?)", row);
            docs.execSQL("INSERT INTO DOCDetails (CO,BRANCH,TXTP,DOCNO,TRANDATE) VALUES (?,?,?,'5',?)", row);
        }

        boot();
        assertTrue(await(() -> "0".equals(eodStatus())));

        try (Cursor lines = docs.rawQuery("SELECT TXTP FROM DOCDetails WHERE DOCNO='5'", null)) {
            assertTrue(lines.moveToFirst());
            // Joining type and row count checks both at once. A purge keyed on DOCNO alone would
            // leave two lines or none, so a single POSASL line shows that type and date decided
            // the purge.
            assertEquals("POSASL 1", lines.getString(0) + " " + lines.getCount());
        }
    }

    /** The mails SmtpListener kept: each attached workbook by its file name, with the mail's recipients. */
    private static Map<String, XSSFWorkbook> attachedSheets(Path mailDir, List<String> recipients) throws Exception {
        // Parses each file in the folder as a MIME message, adds its first recipient to the
        // caller's list, and loads every part with a file name as an XSSF workbook. An attachment
        // with a name already in the map replaces the earlier one.
        Map<String, XSSFWorkbook> sheets = new HashMap<>();
        try (Stream<Path> files = Files.list(mailDir)) {
            // Casting the stream's iterator to an Iterable allows a plain for loop, so the checked
            // exceptions from MimeMessage and POI can propagate, which a forEach lambda would not
            // allow.
            for (Path file : (Iterable<Path>) files::iterator) {
                try (InputStream in = Files.newInputStream(file)) {
                    MimeMessage mail = new MimeMessage(null, in);
                    // Indexing [0] requires each kept mail to have at least one recipient.
                    recipients.add(String.valueOf(mail.getAllRecipients()[0]));
                    // The cast requires a multipart body, which a mail with attachments has.
                    Multipart parts = (Multipart) mail.getContent();
                    for (int i = 0; i < parts.getCount(); i++) {
                        BodyPart part = parts.getBodyPart(i);
                        if (part.getFileName() != null) {
                            sheets.put(part.getFileName(), new XSSFWorkbook(part.getInputStream()));
                        }
                    }
                }
            }
        }
        return sheets;
    }

    @Test
    public void theDaysSheetAndItsAutoReportsSheetAreMailedToTheBranch() throws Exception {
        Path mailDir = Files.createTempDirectory("mail");
        // Parameters 401 and 402 get the loopback host and the value StubListener.start returns.
        // Each mail that listener receives is written as a file into mailDir.
        db.updateSysParamValue(401, "127.0.0.1");
        db.updateSysParamValue(402, String.valueOf(StubListener.start("SmtpListener", mailDir)));
        endOfDayAt(new Date());
        // Company parameter 58 and the branch's address; the session as the job list sets it up.
        db.setSysParam(DeskFixture.CO, "", 58, "POS", "Y");
        Branch office = new Branch();
        office.companyCode = DeskFixture.CO;
        office.code = DeskFixture.BRANCH;
        office.name = "Head Office";
        office.email = "office@example.com";
        db.saveBranch(office);
        // Loaded after parameter 58 and the branch are saved, so AppGlobals picks them up.
        AppGlobals.loadStoreSettings(db, new AppPreferences(context));
        // Logged today, with a title that the report's LIKE 'Till%' query matches.
        log("Till T07 closed", 0);
        // A report chosen on Auto Reports as an End Of Day report.
        ReportTemplate report = new ReportTemplate();
        report.company = DeskFixture.CO;
        report.branch = DeskFixture.BRANCH;
        report.code = "DAYLOG";
        report.name = "Day Log";
        report.database = "CORE";
        report.rawQuery = "SELECT TITLE FROM AppLogs WHERE TITLE LIKE 'Till%'";
        db.saveReportTemplate(report);
        // Registers the template as an auto report under the "EOD" kind.
        db.saveAutoReport(DeskFixture.CO, DeskFixture.BRANCH, "DAYLOG", "EOD");

        boot();
        assertTrue(await(() -> "0".equals(eodStatus())));
        // MailWorker's next run: a boot starts it again at once.
        boot();
        // Waits for exactly two mail files, the day sheet and the auto report. A listing error
        // counts as not done yet.
        assertTrue(await(() -> {
            try (Stream<Path> mails = Files.list(mailDir)) {
                return mails.count() == 2;
            } catch (Exception e) {
                return false;
            }
        }));

        List<String> recipients = new ArrayList<>();
        Map<String, XSSFWorkbook> sheets = attachedSheets(mailDir, recipients);
        // Both mails go to the address saved on the branch.
        assertEquals(List.of("office@example.com", "office@example.com"), recipients);
        // The expected day-sheet name is built from the device id and today's compact date.
        String day = "EOD_" + AppGlobals.deviceId + "_" + AppGlobals.compactDateFormat.format(new Date()) + "_SHEET.xlsx";
        assertEquals(25, sheets.get(day).getSheet("Sales By Hour").getPhysicalNumberOfRows());
        // Row 1, cell 0 of the "Day Log" sheet must hold the title of the Till row logged above.
        assertEquals("Till T07 closed", sheets.get("REPORT_Day Log_DAYLOG_SHEETS.xlsx").getSheet("Day Log").getRow(1).getCell(0).getStringCellValue());
    }

    @Test
    public void outsideItsWindowTheEndOfDayLeavesTheDayOpen() throws Exception {
        // 2 * 3600_000L is 7,200,000 ms, so the stored end of day is two hours ahead and the boot
        // falls outside the window.
        endOfDayAt(new Date(System.currentTimeMillis() + 2 * 3600_000L));
        log("old sale", 40);

        boot();
        // Status "1" may be seen before the worker stops, so the condition also waits for
        // EODWorker.running to clear; only then can the assertions rule out a late purge.
        assertTrue(await(() -> "1".equals(eodStatus()) && !EODWorker.running.get()));

        assertEquals(List.of("old sale"), logs());
        // Parameter 17 must stay unset; the "" default covers a missing entry.
        assertEquals("", db.loadSysParams().get(17, ""));
    }
}
