/*
 * Handles the confirm and entry buttons of many app dialogs, running one action per click chosen
 * by the kind byte fixed at construction. Each instance holds four untyped slots (fourth, first,
 * second, third) whose meaning depends on kind, and onClick or a private save method casts them to
 * the owning activity, input views, records and dialog that the action needs. Most actions read
 * pickers or text fields, write the values into a record or activity field, save through the
 * owner's database or repository, refresh the screen and then dismiss the dialog. Kinds 1, 2 and 6
 * instead open an entry dialog with this object as its ResultListener4, so the answer comes back
 * through onResult or onFailure. Kind 9 with a null fourth slot runs the system sign-in instead of
 * the billable-time action.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.NewJobLineActivity;
import com.solrinix.genservicedesk.view.NewTicketActivity;
import com.solrinix.genservicedesk.view.NewTimeSheetActivity;
import com.solrinix.genservicedesk.view.TaskSheetActivity;
import com.solrinix.genservicedesk.view.TaskTimerActivity;
import com.solrinix.genservicedesk.view.TicketLinesActivity;

import java.time.Duration;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import za.co.melsania.genesissystems.views.MapActivity;
import za.co.melsania.genesissystems.views.ServerImportActivity;
import za.co.melsania.genesissystems.views.UserParametersActivity;
import za.co.melsania.genesissystems.views.ui.triggers.TriggersFragment;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
/**
 * All slots are final, so each listener stays bound to one dialog's views and records for its
 * whole life; a new instance is built for each dialog shown.
 */
public final class ActionClickListener5 implements View.OnClickListener, ResultListener4 {
    // Selects which dialog action onClick performs
    public final byte kind;
    /**
     * Usually the owning activity, fragment, DialogHost or value list; a null here is what marks
     * the sign-in variant of kind 9.
     */
    public final Object fourth;
    /**
     * First target of the action; for kinds 1 and 2 the activity, for kind 6 the field that
     * receives the entered text.
     */
    public final Object first;
    /**
     * Second target of the action; for kinds 1 and 2 the field that receives the entered text.
     */
    public final Object second;
    /**
     * Third target of the action; for kinds 1, 2 and 6 the view that takes the focus after an
     * answer, and for most other kinds the dialog to dismiss.
     */
    public final Object third;

    /**
     * Used for kinds 1 and 2. The parameters are stored out of field order: the DialogHost goes
     * into fourth, so errorHost and onClick find it there.
     */
    public ActionClickListener5(Activity activity, TextInputEditText text, TextView view, DialogHost dialogUtils, byte kind) {
        this.kind = kind;
        this.first = activity;
        this.second = text;
        this.third = view;
        this.fourth = dialogUtils;
    }

