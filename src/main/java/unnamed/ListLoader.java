/*
 * Loads one page of list data for one of many screens and returns it as a list, with the screen
 * picked by a mode byte. call() casts the owner to the screen type that matches mode. It then
 * either queries that screen's database object with the owner's current search fields and the page
 * number, or hands off to a private load method. Projects, bill codes, technicians and vehicles
 * fall back to AppGlobals.settings, a CloudApi, when the local page is empty and a network is
 * available, and save what comes back locally. Projects and vehicles also prepend a "Not
 * Applicable" entry. The inline SQL cases write paging state onto the shared HubDatabase object,
 * and the job loader replaces MainActivity.jobSummaries; loaders that catch failures log them and
 * return an empty or partial list.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.SparseArray;

import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.view.SelectProjectActivity;
import com.solrinix.genservicedesk.view.SelectTechBillCodesActivity;
import com.solrinix.genservicedesk.view.SelectTechnicianActivity;
import com.solrinix.genservicedesk.view.SelectVehicleActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.AppNotesActivity;
import za.co.melsania.genesissystems.views.AuditActivity;
import za.co.melsania.genesissystems.views.LogFileActivity;
import za.co.melsania.genesissystems.views.MailJobsActivity;
import za.co.melsania.genesissystems.views.MapActivity;
import za.co.melsania.genesissystems.views.NotificationListActivity;
import za.co.melsania.genesissystems.views.PrintJobsActivity;
import za.co.melsania.genesissystems.views.TillHistoryActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueLabelManuActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueTransTypeActivity;
import za.co.melsania.genesissystems.views.selects.SelectTillActivity;
import za.co.melsania.genesissystems.views.selects.SelectUserActivity;
import za.co.melsania.genesissystems.views.ui.BlueLabelLogsFragment;
import za.co.melsania.genesissystems.views.ui.BlueLabelMetersFragment;
import za.co.melsania.genesissystems.views.ui.BranchesFragment;
import za.co.melsania.genesissystems.views.ui.CardDevicesFragment;
import za.co.melsania.genesissystems.views.ui.CodeMastersFragment;
import za.co.melsania.genesissystems.views.ui.ParametersFragment;
import za.co.melsania.genesissystems.views.ui.ReportTemplatesFragment;
import za.co.melsania.genesissystems.views.ui.SalesRepFragment;
import za.co.melsania.genesissystems.views.ui.TenderTypesFragment;
import za.co.melsania.genesissystems.views.ui.TillMastersFragment;
import za.co.melsania.genesissystems.views.ui.TxtpFragment;
import za.co.melsania.genesissystems.views.ui.printersettings.PrinterListFragment;

/**
 * Implements the raw Callable, so call() returns Object. Every branch returns a list, or whatever
 * the database method called for that mode returns.
 */
public final class ListLoader implements Callable {
    /**
     * Selects the branch in call(): 0 to 27 name specific screens, and any other byte, negative
     * values included, falls to the default TxtpFragment branch.
     */
    public final byte mode;
    /**
     * The screen whose fields drive the query. It must be an instance of the class that mode
     * expects, or the cast in call() throws ClassCastException before any query runs.
     */
    public final Object owner;
    /**
     * Page number passed to every query. The inline SQL cases and several database calls pair it
     * with a fixed page size of 10.
     */
    public final int page;

    /**
     * The arguments arrive as owner, page, mode, which is not the order the fields are declared
     * in.
     */
    public ListLoader(Object obj, int i, byte b) {
        this.mode = b;
        this.owner = obj;
        this.page = i;
    }

