/*
 * Handles a click on a dialog's confirm button for several unrelated screens, choosing the
 * behaviour from the kind byte set at construction. Seven untyped slots hold whatever each branch
 * needs, and each branch casts them back to the types it expects. The constructor call and the
 * branch must therefore agree on which object sits in which slot, or the cast throws a
 * ClassCastException. Several branches read and check the dialog's inputs, then hand the work to
 * an RxJava Single that runs on the io scheduler and delivers its result on the main thread. One
 * branch saves straight to the activity's database, and the two end-task branches build and show a
 * second dialog before closing the picker dialog.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.TicketLinesActivity;

import java.util.Date;
import java.util.Objects;

import org.json.JSONObject;

import za.co.melsania.genesissystems.views.AuthActivity;
import za.co.melsania.genesissystems.views.EditReportTemplateActivity;
import za.co.melsania.genesissystems.views.PostPickupActivity;
import za.co.melsania.genesissystems.views.ui.BranchesFragment;
import za.co.melsania.genesissystems.views.ui.DisplaysFragment;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
public final class DialogClickListener3 implements View.OnClickListener {
    /**
     * Generic slots whose meaning changes with kind; for example payload is a RecordEntry for kind
     * 1 but an hour NumberPicker for the end-task branches.
     */
    public final Object host;
    public final Object payload;
    public final Object view;
    public final Object state;
    public final Object label;
    public final Object drawable;
    public final Object dialog;
    /**
     * Values 1 to 8 pick a case; any other byte value, including 0 and negatives, runs the default
     * end-task branch.
     */
    public final byte kind;        // branch selector

    /**
     * Turns the two picker values into the job's billable time, then builds and shows the end-task
     * dialog for a MainActivity host. The picker dialog held in the dialog slot is dismissed at
     * the end whether or not building the new dialog succeeded.
     */
    private void showEndTaskDialog(View v) {
        final MainActivity activity = (MainActivity) host;
        final NumberPicker hourPicker = (NumberPicker) payload;
        final NumberPicker minutePicker = (NumberPicker) view;
        final JobLine job = (JobLine) state;
        final Drawable drawableStart = (Drawable) label;
        final Drawable drawableActive = (Drawable) drawable;
        final Dialog dialog = (AppDialog) this.dialog;

        try {
            // Single digits get a leading zero, so hour 7 and minute 5 give "07" and "05", and the
            // string "07:05:00" goes through normalizeTime, parseTime and formatTime.
            String sHours = (hourPicker.getValue() > 9 ? String.valueOf(hourPicker.getValue()) : "0" + hourPicker.getValue());
            String sMins = (minutePicker.getValue() > 9 ? String.valueOf(minutePicker.getValue()) : "0" + minutePicker.getValue());
            // The empty check further down reads this freshly set value, so the "Click To Select"
            // text only appears if formatTime returns an empty string.
            job.billableTime = AppUtils.formatTime(AppUtils.parseTime(AppUtils.normalizeTime(sHours + ":" + sMins + ":00")));

            AppDialog endTask = new AppDialog(activity, Gravity.CENTER);
            endTask.setContentView(R.layout.dialog_end_task);
            TextView message = endTask.findViewById(R.id.message);
            TextView title = endTask.findViewById(R.id.title);
            ImageButton btnClose = endTask.findViewById(R.id.btnClose);
            TextInputEditText txtNotes = endTask.findViewById(R.id.txtNotes);
            TextInputLayout vwNotes = endTask.findViewById(R.id.vwNotes);
            Button btnEndTime = endTask.findViewById(R.id.btnTimeBillable);
            Button btnDone = endTask.findViewById(R.id.button);

            // Only the title lookup is null-checked; the other views from the layout are used
            // directly.
            btnClose.setOnClickListener(new DialogDismissListener2(endTask, (byte) 7));
            if (title != null) title.setText(Html.fromHtml("Stop Task!", Html.FROM_HTML_MODE_LEGACY));

            // Check if billable time is set and show it.
            if (job.billableTime.isEmpty()) {
                btnEndTime.setText(Html.fromHtml("Click To Select Billable Time", Html.FROM_HTML_MODE_LEGACY));
                // The time-card icon goes on the left and drawableStart on the right; the else
                // branch puts drawableActive on the right instead, so the right icon shows whether
                // a billable time is set.
                btnEndTime.setCompoundDrawablesWithIntrinsicBounds(
                        AppUtils.loadDrawable(activity, R.drawable.icons8_time_card_48px),
                        null,
                        drawableStart,
                        null
                );
            }
            else {
                btnEndTime.setText(Html.fromHtml("Billable Time:<br/><b>" + job.billableTime + "</b>", Html.FROM_HTML_MODE_LEGACY));
                btnEndTime.setCompoundDrawablesWithIntrinsicBounds(
                        AppUtils.loadDrawable(activity, R.drawable.icons8_time_card_48px),
                        null,
                        drawableActive,
                        null
                );
            }

            txtNotes.setText(String.valueOf(job.notes));
            txtNotes.requestFocus();

            // Save changes and close.
            btnDone.setOnClickListener(new ActionClickListener5(activity, job, txtNotes, endTask, (byte) 5));
            // Set end billable time.
            btnEndTime.setOnClickListener(new ActionClickListener(activity, job, btnEndTime, drawableStart, drawableActive, (byte) 4));

            // Html.fromHtml in legacy mode renders the tags, so each value shows bold on its own
            // line; the technician line is only added when the name is not empty.
            String filler = "Task ID: <b>" + job.taskId + "</b><br/>" +
                    (!job.technicianName.isEmpty() ? "Technician: <b>" + job.technicianName + "</b><br>" : "") +
                    "Start Time: <b>" + job.startTime + "</b>" +
                    "<br/>End Time: <b>" + job.endTime + "</b>" +
                    "<br/>Total Time: <b>" + job.totalTime + "</b><br/>";

            // The bill line is only added when billCode is not empty; an amount of 150 with code
            // "TRV" shows as "Bill: 150 [TRV]".
            if (!job.billCode.isEmpty())
                filler += "Bill: <b>" + job.billAmount + " [" + job.billCode + "]</b><br/>";

            message.setText(Html.fromHtml(filler, Html.FROM_HTML_MODE_LEGACY));

            // Prompt task details.
            endTask.show();
        }
        catch (final Exception ex) {
            // Any exception while building the dialog is logged under "DESK" and reported with a
            // toast; the picker dialog below is still dismissed.
            ErrorLogger.logError(ex, new StringBuilder("UI action failed: "), "DESK", ex);
            Toast.makeText(activity, "Something went wrong. Please try again.", Toast.LENGTH_LONG).show();
        }
        // Close the number picker.
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            // Emails generated files for a report entry from an AuthActivity host. The dialog only
            // closes once all three fields are filled, and it closes right after subscribing,
            // before the background work has finished.
            case 1 -> {
                final AuthActivity auth = (AuthActivity) host;
                final NoImeEditText edtTo = (NoImeEditText) view;
                final NoImeEditText edtMessage = (NoImeEditText) state;
                final NoImeEditText edtSubject = (NoImeEditText) label;
                final RecordEntry reportEntry = (RecordEntry) payload;
                final TaggedDispatcher dispatcher = (TaggedDispatcher) drawable;
                final Dialog dialog = (AppDialog) this.dialog;

                // requireNonNull throws a NullPointerException if the editor returns null text.
                // The other two fields go through ErrorLogger.textOf.
                String to = Objects.requireNonNull(edtTo.getText()).toString();
                String message = ErrorLogger.textOf(edtMessage);
                String subject = ErrorLogger.textOf(edtSubject);

                // Fields are checked in the order recipient, subject, message, and only the first
                // empty one gets an error; for example an empty subject and an empty message mark
                // only the subject.
                if (to.isEmpty()) {
                    edtTo.setError("Please enter at least one recipient.");
                }
                else if (subject.isEmpty()) {
                    edtSubject.setError("Please enter a subject.");
                }
                else if (message.isEmpty()) {
                    edtMessage.setError("Please enter a message.");
                }
                else {
                    // Show progress.
                    auth.hostActivity.dialogs.showProgress("Generating files...", true);

                    // Generate and send the files in the background, then handle the result on the UI thread.
                    Single.fromCallable(new EmailFilesTask(auth, reportEntry, to, message, subject))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new TaskHandler((byte) 18, auth, dispatcher, false));

                    // Close
                    dialog.dismiss();
                }
            }
            // Sends a report entry for a branch with no check on the subject or body.
            // SendReportTask with kind 0 runs on the io scheduler, TaskHandler kind 19 receives
            // the result on the main thread, and the dialog closes before sending ends.
            case 2 -> {
                final AuthActivity auth = (AuthActivity) host;
                final NoImeEditText edtSubject = (NoImeEditText) view;
                final NoImeEditText edtMessage = (NoImeEditText) label;
                final RecordEntry reportEntry = (RecordEntry) payload;
                final Branch branch = (Branch) state;
                final TypedDelegate2 listener = (TypedDelegate2) drawable;
                final Dialog dialog = (AppDialog) this.dialog;

                // The subject goes through requireNonNull, which throws a NullPointerException if
                // the editor returns null text, while the body goes through ErrorLogger.textOf.
                final String subject = Objects.requireNonNull(edtSubject.getText()).toString();
                final String body = ErrorLogger.textOf(edtMessage);

                // Show progress UI.
                auth.hostActivity.dialogs.showProgress("Sending...", true);
                // Send in the background, then handle the result on the UI thread.
                Single.fromCallable(new SendReportTask(auth, reportEntry, branch, subject, body, (byte) 0))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TaskHandler((byte) 19, auth, listener, false));

                // Close
                dialog.dismiss();
            }
            // Same recipient, subject and message checks as kind 1, but all three fields are read
            // through ErrorLogger.textOf, and the host is a BranchesFragment. UserSaveTask also
            // receives the branch and the end date, and AgentDbHandler kind 11 handles the result.
            case 3 -> {
                final BranchesFragment fragment = (BranchesFragment) host;
                final NoImeEditText edtTo = (NoImeEditText) payload;
                final NoImeEditText edtMessage = (NoImeEditText) view;
                final NoImeEditText edtSubject = (NoImeEditText) label;
                final Branch branch = (Branch) state;
                final Date endDate = (Date) drawable;
                final Dialog dialog = (AppDialog) this.dialog;

                String to = ErrorLogger.textOf(edtTo);
                String message = ErrorLogger.textOf(edtMessage);
                String subject = ErrorLogger.textOf(edtSubject);

                if (to.isEmpty()) {
                    edtTo.setError("Please enter at least one recipient.");
                }
                else if (subject.isEmpty()) {
                    edtSubject.setError("Please enter a subject.");
                }
                else if (message.isEmpty()) {
                    edtMessage.setError("Please enter a message.");
                }
                else {
                    // Show progress.
                    fragment.activity.dialogs.showProgress("Generating files...", true);

                    // Generate and send the files in the background.
                    // Next, subscribe when completed to run code on the main thread (updating ui).
                    Single.fromCallable(new UserSaveTask(fragment, branch, to, message, subject, endDate))
                            .subscribeOn(Schedulers.io())           // Subscribe on an io ExecutorService.
                            .observeOn(AndroidSchedulers.mainThread())  // Subscribe on the UI thread.
                            .subscribe(new AgentDbHandler(fragment, (byte) 11));

                    // Close
                    dialog.dismiss();
                }
            }
            // Registers a new display or updates the one passed in. Only the hardware ID is
            // required; an empty display name is accepted.
            case 4 -> {
                final DisplaysFragment fragment = (DisplaysFragment) host;
                DisplayRecord displayEntry = (DisplayRecord) payload;
                final TextInputEditText edtDisplayName = (TextInputEditText) view;
                final TextInputEditText edtHardwareId = (TextInputEditText) state;
                final AdapterView spnOrientation = (Spinner) this.label;
                final AdapterView spnDisplayType = (Spinner) drawable;
                final Dialog dialog = (AppDialog) this.dialog;

                // Create a new display entry if necessary.
                if (displayEntry == null) displayEntry = new DisplayRecord();

                // Populate display entry data.
                displayEntry.displayName = ErrorLogger.textOf(edtDisplayName);
                displayEntry.hardwareId = ErrorLogger.textOf(edtHardwareId);
                // getSelectedItem returns null when a spinner has nothing selected, and toString
                // on it would then throw a NullPointerException.
                displayEntry.orientation =  spnOrientation.getSelectedItem().toString();
                displayEntry.displayType = spnDisplayType.getSelectedItem().toString();

                // On an empty hardware ID a message is shown and the dialog stays open, though the
                // entry already holds the copied values.
                if (displayEntry.hardwareId.isEmpty()) {
                    fragment.hostActivity.dialogs.showMessage("Please enter a Hardware ID.");
                } else {
                    // The registration timestamp is only set once the entry has passed the check.
                    displayEntry.registeredAt = ErrorLogger.formatNow(AppGlobals.DATETIME_FORMAT);

                    // Show progress.
                    fragment.hostActivity.dialogs.showProgress("Please wait...", true);

                    // Register the display in the background.
                    // Next, subscribe when completed to run code on the main thread (updating ui).
                    Single.fromCallable(new DisplayRegistration(fragment, displayEntry, (byte) 1))
                            .subscribeOn(Schedulers.io())            // Subscribe on an io ExecutorService.
                            .observeOn(AndroidSchedulers.mainThread())  // Subscribe on the UI thread.
                            .subscribe(new AgentDbHandler(fragment, (byte) 21));

                    // Close
                    dialog.dismiss();
                }
            }
            // Appends a join field, built from the dialog's inputs, to the report template's field
            // list. The dialog is dismissed whether or not adding the field succeeded.
            case 5 -> {
                final EditReportTemplateActivity activity = (EditReportTemplateActivity) host;
                final AdapterView fieldType = (Spinner) payload;
                final JSONObject table = (JSONObject) view;
                final TextInputEditText edtPrefix = (TextInputEditText) state;
                final TextInputEditText edtOn = (TextInputEditText) label;
                final FlexboxLayout vwFields = (FlexboxLayout) drawable;
                final Dialog dialog = (AppDialog) this.dialog;

                try {
                    // Add field entry
                    JSONObject field = new JSONObject();
                    // The field is a JSON object with the keys type, table, table_prefix and on;
                    // its table value is read from the table object's "table" key through
                    // JsonRecords.optStringIgnoreCase.
                    field.put("type", fieldType.getSelectedItem().toString());
                    field.put("table", JsonRecords.optStringIgnoreCase(table, "table"));
                    field.put("table_prefix", edtPrefix.getText().toString());
                    field.put("on", edtOn.getText().toString());

                    // Inflating with vwFields as parent but attachToRoot false gives the row the
                    // FlexboxLayout's layout params, while addView below does the actual
                    // attaching.
                    View view = LayoutInflater.from(activity).inflate(R.layout.report_field, vwFields, false);
                    TextView txtField = view.findViewById(R.id.txtField);
                    TextView btnDelete = view.findViewById(R.id.btnDelete);

                    // The row shows the field's raw JSON text; the delete and edit listeners
                    // receive this row view and this field object.
                    txtField.setText(field.toString());
                    btnDelete.setOnClickListener(new DeleteConfirmListener2(activity, vwFields, view, (byte) 3));
                    txtField.setOnClickListener(new EditFieldListener(activity, field, vwFields, (byte) 1));
                    vwFields.addView(view);

                    // loadAvailableFields runs only after the new row has been added to vwFields.
                    activity.loadAvailableFields();
                } catch (Exception ex) {
                    // A JSONException from put, or any other exception, is shown as a toast
                    // through hostActivity, and the dialog is still dismissed.
                    Toast.makeText(activity.hostActivity, "Error: " + ex.getMessage(), Toast.LENGTH_LONG).show();
                }
                // Close
                dialog.dismiss();
            }
            // Kind 6 is the end-task flow for a MainActivity host.
            case 6 -> { showEndTaskDialog(v); }
            // Sends a till pickup report for a branch with no check on the subject or body.
            // SendReportTask with kind 2 does the sending, ReceiptTextBuilder kind 25 takes the
            // result on the main thread, and the dialog closes right after subscribing.
            case 7 -> {
                final PostPickupActivity activity = (PostPickupActivity) host;
                final NoImeEditText edtSubject = (NoImeEditText) payload;
                final NoImeEditText edtMessage = (NoImeEditText) view;
                final TillPickup pickup = (TillPickup) label;
                final Branch branch = (Branch) state;
                final ResultListener4 callback = (ResultListener4) drawable;
                final Dialog dialog = (AppDialog) this.dialog;

                final String subject = ErrorLogger.textOf(edtSubject);
                final String body = ErrorLogger.textOf(edtMessage);

                // Start sending process.
                // Show progress UI.
                activity.hostActivity.dialogs.showProgress("Sending...", true);
                // Now send task to background.
                Single.fromCallable(new SendReportTask(activity, pickup, branch, subject, body, (byte) 2))
                        .subscribeOn(Schedulers.io())           // Subscribe on an io ExecutorService.
                        .observeOn(AndroidSchedulers.mainThread())  // Subscribe on the UI thread.
                        .subscribe(new ReceiptTextBuilder((byte) 25, activity, callback, false));

                // Close
                dialog.dismiss();
            }
            // Ends a trip task: checks the new odometer reading, saves the vehicle, prices the
            // trip from the billable distance and saves the job line. The dialog only closes once
            // both saves succeed.
            case 8 -> {
                final TicketLinesActivity activity = (TicketLinesActivity) host;
                final TextInputEditText edtMileage = (TextInputEditText) payload;
                final TextInputEditText edtTravelledKm = (TextInputEditText) view;
                final TextInputEditText edtBillableKm = (TextInputEditText) state;
                final Vehicle vehicle = (Vehicle) label;
                final JobLine job = (JobLine) drawable;
                final Dialog dialog = (AppDialog) this.dialog;

                int lastMileage, newMileage;
                double travelled = 0, billable = 0;

                lastMileage = vehicle.mileage;
                // Each field's text goes through requireNonNull, so a null text throws a
                // NullPointerException instead of being parsed.
                newMileage = AppUtils.toInt(Objects.requireNonNull(edtMileage.getText()).toString());
                travelled = AppUtils.parseAmount(Objects.requireNonNull(edtTravelledKm.getText()).toString());
                billable = AppUtils.parseAmount(Objects.requireNonNull(edtBillableKm.getText()).toString());

                // The new mileage may equal the last one but not go below it; a last reading of
                // 1000 and a new one of 990 shows this message and saves nothing.
                if (newMileage < lastMileage) {
                    activity.dialogs.showMessage("Sorry, vehicle mileage can not be less than last mileage!");
                }
                else if (billable > travelled) {
                    // Equal values pass this check; billable 12 km against travelled 10 km sets
                    // the error and moves focus to the billable field.
                    edtBillableKm.setError("Billable KM cannot be more than Travelled KM!");
                    edtBillableKm.requestFocus();
                }
                else {
                    // The vehicle's fields are only changed after both checks pass, and they are
                    // stamped with the session code and device ID.
                    vehicle.mileage = newMileage;
                    vehicle.updatedDate = ErrorLogger.formatNow(AppGlobals.DATE_FORMAT);
                    vehicle.updatedTime = ErrorLogger.formatNow(AppGlobals.TIME_FORMAT);
                    vehicle.updatedBy = AppGlobals.sessionCode;
                    vehicle.deviceId = AppGlobals.deviceId;

                    // Update vehicle mileage.
                    if (activity.database.saveVehicle(vehicle)) {
                        // Add log record.
                        activity.database.insertAuditLog(
                                activity.preferences.upperBlank,
                                activity.preferences.branch,
                                "FLTVEHICLE",
                                "UPDATE",
                                "",
                                vehicle.registration,
                                "", "", "",
                                vehicle.registration,
                                ""
                        );

                        // endKm takes the mileage just stored, which is the new reading the user
                        // entered.
                        job.endKm = vehicle.mileage;
                        job.odometerKm = AppUtils.roundTo(travelled, 3);
                        job.billableKm = AppUtils.roundTo(billable, 3);
                        // The price code comes from activity.job, not from this job line. The
                        // round trip flag counts as true only for "Y", ignoring case.
                        job.travelRate = activity.database.getFreightCharge(
                                job.companyCode,
                                job.branchCode,
                                activity.job.priceCode,
                                job.billableKm,
                                job.roundTrip.equalsIgnoreCase("Y")
                        );
                        // A trip is billed as one unit at the freight charge, so the excluding and
                        // including amounts start equal.
                        job.quantity = 1.0;
                        job.exclAmount = job.travelRate;
                        job.inclAmount = job.travelRate;

                        // With vatPercent 15 and a travelRate of 200, inclAmount becomes (0.15 +
                        // 1.0) * 200 = 230; with 0 it stays 200.
                        if (job.vatPercent != 0.0) {
                            // Compute markup on trip freight charge.
                            job.inclAmount = (job.vatPercent / 100.0 + 1.0) * job.travelRate;
                        }

                        // End task.
                        // Get job time stamp.
                        job.endTime = ErrorLogger.formatNow(AppGlobals.DATETIME_FORMAT);

                        // Save job line details.
                        if (activity.database.saveJobDetail(job)) {
                            // The job number is logged as both the record key and the description,
                            // and the task ID goes into the last argument.
                            activity.database.insertAuditLog(
                                    job.companyCode,
                                    job.branchCode,
                                    "SVMJOBLINE",
                                    "UPDATE",
                                    "",
                                    ErrorLogger.concat(new StringBuilder(), job.jobNumber, ""),
                                    "", "", "",
                                    ErrorLogger.concat(new StringBuilder(), job.jobNumber, ""),
                                    ErrorLogger.concat(new StringBuilder(), job.taskId, "")
                            );

                            // Close dialog.
                            dialog.dismiss();

                            // Finished.
                            activity.updateHeader();
                            // This runs after the dialog is dismissed and the header is refreshed.
                            activity.runInBackground();
                        }
                        else {
                            // The vehicle mileage and its audit record are already saved at this
                            // point, and the dialog stays open.
                            activity.dialogs.showMessage("Failed to save trip task!");
                        }
                    }
                    else {
                        // Nothing has been changed in the job line at this point, but the vehicle
                        // object already holds the new mileage and stamps.
                        activity.dialogs.showMessage("Failed to save vehicle mileage!");
                    }
                }
            }
            // Same end-task flow as showEndTaskDialog, but for a TicketLinesActivity host. It sets
            // the title and prompt as plain text and loads drawables and shows the toast through
            // activity.currentActivity. It uses SaveTaskClickListener kind 2, ActionClickListener
            // kind 9 and DialogDismissListener2 kind 8, and logs under "SERVICE-APP".
            default -> {
                final TicketLinesActivity activity = (TicketLinesActivity) host;
                final NumberPicker hourPicker = (NumberPicker) payload;
                final NumberPicker minutePicker = (NumberPicker) view;
                final JobLine job = (JobLine) state;
                final Drawable drawableStart = (Drawable) label;
                final Drawable drawableActive = (Drawable) drawable;
                final Dialog dialog = (AppDialog) this.dialog;

                String sMins, sHours;

                try {
                    // Set billable time.
                    sHours = (hourPicker.getValue() > 9 ? String .valueOf(hourPicker.getValue()) : "0" + hourPicker.getValue());
                    sMins = (minutePicker.getValue() > 9 ? String.valueOf(minutePicker.getValue()) : "0" + minutePicker.getValue());
                    job.billableTime = AppUtils.formatTime(AppUtils.parseTime(AppUtils.normalizeTime(sHours + ":" + sMins + ":00")));

                    AppDialog endTask = new AppDialog(activity, Gravity.CENTER);
                    endTask.setContentView(R.layout.dialog_end_task);
                    TextView message = endTask.findViewById(R.id.message);
                    TextView title = ((TextView) endTask.findViewById(R.id.title));
                    ImageButton btnClose = endTask.findViewById(R.id.btnClose);
                    TextInputEditText txtNotes = endTask.findViewById(R.id.txtNotes);
                    TextInputLayout vwNotes = endTask.findViewById(R.id.vwNotes);
                    Button btnEndTime = endTask.findViewById(R.id.btnTimeBillable);
                    Button btnDone = endTask.findViewById(R.id.button);

                    btnClose.setOnClickListener(new DialogDismissListener2(endTask, (byte) 8));
                    if (title != null) title.setText("Stop Task!");

                    // Check if billable time is set and show it.
                    if (job.billableTime.isEmpty()) {
                        btnEndTime.setText("Click To Select Billable Time");
                        btnEndTime.setCompoundDrawablesWithIntrinsicBounds(
                                AppUtils.loadDrawable(activity.currentActivity, R.drawable.icons8_time_card_48px),
                                null,
                                drawableStart,
                                null
                        );
                    }
                    else {
                        btnEndTime.setText(Html.fromHtml("Billable Time:<br/><b>" + job.billableTime + "</b>", Html.FROM_HTML_MODE_LEGACY));
                        btnEndTime.setCompoundDrawablesWithIntrinsicBounds(
                                AppUtils.loadDrawable(activity.currentActivity, R.drawable.icons8_time_card_48px),
                                null,
                                drawableActive,
                                null
                        );
                    }

                    txtNotes.setText(String.valueOf(job.notes));
                    txtNotes.requestFocus();

                    // Save changes and close.
                    btnDone.setOnClickListener(new SaveTaskClickListener(activity, job, txtNotes, endTask, (byte) 2));
                    // Set end billable time.
                    btnEndTime.setOnClickListener(new ActionClickListener(activity, job, btnEndTime, drawableStart, drawableActive, (byte) 9));

                    String filler = "Task ID: <b>" + job.taskId + "</b><br/>" +
                            (!job.technicianName.isEmpty() ? "Technician: <b>" + job.technicianName + "</b><br>" : "") +
                            "Start Time: <b>" + job.startTime + "</b>" +
                            "<br/>End Time: <b>" + job.endTime + "</b>" +
                            "<br/>Total Time: <b>" + job.totalTime + "</b><br/>";

                    if (!job.billCode.isEmpty())
                        filler += "Bill: <b>" + job.billAmount + " [" + job.billCode + "]</b><br/>";

                    message.setText(Html.fromHtml(filler, Html.FROM_HTML_MODE_LEGACY));

                    // Prompt task details.
                    endTask.show();
                }
                catch (final Exception ex) {
                    ErrorLogger.logError(ex, new StringBuilder("TicketLinesActivity action failed: "), "SERVICE-APP", ex);
                    Toast.makeText(activity.currentActivity, "Something went wrong. Please try again.", Toast.LENGTH_LONG).show();
                }
                // Close the number picker.
                dialog.dismiss();
            }
        }
    }

    /**
     * Stores each argument in the slot of the same name with the given kind, so the caller must
     * follow the slot layout of the chosen case.
     */
    public DialogClickListener3(Object host, Object payload, Object view, Object state, Object label, Object drawable, Object dialog, byte choice) {
        this.host = host;
        this.payload = payload;
        this.view = view;
        this.state = state;
        this.label = label;
        this.drawable = drawable;
        this.dialog = dialog;
        this.kind = choice;
    }

    /**
     * Fixes kind 2 and maps subject to view, message to label, entry to payload, branch to state
     * and listener to drawable, matching the casts in case 2.
     */
    public DialogClickListener3(AuthActivity host, NoImeEditText edtSubject, NoImeEditText edtMessage, RecordEntry entry, Branch branch, TypedDelegate2 listener, AppDialog dialog) {
        this.kind = 2;
        this.host = host;
        this.view = edtSubject;
        this.label = edtMessage;
        this.payload = entry;
        this.state = branch;
        this.drawable = listener;
        this.dialog = dialog;
    }

    /**
     * Puts the two editors in payload and view and the branch in state; this layout matches case 3
     * (recipient, message) and case 7 (subject, message), so choice picks which one runs.
     */
    public DialogClickListener3(Object host, NoImeEditText firstEdit, NoImeEditText secondEdit, Object label, Branch branch, Object drawable, AppDialog dialog, byte choice) {
        this.kind = choice;
        this.host = host;
        this.payload = firstEdit;
        this.view = secondEdit;
        this.label = label;
        this.state = branch;
        this.drawable = drawable;
        this.dialog = dialog;
    }

    /**
     * Fixes kind 1 and maps recipient to view, message to state, subject to label, entry to
     * payload and dispatcher to drawable, matching the casts in case 1.
     */
    public DialogClickListener3(AuthActivity host, NoImeEditText edtTo, NoImeEditText edtMessage, NoImeEditText edtSubject, RecordEntry entry, TaggedDispatcher dispatcher, AppDialog dialog) {
        this.kind = 1;
        this.host = host;
        this.view = edtTo;
        this.state = edtMessage;
        this.label = edtSubject;
        this.payload = entry;
        this.drawable = dispatcher;
        this.dialog = dialog;
    }
}
