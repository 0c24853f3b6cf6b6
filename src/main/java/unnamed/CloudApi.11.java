package unnamed;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each save or update method returns a SparseArray of code, message and extra text. The fetch
 * methods return their data and record failures as HTML in a log instead.
 */
public final class CloudApi {
    public final ApiClient httpClient;
    public final String baseUrl;
    /**
     * This text is appended to every X-NULL message.
     */
    public final StringBuilder buffer = new StringBuilder();
    /**
     * List- and object-returning methods write HTML lines ("CODE: <b>…</b><br>MESSAGE: <b>…</b>")
     * here, since they have no result map.
     */
    public final StringBuilder htmlLog = new StringBuilder();
    /**
     * This value is sent as the "co" parameter of getOnlineContactChats.
     */
    public String lastMessage;

    public final SparseArray saveCardDevice(String co, String branch, CardDevice cardDevice) {
        final String url1 = baseUrl;

        // Prepare Response
        SparseArray map = ResultFactory.newResult("X-000", 0, 1, "Failed To Connect");
        // Keys 0 and 1 carry the code and message. Until a branch overwrites them they hold X-000
        // and "Failed To Connect". Key 2 is set to empty on every path.
        map.put(2, "");

        try {
            // Both IDs must be non-empty before any request is built. Otherwise the call returns
            // X-APP without touching the network.
            if (DateFormats.accountId.isEmpty() || DateFormats.storeId.isEmpty()) {
                map.put(0, "X-APP");
                map.put(1, "The app ID is missing.");
                map.put(2, "");
                return map;
            }

            // Only an empty string falls back to the registered client's values. A null argument
            // throws at isEmpty and ends as X-0013, and so does a null DateFormats.client.
            if (co.isEmpty()) {
                co = DateFormats.client.co;
            }
            if (branch.isEmpty()) {
                branch = DateFormats.client.branch;
            }
            String url = url1 + "V2/LOCAL-TERMINAL-PUT/SAVE_SYSCARDDEVICE";
            RequestParams params = new RequestParams();
            params.put("co", co);
            params.put("branch", branch);
            addDefaultParams(params);
            JSONObject object = buildDbPayload();
            object.put("master", JsonUtil.paymentDeviceToJson(cardDevice));

            JSONObject response = httpClient.postJson(url, params, object.toString());
            if (response != null) {
                if (response.has("CODE")) {
                    // Success means CODE equals "0", compared case-insensitively.
                    boolean isSuccess = response.getString("CODE").equalsIgnoreCase("0");
                    if (isSuccess) {
                        map.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                        map.put(1, JsonUtil.optStringIgnoreCase(response, "MESSAGE"));
                        // The trigger is posted only after the server confirms success, never on a
                        // failed or missing reply.
                        postServerTrigger(co, branch, "CARDDEVICE", "UPDATE", "Update Card Device", "", cardDevice.code, cardDevice.name, "", "", "");
                    } else {
                        // org.json getString throws when MESSAGE is absent, so a failure reply
                        // without MESSAGE lands in the X-0013 branch instead of the "[CLOUD]"
                        // text.
                        if (!response.getString("MESSAGE").isEmpty()) {
                            map.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                            map.put(1, JsonUtil.optStringIgnoreCase(response, "MESSAGE"));
                            map.put(2, "");
                        } else {
                            map.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                            map.put(1, "[CLOUD] No message was received from the server.");
                            map.put(2, "");
                        }
                    }
                } else {
                    // A reply without CODE is handed whole to parseErrorResponse, and its map is
                    // returned in place of this one.
                    return parseErrorResponse(response);
                }
            } else {
                map.put(0, "X-NULL");
                // The text in buffer is appended to the X-NULL message for extra context.
                map.put(1, "No response was received from the server(" + url1 + "V2/)!!" + this.buffer);
                map.put(2, "");
            }
        } catch (SSLException e) {
            // This must stay ahead of the Throwable catch. SSLException is a subclass, and it
            // would otherwise be reported as a generic X-0013.
            ErrorHandler.putMessage(e, ErrorHandler.putCodeAndStart(map, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", map, 1);
            map.put(2, "");
        } catch (Throwable e) {
            ErrorHandler.putError(map, 0, "X-0013", e, 1);
            map.put(2, "");
        }
        return map;
    }

    public final ArrayList getTimesheetCategories(String co, String branch, String lob) {
        ArrayList items = new ArrayList<>();
        clearLog();

        // Page 0, page maximum 0 and pagination "N" are fixed, so the request is never split into
        // pages.
        int page = 0;
        int pageMax = 0;
        String pagination = "N";
        String keyword = "";
        String code = "";
        try {
            if (DateFormats.accountId.isEmpty() || DateFormats.storeId.isEmpty()) {
                // This method reads its URL and client from DateFormats.settings and writes its
                // messages to that instance's htmlLog, not to this one's.
                DateFormats.settings.htmlLog.append("CODE: <b>X-APP</b><br>");
                DateFormats.settings.htmlLog.append("MESSAGE: <b>The app ID is missing.</b>");
                return items;
            }
            String url = DateFormats.settings.baseUrl + "V2/LOCAL-SVM/SVMTIMESHEETCATS";
            RequestParams params = new RequestParams();
            params.put("co", co);
            params.put("branch", branch);
            params.put("keyword", keyword);
            params.put("lob", lob);
            params.put("code", code);
            params.put("page", String.valueOf(page));
            params.put("pagemax", String.valueOf(pageMax));
            params.put("pagination", pagination);
            addDefaultParams(params);
            JSONObject object = buildDbPayload();
            JsonObject response = DateFormats.settings.httpClient.postFormForJsonObject(url, params, object.toString());
            // Any CODE other than "0" is logged as X-NULL with the base URL, whatever the server's
            // own code or message was.
            if (JsonUtil.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                if (response.get("RESULT") instanceof JsonArray) {
                    JsonArray jsonArrays = response.getAsJsonArray("RESULT");
                    for(int i=0; i < jsonArrays.size(); i++){
                        // Gson throws for a non-object element, so the catch block ends the loop.
                        // Categories already added are still returned.
                        JsonObject out = jsonArrays.get(i).getAsJsonObject();
                        if (out != null) {
                            Object master = JsonMapper.parseProductCategory(out);
                            items.add(master);
                        }
                    }
                }
                // Paging details are logged only for a "0" reply.
                logPagingInfo(response);
            } else {
                DateFormats.settings.htmlLog.append("CODE: <b>X-NULL</b><br>");
                DateFormats.settings.htmlLog.append("MESSAGE: <b>No response was received from the server(" + DateFormats.settings.baseUrl + ")!!</b>");
                DateFormats.settings.htmlLog.append(DateFormats.settings.buffer);
            }
        } catch (Exception e) {
            Log.e("API", String.valueOf(e.getMessage()));
            DateFormats.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            ErrorLogger.appendExceptionMessage(DateFormats.settings.htmlLog, "MESSAGE: <b>", e, "</b>");
        }
        return items;
    }

    public final SparseArray updateSystemNumber(HubDatabase dataSource, String co, String branch, String module, String txType, long number) {
        final String url1 = baseUrl;
        SparseArray map = ResultFactory.newResult("X-000", 0, 1, "Failed To Connect");
        map.put(2, "");

        try {
            if (DateFormats.accountId.isEmpty() || DateFormats.storeId.isEmpty()) {
                map.put(0, "X-APP");
                map.put(1, "The app ID is missing.");
                map.put(2, "");
                return map;
            }
            String url = url1 + "V2/LOCAL-PUT/UPDATE_SYSNUMBER";
            RequestParams params = new RequestParams();
            params.put("mod", module);
            params.put("txtp", txType);
            // The long is sent as text, so the server sees every digit. The NUMBER read back later
            // is an int.
            params.put("number", String.valueOf(number));
            params.put("co", co);
            params.put("branch", branch);
            addDefaultParams(params);
            JSONObject object = buildDbPayload();

            JSONObject response = httpClient.postJson(url, params, object.toString());
            if (response != null) {
                if (response.has("CODE")) {
                    boolean isSuccess = response.getString("CODE").equalsIgnoreCase("0");
                    if (isSuccess) {
                        map.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                        map.put(1, JsonUtil.optStringIgnoreCase(response, "MESSAGE"));
                        SysNumber master = new SysNumber();
                        master.module = module;
                        master.txType = txType;
                        master.co = co;
                        master.branch = branch;
                        // Read with optIntIgnoreCase, so a missing or non-numeric NUMBER gives
                        // whatever default that helper returns.
                        master.number = JsonUtil.optIntIgnoreCase(response, "NUMBER");
                        master.description = "";
                        // The local sequence only moves forward: the server's NUMBER is saved only
                        // when it exceeds the number sent. An equal or lower value leaves the
                        // local record alone, yet the call still counts as success.
                        if (master.number > number) {
                            dataSource.saveSysNumber(master);
                        }
                        // The trigger reports the number that was sent, not the NUMBER the server
                        // returned.
                        postServerTrigger(co, branch, "SYSNUMBER", "UPDATE", "Update System Number", "", module, txType, String.valueOf(number), "", "");
                    } else {
                        if (!response.getString("MESSAGE").isEmpty()) {
                            map.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                            map.put(1, JsonUtil.optStringIgnoreCase(response, "MESSAGE"));
                            map.put(2, "");
                        } else {
                            map.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                            map.put(1, "[CLOUD] No message was received from the server.");
                            map.put(2, "");
                        }
                    }
                } else {
                    return parseErrorResponse(response);
                }
            } else {
                map.put(0, "X-NULL");
                map.put(1, "No response was received from the server(" + url1 + "V2/)!!" + this.buffer);
                map.put(2, "");
            }
        } catch (SSLException e) {
            // This catch must precede the Throwable catch, or SSL failures lose their protocol
            // hint.
            ErrorHandler.putMessage(e, ErrorHandler.putCodeAndStart(map, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", map, 1);
            map.put(2, "");
        } catch (Throwable e) {
            ErrorHandler.putError(map, 0, "X-0013", e, 1);
            map.put(2, "");
        }
        return map;
    }

    public final User getSystemUser(String id, String code, String password) {
        final String url1 = this.baseUrl;
        clearLog();
        User model = null;
        try {
            if (DateFormats.accountId.isEmpty() || DateFormats.storeId.isEmpty()) {
                htmlLog.append("CODE: <b>X-APP</b><br>");
                htmlLog.append("MESSAGE: <b>The app ID is missing.</b>");
                // Callers get null both here and on any failure below, and must read htmlLog for
                // the reason.
                return null;
            }
            String url = url1 + "V2/LOCAL-AUTH/SYSUSERS";
            RequestParams params = new RequestParams();
            // The arguments are sent in order as co, branch and user.
            params.put("co", id);
            params.put("branch", code);
            params.put("user", password);
            addDefaultParams(params);
            JSONObject object = buildDbPayload();

            // The request goes through DateFormats.settings.httpClient, while messages go to this
            // instance's htmlLog.
            JSONObject response = DateFormats.settings.httpClient.postJson(url, params, object.toString());
            if (response != null) {
                // There is no has("CODE") guard here. A reply without CODE throws and is logged as
                // X-0013.
                boolean isSuccess = response.getString("CODE").equalsIgnoreCase("0");
                if (isSuccess) {
                    if (response.get("RESULT") instanceof JSONArray) {
                        JSONArray jsonArray = response.getJSONArray("RESULT");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject out = jsonArray.getJSONObject(i);
                            if (out != null) {
                                // Each entry overwrites the previous one, so only the last user in
                                // RESULT is returned. An empty or non-array RESULT returns null.
                                model = JsonMapper.toUserFromJson(out);
                            }
                        }
                    }
                } else {
                    if (!response.getString("MESSAGE").isEmpty()) {
                        htmlLog.append("CODE: <b>").append(response.getString("CODE")).append("</b><br>");
                        htmlLog.append("MESSAGE: <b>").append(response.getString("MESSAGE")).append("</b>");
                    } else {
                        htmlLog.append("CODE: <b>").append(response.getString("CODE")).append("</b><br>");
                        htmlLog.append("MESSAGE: <b>[CLOUD] No message was received from the server.</b>");
                    }
                }
            } else {
                htmlLog.append("CODE: <b>X-NULL</b><br>");
                htmlLog.append("MESSAGE: <b>No response was received from the server(").append(url1).append(")!!</b>");
                htmlLog.append(this.buffer);
            }
        } catch (Exception e) {
            Log.e("API", String.valueOf(e.getMessage()));
            htmlLog.append("CODE: <b>X-0013</b><br>").append("MESSAGE: <b>").append(e.getMessage()).append("</b>");
        }
        return model;
    }

    public final SparseArray saveTender(String companyId, String storeId, Tender tender) {
        final String url1 = baseUrl;
        SparseArray map = ResultFactory.newResult("X-000", 0, 1, "Failed To Connect");
        map.put(2, "");

        try {
            if (DateFormats.accountId.isEmpty() || DateFormats.storeId.isEmpty()) {
                map.put(0, "X-APP");
                map.put(1, "The app ID is missing.");
                map.put(2, "");
                return map;
            }
            String url = url1 + "V2/LOCAL-TERMINAL-PUT/SAVE_SYSTENDER";
            RequestParams params = new RequestParams();
            params.put("co", companyId);
            params.put("branch", storeId);
            addDefaultParams(params);
            JSONObject object = buildDbPayload();
            object.put("master", JsonUtil.tenderTypeToJson(tender));

            JSONObject response = httpClient.postJson(url, params, object.toString());
            if (response != null) {
                if (response.has("CODE")) {
                    boolean isSuccess = response.getString("CODE").equalsIgnoreCase("0");
                    if (isSuccess) {
                        map.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                        map.put(1, JsonUtil.optStringIgnoreCase(response, "MESSAGE"));
                        // The trigger runs only on success and carries the tender's code and name.
                        postServerTrigger(companyId, storeId, "TENDER", "UPDATE", "Update Tender", "", tender.code, tender.name, "", "", "");
                    } else {
                        if (!response.getString("MESSAGE").isEmpty()) {
                            map.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                            map.put(1, JsonUtil.optStringIgnoreCase(response, "MESSAGE"));
                            map.put(2, "");
                        } else {
                            map.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                            map.put(1, "[CLOUD] No message was received from the server.");
                            map.put(2, "");
                        }
                    }
                } else {
                    return parseErrorResponse(response);
                }
            } else {
                map.put(0, "X-NULL");
                map.put(1, "No response was received from the server(" + url1 + "V2/)!!" + this.buffer);
                map.put(2, "");
            }
        } catch (SSLException e) {
            // Kept before the Throwable catch so SSL failures keep the X-SSL code.
            ErrorHandler.putMessage(e, ErrorHandler.putCodeAndStart(map, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", map, 1);
            map.put(2, "");
        } catch (Throwable e) {
            ErrorHandler.putError(map, 0, "X-0013", e, 1);
            map.put(2, "");
        }
        return map;
    }

    public final SparseArray updateTillPickups(String companyId, String storeId, String tillNo, String unitId, ArrayList myItems) {
        final String url1 = baseUrl;
        SparseArray map = ResultFactory.newResult("X-000", 0, 1, "Failed To Connect");
        map.put(2, "");

        try {
            if (DateFormats.accountId.isEmpty() || DateFormats.storeId.isEmpty()) {
                map.put(0, "X-APP");
                map.put(1, "The app ID is missing.");
                map.put(2, "");
                return map;
            }
            String url = url1 + "V2/LOCAL-TERMINAL-PUT/UPDATE_TILL_PICKUPS";
            RequestParams params = new RequestParams();
            params.put("co", companyId);
            params.put("branch", storeId);
            params.put("tillno", tillNo);
            params.put("cashupno", unitId);
            addDefaultParams(params);
            JSONObject object = buildDbPayload();
            JSONArray jsonArray = new JSONArray();
            // Items are serialized in list order into the "pickups" array.
            for (Object items : myItems) {
                // Every element must be a TillPickup. Any other type throws ClassCastException
                // before the request is sent, and the call ends as X-0013. An empty list posts an
                // empty "pickups" array.
                TillPickup master = (TillPickup) items;
                jsonArray.put(JsonUtil.cashPickupToJson(master));
            }
            object.put("pickups", jsonArray);

            JSONObject response = httpClient.postJson(url, params, object.toString());
            if (response != null) {
                if (response.has("CODE")) {
                    boolean isSuccess = response.getString("CODE").equalsIgnoreCase("0");
                    if (isSuccess) {
                        map.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                        map.put(1, JsonUtil.optStringIgnoreCase(response, "MESSAGE"));
                        // The trigger carries tillNo and the cash-up number as its keys.
                        postServerTrigger(companyId, storeId, "PICKUP", "UPDATE", "Update Till Pickups", "", tillNo, unitId, "", "", "");
                    } else {
                        if (!response.getString("MESSAGE").isEmpty()) {
                            map.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                            map.put(1, JsonUtil.optStringIgnoreCase(response, "MESSAGE"));
                            map.put(2, "");
                        } else {
                            map.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                            map.put(1, "[CLOUD] No message was received from the server.");
                            map.put(2, "");
                        }
                    }
                } else {
                    return parseErrorResponse(response);
                }
            } else {
                map.put(0, "X-NULL");
                map.put(1, "No response was received from the server(" + url1 + "V2/)!!" + this.buffer);
                map.put(2, "");
            }
        } catch (SSLException e) {
            // Kept before the Throwable catch so SSL failures keep the X-SSL code.
            ErrorHandler.putMessage(e, ErrorHandler.putCodeAndStart(map, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", map, 1);
            map.put(2, "");
        } catch (Throwable e) {
            ErrorHandler.putError(map, 0, "X-0013", e, 1);
            map.put(2, "");
        }
        return map;
    }

    public final SparseArray loadShopLinks(HubDatabase dataSource, String code) {
        SparseArray map = ResultFactory.newResult("X-000", 0, 1, "Failed To Connect");
        map.put(2, "");

        try {
            // This call uses a fixed host instead of baseUrl and skips the app-ID check.
            String url = "https://api.storefront.example/V2/GET-APPSTORE/GENCHAT_SHOPS_LINKS";
            RequestParams params = new RequestParams();
            params.put("keyword", "");
            params.put("shopcode", code);
            params.put("pagination", "N");
            addDefaultParams(params);
            JSONObject object = buildDbPayload();

            JsonObject response = httpClient.postFormForJsonObject(url, params, object.toString());
            if (response != null) {
                if (JsonUtil.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                    map.put(0, JsonUtil.getStringOrEmpty(response, "CODE"));
                    map.put(1, JsonUtil.getStringOrEmpty(response, "MESSAGE"));
                    if (response.get("RESULT") instanceof JsonArray) {
                        JsonArray jsonArrays = response.getAsJsonArray("RESULT");
                        // Sized to the server's array, one slot per entry in the same order as
                        // RESULT.
                        String[] codes = new String[jsonArrays.size()];
                        for(int i=0; i < jsonArrays.size(); i++){
                            // Gson throws for an element that is not an object, so a malformed
                            // entry ends the loop in the X-0013 branch.
                            JsonObject out = jsonArrays.get(i).getAsJsonObject();
                            if (out != null) {
                                ChatShop master = JsonMapper.parseCodeName(out);
                                // Each shop is saved as soon as it is parsed, so rows written
                                // before a failure remain.
                                dataSource.saveChatShop(master);
                                codes[i] = master.code;
                            }
                        }
                        // This runs only after every entry has been saved. If an exception stops
                        // the loop, nothing is deleted, so a partial result never drops shops the
                        // server still lists. A RESULT that is not an array skips both saving and
                        // deletion.
                        dataSource.deleteChatShopsExcept(codes);
                    }
                } else {
                    // Any CODE other than "0", including a missing one read as empty, is passed to
                    // parseErrorJson, and its map is returned.
                    return parseErrorJson(response);
                }
            } else {
                map.put(0, "X-NULL");
                map.put(1, "No response was received from the server(api.storefront.example)!!" + this.buffer);
                map.put(2, "");
            }
        } catch (SSLException e) {
            // Kept before the Throwable catch so SSL failures keep the X-SSL code.
            ErrorHandler.putMessage(e, ErrorHandler.putCodeAndStart(map, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", map, 1);
            map.put(2, "");
        } catch (Throwable e) {
            ErrorHandler.putError(map, 0, "X-0013", e, 1);
            map.put(2, "");
        }
        return map;
    }

    public final ArrayList getOnlineContactChats(String ticket) {
        final String url1 = "https://sys.messaging.example/";
        ArrayList items = new ArrayList<>();
        clearLog();

        try {
            String url = url1 + "API/V3/CHAT_GET/";
            RequestParams params = new RequestParams();
            params.put("action", "ONLINE_CONTACT_CHATS");
            // Both markers are 0, so the request always starts from the beginning rather than from
            // a last-seen chat.
            params.put("last_id", String.valueOf(0L));
            params.put("last_time", String.valueOf(0L));
            params.put("code", DateFormats.deviceId);
            params.put("messenger", "ONLINE");
            // The company code sent here is the lastMessage field, not baseUrl-side client data.
            params.put("co", this.lastMessage);
            params.put("usercode", "ONLINE");
            params.put("ticket", ticket);
            params.put("keyword", "");
            // The chat endpoint takes addChatParams in place of addDefaultParams, and it has no
            // app-ID check.
            addChatParams(params);
            JSONObject object = buildDbPayload();

            JSONObject response = httpClient.postAuthorized(url, params, object.toString());
            if (response != null) {
                // A reply without CODE throws here and is logged as X-0013.
                if (response.getString("CODE").equalsIgnoreCase("0")) {
                    if (response.get("CHATS") instanceof JSONArray) {
                        JSONArray jsonArray = response.getJSONArray("CHATS");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject out = jsonArray.getJSONObject(i);
                            if (out != null) {
                                Object message = JsonMapper.parseMessage(out);
                                items.add(message);
                            }
                        }
                    }
                } else {
                    if (!response.getString("MESSAGE").isEmpty()) {
                        htmlLog.append("CODE: <b>").append(response.getString("CODE")).append("</b><br>");
                        htmlLog.append("MESSAGE: <b>").append(response.getString("MESSAGE")).append("</b>");
                    } else {
                        htmlLog.append("CODE: <b>").append(response.getString("CODE")).append("</b><br>");
                        htmlLog.append("MESSAGE: <b>[CLOUD] No message was received from the server.</b>");
                    }
                }
            } else {
                htmlLog.append("CODE: <b>X-NULL</b><br>");
                htmlLog.append("MESSAGE: <b>No response was received from the server(").append(url1).append(")!!</b>");
                htmlLog.append(this.buffer);
            }
        } catch (Exception e) {
            Log.e("API", String.valueOf(e.getMessage()));
            htmlLog.append("CODE: <b>X-0013</b><br>").append("MESSAGE: <b>").append(e.getMessage()).append("</b>");
        }
        return items;
    }

    public final SparseArray updateTillRegistration(String companyId, String storeId, String tillNo, String authId) {
        final String url1 = baseUrl;
        SparseArray map = ResultFactory.newResult("X-000", 0, 1, "Failed To Connect");
        map.put(2, "");

        try {
            // The registration check runs before the app-ID check, so an unregistered device gets
            // its own message even when the IDs are also empty.
            if (DateFormats.client == null) {
                map.put(0, "X-APP");
                map.put(1, "This device is not registered.");
                map.put(2, "");
                return map;
            }
            if (DateFormats.accountId.isEmpty() || DateFormats.storeId.isEmpty()) {
                map.put(0, "X-APP");
                map.put(1, "The app ID is missing.");
                map.put(2, "");
                return map;
            }
            String url = url1 + "V2/LOCAL-PUT/UPDATE_TILL_REG";
            RequestParams params = new RequestParams();
            params.put("co", companyId);
            params.put("branch", storeId);
            params.put("tillno", tillNo);
            params.put("tillmacid", authId);
            addDefaultParams(params);
            JSONObject object = buildDbPayload();

            JSONObject response = httpClient.postJson(url, params, object.toString());
            if (response != null) {
                if (response.has("CODE")) {
                    boolean isSuccess = response.getString("CODE").equalsIgnoreCase("0");
                    if (isSuccess) {
                        map.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                        map.put(1, JsonUtil.optStringIgnoreCase(response, "MESSAGE"));
                        // The trigger passes authId before tillNo, the reverse of the request
                        // parameter order.
                        postServerTrigger(companyId, storeId, "TILLREG", "UPDATE", "Update Till Reg", "", authId, tillNo, "", "", "");
                    } else {
                        if (!response.getString("MESSAGE").isEmpty()) {
                            map.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                            map.put(1, JsonUtil.optStringIgnoreCase(response, "MESSAGE"));
                            map.put(2, "");
                        } else {
                            map.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                            map.put(1, "[CLOUD] No message was received from the server.");
                            map.put(2, "");
                        }
                    }
                } else {
                    return parseErrorResponse(response);
                }
            } else {
                map.put(0, "X-NULL");
                map.put(1, "No response was received from the server(" + url1 + "V2/)!!" + this.buffer);
                map.put(2, "");
            }
        } catch (SSLException e) {
            // Kept before the Throwable catch so SSL failures keep the X-SSL code.
            ErrorHandler.putMessage(e, ErrorHandler.putCodeAndStart(map, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", map, 1);
            map.put(2, "");
        } catch (Throwable e) {
            ErrorHandler.putError(map, 0, "X-0013", e, 1);
            map.put(2, "");
        }
        return map;
    }
}
