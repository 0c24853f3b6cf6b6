package unnamed;
import android.util.Log;
import android.util.SparseArray;
import java.util.ArrayList;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static helpers that POST one JSON body to a V2 endpoint. They report the outcome in a
 * SparseArray: slot 0 holds the code, slot 1 the message, and slot 2 is reset to empty. Every
 * failure, including unchecked ones, is caught and written into those slots instead of being
 * thrown.
 */
public final class CloudApi {

    /**
     * Its current contents are appended to every X-NULL message the save methods build, so
     * whatever it holds when the post returns null reaches the user.
     */
    public final StringBuilder buffer = new StringBuilder();
    public String lastMessage;

    /**
     * Save ticket: job master with its lines, teams and geo points.
     */
    public static SparseArray saveTicket(boolean sendNotification, String pushMessage,
                                         String techcode, JobHeader header,
                                         ArrayList<JobDetail> details,
                                         ArrayList<JobTeam> technicians,
                                         ArrayList<JobGeo> locations) {
        // This default is overwritten on every shown path. Slot 2 is set here because the create
        // call only fills slots 0 and 1.
        SparseArray result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");

        try {
            // This check runs before any URL or payload is built, so a missing app ID or module
            // never reaches the network and reports X-APP instead.
            if (AppGlobals.appId.isEmpty() || AppGlobals.module.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }

            String url = AppGlobals.cloudApi.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_SVMTICKET";
            RequestParams params = new RequestParams();
            // These keys are put before addDefaultParams, which only fills keys that are absent,
            // so the header's company and branch win over the logged-in client's.
            params.put("co", header.companyCode);
            params.put("branch", header.branchCode);
            params.put("techcode", techcode);
            params.put("push_body_text", pushMessage);
            params.put("push_notification", sendNotification ? "Y" : "N");
            // Its only effect is a NullPointerException when cloudApi is null. The Throwable catch
            // turns that into X-0013.
            AppGlobals.cloudApi.getClass();
            addDefaultParams(params);
            AppGlobals.cloudApi.getClass();
            JSONObject dbPayload = buildDbPayload();
            dbPayload.put("master", JsonUtil.jobToJson(header));

            JSONArray linesArr = new JSONArray();
            // A null list throws here and ends as X-0013. An empty list is sent as an empty
            // "lines" array.
            for (JobDetail d : details) {
                linesArr.put(JsonUtil.jobTaskToJson(d));
            }
            dbPayload.put("lines", linesArr);

            JSONArray techArr = new JSONArray();
            for (JobTeam t : technicians) {
                techArr.put(JsonUtil.jobTechToJson(t));
            }
            dbPayload.put("teams", techArr);

            JSONArray geoArr = new JSONArray();
            for (JobGeo g : locations) {
                geoArr.put(JsonUtil.jobTechLocationToJson(g));
            }
            dbPayload.put("geo", geoArr);
            // A null return is treated as "no response" (X-NULL). A non-null object is read by its
            // CODE field below.
            JSONObject opResponse = AppGlobals.cloudApi.httpClient.post(url, params, dbPayload.toString());

            if (opResponse != null) {
                if (opResponse.has("CODE")) {
                    // Success is CODE equal to "0", ignoring case. Android's getString also
                    // coerces a numeric 0 to "0", so a number matches too.
                    if (opResponse.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, JsonUtil.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, JsonUtil.optStringIgnoreCase(opResponse, "MESSAGE"));
                        // The server trigger fires only after a successful save. Its return value
                        // is not used. If it throws, the catch replaces the success code already
                        // stored with X-0013.
                        AppGlobals.cloudApi.postServerTrigger(header.companyCode, header.branchCode,
                                "SVMJOB", "UPDATE", "Update",
                                "", header.jobNo + "", "", "", "", "");
                    } else if (!opResponse.getString("MESSAGE").isEmpty()) {
                        result.put(0, JsonUtil.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, JsonUtil.optStringIgnoreCase(opResponse, "MESSAGE"));
                        result.put(2, "");
                    } else {
                        result.put(0, JsonUtil.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, "[CLOUD] No message was received from the server.");
                        result.put(2, "");
                    }
                } else {
                    AppGlobals.cloudApi.getClass();
                    // With no CODE key, the whole result is replaced by parseErrorResponse's
                    // array. Slot 2 is not reset here.
                    result = parseErrorResponse(opResponse);
                }
            } else {
                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + AppGlobals.cloudApi.baseUrl + "V2/)!!" + AppGlobals.cloudApi.buffer);
                result.put(2, "");
            }
        } catch (Throwable e) {
            // This catches Throwable, so Errors as well as exceptions are reported as X-0013
            // rather than propagated to the caller.
            ErrorHandler.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");
        }

        return result;
    }

    /**
     * Save SvmGeo list.
     */
    public static SparseArray saveGeoList(ArrayList<JobGeo> locations) {
        SparseArray result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");

        try {
            // This never runs. Its only role is to let the try block count as throwing
            // SSLException, which makes the SSLException catch below legal Java.
            if (false) {
                throw (SSLException) null;
            }
            if (AppGlobals.appId.isEmpty() || AppGlobals.module.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }

            String url = AppGlobals.cloudApi.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_SVMGEO";
            RequestParams params = new RequestParams();
            AppGlobals.cloudApi.getClass();
            addDefaultParams(params);
            AppGlobals.cloudApi.getClass();
            JSONObject dbPayload = buildDbPayload();
            JSONArray geoArr = new JSONArray();
            for (JobGeo g : locations) {
                geoArr.put(JsonUtil.jobTechLocationToJson(g));
            }
            dbPayload.put("geo", geoArr);
            JSONObject opResponse = AppGlobals.cloudApi.httpClient.post(url, params, dbPayload.toString());

            if (opResponse != null) {
                if (opResponse.has("CODE")) {
                    if (opResponse.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, JsonUtil.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, JsonUtil.optStringIgnoreCase(opResponse, "MESSAGE"));
                    } else if (!opResponse.getString("MESSAGE").isEmpty()) {
                        result.put(0, JsonUtil.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, JsonUtil.optStringIgnoreCase(opResponse, "MESSAGE"));
                        result.put(2, "");
                    } else {
                        result.put(0, JsonUtil.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, "[CLOUD] No message was received from the server.");
                        result.put(2, "");
                    }
                } else {
                    AppGlobals.cloudApi.getClass();
                    result = parseErrorResponse(opResponse);
                }
            } else {
                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + AppGlobals.cloudApi.baseUrl + "V2/)!!" + AppGlobals.cloudApi.buffer);
                result.put(2, "");
            }
        } catch (SSLException e) {
            ErrorHandler.putMessage(e, ErrorHandler.startMessage(result, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");
        } catch (Throwable e) {
            ErrorHandler.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");
        }

        return result;
    }

    /**
     * Save SvmJob.
     */
    public static SparseArray saveJob(boolean sendNotification, String pushMessage,
                                      String techcode, JobHeader header) {
        SparseArray result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");

        try {
            if (AppGlobals.appId.isEmpty() || AppGlobals.module.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }

            String url = AppGlobals.cloudApi.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_SVMJOB";
            RequestParams params = new RequestParams();
            params.put("co", header.companyCode);
            params.put("branch", header.branchCode);
            params.put("main_techcode", techcode);
            params.put("push_notification", sendNotification ? "Y" : "N");
            params.put("push_body_text", pushMessage);
            AppGlobals.cloudApi.getClass();
            addDefaultParams(params);
            AppGlobals.cloudApi.getClass();
            JSONObject dbPayload = buildDbPayload();
            dbPayload.put("master", JsonUtil.jobToJson(header));
            JSONObject opResponse = AppGlobals.cloudApi.httpClient.post(url, params, dbPayload.toString());

            if (opResponse != null) {
                if (opResponse.has("CODE")) {
                    if (opResponse.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, JsonUtil.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, JsonUtil.optStringIgnoreCase(opResponse, "MESSAGE"));
                        AppGlobals.cloudApi.postServerTrigger(header.companyCode, header.branchCode,
                                "SVMJOB", "UPDATE", "Update",
                                "", header.jobNo + "", "", "", "", "");
                    } else if (!opResponse.getString("MESSAGE").isEmpty()) {
                        result.put(0, JsonUtil.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, JsonUtil.optStringIgnoreCase(opResponse, "MESSAGE"));
                        result.put(2, "");
                    } else {
                        result.put(0, JsonUtil.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, "[CLOUD] No message was received from the server.");
                        result.put(2, "");
                    }
                } else {
                    AppGlobals.cloudApi.getClass();
                    result = parseErrorResponse(opResponse);
                }
            } else {
                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + AppGlobals.cloudApi.baseUrl + "V2/)!!" + AppGlobals.cloudApi.buffer);
                result.put(2, "");
            }
        } catch (Throwable e) {
            ErrorHandler.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");
        }

        return result;
    }

    /**
     * Save SvmJobLine.
     */
    public static SparseArray saveJobLine(JobDetail detail) {
        SparseArray result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");

        try {
            if (false) {
                throw (SSLException) null;
            }
            if (AppGlobals.appId.isEmpty() || AppGlobals.module.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }

            String url = AppGlobals.cloudApi.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_SVMJOBLINE";
            RequestParams params = new RequestParams();
            params.put("co", detail.companyCode);
            params.put("branch", detail.branchCode);
            AppGlobals.cloudApi.getClass();
            addDefaultParams(params);
            AppGlobals.cloudApi.getClass();
            JSONObject dbPayload = buildDbPayload();
            dbPayload.put("master", JsonUtil.jobTaskToJson(detail));
            JSONObject opResponse = AppGlobals.cloudApi.httpClient.post(url, params, dbPayload.toString());

            if (opResponse != null) {
                if (opResponse.has("CODE")) {
                    if (opResponse.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, JsonUtil.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, JsonUtil.optStringIgnoreCase(opResponse, "MESSAGE"));
                        // This trigger identifies the line by job, line and sub-line numbers, each
                        // turned into a string by concatenation.
                        AppGlobals.cloudApi.postServerTrigger(detail.companyCode, detail.branchCode,
                                "SVMJOBLINE", "UPDATE", "Update",
                                "", detail.jobNo + "", detail.lineNo + "",
                                detail.subLineNo + "", "", "");
                    } else if (!opResponse.getString("MESSAGE").isEmpty()) {
                        result.put(0, JsonUtil.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, JsonUtil.optStringIgnoreCase(opResponse, "MESSAGE"));
                        result.put(2, "");
                    } else {
                        result.put(0, JsonUtil.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, "[CLOUD] No message was received from the server.");
                        result.put(2, "");
                    }
                } else {
                    AppGlobals.cloudApi.getClass();
                    result = parseErrorResponse(opResponse);
                }
            } else {
                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + AppGlobals.cloudApi.baseUrl + "V2/)!!" + AppGlobals.cloudApi.buffer);
                result.put(2, "");
            }
        } catch (SSLException e) {
            ErrorHandler.putMessage(e, ErrorHandler.startMessage(result, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");
        } catch (Throwable e) {
            ErrorHandler.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");
        }

        return result;
    }

    /**
     * Save SvmJobTeam.
     */
    public static SparseArray saveJobTeam(boolean sendNotification, JobTeam team) {
        SparseArray result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");

        try {
            if (false) {
                throw (SSLException) null;
            }
            if (AppGlobals.appId.isEmpty() || AppGlobals.module.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }

            String url = AppGlobals.cloudApi.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_SVMJOBTEAM";
            RequestParams params = new RequestParams();
            // Company and branch are taken from the team record, so they override the client
            // defaults.
            params.put("co", team.companyCode);
            params.put("branch", team.branchCode);
            params.put("push_notification", sendNotification ? "Y" : "N");
            AppGlobals.cloudApi.getClass();
            addDefaultParams(params);
            AppGlobals.cloudApi.getClass();
            JSONObject dbPayload = buildDbPayload();
            dbPayload.put("master", JsonUtil.jobTechToJson(team));
            JSONObject opResponse = AppGlobals.cloudApi.httpClient.post(url, params, dbPayload.toString());

            if (opResponse != null) {
                if (opResponse.has("CODE")) {
                    if (opResponse.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, JsonUtil.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, JsonUtil.optStringIgnoreCase(opResponse, "MESSAGE"));
                        // The trigger keys the team row by job number and the team's techCode.
                        AppGlobals.cloudApi.postServerTrigger(team.companyCode, team.branchCode,
                                "SVMJOBTEAM", "UPDATE", "Update",
                                "", team.jobNo + "", team.techCode, "", "", "");
                    } else if (!opResponse.getString("MESSAGE").isEmpty()) {
                        result.put(0, JsonUtil.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, JsonUtil.optStringIgnoreCase(opResponse, "MESSAGE"));
                        result.put(2, "");
                    } else {
                        result.put(0, JsonUtil.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, "[CLOUD] No message was received from the server.");
                        result.put(2, "");
                    }
                } else {
                    AppGlobals.cloudApi.getClass();
                    result = parseErrorResponse(opResponse);
                }
            } else {
                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + AppGlobals.cloudApi.baseUrl + "V2/)!!" + AppGlobals.cloudApi.buffer);
                result.put(2, "");
            }
        } catch (SSLException e) {
            ErrorHandler.putMessage(e, ErrorHandler.startMessage(result, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");
        } catch (Throwable e) {
            ErrorHandler.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");
        }

        return result;
    }

    /**
     * Asks the server to push a job status/schedule change notification.
     */
    public static SparseArray pushNotification(String actionType, String companyCode,
                                               String branchCode, long jobNo,
                                               String oldStatus, String newStatus,
                                               String oldScheduleDate, String oldScheduleTime,
                                               String newScheduleDate, String newScheduleTime) {
        SparseArray result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");

        try {
            if (false) {
                throw (SSLException) null;
            }
            if (AppGlobals.appId.isEmpty() || AppGlobals.module.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }

            String url = AppGlobals.cloudApi.baseUrl + "V2/LOCAL-TERMINAL-PUT/PUSH_SVMNOTIFICATION";
            RequestParams params = new RequestParams();
            params.put("co", companyCode);
            params.put("branch", branchCode);
            params.put("actiontype", actionType);
            // jobNo is a long and is sent as its decimal text, for example 1042 becomes "1042".
            params.put("jobno", String.valueOf(jobNo));
            params.put("oldstatus", oldStatus);
            params.put("newstatus", newStatus);
            params.put("oldscheduledate", oldScheduleDate);
            params.put("oldscheduletime", oldScheduleTime);
            params.put("newscheduledate", newScheduleDate);
            params.put("newscheduletime", newScheduleTime);
            params.put("push_notification", "Y");
            AppGlobals.cloudApi.getClass();
            addDefaultParams(params);
            AppGlobals.cloudApi.getClass();

            JSONObject dbPayload = buildDbPayload();
            JSONObject opResponse = AppGlobals.cloudApi.httpClient.post(url, params, dbPayload.toString());

            if (opResponse != null) {
                if (opResponse.has("CODE")) {
                    if (opResponse.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, JsonUtil.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, JsonUtil.optStringIgnoreCase(opResponse, "MESSAGE"));
                    } else if (!opResponse.getString("MESSAGE").isEmpty()) {
                        result.put(0, JsonUtil.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, JsonUtil.optStringIgnoreCase(opResponse, "MESSAGE"));
                        result.put(2, "");
                    } else {
                        result.put(0, JsonUtil.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, "[CLOUD] No message was received from the server.");
                        result.put(2, "");
                    }
                } else {
                    AppGlobals.cloudApi.getClass();
                    result = parseErrorResponse(opResponse);
                }
            } else {
                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + AppGlobals.cloudApi.baseUrl + "V2/)!!" + AppGlobals.cloudApi.buffer);
                result.put(2, "");
            }
        } catch (SSLException e) {
            ErrorHandler.putMessage(e, ErrorHandler.startMessage(result, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");
        } catch (Throwable e) {
            ErrorHandler.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");
        }

        return result;
    }

    /**
     * Save TimeSheet record.
     */
    public static SparseArray saveTimesheet(TimeSheet ts) {
        SparseArray result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");

        try {
            if (false) {
                throw (SSLException) null;
            }
            if (AppGlobals.appId.isEmpty() || AppGlobals.module.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }


            String url = AppGlobals.cloudApi.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_SVMTIMESHEET";
            RequestParams params = new RequestParams();
            params.put("co", ts.companyCode);
            params.put("branch", ts.branchCode);
            params.put("push_notification", "N");
            AppGlobals.cloudApi.getClass();
            addDefaultParams(params);
            AppGlobals.cloudApi.getClass();
            JSONObject dbPayload = buildDbPayload();
            dbPayload.put("master", JsonUtil.jobTimeToJson(ts));
            JSONObject opResponse = AppGlobals.cloudApi.httpClient.post(url, params, dbPayload.toString());

            if (opResponse != null) {
                if (opResponse.has("CODE")) {
                    if (opResponse.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, JsonUtil.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, JsonUtil.optStringIgnoreCase(opResponse, "MESSAGE"));
                        // The timesheet row is keyed by job number, technician, work date and work
                        // time. ts.jobNo is passed as is, with no string conversion.
                        AppGlobals.cloudApi.postServerTrigger(ts.companyCode, ts.branchCode,
                                "SVMSHEET", "UPDATE", "Update",
                                "", ts.jobNo, ts.techCode, ts.workDate, ts.workTime, "");
                    } else if (!opResponse.getString("MESSAGE").isEmpty()) {
                        result.put(0, JsonUtil.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, JsonUtil.optStringIgnoreCase(opResponse, "MESSAGE"));
                        result.put(2, "");
                    } else {
                        result.put(0, JsonUtil.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, "[CLOUD] No message was received from the server.");
                        result.put(2, "");
                    }
                } else {
                    AppGlobals.cloudApi.getClass();
                    result = parseErrorResponse(opResponse);
                }
            } else {
                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + AppGlobals.cloudApi.baseUrl + "V2/)!!" + AppGlobals.cloudApi.buffer);
                result.put(2, "");
            }
        } catch (SSLException e) {
            ErrorHandler.putMessage(e, ErrorHandler.startMessage(result, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");
        } catch (Throwable e) {
            ErrorHandler.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");
        }

        return result;
    }

    /**
     * Save shop parameters to the cloud.
     */
    public static SparseArray saveShopParameters(String companyCode, String branchCode,
                                                 ArrayList<SysParam> sysParams,
                                                 ArrayList<AppParameter> appParams) {
        SparseArray result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");

        try {
            if (false) {
                throw (SSLException) null;
            }
            if (AppGlobals.appId.isEmpty() || AppGlobals.module.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }

            String url = AppGlobals.cloudApi.baseUrl + "V2/PUT-APPSTORE/SAVE_SHOP_PARAMETERS";
            RequestParams params = new RequestParams();
            // The keys here are "co_code" and "branch_code". Because addDefaultParams looks for
            // "co" and "branch", it still adds the client's values under those names alongside
            // these.
            params.put("co_code", companyCode);
            params.put("branch_code", branchCode);
            AppGlobals.cloudApi.getClass();
            addDefaultParams(params);
            AppGlobals.cloudApi.getClass();
            JSONObject dbPayload = buildDbPayload();

            JSONArray sysArr = new JSONArray();
            // SysParam items go into "sys_parameters" and AppParameter items into
            // "app_parameters". A null list throws and ends as X-0013.
            for (SysParam sp : sysParams) {
                sysArr.put(JsonUtil.parameterToJson(sp));
            }
            dbPayload.put("sys_parameters", sysArr);

            JSONArray appArr = new JSONArray();
            for (AppParameter ap : appParams) {
                appArr.put(JsonUtil.systemParameterToJson(ap));
            }
            dbPayload.put("app_parameters", appArr);

            JSONObject opResponse = AppGlobals.cloudApi.httpClient.post(url, params, dbPayload.toString());
            if (opResponse != null) {
                if (opResponse.has("CODE")) {
                    if (opResponse.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, JsonUtil.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, JsonUtil.optStringIgnoreCase(opResponse, "MESSAGE"));
                    } else if (!opResponse.getString("MESSAGE").isEmpty()) {
                        result.put(0, JsonUtil.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, JsonUtil.optStringIgnoreCase(opResponse, "MESSAGE"));
                        result.put(2, "");
                    } else {
                        result.put(0, JsonUtil.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, "[CLOUD] No message was received from the server.");
                        result.put(2, "");
                    }
                } else {
                    AppGlobals.cloudApi.getClass();
                    result = parseErrorResponse(opResponse);
                }
            } else {
                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + AppGlobals.cloudApi.baseUrl + "V2/)!!" + AppGlobals.cloudApi.buffer);
                result.put(2, "");
            }
        } catch (SSLException e) {
            ErrorHandler.putMessage(e, ErrorHandler.startMessage(result, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");
        } catch (Throwable e) {
            ErrorHandler.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");
        }

        return result;
    }

    /**
     * Adds the session-wide fields every call needs. Most keys are filled only when the caller has
     * not set them. longitude, latitude, app-id and client are always overwritten.
     */
    public static void addDefaultParams(ParamMap params) {
        if (!params.containsKey("module")) {
            params.put("module", AppGlobals.module);
        }
        if (!params.containsKey("usercode")) {
            params.put("usercode", AppGlobals.userCode);
        }
        if (!params.containsKey("userid")) {
            params.put("userid", AppGlobals.userId);
        }
        if (!params.containsKey("version")) {
            params.put("version", AppGlobals.version);
        }
        if (!params.containsKey("deviceid")) {
            params.put("deviceid", AppGlobals.deviceId);
        }
        if (!params.containsKey("devicename")) {
            params.put("devicename", AppGlobals.deviceName);
        }
        if (!params.containsKey("ls")) {
            params.put("ls", AppGlobals.ls);
        }

        // The coordinates are written on every call, replacing any caller value, with whatever
        // AppGlobals holds at that moment.
        params.put("longitude", String.valueOf(AppGlobals.longitude));
        params.put("latitude", String.valueOf(AppGlobals.latitude));

        if (!params.containsKey("max_records")) {
            // This is "1000" unless the caller already chose a limit.
            params.put("max_records", "1000");
        }

        try {
            // With no client, the request goes out without co, branch, app-id, client or shopcode,
            // unless the caller set them itself.
            if (AppGlobals.client == null) {
                return;
            }

            // An empty company code is not sent, so the key stays absent rather than blank. The
            // same applies to branch below.
            if (!params.containsKey("co") && !AppGlobals.client.companyCode.isEmpty()) {
                params.put("co", AppGlobals.client.companyCode);
            }

            if (!params.containsKey("branch") && !AppGlobals.client.branchCode.isEmpty()) {
                params.put("branch", AppGlobals.client.branchCode);
            }

            // app-id is only added here, after the client check. A request made without a client
            // carries no app-id even though the save methods checked it.
            params.put("app-id", AppGlobals.appId);
            params.put("client", AppGlobals.client.clientCode);

            // shopcode is sent only when the client has a non-empty one.
            if (!AppGlobals.client.shopCode.isEmpty()) {
                params.put("shopcode", AppGlobals.client.shopCode);
            }
        } catch (Exception e) {
            // A failure part way through, for example a null client field, is only logged. Keys
            // already put stay in params and the request still goes out.
            Log.e("API", e.getMessage());
        }
    }
}
