package za.co.melsania.genesissystems.control.printers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import unnamed.AppGlobals;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.PrintJob;
import unnamed.PrintJobs;
import za.co.melsania.genesissystems.services.FreshWorkManager;
import za.co.melsania.genesissystems.services.StubListener;

/** The print queue: PrintWorker sends the queued jobs to the network printer of the settings. */
@RunWith(RobolectricTestRunner.class)
public class PrintWorkerTest {

    private Context context;
    private HubDatabase db;
    private Path printerDir;

    @Before
    public void startAfresh() throws Exception {
        FreshApp.reset();
        context = RuntimeEnvironment.getApplication();
        FreshWorkManager.start(context);
        db = HubDatabase.getInstance(context);
        printerDir = Files.createTempDirectory("printer");
    }

    /** The network printer of the settings (30 type, 31 host, 32 port), loaded as the app loads its settings. */
    private void networkPrinterAt(int port) {
        db.updateSysParamValue(30, "NET");
        db.updateSysParamValue(31, "127.0.0.1");
        db.updateSysParamValue(32, String.valueOf(port));
        AppGlobals.settingsMap = db.loadSysParams();
    }

    private ArrayList<PrintJob> queue(String... slips) {
        return queueFor("NET", slips);
    }

    private ArrayList<PrintJob> queueFor(String printerType, String... slips) {
        ArrayList<PrintJob> jobs = new ArrayList<>();
        for (int i = 0; i < slips.length; i++) {
            PrintJob job = new PrintJob();
            job.printerType = printerType;
            job.name = "slip_" + i;
            job.data = "\u001B@" + slips[i] + "\n\u001DV\u0001";
            jobs.add(job);
        }
        db.savePrintJobs(jobs);
        return jobs;
    }

    private List<String> printed() throws Exception {
        try (Stream<Path> files = Files.list(printerDir)) {
            List<String> jobs = new ArrayList<>();
            for (Path file : files.sorted().collect(Collectors.toList())) {
                jobs.add(new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1));
            }
            return jobs;
        }
    }

    private int count(String where) {
        return (int) android.database.DatabaseUtils.queryNumEntries(HubDatabase.getInstance(context).getDatabase(), "PrintJobs", where);
    }

    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @After
    public void letTheWorkersFinish() throws Exception {
        FreshWorkManager.stop(context);
    }

    @Test
    public void queuedSlipsReachTheNetworkPrinterAsItsCommands() throws Exception {
        networkPrinterAt(StubListener.start("PrinterListener", printerDir));
        queue("JOB 1001  Pump service\nTotal 450.00", "JOB 1002  Valve\nTotal 120.00");

        PrintJobs.enqueuePrint(context, null);
        await(() -> count(null) == 0);

        await(() -> {
            try {
                return printed().size() == 2;
            } catch (Exception e) {
                return false;
            }
        });
        List<String> printed = printed();
        assertEquals(2, printed.size());
        assertTrue(printed.contains("\u001B@JOB 1001  Pump service\nTotal 450.00\n\u001DV\u0001"));
        assertTrue(printed.contains("\u001B@JOB 1002  Valve\nTotal 120.00\n\u001DV\u0001"));
        assertEquals(0, count(null));
    }

    @Test
    public void anUnreachablePrinterKeepsTheJobsWithTheError() throws Exception {
        networkPrinterAt(StubListener.closedPort());
        queue("JOB 1003", "JOB 1004");

        PrintJobs.enqueuePrint(context, null);
        await(() -> count("JOB_STATUS='ERROR'") == 2);

        assertEquals(2, count("JOB_STATUS='ERROR'"));
        try (android.database.Cursor cursor = HubDatabase.getInstance(context).getDatabase()
                .rawQuery("SELECT JOB_STATUS_MESSAGE FROM PrintJobs", null)) {
            cursor.moveToFirst();
            assertTrue(cursor.getString(0), cursor.getString(0).startsWith("ERR:ERROR:"));
            assertTrue(cursor.getString(0), cursor.getString(0).contains("refused"));
        }
    }

    @Test
    public void printingForOneDeviceLeavesTheOtherPrintersJobsWaiting() throws Exception {
        networkPrinterAt(StubListener.start("PrinterListener", printerDir));
        queueFor("BT", "JOB 1005 for the Bluetooth printer");
        queue("JOB 1006 for the network printer");

        PrintJobs.enqueuePrint(context, "NET");
        await(() -> count("PRINTER_TYPE='NET'") == 0);
        await(() -> {
            try {
                return printed().size() == 1;
            } catch (Exception e) {
                return false;
            }
        });

        List<String> printed = printed();
        assertEquals(1, printed.size());
        assertTrue(printed.get(0).contains("JOB 1006"));
        assertEquals(1, count("PRINTER_TYPE='BT' AND JOB_STATUS='0'"));
    }
}
