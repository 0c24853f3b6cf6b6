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

/**
 * Pushes stock, purchase order and VIP reward records to the V2/LOCAL-TERMINAL-PUT endpoints. The
 * queued variants hand the request to TaskExecutors.enqueueMirror. The Sync variants send it on
 * the calling thread and record the outcome on the trigger.
 */
public final class StockSyncHandler extends BaseTask {
    public final BarcodeScanner barcodeSource;
    public final DepartmentRepository stockDao;
    public final DataStore auditDb;

    /**
     * When needsUpload is true, this sends the full stock master snapshot. Otherwise only REMOVE
     * and DELETE send a removal, and every other action is a no-op. A missing master sets status
     * "2" and returns without sending anything.
     */
    public final void syncStock(AppTrigger trigger) throws JSONException {
        if (needsUpload(trigger)) {
            Date d = new Date();
            // These are numeric forms of today's day and month from dayFormat and yearMonthFormat.
            // They are used only as period keys for the kit sales and daily stats queries.
            int yyyyMMdd = SqlUtils.toInt(DateFormats.dayFormat.format(d));
            int yyyyMM = SqlUtils.toInt(DateFormats.yearMonthFormat.format(d));
            String companyCode = trigger.companyCode;
            String branchCode = trigger.branchCode;
            String stockCode = trigger.stockCode;
            String linkCode = trigger.linkCode;
            DepartmentRepository stockDao = this.stockDao;
            StockMaster master = stockDao.getMasterByStockAndLink(companyCode, branchCode, stockCode, linkCode);
            if (master == null) {
                trigger.message = "That record could not be found.";
                trigger.status = "2";
                return;
            }

            // Balances and transactions stay empty when detailFlag is "N" in any case. detailFlag
            // must not be null.
            List<StockBalance> balances = Collections.emptyList();
            ArrayList<AuditEntry> audits = auditDb.getAuditLog(trigger.companyCode, trigger.branchCode, "STK", "", "",
                    trigger.stockCode, trigger.linkCode);

            List<StockTxan> txans;
            if (!trigger.detailFlag.equalsIgnoreCase("N")) {
                txans = stockDao.searchSTKTxan(trigger.companyCode, trigger.branchCode, trigger.stockCode, trigger.linkCode);
                ArrayList<StockBalance> stockDetails = stockDao.getStockDetails(trigger.companyCode, trigger.branchCode,
                        trigger.stockCode);
                // With no stored details, one balance row is fetched, but only if some statusCodes
                // entry matches StockFamilyFilter for this master. Otherwise the balances section
                // goes out empty.
                if (stockDetails.isEmpty()) {
                    stockDetails = new ArrayList<>();
                    if (Arrays.stream(DepartmentRepository.statusCodes).anyMatch(new StockFamilyFilter(master, (byte) 0))) {
                        stockDetails.add(stockDao.getStkBalance(master.companyCode, master.branchCode, master.stockCode,
                                master.linkCode));
                    }
                }
                balances = stockDetails;
            } else {
                txans = Collections.emptyList();
            }

            ArrayList<StockKitSales> stkKitSales = this.stockDao.searchSTKKitSales(yyyyMM, yyyyMMdd, trigger.companyCode,
                    trigger.branchCode, trigger.stockCode);
            ArrayList<DailyStats> stkDailyStats = this.stockDao.searchDailyStats(yyyyMM, yyyyMMdd, trigger.companyCode,
                    trigger.branchCode, trigger.stockCode);
            ArrayList<KitMaster> stkKitMaster = stockDao.searchSTKKitMaster(trigger.companyCode, trigger.branchCode,
                    trigger.stockCode);
            ArrayList<StockPrice> prices = stockDao.getStockPrices(trigger.companyCode, trigger.branchCode,
                    trigger.stockCode, trigger.linkCode);
            ArrayList<AltBarcode> barcodes = stockDao.getBarcodes(trigger.companyCode, trigger.branchCode,
                    trigger.stockCode, trigger.linkCode);
            ArrayList<AltStockCode> altStockCodes = stockDao.getAltCodes(trigger.companyCode, trigger.branchCode,
                    trigger.stockCode, trigger.linkCode);
            // Runs after the transactions were read, so the payload carries the transactions as
            // they stood before this refresh. Moving the refresh above the read changes what is
            // sent.
            stockDao.refreshStockTxans(trigger.companyCode, trigger.branchCode, trigger.stockCode, trigger.linkCode);
            StringBuilder builder = new StringBuilder();
            String finalUrl = ErrorHandler.buildUrl(DateFormats.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/NEW_STKMASTER/", builder);
            RequestParams rParams = new RequestParams();
            rParams.put("co", trigger.companyCode);
            rParams.put("branch", trigger.branchCode);
            rParams.put("import_family", trigger.importFamily);
            ApiUtil.fillDefaultParams(rParams);
            JSONObject dbPayload = ApiUtil.buildDbPayload();
            dbPayload.put("master", JsonUtil.stockItemToJson(master));

            // Each section is filled, stored under its key, and the next section's array is taken from appendArray.
            JSONArray auditArray = new JSONArray();
            for (AuditEntry audit : audits) {
                auditArray.put(JsonUtil.auditLogToJson(audit));
            }
            // The arrays are chained, so a loop must fill the array returned by the previous
            // appendArray call. Adding or moving a section means rewiring the next call, or its
            // entries land under the wrong key.
            JSONArray priceArray = ErrorHandler.appendArray(dbPayload, "audits", auditArray);
            for (StockPrice price : prices) {
                priceArray.put(JsonUtil.priceListToJson(price));
            }
            JSONArray barcodeArray = ErrorHandler.appendArray(dbPayload, "prices", priceArray);
            for (AltBarcode altBarcode : barcodes) {
                barcodeArray.put(JsonUtil.barcodeToJson(altBarcode));
            }
            JSONArray altCodeArray = ErrorHandler.appendArray(dbPayload, "barcodes", barcodeArray);
            for (AltStockCode altStockCode : altStockCodes) {
                altCodeArray.put(JsonUtil.altCodeToJson(altStockCode));
            }
            JSONArray balanceArray = ErrorHandler.appendArray(dbPayload, "altstockcodes", altCodeArray);
            for (StockBalance balance : balances) {
                balanceArray.put(JsonUtil.stockLocationToJson(balance));
            }
            JSONArray kitSalesArray = ErrorHandler.appendArray(dbPayload, "stkbalances", balanceArray);
            for (StockKitSales kitSales : stkKitSales) {
                kitSalesArray.put(JsonUtil.stockDailySalesToJson(kitSales));
            }
            JSONArray dailyStatsArray = ErrorHandler.appendArray(dbPayload, "stkkitsales", kitSalesArray);
            for (DailyStats dailyStats : stkDailyStats) {
                dailyStatsArray.put(JsonUtil.stockPeriodToJson(dailyStats));
            }
            JSONArray kitMasterArray = ErrorHandler.appendArray(dbPayload, "stkdailystats", dailyStatsArray);
            for (KitMaster kitMaster : stkKitMaster) {
                kitMasterArray.put(JsonUtil.kitComponentToJson(kitMaster));
            }
            JSONArray txanArray = ErrorHandler.appendArray(dbPayload, "stkkitmasters", kitMasterArray);
            for (StockTxan txan : txans) {
                txanArray.put(JsonUtil.stockBalanceToJson(txan));
            }
            // This is the last section, so it is put directly and no further array is taken.
            dbPayload.put("stktxans", txanArray);
            // The STKFAM event is logged right after queuing, without waiting for any server
            // response.
            TaskExecutors.enqueueMirror(trigger, finalUrl, rParams, dbPayload.toString());
            auditDb.logSyncEvent(trigger.companyCode, trigger.branchCode, "STKFAM", "UPDATE", "", "", trigger.stockCode,
                    "", "", "", "");
            return;
        }
        // action must not be null. Only these two values reach the removal request.
        if (!trigger.action.equals("REMOVE") && !trigger.action.equals("DELETE")) {
            return;
        }
        // The removal body carries only audit entries. The stock and link codes travel as request
        // params.
        ArrayList<AuditEntry> logs = auditDb.getAuditLog(trigger.companyCode, trigger.branchCode, "STK", "", "",
                trigger.stockCode, trigger.linkCode);
        StringBuilder builder = new StringBuilder();
        String finalURL = ErrorHandler.buildUrl(DateFormats.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/REMOVE_STKQUICKSCAN/", builder);
        RequestParams defaultParams = new RequestParams();
        defaultParams.put("menucode", trigger.menuCode);
        defaultParams.put("stockcode", trigger.stockCode);
        defaultParams.put("linkcode", trigger.linkCode);
        defaultParams.put("co", trigger.companyCode);
        defaultParams.put("branch", trigger.branchCode);
        ApiUtil.fillDefaultParams(defaultParams);
        JSONObject dbPayload = ApiUtil.buildDbPayload();
        JSONArray jsonLogs = new JSONArray();
        for (AuditEntry log : logs) {
            jsonLogs.put(JsonUtil.auditLogToJson(log));
        }
        dbPayload.put("audits", jsonLogs);
        TaskExecutors.enqueueMirror(trigger, finalURL, defaultParams, dbPayload.toString());
    }

    /**
     * This is the synchronous form of uploadPurchaseOrder. It handles only UPLOAD and UPDATE, and
     * its outcome reaches the trigger through finishRequest.
     */
    public final void uploadPurchaseOrderSync(AppTrigger trigger) {
        if (!trigger.action.equals("UPLOAD") && !trigger.action.equals("UPDATE")) {
            return;
        }
        String compCode = trigger.companyCode;
        String branch = trigger.branchCode;
        int docNumber = SqlUtils.toInt(trigger.docNo);
        BarcodeScanner barcodeDao = barcodeSource;
        PurchaseOrder po = barcodeDao.getPurchaseOrderHeader(docNumber, compCode, branch);
        if (po != null) {
            int poId = po.docNo;
            // A header whose docNo is zero or negative is treated like a missing header and
            // reported as "Document Not Found".
            if (poId > 0) {
                ArrayList<DocumentLine> details = barcodeDao.getPurchaseOrderDetails(poId, po.companyCode, po.branchCode);
                // Slot 0 holds the result code, slot 1 the message, and slot 2 is cleared by every
                // branch.
                SparseArray statusArray = ResultFactory.newStatus("X-000", 0, 1, "Failed To Connect");
                statusArray.put(2, "");
                try {
                    // Both accountId and storeId must be non-empty, or nothing is sent and X-APP
                    // is reported.
                    if (!DateFormats.accountId.isEmpty() && !DateFormats.storeId.isEmpty()) {
                        String postUrl = DateFormats.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_PURORD";
                        RequestParams defaultParams = new RequestParams();
                        defaultParams.put("co", po.companyCode);
                        defaultParams.put("branch", po.branchCode);
                        ApiUtil.fillDefaultParams(defaultParams);
                        JSONObject dbPayload = ApiUtil.buildDbPayload();
                        dbPayload.put("master", JsonUtil.purchaseOrderToJson(po));
                        JSONArray detailsArray = new JSONArray();
                        for (DocumentLine line : details) {
                            detailsArray.put(JsonUtil.purchaseLineToJson(line));
                        }
                        dbPayload.put("lines", detailsArray);
                        JSONObject transportResponse = DateFormats.settings.transport.send(postUrl, defaultParams,
                                dbPayload.toString());
                        if (transportResponse != null) {
                            if (transportResponse.has("CODE")) {
                                // The PURORD server trigger is posted only when CODE is "0", in
                                // any case.
                                if (transportResponse.getString("CODE").equalsIgnoreCase("0")) {
                                    statusArray.put(0, JsonUtil.optStringIgnoreCase(transportResponse, "CODE"));
                                    statusArray.put(1, JsonUtil.optStringIgnoreCase(transportResponse, "MESSAGE"));
                                    DateFormats.settings.postServerTrigger(po.companyCode, po.branchCode, "PURORD", "UPDATE",
                                            "Update Purchasing Order", "", String.valueOf(po.docNo), "", "", "", "");
                                } else if (!transportResponse.getString("MESSAGE").isEmpty()) {
                                    statusArray.put(0, JsonUtil.optStringIgnoreCase(transportResponse, "CODE"));
                                    statusArray.put(1, JsonUtil.optStringIgnoreCase(transportResponse, "MESSAGE"));
                                    statusArray.put(2, "");
                                } else {
                                    statusArray.put(0, JsonUtil.optStringIgnoreCase(transportResponse, "CODE"));
                                    statusArray.put(1, "[CLOUD] No message was received from the server.");
                                    statusArray.put(2, "");
                                }
                            } else {
                                // This replaces the whole status, so the X-000 default and the
                                // cleared slot 2 set above no longer apply. Slot 2 is whatever
                                // parseErrorResponse returns.
                                statusArray = ApiUtil.parseErrorResponse(transportResponse);
                            }
                        } else {
                            // A null response is reported as X-NULL, with the base URL and the
                            // transport buffer appended to the message.
                            statusArray.put(0, "X-NULL");
                            statusArray.put(1, "No response was received from the server(" + DateFormats.settings.baseUrl
                                    + "V2/)!!" + DateFormats.settings.buffer);
                            statusArray.put(2, "");
                        }
                    } else {
                        statusArray.put(0, "X-APP");
                        statusArray.put(1, "The app ID is missing.");
                        statusArray.put(2, "");
                    }
                } catch (SSLException bug) {
                    ErrorHandler.reportSsl(bug, ErrorHandler.errorEntry(statusArray, 0, "X-SSL"),
                            "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", statusArray, 1);
                    statusArray.put(2, "");
                } catch (Throwable error) {
                    ErrorHandler.reportError(statusArray, 0, "X-0013", error, 1);
                    statusArray.put(2, "");
                }
                // This runs for every outcome once a header with a positive docNo is found,
                // including failures.
                ErrorHandler.finishRequest(trigger, statusArray);
                return;
            }
        }
        trigger.message = "Document Not Found";
        trigger.status = "2";
    }

    /**
     * This is the queued form. There is no accountId or storeId check and no response handling
     * here; only a missing header or a non-positive docNo is reported.
     */
    public final void uploadPurchaseOrder(AppTrigger trigger) throws JSONException {
        if (!trigger.action.equals("UPLOAD") && !trigger.action.equals("UPDATE")) {
            return;
        }
        String coCode = trigger.companyCode;
        String branch = trigger.branchCode;
        int poNumber = SqlUtils.toInt(trigger.docNo);
        BarcodeScanner barcodeSource = this.barcodeSource;
        PurchaseOrder purchaseOrder = barcodeSource.getPurchaseOrderHeader(poNumber, coCode, branch);
        if (purchaseOrder != null) {
            int poId = purchaseOrder.docNo;
            if (poId > 0) {
                ArrayList<DocumentLine> documentLines = barcodeSource.getPurchaseOrderDetails(poId, purchaseOrder.companyCode,
                        purchaseOrder.branchCode);
                StringBuilder sb = new StringBuilder().append(DateFormats.settings.baseUrl);
                String postUrl = ErrorHandler.buildUrlFromSettings(DateFormats.settings, sb, "V2/LOCAL-TERMINAL-PUT/SAVE_PURORD");
                RequestParams requestParams = new RequestParams();
                requestParams.put("co", purchaseOrder.companyCode);
                requestParams.put("branch", purchaseOrder.branchCode);
                ApiUtil.fillDefaultParams(requestParams);
                JSONObject dbPayload = ApiUtil.buildDbPayload();
                dbPayload.put("master", JsonUtil.purchaseOrderToJson(purchaseOrder));
                JSONArray lines = new JSONArray();
                for (DocumentLine line : documentLines) {
                    lines.put(JsonUtil.purchaseLineToJson(line));
                }
                dbPayload.put("lines", lines);
                TaskExecutors.enqueueMirror(trigger, postUrl, requestParams, dbPayload.toString());
                return;
            }
        }
        trigger.message = "Document Not Found";
        trigger.status = "2";
    }

    /**
     * This is the synchronous form of uploadVipRewards. It sends only when needsUpload is true and
     * reports the outcome through finishRequest.
     */
    public final void uploadVipRewardsSync(AppTrigger trigger) {
        if (!needsUpload(trigger)) {
            return;
        }
        AppProfile client = DateFormats.client;
        DepartmentRepository stockDao = this.stockDao;
        // The header and details are looked up with the company and branch of DateFormats.client.
        // The request params below use the trigger's codes, so when the two differ, the record
        // read and the target branch differ.
        VipRewardHeader row = stockDao.getVipRewardHeader(client.companyCode, client.branchCode, trigger.docNo);
        if (row == null) {
            trigger.message = "That record could not be found.";
            trigger.status = "2";
            return;
        }
        AppProfile client2 = DateFormats.client;
        ArrayList<PosVipRewardDetail> rewardRows = stockDao.getVipRewardDetails(client2.companyCode, client2.branchCode,
                trigger.docNo);
        String compCode = trigger.companyCode;
        String branch = trigger.branchCode;
        SparseArray resp = ResultFactory.newStatus("X-000", 0, 1, "Failed To Connect");
        resp.put(2, "");
        try {
            if (!DateFormats.accountId.isEmpty() && !DateFormats.storeId.isEmpty()) {
                String postUrl = DateFormats.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_VIPREWARDS/";
                RequestParams params = new RequestParams();
                params.put("co", compCode);
                params.put("branch", branch);
                // This is "Y" only when there are detail rows. An empty detail list sends "N" with
                // an empty lines array.
                params.put("clear_lines", rewardRows.isEmpty() ? "N" : "Y");
                ApiUtil.fillDefaultParams(params);
                JSONObject root = ApiUtil.buildDbPayload();
                root.put("master", JsonUtil.vipRewardHeaderToJson(row));
                JSONArray rewardArray = new JSONArray();
                for (PosVipRewardDetail detail : rewardRows) {
                    rewardArray.put(JsonUtil.vipRewardToJson(detail));
                }
                root.put("lines", rewardArray);
                JSONObject response = DateFormats.settings.transport.send(postUrl, params, root.toString());
                if (response != null) {
                    if (response.has("CODE")) {
                        if (response.getString("CODE").equalsIgnoreCase("0")) {
                            resp.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                            resp.put(1, JsonUtil.optStringIgnoreCase(response, "MESSAGE"));
                            ApiUtil settings = DateFormats.settings;
                            String rewardCode = row.rewardCode;
                            // The REWARDHDR server trigger is keyed on the header's rewardCode and
                            // posted only after a CODE of "0".
                            settings.postServerTrigger(compCode, branch, "REWARDHDR", "UPDATE", "Update VIP Reward", "",
                                    rewardCode, "", "", "", "");
                        } else if (!response.getString("MESSAGE").isEmpty()) {
                            resp.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                            resp.put(1, JsonUtil.optStringIgnoreCase(response, "MESSAGE"));
                            resp.put(2, "");
                        } else {
                            resp.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                            resp.put(1, "[CLOUD] No message was received from the server.");
                            resp.put(2, "");
                        }
                    } else {
                        resp = ApiUtil.parseErrorResponse(response);
                    }
                } else {
                    resp.put(0, "X-NULL");
                    resp.put(1, "No response was received from the server(" + DateFormats.settings.baseUrl
                            + "V2/)!!" + DateFormats.settings.buffer);
                    resp.put(2, "");
                }
            } else {
                resp.put(0, "X-APP");
                resp.put(1, "The app ID is missing.");
                resp.put(2, "");
            }
        } catch (SSLException bug) {
            ErrorHandler.reportSsl(bug, ErrorHandler.errorEntry(resp, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", resp, 1);
            resp.put(2, "");
        } catch (Throwable error) {
            ErrorHandler.reportError(resp, 0, "X-0013", error, 1);
            resp.put(2, "");
        }
        ErrorHandler.finishRequest(trigger, resp);
    }

    /**
     * This is the queued form. It uses the same DateFormats.client lookup and the same clear_lines
     * rule as uploadVipRewardsSync, but does not check accountId or storeId.
     */
    public final void uploadVipRewards(AppTrigger trigger) throws JSONException {
        if (!needsUpload(trigger)) {
            return;
        }
        AppProfile client = DateFormats.client;
        DepartmentRepository rewardDao = this.stockDao;
        VipRewardHeader header = rewardDao.getVipRewardHeader(client.companyCode, client.branchCode, trigger.docNo);
        if (header == null) {
            trigger.message = "That record could not be found.";
            trigger.status = "2";
            return;
        }
        AppProfile client2 = DateFormats.client;
        ArrayList<PosVipRewardDetail> rewardRows = rewardDao.getVipRewardDetails(client2.companyCode, client2.branchCode,
                trigger.docNo);
        StringBuilder sb = new StringBuilder();
        String finalUrl = ErrorHandler.buildUrl(DateFormats.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/SAVE_VIPREWARDS/", sb);
        RequestParams params = new RequestParams();
        params.put("co", trigger.companyCode);
        params.put("branch", trigger.branchCode);
        params.put("clear_lines", rewardRows.isEmpty() ? "N" : "Y");
        ApiUtil.fillDefaultParams(params);
        JSONObject payload = ApiUtil.buildDbPayload();
        payload.put("master", JsonUtil.vipRewardHeaderToJson(header));
        JSONArray lineArray = new JSONArray();
        for (PosVipRewardDetail detail : rewardRows) {
            lineArray.put(JsonUtil.vipRewardToJson(detail));
        }
        payload.put("lines", lineArray);
        TaskExecutors.enqueueMirror(trigger, finalUrl, params, payload.toString());
    }
}
