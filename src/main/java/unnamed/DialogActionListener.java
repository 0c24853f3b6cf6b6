/*
 * Routes a tap on item i of a picker list to one of three edits, chosen by kind. Kind 1 sets a
 * job's status, line of business, log method or job type from a code list; kind 2 sets a task's
 * category; any other kind sets a job line's line of business and saves it. The four untyped
 * fields are cast according to kind, so callers must pass a matching handler, list, model and
 * dialog. Failures are reported through the owning activity's dialogs.
 */
package unnamed;

import android.graphics.Point;

import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.view.TaskSheetActivity;
import com.solrinix.genservicedesk.view.TicketLinesActivity;

import java.io.Serializable;
import java.util.List;

public final class DialogActionListener implements ItemSelectListener {
    /**
     * The record being edited: a Job for kind 1, a Job3 for kind 2, and a JobLine otherwise.
     */
    public final Serializable model;
    /**
     * Kind 1 expects a JobDialogHandler, kind 2 a TaskDialogHandler, and other kinds a
     * TypedDelegate whose secondary field is a TicketLinesActivity.
     */
    public final Object context;
    public final byte kind;
    /**
     * A List whose elements are CodeMaster, BusinessLineCategory or LineOfBusiness entries,
     * depending on kind.
     */
    public final Object items;
    /**
     * The AppDialog that closes once a pick is applied.
     */
    public final Object extra;

    public DialogActionListener(byte data, Serializable model2, Object context2, Object items2, Object extra2) {
        this.kind = data;
        this.context = context2;
        this.items = items2;
        this.model = model2;
        this.extra = extra2;
    }