    /**
     * Generic form; parameters arrive in the order fourth, first, second, third, so callers pass
     * the owner before the three targets.
     */
    public ActionClickListener5(Object fourth, Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.fourth = fourth;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The system sign-in dialog's Post button (AppGlobals.showSystemSignIn): code field, password
     * field and the dialog. A local user whose PIN matches becomes AppGlobals.signInCode and the
     * dialog closes (its dismiss listener reports the sign-in).
     */
    public ActionClickListener5(TextInputEditText codeInput, TextInputEditText passwordInput, AppDialog dialog, byte kind) {
        // Passing null as fourth is what sends a kind 9 click to systemSignIn instead of the
        // billable-time branch.
        this(null, codeInput, passwordInput, dialog, kind);
    }

    /**
     * Kind 9 with no owner. A failed check only shows a toast and leaves the dialog open, so the
     * user can correct the code or PIN and press Post again.
     */
    private void systemSignIn() {
        TextInputEditText codeInput = (TextInputEditText) this.first;
        TextInputEditText passwordInput = (TextInputEditText) this.second;
        AppDialog dialog = (AppDialog) this.third;
        String code = String.valueOf(codeInput.getText()).trim();
        // The code is trimmed but the PIN is not, so spaces around the PIN are part of what must
        // equal the stored password exactly.
        String pin = String.valueOf(passwordInput.getText());
        SiteInfo site = AppGlobals.client;
        // The lookup is skipped when the code is empty or no client site is selected; both cases
        // give a null user and so the same "not correct" toast. The site's street and suburb scope
        // which user the code matches.
        User user = code.isEmpty() || site == null ? null : HubDatabase.getInstance(dialog.getContext()).getSysUser(site.street, site.suburb, code);
        if (user == null || !pin.equals(user.password)) {
            Toast.makeText(dialog.getContext(), "The user code or PIN is not correct.", Toast.LENGTH_LONG).show();
            return;
        }
        // The sign-in code is set before dismiss so that whatever runs on dismissal already sees
        // the new value.
        AppGlobals.signInCode = code;
        dialog.dismiss();
    }

    /**
     * Kinds 1, 2 and 6: the answer of the field's entry dialog ({0: "0", 1: message, 2: text}):
     * the text goes into the field and the next view takes the focus.
     */
    @Override
    public void onResult(SparseArray result) {
        // The status at index 0 is compared without case. Kind 6 keeps its target field in first,
        // the other entry kinds in second, hence the choice of slot.
        if (AppUtils.getString(result, 0).equalsIgnoreCase("0")) {
            ((TextView) (this.kind == 6 ? this.first : this.second)).setText(AppUtils.getString(result, 2));
            ((View) this.third).requestFocus();
        } else {
            // Any status other than "0" counts as a refusal; the message at index 1 is shown and
            // the field is left unchanged.
            errorHost().showError(AppUtils.getString(result, 1));
        }
    }

    @Override
    public void onFailure(Throwable error) {
        // Errors raised while the entry dialog runs are shown through the same host as refusals in
        // onResult.
        errorHost().showError(error.getMessage());
    }

    private DialogHost errorHost() {
        // Kind 6 stores a MapActivity in fourth, so its host activity's dialogs are used; kinds 1
        // and 2 keep the DialogHost itself in fourth.
        return this.kind == 6 ? ((MapActivity) this.fourth).hostActivity.dialogs : (DialogHost) this.fourth;
    }

    /**
     * Kind 11 on the new-ticket screen: copies the picked date and time into the ticket's schedule
     * fields, then opens the save dialog.
     */
    private void saveScheduleDate(View view) {
        NewTicketActivity activity = (NewTicketActivity) this.fourth;
        DatePicker datePicker = (DatePicker) this.first;
        TimePicker timePicker = (TimePicker) this.second;
        Dialog dialog = (AppDialog) this.third;
        int defaultFlag = NewTicketActivity.DEFAULT_FLAG;
        try {
            int year = datePicker.getYear();
            // DatePicker months start at zero, so month index 2 becomes 3 and is padded to "03".
            int month = datePicker.getMonth() + 1;
            int day = datePicker.getDayOfMonth();
            int hour = timePicker.getHour();
            int minute = timePicker.getMinute();
            activity.ticket.scheduleDate = year + "/" + (month > 9 ? String.valueOf(month) : "0" + month) + "/" + (day > 9 ? String.valueOf(day) : "0" + day);
            // Values below 10 get a leading zero and seconds are fixed at ":00"; hour 9 and minute
            // 7 give "09:07:00".
            activity.ticket.scheduleTime = (hour > 9 ? String.valueOf(hour) : "0" + hour) + ":" + (minute > 9 ? String.valueOf(minute) : "0" + minute) + ":00";
            // The flag marks the ticket as scheduled; the status button is reset to the ticket's
            // status name before the save dialog appears.
            activity.ticket.scheduleFlag = "Y";
            activity.statusButton.setText(activity.ticket.statusName);
            // The save dialog is shown before the picker dialog closes; if anything throws, the
            // picker dialog stays open for another try.
            activity.showSaveDialog();
            dialog.dismiss();
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("Schedule date submit failed: "), "GENESIS-SYSTEMS", e);
            Toast.makeText(activity.activity, "Unable to save the schedule date. Please try again.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Kind 12 on the time-sheet screen: moves the start to the picked date and time while keeping
     * the current total, then recomputes the end from the new start.
     */
    private void saveStartTime(View view) {
        NewTimeSheetActivity activity = (NewTimeSheetActivity) this.fourth;
        DatePicker datePicker = (DatePicker) this.first;
        TimePicker timePicker = (TimePicker) this.second;
        Dialog dialog = (AppDialog) this.third;
        int defaultValue = NewTimeSheetActivity.DEFAULT_VALUE;
        try {
            int year = datePicker.getYear();
            int month = datePicker.getMonth() + 1;
            int day = datePicker.getDayOfMonth();
            int hour = timePicker.getHour();
            int minute = timePicker.getMinute();
            // The text is built in the same "yyyy/MM/dd HH:mm:ss" layout the pattern expects, each
            // part padded to two digits.
            Date start = AppUtils.parseDate("yyyy/MM/dd HH:mm:ss", year + "/" + (month > 9 ? String.valueOf(month) : "0" + String.valueOf(month)) + "/" + (day > 9 ? String.valueOf(day) : "0" + String.valueOf(day)) + " " + (hour > 9 ? String.valueOf(hour) : "0" + String.valueOf(hour)) + ":" + (minute > 9 ? String.valueOf(minute) : "0" + String.valueOf(minute)) + ":00");
            // The current total is kept in task.billableHours as "hours:minutes", the same text
            // saveTotalTime writes. With fewer than two parts after splitting on ':', both count
            // as zero and the end date and time are cleared below.
            String[] totalParts = activity.task.billableHours.split(":");
            int totalHoursPart;
            int totalMinutesPart;
            if (totalParts.length >= 2) {
                totalHoursPart = AppUtils.toInt(totalParts[0]);
                totalMinutesPart = AppUtils.toInt(totalParts[1]);
            } else {
                totalMinutesPart = 0;
                totalHoursPart = 0;
            }

            // Field 11 is Calendar.HOUR_OF_DAY and 12 is Calendar.MINUTE, so the stored total is
            // added to the start in calendar time.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(start);
            calendar.add(11, totalHoursPart);
            calendar.add(12, totalMinutesPart);
            // The difference in milliseconds is split into hours, minutes and seconds; a total of
            // "1:30" gives 5,400,000 ms, which splits into 1 h, 30 min and 0 s and is rebuilt as
            // "01:30:00".
            long difference = calendar.getTime().getTime() - start.getTime();
            long hours = difference / 3600000L;
            long remainder = difference % 3600000L;
            long minutes = remainder / 60000L;
            long seconds = remainder % 60000L / 1000L;
            // The rebuilt "HH:mm:ss" text is parsed back and rounded by AppUtils.roundMinutes, and
            // the result is used as whole minutes from here on.
            int totalMinutes = (int) AppUtils.roundMinutes(AppUtils.parseDuration((hours > 9L ? hours : "0" + hours) + ":" + (minutes > 9L ? minutes : "0" + minutes) + ":" + (seconds > 9L ? seconds : "0" + seconds)));
            AppUtils.formatTime(totalMinutes);
            float totalHours = (float) totalMinutes / 60.0F;
            // task.status holds the start date text; saveTotalTime and saveTaskTime later join it
            // with startTime and parse the pair in the same layout.
            activity.task.status = AppGlobals.dateFormat.format(start);
            activity.task.startTime = AppGlobals.timeFormat.format(start);
            // The end is the start plus the rounded minutes, so it can differ slightly from the
            // raw sum above.
            Date end = AppUtils.addMinutes(start, totalMinutes);
            // A zero total leaves no end, so both end fields are cleared rather than set equal to
            // the start.
            if (totalHours > 0.0F) {
                activity.task.endDate = AppGlobals.dateFormat.format(end);
                activity.task.endTime = AppGlobals.timeFormat.format(end);
            } else {
                activity.task.endDate = "";
                activity.task.endTime = "";
            }

            // The start is shown in bold through HTML markup on the button.
            activity.startTimeButton.setText(Html.fromHtml("Start Time: <b>" + activity.task.status + " " + activity.task.startTime + "</b>", Html.FROM_HTML_MODE_LEGACY));
            // The summary is refreshed after all task fields are set, and the dialog closes only
            // when nothing above threw.
            activity.refreshSummary();
            dialog.dismiss();
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("Start time submit failed: "), "GENESIS-SYSTEMS", e);
            Toast.makeText(activity.activity, "Unable to save the start time. Please try again.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Turns picker hours and minutes into a total for the time sheet. The formatted total goes
     * into task.billableHours and the hours into totalHours.
     */
    private void saveTotalTime(View view) {
        NewTimeSheetActivity activity = (NewTimeSheetActivity) this.fourth;
        NumberPicker hoursPicker = (NumberPicker) this.first;
        NumberPicker minutesPicker = (NumberPicker) this.second;
        Dialog dialog = (AppDialog) this.third;
        int defaultValue = NewTimeSheetActivity.DEFAULT_VALUE;
        try {
            // With no start date yet, the current date and time become the start, so the parse
            // below always has text to work with.
            if (activity.task.status.isEmpty()) {
                activity.task.status = AppGlobals.dateFormat.format(new Date());
                activity.task.startTime = AppGlobals.timeFormat.format(new Date());
            }

            // status and startTime must join into the "yyyy/MM/dd HH:mm:ss" layout; otherwise the
            // parse fails and the catch shows the toast.
            Date start = AppUtils.parseDate("yyyy/MM/dd HH:mm:ss", activity.task.status + " " + activity.task.startTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(start);
            // Fields 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE; the picker values are
            // added to the start.
            calendar.add(11, hoursPicker.getValue());
            calendar.add(12, minutesPicker.getValue());
            // Pickers at 2 and 45 give 9,900,000 ms, split into 2 h, 45 min and 0 s and rebuilt as
            // "02:45:00" before rounding.
            long difference = calendar.getTime().getTime() - start.getTime();
            long hours = difference / 3600000L;
            long remainder = difference % 3600000L;
            long minutes = remainder / 60000L;
            long seconds = remainder % 60000L / 1000L;
            int totalMinutes = (int) AppUtils.roundMinutes(AppUtils.parseDuration((hours > 9L ? hours : "0" + hours) + ":" + (minutes > 9L ? minutes : "0" + minutes) + ":" + (seconds > 9L ? seconds : "0" + seconds)));
            String totalTime = AppUtils.formatTime(totalMinutes);
            float totalHours = (float) totalMinutes / 60.0F;
            // The end is derived from the rounded minutes, not from the raw picker sum.
            Date end = AppUtils.addMinutes(start, totalMinutes);
            if (totalHours > 0.0F) {
                activity.task.endDate = AppGlobals.dateFormat.format(end);
                activity.task.endTime = AppGlobals.timeFormat.format(end);
            } else {
                activity.task.endDate = "";
                activity.task.endTime = "";
            }

            Job3 task = activity.task;
            // The formatted total in billableHours is the text saveStartTime later splits on ':'
            // to keep the same duration.
            task.billableHours = totalTime;
            task.hours = totalHours;
            activity.refreshSummary();
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("Total time submit failed: "), "GENESIS-SYSTEMS", e);
            Toast.makeText(activity.activity, "Unable to save the total time. Please try again.", Toast.LENGTH_LONG).show();
        }

        // The dialog closes after the try, so it is dismissed even when saving threw and the toast
        // was shown.
        dialog.dismiss();
    }

    /**
     * Kind 15 on the server-import screen: applies the chosen site, sets one flag per checked
     * table and starts the import.
     */
    private void saveImportSelection(View view) {
        ServerImportActivity activity = (ServerImportActivity) this.fourth;
        Spinner siteSpinner = (Spinner) this.first;
        AppDialog dialog = (AppDialog) this.second;
        CompoundButton clearSwitch = (Switch) this.third;
        int defaultCode = ServerImportActivity.DEFAULT_MODE;
        // A selected site becomes the global client and new CloudApi settings are created; a null
        // selection keeps the current client.
        SiteInfo site = (SiteInfo) siteSpinner.getSelectedItem();
        if (site != null) {
            AppGlobals.client = site;
            AppGlobals.settings = new CloudApi();
        }

        // The global client is read again, so the title shows the new site or, when nothing was
        // selected, the one already in use.
        site = AppGlobals.client;
        if (site != null) {
            String street = site.street;
            String suburb = site.suburb;
            String label = site.label;
            if (!street.isEmpty()) {
                // With a non-empty street the suburb is appended in brackets, e.g. label "Main"
                // and suburb "North" give "Main[North]".
                label = label + "[" + suburb + "]";
            }

            TextView importTitle = activity.messageView2;
            String boldLabel = "<strong>" + label + "</strong>";
            AppDialog sharedDialog = AppUtils.currentDialog;
            importTitle.setText(Html.fromHtml("Import: " + boldLabel, Html.FROM_HTML_MODE_LEGACY));
        } else {
            TextView importTitle = activity.messageView2;
            AppDialog sharedDialog = AppUtils.currentDialog;
            importTitle.setText(Html.fromHtml("Imports", Html.FROM_HTML_MODE_LEGACY));
        }

        // Every import flag is reset before the loop, so only tables checked in this dialog are
        // imported in this run.
        dialog.dismiss();
        activity.memReset = false;
        activity.importEnabled = false;
        activity.importRequested = false;
        activity.doImport = false;
        activity.importDebtors = false;
        activity.importDebtorTransactions = false;
        activity.importCreditors = false;
        activity.importCreditorTransactions = false;
        activity.importStock = false;
        activity.importStockTransactions = false;
        activity.importRegistrations = false;
        activity.importStockQuickScans = false;
        activity.importTransactionTypes = false;
        activity.importShopParameters = false;
        activity.importSystemTenders = false;
        activity.importCardDevices = false;
        activity.importCodeMasters = false;
        activity.importSalesReps = false;
        activity.importCashiers = false;
        activity.importRunning = false;
        activity.importGlData = false;
        activity.importGlHistory = false;
        activity.importCreditorTransactions = false;
        activity.importVipMembers = false;
        activity.importVipTransactions = false;
        activity.importEnabled2 = false;
        activity.importFleetMasters = false;

      // itemChecked and tableNames are parallel arrays; names match without case, and a checked
      // name not listed here sets no flag.
      for(int index = 0; index < activity.itemChecked.length; ++index) {
         if (activity.itemChecked[index]) {
            if (activity.tableNames[index].equalsIgnoreCase("Company And Branches")) {
               activity.importEnabled = true;
            } else if (activity.tableNames[index].equalsIgnoreCase("Users")) {
               activity.importRequested = true;
            } else if (activity.tableNames[index].equalsIgnoreCase("Parameters And Access")) {
               activity.doImport = true;
            } else if (activity.tableNames[index].equalsIgnoreCase("Debtors")) {
               activity.importDebtors = true;
            } else if (activity.tableNames[index].equalsIgnoreCase("Debtor History")) {
               activity.importDebtorTransactions = true;
            } else if (activity.tableNames[index].equalsIgnoreCase("GL")) {
               activity.importGlData = true;
            } else if (activity.tableNames[index].equalsIgnoreCase("GL History")) {
               activity.importGlHistory = true;
            } else if (activity.tableNames[index].equalsIgnoreCase("VIP")) {
               activity.importVipMembers = true;
            } else if (activity.tableNames[index].equalsIgnoreCase("VIP History")) {
               activity.importVipTransactions = true;
            } else if (activity.tableNames[index].equalsIgnoreCase("Documents")) {
               activity.importEnabled2 = true;
            } else if (activity.tableNames[index].equalsIgnoreCase("Creditors")) {
               activity.importCreditors = true;
            } else if (activity.tableNames[index].equalsIgnoreCase("Creditor History")) {
               activity.importCreditorTransactions = true;
            } else if (activity.tableNames[index].equalsIgnoreCase("Stocks")) {
               activity.importStock = true;
            } else if (activity.tableNames[index].equalsIgnoreCase("Stock History")) {
               activity.importStockTransactions = true;
            } else if (activity.tableNames[index].equalsIgnoreCase("Warehouse")) {
               activity.importRegistrations = true;
            } else if (activity.tableNames[index].equalsIgnoreCase("Stock Quick Menu")) {
               activity.importStockQuickScans = true;
            } else if (activity.tableNames[index].equalsIgnoreCase("Transaction Types")) {
               activity.importTransactionTypes = true;
            } else if (activity.tableNames[index].equalsIgnoreCase("Tax")) {
               activity.importShopParameters = true;
            } else if (activity.tableNames[index].equalsIgnoreCase("Fleet Masters")) {
               activity.importFleetMasters = true;
            } else if (activity.tableNames[index].equalsIgnoreCase("Tenders")) {
               activity.importSystemTenders = true;
            } else if (activity.tableNames[index].equalsIgnoreCase("Card Devices")) {
               activity.importCardDevices = true;
            } else if (activity.tableNames[index].equalsIgnoreCase("Code Master")) {
               activity.importCodeMasters = true;
            } else if (activity.tableNames[index].equalsIgnoreCase("Sales Reps.")) {
               activity.importSalesReps = true;
            } else if (activity.tableNames[index].equalsIgnoreCase("Cashiers")) {
               activity.importCashiers = true;
            } else if (activity.tableNames[index].equalsIgnoreCase("Till Masters")) {
               activity.importRunning = true;
            }
         }
        }

        // The clear switch is read and startImport called only after all flags are set, so the
        // import sees the full selection.
        activity.clearBeforeImport = clearSwitch.isChecked();
        activity.startImport();
    }

    /**
     * Kind 17 on the task-timer screen: sets the task's total from the pickers and saves the time
     * sheet.
     */
    private void saveTaskTime(View view) {
        TaskTimerActivity activity = (TaskTimerActivity) this.fourth;
        NumberPicker hoursPicker = (NumberPicker) this.first;
        NumberPicker minutesPicker = (NumberPicker) this.second;
        Dialog dialog = (AppDialog) this.third;
        int defaultFlag = TaskTimerActivity.DEFAULT_CODE;
        try {
            // The start date and time must already be set; there is no fallback to now here, so
            // empty fields make the parse fail and the toast appear.
            Date start = AppUtils.parseDate("yyyy/MM/dd HH:mm:ss", activity.task.status + " " + activity.task.startTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(start);
            // Fields 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE.
            calendar.add(11, hoursPicker.getValue());
            calendar.add(12, minutesPicker.getValue());
            // Here the end date and time come from the unrounded picker sum, while totalHours and
            // billableHours use the rounded minutes.
            Date end = calendar.getTime();
            long difference = end.getTime() - start.getTime();
            long hours = difference / 3600000L;
            long remainder = difference % 3600000L;
            long minutes = remainder / 60000L;
            long seconds = remainder % 60000L / 1000L;
            // The same split, rebuild and round steps as in saveTotalTime turn the difference into
            // whole minutes; 1 h 20 min becomes "01:20:00" before rounding.
            long totalMinutes = AppUtils.roundMinutes(AppUtils.parseDuration((hours > 9L ? hours : "0" + hours) + ":" + (minutes > 9L ? minutes : "0" + minutes) + ":" + (seconds > 9L ? seconds : "0" + seconds)));
            String totalTime = AppUtils.formatTime(totalMinutes);
            float totalHours = (float) totalMinutes / 60.0F;
            // A zero rounded total clears the end even though the picker sum gives an end time.
            if (totalHours > 0.0F) {
                activity.task.endDate = AppGlobals.dateFormat.format(end);
                activity.task.endTime = AppGlobals.timeFormat.format(end);
            } else {
                activity.task.endDate = "";
                activity.task.endTime = "";
            }

            Job3 task = activity.task;
            task.billableHours = totalTime;
            task.hours = totalHours;
            // The saving status is shown before saveTimesheet, which receives the message to
            // report on completion.
            activity.dialogs.showStatus("Saving....", true);
            activity.saveTimesheet("Task Completed!!");
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("UI action failed: "), "GENESIS-SYSTEMS", e);
            Toast.makeText(activity.currentActivity, "Unable to complete the task. Please try again.", Toast.LENGTH_LONG).show();
        }

        // The dialog is dismissed whether or not the save threw.
        dialog.dismiss();
    }

    /**
     * Kind 18 on the ticket-lines screen: sets the picked date on one job line and saves it.
     */
    private void saveTaskDate(View view) {
        TicketLinesActivity activity = (TicketLinesActivity) this.fourth;
        DatePicker datePicker = (DatePicker) this.first;
        JobLine line = (JobLine) this.second;
        Dialog dialog = (AppDialog) this.third;
        int defaultCode = TicketLinesActivity.DEFAULT_CODE;

        try {
            // The date is written as "yyyy/MM/dd"; month index 0 becomes "01", and day 4 becomes
            // "04".
            line.jobDate = String.valueOf(datePicker.getYear()) + "/" + (datePicker.getMonth() + 1 > 9 ? String.valueOf(datePicker.getMonth() + 1) : "0" + (datePicker.getMonth() + 1)) + "/" + (datePicker.getDayOfMonth() > 9 ? String.valueOf(datePicker.getDayOfMonth()) : "0" + datePicker.getDayOfMonth());
            // The audit record and the reload of the current page and header happen only when the
            // save reports success; otherwise an error is shown.
            if (activity.database.saveJobDetail(line)) {
                activity.database.writeAuditRecord(line.companyCode, line.branchCode, "SVMJOBLINE", "UPDATE", "", "" + line.jobNumber, "", "", "", "" + line.jobNumber, "" + line.taskId);
                activity.loadRecords(activity.currentPage, false);
                activity.updateHeader();
            } else {
                activity.dialogs.showError("Failed to save task!");
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("TicketLinesActivity action failed: "), "GENESIS-SYSTEMS", e);
            Toast.makeText(activity.currentActivity, "Something went wrong. Please try again.", Toast.LENGTH_LONG).show();
        }

        // The dialog closes after both success and failure.
        dialog.dismiss();
    }

    /**
     * Kind 20 on the user-parameters screen: changes the access right's user group and saves it in
     * the background.
     */
    private void saveUserParameter(View view) {
        UserParametersActivity activity = (UserParametersActivity) this.fourth;
        AccessRight access = (AccessRight) this.first;
        AdapterView groupSpinner = (Spinner) this.second;
        Dialog dialog = (AppDialog) this.third;
        int defaultValue = UserParametersActivity.DEFAULT_VALUE;
        // The previous group goes to the background task together with the changed access right.
        String previousGroup = access.userGroup;
        // The spinner's text is normalized before it is stored; a null selection throws here,
        // before any status is shown.
        access.userGroup = AppUtils.normalize(groupSpinner.getSelectedItem().toString());
        activity.hostActivity.dialogs.showStatus("Please wait...", true);
        BackgroundTask task = new BackgroundTask(activity, access, previousGroup, (byte) 10);
        (Single.fromCallable(task)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackDispatcher4(activity, (byte) 21));
        // The dialog closes at once, without waiting for the background result.
        dialog.dismiss();
    }

    @Override
    public final void onClick(View view) {
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        Object fourth = this.fourth;
        // Kinds 21 and above, and negative kinds, fall to the default branch, the value-list
        // editor.
        switch (this.kind) {
            case 0: {
                DialogHost dialogUtils = (DialogHost) fourth;
                String url = (String) first;
                ActivityResultLauncher<Intent> launcher = (ActivityResultLauncher<Intent>) second;
                ResultListener4 callback = (ResultListener4) third;
                // Dismissed before launching so it closes even when no app can handle the URL. Any
                // Throwable from the launch goes to callback.onFailure instead of escaping onClick.
                dialogUtils.statusDialog.dismiss();

                try {
                    // An ACTION_VIEW intent for the parsed URL is sent through the launcher.
                    launcher.launch(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (Throwable e) {
                    callback.onFailure(e);
                }
                return;
            }
            case 1: {
                Activity activity = (Activity) first;
                TextInputEditText input = (TextInputEditText) second;
                TextInputEditText otherInput = (TextInputEditText) third;
                DialogHost dialogUtils = (DialogHost) fourth;
                try {
                    // The entry dialog reports to this object; onResult then writes the text into
                    // the second slot's field and moves focus to the third view.
                    AppUtils.showInputDialog(activity, input, true, this);
                } catch (Exception e) {
                    // The exception's message is shown through the DialogHost held in fourth.
                    e.fillInStackTrace();
                    dialogUtils.showError(e.getMessage());
                }
                return;
            }
            case 2: {
                Activity activity = (Activity) first;
                TextInputEditText input = (TextInputEditText) second;
                Button button = (Button) third;
                DialogHost dialogUtils = (DialogHost) fourth;
                try {
                    CharSequence hint = input.getHint();
                    // A missing hint or text makes requireNonNull throw, and the catch shows that
                    // as an error instead of opening the prompt.
                    Objects.requireNonNull(hint);
                    String title = hint.toString();
                    Editable text = input.getText();
                    Objects.requireNonNull(text);
                    // The prompt is titled with the field's hint and starts with its current text;
                    // the answer goes to onResult, which fills the field and focuses the button.
                    AppUtils.promptInput(activity, title, text.toString(), this);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    dialogUtils.showError(e.getMessage());
                }
                return;
            }
            // Kind 3 on the main screen: adds a toll-gate fee as a new stock line on the job.
            case 3: {
                MainActivity activity = (MainActivity) fourth;
                Job job = (Job) first;
                TextInputEditText feeInput = (TextInputEditText) second;
                Dialog dialog = (AppDialog) third;
                int defaultMode = MainActivity.DEFAULT_MODE;

                try {
                    // A fresh line always starts with taskId 0, so the ID generation below always
                    // runs.
                    JobLine line = new JobLine();
                    line.jobNumber = job.jobNo;
                    TextRecord2 user = activity.currentUser;
                    line.technicianName = user.textM;
                    line.technicianId = user.textL;
                    line.billableFlag = "N";
                    line.lineType = "STOCK";
                    // The category comes from entry 143 of the last item settings, with
                    // "TRANSPORT" when that entry is empty.
                    if ((line.category = AppUtils.getString(AppGlobals.lastItemSettings, 143)).isEmpty()) {
                        line.category = "TRANSPORT";
                    }

                    Editable text = feeInput.getText();
                    Objects.requireNonNull(text);
                    double fee = AppUtils.parseAmount(text.toString());
                    // Net and gross both hold the fee; the line has quantity 1 and tax code "Z".
                    line.inclAmount = fee;
                    line.exclAmount = fee;
                    // A zero or negative fee stops before any ID is drawn, and the dialog stays
                    // open for correction.
                    if (fee <= 0.0) {
                        activity.dialogs.showError("Whoops, Toll gate fee can not be ZERO");
                        return;
                    }

                    line.quantity = 1.0;
                    line.taxCode = "Z";
                    // The VAT percentage is looked up in the database for tax code "Z".
                    line.vatPercent = AppUtils.lookupRate(activity.database, "Z");
                    line.stockDescription = "TOLL GATE FEE";
                    AppPreferences session = activity.sessionInfo;
                    line.companyCode = session.upperBlank;
                    line.branchCode = session.branch;
                    // A task ID is the user ID and the next sequence value joined as text and then
                    // parsed, e.g. "7" and "0042" give 70042. The loop draws again while that ID
                    // already exists for this company and branch. An empty sequence leaves taskId
                    // zero and ends the loop.
                    if (line.taskId == 0L) {
                        do {
                            String sequence = activity.database.nextSequenceValue(line.companyCode, line.branchCode, "SVMTSK", "SVM");
                            if (!sequence.isEmpty()) {
                                line.taskId = AppUtils.toInt(activity.sessionInfo.userId + sequence);
                            }
                            else {
                                line.taskId = 0L;
                                break;
                            }
                        } while (activity.database.hasJobDetail(line.taskId, line.companyCode, line.branchCode));
                    }

                    // A failed ID leaves the dialog open with an error and nothing saved.
                    if (line.taskId == 0L) {
                        activity.dialogs.showError("Whoops, Failed to generate Task ID");
                        return;
                    }

                    line.latitude = String.valueOf(AppGlobals.latitude);
                    line.longitude = String.valueOf(AppGlobals.longitude);
                    line.jobDate = AppGlobals.dateFormat.format(new Date());
                    line.time = AppGlobals.timeFormat.format(new Date());
                    line.technicianName = activity.currentUser.textM;
                    // On success the audit record is written, the job's cached summary and list
                    // entry are refreshed and the worker thread is started.
                    if (activity.database.saveJobDetail(line)) {
                        activity.database.writeAuditRecord(line.companyCode, line.branchCode, "SVMJOBLINE", "UPDATE", "", "" + line.jobNumber, "", "", "", "" + line.jobNumber, "" + line.taskId);
                        activity.cacheJobSummary(job);
                        activity.jobAdapter.addOrUpdateJob(job);
                        activity.startWorkerThread();
                    } else {
                        activity.dialogs.showError("Whoops, Failed to save Job Line");
                    }
                } catch (Exception e) {
                    // An exception only shows its message; the dialog is still dismissed below,
                    // while the early returns above keep it open.
                    activity.dialogs.showError(e.getMessage());
                }

                dialog.dismiss();
                return;
            }
            // Kind 4 on the main screen: saves the job's priority chosen in the spinner.
            case 4: {
                MainActivity activity = (MainActivity) fourth;
                AdapterView prioritySpinner = (Spinner) first;
                Job job = (Job) second;
                Dialog dialog = (AppDialog) third;
                int defaultMode = MainActivity.DEFAULT_MODE;
                try {
                    JobFilter selected = (JobFilter) prioritySpinner.getSelectedItem();
                    // With no selection nothing happens and the dialog stays open.
                    if (selected != null) {
                        // The priority is parsed from the filter's value, and loadJobDetails
                        // receives the message to show once saved.
                        job.priority = AppUtils.toInt(selected.value);
                        activity.dialogs.showStatus("Saving....", true);
                        activity.loadJobDetails(job, "Job's Priority Saved!!");
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    ErrorLogger.logError(e, new StringBuilder("UI action failed: "), "DESK", e);
                    Toast.makeText(activity, "Something went wrong. Please try again.", Toast.LENGTH_LONG).show();
                }
                return;
            }
            // Kind 5 on the main screen: saves a job line's notes and prices its billable time.
            case 5: {
                MainActivity activity = (MainActivity) fourth;
                JobLine line = (JobLine) first;
                TextInputEditText descriptionInput = (TextInputEditText) second;
                Dialog dialog = (AppDialog) third;
                int defaultMode = MainActivity.DEFAULT_MODE;
                // The notes are taken from the input's text; an empty result keeps the dialog
                // open.
                line.notes = ErrorLogger.textOf(descriptionInput);
                if (line.notes.isEmpty()) {
                    // Empty notes keep the dialog open and move focus back to the
                    // input.
                    descriptionInput.requestFocus();
                    return;
                }

                // Billable and total times are parsed to minutes and the non-billable part is
                // their difference; total 120 and billable 90 give 30, while billable above total
                // is refused.
                long billableMinutes = AppUtils.parseDuration(line.billableTime);
                long nonBillableMinutes = AppUtils.parseDuration(line.totalTime) - billableMinutes;
                if (nonBillableMinutes < 0L) {
                    activity.dialogs.showError("Your Billable Time Can Not Be More Than Total Taken On Task!");
                    return;
                }

                line.nonBillableTime = AppUtils.formatDuration(nonBillableMinutes);
                // With no billable time the quantity and both amounts are zeroed.
                if (billableMinutes != 0L) {
                    double billableHours = (double) billableMinutes / 60.0;
                    // balanceHours is the number of hours not charged; a negative balance is
                    // treated as zero.
                    double grace = line.balanceHours;
                    if (grace < 0.0) {
                        grace = 0.0;
                    }

                    double chargedHours;
                    // Charged hours are billable hours less the balance when they exceed it;
                    // billable 2.5 h with balance 1.0 gives quantity 1.5, and billable 0.5 h with
                    // the same balance keeps 0.5.
                    if (billableHours > grace) {
                        chargedHours = billableHours - grace;
                    } else {
                        chargedHours = billableHours;
                    }

                    line.quantity = !(chargedHours < 0.0) ? chargedHours : billableHours;
                    double price = line.slaHourRate;
                    // A positive SLA hour rate wins and sets slaFlag to "Y"; otherwise the bill
                    // code's rate is used with "N". Net and gross hold the unit price, and
                    // quantity is not multiplied in here.
                    if (price > 0.0) {
                        line.slaFlag = "Y";
                        line.exclAmount = price;
                        line.inclAmount = price;
                    } else {
                        line.slaFlag = "N";
                        price = line.workRate;
                        line.exclAmount = price;
                        line.inclAmount = price;
                    }

                    double vatPercent = line.vatPercent;
                    if (vatPercent != 0.0) {
                        // A non-zero VAT percentage lifts the gross amount; price 100 at 15 gives
                        // 115.0, and a zero percentage leaves gross equal to net.
                        line.inclAmount = (vatPercent / 100.0 + 1.0) * price;
                    }
                } else {
                    line.quantity = 0.0;
                    line.exclAmount = 0.0;
                    line.inclAmount = 0.0;
                }

                // An empty job date or time is filled with the current value before saving.
                if (line.jobDate.isEmpty()) {
                    line.jobDate = ErrorLogger.formatNow(AppGlobals.dateFormat);
                }

                if (line.time.isEmpty()) {
                    line.time = ErrorLogger.formatNow(AppGlobals.timeFormat);
                }

                // The current global coordinates are stamped on the line at each save.
                line.latitude = String.valueOf(AppGlobals.latitude);
                line.longitude = String.valueOf(AppGlobals.longitude);
                line.time = ErrorLogger.formatNow(AppGlobals.timeFormat);
                // On success the audit record is written, the dialog closes, filters and jobs are
                // refreshed and the worker starts; on failure the dialog stays open with an error.
                if (activity.database.saveJobDetail(line)) {
                    activity.database.writeAuditRecord(line.companyCode, line.branchCode, "SVMJOBLINE", "UPDATE", "",
                            ErrorLogger.concat(new StringBuilder(), line.jobNumber, ""), "", "", "",
                            ErrorLogger.concat(new StringBuilder(), line.jobNumber, ""), ErrorLogger.concat(new StringBuilder(), line.taskId, ""));
                    dialog.dismiss();
                    activity.refreshFilterAndJobs();
                    activity.startWorkerThread();
                    return;
                }

                activity.dialogs.showError("Failed to save task!");
                return;
            }
            // Kind 6 on the map screen: opens the entry dialog for a field shown with a debtor.
            case 6: {
                MapActivity map = (MapActivity) fourth;
                TextInputEditText input = (TextInputEditText) first;
                Debtor debtor = (Debtor) second;
                TextInputEditText otherInput = (TextInputEditText) third;
                Float[] offsets = MapActivity.infoWindowOffset;

                try {
                    // The map's host activity owns the entry dialog; onResult writes into the
                    // first slot's field and errorHost routes errors to the host's dialogs.
                    AppUtils.showInputDialog(map.hostActivity, input, true, this);
                } catch (Exception e) {
                    map.hostActivity.dialogs.showError(e.getMessage());
                }
                return;
            }
            // Kind 7 on the new-job-line screen: sets the line's quantity.
            case 7: {
                NewJobLineActivity activity = (NewJobLineActivity) fourth;
                TextInputEditText quantityInput = (TextInputEditText) first;
                TextInputLayout quantityLayout = (TextInputLayout) second;
                Dialog dialog = (AppDialog) third;
                int noTask = NewJobLineActivity.NO_TASK;
                try {
                    Editable text = quantityInput.getText();
                    Objects.requireNonNull(text);
                    // The text is trimmed before parsing, so surrounding spaces are accepted.
                    double quantity = AppUtils.parseAmount(text.toString().trim());
                    // A zero or negative quantity puts an error on the layout, refocuses the input
                    // and keeps the dialog open.
                    if (quantity <= 0.0) {
                        quantityLayout.setError("Enter a valid quantity!");
                        quantityInput.requestFocus();
                        return;
                    }
                    // The error from an earlier attempt is cleared once the value is valid.
                    quantityLayout.setError(null);
                    activity.jobLine.quantity = quantity;
                    activity.updateLineDisplay();
                } catch (Exception e) {
                    ErrorLogger.logError(e, new StringBuilder("EditQuantity submit: "), "GENESIS-SYSTEMS", e);
                    Toast.makeText(activity.activity, "Error saving quantity: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    // On an exception the dialog stays open, since the dismiss below is skipped.
                    return;
                }
                dialog.dismiss();
                return;
            }
            // Kind 8 on the new-job-line screen: sets the line's total time from a start and an
            // end picker.
            case 8: {
                NewJobLineActivity activity = (NewJobLineActivity) fourth;
                TimePicker startPicker = (TimePicker) first;
                TimePicker endPicker = (TimePicker) second;
                Dialog dialog = (AppDialog) third;
                int noTask = NewJobLineActivity.NO_TASK;
                try {
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm:ss");
                    int startHour = startPicker.getHour();
                    int startMinute = startPicker.getMinute();
                    String startTime = (startHour > 9 ? String.valueOf(startHour) : "0" + startHour) + ":"
                            + (startMinute > 9 ? String.valueOf(startMinute) : "0" + startMinute) + ":00";
                    int endHour = endPicker.getHour();
                    int endMinute = endPicker.getMinute();
                    String endTime = (endHour > 9 ? String.valueOf(endHour) : "0" + endHour) + ":"
                            + (endMinute > 9 ? String.valueOf(endMinute) : "0" + endMinute) + ":00";
                    // Both times fall on the same day, so an end not after the start (for example
                    // 22:00 to 02:00) gives zero or negative minutes and is refused; 08:15 to
                    // 10:50 gives 155 minutes before rounding.
                    long workedMinutes = Duration.between(LocalTime.parse(startTime, formatter), LocalTime.parse(endTime, formatter))
                            .toMinutes();
                    if (workedMinutes > 0L) {
                        long roundedMinutes = AppUtils.roundMinutes(workedMinutes);
                        // The rounded minutes are formatted into totalTime, which case 9 later
                        // compares billable time against.
                        activity.jobLine.totalTime = AppUtils.formatDuration(roundedMinutes);
                        activity.updateLineDisplay();
                        dialog.dismiss();
                    } else {
                        activity.dialogs.showError("End time (" + endTime + ") must be after start time (" + startTime + ").");
                    }
                } catch (Exception e) {
                    ErrorLogger.logError(e, new StringBuilder("SelectTotalTime submit: "), "GENESIS-SYSTEMS", e);
                    Toast.makeText(activity.activity, "Error saving total time: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 9: {
                // Only the sign-in constructor leaves fourth null, so this check separates the two
                // uses of kind 9.
                if (fourth == null) {
                    systemSignIn();
                    return;
                }
                NewJobLineActivity activity = (NewJobLineActivity) fourth;
                NumberPicker hoursPicker = (NumberPicker) first;
                NumberPicker minutesPicker = (NumberPicker) second;
                Dialog dialog = (AppDialog) third;
                int noTask = NewJobLineActivity.NO_TASK;
                try {
                    // Pickers at 1 and 5 build "01:05:00", which is parsed and rounded; billable
                    // time equal to the total is accepted.
                    long totalMinutes = AppUtils.parseDuration(activity.jobLine.totalTime);
                    long billableMinutes = AppUtils.roundMinutes(AppUtils.parseDuration((hoursPicker.getValue() > 9 ? String.valueOf(hoursPicker.getValue())
                            : "0" + hoursPicker.getValue()) + ":" + (minutesPicker.getValue() > 9
                            ? String.valueOf(minutesPicker.getValue()) : "0" + minutesPicker.getValue()) + ":00"));
                    // A billable time above the total keeps the dialog open and shows both values
                    // in the error.
                    if (totalMinutes >= billableMinutes) {
                        activity.jobLine.billableTime = AppUtils.formatDuration(billableMinutes);
                        activity.updateLineDisplay();
                        dialog.dismiss();
                    } else {
                        activity.dialogs.showError("Billable time (" + AppUtils.formatDuration(billableMinutes) + ") cannot exceed total time worked ("
                                + activity.jobLine.totalTime + ").");
                    }
                } catch (Exception e) {
                    ErrorLogger.logError(e, new StringBuilder("SelectTimeBillable submit: "), "GENESIS-SYSTEMS", e);
                    Toast.makeText(activity.activity, "Error saving billable time: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
                return;
            }
            // Kind 10 on the new-job-line screen: records a vehicle's current mileage on the job
            // line.
            case 10: {
                NewJobLineActivity activity = (NewJobLineActivity) fourth;
                TextInputEditText mileageInput = (TextInputEditText) first;
                Vehicle vehicle = (Vehicle) second;
                AppDialog dialog = (AppDialog) third;
                int noTask = NewJobLineActivity.NO_TASK;
                Editable text = mileageInput.getText();
                Objects.requireNonNull(text);
                // The typed mileage is read with AppUtils.toInt and compared with the vehicle's
                // last recorded mileage.
                int mileage = AppUtils.toInt(text.toString());
                int lastMileage = vehicle.mileage;
                // A lower mileage is refused, an equal one needs confirmation, and a higher one is
                // saved at once.
                if (mileage >= lastMileage) {
                    if (mileage == lastMileage) {
                        // The confirmation dialog's yes button gets a JobLineDialogListener
                        // holding the vehicle, the typed mileage and this mileage dialog; this
                        // branch saves nothing itself.
                        AppDialog confirmDialog = new AppDialog(activity.activity, 17);
                        confirmDialog.setContentView(R.layout.dialog_query);
                        TextView titleView = (TextView) confirmDialog.findViewById(R.id.title);
                        TextView messageView = (TextView) confirmDialog.findViewById(R.id.message);
                        ((ImageButton) confirmDialog.findViewById(R.id.btnClose)).setOnClickListener(new DismissDialogListener(confirmDialog, (byte) 21));
                        Button yesButton = (Button) confirmDialog.findViewById(R.id.btnYes);
                        Button noButton = (Button) confirmDialog.findViewById(R.id.btnNo);
                        noButton.setOnClickListener(new DismissDialogListener(confirmDialog, (byte) 22));
                        yesButton.setOnClickListener(new JobLineDialogListener(activity, confirmDialog, vehicle, mileage, dialog));
                        noButton.setText(activity.getString(R.string.no));
                        yesButton.setText(activity.getString(R.string.yes));
                        titleView.setText(Html.fromHtml("Not Balancing", Html.FROM_HTML_MODE_LEGACY));
                        messageView.setText(Html.fromHtml("Are you sure your current mileage is <b>" + mileage + "</b>?", Html.FROM_HTML_MODE_LEGACY));
                        confirmDialog.show();
                        return;
                    }

                    // Before saving, the vehicle is stamped with the current date and time and the
                    // global session and device identifiers.
                    vehicle.mileage = mileage;
                    vehicle.mileageDate = ErrorLogger.formatNow(AppGlobals.dateFormat);
                    vehicle.mileageTime = ErrorLogger.formatNow(AppGlobals.timeFormat);
                    vehicle.sessionRef = AppGlobals.sessionCode;
                    vehicle.deviceId = AppGlobals.deviceId;
                    // On success the audit record is keyed by registration, and the registration
                    // and mileage are copied onto the job line.
                    if (activity.jobRepo.saveVehicle(vehicle)) {
                        AppPreferences session = activity.session;
                        String registration = vehicle.registration;
                        activity.jobRepo.writeAuditRecord(session.upperBlank, session.branch, "FLTVEHICLE", "UPDATE", "", registration, "", "", "", registration, "");
                        JobLine jobLine = activity.jobLine;
                        jobLine.vehicleCode = vehicle.registration;
                        jobLine.mileage = vehicle.mileage;
                        activity.updateLineDisplay();
                        dialog.dismiss();
                    } else {
                        activity.dialogs.showError("Failed to save vehicle mileage!");
                    }
                } else {
                    activity.dialogs.showError("Sorry, vehicle mileage can not be less than last mileage!");
                }

                return;
            }
            case 11:
                this.saveScheduleDate(view);
                return;
            case 12:
                this.saveStartTime(view);
                return;
            case 13:
                this.saveTotalTime(view);
                return;
            case 14:
                // No screen builds kind 14 (a player track-selection click of a media library that
                // the app does not use): nothing to do.
                return;
            case 15:
                this.saveImportSelection(view);
                return;
            // Kind 16 on the task-sheet screen: saves the notes typed for a task.
            case 16: {
                TaskSheetActivity activity = (TaskSheetActivity) fourth;
                Job3 task = (Job3) first;
                TextInputEditText notesInput = (TextInputEditText) second;
                Dialog dialog = (AppDialog) third;
                int noResultCode = TaskSheetActivity.NO_FLAG;

                try {
                    Editable text = notesInput.getText();
                    Objects.requireNonNull(text);
                    // The notes text is stored in task.jobNumber, which saveTask then saves with
                    // the given message.
                    task.jobNumber = text.toString();
                    activity.dialogs.showStatus("Saving....", true);
                    activity.saveTask(task, "Task's Notes Saved!!");
                    // Dismissed only after saveTask returns without throwing.
                    dialog.dismiss();
                } catch (Exception e) {
                    // On an exception the dialog stays open and a toast asks the user to retry.
                    ErrorLogger.logError(e, new StringBuilder("ChangeTaskDescription submit: "), "GENESIS-SYSTEMS", e);
                    Toast.makeText(activity.activity, "Unable to save the notes. Please try again.", Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 17:
                this.saveTaskTime(view);
                return;
            case 18:
                this.saveTaskDate(view);
                return;
            // Kind 19 in the triggers fragment: sets a sync trigger's status from the spinner,
            // saves it and reloads the list.
            case 19: {
                TriggersFragment fragment = (TriggersFragment) fourth;
                SyncRequest trigger = (SyncRequest) first;
                AdapterView statusSpinner = (Spinner) second;
                Dialog dialog = (AppDialog) third;

                try {
                    // The spinner text is normalized before it becomes the status.
                    trigger.status = AppUtils.normalize(statusSpinner.getSelectedItem().toString());
                    fragment.database.saveAppTrigger(trigger);
                    fragment.loadTriggers();
                    dialog.dismiss();
                } catch (Exception e) {
                    // On failure the error is shown through the fragment's host and the dialog is
                    // still closed.
                    fragment.hostActivity.dialogs.showError(e.getMessage());
                    dialog.dismiss();
                }
                return;
            }
            case 20:
                this.saveUserParameter(view);
                return;
            // Default branch, the value-list editor: the list in fourth is refilled from the entry
            // field, and the joined list is written to the values field.
            default: {
                ArrayList values = (ArrayList) fourth;
                TextInputEditText valuesInput = (TextInputEditText) first;
                TextInputEditText entryInput = (TextInputEditText) second;
                Dialog dialog = (AppDialog) third;

                try {
                    // The size limit is checked before the list is cleared and refilled. Once it
                    // would pass 20 entries, the new text is refused with an error and the list
                    // stays unchanged.
                    Editable text = entryInput.getText();
                    Objects.requireNonNull(text);
                    // splitValues runs twice on the same text, once to count and once to refill;
                    // text that splits into 21 items is refused, while 20 are accepted.
                    if (20 >= AppUtils.splitValues(text.toString()).size()) {
                        valuesInput.setError(null);
                        values.clear();
                        values.addAll(AppUtils.splitValues(text.toString()));
                        // The list is joined back into the field, so the field shows the same
                        // items the list now holds.
                        valuesInput.setText(AppUtils.join(values));
                        valuesInput.setSelection(values.size());
                    } else {
                        valuesInput.setError("Max Length Reached!");
                    }
                } catch (Exception ignored) {
                }
                // Exceptions are ignored and the dialog closes whether or not the list changed.
                dialog.dismiss();
                return;
            }
        }
    }
}
