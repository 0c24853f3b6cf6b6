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
 * Static wrappers around the cloud endpoints under baseUrl + "V2/". Save methods return a
 * SparseArray with the code in slot 0, the message in slot 1 and slot 2 left empty. Get methods
 * return a list and write the outcome as HTML into AppGlobals.settings.htmlLog.
 */
@SuppressWarnings("unchecked")
public final class CloudApi {
    /**
     * Log tag for exceptions caught by the get methods.
     */
    private static final String API = "API";

    public final StringBuilder buffer = new StringBuilder();
    public final StringBuilder htmlLog = new StringBuilder();
    public String lastMessage;

    public static SparseArray<String> saveFleetVehicle(String co, String branch, Vehicle v) {
        // Slot 2 is set to "" here and again on every failure path, so callers can read it without
        // a null check.
        SparseArray<String> back = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        back.put(2, "");
        try {
            // Nothing goes to the network without both IDs. An empty accountId or storeId returns
            // X-APP at once.
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) { back.put(0, "X-APP"); back.put(1, "The app ID is missing."); back.put(2, ""); return back; }
            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_FLTVEHICLE";
            RequestParams p = new RequestParams();
            p.put("co", co); p.put("branch", branch); addDefaultParams(p);
            JSONObject o = buildDbPayload(); o.put("master", JsonUtil.vehicleToJson(v));
            JSONObject resp = AppGlobals.settings.httpClient.e(url, p, o.toString());
            // A null reply gives X-NULL. The message shows the base URL plus "V2/" and then
            // whatever settings.buffer holds at that moment.
            if (resp == null) { back.put(0, "X-NULL"); back.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer); back.put(2, ""); return back; }
            // A reply without CODE is handed to parseErrorResponse. That keeps getString("CODE")
            // below from throwing.
            if (!resp.has("CODE")) return parseErrorResponse(resp);
            // Only "0", in any case, counts as success. The server trigger is posted only on this
            // path, so a rejected save never fires it.
            if (resp.getString("CODE").equalsIgnoreCase("0")) {
                back.put(0, JsonUtil.optStringIgnoreCase(resp, "CODE"));
                back.put(1, JsonUtil.optStringIgnoreCase(resp, "MESSAGE"));
                AppGlobals.settings.postServerTrigger(co, branch, "FLTVEHICLE", "UPDATE", "Update", "", v.vehicleCode, "", "", "", "");
                return back;
            }
            // org.json's getString throws when MESSAGE is absent. A non-zero CODE with no MESSAGE
            // therefore lands in the Throwable catch as X-0013, not the "[CLOUD]" text.
            boolean noMessage = resp.getString("MESSAGE").isEmpty();
            back.put(0, JsonUtil.optStringIgnoreCase(resp, "CODE"));
            back.put(1, noMessage ? "[CLOUD] No message was received from the server." : JsonUtil.optStringIgnoreCase(resp, "MESSAGE"));
            back.put(2, "");
            return back;
        } catch (SSLException e) { ErrorHandler.putMessage(e, ErrorHandler.putCode(back, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", back, 1); back.put(2, ""); }
        catch (Throwable t) { ErrorHandler.putFailure(back, 0, "X-0013", t, 1); back.put(2, ""); }
        // Reached only after one of the catch blocks has filled the code and message.
        return back;
    }

    public static SparseArray<String> saveSuperAuditRequests(String co, String branch, int reqNo, ArrayList<AuditRequest> requestLines) {
        SparseArray<String> back = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        back.put(2, "");
        try {
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) { back.put(0, "X-APP"); back.put(1, "The app ID is missing."); back.put(2, ""); return back; }
            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_POSTILLSUPERREQAUDIT";
            RequestParams p = new RequestParams(); p.put("co", co); p.put("branch", branch); addDefaultParams(p);
            // The request is still sent when requestLines is empty; "masters" is then an empty
            // array.
            JSONObject o = buildDbPayload(); JSONArray arr = new JSONArray(); for (AuditRequest r : requestLines) arr.put(JsonUtil.tillRequestLineToJson(r)); o.put("masters", arr);
            JSONObject resp = AppGlobals.settings.httpClient.e(url, p, o.toString());
            if (resp == null) { back.put(0, "X-NULL"); back.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer); back.put(2, ""); return back; }
            if (!resp.has("CODE")) return parseErrorResponse(resp);
            if (resp.getString("CODE").equalsIgnoreCase("0")) {
                back.put(0, JsonUtil.optStringIgnoreCase(resp, "CODE"));
                back.put(1, JsonUtil.optStringIgnoreCase(resp, "MESSAGE"));
                // reqNo goes to the trigger as its decimal text, for example 42 becomes "42".
                AppGlobals.settings.postServerTrigger(co, branch, "SUPERAUDIT", "UPDATE", "Update Request Audit", "", "" + reqNo, "", "", "", "");
                return back;
            }
            boolean noMessage = resp.getString("MESSAGE").isEmpty();
            back.put(0, JsonUtil.optStringIgnoreCase(resp, "CODE"));
            back.put(1, noMessage ? "[CLOUD] No message was received from the server." : JsonUtil.optStringIgnoreCase(resp, "MESSAGE"));
            back.put(2, "");
            return back;
        } catch (SSLException e) { ErrorHandler.putMessage(e, ErrorHandler.putCode(back, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", back, 1); back.put(2, ""); }
        catch (Throwable t) { ErrorHandler.putFailure(back, 0, "X-0013", t, 1); back.put(2, ""); }
        return back;
    }

    public static ArrayList<AuditRequest> getSuperAuditRequests(int reqNo) {
        ArrayList<AuditRequest> back = new ArrayList<>();
        // The log is cleared first, so htmlLog describes only this call's outcome.
        AppGlobals.settings.clearLog();
        try {
            // Every failure returns the same empty list. Callers can tell "nothing found" from an
            // error only by reading htmlLog.
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) { AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>").append("MESSAGE: <b>The app ID is missing.</b>"); return back; }
            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-GET/POSTILLSUPERREQAUDIT";
            // reqNo is sent as a decimal string.
            ParamMap p = new RequestParams(); p.put("reqno", "" + reqNo); addDefaultParams(p);
            JSONObject o = buildDbPayload();
            JsonObject j = AppGlobals.settings.httpClient.h(url, p, o.toString());
            // Unlike the save methods, this message shows baseUrl without the "V2/" suffix.
            if (j == null) { AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>").append("MESSAGE: <b>No response was received from the server(").append(AppGlobals.settings.baseUrl).append(")!!</b>").append(AppGlobals.settings.buffer); return back; }
            String code = JsonUtil.getStringOrEmpty(j, "CODE"); String message = JsonUtil.getStringOrEmpty(j, "MESSAGE");
            if (code.equalsIgnoreCase("0")) {
                // On success, a RESULT that is missing or not an array yields an empty list with
                // nothing in htmlLog. A non-object element makes getAsJsonObject throw. The catch
                // then returns the lines parsed before it, so the list can be partial.
                if (j.get("RESULT") instanceof JsonArray) { JsonArray result = j.getAsJsonArray("RESULT"); for (int i = 0; i < result.size(); i++) { JsonObject obj = result.get(i).getAsJsonObject(); if (obj != null) back.add(JsonMapper.parseStockRequestLine(obj)); } }
            } else if (!message.isEmpty()) { AppGlobals.settings.htmlLog.append("CODE: <b>").append(code).append("</b><br>").append("MESSAGE: <b>").append(message).append("</b>"); }
            else { AppGlobals.settings.htmlLog.append("CODE: <b>").append(code).append("</b><br>").append("MESSAGE: <b>[CLOUD] No message was received from the server.</b>"); }
            // Only Exception is caught here, so an Error thrown during the call reaches the
            // caller.
            return back;
        } catch (Exception e) { Log.e(API, String.valueOf(e.getMessage())); AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>"); ErrorLogger.appendExceptionMessage(AppGlobals.settings.htmlLog, "MESSAGE: <b>", e, "</b>"); return back; }
    }

    public static SparseArray<String> saveSupervisorRequests(String co, String branch, int reqNo, ArrayList<SupervisorReq> requestLines) {
        SparseArray<String> back = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        back.put(2, "");
        try {
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) { back.put(0, "X-APP"); back.put(1, "The app ID is missing."); back.put(2, ""); return back; }
            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_POSTILLSUPERVISORREQ";
            RequestParams p = new RequestParams(); p.put("co", co); p.put("branch", branch); addDefaultParams(p);
            // Each SupervisorReq becomes one element of "masters", in list order.
            JSONObject o = buildDbPayload(); JSONArray arr = new JSONArray(); for (SupervisorReq r : requestLines) arr.put(JsonUtil.tillRequestToJson(r)); o.put("masters", arr);
            JSONObject resp = AppGlobals.settings.httpClient.e(url, p, o.toString());
            if (resp == null) { back.put(0, "X-NULL"); back.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer); back.put(2, ""); return back; }
            if (!resp.has("CODE")) return parseErrorResponse(resp);
            if (resp.getString("CODE").equalsIgnoreCase("0")) {
                back.put(0, JsonUtil.optStringIgnoreCase(resp, "CODE"));
                back.put(1, JsonUtil.optStringIgnoreCase(resp, "MESSAGE"));
                // The trigger carries reqNo only, not the individual lines that were saved.
                AppGlobals.settings.postServerTrigger(co, branch, "SUPERREQ", "UPDATE", "Update Request", "", "" + reqNo, "", "", "", "");
                return back;
            }
            boolean noMessage = resp.getString("MESSAGE").isEmpty();
            back.put(0, JsonUtil.optStringIgnoreCase(resp, "CODE"));
            back.put(1, noMessage ? "[CLOUD] No message was received from the server." : JsonUtil.optStringIgnoreCase(resp, "MESSAGE"));
            back.put(2, "");
            return back;
        } catch (SSLException e) { ErrorHandler.putMessage(e, ErrorHandler.putCode(back, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", back, 1); back.put(2, ""); }
        catch (Throwable t) { ErrorHandler.putFailure(back, 0, "X-0013", t, 1); back.put(2, ""); }
        return back;
    }

    public static ArrayList<SupervisorReq> getSupervisorRequests(int reqNo) {
        ArrayList<SupervisorReq> back = new ArrayList<>(); AppGlobals.settings.clearLog();
        try {
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) { AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>").append("MESSAGE: <b>The app ID is missing.</b>"); return back; }
            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-GET/POSTILLSUPERVISORREQ";
            ParamMap p = new RequestParams(); p.put("reqno", "" + reqNo); addDefaultParams(p);
            JSONObject o = buildDbPayload();
            JsonObject j = AppGlobals.settings.httpClient.h(url, p, o.toString());
            if (j == null) { AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>").append("MESSAGE: <b>No response was received from the server(").append(AppGlobals.settings.baseUrl).append(")!!</b>").append(AppGlobals.settings.buffer); return back; }
            String code = JsonUtil.getStringOrEmpty(j, "CODE"); String message = JsonUtil.getStringOrEmpty(j, "MESSAGE");
            if (code.equalsIgnoreCase("0")) {
                // Same rules as the audit fetch: success with no RESULT array gives an empty list,
                // and a bad element yields the lines parsed before it.
                if (j.get("RESULT") instanceof JsonArray) { JsonArray result = j.getAsJsonArray("RESULT"); for (int i = 0; i < result.size(); i++) { JsonObject obj = result.get(i).getAsJsonObject(); if (obj != null) back.add(JsonMapper.parseStockRequest(obj)); } }
            } else if (!message.isEmpty()) { AppGlobals.settings.htmlLog.append("CODE: <b>").append(code).append("</b><br>").append("MESSAGE: <b>").append(message).append("</b>"); }
            else { AppGlobals.settings.htmlLog.append("CODE: <b>").append(code).append("</b><br>").append("MESSAGE: <b>[CLOUD] No message was received from the server.</b>"); }
            return back;
        } catch (Exception e) { Log.e(API, String.valueOf(e.getMessage())); AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>"); ErrorLogger.appendExceptionMessage(AppGlobals.settings.htmlLog, "MESSAGE: <b>", e, "</b>"); return back; }
    }

    public static SparseArray<String> saveAppParameters(String co, String branch, ArrayList<SysParam> sysParameters) {
        SparseArray<String> back = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        back.put(2, "");
        try {
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) { back.put(0, "X-APP"); back.put(1, "The app ID is missing."); back.put(2, ""); return back; }
            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_PARAMETERS";
            // ignore_old and parammod are always sent, and always empty.
            RequestParams p = new RequestParams(); p.put("co", co); p.put("branch", branch); p.put("ignore_old", ""); p.put("parammod", ""); addDefaultParams(p);
            // Parameters are sent under "parameters" rather than "masters".
            JSONObject o = buildDbPayload(); JSONArray arr = new JSONArray(); for (SysParam r : sysParameters) arr.put(JsonUtil.parameterToJson(r)); o.put("parameters", arr);
            JSONObject resp = AppGlobals.settings.httpClient.e(url, p, o.toString());
            if (resp == null) { back.put(0, "X-NULL"); back.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer); back.put(2, ""); return back; }
            if (!resp.has("CODE")) return parseErrorResponse(resp);
            if (resp.getString("CODE").equalsIgnoreCase("0")) {
                back.put(0, JsonUtil.optStringIgnoreCase(resp, "CODE"));
                back.put(1, JsonUtil.optStringIgnoreCase(resp, "MESSAGE"));
                // One trigger per parameter, in list order, carrying name, value and type as text.
                // An empty list still sends the request but posts no trigger.
                for (SysParam r : sysParameters) AppGlobals.settings.postServerTrigger(co, branch, "SYSPARAM", "UPDATE", "Update App Parameters", "", r.name, r.value, String.valueOf(r.type), "", "");
                return back;
            }
            boolean noMessage = resp.getString("MESSAGE").isEmpty();
            back.put(0, JsonUtil.optStringIgnoreCase(resp, "CODE"));
            back.put(1, noMessage ? "[CLOUD] No message was received from the server." : JsonUtil.optStringIgnoreCase(resp, "MESSAGE"));
            back.put(2, "");
            return back;
        } catch (SSLException e) { ErrorHandler.putMessage(e, ErrorHandler.putCode(back, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", back, 1); back.put(2, ""); }
        catch (Throwable t) { ErrorHandler.putFailure(back, 0, "X-0013", t, 1); back.put(2, ""); }
        return back;
    }

    public static ArrayList<ReportTemplate> getReportTemplates(String co, String branch, String code) {
        ArrayList<ReportTemplate> back = new ArrayList<>(); AppGlobals.settings.clearLog();
        try {
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) { AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>").append("MESSAGE: <b>The app ID is missing.</b>"); return back; }
            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-GET/REPORT_TEMPLATES";
            // The local name is ccode because code already holds the requested report code.
            ParamMap p = new RequestParams(); p.put("co", co); p.put("branch", branch); p.put("code", code); addDefaultParams(p);
            JSONObject o = buildDbPayload();
            JsonObject j = AppGlobals.settings.httpClient.h(url, p, o.toString());
            if (j == null) { AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>").append("MESSAGE: <b>No response was received from the server(").append(AppGlobals.settings.baseUrl).append(")!!</b>").append(AppGlobals.settings.buffer); return back; }
            String ccode = JsonUtil.getStringOrEmpty(j, "CODE"); String message = JsonUtil.getStringOrEmpty(j, "MESSAGE");
            if (ccode.equalsIgnoreCase("0")) {
                // Each RESULT object is mapped with parseReportDefinition. Null entries are
                // skipped, so the list can be shorter than RESULT.
                if (j.get("RESULT") instanceof JsonArray) { JsonArray result = j.getAsJsonArray("RESULT"); for (int i = 0; i < result.size(); i++) { JsonObject obj = result.get(i).getAsJsonObject(); if (obj != null) back.add(JsonMapper.parseReportDefinition(obj)); } }
            } else if (!message.isEmpty()) { AppGlobals.settings.htmlLog.append("CODE: <b>").append(ccode).append("</b><br>").append("MESSAGE: <b>").append(message).append("</b>"); }
            else { AppGlobals.settings.htmlLog.append("CODE: <b>").append(ccode).append("</b><br>").append("MESSAGE: <b>[CLOUD] No message was received from the server.</b>"); }
            return back;
        } catch (Exception e) { Log.e(API, String.valueOf(e.getMessage())); AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>"); ErrorLogger.appendExceptionMessage(AppGlobals.settings.htmlLog, "MESSAGE: <b>", e, "</b>"); return back; }
    }

    public static SparseArray<String> saveReportTemplate(String co, String branch, String code, ArrayList<ReportTemplate> reports) {
        SparseArray<String> back = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        back.put(2, "");
        try {
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) { back.put(0, "X-APP"); back.put(1, "The app ID is missing."); back.put(2, ""); return back; }
            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_REPORT_TEMPLATE";
            RequestParams p = new RequestParams(); p.put("co", co); p.put("branch", branch); addDefaultParams(p);
            // All templates go in one request. The server accepts or rejects them as one CODE.
            JSONObject o = buildDbPayload(); JSONArray arr = new JSONArray(); for (ReportTemplate r : reports) arr.put(JsonUtil.reportDefinitionToJson(r)); o.put("masters", arr);
            JSONObject resp = AppGlobals.settings.httpClient.e(url, p, o.toString());
            if (resp == null) { back.put(0, "X-NULL"); back.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer); back.put(2, ""); return back; }
            if (!resp.has("CODE")) return parseErrorResponse(resp);
            if (resp.getString("CODE").equalsIgnoreCase("0")) {
                back.put(0, JsonUtil.optStringIgnoreCase(resp, "CODE"));
                back.put(1, JsonUtil.optStringIgnoreCase(resp, "MESSAGE"));
                // The trigger is posted only when a report code was passed. With an empty code the
                // save still succeeds, but no trigger is sent.
                if (!code.isEmpty()) AppGlobals.settings.postServerTrigger(co, branch, "REPORT", "UPDATE", "Update REPORT", "", code, "", "", "", "");
                return back;
            }
            boolean noMessage = resp.getString("MESSAGE").isEmpty();
            back.put(0, JsonUtil.optStringIgnoreCase(resp, "CODE"));
            back.put(1, noMessage ? "[CLOUD] No message was received from the server." : JsonUtil.optStringIgnoreCase(resp, "MESSAGE"));
            back.put(2, "");
            return back;
        } catch (SSLException e) { ErrorHandler.putMessage(e, ErrorHandler.putCode(back, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", back, 1); back.put(2, ""); }
        catch (Throwable t) { ErrorHandler.putFailure(back, 0, "X-0013", t, 1); back.put(2, ""); }
        // The SSLException catch must come before the Throwable catch. Java rejects a subclass
        // caught after its superclass, and swapping them would also lose the X-SSL protocol hint.
        return back;
    }
}
