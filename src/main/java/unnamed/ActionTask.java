/*
 * Packages one background job as an immutable Callable. The constructor stores a target object, an
 * argument and a byte code, and call() uses the code to pick one private method, which casts the
 * target and argument to the types it needs. Most of those methods save, delete, search or
 * download through a database or settings object reached from the target. Many report back in a
 * SparseArray whose key 0 holds "0" or an error code, key 1 a message and sometimes key 2 a path
 * or a blank. Several read shared AppGlobals state, and processTrigger rewrites two global flags
 * for the duration of one run.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;
import android.util.SparseArray;

import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.view.SelectTechBillCodesActivity;
import com.solrinix.genservicedesk.view.TicketTeamActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.AutoReportsActivity;
import za.co.melsania.genesissystems.views.CalenderActivity;
import za.co.melsania.genesissystems.views.LiveChatActivity;
import za.co.melsania.genesissystems.views.MapActivity;
import za.co.melsania.genesissystems.views.SetupActivity;
import za.co.melsania.genesissystems.views.TillPickUpsActivity;
import za.co.melsania.genesissystems.views.TillStatsActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueLabelVoucherActivity;
import za.co.melsania.genesissystems.views.ui.BranchesFragment;
import za.co.melsania.genesissystems.views.ui.CardDevicesFragment;
import za.co.melsania.genesissystems.views.ui.CodeMastersFragment;
import za.co.melsania.genesissystems.views.ui.ReportViewerActivity;
import za.co.melsania.genesissystems.views.ui.TenderTypesFragment;
import za.co.melsania.genesissystems.views.ui.printersettings.PrinterListFragment;
import za.co.melsania.genesissystems.views.ui.templates.TemplatesFragment;
import za.co.melsania.genesissystems.views.ui.triggers.TriggersFragment;

/**
 * Holds no mutable state of its own, so each instance describes exactly one job and can be handed
 * to any executor.
 */
public final class ActionTask implements Callable {
    /**
     * Chooses the branch in call(); codes with no case of their own (7, 14, 15, 17, 22, anything
     * above 27 and every negative byte) fall to the default and run processTrigger.
     */
    public final byte taskType;
    /**
     * Usually the screen, fragment or holder that owns the database handle; some methods unwrap it
     * one or two levels before use.
     */
    public final Object target;
    /**
     * The record or value the job works on, such as a search string, a URL or an entity to save.
     */
    public final Object argument;

    /**
     * Parameter order is target, value, code; the value is kept as argument.
     */
    public ActionTask(Object target, Object value, byte taskType) {
        this.taskType = taskType;
        this.target = target;
        this.argument = value;
    }
    // Runs the work selected by taskType on the stored target and argument
    @Override
    public final Object call() {
        try {
            // Each case casts target and argument to the types its method expects, so a mismatched
            // pair throws ClassCastException, which the catch below rethrows unchanged.
            switch (taskType) {
                case 0:
                    return getAutoReports(target, argument);
                case 1:
                    return calculateSpend((BranchesFragment) target, (Branch) argument);
                case 2:
                    return saveSystemDiary(target, argument);
                case 3:
                    return listCardDevice(target, argument);
                case 4:
                    return removeCardDevice((DefaultTracker) target, (CardDevice) argument);
                case 5:
                    return listCodeMaster(target, argument);
                case 6:
                    return formatDiaryResult(target, argument);
                case 8:
                    // Passed straight through to the settings object with no result wrapping.
                    return checkAppVersion((HubDatabase) target, (String) argument);
                case 9:
                    return processGenChatMessage((LiveChatActivity) target, (SortKey) argument);
                case 10:
                    // Case 10 uses the one-argument overload, which reads target itself as a Job;
                    // case 21 below uses a JobHeader instead.
                    return downloadPdf((URL) argument);
                case 11:
                    return generateAuthLinkCode((MainActivity) target, (User) argument);
                case 12:
                    return updateDebtor((MapActivity) target, (Debtor) argument);
                case 13:
                    return addDevice((PrinterListFragment) target, (PrinterConfig) argument);
                case 16:
                    return countSVMJobImages(target, argument);
                case 18:
                    return fetchBlueLabelVouchers(target, argument);
                case 19:
                    return fetchSlaRate(target, argument);
                case 20:
                    return fetchSetupClient((SetupActivity) target, (String) argument);
                case 21:
                    return downloadPdf((JobHeader) target, (URL) argument);
                case 23:
                    // Tender-type methods take the argument first; save expects the fragment
                    // itself as target while remove expects a wrapper that holds it.
                    return saveTenderType((TenderRecord) argument, target);
                case 24:
                    return removeTenderType((TenderRecord) argument, target);
                case 25:
                    return saveTeammate((TextRecord2) argument, (TicketTeamActivity) target);
                case 26:
                    return searchDiaries((TillPickUpsActivity) target, (String) argument);
                case 27:
                    return searchSystemDiaries((TillStatsActivity) target, (String) argument);
                default:
                    // The default also casts, so an unknown code paired with a non-SyncRequest
                    // argument fails with ClassCastException.
                    return processTrigger((SyncRequest) argument, (TriggersFragment) target);
            }
        } catch (Throwable thrown) {
            // rethrow never returns normally; declaring a RuntimeException return lets this throw
            // statement compile.
            throw rethrow(thrown);
        }
    }

