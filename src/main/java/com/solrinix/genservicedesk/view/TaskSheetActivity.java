/*
 * Drives a timesheet screen that lists tasks, filters them by date, search text and a sales-order
 * choice, and opens per-task dialogs for contacts, options, hours and completion. onCreate binds
 * the views, reads the technician and job passed in the intent, opens the databases, then starts
 * background loads on the io scheduler whose results come back on the main thread to helper
 * callback objects built with this activity and a selector code. Task lists are fetched page by
 * page through loadTaskList, which first records the page and date filter in fields; renderPager
 * then draws the footer and page buttons from the page counts held by hubDatabase. Buttons and
 * list controls hand their work to shared listener classes, also told apart by a byte code, and
 * the timer screen's result returns through the launcher registered at construction.
 */
package com.solrinix.genservicedesk.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import java.util.List;

import unnamed.ActionClickListener;
import unnamed.ActionDispatcher;
import unnamed.ActionDispatcher2;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.AppDialog;
import unnamed.AppEventReceiver;
import unnamed.AppGlobals;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.Branch;
import unnamed.CallbackAdapter;
import unnamed.ContactClickListener;
import unnamed.CreateSubchannelArgs;
import unnamed.DeferredUiAction;
import unnamed.DialogDismissListener2;
import unnamed.DocumentDb;
import unnamed.ErrorLogger;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.HubDatabase;
import unnamed.Job;
import unnamed.Job3;
import unnamed.KeyHandler;
import unnamed.LongClickListenerHolder;
import unnamed.MessageAdapter;
import unnamed.ApiService;
import unnamed.ResultHandler2;
import unnamed.SiteInfo;
import unnamed.SpinnerSelectionListener;
import unnamed.StockDatabase;
import unnamed.TaskLoadCallable;
import unnamed.TaskSaveCallable;
import unnamed.TaskSheetCallbacks;
import unnamed.TaskSheetClickListener;
import unnamed.TaskSheetClickListener2;
import unnamed.TaskSheetLoader;
import unnamed.TextRecord2;

