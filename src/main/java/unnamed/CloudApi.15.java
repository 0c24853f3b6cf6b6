package unnamed;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Date;

import javax.net.ssl.SSLException;
import org.json.JSONObject;

// Client for the cloud API.
public final class CloudApi
{
    /**
     * This is a full endpoint, so unlike the baseUrl paths it does not change with baseUrl.
     */
    private static final String                URL_MAIN_AUTHLINK_CODEGEN  = "https://api.cloud-host.example/V2/PUT-APPSTORE/GENERATE-AUTH-LINK-CODE";

    /**
     * This is sent as the "action" of the chat request.
     */
    private static final String                CHAT_METHOD_INI                                   = "INI_CHAT";
    /**
     * This is sent as the chat "usercode", while "type" carries the same text written literally.
     */
    private static final String                CHAT_SOURCE_CUSTOMER                              = "ONLINE";

    /**
     * This text is appended to the X-NULL messages of several calls.
     */
    public final StringBuilder          buffer                 = new StringBuilder();
    /**
     * linkSession writes into this log, and only clearLog empties it.
     */
    public final StringBuilder          htmlLog                       = new StringBuilder();
    /**
     * initChat sends this value as the "co" parameter.
     */
    public String                             lastMessage;

    public final ApiClient                      httpClient;
    /**
     * The V2 paths are appended straight after this, so it has to end in a slash.
     */
    public final String baseUrl;

    /**
     * Requests an auth link code for a user.
     * <code><base_url>/PUT-APPSTORE/GENERATE-AUTH-LINK-CODE?
     * main-app-id=<appid>&
     * main-customer-no=<customerNo>&
     * main-co=<co>&
     * main-branch=<branch>&
     * main-usercode=<usercode>&
     * main-link-type=USER&
     * main-account=&
     * main-link-title=<linkTitle><br/>
     * </code>
     *
     * @param app the app profile, cannot be null.
     * @param usercode the user code.
     * @param linkTitle the title of the link.
     * @return code, message and setup code of the response.
     */
    @SuppressWarnings("unchecked")
    public final SparseArray generateAuthLinkCode(final SiteInfo app, final String usercode, String linkTitle)
    {
        // Slots 0 and 1 hold the result code and the message, and slot 2 holds the setup code.
        // Slot 2 starts empty so that every path returns all three.
        final SparseArray<String> returnDataReport = ErrorLogger.newReport("X-000", 0, 1, "Failed To Connect");
        returnDataReport.put(2, "");

        try
        {
            ParamMap data = new RequestParams();
            data.put("main-app-id", "YOUR_MAIN_APP_ID");
            data.put("main-customer-no", app.customerNo);
            data.put("main-co", app.company);
            data.put("main-branch", app.branch);
            data.put("main-usercode", usercode);
            data.put("main-link-type", "USER");
            data.put("main-account", "");
            data.put("main-link-title", linkTitle);

            addDefaultParams(data);

            JSONObject jsonInput = new JSONObject();

            // The body sent here is always "{}", and the request values travel in data.
            JsonObject jsonResponse = httpClient.postFormForJsonObject(URL_MAIN_AUTHLINK_CODEGEN, data, jsonInput.toString());

            if (jsonResponse != null)
            {
                if (jsonResponse.has("CODE"))
                {
                    String code = JsonRecords.getStringOrEmpty(jsonResponse, "CODE");
                    // Success is CODE "0", compared ignoring case. Only then is SETUP_CODE copied
                    // into slot 2.
                    if (code.equalsIgnoreCase("0"))
                    {
                        returnDataReport.put(0, JsonRecords.getStringOrEmpty(jsonResponse, "CODE"));
                        returnDataReport.put(1, JsonRecords.getStringOrEmpty(jsonResponse, "MESSAGE"));
                        returnDataReport.put(2, JsonRecords.getStringOrEmpty(jsonResponse, "SETUP_CODE"));
                    }
                    else if (!JsonRecords.getStringOrEmpty(jsonResponse, "MESSAGE").isEmpty())
                    {
                        returnDataReport.put(0, JsonRecords.getStringOrEmpty(jsonResponse, "CODE"));
                        returnDataReport.put(1, JsonRecords.getStringOrEmpty(jsonResponse, "MESSAGE"));
                        returnDataReport.put(2, "");
                    }
                    else
                    {
                        // A non-zero CODE with an empty MESSAGE gets fixed text instead, so the
                        // caller never shows a blank message.
                        returnDataReport.put(0, JsonRecords.getStringOrEmpty(jsonResponse, "CODE"));
                        returnDataReport.put(1, "[CLOUD] No message was received from the server.");
                        returnDataReport.put(2, "");
                    }
                }
                else
                {
                    // A response without CODE is handed to parseErrorJson, and that report is
                    // returned instead of this one.
                    return parseErrorJson(jsonResponse);
                }
            }
            else
            {
                returnDataReport.put(0, "X-NULL");
                // The shared buffer is appended unchanged, and this class never clears it.
                returnDataReport.put(1, "Couldn't connect to the server. Please try again." + buffer);
                returnDataReport.put(2, "");
            }
        }
        catch (Exception e)
        {
            // Any exception, including a null app profile, is reported as X-0013. Slot 2 is reset
            // to empty afterwards.
            ErrorLogger.putException(returnDataReport, 0, "X-0013", e, 1);
            returnDataReport.put(2, "");
        }

        return (returnDataReport);
    }