    /**
     * Builds a team row for the host's current job and, when the job has no technician yet, also
     * makes this technician the job's assignee; the result is "0"/"Teammate Saved" or "E-0006".
     */
    private final SparseArray saveTeammate(TextRecord2 technician, TicketTeamActivity hostDelegate) {
        SparseArray result = new SparseArray<>();

        try {
            JobTeam newTeammate = new JobTeam();
            Job job = hostDelegate.job;
            newTeammate.companyCode = job.company;
            newTeammate.branchCode = job.branch;
            // Chained assignment copies the job number into the new row and keeps it for the check
            // below.
            long jobNumber = newTeammate.jobNo = job.jobNo;
            newTeammate.techCode = technician.textL;
            // the team row shows the technician's code and name
            newTeammate.techName = technician.textM;
            // A job number of zero or below gives the same error as a failed save, and nothing is
            // written.
            if (jobNumber > 0L) {
                if (hostDelegate.pagination.saveJobTeam(newTeammate)) {
                    HubDatabase database = hostDelegate.pagination;
                    Job current = hostDelegate.job;
                    // The change log entry is written only after the team row was stored.
                    database.logEntry(current.company, current.branch, "SVMTEAM", "UPDATE", "" + hostDelegate.job.jobNo, "", "" + hostDelegate.job.jobNo, technician.textL, "Y");
                    // Only the first teammate added to an unassigned job becomes its technician;
                    // later ones leave the header alone.
                    if (hostDelegate.job.techCode.isEmpty()) {
                        Job assigned = hostDelegate.job;
                        assigned.techCode = newTeammate.techCode;
                        assigned.techName = newTeammate.techName;
                        // The status change is saved together with the technician fields in the
                        // one header save.
                        assigned.status = "1";
                        if (hostDelegate.pagination.saveJobHeader(assigned)) {
                            HubDatabase jobDatabase = hostDelegate.pagination;
                            Job saved = hostDelegate.job;
                            // A failed header save writes no log entry and does not alter the
                            // success reported below.
                            jobDatabase.logChange(saved.company, saved.branch, "SVMJOB", "UPDATE", "", "" + hostDelegate.job.jobNo, "", "", "", "" + hostDelegate.job.jobNo, "");
                        }
                    }

                    // Reached whenever the team row saved, whatever happened to the header.
                    result.put(0, "0");
                    result.put(1, "Teammate Saved");
                } else {
                    result.put(0, "E-0006");
                    result.put(1, "Whoops, Failed to add teammate");
                }
            } else {
                result.put(0, "E-0006");
                result.put(1, "Whoops, Failed to add teammate");
            }
        } catch (Exception e) {
            // Any exception, including one from a null field, is handed to ErrorLogger with code
            // E-0006 for keys 0 and 1.
            ErrorLogger.putError(result, 0, "E-0006", e, 1);
        }

        return result;
    }

