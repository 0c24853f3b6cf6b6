/*
 * Runs a single report job when called, picked by the type byte. Every database and helper comes
 * from an AuthActivity, and every query key comes from a RecordEntry. Most branches first gather
 * the same inputs: the branch record from findBranch, a till cashback total and the POSDBP and
 * POSDBR entry lists, sometimes adding a fees total or till pickups. They then hand these to
 * ActivityLoader or ReportGenerator. Types 0, 2 and 4 work by side effect and return null, types 1
 * and 3 return built output, and any other type writes report files and returns a SparseArray.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.AuthActivity;

/**
 * Runs one of several report jobs chosen by type. Branch 1 and the default branch catch their own
 * exceptions, so a failure there shows up as an empty StringBuilder or a logged result array; the
 * other branches rethrow failures as unchecked exceptions.
 */
public final class ReportTask implements Callable<Object> {

    /**
     * Supplies every database and helper the branches use; each branch dereferences it before
     * doing anything else.
     */
    public final AuthActivity activity;

    /**
     * Selects the switch branch: 0 to 4 each have their own case, and every other value, 5
     * included, falls to the default case.
     */
    public final byte type;
    /**
     * Query key shared by every branch: title and subtitle locate the branch, and title, subtitle,
     * label and startTime together filter the till queries.
     */
    public final RecordEntry params;

    /**
     * Always stores type 5, so call takes the default file-writing branch.
     */
    public ReportTask(AuthActivity activity, RecordEntry params, String dateFrom, String dateTo, String clientCode) {
        this.activity = activity;
        this.type = (byte) 5;
        this.params = params;
    }

