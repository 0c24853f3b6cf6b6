package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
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

// This file holds part 11 of 12 of the StockSyncHandler class. The other parts hold the rest of
// its members, so a member that looks unassigned, unused or undeclared here may be assigned,
// used or declared there. It covers the stock sync handlers that push and remove stock records
// for the triggers that arrive over the server and over MQTT. Members used here and declared
// in other parts:
//   public static boolean needsUpload(SyncRequest request)
//   public final void syncBarcodes(SyncRequest request)
//   public final void pushBarcodeRecords(SyncRequest request) throws JSONException
//   public final void syncAltCodes(SyncRequest request)
//   public final void pushAltCodeRecords(SyncRequest request) throws JSONException
//   public final void syncStockBalance(SyncRequest request)
//   public final void sendStockBalance(SyncRequest request) throws JSONException
//   public final boolean syncStockTakeCount(SyncRequest request)
//   public final boolean sendStockTakeCount(SyncRequest request) throws JSONException
//   public final boolean syncStockTakePage(SyncRequest request)
//   public final boolean syncStockTakeCounts(SyncRequest request) throws JSONException
//   public final boolean buildStockTakeReport(SyncRequest request)
//   public final boolean syncStockTakeSummary(SyncRequest request) throws JSONException
//   public final void syncStockDocument(SyncRequest request)
//   public final void syncStockDocumentLines(SyncRequest request) throws JSONException
//   public final void syncStockRecord(SyncRequest request)
//   public final void processGrv(SyncRequest request)
//   public final void pushGrv(SyncRequest request) throws JSONException
//   public final void syncStockKit(SyncRequest request)
//   public final void pushKitMaster(SyncRequest request) throws JSONException
//   public final void saveStock(SyncRequest request)
//   public final void sendStock(SyncRequest request) throws JSONException
//   public final void savePrice(SyncRequest request)
//   public final void syncStockPrice(SyncRequest request) throws JSONException
//   public final void syncQuickScan(SyncRequest request)
//   public final void syncQuickScanRecord(SyncRequest request) throws JSONException
//   public final void syncQuickScanSubmenu(SyncRequest request)
//   public final void syncQuickScanSubmenuRecord(SyncRequest request) throws JSONException
//   public final void syncSplitCodes(SyncRequest request)
//   public final void queueSplitCodes(SyncRequest request) throws JSONException
//   public final boolean syncStockTakes(SyncRequest request)
//   public final boolean queueStockTakes(SyncRequest request) throws JSONException
//   public final void processVariantHeader(SyncRequest request)
//   public final void queueVariantHeader(SyncRequest request) throws JSONException
//   public final void processCageItem(SyncRequest request)
//   public final void queueCageItem(SyncRequest request) throws JSONException
//   public final void processCageMaster(SyncRequest request)
//   public final void saveCageMaster(SyncRequest request) throws JSONException
//   public final void saveOrRemoveCombo(SyncRequest request)
//   public final void saveComboMaster(SyncRequest request) throws JSONException
//   public final void saveCprMaster(SyncRequest request)
//   public final void syncStock(SyncRequest request) throws JSONException
//   public final void uploadPurchaseOrderSync(SyncRequest request)
//   public final void uploadPurchaseOrder(SyncRequest request) throws JSONException
//   public final void uploadVipRewardsSync(SyncRequest request)
//   public final void uploadVipRewards(SyncRequest request) throws JSONException
public final class StockSyncHandler extends RequestHandler {
    public final DocumentDb barcodeSource;
    public final AccountDao altCodeSource;
    public final StockDatabase stockDao;
    public final HubDatabase auditDb;

