/*
 * Runs one setup pass that checks a client against the server and fills the local database,
 * returning an int-keyed SparseArray of result strings. Validation goes either by user credentials
 * or by shop code, chosen by the activity's useShopCode flag. Only a shop-code validation with
 * result code "0" then posts three requests (company, branches, shared branches) and saves the
 * parsed rows through the activity's HubDatabase. Both paths then write status parameters, reload
 * global and store settings, and for four listed groups may fetch card terminals over HTTP. The
 * activity's pendingRequest, sessionHelper, profileJson and jsonItems fields are reused and
 * overwritten by each request in turn.
 */
package unnamed;

import com.google.gson.JsonParser;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Objects;
import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.SetupActivity;

/**
 * All inputs are captured at construction and only read inside call, so one instance describes
 * exactly one setup attempt.
 */
public final class CompanyImportTask implements Callable {
    public final SetupActivity activity;
    public final String userName;
    public final String password;
    public final String terminalId;
    public final String shopCode;
    public final String serverUrl;
    public final String deviceKey;

    public CompanyImportTask(SetupActivity activity, String userName, String password, String terminalId, String shopCode, String serverUrl, String deviceKey) {
        this.activity = activity;
        this.userName = userName;
        this.password = password;
        this.terminalId = terminalId;
        this.shopCode = shopCode;
        this.serverUrl = serverUrl;
        this.deviceKey = deviceKey;
    }

