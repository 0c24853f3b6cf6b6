/*
 * Collects and saves one timesheet task (a Job3) through a checklist screen where each button
 * stands for a required field. onCreate reads the intent extras, then builds the header and views;
 * refreshSummary then walks the fields in a fixed order and opens the picker for the first one
 * still empty. Some pickers are other activities launched through pickerLauncher; others load
 * their choices on an RxJava io thread and receive the result on the main thread. When every
 * required field is filled, a confirmation dialog is shown, and saveTask shifts the entry time
 * back by the billable duration before running the save loader. To-do jobs skip the bill code,
 * start time and billable hours steps.
 */
package com.solrinix.genservicedesk.view;

import static android.text.Html.FROM_HTML_MODE_LEGACY;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import unnamed.ActionClickListener5;
import androidx.activity.result.contract.ActivityResultContracts;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.AppDialog;
import unnamed.AppGlobals;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.CallbackDispatcher2;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import unnamed.DismissClickListener;
import unnamed.DismissDialogListener;
import unnamed.ErrorLogger;
import unnamed.EventHandler;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.HubDatabase;
import unnamed.Job;
import unnamed.Job3;
import unnamed.MultiCallbackHandler2;
import unnamed.MultiCallbackHandler;
import unnamed.NotesFocusListener;
import unnamed.ResultHandler;
import unnamed.SheetClickListener;
import unnamed.TextRecord2;
import unnamed.TimeSheetDialogClickListener;
import unnamed.TimeSheetLoader;

