/*
 * Runs the action a user picks from a TaskSheetActivity menu dialog, applying it to one Job3 task.
 * The action code, fixed at construction, selects a branch: downloading the task's sales order,
 * opening the timer screen, editing task notes, loading categories or line-of-business options,
 * choosing a debtor, picking a time, setting the start time, or confirming completion with the
 * hours worked. Background work runs through an RxJava Single on the io scheduler, with its result
 * delivered on the Android main thread. Each branch that returns normally dismisses the menu
 * dialog it was given.
 */
package unnamed;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.TaskSheetActivity;
import com.solrinix.genservicedesk.view.TimeTerminalActivity;

import java.net.URL;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import za.co.melsania.genesissystems.views.selects.SelectDebtorActivity;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class TaskSheetClickListener2 implements View.OnClickListener {
    /**
     * Codes 0 to 8 select the listed actions; any other value falls through to the complete-task
     * prompt.
     */
    public final byte actionType;
    public final TaskSheetActivity activity;
    public final Job3 task;
    public final AppDialog dialog;

    /**
     * Always uses action code 3, the category-loading branch.
     */
    public TaskSheetClickListener2(TaskSheetActivity taskSheetActivity, AppDialog appDialog, Job3 timeSheet) {
        actionType = (byte) 3;
        activity = taskSheetActivity;
        dialog = appDialog;
        task = timeSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                int i = TaskSheetActivity.NO_RESULT_CODE;
                try {
                    // Built from the settings, the upper-cased account id and task fields. A
                    // malformed result makes new URL throw, which is caught and logged, and the
                    // menu is still dismissed.
                    String str = AppGlobals.settings.baseUrl + "V2/Local-Order-File/" + AppGlobals.accountId.toUpperCase() + "/" + task.account + "/" + task.salesOrder + "?output=D&usercode=" + AppGlobals.sessionCode + "&client=" + AppGlobals.client.countryCode + "&co=" + task.companyCode + "&branch=" + task.branchCode;
                    URL url = new URL(str);
                    activity.dialogs.showStatus("Downloading Order <b>" + task.account + "-" + task.salesOrder + "</b>..", true);
                    // PrinterTask with code 21 does the download off the main thread;
                    // ActionHandler with code 2 receives the outcome on the main thread.
                    Single.fromCallable(new PrinterTask(task, url, (byte) 21)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionHandler(activity, (byte) 2));
                } catch (Exception e) {
                    ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
                }
                dialog.dismiss();
                return;
            case 1:
                int i2 = TaskSheetActivity.NO_RESULT_CODE;
                ApiService resourceHolder = activity.resourceHolder;
                resourceHolder.getClass();
                try {
                    SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) resourceHolder.primary;
                    // The database is reopened when it is missing, closed or locked by the current
                    // thread, before the delete uses it.
                    if (sQLiteDatabase == null || !sQLiteDatabase.isOpen() || ((SQLiteDatabase) resourceHolder.primary).isDbLockedByCurrentThread()) {
                        resourceHolder.ensureOpen();
                    }
                    ((SQLiteDatabase) resourceHolder.primary).delete("my_checked_id", null, null);
                } catch (Exception e2) {
                    ErrorLogger.logError(e2, new StringBuilder("SQLliteDB: "), "SQLliteDB", e2);
                }
                // Runs even if clearing my_checked_id failed, since that failure is only logged.
                // Normally every row is deleted first, and then this task's jobKey is saved.
                activity.resourceHolder.saveCheckedId(task.jobKey);
                // The timer screen gets the technician, the whole task and its account, and its
                // result comes back through timerLauncher.
                Intent intent = new Intent(activity.activity, TimeTerminalActivity.class);
                intent.putExtra("TECH", activity.technician);
                intent.putExtra("SVMTIMESHEET", task);
                intent.putExtra("ACCOUNT", task.account);
                activity.timerLauncher.launch(intent);
                dialog.dismiss();
                return;
            case 2:
                int i3 = TaskSheetActivity.NO_RESULT_CODE;
                Job3 timeSheet = task;
                // Notes can only be edited for a task that has a customer account; otherwise a
                // message is shown and the menu still closes.
                if (!timeSheet.account.isEmpty()) {
                    AppDialog appDialog = new AppDialog(activity.activity, 17);
                    appDialog.setContentView(R.layout.dialog_mail_header);
                    ImageButton imageButton = (ImageButton) appDialog.findViewById(R.id.btnClose);
                    TextView textView = (TextView) appDialog.findViewById(R.id.title);
                    TextInputEditText textInputEditText = (TextInputEditText) appDialog.findViewById(R.id.txtSubject);
                    TextInputEditText textInputEditText2 = (TextInputEditText) appDialog.findViewById(R.id.txtNotes);
                    View findViewById = appDialog.findViewById(R.id.vwSubject);
                    Button button = (Button) appDialog.findViewById(R.id.btnSubmit);
                    // Hides the subject field and its view, leaving only the notes field, which is
                    // prefilled with the job number.
                    textInputEditText.setVisibility(View.GONE);
                    findViewById.setVisibility(View.GONE);
                    textInputEditText2.setText(timeSheet.jobNumber);
                    AppDialog sharedDialog = AppUtils.currentDialog;
                    textView.setText(Html.fromHtml("<b>Task Details</b>", 0));
                    textInputEditText2.requestFocus();
                    imageButton.setOnClickListener(new DialogDismissListener2(appDialog, (byte) 14));
                    // ActionClickListener5 with code 16 gets the notes field and this dialog to
                    // handle submission.
                    button.setOnClickListener(new ActionClickListener5(activity, timeSheet, textInputEditText2, appDialog, (byte) 16));
                    appDialog.show();
                } else {
                    activity.dialogs.showMessage("Ticket Does Not Have Customer Assigned To It!");
                }
                dialog.dismiss();
                return;
            case 3:
                int i4 = TaskSheetActivity.NO_RESULT_CODE;
                // The menu closes before the status appears, unlike most other branches.
                dialog.dismiss();
                activity.dialogs.showStatus("Getting Categories...", true);
                // TaskSaveCallable with code 1 runs off the main thread, and TaskDialogHandler
                // with code 1 handles its result for this task.
                Single.fromCallable(new TaskSaveCallable(activity, task, (byte) 1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TaskDialogHandler(activity, task, (byte) 1));
                return;
            case 4:
                int i5 = TaskSheetActivity.NO_RESULT_CODE;
                activity.dialogs.showStatus("Getting Line Of Business Options....", true);
                activity.dialogs.showStatus("Getting Line Of Business....", true);
                // Same pattern, with TaskSheetLoader code 2 doing the work and TaskDialogHandler
                // code 0 handling the result.
                Single.fromCallable(new TaskSheetLoader(activity, (byte) 2)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TaskDialogHandler(activity, task, (byte) 0));
                dialog.dismiss();
                return;
            case 5:
                int i6 = TaskSheetActivity.NO_RESULT_CODE;
                // The task is stored on the activity while the debtor screen, opened with
                // ACTION_TYPE TRANS, runs.
                activity.pendingJob = task;
                Intent intent2 = new Intent(activity.activity, SelectDebtorActivity.class);
                intent2.putExtra("ACTION_TYPE", "TRANS");
                intent2.putExtra("TASK", task);
                activity.timerLauncher.launch(intent2);
                dialog.dismiss();
                return;
            case 6:
                int i7 = TaskSheetActivity.NO_RESULT_CODE;
                // Codes 6 and 8 do exactly the same thing.
                activity.showTimePicker(task);
                dialog.dismiss();
                return;
            case 7:
                TaskSheetActivity taskSheetActivity = activity;
                Job3 timeSheet2 = task;
                int i8 = TaskSheetActivity.NO_RESULT_CODE;
                try {
                    // A task with no date gets the current date and time as its start, so the
                    // pickers open at now.
                    if (timeSheet2.status.isEmpty()) {
                        timeSheet2.status = AppGlobals.dateFormat.format(new Date());
                        timeSheet2.startTime = AppGlobals.timeFormat.format(new Date());
                    }
                    Calendar instance = Calendar.getInstance();
                    // status and startTime must join into the yyyy/MM/dd HH:mm:ss shape. A parse
                    // failure is caught below, logged and shown as a toast.
                    instance.setTime(AppUtils.parseDate("yyyy/MM/dd HH:mm:ss", timeSheet2.status + " " + timeSheet2.startTime));
                    // Calendar fields 1, 2, 5, 11 and 12 are year, zero-based month, day of month,
                    // hour of day and minute; DatePicker.init also expects the zero-based month.
                    int i9 = instance.get(1);
                    int i10 = instance.get(2);
                    int i11 = instance.get(5);
                    int i12 = instance.get(11);
                    int i13 = instance.get(12);
                    AppDialog appDialog2 = new AppDialog(taskSheetActivity.activity, 17);
                    appDialog2.setContentView(R.layout.dialog_datetime);
                    ImageButton imageButton2 = (ImageButton) appDialog2.findViewById(R.id.btnClose);
                    TextView textView2 = (TextView) appDialog2.findViewById(R.id.title);
                    DatePicker datePicker = (DatePicker) appDialog2.findViewById(R.id.edtDate);
                    TimePicker timePicker = (TimePicker) appDialog2.findViewById(R.id.edtTime);
                    Button button2 = (Button) appDialog2.findViewById(R.id.btnYes);
                    textView2.setText(Html.fromHtml("Start Time", 0));
                    imageButton2.setOnClickListener(new DialogDismissListener2(appDialog2, (byte) 16));
                    datePicker.init(i9, i10, i11, null);
                    timePicker.setIs24HourView(true);
                    timePicker.setHour(i12);
                    timePicker.setMinute(i13);
                    // ActionClickListener with code 7 receives both pickers and this task along
                    // with the dialog.
                    button2.setOnClickListener(new ActionClickListener(taskSheetActivity, datePicker, timePicker, timeSheet2, appDialog2, (byte) 7));
                    appDialog2.show();
                } catch (Exception e3) {
                    ErrorLogger.logError(e3, new StringBuilder("Prompt_StartTime: "), "FIELD-APP", e3);
                    Toast.makeText(taskSheetActivity.activity, "Unable to start the task. Please try again.", Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
                return;
            case 8:
                int i14 = TaskSheetActivity.NO_RESULT_CODE;
                activity.showTimePicker(task);
                dialog.dismiss();
                return;
            default:
                TaskSheetActivity taskSheetActivity2 = activity;
                Job3 timeSheet3 = task;
                int i15 = TaskSheetActivity.NO_RESULT_CODE;
                try {
                    DateFormat dateFormat = AppGlobals.dateFormat;
                    String format = dateFormat.format(new Date());
                    DateFormat dateFormat2 = AppGlobals.timeFormat;
                    String format2 = dateFormat2.format(new Date());
                    // Missing start values are filled in order: both from now when the date is
                    // empty, then the time from the task's time field, then the time from now.
                    if (timeSheet3.status.isEmpty()) {
                        timeSheet3.status = dateFormat.format(new Date());
                        timeSheet3.startTime = dateFormat2.format(new Date());
                    }
                    if (timeSheet3.startTime.isEmpty()) {
                        timeSheet3.startTime = timeSheet3.time;
                    }
                    if (timeSheet3.startTime.isEmpty()) {
                        timeSheet3.startTime = dateFormat2.format(new Date());
                    }
                    Date parseDate = AppUtils.parseDate("yyyy/MM/dd HH:mm:ss", timeSheet3.status + " " + timeSheet3.startTime);
                    // Now is formatted and reparsed with the same pattern as the start, so both
                    // sides have the same precision.
                    Date parseDate2 = AppUtils.parseDate("yyyy/MM/dd HH:mm:ss", format + " " + format2);
                    // The millisecond difference is split into hours, minutes and seconds, each
                    // padded with a leading zero when below ten. For example, 5025000 ms gives 1,
                    // 23 and 45, which becomes "01:23:45".
                    long time = parseDate2.getTime() - parseDate.getTime();
                    long j = time / 3600000;
                    time %= 3600000;
                    long j2 = time / 60000;
                    long j3 = (time % 60000) / 1000;
                    long minutes = AppUtils.parseDuration(AppUtils.normalizeTime(new StringBuilder().append(j > 9 ? Long.valueOf(j) : "0" + j).append(":").append(j2 > 9 ? Long.valueOf(j2) : "0" + j2).append(":").append(j3 > 9 ? Long.valueOf(j3) : "0" + j3).toString()));
                    String formatMinutes = AppUtils.formatTime(minutes);
                    // The result of parseDuration, divided by 60, is the hours figure shown in the
                    // prompt and passed on.
                    float f = minutes / 60.0F;
                    AppDialog appDialog3 = new AppDialog(taskSheetActivity2.activity, 17);
                    appDialog3.setContentView(R.layout.dialog_query);
                    TextView textView3 = (TextView) appDialog3.findViewById(R.id.title);
                    TextView textView4 = (TextView) appDialog3.findViewById(R.id.message);
                    ((ImageButton) appDialog3.findViewById(R.id.btnClose)).setOnClickListener(new DialogDismissListener2(appDialog3, (byte) 12));
                    Button button3 = (Button) appDialog3.findViewById(R.id.btnYes);
                    Button button4 = (Button) appDialog3.findViewById(R.id.btnNo);
                    button4.setOnClickListener(new DialogDismissListener2(appDialog3, (byte) 13));
                    // Only YES passes the hours, task, end date and formatted time to
                    // CompleteTaskClickListener; NO and the close button use
                    // DialogDismissListener2.
                    button3.setOnClickListener(new CompleteTaskClickListener(taskSheetActivity2, f, timeSheet3, parseDate2, formatMinutes, appDialog3));
                    button4.setText("[NO]");
                    button3.setText("[YES]");
                    textView3.setText(Html.fromHtml("Complete Task", 0));
                    textView4.setText(Html.fromHtml("<h3>" + formatMinutes + "</h3>Are You Sure You Work For <b>" + f + "</b> Hours?", 0));
                    appDialog3.show();
                } catch (Exception e4) {
                    ErrorLogger.logError(e4, new StringBuilder("Prompt_TimerStop: "), "FIELD-APP", e4);
                    Toast.makeText(taskSheetActivity2.activity, "Unable to complete the task. Please try again.", Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
                return;
        }
    }

    /**
     * General constructor; the byte picks the action that onClick performs.
     */
    public TaskSheetClickListener2(TaskSheetActivity taskSheetActivity, Job3 timeSheet, AppDialog appDialog, byte b) {
        actionType = b;
        activity = taskSheetActivity;
        task = timeSheet;
        dialog = appDialog;
    }
}