    @Override
    public final Object call() {
        SetupActivity setupActivity = activity;
        String key = deviceKey;
        int defaultIndex = SetupActivity.DEFAULT_INDEX;
        // Starts empty so that, if validation itself throws, the outer catch still has a map to
        // write the error into.
        SparseArray map = new SparseArray<>();
        // Failures of this preliminary payload step are ignored and never stop the validation
        // below.
        try {
            AppGlobals.settings.getClass();
            CloudApi.buildDbPayload();
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        try {
            AppGlobals.clearStatusFlags(setupActivity.displayPolicy);
            boolean byShopCode = setupActivity.useShopCode;
            String user = userName;
            String pass = password;
            String terminal = terminalId;
            String shop = shopCode;
            String server = serverUrl;
            String group;
            String status209;
            String status896;
            if (!byShopCode) {
                // On this path no company, branch or share records are imported; the map is used
                // only for the status writes further down.
                map = AppGlobals.settings.validateClient(setupActivity.displayPolicy, terminal, user, pass, key, server);
                group = AppUtils.getString(map, 13).toUpperCase();
                status209 = AppUtils.getString(map, 15);
                status896 = AppUtils.getString(map, 16).toUpperCase();
                AppUtils.getString(map, 98);
                AppUtils.getString(map, 99);
                // Both the returned map and the local group get the default, so the group checks
                // further down also match on this path.
                if (group.isEmpty()) {
                    group = "GENESIS";
                    map.put(13, "GENESIS");
                }
            } else {
                // The shop code is sent upper-cased, together with the activity's profile group.
                map = AppGlobals.settings.validateClientShopCode(setupActivity.displayPolicy, terminal, shop.toUpperCase(),
                        setupActivity.profileGroup, server);
                String resultCode = AppUtils.getString(map, 0);
                String companyCode = AppUtils.getString(map, 10);
                String branchCode = AppUtils.getString(map, 11);
                group = AppUtils.getString(map, 13).toUpperCase();
                status209 = AppUtils.getString(map, 15);
                status896 = AppUtils.getString(map, 16).toUpperCase();
                Log.d("CO", companyCode);
                Log.d("BRANCH", branchCode);
                Log.d("PROFILE_GROUP", group);
                AppUtils.getString(map, 98);
                AppUtils.getString(map, 99);

                // Any other result code skips all imports, but the status writes and settings
                // reload below still run.
                if (resultCode.equalsIgnoreCase("0")) {
                    // Import failures are swallowed so that the parameter setup below still runs
                    try {
                        // Runs before any request, so it takes effect even when every import below
                        // fails.
                        setupActivity.displayPolicy.clearBranches();
                        String phone = AppUtils.getString(map, 3);
                        String notes = AppUtils.getString(map, 4);
                        String manager = AppUtils.getString(map, 5);
                        String fax = AppUtils.getString(map, 6);
                        String contact = AppUtils.getString(map, 7);
                        String openingHours = AppUtils.getString(map, 8);
                        String email = AppUtils.getString(map, 9);
                        String label = AppUtils.getString(map, 2);
                        String countryCode = AppUtils.getString(map, 12);
                        // An empty region falls back to the upper-cased shop code, so region ""
                        // with shop "ab12" gives "AB12".
                        String region = AppUtils.getString(map, 14).toUpperCase();
                        if (region.isEmpty()) {
                            region = shop.toUpperCase();
                        }

                        // This profile is built from the validation values and the global account
                        // id, then fills the request parameters and is passed with each of the
                        // three posts.
                        SiteInfo appProfile = new SiteInfo();
                        appProfile.street = companyCode;
                        appProfile.suburb = branchCode;
                        appProfile.code = AppGlobals.accountId;
                        appProfile.region = region;
                        appProfile.postalCode = group;
                        appProfile.countryCode = countryCode;
                        appProfile.siteName = "";
                        appProfile.label = label;
                        appProfile.phone = phone;
                        appProfile.email = email;
                        appProfile.notes = notes;
                        appProfile.manager = manager;
                        appProfile.contact = contact;
                        appProfile.openingHours = openingHours;
                        appProfile.fax = fax;
                        appProfile.website = "SYS";
                        setupActivity.dialogs.publishStatus("Importing <strong>Company</strong>...");
                        // The URL and parameters are stored on the activity before posting, so
                        // each later request overwrites what the previous one left there.
                        setupActivity.pendingRequest = AppUtils.buildUrl(setupActivity.serviceUrl, "LOCAL-GET/COMPANY");
                        RequestParams params = new RequestParams();
                        setupActivity.sessionHelper = params;
                        AppGlobals.settings.getClass();
                        CloudApi.fillRequestParams(appProfile, params);
                        setupActivity.sessionHelper = params;
                        // The company request is filtered by company code only.
                        params.put("co_code", companyCode);
                        com.google.gson.JsonObject companyJson = AppGlobals.settings.httpClient.postForJsonObject(appProfile, setupActivity.pendingRequest,
                                setupActivity.sessionHelper, "");
                        setupActivity.profileJson = companyJson;
                        if (companyJson != null) {
                            // A CODE of "0" marks success; any other code appends the server's
                            // MESSAGE to the activity's logBuilder instead of importing.
                            if (JsonRecords.getStringOrEmpty(companyJson, "CODE").equalsIgnoreCase("0")) {
                                Object result = setupActivity.profileJson.get("RESULT");
                                // RESULT must be a JSON array; a missing RESULT or any other JSON
                                // type imports nothing and raises no error.
                                if (result instanceof com.google.gson.JsonArray) {
                                    setupActivity.jsonItems = setupActivity.profileJson.getAsJsonArray("RESULT");
                                    int i3 = 0;
                                    while (i3 < setupActivity.jsonItems.size()) {
                                        // Gson's getAsJsonObject throws IllegalStateException for
                                        // a non-object element, which lands in the catch below and
                                        // skips the branch and share imports too.
                                        com.google.gson.JsonObject asJsonObject = setupActivity.jsonItems.get(i3).getAsJsonObject();
                                        if (asJsonObject != null) {
                                            Company company = JsonMapper.parseCompany(asJsonObject);
                                            // Rows with an empty code are skipped; each saved
                                            // company is also listed as an HTML line in the
                                            // activity's errorBuilder.
                                            if (!company.code.isEmpty()) {
                                                setupActivity.errorBuilder.append("Company <strong>").append(company.name).append("(").append(company.code)
                                                        .append(")").append("</strong> Imported!<br/>");
                                                setupActivity.displayPolicy.saveCompany(company);
                                            }
                                        }
                                        i3++;
                                    }
                                }
                            } else {
                                setupActivity.logBuilder.append(JsonRecords.getStringOrEmpty(setupActivity.profileJson, "MESSAGE"));
                            }
                        }

                        // The branch request sends both the company and the branch code, under the
                        // co_code and branch_code names.
                        setupActivity.hostActivity.dialogs.publishStatus("Importing <strong>Branch</strong>...");
                        setupActivity.pendingRequest = AppUtils.buildUrl(setupActivity.serviceUrl, "LOCAL-GET/BRANCHES");
                        RequestParams params2 = new RequestParams();
                        setupActivity.sessionHelper = params2;
                        AppGlobals.settings.getClass();
                        CloudApi.fillRequestParams(appProfile, params2);
                        setupActivity.sessionHelper = params2;
                        params2.put("co_code", companyCode);
                        setupActivity.sessionHelper.put("branch_code", branchCode);
                        com.google.gson.JsonObject branchJson = AppGlobals.settings.httpClient.postForJsonObject(appProfile, setupActivity.pendingRequest,
                                setupActivity.sessionHelper, "");
                        setupActivity.profileJson = branchJson;
                        if (branchJson != null) {
                            if (JsonRecords.getStringOrEmpty(branchJson, "CODE").equalsIgnoreCase("0")) {
                                Object result = setupActivity.profileJson.get("RESULT");
                                if (result instanceof com.google.gson.JsonArray) {
                                    setupActivity.jsonItems = setupActivity.profileJson.getAsJsonArray("RESULT");
                                    int i4 = 0;
                                    // Rows whose code is empty are skipped, but the count logged
                                    // after the loop is the full array size, skipped rows
                                    // included.
                                    while (i4 < setupActivity.jsonItems.size()) {
                                        com.google.gson.JsonObject asJsonObject2 = setupActivity.jsonItems.get(i4).getAsJsonObject();
                                        if (asJsonObject2 != null) {
                                            Branch branch = RecordParsers.mapBranch(asJsonObject2);
                                            if (!branch.code.isEmpty()) {
                                                setupActivity.displayPolicy.saveBranch(branch);
                                            }
                                        }
                                        i4++;
                                    }
                                    Log.e("BRANCHES", "" + setupActivity.jsonItems.size());
                                } else {
                                    // Branch failures are only logged, never added to the result
                                    // map, so setup continues to the share import.
                                    Log.e("BRANCHES", "NO BRANCH FOUND");
                                }
                            } else {
                                Log.e("BRANCHES", JsonRecords.getStringOrEmpty(setupActivity.profileJson, "MESSAGE") + "<br>NO BRANCH FOUND");
                            }
                        } else {
                            Log.e("BRANCHES", "NO BRANCH FOUND");
                        }
                        // The shared-branch request names its parameters co and branch, unlike the
                        // co_code and branch_code of the two requests above.
                        setupActivity.hostActivity.dialogs.publishStatus("Importing <strong>Share Branch</strong>...");
                        setupActivity.pendingRequest = AppUtils.buildUrl(setupActivity.serviceUrl, "LOCAL-GET/SHAREDBRANCH");
                        RequestParams params3 = new RequestParams();
                        setupActivity.sessionHelper = params3;
                        AppGlobals.settings.getClass();
                        CloudApi.fillRequestParams(appProfile, params3);
                        setupActivity.sessionHelper = params3;
                        params3.put("co", companyCode);
                        setupActivity.sessionHelper.put("branch", branchCode);
                        com.google.gson.JsonObject shareJson = AppGlobals.settings.httpClient.postForJsonObject(appProfile, setupActivity.pendingRequest,
                                setupActivity.sessionHelper, "");
                        setupActivity.profileJson = shareJson;
                        // A null response or a non-zero CODE skips the share import without
                        // logging anything.
                        if (shareJson != null
                                && JsonRecords.getStringOrEmpty(shareJson, "CODE").equalsIgnoreCase("0")) {
                            Object result = setupActivity.profileJson.get("RESULT");
                            if (result instanceof com.google.gson.JsonArray) {
                                setupActivity.jsonItems = setupActivity.profileJson.getAsJsonArray("RESULT");
                                for (int i5 = 0; i5 < setupActivity.jsonItems.size(); i5++) {
                                    com.google.gson.JsonObject asJsonObject3 = setupActivity.jsonItems.get(i5).getAsJsonObject();
                                    if (asJsonObject3 != null) {
                                        BranchShare share = RecordParsers.parseShortcutKeys(asJsonObject3);
                                        // Shares with an empty branch value are skipped.
                                        if (!share.branch.isEmpty()) {
                                            setupActivity.displayPolicy.updateBranchShare(share);
                                        }
                                    }
                                }
                            }
                        }
                        // Shop links are loaded only when a shop code was given.
                        if (!shop.isEmpty()) {
                            setupActivity.hostActivity.dialogs.publishStatus("Importing <strong>genChat Shops</strong>...");
                            AppGlobals.settings.loadShopLinks(setupActivity.displayPolicy, shop);
                        }
                    } catch (Exception e) {
                        e.fillInStackTrace();
                        // The error goes into the map, so the setup screen shows it instead of success.
                        ErrorLogger.putError(e, map, 0, "E-0006", 1);
                    }
                }
            }

            // Read from the final map, so on the credential path these are whatever validateClient
            // returned, possibly empty.
            String co = AppUtils.getString(map, 10);
            String branch = AppUtils.getString(map, 11);
            // Status rows are written on both paths and even after a failed import, each keyed by
            // the company and branch above.
            if (!status209.isEmpty()) {
                setupActivity.displayPolicy.upsertStatus(co, branch, 209, "SYS", status209);
            }
            // A non-empty 896 value also forces 895 to "Y"; with an empty 896 neither is written.
            if (!status896.isEmpty()) {
                setupActivity.displayPolicy.upsertStatus(co, branch, 896, "SYS", status896);
                setupActivity.displayPolicy.upsertStatus(co, branch, 895, "SYS", "Y");
            }
            // Settings are reinitialized and store settings loaded after the imports, so the
            // general settings read below come from the freshly filled database.
            setupActivity.hostActivity.dialogs.publishStatus("Loading parameters...");
            AppGlobals.initialize(setupActivity.hostActivity, AppGlobals.accountId, AppGlobals.storeId);
            AppGlobals.loadStoreSettings(setupActivity.displayPolicy, setupActivity.photoLoader);
            // group was upper-cased when read, and is compared ignoring case against the four
            // listed names.
            if (group.equalsIgnoreCase("S2S") || group.equalsIgnoreCase("BEES")
                    || group.equalsIgnoreCase("BIGTIME") || group.equalsIgnoreCase("GENESIS")) {
                try {
                    // Store settings are loaded a second time only when the first load left them
                    // empty.
                    if (AppGlobals.isSettingsEmpty()) {
                        AppGlobals.loadStoreSettings(setupActivity.displayPolicy, setupActivity.photoLoader);
                    }
                    // Parameter 203 is set to "Y" and logged only when settings exist and it is
                    // not already "Y", so a repeat run writes no second log entry.
                    if (AppGlobals.generalSettings.size() > 0
                            && !AppUtils.getString(AppGlobals.generalSettings, 203).equalsIgnoreCase("Y")) {
                        HubDatabase dataStore = setupActivity.displayPolicy;
                        SiteInfo appProfile2 = AppGlobals.client;
                        dataStore.upsertStatus(appProfile2.street, appProfile2.suburb, 203, "SYS",
                                "Y");
                        HubDatabase dataStore2 = setupActivity.displayPolicy;
                        SiteInfo appProfile3 = AppGlobals.client;
                        dataStore2.logSysParamUpdate(appProfile3.street, appProfile3.suburb,
                                "SYS_PARAM", "UPDATE", "SYS", "", "", "", "", "203", "");
                    }
                    setupActivity.hostActivity.dialogs
                            .publishStatus("Loading <b>Shop2Shop</b> terminals..");
                    // Setting 224 holds the terminal service base, which is joined with no
                    // separator and so must end with a slash; shop "ab12" gives base +
                    // "api/pos/shopcode/AB12/terminals".
                    String shop2ShopUrl = AppUtils.getString(AppGlobals.generalSettings, 224);
                    if (!shop2ShopUrl.isEmpty()) {
                        // The bearer token is entry 2 of the loaded settings; without a token or a
                        // shop code no request is made.
                        String token = AppUtils.getString(AppUtils.loadSettings(setupActivity.displayPolicy), 2);
                        if (!token.isEmpty() && !shop.isEmpty()) {
                            okhttp3.OkHttpClient appState = AppUtils.createClient(AppGlobals.timeoutSeconds);
                            okhttp3.Request.Builder holder = new okhttp3.Request.Builder();
                            holder.url(shop2ShopUrl + "api/pos/shopcode/" + shop.toUpperCase() + "/terminals");
                            holder.addHeader("Authorization", "Bearer " + token);
                            okhttp3.Request slot = holder.build();
                            // try-with-resources closes the response and its body whether or not
                            // parsing succeeds.
                            try (okhttp3.Response response = appState.newCall(slot).execute()) {
                                // Only HTTP 200 changes the group, both locally and in map key 13;
                                // with the group changed, the 198 check below no longer matches,
                                // even for a group that started as the one it tests.
                                if (response.code() == 200) {
                                    group = "S2S";
                                    map.put(13, "S2S");
                                    okhttp3.ResponseBody body = response.body();
                                    Objects.requireNonNull(body);
                                    // A 200 body that is not a JSON array saves no terminals, yet
                                    // the group change above stays.
                                    JsonElement jsonData = com.google.gson.JsonParser.parseString(body.string());
                                    if (jsonData instanceof JsonArray) {
                                        JsonArray jsonArray = jsonData.getAsJsonArray();
                                        for (int i6 = 0; i6 < jsonArray.size(); i6++) {
                                            JsonObject localObject = jsonArray.get(i6).getAsJsonObject();
                                            if (localObject != null) {
                                                CardDevice parsedObject = JsonMapper.parseTerminal(localObject);
                                                // Only terminals with a non-empty unique id are
                                                // saved, each stamped with the validating user's
                                                // credentials and the global device id.
                                                if (!parsedObject.uniqueId.isEmpty()) {
                                                    parsedObject.userName = user;
                                                    parsedObject.password = pass;
                                                    parsedObject.deviceId = AppGlobals.deviceId;
                                                    setupActivity.displayPolicy.saveCardDevice(parsedObject);
                                                }
                                            }
                                        }
                                    }
                                    group = "S2S";
                                }
                            }
                        }
                    }
                } catch (Exception e3) {
                    e3.fillInStackTrace();
                }
                try {
                    // Parameter 198 is set to "Y" and logged once, only for the group named in
                    // this check and only while it is not yet "Y".
                    if (group.equalsIgnoreCase("BEES") && AppGlobals.generalSettings.size() > 0 && !AppUtils.getString(AppGlobals.generalSettings, 198).equalsIgnoreCase("Y")) {
                        HubDatabase dataStore3 = setupActivity.displayPolicy;
                        SiteInfo appProfile4 = AppGlobals.client;
                        dataStore3.upsertStatus(appProfile4.street, appProfile4.suburb, 198, "SYS", "Y");
                        HubDatabase dataStore4 = setupActivity.displayPolicy;
                        SiteInfo appProfile5 = AppGlobals.client;
                        dataStore4.logSysParamUpdate(appProfile5.street, appProfile5.suburb, "SYS_PARAM", "UPDATE", "SYS", "", "", "", "", "198", "");
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }

            // The connection is persisted only when every step above finished or had its exception
            // caught inside; the outer catch returns without it.
            setupActivity.connection.persist(setupActivity.displayPolicy);
            return map;
        } catch (Exception e4) {
            // Errors that escape the inner handlers are written into the map, and entry 2 is set
            // to an empty string before the map is returned.
            ErrorLogger.putError(e4, map, 0, "E-0006", 1);
            map.put(2, "");
            return map;
        }
    }

}