import za.co.melsania.genesissystems.views.selects.SelectDEBContactActivity;
import za.co.melsania.genesissystems.views.selects.SelectDebtorActivity;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class NewTimeSheetActivity extends MyAppActivity
{
    /**
     * Checklist buttons: each shows either a prompt with an error icon or the chosen value with a
     * done icon, and is wired in bindViews to a SheetClickListener with its own code.
     */
    public Button categoryButton;
    public Button contactButton;
    public Button billCodeButton;
    public Button lobButton;
    public Button jobTypeButton;
    public Button projectButton;
    public Button customerButton;
    public Button saveButton;
    public Button billableTimeButton;
    public Button startTimeButton;

    /**
     * Holds task.jobNumber, which the screen labels as Notes; every picker opener refuses to
     * continue while it is empty.
     */
    public TextInputEditText notesInput;
    public TextInputEditText mondayTaskInput;

    /**
     * Icons are loaded at the end of bindViews, so refreshSummary must not run before bindViews
     * has finished.
     */
    public Drawable timeIcon;
    public Drawable customerIcon;
    public Drawable contactIcon;
    public Drawable jobIcon;
    public Drawable lobIcon;
    public Drawable projectIcon;
    public Drawable categoryIcon;
    public Drawable billCodeIcon;
    public Drawable timeCardIcon;

    /**
     * Set to this in onCreate and used as the Context for intents, dialogs and drawable loading;
     * it is null until then.
     */
    public NewTimeSheetActivity activity = null;
    public HubDatabase prefs;
    public AppPreferences helper;

    public Drawable errorIcon;
    public Drawable doneIcon;

    public AppDialog dialog;

    /**
     * refreshSummary does nothing while this is false; the methods shown here set it to true
     * before they act.
     */
    public boolean ready = true;

    public TextRecord2 tech;
    /**
     * The task being edited: taken from the TASK extra, or created in bindViews when no TASK extra
     * was supplied.
     */
    public Job3 task;
    public Job job;

    /**
     * From the TO_DO_JOB extra; when true, the bill code, start time and billable hours buttons
     * are hidden and not required.
     */
    public boolean toDoJob;

    public final CompositeDisposable disposables=new CompositeDisposable();
    /**
     * Used as the lowest value of both number pickers in openBillableTimeDialog.
     */
    public static final int DEFAULT_VALUE=0;

    /**
     * Registered in a field initializer so it exists before the activity is started, as the
     * Activity Result API requires. Every activity picker launched here shares it, so each result
     * goes to the same MultiCallbackHandler2 with code 4.
     */
    public final ActivityResultLauncher<Intent> pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MultiCallbackHandler2(this, (byte) 4));

    /**
     * Checks fields in the order notes, customer, contact, job type, line of business, project,
     * category, then bill code, start time and billable hours. The first empty one gets a prompt
     * and an error icon, its picker is opened and the method returns. As a result, each call opens
     * at most one picker, and the save dialog appears only after every earlier check has passed.
     */
    public final void refreshSummary()
    {
        if(ready)
        {
            // Notes come first and open no picker; the user is sent back to the notes field
            // instead.
            if(task.jobNumber == null || task.jobNumber.isEmpty())
            {
                showNotesError();
                return;
            }

            notesInput.setText(task.jobNumber);

            // The start time label is built from task.status and task.startTime.
            // openStartTimeDialog parses these as the date and time parts of one yyyy/MM/dd
            // HH:mm:ss value.
            startTimeButton.setText(Html.fromHtml("Start Time: <b>"+ task.status+" "+ task.startTime+"</b>",FROM_HTML_MODE_LEGACY));
            startTimeButton.setCompoundDrawablesWithIntrinsicBounds(timeIcon,null,doneIcon,null);

            if(task.account == null || task.account.isEmpty())
            {
                customerButton.setText(Html.fromHtml("Click To Select Customer",FROM_HTML_MODE_LEGACY));
                customerButton.setCompoundDrawablesWithIntrinsicBounds(customerIcon,null,errorIcon,null);

                openCustomerSelect();
                return;
            }
            else
            {
                customerButton.setText(Html.fromHtml("Customer: <b>"+task.customerName+"</b>",FROM_HTML_MODE_LEGACY));
                customerButton.setCompoundDrawablesWithIntrinsicBounds(customerIcon,null,doneIcon,null);
            }

            if(task.contactName == null || task.contactName.isEmpty())
            {
                contactButton.setText(Html.fromHtml("Click To Select Contacts",FROM_HTML_MODE_LEGACY));
                contactButton.setCompoundDrawablesWithIntrinsicBounds(contactIcon,null,errorIcon,null);

                openContactSelect();
                return;
            }
            else
            {
                contactButton.setText(Html.fromHtml("Contact: <b>"+task.contactName+"</b>",FROM_HTML_MODE_LEGACY));
                contactButton.setCompoundDrawablesWithIntrinsicBounds(contactIcon,null,doneIcon,null);
            }

            if(task.jobType == null || task.jobType.isEmpty())
            {
                jobTypeButton.setText(Html.fromHtml("Click To Select Job Type",FROM_HTML_MODE_LEGACY));
                jobTypeButton.setCompoundDrawablesWithIntrinsicBounds(jobIcon,null,errorIcon,null);

                openJobTypeSelect();
                return;
            }
            else
            {
                // Shows the name followed by the code in brackets, e.g. jobTypeName Repair and
                // jobType R1 display as Job Type: Repair[R1] in bold.
                jobTypeButton.setText(Html.fromHtml("Job Type: <b>"+task.jobTypeName+"["+task.jobType+"]</b>",FROM_HTML_MODE_LEGACY));
                jobTypeButton.setCompoundDrawablesWithIntrinsicBounds(jobIcon,null,doneIcon,null);
            }

            if(task.lobCode == null || task.lobCode.isEmpty())
            {
                lobButton.setText(Html.fromHtml("Click To Select Line Of Business",FROM_HTML_MODE_LEGACY));
                lobButton.setCompoundDrawablesWithIntrinsicBounds(lobIcon,null,errorIcon,null);

                openLobSelect();
                return;
            }
            else
            {
                lobButton.setText(Html.fromHtml("LOB: <b>"+task.lobName+"["+task.lobCode+"]</b>",FROM_HTML_MODE_LEGACY));
                lobButton.setCompoundDrawablesWithIntrinsicBounds(lobIcon,null,doneIcon,null);
            }

            if(task.projectCode.isEmpty())
            {
                projectButton.setText(Html.fromHtml("Click To Select <b>Project</b>",FROM_HTML_MODE_LEGACY));
                projectButton.setCompoundDrawablesWithIntrinsicBounds(projectIcon,null,errorIcon,null);

                openProjectSelect();
                return;
            }
            else
            {
                projectButton.setText(Html.fromHtml("Project Code: <b>"+task.projectCode+"</b>"+"<br/>"+
                        "Project Name: <b>"+task.projectName+"</b>",FROM_HTML_MODE_LEGACY));

                projectButton.setCompoundDrawablesWithIntrinsicBounds(projectIcon,null,doneIcon,null);
            }

            if(task.categoryCode.isEmpty())
            {
                categoryButton.setText(Html.fromHtml("Click To Select Task Category",FROM_HTML_MODE_LEGACY));
                categoryButton.setCompoundDrawablesWithIntrinsicBounds(categoryIcon,null,errorIcon,null);

                openCategorySelect();
                return;
            }
            else
            {
                categoryButton.setText(Html.fromHtml("Category: <b>"+task.categoryName+"["+task.categoryCode+"]</b>",FROM_HTML_MODE_LEGACY));
                categoryButton.setCompoundDrawablesWithIntrinsicBounds(categoryIcon,null,doneIcon,null);
            }

            // These three steps apply only to non to-do jobs, which matches the buttons bindViews
            // hides for to-do jobs.
            if(!toDoJob)
            {
                if(task.billCode.isEmpty())
                {
                    billCodeButton.setText(Html.fromHtml("Click To Select Bill Code",FROM_HTML_MODE_LEGACY));
                    billCodeButton.setCompoundDrawablesWithIntrinsicBounds(billCodeIcon,null,errorIcon,null);

                    openBillCodeSelect();
                    return;
                }
                else
                {
                    // Builds a three-line label of code, first description and rate, with the rate
                    // formatted by AppUtils.formatAmount.
                    String billCodeTitle="Bill Code: <b>"+task.billCode+"</b>"+"<br/>"+
                            "Desc #1: <b>"+task.billCodeName+"</b>"+"<br/>"+"Rate: <b>"+ AppUtils.formatAmount(task.billRate)+"</b>"+"<br/>";
                    billCodeButton.setText(Html.fromHtml(billCodeTitle,FROM_HTML_MODE_LEGACY));
                    billCodeButton.setCompoundDrawablesWithIntrinsicBounds(billCodeIcon,null,doneIcon,null);
                }

                if(task.status == null || task.status.isEmpty())
                {
                    startTimeButton.setText(Html.fromHtml("Click To Select Start Time",FROM_HTML_MODE_LEGACY));
                    startTimeButton.setCompoundDrawablesWithIntrinsicBounds(timeIcon,null,errorIcon,null);

                    openStartTimeDialog();
                    return;
                }
                else
                {
                    startTimeButton.setText(Html.fromHtml("Start Time: <b>"+
                            task.status+" "+ task.startTime+"</b>",FROM_HTML_MODE_LEGACY));
                    startTimeButton.setCompoundDrawablesWithIntrinsicBounds(timeIcon,null,doneIcon,null);
                }

                if(task.billableHours.isEmpty())
                {
                    billableTimeButton.setText(Html.fromHtml("Click To Select Billable Time",FROM_HTML_MODE_LEGACY));
                    billableTimeButton.setCompoundDrawablesWithIntrinsicBounds(timeCardIcon,null,errorIcon,null);

                    openBillableTimeDialog();
                    return;
                }
                else
                {
                    billableTimeButton.setText(Html.fromHtml("Hours: <b>"+task.billableHours+"</b>",FROM_HTML_MODE_LEGACY));
                    billableTimeButton.setCompoundDrawablesWithIntrinsicBounds(timeCardIcon,null,doneIcon,null);
                }
            }

            // Focus moves to the last button that is visible for this kind of job.
            if(toDoJob)
            {
                categoryButton.requestFocus();
            }
            else
            {
                startTimeButton.requestFocus();
            }

            // Reached only when no check returned early. The No and close buttons just dismiss the
            // dialog. The [CHANGE TIME] button and Yes both go to TimeSheetDialogClickListener,
            // with codes 0 and 1.
            final AppDialog popup = new AppDialog(activity, Gravity.CENTER);
            popup.setContentView(R.layout.dialog_query);
            final TextView title = popup.findViewById(R.id.title);
            final TextView message = popup.findViewById(R.id.message);

            ImageButton close = popup.findViewById(R.id.btnClose);
            Button yes = popup.findViewById(R.id.btnYes);
            Button no = popup.findViewById(R.id.btnNo);
            Button other = popup.findViewById(R.id.btnAuto);

            no.setOnClickListener(new DismissClickListener(popup, (byte) 1));
            close.setOnClickListener(new DismissClickListener(popup, (byte) 0));

            other.setOnClickListener(new TimeSheetDialogClickListener(this, popup, (byte) 0));
            yes.setOnClickListener(new TimeSheetDialogClickListener(this, popup, (byte) 1));

            other.setText("[CHANGE TIME]");
            other.setVisibility(View.VISIBLE);
            yes.setText("[YES]");

            title.setText("Save Job");
            message.setText(Html.fromHtml("Do You Want To <b>Save</b> The Task?",FROM_HTML_MODE_LEGACY));
            popup.show();
        }
    }

    public final void readIntentExtras()
    {
        Bundle extras = getIntent().getExtras();
        if(extras != null)
        {
            if(extras.containsKey("TECH"))
                tech = (TextRecord2) extras.get("TECH");

            if(extras.containsKey("TASK"))
            {
                task = (Job3) extras.get("TASK");
            }

            if(extras.containsKey("JOB"))
            {
                job = (Job) extras.get("JOB");
            }

            if(extras.containsKey("TO_DO_JOB"))
                toDoJob = extras.getBoolean("TO_DO_JOB",false);

        }

        // Passes AppGlobals its own current accountId and storeId again, with this activity as the
        // context.
        if(AppGlobals.isConfigured())
        {
            AppGlobals.initialize(activity,
                    AppGlobals.accountId,
                    AppGlobals.storeId);
        }
    }


    /**
     * Copies the typed text into the task and, for billed entries without a time yet, moves the
     * entry back by the billable duration. It then runs the save loader off the main thread.
     */
    public final void saveTask()
    {
        ready = true;
        saveButton.setVisibility(View.GONE);

        // Objects.requireNonNull makes a null Editable throw here rather than further on.
        task.mondayTask = AppUtils.cleanText(Objects.requireNonNull(mondayTaskInput.getText()).toString());
        task.jobNumber =ErrorLogger.textOf(notesInput);

            // Runs only for non to-do jobs with a positive billableTotal and an empty time.
            // Entries that already have a time are saved without being shifted again.
            if(!toDoJob && task.billableTotal > 0.0 && task.time.isEmpty())
            {
                // Falls back first to the job's own date and time. If the time is still empty
                // after that, the current moment is used.
                if(task.date.isEmpty())
                {
                    task.date = task.jobDate;
                    task.time = task.jobTime;
                }

                if(task.time.isEmpty())
                {
                    task.date = ErrorLogger.formatNow(AppGlobals.dateFormat);
                    task.time = ErrorLogger.formatNow(AppGlobals.timeFormat);
                }

                try
                {
                    // The parsed value is subtracted as minutes below. For example, a time of
                    // 14:30:00 and a value of 90 gives 13:00:00.
                    long secs = AppUtils.parseDuration(task.billableHours);

                    //Move the entry date and time back by the billable minutes.
                    if(secs > 0)
                    {
                        // task.date and task.time are joined with a space and parsed as yyyy/MM/dd
                        // HH:mm:ss, so they must be in those formats.
                        Date dateTime = AppUtils.parseDate("yyyy/MM/dd HH:mm:ss",
                                 task.date
                                        +" "+
                                        task.time);

                        // If parsing yields null, requireNonNull throws, the catch below logs the
                        // error, and date and time stay unshifted.
                        java.time.LocalDateTime startDate = Objects.requireNonNull(dateTime)
                                .toInstant()
                                .atZone(ZoneId.systemDefault()).toLocalDateTime();

                        LocalDateTime endDate = startDate.minusMinutes(secs);
                        // Date and time are both rewritten from the same shifted instant. A time
                        // of 00:30:00 moved back 60 minutes therefore also moves the date to the
                        // previous day.
                        Date date = Date.from(endDate.atZone(ZoneId.systemDefault()).toInstant());

                        //Time
                        task.time = AppGlobals.timeFormat.format(date);
                        //Date
                        task.date = AppGlobals.dateFormat.format(date);
                    }
                }
                catch (Exception e)
                {
                    ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
                }
            }

            dialogs.showStatus("Saving....", true);
            dialogs.showStatus("Saving....", true);
            // Loader code 2 runs on an io thread, and its result is delivered to EventHandler code
            // 7 on the main thread.
            final TimeSheetLoader loader = new TimeSheetLoader(this, (byte) 2);
            Single.fromCallable(loader)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EventHandler(this, (byte) 7));
    }

    /**
     * Replaces the default back behaviour: the caller always receives RESULT_OK with Status "0",
     * and the activity finishes without saving.
     */
    @Override
    public final void onBackPressed()
    {
        Intent txnResult = new Intent();
        txnResult.putExtra("Status", "0");
        setResult(Activity.RESULT_OK, txnResult);
        activity.finish();
    }

    /**
     * Does nothing when task is null. The bill code list is filtered by the technician's code and
     * the task's account.
     */
    public final void openBillCodeSelect()
    {
        if(task != null)
        {
            ready = true;
            // Each picker opener first copies both text inputs into the task, so the typed text is
            // held on the task before another screen or dialog takes over.
            task.mondayTask = AppUtils.cleanText(Objects.requireNonNull(mondayTaskInput.getText()).toString());
            task.jobNumber = ErrorLogger.textOf(notesInput);

            if(task.jobNumber.isEmpty())
            {
                showNotesError();
                return;
            }

            Intent myIntent = new Intent(activity, SelectTechBillCodesActivity.class);
            myIntent.putExtra("TECHCODE", tech.textL);
            myIntent.putExtra("SELECTABLE",true);
            myIntent.putExtra("TYPE", "FILTER");
            myIntent.putExtra("ACCOUNT", task.account);
            pickerLauncher.launch(myIntent);
        }
    }

    /**
     * Categories are loaded only once a line of business is set. Without one, refreshSummary runs
     * again and stops at the first empty field, which comes no later than the line of business
     * check.
     */
    public final void openCategorySelect()
    {
        if(task != null)
        {
            ready = true;
            task.mondayTask = AppUtils.cleanText(Objects.requireNonNull(mondayTaskInput.getText()).toString());
            task.jobNumber = ErrorLogger.textOf(notesInput);

            if(task.jobNumber.isEmpty())
            {
                showNotesError();
                return;
            }

            if (!task.lobCode.isEmpty())
            {//Test if LOB is set
                dialogs.showStatus("Getting Task Categories....", true);
                dialogs.showStatus("Getting Categories...", true);

                // Loader code 1 runs on an io thread, and ResultHandler code 13 receives the
                // categories on the main thread.
                final TimeSheetLoader loader = new TimeSheetLoader(this, (byte) 1);
                Single.fromCallable(loader)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultHandler(this, (byte) 13));
            }
            else
            {
                refreshSummary();
            }
        }
    }

    /**
     * The contact picker is filtered by the task's account, so it relies on the customer step
     * having set task.account.
     */
    public final void openContactSelect()
    {
        if(task != null)
        {
            ready = true;
            task.mondayTask = AppUtils.cleanText(Objects.requireNonNull(mondayTaskInput.getText()).toString());
            task.jobNumber = ErrorLogger.textOf(notesInput);

            if(task.jobNumber.isEmpty())
            {
                showNotesError();
                return;
            }

            Intent myIntent = new Intent(activity, SelectDEBContactActivity.class);
            myIntent.putExtra("ACCOUNT", task.account);
            myIntent.putExtra("TYPE", "FILTER");
            pickerLauncher.launch(myIntent);
        }
    }

    /**
     * Unlike the bill code, category and contact openers, this method has no null check on task;
     * it relies on bindViews having created one.
     */
    public final void openCustomerSelect()
    {
        ready = true;
        task.mondayTask = AppUtils.cleanText(Objects.requireNonNull(mondayTaskInput.getText()).toString());
        task.jobNumber = ErrorLogger.textOf(notesInput);
        if(task.jobNumber.isEmpty())
        {
            showNotesError();
            return;
        }

        Intent myIntent = new Intent(activity, SelectDebtorActivity.class);
        myIntent.putExtra("TYPE", "FILTER");
        pickerLauncher.launch(myIntent);
    }

    /**
     * Writes the current notes back into the field, flags it as required and moves focus to it.
     */
    public final void showNotesError()
    {
        ready = true;
        notesInput.setText(task.jobNumber);
        notesInput.setError("Notes is required!");
        notesInput.requestFocus();
    }

    public final void openJobTypeSelect()
    {
        ready = true;

        task.mondayTask = AppUtils.cleanText(Objects.requireNonNull(mondayTaskInput.getText()).toString());
        task.jobNumber = ErrorLogger.textOf(notesInput);

        if(task.jobNumber.isEmpty())
        {
            showNotesError();
            return;
        }

        dialogs.showStatus("Getting Job Types....", true);

        // Loader code 0 loads the job types off the main thread, and MultiCallbackHandler code 10
        // handles the result.
        final TimeSheetLoader loader = new TimeSheetLoader(this, (byte) 0);
        Single.fromCallable(loader)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MultiCallbackHandler(this, (byte) 10));
    }

    public final void openLobSelect()
    {
        ready = true;

        task.mondayTask = AppUtils.cleanText(Objects.requireNonNull(mondayTaskInput.getText()).toString());
        task.jobNumber = ErrorLogger.textOf(notesInput);
        if(task.jobNumber.isEmpty())
        {
            showNotesError();
            return;
        }

        dialogs.showStatus("Getting Line Of Business Types....", true);
        dialogs.showStatus("Getting Line Of Business....", true);

        // Loader code 3 loads the lines of business, and CallbackDispatcher2 code 5 receives them
        // on the main thread.
        final TimeSheetLoader loader = new TimeSheetLoader(this, (byte) 3);
        Single.fromCallable(loader)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackDispatcher2(this, (byte) 5));
    }

    public final void openProjectSelect()
    {
        ready = true;
        task.mondayTask = AppUtils.cleanText(Objects.requireNonNull(mondayTaskInput.getText()).toString());
        task.jobNumber = ErrorLogger.textOf(notesInput);

        if(task.jobNumber.isEmpty())
        {
            showNotesError();
            return;
        }

        Intent myIntent = new Intent(activity, SelectProjectActivity.class);
        myIntent.putExtra("TYPE", "FILTER");
        pickerLauncher.launch(myIntent);
    }

    /**
     * Opens a date and 24-hour time dialog preset to the task's stored start. It falls back to the
     * current moment when task.status and task.startTime do not parse.
     */
    public final void openStartTimeDialog()
    {
        ready = true;
        task.mondayTask = AppUtils.cleanText(Objects.requireNonNull(mondayTaskInput.getText()).toString());
        task.jobNumber = ErrorLogger.textOf(notesInput);
        if(task.jobNumber.isEmpty())
        {
            showNotesError();
            return;
        }
        final java.util.Calendar c = Calendar.getInstance();

        Date dateTime = AppUtils.parseDate("yyyy/MM/dd HH:mm:ss",
                task.status
                        +" "+
                        task.startTime);
        // The Calendar is filled from the parsed start, or from the current moment when parsing
        // yields null.
        c.setTime(dateTime == null ? new Date() : dateTime);

        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, the same as DatePicker.init, so the month value is
        // passed through unchanged.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minutes = c.get(Calendar.MINUTE);

        final AppDialog popup = new AppDialog(activity, Gravity.CENTER);
        popup.setContentView(R.layout.dialog_datetime);

        ImageButton close = popup.findViewById(R.id.btnClose);
        TextView title = popup.findViewById(R.id.title);

        final DatePicker date = popup.findViewById(R.id.edtDate);
        final TimePicker time = popup.findViewById(R.id.edtTime);
        Button ok = popup.findViewById(R.id.btnYes);

        title.setText("Start Time");

        close.setOnClickListener(new DismissDialogListener(popup, (byte) 29));
        date.init(year,month,day,null);
        time.setIs24HourView(true);
        time.setHour(hour);
        time.setMinute(minutes);

        // The OK button hands both pickers and the dialog to ActionClickListener5 with code 12.
        ok.setOnClickListener(new ActionClickListener5(this, date, time, popup, (byte) 12));
        popup.show();
    }

    /**
     * Opens an hours and minutes dialog. The ranges allow from 0:00 to 23:59, and both wheels wrap
     * around, so scrolling past 59 minutes returns to 0.
     */
    public final void openBillableTimeDialog()
    {
        ready = true;
        task.mondayTask = AppUtils.cleanText(Objects.requireNonNull(mondayTaskInput.getText()).toString());
        task.jobNumber = ErrorLogger.textOf(notesInput);
        if(task.jobNumber.isEmpty())
        {
            showNotesError();
            return;
        }

        final AppDialog popup = new AppDialog(activity, Gravity.CENTER);
        popup.setContentView(R.layout.dialog_select_time);

        TextView titleView = popup.findViewById(R.id.title);

        ImageButton close = popup.findViewById(R.id.btnClose);
        final NumberPicker hours = popup.findViewById(R.id.tHours);
        final NumberPicker minutes = popup.findViewById(R.id.tMin);

        minutes.setMaxValue(59);
        minutes.setMinValue(DEFAULT_VALUE);
        minutes.setWrapSelectorWheel(true);

        hours.setMaxValue(23);
        hours.setMinValue(DEFAULT_VALUE);
        hours.setWrapSelectorWheel(true);

        Button ok = popup.findViewById(R.id.button);

        close.setOnClickListener(new TimeSheetDialogClickListener(this, popup, (byte) 2));
        hours.requestFocus();
        // The OK button hands both number pickers and the dialog to ActionClickListener5 with code
        // 13; the close button uses TimeSheetDialogClickListener code 2.
        ok.setOnClickListener(new ActionClickListener5(this, hours, minutes, popup, (byte) 13));

        titleView.setText("Total Time");
        popup.show();
    }

    public final void setupHeader()
    {
        Button backButton = findViewById(R.id.btnBack);
        TextView header = findViewById(R.id.txtHeader);

        if(toDoJob)
            header.setText(Html.fromHtml("<b>To Do Task</b>",FROM_HTML_MODE_LEGACY));
        else
            header.setText(Html.fromHtml("<b>Sheet Task</b>",FROM_HTML_MODE_LEGACY));

        backButton.setOnClickListener(new SheetClickListener(this, (byte) 2));
    }

    /**
     * Looks up and wires the form views, shows or hides the billing buttons by job kind, makes
     * sure a task exists, fills the inputs and loads the icons used by refreshSummary.
     */
    public final void bindViews()
    {
        categoryButton = findViewById(R.id.btnCategory);
        contactButton = findViewById(R.id.btnDebtorContacts);
        billCodeButton = findViewById(R.id.btnBillCode);
        lobButton = findViewById(R.id.btnLOB);
        jobTypeButton = findViewById(R.id.btnJobType);
        projectButton = findViewById(R.id.btnProject);

        customerButton = findViewById(R.id.btnCustomer);
        notesInput = findViewById(R.id.txtNotes);

        mondayTaskInput = findViewById(R.id.txtMondayTask);

        saveButton = findViewById(R.id.btnSave);

        billableTimeButton = findViewById(R.id.btnTimeBillable);
        startTimeButton = findViewById(R.id.btnStartTime);

        // Each button gets a SheetClickListener with its own code. The back button in setupHeader
        // uses code 2, so codes 0 to 10 are each used once.
        categoryButton.setOnClickListener(new SheetClickListener(this, (byte) 0));
        contactButton.setOnClickListener(new SheetClickListener(this, (byte) 3));
        billCodeButton.setOnClickListener(new SheetClickListener(this, (byte) 4));
        lobButton.setOnClickListener(new SheetClickListener(this, (byte) 5));
        jobTypeButton.setOnClickListener(new SheetClickListener(this, (byte) 6));
        projectButton.setOnClickListener(new SheetClickListener(this, (byte) 7));

        saveButton.setOnClickListener(new SheetClickListener(this, (byte) 8));

        customerButton.setOnClickListener(new SheetClickListener(this, (byte) 9));

        startTimeButton.setOnClickListener(new SheetClickListener(this, (byte) 10));
        billableTimeButton.setOnClickListener(new SheetClickListener(this, (byte) 1));

        notesInput.setOnFocusChangeListener(new NotesFocusListener(this, (byte) 3));

        if(toDoJob)
        {
            startTimeButton.setVisibility(View.GONE);
            billCodeButton.setVisibility(View.GONE);
            billableTimeButton.setVisibility(View.GONE);
        }
        else
        {
            billCodeButton.setVisibility(View.VISIBLE);
            startTimeButton.setVisibility(View.VISIBLE);
            billableTimeButton.setVisibility(View.VISIBLE);
        }

        // A new task takes the technician from tech, so tech must have come in the TECH extra. Its
        // time and status fields start as empty strings so the isEmpty checks in refreshSummary
        // and saveTask can run on them.
        if (task == null)
        {
            this.task = new Job3();
            task.technicianCode = tech.textL;
            task.techName = tech.textM;

            task.status = "";
            task.startTime = "";
            task.date = "";
            task.time = "";
            task.billableHours = "";
        }

        // Only the job's reference is copied onto the task.
        if (job != null)
        {
            task.jobReference = this.job.reference;
        }

        //Update Edit texts
        mondayTaskInput.setText(task.mondayTask + "");
        notesInput.setText(task.jobNumber);
        notesInput.requestFocus();

        errorIcon = AppUtils.loadDrawable(activity, R.drawable.icons8_no_entry_48px);
        doneIcon = AppUtils.loadDrawable(activity, R.drawable.done_32);

        timeIcon = AppUtils.loadDrawable(activity, R.drawable.icons8_time_48px);
        customerIcon = AppUtils.loadDrawable(activity, R.drawable.icons8_customer_48px);
        contactIcon = AppUtils.loadDrawable(activity, R.drawable.icons8_contact_48px);
        jobIcon = AppUtils.loadDrawable(activity, R.drawable.icons8_job_48px);
        lobIcon = AppUtils.loadDrawable(activity, R.drawable.icons8_organization_48px);
        projectIcon = AppUtils.loadDrawable(activity, R.drawable.projects_48);
        categoryIcon = AppUtils.loadDrawable(activity, R.drawable.icons8_categorize_48px);
        billCodeIcon = AppUtils.loadDrawable(activity, R.drawable.icons8_transaction_48px);
        timeCardIcon = AppUtils.loadDrawable(activity, R.drawable.icons8_time_card_48px);
    }

    /**
     * Calls run in order: views, activity reference, intent extras, preferences and database,
     * header, then form binding. An exception from any step is logged and shown in a toast, and
     * the activity stays open.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_time_sheet);

        try
        {
            initViews();
            activity = this;

            readIntentExtras();

            helper = new AppPreferences(this);
            prefs = HubDatabase.getInstance(this);

            setupHeader();

            bindViews();
        }
        catch (Exception ex)
        {
            Log.e("GENESIS-SYSTEMS", "NewTimeSheetActivity onCreate: " + ex.getMessage(), ex);
            Toast.makeText(this, "Failed to open timesheet screen: " + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Clears the subscriptions held in disposables when the activity is destroyed.
     */
    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        disposables.clear();
    }
}
