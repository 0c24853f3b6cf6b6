/*
 * Click handler for a toll gate fee dialog in TicketLinesActivity, working in one of two modes
 * chosen by the mode byte. Mode 0 builds a new STOCK job line for the current job from the entered
 * fee, assigns it a task ID from the database sequence and saves it. Any other mode rewrites the
 * fee and coordinates of the activity's selected line. Both paths reject a fee of zero or less.
 * After a save they record an SVMJOBLINE UPDATE trigger, refresh the header and start background
 * work. They show any exception's message in a dialog.
 */
package unnamed;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.view.TicketLinesActivity;

import java.util.Date;
import java.util.Objects;

public final class TollGateFeeClickListener implements View.OnClickListener {

    public final byte mode;
    public final TicketLinesActivity activity;
    public final TextInputEditText feeField;
    public final AppDialog dialog;


    public TollGateFeeClickListener(TicketLinesActivity ticketLinesActivity, TextInputEditText feeField, AppDialog dialog, byte mode) {
        this.mode = mode;
        this.activity = ticketLinesActivity;
        this.feeField = feeField;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 adds a line; every other value updates the selected one.
        switch (this.mode) {
            case 0:
                // Add a new toll gate fee line to the current job
                try {
                    final JobLine line = new JobLine();
                    line.jobNumber = activity.job.jobNo;
                    line.technicianId = activity.technician.textL;
                    line.technicianName = activity.technician.textM;
                    line.billableFlag = "N";
                    line.lineType = "STOCK";
                    // Takes the stored stock code setting, falling back to TRANSPORT when it is
                    // empty.
                    line.stockCode = AppUtils.getString(AppGlobals.lastItemSettings, 143);
                    if (line.stockCode.isEmpty())
                        line.stockCode = "TRANSPORT";

                    // requireNonNull throws if the field has no text; the catch shows the message
                    // and the dialog is then dismissed.
                    line.exclAmount = AppUtils.parseAmount(Objects.requireNonNull(feeField.getText()).toString());
                    // Incl and excl amounts are kept equal; vatPercent is looked up below but not
                    // applied to them here.
                    line.inclAmount = line.exclAmount;

                    if (line.exclAmount <= 0) {
                        activity.dialogs.show("Whoops, Toll gate fee can not be ZERO");
                        // Returning here skips dismiss, so the dialog stays open for the fee to be
                        // corrected.
                        return;
                    }


                    line.quantity = 1;
                    line.taxCode = "Z";
                    line.vatPercent = AppUtils.lookupRate(activity.database, "Z");
                    line.stockDescription = "TOLL GATE FEE";
                    line.companyCode = activity.preferences.upperBlank;
                    line.branchCode = activity.preferences.branch;

                    if (line.taskId == 0L) {
                        // Generate task IDs until one is not used yet
                        String taskUid;
                        // The ID is the userId text followed by the sequence text, parsed as one
                        // number. For example, user "12" and sequence "0034" give 120034. An empty
                        // sequence ends the loop with taskId zero.
                        do {
                            taskUid = activity.database.nextSequenceValue(line.companyCode, line.branchCode, "SVMTSK", "SVM");
                            if (!taskUid.isEmpty())
                                line.taskId = AppUtils.parseLong(activity.preferences.userId + taskUid);
                            else {
                                line.taskId = 0L;
                                break;
                            }
                        }
                        while (activity.database.hasJobDetail(line.taskId, line.companyCode, line.branchCode));

                    }

                    // Zero here means the sequence came back empty, so no unique ID could be made.
                    if (line.taskId == 0L) {
                        activity.dialogs.show("Whoops, Failed to generate Task ID");
                        return;
                    }


                    line.latitude = String.valueOf(AppGlobals.latitude);
                    line.longitude = String.valueOf(AppGlobals.longitude);
                    line.jobDate = AppGlobals.dateFormat.format(new Date());
                    line.time = AppGlobals.timeFormat.format(new Date());

                    line.technicianId = activity.technician.textL;
                    // The trigger is written only after the line itself saved, with the job number
                    // and task ID passed as strings.
                    if (activity.database.saveJobDetail(line)) {
                        activity.database.saveTrigger(line.companyCode, line.branchCode, "SVMJOBLINE", "UPDATE", "", ("" + line.jobNumber), "", "", "", ("" + line.jobNumber), ("" + line.taskId));
                        activity.updateHeader();
                        activity.runInBackground();
                    } else {
                        activity.dialogs.show("Whoops, Failed to save Job Line");
                    }
                } catch (Exception e) {
                    activity.dialogs.show(e.getMessage());
                }
                // Reached after success, a failed save or an exception; the zero-fee and task ID
                // failures return before it.
                this.dialog.dismiss();
                return;
            default:
                // Update the fee of the selected line
                try {
                    // The selected line is changed in place before validation, so a rejected fee
                    // still remains in memory though nothing is saved.
                    activity.selectedLine.exclAmount = AppUtils.parseAmount(Objects.requireNonNull(feeField.getText()).toString());
                    activity.selectedLine.inclAmount = activity.selectedLine.exclAmount;
                    if (activity.selectedLine.inclAmount <= 0) {
                        activity.dialogs.show("Whoops, Toll gate fee can not be ZERO");
                        return;
                    }
                    // Only amounts and coordinates change on this path; date, time and task ID
                    // keep their existing values.
                    activity.selectedLine.latitude = String.valueOf(AppGlobals.latitude);
                    activity.selectedLine.longitude = String.valueOf(AppGlobals.longitude);
                    if (activity.database.saveJobDetail(activity.selectedLine)) {
                        activity.database.saveTrigger(activity.selectedLine.companyCode, activity.selectedLine.branchCode, "SVMJOBLINE", "UPDATE", "", "" + activity.selectedLine.jobNumber, "", "", "", "" + activity.selectedLine.jobNumber, "" + activity.selectedLine.taskId);
                        activity.updateHeader();
                        activity.runInBackground();
                    } else {
                        activity.dialogs.show("Whoops, Failed to save Job Line");
                    }
                } catch (Exception e) {
                    activity.dialogs.show(e.getMessage());
                }
                // As in mode 0, the dialog closes unless the zero-fee check returned first.
                this.dialog.dismiss();
        }
    }
}
