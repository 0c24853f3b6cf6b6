package unnamed;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.InputStream;
import java.util.Date;
import java.util.Set;
import org.json.JSONObject;

public final class CloudApi
{
    public final ApiClient httpClient;

    public final String baseUrl;

    public final StringBuilder buffer = new StringBuilder();
    public final StringBuilder htmlLog = new StringBuilder();

    public String lastMessage;

    public final SparseArray validateClientShopCode(
            HubDatabase localDb,
            String protocol,
            String shopCode,
            String clientGroup,
            String branch)
    {
        final SparseArray output = ErrorLogger.create(
                "X-000", 0, 1,
                "Failed To Connect"
        );
        output.put(2, "");

        try
        {
            if (AppGlobals.accountId.isEmpty())
            {
                output.put(0, "X-APP");
                output.put(1, "The app ID is missing.");
                output.put(2, "");
                return output;
            }

            final JsonObject res;

            final String url = "https://api.cloud-vendor.example/V2/LOCAL-AUTH/Setup";

            ParamMap params = RequestParams.create();
            params.put("generate_store", "N");
            params.put("client_s2scode", shopCode);
            params.put("client_group", clientGroup);
            params.put("account", branch);
            params.put("branch", "");
            params.put("co", "");
            params.put("dto", AppGlobals.dateTimeFormat.format(new Date()));
            addDefaultParams(params);

            final JSONObject body = new JSONObject();
            res = httpClient.postFormForJsonObject(url, params, body.toString());

            if (res != null)
            {
                String dbName;
                String dbUser;
                String dbPassword;
                String dbHost;
                String dbPort;
                String co;
                String branch2;
                String client;

                String phone;
                String email;
                String address;
                String ownerName;
                String templateCo;
                String templateBranch;
                int maxCreditors;
                int maxDebtors;
                int maxUsers;
                int maxStock;
                String genchat;
                String queue;

                String profileGroup;

                String serverType;
                String localServer;
                String localProtocol;
                String clientKey;

                String code;
                String message;
                String name;

                String apnName;
                String apnNetwork;
                String apnType;
                String apnMcc;
                String apnMnc;

                String linkSession;

                String welcomeMessage;
                String pickTemplate;

                code = JsonUtil.getStringOrEmpty(res, "CODE");
                message = JsonUtil.getStringOrEmpty(res, "MESSAGE");

                if (code.equalsIgnoreCase("0"))
                {
                    profileGroup = JsonUtil.getStringOrEmpty(res, "PROFILE_GROUP");
                    queue = JsonUtil.getStringOrEmpty(res, "QUEUE");
                    welcomeMessage = JsonUtil.getStringOrEmpty(res, "WELCOME_MESSAGE");
                    pickTemplate = JsonUtil.getStringOrEmpty(res, "PICK_TEMPLATE");
                    linkSession = JsonUtil.getStringOrEmpty(res, "LINK_SESSION");

                    phone = JsonUtil.getStringOrEmpty(res, "PHONE");
                    email = JsonUtil.getStringOrEmpty(res, "EMAIL");
                    address = JsonUtil.getStringOrEmpty(res, "ADDRESS");
                    ownerName = JsonUtil.getStringOrEmpty(res, "OWNER_NAME");

                    templateCo = JsonUtil.getStringOrEmpty(res, "TEMPLATE_CO");
                    templateBranch = JsonUtil.getStringOrEmpty(res, "TEMPLATE_BRANCH");
                    maxCreditors = JsonUtil.getIntOrZero(res, "MAX_CREDITORS");
                    maxDebtors = JsonUtil.getIntOrZero(res, "MAX_DEBTORS");
                    maxUsers = JsonUtil.getIntOrZero(res, "MAX_USERS");
                    maxStock = JsonUtil.getIntOrZero(res, "MAX_STOCK");

                    genchat = JsonUtil.getStringOrEmpty(res, "GENCHAT");
                    clientKey = JsonUtil.getStringOrEmpty(res, "SHOP_CODE");

                    serverType = JsonUtil.getStringOrEmpty(res, "SERVER_TYPE");
                    localProtocol = JsonUtil.getStringOrEmpty(res, "LOCAL_PROTOCOL");
                    localServer = JsonUtil.getStringOrEmpty(res, "LOCAL_SVR");

                    code = JsonUtil.getStringOrEmpty(res, "CODE");
                    message = JsonUtil.getStringOrEmpty(res, "MESSAGE");
                    name = JsonUtil.getStringOrEmpty(res, "NAME");

                    dbHost = JsonUtil.getStringOrEmpty(res, "DB_HOST");
                    dbPort = JsonUtil.getStringOrEmpty(res, "DB_PORT");
                    dbName = JsonUtil.getStringOrEmpty(res, "DB_NAME");
                    dbUser = JsonUtil.getStringOrEmpty(res, "DB_USER");
                    dbPassword = JsonUtil.getStringOrEmpty(res, "DB_PWD");

                    co = JsonUtil.getStringOrEmpty(res, "CO");
                    branch2 = JsonUtil.getStringOrEmpty(res, "BRANCH");
                    client = JsonUtil.getStringOrEmpty(res, "CLIENT");

                    final JsonObject apnJson = JsonUtil.getJsonObjectOrNull(res, "APN");
                    apnName = JsonUtil.getStringOrEmpty(apnJson, "APN_NAME");
                    apnNetwork = JsonUtil.getStringOrEmpty(apnJson, "APN_NETWORK");
                    apnType = JsonUtil.getStringOrEmpty(apnJson, "APN_TYPE");
                    apnMcc = JsonUtil.getStringOrEmpty(apnJson, "APN_MCC");
                    apnMnc = JsonUtil.getStringOrEmpty(apnJson, "APN_MNC");

                    try
                    {
                        final JsonArray arr = JsonUtil.getJsonArrayOrEmpty(res, "TEMPLATES");

                        if (!arr.isEmpty())
                        {
                            localDb.clearTemplateStores();

                            for (int i = 0; i < arr.size(); i++)
                            {
                                final JsonObject root = arr.get(i).getAsJsonObject();
                                if (root == null) continue;

                                final LabelledItem li = JsonMapper.parseTenderSettings(root);
                                if (!li.label.isEmpty())
                                {
                                    localDb.saveTemplateStore(li);
                                }
                            }
                        }
                    }
                    catch (Exception ex)
                    {
                        ex.fillInStackTrace();
                        Log.e("CLOUD-VENDOR", "ValidateClientShopCode failed", ex);
                    }

                    if (localServer.isEmpty())
                    {
                        localServer = "api.cloud-vendor.example";
                    }

                    if (localProtocol.isEmpty())
                    {
                        localProtocol = "https://";
                    }

                    if (!protocol.isEmpty())
                    {
                        localProtocol = protocol;
                    }

                    final boolean isGlobal = serverType.equalsIgnoreCase("GLOBAL");

                    if (!isGlobal)
                    {
                        // Non-global stores are set up again against their own server.
                        final JSONObject db = new JSONObject();
                        db.put("db_host", dbHost);
                        db.put("db_port", dbPort);
                        db.put("db_name", dbName);
                        db.put("db_user", dbUser);
                        db.put("db_pwd", dbPassword);

                        final String url1 = localProtocol + localServer + "/V2/LOCAL-AUTH/Setup";

                        ParamMap  params1 = RequestParams.create();
                        params1.put("client", client);
                        params1.put("co", co);
                        params1.put("branch", branch2);
                        params1.put("account", branch);
                        addDefaultParams(params1);

                        final JSONObject body2 = new JSONObject();
                        body2.put("db", db);

                        JsonObject res1 = httpClient.postFormForJsonObject(url1, params1, body2.toString());
                        if (res1 != null)
                        {
                            final String localCode = JsonUtil.getStringOrEmpty(res1, "CODE");
                            final String localMessage = JsonUtil.getStringOrEmpty(res1, "MESSAGE");

                            if (localCode.equalsIgnoreCase("0"))
                            {
                                dbHost = JsonUtil.getStringOrEmpty(res1, "DB_HOST");
                                dbPort = JsonUtil.getStringOrEmpty(res1, "DB_PORT");
                                dbName = JsonUtil.getStringOrEmpty(res1, "DB_NAME");
                                dbUser = JsonUtil.getStringOrEmpty(res1, "DB_USER");
                                dbPassword = JsonUtil.getStringOrEmpty(res1, "DB_PWD");

                                try
                                {
                                    if (res1.has("APP_PARAM"))
                                    {
                                        final JsonObject appParam = res1.get("APP_PARAM").getAsJsonObject();
                                        Set<String> appParamKeys = appParam.keySet();
                                        for (String key: appParamKeys)
                                        {
                                            localDb.updateSysParamValue(Integer.parseInt(key), appParam.get(key).getAsString());
                                        }
                                    }
                                }
                                catch (Exception ex)
                                {
                                    ex.fillInStackTrace();
                                    Log.e("CLOUD-VENDOR", "ValidateClientShopCode failed", ex);
                                }

                                output.put(0, code);
                                output.put(1, message);
                                output.put(2, name);
                                output.put(3, localServer);
                                output.put(4, dbHost);
                                output.put(5, dbPort);
                                output.put(6, dbName);
                                output.put(7, dbUser);
                                output.put(8, dbPassword);
                                output.put(9, localProtocol);
                                output.put(10, co);
                                output.put(11, branch2);
                                output.put(12, client);
                                output.put(13, profileGroup);
                                output.put(14, clientKey);
                                output.put(15, queue);
                                output.put(16, genchat);
                                output.put(20, apnName);
                                output.put(21, apnNetwork);
                                output.put(22, apnType);
                                output.put(23, apnMcc);
                                output.put(24, apnMnc);
                                output.put(87, linkSession);

                                output.put(88, templateCo);
                                output.put(89, templateBranch);
                                output.put(90, String.valueOf(maxCreditors));
                                output.put(91, String.valueOf(maxDebtors));
                                output.put(92, String.valueOf(maxUsers));
                                output.put(93, String.valueOf(maxStock));
                                output.put(94, phone);
                                output.put(95, email);
                                output.put(96, address);
                                output.put(97, ownerName);
                                output.put(98, pickTemplate);
                                output.put(99, welcomeMessage);
                            }
                            else
                            {
                                output.put(0, "X-NULL");
                                output.put(
                                        1,
                                        "<h2>Something went wrong</h2><br/>" +
                                                (!localMessage.isEmpty() ?
                                                        localMessage :
                                                        "Failed To Connect To Server(" + localProtocol + localServer + ")!!"
                                                ) +
                                                "<br><br/>" + buffer
                                );
                                output.put(2, "");
                            }
                        }
                        else
                        {
                            output.put(0, "X-NULL");
                            output.put(1, "<h2>Something went wrong</h2><br/>  Couldn't connect to the server(" + localProtocol + localServer + ")!!" + buffer);
                            output.put(2, "");
                        }
                    }
                    else
                    {
                        try
                        {
                            if (res.has("APP_PARAM"))
                            {
                                final JsonObject appParam = res.get("APP_PARAM").getAsJsonObject();
                                Set<String> appParamKeys = appParam.keySet();
                                for (String key: appParamKeys)
                                {
                                    localDb.updateSysParamValue(Integer.parseInt(key), appParam.get(key).getAsString());
                                }
                            }
                        }
                        catch (Exception ex)
                        {
                            ex.fillInStackTrace();
                            Log.e("CLOUD-VENDOR", "ValidateClientShopCode failed", ex);
                        }

                        output.put(0, code);
                        output.put(1, message);
                        output.put(2, name);
                        output.put(3, localServer);
                        output.put(4, dbHost);
                        output.put(5, dbPort);
                        output.put(6, dbName);
                        output.put(7, dbUser);
                        output.put(8, dbPassword);
                        output.put(9, localProtocol);
                        output.put(10, co);
                        output.put(11, branch2);
                        output.put(12, client);
                        output.put(13, profileGroup);
                        output.put(14, clientKey);
                        output.put(15, queue);
                        output.put(16, genchat);
                        output.put(20, apnName);
                        output.put(21, apnNetwork);
                        output.put(22, apnType);
                        output.put(23, apnMcc);
                        output.put(24, apnMnc);
                        output.put(87, linkSession);

                        output.put(88, templateCo);
                        output.put(89, templateBranch);
                        output.put(90, String.valueOf(maxCreditors));
                        output.put(91, String.valueOf(maxDebtors));
                        output.put(92, String.valueOf(maxUsers));
                        output.put(93, String.valueOf(maxStock));
                        output.put(94, phone);
                        output.put(95, email);
                        output.put(96, address);
                        output.put(97, ownerName);
                        output.put(98, pickTemplate);
                        output.put(99, welcomeMessage);
                    }
                }
                else
                {
                    output.put(0, code);
                    output.put(1, !message.isEmpty() ? message : "[CLOUD] No error description was received from the server.");
                    output.put(2, "");
                }
            }
            else
            {
                output.put(0, "X-NULL");
                output.put(1, "No response was received from the server(api.cloud-vendor.example)!!" + buffer);
                output.put(2, "");
            }
        }
        catch (Exception ex)
        {
            // Any exception here is reported as a likely protocol mismatch.
            String message = StringUtils2.errorPrefix(output, 0, "X-SSL")
                    .append(ex.getMessage()).append("<br/><br/>")
                    .append("Please Change Network Protocol(<b>http</b>/<b>https</b>).")
                    .toString();
            output.put(1, message);
            output.put(2, "");
        }
        catch (Throwable t)
        {
            StringUtils2.putError(output, 0, "X-0013", t, 1);
            output.put(2, "");
        }

        return output;
    }

