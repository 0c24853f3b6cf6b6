package unnamed;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CloudApi {

    public final StringBuilder buffer = new StringBuilder();
    public final StringBuilder htmlLog = new StringBuilder();
    public final String baseUrl;
    public final ApiClient httpClient;
    public String lastMessage;

    public final SparseArray<String> saveCashier(@NonNull final String accountId, @NonNull final String storeId, @NonNull final Cashier cashier) {
        final SparseArray<String> result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");
        try {
            // keeps the SSLException handler below valid for the compiler
            if (false) {
                throw (SSLException) null;
            }
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                final String urlString = this.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_POSCASHIER";
                final RequestParams form = new RequestParams();
                form.put("co", accountId);
                form.put("branch", storeId);
                addDefaultParams(form);
                final JSONObject dbPayload = buildDbPayload();
                dbPayload.put("master", JsonUtil.employeeToJson(cashier));
                final JSONObject data = this.httpClient.postJson(urlString, form, dbPayload.toString());
                if (data != null) {
                    if (data.has("CODE")) {
                        if (data.getString("CODE").equalsIgnoreCase("0")) {
                            result.put(0, JsonUtil.optStringIgnoreCase(data, "CODE"));
                            result.put(1, JsonUtil.optStringIgnoreCase(data, "MESSAGE"));
                            this.postServerTrigger(accountId, storeId, "CASHIER", "UPDATE", "Update Cashier", "", cashier.email, cashier.phone, "", "", "");
                        } else if (!data.getString("MESSAGE").isEmpty()) {
                            result.put(0, JsonUtil.optStringIgnoreCase(data, "CODE"));
                            result.put(1, JsonUtil.optStringIgnoreCase(data, "MESSAGE"));
                            result.put(2, "");
                        } else {
                            result.put(0, JsonUtil.optStringIgnoreCase(data, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                        }
                    } else {
                        return parseErrorResponse(data);
                    }
                } else {
                    result.put(0, "X-NULL");
                    result.put(1, "No response was received from the server(" + this.baseUrl + "V2/)!!" + this.buffer);
                    result.put(2, "");
                }
            } else {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
            }
        } catch (SSLException e) {
            ResultHelper.putMessage(e, ResultHelper.putCode(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).",
                    result, 1);
            result.put(2, "");
        } catch (Throwable e) {
            ResultHelper.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");
        }
        return result;
    }
    public final SparseArray<String> savePosTillMaster(@NonNull final String accountId, @NonNull final String storeId, @NonNull final TillMaster tillMaster, @NonNull final ArrayList<TillAudit> audits, @NonNull final ArrayList<TillCount> counts, @NonNull final ArrayList<TillPickup> pickups) {
        final SparseArray<String> result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");
        try {
            // keeps the SSLException handler below valid for the compiler
            if (false) {
                throw (SSLException) null;
            }
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                final String urlString = this.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_POSTILLMASTER";
                final RequestParams form = new RequestParams();
                form.put("co", accountId);
                form.put("branch", storeId);
                addDefaultParams(form);
                final JSONObject dbPayload = buildDbPayload();
                dbPayload.put("master", JsonUtil.tillToJson(tillMaster));
                final JSONArray jsonArray = new JSONArray();
                for (final TillAudit item : audits) {
                    jsonArray.put(JsonUtil.tillFunctionToJson(item));
                }
                dbPayload.put("audits", jsonArray);
                final JSONArray jsonArray2 = new JSONArray();
                for (final TillCount item2 : counts) {
                    jsonArray2.put(JsonUtil.coinCountToJson(item2));
                }
                dbPayload.put("counts", jsonArray2);
                final JSONArray jsonArray3 = new JSONArray();
                for (final TillPickup item3 : pickups) {
                    jsonArray3.put(JsonUtil.cashPickupToJson(item3));
                }
                dbPayload.put("pickups", jsonArray3);
                final JSONObject data = this.httpClient.postJson(urlString, form, dbPayload.toString());
                if (data != null) {
                    if (data.has("CODE")) {
                        if (data.getString("CODE").equalsIgnoreCase("0")) {
                            result.put(0, JsonUtil.optStringIgnoreCase(data, "CODE"));
                            result.put(1, JsonUtil.optStringIgnoreCase(data, "MESSAGE"));
                            this.postServerTrigger(accountId, storeId, "TILL", "UPDATE", "Update Till", "", tillMaster.label, String.valueOf(tillMaster.startTime), "", "", "");
                        } else if (!data.getString("MESSAGE").isEmpty()) {
                            result.put(0, JsonUtil.optStringIgnoreCase(data, "CODE"));
                            result.put(1, JsonUtil.optStringIgnoreCase(data, "MESSAGE"));
                            result.put(2, "");
                        } else {
                            result.put(0, JsonUtil.optStringIgnoreCase(data, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                        }
                    } else {
                        return parseErrorResponse(data);
                    }
                } else {
                    result.put(0, "X-NULL");
                    result.put(1, "No response was received from the server(" + this.baseUrl + "V2/)!!" + this.buffer);
                    result.put(2, "");
                }
            } else {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
            }
        } catch (SSLException e) {
            ResultHelper.putMessage(e, ResultHelper.putCode(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).",
                    result, 1);
            result.put(2, "");
        } catch (Throwable e) {
            ResultHelper.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");
        }
        return result;
    }

    public final SparseArray<String> savePosTillHistory(@NonNull final String accountId, @NonNull final String storeId, TillMaster tillMaster, @NonNull final ArrayList<TillAudit> audits, @NonNull final ArrayList<TillCount> coins) {
        final SparseArray<String> result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");
        try {
            // keeps the SSLException handler below valid for the compiler
            if (false) {
                throw (SSLException) null;
            }
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                final String urlString = this.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_POSTILLHISTORY";
                final RequestParams form = new RequestParams();
                form.put("co", accountId);
                form.put("branch", storeId);
                addDefaultParams(form);
                final JSONObject dbPayload = buildDbPayload();
                dbPayload.put("master", JsonUtil.tillToJson(tillMaster));
                final JSONArray jsonArray = new JSONArray();
                for (final TillAudit item : audits) {
                    jsonArray.put(JsonUtil.tillFunctionToJson(item));
                }
                dbPayload.put("audits", jsonArray);
                final JSONArray jsonArray2 = new JSONArray();
                for (final TillCount item2 : coins) {
                    jsonArray2.put(JsonUtil.coinCountToJson(item2));
                }
                dbPayload.put("counts", jsonArray2);
                final JSONObject data = this.httpClient.postJson(urlString, form, dbPayload.toString());
                if (data != null) {
                    if (data.has("CODE")) {
                        if (data.getString("CODE").equalsIgnoreCase("0")) {
                            result.put(0, JsonUtil.optStringIgnoreCase(data, "CODE"));
                            result.put(1, JsonUtil.optStringIgnoreCase(data, "MESSAGE"));
                            this.postServerTrigger(accountId, storeId, "TILL", "UPDATE", "Update Till", "Till History", tillMaster.label, String.valueOf(tillMaster.startTime), "", "", "");
                        } else if (!data.getString("MESSAGE").isEmpty()) {
                            result.put(0, JsonUtil.optStringIgnoreCase(data, "CODE"));
                            result.put(1, JsonUtil.optStringIgnoreCase(data, "MESSAGE"));
                            result.put(2, "");
                        } else {
                            result.put(0, JsonUtil.optStringIgnoreCase(data, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                        }
                    } else {
                        return parseErrorResponse(data);
                    }
                } else {
                    result.put(0, "X-NULL");
                    result.put(1, "No response was received from the server(" + this.baseUrl + "V2/)!!" + this.buffer);
                    result.put(2, "");
                }
            } else {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
            }
        } catch (SSLException e) {
            ResultHelper.putMessage(e, ResultHelper.putCode(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).",
                    result, 1);
            result.put(2, "");
        } catch (Throwable e) {
            ResultHelper.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");
        }
        return result;
    }
    @NonNull
    public final ArrayList<CustomerContact> searchCreditContacts(@NonNull final String accountId, @NonNull final String storeId, @NonNull final String creditAccount,
                                                                  @NonNull final String keyword,
                                                                  final int page, final int pageMax, final boolean fetchAll) {
        final ArrayList<CustomerContact> businessSubAccounts = new ArrayList<CustomerContact>();
        clearLog();
        try {
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                final String urlString = AppGlobals.settings.baseUrl + "V2/LOCAL-ACCOUNTS/CRDCONTACTS";
                final ParamMap form = new RequestParams();
                form.put("keyword", keyword);
                form.put("co", accountId);
                form.put("branch", storeId);
                form.put("account", creditAccount);
                form.put("page", String.valueOf(page));
                form.put("pagemax", String.valueOf(pageMax));
                form.put("pagination", String.valueOf(fetchAll ? "Y" : "N"));
                AppGlobals.settings.getClass();
                addDefaultParams(form);
                AppGlobals.settings.getClass();
                final JSONObject dbPayload = buildDbPayload();
                final JsonObject data = AppGlobals.settings.httpClient.postFormForJsonObject(urlString, form, dbPayload.toString());
                if (JsonUtil.getStringOrEmpty(data, "CODE").equalsIgnoreCase("0")) {
                    if (data.get("RESULT") instanceof JsonArray) {
                        final JsonArray asJsonArray = data.getAsJsonArray("RESULT");
                        for (int i = 0; i < asJsonArray.size(); ++i) {
                            final JsonObject asJsonObject = asJsonArray.get(i).getAsJsonObject();
                            if (asJsonObject != null) {
                                final CustomerContact item = JsonMapper.toCustomerContact(asJsonObject);
                                if (!item.code.isEmpty()) {
                                    businessSubAccounts.add(item);
                                }
                            }
                        }
                    }
                    AppGlobals.settings.getClass();
                    logPagingInfo(data);
                } else {
                    AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>");
                    AppGlobals.settings.htmlLog.append("MESSAGE: <b>No response was received from the server(").append(AppGlobals.settings.baseUrl).append(")!!</b>").append(AppGlobals.settings.buffer);
                }
            } else {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>");
                AppGlobals.settings.htmlLog.append("MESSAGE: <b>The app ID is missing.</b>");
            }
        } catch (Exception e) {
            Log.e("API", e.getMessage());
            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            MiscUtils.appendExceptionMessage(AppGlobals.settings.htmlLog, "MESSAGE: <b>", e, "</b>");
        }
        return businessSubAccounts;
    }
    @NonNull
    public final ArrayList<CrdContact> searchDebtorContacts(@NonNull final String accountId, @NonNull final String storeId, @NonNull final String debtorCode,
                                                            final boolean mainFlag,
                                                            @NonNull final String keyword,
                                                            final int page, final int pageMax, final boolean fetchAll) {
        final ArrayList<CrdContact> businessSubAccounts = new ArrayList<CrdContact>();
        clearLog();
        try {
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                final String urlString = AppGlobals.settings.baseUrl + "V2/LOCAL-ACCOUNTS/DEBCONTACTS";
                final ParamMap form = new RequestParams();
                form.put("keyword", keyword);
                form.put("co", accountId);
                form.put("branch", storeId);
                form.put("account", debtorCode);
                form.put("ignore_main", String.valueOf(mainFlag ? "Y" : "N"));
                form.put("page", String.valueOf(page));
                form.put("pagemax", String.valueOf(pageMax));
                form.put("pagination", String.valueOf(fetchAll ? "Y" : "N"));
                AppGlobals.settings.getClass();
                addDefaultParams(form);
                AppGlobals.settings.getClass();
                final JSONObject dbPayload = buildDbPayload();
                final JsonObject data = AppGlobals.settings.httpClient.postFormForJsonObject(urlString, form, dbPayload.toString());
                if (JsonUtil.getStringOrEmpty(data, "CODE").equalsIgnoreCase("0")) {
                    if (data.get("RESULT") instanceof JsonArray) {
                        final JsonArray asJsonArray = data.getAsJsonArray("RESULT");
                        for (int i = 0; i < asJsonArray.size(); ++i) {
                            final JsonObject asJsonObject = asJsonArray.get(i).getAsJsonObject();
                            if (asJsonObject != null) {
                                businessSubAccounts.add(JsonMapper.parseDebtorContact(asJsonObject));
                            }
                        }
                    }
                    AppGlobals.settings.getClass();
                    logPagingInfo(data);
                } else {
                    AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>");
                    AppGlobals.settings.htmlLog.append("MESSAGE: <b>No response was received from the server(").append(AppGlobals.settings.baseUrl).append(")!!</b>").append(AppGlobals.settings.buffer);
                }
            } else {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>");
                AppGlobals.settings.htmlLog.append("MESSAGE: <b>The app ID is missing.</b>");
            }
        } catch (Exception e) {
            Log.e("API", e.getMessage());
            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            MiscUtils.appendExceptionMessage(AppGlobals.settings.htmlLog, "MESSAGE: <b>", e, "</b>");
        }
        return businessSubAccounts;
    }

    @NonNull
    public final ArrayList<Customer> searchDebtorAddresses(@NonNull final String accountId, @NonNull final String storeId, @NonNull final String debtorCode, @NonNull final String keyword, final int page, final int pageMax, final boolean fetchAll) {
        final ArrayList<Customer> debtorMasters = new ArrayList<Customer>();
        clearLog();
        try {
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                final String urlString = AppGlobals.settings.baseUrl + "V2/LOCAL-ACCOUNTS/DEBMSTADDRESS";
                final ParamMap form = new RequestParams();
                form.put("keyword", keyword);
                form.put("co", accountId);
                form.put("branch", storeId);
                form.put("account", debtorCode);
                form.put("page", String.valueOf(page));
                form.put("pagemax", String.valueOf(pageMax));
                form.put("pagination", String.valueOf(fetchAll ? "Y" : "N"));
                AppGlobals.settings.getClass();
                addDefaultParams(form);
                AppGlobals.settings.getClass();
                final JSONObject dbPayload = buildDbPayload();
                final JsonObject data = AppGlobals.settings.httpClient.postFormForJsonObject(urlString, form, dbPayload.toString());
                if (JsonUtil.getStringOrEmpty(data, "CODE").equalsIgnoreCase("0")) {
                    if (data.get("RESULT") instanceof JsonArray) {
                        final JsonArray asJsonArray = data.getAsJsonArray("RESULT");
                        for (int i = 0; i < asJsonArray.size(); ++i) {
                            final JsonObject asJsonObject = asJsonArray.get(i).getAsJsonObject();
                            if (asJsonObject != null) {
                                debtorMasters.add(JsonMapper.parseCustomer(asJsonObject));
                            }
                        }
                    }
                    AppGlobals.settings.getClass();
                    logPagingInfo(data);
                } else {
                    AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>");
                    AppGlobals.settings.htmlLog.append("MESSAGE: <b>No response was received from the server(").append(AppGlobals.settings.baseUrl).append(")!!</b>").append(AppGlobals.settings.buffer);
                }
            }else {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>");
                AppGlobals.settings.htmlLog.append("MESSAGE: <b>The app ID is missing.</b>");
            }
        }catch (Exception e){
            Log.e("API", e.getMessage());
            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            MiscUtils.appendExceptionMessage(AppGlobals.settings.htmlLog, "MESSAGE: <b>", e, "</b>");
        }
        return debtorMasters;
    }
    @NonNull
    public final ArrayList<FleetVehicle> searchFleetVehicles(@NonNull final String accountId, @NonNull final String storeId, @NonNull final String regNo, @NonNull final String keyword, final int page, final int pageMax, final boolean fetchAll) {
        final ArrayList<FleetVehicle> fleetVehicles = new ArrayList<FleetVehicle>();
        clearLog();
        try {
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                final String urlString = AppGlobals.settings.baseUrl + "V2/LOCAL-GET/FLTVEHICLES";
                final ParamMap form = new RequestParams();
                form.put("co", accountId);
                form.put("branch", storeId);
                form.put("regno", regNo);
                form.put("keyword", keyword);
                form.put("page", String.valueOf(page));
                form.put("pagemax", String.valueOf(pageMax));
                form.put("pagination", String.valueOf(fetchAll ? "Y" : "N"));
                AppGlobals.settings.getClass();
                addDefaultParams(form);
                AppGlobals.settings.getClass();
                final JSONObject dbPayload = buildDbPayload();
                final JsonObject data = AppGlobals.settings.httpClient.postFormForJsonObject(urlString, form, dbPayload.toString());
                if (JsonUtil.getStringOrEmpty(data, "CODE").equalsIgnoreCase("0")) {
                    if (data.get("RESULT") instanceof JsonArray) {
                        final JsonArray asJsonArray = data.getAsJsonArray("RESULT");
                        for (int i = 0; i < asJsonArray.size(); ++i) {
                            final JsonObject asJsonObject = asJsonArray.get(i).getAsJsonObject();
                            if (asJsonObject != null) {
                                fleetVehicles.add(JsonMapper.toVehicle(asJsonObject));
                            }
                        }
                    }
                    AppGlobals.settings.getClass();
                    logPagingInfo(data);
                } else {
                    AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>");
                    AppGlobals.settings.htmlLog.append("MESSAGE: <b>No response was received from the server(").append(AppGlobals.settings.baseUrl).append(")!!</b>").append(AppGlobals.settings.buffer);
                }
            }else {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>");
                AppGlobals.settings.htmlLog.append("MESSAGE: <b>The app ID is missing.</b>");
            }
        }catch (Exception e){
            Log.e("API", e.getMessage());
            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            MiscUtils.appendExceptionMessage(AppGlobals.settings.htmlLog, "MESSAGE: <b>", e, "</b>");
        }
        return fleetVehicles;
    }

    @Nullable
    public final JsonObject runQuery(@NonNull final String sql, final String userCode, final String paramsJson) {
        final StringBuilder sb = this.htmlLog;
        this.clearLog();
        try {
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                final String urlString = this.baseUrl + "V2/LOCAL-GET/QUERY";
                final ParamMap form = new RequestParams();
                form.put("sql", sql);
                form.put("usercode", userCode);
                if (!paramsJson.isEmpty()) {
                    form.put("dto", paramsJson);
                }
                this.addDefaultParams(form);
                final JSONObject dbPayload = this.buildDbPayload();
                return this.httpClient.postFormForJsonObject(urlString, form, dbPayload.toString());
            }
            sb.append("CODE: <b>X-APP</b><br>");
            sb.append("MESSAGE: <b>The app ID is missing.</b>");
            return null;
        } catch (Exception e) {
            Log.e("API", e.getMessage());
            sb.append("CODE: <b>X-0013</b><br>").append("MESSAGE: <b>").append(e.getMessage()).append("</b>");
            return null;
        }
    }
    public final void postServerTrigger(@NonNull final String accountId, @NonNull final String storeId, @NonNull final String task, @NonNull final String taskAction, @NonNull final String title, @NonNull final String description, @NonNull final String p1, @NonNull final String p2, @NonNull final String p3, @NonNull final String p4, @NonNull final String p5) {
        final SparseArray<String> tag = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        tag.put(2, "");
        try {
            // keeps the SSLException handler below valid for the compiler
            if (false) {
                throw (SSLException) null;
            }
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                final String urlString = this.baseUrl + "V2/LOCAL-TERMINAL-PUT/POST_SERVER_TRIGGER";
                final RequestParams form = new RequestParams();
                form.put("co", accountId);
                form.put("branch", storeId);
                form.put("task", task);
                form.put("task_action", taskAction);
                form.put("title", title);
                form.put("description", description);
                form.put("param1", p1);
                form.put("param2", p2);
                form.put("param3", p3);
                form.put("param4", p4);
                form.put("param5", p5);
                form.put("use_db", "N");
                final ClientInfo client = AppGlobals.client;
                if (client != null) {
                    if (!client.region.isEmpty()) {
                        form.put("group_topic", AppGlobals.client.region);
                    } else {
                        form.put("group_topic", "GENESIS:" + AppGlobals.client.countryCode);
                    }
                }
                this.addDefaultParams(form);
                final String payload = this.buildDbPayload().toString();

                final CashierTriggerTask postServerTriggerTask = new CashierTriggerTask(this, urlString, form, payload, task, taskAction, p1);
                TaskExecutors.executor.execute(new ApiTask(postServerTriggerTask, urlString, form, payload, (byte) 5));
            } else {
                Log.e("POST_SERVER_TRIGGER:", "ERROR:The app ID is missing.");
                tag.put(0, "X-APP");
                tag.put(1, "The app ID is missing.");
                tag.put(2, "");
            }
        } catch (SSLException e) {
            Log.e("POST_SERVER_TRIGGER:", "ERROR:" + e.getMessage());
            ResultHelper.putMessage(e, ResultHelper.putCode(tag, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).",
                    tag, 1);
            tag.put(2, "");
        } catch (Throwable e) {
            Log.e("POST_SERVER_TRIGGER:", "ERROR:" + e.getMessage());
            ResultHelper.putError(tag, 0, "X-0013", e, 1);
            tag.put(2, "");
        }
    }

    public final void postServerTriggerBackground(@NonNull final String accountId, @NonNull final String storeId, @NonNull final String task, @NonNull final String taskAction, @NonNull final String title, @NonNull final String p1, @NonNull final String p2, @NonNull final String p3, @NonNull final String p4, @NonNull final String p5, @NonNull final String p6) {
        final SparseArray<String> tag = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        tag.put(2, "");
        try {
            // keeps the SSLException handler below valid for the compiler
            if (false) {
                throw (SSLException) null;
            }
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                final String urlString = this.baseUrl + "V2/LOCAL-TERMINAL-PUT/POST_SERVER_TRIGGER";
                final RequestParams form = new RequestParams();
                form.put("co", accountId);
                form.put("branch", storeId);
                form.put("task", task);
                form.put("task_action", taskAction);
                form.put("title", title);
                form.put("description", "");
                form.put("param1", p1);
                form.put("param2", p2);
                form.put("param3", p3);
                form.put("param4", p4);
                form.put("param5", p5);
                form.put("param6", p6);
                form.put("param7", "");
                form.put("use_db", "N");
                this.addDefaultParams(form);
                final String payload = this.buildDbPayload().toString();
                final TriggerTask postServerTriggerTask = new TriggerTask(this, urlString, form, payload, task, taskAction);
                TaskExecutors.executor.execute(new ApiTask(postServerTriggerTask, urlString, form, payload, (byte) 5));
            } else {
                tag.put(0, "X-APP");
                tag.put(1, "The app ID is missing.");
                tag.put(2, "");
            }
        } catch (SSLException e) {
            ResultHelper.putMessage(e, ResultHelper.putCode(tag, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).",
                    tag, 1);
            tag.put(2, "");
        } catch (Throwable e) {
            ResultHelper.putError(tag, 0, "X-0013", e, 1);
            tag.put(2, "");
        }
    }

}