import za.co.melsania.genesissystems.services.NetworkCheckService;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class TaskSheetActivity extends MyAppActivity {

    /**
     * Launches TaskTimerActivity from showCompleteDialog; it is registered in the constructor
     * because AndroidX requires registerForActivityResult to be called before the activity is
     * started.
     */
    public final ActivityResultLauncher<Intent> timerLauncher;
    public AppPreferences prefs;
    public AppDialog dialog;
    public HubDatabase hubDatabase;
    public Branch branch;
    public TextRecord2 technician;
    /**
     * Job passed in under the "JOB" extra; when it is null the header reads just "Timesheet" and
     * the add button keeps the visibility set in the layout.
     */
    public Job job;
    public LinearLayout pagerLayout;
    public TextView headerView, emptyView, footerView;
    public ImageView logoView;
    public TextInputEditText searchEdit, dateEdit;
    public Spinner orderSpinner;
    public RecyclerView eventList;
    /**
     * Self-reference set in onCreate right after initViews; dialogs, adapters and listeners built
     * in this class take it as their context, so they must not be created before that assignment.
     */
    public TaskSheetActivity activity = null;
    public ApiService resourceHolder;
    public MessageAdapter messageAdapter;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Cleared each time the options dialog opens.
     */
    public Job3 pendingJob;
    /** The screen's content view; CallbackAdapter 4 turns it off while a picker's result is applied. */
    public View mainView;
    /**
     * The date filter the list was last loaded with (loadTaskList), and the copy of it kept before a
     * date-picker result replaces it (CallbackDispatcher4 10).
     */
    public String currentValues = "", savedValues = "";
    /**
     * Page last requested through loadTaskList; starts at 1.
     */
    public int currentPage = 1;
    /**
     * Search text; loadTaskList replaces a null value with an empty string before the load is
     * built.
     */
    public String searchText = "";
    public static final int NO_FLAG = 0;
    public static final int NO_RESULT_CODE = 0;
    /**
     * Registered in onCreate for the "network_status" broadcast, and only when setting 70 is "Y".
     */
    public final AppEventReceiver networkReceiver = new AppEventReceiver(this, (byte) 13);

    public TaskSheetActivity() {
        ActivityResultContracts.StartActivityForResult config = new ActivityResultContracts.StartActivityForResult();
        timerLauncher = registerForActivityResult(
                config,
                new CallbackAdapter(this, (byte) 4)
        );
    }

    /**
     * Opens the contact dialog only for a task with an account; otherwise a status message is
     * shown instead. Each contact button appears only when its phone or email is neither empty nor
     * the literal text "null", and all of them share ContactClickListener with the task, told
     * apart by codes 0 to 4.
     */
    public final void showContacts(final Job3 job) {
        if (!job.account.isEmpty()) {
            final AppDialog contactDialog = new AppDialog(this.activity, 17);
            contactDialog.setContentView(R.layout.dialog_ticket_contact);
            ImageButton imageButton = (ImageButton) contactDialog.findViewById(R.id.btnClose);
            TextView titleView = (TextView) contactDialog.findViewById(R.id.title);
            Button messageBtnTech = (Button) contactDialog.findViewById(R.id.btnCallTech);
            Button whatsappBtnTech = (Button) contactDialog.findViewById(R.id.btnWhatsappTech);
            Button emailBtnTech = (Button) contactDialog.findViewById(R.id.btnEmailTech);
            Button msgBtn = (Button) contactDialog.findViewById(R.id.btnCallDeb);
            Button wappDebBtn = (Button) contactDialog.findViewById(R.id.btnWhatsappDeb);
            Button messageBtn = (Button) contactDialog.findViewById(R.id.btnEmailDeb);
            // The customer email button is hidden whatever data the task holds.
            messageBtn.setVisibility(View.GONE);
            titleView.setText("Contacts");
            if (!job.contactPhone.isEmpty() && !job.contactPhone.equalsIgnoreCase("null")) {
                msgBtn.setVisibility(View.VISIBLE);
                msgBtn.setOnClickListener(new ContactClickListener(this, job, (byte) 0));
                // WhatsApp is only offered when it is installed
                try {
                    // getPackageInfo throws NameNotFoundException when the package is absent, so
                    // reaching the next line means WhatsApp is installed and its button can be
                    // shown.
                    this.activity.getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    wappDebBtn.setVisibility(View.VISIBLE);
                    wappDebBtn.setText(job.contactName + " - " + job.contactPhone);
                    wappDebBtn.setOnClickListener(new ContactClickListener(this, job, (byte) 1));
                } catch (PackageManager.NameNotFoundException e) {
                    // WhatsApp is not installed
                }
                // Label joins name and phone, so name N with phone P reads "N - P"; the WhatsApp
                // button above uses the same label.
                msgBtn.setText(job.contactName + " - " + job.contactPhone);
            }

            // Technician phone buttons follow the customer rule: shown only when the phone is set
            // and not "null", with the WhatsApp one only when that app is installed.
            if (!job.techPhone.isEmpty() && !job.techPhone.equalsIgnoreCase("null")) {
                messageBtnTech.setVisibility(View.VISIBLE);
                messageBtnTech.setText(job.techName + " - " + job.techPhone);
                messageBtnTech.setOnClickListener(new ContactClickListener(this, job, (byte) 2));
                try {
                    this.activity.getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    whatsappBtnTech.setVisibility(View.VISIBLE);
                    whatsappBtnTech.setText(job.techName + " - " + job.techPhone);
                    whatsappBtnTech.setOnClickListener(new ContactClickListener(this, job, (byte) 3));
                } catch (PackageManager.NameNotFoundException e) {
                    // WhatsApp is not installed
                }
            }

            if (!job.techEmail.isEmpty() && !job.techEmail.equalsIgnoreCase("null")) {
                emailBtnTech.setVisibility(View.VISIBLE);
                emailBtnTech.setText(job.techName + " - " + job.techEmail);
                emailBtnTech.setOnClickListener(new ContactClickListener(this, job, (byte) 4));
            }

            imageButton.setOnClickListener(new DialogDismissListener2(contactDialog, (byte) 11));
            contactDialog.show();
        } else {
            dialogs.showSuccess("Task Does Not Have Customer Assigned To It!");
        }
    }

    /**
     * Either extra may be missing, which leaves the matching field as it was. Needs this.activity
     * already set, because a configured AppGlobals is reinitialized with it and with its own
     * current account and store ids.
     */
    public final void loadExtras() {
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("TECH")) {
                this.technician = (TextRecord2) extras.get("TECH");
            }
            if (extras.containsKey("JOB")) {
                this.job = (Job) extras.get("JOB");
            }
        }

        if (AppGlobals.isConfigured()) {
            AppGlobals.initialize(this.activity, AppGlobals.accountId, AppGlobals.storeId);
        }
    }

    /**
     * Shows the loading status, then loads page 1 with showMy false; loadTaskList replaces the
     * status with its own text.
     */
    public final void loadTasks() {
        dialogs.showStatus("Loading task(s)...", true);
        this.loadTaskList(1, false);
    }

    /**
     * Decides each option button's visibility from the task, then wires all of them and shows the
     * dialog.
     */
    public final void showOptions(Job3 task) {
        this.pendingJob = null;
        AppDialog dialog = new AppDialog(this.activity, 17);
        dialog.setContentView(R.layout.dialog_transition_option_task);
        ImageButton imageButton = (ImageButton) dialog.findViewById(R.id.btnClose);
        TextView titleView = (TextView) dialog.findViewById(R.id.title);
        Button btnOrderPDF = (Button) dialog.findViewById(R.id.btnOrderPDF);
        Button btnGenerateOrder = (Button) dialog.findViewById(R.id.btnGenerateOrder);
        Button btnLinkTicket = (Button) dialog.findViewById(R.id.btnLinkTicket);
        Button btnChangeNotes = (Button) dialog.findViewById(R.id.btnChangeNotes);
        Button btnChangeCategory = (Button) dialog.findViewById(R.id.btnChangeCategory);
        Button btnChangeLOB = (Button) dialog.findViewById(R.id.btnChangeLOB);
        Button btnChangeCustomer = (Button) dialog.findViewById(R.id.btnChangeCustomer);
        Button btnChangeTotalTime = (Button) dialog.findViewById(R.id.btnChangeTotalTime);
        Button btnChangeStartTime = (Button) dialog.findViewById(R.id.btnChangeStartTime);

        btnLinkTicket.setVisibility(View.GONE);
        btnGenerateOrder.setVisibility(View.GONE);
        // A task with no account cannot change notes, category or LOB and has no order PDF;
        // Generate Order also stays hidden for it, since that needs an account.
        if (task.account.isEmpty()) {
            btnChangeNotes.setVisibility(View.GONE);
            btnChangeCategory.setVisibility(View.GONE);
            btnChangeLOB.setVisibility(View.GONE);
            btnOrderPDF.setVisibility(View.GONE);
        }

        // Total time can only be changed once the task has a status.
        if (task.status.isEmpty()) {
            btnChangeTotalTime.setVisibility(View.GONE);
        } else {
            btnChangeTotalTime.setVisibility(View.VISIBLE);
        }

        // Example: account set, salesOrder empty and orderId 0 shows Generate Order; the same task
        // with orderId 7 keeps it hidden.
        if (task.salesOrder.isEmpty() && task.orderId == 0 && !task.account.isEmpty()) {
            btnGenerateOrder.setVisibility(View.VISIBLE);
        }

        // A task with a sales order shows its PDF and hides start time, total time, customer and
        // notes, overriding the choices above; without one the PDF stays hidden.
        if (!task.salesOrder.isEmpty()) {
            btnOrderPDF.setVisibility(View.VISIBLE);
            btnChangeStartTime.setVisibility(View.GONE);
            btnChangeTotalTime.setVisibility(View.GONE);
            btnChangeCustomer.setVisibility(View.GONE);
            btnChangeNotes.setVisibility(View.GONE);
        } else {
            btnOrderPDF.setVisibility(View.GONE);
        }

        titleView.setText("Options");
        imageButton.setOnClickListener(new DialogDismissListener2(dialog, (byte) 9));
        // All options share TaskSheetClickListener2 with the task and dialog, picked by codes 0 to
        // 7; the category button uses the constructor that takes the dialog before the task and no
        // code.
        btnOrderPDF.setOnClickListener(new TaskSheetClickListener2(this, task, dialog, (byte) 0));
        btnGenerateOrder.setOnClickListener(new TaskSheetClickListener2(this, task, dialog, (byte) 1));
        btnChangeNotes.setOnClickListener(new TaskSheetClickListener2(this, task, dialog, (byte) 2));
        btnChangeCategory.setOnClickListener(new TaskSheetClickListener2(this, dialog, task));
        btnChangeLOB.setOnClickListener(new TaskSheetClickListener2(this, task, dialog, (byte) 4));
        btnChangeCustomer.setOnClickListener(new TaskSheetClickListener2(this, task, dialog, (byte) 5));
        btnChangeTotalTime.setOnClickListener(new TaskSheetClickListener2(this, task, dialog, (byte) 6));
        btnChangeStartTime.setOnClickListener(new TaskSheetClickListener2(this, task, dialog, (byte) 7));
        dialog.show();
    }

    public final void showTimePicker(final Job3 job) {
        try {
            AppDialog timeDialog = new AppDialog(this.activity, 17);
            timeDialog.setContentView(R.layout.dialog_select_time);
            final TextView titleView = (TextView) timeDialog.findViewById(R.id.title);
            ImageButton btnClose = (ImageButton) timeDialog.findViewById(R.id.btnClose);
            NumberPicker hoursPicker = (NumberPicker) timeDialog.findViewById(R.id.tHours);
            NumberPicker minutesPicker = (NumberPicker) timeDialog.findViewById(R.id.tMin);

            // Minutes range 0 to 59 and hours 0 to 12 (or up to the stored hours when more), and
            // both wheels wrap around at their ends.
            minutesPicker.setMaxValue(59);
            minutesPicker.setMinValue(0);
            minutesPicker.setWrapSelectorWheel(true);

            hoursPicker.setMaxValue(12);
            hoursPicker.setMinValue(0);
            hoursPicker.setWrapSelectorWheel(true);

            // stored as "hours:minutes"
            String[] time = job.billableHours.split(":");
            if (time.length >= 2) {
                // The maximum is raised before setValue because NumberPicker keeps its value
                // within the min to max range.
                hoursPicker.setMaxValue(Math.max(12, AppUtils.toInt(time[0])));
                hoursPicker.setValue(AppUtils.toInt(time[0]));
                minutesPicker.setValue(AppUtils.toInt(time[1]));
            }

            Button button = (Button) timeDialog.findViewById(R.id.button);
            btnClose.setOnClickListener(new DialogDismissListener2(timeDialog, (byte) 15));
            hoursPicker.requestFocus();
            // The confirm button passes both pickers and the dialog to ActionClickListener code 6,
            // so the chosen values are read only when it is tapped.
            button.setOnClickListener(new ActionClickListener(this, job, hoursPicker, minutesPicker, timeDialog, (byte) 6));
            titleView.setText(Html.fromHtml("Select Hours And Minutes Spent", 0));

            timeDialog.show();
        } catch (final Exception e) {
            ErrorLogger.logError(e, new StringBuilder("Prompt_HoursStop: "), "SERVICE-LOG", e);
            Toast.makeText(this.activity, "Unable to complete the task. Please try again.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs DeferredUiAction code 5 on a plain new thread instead of the RxJava schedulers used
     * elsewhere; only a failure to start the thread is caught here.
     */
    public final void startBackgroundTask() {
        try {
            Thread thread = new Thread(new DeferredUiAction(this, (byte) 5));
            thread.start();
        } catch (final Exception e) {
            ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
        }
    }

    /**
     * TaskSaveCallable runs on the io scheduler; its result reaches CreateSubchannelArgs on the
     * main thread together with the task and msg, so that handler may update views.
     */
    public final void saveTask(Job3 task, String msg) {
        dialogs.showStatus("Saving...", true);
        Single.fromCallable(new TaskSaveCallable(this, task, (byte) 0)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CreateSubchannelArgs(this, task, msg, (byte) 22, false));
    }

    /**
     * Stores the date filter and page in fields before the background load starts, so code that
     * runs when it finishes sees what was asked for. With an empty date the status reads "Loading
     * task(s)..."; otherwise the suffix is built from "(", the date and ")".
     */
    public final void loadTaskList(int page, boolean showMy) {
        String filterDate = ErrorLogger.textOf(this.dateEdit);
        this.currentValues = filterDate;
        String filterDateSub = filterDate.isEmpty() ? "" : ErrorLogger.concat(new StringBuilder("("), filterDate, ")");

        dialogs.showStatus("Loading task(s)..." + filterDateSub, true);
        this.currentPage = page;

        if (this.searchText == null) {
            this.searchText = "";
        }

        // The selected spinner text is normalized for the filter; with no selection the filter is
        // "".
        String salesOrder = this.orderSpinner.getSelectedItem() != null ? AppUtils.normalize(this.orderSpinner.getSelectedItem().toString()) : "";
        // The callable receives the showMy flag, both forms of the date, the sales-order filter
        // and the page; ResultHandler2 code 14 gets the same page number on the main thread.
        Single.fromCallable(new TaskLoadCallable(this, showMy, filterDateSub, salesOrder, filterDate, page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultHandler2(this, page, (byte) 14));
    }

    /**
     * Fills the footer and page buttons. When hubDatabase reports pages, the footer shows its page
     * number over page count in bold and buttons are added; otherwise the footer shows the size of
     * list.
     */
    public final void renderPager(List list, int currentPage) {
        if (this.hubDatabase.pageCount > 0) {
            String text = ErrorLogger.concat(new StringBuilder("<b>").append(this.hubDatabase.pageNumber).append("/"), this.hubDatabase.pageCount, "</b>");
            this.footerView.setText(Html.fromHtml(text, 0));
            LinearLayout.LayoutParams params = ErrorLogger.createLayoutParams(pagerLayout, -2, -2);
            params.setMargins(5, 5, 5, 5);

            // With a single page, or a current page beyond the count, only the footer is updated.
            if ((this.hubDatabase.pageCount <= 0) || this.hubDatabase.pageCount == 1 || currentPage > this.hubDatabase.pageCount) {
                return;
            }
            int maxPages = 2;
            boolean isFirstPage = false;
            // Trace for 5 pages: page 3 adds "<<" (tag 1), 2, accented 3, 4 and ">>" (tag 5); page
            // 1 adds accented 1, 2 and ">>"; page 5 adds "<<", 4 and accented 5.
            if (currentPage > 1) {
                Button btnFirst = new Button(this.activity);
                btnFirst.setLayoutParams(params);
                btnFirst.setTag(Integer.valueOf(1));
                btnFirst.setText("<<");
                btnFirst.setHint("First Page");
                btnFirst.setOnClickListener(new TaskSheetClickListener(this, (byte) 0));
                pagerLayout.addView(btnFirst);
                // the page just before the current one
                for (int startPage = currentPage - 1; startPage < currentPage; startPage++) {
                    if (startPage > 0) {
                        Button btn = new Button(this.activity);
                        btn.setHint(ErrorLogger.preparePageButton(btn, params, startPage, startPage, "Page ").append(startPage).toString());
                        btn.setOnClickListener(new TaskSheetClickListener(this, (byte) 1));
                        pagerLayout.addView(btn);
                    }
                }
            } else {
                isFirstPage = true;
            }

            // The current page always gets the accent style; the three branches build it the same
            // way.
            if (isFirstPage) {
                Button activeBtn = new Button(new ContextThemeWrapper(this.activity, R.style.buttonAccent), null, R.style.buttonAccent);
                ErrorLogger.setPageHint(ErrorLogger.preparePageButton(activeBtn, params, currentPage, currentPage, "Page "), currentPage, activeBtn);

                pagerLayout.addView(activeBtn);
            } else if (currentPage == this.hubDatabase.pageCount) {
                Button lastBtn = new Button(new ContextThemeWrapper(this.activity, R.style.buttonAccent), null, R.style.buttonAccent);
                ErrorLogger.setPageHint(ErrorLogger.preparePageButton(lastBtn, params, currentPage, currentPage, "Page "), currentPage, lastBtn);

                pagerLayout.addView(lastBtn);
            } else {
                Button activeBtn = new Button(new ContextThemeWrapper(this.activity, R.style.buttonAccent), null, R.style.buttonAccent);
                ErrorLogger.setPageHint(ErrorLogger.preparePageButton(activeBtn, params, currentPage, currentPage, "Page "), currentPage, activeBtn);

                pagerLayout.addView(activeBtn);
            }

            // the page just after the current one
            int next = currentPage + 1;
            while (next < currentPage + maxPages) {
                if (next <= this.hubDatabase.pageCount) {
                    Button btn = new Button(this.activity);
                    btn.setHint(ErrorLogger.preparePageButton(btn, params, next, next, "Page ").append(next).toString());
                    btn.setOnClickListener(new TaskSheetClickListener(this, (byte) 3));
                    pagerLayout.addView(btn);
                }
                next++;
            }

            // The ">>" button appears only before the last page and carries pageCount as its tag.
            if (currentPage < this.hubDatabase.pageCount) {
                Button btnLast = new Button(this.activity);
                btnLast.setLayoutParams(params);
                btnLast.setTag(Integer.valueOf(this.hubDatabase.pageCount));
                btnLast.setText(">>");
                btnLast.setHint("Last Page");
                btnLast.setOnClickListener(new TaskSheetClickListener(this, (byte) 4));
                pagerLayout.addView(btnLast);
            }
        } else {
            // Example: 8 items give "Records <b>8</b>", and any page buttons are removed.
            String text = ErrorLogger.concat(new StringBuilder("Records <b>"), list.size(), "</b>");
            this.footerView.setText(Html.fromHtml(text, 0));
            pagerLayout.removeAllViews();
        }
    }

    /**
     * Sets the empty text every time; hasItems true shows the list and hides the message, false
     * does the reverse.
     */
    public final void showEmptyState(boolean hasItems) {

        this.emptyView.setText(Html.fromHtml("No Task Found!!", 0));
        if (hasItems) {
            this.eventList.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
        } else {
            this.eventList.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A task with a status (not empty and not "null") gets a choice: [MANUAL] is listener code 8,
     * [TIMER] code 9. Without a status the timer screen opens at once.
     */
    public final void showCompleteDialog(Job3 task) {
        if (!task.status.isEmpty() && !task.status.equalsIgnoreCase("null")) {
            AppDialog dialog = new AppDialog(this.activity, 17);
            dialog.setContentView(R.layout.dialog_query);
            TextView titleView = (TextView) dialog.findViewById(R.id.title);
            TextView messageView = (TextView) dialog.findViewById(R.id.message);
            ImageButton imageButton = (ImageButton) dialog.findViewById(R.id.btnClose);
            imageButton.setOnClickListener(new DialogDismissListener2(dialog, (byte) 10));
            Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
            Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
            btnNo.setOnClickListener(new TaskSheetClickListener2(this, task, dialog, (byte) 8));
            btnYes.setOnClickListener(new TaskSheetClickListener2(this, task, dialog, (byte) 9));
            btnNo.setText("[MANUAL]");
            btnYes.setText("[TIMER]");
            messageView.setText(ErrorLogger.applyTitle("Complete Task", 0, titleView, "Please Select Method To Calculate Your Hours!", 0));
            dialog.show();
        } else {
            // TYPE "TRANS" and the task go to the timer screen; its result returns through
            // timerLauncher to the callback registered in the constructor.
            Intent intent = new Intent(this.activity, TaskTimerActivity.class);
            intent.putExtra("TYPE", "TRANS");
            intent.putExtra("TASK", task);
            this.timerLauncher.launch(intent);
        }

    }

    public final void setupHeader() {
        ImageView notificationView = (ImageView) findViewById(R.id.btnPower);
        this.headerView = (TextView) findViewById(R.id.txtHeader);
        if (this.headerView != null) {
            if (this.job != null) {
                // Example: job number 42 gives "Job <b>#42</b> Timesheet", with the number in
                // bold.
                this.headerView.setText(Html.fromHtml(ErrorLogger.concat(new StringBuilder("Job <b>#"), this.job.jobNo, "</b> Timesheet"), 0));
            } else {
                this.headerView.setText(Html.fromHtml("Timesheet", 0));
            }
        }

        this.logoView = (ImageView) findViewById(R.id.imgLogo);
        // The power and logo buttons use TaskSheetClickListener codes 8 and 9, the same class as
        // the pager and filter controls.
        notificationView.setOnClickListener(new TaskSheetClickListener(this, (byte) 8));
        if (this.logoView != null) {
            this.logoView.setOnClickListener(new TaskSheetClickListener(this, (byte) 9));
            this.logoView.setOnLongClickListener(new LongClickListenerHolder(this, (byte) 1));
        }
        this.headerView.setOnLongClickListener(new LongClickListenerHolder(this, (byte) 0));
    }

    /**
     * Binds the list, filter and pager views and their listeners, sets the add button from the
     * job's status, fills the sales-order spinner, then starts TaskSheetLoader code 1 with
     * TaskSheetCallbacks. Reads this.job, so loadExtras must run first.
     */
    public final void setupViews() {
        this.pagerLayout = (LinearLayout) findViewById(R.id.pagePager);
        this.footerView = (TextView) findViewById(R.id.txtFooter);
        this.searchEdit = (TextInputEditText) findViewById(R.id.edtWords);
        Button resetButton = (Button) findViewById(R.id.btnReset);
        this.orderSpinner = (Spinner) findViewById(R.id.spSalesOrder);
        this.dateEdit = (TextInputEditText) findViewById(R.id.edtTransDate);
        this.dateEdit.setOnClickListener(new TaskSheetClickListener(this, (byte) 2));
        FloatingActionButton addButton = (FloatingActionButton) findViewById(R.id.btnAddTicket);
        this.eventList = (RecyclerView) findViewById(R.id.lstEvents);
        this.swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        resetButton.setOnClickListener(new TaskSheetClickListener(this, (byte) 5));
        this.searchEdit.setOnKeyListener(new KeyHandler(this, (byte) 25));
        this.orderSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, (byte) 12));
        this.searchEdit.setOnClickListener(new TaskSheetClickListener(this, (byte) 6));
        addButton.setOnClickListener(new TaskSheetClickListener(this, (byte) 7));
        ErrorLogger.setupList(NO_FLAG, this.eventList);
        ErrorLogger.addDividers(this.eventList);
        this.swipeRefresh.setOnRefreshListener(new ActionDispatcher2(this, (byte) 11));
        // Status "1", "2", "3" or "5" shows the add button; any other status, such as "4", hides
        // it.
        if (this.job != null) {
            byte status = -1;
            switch (this.job.status) {
                case "1":
                    status = 0;
                    break;
                case "2":
                    status = 1;
                    break;
                case "3":
                    status = 2;
                    break;
                case "5":
                    status = 3;
                    break;
            }
            switch (status) {
                case 0:
                case 1:
                case 2:
                case 3:
                    addButton.setVisibility(View.VISIBLE);
                    break;
                default:
                    addButton.setVisibility(View.GONE);
                    break;
            }
        }
        // These three entries are the texts that loadTaskList normalizes into its sales-order
        // filter.
        String data[] = {"ALL", "Y - With Sales Order", "N - No Sales Order"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this.activity, android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.orderSpinner.setAdapter(adapter);
        try {
            dialogs.showStatus("Please wait...", true);

            SiteInfo client = AppGlobals.client;
            // When the global client or its street or suburb is missing, globals are reinitialized
            // from the stored app id and module before the load starts; prefs is created here only
            // if onCreate did not create it.
            if (client == null || client.street == null || client.suburb == null) {
                if (this.prefs == null) {
                    this.prefs = new AppPreferences(this.activity);
                }
                AppGlobals.initialize(this.activity, this.prefs.appId, this.prefs.appModule);
            }
            Single.fromCallable(new TaskSheetLoader(this, (byte) 1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TaskSheetCallbacks(this));
        } catch (final Throwable e) {
            Log.e("DESK", e.getClass().getSimpleName() + ": " + e.getMessage(), e);
        }
    }

    /**
     * A null view is ignored.
     */
    public final void setViewEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    /** A read failure of a download result ends the swipe-refresh spinner (ActionHandler 2). */
    public final void setLoading(boolean loading) {
        if (this.swipeRefresh != null) {
            this.swipeRefresh.setRefreshing(loading);
        }
    }

    /**
     * Status "xx" of a child screen: the signed-in user that AuthActivity.completeLogin stored is
     * cleared, so SplashActivity asks for a sign-in again.
     */
    public final void clearSession() {
        new AppPreferences(this.activity);
        AppPreferences.preferences.edit()
                .putString("USERCODE", "")
                .putString("USERID", "")
                .putString("USERNAME", "")
                .putString("USERGROUP", "")
                .putString("TILLNO", "")
                .apply();
        AppGlobals.sessionCode = "";
        AppGlobals.userName = "";
    }

    @Override
    public final void onBackPressed() {
        // Leaving by back returns RESULT_OK with Status "0" to the caller, instead of the default
        // cancelled result.
        Intent intent = new Intent();
        intent.putExtra("Status", "0");
        this.setResult(RESULT_OK, intent);
        this.activity.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_task_sheet);

        try {
            this.initViews();
            this.activity = this;
            this.loadExtras();
            this.prefs = new AppPreferences(this);
            this.hubDatabase = HubDatabase.getInstance(this.activity);
            StockDatabase.getInstance(this.activity);
            DocumentDb.getInstance(this.activity);
            this.resourceHolder = new ApiService(this.activity);
            this.setupHeader();
            this.emptyView = (TextView) findViewById(R.id.emptyState);
            this.mainView = findViewById(android.R.id.content);
            this.setupViews();
        } catch (final Exception e) {
            Log.e("SERVICE-LOG", "TaskSheetActivity onCreate: " + e.getMessage(), e);
            Toast.makeText(this, "Failed to open task screen: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }

        // logoView is null when setupHeader did not run or the layout has no logo, and then
        // TaskSheetLoader code 0 is not started.
        if (this.logoView != null) {
            Single.fromCallable(new TaskSheetLoader(this, (byte) 0)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionDispatcher(this, (byte) 7));
        }

        try {
            // setting 70 turns on network status monitoring
            if (AppUtils.getString(AppGlobals.settingsMap, 70).equalsIgnoreCase("Y")) {
                IntentFilter filter = new IntentFilter("network_status");
                // From API 33 a receiver registered at runtime for a non-system broadcast must
                // declare whether it is exported.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    this.registerReceiver(this.networkReceiver, filter, Context.RECEIVER_EXPORTED);
                } else {
                    this.registerReceiver(this.networkReceiver, filter);
                }

                // The service starts after the receiver is registered, so the receiver is already
                // listening when it runs.
                Intent intent = new Intent(this, NetworkCheckService.class);
                this.startService(intent);
            }
        } catch (final Exception e) {
            ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
        }
    }
}