    /**
     * Mode 9. Picks a job search from the filter type, runs it for the session's company and
     * branch, then builds a JobState for each returned job and publishes them on the activity as
     * jobSummaries.
     */
    private final Object loadJobs() {
        JobState jobState;
        MainActivity mainActivity = (MainActivity) this.owner;
        int i = this.page;
        int i2 = MainActivity.DEFAULT_MODE;
        ArrayList arrayList = new ArrayList();
        try {
            // Without a signed-in user, an empty list is returned at once. That return skips the
            // jobSummaries assignment at the end, so the activity keeps its previous summaries.
            if (mainActivity.currentUser == null) {
                return arrayList;
            }
            // A null jobFilter gives "", which matches no case below. Trimming and upper-casing
            // let " open " select the same search as "OPEN".
            String upperCase = mainActivity.jobFilter != null ? mainActivity.jobFilter.type.toUpperCase().trim() : "";
            // 65535 is the largest char value and is not one of the case labels, so any type not
            // matched below reaches the default branch.
            char c = 65535;
            // The hash only narrows the match and equals() confirms it. For example "OPEN" hashes
            // to 2432586 and then passes equals, so c becomes 4; another string with that hash
            // would fail equals and keep 65535.
            switch (upperCase.hashCode()) {
                case -1853007448:
                    if (upperCase.equals("SEARCH")) {
                        c = 5;
                        break;
                    }
                    break;
                case -962434452:
                    if (upperCase.equals("MY_COMPLETE")) {
                        c = 6;
                        break;
                    }
                    break;
                case -400034391:
                    if (upperCase.equals("ASSIGNED_ME")) {
                        c = 0;
                        break;
                    }
                    break;
                case 67553:
                    if (upperCase.equals("DEB")) {
                        c = 2;
                        break;
                    }
                    break;
                case 77184:
                    if (upperCase.equals("NEW")) {
                        c = 3;
                        break;
                    }
                    break;
                case 2432586:
                    if (upperCase.equals("OPEN")) {
                        c = 4;
                        break;
                    }
                    break;
                case 2570902:
                    if (upperCase.equals("TECH")) {
                        c = 1;
                        break;
                    }
                    break;
                case 1641439079:
                    if (upperCase.equals("UNASSIGNED")) {
                        c = 7;
                        break;
                    }
                    break;
                case 1933440278:
                    if (upperCase.equals("ALL_ME")) {
                        c = 11;
                        break;
                    }
                    break;
            }
            // Every search below gets the same database, company value (upperBlank) and branch
            // from the session. The branches differ only in the person or value fields, the status
            // list, the boolean flag and the search text.
            HubDatabase hubDatabase = mainActivity.database;
            AppPreferences appPreferences = mainActivity.sessionInfo;
            String str = appPreferences.upperBlank;
            String str2 = appPreferences.branch;
            // Branches 0, 1, 2, 4, 5, 7 and default share the status list "0","1","2","3","5". NEW
            // uses "0" only, MY_COMPLETE uses "7","8","9", and ALL_ME passes an empty array.
            switch (c) {
                case 0:
                    // ASSIGNED_ME: the signed-in user's code goes in the third argument. The text
                    // of the last filter, or "" when there is none, goes in the seventh.
                    String value = mainActivity.currentUser.textL;
                    String[] strArr = {"0", "1", "2", "3", "5"};
                    JobFilter jobFilter = mainActivity.lastFilter;
                    arrayList = hubDatabase.searchJobHeaders(str, str2, value, "", false, strArr, jobFilter == null ? "" : jobFilter.text, "", i);
                    break;
                case 1:
                    // TECH: the filter's own value replaces the user code in the third argument,
                    // so the list follows the chosen technician rather than the signed-in user.
                    String str3 = mainActivity.jobFilter.value;
                    String[] strArr2 = {"0", "1", "2", "3", "5"};
                    JobFilter jobFilter2 = mainActivity.lastFilter;
                    arrayList = hubDatabase.searchJobHeaders(str, str2, str3, "", false, strArr2, jobFilter2 == null ? "" : jobFilter2.text, "", i);
                    break;
                case 2:
                    // DEB: the filter value goes in the fourth argument, and the third is left
                    // blank.
                    String str4 = mainActivity.jobFilter.value;
                    String[] strArr3 = {"0", "1", "2", "3", "5"};
                    JobFilter jobFilter3 = mainActivity.lastFilter;
                    arrayList = hubDatabase.searchJobHeaders(str, str2, "", str4, false, strArr3, jobFilter3 == null ? "" : jobFilter3.text, "", i);
                    break;
                case 3:
                    // NEW differs from OPEN only in narrowing the status list to "0".
                    String[] strArr4 = {"0"};
                    JobFilter jobFilter4 = mainActivity.lastFilter;
                    arrayList = hubDatabase.searchJobHeaders(str, str2, "", "", false, strArr4, jobFilter4 == null ? "" : jobFilter4.text, "", i);
                    break;
                case 4:
                    String[] strArr5 = {"0", "1", "2", "3", "5"};
                    JobFilter jobFilter5 = mainActivity.lastFilter;
                    arrayList = hubDatabase.searchJobHeaders(str, str2, "", "", false, strArr5, jobFilter5 == null ? "" : jobFilter5.text, "", i);
                    break;
                case 5:
                    String[] strArr6 = {"0", "1", "2", "3", "5"};
                    JobFilter jobFilter6 = mainActivity.lastFilter;
                    // SEARCH is the only branch that passes the filter value as the eighth
                    // argument. The last filter's text still fills the seventh.
                    arrayList = hubDatabase.searchJobHeaders(str, str2, "", "", false, strArr6, jobFilter6 == null ? "" : jobFilter6.text, mainActivity.jobFilter.value, i);
                    break;
                case 6:
                    String value2 = mainActivity.currentUser.textL;
                    // MY_COMPLETE keeps the user's code but swaps in the status list "7","8","9".
                    String[] strArr7 = {"7", "8", "9"};
                    JobFilter jobFilter7 = mainActivity.lastFilter;
                    arrayList = hubDatabase.searchJobHeaders(str, str2, value2, "", false, strArr7, jobFilter7 == null ? "" : jobFilter7.text, "", i);
                    break;
                case 7:
                    String[] strArr8 = {"0", "1", "2", "3", "5"};
                    JobFilter jobFilter8 = mainActivity.lastFilter;
                    // UNASSIGNED is the only branch that passes true as the fifth argument, with
                    // no person or value filter.
                    arrayList = hubDatabase.searchJobHeaders(str, str2, "", "", true, strArr8, jobFilter8 == null ? "" : jobFilter8.text, "", i);
                    break;
                // The default is reached when jobFilter is null, its type is blank, or the type is
                // not listed. It gives the same query as ASSIGNED_ME. Although it appears before
                // case 11, Java still matches 11 on its own.
                default:
                    String value3 = mainActivity.currentUser.textL;
                    String[] strArr9 = {"0", "1", "2", "3", "5"};
                    JobFilter jobFilter9 = mainActivity.lastFilter;
                    arrayList = hubDatabase.searchJobHeaders(str, str2, value3, "", false, strArr9, jobFilter9 == null ? "" : jobFilter9.text, "", i);
                    break;
                case 11:
                    String value4 = mainActivity.currentUser.textL;
                    // ALL_ME is the only branch with an empty status array. The rest of its
                    // arguments match ASSIGNED_ME.
                    String[] strArr10 = new String[0];
                    JobFilter jobFilter10 = mainActivity.lastFilter;
                    arrayList = hubDatabase.searchJobHeaders(str, str2, value4, "", false, strArr10, jobFilter10 == null ? "" : jobFilter10.text, "", i);
                    break;
            }
        } catch (Exception e) {
            // A failed search leaves arrayList as the empty list made at the start, so the loop
            // below adds nothing and jobSummaries becomes empty.
            ErrorLogger.logError(e, "REFRESH");
        }
        // Per-job state keyed by job number. It is built fresh and assigned only after the loop,
        // so readers of jobSummaries never see a half-filled map.
        SparseArray sparseArray = new SparseArray();
        int size2 = arrayList.size();
        for (int i3 = 0; i3 < size2; i3++) {
            Job job = (Job) arrayList.get(i3);
            // Each job has its own try, so one failing lookup loses only that job's summary. The
            // job itself stays in the returned list.
            try {
                JobState jobState2 = new JobState();
                // Each lookup keys the job by number, company and branch, but the argument order
                // varies from call to call and must be kept as written.
                jobState2.jobLine = mainActivity.database.findTravelBill(job.jobNo, job.company, job.branch);
                jobState2.inProgress = mainActivity.database.hasOpenJob(job.company, job.jobNo, job.branch, "");
                // The job's technician code is upper-cased before being passed, so another
                // technician on the team is counted apart from the job's own technician whatever
                // its case.
                jobState2.teamMembers = mainActivity.database.countOtherTechnicians(job.company, job.jobNo, job.branch, job.techCode.toUpperCase());
                jobState2.travelTask = mainActivity.database.hasTravelTask(job.jobNo, job.company, job.branch);
                // Task counts are queried only when the job has at least one line. For a job with
                // lineCount 0 the three fields keep whatever JobState starts with.
                if (job.lineCount > 0) {
                    jobState2.workTasks = mainActivity.database.countJobDetails(job.jobNo, job.company, job.branch, "WORK", "");
                    // Trip tasks add two detail types. For example, 2 SUP_TRAVEL lines and 1
                    // TRAVEL line give tripTasks 3.
                    jobState2.tripTasks = mainActivity.database.countJobDetails(job.jobNo, job.company, job.branch, "SUP_TRAVEL", "") + mainActivity.database.countJobDetails(job.jobNo, job.company, job.branch, "TRAVEL", "");
                    jobState2.stockTasks = mainActivity.database.countJobDetails(job.jobNo, job.company, job.branch, "STOCK", "");
                }
                jobState2.trigger = mainActivity.database.findSvmJobTrigger(job.jobNo, job.company, job.branch);
                HashMap hashMap = new HashMap(1);
                // The job number is matched as text. A jobNo of 1234 is looked up as DOCNO "1234".
                hashMap.put("DOCNO", job.jobNo + "");
                // Counts triggers of the six listed types with status 0, 2 or 5 whose DOCNO equals
                // this job's number. Only the size of the result is kept.
                jobState2.busyTriggers = mainActivity.database.findTriggers(job.company, job.branch, new String[]{"SVMTEAM", "SVMJOBTEAM", "SVMJOB", "SVMTICKET", "SVMJOBLINE", "SVMIMAGE"}, new String[0], new String[]{"0", "2", "5"}, hashMap).size();
                // A job counts as the user's own when its technician is the user's code, ignoring
                // case. Only when that fails is the team table queried.
                jobState2.canManage = job.techCode.equalsIgnoreCase(mainActivity.currentUser.textL);
                // The cheaper string check runs first. The team lookup happens only for jobs that
                // belong to another technician.
                if (jobState2.canManage) {
                    jobState = jobState2;
                } else {
                    HubDatabase hubDatabase2 = mainActivity.database;
                    String str5 = job.company;
                    String str6 = job.branch;
                    jobState = jobState2;
                    // A non-null team record for the user is enough to grant canManage on a job
                    // assigned to someone else.
                    jobState.canManage = hubDatabase2.findJobTeam(str5, job.jobNo, str6, mainActivity.currentUser.textL) != null;
                }
                // The key is the job number cast to int. Two jobs with the same number, for
                // example in different branches, share one key, and the one later in the list
                // replaces the earlier.
                sparseArray.put((int) job.jobNo, jobState);
            } catch (Exception e2) {
                ErrorLogger.logError(e2, "CACHE-JOBS");
            }
        }
        // Replaces the whole map on every load, including page loads, so the summaries cover only
        // the jobs of the page just fetched.
        mainActivity.jobSummaries = sparseArray;
        return arrayList;
    }

    /**
     * Mode 15. Returns one page of report templates, or an empty list if the query throws.
     */
    private final Object loadReportTemplates() {
        ArrayList arrayList;
        ReportTemplatesFragment reportTemplatesFragment = (ReportTemplatesFragment) this.owner;
        int i = this.page;
        ArrayList arrayList2 = new ArrayList();
        try {
            HubDatabase hubDatabase = reportTemplatesFragment.database;
            SiteInfo siteInfo = AppGlobals.client;
            String str = siteInfo.street;
            String str2 = siteInfo.suburb;
            String str3 = reportTemplatesFragment.statusFilter;
            String str4 = reportTemplatesFragment.typeFilter;
            String str5 = reportTemplatesFragment.searchText;
            // The company and branch come from AppGlobals.client (street, suburb). The owner's
            // status, type and search filters follow, with page size 10.
            arrayList = hubDatabase.searchReportTemplates(str, str2, str3, str4, str5, i, 10);
        } catch (Exception e) {
            ErrorLogger.logError(e, "SQLDB");
            arrayList = arrayList2;
        }
        return arrayList;
    }

