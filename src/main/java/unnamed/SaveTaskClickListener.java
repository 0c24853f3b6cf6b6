/*
 * Saves one job line from a dialog's text input when its button is clicked, and the mode chooses
 * what changes: 0 parses the text as the quantity, 1 stores it as notes, and any other mode stores
 * notes and then works out non-billable time, hours, prices, date, time and location before
 * saving. Each save that succeeds logs an audit entry with SVMJOBLINE and UPDATE, then asks the
 * activity to refresh its header and run its background work. A failed save shows an error dialog
 * instead.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.view.TicketLinesActivity;

import java.util.Objects;

public final class SaveTaskClickListener implements View.OnClickListener
{
    public final TicketLinesActivity activity;
    public final JobLine task;
    public final TextInputEditText input;
    public final AppDialog dialog;
    /**
     * Fixed at construction; onClick switches on it and treats every value other than 0 and 1
     * alike.
     */
    public final byte mode;

    public SaveTaskClickListener(
            TicketLinesActivity activity,
            JobLine task,
            TextInputEditText input,
            AppDialog dialog,
            byte mode
    )
    {
        this.mode = mode;
        this.activity = activity;
        this.task = task;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view)
    {
        switch (mode)
        {
            case 0:
            {

                try
                {
                    // requireNonNull turns a null editor text into a NullPointerException, which
                    // the catch below reports the same way as a parse failure.
                    task.quantity = AppUtils.parseAmount(Objects.requireNonNull(input.getText()).toString());

                    if (activity.database.saveJobLine(task))
                    {
                        String log = "" + task.jobNumber;

                        // Written only after saveJobLine returns true, so a failed save leaves no
                        // audit entry; the job number is passed twice, once alone and once as log,
                        // with the task id last.
                        activity.database.insertAuditEntry(task.companyCode, task.branchCode, "SVMJOBLINE", "UPDATE", "", task.jobNumber + "", "", "", "", log, task.taskId + "");

                        activity.updateHeader();
                        activity.runInBackground();
                    }
                    else
                    {
                        activity.dialogs.showError("Failed to save task!");
                    }
                } catch (Exception ex)
                {
                    ErrorLogger.logError(ex, new StringBuilder("TicketLinesActivity action failed: "), "NORTHWIND-SOFT", ex);
                    Toast.makeText(activity.currentActivity, "Something went wrong. Please try again.", Toast.LENGTH_LONG).show();
                }

                // This sits outside the try, so in mode 0 the dialog closes after a success, after
                // a failed save and after an exception alike.
                dialog.dismiss();
                break;
            }
            case 1:
            {
                try
                {
                    task.notes = Objects.requireNonNull(input.getText()).toString();

                    if (activity.database.saveJobLine(task))
                    {
                        String log = "" + task.jobNumber;

                        activity.database.insertAuditEntry(task.companyCode, task.branchCode, "SVMJOBLINE", "UPDATE", "", task.jobNumber + "", "", "", "", log, task.taskId + "");

                        activity.updateHeader();
                        activity.runInBackground();
                    }
                    else
                    {
                        activity.dialogs.showError("Failed to save task!");
                    }

                    // This sits inside the try, so an exception skips it and leaves the dialog
                    // open, while a failed save still closes the dialog after the error is shown.
                    dialog.dismiss();
                } catch (Exception ex)
                {
                    ErrorLogger.logError(ex, new StringBuilder("TicketLinesActivity action failed: "), "NORTHWIND-SOFT", ex);
                    Toast.makeText(activity.currentActivity, "Something went wrong. Please try again.", Toast.LENGTH_LONG).show();
                }

                break;
            }
            default:
            {
                // This branch has no try/catch, so an exception from parsing, formatting or saving
                // leaves onClick with the dialog still open.
                task.notes = ErrorLogger.textOf(input);

                if (task.notes.isEmpty())
                {
                    // Notes must be filled in: focus returns to the field and nothing is computed
                    // or saved.
                    input.requestFocus();
                }
                else
                {
                    // calculate billable times
                    long totalTime = 0;
                    long billableTime = 0;

                    // totalTime holds the billable minutes chosen at Stop, billableTime the line's
                    // total minutes (the time from start to Stop) and then the part not billed.
                    // Example: 90 taken and 60 billed leave 30 not billed.
                    totalTime = AppUtils.parseDuration(task.billableTime);
                    billableTime = AppUtils.parseDuration(task.totalTime);

                    billableTime = billableTime - totalTime;

                    // Billing more than the time taken gives a negative rest. Nothing is saved.
                    if (billableTime < 0)
                    {
                        activity.dialogs.showError("Your Billable Time Can Not Be More Than Total Taken On Task!");
                    }
                    else
                    {
                        // Only a zero or positive rest reaches this point, so formatTime never
                        // gets a negative value from this method.
                        task.nonBillableTime = AppUtils.formatTime(billableTime);

                        // No billable minutes skip pricing and zero hours, rate and amount.
                        if (totalTime != 0)
                        {
                            // Billable minutes become hours. A negative SLA hour balance is treated as zero.
                            // The balance is subtracted only when smaller: 9.0 with 0.5 gives 8.5, while
                            // 9.0 with 10 stays 9.0.
                            double td = totalTime / 60d;
                            // Worked case: 150 billable minutes give td 2.5; a balance of -1
                            // becomes 0 and leaves 2.5, while a balance of 1 leaves 1.5.
                            double bm = task.balanceHours;
                            if (bm < 0)
                            {
                                bm = 0;
                            }
                            double tt = 0;
                            if (td > bm)
                            {
                                tt = td - bm;
                            }
                            else
                            {
                                tt = td;
                            }
                            if (tt >= 0)
                            {
                                task.quantity = tt;
                            }
                            else
                            {
                                task.quantity = td;
                            }
                            // exclAmount and inclAmount are per-hour prices; quantity is never
                            // multiplied into them here.
                            double rate = task.slaHourRate;

                            // an SLA hour rate above zero wins over the bill code's rate
                            if (rate > 0)
                            {
                                // slaFlag is Y only when the SLA hour rate is used.
                                // Both prices are set to the rate itself.
                                task.slaFlag = "Y";
                                task.exclAmount = rate;
                                task.inclAmount = rate;
                            }
                            else
                            {
                                task.slaFlag = "N";
                                // With no positive SLA rate, the workRate is used even when it is
                                // zero, which gives zero prices.
                                rate = task.workRate;
                                task.exclAmount = rate;
                                task.inclAmount = rate;
                            }
                            double markup = task.vatPercent;
                            // A zero VAT percent leaves inclAmount equal to exclAmount; a negative
                            // one lowers it, so -10 turns 100 into 90.
                            if (markup != 0)
                            {
                                // VAT is a percent. Rate 100 with VAT 15 gives the incl. price
                                // 100 * 1.15 = 115, while the excl. price keeps 100.
                                double m = markup / 100D;
                                m++;
                                rate = rate * m;
                                task.inclAmount = rate;
                            }
                        }
                        else
                        {
                            // With no billable minutes, quantity and both prices go to zero while
                            // slaFlag keeps whatever it held.
                            task.quantity = 0;
                            task.exclAmount = 0;
                            task.inclAmount = 0;
                        }
                        // jobDate keeps any existing value and is filled from
                        // ErrorLogger.formatNow with AppGlobals.dateFormat only when empty.
                        if (task.jobDate.isEmpty())
                        {
                            task.jobDate = ErrorLogger.formatNow(AppGlobals.dateFormat);
                        }

                        if (task.time.isEmpty())
                        {
                            task.time = ErrorLogger.formatNow(AppGlobals.timeFormat);
                        }
                        // Latitude and longitude are copied from AppGlobals as strings at save
                        // time and replace whatever was stored before.
                        task.latitude = String.valueOf(AppGlobals.latitude);
                        task.longitude = String.valueOf(AppGlobals.longitude);

                        // Unlike jobDate, time is overwritten on every save in this branch, so any
                        // earlier value is replaced, including one set just above.
                        task.time = ErrorLogger.formatNow(AppGlobals.timeFormat);

                        if (activity.database.saveJobLine(task))
                        {
                            String log = ErrorLogger.concat(new StringBuilder(), task.jobNumber, "");

                            activity.database.insertAuditEntry(task.companyCode, task.branchCode, "SVMJOBLINE", "UPDATE", "", ErrorLogger.concat(new StringBuilder(), task.jobNumber, ""), "", "", "", log, ErrorLogger.concat(new StringBuilder(), task.taskId, ""));

                            // The dialog closes only after a successful save; on failure it stays
                            // open with the error shown.
                            dialog.dismiss();

                            activity.updateHeader();
                            activity.runInBackground();
                        }
                        else
                        {
                            activity.dialogs.showError("Failed to save task!");
                        }
                    }
                }
                break;
            }
        }


    }
}
