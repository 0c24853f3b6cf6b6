/*
 * Turns sync requests for stock records into calls to the cloud service's LOCAL-TERMINAL-PUT
 * endpoints and writes each outcome back onto the request. Most record kinds come in two forms.
 * The direct form reads the record and its child rows from the local databases, posts the JSON at
 * once through AppGlobals.settings.httpClient, and maps the reply into a three-slot result: code,
 * message and an always-empty third slot. The queued form builds the same URL, params and body and
 * hands them to MqttMirror.enqueueMirror. handleStockTrigger routes a request by its task to the
 * direct forms, and handleStockMqttTrigger routes it to the queued ones. Only a code of "0" counts
 * as accepted; the direct forms that read audit entries mark them with updateAudit only then, and
 * syncStockRecord runs the other way, pulling a stock family from the server into the local stock
 * database.
 */
package unnamed;

import com.rabbitmq.client.ConnectionFactory;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.Iterator;
import android.util.Log;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.Arrays;
import java.util.HashMap;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/* Processes stock-related sync requests such as barcodes and alternative stock codes. */
public final class StockSyncHandler extends RequestHandler {
    /**
     * Source of stock-take heads, pages and counts, stock document headers and lines, GRV parts
     * and purchase orders. It is set once from the constructor's documents argument and never
     * replaced, so every method reads the same instance.
     */
    public final DocumentDb barcodeSource;
    /**
     * Built in the constructor over the database handle of the given AccountDao. It is read only
     * by the GRV paths, for the creditor balance of the supplier account and the creditor
     * transactions matched by document number.
     */
    public final AccountQueries altCodeSource;
    /**
     * Stock database used for masters, prices, barcodes, alternative codes, balances, kits, cages,
     * combos, promotions and quick-scan rows. syncStockRecord writes the pulled rows into it, and
     * generateUpdateTriggers queries its raw SQLite handle directly.
     */
    public final StockDatabase stockDao;
    /**
     * Audit and trigger store. An upload reads the audit log here before it posts and sends it in
     * the payload; after a "0" result each entry is passed to updateAudit, and saveTrigger or
     * insertTrigger records the change the server accepted.
     */
    public final HubDatabase auditDb;

    static {
        // Runs once, when the class is first initialised, before any handler instance exists; the
        // SyncBootstrap object it creates is not kept in any field.
        new SyncBootstrap();
    }

