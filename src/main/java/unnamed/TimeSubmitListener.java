/*
 * Click handler for a time-entry dialog on a job line. It reads hours and minutes from two number
 * pickers, recomputes billable and non-billable time, quantity and amounts, saves the line,
 * records an update trigger and refreshes the screen. The constructor used picks the mode. Mode 0
 * treats the pickers as billable time and rejects values above the line's total. Mode 1 treats
 * them as the new total time and keeps the existing billable time. Both modes share the same rate
 * lookup and VAT step, and any exception is logged and shown as a toast.
 */
package unnamed;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.solrinix.genservicedesk.view.TicketLinesActivity;

public final class TimeSubmitListener implements View.OnClickListener {

    public final TicketLinesActivity activity;
    public final NumberPicker hourPicker;
    public final NumberPicker minutePicker;

    /**
     * The job line is edited in place, and its fields are overwritten before saveJobDetail runs,
     * so a failed save still leaves them changed in memory.
     */
    public final JobLine line;
    public final AppDialog dialog;
    /**
     * Set to 0 by the first constructor and 1 by the second; the constructors differ only in
     * parameter order, and that order is what selects the mode.
     */
    public final byte mode;

    public TimeSubmitListener(
            TicketLinesActivity activity,
            JobLine line,
            NumberPicker hourPicker,
            NumberPicker minutePicker,
            AppDialog dialog
    ) {
        super();

        mode = 0;

        this.activity = activity;
        this.line = line;

        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;

        this.dialog = dialog;
    }