    public final SparseArray sendOnlineFile(InputStream inputStream, String fileName, String to, String messageDate)
    {
        SparseArray output = ErrorLogger.create(
                "X-000", 0, 1,
                "Failed To Connect"
        );
        output.put(2, "");

        try
        {
            RequestParams params = new RequestParams();
            params.put("action", "SEND_MESSAGE_FILE_ONLINE");
            params.put("from", to);
            params.put("ticket", messageDate);
            params.put("code", AppGlobals.deviceId);
            params.put("type", "ONLINE");
            params.put("co", lastMessage);
            params.put("usercode", "ONLINE");
            fillDefaultParams(params);

            JSONObject res = httpClient.uploadFile(inputStream, fileName, params);
            if (res != null)
            {
                if (res.getString("CODE").equalsIgnoreCase("0"))
                {
                    output.put(0, JsonUtil.optStringIgnoreCase(res, "CODE"));
                    output.put(1, JsonUtil.optStringIgnoreCase(res, "MESSAGE"));
                    output.put(2, JsonUtil.optStringIgnoreCase(res, "TICKET"));
                }
                else
                {
                    if (!res.getString("MESSAGE").isEmpty())
                    {
                        output.put(0, JsonUtil.optStringIgnoreCase(res, "CODE"));
                        output.put(1, JsonUtil.optStringIgnoreCase(res, "MESSAGE"));
                        output.put(2, "");
                    }
                    else
                    {
                        output.put(0, JsonUtil.optStringIgnoreCase(res, "CODE"));
                        output.put(1, "[CLOUD] No message was received from the server.");
                        output.put(2, "");
                    }
                }
            }
            else
            {
                output.put(0, "X-NULL");
                output.put(1, "No response was received from the cloud. Please try again.");
                output.put(2, "");
            }
        }
        catch (Exception ex)
        {
            ErrorLogger.logError(output, 0, "X-0013", ex, 1);
            output.put(2, "");
        }

        return output;
    }