    /**
     * The target is unwrapped twice: the TypedDelegate's secondary is a ResultHandler2 whose
     * target is the fragment.
     */
    private final SparseArray removeTenderType(TenderRecord tender, Object delegate) {
        TypedDelegate typedDelegate = (TypedDelegate) delegate;
        TenderTypesFragment hostDelegate = (TenderTypesFragment) ((ResultHandler2) typedDelegate.secondary).target;
        SparseArray result = new SparseArray<>();

        try {
            // Deletion is by record id alone; the log line afterwards records the tender code and
            // status.
            boolean success = hostDelegate.dataStore.deleteTender(tender.recId);
            if (success) {
                hostDelegate.dataStore.logChange(tender.company, "", "TENDERTYPE", "REMOVE", "", tender.code, "", "", "", tender.status, "");
                result.append(0, "0");
                result.append(1, "Done");
            } else {
                result.append(0, "EX");
                result.append(1, "Couldn't save Tender Type. Please try again.");
            }
        } catch (Exception e) {
            ErrorLogger.putError(result, 0, "EX", e, 1);
        }

        return result;
    }

    /**
     * Saves the tender through the fragment's store and logs an UPDATE carrying the record id as
     * text.
     */
    private final SparseArray saveTenderType(TenderRecord tender, Object delegate) {
        TenderTypesFragment hostDelegate = (TenderTypesFragment) delegate;
        SparseArray result = new SparseArray<>();

        try {
            boolean success = hostDelegate.dataStore.saveTender(tender);
            if (success) {
                // The change log is written only after a successful save.
                hostDelegate.dataStore.logChange(tender.company, "", "TENDERTYPE", "UPDATE", "", tender.code, "", "", "", String.valueOf(tender.recId), "");
                result.append(0, "0");
                result.append(1, "Done");
            } else {
                result.append(0, "EX");
                result.append(1, "Couldn't save Tender Type. Please try again.");
            }
        } catch (Exception e) {
            ErrorLogger.putError(result, 0, "EX", e, 1);
        }

        return result;
    }

    /**
     * Streams the PDF at the URL into a fixed subfolder of the public Downloads directory, named
     * from the header's document type and number, e.g. type INV and number 100 give INV_100.pdf.
     */
    private final SparseArray downloadPdf(JobHeader hostActivity, URL pdf) {
        SparseArray result = new SparseArray<>();

        try {
            File pdfDirPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "CONTOSO/PDF");
            // mkdirs' return value is ignored; if the folder still cannot be made, opening the
            // output stream throws and the catch reports the error.
            if (!pdfDirPath.exists()) {
                pdfDirPath.mkdirs();
            }

            File savePath = new File(pdfDirPath, hostActivity.documentType + "_" + hostActivity.documentNumber + ".pdf");
            // try-with-resources closes both streams even when reading or writing fails; an
            // existing file with the same name is truncated and overwritten.
            try (InputStream inputStream = pdf.openStream();
                 FileOutputStream outputStream = new FileOutputStream(savePath.getAbsolutePath())) {
                byte[] buffer = new byte[1024];

                int bytesRead;
                // read returns -1 at end of stream; with a non-empty buffer it blocks rather than
                // returning 0, so the loop ends only at end of data or on an exception.
                while ((bytesRead = inputStream.read(buffer)) > -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
            }
            result.put(0, "0");
            result.put(1, "Done");
            // This overload puts getPath in key 2, while the URL-only overload uses the absolute
            // path.
            result.put(2, savePath.getPath());
        } catch (Exception e) {
            // The exception is first logged under the DESK tag, then written into the result with
            // code "Ex".
            ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
            ErrorLogger.putError(result, 0, "Ex", e, 1);
        }

        return result;
    }

    /**
     * Returns an empty string when there is no current client or when anything throws, so callers
     * must treat "" as no code.
     */
    private final String generateAuthLinkCode(MainActivity hostActivity, User param) {
        String parseResult = "";

        try {
            SiteInfo client = AppGlobals.client;
            if (client != null) {
                // The branch is looked up by the client's street and suburb fields; when none
                // matches, an empty branch code is sent.
                Branch branch = hostActivity.database.findBranch(client.street, client.suburb);
                parseResult = AppUtils.getString(AppGlobals.settings.generateAuthLinkCode(AppGlobals.client, param.userCode, branch != null ? branch.code : ""), 2);
            }
        } catch (Exception e) {
            ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
        }

        return parseResult;
    }


