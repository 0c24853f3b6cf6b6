package unnamed;

import android.view.View;

import com.solrinix.genservicedesk.view.TaskSheetActivity;

import java.util.Date;

/**
 * The [YES] button of TaskSheet's "Complete Task" query: the task ends at the time captured when
 * the query opened, takes the worked hours and the formatted time as billable, and is saved.
 */
public final class CompleteTaskClickListener implements View.OnClickListener {
    public final TaskSheetActivity activity;
    public final float hours;
    public final Job3 task;
    public final Date endDate;
    public final String workedTime;
    public final AppDialog dialog;

    public CompleteTaskClickListener(TaskSheetActivity activity, float hours, Job3 task, Date endDate, String workedTime, AppDialog dialog) {
        this.activity = activity;
        this.hours = hours;
        this.task = task;
        this.endDate = endDate;
        this.workedTime = workedTime;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        task.endDate = AppGlobals.dateFormat.format(endDate);
        task.endTime = AppGlobals.timeFormat.format(endDate);
        task.hours = hours;
        task.billableHours = workedTime;
        dialog.dismiss();
        activity.saveTask(task, "Task Completed!!");
    }
}
