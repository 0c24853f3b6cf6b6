package za.co.melsania.genesissystems.views;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import unnamed.AppGlobals;
import unnamed.AppUtils;
import unnamed.CoreActivity;
import unnamed.JsonRecords;
import unnamed.MiscUtils;
import unnamed.ParamMap;
import unnamed.RecordParsers;
import unnamed.RequestParams;
import unnamed.StringUtils2;
import unnamed.User;
import unnamed.UserGroup;

public class ServerImportActivity extends CoreActivity {
    public String companyCode;
    public String branchCode;
    public JsonObject response;
    public JsonObject currentRow;
    public JsonArray resultRows;
    public ParamMap requestParams;
    public String endpoint;
    public boolean importRequested;
    public StringBuilder errorLog;
    public StringBuilder resultLog;
    public final String baseUrl;
    public String authToken;
    public final String maxRowsText;
    public int currentPage;
    public int totalPages;
    public int totalResults;
    public boolean hasError;
    public boolean clearBeforeImport;

    public final void importUsersAndGroups() {
        // IMPORT USERS/GROUPS
        if (importRequested) {

            if (clearBeforeImport) {
                displayPolicy.deleteAllUsers();
                displayPolicy.deleteAllUserGroups();
            }

            errorLog = new StringBuilder();
            resultLog = new StringBuilder();

            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;

            // The users table is emptied here whatever clearBeforeImport says, so after a complete
            // run only users returned by the server remain.
            displayPolicy.deleteAllUsers();
            do {

                // On the first request totalPages is still 1, so the "/total" part only appears
                // once the server has reported more than one page.
                MiscUtils.appendAndDispatch(new StringBuilder("Importing <strong>Users [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);


                this.endpoint = AppUtils.joinPath(baseUrl, "LOCAL-AUTH/SYSUSERS");
                this.requestParams = new RequestParams();
                requestParams.put("co", companyCode);
                requestParams.put("branch", branchCode);
                requestParams.put("keyword", "");
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                AppGlobals.settings.addDefaultParams(requestParams);
                this.response = AppGlobals.settings.httpClient.post(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {

                            resultRows = response.getAsJsonArray("RESULT");

                            totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                            // The next request follows the page number the server reports, not the
                            // local counter. For example, PAGE 2 with TOTAL_PAGES 3 requests page
                            // 3 next, and after that 4 > 3 ends the loop.
                            currentPage = JsonRecords.getIntOrZero(response, "PAGE");

                            for (int x = 0; x < resultRows.size(); x++) {

                                this.currentRow = resultRows.get(x).getAsJsonObject();
                                User user;
                                if (currentRow != null) {
                                    user = RecordParsers.toUser(currentRow);
                                    // Rows with an empty code are neither saved nor logged.
                                    if (!user.code.isEmpty()) {

                                        // Company and branch are filled in together, and only when
                                        // the company is missing. A user that already has a
                                        // company keeps its own branch.
                                        if (user.companyCode.isEmpty()) {
                                            user.companyCode = companyCode;
                                            user.branchCode = branchCode;
                                        }

                                        StringUtils2.appendAll(resultLog.append("User <strong>").append(user.name).append("("),
                                                user.code, ")", "</strong> Imported!<br/>");
                                        displayPolicy.saveUser(user);
                                    }

                                }
                            }
                            currentPage++;
                        } else {
                            // without a result array the page would be requested again forever
                            hasError = true;
                        }
                    } else {
                        // Any CODE other than "0", compared ignoring case, counts as a failure,
                        // and the server MESSAGE is added to the error log.
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog, "<br/>");
                    }
                } else hasError = true;

            } while (currentPage <= totalPages && !hasError);

            // Counters and the error flag are reset so group paging starts at page 1 and still
            // runs after a failed user import.
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;

            // Groups are cleared the same way as users, so only the returned groups remain.
            displayPolicy.deleteAllUserGroups();
            do {

                MiscUtils.appendAndDispatch(new StringBuilder("Importing <strong>Usergroups [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);


                this.endpoint = AppUtils.joinPath(baseUrl, "LOCAL-AUTH/SYSUSERGROUP");
                this.requestParams = new RequestParams();
                requestParams.put("co", companyCode);
                requestParams.put("branch", branchCode);
                requestParams.put("keyword", "");
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                AppGlobals.settings.addDefaultParams(requestParams);
                this.response = AppGlobals.settings.httpClient.post(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {

                            resultRows = response.getAsJsonArray("RESULT");

                            totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getIntOrZero(response, "PAGE");

                            for (int x = 0; x < resultRows.size(); x++) {

                                this.currentRow = resultRows.get(x).getAsJsonObject();
                                UserGroup usergroup;
                                if (currentRow != null) {
                                    usergroup = RecordParsers.toUserGroup(currentRow);
                                    if (!usergroup.code.isEmpty()) {
                                        // Every group is stamped with the import company,
                                        // replacing any company in the row, and no branch is set.
                                        usergroup.companyCode = companyCode;
                                        StringUtils2.appendAll(resultLog.append("Usergroup <strong>").append(usergroup.name).append("("),
                                                usergroup.code, ")", "</strong> Imported!<br/>");
                                        displayPolicy.saveUserGroup(usergroup);
                                    }
                                }
                            }
                            currentPage++;
                        } else {
                            // without a result array the page would be requested again forever
                            hasError = true;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog, "<br/>");
                    }
                } else hasError = true;

            } while (currentPage <= totalPages && !hasError);

        }
        else
        {
            resultLog.append("Skip Imported!<br/>");
        }


        // The report is always posted, carrying both the error log and the result log.
        postUpdate(1, errorLog.toString(), resultLog.toString());

    }

}
