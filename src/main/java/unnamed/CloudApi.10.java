package unnamed;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;

import javax.net.ssl.SSLException;
import org.json.JSONObject;

/**
 * Client for the cloud and local service endpoints. Save calls build a SparseArray result where
 * slot 0 holds the code, slot 1 the message and slot 2 is always reset to "". Load calls instead
 * return a list and report failures as HTML in htmlLog.
 */
public final class CloudApi {
    public final String baseUrl;
    public final ApiClient httpClient;

    /**
     * Appended as-is to every X-NULL message, so whatever it holds at that moment ends up in the
     * log text.
     */
    public final StringBuilder buffer = new StringBuilder();
    /**
     * HTML fragments of the form "CODE: <b>..</b><br>MESSAGE: <b>..</b>". Load calls report
     * failures only here and never return an error code.
     */
    public final StringBuilder htmlLog = new StringBuilder();
    public String lastMessage;

    /**
     * Registers this device's queue settings with the cloud. Needs a non-empty
     * AppGlobals.accountId. A null one throws inside the try and is reported as X-0013.
     */
    public final void saveQueueDevice(String device, String queueTime, String shopcode) {
        String mErrMsg = "Failed To Connect";

        // Starts as X-000 / "Failed To Connect", which stays only if no branch below overwrites
        // it.
        SparseArray<String> arrResult = ErrorLogger.createResult("X-000", 0, 1, mErrMsg);
        arrResult.put(2, "");

        try {
            if(!AppGlobals.accountId.isEmpty()){
                RequestParams body = new RequestParams();
                body.put("queue", device);
                body.put("queuetime", queueTime);
                body.put("shopcode", shopcode);
                // The last document, GRV and till numbers are always sent empty from this call.
                body.put("last_docno", "");
                body.put("last_grvno", "");
                body.put("last_tillno", "");
                body.put("last_latitude", String.valueOf(AppGlobals.latitude));
                body.put("last_longitude", String.valueOf(AppGlobals.longitude));
                body.put("device", AppGlobals.deviceId);
                body.put("name", AppGlobals.deviceLabel);
                body.put("last_usercode", AppGlobals.sessionCode);
                body.put("last_appid", AppGlobals.accountId);
                body.put("last_appversion", AppGlobals.appVersion);

                // Without a client record, the co, branch and client keys are left out of the
                // request rather than sent empty.
                if (AppGlobals.client != null) {
                    // The client's street goes out as "co", suburb as "branch" and countryCode as
                    // "client". The other save calls use the same mapping.
                    body.put("co", AppGlobals.client.street);
                    body.put("branch", AppGlobals.client.suburb);
                    body.put("client", AppGlobals.client.countryCode);
                }

                addDefaultParams(body);
                JSONObject bodyData = buildDbPayload();

                // Absolute URL that does not use baseUrl, so changing the configured server does
                // not move this call.
                String mApiUrl = "https://api.acme-cloud.example/V2/PUT-APPSTORE/SAVE_SHOP_DEVICE";
                JSONObject mData = httpClient.postJson(mApiUrl, body, bodyData.toString());

                if(mData != null){
                    String mCode2 = JsonRecords.optStringIgnoreCase(mData, "CODE");
                    String mMsg2 = JsonRecords.optStringIgnoreCase(mData, "MESSAGE");

                    Log.i("ACME-CLOUD", "Update Device Log:" + shopcode + "\n" + mMsg2);

                    // Only "0" counts as success.
                    if (mCode2.equalsIgnoreCase("0")) {
                        arrResult.put(0, mCode2);
                        arrResult.put(1, mMsg2);
                        arrResult.put(2, "");
                    } else {
                        // A failure with an empty MESSAGE gets a fixed text, so slot 1 is never
                        // left blank.
                        if(!mMsg2.isEmpty()){
                            arrResult.put(0, mCode2);
                            arrResult.put(1, mMsg2);
                            arrResult.put(2, "");
                        }else{
                            Log.e("ACME-CLOUD", "Update Device Log:" + shopcode + "\n[CLOUD] Failed To Get Message!!");
                            arrResult.put(0, JsonRecords.optStringIgnoreCase(mData, "CODE"));
                            arrResult.put(1, "[CLOUD] No message was received from the server.");
                            arrResult.put(2, "");
                        }
                    }
                }else{
                    Log.e("ACME-CLOUD", "Update Device Log:" + shopcode + "\nSorry, Failed To Get Result From Cloud!!");
                    arrResult.put(0, "X-NULL");
                    arrResult.put(1, "No response was received from the cloud. Please try again.");
                    arrResult.put(2, "");
                }
            }else{
                Log.e("ACME-CLOUD", "Update Device Log:" + shopcode + "\nSorry, AppID is Missing!!");
                arrResult.put(0, "X-APP");
                arrResult.put(1, "The app ID is missing.");
                arrResult.put(2, "");
            }
        } catch (SSLException e) {
            Log.e("API", e.getMessage());
            Log.e("ACME-CLOUD", "Update Device Log:" + shopcode + "\n" + e.getMessage());

            // The X-SSL text, with the protocol hint appended, is what ends up in slot 1.
            StringUtils2.appendDetail(e, StringUtils2.buildErrorText(arrResult, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", arrResult, 1);

            arrResult.put(2, "");
        } catch (Exception e) {
            Log.e("API", e.getMessage());
            LogUtils.logException(e, new StringBuilder("Update Device Log:").append(shopcode).append("\n"), "ACME-CLOUD");

            ErrorLogger.putException(arrResult, 0, "X-0013", e, 1);
            arrResult.put(2, "");
        }
    }

    /**
     * Fetches technicians for one company and branch. Returns an empty list on any failure, and
     * the reason is only in AppGlobals.settings.htmlLog.
     */
    public final ArrayList loadTechs(int page, int pagemax, String co_code, String branchCode, String keyword, boolean isPaging) {
        ArrayList arrTechs = new ArrayList();
        // Clears this instance's log. The request and all error text below go through
        // AppGlobals.settings.
        clearLog();

        try {
            // Both the account ID and the app token must be non-empty. Either one missing gives
            // the same X-APP message.
            if(!AppGlobals.accountId.isEmpty() && !AppGlobals.appToken.isEmpty()){
                String mApiUrl = AppGlobals.settings.baseUrl + "V2/LOCAL-SVM/SVMTECH";

                RequestParams body = new RequestParams();
                body.put("co", co_code);
                body.put("branch", branchCode);
                body.put("techcode", "");
                body.put("keyword", keyword);
                body.put("page", String.valueOf(page));
                body.put("pagemax", String.valueOf(pagemax));
                // Sent as "Y" or "N". For example, isPaging false gives pagination=N alongside
                // page and pagemax.
                body.put("pagination", isPaging ? "Y" : "N");

                AppGlobals.settings.addDefaultParams(body);
                JSONObject bodyData = AppGlobals.settings.buildDbPayload();

                JsonObject mData = AppGlobals.settings.httpClient.postFormForJsonObject(mApiUrl, body, bodyData.toString());

                String mCode = JsonRecords.getStringOrEmpty(mData, "CODE");

                // Any CODE other than "0", including an absent one, is logged as X-NULL with the
                // base URL and buffer, even though a response arrived.
                if (mCode.equalsIgnoreCase("0")) {
                    // If RESULT is missing or not an array, the list stays empty but paging info
                    // is still logged.
                    if (mData.get("RESULT") instanceof JsonArray) {
                        JsonArray arrData = mData.getAsJsonArray("RESULT");
                        for (int i = 0; i < arrData.size(); i++) {
                            // Gson's getAsJsonObject throws on an element that is not an object.
                            // The catch below then returns the rows parsed up to that point.
                            JsonObject row = arrData.get(i).getAsJsonObject();
                            if (row != null) {
                                arrTechs.add(RecordParsers.parseTechnician(row));
                            }
                        }
                    }

                    AppGlobals.settings.logPagingInfo(mData);
                }else{
                    AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>");
                    AppGlobals.settings.htmlLog.append("MESSAGE: <b>No response was received from the server(").append(AppGlobals.settings.baseUrl).append(")!!</b>").append(AppGlobals.settings.buffer);
                }
            }else{
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>");
                AppGlobals.settings.htmlLog.append("MESSAGE: <b>The app ID is missing.</b>");
            }

        } catch (Exception e) {
            Log.e("API", e.getMessage());

            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            LogUtils.appendExceptionMessage(AppGlobals.settings.htmlLog, "MESSAGE: <b>", e, "</b>");
        }

        return arrTechs;
    }

    /**
     * Sends the end-of-day time to the same SAVE_SHOP_DEVICE endpoint that saveQueueDevice uses,
     * with eodtime in place of the queue fields.
     */
    public final void saveEodTime(String eodtime, String shopcode) {
        String mErrMsg = "Failed To Connect";

        SparseArray<String> arrResult = ErrorLogger.createResult("X-000", 0, 1, mErrMsg);
        arrResult.put(2, "");

        try {
            if(!AppGlobals.accountId.isEmpty()){
                RequestParams body = new RequestParams();
                body.put("eodtime", eodtime);
                body.put("shopcode", shopcode);
                body.put("last_latitude", String.valueOf(AppGlobals.latitude));
                body.put("last_longitude", String.valueOf(AppGlobals.longitude));
                body.put("device", AppGlobals.deviceId);
                body.put("name", AppGlobals.deviceLabel);
                body.put("last_usercode", AppGlobals.sessionCode);
                body.put("last_appid", AppGlobals.accountId);
                body.put("last_appversion", AppGlobals.appVersion);

                if (AppGlobals.client != null) {
                    body.put("co", AppGlobals.client.street);
                    body.put("branch", AppGlobals.client.suburb);
                    body.put("client", AppGlobals.client.countryCode);
                }

                addDefaultParams(body);
                JSONObject bodyData = buildDbPayload();

                String mApiUrl = "https://api.acme-cloud.example/V2/PUT-APPSTORE/SAVE_SHOP_DEVICE";
                JSONObject mData = httpClient.postJson(mApiUrl, body, bodyData.toString());

                if(mData != null){
                    String mCode2 = JsonRecords.optStringIgnoreCase(mData, "CODE");
                    String mMsg2 = JsonRecords.optStringIgnoreCase(mData, "MESSAGE");

                    Log.i("ACME-CLOUD", "Update Device Log:" + shopcode + "\n" + mMsg2);

                    if (mCode2.equalsIgnoreCase("0")) {
                        arrResult.put(0, mCode2);
                        arrResult.put(1, mMsg2);
                        arrResult.put(2, "");
                    } else {
                        if(!mMsg2.isEmpty()){
                            arrResult.put(0, mCode2);
                            arrResult.put(1, mMsg2);
                            arrResult.put(2, "");
                        }else{
                            Log.e("ACME-CLOUD", "Update Device Log:" + shopcode + "\n[CLOUD] Failed To Get Message!!");
                            arrResult.put(0, JsonRecords.optStringIgnoreCase(mData, "CODE"));
                            arrResult.put(1, "[CLOUD] No message was received from the server.");
                            arrResult.put(2, "");
                        }
                    }
                }else{
                    Log.e("ACME-CLOUD", "Update Device Log:" + shopcode + "\nSorry, Failed To Get Result From Cloud!!");
                    arrResult.put(0, "X-NULL");
                    arrResult.put(1, "No response was received from the cloud. Please try again.");
                    arrResult.put(2, "");
                }
            }else{
                Log.e("ACME-CLOUD", "Update Device Log:" + shopcode + "\nSorry, AppID is Missing!!");
                arrResult.put(0, "X-APP");
                arrResult.put(1, "The app ID is missing.");
                arrResult.put(2, "");
            }
        } catch (SSLException e) {
            Log.e("API", e.getMessage());
            Log.e("ACME-CLOUD", "Update Device Log:" + shopcode + "\n" + e.getMessage());

            StringUtils2.appendDetail(e, StringUtils2.buildErrorText(arrResult, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", arrResult, 1);

            arrResult.put(2, "");
        } catch (Exception e) {
            Log.e("API", e.getMessage());
            LogUtils.logException(e, new StringBuilder("Update Device Log:").append(shopcode).append("\n"), "ACME-CLOUD");

            ErrorLogger.putException(arrResult, 0, "X-0013", e, 1);
            arrResult.put(2, "");
        }
    }

    /**
     * Fetches service jobs from the timesheet endpoint. Follows the same success, empty-list and
     * logging rules as loadTechs.
     */
    public final ArrayList loadTimesheets(String co_code, String branchCode, long jobno, String techcode,
                                          String account, String sheetdate, String sheettime, String withOrder,
                                          String transDate, String keyword, int page, int pagemax, boolean isPaging,
                                          boolean memReset) {

        ArrayList arrJobs = new ArrayList();
        clearLog();

        try {
            if(!AppGlobals.accountId.isEmpty() && !AppGlobals.appToken.isEmpty()){
                String mApiUrl = AppGlobals.settings.baseUrl + "V2/LOCAL-SVM/SVMTIMESHEETS";

                RequestParams body = new RequestParams();
                body.put("co", co_code);
                body.put("branch", branchCode);
                body.put("techcode", techcode);
                body.put("sheetdate", sheetdate);
                body.put("sheettime", sheettime);
                body.put("with_order", withOrder);
                body.put("transdate", transDate);
                body.put("account", account);
                // jobno is a long, so 0 is sent as "0", never as an empty string.
                body.put("jobno", String.valueOf(jobno));
                body.put("keyword", keyword);
                body.put("page", String.valueOf(page));
                body.put("pagemax", String.valueOf(pagemax));
                body.put("pagination", isPaging ? "Y" : "N");

                // The mem-reset key is present only when requested. false leaves it out instead of
                // sending "N".
                if(memReset){
                    body.put("mem-reset", "Y");
                }

                AppGlobals.settings.addDefaultParams(body);
                JSONObject bodyData = AppGlobals.settings.buildDbPayload();

                JsonObject mData = AppGlobals.settings.httpClient.postFormForJsonObject(mApiUrl, body, bodyData.toString());

                String mCode = JsonRecords.getStringOrEmpty(mData, "CODE");

                if (mCode.equalsIgnoreCase("0")) {
                    if (mData.get("RESULT") instanceof JsonArray) {
                        JsonArray arrData = mData.getAsJsonArray("RESULT");
                        for (int i = 0; i < arrData.size(); i++) {
                            JsonObject row = arrData.get(i).getAsJsonObject();
                            if (row != null) {
                                arrJobs.add(RecordParsers.parseServiceJob(row));
                            }
                        }
                    }

                    AppGlobals.settings.logPagingInfo(mData);
                }else{
                    AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>");
                    AppGlobals.settings.htmlLog.append("MESSAGE: <b>No response was received from the server(").append(AppGlobals.settings.baseUrl).append(")!!</b>").append(AppGlobals.settings.buffer);
                }
            }else{
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>");
                AppGlobals.settings.htmlLog.append("MESSAGE: <b>The app ID is missing.</b>");
            }
        } catch (Exception e) {
            Log.e("API", e.getMessage());

            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            LogUtils.appendExceptionMessage(AppGlobals.settings.htmlLog, "MESSAGE: <b>", e, "</b>");
        }

        return arrJobs;
    }

    /**
     * Updates the shop master's template company, branch and fee. Unlike the device saves, it
     * sends no location, user or app version fields.
     */
    public final void updateShopTemplate(String shopcode, String co_code, String branchCode, double amountFee){
        String mErrMsg = "Failed To Connect";
        SparseArray<String> arrResult = ErrorLogger.createResult("X-000", 0, 1, mErrMsg);
        arrResult.put(2, "");

        try {
            if(!AppGlobals.accountId.isEmpty()){

                RequestParams body = new RequestParams();
                body.put("shopcode", shopcode);
                body.put("template_co", co_code);
                body.put("template_branch", branchCode);
                // String.valueOf(double) always gives a decimal form: 12.5 becomes "12.5" and 10
                // becomes "10.0".
                body.put("template_fee", String.valueOf(amountFee));
                body.put("device", AppGlobals.deviceId);
                body.put("name", AppGlobals.deviceLabel);

                if (AppGlobals.client != null) {
                    body.put("co", AppGlobals.client.street);
                    body.put("branch", AppGlobals.client.suburb);
                    body.put("client", AppGlobals.client.countryCode);
                }

                addDefaultParams(body);
                JSONObject bodyData = buildDbPayload();

                String mApiUrl = "https://api.acme-cloud.example/V2/PUT-APPSTORE/UPDATE_SHOPMASTER";
                JSONObject mData = httpClient.postJson(mApiUrl, body, bodyData.toString());

                if(mData != null){
                    String mCode2 = JsonRecords.optStringIgnoreCase(mData, "CODE");
                    String mMsg2 = JsonRecords.optStringIgnoreCase(mData, "MESSAGE");

                    if (mCode2.equalsIgnoreCase("0")) {
                        arrResult.put(0, mCode2);
                        arrResult.put(1, mMsg2);
                        arrResult.put(2, "");
                    } else {
                        if(!mMsg2.isEmpty()){
                            arrResult.put(0, mCode2);
                            arrResult.put(1, mMsg2);
                            arrResult.put(2, "");
                        }else{
                            arrResult.put(0, JsonRecords.optStringIgnoreCase(mData, "CODE"));
                            arrResult.put(1, "[CLOUD] No message was received from the server.");
                            arrResult.put(2, "");
                        }
                    }
                }else{
                    Log.e("ACME-CLOUD", "Update Device Log:" + shopcode + "\nSorry, Failed To Get Result From Cloud!!");
                    arrResult.put(0, "X-NULL");
                    arrResult.put(1, "No response was received from the cloud. Please try again.");
                    arrResult.put(2, "");
                }
            }else{
                Log.e("ACME-CLOUD", "Update Device Log:" + shopcode + "\nSorry, AppID is Missing!!");
                arrResult.put(0, "X-APP");
                arrResult.put(1, "The app ID is missing.");
                arrResult.put(2, "");
            }
        } catch (SSLException e) {
            Log.e("API", e.getMessage());

            // Sets X-SSL directly. The detail passed on starts from an empty StringBuilder, not
            // from buildErrorText as in the other save calls.
            arrResult.put(0, "X-SSL");

            StringUtils2.appendDetail(e, new StringBuilder(), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", arrResult, 1);

            arrResult.put(2, "");
        } catch (Exception e) {
            Log.e("API", e.getMessage());
            LogUtils.logException(e, new StringBuilder("Update Device Log:").append(shopcode).append("\n"), "ACME-CLOUD");

            ErrorLogger.putException(arrResult, 0, "X-0013", e, 1);
            arrResult.put(2, "");
        }
    }

    /**
     * Loads trip rates for a company and branch in one request: page 1, at most 1000 rows,
     * pagination off.
     */
    public final ArrayList loadTripRates(String co_code, String branchCode) {
        ArrayList arrRates = new ArrayList();
        clearLog();

        try {
            if(!AppGlobals.accountId.isEmpty() && !AppGlobals.appToken.isEmpty()){
                String mApiUrl = AppGlobals.settings.baseUrl + "V2/LOCAL-SVM/SVMTRIPRATE";

                RequestParams body = new RequestParams();
                body.put("co", co_code);
                body.put("branch", branchCode);
                body.put("keyword", "");
                body.put("page", String.valueOf(1));
                body.put("pagemax", String.valueOf(1000));
                body.put("pagination", "N");

                AppGlobals.settings.addDefaultParams(body);
                JSONObject bodyData = AppGlobals.settings.buildDbPayload();

                JsonObject mData = AppGlobals.settings.httpClient.postFormForJsonObject(mApiUrl, body, bodyData.toString());

                String mCode = JsonRecords.getStringOrEmpty(mData, "CODE");

                if (mCode.equalsIgnoreCase("0")) {
                    if (mData.get("RESULT") instanceof JsonArray) {
                        JsonArray arrData = mData.getAsJsonArray("RESULT");
                        for (int i = 0; i < arrData.size(); i++) {
                            JsonObject row = arrData.get(i).getAsJsonObject();
                            if (row != null) {
                                arrRates.add(RecordParsers.parseMileageRate(row));
                            }
                        }
                    }

                    AppGlobals.settings.logPagingInfo(mData);
                }else{
                    AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>");
                    AppGlobals.settings.htmlLog.append("MESSAGE: <b>No response was received from the server(").append(AppGlobals.settings.baseUrl).append(")!!</b>").append(AppGlobals.settings.buffer);
                }
            }else{
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>");
                AppGlobals.settings.htmlLog.append("MESSAGE: <b>The app ID is missing.</b>");
            }

        } catch (Exception e) {
            Log.e("API", e.getMessage());

            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            LogUtils.appendExceptionMessage(AppGlobals.settings.htmlLog, "MESSAGE: <b>", e, "</b>");
        }

        return arrRates;
    }

    /**
     * Hands stock images to linesCallback one row at a time instead of returning a list. Images
     * passed before an exception stay delivered.
     */
    public final void loadStockImages(LineActions linesCallback) {
        String mCode = "", mMessage = "";

        // baseUrl and htmlLog are read into locals before clearLog() runs. The log writes below go
        // to this instance's own builder, not to AppGlobals.settings.
        String mBaseUrl = baseUrl;
        StringBuilder mHtmlLog = htmlLog;
        ArrayList arrData = new ArrayList();
        clearLog();

        try {
            if(!AppGlobals.accountId.isEmpty() && !AppGlobals.appToken.isEmpty()){
                String mApiUrl = mBaseUrl + "V2/LOCAL-STOCK/STKIMAGES";

                RequestParams body = new RequestParams();
                // A null AppGlobals.store throws here and is reported as X-0013.
                body.put("stkbranch", AppGlobals.store.street);
                body.put("stockcode", "");
                body.put("linkcode", "");
                body.put("height", String.valueOf(800));

                addDefaultParams(body);
                JSONObject bodyData = buildDbPayload();

                JsonObject mResponse = this.httpClient.postFormForJsonObject(mApiUrl, body, bodyData.toString());

                if(mResponse != null){
                    mCode = JsonRecords.getStringOrEmpty(mResponse, "CODE");
                    mMessage = JsonRecords.getStringOrEmpty(mResponse, "MESSAGE");

                    // Unlike the other loads, a failure with a response is logged with the
                    // server's own CODE, not X-NULL. X-NULL is used only when no response object
                    // came back.
                    if (mCode.equalsIgnoreCase("0")) {
                        if (mResponse.get("RESULT") instanceof JsonArray) {
                            JsonArray arrResponse = mResponse.getAsJsonArray("RESULT");
                            for (int i = 0; i < arrResponse.size(); i++) {
                                JsonObject row = arrResponse.get(i).getAsJsonObject();

                                if (row != null) {
                                    linesCallback.addImage(RecordParsers.toStockImage(row));
                                }
                            }
                        }
                    }else{
                        if(!mMessage.isEmpty()){
                            mHtmlLog.append("CODE: <b>");
                            mHtmlLog.append(JsonRecords.getStringOrEmpty(mResponse, "CODE"));
                            mHtmlLog.append("</b><br>");
                            mHtmlLog.append("MESSAGE: <b>");
                            mHtmlLog.append(JsonRecords.getStringOrEmpty(mResponse, "MESSAGE"));
                            mHtmlLog.append("</b>");
                        }else{
                            mHtmlLog.append("CODE: <b>");
                            mHtmlLog.append(JsonRecords.getStringOrEmpty(mResponse, "CODE"));
                            mHtmlLog.append("</b><br>");
                            mHtmlLog.append("MESSAGE: <b>[CLOUD] No message was received from the server.</b>");
                        }
                    }
                }else{
                    mHtmlLog.append("CODE: <b>X-NULL</b><br>");
                    mHtmlLog.append("MESSAGE: <b>No response was received from the server(");
                    mHtmlLog.append(mBaseUrl).append(")!!</b>").append(buffer);
                }
            }else{
                mHtmlLog.append("CODE: <b>X-APP</b><br>");
                mHtmlLog.append("MESSAGE: <b>The app ID is missing.</b>");
            }
        } catch (Exception e) {
            Log.e("API", e.getMessage());

            // e.getMessage() may be null, and StringBuilder appends that as the text "null".
            mMessage = e.getMessage();
            mHtmlLog.append("CODE: <b>X-0013</b><br>");
            mHtmlLog.append("MESSAGE: <b>").append(mMessage).append("</b>");
        }
    }

    /**
     * Downloads support users for the detected client and saves each one through dataStore.
     */
    public final void loadSigninSupport(final DataStore dataStore, SiteInfo detectedClient) {
        String mErrMsg = "Failed To Connect";

        SparseArray<String> arrResult = ErrorLogger.createResult("X-000", 0, 1, mErrMsg);
        arrResult.put(2, "");

        try {
            // A null client is reported as X-APP with the missing app ID text, the same code used
            // elsewhere for an empty account ID.
            if(detectedClient != null){
                // The request root is the client's email and phone fields joined, plus a trailing
                // slash. baseUrl is not used here.
                String mApiUrl = detectedClient.email + detectedClient.phone + "/";
                String mApiPath = mApiUrl + "V2/LOCAL-AUTH/SIGNIN_SUPPORT_ALL";

                RequestParams body = new RequestParams();
                body.put("client", detectedClient.countryCode);

                addDefaultParams(body);
                JSONObject bodyData = buildDbPayload();

                JsonObject mData = httpClient.postFormForJsonObject(mApiPath, body, bodyData.toString());

                if(mData != null){
                    String mCode2 = JsonRecords.getStringOrEmpty(mData, "CODE");
                    String mMessage2 = JsonRecords.getStringOrEmpty(mData, "MESSAGE");

                    // CODE and MESSAGE are copied as received. RESULT below is processed whatever
                    // the code is, so users are saved even on a non-"0" code.
                    arrResult.put(0, mCode2);
                    arrResult.put(1, mMessage2);

                    if (mData.get("RESULT") instanceof JsonArray) {
                        JsonArray arrData = mData.getAsJsonArray("RESULT");
                        for (int i = 0; i < arrData.size(); i++) {
                            JsonObject row = arrData.get(i).getAsJsonObject();
                            if (row != null) {
                                SupportUser user = RecordParsers.parseUser(row);
                                // Users with an empty code are skipped, so only rows with a code
                                // reach the store.
                                if (!user.code.isEmpty()) {
                                    dataStore.saveSupportUser(user);
                                }
                            }
                        }
                    }
                }else{
                    arrResult.put(0, "X-NULL");
                    // The message repeats the root URL with "V2/" appended, followed by the buffer
                    // contents.
                    arrResult.put(1, "No response was received from the server(" + mApiUrl + "V2/)!!" + buffer);
                    arrResult.put(2, "");
                }
            }else{
                arrResult.put(0, "X-APP");
                arrResult.put(1, "The app ID is missing.");
                arrResult.put(2, "");
            }
        } catch (SSLException e) {
            StringUtils2.appendDetail(e, StringUtils2.buildErrorText(arrResult, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", arrResult, 1);

            arrResult.put(2, "");
        } catch (Exception e) {
            ErrorLogger.putException(arrResult, 0, "X-0013", e, 1);
            arrResult.put(2, "");
        }
    }

    /**
     * Looks up branches for a company and branch code. Follows the same empty-list and htmlLog
     * rules as loadTechs.
     */
    public final ArrayList loadBranches(String companyCode, String branchCode) {
        ArrayList arrBranches = new ArrayList();
        clearLog();

        try {
            if(!AppGlobals.accountId.isEmpty() && !AppGlobals.appToken.isEmpty()) {
                String mApiUrl = AppGlobals.settings.baseUrl + "V2/LOCAL-GET/BRANCHES";

                RequestParams body = new RequestParams();
                body.put("keyword", "");
                body.put("co_code", companyCode);
                body.put("branch_code", branchCode);
                body.put("page", String.valueOf(1));
                // Asks for one row with pagination off. On success, paging info from the response
                // is still logged.
                body.put("pagemax", String.valueOf(1));
                body.put("pagination", "N");

                AppGlobals.settings.addDefaultParams(body);
                JSONObject bodyData = AppGlobals.settings.buildDbPayload();

                JsonObject mData = AppGlobals.settings.httpClient.postFormForJsonObject(mApiUrl, body, bodyData.toString());

                String mCode = JsonRecords.getStringOrEmpty(mData, "CODE");

                if (mCode.equalsIgnoreCase("0")) {
                    if (mData.get("RESULT") instanceof JsonArray) {
                        JsonArray arrData = mData.getAsJsonArray("RESULT");
                        for (int i = 0; i < arrData.size(); i++) {
                            JsonObject row = arrData.get(i).getAsJsonObject();

                            if (row != null) {
                                arrBranches.add(RecordParsers.mapBranch(row));
                            }
                        }
                    }

                    AppGlobals.settings.logPagingInfo(mData);
                }else{
                    AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>");
                    AppGlobals.settings.htmlLog.append("MESSAGE: <b>No response was received from the server(").append(AppGlobals.settings.baseUrl).append(")!!</b>").append(AppGlobals.settings.buffer);
                }
            }else{
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>");
                AppGlobals.settings.htmlLog.append("MESSAGE: <b>The app ID is missing.</b>");
            }

        } catch (Exception e) {
            Log.e("API", e.getMessage());

            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            LogUtils.appendExceptionMessage(AppGlobals.settings.htmlLog, "MESSAGE: <b>", e, "</b>");
        }

        return arrBranches;
    }
}
