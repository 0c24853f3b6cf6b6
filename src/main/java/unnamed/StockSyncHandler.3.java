package unnamed;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns queued SyncRequest rows for stock takes and stock documents into cloud calls. Each method
 * branches on syncRequest.action: UPLOAD/UPDATE send data, REMOVE/DELETE remove it, and anything
 * else is left for another handler.
 */
public final class StockSyncHandler extends RequestHandler {
    public final DocumentDb barcodeSource;
    public final AccountDao altCodeSource;
    public final StockDatabase stockDao;

    /**
     * Returns true when the action was handled, including when the header is missing. Returns
     * false only for actions outside UPLOAD, UPDATE, REMOVE and DELETE.
     */
    public final boolean syncStockTakeCounts(SyncRequest syncRequest) throws JSONException {
        if (syncRequest.action.equals("UPLOAD") || syncRequest.action.equals("UPDATE")) {
            SiteInfo siteInfo = AppGlobals.siteInfo;
            // The header is looked up with the site's company and branch from AppGlobals.siteInfo,
            // not the request's own company and branch. The REMOVE branch below uses the request's
            // values instead.
            JobRecord3 jobRecord3 = this.barcodeSource.getStockTakeHeader(AppUtils.parseInt(syncRequest.batchNo), siteInfo.company, siteInfo.branch);
            // A batch number of zero or less counts as not found, the same as a null header.
            // Status "2" then records the failure on the request, and nothing is sent.
            if (jobRecord3 == null || jobRecord3.batchNo <= 0) {
                syncRequest.resultMessage = "Document Not Found";
                syncRequest.resultStatus = "2";
                return true;
            }
            DocumentDb documentDb = this.barcodeSource;
            int l = jobRecord3.batchNo;
            String str = jobRecord3.branch;
            String str2 = syncRequest.pageRef;
            // Only the counts for syncRequest.pageRef are sent, and "summary" is left as an empty
            // array. The page upload therefore sends no summary rows.
            ArrayList arrayList = documentDb.getStockTakePageCounts(jobRecord3.company, l, str, str2);
            String str3 = StringUtils2.buildUrl(AppGlobals.cloudApi, new StringBuilder().append(AppGlobals.cloudApi.baseUrl), "V2/LOCAL-TERMINAL-PUT/SAVE_STOCK_TAKE");
            RequestParams requestParams = new RequestParams();
            requestParams.put("co", jobRecord3.company);
            requestParams.put("branch", jobRecord3.branch);
            CloudApi.addDefaultParams(requestParams);
            JSONObject buildDbPayload = CloudApi.buildDbPayload();
            buildDbPayload.put("master", JsonRecords.stockTakeToJson(jobRecord3));
            buildDbPayload.put("summary", new JSONArray());
            JSONArray jSONArray = new JSONArray();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                jSONArray.put(JsonRecords.stockCountLineToJson((ProductDetails) it.next()));
            }
            buildDbPayload.put("counts", jSONArray);
            // The built payload is queued through MqttMirror along with the URL and params,
            // instead of being posted here.
            MqttMirror.enqueueMirror(syncRequest, str3, requestParams, buildDbPayload.toString());
            return true;
        } else if (!syncRequest.action.equals("REMOVE") && !syncRequest.action.equals("DELETE")) {
            return false;
        } else {
            String str4 = StringUtils2.buildUrl(AppGlobals.cloudApi, new StringBuilder().append(AppGlobals.cloudApi.baseUrl), "V2/LOCAL-TERMINAL-PUT/REMOVE_STOCK_TAKE_PAGE");
            RequestParams requestParams2 = new RequestParams();
            requestParams2.put("co", syncRequest.company);
            requestParams2.put("branch", syncRequest.branch);
            // The batch number is parsed as a long here, while the header lookup uses parseInt.
            // The "" + prefix turns the number back into a string parameter.
            requestParams2.put("batchno", "" + AppUtils.parseLong(syncRequest.batchNo));
            requestParams2.put("pageno", syncRequest.pageNo);
            CloudApi.addDefaultParams(requestParams2);
            MqttMirror.enqueueMirror(syncRequest, str4, requestParams2, CloudApi.buildDbPayload().toString());
            return true;
        }
    }

    /**
     * Sends the whole stock take through ConnectionSettings, with its summary and all counts, and
     * copies the outcome onto the request.
     */
    public final boolean buildStockTakeReport(SyncRequest syncRequest) {
        if (syncRequest.action.equals("UPLOAD") || syncRequest.action.equals("UPDATE")) {
            SiteInfo siteInfo = AppGlobals.siteInfo;
            JobRecord3 jobRecord3 = this.barcodeSource.getStockTakeHeader(AppUtils.parseInt(syncRequest.batchNo), siteInfo.company, siteInfo.branch);
            if (jobRecord3 == null || jobRecord3.batchNo <= 0) {
                syncRequest.resultMessage = "Document Not Found";
                syncRequest.resultStatus = "2";
                return true;
            }
            DocumentDb documentDb = this.barcodeSource;
            StringUtils2.applyResult(syncRequest, ConnectionSettings.uploadStockTake(jobRecord3, documentDb.getStockTakeSummary(jobRecord3.batchNo, jobRecord3.company, jobRecord3.branch), documentDb.getStockTakeCounts(jobRecord3.batchNo, jobRecord3.company, jobRecord3.branch)));
            return true;
        } else if (!syncRequest.action.equals("REMOVE") && !syncRequest.action.equals("DELETE")) {
            return false;
        } else {
            // Removal is recorded as status "9" by user "SYS", stamped with the app's current date
            // and time. The formatted result of removeStockTake becomes the message.
            syncRequest.resultMessage = AppUtils.formatResult(ConnectionSettings.removeStockTake(AppUtils.parseLong(syncRequest.batchNo), syncRequest.company, syncRequest.branch), 1);
            syncRequest.resultDate = ErrorLogger.format(AppGlobals.currentDate);
            syncRequest.resultTime = ErrorLogger.format(AppGlobals.currentTime);
            syncRequest.resultUser = "SYS";
            syncRequest.resultStatus = "9";
            return true;
        }
    }

    /**
     * Sends the full stock take: header, every summary row and every count for the batch. Unlike
     * syncStockTakeCounts, it is not limited to one page.
     */
    public final boolean syncStockTakeSummary(SyncRequest syncRequest) throws JSONException {
        if (syncRequest.action.equals("UPLOAD") || syncRequest.action.equals("UPDATE")) {
            SiteInfo siteInfo = AppGlobals.siteInfo;
            JobRecord3 jobRecord3 = this.barcodeSource.getStockTakeHeader(AppUtils.parseInt(syncRequest.batchNo), siteInfo.company, siteInfo.branch);
            if (jobRecord3 == null || jobRecord3.batchNo <= 0) {
                syncRequest.resultMessage = "Document Not Found";
                syncRequest.resultStatus = "2";
                return true;
            }
            DocumentDb documentDb = this.barcodeSource;
            int i = jobRecord3.batchNo;
            String str = jobRecord3.company;
            String str2 = jobRecord3.branch;
            ArrayList arrayList = documentDb.getStockTakeSummary(i, str, str2);
            ArrayList arrayList2 = documentDb.getStockTakeCounts(jobRecord3.batchNo, str, str2);
            String str3 = StringUtils2.buildUrl(AppGlobals.cloudApi, new StringBuilder().append(AppGlobals.cloudApi.baseUrl), "V2/LOCAL-TERMINAL-PUT/SAVE_STOCK_TAKE");
            RequestParams requestParams = new RequestParams();
            requestParams.put("co", jobRecord3.company);
            requestParams.put("branch", jobRecord3.branch);
            CloudApi.addDefaultParams(requestParams);
            JSONObject buildDbPayload = CloudApi.buildDbPayload();
            buildDbPayload.put("master", JsonRecords.stockTakeToJson(jobRecord3));
            JSONArray jSONArray = new JSONArray();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                jSONArray.put(JsonRecords.stockCountToJson((StockTakeSummary) it.next()));
            }
            // Summary rows are stored under "summary". The array returned by putArrayAndCreate
            // then collects the count lines and is stored as "counts".
            JSONArray u = StringUtils2.putArrayAndCreate(buildDbPayload, "summary", jSONArray);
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
            // REMOVE_STOCK_TAKE takes no page number, unlike the page removal in
            // syncStockTakeCounts.
            String str4 = StringUtils2.buildUrl(AppGlobals.cloudApi, new StringBuilder().append(AppGlobals.cloudApi.baseUrl), "V2/LOCAL-TERMINAL-PUT/REMOVE_STOCK_TAKE");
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
     * Posts the document right away and writes the outcome to the request. REMOVE, DELETE and
     * unknown actions are ignored and set no result.
     */
    public final void syncStockDocument(SyncRequest syncRequest) {
        if (syncRequest.action.equals("UPLOAD") || syncRequest.action.equals("UPDATE")) {
            StockDocument stkDocHdr = this.barcodeSource.getStkDocHdr(syncRequest.company, AppUtils.parseLong(syncRequest.docNo), syncRequest.branch, syncRequest.docType);
            if (stkDocHdr == null || stkDocHdr.docNo <= 0) {
                syncRequest.resultMessage = "Document Not Found";
                syncRequest.resultStatus = "2";
                return;
            }
            DocumentDb documentDb = this.barcodeSource;
            ArrayList arrayList = documentDb.getStkDocDets(stkDocHdr.company, stkDocHdr.docNo, stkDocHdr.branch, syncRequest.docType);
            StockDatabase stockDatabase = this.stockDao;
            // The transaction search uses the raw docNo string from the request, while the header
            // lookup uses the parsed number.
            ArrayList arrayList2 = stockDatabase.searchSTKTxanDocLike(stkDocHdr.company, stkDocHdr.branch, syncRequest.docType, syncRequest.docNo);
            // Starts as a failure result, "X-000" / "Failed To Connect". Any path that doesn't
            // overwrite index 0 and 1 reports this.
            SparseArray f = ErrorLogger.newResultArray("X-000", 0, 1, "Failed To Connect");
            f.put(2, "");
            try {
                // Both the app ID and the token must be non-empty before any request goes out.
                // Otherwise the result is "X-APP".
                if (!AppGlobals.appId.isEmpty() && !AppGlobals.appToken.isEmpty()) {
                    String str = AppGlobals.cloudApi.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_DOC";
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
                    buildDbPayload.put("lines", jSONArray);
                    JSONArray jSONArray2 = new JSONArray();
                    Iterator it2 = arrayList2.iterator();
                    while (it2.hasNext()) {
                        jSONArray2.put(JsonRecords.stockBalanceToJson((RecordData3) it2.next()));
                    }
                    buildDbPayload.put("stktxans", jSONArray2);
                    JSONObject e2 = AppGlobals.cloudApi.httpClient.post(str, requestParams, buildDbPayload.toString());
                    if (e2 != null) {
                        if (e2.has("CODE")) {
                            // Only CODE "0" counts as success, compared case-insensitively. On
                            // success the update is also logged as a STKDOC activity.
                            if (e2.getString("CODE").equalsIgnoreCase("0")) {
                                f.put(0, JsonRecords.getText(e2, "CODE"));
                                f.put(1, JsonRecords.getText(e2, "MESSAGE"));
                                AppGlobals.cloudApi.logActivity(stkDocHdr.company, stkDocHdr.branch, "STKDOC", "UPDATE", "Update Stock Document", "", stkDocHdr.docType, String.valueOf(stkDocHdr.docNo), "", "", "");
                            } else if (!e2.getString("MESSAGE").isEmpty()) {
                                f.put(0, JsonRecords.getText(e2, "CODE"));
                                f.put(1, JsonRecords.getText(e2, "MESSAGE"));
                                f.put(2, "");
                            } else {
                                f.put(0, JsonRecords.getText(e2, "CODE"));
                                f.put(1, "[CLOUD] No message was received from the server.");
                                f.put(2, "");
                            }
                        } else {
                            // A response without CODE replaces the whole result with
                            // responseToResult's mapping.
                            f = CloudApi.responseToResult(e2);
                        }
                    } else {
                        // A null response means the client got no reply. The base URL and
                        // lastError are added to the message to help diagnose it.
                        f.put(0, "X-NULL");
                        f.put(1, "No response was received from the server(" + AppGlobals.cloudApi.baseUrl + "V2/)!!" + AppGlobals.cloudApi.lastError);
                        f.put(2, "");
                    }
                } else {
                    f.put(0, "X-APP");
                    f.put(1, "The app ID is missing.");
                    f.put(2, "");
                }
            } catch (SSLException e3) {
                StringUtils2.appendErrorMessage(e3, StringUtils2.putCodeAndBegin(f, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", f, 1);
                f.put(2, "");
            } catch (Throwable th) {
                StringUtils2.putError(f, 0, "X-0013", th, 1);
                f.put(2, "");
            }
            // Runs on every path after the header is found, so the request always gets a result.
            StringUtils2.applyResult(syncRequest, f);
        }
    }

    /**
     * Builds the same SAVE_DOC payload as syncStockDocument, but queues it through MqttMirror
     * instead of posting it directly.
     */
    public final void syncStockDocumentLines(SyncRequest syncRequest) throws JSONException {
        if (syncRequest.action.equals("UPLOAD") || syncRequest.action.equals("UPDATE")) {
            StockDocument stkDocHdr = this.barcodeSource.getStkDocHdr(syncRequest.company, AppUtils.parseLong(syncRequest.docNo), syncRequest.branch, syncRequest.docType);
            if (stkDocHdr == null || stkDocHdr.docNo <= 0) {
                syncRequest.resultMessage = "Document Not Found";
                syncRequest.resultStatus = "2";
                return;
            }
            DocumentDb documentDb = this.barcodeSource;
            ArrayList arrayList = documentDb.getStkDocDets(stkDocHdr.company, stkDocHdr.docNo, stkDocHdr.branch, syncRequest.docType);
            StockDatabase stockDatabase = this.stockDao;
            ArrayList arrayList2 = stockDatabase.searchSTKTxanDocLike(stkDocHdr.company, stkDocHdr.branch, syncRequest.docType, syncRequest.docNo);
            String str = StringUtils2.buildUrl(AppGlobals.cloudApi, new StringBuilder().append(AppGlobals.cloudApi.baseUrl), "V2/LOCAL-TERMINAL-PUT/SAVE_DOC");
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
            // The document lines go under "lines". The array returned by putArrayAndCreate
            // collects the transaction rows and is stored as "stktxans".
            JSONArray u = StringUtils2.putArrayAndCreate(buildDbPayload, "lines", jSONArray);
            Iterator it2 = arrayList2.iterator();
            while (it2.hasNext()) {
                u.put(JsonRecords.stockBalanceToJson((RecordData3) it2.next()));
            }
            buildDbPayload.put("stktxans", u);
            MqttMirror.enqueueMirror(syncRequest, str, requestParams, buildDbPayload.toString());
        }
    }
}
