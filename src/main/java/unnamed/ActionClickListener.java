/*
 * Handles clicks for many unrelated buttons from one class. Each constructor stores an action
 * number with up to five untyped arguments, and onClick casts them back to what that action
 * expects, so callers must pass matching types or the casts throw ClassCastException.
 * onScreenClick is tried first and handles the click by screen type for CalenderActivity,
 * TillStatsActivity and UserParametersActivity; other clicks go to the switch on actionId. Slow
 * work, such as the OTP reset, the diary import and the access save, runs in a Single on the IO
 * scheduler, and its result is handled on the main thread. Form handlers save through the
 * activity's own methods and then close their dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.TaskSheetActivity;
import com.solrinix.genservicedesk.view.TicketLinesActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import za.co.melsania.genesissystems.views.AuthActivity;
import za.co.melsania.genesissystems.views.CalenderActivity;
import za.co.melsania.genesissystems.views.EditReportTemplateActivity;
import za.co.melsania.genesissystems.views.TillStatsActivity;
import za.co.melsania.genesissystems.views.UserParametersActivity;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
// actionId selects which click handler runs; the Object fields hold its arguments
public final class ActionClickListener implements View.OnClickListener {
    public final byte actionId;
    /**
     * The field names only mark slots, and each action reads them as its own types. For example,
     * action 8 finds the screen in context, the input in inputView, the Vehicle in list, the
     * JobLine in data and the dialog in button.
     */
    public final Object context;
    public final Object inputView;
    public final Object list;
    public final Object button;
    public final Object data;

    /**
     * Sets actionId to 10, which no switch case names, so the default suggestion branch runs.
     * onScreenClick still takes the click first if context is a TillStatsActivity or
     * UserParametersActivity. A CalenderActivity with action 10 falls through to the default.
     */
    public ActionClickListener(Context context, ArrayList list, TextInputEditText inputView, ImageButton button, String data) {
        this.actionId = 10;
        this.context = context;
        this.list = list;
        this.inputView = inputView;
        this.button = button;
        this.data = data;
    }

    /**
     * Action 8 accepts the typed mileage only if it is not below the vehicle's stored mileage. It
     * then stamps the vehicle with the current date, time, session and device, saves it, copies
     * registration and mileage onto the job line and saves that too. An audit entry is written
     * after each successful save.
     */
    private final void saveVehicleMileage(View view) {
        TicketLinesActivity ticketLinesActivity = (TicketLinesActivity)this.context;
        TextInputEditText mileageInput = (TextInputEditText)this.inputView;
        Vehicle mileageVehicle = (Vehicle)this.list;
        JobLine mileageJobLine = (JobLine)this.data;
        Dialog mileageDialog = (AppDialog)this.button;
        int mileageResultCode = TicketLinesActivity.DEFAULT_CODE;
        Editable mileageText = mileageInput.getText();
        // A null editor text fails here with NullPointerException, before any vehicle field has
        // been changed.
        Objects.requireNonNull(mileageText);
        int newMileage = AppUtils.toInt(mileageText.toString());
        // Kept so that a failed vehicle save can put the in-memory mileage back.
        int previousMileage = mileageVehicle.mileage;
        // Equal mileage passes: with 12000 stored, 12000 is accepted and 11999 is rejected.
        if (newMileage >= mileageVehicle.mileage) {
            mileageVehicle.mileage = newMileage;
            mileageVehicle.mileageDate = ErrorLogger.formatNow(AppGlobals.dateFormat);
            mileageVehicle.mileageTime = ErrorLogger.formatNow(AppGlobals.timeFormat);
            mileageVehicle.sessionRef = AppGlobals.sessionCode;
            mileageVehicle.deviceId = AppGlobals.deviceId;
            if (ticketLinesActivity.database.saveVehicle(mileageVehicle)) {
                ticketLinesActivity.database.insertAuditEntry(
                        ticketLinesActivity.preferences.upperBlank,
                        ticketLinesActivity.preferences.branch,
                        "FLTVEHICLE",
                        "UPDATE",
                        "",
                        mileageVehicle.registration,
                        "",
                        "",
                        "",
                        mileageVehicle.registration,
                        "");
                // The job line is only changed after the vehicle save reports true, so it takes
                // values the database accepted.
                mileageJobLine.vehicleCode = mileageVehicle.registration;
                mileageJobLine.mileage = mileageVehicle.mileage;
                if (ticketLinesActivity.database.saveJobDetail(mileageJobLine)) {
                    ticketLinesActivity.database.insertAuditEntry(
                            mileageJobLine.companyCode,
                            mileageJobLine.branchCode,
                            "SVMJOBLINE",
                            "UPDATE",
                            "",
                            mileageJobLine.jobNumber + "",
                            "",
                            "",
                            "",
                            mileageJobLine.jobNumber + "",
                            mileageJobLine.taskId + "");
                    // The header refresh and the background reload run only when both saves
                    // succeed.
                    ticketLinesActivity.updateHeader();
                    ticketLinesActivity.runInBackground();
                } else {
                    // At this point the vehicle is already saved and audited; only the job line
                    // save failed.
                    ticketLinesActivity.dialogs.showError("Failed to save task!");
                }

                // Closes once the vehicle is saved, whether or not the job line save worked. On a
                // failed vehicle save or a rejected mileage, the dialog stays open for another
                // try.
                mileageDialog.dismiss();
            } else {
                // Only mileage is put back; the date, time, session and device fields set above
                // keep their new values on the object.
                mileageVehicle.mileage = previousMileage;
                ticketLinesActivity.dialogs.showError("Failed to save vehicle mileage!");
            }
        } else {
            ticketLinesActivity.dialogs.showError("Sorry, vehicle mileage can not be less than last mileage!");
        }
    }

    /**
     * The buttons of CalenderActivity, TillStatsActivity and UserParametersActivity. Their action
     * numbers are their own, so the screen's type picks them before the actionId switch below.
     * Returns false for any other screen.
     */
    private final boolean onScreenClick() {
        // A CalenderActivity action outside 0 to 3 leaves this switch without returning and ends
        // at return false, so onClick's own switch then handles it.
        if (this.context instanceof CalenderActivity) {
            CalenderActivity calenderActivity = (CalenderActivity)this.context;
            switch (this.actionId) {
                case 0:
                    // A null entry opens the dialog as "New Diary" with the stored user code.
                    calenderActivity.showEditDialog(null);
                    return true;
                case 1:
                    // The diary import (BackgroundJob 4) runs on the IO scheduler; Action2 4 shows
                    // its result, and the success dialog's close marks the calendar again.
                    calenderActivity.actionMenu.close(true);
                    calenderActivity.dialogs.showStatus("Please wait...", true);
                    Single.fromCallable(new BackgroundJob(calenderActivity, (byte)4))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action2(calenderActivity, (byte)4));
                    return true;
                case 2:
                    calenderActivity.finishWithStatus();
                    return true;
                case 3:
                    calenderActivity.diaryListDialog.dismiss();
                    return true;
            }
        } else if (this.context instanceof TillStatsActivity) {
            TillStatsActivity tillStatsActivity = (TillStatsActivity)this.context;
            // Action 0 opens the menu; any other action finishes the screen.
            if (this.actionId == 0) {
                // The screen's menu: Import Cashup runs ButtonClickListener's till-stats branch
                // (ImportTask2 13), whose success dialog reloads the records.
                try {
                    AppDialog menuDialog = new AppDialog(tillStatsActivity.hostActivity, 17);
                    menuDialog.setContentView(R.layout.dlg_profile_tasks);
                    TextView menuTitle = (TextView)menuDialog.findViewById(R.id.title);
                    ((ImageButton)menuDialog.findViewById(R.id.btnClose)).setOnClickListener(new DialogDismissListener2(menuDialog, (byte)23));
                    Button importButton = (Button)menuDialog.findViewById(R.id.btn1);
                    // btn1 is switched to VISIBLE here, so the menu does not depend on the
                    // layout's own default for that button.
                    importButton.setVisibility(View.VISIBLE);
                    importButton.setText(Html.fromHtml("Import Cashup", Html.FROM_HTML_MODE_LEGACY));
                    importButton.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(tillStatsActivity.hostActivity, R.drawable.open_link_50), null, null);
                    importButton.setOnClickListener(new ButtonClickListener(tillStatsActivity, menuDialog, (byte)29));
                    menuTitle.setText(Html.fromHtml("<b>Menu</b>", Html.FROM_HTML_MODE_LEGACY));
                    menuDialog.show();
                } catch (Exception ex) {
                    // Any failure while building the menu is shown as an error through the host
                    // activity's dialogs.
                    tillStatsActivity.hostActivity.dialogs.showError(ex.getMessage());
                }
            } else {
                tillStatsActivity.finishWithStatus();
            }
            // Both TillStatsActivity branches count as handled.
            return true;
        } else if (this.context instanceof UserParametersActivity) {
            // Action 20: the access dialog's OK. The spinner row "Y - YES" is stored as "Y".
            UserParametersActivity parametersActivity = (UserParametersActivity)this.context;
            AccessRight access = (AccessRight)this.inputView;
            Spinner valueSpinner = (Spinner)this.list;
            Dialog accessDialog = (AppDialog)this.button;
            // The previous options go to UserSaveTask alongside the entry, which already carries
            // the new value when the task runs.
            String oldValue = access.options;
            access.options = AppUtils.normalize(valueSpinner.getSelectedItem().toString().trim());
            parametersActivity.dialogs.showProgress("Please wait...", true);
            // The save runs on the IO scheduler after the progress dialog is shown, and
            // RoleDispatcher 13 receives its result on the main thread.
            Single.fromCallable(new UserSaveTask(parametersActivity, access, oldValue, (byte)10))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RoleDispatcher(parametersActivity, (byte)13));
            // The access dialog closes as soon as the save is scheduled, not when it finishes.
            accessDialog.dismiss();
            return true;
        }
        // Every other screen type, plus a CalenderActivity action outside 0 to 3, continues into
        // onClick's switch.
        return false;
    }

    @Override
    public final void onClick(View view) {
        // The screen checks go first because those screens also number their actions from 0, which
        // would otherwise land on unrelated cases below.
        if (onScreenClick()) {
            return;
        }
        switch (this.actionId) {
            case 0: {
                AuthActivity authActivity = (AuthActivity)this.context;
                TextInputEditText otpInput = (TextInputEditText)this.inputView;
                SiteInfo site = (SiteInfo)this.list;
                // userId comes from data and deviceId from button, so the caller must fill those
                // two slots in that order.
                String userId = (String)this.data;
                String deviceId = (String)this.button;
                int resultCode = AuthActivity.STATUS_OK;

                try {
                    String otp = otpInput.getText().toString();
                    // An empty OTP only marks the field with an error; no status dialog is shown
                    // and no request starts.
                    if (otp.isEmpty()) {
                        otpInput.setError("Please enter the OTP.");
                    } else {
                        authActivity.dialogs.showStatus("Resetting...", true);
                        // SendReportTask gets the site, user, device and typed OTP and runs off
                        // the main thread. AgentDbHandler 7 handles its result on the main thread
                        // once it ends.
                        Single.fromCallable(
                                new SendReportTask(authActivity, site, userId, deviceId, otp))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new AgentDbHandler(authActivity, (byte)7));
                    }
                } catch (Exception ex) {
                    ex.fillInStackTrace();
                }
                return;
            }
            case 1: {
                DialogHost dialogHost = (DialogHost)this.context;
                ArrayList notes = (ArrayList)this.inputView;
                HubDatabase database = (HubDatabase)this.list;
                StringBuilder message = (StringBuilder)this.data;
                ResultListener4 callback = (ResultListener4)this.button;
                try {
                    int i = 0;
                    // Every element must be an AppVersionNote. A wrong type throws
                    // ClassCastException, which the catch below passes to callback just like a
                    // failed save.
                    for (int count = notes.size(); i < count; i++) {
                        Object raw = notes.get(i);
                        AppVersionNote note = (AppVersionNote)raw;
                        // Each note is saved with status "9". If a save throws, notes already
                        // saved stay saved and the callback gets the error.
                        note.status = "9";
                        database.saveAppVersionNote(note, true);
                    }

                    // The dialog opens only after every note has been saved, showing the text the
                    // caller built in message.
                    dialogHost.showAuthorisationDialog("What's New", message.toString(), new ServiceKind((byte)10));
                } catch (Throwable ex) {
                    callback.onFailure(ex);
                }
                return;
            }
            case 2: {
                EditReportTemplateActivity editActivity = (EditReportTemplateActivity)this.context;
                String columnLabel = (String)this.data;
                Spinner selector = (Spinner)this.inputView;
                FlexboxLayout fieldsContainer = (FlexboxLayout)this.list;
                Dialog selectionDialog = (AppDialog)this.button;
                int requestCode = EditReportTemplateActivity.DEFAULT_KIND;

                try {
                    // The field text is the column label, a space and the selected item; for
                    // example, "Amount" with "Sum" gives "Amount Sum".
                    String fieldName = columnLabel + " " + selector.getSelectedItem().toString();
                    // Inflated against the container without attaching, so it gets the container's
                    // layout parameters but only joins the container at addView below.
                    View fieldView = LayoutInflater.from((Context)editActivity).inflate(R.layout.report_field, fieldsContainer, false);
                    TextView nameView = (TextView)fieldView.findViewById(R.id.txtField);
                    TextView deleteView = (TextView)fieldView.findViewById(R.id.btnDelete);
                    nameView.setText(fieldName);
                    // Each field view gets its own delete listener, holding the container and this
                    // view, and its own name listener, holding the field text and the container.
                    deleteView.setOnClickListener(new DeleteConfirmListener2(editActivity, fieldsContainer, fieldView, (byte)2));
                    nameView.setOnClickListener(new ActionClickListener6(editActivity, fieldName, fieldsContainer, (byte)8));
                    fieldsContainer.addView(fieldView);
                    // Runs only after the new field is already in the container.
                    editActivity.loadAvailableFields();
                } catch (Exception ex) {
                    Toast.makeText((Context)editActivity.context, "Error: " + ex.getMessage(), Toast.LENGTH_LONG).show();
                }
                // Closes the selection dialog whether or not adding the field threw; a failure
                // only shows a long toast.
                selectionDialog.dismiss();
                return;
            }
            case 3: {
                MainActivity mainActivity = (MainActivity)this.context;
                DatePicker datePicker = (DatePicker)this.inputView;
                TimePicker timePicker = (TimePicker)this.list;
                Job job = (Job)this.data;
                Dialog appDialog = (AppDialog)this.button;
                int requestCode = MainActivity.DEFAULT_MODE;

                try {
                    int year = datePicker.getYear();
                    // DatePicker months start at 0, so the stored month is one higher.
                    int month = datePicker.getMonth() + 1;
                    int day = datePicker.getDayOfMonth();
                    int hour = timePicker.getHour();
                    int minute = timePicker.getMinute();
                    // Read before the overwrite below, so that saveUpdate receives the old and the
                    // new schedule together.
                    String previousDate = job.scheduleDate;
                    String previousTime = job.scheduleTime;
                    // Pads to two digits: month 3 and day 5 become "03" and "05", so the date
                    // reads year/MM/dd.
                    job.scheduleDate = String.valueOf(year) + "/" + (month > 9 ? String.valueOf(month) : "0" + month) + "/" + (day > 9 ? String.valueOf(day) : "0" + day);
                    String hourText = hour > 9 ? String.valueOf(hour) : "0" + hour;
                    String minuteText = minute > 9 ? String.valueOf(minute) : "0" + minute;
                    // Seconds are always ":00"; hour 9 and minute 5 give "09:05:00".
                    job.scheduleTime = hourText + ":" + minuteText + ":00";
                    // The audit row is written before the reload, with the unchanged status passed
                    // as both the old and the new value.
                    mainActivity.database.saveUpdate(job.jobKey, job.jobCode, "SVMNOTI", "UPDATE_HEADER", job.status, job.status, "", String.valueOf(job.jobNo), previousDate, previousTime, job.scheduleDate, job.scheduleTime);
                    mainActivity.dialogs.showStatus("Saving....", true);
                    mainActivity.loadJobDetails(job, "Job's Schedule Date-Time Saved!!");
                    // The dialog closes only on success; on an exception it stays open and a
                    // generic toast appears after the error is logged under "DESK".
                    appDialog.dismiss();
                } catch (Exception ex) {
                    ErrorLogger.logError(ex, new StringBuilder("UI action failed: "), "DESK", ex);
                    Toast.makeText(mainActivity.activeActivity, "Something went wrong. Please try again.", Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 4: {
                MainActivity mainActivity2 = (MainActivity)this.context;
                JobLine jobLine = (JobLine)this.inputView;
                Button timeTextView = (Button)this.list;
                Drawable icon = (Drawable)this.data;
                Drawable pressedIcon = (Drawable)this.button;
                int requestCode = MainActivity.DEFAULT_MODE;
                // The dialog opens on the screen held in activeActivity, not on the listener's own
                // context.
                AppDialog pickerDialog = new AppDialog(mainActivity2.activeActivity, 17);
                pickerDialog.setContentView(R.layout.dialog_select_time);

                TextView titleView = (TextView)pickerDialog.findViewById(R.id.title);
                TextView messageView = (TextView)pickerDialog.findViewById(R.id.message);
                ImageButton cancelButton = (ImageButton)pickerDialog.findViewById(R.id.btnClose);
                NumberPicker hoursPicker = (NumberPicker)pickerDialog.findViewById(R.id.tHours);
                NumberPicker minutesPicker = (NumberPicker)pickerDialog.findViewById(R.id.tMin);
                // Minutes run from 0 to 59 and hours from 0 to 12; wrapping lets each wheel roll
                // from its top value back to 0.
                minutesPicker.setMaxValue(59);
                minutesPicker.setMinValue(0);
                minutesPicker.setWrapSelectorWheel(true);
                hoursPicker.setMaxValue(12);
                hoursPicker.setMinValue(0);
                hoursPicker.setWrapSelectorWheel(true);
                Button submitButton = (Button)pickerDialog.findViewById(R.id.button);
                cancelButton.setOnClickListener(new DismissDialogListener(pickerDialog, (byte)11));
                hoursPicker.requestFocus();
                // This case stores nothing itself. The pickers, job line, time button, both
                // drawables and the dialog all go to ClickDispatcher 3, which acts on submit.
                submitButton.setOnClickListener(new ClickDispatcher(mainActivity2, hoursPicker, minutesPicker, jobLine, timeTextView, icon, pressedIcon, pickerDialog, (byte)3));
                AppDialog adapterNotifier = AppUtils.currentDialog;
                titleView.setText(Html.fromHtml("Billable Time", Html.FROM_HTML_MODE_LEGACY));
                messageView.setVisibility(View.GONE);
                pickerDialog.show();
                return;
            }
            case 5: {
                MainActivity mainActivity3 = (MainActivity)this.context;
                TextInputEditText nameInput = (TextInputEditText)this.inputView;
                SignaturePad signaturePad = (SignaturePad)this.list;
                Job selectedJob = (Job)this.data;
                Dialog completionDialog = (AppDialog)this.button;
                int requestCode = MainActivity.DEFAULT_MODE;

                try {
                    // Clears an error left by an earlier empty submit.
                    nameInput.setError(null);
                    Editable nameText = nameInput.getText();
                    Objects.requireNonNull(nameText);
                    String signerName = nameText.toString();
                    // An empty signatory name leaves the dialog open with the name field focused.
                    if (signerName.isEmpty()) {
                        nameInput.setError("Please enter signatory name!");
                        nameInput.requestFocus();
                    } else {
                        Bitmap sourceBitmap = signaturePad.getSignatureBitmap();
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        // The pad bitmap is compressed to JPEG at quality 60 and decoded again, so
                        // completeJob receives a lossy bitmap without transparency.
                        sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
                        byte[] bytes = outputStream.toByteArray();
                        Bitmap signatureBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        // Status "7" is set in memory before completeJob is called, and it stays
                        // set even if a later step throws.
                        selectedJob.status = "7";
                        // The signature dialog is closed before the save starts, so on a failure
                        // only the toast remains.
                        completionDialog.dismiss();
                        mainActivity3.dialogs.showStatus("Saving....", true);
                        mainActivity3.completeJob(selectedJob, signatureBitmap, signerName);
                    }
                } catch (Exception ex) {
                    ErrorLogger.logError(ex, new StringBuilder("CompleteJob failed: "), "DESK", ex);
                    Toast.makeText(mainActivity3.activeActivity, "Unable to complete the job. Please try again.", Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 6: {
                TaskSheetActivity taskSheetActivity = (TaskSheetActivity)this.context;
                Job3 activeTimesheet = (Job3)this.inputView;
                NumberPicker hoursPicker = (NumberPicker)this.list;
                NumberPicker minutesPicker = (NumberPicker)this.data;
                Dialog stopDialog = (AppDialog)this.button;
                int resultCode = TaskSheetActivity.NO_RESULT_CODE;

                try {
                    // status holds the start date here. When it is empty, both status and
                    // startTime become the current moment, so the picked hours and minutes are the
                    // whole span from now.
                    if (activeTimesheet.status.isEmpty()) {
                        activeTimesheet.status = AppGlobals.dateFormat.format(new Date());
                        activeTimesheet.startTime = AppGlobals.timeFormat.format(new Date());
                    }

                    // The start time falls back first to the logged time, then to the current time.
                    if (activeTimesheet.startTime.isEmpty()) {
                        activeTimesheet.startTime = activeTimesheet.time;
                    }

                    if (activeTimesheet.startTime.isEmpty()) {
                        activeTimesheet.startTime = AppGlobals.timeFormat.format(new Date());
                    }

                    // dateFormat and timeFormat must produce text in this pattern for the start to
                    // parse.
                    Date startDate = AppUtils.parseDate("yyyy/MM/dd HH:mm:ss", activeTimesheet.status + " " + activeTimesheet.startTime);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(startDate);
                    // 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE, so the picked hours
                    // and minutes are added to the start.
                    calendar.add(11, hoursPicker.getValue());
                    calendar.add(12, minutesPicker.getValue());
                    Date endDate = calendar.getTime();
                    // Worked example: 2 hours 35 minutes gives 9,300,000 ms. That is 2 hours with
                    // 2,100,000 ms left, which is 35 minutes and 0 seconds, padded to "02:35:00".
                    long durationMillis = endDate.getTime() - startDate.getTime();
                    long durationHours = (durationMillis / 3600000L);
                    long remainingMillis = (durationMillis % 3600000L);
                    long durationMinutes = (remainingMillis / 60000L);
                    long durationSeconds = ((remainingMillis % 60000L) / 1000L);
                    String durationHoursText = durationHours > 9L ? String.valueOf(durationHours) : "0" + durationHours;
                    String durationMinutesText = durationMinutes > 9L ? String.valueOf(durationMinutes) : "0" + durationMinutes;
                    String durationSecondsText = durationSeconds > 9L ? String.valueOf(durationSeconds) : "0" + durationSeconds;
                    // The padded text is normalised, parsed and formatted again. hours below is
                    // totalMinutes / 60 as a float, so 155 gives about 2.58.
                    long totalMinutes = AppUtils.parseDuration(AppUtils.normalizeTime(durationHoursText + ":" + durationMinutesText + ":" + durationSecondsText));
                    String durationText = AppUtils.formatDuration(totalMinutes);
                    // The end is the start plus the picked span, written with the same formats as
                    // the start.
                    activeTimesheet.endDate = AppGlobals.dateFormat.format(endDate);
                    activeTimesheet.endTime = AppGlobals.timeFormat.format(endDate);
                    // billableHours carries the duration text. Case 7 reads it back by splitting on
                    // ':'.
                    activeTimesheet.billableHours = durationText;
                    activeTimesheet.hours = totalMinutes / 60.0F;
                    taskSheetActivity.dialogs.showStatus("Saving....", true);
                    taskSheetActivity.saveTask(activeTimesheet, "Task Completed!!");
                } catch (Exception ex) {
                    // A failure is logged under "FIELD-OPS", and the user sees only a generic
                    // toast.
                    ErrorLogger.logError(ex, new StringBuilder("Prompt_HoursStop submit: "), "FIELD-OPS", ex);
                    Toast.makeText((Context)taskSheetActivity.activity, "Unable to complete the task. Please try again.", Toast.LENGTH_LONG).show();
                }
                // The dialog closes even when stopping the task failed.
                stopDialog.dismiss();
                return;
            }
            case 7: {
                TaskSheetActivity taskSheetActivity2 = (TaskSheetActivity)this.context;
                DatePicker datePicker2 = (DatePicker)this.inputView;
                TimePicker timePicker2 = (TimePicker)this.list;
                Job3 selectedTimesheet = (Job3)this.data;
                Dialog startDialog = (AppDialog)this.button;
                int resultCode = TaskSheetActivity.NO_RESULT_CODE;

                try {
                    int year = datePicker2.getYear();
                    int month = datePicker2.getMonth() + 1;
                    int day = datePicker2.getDayOfMonth();
                    int hour = timePicker2.getHour();
                    int minute = timePicker2.getMinute();
                    // Padded as in action 3; seconds are always zero.
                    String dateText = year + "/" + (month > 9 ? String.valueOf(month) : "0" + month) + "/" + (day > 9 ? String.valueOf(day) : "0" + day);
                    String timeText = (hour > 9 ? String.valueOf(hour) : "0" + hour) + ":" + (minute > 9 ? String.valueOf(minute) : "0" + minute) + ":00";
                    Date startDate = AppUtils.parseDate("yyyy/MM/dd HH:mm:ss", dateText + " " + timeText);
                    // If billableHours has fewer than two ':' parts, the duration is zero and the
                    // end fields are cleared.
                    String[] durationParts = selectedTimesheet.billableHours.split(":");
                    // The stored duration moves with the new start: "01:30" with a start at 08:00
                    // gives an end at 09:30.
                    int durationHours = 0;
                    int durationMinutes = 0;
                    if (durationParts.length >= 2) {
                        durationHours = AppUtils.toInt(durationParts[0]);
                        durationMinutes = AppUtils.toInt(durationParts[1]);
                    }

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(startDate);
                    calendar.add(11, durationHours);
                    calendar.add(12, durationMinutes);
                    Date endDate = calendar.getTime();
                    long durationMillis = endDate.getTime() - startDate.getTime();
                    long hoursPart = (durationMillis / 3600000L);
                    long remainingMillis = (durationMillis % 3600000L);
                    long minutesPart = (remainingMillis / 60000L);
                    long secondsPart = ((remainingMillis % 60000L) / 1000L);
                    String hoursText = hoursPart > 9L ? String.valueOf(hoursPart) : "0" + hoursPart;
                    String minutesText = minutesPart > 9L ? String.valueOf(minutesPart) : "0" + minutesPart;
                    String secondsText = secondsPart > 9L ? String.valueOf(secondsPart) : "0" + secondsPart;
                    long totalMinutes = AppUtils.parseDuration(AppUtils.normalizeTime(hoursText + ":" + minutesText + ":" + secondsText));
                    String durationText = AppUtils.formatDuration(totalMinutes);
                    float hoursWorked = totalMinutes / 60.0F;
                    // The picked start replaces both status and startTime, whatever they held
                    // before.
                    selectedTimesheet.status = AppGlobals.dateFormat.format(startDate);
                    selectedTimesheet.startTime = AppGlobals.timeFormat.format(startDate);
                    // With a zero duration, the task gets a start but an empty end date and end
                    // time.
                    if (hoursWorked > 0.0F) {
                        selectedTimesheet.endDate = AppGlobals.dateFormat.format(endDate);
                        selectedTimesheet.endTime = AppGlobals.timeFormat.format(endDate);
                    } else {
                        selectedTimesheet.endDate = "";
                        selectedTimesheet.endTime = "";
                    }

                    selectedTimesheet.billableHours = durationText;
                    selectedTimesheet.hours = hoursWorked;
                    taskSheetActivity2.dialogs.showStatus("Saving....", true);
                    taskSheetActivity2.saveTask(selectedTimesheet, "Task Started!!");
                    // Unlike action 6, the dialog closes only when the save is reached without an
                    // exception.
                    startDialog.dismiss();
                } catch (Exception ex) {
                    ErrorLogger.logError(ex, new StringBuilder("Prompt_StartTime submit: "), "FIELD-OPS", ex);
                    Toast.makeText((Context)taskSheetActivity2.activity, "Unable to start the task. Please try again.", Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 8:
                saveVehicleMileage(view);
                return;
            case 9: {
                // Opens the same billable-time picker as action 4, but on TicketLinesActivity's
                // currentActivity. Close uses DialogDismissListener2 12, submit uses
                // ClickDispatcher 6, and the title is set as plain text.
                TicketLinesActivity ticketLinesActivity2 = (TicketLinesActivity)this.context;
                JobLine timeJobLine = (JobLine)this.inputView;
                Button elapsedTextView = (Button)this.list;
                Drawable elapsedIcon = (Drawable)this.data;
                Drawable hoursIcon = (Drawable)this.button;
                int ticketResultCode = TicketLinesActivity.DEFAULT_CODE;
                AppDialog ticketPickerDialog = new AppDialog(ticketLinesActivity2.currentActivity, 17);
                ticketPickerDialog.setContentView(R.layout.dialog_select_time);

                TextView ticketTitleView = (TextView)ticketPickerDialog.findViewById(R.id.title);
                TextView ticketMessageView = (TextView)ticketPickerDialog.findViewById(R.id.message);
                ImageButton ticketCloseButton = (ImageButton)ticketPickerDialog.findViewById(R.id.btnClose);
                NumberPicker ticketHoursPicker = (NumberPicker)ticketPickerDialog.findViewById(R.id.tHours);
                NumberPicker ticketMinutesPicker = (NumberPicker)ticketPickerDialog.findViewById(R.id.tMin);
                ticketMinutesPicker.setMaxValue(59);
                ticketMinutesPicker.setMinValue(0);
                ticketMinutesPicker.setWrapSelectorWheel(true);
                ticketHoursPicker.setMaxValue(12);
                ticketHoursPicker.setMinValue(0);
                ticketHoursPicker.setWrapSelectorWheel(true);
                Button ticketSubmitButton = (Button)ticketPickerDialog.findViewById(R.id.button);
                ticketCloseButton.setOnClickListener(new DialogDismissListener2(ticketPickerDialog, (byte)12));
                ticketHoursPicker.requestFocus();
                ticketSubmitButton.setOnClickListener(new ClickDispatcher(ticketLinesActivity2, ticketHoursPicker, ticketMinutesPicker, timeJobLine, elapsedTextView, elapsedIcon, hoursIcon, ticketPickerDialog, (byte)6));
                ticketTitleView.setText("Billable Time");
                ticketMessageView.setVisibility(View.GONE);
                ticketPickerDialog.show();
                return;
            }
            default: {
                Context rootContext = (Context)this.context;
                ArrayList suggestionItems = (ArrayList)this.list;
                TextView queryInput = (TextInputEditText)this.inputView;
                View clearButton = (ImageButton)this.button;
                String databaseName = (String)this.data;
                // The feedback comes before the limit check, so it also happens when the limit
                // blocks the picker.
                AppUtils.clickFeedback(rootContext);
                // The picker opens only while fewer than 20 items are chosen: with 19 it opens,
                // and with 20 or more the field shows the limit error.
                if (20 > suggestionItems.size()) {
                    int cursorPosition = queryInput.getSelectionStart();
                    Boolean multiSelect = (Boolean)clearButton.getTag();
                    // Calling getClass on the tag throws NullPointerException if the button has no
                    // tag, so the button must carry a Boolean tag.
                    multiSelect.getClass();
                    // showSuggestions receives the cursor position, the limit 20, the database
                    // name, the current items joined, and a TaggedHolder 4 holding the same list
                    // and input.
                    AppUtils.showSuggestions(rootContext, cursorPosition, 20, databaseName, AppUtils.join(suggestionItems), new TaggedHolder((byte)4, suggestionItems, queryInput, false));
                } else {
                    queryInput.setError("Max Length Reached!");
                }
            }
        }
    }

    /**
     * For action 2, columnLabel goes to data, the spinner to inputView, the fields container to
     * list and the dialog to button.
     */
    public ActionClickListener(EditReportTemplateActivity activity, String columnLabel, Spinner selector, FlexboxLayout fieldsContainer, AppDialog selectionDialog) {
        this.actionId = 2;
        this.context = activity;
        this.data = columnLabel;
        this.inputView = selector;
        this.list = fieldsContainer;
        this.button = selectionDialog;
    }

    /** A screen's own button (CalenderActivity 0-3, TillStatsActivity 0-1): only the screen is kept. */
    public ActionClickListener(Object context, byte actionId) {
        this(context, null, null, null, null, actionId);
    }

    /** UserParametersActivity's access dialog OK: the access entry, its value spinner and the dialog. */
    public ActionClickListener(Object context, Object inputView, Object list, Object button, byte actionId) {
        this(context, inputView, list, null, button, actionId);
    }

    /**
     * The parameter order is context, inputView, list, data, button. The five-argument form above
     * takes button fourth and leaves data null.
     */
    public ActionClickListener(Object context, Object inputView, Object list, Object data, Object button, byte actionId) {
        this.actionId = actionId;
        this.context = context;
        this.inputView = inputView;
        this.list = list;
        this.data = data;
        this.button = button;
    }
}
