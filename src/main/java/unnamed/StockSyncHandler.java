package unnamed;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* Processes stock-related sync requests such as barcodes and alternative stock codes. */
public final class StockSyncHandler extends RequestHandler {
    public final DocumentDb barcodeSource;
    public final AccountDao altCodeSource;
    public final StockDatabase stockDao;
    public final HubDatabase auditDb;

    static {
        // Runs once, when the class is first loaded, before any handler is built.
        new SyncBootstrap();
    }

    public StockSyncHandler(HubDatabase hubDb, DocumentDb documents, AccountDao accounts, StockDatabase stock, String storeCode, ConnectionSettings connectionSettings, TaggedValueHandler valueHandler) {
        super((byte) 0);
        barcodeSource = documents;
        altCodeSource = accounts;
        stockDao = stock;
        auditDb = hubDb;
        AppUtils.getString(AppGlobals.settingsMap, 89).equalsIgnoreCase("Y");
        AppUtils.getString(AppGlobals.settingsMap, 80);
        AppUtils.getString(AppGlobals.settingsMap, 83);
        AppUtils.getString(AppGlobals.settingsMap, 82);
        AppUtils.getString(AppGlobals.settingsMap, 84);
        port = AppUtils.parseInt(AppUtils.getString(AppGlobals.settingsMap, 85));
        AppUtils.parseInt(AppUtils.getString(AppGlobals.settingsMap, 81));
        // A port of zero or less from setting 85 is replaced by 5672.
        if (port <= 0) {
            port = 5672;
        }

    }


    /**
     * The match is exact and case-sensitive. Actions other than these three and REMOVE/DELETE are
     * ignored by every sync and push method here, and the request is left unchanged.
     */
    public static boolean needsUpload(SyncRequest request) {
        return request.action.equals("INSERT") || request.action.equals("UPLOAD") || request.action.equals("UPDATE");
    }

    /**
     * Stamps the date and time from the same Date instance, so the two always agree. Sets status
     * "9" with user "SYS".
     */
    public static void markDone(SyncRequest request, Date date) {
        request.resultMessage = "Done";
        request.date = AppGlobals.dateFormat.format(date);
        request.time = AppGlobals.timeFormat.format(date);
        request.user = "SYS";
        request.statusCode = "9";
    }