    /**
     * Only when the hub database has a rate for the session's keys, the account and the header's
     * phone does it ask the settings object for the balance with the same four values and return
     * that.
     */
    private final SlaRate fetchSlaRate(final Object hostActivity, Object param) {
        SelectTechBillCodesActivity activity = (SelectTechBillCodesActivity) hostActivity;
        JobHeader billCode = (JobHeader) param;
        SlaRate result = new SlaRate();

        try {
            AppPreferences session = activity.appSession;
            result = activity.hubDatabase.getSlaRate(session.upperBlank, session.branch, activity.account, billCode.phone);
            // A null at either step, or any exception, yields a new empty SlaRate, so this method
            // never returns null.
            if (result != null) {
                AppPreferences currentSession = activity.appSession;
                result = AppGlobals.settings.getSlaBalance(currentSession.upperBlank, currentSession.branch, activity.account, billCode.phone);
                if (result != null) {
                    return result;
                } else {
                    Log.e("SLA_RATE", "NO SLA RATE FOUND");
                    return new SlaRate();
                }
            } else {
                Log.e("SLA_RATE", "NO SLA RATE FOUND");
                return new SlaRate();
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, "API");
            return new SlaRate();
        }
    }

    /**
     * The target is a holder whose activity field is the voucher screen; its database helper and
     * document are passed to the cloud call.
     */
    private final SparseArray fetchBlueLabelVouchers(Object hostActivity, Object param) {
        ActivityHolder holder = (ActivityHolder) hostActivity;
        VoucherItem voucher = (VoucherItem) param;
        SelectBlueLabelVoucherActivity hostActivity1 = (SelectBlueLabelVoucherActivity) holder.activity;
        SparseArray result = new SparseArray<>();

        try {
            result = CloudApi.fetchVoucher(hostActivity1.dbHelper, voucher, hostActivity1.document);
            // Writes the account balance onto the activity directly, from whatever thread runs
            // this task.
            hostActivity1.total = CloudApi.getAccountBalance();
            return result;
        } catch (Exception e) {
            // If fetchVoucher threw, the error goes into the empty array; if only the balance call
            // threw, it is added to the fetched result.
            ErrorLogger.putError(e, result, 0, "Ex", 1);
            return result;
        }
    }

    /**
     * Returns whatever findClient returns on success but a SparseArray on failure, so the caller
     * must check the returned type.
     */
    private final Object fetchSetupClient(SetupActivity hostActivity, String code) {
        SparseArray result = new SparseArray<>();

        try {
            return SetUpClient.findClient(hostActivity.displayPolicy, code);
        } catch (Exception e) {
            ErrorLogger.putError(e, result, 0, "E-0006", 1);
            // Key 2 is set blank on the error path so a reader of that key finds a value.
            result.put(2, "");
            return result;
        }
    }

    private final Object calculateSpend(BranchesFragment delegate, Branch branch) {
        BranchesFragment hostDelegate = delegate;

        try {
            Date now = new Date();
            // Builds the daily report for the branch as of the current moment from the fragment's
            // five data stores.
            ReportGenerator.buildDailyReport(hostDelegate.docStats, hostDelegate.database, hostDelegate.documentDb, hostDelegate.stockDatabase, hostDelegate.accountDao, branch, now);
            // Always fails here, so the caller receives null
            throw null;
        } catch (Exception e) {
            e.fillInStackTrace();
            return null;
        }
    }

