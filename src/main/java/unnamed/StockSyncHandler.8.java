package unnamed;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Date;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads split codes and stock takes to the server. The sync* methods post at once and write the
 * outcome into the request. The queue* methods build the same URL, params and payload and hand
 * them to RequestQueue instead.
 */
public final class StockSyncHandler extends RequestHandler {
    /**
     * Source of stock-take heads, summaries and count lines.
     */
    public final DocumentDb barcodeSource;
    /**
     * Source of the stock master and of the STKAD transactions sent with a stock take.
     */
    public final StockDatabase stockDao;
    /**
     * Audit log. Entries are read before an upload and passed to updateAudit only after the server
     * answers with code "0".
     */
    public final HubDatabase auditDb;

    /**
     * Posts a save or a removal of one split code. It does nothing when needsUpload is false and
     * the action is neither REMOVE nor DELETE.
     */
    public final void syncSplitCodes(SyncRequest req) {
        if (needsUpload(req)) {
            StockProduct stockMaster = this.stockDao.getStockMaster(req.company, req.branch, StringUtils.toInt(req.recordKey), req.stockCode, req.linkCode);
            // The audit log is read before the null check, so a missing master still costs this
            // query.
            ArrayList<AuditEntry> histories = this.auditDb.getAuditLog(req.company, req.branch, "STK", "", "", req.stockCode, req.linkCode);

            // A missing master ends the call with status "2". No request is sent and no audit
            // entry is marked.
            if (stockMaster == null) {
                req.resultMessage = "That record could not be found.";
                req.resultStatus = "2";
                return;
            }

            String co = req.company;
            String branch = req.branch;
            SparseArray<String> response = ErrorLogger.newResponse("X-000", 0, 1, "Failed To Connect");

            // The success branch never writes slot 2, so this empty string is what it keeps.
            response.put(2, "");

            try {
                // A null ID throws inside the try and is reported as X-0013 rather than X-APP.
                if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                    response.put(0, "X-APP");
                    response.put(1, "The app ID is missing.");
                    response.put(2, "");
                } else {
                    String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_STKMSTSPLITCODES/";
                    RequestParams params = new RequestParams();

                    params.put("co", co);
                    params.put("branch", branch);
                    AppGlobals.settings.addDefaultParams(params);

                    JSONObject payload = AppGlobals.settings.buildDbPayload();

                    payload.put("master", JsonRecords.promotionToJson(stockMaster));

                    // ADD AUDIT TRAILS
                    JSONArray audits = new JSONArray();
                    for (AuditEntry audit : histories) {
                        audits.put(JsonRecords.auditLogToJson(audit));
                    }
                    // An empty history still sends an empty "audits" array.
                    payload.put("audits", audits);

                    JSONObject res = AppGlobals.settings.client.post(url, params, payload.toString());

                    if (res == null) {
                        response.put(0, "X-NULL");
                        // The text names the base URL and the client's last error, so the user can
                        // see which server was unreachable.
                        response.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.lastError);
                        response.put(2, "");
                    } else {
                        // A reply without CODE is treated as an error body, and its parsed array
                        // replaces the whole response. Slot 2 is then whatever the parser sets.
                        if (res.has("CODE")) {
                            if (res.getString("CODE").equalsIgnoreCase("0")) {
                                response.put(0, JsonRecords.readString(res, "CODE"));
                                response.put(1, JsonRecords.readString(res, "MESSAGE"));

                                AppGlobals.settings.logAudit(co, branch, "STKSPLIT", "UPDATE", "Update Split Code", "", stockMaster.stockCode, stockMaster.linkCode, String.valueOf(stockMaster.splitCode), "", "");
                            } else {
                                // org.json getString throws when MESSAGE is absent. That lands in
                                // the Throwable catch as X-0013, not in the fallback text below.
                                if (!res.getString("MESSAGE").isEmpty()) {
                                    response.put(0, JsonRecords.readString(res, "CODE"));
                                    response.put(1, JsonRecords.readString(res, "MESSAGE"));
                                    response.put(2, "");
                                } else {
                                    response.put(0, JsonRecords.readString(res, "CODE"));
                                    response.put(1, "[CLOUD] No message was received from the server.");
                                    response.put(2, "");
                                }
                            }
                        } else {
                            response = AppGlobals.settings.parseErrorResponse(res);
                        }
                    }
                }
            } catch (SSLException sse) {
                response.put(0, "X-SSL");
                response.put(1, sse.getMessage() + "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).");
                response.put(2, "");
            } catch (Throwable ex) {
                response.put(0, "X-0013");
                // The message is null for exceptions created without one.
                response.put(1, ex.getMessage());
                response.put(2, "");
            }

