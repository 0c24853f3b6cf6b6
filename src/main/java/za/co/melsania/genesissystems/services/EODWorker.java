/*
 * Runs the once-a-day end-of-day maintenance as a WorkManager worker. doWork lets only one run
 * proceed at a time through the static running flag, calls runEod, and afterwards marks the
 * account, may broadcast a server refresh and may report the task name. runEod goes ahead only
 * within half an hour after the configured hour. It then syncs and cleans the data, mails the
 * daily and automatic report sheets, purges or summarises old records and settles stored vouchers.
 * The database handles are looked up once in the constructor and shared by every step.
 */
package za.co.melsania.genesissystems.services;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AccountDao;
import unnamed.AgentDbHandler;
import unnamed.AppGlobals;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.BlueLabelMeter;
import unnamed.BlueLabelStockItem;
import unnamed.Branch;
import unnamed.DocStats;
import unnamed.DocumentDb;
import unnamed.HubDatabase;
import unnamed.LineActions;
import unnamed.ReportTemplate;
import unnamed.RefreshState;
import unnamed.ReportGenerator;
import unnamed.SiteInfo;
import unnamed.StockDatabase;

public class EODWorker extends Worker {

    /**
     * Static, so it is shared by every worker instance in the process; doWork sets it with
     * compareAndSet and clears it in its finally block, so a second overlapping run is skipped
     * rather than queued.
     */
    public static final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * The field names do not follow their types: accountStore holds the StockDatabase, stockStore
     * the DocumentDb, ledgerStore the AccountDao, documentStore the AgentDbHandler and
     * customerStore the LineActions instance.
     */
    public AppPreferences settings;
    public RefreshState serverSync;
    public AccountDao ledgerStore;
    public AgentDbHandler documentStore;
    public HubDatabase eodStore;
    public StockDatabase accountStore;
    public DocumentDb stockStore;
    public LineActions customerStore;
    public DocStats workflow;