    /**
     * Mode 16. Returns one page of sales reps, or an empty list on failure.
     */
    private final Object loadSalesReps() {
        ArrayList arrayList;
        SalesRepFragment salesRepFragment = (SalesRepFragment) this.owner;
        int i = this.page;
        ArrayList arrayList2 = new ArrayList();
        try {
            HubDatabase hubDatabase = salesRepFragment.database;
            SiteInfo siteInfo = AppGlobals.client;
            String str = siteInfo.street;
            String str2 = siteInfo.suburb;
            String str3 = salesRepFragment.searchText;
            // The page number sits between the two site values here, unlike most other calls in
            // this class. The argument order must match getSalesRepPage.
            arrayList = hubDatabase.getSalesRepPage(str, i, str2, str3);
        } catch (Exception e) {
            ErrorLogger.logError(e, "SQLDB");
            arrayList = arrayList2;
        }
        return arrayList;
    }

    /**
     * Mode 17. Searches manufacturers locally. Only for a blank search that finds nothing does it
     * ask AppGlobals.settings for the voucher list and then search locally again.
     */
    private final Object loadBlueLabelManufacturers() {
        SelectBlueLabelManuActivity selectBlueLabelManuActivity = (SelectBlueLabelManuActivity) this.owner;
        int i = this.page;
        int i2 = SelectBlueLabelManuActivity.defaultValue;
        ArrayList arrayList = new ArrayList();
        try {
            arrayList = selectBlueLabelManuActivity.pager.searchManufacturers(i, selectBlueLabelManuActivity.searchWords);
            // A non-empty search, or any local hit, returns straight away. So a search that finds
            // nothing never triggers the remote fetch.
            if (!selectBlueLabelManuActivity.searchWords.isEmpty() || !arrayList.isEmpty()) {
                return arrayList;
            }
            SparseArray fetchVoucherList = AppGlobals.settings.fetchVoucherList(selectBlueLabelManuActivity.pager);
            // Element 0 of the returned array is compared with "0", ignoring case. On a match the
            // local search runs a second time and its result is returned.
            if (AppUtils.getString(fetchVoucherList, 0).equalsIgnoreCase("0")) {
                return selectBlueLabelManuActivity.pager.searchManufacturers(i, selectBlueLabelManuActivity.searchWords);
            }
            // Any other first element stores element 1 on the pager as lastMessage, and the empty
            // list is returned.
            selectBlueLabelManuActivity.pager.lastMessage = AppUtils.getString(fetchVoucherList, 1);
        } catch (Exception e) {
            ErrorLogger.logError(e, "API");
            // On an exception the exception's text goes to lastMessage, and the list holds
            // whatever the first search returned, or stays empty.
            selectBlueLabelManuActivity.pager.lastMessage = e.toString();
        }
        return arrayList;
    }

    /**
     * Mode 18. Follows the same steps as the manufacturer loader, using the owner's dbHelper and
     * getTransTypes in place of pager and fetchVoucherList.
     */
    private final Object loadBlueTransTypes() {
        SelectBlueTransTypeActivity selectBlueTransTypeActivity = (SelectBlueTransTypeActivity) this.owner;
        int i = this.page;
        int i2 = SelectBlueTransTypeActivity.ZERO;
        ArrayList arrayList = new ArrayList();
        try {
            arrayList = selectBlueTransTypeActivity.dbHelper.searchTransTypes(i, selectBlueTransTypeActivity.searchWord);
            // Only a blank search word with no local results goes on to the remote call below.
            if (!selectBlueTransTypeActivity.searchWord.isEmpty() || !arrayList.isEmpty()) {
                return arrayList;
            }
            SparseArray transTypes = AppGlobals.settings.getTransTypes(selectBlueTransTypeActivity.dbHelper);
            // A first element of "0", compared ignoring case, causes the second local search.
            // Otherwise element 1 becomes dbHelper.lastMessage.
            if (AppUtils.getString(transTypes, 0).equalsIgnoreCase("0")) {
                return selectBlueTransTypeActivity.dbHelper.searchTransTypes(i, selectBlueTransTypeActivity.searchWord);
            }
            selectBlueTransTypeActivity.dbHelper.lastMessage = AppUtils.getString(transTypes, 1);
        } catch (Exception e) {
            ErrorLogger.logError(e, "API");
            // Records the exception's text for the owner and returns the list as it stood.
            selectBlueTransTypeActivity.dbHelper.lastMessage = e.toString();
        }
        return arrayList;
    }

    /**
     * Mode 19. Returns project records with status "O", downloading and saving them when the local
     * page is empty, and always puts a "Not Applicable" entry first.
     */
    private final Object loadProjects() {
        SelectProjectActivity selectProjectActivity = (SelectProjectActivity) this.owner;
        int i = this.page;
        int i2 = SelectProjectActivity.DEFAULT_MODE;
        ArrayList arrayList = new ArrayList();
        try {
            HubDatabase hubDatabase = selectProjectActivity.hubDatabase;
            AppPreferences appPreferences = selectProjectActivity.appSession;
            // The local query filters on status "O" and the owner's search text for the session's
            // company and branch.
            arrayList = hubDatabase.getProjectsPage(appPreferences.upperBlank, appPreferences.branch, new String[]{"O"}, selectProjectActivity.searchText, i);
            // The cloud is asked only when the local page is empty and a network is available.
            // Offline, the result is just the leading entry added below.
            if (arrayList.isEmpty() && AppUtils.isNetworkAvailable(selectProjectActivity.activity)) {
                CloudApi cloudApi = AppGlobals.settings;
                AppPreferences appPreferences2 = selectProjectActivity.appSession;
                // The cloud call takes the page between the company and the branch, an order
                // unlike the local call above.
                arrayList = cloudApi.getProjects(appPreferences2.upperBlank, i, appPreferences2.branch, selectProjectActivity.searchText);
                int size = arrayList.size();
                int i3 = 0;
                while (i3 < size) {
                    TextRecord textRecord = (TextRecord) arrayList.get(i3);
                    i3++;
                    AppPreferences appPreferences3 = selectProjectActivity.appSession;
                    // Each downloaded record is stamped with the session's company and branch
                    // before saveProject. The saved row then carries the keys the local query
                    // filters on, so the next load can find it locally.
                    textRecord.code = appPreferences3.upperBlank;
                    textRecord.coCode = appPreferences3.branch;
                    selectProjectActivity.hubDatabase.saveProject(textRecord);
                }
            }
            // Leading "not applicable" choice
            TextRecord textRecord2 = new TextRecord();
            AppPreferences appPreferences4 = selectProjectActivity.appSession;
            textRecord2.code = appPreferences4.upperBlank;
            textRecord2.coCode = appPreferences4.branch;
            textRecord2.branchCode = "N/A";
            textRecord2.number = "Not Applicable";
            textRecord2.label = "O";
            // Inserting at index 0 shifts the loaded rows down by one. The entry is added on every
            // page and also when nothing was found, so an empty search still returns one item.
            arrayList.add(0, textRecord2);
        } catch (Exception e) {
            // A failure before the insert returns the list without the leading entry. If the save
            // loop fails partway, the downloaded list is returned with only some rows saved.
            ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
        }
        return arrayList;
    }

