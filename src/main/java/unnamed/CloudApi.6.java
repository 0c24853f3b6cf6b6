package unnamed;
import android.util.SparseArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static wrappers around the LOCAL-TERMINAL-PUT endpoints. Each call reports through a
 * SparseArray: slot 0 holds a result code, slot 1 a message and slot 2 an empty string. The
 * exception is a reply with no CODE key, where the array from parseErrorResponse is returned and
 * fills only slots 0 and 1.
 */
public final class CloudApi {
    public final StringBuilder buffer = new StringBuilder();
    public String lastMessage;

    // The result codes are collected into a local array only; nothing is handed back to the caller.
    public static void parkThirdPartyGrv(String co, String branch, String fromDate, String toDate) {
        // Slot 2 is set to "" up front, so any exit path that does not touch it still carries an
        // empty third entry.
        SparseArray result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");

        try {
            // Both identifiers must be non-empty before any request is built. A null value throws
            // here instead, and the Throwable handler reports it as X-0013 rather than X-APP.
            if(DateFormats.accountId.isEmpty() || DateFormats.storeId.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1,  "The app ID is missing.");
                result.put(2, "");
                return;
            }

            String endPoint = DateFormats.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/PARK_GRV_3RD_PARTY";
            RequestParams params = new RequestParams();
            params.put("co", co);
            params.put("branch", branch);
            // The stock branch is sent with the same value as the branch.
            params.put("stockbranch", branch);
            params.put("system", "BRAND2MARKET");
            params.put("fromdate", fromDate);
            params.put("todate", toDate);

            // Dereferencing settings here makes a null settings object throw a
            // NullPointerException before any request work. The Throwable handler reports it as
            // X-0013.
            DateFormats.settings.getClass();
            addDefaultParams(params);

            DateFormats.settings.getClass();
            JSONObject dbConfiguration = buildDbPayload();

            // The body is the database configuration object serialised to text. The request
            // parameters travel separately.
            JSONObject response = DateFormats.settings.httpClient.execute(endPoint, params, dbConfiguration.toString());

            if(response != null) {
                if(response.has("CODE")) {
                    // This endpoint treats both "1" and "0" as success, compared
                    // case-insensitively. The other endpoints in this class accept only "0".
                    if(response.getString("CODE").equalsIgnoreCase("1") || response.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                        result.put(1, JsonUtil.optStringIgnoreCase(response, "MESSAGE"));
                        return;
                    }
                    else {
                        // MESSAGE is read with getString, which throws when the key is absent. A
                        // reply that carries CODE but no MESSAGE therefore ends as X-0013.
                        if(!response.getString("MESSAGE").isEmpty()) {
                            result.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                            result.put(1, JsonUtil.optStringIgnoreCase(response, "MESSAGE"));
                            result.put(2, "");
                            return;
                        }
                        else {
                            result.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                            return;
                        }
                    }
                }

                DateFormats.settings.getClass();
                // A reply without a CODE key is treated as a service error and formatted by
                // parseErrorResponse.
                parseErrorResponse(response);
                return;
            }

            result.put(0, "X-NULL");
            // The message includes the base URL and whatever settings.buffer holds at this moment.
            result.put(1, "No response was received from the server(" + DateFormats.settings.baseUrl + "V2/)!!" + DateFormats.settings.buffer);
            result.put(2, "");
        }
        catch (SSLException exception) {
            ErrorHandler.putMessage(exception, ErrorHandler.putCode(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");
        }
        catch (Throwable exception) {
            ErrorHandler.putCodeAndMessage(result, 0, "X-0013", exception, 1);
            result.put(2, "");
        }
    }

    /**
     * Sends the group access rows to SAVE_GROUP_ACCESS. After a "0" reply, one GRPACCESS UPDATE
     * trigger is posted per list entry, in list order. Any other reply posts none.
     */
    public static SparseArray saveGroupAccess(String co, String branch, String ignoreOld, String userCode, ArrayList groupAccessList) {
        SparseArray result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");

        try {
            if(DateFormats.accountId.isEmpty() || DateFormats.storeId.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1,  "The app ID is missing.");
                result.put(2, "");
                return result;
            }

            String endPoint = DateFormats.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_GROUP_ACCESS";
            RequestParams params = new RequestParams();
            params.put("co", co);
            params.put("branch", branch);
            params.put("ignore_old", ignoreOld);
            // accessmod is always sent empty, while ignore_old comes from the caller.
            params.put("accessmod", "");
            params.put("usercode", userCode);

            DateFormats.settings.getClass();
            addDefaultParams(params);

            DateFormats.settings.getClass();
            JSONObject dbConfiguration = buildDbPayload();

            JSONArray accessArray = new JSONArray();
            int size = groupAccessList.size();
            for(int i = 0; i < size; i++) {
                // Every element must be a GroupAccess. Any other type throws ClassCastException
                // before the request is sent, and it is reported as X-0013.
                accessArray.put(JsonUtil.accessRightToJson((GroupAccess) groupAccessList.get(i)));
            }
            // The access rows travel inside the same JSON body as the database configuration,
            // under "access".
            dbConfiguration.put("access", accessArray);

            JSONObject response = DateFormats.settings.httpClient.execute(endPoint, params, dbConfiguration.toString());

            if(response != null) {
                if(response.has("CODE")) {
                    if(response.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                        result.put(1, JsonUtil.optStringIgnoreCase(response, "MESSAGE"));
                        int count = groupAccessList.size();
                        for(int i = 0; i < count; i++) {
                            GroupAccess groupAccess = (GroupAccess) groupAccessList.get(i);
                            // Each trigger carries the group code, the module code and the access
                            // level as text, so a level of 3 is sent as "3".
                            DateFormats.settings.postServerTrigger(co, branch, "GRPACCESS", "UPDATE", "Update User Group Access", "",
                                    groupAccess.groupCode, groupAccess.moduleCode, String.valueOf(groupAccess.accessLevel), "", "");
                        }
                        return result;
                    }
                    else {
                        if(!response.getString("MESSAGE").isEmpty()) {
                            result.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                            result.put(1, JsonUtil.optStringIgnoreCase(response, "MESSAGE"));
                            result.put(2, "");
                            return result;
                        }
                        else {
                            result.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                            return result;
                        }
                    }
                }

                DateFormats.settings.getClass();
                // The parsed error array is returned as is, so this result has no slot 2.
                return parseErrorResponse(response);
            }

            result.put(0, "X-NULL");
            result.put(1, "No response was received from the server(" + DateFormats.settings.baseUrl + "V2/)!!" + DateFormats.settings.buffer);
            result.put(2, "");
            return result;
        }
        catch (SSLException exception) {
            ErrorHandler.putMessage(exception, ErrorHandler.putCode(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");
        }
        catch (Throwable exception) {
            ErrorHandler.putCodeAndMessage(result, 0, "X-0013", exception, 1);
            result.put(2, "");
        }
        return result;
    }

    /**
     * Sends every parameter in the list, including those whose value is null or empty. The value
     * filter applies only to the triggers posted after a "0" reply.
     */
    public static SparseArray saveUserParameters(String co, String branch, ArrayList parameterList) {
        SparseArray result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");

        try {
            if(DateFormats.accountId.isEmpty() || DateFormats.storeId.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1,  "The app ID is missing.");
                result.put(2, "");
                return result;
            }

            String endPoint = DateFormats.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_USER_PARAMETERS";
            RequestParams params = new RequestParams();
            params.put("co", co);
            params.put("branch", branch);
            // ignore_old and parammod are always sent empty here, unlike saveGroupAccess, which
            // passes ignoreOld from its caller.
            params.put("ignore_old", "");
            params.put("parammod", "");

            DateFormats.settings.getClass();
            addDefaultParams(params);

            DateFormats.settings.getClass();
            JSONObject dbConfiguration = buildDbPayload();

            JSONArray parameterArray = new JSONArray();
            int size = parameterList.size();
            for(int i = 0; i < size; i++) {
                // Every element must be a SysParam. Any other type throws ClassCastException
                // before the request is sent.
                parameterArray.put(JsonUtil.parameterToJson((SysParam) parameterList.get(i)));
            }
            // The parameter rows travel inside the database configuration body, under
            // "parameters".
            dbConfiguration.put("parameters", parameterArray);

            JSONObject response = DateFormats.settings.httpClient.execute(endPoint, params, dbConfiguration.toString());

            if(response != null) {
                if(response.has("CODE")) {
                    if(response.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                        result.put(1, JsonUtil.optStringIgnoreCase(response, "MESSAGE"));
                        int count = parameterList.size();
                        for(int i = 0; i < count; i++) {
                            SysParam parameter = (SysParam) parameterList.get(i);
                            String value = parameter.paramValue;
                            // Only parameters that carry a value are reported to the server trigger
                            if(value != null && !value.isEmpty()) {
                                // The trigger carries the user code, the parameter code, the
                                // parameter id as text and the value.
                                DateFormats.settings.postServerTrigger(co, branch, "USERPARAM", "UPDATE", "Update User Parameters", "",
                                        parameter.userCode, parameter.paramCode, String.valueOf(parameter.paramId), parameter.paramValue, "");
                            }
                        }
                        return result;
                    }
                    else {
                        if(!response.getString("MESSAGE").isEmpty()) {
                            result.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                            result.put(1, JsonUtil.optStringIgnoreCase(response, "MESSAGE"));
                            result.put(2, "");
                            return result;
                        }
                        else {
                            result.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                            return result;
                        }
                    }
                }

                DateFormats.settings.getClass();
                return parseErrorResponse(response);
            }

            result.put(0, "X-NULL");
            result.put(1, "No response was received from the server(" + DateFormats.settings.baseUrl + "V2/)!!" + DateFormats.settings.buffer);
            result.put(2, "");
            return result;
        }
        catch (SSLException exception) {
            ErrorHandler.putMessage(exception, ErrorHandler.putCode(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");
        }
        catch (Throwable exception) {
            ErrorHandler.putCodeAndMessage(result, 0, "X-0013", exception, 1);
            result.put(2, "");
        }
        return result;
    }

    /**
     * Gson counterpart of parseErrorResponse. It uses the same NET-ERR code and the same VERSION,
     * SQL_MESSAGE, MESSAGE order, and passes "<br/>" as the separator for each present field.
     */
    public static SparseArray parseGsonErrorResponse(JsonObject json) {
        SparseArray result = new SparseArray();
        StringBuilder sb = new StringBuilder();

        if(json.has("VERSION")) {
            sb.append("SERVICE VERSION: ");
            sb.append(JsonUtil.getStringOrEmpty(json, "VERSION"));
            sb.append("<br/>");
        }

        if(json.has("SQL_MESSAGE")) {
            ErrorLogger.appendJsonField(json, "SQL_MESSAGE", sb, "<br/>");
        }

        if(json.has("MESSAGE")) {
            ErrorLogger.appendJsonField(json, "MESSAGE", sb, "<br/>");
        }

        result.put(0, "NET-ERR");
        result.put(1, sb.toString());
        return result;
    }

    /**
     * Builds an HTML message from whichever of VERSION, SQL_MESSAGE and MESSAGE are present, in
     * that order, each followed by "<br/>". A reply with VERSION and MESSAGE gives "SERVICE
     * VERSION: <version><br/><message><br/>". An object with none of these keys gives an empty
     * message. The code is always NET-ERR. A null json throws here; the callers in this class only
     * pass non-null replies.
     */
    public static SparseArray parseErrorResponse(JSONObject json) {
        SparseArray result = new SparseArray();
        StringBuilder sb = new StringBuilder();

        if(json.has("VERSION")) {
            sb.append("SERVICE VERSION: ");
            sb.append(JsonUtil.optStringIgnoreCase(json, "VERSION"));
            sb.append("<br/>");
        }

        if(json.has("SQL_MESSAGE")) {
            sb.append(JsonUtil.optStringIgnoreCase(json, "SQL_MESSAGE"));
            sb.append("<br/>");
        }

        if(json.has("MESSAGE")) {
            sb.append(JsonUtil.optStringIgnoreCase(json, "MESSAGE"));
            sb.append("<br/>");
        }

        result.put(0, "NET-ERR");
        result.put(1, sb.toString());
        return result;
    }

    /**
     * Asks REMOVE_FLTVEHICLE to delete the vehicle identified by registerNo.
     */
    public static SparseArray removeFltVehicle(String co, String branch, String registerNo) {
        SparseArray result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");

        try {
            if(DateFormats.accountId.isEmpty() || DateFormats.storeId.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1,  "The app ID is missing.");
                result.put(2, "");
                return result;
            }

            String endPoint = DateFormats.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/REMOVE_FLTVEHICLE";
            RequestParams params = new RequestParams();
            params.put("co", co);
            params.put("branch", branch);
            params.put("registerno", registerNo);

            DateFormats.settings.getClass();
            addDefaultParams(params);

            DateFormats.settings.getClass();
            JSONObject dbConfiguration = buildDbPayload();

            JSONObject response = DateFormats.settings.httpClient.execute(endPoint, params, dbConfiguration.toString());

            if(response != null) {
                if(response.has("CODE")) {
                    if(response.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                        result.put(1, JsonUtil.optStringIgnoreCase(response, "MESSAGE"));
                        // The FLTVEHICLE REMOVE trigger is posted only after the server answers
                        // "0". It carries registerNo as its key.
                        DateFormats.settings.postServerTrigger(co, branch, "FLTVEHICLE", "REMOVE", "Update", "", registerNo, "", "", "", "");
                        return result;
                    }
                    else {
                        if(!response.getString("MESSAGE").isEmpty()) {
                            result.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                            result.put(1, JsonUtil.optStringIgnoreCase(response, "MESSAGE"));
                            result.put(2, "");
                            return result;
                        }
                        else {
                            result.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                            return result;
                        }
                    }
                }

                DateFormats.settings.getClass();
                return parseErrorResponse(response);
            }

            result.put(0, "X-NULL");
            result.put(1, "No response was received from the server(" + DateFormats.settings.baseUrl + "V2/)!!" + DateFormats.settings.buffer);
            result.put(2, "");
            return result;
        }
        catch (SSLException exception) {
            ErrorHandler.putMessage(exception, ErrorHandler.putCode(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");
        }
        catch (Throwable exception) {
            ErrorHandler.putCodeAndMessage(result, 0, "X-0013", exception, 1);
            result.put(2, "");
        }
        return result;
    }

    /**
     * Asks REMOVE_SVMJOB to delete a job. jobNo is sent as decimal text, so 1024 becomes "1024".
     */
    public static SparseArray removeSvmJob(long jobNo, String co, String branch) {
        SparseArray result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");

        try {
            if(DateFormats.accountId.isEmpty() || DateFormats.storeId.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1,  "The app ID is missing.");
                result.put(2, "");
                return result;
            }

            String endPoint = DateFormats.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/REMOVE_SVMJOB";
            RequestParams params = new RequestParams();
            params.put("co", co);
            params.put("branch", branch);
            params.put("jobno", String.valueOf(jobNo));

            DateFormats.settings.getClass();
            addDefaultParams(params);

            DateFormats.settings.getClass();
            JSONObject dbConfiguration = buildDbPayload();

            JSONObject response = DateFormats.settings.httpClient.execute(endPoint, params, dbConfiguration.toString());

            if(response != null) {
                if(response.has("CODE")) {
                    if(response.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                        result.put(1, JsonUtil.optStringIgnoreCase(response, "MESSAGE"));
                        // Posted only after a "0" reply. jobNo + "" gives the same decimal text
                        // that was sent in the request.
                        DateFormats.settings.postServerTrigger(co, branch, "SVMJOB", "REMOVE", "Update", "", jobNo + "", "", "", "", "");
                        return result;
                    }
                    else {
                        if(!response.getString("MESSAGE").isEmpty()) {
                            result.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                            result.put(1, JsonUtil.optStringIgnoreCase(response, "MESSAGE"));
                            result.put(2, "");
                            return result;
                        }
                        else {
                            result.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                            return result;
                        }
                    }
                }

                DateFormats.settings.getClass();
                return parseErrorResponse(response);
            }

            result.put(0, "X-NULL");
            result.put(1, "No response was received from the server(" + DateFormats.settings.baseUrl + "V2/)!!" + DateFormats.settings.buffer);
            result.put(2, "");
            return result;
        }
        catch (SSLException exception) {
            ErrorHandler.putMessage(exception, ErrorHandler.putCode(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");
        }
        catch (Throwable exception) {
            ErrorHandler.putCodeAndMessage(result, 0, "X-0013", exception, 1);
            result.put(2, "");
        }
        return result;
    }

    /**
     * Asks REMOVE_SVMJOBIMAGE to delete one file of a job. Both ids are sent as decimal text.
     */
    public static SparseArray removeSvmJobImage(String co, String branch, long jobNo, long fileId) {
        SparseArray result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");

        try {
            if(DateFormats.accountId.isEmpty() || DateFormats.storeId.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1,  "The app ID is missing.");
                result.put(2, "");
                return result;
            }

            String endPoint = DateFormats.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/REMOVE_SVMJOBIMAGE";
            RequestParams params = new RequestParams();
            params.put("co", co);
            params.put("branch", branch);
            params.put("jobno", String.valueOf(jobNo));
            params.put("fileid", String.valueOf(fileId));

            DateFormats.settings.getClass();
            addDefaultParams(params);

            DateFormats.settings.getClass();
            JSONObject dbConfiguration = buildDbPayload();

            JSONObject response = DateFormats.settings.httpClient.execute(endPoint, params, dbConfiguration.toString());

            if(response != null) {
                if(response.has("CODE")) {
                    if(response.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                        result.put(1, JsonUtil.optStringIgnoreCase(response, "MESSAGE"));
                        // Posted only after a "0" reply. The trigger is keyed by the job number
                        // and the file id, in that order.
                        DateFormats.settings.postServerTrigger(co, branch, "SVMIMAGE", "REMOVE", "Update", "", jobNo + "", fileId + "", "", "", "");
                        return result;
                    }
                    else {
                        if(!response.getString("MESSAGE").isEmpty()) {
                            result.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                            result.put(1, JsonUtil.optStringIgnoreCase(response, "MESSAGE"));
                            result.put(2, "");
                            return result;
                        }
                        else {
                            result.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                            return result;
                        }
                    }
                }

                DateFormats.settings.getClass();
                return parseErrorResponse(response);
            }

            result.put(0, "X-NULL");
            result.put(1, "No response was received from the server(" + DateFormats.settings.baseUrl + "V2/)!!" + DateFormats.settings.buffer);
            result.put(2, "");
            return result;
        }
        catch (SSLException exception) {
            ErrorHandler.putMessage(exception, ErrorHandler.putCode(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");
        }
        catch (Throwable exception) {
            ErrorHandler.putCodeAndMessage(result, 0, "X-0013", exception, 1);
            result.put(2, "");
        }
        return result;
    }

    /**
     * Asks REMOVE_SVMJOBLINE to delete one task line of a job. Both ids are sent as decimal text.
     */
    public static SparseArray removeSvmJobLine(String co, String branch, long jobNo, long taskId) {
        SparseArray result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");

        try {
            if(DateFormats.accountId.isEmpty() || DateFormats.storeId.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1,  "The app ID is missing.");
                result.put(2, "");
                return result;
            }

            String endPoint = DateFormats.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/REMOVE_SVMJOBLINE";
            RequestParams params = new RequestParams();
            params.put("co", co);
            params.put("branch", branch);
            params.put("jobno", String.valueOf(jobNo));
            params.put("taskid", String.valueOf(taskId));

            DateFormats.settings.getClass();
            addDefaultParams(params);

            DateFormats.settings.getClass();
            JSONObject dbConfiguration = buildDbPayload();

            JSONObject response = DateFormats.settings.httpClient.execute(endPoint, params, dbConfiguration.toString());

            if(response != null) {
                if(response.has("CODE")) {
                    if(response.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                        result.put(1, JsonUtil.optStringIgnoreCase(response, "MESSAGE"));
                        // Posted only after a "0" reply. The trigger is keyed by the job number
                        // and the task id, in that order.
                        DateFormats.settings.postServerTrigger(co, branch, "SVMJOBLINE", "REMOVE", "Update", "", jobNo + "", taskId + "", "", "", "");
                        return result;
                    }
                    else {
                        if(!response.getString("MESSAGE").isEmpty()) {
                            result.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                            result.put(1, JsonUtil.optStringIgnoreCase(response, "MESSAGE"));
                            result.put(2, "");
                            return result;
                        }
                        else {
                            result.put(0, JsonUtil.optStringIgnoreCase(response, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                            return result;
                        }
                    }
                }

                DateFormats.settings.getClass();
                return parseErrorResponse(response);
            }

            result.put(0, "X-NULL");
            result.put(1, "No response was received from the server(" + DateFormats.settings.baseUrl + "V2/)!!" + DateFormats.settings.buffer);
            result.put(2, "");
            return result;
        }
        catch (SSLException exception) {
            ErrorHandler.putMessage(exception, ErrorHandler.putCode(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");
        }
        catch (Throwable exception) {
            ErrorHandler.putCodeAndMessage(result, 0, "X-0013", exception, 1);
            result.put(2, "");
        }
        return result;
    }
}