    /**
     * Queues a save of a contract-price header and all its lines, or a removal by cprNo, for the
     * MQTT mirror. The header is looked up with the client's street and suburb plus the request's
     * cprNo.
     */
    public final void pushCprHeader(SyncRequest req) throws JSONException {
        if (needsUpload(req)) {
            SettingsRecord2 master = this.stockDao.getCprHeader(AppGlobals.client.street, AppGlobals.client.suburb, req.cprNo);

            // A missing header sets error code "2" and queues nothing.
            if (master == null) {
                req.errorText = "That record could not be found.";
                req.errorCode = "2";
                return;
            }
            ArrayList<ContractPrice> rules = this.stockDao.getPromoContracts(AppGlobals.client.street, AppGlobals.client.suburb, req.cprNo);
            StringBuilder endpointBuilder = new StringBuilder();
            String endpoint = StringUtils2.buildUrl(AppGlobals.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/SAVE_STKCPRHDR/", endpointBuilder);

            RequestParams baseParams = new RequestParams();
            baseParams.put("co", req.company);
            baseParams.put("branch", req.branch);
            // The flag is "Y" only when there is at least one contract-price line to send with the
            // header.
            baseParams.put("clear_lines", rules.isEmpty() ? "N" : "Y");
            CloudApi.addDefaultParams(baseParams);

            JSONObject body = CloudApi.buildDbPayload();
            body.put("master", JsonRecords.priceProfileToJson(master));
            JSONArray linesArray = new JSONArray();
            for (ContractPrice rule : rules) {
                linesArray.put(JsonRecords.priceRuleToJson(rule));
            }
            body.put("lines", linesArray);

            // The request is queued for the MQTT mirror rather than posted here, so no server
            // response is checked and req error fields are not set on this path.
            MqttMirror.enqueueMirror(req, endpoint, baseParams, body.toString());
            return;
        }
        // REMOVE matches only in upper case, while DELETE matches in any case. Every other action
        // returns without queuing anything.
        if (!req.action.equals("REMOVE") && !req.action.equalsIgnoreCase("DELETE")) {
            return;
        }
        StringBuilder endpointBuilder2 = new StringBuilder();
        endpointBuilder2.append(AppGlobals.settings.baseUrl);
        String endpoint = StringUtils2.buildUrlFor(AppGlobals.settings, endpointBuilder2, "V2/LOCAL-TERMINAL-PUT/REMOVE_STKCPRHDR");
        RequestParams baseParams = new RequestParams();
        baseParams.put("co", req.company);
        baseParams.put("branch", req.branch);
        baseParams.put("cprno", req.cprNo);
        CloudApi.addDefaultParams(baseParams);

        MqttMirror.enqueueMirror(req, endpoint, baseParams, CloudApi.buildDbPayload().toString());
    }

    /**
     * Queues an STKMST UPDATE trigger for every stock row of the request's company and branch
     * whose STOCKTYPE is not 'P'. This forces a full re-send of those masters.
     */
    public final void generateUpdateTriggers(SyncRequest req) {
        HubDatabase recorder = this.auditDb;
        String entityCo = req.company;
        String entityBranch = req.branch;
        SQLiteDatabase db = this.stockDao.database;
        try {
            // Company and branch are quoted into the SQL text instead of being bound, because
            // rawQuery is called with null arguments.
            String where = " WHERE  T0.CO=" + AppUtils.sqlQuote(entityCo) + " AND T0.BRANCH=" + AppUtils.sqlQuote(entityBranch)
                    + "   AND T0.STOCKTYPE<>'P' ";
            StringBuilder stmt = new StringBuilder(" SELECT T0.STOCKCODE ,T0.LINKCODE  FROM STKMaster T0  ")
                    .append(where)
                    .append(" ORDER BY T0.CO ASC ,T0.BRANCH ASC ,T0.STOCKCODE ASC ,T0.LINKCODE ASC,T0.DESCRIPTION1 ASC ");
            // A null or closed database produces no triggers and no log entry.
            if (db != null && db.isOpen()) {
                Cursor cur = db.rawQuery(stmt.toString(), null);
                // On an empty result, moveToFirst leaves the cursor after the last row, so the
                // loop body never runs.
                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    String stk = AppUtils.getColumn(cur, "STOCKCODE");
                    String lnk = AppUtils.getColumn(cur, "LINKCODE");
                    recorder.insertTrigger(entityCo, entityBranch, "STKMST", "UPDATE", "", "", stk, lnk, "", "", "");
                    cur.moveToNext();
                }
                cur.close();
            }
        } catch (Exception ex) {
            MiscUtils.logWithMessage("[GenerateUpdateTrigger]::", "SQL LITE ER", ex);
        }
    }

