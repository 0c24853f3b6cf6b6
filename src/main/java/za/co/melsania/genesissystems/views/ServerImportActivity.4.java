package za.co.melsania.genesissystems.views;
import android.util.Log;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import unnamed.AppUtils;
import unnamed.GroupingMultimap;
import unnamed.AppGlobals;
import unnamed.MiscUtils;
import unnamed.CoreActivity;
import unnamed.JsonRecords;
import unnamed.RequestParams;
import unnamed.IntEqualsPredicate;
import unnamed.User;
import unnamed.UserGroup;
import unnamed.ParameterDefinition;
import unnamed.GroupAccess;
import unnamed.AppParam;
import unnamed.GroupParam;

public class ServerImportActivity extends CoreActivity {


    // UI Components
    public TextView messageView;

    // API
    public final String baseUrl;
    public JSONObject legacyJson;
    public String authToken;
    public String companyCode;
    public String branchCode;
    public String endpoint;

    // State flags
    public boolean importEnabled;
    public boolean resetMembers;
    public boolean doImport;
    /**
     * Stops only the paginated loop that is running. It is reset to false at the start of each
     * section.
     */
    public boolean errorsFound;

    // Pagination
    public int currentPage;
    public int totalPages;
    /**
     * Set from each response's RESULT_TOTAL and reported in resultLog once a section ends.
     */
    public int totalCount;

    // Logging
    public StringBuilder errorLog;
    public StringBuilder resultLog;

    // HTTP Parameters
    public GroupingMultimap httpParams;

    // Response data
    public JsonObject jsonResponse;
    public JsonArray jsonResults;
    public JsonObject currentRecord;

    // Import options
    public boolean replaceData;
    public boolean importRegistrations;
    public boolean importCodeMasters;
    public boolean importCreditorTransactions;
    public boolean importSettings;
    /**
     * Sent as pagemax with every paginated request.
     */
    public final String pageMaxStr;

