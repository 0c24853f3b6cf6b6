/*
 * Loads one page of list data for one of six screens, chosen by taskType, and returns it from
 * call() as an ArrayList typed as Object. Each branch casts the stored activity to the screen it
 * serves and reads that screen's fields for the company, branch, account, filter or search text.
 * Most branches follow the same order: when online, fetch from the server and store the rows
 * locally; then read the requested page from the local SQLite data; then, only if that page is
 * empty, fetch that page from the server, save it and return it. Contact and address pages also
 * leave the row count, the page count and the page used in three counters on the AccountQueries
 * object.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.view.JobLineImagesActivity;
import com.solrinix.genservicedesk.view.TicketLinesActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.selects.SelectCRDContactActivity;
import za.co.melsania.genesissystems.views.selects.SelectDEBAddressActivity;
import za.co.melsania.genesissystems.views.selects.SelectDEBContactActivity;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

/**
 * The raw Callable lets call() return Object. Every field is final and set once in a constructor,
 * so one instance loads exactly one page for one screen.
 */
public final class DataLoadTask implements Callable {
    /**
     * Selects the branch in call(): 0 job line images, 1 jobs, 2 CRD contacts, 3 DEB addresses, 4
     * DEB contacts, and any other value ticket lines. The activity must be of the class that
     * branch casts to, or the cast throws ClassCastException.
     */
    public final byte taskType;
    /**
     * The screen that supplies the query inputs and receives the saved rows. Several branches also
     * write results back into it, for example TicketLinesActivity.jobLine.
     */
    public final MyAppActivity activity;
    /**
     * The requested page. The contact and address queries treat it as 1-based with 10 rows per
     * page. The job, image and ticket line branches pass it on with a page size of 12.
     */
    public final int page;
    /**
     * When true, branches refresh local data from the server before reading locally. The contact
     * and address branches also require AppUtils.isNetworkAvailable to pass.
     */
    public final boolean online;

    /**
     * Fixes taskType at 3, which routes call() to the DEB address branch. The argument order here
     * is page and then online, the reverse of the general constructor.
     */
    public DataLoadTask(SelectDEBAddressActivity selectDEBAddressActivity, int i, boolean z) {
        this.taskType = 3;
        this.activity = selectDEBAddressActivity;
        this.page = i;
        this.online = z;
    }

