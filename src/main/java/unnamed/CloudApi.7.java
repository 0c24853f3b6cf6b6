package unnamed;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.net.ssl.SSLException;
import org.json.JSONObject;

public final class CloudApi {
    public final StringBuilder buffer = new StringBuilder();
    public final StringBuilder htmlLog = new StringBuilder();
    public String lastMessage;
    public final ApiClient httpClient;
    public final String baseUrl;

    // Database connection details of the current client, sent as the request body.
    public static JSONObject buildDbPayload() {
        try {
            JSONObject payload = new JSONObject();
            JSONObject database = new JSONObject();
            ClientSettings client = AppGlobals.client;
            if (client != null) {
                database.put("db_host", client.dbHost);
                database.put("db_port", AppGlobals.client.dbPort);
                database.put("db_name", AppGlobals.client.dbName);
                database.put("db_user", AppGlobals.client.dbUser);
                database.put("db_pwd", AppGlobals.client.dbPassword);
                String shopCode = AppGlobals.client.shopCode;
                if (shopCode != null && !shopCode.isEmpty()) {
                    database.put("shopcode", AppGlobals.client.shopCode);
                } else {
                    database.put("client", AppGlobals.client.countryCode);
                }
                database.put("app-id", AppGlobals.client.appId);
            }
            payload.put("db", database);
            return payload;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static SparseArray removeJobTeam(String co, long jobnumber, String branch, String techCode) {
        SparseArray<String> results = ResultArrays.create("X-000", 0, 1, "Failed To Connect");
        results.put(2, "");
        JSONObject databaseInfo;
        JSONObject jsonObject;

        try {

            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                final String cleanedUrl = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/REMOVE_SVMJOBTEAM";
                RequestParams params = new RequestParams();
                params.put("co", co);
                params.put("branch", branch);
                params.put("jobno", String.valueOf(jobnumber));
                params.put("techcode", techCode);
                addDefaultParams(params);
                databaseInfo = buildDbPayload();
                jsonObject = AppGlobals.settings.httpClient.postJson(cleanedUrl, params, databaseInfo.toString());
                if (jsonObject != null) {
                    if (!jsonObject.has("CODE")) {
                        return parseErrorResponse(jsonObject);
                    }
                    if (jsonObject.getString("CODE").equalsIgnoreCase("0")) {
                        results.put(0, JsonRecords.optStringIgnoreCase(jsonObject, "CODE"));
                        results.put(1, JsonRecords.optStringIgnoreCase(jsonObject, "MESSAGE"));
                        AppGlobals.settings.postServerTrigger(co,branch,"SVMJOBTEAM","REMOVE","Update","",""+jobnumber,techCode,"","", "");
                    } else if(!jsonObject.getString("MESSAGE").isEmpty()){
                        results.put(0, JsonRecords.optStringIgnoreCase(jsonObject, "CODE"));
                        results.put(1, JsonRecords.optStringIgnoreCase(jsonObject, "MESSAGE"));
                        results.put(2, "");
                    }else{
                        results.put(0, JsonRecords.optStringIgnoreCase(jsonObject, "CODE"));
                        results.put(1, "[CLOUD] No message was received from the server.");
                        results.put(2, "");
                    }
                } else {
                    results.put(0, "X-NULL");
                    results.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                    results.put(2, "");
                }
            } else {
                results.put(0, "X-APP");
                results.put(1, "The app ID is missing.");
                results.put(2, "");
            }
        } catch (SSLException e) {
            ErrorLogger.putExceptionMessage(e, ErrorLogger.putCodeWithBuilder(results, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).",
                    results, 1);
            results.put(2, "");
        } catch (Throwable th) {
            ErrorLogger.putException(results, 0, "X-0013", th, 1);
            results.put(2, "");
        }
        return results;
    }

    public static SparseArray removeTimesheet(String co, String branch, String techCode, String account, String sheetdate, String sheettime) {
        SparseArray<String> results = ResultArrays.create("X-000", 0, 1, "Failed To Connect");
        results.put(2, "");
         JSONObject databaseInfo;
         JSONObject jsonObject;

        try {

            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                final String cleanedUrl = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/REMOVE_SVMTIMESHEET";
                RequestParams params = new RequestParams();
                params.put("co", co);
                params.put("branch", branch);
                params.put("account", account);
                params.put("techcode", techCode);
                params.put("sheetdate", sheetdate);
                params.put("sheettime", sheettime);
                addDefaultParams(params);
                databaseInfo = buildDbPayload();
                jsonObject = AppGlobals.settings.httpClient.postJson(cleanedUrl, params, databaseInfo.toString());
                if (jsonObject != null) {
                    if (!jsonObject.has("CODE")) {
                        return parseErrorResponse(jsonObject);
                    }
                    if (jsonObject.getString("CODE").equalsIgnoreCase("0")) {
                        results.put(0, JsonRecords.optStringIgnoreCase(jsonObject, "CODE"));
                        results.put(1, JsonRecords.optStringIgnoreCase(jsonObject, "MESSAGE"));
                        AppGlobals.settings.postServerTrigger(co,branch,"SVMSHEET","REMOVE","Update","",techCode,account,sheetdate,sheettime, "");
                    } else if(!jsonObject.getString("MESSAGE").isEmpty()){
                        results.put(0, JsonRecords.optStringIgnoreCase(jsonObject, "CODE"));
                        results.put(1, JsonRecords.optStringIgnoreCase(jsonObject, "MESSAGE"));
                        results.put(2, "");
                    }else{
                        results.put(0, JsonRecords.optStringIgnoreCase(jsonObject, "CODE"));
                        results.put(1, "[CLOUD] No message was received from the server.");
                        results.put(2, "");
                    }
                } else {
                    results.put(0, "X-NULL");
                    results.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                    results.put(2, "");
                }
            } else {
                results.put(0, "X-APP");
                results.put(1, "The app ID is missing.");
                results.put(2, "");
            }
        } catch (SSLException e) {
            ErrorLogger.putExceptionMessage(e, ErrorLogger.putCodeWithBuilder(results, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).",
                    results, 1);
            results.put(2, "");
        } catch (Throwable th) {
            ErrorLogger.putException(results, 0, "X-0013", th, 1);
            results.put(2, "");
        }
        return results;
    }