    /**
     * Starts a support chat.
     * <code>
     *     action=INI_CHAT&
     *     cell=<cell>&
     *     msg=<greeting>&
     *     name=<name>&
     *     code=<code>&
     *     type=ONLINE&
     *     co=<co>&
     *     usercode=ONLINE
     * </code>
     *
     * @param cell the cell number.
     * @param msg the name of the user.
     * @return code, message and ticket of the new chat.
     */
    @SuppressWarnings("unchecked")
    public final SparseArray initChat(String cell,
                                      String msg)
    {
        // Slot 2 carries the chat ticket on success and stays empty on every other path.
        final SparseArray<String> returnDataReport = ErrorLogger.newReport("X-000", 0, 1, "Failed To Connect");
        returnDataReport.put(2, "");

        try
        {
            RequestParams data = new RequestParams();
            data.put("action", CHAT_METHOD_INI);
            data.put("cell", cell);
            data.put("msg", "Hi, I'm Using App #"+ AppGlobals.accountId);
            data.put("name", msg);
            data.put("code", AppGlobals.deviceId);
            data.put("type", "ONLINE");
            // The lastMessage field is sent as "co". This class never assigns it, so callers must
            // set it before starting a chat.
            data.put("co", lastMessage);
            data.put("usercode", CHAT_SOURCE_CUSTOMER);

            fillDefaultParams(data);

            JSONObject jsonInput = buildDbPayload();

            JSONObject response = httpClient.putChat(data, jsonInput.toString());

            if (response != null)
            {
                // org.json getString throws when the key is absent. A response without CODE, or a
                // failed one without MESSAGE, is therefore reported as X-0013 by the catch below.
                if (response.getString("CODE").equalsIgnoreCase("0"))
                {
                    returnDataReport.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                    returnDataReport.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                    returnDataReport.put(2, JsonRecords.optStringIgnoreCase(response, "TICKET"));
                }
                else if (!response.getString("MESSAGE").isEmpty())
                {
                    returnDataReport.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                    returnDataReport.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                    returnDataReport.put(2, "");
                }
                else
                {
                    // A non-zero CODE with an empty MESSAGE gets fixed text, so slot 1 is never
                    // blank.
                    returnDataReport.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                    returnDataReport.put(1, "[CLOUD] No message was received from the server.");
                    returnDataReport.put(2, "");
                }
            }
            else
            {
                returnDataReport.put(0, "X-NULL");
                returnDataReport.put(1, "No response was received from the cloud. Please try again.");
                returnDataReport.put(2, "");
            }
        }
        catch (Exception ex)
        {
            ErrorLogger.putException(returnDataReport, 0, "X-0013", ex, 1);
            returnDataReport.put(2, "");
        }

        return (returnDataReport);
    }
    /**
     * Downloads the system parameters and replaces the local copy.
     * <code><base_url>V2/LOCAL-GET/COMMON-SYSPARAMTERS?
     * keyword=&
     * pagination=N<br/>
     * </code>
     *
     * @param localDatabase the local datastore in which to store downloaded values.
     */
    @SuppressWarnings("unchecked")
    public final void loadSysParams(HubDatabase localDatabase)
    {
        final SparseArray<String> returnDataReport = ErrorLogger.newReport("X-000", 0, 1, "Failed To Connect");
        returnDataReport.put(2, "");

        try
        {
            String url = baseUrl + "V2/LOCAL-GET/COMMON-SYSPARAMTERS";

            // Parameters...

            ParamMap data = new RequestParams();

            data.put("keyword", "");
            // The keyword is empty and pagination is "N", so the whole list comes in one response.
            data.put("pagination", "N");
            addDefaultParams(data);

            JSONObject jsonInput = buildDbPayload();

            JsonObject jsonResponse = httpClient.postFormForJsonObject(url, data, jsonInput.toString());

            if (jsonResponse != null)
            {
                if (JsonRecords.getStringOrEmpty(jsonResponse, "CODE").equalsIgnoreCase("0"))
                {
                    returnDataReport.put(0, JsonRecords.getStringOrEmpty(jsonResponse, "CODE"));
                    returnDataReport.put(1, JsonRecords.getStringOrEmpty(jsonResponse, "MESSAGE"));

                    // If RESULT is missing or is not an array, the local parameters are left as
                    // they are even though CODE was 0.
                    if (jsonResponse.get("RESULT") instanceof JsonArray)
                    {
                        JsonArray array = jsonResponse.getAsJsonArray("RESULT");
                        ArrayList links = new ArrayList<>();

                        for (int m = 0; m < array.size(); m++)
                        {
                            // Gson's getAsJsonObject throws when an element is not a JSON object,
                            // so one such element aborts the whole load.
                            JsonObject jobject = array.get(m).getAsJsonObject();

                            if (jobject != null)
                            {
                                links.add(RecordParsers.parseSystemParameter(jobject));
                            }
                        }

                        // The whole RESULT array is parsed before the table is cleared, so an
                        // exception from parseSystemParameter leaves the stored parameters as they
                        // were. An empty RESULT array still clears them.
                        localDatabase.clearCommonSysParams();
                        localDatabase.insertCommonParams(links);
                    }
                }
                else
                {
                    parseErrorJson(jsonResponse);
                }
            }
            else
            {
                returnDataReport.put(0, "X-NULL");
                returnDataReport.put(1, "No response was received from the server(api.cloud-host.example)!!" + buffer);
                returnDataReport.put(2, "");
            }
        }
        catch (SSLException ssle)
        {
            // This block must stay before the Throwable block, because Java rejects a catch for a
            // subclass placed after one for its superclass.
            StringBuilder pr = ReportHelper.startMessage(returnDataReport, 0, "X-SSL");
            ReportHelper.appendMessage(ssle, pr,
                                          "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", returnDataReport, 1);
            returnDataReport.put(2, "");
        }
        catch (Throwable t)
        {
            ReportHelper.putThrowable(returnDataReport, 0, "X-0013", t, 1);
            returnDataReport.put(2, "");
        }
    }

