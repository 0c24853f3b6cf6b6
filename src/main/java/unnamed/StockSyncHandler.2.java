package unnamed;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Date;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Synchronization handler for stock document types.
 *
 * <p>Sends stock balances, stock take counts and stock take pages to the remote server,
 * either waiting for the response or handing the request to a queue.
 *
 * @see RequestHandler
 * @see AppTrigger
 * @see BarcodeScanner
 */
public final class StockSyncHandler extends RequestHandler {

    /**
     * Source of the stock balances read by syncStockBalance and sendStockBalance.
     */
    public final DepartmentRepository stockDao;
    /**
     * Source of the stock take headers, count lines and page counts used by the stock take
     * handlers.
     */
    public final BarcodeScanner barcodeSource;

    // ════════════════════════════════════════════════════════
    // STOCK BALANCE — synchronous + queued
    // ════════════════════════════════════════════════════════

    /**
     * Sends each stock balance of the trigger's company, branch and warehouse to the server,
     * then marks the trigger as done.
     *
     * @param appTrigger The application event trigger containing company and branch.
     */
    public final void syncStockBalance(final AppTrigger appTrigger) {
        // Triggers that needsUpload turns down are returned from untouched, with no result fields
        // set.
        if (!needsUpload(appTrigger)) return;
        final Date record_Trig_Uploading = new Date();
        // Only a trigger with an empty batchNo uploads balances. Any other trigger is closed as
        // "Not Needed" with code 9 and nothing is sent.
        if (appTrigger.batchNo.isEmpty()) {

            SparseArray valUpdate_StatusDayEnd = null;
            final ArrayList<StockBalance> listHData_StatusDayEnd_Loc = stockDao.getStockBalances(appTrigger.company, appTrigger.branch, appTrigger.warehouse);
            for (StockBalance mapHData_StatusDayEnd_Loc : listHData_StatusDayEnd_Loc) {
                // Null entries in the list are skipped without building any result.
                if (mapHData_StatusDayEnd_Loc != null) {
                    String cnsCompany = appTrigger.company;
                    String cnsBranch = appTrigger.branch;
                    String valWarehouse = appTrigger.batchNo;
                    // Result slots: 0 holds the code, 1 the message, and 2 is cleared. A fresh
                    // X-000 / "Failed To Connect" default is made for each balance, so one item's
                    // outcome never carries into the next.
                    valUpdate_StatusDayEnd = ResultFactory.createResult("X-000", 0, 1, "Failed To Connect");
                    valUpdate_StatusDayEnd.put(2, "");
                    try {
                        // The balance's warehouse is filled from the trigger only when it is
                        // blank. The check below still rejects a balance whose warehouse stays
                        // blank.
                        if (mapHData_StatusDayEnd_Loc.warehouse.isEmpty()) mapHData_StatusDayEnd_Loc.warehouse = valWarehouse;
                        if (mapHData_StatusDayEnd_Loc.warehouse.isEmpty()) {                    //  VALIDATE MIN REQUIREMENT...
                            valUpdate_StatusDayEnd.put(0, "X-APP");
                            valUpdate_StatusDayEnd.put(1, "Sorry, Missing Warehouse[" + valWarehouse + "]!!");
                            valUpdate_StatusDayEnd.put(2, "");
                            // This continue leaves the try for this balance only. No request is
                            // made for it, and the loop moves to the next balance.
                            continue;
                        }
                        // The app ID check sits inside the loop, so when it fails, every balance
                        // is skipped one by one with the same X-APP result and nothing is sent.
                        if (DateFormats.accountId.isEmpty() || DateFormats.storeId.isEmpty()) {  //  VALIDATE MIN REQUIREMENT...
                            valUpdate_StatusDayEnd.put(0, "X-APP");
                            valUpdate_StatusDayEnd.put(1, "The app ID is missing.");
                            valUpdate_StatusDayEnd.put(2, "");
                            continue;
                        }
                        // The base URL is joined by plain concatenation, so it must end with a
                        // slash: "base/" gives "base/V2/LOCAL-TERMINAL-PUT/SAVE_STKBALANCE/". This
                        // path ends in a slash; the stock take paths do not.
                        String valUrl_AppSyncCloud_StockBalance = DateFormats.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_STKBALANCE/";
                        RequestParams valPostValues_StockBalance = new RequestParams();
                        valPostValues_StockBalance.put("co", cnsCompany);
                        valPostValues_StockBalance.put("branch", cnsBranch);
                        valPostValues_StockBalance.put("wh", valWarehouse);
                        DateFormats.settings.getClass();
                        ApiUtil.addDefaultParams(valPostValues_StockBalance);
                        DateFormats.settings.getClass();
                        JSONObject jsonParams = ApiUtil.buildDbPayload();
                        jsonParams.put("master", JsonUtil.stockLocationToJson(mapHData_StatusDayEnd_Loc));
                        JSONObject jsonResp_AppCloudSave = DateFormats.settings.httpClient.postJson(valUrl_AppSyncCloud_StockBalance, valPostValues_StockBalance, jsonParams.toString());
                        if (jsonResp_AppCloudSave == null) {
                            valUpdate_StatusDayEnd.put(0, "X-NULL");
                            // The no-response text names the base URL plus "V2/" and appends the
                            // client's lastError, e.g. "base/V2/" followed by that error text.
                            valUpdate_StatusDayEnd.put(1, "No response was received from the server(" + DateFormats.settings.baseUrl + "V2/)!!" + DateFormats.settings.lastError);
                            valUpdate_StatusDayEnd.put(2, "");
                            continue;
                        }
                        if (jsonResp_AppCloudSave.has("CODE")) {
                            // Success is a CODE of "0", and only then is the sync log written. Any
                            // other code keeps the server's MESSAGE, or a fixed text when MESSAGE
                            // is empty.
                            if (jsonResp_AppCloudSave.getString("CODE").equalsIgnoreCase("0")) {                      //  CHECK IF SUCCESSFUL = 0
                                valUpdate_StatusDayEnd.put(0, JsonUtil.optStringIgnoreCase(jsonResp_AppCloudSave, "CODE"));
                                valUpdate_StatusDayEnd.put(1, JsonUtil.optStringIgnoreCase(jsonResp_AppCloudSave, "MESSAGE"));
                                DateFormats.settings.logSync(cnsCompany, cnsBranch, "STKBAL", "UPDATE", "Update Stock Balance", "", mapHData_StatusDayEnd_Loc.stockCode, mapHData_StatusDayEnd_Loc.linkCode, mapHData_StatusDayEnd_Loc.warehouse, "", "");
                            } else if (!jsonResp_AppCloudSave.getString("MESSAGE").isEmpty()) {
                                valUpdate_StatusDayEnd.put(0, JsonUtil.optStringIgnoreCase(jsonResp_AppCloudSave, "CODE"));
                                valUpdate_StatusDayEnd.put(1, JsonUtil.optStringIgnoreCase(jsonResp_AppCloudSave, "MESSAGE"));
                                valUpdate_StatusDayEnd.put(2, "");
                            } else {
                                valUpdate_StatusDayEnd.put(0, JsonUtil.optStringIgnoreCase(jsonResp_AppCloudSave, "CODE"));
                                valUpdate_StatusDayEnd.put(1, "[CLOUD] No message was received from the server.");
                                valUpdate_StatusDayEnd.put(2, "");
                            }
                        } else {
                            DateFormats.settings.getClass();
                            // When the reply has no CODE key, the whole result is replaced by what
                            // parseErrorResponse builds from the reply, so the defaults set above
                            // do not carry over.
                            valUpdate_StatusDayEnd = ApiUtil.parseErrorResponse(jsonResp_AppCloudSave);
                        }
                    } catch (SSLException ssl) {                         //  TRACE IF SSL EXCEPTION OCCURES...
                        final String resultCodeSSL = ErrorHandler.buildSslCode(valUpdate_StatusDayEnd, 0, "X-SSL");
                        // The hint passed here carries HTML tags (<br/>, <b>) and is written with
                        // result slot 1.
                        ErrorHandler.reportSslError(ssl, resultCodeSSL, "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", valUpdate_StatusDayEnd, 1);
                        valUpdate_StatusDayEnd.put(2, "");
                    } catch (Throwable thr) {                     //  TRACE IF EXCEPTION OCCURES...
                        ErrorHandler.recordThrowable(valUpdate_StatusDayEnd, 0, "X-0013", thr, 1);
                        valUpdate_StatusDayEnd.put(2, "");
                    }
                }
            }
            // The trigger is marked done after the loop whatever each post returned. The
            // per-balance result is rebuilt on every pass and stays inside the loop.
            markDone(appTrigger, record_Trig_Uploading);
        } else {
            appTrigger.resultMessage = "Not Needed";
            // Start and end come from the same Date: one is written with the date format, the
            // other with the time format.
            appTrigger.startTime = DateFormats.dateFormat.format(record_Trig_Uploading);
            appTrigger.endTime = DateFormats.timeFormat.format(record_Trig_Uploading);
            appTrigger.source = "SYS";
            appTrigger.resultCode = "9";
        }
    }