    /**
     * Wires the four data sources into the final fields, building the creditor query helper over
     * the account database, and reads the port from settings entry 85.
     */
    public StockSyncHandler(HubDatabase hubDb, DocumentDb documents, AccountDao accounts, StockDatabase stock, String storeCode, ConnectionFactory connectionSettings, TaggedValueHandler valueHandler) {
        super((byte) 0);
        barcodeSource = documents;
        altCodeSource = new AccountQueries(accounts.db);
        stockDao = stock;
        auditDb = hubDb;
        AppUtils.getString(AppGlobals.settingsMap, 89).equalsIgnoreCase("Y");
        AppUtils.getString(AppGlobals.settingsMap, 80);
        AppUtils.getString(AppGlobals.settingsMap, 83);
        AppUtils.getString(AppGlobals.settingsMap, 82);
        AppUtils.getString(AppGlobals.settingsMap, 84);
        // The port field is inherited from RequestHandler, since this class does not declare it;
        // its value is settings entry 85 parsed by AppUtils.toInt.
        port = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 85));
        AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 81));
        // A zero or negative port falls back to 5672. For example an entry that parses to 0 ends
        // as 5672, while 5673 is kept as it is.
        if (port <= 0) {
            port = 5672;
        }

    }


    /**
     * True for INSERT, UPLOAD and UPDATE, each compared exactly and case-sensitively, so "update"
     * in lower case gives false. REMOVE, DELETE and anything else also give false, which is why
     * each caller tests the removal actions in a separate branch. A null action throws
     * NullPointerException from the first equals call.
     */
    public static boolean needsUpload(SyncRequest request) {
        return request.action.equals("INSERT") || request.action.equals("UPLOAD") || request.action.equals("UPDATE");
    }

    /**
     * Stamps the request as finished by the system: message "Done", user "SYS" and status "9".
     * Date and time are both formatted from the one Date passed in, so they describe the same
     * instant. It is used where a batch of work has no single server result to copy, such as the
     * stock balance loop and the stock family paths.
     */
    public static void markDone(SyncRequest request, Date date) {
        request.resultMessage = "Done";
        request.respDate = AppGlobals.dateFormat.format(date);
        request.respTime = AppGlobals.timeFormat.format(date);
        request.userName = "SYS";
        request.status = "9";
    }

    /**
     * Direct form for alternative barcodes. An upload sends the stock master with only its
     * barcodes filled through TaggedValueHandler.saveStockMaster. REMOVE or DELETE posts
     * REMOVE_STKBARCODE itself, inside labelled blocks. In both paths the audit entries read first
     * are passed to updateAudit only when the result code is "0". Any other action returns without
     * touching the request.
     */
    public final void syncBarcodes(SyncRequest request) {
        if (needsUpload(request)) {
            // The master is looked up by company, branch, stock code and link code. The audit log
            // for the same keys is read before the null check below, so it is fetched even when
            // the master turns out to be missing.
            StockMaster master = stockDao.getMasterByStockAndLink(request.company, request.branch, request.stockCode, request.linkCode);
            ArrayList<AuditEntry> auditLog = auditDb.getAuditLog(request.company, request.branch, "STK", "", "", request.stockCode, request.linkCode);
            // A missing master is reported on the request as "That record could not be found."
            // with status "2". No post is made and no audit entry is touched, so the entries stay
            // as they were.
            if (master == null) {
                request.resultMessage = "That record could not be found.";
                request.status = "2";
            } else {
                ArrayList<SettingsSummary> barcodes = stockDao.getBarcodes(request.company, request.branch, request.stockCode, request.linkCode);
                // saveStockMaster takes its child lists in a fixed order: prices, suppliers,
                // barcodes, alternative codes, balances, kit sales, daily stats, kit masters, then
                // audits. Here only the barcode slot and the audit log are filled; every other
                // list is empty.
                SparseArray<String> result = TaggedValueHandler.saveStockMaster(request.company, request.branch, master, Collections.<StockPrice>emptyList(), Collections.<TicketDraft>emptyList(), barcodes, Collections.<AccountRecord>emptyList(), Collections.<StockBalance>emptyList(), Collections.<FeeLine>emptyList(), Collections.<SerializableRecord>emptyList(), Collections.<StockKitMaster>emptyList(), auditLog);
                // applyResult copies the result onto the request with the current time before any
                // audit entry is updated, so the request shows the server's reply whatever the
                // audit loop then does.
                applyResult(request, result, new Date());
                // Only a code equal to "0", case ignored, counts as accepted. Any X- code or
                // server error code leaves every audit entry unmarked, so a later upload for the
                // same stock reads and sends them again.
                if (AppUtils.getString(result, 0).equalsIgnoreCase("0")) {
                    for (AuditEntry entry : auditLog) {
                        auditDb.updateAudit(entry);
                    }
                }
            }
        } else if (request.action.equals("REMOVE") || request.action.equals("DELETE")) {
            // For removal the audit log is read first: it travels in the request body and decides,
            // after a "0" reply, which entries are passed to updateAudit.
            ArrayList<AuditEntry> auditLog = auditDb.getAuditLog(request.company, request.branch, "STK", "", "", request.stockCode, request.linkCode);

            // The result starts as code X-000 with "Failed To Connect" and an empty third slot.
            // Each later branch either overwrites slots 0 to 2 or replaces the whole array with
            // parseErrorResponse's result.
            SparseArray<String> result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
            result.put(2, "");

            // label116 wraps the whole exchange. Every exit that has already written a final
            // result breaks out of it straight to applyResult. If the IDs are missing, the X-APP
            // result is written and the break after the inner try leaves this block without
            // posting.
            label116:
            {
                // label128 wraps only the ID check. Breaking out of it means both IDs are present,
                // and control goes on to the code below it that builds and sends the post.
                label128:
                {
                    try {
                        // The HTTP client throws SSLException without declaring it.
                        if (false) {
                            throw (SSLException) null;
                        }
                        // With both an account ID and a store ID set, control jumps past the X-APP
                        // lines to the post. With either one empty, the X-APP result is written,
                        // and the break after this try skips the post entirely.
                        if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                            break label128;
                        }

                        result.put(0, "X-APP");
                        result.put(1, "The app ID is missing.");
                        result.put(2, "");
                    } catch (SSLException extra) {
                        ErrorLogger.putMessage(extra, ErrorLogger.putCode(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
                        result.put(2, "");
                        break label116;
                    } catch (Throwable extra) {
                        ErrorLogger.putError(result, 0, "X-0013", extra, 1);
                        result.put(2, "");
                        break label116;
                    }

                    // Reached only after the X-APP result was written, so no request is sent and
                    // applyResult reports the missing ID.
                    break label116;
                }

                // response is assigned inside the next try but read after it. It is only read on
                // the path where the post returned a non-null object without a CODE key; every
                // other path breaks out of label116 first.
                JSONObject response;
                try {
                    // The URL is the base URL plus V2/LOCAL-TERMINAL-PUT/REMOVE_STKBARCODE/. The
                    // barcode row is named only by the query params; the JSON body holds the
                    // default payload and the audits.
                    String url = AppGlobals.settings.baseUrl + "V2/" + "LOCAL-TERMINAL-PUT/" + "REMOVE_STKBARCODE/";
                    RequestParams params = new RequestParams();
                    // request.code goes out as the code param and is repeated as a key of the
                    // STKALTBAR trigger saved on success, next to the stock and link codes.
                    params.put("code", request.code);
                    params.put("stockcode", request.stockCode);
                    params.put("linkcode", request.linkCode);
                    params.put("co", request.company);
                    params.put("branch", request.branch);
                    AppGlobals.settings.getClass();
                    // addDefaultParams adds the shared params to this RequestParams in place.
                    // buildDbPayload starts the JSON body, and the audit array is then added to
                    // that body.
                    CloudApi.addDefaultParams(params);
                    AppGlobals.settings.getClass();
                    JSONObject payload = CloudApi.buildDbPayload();
                    JSONArray auditArray = new JSONArray();

                    for (AuditEntry entry : auditLog) {
                        auditArray.put(JsonRecords.auditLogToJson(entry));
                    }

                    payload.put("audits", auditArray);
                    // postJson sends the params and the serialised body and gives back the parsed
                    // reply. A null reply becomes X-NULL, with the base URL and
                    // AppGlobals.settings.buffer appended to the message.
                    response = AppGlobals.settings.httpClient.postJson(url, params, payload.toString());
                    if (response == null) {
                        result.put(0, "X-NULL");
                        result.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/" + ")!!" + AppGlobals.settings.buffer);
                        result.put(2, "");
                        break label116;
                    }

                    // A reply with a CODE key is final. "0" saves the STKALTBAR REMOVE trigger; a
                    // non-zero code keeps the server's MESSAGE; a non-zero code with an empty
                    // MESSAGE gets the [CLOUD] placeholder. If MESSAGE is absent, getString
                    // throws, and the outer Throwable catch reports X-0013.
                    if (response.has("CODE")) {
                        if (response.getString("CODE").equalsIgnoreCase("0")) {
                            try {
                                // The HTTP client throws SSLException without declaring it.
                                if (false) {
                                    throw (SSLException) null;
                                }
                                // optStringIgnoreCase reads CODE and MESSAGE by key without regard
                                // to case. The has and getString checks above match the exact key
                                // CODE.
                                result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                                result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                                // The trigger is written only after the server has accepted the
                                // removal, so a failed removal leaves no STKALTBAR record behind.
                                auditDb.saveTrigger(request.company, request.branch, "STKALTBAR", "REMOVE", "Remove Barcode", "", request.stockCode, request.linkCode, request.code, "", "");
                            } catch (SSLException extra) {
                                ErrorLogger.putMessage(extra, ErrorLogger.putCode(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
                                result.put(2, "");
                                break label116;
                            } catch (Throwable extra) {
                                ErrorLogger.putError(result, 0, "X-0013", extra, 1);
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
                        // One break covers all three CODE branches, so none of them reaches
                        // parseErrorResponse below.
                        break label116;
                    }
                } catch (SSLException extra) {
                    ErrorLogger.putMessage(extra, ErrorLogger.putCode(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
                    result.put(2, "");
                    break label116;
                } catch (Throwable extra) {
                    ErrorLogger.putError(result, 0, "X-0013", extra, 1);
                    result.put(2, "");
                    break label116;
                }

                // Reached only when the reply had no CODE key. parseErrorResponse then builds a
                // fresh result from the reply and replaces the X-000 array entirely.
                try {
                    // The HTTP client throws SSLException without declaring it.
                    if (false) {
                        throw (SSLException) null;
                    }
                    AppGlobals.settings.getClass();
                    result = CloudApi.parseErrorResponse(response);
                } catch (SSLException extra) {
                    ErrorLogger.putMessage(extra, ErrorLogger.putCode(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
                    result.put(2, "");
                } catch (Throwable extra) {
                    ErrorLogger.putError(result, 0, "X-0013", extra, 1);
                    result.put(2, "");
                }
            }

            // Every path out of label116 ends here, so a REMOVE or DELETE request always gets a
            // code, a message and a time.
            applyResult(request, result, new Date());

            // As on the upload path, the audit entries are passed to updateAudit only when the
            // removal was accepted with "0".
            if (AppUtils.getString(result, 0).equalsIgnoreCase("0")) {
                for (AuditEntry entry : auditLog) {
                    auditDb.updateAudit(entry);
                }
            }
        }

    }

    /**
     * Queued form for alternative barcodes. It builds the same kind of request as syncBarcodes but
     * hands it to MqttMirror.enqueueMirror instead of posting, so this method writes nothing onto
     * the request except for a missing master. A JSONException from building the payload goes to
     * the caller.
     */
    public final void pushBarcodeRecords(SyncRequest request) throws JSONException {
        if (needsUpload(request)) {
            // The master and its audit log are read with the same keys the direct form uses.
            StockMaster master = stockDao.getMasterByStockAndLink(request.company, request.branch, request.stockCode, request.linkCode);
            ArrayList<AuditEntry> auditLog = auditDb.getAuditLog(request.company, request.branch, "STK", "", "", request.stockCode, request.linkCode);
            // A missing master gives status "2" and nothing is queued.
            if (master == null) {
                request.resultMessage = "That record could not be found.";
                request.status = "2";
            } else {
                ArrayList<SettingsSummary> barcodes = stockDao.getBarcodes(request.company, request.branch, request.stockCode, request.linkCode);

                StringBuilder sb = new StringBuilder();
                // The upload targets SAVE_STKMASTER, not a barcode endpoint, so the master record
                // is resent with its barcodes attached.
                String url = StringHelpers.concat(AppGlobals.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/SAVE_STKMASTER/", sb);
                RequestParams params = new RequestParams();
                // Only co and branch go in the params; the stock identity travels inside the
                // master JSON.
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
                // Each section key is written even when empty; barcodes is the only child section
                // with content. This gives the body the same set of keys as the other
                // SAVE_STKMASTER uploads.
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
                // Nothing is posted here. The request goes to the queue with its URL, params and
                // body, and no ID check is made first.
                MqttMirror.enqueueMirror(request, url, params, body);
            }
        } else if (request.action.equals("REMOVE") || request.action.equals("DELETE")) {
            // Removal reads the audit log so it can travel in the queued body.
            ArrayList<AuditEntry> auditLog = auditDb.getAuditLog(request.company, request.branch, "STK", "", "", request.stockCode, request.linkCode);
            StringBuilder sb = new StringBuilder();
            // Same endpoint and params as the removal path of syncBarcodes, but with no accountId
            // or storeId check before queuing.
            String url = StringHelpers.concat(AppGlobals.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/REMOVE_STKBARCODE/", sb);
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

    /**
     * Direct form for alternative stock codes. It follows syncBarcodes step for step: an upload
     * sends the master with its alternative codes through saveStockMaster, and removal posts
     * REMOVE_STKALTCODE inside the same labelled-block structure. Audits are marked only when the
     * code is "0".
     */
    public final void syncAltCodes(SyncRequest request) {
        if (needsUpload(request)) {
            // The master is read first. Unlike syncBarcodes, the alternative codes and the audit
            // log are fetched only after the master is found.
            StockMaster master = stockDao.getMasterByStockAndLink(request.company, request.branch, request.stockCode, request.linkCode);
            if (master == null) {
                request.resultMessage = "That record could not be found.";
                request.status = "2";
            } else {
                // The alternative codes are read by company, branch, stock code and link code.
                ArrayList<AccountRecord> altCodes = stockDao.getAltStockCodes(request.company, request.branch, request.stockCode, request.linkCode);
                ArrayList<AuditEntry> auditLog = auditDb.getAuditLog(request.company, request.branch, "STK", "", "", request.stockCode, request.linkCode);

                // The alternative codes take the AccountRecord slot of saveStockMaster, and the
                // barcode slot is an empty list here, the mirror image of syncBarcodes.
                SparseArray<String> result = TaggedValueHandler.saveStockMaster(request.company, request.branch, master, Collections.<StockPrice>emptyList(), Collections.<TicketDraft>emptyList(), Collections.<SettingsSummary>emptyList(), altCodes, Collections.<StockBalance>emptyList(), Collections.<FeeLine>emptyList(), Collections.<SerializableRecord>emptyList(), Collections.<StockKitMaster>emptyList(), auditLog);
                applyResult(request, result, new Date());
                if (AppUtils.getString(result, 0).equalsIgnoreCase("0")) {
                    for (AuditEntry entry : auditLog) {
                        auditDb.updateAudit(entry);
                    }
                }
            }
        } else if (request.action.equals("REMOVE") || request.action.equals("DELETE")) {
            // Removal reads the audit log for the stock and link codes before anything else.
            ArrayList<AuditEntry> auditLog = auditDb.getAuditLog(request.company, request.branch, "STK", "", "", request.stockCode, request.linkCode);

            SparseArray<String> result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
            result.put(2, "");

            // Same flow as the removal in syncBarcodes. Breaking out of label128 means both IDs
            // are set and the post goes ahead; breaking out of label116 means the result is final
            // and goes to applyResult.
            label116:
            {
                label128:
                {
                    try {
                        // The HTTP client throws SSLException without declaring it.
                        if (false) {
                            throw (SSLException) null;
                        }
                        // Both the account ID and the store ID must be non-empty for the removal
                        // to be posted.
                        if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                            break label128;
                        }

                        result.put(0, "X-APP");
                        result.put(1, "The app ID is missing.");
                        result.put(2, "");
                    } catch (SSLException extra) {
                        ErrorLogger.putMessage(extra, ErrorLogger.putCode(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
                        result.put(2, "");
                        break label116;
                    } catch (Throwable extra) {
                        ErrorLogger.putError(result, 0, "X-0013", extra, 1);
                        result.put(2, "");
                        break label116;
                    }

                    break label116;
                }

                JSONObject response;
                try {
                    // Targets REMOVE_STKALTCODE with the same five params as the barcode removal:
                    // code, stockcode, linkcode, co and branch.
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
                    // A null reply becomes X-NULL and the exchange ends.
                    response = AppGlobals.settings.httpClient.postJson(url, params, payload.toString());
                    if (response == null) {
                        result.put(0, "X-NULL");
                        result.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/" + ")!!" + AppGlobals.settings.buffer);
                        result.put(2, "");
                        break label116;
                    }

                    if (response.has("CODE")) {
                        if (response.getString("CODE").equalsIgnoreCase("0")) {
                            try {
                                // The HTTP client throws SSLException without declaring it.
                                if (false) {
                                    throw (SSLException) null;
                                }
                                result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                                result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                                // On acceptance the STKALTCODE REMOVE trigger is saved with the
                                // stock code, the link code and request.code.
                                auditDb.saveTrigger(request.company, request.branch, "STKALTCODE", "REMOVE", "Remove Stockcode", "", request.stockCode, request.linkCode, request.code, "", "");
                            } catch (SSLException extra) {
                                ErrorLogger.putMessage(extra, ErrorLogger.putCode(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
                                result.put(2, "");
                                break label116;
                            } catch (Throwable extra) {
                                ErrorLogger.putError(result, 0, "X-0013", extra, 1);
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
                        // Covers all three CODE outcomes, so a reply that has CODE never reaches
                        // parseErrorResponse.
                        break label116;
                    }
                } catch (SSLException extra) {
                    ErrorLogger.putMessage(extra, ErrorLogger.putCode(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
                    result.put(2, "");
                    break label116;
                } catch (Throwable extra) {
                    ErrorLogger.putError(result, 0, "X-0013", extra, 1);
                    result.put(2, "");
                    break label116;
                }

                try {
                    // The HTTP client throws SSLException without declaring it.
                    if (false) {
                        throw (SSLException) null;
                    }
                    AppGlobals.settings.getClass();
                    // Only a non-null reply without CODE gets here, and its parsed error replaces
                    // the whole result.
                    result = CloudApi.parseErrorResponse(response);
                } catch (SSLException extra) {
                    ErrorLogger.putMessage(extra, ErrorLogger.putCode(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
                    result.put(2, "");
                } catch (Throwable extra) {
                    ErrorLogger.putError(result, 0, "X-0013", extra, 1);
                    result.put(2, "");
                }
            }

            // Every removal outcome is copied onto the request here.
            applyResult(request, result, new Date());

            // Audits are marked only after an accepted removal.
            if (AppUtils.getString(result, 0).equalsIgnoreCase("0")) {
                for (AuditEntry entry : auditLog) {
                    auditDb.updateAudit(entry);
                }
            }
        }

    }

    /**
     * Queued form for alternative stock codes. An upload resends the master to SAVE_STKMASTER with
     * only altstockcodes filled; removal queues REMOVE_STKALTCODE with the audits. A missing
     * master gives status "2", and nothing else is written onto the request here.
     */
    public final void pushAltCodeRecords(SyncRequest request) throws JSONException {
        if (needsUpload(request)) {
            StockMaster master = stockDao.getMasterByStockAndLink(request.company, request.branch, request.stockCode, request.linkCode);
            if (master == null) {
                request.resultMessage = "That record could not be found.";
                request.status = "2";
            } else {
                // The alternative codes and audits are read only after the master was found.
                ArrayList<AccountRecord> altCodes = stockDao.getAltStockCodes(request.company, request.branch, request.stockCode, request.linkCode);
                ArrayList<AuditEntry> auditLog = auditDb.getAuditLog(request.company, request.branch, "STK", "", "", request.stockCode, request.linkCode);

                StringBuilder sb = new StringBuilder();
                String url = StringHelpers.concat(AppGlobals.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/SAVE_STKMASTER/", sb);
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
                // barcodes is written as an empty array while altstockcodes carries the codes, the
                // reverse of pushBarcodeRecords.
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
                // Queued without an ID check; no reply is read here.
                MqttMirror.enqueueMirror(request, url, params, body);
            }
        } else if (request.action.equals("REMOVE") || request.action.equals("DELETE")) {
            // Removal reads the audit log for the same stock and link codes.
            ArrayList<AuditEntry> auditLog = auditDb.getAuditLog(request.company, request.branch, "STK", "", "", request.stockCode, request.linkCode);
            StringBuilder sb = new StringBuilder();
            // Same endpoint and params as the direct removal in syncAltCodes.
            String url = StringHelpers.concat(AppGlobals.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/REMOVE_STKALTCODE/", sb);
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


    // ════════════════════════════════════════════════════════
    // STOCK BALANCE — synchronous + queued
    // ════════════════════════════════════════════════════════

    /**
     * Sends each stock balance of the trigger's company, branch and warehouse to the server,
     * then marks the trigger as done.
     *
     * @param appTrigger The application event trigger containing company and branch.
     */
    public final void syncStockBalance(final SyncRequest appTrigger) {
        // Anything other than INSERT, UPLOAD or UPDATE returns at once and leaves the trigger
        // untouched.
        if (!needsUpload(appTrigger)) return;
        final Date record_Trig_Uploading = new Date();
        // Only a trigger with an empty batchNo is worked. A non-empty batchNo is answered "Not
        // Needed" with status "9", and no balance is read or posted.
        if (appTrigger.batchNo.isEmpty()) {

            // One result array is built per balance and recreated on each iteration. None is
            // copied onto the trigger, which is marked done after the loop whatever each post
            // returned.
            SparseArray valUpdate_StatusDayEnd = null;
            // Balances are selected by the trigger's company and branch, with param1 as the third
            // key.
            final ArrayList<StockBalance> listHData_StatusDayEnd_Loc = stockDao.getStockBalances(appTrigger.company, appTrigger.branch, appTrigger.param1);
            for (StockBalance mapHData_StatusDayEnd_Loc : listHData_StatusDayEnd_Loc) {
                // Null entries in the list are skipped without a result.
                if (mapHData_StatusDayEnd_Loc != null) {
                    String cnsCompany = appTrigger.company;
                    String cnsBranch = appTrigger.branch;
                    // valWarehouse is the trigger's batchNo, which is empty in this branch. It is
                    // also what goes out as the wh param.
                    String valWarehouse = appTrigger.batchNo;
                    valUpdate_StatusDayEnd = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
                    valUpdate_StatusDayEnd.put(2, "");
                    try {
                        // A balance with no warehouse takes valWarehouse. Since that is empty
                        // here, the balance still has none, and the next check skips it with
                        // X-APP.
                        if (mapHData_StatusDayEnd_Loc.warehouse.isEmpty()) mapHData_StatusDayEnd_Loc.warehouse = valWarehouse;
                        if (mapHData_StatusDayEnd_Loc.warehouse.isEmpty()) {                    //  VALIDATE MIN REQUIREMENT...
                            valUpdate_StatusDayEnd.put(0, "X-APP");
                            valUpdate_StatusDayEnd.put(1, "Sorry, Missing Warehouse[" + valWarehouse + "]!!");
                            valUpdate_StatusDayEnd.put(2, "");
                            // continue inside the try moves straight on to the next balance; the
                            // result just written is dropped with the array.
                            continue;
                        }
                        // The ID check runs once per balance, so with an empty ID no balance is
                        // posted and each one gets its own X-APP result.
                        if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {  //  VALIDATE MIN REQUIREMENT...
                            valUpdate_StatusDayEnd.put(0, "X-APP");
                            valUpdate_StatusDayEnd.put(1, "The app ID is missing.");
                            valUpdate_StatusDayEnd.put(2, "");
                            continue;
                        }
                        // Each balance gets its own post to SAVE_STKBALANCE/, sent as the master
                        // of the body.
                        String valUrl_AppSyncCloud_StockBalance = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_STKBALANCE/";
                        RequestParams valPostValues_StockBalance = new RequestParams();
                        valPostValues_StockBalance.put("co", cnsCompany);
                        valPostValues_StockBalance.put("branch", cnsBranch);
                        valPostValues_StockBalance.put("wh", valWarehouse);
                        AppGlobals.settings.getClass();
                        CloudApi.addDefaultParams(valPostValues_StockBalance);
                        AppGlobals.settings.getClass();
                        JSONObject jsonParams = CloudApi.buildDbPayload();
                        jsonParams.put("master", JsonRecords.stockLocationToJson(mapHData_StatusDayEnd_Loc));
                        JSONObject jsonResp_AppCloudSave = AppGlobals.settings.httpClient.postJson(valUrl_AppSyncCloud_StockBalance, valPostValues_StockBalance, jsonParams.toString());
                        // A null reply becomes X-NULL, and the loop moves on to the next balance.
                        if (jsonResp_AppCloudSave == null) {
                            valUpdate_StatusDayEnd.put(0, "X-NULL");
                            valUpdate_StatusDayEnd.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                            valUpdate_StatusDayEnd.put(2, "");
                            continue;
                        }
                        if (jsonResp_AppCloudSave.has("CODE")) {
                            if (jsonResp_AppCloudSave.getString("CODE").equalsIgnoreCase("0")) {                      //  CHECK IF SUCCESSFUL = 0
                                valUpdate_StatusDayEnd.put(0, JsonRecords.optStringIgnoreCase(jsonResp_AppCloudSave, "CODE"));
                                valUpdate_StatusDayEnd.put(1, JsonRecords.optStringIgnoreCase(jsonResp_AppCloudSave, "MESSAGE"));
                                // Each accepted balance records an STKBAL UPDATE trigger keyed by
                                // its stock code, link code and warehouse.
                                auditDb.saveTrigger(cnsCompany, cnsBranch, "STKBAL", "UPDATE", "Update Stock Balance", "", mapHData_StatusDayEnd_Loc.stockCode, mapHData_StatusDayEnd_Loc.linkCode, mapHData_StatusDayEnd_Loc.warehouse, "", "");
                            } else if (!jsonResp_AppCloudSave.getString("MESSAGE").isEmpty()) {
                                valUpdate_StatusDayEnd.put(0, JsonRecords.optStringIgnoreCase(jsonResp_AppCloudSave, "CODE"));
                                valUpdate_StatusDayEnd.put(1, JsonRecords.optStringIgnoreCase(jsonResp_AppCloudSave, "MESSAGE"));
                                valUpdate_StatusDayEnd.put(2, "");
                            } else {
                                valUpdate_StatusDayEnd.put(0, JsonRecords.optStringIgnoreCase(jsonResp_AppCloudSave, "CODE"));
                                valUpdate_StatusDayEnd.put(1, "[CLOUD] No message was received from the server.");
                                valUpdate_StatusDayEnd.put(2, "");
                            }
                        } else {
                            AppGlobals.settings.getClass();
                            // A reply without CODE replaces this balance's result with the parsed
                            // error.
                            valUpdate_StatusDayEnd = CloudApi.parseErrorResponse(jsonResp_AppCloudSave);
                        }
                    } catch (SSLException ssl) {                         //  TRACE IF SSL EXCEPTION OCCURES...
                        // SSL and other failures are caught inside the loop body, so one failing
                        // post does not stop the remaining balances.
                        final StringBuilder resultCodeSSL = ErrorLogger.putCode(valUpdate_StatusDayEnd, 0, "X-SSL");
                        ErrorLogger.putMessage(ssl, resultCodeSSL, "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", valUpdate_StatusDayEnd, 1);
                        valUpdate_StatusDayEnd.put(2, "");
                    } catch (Throwable thr) {                     //  TRACE IF EXCEPTION OCCURES...
                        ErrorLogger.putError(valUpdate_StatusDayEnd, 0, "X-0013", thr, 1);
                        valUpdate_StatusDayEnd.put(2, "");
                    }
                }
            }
            // Uses the time captured before the loop, so the trigger shows when the upload started
            // rather than when it ended.
            markDone(appTrigger, record_Trig_Uploading);
        } else {
            // Sets the same fields markDone would, but with "Not Needed" as the message.
            appTrigger.resultMessage = "Not Needed";
            appTrigger.respDate = AppGlobals.dateFormat.format(record_Trig_Uploading);
            appTrigger.respTime = AppGlobals.timeFormat.format(record_Trig_Uploading);
            appTrigger.userName = "SYS";
            appTrigger.status = "9";
        }
    }


    /**
     * Queued version of {@link #syncStockBalance(SyncRequest)}.
     * Hands each request to the queue instead of waiting for the response.
     *
     * @param appTrigger The application event trigger.
     * @throws JSONException if a JSON error occurs.
     */
    public final void sendStockBalance(final SyncRequest appTrigger) throws JSONException {
        if (!needsUpload(appTrigger)) return;
        final Date record_Trig_Uploading = new Date();
        // As in syncStockBalance, only an empty batchNo is worked; otherwise the trigger is
        // answered "Not Needed" with status "9".
        if (appTrigger.batchNo.isEmpty()) {

            final ArrayList<StockBalance> listHData_StatusDayEnd_Loc = stockDao.getStockBalances(appTrigger.company, appTrigger.branch, appTrigger.param1);
            for (StockBalance mapHData_StatusDayEnd_Loc : listHData_StatusDayEnd_Loc) {
                // No warehouse or ID check is made here, so every non-null balance is queued.
                if (mapHData_StatusDayEnd_Loc != null) {

                    StringBuilder builder = new StringBuilder();
                    String valUrl_AppSyncCloud_StockBalance = StringHelpers.concat(AppGlobals.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/SAVE_STKBALANCE/", builder);
                    RequestParams valPostValues_StockBalance = new RequestParams();
                    valPostValues_StockBalance.put("co", appTrigger.company);
                    valPostValues_StockBalance.put("branch", appTrigger.branch);
                    // wh is the trigger's batchNo, which is empty in this branch, as in the direct
                    // form.
                    valPostValues_StockBalance.put("wh", appTrigger.batchNo);
                    AppGlobals.settings.getClass();
                    CloudApi.addDefaultParams(valPostValues_StockBalance);
                    AppGlobals.settings.getClass();
                    JSONObject jsonParams = CloudApi.buildDbPayload();
                    jsonParams.put("master", JsonRecords.stockLocationToJson(mapHData_StatusDayEnd_Loc));
                    // Each balance is queued with the same trigger object, so one trigger carries
                    // as many queued posts as there are balances. For example, three balances give
                    // three entries.
                    MqttMirror.enqueueMirror(appTrigger, valUrl_AppSyncCloud_StockBalance, valPostValues_StockBalance, jsonParams.toString());
                }
            }
            // Marked done as soon as every balance is queued, before any reply exists.
            markDone(appTrigger, record_Trig_Uploading);
        } else {
            appTrigger.resultMessage = "Not Needed";
            appTrigger.respDate = AppGlobals.dateFormat.format(record_Trig_Uploading);
            appTrigger.respTime = AppGlobals.timeFormat.format(record_Trig_Uploading);
            appTrigger.userName = "SYS";
            appTrigger.status = "9";
        }
    }


    // ════════════════════════════════════════════════════════
    // STOCK TAKE — COUNT
    // ════════════════════════════════════════════════════════

    /**
     * Synchronizes a single stock take count line with the server.
     *
     * <p>Supports UPLOAD/UPDATE (save count) and REMOVE/DELETE (remove count) actions.
     * For UPLOAD/UPDATE: fetches the stock take header and count locally first.
     *
     * @param appTrigger The application event trigger with stock take fields.
     * @return {@code true} if the trigger was handled; {@code false} if the action is unknown.
     */
    public final boolean syncStockTakeCount(final SyncRequest appTrigger) {
        // UPLOAD and UPDATE send one stored count line. REMOVE and DELETE post the line's keys for
        // removal. Any other action is stamped with a fixed message and returns false.
        if (appTrigger.action.equals("UPLOAD") || appTrigger.action.equals("UPDATE")) {
            // For UPLOAD/UPDATE, the company and branch used to find the header come from
            // AppGlobals.client, not from the trigger. REMOVE/DELETE uses the trigger's own
            // company and branch.
            SiteInfo client = AppGlobals.client;
            final String cnsCompany = client.street;
            final String cnsBranch = client.suburb;
            // The batchNo text is parsed to an int for the header lookup; the header must exist
            // with batchNo above 0.
            final int valBatchNo = AppUtils.toInt(appTrigger.batchNo);
            final StkTakeHead stockTakeHeader = barcodeSource.getStockTakeHead(valBatchNo, cnsCompany, cnsBranch);
            // A missing header or a batch of 0 answers "Document Not Found" with status "9" and
            // returns true. The other lookups in this class use status "2" instead.
            if (stockTakeHeader == null || stockTakeHeader.batchNo <= 0) {
                appTrigger.resultMessage = "Document Not Found";
                appTrigger.status = "9";
                return true;
            }
            // The header's company and branch are passed as the first two arguments of
            // getStockTakeCount, followed by its batch number and the trigger's page, line, stock
            // code, link code and count name.
            final String cnsCountName = stockTakeHeader.company;
            final String cnsLinkCode = stockTakeHeader.branch;
            final String valPageNo = appTrigger.pageNo;
            final int valLineNo = AppUtils.toInt(appTrigger.lineNo);
            final String valStockCode = appTrigger.stockCode;
            final String valLinkCode = appTrigger.linkCode;
            final String valCountName = appTrigger.countName;
            final ProductDetails countData = barcodeSource.getStockTakeCount(cnsCountName, cnsLinkCode, stockTakeHeader.batchNo, valPageNo, valLineNo, valStockCode, valLinkCode, valCountName);
            // A missing count, or one with batchno of 0 or less, answers "Count Not Found" with
            // status "9".
            if (countData == null || countData.batchno <= 0) {
                appTrigger.resultMessage = "Count Not Found";
                appTrigger.status = "9";
                return true;
            }
            // The result starts at X-000 / "Failed To Connect"; the ID check or the reply
            // overwrites it.
            SparseArray valUpdate_Document_StockTake = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
            valUpdate_Document_StockTake.put(2, "");
            try {
                if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {  //  VALIDATE MIN REQUIREMENT...
                    valUpdate_Document_StockTake.put(0, "X-APP");
                    valUpdate_Document_StockTake.put(1, "The app ID is missing.");
                    valUpdate_Document_StockTake.put(2, "");
                } else {
                    // SAVE_STOCK_TAKE_COUNT has no trailing slash. co and branch come from the
                    // count row, not from the trigger or the header.
                    String valUrl_AppSyncCloud_StockTake = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_STOCK_TAKE_COUNT";
                    RequestParams valPostValues_Documents_StockTake = new RequestParams();
                    valPostValues_Documents_StockTake.put("co", countData.company);
                    valPostValues_Documents_StockTake.put("branch", countData.branch);
                    AppGlobals.settings.getClass();
                    CloudApi.addDefaultParams(valPostValues_Documents_StockTake);
                    AppGlobals.settings.getClass();
                    JSONObject jsonParams = CloudApi.buildDbPayload();

                    JSONArray arrCountLines = new JSONArray();
                    // The single line is sent as a one-element counts array.
                    arrCountLines.put(JsonRecords.stockCountLineToJson(countData));
                    jsonParams.put("counts", arrCountLines);
                    JSONObject jsonResp_AppCloudSave = AppGlobals.settings.httpClient.postJson(valUrl_AppSyncCloud_StockTake, valPostValues_Documents_StockTake, jsonParams.toString());
                    if (jsonResp_AppCloudSave != null) {
                        if (jsonResp_AppCloudSave.has("CODE")) {
                            if (jsonResp_AppCloudSave.getString("CODE").equalsIgnoreCase("0")) {                      //  CHECK IF SUCCESSFUL = 0
                                valUpdate_Document_StockTake.put(0, JsonRecords.optStringIgnoreCase(jsonResp_AppCloudSave, "CODE"));
                                valUpdate_Document_StockTake.put(1, JsonRecords.optStringIgnoreCase(jsonResp_AppCloudSave, "MESSAGE"));
                                // The trigger records the batch number, stock and link codes,
                                // page, line number and count name of the line that was saved.
                                auditDb.saveTrigger(countData.company, countData.branch, "STKCNTLINE", "UPDATE", "Update Stock Take Count Line", countData.batchno + "", countData.stockcode, countData.linkcode, countData.pageno, countData.lineno + "", countData.countname);
                            } else if (!jsonResp_AppCloudSave.getString("MESSAGE").isEmpty()) {
                                valUpdate_Document_StockTake.put(0, JsonRecords.optStringIgnoreCase(jsonResp_AppCloudSave, "CODE"));
                                valUpdate_Document_StockTake.put(1, JsonRecords.optStringIgnoreCase(jsonResp_AppCloudSave, "MESSAGE"));
                                valUpdate_Document_StockTake.put(2, "");
                            } else {
                                valUpdate_Document_StockTake.put(0, JsonRecords.optStringIgnoreCase(jsonResp_AppCloudSave, "CODE"));
                                valUpdate_Document_StockTake.put(1, "[CLOUD] No message was received from the server.");
                                valUpdate_Document_StockTake.put(2, "");
                            }
                        } else {
                            AppGlobals.settings.getClass();
                            valUpdate_Document_StockTake = CloudApi.parseErrorResponse(jsonResp_AppCloudSave);
                        }


                    } else {
                        valUpdate_Document_StockTake.put(0, "X-NULL");
                        valUpdate_Document_StockTake.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                        valUpdate_Document_StockTake.put(2, "");
                    }

                }
            } catch (SSLException ssl) {                         //  TRACE IF SSL EXCEPTION OCCURES...
                final StringBuilder resultCodeSSL = ErrorLogger.putCode(valUpdate_Document_StockTake, 0, "X-SSL");
                ErrorLogger.putMessage(ssl, resultCodeSSL, "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", valUpdate_Document_StockTake, 1);
                valUpdate_Document_StockTake.put(2, "");
            } catch (Throwable thr) {                     //  TRACE IF EXCEPTION OCCURES..
                ErrorLogger.putError(valUpdate_Document_StockTake, 0, "X-0013", thr, 1);
                valUpdate_Document_StockTake.put(2, "");
            }
            // Only the message slot is copied onto the trigger; the code is not. Status becomes
            // "9" whether the post succeeded or failed.
            appTrigger.resultMessage = AppUtils.getString(valUpdate_Document_StockTake, 1);
            // Date and time come from the moment the reply was handled, not from when the method
            // started.
            appTrigger.respDate = ErrorLogger.formatNow(AppGlobals.dateFormat);
            appTrigger.respTime = ErrorLogger.formatNow(AppGlobals.timeFormat);
            appTrigger.userName = "SYS";
            appTrigger.status = "9";
            return true;

        } else if (appTrigger.action.equals("REMOVE") || appTrigger.action.equals("DELETE")) {
            // Removal uses the trigger's own company and branch, not the AppGlobals.client codes
            // the upload path uses.
            final String cnsCompany = appTrigger.company;
            final String cnsBranch = appTrigger.branch;
            // batchNo is parsed as a long on this path but as an int on the upload path.
            final long valBatchNo = AppUtils.parseLong(appTrigger.batchNo);
            final String valStockCode = appTrigger.stockCode;
            final String valLinkCode = appTrigger.linkCode;
            final String valPageNo = appTrigger.pageNo;
            final int valLineNo = AppUtils.toInt(appTrigger.lineNo);
            final String valCountName = appTrigger.countName;
            SparseArray valUpdate_Document_StockTake = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
            valUpdate_Document_StockTake.put(2, "");
            try {
                if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {  //  VALIDATE MIN REQUIREMENT...
                    valUpdate_Document_StockTake.put(0, "X-APP");
                    valUpdate_Document_StockTake.put(1, "The app ID is missing.");
                    valUpdate_Document_StockTake.put(2, "");
                } else {
                    // REMOVE_STOCK_TAKE_COUNT names the line entirely through params; the body is
                    // only the default payload.
                    String valUrl_AppSyncCloud_StockTake = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/REMOVE_STOCK_TAKE_COUNT";
                    RequestParams valPostValues_Documents_StockTake = new RequestParams();
                    valPostValues_Documents_StockTake.put("co", cnsCompany);
                    valPostValues_Documents_StockTake.put("branch", cnsBranch);
                    valPostValues_Documents_StockTake.put("batchno", valBatchNo + "");
                    valPostValues_Documents_StockTake.put("stockcode", valStockCode);
                    valPostValues_Documents_StockTake.put("linkcode", valLinkCode);
                    valPostValues_Documents_StockTake.put("lineno", valLineNo + "");
                    valPostValues_Documents_StockTake.put("pageno", valPageNo);
                    valPostValues_Documents_StockTake.put("countname", valCountName);
                    AppGlobals.settings.getClass();
                    CloudApi.addDefaultParams(valPostValues_Documents_StockTake);
                    AppGlobals.settings.getClass();
                    JSONObject jsonParams = CloudApi.buildDbPayload();
                    JSONObject jsonResp_AppCloudSave = AppGlobals.settings.httpClient.postJson(valUrl_AppSyncCloud_StockTake, valPostValues_Documents_StockTake, jsonParams.toString());
                    if (jsonResp_AppCloudSave != null) {
                        if (jsonResp_AppCloudSave.has("CODE")) {
                            if (jsonResp_AppCloudSave.getString("CODE").equalsIgnoreCase("0")) {                      //  CHECK IF SUCCESSFUL = 0
                                valUpdate_Document_StockTake.put(0, JsonRecords.optStringIgnoreCase(jsonResp_AppCloudSave, "CODE"));
                                valUpdate_Document_StockTake.put(1, JsonRecords.optStringIgnoreCase(jsonResp_AppCloudSave, "MESSAGE"));
                                // An accepted removal records an STKCNTLINE REMOVE trigger with
                                // the same keys that were sent.
                                auditDb.saveTrigger(cnsCompany, cnsBranch, "STKCNTLINE", "REMOVE", "Remove Stock Take Count Line", valBatchNo + "", valStockCode, valLinkCode, valPageNo + "", valLineNo + "", valCountName);
                            } else if (!jsonResp_AppCloudSave.getString("MESSAGE").isEmpty()) {
                                valUpdate_Document_StockTake.put(0, JsonRecords.optStringIgnoreCase(jsonResp_AppCloudSave, "CODE"));
                                valUpdate_Document_StockTake.put(1, JsonRecords.optStringIgnoreCase(jsonResp_AppCloudSave, "MESSAGE"));
                                valUpdate_Document_StockTake.put(2, "");
                            } else {
                                valUpdate_Document_StockTake.put(0, JsonRecords.optStringIgnoreCase(jsonResp_AppCloudSave, "CODE"));
                                valUpdate_Document_StockTake.put(1, "[CLOUD] No message was received from the server.");
                                valUpdate_Document_StockTake.put(2, "");
                            }
                        } else {
                            AppGlobals.settings.getClass();
                            valUpdate_Document_StockTake = CloudApi.parseErrorResponse(jsonResp_AppCloudSave);
                        }
                    } else {
                        valUpdate_Document_StockTake.put(0, "X-NULL");
                        valUpdate_Document_StockTake.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                        valUpdate_Document_StockTake.put(2, "");
                    }
                }
            } catch (SSLException ssl) {                         //  TRACE IF SSL EXCEPTION OCCURES...
                final StringBuilder resultCodeSSL = ErrorLogger.putCode(valUpdate_Document_StockTake, 0, "X-SSL");
                ErrorLogger.putMessage(ssl, resultCodeSSL, "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", valUpdate_Document_StockTake, 1);
                valUpdate_Document_StockTake.put(2, "");
            } catch (Throwable thr) {                     //  TRACE IF EXCEPTION OCCURES..
                ErrorLogger.putError(valUpdate_Document_StockTake, 0, "X-0013", thr, 1);
                valUpdate_Document_StockTake.put(2, "");
            }
            // As in the upload path, only the message reaches the trigger, and status is "9" on
            // every outcome.
            appTrigger.resultMessage = AppUtils.getString(valUpdate_Document_StockTake, 1);
            appTrigger.respDate = ErrorLogger.formatNow(AppGlobals.dateFormat);
            appTrigger.respTime = ErrorLogger.formatNow(AppGlobals.timeFormat);
            appTrigger.userName = "SYS";
            appTrigger.status = "9";
            return true;

        } else {
            // An unknown action is still stamped with user "SYS" and status "9", but returns false
            // so the caller can tell it was not handled.
            appTrigger.resultMessage = "EVEN ME I DONT KNOW";
            appTrigger.respDate = ErrorLogger.formatNow(AppGlobals.dateFormat);
            appTrigger.respTime = ErrorLogger.formatNow(AppGlobals.timeFormat);
            appTrigger.userName = "SYS";
            appTrigger.status = "9";
            return false;
        }
    }


    /**
     * Queued version of {@link #syncStockTakeCount(SyncRequest)}.
     * Enqueues the HTTP request and returns immediately.
     *
     * @param appTrigger The application event trigger.
     * @return {@code true} if the trigger was handled; {@code false} if the action is unknown.
     * @throws JSONException if a JSON error occurs.
     */
    public final boolean sendStockTakeCount(final SyncRequest appTrigger) throws JSONException {
        // Uses the same header and count lookups as syncStockTakeCount. Each failed lookup sets
        // status "9" and a message, but no date or user.
        if (appTrigger.action.equals("UPLOAD") || appTrigger.action.equals("UPDATE")) {
            SiteInfo client = AppGlobals.client;
            final String cnsCompany = client.street;
            final String cnsBranch = client.suburb;
            final int valBatchNo = AppUtils.toInt(appTrigger.batchNo);
            final StkTakeHead stockTakeHeader = barcodeSource.getStockTakeHead(valBatchNo, cnsCompany, cnsBranch);
            if (stockTakeHeader != null && stockTakeHeader.batchNo > 0) {
                final String cnsCountName = stockTakeHeader.company;
                final String cnsLinkCode = stockTakeHeader.branch;
                final String valPageNo = appTrigger.pageNo;
                final int valLineNo = AppUtils.toInt(appTrigger.lineNo);
                final String valStockCode = appTrigger.stockCode;
                final String valLinkCode = appTrigger.linkCode;
                final String valCountName = appTrigger.countName;
                final ProductDetails countData = barcodeSource.getStockTakeCount(cnsCountName, cnsLinkCode, stockTakeHeader.batchNo, valPageNo, valLineNo, valStockCode, valLinkCode, valCountName);
                if (countData != null && countData.batchno > 0) {
                    StringBuilder builder = new StringBuilder().append(AppGlobals.settings.baseUrl);
                    // The builder already holds the base URL; StringUtils2.buildUrl turns it into
                    // the final SAVE_STOCK_TAKE_COUNT URL.
                    String valUrl_AppSyncCloud_StockTake = StringUtils2.buildUrl(AppGlobals.settings, builder, "V2/LOCAL-TERMINAL-PUT/SAVE_STOCK_TAKE_COUNT");
                    RequestParams valPostValues_Documents_StockTake = new RequestParams();
                    valPostValues_Documents_StockTake.put("co", countData.company);
                    valPostValues_Documents_StockTake.put("branch", countData.branch);
                    AppGlobals.settings.getClass();
                    CloudApi.addDefaultParams(valPostValues_Documents_StockTake);
                    AppGlobals.settings.getClass();
                    JSONObject jsonParams = CloudApi.buildDbPayload();
                    JSONArray arrCountLines = new JSONArray();
                    arrCountLines.put(JsonRecords.stockCountLineToJson(countData));
                    jsonParams.put("counts", arrCountLines);
                    // The count is queued with co and branch from the count row, as in the direct
                    // form.
                    MqttMirror.enqueueMirror(appTrigger, valUrl_AppSyncCloud_StockTake, valPostValues_Documents_StockTake, jsonParams.toString());
                } else {
                    appTrigger.resultMessage = "Count Not Found";
                    appTrigger.status = "9";
                }
            } else {
                appTrigger.resultMessage = "Document Not Found";
                appTrigger.status = "9";
            }
        } else if (appTrigger.action.equals("REMOVE") || appTrigger.action.equals("DELETE")) {
            // No ID check is made; the removal is queued at once with every key of the line as a
            // param.
            StringBuilder builder = new StringBuilder().append(AppGlobals.settings.baseUrl);
            String valUrl_AppSyncCloud_StockTake = StringUtils2.buildUrl(AppGlobals.settings, builder, "V2/LOCAL-TERMINAL-PUT/REMOVE_STOCK_TAKE_COUNT");
            RequestParams valPostValues_Documents_StockTake = new RequestParams();
            valPostValues_Documents_StockTake.put("co", appTrigger.company);
            valPostValues_Documents_StockTake.put("branch", appTrigger.branch);
            // batchno and lineno go through parseLong and toInt before being sent, as in the
            // direct removal.
            valPostValues_Documents_StockTake.put("batchno", AppUtils.parseLong(appTrigger.batchNo) + "");
            valPostValues_Documents_StockTake.put("stockcode", appTrigger.stockCode);
            valPostValues_Documents_StockTake.put("linkcode", appTrigger.linkCode);
            valPostValues_Documents_StockTake.put("lineno", AppUtils.toInt(appTrigger.lineNo) + "");
            valPostValues_Documents_StockTake.put("pageno", appTrigger.pageNo);
            valPostValues_Documents_StockTake.put("countname", appTrigger.countName);
            AppGlobals.settings.getClass();
            CloudApi.addDefaultParams(valPostValues_Documents_StockTake);
            AppGlobals.settings.getClass();
            MqttMirror.enqueueMirror(appTrigger, valUrl_AppSyncCloud_StockTake, valPostValues_Documents_StockTake, CloudApi.buildDbPayload().toString());
        } else {
            // Unknown actions set only the message and status "9", then return false.
            appTrigger.resultMessage = "EVEN ME I DONT KNOW";
            appTrigger.status = "9";
            return false;
        }
        // Both handled actions return true, even when the header or the count was missing.
        return true;
    }


    // ════════════════════════════════════════════════════════
    // STOCK TAKE — PAGE
    // ════════════════════════════════════════════════════════

    /**
     * Synchronizes a stock take page with the server.
     *
     * <p>Supports REMOVE/DELETE (remove page from server) and
     * UPLOAD/UPDATE (fetch the page's counts locally and hand them on with the trigger).
     *
     * @param appTrigger The application event trigger with stock take fields.
     * @return {@code true} if the trigger was handled; {@code false} if the action is unknown.
     */
    public final boolean syncStockTakePage(final SyncRequest appTrigger) {
        // An upload re-sends the page through uploadStockTake, and a removal posts
        // REMOVE_STOCK_TAKE_PAGE inline. Any other action returns false and leaves the trigger
        // untouched.
        if (appTrigger.action.equals("UPLOAD") || appTrigger.action.equals("UPDATE")) {
            SiteInfo client = AppGlobals.client;
            final String cnsCompany = client.street;
            final String cnsBranch = client.suburb;
            final int valBatchNo = AppUtils.toInt(appTrigger.batchNo);
            // The header is found by batchNo as an int and the client's company and branch.
            final StkTakeHead stockTakeHeader = barcodeSource.getStockTakeHead(valBatchNo, cnsCompany, cnsBranch);
            if (stockTakeHeader != null && stockTakeHeader.batchNo > 0) {
                // UPLOAD/UPDATE sends this page's counts with the header and no summary rows; the
                // answer is copied onto the trigger.
                ArrayList resultLines = barcodeSource.getStockTakeCountsForPage(stockTakeHeader.company, stockTakeHeader.batchNo, stockTakeHeader.branch, appTrigger.pageNo);
                // RequestHandler.finish copies the result of uploadStockTake onto the trigger with
                // the current date.
                RequestHandler.finish(appTrigger, uploadStockTake(stockTakeHeader, new ArrayList<>(), resultLines), new Date());
            } else {
                // A missing header gives status "2" here, while the count methods use "9" for the
                // same case.
                appTrigger.resultMessage = "Document Not Found";
                appTrigger.status = "2";
            }
            return true;
        } else if (appTrigger.action.equals("REMOVE") || appTrigger.action.equals("DELETE")) {
            final String cnsCompany = appTrigger.company;
            final String cnsBranch = appTrigger.branch;
            final long valBatchNo = AppUtils.parseLong(appTrigger.batchNo);
            // The page number for removal is read from the trigger's stockCode field; the queued
            // page form reads pageNo instead.
            final String valPageNo = appTrigger.stockCode;
            SparseArray valUpdate_Document_StockTake = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
            valUpdate_Document_StockTake.put(2, "");
            try {
                if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {  //  VALIDATE MIN REQUIREMENT...
                    valUpdate_Document_StockTake.put(0, "X-APP");
                    valUpdate_Document_StockTake.put(1, "The app ID is missing.");
                    valUpdate_Document_StockTake.put(2, "");
                } else {
                    // REMOVE_STOCK_TAKE_PAGE names the page by company, branch, batch number and
                    // page number.
                    String valUrl_AppSyncCloud_StockTake = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/REMOVE_STOCK_TAKE_PAGE";
                    RequestParams valPostValues_Documents_StockTake = new RequestParams();
                    valPostValues_Documents_StockTake.put("co", cnsCompany);
                    valPostValues_Documents_StockTake.put("branch", cnsBranch);
                    valPostValues_Documents_StockTake.put("batchno", valBatchNo + "");
                    valPostValues_Documents_StockTake.put("pageno", valPageNo);
                    AppGlobals.settings.getClass();
                    CloudApi.addDefaultParams(valPostValues_Documents_StockTake);
                    AppGlobals.settings.getClass();
                    JSONObject jsonParams = CloudApi.buildDbPayload();
                    JSONObject jsonResp_AppCloudSave = AppGlobals.settings.httpClient.postJson(valUrl_AppSyncCloud_StockTake, valPostValues_Documents_StockTake, jsonParams.toString());
                    if (jsonResp_AppCloudSave != null) {
                        if (jsonResp_AppCloudSave.has("CODE")) {
                            if (jsonResp_AppCloudSave.getString("CODE").equalsIgnoreCase("0")) {                      //  CHECK IF SUCCESSFUL = 0
                                valUpdate_Document_StockTake.put(0, JsonRecords.optStringIgnoreCase(jsonResp_AppCloudSave, "CODE"));
                                valUpdate_Document_StockTake.put(1, JsonRecords.optStringIgnoreCase(jsonResp_AppCloudSave, "MESSAGE"));
                                // An accepted page removal records an STKCNTPAGE REMOVE trigger
                                // with the batch and page numbers.
                                auditDb.saveTrigger(cnsCompany, cnsBranch, "STKCNTPAGE", "REMOVE", "Remove Stock Take Count Page", valBatchNo + "", valPageNo, "", "", "", "");
                            } else if (!jsonResp_AppCloudSave.getString("MESSAGE").isEmpty()) {
                                valUpdate_Document_StockTake.put(0, JsonRecords.optStringIgnoreCase(jsonResp_AppCloudSave, "CODE"));
                                valUpdate_Document_StockTake.put(1, JsonRecords.optStringIgnoreCase(jsonResp_AppCloudSave, "MESSAGE"));
                                valUpdate_Document_StockTake.put(2, "");
                            } else {
                                valUpdate_Document_StockTake.put(0, JsonRecords.optStringIgnoreCase(jsonResp_AppCloudSave, "CODE"));
                                valUpdate_Document_StockTake.put(1, "[CLOUD] No message was received from the server.");
                                valUpdate_Document_StockTake.put(2, "");
                            }
                        } else {
                            AppGlobals.settings.getClass();
                            valUpdate_Document_StockTake = CloudApi.parseErrorResponse(jsonResp_AppCloudSave);
                        }
                    } else {
                        valUpdate_Document_StockTake.put(0, "X-NULL");
                        valUpdate_Document_StockTake.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                        valUpdate_Document_StockTake.put(2, "");
                    }
                }
            } catch (SSLException ssl) {                         //  TRACE IF SSL EXCEPTION OCCURES...
                final StringBuilder resultCodeSSL = ErrorLogger.putCode(valUpdate_Document_StockTake, 0, "X-SSL");
                ErrorLogger.putMessage(ssl, resultCodeSSL, "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", valUpdate_Document_StockTake, 1);
                valUpdate_Document_StockTake.put(2, "");
            } catch (Throwable thr) {                     //  TRACE IF EXCEPTION OCCURES..
                ErrorLogger.putError(valUpdate_Document_StockTake, 0, "X-0013", thr, 1);
                valUpdate_Document_StockTake.put(2, "");
            }
            // Only the message slot reaches the trigger, and status is "9" on every outcome.
            appTrigger.resultMessage = AppUtils.getString(valUpdate_Document_StockTake, 1);
            appTrigger.respDate = ErrorLogger.formatNow(AppGlobals.dateFormat);
            appTrigger.respTime = ErrorLogger.formatNow(AppGlobals.timeFormat);
            appTrigger.userName = "SYS";
            appTrigger.status = "9";
            return true;
        } else {
            // Unknown actions return false and leave the trigger untouched.
            return false;
        }
    }


    /**
     * Queued page form, reached through STKCNTPAGE in handleStockMqttTrigger. An upload queues
     * SAVE_STOCK_TAKE with the header as master, an empty summary and the page's counts; removal
     * queues REMOVE_STOCK_TAKE_PAGE. Other actions return false.
     */
    public final boolean syncStockTakeCounts(SyncRequest syncRequest) throws JSONException {
        if (syncRequest.action.equals("UPLOAD") || syncRequest.action.equals("UPDATE")) {
            SiteInfo siteInfo = AppGlobals.client;
            // Uses getStockTakeHeader with the client's company and branch, while the direct page
            // form uses getStockTakeHead.
            StkTakeHead jobRecord3 = this.barcodeSource.getStockTakeHeader(AppUtils.toInt(syncRequest.batchNo), siteInfo.street, siteInfo.suburb);
            // A missing header or batch of 0 gives status "2" and returns true with nothing
            // queued.
            if (jobRecord3 == null || jobRecord3.batchNo <= 0) {
                syncRequest.resultMessage = "Document Not Found";
                syncRequest.status = "2";
                return true;
            }
            DocumentDb documentDb = this.barcodeSource;
            int l = jobRecord3.batchNo;
            String str = jobRecord3.branch;
            String str2 = syncRequest.pageRef;
            // The counts are read by the header's company, batch number and branch plus the
            // trigger's pageRef, so only that page's lines are sent.
            ArrayList arrayList = documentDb.getStockTakePageCounts(jobRecord3.company, l, str, str2);
            String str3 = StringUtils2.buildUrl(AppGlobals.settings, new StringBuilder().append(AppGlobals.settings.baseUrl), "V2/LOCAL-TERMINAL-PUT/SAVE_STOCK_TAKE");
            RequestParams requestParams = new RequestParams();
            requestParams.put("co", jobRecord3.company);
            requestParams.put("branch", jobRecord3.branch);
            // No ID check is made here; the shared params are added and the request is queued
            // directly.
            CloudApi.addDefaultParams(requestParams);
            JSONObject buildDbPayload = CloudApi.buildDbPayload();
            buildDbPayload.put("master", JsonRecords.stockCountBatchToJson(jobRecord3));
            // summary is always an empty array for a page upload.
            buildDbPayload.put("summary", new JSONArray());
            JSONArray jSONArray = new JSONArray();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                jSONArray.put(JsonRecords.stockCountLineToJson((ProductDetails) it.next()));
            }
            buildDbPayload.put("counts", jSONArray);
            MqttMirror.enqueueMirror(syncRequest, str3, requestParams, buildDbPayload.toString());
            return true;
        } else if (!syncRequest.action.equals("REMOVE") && !syncRequest.action.equals("DELETE")) {
            return false;
        } else {
            String str4 = StringUtils2.buildUrl(AppGlobals.settings, new StringBuilder().append(AppGlobals.settings.baseUrl), "V2/LOCAL-TERMINAL-PUT/REMOVE_STOCK_TAKE_PAGE");
            RequestParams requestParams2 = new RequestParams();
            requestParams2.put("co", syncRequest.company);
            requestParams2.put("branch", syncRequest.branch);
            // The batch number goes through parseLong, and the page number comes from pageNo.
            requestParams2.put("batchno", "" + AppUtils.parseLong(syncRequest.batchNo));
            requestParams2.put("pageno", syncRequest.pageNo);
            CloudApi.addDefaultParams(requestParams2);
            MqttMirror.enqueueMirror(syncRequest, str4, requestParams2, CloudApi.buildDbPayload().toString());
            return true;
        }
    }


    /**
     * Sends the whole stock take through uploadStockTake, with its summary and all counts, and
     * copies the outcome onto the request.
     */
    public final boolean buildStockTakeReport(SyncRequest syncRequest) {
        // Unlike the queued counterpart, removal here is posted at once through removeStockTake.
        if (syncRequest.action.equals("UPLOAD") || syncRequest.action.equals("UPDATE")) {
            SiteInfo siteInfo = AppGlobals.client;
            // The header is found with the client's company and branch; a missing one gives status
            // "2" and returns true.
            StkTakeHead jobRecord3 = this.barcodeSource.getStockTakeHeader(AppUtils.toInt(syncRequest.batchNo), siteInfo.street, siteInfo.suburb);
            if (jobRecord3 == null || jobRecord3.batchNo <= 0) {
                syncRequest.resultMessage = "Document Not Found";
                syncRequest.status = "2";
                return true;
            }
            DocumentDb documentDb = this.barcodeSource;
            // The summary rows and every count of the batch are read by batch number, company and
            // branch and posted through uploadStockTake. finish then copies the result onto the
            // request.
            RequestHandler.finish(syncRequest, uploadStockTake(jobRecord3, documentDb.getStockTakeSummary(jobRecord3.batchNo, jobRecord3.company, jobRecord3.branch), documentDb.getStockTakeCounts(jobRecord3.batchNo, jobRecord3.company, jobRecord3.branch)), new Date());
            return true;
        } else if (!syncRequest.action.equals("REMOVE") && !syncRequest.action.equals("DELETE")) {
            return false;
        } else {
            // Removal posts REMOVE_STOCK_TAKE at once. Only the message slot reaches the request,
            // and status is "9" whatever the code.
            syncRequest.resultMessage = AppUtils.getString(removeStockTake(AppUtils.parseLong(syncRequest.batchNo), syncRequest.company, syncRequest.branch), 1);
            syncRequest.respDate = ErrorLogger.formatNow(AppGlobals.dateFormat);
            syncRequest.respTime = ErrorLogger.formatNow(AppGlobals.timeFormat);
            syncRequest.userName = "SYS";
            syncRequest.status = "9";
            return true;
        }
    }


    /**
     * Queued form for a whole stock take. An upload queues the header, every summary row and every
     * count to SAVE_STOCK_TAKE; removal queues REMOVE_STOCK_TAKE with the batch number. Other
     * actions return false.
     */
    public final boolean syncStockTakeSummary(SyncRequest syncRequest) throws JSONException {
        if (syncRequest.action.equals("UPLOAD") || syncRequest.action.equals("UPDATE")) {
            SiteInfo siteInfo = AppGlobals.client;
            StkTakeHead jobRecord3 = this.barcodeSource.getStockTakeHeader(AppUtils.toInt(syncRequest.batchNo), siteInfo.street, siteInfo.suburb);
            if (jobRecord3 == null || jobRecord3.batchNo <= 0) {
                syncRequest.resultMessage = "Document Not Found";
                syncRequest.status = "2";
                return true;
            }
            DocumentDb documentDb = this.barcodeSource;
            int i = jobRecord3.batchNo;
            String str = jobRecord3.company;
            String str2 = jobRecord3.branch;
            // Summary rows and counts are both read by batch number, company and branch.
            ArrayList arrayList = documentDb.getStockTakeSummary(i, str, str2);
            ArrayList arrayList2 = documentDb.getStockTakeCounts(jobRecord3.batchNo, str, str2);
            String str3 = StringUtils2.buildUrl(AppGlobals.settings, new StringBuilder().append(AppGlobals.settings.baseUrl), "V2/LOCAL-TERMINAL-PUT/SAVE_STOCK_TAKE");
            RequestParams requestParams = new RequestParams();
            requestParams.put("co", jobRecord3.company);
            requestParams.put("branch", jobRecord3.branch);
            CloudApi.addDefaultParams(requestParams);
            JSONObject buildDbPayload = CloudApi.buildDbPayload();
            buildDbPayload.put("master", JsonRecords.stockCountBatchToJson(jobRecord3));
            JSONArray jSONArray = new JSONArray();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                jSONArray.put(JsonRecords.stockCountToJson((StockTakeSummary) it.next()));
            }
            // putArray stores the summary array under "summary" and returns the array that then
            // collects the counts, which is stored under "counts".
            JSONArray u = StringUtils2.putArray(buildDbPayload, "summary", jSONArray);
            Iterator it2 = arrayList2.iterator();
            while (it2.hasNext()) {
                u.put(JsonRecords.stockCountLineToJson((ProductDetails) it2.next()));
            }
            buildDbPayload.put("counts", u);
            MqttMirror.enqueueMirror(syncRequest, str3, requestParams, buildDbPayload.toString());
            return true;
        } else if (!syncRequest.action.equals("REMOVE") && !syncRequest.action.equals("DELETE")) {
            return false;
        } else {
            // Removal is queued without any lookup or ID check.
            String str4 = StringUtils2.buildUrl(AppGlobals.settings, new StringBuilder().append(AppGlobals.settings.baseUrl), "V2/LOCAL-TERMINAL-PUT/REMOVE_STOCK_TAKE");
            RequestParams requestParams2 = new RequestParams();
            requestParams2.put("co", syncRequest.company);
            requestParams2.put("branch", syncRequest.branch);
            requestParams2.put("batchno", "" + AppUtils.parseLong(syncRequest.batchNo));
            CloudApi.addDefaultParams(requestParams2);
            MqttMirror.enqueueMirror(syncRequest, str4, requestParams2, CloudApi.buildDbPayload().toString());
            return true;
        }
    }


    /**
     * Direct form for a stock document. It reads the header by company, docNo as a long, branch
     * and document type, then its detail lines and the stock transactions matched with
     * searchSTKTxanDocLike, and posts all of them to SAVE_DOC. Only UPLOAD and UPDATE are handled;
     * any other action does nothing.
     */
    public final void syncStockDocument(SyncRequest syncRequest) {
        if (syncRequest.action.equals("UPLOAD") || syncRequest.action.equals("UPDATE")) {
            StockDocument stkDocHdr = this.barcodeSource.getStkDocHdr(syncRequest.company, AppUtils.parseLong(syncRequest.docNo), syncRequest.branch, syncRequest.docType);
            // A missing header, or a docNo of 0 or less, gives status "2" and no post.
            if (stkDocHdr == null || stkDocHdr.docNo <= 0) {
                syncRequest.resultMessage = "Document Not Found";
                syncRequest.status = "2";
                return;
            }
            DocumentDb documentDb = this.barcodeSource;
            ArrayList arrayList = documentDb.getStkDocDets(stkDocHdr.company, stkDocHdr.docNo, stkDocHdr.branch, syncRequest.docType);
            StockDatabase stockDatabase = this.stockDao;
            // The transactions are matched on the raw docNo text together with the request's
            // document type.
            ArrayList arrayList2 = stockDatabase.searchSTKTxanDocLike(stkDocHdr.company, stkDocHdr.branch, syncRequest.docType, syncRequest.docNo);
            SparseArray f = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
            f.put(2, "");
            try {
                // This check uses accountId and appToken, where most direct posts in this class
                // check accountId and storeId.
                if (!AppGlobals.accountId.isEmpty() && !AppGlobals.appToken.isEmpty()) {
                    String str = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_DOC";
                    RequestParams requestParams = new RequestParams();
                    requestParams.put("co", stkDocHdr.company);
                    requestParams.put("branch", stkDocHdr.branch);
                    CloudApi.addDefaultParams(requestParams);
                    JSONObject buildDbPayload = CloudApi.buildDbPayload();
                    // The body carries the header as master, the detail lines under "lines" and
                    // the transactions under "stktxans".
                    buildDbPayload.put("master", JsonRecords.stockTransferToJson(stkDocHdr));
                    JSONArray jSONArray = new JSONArray();
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        jSONArray.put(JsonRecords.stockTransactionToJson((TransactionRecord) it.next()));
                    }
                    buildDbPayload.put("lines", jSONArray);
                    JSONArray jSONArray2 = new JSONArray();
                    Iterator it2 = arrayList2.iterator();
                    while (it2.hasNext()) {
                        jSONArray2.put(JsonRecords.stockBalanceToJson((StockTxan) it2.next()));
                    }
                    buildDbPayload.put("stktxans", jSONArray2);
                    JSONObject e2 = AppGlobals.settings.httpClient.postJson(str, requestParams, buildDbPayload.toString());
                    if (e2 != null) {
                        if (e2.has("CODE")) {
                            if (e2.getString("CODE").equalsIgnoreCase("0")) {
                                f.put(0, JsonRecords.optStringIgnoreCase(e2, "CODE"));
                                f.put(1, JsonRecords.optStringIgnoreCase(e2, "MESSAGE"));
                                // The STKDOC UPDATE trigger carries the document type and number.
                                auditDb.saveTrigger(stkDocHdr.company, stkDocHdr.branch, "STKDOC", "UPDATE", "Update Stock Document", "", stkDocHdr.docType, String.valueOf(stkDocHdr.docNo), "", "", "");
                            } else if (!e2.getString("MESSAGE").isEmpty()) {
                                f.put(0, JsonRecords.optStringIgnoreCase(e2, "CODE"));
                                f.put(1, JsonRecords.optStringIgnoreCase(e2, "MESSAGE"));
                                f.put(2, "");
                            } else {
                                f.put(0, JsonRecords.optStringIgnoreCase(e2, "CODE"));
                                f.put(1, "[CLOUD] No message was received from the server.");
                                f.put(2, "");
                            }
                        } else {
                            // A response without CODE replaces the whole result with
                            // parseErrorResponse's mapping.
                            f = CloudApi.parseErrorResponse(e2);
                        }
                    } else {
                        f.put(0, "X-NULL");
                        f.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                        f.put(2, "");
                    }
                } else {
                    f.put(0, "X-APP");
                    f.put(1, "The app ID is missing.");
                    f.put(2, "");
                }
            } catch (SSLException e3) {
                ErrorLogger.putMessage(e3, ErrorLogger.putCode(f, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", f, 1);
                f.put(2, "");
            } catch (Throwable th) {
                ErrorLogger.putError(f, 0, "X-0013", th, 1);
                f.put(2, "");
            }
            // finish copies the outcome onto the request with the current time.
            RequestHandler.finish(syncRequest, f, new Date());
        }
    }


    /**
     * Queued form for a stock document. It reads the same header, lines and transactions and
     * queues them to SAVE_DOC. Nothing happens for other actions.
     */
    public final void syncStockDocumentLines(SyncRequest syncRequest) throws JSONException {
        if (syncRequest.action.equals("UPLOAD") || syncRequest.action.equals("UPDATE")) {
            StockDocument stkDocHdr = this.barcodeSource.getStkDocHdr(syncRequest.company, AppUtils.parseLong(syncRequest.docNo), syncRequest.branch, syncRequest.docType);
            if (stkDocHdr == null || stkDocHdr.docNo <= 0) {
                syncRequest.resultMessage = "Document Not Found";
                syncRequest.status = "2";
                return;
            }
            DocumentDb documentDb = this.barcodeSource;
            ArrayList arrayList = documentDb.getStkDocDets(stkDocHdr.company, stkDocHdr.docNo, stkDocHdr.branch, syncRequest.docType);
            StockDatabase stockDatabase = this.stockDao;
            ArrayList arrayList2 = stockDatabase.searchSTKTxanDocLike(stkDocHdr.company, stkDocHdr.branch, syncRequest.docType, syncRequest.docNo);
            String str = StringUtils2.buildUrl(AppGlobals.settings, new StringBuilder().append(AppGlobals.settings.baseUrl), "V2/LOCAL-TERMINAL-PUT/SAVE_DOC");
            RequestParams requestParams = new RequestParams();
            requestParams.put("co", stkDocHdr.company);
            requestParams.put("branch", stkDocHdr.branch);
            CloudApi.addDefaultParams(requestParams);
            JSONObject buildDbPayload = CloudApi.buildDbPayload();
            buildDbPayload.put("master", JsonRecords.stockTransferToJson(stkDocHdr));
            JSONArray jSONArray = new JSONArray();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                jSONArray.put(JsonRecords.stockTransactionToJson((TransactionRecord) it.next()));
            }
            // putArray stores the lines and returns the array that collects the transactions,
            // which is then stored under "stktxans".
            JSONArray u = StringUtils2.putArray(buildDbPayload, "lines", jSONArray);
            Iterator it2 = arrayList2.iterator();
            while (it2.hasNext()) {
                u.put(JsonRecords.stockBalanceToJson((StockTxan) it2.next()));
            }
            buildDbPayload.put("stktxans", u);
            // Queued without an ID check.
            MqttMirror.enqueueMirror(syncRequest, str, requestParams, buildDbPayload.toString());
        }
    }


    /**
     * Pulls a stock family from the server rather than pushing one. It fetches the full masters
     * for the request's stock code and writes each into the local stock database. For each master
     * it then fetches prices, sizes, kit masters, alternative barcodes, alternative stock codes,
     * transaction summaries and daily stats. The request ends as "Saved" with status "9" once the
     * master fetch returns "0", whatever the child fetches return.
     */
    public final void syncStockRecord(final SyncRequest request) {
        final StockDatabase dao = stockDao;

        // One timestamp serves every exit, so respDate and respTime show when the pull started.
        Date now = new Date();
        String datStr = AppGlobals.dateFormat.format(now);
        String timStr = AppGlobals.timeFormat.format(now);

        try {
            // This base URL ends in V2 with no slash; AppUtils.buildUrl combines it with each
            // LOCAL-STOCK path below.
            String baseUrl = AppGlobals.settings.baseUrl + "V2";
            // The one payload string built here is reused as the body of every fetch in this pull.
            JSONObject cloudData = CloudApi.buildDbPayload();

            String co = request.company;
            String br = request.branch;

            // Only UPDATE and INSERT are accepted here. UPLOAD and the removal actions are
            // answered "That action is not available." with status "5".
            if (!request.action.equals("UPDATE") && !request.action.equals("INSERT")) {
                request.respDate = datStr;
                request.respTime = timStr;
                request.userName = "SYS";
                request.resultMessage = "That action is not available.";
                request.status = "5";
                return;
            }

            // An empty stock code is refused with status "5" before any fetch is made.
            if (request.stockCode.isEmpty()) {
                request.respDate = datStr;
                request.respTime = timStr;
                request.userName = "SYS";
                request.resultMessage = "Missing Stock Code";
                request.status = "5";
                return;
            }

            // Start date of the transaction history to fetch
            String salHistStr = AppUtils.getString(AppGlobals.settingsMap, 250);
            // The number of history days from settings entry 250 is parsed and negated before
            // AppUtils.subtractDays; for example "30" becomes -30. The resulting date goes out as
            // fromdate on the transaction-summary fetch.
            int salHistoryDays = AppUtils.toInt(salHistStr);
            salHistoryDays *= -1;
            Date subDate = AppUtils.subtractDays(new Date(), salHistoryDays);

            String urlDataStr = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/FULL-STKMASTERS");

            Log.d("STKFAM", urlDataStr);

            RequestParams reqParams = new RequestParams();
            reqParams.put("stkco", request.company);
            reqParams.put("stkbranch", request.branch);
            reqParams.put("stockcode", request.stockCode);
            // page 1, pagemax 1000 and pagination N are sent on this fetch and on every child
            // fetch below.
            reqParams.put("page", String.valueOf(1));
            reqParams.put("pagemax", String.valueOf(1000));
            reqParams.put("pagination", "N");
            CloudApi.addDefaultParams(reqParams);

            ApiClient client = AppGlobals.settings.httpClient;

            // postFormForJsonObject returns a Gson JsonObject, unlike the org.json objects that
            // postJson returns elsewhere in this class.
            JsonObject responseObj = client.postFormForJsonObject(urlDataStr, reqParams, cloudData.toString());
            if (responseObj != null) {
                Log.d("STKFAM", "RESULT: " + responseObj);

                // getStringOrEmpty gives "" when CODE is missing, which then counts as a failure
                // with the server's MESSAGE.
                String cd = JsonRecords.getStringOrEmpty(responseObj, "CODE");
                if (cd.equalsIgnoreCase("0")) {

                    // A RESULT that is not an array is skipped, and the request still ends as
                    // "Saved".
                    if (responseObj.get("RESULT") instanceof JsonArray) {
                        JsonArray resultArray = responseObj.getAsJsonArray("RESULT");
                        for (int i = 0; i < resultArray.size(); i++) {
                            // getAsJsonObject throws if an element is not an object; the outer
                            // catch turns that into status "5" with the exception's message.
                            JsonObject obj = resultArray.get(i).getAsJsonObject();
                            if (obj != null) {

                                StockMaster r = RecordParsers.parseStockItem(obj);

                                // A record without a stock code is skipped together with all its
                                // child fetches.
                                if (!r.stockCode.isEmpty()) {
                                    // A record with no company takes the request's company and
                                    // branch, so it is stored under the requesting site.
                                    if (r.company.isEmpty()) {
                                        r.company = request.company;
                                        r.branch = request.branch;
                                    }

                                    // The master is written first, then updateQuickMenuStocks is
                                    // called with the same record.
                                    dao.updateSTKMaster(r);

                                    dao.updateQuickMenuStocks(r);

                                    //stkprice
                                    {
                                        // Each child fetch uses the request's company and branch
                                        // with the parsed record's own stock and link codes.
                                        String stkpriceUrlDataStr = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKPRICE");
                                        RequestParams stkpriceReqParams = new RequestParams();
                                        stkpriceReqParams.put("stkco", co);
                                        stkpriceReqParams.put("stkbranch", br);
                                        stkpriceReqParams.put("stockcode", r.stockCode);
                                        stkpriceReqParams.put("linkcode", r.linkCode);
                                        stkpriceReqParams.put("page", String.valueOf(1));
                                        stkpriceReqParams.put("pagemax", String.valueOf(1000));
                                        stkpriceReqParams.put("pagination", "N");
                                        CloudApi.addDefaultParams(stkpriceReqParams);

                                        JsonObject spriceResponseObj = AppGlobals.settings.httpClient.postFormForJsonObject(stkpriceUrlDataStr, stkpriceReqParams, cloudData.toString());
                                        // A null reply or a non-zero CODE on a child fetch writes
                                        // nothing for that section and does not change the
                                        // request's outcome.
                                        if (spriceResponseObj != null) {
                                            String spricecd = JsonRecords.getStringOrEmpty(spriceResponseObj, "CODE");
                                            if (spricecd.equalsIgnoreCase("0")) {
                                                if (spriceResponseObj.get("RESULT") instanceof JsonArray) {
                                                    JsonArray spriceResultArray = spriceResponseObj.getAsJsonArray("RESULT");
                                                    for (int j = 0; j < spriceResultArray.size(); j++) {
                                                        JsonObject sObj = spriceResultArray.get(j).getAsJsonObject();
                                                        if (sObj != null) {
                                                            StockPrice al = RecordParsers.parsePriceRecord(sObj);
                                                            // Price rows are kept only when the parsed phone
                                                            // field is non-empty. An empty label takes the
                                                            // request's company, and address takes its branch.
                                                            if (!al.phone.isEmpty()) {
                                                                if (al.label.isEmpty()) {
                                                                    al.label = co;
                                                                    al.address = br;
                                                                }
                                                                dao.updatePrice(al);
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                JsonRecords.getStringOrEmpty(spriceResponseObj, "MESSAGE");
                                            }
                                        }
                                    }

                                    //STKMSTSIZES
                                    {
                                        String stkmstsizesUrlDataStr = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKMSTSIZES");
                                        RequestParams stkmstsizesReqParams = new RequestParams();
                                        stkmstsizesReqParams.put("stkco", co);
                                        stkmstsizesReqParams.put("stkbranch", br);
                                        stkmstsizesReqParams.put("stockcode", r.stockCode);
                                        stkmstsizesReqParams.put("linkcode", r.linkCode);
                                        stkmstsizesReqParams.put("page", String.valueOf(1));
                                        stkmstsizesReqParams.put("pagemax", String.valueOf(1000));
                                        stkmstsizesReqParams.put("pagination", "N");
                                        CloudApi.addDefaultParams(stkmstsizesReqParams);

                                        JsonObject stkmstsizesResponseObj = AppGlobals.settings.httpClient.postFormForJsonObject(stkmstsizesUrlDataStr, stkmstsizesReqParams, cloudData.toString());
                                        if (stkmstsizesResponseObj != null) {
                                            String stkmstsizescd = JsonRecords.getStringOrEmpty(stkmstsizesResponseObj, "CODE");
                                            if (stkmstsizescd.equalsIgnoreCase("0")) {
                                                if (stkmstsizesResponseObj.get("RESULT") instanceof JsonArray) {
                                                    JsonArray stkmstsizesResultArray = stkmstsizesResponseObj.getAsJsonArray("RESULT");
                                                    for (int j = 0; j < stkmstsizesResultArray.size(); j++) {
                                                        JsonObject sObj = stkmstsizesResultArray.get(j).getAsJsonObject();
                                                        if (sObj != null) {
                                                            SiteRecord al = RecordParsers.parseStockSize(sObj);
                                                            // Size rows need a non-empty phone field. An empty
                                                            // title takes the company, and name takes the
                                                            // branch.
                                                            if (!al.phone.isEmpty()) {
                                                                if (al.title.isEmpty()) {
                                                                    al.title = co;
                                                                    al.name = br;
                                                                }
                                                                dao.updateMstSizes(al);
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                JsonRecords.getStringOrEmpty(stkmstsizesResponseObj, "MESSAGE");
                                            }
                                        }
                                    }

                                    //STKKITMASTER
                                    {
                                        String stkkitUrlDataStr = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKKITMASTER");
                                        RequestParams stkkitReqParams = new RequestParams();
                                        stkkitReqParams.put("stkco", co);
                                        stkkitReqParams.put("stkbranch", br);
                                        stkkitReqParams.put("stockcode", r.stockCode);
                                        stkkitReqParams.put("linkcode", r.linkCode);
                                        stkkitReqParams.put("page", String.valueOf(1));
                                        stkkitReqParams.put("pagemax", String.valueOf(1000));
                                        stkkitReqParams.put("pagination", "N");
                                        CloudApi.addDefaultParams(stkkitReqParams);

                                        JsonObject kitResponseObj = AppGlobals.settings.httpClient.postFormForJsonObject(stkkitUrlDataStr, stkkitReqParams, cloudData.toString());
                                        if (kitResponseObj != null) {
                                            String kitcd = JsonRecords.getStringOrEmpty(kitResponseObj, "CODE");
                                            if (kitcd.equalsIgnoreCase("0")) {
                                                if (kitResponseObj.get("RESULT") instanceof JsonArray) {
                                                    JsonArray kitRsultArray = kitResponseObj.getAsJsonArray("RESULT");
                                                    for (int j = 0; j < kitRsultArray.size(); j++) {
                                                        JsonObject kObj = kitRsultArray.get(j).getAsJsonObject();
                                                        if (kObj != null) {
                                                            StockKitMaster al = RecordParsers.parseStockKit(kObj);
                                                            // Kit rows need a stock code. A row with no company
                                                            // takes the request's company and branch.
                                                            if (!al.stockCode.isEmpty()) {
                                                                if (al.company.isEmpty()) {
                                                                    al.company = co;
                                                                    al.branch = br;
                                                                }
                                                                dao.updateKitMaster(al);
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                JsonRecords.getStringOrEmpty(kitResponseObj, "MESSAGE");
                                            }
                                        }
                                    }

                                    //STKALTBARCODES
                                    {
                                        String stkbcUrlDataStr = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKALTBARCODES");
                                        RequestParams stkbcReqParams = new RequestParams();
                                        stkbcReqParams.put("stkco", co);
                                        stkbcReqParams.put("stkbranch", br);
                                        stkbcReqParams.put("stockcode", r.stockCode);
                                        stkbcReqParams.put("linkcode", r.linkCode);
                                        stkbcReqParams.put("page", String.valueOf(1));
                                        stkbcReqParams.put("pagemax", String.valueOf(1000));
                                        stkbcReqParams.put("pagination", "N");
                                        CloudApi.addDefaultParams(stkbcReqParams);

                                        JsonObject bcResponseObj = AppGlobals.settings.httpClient.postFormForJsonObject(stkbcUrlDataStr, stkbcReqParams, cloudData.toString());
                                        if (bcResponseObj != null) {
                                            String bccd = JsonRecords.getStringOrEmpty(bcResponseObj, "CODE");
                                            if (bccd.equalsIgnoreCase("0")) {
                                                if (bcResponseObj.get("RESULT") instanceof JsonArray) {
                                                    JsonArray bcResultArray = bcResponseObj.getAsJsonArray("RESULT");
                                                    for (int j = 0; j < bcResultArray.size(); j++) {
                                                        JsonObject bObj = bcResultArray.get(j).getAsJsonObject();
                                                        if (bObj != null) {
                                                            SettingsSummary al = RecordParsers.parseStockBarcode(bObj);
                                                            // Barcode rows need a non-empty label. An empty name
                                                            // takes the company, and value takes the branch.
                                                            if (!al.label.isEmpty()) {
                                                                if (al.name.isEmpty()) {
                                                                    al.name = co;
                                                                    al.value = br;
                                                                }
                                                                dao.updateAltBarcode(al);
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                JsonRecords.getStringOrEmpty(bcResponseObj, "MESSAGE");
                                            }
                                        }
                                    }

                                    //STKALTSTOCKCODES
                                    {
                                        String stkaltUrlDataStr = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKALTSTOCKCODES");
                                        RequestParams stkaltReqParams = new RequestParams();
                                        stkaltReqParams.put("stkco", co);
                                        stkaltReqParams.put("stkbranch", br);
                                        stkaltReqParams.put("stockcode", r.stockCode);
                                        stkaltReqParams.put("linkcode", r.linkCode);
                                        stkaltReqParams.put("page", String.valueOf(1));
                                        stkaltReqParams.put("pagemax", String.valueOf(1000));
                                        stkaltReqParams.put("pagination", "N");
                                        CloudApi.addDefaultParams(stkaltReqParams);

                                        JsonObject altResponseObj = AppGlobals.settings.httpClient.postFormForJsonObject(stkaltUrlDataStr, stkaltReqParams, cloudData.toString());
                                        if (altResponseObj != null) {
                                            String altcd = JsonRecords.getStringOrEmpty(altResponseObj, "CODE");
                                            if (altcd.equalsIgnoreCase("0")) {
                                                if (altResponseObj.get("RESULT") instanceof JsonArray) {
                                                    JsonArray altRsultArray = altResponseObj.getAsJsonArray("RESULT");
                                                    for (int j = 0; j < altRsultArray.size(); j++) {
                                                        JsonObject aObj = altRsultArray.get(j).getAsJsonObject();
                                                        if (aObj != null) {
                                                            AccountRecord al = RecordParsers.parseStockAltLink(aObj);
                                                            // Alternative code rows need a non-empty type. An
                                                            // empty name takes the company, and code takes the
                                                            // branch.
                                                            if (!al.type.isEmpty()) {
                                                                if (al.name.isEmpty()) {
                                                                    al.name = co;
                                                                    al.code = br;
                                                                }
                                                                dao.updateAltStockCode(al);
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                JsonRecords.getStringOrEmpty(altResponseObj, "MESSAGE");
                                            }
                                        }
                                    }

                                    //STKTXAN-SUMMARY
                                    {
                                        String stktxanUrlDataStr = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKTXAN-SUMMARY");
                                        RequestParams stktxanReqParams = new RequestParams();
                                        stktxanReqParams.put("stkco", co);
                                        stktxanReqParams.put("stkbranch", br);
                                        // Only transactions from the date derived from settings
                                        // entry 250 onward are asked for.
                                        stktxanReqParams.put("fromdate", AppGlobals.dateFormat.format(subDate));
                                        stktxanReqParams.put("stockcode", r.stockCode);
                                        stktxanReqParams.put("linkcode", r.linkCode);
                                        stktxanReqParams.put("page", String.valueOf(1));
                                        stktxanReqParams.put("pagemax", String.valueOf(1000));
                                        stktxanReqParams.put("pagination", "N");
                                        CloudApi.addDefaultParams(stktxanReqParams);

                                        JsonObject txanResponseObj = AppGlobals.settings.httpClient.postFormForJsonObject(stktxanUrlDataStr, stktxanReqParams, cloudData.toString());
                                        if (txanResponseObj != null) {
                                            String txancd = JsonRecords.getStringOrEmpty(txanResponseObj, "CODE");
                                            if (txancd.equalsIgnoreCase("0")) {
                                                if (txanResponseObj.get("RESULT") instanceof JsonArray) {
                                                    JsonArray txantRsultArray = txanResponseObj.getAsJsonArray("RESULT");
                                                    for (int j = 0; j < txantRsultArray.size(); j++) {
                                                        JsonObject tObj = txantRsultArray.get(j).getAsJsonObject();
                                                        if (tObj != null) {
                                                            // LINE is read before parsing; its presence sets
                                                            // note to "Y", and its absence sets "N".
                                                            String line = JsonRecords.getStringOrEmpty(tObj, "LINE");
                                                            StockTxan al = RecordParsers.parseStockLine(tObj);
                                                            // A transaction needs both a label and a reference.
                                                            // An empty code takes the request's company, and
                                                            // description takes its branch.
                                                            if (!al.label.isEmpty() && !al.reference.isEmpty()) {
                                                                if (al.code.isEmpty()) {
                                                                    al.code = co;
                                                                    al.description = br;
                                                                }

                                                                al.note = line.isEmpty() ? "N" : "Y";

                                                                // Derive the direction from the transaction type when missing
                                                                if (al.unit.isEmpty()) {
                                                                    // Only an empty unit is filled in: POSCSH, POSASL
                                                                    // and STKRTD give "C"; STKGRV, POSCSR and POSART
                                                                    // give "D"; any other extraSix leaves unit empty.
                                                                    // The match ignores case, so "stkgrv" gives "D".
                                                                    if (al.extraSix.equalsIgnoreCase("POSCSH")
                                                                            || al.extraSix.equalsIgnoreCase("POSASL")
                                                                            || al.extraSix.equalsIgnoreCase("STKRTD")) {
                                                                        al.unit = "C";
                                                                    }
                                                                    else if (al.extraSix.equalsIgnoreCase("STKGRV")
                                                                            || al.extraSix.equalsIgnoreCase("POSCSR")
                                                                            || al.extraSix.equalsIgnoreCase("POSART")) {
                                                                        al.unit = "D";
                                                                    }
                                                                }

                                                                dao.updateStockTxan(al);
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                JsonRecords.getStringOrEmpty(txanResponseObj, "MESSAGE");
                                            }
                                        }
                                    }

                                    //STKDAILYSTATS
                                    {
                                        String stkdailyUrlDataStr = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKDAILYSTATS");
                                        RequestParams stkdailyReqParams = new RequestParams();
                                        stkdailyReqParams.put("stkco", co);
                                        stkdailyReqParams.put("stkbranch", br);
                                        stkdailyReqParams.put("stockcode", r.stockCode);
                                        stkdailyReqParams.put("linkcode", r.linkCode);
                                        stkdailyReqParams.put("page", String.valueOf(1));
                                        stkdailyReqParams.put("pagemax", String.valueOf(1000));
                                        stkdailyReqParams.put("pagination", "N");
                                        CloudApi.addDefaultParams(stkdailyReqParams);

                                        JsonObject dailyResponseObj = AppGlobals.settings.httpClient.postFormForJsonObject(stkdailyUrlDataStr, stkdailyReqParams, cloudData.toString());
                                        if (dailyResponseObj != null) {
                                            String dailycd = JsonRecords.getStringOrEmpty(dailyResponseObj, "CODE");
                                            if (dailycd.equalsIgnoreCase("0")) {
                                                if (dailyResponseObj.get("RESULT") instanceof JsonArray) {
                                                    JsonArray dailyRsultArray = dailyResponseObj.getAsJsonArray("RESULT");
                                                    for (int j = 0; j < dailyRsultArray.size(); j++) {
                                                        JsonObject dObj = dailyRsultArray.get(j).getAsJsonObject();
                                                        if (dObj != null) {
                                                            SerializableRecord al = RecordParsers.parseStockSales(dObj);
                                                            // Daily-stat rows need a non-empty note. An empty
                                                            // label takes the company, and code takes the
                                                            // branch.
                                                            if (!al.note.isEmpty()) {
                                                                if (al.label.isEmpty()) {
                                                                    al.label = co;
                                                                    al.code = br;
                                                                }
                                                                dao.updateStockSales(al);
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                JsonRecords.getStringOrEmpty(dailyResponseObj, "MESSAGE");
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }

                    // Reached once the master fetch returned "0", whether or not any record or
                    // child row was written.
                    request.respDate = datStr;
                    request.respTime = timStr;
                    request.userName = "SYS";
                    request.resultMessage = "Saved";
                    request.status = "9";
                    return;
                }

                // A non-zero master CODE copies the server's MESSAGE onto the request with status
                // "5".
                String msg = JsonRecords.getStringOrEmpty(responseObj, "MESSAGE");
                request.respDate = datStr;
                request.respTime = timStr;
                request.userName = "SYS";
                request.resultMessage = msg;
                request.status = "5";
                return;
            }

            // A null reply to the master fetch ends as "Failed" with status "5".
            request.respDate = datStr;
            request.respTime = timStr;
            request.userName = "SYS";
            request.resultMessage = "Failed";
            request.status = "5";
        } catch (Exception e) {
            request.respDate = datStr;
            request.respTime = timStr;
            request.userName = "SYS";
            request.resultMessage = e.getMessage();
            request.status = "5";
        }
    }


    /**
     * Direct form for a goods-received voucher. An upload reads the head and every child set and
     * posts them through uploadGrv; removal posts REMOVE_GRV inline and saves a trigger on
     * success. Other actions do nothing.
     */
    public final void processGrv(SyncRequest req) {
        if (req.action.equals("UPLOAD") || req.action.equals("UPDATE")) {
            String co = req.company;
            String branch = req.branch;
            String txtp = req.txType;
            String grvno = req.docNo;

            // The GRV is found by company, branch, transaction type and document number; a head
            // with an empty grvNumber counts as not found.
            GrvHead head = barcodeSource.getGrvHead(co, branch, txtp, grvno);
            if (head == null || head.grvNumber.isEmpty()) {
                req.resultMessage = "Document Not Found";
                req.status = "2";
                return;
            }
            // The creditor balance is looked up with the head's company, ap, branch and account
            // code.
            CrdBalance bal = altCodeSource.getCrdBalance(head.company, head.ap, head.branch, head.accountCode);
            // Every child set is read with the head's company and branch but the request's txType
            // and docNo.
            ArrayList<GoodsReceipt> stkLogs = barcodeSource.getGrvStockLogs(head.company, head.branch, req.txType, req.docNo);
            ArrayList<RecordData> lines = barcodeSource.getGrvLines(head.company, head.branch, req.txType, req.docNo);
            ArrayList<GrvDiscount> lineDisc = barcodeSource.getGrvLineDiscounts(head.company, head.branch, req.txType, req.docNo);
            ArrayList<GrvHeaderDiscount> headDisc = barcodeSource.getGrvHeadDiscounts(head.company, head.branch, req.txType, req.docNo);
            ArrayList<SalesRecord> lineCosts = barcodeSource.getGrvLineCosts(head.company, head.branch, req.txType, req.docNo);
            ArrayList<LocationRecord> prices = barcodeSource.getGrvPriceChanges(head.company, head.branch, req.txType, req.docNo);
            // Creditor transactions are matched by document number only, without the transaction
            // type.
            ArrayList<CreditorTransaction> crds = altCodeSource.searchCRDTxansByDoc(head.company, head.branch, req.docNo);
            ArrayList<StockTxan> balances = stockDao.searchSTKTxanDoc(head.company, head.branch, req.txType, req.docNo);

            // uploadGrv posts through postForResult, which makes its own ID check; no STKGRV
            // trigger is saved on this path.
            SparseArray<String> result = uploadGrv(head, lines, prices, lineCosts, lineDisc, crds, balances, stkLogs, headDisc, bal);
            RequestHandler.finish(req, result, new Date());

        } else if (req.action.equals("REMOVE") || req.action.equalsIgnoreCase("DELETE")) {
            String co = req.company;
            String branch = req.branch;
            String txtp = req.txType;
            String grvno = req.docNo;

            SparseArray<String> result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
            result.put(2, "");
            try {
                // Without both an app ID and a store ID, no request is made and the result becomes
                // X-APP.
                if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                    result.put(0, "X-APP");
                    result.put(1, "The app ID is missing.");
                    result.put(2, "");
                } else {
                    // REMOVE_GRV names the voucher through the co, branch, txtp and grvno params.
                    String url = AppGlobals.settings.baseUrl + "V2/" + "LOCAL-TERMINAL-PUT/" + "REMOVE_GRV";
                    RequestParams params = new RequestParams();
                    params.put("co", co);
                    params.put("branch", branch);
                    params.put("txtp", txtp);
                    params.put("grvno", grvno);
                    AppGlobals.settings.getClass();
                    CloudApi.addDefaultParams(params);
                    AppGlobals.settings.getClass();
                    JSONObject data = CloudApi.buildDbPayload();
                    JSONObject response = AppGlobals.settings.httpClient.postJson(url, params, data.toString());
                    if (response == null) {
                        result.put(0, "X-NULL");
                        result.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/" + ")!!" + AppGlobals.settings.buffer);
                        result.put(2, "");
                    } else if (!response.has("CODE")) {
                        AppGlobals.settings.getClass();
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
                        // The trigger action is "DELETE" even when the request said REMOVE.
                        auditDb.saveTrigger(co, branch, "STKGRV", "DELETE", "Delete GRV", "", txtp, grvno, "", "", "");
                    }
                }
            } catch (SSLException e) {
                StringBuilder msg = ErrorLogger.putCode(result, 0, "X-SSL");
                ErrorLogger.putMessage(e, msg, "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
                result.put(2, "");
            } catch (Throwable t) {
                ErrorLogger.putError(result, 0, "X-0013", t, 1);
                result.put(2, "");
            }
            // Every removal outcome reaches the request through finish.
            RequestHandler.finish(req, result, new Date());
        }
    }



    /**
     * Queued form for a goods-received voucher. An upload sends the head and every child set to
     * SAVE_GRV; removal queues REMOVE_GRV. A missing head gives status "2".
     */
    public final void pushGrv(SyncRequest req) throws JSONException {
        if (req.action.equals("UPLOAD") || req.action.equals("UPDATE")) {
            String co = req.company;
            String branch = req.branch;
            String txtp = req.txType;
            String grvno = req.docNo;

            GrvHead head = barcodeSource.getGrvHead(co, branch, txtp, grvno);
            if (head == null || head.grvNumber.isEmpty()) {
                req.resultMessage = "Document Not Found";
                req.status = "2";
                return;
            }
            // The same lookups as processGrv, with the same mix of head keys and request keys.
            CrdBalance bal = altCodeSource.getCrdBalance(head.company, head.ap, head.branch, head.accountCode);
            ArrayList<GoodsReceipt> stkLogs = barcodeSource.getGrvStockLogs(head.company, head.branch, req.txType, req.docNo);
            ArrayList<RecordData> lines = barcodeSource.getGrvLines(head.company, head.branch, req.txType, req.docNo);
            ArrayList<GrvDiscount> lineDisc = barcodeSource.getGrvLineDiscounts(head.company, head.branch, req.txType, req.docNo);
            ArrayList<GrvHeaderDiscount> headDisc = barcodeSource.getGrvHeadDiscounts(head.company, head.branch, req.txType, req.docNo);
            ArrayList<SalesRecord> lineCosts = barcodeSource.getGrvLineCosts(head.company, head.branch, req.txType, req.docNo);
            ArrayList<LocationRecord> prices = barcodeSource.getGrvPriceChanges(head.company, head.branch, req.txType, req.docNo);
            ArrayList<CreditorTransaction> crds = altCodeSource.searchCRDTxansByDoc(head.company, head.branch, req.docNo);
            ArrayList<StockTxan> balances = stockDao.searchSTKTxanDoc(head.company, head.branch, req.txType, req.docNo);

            // Builds exactly the body uploadGrv builds, but the URL is formed by plain
            // concatenation and the request is queued instead of posted.
            String url = AppGlobals.settings.baseUrl + "V2/" + "LOCAL-TERMINAL-PUT/" + "SAVE_GRV";
            RequestParams params = new RequestParams();
            params.put("co", head.company);
            params.put("branch", head.branch);
            AppGlobals.settings.getClass();
            CloudApi.addDefaultParams(params);
            AppGlobals.settings.getClass();
            JSONObject data = CloudApi.buildDbPayload();

            data.put("master", JsonRecords.grvHeaderToJson(head));
            data.put("master_balance", JsonRecords.creditorAgeingToJson(bal));

            // One JSONArray variable is reused: each section gets a fresh array before it is
            // filled and stored.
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
            for (GrvHeaderDiscount l : headDisc) arr.put(JsonRecords.grvDocDiscountToJson(l));
            data.put("head_disc", arr);

            arr = new JSONArray();
            for (CreditorTransaction l : crds) arr.put(JsonRecords.accountTransactionToJson(l));
            data.put("crdtxans", arr);

            arr = new JSONArray();
            for (StockTxan l : balances) arr.put(JsonRecords.stockBalanceToJson(l));
            data.put("stktxans", arr);

            arr = new JSONArray();
            for (GoodsReceipt l : stkLogs) arr.put(JsonRecords.grvToJson(l));
            data.put("stkglog", arr);

            arr = new JSONArray();
            for (LocationRecord l : prices) arr.put(JsonRecords.grvPriceToJson(l));
            data.put("stkgrvdprice", arr);

            // Queued without an ID check, so missing IDs surface only when the queued entry is
            // processed.
            MqttMirror.enqueueMirror(req, url, params, data.toString());

        } else if (req.action.equals("REMOVE") || req.action.equalsIgnoreCase("DELETE")) {
            // Removal queues the four voucher keys with no lookup.
            String url = AppGlobals.settings.baseUrl + "V2/" + "LOCAL-TERMINAL-PUT/" + "REMOVE_GRV";
            RequestParams params = new RequestParams();
            params.put("co", req.company);
            params.put("branch", req.branch);
            params.put("txtp", req.txType);
            params.put("grvno", req.docNo);
            AppGlobals.settings.getClass();
            CloudApi.addDefaultParams(params);
            AppGlobals.settings.getClass();
            JSONObject data = CloudApi.buildDbPayload();

            MqttMirror.enqueueMirror(req, url, params, data.toString());
        }
    }



    /**
     * Direct form for one kit component row. The row is looked up by company, branch, kit stock
     * code, kit link code and component stock code, and sent as a one-element masters array to
     * SAVE_STKKITMASTER/ with the kit's audit log. Removal posts REMOVE_STKKITMASTER/. Results go
     * through RequestHandler.storeResult.
     */
    public final void handleKitMaster(SyncRequest req) {
        if (needsUpload(req)) {
            String co = req.company;
            String branch = req.branch;
            String stkcod = req.kitStockCode;
            String kitcod = req.kitLinkCode;
            String kscod = req.stockCode;

            StockKitMaster head = stockDao.getKitMaster(co, branch, stkcod, kitcod, kscod);
            // Audits are read through getAudits with the kit stock and link codes, not through the
            // getAuditLog used elsewhere.
            ArrayList<AuditEntry> audits = auditDb.getAudits(req.company, req.branch, "STK", "", "", req.kitStockCode, req.kitLinkCode);

            // A missing row gives status "2" before anything is posted.
            if (head == null) {
                req.resultMessage = "That record could not be found.";
                req.status = "2";
                return;
            }

            // The single row is wrapped in a list so it goes out in the same array form as a list
            // of masters.
            List<StockKitMaster> masters = Collections.singletonList(head);
            SparseArray<String> result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
            result.put(2, "");
            try {
                if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                    result.put(0, "X-APP");
                    result.put(1, "The app ID is missing.");
                    result.put(2, "");
                } else {
                    String url = AppGlobals.settings.baseUrl + "V2/" + "LOCAL-TERMINAL-PUT/" + "SAVE_STKKITMASTER/";
                    RequestParams params = new RequestParams();
                    params.put("co", co);
                    params.put("branch", branch);
                    AppGlobals.settings.getClass();
                    CloudApi.addDefaultParams(params);
                    AppGlobals.settings.getClass();
                    JSONObject data = CloudApi.buildDbPayload();

                    JSONArray head_arr = new JSONArray();
                    for (StockKitMaster l : masters) {
                        head_arr.put(JsonRecords.kitComponentToJson(l));
                    }
                    data.put("masters", head_arr);
                    // head_arr is reused for the audits after the masters array was stored.
                    head_arr = new JSONArray();
                    for (AuditEntry l : audits) {
                        head_arr.put(JsonRecords.auditLogToJson(l));
                    }
                    data.put("audits", head_arr);

                    JSONObject response = AppGlobals.settings.httpClient.postJson(url, params, data.toString());

                    if (response == null) {
                        result.put(0, "X-NULL");
                        result.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/" + ")!!" + AppGlobals.settings.buffer);
                        result.put(2, "");
                    } else if (!response.has("CODE")) {
                        AppGlobals.settings.getClass();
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
                        // The STKKIT UPDATE trigger carries only the component stock code.
                        auditDb.saveTrigger(co, branch, "STKKIT", "UPDATE", "Update Kits", "", kscod, "", "", "", "");
                    }
                }
            } catch (SSLException e) {
                StringBuilder msg = ErrorLogger.putCode(result, 0, "X-SSL");
                ErrorLogger.putMessage(e, msg, "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
                result.put(2, "");
            } catch (Throwable t) {
                ErrorLogger.putError(result, 0, "X-0013", t, 1);
                result.put(2, "");
            }
            RequestHandler.storeResult(req, result, new Date());
            // Once the server accepted the upload, update the pending audit entries
            if (AppUtils.getString(result, 0).equalsIgnoreCase("0")) {
                for (AuditEntry audit : audits) {
                    auditDb.updateAudit(audit);
                }
            }
        } else if (req.action.equals("REMOVE") || req.action.equals("DELETE")) {
            // Removal reads the kit's audits the same way as the upload path.
            ArrayList<AuditEntry> audits = auditDb.getAudits(req.company, req.branch, "STK", "", "", req.kitStockCode, req.kitLinkCode);
            SparseArray<String> result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
            result.put(2, "");
            try {
                if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                    result.put(0, "X-APP");
                    result.put(1, "The app ID is missing.");
                    result.put(2, "");
                } else {
                    String url = AppGlobals.settings.baseUrl + "V2/" + "LOCAL-TERMINAL-PUT/" + "REMOVE_STKKITMASTER/";
                    RequestParams params = new RequestParams();
                    params.put("stockcode", req.stockCode);
                    // kitlinkcode and kitstockcode identify the kit, and stockcode identifies the
                    // component being removed.
                    params.put("kitlinkcode", req.kitLinkCode);
                    params.put("kitstockcode", req.kitStockCode);
                    params.put("co", req.company);
                    params.put("branch", req.branch);
                    AppGlobals.settings.getClass();
                    CloudApi.addDefaultParams(params);
                    AppGlobals.settings.getClass();
                    JSONObject data = CloudApi.buildDbPayload();
                    JSONArray head_arr = new JSONArray();
                    for (AuditEntry l : audits) {
                        head_arr.put(JsonRecords.auditLogToJson(l));
                    }
                    data.put("audits", head_arr);

                    JSONObject response = AppGlobals.settings.httpClient.postJson(url, params, data.toString());
                    String kitstockcode = req.kitStockCode;
                    String kitlinkcode = req.kitLinkCode;
                    String stockcode = req.stockCode;
                    if (response == null) {
                        result.put(0, "X-NULL");
                        result.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/" + ")!!" + AppGlobals.settings.buffer);
                        result.put(2, "");
                    } else if (!response.has("CODE")) {
                        AppGlobals.settings.getClass();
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
                        // The REMOVE trigger records the component stock code, the kit stock code
                        // and the kit link code.
                        auditDb.saveTrigger(req.company, req.branch, "STKKIT", "REMOVE", "Remove Kit", "", stockcode, kitstockcode, kitlinkcode, "", "");
                    }
                }
            } catch (SSLException e) {
                StringBuilder msg = ErrorLogger.putCode(result, 0, "X-SSL");
                ErrorLogger.putMessage(e, msg, "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
                result.put(2, "");
            } catch (Throwable t) {
                ErrorLogger.putError(result, 0, "X-0013", t, 1);
                result.put(2, "");
            }
            // storeResult copies the removal result before the audits are touched.
            RequestHandler.storeResult(req, result, new Date());
            // Once the server accepted the removal, update the pending audit entries
            if (AppUtils.getString(result, 0).equalsIgnoreCase("0")) {
                for (AuditEntry audit : audits) {
                    auditDb.updateAudit(audit);
                }
            }
        }
    }


    /**
     * Queued form for a kit component. It uses the same lookup and body as handleKitMaster but
     * hands the request to the queue. A missing row gives status "2".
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
                req.resultMessage = "That record could not be found.";
                req.status = "2";
                return;
            }
            String url = AppGlobals.settings.baseUrl + "V2/" + "LOCAL-TERMINAL-PUT/" + "SAVE_STKKITMASTER/";
            RequestParams params = new RequestParams();
            params.put("co", req.company);
            params.put("branch", req.branch);
            AppGlobals.settings.getClass();
            CloudApi.addDefaultParams(params);
            AppGlobals.settings.getClass();
            JSONObject data = CloudApi.buildDbPayload();

            JSONArray head_arr = new JSONArray();
            // The row is put straight into a one-element array, matching handleKitMaster's body.
            head_arr.put(JsonRecords.kitComponentToJson(head));
            data.put("masters", head_arr);
            head_arr = new JSONArray();
            for (AuditEntry l : audits) {
                head_arr.put(JsonRecords.auditLogToJson(l));
            }
            data.put("audits", head_arr);

            MqttMirror.enqueueMirror(req, url, params, data.toString());
        } else if (req.action.equals("REMOVE") || req.action.equals("DELETE")) {
            // Removal reads the kit audits and queues them with the three kit keys.
            ArrayList<AuditEntry> audits = auditDb.getAudits(req.company, req.branch, "STK", "", "", req.kitStockCode, req.kitLinkCode);
            String url = AppGlobals.settings.baseUrl + "V2/" + "LOCAL-TERMINAL-PUT/" + "REMOVE_STKKITMASTER/";
            RequestParams params = new RequestParams();
            params.put("stockcode", req.stockCode);
            params.put("kitlinkcode", req.kitLinkCode);
            params.put("kitstockcode", req.kitStockCode);
            params.put("co", req.company);
            params.put("branch", req.branch);
            AppGlobals.settings.getClass();
            CloudApi.addDefaultParams(params);
            AppGlobals.settings.getClass();
            JSONObject data = CloudApi.buildDbPayload();
            JSONArray head_arr = new JSONArray();
            for (AuditEntry l : audits) {
                head_arr.put(JsonRecords.auditLogToJson(l));
            }
            data.put("audits", head_arr);
            MqttMirror.enqueueMirror(req, url, params, data.toString());
        }
    }


    /**
     * Direct form for stock masters. With an empty link code, every master of the stock family
     * goes through TaggedValueHandler.saveStockMaster in turn, and the failure messages are
     * joined. With a link code, only that master is sent, with balances unless keepHistory is "N".
     * Removal posts REMOVE_STKMASTER/. Audits are marked only for "0" results.
     */
    public final void saveStock(SyncRequest appTrigger) {
        if (needsUpload(appTrigger)) {
            Date date = new Date();
            // day and period come from dayFormat and yearMonthFormat applied to the same instant,
            // and select which kit sales and daily stats are sent.
            int day = AppUtils.toInt(AppGlobals.dayFormat.format(date));
            int parseInt = AppUtils.toInt(AppGlobals.yearMonthFormat.format(date));
            if (appTrigger.linkCode.isEmpty()) {
                ArrayList<StockMaster> arrayList2 = this.stockDao.getStockMastersFamily(appTrigger.company, appTrigger.branch, appTrigger.stockCode);
                // Collects the message of every master that did not return "0".
                StringBuilder sb = new StringBuilder();
                for (StockMaster stockMaster : arrayList2) {
                    // Balances are read by the trigger's stock code, so every master in the family
                    // gets the same list unless that list is empty.
                    ArrayList linkedStockMasters = this.stockDao.getStockBalances(appTrigger.company, appTrigger.branch, appTrigger.stockCode);
                    if (linkedStockMasters.isEmpty()) {
                        linkedStockMasters = new ArrayList<>();
                        // With no stored balances, one balance from getStkBalance is added when
                        // any entry of StockDatabase.statusCodes passes StockFamilyFilter for this
                        // master with byte 3.
                        if (Arrays.stream(StockDatabase.statusCodes).anyMatch(new StockFamilyFilter(stockMaster, (byte) 3))) {
                            linkedStockMasters.add(this.stockDao.getStkBalance(stockMaster.stockCode, stockMaster.company, stockMaster.linkCode, stockMaster.branch));
                        }
                    }
                    ArrayList searchSTKKitSales = this.stockDao.searchSTKKitSales(parseInt, day, appTrigger.company, appTrigger.branch, appTrigger.stockCode);
                    ArrayList searchDailyStats = this.stockDao.searchDailyStats(parseInt, day, appTrigger.company, appTrigger.branch, appTrigger.stockCode);
                    ArrayList searchSTKKitMaster = this.stockDao.searchSTKKitMaster(appTrigger.company, appTrigger.branch, appTrigger.stockCode);
                    // Prices, barcodes, alternative codes and alternative suppliers are read with
                    // the trigger's link code, which is empty on this path.
                    ArrayList stockPrices = this.stockDao.getStockPrices(appTrigger.company, appTrigger.branch, appTrigger.stockCode, appTrigger.linkCode);
                    ArrayList kitComponents = this.stockDao.getBarcodes(appTrigger.company, appTrigger.branch, appTrigger.stockCode, appTrigger.linkCode);
                    ArrayList stockSizes = this.stockDao.getAltStockCodes(appTrigger.company, appTrigger.branch, appTrigger.stockCode, appTrigger.linkCode);
                    ArrayList searchSTKTxan = this.stockDao.getAltSuppliers(appTrigger.company, appTrigger.branch, appTrigger.stockCode, appTrigger.linkCode);
                    ArrayList<AuditEntry> auditLog = this.auditDb.getAuditLog(appTrigger.company, appTrigger.branch, "STK", "", "", appTrigger.stockCode, appTrigger.linkCode);
                    // Arguments in saveStockMaster order: prices, alternative suppliers, barcodes,
                    // alternative codes, balances, kit sales, daily stats, kit masters and audits.
                    SparseArray saveStockMaster = TaggedValueHandler.saveStockMaster(appTrigger.company, appTrigger.branch, stockMaster, stockPrices, searchSTKTxan, kitComponents, stockSizes, linkedStockMasters, searchSTKKitSales, searchDailyStats, searchSTKKitMaster, auditLog);
                    // A failed master appends its message with no separator, so failures "A" and
                    // "B" give "AB". An accepted master marks its own audit entries.
                    if (!AppUtils.getString(saveStockMaster, 0).equalsIgnoreCase("0")) {
                        sb.append(AppUtils.getString(saveStockMaster, 1));
                    }
                    if (AppUtils.getString(saveStockMaster, 0).equalsIgnoreCase("0")) {
                        for (AuditEntry auditEntry : auditLog) {
                            this.auditDb.updateAudit(auditEntry);
                        }
                    }
                }
                // No failure at all, an empty family included, ends in markDone. Otherwise the
                // request gets status "5" with the joined messages.
                if (sb.length() == 0) {
                    markDone(appTrigger, date);
                    return;
                }
                appTrigger.resultMessage = sb.toString();
                appTrigger.respDate = AppGlobals.dateFormat.format(date);
                appTrigger.respTime = AppGlobals.timeFormat.format(date);
                appTrigger.userName = "SYS";
                appTrigger.status = "5";
                return;
            }
            StockMaster masterByStockAndLink = this.stockDao.getMasterByStockAndLink(appTrigger.company, appTrigger.branch, appTrigger.stockCode, appTrigger.linkCode);
            // A missing master gives status "2", and nothing is sent.
            if (masterByStockAndLink == null) {
                appTrigger.resultMessage = "That record could not be found.";
                appTrigger.status = "2";
                return;
            }
            // Balances default to an empty list, which is what is sent when keepHistory is "N".
            List arrayList6 = Collections.EMPTY_LIST;
            if (!appTrigger.keepHistory.equalsIgnoreCase("N")) {
                // reloadStock runs before the balances are read, and only when keepHistory is not
                // "N".
                this.stockDao.reloadStock(appTrigger.company, appTrigger.branch, appTrigger.stockCode, appTrigger.linkCode);
                ArrayList linkedStockMasters2 = this.stockDao.getStockBalances(appTrigger.company, appTrigger.branch, appTrigger.stockCode);
                arrayList6 = linkedStockMasters2;
                if (linkedStockMasters2.isEmpty()) {
                    ArrayList arrayList7 = new ArrayList<>();
                    arrayList6 = arrayList7;
                    // The fallback balance uses StockFamilyFilter with byte 2 for this single
                    // master.
                    if (Arrays.stream(StockDatabase.statusCodes).anyMatch(new StockFamilyFilter(masterByStockAndLink, (byte) 2))) {
                        arrayList7.add(this.stockDao.getStkBalance(masterByStockAndLink.stockCode, masterByStockAndLink.company, masterByStockAndLink.linkCode, masterByStockAndLink.branch));
                    }
                }
            }
            ArrayList searchSTKKitSales2 = this.stockDao.searchSTKKitSales(parseInt, day, appTrigger.company, appTrigger.branch, appTrigger.stockCode);
            ArrayList searchDailyStats2 = this.stockDao.searchDailyStats(parseInt, day, appTrigger.company, appTrigger.branch, appTrigger.stockCode);
            ArrayList searchSTKKitMaster2 = this.stockDao.searchSTKKitMaster(appTrigger.company, appTrigger.branch, appTrigger.stockCode);
            ArrayList stockPrices2 = this.stockDao.getStockPrices(appTrigger.company, appTrigger.branch, appTrigger.stockCode, appTrigger.linkCode);
            ArrayList kitComponents2 = this.stockDao.getBarcodes(appTrigger.company, appTrigger.branch, appTrigger.stockCode, appTrigger.linkCode);
            ArrayList stockSizes2 = this.stockDao.getAltStockCodes(appTrigger.company, appTrigger.branch, appTrigger.stockCode, appTrigger.linkCode);
            ArrayList searchSTKTxan2 = this.stockDao.getAltSuppliers(appTrigger.company, appTrigger.branch, appTrigger.stockCode, appTrigger.linkCode);
            ArrayList<AuditEntry> auditLog2 = this.auditDb.getAuditLog(appTrigger.company, appTrigger.branch, "STK", "", "", appTrigger.stockCode, appTrigger.linkCode);
            SparseArray saveStockMaster2 = TaggedValueHandler.saveStockMaster(appTrigger.company, appTrigger.branch, masterByStockAndLink, stockPrices2, searchSTKTxan2, kitComponents2, stockSizes2, arrayList6, searchSTKKitSales2, searchDailyStats2, searchSTKKitMaster2, auditLog2);
            // recordResult copies the result with the time captured at the start.
            RequestHandler.recordResult(appTrigger, saveStockMaster2, date);
            if (AppUtils.getString(saveStockMaster2, 0).equalsIgnoreCase("0")) {
                for (AuditEntry auditEntry2 : auditLog2) {
                    this.auditDb.updateAudit(auditEntry2);
                }
            }
        } else if (appTrigger.action.equals("REMOVE") || appTrigger.action.equals("DELETE")) {
            ArrayList<AuditEntry> auditLog3 = this.auditDb.getAuditLog(appTrigger.company, appTrigger.branch, "STK", "", "", appTrigger.stockCode, appTrigger.linkCode);
            String str = appTrigger.company;
            String str2 = appTrigger.branch;
            String str3 = appTrigger.stockCode;
            String str4 = appTrigger.linkCode;
            SparseArray create = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
            create.put(2, "");
            try {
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
                    // The shared params are added with fillDefaultParams on this path.
                    CloudApi.fillDefaultParams(requestParams);
                    JSONObject buildDbPayload = CloudApi.buildDbPayload();
                    JSONArray jSONArray = new JSONArray();
                    for (AuditEntry auditEntry3 : auditLog3) {
                        jSONArray.put(JsonRecords.auditLogToJson(auditEntry3));
                    }
                    buildDbPayload.put("audits", jSONArray);
                    JSONObject jSONObject = AppGlobals.settings.httpClient.postJson(str6, requestParams, buildDbPayload.toString());
                    if (jSONObject == null) {
                        create.put(0, "X-NULL");
                        create.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                        create.put(2, "");
                    } else if (!jSONObject.has("CODE")) {
                        create = CloudApi.parseErrorResponse(jSONObject);
                    } else if (!jSONObject.getString("CODE").equalsIgnoreCase("0")) {
                        if (!jSONObject.getString("MESSAGE").isEmpty()) {
                            create.put(0, JsonRecords.optStringIgnoreCase(jSONObject, "CODE"));
                            create.put(1, JsonRecords.optStringIgnoreCase(jSONObject, "MESSAGE"));
                            create.put(2, "");
                        } else {
                            create.put(0, JsonRecords.optStringIgnoreCase(jSONObject, "CODE"));
                            create.put(1, "[CLOUD] No message was received from the server.");
                            create.put(2, "");
                        }
                    } else {
                        create.put(0, JsonRecords.optStringIgnoreCase(jSONObject, "CODE"));
                        create.put(1, JsonRecords.optStringIgnoreCase(jSONObject, "MESSAGE"));
                        // On acceptance the STKMST REMOVE trigger goes through
                        // AppGlobals.settings.postServerTrigger rather than auditDb.saveTrigger.
                        AppGlobals.settings.postServerTrigger(str, str2, "STKMST", "REMOVE", "Remove Stock", "", str3, str4, "", "", "");
                    }
                }
            } catch (SSLException e) {
                ErrorLogger.putMessage(e, ErrorLogger.putCode(create, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", create, 1);
                create.put(2, "");
            } catch (Throwable e2) {
                ErrorLogger.putError(create, 0, "X-0013", e2, 1);
                create.put(2, "");
            }
            // The audits sent with the removal are marked only when the code is "0".
            RequestHandler.recordResult(appTrigger, create, new Date());
            if (AppUtils.getString(create, 0).equalsIgnoreCase("0")) {
                for (AuditEntry auditEntry4 : auditLog3) {
                    this.auditDb.updateAudit(auditEntry4);
                }
            }
        }
    }


    /**
     * Queued form of saveStock. Each master goes through syncStockMaster, which queues one
     * SAVE_STKMASTER per master. The family case marks the trigger done once all are queued; the
     * single-master case writes nothing onto the trigger itself.
     */
    public final void sendStock(SyncRequest appTrigger) throws JSONException {
        if (needsUpload(appTrigger)) {
            StockMaster masterByStockAndLink;
            Date date = new Date();
            if (appTrigger.linkCode.isEmpty()) {
                ArrayList<StockMaster> stockMasters = this.stockDao.getStockMastersFamily(appTrigger.company, appTrigger.branch, appTrigger.stockCode);
                // An empty family queues nothing and is still marked done.
                for (StockMaster stockMaster : stockMasters) {
                    syncStockMaster(appTrigger, stockMaster);
                }
                markDone(appTrigger, date);
                return;
            }
            masterByStockAndLink = this.stockDao.getMasterByStockAndLink(appTrigger.company, appTrigger.branch, appTrigger.stockCode, appTrigger.linkCode);
            // A missing master gives status "2", and nothing is queued.
            if (masterByStockAndLink == null) {
                appTrigger.resultMessage = "That record could not be found.";
                appTrigger.status = "2";
                return;
            }
            syncStockMaster(appTrigger, masterByStockAndLink);
        } else if (appTrigger.action.equals("REMOVE") || appTrigger.action.equals("DELETE")) {
            // Removal queues REMOVE_STKMASTER/ with the audits and no ID check.
            ArrayList<AuditEntry> auditLog = this.auditDb.getAuditLog(appTrigger.company, appTrigger.branch, "STK", "", "", appTrigger.stockCode, appTrigger.linkCode);
            StringBuilder sb = new StringBuilder();
            String appendPath = StringHelpers.concat(AppGlobals.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/REMOVE_STKMASTER/", sb);
            RequestParams requestParams = new RequestParams();
            requestParams.put("stockcode", appTrigger.stockCode);
            requestParams.put("linkcode", appTrigger.linkCode);
            requestParams.put("co", appTrigger.company);
            requestParams.put("branch", appTrigger.branch);
            CloudApi.fillDefaultParams(requestParams);
            JSONObject buildDbPayload = CloudApi.buildDbPayload();
            JSONArray jSONArray = new JSONArray();
            for (AuditEntry auditEntry : auditLog) {
                jSONArray.put(JsonRecords.auditLogToJson(auditEntry));
            }
            buildDbPayload.put("audits", jSONArray);
            MqttMirror.enqueueMirror(appTrigger, appendPath, requestParams, buildDbPayload.toString());
        }
    }


    /**
     * Direct form for stock prices. The price code chooses between sending one price with its
     * audit log and sending every price of the stock. Removal posts REMOVE_STKPRICE/ itself.
     */
    public final void savePrice(SyncRequest appTrigger) {
        if (needsUpload(appTrigger)) {
            String str = appTrigger.priceCode;
            // An empty priceCode falls back to defaultPriceCode; str2 holds the code used below.
            String str2 = str.isEmpty() ? appTrigger.defaultPriceCode : str;
            // Only when both codes are empty is a single price read, with the empty code, and
            // saved with its audit log. With a code present, every price of the stock is saved.
            if (str2.isEmpty()) {
                StockPrice stockPrice = this.stockDao.getStockPrice(appTrigger.company, appTrigger.branch, appTrigger.stockCode, appTrigger.linkCode, str2);
                ArrayList<AuditEntry> auditLog = this.auditDb.getAuditLog(appTrigger.company, appTrigger.branch, "STK", "", "", appTrigger.stockCode, appTrigger.linkCode);
                if (stockPrice == null) {
                    appTrigger.resultMessage = "That record could not be found.";
                    appTrigger.status = "2";
                    return;
                }
                // saveStockPrice returns the result array; recordResult copies it, and audits are
                // marked only on "0".
                SparseArray saveStockPrice = TaggedValueHandler.saveStockPrice(appTrigger.company, appTrigger.branch, stockPrice, auditLog);
                RequestHandler.recordResult(appTrigger, saveStockPrice, new Date());
                if (AppUtils.getString(saveStockPrice, 0).equalsIgnoreCase("0")) {
                    for (AuditEntry auditEntry : auditLog) {
                        this.auditDb.updateAudit(auditEntry);
                    }
                }
            } else {
                ArrayList<StockPrice> stockPrices = this.stockDao.getStockPrices(appTrigger.company, appTrigger.branch, appTrigger.stockCode, appTrigger.linkCode);
                for (StockPrice stockPrice2 : stockPrices) {
                    // Each price goes with an empty audit list, and the individual results are not
                    // read; the request is then reported "Done All" with status "9".
                    TaggedValueHandler.saveStockPrice(appTrigger.company, appTrigger.branch, stockPrice2, new ArrayList<>());
                }
                appTrigger.resultMessage = "Done All";
                appTrigger.respDate = ErrorLogger.formatNow(AppGlobals.dateFormat);
                appTrigger.respTime = ErrorLogger.formatNow(AppGlobals.timeFormat);
                appTrigger.userName = "SYS";
                appTrigger.status = "9";
            }
        } else if (appTrigger.action.equals("REMOVE") || appTrigger.action.equals("DELETE")) {
            ArrayList<AuditEntry> auditLog2 = this.auditDb.getAuditLog(appTrigger.company, appTrigger.branch, "STK", "", "", appTrigger.stockCode, appTrigger.linkCode);
            String str3 = appTrigger.company;
            String str4 = appTrigger.branch;
            String str5 = appTrigger.priceCode;
            String str6 = appTrigger.stockCode;
            String str7 = appTrigger.linkCode;
            SparseArray create = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
            create.put(2, "");
            try {
                if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                    create.put(0, "X-APP");
                    create.put(1, "The app ID is missing.");
                    create.put(2, "");
                } else {
                    // REMOVE_STKPRICE names the row by price code, stock code, link code, company
                    // and branch.
                    String str8 = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/REMOVE_STKPRICE/";
                    RequestParams requestParams = new RequestParams();
                    requestParams.put("pricecode", str5);
                    requestParams.put("stockcode", str6);
                    requestParams.put("linkcode", str7);
                    requestParams.put("co", str3);
                    requestParams.put("branch", str4);
                    CloudApi.fillDefaultParams(requestParams);
                    JSONObject buildDbPayload = CloudApi.buildDbPayload();
                    JSONArray jSONArray = new JSONArray();
                    for (AuditEntry auditEntry2 : auditLog2) {
                        jSONArray.put(JsonRecords.auditLogToJson(auditEntry2));
                    }
                    buildDbPayload.put("audits", jSONArray);
                    JSONObject jSONObject = AppGlobals.settings.httpClient.postJson(str8, requestParams, buildDbPayload.toString());
                    if (jSONObject == null) {
                        create.put(0, "X-NULL");
                        create.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                        create.put(2, "");
                    } else if (!jSONObject.has("CODE")) {
                        create = CloudApi.parseErrorResponse(jSONObject);
                    } else if (!jSONObject.getString("CODE").equalsIgnoreCase("0")) {
                        if (!jSONObject.getString("MESSAGE").isEmpty()) {
                            create.put(0, JsonRecords.optStringIgnoreCase(jSONObject, "CODE"));
                            create.put(1, JsonRecords.optStringIgnoreCase(jSONObject, "MESSAGE"));
                            create.put(2, "");
                        } else {
                            create.put(0, JsonRecords.optStringIgnoreCase(jSONObject, "CODE"));
                            create.put(1, "[CLOUD] No message was received from the server.");
                            create.put(2, "");
                        }
                    } else {
                        create.put(0, JsonRecords.optStringIgnoreCase(jSONObject, "CODE"));
                        create.put(1, JsonRecords.optStringIgnoreCase(jSONObject, "MESSAGE"));
                        // The STKPRICE REMOVE trigger carries the stock code, link code and price
                        // code.
                        AppGlobals.settings.postServerTrigger(str3, str4, "STKPRICE", "REMOVE", "Remove Price", "", str6, str7, str5, "", "");
                    }
                }
            } catch (SSLException e) {
                ErrorLogger.putMessage(e, ErrorLogger.putCode(create, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", create, 1);
                create.put(2, "");
            } catch (Throwable e2) {
                ErrorLogger.putError(create, 0, "X-0013", e2, 1);
                create.put(2, "");
            }
            RequestHandler.recordResult(appTrigger, create, new Date());
            if (AppUtils.getString(create, 0).equalsIgnoreCase("0")) {
                for (AuditEntry auditEntry3 : auditLog2) {
                    this.auditDb.updateAudit(auditEntry3);
                }
            }
        }
    }


    /**
     * Queued form for stock prices, with the same choice between one price and every price.
     * Removal queues REMOVE_STKPRICE/ with the audits.
     */
    public final void syncStockPrice(SyncRequest request) throws org.json.JSONException {
        if (needsUpload(request)) {
            // An empty priceCode falls back to refCode.
            String priceCode = request.priceCode.isEmpty() ? request.refCode : request.priceCode;
            // A non-empty code queues one SAVE_STKPRICE per price of the stock, with empty audits,
            // and reports "Done All" at once. An empty code queues the single price found with
            // that empty code, plus its audits.
            if (!priceCode.isEmpty()) {
                ArrayList<StockPrice> master = stockDao.getStockPrices(request.company, request.branch, request.stockCode, request.linkCode);
                // URL, params and body are rebuilt for every price, so each queued entry gets its
                // own objects.
                for (StockPrice p : master) {
                    StringBuilder builder = new StringBuilder();
                    String url = StringHelpers.concat(AppGlobals.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/SAVE_STKPRICE/", builder);
                    RequestParams reqParams = new RequestParams();
                    reqParams.put("co", request.company);
                    reqParams.put("branch", request.branch);
                    CloudApi.addDefaultParams(reqParams);
                    JSONObject body = CloudApi.buildDbPayload();
                    body.put("master", JsonRecords.priceListToJson(p));
                    body.put("audits", new JSONArray());
                    MqttMirror.enqueueMirror(request, url, reqParams, body.toString());
                }
                request.resultMessage = "Done All";
                request.respDate = ErrorLogger.formatNow(AppGlobals.dateFormat);
                request.respTime = ErrorLogger.formatNow(AppGlobals.timeFormat);
                request.userName = "SYS";
                request.status = "9";
            } else {
                // A missing price gives status "2", and nothing is queued.
                StockPrice master = stockDao.getStockPrice(request.company, request.branch, request.stockCode, request.linkCode, priceCode);
                ArrayList<AuditEntry> audits = auditDb.getAuditLog(request.company, request.branch, "STK", "", "", request.stockCode, request.linkCode);
                if (master == null) {
                    request.resultMessage = "That record could not be found.";
                    request.status = "2";
                    return;
                }
                StringBuilder builder = new StringBuilder();
                String url = StringHelpers.concat(AppGlobals.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/SAVE_STKPRICE/", builder);
                RequestParams reqParams = new RequestParams();
                reqParams.put("co", request.company);
                reqParams.put("branch", request.branch);
                CloudApi.addDefaultParams(reqParams);
                JSONObject body = CloudApi.buildDbPayload();
                body.put("master", JsonRecords.priceListToJson(master));
                JSONArray auditArr = new JSONArray();
                for (AuditEntry a : audits) {
                    auditArr.put(JsonRecords.auditLogToJson(a));
                }
                body.put("audits", auditArr);
                MqttMirror.enqueueMirror(request, url, reqParams, body.toString());
            }
        } else if (request.action.equals("REMOVE") || request.action.equals("DELETE")) {
            ArrayList<AuditEntry> audits = auditDb.getAuditLog(request.company, request.branch, "STK", "", "", request.stockCode, request.linkCode);
            StringBuilder builder = new StringBuilder();
            String url = StringHelpers.concat(AppGlobals.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/REMOVE_STKPRICE/", builder);
            RequestParams reqParams = new RequestParams();
            reqParams.put("pricecode", request.priceCode);
            reqParams.put("stockcode", request.stockCode);
            reqParams.put("linkcode", request.linkCode);
            reqParams.put("co", request.company);
            reqParams.put("branch", request.branch);
            CloudApi.addDefaultParams(reqParams);
            JSONObject body = CloudApi.buildDbPayload();
            JSONArray auditArr = new JSONArray();
            for (AuditEntry a : audits) {
                auditArr.put(JsonRecords.auditLogToJson(a));
            }
            body.put("audits", auditArr);
            MqttMirror.enqueueMirror(request, url, reqParams, body.toString());
        }
    }


    /**
     * Direct form for a quick-scan menu row. An upload posts the row with its audits to
     * SAVE_STKQUICKSCAN/; removal is delegated to TaggedValueHandler.removeQuickScan. In both
     * cases logRequest writes the result, and audits are marked only on "0".
     */
    public final void syncQuickScan(SyncRequest request) {
        if (needsUpload(request)) {
            // refCode is parsed as the quick-scan id. If no row has that id, the row is searched
            // by the client's company and branch with the menu, stock and link codes.
            int id = AppUtils.toInt(request.refCode);
            QuickScanRecord master = stockDao.getQuickScan(id);
            ArrayList<AuditEntry> audits = auditDb.getAuditLog(request.company, request.branch, "STK", "", "", request.stockCode, request.linkCode);
            if (master == null) {
                master = stockDao.findQuickScan(AppGlobals.client.street, AppGlobals.client.suburb, request.menuCode, request.stockCode, request.linkCode);
            }
            if (master == null) {
                request.resultMessage = "That record could not be found.";
                request.status = "2";
                return;
            }
            // The post and the trigger use AppGlobals.client's company and branch, not the
            // request's.
            String num = AppGlobals.client.street;
            String caption = AppGlobals.client.suburb;
            SparseArray<String> data = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
            data.put(2, "");
            try {
                if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                    String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_STKQUICKSCAN/";
                    RequestParams reqParams = new RequestParams();
                    reqParams.put("co", num);
                    reqParams.put("branch", caption);
                    CloudApi.addDefaultParams(reqParams);
                    JSONObject body = CloudApi.buildDbPayload();
                    body.put("master", JsonRecords.quickCodeToJson(master));
                    JSONArray auditArr = new JSONArray();
                    for (AuditEntry a : audits) {
                        auditArr.put(JsonRecords.auditLogToJson(a));
                    }
                    body.put("audits", auditArr);
                    final org.json.JSONObject jr = AppGlobals.settings.httpClient.postJson(url, reqParams, body.toString());
                    if (jr != null) {
                        if (jr.has("CODE")) {
                            if (jr.getString("CODE").equalsIgnoreCase("0")) {
                                data.put(0, JsonRecords.optStringIgnoreCase(jr, "CODE"));
                                data.put(1, JsonRecords.optStringIgnoreCase(jr, "MESSAGE"));
                                // The STKQCK UPDATE trigger carries the row's branch, stock code
                                // and link code fields.
                                AppGlobals.settings.postServerTrigger(num, caption, "STKQCK", "UPDATE", "Update Quick Scan", "", master.branch, master.stockCode, master.linkCode, "", "");
                            } else {
                                String mesd = jr.getString("MESSAGE");
                                if (!mesd.isEmpty()) {
                                    data.put(0, JsonRecords.optStringIgnoreCase(jr, "CODE"));
                                    data.put(1, JsonRecords.optStringIgnoreCase(jr, "MESSAGE"));
                                    data.put(2, "");
                                } else {
                                    data.put(0, JsonRecords.optStringIgnoreCase(jr, "CODE"));
                                    data.put(1, "[CLOUD] No message was received from the server.");
                                    data.put(2, "");
                                }
                            }

                        } else {
                            data = CloudApi.parseErrorResponse(jr);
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
                ErrorLogger.putMessage(s, ErrorLogger.putCode(data, 0, "X-SSL"),
                        "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", data, 1);
                data.put(2, "");
            } catch (Throwable ex) {
                ErrorLogger.putError(data, 0, "X-0013", ex, 1);
                data.put(2, "");
            }
            // logRequest copies the result onto the request before the audits are touched.
            logRequest(request, data, new Date());
            // Update the local audit records after the server accepted the change.
            if (AppUtils.getString(data, 0).equalsIgnoreCase("0")) {
                for (AuditEntry a : audits) {
                    auditDb.updateAudit(a);
                }
            }
        } else if (request.action.equals("REMOVE") || request.action.equals("DELETE")) {
            ArrayList<AuditEntry> audits = auditDb.getAuditLog(request.company, request.branch, "STK", "", "", request.stockCode, request.linkCode);
            // Removal passes the menu, stock and link codes and the audits to removeQuickScan; its
            // result is logged and decides the audit update.
            SparseArray<String> data = TaggedValueHandler.removeQuickScan(request.company, request.branch, request.menuCode, request.stockCode, request.linkCode, audits);
            logRequest(request, data, new Date());
            if (AppUtils.getString(data, 0).equalsIgnoreCase("0")) {
                for (AuditEntry a : audits) {
                    auditDb.updateAudit(a);
                }
            }
        }
    }


    /**
     * Queued form for a quick-scan row, with the same lookup and fallback as syncQuickScan. A
     * missing row gives status "2".
     */
    public final void syncQuickScanRecord(SyncRequest request) throws org.json.JSONException {
        if (needsUpload(request)) {
            int id = AppUtils.toInt(request.refCode);
            QuickScanRecord master = stockDao.getQuickScan(id);
            ArrayList<AuditEntry> audits = auditDb.getAuditLog(request.company, request.branch, "STK", "", "", request.stockCode, request.linkCode);
            if (master == null) {
                master = stockDao.findQuickScan(AppGlobals.client.street, AppGlobals.client.suburb, request.menuCode, request.stockCode, request.linkCode);
            }
            if (master == null) {
                request.resultMessage = "That record could not be found.";
                request.status = "2";
                return;
            }
            StringBuilder builder = new StringBuilder();
            String url = StringHelpers.concat(AppGlobals.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/SAVE_STKQUICKSCAN/", builder);
            RequestParams reqParams = new RequestParams();
            // co and branch come from AppGlobals.client, as in the direct form.
            reqParams.put("co", AppGlobals.client.street);
            reqParams.put("branch", AppGlobals.client.suburb);
            CloudApi.addDefaultParams(reqParams);
            JSONObject body = CloudApi.buildDbPayload();
            body.put("master", JsonRecords.quickCodeToJson(master));
            JSONArray auditArr = new JSONArray();
            for (AuditEntry a : audits) {
                auditArr.put(JsonRecords.auditLogToJson(a));
            }
            body.put("audits", auditArr);
            MqttMirror.enqueueMirror(request, url, reqParams, body.toString());
        } else if (request.action.equals("REMOVE") || request.action.equals("DELETE")) {
            ArrayList<AuditEntry> audits = auditDb.getAuditLog(request.company, request.branch, "STK", "", "", request.stockCode, request.linkCode);
            StringBuilder builder = new StringBuilder();
            // Removal is queued to REMOVE_STKQUICKSCAN/ with the menu, stock and link codes.
            String url = StringHelpers.concat(AppGlobals.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/REMOVE_STKQUICKSCAN/", builder);
            RequestParams reqParams = new RequestParams();
            reqParams.put("menucode", request.menuCode);
            reqParams.put("stockcode", request.stockCode);
            reqParams.put("linkcode", request.linkCode);
            reqParams.put("co", request.company);
            reqParams.put("branch", request.branch);
            CloudApi.addDefaultParams(reqParams);
            JSONObject body = CloudApi.buildDbPayload();
            JSONArray auditArr = new JSONArray();
            for (AuditEntry a : audits) {
                auditArr.put(JsonRecords.auditLogToJson(a));
            }
            body.put("audits", auditArr);
            MqttMirror.enqueueMirror(request, url, reqParams, body.toString());
        }
    }


    /**
     * Direct form for a quick-scan submenu row. Both the upload and the removal are posted inline
     * here, unlike syncQuickScan, whose removal goes through TaggedValueHandler.
     */
    public final void syncQuickScanSubmenu(SyncRequest request) {
        if (needsUpload(request)) {
            int id = AppUtils.toInt(request.refCode);
            QuickScanRecord master = stockDao.getQuickScanSubMenu(id);
            if (master == null) {
                // The fallback search here uses the request's company and branch, where
                // syncQuickScan uses the client's.
                master = stockDao.findQuickScanSubMenu(request.company, request.branch, request.menuCode, request.stockCode, request.linkCode);
            }
            if (master == null) {
                request.resultMessage = "That record could not be found.";
                request.status = "2";
                return;
            }
            // The audit log is read only once a row was found.
            ArrayList<AuditEntry> audits = auditDb.getAuditLog(request.company, request.branch, "STK", "", "", request.stockCode, request.linkCode);
            String num = AppGlobals.client.street;
            String caption = AppGlobals.client.suburb;
            SparseArray<String> data = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
            data.put(2, "");
            try {
                if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                    String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_STKQUICKSCANSUBMENU/";
                    RequestParams reqParams = new RequestParams();
                    reqParams.put("co", num);
                    reqParams.put("branch", caption);
                    CloudApi.addDefaultParams(reqParams);
                    JSONObject body = CloudApi.buildDbPayload();
                    body.put("master", JsonRecords.quickCodeToJson(master));
                    JSONArray auditArr = new JSONArray();
                    for (AuditEntry a : audits) {
                        auditArr.put(JsonRecords.auditLogToJson(a));
                    }
                    body.put("audits", auditArr);
                    final org.json.JSONObject jr = AppGlobals.settings.httpClient.postJson(url, reqParams, body.toString());
                    if (jr != null) {
                        if (jr.has("CODE")) {
                            if (jr.getString("CODE").equalsIgnoreCase("0")) {
                                data.put(0, JsonRecords.optStringIgnoreCase(jr, "CODE"));
                                data.put(1, JsonRecords.optStringIgnoreCase(jr, "MESSAGE"));
                                // The STKQCKS UPDATE trigger carries the row's branch, stock code
                                // and link code fields.
                                AppGlobals.settings.postServerTrigger(num, caption, "STKQCKS", "UPDATE", "Update Quick Scan Sub", "", master.branch, master.stockCode, master.linkCode, "", "");
                            } else {
                                String mesd = jr.getString("MESSAGE");
                                if (!mesd.isEmpty()) {
                                    data.put(0, JsonRecords.optStringIgnoreCase(jr, "CODE"));
                                    data.put(1, JsonRecords.optStringIgnoreCase(jr, "MESSAGE"));
                                    data.put(2, "");
                                } else {
                                    data.put(0, JsonRecords.optStringIgnoreCase(jr, "CODE"));
                                    data.put(1, "[CLOUD] No message was received from the server.");
                                    data.put(2, "");
                                }
                            }

                        } else {
                            data = CloudApi.parseErrorResponse(jr);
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
                ErrorLogger.putMessage(s, ErrorLogger.putCode(data, 0, "X-SSL"),
                        "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", data, 1);
                data.put(2, "");
            } catch (Throwable ex) {
                ErrorLogger.putError(data, 0, "X-0013", ex, 1);
                data.put(2, "");
            }
            logRequest(request, data, new Date());
            if (AppUtils.getString(data, 0).equalsIgnoreCase("0")) {
                for (AuditEntry a : audits) {
                    auditDb.updateAudit(a);
                }
            }
        } else if (request.action.equals("REMOVE") || request.action.equals("DELETE")) {
            ArrayList<AuditEntry> audits = auditDb.getAuditLog(request.company, request.branch, "STK", "", "", request.stockCode, request.linkCode);
            String num = request.company;
            String scan = request.branch;
            String caption = request.menuCode;
            String sub = request.stockCode;
            String caption2 = request.linkCode;
            SparseArray<String> data = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
            data.put(2, "");
            try {
                if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                    // REMOVE_STKQUICKSCANSUBMENU/ names the row by menu code, stock code, link
                    // code, company and branch.
                    String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/REMOVE_STKQUICKSCANSUBMENU/";
                    RequestParams reqParams = new RequestParams();
                    reqParams.put("menucode", caption);
                    reqParams.put("stockcode", sub);
                    reqParams.put("linkcode", caption2);
                    reqParams.put("co", num);
                    reqParams.put("branch", scan);
                    CloudApi.addDefaultParams(reqParams);
                    JSONObject body = CloudApi.buildDbPayload();
                    JSONArray auditArr = new JSONArray();
                    for (AuditEntry a : audits) {
                        auditArr.put(JsonRecords.auditLogToJson(a));
                    }
                    body.put("audits", auditArr);
                    final org.json.JSONObject jr = AppGlobals.settings.httpClient.postJson(url, reqParams, body.toString());
                    if (jr != null) {
                        if (jr.has("CODE")) {
                            if (jr.getString("CODE").equalsIgnoreCase("0")) {
                                data.put(0, JsonRecords.optStringIgnoreCase(jr, "CODE"));
                                data.put(1, JsonRecords.optStringIgnoreCase(jr, "MESSAGE"));
                                // The STKQCKS REMOVE trigger carries the stock code, link code and
                                // menu code, in that order.
                                AppGlobals.settings.postServerTrigger(num, scan, "STKQCKS", "REMOVE", "Update Quick Scan Sub", "", sub, caption2, caption, "", "");
                            } else {
                                String mesd = jr.getString("MESSAGE");
                                if (!mesd.isEmpty()) {
                                    data.put(0, JsonRecords.optStringIgnoreCase(jr, "CODE"));
                                    data.put(1, JsonRecords.optStringIgnoreCase(jr, "MESSAGE"));
                                    data.put(2, "");
                                } else {
                                    data.put(0, JsonRecords.optStringIgnoreCase(jr, "CODE"));
                                    data.put(1, "[CLOUD] No message was received from the server.");
                                    data.put(2, "");
                                }
                            }

                        } else {
                            data = CloudApi.parseErrorResponse(jr);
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
                ErrorLogger.putMessage(s, ErrorLogger.putCode(data, 0, "X-SSL"),
                        "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", data, 1);
                data.put(2, "");
            } catch (Throwable ex) {
                ErrorLogger.putError(data, 0, "X-0013", ex, 1);
                data.put(2, "");
            }
            // Every removal outcome is logged, and audits are marked only on "0".
            logRequest(request, data, new Date());
            if (AppUtils.getString(data, 0).equalsIgnoreCase("0")) {
                for (AuditEntry a : audits) {
                    auditDb.updateAudit(a);
                }
            }
        }
    }


    /**
     * Queued form for a quick-scan submenu row, with the same lookup and fallback as
     * syncQuickScanSubmenu.
     */
    public final void syncQuickScanSubmenuRecord(SyncRequest request) throws org.json.JSONException {
        if (needsUpload(request)) {
            int id = AppUtils.toInt(request.refCode);
            QuickScanRecord master = stockDao.getQuickScanSubMenu(id);
            if (master == null) {
                master = stockDao.findQuickScanSubMenu(request.company, request.branch, request.menuCode, request.stockCode, request.linkCode);
            }
            if (master == null) {
                request.resultMessage = "That record could not be found.";
                request.status = "2";
                return;
            }
            ArrayList<AuditEntry> audits = auditDb.getAuditLog(request.company, request.branch, "STK", "", "", request.stockCode, request.linkCode);
            StringBuilder builder = new StringBuilder();
            String url = StringHelpers.concat(AppGlobals.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/SAVE_STKQUICKSCANSUBMENU/", builder);
            RequestParams reqParams = new RequestParams();
            reqParams.put("co", AppGlobals.client.street);
            reqParams.put("branch", AppGlobals.client.suburb);
            CloudApi.addDefaultParams(reqParams);
            JSONObject body = CloudApi.buildDbPayload();
            body.put("master", JsonRecords.quickCodeToJson(master));
            JSONArray auditArr = new JSONArray();
            for (AuditEntry a : audits) {
                auditArr.put(JsonRecords.auditLogToJson(a));
            }
            body.put("audits", auditArr);
            MqttMirror.enqueueMirror(request, url, reqParams, body.toString());
        } else if (request.action.equals("REMOVE") || request.action.equals("DELETE")) {
            ArrayList<AuditEntry> audits = auditDb.getAuditLog(request.company, request.branch, "STK", "", "", request.stockCode, request.linkCode);
            StringBuilder builder = new StringBuilder();
            // Removal is queued without an ID check.
            String url = StringHelpers.concat(AppGlobals.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/REMOVE_STKQUICKSCANSUBMENU/", builder);
            RequestParams reqParams = new RequestParams();
            reqParams.put("menucode", request.menuCode);
            reqParams.put("stockcode", request.stockCode);
            reqParams.put("linkcode", request.linkCode);
            reqParams.put("co", request.company);
            reqParams.put("branch", request.branch);
            CloudApi.addDefaultParams(reqParams);
            JSONObject body = CloudApi.buildDbPayload();
            JSONArray auditArr = new JSONArray();
            for (AuditEntry a : audits) {
                auditArr.put(JsonRecords.auditLogToJson(a));
            }
            body.put("audits", auditArr);
            MqttMirror.enqueueMirror(request, url, reqParams, body.toString());
        }
    }


    /**
     * Direct form for split codes. An upload posts the row and its audits to
     * SAVE_STKMSTSPLITCODES/; removal posts REMOVE_STKMSTSPLITCODES/. Results go through
     * applyResponse, and audits are marked only on "0".
     */
    public final void syncSplitCodes(SyncRequest req) {
        if (needsUpload(req)) {
            // The row is looked up by company, branch, recordKey as an int, stock code and link
            // code.
            MerchantInfo stockMaster = this.stockDao.getStockMaster(req.company, req.branch, AppUtils.toInt(req.recordKey), req.stockCode, req.linkCode);
            ArrayList<AuditEntry> histories = this.auditDb.getAuditLog(req.company, req.branch, "STK", "", "", req.stockCode, req.linkCode);

            if (stockMaster == null) {
                req.resultMessage = "That record could not be found.";
                req.status = "2";
                return;
            }

            String co = req.company;
            String branch = req.branch;
            SparseArray<String> response = ResultFactory.create("X-000", 0, 1, "Failed To Connect");

            response.put(2, "");

            try {
                if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                    response.put(0, "X-APP");
                    response.put(1, "The app ID is missing.");
                    response.put(2, "");
                } else {
                    String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_STKMSTSPLITCODES/";
                    RequestParams params = new RequestParams();

                    params.put("co", co);
                    params.put("branch", branch);
                    // This path uses AppGlobals.settings' own addDefaultParams, buildDbPayload and
                    // parseErrorResponse rather than the static CloudApi forms.
                    AppGlobals.settings.addDefaultParams(params);

                    JSONObject payload = AppGlobals.settings.buildDbPayload();

                    payload.put("master", JsonRecords.promotionToJson(stockMaster));

                    // ADD AUDIT TRAILS
                    JSONArray audits = new JSONArray();
                    for (AuditEntry audit : histories) {
                        audits.put(JsonRecords.auditLogToJson(audit));
                    }
                    payload.put("audits", audits);

                    JSONObject res = AppGlobals.settings.httpClient.postJson(url, params, payload.toString());

                    if (res == null) {
                        response.put(0, "X-NULL");
                        response.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                        response.put(2, "");
                    } else {
                        if (res.has("CODE")) {
                            if (res.getString("CODE").equalsIgnoreCase("0")) {
                                response.put(0, JsonRecords.optStringIgnoreCase(res, "CODE"));
                                response.put(1, JsonRecords.optStringIgnoreCase(res, "MESSAGE"));

                                // The STKSPLIT UPDATE trigger carries the row's phone, email and
                                // type fields.
                                auditDb.saveTrigger(co, branch, "STKSPLIT", "UPDATE", "Update Split Code", "", stockMaster.phone, stockMaster.email, String.valueOf(stockMaster.type), "", "");
                            } else {
                                if (!res.getString("MESSAGE").isEmpty()) {
                                    response.put(0, JsonRecords.optStringIgnoreCase(res, "CODE"));
                                    response.put(1, JsonRecords.optStringIgnoreCase(res, "MESSAGE"));
                                    response.put(2, "");
                                } else {
                                    response.put(0, JsonRecords.optStringIgnoreCase(res, "CODE"));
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
                // Errors are written straight into the result rather than through ErrorLogger: SSL
                // gives X-SSL with the exception message and the protocol hint, and anything else
                // gives X-0013 with the bare message.
                response.put(0, "X-SSL");
                response.put(1, sse.getMessage() + "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).");
                response.put(2, "");
            } catch (Throwable ex) {
                response.put(0, "X-0013");
                response.put(1, ex.getMessage());
                response.put(2, "");
            }

            // applyResponse copies the result before the audits are touched.
            applyResponse(req, response, new Date());

            if (AppUtils.getString(response, 0).equalsIgnoreCase("0")) {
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
            // recordKey is parsed to an int and sent back as text, so "12" goes out as "12", and
            // the same number keys the trigger.
            int splitCode = AppUtils.toInt(req.recordKey);
            SparseArray<String> response = ResultFactory.create("X-000", 0, 1, "Failed To Connect");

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

                    JSONObject res = AppGlobals.settings.httpClient.postJson(url, params, payload.toString());

                    if (res == null) {
                        response.put(0, "X-NULL");
                        response.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                        response.put(2, "");
                    } else {
                        if (res.has("CODE")) {
                            if (res.getString("CODE").equalsIgnoreCase("0")) {
                                response.put(0, JsonRecords.optStringIgnoreCase(res, "CODE"));
                                response.put(1, JsonRecords.optStringIgnoreCase(res, "MESSAGE"));

                                // The STKSPLIT REMOVE trigger carries the stock code, link code
                                // and split code.
                                auditDb.saveTrigger(co, branch, "STKSPLIT", "REMOVE", "Remove Split Code", "", itemCode, uomCode, String.valueOf(splitCode), "", "");
                            } else {
                                if (!res.getString("MESSAGE").isEmpty()) {
                                    response.put(0, JsonRecords.optStringIgnoreCase(res, "CODE"));
                                    response.put(1, JsonRecords.optStringIgnoreCase(res, "MESSAGE"));
                                    response.put(2, "");
                                } else {
                                    response.put(0, JsonRecords.optStringIgnoreCase(res, "CODE"));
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

            if (AppUtils.getString(response, 0).equalsIgnoreCase("0")) {
                for (AuditEntry hist : histories) {
                    this.auditDb.updateAudit(hist);
                }
            }
        }
    }


    /**
     * Queued form for split codes, with the same lookup and body as syncSplitCodes. A missing row
     * gives status "2".
     */
    public final void queueSplitCodes(SyncRequest req) throws JSONException {
        if (needsUpload(req)) {
            MerchantInfo stockMaster = this.stockDao.getStockMaster(req.company, req.branch, AppUtils.toInt(req.recordKey), req.stockCode, req.linkCode);
            ArrayList<AuditEntry> histories = this.auditDb.getAuditLog(req.company, req.branch, "STK", "", "", req.stockCode, req.linkCode);

            if (stockMaster == null) {
                req.resultMessage = "That record could not be found.";
                req.status = "2";
                return;
            }

            // The URL is built with a plain StringBuilder: base URL plus the SAVE path.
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

            MqttMirror.enqueueMirror(req, url.toString(), params, payload.toString());
        } else if (req.action.equals("REMOVE") || req.action.equals("DELETE")) {
            // delete
            ArrayList<AuditEntry> histories = this.auditDb.getAuditLog(req.company, req.branch, "STK", "", "", req.stockCode, req.linkCode);

            StringBuilder url = new StringBuilder();
            url.append(AppGlobals.settings.baseUrl).append("V2/LOCAL-TERMINAL-PUT/REMOVE_STKMSTSPLITCODES/");

            RequestParams params = new RequestParams();

            // Removal sends the parsed recordKey as the code param, as in the direct form.
            params.put("code", String.valueOf(AppUtils.toInt(req.recordKey)));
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

            MqttMirror.enqueueMirror(req, url.toString(), params, payload.toString());
        }
    }


    /**
     * Direct form for a whole stock take, including the STKAD stock transactions. An upload posts
     * the header, summary rows, counts and transactions to SAVE_STOCK_TAKE; removal goes through
     * removeStockTake. Other actions return false.
     */
    public final boolean syncStockTakes(SyncRequest req) {
        if (req.action.equals("UPLOAD") || req.action.equals("UPDATE")) {
            // The head is found by docNo as an int and the client's company and branch.
            StkTakeHead rec = this.barcodeSource.getStockTakeHead(AppUtils.toInt(req.docNo), AppGlobals.client.street, AppGlobals.client.suburb);

            if (rec != null && rec.batchNo > 0) {
                ArrayList<StockTakeSummary> summs = this.barcodeSource.getStockTakeSummaries(rec.batchNo, rec.company, rec.branch);
                ArrayList<ProductDetails> items = this.barcodeSource.getStockTakeCounts(rec.batchNo, rec.company, rec.branch);
                // The transactions are matched on the raw docNo text, while the head lookup
                // uses its integer form.
                ArrayList<StockTxan> movements = this.stockDao.searchSTKTxanDocLike(rec.company, rec.branch, "STKAD", req.docNo);

                // The result starts at X-000 and is copied onto the request with applyResponse
                // once the exchange ends.
                SparseArray<String> response = ResultFactory.create("X-000", 0, 1, "Failed To Connect");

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
                        // clear_lines is "Y" when there are counts to send and "N" when the batch
                        // has none; for example, 12 counts give "Y".
                        params.put("clear_lines", items.isEmpty() ? "N" : "Y");
                        AppGlobals.settings.addDefaultParams(params);

                        JSONObject payload = AppGlobals.settings.buildDbPayload();

                        payload.put("master", JsonRecords.stockCountBatchToJson(rec));

                        JSONArray counts = new JSONArray();
                        for (StockTakeSummary summ : summs) {
                            counts.put(JsonRecords.stockCountToJson(summ));
                        }
                        payload.put("summary", counts);

                        JSONArray lines = new JSONArray();
                        for (ProductDetails line : items) {
                            lines.put(JsonRecords.stockCountLineToJson(line));
                        }
                        payload.put("counts", lines);

                        JSONArray balances = new JSONArray();
                        for (StockTxan move : movements) {
                            balances.put(JsonRecords.stockBalanceToJson(move));
                        }
                        // The STKAD transactions go under "stktxans", next to the summary and the
                        // counts.
                        payload.put("stktxans", balances);

                        JSONObject res = AppGlobals.settings.httpClient.postJson(url, params, payload.toString());

                        if (res == null) {
                            response.put(0, "X-NULL");
                            response.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                            response.put(2, "");
                        } else {
                            if (res.has("CODE")) {
                                if (res.getString("CODE").equalsIgnoreCase("0")) {
                                    response.put(0, JsonRecords.optStringIgnoreCase(res, "CODE"));
                                    response.put(1, JsonRecords.optStringIgnoreCase(res, "MESSAGE"));

                                    // The STKTAKE UPDATE trigger carries "STKAD" and the batch
                                    // number.
                                    auditDb.saveTrigger(rec.company, rec.branch, "STKTAKE", "UPDATE", "Update Stock Take", "", "STKAD", String.valueOf(rec.batchNo), "", "", "");
                                } else {
                                    if (!res.getString("MESSAGE").isEmpty()) {
                                        response.put(0, JsonRecords.optStringIgnoreCase(res, "CODE"));
                                        response.put(1, JsonRecords.optStringIgnoreCase(res, "MESSAGE"));
                                        response.put(2, "");
                                    } else {
                                        response.put(0, JsonRecords.optStringIgnoreCase(res, "CODE"));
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
                    // As in syncSplitCodes, failures are written directly, without ErrorLogger.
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
                // A missing head gives status "2", and the method still returns true.
                req.resultMessage = "Document Not Found";
                req.status = "2";
            }

            return true;
        } else if (req.action.equals("REMOVE") || req.action.equals("DELETE")) {
            String branch = req.branch;
            // Removal takes the batch from recordKey, not docNo, and copies only the message, with
            // status "9".
            req.resultMessage = AppUtils.getString(removeStockTake(AppUtils.toInt(req.recordKey), req.company, branch), 1);
            req.respDate = ErrorLogger.formatNow(AppGlobals.dateFormat);
            req.respTime = ErrorLogger.formatNow(AppGlobals.timeFormat);
            req.userName = "SYS";
            req.status = "9";
            return true;
        } else {
            return false;
        }
    }


    /**
     * Queued form of syncStockTakes, with the same lookups, clear_lines rule and body.
     */
    public final boolean queueStockTakes(SyncRequest req) throws JSONException {
        if (req.action.equals("UPLOAD") || req.action.equals("UPDATE")) {
            StkTakeHead rec = this.barcodeSource.getStockTakeHead(AppUtils.toInt(req.docNo), AppGlobals.client.street, AppGlobals.client.suburb);

            if (rec != null && rec.batchNo > 0) {
                ArrayList<StockTakeSummary> summs = this.barcodeSource.getStockTakeSummaries(rec.batchNo, rec.company, rec.branch);
                ArrayList<ProductDetails> items = this.barcodeSource.getStockTakeCounts(rec.batchNo, rec.company, rec.branch);
                ArrayList<StockTxan> movements = this.stockDao.searchSTKTxanDocLike(rec.company, rec.branch, "STKAD", req.docNo);

                StringBuilder url = new StringBuilder();
                url.append(AppGlobals.settings.baseUrl).append("V2/LOCAL-TERMINAL-PUT/SAVE_STOCK_TAKE");

                RequestParams params = new RequestParams();

                params.put("co", rec.company);
                params.put("branch", rec.branch);
                // clear_lines follows the same rule: "Y" with counts, "N" without.
                params.put("clear_lines", items.isEmpty() ? "N" : "Y");
                AppGlobals.settings.addDefaultParams(params);

                JSONObject payload = AppGlobals.settings.buildDbPayload();

                payload.put("master", JsonRecords.stockCountBatchToJson(rec));

                JSONArray counts = new JSONArray();
                for (StockTakeSummary summ : summs) {
                    counts.put(JsonRecords.stockCountToJson(summ));
                }
                payload.put("summary", counts);

                JSONArray lines = new JSONArray();
                for (ProductDetails line : items) {
                    lines.put(JsonRecords.stockCountLineToJson(line));
                }
                payload.put("counts", lines);

                JSONArray balances = new JSONArray();
                for (StockTxan move : movements) {
                    balances.put(JsonRecords.stockBalanceToJson(move));
                }
                payload.put("stktxans", balances);

                MqttMirror.enqueueMirror(req, url.toString(), params, payload.toString());
            } else {
                req.resultMessage = "Document Not Found";
                req.status = "2";
            }

            return true;
        } else if (req.action.equals("REMOVE") || req.action.equals("DELETE")) {
            StringBuilder url = new StringBuilder();
            url.append(AppGlobals.settings.baseUrl).append("V2/LOCAL-TERMINAL-PUT/REMOVE_STOCK_TAKE");

            RequestParams params = new RequestParams();

            params.put("co", req.company);
            params.put("branch", req.branch);
            // Removal queues REMOVE_STOCK_TAKE with recordKey parsed to an int as the batch
            // number.
            params.put("batchno", "" + AppUtils.toInt(req.recordKey));
            AppGlobals.settings.addDefaultParams(params);

            JSONObject payload = AppGlobals.settings.buildDbPayload();

            MqttMirror.enqueueMirror(req, url.toString(), params, payload.toString());

            return true;
        } else {
            return false;
        }
    }


    /**
     * Direct form for a variant promotion header. An upload posts the header and its lines to
     * SAVE_STKVARHDR/; removal posts REMOVE_STKVARHDR. Both end in RequestHandler.finish, and
     * other actions return without touching the request.
     */
    public final void processVariantHeader(SyncRequest request) {
        SparseArray<String> result;
        if (needsUpload(request)) {
            // The header and its lines are looked up with the client's company and branch and
            // recordId; the post uses the request's company and branch.
            RecordKey header = stockDao.getPromoVariantHeader(AppGlobals.client.street, AppGlobals.client.suburb, request.recordId);
            // A missing record is reported on the request itself with code "2", and
            // RequestHandler.finish is never reached.
            if (header == null) {
                // Reported on the request directly, without a date or user.
                request.resultMessage = "That record could not be found.";
                request.status = "2";
                return;
            }
            ArrayList<PromotionVariantLine> lines = stockDao.getPromoVariantLines(AppGlobals.client.street, AppGlobals.client.suburb, request.recordId);
            String co = request.company;
            String branch = request.branch;
            result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
            result.put(2, "");
            try {
                if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                    result.put(0, "X-APP");
                    result.put(1, "The app ID is missing.");
                    result.put(2, "");
                } else {
                    String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_STKVARHDR/";
                    RequestParams params = new RequestParams();
                    params.put("co", co);
                    params.put("branch", branch);
                    // clear_lines is "Y" when the header has lines and "N" when it has none.
                    params.put("clear_lines", lines.isEmpty() ? "N" : "Y");
                    CloudApi.addDefaultParams(params);
                    JSONObject jPayload = AppGlobals.settings.buildDbPayload();
                    jPayload.put("master", JsonRecords.variantPromotionToJson(header));
                    JSONArray jLines = new JSONArray();
                    for (PromotionVariantLine line : lines) {
                        jLines.put(JsonRecords.variantPromotionLineToJson(line));
                    }
                    jPayload.put("lines", jLines);
                    JSONObject response = AppGlobals.settings.httpClient.postJson(url, params, jPayload.toString());
                    if (response != null) {
                        if (!response.has("CODE")) {
                            result = AppGlobals.settings.parseErrorResponse(response);
                        } else if (response.getString("CODE").equalsIgnoreCase("0")) {
                            result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                            // The VARHDR UPDATE trigger carries the header's kind as text.
                            AppGlobals.settings.postServerTrigger(co, branch, "VARHDR", "UPDATE", "Update Variant Promotion", "", String.valueOf(header.kind), "", "", "", "");
                        } else {
                            if (!response.getString("MESSAGE").isEmpty()) {
                                result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                                result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                                result.put(2, "");
                            } else {
                                result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                                result.put(1, "[CLOUD] No message was received from the server.");
                                result.put(2, "");
                            }
                        }
                    } else {
                        result.put(0, "X-NULL");
                        result.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                        result.put(2, "");
                    }
                }
            } catch (SSLException e) {
                ErrorLogger.putMessage(e, ErrorLogger.putCode(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
                result.put(2, "");
            } catch (Throwable e) {
                ErrorLogger.putError(result, 0, "X-0013", e, 1);
                result.put(2, "");
            }
        } else {
            // DELETE is matched ignoring case and REMOVE exactly; any other action returns before
            // finish, leaving the request untouched.
            if (request.action.equals("REMOVE") || request.action.equalsIgnoreCase("DELETE")) {
                String co = request.company;
                String branch = request.branch;
                String id = request.recordId;
                result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
                result.put(2, "");
                try {
                    if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                        result.put(0, "X-APP");
                        result.put(1, "The app ID is missing.");
                        result.put(2, "");
                    } else {
                        String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/REMOVE_STKVARHDR";
                        RequestParams params = new RequestParams();
                        params.put("co", co);
                        params.put("branch", branch);
                        // varpromno carries recordId unchanged.
                        params.put("varpromno", id);
                        CloudApi.addDefaultParams(params);
                        JSONObject jPayload = AppGlobals.settings.buildDbPayload();
                        JSONObject response = AppGlobals.settings.httpClient.postJson(url, params, jPayload.toString());
                        if (response != null) {
                            if (!response.has("CODE")) {
                                result = AppGlobals.settings.parseErrorResponse(response);
                            } else if (response.getString("CODE").equalsIgnoreCase("0")) {
                                result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                                result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                                AppGlobals.settings.postServerTrigger(co, branch, "VARHDR", "DELETE", "Delete Record", "", id, "", "", "", "");
                            } else {
                                if (!response.getString("MESSAGE").isEmpty()) {
                                    result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                                    result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                                    result.put(2, "");
                                } else {
                                    result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                                    result.put(1, "[CLOUD] No message was received from the server.");
                                    result.put(2, "");
                                }
                            }
                        } else {
                            result.put(0, "X-NULL");
                            result.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                            result.put(2, "");
                        }
                    }
                } catch (SSLException e) {
                    ErrorLogger.putMessage(e, ErrorLogger.putCode(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
                    result.put(2, "");
                } catch (Throwable e) {
                    ErrorLogger.putError(result, 0, "X-0013", e, 1);
                    result.put(2, "");
                }
            } else {
                return;
            }
        }
        // Both handled branches assign result on every path, so finish always has one to copy.
        RequestHandler.finish(request, result, new Date());
    }


    /**
     * Queued form for a variant promotion header, with the same lookups and clear_lines rule as
     * processVariantHeader.
     */
    public final void queueVariantHeader(SyncRequest request) throws JSONException {
        if (needsUpload(request)) {
            RecordKey header = stockDao.getPromoVariantHeader(AppGlobals.client.street, AppGlobals.client.suburb, request.recordId);
            if (header == null) {
                request.resultMessage = "That record could not be found.";
                request.status = "2";
                return;
            }
            ArrayList<PromotionVariantLine> lines = stockDao.getPromoVariantLines(AppGlobals.client.street, AppGlobals.client.suburb, request.recordId);
            String url = StringHelpers.concat(AppGlobals.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/SAVE_STKVARHDR/", new StringBuilder());
            RequestParams params = new RequestParams();
            params.put("co", request.company);
            params.put("branch", request.branch);
            params.put("clear_lines", lines.isEmpty() ? "N" : "Y");
            CloudApi.addDefaultParams(params);
            JSONObject jPayload = AppGlobals.settings.buildDbPayload();
            jPayload.put("master", JsonRecords.variantPromotionToJson(header));
            JSONArray jLines = new JSONArray();
            for (PromotionVariantLine line : lines) {
                jLines.put(JsonRecords.variantPromotionLineToJson(line));
            }
            jPayload.put("lines", jLines);
            MqttMirror.enqueueMirror(request, url, params, jPayload.toString());
            return;
        }
        // Any action other than the upload actions, REMOVE or DELETE returns without queuing.
        if (!request.action.equals("REMOVE") && !request.action.equalsIgnoreCase("DELETE")) {
            return;
        }
        StringBuilder urlBuilder = new StringBuilder().append(AppGlobals.settings.baseUrl);
        // Removal queues REMOVE_STKVARHDR with varpromno and no lookup.
        String url = StringUtils2.buildUrl(AppGlobals.settings, urlBuilder, "V2/LOCAL-TERMINAL-PUT/REMOVE_STKVARHDR");
        RequestParams params = new RequestParams();
        params.put("co", request.company);
        params.put("branch", request.branch);
        params.put("varpromno", request.recordId);
        CloudApi.addDefaultParams(params);
        JSONObject jPayload = AppGlobals.settings.buildDbPayload();
        MqttMirror.enqueueMirror(request, url, params, jPayload.toString());
    }


    /**
     * Direct form for one cage item. It posts the item as master to SAVE_STKCAGEITEM/, and
     * RequestHandler.finish copies the result. Only upload actions are handled.
     */
    public final void processCageItem(SyncRequest request) {
        if (!needsUpload(request)) {
            return;
        }
        String co = request.company;
        String branch = request.branch;
        String cageCode = request.recordId;
        String date1 = request.itemCode;
        String itemCode = request.variantCode;
        // The cage item is keyed by company, branch, recordId, itemCode and variantCode of the
        // request.
        CageItem cage = stockDao.getSTKCageItem(co, branch, cageCode, date1, itemCode);
        if (cage == null) {
            request.resultMessage = "That record could not be found.";
            request.status = "2";
            return;
        }
        // The post and the trigger use AppGlobals.client's company and branch.
        String co2 = AppGlobals.client.street;
        String branch2 = AppGlobals.client.suburb;
        SparseArray<String> result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");
        try {
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
            } else {
                String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_STKCAGEITEM/";
                RequestParams params = new RequestParams();
                params.put("co", co2);
                params.put("branch", branch2);
                CloudApi.addDefaultParams(params);
                JSONObject jPayload = AppGlobals.settings.buildDbPayload();
                jPayload.put("master", JsonRecords.cageStockToJson(cage));
                JSONObject response = AppGlobals.settings.httpClient.postJson(url, params, jPayload.toString());
                if (response != null) {
                    if (!response.has("CODE")) {
                        result = AppGlobals.settings.parseErrorResponse(response);
                    } else if (response.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                        result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                        // The CAGEITM UPDATE trigger carries the cage code, stock code and link
                        // code.
                        AppGlobals.settings.postServerTrigger(co2, branch2, "CAGEITM", "UPDATE", "Update Cage Item", "", cage.cageCode, cage.stockCode, cage.linkCode, "", "");
                    } else {
                        if (!response.getString("MESSAGE").isEmpty()) {
                            result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                            result.put(2, "");
                        } else {
                            result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                        }
                    }
                } else {
                    result.put(0, "X-NULL");
                    result.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                    result.put(2, "");
                }
            }
        } catch (SSLException e) {
            ErrorLogger.putMessage(e, ErrorLogger.putCode(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");
        } catch (Throwable e) {
            ErrorLogger.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");
        }
        RequestHandler.finish(request, result, new Date());
    }


    /**
     * Queued form for one cage item, with the same lookup as processCageItem. A missing item gives
     * status "2".
     */
    public final void queueCageItem(SyncRequest request) throws JSONException {
        if (!needsUpload(request)) {
            return;
        }
        String co = request.company;
        String branch = request.branch;
        String cageCode = request.recordId;
        String date1 = request.itemCode;
        String itemCode = request.variantCode;
        CageItem cage = stockDao.getSTKCageItem(co, branch, cageCode, date1, itemCode);
        if (cage == null) {
            request.resultMessage = "That record could not be found.";
            request.status = "2";
            return;
        }
        // Goes through StringHelpers.concat rather than plain concatenation, like the other queue
        // paths.
        String url = StringHelpers.concat(AppGlobals.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/SAVE_STKCAGEITEM/", new StringBuilder());
        // co and branch come from AppGlobals.client, as in the direct form.
        RequestParams params = new RequestParams();
        params.put("co", AppGlobals.client.street);
        params.put("branch", AppGlobals.client.suburb);
        CloudApi.addDefaultParams(params);
        JSONObject jPayload = AppGlobals.settings.buildDbPayload();
        jPayload.put("master", JsonRecords.cageStockToJson(cage));
        MqttMirror.enqueueMirror(request, url, params, jPayload.toString());
    }


    /**
     * Direct form for a cage master with all its items. It posts the cage as master and the items
     * as lines to SAVE_STKCAGEMST/. Only upload actions are handled.
     */
    public final void processCageMaster(SyncRequest request) {
        if (!needsUpload(request)) {
            return;
        }
        String co = request.company;
        String branch = request.branch;
        String cageCode = request.recordId;
        Cage cage = stockDao.getSTKCageMst(co, branch, cageCode);
        if (cage == null) {
            request.resultMessage = "That record could not be found.";
            request.status = "2";
            return;
        }
        String co2 = request.company;
        String branch2 = request.branch;
        String cageCode2 = cage.cageCode;
        // Items are browsed by the request's company and branch and the cage code that was found,
        // with an empty HashMap as the last argument.
        ArrayList<CageItem> items = stockDao.browseCageItems(co2, branch2, cageCode2, new HashMap<>());
        String co3 = AppGlobals.client.street;
        String branch3 = AppGlobals.client.suburb;
        SparseArray<String> result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");
        try {
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
            } else {
                String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_STKCAGEMST/";
                RequestParams params = new RequestParams();
                params.put("co", co3);
                params.put("branch", branch3);
                // The cage code also goes out as the cagecode param.
                params.put("cagecode", cage.cageCode);
                CloudApi.addDefaultParams(params);
                JSONObject jPayload = AppGlobals.settings.buildDbPayload();
                jPayload.put("master", JsonRecords.cageToJson(cage));
                JSONArray jItems = new JSONArray();
                for (CageItem item : items) {
                    jItems.put(JsonRecords.cageStockToJson(item));
                }
                jPayload.put("lines", jItems);
                JSONObject response = AppGlobals.settings.httpClient.postJson(url, params, jPayload.toString());
                if (response != null) {
                    if (!response.has("CODE")) {
                        result = AppGlobals.settings.parseErrorResponse(response);
                    } else if (response.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                        result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                        // The CAGEMST UPDATE trigger carries only the cage code.
                        AppGlobals.settings.postServerTrigger(co3, branch3, "CAGEMST", "UPDATE", "Update Cage Master", "", cage.cageCode, "", "", "", "");
                    } else {
                        if (!response.getString("MESSAGE").isEmpty()) {
                            result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                            result.put(2, "");
                        } else {
                            result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                        }
                    }
                } else {
                    result.put(0, "X-NULL");
                    result.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                    result.put(2, "");
                }
            }
        } catch (SSLException e) {
            ErrorLogger.putMessage(e, ErrorLogger.putCode(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");
        } catch (Throwable e) {
            ErrorLogger.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");
        }
        RequestHandler.finish(request, result, new Date());
    }


    /**
     * Builds and queues one full SAVE_STKMASTER for item. The child lists are read with
     * req.reference and req.extra as stock and link code, not req.stockCode and req.linkCode.
     * Balances are skipped when mode is "N". sendStock calls it once per master.
     */
    public final void syncStockMaster(SyncRequest req, StockMaster item) throws JSONException {
        final Date now = new Date();
        // dateCreated and period come from the same instant and select the kit sales and daily
        // stats.
        final int dateCreated = AppUtils.toInt(AppGlobals.dayFormat.format(now));
        final int period = AppUtils.toInt(AppGlobals.yearMonthFormat.format(now));
        List<StockBalance> lstBalances = Collections.emptyList();

        // Any mode other than "N", an empty one included, reads balances.
        if (!req.mode.equalsIgnoreCase("N")) {
            lstBalances = stockDao.getStockBalances(req.company, req.branch, req.reference);

            if (lstBalances.isEmpty()) {
                lstBalances = new ArrayList<>();

                // With no stored balances, one balance from getStkBalance is added when
                // StockFamilyFilter with byte 1 passes for any entry of StockDatabase.statusCodes.
                if (Arrays.stream(StockDatabase.statusCodes)
                        .anyMatch(new StockFamilyFilter(item, (byte) 1)))
                    lstBalances.add(stockDao.getStkBalance(item.stockCode, item.company, item.branch, item.defaultWh));
            }
        }

        final List<FeeLine> lstDailySales = stockDao.searchSTKKitSales(period, dateCreated,
                req.company, req.branch, req.reference);
        final List<SerializableRecord> lstHistory = stockDao.searchDailyStats(period, dateCreated,
                req.company, req.branch, req.reference);
        final List<StockKitMaster> lstKitMaster = stockDao.searchSTKKitMaster(req.company, req.branch, req.reference);
        final List<StockPrice> lstPrices = stockDao.getStockPrices(req.company, req.branch, req.reference, req.extra);
        final List<SettingsSummary> lstBarcodes = stockDao.getBarcodes(req.company, req.branch, req.reference, req.extra);
        // Alternative codes are read with getAltCodes here, while saveStock uses getAltStockCodes.
        final List<AccountRecord> lstAltCodes = stockDao.getAltCodes(req.company, req.branch, req.reference, req.extra);
        final List<TicketDraft> lstSuppliers = stockDao.getAltSuppliers(req.company, req.branch, req.reference, req.extra);
        final List<AuditEntry> lstLogs = auditDb.getAuditLog(req.company, req.branch, "STK", "", "", req.reference, req.extra);

        final StringBuilder ignore = new StringBuilder();
        final String endpoint = StringHelpers.concat(AppGlobals.settings.baseUrl,
                "V2/LOCAL-TERMINAL-PUT/SAVE_STKMASTER/", ignore);
        final RequestParams params = new RequestParams();
        params.put("co", req.company);
        params.put("branch", req.branch);
        CloudApi.addDefaultParams(params);
        final JSONObject data = CloudApi.buildDbPayload();
        data.put("master", JsonRecords.stockItemToJson(item));

        // Sections are filled in a fixed chain: audits, prices, barcodes, altstockcodes,
        // altsuppliers, stkbalances, stkkitsales, stkdailystats, and finally stkkitmasters, the
        // only one stored with a plain put.
        final JSONArray audits = new JSONArray();

        for (AuditEntry value : lstLogs)
            audits.put(JsonRecords.auditLogToJson(value));

        // the array returned here collects the next section
        final JSONArray prices = StringUtils2.putArray(data, "audits", audits);

        for (StockPrice value : lstPrices)
            prices.put(JsonRecords.priceListToJson(value));

        final JSONArray barcodes = StringUtils2.putArray(data, "prices", prices);

        for (SettingsSummary value : lstBarcodes)
            barcodes.put(JsonRecords.barcodeToJson(value));

        final JSONArray altCodes = StringUtils2.putArray(data, "barcodes", barcodes);

        for (AccountRecord value : lstAltCodes)
            altCodes.put(JsonRecords.altCodeToJson(value));

        final JSONArray suppliers = StringUtils2.putArray(data, "altstockcodes", altCodes);

        for (TicketDraft value : lstSuppliers)
            suppliers.put(JsonRecords.supplierProductToJson(value));

        final JSONArray locations = StringUtils2.putArray(data, "altsuppliers", suppliers);

        for (StockBalance value : lstBalances)
            locations.put(JsonRecords.stockLocationToJson(value));

        final JSONArray dailySales = StringUtils2.putArray(data, "stkbalances", locations);

        for (FeeLine value : lstDailySales)
            dailySales.put(JsonRecords.stockDailySalesToJson(value));

        final JSONArray history = StringUtils2.putArray(data, "stkkitsales", dailySales);

        for (SerializableRecord value : lstHistory)
            history.put(JsonRecords.stockPeriodToJson(value));

        final JSONArray kitmaster = StringUtils2.putArray(data, "stkdailystats", history);

        for (StockKitMaster value : lstKitMaster)
            kitmaster.put(JsonRecords.kitComponentToJson(value));

        data.put("stkkitmasters", kitmaster);

        // The master is queued with the request, and no ID check is made.
        MqttMirror.enqueueMirror(req, endpoint, params, data.toString());
    }


    /**
     * Queued form for a cage master with its items. Only upload actions are handled.
     */
    public final void saveCageMaster(SyncRequest req) throws JSONException {
        if (!needsUpload(req))
            return;

        // The cage is found by the request's company, branch and recordNo.
        final Cage entry = stockDao.getSTKCageMst(req.company, req.branch, req.recordNo);

        // A missing record sets status "2" on req and queues nothing.
        if (entry == null) {
            req.resultMessage = "That record could not be found.";
            req.status = "2";
            return;
        }

        final List<CageItem> lstItems = stockDao.browseCageItems(req.company, req.branch,
                entry.cageCode, new HashMap<>());
        final StringBuilder ignore = new StringBuilder();
        final String endpoint = StringHelpers.concat(AppGlobals.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/SAVE_STKCAGEMST/", ignore);
        final RequestParams params = new RequestParams();
        // co and branch in the params come from AppGlobals.client, while the items were browsed
        // with the request's codes.
        params.put("co", AppGlobals.client.street);
        params.put("branch", AppGlobals.client.suburb);
        params.put("cagecode", entry.cageCode);
        CloudApi.addDefaultParams(params);
        final JSONObject data = CloudApi.buildDbPayload();
        data.put("master", JsonRecords.cageToJson(entry));

        {
            JSONArray items = new JSONArray();

            for (CageItem item : lstItems)
                items.put(JsonRecords.cageStockToJson(item));

            data.put("lines", items);
        }

        MqttMirror.enqueueMirror(req, endpoint, params, data.toString());
    }


    /**
     * Direct form for a combo promotion header. An upload posts the header and its price lines to
     * SAVE_STKCOMBOHDR/; removal posts REMOVE_STKCOMBOHDR. Both end in RequestHandler.finish, and
     * other actions return early.
     */
    public final void saveOrRemoveCombo(SyncRequest scheme) {
        SparseArray<String> sparseArray;

        if (needsUpload(scheme)) {
            // The header and its lines are read with the client's company and branch and recordNo.
            final ComboHeader combo = stockDao.getComboHeader(AppGlobals.client.street, AppGlobals.client.suburb, scheme.recordNo);

            // Returns before postResult. The caller sees only status "2" and the message on
            // scheme.
            if (combo == null) {
                scheme.resultMessage = "That record could not be found.";
                scheme.status = "2";
                return;
            }

            final List<ServiceDetails> lstCombos = stockDao.getPromoComboPrices(AppGlobals.client.street,
                    AppGlobals.client.suburb, scheme.recordNo);
            final String co = scheme.company;
            final String branch = scheme.branch;

            sparseArray = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
            sparseArray.put(2, "");

            try {
                if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                    final String URL_ROOT = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_STKCOMBOHDR/";
                    RequestParams parameters = new RequestParams();
                    parameters.put("co", co);
                    parameters.put("branch", branch);
                    // clear_lines is "Y" when the combo has price lines and "N" when it has none.
                    parameters.put("clear_lines", lstCombos.isEmpty() ? "N" : "Y");
                    CloudApi.addDefaultParams(parameters);
                    JSONObject comboJSON = CloudApi.buildDbPayload();
                    comboJSON.put("master", JsonRecords.comboToJson(combo));

                    {
                        JSONArray lines = new JSONArray();

                        for (ServiceDetails item : lstCombos)
                            lines.put(JsonRecords.comboLineToJson(item));

                        comboJSON.put("lines", lines);
                    }

                    JSONObject data = AppGlobals.settings.httpClient.postJson(URL_ROOT, parameters, comboJSON.toString());

                    if (data != null) {
                        if (data.has("CODE")) {
                            if (data.getString("CODE").equalsIgnoreCase("0")) {
                                sparseArray.put(0, JsonRecords.optStringIgnoreCase(data, "CODE"));
                                sparseArray.put(1, JsonRecords.optStringIgnoreCase(data, "MESSAGE"));
                                // The COMBOHDR UPDATE trigger carries the combo's code.
                                AppGlobals.settings.postServerTrigger(co, branch, "COMBOHDR", "UPDATE",
                                        "Update Combo Promotion", "", combo.code, "", "", "", "");
                            } else if (!data.getString("MESSAGE").isEmpty()) {
                                sparseArray.put(0, JsonRecords.optStringIgnoreCase(data, "CODE"));
                                sparseArray.put(1, JsonRecords.optStringIgnoreCase(data, "MESSAGE"));
                                sparseArray.put(2, "");
                            } else {
                                sparseArray.put(0, JsonRecords.optStringIgnoreCase(data, "CODE"));
                                sparseArray.put(1, "[CLOUD] No message was received from the server.");
                                sparseArray.put(2, "");
                            }
                        } else
                            sparseArray = CloudApi.parseErrorResponse(data);
                    } else {
                        sparseArray.put(0, "X-NULL");
                        sparseArray.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                        sparseArray.put(2, "");
                    }
                } else {
                    sparseArray.put(0, "X-APP");
                    sparseArray.put(1, "The app ID is missing.");
                    sparseArray.put(2, "");
                }
            } catch (SSLException e) {
                ErrorLogger.putMessage(e, ErrorLogger.putCode(sparseArray, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", sparseArray, 1);
                sparseArray.put(2, "");
            } catch (Throwable e) {
                ErrorLogger.putError(sparseArray, 0, "X-0013", e, 1);
                sparseArray.put(2, "");
            }
        } else {
            // DELETE is matched ignoring case here; any other action returns without a result.
            if (!scheme.action.equals("REMOVE") && !scheme.action.equalsIgnoreCase("DELETE"))
                return;

            final String co = scheme.company;
            final String branch = scheme.branch;
            final String comboHeaderNo = scheme.recordNo;

            sparseArray = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
            sparseArray.put(2, "");

            try {
                if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                    final String URL_ROOT = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/REMOVE_STKCOMBOHDR";
                    final RequestParams parameters = new RequestParams();
                    parameters.put("co", co);
                    parameters.put("branch", branch);
                    // combono carries recordNo unchanged.
                    parameters.put("combono", comboHeaderNo);
                    CloudApi.addDefaultParams(parameters);
                    final JSONObject comboJSON = CloudApi.buildDbPayload();
                    final JSONObject data = AppGlobals.settings.httpClient.postJson(URL_ROOT, parameters, comboJSON.toString());

                    if (data != null) {
                        if (data.has("CODE")) {
                            if (data.getString("CODE").equalsIgnoreCase("0")) {
                                sparseArray.put(0, JsonRecords.optStringIgnoreCase(data, "CODE"));
                                sparseArray.put(1, JsonRecords.optStringIgnoreCase(data, "MESSAGE"));
                                AppGlobals.settings.postServerTrigger(co, branch, "COMBOHDR", "DELETE",
                                        "Delete Record", "", comboHeaderNo, "", "", "", "");
                            } else if (!data.getString("MESSAGE").isEmpty()) {
                                sparseArray.put(0, JsonRecords.optStringIgnoreCase(data, "CODE"));
                                sparseArray.put(1, JsonRecords.optStringIgnoreCase(data, "MESSAGE"));
                                sparseArray.put(2, "");
                            } else {
                                sparseArray.put(0, JsonRecords.optStringIgnoreCase(data, "CODE"));
                                sparseArray.put(1, "[CLOUD] No message was received from the server.");
                                sparseArray.put(2, "");
                            }
                        } else
                            sparseArray = CloudApi.parseErrorResponse(data);
                    } else {
                        sparseArray.put(0, "X-NULL");
                        sparseArray.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                        sparseArray.put(2, "");
                    }
                } else {
                    sparseArray.put(0, "X-APP");
                    sparseArray.put(1, "The app ID is missing.");
                    sparseArray.put(2, "");
                }
            } catch (SSLException e) {
                ErrorLogger.putMessage(e, ErrorLogger.putCode(sparseArray, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", sparseArray, 1);
                sparseArray.put(2, "");
            } catch (Throwable e) {
                ErrorLogger.putError(sparseArray, 0, "X-0013", e, 1);
                sparseArray.put(2, "");
            }
        }

        // Every handled outcome reaches finish with the current time.
        RequestHandler.finish(scheme, sparseArray, new Date());
    }


    /**
     * Queued form for a combo header. It uses the request's company and branch in the params,
     * while the header and lines are read with the client's.
     */
    public final void saveComboMaster(SyncRequest req) throws JSONException {
        if (needsUpload(req)) {
            final ComboHeader entry = stockDao.getComboHeader(AppGlobals.client.street, AppGlobals.client.suburb, req.recordNo);

            if (entry == null) {
                req.resultMessage = "That record could not be found.";
                req.status = "2";
                return;
            }

            final List<ServiceDetails> lstCombos = stockDao.getPromoComboPrices(AppGlobals.client.street, AppGlobals.client.suburb, req.recordNo);
            final StringBuilder ignore = new StringBuilder();
            final String endpoint = StringHelpers.concat(AppGlobals.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/SAVE_STKCOMBOHDR/", ignore);
            final RequestParams params = new RequestParams();
            params.put("co", req.company);
            params.put("branch", req.branch);
            params.put("clear_lines", lstCombos.isEmpty() ? "N" : "Y");
            CloudApi.addDefaultParams(params);
            final JSONObject data = CloudApi.buildDbPayload();
            data.put("master", JsonRecords.comboToJson(entry));

            {
                JSONArray lines = new JSONArray();

                for (ServiceDetails item : lstCombos)
                    lines.put(JsonRecords.comboLineToJson(item));

                data.put("lines", lines);
            }

            MqttMirror.enqueueMirror(req, endpoint, params, data.toString());
            return;
        } else if (!req.action.equals("REMOVE") && !req.action.equalsIgnoreCase("DELETE"))
            return;

        // Removal queues REMOVE_STKCOMBOHDR with combono and no lookup.
        final StringBuilder ignore = new StringBuilder().append(AppGlobals.settings.baseUrl);
        final String endpoint = StringUtils2.buildUrl(AppGlobals.settings, ignore, "V2/LOCAL-TERMINAL-PUT/REMOVE_STKCOMBOHDR");
        final RequestParams params = new RequestParams();
        params.put("co", req.company);
        params.put("branch", req.branch);
        params.put("combono", req.recordNo);
        CloudApi.addDefaultParams(params);
        final JSONObject data = CloudApi.buildDbPayload();

        MqttMirror.enqueueMirror(req, endpoint, params, data.toString());
    }


    /**
     * Direct form for a contract price header and its rules. An upload posts them to
     * SAVE_STKCPRHDR/; removal posts REMOVE_STKCPRHDR. Both end in RequestHandler.finish.
     */
    public final void saveCprMaster(SyncRequest scheme) {
        SparseArray<String> sparseArray;

        if (needsUpload(scheme)) {
            // The header and its rules are read with the client's company and branch and recordNo.
            final SettingsRecord2 cpr = stockDao.getSTKCPRHDR(AppGlobals.client.street, AppGlobals.client.suburb, scheme.recordNo);

            if (cpr == null) {
                scheme.resultMessage = "That record could not be found.";
                scheme.status = "2";
                return;
            }

            final List<ContractPrice> lstInvoices = stockDao.getPromoContracts(AppGlobals.client.street, AppGlobals.client.suburb, scheme.recordNo);
            final String co = scheme.company;
            final String branch = scheme.branch;

            sparseArray = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
            sparseArray.put(2, "");

            try {
                if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                    final String URL_ROOT = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_STKCPRHDR/";
                    RequestParams parameters = new RequestParams();
                    parameters.put("co", co);
                    parameters.put("branch", branch);
                    // clear_lines is "Y" when there are rules and "N" when there are none.
                    parameters.put("clear_lines", lstInvoices.isEmpty() ? "N" : "Y");
                    CloudApi.addDefaultParams(parameters);
                    JSONObject comboJSON = CloudApi.buildDbPayload();
                    comboJSON.put("master", JsonRecords.priceProfileToJson(cpr));

                    {
                        JSONArray lines = new JSONArray();

                        for (ContractPrice item : lstInvoices)
                            lines.put(JsonRecords.priceRuleToJson(item));

                        comboJSON.put("lines", lines);
                    }

                    JSONObject data = AppGlobals.settings.httpClient.postJson(URL_ROOT, parameters, comboJSON.toString());

                    if (data != null) {
                        if (data.has("CODE")) {
                            if (data.getString("CODE").equalsIgnoreCase("0")) {
                                sparseArray.put(0, JsonRecords.optStringIgnoreCase(data, "CODE"));
                                sparseArray.put(1, JsonRecords.optStringIgnoreCase(data, "MESSAGE"));
                                // The CPRHDR UPDATE trigger carries the header's type field.
                                AppGlobals.settings.postServerTrigger(co, branch, "CPRHDR", "UPDATE",
                                        "Update CPR Promotion", "", cpr.type, "", "", "", "");
                            } else if (!data.getString("MESSAGE").isEmpty()) {
                                sparseArray.put(0, JsonRecords.optStringIgnoreCase(data, "CODE"));
                                sparseArray.put(1, JsonRecords.optStringIgnoreCase(data, "MESSAGE"));
                                sparseArray.put(2, "");
                            } else {
                                sparseArray.put(0, JsonRecords.optStringIgnoreCase(data, "CODE"));
                                sparseArray.put(1, "[CLOUD] No message was received from the server.");
                                sparseArray.put(2, "");
                            }
                        } else
                            sparseArray = CloudApi.parseErrorResponse(data);
                    } else {
                        sparseArray.put(0, "X-NULL");
                        sparseArray.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                        sparseArray.put(2, "");
                    }
                } else {
                    sparseArray.put(0, "X-APP");
                    sparseArray.put(1, "The app ID is missing.");
                    sparseArray.put(2, "");
                }
            } catch (SSLException e) {
                ErrorLogger.putMessage(e, ErrorLogger.putCode(sparseArray, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", sparseArray, 1);
                sparseArray.put(2, "");
            } catch (Throwable e) {
                ErrorLogger.putError(sparseArray, 0, "X-0013", e, 1);
                sparseArray.put(2, "");
            }
        } else {
            if (!scheme.action.equals("REMOVE") && !scheme.action.equalsIgnoreCase("DELETE"))
                return;

            final String co = scheme.company;
            final String branch = scheme.branch;
            final String cprNo = scheme.recordNo;

            sparseArray = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
            sparseArray.put(2, "");

            try {
                if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                    final String URL_ROOT = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/REMOVE_STKCPRHDR";
                    final RequestParams parameters = new RequestParams();
                    parameters.put("co", co);
                    parameters.put("branch", branch);
                    // cprno carries recordNo unchanged.
                    parameters.put("cprno", cprNo);
                    CloudApi.addDefaultParams(parameters);
                    final JSONObject comboJSON = CloudApi.buildDbPayload();
                    final JSONObject data = AppGlobals.settings.httpClient.postJson(URL_ROOT, parameters, comboJSON.toString());

                    if (data != null) {
                        if (data.has("CODE")) {
                            if (data.getString("CODE").equalsIgnoreCase("0")) {
                                sparseArray.put(0, JsonRecords.optStringIgnoreCase(data, "CODE"));
                                sparseArray.put(1, JsonRecords.optStringIgnoreCase(data, "MESSAGE"));
                                AppGlobals.settings.postServerTrigger(co, branch, "CPRHDR", "DELETE",
                                        "Delete Record", "", cprNo, "", "", "", "");
                            } else if (!data.getString("MESSAGE").isEmpty()) {
                                sparseArray.put(0, JsonRecords.optStringIgnoreCase(data, "CODE"));
                                sparseArray.put(1, JsonRecords.optStringIgnoreCase(data, "MESSAGE"));
                                sparseArray.put(2, "");
                            } else {
                                sparseArray.put(0, JsonRecords.optStringIgnoreCase(data, "CODE"));
                                sparseArray.put(1, "[CLOUD] No message was received from the server.");
                                sparseArray.put(2, "");
                            }
                        } else
                            sparseArray = CloudApi.parseErrorResponse(data);
                    } else {
                        sparseArray.put(0, "X-NULL");
                        sparseArray.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                        sparseArray.put(2, "");
                    }
                } else {
                    sparseArray.put(0, "X-APP");
                    sparseArray.put(1, "The app ID is missing.");
                    sparseArray.put(2, "");
                }
            } catch (SSLException e) {
                ErrorLogger.putMessage(e, ErrorLogger.putCode(sparseArray, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", sparseArray, 1);
                sparseArray.put(2, "");
            } catch (Throwable e) {
                ErrorLogger.putError(sparseArray, 0, "X-0013", e, 1);
                sparseArray.put(2, "");
            }
        }

        RequestHandler.finish(scheme, sparseArray, new Date());
    }


    /**
     * Queued form for a contract price header. It reads the header and rules by req.cprNo, where
     * saveCprMaster uses recordNo.
     */
    public final void pushCprHeader(SyncRequest req) throws JSONException {
        if (needsUpload(req)) {
            SettingsRecord2 master = this.stockDao.getSTKCPRHDR(AppGlobals.client.street, AppGlobals.client.suburb, req.cprNo);

            if (master == null) {
                req.resultMessage = "That record could not be found.";
                req.status = "2";
                return;
            }
            ArrayList<ContractPrice> rules = this.stockDao.getPromoContracts(AppGlobals.client.street, AppGlobals.client.suburb, req.cprNo);
            StringBuilder endpointBuilder = new StringBuilder();
            String endpoint = StringHelpers.concat(AppGlobals.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/SAVE_STKCPRHDR/", endpointBuilder);

            RequestParams baseParams = new RequestParams();
            baseParams.put("co", req.company);
            baseParams.put("branch", req.branch);
            baseParams.put("clear_lines", rules.isEmpty() ? "N" : "Y");
            CloudApi.addDefaultParams(baseParams);

            JSONObject body = CloudApi.buildDbPayload();
            body.put("master", JsonRecords.priceProfileToJson(master));
            JSONArray linesArray = new JSONArray();
            for (ContractPrice rule : rules) {
                linesArray.put(JsonRecords.priceRuleToJson(rule));
            }
            body.put("lines", linesArray);

            // Queued without an ID check.
            MqttMirror.enqueueMirror(req, endpoint, baseParams, body.toString());
            return;
        }
        if (!req.action.equals("REMOVE") && !req.action.equalsIgnoreCase("DELETE")) {
            return;
        }
        StringBuilder endpointBuilder2 = new StringBuilder();
        endpointBuilder2.append(AppGlobals.settings.baseUrl);
        // Removal queues REMOVE_STKCPRHDR with the cprNo param.
        String endpoint = StringUtils2.buildUrl(AppGlobals.settings, endpointBuilder2, "V2/LOCAL-TERMINAL-PUT/REMOVE_STKCPRHDR");
        RequestParams baseParams = new RequestParams();
        baseParams.put("co", req.company);
        baseParams.put("branch", req.branch);
        baseParams.put("cprno", req.cprNo);
        CloudApi.addDefaultParams(baseParams);

        MqttMirror.enqueueMirror(req, endpoint, baseParams, CloudApi.buildDbPayload().toString());
    }


    /**
     * Inserts a local STKMST UPDATE trigger for every stock master row of the request's company
     * and branch whose STOCKTYPE is not 'P'. The rows are read directly from the stock database's
     * SQLite handle; nothing is posted here.
     */
    public final void generateUpdateTriggers(SyncRequest req) {
        HubDatabase recorder = this.auditDb;
        String entityCo = req.company;
        String entityBranch = req.branch;
        SQLiteDatabase db = this.stockDao.database;
        try {
            // Company and branch are embedded in the SQL through AppUtils.quote rather than bound
            // as query arguments; rawQuery gets null for its selection arguments.
            String where = " WHERE  T0.CO=" + AppUtils.quote(entityCo) + " AND T0.BRANCH=" + AppUtils.quote(entityBranch)
                    + "   AND T0.STOCKTYPE<>'P' ";
            // Rows are read in company, branch, stock code, link code and description order, so
            // the triggers are inserted in that order.
            StringBuilder stmt = new StringBuilder(" SELECT T0.STOCKCODE ,T0.LINKCODE  FROM STKMaster T0  ")
                    .append(where)
                    .append(" ORDER BY T0.CO ASC ,T0.BRANCH ASC ,T0.STOCKCODE ASC ,T0.LINKCODE ASC,T0.DESCRIPTION1 ASC ");
            // A null or closed database skips the query silently; nothing is written and nothing
            // is logged.
            if (db != null && db.isOpen()) {
                Cursor cur = db.rawQuery(stmt.toString(), null);
                // On an empty result the cursor is already after its last row, so the loop body
                // never runs.
                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    String stk = AppUtils.readString(cur, "STOCKCODE");
                    String lnk = AppUtils.readString(cur, "LINKCODE");
                    // Each trigger carries the row's stock code and link code.
                    recorder.insertTrigger(entityCo, entityBranch, "STKMST", "UPDATE", "", "", stk, lnk, "", "", "");
                    cur.moveToNext();
                }
                cur.close();
            }
        } catch (Exception ex) {
            // Any SQLite error is logged, and the remaining rows are not processed; triggers
            // inserted before the error stay.
            ErrorLogger.logError("[GenerateUpdateTrigger]::", "SQL LITE ER", ex);
        }
    }


    /**
     * Routes a server-side trigger by its task to the matching sync or save method. Any
     * exception, including one from a null task, is logged and swallowed, so the request's
     * error fields are left as the callee set them. Boolean results from the stock-take methods
     * are discarded.
     */
    public final void handleStockTrigger(SyncRequest req) {
        try {
            final String strTriggerType = req.task;
            switch (strTriggerType) {
                case "STKCOUNT":
                    // STKCOUNT on this path posts the whole stock take at once through
                    // buildStockTakeReport.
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
                    // STKFAM goes to the same pull in both routers, so it always runs
                    // synchronously.
                    syncStockRecord(req);
                    break;
                case "STKGRV":
                    processGrv(req);
                    break;
                case "STKKIT":
                    handleKitMaster(req);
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
                    // FORCEUPD runs the same local trigger generation in both routers.
                    generateUpdateTriggers(req);
                    break;
                case "NEWSTKMST":
                    // NEWSTKMST posts NEW_STKMASTER at once here.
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
     * Routes an MQTT trigger by its task. Exceptions are logged and swallowed in the same
     * way as in handleStockTrigger.
     */
    public final void handleStockMqttTrigger(SyncRequest req) {
        try {
            final String strTriggerType = req.task;
            switch (strTriggerType) {
                case "STKCOUNT":
                    // STKCOUNT on this path queues the whole stock take through
                    // syncStockTakeSummary.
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
                    // STKCNTPAGE is served by the queued page form, syncStockTakeCounts.
                    syncStockTakeCounts(req);
                    break;
                case "FORCEUPD":
                    generateUpdateTriggers(req);
                    break;
                case "NEWSTKMST":
                    // NEWSTKMST on this path queues NEW_STKMASTER through syncStock.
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
     * Direct form for a new stock master. It sends the master with audits, prices, barcodes,
     * alternative codes, balances, kit sales, daily stats, kit masters and, unless includeStock is
     * "N", its stock transactions to NEW_STKMASTER/ with the import_family param. Removal goes
     * through TaggedValueHandler.removeQuickScan.
     */
    public final void pushNewStockMaster(SyncRequest req) {
        if (needsUpload(req)) {
            Date today = new Date();
            int dateCode = AppUtils.toInt(AppGlobals.dayFormat.format(today));
            int yearCode = AppUtils.toInt(AppGlobals.yearMonthFormat.format(today));
            StockMaster master = this.stockDao.getMasterByStockAndLink(req.company, req.branch, req.stockCode, req.linkCode);

            // A missing master gives status "2" before anything is read or sent.
            if (master == null) {
                req.resultMessage = "That record could not be found.";
                req.status = "2";
                return;
            }
            // Transactions and balances stay empty lists when includeStock is "N".
            List<StockTxan> locTxans = Collections.EMPTY_LIST;
            List<StockBalance> balances = Collections.EMPTY_LIST;
            ArrayList<AuditEntry> audits = this.auditDb.getAuditLog(req.company, req.branch, "STK", "", "", req.stockCode, req.linkCode);
            if (!req.includeStock.equalsIgnoreCase("N")) {
                locTxans = this.stockDao.searchSTKTxan(req.company, req.branch, req.stockCode, req.linkCode);
                ArrayList<StockBalance> docs = this.stockDao.getStockBalances(req.company, req.branch, req.stockCode);
                if (docs.isEmpty()) {
                    docs = new ArrayList<>();
                    // The fallback balance uses StockFamilyFilter with byte 4 and getStkBalance
                    // with the master's code, branch, stock code and warehouse fields.
                    if (Arrays.stream(StockDatabase.statusCodes).anyMatch(new StockFamilyFilter(master, (byte) 4))) {
                        docs.add(this.stockDao.getStkBalance(master.code, master.branch, master.stockCode, master.warehouse));
                    }
                }
                balances = docs;
            }
            ArrayList<FeeLine> kitSales = this.stockDao.searchSTKKitSales(yearCode, dateCode, req.company, req.branch, req.stockCode);
            ArrayList<SerializableRecord> kitDailySales = this.stockDao.searchDailyStats(yearCode, dateCode, req.company, req.branch, req.stockCode);
            ArrayList<StockKitMaster> kitMaster = this.stockDao.searchSTKKitMaster(req.company, req.branch, req.stockCode);
            ArrayList<StockPrice> prices = this.stockDao.getStockPrices(req.company, req.branch, req.stockCode, req.linkCode);
            ArrayList<SettingsSummary> barcodes = this.stockDao.getBarcodes(req.company, req.branch, req.stockCode, req.linkCode);
            ArrayList<AccountRecord> altCodes = this.stockDao.getAltStockCodes(req.company, req.branch, req.stockCode, req.linkCode);
            // refreshStockData runs after every child list has been read and before the post.
            this.stockDao.refreshStockData(req.company, req.branch, req.stockCode, req.linkCode);
            String company = req.company;
            String branch = req.branch;
            String importFamily = req.importFamily;
            SparseArray returnedJson = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
            returnedJson.put(2, "");
            try {
                if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                    String destinationUrl = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/NEW_STKMASTER/";
                    RequestParams params = new RequestParams();
                    params.put("co", company);
                    params.put("branch", branch);
                    // import_family carries the request's importFamily unchanged.
                    params.put("import_family", importFamily);
                    CloudApi.addDefaultParams(params);
                    JSONObject body = CloudApi.buildDbPayload();
                    body.put("master", JsonRecords.stockItemToJson(master));
                    JSONArray auditsJson = new JSONArray();
                    for (AuditEntry audit : audits) {
                        auditsJson.put(JsonRecords.auditLogToJson(audit));
                    }
                    body.put("audits", auditsJson);
                    JSONArray pricesJson = new JSONArray();
                    for (StockPrice price : prices) {
                        pricesJson.put(JsonRecords.priceListToJson(price));
                    }
                    body.put("prices", pricesJson);
                    JSONArray barcodesJson = new JSONArray();
                    for (SettingsSummary barcode : barcodes) {
                        barcodesJson.put(JsonRecords.barcodeToJson(barcode));
                    }
                    body.put("barcodes", barcodesJson);
                    JSONArray altCodesJson = new JSONArray();
                    for (AccountRecord altCode : altCodes) {
                        altCodesJson.put(JsonRecords.altCodeToJson(altCode));
                    }
                    body.put("altstockcodes", altCodesJson);
                    JSONArray balancesJson = new JSONArray();
                    for (StockBalance balance : balances) {
                        balancesJson.put(JsonRecords.stockLocationToJson(balance));
                    }
                    body.put("stkbalances", balancesJson);
                    JSONArray kitSalesJson = new JSONArray();
                    for (FeeLine kitSale : kitSales) {
                        kitSalesJson.put(JsonRecords.stockDailySalesToJson(kitSale));
                    }
                    body.put("stkkitsales", kitSalesJson);
                    JSONArray dailyStatsJson = new JSONArray();
                    for (SerializableRecord period : kitDailySales) {
                        dailyStatsJson.put(JsonRecords.stockPeriodToJson(period));
                    }
                    body.put("stkdailystats", dailyStatsJson);
                    JSONArray kitMastersJson = new JSONArray();
                    for (StockKitMaster kitMaster1 : kitMaster) {
                        kitMastersJson.put(JsonRecords.kitComponentToJson(kitMaster1));
                    }
                    body.put("stkkitmasters", kitMastersJson);
                    JSONArray txansJson = new JSONArray();
                    for (StockTxan txan : locTxans) {
                        txansJson.put(JsonRecords.stockBalanceToJson(txan));
                    }
                    body.put("stktxans", txansJson);
                    JSONObject response = AppGlobals.settings.httpClient.postJson(destinationUrl, params, body.toString());
                    if (response != null) {
                        if (response.has("CODE")) {
                            if (response.getString("CODE").equalsIgnoreCase("0")) {
                                returnedJson.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                                returnedJson.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                                // The STKMST UPDATE trigger carries the master's stock and link
                                // codes.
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
                ErrorLogger.putMessage(ex, ErrorLogger.putCode(returnedJson, 0, "X-SSL"),
                        "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", returnedJson, 1);
                returnedJson.put(2, "");
            } catch (Throwable th) {
                ErrorLogger.putError(returnedJson, 0, "X-0013", th, 1);
                returnedJson.put(2, "");
            }
            // recordResult uses the time captured at the start of the upload.
            RequestHandler.recordResult(req, returnedJson, today);
            if (AppUtils.getString(returnedJson, 0).equalsIgnoreCase("0")) {
                for (AuditEntry audit : audits) {
                    this.auditDb.updateAudit(audit);
                }
            }
            // The STKFAM trigger for the stock code is inserted on every upload outcome, X-APP and
            // X-NULL included.
            this.auditDb.insertTrigger(req.company, req.branch, "STKFAM", "UPDATE", "", "", req.stockCode, "", "", "", "");
            return;
        }
        if (req.action.equals("REMOVE") || req.action.equals("DELETE")) {
            ArrayList<AuditEntry> audits = this.auditDb.getAuditLog(req.company, req.branch, "STK", "", "", req.stockCode, req.linkCode);
            // Removal passes menuName as the menu argument of removeQuickScan.
            SparseArray errorJson = TaggedValueHandler.removeQuickScan(req.company, req.branch, req.menuName, req.stockCode, req.linkCode, audits);
            RequestHandler.recordResult(req, errorJson, new Date());
            if (AppUtils.getString(errorJson, 0).equalsIgnoreCase("0")) {
                for (AuditEntry audit : audits) {
                    this.auditDb.updateAudit(audit);
                }
            }
        }
    }


    /**
     * Queued form of pushNewStockMaster. It builds the same sections with the putArray chain,
     * queues them to NEW_STKMASTER/, and logs an STKFAM sync event right away. Removal queues
     * REMOVE_STKQUICKSCAN/.
     */
    public final void syncStock(SyncRequest trigger) throws JSONException {
        if (needsUpload(trigger)) {
            Date d = new Date();
            int yyyyMMdd = AppUtils.toInt(AppGlobals.dayFormat.format(d));
            int yyyyMM = AppUtils.toInt(AppGlobals.yearMonthFormat.format(d));
            String companyCode = trigger.company;
            String branchCode = trigger.branch;
            String stockCode = trigger.stockCode;
            String linkCode = trigger.linkCode;
            StockDatabase stockDao = this.stockDao;
            StockMaster master = stockDao.getMasterByStockAndLink(companyCode, branchCode, stockCode, linkCode);
            if (master == null) {
                trigger.resultMessage = "That record could not be found.";
                trigger.status = "2";
                return;
            }

            List<StockBalance> balances = Collections.emptyList();
            ArrayList<AuditEntry> audits = auditDb.getAuditLog(trigger.company, trigger.branch, "STK", "", "",
                    trigger.stockCode, trigger.linkCode);

            List<StockTxan> txans;
            if (!trigger.includeStock.equalsIgnoreCase("N")) {
                txans = stockDao.searchSTKTxan(trigger.company, trigger.branch, trigger.stockCode, trigger.linkCode);
                ArrayList<StockBalance> stockDetails = stockDao.getStockBalances(trigger.company, trigger.branch,
                        trigger.stockCode);
                if (stockDetails.isEmpty()) {
                    stockDetails = new ArrayList<>();
                    // The fallback balance uses StockFamilyFilter with byte 0 and getStkBalance
                    // with company, branch, stock code and link code.
                    if (Arrays.stream(StockDatabase.statusCodes).anyMatch(new StockFamilyFilter(master, (byte) 0))) {
                        stockDetails.add(stockDao.getStkBalance(master.company, master.branch, master.stockCode,
                                master.linkCode));
                    }
                }
                balances = stockDetails;
            } else {
                txans = Collections.emptyList();
            }

            ArrayList<FeeLine> stkKitSales = this.stockDao.searchSTKKitSales(yyyyMM, yyyyMMdd, trigger.company,
                    trigger.branch, trigger.stockCode);
            ArrayList<SerializableRecord> stkDailyStats = this.stockDao.searchDailyStats(yyyyMM, yyyyMMdd, trigger.company,
                    trigger.branch, trigger.stockCode);
            ArrayList<StockKitMaster> stkKitMaster = stockDao.searchSTKKitMaster(trigger.company, trigger.branch,
                    trigger.stockCode);
            ArrayList<StockPrice> prices = stockDao.getStockPrices(trigger.company, trigger.branch,
                    trigger.stockCode, trigger.linkCode);
            ArrayList<SettingsSummary> barcodes = stockDao.getBarcodes(trigger.company, trigger.branch,
                    trigger.stockCode, trigger.linkCode);
            ArrayList<AccountRecord> altStockCodes = stockDao.getAltCodes(trigger.company, trigger.branch,
                    trigger.stockCode, trigger.linkCode);
            // refreshStockTxans runs after the child lists are read and before the body is built.
            stockDao.refreshStockTxans(trigger.company, trigger.branch, trigger.stockCode, trigger.linkCode);
            StringBuilder builder = new StringBuilder();
            String finalUrl = StringHelpers.concat(AppGlobals.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/NEW_STKMASTER/", builder);
            RequestParams rParams = new RequestParams();
            rParams.put("co", trigger.company);
            rParams.put("branch", trigger.branch);
            rParams.put("import_family", trigger.importFamily);
            // The shared params are added with fillDefaultParams on this path.
            CloudApi.fillDefaultParams(rParams);
            JSONObject dbPayload = CloudApi.buildDbPayload();
            dbPayload.put("master", JsonRecords.stockItemToJson(master));

            // Each section is filled, stored under its key, and the next section's array is taken from appendArray.
            JSONArray auditArray = new JSONArray();
            // The chain runs audits, prices, barcodes, altstockcodes, stkbalances, stkkitsales,
            // stkdailystats, stkkitmasters, and finally stktxans, which is stored with a plain
            // put.
            for (AuditEntry audit : audits) {
                auditArray.put(JsonRecords.auditLogToJson(audit));
            }
            JSONArray priceArray = StringUtils2.putArray(dbPayload, "audits", auditArray);
            for (StockPrice price : prices) {
                priceArray.put(JsonRecords.priceListToJson(price));
            }
            JSONArray barcodeArray = StringUtils2.putArray(dbPayload, "prices", priceArray);
            for (SettingsSummary altBarcode : barcodes) {
                barcodeArray.put(JsonRecords.barcodeToJson(altBarcode));
            }
            JSONArray altCodeArray = StringUtils2.putArray(dbPayload, "barcodes", barcodeArray);
            for (AccountRecord altStockCode : altStockCodes) {
                altCodeArray.put(JsonRecords.altCodeToJson(altStockCode));
            }
            JSONArray balanceArray = StringUtils2.putArray(dbPayload, "altstockcodes", altCodeArray);
            for (StockBalance balance : balances) {
                balanceArray.put(JsonRecords.stockLocationToJson(balance));
            }
            JSONArray kitSalesArray = StringUtils2.putArray(dbPayload, "stkbalances", balanceArray);
            for (FeeLine kitSales : stkKitSales) {
                kitSalesArray.put(JsonRecords.stockDailySalesToJson(kitSales));
            }
            JSONArray dailyStatsArray = StringUtils2.putArray(dbPayload, "stkkitsales", kitSalesArray);
            for (SerializableRecord dailyStats : stkDailyStats) {
                dailyStatsArray.put(JsonRecords.stockPeriodToJson(dailyStats));
            }
            JSONArray kitMasterArray = StringUtils2.putArray(dbPayload, "stkdailystats", dailyStatsArray);
            for (StockKitMaster kitMaster : stkKitMaster) {
                kitMasterArray.put(JsonRecords.kitComponentToJson(kitMaster));
            }
            JSONArray txanArray = StringUtils2.putArray(dbPayload, "stkkitmasters", kitMasterArray);
            for (StockTxan txan : txans) {
                txanArray.put(JsonRecords.stockBalanceToJson(txan));
            }
            dbPayload.put("stktxans", txanArray);
            MqttMirror.enqueueMirror(trigger, finalUrl, rParams, dbPayload.toString());
            // logSyncEvent records the STKFAM UPDATE entry as soon as the request is queued,
            // before any reply exists.
            auditDb.logSyncEvent(trigger.company, trigger.branch, "STKFAM", "UPDATE", "", "", trigger.stockCode,
                    "", "", "", "");
            return;
        }
        if (!trigger.action.equals("REMOVE") && !trigger.action.equals("DELETE")) {
            return;
        }
        ArrayList<AuditEntry> logs = auditDb.getAuditLog(trigger.company, trigger.branch, "STK", "", "",
                trigger.stockCode, trigger.linkCode);
        StringBuilder builder = new StringBuilder();
        // Removal queues REMOVE_STKQUICKSCAN/ with the menu code, the same endpoint
        // syncQuickScanRecord uses for removal.
        String finalURL = StringHelpers.concat(AppGlobals.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/REMOVE_STKQUICKSCAN/", builder);
        RequestParams defaultParams = new RequestParams();
        defaultParams.put("menucode", trigger.menuCode);
        defaultParams.put("stockcode", trigger.stockCode);
        defaultParams.put("linkcode", trigger.linkCode);
        defaultParams.put("co", trigger.company);
        defaultParams.put("branch", trigger.branch);
        CloudApi.fillDefaultParams(defaultParams);
        JSONObject dbPayload = CloudApi.buildDbPayload();
        JSONArray jsonLogs = new JSONArray();
        for (AuditEntry log : logs) {
            jsonLogs.put(JsonRecords.auditLogToJson(log));
        }
        dbPayload.put("audits", jsonLogs);
        MqttMirror.enqueueMirror(trigger, finalURL, defaultParams, dbPayload.toString());
    }


    /**
     * Direct form for a purchase order: posts the header as master and its lines to SAVE_PURORD,
     * and finish copies the result. Only UPLOAD and UPDATE are handled; other actions return at
     * once.
     */
    public final void uploadPurchaseOrderSync(SyncRequest trigger) {
        if (!trigger.action.equals("UPLOAD") && !trigger.action.equals("UPDATE")) {
            return;
        }
        String compCode = trigger.company;
        String branch = trigger.branch;
        // docNo is parsed to an int for the header lookup by number, company and branch.
        int docNumber = AppUtils.toInt(trigger.docNo);
        DocumentDb barcodeDao = barcodeSource;
        PurchaseOrder po = barcodeDao.getPurchaseOrderHeader(docNumber, compCode, branch);
        // A missing header, or a docNo of 0 or less, falls through to "Document Not Found" with
        // status "2".
        if (po != null) {
            int poId = po.docNo;
            if (poId > 0) {
                // The lines are read with the header's own number, company code and branch code.
                ArrayList<DocumentLine> details = barcodeDao.getPurchaseOrderDetails(poId, po.companyCode, po.branchCode);
                SparseArray statusArray = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
                statusArray.put(2, "");
                try {
                    if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                        String postUrl = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_PURORD";
                        RequestParams defaultParams = new RequestParams();
                        defaultParams.put("co", po.companyCode);
                        defaultParams.put("branch", po.branchCode);
                        CloudApi.fillDefaultParams(defaultParams);
                        JSONObject dbPayload = CloudApi.buildDbPayload();
                        dbPayload.put("master", JsonRecords.purchaseOrderToJson(po));
                        JSONArray detailsArray = new JSONArray();
                        for (DocumentLine line : details) {
                            detailsArray.put(JsonRecords.purchaseLineToJson(line));
                        }
                        dbPayload.put("lines", detailsArray);
                        JSONObject transportResponse = AppGlobals.settings.httpClient.postJson(postUrl, defaultParams,
                                dbPayload.toString());
                        if (transportResponse != null) {
                            if (transportResponse.has("CODE")) {
                                if (transportResponse.getString("CODE").equalsIgnoreCase("0")) {
                                    statusArray.put(0, JsonRecords.optStringIgnoreCase(transportResponse, "CODE"));
                                    statusArray.put(1, JsonRecords.optStringIgnoreCase(transportResponse, "MESSAGE"));
                                    // The PURORD UPDATE trigger carries the order number as text.
                                    AppGlobals.settings.postServerTrigger(po.companyCode, po.branchCode, "PURORD", "UPDATE",
                                            "Update Purchasing Order", "", String.valueOf(po.docNo), "", "", "", "");
                                } else if (!transportResponse.getString("MESSAGE").isEmpty()) {
                                    statusArray.put(0, JsonRecords.optStringIgnoreCase(transportResponse, "CODE"));
                                    statusArray.put(1, JsonRecords.optStringIgnoreCase(transportResponse, "MESSAGE"));
                                    statusArray.put(2, "");
                                } else {
                                    statusArray.put(0, JsonRecords.optStringIgnoreCase(transportResponse, "CODE"));
                                    statusArray.put(1, "[CLOUD] No message was received from the server.");
                                    statusArray.put(2, "");
                                }
                            } else {
                                statusArray = CloudApi.parseErrorResponse(transportResponse);
                            }
                        } else {
                            statusArray.put(0, "X-NULL");
                            statusArray.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl
                                    + "V2/)!!" + AppGlobals.settings.buffer);
                            statusArray.put(2, "");
                        }
                    } else {
                        statusArray.put(0, "X-APP");
                        statusArray.put(1, "The app ID is missing.");
                        statusArray.put(2, "");
                    }
                } catch (SSLException bug) {
                    ErrorLogger.putMessage(bug, ErrorLogger.putCode(statusArray, 0, "X-SSL"),
                            "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", statusArray, 1);
                    statusArray.put(2, "");
                } catch (Throwable error) {
                    ErrorLogger.putError(statusArray, 0, "X-0013", error, 1);
                    statusArray.put(2, "");
                }
                // The return keeps the "Document Not Found" lines below from overwriting the
                // result.
                RequestHandler.finish(trigger, statusArray, new Date());
                return;
            }
        }
        trigger.resultMessage = "Document Not Found";
        trigger.status = "2";
    }


    /**
     * Queued form of uploadPurchaseOrderSync, with the same lookups and the same not-found rule.
     */
    public final void uploadPurchaseOrder(SyncRequest trigger) throws JSONException {
        if (!trigger.action.equals("UPLOAD") && !trigger.action.equals("UPDATE")) {
            return;
        }
        String coCode = trigger.company;
        String branch = trigger.branch;
        int poNumber = AppUtils.toInt(trigger.docNo);
        DocumentDb barcodeSource = this.barcodeSource;
        PurchaseOrder purchaseOrder = barcodeSource.getPurchaseOrderHeader(poNumber, coCode, branch);
        if (purchaseOrder != null) {
            int poId = purchaseOrder.docNo;
            if (poId > 0) {
                ArrayList<DocumentLine> documentLines = barcodeSource.getPurchaseOrderDetails(poId, purchaseOrder.companyCode,
                        purchaseOrder.branchCode);
                StringBuilder sb = new StringBuilder().append(AppGlobals.settings.baseUrl);
                String postUrl = StringUtils2.buildUrl(AppGlobals.settings, sb, "V2/LOCAL-TERMINAL-PUT/SAVE_PURORD");
                RequestParams requestParams = new RequestParams();
                requestParams.put("co", purchaseOrder.companyCode);
                requestParams.put("branch", purchaseOrder.branchCode);
                CloudApi.fillDefaultParams(requestParams);
                JSONObject dbPayload = CloudApi.buildDbPayload();
                dbPayload.put("master", JsonRecords.purchaseOrderToJson(purchaseOrder));
                JSONArray lines = new JSONArray();
                for (DocumentLine line : documentLines) {
                    lines.put(JsonRecords.purchaseLineToJson(line));
                }
                dbPayload.put("lines", lines);
                // Queued without an ID check.
                MqttMirror.enqueueMirror(trigger, postUrl, requestParams, dbPayload.toString());
                return;
            }
        }
        trigger.resultMessage = "Document Not Found";
        trigger.status = "2";
    }


    /**
     * Direct form for VIP rewards. It posts the reward header and its detail lines to
     * SAVE_VIPREWARDS/ with a clear_lines flag, and finish copies the result. Only upload actions
     * are handled.
     */
    public final void uploadVipRewardsSync(SyncRequest trigger) {
        if (!needsUpload(trigger)) {
            return;
        }
        SiteInfo client = AppGlobals.client;
        StockDatabase stockDao = this.stockDao;
        // The header and details are looked up with the company and branch of AppGlobals.client.
        // The request params below use the trigger's codes, so when the two differ, the record
        // read and the target branch differ.
        AccountKey row = stockDao.getVipRewardHeader(client.street, client.suburb, trigger.docNo);
        // A missing header gives status "2", and nothing is posted.
        if (row == null) {
            trigger.resultMessage = "That record could not be found.";
            trigger.status = "2";
            return;
        }
        SiteInfo client2 = AppGlobals.client;
        // The details are also read with AppGlobals.client's company and branch.
        ArrayList<SettingsRecord> rewardRows = stockDao.getVipRewardDetails(client2.street, client2.suburb,
                trigger.docNo);
        String compCode = trigger.company;
        String branch = trigger.branch;
        SparseArray resp = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        resp.put(2, "");
        try {
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                String postUrl = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_VIPREWARDS/";
                RequestParams params = new RequestParams();
                params.put("co", compCode);
                params.put("branch", branch);
                // clear_lines is "Y" when there are detail lines and "N" when there are none.
                params.put("clear_lines", rewardRows.isEmpty() ? "N" : "Y");
                CloudApi.fillDefaultParams(params);
                JSONObject root = CloudApi.buildDbPayload();
                root.put("master", JsonRecords.vipRewardHeaderToJson(row));
                JSONArray rewardArray = new JSONArray();
                for (SettingsRecord detail : rewardRows) {
                    rewardArray.put(JsonRecords.vipRewardToJson(detail));
                }
                root.put("lines", rewardArray);
                JSONObject response = AppGlobals.settings.httpClient.postJson(postUrl, params, root.toString());
                if (response != null) {
                    if (response.has("CODE")) {
                        if (response.getString("CODE").equalsIgnoreCase("0")) {
                            resp.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            resp.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                            CloudApi settings = AppGlobals.settings;
                            String rewardCode = row.type;
                            // The REWARDHDR UPDATE trigger carries the header's type field as the
                            // reward code.
                            settings.postServerTrigger(compCode, branch, "REWARDHDR", "UPDATE", "Update VIP Reward", "",
                                    rewardCode, "", "", "", "");
                        } else if (!response.getString("MESSAGE").isEmpty()) {
                            resp.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            resp.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                            resp.put(2, "");
                        } else {
                            resp.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            resp.put(1, "[CLOUD] No message was received from the server.");
                            resp.put(2, "");
                        }
                    } else {
                        resp = CloudApi.parseErrorResponse(response);
                    }
                } else {
                    resp.put(0, "X-NULL");
                    resp.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl
                            + "V2/)!!" + AppGlobals.settings.buffer);
                    resp.put(2, "");
                }
            } else {
                resp.put(0, "X-APP");
                resp.put(1, "The app ID is missing.");
                resp.put(2, "");
            }
        } catch (SSLException bug) {
            ErrorLogger.putMessage(bug, ErrorLogger.putCode(resp, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", resp, 1);
            resp.put(2, "");
        } catch (Throwable error) {
            ErrorLogger.putError(resp, 0, "X-0013", error, 1);
            resp.put(2, "");
        }
        RequestHandler.finish(trigger, resp, new Date());
    }


    /**
     * This is the queued form. It uses the same AppGlobals.client lookup and the same clear_lines
     * rule as uploadVipRewardsSync, but does not check accountId or storeId.
     */
    public final void uploadVipRewards(SyncRequest trigger) throws JSONException {
        if (!needsUpload(trigger)) {
            return;
        }
        SiteInfo client = AppGlobals.client;
        StockDatabase rewardDao = this.stockDao;
        AccountKey header = rewardDao.getVipRewardHeader(client.street, client.suburb, trigger.docNo);
        if (header == null) {
            trigger.resultMessage = "That record could not be found.";
            trigger.status = "2";
            return;
        }
        SiteInfo client2 = AppGlobals.client;
        ArrayList<SettingsRecord> rewardRows = rewardDao.getVipRewardDetails(client2.street, client2.suburb,
                trigger.docNo);
        StringBuilder sb = new StringBuilder();
        String finalUrl = StringHelpers.concat(AppGlobals.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/SAVE_VIPREWARDS/", sb);
        RequestParams params = new RequestParams();
        params.put("co", trigger.company);
        params.put("branch", trigger.branch);
        params.put("clear_lines", rewardRows.isEmpty() ? "N" : "Y");
        CloudApi.fillDefaultParams(params);
        JSONObject payload = CloudApi.buildDbPayload();
        payload.put("master", JsonRecords.vipRewardHeaderToJson(header));
        JSONArray lineArray = new JSONArray();
        for (SettingsRecord detail : rewardRows) {
            lineArray.put(JsonRecords.vipRewardToJson(detail));
        }
        payload.put("lines", lineArray);
        MqttMirror.enqueueMirror(trigger, finalUrl, params, payload.toString());
    }

    /**
     * Posts one LOCAL-TERMINAL-PUT request right away and gives its result as {0: CODE,
     * 1: MESSAGE, 2: ""}, with the same codes the inline posts of this class use (X-APP, X-NULL,
     * X-SSL, X-0013).
     */
    static SparseArray<String> postForResult(String path, RequestParams params, JSONObject payload) {
        // The result starts as X-000 / "Failed To Connect" with an empty third slot; the paths
        // below overwrite slots 0 and 1 or replace the array.
        SparseArray<String> result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");
        try {
            // Checks accountId and appToken. On X-APP it returns at once, and slot 2 keeps the
            // empty string set above.
            if (AppGlobals.accountId.isEmpty() || AppGlobals.appToken.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                return result;
            }
            // The shared params are added here, so callers pass only their own.
            CloudApi.addDefaultParams(params);
            // path is appended to the fixed V2/LOCAL-TERMINAL-PUT/ prefix; for example "SAVE_GRV"
            // becomes the base URL plus V2/LOCAL-TERMINAL-PUT/SAVE_GRV.
            JSONObject response = AppGlobals.settings.httpClient.postJson(AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/" + path, params, payload.toString());
            if (response == null) {
                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
            } else if (!response.has("CODE")) {
                // A reply without CODE is replaced wholesale by parseErrorResponse's result.
                result = CloudApi.parseErrorResponse(response);
            } else {
                result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                String message = JsonRecords.optStringIgnoreCase(response, "MESSAGE");
                // The server's MESSAGE is kept when present. An empty MESSAGE is replaced by the
                // [CLOUD] placeholder only for a non-zero code, so code "0" with no message leaves
                // slot 1 empty. No trigger is recorded here, even on success.
                result.put(1, message.isEmpty() && !response.getString("CODE").equalsIgnoreCase("0") ? "[CLOUD] No message was received from the server." : message);
            }
        } catch (SSLException e) {
            // SSL failures get X-SSL with the protocol hint, and anything else gets X-0013, both
            // through ErrorLogger.
            ErrorLogger.putMessage(e, ErrorLogger.putCode(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
        } catch (Throwable t) {
            ErrorLogger.putError(result, 0, "X-0013", t, 1);
        }
        return result;
    }

    /** Sends a stock take (header, summary rows and counts) as syncStockTakeSummary queues it. */
    static SparseArray<String> uploadStockTake(StkTakeHead head, ArrayList summary, ArrayList counts) {
        // Each summary row is cast to StockTakeSummary and each count to ProductDetails. A row of
        // another type throws ClassCastException, which the JSONException catch below does not
        // handle.
        try {
            RequestParams params = new RequestParams();
            params.put("co", head.company);
            params.put("branch", head.branch);
            JSONObject payload = CloudApi.buildDbPayload();
            // The header goes in as master; an empty summary list gives an empty "summary" array.
            payload.put("master", JsonRecords.stockCountBatchToJson(head));
            JSONArray rows = new JSONArray();
            for (Object row : summary) {
                rows.put(JsonRecords.stockCountToJson((StockTakeSummary) row));
            }
            payload.put("summary", rows);
            JSONArray lines = new JSONArray();
            for (Object line : counts) {
                lines.put(JsonRecords.stockCountLineToJson((ProductDetails) line));
            }
            payload.put("counts", lines);
            // Posts to SAVE_STOCK_TAKE through postForResult, which adds the shared params and
            // checks the IDs.
            return postForResult("SAVE_STOCK_TAKE", params, payload);
        } catch (JSONException e) {
            // A payload that cannot be built becomes an X-0013 result instead of an exception.
            return failed(e);
        }
    }

    /** Removes a stock take batch on the server (REMOVE_STOCK_TAKE, as syncStockTakeSummary). */
    static SparseArray<String> removeStockTake(long batchNo, String co, String branch) {
        // batchNo is sent as decimal text, so 42 goes out as "42"; the body is only the default
        // payload.
        RequestParams params = new RequestParams();
        params.put("co", co);
        params.put("branch", branch);
        params.put("batchno", "" + batchNo);
        return postForResult("REMOVE_STOCK_TAKE", params, CloudApi.buildDbPayload());
    }

    /** Sends a GRV with all its child sets under the keys pushGrv queues them with. */
    static SparseArray<String> uploadGrv(GrvHead head, ArrayList<RecordData> lines, ArrayList<LocationRecord> prices, ArrayList<SalesRecord> lineCosts,
                                         ArrayList<GrvDiscount> lineDisc, ArrayList<CreditorTransaction> crds, ArrayList<StockTxan> balances,
                                         ArrayList<GoodsReceipt> stkLogs, ArrayList<GrvHeaderDiscount> headDisc, CrdBalance bal) {
        // Builds the same sections, under the same keys, that pushGrv queues, then posts them with
        // postForResult.
        try {
            RequestParams params = new RequestParams();
            params.put("co", head.company);
            params.put("branch", head.branch);
            JSONObject data = CloudApi.buildDbPayload();
            data.put("master", JsonRecords.grvHeaderToJson(head));
            // master_balance holds the single creditor balance object, not an array.
            data.put("master_balance", JsonRecords.creditorAgeingToJson(bal));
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
            for (GrvHeaderDiscount l : headDisc) arr.put(JsonRecords.grvDocDiscountToJson(l));
            data.put("head_disc", arr);
            arr = new JSONArray();
            for (CreditorTransaction l : crds) arr.put(JsonRecords.accountTransactionToJson(l));
            data.put("crdtxans", arr);
            arr = new JSONArray();
            for (StockTxan l : balances) arr.put(JsonRecords.stockBalanceToJson(l));
            data.put("stktxans", arr);
            arr = new JSONArray();
            for (GoodsReceipt l : stkLogs) arr.put(JsonRecords.grvToJson(l));
            data.put("stkglog", arr);
            arr = new JSONArray();
            for (LocationRecord l : prices) arr.put(JsonRecords.grvPriceToJson(l));
            data.put("stkgrvdprice", arr);
            // Posts to SAVE_GRV; the ID check and the reply mapping happen inside postForResult.
            return postForResult("SAVE_GRV", params, data);
        } catch (JSONException e) {
            return failed(e);
        }
    }

    /** The result of a payload that could not be built (X-0013, as the inline posts report it). */
    static SparseArray<String> failed(JSONException e) {
        // Starts from the same X-000 array, lets ErrorLogger.putError write X-0013 and the
        // exception into slots 0 and 1, and clears slot 2.
        SparseArray<String> result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        ErrorLogger.putError(result, 0, "X-0013", e, 1);
        result.put(2, "");
        return result;
    }
}
