/*
 * Runs one till-master action for TillMastersFragment as a Callable, with the action chosen by
 * kind: saving the record, exporting the cash-up as a spreadsheet, a PDF or both, building a
 * printable receipt or plain text, or printing a daily Z reading. Every branch reads the record's
 * title, subtitle, label and startTime and queries the fragment's database, barcodeScanner and
 * departmentRepository. What call returns depends on the kind (a status SparseArray, a File, a
 * StringBuilder or whatever buildCashUpReceipt builds), so a caller has to know which kind it
 * created. Most failures are caught inside the branch and become an empty, null or error result
 * instead of an exception.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import za.co.melsania.genesissystems.views.ui.TillMastersFragment;

public final class TillMasterTask implements Callable {
    public final TillMastersFragment fragment;
    public final RecordEntry params;
    /**
     * Selects the branch in call: 0 to 5 pick the actions there, and any other value runs
     * generateCashUpSheets.
     */
    public final byte kind;


    /**
     * This constructor always sets kind 6, so its tasks take the default branch and write both the
     * PDF and the spreadsheet.
     */
    public TillMasterTask(TillMastersFragment tillMastersFragment, RecordEntry tillMaster, String str, String str2, String str3) {
        this.kind = 6;
        this.fragment = tillMastersFragment;
        this.params = tillMaster;
    }

    @Override
    public final Object call() {
        byte b = this.kind;
        RecordEntry tillMaster = this.params;
        TillMastersFragment baseFragment = this.fragment;
        switch (b) {
            case 0: {
                SparseArray sparseArray = new SparseArray();
                try {
                    // updateTillMaster's boolean decides the status: on success the change is
                    // logged with table "TILL", action "UPDATE" and the record's title, subtitle,
                    // label and startTime, and slots 0 and 1 become "0" and "Done"; on failure
                    // slot 0 is empty and slot 1 holds a retry message.
                    if (baseFragment.database.updateTillMaster(tillMaster)) {
                        baseFragment.database.logTableChange(tillMaster.title, tillMaster.subtitle, "TILL", "UPDATE", "", tillMaster.label, "", "", "", String.valueOf(tillMaster.startTime), "");
                        sparseArray.append(0, "0");
                        sparseArray.append(1, "Done");
                    } else {
                        sparseArray.append(0, "");
                        sparseArray.append(1, "Couldn't save Till Master. Please try again.");
                    }
                } catch (Exception e6) {
                    // An exception goes into the same status array through ErrorLogger.putError
                    // with keys 0 and 1, so the caller still gets a SparseArray back.
                    ErrorLogger.putError(sparseArray, 0, "", e6, 1);
                }
                return sparseArray;
            }
            case 1:
                try {
                    // The name is fixed by startTime, e.g. 1700 gives CASHUP_1700_SHEETS.xlsx in
                    // excelDir, so exporting the same till again replaces the file's content.
                    File sheets = new File(AppGlobals.excelDir, "CASHUP_" + tillMaster.startTime + "_SHEETS.xlsx");
                    // The resources close in reverse order, stream before workbook, even when
                    // write throws.
                    try (XSSFWorkbook book = ReportGenerator.buildCashUpSummary(baseFragment.salesSyncListener, baseFragment.database, baseFragment.barcodeScanner, baseFragment.departmentRepository, tillMaster);
                         FileOutputStream out = new FileOutputStream(sheets)) {
                        book.write(out);
                    }
                    return sheets;
                } catch (Exception e) {
                    e.fillInStackTrace();
                    return null;
                }
            case 2: {
                // The time is taken before the report is built so that ReportJob.newest can find
                // the file written after it.
                long started = System.currentTimeMillis();
                try {
                    Branch branch = baseFragment.database.findBranch(tillMaster.title, tillMaster.subtitle);
                    // Two separate totals over the same till and start time, from sumTillCashback
                    // and sumTillCashbackFees, both with empty filter arrays.
                    double totalBasePrice = baseFragment.barcodeScanner.sumTillCashback(tillMaster.title, tillMaster.subtitle, tillMaster.label, tillMaster.startTime, new String[0], new String[0]);
                    double totalCashbackAmount = baseFragment.barcodeScanner.sumTillCashbackFees(tillMaster.title, tillMaster.subtitle, tillMaster.label, tillMaster.startTime, new String[0], new String[0]);
                    // Payouts are fetched twice, once with an empty type and once with "POSDBR",
                    // and both lists go to the report.
                    ArrayList searchPosPayouts = baseFragment.barcodeScanner.searchPosPayouts(tillMaster.title, tillMaster.subtitle, tillMaster.label, tillMaster.startTime, "", new HashMap());
                    ArrayList searchPosPayouts2 = baseFragment.barcodeScanner.searchPosPayouts(tillMaster.title, tillMaster.subtitle, tillMaster.label, tillMaster.startTime, "POSDBR", new HashMap());
                    // The path argument here is an empty string, whereas generateCashUpSheets
                    // passes a file path under pdfDir.
                    ReportGenerator.buildCashUpReport(baseFragment.hostActivity, baseFragment.database, baseFragment.barcodeScanner, baseFragment.departmentRepository, "", branch, tillMaster, searchPosPayouts, searchPosPayouts2, totalBasePrice, totalCashbackAmount);
                } catch (Exception e10) {
                    // The failure is swallowed and the file lookup below still runs.
                    e10.fillInStackTrace();
                }
                // The PDF the report was saved as (its name carries the time it was written).
                return ReportJob.newest("gen_CASHUP_", started);
            }
            case 3: {
                StringBuilder stringBuilder = new StringBuilder();
                Bitmap bitmap;
                try {
                    // Chooses the receipt image: a non-empty setting 956 means no image; otherwise
                    // an empty setting 987 tries the cached image first, while a non-empty one
                    // loads it straight from the server URL.
                    if (!AppUtils.getString(AppGlobals.settingsMap, 956).equalsIgnoreCase("")) {
                        bitmap = null;
                    } else if (AppUtils.getString(AppGlobals.settingsMap, 987).equalsIgnoreCase("")) {
                        CachedImage cachedImage = baseFragment.itemSink.findImage(tillMaster.title, tillMaster.subtitle);
                        // A cached image with data is decoded through decodeBitmap with both size
                        // arguments set to 800.
                        if (cachedImage != null && cachedImage.imageData.length > 0) {
                            bitmap = AppUtils.decodeBitmap(800, cachedImage.imageData, 800);
                        } else {
                            // With no usable cache entry, an ActionRunnable for this company and
                            // branch's IMAGESMALL request runs on the fragment's executor and the
                            // image is also loaded directly for this receipt; without a client,
                            // neither happens and no image is used.
                            CachedImage request = new CachedImage();
                            request.companyCode = tillMaster.title;
                            request.branchCode = tillMaster.subtitle;
                            request.imageType = "IMAGESMALL";
                            if (AppGlobals.client != null) {
                                baseFragment.executor.execute(new ActionRunnable(baseFragment, request, (byte) 13));
                                // The URL carries the account id, the IMAGESMALL type with h=100,
                                // the client's prefix and country code joined together, and its
                                // suburb as the branch.
                                String url = AppGlobals.settings.baseUrl + "V2/LOCAL-IMAGE/" + AppGlobals.accountId + "/IMAGESMALL?h=100";
                                bitmap = AppUtils.loadBitmap(url + "&client=" + AppGlobals.client.clientPrefix + "" + AppGlobals.client.countryCode + "&branch=" + AppGlobals.client.suburb);
                            } else {
                                bitmap = null;
                            }
                        }
                    } else {
                        String url = AppGlobals.settings.baseUrl + "V2/LOCAL-IMAGE/" + AppGlobals.accountId + "/IMAGESMALL?h=100";
                        bitmap = AppUtils.loadBitmap(url + "&client=" + AppGlobals.client.clientPrefix + "" + AppGlobals.client.countryCode + "&branch=" + AppGlobals.client.suburb);
                    }
                } catch (Exception e16) {
                    e16.fillInStackTrace();
                    bitmap = null;
                }
                try {
                    Branch branch = baseFragment.database.findBranch(tillMaster.title, tillMaster.subtitle);
                    double totalBasePrice = baseFragment.barcodeScanner.sumTillCashback(tillMaster.title, tillMaster.subtitle, tillMaster.label, tillMaster.startTime, new String[0], new String[0]);
                    double totalCashbackAmount = baseFragment.barcodeScanner.sumTillCashbackFees(tillMaster.title, tillMaster.subtitle, tillMaster.label, tillMaster.startTime, new String[0], new String[0]);
                    ArrayList searchPosPayouts = baseFragment.barcodeScanner.searchPosPayouts(tillMaster.title, tillMaster.subtitle, tillMaster.label, tillMaster.startTime, "", new HashMap());
                    ArrayList searchPosPayouts2 = baseFragment.barcodeScanner.searchPosPayouts(tillMaster.title, tillMaster.subtitle, tillMaster.label, tillMaster.startTime, "POSDBR", new HashMap());
                    HubDatabase hubDatabase = baseFragment.database;
                    ArrayList posPayouts = hubDatabase.getPosTillPickups(tillMaster.title, tillMaster.startTime, tillMaster.subtitle, tillMaster.label);
                    // On success the receipt built by lazyView is returned; if any lookup throws,
                    // the empty StringBuilder below is returned instead.
                    return baseFragment.lazyView.buildCashUpReceipt(baseFragment.database, baseFragment.barcodeScanner, baseFragment.departmentRepository, bitmap, tillMaster, branch, searchPosPayouts, searchPosPayouts2, posPayouts, totalBasePrice, totalCashbackAmount);
                } catch (Exception e17) {
                    e17.fillInStackTrace();
                }
                return stringBuilder;
            }
            case 4: {
                // Starts empty so that a failure anywhere in the block returns an empty text.
                StringBuilder stringBuilder4 = new StringBuilder();
                try {
                    Branch findBranch = baseFragment.database.findBranch(tillMaster.title, tillMaster.subtitle);
                    double totalBasePrice = baseFragment.barcodeScanner.sumTillCashback(tillMaster.title, tillMaster.subtitle, tillMaster.label, tillMaster.startTime, new String[0], new String[0]);
                    ArrayList searchPosPayouts = baseFragment.barcodeScanner.searchPosPayouts(tillMaster.title, tillMaster.subtitle, tillMaster.label, tillMaster.startTime, "", new HashMap());
                    ArrayList searchPosPayouts3 = baseFragment.barcodeScanner.searchPosPayouts(tillMaster.title, tillMaster.subtitle, tillMaster.label, tillMaster.startTime, "POSDBR", new HashMap());
                    ArrayList posPayouts = baseFragment.database.getPosTillPickups(tillMaster.title, tillMaster.startTime, tillMaster.subtitle, tillMaster.label);
                    ActivityLoader activityLoader = baseFragment.lazyView;
                    DocumentDb documentDb = baseFragment.barcodeScanner;
                    StockDatabase stockDatabase = baseFragment.departmentRepository;
                    // getClass makes a null lazyView throw here, before the static call, which
                    // leaves the result empty.
                    activityLoader.getClass();
                    // Unlike the receipt and the PDF, the text uses only the sumTillCashback
                    // total, not the fees.
                    stringBuilder4 = ActivityLoader.buildCashUpText(documentDb, stockDatabase, tillMaster, findBranch, searchPosPayouts, searchPosPayouts3, posPayouts, totalBasePrice);
                } catch (Exception e18) {
                    e18.fillInStackTrace();
                }
                return stringBuilder4;
            }
            case 5: {
                // As in kind 2, the time is taken first; the Z reading is built from the same till
                // data and printed, then the newest gen_DAILYZ_ file written since then is
                // returned.
                long started = System.currentTimeMillis();
                try {
                    Branch branch2 = baseFragment.database.findBranch(tillMaster.title, tillMaster.subtitle);
                    double totalBasePrice3 = baseFragment.barcodeScanner.sumTillCashback(tillMaster.title, tillMaster.subtitle, tillMaster.label, tillMaster.startTime, new String[0], new String[0]);
                    ArrayList searchPosPayouts4 = baseFragment.barcodeScanner.searchPosPayouts(tillMaster.title, tillMaster.subtitle, tillMaster.label, tillMaster.startTime, "", new HashMap());
                    ArrayList searchPosPayouts5 = baseFragment.barcodeScanner.searchPosPayouts(tillMaster.title, tillMaster.subtitle, tillMaster.label, tillMaster.startTime, "POSDBR", new HashMap());
                    ArrayList posTillPickups = baseFragment.database.getPosTillPickups(tillMaster.title, tillMaster.startTime, tillMaster.subtitle, tillMaster.label);
                    ActivityLoader activityLoader2 = baseFragment.lazyView;
                    DocumentDb documentDb2 = baseFragment.barcodeScanner;
                    StockDatabase stockDatabase2 = baseFragment.departmentRepository;
                    activityLoader2.getClass();
                    DailyZReading r = ActivityLoader.buildZReport(documentDb2, stockDatabase2, tillMaster, branch2, searchPosPayouts4, searchPosPayouts5, posTillPickups, totalBasePrice3);
                    ReportGenerator.printZReport(baseFragment.hostActivity, branch2, tillMaster, r);
                } catch (Exception e20) {
                    e20.fillInStackTrace();
                }
                return ReportJob.newest("gen_DAILYZ_", started);
            }
            default:
                // Reached for kind 6 and any other value outside 0 to 5.
                return generateCashUpSheets(tillMaster);
        }
    }


    /**
     * Writes the cash-up PDF and then the spreadsheet under fixed names built from startTime,
     * deleting any existing file first, and reports the outcome as a SparseArray: "0" and "Done"
     * in slots 0 and 1, or the error through ErrorLogger.putError. An exception in the PDF step
     * skips the spreadsheet.
     */
    private SparseArray generateCashUpSheets(RecordEntry tillMaster) {
        TillMastersFragment baseFragment = this.fragment;
        SparseArray sparseArray = new SparseArray();
        try {
            String.valueOf(tillMaster.startTime);
            AppGlobals.dateFormat.format(new Date());
            AppGlobals.timeFormat.format(new Date());
            Branch branch2 = baseFragment.database.findBranch(tillMaster.title, tillMaster.subtitle);
            double totalCashbackAmount2 = baseFragment.barcodeScanner.sumTillCashbackFees(tillMaster.title, tillMaster.subtitle, tillMaster.label, tillMaster.startTime, new String[0], new String[0]);
            ArrayList searchPosPayouts3 = baseFragment.barcodeScanner.searchPosPayouts(tillMaster.title, tillMaster.subtitle, tillMaster.label, tillMaster.startTime, "", new HashMap());
            ArrayList searchPosPayouts4 = baseFragment.barcodeScanner.searchPosPayouts(tillMaster.title, tillMaster.subtitle, tillMaster.label, tillMaster.startTime, "POSDBR", new HashMap());
            // e.g. startTime 1700 gives CASHUP_1700.pdf in pdfDir.
            String str3 = "CASHUP_" + tillMaster.startTime + ".pdf";
            File file = new File(AppGlobals.pdfDir, str3);
            try {
                // A failed delete is caught on its own, so generation goes on and the report is
                // still given the same path.
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e2) {
                e2.fillInStackTrace();
            }
            double totalBasePrice = baseFragment.barcodeScanner.sumTillCashback(tillMaster.title, tillMaster.subtitle, tillMaster.label, tillMaster.startTime, new String[0], new String[0]);
            ReportGenerator.buildCashUpReport(baseFragment.hostActivity, baseFragment.database, baseFragment.barcodeScanner, baseFragment.departmentRepository, file.getPath(), branch2, tillMaster, searchPosPayouts3, searchPosPayouts4, totalBasePrice, totalCashbackAmount2);

            String str9 = "CASHUP_" + tillMaster.startTime + "_SHEETS.xlsx";
            File file2 = new File(AppGlobals.excelDir, str9);
            try {
                if (file2.exists()) {
                    file2.delete();
                }
            } catch (Exception e6) {
                e6.fillInStackTrace();
            }
            DocStats docStats = baseFragment.salesSyncListener;
            HubDatabase hubDatabase = baseFragment.database;
            DocumentDb documentDb = baseFragment.barcodeScanner;
            StockDatabase stockDatabase = baseFragment.departmentRepository;
            file2.getPath();
            // Closed in reverse order, stream then workbook; a write failure reaches the outer
            // catch and becomes an error status.
            try (XSSFWorkbook book = ReportGenerator.buildCashUpSummary(docStats, hubDatabase, documentDb, stockDatabase, tillMaster);
                 FileOutputStream out = new FileOutputStream(file2)) {
                book.write(out);
            }
            sparseArray.append(0, "0");
            sparseArray.append(1, "Done");
            return sparseArray;
        } catch (Exception e9) {
            ErrorLogger.putError(e9, sparseArray, 0, "", 1);
            return sparseArray;
        }
    }

    /**
     * kind 0 to 5 select the actions in call; any other value writes both the PDF and the
     * spreadsheet.
     */
    public TillMasterTask(TillMastersFragment tillMastersFragment, RecordEntry tillMaster, byte kind) {
        this.kind = kind;
        this.fragment = tillMastersFragment;
        this.params = tillMaster;
    }

}