    public TimeSubmitListener(
            TicketLinesActivity activity,
            NumberPicker hourPicker,
            NumberPicker minutePicker,
            JobLine line,
            AppDialog dialog
    ) {
        super();

        mode = 1;

        this.activity = activity;

        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;

        this.line = line;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        JobHeader header;

        switch (mode) {
            case 0: {

                final int tl = TicketLinesActivity.DEFAULT_CODE;
                try {

                    long actualTime = AppUtils.parseDuration(line.totalTime);
                    // The pickers are formatted as zero-padded HH:MM:00 (for example, 1 and 5 give
                    // 01:05:00), then parsed and rounded by AppUtils before the comparison with
                    // the line's total.
                    long billedTime = AppUtils.roundMinutes(
                            AppUtils.parseDuration(
                                    ((hourPicker.getValue() > 9 ? String.valueOf(hourPicker.getValue()) : "0" + hourPicker.getValue()) + ":" + (minutePicker.getValue() > 9 ?
                                            String.valueOf(minutePicker.getValue()) :
                                            "0" + minutePicker.getValue())) + ":00"
                            )
                    );

                    // Billing more than the recorded total skips the save and the dismiss, leaving
                    // the dialog open with a warning; equal times are accepted.
                    if (actualTime >= billedTime) {
                        line.billableTime = AppUtils.formatTime(billedTime);
                        // The billable text is parsed back, so the later steps use the value as
                        // formatted rather than the raw picker total.
                        long billedMinutes = AppUtils.parseDuration(line.billableTime);
                        // Non-billable time is total minus billable, formatted and passed through
                        // AppUtils.truncate with 8. Durations are treated as minutes here, since
                        // dividing by 60 gives hours: a 120-minute total with 90 billed leaves 30.
                        line.nonBillableTime = AppUtils.truncate(
                                8,
                                AppUtils.formatTime(
                                        AppUtils.parseDuration(
                                                line.totalTime
                                        ) - billedMinutes
                                )
                        );

                        // A zero billable time clears quantity and both amounts instead of pricing
                        // the line.
                        if (billedMinutes != 0) {
                            double hours = billedMinutes / 60.0;
                            double freeHours = line.balanceHours;

                            // A negative free-hour balance counts as zero, and hours beyond the
                            // balance are charged. For example, 2.5 hours against a balance of 1
                            // gives quantity 1.5. When the balance covers all the hours, the full
                            // hours are charged instead.
                            freeHours = freeHours < 0 ? 0.00 : freeHours;
                            double chargedHours = hours > freeHours ? hours - freeHours : hours;

                            line.quantity = chargedHours < 0 ?
                                    hours :
                                    chargedHours;

                            // A positive SLA hour rate is used as both amounts and sets the SLA
                            // flag to Y; otherwise the flag is N and the work rate is used.
                            double baseRate = line.slaHourRate;
                            if (baseRate > 0) {
                                line.slaFlag = "Y";

                                line.exclAmount = baseRate;
                                line.inclAmount = baseRate;
                            } else {
                                line.slaFlag = "N";

                                // When the line has no work rate, the record found for its
                                // company, branch, technician and bill code is copied in. Its
                                // phone, notes, email, reference and deviceSerial go into
                                // billCode, stockCode, description, travelCode and billableFlag,
                                // and its total becomes workRate. If no record is found, the rate
                                // stays 0.
                                if (line.workRate == 0) {
                                    header = activity.database.findBillCode(
                                            line.companyCode,
                                            line.branchCode,
                                            line.technicianId,
                                            line.billCode
                                    );

                                    if (header != null) {
                                        line.billCode = header.phone;
                                        line.stockCode = header.notes;
                                        line.description = header.email;
                                        line.travelCode = header.reference;
                                        line.billableFlag = header.deviceSerial;

                                        line.workRate = header.total;
                                    }
                                }

                                baseRate = line.workRate;
                                line.exclAmount = baseRate;
                                line.inclAmount = baseRate;
                            }

                            // VAT is applied only to the inclusive amount. For example, a rate of
                            // 500 at 15 percent gives inclAmount 575; at 0 percent, inclAmount
                            // stays equal to exclAmount.
                            double rate = line.vatPercent;
                            if (rate != 0) {
                                line.inclAmount = baseRate * (1.00 + (rate / 100.00));
                            }

                        } else {
                            line.quantity = 0;

                            line.exclAmount = 0;
                            line.inclAmount = 0;
                        }

                        // Only a successful save records the SVMJOBLINE UPDATE trigger with the
                        // job and task numbers and refreshes the header and background work. A
                        // failed save shows a message, and in mode 0 both outcomes dismiss the
                        // dialog.
                        if (activity.database.saveJobDetail(line)) {
                            activity.database.saveTrigger(
                                    line.companyCode,
                                    line.branchCode,
                                    "SVMJOBLINE",
                                    "UPDATE",
                                    "",
                                    "" + line.jobNumber,
                                    "",
                                    "",
                                    "",
                                    line.jobNumber + "",
                                    line.taskId + ""
                            );

                            activity.updateHeader();
                            activity.runInBackground();

                        } else {
                            activity.dialogs.show(
                                    "Failed to save task!"
                            );
                        }

                        dialog.dismiss();

                        return;
                    }

                    activity.dialogs.show(
                            "Please enter valid times, you cannot bill more than total time!"
                    );
                } catch (Exception e) {
                    // Any exception is logged and reported with a toast; the dialog stays open in
                    // this mode because the dismiss sits inside the try.
                    ErrorLogger.logError(e, new StringBuilder("TicketLinesActivity action failed: "), "ACME-APPS", e);

                    Toast.makeText(
                            activity.currentActivity,
                            "Something went wrong. Please try again.",
                            Toast.LENGTH_LONG
                    ).show();
                }

                break;
            }

            default: {
                int code = TicketLinesActivity.DEFAULT_CODE;
                try {
                    // Mode 1 replaces the total time with the picker value, rounded and
                    // reformatted, and keeps the billable time already stored on the line.
                    line.totalTime = AppUtils.formatTime(
                            AppUtils.roundMinutes(
                                    AppUtils.parseDuration(
                                            ((hourPicker.getValue() > 9 ?
                                                    String.valueOf(hourPicker.getValue()) :
                                                    "0" + hourPicker.getValue()) + ":" + (minutePicker.getValue() > 9 ? String.valueOf(minutePicker.getValue()) : "0" + minutePicker.getValue())) + ":00")));

                    // The rest of this branch repeats mode 0's pricing and save steps on the
                    // updated times, without the total-versus-billable check.
                    long billedMinutes = AppUtils.parseDuration(line.billableTime);
                    line.nonBillableTime = AppUtils.truncate(
                            8,
                            AppUtils.formatTime(
                                    AppUtils.parseDuration(
                                            line.totalTime
                                    ) - billedMinutes
                            )
                    );

                    if (billedMinutes != 0) {
                        double hours = billedMinutes / 60.0,
                                freeHours = line.balanceHours;

                        freeHours = freeHours < 0 ? 0.00 : freeHours;
                        double chargedHours = hours > freeHours ? hours - freeHours : hours;

                        line.quantity = chargedHours < 0 ?
                                hours :
                                chargedHours;

                        double baseRate = line.slaHourRate;
                        if (baseRate > 0) {
                            line.slaFlag = "Y";

                            line.exclAmount = baseRate;
                            line.inclAmount = baseRate;
                        } else {
                            line.slaFlag = "N";

                            if (line.workRate == 0) {
                                header = activity.database.findBillCode(
                                        line.companyCode,
                                        line.branchCode,
                                        line.technicianId,
                                        line.billCode
                                );

                                if (header != null) {
                                    line.billCode = header.phone;
                                    line.stockCode = header.notes;
                                    line.description = header.email;
                                    line.travelCode = header.reference;
                                    line.billableFlag = header.deviceSerial;

                                    line.workRate = header.total;
                                }
                            }

                            baseRate = line.workRate;
                            line.exclAmount = baseRate;
                            line.inclAmount = baseRate;
                        }

                        double rate = line.vatPercent;
                        if (rate != 0) {
                            line.inclAmount = baseRate * (1.00 + (rate / 100.00));
                        }
                    } else {
                        line.quantity = 0;

                        line.exclAmount = 0;
                        line.inclAmount = 0;
                    }
                    if (activity.database.saveJobDetail(line)) {
                        activity.database.saveTrigger(
                                line.companyCode,
                                line.branchCode,
                                "SVMJOBLINE",
                                "UPDATE",
                                "",
                                "" + line.jobNumber,
                                "",
                                "",
                                "",
                                line.jobNumber + "",
                                line.taskId + ""
                        );

                        activity.updateHeader();
                        activity.runInBackground();

                    } else {
                        activity.dialogs.show("Failed to save task!");
                    }
                } catch (Exception e) {
                    ErrorLogger.logError(
                            e,
                            new StringBuilder("TicketLinesActivity action failed: "),
                            "ACME-APPS",
                            e
                    );

                    Toast.makeText(
                            activity.currentActivity,
                            "Something went wrong. Please try again.",
                            Toast.LENGTH_LONG
                    ).show();
                }

                // Unlike in mode 0, the dialog is dismissed here even after a save failure or an
                // exception.
                dialog.dismiss();

                break;
            }
        }
    }
}