    /**
     * Downloads the queue masters, stores each one and passes the stored ids on to the local datastore.
     * <code><base_url>/GET-APPSTORE/QUEUEMASTER?
     * keyword=&
     * pagination=N<br/>
     * </code>
     *
     * @param localDatabase the local datastore in which to store downloaded values.
     */
    @SuppressWarnings("unchecked")
    public final void loadQueueMaster(HubDatabase localDatabase)
    {
        final SparseArray<String> returnDataReport = ErrorLogger.newReport("X-000", 0, 1, "Failed To Connect");
        returnDataReport.put(2, "");

        try
        {
            // This is a full endpoint and does not depend on baseUrl.
            String url = "https://api.cloud-host.example/V2/GET-APPSTORE/QUEUEMASTER";

            // Parameters...

            ParamMap data = new RequestParams();

            data.put("keyword", "");
            // The keyword is empty and pagination is "N", so the whole list comes in one response.
            data.put("pagination", "N");

            addDefaultParams(data);

            JSONObject jsonInput = buildDbPayload();

            JsonObject jsonResponse = httpClient.postFormForJsonObject(url, data, jsonInput.toString());

            if (jsonResponse != null)
            {
                if (JsonRecords.getStringOrEmpty(jsonResponse, "CODE").equalsIgnoreCase("0"))
                {
                    returnDataReport.put(0, JsonRecords.getStringOrEmpty(jsonResponse, "CODE"));
                    returnDataReport.put(1, JsonRecords.getStringOrEmpty(jsonResponse, "MESSAGE"));

                    // If RESULT is missing or is not an array, nothing is saved and nothing is
                    // deleted even though CODE was 0.
                    if (jsonResponse.get("RESULT") instanceof JsonArray)
                    {
                        JsonArray array = jsonResponse.getAsJsonArray("RESULT");
                        // The array is sized to the whole RESULT so slot m lines up with item m,
                        // and a slot whose item is skipped stays null. The delete runs only after
                        // every item has been saved, so it sees the full set of codes.
                        String[] idsToKeep = new String[array.size()];

                        for (int m = 0; m < array.size(); m++)
                        {
                            JsonObject jobject = array.get(m).getAsJsonObject();

                            if (jobject != null)
                            {
                                // Each queue master is saved as soon as it is parsed. An exception
                                // on a later item leaves the earlier ones saved and skips the
                                // delete below.
                                CategoryItem queueItem = RecordParsers.mapMessageBrokerConfig(jobject);
                                localDatabase.saveRabbitMqMaster(queueItem);

                                idsToKeep[m] = queueItem.code;
                            }
                        }

                        // Clean items.
                        localDatabase.deleteMqMastersNotIn(idsToKeep);
                    }
                }
                else
                {
                    parseErrorJson(jsonResponse);
                }
            }
            else
            {
                returnDataReport.put(0, "X-NULL");
                returnDataReport.put(1, "No response was received from the server(api.cloud-host.example)!!" + buffer);
                returnDataReport.put(2, "");
            }
        }
        catch (SSLException ssle)
        {
            // This block must stay before the Throwable block, because Java rejects a catch for a
            // subclass placed after one for its superclass.
            StringBuilder pr = ReportHelper.startMessage(returnDataReport, 0, "X-SSL");
            ReportHelper.appendMessage(ssle, pr,
                                          "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", returnDataReport, 1);
            returnDataReport.put(2, "");
        }
        catch (Throwable t)
        {
            ReportHelper.putThrowable(returnDataReport, 0, "X-0013", t, 1);
            returnDataReport.put(2, "");
        }
    }

