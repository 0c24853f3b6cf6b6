/*
 * Runs a start-up import for the point-of-sale device. When the app is in the foreground, it pulls
 * promotion, combo, VIP reward, stock and account transaction data page by page from the cloud API
 * into the local databases, then summarises and de-duplicates old local records. doWork uses a
 * process-wide flag so runs never overlap. runStartUpImport runs performStartUp on the RxJava IO
 * scheduler and turns its SparseArray (code at key 0, message at key 1) into a WorkManager success
 * or retry. The database handles obtained in the constructor are shared by every step and closed
 * after each run, on stop, or when construction fails. Pending sync triggers are then given time
 * for MQTT replies before leftovers are resent over HTTP.
 */
package za.co.melsania.genesissystems.services;

import android.app.ActivityManager;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import unnamed.AccountDao;
import unnamed.AccountKey;
import unnamed.AgentDbHandler;
import unnamed.AppGlobals;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.CloudApi;
import unnamed.ComboHeader;
import unnamed.ContractPrice;
import unnamed.CreditorTransaction;
import unnamed.DebtorTransaction;
import unnamed.DisplayRecord;
import unnamed.DisplayUtils;
import unnamed.DocumentDb;
import unnamed.ErrorLogger;
import unnamed.GroupingMultimap;
import unnamed.HubDatabase;
import unnamed.ItemKey;
import unnamed.JsonRecords;
import unnamed.LabelledItem;
import unnamed.PromotionVariant;
import unnamed.RecordKey;
import unnamed.RecordParsers;
import unnamed.RefreshState;
import unnamed.RequestParams;
import unnamed.ResultKey;
import unnamed.ServiceDetails;
import unnamed.SettingsRecord;
import unnamed.SettingsRecord2;
import unnamed.StockDatabase;
import unnamed.StockTxan;
import unnamed.SyncRequest;
import unnamed.TipsNotifier;
import unnamed.VipTransaction;
import androidx.work.ListenableWorker;

/**
 * A WorkManager Worker, so doWork runs on WorkManager's background thread. Its blocking wait in
 * runStartUpImport holds that thread until the whole import and trigger retry have finished.
 */
public class StartUpWorker extends Worker {

    /**
     * Static, so it is shared by every instance in the process. doWork sets it with compareAndSet
     * and clears it in its finally block, which makes a second worker that starts during an import
     * return at once.
     */
    public static final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Supplies appId and appModule to AppGlobals.initialize when the globals still need setting up
     * in performStartUp.
     */
    public AppPreferences profile;
    /**
     * Hub store used for display records, till cleanup, the sync trigger queue, shop templates,
     * tips and audit purging; also the target of sync events written by setupGLAccount.
     */
    public HubDatabase deviceStore;
    /**
     * Receives the promotion, combo, VIP reward and stock transaction rows from the paged imports,
     * and runs the stock summaries and duplicate removal.
     */
    public StockDatabase stockStore;
    /**
     * Holds the GL account masters written by setupGLAccount and the old transactions summarised
     * during cleanup.
     */
    public DocumentDb transactionStore;
    /**
     * Receives debtor, creditor and VIP transactions, clears their recent history before reimport,
     * and removes duplicate creditor and debtor masters and balances.
     */
    public AccountDao reportStore;
    /**
     * Only handed to runTips and closed with the other stores.
     */
    public AgentDbHandler configStore;
    /**
     * Brackets the trigger retry with beginSync and sends the HTTP fallback for triggers that got
     * no MQTT reply in time.
     */
    public RefreshState syncManager;

