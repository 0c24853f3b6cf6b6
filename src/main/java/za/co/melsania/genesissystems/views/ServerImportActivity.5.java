package za.co.melsania.genesissystems.views;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Date;
import unnamed.AppGlobals;
import unnamed.AppUtils;
import unnamed.BranchShare;
import unnamed.Branch;
import unnamed.BusinessLineCategory;
import unnamed.CloudApi;
import unnamed.CompanyRecord;
import unnamed.CoreActivity;
import unnamed.CustomerRecord;
import unnamed.GroupingMultimap;
import unnamed.JobHeader;
import unnamed.JobLine;
import unnamed.JsonRecords;
import unnamed.LineOfBusiness;
import unnamed.MiscUtils;
import unnamed.RecordParsers;
import unnamed.RequestParams;
import unnamed.StringUtils2;
import unnamed.TechBillCode;
import unnamed.TextRecord;
import unnamed.TextRecord2;
import unnamed.TillRecord;

public class ServerImportActivity extends CoreActivity {

    public String companyCode;
    public String branchCode;
    /**
     * These fields are overwritten by every import step in turn, so they hold only the last step's
     * request, reply and row.
     */
    public JsonObject response;
    public JsonObject currentRow;
    public JsonArray resultRows;
    public GroupingMultimap requestParams;
    public String endpoint;
    public String sessionKey;
    public String userName;
    public boolean importEnabled;
    public boolean importCreditorTransactions;
    public boolean importSvm;
    /**
     * Both logs collect HTML fragments and must be non-null before either import method runs.
     */
    public StringBuilder errorLog;
    public StringBuilder resultLog;
    public final String baseUrl;
    public String authToken;
    public final Date cutoffDate;
    public String[] tableNames;
    public boolean clearBeforeImport;
    public boolean memReset;
    public boolean importAllBranches;


