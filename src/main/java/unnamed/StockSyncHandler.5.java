package unnamed;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Syncs goods received vouchers (GRVs) and stock kit masters to the cloud API. Each process/handle
 * method sends the request now and writes the outcome into the SyncRequest. Each push method
 * builds the same request and hands it to MqttMirror instead of sending it.
 */
public final class StockSyncHandler extends RequestHandler {

    public final DocumentDb barcodeSource;
    public final AccountDao altCodeSource;
    public final HubDatabase auditDb;
    public final StockDatabase stockDao;

    public final void processGrv(SyncRequest req) {
        // "UPLOAD", "UPDATE" and "REMOVE" must match exactly. "DELETE" matches in any case here.
        // Any other action leaves req untouched.
        if (req.action.equals("UPLOAD") || req.action.equals("UPDATE")) {
            String co = req.company;
            String branch = req.branch;
            String txtp = req.transactionType;
            String grvno = req.documentNumber;

            GrvHead head = barcodeSource.getGrvHead(co, branch, txtp, grvno);
            // A missing head or a blank GRV number stops here with status "2". Nothing is fetched
            // or sent, and applyResult is not called.
            if (head == null || head.grvNumber.isEmpty()) {
                req.statusMessage = "Document Not Found";
                req.statusCode = "2";
                return;
            }
            // Every later lookup uses the company and branch stored on the head, not on the
            // request. The balance is keyed by the head's account type and code.
            CacheKeyRecord bal = altCodeSource.getBalance(head.company, head.accountType, head.branch, head.accountCode);
            ArrayList<GoodsReceipt> stkLogs = barcodeSource.getGrvStockLogs(head.company, head.branch, req.transactionType, req.documentNumber);
            ArrayList<RecordData> lines = barcodeSource.getGrvLines(head.company, head.branch, req.transactionType, req.documentNumber);
            ArrayList<GrvDiscount> lineDisc = barcodeSource.getGrvLineDiscounts(head.company, head.branch, req.transactionType, req.documentNumber);
            ArrayList<GrvHeaderDiscount> headDisc = barcodeSource.getGrvHeadDiscounts(head.company, head.branch, req.transactionType, req.documentNumber);
            ArrayList<SalesRecord> lineCosts = barcodeSource.getGrvLineCosts(head.company, head.branch, req.transactionType, req.documentNumber);
            ArrayList<LocationRecord> prices = barcodeSource.getGrvPriceChanges(head.company, head.branch, req.transactionType, req.documentNumber);
            // Creditor transactions are matched by document number only, with no transaction type.
            ArrayList<CreditorTransaction> crds = altCodeSource.getCreditorTransactions(head.company, head.branch, req.documentNumber);
            ArrayList<RecordData3> balances = stockDao.getGrvStockTransactions(head.company, head.branch, req.transactionType, req.documentNumber);

            // The upload path delegates the whole send to uploadGrv. Its result array is copied
            // into req the same way as the remove path's.
            SparseArray<String> result = ConnectionSettings.uploadGrv(head, lines, prices, lineCosts, lineDisc, crds, balances, stkLogs, headDisc, bal);
            ErrorHandler.applyResult(req, result);

        } else if (req.action.equals("REMOVE") || req.action.equalsIgnoreCase("DELETE")) {
            String co = req.company;
            String branch = req.branch;
            String txtp = req.transactionType;
            String grvno = req.documentNumber;

            // The result starts as a connection failure: code in slot 0, message in slot 1, extra
            // text in slot 2. Every later branch either overwrites these slots or replaces the
            // whole array.
            SparseArray<String> result = ErrorLogger.newResult("X-000", 0, 1, "Failed To Connect");
            result.put(2, "");
            try {
                // Without both an app ID and an app key, no request is made and the result becomes
                // X-APP.
                if (AppGlobals.appId.isEmpty() || AppGlobals.appKey.isEmpty()) {
                    result.put(0, "X-APP");
                    result.put(1, "The app ID is missing.");
                    result.put(2, "");
                } else {
                    String url = AppGlobals.cloudApi.baseUrl + "V2/" + "LOCAL-TERMINAL-PUT/" + "REMOVE_GRV";
                    RequestParams params = new RequestParams();
                    params.put("co", co);
                    params.put("branch", branch);
                    params.put("txtp", txtp);
                    params.put("grvno", grvno);
                    AppGlobals.cloudApi.getClass();
                    CloudApi.appendDefaultParams(params);
                    AppGlobals.cloudApi.getClass();
                    JSONObject data = CloudApi.buildDbPayload();
                    JSONObject response = AppGlobals.cloudApi.httpClient.sendJson(url, params, data.toString());
                    if (response == null) {
                        result.put(0, "X-NULL");
                        // The message carries the base URL and the client's last error, so the
                        // cause is visible to the user.
                        result.put(1, "No response was received from the server(" + AppGlobals.cloudApi.baseUrl + "V2/" + ")!!" + AppGlobals.cloudApi.lastError);
                        result.put(2, "");
                    } else if (!response.has("CODE")) {
                        AppGlobals.cloudApi.getClass();
                        // The response has no CODE, so the whole result array is replaced by the
                        // parsed error rather than patched slot by slot.
                        result = CloudApi.parseErrorResponse(response);
                    } else if (!response.getString("CODE").equalsIgnoreCase("0")) {
                        // getString throws JSONException when MESSAGE is absent. A non-zero CODE
                        // with no MESSAGE key therefore ends in the Throwable catch as X-0013, not
                        // in the "[CLOUD]" branch.
                        if (!response.getString("MESSAGE").isEmpty()) {
                            result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                            result.put(2, "");
                        } else {
                            result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                        }
                    } else {
                        // Slot 2 keeps the "" set at the top. Only this branch logs the delete
                        // activity, so failed calls leave no activity entry.
                        result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                        result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                        AppGlobals.cloudApi.logActivity(co, branch, "STKGRV", "DELETE", "Delete GRV", "", txtp, grvno, "", "", "");
                    }
                }
            } catch (SSLException e) {
                String msg = ErrorHandler.putCode(result, 0, "X-SSL");
                ErrorHandler.putSslError(e, msg, "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
                result.put(2, "");
            } catch (Throwable t) {
                ErrorHandler.putError(result, 0, "X-0013", t, 1);
                result.put(2, "");
            }
            ErrorHandler.applyResult(req, result);
        }
    }


    /**
     * Unlike processGrv, this checks no app ID and catches nothing. A JSONException from data.put
     * reaches the caller and nothing is enqueued.
     */
    public final void pushGrv(SyncRequest req) throws JSONException {
        if (req.action.equals("UPLOAD") || req.action.equals("UPDATE")) {
            String co = req.company;
            String branch = req.branch;
            String txtp = req.transactionType;
            String grvno = req.documentNumber;

            GrvHead head = barcodeSource.getGrvHead(co, branch, txtp, grvno);
            if (head == null || head.grvNumber.isEmpty()) {
                req.statusMessage = "Document Not Found";
                req.statusCode = "2";
                return;
            }
            CacheKeyRecord bal = altCodeSource.getBalance(head.company, head.accountType, head.branch, head.accountCode);
            ArrayList<GoodsReceipt> stkLogs = barcodeSource.getGrvStockLogs(head.company, head.branch, req.transactionType, req.documentNumber);
            ArrayList<RecordData> lines = barcodeSource.getGrvLines(head.company, head.branch, req.transactionType, req.documentNumber);
            ArrayList<GrvDiscount> lineDisc = barcodeSource.getGrvLineDiscounts(head.company, head.branch, req.transactionType, req.documentNumber);
            ArrayList<GrvHeaderDiscount> headDisc = barcodeSource.getGrvHeadDiscounts(head.company, head.branch, req.transactionType, req.documentNumber);
            ArrayList<SalesRecord> lineCosts = barcodeSource.getGrvLineCosts(head.company, head.branch, req.transactionType, req.documentNumber);
            ArrayList<LocationRecord> prices = barcodeSource.getGrvPriceChanges(head.company, head.branch, req.transactionType, req.documentNumber);
            ArrayList<CreditorTransaction> crds = altCodeSource.getCreditorTransactions(head.company, head.branch, req.documentNumber);
            ArrayList<RecordData3> balances = stockDao.getGrvStockTransactions(head.company, head.branch, req.transactionType, req.documentNumber);

            String url = AppGlobals.cloudApi.baseUrl + "V2/" + "LOCAL-TERMINAL-PUT/" + "SAVE_GRV";
            RequestParams params = new RequestParams();
            params.put("co", head.company);
            params.put("branch", head.branch);
            AppGlobals.cloudApi.getClass();
            CloudApi.appendDefaultParams(params);
            AppGlobals.cloudApi.getClass();
            JSONObject data = CloudApi.buildDbPayload();

            // Each child set is always written, even when its list is empty, as an empty array
            // under a fixed key. The server reads these key names.
            data.put("master", JsonRecords.grvHeaderToJson(head));
            data.put("master_balance", JsonRecords.customerAgeingToJson(bal));

            JSONArray arr = new JSONArray();
            for (RecordData l : lines) arr.put(JsonRecords.grvLineDetailToJson(l));
            data.put("lines", arr);

            arr = new JSONArray();
            for (SalesRecord l : lineCosts) arr.put(JsonRecords.grvLineToJson(l));
            data.put("line_costs", arr);

            arr = new JSONArray();
            for (GrvDiscount l : lineDisc) arr.put(JsonRecords.grvDiscountToJson(l));
            data.put("line_disc", arr);

            arr = new JSONArray();
            for (GrvHeaderDiscount l : headDisc) arr.put(JsonRecords.grvDiscountDetailToJson(l));
            data.put("head_disc", arr);

            arr = new JSONArray();
            for (CreditorTransaction l : crds) arr.put(JsonRecords.accountTransactionToJson(l));
            data.put("crdtxans", arr);

            arr = new JSONArray();
            for (RecordData3 l : balances) arr.put(JsonRecords.stockBalanceToJson(l));
            data.put("stktxans", arr);

            arr = new JSONArray();
            for (GoodsReceipt l : stkLogs) arr.put(JsonRecords.grvToJson(l));
            data.put("stkglog", arr);

            arr = new JSONArray();
            for (LocationRecord l : prices) arr.put(JsonRecords.priceChangeToJson(l));
            data.put("stkgrvdprice", arr);

            MqttMirror.enqueueMirror(req, url, params, data.toString());

        } else if (req.action.equals("REMOVE") || req.action.equalsIgnoreCase("DELETE")) {
            // Removal needs only the request keys and reads no local rows, so it still works after
            // the GRV is gone locally.
            String url = AppGlobals.cloudApi.baseUrl + "V2/" + "LOCAL-TERMINAL-PUT/" + "REMOVE_GRV";
            RequestParams params = new RequestParams();
            params.put("co", req.company);
            params.put("branch", req.branch);
            params.put("txtp", req.transactionType);
            params.put("grvno", req.documentNumber);
            AppGlobals.cloudApi.getClass();
            CloudApi.appendDefaultParams(params);
            AppGlobals.cloudApi.getClass();
            JSONObject data = CloudApi.buildDbPayload();

            MqttMirror.enqueueMirror(req, url, params, data.toString());
        }
    }


    public final void handleKitMaster(SyncRequest req) {
        if (needsUpload(req)) {
            String co = req.company;
            String branch = req.branch;
            String stkcod = req.kitStockCode;
            String kitcod = req.kitLinkCode;
            String kscod = req.stockCode;

            StockKitMaster head = stockDao.getKitMaster(co, branch, stkcod, kitcod, kscod);
            // Audits are fetched with module "STK" and the kit stock and link codes, and two
            // filters are left empty. The same lookup feeds both the payload and the later
            // updateAudit calls, so the entries sent are exactly the entries updated.
            ArrayList<AuditEntry> audits = auditDb.getAudits(req.company, req.branch, "STK", "", "", req.kitStockCode, req.kitLinkCode);

            // A missing kit record ends with status "2" before any network call. The audits
            // fetched above are then neither sent nor updated.
            if (head == null) {
                req.statusMessage = "That record could not be found.";
                req.statusCode = "2";
                return;
            }

            // The single record is wrapped in a list so that "masters" is sent as an array, the
            // shape the server reads.
            List<StockKitMaster> masters = Collections.singletonList(head);
            SparseArray<String> result = ErrorLogger.newResult("X-000", 0, 1, "Failed To Connect");
            result.put(2, "");
            try {
                if (AppGlobals.appId.isEmpty() || AppGlobals.appKey.isEmpty()) {
                    result.put(0, "X-APP");
                    result.put(1, "The app ID is missing.");
                    result.put(2, "");
                } else {
                    // The kit endpoints end with a trailing slash and the GRV endpoints do not.
                    // Keep each exactly as it is.
                    String url = AppGlobals.cloudApi.baseUrl + "V2/" + "LOCAL-TERMINAL-PUT/" + "SAVE_STKKITMASTER/";
                    RequestParams params = new RequestParams();
                    params.put("co", co);
                    params.put("branch", branch);
                    AppGlobals.cloudApi.getClass();
                    CloudApi.appendDefaultParams(params);
                    AppGlobals.cloudApi.getClass();
                    JSONObject data = CloudApi.buildDbPayload();

                    JSONArray head_arr = new JSONArray();
                    for (StockKitMaster l : masters) {
                        head_arr.put(JsonRecords.kitComponentToJson(l));
                    }
                    data.put("masters", head_arr);
                    head_arr = new JSONArray();
                    for (AuditEntry l : audits) {
                        head_arr.put(JsonRecords.auditLogToJson(l));
                    }
                    data.put("audits", head_arr);

                    JSONObject response = AppGlobals.cloudApi.httpClient.sendJson(url, params, data.toString());

                    if (response == null) {
                        result.put(0, "X-NULL");
                        result.put(1, "No response was received from the server(" + AppGlobals.cloudApi.baseUrl + "V2/" + ")!!" + AppGlobals.cloudApi.lastError);
                        result.put(2, "");
                    } else if (!response.has("CODE")) {
                        AppGlobals.cloudApi.getClass();
                        result = CloudApi.parseErrorResponse(response);
                    } else if (!response.getString("CODE").equalsIgnoreCase("0")) {
                        if (!response.getString("MESSAGE").isEmpty()) {
                            result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                            result.put(2, "");
                        } else {
                            result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                        }
                    } else {
                        result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                        result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                        // Only a successful save is logged, under the component stock code.
                        AppGlobals.cloudApi.logActivity(co, branch, "STKKIT", "UPDATE", "Update Kits", "", kscod, "", "", "", "");
                    }
                }
            } catch (SSLException e) {
                String msg = ErrorHandler.putCode(result, 0, "X-SSL");
                ErrorHandler.putSslError(e, msg, "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
                result.put(2, "");
            } catch (Throwable t) {
                ErrorHandler.putError(result, 0, "X-0013", t, 1);
                result.put(2, "");
            }
            // This is stored with the current time before the audit updates. A failure while
            // updating audits cannot change the recorded result.
            RequestHandler.storeResult(req, result, new Date());
            // Once the server accepted the upload, update the pending audit entries
            if (AppUtils.valueAt(result, 0).equalsIgnoreCase("0")) {
                // Any non-"0" code, including X-APP, X-NULL and X-SSL, leaves the audits as they
                // were.
                for (AuditEntry audit : audits) {
                    auditDb.updateAudit(audit);
                }
            }
        } else if (req.action.equals("REMOVE") || req.action.equals("DELETE")) {
            // The removal does not check that the kit exists locally, so a kit already deleted
            // here can still be removed on the server.
            ArrayList<AuditEntry> audits = auditDb.getAudits(req.company, req.branch, "STK", "", "", req.kitStockCode, req.kitLinkCode);
            SparseArray<String> result = ErrorLogger.newResult("X-000", 0, 1, "Failed To Connect");
            result.put(2, "");
            try {
                if (AppGlobals.appId.isEmpty() || AppGlobals.appKey.isEmpty()) {
                    result.put(0, "X-APP");
                    result.put(1, "The app ID is missing.");
                    result.put(2, "");
                } else {
                    String url = AppGlobals.cloudApi.baseUrl + "V2/" + "LOCAL-TERMINAL-PUT/" + "REMOVE_STKKITMASTER/";
                    RequestParams params = new RequestParams();
                    // All three kit codes are needed to identify the row to remove, along with
                    // company and branch.
                    params.put("stockcode", req.stockCode);
                    params.put("kitlinkcode", req.kitLinkCode);
                    params.put("kitstockcode", req.kitStockCode);
                    params.put("co", req.company);
                    params.put("branch", req.branch);
                    AppGlobals.cloudApi.getClass();
                    CloudApi.appendDefaultParams(params);
                    AppGlobals.cloudApi.getClass();
                    JSONObject data = CloudApi.buildDbPayload();
                    JSONArray head_arr = new JSONArray();
                    for (AuditEntry l : audits) {
                        head_arr.put(JsonRecords.auditLogToJson(l));
                    }
                    data.put("audits", head_arr);

                    JSONObject response = AppGlobals.cloudApi.httpClient.sendJson(url, params, data.toString());
                    // The codes are captured for the activity log, which records stock, kit stock
                    // and link codes in that order.
                    String kitstockcode = req.kitStockCode;
                    String kitlinkcode = req.kitLinkCode;
                    String stockcode = req.stockCode;
                    if (response == null) {
                        result.put(0, "X-NULL");
                        result.put(1, "No response was received from the server(" + AppGlobals.cloudApi.baseUrl + "V2/" + ")!!" + AppGlobals.cloudApi.lastError);
                        result.put(2, "");
                    } else if (!response.has("CODE")) {
                        AppGlobals.cloudApi.getClass();
                        result = CloudApi.parseErrorResponse(response);
                    } else if (!response.getString("CODE").equalsIgnoreCase("0")) {
                        if (!response.getString("MESSAGE").isEmpty()) {
                            result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                            result.put(2, "");
                        } else {
                            result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                        }
                    } else {
                        result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                        result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                        AppGlobals.cloudApi.logActivity(req.company, req.branch, "STKKIT", "REMOVE", "Remove Kit", "", stockcode, kitstockcode, kitlinkcode, "", "");
                    }
                }
            } catch (SSLException e) {
                String msg = ErrorHandler.putCode(result, 0, "X-SSL");
                ErrorHandler.putSslError(e, msg, "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
                result.put(2, "");
            } catch (Throwable t) {
                ErrorHandler.putError(result, 0, "X-0013", t, 1);
                result.put(2, "");
            }
            RequestHandler.storeResult(req, result, new Date());
            // Once the server accepted the removal, update the pending audit entries
            if (AppUtils.valueAt(result, 0).equalsIgnoreCase("0")) {
                for (AuditEntry audit : audits) {
                    auditDb.updateAudit(audit);
                }
            }
        }
    }

    /**
     * This builds the same payload as handleKitMaster but enqueues it. JSONException propagates,
     * and audits are never updated here.
     */
    public final void pushKitMaster(SyncRequest req) throws JSONException {
        if (needsUpload(req)) {
            String co = req.company;
            String branch = req.branch;
            String stkcod = req.kitStockCode;
            String kitcod = req.kitLinkCode;
            String kscod = req.stockCode;

            StockKitMaster head = stockDao.getKitMaster(co, branch, stkcod, kitcod, kscod);
            ArrayList<AuditEntry> audits = auditDb.getAudits(req.company, req.branch, "STK", "", "", req.kitStockCode, req.kitLinkCode);

            if (head == null) {
                req.statusMessage = "That record could not be found.";
                req.statusCode = "2";
                return;
            }
            String url = AppGlobals.cloudApi.baseUrl + "V2/" + "LOCAL-TERMINAL-PUT/" + "SAVE_STKKITMASTER/";
            RequestParams params = new RequestParams();
            params.put("co", req.company);
            params.put("branch", req.branch);
            AppGlobals.cloudApi.getClass();
            CloudApi.appendDefaultParams(params);
            AppGlobals.cloudApi.getClass();
            JSONObject data = CloudApi.buildDbPayload();

            JSONArray head_arr = new JSONArray();
            head_arr.put(JsonRecords.kitComponentToJson(head));
            data.put("masters", head_arr);
            head_arr = new JSONArray();
            for (AuditEntry l : audits) {
                head_arr.put(JsonRecords.auditLogToJson(l));
            }
            data.put("audits", head_arr);

            MqttMirror.enqueueMirror(req, url, params, data.toString());
        } else if (req.action.equals("REMOVE") || req.action.equals("DELETE")) {
            // Audits go with the removal so the server receives the trail for the deleted kit.
            ArrayList<AuditEntry> audits = auditDb.getAudits(req.company, req.branch, "STK", "", "", req.kitStockCode, req.kitLinkCode);
            String url = AppGlobals.cloudApi.baseUrl + "V2/" + "LOCAL-TERMINAL-PUT/" + "REMOVE_STKKITMASTER/";
            RequestParams params = new RequestParams();
            params.put("stockcode", req.stockCode);
            params.put("kitlinkcode", req.kitLinkCode);
            params.put("kitstockcode", req.kitStockCode);
            params.put("co", req.company);
            params.put("branch", req.branch);
            AppGlobals.cloudApi.getClass();
            CloudApi.appendDefaultParams(params);
            AppGlobals.cloudApi.getClass();
            JSONObject data = CloudApi.buildDbPayload();
            JSONArray head_arr = new JSONArray();
            for (AuditEntry l : audits) {
                head_arr.put(JsonRecords.auditLogToJson(l));
            }
            data.put("audits", head_arr);
            MqttMirror.enqueueMirror(req, url, params, data.toString());
        }
    }

}