    /**
     * Routes a server-side trigger by its triggerType to the matching sync or save method. Any
     * exception, including one from a null triggerType, is logged and swallowed, so the request's
     * error fields are left as the callee set them. Boolean results from the stock-take methods
     * are discarded.
     */
    public final void handleStockTrigger(SyncRequest req) {
        try {
            final String strTriggerType = req.triggerType;
            switch (strTriggerType) {
                case "STKCOUNT":
                    buildStockTakeReport(req);
                    return;
                case "STKPRICE":
                    savePrice(req);
                    break;
                case "STKSPLIT":
                    syncSplitCodes(req);
                    break;
                case "STKBAL":
                    syncStockBalance(req);
                    break;
                case "STKDOC":
                    syncStockDocument(req);
                    break;
                case "STKFAM":
                    syncStockRecord(req);
                    break;
                case "STKGRV":
                    processGrv(req);
                    break;
                case "STKKIT":
                    syncStockKit(req);
                    break;
                case "STKMST":
                    saveStock(req);
                    break;
                case "VARHDR":
                    processVariantHeader(req);
                    break;
                case "CAGEITM":
                    processCageItem(req);
                    break;
                case "CAGEMST":
                    processCageMaster(req);
                    break;
                case "CPRHDR":
                    saveCprMaster(req);
                    break;
                case "COMBOHDR":
                    saveOrRemoveCombo(req);
                    break;
                case "STKTAKE":
                    syncStockTakes(req);
                    break;
                case "STKQCKMENU":
                    syncQuickScan(req);
                    break;
                case "STKQCKMENUSUB":
                    syncQuickScanSubmenu(req);
                    break;
                case "STKALTBAR":
                    syncBarcodes(req);
                    break;
                case "STKALTCODE":
                    syncAltCodes(req);
                    break;
                case "REWARDHDR":
                    uploadVipRewardsSync(req);
                    break;
                case "STKCNTLINE":
                    syncStockTakeCount(req);
                    break;
                case "STKCNTPAGE":
                    syncStockTakePage(req);
                    break;
                case "FORCEUPD":
                    generateUpdateTriggers(req);
                    break;
                case "NEWSTKMST":
                    pushNewStockMaster(req);
                    break;
                case "PURORD":
                    uploadPurchaseOrderSync(req);
                    break;
            }
        } catch (Exception ex) {
            Log.e("CEDAR-SOFT", "Exception in StockTriggerHandler:", ex);
        }
    }

    /**
     * Routes an MQTT trigger by its triggerType. Exceptions are logged and swallowed in the same
     * way as in handleStockTrigger.
     */
    public final void handleStockMqttTrigger(SyncRequest req) {
        try {
            final String strTriggerType = req.triggerType;
            // Each trigger type here maps to the same type as in handleStockTrigger, but calls the
            // JSON-building senders directly rather than their sync wrappers. STKFAM and FORCEUPD
            // run the same method on both paths. Unknown types fall through and do nothing.
            switch (strTriggerType) {
                case "STKCOUNT":
                    syncStockTakeSummary(req);
                    return;
                case "STKPRICE":
                    syncStockPrice(req);
                    break;
                case "STKSPLIT":
                    queueSplitCodes(req);
                    break;
                case "STKBAL":
                    sendStockBalance(req);
                    break;
                case "STKDOC":
                    syncStockDocumentLines(req);
                    break;
                case "STKFAM":
                    syncStockRecord(req);
                    break;
                case "STKGRV":
                    pushGrv(req);
                    break;
                case "STKKIT":
                    pushKitMaster(req);
                    break;
                case "STKMST":
                    sendStock(req);
                    break;
                case "VARHDR":
                    queueVariantHeader(req);
                    break;
                case "CAGEITM":
                    queueCageItem(req);
                    break;
                case "CAGEMST":
                    saveCageMaster(req);
                    break;
                case "CPRHDR":
                    pushCprHeader(req);
                    break;
                case "COMBOHDR":
                    saveComboMaster(req);
                    break;
                case "STKTAKE":
                    queueStockTakes(req);
                    break;
                case "STKQCKMENU":
                    syncQuickScanRecord(req);
                    break;
                case "STKQCKMENUSUB":
                    syncQuickScanSubmenuRecord(req);
                    break;
                case "STKALTBAR":
                    pushBarcodeRecords(req);
                    break;
                case "STKALTCODE":
                    pushAltCodeRecords(req);
                    break;
                case "REWARDHDR":
                    uploadVipRewards(req);
                    break;
                case "STKCNTLINE":
                    sendStockTakeCount(req);
                    break;
                case "STKCNTPAGE":
                    syncStockTakeCounts(req);
                    break;
                case "FORCEUPD":
                    generateUpdateTriggers(req);
                    break;
                case "NEWSTKMST":
                    syncStock(req);
                    break;
                case "PURORD":
                    uploadPurchaseOrder(req);
                    break;
            }
        } catch (Exception ex) {
            Log.e("CEDAR-SOFT", "Exception in StockTriggerHandler (Mqtt):", ex);
        }
    }