    /**
     * Loads a page of job headers for MainActivity according to jobFilter.type. Online loads
     * without app triggers first sync headers from the server, then read locally, and fall back to
     * the server only when the local page is empty. Any exception is logged under "REFRESH", and
     * the list held so far is returned.
     */
    private Object loadJobs() {
        String str;
        MainActivity mainActivity = (MainActivity) this.activity;
        int i = MainActivity.DEFAULT_MODE;
        ArrayList arrayList = new ArrayList();
        boolean z = this.online;
        try {
            // Duplicate cleanup runs only on online loads, and it runs before any read so that the
            // local search below works on rows that have already been deduplicated.
            if (z) {
                mainActivity.dialogs.publishStatus("Clearing Duplicate jobs...");
                mainActivity.database.clearDuplicateJobs(mainActivity.sessionInfo.upperBlank, mainActivity.sessionInfo.branch);
            }
            // With no signed-in user the method returns the empty list before any work. Later
            // paths read currentUser.textL without a null check and depend on this return.
            if (mainActivity.currentUser == null) {
                return arrayList;
            }
            // The type is upper-cased and trimmed, so " open " matches OPEN. A null filter gives
            // "", which matches no case. This also means the SEARCH, DEB and TECH cases, which
            // read jobFilter.value, are only reached when jobFilter is non-null.
            JobFilter jobFilter = mainActivity.jobFilter;
            if (jobFilter != null) {
                str = jobFilter.type.toUpperCase().trim();
            } else {
                str = "";
            }
            String[] strArr = {"0", "2", "5"};
            HashMap hashMap = new HashMap();
            AppPreferences chatSession = mainActivity.sessionInfo;
            // Checks the six listed table names against statuses "0", "2" and "5" for the
            // session's company and branch, passing an empty map. When this returns true, every
            // path below skips both server fetches and returns the local result, even an empty
            // one.
            boolean hasAppTriggers = mainActivity.database.hasAppTriggers(chatSession.upperBlank, chatSession.branch, new String[]{"SVMTEAM", "SVMJOBTEAM", "SVMJOB", "SVMTICKET", "SVMJOBLINE", "SVMIMAGE"}, new String[0], strArr, hashMap);
            // With no filter the message shows an empty bold type.
            mainActivity.dialogs.publishStatus("Loading <b>" + str + "</b> jobs...");
            int page = this.page;
            // Every case follows the same three steps. (1) When online with no triggers, fetch
            // headers and pass them to syncJobDetails with 1, 1000, false, false. (2) Search local
            // headers for the page. (3) Return that result if it is non-empty or triggers exist;
            // otherwise fetch the page with size 12 and the second-to-last flag true, sync it with
            // page, 12, true, online, and return the server list.
            switch (str.hashCode()) {
                case -1853007448:
                    // SEARCH passes jobFilter.value as the search-text argument to both the server
                    // and the local query, with statuses 0, 1, 2, 3 and 5 and no user. Its
                    // pre-fetch asks the server for the current page of 12 but calls
                    // syncJobDetails with 1 and 1000.
                    if (str.equals("SEARCH")) {
                        if (z && !hasAppTriggers) {
                            CloudApi cloudApi = AppGlobals.settings;
                            AppPreferences chatSession2 = mainActivity.sessionInfo;
                            mainActivity.syncJobDetails(cloudApi.getHeaders(chatSession2.upperBlank, chatSession2.branch, 0L, "", false, new String[]{"0", "1", "2", "3", "5"}, "", mainActivity.jobFilter.value, page, 12, false, z), 1, 1000, false, false);
                        }
                        HubDatabase hubDatabase = mainActivity.database;
                        AppPreferences chatSession3 = mainActivity.sessionInfo;
                        String str2 = chatSession3.upperBlank;
                        String str3 = chatSession3.branch;
                        JobFilter jobFilter2 = mainActivity.lastFilter;
                        // The local read is ordered by lastFilter's text (the chosen sort; none
                        // when null) and searches jobFilter's value.
                        String str4 = jobFilter2 == null ? "" : jobFilter2.text;
                        String str5 = mainActivity.jobFilter.value;
                        arrayList = hubDatabase.searchJobHeaders(str2, str3, "", "", false, new String[]{"0", "1", "2", "3", "5"}, str4, str5, page);
                        if (!arrayList.isEmpty() || hasAppTriggers) {
                            return arrayList;
                        }
                        CloudApi cloudApi2 = AppGlobals.settings;
                        AppPreferences chatSession4 = mainActivity.sessionInfo;
                        arrayList = cloudApi2.getHeaders(chatSession4.upperBlank, chatSession4.branch, 0L, "", false, new String[]{"0", "1", "2", "3", "5"}, "", mainActivity.jobFilter.value, page, 12, true, z);
                        mainActivity.syncJobDetails(arrayList, page, 12, true, z);
                        return arrayList;
                    }
                    break;
                case -962434452:
                    // MY_COMPLETE restricts to the current user's textL and statuses 7, 8 and 9.
                    // Its pre-fetch always asks for page 1 with 1000 rows, whatever page is
                    // requested.
                    if (str.equals("MY_COMPLETE")) {
                        if (z && !hasAppTriggers) {
                            CloudApi cloudApi3 = AppGlobals.settings;
                            AppPreferences chatSession5 = mainActivity.sessionInfo;
                            mainActivity.syncJobDetails(cloudApi3.getHeaders(chatSession5.upperBlank, chatSession5.branch, 0L, mainActivity.currentUser.textL, false, new String[]{"7", "8", "9"}, "", "", 1, 1000, false, z), 1, 1000, false, false);
                        }
                        HubDatabase hubDatabase2 = mainActivity.database;
                        AppPreferences chatSession6 = mainActivity.sessionInfo;
                        String str6 = chatSession6.upperBlank;
                        String str7 = chatSession6.branch;
                        String str8 = mainActivity.currentUser.textL;
                        JobFilter jobFilter3 = mainActivity.lastFilter;
                        arrayList = hubDatabase2.searchJobHeaders(str6, str7, str8, "", false, new String[]{"7", "8", "9"}, jobFilter3 == null ? "" : jobFilter3.text, "", page);
                        // Here isRefreshing also suppresses the server fallback. SEARCH, DEB, NEW,
                        // OPEN, TECH and UNASSIGNED do not check it.
                        if (mainActivity.isRefreshing || !arrayList.isEmpty() || hasAppTriggers) {
                            return arrayList;
                        }
                        CloudApi cloudApi4 = AppGlobals.settings;
                        AppPreferences chatSession7 = mainActivity.sessionInfo;
                        arrayList = cloudApi4.getHeaders(chatSession7.upperBlank, chatSession7.branch, 0L, mainActivity.currentUser.textL, false, new String[]{"7", "8", "9"}, "", "", page, 12, true, z);
                        mainActivity.syncJobDetails(arrayList, page, 12, true, z);
                        return arrayList;
                    }
                    break;
                case -400034391:
                    // ASSIGNED_ME matches but its body is empty. It breaks to the path after the
                    // switch, the same path as an empty or unknown type.
                    if (str.equals("ASSIGNED_ME")) {
                    }
                    break;
                case 67553:
                    // DEB passes jobFilter.value in the argument slot after the statuses on the
                    // server call, and as the fourth argument of the local search. The user
                    // argument stays empty.
                    if (str.equals("DEB")) {
                        if (z && !hasAppTriggers) {
                            CloudApi cloudApi5 = AppGlobals.settings;
                            AppPreferences chatSession8 = mainActivity.sessionInfo;
                            mainActivity.syncJobDetails(cloudApi5.getHeaders(chatSession8.upperBlank, chatSession8.branch, 0L, "", false, new String[]{"0", "1", "2", "3", "5"}, mainActivity.jobFilter.value, "", page, 12, false, z), 1, 1000, false, false);
                        }
                        HubDatabase hubDatabase3 = mainActivity.database;
                        AppPreferences chatSession9 = mainActivity.sessionInfo;
                        String str9 = chatSession9.upperBlank;
                        String str10 = chatSession9.branch;
                        String str11 = mainActivity.jobFilter.value;
                        JobFilter jobFilter4 = mainActivity.lastFilter;
                        arrayList = hubDatabase3.searchJobHeaders(str9, str10, "", str11, false, new String[]{"0", "1", "2", "3", "5"}, jobFilter4 == null ? "" : jobFilter4.text, "", page);
                        if (!arrayList.isEmpty() || hasAppTriggers) {
                            return arrayList;
                        }
                        CloudApi cloudApi6 = AppGlobals.settings;
                        AppPreferences chatSession10 = mainActivity.sessionInfo;
                        arrayList = cloudApi6.getHeaders(chatSession10.upperBlank, chatSession10.branch, 0L, "", false, new String[]{"0", "1", "2", "3", "5"}, mainActivity.jobFilter.value, "", page, 12, true, z);
                        mainActivity.syncJobDetails(arrayList, page, 12, true, z);
                        return arrayList;
                    }
                    break;
                case 77184:
                    // NEW asks for status "0" only, with no user or filter value.
                    if (str.equals("NEW")) {
                        if (z && !hasAppTriggers) {
                            CloudApi cloudApi7 = AppGlobals.settings;
                            AppPreferences chatSession11 = mainActivity.sessionInfo;
                            mainActivity.syncJobDetails(cloudApi7.getHeaders(chatSession11.upperBlank, chatSession11.branch, 0L, "", false, new String[]{"0"}, "", "", page, 12, false, z), 1, 1000, false, false);
                        }
                        HubDatabase hubDatabase4 = mainActivity.database;
                        AppPreferences chatSession12 = mainActivity.sessionInfo;
                        String str12 = chatSession12.upperBlank;
                        String str13 = chatSession12.branch;
                        JobFilter jobFilter5 = mainActivity.lastFilter;
                        arrayList = hubDatabase4.searchJobHeaders(str12, str13, "", "", false, new String[]{"0"}, jobFilter5 == null ? "" : jobFilter5.text, "", page);
                        if (!arrayList.isEmpty() || hasAppTriggers) {
                            return arrayList;
                        }
                        CloudApi cloudApi8 = AppGlobals.settings;
                        AppPreferences chatSession13 = mainActivity.sessionInfo;
                        arrayList = cloudApi8.getHeaders(chatSession13.upperBlank, chatSession13.branch, 0L, "", false, new String[]{"0"}, "", "", page, 12, true, z);
                        mainActivity.syncJobDetails(arrayList, page, 12, true, z);
                        return arrayList;
                    }
                    break;
                case 2432586:
                    // OPEN uses statuses 0, 1, 2, 3 and 5 with no user and no filter value, so its
                    // only narrowing comes from company, branch and status.
                    if (str.equals("OPEN")) {
                        if (z && !hasAppTriggers) {
                            CloudApi cloudApi9 = AppGlobals.settings;
                            AppPreferences chatSession14 = mainActivity.sessionInfo;
                            mainActivity.syncJobDetails(cloudApi9.getHeaders(chatSession14.upperBlank, chatSession14.branch, 0L, "", false, new String[]{"0", "1", "2", "3", "5"}, "", "", page, 12, false, z), 1, 1000, false, false);
                        }
                        HubDatabase hubDatabase5 = mainActivity.database;
                        AppPreferences chatSession15 = mainActivity.sessionInfo;
                        String str14 = chatSession15.upperBlank;
                        String str15 = chatSession15.branch;
                        JobFilter jobFilter6 = mainActivity.lastFilter;
                        arrayList = hubDatabase5.searchJobHeaders(str14, str15, "", "", false, new String[]{"0", "1", "2", "3", "5"}, jobFilter6 == null ? "" : jobFilter6.text, "", page);
                        if (!arrayList.isEmpty() || hasAppTriggers) {
                            return arrayList;
                        }
                        CloudApi cloudApi10 = AppGlobals.settings;
                        AppPreferences chatSession16 = mainActivity.sessionInfo;
                        arrayList = cloudApi10.getHeaders(chatSession16.upperBlank, chatSession16.branch, 0L, "", false, new String[]{"0", "1", "2", "3", "5"}, "", "", page, 12, true, z);
                        mainActivity.syncJobDetails(arrayList, page, 12, true, z);
                        return arrayList;
                    }
                    break;
                case 2570902:
                    // TECH puts jobFilter.value in the user slot of all three calls, in place of
                    // the current user's textL.
                    if (str.equals("TECH")) {
                        if (z && !hasAppTriggers) {
                            CloudApi cloudApi11 = AppGlobals.settings;
                            AppPreferences chatSession17 = mainActivity.sessionInfo;
                            mainActivity.syncJobDetails(cloudApi11.getHeaders(chatSession17.upperBlank, chatSession17.branch, 0L, mainActivity.jobFilter.value, false, new String[]{"0", "1", "2", "3", "5"}, "", "", page, 12, false, z), 1, 1000, false, false);
                        }
                        HubDatabase hubDatabase6 = mainActivity.database;
                        AppPreferences chatSession18 = mainActivity.sessionInfo;
                        String str16 = chatSession18.upperBlank;
                        String str17 = chatSession18.branch;
                        String str18 = mainActivity.jobFilter.value;
                        JobFilter jobFilter7 = mainActivity.lastFilter;
                        arrayList = hubDatabase6.searchJobHeaders(str16, str17, str18, "", false, new String[]{"0", "1", "2", "3", "5"}, jobFilter7 == null ? "" : jobFilter7.text, "", page);
                        if (!arrayList.isEmpty() || hasAppTriggers) {
                            return arrayList;
                        }
                        CloudApi cloudApi12 = AppGlobals.settings;
                        AppPreferences chatSession19 = mainActivity.sessionInfo;
                        arrayList = cloudApi12.getHeaders(chatSession19.upperBlank, chatSession19.branch, 0L, mainActivity.jobFilter.value, false, new String[]{"0", "1", "2", "3", "5"}, "", "", page, 12, true, z);
                        mainActivity.syncJobDetails(arrayList, page, 12, true, z);
                        return arrayList;
                    }
                    break;
                case 1641439079:
                    // UNASSIGNED sets the boolean argument to true in all three calls and passes
                    // no user.
                    if (str.equals("UNASSIGNED")) {
                        if (z && !hasAppTriggers) {
                            CloudApi cloudApi13 = AppGlobals.settings;
                            AppPreferences chatSession20 = mainActivity.sessionInfo;
                            mainActivity.syncJobDetails(cloudApi13.getHeaders(chatSession20.upperBlank, chatSession20.branch, 0L, "", true, new String[]{"0", "1", "2", "3", "5"}, "", "", page, 12, false, z), 1, 1000, false, false);
                        }
                        HubDatabase hubDatabase7 = mainActivity.database;
                        AppPreferences chatSession21 = mainActivity.sessionInfo;
                        String str19 = chatSession21.upperBlank;
                        String str20 = chatSession21.branch;
                        JobFilter jobFilter8 = mainActivity.lastFilter;
                        arrayList = hubDatabase7.searchJobHeaders(str19, str20, "", "", true, new String[]{"0", "1", "2", "3", "5"}, jobFilter8 == null ? "" : jobFilter8.text, "", page);
                        if (!arrayList.isEmpty() || hasAppTriggers) {
                            return arrayList;
                        }
                        CloudApi cloudApi14 = AppGlobals.settings;
                        AppPreferences chatSession22 = mainActivity.sessionInfo;
                        arrayList = cloudApi14.getHeaders(chatSession22.upperBlank, chatSession22.branch, 0L, "", true, new String[]{"0", "1", "2", "3", "5"}, "", "", page, 12, true, z);
                        mainActivity.syncJobDetails(arrayList, page, 12, true, z);
                        return arrayList;
                    }
                    break;
                case 1933440278:
                    // ALL_ME passes an empty status array with the current user's textL. Its
                    // pre-fetch asks for page 1 with 1000 rows.
                    if (str.equals("ALL_ME")) {
                        if (z && !hasAppTriggers) {
                            CloudApi cloudApi15 = AppGlobals.settings;
                            AppPreferences chatSession23 = mainActivity.sessionInfo;
                            mainActivity.syncJobDetails(cloudApi15.getHeaders(chatSession23.upperBlank, chatSession23.branch, 0L, mainActivity.currentUser.textL, false, new String[0], "", "", 1, 1000, false, z), 1, 1000, false, false);
                        }
                        HubDatabase hubDatabase8 = mainActivity.database;
                        AppPreferences chatSession24 = mainActivity.sessionInfo;
                        String str21 = chatSession24.upperBlank;
                        String str22 = chatSession24.branch;
                        String str23 = mainActivity.currentUser.textL;
                        JobFilter jobFilter9 = mainActivity.lastFilter;
                        arrayList = hubDatabase8.searchJobHeaders(str21, str22, str23, "", false, new String[0], jobFilter9 == null ? "" : jobFilter9.text, "", page);
                        // As in MY_COMPLETE, isRefreshing stops the server fallback.
                        if (mainActivity.isRefreshing || !arrayList.isEmpty() || hasAppTriggers) {
                            return arrayList;
                        }
                        CloudApi cloudApi16 = AppGlobals.settings;
                        AppPreferences chatSession25 = mainActivity.sessionInfo;
                        arrayList = cloudApi16.getHeaders(chatSession25.upperBlank, chatSession25.branch, 0L, mainActivity.currentUser.textL, false, new String[0], "", "", page, 12, true, z);
                        mainActivity.syncJobDetails(arrayList, page, 12, true, z);
                        return arrayList;
                    }
                    break;
            }
            // Reached by ASSIGNED_ME, by an empty type when there is no filter, and by any
            // unmatched type. It uses the current user's textL with statuses 0, 1, 2, 3 and 5, and
            // the pre-fetch asks for page 1 with 1000 rows.
            if (z && !hasAppTriggers) {
                CloudApi cloudApi17 = AppGlobals.settings;
                AppPreferences chatSession26 = mainActivity.sessionInfo;
                mainActivity.syncJobDetails(cloudApi17.getHeaders(chatSession26.upperBlank, chatSession26.branch, 0L, mainActivity.currentUser.textL, false, new String[]{"0", "1", "2", "3", "5"}, "", "", 1, 1000, false, z), 1, 1000, false, false);
            }
            HubDatabase hubDatabase9 = mainActivity.database;
            AppPreferences chatSession27 = mainActivity.sessionInfo;
            String str24 = chatSession27.upperBlank;
            String str25 = chatSession27.branch;
            String str26 = mainActivity.currentUser.textL;
            JobFilter jobFilter10 = mainActivity.lastFilter;
            arrayList = hubDatabase9.searchJobHeaders(str24, str25, str26, "", false, new String[]{"0", "1", "2", "3", "5"}, jobFilter10 == null ? "" : jobFilter10.text, "", page);
            // Like MY_COMPLETE and ALL_ME, this path checks isRefreshing before falling back.
            if (mainActivity.isRefreshing || !arrayList.isEmpty() || hasAppTriggers) {
                return arrayList;
            }
            CloudApi cloudApi18 = AppGlobals.settings;
            AppPreferences chatSession28 = mainActivity.sessionInfo;
            arrayList = cloudApi18.getHeaders(chatSession28.upperBlank, chatSession28.branch, 0L, mainActivity.currentUser.textL, false, new String[]{"0", "1", "2", "3", "5"}, "", "", page, 12, true, z);
            mainActivity.syncJobDetails(arrayList, page, 12, true, z);
            return arrayList;
        } catch (Exception e) {
            ErrorLogger.logError(e, "REFRESH");
            return arrayList;
        }
    }

