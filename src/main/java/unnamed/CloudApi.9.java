package unnamed;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;

import javax.net.ssl.SSLException;
import org.json.JSONObject;

// Cloud API client for the field-service module.
//
// Every call first checks that both the account id and the store id are set,
// then posts the form parameters plus a JSON payload to the server. Errors are
// appended as HTML to htmlLog; list calls return an empty list on failure.

public final class CloudApi {

    public final StringBuilder buffer = new StringBuilder();
    public final StringBuilder htmlLog = new StringBuilder(); // HTML-formatted error messages
    public String lastMessage;
    public final ApiClient httpClient;
    public final String baseUrl;


    /**
     * Runs a raw query on the server and returns the parsed reply. It returns null when the
     * account or store id is empty or when anything throws; otherwise it returns whatever the
     * client returns, which can itself be null. Callers must treat null as failure and read
     * htmlLog for the reason.
     */
    public final JsonObject getQueryResult(String query, String cashier) {

        this.clearLog();
        ParamMap form;
        JSONObject json;

        try {

            // The check sits inside the try, so a null id throws NullPointerException here and is
            // reported as X-0013 rather than X-APP.
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                this.htmlLog.append("CODE: <b>X-APP</b><br>")
                        .append("MESSAGE: <b>The app ID is missing.</b>");
                return null;
            }

            String api_url = baseUrl + "V2/LOCAL-GET/QUERY";

            form = new GroupingMultimap();
            // The cashier travels as a form field, while the query text travels in the JSON body.
            form.put("usercode", cashier);
            this.addDefaultParams(form);

            json = this.buildDbPayload();
            // JSONObject.put replaces any "query" key that buildDbPayload already set, so the
            // caller's text always wins.
            json.put("query", query);

            return this.httpClient.postFormForJsonObject(api_url, form, json.toString());

        } catch (Exception e) {
            android.util.Log.e("API", e.getMessage());
            this.htmlLog.append("CODE: <b>X-0013</b><br>")
                    .append("MESSAGE: <b>" + e.getMessage() + "</b>");
            return null;
        }
    }

    // ---------- APIs ----------

    /* Load Activities */
    public final ArrayList getActivities(String co, String branch, long tranno, long contact, int pgno, int pgmax, boolean pagination, boolean reset) {
        // The list is never null. On a missing id, a bad code or an exception it comes back empty,
        // or holding only the entries parsed before the failure.
        ArrayList list = new ArrayList<>();
        this.clearLog();
        try {

            // Inside the try, a null id throws NullPointerException and ends as X-0013, not X-APP.
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>")
                        .append("MESSAGE: <b>The app ID is missing.</b>");
                return list;
            }

            // This method reads and writes through AppGlobals.settings, not through this instance.
            // The URL, client, buffer and htmlLog used are the shared instance's, while clearLog
            // above acts on this one.
            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-SVM/SVMACTIVITIES";
            ParamMap params = new GroupingMultimap();
            params.put("co", co);
            params.put("branch", branch);
            params.put("taskid", String.valueOf(contact));
            params.put("jobno", String.valueOf(tranno));
            params.put("keyword", "");
            params.put("page", String.valueOf(pgno));
            params.put("pagemax", String.valueOf(pgmax));
            params.put("pagination", (pagination ? "Y" : "N"));

            // mem-reset is sent only when reset is true. Otherwise the key is left out entirely
            // rather than sent as "N".
            if (reset) {
                params.put("mem-reset", "Y");
            }

            AppGlobals.settings.addDefaultParams(params);

            JSONObject json = AppGlobals.settings.buildDbPayload();

            JsonObject jo = AppGlobals.settings.httpClient.postFormForJsonObject(url, params, json.toString());
            // Only a CODE of "0" counts as success. Any other value, including a missing CODE, is
            // reported as X-NULL "no response", with the buffer contents appended.
            if (JsonRecords.getStringOrEmpty(jo, "CODE").equalsIgnoreCase("0")) {
                // A missing, null or non-array RESULT still counts as success. The list stays
                // empty and paging info is still logged.
                if (jo.get("RESULT") instanceof JsonArray) {
                    JsonArray ja = jo.getAsJsonArray("RESULT");
                    for (int i = 0; i < ja.size(); i++) {
                        // Gson's getAsJsonObject throws for a non-object element. That ends the
                        // loop in the catch below, and the method returns the entries added so
                        // far.
                        JsonObject item = ja.get(i).getAsJsonObject();
                        if (item != null) {
                            list.add(RecordParsers.parseJobTimeEntry(item));
                        }
                    }

                }

                // Paging info is logged only on a "0" code, after the list is filled.
                AppGlobals.settings.logPagingInfo(jo);

            } else {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>")
                        .append("MESSAGE: <b>No response was received from the server(" + AppGlobals.settings.baseUrl + ")!!</b>" + AppGlobals.settings.buffer);
            }
        } catch (Exception e) {
            Log.e("API", e.getMessage());
            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            MiscUtils.appendExceptionMessage(AppGlobals.settings.htmlLog, "MESSAGE: <b>", e, "</b>");
        }
        return list;
    }

    /* Load Header List */
    public final ArrayList getHeaders(String co, String branch, long contact, String lob,
                                      boolean chktech, String[] stat, String account, String keyword, int pgno, int pgmax, boolean pagination, boolean reset) {
        // Same flow as getActivities, but filtered by status, account and keyword. Errors also go
        // to the shared AppGlobals.settings log.
        ArrayList list = new ArrayList<>();
        this.clearLog();
        try {

            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>")
                        .append("MESSAGE: <b>The app ID is missing.</b>");
                return list;
            }

            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-SVM/SVMHEADER";
            ParamMap params = new GroupingMultimap();
            params.put("co", co);
            params.put("branch", branch);
            params.put("techcode", lob);
            // Each status adds another "status[]" entry under the same key, so the map must keep
            // repeated keys. An empty array sends no status at all. A null array throws
            // NullPointerException and ends as X-0013 with an empty list.
            for (String status : stat) {
                params.put("status[]", status);
            }
            params.put("account", account);
            params.put("jobno", String.valueOf(contact));
            params.put("keyword", keyword);
            params.put("page", String.valueOf(pgno));
            params.put("pagemax", String.valueOf(pgmax));
            params.put("pagination", (pagination ? "Y" : "N"));
            // The boolean is sent as "Y" or "N", like pagination.
            params.put("check_tech", (chktech ? "Y" : "N"));
            if (reset) {
                params.put("mem-reset", "Y");
            }

            AppGlobals.settings.addDefaultParams(params);

            JSONObject json = AppGlobals.settings.buildDbPayload();

            JsonObject jo = AppGlobals.settings.httpClient.postFormForJsonObject(url, params, json.toString());
            if (JsonRecords.getStringOrEmpty(jo, "CODE").equalsIgnoreCase("0")) {
                if (jo.get("RESULT") instanceof JsonArray) {
                    JsonArray ja = jo.getAsJsonArray("RESULT");
                    for (int i = 0; i < ja.size(); i++) {
                        JsonObject item = ja.get(i).getAsJsonObject();
                        if (item != null) {
                            list.add(RecordParsers.parseJobEntry(item));
                        }
                    }
                }

                AppGlobals.settings.logPagingInfo(jo);

            } else {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>")
                        .append("MESSAGE: <b>No response was received from the server(" + AppGlobals.settings.baseUrl + ")!!</b>" + AppGlobals.settings.buffer);
            }
        } catch (Exception e) {
            Log.e("API", e.getMessage());
            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            MiscUtils.appendExceptionMessage(AppGlobals.settings.htmlLog, "MESSAGE: <b>", e, "</b>");
        }
        return list;
    }

    /* Get Job Images */
    public final ArrayList getJobImages(String co, String branch, long tranno, long contact, long fileid,
                                        int pgno, int pgmax, boolean pagination, boolean reset) {
        // Loads image records for one job and task. An empty list means either no images or a
        // failure; htmlLog tells which.
        ArrayList list = new ArrayList<>();
        this.clearLog();
        try {

            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>")
                        .append("MESSAGE: <b>The app ID is missing.</b>");
                return list;
            }

            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-SVM/SVMJOBIMAGES";
            ParamMap params = new GroupingMultimap();
            params.put("co", co);
            params.put("branch", branch);
            params.put("fileid", String.valueOf(fileid));
            params.put("jobno", String.valueOf(tranno));
            params.put("taskid", String.valueOf(contact));
            params.put("keyword", "");
            params.put("page", String.valueOf(pgno));
            params.put("pagemax", String.valueOf(pgmax));
            params.put("pagination", (pagination ? "Y" : "N"));

            if (reset) {
                params.put("mem-reset", "Y");
            }

            AppGlobals.settings.addDefaultParams(params);

            JSONObject json = AppGlobals.settings.buildDbPayload();

            JsonObject jo = AppGlobals.settings.httpClient.postFormForJsonObject(url, params, json.toString());
            if (JsonRecords.getStringOrEmpty(jo, "CODE").equalsIgnoreCase("0")) {
                if (jo.get("RESULT") instanceof JsonArray) {
                    JsonArray ja = jo.getAsJsonArray("RESULT");
                    for (int i = 0; i < ja.size(); i++) {
                        JsonObject item = ja.get(i).getAsJsonObject();
                        if (item != null) {
                            list.add(RecordParsers.parseImageRecord(item));
                        }
                    }

                }

                AppGlobals.settings.logPagingInfo(jo);

            } else {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>")
                        .append("MESSAGE: <b>No response was received from the server(" + AppGlobals.settings.baseUrl + ")!!</b>" + AppGlobals.settings.buffer);
            }
        } catch (Exception e) {
            Log.e("API", e.getMessage());
            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            MiscUtils.appendExceptionMessage(AppGlobals.settings.htmlLog, "MESSAGE: <b>", e, "</b>");
        }

        return list;
    }

    /**
     * Loads the technicians on one job. Failure handling is the same as the other list calls.
     */
    public final ArrayList getJobTeams(String co, String branch, long tranno, String owner, int pgno, int pgmax, boolean pagination, boolean reset) {
        ArrayList list = new ArrayList<>();
        this.clearLog();
        try {

            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>")
                        .append("MESSAGE: <b>The app ID is missing.</b>");
                return list;
            }

            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-SVM/SVMJOBTEAM";
            ParamMap params = new GroupingMultimap();
            params.put("co", co);
            params.put("branch", branch);
            params.put("techcode", owner);
            params.put("jobno", String.valueOf(tranno));
            params.put("keyword", "");
            params.put("page", String.valueOf(pgno));
            params.put("pagemax", String.valueOf(pgmax));
            params.put("pagination", (pagination ? "Y" : "N"));

            if (reset) {
                params.put("mem-reset", "Y");
            }

            AppGlobals.settings.addDefaultParams(params);

            JSONObject json = AppGlobals.settings.buildDbPayload();

            JsonObject jo = AppGlobals.settings.httpClient.postFormForJsonObject(url, params, json.toString());
            if (JsonRecords.getStringOrEmpty(jo, "CODE").equalsIgnoreCase("0")) {
                if (jo.get("RESULT") instanceof JsonArray) {
                    JsonArray ja = jo.getAsJsonArray("RESULT");
                    for (int i = 0; i < ja.size(); i++) {
                        JsonObject item = ja.get(i).getAsJsonObject();
                        if (item != null) {
                            // Any createdAt of zero or below counts as absent, so with a positive
                            // tranno every returned record carries a positive value.
                            CustomerRecord rec = RecordParsers.parseJobTechnician(item);
                            // fall back to the requested job number when the server sent none
                            if (rec.createdAt<=0L)
                                rec.createdAt = tranno;
                            list.add(rec);
                        }
                    }

                }

                AppGlobals.settings.logPagingInfo(jo);

            } else {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>")
                        .append("MESSAGE: <b>No response was received from the server(" + AppGlobals.settings.baseUrl + ")!!</b>" + AppGlobals.settings.buffer);
            }
        } catch (Exception e) {
            Log.e("API", e.getMessage());
            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            MiscUtils.appendExceptionMessage(AppGlobals.settings.htmlLog, "MESSAGE: <b>", e, "</b>");
        }
        return list;
    }

    /* Load LOB Entries */
    public final ArrayList getLobs(String co, int page, int pagemax, String code) {
        // The code argument is sent as "branch", and the server's own "code" filter is always
        // empty.
        ArrayList list = new ArrayList<>();
        this.clearLog();
        try {

            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>")
                        .append("MESSAGE: <b>The app ID is missing.</b>");
                return list;
            }

            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-SVM/SVMLOB";
            ParamMap params = new GroupingMultimap();
            params.put("co", co);
            params.put("branch", code);
            params.put("code", "");
            params.put("keyword", "");
            params.put("page", String.valueOf(page));
            params.put("pagemax", String.valueOf(pagemax));
            // Pagination is fixed at "N" even though page and pagemax are still sent.
            params.put("pagination", "N");

            AppGlobals.settings.addDefaultParams(params);

            JSONObject json = AppGlobals.settings.buildDbPayload();

            JsonObject jo = AppGlobals.settings.httpClient.postFormForJsonObject(url, params, json.toString());
            if (JsonRecords.getStringOrEmpty(jo, "CODE").equalsIgnoreCase("0")) {
                if (jo.get("RESULT") instanceof JsonArray) {
                    JsonArray ja = jo.getAsJsonArray("RESULT");
                    for (int i = 0; i < ja.size(); i++) {
                        JsonObject item = ja.get(i).getAsJsonObject();
                        if (item != null) {
                            list.add(RecordParsers.parseBusinessLine(item));
                        }
                    }
                }

                AppGlobals.settings.logPagingInfo(jo);

            } else {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>")
                        .append("MESSAGE: <b>No response was received from the server(" + AppGlobals.settings.baseUrl + ")!!</b>" + AppGlobals.settings.buffer);
            }
        } catch (Exception e) {
            Log.e("API", e.getMessage());
            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            MiscUtils.appendExceptionMessage(AppGlobals.settings.htmlLog, "MESSAGE: <b>", e, "</b>");
        }
        return list;
    }

    /**
     * Page size is fixed at 10 with pagination on, so callers step through results by page number
     * only.
     */
    public final ArrayList getProjects(String co, int page, String code, String keyword) {
        ArrayList list = new ArrayList<>();
        this.clearLog();
        try {

            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>")
                        .append("MESSAGE: <b>The app ID is missing.</b>");
                return list;
            }

            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-SVM/SVMPROJECTS";
            ParamMap params = new GroupingMultimap();
            params.put("co", co);
            params.put("branch", code);
            params.put("code", "");
            params.put("keyword", keyword);
            params.put("page", String.valueOf(page));
            params.put("pagemax", String.valueOf(10));
            params.put("pagination", "Y");

            AppGlobals.settings.addDefaultParams(params);

            JSONObject json = AppGlobals.settings.buildDbPayload();

            JsonObject jo = AppGlobals.settings.httpClient.postFormForJsonObject(url, params, json.toString());
            if (JsonRecords.getStringOrEmpty(jo, "CODE").equalsIgnoreCase("0")) {
                if (jo.get("RESULT") instanceof JsonArray) {
                    JsonArray ja = jo.getAsJsonArray("RESULT");
                    for (int i = 0; i < ja.size(); i++) {
                        JsonObject item = ja.get(i).getAsJsonObject();
                        if (item != null) {
                            list.add(RecordParsers.parseProject(item));
                        }
                    }
                }

                AppGlobals.settings.logPagingInfo(jo);

            } else {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>")
                        .append("MESSAGE: <b>No response was received from the server(" + AppGlobals.settings.baseUrl + ")!!</b>" + AppGlobals.settings.buffer);
            }
        } catch (Exception e) {
            Log.e("API", e.getMessage());
            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            MiscUtils.appendExceptionMessage(AppGlobals.settings.htmlLog, "MESSAGE: <b>", e, "</b>");
        }
        return list;
    }

    /* Load SLA Rates */
    public final ArrayList getSlaRates(String co, String branch) {
        // Takes everything in one request: page 1, up to 1000 rows, no pagination. Rows past that
        // limit are not fetched.
        ArrayList list = new ArrayList<>();
        this.clearLog();
        try {

            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>")
                        .append("MESSAGE: <b>The app ID is missing.</b>");
                return list;
            }

            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-SVM/SVMSLARATES";
            ParamMap params = new GroupingMultimap();
            params.put("co", co);
            params.put("branch", branch);
            params.put("account", "");
            params.put("keyword", "");
            params.put("page", String.valueOf(1));
            params.put("pagemax", String.valueOf(1000));
            params.put("pagination", "N");

            AppGlobals.settings.addDefaultParams(params);

            JSONObject json = AppGlobals.settings.buildDbPayload();

            JsonObject jo = AppGlobals.settings.httpClient.postFormForJsonObject(url, params, json.toString());
            if (JsonRecords.getStringOrEmpty(jo, "CODE").equalsIgnoreCase("0")) {
                if (jo.get("RESULT") instanceof JsonArray) {
                    JsonArray ja = jo.getAsJsonArray("RESULT");
                    for (int i = 0; i < ja.size(); i++) {
                        JsonObject item = ja.get(i).getAsJsonObject();
                        if (item != null) {
                            list.add(RecordParsers.parseServiceHours(item));
                        }
                    }
                }

                AppGlobals.settings.logPagingInfo(jo);

            } else {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>")
                        .append("MESSAGE: <b>No response was received from the server(" + AppGlobals.settings.baseUrl + ")!!</b>" + AppGlobals.settings.buffer);
            }
        } catch (Exception e) {
            Log.e("API", e.getMessage());
            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            MiscUtils.appendExceptionMessage(AppGlobals.settings.htmlLog, "MESSAGE: <b>", e, "</b>");
        }
        return list;
    }

    /**
     * Returns null when an id is empty, the code is not "0", RESULT is empty or anything throws.
     * Callers must check for null and read the shared htmlLog.
     */
    public final RecordDraft getSlaBalance(String co, String branch, String account, String lobcode) {
        this.clearLog();
        RecordDraft rec = null;
        try {

            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>")
                        .append("MESSAGE: <b>The app ID is missing.</b>");
                return null;
            }

            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-SVM/SVMSLABAL";
            ParamMap params = new GroupingMultimap();
            params.put("co", co);
            params.put("branch", branch);
            params.put("account", account);
            params.put("billcode", lobcode);
            params.put("pagination", "N");

            AppGlobals.settings.addDefaultParams(params);

            JSONObject json = AppGlobals.settings.buildDbPayload();

            JsonObject jo = AppGlobals.settings.httpClient.postFormForJsonObject(url, params, json.toString());
            if (JsonRecords.getStringOrEmpty(jo, "CODE").equalsIgnoreCase("0")) {
                if (jo.get("RESULT") instanceof JsonArray) {
                    JsonArray ja = jo.getAsJsonArray("RESULT");
                    for (int i = 0; i < ja.size(); i++) {
                        JsonObject item = ja.get(i).getAsJsonObject();
                        if (item != null) {
                            // Each object overwrites rec, so when RESULT holds several entries
                            // only the last one is returned.
                            rec = RecordParsers.parseServiceHoursTotals(item);
                        }
                    }
                }

                AppGlobals.settings.logPagingInfo(jo);

            } else {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>")
                        .append("MESSAGE: <b>No response was received from the server(" + AppGlobals.settings.baseUrl + ")!!</b>" + AppGlobals.settings.buffer);
            }
        } catch (Exception e) {
            Log.e("API", e.getMessage());
            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            MiscUtils.appendExceptionMessage(AppGlobals.settings.htmlLog, "MESSAGE: <b>", e, "</b>");
        }
        return rec;
    }

    // ---------- APIs [UPDATE] ----------

    public final SparseArray saveDiary(String co, String branch, DiaryEntry diary) {
        // Returns a SparseArray of slot 0 = code, slot 1 = message, slot 2 = extra text. Unlike
        // the list calls, it neither clears nor writes htmlLog; every outcome is reported through
        // these slots.
        String api_url = this.baseUrl;
        // The preset "X-000" / "Failed To Connect" result is what the caller sees if no later
        // branch overwrites it.
        SparseArray scArray = ResultArrays.createResult("X-000", 0, 1, "Failed To Connect");
        scArray.put(2, "");
        try {

            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                scArray.put(0, "X-APP");
                scArray.put(1, "The app ID is missing.");
                scArray.put(2, "");
                return scArray;
            }

            // This URL is built from this instance's baseUrl, not from AppGlobals.settings.
            String saveUrl = api_url + "V2/LOCAL-TERMINAL-PUT/SAVE_SYSDIARY";

            GroupingMultimap form = new GroupingMultimap();
            form.put("co", co);
            form.put("branch", branch);
            this.addDefaultParams(form);

            JSONObject json = this.buildDbPayload();
            json.put("master", JsonRecords.calendarTaskToJson(diary));

            JSONObject jo = this.httpClient.postJson(saveUrl, form, json.toString());

            if (jo != null) {

                // A reply without CODE is handed to parseErrorResponse, whose array replaces the
                // preset one entirely.
                if (jo.has("CODE")) {

                    if (jo.getString("CODE").equalsIgnoreCase("0")) {

                        // On success slot 2 keeps the empty string set at the start.
                        scArray.put(0, JsonRecords.optStringIgnoreCase(jo, "CODE"));
                        scArray.put(1, JsonRecords.optStringIgnoreCase(jo, "MESSAGE"));

                        // The trigger runs only after a "0" code. Anything it throws reaches the
                        // Throwable handler, which rewrites slots 0 and 1 even though the save
                        // itself succeeded.
                        this.postServerTrigger(co, branch, "SYSDIARY", "UPDATE", "Update Diary",
                                "", diary.reference, diary.subject, diary.startTime, diary.endTime, diary.owner);

                    } else if (!jo.getString("MESSAGE").isEmpty()) {

                        // Reached only when MESSAGE is present and non-empty. A missing MESSAGE
                        // makes getString throw JSONException, which ends in the X-0013 handler.
                        scArray.put(0, JsonRecords.optStringIgnoreCase(jo, "CODE"));
                        scArray.put(1, JsonRecords.optStringIgnoreCase(jo, "MESSAGE"));
                        scArray.put(2, "");

                    } else {

                        scArray.put(0, JsonRecords.optStringIgnoreCase(jo, "CODE"));
                        scArray.put(1, "[CLOUD] No message was received from the server.");
                        scArray.put(2, "");

                    }
                } else {

                    // The result array is reassigned here, so slot 2 is whatever
                    // parseErrorResponse put there.
                    scArray = parseErrorResponse(jo);

                }
            } else {

                // A null reply from postJson is reported as X-NULL, with the buffer contents
                // appended to the message.
                scArray.put(0, "X-NULL");
                scArray.put(1, "No response was received from the server(" + api_url + "V2/)!!" + this.buffer);
                scArray.put(2, "");

            }

        } catch (SSLException e) {

            // SSLException is caught before Throwable so TLS failures get the X-SSL code and the
            // hint to switch between http and https.
            StringUtils2.reportSslError(e, StringUtils2.formatCode(scArray, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", scArray, 1);
            scArray.put(2, "");

        } catch (Throwable e) {

            // Every other failure, including errors as well as exceptions, is mapped to X-0013 in
            // slots 0 and 1.
            StringUtils2.reportThrowable(scArray, 0, "X-0013", e, 1);
            scArray.put(2, "");

        }
        return scArray;
    }

    // ---------- APIs [SELECT] ----------

    /* Load Tech Bill Codes */
    public final ArrayList getTechBillCodes(String co, String branch, String tech, String travelBill, String keyword, int pgno) {
        // Loads bill codes for one technician. travelBill is forwarded as given, in the
        // "travelbillable" field.
        ArrayList list = new ArrayList<>();
        this.clearLog();
        try {

            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>")
                        .append("MESSAGE: <b>The app ID is missing.</b>");
                return list;
            }

            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-SVM/SVMTECHBILLCODES";
            ParamMap params = new GroupingMultimap();
            params.put("co", co);
            params.put("branch", branch);
            params.put("techcode", tech);
            params.put("keyword", keyword);
            params.put("travelbillable", travelBill);
            params.put("page", String.valueOf(pgno));
            // Page size is fixed at 10 with pagination on, so only pgno moves through the results.
            params.put("pagemax", String.valueOf(10));
            params.put("pagination", "Y");

            AppGlobals.settings.addDefaultParams(params);

            JSONObject json = AppGlobals.settings.buildDbPayload();

            JsonObject jo = AppGlobals.settings.httpClient.postFormForJsonObject(url, params, json.toString());
            if (JsonRecords.getStringOrEmpty(jo, "CODE").equalsIgnoreCase("0")) {
                if (jo.get("RESULT") instanceof JsonArray) {
                    JsonArray ja = jo.getAsJsonArray("RESULT");
                    for (int i = 0; i < ja.size(); i++) {
                        JsonObject item = ja.get(i).getAsJsonObject();
                        if (item != null) {
                            list.add(RecordParsers.parseTravelBill(item));
                        }
                    }

                }

                AppGlobals.settings.logPagingInfo(jo);

            } else {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>")
                        .append("MESSAGE: <b>No response was received from the server(" + AppGlobals.settings.baseUrl + ")!!</b>" + AppGlobals.settings.buffer);
            }
        } catch (Exception e) {
            Log.e("API", e.getMessage());
            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            MiscUtils.appendExceptionMessage(AppGlobals.settings.htmlLog, "MESSAGE: <b>", e, "</b>");
        }
        return list;
    }

}