            // The response is applied before audits are marked, so the request carries the result
            // even if updateAudit fails.
            applyResponse(req, response, new Date());

            // Only code "0" marks the sent audit entries. Any failure leaves them to be sent again
            // with the next upload.
            if (StringUtils.entryAt(response, 0).equalsIgnoreCase("0")) {
                for (AuditEntry hist : histories) {
                    this.auditDb.updateAudit(hist);
                }
            }
        } else if (req.action.equals("REMOVE") || req.action.equals("DELETE")) {
            // delete
            ArrayList<AuditEntry> histories = this.auditDb.getAuditLog(req.company, req.branch, "STK", "", "", req.stockCode, req.linkCode);

            String co = req.company;
            String branch = req.branch;
            String itemCode = req.stockCode;
            String uomCode = req.linkCode;
            // The record key is the split code. It goes as text in "code", alongside the stock and
            // link codes identifying the row to remove.
            int splitCode = StringUtils.toInt(req.recordKey);
            SparseArray<String> response = ErrorLogger.newResponse("X-000", 0, 1, "Failed To Connect");

            response.put(2, "");

            try {
                if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                    response.put(0, "X-APP");
                    response.put(1, "The app ID is missing.");
                    response.put(2, "");
                } else {
                    String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/REMOVE_STKMSTSPLITCODES/";
                    RequestParams params = new RequestParams();

                    params.put("code", String.valueOf(splitCode));
                    params.put("stockcode", itemCode);
                    params.put("linkcode", uomCode);
                    params.put("co", co);
                    params.put("branch", branch);
                    AppGlobals.settings.addDefaultParams(params);

                    JSONObject payload = AppGlobals.settings.buildDbPayload();

                    // ADD AUDIT TRAILS
                    JSONArray audits = new JSONArray();
                    for (AuditEntry audit : histories) {
                        audits.put(JsonRecords.auditLogToJson(audit));
                    }
                    payload.put("audits", audits);

                    JSONObject res = AppGlobals.settings.client.post(url, params, payload.toString());

                    if (res == null) {
                        response.put(0, "X-NULL");
                        response.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.lastError);
                        response.put(2, "");
                    } else {
                        if (res.has("CODE")) {
                            if (res.getString("CODE").equalsIgnoreCase("0")) {
                                response.put(0, JsonRecords.readString(res, "CODE"));
                                response.put(1, JsonRecords.readString(res, "MESSAGE"));

                                // Removal is logged from the request's own values, since no master
                                // is loaded for a delete.
                                AppGlobals.settings.logAudit(co, branch, "STKSPLIT", "REMOVE", "Remove Split Code", "", itemCode, uomCode, String.valueOf(splitCode), "", "");
                            } else {
                                if (!res.getString("MESSAGE").isEmpty()) {
                                    response.put(0, JsonRecords.readString(res, "CODE"));
                                    response.put(1, JsonRecords.readString(res, "MESSAGE"));
                                    response.put(2, "");
                                } else {
                                    response.put(0, JsonRecords.readString(res, "CODE"));
                                    response.put(1, "[CLOUD] No message was received from the server.");
                                    response.put(2, "");
                                }
                            }
                        } else {
                            response = AppGlobals.settings.parseErrorResponse(res);
                        }
                    }
                }
            } catch (SSLException sse) {
                response.put(0, "X-SSL");
                response.put(1, sse.getMessage() + "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).");
                response.put(2, "");
            } catch (Throwable ex) {
                response.put(0, "X-0013");
                response.put(1, ex.getMessage());
                response.put(2, "");
            }

            applyResponse(req, response, new Date());

            if (StringUtils.entryAt(response, 0).equalsIgnoreCase("0")) {
                for (AuditEntry hist : histories) {
                    this.auditDb.updateAudit(hist);
                }
            }
        }
    }

    /**
     * Queued counterpart of syncSplitCodes. It skips the app ID check and the response handling,
     * so audit entries are never marked here.
     */
    public final void queueSplitCodes(SyncRequest req) throws JSONException {
        if (needsUpload(req)) {
            StockProduct stockMaster = this.stockDao.getStockMaster(req.company, req.branch, StringUtils.toInt(req.recordKey), req.stockCode, req.linkCode);
            ArrayList<AuditEntry> histories = this.auditDb.getAuditLog(req.company, req.branch, "STK", "", "", req.stockCode, req.linkCode);

            // Same rule as the direct upload: a missing master sets status "2" and nothing is
            // queued.
            if (stockMaster == null) {
                req.resultMessage = "That record could not be found.";
                req.resultStatus = "2";
                return;
            }

            StringBuilder url = new StringBuilder();
            url.append(AppGlobals.settings.baseUrl).append("V2/LOCAL-TERMINAL-PUT/SAVE_STKMSTSPLITCODES/");

            RequestParams params = new RequestParams();

            params.put("co", req.company);
            params.put("branch", req.branch);
            AppGlobals.settings.addDefaultParams(params);

            JSONObject payload = AppGlobals.settings.buildDbPayload();

            payload.put("master", JsonRecords.promotionToJson(stockMaster));

            // ADD AUDIT TRAILS
            JSONArray audits = new JSONArray();
            for (AuditEntry audit : histories) {
                audits.put(JsonRecords.auditLogToJson(audit));
            }
            payload.put("audits", audits);

            RequestQueue.enqueue(req, url.toString(), params, payload.toString());
        } else if (req.action.equals("REMOVE") || req.action.equals("DELETE")) {
            // delete
            ArrayList<AuditEntry> histories = this.auditDb.getAuditLog(req.company, req.branch, "STK", "", "", req.stockCode, req.linkCode);

            StringBuilder url = new StringBuilder();
            url.append(AppGlobals.settings.baseUrl).append("V2/LOCAL-TERMINAL-PUT/REMOVE_STKMSTSPLITCODES/");

            RequestParams params = new RequestParams();

            // The key is passed through toInt and back to text, matching what the direct removal
            // sends.
            params.put("code", String.valueOf(StringUtils.toInt(req.recordKey)));
            params.put("stockcode", req.stockCode);
            params.put("linkcode", req.linkCode);
            params.put("co", req.company);
            params.put("branch", req.branch);
            AppGlobals.settings.addDefaultParams(params);

            JSONObject payload = AppGlobals.settings.buildDbPayload();

            // ADD AUDIT TRAILS
            JSONArray audits = new JSONArray();
            for (AuditEntry audit : histories) {
                audits.put(JsonRecords.auditLogToJson(audit));
            }
            payload.put("audits", audits);

            RequestQueue.enqueue(req, url.toString(), params, payload.toString());
        }
    }

    /**
     * Returns true when the action is one this method handles, and false otherwise, leaving req
     * untouched. An upload that finds no document still returns true.
     */
    public final boolean syncStockTakes(SyncRequest req) {
        if (req.action.equals("UPLOAD") || req.action.equals("UPDATE")) {
            // The head is looked up under the client's company and branch, not the request's. All
            // later queries and params use rec.company and rec.branch.
            JobRecord3 rec = this.barcodeSource.getStockTakeHead(StringUtils.toInt(req.documentNo), AppGlobals.client.company, AppGlobals.client.branch);

            // A head with batch number 0 or below is treated the same as no head.
            if (rec != null && rec.batchNo > 0) {
                ArrayList<StkTakeSummary> summs = this.barcodeSource.getStockTakeSummaries(rec.batchNo, rec.company, rec.branch);
                ArrayList<ProductDetails> items = this.barcodeSource.getStockTakeCounts(rec.batchNo, rec.company, rec.branch);
                // The transactions are matched on the raw documentNo text, while the head lookup
                // uses its integer form.
                ArrayList<RecordData3> movements = this.stockDao.searchSTKTxanDocLike(rec.company, rec.branch, "STKAD", req.documentNo);

                SparseArray<String> response = ErrorLogger.newResponse("X-000", 0, 1, "Failed To Connect");

                response.put(2, "");

                try {
                    if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                        response.put(0, "X-APP");
                        response.put(1, "The app ID is missing.");
                        response.put(2, "");
                    } else {
                        String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_STOCK_TAKE";
                        RequestParams params = new RequestParams();

                        params.put("co", rec.company);
                        params.put("branch", rec.branch);
                        // "Y" only when there are count lines to send. An empty count list goes
                        // with "N".
                        params.put("clear_lines", items.isEmpty() ? "N" : "Y");
                        AppGlobals.settings.addDefaultParams(params);

                        JSONObject payload = AppGlobals.settings.buildDbPayload();

                        payload.put("master", JsonRecords.stockCountBatchToJson(rec));

                        JSONArray counts = new JSONArray();
                        for (StkTakeSummary summ : summs) {
                            counts.put(JsonRecords.stockCountToJson(summ));
                        }
                        payload.put("summary", counts);

                        JSONArray lines = new JSONArray();
                        for (ProductDetails line : items) {
                            lines.put(JsonRecords.stockCountLineToJson(line));
                        }
                        payload.put("counts", lines);

                        JSONArray balances = new JSONArray();
                        for (RecordData3 move : movements) {
                            balances.put(JsonRecords.stockBalanceToJson(move));
                        }
                        // Three arrays travel together: summaries, count lines and STKAD
                        // transactions. Any of them may be empty.
                        payload.put("stktxans", balances);

                        JSONObject res = AppGlobals.settings.client.post(url, params, payload.toString());

                        if (res == null) {
                            response.put(0, "X-NULL");
                            response.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.lastError);
                            response.put(2, "");
                        } else {
                            if (res.has("CODE")) {
                                if (res.getString("CODE").equalsIgnoreCase("0")) {
                                    response.put(0, JsonRecords.readString(res, "CODE"));
                                    response.put(1, JsonRecords.readString(res, "MESSAGE"));

                                    // The audit entry stores "STKAD" and the batch number as its
                                    // reference values.
                                    AppGlobals.settings.logAudit(rec.company, rec.branch, "STKTAKE", "UPDATE", "Update Stock Take", "", "STKAD", String.valueOf(rec.batchNo), "", "", "");
                                } else {
                                    if (!res.getString("MESSAGE").isEmpty()) {
                                        response.put(0, JsonRecords.readString(res, "CODE"));
                                        response.put(1, JsonRecords.readString(res, "MESSAGE"));
                                        response.put(2, "");
                                    } else {
                                        response.put(0, JsonRecords.readString(res, "CODE"));
                                        response.put(1, "[CLOUD] No message was received from the server.");
                                        response.put(2, "");
                                    }
                                }
                            } else {
                                response = AppGlobals.settings.parseErrorResponse(res);
                            }
                        }
                    }
                } catch (SSLException sse) {
                    response.put(0, "X-SSL");
                    response.put(1, sse.getMessage() + "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).");
                    response.put(2, "");
                } catch (Throwable ex) {
                    response.put(0, "X-0013");
                    response.put(1, ex.getMessage());
                    response.put(2, "");
                }

                applyResponse(req, response, new Date());
            } else {
                req.resultMessage = "Document Not Found";
                req.resultStatus = "2";
            }

            return true;
        } else if (req.action.equals("REMOVE") || req.action.equals("DELETE")) {
            String branch = req.branch;
            // Slot 1 of the delete result becomes the message. The status is always "9", whatever
            // that result says.
            req.resultMessage = StringUtils.entryAt(StockTakeTasks.delete(StringUtils.toNumber(req.recordKey), req.company, branch), 1);
            req.resultDate = ErrorLogger.formatNow(AppGlobals.dateFormat);
            req.resultTime = ErrorLogger.formatNow(AppGlobals.timeFormat);
            // The result is stamped as the SYS user with the current date and time in the app's
            // formats.
            req.resultUser = "SYS";
            req.resultStatus = "9";
            return true;
        } else {
            return false;
        }
    }

    /**
     * Queued counterpart of syncStockTakes. It applies the same found/not-found rule and the same
     * return value.
     */
    public final boolean queueStockTakes(SyncRequest req) throws JSONException {
        if (req.action.equals("UPLOAD") || req.action.equals("UPDATE")) {
            JobRecord3 rec = this.barcodeSource.getStockTakeHead(StringUtils.toInt(req.documentNo), AppGlobals.client.company, AppGlobals.client.branch);

            // A missing head or a batch number of 0 or below sets status "2", and nothing is
            // queued.
            if (rec != null && rec.batchNo > 0) {
                ArrayList<StkTakeSummary> summs = this.barcodeSource.getStockTakeSummaries(rec.batchNo, rec.company, rec.branch);
                ArrayList<ProductDetails> items = this.barcodeSource.getStockTakeCounts(rec.batchNo, rec.company, rec.branch);
                ArrayList<RecordData3> movements = this.stockDao.searchSTKTxanDocLike(rec.company, rec.branch, "STKAD", req.documentNo);

                StringBuilder url = new StringBuilder();
                url.append(AppGlobals.settings.baseUrl).append("V2/LOCAL-TERMINAL-PUT/SAVE_STOCK_TAKE");

                RequestParams params = new RequestParams();

                params.put("co", rec.company);
                params.put("branch", rec.branch);
                params.put("clear_lines", items.isEmpty() ? "N" : "Y");
                AppGlobals.settings.addDefaultParams(params);

                JSONObject payload = AppGlobals.settings.buildDbPayload();

                payload.put("master", JsonRecords.stockCountBatchToJson(rec));

                JSONArray counts = new JSONArray();
                for (StkTakeSummary summ : summs) {
                    counts.put(JsonRecords.stockCountToJson(summ));
                }
                payload.put("summary", counts);

                JSONArray lines = new JSONArray();
                for (ProductDetails line : items) {
                    lines.put(JsonRecords.stockCountLineToJson(line));
                }
                payload.put("counts", lines);

                JSONArray balances = new JSONArray();
                for (RecordData3 move : movements) {
                    balances.put(JsonRecords.stockBalanceToJson(move));
                }
                payload.put("stktxans", balances);

                RequestQueue.enqueue(req, url.toString(), params, payload.toString());
            } else {
                req.resultMessage = "Document Not Found";
                req.resultStatus = "2";
            }

            return true;
        } else if (req.action.equals("REMOVE") || req.action.equals("DELETE")) {
            StringBuilder url = new StringBuilder();
            url.append(AppGlobals.settings.baseUrl).append("V2/LOCAL-TERMINAL-PUT/REMOVE_STOCK_TAKE");

            RequestParams params = new RequestParams();

            params.put("co", req.company);
            params.put("branch", req.branch);
            // The batch number is taken from the record key. The payload carries only the default
            // database fields.
            params.put("batchno", "" + StringUtils.toNumber(req.recordKey));
            AppGlobals.settings.addDefaultParams(params);

            JSONObject payload = AppGlobals.settings.buildDbPayload();

            RequestQueue.enqueue(req, url.toString(), params, payload.toString());

            return true;
        } else {
            return false;
        }
    }
}