    /**
     * Handles come from each class's getInstance on the application context. If one lookup throws,
     * the error is logged and every field after it stays null. runEod then fails on first use, and
     * its own catch logs the failure.
     */
    public EODWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        try {
            settings = new AppPreferences(getApplicationContext());
            serverSync = new RefreshState(getApplicationContext());
            if (eodStore == null) eodStore = HubDatabase.getInstance(getApplicationContext());
            if (accountStore == null) accountStore = StockDatabase.getInstance(getApplicationContext());
            if (stockStore == null) stockStore = DocumentDb.getInstance(getApplicationContext());
            if (ledgerStore == null) ledgerStore = AccountDao.getInstance(getApplicationContext());
            if (documentStore == null) documentStore = AgentDbHandler.getInstance(getApplicationContext());
            if (customerStore == null) customerStore = LineActions.getInstance(getApplicationContext());
            // Built from the DocumentDb and StockDatabase handles, so it must come after those two
            // lookups.
            workflow = new DocStats(stockStore, accountStore);
        } catch (Exception e) {
            Log.e("GENESIS-SYSTEMS", "EODWorker constructor failed", e);
            closeDatabases();
        }
    }

    @Override
    public final void onStopped() {
        // WorkManager calls this when the work is cancelled or its constraints stop holding.
        closeDatabases();
        Log.i("GENESIS-SYSTEMS", "END: EOD");
    }

    /**
     * Every path returns the same Result.success() result, including the skip and failure paths. A failed
     * run therefore shows up only in the log.
     */
    @Override
    public final Result doWork() {
        String taskName;
        Data inputData = getInputData();
        Context context = getApplicationContext();
        // Only the caller that flips false to true continues. Any concurrent call logs SKIP and
        // returns at once, and that path does not send the TASK_NAME message below.
        if (!running.compareAndSet(false, true)) {
            Log.i("GENESIS-SYSTEMS", "SKIP: EODWorker already running");
            return Result.success();
        }
        try {
            if (!isStopped()) {
                // runEod catches every Throwable itself, so the marker and refresh check below
                // still run when the EOD steps were skipped as expired or unconfigured.
                runEod();
                AppUtils.markOnce(context, "MAIL_SERVER_GENESIS-SYSTEMS-" + AppGlobals.accountId);
                sendRefreshBroadcast();
            }
        } catch (Throwable th) {
            Log.e("GENESIS-SYSTEMS", "doWork failed", th);
        } finally {
            // Cleared in finally so an exception from the marker or broadcast cannot leave later
            // runs skipped for good.
            running.set(false);
            // Optional input. When present and non-empty it is passed to sendTaskMessage after
            // every run that got past the running check, whether or not runEod did any work.
            taskName = inputData.getString("TASK_NAME");
            if (taskName != null && !taskName.isEmpty()) {
                AppUtils.sendTaskMessage(context, taskName);
            }
        }
        return Result.success();
    }

    public final void closeDatabases() {
        try {
            AccountDao accountDao = this.ledgerStore;
            if (accountDao != null) {
                accountDao.getClass();
            }
            HubDatabase hubDatabase = this.eodStore;
            if (hubDatabase != null) {
                hubDatabase.getClass();
            }
            StockDatabase stockDatabase = this.accountStore;
            if (stockDatabase != null) {
                stockDatabase.getClass();
            }
            DocumentDb documentDb = this.stockStore;
            if (documentDb != null) {
                documentDb.getClass();
            }
            AgentDbHandler agentDbHandler = this.documentStore;
            if (agentDbHandler != null) {
                agentDbHandler.getClass();
            }
            LineActions lineActions = this.customerStore;
            if (lineActions != null) {
                lineActions.getClass();
            }
        } catch (Exception e) {
            Log.e("GENESIS-SYSTEMS", "CloseAllDB failed", e);
        }
    }

    public final void sendRefreshBroadcast() {
        try {
            // The broadcast goes out only while the RefreshState flag is set. Its DTO extra
            // carries the current date-time, and the same string is logged.
            if (this.serverSync.refreshNeeded) {
                String string = AppGlobals.dateTimeFormat.format(new Date());
                Intent intent = new Intent("server_trigger");
                intent.putExtra("REFRESH", true);
                intent.putExtra("DTO", string);
                getApplicationContext().sendBroadcast(intent);
                Log.i("GENESIS-SYSTEMS", "REFRESH: Server POST[" + string + "]");
                return;
            }
            Log.i("GENESIS-SYSTEMS", "REFRESH: [NOT NEEDED] Server");
        } catch (Exception e) {
            Log.e("GENESIS-SYSTEMS", "RefreshActivity failed", e);
        }
    }

    /**
     * The four handles are read into locals once, so every step below uses the instances taken at
     * the start of the run.
     */
    public final void runEod() {
        StockDatabase stockDatabase = this.accountStore;
        DocumentDb documentDb = this.stockStore;
        AccountDao accountDao = this.ledgerStore;
        HubDatabase hubDatabase = this.eodStore;
        try {
            Date date = new Date();
            String today = AppGlobals.dateFormat.format(date);
            AppGlobals.timeFormat.format(date);
            String timestamp = AppGlobals.dateTimeFormat.format(date);
            // Set before any configuration or time check, so it is set even on the early returns.
            // finishEod is reached only on the full path further down.
            hubDatabase.setEodStatus(1);
            Log.i("GENESIS-SYSTEMS", "START: EOD[" + timestamp + "]");
            // AppGlobals is reinitialised from the stored app id and module whenever
            // isConfigured() reports true or no settings object exists. If settings is still null
            // after that, the next check ends the run with NO CONNECTION.
            if (AppGlobals.isConfigured() || AppGlobals.settings == null) {
                Context context = getApplicationContext();
                AppPreferences appPreferences = this.settings;
                AppGlobals.initialize(context, appPreferences.appId, appPreferences.appModule);
                closeDatabases();
            }
            if (AppGlobals.settings == null) {
                Log.e("GENESIS-SYSTEMS", "NO CONNECTION");
                return;
            }
            SiteInfo siteInfo = AppGlobals.client;
            if (siteInfo == null) {
                Log.e("GENESIS-SYSTEMS", "Profile Missing");
                return;
            }
            // The client profile is loaded from the hub database only when its details are empty,
            // before street and suburb are read as the company and branch codes.
            if (siteInfo.details.isEmpty()) {
                AppGlobals.settings.loadProfile(hubDatabase, AppGlobals.client);
            }
            String companyCode = AppGlobals.client.street;
            String branchCode = AppGlobals.client.suburb;
            // Setting 934 gives the end-of-day hour, and an empty value becomes 21. The time
            // passed on is then today's date followed by 21:00:00.
            String settingAt = AppUtils.getString(AppGlobals.settingsMap, 934);
            if (settingAt.isEmpty()) {
                settingAt = "21";
            }
            long dateDiffInSeconds = AppUtils.secondsSince(today + " " + settingAt + ":00:00");
            // The work runs only when the returned seconds fall between 0 and 1800 inclusive,
            // which is a 30-minute window. For example, 600 runs the full EOD, while 1860 or any
            // negative value logs EOD Expired and skips everything below.
            if (dateDiffInSeconds >= 0 && dateDiffInSeconds <= 1800) {
                hubDatabase.prepareEndOfDay();
                AppGlobals.settings.releaseLicense(AppGlobals.client, 15);
                // countryCode and sessionCode are overridden for the upload and syncs and restored
                // after refresh(), even when a step throws. sessionCode is replaced only when it is empty.
                String previousCountryCode = AppGlobals.countryCode;
                AppGlobals.countryCode = "Y";
                String previousSessionCode = AppGlobals.sessionCode;
                if (previousSessionCode.isEmpty()) {
                    AppGlobals.sessionCode = "T";
                }
                try {
                    AppGlobals.settings.fixDatabase();
                    // Duplicate transactions are removed for the DEB, CRD and STK types before the
                    // server refresh, while the overridden country and session codes are in
                    // effect.
                    AppGlobals.settings.removeDuplicateTransactions("DEB");
                    AppGlobals.settings.removeDuplicateTransactions("CRD");
                    AppGlobals.settings.removeDuplicateTransactions("STK");
                    this.serverSync.refresh();
                } finally {
                    AppGlobals.countryCode = previousCountryCode;
                    AppGlobals.sessionCode = previousSessionCode;
                }
                // Setting 17 records this run's timestamp. The settings map is then reloaded
                // before settings 250, 952 and 987 are read below.
                hubDatabase.saveSetting(17, timestamp);
                AppGlobals.settingsMap = hubDatabase.loadSysParams();
                // Element 2 of the version-check result and the last line number for the account
                // are the two inputs fetchAppNotes needs.
                String accountSetting = AppUtils.getString(AppGlobals.settings.checkAppVersion(hubDatabase, AppGlobals.accountId), 2);
                int sequence = hubDatabase.getLastLineNo(AppGlobals.accountId);
                AppGlobals.settings.fetchAppNotes(hubDatabase, AppGlobals.accountId, accountSetting, sequence);
                AppGlobals.settings.loadShopLinks(hubDatabase, AppGlobals.client.postalCode);
                int parseIntSafe = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 250));
                // Retention in days used by every purge and voucher lookup below: setting 250 is
                // used only when it parses above 5, otherwise 14. For example, 30 gives 30, while
                // 3, 0 or an empty value give 14.
                int i = parseIntSafe > 5 ? parseIntSafe : 14;
                Branch branch = hubDatabase.getBranch(companyCode, branchCode);
                try {
                    // The daily sheet is mailed only when setting 952 is not Y, POS setting 58 is
                    // non-empty, and the branch exists with an email address.
                    if (!AppUtils.getString(AppGlobals.settingsMap, 952).equalsIgnoreCase("Y") && !AppUtils.getString(AppGlobals.posSettings, 58).isEmpty() && branch != null && !branch.email.isEmpty()) {
                        // The name is built from the device id and today's compact date, so a
                        // second run on the same day reuses the name; any existing file is deleted
                        // first, and a failed delete is only logged.
                        String sheetName = "EOD_" + AppGlobals.deviceId + "_" + AppGlobals.compactDateFormat.format(date) + "_SHEET.xlsx";
                        File file = new File(AppGlobals.excelDir, sheetName);
                        try {
                            if (file.exists()) {
                                file.delete();
                            }
                        } catch (Exception e) {
                            Log.e("EOD_REPORT", "file error", e);
                        }
                        DocStats docStats = this.workflow;
                        HubDatabase hubDatabase2 = this.eodStore;
                        DocumentDb documentDb2 = this.stockStore;
                        StockDatabase stockDatabase2 = this.accountStore;
                        AccountDao accountDao2 = this.ledgerStore;
                        file.getPath();
                        // The report is built from all four stores for this branch and date, then
                        // mailed with the subject End Of Day plus branch name and date. Any
                        // failure here is logged and the run moves on to the vacuum.
                        ReportGenerator.mailSheets(hubDatabase, branch, "EOD_REPORT", "End Of Day " + branch.name + " " + today,
                                ReportGenerator.buildDailyReport(docStats, hubDatabase2, documentDb2, stockDatabase2, accountDao2, branch, date), file);
                    }
                } catch (Exception e2) {
                    Log.e("EOD_REPORT", "ERROR", e2);
                }
                try {
                    // Each later stage sits in its own try, so one failing stage does not stop the
                    // ones after it.
                    hubDatabase.vacuum(false);
                } catch (Exception e3) {
                    Log.e("EOD_REPORT", "ERROR", e3);
                }
                try {
                    if (branch != null && !branch.email.isEmpty()) {
                        // Automatic reports of type EOD are sent only for a branch with an email
                        // address. Each report has its own try, so one bad template skips only
                        // that report.
                        ArrayList reports = hubDatabase.getAutoReports(companyCode, branchCode, "EOD");
                        int size = reports.size();
                        for (int index = 0; index < size; index = index + 1) {
                            ReportTemplate newsItem = (ReportTemplate) reports.get(index);
                            try {
                                String reportQuery = newsItem.rawQuery;
                                ThreadLocal threadLocal = AppGlobals.threadFormatA;
                                // Files are named by report name and code, so each template
                                // overwrites only its own sheet from an earlier run.
                                File file2 = new File(AppGlobals.excelDir, "REPORT_" + newsItem.name + "_" + newsItem.code + "_SHEETS.xlsx");
                                try {
                                    if (file2.exists()) {
                                        file2.delete();
                                    }
                                } catch (Exception e4) {
                                    Log.e("EOD_REPORT", "file error", e4);
                                }
                                file2.getPath();
                                ReportGenerator.mailSheets(hubDatabase, branch, "REPORT", newsItem.name + " " + today,
                                        new ReportGenerator().querySheets(getApplicationContext(), newsItem, hubDatabase, documentDb, stockDatabase), file2);
                            } catch (Exception e5) {
                                Log.e("EOD_REPORT", "ERROR:" + e5.getMessage());
                            }
                        }
                    }
                } catch (Exception e6) {
                    Log.e("EOD_REPORT", "ERROR", e6);
                }
                try {
                    // The purges, summaries and duplicate removals run in this fixed order within
                    // a single try. The first exception stops the rest of the list, but the
                    // voucher stage still runs.
                    hubDatabase.deleteAppLogsInDays(i);
                    hubDatabase.deleteAppNotificationsInDays(i);
                    hubDatabase.deleteApiLogsOlderThan(i);
                    stockDatabase.sumAllStkTxan(i, companyCode, branchCode);
                    accountDao.sumStockTxans(i, companyCode, branchCode);
                    accountDao.sumDebtTxans(i, companyCode, branchCode);
                    accountDao.summarizeOldTransactions(i, companyCode, branchCode);
                    documentDb.purgeOldDocuments(i, companyCode, branchCode);
                    hubDatabase.deleteDuplicateSysParams(companyCode);
                    stockDatabase.removeDuplicates(companyCode, branchCode);
                    stockDatabase.removeDuplicateKitLinks(companyCode, branchCode);
                    accountDao.deleteCRDMasterDuplicates(AppGlobals.client.street);
                    accountDao.deleteCrdBalanceDuplicates(AppGlobals.client.street);
                    accountDao.deleteDuplicateDEBMasters(AppGlobals.client.street);
                    accountDao.deleteDuplicateDEBBalances(AppGlobals.client.street);
                    stockDatabase.deleteDailyStatsOlderThan(i);
                    stockDatabase.deleteOldKitSales(i);
                    documentDb.deleteOldOrdHeaders(companyCode, branchCode);
                    documentDb.deleteOldDocHeaders(companyCode, branchCode);
                    documentDb.deleteParkDocHeaderDays(companyCode, branchCode);
                    documentDb.deleteOldPosVouchers(companyCode);
                    documentDb.deleteOldPosVipDocs(companyCode, branchCode);
                    documentDb.deleteOldPosPayouts(companyCode, branchCode);
                } catch (Exception e7) {
                    Log.e("EOD_REPORT", "ERROR", e7);
                }
                try {
                    // Meter vouchers marked reversed are deleted outright. The others are deleted
                    // only when element 0 of the cancelVoucher reply is 0, and any other reply
                    // keeps the row for a later run.
                    ArrayList meterVouchers = hubDatabase.getMeterVouchers(i);
                    int size2 = meterVouchers.size();
                    for (int i2 = 0; i2 < size2; i2++) {
                        BlueLabelMeter blueLabelMeter = (BlueLabelMeter) meterVouchers.get(i2);
                        if (blueLabelMeter.reversed.equalsIgnoreCase("Y")) {
                            hubDatabase.deleteMeterVoucher(blueLabelMeter.id);
                        } else {
                            int i3 = blueLabelMeter.transactionId;
                            if (AppUtils.getString(AppGlobals.settings.cancelVoucher(i3), 0).equalsIgnoreCase("0")) {
                                hubDatabase.deleteMeterVoucher(blueLabelMeter.id);
                            }
                        }
                    }
                    // Stock vouchers follow the same rule: a redeemed one is deleted. Otherwise
                    // the string transaction id is parsed with toInt and cancelled by id and
                    // reference, and the row is deleted only on a 0 reply.
                    ArrayList stockVouchers = hubDatabase.getStockVouchers(i);
                    int size3 = stockVouchers.size();
                    for (int i4 = 0; i4 < size3; i4++) {
                        BlueLabelStockItem blueLabelStockItem = (BlueLabelStockItem) stockVouchers.get(i4);
                        if (blueLabelStockItem.redeemed.equalsIgnoreCase("Y")) {
                            hubDatabase.deleteStockVoucher(blueLabelStockItem.id);
                        } else {
                            int i5 = AppUtils.toInt(blueLabelStockItem.transactionId);
                            String reference = blueLabelStockItem.reference;
                            if (AppUtils.getString(AppGlobals.settings.cancelVoucherByRef(i5, reference), 0).equalsIgnoreCase("0")) {
                                hubDatabase.deleteStockVoucher(blueLabelStockItem.id);
                            }
                        }
                    }
                } catch (Exception e8) {
                    Log.e("EOD_REPORT", "ERROR", e8);
                }
                // Stock images are loaded only when setting 987 is Y.
                if (AppUtils.getString(AppGlobals.settingsMap, 987).equalsIgnoreCase("Y")) {
                    AppGlobals.settings.loadStockImages(this.customerStore);
                }
                // These last steps have no inner try. A failure here skips finishEod and
                // saveEodTime and is logged by the outer catch as RunTrigger failed.
                hubDatabase.runTips(stockDatabase, accountDao, documentDb, this.documentStore);
                hubDatabase.finishEod();
                AppGlobals.settings.saveEodTime(timestamp, AppGlobals.client.suburb);
                AppGlobals.settings.httpClient.clearInFlight();
                Log.i("GENESIS-SYSTEMS", "DONE: EOD[" + timestamp + "]");
            } else {
                Log.e("GENESIS-SYSTEMS", "EOD Expired");
            }
        } catch (Throwable th) {
            Log.e("GENESIS-SYSTEMS", "RunTrigger failed", th);
        } finally {
            // Runs on every path out of runEod, including the early returns and the expired case.
            closeDatabases();
        }
    }
}
