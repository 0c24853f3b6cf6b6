/*
 * Handles a tap on one job line in the ticket lines list and picks its action by actionType. The
 * adapter's context is cast to TicketLinesActivity, whose dialogs, database, technician, job and
 * launcher the branches use. Every branch first requires a positive taskId; otherwise it clears
 * the status and alerts "Invalid Job Line!!". Action 0 stops the line, 1 deletes it locally and
 * records the deletion, 2 opens an edit menu shaped by line type, 3 opens browser options, and any
 * other value opens the line's images screen.
 */
package unnamed;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.JobLineImagesActivity;
import com.solrinix.genservicedesk.view.TicketLinesActivity;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public final class JobLineClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 stop, 1 delete, 2 edit menu, 3 browser options; any other
     * value, including a negative byte, falls through to the images screen.
     */
    public final byte actionType;
    public final JobLine jobLine;
    /**
     * Supplies the context, which must be a TicketLinesActivity because every branch casts it
     * without a check.
     */
    public final TicketLinesAdapter host;

    public JobLineClickListener2(TicketLinesAdapter host, JobLine jobLine, byte actionType) {
        this.actionType = actionType;
        this.host = host;
        this.jobLine = jobLine;
    }

    @Override
    public final void onClick(View view) {
        // Filled only by the stop branch for travel lines, where it gathers the destination
        // address.
        String destination;
        switch (this.actionType) {
            case 0: {
                TicketLinesActivity resultHandler2 = (TicketLinesActivity) this.host.context;
                JobLine jobLine = this.jobLine;
                if (jobLine.taskId > 0) {
                    // Travel lines take the arrival dialog; every other line type goes to the
                    // end-time branch below. The match ignores case, so "travel" also counts.
                    if (jobLine.lineType.equalsIgnoreCase("TRAVEL")) {
                        // Only the technician who owns the line may stop it. The owner is compared
                        // without case against the signed-in technician's textL; anyone else gets
                        // the "Only <id> Can Stop It" alert.
                        if (jobLine.technicianId.equalsIgnoreCase(resultHandler2.technician.textL)) {
                            // Only a started, not yet ended trip opens the dialog. A trip with no
                            // start time, or one that has already ended, falls through with no
                            // message at all.
                            if (!jobLine.startTime.isEmpty() && jobLine.endTime.isEmpty()) {
                                // The vehicle profile is looked up by the line's company and
                                // vehicle codes. A null result means no profile exists locally,
                                // and the dialog is not shown, since the vehicle's mileage seeds
                                // it.
                                Vehicle vehicle = resultHandler2.database.getVehicle(jobLine.companyCode, jobLine.vehicleCode);
                                if (vehicle == null) {
                                    resultHandler2.dialogs.showAlert("Invalid Vehicle Profile!!");
                                } else {

                                    AppDialog great_dialog = new AppDialog(resultHandler2.currentActivity, 17);
                                    great_dialog.setContentView(R.layout.dialog_end_trip);
                                    TextView tvMessage = (TextView) great_dialog.findViewById(R.id.message);
                                    TextView tvTitle = (TextView) great_dialog.findViewById(R.id.title);
                                    ImageButton imageButton = (ImageButton) great_dialog.findViewById(R.id.btnClose);
                                    TextInputEditText textInputEditText = (TextInputEditText) great_dialog.findViewById(R.id.txtMileage);
                                    TextInputLayout textInputLayout = (TextInputLayout) great_dialog.findViewById(R.id.vwMileage);
                                    TextInputEditText textInputEditText1 = (TextInputEditText) great_dialog.findViewById(R.id.txtTotalKM);
                                    TextInputLayout textInputLayout1 = (TextInputLayout) great_dialog.findViewById(R.id.vwTotalKM);
                                    TextInputEditText textInputEditText2 = (TextInputEditText) great_dialog.findViewById(R.id.txtBillKM);
                                    TextInputLayout textInputLayout2 = (TextInputLayout) great_dialog.findViewById(R.id.vwBillKM);
                                    Button btnChangeStock = (Button) great_dialog.findViewById(R.id.buttonChangeStock);
                                    Button btn = (Button) great_dialog.findViewById(R.id.button);


                                    imageButton.setOnClickListener(new DialogDismissListener2(great_dialog, (byte) 4));
                                    if (tvTitle != null) {
                                        tvTitle.setText("Arrived!");
                                    }
                                    btnChangeStock.setText("Auto Calc. Travelled KM");
                                    textInputLayout.setHint("Current Vehicle Mileage");
                                    // The three fields start from stored values: the vehicle's
                                    // current mileage, the line's total travelled KM and its
                                    // billable KM. For example, a vehicle at 120500 shows 120500,
                                    // ready to be typed over.
                                    textInputEditText.setText(String.valueOf(vehicle.mileage));
                                    textInputLayout1.setHint("Total KM Travelled");
                                    textInputEditText1.setText(String.valueOf(jobLine.odometerKm));
                                    textInputLayout2.setHint("Billable KM");
                                    textInputEditText2.setText(String.valueOf(jobLine.billableKm));
                                    // Focus goes to mileage because the other two fields are
                                    // disabled before the dialog is shown.
                                    textInputEditText.requestFocus();
                                    // The main button hands all three fields, the vehicle, the
                                    // line and the dialog to DialogClickListener3 with tag 8. The
                                    // dialog does nothing else with the typed values.
                                    btn.setOnClickListener(new DialogClickListener3(resultHandler2, textInputEditText, textInputEditText1, textInputEditText2, vehicle, jobLine, great_dialog, (byte) 8));
                                    // The auto-calculate button is wired here but hidden just
                                    // before the dialog is shown, so it cannot be tapped when the
                                    // dialog opens.
                                    btnChangeStock.setOnClickListener(new ActionClickListener6(textInputEditText, jobLine, textInputEditText1, (byte) 26));

                                    // The message is HTML, rendered below with Html.fromHtml, so
                                    // tags such as <b> and <br/> format the summary rows.
                                    StringBuilder stringBuilder = new StringBuilder();
                                    stringBuilder.append("Task ID: <b>");
                                    stringBuilder.append(jobLine.taskId);
                                    stringBuilder.append("</b><br/>");
                                    // Optional rows such as this one appear only when their source
                                    // field is non-empty.
                                    if (!jobLine.technicianName.isEmpty()) {
                                        stringBuilder.append("Driver: <b>");
                                        stringBuilder.append(jobLine.technicianName);
                                        stringBuilder.append("</b><br>");
                                    }
                                    // This row is gated on vehicleCode but prints the name, then
                                    // the code. For example, name Van and code V01 give "Vehicle:
                                    // Van[V01]" in bold.
                                    if (!jobLine.vehicleCode.isEmpty()) {
                                        stringBuilder.append("Vehicle: <b>");
                                        stringBuilder.append(jobLine.vehicleName);
                                        stringBuilder.append("[");
                                        stringBuilder.append(jobLine.vehicleCode);
                                        stringBuilder.append("]</b><br/>");
                                    }
                                    stringBuilder.append("Start Mileage: <b>");
                                    stringBuilder.append(AppUtils.formatNumber(jobLine.mileage));
                                    stringBuilder.append("</b><br/>");
                                    stringBuilder.append("Start Time: <b>");
                                    stringBuilder.append(jobLine.startTime);
                                    stringBuilder.append("</b><br/>");
                                    // Coordinates print if either one is present. A line with only
                                    // a latitude of 12.5 shows "[lat:12.5,lng:,]"; the trailing
                                    // comma is part of the fixed text.
                                    if (!jobLine.startLatitude.isEmpty() || !jobLine.startLongitude.isEmpty()) {
                                        stringBuilder.append("Start GEO: <b>[lat:");
                                        stringBuilder.append(jobLine.startLatitude);
                                        stringBuilder.append(",lng:");
                                        stringBuilder.append(jobLine.startLongitude);
                                        stringBuilder.append(",]</b><br/>");
                                    }
                                    // Destination joins the five address parts in order, skipping
                                    // empty ones and putting ", " only between kept parts. For
                                    // example, "12 Main St", "", "Springfield", "", "" gives "12
                                    // Main St, Springfield".
                                    destination = "";
                                    if (!jobLine.address1.isEmpty()) {
                                        destination = "" + jobLine.address1;
                                    }
                                    if (!jobLine.address2.isEmpty()) {
                                        if (!destination.isEmpty()) {
                                            destination = destination + ", ";
                                        }
                                        destination = destination + jobLine.address2;
                                    }
                                    if (!jobLine.address3.isEmpty()) {
                                        if (!destination.isEmpty()) {
                                            destination = destination + ", ";
                                        }
                                        destination = destination + jobLine.address3;
                                    }
                                    if (!jobLine.address4.isEmpty()) {
                                        if (!destination.isEmpty()) {
                                            destination = destination + ", ";
                                        }
                                        destination = destination + jobLine.address4;
                                    }
                                    if (!jobLine.address5.isEmpty()) {
                                        if (!destination.isEmpty()) {
                                            destination = destination + ", ";
                                        }
                                        destination = destination + jobLine.address5;
                                    }
                                    // With all five parts empty, the Destination row is left out.
                                    if(!destination.isEmpty()){

                                        StringHelpers.concat(stringBuilder, "Destination : <b>", destination, "</b><br/>");
                                    }

                                    if (!jobLine.endLat.isEmpty() || !jobLine.endLng.isEmpty()) {
                                        stringBuilder.append("Destination GEO: <b>[lat:");
                                        stringBuilder.append(jobLine.endLat);
                                        stringBuilder.append(",lng:");
                                        stringBuilder.append(jobLine.endLng);
                                        stringBuilder.append(",]</b><br/>");
                                    }
                                    if (!jobLine.endTime.isEmpty()) {
                                        stringBuilder.append("End Time: <b>");
                                        stringBuilder.append(jobLine.endTime);
                                        stringBuilder.append("</b><br/>");
                                    }
                                    if (!jobLine.travelCode.isEmpty()) {
                                        stringBuilder.append("Travel Code: <b>");
                                        stringBuilder.append(jobLine.travelCode);
                                        stringBuilder.append("</b><br/>");
                                    }
                                    stringBuilder.append("Round Trip: <b>");
                                    // "Y" in any case shows YES; every other value, including
                                    // empty, shows NO.
                                    stringBuilder.append(jobLine.roundTrip.equalsIgnoreCase("Y") ? "YES" : "NO");
                                    stringBuilder.append("</b>");
                                    stringBuilder.append("<br>Total Traveling KM: <b>").append(AppUtils.formatNumber(jobLine.odometerKm)).append("</b>");
                                    tvMessage.setText(Html.fromHtml(stringBuilder.toString(), Html.FROM_HTML_MODE_LEGACY));
                                    // Total and billable KM are shown read-only, leaving mileage
                                    // as the only editable field.
                                    textInputEditText1.setEnabled(false);
                                    textInputEditText1.setFocusable(false);
                                    textInputEditText2.setEnabled(false);
                                    textInputEditText2.setFocusable(false);
                                    btnChangeStock.setVisibility(View.GONE);
                                    great_dialog.show();

                                }
                            }
                        } else {
                            resultHandler2.dialogs.showAlert("Whoops, You cannot <b>STOP</b> task you aren't <b>Responsible For</b>.<br> <h3>***Only " + jobLine.technicianId + " Can Stop It*** </h3>");
                        }
                    } else if (jobLine.technicianId.equalsIgnoreCase(resultHandler2.technician.textL)) {
                        // The end time is stamped now, in the app's date-time format, before
                        // the total time is derived from it.
                        jobLine.endTime = ErrorLogger.formatNow(AppGlobals.dateTimeFormat);
                        // The line's total time is the time elapsed between start and end
                        try {
                            // The date and time are read from each stamp, and toMinutes
                            // truncates. For example, 09:15:00 to 10:45:30 gives 90.
                            final LocalDateTime parsedTime = LocalDateTime.parse(jobLine.startTime, DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss"));
                            // A stamp in any other layout makes parse throw. The catch logs it and
                            // shows a toast, and totalTime keeps its old value. The billable
                            // dialog below still opens, with endTime already overwritten.
                            final LocalDateTime parsedTime2 = LocalDateTime.parse(jobLine.endTime, DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss"));
                            // An end before the start gives a negative duration, so toMinutes is
                            // negative too.
                            final Duration duration = Duration.between(parsedTime, parsedTime2);
                            jobLine.totalTime = AppUtils.formatTime(AppUtils.fromMinutes(duration.toMinutes()));
                        } catch (Exception e) {
                            ErrorLogger.logError(e, new StringBuilder("TicketLinesActivity action failed: "), "NORTHWIND-APPS", e);
                            Toast.makeText(resultHandler2.currentActivity, "Something went wrong. Please try again.", Toast.LENGTH_LONG).show();
                        }
                        // Both icons are handed to the save listener; nothing in this method draws
                        // them.
                        Drawable noEntryIcon = AppUtils.loadDrawable(resultHandler2.currentActivity, R.drawable.icons8_no_entry_48px);
                        Drawable done = AppUtils.loadDrawable(resultHandler2.currentActivity, R.drawable.done_32);
                        AppDialog appDialog2 = new AppDialog(resultHandler2.currentActivity, 17);
                        appDialog2.setContentView(R.layout.dialog_select_time);
                        TextView tvTitle2 = (TextView) appDialog2.findViewById(R.id.title);
                        TextView tvMessage = (TextView) appDialog2.findViewById(R.id.message);
                        ImageButton imageButton2 = (ImageButton) appDialog2.findViewById(R.id.btnClose);
                        NumberPicker numberPicker = (NumberPicker) appDialog2.findViewById(R.id.tHours);
                        NumberPicker numberPicker2 = (NumberPicker) appDialog2.findViewById(R.id.tMin);
                        // The pickers start at 0:00 unless quantity is positive. In that case
                        // billableTime is split on ":" into hours and minutes, e.g. "2:30" gives 2
                        // and 30.
                        int hours = 0;
                        int minutes = 0;
                        try {
                            if (jobLine.quantity > 0.0E0) {
                                final String[] parts = jobLine.billableTime.split(":");
                                hours = AppUtils.toInt(parts[0]);
                                minutes = AppUtils.toInt(parts[1]);
                            }
                        } catch (Exception ex) {
                            // A billableTime with no colon throws on parts[1] after hours has been
                            // assigned. Hours then keeps its parsed value, minutes stays 0, and
                            // the error is only logged.
                            ErrorLogger.logError(ex, "Error Time");
                        }
                        // setValue keeps a value within the range in force when it is called, so
                        // both ranges (0 to 59 minutes, 0 to 23 hours) are set before the parsed
                        // values.
                        numberPicker2.setMaxValue(59);
                        numberPicker2.setMinValue(0);
                        numberPicker2.setWrapSelectorWheel(true);
                        numberPicker.setMaxValue(23);
                        numberPicker.setMinValue(0);
                        numberPicker.setWrapSelectorWheel(true);
                        numberPicker.setValue(hours);
                        numberPicker2.setValue(minutes);
                        Button button2 = (Button) appDialog2.findViewById(R.id.button);
                        imageButton2.setOnClickListener(new DialogDismissListener2(appDialog2, (byte) 5));
                        numberPicker.requestFocus();
                        // Saving is left to DialogClickListener3 with tag 9, which gets both
                        // pickers, the line, the two icons and the dialog.
                        button2.setOnClickListener(new DialogClickListener3(resultHandler2, numberPicker, numberPicker2, jobLine, noEntryIcon, done, appDialog2, (byte) 9));
                        tvTitle2.setText("Billable");
                        // The message view is hidden, so only the title and the two pickers show.
                        tvMessage.setVisibility(View.GONE);
                        appDialog2.show();
                    } else {
                        resultHandler2.dialogs.showAlert("Whoops, You cannot <b>STOP</b> task you aren't <b>Responsible For</b>.<br> <h3>***Only " + jobLine.technicianId + " Can Stop It*** </h3>");
                    }
                } else {
                    // The status indicator is hidden before the alert; every invalid-line path
                    // uses this same pair of calls.
                    resultHandler2.dialogs.showStatus("", false);
                    resultHandler2.dialogs.showAlert("Invalid Job Line!!");
                }
                return;
            }
            case 1: {
                final Object service = this.host.context;
                long taskId = jobLine.taskId;
                TicketLinesActivity activity = (TicketLinesActivity) service;
                if (taskId > 0L) {
                    // A busy status is shown first; the delete and the entry below run on the
                    // calling thread.
                    activity.dialogs.showStatus("Deleting....", true);
                    HubDatabase databaseHandler = activity.database;
                    int recordId = jobLine.recordId;
                    SQLiteDatabase sqLiteDatabase2 = databaseHandler.database;
                    try {
                        if (sqLiteDatabase2 != null && sqLiteDatabase2.isOpen()) {
                            sqLiteDatabase2.isDbLockedByCurrentThread();
                        }
                        // The row is matched on RECID, quoted into the where clause, e.g. recordId
                        // 57 gives RECID='57'. If the database is null or the delete fails, the
                        // error is only logged, and the steps below still run.
                        sqLiteDatabase2.delete("SVMJobDetails", "RECID='" + recordId + "' ", null);
                    } catch (Exception e) {
                        Log.e("SQLDB", e.getMessage());
                    }
                    HubDatabase databaseHandler2 = activity.database;
                    Job job = activity.job;
                    // Whether or not the local delete worked, a DELETE entry for SVMJOBLINE is
                    // stored. It carries the job's company and branch, the job number, line number
                    // and task id, and flag "N".
                    databaseHandler2.insertReportTemplate(job.company, job.branch, "SVMJOBLINE", "DELETE",
                            ErrorLogger.concat(new StringBuilder(), activity.job.jobNo, ""), "",
                            ErrorLogger.concat(new StringBuilder(), jobLine.lineNumber, ""),
                            ErrorLogger.concat(new StringBuilder(), jobLine.taskId, ""), "N");
                    // Success is reported before the background step and the list reload run, not
                    // after them.
                    activity.dialogs.showSuccess("Task Removed!!");
                    activity.runInBackground();
                    // isUpdating is set before loadRecords(1, false) refreshes the list.
                    activity.isUpdating = true;
                    activity.loadRecords(1, false);
                } else {
                    activity.dialogs.showStatus("", false);
                    activity.dialogs.showAlert("Invalid Job Line!!");
                }
                return;
            }
            case 2: {
                Object service = this.host.context;
                long taskId = jobLine.taskId;
                TicketLinesActivity activity = (TicketLinesActivity) service;

                if (taskId > 0L) {
                    // Any earlier selected line is cleared before the menu opens.
                    activity.selectedLine = null;
                    AppDialog preview_dialog = new AppDialog(activity.currentActivity, 17);
                    preview_dialog.setContentView(R.layout.dialog_transition_line);
                    ImageButton btnClose = (ImageButton) preview_dialog.findViewById(R.id.btnClose);
                    TextView txtTitle = (TextView) preview_dialog.findViewById(R.id.title);

                    Button btnChangeVehicle = (Button) preview_dialog.findViewById(R.id.btnChangeVehicle);
                    Button btnChangeStock = (Button) preview_dialog.findViewById(R.id.btnChangeStock);
                    Button btnAssignedToTech = (Button) preview_dialog.findViewById(R.id.btnAssignedToTech);
                    Button btnChangeBillCode = (Button) preview_dialog.findViewById(R.id.btnChangeBillCode);
                    Button btnChangeNotes = (Button) preview_dialog.findViewById(R.id.btnChangeNotes);
                    Button btnChangeTime = (Button) preview_dialog.findViewById(R.id.btnChangeTime);
                    Button btnChangeBillTime = (Button) preview_dialog.findViewById(R.id.btnChangeBillTime);
                    Button btnChangeLOB = (Button) preview_dialog.findViewById(R.id.btnChangeLOB);
                    Button btnChangeDestination = (Button) preview_dialog.findViewById(R.id.btnChangeDestination);
                    Button btnTransactionDate = (Button) preview_dialog.findViewById(R.id.btnTransactionDate);

                    // The switch matches lineType exactly, unlike the case-insensitive test in the
                    // stop branch, so a lower-case "travel" gets the default buttons.
                    String std = jobLine.lineType;
                    switch (std) {
                        // Work lines can change date, time, billable time, technician, bill code,
                        // LOB and notes, but not stock, destination or vehicle.
                        case "WORK":
                            btnTransactionDate.setVisibility(View.VISIBLE);
                            btnChangeTime.setVisibility(View.VISIBLE);
                            btnChangeBillTime.setVisibility(View.VISIBLE);
                            btnChangeStock.setVisibility(View.GONE);
                            btnAssignedToTech.setVisibility(View.VISIBLE);
                            btnChangeBillCode.setVisibility(View.VISIBLE);
                            btnChangeLOB.setVisibility(View.VISIBLE);
                            btnChangeDestination.setVisibility(View.GONE);
                            btnChangeVehicle.setVisibility(View.GONE);
                            btnChangeNotes.setVisibility(View.VISIBLE);
                            break;
                        // Comment lines, like unknown types in the default arm, expose only the
                        // notes button.
                        case "COMMENT":
                            btnChangeStock.setVisibility(View.GONE);
                            btnAssignedToTech.setVisibility(View.GONE);
                            btnChangeBillCode.setVisibility(View.GONE);
                            btnChangeLOB.setVisibility(View.GONE);
                            btnChangeBillTime.setVisibility(View.GONE);
                            btnChangeTime.setVisibility(View.GONE);
                            btnChangeDestination.setVisibility(View.GONE);
                            btnChangeVehicle.setVisibility(View.GONE);
                            btnTransactionDate.setVisibility(View.GONE);
                            btnChangeNotes.setVisibility(View.VISIBLE);
                            break;
                        // Stock lines show the notes and stock buttons; the stock button's label
                        // depends on the stock code.
                        case "STOCK": {
                            btnChangeNotes.setVisibility(View.VISIBLE);
                            btnChangeStock.setVisibility(View.VISIBLE);
                            btnAssignedToTech.setVisibility(View.GONE);
                            btnChangeBillCode.setVisibility(View.GONE);
                            btnChangeLOB.setVisibility(View.GONE);
                            btnChangeBillTime.setVisibility(View.GONE);
                            btnChangeTime.setVisibility(View.GONE);
                            btnChangeDestination.setVisibility(View.GONE);
                            btnChangeVehicle.setVisibility(View.GONE);
                            btnTransactionDate.setVisibility(View.GONE);
                            // The configured item code comes from setting slot 143 of
                            // lastItemSettings, falling back to TRANSPORT when that is empty. A
                            // line whose stockCode matches it, ignoring case, gets "Edit Amount";
                            // any other gets "Edit Stock".
                            final String line = AppUtils.getString(AppGlobals.lastItemSettings, 143);
                            if ((line.isEmpty() ? "TRANSPORT" : line).equalsIgnoreCase(jobLine.stockCode)) {
                                btnChangeStock.setText("Edit Amount");
                                break;
                            } else {
                                btnChangeStock.setText("Edit Stock");
                                break;
                            }
                        }
                        // Travel lines can change date, technician, bill code, destination,
                        // vehicle and notes; the time, billable time and LOB buttons stay hidden.
                        case "TRAVEL":
                            btnTransactionDate.setVisibility(View.VISIBLE);
                            btnChangeStock.setVisibility(View.GONE);
                            btnAssignedToTech.setVisibility(View.VISIBLE);
                            btnChangeBillCode.setVisibility(View.VISIBLE);
                            btnChangeDestination.setVisibility(View.VISIBLE);
                            btnChangeVehicle.setVisibility(View.VISIBLE);
                            btnChangeLOB.setVisibility(View.GONE);
                            btnChangeBillTime.setVisibility(View.GONE);
                            btnChangeTime.setVisibility(View.GONE);
                            btnChangeNotes.setVisibility(View.VISIBLE);
                            break;
                        default:
                            btnChangeNotes.setVisibility(View.VISIBLE);
                            btnChangeStock.setVisibility(View.GONE);
                            btnAssignedToTech.setVisibility(View.GONE);
                            btnChangeBillCode.setVisibility(View.GONE);
                            btnChangeLOB.setVisibility(View.GONE);
                            btnChangeBillTime.setVisibility(View.GONE);
                            btnChangeTime.setVisibility(View.GONE);
                            btnChangeDestination.setVisibility(View.GONE);
                            btnChangeVehicle.setVisibility(View.GONE);
                            btnTransactionDate.setVisibility(View.GONE);
                            break;
                    }

                    // The title is the task id after a hash, e.g. task 1042 shows "#1042".
                    txtTitle.setText("#" + jobLine.taskId);
                    btnClose.setOnClickListener(new DialogDismissListener2(preview_dialog, (byte) 3));
                    // Each edit button gets a TicketLineActionListener whose tag picks the edit,
                    // from 2 for transaction date to 11 for vehicle. Some calls pass the line
                    // before the dialog and some after, so keep each tag with its argument order.
                    btnAssignedToTech.setOnClickListener(new TicketLineActionListener(activity, jobLine, preview_dialog, (byte) 3));
                    btnChangeNotes.setOnClickListener(new TicketLineActionListener(activity, preview_dialog, jobLine, (byte) 4));
                    btnChangeStock.setOnClickListener(new TicketLineActionListener(activity, jobLine, preview_dialog, (byte) 5));
                    btnChangeBillCode.setOnClickListener(new TicketLineActionListener(activity, jobLine, preview_dialog, (byte) 6));
                    btnChangeLOB.setOnClickListener(new TicketLineActionListener(activity, preview_dialog, jobLine, (byte) 7));
                    btnChangeTime.setOnClickListener(new TicketLineActionListener(activity, preview_dialog, jobLine, (byte) 8));
                    btnChangeBillTime.setOnClickListener(new TicketLineActionListener(activity, preview_dialog, jobLine, (byte) 9));
                    btnChangeDestination.setOnClickListener(new TicketLineActionListener(activity, jobLine, preview_dialog, (byte) 10));
                    btnChangeVehicle.setOnClickListener(new TicketLineActionListener(activity, jobLine, preview_dialog, (byte) 11));
                    btnTransactionDate.setOnClickListener(new TicketLineActionListener(activity, preview_dialog, jobLine, (byte) 2));
                    preview_dialog.show();
                } else {
                    activity.dialogs.showStatus("", false);
                    activity.dialogs.showAlert("Invalid Job Line!!");
                }
                return;
            }
            case 3: {
                TicketLinesActivity resultHandler = (TicketLinesActivity) this.host.context;
                try {
                    if (jobLine.taskId > 0L) {
                        int code = TicketLinesActivity.DEFAULT_CODE;
                        // Browser options open for a valid line. Any exception thrown there clears
                        // the status and ends in an alert showing its message.
                        resultHandler.showBrowserOptions(jobLine);
                    } else {
                        resultHandler.dialogs.showStatus("", false);
                        resultHandler.dialogs.showAlert("Invalid Job Line!!");
                    }
                } catch (Exception e) {
                    resultHandler.dialogs.showStatus("", false);
                    resultHandler.dialogs.showAlert(e.getMessage());
                }
                return;
            }
            // Any actionType other than 0 to 3 lands here and opens the images screen.
            default: {
                TicketLinesActivity resultHandler3 = (TicketLinesActivity) this.host.context;
                if (jobLine.taskId > 0L) {
                    // The screen gets the job, the line, the technician and TYPE "FILTER". It is
                    // started through cameraLauncher, so its result returns to that launcher in
                    // the activity.
                    final Intent intent = new Intent(resultHandler3.currentActivity, JobLineImagesActivity.class);
                    intent.putExtra("TICKET", resultHandler3.job);
                    intent.putExtra("JOBLINE", jobLine);
                    intent.putExtra("TECH", resultHandler3.technician);
                    intent.putExtra("TYPE", "FILTER");
                    resultHandler3.cameraLauncher.launch(intent);
                } else {
                    resultHandler3.dialogs.showStatus("", false);
                    resultHandler3.dialogs.showAlert("Invalid Job Line!!");
                }
            }
        }
    }
}
