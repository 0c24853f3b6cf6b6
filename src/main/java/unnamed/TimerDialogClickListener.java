/*
 * Handles button clicks in the task-timer dialogs, with kind choosing the action. Kind 0 schedules
 * a UI update. Kind 1 computes the time elapsed since the task started and opens an hours/minutes
 * picker. Any other kind computes the elapsed time, normalizes it and asks for confirmation before
 * saving. Missing start values are filled in and written back to activity.task, and the
 * originating dialog is dismissed after each branch.
 */
package unnamed;

import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.TaskTimerActivity;

import java.util.Date;

public final class TimerDialogClickListener implements View.OnClickListener
{
    /**
     * 0 means no-op close, 1 means edit the time, and any other value means confirm completion.
     */
    public final byte kind;

    public final TaskTimerActivity activity;

    /**
     * The dialog this listener closes once its branch finishes.
     */
    public final AppDialog dialog;

    public TimerDialogClickListener(TaskTimerActivity activity, AppDialog dialog, byte kind)
    {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Each branch dismisses the dialog, so a failure inside a branch still closes it after the
     * toast.
     */
    @Override
    public final void onClick(View view)
    {
        byte kind = this.kind;
        Dialog dialog = this.dialog;

        switch (kind)
        {
            case 0:
                TaskTimerActivity activity = this.activity;
                int DEFAULT_FLAG = TaskTimerActivity.DEFAULT_CODE;

                activity.scheduleUiUpdate();
                dialog.dismiss();
                return;
            case 1:
                activity = this.activity;
                DEFAULT_FLAG = TaskTimerActivity.DEFAULT_CODE;

                try
                {
                    final String timeStamp = AppGlobals.dateFormat.format(new Date());
                    final String timeStamp2 = AppGlobals.timeFormat.format(new Date());

                    // With no start date, the date and time are both set to now, so the elapsed
                    // time comes out as zero.
                    if (activity.task.status.isEmpty())
                    {
                        activity.task.status = AppGlobals.dateFormat.format(new Date());
                        activity.task.startTime = AppGlobals.timeFormat.format(new Date());
                    }

                    // A missing start time falls back to task.time, and to the current time if
                    // that is empty too.
                    if (activity.task.startTime.isEmpty())
                    {
                        activity.task.startTime = activity.task.time;
                    }

                    if (activity.task.startTime.isEmpty())
                    {
                        activity.task.startTime = AppGlobals.timeFormat.format(new Date());
                    }
                    final Date startTime = AppUtils.parseDateTime("yyyy/MM/dd HH:mm:ss", activity.task.status + " " + activity.task.startTime);
                    final Date endTime = AppUtils.parseDateTime("yyyy/MM/dd HH:mm:ss", timeStamp + " " + timeStamp2);

                    // The difference is in milliseconds. Example: 9,310,000 gives hours 2 and
                    // minutes (9,310,000 % 3,600,000) / 60,000 = 35.
                    final long timeDifference = endTime.getTime() - startTime.getTime();
                    final long hours = timeDifference / (60 * 60 * 1000);
                    final long minutes = (timeDifference % (60 * 60 * 1000)) / (60 * 1000);

                    final AppDialog dialog2 = new AppDialog(activity.currentActivity, 17);
                    dialog2.setContentView(R.layout.dialog_select_time);
                    final TextView title = (TextView) dialog2.findViewById(R.id.message);
                    final ImageButton btnClose = (ImageButton) dialog2.findViewById(R.id.btnClose);
                    final NumberPicker tHours = (NumberPicker) dialog2.findViewById(R.id.tHours);
                    final NumberPicker tMin = (NumberPicker) dialog2.findViewById(R.id.tMin);
                    tMin.setMaxValue(59);
                    tMin.setMinValue(0);
                    tMin.setWrapSelectorWheel(true);
                    tMin.setValue((int) minutes);

                    // The upper bound grows past 23 when more hours have elapsed, e.g. 30 hours
                    // gives a maximum of 30, so the value set next stays in range.
                    tHours.setMaxValue(Math.max(23, (int) hours));
                    tHours.setMinValue(0);
                    tHours.setWrapSelectorWheel(true);
                    tHours.setValue((int) hours);

                    final Button button = (Button) dialog2.findViewById(R.id.button);

                    btnClose.setOnClickListener(new DialogDismissListener2(dialog2, (byte) 20));
                    tHours.requestFocus();
                    // The chosen hours and minutes are applied by ActionClickListener5, which
                    // receives both pickers and the new dialog.
                    button.setOnClickListener(new ActionClickListener5(activity, tHours, tMin, dialog2, (byte) 17));
                    title.setText(Html.fromHtml("Select Hours And Minutes Spent", Html.FROM_HTML_MODE_LEGACY));
                    dialog2.show();
                }
                catch (Exception e)
                {
                    // Any failure while preparing the picker only shows a toast; the first dialog
                    // is still dismissed below.
                    Toast.makeText(activity.currentActivity, "Button Close: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
                return;
            default:

                activity = this.activity;
                DEFAULT_FLAG = TaskTimerActivity.DEFAULT_CODE;

                try
                {
                    final String startDate = AppGlobals.dateFormat.format(new Date());
                    final String endTime = AppGlobals.timeFormat.format(new Date());

                    if (activity.task.status.isEmpty())
                    {
                        activity.task.status = AppGlobals.dateFormat.format(new Date());
                        activity.task.startTime = AppGlobals.timeFormat.format(new Date());
                    }

                    if (activity.task.startTime.isEmpty())
                    {
                        activity.task.startTime = activity.task.time;
                    }

                    if (activity.task.startTime.isEmpty())
                    {
                        activity.task.startTime = AppGlobals.timeFormat.format(new Date());
                    }
                    final Date startDateTime = AppUtils.parseDateTime("yyyy/MM/dd HH:mm:ss", activity.task.status + " " + activity.task.startTime);
                    final Date endDateTime = AppUtils.parseDateTime("yyyy/MM/dd HH:mm:ss", startDate + " " + endTime);

                    final long timeDifference = endDateTime.getTime() - startDateTime.getTime();
                    final long hours = timeDifference / (60 * 60 * 1000);
                    final long minutes = (timeDifference % (60 * 60 * 1000)) / (60 * 1000);
                    // The seconds are what remains after whole hours and minutes, e.g. 9,310,000
                    // leaves 10.
                    final long seconds = ((timeDifference % (60 * 60 * 1000)) % (60 * 1000)) / 1000;
                    // Zero-pads each part below 10 to two digits: 2 h 5 m 7 s gives "02:05:07".
                    // Hours of 10 or more keep all their digits.
                    final String timeString = (hours > 9 ? hours : "0" + hours) + ":" + (minutes > 9 ? minutes : "0" + minutes)
                            + ":" + (seconds > 9 ? seconds : "0" + seconds);


                    // The padded string is normalized and parsed by AppUtils, and the result is
                    // formatted back into the text shown to the user.
                    final long normalizedMinutes = AppUtils.parseDuration(AppUtils.normalizeTime(timeString));

                    final String time = AppUtils.formatDuration(normalizedMinutes);


                    // Float division by 60, so a parsed value of 150 gives 2.5.
                    final float hours2 = (normalizedMinutes / 60.0f);


                    final AppDialog dialog2 = new AppDialog(activity.currentActivity, 17);
                    dialog2.setContentView(R.layout.dialog_query);
                    final TextView title = (TextView) dialog2.findViewById(R.id.title);
                    final TextView message = (TextView) dialog2.findViewById(R.id.message);
                    final ImageButton btnClose = (ImageButton) dialog2.findViewById(R.id.btnClose);
                    btnClose.setOnClickListener(new DialogDismissListener2(dialog2, (byte) 18));
                    final Button btnYes = (Button) dialog2.findViewById(R.id.btnYes);
                    final Button btnNo = (Button) dialog2.findViewById(R.id.btnNo);
                    // "No" gets a kind-0 listener, which refreshes the UI and dismisses only the
                    // confirmation dialog.
                    btnNo.setOnClickListener(new TimerDialogClickListener(activity, dialog2, (byte) 0));
                    // "Yes" hands the hours, the end timestamp and the formatted time to
                    // SaveTaskClickListener2.
                    btnYes.setOnClickListener(new SaveTaskClickListener2(activity, hours2, endDateTime, time, dialog2));
                    btnNo.setText("[NO]");
                    btnYes.setText("[YES]");
                    title.setText(Html.fromHtml("Complete Task", Html.FROM_HTML_MODE_LEGACY));
                    message.setText(Html.fromHtml("<h3>" + time + "</h3>Are You Sure You Work For <b>" + (hours2) + "</b> Hours?", Html.FROM_HTML_MODE_LEGACY));
                    dialog2.show();
                }
                catch (Exception e)
                {
                    // The failure is logged with a "Prompt_TimerStop: " prefix, and the user gets
                    // a generic retry message.
                    ErrorLogger.logError(e, new StringBuilder().append("Prompt_TimerStop: "), "EXAMPLE-CORP", e);
                    Toast.makeText(activity.currentActivity, "Unable to complete the task. Please try again.", Toast.LENGTH_LONG).show();
                }

                dialog.dismiss();
        }
    }
}