    /**
     * Mode 20. Loads the technician's bill codes locally. When that page is empty and a network is
     * available, it imports them from the cloud and saves them.
     */
    private final Object loadTechBillCodes() {
        SelectTechBillCodesActivity selectTechBillCodesActivity = (SelectTechBillCodesActivity) this.owner;
        int i = this.page;
        int i2 = SelectTechBillCodesActivity.DEFAULT_MODE;
        ArrayList arrayList = new ArrayList();
        try {
            HubDatabase hubDatabase = selectTechBillCodesActivity.hubDatabase;
            AppPreferences appPreferences = selectTechBillCodesActivity.appSession;
            // The query keys on the session's company and branch, the technician's code, the
            // travelBillable setting, the search text and the page.
            arrayList = hubDatabase.getTechBillCodesPage(appPreferences.upperBlank, appPreferences.branch, selectTechBillCodesActivity.technician.textL, selectTechBillCodesActivity.travelBillable, selectTechBillCodesActivity.searchText, i);
            if (arrayList.isEmpty()) {
                if (!AppUtils.isNetworkAvailable(selectTechBillCodesActivity.activity)) {
                    // With no network, an empty local page is returned as it is, and only the log
                    // records the reason.
                    Log.e("API", "NO CONNECTION");
                } else {
                    // Shows a status message through the owner's dialogs before the remote call,
                    // which may take a while.
                    selectTechBillCodesActivity.dialogs.publishStatus("Importing Codes...");
                    CloudApi cloudApi = AppGlobals.settings;
                    AppPreferences appPreferences2 = selectTechBillCodesActivity.appSession;
                    arrayList = cloudApi.getTechBillCodes(appPreferences2.upperBlank, appPreferences2.branch, selectTechBillCodesActivity.technician.textL, selectTechBillCodesActivity.travelBillable, selectTechBillCodesActivity.searchText, i);
                    int size = arrayList.size();
                    for (int i3 = 0; i3 < size; i3++) {
                        JobHeader jobHeader = (JobHeader) arrayList.get(i3);
                        // A downloaded code with an empty address is given the technician's code
                        // before saving, so the saved record is tied to this technician.
                        if (jobHeader.address.isEmpty()) {
                            jobHeader.address = selectTechBillCodesActivity.technician.textL;
                        }
                        selectTechBillCodesActivity.hubDatabase.saveBillCode(jobHeader);
                    }
                    // Returns the downloaded list directly, so the local table is not read again
                    // after the import.
                    return arrayList;
                }
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, "API");
        }
        return arrayList;
    }

    /**
     * Mode 21. Loads a page of technicians locally, falling back to the cloud and updating each
     * downloaded technician locally.
     */
    private final Object loadTechnicians() {
        SelectTechnicianActivity selectTechnicianActivity = (SelectTechnicianActivity) this.owner;
        int i = this.page;
        int i2 = SelectTechnicianActivity.defaultCode;
        ArrayList arrayList = new ArrayList();
        try {
            HubDatabase hubDatabase = selectTechnicianActivity.hubDatabase;
            AppPreferences appPreferences = selectTechnicianActivity.helper;
            // As in several other calls here, the page number is the second argument, between
            // company and branch.
            arrayList = hubDatabase.getTechPage(appPreferences.upperBlank, i, appPreferences.branch, selectTechnicianActivity.searchText);
            if (arrayList.isEmpty() && AppUtils.isNetworkAvailable(selectTechnicianActivity.activity)) {
                CloudApi cloudApi = AppGlobals.settings;
                AppPreferences appPreferences2 = selectTechnicianActivity.helper;
                // The cloud call passes page size 10 and true as its last argument. The company,
                // branch and search text are the same ones used locally.
                arrayList = cloudApi.loadTechs(i, 10, appPreferences2.upperBlank, appPreferences2.branch, selectTechnicianActivity.searchText, true);
                int size = arrayList.size();
                int i3 = 0;
                while (i3 < size) {
                    TextRecord2 textRecord2 = (TextRecord2) arrayList.get(i3);
                    i3++;
                    // Each downloaded record goes through updateTechnician, not a plain save.
                    selectTechnicianActivity.hubDatabase.updateTechnician(textRecord2);
                }
            }
        } catch (Exception e) {
            ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
        }
        return arrayList;
    }

    /**
     * Mode 23. Returns a page of 10 users for the client's company and branch, filtered by the
     * owner's statuses and word.
     */
    private final Object loadUsers() {
        SelectUserActivity selectUserActivity = (SelectUserActivity) this.owner;
        int i = this.page;
        int i2 = SelectUserActivity.DEFAULT_CODE;
        HubDatabase hubDatabase = selectUserActivity.displayPolicy;
        SiteInfo siteInfo = AppGlobals.client;
        // Has no try, so a failing query leaves call() as an exception rather than as an empty
        // list.
        return hubDatabase.getSysUsersPage(siteInfo.street, siteInfo.suburb, selectUserActivity.statuses, selectUserActivity.word, i, 10);
    }

    /**
     * Mode 24. Loads fleet vehicles either straight from the cloud, when the owner forces online,
     * or locally with a cloud fallback.
     */
    private final Object loadVehicles() {
        SelectVehicleActivity selectVehicleActivity = (SelectVehicleActivity) this.owner;
        int i2 = SelectVehicleActivity.defaultCode;
        ArrayList arrayList = new ArrayList();
        try {
            boolean z = selectVehicleActivity.forceOnline;
            int i = this.page;
            // Forced-online loads download, save and return the cloud page, and they never get the
            // leading "Not Applicable" entry.
            if (z) {
                CloudApi cloudApi = AppGlobals.settings;
                AppPreferences appPreferences = selectVehicleActivity.helper;
                arrayList = cloudApi.searchFleetVehicles(appPreferences.upperBlank, appPreferences.branch, "", selectVehicleActivity.searchText, i, 10, true);
                int size = arrayList.size();
                for (int i3 = 0; i3 < size; i3++) {
                    Vehicle vehicle = (Vehicle) arrayList.get(i3);
                    vehicle.company = selectVehicleActivity.helper.upperBlank;
                    // A vehicle with no status is saved as "A". That is the only status the local
                    // query below asks for, so it stays visible offline.
                    if (vehicle.status.isEmpty()) {
                        vehicle.status = "A";
                    }
                    selectVehicleActivity.hubDatabase.saveVehicle(vehicle);
                }
                // Returning here skips the local query and the leading entry.
                return arrayList;
            }
            HubDatabase hubDatabase = selectVehicleActivity.hubDatabase;
            String str = selectVehicleActivity.helper.upperBlank;
            String str2 = selectVehicleActivity.searchText;
            // The local query asks only for status "A" and filters by company, not by branch.
            arrayList = hubDatabase.listFleetVehicles(str, new String[]{"A"}, str2, i);
            // The fallback runs only when the local page is empty and a network is available. It
            // applies the same stamping and "A" default before each save.
            if (arrayList.isEmpty() && AppUtils.isNetworkAvailable(selectVehicleActivity.activity)) {
                CloudApi cloudApi2 = AppGlobals.settings;
                AppPreferences appPreferences2 = selectVehicleActivity.helper;
                arrayList = cloudApi2.searchFleetVehicles(appPreferences2.upperBlank, appPreferences2.branch, "", selectVehicleActivity.searchText, i, 10, true);
                int size2 = arrayList.size();
                for (int i4 = 0; i4 < size2; i4++) {
                    Vehicle vehicle2 = (Vehicle) arrayList.get(i4);
                    vehicle2.company = selectVehicleActivity.helper.upperBlank;
                    if (vehicle2.status.isEmpty()) {
                        vehicle2.status = "A";
                    }
                    selectVehicleActivity.hubDatabase.saveVehicle(vehicle2);
                }
            }
            // Leading "not applicable" choice
            Vehicle vehicle3 = new Vehicle();
            vehicle3.company = selectVehicleActivity.helper.upperBlank;
            vehicle3.registration = "N/A";
            vehicle3.description = "Not Applicable";
            vehicle3.status = "A";
            // As with projects, the entry goes first on every page and also when nothing was
            // found.
            arrayList.add(0, vehicle3);
            return arrayList;
        } catch (Exception e) {
            // If the failure comes after a cloud download, the downloaded list is returned without
            // the leading entry.
            ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
            return arrayList;
        }
    }