    /**
     * Requests a link session for the app profile and saves it on the profile.
     * <code><base_url>/LOCAL-AUTH/LINKSESSION?
     * generate_store=N&
     * client_s2scode=<customer_no>&
     * client_group=<client_group>&
     * account=<account>&
     * branch=<branch>&
     * co=<co>&
     * dto=<datetime>
     * </code>
     *
     * @param hubDatabase the local datastore in which the profile is saved.
     * @param siteInfo the app profile.
     */
    @SuppressWarnings("unchecked")
    public final void linkSession(HubDatabase hubDatabase, SiteInfo siteInfo)
    {
        // This points at the shared htmlLog, so text appended here stays until clearLog empties
        // it.
        StringBuilder logBuilder = htmlLog;

        final SparseArray<String> returnDataReport = ErrorLogger.newReport("X-000", 0, 1, "Failed To Connect");
        returnDataReport.put(2, "");

        try
        {
            // Without an account id nothing is sent, and X-APP is reported.
            if (!AppGlobals.accountId.isEmpty())
            {
                // A null profile, or one with a null or empty customer number, is rejected before
                // any request. The reason is also written to htmlLog.
                if ((siteInfo == null)
                        || (siteInfo.customerNo == null)
                        || (siteInfo.customerNo.isEmpty()))
                {
                    logBuilder.append("CODE: <b>X-0013</b>").append("<br>")
                            .append("MESSAGE: <b>This app profile is not valid.</b>");

                    returnDataReport.put(0, "X-000");
                    returnDataReport.put(1, "This app profile is not valid.");
                    returnDataReport.put(2, "");
                }
                else
                {
                    // This is a full endpoint and does not depend on baseUrl.
                    String url = "https://api.cloud-host.example/V2/LOCAL-AUTH/LINKSESSION";

                    // Parameters...

                    ParamMap data = new RequestParams();

                    // generate_store is always "N" here.
                    data.put("generate_store", "N");
                    data.put("client_s2scode", siteInfo.customerNo);
                    data.put("client_group", siteInfo.clientGroup);
                    data.put("account", siteInfo.account);
                    data.put("branch", siteInfo.branch);
                    data.put("co", siteInfo.company);
                    // dto is the current device time formatted with AppGlobals.dateTimeFormat.
                    data.put("dto", AppGlobals.dateTimeFormat.format(new Date()));

                    addDefaultParams(data);

                    JSONObject jsonInput = new JSONObject();

                    JsonObject jsonResponse = httpClient.postFormForJsonObject(url, data, jsonInput.toString());

                    if (jsonResponse != null)
                    {
                        String code = JsonRecords.getStringOrEmpty(jsonResponse, "CODE");
                        String message = JsonRecords.getStringOrEmpty(jsonResponse, "MESSAGE");

                        if (code.equalsIgnoreCase("0"))
                        {
                            String linkSession = JsonRecords.getStringOrEmpty(jsonResponse, "LINK_SESSION");
                            returnDataReport.put(0, code);
                            returnDataReport.put(1, message);

                            // An empty LINK_SESSION leaves the profile's stored session unchanged,
                            // and nothing is saved.
                            if (!linkSession.isEmpty())
                            {
                                siteInfo.linkSession = linkSession;
                                hubDatabase.saveAppProfile(siteInfo);
                            }
                        }
                        else if (!message.isEmpty())
                        {
                            returnDataReport.put(0, code);
                            returnDataReport.put(1, message);
                            returnDataReport.put(2, "");
                        }
                        else
                        {
                            returnDataReport.put(0, code);
                            returnDataReport.put(1, "[CLOUD] No error description was received from the server.");
                            returnDataReport.put(2, "");
                        }
                    }
                    else
                    {
                        returnDataReport.put(0, "X-NULL");
                        returnDataReport.put(1, "No response was received from the server(api.cloud-host.example)!!" + buffer);
                        returnDataReport.put(2, "");
                    }
                }
            }
            else
            {
                returnDataReport.put(0, "X-APP");
                returnDataReport.put(1, "The app ID is missing.");
                returnDataReport.put(2, "");
            }
        }
        catch (Exception e)
        {
            // Every Exception ends here, including SSLException and the JSONException that
            // org.json throws, and is reported as X-SSL with the network protocol hint. Only
            // Errors and other non-Exception throwables reach the block below.
            StringBuilder sb = ReportHelper.startMessage(returnDataReport, 0, "X-SSL");
            sb.append(e.getMessage()).append("<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).");
            returnDataReport.put(1, sb.toString());
            returnDataReport.put(2, "");
        }
        catch (Throwable t)
        {
            ReportHelper.putThrowable(returnDataReport, 0, "X-0013", t, 1);
            returnDataReport.put(2, "");
        }
    }