    /**
     * Runs the server import in a fixed order: system parameters, then user access and user
     * parameters, then group access and group parameters, and finally spreads the SYS group
     * entries to each user group. Every section pages through its endpoint until it runs out of
     * pages or hits an error.
     */
    public final void startImport() {
        // When the import is switched off, only a note goes into the result log before the results
        // are posted.
        if (!doImport) {
            resultLog.append("Skip Imported!<br/>");
        } else {
            String endpointPath;
            // With replaceData, the four local stores are emptied before the first request is
            // sent. From then on, the only rows left are the ones this import saves.
            if (replaceData) {
                displayPolicy.clearSysParams();
                displayPolicy.clearUserAccess();
                displayPolicy.clearUserParams();
                displayPolicy.clearGroupAccess();
            }

            // Fresh logs and counters are created for each run, so messages from an earlier call
            // never carry over into this report.
            errorLog = new StringBuilder();
            resultLog = new StringBuilder();
            currentPage = 1;
            totalPages = 1;
            totalCount = 0;
            errorsFound = false;

            // Import system parameters
            do {
                // The "/total" part only appears once a response has reported more than one page,
                // so the first request always shows just the page number.
                MiscUtils.appendAndShow(new StringBuilder("Importing <strong>Parameters [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogUtils);

                endpointPath = "LOCAL-GET/SYS-PARAMETERS";
                endpoint = AppUtils.buildUrl(baseUrl, endpointPath);

                httpParams = RequestParams.create();
                httpParams.put("co_code", companyCode);
                httpParams.put("branch_code", branchCode);
                httpParams.put("page", String.valueOf(currentPage));
                httpParams.put("pagemax", pageMaxStr);
                httpParams.put("pagination", "Y");

                // mem-reset is sent on every page of every section when resetMembers is set, not
                // just on the first request.
                if (resetMembers) {
                    httpParams.put("mem-reset", "Y");
                }

                // The defaults are added after the section-specific fields are set.
                AppGlobals.settings.addDefaultParams(httpParams);
                jsonResponse = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, httpParams, authToken);

                if (jsonResponse != null) {
                    // Only CODE "0" counts as success. Any other code puts the server's MESSAGE
                    // into errorLog and stops this section.
                    if (JsonRecords.getStringOrEmpty(jsonResponse, "CODE").equalsIgnoreCase("0")) {
                        if (jsonResponse.get("RESULT") instanceof JsonArray) {
                            jsonResults = jsonResponse.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getIntOrZero(jsonResponse, "TOTAL_PAGES");
                            totalCount = JsonRecords.getIntOrZero(jsonResponse, "RESULT_TOTAL");
                            // The next page number comes from the server's PAGE, not from our own
                            // counter, and is then incremented. For example, a response with PAGE
                            // 2 and TOTAL_PAGES 3 leads to a request for page 3, and after page 3
                            // the counter becomes 4 and the loop ends. A missing TOTAL_PAGES reads
                            // as 0, so only the first page is fetched.
                            currentPage = JsonRecords.getIntOrZero(jsonResponse, "PAGE");

                            String moduleCode;
                            ArrayList<GroupParam> groupParams = new ArrayList<>();

                            for (int i = 0; i < jsonResults.size(); i++) {
                                currentRecord = jsonResults.get(i).getAsJsonObject();
                                if (currentRecord == null) continue;

                                moduleCode = JsonRecords.getStringOrEmpty(currentRecord, "MODCODE");
                                int paramNo = JsonRecords.getIntOrZero(currentRecord, "PARAMNO");
                                String paramValue = JsonRecords.getStringOrEmpty(currentRecord, "PARAMVALUE");
                                String paramDesc = JsonRecords.getStringOrEmpty(currentRecord, "PARAMNAME");

                                // The module code decides the target: APP rows update existing
                                // system parameters, and every other module becomes a group
                                // parameter keyed by the CO and BRANCH in the record.
                                if (moduleCode.equalsIgnoreCase("APP")) {
                                    // APP rows whose PARAMNO matches an entry in
                                    // AppGlobals.featureIds are never written. Other APP rows only
                                    // update a SYS parameter that already exists and is not locked
                                    // with "Y". A missing parameter is not created.
                                    if (Arrays.stream(AppGlobals.featureIds).noneMatch(new IntEqualsPredicate(paramNo, (byte) 2))) {
                                        AppParam existingParam = displayPolicy.findSysParam(paramNo, "SYS", "SYS");
                                        if (existingParam != null && !existingParam.locked.equalsIgnoreCase("Y")) {
                                            displayPolicy.updateParamValue(paramNo, paramValue);
                                        }
                                    }
                                } else {
                                    GroupParam groupParam = new GroupParam();
                                    groupParam.companyCode = JsonRecords.getStringOrEmpty(currentRecord, "CO");
                                    groupParam.branchCode = JsonRecords.getStringOrEmpty(currentRecord, "BRANCH");
                                    groupParam.moduleCode = moduleCode;
                                    groupParam.paramNo = paramNo;
                                    groupParam.paramValue = paramValue;
                                    groupParam.paramName = paramDesc;

                                    // PARAMNO 0, which is also what a missing or non-numeric value
                                    // reads as, is dropped.
                                    if (paramNo > 0) {
                                        if (replaceData) {
                                            groupParams.add(groupParam);
                                        } else {
                                            displayPolicy.saveSysParam(groupParam);
                                        }
                                    }
                                }
                            }

                            // In this section the batch is saved once per page. In the later
                            // sections it is saved once after all pages, so rows gathered before
                            // an error in a later page are still stored there.
                            if (replaceData) {
                                displayPolicy.saveSysParams(groupParams);
                            }

                            currentPage++;
                        }
                    } else {
                        errorsFound = true;
                        MiscUtils.appendJsonField(jsonResponse, "MESSAGE", errorLog, "<br/>");
                    }
                } else {
                    errorsFound = true;
                }

            } while (currentPage <= totalPages && !errorsFound);

            // totalCount is the RESULT_TOTAL reported by the last successful response, not the
            // number of rows saved. Rows skipped for PARAMNO 0, or for being locked or listed in
            // featureIds, are still counted.
            if (totalCount > 0) {
                resultLog.append("Parameters <strong>").append(totalCount).append("</strong> Imported!<br/>");
            }

            // Import user access data
            ArrayList<User> users = displayPolicy.getAllUsers();
            ArrayList<UserGroup> groups;
            ArrayList<GroupAccess> accessList = new ArrayList<>();
            ArrayList<GroupParam> userParams = new ArrayList<>();
            JSONArray userCodes = new JSONArray();

            for (User user : users) {
                userCodes.put(user.userCode);
            }

            // Both user sections are skipped entirely when no local users exist.
            if (userCodes.length() > 0) {
                currentPage = 1;
                totalPages = 1;
                totalCount = 0;
                errorsFound = false;

                // Any exception ends this section and adds its message to errorLog. Later sections
                // still run because each one resets errorsFound.
                do {
                    try {
                        StringBuilder logMessage = new StringBuilder();
                        logMessage.append("Importing <strong>User Access [").append(currentPage);
                        if (totalPages > 1) {
                            logMessage.append("/").append(totalPages);
                        }
                        logMessage.append("]*").append(1000).append("</strong>...");
                        dialogUtils.showMessage(logMessage.toString());

                        endpointPath = "LOCAL-GET/USER-ACCESS";
                        endpoint = AppUtils.buildUrl(baseUrl, endpointPath);

                        httpParams = RequestParams.create();
                        httpParams.put("co_code", companyCode);
                        httpParams.put("branch_code", branchCode);
                        httpParams.put("page", String.valueOf(currentPage));
                        httpParams.put("pagemax", pageMaxStr);
                        httpParams.put("pagination", "Y");

                        if (resetMembers) {
                            httpParams.put("mem-reset", "Y");
                        }

                        AppGlobals.settings.addDefaultParams(httpParams);
                        legacyJson = AppGlobals.settings.buildDbPayload();
                        legacyJson.put("usercodes", userCodes);
                        jsonResponse = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, httpParams, authToken);

                        if (jsonResponse != null) {
                            if (JsonRecords.getStringOrEmpty(jsonResponse, "CODE").equalsIgnoreCase("0")) {
                                if (jsonResponse.get("RESULT") instanceof JsonArray) {
                                    jsonResults = jsonResponse.getAsJsonArray("RESULT");
                                    totalPages = JsonRecords.getIntOrZero(jsonResponse, "TOTAL_PAGES");
                                    totalCount = JsonRecords.getIntOrZero(jsonResponse, "RESULT_TOTAL");
                                    currentPage = JsonRecords.getIntOrZero(jsonResponse, "PAGE");

                                    for (int i = 0; i < jsonResults.size(); i++) {
                                        currentRecord = jsonResults.get(i).getAsJsonObject();
                                        if (currentRecord != null) {
                                            GroupAccess access = new GroupAccess();
                                            // User rows take company and branch from this screen,
                                            // not from the record. userGroup is left blank to mark
                                            // a row as user-level; group rows do the opposite and
                                            // leave userCode blank.
                                            access.companyCode = companyCode;
                                            access.branchCode = branchCode;
                                            access.moduleCode = JsonRecords.getStringOrEmpty(currentRecord, "MODCODE");
                                            access.userCode = JsonRecords.getStringOrEmpty(currentRecord, "USERCODE");
                                            access.userGroup = "";
                                            access.accessNo = JsonRecords.getIntOrZero(currentRecord, "ACCESSNO");
                                            access.options = JsonRecords.getStringOrEmpty(currentRecord, "OPTIONS");
                                            // An empty OPTIONS value is stored as "N" so that no
                                            // access row is saved without options.
                                            if (access.options.isEmpty()) {
                                                access.options = "N";
                                            }

                                            // ACCESSNO 0, whether missing or non-numeric, is
                                            // dropped.
                                            if (access.accessNo > 0) {
                                                if (replaceData) {
                                                    accessList.add(access);
                                                } else {
                                                    displayPolicy.addUserAccess(access);
                                                }
                                            }
                                        }
                                    }
                                    currentPage++;
                                }
                            } else {
                                errorsFound = true;
                                errorLog.append(JsonRecords.getStringOrEmpty(jsonResponse, "MESSAGE")).append("<br/>");
                            }
                        } else {
                            errorsFound = true;
                        }
                    } catch (Exception e) {
                        errorsFound = true;
                        errorLog.append(e.getMessage()).append("<br/>");
                    }

                } while (currentPage <= totalPages && !errorsFound);

                if (totalCount > 0) {
                    resultLog.append("User Access <strong>").append(totalCount).append("</strong> Imported!<br/>");
                }

                // The batch is saved after the loop, so it holds every page fetched before any
                // error.
                if (replaceData) {
                    displayPolicy.saveUserAccessList(accessList);
                }

                // Import user parameters
                currentPage = 1;
                totalPages = 1;
                totalCount = 0;
                errorsFound = false;

                do {
                    try {
                        StringBuilder logMessage = new StringBuilder();
                        logMessage.append("Importing <strong>User Parameters [").append(currentPage);
                        if (totalPages > 1) {
                            logMessage.append("/").append(totalPages);
                        }
                        logMessage.append("]*").append(1000).append("</strong>...");
                        dialogUtils.showMessage(logMessage.toString());

                        endpointPath = "LOCAL-GET/USER-PARAMETERS";
                        endpoint = AppUtils.buildUrl(baseUrl, endpointPath);

                        httpParams = RequestParams.create();
                        httpParams.put("co_code", companyCode);
                        httpParams.put("branch_code", branchCode);
                        httpParams.put("page", String.valueOf(currentPage));
                        httpParams.put("pagemax", pageMaxStr);
                        httpParams.put("pagination", "Y");

                        if (resetMembers) {
                            httpParams.put("mem-reset", "Y");
                        }

                        AppGlobals.settings.addDefaultParams(httpParams);
                        legacyJson = AppGlobals.settings.buildDbPayload();
                        legacyJson.put("usercodes", userCodes);
                        jsonResponse = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, httpParams, authToken);

                        if (jsonResponse != null) {
                            if (JsonRecords.getStringOrEmpty(jsonResponse, "CODE").equalsIgnoreCase("0")) {
                                if (jsonResponse.get("RESULT") instanceof JsonArray) {
                                    jsonResults = jsonResponse.getAsJsonArray("RESULT");
                                    totalPages = JsonRecords.getIntOrZero(jsonResponse, "TOTAL_PAGES");
                                    totalCount = JsonRecords.getIntOrZero(jsonResponse, "RESULT_TOTAL");
                                    currentPage = JsonRecords.getIntOrZero(jsonResponse, "PAGE");

                                    GroupParam userParam;
                                    for (int i = 0; i < jsonResults.size(); i++) {
                                        currentRecord = jsonResults.get(i).getAsJsonObject();
                                        if (currentRecord != null) {
                                            userParam = new GroupParam();
                                            userParam.companyCode = companyCode;
                                            userParam.branchCode = branchCode;
                                            userParam.moduleCode = JsonRecords.getStringOrEmpty(currentRecord, "MODCODE");
                                            userParam.userCode = JsonRecords.getStringOrEmpty(currentRecord, "USERCODE");
                                            userParam.userGroup = "";
                                            userParam.paramNo = JsonRecords.getIntOrZero(currentRecord, "PARAMNO");
                                            userParam.paramValue = JsonRecords.getStringOrEmpty(currentRecord, "PARAMVALUE");

                                            if (userParam.paramNo > 0) {
                                                if (replaceData) {
                                                    userParams.add(userParam);
                                                } else {
                                                    displayPolicy.addUserParam(userParam);
                                                }
                                            }
                                        }
                                    }
                                    currentPage++;
                                }
                            } else {
                                errorsFound = true;
                                errorLog.append(JsonRecords.getStringOrEmpty(jsonResponse, "MESSAGE")).append("<br/>");
                            }
                        } else {
                            errorsFound = true;
                        }
                    } catch (Exception e) {
                        errorsFound = true;
                        errorLog.append(e.getMessage()).append("<br/>");
                    }

                } while (currentPage <= totalPages && !errorsFound);

                if (totalCount > 0) {
                    resultLog.append("User Parameters <strong>").append(totalCount).append("</strong> Imported!<br/>");
                }

                if (replaceData) {
                    displayPolicy.saveUserParams(userParams);
                }
            }

            // Import group access data
            ArrayList<GroupAccess> groupAccessList = new ArrayList<>();
            ArrayList<GroupParam> groupParams = new ArrayList<>();
            // Groups are limited to this company. The same list later drives the group spread at
            // the end.
            groups = displayPolicy.getUserGroups(companyCode);
            JSONArray groupCodes = new JSONArray();

            for (UserGroup group : groups) {
                groupCodes.put(group.groupCode);
            }

            // Both group sections are skipped when this company has no local user groups.
            if (groupCodes.length() > 0) {
                currentPage = 1;
                totalPages = 1;
                totalCount = 0;
                errorsFound = false;

                do {
                    try {
                        StringBuilder logMessage = new StringBuilder();
                        logMessage.append("Importing <strong>Usergroup Access [").append(currentPage);
                        if (totalPages > 1) {
                            logMessage.append("/").append(totalPages);
                        }
                        logMessage.append("]*").append(1000).append("</strong>...");
                        dialogUtils.showMessage(logMessage.toString());

                        endpointPath = "LOCAL-GET/USERGROUP-ACCESS";
                        endpoint = AppUtils.buildUrl(baseUrl, endpointPath);

                        httpParams = RequestParams.create();
                        httpParams.put("co_code", companyCode);
                        httpParams.put("branch_code", branchCode);
                        httpParams.put("page", String.valueOf(currentPage));
                        httpParams.put("pagemax", pageMaxStr);
                        httpParams.put("pagination", "Y");

                        if (resetMembers) {
                            httpParams.put("mem-reset", "Y");
                        }

                        AppGlobals.settings.addDefaultParams(httpParams);
                        legacyJson = AppGlobals.settings.buildDbPayload();
                        legacyJson.put("usergroups", groupCodes);
                        jsonResponse = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, httpParams, authToken);

                        if (jsonResponse != null) {
                            if (JsonRecords.getStringOrEmpty(jsonResponse, "CODE").equalsIgnoreCase("0")) {
                                if (jsonResponse.get("RESULT") instanceof JsonArray) {
                                    jsonResults = jsonResponse.getAsJsonArray("RESULT");
                                    totalPages = JsonRecords.getIntOrZero(jsonResponse, "TOTAL_PAGES");
                                    totalCount = JsonRecords.getIntOrZero(jsonResponse, "RESULT_TOTAL");
                                    currentPage = JsonRecords.getIntOrZero(jsonResponse, "PAGE");

                                    for (int i = 0; i < jsonResults.size(); i++) {
                                        currentRecord = jsonResults.get(i).getAsJsonObject();
                                        if (currentRecord != null) {
                                            GroupAccess access = new GroupAccess();
                                            access.companyCode = companyCode;
                                            access.branchCode = branchCode;
                                            access.moduleCode = JsonRecords.getStringOrEmpty(currentRecord, "MODCODE");
                                            access.userCode = "";
                                            access.userGroup = JsonRecords.getStringOrEmpty(currentRecord, "USERGROUP");
                                            access.accessName = JsonRecords.getStringOrEmpty(currentRecord, "ACCESSNAME");
                                            access.accessNo = JsonRecords.getIntOrZero(currentRecord, "ACCESSNO");
                                            access.options = JsonRecords.getStringOrEmpty(currentRecord, "OPTIONS");

                                            if (access.options.isEmpty()) {
                                                access.options = "N";
                                            }

                                            if (access.accessNo > 0) {
                                                if (replaceData) {
                                                    groupAccessList.add(access);
                                                } else {
                                                    displayPolicy.addGroupAccess(access, true);
                                                }
                                            }
                                        }
                                    }
                                    currentPage++;
                                }
                            } else {
                                errorsFound = true;
                                errorLog.append(JsonRecords.getStringOrEmpty(jsonResponse, "MESSAGE")).append("<br/>");
                            }
                        } else {
                            errorsFound = true;
                        }
                    } catch (Exception e) {
                        errorsFound = true;
                        errorLog.append(e.getMessage()).append("<br/>");
                    }

                } while (currentPage <= totalPages && !errorsFound);

                if (totalCount > 0) {
                    resultLog.append("Usergroup Access <strong>").append(totalCount).append("</strong> Imported!<br/>");
                }

                if (replaceData) {
                    displayPolicy.saveGroupAccessList(groupAccessList);
                }

                // Import group parameters
                currentPage = 1;
                totalPages = 1;
                totalCount = 0;
                errorsFound = false;

                do {
                    try {
                        StringBuilder logMessage = new StringBuilder();
                        logMessage.append("Importing <strong>Usergroup Parameters [").append(currentPage);
                        if (totalPages > 1) {
                            logMessage.append("/").append(totalPages);
                        }
                        logMessage.append("]*").append(1000).append("</strong>...");
                        dialogUtils.showMessage(logMessage.toString());

                        endpointPath = "LOCAL-GET/USERGROUP-PARAMETERS";
                        endpoint = AppUtils.buildUrl(baseUrl, endpointPath);

                        httpParams = RequestParams.create();
                        httpParams.put("co_code", companyCode);
                        httpParams.put("branch_code", branchCode);
                        httpParams.put("page", String.valueOf(currentPage));
                        httpParams.put("pagemax", pageMaxStr);
                        httpParams.put("pagination", "Y");

                        if (resetMembers) {
                            httpParams.put("mem-reset", "Y");
                        }

                        AppGlobals.settings.addDefaultParams(httpParams);
                        legacyJson = AppGlobals.settings.buildDbPayload();
                        legacyJson.put("usergroups", groupCodes);
                        jsonResponse = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, httpParams, authToken);

                        if (jsonResponse != null) {
                            if (JsonRecords.getStringOrEmpty(jsonResponse, "CODE").equalsIgnoreCase("0")) {
                                if (jsonResponse.get("RESULT") instanceof JsonArray) {
                                    jsonResults = jsonResponse.getAsJsonArray("RESULT");
                                    totalPages = JsonRecords.getIntOrZero(jsonResponse, "TOTAL_PAGES");
                                    totalCount = JsonRecords.getIntOrZero(jsonResponse, "RESULT_TOTAL");
                                    currentPage = JsonRecords.getIntOrZero(jsonResponse, "PAGE");

                                    for (int i = 0; i < jsonResults.size(); i++) {
                                        currentRecord = jsonResults.get(i).getAsJsonObject();
                                        if (currentRecord != null) {
                                            GroupParam groupParam = new GroupParam();
                                            groupParam.companyCode = companyCode;
                                            groupParam.branchCode = branchCode;
                                            groupParam.moduleCode = JsonRecords.getStringOrEmpty(currentRecord, "MODCODE");
                                            groupParam.userCode = "";
                                            groupParam.paramName = "";
                                            groupParam.userGroup = JsonRecords.getStringOrEmpty(currentRecord, "USERGROUP");
                                            groupParam.paramNo = JsonRecords.getIntOrZero(currentRecord, "PARAMNO");
                                            groupParam.paramValue = JsonRecords.getStringOrEmpty(currentRecord, "PARAMVALUE");

                                            if (groupParam.paramNo > 0) {
                                                // The parameter name is looked up best-effort. If
                                                // the lookup fails or finds nothing, the row is
                                                // still imported with an empty name.
                                                try {
                                                    ParameterDefinition commonParam = displayPolicy.findCommonParam(groupParam.paramNo, "U", groupParam.moduleCode);
                                                    if (commonParam != null) {
                                                        groupParam.paramName = commonParam.paramName;
                                                    }
                                                } catch (Exception e) {
                                                    Log.e("IMPORT", "{COMMON-PARAMETERS}" + e.getMessage());
                                                }

                                                if (replaceData) {
                                                    groupParams.add(groupParam);
                                                } else {
                                                    displayPolicy.addGroupParam(groupParam);
                                                }
                                            }
                                        }
                                    }
                                    currentPage++;
                                }
                            } else {
                                errorsFound = true;
                                errorLog.append(JsonRecords.getStringOrEmpty(jsonResponse, "MESSAGE")).append("<br/>");
                            }
                        } else {
                            errorsFound = true;
                        }
                    } catch (Exception e) {
                        errorsFound = true;
                        errorLog.append(e.getMessage()).append("<br/>");
                    }

                } while (currentPage <= totalPages && !errorsFound);

                if (totalCount > 0) {
                    resultLog.append("Usergroup Parameters <strong>").append(totalCount).append("</strong> Imported!<br/>");
                }

                if (replaceData) {
                    displayPolicy.saveGroupParams(groupParams);
                }
            }


            // This is read only after every section has finished, so it reflects whatever those
            // sections saved, including partial results from a section that failed.
            ArrayList sysGroupParams = displayPolicy.getSysGroupParams("SYS", "SYS", "SYS");


            // Apply the system group entries to every user group of the company
            for (UserGroup group : groups) {
                AppUtils.applyGroupAccess(displayPolicy,
                        companyCode, branchCode, group.groupCode, sysGroupParams);
            }


        }
        // This runs on both the skip path and the import path. On the skip path, errorLog and
        // resultLog are the existing instances, with only the skip note appended to resultLog.
        postUpdate(2, errorLog.toString(), resultLog.toString());
    }
}