    /**
     * Sends barcode changes for one stock item straight to the cloud and records the outcome on
     * the request. Upload actions save the master together with its barcodes, while REMOVE/DELETE
     * calls the barcode removal endpoint. In both cases audit entries are updated only when the
     * result code is "0", so after any failure they stay as they were.
     */
    public final void syncBarcodes(SyncRequest request) {
        if (needsUpload(request)) {
            StockMaster master = stockDao.getMasterByStockAndLink(request.company, request.branch, request.stockCode, request.linkCode);
            // This is read before the null check, so it is fetched even when the master turns out
            // to be missing.
            ArrayList<AuditEntry> auditLog = auditDb.getAuditLog(request.company, request.branch, "STK", "", "", request.stockCode, request.linkCode);
            // A missing master sets status "2" without calling applyResult, and no audit entry is
            // touched.
            if (master == null) {
                request.resultMessage = "That record could not be found.";
                request.statusCode = "2";
            } else {
                // Only this list is passed to saveStockMaster as barcodes. Every other collection
                // goes out empty, so only the master and its barcodes are saved.
                ArrayList<SettingsSummary> barcodes = stockDao.deleteStkTakeSummary(request.company, request.branch, request.stockCode, request.linkCode);
                SparseArray<String> result = TaggedValueHandler.saveStockMaster(request.company, request.branch, master, Collections.<StockLocationTask>emptyList(), Collections.<DailyRecord>emptyList(), barcodes, Collections.<AccountRecord>emptyList(), Collections.<VatCodeRecord>emptyList(), Collections.<StockLevelRecord>emptyList(), Collections.<KitComponentCostRecord>emptyList(), Collections.<KitBuilderMenuRecord>emptyList(), auditLog);
                applyResult(request, result, new Date());
                // Index 0 of the result holds the code, index 1 the message, and index 2 is kept
                // empty. A code of "0" is treated as success.
                if (AppUtils.getString(result, 0).equalsIgnoreCase("0")) {
                    for (AuditEntry entry : auditLog) {
                        auditDb.updateAudit(entry);
                    }
                }
            }
        } else if (request.action.equals("REMOVE") || request.action.equals("DELETE")) {
            ArrayList<AuditEntry> auditLog = auditDb.getAuditLog(request.company, request.branch, "STK", "", "", request.stockCode, request.linkCode);

            // The result starts as a connection failure. That outcome stands unless a later step
            // overwrites it.
            SparseArray<String> result = ErrorLogger.createResult("X-000", 0, 1, "Failed To Connect");
            result.put(2, "");

            // Leaving label116 jumps straight to applyResult with whatever error is already in the
            // result. Leaving label128 means both IDs are present and the server call goes ahead.
            label116:
            {
                label128:
                {
                    try {
                        // If either the account ID or the store ID is empty, no request is sent
                        // and X-APP is reported.
                        if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                            break label128;
                        }

                        result.put(0, "X-APP");
                        result.put(1, "The app ID is missing.");
                        result.put(2, "");
                    } catch (SSLException extra) {
                        StringUtils2.showSslDialog(extra, StringUtils2.errorFrom(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
                        result.put(2, "");
                        break label116;
                    } catch (Throwable extra) {
                        StringUtils2.applyException(result, 0, "X-0013", extra, 1);
                        result.put(2, "");
                        break label116;
                    }

                    break label116;
                }

                JSONObject response;
                try {
                    String url = AppGlobals.settings.baseUrl + "V2/" + "LOCAL-TERMINAL-PUT/" + "REMOVE_STKBARCODE/";
                    RequestParams params = new RequestParams();
                    params.put("code", request.code);
                    params.put("stockcode", request.stockCode);
                    params.put("linkcode", request.linkCode);
                    params.put("co", request.company);
                    params.put("branch", request.branch);
                    AppGlobals.settings.getClass();
                    CloudApi.addDefaultParams(params);
                    AppGlobals.settings.getClass();
                    JSONObject payload = CloudApi.buildDbPayload();
                    JSONArray auditArray = new JSONArray();

                    // Every audit entry for this stock and link code is sent with the removal.
                    for (AuditEntry entry : auditLog) {
                        auditArray.put(JsonRecords.auditLogToJson(entry));
                    }

                    payload.put("audits", auditArray);
                    response = AppGlobals.settings.httpClient.execute(url, params, payload.toString());
                    // A null response is reported as X-NULL, with the base URL and the buffer
                    // appended to the message.
                    if (response == null) {
                        result.put(0, "X-NULL");
                        result.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/" + ")!!" + AppGlobals.settings.buffer);
                        result.put(2, "");
                        break label116;
                    }

                    // Only a response carrying a CODE key is handled here. One without it falls
                    // through to parseErrorResponse below.
                    if (response.has("CODE")) {
                        if (response.getString("CODE").equalsIgnoreCase("0")) {
                            // If writing the local audit log throws, the success code is
                            // overwritten with X-SSL or X-0013. The audit entries are then not
                            // updated.
                            try {
                                result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                                result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                                AppGlobals.settings.writeAuditLog(request.company, request.branch, "STKALTBAR", "REMOVE", "Remove Barcode", "", request.stockCode, request.linkCode, request.code, "", "");
                            } catch (SSLException extra) {
                                StringUtils2.showSslDialog(extra, StringUtils2.errorFrom(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
                                result.put(2, "");
                                break label116;
                            } catch (Throwable extra) {
                                StringUtils2.applyException(result, 0, "X-0013", extra, 1);
                                result.put(2, "");
                                break label116;
                            }
                        } else if (!response.getString("MESSAGE").isEmpty()) {
                            result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                            result.put(2, "");
                        } else {
                            result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                        }
                        break label116;
                    }
                } catch (SSLException extra) {
                    StringUtils2.showSslDialog(extra, StringUtils2.errorFrom(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
                    result.put(2, "");
                    break label116;
                } catch (Throwable extra) {
                    StringUtils2.applyException(result, 0, "X-0013", extra, 1);
                    result.put(2, "");
                    break label116;
                }

                // Reached only when the response has no CODE key.
                try {
                    AppGlobals.settings.getClass();
                    result = CloudApi.parseErrorResponse(response);
                } catch (SSLException extra) {
                    StringUtils2.showSslDialog(extra, StringUtils2.errorFrom(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
                    result.put(2, "");
                } catch (Throwable extra) {
                    StringUtils2.applyException(result, 0, "X-0013", extra, 1);
                    result.put(2, "");
                }
            }

            // Applied for every REMOVE/DELETE outcome, success or failure.
            applyResult(request, result, new Date());

            if (AppUtils.getString(result, 0).equalsIgnoreCase("0")) {
                for (AuditEntry entry : auditLog) {
                    auditDb.updateAudit(entry);
                }
            }
        }

    }

    /**
     * Builds the same requests as syncBarcodes but queues them through MqttMirror instead of
     * sending them. Nothing is applied to the request and no audit entry is updated here. A
     * JSONException while building the payload propagates to the caller.
     */
    public final void pushBarcodeRecords(SyncRequest request) throws JSONException {
        if (needsUpload(request)) {
            StockMaster master = stockDao.getMasterByStockAndLink(request.company, request.branch, request.stockCode, request.linkCode);
            // This is read before the null check, so it is fetched even when the master is
            // missing.
            ArrayList<AuditEntry> auditLog = auditDb.getAuditLog(request.company, request.branch, "STK", "", "", request.stockCode, request.linkCode);
            // A missing master sets status "2" and nothing is queued.
            if (master == null) {
                request.resultMessage = "That record could not be found.";
                request.statusCode = "2";
            } else {
                ArrayList<SettingsSummary> barcodes = stockDao.deleteStkTakeSummary(request.company, request.branch, request.stockCode, request.linkCode);

                StringBuilder sb = new StringBuilder();
                String url = StringUtils2.concat(AppGlobals.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/SAVE_STKMASTER/", sb);
                RequestParams params = new RequestParams();
                params.put("co", request.company);
                params.put("branch", request.branch);
                AppGlobals.settings.getClass();
                CloudApi.addDefaultParams(params);
                AppGlobals.settings.getClass();
                JSONObject payload = CloudApi.buildDbPayload();
                // Every collection key is always present in the payload. Only "barcodes" is
                // filled, and the others go out as empty arrays.
                payload.put("master", JsonRecords.stockItemToJson(master));
                JSONArray auditArray = new JSONArray();

                for (AuditEntry entry : auditLog) {
                    auditArray.put(JsonRecords.auditLogToJson(entry));
                }

                payload.put("audits", auditArray);
                payload.put("prices", new JSONArray());
                JSONArray barcodeArray = new JSONArray();

                for (SettingsSummary barcode : barcodes) {
                    barcodeArray.put(JsonRecords.barcodeToJson(barcode));
                }

                payload.put("barcodes", barcodeArray);
                payload.put("altstockcodes", new JSONArray());
                payload.put("altsuppliers", new JSONArray());
                payload.put("stkbalances", new JSONArray());
                payload.put("stkkitsales", new JSONArray());
                payload.put("stkdailystats", new JSONArray());
                payload.put("stkkitmasters", new JSONArray());
                String body = payload.toString();
                MqttMirror.enqueueMirror(request, url, params, body);
            }
        } else if (request.action.equals("REMOVE") || request.action.equals("DELETE")) {
            // The removal carries only the identifying parameters and the audit entries, with no
            // master or barcode list.
            ArrayList<AuditEntry> auditLog = auditDb.getAuditLog(request.company, request.branch, "STK", "", "", request.stockCode, request.linkCode);
            StringBuilder sb = new StringBuilder();
            String url = StringUtils2.concat(AppGlobals.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/REMOVE_STKBARCODE/", sb);
            RequestParams params = new RequestParams();
            params.put("code", request.code);
            params.put("stockcode", request.stockCode);
            params.put("linkcode", request.linkCode);
            params.put("co", request.company);
            params.put("branch", request.branch);
            AppGlobals.settings.getClass();
            CloudApi.addDefaultParams(params);
            AppGlobals.settings.getClass();
            JSONObject payload = CloudApi.buildDbPayload();
            JSONArray auditArray = new JSONArray();

            for (AuditEntry entry : auditLog) {
                auditArray.put(JsonRecords.auditLogToJson(entry));
            }

            payload.put("audits", auditArray);
            String body = payload.toString();
            // The request is only queued here, so its outcome is not known when this method
            // returns.
            MqttMirror.enqueueMirror(request, url, params, body);
        }

    }

    /**
     * Works like syncBarcodes for alternative stock codes. Upload actions save the master with its
     * alt codes, and REMOVE/DELETE calls the alt code removal endpoint. Audit entries are updated
     * only on result code "0".
     */
    public final void syncAltCodes(SyncRequest request) {
        if (needsUpload(request)) {
            StockMaster master = stockDao.getMasterByStockAndLink(request.company, request.branch, request.stockCode, request.linkCode);
            // A missing master sets status "2" before the audit log is read, so no audit entry is
            // fetched or updated.
            if (master == null) {
                request.resultMessage = "That record could not be found.";
                request.statusCode = "2";
            } else {
                ArrayList<AccountRecord> altCodes = stockDao.getDocDeliveryTask(request.company, request.branch, request.stockCode, request.linkCode);
                ArrayList<AuditEntry> auditLog = auditDb.getAuditLog(request.company, request.branch, "STK", "", "", request.stockCode, request.linkCode);

                // The alt codes go in the account-record slot of saveStockMaster, and the barcode
                // slot stays empty here. Swapping the positions would save them as the wrong kind
                // of record.
                SparseArray<String> result = TaggedValueHandler.saveStockMaster(request.company, request.branch, master, Collections.<StockLocationTask>emptyList(), Collections.<DailyRecord>emptyList(), Collections.<SettingsSummary>emptyList(), altCodes, Collections.<VatCodeRecord>emptyList(), Collections.<StockLevelRecord>emptyList(), Collections.<KitComponentCostRecord>emptyList(), Collections.<KitBuilderMenuRecord>emptyList(), auditLog);
                applyResult(request, result, new Date());
                // Index 0 holds the result code, and "0" means success.
                if (AppUtils.getString(result, 0).equalsIgnoreCase("0")) {
                    for (AuditEntry entry : auditLog) {
                        auditDb.updateAudit(entry);
                    }
                }
            }
        } else if (request.action.equals("REMOVE") || request.action.equals("DELETE")) {
            ArrayList<AuditEntry> auditLog = auditDb.getAuditLog(request.company, request.branch, "STK", "", "", request.stockCode, request.linkCode);

            // The result starts as a connection failure and stands unless a later step overwrites
            // it.
            SparseArray<String> result = ErrorLogger.createResult("X-000", 0, 1, "Failed To Connect");
            result.put(2, "");

            // Leaving label116 jumps to applyResult with the current error. Leaving label128 means
            // both IDs are present and the call is made.
            label116:
            {
                label128:
                {
                    try {
                        // An empty account ID or store ID stops the call and reports X-APP.
                        if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                            break label128;
                        }

                        result.put(0, "X-APP");
                        result.put(1, "The app ID is missing.");
                        result.put(2, "");
                    } catch (SSLException extra) {
                        StringUtils2.showSslDialog(extra, StringUtils2.errorFrom(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
                        result.put(2, "");
                        break label116;
                    } catch (Throwable extra) {
                        StringUtils2.applyException(result, 0, "X-0013", extra, 1);
                        result.put(2, "");
                        break label116;
                    }

                    break label116;
                }

                JSONObject response;
                try {
                    String url = AppGlobals.settings.baseUrl + "V2/" + "LOCAL-TERMINAL-PUT/" + "REMOVE_STKALTCODE/";
                    RequestParams params = new RequestParams();
                    params.put("code", request.code);
                    params.put("stockcode", request.stockCode);
                    params.put("linkcode", request.linkCode);
                    params.put("co", request.company);
                    params.put("branch", request.branch);
                    AppGlobals.settings.getClass();
                    CloudApi.addDefaultParams(params);
                    AppGlobals.settings.getClass();
                    JSONObject payload = CloudApi.buildDbPayload();
                    JSONArray auditArray = new JSONArray();

                    for (AuditEntry entry : auditLog) {
                        auditArray.put(JsonRecords.auditLogToJson(entry));
                    }

                    payload.put("audits", auditArray);
                    response = AppGlobals.settings.httpClient.execute(url, params, payload.toString());
                    // A null response is reported as X-NULL, with the base URL and the buffer
                    // appended.
                    if (response == null) {
                        result.put(0, "X-NULL");
                        result.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/" + ")!!" + AppGlobals.settings.buffer);
                        result.put(2, "");
                        break label116;
                    }

                    // A response without a CODE key falls through to parseErrorResponse below.
                    if (response.has("CODE")) {
                        if (response.getString("CODE").equalsIgnoreCase("0")) {
                            // A failure while writing the local audit log replaces the success
                            // code, so the audit entries are not updated.
                            try {
                                result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                                result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                                // This is logged under STKALTCODE, unlike the STKALTBAR entry
                                // written for barcode removal.
                                AppGlobals.settings.writeAuditLog(request.company, request.branch, "STKALTCODE", "REMOVE", "Remove Stockcode", "", request.stockCode, request.linkCode, request.code, "", "");
                            } catch (SSLException extra) {
                                StringUtils2.showSslDialog(extra, StringUtils2.errorFrom(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
                                result.put(2, "");
                                break label116;
                            } catch (Throwable extra) {
                                StringUtils2.applyException(result, 0, "X-0013", extra, 1);
                                result.put(2, "");
                                break label116;
                            }
                        } else if (!response.getString("MESSAGE").isEmpty()) {
                            result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                            result.put(2, "");
                        } else {
                            result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                        }
                        break label116;
                    }
                } catch (SSLException extra) {
                    StringUtils2.showSslDialog(extra, StringUtils2.errorFrom(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
                    result.put(2, "");
                    break label116;
                } catch (Throwable extra) {
                    StringUtils2.applyException(result, 0, "X-0013", extra, 1);
                    result.put(2, "");
                    break label116;
                }

                try {
                    AppGlobals.settings.getClass();
                    result = CloudApi.parseErrorResponse(response);
                } catch (SSLException extra) {
                    StringUtils2.showSslDialog(extra, StringUtils2.errorFrom(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
                    result.put(2, "");
                } catch (Throwable extra) {
                    StringUtils2.applyException(result, 0, "X-0013", extra, 1);
                    result.put(2, "");
                }
            }

            // Applied for every REMOVE/DELETE outcome, success or failure.
            applyResult(request, result, new Date());

            if (AppUtils.getString(result, 0).equalsIgnoreCase("0")) {
                for (AuditEntry entry : auditLog) {
                    auditDb.updateAudit(entry);
                }
            }
        }

    }

    /**
     * Queues the same requests as syncAltCodes through MqttMirror instead of sending them. No
     * result is applied and no audit entry is updated here. A JSONException while building the
     * payload propagates to the caller.
     */
    public final void pushAltCodeRecords(SyncRequest request) throws JSONException {
        if (needsUpload(request)) {
            StockMaster master = stockDao.getMasterByStockAndLink(request.company, request.branch, request.stockCode, request.linkCode);
            // A missing master sets status "2" and nothing is queued.
            if (master == null) {
                request.resultMessage = "That record could not be found.";
                request.statusCode = "2";
            } else {
                ArrayList<AccountRecord> altCodes = stockDao.getDocDeliveryTask(request.company, request.branch, request.stockCode, request.linkCode);
                ArrayList<AuditEntry> auditLog = auditDb.getAuditLog(request.company, request.branch, "STK", "", "", request.stockCode, request.linkCode);

                StringBuilder sb = new StringBuilder();
                String url = StringUtils2.concat(AppGlobals.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/SAVE_STKMASTER/", sb);
                RequestParams params = new RequestParams();
                params.put("co", request.company);
                params.put("branch", request.branch);
                AppGlobals.settings.getClass();
                CloudApi.addDefaultParams(params);
                AppGlobals.settings.getClass();
                JSONObject payload = CloudApi.buildDbPayload();
                payload.put("master", JsonRecords.stockItemToJson(master));
                JSONArray auditArray = new JSONArray();

                for (AuditEntry entry : auditLog) {
                    auditArray.put(JsonRecords.auditLogToJson(entry));
                }

                payload.put("audits", auditArray);
                payload.put("prices", new JSONArray());
                // Barcodes go out empty, so only the alt code list is filled.
                payload.put("barcodes", new JSONArray());
                JSONArray altCodeArray = new JSONArray();

                for (AccountRecord altCode : altCodes) {
                    altCodeArray.put(JsonRecords.altCodeToJson(altCode));
                }

                payload.put("altstockcodes", altCodeArray);
                payload.put("altsuppliers", new JSONArray());
                payload.put("stkbalances", new JSONArray());
                payload.put("stkkitsales", new JSONArray());
                payload.put("stkdailystats", new JSONArray());
                payload.put("stkkitmasters", new JSONArray());
                String body = payload.toString();
                MqttMirror.enqueueMirror(request, url, params, body);
            }
        } else if (request.action.equals("REMOVE") || request.action.equals("DELETE")) {
            // The removal carries only the identifying parameters and the audit entries.
            ArrayList<AuditEntry> auditLog = auditDb.getAuditLog(request.company, request.branch, "STK", "", "", request.stockCode, request.linkCode);
            StringBuilder sb = new StringBuilder();
            String url = StringUtils2.concat(AppGlobals.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/REMOVE_STKALTCODE/", sb);
            RequestParams params = new RequestParams();
            params.put("code", request.code);
            params.put("stockcode", request.stockCode);
            params.put("linkcode", request.linkCode);
            params.put("co", request.company);
            params.put("branch", request.branch);
            AppGlobals.settings.getClass();
            CloudApi.addDefaultParams(params);
            AppGlobals.settings.getClass();
            JSONObject payload = CloudApi.buildDbPayload();
            JSONArray auditArray = new JSONArray();

            for (AuditEntry entry : auditLog) {
                auditArray.put(JsonRecords.auditLogToJson(entry));
            }

            payload.put("audits", auditArray);
            String body = payload.toString();
            MqttMirror.enqueueMirror(request, url, params, body);
        }
    }
}