    public final SparseArray validateUserOtp(SiteInfo siteInfo, String username, String password)
    {
        SparseArray output = ErrorLogger.create(
                "X-000", 0, 1,
                "Failed To Connect"
        );
        output.put(2, "");

        try
        {
            final String url = "https://api.cloud-vendor.example/V2/PUT-APPSTORE/VALIDATE-USER-OTP-APP";

            ParamMap params = new RequestParams();
            params.put("main-app-id", AppGlobals.accountId);
            params.put("main-customer-no", siteInfo.countryCode);
            params.put("main-co", siteInfo.street);
            params.put("main-branch", siteInfo.suburb);
            params.put("main-usercode", username);
            params.put("main-link-type", "USER");
            params.put("main-account", "");
            params.put("otp", password);
            addDefaultParams(params);

            final JSONObject body = new JSONObject();
            JsonObject res = httpClient.postFormForJsonObject(url, params, body.toString());
            if (res != null)
            {
                if (res.has("CODE"))
                {
                    if (JsonUtil.getStringOrEmpty(res, "CODE").equalsIgnoreCase("0"))
                    {
                        output.put(0, JsonUtil.getStringOrEmpty(res, "CODE"));
                        output.put(1, JsonUtil.getStringOrEmpty(res, "MESSAGE"));
                    }
                    else
                    {
                        if (!JsonUtil.getStringOrEmpty(res, "MESSAGE").isEmpty())
                        {
                            output.put(0, JsonUtil.getStringOrEmpty(res, "CODE"));
                            output.put(1, JsonUtil.getStringOrEmpty(res, "MESSAGE"));
                            output.put(2, "");
                        }
                        else
                        {
                            output.put(0, JsonUtil.getStringOrEmpty(res, "CODE"));
                            output.put(1, "[CLOUD] No message was received from the server.");
                            output.put(2, "");
                        }
                    }
                }
                else
                {
                    return parseErrorJson(res);
                }
            }
            else
            {
                output.put(0, "X-NULL");
                output.put(1, "Couldn't connect to the server. Please try again." + buffer);
                output.put(2, "");
            }
        }
        catch (Exception ex)
        {
            ErrorLogger.logError(output, 0, "X-0013", ex, 1);
            output.put(2, "");
        }

        return output;
    }

