package unnamed;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads stock records (variant promotion headers, cage items, cage masters) to the server. Each
 * process* method posts the record and reports the outcome through ErrorHandler.finish. Each
 * queue* method builds the same request and hands it to MqttMirror.enqueueMirror instead of
 * posting.
 */
public final class StockSyncHandler extends RequestHandler {
    public final StockDatabase stockDao;

    /**
     * Saves the variant promotion header with its lines when needsUpload holds. Otherwise it
     * deletes the header, but only for a "REMOVE" (exact case) or "DELETE" (any case) action.
     * Every other action returns without touching the request.
     */
    public final void processVariantHeader(SyncRequest request) {
        SparseArray<String> result;
        if (needsUpload(request)) {
            // The record is read under the client's street and suburb, while the post below uses
            // the request's company and branch codes.
            PromotionVariant header = stockDao.getPromoVariantHeader(AppGlobals.client.street, AppGlobals.client.suburb, request.recordId);
            // A missing record is reported on the request itself with code "2", and
            // ErrorHandler.finish is never reached.
            if (header == null) {
                request.errorMessage = "That record could not be found.";
                request.errorCode = "2";
                return;
            }
            ArrayList<PromotionVariantLine> lines = stockDao.getPromoVariantLines(AppGlobals.client.street, AppGlobals.client.suburb, request.recordId);
            String co = request.companyCode;
            String branch = request.branchCode;
            // Slot 0 holds the code, slot 1 the message and slot 2 is kept empty. Any path that
            // leaves the slots alone reports "X-000" / "Failed To Connect".
            result = ErrorLogger.newResult("X-000", 0, 1, "Failed To Connect");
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
                    // clear_lines is "Y" only when at least one line is sent. An empty line list
                    // still sends an empty "lines" array, with clear_lines "N".
                    params.put("clear_lines", lines.isEmpty() ? "N" : "Y");
                    AppGlobals.settings.addSessionParams(params);
                    JSONObject jPayload = AppGlobals.settings.buildDbPayload();
                    jPayload.put("master", JsonRecords.variantPromotionToJson(header));
                    JSONArray jLines = new JSONArray();
                    for (PromotionVariantLine line : lines) {
                        jLines.put(JsonRecords.variantPromotionLineToJson(line));
                    }
                    jPayload.put("lines", jLines);
                    JSONObject response = AppGlobals.settings.httpClient.post(url, params, jPayload.toString());
                    if (response != null) {
                        // Without a CODE key, the whole result array is replaced by the parsed
                        // error, so the slot 2 set above is not carried over.
                        if (!response.has("CODE")) {
                            result = AppGlobals.settings.parseErrorResponse(response);
                        } else if (response.getString("CODE").equalsIgnoreCase("0")) {
                            result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                            AppGlobals.settings.postServerTrigger(co, branch, "VARHDR", "UPDATE", "Update Variant Promotion", "", String.valueOf(header.kind), "", "", "", "");
                        } else {
                            // getString throws JSONException when MESSAGE is absent. The Throwable
                            // catch below then reports "X-0013" instead of the server's code.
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
                ErrorHandler.showSslHelp(e, ErrorHandler.withCode(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
                result.put(2, "");
            } catch (Throwable e) {
                ErrorHandler.putThrowable(result, 0, "X-0013", e, 1);
                result.put(2, "");
            }
        } else {
            // "REMOVE" is matched case-sensitively but "DELETE" is not. Any other action falls to
            // the bare return below.
            if (request.action.equals("REMOVE") || request.action.equalsIgnoreCase("DELETE")) {
                String co = request.companyCode;
                String branch = request.branchCode;
                String id = request.recordId;
                result = ErrorLogger.newResult("X-000", 0, 1, "Failed To Connect");
                result.put(2, "");
                try {
                    if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                        result.put(0, "X-APP");
                        result.put(1, "The app ID is missing.");
                        result.put(2, "");
                    } else {
                        // Unlike the save path, this path has no trailing slash.
                        String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/REMOVE_STKVARHDR";
                        RequestParams params = new RequestParams();
                        params.put("co", co);
                        params.put("branch", branch);
                        // The delete request identifies the header only through varpromno. No
                        // master or lines are added to the payload.
                        params.put("varpromno", id);
                        AppGlobals.settings.addSessionParams(params);
                        JSONObject jPayload = AppGlobals.settings.buildDbPayload();
                        JSONObject response = AppGlobals.settings.httpClient.post(url, params, jPayload.toString());
                        if (response != null) {
                            if (!response.has("CODE")) {
                                result = AppGlobals.settings.parseErrorResponse(response);
                            } else if (response.getString("CODE").equalsIgnoreCase("0")) {
                                result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                                result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                                // The trigger carries the record id, where the save trigger
                                // carries header.kind.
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
                    ErrorHandler.showSslHelp(e, ErrorHandler.withCode(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
                    result.put(2, "");
                } catch (Throwable e) {
                    ErrorHandler.putThrowable(result, 0, "X-0013", e, 1);
                    result.put(2, "");
                }
            } else {
                // The request is left as it was: no error fields are set and finish is not called.
                return;
            }
        }
        // Reached only by the save or delete paths, each of which has filled every result slot.
        ErrorHandler.finish(request, result);
    }

    /**
     * Builds the same save or delete requests as processVariantHeader and enqueues them instead of
     * posting. No result is produced, and JSONException from building the payload goes to the
     * caller.
     */
    public final void queueVariantHeader(SyncRequest request) throws JSONException {
        if (needsUpload(request)) {
            PromotionVariant header = stockDao.getPromoVariantHeader(AppGlobals.client.street, AppGlobals.client.suburb, request.recordId);
            // A missing record is reported on the request and nothing is enqueued.
            if (header == null) {
                request.errorMessage = "That record could not be found.";
                request.errorCode = "2";
                return;
            }
            ArrayList<PromotionVariantLine> lines = stockDao.getPromoVariantLines(AppGlobals.client.street, AppGlobals.client.suburb, request.recordId);
            String url = ErrorHandler.buildUrl(AppGlobals.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/SAVE_STKVARHDR/", new StringBuilder());
            RequestParams params = new RequestParams();
            params.put("co", request.companyCode);
            params.put("branch", request.branchCode);
            params.put("clear_lines", lines.isEmpty() ? "N" : "Y");
            AppGlobals.settings.addSessionParams(params);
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
        // Same action rule as processVariantHeader: "REMOVE" exact case, "DELETE" any case,
        // anything else is dropped silently.
        if (!request.action.equals("REMOVE") && !request.action.equalsIgnoreCase("DELETE")) {
            return;
        }
        StringBuilder urlBuilder = new StringBuilder().append(AppGlobals.settings.baseUrl);
        String url = ErrorHandler.buildUrlFromSettings(AppGlobals.settings, urlBuilder, "V2/LOCAL-TERMINAL-PUT/REMOVE_STKVARHDR");
        RequestParams params = new RequestParams();
        params.put("co", request.companyCode);
        params.put("branch", request.branchCode);
        params.put("varpromno", request.recordId);
        AppGlobals.settings.addSessionParams(params);
        JSONObject jPayload = AppGlobals.settings.buildDbPayload();
        MqttMirror.enqueueMirror(request, url, params, jPayload.toString());
    }

    /**
     * Saves a single cage item. Does nothing when needsUpload is false, so no delete path exists
     * for cage items.
     */
    public final void processCageItem(SyncRequest request) {
        if (!needsUpload(request)) {
            return;
        }
        String co = request.companyCode;
        String branch = request.branchCode;
        String cageCode = request.recordId;
        // The request's itemCode field carries date1, and variantCode carries the item code.
        // Together with recordId as cage code, they key the lookup.
        String date1 = request.itemCode;
        String itemCode = request.variantCode;
        CageItem cage = stockDao.getCageItem(co, branch, cageCode, date1, itemCode);
        if (cage == null) {
            request.errorMessage = "That record could not be found.";
            request.errorCode = "2";
            return;
        }
        // The lookup used the request's company and branch, but the post goes out under the
        // client's street and suburb.
        String co2 = AppGlobals.client.street;
        String branch2 = AppGlobals.client.suburb;
        SparseArray<String> result = ErrorLogger.newResult("X-000", 0, 1, "Failed To Connect");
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
                AppGlobals.settings.addSessionParams(params);
                JSONObject jPayload = AppGlobals.settings.buildDbPayload();
                jPayload.put("master", JsonRecords.cageStockToJson(cage));
                JSONObject response = AppGlobals.settings.httpClient.post(url, params, jPayload.toString());
                if (response != null) {
                    if (!response.has("CODE")) {
                        result = AppGlobals.settings.parseErrorResponse(response);
                    } else if (response.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                        result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                        // The trigger passes the cage label, kind and title, in that order.
                        AppGlobals.settings.postServerTrigger(co2, branch2, "CAGEITM", "UPDATE", "Update Cage Item", "", cage.label, cage.kind, cage.title, "", "");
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
            ErrorHandler.showSslHelp(e, ErrorHandler.withCode(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");
        } catch (Throwable e) {
            ErrorHandler.putThrowable(result, 0, "X-0013", e, 1);
            result.put(2, "");
        }
        ErrorHandler.finish(request, result);
    }

    /**
     * Queued form of processCageItem. It uses the same field mapping and the same client street
     * and suburb for the params.
     */
    public final void queueCageItem(SyncRequest request) throws JSONException {
        if (!needsUpload(request)) {
            return;
        }
        String co = request.companyCode;
        String branch = request.branchCode;
        String cageCode = request.recordId;
        String date1 = request.itemCode;
        String itemCode = request.variantCode;
        CageItem cage = stockDao.getCageItem(co, branch, cageCode, date1, itemCode);
        if (cage == null) {
            request.errorMessage = "That record could not be found.";
            request.errorCode = "2";
            return;
        }
        // Goes through ErrorHandler.buildUrl rather than plain concatenation, like the other queue
        // paths.
        String url = ErrorHandler.buildUrl(AppGlobals.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/SAVE_STKCAGEITEM/", new StringBuilder());
        RequestParams params = new RequestParams();
        params.put("co", AppGlobals.client.street);
        params.put("branch", AppGlobals.client.suburb);
        AppGlobals.settings.addSessionParams(params);
        JSONObject jPayload = AppGlobals.settings.buildDbPayload();
        jPayload.put("master", JsonRecords.cageStockToJson(cage));
        MqttMirror.enqueueMirror(request, url, params, jPayload.toString());
    }

    /**
     * Saves a cage master together with all of its items as "lines". Does nothing when needsUpload
     * is false.
     */
    public final void processCageMaster(SyncRequest request) {
        if (!needsUpload(request)) {
            return;
        }
        String co = request.companyCode;
        String branch = request.branchCode;
        String cageCode = request.recordId;
        Cage cage = stockDao.getCageMaster(co, branch, cageCode);
        if (cage == null) {
            request.errorMessage = "That record could not be found.";
            request.errorCode = "2";
            return;
        }
        String co2 = request.companyCode;
        String branch2 = request.branchCode;
        // Items are browsed by the stored label of the found cage, not by the request's recordId,
        // with an empty filter map.
        String cageCode2 = cage.label;
        ArrayList<CageItem> items = stockDao.browseCageItems(co2, branch2, cageCode2, new HashMap<>());
        // As with cage items, the post goes under the client's street and suburb rather than the
        // request's codes.
        String co3 = AppGlobals.client.street;
        String branch3 = AppGlobals.client.suburb;
        SparseArray<String> result = ErrorLogger.newResult("X-000", 0, 1, "Failed To Connect");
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
                // cagecode is sent both as a parameter and inside the master JSON.
                params.put("cagecode", cage.label);
                AppGlobals.settings.addSessionParams(params);
                JSONObject jPayload = AppGlobals.settings.buildDbPayload();
                jPayload.put("master", JsonRecords.cageToJson(cage));
                JSONArray jItems = new JSONArray();
                // An empty item list still sends an empty "lines" array. Unlike the variant
                // header, no clear_lines flag goes with it.
                for (CageItem item : items) {
                    jItems.put(JsonRecords.cageStockToJson(item));
                }
                jPayload.put("lines", jItems);
                JSONObject response = AppGlobals.settings.httpClient.post(url, params, jPayload.toString());
                if (response != null) {
                    if (!response.has("CODE")) {
                        result = AppGlobals.settings.parseErrorResponse(response);
                    } else if (response.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                        result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                        AppGlobals.settings.postServerTrigger(co3, branch3, "CAGEMST", "UPDATE", "Update Cage Master", "", cage.label, "", "", "", "");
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
            ErrorHandler.showSslHelp(e, ErrorHandler.withCode(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");
        } catch (Throwable e) {
            ErrorHandler.putThrowable(result, 0, "X-0013", e, 1);
            result.put(2, "");
        }
        ErrorHandler.finish(request, result);
    }
}
