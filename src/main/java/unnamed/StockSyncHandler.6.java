package unnamed;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Sync handler for stock masters and stock prices.
public final class StockSyncHandler extends BaseTask {

    public final DepartmentRepository departmentRepository;
    public final DataStore dataStore;

    /**
     * Uploads one stock master, or the whole family when the link code is empty, or sends a remove
     * straight to the server. Triggers that need no upload and are not REMOVE or DELETE are left
     * untouched.
     */
    public final void saveStock(AppTrigger appTrigger) {
        if (needsUpload(appTrigger)) {
            Date date = new Date();
            // These are read from one Date, so the kit-sales and daily-stats lookups see the same
            // day and month. Note the month value is passed before the day.
            int day = SqlUtils.parseInt(AppGlobals.dayFormat.format(date));
            int parseInt = SqlUtils.parseInt(AppGlobals.yearMonthFormat.format(date));
            // An empty link code means every stock master sharing this stock code.
            if (appTrigger.linkCode.isEmpty()) {
                ArrayList<StockMaster> arrayList2 = this.departmentRepository.getStockMastersFamily(appTrigger.co, appTrigger.branch, appTrigger.stockCode);
                StringBuilder sb = new StringBuilder();
                for (StockMaster stockMaster : arrayList2) {
                    // This lookup and those below are keyed by the trigger's stock and link codes
                    // rather than this member's, so every pass reads rows for the same keys; only
                    // stockMaster itself changes per pass.
                    ArrayList linkedStockMasters = this.departmentRepository.getLinkedStockMasters(appTrigger.co, appTrigger.branch, appTrigger.stockCode);
                    if (linkedStockMasters.isEmpty()) {
                        linkedStockMasters = new ArrayList<>();
                        // With no linked masters, a single balance row is added only when a status
                        // code matches the filter built from this member with flag 3; the
                        // single-link path uses flag 2.
                        if (Arrays.stream(DepartmentRepository.statusCodes).anyMatch(new StockFamilyFilter(stockMaster, (byte) 3))) {
                            linkedStockMasters.add(this.departmentRepository.getStkBalance(stockMaster.stockCode, stockMaster.co, stockMaster.linkCode, stockMaster.branch));
                        }
                    }
                    ArrayList searchSTKKitSales = this.departmentRepository.searchSTKKitSales(parseInt, day, appTrigger.co, appTrigger.branch, appTrigger.stockCode);
                    ArrayList searchDailyStats = this.departmentRepository.searchDailyStats(parseInt, day, appTrigger.co, appTrigger.branch, appTrigger.stockCode);
                    ArrayList searchSTKKitMaster = this.departmentRepository.searchSTKKitMaster(appTrigger.co, appTrigger.branch, appTrigger.stockCode);
                    ArrayList stockPrices = this.departmentRepository.getStockPrices(appTrigger.co, appTrigger.branch, appTrigger.stockCode, appTrigger.linkCode);
                    ArrayList kitComponents = this.departmentRepository.getKitComponents(appTrigger.co, appTrigger.branch, appTrigger.stockCode, appTrigger.linkCode);
                    ArrayList stockSizes = this.departmentRepository.getStockSizes(appTrigger.co, appTrigger.branch, appTrigger.stockCode, appTrigger.linkCode);
                    ArrayList searchSTKTxan = this.departmentRepository.searchSTKTxan(appTrigger.co, appTrigger.branch, appTrigger.stockCode, appTrigger.linkCode);
                    ArrayList<AuditEntry> auditLog = this.dataStore.getAuditLog(appTrigger.co, appTrigger.branch, "STK", "", "", appTrigger.stockCode, appTrigger.linkCode);
                    SparseArray saveStockMaster = TaggedValueHandler.saveStockMaster(appTrigger.co, appTrigger.branch, stockMaster, stockPrices, searchSTKTxan, kitComponents, stockSizes, linkedStockMasters, searchSTKKitSales, searchDailyStats, searchSTKKitMaster, auditLog);
                    // Slot 0 holds the result code and "0" means success. Failure messages from
                    // slot 1 are appended back to back with no separator.
                    if (!SqlUtils.stringAt(saveStockMaster, 0).equalsIgnoreCase("0")) {
                        sb.append(SqlUtils.stringAt(saveStockMaster, 1));
                    }
                    // Audit entries are marked only when this member saved, so a failed member
                    // leaves its audits unmarked.
                    if (SqlUtils.stringAt(saveStockMaster, 0).equalsIgnoreCase("0")) {
                        for (AuditEntry auditEntry : auditLog) {
                            this.dataStore.updateAudit(auditEntry);
                        }
                    }
                }
                // If no member reported a failure, the trigger is closed through markDone.
                // Otherwise it keeps the joined messages with status "5" and source "SYS".
                if (sb.length() == 0) {
                    markDone(appTrigger, date);
                    return;
                }
                appTrigger.message = sb.toString();
                appTrigger.date = AppGlobals.dateFormat.format(date);
                appTrigger.time = AppGlobals.timeFormat.format(date);
                appTrigger.source = "SYS";
                appTrigger.status = "5";
                return;
            }
            StockMaster masterByStockAndLink = this.departmentRepository.getMasterByStockAndLink(appTrigger.co, appTrigger.branch, appTrigger.stockCode, appTrigger.linkCode);
            // A missing master fails the trigger with status "2" before any data is gathered.
            if (masterByStockAndLink == null) {
                appTrigger.message = "That record could not be found.";
                appTrigger.status = "2";
                return;
            }
            List arrayList6 = Collections.EMPTY_LIST;
            // "N" in any letter case skips the reload and sends an empty linked list. Any other
            // value, including empty, reloads the stock first and then reads its linked masters.
            if (!appTrigger.keepHistory.equalsIgnoreCase("N")) {
                this.departmentRepository.reloadStock(appTrigger.co, appTrigger.branch, appTrigger.stockCode, appTrigger.linkCode);
                ArrayList linkedStockMasters2 = this.departmentRepository.getLinkedStockMasters(appTrigger.co, appTrigger.branch, appTrigger.stockCode);
                arrayList6 = linkedStockMasters2;
                if (linkedStockMasters2.isEmpty()) {
                    ArrayList arrayList7 = new ArrayList<>();
                    arrayList6 = arrayList7;
                    if (Arrays.stream(DepartmentRepository.statusCodes).anyMatch(new StockFamilyFilter(masterByStockAndLink, (byte) 2))) {
                        arrayList7.add(this.departmentRepository.getStkBalance(masterByStockAndLink.stockCode, masterByStockAndLink.co, masterByStockAndLink.linkCode, masterByStockAndLink.branch));
                    }
                }
            }
            ArrayList searchSTKKitSales2 = this.departmentRepository.searchSTKKitSales(parseInt, day, appTrigger.co, appTrigger.branch, appTrigger.stockCode);
            ArrayList searchDailyStats2 = this.departmentRepository.searchDailyStats(parseInt, day, appTrigger.co, appTrigger.branch, appTrigger.stockCode);
            ArrayList searchSTKKitMaster2 = this.departmentRepository.searchSTKKitMaster(appTrigger.co, appTrigger.branch, appTrigger.stockCode);
            ArrayList stockPrices2 = this.departmentRepository.getStockPrices(appTrigger.co, appTrigger.branch, appTrigger.stockCode, appTrigger.linkCode);
            ArrayList kitComponents2 = this.departmentRepository.getKitComponents(appTrigger.co, appTrigger.branch, appTrigger.stockCode, appTrigger.linkCode);
            ArrayList stockSizes2 = this.departmentRepository.getStockSizes(appTrigger.co, appTrigger.branch, appTrigger.stockCode, appTrigger.linkCode);
            ArrayList searchSTKTxan2 = this.departmentRepository.searchSTKTxan(appTrigger.co, appTrigger.branch, appTrigger.stockCode, appTrigger.linkCode);
            ArrayList<AuditEntry> auditLog2 = this.dataStore.getAuditLog(appTrigger.co, appTrigger.branch, "STK", "", "", appTrigger.stockCode, appTrigger.linkCode);
            SparseArray saveStockMaster2 = TaggedValueHandler.saveStockMaster(appTrigger.co, appTrigger.branch, masterByStockAndLink, stockPrices2, searchSTKTxan2, kitComponents2, stockSizes2, arrayList6, searchSTKKitSales2, searchDailyStats2, searchSTKKitMaster2, auditLog2);
            // The status is recorded from the save result before audits are marked, and audits are
            // marked only on code "0".
            BaseTask.recordStatus(appTrigger, saveStockMaster2, date);
            if (SqlUtils.stringAt(saveStockMaster2, 0).equalsIgnoreCase("0")) {
                for (AuditEntry auditEntry2 : auditLog2) {
                    this.dataStore.updateAudit(auditEntry2);
                }
            }
        } else if (appTrigger.action.equals("REMOVE") || appTrigger.action.equals("DELETE")) {
            ArrayList<AuditEntry> auditLog3 = this.dataStore.getAuditLog(appTrigger.co, appTrigger.branch, "STK", "", "", appTrigger.stockCode, appTrigger.linkCode);
            String str = appTrigger.co;
            String str2 = appTrigger.branch;
            String str3 = appTrigger.stockCode;
            String str4 = appTrigger.linkCode;
            // Slot 0 is the code, slot 1 the message and slot 2 is kept empty. Every path below
            // overwrites slots 0 and 1.
            SparseArray create = ErrorLogger.create("X-000", 0, 1, "Failed To Connect");
            create.put(2, "");
            try {
                // Without both IDs no request is made and the result is X-APP.
                if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                    create.put(0, "X-APP");
                    create.put(1, "The app ID is missing.");
                    create.put(2, "");
                } else {
                    String str6 = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/REMOVE_STKMASTER/";
                    RequestParams requestParams = new RequestParams();
                    requestParams.put("stockcode", str3);
                    requestParams.put("linkcode", str4);
                    requestParams.put("co", str);
                    requestParams.put("branch", str2);
                    ApiUtil.fillDefaultParams(requestParams);
                    JSONObject buildDbPayload = ApiUtil.buildDbPayload();
                    JSONArray jSONArray = new JSONArray();
                    for (AuditEntry auditEntry3 : auditLog3) {
                        jSONArray.put(JsonUtil.auditLogToJson(auditEntry3));
                    }
                    buildDbPayload.put("audits", jSONArray);
                    JSONObject jSONObject = AppGlobals.settings.httpClient.execute(str6, requestParams, buildDbPayload.toString());
                    if (jSONObject == null) {
                        create.put(0, "X-NULL");
                        create.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                        create.put(2, "");
                    } else if (!jSONObject.has("CODE")) {
                        create = ApiUtil.parseErrorResponse(jSONObject);
                    } else if (!jSONObject.getString("CODE").equalsIgnoreCase("0")) {
                        if (!jSONObject.getString("MESSAGE").isEmpty()) {
                            create.put(0, JsonUtil.optStringIgnoreCase(jSONObject, "CODE"));
                            create.put(1, JsonUtil.optStringIgnoreCase(jSONObject, "MESSAGE"));
                            create.put(2, "");
                        } else {
                            create.put(0, JsonUtil.optStringIgnoreCase(jSONObject, "CODE"));
                            create.put(1, "[CLOUD] No message was received from the server.");
                            create.put(2, "");
                        }
                    } else {
                        create.put(0, JsonUtil.optStringIgnoreCase(jSONObject, "CODE"));
                        create.put(1, JsonUtil.optStringIgnoreCase(jSONObject, "MESSAGE"));
                        // The remove trigger is posted only when the server returned code "0".
                        AppGlobals.settings.postServerTrigger(str, str2, "STKMST", "REMOVE", "Remove Stock", "", str3, str4, "", "", "");
                    }
                }
            } catch (SSLException e) {
                // SSL failures get a hint to switch between http and https appended to the
                // message.
                ErrorHandler.showNetworkError(e, ErrorHandler.errorFor(create, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", create, 1);
                create.put(2, "");
            } catch (Throwable e2) {
                ErrorHandler.setError(create, 0, "X-0013", e2, 1);
                create.put(2, "");
            }
            BaseTask.recordStatus(appTrigger, create, new Date());
            // Audits are marked only after a confirmed remove; every failure path leaves them
            // unmarked.
            if (SqlUtils.stringAt(create, 0).equalsIgnoreCase("0")) {
                for (AuditEntry auditEntry4 : auditLog3) {
                    this.dataStore.updateAudit(auditEntry4);
                }
            }
        }
    }

    /**
     * Unlike saveStock, this queues its work: masters go through syncStockMaster and removes
     * through SyncQueue, with no account or store ID check here.
     */
    public final void sendStock(AppTrigger appTrigger) throws JSONException {
        if (needsUpload(appTrigger)) {
            StockMaster masterByStockAndLink;
            Date date = new Date();
            if (appTrigger.linkCode.isEmpty()) {
                ArrayList<StockMaster> stockMasters = this.departmentRepository.getStockMastersFamily(appTrigger.co, appTrigger.branch, appTrigger.stockCode);
                for (StockMaster stockMaster : stockMasters) {
                    syncStockMaster(appTrigger, stockMaster);
                }
                // The family is marked done once every member has been passed to syncStockMaster,
                // whatever each one did.
                markDone(appTrigger, date);
                return;
            }
            masterByStockAndLink = this.departmentRepository.getMasterByStockAndLink(appTrigger.co, appTrigger.branch, appTrigger.stockCode, appTrigger.linkCode);
            if (masterByStockAndLink == null) {
                appTrigger.message = "That record could not be found.";
                appTrigger.status = "2";
                return;
            }
            syncStockMaster(appTrigger, masterByStockAndLink);
        } else if (appTrigger.action.equals("REMOVE") || appTrigger.action.equals("DELETE")) {
            ArrayList<AuditEntry> auditLog = this.dataStore.getAuditLog(appTrigger.co, appTrigger.branch, "STK", "", "", appTrigger.stockCode, appTrigger.linkCode);
            StringBuilder sb = new StringBuilder();
            String appendPath = ErrorHandler.appendPath(AppGlobals.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/REMOVE_STKMASTER/", sb);
            RequestParams requestParams = new RequestParams();
            requestParams.put("stockcode", appTrigger.stockCode);
            requestParams.put("linkcode", appTrigger.linkCode);
            requestParams.put("co", appTrigger.co);
            requestParams.put("branch", appTrigger.branch);
            ApiUtil.fillDefaultParams(requestParams);
            JSONObject buildDbPayload = ApiUtil.buildDbPayload();
            JSONArray jSONArray = new JSONArray();
            for (AuditEntry auditEntry : auditLog) {
                jSONArray.put(JsonUtil.auditLogToJson(auditEntry));
            }
            buildDbPayload.put("audits", jSONArray);
            // Audits are sent with the queued request but not marked here.
            SyncQueue.enqueue(appTrigger, appendPath, requestParams, buildDbPayload.toString());
        }
    }

    /**
     * Uploads stock prices or removes one price directly on the server. Other actions are ignored.
     */
    public final void savePrice(AppTrigger appTrigger) {
        if (needsUpload(appTrigger)) {
            String str = appTrigger.priceCode;
            // An empty price code falls back to the trigger's default price code.
            String str2 = str.isEmpty() ? appTrigger.defaultPriceCode : str;
            // An empty resolved code takes the single-price path, which looks up a price with an
            // empty code. Any non-empty code saves every price for the stock instead.
            if (str2.isEmpty()) {
                StockPrice stockPrice = this.departmentRepository.getStockPrice(appTrigger.co, appTrigger.branch, appTrigger.stockCode, appTrigger.linkCode, str2);
                ArrayList<AuditEntry> auditLog = this.dataStore.getAuditLog(appTrigger.co, appTrigger.branch, "STK", "", "", appTrigger.stockCode, appTrigger.linkCode);
                if (stockPrice == null) {
                    appTrigger.message = "That record could not be found.";
                    appTrigger.status = "2";
                    return;
                }
                SparseArray saveStockPrice = TaggedValueHandler.saveStockPrice(appTrigger.co, appTrigger.branch, stockPrice, auditLog);
                BaseTask.recordStatus(appTrigger, saveStockPrice, new Date());
                if (SqlUtils.stringAt(saveStockPrice, 0).equalsIgnoreCase("0")) {
                    for (AuditEntry auditEntry : auditLog) {
                        this.dataStore.updateAudit(auditEntry);
                    }
                }
            } else {
                ArrayList<StockPrice> stockPrices = this.departmentRepository.getStockPrices(appTrigger.co, appTrigger.branch, appTrigger.stockCode, appTrigger.linkCode);
                for (StockPrice stockPrice2 : stockPrices) {
                    // The bulk path sends an empty audit list and ignores each result, so it
                    // always ends with "Done All" and status "9", and no audits are marked.
                    TaggedValueHandler.saveStockPrice(appTrigger.co, appTrigger.branch, stockPrice2, new ArrayList<>());
                }
                appTrigger.message = "Done All";
                appTrigger.date = ErrorLogger.formatDate(AppGlobals.dateFormat);
                appTrigger.time = ErrorLogger.formatDate(AppGlobals.timeFormat);
                appTrigger.source = "SYS";
                appTrigger.status = "9";
            }
        } else if (appTrigger.action.equals("REMOVE") || appTrigger.action.equals("DELETE")) {
            ArrayList<AuditEntry> auditLog2 = this.dataStore.getAuditLog(appTrigger.co, appTrigger.branch, "STK", "", "", appTrigger.stockCode, appTrigger.linkCode);
            String str3 = appTrigger.co;
            String str4 = appTrigger.branch;
            // The remove uses the raw price code with no fallback to the default, so it may be
            // empty.
            String str5 = appTrigger.priceCode;
            String str6 = appTrigger.stockCode;
            String str7 = appTrigger.linkCode;
            SparseArray create = ErrorLogger.create("X-000", 0, 1, "Failed To Connect");
            create.put(2, "");
            try {
                if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                    create.put(0, "X-APP");
                    create.put(1, "The app ID is missing.");
                    create.put(2, "");
                } else {
                    String str8 = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/REMOVE_STKPRICE/";
                    RequestParams requestParams = new RequestParams();
                    requestParams.put("pricecode", str5);
                    requestParams.put("stockcode", str6);
                    requestParams.put("linkcode", str7);
                    requestParams.put("co", str3);
                    requestParams.put("branch", str4);
                    ApiUtil.fillDefaultParams(requestParams);
                    JSONObject buildDbPayload = ApiUtil.buildDbPayload();
                    JSONArray jSONArray = new JSONArray();
                    for (AuditEntry auditEntry2 : auditLog2) {
                        jSONArray.put(JsonUtil.auditLogToJson(auditEntry2));
                    }
                    buildDbPayload.put("audits", jSONArray);
                    JSONObject jSONObject = AppGlobals.settings.httpClient.execute(str8, requestParams, buildDbPayload.toString());
                    if (jSONObject == null) {
                        create.put(0, "X-NULL");
                        create.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                        create.put(2, "");
                    } else if (!jSONObject.has("CODE")) {
                        create = ApiUtil.parseErrorResponse(jSONObject);
                    } else if (!jSONObject.getString("CODE").equalsIgnoreCase("0")) {
                        if (!jSONObject.getString("MESSAGE").isEmpty()) {
                            create.put(0, JsonUtil.optStringIgnoreCase(jSONObject, "CODE"));
                            create.put(1, JsonUtil.optStringIgnoreCase(jSONObject, "MESSAGE"));
                            create.put(2, "");
                        } else {
                            create.put(0, JsonUtil.optStringIgnoreCase(jSONObject, "CODE"));
                            create.put(1, "[CLOUD] No message was received from the server.");
                            create.put(2, "");
                        }
                    } else {
                        create.put(0, JsonUtil.optStringIgnoreCase(jSONObject, "CODE"));
                        create.put(1, JsonUtil.optStringIgnoreCase(jSONObject, "MESSAGE"));
                        // The price code is passed so the posted trigger names the removed price.
                        AppGlobals.settings.postServerTrigger(str3, str4, "STKPRICE", "REMOVE", "Remove Price", "", str6, str7, str5, "", "");
                    }
                }
            } catch (SSLException e) {
                ErrorHandler.showNetworkError(e, ErrorHandler.errorFor(create, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", create, 1);
                create.put(2, "");
            } catch (Throwable e2) {
                ErrorHandler.setError(create, 0, "X-0013", e2, 1);
                create.put(2, "");
            }
            BaseTask.recordStatus(appTrigger, create, new Date());
            if (SqlUtils.stringAt(create, 0).equalsIgnoreCase("0")) {
                for (AuditEntry auditEntry3 : auditLog2) {
                    this.dataStore.updateAudit(auditEntry3);
                }
            }
        }
    }
}
