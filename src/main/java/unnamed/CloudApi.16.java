package unnamed;
import android.util.SparseArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CloudApi {
    public final ApiClient httpClient;
    public final String baseUrl;
    public final StringBuilder buffer = new StringBuilder();
    public String lastMessage;

    // Result slots: 0 = code, 1 = message, 2 = request result (3 and 4 hold its time and device token).
    public final SparseArray requestUserApp(SiteInfo site, String usercode, String requestData) {
        SparseArray error = ErrorLogger.newResult("X-000", 0, 1, "Failed To Connect");
        // Slot 2 starts empty so callers can read it on every failure path, including the
        // exception path.
        error.put(2, "");

        try {
            BaseRequestParams params = new RequestParams();
            params.put("main-app-id", AppGlobals.accountId);
            params.put("main-customer-no", site.countryCode);
            params.put("main-co", site.street);
            params.put("main-branch", site.suburb);
            params.put("main-usercode", usercode);
            params.put("main-link-type", "USER");
            params.put("main-account", "");
            params.put("timeout", String.valueOf(0));
            params.put("main-use-background", "N");
            params.put("only-online", "N");
            addDefaultParams(params);

            JSONObject payload = new JSONObject();
            payload.put("request-type", "C");
            payload.put("request-body", requestData);
            payload.put("request-options", "R=REJECT;A=APPROVE");
            payload.put("request-value", "");
            payload.put("request-genesis-reqno", 0);

            // This request goes to a fixed absolute URL, not to baseUrl.
            JsonObject response = this.httpClient.postFormForJsonObject("https://api.cloud-service.example/V2/PUT-APPSTORE/REQUEST-USER-APP", params, payload.toString());
            if (response != null) {
                if (response.has("CODE")) {
                    // Only a CODE of exactly "0", in any case, counts as success. "00" or " 0"
                    // falls through to the failure branches.
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        error.put(0, JsonRecords.getStringOrEmpty(response, "CODE"));
                        error.put(1, JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                        error.put(2, JsonRecords.getStringOrEmpty(response, "REQUEST_RESULT"));
                        error.put(3, JsonRecords.getStringOrEmpty(response, "REQUEST_RESULT_TIME"));
                        error.put(4, JsonRecords.getStringOrEmpty(response, "REQUEST_RESULT_DEVICE_TOKEN"));
                    } else if (!JsonRecords.getStringOrEmpty(response, "MESSAGE").isEmpty()) {
                        error.put(0, JsonRecords.getStringOrEmpty(response, "CODE"));
                        error.put(1, JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                        error.put(2, "");
                    } else {
                        error.put(0, JsonRecords.getStringOrEmpty(response, "CODE"));
                        error.put(1, "[CLOUD] No message was received from the server.");
                        error.put(2, "");
                    }
                } else {
                    // A response without CODE is replaced whole by parseErrorJson. The slots set
                    // above, including slot 2, are not carried over.
                    error = parseErrorJson(response);
                }
            } else {
                error.put(0, "X-NULL");
                error.put(1, "Couldn't reach the server - the request timed out.");
                error.put(2, "");
            }
        } catch (Exception ex) {
            // Any exception, whether from building the payload or from the call, ends as code
            // "X-0013".
            ErrorLogger.putError(error, 0, "X-0013", ex, 1);
            error.put(2, "");
        }

        return error;
    }

    /**
     * Every element of triggers must be a SapTransaction. Any other type throws
     * ClassCastException, which is caught and reported as "X-0013". An empty list still posts an
     * empty "masters" array.
     */
    public final SparseArray saveServerTriggers(ArrayList triggers) {
        String url =  this.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_SVRTRIG";
        SparseArray error = ErrorLogger.newResult("X-000", 0, 1, "Failed To Connect");
        error.put(2, "");

        try {
            // With no account id, nothing is sent and the result is "X-APP".
            if (!AppGlobals.accountId.isEmpty()) {
                RequestParams params = new RequestParams();
                params.put("stkbranch", AppGlobals.store.stockBranch);
                addDefaultParams(params);

                JSONObject payload = buildDbPayload();
                JSONArray masters = new JSONArray();

                for (Object trigger : triggers) {
                    masters.put(JsonRecords.integrationRequestToJson((SapTransaction) trigger));
                }

                payload.put("masters", masters);

                JSONObject response = this.httpClient.postJson(url, params, payload.toString());
                if (response != null) {
                    // getString throws if CODE or MESSAGE is missing. That case lands in the catch
                    // as "X-0013", not in the fallback-message branch.
                    if (response.getString("CODE").equalsIgnoreCase("0")) {
                        // On success, slot 2 keeps the empty value set at the start.
                        error.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                        error.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                    } else if (!response.getString("MESSAGE").isEmpty()) {
                        error.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                        error.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                        error.put(2, "");
                    } else {
                        error.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                        error.put(1, "[CLOUD] No message was received from the server.");
                        error.put(2, "");
                    }
                } else {
                    error.put(0, "X-NULL");
                    // The message embeds baseUrl and whatever is currently in the shared buffer.
                    error.put(1, "No response was received from the server(" + this.baseUrl + "V2/)!!" + this.buffer);
                    error.put(2, "");
                }
            } else {
                error.put(0, "X-APP");
                error.put(1, "The app ID is missing.");
                error.put(2, "");
            }
        } catch (Exception ex) {
            ErrorLogger.putError(error, 0, "X-0013", ex, 1);
            error.put(2, "");
        }

        return error;
    }

    /**
     * Only one audit entry is wrapped in the "masters" array. The outcome is built the same way as
     * in saveServerTriggers but is not returned.
     */
    public final void saveSysAudit(AuditEntry audit) {
        String url =  this.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_SYSAUDIT";
        SparseArray error = ErrorLogger.newResult("X-000", 0, 1, "Failed To Connect");
        error.put(2, "");

        try {
            if (!AppGlobals.accountId.isEmpty()) {
                RequestParams params = new RequestParams();
                params.put("stkbranch", AppGlobals.store.stockBranch);
                addDefaultParams(params);

                JSONObject payload = buildDbPayload();
                JSONArray masters = new JSONArray();
                masters.put(JsonRecords.auditLogToJson(audit));
                payload.put("masters", masters);

                JSONObject response = this.httpClient.postJson(url, params, payload.toString());
                if (response != null) {
                    if (response.getString("CODE").equalsIgnoreCase("0")) {
                        error.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                        error.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                    } else if (!response.getString("MESSAGE").isEmpty()) {
                        error.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                        error.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                        error.put(2, "");
                    } else {
                        error.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                        error.put(1, "[CLOUD] No message was received from the server.");
                        error.put(2, "");
                    }
                } else {
                    error.put(0, "X-NULL");
                    error.put(1, "No response was received from the server(" + this.baseUrl + "V2/)!!" + this.buffer);
                    error.put(2, "");
                }
            } else {
                error.put(0, "X-APP");
                error.put(1, "The app ID is missing.");
                error.put(2, "");
            }
        } catch (Exception ex) {
            ErrorLogger.putError(error, 0, "X-0013", ex, 1);
            error.put(2, "");
        }
    }
}