    /**
     * Mode 25. Returns one page of tender types for the client's company, or an empty list on
     * failure.
     */
    private final Object loadTenderTypes() {
        ArrayList arrayList;
        TenderTypesFragment tenderTypesFragment = (TenderTypesFragment) this.owner;
        int i = this.page;
        ArrayList arrayList2 = new ArrayList();
        try {
            HubDatabase hubDatabase = tenderTypesFragment.dataStore;
            SiteInfo siteInfo = AppGlobals.client;
            String str = siteInfo.street;
            // Only the company value is passed, so the results are not narrowed by branch.
            arrayList = hubDatabase.findTenderPage(i, str, tenderTypesFragment.filterText);
        } catch (Exception e) {
            ErrorLogger.logError(e, "SQLDB");
            arrayList = arrayList2;
        }
        return arrayList;
    }

    /**
     * Mode 26. Returns a page of 10 till history rows for the owner's till and search words. It
     * has no try, so failures and a null till leave call() as exceptions.
     */
    private final Object loadTillHistory() {
        TillHistoryActivity tillHistoryActivity = (TillHistoryActivity) this.owner;
        int i = TillHistoryActivity.DEFAULT_INDEX;
        HubDatabase hubDatabase = tillHistoryActivity.displayPolicy;
        SiteInfo siteInfo = AppGlobals.client;
        // The till's label identifies it. The client's company and branch bound the search.
        return hubDatabase.searchPosTillHistories(this.page, 10, siteInfo.street, siteInfo.suburb, tillHistoryActivity.till.label, tillHistoryActivity.searchWords);
    }

    /**
     * Mode 27. Returns a page of 10 till masters with no status filter, since the status array is
     * empty, or an empty list on failure.
     */
    private final Object loadTillMasters() {
        ArrayList arrayList;
        TillMastersFragment tillMastersFragment = (TillMastersFragment) this.owner;
        int i = this.page;
        ArrayList arrayList2 = new ArrayList();
        try {
            HubDatabase hubDatabase = tillMastersFragment.database;
            SiteInfo siteInfo = AppGlobals.client;
            String str = siteInfo.street;
            String str2 = siteInfo.suburb;
            arrayList = hubDatabase.searchPosTillMasters(str, str2, new String[0], tillMastersFragment.filterText, i, 10);
        } catch (Exception e) {
            ErrorLogger.logError(e, "SQLDB");
            arrayList = arrayList2;
        }
        return arrayList;
    }