    /**
     * This runs only when AppGlobals.storeId equals "SVM", ignoring case. For any other store it
     * returns without touching tables or logs.
     */
    public final void importSvmData() {
        if (!AppGlobals.storeId.equalsIgnoreCase("SVM")) {
            return;
        }

        // Every table is cleared before any request is sent. If a later request fails or returns
        // no RESULT array, the cleared tables stay empty until the next import.
        if(clearBeforeImport){
            // the lock state is queried before each delete; its result is not used
            SQLiteDatabase database = displayPolicy.database;
            try {
                if (database != null && database.isOpen()) {
                    database.isDbLockedByCurrentThread();
                }
                // Each delete has its own try block, so a failure on one table is logged and the
                // remaining tables are still cleared.
                database.delete("SVMTechMaster", null, null);
            } catch (Exception e) {
                Log.e("SQLDB", e.getMessage());
            }
            // Job details, headers, geo data, SLA rates and bill codes are cleared through
            // displayPolicy. Those calls sit outside the per-table try blocks used for the direct
            // deletes.
            displayPolicy.clearJobDetails(false);
            displayPolicy.clearJobHeaders(false);
            database = displayPolicy.database;
            try {
                if (database != null && database.isOpen()) {
                    database.isDbLockedByCurrentThread();
                }
                database.delete("SVMSLA", null, null);
            } catch (Exception e) {
                Log.e("SQLDB", e.getMessage());
            }
            displayPolicy.clearJobGeo();
            database = displayPolicy.database;
            try {
                if (database != null && database.isOpen()) {
                    database.isDbLockedByCurrentThread();
                }
                database.delete("SVMLineOfBusMst", null, null);
            } catch (Exception e) {
                Log.e("SQLDB", e.getMessage());
            }
            database = displayPolicy.database;
            try {
                if (database != null && database.isOpen()) {
                    database.isDbLockedByCurrentThread();
                }
                database.delete("SVMProjectMst", null, null);
            } catch (Exception e) {
                Log.e("SQLDB", e.getMessage());
            }
            displayPolicy.clearSlaRates();
            displayPolicy.clearTechBillCodes();
            database = displayPolicy.database;
            try {
                if (database != null && database.isOpen()) {
                    database.isDbLockedByCurrentThread();
                }
                database.delete("SVMTripRate", null, null);
            } catch (Exception e) {
                Log.e("SQLDB", e.getMessage());
            }
            database = displayPolicy.database;
            try {
                if (database != null && database.isOpen()) {
                    database.isDbLockedByCurrentThread();
                }
                database.delete("SVMTimeSheetCats", null, null);
            } catch (Exception e) {
                Log.e("SQLDB", e.getMessage());
            }
            database = displayPolicy.database;
            try {
                if (database != null && database.isOpen()) {
                    database.isDbLockedByCurrentThread();
                }
                // Only rows with SERVER_RECID above zero are removed, so timesheet rows with zero,
                // a negative or a NULL SERVER_RECID survive the clear. Changing this condition
                // would also wipe those rows.
                database.delete("SVMTimeSheet", "SERVER_RECID > 0", null);
            } catch (Exception e) {
                Log.e("SQLDB", e.getMessage());
            }
        }

        progressView.setMessage("Importing <strong>Timesheet Categories</strong>...");
        endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-SVM/SVMTIMESHEETCATS");

        requestParams = new RequestParams();
        CloudApi.addDefaultParams(requestParams);
        requestParams.put("co", companyCode);
        requestParams.put("branch", branchCode);
        requestParams.put("keyword", "");
        // A null response skips the step without any entry in errorLog, and the next step still
        // runs.
        response = AppGlobals.settings.httpClient.post(endpoint, requestParams, authToken);
        if (response != null) {
            // Only CODE "0" counts as success. For any other code, the server's MESSAGE goes to
            // errorLog and no rows are read.
            if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                // A success reply whose RESULT is missing or not an array saves nothing. It adds
                // nothing to either log.
                if (response.get("RESULT") instanceof JsonArray) {
                    resultRows = response.getAsJsonArray("RESULT");
                    for (int row = 0; row < resultRows.size(); row++) {
                        // getAsJsonObject throws if an element is not a JSON object, and nothing
                        // in this loop catches that.
                        currentRow = resultRows.get(row).getAsJsonObject();
                        if (currentRow != null) {
                            final BusinessLineCategory busCategoryLine = RecordParsers.parseProductCategory(currentRow);
                            // Rows with an empty code are skipped without an entry in errorLog.
                            if (!busCategoryLine.code.isEmpty()) {
                                // The company sent by the server is replaced with companyCode, so
                                // rows are stored under the company this import runs for.
                                busCategoryLine.company = companyCode;
                                // update the stored category when it exists, otherwise insert it
                                SQLiteDatabase database = displayPolicy.database;
                                boolean saved;
                                try {
                                    if (database != null && database.isOpen()) {
                                        database.isDbLockedByCurrentThread();
                                    }
                                    // An existing category is matched on CO and CATCODE only. The
                                    // update rewrites the other columns and stamps DTO with the
                                    // current time in AppGlobals.dateTimeFormat.
                                    if (displayPolicy.timesheetCategoryExists(busCategoryLine)) {
                                        ContentValues values = new ContentValues();
                                        values.put("CO", busCategoryLine.company);
                                        values.put("CATCODE", busCategoryLine.code);
                                        values.put("DESCRIPTION", busCategoryLine.description);
                                        values.put("BUSLINECODE", busCategoryLine.businessLineCode);
                                        values.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
                                        // A save counts only when at least one row changed. An
                                        // update matching no row is reported in errorLog like any
                                        // other failure.
                                        saved = database.update("SVMTimeSheetCats", values, " CO=? AND CATCODE=? ",
                                                new String[]{String.valueOf(busCategoryLine.company), String.valueOf(busCategoryLine.code)}) > 0L;
                                    } else {
                                        saved = displayPolicy.insertTimesheetCategory(busCategoryLine);
                                    }
                                } catch (Exception e) {
                                    Log.e("SQLDB", e.getMessage());
                                    saved = false;
                                }
                                if (!saved) {
                                    StringUtils2.appendWrapped(errorLog.append("Failed Local Save ").append("<strong>").append(busCategoryLine.description).append("("), busCategoryLine.code, ")", "</strong>!<br/>");
                                }
                            }
                        }
                    }
                    // The count passed here is taken from the whole resultRows array, not from
                    // rows actually saved. For 10 rows where 2 have an empty code and 1 fails to
                    // save, the array still holds 10.
                    MiscUtils.appendSize(resultRows, resultLog.append("Categories ").append("<strong>"), "</strong> Imported!<br/>");
                }
            } else {
                errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            }
        }

        progressView.setMessage("Importing <strong>Technicians</strong>...");
        endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-SVM/SVMTECH");

