/*
 * Runs one of several background jobs through Callable.call(), choosing the job by the byte type
 * given at construction and reading its inputs from the untyped fields target, source and extra,
 * which each branch casts to its own types. Most jobs report through a SparseArray with a status
 * code at key 0, where "0" means success, and a user message at key 1. Other branches return a
 * File, a SyncRequest, null or whatever a printer connection returns. The jobs build an end-of-day
 * workbook, download files with progress shown in a dialog, sync display media from a web API,
 * start a chat and send a file, save settings, access rights and shifts with trigger and audit
 * rows, page trigger rows and connect a printer. Every branch casts its inputs outside its try
 * block, so a mismatched object throws ClassCastException out of call().
 */
package unnamed;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;

import androidx.work.impl.WorkDatabase;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrinix.genservicedesk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import za.co.melsania.genesissystems.views.LiveChatActivity;
import za.co.melsania.genesissystems.views.UserParametersActivity;
import za.co.melsania.genesissystems.views.ui.BranchesFragment;
import za.co.melsania.genesissystems.views.ui.ParametersFragment;
import za.co.melsania.genesissystems.views.ui.UserShiftsFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

/**
 * Implements the raw Callable, so call() returns a plain Object and the caller has to cast the
 * result to match the type it chose.
 */
public final class UserSaveTask implements Callable {
    /**
     * Job selector read by call(). Cases 0, 2 to 7 and 9 to 12 have their own branches. Every
     * other value, including 1 and 8, runs the printer-connection default branch.
     */
    public final byte type;
    /**
     * Third input of the job, for example the report Date for type 0, the MyAppActivity for the
     * downloads or the old value String for the saves.
     */
    public final Object extra;
    /**
     * Second input of the job, for example the Branch, the download URL String or the record being
     * saved.
     */
    public final Object source;
    /**
     * First input of the job, usually the screen or database that owns the work; for type 3 it is
     * the target File and for type 6 the InputStream to send.
     */
    public final Object target;

    /**
     * Sets up the end-of-day report job: type 0, with the fragment, the branch and the report date
     * as its inputs.
     */
    public UserSaveTask(BranchesFragment fragment, Branch branch, String str, String str2, String str3, Date date) {
        this.type = (byte) 0;
        this.target = fragment;
        this.source = branch;
        this.extra = date;
    }