    public final SparseArray sendGenchatMessage(SortKey item, String to, String from)
    {
        String co = lastMessage;

        SparseArray output = ErrorLogger.create(
                "X-000", 0, 1,
                "Failed To Connect"
        );
        output.put(2, "");

        try
        {
            String API_KEY = "YOUR_WEBHOOK_API_KEY";

            final JSONObject body = new JSONObject();
            final JSONObject msg = new JSONObject();
            msg.put("message_id", "");
            msg.put("message_type", "text");
            msg.put("message_body", item.homePhone);
            body.put("key", API_KEY);
            body.put("co", co);
            body.put("messenger", "ONLINE");
            body.put("contact_code", item.middleName);
            body.put("contact_ticket", item.lastName);
            body.put("contact_cell", to);
            body.put("contact_name", from);
            body.put("date", item.timestamp);
            body.put("message", msg);
            String url = "https://sys.messaging-vendor.example/Webhook/" + co + "/ONLINE";

            RequestParams params = new RequestParams();
            params.put("code", AppGlobals.deviceId);
            params.put("type", "ONLINE");
            params.put("co", co);
            params.put("usercode", "ONLINE");
            fillDefaultParams(params);

            JSONObject res = httpClient.postAuthorized(url, params, body.toString());
            if (res != null)
            {
                if (res.getString("CODE").equalsIgnoreCase("0"))
                {
                    output.put(0, JsonUtil.optStringIgnoreCase(res, "CODE"));
                    output.put(1, JsonUtil.optStringIgnoreCase(res, "MESSAGE"));
                    output.put(2, JsonUtil.optStringIgnoreCase(res, "TICKET"));
                }
                else
                {
                    if (!res.getString("MESSAGE").isEmpty())
                    {
                        output.put(0, JsonUtil.optStringIgnoreCase(res, "CODE"));
                        output.put(1, JsonUtil.optStringIgnoreCase(res, "MESSAGE"));
                        output.put(2, "");
                    }
                    else
                    {
                        output.put(0, JsonUtil.optStringIgnoreCase(res, "CODE"));
                        output.put(1, "[CLOUD] No message was received from the server.");
                        output.put(2, "");
                    }
                }
            }
            else
            {
                output.put(0, "X-NULL");
                output.put(1, "No response was received from the cloud. Please try again.");
                output.put(2, "");
            }
        }
        catch (Exception ex)
        {
            ErrorLogger.logError(output, 0, "X-0013", ex, 1);
            output.put(2, "");
        }

        return output;
    }

}
