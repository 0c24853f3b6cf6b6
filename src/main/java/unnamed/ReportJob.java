/*
 * Builds one cash-up report: call first gathers the branch, the cashback totals and the pay-in and
 * pay-out lists that the kinds share, and the kind then decides whether a workbook, a PDF or text
 * for the printer is produced. Files are written under fixed names built from the cash-up number,
 * so running the job again replaces the earlier file. For the daily Z reading the generator picks
 * its own file name, so the job finds that file afterwards by prefix and modification time.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import za.co.melsania.genesissystems.views.TillHistoryActivity;

/**
 * The till-history menu's report jobs for one cash-up (TillHistoryMenuListener; the same reports
 * as TillMasterTask builds for the till masters list). kind 0: the cash-up sheets (File); 1: the cash-up report PDF (File); 2: the daily Z reading PDF (File);
 * 3: the Z reading slip text and 4: the till report receipt text (StringBuilder, for the printer).
 * The till record holds the company (title), branch (subtitle), till (label) and cash-up number
 * (startTime).
 */
public final class ReportJob implements Callable {
    public final TillHistoryActivity activity;
    public final RecordEntry till;
    public final byte kind;

    public ReportJob(TillHistoryActivity activity, RecordEntry till, byte kind) {
        this.activity = activity;
        this.till = till;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        TillHistoryActivity a = this.activity;
        RecordEntry t = this.till;
        Branch branch = a.displayPolicy.findBranch(t.title, t.subtitle);
        double cashback = a.barcodeScanner.sumTillCashback(t.title, t.subtitle, t.label, t.startTime, new String[0], new String[0]);
        double cashbackFees = a.barcodeScanner.sumTillCashbackFees(t.title, t.subtitle, t.label, t.startTime, new String[0], new String[0]);
        // The two lookups differ only in the type code: an empty code for the pay-ins and POSDBR
        // for the pay-outs.
        ArrayList payIns = a.barcodeScanner.searchPosPayouts(t.title, t.subtitle, t.label, t.startTime, "", new HashMap());
        ArrayList payOuts = a.barcodeScanner.searchPosPayouts(t.title, t.subtitle, t.label, t.startTime, "POSDBR", new HashMap());
        switch (kind) {
            case 0: {
                File sheets = new File(AppGlobals.excelDir, "CASHUP_" + t.startTime + "_SHEETS.xlsx");
                // For example, cash-up 42 always writes CASHUP_42_SHEETS.xlsx, so an earlier
                // export of the same cash-up is replaced.
                if (sheets.exists()) {
                    sheets.delete();
                }
                // try-with-resources closes both the stream and the workbook, even when write
                // throws.
                try (XSSFWorkbook book = ReportGenerator.buildCashUpSummary(a.scaleReader, a.displayPolicy, a.barcodeScanner, a.receiptPrinter, t);
                     FileOutputStream out = new FileOutputStream(sheets)) {
                    book.write(out);
                }
                return sheets;
            }
            case 1: {
                File pdf = new File(AppGlobals.pdfDir, "CASHUP_" + t.startTime + ".pdf");
                if (pdf.exists()) {
                    pdf.delete();
                }
                ReportGenerator.buildCashUpReport(a.hostActivity, a.displayPolicy, a.barcodeScanner, a.receiptPrinter, pdf.getPath(), branch, t, payIns, payOuts, cashback, cashbackFees);
                // The result is judged by the file: if the builder left no file at the path, the
                // job returns null instead of a File that does not exist.
                return pdf.exists() ? pdf : null;
            }
            case 2: {
                // The start time is taken before building, so that newest can tell this run's file
                // from older ones with the same prefix.
                long started = System.currentTimeMillis();
                ArrayList pickups = a.displayPolicy.getPosTillPickups(t.title, t.startTime, t.subtitle, t.label);
                DailyZReading z = ActivityLoader.buildZReport(a.barcodeScanner, a.receiptPrinter, t, branch, payIns, payOuts, pickups, cashback);
                ReportGenerator.buildDailyZReport(a.hostActivity, branch, t, z);
                return newest("gen_DAILYZ_", started);
            }
            case 3: {
                ArrayList pickups = a.displayPolicy.getPosTillPickups(t.title, t.startTime, t.subtitle, t.label);
                return ActivityLoader.buildCashUpText(a.barcodeScanner, a.receiptPrinter, t, branch, payIns, payOuts, pickups, cashback);
            }
            // The logo is decoded only when the cached image has bytes; otherwise the receipt is
            // built with a null logo.
            default: {
                ArrayList pickups = a.displayPolicy.getPosTillPickups(t.title, t.startTime, t.subtitle, t.label);
                Bitmap logo = null;
                CachedImage image = LineActions.forContext(a.hostActivity).findImage(t.title, t.subtitle);
                if (image != null && image.imageData != null && image.imageData.length > 0) {
                    logo = AppUtils.decodeBitmap(800, image.imageData, 800);
                }
                return a.connection.buildCashUpReceipt(a.displayPolicy, a.barcodeScanner, a.receiptPrinter, logo, t, branch, payIns, payOuts, pickups, cashback, cashbackFees);
            }
        }
    }

    /** The PDF the generator has just written in the temp folder under this prefix, or null. */
    static File newest(String prefix, long notBefore) {
        // A missing temp folder or a failed listing leaves files null, and the method then returns
        // null.
        File[] files = AppGlobals.tempDir == null ? null : AppGlobals.tempDir.listFiles();
        File found = null;
        if (files != null) {
            for (File file : files) {
                // A file counts if it has the prefix and was modified no more than one second
                // before notBefore, and the latest of those wins; for example, notBefore 10000
                // accepts a file stamped 9000 but not one stamped 8999.
                if (file.getName().startsWith(prefix) && file.lastModified() >= notBefore - 1000L
                        && (found == null || file.lastModified() > found.lastModified())) {
                    found = file;
                }
            }
        }
        return found;
    }
}
