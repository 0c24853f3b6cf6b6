package unnamed;

import android.view.View;

import com.solrinix.genservicedesk.view.TaskTimerActivity;

import java.util.Date;

public final class SaveTaskClickListener2 implements View.OnClickListener {
    public final TaskTimerActivity activity;
    public final float hours;
    public final Date date;
    public final String customerName;
    public final AppDialog dialog;

    public SaveTaskClickListener2(TaskTimerActivity activity, float timeElapsed, Date date, String comment, AppDialog dialog) {
        this.activity = activity;
        hours = timeElapsed;
        this.date = date;
        // The comment argument is the worked time as text, stored as the task's total time.
        customerName = comment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int num = TaskTimerActivity.DEFAULT_CODE;
        final float data = hours;
        final TaskTimerActivity activity = this.activity;
        final Job3 j = activity.task;

        // The end date and time are filled only when time was recorded (date/time stay the task's
        // day, as the save keys its trigger and notification by them). Zero or negative hours set both to
        // empty strings.
        if (data > 0.0F) {
            j.endDate = AppGlobals.dateFormat.format(date);
            j.endTime = AppGlobals.timeFormat.format(date);
        } else {
            j.endDate = "";
            j.endTime = "";
        }

        j.billableHours = customerName;
        j.hours = data;

        activity.dialogs.showStatus("Saving....", true);
        activity.saveTimesheet("Task Completed!!");
        dialog.dismiss();
    }
}