    /**
     * Uploads a stock master together with its audits, prices, barcodes, alternate codes,
     * balances, kit data and movements in one NEW_STKMASTER post. A REMOVE or DELETE action
     * removes it instead. Any other action does nothing.
     */
    public final void pushNewStockMaster(SyncRequest req) {
        if (needsUpload(req)) {
            // The same instant is used for the day and year-month codes that select kit sales and
            // daily stats, and for the result timestamp. This keeps all of them in the same
            // period.
            Date today = new Date();
            int dateCode = AppUtils.parseIntSafe(AppGlobals.dayFormat.format(today));
            int yearCode = AppUtils.parseIntSafe(AppGlobals.yearMonthFormat.format(today));
            StockItem master = this.stockDao.getMasterByStockAndLink(req.company, req.branch, req.stockCode, req.linkCode);

            // A missing master sets error code "2" before any audit or upload work is done.
            if (master == null) {
                req.errorText = "That record could not be found.";
                req.errorCode = "2";
                return;
            }
            List<StkMov> locTxans = Collections.EMPTY_LIST;
            List<StockLocation> balances = Collections.EMPTY_LIST;
            ArrayList<AuditEntry> audits = this.auditDb.getAuditLog(req.company, req.branch, "STK", "", "", req.stockCode, req.linkCode);
            // Any value other than "N" in any case includes stock movements and balances. With
            // "N", the stktxans and stkbalances arrays are sent empty.
            if (!req.includeStock.equalsIgnoreCase("N")) {
                locTxans = this.stockDao.searchSTKTxan(req.company, req.branch, req.stockCode, req.linkCode);
                ArrayList<StockLocation> docs = this.stockDao.getDocDetails(req.company, req.branch, req.stockCode);
                // With no document details, one balance row is sent instead, but only when the
                // master matches one of the status codes under the family filter with flag 4.
                // Otherwise stkbalances is sent empty.
                if (docs.isEmpty()) {
                    docs = new ArrayList<>();
                    if (Arrays.stream(StockDatabase.statusCodes).anyMatch(new StockFamilyFilter(master, (byte) 4))) {
                        docs.add(this.stockDao.getStkBalance(master.code, master.branch, master.stockCode, master.warehouse));
                    }
                }
                balances = docs;
            }
            ArrayList<StockKitSale> kitSales = this.stockDao.searchSTKKitSales(yearCode, dateCode, req.company, req.branch, req.stockCode);
            ArrayList<StockPeriod> kitDailySales = this.stockDao.searchDailyStats(yearCode, dateCode, req.company, req.branch, req.stockCode);
            ArrayList<StockKitMaster> kitMaster = this.stockDao.searchSTKKitMaster(req.company, req.branch, req.stockCode);
            ArrayList<ReceiptData> prices = this.stockDao.getStockPrices(req.company, req.branch, req.stockCode, req.linkCode);
            ArrayList<SettingsSummary> barcodes = this.stockDao.getBarcodes(req.company, req.branch, req.stockCode, req.linkCode);
            ArrayList<FeeDefinition> altCodes = this.stockDao.getAltStockCodes(req.company, req.branch, req.stockCode, req.linkCode);
            // Local stock data is refreshed after every list has been read. The payload therefore
            // carries the data as it was before the refresh.
            this.stockDao.refreshStockData(req.company, req.branch, req.stockCode, req.linkCode);
            String company = req.company;
            String branch = req.branch;
            String importFamily = req.importFamily;
            // The result starts as a connection failure: slot 0 holds the code, slot 1 the message
            // and slot 2 an extra text. Every path below overwrites slots 0 to 2 before
            // recordResult reads them.
            SparseArray returnedJson = ErrorLogger.createResult("X-000", 0, 1, "Failed To Connect");
            returnedJson.put(2, "");
            try {
                // Nothing is posted while either the account or store ID is empty; the result
                // becomes X-APP instead.
                if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                    String destinationUrl = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/NEW_STKMASTER/";
                    RequestParams params = new RequestParams();
                    params.put("co", company);
                    params.put("branch", branch);
                    params.put("import_family", importFamily);
                    CloudApi.addDefaultParams(params);
                    JSONObject body = CloudApi.buildDbPayload();
                    body.put("master", JsonRecords.stockItemToJson(master));
                    JSONArray auditsJson = new JSONArray();
                    for (AuditEntry audit : audits) {
                        auditsJson.put(JsonRecords.auditToJson(audit));
                    }
                    body.put("audits", auditsJson);
                    JSONArray pricesJson = new JSONArray();
                    for (ReceiptData price : prices) {
                        pricesJson.put(JsonRecords.priceListToJson(price));
                    }
                    body.put("prices", pricesJson);
                    JSONArray barcodesJson = new JSONArray();
                    for (SettingsSummary barcode : barcodes) {
                        barcodesJson.put(JsonRecords.barcodeToJson(barcode));
                    }
                    body.put("barcodes", barcodesJson);
                    JSONArray altCodesJson = new JSONArray();
                    for (FeeDefinition altCode : altCodes) {
                        altCodesJson.put(JsonRecords.altCodeToJson(altCode));
                    }
                    body.put("altstockcodes", altCodesJson);
                    JSONArray balancesJson = new JSONArray();
                    for (StockLocation balance : balances) {
                        balancesJson.put(JsonRecords.stockLocationToJson(balance));
                    }
                    body.put("stkbalances", balancesJson);
                    JSONArray kitSalesJson = new JSONArray();
                    for (StockKitSale kitSale : kitSales) {
                        kitSalesJson.put(JsonRecords.stockDailySalesToJson(kitSale));
                    }
                    body.put("stkkitsales", kitSalesJson);
                    JSONArray dailyStatsJson = new JSONArray();
                    for (StockPeriod period : kitDailySales) {
                        dailyStatsJson.put(JsonRecords.stockPeriodToJson(period));
                    }
                    body.put("stkdailystats", dailyStatsJson);
                    JSONArray kitMastersJson = new JSONArray();
                    for (StockKitMaster kitMaster1 : kitMaster) {
                        kitMastersJson.put(JsonRecords.kitComponentToJson(kitMaster1));
                    }
                    body.put("stkkitmasters", kitMastersJson);
                    JSONArray txansJson = new JSONArray();
                    for (StkMov txan : locTxans) {
                        txansJson.put(JsonRecords.stockBalanceToJson(txan));
                    }
                    body.put("stktxans", txansJson);
                    JSONObject response = AppGlobals.settings.httpClient.postJson(destinationUrl, params, body.toString());
                    if (response != null) {
                        if (response.has("CODE")) {
                            if (response.getString("CODE").equalsIgnoreCase("0")) {
                                returnedJson.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                                returnedJson.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                                // The server accepted the record, so a server-side STKMST UPDATE
                                // trigger is posted for the stock and link code taken from the
                                // local master.
                                AppGlobals.settings.postServerTrigger(company, branch, "STKMST", "UPDATE", "Update Stock Master", "", master.stockCode, master.linkCode, "", "", "");
                            } else if (!response.getString("MESSAGE").isEmpty()) {
                                returnedJson.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                                returnedJson.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                                returnedJson.put(2, "");
                            } else {
                                returnedJson.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                                returnedJson.put(1, "[CLOUD] No message was received from the server.");
                                returnedJson.put(2, "");
                            }
                        } else {
                            returnedJson = CloudApi.parseErrorResponse(response);
                        }
                    } else {
                        returnedJson.put(0, "X-NULL");
                        returnedJson.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                        returnedJson.put(2, "");
                    }
                } else {
                    returnedJson.put(0, "X-APP");
                    returnedJson.put(1, "The app ID is missing.");
                    returnedJson.put(2, "");
                }
            } catch (SSLException ex) {
                StringUtils2.putMessage(ex, StringUtils2.putCode(returnedJson, 0, "X-SSL"),
                        "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", returnedJson, 1);
                returnedJson.put(2, "");
            } catch (Throwable th) {
                StringUtils2.putThrowable(returnedJson, 0, "X-0013", th, 1);
                returnedJson.put(2, "");
            }
            RequestHandler.recordResult(req, returnedJson, today);
            // Audit entries are marked as sent only when the result code is "0". On any failure
            // they stay pending and are picked up again by the next getAuditLog call.
            if (AppUtils.getValue(returnedJson, 0).equalsIgnoreCase("0")) {
                for (AuditEntry audit : audits) {
                    this.auditDb.updateAudit(audit);
                }
            }
            // The STKFAM update trigger is queued whatever the upload result was, so the family
            // record is re-synced even after a failed push.
            this.auditDb.insertTrigger(req.company, req.branch, "STKFAM", "UPDATE", "", "", req.stockCode, "", "", "", "");
            return;
        }
        // Both action names match case-sensitively here, unlike in pushCprHeader.
        if (req.action.equals("REMOVE") || req.action.equals("DELETE")) {
            ArrayList<AuditEntry> audits = this.auditDb.getAuditLog(req.company, req.branch, "STK", "", "", req.stockCode, req.linkCode);
            // Removal is delegated together with the pending audits. They are marked as sent only
            // if that call returns code "0".
            SparseArray errorJson = TaggedValueHandler.removeQuickScan(req.company, req.branch, req.menuName, req.stockCode, req.linkCode, audits);
            RequestHandler.recordResult(req, errorJson, new Date());
            if (AppUtils.getValue(errorJson, 0).equalsIgnoreCase("0")) {
                for (AuditEntry audit : audits) {
                    this.auditDb.updateAudit(audit);
                }
            }
        }
    }
}