    /**
     * The download target here is the Job held in the target field; the file is named from its
     * txtp and docNo fields with an underscore between.
     */
    private final SparseArray downloadPdf(URL pdf) {
        Job job = (Job) target;
        SparseArray result = new SparseArray<>();

        try {
            File pdfDirPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "CONTOSO/PDF");
            if (!pdfDirPath.exists()) {
                pdfDirPath.mkdirs();
            }

            File savePath = new File(pdfDirPath, job.txtp + "_" + job.docNo + ".pdf");
            try (InputStream inputStream = pdf.openStream();
                 FileOutputStream outputStream = new FileOutputStream(savePath.getAbsolutePath())) {
                // This overload copies in 8192-byte chunks; the JobHeader overload uses 1024.
                byte[] buffer = new byte[8192];

                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) > -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
            }
            result.put(0, "0");
            result.put(1, "Done");
            // Key 2 returns the full path so the caller can open the saved file.
            result.put(2, savePath.getAbsolutePath());
        } catch (Exception e) {
            ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
            ErrorLogger.putError(result, 0, "Ex", e, 1);
        }

        return result;
    }

    /**
     * Counts image rows for one job line, returning 0 when the database is missing or closed, when
     * no row comes back, or on any error.
     */
    private final int countSVMJobImages(Object hostActivity, Object param) {
        TicketLinesAdapter adapter = (TicketLinesAdapter) hostActivity;
        JobLine jobLine = (JobLine) param;
        LineActions lineActions = adapter.lineActions;
        String company = jobLine.companyCode;
        String branch = jobLine.branchCode;
        long jobNumber = jobLine.jobNumber;
        long taskId = jobLine.taskId;
        int total = 0;

        try {
            SQLiteDatabase database = (SQLiteDatabase) lineActions.database;
            if (database != null && database.isOpen()) {
                // Values go in as ? placeholders, so the codes are bound as arguments rather than
                // spliced into SQL.
                StringBuilder whereClause = new StringBuilder("CO = ? AND BRANCH = ? AND JOBNO = ?");
                ArrayList whereArgs = new ArrayList<>();
                whereArgs.add(company);
                whereArgs.add(branch);
                whereArgs.add(String.valueOf(jobNumber));
                // A task id of zero or below counts all images for the job; e.g. company "01",
                // branch "02", job 15, task 0 binds only ["01","02","15"].
                if (taskId > 0L) {
                    whereClause.append(" AND TASKID = ?");
                    whereArgs.add(String.valueOf(taskId));
                }

                // The list is turned into the String array query() needs; the cursor is closed by
                // try-with-resources.
                try (Cursor cursor = database.query("SVMJobImages", new String[]{"COUNT(RECID) AS TOT"}, whereClause.toString(), (String[]) whereArgs.toArray(new String[0]), null, null, null)) {
                    if (cursor.moveToFirst()) {
                        // COUNT always yields one row, read here by its alias TOT.
                        total = AppUtils.readInt(cursor, "TOT");
                    }
                }
            }
        } catch (Exception e) {
            Log.e("CONTOSO", "Total_SVMJobImages error", e);
        }

        return total;
    }

    /**
     * Builds an HTML fragment describing a diary entry, adding each labelled line only when its
     * field is non-empty and ending with the notes in a paragraph.
     */
    private final String formatDiaryResult(final Object hostActivity, Object param) {
        DiaryEntry entry = (DiaryEntry) hostActivity;
        AccountDao accountDao = (AccountDao) param;
        StringBuilder result = new StringBuilder();
        if (!entry.dueDate.isEmpty()) {
            result.append("Due Date: <b>").append(entry.dueDate).append("</b><br/>");
        }

        if (!entry.accountCode.isEmpty()) {
            // Today's year-month, formatted by the shared formatter and turned into an int,
            // selects the accounting period for the lookups.
            int periodCode = AppUtils.toInt(AppGlobals.yearMonthFormat.format(new Date()));
            // CRD looks up a supplier and DEB a customer; any other module just shows the raw
            // account code.
            switch (entry.moduleCode) {
                case "CRD": {
                    // findCreditor takes period before branch, while findDebtor below takes branch
                    // before period; keep the orders when editing.
                    CrdMaster crdMaster = accountDao.findCreditor(entry.company, periodCode, entry.branch, entry.accountCode);
                    result.append("Supplier: <b>");
                    // Falls back to the account code when no creditor record is found.
                    result.append(crdMaster != null ? crdMaster.name : entry.accountCode);
                    result.append("</b><br/>");
                    break;
                }
                case "DEB": {
                    Debtor debMaster = accountDao.findDebtor(entry.company, entry.branch, periodCode, entry.accountCode, "");
                    result.append("Customer: <b>");
                    // Falls back to the account code when no debtor record is found.
                    result.append(debMaster != null ? debMaster.name : entry.accountCode);
                    result.append("</b><br/>");
                    break;
                }
                default:
                    result.append("Account: <b>").append(entry.accountCode).append("</b><br/>");
                    break;
            }
        }

        if (!entry.moduleCode.isEmpty()) {
            result.append("Module Code: <b>").append(entry.moduleCode).append("</b><br/>");
        }

        if (!entry.userCode.isEmpty()) {
            result.append("Usercode: <b>").append(entry.userCode).append("</b><br/>");
        }

        if (!entry.createDate.isEmpty()) {
            // The create time follows the date after a space and is appended even if it is empty.
            result.append("Created Time: <b>").append(entry.createDate).append(" ").append(entry.createTime).append("</b><br/>");
        }

        if (!entry.createdBy.isEmpty()) {
            result.append("Created by: <b>").append(entry.createdBy).append("</b><br/>");
        }

        // append returns the same builder, so paragraph is the whole result ending in the opening
        // <p>.
        StringBuilder paragraph = result.append("<p>");
        // StringHelpers.concat receives the notes, the closing tags and that builder to form the
        // returned string.
        return StringHelpers.concat(entry.notepad, "</p><br/>", paragraph);
    }

    /**
     * Saves the printer configuration and reports "0"/"Done" or "EX"; unlike the other save
     * methods it writes no change log entry.
     */
    private final SparseArray addDevice(PrinterListFragment delegate, PrinterConfig device) {
        PrinterListFragment hostDelegate = delegate;
        SparseArray result = new SparseArray<>();

        try {
            boolean success = hostDelegate.database.saveDevice(device);
            if (success) {
                result.append(0, "0");
                result.append(1, "Done");
            } else {
                result.append(0, "EX");
                result.append(1, "Couldn't save Device. Please try again.");
            }
        } catch (Exception e) {
            ErrorLogger.putError(result, 0, "EX", e, 1);
        }

        return result;
    }

    /**
     * Saves through the activity's data service but logs through its displayPolicy, two different
     * objects.
     */
    private final SparseArray updateDebtor(MapActivity hostActivity, Debtor debtor) {
        SparseArray result = new SparseArray<>();

        try {
            if (hostActivity.dataService.saveDebtor(debtor)) {
                String company = debtor.company;
                String branch = debtor.branch;
                String account = debtor.account;
                // The account appears twice in the log call, with the record id as text after it.
                hostActivity.displayPolicy.logChange(company, branch, "DEBTOR", "UPDATE", "", account, "", "", account, String.valueOf(debtor.recId), "");
                result.append(0, "0");
                result.append(1, "Done");
            } else {
                result.append(0, "EX");
                result.append(1, "Couldn't save Debtor. Please try again.");
            }
        } catch (Exception e) {
            ErrorLogger.putError(result, 0, "EX", e, 1);
        }

        return result;
    }

    /**
     * On success the result is whatever the settings object returns, using the chat cell and name
     * from the chat session.
     */
    private final SparseArray processGenChatMessage(LiveChatActivity hostActivity, SortKey param) {
        SparseArray result = new SparseArray<>();

        try {
            AppPreferences chatSession = hostActivity.chatSession;
            result = AppGlobals.settings.sendGenchatMessage(param, chatSession.genchatCell, chatSession.genchatName);
        } catch (Exception e) {
            // On failure the empty array created above receives E-0006 and a retry message.
            e.fillInStackTrace();
            result.put(0, "E-0006");
            result.put(1, "Couldn't send your message. Please try again.");
        }

        return result;
    }

    /**
     * The target is a tracker whose handler is a holder whose activity is the card devices
     * fragment.
     */
    private final SparseArray removeCardDevice(final DefaultTracker delegate, CardDevice device) {
        CardDevicesFragment hostDelegate = (CardDevicesFragment) ((ActivityHolder) delegate.handler).activity;
        SparseArray result = new SparseArray<>();

        try {
            // Deletion is by record id; the REMOVE log records the device id and issuer.
            boolean success = hostDelegate.database.deleteCardDevice(device.recId);
            if (success) {
                hostDelegate.database.logChange(device.company, "", "CREDITCARD", "REMOVE", "", device.deviceId, "", "", "", device.issuer, "");
                result.append(0, "0");
                result.append(1, "Done");
            } else {
                result.append(0, "EX");
                result.append(1, "Failed To Remove Card Device!");
            }
        } catch (Exception e) {
            ErrorLogger.putError(result, 0, "EX", e, 1);
        }

        return result;
    }

    /**
     * Clears the activity's cache before searching and hands that cleared map to the search.
     */
    private final Object searchDiaries(TillPickUpsActivity hostActivity, String param) {
        HashMap cashMap = hostActivity.cache;
        ArrayList result = new ArrayList<>();

        try {
            // Clearing happens before the search, so a failed search still leaves the cache empty
            // and returns an empty list.
            cashMap.clear();
            RecordEntry till = hostActivity.posTillMaster;
            return hostActivity.displayPolicy.searchTillPickups(till.title, till.subtitle, till.label, till.startTime, param, cashMap);
        } catch (Exception e) {
            e.fillInStackTrace();
            return result;
        }
    }

    /**
     * Same pattern as searchDiaries, but against the local store's cash-up headers, with two empty
     * string arrays as extra arguments.
     */
    private final Object searchSystemDiaries(TillStatsActivity hostActivity, String param) {
        HashMap cashMap = hostActivity.valueMap;
        ArrayList result = new ArrayList<>();

        try {
            cashMap.clear();
            RecordEntry till = hostActivity.posTillMaster;
            return hostActivity.localStore.searchCashUpDocHeaders(till.title, till.subtitle, till.label, till.startTime, param, new String[0], new String[0], cashMap);
        } catch (Exception e) {
            e.fillInStackTrace();
            return result;
        }
    }

    /**
     * Fills in company and branch from the current client, stamps new entries, saves the diary,
     * logs it and schedules a reminder.
     */
    private final SparseArray saveSystemDiary(Object delegate, Object param) {
        CalenderActivity hostActivity = (CalenderActivity) delegate;
        DiaryEntry entry = (DiaryEntry) param;
        SparseArray result = new SparseArray<>();

        try {
            SiteInfo client = AppGlobals.client;
            // A missing client throws here and the catch reports EX.
            entry.company = client.street;
            entry.branch = client.suburb;
            // An id of 0 marks a new entry, so only new entries get creator, creation date, time
            // and device id.
            if (entry.id == 0) {
                entry.createdBy = AppGlobals.sessionCode;
                entry.createDate = AppGlobals.dateFormat.format(new Date());
                entry.createTime = AppGlobals.timeFormat.format(new Date());
                entry.createMacId = AppGlobals.deviceId;
            }

            // An empty entry date defaults to today in the shared date format.
            if (entry.entryDate.isEmpty()) {
                entry.entryDate = AppGlobals.dateFormat.format(new Date());
            }

            // Start date is copied from the due date, so the reminder below gets the same date for
            // both.
            entry.startDate = entry.dueDate;
            if (hostActivity.displayPolicy.saveDiary(entry)) {
                SiteInfo site = AppGlobals.client;
                hostActivity.displayPolicy.logEntry(site.street, site.suburb, "SYSDIARY", "UPDATE", entry.userCode, entry.accountCode, entry.title, entry.entryDate, entry.dueDate);

                // Parsing or scheduling errors are caught here so a saved entry still reports
                // Done.
                try {
                    // Both dates are parsed with a yyyy/MM/dd pattern, so they must already be
                    // stored in that shape.
                    Date startDate = AppUtils.parseDate("yyyy/MM/dd", entry.startDate);
                    Date dueDate = AppUtils.parseDate("yyyy/MM/dd", entry.dueDate);
                    AppUtils.scheduleReminder(hostActivity.hostActivity, hostActivity.displayPolicy, startDate, dueDate, entry.title, entry.notepad, entry.moduleCode);
                } catch (Exception e) {
                    e.fillInStackTrace();
                }

                result.append(0, "0");
                result.append(1, "Done");
            } else {
                result.append(0, "EX");
                result.append(1, "Couldn't save the diary entry. Please try again.");
            }

            return result;
        } catch (Exception e) {
            ErrorLogger.putError(result, 0, "EX", e, 1);
            return result;
        }
    }

    /**
     * Searches scheduled reports for the current client's street and suburb; any failure returns
     * an empty list.
     */
    private final ArrayList getAutoReports(Object delegate, Object param) {
        AutoReportsActivity hostActivity = (AutoReportsActivity) delegate;
        String search = (String) param;
        ArrayList scheduledReports = new ArrayList<>();

        try {
            HubDatabase database = hostActivity.displayPolicy;
            SiteInfo client = AppGlobals.client;
            scheduledReports = database.getAutoReports(client.street, client.suburb, search);
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        return scheduledReports;
    }

    /**
     * Despite its name, saves the card device and logs an UPDATE including branch, issuer and the
     * record id.
     */
    private final SparseArray listCardDevice(Object delegate, Object param) {
        CardDevicesFragment hostDelegate = (CardDevicesFragment) delegate;
        CardDevice device = (CardDevice) param;
        SparseArray result = new SparseArray<>();

        try {
            boolean success = hostDelegate.database.saveCardDevice(device);
            if (success) {
                hostDelegate.database.logChange(device.company, device.branch, "CREDITCARD", "UPDATE", "", device.deviceId, "", "", "", device.issuer, String.valueOf(device.recId));
                result.append(0, "0");
                result.append(1, "Done");
            } else {
                result.append(0, "EX");
                result.append(1, "Couldn't save Card Device. Please try again.");
            }
        } catch (Exception e) {
            ErrorLogger.putError(result, 0, "EX", e, 1);
        }

        return result;
    }

    /**
     * Saves the code master; the log passes its code in the first slot and its type and
     * description after.
     */
    private final SparseArray listCodeMaster(Object delegate, Object param) {
        CodeMastersFragment hostDelegate = (CodeMastersFragment) delegate;
        CodeMaster codeMaster = (CodeMaster) param;
        SparseArray result = new SparseArray<>();

        try {
            boolean success = hostDelegate.database.saveCodeMaster(codeMaster);
            if (success) {
                hostDelegate.database.logChange(codeMaster.code, "", "CODEMST", "UPDATE", codeMaster.codeType, codeMaster.description, "", "", "", String.valueOf(codeMaster.recId), "");
                result.append(0, "0");
                result.append(1, "Done");
            } else {
                result.append(0, "EX");
                result.append(1, "Couldn't save Code Master. Please try again.");
            }
        } catch (Exception e) {
            ErrorLogger.putError(result, 0, "EX", e, 1);
        }

        return result;
    }


    /**
     * Runs one trigger with local processing forced on and maps its final status to a result code
     * and message.
     */
    private final SparseArray processTrigger(SyncRequest trigger, TriggersFragment delegate) {
        SparseArray result = new SparseArray<>();

        try {
            // Global state is set up on demand from the fragment's activity and its session app id
            // and module.
            if (AppGlobals.needsInitialize()) {
                AppPreferences session = delegate.session;
                AppGlobals.initialize(delegate.activity, session.appId, session.appModule);
            }

            if (!AppUtils.isNetworkAvailable(delegate.activity)) {
                result.put(0, "E-0006");
                result.put(1, "It seems like you are offline");
                result.put(2, "");
            }

            // Global flags are switched temporarily while the trigger runs
            String storedMode = AppGlobals.processLocally;
            // Both flags are captured before changing them so the finally block can put back the
            // exact prior values.
            String storedSession = AppGlobals.runMode;
            try {
                AppGlobals.processLocally = "Y";
                // Run mode is set to "T" only when none was set, so an existing mode is kept for
                // the run.
                if (storedSession.isEmpty()) {
                    AppGlobals.runMode = "T";
                }

                delegate.sessionHelper.run(trigger);
            } finally {
                AppGlobals.processLocally = storedMode;
                AppGlobals.runMode = storedSession;
            }
            // Status "9" means success; e.g. id 42 with an empty result message gives "Trigger
            // #42<br/>Done!".
            if (trigger.status.equalsIgnoreCase("9")) {
                result.put(0, "0");
                if (!trigger.resultMessage.isEmpty()) {
                    result.put(1, "Trigger #" + trigger.id + "<br/>" + trigger.resultMessage);
                } else {
                    result.put(1, "Trigger #" + trigger.id + "<br/>Done!");
                }
            } else if (trigger.status.equalsIgnoreCase("0")) {
                result.put(0, "X");
                result.put(1, "Failed to process trigger");
            } else {
                // Any other status is passed back as the code itself, with the trigger's own
                // message when it has one.
                result.put(0, trigger.status);
                if (!trigger.resultMessage.isEmpty()) {
                    result.put(1, trigger.resultMessage);
                } else {
                    result.put(1, "Failed to process trigger");
                }
            }
        } catch (Exception e) {
            // Exceptions land here with E-0006 and a blank key 2.
            ErrorLogger.putError(e, result, 0, "E-0006", 1);
            result.put(2, "");
        }

        return result;
    }

    /**
     * Delegates directly; whatever the settings object returns becomes the task's result.
     */
    private final Object checkAppVersion(HubDatabase hostDelegate, String localVersion) {
        return AppGlobals.settings.checkAppVersion(hostDelegate, localVersion);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable, checked or not, propagates
        // unchanged.
        throw (T) thrown;
    }
}