    /**
     * Loads one page of DEB contacts for the account shown in SelectDEBContactActivity. When
     * online with network, it replaces the cached contacts with the server's full list. It then
     * pages through the local table 10 rows at a time and falls back to one server page when the
     * local page is empty.
     */
    private Object loadDebContacts() {
        SelectDEBContactActivity selectDEBContactActivity = (SelectDEBContactActivity) this.activity;
        int i = SelectDEBContactActivity.DEFAULT_STATE;
        // The sync asks the server for page 1 with 1000 rows and the last flag false.
        // AppGlobals.client.street and suburb fill the CO and BRANCH values here and in every
        // query below.
        if (this.online && AppUtils.isNetworkAvailable(selectDEBContactActivity.hostActivity)) {
            ArrayList arrayList = AppGlobals.settings.searchDebtorContacts(AppGlobals.client.street, AppGlobals.client.suburb, selectDEBContactActivity.account, selectDEBContactActivity.ignoreMain, selectDEBContactActivity.searchWords, 1, 1000, false);
            // Cached rows are removed only when the server returned at least one contact, so an
            // empty response leaves the cached contacts in place.
            if (!arrayList.isEmpty()) {
                AccountQueries accountDao = selectDEBContactActivity.database;
                SiteInfo siteInfo = AppGlobals.client;
                String str = siteInfo.street;
                String str2 = siteInfo.suburb;
                String str3 = selectDEBContactActivity.account;
                SQLiteDatabase sqLiteDatabase = accountDao.database;
                try {
                    if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                        sqLiteDatabase.isDbLockedByCurrentThread();
                    }
                    // Only the account value goes through escapeSql. A failed delete is only
                    // logged, and saveItems below still runs.
                    sqLiteDatabase.delete("DEBContacts", "CO='" + str + "' AND BRANCH='" + str2 + "'  AND ACCOUNT='" + AppUtils.escapeSql(str3) + "'  ", null);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("accountDB", "deleteDEBContact failed", e);
                }
            }
            // The delete comes before the save so that the rows just fetched are not removed.
            // saveItems is called even when the list is empty.
            selectDEBContactActivity.saveItems(arrayList);
        }
        AccountQueries accountDao2 = selectDEBContactActivity.database;
        SiteInfo siteInfo2 = AppGlobals.client;
        String str4 = siteInfo2.street;
        String str5 = siteInfo2.suburb;
        String str6 = selectDEBContactActivity.account;
        boolean z2 = selectDEBContactActivity.ignoreMain;
        String str7 = selectDEBContactActivity.searchWords;
        SQLiteDatabase sqLiteDatabase2 = accountDao2.database;
        // This list is the method's result. It stays empty when the local query fails before
        // adding any rows.
        ArrayList arrayList2 = new ArrayList();
        int i2 = this.page;
        try {
            if (sqLiteDatabase2 != null && sqLiteDatabase2.isOpen()) {
                sqLiteDatabase2.isDbLockedByCurrentThread();
            }
            // A null search text becomes "", so searchClause always receives a string.
            if (str7 == null) {
                str7 = "";
            }
            // errorCount, deleteCount and rowCount are reset before the queries. Afterwards they
            // hold the page count, the page actually used and the number of matching rows, and
            // they remain on the AccountQueries object after the call.
            accountDao2.errorCount = 0;
            accountDao2.deleteCount = i2;
            accountDao2.rowCount = 0;
            StringBuilder sb = new StringBuilder(" FROM DEBContacts T0  ");
            // The WHERE clause is built once and shared by the count and the select, so both see
            // the same rows.
            StringBuilder sb2 = new StringBuilder(" WHERE  T0.CO=");
            sb2.append(AppUtils.quote(str4));
            sb2.append("   AND  T0.BRANCH=");
            sb2.append(AppUtils.quote(str5));
            sb2.append("   AND  T0.ACCOUNT=");
            sb2.append(AppUtils.quote(str6));
            sb2.append("  ");
            // With ignoreMain set, rows whose upper-cased DESIGNATION is MAIN ACCOUNT are left
            // out.
            if (z2) {
                sb2.append(" AND  UPPER(T0.DESIGNATION)<>'MAIN ACCOUNT'  ");
            }
            sb2.append(AppUtils.searchClause(str7, "T0.Name", "T0.Surname", "T0.Email", "T0.CellPhone", "T0.TelPhone"));
            StringBuilder sb3 = new StringBuilder(" SELECT T0.* ");
            sb3.append(sb);
            sb3.append(sb2);
            // The three-key order keeps each row on the same page across calls, so consecutive
            // pages neither skip nor repeat rows while the table is unchanged.
            sb3.append(" ORDER BY T0.DESIGNATION ASC,T0.PrtySeq ASC ,T0.Name ASC ");
            // The count runs first. If it returns no row, rowCount stays 0 and the page count
            // below becomes 0.
            try (Cursor rawQuery = sqLiteDatabase2.rawQuery(" SELECT COUNT(T0.RECID) AS 'TOT'  " + sb + sb2, null)) {
                rawQuery.moveToFirst();
                if (!rawQuery.isAfterLast()) {
                    accountDao2.rowCount = AppUtils.readInt(rawQuery, "TOT");
                }
            }
            // Rounds up so that a partial last page still counts, for example 23 rows gives 23 /
            // 10.0 = 2.3, which becomes 3 pages.
            accountDao2.errorCount = (int) Math.ceil(accountDao2.rowCount / 10.0);
            // Page 0 or a negative page gives an offset below 0, for example (0 - 1) * 10 = -10,
            // so the page is reset to 1. Page 1 gives offset 0 and is left as it is.
            if ((accountDao2.deleteCount - 1) * 10 < 0) {
                accountDao2.deleteCount = 1;
            }
            // This uses SQLite's "LIMIT offset,count" form: page 3 becomes "LIMIT 20,10", which
            // returns rows 21 to 30. A page past the end returns no rows and triggers the fallback
            // below.
            sb3.append(" LIMIT ");
            sb3.append((accountDao2.deleteCount - 1) * 10);
            try (Cursor rawQuery2 = sqLiteDatabase2.rawQuery(sb3.append(",10").toString(), null)) {
                rawQuery2.moveToFirst();
                while (!rawQuery2.isAfterLast()) {
                    arrayList2.add(AccountDao.cursorToDebContact(rawQuery2));
                    rawQuery2.moveToNext();
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "searchDEBContacts failed", e);
        }
        // This fallback checks only network availability, not the online flag. It requests the
        // page number the caller passed, with 10 rows and the last flag true, saves that list and
        // returns it.
        if (arrayList2.isEmpty() && AppUtils.isNetworkAvailable(selectDEBContactActivity.hostActivity)) {
            arrayList2 = AppGlobals.settings.searchDebtorContacts(AppGlobals.client.street, AppGlobals.client.suburb, selectDEBContactActivity.account, selectDEBContactActivity.ignoreMain, selectDEBContactActivity.searchWords, i2, 10, true);
            selectDEBContactActivity.saveItems(arrayList2);
        }
        return arrayList2;
    }

