/*
 * A Runnable that, by mode, either refreshes a task timer screen or records a one-time mark for
 * the current account. Mode 0 sets the action button and manual label from the task's status and
 * endDate. It then writes the job number plus a start prompt, the elapsed time or the billable
 * hours into taskNumberText. Any other mode calls AppUtils.markOnce with a key built from
 * AppGlobals.accountId. Both modes log exceptions instead of rethrowing them.
 */
package unnamed;

import android.text.Html;
import android.util.Log;
import android.view.View;

import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.TaskTimerActivity;

import java.util.Date;

public final class TaskTimerUpdater implements Runnable {
    public final byte mode;
    public final TaskTimerActivity activity ;

    @Override
    public final void run() {
        // Only mode 0 has its own branch; every other byte value goes to the default branch.
        switch (mode) {
            case 0 : {
                int limited = TaskTimerActivity.DEFAULT_FLAG;
                try {
                    // A failure while setting the button state is logged and returns, skipping the
                    // text update; the outer catch covers failures while building the text.
                    try {
                        if(activity.task == null)
                            activity.okButton.setVisibility(View.GONE);
                        else {
                            // An empty status means the task has not started, so the button shows
                            // Start. status also serves as the start date below, so a non-empty
                            // status with an empty endDate means the task is running.
                            if (activity.task.status.isEmpty()) {
                                activity.okButton.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(activity.currentActivity, R.drawable.icons8_play_48px), null, null);

                                activity.okButton.setText(Html.fromHtml("Start", Html.FROM_HTML_MODE_LEGACY));
                                activity.okButton.setVisibility(View.VISIBLE);
                                activity.manualLabel.setVisibility(View.GONE);
                            } else if (activity.task.endDate.isEmpty()) {
                                activity.okButton.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(activity.currentActivity, R.drawable.icons8_stop_48px), null, null);
                                activity.okButton.setText(Html.fromHtml("Stop", Html.FROM_HTML_MODE_LEGACY));
                                activity.okButton.setVisibility(View.VISIBLE);
                                activity.manualLabel.setVisibility(View.GONE);
                            } else {
                                // Finished task: the button is hidden and the manual label is
                                // shown instead.
                                activity.okButton.setVisibility(View.GONE);
                                activity.manualLabel.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("ACME-WORKS", e.getMessage(), e);
                        return;
                    }
                    if (activity.task != null) {

                        StringBuilder msg = new StringBuilder()
                                .append("<b>").append(activity.task.jobNumber).append("</b><br/>");



                        if (activity.task.status.isEmpty()) {
                            msg.append("<h2><font color='").append(AppUtils.getColorHex(activity.currentActivity, R.color.colorAccentDark)).append("'>").append("Please Start Timer").append("</font></h2>");
                        } else if (activity.task.endDate.isEmpty()) {
                            long diff;

                            String today = AppGlobals.dateFormat.format(new Date());

                            String now = AppGlobals.timeFormat.format(new Date());

                            // Falls back to task.time when no startTime is recorded; this writes
                            // into the task object itself.
                            if (activity.task.startTime.isEmpty())
                                activity.task.startTime = activity.task.time;

                            // The start is the status date plus the start time. The current moment
                            // is formatted with the AppGlobals date and time formats and parsed
                            // with the same pattern, so those formats must yield matching parts.
                            Date startDate = AppUtils.parseDate("yyyy/MM/dd HH:mm:ss", activity.task.status + " " + activity.task.startTime);
                            diff = AppUtils.parseDate("yyyy/MM/dd HH:mm:ss", today + " " + now).getTime()
                                    - startDate.getTime();


                            // Example: a diff of 3725000 ms gives 1 hour, 2 minutes and 5 seconds;
                            // hours are not wrapped at 24.
                            long diffSeconds = diff / 1000 % 60;
                            long diffMinutes = diff / (60 * 1000) % 60;
                            long diffHours = diff / (60 * 60 * 1000);

                            // Values below 10 get a leading zero, so the example prints 01:02:05;
                            // hours of 100 or more print in full.
                            String msg2 = (diffHours > 9 ? diffHours : ("0" + diffHours)) + ":" + (diffMinutes > 9 ? diffMinutes : ("0" + diffMinutes)) + ":" + (diffSeconds > 9 ? diffSeconds : ("0" + diffSeconds));


                            msg.append("<h2><font color='").append(AppUtils.getColorHex(activity.currentActivity, R.color.colorGreen)).append("'>").append(msg2).append("</font></h2>");
                        } else {
                            // A finished task shows billableHours as stored, without computing
                            // anything from the dates.
                            msg.append("<h2><font color='").append(AppUtils.getColorHex(activity.currentActivity, R.color.colorGreenDark)).append("'>").append(activity.task.billableHours).append("</font></h2>");

                        }

                        // Legacy HTML mode renders the bold, line break, heading and font color
                        // tags built above.
                        activity.taskNumberText.setText(Html.fromHtml(msg.toString(), Html.FROM_HTML_MODE_LEGACY));


                    }
                } catch (Exception e) {
                    Log.e("ACME-WORKS", e.getMessage(), e);
                }
                return;
            }
            default: {
                int limited = TaskTimerActivity.DEFAULT_FLAG;
                try {
                    // The key joins a fixed prefix with the account id, so the mark is kept per
                    // account.
                    AppUtils.markOnce(activity.currentActivity, "ONCE_GENESIS-SYSTEMS-"+AppGlobals.accountId);

                } catch (Exception e) {
                    // Logs the exception's simple class name and the exception, with the DESK tag.
                    ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
                }
                return;
            }
        }
    }

    /**
     * The mode byte chooses the branch in run; 0 refreshes the timer display.
     */
    public TaskTimerUpdater(TaskTimerActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
