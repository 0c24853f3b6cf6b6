package unnamed;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Date;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Client for the cloud API. App-store calls go to a fixed host. Terminal calls are built on
 * baseUrl. Branch and license calls use the host of the SiteInfo passed in. Every SparseArray
 * result keeps the server or error code at index 0 and a message at index 1. Index 2 holds an
 * extra value and is usually blank; some calls also fill higher indices.
 */
@SuppressWarnings({"TypeMayBeWeakened", "JavaDoc", "unused", "TryFinallyCanBeTryWithResources", "BooleanMethodIsAlwaysInverted", "BoundedWildcard"})
public final class CloudApi {
    // buffer is appended to every "No response" message, so whatever it holds when a request
    // returns null shows up in the text the caller gets. htmlLog only ever grows here; nothing in
    // this class clears it.
    public final StringBuilder buffer = new StringBuilder(), htmlLog = new StringBuilder();
    public String lastMessage;

    public final SparseArray<String> fetchShopTokens(@NonNull final HubDatabase hub, @NonNull final String useShopCode) {
        // Starts as the connection-failure result. Index 2 is set up front so that every return
        // path, including the catches, leaves a value there.
        final SparseArray<String> errorMap = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        errorMap.put(2, "");
        try {
            //region//POST STORE DATA to CLOUD
            //Create the map which will hold the keys and values for the POST params
            ParamMap postParams = new RequestParams();
            postParams.put("keyword", "");
            postParams.put("shopcode", useShopCode);
            postParams.put("pagination", "N");
            addDefaultParams(postParams); //<------ add default values to request params

            JSONObject jDBJson = buildDbPayload();

            final String HTTPS_URL = "https://api.vendor.example/V2/GET-APPSTORE/SHOPTOKENS";
            final JsonObject requestResult = httpClient
                    .postFormForJsonObject(HTTPS_URL, postParams, jDBJson.toString());

            //endregion
            if (requestResult == null) {
                errorMap.put(0, "X-NULL");
                errorMap.put(1, "No response was received from the server(" + "api.vendor.example" + ")!!" + buffer);
                errorMap.put(2, "");

            } else {
                /*
                 * The server answers in this format:
                 * {"CODE":"f000","MESSAGE":" Could not save transactions locally, exception
                 * occurred: 5 ", "RESULT":""}
                 */
                if (JsonRecords.getStringOrEmpty(requestResult, "CODE").equalsIgnoreCase("0")) {
                    //----------return result------------

                    errorMap.put(0, JsonRecords.getStringOrEmpty(requestResult, "CODE"));
                    errorMap.put(1, JsonRecords.getStringOrEmpty(requestResult, "MESSAGE"));

                    //try to parse result
                    //-----------------------------------------------
                    if (requestResult.get("RESULT") instanceof JsonArray) {
                        // If CODE is "0" but RESULT is not an array, nothing is saved or deleted,
                        // and the method returns code "0" with the server message.
                        final JsonArray jsonArray = requestResult.getAsJsonArray("RESULT");
                        String[] customers = new String[jsonArray.size()];
                        JsonObject jo;
                        CustomerRecord2 record;
                        // Devices are saved one by one before the delete step. If an element is
                        // not a JSON object, getAsJsonObject throws, the saved devices stay, and
                        // deleteUnlistedTokens is skipped.
                        for (int i = 0; i < jsonArray.size(); ++i) {
                            jo = jsonArray.get(i).getAsJsonObject();
                            if (jo != null) {
                                record = JsonMapper.parseDevice(jo);
                                hub.saveAppDevice(record);
                                // Stays null at this index if jo is null, and the array still goes
                                // to deleteUnlistedTokens with that gap.
                                customers[i] = record.token;
                            }
                        }
                        // A null AppGlobals.client throws here and is reported as X-0013 after the
                        // devices are already saved.
                        final SiteInfo tmpUser = AppGlobals.client;
                        // Gets every token from this response, scoped to the client's company and
                        // branch.
                        hub.deleteUnlistedTokens(customers, tmpUser.company, tmpUser.branch);
                        return errorMap;
                    }
                } else {
                    //READ ERROR AND ASSIGN TO ERROR MAP
                    return parseErrorJson(requestResult);
                }
            }
        } catch (@NonNull final SSLException ex) {
            //write the error to the transaction result map
            ErrorHandler.putMessage(ex, ErrorHandler.putCode(errorMap, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", errorMap, 1);
            errorMap.put(2, "");
        } catch (@NonNull final Throwable ex) {
            // Any other Throwable, including an Error, is recorded under X-0013 at index 0 with
            // its text at index 1.
            ErrorHandler.putThrowable(errorMap, 0, "X-0013", ex, 1);
            errorMap.put(2, "");
        }
        return errorMap;
    }


    public final String baseUrl;
    public final ApiClient httpClient;

    public final boolean checkConnection() {
        try {
            final ParamMap postParams = new RequestParams();
            // The only field set here is the current time, formatted with the shared
            // AppGlobals.dateTimeFormat. The JSON body below is empty.
            postParams.put("dto", AppGlobals.dateTimeFormat.format(new Date()));
            addDefaultParams(postParams); //<------ add default values to request params
            final JSONObject jDBJson = new JSONObject();

            //----------------setUrl-----------------------------
            final String HTTPS_URL = "https://api.vendor.example/V2/GET-APPSTORE/CHECK";

            final JsonObject result = httpClient
                    .postFormForJsonObject(HTTPS_URL, postParams, jDBJson.toString());
            // Returns true only when a response arrived and its CODE equals "0", ignoring case. A
            // null response or any Exception gives false.
            return (result != null) && JsonRecords.getStringOrEmpty(result, "CODE").equalsIgnoreCase("0");
        } catch (final Exception e) {
            Log.e("API", e.getMessage());
        }
        return false;
    }

    //region Sync Users
    public final SparseArray<String> saveUser(@NonNull final User savedUser, @NonNull final ArrayList<AuditEntry> logs) {
        final String Script_url = baseUrl; //the main Url

        final SparseArray<String> errorMap = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        errorMap.put(2, "");
        try {
            //check for app id
            //-------------------------
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                // Both the account id and the store id must be non-empty. If either is blank, the
                // method returns X-APP without sending any request.
                errorMap.put(0, "X-APP");
                errorMap.put(1, "The app ID is missing.");
                errorMap.put(2, "");

            } else {
                final String HTTPS_URL = Script_url + "V2/LOCAL-TERMINAL-PUT/SAVE_SYSUSER";
                final RequestParams postParams = new RequestParams();
                addDefaultParams(postParams); //<------ add default values to request params

                final JSONObject jDBJson = buildDbPayload();

                final JSONObject jUser = JsonRecords.userToJson(savedUser);
                jDBJson.put("master", jUser);

                // An empty logs list still sends "audits" as an empty array.
                final JSONArray array = new JSONArray();
                JSONObject next;
                for (final AuditEntry order : logs) {
                    next = JsonRecords.auditLogToJson(order);
                    array.put(next);
                }
                jDBJson.put("audits", array);

                final JSONObject result = httpClient.postJson(HTTPS_URL, postParams, jDBJson.toString());
                if (result == null) {
                    //return the map with error
                    errorMap.put(0, "X-NULL");
                    errorMap.put(1, "No response was received from the server(" + Script_url + "V2/)!!" + buffer);
                    errorMap.put(2, "");

                } else {
                    //READ CODE AND MESSAGE-----------------------------------------------------
                    if (result.has("CODE")) {
                        // org.json getString throws if the key is missing. So a non-zero CODE with
                        // no MESSAGE key goes to the Throwable catch as X-0013 and never reaches
                        // the "No message" branch.
                        if (result.getString("CODE")
                                .equalsIgnoreCase("0")) {
                            //----------return result------------

                            errorMap.put(0, JsonRecords.optStringIgnoreCase(result, "CODE"));
                            // On success the server trigger is posted before returning. Nothing
                            // here checks the trigger's outcome, so it cannot change this result.
                            errorMap.put(1, JsonRecords.optStringIgnoreCase(result, "MESSAGE"));

                            //notify the server of the user update
                            //----------------------------
                            postServerTrigger(
                                    savedUser.defaultCompany, savedUser.defaultBranch, "USER",
                                    "UPDATE", "Update Users",
                                    "", savedUser.username,
                                    savedUser.fullName,
                                    "", "", "");


                            //return
                            return errorMap;
                        } else if (!result.getString("MESSAGE").isEmpty()) {
                            //return the map with error
                            errorMap.put(0, JsonRecords.optStringIgnoreCase(result, "CODE"));
                            errorMap.put(1, JsonRecords.optStringIgnoreCase(result, "MESSAGE"));
                            errorMap.put(2, "");
                        } else {
                            //return the map with error
                            errorMap.put(0, JsonRecords.optStringIgnoreCase(result, "CODE"));
                            errorMap.put(1, "[CLOUD] No message was received from the server.");
                            errorMap.put(2, "");

                        }
                    } else {
                        // A response with no CODE key is handed to parseErrorResponse, and that
                        // map replaces errorMap as the result.
                        return parseErrorResponse(result);
                    }
                    //------------------------------------------------------------------
                }
            }
        } catch (@NonNull final SSLException ex) {
            //write the error to the transaction result map
            ErrorHandler.putMessage(ex, ErrorHandler.putCode(errorMap, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", errorMap, 1);
            errorMap.put(2, "");
        } catch (@NonNull final Throwable ex) {
            ErrorHandler.putThrowable(errorMap, 0, "X-0013", ex, 1);
            errorMap.put(2, "");
        }
        return errorMap;
    }

    //endregion
    //region Check Device
    public final SparseArray<String> checkUserApp(@NonNull final SiteInfo site, @NonNull final String UserOrAccount) {
        final SparseArray<String> errorMap = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        errorMap.put(2, "");

        try {

            final ParamMap postParams = new RequestParams();
            postParams.put("main-app-id", AppGlobals.accountId);
            postParams.put("main-customer-no", site.customerNo);
            postParams.put("main-co", site.company);
            postParams.put("main-branch", site.branch);
            postParams.put("main-usercode", UserOrAccount);
            postParams.put("main-link-type", "USER");
            postParams.put("main-account", "");
            // The timeout value is sent as the form field "120". It is not applied to the HTTP
            // call here.
            postParams.put("timeout", String.valueOf(120));
            addDefaultParams(postParams);

            final JSONObject jDBJson = new JSONObject();

            //----------------setUrl-----------------------------
            final String HTTPS_URL = "https://api.vendor.example/V2/PUT-APPSTORE/CHECK-USER-APP";

            final JsonObject result = httpClient
                    .postGson(HTTPS_URL, postParams, jDBJson.toString());
            if (result == null) {
                //return the map with error
                errorMap.put(0, "X-NULL");
                errorMap.put(1, "Couldn't connect to the server. Please try again." + buffer);
                errorMap.put(2, "");
            } else {
                //READ CODE AND MESSAGE-----------------------------------------------------
                if (result.has("CODE")) {
                    if (JsonRecords.getStringOrEmpty(result, "CODE")
                            .equalsIgnoreCase("0")) {
                        // On success, index 2 is REQUEST_RESULT, index 3 REQUEST_RESULT_TIME and
                        // index 4 REQUEST_RESULT_DEVICE_TOKEN. Any of them is "" when absent.
                        errorMap.put(0, JsonRecords.getStringOrEmpty(result, "CODE"));
                        errorMap.put(1, JsonRecords.getStringOrEmpty(result, "MESSAGE"));
                        errorMap.put(2, JsonRecords.getStringOrEmpty(result, "REQUEST_RESULT"));
                        errorMap.put(3, JsonRecords.getStringOrEmpty(result, "REQUEST_RESULT_TIME"));
                        errorMap.put(4, JsonRecords.getStringOrEmpty(result, "REQUEST_RESULT_DEVICE_TOKEN"));
                        return errorMap;
                    } else if (!JsonRecords.getStringOrEmpty(result, "MESSAGE").isEmpty()) {
                        //return the map with error
                        errorMap.put(0, JsonRecords.getStringOrEmpty(result, "CODE"));
                        errorMap.put(1, JsonRecords.getStringOrEmpty(result, "MESSAGE"));
                        errorMap.put(2, "");
                    } else {
                        //return the map with error
                        errorMap.put(0, JsonRecords.getStringOrEmpty(result, "CODE"));
                        errorMap.put(1, "[CLOUD] No message was received from the server.");
                        errorMap.put(2, "");
                    }
                } else {
                    // Only a response with no CODE key reaches parseErrorJson. A CODE with no
                    // MESSAGE gets the fixed "[CLOUD]" text instead.
                    return parseErrorJson(result);
                }
                //------------------------------------------------------------------
            }
        } catch (@NonNull final Exception ex) {
            // Only Exceptions are caught here, so an Error thrown during the call propagates to
            // the caller.
            ResultFactory.putException(errorMap, 0, "X-0013", ex, 1);
            errorMap.put(2, "");
        }
        return errorMap;
    }

    //endregion
    //------------CREATE NEW TERMINAL-----------------
    public final SparseArray<String> createBranch(@NonNull final SiteInfo site, @NonNull final String Branch, @NonNull final String Name, @NonNull final String LicCompany
            , @NonNull final String LicBranch, @NonNull final String BranchPhone
            , @NonNull final String BranchEmail, @NonNull final String BranchAddress, @NonNull final String BranchOwnerUser
            , @NonNull final String ownerGroup, @NonNull final String Included
            , final int maxUsers) {
        // This is an alias of the shared htmlLog field, so the invalid-profile entry accumulates
        // across calls.
        final StringBuilder errorLog = htmlLog;

        final SparseArray<String> errorMap = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        errorMap.put(2, "");
        try {
            //region CHECK APP ID
            //---- CHECK APP ID--------------------------
            if (AppGlobals.accountId.isEmpty()) {
                errorMap.put(0, "X-APP");
                errorMap.put(1, "The app ID is missing.");
                errorMap.put(2, "");
                return errorMap;
            }

            //CHECK THE APP PROFILE
            //-------------------------------
            if ((site.customerNo == null) || site.customerNo.isEmpty()) {
                // A null or empty customer number stops the method before any request. The result
                // is code X-000 plus an HTML entry in htmlLog.
                errorLog.append("CODE: <b>").append("X-0013").append("</b><br>")
                        .append("MESSAGE: <b>").append("This app profile is not valid.").append("</b>");
                //
                errorMap.put(0, "X-000");
                errorMap.put(1, "This app profile is not valid.");
                errorMap.put(2, "");
                return errorMap;
            }
            //endregion
            //region ---- MAIN INFORMATION ---------------------
            final String SCRIPT_HOST = site.protocol + site.host + "/";
            final String BASE_HOST = site.host;
            //endregion
            //region ---- Prepare Database info------
            final JSONObject jDBJson = buildDbPayload();
            // The site's database connection details are sent as the "db" object inside the JSON
            // body.
            final JSONObject jdbInfo = new JSONObject();
            jdbInfo.put("db_host", site.dbHost);
            jdbInfo.put("db_port", site.dbPort);
            jdbInfo.put("db_name", site.dbName);
            jdbInfo.put("db_user", site.dbUser);
            jdbInfo.put("db_pwd", site.dbPassword);
            jDBJson.put("db", jdbInfo);

            final String HTTPS_URL = SCRIPT_HOST + "V2/Local-TERMINAL-PUT/NEW_BRANCH";
            final RequestParams postParams = new RequestParams();
            postParams.put("code", Branch);  // Branch
            postParams.put("ignore_branch_check", "N");
            postParams.put("name", Name); //name
            postParams.put("target_co", LicCompany); //target co
            postParams.put("target", LicBranch); //target or branch
            postParams.put("phone", BranchPhone); //phone number
            postParams.put("email", BranchEmail); //email
            postParams.put("address", BranchAddress); //address
            postParams.put("owner_name", BranchOwnerUser);//owner name
            postParams.put("owner_usergroup", ownerGroup); //user group name
            postParams.put("import_stock", Included);
            // Sent as a decimal string. Nothing here checks for zero or negative values.
            postParams.put("max_users", String.valueOf(maxUsers));

            // The branch and company fields are sent empty; the target is carried by target_co and
            // target.
            postParams.put("branch", "");
            postParams.put("co", "");
            postParams.put("dto", AppGlobals.dateTimeFormat.format(new Date()));

            addDefaultParams(postParams);
            //endregion
            //----POST INFORMATION TO SERVER
            final JsonObject result = httpClient
                    .postForJsonObject(site, HTTPS_URL, postParams, jDBJson.toString());
            if (result == null) {
                //return the map with error
                errorMap.put(0, "X-NULL");
                errorMap.put(1, "No response was received from the server(" + BASE_HOST + ")!!" + buffer);
                errorMap.put(2, "");
                return errorMap;
            } else {
                //READ CODE AND MESSAGE-----------------------------------------------------
                final String code = JsonRecords.getStringOrEmpty(result, "CODE");
                final String message = JsonRecords.getStringOrEmpty(result, "MESSAGE");

                // The server's CODE and MESSAGE are returned as they are, success or not. The
                // caller must check index 0 for "0".
                errorMap.put(0, code);
                errorMap.put(1, message);
                errorMap.put(2, "");
                return errorMap;
            }
        } catch (@NonNull final Exception Script_error) {
            //region//------display error---------------
            errorMap.put(1, ErrorHandler.putCode(errorMap, 0, "X-SSL").append(Script_error.getMessage())
                    .append("<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).").toString());
            // Every Exception in this method, not only SSL ones, is handled by the catch above and
            // coded X-SSL. Only Errors reach the Throwable catch below.
            errorMap.put(2, "");
            //endregion
        } catch (@NonNull final Throwable ex) {
            ErrorHandler.putThrowable(errorMap, 0, "X-0013", ex, 1);
            errorMap.put(2, "");
        }
        return errorMap;
    }

    //---------END NEW TERMINAL----------------------
    //---------Check version----------------------

    /**
     * @noinspection TryWithIdenticalCatches
     */
    public final SparseArray<String> checkAppVersion(@NonNull final HubDatabase hub, @NonNull final String AppId) {
        final SparseArray<String> errorMap = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        errorMap.put(2, "");
        try {
            //-----------------------------------------
            if (AppId.isEmpty()) {
                errorMap.put(0, "X-APP");
                errorMap.put(1, "The app ID is missing.");
                errorMap.put(2, "");
                return errorMap;
            }
            final ParamMap postParams = new RequestParams();
            postParams.put("app_id", AppId); //<---- the app id is passed as a param

            addDefaultParams(postParams);

            final JSONObject jDBJson = buildDbPayload();

            //----------------setUrl------------------------------------------------------------------
            final String HTTPS_URL = "https://api.vendor.example/V2/GET-APPSTORE/APP_VERSION";

            final JsonObject result = httpClient.postFormForJsonObject(HTTPS_URL, postParams, jDBJson.toString());
            if (result == null) {
                //return the map with error
                errorMap.put(0, "X-NULL");
                errorMap.put(1, "No response was received from the server(" + "api.vendor.example" + ")!!" + buffer);
                errorMap.put(2, "");
                return errorMap;
            } else {
                //READ CODE AND MESSAGE-----------------------------------------------------
                final String code = JsonRecords.getStringOrEmpty(result, "CODE"),
                        message = JsonRecords.getStringOrEmpty(result, "MESSAGE");
                //result will be parsed
                //====================================
                final String latestVersion = JsonRecords.getStringOrEmpty(result, "VERSION");
                final String latestReviewVersion = JsonRecords.getStringOrEmpty(result, "REVIEW_VERSION");
                final String url = JsonRecords.getStringOrEmpty(result, "URL");
                final String critical = JsonRecords.getStringOrEmpty(result, "CRITICAL");
                final String notes = JsonRecords.getStringOrEmpty(result, "NOTES");
                final String platformVer = JsonRecords.getStringOrEmpty(result, "MIN_PLATFORM_VERSION");
                final String androidLink = JsonRecords.getStringOrEmpty(result, "APPLINK");
                final String iosLink = JsonRecords.getStringOrEmpty(result, "IOSLINK");

                if (code.equalsIgnoreCase("0")) {
                    // Parameter 101 is written to both the database and the in-memory settings
                    // before the result map is filled. So if saving the notes below throws, 101 is
                    // already updated even though the caller gets X-0013.
                    hub.updateSysParamValue(101, latestVersion);
                    AppGlobals.settingsMap.put(101, latestVersion);

                    //set parameter 891 to "N" when the server version is newer than the app's or empty
                    try {
                        // The first string holds the server's version and the second the app's
                        // own, both with the dots removed. For example, server "1.2.3" becomes 123
                        // and app "1.2.2" becomes 122; 123 > 122, so 891 is set. Dropping the dots
                        // means "1.10.0" (1100) counts as newer than "1.9.9" (199).
                        final String trimmedCurrentVersion = latestVersion.replaceAll("\\.", "");
                        final String trimmedLatestVersion = AppGlobals.appVersion.replaceAll("\\.", "");
                        if ((AppUtils.parseNumber(trimmedCurrentVersion) > AppUtils.parseNumber(trimmedLatestVersion)) || latestVersion.isEmpty()) {
                            hub.updateSysParamValue(891, "N");
                            AppGlobals.settingsMap.put(891, "N");
                        }
                    } catch (@NonNull final Exception e) {
                        // A failed parse or a null app version only affects 891. It is logged
                        // here, and the method still goes on to fill the result map.
                        e.fillInStackTrace();
                        Log.e("CLOUD-CLIENT", "CheckVersion failed", e);
                    }
                } else if (!message.isEmpty()) {
                    errorMap.put(0, code);
                    errorMap.put(1, message);
                    errorMap.put(2, "");
                    return errorMap;
                } else {
                    errorMap.put(0, code);
                    errorMap.put(1, "[CLOUD] No error description was received from the server.");
                    errorMap.put(2, "");
                    return errorMap;
                }

                // Only the CODE "0" branch reaches this point, because both other branches return
                // early. A missing CODE reads as "" and ends in the error branches.
                errorMap.put(0, code);
                errorMap.put(1, message);

                // Result layout for callers: 2 version, 3 Android link, 4 iOS link, 5 url, 6
                // review version, 7 minimum platform version, 8 critical flag, 9 notes. A field
                // missing from the response is stored as "".
                errorMap.put(2, latestVersion);
                errorMap.put(3, androidLink);
                errorMap.put(4, iosLink);
                errorMap.put(5, url);
                errorMap.put(6, latestReviewVersion);
                errorMap.put(7, platformVer);
                errorMap.put(8, critical);
                errorMap.put(9, notes);
                //try to parse result
                //-----------------------------------------------
                if (result.get("RESULT") instanceof JsonArray) {
                    // Version notes are saved one by one. If an element throws partway through,
                    // the earlier notes stay saved and index 0 and index 1 are overwritten by the
                    // Throwable catch.
                    final JsonArray jsonArray = result.getAsJsonArray("RESULT");
                    JsonObject jo;
                    AppVersionNote versionNote;
                    for (int i = 0; i < jsonArray.size(); ++i) {
                        jo = jsonArray.get(i).getAsJsonObject();
                        if (jo != null) {
                            versionNote = JsonMapper.parseAppInfo(jo);
                            versionNote.appId = AppId;
                            hub.saveAppVersionNote(versionNote, false);
                        }
                    }
                }
            }
        } catch (@NonNull final SSLException ex) {
            //write the error to the transaction result map
            ErrorHandler.putMessage(ex, ErrorHandler.putCode(errorMap, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", errorMap, 1);
            errorMap.put(2, "");
        } catch (@NonNull final Throwable ex) {
            ErrorHandler.putThrowable(errorMap, 0, "X-0013", ex, 1);
            errorMap.put(2, "");
        }
        return errorMap;
    }
//-------CHECK APP VERSION-----------------------------------

    //----------CHECK VERSION NOTES---------------------------

    public final void fetchAppNotes(@NonNull final HubDatabase hub, @NonNull final String AppId, @NonNull final String AppVer, final int LastLineNo) {

        final SparseArray<String> errorMap = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        errorMap.put(2, "");
        try {
            //-----------------------------------------
            if (AppId.isEmpty()) {
                errorMap.put(0, "X-APP");
                errorMap.put(1, "The app ID is missing.");
                errorMap.put(2, "");

                return;
            }
            final ParamMap postParams = new RequestParams();
            postParams.put("app_id", AppId); //<---- the app id is passed as a param
            postParams.put("app_ver", AppVer);
            // The last line number is sent as a decimal string together with the app version.
            postParams.put("last_lineno", String.valueOf(LastLineNo));

            addDefaultParams(postParams);

            final JSONObject jDBJson = buildDbPayload();

            //----------------setUrl------------------------------------------------------------------
            final String HTTPS_URL = "https://api.vendor.example/V2/GET-APPSTORE/APP_NOTES";

            final JsonObject result = httpClient.postFormForJsonObject(HTTPS_URL, postParams, jDBJson.toString());
            if (result == null) {
                //return the map with error
                errorMap.put(0, "X-NULL");
                errorMap.put(1, "No response was received from the server(" + "api.vendor.example" + ")!!" + buffer);
                errorMap.put(2, "");
            } else {
                //READ CODE AND MESSAGE-----------------------------------------------------
                if (JsonRecords.getStringOrEmpty(result, "CODE")
                        .equalsIgnoreCase("0")) {
                    //----------return result------------

                    errorMap.put(0, JsonRecords.getStringOrEmpty(result, "CODE"));
                    errorMap.put(1, JsonRecords.getStringOrEmpty(result, "MESSAGE"));

                    //try to parse result
                    //-----------------------------------------------
                    if (result.get("RESULT") instanceof JsonArray) {
                        final JsonArray jsonArray = result.getAsJsonArray("RESULT");
                        JsonObject jo;
                        AppVersionNote versionNote;
                        for (int i = 0; i < jsonArray.size(); ++i) {
                            jo = jsonArray.get(i).getAsJsonObject();
                            if (jo != null) {
                                versionNote = JsonMapper.parseAppInfo(jo);
                                versionNote.appId = AppId;
                                hub.saveAppVersionNote(versionNote, false);
                            }
                        }
                    }
                } else {
                    //READ ERROR AND ASSIGN TO ERROR MAP
                    parseErrorJson(result);

                    return;
                }
            }
        } catch (@NonNull final SSLException ex) {
            //write the error to the transaction result map
            ErrorHandler.putMessage(ex, ErrorHandler.putCode(errorMap, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", errorMap, 1);
            errorMap.put(2, "");
        } catch (@NonNull final Throwable ex) {
            ErrorHandler.putThrowable(errorMap, 0, "X-0013", ex, 1);
            errorMap.put(2, "");
        }
    }
    //----------END CHECK VERSION NOTES---------------------------

    public final void removeDuplicateTransactions(@NonNull final String TypeOfDoc) {
        final String Script_url = baseUrl; //the main Url

        final SparseArray<String> errorMap = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        errorMap.put(2, "");
        try {
            //check for app id
            //-------------------------
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                errorMap.put(0, "X-APP");
                errorMap.put(1, "The app ID is missing.");
                errorMap.put(2, "");

            } else {
                final String HTTPS_URL = Script_url + "V2/LOCAL-TERMINAL-PUT/REMOVE_DUPLICATE_TXANS";
                final RequestParams postParams = new RequestParams();
                //request parameters-------------------------
                postParams.put("type", TypeOfDoc);
                //default postParams---------------
                addDefaultParams(postParams);

                final JSONObject jDBJson = buildDbPayload();
                // Success does not return early here; it falls through to the end of this void
                // method.
                final JSONObject result = httpClient.postJson(HTTPS_URL, postParams, jDBJson.toString());
                if (result == null) {
                    //return the map with error
                    errorMap.put(0, "X-NULL");
                    errorMap.put(1, "No response was received from the server(" + Script_url + "V2/)!!" + buffer);
                    errorMap.put(2, "");

                } else {
                    //READ CODE AND MESSAGE-----------------------------------------------------
                    if (result.has("CODE")) {
                        if (result.getString("CODE")
                                .equalsIgnoreCase("0")) {
                            //----------return result------------

                            errorMap.put(0, JsonRecords.optStringIgnoreCase(result, "CODE"));
                            errorMap.put(1, JsonRecords.optStringIgnoreCase(result, "MESSAGE"));

                        } else if (!result.getString("MESSAGE").isEmpty()) {
                            //return the map with error
                            errorMap.put(0, JsonRecords.optStringIgnoreCase(result, "CODE"));
                            errorMap.put(1, JsonRecords.optStringIgnoreCase(result, "MESSAGE"));
                            errorMap.put(2, "");
                        } else {
                            //return the map with error
                            errorMap.put(0, JsonRecords.optStringIgnoreCase(result, "CODE"));
                            errorMap.put(1, "[CLOUD] No message was received from the server.");
                            errorMap.put(2, "");
                        }
                    } else {
                        // The map from parseErrorResponse is dropped, as in fetchAppNotes.
                        parseErrorResponse(result);

                        return;
                    }
                    //------------------------------------------------------------------
                }
            }
        } catch (@NonNull final SSLException ex) {
            //write the error to the transaction result map
            ErrorHandler.putMessage(ex, ErrorHandler.putCode(errorMap, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", errorMap, 1);
            errorMap.put(2, "");
        } catch (@NonNull final Throwable ex) {
            ErrorHandler.putThrowable(errorMap, 0, "X-0013", ex, 1);
            errorMap.put(2, "");
        }
    }

    public final void releaseLicense(final SiteInfo site, final int minutes) {
        final SparseArray<String> errorMap = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        errorMap.put(2, "");

        try {
            //------check site----------------------
            if (site == null) {
                // A null site gets the same X-APP code and text as a missing app id, and no
                // request is made.
                errorMap.put(0, "X-APP");
                errorMap.put(1, "The app ID is missing.");
                errorMap.put(2, "");
                return;
            }

            // Same concatenation rule as createBranch: protocol must end with its separator and
            // host must not end with "/".
            final String url = site.protocol + site.host + "/";

            //account_api------------------------------------------------
            final String HTTPS_URL = url + "V2/LOCAL-AUTH/RELEASE_LICENSE";
            //request postParams--------------------------------------------
            final RequestParams postParams = new RequestParams();
            postParams.put("client", site.customerNo);
            // Type is fixed at "2". The minutes are sent as a decimal string.
            postParams.put("type", "2");
            postParams.put("min", String.valueOf(minutes));
            //default postParams-------------
            addDefaultParams(postParams);

            //post the license release to the server-----------------------
            final JSONObject jDBJson = buildDbPayload();
            final JSONObject jResult = httpClient.postJson(HTTPS_URL, postParams, jDBJson.toString());
            if (jResult == null) {
                //return the map with error
                errorMap.put(0, "X-NULL");
                errorMap.put(1, "No response was received from the server(" + url + "V2/)!!" + buffer);
                errorMap.put(2, "");
                return;
            } else {
                //READ CODE AND MESSAGE-----------------------------------------------------
                if (jResult.has("CODE")) {
                    // Any CODE is copied, whether it signals success or failure. The response is
                    // only treated as an error response when CODE is missing.
                    errorMap.put(0, JsonRecords.optStringIgnoreCase(jResult, "CODE"));
                    errorMap.put(1, JsonRecords.optStringIgnoreCase(jResult, "MESSAGE"));
                    errorMap.put(2, "");
                } else {
                    //READ ERROR AND ASSIGN TO ERROR MAP
                    parseErrorResponse(jResult);

                    return;
                }
                //------------------------------------------------------------------
            }
        } catch (@NonNull final SSLException ex) {
            //write the error to the transaction result map
            ErrorHandler.putMessage(ex, ErrorHandler.putCode(errorMap, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", errorMap, 1);
            errorMap.put(2, "");
        } catch (@NonNull final Exception ex) {
            ResultFactory.putException(errorMap, 0, "X-0013", ex, 1);
            errorMap.put(2, "");
        }
    }

    //region Sync Users
    public final SparseArray<String> savePassword(@NonNull final User savedUser, @NonNull final ArrayList<AuditEntry> logs) {
        final String Script_url = baseUrl; //the main Url

        final SparseArray<String> errorMap = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        errorMap.put(2, "");
        try {
            //check for app id
            //-------------------------
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                errorMap.put(0, "X-APP");
                errorMap.put(1, "The app ID is missing.");
                errorMap.put(2, "");

            } else {
                final String HTTPS_URL = Script_url + "V2/LOCAL-AUTH/SAVE_PWD";
                final RequestParams postParams = new RequestParams();
                //request parameters
                postParams.put("user", savedUser.username);
                // The credentials are sent as form fields. The audit entries travel in the JSON
                // body.
                postParams.put("pwd", savedUser.password);
                postParams.put("defco", savedUser.defaultCompany);
                postParams.put("defbranch", savedUser.defaultBranch);

                //default postParams---------------
                addDefaultParams(postParams);

                final JSONObject jDBJson = buildDbPayload();
                // As in saveUser, an empty logs list still sends "audits" as an empty array.
                final JSONArray array = new JSONArray();
                JSONObject next;
                for (final AuditEntry order : logs) {
                    next = JsonRecords.auditLogToJson(order);
                    array.put(next);
                }
                jDBJson.put("audits", array);

                final JSONObject result = httpClient.postJson(HTTPS_URL, postParams, jDBJson.toString());
                if (result == null) {
                    //return the map with error
                    errorMap.put(0, "X-NULL");
                    errorMap.put(1, "No response was received from the server(" + Script_url + "V2/)!!" + buffer);
                    errorMap.put(2, "");

                } else {
                    //READ CODE AND MESSAGE-----------------------------------------------------
                    if (result.has("CODE")) {
                        // If MESSAGE is missing, getString throws, so a failing CODE without it
                        // lands in the Throwable catch.
                        if (result.getString("CODE")
                                .equalsIgnoreCase("0")) {
                            //----------return result------------

                            errorMap.put(0, JsonRecords.optStringIgnoreCase(result, "CODE"));
                            errorMap.put(1, JsonRecords.optStringIgnoreCase(result, "MESSAGE"));

                            //notify the server of the user update
                            //----------------------------
                            postServerTrigger(
                                    savedUser.defaultCompany, savedUser.defaultBranch, "USER",
                                    "UPDATE", "Update Users",
                                    "", savedUser.username,
                                    savedUser.fullName,
                                    "", "", "");
                            //return
                            return errorMap;
                        } else if (!result.getString("MESSAGE").isEmpty()) {
                            //return the map with error
                            errorMap.put(0, JsonRecords.optStringIgnoreCase(result, "CODE"));
                            errorMap.put(1, JsonRecords.optStringIgnoreCase(result, "MESSAGE"));
                            errorMap.put(2, "");
                        } else {
                            //return the map with error
                            errorMap.put(0, JsonRecords.optStringIgnoreCase(result, "CODE"));
                            errorMap.put(1, "[CLOUD] No message was received from the server.");
                            errorMap.put(2, "");

                        }
                    } else {
                        // A response with no CODE key returns the map built by parseErrorResponse
                        // instead of errorMap.
                        return parseErrorResponse(result);
                    }
                    //------------------------------------------------------------------
                }
            }
        } catch (@NonNull final SSLException ex) {
            //write the error to the transaction result map
            ErrorHandler.putMessage(ex, ErrorHandler.putCode(errorMap, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", errorMap, 1);
            errorMap.put(2, "");
        } catch (@NonNull final Throwable ex) {
            ErrorHandler.putThrowable(errorMap, 0, "X-0013", ex, 1);
            errorMap.put(2, "");
        }
        return errorMap;
    }

    //endregion
}
