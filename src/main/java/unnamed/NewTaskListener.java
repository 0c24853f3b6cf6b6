package unnamed;

import android.content.Intent;
import android.view.View;

import com.solrinix.genservicedesk.view.NewTimeSheetActivity;
import com.solrinix.genservicedesk.view.TaskSheetActivity;

/**
 * The "New Task" dialog's choices: 0 opens a new to-do task, 1 a new done (sheet) task, each on
 * the timesheet entry screen for the sheet's technician and job. The sheet's launcher brings the
 * result back so the list reloads.
 */
public final class NewTaskListener implements View.OnClickListener {
    public final TaskSheetActivity activity;
    public final AppDialog dialog;
    public final byte kind;

    public NewTaskListener(TaskSheetActivity activity, AppDialog dialog, byte kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        Intent intent = new Intent(activity.activity, NewTimeSheetActivity.class);
        intent.putExtra("TECH", activity.technician);
        if (activity.job != null) {
            intent.putExtra("JOB", activity.job);
        }
        intent.putExtra("TO_DO_JOB", kind == 0);
        activity.timerLauncher.launch(intent);
    }
}