    /**
     * Builds the preferences and sync state, then obtains each database handle from its
     * getInstance factory. If any of these steps throws, the error is logged and the handles
     * obtained so far are closed. The worker is still created, so later steps can meet fields that
     * are still null.
     */
    public StartUpWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        try {
            profile = new AppPreferences(context);
            syncManager = new RefreshState(context);
            if (this.deviceStore == null)
                this.deviceStore = HubDatabase.getInstance(context);
            if (this.stockStore == null)
                this.stockStore = StockDatabase.getInstance(context);
            if (this.transactionStore == null)
                this.transactionStore = DocumentDb.getInstance(context);
            if (this.reportStore == null)
                this.reportStore = AccountDao.getInstance(context);
            if (this.configStore == null)
                this.configStore = AgentDbHandler.getInstance(context);

        } catch (Exception ex) {
            Log.e("ACME-POS", "StartUpWorker constructor failed", ex);
            // closeAllDatabases skips null handles, so after a partial setup only the stores that
            // were actually obtained get closed.
            closeAllDatabases();
        }
    }

    @Override
    public final void onStopped() {
        closeAllDatabases();
        Log.i("ACME-POS", "END: Server Check");
    }

    @Override
    public final ListenableWorker.Result doWork() {
        // compareAndSet makes the check and the claim one atomic step, so two workers starting
        // together cannot both get past this line.
        if (!running.compareAndSet(false, true)) {
            Log.i("ACME-POS", "SKIP: StartUpWorker already running");
            // A skipped run reports success, not retry, so this result does not ask WorkManager to
            // run it again.
            return ListenableWorker.Result.success();
        }
        ListenableWorker.Result result = ListenableWorker.Result.success();
        try {
            // Running in the background gives success with no work, so the import waits for the
            // next scheduled run while the app is visible.
            if (!isStopped() && isAppInForeground())
                result = runStartUpImport();
        } catch (Throwable ex) {
            Log.e("ACME-POS", "doWork failed", ex);
            result = ListenableWorker.Result.retry();
        } finally {
            // Cleared in finally so that an exception or error inside the import cannot leave the
            // flag set and block every later run in this process.
            running.set(false);
        }
        return result;
    }

    /**
     * Runs performStartUp on an RxJava IO thread and blocks the worker thread until it returns.
     * Key 0 of the response holds the result code and key 1 the message. Code "0" gives success.
     * Any other code, or any throwable from the wait, is logged with a timestamp and gives retry.
     */
    public final ListenableWorker.Result runStartUpImport() {
        ListenableWorker.Result result = ListenableWorker.Result.success();
        try {
            // Run the start up import on the IO scheduler and block until it delivers a result
            // blockingGet waits for the result; an interrupt, a failure or a missing value is
            // thrown and ends in the retry path below.
            Object value = Single.fromCallable(() -> performStartUp()).subscribeOn(Schedulers.io()).blockingGet();
            // performStartUp returns a SparseArray on every path, including its catch block, so
            // this cast holds for any value blockingGet delivers.
            SparseArray response = (SparseArray) value;
            Date datetime = new Date();
            String ResultCode = AppUtils.getString(response, 0);
            String ResultMessage = AppUtils.getString(response, 1);
            // Compared without regard to case. "E-0006" from a missing network, profile or
            // database, or the code written by ErrorLogger after an exception, all take the retry
            // branch.
            if (ResultCode.equalsIgnoreCase("0")) {
                Log.i("ACME-POS", "DONE: Start Up Service[" + AppGlobals.dateTimeFormat.format(datetime) + "]");
                result = ListenableWorker.Result.success();
            } else {
                Log.e("ACME-POS", "ERROR: Start Up Service[" + AppGlobals.dateTimeFormat.format(datetime) + "]::" + ResultMessage);
                result = ListenableWorker.Result.retry();
            }
        } catch (Throwable ex) {
            // A throwable without a message is logged with an empty text after the timestamp.
            String ErrorMessage = (ex.getMessage() != null ? ex.getMessage() : "");
            Date datetime = new Date();
            Log.e("ACME-POS", "ERROR: Start Up Service[" + AppGlobals.dateTimeFormat.format(datetime) + "]::" + ErrorMessage);
            result = ListenableWorker.Result.retry();
        } finally {
            // Runs after both success and failure, so the MQTT status is published once per
            // attempt. A failure while publishing is only logged and does not change the result.
            try {
                if (AppGlobals.mqttClient != null)
                    AppGlobals.mqttClient.publishStatus();
            } catch (Exception ex) {
                Log.e("ACME-POS", "error", ex);
            }
            // Closed at the end of every run, whatever the result, so the handles are released
            // before the worker returns.
            closeAllDatabases();
        }
        return result;
    }

    /**
     * Does the import in a fixed order. It registers new displays, checks the network and globals,
     * then runs the paged imports and the GL account setup. Next it fetches templates, runs
     * cleanup, templates and tips, and handles pending triggers. It returns "0" in key 0 even when
     * some endpoints reported errors: those messages go into the error builder and are only
     * logged. A non-zero code comes only from the early checks or from an exception, which
     * ErrorLogger writes into the response.
     */
    public final SparseArray performStartUp() {
        Context context = this.getApplicationContext();
        SparseArray response = new SparseArray<>();
        // perPage sets the page size sent as pagemax on every paged request. currentPage,
        // totalPages and totalRecords are reset before each endpoint loop.
        int minPerUnit = 0,
                currentPage = 1, totalPages = 1, totalRecords = 0, perPage = 1000;
        String siteCode = "", siteBranch = "", PageSize = "";
        String AppEndPoint = "";

        try {
            // The value of setting 250, as an int, is used as a number of days: it sets the
            // history window for transaction imports and is passed to the summary and trigger
            // retry calls.
            minPerUnit = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 250));
            // Runs before the network check, so new secondary displays are recorded even when the
            // device is offline.
            checkForNewDisplays();
            // With no network the method returns E-0006 before any import step. runStartUpImport
            // then asks for a retry.
            if (!AppUtils.isNetworkAvailable(context)) {
                response.put(0, "E-0006");
                response.put(1, "No network connection. Please check your connection and try again.");
                return response;
            }
            Date datetime = new Date();
            Log.i("ACME-POS", "START: Start Up Service[" + AppGlobals.dateTimeFormat.format(datetime) + "]");
            // Globals are set up again when they report they need it or when settings are missing,
            // so settings can still be null after this call if initialisation fails.
            if (AppGlobals.needsInitialization() || AppGlobals.settings == null) {
                AppGlobals.initialize(context, profile.appId, profile.appModule);
            }
            StringBuilder error = new StringBuilder();
            StringBuilder success = new StringBuilder();
            HubDatabase hubStore = this.deviceStore;
            // With null settings the whole import and cleanup block is skipped and "NO CONNECTION"
            // is logged. Control then falls through to the trigger steps below.
            if (AppGlobals.settings != null) {
                closeAllDatabases();
                // Without an active client profile there are no site codes to send, so the method
                // stops with E-0006.
                if (AppGlobals.client == null) {
                    response.put(0, "E-0006");
                    response.put(1, "There is no active profile.");
                    return response;
                }
                if (hubStore == null) {
                    response.put(0, "E-0006");
                    response.put(1, "There is no database connection.");
                    return response;
                }
                // The session is linked to the client only when the client has no description yet.
                if (AppGlobals.client.description.isEmpty())
                    AppGlobals.settings.linkSession(hubStore, AppGlobals.client);
                AppGlobals.countryCode = "Y";
                // The session code defaults to "T" only when it is empty.
                if (AppGlobals.sessionCode.isEmpty()) AppGlobals.sessionCode = "T";
                // Upper-cased once here. These two values are sent on every request and used to
                // fill in company and branch on records that arrive without them.
                siteCode = AppGlobals.client.street.toUpperCase();
                siteBranch = AppGlobals.client.suburb.toUpperCase();
                // Duplicate till master and till history rows are removed before any data is
                // imported.
                hubStore.deletePosTillMasterDuplicates();
                hubStore.deleteDuplicateTillHistory();
                PageSize = String.valueOf(perPage);
                totalPages = 1;
                currentPage = 1;
                // Every request below is built on the settings base URL with "V2" appended.
                AppEndPoint = AppGlobals.settings.baseUrl + "V2";
                // Start of the history window: minPerUnit days before now. For example, 30 gives
                // the date 30 days ago and 0 gives the current time. It is sent as fromdate or
                // valid_history and passed to the clear calls for account transactions.
                Date validHist = AppUtils.addDays((new Date()), ((-1) * minPerUnit));
                //Queue Master
                AppGlobals.settings.loadQueueMaster(hubStore);
                // Set when a page fails in any way. It ends the current endpoint loop, but later
                // endpoints still run because each loop resets it first.
                boolean hasError = false;
                // Paged import of contract promotion headers. Each pass requests currentPage and
                // then takes the paging values from the reply, so the server's PAGE value decides
                // what is requested next. The loop ends once the next page is past TOTAL_PAGES, or
                // on a null body, a non-zero CODE or a RESULT that is not an array.
                do {
                    String Uri = AppUtils.buildUrl(AppEndPoint, "LOCAL-STOCK/STKCPRHDR");
                    GroupingMultimap uriParams = RequestParams.create();
                    uriParams.put("stkco", siteCode);
                    uriParams.put("stkbranch", siteBranch);
                    uriParams.put("only_active", "Y");
                    uriParams.put("page", String.valueOf(currentPage));
                    uriParams.put("pagemax", PageSize);
                    uriParams.put("pagination", "Y");
                    // The default parameters from CloudApi are added after the endpoint-specific
                    // ones.
                    CloudApi.addDefaultParams(uriParams);
                    // A null body marks an error without adding a message, so a failed request
                    // only shows in the log as a missing success line.
                    JsonObject body = AppGlobals.settings.httpClient.postFormForJsonObject(Uri, uriParams, "");
                    if (body != null) {
                        String code = JsonRecords.getStringOrEmpty(body, "CODE");
                        if (code.equalsIgnoreCase("0")) {
                            // A reply with CODE "0" but no RESULT array also ends the loop, again
                            // without a message.
                            if (body.get("RESULT") instanceof JsonArray) {
                                JsonArray dataList = body.getAsJsonArray("RESULT");
                                // A missing or non-numeric field is read as zero. For example, a
                                // reply without TOTAL_PAGES on page 1 makes currentPage 2 after
                                // the increment, which is greater than 0, so the loop stops after
                                // one page.
                                totalPages = JsonRecords.getIntOrZero(body, "TOTAL_PAGES");
                                totalRecords = JsonRecords.getIntOrZero(body, "RESULT_TOTAL");
                                currentPage = JsonRecords.getIntOrZero(body, "PAGE");
                                // The TOTAL_RECORDS count is logged only for page 1 of each
                                // endpoint.
                                if (currentPage == 1) {
                                    Log.i("ACME-POS", "TOTAL [STKCPRHDR] [" + JsonRecords.getIntOrZero(body, "TOTAL_RECORDS") + "]");
                                }
                                new ArrayList<>();
                                for (int x = 0; x < dataList.size(); x++) {
                                    JsonObject data = dataList.get(x).getAsJsonObject();
                                    if (data != null) {
                                        SettingsRecord2 record = RecordParsers.parsePromotion2(data);
                                        // Rows with an empty type are skipped. Rows with no
                                        // company code take the site code and branch before being
                                        // written.
                                        if (!record.type.isEmpty()) {
                                            if (record.code.isEmpty()) {
                                                record.code = siteCode;
                                                record.name = siteBranch;
                                            }
                                            stockStore.updateContractHeader(record);
                                        }
                                    }
                                }
                                // Moves past the page the server reported. For example, PAGE 2 of
                                // TOTAL_PAGES 3 leads to a request for page 3, and PAGE 3 gives 4,
                                // which ends the loop.
                                currentPage++;
                            } else hasError = true;
                        } else {
                            hasError = true;
                            // The server's MESSAGE is kept with the endpoint tag in the error log
                            // text; the import then moves on to the next endpoint.
                            error.append("[STKCPRHDR]").append(JsonRecords.getStringOrEmpty(body, "MESSAGE")).append("<br/>");
                        }
                    } else hasError = true;
                    // The only way out of the do-while. After a good page the check compares the
                    // next page number with TOTAL_PAGES; after any failure it leaves at once.
                    if (currentPage > totalPages || hasError) {
                        //Completed Loop
                        break;
                    }
                } while (true);
                // totalRecords holds RESULT_TOTAL from the last good reply, so the success line
                // shows the server's total, not a count of rows written. Zero or a failed first
                // page adds no line.
                if (totalRecords > 0)
                    success.append("Contract Promotion Headers <strong>").append(totalRecords).append("</strong> Imported!<br/>");
                // Paging state is reset so each endpoint starts at page 1 with a clean error flag.
                currentPage = 1;
                totalPages = 1;
                totalRecords = 0;
                hasError = false;
                // Paged import of contract promotion details. It uses the same request, paging and
                // stop rules as the header loop above.
                do {
                    String Uri = AppUtils.buildUrl(AppEndPoint, "LOCAL-STOCK/STKCPRDET");
                    GroupingMultimap uriParams = RequestParams.create();
                    uriParams.put("stkco", siteCode);
                    uriParams.put("stkbranch", siteBranch);
                    uriParams.put("only_active", "Y");
                    uriParams.put("page", String.valueOf(currentPage));
                    uriParams.put("pagemax", PageSize);
                    uriParams.put("pagination", "Y");
                    CloudApi.addDefaultParams(uriParams);
                    JsonObject body = AppGlobals.settings.httpClient.postFormForJsonObject(Uri, uriParams, "");
                    if (body != null) {
                        String code = JsonRecords.getStringOrEmpty(body, "CODE");
                        if (code.equalsIgnoreCase("0")) {
                            if (body.get("RESULT") instanceof JsonArray) {
                                JsonArray dataList = body.getAsJsonArray("RESULT");
                                totalPages = JsonRecords.getIntOrZero(body, "TOTAL_PAGES");
                                totalRecords = JsonRecords.getIntOrZero(body, "RESULT_TOTAL");
                                currentPage = JsonRecords.getIntOrZero(body, "PAGE");
                                if (currentPage == 1) {
                                    Log.i("ACME-POS", "TOTAL [STKCPRDET] [" + JsonRecords.getIntOrZero(body, "TOTAL_RECORDS") + "]");
                                }
                                new ArrayList<>();
                                for (int x = 0; x < dataList.size(); x++) {
                                    JsonObject data = dataList.get(x).getAsJsonObject();
                                    if (data != null) {
                                        ContractPrice record = RecordParsers.parseContractPrice(data);
                                        // Rows without a stock code are skipped. Rows with no
                                        // company take the site code and branch before being
                                        // stored as contract prices.
                                        if (!record.stockCode.isEmpty()) {
                                            if (record.company.isEmpty()) {
                                                record.company = siteCode;
                                                record.branch = siteBranch;
                                            }
                                            stockStore.updateContractPrice(record);
                                        }
                                    }
                                }
                                currentPage++;
                            } else hasError = true;
                        } else {
                            hasError = true;
                            error.append("[STKCPRDET]").append(JsonRecords.getStringOrEmpty(body, "MESSAGE")).append("<br/>");
                        }
                    } else hasError = true;
                    if (currentPage > totalPages || hasError) {
                        //Completed Loop
                        break;
                    }
                } while (true);
                if (totalRecords > 0)
                    success.append("Contract Promotion Details <strong>").append(totalRecords).append("</strong> Imported!<br/>");
                currentPage = 1;
                totalPages = 1;
                totalRecords = 0;
                hasError = false;
                // Paged import of variant promotion headers, with the same paging and stop rules
                // as above.
                do {
                    String Uri = AppUtils.buildUrl(AppEndPoint, "LOCAL-STOCK/STKVARPROMHDR");
                    GroupingMultimap uriParams = RequestParams.create();
                    uriParams.put("stkco", siteCode);
                    uriParams.put("stkbranch", siteBranch);
                    uriParams.put("only_active", "Y");
                    uriParams.put("page", String.valueOf(currentPage));
                    uriParams.put("pagemax", PageSize);
                    uriParams.put("pagination", "Y");
                    CloudApi.addDefaultParams(uriParams);
                    JsonObject body = AppGlobals.settings.httpClient.postFormForJsonObject(Uri, uriParams, "");
                    if (body != null) {
                        String code = JsonRecords.getStringOrEmpty(body, "CODE");
                        if (code.equalsIgnoreCase("0")) {
                            if (body.get("RESULT") instanceof JsonArray) {
                                JsonArray dataList = body.getAsJsonArray("RESULT");
                                totalPages = JsonRecords.getIntOrZero(body, "TOTAL_PAGES");
                                totalRecords = JsonRecords.getIntOrZero(body, "RESULT_TOTAL");
                                currentPage = JsonRecords.getIntOrZero(body, "PAGE");
                                if (currentPage == 1) {
                                    Log.i("ACME-POS", "TOTAL [STKVARPROMHDR] [" + JsonRecords.getIntOrZero(body, "TOTAL_RECORDS") + "]");
                                }
                                new ArrayList<>();
                                for (int x = 0; x < dataList.size(); x++) {
                                    JsonObject data = dataList.get(x).getAsJsonObject();
                                    if (data != null) {
                                        RecordKey record = RecordParsers.mapPromotionHeader(data);
                                        // Only rows whose parsed kind is above zero are stored. An
                                        // empty primary key is filled with the site code and
                                        // branch.
                                        if (record.kind > 0) {
                                            if (record.primaryKey.isEmpty()) {
                                                //Defaults
                                                record.primaryKey = siteCode;
                                                record.secondaryKey = siteBranch;
                                            }
                                            stockStore.updateVariantHeader(record);
                                        }
                                    }
                                }
                                currentPage++;
                            } else hasError = true;
                        } else {
                            hasError = true;
                            error.append("[STKVARPROMHDR]").append(JsonRecords.getStringOrEmpty(body, "MESSAGE")).append("<br/>");
                        }
                    } else hasError = true;
                    if (currentPage > totalPages || hasError) {
                        //Completed Loop
                        break;
                    }
                } while (true);
                if (totalRecords > 0)
                    success.append("Variant Promotion Headers <strong>").append(totalRecords).append("</strong> Imported!<br/>");
                currentPage = 1;
                totalPages = 1;
                totalRecords = 0;
                hasError = false;
                // Paged import of variant promotion details, with the same paging rules.
                do {
                    String Uri = AppUtils.buildUrl(AppEndPoint, "LOCAL-STOCK/STKVARPROMDET");
                    GroupingMultimap uriParams = RequestParams.create();
                    uriParams.put("stkco", siteCode);
                    uriParams.put("stkbranch", siteBranch);
                    uriParams.put("only_active", "Y");
                    uriParams.put("page", String.valueOf(currentPage));
                    uriParams.put("pagemax", PageSize);
                    uriParams.put("pagination", "Y");
                    CloudApi.addDefaultParams(uriParams);
                    JsonObject body = AppGlobals.settings.httpClient.postFormForJsonObject(Uri, uriParams, "");
                    if (body != null) {
                        String code = JsonRecords.getStringOrEmpty(body, "CODE");
                        if (code.equalsIgnoreCase("0")) {
                            if (body.get("RESULT") instanceof JsonArray) {
                                JsonArray dataList = body.getAsJsonArray("RESULT");
                                totalPages = JsonRecords.getIntOrZero(body, "TOTAL_PAGES");
                                totalRecords = JsonRecords.getIntOrZero(body, "RESULT_TOTAL");
                                currentPage = JsonRecords.getIntOrZero(body, "PAGE");
                                if (currentPage == 1) {
                                    Log.i("ACME-POS", "TOTAL [STKVARPROMDET] [" + JsonRecords.getIntOrZero(body, "TOTAL_RECORDS") + "]");
                                }
                                new ArrayList<>();
                                for (int x = 0; x < dataList.size(); x++) {
                                    JsonObject data = dataList.get(x).getAsJsonObject();
                                    if (data != null) {
                                        PromotionVariant record = RecordParsers.mapPromotionVariant(data);
                                        // Rows are stored only when the parsed id is positive. A
                                        // missing company code takes the site defaults.
                                        if (record.id > 0) {
                                            if (record.companyCode.isEmpty()) {
                                                //Defaults
                                                record.companyCode = siteCode;
                                                record.branchCode = siteBranch;
                                            }
                                            stockStore.updateVariantPrice(record);
                                        }
                                    }
                                }
                                currentPage++;
                            } else hasError = true;
                        } else {
                            hasError = true;
                            error.append("[STKVARPROMDET]").append(JsonRecords.getStringOrEmpty(body, "MESSAGE")).append("<br/>");
                        }
                    } else hasError = true;
                    if (currentPage > totalPages || hasError) {
                        //Completed Loop
                        break;
                    }
                } while (true);
                if (totalRecords > 0)
                    success.append("Variant Promotion Details <strong>").append(totalRecords).append("</strong> Imported!<br/>");
                currentPage = 1;
                totalPages = 1;
                totalRecords = 0;
                hasError = false;
                // Paged import of VIP reward headers, with the same paging rules.
                do {
                    String Uri = AppUtils.buildUrl(AppEndPoint, "LOCAL-STOCK/POSVIPREWARDHDR");
                    GroupingMultimap uriParams = RequestParams.create();
                    uriParams.put("stkco", siteCode);
                    uriParams.put("stkbranch", siteBranch);
                    uriParams.put("only_active", "Y");
                    uriParams.put("page", String.valueOf(currentPage));
                    uriParams.put("pagemax", PageSize);
                    uriParams.put("pagination", "Y");
                    CloudApi.addDefaultParams(uriParams);
                    JsonObject body = AppGlobals.settings.httpClient.postFormForJsonObject(Uri, uriParams, "");
                    if (body != null) {
                        String code = JsonRecords.getStringOrEmpty(body, "CODE");
                        if (code.equalsIgnoreCase("0")) {
                            if (body.get("RESULT") instanceof JsonArray) {
                                JsonArray dataList = body.getAsJsonArray("RESULT");
                                totalPages = JsonRecords.getIntOrZero(body, "TOTAL_PAGES");
                                totalRecords = JsonRecords.getIntOrZero(body, "RESULT_TOTAL");
                                currentPage = JsonRecords.getIntOrZero(body, "PAGE");
                                if (currentPage == 1) {
                                    Log.i("ACME-POS", "TOTAL [POSVIPREWARDHDR] [" + JsonRecords.getIntOrZero(body, "TOTAL_RECORDS") + "]");
                                }
                                new ArrayList<>();
                                for (int x = 0; x < dataList.size(); x++) {
                                    JsonObject data = dataList.get(x).getAsJsonObject();
                                    if (data != null) {
                                        AccountKey record = RecordParsers.parseVipReward(data);
                                        // No key is checked here, so every parsed object is
                                        // written. Only the name is tested: when it is empty, the
                                        // site code goes into name and the branch into code.
                                        if (record.name.isEmpty()) {
                                            //Defaults
                                            record.name = siteCode;
                                            record.code = siteBranch;
                                        }
                                        stockStore.updatePosVipRewardHdr(record);
                                    }
                                }
                                currentPage++;
                            } else hasError = true;
                        } else {
                            hasError = true;
                            error.append("[POSVIPREWARDHDR]").append(JsonRecords.getStringOrEmpty(body, "MESSAGE")).append("<br/>");
                        }
                    } else hasError = true;
                    if (currentPage > totalPages || hasError) {
                        //Completed Loop
                        break;
                    }
                } while (true);
                if (totalRecords > 0)
                    success.append("VIP Rewards Headers <strong>").append(totalRecords).append("</strong> Imported!<br/>");
                currentPage = 1;
                totalPages = 1;
                totalRecords = 0;
                hasError = false;
                // Paged import of VIP reward details, with the same paging rules.
                do {
                    String Uri = AppUtils.buildUrl(AppEndPoint, "LOCAL-STOCK/POSVIPREWARDDET");
                    GroupingMultimap uriParams = RequestParams.create();
                    uriParams.put("stkco", siteCode);
                    uriParams.put("stkbranch", siteBranch);
                    uriParams.put("only_active", "Y");
                    uriParams.put("page", String.valueOf(currentPage));
                    uriParams.put("pagemax", PageSize);
                    uriParams.put("pagination", "Y");
                    CloudApi.addDefaultParams(uriParams);
                    JsonObject body = AppGlobals.settings.httpClient.postFormForJsonObject(Uri, uriParams, "");
                    if (body != null) {
                        String code = JsonRecords.getStringOrEmpty(body, "CODE");
                        if (code.equalsIgnoreCase("0")) {
                            if (body.get("RESULT") instanceof JsonArray) {
                                JsonArray dataList = body.getAsJsonArray("RESULT");
                                totalPages = JsonRecords.getIntOrZero(body, "TOTAL_PAGES");
                                totalRecords = JsonRecords.getIntOrZero(body, "RESULT_TOTAL");
                                currentPage = JsonRecords.getIntOrZero(body, "PAGE");
                                if (currentPage == 1) {
                                    Log.i("ACME-POS", "TOTAL [POSVIPREWARDDET] [" + JsonRecords.getIntOrZero(body, "TOTAL_RECORDS") + "]");
                                }
                                new ArrayList<>();
                                for (int x = 0; x < dataList.size(); x++) {
                                    JsonObject data = dataList.get(x).getAsJsonObject();
                                    if (data != null) {
                                        SettingsRecord record = RecordParsers.parseVipRewardPoints(data);
                                        // As with the headers, every parsed row is written. An
                                        // empty name gets the site code, and the branch goes into
                                        // value.
                                        if (record.name.isEmpty()) {
                                            //Defaults
                                            record.name = siteCode;
                                            record.value = siteBranch;
                                        }
                                        stockStore.updatePosVipRewardDet(record);
                                    }
                                }
                                currentPage++;
                            } else hasError = true;
                        } else {
                            hasError = true;
                            error.append("[POSVIPREWARDDET]").append(JsonRecords.getStringOrEmpty(body, "MESSAGE")).append("<br/>");
                        }
                    } else hasError = true;
                    if (currentPage > totalPages || hasError) {
                        //Completed Loop
                        break;
                    }
                } while (true);
                if (totalRecords > 0)
                    success.append("VIP Rewards Details <strong>").append(totalRecords).append("</strong> Imported!<br/>");
                currentPage = 1;
                totalPages = 1;
                totalRecords = 0;
                hasError = false;
                // Paged import of combo promotion headers, with the same paging rules.
                do {
                    String Uri = AppUtils.buildUrl(AppEndPoint, "LOCAL-STOCK/STKCOMBOHDR");
                    GroupingMultimap uriParams = RequestParams.create();
                    uriParams.put("stkco", siteCode);
                    uriParams.put("stkbranch", siteBranch);
                    uriParams.put("only_active", "Y");
                    uriParams.put("page", String.valueOf(currentPage));
                    uriParams.put("pagemax", PageSize);
                    uriParams.put("pagination", "Y");
                    CloudApi.addDefaultParams(uriParams);
                    JsonObject body = AppGlobals.settings.httpClient.postFormForJsonObject(Uri, uriParams, "");
                    if (body != null) {
                        String code = JsonRecords.getStringOrEmpty(body, "CODE");
                        if (code.equalsIgnoreCase("0")) {
                            if (body.get("RESULT") instanceof JsonArray) {
                                JsonArray dataList = body.getAsJsonArray("RESULT");
                                totalPages = JsonRecords.getIntOrZero(body, "TOTAL_PAGES");
                                totalRecords = JsonRecords.getIntOrZero(body, "RESULT_TOTAL");
                                currentPage = JsonRecords.getIntOrZero(body, "PAGE");
                                if (currentPage == 1) {
                                    Log.i("ACME-POS", "TOTAL [STKCOMBOHDR] [" + JsonRecords.getIntOrZero(body, "TOTAL_RECORDS") + "]");
                                }
                                new ArrayList<>();
                                for (int x = 0; x < dataList.size(); x++) {
                                    JsonObject data = dataList.get(x).getAsJsonObject();
                                    if (data != null) {
                                        ComboHeader record = RecordParsers.parseComboDeal(data);
                                        // Rows need a combo code to be stored. A missing company
                                        // code is replaced with the site code and branch.
                                        if (!record.comboCode.isEmpty()) {
                                            if (record.companyCode.isEmpty()) {
                                                //Defaults
                                                record.companyCode = siteCode;
                                                record.branchCode = siteBranch;
                                            }
                                            stockStore.updatePromoComboHdr(record);
                                        }
                                    }
                                }
                                currentPage++;
                            } else hasError = true;
                        } else {
                            hasError = true;
                            error.append("[STKCOMBOHDR]").append(JsonRecords.getStringOrEmpty(body, "MESSAGE")).append("<br/>");
                        }
                    } else hasError = true;
                    if (currentPage > totalPages || hasError) {
                        //Completed Loop
                        break;
                    }
                } while (true);
                if (totalRecords > 0)
                    success.append("Combo Promotion Headers <strong>").append(totalRecords).append("</strong> Imported!<br/>");
                currentPage = 1;
                totalPages = 1;
                totalRecords = 0;
                hasError = false;
                // Paged import of combo promotion details, with the same paging rules.
                do {
                    String Uri = AppUtils.buildUrl(AppEndPoint, "LOCAL-STOCK/STKCOMBODET");
                    GroupingMultimap uriParams = RequestParams.create();
                    uriParams.put("stkco", siteCode);
                    uriParams.put("stkbranch", siteBranch);
                    uriParams.put("only_active", "Y");
                    uriParams.put("page", String.valueOf(currentPage));
                    uriParams.put("pagemax", PageSize);
                    uriParams.put("pagination", "Y");
                    CloudApi.addDefaultParams(uriParams);
                    JsonObject body = AppGlobals.settings.httpClient.postFormForJsonObject(Uri, uriParams, "");
                    if (body != null) {
                        String code = JsonRecords.getStringOrEmpty(body, "CODE");
                        if (code.equalsIgnoreCase("0")) {
                            if (body.get("RESULT") instanceof JsonArray) {
                                JsonArray dataList = body.getAsJsonArray("RESULT");
                                totalPages = JsonRecords.getIntOrZero(body, "TOTAL_PAGES");
                                totalRecords = JsonRecords.getIntOrZero(body, "RESULT_TOTAL");
                                currentPage = JsonRecords.getIntOrZero(body, "PAGE");
                                if (currentPage == 1) {
                                    Log.i("ACME-POS", "TOTAL [STKCOMBODET] [" + JsonRecords.getIntOrZero(body, "TOTAL_RECORDS") + "]");
                                }
                                new ArrayList<>();
                                for (int x = 0; x < dataList.size(); x++) {
                                    JsonObject data = dataList.get(x).getAsJsonObject();
                                    if (data != null) {
                                        ServiceDetails record = RecordParsers.parseComboVariant(data);
                                        // Rows need a combo number to be stored. A missing company
                                        // is replaced with the site code and branch.
                                        if (!record.comboNo.isEmpty()) {
                                            if (record.company.isEmpty()) {
                                                //Defaults
                                                record.company = siteCode;
                                                record.branch = siteBranch;
                                            }
                                            stockStore.updateComboPrice(record);
                                        }
                                    }
                                }
                                currentPage++;
                            } else hasError = true;
                        } else {
                            hasError = true;
                            error.append("[STKCOMBODET]").append(JsonRecords.getStringOrEmpty(body, "MESSAGE")).append("<br/>");
                        }
                    } else hasError = true;
                    if (currentPage > totalPages || hasError) {
                        //Completed Loop
                        break;
                    }
                } while (true);
                if (totalRecords > 0)
                    success.append("Combo Promotion Details <strong>").append(totalRecords).append("</strong> Imported!<br/>");
                currentPage = 1;
                totalPages = 1;
                totalRecords = 0;
                hasError = false;
                // Paged import of stock transactions from the start of the history window. Unlike
                // the promotion loops it sends fromdate instead of only_active, and it replaces
                // the local table instead of only adding to it.
                do {
                    String Uri = AppUtils.buildUrl(AppEndPoint, "LOCAL-STOCK/STKTXAN-SUMMARY");
                    GroupingMultimap uriParams = RequestParams.create();
                    uriParams.put("stkco", siteCode);
                    uriParams.put("stkbranch", siteBranch);
                    uriParams.put("fromdate", AppGlobals.dateFormat.format(validHist));
                    uriParams.put("page", String.valueOf(currentPage));
                    uriParams.put("pagemax", PageSize);
                    uriParams.put("pagination", "Y");
                    CloudApi.addDefaultParams(uriParams);
                    JsonObject body = AppGlobals.settings.httpClient.postFormForJsonObject(Uri, uriParams, "");
                    if (body != null) {
                        String code = JsonRecords.getStringOrEmpty(body, "CODE");
                        if (code.equalsIgnoreCase("0")) {
                            if (body.get("RESULT") instanceof JsonArray) {
                                JsonArray dataList = body.getAsJsonArray("RESULT");
                                totalPages = JsonRecords.getIntOrZero(body, "TOTAL_PAGES");
                                totalRecords = JsonRecords.getIntOrZero(body, "RESULT_TOTAL");
                                // PAGE is read before the clear below, so deleteAllStkTxan runs
                                // only when the reply reports page 1 or less and carries rows. An
                                // empty first page keeps the existing rows. A failure on a later
                                // page leaves a table holding only the pages already fetched.
                                currentPage = JsonRecords.getIntOrZero(body, "PAGE");
                                //Clear Stores
                                if (!dataList.isEmpty() && currentPage <= 1)
                                    stockStore.deleteAllStkTxan();
                                for (int x = 0; x < dataList.size(); x++) {
                                    JsonObject data = dataList.get(x).getAsJsonObject();
                                    if (data != null) {
                                        // The LINE field is read only to set the note flag: "Y"
                                        // when present, "N" when empty.
                                        String strLine = JsonRecords.getStringOrEmpty(data, "LINE");
                                        StockTxan record = RecordParsers.parseStockLine(data);
                                        // A row needs both label and reference. An empty code is
                                        // filled with the site code, and the branch goes into
                                        // description.
                                        if (!record.label.isEmpty() && !record.reference.isEmpty()) {
                                            if (record.code.isEmpty()) {
                                                //Defaults
                                                record.code = siteCode;
                                                record.description = siteBranch;
                                            }
                                            record.note = (strLine.isEmpty() ? "N" : "Y");
                                            // An empty unit is set from the type in extraSix:
                                            // POSCSH, POSASL and STKRTD give "C", and STKGRV,
                                            // POSCSR and POSART give "D". Any other type keeps an
                                            // empty unit.
                                            if (record.unit.isEmpty()) {
                                                if (record.extraSix.equalsIgnoreCase("POSCSH") || record.extraSix.equalsIgnoreCase("POSASL") || record.extraSix.equalsIgnoreCase("STKRTD")) {
                                                    record.unit = "C";
                                                } else if (record.extraSix.equalsIgnoreCase("STKGRV") || record.extraSix.equalsIgnoreCase("POSCSR") || record.extraSix.equalsIgnoreCase("POSART")) {
                                                    record.unit = "D";
                                                }
                                            }
                                            stockStore.updateStockTxan(record);
                                            try {
                                                // When setting 948 is "Y", the stock balance is
                                                // requested for each stored row by company, branch,
                                                // label and reference. A failure is logged under
                                                // IMPORT and the next row continues.
                                                if (AppUtils.getString(AppGlobals.settingsMap, 948).equalsIgnoreCase("Y"))
                                                    stockStore.getStkBalance(record.code, record.description, record.label, record.reference);
                                            } catch (Exception ex) {
                                                Log.e("IMPORT", "{STKBALANCE}" + ex.getMessage());
                                            }
                                        }
                                    }
                                }
                                currentPage++;
                            } else hasError = true;
                        } else {
                            hasError = true;
                            error.append("[STKTXAN-SUMMARY]").append(JsonRecords.getStringOrEmpty(body, "MESSAGE")).append("<br/>");
                        }
                    } else hasError = true;
                    if (currentPage > totalPages || hasError) {
                        //Completed Loop
                        break;
                    }
                } while (true);
                if (totalRecords > 0)
                    success.append("Stock Transactions <strong>").append(totalRecords).append("</strong> Imported!<br/>");
                currentPage = 1;
                totalPages = 1;
                totalRecords = 0;
                hasError = false;
                // Paged import of debtor transactions within the history window. This endpoint
                // takes co, branch and valid_history instead of the stk-prefixed names.
                do {
                    String Uri = AppUtils.buildUrl(AppEndPoint, "LOCAL-ACCOUNTS/DEBTXAN_SUMMARY");
                    GroupingMultimap uriParams = RequestParams.create();
                    uriParams.put("co", siteCode);
                    uriParams.put("branch", siteBranch);
                    uriParams.put("valid_history", AppGlobals.dateFormat.format(validHist));
                    uriParams.put("page", String.valueOf(currentPage));
                    uriParams.put("pagemax", PageSize);
                    uriParams.put("pagination", "Y");
                    CloudApi.addDefaultParams(uriParams);
                    JsonObject body = AppGlobals.settings.httpClient.postFormForJsonObject(Uri, uriParams, "");
                    if (body != null) {
                        String code = JsonRecords.getStringOrEmpty(body, "CODE");
                        if (code.equalsIgnoreCase("0")) {
                            if (body.get("RESULT") instanceof JsonArray) {
                                JsonArray dataList = body.getAsJsonArray("RESULT");
                                totalPages = JsonRecords.getIntOrZero(body, "TOTAL_PAGES");
                                totalRecords = JsonRecords.getIntOrZero(body, "RESULT_TOTAL");
                                // When the reply reports page 1 or less and carries rows, debtor
                                // transactions for this site since validHist are cleared first. An
                                // empty first page keeps the local history.
                                currentPage = JsonRecords.getIntOrZero(body, "PAGE");
                                //Clear Stores
                                if (!dataList.isEmpty() && currentPage <= 1)
                                    reportStore.clearDebtorTransactions(siteCode, siteBranch, validHist);
                                for (int x = 0; x < dataList.size(); x++) {
                                    JsonObject data = dataList.get(x).getAsJsonObject();
                                    if (data != null) {
                                        String strLine = JsonRecords.getStringOrEmpty(data, "LINE");
                                        DebtorTransaction record = RecordParsers.parseDebtorAging(data);
                                        // Rows need a reference. A missing company code takes the
                                        // site defaults, and lineFlag records whether LINE was
                                        // present.
                                        if (!record.reference.isEmpty()) {
                                            if (record.companyCode.isEmpty()) {
                                                //Defaults
                                                record.companyCode = siteCode;
                                                record.branch = siteBranch;
                                            }
                                            record.lineFlag = (strLine.isEmpty() ? "N" : "Y");
                                            // A failed local save is added to the error text with
                                            // the record id and reference; it does not stop the
                                            // loop or mark the page as failed.
                                            if (!reportStore.saveDebtorTransaction(record)) {
                                                error.append("Failed Local Save <strong>").append(record.id).append("(").append(record.reference).append(")").append("</strong>!<br/>");
                                            }
                                        }
                                    }
                                }
                                currentPage++;
                            } else hasError = true;
                        } else {
                            hasError = true;
                            error.append("[DEBTXAN_SUMMARY]").append(JsonRecords.getStringOrEmpty(body, "MESSAGE")).append("<br/>");
                        }
                    } else hasError = true;
                    if (currentPage > totalPages || hasError) {
                        //Completed Loop
                        break;
                    }
                } while (true);
                if (totalRecords > 0)
                    success.append("Debtor's Transactions <strong>").append(totalRecords).append("</strong> Imported!<br/>");
                currentPage = 1;
                totalPages = 1;
                totalRecords = 0;
                hasError = false;
                // Paged import of creditor transactions, with the same window, clearing and
                // save-failure handling as the debtor loop.
                do {
                    String Uri = AppUtils.buildUrl(AppEndPoint, "LOCAL-ACCOUNTS/CRDTXAN_SUMMARY");
                    GroupingMultimap uriParams = RequestParams.create();
                    uriParams.put("co", siteCode);
                    uriParams.put("branch", siteBranch);
                    uriParams.put("valid_history", AppGlobals.dateFormat.format(validHist));
                    uriParams.put("page", String.valueOf(currentPage));
                    uriParams.put("pagemax", PageSize);
                    uriParams.put("pagination", "Y");
                    CloudApi.addDefaultParams(uriParams);
                    JsonObject body = AppGlobals.settings.httpClient.postFormForJsonObject(Uri, uriParams, "");
                    if (body != null) {
                        String code = JsonRecords.getStringOrEmpty(body, "CODE");
                        if (code.equalsIgnoreCase("0")) {
                            if (body.get("RESULT") instanceof JsonArray) {
                                JsonArray dataList = body.getAsJsonArray("RESULT");
                                totalPages = JsonRecords.getIntOrZero(body, "TOTAL_PAGES");
                                totalRecords = JsonRecords.getIntOrZero(body, "RESULT_TOTAL");
                                currentPage = JsonRecords.getIntOrZero(body, "PAGE");
                                //Clear Stores
                                if (!dataList.isEmpty() && currentPage <= 1)
                                    reportStore.clearCreditorTransactions(siteCode, siteBranch, validHist);
                                for (int x = 0; x < dataList.size(); x++) {
                                    JsonObject data = dataList.get(x).getAsJsonObject();
                                    if (data != null) {
                                        String strLine = JsonRecords.getStringOrEmpty(data, "LINE");
                                        CreditorTransaction record = RecordParsers.toSupplierTransaction(data);
                                        // Rows need a reference. An empty company takes the site
                                        // defaults, and lineFlag comes from LINE.
                                        if (!record.reference.isEmpty()) {
                                            if (record.co.isEmpty()) {
                                                //Defaults
                                                record.co = siteCode;
                                                record.branch = siteBranch;
                                            }
                                            record.lineFlag = (strLine.isEmpty() ? "N" : "Y");
                                            if (!reportStore.saveCreditorTransaction(record)) {
                                                error.append("Failed Local Save <strong>").append(record.id).append("(").append(record.reference).append(")").append("</strong>!<br/>");
                                            }
                                        }
                                    }
                                }
                                currentPage++;
                            } else hasError = true;
                        } else {
                            hasError = true;
                            error.append("[CRDTXAN_SUMMARY]").append(JsonRecords.getStringOrEmpty(body, "MESSAGE")).append("<br/>");
                        }
                    } else hasError = true;
                    if (currentPage > totalPages || hasError) {
                        //Completed Loop
                        break;
                    }
                } while (true);
                if (totalRecords > 0)
                    success.append("Creditor's Transactions <strong>").append(totalRecords).append("</strong> Imported!<br/>");
                currentPage = 1;
                totalPages = 1;
                totalRecords = 0;
                hasError = false;
                // Paged import of VIP transactions, with the same window and clearing rule as the
                // other account loops.
                do {
                    String Uri = AppUtils.buildUrl(AppEndPoint, "LOCAL-ACCOUNTS/VIPTXAN_SUMMARY");
                    GroupingMultimap uriParams = RequestParams.create();
                    uriParams.put("co", siteCode);
                    uriParams.put("branch", siteBranch);
                    uriParams.put("valid_history", AppGlobals.dateFormat.format(validHist));
                    uriParams.put("page", String.valueOf(currentPage));
                    uriParams.put("pagemax", PageSize);
                    uriParams.put("pagination", "Y");
                    CloudApi.addDefaultParams(uriParams);
                    JsonObject body = AppGlobals.settings.httpClient.postFormForJsonObject(Uri, uriParams, "");
                    if (body != null) {
                        String code = JsonRecords.getStringOrEmpty(body, "CODE");
                        if (code.equalsIgnoreCase("0")) {
                            if (body.get("RESULT") instanceof JsonArray) {
                                JsonArray dataList = body.getAsJsonArray("RESULT");
                                totalPages = JsonRecords.getIntOrZero(body, "TOTAL_PAGES");
                                totalRecords = JsonRecords.getIntOrZero(body, "RESULT_TOTAL");
                                currentPage = JsonRecords.getIntOrZero(body, "PAGE");
                                //Clear Stores
                                if (!dataList.isEmpty() && currentPage <= 1)
                                    reportStore.clearVipTransactions(siteCode, siteBranch, validHist);
                                for (int x = 0; x < dataList.size(); x++) {
                                    JsonObject data = dataList.get(x).getAsJsonObject();
                                    if (data != null) {
                                        String strLine = JsonRecords.getStringOrEmpty(data, "LINE");
                                        VipTransaction record = RecordParsers.parseVipTransaction(data);
                                        // Only rows with a positive number are saved. A save
                                        // failure is reported with the id and number, and the loop
                                        // goes on.
                                        if (record.number > 0) {
                                            if (record.companyCode.isEmpty()) {
                                                //Defaults
                                                record.companyCode = siteCode;
                                                record.branchCode = siteBranch;
                                            }
                                            record.lineFlag = (strLine.isEmpty() ? "N" : "Y");
                                            if (!reportStore.saveVipTransaction(record)) {
                                                error.append("Failed Local Save <strong>").append(record.id).append("(").append(record.number).append(")").append("</strong>!<br/>");
                                            }
                                        }
                                    }
                                }
                                currentPage++;
                            } else hasError = true;
                        } else {
                            hasError = true;
                            error.append("[VIPTXAN_SUMMARY]").append(JsonRecords.getStringOrEmpty(body, "MESSAGE")).append("<br/>");
                        }
                    } else hasError = true;
                    if (currentPage > totalPages || hasError) {
                        //Completed Loop
                        break;
                    }
                } while (true);
                if (totalRecords > 0)
                    success.append("VIP's Transactions <strong>").append(totalRecords).append("</strong> Imported!<br/>");
                // PAYMENT SETTINGS BELOW:
                setupGLAccount("E", 1010, "AdminExp", "Bank Charges - Service fees");
                // Each call reads a GL account id from settings 1010 to 1014 and creates that
                // account for the client when it is missing. The first argument is the account
                // type: "E" for the first two calls and "A" for the clearing accounts.
                setupGLAccount("E", 1011, "Operation", "Running Cash Amount");
                setupGLAccount("A", 1012, "Clearing", "Debit/Credit Card Clearing");
                setupGLAccount("A", 1013, "Clearing", "Voucher Clearing");
                setupGLAccount("A", 1014, "Clearing", "Cashback Fees Clearing");
                //** TEMPLATE STORES **//
                try {
                    // A one-shot, unpaged request for shop templates, filtered by the client's
                    // postal code sent as group.
                    String Uri = AppUtils.buildUrl(AppEndPoint, "GET-APPSTORE/SHOPTEMPLATES");
                    GroupingMultimap uriParams = RequestParams.create();
                    CloudApi.addDefaultParams(uriParams);
                    uriParams.put("co_code", siteCode);
                    uriParams.put("branch_code", siteBranch);
                    uriParams.put("group", AppGlobals.client.postalCode);
                    JsonObject body = AppGlobals.settings.httpClient.postFormForJsonObject(Uri, uriParams, "");
                    if (body != null) {
                        String strResultCode = JsonRecords.getStringOrEmpty(body, "CODE");
                        if (strResultCode.equalsIgnoreCase("0")) {
                            if (body.get("RESULT") instanceof JsonArray) {
                                JsonArray dataList = body.getAsJsonArray("RESULT");
                                // Local templates are cleared only after a CODE "0" reply with a
                                // RESULT array arrives, so any failure before that point keeps the
                                // existing templates.
                                hubStore.clearTemplateStores();
                                for (int x = 0; x < dataList.size(); x++) {
                                    JsonObject data = dataList.get(x).getAsJsonObject();
                                    if (data != null) {
                                        LabelledItem record = RecordParsers.parseTenderSettings(data);
                                        // Entries with an empty code are left out of the rebuilt
                                        // template list.
                                        if (!record.code.isEmpty()) {
                                            hubStore.saveTemplateStore(record);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Any failure in the template step is logged and the run continues with
                    // cleanup.
                    Log.e("ACME-POS", "error", ex);
                }
                //Cleanup
                Date lastDay = (AppUtils.addDays(datetime, -1));
                // Cleanup runs only when the current time is after lastDay. The default is one day
                // before the start time, so it runs unless setting 890 holds a later date.
                try {
                    // Setting 890 is parsed as yyyy/MM/dd. A null result keeps the one-day
                    // default, and a parse exception is logged and also keeps it.
                    Date conDate = AppUtils.parseDate("yyyy/MM/dd", AppUtils.getString(AppGlobals.settingsMap, 890));
                    lastDay = (conDate != null ? conDate : lastDay);
                } catch (Exception ex) {
                    Log.e("ACME-POS", "startup step failed", ex);
                }
                Calendar lastDayCal = Calendar.getInstance();
                lastDayCal.setTime(lastDay);
                // Compared to the millisecond with a fresh Calendar, so a date from setting 890
                // that is today at midnight is already in the past once the day has begun.
                if (Calendar.getInstance().after(lastDayCal)) {
                    try {
                        //Summarize Records
                        stockStore.sumAllStkTxan(minPerUnit, AppGlobals.client.street, AppGlobals.client.suburb);
                        // The summaries take minPerUnit and the client's street and suburb as
                        // stored, not the upper-cased site codes used for the imports.
                        reportStore.sumStockTxans(minPerUnit, AppGlobals.client.street, AppGlobals.client.suburb);
                        reportStore.sumDebtTxans(minPerUnit, AppGlobals.client.street, AppGlobals.client.suburb);
                        reportStore.summarizeOldTransactions(minPerUnit, AppGlobals.client.street, AppGlobals.client.suburb);
                        transactionStore.sumOldTransactions(minPerUnit, AppGlobals.client.street, AppGlobals.client.suburb);
                        //Cleanup Duplicates
                        stockStore.deleteDuplicateVariants(siteCode);
                        // Duplicate removal for variants, stock rows, kit links and quick-scan
                        // menus is keyed by the upper-cased site code, plus the branch except for
                        // variants.
                        stockStore.removeDuplicates(siteCode, siteBranch);
                        stockStore.removeDuplicateKitLinks(siteCode, siteBranch);
                        stockStore.removeDuplicateQuickScanSubMenus(siteCode, siteBranch);
                        stockStore.removeDuplicateQuickScans(siteCode, siteBranch);
                        // Creditor and debtor master and balance duplicates are removed by the
                        // client street alone.
                        reportStore.deleteCRDMasterDuplicates(AppGlobals.client.street);
                        reportStore.deleteCrdBalanceDuplicates(AppGlobals.client.street);
                        reportStore.deleteDuplicateDEBMasters(AppGlobals.client.street);
                        reportStore.deleteDuplicateDEBBalances(AppGlobals.client.street);
                    } catch (Exception ex) {
                        // The summaries and duplicate removal share one try, so the first
                        // exception skips every later step in the block; it is only logged.
                        Log.e("ACME-POS", "error", ex);
                    }
                }
                //Default Templates
                hubStore.generateSystemTemplates(false);
                //Process Tips
                hubStore.runTips(stockStore, reportStore, transactionStore, configStore);
                //Show New Tips Notification
                if (AppUtils.getString(AppGlobals.settingsMap, 986).equalsIgnoreCase("Y")) {
                    // After system templates and tips have been processed, setting 986 set to "Y"
                    // makes the TIPS articles from the hub search show as notifications, one for
                    // each article returned.
                    List<ResultKey> tips = hubStore.searchNewsArticles("TIPS", 1, "", "");
                    for (int x = 0; x < tips.size(); x++) {
                        ResultKey article = tips.get(x);
                        TipsNotifier.showTip(context, article);
                    }
                }
            } else Log.e("ACME-POS", "NO CONNECTION");
            // The collected success and error texts are only logged here; neither one changes the
            // response.
            Log.i("ACME-POS", "START: SUCCESS:" + success);
            Log.i("ACME-POS", "START: ERRORS:" + error);
            // Reached with or without settings. Old app triggers are retried using the same
            // minPerUnit day count as the history window.
            hubStore.retryOldAppTriggers(minPerUnit);
            try {
                // Ids of the current pending batch are taken before beginSync.
                // retryUnresolvedTriggers then leaves these ids out and waits only on pending
                // triggers whose ids are not in this set.
                List<SyncRequest> allTriggers = hubStore.getPendingTriggersBatch();
                HashSet<Long> submittedTriggerIds = new HashSet<>();
                for (SyncRequest trigger : allTriggers) {
                    submittedTriggerIds.add(trigger.id);
                }
                // endSync runs in finally, so the sync state is closed even when the trigger retry
                // throws.
                syncManager.beginSync();
                retryUnresolvedTriggers(submittedTriggerIds);
            } finally {
                RefreshState.endSync();
            }
            // Audit purging happens after the trigger work and before the success code is set.
            hubStore.purgeOldAudits();
            // Success code and empty message. These are reached only when no step above threw.
            response.put(0, "0");
            response.put(1, "");
            return response;
        } catch (Exception ex) {
            // Any exception from the steps above is written into the response through ErrorLogger
            // under the X-NULL code. That code is not "0", so runStartUpImport asks for a retry.
            ErrorLogger.putError(response, 0, "X-NULL", ex, 1);
        }
        return response;
    }

    /**
     * Records each display other than the default one that the hub store does not know yet, keyed
     * by the unique id from DisplayUtils. Nothing is done when the hub store handle is null. Any
     * failure is logged and the import carries on.
     */
    public final void checkForNewDisplays() {
        HubDatabase store = this.deviceStore;
        if (store != null) {
            try {
                DisplayManager displayManager = (DisplayManager) getApplicationContext().getSystemService(Context.DISPLAY_SERVICE);
                if (displayManager != null) {
                    for (Display display : displayManager.getDisplays()) {
                        // DEFAULT_DISPLAY is id 0, so only secondary displays such as a
                        // customer-facing screen are considered.
                        if (display.getDisplayId() > Display.DEFAULT_DISPLAY) {
                            String uid = DisplayUtils.getDisplayUniqueId(display);
                            // A display already stored under the same hardware id is skipped, so
                            // calling this on every run adds each display only once.
                            boolean hasExisting = (store.getDisplayByHardware(uid) != null);
                            if (!hasExisting) {
                                DisplayRecord record = new DisplayRecord();
                                record.hardwareId = uid;
                                record.name = display.getName();
                                record.orientation = DisplayUtils.getOrientation(display);
                                // Every display reaching this point has an id above the default,
                                // so it is stored with the CUSTOMER type.
                                if (display.getDisplayId() > Display.DEFAULT_DISPLAY) {
                                    record.type = "CUSTOMER";
                                } else {
                                    record.type = "POS";
                                }
                                // The creation time uses the shared date-time format from
                                // AppGlobals.
                                record.createdAt = AppGlobals.dateTimeFormat.format(new Date());
                                store.insertSystemDisplay(record);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                Log.e("ACME-POS", "checkForNewDisplays failed", ex);
            }
        }
    }

    /**
     * Does nothing for an empty id set. Otherwise it polls the hub store every 500 ms for pending
     * triggers whose ids are not in the set, for up to 22 seconds. It stops early once that list
     * is empty, the work is stopped or the thread is interrupted. Whatever is still pending is
     * then sent over HTTP one by one through the sync manager.
     */
    public final void retryUnresolvedTriggers(HashSet<Long> submittedTriggerIds) {
        if (!submittedTriggerIds.isEmpty()) {
            // Wait up to 22 seconds for MQTT replies before falling back to HTTP
            long deadlineUptimeMs = SystemClock.elapsedRealtime() + 22_000L;
            List<SyncRequest> unresolved = deviceStore.getPendingTriggers();
            // The first check happens before any sleep, so a list that is already empty skips the
            // wait entirely.
            unresolved.removeIf(trigger -> submittedTriggerIds.contains(trigger.id));
            while (!unresolved.isEmpty() && !isStopped()) {
                // Checked before each sleep. With 500 ms sleeps this allows about 44 polls before
                // the deadline passes.
                if (SystemClock.elapsedRealtime() >= deadlineUptimeMs) {
                    break;
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ex) {
                    // The interrupt flag is set again so later code on this thread can still see
                    // it; the wait then ends and the HTTP fallback runs at once.
                    Thread.currentThread().interrupt();
                    Log.w("ACME-POS", "Interrupted while waiting for MQTT trigger replies; falling back now");
                    break;
                }
                unresolved = deviceStore.getPendingTriggers();
                unresolved.removeIf(trigger -> submittedTriggerIds.contains(trigger.id));
            }
            // The list used here comes from the last poll, so triggers answered during the wait
            // are not resent.
            if (!unresolved.isEmpty()) {
                Log.w("ACME-POS", "Retrying " + unresolved.size() + " unresolved MQTT triggers with HTTP");
                for (SyncRequest trigger : unresolved) {
                    // Checked before each send, so a stopped worker leaves the rest of the
                    // triggers pending and unsent.
                    if (isStopped()) {
                        return;
                    }
                    Log.w("ACME-POS", "HTTP fallback for trigger ID=" + trigger.id
                            + " (MQTT response: " + (trigger.mqttResponse != null ? trigger.mqttResponse : "") + ")");
                    // Each leftover trigger is logged with any MQTT response text, then handed to
                    // the sync manager to send over HTTP.
                    syncManager.sendViaHttp(trigger);
                }
            }
        }
    }

    /**
     * Makes sure one default GL account exists. The account id comes from the setting stored under
     * MasterKey. When no account with that id exists for the client street, or the stored one has
     * version 0, a new record is built and saved. A successful save queues a GLACC UPDATE sync
     * event. Failures are logged with the key and never thrown.
     */
    public final void setupGLAccount(String strType, int MasterKey, String Category, String Description) {
        DocumentDb soft = this.transactionStore;
        try {
            // For example, if setting 1012 holds 2100, account 2100 is looked up. A value that
            // gives zero or less skips the account entirely.
            int id = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, MasterKey));
            if (id > 0) {
                //Default Accounts
                ItemKey record = soft.getGlAccMaster(id, AppGlobals.client.street);
                // A record with version 0 is treated like a missing one and replaced.
                if ((record == null) || (record.version == 0)) {
                    record = new ItemKey();
                    record.code = AppGlobals.client.street;
                    record.title = strType;
                    record.description = Category;
                    record.label = Description;
                    // version carries the account id, and the sync event sends it as text, so the
                    // event names the same account as the setting.
                    record.version = id;
                    record.owner = "Y";
                    record.category = "Y";
                    record.region = "S";
                    record.notes = "N";
                    record.status = "";
                    // The sync event is queued only when updateGLGAccMaster reports success.
                    if (soft.updateGLGAccMaster(record, false))
                        deviceStore.addSyncEvent(AppGlobals.client.street, AppGlobals.client.suburb, "GLACC", "UPDATE", "", "" + record.version, "", "", "", "", "");
                }
            }
        } catch (Exception ex) {
            Log.e("ACME-POS", "setupGLAccount failed for key " + MasterKey, ex);
        }
    }

    /**
     * Returns true only when a running process whose name equals the package name has foreground
     * importance. A null process list, no match, or any throwable gives false.
     */
    public final boolean isAppInForeground() {
        Context context = getApplicationContext();
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // The running-process list can be null, and that case counts as background.
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
            if (runningProcesses != null) {
                String packageName = context.getPackageName();
                for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                    // Processes with other names, such as separate named processes of the same
                    // app, do not count even when they are in the foreground.
                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && processInfo.processName.equals(packageName)) {
                        return true;
                    }
                }
            }
        } catch (Throwable ex) {
            Log.e("ACME-POS", "isAppInForeground failed", ex);
        }
        return false;
    }

    /**
     * Closes the hub, stock, document, account and agent handles in that order, skipping any that
     * are null. All the closes share one try, so an exception from one close is logged and the
     * handles after it are not closed in this call. Called after construction failure, on stop, at
     * the end of every run and once inside performStartUp.
     */
    public final void closeAllDatabases() {
        try {
            HubDatabase store = this.deviceStore;
            if (store != null) store.close();
            StockDatabase stock = this.stockStore;
            if (stock != null) stock.closeDB();
            DocumentDb transaction = this.transactionStore;
            if (transaction != null) transaction.close();
            AccountDao report = this.reportStore;
            if (report != null) report.closeDB();
            AgentDbHandler agent = this.configStore;
            if (agent != null) agent.closeDB();
        } catch (Exception ex) {
            Log.e("ACME-POS", "CloseAllDB failed", ex);
        }
    }
}