    @Override
    public void onItemClick(int i) {
        switch (this.kind) {
            case 1:
            {JobDialogHandler dialogHandler = (JobDialogHandler) this.context;
                List list = (List) this.items;
                Job job = (Job) this.model;
                AppDialog appDialog = (AppDialog) this.extra;
                MainActivity mainActivity = dialogHandler.activity;
                // The item is read outside the try, so an index out of range or a wrong element
                // type is thrown to the caller instead of being shown as a message.
                CodeMaster codeMaster = (CodeMaster) list.get(i);
                try {
                    // A null entry, or one with an empty code or description, counts as invalid,
                    // and the dialog stays open so another item can be picked.
                    if (codeMaster == null || codeMaster.code.isEmpty() || codeMaster.description.isEmpty()) {
                        mainActivity.dialogs.showProgress("", false);
                        mainActivity.dialogs.showMessage("Invalid Record!!");
                    } else {
                        switch (codeMaster.codeType) {
                            case "SVMSTS":
                                // Code 7 in the status list is refused with a message, and the
                                // dialog stays open.
                                if (codeMaster.code.equalsIgnoreCase("7")) {
                                    mainActivity.dialogs.showMessage("Please Follow Proper Channels To Complete Job");
                                    return;
                                }
                                // The previous status is kept so that saveUpdate receives both the
                                // old and the new code. The job's coordinates are passed twice.
                                String status = job.status;
                                job.status = codeMaster.code;
                                job.statusName = codeMaster.description;
                                mainActivity.database.saveUpdate(job.company, job.jobNo + "", "", "UPDATE_HEADER", status, job.status, "", job.jobNo + "", job.latitude, job.longitude, job.latitude, job.longitude);
                                mainActivity.dialogs.showProgress("Saving....", true);
                                mainActivity.loadJobDetails(job, "Job's Status Saved!!");
                                break;
                            case "SVMLOB":
                                // Unlike a status change, this branch records no update entry
                                // before reloading the job.
                                job.lobCode = codeMaster.code;
                                job.lobName = codeMaster.description;
                                mainActivity.dialogs.showProgress("Saving....", true);
                                mainActivity.loadJobDetails(job, "Job's Line Of Business Saved!!");
                                break;
                            case "SVMLOG":
                                job.logMethodCode = codeMaster.code;
                                mainActivity.dialogs.showProgress("Saving....", true);
                                mainActivity.loadJobDetails(job, "Job's Log Method Saved!!");
                                break;
                            case "SVMTYP":
                                job.jobTypeCode = codeMaster.code;
                                job.jobTypeName = codeMaster.description;
                                mainActivity.dialogs.showProgress("Saving....", true);
                                mainActivity.loadJobDetails(job, "Job's Job Type Saved!!");
                                break;
                            // An unknown code type changes nothing, but the dialog is still closed
                            // below.
                            default:
                                break;
                        }
                        appDialog.dismiss();
                    }
                } catch (Exception e) {
                    // The progress indicator is turned off first so that it does not stay on
                    // screen after a failure.
                    mainActivity.dialogs.showProgress("", false);
                    mainActivity.dialogs.showMessage(e.getMessage());
                }
                return;
            }
            case 2:
            {TaskDialogHandler taskHandler = (TaskDialogHandler) this.context;
                List list2 = (List) this.items;
                Job3 job3 = (Job3) this.model;
                AppDialog appDialog2 = (AppDialog) this.extra;
                TaskSheetActivity taskSheetActivity = taskHandler.activity;
                BusinessLineCategory businessLineCategory = (BusinessLineCategory) list2.get(i);
                // A null category, or one with an empty code, is ignored without any message, and
                // the dialog stays open.
                if (businessLineCategory != null) {
                    try {
                        if (!businessLineCategory.code.isEmpty()) {
                            job3.categoryCode = businessLineCategory.code;
                            job3.categoryName = businessLineCategory.description;
                            taskSheetActivity.dialogs.showProgress("Saving....", true);
                            taskSheetActivity.saveTask(job3, "Task's Category Saved!!");
                            appDialog2.dismiss();
                        }
                    } catch (Exception e2) {
                        taskSheetActivity.dialogs.showProgress("", false);
                        taskSheetActivity.dialogs.showMessage(e2.getMessage());
                    }
                }
                return;
            }
            default:
            {TypedDelegate delegate = (TypedDelegate) this.context;
                List items2 = (List) this.items;
                JobLine jobLine = (JobLine) this.model;
                AppDialog appDialog3 = (AppDialog) this.extra;
                // The activity is taken from the delegate's secondary field, so that field must
                // hold a TicketLinesActivity.
                TicketLinesActivity ticketLinesActivity = (TicketLinesActivity) delegate.secondary;
                LineOfBusiness lineOfBusiness = (LineOfBusiness) items2.get(i);
                try {
                    if (lineOfBusiness == null || lineOfBusiness.code.isEmpty()) {
                        ticketLinesActivity.dialogs.showProgress("", false);
                        ticketLinesActivity.dialogs.showMessage("Invalid Record!!");
                        return;
                    } else {
                        // The line is changed in memory before the save, so it keeps the new
                        // values even if saveJobDetail fails.
                        jobLine.lineOfBusinessCode = lineOfBusiness.code;
                        jobLine.lineOfBusiness = lineOfBusiness.description;
                        // The update entry, header refresh and background reload run only when
                        // saveJobDetail reports success. On failure a message is shown, but the
                        // dialog is still dismissed.
                        if (ticketLinesActivity.database.saveJobDetail(jobLine)) {
                            ticketLinesActivity.database.saveLineUpdate(jobLine.companyCode, jobLine.branchCode, "SVMJOBLINE", "UPDATE", "", jobLine.jobNumber + "", "", "", "", jobLine.jobNumber + "", jobLine.taskId + "");
                            ticketLinesActivity.updateHeader();
                            ticketLinesActivity.runInBackground();
                        } else {
                            ticketLinesActivity.dialogs.showMessage("Failed to save task!");
                        }
                        appDialog3.dismiss();
                        return;
                    }
                } catch (Exception e3) {
                    ticketLinesActivity.dialogs.showProgress("", false);
                    ticketLinesActivity.dialogs.showMessage(e3.getMessage());
                }

                return;
            }
        }
    }
}
