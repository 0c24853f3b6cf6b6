package unnamed;

import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Date;

/**
 * The set-up client behind a set-up QR (SetupActivity.generateQr, ActionTask kind 20): the
 * customer number, debtor account and protocol that a device's set-up screen needs, found under
 * the name the QR is made for. MultiRoleHandler2 (kind 27) hands slots 2 to 4 to
 * AppWorker.sendSetupRequest, which shows them as the QR that SetupResultHandler reads.
 */
public final class SetUpClient {

    private SetUpClient() {
    }

    /**
     * {0: status ("0" = found), 1: message, 2: customer number, 3: debtor account, 4: protocol}.
     * A profile stored on this device under that name (its label) answers without the server;
     * otherwise the cloud is asked:
     * <code><base_url>V2/LOCAL-AUTH/SETUP_CLIENT?name=&lt;name&gt;&amp;dto=&lt;datetime&gt;</code>
     * (its first RESULT row: CLIENT, ACCOUNT, LOCAL_PROTOCOL).
     */
    public static Object findClient(HubDatabase db, String name) {
        SparseArray result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");
        for (SiteInfo profile : db.getProfilesByAppId(AppGlobals.accountId)) {
            if (profile.label.equalsIgnoreCase(name) && !profile.countryCode.isEmpty()) {
                result.put(0, "0");
                result.put(1, "Done");
                result.put(2, profile.countryCode);
                result.put(3, profile.siteName);
                result.put(4, profile.email);
                return result;
            }
        }
        if (AppGlobals.accountId.isEmpty()) {
            result.put(0, "X-APP");
            result.put(1, "The app ID is missing.");
            return result;
        }
        CloudApi api = AppGlobals.settings;
        RequestParams params = new RequestParams();
        params.put("name", name);
        params.put("dto", AppGlobals.dateTimeFormat.format(new Date()));
        CloudApi.addDefaultParams(params);
        JsonObject json = api.httpClient.postFormForJsonObject(api.baseUrl + "V2/LOCAL-AUTH/SETUP_CLIENT", params,
                CloudApi.buildDbPayload().toString());
        if (json == null) {
            result.put(0, "X-NULL");
            result.put(1, "No response was received from the server(" + api.baseUrl + "V2/)!!" + api.buffer);
            return result;
        }
        String code = JsonRecords.getStringOrEmpty(json, "CODE");
        String message = JsonRecords.getStringOrEmpty(json, "MESSAGE");
        result.put(0, code);
        result.put(1, message.isEmpty() && !code.equalsIgnoreCase("0") ? "[CLOUD] No error description was received from the server." : message);
        if (code.equalsIgnoreCase("0")) {
            JsonObject row = json.get("RESULT") instanceof JsonArray && json.getAsJsonArray("RESULT").size() > 0
                    ? json.getAsJsonArray("RESULT").get(0).getAsJsonObject() : null;
            if (row == null) {
                result.put(0, "X");
                result.put(1, "No set-up client is registered for " + name + ".");
                return result;
            }
            result.put(2, JsonRecords.getStringOrEmpty(row, "CLIENT"));
            result.put(3, JsonRecords.getStringOrEmpty(row, "ACCOUNT"));
            result.put(4, JsonRecords.getStringOrEmpty(row, "LOCAL_PROTOCOL"));
        }
        return result;
    }
}