    /**
     * Routes on taskType. Branches 1 and 4 are delegated to helper methods, and the others are
     * handled inline. Each branch starts from an empty list.
     */
    @Override
    public final Object call() {
        byte b = this.taskType;
        boolean z = this.online;
        MyAppActivity myAppActivity = this.activity;
        switch (b) {
            case 0:
                // Branch 0 loads one page of images for the screen's ticket jobNo and jobLine
                // taskId, using company and branch from serverConfig on the server and from ticket
                // locally.
                JobLineImagesActivity jobLineImagesActivity = (JobLineImagesActivity) myAppActivity;
                int i = JobLineImagesActivity.DEFAULT_FLAGS;
                ArrayList arrayList = new ArrayList();
                int i2 = this.page;
                try {
                    // When online, the page is fetched with size 12 and both trailing flags true,
                    // and every record is saved locally before the local read.
                    if (z) {
                        Iterator it = AppGlobals.settings.getJobImages(jobLineImagesActivity.serverConfig.upperBlank, jobLineImagesActivity.serverConfig.branch, jobLineImagesActivity.ticket.jobNo, jobLineImagesActivity.jobLine.taskId, 0L, i2, 12, true, true).iterator();
                        while (it.hasNext()) {
                            TillRecord tillRecord = (TillRecord) it.next();
                            // A record with no payload bytes gets a URL string built from
                            // settings.baseUrl, a fixed path, accountId and the record's
                            // lastModified, startTime and endTime. It is followed by client, co
                            // (the record's name) and branch (its description) parameters. The
                            // leading "?x=x" lets every later parameter start with '&'. The
                            // string's bytes become the payload that is saved.
                            if (tillRecord.payload.length <= 0) {
                                String str = AppGlobals.settings.baseUrl + "V2/LOCAL-IMAGE/" + AppGlobals.accountId + "/SVM/" + tillRecord.lastModified + '/' + tillRecord.startTime + '/' + tillRecord.endTime + "?x=x";
                                String str2 = str + "&client=" + AppGlobals.client.countryCode;
                                tillRecord.payload = AppUtils.toBytes(str2 + "&co=" + tillRecord.name + "&branch=" + tillRecord.description);
                            }
                            jobLineImagesActivity.pageInfo.saveImage(tillRecord);
                        }
                    }
                    // The local read passes the job number as a String and uses the ticket's own
                    // company and branch.
                    arrayList = jobLineImagesActivity.pageInfo.loadImages(jobLineImagesActivity.ticket.company, jobLineImagesActivity.ticket.branch, String.valueOf(jobLineImagesActivity.ticket.jobNo), jobLineImagesActivity.jobLine.taskId, i2);
                    // Once the screen is initialized, the local page is returned even when empty.
                    // The server fallback happens only on a load where the screen is not yet
                    // initialized and nothing is stored locally.
                    if (jobLineImagesActivity.initialized || !arrayList.isEmpty()) {
                        return arrayList;
                    }
                    // The fallback uses false for the last flag. Records get the same payload fill
                    // and are saved, and the server list is returned.
                    arrayList = AppGlobals.settings.getJobImages(jobLineImagesActivity.serverConfig.upperBlank, jobLineImagesActivity.serverConfig.branch, jobLineImagesActivity.ticket.jobNo, jobLineImagesActivity.jobLine.taskId, 0L, i2, 12, true, false);
                    Iterator it2 = arrayList.iterator();
                    while (it2.hasNext()) {
                        TillRecord tillRecord2 = (TillRecord) it2.next();
                        if (tillRecord2.payload.length <= 0) {
                            String str3 = AppGlobals.settings.baseUrl + "V2/LOCAL-IMAGE/" + AppGlobals.accountId + "/SVM/" + tillRecord2.lastModified + '/' + tillRecord2.startTime + '/' + tillRecord2.endTime + "?x=x";
                            String str4 = str3 + "&client=" + AppGlobals.client.countryCode;
                            tillRecord2.payload = AppUtils.toBytes(str4 + "&co=" + tillRecord2.name + "&branch=" + tillRecord2.description);
                        }
                        jobLineImagesActivity.pageInfo.saveImage(tillRecord2);
                    }
                    return arrayList;
                } catch (Exception e) {
                    ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
                    return arrayList;
                }
            case 1:
                return loadJobs();
            case 2:
                // Branch 2 follows the same sync, page and fallback steps as loadDebContacts, but
                // for CRD contacts. It uses dataStore, deleteCrdContactsByAccount and saveEvents,
                // has no ignoreMain filter, and orders by CONTACTNAME.
                SelectCRDContactActivity selectCRDContactActivity = (SelectCRDContactActivity) myAppActivity;
                int i3 = SelectCRDContactActivity.DEFAULT_VALUE;
                if (z && AppUtils.isNetworkAvailable(selectCRDContactActivity.hostActivity)) {
                    ArrayList arrayList3 = AppGlobals.settings.searchCreditContacts(AppGlobals.client.street, AppGlobals.client.suburb, selectCRDContactActivity.account, selectCRDContactActivity.searchWords, 1, 1000, false);
                    // Cached contacts are deleted only when the server returned some rows.
                    // saveEvents runs either way.
                    if (!arrayList3.isEmpty()) {
                        selectCRDContactActivity.dataStore.deleteCrdContactsByAccount(AppGlobals.client.street, AppGlobals.client.suburb, selectCRDContactActivity.account);
                    }
                    selectCRDContactActivity.saveEvents(arrayList3);
                }
                AccountQueries accountDao = selectCRDContactActivity.dataStore;
                SiteInfo siteInfo = AppGlobals.client;
                String str5 = siteInfo.street;
                String str6 = siteInfo.suburb;
                String str7 = selectCRDContactActivity.account;
                String str8 = selectCRDContactActivity.searchWords;
                SQLiteDatabase sqLiteDatabase = accountDao.database;
                ArrayList arrayList4 = new ArrayList();
                int i4 = this.page;
                try {
                    if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                        sqLiteDatabase.isDbLockedByCurrentThread();
                    }
                    if (str8 == null) {
                        str8 = "";
                    }
                    // The three counters are reset, then filled with the page count, the page used
                    // and the row count, as in the DEB contact query.
                    accountDao.errorCount = 0;
                    accountDao.deleteCount = i4;
                    accountDao.rowCount = 0;
                    StringBuilder sb = new StringBuilder(" WHERE  T0.CO=");
                    sb.append(AppUtils.quote(str5));
                    sb.append("   AND  T0.BRANCH=");
                    sb.append(AppUtils.quote(str6));
                    sb.append("   AND  T0.ACCOUNT=");
                    sb.append(AppUtils.quote(str7));
                    sb.append("  ");
                    // Search text is matched against the ContactName, Email and CellPhone columns
                    // only.
                    sb.append(AppUtils.searchClause(str8, "T0.ContactName", "T0.Email", "T0.CellPhone"));
                    StringBuilder sb2 = new StringBuilder(" SELECT T0.*  FROM CRDContacts T0  ");
                    sb2.append(sb);
                    sb2.append(" ORDER BY T0.CONTACTNAME ASC");
                    // Count first, with the same WHERE clause. Without a result row, rowCount
                    // stays 0.
                    try (Cursor rawQuery = sqLiteDatabase.rawQuery(" SELECT COUNT(T0.RECID) AS 'TOT'   FROM CRDContacts T0  " + sb, null)) {
                        rawQuery.moveToFirst();
                        if (!rawQuery.isAfterLast()) {
                            accountDao.rowCount = AppUtils.readInt(rawQuery, "TOT");
                        }
                    }
                    // Rounds up, for example 41 rows gives 5 pages.
                    accountDao.errorCount = (int) Math.ceil(accountDao.rowCount / 10.0);
                    // Non-positive pages are reset to 1, so the offset is never negative.
                    if ((accountDao.deleteCount - 1) * 10 < 0) {
                        accountDao.deleteCount = 1;
                    }
                    sb2.append(" LIMIT ");
                    sb2.append((accountDao.deleteCount - 1) * 10);
                    // "LIMIT offset,10" with offset = (page - 1) * 10, so page 2 reads rows 11 to
                    // 20.
                    try (Cursor rawQuery2 = sqLiteDatabase.rawQuery(sb2.append(",10").toString(), null)) {
                        rawQuery2.moveToFirst();
                        while (!rawQuery2.isAfterLast()) {
                            arrayList4.add(AccountDao.cursorToCrdContact(rawQuery2));
                            rawQuery2.moveToNext();
                        }
                    }
                } catch (Exception e2) {
                    e2.fillInStackTrace();
                    Log.e("accountDB", "searchCRDContacts failed", e2);
                }
                // The fallback needs network availability but not the online flag. It fetches the
                // requested page of 10 with the last flag true, saves it and returns it.
                if (arrayList4.isEmpty() && AppUtils.isNetworkAvailable(selectCRDContactActivity.hostActivity)) {
                    arrayList4 = AppGlobals.settings.searchCreditContacts(AppGlobals.client.street, AppGlobals.client.suburb, selectCRDContactActivity.account, selectCRDContactActivity.searchWords, i4, 10, true);
                    selectCRDContactActivity.saveEvents(arrayList4);
                }
                return arrayList4;
            case 3:
                // Branch 3 loads DEB master addresses, with an option to skip the local cache
                // entirely and an optional MANUAL entry at the top.
                SelectDEBAddressActivity selectDEBAddressActivity = (SelectDEBAddressActivity) myAppActivity;
                int i5 = SelectDEBAddressActivity.DEFAULT_STATE;
                // An empty account is filled from the debtor when one is set. Otherwise every
                // query below runs with the empty account.
                if (selectDEBAddressActivity.account.isEmpty()) {
                    Debtor debtor = selectDEBAddressActivity.debtor;
                    if (debtor != null) {
                        selectDEBAddressActivity.account = debtor.account;
                    }
                }
                int i6 = this.page;
                // forceOnline skips the local cache and returns the server page of 10 directly
                // after saving it. Because it returns here, no MANUAL entry is added on this path.
                if (selectDEBAddressActivity.forceOnline) {
                    ArrayList arrayList6 = AppGlobals.settings.searchDebtorAddresses(AppGlobals.client.street, AppGlobals.client.suburb, selectDEBAddressActivity.account, selectDEBAddressActivity.searchWords, i6, 10, true);
                    selectDEBAddressActivity.saveItems(arrayList6);
                    return arrayList6;
                }
                if (z && AppUtils.isNetworkAvailable(selectDEBAddressActivity.hostActivity)) {
                    // The full sync asks for up to 10000 rows from page 1, which is larger than
                    // the contact branches' 1000.
                    ArrayList arrayList7 = AppGlobals.settings.searchDebtorAddresses(AppGlobals.client.street, AppGlobals.client.suburb, selectDEBAddressActivity.account, selectDEBAddressActivity.searchWords, 1, 10000, false);
                    // Cached addresses are deleted only when the server returned some rows, so an
                    // empty response keeps the local set.
                    if (!arrayList7.isEmpty()) {
                        AccountQueries accountDao2 = selectDEBAddressActivity.database;
                        SiteInfo siteInfo2 = AppGlobals.client;
                        String str9 = siteInfo2.street;
                        String str10 = siteInfo2.suburb;
                        String str11 = selectDEBAddressActivity.account;
                        SQLiteDatabase sqLiteDatabase2 = accountDao2.database;
                        try {
                            if (sqLiteDatabase2 != null && sqLiteDatabase2.isOpen()) {
                                sqLiteDatabase2.isDbLockedByCurrentThread();
                            }
                            sqLiteDatabase2.delete("DEBMstAddresses", "CO='" + str9 + "' AND BRANCH='" + str10 + "'  AND ACCOUNT='" + AppUtils.escapeSql(str11) + "'  ", null);
                        } catch (Exception e5) {
                            e5.fillInStackTrace();
                            Log.e("accountDB", "deleteDEBMstAddresses failed", e5);
                        }
                    }
                    // Saving after the delete keeps the fresh rows. The save happens even when the
                    // list is empty.
                    selectDEBAddressActivity.saveItems(arrayList7);
                }
                AccountQueries accountDao3 = selectDEBAddressActivity.database;
                SiteInfo siteInfo3 = AppGlobals.client;
                String str12 = siteInfo3.street;
                String str13 = siteInfo3.suburb;
                String str14 = selectDEBAddressActivity.account;
                String str15 = selectDEBAddressActivity.searchWords;
                SQLiteDatabase sqLiteDatabase3 = accountDao3.database;
                ArrayList arrayList8 = new ArrayList();
                try {
                    if (sqLiteDatabase3 != null && sqLiteDatabase3.isOpen()) {
                        sqLiteDatabase3.isDbLockedByCurrentThread();
                    }
                    // A null search text becomes "" before it reaches searchClause.
                    if (str15 == null) {
                        str15 = "";
                    }
                    // The counters are reset, then filled with the page count, the page used and
                    // the row count for this address query.
                    accountDao3.errorCount = 0;
                    accountDao3.deleteCount = i6;
                    accountDao3.rowCount = 0;
                    StringBuilder sb3 = new StringBuilder(" WHERE  T0.CO=");
                    sb3.append(AppUtils.quote(str12));
                    sb3.append("   AND  T0.BRANCH=");
                    sb3.append(AppUtils.quote(str13));
                    sb3.append("   AND  T0.ACCOUNT=");
                    sb3.append(AppUtils.quote(str14));
                    sb3.append("  ");
                    // The search spans nine columns, from company and names through the address
                    // lines to the phone numbers and post code.
                    sb3.append(AppUtils.searchClause(str15, "T0.Company", "T0.FirstName", "T0.Surname", "T0.Description", "T0.Address1", "T0.Address2", "T0.CellPhone", "T0.Telephone", "T0.PostCode"));
                    StringBuilder sb4 = new StringBuilder(" SELECT T0.*  FROM DEBMstAddresses T0  ");
                    sb4.append(sb3);
                    // The four-key order keeps page boundaries stable between calls.
                    sb4.append(" ORDER BY T0.Description ASC ,T0.Surname ASC ,T0.FirstName ASC,T0.Company ASC ");
                    // The count uses the same WHERE clause as the paged select.
                    try (Cursor rawQuery3 = sqLiteDatabase3.rawQuery(" SELECT COUNT(T0.RECID) AS 'TOT'   FROM DEBMstAddresses T0  " + sb3, null)) {
                        rawQuery3.moveToFirst();
                        if (!rawQuery3.isAfterLast()) {
                            accountDao3.rowCount = AppUtils.readInt(rawQuery3, "TOT");
                        }
                    }
                    // Rounds up, for example 10 rows gives exactly 1 page and 11 rows gives 2.
                    accountDao3.errorCount = (int) Math.ceil(accountDao3.rowCount / 10.0);
                    // Page 0 or below is reset to 1, giving offset 0.
                    if ((accountDao3.deleteCount - 1) * 10 < 0) {
                        accountDao3.deleteCount = 1;
                    }
                    sb4.append(" LIMIT ");
                    sb4.append((accountDao3.deleteCount - 1) * 10);
                    // Page 4 becomes "LIMIT 30,10", which reads rows 31 to 40.
                    try (Cursor rawQuery4 = sqLiteDatabase3.rawQuery(sb4.append(",10").toString(), null)) {
                        rawQuery4.moveToFirst();
                        while (!rawQuery4.isAfterLast()) {
                            arrayList8.add(AccountDao.cursorToDEBMstAddresses(rawQuery4));
                            rawQuery4.moveToNext();
                        }
                    }
                } catch (Exception e3) {
                    e3.fillInStackTrace();
                    Log.e("accountDB", "searchDEBMstAddresses failed", e3);
                }
                // The fallback depends only on network availability. It returns the requested page
                // of 10 from the server after saving it.
                if (arrayList8.isEmpty() && AppUtils.isNetworkAvailable(selectDEBAddressActivity.hostActivity)) {
                    arrayList8 = AppGlobals.settings.searchDebtorAddresses(AppGlobals.client.street, AppGlobals.client.suburb, selectDEBAddressActivity.account, selectDEBAddressActivity.searchWords, i6, 10, true);
                    selectDEBAddressActivity.saveItems(arrayList8);
                }
                // A default Customer whose account is MANUAL is put first in the list. With a
                // local page of at most 10 rows, the returned list can hold 11 entries.
                if (selectDEBAddressActivity.allowManualAddress) {
                    Customer customer2 = new Customer();
                    customer2.account = "MANUAL";
                    arrayList8.add(0, customer2);
                }
                return arrayList8;
            case 4:
                return loadDebContacts();
            // Any taskType other than 0 to 4 lands here and loads one page of 12 job lines for
            // TicketLinesActivity.
            default:
                TicketLinesActivity ticketLinesActivity = (TicketLinesActivity) myAppActivity;
                int i7 = TicketLinesActivity.DEFAULT_CODE;
                ArrayList arrayList9 = new ArrayList();
                try {
                    HashMap hashMap = new HashMap();
                    // Unlike loadJobs, the trigger check passes the job number under DOCNO, so it
                    // is scoped to this job.
                    hashMap.put("DOCNO", ticketLinesActivity.job.jobNo + "");
                    boolean hasAppTriggers = ticketLinesActivity.database.hasAppTriggers(ticketLinesActivity.preferences.upperBlank, ticketLinesActivity.preferences.branch, new String[]{"SVMTEAM", "SVMJOBTEAM", "SVMJOB", "SVMTICKET", "SVMJOBLINE", "SVMIMAGE"}, new String[0], new String[]{"0", "2", "5"}, hashMap);
                    int i10 = this.page;
                    // When online without triggers, the page of activities is fetched and each
                    // entry is saved before the local read.
                    if (z && !hasAppTriggers) {
                        ArrayList arrayList10 = AppGlobals.settings.getActivities(ticketLinesActivity.preferences.upperBlank, ticketLinesActivity.preferences.branch, ticketLinesActivity.job.jobNo, 0L, i10, 12, false, z);
                        for (int i8 = 0; i8 < arrayList10.size(); i8++) {
                            ticketLinesActivity.database.saveJobDetail((JobLine) arrayList10.get(i8));
                        }
                    }
                    Log.d("RESULTS", "JOB:" + ticketLinesActivity.job.jobNo);
                    // Duplicates are removed after the save and before the read, so the page read
                    // next does not show the same line twice.
                    ticketLinesActivity.database.deleteDuplicateJobDetails(ticketLinesActivity.job.jobNo, ticketLinesActivity.preferences.upperBlank, ticketLinesActivity.preferences.branch);
                    // The local page uses an empty type array and empty text, so only company,
                    // branch and job number narrow it.
                    arrayList9 = ticketLinesActivity.database.getJobDetailsPage(ticketLinesActivity.preferences.upperBlank, ticketLinesActivity.preferences.branch, ticketLinesActivity.job.jobNo, new String[0], "", i10, 12);
                    // The server fallback is skipped while the screen isUpdating or when triggers
                    // exist. Otherwise an empty local page is replaced by the server page, which
                    // is saved line by line.
                    if (!ticketLinesActivity.isUpdating && arrayList9.isEmpty() && !hasAppTriggers) {
                        CloudApi cloudApi = AppGlobals.settings;
                        AppPreferences chatSession = ticketLinesActivity.preferences;
                        arrayList9 = cloudApi.getActivities(chatSession.upperBlank, chatSession.branch, ticketLinesActivity.job.jobNo, 0L, i10, 12, true, false);
                        for (int i9 = 0; i9 < arrayList9.size(); i9++) {
                            ticketLinesActivity.database.saveJobDetail((JobLine) arrayList9.get(i9));
                        }
                    }
                    // jobLine is replaced by findTravelBill on every load that reaches this point,
                    // even when the page is empty. An exception earlier leaves jobLine unchanged.
                    ticketLinesActivity.jobLine = ticketLinesActivity.database.findTravelBill(ticketLinesActivity.job.jobNo, ticketLinesActivity.job.company, ticketLinesActivity.job.branch);
                } catch (Exception e4) {
                    // The failure is logged under "DESK", and the list as assigned so far is
                    // returned.
                    ErrorLogger.logError(new StringBuilder(e4.getClass().getSimpleName()), ": ", e4, "DESK", e4);
                }
                return arrayList9;
        }
    }

    /**
     * The general constructor: the caller chooses taskType and must pass the matching activity
     * class. Here online comes before page, the opposite of the address constructor.
     */
    public DataLoadTask(MyAppActivity myAppActivity, boolean z, int i, byte b) {
        this.taskType = b;
        this.activity = myAppActivity;
        this.online = z;
        this.page = i;
    }
}
