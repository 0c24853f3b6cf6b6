/*
 * Runs time terminal work as a Callable. Mode 0 prepares the terminal, and any other mode turns
 * the selected timesheet entries into a completed job. Both paths return a SparseArray in which
 * key 0 holds a status code and key 1 holds a message. The code is "0" for success, "X" for a
 * validation stop or "E-0006" for a failure. Readying stores the technician in the activity's
 * selectionHelper and finishing reads it, so mode 0 must succeed before the other mode runs.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Log;
import android.util.SparseArray;

import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.TimeTerminalActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

public final class TimesheetTask implements Callable {
    public final TimeTerminalActivity activity;
    public final byte mode;

    public TimesheetTask(TimeTerminalActivity timeSheetActivity, byte mode) {
        this.mode = mode;
        this.activity = timeSheetActivity;
    }

    @Override
    public Object call() {
        switch (mode) {
        case 0:
            return readyTimeTerminal(this.activity);
        default:
            return finishTasks(this.activity);
        }
    }

    /**
     * Checks that the session has a user code and a company, resolves the user id, and then finds
     * the technician record for the user. When the local lookup misses, it loads the technicians
     * from settings first.
     */
    private static SparseArray readyTimeTerminal(TimeTerminalActivity activity) {
        SparseArray retval;
        User user;

        retval = new SparseArray();
        try {
            // An empty user code skips all setup and returns the X status.
            if (!(activity.sessionInfo.userCode.isEmpty())) {
                // When the company code is empty, it and the branch are taken from
                // AppGlobals.client and saved to preferences as CO and BRANCH.
                if (activity.sessionInfo.upperBlank.isEmpty()) {
                    activity.sessionInfo.upperBlank = AppGlobals.client.street;
                    activity.sessionInfo.branch = AppGlobals.client.suburb;
                    // These preferences live in the private file named by the app_name string,
                    // since mode 0 is MODE_PRIVATE, and apply writes them asynchronously.
                    SharedPreferences.Editor editor = activity.getSharedPreferences(activity.activity.getResources().getString(R.string.app_name), 0)
                            .edit();
                    editor.putString("CO", activity.sessionInfo.upperBlank);
                    editor.putString("BRANCH", activity.sessionInfo.branch);
                    editor.apply();
                }

                // Execution stops here when the company code is still empty.
                if (activity.sessionInfo.upperBlank.isEmpty()) {
                    retval.put(0, "X");
                    retval.put(1, "Company Code missing");
                    return retval;
                }

                // The user id is resolved only while it is still empty, so later calls skip the
                // lookup. A null user leaves the id empty, and the flow carries on.
                if (activity.sessionInfo.userId.isEmpty()) {
                    user = activity.dbHelper.getSysUser(activity.sessionInfo.upperBlank, activity.sessionInfo.branch, activity.sessionInfo.userCode);
                    if (user != null) {
                        if (user.userId == 0) {
                            // A new id is the text 9 joined to AppUtils.randomDigits(3) and
                            // converted with AppUtils.toInt; it is retried while the database
                            // already holds it. If that call gives 042, the id is 9042.
                            do {
                                user.userId = AppUtils.toInt("9" + AppUtils.randomDigits(3));
                            } while (activity.dbHelper.hasUserId(user.userId));

                            // The audit row is written only when the updated user is saved.
                            if (activity.dbHelper.saveSysUser(user)) {
                                activity.dbHelper.writeAuditRecord(user.defaultCompany, "", "USER", "UPDATE", "", user.userCode, "", "", "", String.valueOf(user.userId), "");
                            }
                        }

                        activity.sessionInfo.userId = String.valueOf(user.userId);
                        SharedPreferences.Editor editor = activity.getSharedPreferences(activity.activity.getResources().getString(R.string.app_name), 0).edit();
                        editor.putString("USERID", activity.sessionInfo.userId);
                        editor.putString("USERNAME", user.userName);
                        editor.putString("USERGROUP", user.userGroup);
                        editor.apply();
                    }
                }

                activity.dialogs.publishStatus("Get TextRecord2...");
                final TextRecord2 helper = activity.dbHelper.getTechMaster2(activity.sessionInfo.upperBlank, activity.sessionInfo.branch, activity.sessionInfo.userCode);
                activity.selectionHelper = helper;
                // A missing technician triggers a load from settings. Each loaded record is stored
                // locally, and then the same lookup is retried once.
                if (helper == null) {
                    activity.dialogs.publishStatus("Loading Technicians...");
                    ArrayList<TextRecord2> technicians = AppGlobals.settings.loadTechs(0, 0, activity.sessionInfo.upperBlank, activity.sessionInfo.branch, "", false);
                    for (TextRecord2 newTech : technicians) {
                        activity.dbHelper.updateTechnician(newTech);
                    }
                    activity.selectionHelper = activity.dbHelper.getTechMaster2(activity.sessionInfo.upperBlank, activity.sessionInfo.branch, activity.sessionInfo.userCode);
                }

                // The outcome depends on selectionHelper after any retry, not on the first lookup.
                if (activity.selectionHelper != null) {
                    retval.put(0, "0");
                    retval.put(1, "Ready");
                } else {
                    retval.put(0, "X");
                    retval.put(1, "TextRecord2 is unknown!");
                }

            } else {
                retval.put(0, "X");
                retval.put(1, "User code missing");
            }

        } catch (Throwable e) {
            Log.e("DESK", e.getClass().getSimpleName() + ": " + e.getMessage(), e);
            retval.put(0, "E-0006");
            retval.put(1, "Whoops, Something went wrong with page load...try again!");
        }
        return retval;
    }

    /**
     * Builds one completed job for the account from the selected timesheet entries. It checks the
     * debtor and then saves a job header, a team row, the linked timesheets and a comment line.
     * Finally it builds a sales order and, if that succeeds, records an update for each entry.
     */
    private static SparseArray finishTasks(TimeTerminalActivity activity) {
        SparseArray retval = new SparseArray();
        try {
            int acc;
            Job header;
            JobTeam svmTeamNumber;
            TextRecord2 selection;
            JobLine tsk;
            ArrayList<Job3> items;
            // The debtor is looked up by company, branch and account code, together with the
            // current date formatted by yearMonthFormat and converted to an int.
            Debtor debtor = activity.orderService.getDebMaster(activity.sessionInfo.upperBlank, activity.sessionInfo.branch, AppUtils.toInt(AppGlobals.yearMonthFormat.format(new Date())), activity.accountCode, "");
            if (debtor == null) {
                retval.put(0, "X");
                retval.put(1, "Invalid Account");
            } else {
                items = new ArrayList<Job3>();
                // The selected ids are stored on the activity, and each one is loaded as a
                // timesheet entry.
                activity.selectedTasks = activity.taskStore.getSelectedIds();
                for (long id : activity.selectedTasks) {
                    items.add(activity.dbHelper.getTimeSheet(id));
                }

                if (!items.isEmpty()) {
                    header = new Job();
                    header.company = activity.sessionInfo.upperBlank;
                    header.branch = activity.sessionInfo.branch;
                    header.jobType = "7";
                    header.statusName = "Completed";
                    header.stage = "1";
                    // selection comes from selectionHelper, which is set when mode 0 runs. If it
                    // is null, this line throws NullPointerException and the outer catch reports
                    // it as E-0006.
                    header.techCode = (selection = activity.selectionHelper).textL;
                    header.techName = selection.textM;
                    header.account = debtor.account;
                    header.customerName = (header.customerName = debtor.name);
                    header.address = debtor.addressLine1;
                    header.addressLine2 = debtor.addressLine2;
                    header.invoiced = "N";
                    header.exported = "N";
                    header.loggedDate = AppGlobals.dateFormat.format(new Date());
                    header.loggedTime = AppGlobals.timeFormat.format(new Date());
                    header.scheduleDate = AppGlobals.dateFormat.format(new Date());
                    header.scheduleTime = AppGlobals.timeFormat.format(new Date());
                    header.dtoDate = AppGlobals.dateFormat.format(new Date());
                    header.dtoTime = AppGlobals.timeFormat.format(new Date());

                    header.subject = "Timesheet Tasks For " + header.customerName;

                    // A job number is the session user id joined to the next UTLSVM sequence value
                    // and converted with AppUtils.toInt, and it is regenerated while a header with
                    // that number exists. For example, user id 9042 and sequence 15 give 904215.
                    // An empty sequence leaves the number unchanged.
                    if (header.jobNo == 0) {
                        do {
                            String sequenceId = activity.dbHelper.nextSequenceValue(header.company, header.branch, "UTLSVM", "UTL");
                            if (!sequenceId.isEmpty()) {
                                acc = AppUtils.toInt(activity.sessionInfo.userId + sequenceId);
                                header.jobNo = acc;
                            }
                        } while (activity.dbHelper.hasJobHeader(header.jobNo, header.company, header.branch));
                    }

                    // Zero at this point means no number was generated, so nothing is saved.
                    if (header.jobNo == 0) {
                        retval.put(0, "E-0006");
                        retval.put(1, "Whoops, Failed to generate Job Number");
                    } else if (activity.dbHelper.saveJobHeader(header)) {
                        // The team row copies the company, branch, job number and technician
                        // details from the saved header.
                        svmTeamNumber = new JobTeam();
                        svmTeamNumber.companyCode = header.company;
                        svmTeamNumber.branchCode = header.branch;
                        svmTeamNumber.jobNo = header.jobNo;
                        svmTeamNumber.techCode = header.techCode;
                        svmTeamNumber.techName = header.techName;
                        svmTeamNumber.phone = header.techPhone;
                        svmTeamNumber.email = header.techEmail;
                        activity.dbHelper.saveJobTeam(svmTeamNumber);

                        // Each entry is tied to the new job number before it is upserted, and the
                        // later saveUpdate calls use that job number as their last argument.
                        for (Job3 item : items) {
                            item.jobId = header.jobNo;
                            activity.dbHelper.upsertTimeSheet(item);
                        }

                        /**
                         *
                         * Add the Job Task
                         */
                        tsk = activity.dbHelper.getJobDetail(header.jobNo, header.company, header.branch);
                        // An existing detail line for the job is reused; otherwise a new one is
                        // filled in.
                        if (tsk == null) {
                            tsk = new JobLine();
                        }

                        tsk.jobNumber = header.jobNo;
                        tsk.technicianId = selection.textL;
                        tsk.technicianName = selection.textM;
                        tsk.posted = "N";
                        tsk.lineStatus = "EOF";
                        tsk.lineType = "COMMENT";
                        tsk.description = "Generating Job";
                        tsk.author = "System";
                        tsk.companyCode = activity.sessionInfo.upperBlank;
                        tsk.branchCode = activity.sessionInfo.branch;
                        // Task ids follow the same pattern, the user id joined to a sequence
                        // value, but use SVMTSK. An empty sequence sets the id to 0 and breaks out
                        // of the loop, so the check below reports it.
                        if (tsk.taskId == 0) {
                            do {
                                String sequenceId = activity.dbHelper.nextSequenceValue(tsk.companyCode, tsk.branchCode, "SVMTSK", "SVM");
                                if (!sequenceId.isEmpty()) {
                                    acc = AppUtils.toInt(activity.sessionInfo.userId + sequenceId);
                                    tsk.taskId = acc;
                                }
                                else {
                                    tsk.taskId = 0;
                                    break;
                                }
                            } while (activity.dbHelper.hasJobDetail(tsk.taskId, tsk.companyCode, tsk.branchCode));
                        }

                        if (tsk.taskId == 0) {
                            retval.put(0, "E-0006");
                            retval.put(1, "Whoops, Failed to generate Task ID");
                        } else {
                            tsk.latitude = String.valueOf(AppGlobals.latitude);
                            tsk.longitude = String.valueOf(AppGlobals.longitude);
                            tsk.createdDate = AppGlobals.dateFormat.format(new Date());
                            tsk.createdTime = AppGlobals.timeFormat.format(new Date());
                            tsk.technicianId = selection.textL;
                            activity.dbHelper.saveJobDetail(tsk);

                            // retval is replaced by the sales order result, so that result's
                            // status and message become this method's return value. A key 0 value
                            // of "0" means the order succeeded.
                            retval = activity.buildSalesOrder(header);
                            String operationId = AppUtils.getString(retval, 0);

                            if (operationId.equalsIgnoreCase("0")) {
                                // Only after a successful order does each entry get an SVMSHEET
                                // update record that carries its job number.
                                for (Job3 item : items) {
                                    activity.dbHelper.saveUpdate(item.companyCode, item.branchCode, "SVMSHEET", "", "", "", item.technicianCode, item.account, item.technicianCode, item.date, item.time, String.valueOf(item.jobId));
                                }
                            }
                        }
                    } else {
                        retval.put(0, "E-0006");
                        retval.put(1, "Whoops, Failed to save Job Header");
                    }
                } else {
                    retval.put(0, "X");
                    retval.put(1, "No task found");
                }
            }
        } catch (Exception e0) {
            // Any exception is passed to ErrorLogger.putError along with retval, the code E-0006
            // and the keys 0 and 1, and retval is then returned.
            ErrorLogger.putError(retval, 0, "E-0006", e0, 1);
        }
        return retval;
    }
}