    public static String normalizeBundleName(String input) {
        try {
            String value = input;

            switch (value.toUpperCase()) {
                case "VODACOMBUNDLES":
                    value = "Vodacom Bundles";
                    break;
                case "MTNBUNDLES":
                    value = "MTN Bundles";
                    break;
                case "CELLCBUNDLES":
                    value = "Cell-C Mobile";
                    break;
                case "CELLC":
                    value = "Cell-C";
                    break;
                case "TELKOMMOBILE":
                    value = "Telkom Mobile";
                    break;
                case "TELKOMMOBILEBUNDLES":
                    value = "Telkom Mobile Bundles";
                    break;
            }

            return value;

        } catch (Exception ex) {
            Log.e("API", ex.getMessage());
            return input;
        }
    }

    public static SparseArray saveJobImages(TillRecord recordJoin) {
        SparseArray<String> results = ResultArrays.create("X-000", 0, 1, "Failed To Connect");
        results.put(2, "");
        JSONObject jsonObject;

        try {

            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                final String cleanedUrl = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_SVMJOBIMAGES";
                RequestParams params = new RequestParams();
                params.put("co",recordJoin.name);
                params.put("branch",recordJoin.description);
                params.put("imagetype",recordJoin.reference);
                params.put("jobno",String.valueOf(recordJoin.startTime));
                params.put("fileid",String.valueOf(recordJoin.lastModified));
                params.put("taskid",String.valueOf(recordJoin.endTime));
                params.put("lineno",String.valueOf(recordJoin.quantity));
                addDefaultParams(params);

                RequestParams bitmap = new RequestParams();
                bitmap.put(new ByteArrayInputStream(recordJoin.payload), recordJoin.code);

                jsonObject = AppGlobals.settings.httpClient.postMultipart(cleanedUrl, bitmap, params);
                if (jsonObject != null) {
                    if (!jsonObject.has("CODE")) {
                        return parseErrorResponse(jsonObject);
                    }
                    if (jsonObject.getString("CODE").equalsIgnoreCase("0")) {
                        results.put(0, JsonRecords.optStringIgnoreCase(jsonObject, "CODE"));
                        results.put(1, JsonRecords.optStringIgnoreCase(jsonObject, "MESSAGE"));
                        AppGlobals.settings.postServerTrigger(recordJoin.name,recordJoin.description,"SVMIMAGE","UPDATE","Update","",""+recordJoin.startTime,""+recordJoin.lastModified,"","", "");
                    } else if(!jsonObject.getString("MESSAGE").isEmpty()){
                        results.put(0, JsonRecords.optStringIgnoreCase(jsonObject, "CODE"));
                        results.put(1, JsonRecords.optStringIgnoreCase(jsonObject, "MESSAGE"));
                        results.put(2, "");
                    }else{
                        results.put(0, JsonRecords.optStringIgnoreCase(jsonObject, "CODE"));
                        results.put(1, "[CLOUD] No message was received from the server.");
                        results.put(2, "");
                    }
                } else {
                    results.put(0, "X-NULL");
                    results.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                    results.put(2, "");
                }
            } else {
                results.put(0, "X-APP");
                results.put(1, "The app ID is missing.");
                results.put(2, "");
            }
        } catch (SSLException e) {
            ErrorLogger.putExceptionMessage(e, ErrorLogger.putCodeWithBuilder(results, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).",
                    results, 1);
            results.put(2, "");
        } catch (Throwable th) {
            ErrorLogger.putException(results, 0, "X-0013", th, 1);
            results.put(2, "");
        }
        return results;
    }


    public static ServiceRecord fetchAppStoreUser(String userCode) {
        AppGlobals.settings.clearLog();
        ServiceRecord user = null;
        try {
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                final String cleanedUrl = AppGlobals.settings.baseUrl + "V2/GET-APPSTORE/GEN-USER";
                HttpParams params = new RequestParams();
                params.put("username",userCode);
                addDefaultParams(params);
                final JSONObject databaseInfo = buildDbPayload();
                final JsonObject json = AppGlobals.settings.httpClient.postFormForJsonObject(cleanedUrl, params, databaseInfo.toString());
                String httpCode = JsonRecords.getStringOrEmpty(json, "CODE");
                if (httpCode.equalsIgnoreCase("0")) {
                    if (json.get("RESULT") instanceof JsonArray) {
                        JsonArray arrayOfThings = json.getAsJsonArray("RESULT");
                        for (int ii = 0; ii < arrayOfThings.size(); ++ii) {
                            JsonObject thing = arrayOfThings.get(ii).getAsJsonObject();
                            if (thing != null) {
                                user = RecordParsers.parseUser2(thing);
                                break;
                            }
                        }
                    }
                    logPagingInfo(json);
                }else{
                    AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>");
                    AppGlobals.settings.htmlLog.append("MESSAGE: <b>No response was received from the server(").append(AppGlobals.settings.baseUrl).append(")!!</b>").append(AppGlobals.settings.buffer);
                }
            } else {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>");
                AppGlobals.settings.htmlLog.append("MESSAGE: <b>The app ID is missing.</b>");
            }
        } catch (Exception  ex) {
            Log.e("API", ex.getMessage());
            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            MiscUtils.appendExceptionMessage(AppGlobals.settings.htmlLog, "MESSAGE: <b>", ex, "</b>");
        }
        return user;
    }


    public static JobRecord fetchAppStoreUserAuth(String sharedAppId, String sharedCustomer, String sharedCompany, String sharedBranch, String sharedCode, String sharedAccount, String sharedLinkType, String userCode) {
        AppGlobals.settings.clearLog();
        JobRecord user = null;
        try {
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                final String cleanedUrl = AppGlobals.settings.baseUrl + "V2/GET-APPSTORE/GEN-USER-AUTHS";
                HttpParams params = new RequestParams();
                params.put("username",userCode);
                params.put("main-app-id",sharedAppId);
                params.put("main-customer-no",sharedCustomer);
                params.put("main-usercode",sharedCode);
                params.put("main-co",sharedCompany);
                params.put("main-branch",sharedBranch);
                params.put("main-account",sharedAccount);
                params.put("main-link-type",sharedLinkType);
                addDefaultParams(params);
                final JSONObject databaseInfo = buildDbPayload();
                final JsonObject json = AppGlobals.settings.httpClient.postFormForJsonObject(cleanedUrl, params, databaseInfo.toString());
                String httpCode = JsonRecords.getStringOrEmpty(json, "CODE");
                if (httpCode.equalsIgnoreCase("0")) {
                    if (json.get("RESULT") instanceof JsonArray) {
                        JsonArray arrayOfThings = json.getAsJsonArray("RESULT");
                        for (int ii = 0; ii < arrayOfThings.size(); ++ii) {
                            JsonObject thing = arrayOfThings.get(ii).getAsJsonObject();
                            if (thing != null) {
                                user = RecordParsers.mapAppLinkRequest(thing);
                                break;
                            }
                        }
                    }
                    logPagingInfo(json);
                }else{
                    AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>");
                    AppGlobals.settings.htmlLog.append("MESSAGE: <b>No response was received from the server(").append(AppGlobals.settings.baseUrl).append(")!!</b>").append(AppGlobals.settings.buffer);
                }
            } else {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>");
                AppGlobals.settings.htmlLog.append("MESSAGE: <b>The app ID is missing.</b>");
            }
        } catch (Exception  ex) {
            Log.e("API", ex.getMessage());
            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            MiscUtils.appendExceptionMessage(AppGlobals.settings.htmlLog, "MESSAGE: <b>", ex, "</b>");
        }
        return user;
    }


    public static ArrayList fetchAutoReports(String co, String branch, String code, String reportType) {
        final ArrayList reports = new ArrayList<>();
        AppGlobals.settings.clearLog();
        try {
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                final String cleanedUrl = AppGlobals.settings.baseUrl + "V2/LOCAL-GET/AUTO_REPORTS";
                HttpParams params = new RequestParams();
                params.put("co",co);
                params.put("branch",branch);
                params.put("code",code);
                params.put("report_type",reportType);
                addDefaultParams(params);
                final JSONObject databaseInfo = buildDbPayload();
                final JsonObject json = AppGlobals.settings.httpClient.postFormForJsonObject(cleanedUrl, params, databaseInfo.toString());
                if(json != null) {
                    String httpCode =  JsonRecords.getStringOrEmpty(json, "CODE");
                    String httpMsg  =  JsonRecords.getStringOrEmpty(json, "MESSAGE");
                    if (httpCode.equalsIgnoreCase("0")) {
                        if (json.get("RESULT") instanceof JsonArray) {
                            JsonArray arrayOfThings = json.getAsJsonArray("RESULT");
                            for (int ii = 0; ii < arrayOfThings.size(); ++ii) {
                                JsonObject arrayThing = arrayOfThings.get(ii).getAsJsonObject();
                                if (null != arrayThing) {
                                    reports.add(RecordParsers.parseReportDefinition(arrayThing));
                                }
                            }
                        }
                    } else if(!httpMsg.isEmpty()){
                        AppGlobals.settings.htmlLog.append("CODE: <b>").append(httpCode).append("</b><br>");
                        AppGlobals.settings.htmlLog.append("MESSAGE: <b>").append(httpMsg).append("</b>");
                    }else{
                        AppGlobals.settings.htmlLog.append("CODE: <b>").append(httpCode).append("</b><br>");
                        AppGlobals.settings.htmlLog.append("MESSAGE: <b>[CLOUD] No message was received from the server.</b>");
                    }
                }else{
                    AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>");
                    AppGlobals.settings.htmlLog.append("MESSAGE: <b>No response was received from the server(").append(AppGlobals.settings.baseUrl).append(")!!</b>").append(AppGlobals.settings.buffer);
                }
            } else {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>");
                AppGlobals.settings.htmlLog.append("MESSAGE: <b>The app ID is missing.</b>");
            }
        } catch (Exception  ex) {
            Log.e("API", ex.getMessage());
            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            MiscUtils.appendExceptionMessage(AppGlobals.settings.htmlLog, "MESSAGE: <b>", ex, "</b>");
        }
        return reports;
    }


    public static void logPagingInfo(JsonObject json) {
        String page         = JsonRecords.getStringOrEmpty(json, "PAGE");
        if(!page.isEmpty())         DebugLog.print(page);
        String pageMax      = JsonRecords.getStringOrEmpty(json, "PAGE_MAX");
        if(!pageMax.isEmpty())      DebugLog.print(pageMax);
        String recordCount  = JsonRecords.getStringOrEmpty(json, "TOTAL_RECORDS");
        if(!recordCount.isEmpty())  DebugLog.print(recordCount);
        String pageCount    = JsonRecords.getStringOrEmpty(json, "TOTAL_PAGES");
        if(!pageCount.isEmpty())    DebugLog.print(pageCount);
    }


    public final SparseArray saveBranch(Branch newConfig) {
        final String ApiMethodUrl = baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_SYSBRANCH";
        SparseArray<String> results = ResultArrays.create("X-000", 0, 1, "Failed To Connect");
        results.put(2, "");
        try {
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                RequestParams params = new RequestParams();
                addDefaultParams(params);
                JSONObject apiParams = buildDbPayload();
                apiParams.put("master", JsonRecords.branchToJson(newConfig));
                JSONObject jsonObject = httpClient.postJson(ApiMethodUrl, params, apiParams.toString());
                if (jsonObject != null) {
                    if (jsonObject.has("CODE")) {
                            if (jsonObject.getString("CODE").equalsIgnoreCase("0")) {
                                results.put(0, JsonRecords.optStringIgnoreCase(jsonObject, "CODE"));
                                results.put(1, JsonRecords.optStringIgnoreCase(jsonObject, "MESSAGE"));
                                postServerTrigger(newConfig.version, newConfig.street, "BRANCH", "UPDATE", "Update Branch", "", "", "", "", "", "");
                            } else if(!jsonObject.getString("MESSAGE").isEmpty()){
                                results.put(0, JsonRecords.optStringIgnoreCase(jsonObject, "CODE"));
                                results.put(1, JsonRecords.optStringIgnoreCase(jsonObject, "MESSAGE"));
                                results.put(2, "");
                            }else{
                                results.put(0, JsonRecords.optStringIgnoreCase(jsonObject, "CODE"));
                                results.put(1, "[CLOUD] No message was received from the server.");
                                results.put(2, "");
                            }
                    } else {
                        return parseErrorResponse(jsonObject);
                    }
                } else {
                    results.put(0, "X-NULL");
                    results.put(1, "No response was received from the server(" + baseUrl + "V2/)!!" + buffer);
                    results.put(2, "");
                }
            } else {
                results.put(0, "X-APP");
                results.put(1, "The app ID is missing.");
                results.put(2, "");
            }
        } catch (SSLException e) {
            ErrorLogger.putExceptionMessage(e, ErrorLogger.putCodeWithBuilder(results, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).",
                    results, 1);
            results.put(2, "");
        } catch (Throwable th) {
            ErrorLogger.putException(results, 0, "X-0013", th, 1);
            results.put(2, "");
        }
        return results;
    }

    public final void updateDeviceToken(String newToken,String mqttError, String mqttErrorTime){
        SparseArray<String> results = ResultArrays.create("X-000", 0, 1, "Failed To Connect");
        results.put(2, "");
        try {
            if (!AppGlobals.accountId.isEmpty() ) {
                RequestParams params = new RequestParams();
                params.put("token", newToken);
                params.put("fcm_token", "");
                params.put("fcm_project", "");
                params.put("deviceuser", AppGlobals.sessionCode);
                params.put("app_id", AppGlobals.accountId);
                params.put("devicetype", "ANDROID");
                params.put("isclient", "");
                params.put("mqtt_error", mqttError);
                params.put("mqtt_error_time", mqttErrorTime);
                if(AppGlobals.client != null) {
                    params.put("co", AppGlobals.client.street);
                    params.put("branch", AppGlobals.client.suburb);
                    params.put("client", AppGlobals.client.countryCode);
                }
                addDefaultParams(params);
                //now add any client db info if present
                JSONObject apiParams = buildDbPayload();
                JSONObject jsonObject = httpClient.postJson("https://api.appstore-cloud.example/V2/PUT-APPSTORE/UPDATE_APP_DEVICE", params,
                        apiParams.toString());
                if(jsonObject!=null){
                    if(jsonObject.getString("CODE").equalsIgnoreCase("0")){
                        results.put(0, JsonRecords.optStringIgnoreCase(jsonObject, "CODE"));
                        results.put(1, JsonRecords.optStringIgnoreCase(jsonObject, "MESSAGE"));
                        results.put(2, "");
                    }else if(!jsonObject.getString("MESSAGE").isEmpty()){
                        results.put(0, JsonRecords.optStringIgnoreCase(jsonObject, "CODE"));
                        results.put(1, JsonRecords.optStringIgnoreCase(jsonObject, "MESSAGE"));
                        results.put(2, "");
                    }else{
                        results.put(0, JsonRecords.optStringIgnoreCase(jsonObject, "CODE"));
                        results.put(1, "[CLOUD] No message was received from the server.");
                        results.put(2, "");
                    }
                }else{
                    results.put(0, "X-NULL");
                    results.put(1, "No response was received from the cloud. Please try again.");
                    results.put(2, "");
                }
            } else {
                results.put(0, "X-APP");
                results.put(1, "The app ID is missing.");
                results.put(2, "");
            }
        } catch (SSLException e) {
            Log.e("MQTT_TOKEN_ERR", e.getMessage());
            results.put(0, "X-SSL");
            ErrorLogger.putExceptionMessage(e, new StringBuilder(), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", results,
                    1);
            results.put(2, "");
        } catch (Exception ex) {
            Log.e("MQTT_TOKEN_ERR", ex.getMessage());
            results.put(0, "X-0013");
            results.put(1, ex.getMessage());
            results.put(2, "");
        }
    }

}