        requestParams = new RequestParams();
        CloudApi.addDefaultParams(requestParams);
        requestParams.put("co", companyCode);
        requestParams.put("branch", branchCode);
        requestParams.put("keyword", "");
        response = AppGlobals.settings.httpClient.post(endpoint, requestParams, authToken);
        if (response != null) {
            if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                if (response.get("RESULT") instanceof JsonArray) {
                    resultRows = response.getAsJsonArray("RESULT");
                    for (int row = 0; row < resultRows.size(); row++) {
                        currentRow = resultRows.get(row).getAsJsonObject();
                        if (currentRow != null) {
                            final TextRecord2 technician = RecordParsers.parseTechnician(currentRow);
                            // Technicians are keyed on textL and stamped with the current company
                            // and branch. A failure entry shows textM, followed by textL in
                            // brackets.
                            if (!technician.textL.isEmpty()) {
                                technician.textC = companyCode;
                                technician.textH = branchCode;
                                if (!displayPolicy.updateTechnician(technician)) {
                                    StringUtils2.appendWrapped(errorLog.append("Failed Local Save ").append("<strong>").append(technician.textM).append("("), technician.textL, ")", "</strong>!<br/>");
                                }
                            }
                        }
                    }
                    MiscUtils.appendSize(resultRows, resultLog.append("Technicians ").append("<strong>"), "</strong> Imported!<br/>");
                }
            } else {
                errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            }
        }

        progressView.setMessage("Importing <strong>Bill Codes</strong>...");
        endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-SVM/SVMTECHBILLCODES");

        requestParams = new RequestParams();
        CloudApi.addDefaultParams(requestParams);
        requestParams.put("co", companyCode);
        requestParams.put("branch", branchCode);
        requestParams.put("keyword", "");
        response = AppGlobals.settings.httpClient.post(endpoint, requestParams, authToken);
        if (response != null) {
            if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                if (response.get("RESULT") instanceof JsonArray) {
                    resultRows = response.getAsJsonArray("RESULT");
                    for (int row = 0; row < resultRows.size(); row++) {
                        currentRow = resultRows.get(row).getAsJsonObject();
                        if (currentRow != null) {
                            final TechBillCode billCode = RecordParsers.parseTravelBill(currentRow);
                            if (!billCode.code.isEmpty()) {
                                billCode.company = companyCode;
                                billCode.branch = branchCode;
                                if (!displayPolicy.saveBillCode(billCode)) {
                                    StringUtils2.appendWrapped(errorLog.append("Failed Local Save ").append("<strong>").append(billCode.code).append("("), billCode.code, ")", "</strong>!<br/>");
                                }
                            }
                        }
                    }
                    MiscUtils.appendSize(resultRows, resultLog.append("Bill Codes ").append("<strong>"), "</strong> Imported!<br/>");
                }
            } else {
                errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            }
        }

        progressView.setMessage("Importing <strong>Line Of Business</strong>...");
        endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-SVM/SVMLOB");

        requestParams = new RequestParams();
        CloudApi.addDefaultParams(requestParams);
        requestParams.put("co", companyCode);
        requestParams.put("branch", branchCode);
        requestParams.put("keyword", "");
        response = AppGlobals.settings.httpClient.post(endpoint, requestParams, authToken);
        if (response != null) {
            if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                if (response.get("RESULT") instanceof JsonArray) {
                    resultRows = response.getAsJsonArray("RESULT");
                    for (int row = 0; row < resultRows.size(); row++) {
                        currentRow = resultRows.get(row).getAsJsonObject();
                        if (currentRow != null) {
                            final LineOfBusiness businessLine = RecordParsers.parseBusinessLine(currentRow);
                            if (!businessLine.code.isEmpty()) {
                                businessLine.company = companyCode;
                                // The outcome of saveLineOfBusiness decides whether an entry goes
                                // to errorLog. Skipped rows still count in the total.
                                if (!displayPolicy.saveLineOfBusiness(businessLine)) {
                                    StringUtils2.appendWrapped(errorLog.append("Failed Local Save ").append("<strong>").append(businessLine.description).append("("), businessLine.code, ")", "</strong>!<br/>");
                                }
                            }
                        }
                    }
                    MiscUtils.appendSize(resultRows, resultLog.append("LOB ").append("<strong>"), "</strong> Imported!<br/>");
                }
            } else {
                errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            }
        }

        progressView.setMessage("Importing <strong>Projects</strong>...");
        endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-SVM/SVMPROJECTS");

        requestParams = new RequestParams();
        CloudApi.addDefaultParams(requestParams);
        requestParams.put("co", companyCode);
        requestParams.put("branch", branchCode);
        requestParams.put("keyword", "");
        response = AppGlobals.settings.httpClient.post(endpoint, requestParams, authToken);
        if (response != null) {
            if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                if (response.get("RESULT") instanceof JsonArray) {
                    resultRows = response.getAsJsonArray("RESULT");
                    for (int row = 0; row < resultRows.size(); row++) {
                        currentRow = resultRows.get(row).getAsJsonObject();
                        if (currentRow != null) {
                            final TextRecord projectsLine = RecordParsers.parseProject(currentRow);
                            // For projects the emptiness test is on branchCode. The company code
                            // is then written into code and the branch code into coCode, and the
                            // saving call relies on those fields.
                            if (!projectsLine.branchCode.isEmpty()) {
                                projectsLine.code = companyCode;
                                projectsLine.coCode = branchCode;
                                if (!displayPolicy.saveProject(projectsLine)) {
                                    StringUtils2.appendWrapped(errorLog.append("Failed Local Save ").append("<strong>").append(projectsLine.number).append("("), projectsLine.branchCode, ")", "</strong>!<br/>");
                                }
                            }
                        }
                    }
                    MiscUtils.appendSize(resultRows, resultLog.append("Projects ").append("<strong>"), "</strong> Imported!<br/>");
                }
            } else {
                errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            }
        }

        // Job data is copied whether or not the earlier requests succeeded, and whether or not the
        // tables were cleared. Only headers matching the values "0" to "3" and "5" are requested;
        // "4" is left out.
        final ArrayList<JobHeader> jobHeaders = AppGlobals.settings.getHeaders(companyCode, branchCode, 0L, "", false, new String[]{"0", "1", "2", "3", "5"}, "", "", 1, 10000, false, false);
        // Each header is saved before its details, team records and images. Images go through
        // productCatalog rather than displayPolicy.
        for (JobHeader jobHeader : jobHeaders){
            displayPolicy.saveJobHeader(jobHeader);
            final ArrayList<JobLine> jobDetails = AppGlobals.settings.getActivities(companyCode, branchCode, jobHeader.jobId, 0L, 1, 1000, false, false);
            for (JobLine jobDetail : jobDetails){
                displayPolicy.saveJobDetail(jobDetail);
            }
            final ArrayList<CustomerRecord> jobTeams = AppGlobals.settings.getCustomerRecords(companyCode, branchCode, jobHeader.jobId, "", 1, 1000,  false, false);
            for (CustomerRecord jobTeam : jobTeams){
                displayPolicy.saveJobTeam(jobTeam);
            }
            final ArrayList<TillRecord> jobImages = AppGlobals.settings.getJobImages(companyCode, branchCode, jobHeader.jobId, 0L, 0L, 1, 1000,  false, false);
            for (TillRecord jobImage : jobImages){
                productCatalog.saveTillRecord(jobImage);
            }
        }
    }

    /**
     * When importEnabled is false, only a skip line is logged. postUpdate is still called at the
     * end either way.
     */
    public final void importCompanyData() {
        if (importEnabled) {
            // The company table and branches are cleared before the company request. A failed
            // request therefore leaves both empty.
            if (clearBeforeImport) {
                // the lock state is queried before the delete; its result is not used
                SQLiteDatabase database = displayPolicy.database;
                try {
                    if (database != null && database.isOpen()) {
                        database.isDbLockedByCurrentThread();
                    }
                    database.delete("SysCompany", null, null);
                } catch (Exception e) {
                    Log.e("SQLDB", e.getMessage());
                }
                displayPolicy.clearBranches();
            }

            progressView.setMessage("Importing <strong>Company</strong>...");
            endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-GET/COMPANY");
            requestParams = new RequestParams();
            CloudApi.addDefaultParams(requestParams);
            requestParams.put("co_code", companyCode);
            // The mem-reset flag is added to each of the three requests only when memReset is set.
            // Otherwise the key is left out entirely.
            if (memReset) {
                requestParams.put("mem-reset", "Y");
            }
            response = AppGlobals.settings.httpClient.post(endpoint, requestParams, authToken);
            if (response != null) {
                if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                    if (response.get("RESULT") instanceof JsonArray) {
                        resultRows = response.getAsJsonArray("RESULT");
                        for (int row = 0; row < resultRows.size(); row++) {
                            currentRow = resultRows.get(row).getAsJsonObject();
                            if (currentRow != null) {
                                CompanyRecord companyRecord = RecordParsers.parseCompany(currentRow);
                                if (!companyRecord.code.isEmpty()) {
                                    // The result entry is written before saving, and saveCompany's
                                    // outcome does not change it. A company therefore appears as
                                    // imported even if the local save fails.
                                    resultLog.append("Company ").append("<strong>").append(companyRecord.name).append("(");
                                    StringUtils2.appendWrapped(resultLog, companyRecord.code, ")", "</strong> Imported!<br/>");
                                    displayPolicy.saveCompany(companyRecord);
                                }
                            }
                        }
                    }
                } else {
                    errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                }
            }

            hostActivity.progressView.setMessage("Importing <strong>Branch</strong>...");
            endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-GET/BRANCHES");
            requestParams = new RequestParams();
            CloudApi.addDefaultParams(requestParams);
            // With importAllBranches set, no company or branch filter is sent. The branch request
            // uses the keys co_code and branch_code, while the shared-branch request below uses co
            // and branch.
            if (!importAllBranches) {
                requestParams.put("co_code", companyCode);
                requestParams.put("branch_code", branchCode);
            }
            if (memReset) {
                requestParams.put("mem-reset", "Y");
            }
            response = AppGlobals.settings.httpClient.post(endpoint, requestParams, authToken);
            if (response != null) {
                if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                    if (response.get("RESULT") instanceof JsonArray) {
                        resultRows = response.getAsJsonArray("RESULT");
                        for (int row = 0; row < resultRows.size(); row++) {
                            currentRow = resultRows.get(row).getAsJsonObject();
                            if (currentRow != null) {
                                Branch branchRecord = RecordParsers.mapBranch(currentRow);
                                if (!branchRecord.code.isEmpty()) {
                                    resultLog.append("Branch ").append("<strong>").append(branchRecord.name).append("(").append(branchRecord.code).append("/");
                                    StringUtils2.appendWrapped(resultLog, branchRecord.description, ")", "</strong> Imported!<br/>");
                                    displayPolicy.saveBranch(branchRecord);
                                }
                            }
                        }
                    }
                } else {
                    // Branch and shared-branch errors go through appendJsonField with a "<br/>"
                    // separator. The company step appends MESSAGE directly.
                    MiscUtils.appendJsonField(response, "MESSAGE", errorLog, "<br/>");
                }
            }

            hostActivity.progressView.setMessage("Importing <strong>Share Branch</strong>...");
            endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-GET/SHAREDBRANCH");
            requestParams = new RequestParams();
            CloudApi.addDefaultParams(requestParams);
            if (!importAllBranches) {
                requestParams.put("co", companyCode);
                requestParams.put("branch", branchCode);
            }
            if (memReset) {
                requestParams.put("mem-reset", "Y");
            }
            response = AppGlobals.settings.httpClient.post(endpoint, requestParams, authToken);
            if (response != null) {
                if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                    if (response.get("RESULT") instanceof JsonArray) {
                        resultRows = response.getAsJsonArray("RESULT");
                        for (int row = 0; row < resultRows.size(); row++) {
                            currentRow = resultRows.get(row).getAsJsonObject();
                            if (currentRow != null) {
                                BranchShare branchShare = RecordParsers.parseShortcutKeys(currentRow);
                                // Shared-branch rows are kept only when their company is not
                                // empty. Each one is passed to updateBranchShare.
                                if (!branchShare.company.isEmpty()) {
                                    resultLog.append("Branch ").append("<strong>").append(branchShare.branchCode).append("(").append(branchShare.company).append("/");
                                    StringUtils2.appendWrapped(resultLog, branchShare.branchCode, ")", "</strong> Imported!<br/>");
                                    displayPolicy.updateBranchShare(branchShare);
                                }
                            }
                        }
                    }
                } else {
                    MiscUtils.appendJsonField(response, "MESSAGE", errorLog, "<br/>");
                }
            }

        } else {
            resultLog.append("Skip Imported!<br/>");
        }

        // postUpdate always receives 0 as its first argument, regardless of whether errorLog holds
        // entries. Callers read the logs to tell success from failure.
        postUpdate(0, errorLog.toString(), resultLog.toString());
    }
}