    /**
     * Removes a diary entry on the cloud.
     * <code><base_url>V2/LOCAL-TERMINAL-PUT/REMOVE_SYSDIARY?
     * co=<co>&
     * branch=<branch>&
     * diary_usercode=<diary_usercode>&
     * account=<account>&
     * title=<title>&
     * entrydate=<entrydate>&
     * duedate=<duedate>
     * </code>
     *
     * @param tillNumber company code.
     * @param tillNumberring branch number.
     * @param user user code of the diary.
     * @param code account code.
     * @param title title of the entry.
     * @param entrydate entry date.
     * @param duedate due date.
     */
    @SuppressWarnings("unchecked")
    public final SparseArray removeSysDiary(String tillNumber,
                                                            String tillNumberring,
                                                            String user,
                                                            String code,
                                                            String title,
                                                            String entrydate,
                                                            String duedate)
    {
        String url = baseUrl;

        final SparseArray<String> returnDataReport = ErrorLogger.newReport("X-000", 0, 1, "Failed To Connect");
        returnDataReport.put(2, "");

        try
        {
            // Both accountId and storeId must be non-empty. Otherwise no request is made and X-APP
            // is returned.
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty())
            {
                url += "V2/LOCAL-TERMINAL-PUT/REMOVE_SYSDIARY";

                RequestParams data = new RequestParams();
                data.put("co", tillNumber);
                data.put("branch", tillNumberring);
                data.put("diary_usercode", user);
                data.put("account", code);
                data.put("title", title);
                data.put("entrydate", entrydate);
                data.put("duedate", duedate);

                addDefaultParams(data);

                JSONObject jsonInput = buildDbPayload();

                JSONObject response = httpClient.postJson(url, data, jsonInput.toString());

                if (response != null)
                {
                    if (response.has("CODE"))
                    {
                        if ((response.getString("CODE").equalsIgnoreCase("0")))
                        {
                            returnDataReport.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            returnDataReport.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));

                            // The trigger is sent only after the cloud confirmed the removal with
                            // CODE 0. Anything it throws falls to the catch blocks below.
                            postServerTrigger(tillNumber, tillNumberring, "SYSDIARY", "REMOVE", "Remove Diary", "", user, code, title, entrydate, duedate);
                        }
                        else if (!response.getString("MESSAGE").isEmpty())
                        {
                            returnDataReport.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            returnDataReport.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                            returnDataReport.put(2, "");
                        }
                        else
                        {
                            returnDataReport.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            returnDataReport.put(1, "[CLOUD] No message was received from the server.");
                            returnDataReport.put(2, "");
                        }
                    }
                    else
                    {
                        // A response without CODE is handed to parseErrorResponse, and that report
                        // is returned instead of this one.
                        return parseErrorResponse(response);
                    }
                }
                else
                {
                    returnDataReport.put(0, "X-NULL");
                    returnDataReport.put(1, "No response was received from the server(" + baseUrl + "V2/)!!" + buffer);
                    returnDataReport.put(2, "");
                }
            }
            else
            {
                returnDataReport.put(0, "X-APP");
                returnDataReport.put(1, "The app ID is missing.");
                returnDataReport.put(2, "");
            }
        }
        catch (SSLException ssle)
        {
            StringBuilder pr = ReportHelper.startMessage(returnDataReport, 0, "X-SSL");
            ReportHelper.appendMessage(ssle, pr,
                                          "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", returnDataReport, 1);
            returnDataReport.put(2, "");
        }
        catch (Throwable t)
        {
            ReportHelper.putThrowable(returnDataReport, 0, "X-0013", t, 1);
            returnDataReport.put(2, "");
        }

        return (returnDataReport);
    }

    /**
     * Removes a card device on the cloud.
     * <code><base_url>V2/LOCAL-TERMINAL-PUT/REMOVE_SYSCARDDEVICE?
     * code=<code>&
     * macid=<macid>&
     * co=<co>&
     * branch=<branch>
     * </code>
     *
     * @param tillNumber company code.
     * @param tillNumberring branch number.
     * @param code device code.
     * @param macid device MAC id.
     */
    @SuppressWarnings("unchecked")
    public final SparseArray removeCardDevice(String tillNumber,
                                                              String tillNumberring,
                                                              String code,
                                                              String macid)
    {
        String url = baseUrl;

        final SparseArray<String> returnDataReport = ErrorLogger.newReport("X-000", 0, 1, "Failed To Connect");
        returnDataReport.put(2, "");

        try
        {
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty())
            {
                url += "V2/LOCAL-TERMINAL-PUT/REMOVE_SYSCARDDEVICE";

                RequestParams data = new RequestParams();
                data.put("code", code);
                data.put("macid", macid);
                data.put("co", tillNumber);
                data.put("branch", tillNumberring);

                addDefaultParams(data);

                JSONObject jsonInput = buildDbPayload();

                JSONObject response = httpClient.postJson(url, data, jsonInput.toString());

                if (response != null)
                {
                    if (response.has("CODE"))
                    {
                        if ((response.getString("CODE").equalsIgnoreCase("0")))
                        {
                            returnDataReport.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            returnDataReport.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));

                            // The card device trigger is sent only on CODE 0, and the unused
                            // trailing fields are passed as empty strings.
                            postServerTrigger(tillNumber, tillNumberring, "CARDDEVICE", "REMOVE", "Remove Card Device", "", code, macid, "", "", "");
                        }
                        else if (!response.getString("MESSAGE").isEmpty())
                        {
                            returnDataReport.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            returnDataReport.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                            returnDataReport.put(2, "");
                        }
                        else
                        {
                            returnDataReport.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            returnDataReport.put(1, "[CLOUD] No message was received from the server.");
                            returnDataReport.put(2, "");
                        }
                    }
                    else
                    {
                        return parseErrorResponse(response);
                    }
                }
                else
                {
                    returnDataReport.put(0, "X-NULL");
                    returnDataReport.put(1, "No response was received from the server(" + baseUrl + "V2/)!!" + buffer);
                    returnDataReport.put(2, "");
                }
            }
            else
            {
                returnDataReport.put(0, "X-APP");
                returnDataReport.put(1, "The app ID is missing.");
                returnDataReport.put(2, "");
            }
        }
        catch (SSLException ssle)
        {
            StringBuilder pr = ReportHelper.startMessage(returnDataReport, 0, "X-SSL");
            ReportHelper.appendMessage(ssle, pr,
                                          "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", returnDataReport, 1);
            returnDataReport.put(2, "");
        }
        catch (Throwable t)
        {
            ReportHelper.putThrowable(returnDataReport, 0, "X-0013", t, 1);
            returnDataReport.put(2, "");
        }

        return (returnDataReport);
    }

    /**
     * This method sends One Time Password to a {@link User user}
     * <code><base_url>V2/LOCAL-TERMINAL-PUT/GENERATE_USER_OTP?
     * user=<user_code>&
     * use_sms=<use_sms>&
     * store_name=<store_name>
     * </code>
     *
     * @param localDatabase the local datastore in which the user is saved.
     * @param user the user.
     * @param storeName Store/Company name
     */
    @SuppressWarnings("unchecked")
    public final SparseArray generateUserOtp(
                                                         HubDatabase localDatabase, User user, String storeName)
    {
        String url = baseUrl;

        // Slot 2 carries the OTP for CODE 0 or 101 and stays empty on every other path.
        final SparseArray<String> returnDataReport = ErrorLogger.newReport("X-000", 0, 1, "Failed To Connect");
        returnDataReport.put(2, "");

        try
        {
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty())
            {
                url += "V2/LOCAL-TERMINAL-PUT/GENERATE_USER_OTP";

                RequestParams data = new RequestParams();
                // A null user fails here and is reported as X-0013 by the Throwable block.
                data.put("user", user.userCode);
                // use_sms is read from the general settings on every call, so a change to the
                // setting applies to the next OTP.
                data.put("use_sms", AppUtils.getSetting(AppGlobals.generalSettings, 102));
                data.put("store_name", storeName);
                addDefaultParams(data);

                JSONObject jsonInput = buildDbPayload();

                JSONObject response = httpClient.postJson(url, data, jsonInput.toString());

                if (response != null)
                {
                    if (response.has("CODE"))
                    {
                        if ((response.getString("CODE").equalsIgnoreCase("0")))
                        {
                            String otp = JsonRecords.optStringIgnoreCase(response, "OTP");
                            returnDataReport.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            returnDataReport.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                            returnDataReport.put(2, JsonRecords.optStringIgnoreCase(response, "OTP"));

                            // The OTP is stored on the user and saved locally only for CODE 0 or
                            // 101. Any other code leaves user.otp unchanged.
                            user.otp = otp;
                            localDatabase.saveSysUser(user);
                        }
                        else if ((response.getString("CODE").equalsIgnoreCase("101")))
                        {
                            String otp = JsonRecords.optStringIgnoreCase(response, "OTP");
                            returnDataReport.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            returnDataReport.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                            returnDataReport.put(2, JsonRecords.optStringIgnoreCase(response, "OTP"));

                            user.otp = otp;
                            localDatabase.saveSysUser(user);
                        }
                        else if (!response.getString("MESSAGE").isEmpty())
                        {
                            returnDataReport.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            returnDataReport.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                            returnDataReport.put(2, "");
                        }
                        else
                        {
                            returnDataReport.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            returnDataReport.put(1, "[CLOUD] No message was received from the server.");
                            returnDataReport.put(2, "");
                        }
                    }
                    else
                    {
                        return parseErrorResponse(response);
                    }
                }
                else
                {
                    returnDataReport.put(0, "X-NULL");
                    returnDataReport.put(1, "No response was received from the server(" + url + "/)!!" + buffer);
                    returnDataReport.put(2, "");
                }
            }
            else
            {
                returnDataReport.put(0, "X-APP");
                returnDataReport.put(1, "The app ID is missing.");
                returnDataReport.put(2, "");
            }
        }
        catch (SSLException ssle)
        {
            StringBuilder pr = ReportHelper.startMessage(returnDataReport, 0, "X-SSL");
            ReportHelper.appendMessage(ssle, pr,
                                          "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", returnDataReport, 1);
            returnDataReport.put(2, "");
        }
        catch (Throwable t)
        {
            ReportHelper.putThrowable(returnDataReport, 0, "X-0013", t, 1);
            returnDataReport.put(2, "");
        }

        return (returnDataReport);
    }

    /**
     * Removes a tender on the cloud.
     * <code><base_url>V2/LOCAL-TERMINAL-PUT/REMOVE_SYSTENDER?
     * code=<code>&
     * glacno=<glacno>&
     * co=<co>&
     * branch=<branch>
     * </code>
     *
     * @param tillNumber company code.
     * @param tillNumberring branch number.
     * @param code tender code.
     * @param glacno GL account number.
     */
    @SuppressWarnings("unchecked")
    public final SparseArray removeTender(String tillNumber,
                                                          String tillNumberring,
                                                          String code, String glacno)
    {
        String url = baseUrl;

        final SparseArray<String> returnDataReport = ErrorLogger.newReport("X-000", 0, 1, "Failed To Connect");
        returnDataReport.put(2, "");

        try
        {
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty())
            {
                url += "V2/LOCAL-TERMINAL-PUT/REMOVE_SYSTENDER";

                RequestParams data = new RequestParams();
                data.put("code", code);
                data.put("glacno", glacno);
                data.put("co", tillNumber);
                data.put("branch", tillNumberring);

                addDefaultParams(data);

                JSONObject jsonInput = buildDbPayload();

                JSONObject response = httpClient.postJson(url, data, jsonInput.toString());

                if (response != null)
                {
                    if (response.has("CODE"))
                    {
                        if ((response.getString("CODE").equalsIgnoreCase("0")))
                        {
                            returnDataReport.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            returnDataReport.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));

                            // The tender trigger is sent only on CODE 0, with the tender code and
                            // GL account in the value fields.
                            postServerTrigger(tillNumber, tillNumberring, "TENDER", "REMOVE", "Remove Tender", "", code, glacno, "", "", "");
                        }
                        else if (!response.getString("MESSAGE").isEmpty())
                        {
                            returnDataReport.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            returnDataReport.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                            returnDataReport.put(2, "");
                        }
                        else
                        {
                            returnDataReport.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            returnDataReport.put(1, "[CLOUD] No message was received from the server.");
                            returnDataReport.put(2, "");
                        }
                    }
                    else
                    {
                        return parseErrorResponse(response);
                    }
                }
                else
                {
                    returnDataReport.put(0, "X-NULL");
                    returnDataReport.put(1, "No response was received from the server(" + baseUrl + "V2/)!!" + buffer);
                    returnDataReport.put(2, "");
                }
            }
            else
            {
                returnDataReport.put(0, "X-APP");
                returnDataReport.put(1, "The app ID is missing.");
                returnDataReport.put(2, "");
            }
        }
        catch (SSLException ssle)
        {
            StringBuilder pr = ReportHelper.startMessage(returnDataReport, 0, "X-SSL");
            ReportHelper.appendMessage(ssle, pr,
                                          "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", returnDataReport, 1);
            returnDataReport.put(2, "");
        }
        catch (Throwable t)
        {
            ReportHelper.putThrowable(returnDataReport, 0, "X-0013", t, 1);
            returnDataReport.put(2, "");
        }

        return (returnDataReport);
    }

    /**
     * Requests a one time password for a user of the app.
     * <code><base_url>/PUT-APPSTORE/GENERATE-USER-OTP-APP</code>
     *
     * @param app the app profile, cannot be null.
     * @param username the user code.
     * @return code and message of the response.
     */
    @SuppressWarnings("unchecked")
    public final SparseArray generateUserOtpApp(SiteInfo app, String username)
    {
        final SparseArray<String> returnDataReport = ErrorLogger.newReport("X-000", 0, 1, "Failed To Connect");
        returnDataReport.put(2, "");

        try
        {
            // Parameters...

            ParamMap data = new RequestParams();
            // The app id here comes from AppGlobals.accountId, not from a fixed value.
            data.put("main-app-id", AppGlobals.accountId);
            data.put("main-customer-no", app.customerNo);
            data.put("main-co", app.company);
            data.put("main-branch", app.branch);
            data.put("main-usercode", username);
            data.put("main-link-type", "USER");
            data.put("main-account", "");
            data.put("comm-type", "*");
            data.put("main-otp", "");
            data.put("main-use-background", "N");
            // These fixed values go out on every OTP request: comm-type "*", an empty main-otp,
            // and "N" for main-use-background and only-online.
            data.put("only-online", "N");

            addDefaultParams(data);

            JSONObject jsonInput = new JSONObject();

            JsonObject jsonResponse = httpClient.postFormForJsonObject("https://api.cloud-host.example/V2/PUT-APPSTORE/GENERATE-USER-OTP-APP", data, jsonInput.toString());

            if (jsonResponse != null)
            {
                if (jsonResponse.has("CODE"))
                {
                    String code = JsonRecords.getStringOrEmpty(jsonResponse, "CODE");
                    // On success slot 2 keeps the empty string set at the start.
                    if (code.equalsIgnoreCase("0"))
                    {
                        returnDataReport.put(0, JsonRecords.getStringOrEmpty(jsonResponse, "CODE"));
                        returnDataReport.put(1, JsonRecords.getStringOrEmpty(jsonResponse, "MESSAGE"));
                    }
                    else if (!JsonRecords.getStringOrEmpty(jsonResponse, "MESSAGE").isEmpty())
                    {
                        returnDataReport.put(0, JsonRecords.getStringOrEmpty(jsonResponse, "CODE"));
                        returnDataReport.put(1, JsonRecords.getStringOrEmpty(jsonResponse, "MESSAGE"));
                        returnDataReport.put(2, "");
                    }
                    else
                    {
                        returnDataReport.put(0, JsonRecords.getStringOrEmpty(jsonResponse, "CODE"));
                        returnDataReport.put(1, "[CLOUD] No message was received from the server.");
                        returnDataReport.put(2, "");
                    }
                }
                else
                {
                    // A response without CODE is handed to parseErrorJson, and that report is
                    // returned instead of this one.
                    return parseErrorJson(jsonResponse);
                }
            }
            else
            {
                returnDataReport.put(0, "X-NULL");
                returnDataReport.put(1, "Couldn't connect to the server. Please try again." + buffer);
                returnDataReport.put(2, "");
            }
        }
        catch (Exception e)
        {
            // Any exception, including a null app profile, is reported as X-0013, and slot 2 is
            // reset to empty.
            ErrorLogger.putException(returnDataReport, 0, "X-0013", e, 1);
            returnDataReport.put(2, "");
        }

        return (returnDataReport);
    }

    public final void clearLog()
    {
        // setLength(0) empties the log but keeps the same builder that linkSession writes into.
        htmlLog.setLength(0);
    }
}
