package unnamed;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.MainActivity;

/**
 * Done button of MainActivity's "Stop Task!" dialog (DialogClickListener3 kind 6, mode 5): the
 * notes typed go on the task, whose end time stopJobTask set and whose billable time the pickers
 * set; the task is saved and queued for upload (SVMJOBLINE UPDATE) as MainActivity.saveTripMileage
 * saves a trip task, the dialog closes and the worker thread sends the change.
 */
public final class EndTaskSaveListener implements View.OnClickListener {
    public final MainActivity activity;
    public final JobLine task;
    public final TextInputEditText input;
    public final AppDialog dialog;
    public final byte mode;

    public EndTaskSaveListener(MainActivity activity, JobLine task, TextInputEditText input, AppDialog dialog, byte mode) {
        this.activity = activity;
        this.task = task;
        this.input = input;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        try {
            task.notes = ErrorLogger.textOf(input);
            if (activity.database.saveJobDetail(task)) {
                activity.database.insertAuditLog(task.companyCode, task.branchCode, "SVMJOBLINE", "UPDATE", "",
                        task.jobNumber + "", "", "", "", task.jobNumber + "", task.taskId + "");
                dialog.dismiss();
                activity.startWorkerThread();
            } else {
                activity.dialogs.showError("Failed to save task!");
            }
        } catch (Exception e) {
            activity.dialogs.showError(e.getMessage());
        }
    }
}