    @Override
    public final Object call() {
        // Type is fixed at construction, so repeated calls on one task rerun the same branch
        // against fresh data.
        byte type = this.type;
        AuthActivity activity = this.activity;
        switch (type) {
            // Builds the daily Z report from the branch, the base-price total, POSDBP and POSDBR
            // entries and till pickups. Returns null on success and rethrows on failure.
            case 0:
                RecordEntry params0 = this.params;
                int statusOk0 = AuthActivity.STATUS_OK;
                // With no activity, getClass() throws NullPointerException outside the try, so
                // that case is not wrapped in RuntimeException.
                activity.getClass();
                try {
                    HubDatabase controlDb = activity.displayPolicy;
                    String code = params0.title;
                    String branch = params0.subtitle;
                    // findBranch takes title as the code and subtitle as the branch, the same
                    // pairing every branch uses.
                    Branch branchModel = controlDb.findBranch(code, branch);

                    DocumentDb docDb = activity.barcodeScanner;
                    String[] emptyItemList = new String[0];
                    String[] emptyStockList = new String[0];
                    // The cashback total takes the four RecordEntry keys followed by two empty
                    // arrays, a call shape repeated wherever the total is needed.
                    double totalBasePrice = docDb.sumTillCashback(params0.title, params0.subtitle, params0.label, params0.startTime, emptyItemList, emptyStockList);

                    // POSDBP and POSDBR entries come from two separate searches, each given its
                    // own new empty map.
                    ArrayList posPayouts = activity.barcodeScanner.searchPosPayouts(params0.title, params0.subtitle, params0.label, params0.startTime, "POSDBP", new HashMap<>());
                    ArrayList posReceipts = activity.barcodeScanner.searchPosPayouts(params0.title, params0.subtitle, params0.label, params0.startTime, "POSDBR", new HashMap<>());

                    HubDatabase controlDbForPickups = activity.displayPolicy;
                    String title = params0.title;
                    String subtitle = params0.subtitle;
                    String label = params0.label;
                    // getPosTillPickups takes startTime second, ahead of subtitle and label,
                    // unlike the other queries, where startTime comes last.
                    ArrayList posTillPickups = controlDbForPickups.getPosTillPickups(title, params0.startTime, subtitle, label);

                    ActivityLoader authCancelHelper = activity.authCancelHelper;
                    DocumentDb docDb2 = activity.barcodeScanner;
                    StockDatabase posDb2 = activity.receiptPrinter;

                    // A null helper makes getClass() throw inside the try, so the report is
                    // skipped and the exception is rethrown.
                    authCancelHelper.getClass();
                    // buildZReport is static and receives the helper's two databases; its result
                    // goes, with the host activity, to buildDailyZReport.
                    DailyZReading report = ActivityLoader.buildZReport(
                            docDb2,
                            posDb2,
                            params0, branchModel, posPayouts, posReceipts, posTillPickups, totalBasePrice);
                    ReportGenerator.buildDailyZReport(activity.hostActivity, branchModel, params0, report);
                } catch (Exception e) {
                    // call declares no checked exceptions, so failures are wrapped in
                    // RuntimeException to reach the caller.
                    throw new RuntimeException(e);
                }
                return null;
            case 1:
                RecordEntry params1 = this.params;
                int statusOk1 = AuthActivity.STATUS_OK;
                // Same null check as branch 0, but it runs before either catch, so a null activity
                // escapes instead of yielding the empty builder.
                activity.getClass();
                // Returned empty only when the receipt step below fails; a successful build
                // returns the receipt builder's own result instead.
                StringBuilder result1 = new StringBuilder();
                // Stays null when logos are switched off, when nothing is cached and no client
                // exists, or when a download or decode fails; the receipt step still runs with it.
                Bitmap imageBitmap = null;
                try {
                    // Setting 956 must be Y before any logo is loaded; setting 987 then chooses
                    // between a cache-first lookup and a download on every run.
                    String settingValue = AppUtils.getString(AppGlobals.settingsMap, 956);
                    if (settingValue.equalsIgnoreCase("Y")) {
                        String logoSetting = AppUtils.getString(AppGlobals.settingsMap, 987);
                        if (logoSetting.equalsIgnoreCase("Y")) {
                            LineActions lineDb = LineActions.getInstance(activity.hostActivity);

                            CachedImage imageEntry = lineDb.findImage(params1.title, params1.subtitle);
                            // A missing cache row and a zero-length image array are treated alike
                            // and fall through to the download.
                            if (imageEntry == null || imageEntry.imageData.length <= 0) {
                                if (AppGlobals.client != null) {
                                    // The URL is the configured base URL plus this path, with
                                    // client, co and branch query values taken from the client's
                                    // countryCode, street and suburb.
                                    String path = "V2/LOCAL-IMAGE/" + AppGlobals.accountId + "/IMAGESMALL?h=100";
                                    String dynamicUrl = AppGlobals.settings.baseUrl + path;
                                    dynamicUrl += "&client=" + AppGlobals.client.countryCode +
                                            "&co=" + AppGlobals.client.street +
                                            "&branch=" + AppGlobals.client.suburb;

                                    Bitmap receivedBitmap = AppUtils.downloadBitmap(dynamicUrl);
                                    imageBitmap = receivedBitmap;
                                    if (receivedBitmap != null) {
                                        // the downloaded image is used even if caching it fails
                                        try {
                                            CachedImage entry = new CachedImage();
                                            entry.companyCode = params1.title;
                                            entry.branchCode = params1.subtitle;
                                            entry.imageType = "IMAGESMALL";
                                            entry.imageData = AppUtils.bitmapToBytes(receivedBitmap);
                                            lineDb.saveImage(entry);
                                        } catch (Exception e) {
                                            e.fillInStackTrace();
                                        }
                                    }
                                }
                            } else {
                                // Cached bytes are decoded with 800 passed as both size arguments.
                                imageBitmap = AppUtils.decodeBitmap(800, imageEntry.imageData, 800);
                            }
                        } else {
                            // On this path the image is downloaded on every run and is not cached;
                            // a null client throws NullPointerException here, which the outer
                            // catch absorbs, leaving imageBitmap null.
                            String path = "V2/LOCAL-IMAGE/" + AppGlobals.accountId + "/IMAGESMALL?h=100";
                            String dynamicUrl = AppGlobals.settings.baseUrl + path;
                            dynamicUrl += "&client=" + AppGlobals.client.countryCode +
                                    "&co=" + AppGlobals.client.street +
                                    "&branch=" + AppGlobals.client.suburb;

                            imageBitmap = AppUtils.downloadBitmap(dynamicUrl);
                        }
                    }
                } catch (Exception e) {
                    // Logo failures are swallowed so the receipt step below still runs.
                    e.fillInStackTrace();
                }

                try {
                    HubDatabase controlDb = activity.displayPolicy;
                    String code = params1.title;
                    String branch = params1.subtitle;
                    Branch branchModel = controlDb.findBranch(code, branch);

                    DocumentDb docDb = activity.barcodeScanner;
                    String[] emptyItemList = new String[0];
                    String[] emptyStockList = new String[0];
                    double totalBasePrice = docDb.sumTillCashback(params1.title, params1.subtitle, params1.label, params1.startTime, emptyItemList, emptyStockList);

                    DocumentDb creditsDb = activity.barcodeScanner;
                    String[] emptyItemList2 = new String[0];
                    String[] emptyStockList2 = new String[0];
                    // Besides the cashback total, this branch sums cashback fees, which are passed
                    // on as the credit amount.
                    double totalCreditAmount = creditsDb.sumTillCashbackFees(params1.title, params1.subtitle, params1.label, params1.startTime, emptyItemList2, emptyStockList2);

                    ArrayList posPayouts = activity.barcodeScanner.searchPosPayouts(params1.title, params1.subtitle, params1.label, params1.startTime, "POSDBP", new HashMap<>());
                    ArrayList posReceipts = activity.barcodeScanner.searchPosPayouts(params1.title, params1.subtitle, params1.label, params1.startTime, "POSDBR", new HashMap<>());

                    HubDatabase controlDbForPickups = activity.displayPolicy;
                    String title = params1.title;
                    String subtitle = params1.subtitle;
                    String label = params1.label;
                    ArrayList posTillPickups = controlDbForPickups.getPosTillPickups(title, params1.startTime, subtitle, label);

                    // The receipt builder also gets displayPolicy and the logo bitmap, which may
                    // be null.
                    return activity.authCancelHelper.buildCashUpReceipt(activity.displayPolicy, activity.barcodeScanner, activity.receiptPrinter, imageBitmap, params1, branchModel, posPayouts, posReceipts, posTillPickups, totalBasePrice, totalCreditAmount);
                } catch (Exception e) {
                    // After this, call falls through to return the empty result1.
                    e.fillInStackTrace();
                }
                return result1;
            // The cash-up is processed; this branch returns null if processCashUp succeeded and
            // rethrows otherwise.
            case 2:
                RecordEntry params2 = this.params;
                int statusOk2 = AuthActivity.STATUS_OK;
                activity.getClass();
                try {
                    // Needs only the scale reader, the three databases and params; no branch
                    // lookup or totals are computed here.
                    ReportGenerator.buildCashUpSummary(activity.scaleReader, activity.displayPolicy, activity.barcodeScanner, activity.receiptPrinter, params2);
                    // null signals success; a failure never returns a value and propagates wrapped
                    // instead.
                    return null;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            // Builds summary text from the same inputs as the Z report. On failure the exception
            // is rethrown.
            case 3:
                RecordEntry params3 = this.params;
                int statusOk3 = AuthActivity.STATUS_OK;
                activity.getClass();
                StringBuilder result3 = new StringBuilder();
                try {
                    HubDatabase controlDb = activity.displayPolicy;
                    String code = params3.title;
                    String branch = params3.subtitle;
                    Branch branchModel = controlDb.findBranch(code, branch);

                    DocumentDb docDb = activity.barcodeScanner;
                    String[] emptyItemList = new String[0];
                    String[] emptyStockList = new String[0];
                    // Same queries as branch 0 under other local names: the POSDBP list travels as
                    // banks and the POSDBR list as floats.
                    double totalCash = docDb.sumTillCashback(params3.title, params3.subtitle, params3.label, params3.startTime, emptyItemList, emptyStockList);

                    ArrayList banks = activity.barcodeScanner.searchPosPayouts(params3.title, params3.subtitle, params3.label, params3.startTime, "POSDBP", new HashMap<>());
                    ArrayList floats = activity.barcodeScanner.searchPosPayouts(params3.title, params3.subtitle, params3.label, params3.startTime, "POSDBR", new HashMap<>());
                    HubDatabase controlDbForPickups = activity.displayPolicy;
                    String title = params3.title;
                    String subtitle = params3.subtitle;
                    String label = params3.label;
                    ArrayList pickups = controlDbForPickups.getPosTillPickups(title, params3.startTime, subtitle, label);

                    ActivityLoader authCancelHelper = activity.authCancelHelper;
                    DocumentDb docDb2 = activity.barcodeScanner;
                    StockDatabase posDb2 = activity.receiptPrinter;

                    authCancelHelper.getClass();
                    // result3 is replaced by the builder's text; if the builder throws, nothing is
                    // returned and the wrapped exception propagates.
                    result3 = ActivityLoader.buildCashUpText(
                            docDb2,
                            posDb2,
                            params3, branchModel, banks, floats, pickups, totalCash);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                return result3;
            // Unlike branches 0, 1 and 3, this one fetches no till pickups. It passes an empty
            // path to buildCashUpReport, returns null on success and rethrows on failure.
            case 4:
                RecordEntry params4 = this.params;
                int statusOk4 = AuthActivity.STATUS_OK;
                activity.getClass();
                try {
                    HubDatabase controlDb = activity.displayPolicy;
                    String code = params4.title;
                    String branch = params4.subtitle;
                    Branch branchModel2 = controlDb.findBranch(code, branch);

                    DocumentDb docDb = activity.barcodeScanner;
                    String[] emptyItemList = new String[0];
                    String[] emptyStockList = new String[0];
                    double totalBasePrice = docDb.sumTillCashback(params4.title, params4.subtitle, params4.label, params4.startTime, emptyItemList, emptyStockList);

                    DocumentDb creditsDb = activity.barcodeScanner;
                    String[] emptyItemList2 = new String[0];
                    String[] emptyStockList2 = new String[0];
                    // Fees are summed as in branch 1 and passed after the base-price total.
                    double totalCreditAmount = creditsDb.sumTillCashbackFees(params4.title, params4.subtitle, params4.label, params4.startTime, emptyItemList2, emptyStockList2);

                    ArrayList posPayouts = activity.barcodeScanner.searchPosPayouts(params4.title, params4.subtitle, params4.label, params4.startTime, "POSDBP", new HashMap<>());
                    ArrayList posReceipts = activity.barcodeScanner.searchPosPayouts(params4.title, params4.subtitle, params4.label, params4.startTime, "POSDBR", new HashMap<>());
                    // The arguments run path, branch, params, the two entry lists, then the
                    // base-price total before the credit total; the default branch calls the same
                    // method with a real path.
                    ReportGenerator.buildCashUpReport(activity.hostActivity, activity.displayPolicy, activity.barcodeScanner, activity.receiptPrinter, "", branchModel2, params4, posPayouts, posReceipts, totalBasePrice, totalCreditAmount);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                return null;
            // Writes a cash-up PDF to pdfDir. Returns resultArray, with the error logged into it
            // if a step fails.
            default:
                RecordEntry params5 = this.params;
                int statusOk = AuthActivity.STATUS_OK;
                activity.getClass();
                // Returned on both paths: it stays empty on success, and putError writes the error
                // into it on failure.
                SparseArray<Object> resultArray = new SparseArray<>();
                try {
                    String.valueOf(params5.startTime);
                    AppGlobals.dateFormat.format(new Date());
                    AppGlobals.timeFormat.format(new Date());

                    HubDatabase controlDb = activity.displayPolicy;
                    String code = params5.title;
                    String branch = params5.subtitle;
                    Branch branchModel3 = controlDb.findBranch(code, branch);

                    DocumentDb creditsDb = activity.barcodeScanner;
                    String[] emptyItemList = new String[0];
                    String[] emptyStockList = new String[0];
                    double totalCreditAmount = creditsDb.sumTillCashbackFees(params5.title, params5.subtitle, params5.label, params5.startTime, emptyItemList, emptyStockList);

                    ArrayList posPayouts = activity.barcodeScanner.searchPosPayouts(params5.title, params5.subtitle, params5.label, params5.startTime, "POSDBP", new HashMap<>());
                    ArrayList posReceipts = activity.barcodeScanner.searchPosPayouts(params5.title, params5.subtitle, params5.label, params5.startTime, "POSDBR", new HashMap<>());

                    // For a startTime whose string form is 42, this names CASHUP_42.pdf inside
                    // pdfDir.
                    String fileName = "CASHUP_" + params5.startTime + ".pdf";
                    File pdfFile = new File(AppGlobals.pdfDir, fileName);
                    // An existing file of that name is deleted first; deletion errors are
                    // swallowed, so generation proceeds even if the old file remains.
                    try {
                        if (pdfFile.exists()) {
                            pdfFile.delete();
                        }
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }

                    DocumentDb docDb = activity.barcodeScanner;
                    String[] emptyItemList2 = new String[0];
                    String[] emptyStockList2 = new String[0];
                    double totalBasePrice = docDb.sumTillCashback(params5.title, params5.subtitle, params5.label, params5.startTime, emptyItemList2, emptyStockList2);

                    String reportPath = pdfFile.getPath();
                    // The PDF file's path goes where branch 4 passes an empty string.
                    ReportGenerator.buildCashUpReport(activity.hostActivity, activity.displayPolicy, activity.barcodeScanner, activity.receiptPrinter, reportPath, branchModel3, params5, posPayouts, posReceipts, totalBasePrice, totalCreditAmount);

                    // With the same startTime of 42, this names CASHUP_42_SHEETS.xlsx in excelDir,
                    // which is cleared the same way as the PDF.
                    String fileName2 = "CASHUP_" + params5.startTime + "_SHEETS.xlsx";
                    File excelFile = new File(AppGlobals.excelDir, fileName2);
                    try {
                        if (excelFile.exists()) {
                            excelFile.delete();
                        }
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                    excelFile.getPath();
                    // After the PDF report, runs the same summary step as branch 2.
                    ReportGenerator.buildCashUpSummary(activity.scaleReader, activity.displayPolicy, activity.barcodeScanner, activity.receiptPrinter, params5);
                    return resultArray;
                } catch (Exception e) {
                    // Reached only when one of the report steps fails.
                    ErrorLogger.putError(e, (SparseArray) resultArray, 0, "X", 1);
                    // Callers can tell a failure only by the entry putError added, since the same
                    // array is returned either way.
                    return resultArray;
                }
        }
    }

    /**
     * Chooses the branch explicitly: values 0 to 4 pick a case, and anything else picks the
     * default.
     */
    public ReportTask(AuthActivity activity, RecordEntry params, byte type) {
        this.type = type;
        this.activity = activity;
        this.params = params;
    }
}