    /**
     * Type 4 download. target is the destination path, source is the URL and extra is the activity
     * whose dialog shows progress. Status "1" means a non-200 reply or no file afterwards. "PERM"
     * means writing failed, and in that case key 2 carries the address. Any other exception is
     * passed to ErrorLogger.putError with "E-0010" for key 0.
     */
    private Object downloadFile() {
        String path = (String) this.target;
        String address = (String) this.source;
        MyAppActivity myAppActivity = (MyAppActivity) this.extra;
        SparseArray sparseArray = new SparseArray();
        try {
            // An existing file is removed first, so the exists() check at the end reflects only
            // this download. A failed delete is only logged, and the FileOutputStream below
            // truncates the file anyway.
            File file = new File(path);
            try {
                if (file.exists()) {
                    if (file.delete()) {
                        Log.i("GENESIS-SYSTEMS", "file deleted :" + file.getPath());
                    } else {
                        Log.e("GENESIS-SYSTEMS", "file not deleted :" + file.getPath());
                    }
                }
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            // The address is parsed twice, once by java.net.URL and once by HttpUrl.get. A
            // malformed or non-HTTP address throws, and the outer catch handles it.
            URL url = new URL(address);
            // A new OkHttpClient is built for each call here, unlike the display sync, which uses
            // the shared DisplayUtils.httpClient.
            OkHttpClient httpClient = new OkHttpClient.Builder().build();
            Request.Builder requestBuilder = new Request.Builder();
            HttpUrl.Builder urlBuilder;
            urlBuilder = HttpUrl.get(url.toString()).newBuilder();
            requestBuilder.url(urlBuilder.build());
            // try-with-resources closes the response on every path, including the early return for
            // a non-200 reply.
            try (Response response = httpClient.newCall(requestBuilder.build()).execute()) {
                // Any status other than 200 fails, including other 2xx codes. The message quotes
                // the path and the HTTP reason phrase.
                if (response.code() != 200) {
                    sparseArray.put(0, "1");
                    sparseArray.put(1, "Couldn't download the file(" + path + ").<br/>" + response.message());
                    return sparseArray;
                }
                // OkHttp reports -1 when the server sends no length. This value picks between
                // percent and megabyte progress below.
                long contentLength = response.body().contentLength();
                try (InputStream input = response.body().byteStream();
                     FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    byte[] buffer = new byte[4096];
                    long downloaded = 0;
                    // Starting at 0 means the first chunk always passes the 250 ms test, because
                    // the current time minus 0 is far above 250.
                    long lastUpdate = 0;
                    while (true) {
                        int read = input.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                        downloaded += (long) read;
                        long currentTimeMillis = System.currentTimeMillis();
                        // progress is published at most every 250 ms
                        if (currentTimeMillis - lastUpdate >= 250) {
                            if (contentLength > 0) {
                                // Example: 2,500,000 of 10,000,000 bytes gives 25.0. Math.min caps
                                // the figure at 99.99, so 100% is never shown while bytes are
                                // still arriving.
                                double percent = (((double) downloaded) * 100.0d) / ((double) contentLength);
                                try {
                                    // A failure to update the dialog is swallowed, so a UI problem
                                    // cannot stop the download.
                                    myAppActivity.dialogs.publishStatus("Downloading <strong>" + AppUtils.formatNumber(Math.min(99.99d, percent), 2) + "%</strong>");
                                } catch (Exception e) {
                                    e.fillInStackTrace();
                                }
                            } else {
                                try {
                                    // With no known length the running total is shown in
                                    // megabytes. Example: 3,145,728 bytes divided by 1,048,576
                                    // shows 3.00 MB.
                                    myAppActivity.dialogs.publishStatus("Downloading <strong>" + AppUtils.formatNumber(((double) downloaded) / 1048576.0d, 2) + " MB</strong>");
                                } catch (Exception e) {
                                    e.fillInStackTrace();
                                }
                            }
                            lastUpdate = currentTimeMillis;
                        }
                    }
                    // Once the output stream has opened, the file exists even if the body was
                    // empty. The "[Tracker]" message is only reached if the file vanished during
                    // the copy.
                    if (file.exists()) {
                        sparseArray.put(0, "0");
                        sparseArray.put(1, "Done.");
                    } else {
                        sparseArray.put(0, "1");
                        sparseArray.put(1, "Couldn't download the file [Tracker].");
                    }
                } catch (IOException e) {
                    // IOExceptions from reading the body or writing the file end up here, not in
                    // the outer catch. The message points the user at file permissions.
                    sparseArray.put(0, "PERM");
                    sparseArray.put(1, "Couldn't save the file(" + path + ").<br/>" + response.message() + "<br/>Please check that the app is allowed to read and write files.");
                    sparseArray.put(2, address);
                    Log.e("GENESIS-SYSTEMS", "Error saving file", e);
                }
            }
        } catch (Exception e) {
            // Catches the URL parsing, the request itself and any other failure outside the copy.
            ErrorLogger.putError(e, sparseArray, 0, "E-0010", 1);
        }
        return sparseArray;
    }

    /**
     * Type 5: opens a chat ticket for the cell number in source and the name in extra. The array
     * returned by initChat becomes the result. When its key 0 is "0", key 2 must hold the ticket;
     * an empty ticket turns the result into "E-0006". Other codes from initChat are returned
     * unchanged.
     */
    private Object generateChatTicket() {
        LiveChatActivity liveChatActivity = (LiveChatActivity) this.target;
        String cell = (String) this.source;
        String name = (String) this.extra;
        int mode = LiveChatActivity.MODE_NONE;
        SparseArray sparseArray = new SparseArray();
        try {
            liveChatActivity.dialogs.publishStatus("Generating ticket...");
            // The local array is replaced here. If initChat throws, the catch writes its error
            // into the original empty array.
            sparseArray = AppGlobals.settings.initChat(cell, name);
            String value = AppUtils.getString(sparseArray, 0);
            if (value.equalsIgnoreCase("0")) {
                value = AppUtils.getString(sparseArray, 2);
                if (value.isEmpty()) {
                    sparseArray.put(0, "E-0006");
                    sparseArray.put(1, "That ticket could not be found.");
                } else {
                    // The ticket, cell and name go into the in-memory chat session first and are
                    // then persisted, so both places hold the same values.
                    liveChatActivity.chatSession.genchatTicket = value;
                    liveChatActivity.chatSession.genchatCell = cell;
                    liveChatActivity.chatSession.genchatName = name;
                    // Mode 0 is Context.MODE_PRIVATE. The preferences file is named by the
                    // app_name string resource.
                    SharedPreferences.Editor edit = liveChatActivity.getSharedPreferences(liveChatActivity.appContext.getResources().getString(R.string.app_name), 0).edit();
                    edit.putString("GENCHAT_CELL", cell);
                    edit.putString("GENCHAT_NAME", name);
                    edit.putString("GENCHAT_LAST_CELL", cell);
                    edit.putString("GENCHAT_LAST_NAME", name);
                    edit.putString("GENCHAT_TICKET", value);
                    // The last message id, the last time and the ready flag are reset, so nothing
                    // from an earlier ticket carries over to the new one.
                    edit.putLong("GENCHAT_LASTID", 0);
                    edit.putLong("GENCHAT_LAST_TIME", 0);
                    edit.putBoolean("GENCHAT_READY", false);
                    // apply() updates the in-memory preferences at once and writes them to disk in
                    // the background.
                    edit.apply();
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            sparseArray.put(0, "E-0006");
            sparseArray.put(1, "Couldn't start the chat. Please try again.");
        }
        return sparseArray;
    }

    /**
     * Type 7: saves a system parameter (source) through the fragment's database (target); extra is
     * the previous value, used for the audit. The steps run in order: save, queue a trigger, write
     * an audit row, then reload the settings. A false save gives "EX" and skips the other steps.
     * Exceptions also give "EX" through ErrorLogger.putError.
     */
    private Object saveParameter() {
        ParametersFragment parametersFragment = (ParametersFragment) this.target;
        AppParam groupParam = (AppParam) this.source;
        String oldValue = (String) this.extra;
        SparseArray sparseArray = new SparseArray();
        try {
            if (parametersFragment.database.saveSysParam(groupParam)) {
                // Queues a SYS_PARAM UPDATE trigger keyed by the parameter number, with the
                // parameter id in the later slot. It runs only after the save reports success.
                parametersFragment.database.insertTrigger(groupParam.company, groupParam.branch, "SYS_PARAM", "UPDATE", String.valueOf(groupParam.paramNo), "", "", "", "", String.valueOf(groupParam.id), "");
                AuditEntry auditEntry = new AuditEntry();
                auditEntry.description = "PARAMETER CHANGE [" + groupParam.id + "]";
                // The audit row takes its company and branch from AppGlobals.client street and
                // suburb, not from the parameter's own company and branch fields.
                SiteInfo client = AppGlobals.client;
                auditEntry.company = client.street;
                auditEntry.branch = client.suburb;
                auditEntry.module = "UTL";
                auditEntry.programCode = "UTL051";
                auditEntry.reference = String.valueOf(groupParam.paramNo);
                auditEntry.recordId = String.valueOf(groupParam.id);
                auditEntry.itemCode = String.valueOf(groupParam.paramNo);
                auditEntry.detail = "";
                auditEntry.newValue = groupParam.value;
                auditEntry.oldValue = oldValue;
                auditEntry.remarks = groupParam.description;
                auditEntry.quantity = 0.0d;
                auditEntry.amount = 0.0d;
                parametersFragment.database.insertAudit(auditEntry);
                // Reloads the cached store settings so the rest of the app sees the new value. No
                // photo loader is passed here, unlike the user-level saves.
                AppGlobals.loadStoreSettings(parametersFragment.database, null);
                // append is equivalent to put here, because the array is empty and the keys rise.
                sparseArray.append(0, "0");
                sparseArray.append(1, "Done");
            } else {
                sparseArray.append(0, "EX");
                sparseArray.append(1, "Couldn't save the setting. Please try again.");
            }
        } catch (Exception e) {
            ErrorLogger.putError(sparseArray, 0, "EX", e, 1);
        }
        return sparseArray;
    }

    /**
     * Type 9: finds AppTrigger rows for job-line updates in the JobLine's company and branch.
     * Extra is a HashMap of column-to-value filters, each added as an AND clause. It resets the
     * paging state on the shared HubDatabase, counts the matches and computes the page count at 50
     * rows per page. It then reads page 1 and returns its first row as a SyncRequest, or null when
     * there are no rows or on any error.
     */
    private Object loadTriggerPage() {
        TicketLinesAdapter baseFragment = (TicketLinesAdapter) this.target;
        JobLine jobLine = (JobLine) this.source;
        HashMap hashMap = (HashMap) this.extra;
        HubDatabase hubDatabase = baseFragment.database;
        String company = jobLine.companyCode;
        String branch = jobLine.branchCode;
        SyncRequest syncRequest = null;
        try {
            // The paging fields live on the shared HubDatabase object, so every call restarts at
            // page 1 and overwrites counts left by earlier queries.
            hubDatabase.pageCount = 0;
            hubDatabase.pageNumber = 1;
            hubDatabase.totalRows = 0;
            StringBuilder stringBuilder = new StringBuilder();
            // The FROM and WHERE parts are built once and reused by both the count query and the
            // page query, so the total and the page cover the same rows.
            stringBuilder.append(" FROM AppTrigger T0  ");
            StringBuilder stringBuilder2 = new StringBuilder();
            // company and branch are bound as query arguments
            stringBuilder2.append(" WHERE  T0.CO= ?");
            stringBuilder2.append(" AND T0.BRANCH=?");
            stringBuilder2.append(" AND T0.TASK='");
            stringBuilder2.append("SVMJOBLINE");
            stringBuilder2.append("' AND T0.TASK_ACTION='");
            stringBuilder2.append("UPDATE");
            stringBuilder2.append("' ");
            // Each map entry adds "AND T0.<key>=<value>", with the value formatted by
            // AppUtils.quote.
            for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                // Keys go into the SQL as column names. HashMap order does not matter, because the
                // clauses are all joined by AND. An empty map adds no filter.
                stringBuilder2.append(" AND T0.");
                stringBuilder2.append((String) entry.getKey());
                stringBuilder2.append("=");
                stringBuilder2.append(AppUtils.quote(entry.getValue()));
            }
            // Bound in order to the two ? placeholders, CO first and then BRANCH.
            String[] selectionArgs = {String.valueOf(company), String.valueOf(branch)};
            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append(" SELECT T0.* ");
            stringBuilder3.append(stringBuilder);
            stringBuilder3.append(stringBuilder2);
            stringBuilder3.append(" ORDER BY T0.RECID ASC ");
            StringBuilder stringBuilder4 = new StringBuilder();
            // The count has no ORDER BY or LIMIT, because only the number of matching rows is
            // needed.
            stringBuilder4.append(" SELECT COUNT(T0.RECID) AS 'TOT'  ");
            stringBuilder4.append(stringBuilder);
            stringBuilder4.append(stringBuilder2);
            try (Cursor rawQuery = hubDatabase.getDatabase().rawQuery(stringBuilder4.toString(), selectionArgs)) {
                // On an empty cursor moveToFirst leaves it after the last row, so totalRows stays
                // 0.
                rawQuery.moveToFirst();
                if (!rawQuery.isAfterLast()) {
                    hubDatabase.totalRows = AppUtils.readInt(rawQuery, "TOT");
                }
            }
            // Example: 120 matching rows give ceil(2.4) = 3 pages; 0 rows give 0 pages.
            hubDatabase.pageCount = (int) Math.ceil(((double) hubDatabase.totalRows) / 50.0d);
            // The offset is (page - 1) × 50. With the page reset to 1 above it is 0, so this guard
            // keeps the page at 1.
            if (((hubDatabase.pageNumber - 1) * 50) < 0) {
                hubDatabase.pageNumber = 1;
            }
            // SQLite's "LIMIT offset,count" form. For page 1 the clause is " LIMIT 0,50".
            stringBuilder3.append(" LIMIT ");
            stringBuilder3.append(50 * (hubDatabase.pageNumber - 1));
            stringBuilder3.append(",");
            stringBuilder3.append(50);
            try (Cursor rawQuery2 = hubDatabase.getDatabase().rawQuery(stringBuilder3.toString(), selectionArgs)) {
                // Only the first row of the page is turned into the returned SyncRequest. The
                // moveToNext result is not read, and the cursor is closed when the block ends.
                rawQuery2.moveToFirst();
                if (!rawQuery2.isAfterLast()) {
                    syncRequest = HubDatabase.readSyncTask(rawQuery2);
                    rawQuery2.moveToNext();
                }
            }
        } catch (Exception e) {
            // Failures are only logged. The method then returns whatever SyncRequest was set
            // before the failure, or null.
            Log.e("SQLDB", e.getMessage());
        }
        return syncRequest;
    }

    /**
     * Type 10: saves an access right (source) for the user shown in the activity (target); extra
     * is the previous options value for the audit. A blank company, branch or user code is filled
     * in on the passed object itself before the save. A successful save queues a USERACCESS
     * trigger, writes an audit row and reloads the settings; a false save or an exception gives
     * "EX".
     */
    private Object saveUserAccess() {
        UserParametersActivity userParametersActivity = (UserParametersActivity) this.target;
        AccessRight groupAccess = (AccessRight) this.source;
        String oldValue = (String) this.extra;
        int mode = UserParametersActivity.DEFAULT_VALUE;
        SparseArray sparseArray = new SparseArray();
        try {
            String current = groupAccess.co;
            // Null and empty both count as blank. Example: a co of "" becomes
            // AppGlobals.client.street, while a non-blank value is kept.
            if (current == null || current.isEmpty()) {
                groupAccess.co = AppGlobals.client.street;
            }
            current = groupAccess.branch;
            if (current == null || current.isEmpty()) {
                groupAccess.branch = AppGlobals.client.suburb;
            }
            current = groupAccess.userCode;
            if (current == null || current.isEmpty()) {
                // The fallback user is the one the activity is showing, so a rule without a user
                // code is saved for that user.
                groupAccess.userCode = userParametersActivity.user.userCode;
            }
            if (userParametersActivity.displayPolicy.saveUserAccess(groupAccess)) {
                // The trigger carries the module code, the user code and the access number, so the
                // row can be identified per user and module.
                userParametersActivity.displayPolicy.insertTrigger(groupAccess.co, groupAccess.branch, "USERACCESS", "UPDATE", groupAccess.modCode, "", "", "", groupAccess.userCode, String.valueOf(groupAccess.accessNo), "");
                AuditEntry auditEntry = new AuditEntry();
                // The description names both the user and the access number. reference holds the
                // user code, and itemCode holds the module code.
                auditEntry.description = "USER ACCESS CHANGE [" + groupAccess.userCode + "][" + groupAccess.accessNo + "]";
                SiteInfo client = AppGlobals.client;
                auditEntry.company = client.street;
                auditEntry.branch = client.suburb;
                auditEntry.module = "UTL";
                auditEntry.programCode = "UTL051";
                auditEntry.reference = groupAccess.userCode;
                auditEntry.recordId = String.valueOf(groupAccess.accessNo);
                auditEntry.itemCode = groupAccess.modCode;
                auditEntry.detail = "";
                auditEntry.newValue = groupAccess.options;
                auditEntry.oldValue = oldValue;
                auditEntry.remarks = groupAccess.accessName;
                auditEntry.quantity = 0.0d;
                auditEntry.amount = 0.0d;
                userParametersActivity.displayPolicy.insertAudit(auditEntry);
                // Unlike the system parameter save, this reload passes the activity's photo loader
                // along with its database.
                AppGlobals.loadStoreSettings(userParametersActivity.displayPolicy, userParametersActivity.photoLoader);
                sparseArray.append(0, "0");
                sparseArray.append(1, "Done");
            } else {
                sparseArray.append(0, "EX");
                sparseArray.append(1, "Couldn't save Access. Please try again.");
            }
        } catch (Exception e) {
            ErrorLogger.putError(sparseArray, 0, "EX", e, 1);
        }
        return sparseArray;
    }

    /**
     * Type 11: the same flow as saveUserAccess, but for a user-level AppParam. It fills a blank
     * company, branch or user code, saves through displayPolicy, queues a USERPARAM UPDATE trigger
     * keyed by parameter number and id, audits and reloads the settings. The old value in extra
     * goes into the audit row. Failures give "EX".
     */
    private Object saveUserParameter() {
        UserParametersActivity userParametersActivity = (UserParametersActivity) this.target;
        AppParam groupParam = (AppParam) this.source;
        String oldValue = (String) this.extra;
        int mode = UserParametersActivity.DEFAULT_VALUE;
        SparseArray sparseArray = new SparseArray();
        try {
            String current = groupParam.company;
            if (current == null || current.isEmpty()) {
                groupParam.company = AppGlobals.client.street;
            }
            current = groupParam.branch;
            if (current == null || current.isEmpty()) {
                groupParam.branch = AppGlobals.client.suburb;
            }
            current = groupParam.userCode;
            if (current == null || current.isEmpty()) {
                groupParam.userCode = userParametersActivity.user.userCode;
            }
            // The trigger, the audit and the settings reload run only when saveUserParam reports
            // success.
            if (userParametersActivity.displayPolicy.saveUserParam(groupParam)) {
                userParametersActivity.displayPolicy.insertTrigger(groupParam.company, groupParam.branch, "USERPARAM", "UPDATE", String.valueOf(groupParam.paramNo), "", "", "", groupParam.userCode, String.valueOf(groupParam.id), "");
                AuditEntry auditEntry = new AuditEntry();
                // Example: user code "U1" and id 5 give the description "USER PARAMETER CHANGE
                // [U1][5]".
                auditEntry.description = "USER PARAMETER CHANGE [" + groupParam.userCode + "][" + groupParam.id + "]";
                SiteInfo client = AppGlobals.client;
                auditEntry.company = client.street;
                auditEntry.branch = client.suburb;
                auditEntry.module = "UTL";
                auditEntry.programCode = "UTL051";
                auditEntry.reference = groupParam.userCode;
                auditEntry.recordId = String.valueOf(groupParam.id);
                auditEntry.itemCode = String.valueOf(groupParam.paramNo);
                auditEntry.detail = "";
                auditEntry.newValue = groupParam.value;
                auditEntry.oldValue = oldValue;
                auditEntry.remarks = groupParam.description;
                auditEntry.quantity = 0.0d;
                auditEntry.amount = 0.0d;
                userParametersActivity.displayPolicy.insertAudit(auditEntry);
                AppGlobals.loadStoreSettings(userParametersActivity.displayPolicy, userParametersActivity.photoLoader);
                sparseArray.append(0, "0");
                sparseArray.append(1, "Done");
            } else {
                sparseArray.append(0, "EX");
                sparseArray.append(1, "Couldn't save the setting. Please try again.");
            }
        } catch (Exception e) {
            ErrorLogger.putError(sparseArray, 0, "EX", e, 1);
        }
        return sparseArray;
    }

    /**
     * Dispatches on type. Some branches run their job inline, and types 4, 5, 7, 9, 10 and 11 call
     * the private methods above. Any type without its own case falls to the printer branch at the
     * end.
     */
    @Override
    public final Object call() {
        // The inline branches read the fields through these locals. The private methods read the
        // fields directly.
        Object extra = this.extra;
        Object source = this.source;
        Object target = this.target;
        switch (this.type) {
            // End-of-day report. Its result is the written File, or null on failure; the status
            // array is filled only for the error logger and is never returned.
            case (byte) 0: {
                BranchesFragment branchesFragment = (BranchesFragment) target;
                Branch branch = (Branch) source;
                Date date = (Date) extra;
                SparseArray sparseArray = new SparseArray();
                try {
                    AppGlobals.dateFormat.format(new Date());
                    AppGlobals.timeFormat.format(new Date());
                    // The file name uses today's date in compactDateFormat, while the report
                    // itself is built for the Date in extra. A rerun on the same day replaces that
                    // day's file.
                    String fileName = "EOD_" + AppGlobals.compactDateFormat.format(new Date()) + "_SHEETS.xlsx";
                    File file = new File(AppGlobals.excelDir, fileName);
                    try {
                        if (file.exists()) {
                            // The delete result is ignored. If the file remains, the
                            // FileOutputStream below truncates it.
                            file.delete();
                        }
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                    file.getPath();
                    // Both resources close in reverse order, the stream first and then the
                    // workbook. An exception from building or writing the report skips the return
                    // of the file.
                    try (XSSFWorkbook book = ReportGenerator.buildDailyReport(branchesFragment.docStats, branchesFragment.database, branchesFragment.documentDb, branchesFragment.stockDatabase, branchesFragment.accountDao, branch, date);
                         FileOutputStream out = new FileOutputStream(file)) {
                        book.write(out);
                    }
                    // The file is returned only after the workbook has been written and both
                    // resources have closed.
                    return file;
                } catch (Exception e) {
                    // No file: the Stores page says it couldn't create it (TaskHandler 29).
                    ErrorLogger.putError(e, sparseArray, 0, "X", 1);
                    return null;
                }
            }
            // Display media sync. target is the hub database, source is the display and extra is
            // the media store. It calls the API in steps: the display's current item, then that
            // campaign's items, then a download URL per item. Each item is saved as a DeckMedia
            // row, and stored rows for media no longer listed are removed. Keys 1 to 6 return what
            // is currently playing.
            case (byte) 2: {
                HubDatabase hubDatabase = (HubDatabase) target;
                DisplayRecord displayDeck = (DisplayRecord) source;
                LineActions itemSink = (LineActions) extra;
                SparseArray sparseArray = new SparseArray();
                try {
                    // Key 0 is set to "X" when item setting 228 is not "Y". The requests below run
                    // either way.
                    if (!AppUtils.getString(AppGlobals.lastItemSettings, 228).equalsIgnoreCase("Y")) {
                        sparseArray.put(0, "X");
                    }
                    SparseArray displayStatus = DisplayUtils.getDisplayStatus(hubDatabase);
                    // The base URL and the auth token come from keys 2 and 3 of the display status
                    // read from the hub database.
                    String baseUrl = AppUtils.getString(displayStatus, 2);
                    String token = AppUtils.getString(displayStatus, 3);
                    // The shared client is used for all three kinds of request, and they run one
                    // after another on this thread.
                    OkHttpClient httpClient = DisplayUtils.httpClient;
                    Request.Builder playingRequest = new Request.Builder();
                    playingRequest.url(AppUtils.buildUrl(baseUrl, "displays/" + displayDeck.id + "/current-playing"));
                    playingRequest.method("GET", null);
                    playingRequest.header("X-Auth-Token", token);
                    try (Response playingResponse = httpClient.newCall(playingRequest.build()).execute()) {
                        if (playingResponse.code() == 200) {
                            // The whole body is read into a string. A reply that is not a JSON
                            // object, such as an array or null, is skipped without any error.
                            JsonElement playing = JsonParser.parseString(playingResponse.body().string());
                            if (playing instanceof JsonObject) {
                                JsonObject playingObject = playing.getAsJsonObject();
                                String mediaFileId = JsonRecords.getStringOrEmpty(playingObject, "MediaFileId");
                                String campaignId = JsonRecords.getStringOrEmpty(playingObject, "CampaignId");
                                String mediaFileType = JsonRecords.getStringOrEmpty(playingObject, "MediaFileType");
                                String playbackTimestamp = JsonRecords.getStringOrEmpty(playingObject, "PlaybackTimestamp");
                                String campaignName = JsonRecords.getStringOrEmpty(playingObject, "CampaignName");
                                String mediaFileName = JsonRecords.getStringOrEmpty(playingObject, "MediaFileName");
                                // With an empty CampaignId nothing is stored, no further requests
                                // are made and the result has no keys 1 to 6.
                                if (!campaignId.isEmpty()) {
                                    sparseArray.put(1, mediaFileId);
                                    sparseArray.put(2, campaignId);
                                    sparseArray.put(3, campaignName);
                                    sparseArray.put(4, mediaFileName);
                                    sparseArray.put(5, mediaFileType);
                                    sparseArray.put(6, playbackTimestamp);
                                    Request.Builder itemsRequest = new Request.Builder();
                                    itemsRequest.url(AppUtils.buildUrl(baseUrl, "campaigns/" + campaignId + "/items"));
                                    itemsRequest.method("GET", null);
                                    itemsRequest.header("X-Auth-Token", token);
                                    try (Response itemsResponse = httpClient.newCall(itemsRequest.build()).execute()) {
                                        if (itemsResponse.code() == 200) {
                                            JsonElement items = JsonParser.parseString(itemsResponse.body().string());
                                            if (items instanceof JsonObject) {
                                                // A missing "value" member gives an empty array.
                                                // Every stored media of this campaign is then
                                                // dropped by the step below.
                                                JsonArray itemArray = JsonRecords.getJsonArrayOrEmpty(items.getAsJsonObject(), "value");
                                                Set hashSet = new HashSet();
                                                for (int i = 0; i < itemArray.size(); i++) {
                                                    // Gson's getAsJsonObject throws on a non-object
                                                    // element, which ends the whole sync through the
                                                    // outer catch.
                                                    JsonObject item = itemArray.get(i).getAsJsonObject();
                                                    if (item != null) {
                                                        String itemMediaFileId = JsonRecords.getStringOrEmpty(item, "MediaFileId");
                                                        // The id is recorded before its download-URL
                                                        // request, so an item whose request fails is still
                                                        // kept by the pruning step.
                                                        hashSet.add(Integer.valueOf(AppUtils.toInt(itemMediaFileId)));
                                                        String menuId = JsonRecords.getStringOrEmpty(item, "MenuId");
                                                        String id = JsonRecords.getStringOrEmpty(item, "Id");
                                                        String displayOrder = JsonRecords.getStringOrEmpty(item, "DisplayOrder");
                                                        String duration = JsonRecords.getStringOrEmpty(item, "Duration");
                                                        String mediaUpdatedAt = JsonRecords.getStringOrEmpty(item, "MediaUpdatedAt");
                                                        String itemType = JsonRecords.getStringOrEmpty(item, "ItemType");
                                                        Request.Builder downloadRequest = new Request.Builder();
                                                        downloadRequest.url(AppUtils.buildUrl(baseUrl, "media-files/" + itemMediaFileId + "/download-url"));
                                                        downloadRequest.method("GET", null);
                                                        downloadRequest.header("X-Auth-Token", token);
                                                        try (Response downloadResponse = httpClient.newCall(downloadRequest.build()).execute()) {
                                                            if (downloadResponse.code() == 200) {
                                                                JsonElement download = JsonParser.parseString(downloadResponse.body().string());
                                                                if (download instanceof JsonObject) {
                                                                    String downloadUrl = JsonRecords.getStringOrEmpty(download.getAsJsonObject(), "DownloadUrl");
                                                                    // An existing row for the same display, campaign and
                                                                    // media file is updated in place. Otherwise a new
                                                                    // DeckMedia is filled, and either way the record is
                                                                    // passed to saveDeckMedia.
                                                                    DeckMedia media = itemSink.findDeckMedia(displayDeck.id, AppUtils.toInt(campaignId), AppUtils.toInt(itemMediaFileId));
                                                                    if (media == null) {
                                                                        media = new DeckMedia();
                                                                    }
                                                                    media.duration = AppUtils.toInt(duration);
                                                                    media.id = AppUtils.toInt(id);
                                                                    media.menuId = AppUtils.toInt(menuId);
                                                                    media.mediaFileId = AppUtils.toInt(itemMediaFileId);
                                                                    media.campaignId = AppUtils.toInt(campaignId);
                                                                    media.displayOrder = AppUtils.toInt(displayOrder);
                                                                    // The created date and time are set to now on every
                                                                    // sync, even for rows that already existed.
                                                                    media.createdDate = AppGlobals.dateFormat.format(new Date());
                                                                    media.createdTime = AppGlobals.timeFormat.format(new Date());
                                                                    media.sessionCode = AppGlobals.sessionCode;
                                                                    media.deviceId = AppGlobals.deviceId;
                                                                    media.itemType = itemType;
                                                                    media.displayId = displayDeck.id;
                                                                    media.mediaUpdatedAt = mediaUpdatedAt;
                                                                    media.downloadUrl = downloadUrl;
                                                                    itemSink.saveDeckMedia(media);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                // drop stored media of this campaign that is no longer listed
                                                int campaign = AppUtils.toInt(campaignId);
                                                // Only rows of the current campaign are checked, so
                                                // media of other campaigns stays. Example: stored
                                                // ids {4, 7, 9} for campaign 12 with {4, 9} listed
                                                // delete only the row for 7.
                                                ArrayList deckMedia = itemSink.getDeckMedia(displayDeck.id);
                                                int size = deckMedia.size();
                                                int index = 0;
                                                // The size is taken once before the loop. Deleting
                                                // rows from the database does not change this
                                                // in-memory list.
                                                while (index < size) {
                                                    DeckMedia media = (DeckMedia) deckMedia.get(index);
                                                    index++;
                                                    if (media.campaignId == campaign && !hashSet.contains(Integer.valueOf(media.mediaFileId))) {
                                                        // Rows are deleted on the raw SQLiteDatabase by
                                                        // display, campaign and media file id. A failed
                                                        // delete is logged, and the loop goes on with the
                                                        // next row.
                                                        try {
                                                            ((SQLiteDatabase) itemSink.database).delete("DisplayDeckMedia", "DISPLAYID = ? AND CAMPAIGNID = ? AND MEDIAFILEID = ?", new String[]{String.valueOf(media.displayId), String.valueOf(media.campaignId), String.valueOf(media.mediaFileId)});
                                                        } catch (Exception e) {
                                                            Log.e("GENESIS-SYSTEMS", "deleteDisplayDeckMedia error", e);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any other exception ends the sync. Keys already put stay in the returned
                    // array, and rows already saved or deleted stay as they are.
                    Log.e("SecondaryDisplayDeckCurrentPlaying", e.getMessage());
                }
                return sparseArray;
            }
            // File download into the File in target. It mirrors downloadFile but differs in four
            // ways: progress is published on every chunk without a time gap, it shows percent
            // only, an IOException gives "1" instead of "PERM", and no address is returned.
            case (byte) 3: {
                File file = (File) target;
                String address = (String) source;
                MyAppActivity myAppActivity = (MyAppActivity) extra;
                SparseArray sparseArray = new SparseArray();
                try {
                    try {
                        if (file.exists()) {
                            if (file.delete()) {
                                Log.i("GENESIS-SYSTEMS", "file deleted :" + file.getPath());
                            } else {
                                Log.e("GENESIS-SYSTEMS", "file not deleted :" + file.getPath());
                            }
                        }
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                    URL url = new URL(address);
                    OkHttpClient httpClient = new OkHttpClient.Builder().build();
                    Request.Builder requestBuilder = new Request.Builder();
                    HttpUrl.Builder urlBuilder;
                    urlBuilder = HttpUrl.get(url.toString()).newBuilder();
                    requestBuilder.url(urlBuilder.build());
                    try (Response response = httpClient.newCall(requestBuilder.build()).execute()) {
                        if (response.code() != 200) {
                            sparseArray.put(0, "1");
                            sparseArray.put(1, "Couldn't download the file.<br/>" + response.message());
                        } else {
                            // Held as a double, so the division below is floating point. It is -1
                            // when the length is unknown.
                            double contentLength = (double) response.body().contentLength();
                            try (InputStream input = response.body().byteStream();
                                 FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                                byte[] buffer = new byte[4096];
                                int downloaded = 0;
                                while (true) {
                                    int read = input.read(buffer);
                                    if (read == -1) {
                                        break;
                                    }
                                    fileOutputStream.write(buffer, 0, read);
                                    downloaded += read;
                                    // Example: 8,192 of 16,384 bytes gives 50.0. With a -1 length
                                    // the figure is negative and is filtered out below.
                                    double percent = (downloaded / contentLength) * 100.0d;
                                    // Values of 100 or more, or with no known length, are not shown.
                                    if (contentLength > 0 && percent < 100.0d) {
                                        try {
                                            myAppActivity.dialogs.publishStatus("Downloading <strong>" + AppUtils.formatNumber(percent, 2) + "%</strong>");
                                        } catch (Exception e) {
                                            e.fillInStackTrace();
                                        }
                                    }
                                }
                                if (file.exists()) {
                                    sparseArray.put(0, "0");
                                    sparseArray.put(1, "Done.");
                                } else {
                                    sparseArray.put(0, "1");
                                    sparseArray.put(1, "Couldn't download the file [Tracker].");
                                }
                            } catch (IOException e) {
                                // An IOException from reading the body or writing the file gives
                                // plain code "1", with the HTTP reason phrase in the message.
                                sparseArray.put(0, "1");
                                sparseArray.put(1, "Couldn't save the file.<br/>" + response.message());
                                Log.e("GENESIS-SYSTEMS", "Error saving file", e);
                            }
                        }
                    }
                } catch (Exception e) {
                    // URL parsing and request failures are handed to putError with "E-0010", as in
                    // downloadFile.
                    ErrorLogger.putError(e, sparseArray, 0, "E-0010", 1);
                }
                return sparseArray;
            }
            // Types 4 and 5 run the path-based download and the chat ticket job.
            case (byte) 4:
                return downloadFile();
            case (byte) 5:
                return generateChatTicket();
            // Sends a chat file. The stream in target is uploaded under the name in source, for
            // the cell and ticket carried by the SortKey in extra. The result is the array
            // returned by sendOnlineFile.
            case (byte) 6: {
                InputStream inputStream = (InputStream) target;
                String name = (String) source;
                SortKey sortKey = (SortKey) extra;
                int mode = LiveChatActivity.MODE_NONE;
                SparseArray sparseArray = new SparseArray();
                // try-with-resources closes the caller's stream after the upload, whether it
                // returns or throws.
                try (InputStream stream = inputStream) {
                    sparseArray = AppGlobals.settings.sendOnlineFile(stream, name, sortKey.cell, sortKey.ticket);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    // On failure the result is the original empty array, now holding "E-0006" and
                    // a retry message.
                    sparseArray.put(0, "E-0006");
                    sparseArray.put(1, "Couldn't send the file. Please try again.");
                }
                return sparseArray;
            }
            // Types 7, 9, 10 and 11 run the parameter save, the trigger page, the access save and
            // the user parameter save.
            case (byte) 7:
                return saveParameter();
            case (byte) 9:
                return loadTriggerPage();
            case (byte) 10:
                return saveUserAccess();
            case (byte) 11:
                return saveUserParameter();
            // Replaces a user shift: source is the existing record, which may be null, and extra
            // is the new one. The result is "0" when the insert succeeds, and "EX" when it returns
            // false or throws.
            case (byte) 12: {
                UserShiftsFragment userShiftsFragment = (UserShiftsFragment) target;
                ShiftRecord shiftRecord = (ShiftRecord) source;
                ShiftRecord shiftRecord2 = (ShiftRecord) extra;
                SparseArray sparseArray = new SparseArray();
                // The delete and the insert are one transaction: a failed insert keeps the old shift.
                userShiftsFragment.database.database.beginTransaction();
                // Only a record with a positive id is deleted. A null or unsaved old record makes
                // this a plain insert.
                try {
                    if (shiftRecord != null && shiftRecord.id > 0) {
                        userShiftsFragment.database.deleteUserShift(shiftRecord.id);
                    }
                    if (userShiftsFragment.database.insertSysUserShift(shiftRecord2)) {
                        // Marking the transaction successful commits both the delete and the
                        // insert when endTransaction runs.
                        userShiftsFragment.database.database.setTransactionSuccessful();
                        sparseArray.append(0, "0");
                        sparseArray.append(1, "Done");
                        return sparseArray;
                    }
                    sparseArray.append(0, "EX");
                    sparseArray.append(1, "Couldn't save the user shift. Please try again.");
                    return sparseArray;
                } catch (Exception e) {
                    ErrorLogger.putError(sparseArray, 0, "EX", e, 1);
                    return sparseArray;
                } finally {
                    // Runs on every return path, including the returns inside try. Without the
                    // success mark, SQLite rolls back the delete as well.
                    userShiftsFragment.database.database.endTransaction();
                }
            }
            // Connects a printer. target holds the settings, source does the connecting and extra
            // is a bitmap passed on. Three connection types return the loader's own result. Five
            // return "0"/"Ready" without connecting, and any other string returns an empty array.
            default: {
                PrinterConfig printerConfig = (PrinterConfig) target;
                ActivityLoader activityLoader = (ActivityLoader) source;
                Bitmap bitmap = (Bitmap) extra;
                SparseArray sparseArray = new SparseArray();
                try {
                    // A null string makes the switch throw NullPointerException, which the catch
                    // below turns into an error result with code "1".
                    switch (printerConfig.user) {
                        case "SERIAL":
                            break;
                        case "SERVICE":
                            break;
                        case "BT":
                            break;
                        case "NET":
                            // The password and domain fields of the config are passed with the
                            // bitmap, as they stand.
                            return activityLoader.connectNetwork(printerConfig.password, printerConfig.domain, bitmap);
                        case "USB":
                            break;
                        case "WEB":
                            return activityLoader.connectWeb();
                        case "AP80":
                            break;
                        case "SUNMI":
                            return activityLoader.connectSunmi();
                        default:
                            // An unknown type returns an empty array, with no key 0 at all.
                            return sparseArray;
                    }
                    // Reached only through the five cases that break.
                    sparseArray.put(0, "0");
                    sparseArray.put(1, "Ready");
                } catch (Exception e) {
                    ErrorLogger.putError(e, sparseArray, 0, "1", 1);
                }
                return sparseArray;
            }
        }
    }

    // type picks the task that call() runs
    public UserSaveTask(Object target, Object source, Object extra, byte type) {
        // Nothing is checked here. The caller must pair each type with matching inputs; for
        // example, type 4 needs a path String, a URL String and a MyAppActivity.
        this.type = type;
        this.target = target;
        this.source = source;
        this.extra = extra;
    }
}
