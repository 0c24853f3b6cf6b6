package unnamed;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Date;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Stock prices and quick scan handlers.
public final class StockSyncHandler extends RequestHandler {
    public final StockDatabase stockDao;
    public final HubDatabase auditDb;

    /**
     * Uploads stock prices when needsUpload holds, or sends a price removal for REMOVE or DELETE.
     * Any other action leaves the request unchanged. All three paths queue through MqttMirror.
     */
    public final void syncStockPrice(SyncRequest request) throws org.json.JSONException {
        if (needsUpload(request)) {
            // When the request has no price code, the ref code stands in for it. For example,
            // priceCode "" with refCode "A" uploads price "A". Only when both are empty does the
            // all-prices branch below run.
            String priceCode = request.priceCode.isEmpty() ? request.refCode : request.priceCode;
            if (!priceCode.isEmpty()) {
                ArrayList<ReceiptData> master = stockDao.getStockPrices(request.company, request.branch, request.stockCode, request.linkCode);
                for (ReceiptData p : master) {
                    StringBuilder builder = new StringBuilder();
                    String url = StringUtils2.appendGroupPath(AppGlobals.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/SAVE_STKPRICE/", builder);
                    RequestParams reqParams = new RequestParams();
                    reqParams.put("co", request.company);
                    reqParams.put("branch", request.branch);
                    ServerSettings.applyCommonParams(reqParams);
                    JSONObject body = ServerSettings.buildDbPayload();
                    body.put("master", JsonRecords.priceListToJson(p));
                    // Each row on the all-prices path goes out with an empty audits array, so no
                    // audit entries for this stock are sent here.
                    body.put("audits", new JSONArray());
                    MqttMirror.enqueueMirror(request, url, reqParams, body.toString());
                }
                // The request is marked finished with status "9" as soon as the rows are queued.
                // Nothing here waits for a server reply, so "Done All" means queued, not accepted.
                request.message = "Done All";
                request.syncDate = ErrorLogger.formatNow(AppGlobals.dateFormat);
                request.syncTime = ErrorLogger.formatNow(AppGlobals.timeFormat);
                request.source = "SYS";
                request.status = "9";
            } else {
                ReceiptData master = stockDao.getStockPrice(request.company, request.branch, request.stockCode, request.linkCode, priceCode);
                // The audit log is read before the null check, so it is queried even when the
                // price row is missing. The query is keyed on stock and link code under "STK", not
                // on the price code.
                ArrayList<AuditEntry> audits = auditDb.getAuditLog(request.company, request.branch, "STK", "", "", request.stockCode, request.linkCode);
                if (master == null) {
                    request.message = "That record could not be found.";
                    request.status = "2";
                    return;
                }
                StringBuilder builder = new StringBuilder();
                String url = StringUtils2.appendGroupPath(AppGlobals.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/SAVE_STKPRICE/", builder);
                RequestParams reqParams = new RequestParams();
                reqParams.put("co", request.company);
                reqParams.put("branch", request.branch);
                ServerSettings.applyCommonParams(reqParams);
                JSONObject body = ServerSettings.buildDbPayload();
                body.put("master", JsonRecords.priceListToJson(master));
                JSONArray auditArr = new JSONArray();
                for (AuditEntry a : audits) {
                    auditArr.put(JsonRecords.auditLogToJson(a));
                }
                body.put("audits", auditArr);
                MqttMirror.enqueueMirror(request, url, reqParams, body.toString());
            }
        } else if (request.action.equals("REMOVE") || request.action.equals("DELETE")) {
            // No local price row is read for removal. The keys come straight from the request,
            // with the stock's audit entries attached.
            ArrayList<AuditEntry> audits = auditDb.getAuditLog(request.company, request.branch, "STK", "", "", request.stockCode, request.linkCode);
            StringBuilder builder = new StringBuilder();
            String url = StringUtils2.appendGroupPath(AppGlobals.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/REMOVE_STKPRICE/", builder);
            RequestParams reqParams = new RequestParams();
            // This sends the raw request.priceCode, not the ref code fallback used for uploads, so
            // an empty price code goes out empty.
            reqParams.put("pricecode", request.priceCode);
            reqParams.put("stockcode", request.stockCode);
            reqParams.put("linkcode", request.linkCode);
            reqParams.put("co", request.company);
            reqParams.put("branch", request.branch);
            ServerSettings.applyCommonParams(reqParams);
            JSONObject body = ServerSettings.buildDbPayload();
            JSONArray auditArr = new JSONArray();
            for (AuditEntry a : audits) {
                auditArr.put(JsonRecords.auditLogToJson(a));
            }
            body.put("audits", auditArr);
            MqttMirror.enqueueMirror(request, url, reqParams, body.toString());
        }
    }

    /**
     * Uploads or removes a quick-scan entry and marks its audit rows updated only when the server
     * answers "0". The upload path falls back from the numeric ref-code id to a key lookup before
     * giving up with status "2".
     */
    public final void syncQuickScan(SyncRequest request) {
        if (needsUpload(request)) {
            int id = AppUtils.toIntValue(request.refCode);
            QuickScanRecord master = stockDao.getQuickScan(id);
            ArrayList<AuditEntry> audits = auditDb.getAuditLog(request.company, request.branch, "STK", "", "", request.stockCode, request.linkCode);
            if (master == null) {
                // The fallback lookup is keyed on AppGlobals.client street and suburb rather than
                // the request company and branch. The upload below sends those same client values
                // as co and branch.
                master = stockDao.findQuickScan(AppGlobals.client.street, AppGlobals.client.suburb, request.menuCode, request.stockCode, request.linkCode);
            }
            if (master == null) {
                request.message = "That record could not be found.";
                request.status = "2";
                return;
            }
            String num = AppGlobals.client.street;
            String caption = AppGlobals.client.suburb;
            // Result slots hold the code in 0, the message in 1 and an extra field in 2, which
            // each path clears. The map starts as "X-000" with "Failed To Connect", so any path
            // that never writes slot 0 counts as a failure and skips the audit update.
            SparseArray<String> data = ErrorLogger.createResult("X-000", 0, 1, "Failed To Connect");
            data.put(2, "");
            try {
                // Unless both an account id and a store id are set, nothing is posted and the
                // result becomes "X-APP".
                if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                    String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_STKQUICKSCAN/";
                    RequestParams reqParams = new RequestParams();
                    reqParams.put("co", num);
                    reqParams.put("branch", caption);
                    ServerSettings.applyCommonParams(reqParams);
                    JSONObject body = ServerSettings.buildDbPayload();
                    body.put("master", JsonRecords.menuButtonToJson(master));
                    JSONArray auditArr = new JSONArray();
                    for (AuditEntry a : audits) {
                        auditArr.put(JsonRecords.auditLogToJson(a));
                    }
                    body.put("audits", auditArr);
                    // Unlike syncQuickScanRecord, this posts directly instead of queuing through
                    // MqttMirror, and the reply is read right here.
                    final org.json.JSONObject jr = AppGlobals.settings.httpClient.post(url, reqParams, body.toString());
                    if (jr != null) {
                        if (jr.has("CODE")) {
                            // Only a CODE equal to "0", compared without regard to case, counts as
                            // success. Only then is the server trigger posted.
                            if (jr.getString("CODE").equalsIgnoreCase("0")) {
                                data.put(0, JsonRecords.readString(jr, "CODE"));
                                data.put(1, JsonRecords.readString(jr, "MESSAGE"));
                                AppGlobals.settings.postServerTrigger(num, caption, "STKQCK", "UPDATE", "Update Quick Scan", "", master.branch, master.stockCode, master.linkCode, "", "");
                            } else {
                                // getString throws JSONException when MESSAGE is absent. In that
                                // case the Throwable catch below reports "X-0013" instead of this
                                // branch running.
                                String mesd = jr.getString("MESSAGE");
                                if (!mesd.isEmpty()) {
                                    data.put(0, JsonRecords.readString(jr, "CODE"));
                                    data.put(1, JsonRecords.readString(jr, "MESSAGE"));
                                    data.put(2, "");
                                } else {
                                    data.put(0, JsonRecords.readString(jr, "CODE"));
                                    data.put(1, "[CLOUD] No message was received from the server.");
                                    data.put(2, "");
                                }
                            }

                        } else {
                            // A reply without CODE replaces the whole result map with the parsed
                            // error, so the defaults set above are dropped.
                            data = ServerSettings.parseErrorResponse(jr);
                        }
                    } else {
                        data.put(0, "X-NULL");
                        data.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                        data.put(2, "");
                    }
                } else {
                    data.put(0, "X-APP");
                    data.put(1, "The app ID is missing.");
                    data.put(2, "");
                }
            } catch (SSLException s) {
                StringUtils2.reportSslError(s, StringUtils2.putCode(data, 0, "X-SSL"),
                        "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", data, 1);
                data.put(2, "");
            } catch (Throwable ex) {
                StringUtils2.fillFromThrowable(data, 0, "X-0013", ex, 1);
                data.put(2, "");
            }
            // logRequest runs for every outcome before the success check, so failures are recorded
            // as well.
            logRequest(request, data, new Date());
            // Update the local audit records after the server accepted the change.
            if (AppUtils.stringAt(data, 0).equalsIgnoreCase("0")) {
                for (AuditEntry a : audits) {
                    auditDb.updateAudit(a);
                }
            }
        } else if (request.action.equals("REMOVE") || request.action.equals("DELETE")) {
            ArrayList<AuditEntry> audits = auditDb.getAuditLog(request.company, request.branch, "STK", "", "", request.stockCode, request.linkCode);
            // Removal is delegated to TaggedValueHandler. Its result is read from slot 0 the same
            // way, and only a "0" code marks the audits updated.
            SparseArray<String> data = TaggedValueHandler.removeQuickScan(request.company, request.branch, request.menuCode, request.stockCode, request.linkCode, audits);
            logRequest(request, data, new Date());
            if (AppUtils.stringAt(data, 0).equalsIgnoreCase("0")) {
                for (AuditEntry a : audits) {
                    auditDb.updateAudit(a);
                }
            }
        }
    }

    /**
     * This uses the same lookup as syncQuickScan, but the payload is queued through MqttMirror.
     * The audit rows are never marked updated in this method.
     */
    public final void syncQuickScanRecord(SyncRequest request) throws org.json.JSONException {
        if (needsUpload(request)) {
            int id = AppUtils.toIntValue(request.refCode);
            QuickScanRecord master = stockDao.getQuickScan(id);
            ArrayList<AuditEntry> audits = auditDb.getAuditLog(request.company, request.branch, "STK", "", "", request.stockCode, request.linkCode);
            if (master == null) {
                master = stockDao.findQuickScan(AppGlobals.client.street, AppGlobals.client.suburb, request.menuCode, request.stockCode, request.linkCode);
            }
            if (master == null) {
                request.message = "That record could not be found.";
                request.status = "2";
                return;
            }
            StringBuilder builder = new StringBuilder();
            String url = StringUtils2.appendGroupPath(AppGlobals.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/SAVE_STKQUICKSCAN/", builder);
            RequestParams reqParams = new RequestParams();
            reqParams.put("co", AppGlobals.client.street);
            reqParams.put("branch", AppGlobals.client.suburb);
            ServerSettings.applyCommonParams(reqParams);
            JSONObject body = ServerSettings.buildDbPayload();
            body.put("master", JsonRecords.menuButtonToJson(master));
            JSONArray auditArr = new JSONArray();
            for (AuditEntry a : audits) {
                auditArr.put(JsonRecords.auditLogToJson(a));
            }
            body.put("audits", auditArr);
            MqttMirror.enqueueMirror(request, url, reqParams, body.toString());
        } else if (request.action.equals("REMOVE") || request.action.equals("DELETE")) {
            // The removal keys come from the request, and no local record is looked up first.
            ArrayList<AuditEntry> audits = auditDb.getAuditLog(request.company, request.branch, "STK", "", "", request.stockCode, request.linkCode);
            StringBuilder builder = new StringBuilder();
            String url = StringUtils2.appendGroupPath(AppGlobals.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/REMOVE_STKQUICKSCAN/", builder);
            RequestParams reqParams = new RequestParams();
            reqParams.put("menucode", request.menuCode);
            reqParams.put("stockcode", request.stockCode);
            reqParams.put("linkcode", request.linkCode);
            reqParams.put("co", request.company);
            reqParams.put("branch", request.branch);
            ServerSettings.applyCommonParams(reqParams);
            JSONObject body = ServerSettings.buildDbPayload();
            JSONArray auditArr = new JSONArray();
            for (AuditEntry a : audits) {
                auditArr.put(JsonRecords.auditLogToJson(a));
            }
            body.put("audits", auditArr);
            MqttMirror.enqueueMirror(request, url, reqParams, body.toString());
        }
    }

    /**
     * Uploads or removes a quick-scan submenu entry directly and marks its audit rows updated only
     * on a "0" reply.
     */
    public final void syncQuickScanSubmenu(SyncRequest request) {
        if (needsUpload(request)) {
            int id = AppUtils.toIntValue(request.refCode);
            QuickScanRecord master = stockDao.getQuickScanSubMenu(id);
            // This fallback lookup uses the request company and branch, unlike the quick-scan
            // fallback, which uses the client street and suburb.
            if (master == null) {
                master = stockDao.findQuickScanSubMenu(request.company, request.branch, request.menuCode, request.stockCode, request.linkCode);
            }
            if (master == null) {
                request.message = "That record could not be found.";
                request.status = "2";
                return;
            }
            // The audit query runs only after the record is found, so a missing record reads
            // nothing from the audit log.
            ArrayList<AuditEntry> audits = auditDb.getAuditLog(request.company, request.branch, "STK", "", "", request.stockCode, request.linkCode);
            String num = AppGlobals.client.street;
            String caption = AppGlobals.client.suburb;
            SparseArray<String> data = ErrorLogger.createResult("X-000", 0, 1, "Failed To Connect");
            data.put(2, "");
            try {
                if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                    String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_STKQUICKSCANSUBMENU/";
                    RequestParams reqParams = new RequestParams();
                    // The upload sends the client street and suburb as co and branch, while the
                    // removal path below sends the request company and branch.
                    reqParams.put("co", num);
                    reqParams.put("branch", caption);
                    ServerSettings.applyCommonParams(reqParams);
                    JSONObject body = ServerSettings.buildDbPayload();
                    body.put("master", JsonRecords.menuButtonToJson(master));
                    JSONArray auditArr = new JSONArray();
                    for (AuditEntry a : audits) {
                        auditArr.put(JsonRecords.auditLogToJson(a));
                    }
                    body.put("audits", auditArr);
                    final org.json.JSONObject jr = AppGlobals.settings.httpClient.post(url, reqParams, body.toString());
                    if (jr != null) {
                        if (jr.has("CODE")) {
                            if (jr.getString("CODE").equalsIgnoreCase("0")) {
                                data.put(0, JsonRecords.readString(jr, "CODE"));
                                data.put(1, JsonRecords.readString(jr, "MESSAGE"));
                                // The trigger type "STKQCKS" separates submenu changes from the
                                // "STKQCK" quick-scan trigger.
                                AppGlobals.settings.postServerTrigger(num, caption, "STKQCKS", "UPDATE", "Update Quick Scan Sub", "", master.branch, master.stockCode, master.linkCode, "", "");
                            } else {
                                String mesd = jr.getString("MESSAGE");
                                if (!mesd.isEmpty()) {
                                    data.put(0, JsonRecords.readString(jr, "CODE"));
                                    data.put(1, JsonRecords.readString(jr, "MESSAGE"));
                                    data.put(2, "");
                                } else {
                                    data.put(0, JsonRecords.readString(jr, "CODE"));
                                    data.put(1, "[CLOUD] No message was received from the server.");
                                    data.put(2, "");
                                }
                            }

                        } else {
                            data = ServerSettings.parseErrorResponse(jr);
                        }
                    } else {
                        data.put(0, "X-NULL");
                        data.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                        data.put(2, "");
                    }
                } else {
                    data.put(0, "X-APP");
                    data.put(1, "The app ID is missing.");
                    data.put(2, "");
                }
            } catch (SSLException s) {
                StringUtils2.reportSslError(s, StringUtils2.putCode(data, 0, "X-SSL"),
                        "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", data, 1);
                data.put(2, "");
            } catch (Throwable ex) {
                StringUtils2.fillFromThrowable(data, 0, "X-0013", ex, 1);
                data.put(2, "");
            }
            logRequest(request, data, new Date());
            if (AppUtils.stringAt(data, 0).equalsIgnoreCase("0")) {
                for (AuditEntry a : audits) {
                    auditDb.updateAudit(a);
                }
            }
        } else if (request.action.equals("REMOVE") || request.action.equals("DELETE")) {
            ArrayList<AuditEntry> audits = auditDb.getAuditLog(request.company, request.branch, "STK", "", "", request.stockCode, request.linkCode);
            // Removal reads no local record, so the request can be sent for a row that no longer
            // exists locally. The request keys are copied into locals that feed both the
            // parameters and the trigger.
            String num = request.company;
            String scan = request.branch;
            String caption = request.menuCode;
            String sub = request.stockCode;
            String caption2 = request.linkCode;
            SparseArray<String> data = ErrorLogger.createResult("X-000", 0, 1, "Failed To Connect");
            data.put(2, "");
            try {
                // This has the same account and store id guard as the upload path. Without both,
                // the result is "X-APP" and nothing is posted.
                if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                    String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/REMOVE_STKQUICKSCANSUBMENU/";
                    RequestParams reqParams = new RequestParams();
                    reqParams.put("menucode", caption);
                    reqParams.put("stockcode", sub);
                    reqParams.put("linkcode", caption2);
                    reqParams.put("co", num);
                    reqParams.put("branch", scan);
                    ServerSettings.applyCommonParams(reqParams);
                    JSONObject body = ServerSettings.buildDbPayload();
                    JSONArray auditArr = new JSONArray();
                    for (AuditEntry a : audits) {
                        auditArr.put(JsonRecords.auditLogToJson(a));
                    }
                    body.put("audits", auditArr);
                    final org.json.JSONObject jr = AppGlobals.settings.httpClient.post(url, reqParams, body.toString());
                    if (jr != null) {
                        if (jr.has("CODE")) {
                            if (jr.getString("CODE").equalsIgnoreCase("0")) {
                                data.put(0, JsonRecords.readString(jr, "CODE"));
                                data.put(1, JsonRecords.readString(jr, "MESSAGE"));
                                // Removal posts its trigger with "REMOVE", taking keys from the
                                // request rather than from a stored record.
                                AppGlobals.settings.postServerTrigger(num, scan, "STKQCKS", "REMOVE", "Update Quick Scan Sub", "", sub, caption2, caption, "", "");
                            } else {
                                String mesd = jr.getString("MESSAGE");
                                if (!mesd.isEmpty()) {
                                    data.put(0, JsonRecords.readString(jr, "CODE"));
                                    data.put(1, JsonRecords.readString(jr, "MESSAGE"));
                                    data.put(2, "");
                                } else {
                                    data.put(0, JsonRecords.readString(jr, "CODE"));
                                    data.put(1, "[CLOUD] No message was received from the server.");
                                    data.put(2, "");
                                }
                            }

                        } else {
                            data = ServerSettings.parseErrorResponse(jr);
                        }
                    } else {
                        data.put(0, "X-NULL");
                        data.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                        data.put(2, "");
                    }
                } else {
                    data.put(0, "X-APP");
                    data.put(1, "The app ID is missing.");
                    data.put(2, "");
                }
            } catch (SSLException s) {
                StringUtils2.reportSslError(s, StringUtils2.putCode(data, 0, "X-SSL"),
                        "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", data, 1);
                data.put(2, "");
            } catch (Throwable ex) {
                StringUtils2.fillFromThrowable(data, 0, "X-0013", ex, 1);
                data.put(2, "");
            }
            // As with uploads, the request is logged for every outcome, and only a "0" code marks
            // the audit rows updated.
            logRequest(request, data, new Date());
            if (AppUtils.stringAt(data, 0).equalsIgnoreCase("0")) {
                for (AuditEntry a : audits) {
                    auditDb.updateAudit(a);
                }
            }
        }
    }

    /**
     * This is the queued counterpart of syncQuickScanSubmenu. Both upload and removal go through
     * MqttMirror, and audit rows are not marked updated here.
     */
    public final void syncQuickScanSubmenuRecord(SyncRequest request) throws org.json.JSONException {
        if (needsUpload(request)) {
            int id = AppUtils.toIntValue(request.refCode);
            QuickScanRecord master = stockDao.getQuickScanSubMenu(id);
            if (master == null) {
                master = stockDao.findQuickScanSubMenu(request.company, request.branch, request.menuCode, request.stockCode, request.linkCode);
            }
            if (master == null) {
                request.message = "That record could not be found.";
                request.status = "2";
                return;
            }
            ArrayList<AuditEntry> audits = auditDb.getAuditLog(request.company, request.branch, "STK", "", "", request.stockCode, request.linkCode);
            StringBuilder builder = new StringBuilder();
            String url = StringUtils2.appendGroupPath(AppGlobals.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/SAVE_STKQUICKSCANSUBMENU/", builder);
            RequestParams reqParams = new RequestParams();
            // The client street and suburb stand as co and branch for the upload, matching
            // syncQuickScanSubmenu.
            reqParams.put("co", AppGlobals.client.street);
            reqParams.put("branch", AppGlobals.client.suburb);
            ServerSettings.applyCommonParams(reqParams);
            JSONObject body = ServerSettings.buildDbPayload();
            body.put("master", JsonRecords.menuButtonToJson(master));
            JSONArray auditArr = new JSONArray();
            for (AuditEntry a : audits) {
                auditArr.put(JsonRecords.auditLogToJson(a));
            }
            body.put("audits", auditArr);
            MqttMirror.enqueueMirror(request, url, reqParams, body.toString());
        } else if (request.action.equals("REMOVE") || request.action.equals("DELETE")) {
            // The removal is keyed on request menu, stock and link codes, with request company and
            // branch as co and branch.
            ArrayList<AuditEntry> audits = auditDb.getAuditLog(request.company, request.branch, "STK", "", "", request.stockCode, request.linkCode);
            StringBuilder builder = new StringBuilder();
            String url = StringUtils2.appendGroupPath(AppGlobals.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/REMOVE_STKQUICKSCANSUBMENU/", builder);
            RequestParams reqParams = new RequestParams();
            reqParams.put("menucode", request.menuCode);
            reqParams.put("stockcode", request.stockCode);
            reqParams.put("linkcode", request.linkCode);
            reqParams.put("co", request.company);
            reqParams.put("branch", request.branch);
            ServerSettings.applyCommonParams(reqParams);
            JSONObject body = ServerSettings.buildDbPayload();
            JSONArray auditArr = new JSONArray();
            for (AuditEntry a : audits) {
                auditArr.put(JsonRecords.auditLogToJson(a));
            }
            body.put("audits", auditArr);
            MqttMirror.enqueueMirror(request, url, reqParams, body.toString());
        }
    }
}