    // Loads one page for the screen selected by mode
    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Each case casts owner to its own screen type. Modes 9, 15 to 21 and 23 to 27 delegate to
        // the private loaders above.
        switch (this.mode) {
            case 0:
                AppNotesActivity appNotesActivity = (AppNotesActivity) this.owner;
                int i = 0;
                // Mode 0 has no try, so a failing note search leaves call() as an exception. Notes
                // are searched by the global account id, not by company.
                return appNotesActivity.displayPolicy.searchAppNotes(AppGlobals.accountId, appNotesActivity.versionFilter, appNotesActivity.noItems, appNotesActivity.searchWord, this.page);
            case 1:
                // Mode 1 builds the audit query inline. It writes paging state onto the owner's
                // HubDatabase and reads up to 10 rows with HubDatabase.readFieldChangeLog.
                AuditActivity auditActivity = (AuditActivity) this.owner;
                int i2 = AuditActivity.DEFAULT_INDEX;
                HubDatabase hubDatabase = auditActivity.displayPolicy;
                SiteInfo siteInfo = AppGlobals.client;
                String str = siteInfo.street;
                String str2 = siteInfo.suburb;
                String str3 = auditActivity.moduleCode;
                String str4 = auditActivity.formCode;
                String str5 = auditActivity.account;
                String str6 = auditActivity.stockCode;
                String str7 = auditActivity.linkCode;
                String str8 = auditActivity.searchWords;
                SQLiteDatabase sQLiteDatabase = hubDatabase.database;
                ArrayList arrayList2 = new ArrayList();
                try {
                    if (sQLiteDatabase != null) {
                        try {
                            if (sQLiteDatabase.isOpen()) {
                                sQLiteDatabase.isDbLockedByCurrentThread();
                            }
                        } catch (Exception e) {
                            Log.e("SQLDB", e.getMessage());
                            return arrayList2;
                        }
                    }
                    // These three fields on the shared database object hold the paging state of
                    // the latest search. They are reset first, so a failed count leaves totalRows
                    // at 0.
                    hubDatabase.pageCount = 0;
                    hubDatabase.pageNumber = this.page;
                    hubDatabase.totalRows = 0;
                    StringBuilder sb = new StringBuilder(" FROM SysAudit T0  ");
                    // Company and branch always restrict the rows, and each value is passed
                    // through AppUtils.quote before it joins the SQL.
                    StringBuilder sb2 = new StringBuilder(" WHERE  T0.CO=");
                    sb2.append(AppUtils.quote(str));
                    sb2.append(" AND  T0.BRANCH=");
                    sb2.append(AppUtils.quote(str2));
                    // An empty filter adds no condition, so blank module, form, account, stock and
                    // link codes widen the search instead of matching blank values.
                    if (!str3.isEmpty()) {
                        sb2.append(" AND  T0.ModCode=");
                        sb2.append(AppUtils.quote(str3));
                    }
                    if (!str4.isEmpty()) {
                        sb2.append(" AND  T0.FormCode=");
                        sb2.append(AppUtils.quote(str4));
                    }
                    if (!str5.isEmpty()) {
                        sb2.append(" AND T0.Account=");
                        sb2.append(AppUtils.quote(str5));
                    }
                    if (!str6.isEmpty()) {
                        sb2.append(" AND T0.StockCode=");
                        sb2.append(AppUtils.quote(str6));
                    }
                    if (!str7.isEmpty()) {
                        sb2.append(" AND T0.LinkCode=");
                        sb2.append(AppUtils.quote(str7));
                    }
                    // Adds the clause AppUtils.searchClause builds from the search words over the
                    // four listed columns.
                    sb2.append(AppUtils.searchClause(str8, "T0.Description1", "T0.NewText", "T0.FieldDesc", "T0.FieldName"));
                    // The row query and the count query share the FROM and WHERE builders, so the
                    // total always counts exactly the rows being paged.
                    StringBuilder sb3 = new StringBuilder(" SELECT T0.* ");
                    sb3.append((CharSequence) sb);
                    sb3.append((CharSequence) sb2);
                    sb3.append(" ORDER BY T0.RECID DESC ");
                    // The count runs first, because the page count and the page clamp below depend
                    // on it.
                    StringBuilder sb4 = new StringBuilder(" SELECT COUNT(T0.RECID) AS 'TOT'  ");
                    sb4.append((CharSequence) sb);
                    sb4.append((CharSequence) sb2);
                    Cursor rawQuery = sQLiteDatabase.rawQuery(sb4.toString(), null);
                    try {
                        rawQuery.moveToFirst();
                        // Guards the read of TOT: with no row, totalRows keeps the 0 set above.
                        if (!rawQuery.isAfterLast()) {
                            hubDatabase.totalRows = AppUtils.readInt(rawQuery, "TOT");
                        }
                        rawQuery.close();
                        // Rounds up to whole pages. For example, 23 rows give ceil(2.3) = 3 pages,
                        // and 0 rows give 0.
                        hubDatabase.pageCount = (int) Math.ceil(hubDatabase.totalRows / 10.0d);
                        // True only when pageNumber is below 1. For example, page 0 gives -10,
                        // which resets the page to 1, while page 3 is left as it is.
                        if ((hubDatabase.pageNumber - 1) * 10 < 0) {
                            hubDatabase.pageNumber = 1;
                        }
                        // In SQLite, LIMIT a,10 means skip a rows and return at most 10. Here a is
                        // the value appendScaledDifference writes from the page number, 1 and the
                        // page size 10.
                        sb3.append(" LIMIT ");
                        PrinterUtils.appendScaledDifference(hubDatabase.pageNumber, 1, 10, sb3);
                        sb3.append(",10");
                        Cursor rawQuery2 = sQLiteDatabase.rawQuery(sb3.toString(), null);
                        try {
                            rawQuery2.moveToFirst();
                            while (!rawQuery2.isAfterLast()) {
                                // Each row becomes one record through
                                // HubDatabase.readFieldChangeLog, in RECID order from highest to
                                // lowest.
                                arrayList2.add(HubDatabase.readFieldChangeLog(rawQuery2));
                                rawQuery2.moveToNext();
                            }
                            rawQuery2.close();
                        } catch (Throwable th) {
                            // If reading fails, the cursor is still closed. Any failure from close
                            // is attached to the original error before it is rethrown to the outer
                            // catch.
                            if (rawQuery2 != null) {
                                try {
                                    rawQuery2.close();
                                } catch (Throwable th2) {
                                    th.addSuppressed(th2);
                                }
                            }
                            throw th;
                        }
                    } catch (Throwable th3) {
                        if (rawQuery != null) {
                            try {
                                rawQuery.close();
                            } catch (Throwable th4) {
                                th3.addSuppressed(th4);
                            }
                        }
                        throw th3;
                    }
                } catch (Exception e) {
                    // Failures in either query end here, and the rows read so far are returned.
                    Log.e("SQLDB", e.getMessage());
                }
                return arrayList2;
            case 2:
                // Modes 2 to 6 each pass page and the owner's search fields to one database call,
                // returning an empty list if it throws.
                ArrayList arrayList3 = new ArrayList();
                BlueLabelLogsFragment blueLabelLogsFragment = (BlueLabelLogsFragment) this.owner;
                try {
                    return blueLabelLogsFragment.database.searchBlueLabelStock(this.page, 10, blueLabelLogsFragment.word);
                } catch (Exception e) {
                    ErrorLogger.logError(e, "SQLDB");
                    return arrayList3;
                }
            case 3:
                ArrayList arrayList4 = new ArrayList();
                BlueLabelMetersFragment blueLabelMetersFragment = (BlueLabelMetersFragment) this.owner;
                try {
                    return blueLabelMetersFragment.database.listMeterPage(this.page, 10, blueLabelMetersFragment.word);
                } catch (Exception e2) {
                    ErrorLogger.logError(e2, "SQLDB");
                    return arrayList4;
                }
            case 4:
                ArrayList arrayList5 = new ArrayList();
                BranchesFragment branchesFragment = (BranchesFragment) this.owner;
                try {
                    // Branches and card devices are scoped by the client's company only.
                    return branchesFragment.database.getBranchPage(this.page, AppGlobals.client.street, branchesFragment.searchQuery);
                } catch (Exception e3) {
                    ErrorLogger.logError(e3, "SQLDB");
                    return arrayList5;
                }
            case 5:
                ArrayList arrayList6 = new ArrayList();
                CardDevicesFragment cardDevicesFragment = (CardDevicesFragment) this.owner;
                try {
                    return cardDevicesFragment.database.getCardDevices(this.page, AppGlobals.client.street, cardDevicesFragment.searchQuery);
                } catch (Exception e4) {
                    ErrorLogger.logError(e4, "SQLDB");
                    return arrayList6;
                }
            case 6:
                ArrayList arrayList7 = new ArrayList();
                CodeMastersFragment codeMastersFragment = (CodeMastersFragment) this.owner;
                try {
                    // Code masters take company, page, the owner's filter and its search query, in
                    // that order.
                    return codeMastersFragment.database.getCodeMasterPage(AppGlobals.client.street, this.page, codeMastersFragment.filterText, codeMastersFragment.searchQuery);
                } catch (Exception e5) {
                    ErrorLogger.logError(e5, "SQLDB");
                    return arrayList7;
                }
            case 7:
                // Mode 7 pages the AppLogs table with the same count, clamp and LIMIT steps as the
                // audit case, and reads each row with readNotification.
                LogFileActivity logFileActivity = (LogFileActivity) this.owner;
                int i3 = LogFileActivity.DEFAULT_STATE;
                HubDatabase hubDatabase2 = logFileActivity.displayPolicy;
                String str9 = logFileActivity.filterText;
                SQLiteDatabase sQLiteDatabase2 = hubDatabase2.database;
                ArrayList arrayList8 = new ArrayList();
                try {
                    if (sQLiteDatabase2 != null) {
                        try {
                            if (sQLiteDatabase2.isOpen()) {
                                sQLiteDatabase2.isDbLockedByCurrentThread();
                            }
                        } catch (Exception e6) {
                            Log.e("SQLDB", e6.getMessage());
                            return arrayList8;
                        }
                    }
                    hubDatabase2.pageCount = 0;
                    hubDatabase2.pageNumber = this.page;
                    hubDatabase2.totalRows = 0;
                    // The search text is matched over code, title, summary and description. The
                    // same clause string goes into both queries.
                    String logClause = AppUtils.searchClause(str9, "T0.CODE", "T0.TITLE", "T0.SUMMARY", "T0.DESCRIPTION");
                    StringBuilder sb5 = new StringBuilder(" SELECT T0.*  FROM AppLogs T0  ");
                    // "WHERE 1=1" lets the search clause be added without checking whether it is
                    // empty.
                    sb5.append(" WHERE 1=1 ".concat(logClause));
                    try {
                        // Sorts newest first by CREATED_DTO, with RECID descending breaking ties
                        // between rows created at the same time.
                        sb5.append(" ORDER BY T0.CREATED_DTO DESC, T0.RECID DESC ");
                        StringBuilder sb6 = new StringBuilder(" SELECT COUNT(T0.RECID) AS 'TOT'   FROM AppLogs T0  ");
                        sb6.append(" WHERE 1=1 ");
                        sb6.append(logClause);
                        Cursor rawQuery3 = sQLiteDatabase2.rawQuery(sb6.toString(), null);
                        try {
                            rawQuery3.moveToFirst();
                            if (!rawQuery3.isAfterLast()) {
                                hubDatabase2.totalRows = AppUtils.readInt(rawQuery3, "TOT");
                            }
                            rawQuery3.close();
                            // Whole pages again: for example, 10 rows give exactly 1 page and 11
                            // rows give 2.
                            hubDatabase2.pageCount = (int) Math.ceil(hubDatabase2.totalRows / 10.0d);
                            if ((hubDatabase2.pageNumber - 1) * 10 < 0) {
                                hubDatabase2.pageNumber = 1;
                            }
                            sb5.append(" LIMIT ");
                            PrinterUtils.appendScaledDifference(hubDatabase2.pageNumber, 1, 10, sb5);
                            sb5.append(",10");
                            Cursor rawQuery4 = sQLiteDatabase2.rawQuery(sb5.toString(), null);
                            try {
                                rawQuery4.moveToFirst();
                                while (!rawQuery4.isAfterLast()) {
                                    // Each AppLogs row is read with HubDatabase.readNotification.
                                    arrayList8.add(HubDatabase.readNotification(rawQuery4));
                                    rawQuery4.moveToNext();
                                }
                                rawQuery4.close();
                            } catch (Throwable th5) {
                                if (rawQuery4 != null) {
                                    try {
                                        rawQuery4.close();
                                    } catch (Throwable th6) {
                                        th5.addSuppressed(th6);
                                    }
                                }
                                throw th5;
                            }
                        } catch (Throwable th7) {
                            if (rawQuery3 != null) {
                                try {
                                    rawQuery3.close();
                                } catch (Throwable th8) {
                                    th7.addSuppressed(th8);
                                }
                            }
                            throw th7;
                        }
                    } catch (Exception e7) {
                        Log.e("SQLDB", e7.getMessage());
                        return arrayList8;
                    }
                } catch (Exception e8) {
                    // A failure in the paging steps is logged, and the rows read so far are
                    // returned.
                    Log.e("SQLDB", e8.getMessage());
                }
                return arrayList8;
            case 8:
                // Mode 8 pages MailTrigger rows, highest RECID first, with the same
                // count-then-page steps, and reads each row with readMailTrigger.
                MailJobsActivity mailJobsActivity = (MailJobsActivity) this.owner;
                int i4 = MailJobsActivity.DEFAULT_STATE;
                HubDatabase hubDatabase3 = mailJobsActivity.displayPolicy;
                String str10 = mailJobsActivity.filterText;
                SQLiteDatabase sQLiteDatabase3 = hubDatabase3.database;
                ArrayList arrayList9 = new ArrayList();
                try {
                    if (sQLiteDatabase3 != null && sQLiteDatabase3.isOpen()) {
                        sQLiteDatabase3.isDbLockedByCurrentThread();
                    }
                    hubDatabase3.pageCount = 0;
                    hubDatabase3.pageNumber = this.page;
                    hubDatabase3.totalRows = 0;
                    // The search text is matched over recipient, subject, title and body.
                    String mailClause = AppUtils.searchClause(str10, "T0.MAIL_TO", "T0.MAIL_SUBJECT", "T0.MAIL_TITLE", "T0.MAIL_BODY");
                    StringBuilder sb7 = new StringBuilder(" SELECT T0.*  FROM MailTrigger T0  ");
                    sb7.append(" WHERE  1=1 ".concat(mailClause));
                    sb7.append(" ORDER BY T0.RECID DESC  ");
                    StringBuilder sb8 = new StringBuilder(" SELECT COUNT(T0.RECID) AS 'TOT'   FROM MailTrigger T0  ");
                    sb8.append(" WHERE  1=1 ");
                    sb8.append(mailClause);
                    // The count must finish before the page query, which uses the pageNumber clamp
                    // that depends on it.
                    Cursor rawQuery5 = sQLiteDatabase3.rawQuery(sb8.toString(), null);
                    try {
                        rawQuery5.moveToFirst();
                        if (!rawQuery5.isAfterLast()) {
                            hubDatabase3.totalRows = AppUtils.readInt(rawQuery5, "TOT");
                        }
                        rawQuery5.close();
                        hubDatabase3.pageCount = (int) Math.ceil(hubDatabase3.totalRows / 10.0d);
                        if ((hubDatabase3.pageNumber - 1) * 10 < 0) {
                            hubDatabase3.pageNumber = 1;
                        }
                        sb7.append(" LIMIT ");
                        PrinterUtils.appendScaledDifference(hubDatabase3.pageNumber, 1, 10, sb7);
                        sb7.append(",10");
                        Cursor rawQuery6 = sQLiteDatabase3.rawQuery(sb7.toString(), null);
                        try {
                            rawQuery6.moveToFirst();
                            while (!rawQuery6.isAfterLast()) {
                                // Each row is turned into a mail trigger record and added in query
                                // order.
                                arrayList9.add(HubDatabase.readMailTrigger(rawQuery6));
                                rawQuery6.moveToNext();
                            }
                            rawQuery6.close();
                        } catch (Throwable th9) {
                            if (rawQuery6 != null) {
                                try {
                                    rawQuery6.close();
                                } catch (Throwable th10) {
                                    th9.addSuppressed(th10);
                                }
                            }
                            throw th9;
                        }
                    } catch (Throwable th11) {
                        if (rawQuery5 != null) {
                            try {
                                rawQuery5.close();
                            } catch (Throwable th12) {
                                th11.addSuppressed(th12);
                            }
                        }
                        throw th11;
                    }
                } catch (Exception e) {
                    // Errors are logged under two tags: one names searchMailTrigger, the other is
                    // the shared SQLDB tag.
                    String message = e.getMessage();
                    Objects.requireNonNull(message);
                    Log.e("SQL LITE ER", "[searchMailTrigger]::".concat(message));
                    Log.e("SQLDB", e.getMessage());
                }
                return arrayList9;
            case 9:
                return loadJobs();
            case 10:
                // Mode 10 returns one page of DEB masters for the map screen's account code. It
                // passes the screen's default country and status "O" as one-element arrays, and
                // has no try.
                MapActivity mapActivity = (MapActivity) this.owner;
                Float[] fArr = MapActivity.infoWindowOffset;
                AccountQueries accountDao = mapActivity.dataService;
                SiteInfo siteInfo2 = AppGlobals.client;
                // The blank strings and the trailing zeros are passed as literals, so only the
                // account, country, status and page vary between calls.
                return accountDao.searchDEBMasters(siteInfo2.street, siteInfo2.suburb, mapActivity.accountCode, "", "", "", new String[]{mapActivity.defaultCountry}, new String[]{"O"}, this.page, "", 0, 0);
            case 11:
                // Mode 11 pages AppNotifications the same way as the log case, newest first, and
                // reads rows with readMessage.
                NotificationListActivity notificationListActivity = (NotificationListActivity) this.owner;
                int i5 = NotificationListActivity.BASE_INDEX;
                HubDatabase hubDatabase4 = notificationListActivity.displayPolicy;
                String str11 = notificationListActivity.searchText;
                SQLiteDatabase sQLiteDatabase4 = hubDatabase4.database;
                ArrayList arrayList10 = new ArrayList();
                try {
                    if (sQLiteDatabase4 != null) {
                        try {
                            if (sQLiteDatabase4.isOpen()) {
                                sQLiteDatabase4.isDbLockedByCurrentThread();
                            }
                        } catch (Exception e13) {
                            Log.e("SQLDB", e13.getMessage());
                            return arrayList10;
                        }
                    }
                    hubDatabase4.pageCount = 0;
                    hubDatabase4.pageNumber = this.page;
                    hubDatabase4.totalRows = 0;
                    // Only title, summary and description are searched here; unlike the log case,
                    // there is no code column.
                    String notificationClause = AppUtils.searchClause(str11, "T0.TITLE", "T0.SUMMARY", "T0.DESCRIPTION");
                    StringBuilder sb9 = new StringBuilder(" SELECT T0.*  FROM AppNotifications T0  ");
                    sb9.append(" WHERE 1=1 ".concat(notificationClause));
                    try {
                        sb9.append(" ORDER BY T0.CREATED_DTO DESC, T0.RECID DESC ");
                        StringBuilder sb10 = new StringBuilder(" SELECT COUNT(T0.RECID) AS 'TOT'   FROM AppNotifications T0  ");
                        sb10.append(" WHERE 1=1 ");
                        sb10.append(notificationClause);
                        Cursor rawQuery7 = sQLiteDatabase4.rawQuery(sb10.toString(), null);
                        try {
                            rawQuery7.moveToFirst();
                            if (!rawQuery7.isAfterLast()) {
                                hubDatabase4.totalRows = AppUtils.readInt(rawQuery7, "TOT");
                            }
                            rawQuery7.close();
                            hubDatabase4.pageCount = (int) Math.ceil(hubDatabase4.totalRows / 10.0d);
                            if ((hubDatabase4.pageNumber - 1) * 10 < 0) {
                                hubDatabase4.pageNumber = 1;
                            }
                            sb9.append(" LIMIT ");
                            PrinterUtils.appendScaledDifference(hubDatabase4.pageNumber, 1, 10, sb9);
                            sb9.append(",10");
                            Cursor rawQuery8 = sQLiteDatabase4.rawQuery(sb9.toString(), null);
                            try {
                                rawQuery8.moveToFirst();
                                while (!rawQuery8.isAfterLast()) {
                                    // Each notification row is read and added in the order the
                                    // query returns it.
                                    arrayList10.add(HubDatabase.readMessage(rawQuery8));
                                    rawQuery8.moveToNext();
                                }
                                rawQuery8.close();
                            } catch (Throwable th13) {
                                if (rawQuery8 != null) {
                                    try {
                                        rawQuery8.close();
                                    } catch (Throwable th14) {
                                        th13.addSuppressed(th14);
                                    }
                                }
                                throw th13;
                            }
                        } catch (Throwable th15) {
                            if (rawQuery7 != null) {
                                try {
                                    rawQuery7.close();
                                } catch (Throwable th16) {
                                    th15.addSuppressed(th16);
                                }
                            }
                            throw th15;
                        }
                    } catch (Exception e14) {
                        Log.e("SQLDB", e14.getMessage());
                        return arrayList10;
                    }
                } catch (Exception e15) {
                    Log.e("SQLDB", e15.getMessage());
                }
                return arrayList10;
            case 12:
                // Mode 12 chooses the parameter scope from the owner's lastQuery. A null lastQuery
                // fails at hashCode inside the try and returns an empty list.
                ArrayList arrayList11 = new ArrayList();
                ParametersFragment parametersFragment = (ParametersFragment) this.owner;
                String str12 = parametersFragment.lastQuery;
                int i6 = this.page;
                try {
                    // The hash picks a candidate label and equals confirms it. An unknown label
                    // falls through to the general call after the switch.
                    switch (str12.hashCode()) {
                        case 2128:
                            if (!str12.equals("BR")) {
                                break;
                            } else {
                                HubDatabase hubDatabase5 = parametersFragment.database;
                                SiteInfo siteInfo3 = AppGlobals.client;
                                // "BR" passes company and branch with a blank type.
                                return hubDatabase5.getSysParams(siteInfo3.street, siteInfo3.suburb, i6, "", parametersFragment.filter);
                            }
                        case 2156:
                            if (!str12.equals("CO")) {
                                break;
                            } else {
                                // "CO" blanks the branch, so the parameters are looked up by
                                // company alone.
                                return parametersFragment.database.getSysParams(AppGlobals.client.street, "", i6, "", parametersFragment.filter);
                            }
                        case 82605:
                            if (!str12.equals("SYS")) {
                                break;
                            } else {
                                HubDatabase hubDatabase6 = parametersFragment.database;
                                SiteInfo siteInfo4 = AppGlobals.client;
                                // "SYS" and "VIP" pass their own label as the type, with both
                                // company and branch.
                                return hubDatabase6.getSysParams(siteInfo4.street, siteInfo4.suburb, i6, "SYS", parametersFragment.filter);
                            }
                        case 84989:
                            if (!str12.equals("VIP")) {
                                break;
                            } else {
                                HubDatabase hubDatabase7 = parametersFragment.database;
                                SiteInfo siteInfo5 = AppGlobals.client;
                                return hubDatabase7.getSysParams(siteInfo5.street, siteInfo5.suburb, i6, "VIP", parametersFragment.filter);
                            }
                    }
                    // Any other lastQuery is passed through as the type, with company and branch.
                    HubDatabase hubDatabase8 = parametersFragment.database;
                    SiteInfo siteInfo6 = AppGlobals.client;
                    return hubDatabase8.getSysParams(siteInfo6.street, siteInfo6.suburb, i6, parametersFragment.lastQuery, parametersFragment.filter);
                } catch (Exception e16) {
                    // Returns the empty list made at the start of this case.
                    ErrorLogger.logError(e16, "SQLDB");
                    return arrayList11;
                }
            case 13:
                // Mode 13 pages PrintJobs, highest RECID first, with the shared count and LIMIT
                // steps, and reads rows with readPrinterJob.
                PrintJobsActivity printJobsActivity = (PrintJobsActivity) this.owner;
                int i7 = PrintJobsActivity.DEFAULT_FLAG;
                HubDatabase hubDatabase9 = printJobsActivity.displayPolicy;
                String str13 = printJobsActivity.searchWords;
                SQLiteDatabase sQLiteDatabase5 = hubDatabase9.database;
                ArrayList arrayList12 = new ArrayList();
                try {
                    if (sQLiteDatabase5 != null && sQLiteDatabase5.isOpen()) {
                        sQLiteDatabase5.isDbLockedByCurrentThread();
                    }
                    hubDatabase9.pageCount = 0;
                    hubDatabase9.pageNumber = this.page;
                    hubDatabase9.totalRows = 0;
                    // Only the job id and the status message are searched.
                    String printJobClause = AppUtils.searchClause(str13, "T0.JOB_ID", "T0.JOB_STATUS_MESSAGE");
                    StringBuilder sb11 = new StringBuilder(" SELECT T0.*  FROM PrintJobs T0  ");
                    sb11.append(" WHERE  1=1 ".concat(printJobClause));
                    sb11.append(" ORDER BY T0.RECID DESC  ");
                    StringBuilder sb12 = new StringBuilder(" SELECT COUNT(T0.RECID) AS 'TOT'   FROM PrintJobs T0  ");
                    sb12.append(" WHERE  1=1 ");
                    sb12.append(printJobClause);
                    Cursor rawQuery9 = sQLiteDatabase5.rawQuery(sb12.toString(), null);
                    try {
                        rawQuery9.moveToFirst();
                        if (!rawQuery9.isAfterLast()) {
                            hubDatabase9.totalRows = AppUtils.readInt(rawQuery9, "TOT");
                        }
                        rawQuery9.close();
                        hubDatabase9.pageCount = (int) Math.ceil(hubDatabase9.totalRows / 10.0d);
                        if ((hubDatabase9.pageNumber - 1) * 10 < 0) {
                            hubDatabase9.pageNumber = 1;
                        }
                        sb11.append(" LIMIT ");
                        PrinterUtils.appendScaledDifference(hubDatabase9.pageNumber, 1, 10, sb11);
                        sb11.append(",10");
                        Cursor rawQuery10 = sQLiteDatabase5.rawQuery(sb11.toString(), null);
                        try {
                            rawQuery10.moveToFirst();
                            while (!rawQuery10.isAfterLast()) {
                                // One printer job record is added for each row of the page.
                                arrayList12.add(HubDatabase.readPrinterJob(rawQuery10));
                                rawQuery10.moveToNext();
                            }
                            rawQuery10.close();
                        } catch (Throwable th17) {
                            if (rawQuery10 != null) {
                                try {
                                    rawQuery10.close();
                                } catch (Throwable th18) {
                                    th17.addSuppressed(th18);
                                }
                            }
                            throw th17;
                        }
                    } catch (Throwable th19) {
                        if (rawQuery9 != null) {
                            try {
                                rawQuery9.close();
                            } catch (Throwable th20) {
                                th19.addSuppressed(th20);
                            }
                        }
                        throw th19;
                    }
                } catch (Exception e) {
                    // As in the mail case, the error is logged under a tag naming the method and
                    // again under SQLDB.
                    String message3 = e.getMessage();
                    Objects.requireNonNull(message3);
                    Log.e("SQL LITE ER", "[searchPrintJobs]::".concat(message3));
                    Log.e("SQLDB", e.getMessage());
                }
                return arrayList12;
            case 14:
                ArrayList arrayList13 = new ArrayList();
                // Mode 14 pages peripherals by the owner's filter text, returning an empty list on
                // failure.
                PrinterListFragment printerListFragment = (PrinterListFragment) this.owner;
                try {
                    HubDatabase hubDatabase10 = printerListFragment.database;
                    String str14 = AppGlobals.client.street;
                    // Only page and filter text reach the search; the company value read just
                    // above is not passed in.
                    return hubDatabase10.searchPeripherals(this.page, printerListFragment.filterText);
                } catch (Exception e21) {
                    ErrorLogger.logError(e21, "SQLDB");
                    return arrayList13;
                }
            case 15:
                return loadReportTemplates();
            case 16:
                return loadSalesReps();
            case 17:
                return loadBlueLabelManufacturers();
            case 18:
                return loadBlueTransTypes();
            case 19:
                return loadProjects();
            case 20:
                return loadTechBillCodes();
            case 21:
                return loadTechnicians();
            case 22:
                // Mode 22 uses the same till master search as mode 27, but with the owner's
                // statuses and word as filters. It has no try.
                SelectTillActivity selectTillActivity = (SelectTillActivity) this.owner;
                int i9 = SelectTillActivity.DEFAULT_CODE;
                HubDatabase hubDatabase11 = selectTillActivity.displayPolicy;
                SiteInfo siteInfo7 = AppGlobals.client;
                return hubDatabase11.searchPosTillMasters(siteInfo7.street, siteInfo7.suburb, selectTillActivity.statuses, selectTillActivity.word, this.page, 10);
            case 23:
                return loadUsers();
            case 24:
                return loadVehicles();
            case 25:
                return loadTenderTypes();
            case 26:
                return loadTillHistory();
            case 27:
                return loadTillMasters();
            default:
                // Reached for every mode not listed, including values outside 0 to 27. The owner
                // must be a TxtpFragment, or the cast throws.
                ArrayList arrayList14 = new ArrayList();
                TxtpFragment txtpFragment = (TxtpFragment) this.owner;
                try {
                    // Pages transaction types by the owner's search text, and returns an empty
                    // list if the query throws.
                    return txtpFragment.database.findTxTypePage(this.page, txtpFragment.searchText);
                } catch (Exception e22) {
                    ErrorLogger.logError(e22, "SQLDB");
                    return arrayList14;
                }
        }
    }
}