    /**
     * Queued version of {@link #syncStockBalance(AppTrigger)}.
     * Hands each request to the queue instead of waiting for the response.
     *
     * @param appTrigger The application event trigger.
     * @throws JSONException if a JSON error occurs.
     */
    public final void sendStockBalance(final AppTrigger appTrigger) throws JSONException {
        if (!needsUpload(appTrigger)) return;
        final Date record_Trig_Uploading = new Date();
        if (appTrigger.batchNo.isEmpty()) {

            final ArrayList<StockBalance> listHData_StatusDayEnd_Loc = stockDao.getStockBalances(appTrigger.company, appTrigger.branch, appTrigger.warehouse);
            for (StockBalance mapHData_StatusDayEnd_Loc : listHData_StatusDayEnd_Loc) {
                if (mapHData_StatusDayEnd_Loc != null) {

                    StringBuilder builder = new StringBuilder();
                    String valUrl_AppSyncCloud_StockBalance = ErrorHandler.concatUrl(DateFormats.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/SAVE_STKBALANCE/", builder);
                    RequestParams valPostValues_StockBalance = new RequestParams();
                    valPostValues_StockBalance.put("co", appTrigger.company);
                    valPostValues_StockBalance.put("branch", appTrigger.branch);
                    valPostValues_StockBalance.put("wh", appTrigger.batchNo);
                    DateFormats.settings.getClass();
                    ApiUtil.addDefaultParams(valPostValues_StockBalance);
                    DateFormats.settings.getClass();
                    JSONObject jsonParams = ApiUtil.buildDbPayload();
                    // A JSONException here propagates out before markDone. Balances already
                    // enqueued stay queued, but the trigger is not marked done.
                    jsonParams.put("master", JsonUtil.stockLocationToJson(mapHData_StatusDayEnd_Loc));
                    // Unlike the waiting version, no warehouse or app ID check is made before a
                    // balance is queued.
                    TaskExecutors.enqueueMirror(appTrigger, valUrl_AppSyncCloud_StockBalance, valPostValues_StockBalance, jsonParams.toString());
                }
            }
            markDone(appTrigger, record_Trig_Uploading);
        } else {
            appTrigger.resultMessage = "Not Needed";
            appTrigger.startTime = DateFormats.dateFormat.format(record_Trig_Uploading);
            appTrigger.endTime = DateFormats.timeFormat.format(record_Trig_Uploading);
            appTrigger.source = "SYS";
            appTrigger.resultCode = "9";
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
    public final boolean syncStockTakeCount(final AppTrigger appTrigger) {
        // Actions are matched with case-sensitive equals, so only the exact upper-case names reach
        // a branch; "upload" falls to the unknown branch.
        if (appTrigger.action.equals("UPLOAD") || appTrigger.action.equals("UPDATE")) {
            // For UPLOAD/UPDATE, the company and branch used to find the header come from
            // DateFormats.client, not from the trigger. REMOVE/DELETE uses the trigger's own
            // company and branch.
            SiteInfo client = DateFormats.client;
            final String cnsCompany = client.street;
            final String cnsBranch = client.suburb;
            final int valBatchNo = SqlUtils.toIntOrZero(appTrigger.batchNo);
            final StkTakeHead stockTakeHeader = barcodeSource.getStockTakeHead(valBatchNo, cnsCompany, cnsBranch);
            // The header counts as found only when it is non-null with a positive batchNo.
            // Otherwise the trigger gets "Document Not Found" and code 9, without times or source,
            // and the method still returns true.
            if (stockTakeHeader == null || stockTakeHeader.batchNo <= 0) {
                appTrigger.resultMessage = "Document Not Found";
                appTrigger.resultCode = "9";
                return true;
            }
            final String cnsCountName = stockTakeHeader.company;
            final String cnsLinkCode = stockTakeHeader.branch;
            final String valPageNo = appTrigger.pageNo;
            final int valLineNo = SqlUtils.toIntOrZero(appTrigger.lineNo);
            final String valStockCode = appTrigger.stockCode;
            final String valLinkCode = appTrigger.linkCode;
            final String valCountName = appTrigger.countName;
            final StakeCountKey countData = barcodeSource.getStockTakeCount(cnsCountName, cnsLinkCode, stockTakeHeader.batchNo, valPageNo, valLineNo, valStockCode, valLinkCode, valCountName);
            // Same rule for the count line: it must be non-null with a positive batchNo, or the
            // trigger gets "Count Not Found" and code 9, and no request is made.
            if (countData == null || countData.batchNo <= 0) {
                appTrigger.resultMessage = "Count Not Found";
                appTrigger.resultCode = "9";
                return true;
            }
            SparseArray valUpdate_Document_StockTake = ResultFactory.createResult("X-000", 0, 1, "Failed To Connect");
            valUpdate_Document_StockTake.put(2, "");
            try {
                if (DateFormats.accountId.isEmpty() || DateFormats.storeId.isEmpty()) {  //  VALIDATE MIN REQUIREMENT...
                    valUpdate_Document_StockTake.put(0, "X-APP");
                    valUpdate_Document_StockTake.put(1, "The app ID is missing.");
                    valUpdate_Document_StockTake.put(2, "");
                } else {
                    String valUrl_AppSyncCloud_StockTake = DateFormats.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_STOCK_TAKE_COUNT";
                    RequestParams valPostValues_Documents_StockTake = new RequestParams();
                    // The request is addressed with the company and branch stored on the count
                    // record itself, not those used for the lookup.
                    valPostValues_Documents_StockTake.put("co", countData.company);
                    valPostValues_Documents_StockTake.put("branch", countData.branch);
                    DateFormats.settings.getClass();
                    ApiUtil.addDefaultParams(valPostValues_Documents_StockTake);
                    DateFormats.settings.getClass();
                    JSONObject jsonParams = ApiUtil.buildDbPayload();

                    // The single count line is wrapped in a one-element array under "counts".
                    JSONArray arrCountLines = new JSONArray();
                    arrCountLines.put(JsonUtil.stockCountLineToJson(countData));
                    jsonParams.put("counts", arrCountLines);
                    JSONObject jsonResp_AppCloudSave = DateFormats.settings.httpClient.postJson(valUrl_AppSyncCloud_StockTake, valPostValues_Documents_StockTake, jsonParams.toString());
                    if (jsonResp_AppCloudSave != null) {
                        if (jsonResp_AppCloudSave.has("CODE")) {
                            if (jsonResp_AppCloudSave.getString("CODE").equalsIgnoreCase("0")) {                      //  CHECK IF SUCCESSFUL = 0
                                valUpdate_Document_StockTake.put(0, JsonUtil.optStringIgnoreCase(jsonResp_AppCloudSave, "CODE"));
                                valUpdate_Document_StockTake.put(1, JsonUtil.optStringIgnoreCase(jsonResp_AppCloudSave, "MESSAGE"));
                                // The success log records the keys from the stored count record,
                                // with the batch and line numbers turned into text.
                                DateFormats.settings.logDocumentSync(countData.company, countData.branch, "STKCNTLINE", "UPDATE", "Update Stock Take Count Line", countData.batchNo + "", countData.stockCode, countData.linkCode, countData.pageNo, countData.lineNo + "", countData.countName);
                            } else if (!jsonResp_AppCloudSave.getString("MESSAGE").isEmpty()) {
                                valUpdate_Document_StockTake.put(0, JsonUtil.optStringIgnoreCase(jsonResp_AppCloudSave, "CODE"));
                                valUpdate_Document_StockTake.put(1, JsonUtil.optStringIgnoreCase(jsonResp_AppCloudSave, "MESSAGE"));
                                valUpdate_Document_StockTake.put(2, "");
                            } else {
                                valUpdate_Document_StockTake.put(0, JsonUtil.optStringIgnoreCase(jsonResp_AppCloudSave, "CODE"));
                                valUpdate_Document_StockTake.put(1, "[CLOUD] No message was received from the server.");
                                valUpdate_Document_StockTake.put(2, "");
                            }
                        } else {
                            DateFormats.settings.getClass();
                            valUpdate_Document_StockTake = ApiUtil.parseErrorResponse(jsonResp_AppCloudSave);
                        }


                    } else {
                        valUpdate_Document_StockTake.put(0, "X-NULL");
                        valUpdate_Document_StockTake.put(1, "No response was received from the server(" + DateFormats.settings.baseUrl + "V2/)!!" + DateFormats.settings.lastError);
                        valUpdate_Document_StockTake.put(2, "");
                    }

                }
            } catch (SSLException ssl) {                         //  TRACE IF SSL EXCEPTION OCCURES...
                final String resultCodeSSL = ErrorHandler.buildSslCode(valUpdate_Document_StockTake, 0, "X-SSL");
                ErrorHandler.reportSslError(ssl, resultCodeSSL, "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", valUpdate_Document_StockTake, 1);
                valUpdate_Document_StockTake.put(2, "");
            } catch (Throwable thr) {                     //  TRACE IF EXCEPTION OCCURES..
                ErrorHandler.recordThrowable(valUpdate_Document_StockTake, 0, "X-0013", thr, 1);
                valUpdate_Document_StockTake.put(2, "");
            }
            // The trigger always ends with code 9 here, whether the request succeeded or not. The
            // outcome lives only in resultMessage, taken from slot 1. Both stamps are written
            // after the request has finished.
            appTrigger.resultMessage = SqlUtils.getResultText(valUpdate_Document_StockTake, 1);
            appTrigger.startTime = ResultFactory.formatNow(DateFormats.dateFormat);
            appTrigger.endTime = ResultFactory.formatNow(DateFormats.timeFormat);
            appTrigger.source = "SYS";
            appTrigger.resultCode = "9";
            return true;

        } else if (appTrigger.action.equals("REMOVE") || appTrigger.action.equals("DELETE")) {
            final String cnsCompany = appTrigger.company;
            final String cnsBranch = appTrigger.branch;
            // Here the batch number is parsed as a long, while the UPLOAD branch parses it as an
            // int.
            final long valBatchNo = SqlUtils.toLongOrZero(appTrigger.batchNo);
            final String valStockCode = appTrigger.stockCode;
            final String valLinkCode = appTrigger.linkCode;
            final String valPageNo = appTrigger.pageNo;
            final int valLineNo = SqlUtils.toIntOrZero(appTrigger.lineNo);
            final String valCountName = appTrigger.countName;
            SparseArray valUpdate_Document_StockTake = ResultFactory.createResult("X-000", 0, 1, "Failed To Connect");
            valUpdate_Document_StockTake.put(2, "");
            try {
                if (DateFormats.accountId.isEmpty() || DateFormats.storeId.isEmpty()) {  //  VALIDATE MIN REQUIREMENT...
                    valUpdate_Document_StockTake.put(0, "X-APP");
                    valUpdate_Document_StockTake.put(1, "The app ID is missing.");
                    valUpdate_Document_StockTake.put(2, "");
                } else {
                    String valUrl_AppSyncCloud_StockTake = DateFormats.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/REMOVE_STOCK_TAKE_COUNT";
                    RequestParams valPostValues_Documents_StockTake = new RequestParams();
                    valPostValues_Documents_StockTake.put("co", cnsCompany);
                    valPostValues_Documents_StockTake.put("branch", cnsBranch);
                    // A number joined with "" becomes plain decimal text, e.g. 42 becomes "42".
                    valPostValues_Documents_StockTake.put("batchno", valBatchNo + "");
                    valPostValues_Documents_StockTake.put("stockcode", valStockCode);
                    valPostValues_Documents_StockTake.put("linkcode", valLinkCode);
                    valPostValues_Documents_StockTake.put("lineno", valLineNo + "");
                    valPostValues_Documents_StockTake.put("pageno", valPageNo);
                    valPostValues_Documents_StockTake.put("countname", valCountName);
                    DateFormats.settings.getClass();
                    ApiUtil.addDefaultParams(valPostValues_Documents_StockTake);
                    DateFormats.settings.getClass();
                    JSONObject jsonParams = ApiUtil.buildDbPayload();
                    // For removal, every key travels as a form parameter, and the JSON body
                    // carries only the db payload.
                    JSONObject jsonResp_AppCloudSave = DateFormats.settings.httpClient.postJson(valUrl_AppSyncCloud_StockTake, valPostValues_Documents_StockTake, jsonParams.toString());
                    if (jsonResp_AppCloudSave != null) {
                        if (jsonResp_AppCloudSave.has("CODE")) {
                            if (jsonResp_AppCloudSave.getString("CODE").equalsIgnoreCase("0")) {                      //  CHECK IF SUCCESSFUL = 0
                                valUpdate_Document_StockTake.put(0, JsonUtil.optStringIgnoreCase(jsonResp_AppCloudSave, "CODE"));
                                valUpdate_Document_StockTake.put(1, JsonUtil.optStringIgnoreCase(jsonResp_AppCloudSave, "MESSAGE"));
                                DateFormats.settings.logDocumentSync(cnsCompany, cnsBranch, "STKCNTLINE", "REMOVE", "Remove Stock Take Count Line", valBatchNo + "", valStockCode, valLinkCode, valPageNo + "", valLineNo + "", valCountName);
                            } else if (!jsonResp_AppCloudSave.getString("MESSAGE").isEmpty()) {
                                valUpdate_Document_StockTake.put(0, JsonUtil.optStringIgnoreCase(jsonResp_AppCloudSave, "CODE"));
                                valUpdate_Document_StockTake.put(1, JsonUtil.optStringIgnoreCase(jsonResp_AppCloudSave, "MESSAGE"));
                                valUpdate_Document_StockTake.put(2, "");
                            } else {
                                valUpdate_Document_StockTake.put(0, JsonUtil.optStringIgnoreCase(jsonResp_AppCloudSave, "CODE"));
                                valUpdate_Document_StockTake.put(1, "[CLOUD] No message was received from the server.");
                                valUpdate_Document_StockTake.put(2, "");
                            }
                        } else {
                            DateFormats.settings.getClass();
                            valUpdate_Document_StockTake = ApiUtil.parseErrorResponse(jsonResp_AppCloudSave);
                        }
                    } else {
                        valUpdate_Document_StockTake.put(0, "X-NULL");
                        valUpdate_Document_StockTake.put(1, "No response was received from the server(" + DateFormats.settings.baseUrl + "V2/)!!" + DateFormats.settings.lastError);
                        valUpdate_Document_StockTake.put(2, "");
                    }
                }
            } catch (SSLException ssl) {                         //  TRACE IF SSL EXCEPTION OCCURES...
                final String resultCodeSSL = ErrorHandler.buildSslCode(valUpdate_Document_StockTake, 0, "X-SSL");
                ErrorHandler.reportSslError(ssl, resultCodeSSL, "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", valUpdate_Document_StockTake, 1);
                valUpdate_Document_StockTake.put(2, "");
            } catch (Throwable thr) {                     //  TRACE IF EXCEPTION OCCURES..
                ErrorHandler.recordThrowable(valUpdate_Document_StockTake, 0, "X-0013", thr, 1);
                valUpdate_Document_StockTake.put(2, "");
            }
            appTrigger.resultMessage = SqlUtils.getResultText(valUpdate_Document_StockTake, 1);
            appTrigger.startTime = ResultFactory.formatNow(DateFormats.dateFormat);
            appTrigger.endTime = ResultFactory.formatNow(DateFormats.timeFormat);
            appTrigger.source = "SYS";
            appTrigger.resultCode = "9";
            return true;

        } else {
            // Unknown actions still get code 9, time stamps and source, but the method returns
            // false.
            appTrigger.resultMessage = "EVEN ME I DONT KNOW";
            appTrigger.startTime = ResultFactory.formatNow(DateFormats.dateFormat);
            appTrigger.endTime = ResultFactory.formatNow(DateFormats.timeFormat);
            appTrigger.source = "SYS";
            appTrigger.resultCode = "9";
            return false;
        }
    }

    /**
     * Queued version of {@link #syncStockTakeCount(AppTrigger)}.
     * Enqueues the HTTP request and returns immediately.
     *
     * @param appTrigger The application event trigger.
     * @return {@code true} if the trigger was handled; {@code false} if the action is unknown.
     * @throws JSONException if a JSON error occurs.
     */
    public final boolean sendStockTakeCount(final AppTrigger appTrigger) throws JSONException {
        if (appTrigger.action.equals("UPLOAD") || appTrigger.action.equals("UPDATE")) {
            SiteInfo client = DateFormats.client;
            final String cnsCompany = client.street;
            final String cnsBranch = client.suburb;
            final int valBatchNo = SqlUtils.toIntOrZero(appTrigger.batchNo);
            final StkTakeHead stockTakeHeader = barcodeSource.getStockTakeHead(valBatchNo, cnsCompany, cnsBranch);
            // The not-found cases below set the message and code 9 and still return true, with
            // nothing queued.
            if (stockTakeHeader != null && stockTakeHeader.batchNo > 0) {
                final String cnsCountName = stockTakeHeader.company;
                final String cnsLinkCode = stockTakeHeader.branch;
                final String valPageNo = appTrigger.pageNo;
                final int valLineNo = SqlUtils.toIntOrZero(appTrigger.lineNo);
                final String valStockCode = appTrigger.stockCode;
                final String valLinkCode = appTrigger.linkCode;
                final String valCountName = appTrigger.countName;
                final StakeCountKey countData = barcodeSource.getStockTakeCount(cnsCountName, cnsLinkCode, stockTakeHeader.batchNo, valPageNo, valLineNo, valStockCode, valLinkCode, valCountName);
                if (countData != null && countData.batchNo > 0) {
                    StringBuilder builder = new StringBuilder().append(DateFormats.settings.baseUrl);
                    String valUrl_AppSyncCloud_StockTake = ErrorHandler.resolveUrl(DateFormats.settings, builder, "V2/LOCAL-TERMINAL-PUT/SAVE_STOCK_TAKE_COUNT");
                    RequestParams valPostValues_Documents_StockTake = new RequestParams();
                    valPostValues_Documents_StockTake.put("co", countData.company);
                    valPostValues_Documents_StockTake.put("branch", countData.branch);
                    DateFormats.settings.getClass();
                    ApiUtil.addDefaultParams(valPostValues_Documents_StockTake);
                    DateFormats.settings.getClass();
                    JSONObject jsonParams = ApiUtil.buildDbPayload();
                    JSONArray arrCountLines = new JSONArray();
                    arrCountLines.put(JsonUtil.stockCountLineToJson(countData));
                    jsonParams.put("counts", arrCountLines);
                    // The payload is built before enqueueMirror runs, so a JSONException while
                    // building it leaves nothing queued.
                    TaskExecutors.enqueueMirror(appTrigger, valUrl_AppSyncCloud_StockTake, valPostValues_Documents_StockTake, jsonParams.toString());
                } else {
                    appTrigger.resultMessage = "Count Not Found";
                    appTrigger.resultCode = "9";
                }
            } else {
                appTrigger.resultMessage = "Document Not Found";
                appTrigger.resultCode = "9";
            }
        } else if (appTrigger.action.equals("REMOVE") || appTrigger.action.equals("DELETE")) {
            // REMOVE/DELETE queues without any header or count lookup, so a removal is queued even
            // when the batch is not stored locally.
            StringBuilder builder = new StringBuilder().append(DateFormats.settings.baseUrl);
            String valUrl_AppSyncCloud_StockTake = ErrorHandler.resolveUrl(DateFormats.settings, builder, "V2/LOCAL-TERMINAL-PUT/REMOVE_STOCK_TAKE_COUNT");
            RequestParams valPostValues_Documents_StockTake = new RequestParams();
            valPostValues_Documents_StockTake.put("co", appTrigger.company);
            valPostValues_Documents_StockTake.put("branch", appTrigger.branch);
            // The batch and line numbers are sent as the parsed numbers turned back into decimal
            // text.
            valPostValues_Documents_StockTake.put("batchno", SqlUtils.toLongOrZero(appTrigger.batchNo) + "");
            valPostValues_Documents_StockTake.put("stockcode", appTrigger.stockCode);
            valPostValues_Documents_StockTake.put("linkcode", appTrigger.linkCode);
            valPostValues_Documents_StockTake.put("lineno", SqlUtils.toIntOrZero(appTrigger.lineNo) + "");
            valPostValues_Documents_StockTake.put("pageno", appTrigger.pageNo);
            valPostValues_Documents_StockTake.put("countname", appTrigger.countName);
            DateFormats.settings.getClass();
            ApiUtil.addDefaultParams(valPostValues_Documents_StockTake);
            DateFormats.settings.getClass();
            TaskExecutors.enqueueMirror(appTrigger, valUrl_AppSyncCloud_StockTake, valPostValues_Documents_StockTake, ApiUtil.buildDbPayload().toString());
        } else {
            // An unknown action sets code 9 and the message but no times or source.
            appTrigger.resultMessage = "EVEN ME I DONT KNOW";
            appTrigger.resultCode = "9";
            return false;
        }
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
    public final boolean syncStockTakePage(final AppTrigger appTrigger) {
        if (appTrigger.action.equals("UPLOAD") || appTrigger.action.equals("UPDATE")) {
            SiteInfo client = DateFormats.client;
            final String cnsCompany = client.street;
            final String cnsBranch = client.suburb;
            final int valBatchNo = SqlUtils.toIntOrZero(appTrigger.batchNo);
            final StkTakeHead stockTakeHeader = barcodeSource.getStockTakeHead(valBatchNo, cnsCompany, cnsBranch);
            if (stockTakeHeader != null && stockTakeHeader.batchNo > 0) {
                // No request is made for UPLOAD/UPDATE. The page's counts go through buildLines
                // and are handed to applyLines together with the trigger.
                ArrayList resultLines = barcodeSource.getStockTakeCountsForPage(stockTakeHeader.company, stockTakeHeader.batchNo, stockTakeHeader.branch, appTrigger.pageNo);
                ErrorHandler.applyLines(appTrigger, ConnectionSettings.buildLines(stockTakeHeader, new ArrayList<>(), resultLines));
            } else {
                appTrigger.resultMessage = "Document Not Found";
                // A missing header here gets code "2", unlike the "9" the count handlers use.
                appTrigger.resultCode = "2";
            }
            return true;
        } else if (appTrigger.action.equals("REMOVE") || appTrigger.action.equals("DELETE")) {
            final String cnsCompany = appTrigger.company;
            final String cnsBranch = appTrigger.branch;
            final long valBatchNo = SqlUtils.toLongOrZero(appTrigger.batchNo);
            final String valPageNo = appTrigger.stockCode;
            SparseArray valUpdate_Document_StockTake = ResultFactory.createResult("X-000", 0, 1, "Failed To Connect");
            valUpdate_Document_StockTake.put(2, "");
            try {
                if (DateFormats.accountId.isEmpty() || DateFormats.storeId.isEmpty()) {  //  VALIDATE MIN REQUIREMENT...
                    valUpdate_Document_StockTake.put(0, "X-APP");
                    valUpdate_Document_StockTake.put(1, "The app ID is missing.");
                    valUpdate_Document_StockTake.put(2, "");
                } else {
                    String valUrl_AppSyncCloud_StockTake = DateFormats.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/REMOVE_STOCK_TAKE_PAGE";
                    RequestParams valPostValues_Documents_StockTake = new RequestParams();
                    valPostValues_Documents_StockTake.put("co", cnsCompany);
                    valPostValues_Documents_StockTake.put("branch", cnsBranch);
                    valPostValues_Documents_StockTake.put("batchno", valBatchNo + "");
                    valPostValues_Documents_StockTake.put("pageno", valPageNo);
                    DateFormats.settings.getClass();
                    ApiUtil.addDefaultParams(valPostValues_Documents_StockTake);
                    DateFormats.settings.getClass();
                    JSONObject jsonParams = ApiUtil.buildDbPayload();
                    JSONObject jsonResp_AppCloudSave = DateFormats.settings.httpClient.postJson(valUrl_AppSyncCloud_StockTake, valPostValues_Documents_StockTake, jsonParams.toString());
                    if (jsonResp_AppCloudSave != null) {
                        if (jsonResp_AppCloudSave.has("CODE")) {
                            if (jsonResp_AppCloudSave.getString("CODE").equalsIgnoreCase("0")) {                      //  CHECK IF SUCCESSFUL = 0
                                valUpdate_Document_StockTake.put(0, JsonUtil.optStringIgnoreCase(jsonResp_AppCloudSave, "CODE"));
                                valUpdate_Document_StockTake.put(1, JsonUtil.optStringIgnoreCase(jsonResp_AppCloudSave, "MESSAGE"));
                                // The success log for a page removal carries only the batch and
                                // page. The remaining key fields are blank.
                                DateFormats.settings.logDocumentSync(cnsCompany, cnsBranch, "STKCNTPAGE", "REMOVE", "Remove Stock Take Count Page", valBatchNo + "", valPageNo, "", "", "", "");
                            } else if (!jsonResp_AppCloudSave.getString("MESSAGE").isEmpty()) {
                                valUpdate_Document_StockTake.put(0, JsonUtil.optStringIgnoreCase(jsonResp_AppCloudSave, "CODE"));
                                valUpdate_Document_StockTake.put(1, JsonUtil.optStringIgnoreCase(jsonResp_AppCloudSave, "MESSAGE"));
                                valUpdate_Document_StockTake.put(2, "");
                            } else {
                                valUpdate_Document_StockTake.put(0, JsonUtil.optStringIgnoreCase(jsonResp_AppCloudSave, "CODE"));
                                valUpdate_Document_StockTake.put(1, "[CLOUD] No message was received from the server.");
                                valUpdate_Document_StockTake.put(2, "");
                            }
                        } else {
                            DateFormats.settings.getClass();
                            valUpdate_Document_StockTake = ApiUtil.parseErrorResponse(jsonResp_AppCloudSave);
                        }
                    } else {
                        valUpdate_Document_StockTake.put(0, "X-NULL");
                        valUpdate_Document_StockTake.put(1, "No response was received from the server(" + DateFormats.settings.baseUrl + "V2/)!!" + DateFormats.settings.lastError);
                        valUpdate_Document_StockTake.put(2, "");
                    }
                }
            } catch (SSLException ssl) {                         //  TRACE IF SSL EXCEPTION OCCURES...
                final String resultCodeSSL = ErrorHandler.buildSslCode(valUpdate_Document_StockTake, 0, "X-SSL");
                ErrorHandler.reportSslError(ssl, resultCodeSSL, "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", valUpdate_Document_StockTake, 1);
                valUpdate_Document_StockTake.put(2, "");
            } catch (Throwable thr) {                     //  TRACE IF EXCEPTION OCCURES..
                ErrorHandler.recordThrowable(valUpdate_Document_StockTake, 0, "X-0013", thr, 1);
                valUpdate_Document_StockTake.put(2, "");
            }
            // As with count lines, the code is always 9 and the outcome lives only in
            // resultMessage.
            appTrigger.resultMessage = SqlUtils.getResultText(valUpdate_Document_StockTake, 1);
            appTrigger.startTime = ResultFactory.formatNow(DateFormats.dateFormat);
            appTrigger.endTime = ResultFactory.formatNow(DateFormats.timeFormat);
            appTrigger.source = "SYS";
            appTrigger.resultCode = "9";
            return true;
        } else {
            // An unknown action returns false without writing anything to the trigger.
            return false;
        }
    }

}
