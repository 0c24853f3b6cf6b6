package unnamed;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Date;

import javax.net.ssl.SSLException;
import org.json.JSONObject;

// ── TERMINAL / CLOUD PUT ──────────────────────────────────────────────────

public final class CloudApi {

  public final StringBuilder buffer = new StringBuilder();
  public final StringBuilder secondaryBuffer = new StringBuilder();
  public String lastMessage;
  public final HttpClientRetryHandler httpClient;
  public final String serverUrl;

  /** Saves a user shift through the SAVE_SYSUSERSHIFT terminal endpoint. */
  public final SparseArray saveUserShift(final ShiftRecord entity) {
    final String baseUrl = this.serverUrl;
    // Defaults mean any path that sets nothing reports X-000 "Failed To Connect". Slot 0 holds the
    // code, slot 1 the message and slot 2 an extra value, which is set to "" so callers can always
    // read it.
    final SparseArray result = ResultFactory.create("X-000", 0,
            1, "Failed To Connect");
    result.put(2, "");
    try {
      // The HTTP client throws SSLException without declaring it.
      if (false) {
        throw (SSLException) null;
      }
      // --- Pre-flight: the app ID must be set before any request ---
      if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
        result.put(0, "X-APP");
        result.put(1, "The app ID is missing.");
        result.put(2, "");
        return result;
      }

      final String url = baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_SYSUSERSHIFT";
      final RequestParams params = new RequestParams();
      CloudApi.fillDefaultParams(params);

      final JSONObject jsonParams = CloudApi.buildDbPayload();
      // The shift record goes under "master" inside the database payload.
      jsonParams.put("master", JsonRecords.userShiftToJson(entity));

      final JSONObject response =
              this.httpClient.postJson(url, params, jsonParams.toString());
      if (response != null) {
        if (response.has("CODE")) {
          // Success is a CODE of "0", compared ignoring case. If MESSAGE is absent on the failure
          // path, getString throws and the outer catch reports X-0013.
          if (response.getString("CODE").equalsIgnoreCase("0")) {
            result.put(0, JsonRecords.optStringIgnoreCase
                    (response, "CODE"));
            result.put(1, JsonRecords.optStringIgnoreCase
                    (response, "MESSAGE"));
            // The server trigger is posted only after the server reports CODE 0.
            postServerTrigger(entity.company, entity.branch, "USERSHIFT", "UPDATE",
                    "Update User Shift", "", entity.shiftCode, entity.auditDetail,
                    entity.auditOldValue, entity.auditNewValue, entity.auditNote);
          } else {
            if (!response.getString("MESSAGE").isEmpty()) {
              result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
              result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
              result.put(2, "");
            } else {
              result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
              result.put(1, "[CLOUD] No message was received from the server.");
              result.put(2, "");
            }
          }
        } else {
          // With no CODE key, the parsed error result is returned in place of the prepared one.
          return CloudApi.parseErrorResponse(response);
        }
      } else {
        result.put(0, "X-NULL");
        // The tried base URL and the contents of buffer are appended to the message.
        result.put(1, "No response was received from the server(" + baseUrl + "V2/)!!" + this.buffer);
        result.put(2, "");
      }
    } catch (SSLException e) {
      StringUtils2.appendMessageAndPut(e, StringUtils2.putCode(result, 0, "X-SSL"),
              "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).",
              result, 1);
      result.put(2, "");
    } catch (Throwable t) {
      StringUtils2.putError(result, 0, "X-0013", t, 1);
      result.put(2, "");
    }
    return result;
  }

  /** Asks the server to repair the terminal database (FIX_DB). */
  public final void fixDatabase() {
    final String baseUrl = this.serverUrl;
    final SparseArray result = ResultFactory.create("X-000", 0,
            1, "Failed To Connect");
    result.put(2, "");
    try {
      // The HTTP client throws SSLException without declaring it.
      if (false) {
        throw (SSLException) null;
      }
      // --- Pre-flight: the app ID must be set before any request ---
      if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
        result.put(0, "X-APP");
        result.put(1, "The app ID is missing.");
        result.put(2, "");
        return;
      }

      final String url = baseUrl + "V2/LOCAL-TERMINAL-PUT/FIX_DB";
      final RequestParams params = new RequestParams();
      CloudApi.fillDefaultParams(params);

      final JSONObject jsonParams = CloudApi.buildDbPayload();

      final JSONObject response =
              this.httpClient.postJson(url, params, jsonParams.toString());
      if (response != null) {
        if (response.has("CODE")) {
          if (response.getString("CODE").equalsIgnoreCase("0")) {
            result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
            result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
          } else {
            if (!response.getString("MESSAGE").isEmpty()) {
              result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
              result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
              result.put(2, "");
            } else {
              result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
              result.put(1, "[CLOUD] No message was received from the server.");
              result.put(2, "");
            }
          }
        } else {
          CloudApi.parseErrorResponse(response);
        }
      } else {
        result.put(0, "X-NULL");
        result.put(1, "No response was received from the server(" + baseUrl + "V2/)!!" + this.buffer);
        result.put(2, "");
      }
    } catch (SSLException e) {
      StringUtils2.appendMessageAndPut(e, StringUtils2.putCode(result, 0, "X-SSL"),
              "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).",
              result, 1);
      result.put(2, "");
    } catch (Throwable t) {
      StringUtils2.putError(result, 0, "X-0013", t, 1);
      result.put(2, "");
    }
  }

  /** Removes a cashier through the REMOVE_POSCASHIER terminal endpoint. */
  public final SparseArray removeCashier(final String mainKey,
          final String detailKey, final String cashierCode) {
    final String baseUrl = this.serverUrl;
    final SparseArray result = ResultFactory.create("X-000", 0,
            1, "Failed To Connect");
    result.put(2, "");
    try {
      // The HTTP client throws SSLException without declaring it.
      if (false) {
        throw (SSLException) null;
      }
      // --- Pre-flight: the app ID must be set before any request ---
      if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
        result.put(0, "X-APP");
        result.put(1, "The app ID is missing.");
        result.put(2, "");
        return result;
      }

      final String url = baseUrl + "V2/LOCAL-TERMINAL-PUT/REMOVE_POSCASHIER";
      final RequestParams params = new RequestParams();
      // The cashier and its company and branch travel as form parameters, while the JSON body
      // carries only the database payload.
      params.put("code", cashierCode);
      params.put("co", mainKey);
      params.put("branch", detailKey);

      CloudApi.fillDefaultParams(params);

      final JSONObject jsonParams = CloudApi.buildDbPayload();

      final JSONObject response =
              this.httpClient.postJson(url, params, jsonParams.toString());
      if (response != null) {
        if (response.has("CODE")) {
          if (response.getString("CODE").equalsIgnoreCase("0")) {
            result.put(0, JsonRecords.optStringIgnoreCase
                    (response, "CODE"));
            result.put(1, JsonRecords.optStringIgnoreCase
                    (response, "MESSAGE"));
            // The removal trigger is posted only after a CODE 0 reply.
            postServerTrigger(mainKey, detailKey, "CASHIER", "REMOVE",
                    "Remove Cashier", "", cashierCode, "", "", "", "");
          } else {
            if (!response.getString("MESSAGE").isEmpty()) {
              result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
              result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
              result.put(2, "");
            } else {
              result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
              result.put(1, "[CLOUD] No message was received from the server.");
              result.put(2, "");
            }
          }
        } else {
          return CloudApi.parseErrorResponse(response);
        }
      } else {
        result.put(0, "X-NULL");
        result.put(1, "No response was received from the server(" + baseUrl + "V2/)!!" + this.buffer);
        result.put(2, "");
      }
    } catch (SSLException e) {
      StringUtils2.appendMessageAndPut(e, StringUtils2.putCode(result, 0, "X-SSL"),
              "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).",
              result, 1);
      result.put(2, "");
    } catch (Throwable t) {
      StringUtils2.putError(result, 0, "X-0013", t, 1);
      result.put(2, "");
    }
    return result;
  }

  // ── CLIENT VALIDATION / SETUP ─────────────────────────────────────────────

  /**
   * Validates the client against the cloud setup endpoint. For servers that
   * are not GLOBAL, a second setup call to the client's own server supplies
   * the database details.
   */
  public final SparseArray validateClient(final SysSettingsDao sysDao,
          String protocol, String mainKey, final String detailKey,
          final String clientName, final String accountId) {

    HttpClientRetryHandler httpClientHandler = this.httpClient;
    SparseArray result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
    result.put(2, "");
    try {
      // --- Pre-flight: the app ID must be set before any request ---
      if (AppGlobals.accountId.isEmpty()) {
        result.put(0, "X-APP");
        result.put(1, "The app ID is missing.");
        result.put(2, "");
        return result;
      }

      RequestParams params = new RequestParams();
      params.put("client", clientName);
      params.put("account", accountId);
      params.put("generate_store", "N");
      // dto carries the device's current time, formatted with the app's date-time format.
      params.put("dto", AppGlobals.dateTimeFormat.format(new Date()));
      CloudApi.fillDefaultParams(params);
      JsonObject json1 = httpClientHandler.postFormForJsonObject
              ("https://api.vendor-cloud.example/V2/LOCAL-AUTH/Setup", params,
                      new JSONObject().toString());

      if (json1 != null) {
        String code = JsonRecords.getStringOrEmpty(json1, "CODE");
        String msg1 = JsonRecords.getStringOrEmpty(json1, "MESSAGE");

        // On a non-zero code this returns before any template or system parameter is written.
        if (!code.equalsIgnoreCase("0")) {
          if (!msg1.isEmpty()) {
            result.put(0, code);
            result.put(1, msg1);
          } else {
            result.put(0, code);
            result.put(1, "[CLOUD] No error description was received from the server.");
          }
          result.put(2, "");
          return result;
        }

        // --- Extract all fields from first cloud response ---
        String profileGroup = JsonRecords.getStringOrEmpty(json1, "PROFILE_GROUP");
        String queue = JsonRecords.getStringOrEmpty(json1, "QUEUE");
        JsonRecords.getStringOrEmpty(json1, "WELCOME_MESSAGE");
        JsonRecords.getStringOrEmpty(json1, "PICK_TEMPLATE");
        String linkSession = JsonRecords.getStringOrEmpty(json1, "LINK_SESSION");
        String viewSessionIDs = JsonRecords.getStringOrEmpty(json1, "SHOP_CODE");
        String genChat = JsonRecords.getStringOrEmpty(json1, "GENCHAT");
        String serverType = JsonRecords.getStringOrEmpty(json1, "SERVER_TYPE");
        String remoteProtocol = JsonRecords.getStringOrEmpty(json1, "LOCAL_PROTOCOL");
        String localHost = JsonRecords.getStringOrEmpty(json1, "LOCAL_SVR");
        String localCode = JsonRecords.getStringOrEmpty(json1, "CODE");
        String localMsg = JsonRecords.getStringOrEmpty(json1, "MESSAGE");
        String localDbName = JsonRecords.getStringOrEmpty(json1, "NAME");
        String dbHost1a = JsonRecords.getStringOrEmpty(json1, "DB_HOST");
        String dbPort = JsonRecords.getStringOrEmpty(json1, "DB_PORT");
        String localDb = JsonRecords.getStringOrEmpty(json1, "DB_NAME");
        String localDbUser = JsonRecords.getStringOrEmpty(json1, "DB_USER");
        String localDbPwd = JsonRecords.getStringOrEmpty(json1, "DB_PWD");
        String localMainKey = JsonRecords.getStringOrEmpty(json1, "CO");
        String localDetailKey = JsonRecords.getStringOrEmpty(json1, "BRANCH");

        JsonObject apnObj = JsonRecords.getJsonObjectOrNull(json1, "APN");
        String apnName = JsonRecords.getStringOrEmpty(apnObj, "APN_NAME");
        String apnNetwork = JsonRecords.getStringOrEmpty(apnObj, "APN_NETWORK");
        String apnType = JsonRecords.getStringOrEmpty(apnObj, "APN_TYPE");
        String apnMcc = JsonRecords.getStringOrEmpty(apnObj, "APN_MCC");
        String apnMnc = JsonRecords.getStringOrEmpty(apnObj, "APN_MNC");

        // ── TEMPLATES: replace the stored templates with the received ones ──
        try
        {
          JsonArray genTemplates = JsonRecords.getJsonArrayOrEmpty(json1,
                  "TEMPLATES");
          // An empty or missing TEMPLATES array keeps the stored templates. Only a non-empty array
          // clears them first, so a failure partway through leaves a partial set behind while
          // validation carries on.
          if (!genTemplates.isEmpty()) {
            sysDao.clearTemplateStores();
            for (int i = 0; i < genTemplates.size(); i++) {
              // getAsJsonObject throws on a non-object element, which abandons the remaining
              // templates.
              JsonObject filterObj = genTemplates.get(i).getAsJsonObject();
              if (filterObj != null) {
                GenericRecord dbValue = RecordParsers.parseTenderSettings(filterObj);
                // Templates with an empty code are not saved.
                if (!dbValue.code.isEmpty()) {
                  sysDao.saveTemplateStore(dbValue);
                }
              }
            }
          }
        } catch (Exception e) {
          Throwable t = (Throwable) e;
          t.fillInStackTrace();
          Log.e("POS-CLOUD", "ValidateClient failed", t);
        }

        // Fall back to the given company and branch when the server sends none.
        if (localMainKey.isEmpty()) {
          localMainKey = mainKey;
          localDetailKey = detailKey;
        }

        String localClientName = JsonRecords.getStringOrEmpty
                (json1, "CLIENT");
        String apiServer;

        // An empty LOCAL_SVR falls back to the cloud host.
        if (localHost.isEmpty()) {
          apiServer = "api.vendor-cloud.example";
        } else {
          apiServer = localHost;
        }

        if (remoteProtocol.isEmpty()) {
          remoteProtocol = "https://";
        }

        /* A protocol passed in wins over the one from the server */
        if (!protocol.isEmpty()) {
          remoteProtocol = protocol;
        }

        // Non-GLOBAL servers need a second setup call, and that branch always returns from inside.
        // So APP_PARAM from the first response is applied only for GLOBAL servers; otherwise only
        // response2's APP_PARAM is applied.
        boolean isGlobalDb = serverType.equalsIgnoreCase("GLOBAL");
        if (!isGlobalDb) {
          JSONObject emailJson = new JSONObject();
          emailJson.put("db_host", dbHost1a);
          emailJson.put("db_port", dbPort);
          emailJson.put("db_name", localDb);
          emailJson.put("db_user", localDbUser);
          emailJson.put("db_pwd", localDbPwd);
          String setupUrl = remoteProtocol + apiServer + "/V2/LOCAL-AUTH/Setup";

          RequestParams params2 = new RequestParams();
          params2.put("client", localClientName);
          params2.put("co", localMainKey);
          params2.put("branch", localDetailKey);
          params2.put("account", accountId);

          CloudApi.fillDefaultParams(params2);

          JSONObject jsonParams3 = new JSONObject();
          jsonParams3.put("db", emailJson);

          final JsonObject response2 =
                  httpClientHandler.postFormForJsonObject
                          (setupUrl, params2, jsonParams3.toString());
          if (response2 != null) {
            String codeResponse2 = JsonRecords.getStringOrEmpty(response2, "CODE");
            String msgResponse2 = JsonRecords.getStringOrEmpty(response2, "MESSAGE");
            if (codeResponse2.equalsIgnoreCase("0")) {
              dbHost1a = JsonRecords.getStringOrEmpty(response2, "DB_HOST");
              dbPort = JsonRecords.getStringOrEmpty(response2, "DB_PORT");
              localDb = JsonRecords.getStringOrEmpty(response2, "DB_NAME");
              localDbUser = JsonRecords.getStringOrEmpty(response2, "DB_USER");
              localDbPwd = JsonRecords.getStringOrEmpty(response2, "DB_PWD");

              try {
                if (response2.has("APP_PARAM")) {
                  JsonObject la25 = response2.get("APP_PARAM").getAsJsonObject();
                  for (String c : la25.keySet()) {
                    // Keys must be numeric. A non-numeric key throws NumberFormatException, which
                    // stops the loop; entries already written stay updated, and the error is only
                    // logged.
                    final int sysParamParamCode = Integer.parseInt(c);
                    final String sysParamParamDesc = la25.get(c).getAsString();
                    sysDao.updateSysParamValue(sysParamParamCode,
                            sysParamParamDesc);
                  }
                }
              } catch (Exception e) {
                Throwable t = (Throwable) e;
                t.fillInStackTrace();
                Log.e("POS-CLOUD",
                        "ValidateClient failed", t);
              }

              // Slots 0, 1 and 2 still come from the first response. response2 only replaces the
              // database fields and APP_PARAM.
              result.put(0, localCode);
              result.put(1, localMsg);
              // Slot layout shared with the GLOBAL path: 3 API host, 4 to 8 database host, port,
              // name, user and password, 9 protocol, 10 and 11 company and branch, 12 client, 13
              // to 16 profile group, shop code, queue and chat, 20 to 24 APN fields, 87 link
              // session.
              result.put(2, localDbName);
              result.put(3, apiServer);
              result.put(4, dbHost1a);
              result.put(5, dbPort);
              result.put(6, localDb);
              result.put(7, localDbUser);
              result.put(8, localDbPwd);
              result.put(9, remoteProtocol);
              result.put(10, localMainKey);
              result.put(11, localDetailKey);
              result.put(12, localClientName);
              result.put(13, profileGroup);
              result.put(14, viewSessionIDs);
              result.put(15, queue);
              result.put(16, genChat);
              result.put(20, apnName);
              result.put(21, apnNetwork);
              result.put(22, apnType);
              result.put(23, apnMcc);
              result.put(24, apnMnc);
              result.put(87, linkSession);
            } else {
              result.put(0, "X-NULL");
              StringBuilder builder = new StringBuilder().append("<h2>Something went wrong</h2><br/>");
              // HTML message: a heading, then the server's message or a connect failure naming the
              // host, then the contents of buffer.
              result.put(1, builder.append
                              (msgResponse2.isEmpty() ? "Failed To Connect To Server(" +
                                      remoteProtocol + apiServer + ")!!" :
                                      msgResponse2).append("<br><br/>")
                      .append((Object) this.buffer).toString());
              result.put(2, "");
            }
          } else {
            result.put(0, "X-NULL");
            result.put(1, "<h2>Something went wrong</h2><br/>  Couldn't connect to the server("
                    + remoteProtocol + apiServer + ")!!" + this.buffer);
            result.put(2, "");
          }
          return result;
        }

        if (json1.has("APP_PARAM")) {
          try {
            JsonObject la23 = json1.get("APP_PARAM").getAsJsonObject();
            for (String c : la23.keySet()) {
              final int sysParamParamCode = Integer.parseInt(c);
              final String sysParamParamDesc = la23.get(c).getAsString();
              sysDao.updateSysParamValue(sysParamParamCode,
                      sysParamParamDesc);
            }
          } catch (Exception e) {
            Throwable t = (Throwable) e;
            t.fillInStackTrace();
            Log.e("POS-CLOUD", "ValidateClient failed", t);
          }
        }

        // Same slot layout as the non-GLOBAL path, filled from the first response only.
        result.put(0, localCode);
        result.put(1, localMsg);
        result.put(2, localDbName);
        result.put(3, apiServer);
        result.put(4, dbHost1a);
        result.put(5, dbPort);
        result.put(6, localDb);
        result.put(7, localDbUser);
        result.put(8, localDbPwd);
        result.put(9, remoteProtocol);
        result.put(10, localMainKey);
        result.put(11, localDetailKey);
        result.put(12, localClientName);
        result.put(13, profileGroup);
        result.put(14, viewSessionIDs);
        result.put(15, queue);
        result.put(16, genChat);
        result.put(20, apnName);
        result.put(21, apnNetwork);
        result.put(22, apnType);
        result.put(23, apnMcc);
        result.put(24, apnMnc);
        result.put(87, linkSession);
      } else {
        result.put(0, "X-NULL");
        result.put(1, "No response was received from the server(api.vendor-cloud.example)!!" +
                this.buffer);
        result.put(2, "");
      }
    } catch (Exception e) {
      // Every exception is reported as a network protocol problem.
      result.put(1, StringUtils2.putCode(result, 0, "X-SSL").append(e.getMessage())
              .append("<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).").toString());
      result.put(2, "");
    } catch (Throwable t) {
      StringUtils2.putError(result, 0, "X-0013", t, 1);
      result.put(2, "");
    }
    return result;
  }

  // ── MISC ──────────────────────────────────────────────────────────────────

  /** Ends an online chat ticket. */
  public final SparseArray endTicketOnline(String ticketId) {
    SparseArray v = ResultFactory.create
            ("X-000", 0, 1,
                    "Failed To Connect");
    v.put(2, "");
    try {
      RequestParams post = new RequestParams();
      post.put("action", "END_TICKET_ONLINE");
      post.put("ticket", ticketId);
      post.put("code", AppGlobals.deviceId);
      post.put("type", "ONLINE");
      post.put("co", this.lastMessage);
      post.put("usercode", "ONLINE");

      // Throws NullPointerException when settings is null, which the catch reports as X-0013.
      AppGlobals.settings.getClass();
      CloudApi.fillChatParams(post);

      final JSONObject jsonParams =
              CloudApi.buildDbPayload();

      JSONObject response = this.httpClient.postAuthorized
              ("https://sys.chat-service.example/API/V3/CHAT_PUT/", post, jsonParams.toString());
      if (response != null) {
        // No has("CODE") check here: a reply without CODE throws from getString and is reported as
        // X-0013 by the catch.
        if (response.getString("CODE").equalsIgnoreCase("0")) {
          v.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
          v.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
          v.put(2, JsonRecords.optStringIgnoreCase(response, "TICKET"));
        } else if (!response.getString("MESSAGE").isEmpty()) {
          v.put(0, JsonRecords.optStringIgnoreCase
                  (response, "CODE"));
          v.put(1, JsonRecords.optStringIgnoreCase
                  (response, "MESSAGE"));
          v.put(2, "");
        } else {
          v.put(0, JsonRecords.optStringIgnoreCase
                  (response, "CODE"));
          v.put(1, "[CLOUD] No message was received from the server.");
          v.put(2, "");
        }
      } else {
        v.put(0, "X-NULL");
        v.put(1, "No response was received from the cloud. Please try again.");
        v.put(2, "");
      }
    } catch (Exception e) {
      // SSLException is an Exception too, so this call reports it as X-0013, without the protocol
      // hint given by the terminal calls.
      ResultFactory.putError(v, 0, "X-0013", e,
              1);
      v.put(2, "");
    }
    return v;
  }
}
