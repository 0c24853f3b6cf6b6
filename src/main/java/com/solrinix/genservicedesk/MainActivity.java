/*
 * Runs the service desk's main job-list screen. It binds the header, filter, pager and job list,
 * loads pages of jobs in order on backgroundExecutor, and opens dialogs for job actions (arrival,
 * stop task, complete, contacts, add line, change menu), each button handing off to a listener
 * class built with a byte code. Intents with an ACTION extra are handled by handleTriggerIntent,
 * processIntentArgs and handleMqttIntent, which show broadcasts, open jobs or refresh single rows.
 * createSalesOrder turns a job's lines and timesheets into a sales order and marks the job status
 * "7". processJobTriggers hands a job's waiting local triggers to AppGlobals.settings and
 * re-imports the job only when none are still waiting.
 */
package com.solrinix.genservicedesk;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.solrinix.genservicedesk.view.TicketLinesActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import unnamed.AccountQueries;
import unnamed.ActionClickListener4;
import unnamed.ActionLongClickListener;
import unnamed.AppDialog;
import unnamed.DocumentDb;
import unnamed.JobHeader;
import unnamed.Branch;
import unnamed.RecordData2;
import unnamed.AppPreferences;
import unnamed.ClickDispatcher;
import unnamed.ActionClickListener6;
import unnamed.ConnectivityRunnable;
import unnamed.DataLoadTask;
import unnamed.HubDatabase;
import unnamed.AppGlobals;
import unnamed.Debtor;
import unnamed.StockDatabase;
import unnamed.JobFilter;
import unnamed.DeskBroadcastReceiver;
import unnamed.DialogButtonListener;
import unnamed.DialogClickListener2;
import unnamed.DialogClickListener3;
import unnamed.DialogDismissListener2;
import unnamed.DispatchRunnable2;
import unnamed.DocumentUtil;
import unnamed.ErrorLogger;
import unnamed.ImportJobTask;
import unnamed.ImportResultHandler;
import unnamed.LineActions;
import unnamed.JobActionClickListener;
import unnamed.JobLine;
import unnamed.JobDetailsConsumer;
import unnamed.JobDialogHandler;
import unnamed.Job;
import unnamed.TillRecord;
import unnamed.StoredRecord;
import unnamed.JobState;
import unnamed.JobTeam;
import unnamed.ListLoader;
import unnamed.MainActivityCallback;
import unnamed.MainActivityCallback2;
import unnamed.MainActivityCallback3;
import unnamed.MainActivityConsumer;
import unnamed.MainActivityHolder;
import unnamed.MainActivityRunnable;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import za.co.melsania.genesissystems.services.StartUpWorker;
import unnamed.OrderItem;
import unnamed.PageLoadTask;
import unnamed.ActionTask;
import unnamed.ReceiptTextBuilder;
import unnamed.ResultFactory;
import unnamed.ResultStarter;
import unnamed.PrinterTask;
import unnamed.SaveJobTask;
import unnamed.ServerConnectRunnable;
import unnamed.SyncRequest;
import unnamed.ServiceCardAdapter;
import unnamed.ServiceKind;
import unnamed.SlaRate;
import unnamed.SqlUtils;
import unnamed.AppUtils;
import unnamed.StockMaster;
import unnamed.StopTaskListener;
import unnamed.User;
import unnamed.TextRecord2;
import unnamed.Job3;
import unnamed.TriggerFetchTask;
import unnamed.TriggerResultConsumer;
import unnamed.UiStyleUtils;
import unnamed.Vehicle;

import za.co.melsania.genesissystems.services.NetworkCheckService;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;

public class MainActivity extends MyAppActivity {
    public static final int DEFAULT_MODE;

    /**
     * Local job store for headers, lines, teams, timesheets, vehicles, triggers and the paging
     * counts pageCount and totalRows; it is assigned in onCreate, so any code that runs before
     * that sees null.
     */
    public HubDatabase database;
    /**
     * Session settings read throughout: upperBlank is passed where a company code goes, along with
     * branch, till, sales rep and user codes. ensureSession and syncData create it only when null,
     * and onCreate replaces it with a fresh AppPreferences.
     */
    public AppPreferences sessionInfo;
    /**
     * Stock master lookups used when pricing order lines; it is also passed to saveOrderDocument.
     */
    public StockDatabase secondaryStore;
    /**
     * Order-header store: createSalesOrder asks it whether a document number is already taken
     * before saving the order.
     */
    public DocumentDb triggerStore;

    public Job currentJob;
    public Button filterButton;

    public ServiceCardAdapter jobAdapter;
    public JobFilter jobFilter;

    /**
     * One-element arrays: the reference is final, but any object handed the activity can still
     * change the single value inside.
     */
    public final int[] pageCounterRef = {0};
    public final long[] lastRunRef = {0L};
    public boolean isRefreshing = false;

    /**
     * Saves an order header with its items, payments, expenses and receipts; createSalesOrder
     * reads the result code in slot 0 of what it returns.
     */
    public DocumentUtil saleOrderProcessor;

    /**
     * Debtor lookups: createSalesOrder takes the customer's name, discounts, currency, contact and
     * address from getDebMaster.
     */
    public AccountQueries orderService;

    /**
     * Job image lookups used by SVMIMAGE and SVMIMG update triggers.
     */
    public LineActions assetStore;

    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView jobList;
    public TextView emptyView;
    public ObjectAnimator headerAnimator;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread; onPause and
     * onDestroy remove refreshTask from it.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Runnable built with code 22; its pending posts on uiHandler are dropped in onPause and
     * onDestroy, so none fires on a paused or destroyed screen.
     */
    public final DispatchRunnable2 refreshTask = new DispatchRunnable2(this, (byte) 22);
    /**
     * Context used for dialogs, buttons, pickers and package lookups; onCreate sets it to this,
     * and the lifecycle and intent handlers set it again whenever they find it null.
     */
    public MainActivity activeActivity = null;
    /**
     * Opens TicketLinesActivity with JOB, TECH and TYPE extras. It is registered in the
     * constructor, because AndroidX requires result launchers to be registered before the activity
     * reaches the started state.
     */
    public final ActivityResultLauncher<Intent> ticketLinesLauncher;
    /**
     * Registered at construction like ticketLinesLauncher; results go to ResultStarter built with
     * code 0.
     */
    public final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultStarter(this, (byte) 0));
    public ImageView logoImage;
    /**
     * Makes onResume register the network receiver only once; onDestroy resets it after
     * unregistering.
     */
    public boolean networkReceiverRegistered = false;
    public TextView footerText, headerText;
    /**
     * Technician record. Its textL is compared, ignoring case, with a line's or job's technician
     * code to decide who may stop a task or manage a job.
     */
    public TextRecord2 currentUser;
    /**
     * Holds the page buttons that renderPager adds.
     */
    public LinearLayout pagePager;
    /**
     * One-based page of the job list. loadJobs sets it, and reloads triggered by broadcasts and
     * the summary cache reuse it.
     */
    public int currentPage = 1;
    public User userRecord;
    public JobFilter lastFilter = null;
    /**
     * Per-job JobState cache keyed by the job number cast to int, filled by cacheJobSummary. The
     * reference is volatile, so a write of the field is seen by every thread. While it is null,
     * cacheJobSummary reloads the page instead of caching.
     */
    public volatile SparseArray jobSummaries;
    /**
     * queryDialog is kept so that showCompleteJobDialog can dismiss a confirmation that is still
     * showing before it builds a new one.
     */
    public AppDialog infoDialog, queryDialog;
    /**
     * The Google sign-in client and its options, handed to the sign-out (MultiCallbackHandler2 0,
     * stubs' SessionHelper): no Google account signs in on this app's path, so both stay null.
     */
    public Object authClient, authOptions;
    /**
     * Cleared in onDestroy; clear disposes every disposable added to it and leaves the container
     * usable.
     */
    public final CompositeDisposable cleanupHelper = new CompositeDisposable();
    /**
     * The four receivers share one class and differ only in the byte code. The network receiver is
     * registered in onResume for "network_status"; the others in registerReceivers for
     * "notification_trigger", the package-prefixed ".mqtt_trigger" and "server_trigger".
     */
    public final DeskBroadcastReceiver networkReceiver = new DeskBroadcastReceiver(this, (byte) 0);
    public final DeskBroadcastReceiver notificationReceiver = new DeskBroadcastReceiver(this, (byte) 1);
    public final DeskBroadcastReceiver mqttReceiver = new DeskBroadcastReceiver(this, (byte) 2);
    public final DeskBroadcastReceiver serverReceiver = new DeskBroadcastReceiver(this, (byte) 3);
    public Branch extraTask;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Registers the ticket-lines result launcher while the object is being constructed;
     * registerForActivityResult throws if it is called after the activity has started.
     */
    public MainActivity() {
        ActivityResultContracts.StartActivityForResult config = new ActivityResultContracts.StartActivityForResult();
        ResultStarter launcher = new ResultStarter(this, (byte) 1);
        ActivityResultLauncher<Intent> contract = registerForActivityResult(config, launcher);
        ticketLinesLauncher = contract;
    }

    /**
     * Opens the arrival dialog for a travel line. A null line is ignored. A line owned by another
     * technician (compared ignoring case with currentUser.textL) gets an error dialog, and so does
     * a line whose vehicle code has no profile for its company. Otherwise the current vehicle
     * mileage is editable, total and billable KM are shown read-only, and OK passes the fields,
     * vehicle, dialog, line and job on to ClickDispatcher code 2.
     */
    public final void showEndTripDialog(JobLine extraTask, Job job) {
        if (extraTask == null) {
            return;
        }
        if (!extraTask.technicianId.equalsIgnoreCase(currentUser.textL)) {

            String msg = "Whoops, You cannot <b>STOP</b> task you aren't <b>Responsible For</b>.<br> <h3>***Only " + extraTask.technicianId + " Can Stop It*** </h3>";
            dialogs.showErrorDialog(true, msg, new StopTaskListener(this, extraTask, (byte) 0));

            return;
        }

        // The vehicle is looked up by the line's company and vehicle code, and its stored mileage
        // seeds the editable field.
        Vehicle vehicle = database.getVehicle(extraTask.companyCode, extraTask.vehicleCode);
        if (vehicle == null) {
            String msg = "Invalid Vehicle[" + extraTask.vehicleCode + "] Profile!!";
            dialogs.showErrorDialog(true, msg, new ServiceKind((byte) 15));

            return;
        }

        // Every dialog here is built on activeActivity, with 17 as AppDialog's second argument.
        final AppDialog dialog = new AppDialog(activeActivity, 17);

        dialog.setContentView(R.layout.dialog_end_trip);

        final TextView message = dialog.findViewById(R.id.message);
        final TextView title = dialog.findViewById(R.id.title);
        ImageButton close = dialog.findViewById(R.id.btnClose);
        final TextInputEditText txtMileage = dialog.findViewById(R.id.txtMileage);
        final TextInputLayout vwMileage = dialog.findViewById(R.id.vwMileage);

        final TextInputEditText txtTotalKM = dialog.findViewById(R.id.txtTotalKM);
        final TextInputLayout vwKM = dialog.findViewById(R.id.vwTotalKM);

        final TextInputEditText txtBillKM = dialog.findViewById(R.id.txtBillKM);
        final TextInputLayout vwBillKM = dialog.findViewById(R.id.vwBillKM);

        Button updateKM = dialog.findViewById(R.id.buttonChangeStock);
        Button ok = dialog.findViewById(R.id.button);

        close.setOnClickListener(new DialogDismissListener2(dialog, (byte) 4));

        // Only title is checked for null. The other views are used directly, so the layout must
        // contain each of them or the dialog throws while it is being built.
        if (title != null) {
            title.setText(Html.fromHtml("Arrived!", 0));
        }

        // The second button recalculates; ActionClickListener6 code 12 receives the mileage and
        // total-KM fields and the vehicle, but not the billable field.
        updateKM.setText("Auto Calc. Mileage");

        vwMileage.setHint(Html.fromHtml("Current Vehicle Mileage", 0));
        // The fields are prefilled from stored values: vehicle mileage, the line's odometerKm as
        // total KM and its billableKm as billable KM.
        txtMileage.setText(String.valueOf(vehicle.mileage));

        vwKM.setHint(Html.fromHtml("Total KM Travelled", 0));
        txtTotalKM.setText(String.valueOf(extraTask.odometerKm));

        vwBillKM.setHint(Html.fromHtml("Billable KM", 0));
        txtBillKM.setText(String.valueOf(extraTask.billableKm));

        txtMileage.requestFocus();


        // saveTripMileage takes the same values this listener receives: mileage, total KM,
        // billable KM, vehicle, line and job.
        ok.setOnClickListener(new ClickDispatcher(this, txtMileage, txtTotalKM, txtBillKM, vehicle, dialog, extraTask, job, (byte) 2));

        updateKM.setOnClickListener(new ActionClickListener6(txtMileage, txtTotalKM, vehicle, (byte) 12));

        // Builds the HTML summary. Each value is bold and each row ends with a break; optional
        // rows appear only when their source field is non-empty.
        StringBuilder builder = new StringBuilder();

        builder.append("Task ID: <b>").append(extraTask.taskId).append("</b><br/>");

        if (!extraTask.technicianName.isEmpty()) {
            builder.append("Driver: <b>")
                    .append(extraTask.technicianName).append("</b><br>");
        }

        if (!extraTask.vehicleCode.isEmpty()) {
            builder.append("Vehicle: <b>")
                    .append(extraTask.vehicleName).append("[")
                    .append(extraTask.vehicleCode).append("]</b><br/>");
        }

        // Start mileage and total KM go through AppUtils.formatNumber; times and coordinates are
        // shown as stored.
        builder.append("Start Mileage: <b>").append(AppUtils.formatNumber(extraTask.mileage)).append("</b><br/>");

        builder.append("Start Time: <b>").append(extraTask.startTime).append("</b><br/>");

        // One coordinate is enough to show the GEO row, and the other prints empty: a start
        // latitude of 1.5 with no longitude gives [lat:1.5,lng:,].
        if (!extraTask.startLatitude.isEmpty() || !extraTask.startLongitude.isEmpty()) {
            builder.append("Start GEO: <b>[lat:").append(extraTask.startLatitude).append(",lng:").append(extraTask.startLongitude)
                    .append(",]</b><br/>");
        }

        // The destination joins the non-empty address parts with a comma and a space, so parts
        // "A", "", "C" give "A, C". When every part is empty the row is left out.
        StringBuilder destinationBuilder = new StringBuilder();

        if (!extraTask.address1.isEmpty()) {
            destinationBuilder.append(extraTask.address1);
        }

        if (!extraTask.address2.isEmpty()) {
            if (destinationBuilder.length() > 0) {
                destinationBuilder.append(", ");
            }
            destinationBuilder.append(extraTask.address2);
        }


        if (!extraTask.address3.isEmpty()) {
            if (destinationBuilder.length() > 0) {
                destinationBuilder.append(", ");
            }
            destinationBuilder.append(extraTask.address3);
        }

        if (!extraTask.address4.isEmpty()) {
            if (destinationBuilder.length() > 0) {
                destinationBuilder.append(", ");
            }
            destinationBuilder.append(extraTask.address4);
        }

        if (!extraTask.address5.isEmpty()) {
            if (destinationBuilder.length() > 0) {
                destinationBuilder.append(", ");
            }
            destinationBuilder.append(extraTask.address5);
        }

        if (destinationBuilder.length() > 0) {
            builder.append("Destination : <b>").append(destinationBuilder).append("</b><br/>");
        }

        if (!extraTask.endLat.isEmpty() || !extraTask.endLng.isEmpty()) {
            builder.append("Destination GEO: <b>[lat:").append(extraTask.endLat).append(",lng:").append(extraTask.endLng)
                    .append(",]</b><br/>");
        }

        if (!extraTask.endTime.isEmpty()) {
            builder.append("End Time: <b>").append(extraTask.endTime).append("</b><br/>");
        }

        if (!extraTask.travelCode.isEmpty()) {
            builder.append("Travel Code: <b>").append(extraTask.travelCode).append("</b><br/>");
        }

        // Round Trip shows YES only for "Y" in either case; any other value, empty included, shows
        // NO.
        builder.append("Round Trip: <b>").append(extraTask.roundTrip.equalsIgnoreCase("Y") ? "YES" : "NO").append("</b><br>");

        builder.append("Total Traveling KM: <b>").append(AppUtils.formatNumber(extraTask.odometerKm)).append("</b>");


        message.setText(Html.fromHtml(builder.toString(), 0));

        // Total and billable KM are disabled and unfocusable, which leaves mileage as the one
        // typed field.
        txtTotalKM.setEnabled(false);
        txtTotalKM.setFocusable(false);

        txtBillKM.setEnabled(false);
        txtBillKM.setFocusable(false);

        updateKM.setVisibility(View.VISIBLE);

        dialog.show();
    }


    /**
     * Asks for confirmation before completing a job. A job without an account gets an error. A job
     * already at status "7" only refreshes the list, and a job owned by another technician gets an
     * error dialog. The Yes button hands the job to ActionClickListener4 code 0.
     */
    public final void showCompleteJobDialog(Job jobHeader) {
        if (!jobHeader.account.isEmpty()) {
            if (jobHeader.status.equalsIgnoreCase("7")) {
                refreshFilterAndJobs(); // already completed
                return;
            } else if (!jobHeader.techCode.equalsIgnoreCase(currentUser.textL)) {
                String msg = "Whoops, You cannot <b>STOP</b> job you are not <b>Responsible For</b>.<br> <h3>***Only " + jobHeader.techCode + " Can Stop It*** </h3>";
                dialogs.showErrorDialog(true, msg, new JobDialogHandler(this, jobHeader, (byte) 0));
                return;
            }

            // Only one confirmation is kept in queryDialog: a dialog still showing is dismissed
            // before the field is replaced, so it is not left open with no reference to it.
            if (queryDialog != null && queryDialog.isShowing()) {
                queryDialog.dismiss();
            }

            queryDialog = new AppDialog(activeActivity, 17);
            queryDialog.setContentView(R.layout.dialog_query);

            TextView title = queryDialog.findViewById(R.id.title);
            TextView message = queryDialog.findViewById(R.id.message);

            // Close and No both go to DialogClickListener2 (codes 10 and 11), which receive the
            // activity rather than the dialog.
            queryDialog.findViewById(R.id.btnClose).setOnClickListener(new DialogClickListener2(this, (byte) 10));

            Button yesButton = queryDialog.findViewById(R.id.btnYes);
            Button noButton = queryDialog.findViewById(R.id.btnNo);

            noButton.setOnClickListener(new DialogClickListener2(this, (byte) 11)
            );

            yesButton.setOnClickListener(new ActionClickListener4(this, jobHeader, (byte) 0));

            noButton.setText(getString(R.string.no));
            yesButton.setText(getString(R.string.yes));
            title.setText(Html.fromHtml("Complete Job", 0));
            message.setText(Html.fromHtml("Are you sure you want to complete job?", 0));

            // show runs only while AppUtils.isContextAlive reports the dialog's context as alive.
            if (queryDialog != null && AppUtils.isContextAlive(queryDialog.getContext())) {
                queryDialog.show();
            }

        } else {
            dialogs.showError("Job Does Not Have Customer Assigned To It!");
        }
    }

    /**
     * Shows a status, then runs PrinterTask with the signature bitmap, job and signature path on
     * an IO thread; MainActivityCallback3 code 1 receives the result on the main thread.
     */
    public final void completeJob(final Job header, final Bitmap bitmap, final String signPath) {
        dialogs.showStatus("Completing....", true);

        PrinterTask task
                = new PrinterTask(this, bitmap, header, signPath, (byte) 0);
        Single saleDocOperation = Single.fromCallable(task);
        saleDocOperation
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MainActivityCallback3(this, (byte) 1));
    }

    /**
     * Lists the contact actions for the job's customer contact and its technician. A call, email
     * or messaging button is made visible only when its phone or email is non-empty and is not the
     * text "null" in any case, and each gets ActionClickListener4 with its own code, 1 to 6. A job
     * without an account gets an error instead.
     */
    public final void showContactDialog(Job jobHeader) {

        if (!jobHeader.account.isEmpty()) {
            final AppDialog dialog = new AppDialog(activeActivity, 17);

            dialog.setContentView(R.layout.dialog_ticket_contact);
            ImageButton close = dialog.findViewById(R.id.btnClose);
            TextView title = dialog.findViewById(R.id.title);

            Button technicianCall = dialog.findViewById(R.id.btnCallTech);
            Button technicianWhatsApp = dialog.findViewById(R.id.btnWhatsappTech);
            Button technicianEmail = dialog.findViewById(R.id.btnEmailTech);

            Button debtorCall = dialog.findViewById(R.id.btnCallDeb);
            Button debtorWhatsApp = dialog.findViewById(R.id.btnWhatsappDeb);
            Button debtorEmail = dialog.findViewById(R.id.btnEmailDeb);

            title.setText("Contacts For #" + jobHeader.jobNo);

            if (!jobHeader.contactPhone.isEmpty() && !jobHeader.contactPhone.equalsIgnoreCase("null")) {
                debtorCall.setVisibility(View.VISIBLE);
                debtorCall.setOnClickListener(new ActionClickListener4(this, jobHeader, (byte) 1));

                // Messaging buttons depend on an installed app: getPackageInfo throws
                // NameNotFoundException when the package is absent, which clears the flag. The
                // same check is repeated for the technician's phone.
                PackageManager packageManager = activeActivity.getPackageManager();
                boolean whatsappInstalled = true;
                try {
                    packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                } catch (PackageManager.NameNotFoundException e) {
                    whatsappInstalled = false;
                }

                if (whatsappInstalled) {
                    debtorWhatsApp.setVisibility(View.VISIBLE);
                    debtorWhatsApp.setText(jobHeader.contactName + " - " + jobHeader.contactPhone);
                    debtorWhatsApp.setOnClickListener(new ActionClickListener4(this, jobHeader, (byte) 2));
                }

                // The customer's messaging button is considered only inside this phone check, so a
                // contact with no phone gets neither a call button nor a messaging button.
                debtorCall.setText(jobHeader.contactName + " - " + jobHeader.contactPhone);
            }

            if (!jobHeader.contactEmail.isEmpty() && !jobHeader.contactEmail.equalsIgnoreCase("null")) {
                debtorEmail.setVisibility(View.VISIBLE);
                debtorEmail.setText(jobHeader.contactName + " - " + jobHeader.contactEmail);
                debtorEmail.setOnClickListener(new ActionClickListener4(this, jobHeader, (byte) 3));
            }

            if (!jobHeader.techPhone.isEmpty() && !jobHeader.techPhone.equalsIgnoreCase("null")) {
                technicianCall.setVisibility(View.VISIBLE);
                technicianCall.setText(jobHeader.techName + " - " + jobHeader.techPhone);
                technicianCall.setOnClickListener(new ActionClickListener4(this, jobHeader, (byte) 4));

                PackageManager packageManager = activeActivity.getPackageManager();
                boolean whatsappInstalled = true;
                try {
                    packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                } catch (PackageManager.NameNotFoundException e) {
                    whatsappInstalled = false;
                }

                if (whatsappInstalled) {
                    technicianWhatsApp.setVisibility(View.VISIBLE);
                    technicianWhatsApp.setText(jobHeader.techName + " - " + jobHeader.techPhone);
                    technicianWhatsApp.setOnClickListener(new ActionClickListener4(this, jobHeader, (byte) 5));
                }
            }

            if (!jobHeader.techEmail.isEmpty() && !jobHeader.techEmail.equalsIgnoreCase("null")) {
                technicianEmail.setVisibility(View.VISIBLE);
                technicianEmail.setText(jobHeader.techName + " - " + jobHeader.techEmail);
                technicianEmail.setOnClickListener(new ActionClickListener4(this, jobHeader, (byte) 6));
            }

            close.setOnClickListener(new DialogDismissListener2(dialog, (byte) 14));

            dialog.show();
        } else {
            dialogs.showError("Job Does Not Have Customer Assigned To It!");
        }
    }

    /**
     * Runs only when AppGlobals.isConfigured() is true and reuses an existing sessionInfo.
     */
    public final void ensureSession() {
        if (AppGlobals.isConfigured()) {
            if (this.sessionInfo == null) {
                this.sessionInfo = new AppPreferences(activeActivity);
            }
            AppPreferences session = this.sessionInfo;
            AppGlobals.initialize(activeActivity, session.appId, session.appModule);
            AppGlobals.loadStoreSettings(database, sessionInfo);
        }
    }

    /**
     * Makes the header fully opaque again, then queues MainActivityRunnable code 1 on the UI
     * thread. headerText is null until bindHeader has run, and the check allows for that. Any
     * exception is logged under "DESK".
     */
    public final void resetHeaderAlpha() {
        try {
            if (headerText != null) {
                headerText.setAlpha((float) 1.0);
            }

            runOnUiThread(new MainActivityRunnable(this, (byte) 1));
        } catch (Exception e) {
            Log.e("DESK", e.getClass().getSimpleName() + ": " + e.getMessage(), e);
        }
    }

    /**
     * A null filter gets the same "Assigned To Me" label as ASSIGNED_ME; any other filter type
     * shows the filter's own label (its text).
     */
    public final void refreshFilterAndJobs() {
        String color;
        if (jobFilter != null) {

            // The highlight colour is colorWhite turned into a hex string inside a font tag, so
            // only "Me" or "My" stands out in the label.
            color = AppUtils.getColorHex(activeActivity, R.color.colorWhite);

            if (jobFilter.type.equalsIgnoreCase("ASSIGNED_ME")) {
                filterButton.setText(Html.fromHtml("Assigned To <font color='" + color + "'>" +
                        "<strong>Me</strong></font>", 0));
            } else if (jobFilter.type.equalsIgnoreCase("ALL_ME")) {
                filterButton.setText(Html.fromHtml("All <font color='" + color + "'>" +
                        "<strong>My</strong></font> Jobs", 0));
            } else if (jobFilter.type.equalsIgnoreCase("MY_COMPLETE")) {
                filterButton.setText(Html.fromHtml("<font color='" + color + "'>" +
                        "<strong>My</strong></font> Completed Jobs", 0));
            } else {
                // Any other filter type shows its own text, converted from HTML.
                filterButton.setText(AppUtils.fromHtml(jobFilter.text));
            }

        } else {
            color = AppUtils.getColorHex(activeActivity, R.color.colorWhite);
            filterButton.setText(Html.fromHtml("Assigned To <font color='" + color + "'>" +
                    "<strong>Me</strong></font>", 0));
        }

        // loadJobs sets currentPage to 1 before it returns, so the loadJobsPage call after it also
        // asks for page 1; both run in that order on backgroundExecutor.
        dialogs.showStatusFull("Loading Jobs...", true);
        loadJobs(1, false);
        loadJobsPage(currentPage);
    }

    /**
     * Refreshes the given user in the background. A null user shows an error. Otherwise ActionTask
     * code 11 runs on an IO thread, and ReceiptTextBuilder (code 3, with the user and false)
     * receives the result on the main thread. Errors while starting are logged, not shown.
     */
    public final void syncUserRecord(final User sysUser) {
        MyAppActivity myActivity = activeActivity;
        try {

            if (sysUser == null) {
                myActivity.dialogs.showError("Invalid User Record!");

            } else {
                myActivity.dialogs.showStatus("Please wait...", true);

                ActionTask printerTask = new ActionTask(this, sysUser, (byte) 11);

                Single count = Single.fromCallable(printerTask);

                count
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ReceiptTextBuilder((byte) 3, this, sysUser, false));

            }
        } catch (Exception e) {
            Log.e("DESK", e.getClass().getSimpleName() + ": " + e.getMessage(), e);
        }
    }

    /**
     * Turns a job's detail lines and timesheets into a sales order. It returns a SparseArray with
     * a code in slot 0 and a message in slot 1: "0" on success or when the net total is not
     * positive, "2" when no free order number is found, "E-0006" when the order saved but the job
     * did not, or else saveOrderDocument's own result. On success the job is changed in place with
     * the order's type and number and status "7".
     */
    public final SparseArray createSalesOrder(Job jobHeader) {
        SparseArray sparseArray = new SparseArray();
        RecordData2 cashMovement = new RecordData2();

        // The order header starts from the session (till, rep, warehouse) and from the job
        // (company, branch, account, transaction type and document number).
        cashMovement.tillNo = sessionInfo.tillNo;
        cashMovement.company = jobHeader.company;
        cashMovement.sourceBranch = jobHeader.branch;
        cashMovement.branch = jobHeader.branch;

        cashMovement.account = jobHeader.account;
        cashMovement.extraInfo = "";
        // period is today's year-month formatted with AppGlobals.yearMonthFormat and converted to
        // an int; it also keys the debtor lookup below.
        cashMovement.period = AppUtils.toInt(AppGlobals.yearMonthFormat.format(new Date()));
        cashMovement.docDate = ErrorLogger.formatNow(AppGlobals.dateFormat);
        cashMovement.trantime = ErrorLogger.formatNow(AppGlobals.timeFormat);

        cashMovement.txType = jobHeader.txtp;

        cashMovement.docNo = jobHeader.docNo;

        // docNo is checked right after it takes L0, so a job with an empty L0 gets the code
        // "DEBSOR" in place of K0.
        if (cashMovement.docNo.isEmpty()) {
            cashMovement.txType = "DEBSOR";
        }
        // The reference and the origin reference both carry the job number as text.
        cashMovement.reference = jobHeader.jobNo + "";
        cashMovement.originApp = "SVM";
        cashMovement.docoriginref = jobHeader.jobNo + "";
        cashMovement.documentReference = "SALES ORDER";
        cashMovement.invoiceType = "D";

        // When the branch exists, the settlement fields are cleared; otherwise they keep
        // RecordData2's initial values.
        if (this.database.findBranch(jobHeader.company, jobHeader.branch) != null) {
            cashMovement.settlementCode = "";
            cashMovement.settlementName = "";
            cashMovement.settlementRef = "";
            cashMovement.settlementType = "";

        }

        // The debtor is looked up by the job's company, branch and account, the period above and
        // the session's sales rep. When found, it overrides the account and fills the name,
        // discounts, VAT code, totals, contact, currency and address.
        Debtor debtor = orderService.getDebMaster(jobHeader.company, jobHeader.branch, cashMovement.period, jobHeader.account,
                sessionInfo.salesRep);

        String locCode = "";

        if (debtor != null) {
            // locCode takes the debtor's name and is passed to both nextOrderNumber and
            // saveOrderDocument; with no debtor it stays empty.
            locCode = cashMovement.name = debtor.name;
            cashMovement.discountCode = debtor.discountCode;
            cashMovement.account = debtor.account;
            cashMovement.discountPercent = debtor.discountPercent;
            cashMovement.exclVatCode = debtor.exclVatCode;
            cashMovement.documentDiscount = debtor.documentDiscount;

            cashMovement.totalExclCalc = debtor.totalExclCalc;
            cashMovement.totalInclCalc = debtor.totalInclCalc;

            cashMovement.contact = debtor.contactName;

            // An empty debtor currency falls back to "I".
            if (!debtor.currency.isEmpty()) {
                cashMovement.currencyType = debtor.currency;
            } else {
                cashMovement.currencyType = "I";
            }

            cashMovement.address1 = debtor.addressLine1;
            cashMovement.address2 = debtor.addressLine2;
            cashMovement.address3 = debtor.addressLine3;
            cashMovement.address4 = debtor.addressLine4;

        }

        cashMovement.salesRep = sessionInfo.salesRep;
        cashMovement.warehouse = sessionInfo.defaultWarehouse;

        cashMovement.deliveryaddress1 = "";
        cashMovement.deliveryaddress2 = "";
        cashMovement.deliveryaddress3 = "";

        cashMovement.deliveryaddress4 = "";
        cashMovement.shipCountry = "";
        // currencyCode is filled from the job's reference field.
        cashMovement.currencyCode = jobHeader.reference;
        cashMovement.discountedAmount = "";
        cashMovement.deliverydate = ErrorLogger.formatNow(AppGlobals.dateFormat);
        cashMovement.printed = "N";
        cashMovement.settled = "N";

        // extDocNo and sessionCode both take the session code, and extOrd carries the app version.
        cashMovement.extDocNo = AppGlobals.sessionCode;

        cashMovement.sessionCode = AppGlobals.sessionCode;
        cashMovement.createdTime = ErrorLogger.formatNow(AppGlobals.timeFormat);
        cashMovement.createdDate = ErrorLogger.formatNow(AppGlobals.dateFormat);
        cashMovement.jobRef = "";
        cashMovement.telephone = "";

        // The order is marked as a job card ("Y") with job card number "TICKET"; printed, settled,
        // dispatched and exported all start as "N".
        cashMovement.jobCardNo = "TICKET";
        cashMovement.cellphone = "";

        cashMovement.isJobCard = "Y";

        cashMovement.extOrd = AppGlobals.appVersion;
        cashMovement.billDiscountPercent = 0;
        cashMovement.billDiscountVatPercent = 0;
        cashMovement.shipVia = "";
        cashMovement.personInCharge = "SVM";
        cashMovement.personInChargeTel = "";

        cashMovement.branchClosingStock = 0;
        cashMovement.mobileOrder = "0";

        cashMovement.printFlag = 0;
        cashMovement.acceptTerms = "";
        cashMovement.jobSubject = "";
        cashMovement.flowCode = "";
        cashMovement.dispatched = "N";
        cashMovement.exported = "N";

        // Detail lines are read in ascending order for the session's company and branch and this
        // job number.
        ArrayList<JobLine> jobDetailArrayList = database.getJobDetailsPage(sessionInfo.upperBlank, sessionInfo.branch,
                jobHeader.jobNo, new String[]{},
                "ASC", 0, 0);

        // Timesheets are read for this job number with every other filter empty.
        ArrayList<Job3> timeSheetArrayList = database.searchTimeSheets(sessionInfo.upperBlank, sessionInfo.branch,
                "", jobHeader.jobNo, "", "", "",
                "", 0, 0);

        // Only the item list is filled here; the payment, expense and receipt lists go to
        // saveOrderDocument empty.
        ArrayList<OrderItem> orderItemArrayList = new ArrayList<>();
        ArrayList linePayments = new ArrayList<>();
        ArrayList orderExpenses = new ArrayList<>();
        ArrayList cashReceipts = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();

        // num3, num2 and sla are scratch values reused across lines. For travel, num3 holds the
        // rate and then the amount; for work, it holds billable hours.
        double num3 = 0;
        double num2 = 0;
        double sla = 0;
        int row = 0;
        for (JobLine _jobDetail : jobDetailArrayList) {
            // row counts every detail line from 1, including lines that are later dropped, so rowNumber
            // and the "TITLE" codes follow detail order, not the position in the item list.
            _jobDetail.rowNumber = ++row;

            // Travel pricing: billableKm is set to the full odometer distance, the branch value
            // for that distance becomes travelRate and the amount, and quantity is 1. With an SLA
            // rate, a trip of one hour or more bills 0 and a shorter one bills the SLA rate:
            // slaRate 200 and tripHours 0.5 give 200 exclusive and, at 15% VAT, 230 inclusive.
            if (_jobDetail.lineType.equalsIgnoreCase("TRAVEL")
                    || _jobDetail.lineType.equalsIgnoreCase("SUP_TRAVEL")) {
                num3 = _jobDetail.odometerKm;
                _jobDetail.billableKm = num3;

                num3 = database.getValueOrDefault(_jobDetail.companyCode, _jobDetail.branchCode, _jobDetail.billableKm);
                _jobDetail.travelRate = num3;
                _jobDetail.quantity = 1;

                // num2 is the trip hours minus one, so num2 >= 0 means the trip took at least an
                // hour.
                num2 = _jobDetail.tripHours - 1;

                if (_jobDetail.slaRate > 0) {
                    _jobDetail.slaFlag = "Y";
                    if (num2 >= 0) {
                        num3 = 0;
                        _jobDetail.exclAmount = num3;
                        _jobDetail.inclAmount = num3;
                    } else {
                        _jobDetail.exclAmount = _jobDetail.slaRate;
                        _jobDetail.inclAmount = _jobDetail.slaRate;
                        num3 = _jobDetail.slaRate;
                    }
                } else {
                    _jobDetail.slaFlag = "N";
                    _jobDetail.exclAmount = num3;
                    _jobDetail.inclAmount = num3;
                }

                // The inclusive amount is num3 times (1 + VAT/100): 300 at 15% gives 345. An SLA
                // trip of an hour or more has num3 at 0, so it stays 0.
                if (_jobDetail.vatPercent != 0.0) {
                    _jobDetail.inclAmount = (num3 * ((_jobDetail.vatPercent / 100) + 1));
                }
            } else if (_jobDetail.lineType.equalsIgnoreCase("WORK")) {

                // Work pricing is done in minutes: billableTime and totalTime are parsed to
                // minutes, and their difference becomes nonBillableTime, cut to 8 characters.
                long mins1 = AppUtils.parseDuration(_jobDetail.billableTime);
                long mins2 = AppUtils.parseDuration(_jobDetail.totalTime);

                _jobDetail.nonBillableTime = AppUtils.truncate(8, AppUtils.formatTime(mins2 - mins1));

                // Billable hours are reduced by the SLA balance only when they exceed it. 150
                // billable minutes (2.5 h) with balanceHours 1 give quantity 1.5, while a balance
                // of 3 leaves 2.5. A negative balance counts as 0.
                if (mins1 != 0) {
                    num3 = (mins1 / 60.0);

                    JobHeader billCode;
                    num2 = _jobDetail.balanceHours;

                    if (num2 < 0) {
                        num2 = 0;
                    }
                    if (num3 > num2) {
                        num3 -= num2;
                    }
                    if (num3 < 0) {
                        num3 = (mins1 / 60.0);
                    }

                    _jobDetail.quantity = num3;
                    sla = _jobDetail.slaHourRate;

                    // The unit amount is the SLA hourly rate when that is positive. Otherwise it
                    // is the line's workRate; a zero workRate is first filled from the
                    // technician's bill code, which also replaces the line's bill code, stock
                    // code, description, travel code and billable flag.
                    if (sla > 0) {
                        _jobDetail.slaFlag = "Y";
                        _jobDetail.exclAmount = sla;
                        _jobDetail.inclAmount = sla;
                    } else {
                        _jobDetail.slaFlag = "N";

                        if (_jobDetail.workRate == 0) {
                            billCode = database.findBillCode(_jobDetail.companyCode, _jobDetail.branchCode,
                                    _jobDetail.technicianId, _jobDetail.billCode);

                            if (billCode != null) {
                                _jobDetail.billCode = billCode.phone;
                                _jobDetail.stockCode = billCode.notes;
                                _jobDetail.description = billCode.email;
                                _jobDetail.travelCode = billCode.reference;
                                _jobDetail.billableFlag = billCode.deviceSerial;
                                _jobDetail.workRate = billCode.total;
                            }
                        }

                        sla = _jobDetail.workRate;
                        _jobDetail.exclAmount = sla;
                        _jobDetail.inclAmount = sla;

                    }

                    // The inclusive amount is exclusive times (1 + VAT/100): 400 at 15% gives 460.
                    if (_jobDetail.vatPercent != 0.0) {
                        _jobDetail.inclAmount = (_jobDetail.exclAmount * ((_jobDetail.vatPercent / 100) + 1));
                    }
                } else {
                    _jobDetail.quantity = 0;
                    _jobDetail.exclAmount = 0;
                    _jobDetail.inclAmount = 0;
                }
            }

            // Lines with a stock code become order items priced through the stock master found by
            // stock and link code. Lines without one become heading rows in the else branch
            // further down.
            if (!_jobDetail.stockCode.isEmpty()) {
                StockMaster stockMaster = secondaryStore.getMasterByStockAndLink(_jobDetail.companyCode, _jobDetail.branchCode, _jobDetail.stockCode,
                        _jobDetail.linkCode);

                if (stockMaster != null) {
                    OrderItem item = SqlUtils.jobDetailToLine(_jobDetail, stockMaster);
                    // An empty description falls back to the line type, and SLA-priced lines get
                    // the "[**SLA**]" prefix. Quantity, tax code and rate come from the line
                    // before calculateLine works out the item's amounts.
                    if (item.description.isEmpty()) {
                        item.description = _jobDetail.lineType;
                    }

                    item.description = (_jobDetail.slaFlag.equalsIgnoreCase("Y")? "[**SLA**]" : "") + item.description;
                    item.quantity = _jobDetail.quantity;
                    item.taxCode = _jobDetail.taxCode;
                    item.taxRate = _jobDetail.vatPercent;
                    SqlUtils.calculateLine(item);
                    item.notes = _jobDetail.notes;

                    // Travel items append a trip summary to the line notes, after a blank line
                    // when notes already exist: supplier account and name for SUP_TRAVEL, then
                    // driver, start time and GEO, destination, end time, and total and billable
                    // KM.
                    if (_jobDetail.lineType.equalsIgnoreCase("SUP_TRAVEL")
                            || _jobDetail.lineType.equalsIgnoreCase("TRAVEL")) {
                        StringBuilder builder = new
                                StringBuilder();

                        if (_jobDetail.lineType.equalsIgnoreCase("SUP_TRAVEL")) {
                            if (!_jobDetail.supplierAccount.isEmpty()) {
                                builder.append("Supplier Account: ")
                                        .append(_jobDetail.supplierAccount)
                                        .append("\n");
                            }

                            if (!_jobDetail.supplierName.isEmpty()) {
                                builder.append("Supplier Name: ")
                                        .append(_jobDetail.supplierName)
                                        .append("\n");
                            }
                        }

                        if (!_jobDetail.technicianName.isEmpty()) {
                            builder.append("Driver: ")
                                    .append(_jobDetail.technicianName).append("\n");
                        }

                        builder.append("Start Time: ").append(_jobDetail.startTime).append("\n");

                        if (!_jobDetail.startLatitude.isEmpty() || !_jobDetail.startLongitude.isEmpty()) {
                            builder.append("Start GEO: [lat:").append(_jobDetail.startLatitude)
                                    .append(",lng:").append(_jobDetail.startLongitude)
                                    .append("]").append("\n");
                        }

                        StringBuilder destinationBuilder = new
                                StringBuilder();

                        if (!_jobDetail.address1.isEmpty()) {
                            destinationBuilder.append(_jobDetail.address1);
                        }

                        if (!_jobDetail.address2.isEmpty()) {
                            if (destinationBuilder.length() > 0) {
                                destinationBuilder.append(", ");
                            }
                            destinationBuilder.append(_jobDetail.address2);
                        }


                        if (!_jobDetail.address3.isEmpty()) {
                            if (destinationBuilder.length() > 0) {
                                destinationBuilder.append(", ");
                            }
                            destinationBuilder.append(_jobDetail.address3);
                        }

                        if (!_jobDetail.address4.isEmpty()) {
                            if (destinationBuilder.length() > 0) {
                                destinationBuilder.append(", ");
                            }
                            destinationBuilder.append(_jobDetail.address4);
                        }

                        if (!_jobDetail.address5.isEmpty()) {
                            if (destinationBuilder.length() > 0) {
                                destinationBuilder.append(", ");
                            }
                            destinationBuilder.append(_jobDetail.address5);
                        }

                        if (destinationBuilder.length() > 0) {
                            builder.append("Destination : ")
                                    .append(destinationBuilder).append("\n");
                        }

                        if (!_jobDetail.endLat.isEmpty() || !_jobDetail.endLng.isEmpty()) {
                            builder.append("Destination GEO: [lat:").append(_jobDetail.endLat).append(",lng:").append(_jobDetail.endLng)
                                    .append("]").append("\n");
                        }

                        if (!_jobDetail.endTime.isEmpty()) {
                            builder.append("End Time: ").append(_jobDetail.endTime).append("\n");
                        }

                        builder.append("Total Traveling KM: ").append(AppUtils.formatNumber
                                        (_jobDetail.odometerKm))
                                .append("\nBillable KM: ").append(AppUtils.formatNumber
                                        (_jobDetail.billableKm))
                                .append("");

                        if (!item.notes.isEmpty()) {
                            item.notes += "\n\n";
                        }

                        item.notes += builder.toString();
                    }

                    // An item is kept only with a positive lineAmount or some notes, so a
                    // zero-priced line without notes is dropped. Every travel item has at least
                    // its start time in the notes and is always kept.
                    if (item.lineAmount > 0 || !item.notes.isEmpty()) {
                        orderItemArrayList.add(item);
                    }

                } else {
                    // With no stock master, one is built from the line itself: its stock code,
                    // link code as barcode, both descriptions, exclusive and inclusive price, and
                    // tax code, with item type "N".
                    stockMaster = new StockMaster();
                    stockMaster.stockCode = (_jobDetail.stockCode);

                    stockMaster.barcode = (_jobDetail.linkCode);
                    stockMaster.description1 = (_jobDetail.stockDescription);
                    stockMaster.description2 = (_jobDetail.stockDescription2);

                    stockMaster.sellingPrice = (_jobDetail.exclAmount);
                    stockMaster.sellingPriceIncl = (_jobDetail.inclAmount);

                    stockMaster.taxCode = (_jobDetail.taxCode);

                    stockMaster.itemType = "N";

                    OrderItem item = SqlUtils.jobDetailToLine(_jobDetail, stockMaster);
                    if (item.description.isEmpty()) {
                        item.description = _jobDetail.lineType;
                    }

                    item.description = (_jobDetail.slaFlag.equalsIgnoreCase("Y")? "[**SLA**]" : "") + item.description;
                    item.quantity = _jobDetail.quantity;
                    item.taxCode = _jobDetail.taxCode;
                    item.taxRate = _jobDetail.vatPercent;
                    SqlUtils.calculateLine(item);
                    item.notes = _jobDetail.notes;

                    if (_jobDetail.lineType.equalsIgnoreCase("SUP_TRAVEL")
                            || _jobDetail.lineType.equalsIgnoreCase("TRAVEL")) {
                        StringBuilder builder = new
                                StringBuilder();

                        if (_jobDetail.lineType.equalsIgnoreCase("SUP_TRAVEL")) {
                            if (!_jobDetail.supplierAccount.isEmpty()) {
                                builder.append("Supplier Account: ")
                                        .append(_jobDetail.supplierAccount)
                                        .append("\n");
                            }

                            if (!_jobDetail.supplierName.isEmpty()) {
                                builder.append("Supplier Name: ")
                                        .append(_jobDetail.supplierName)
                                        .append("\n");
                            }
                        }

                        if (!_jobDetail.technicianName.isEmpty()) {
                            builder.append("Driver: ")
                                    .append(_jobDetail.technicianName).append("\n");
                        }

                        builder.append("Start Time: ").append(_jobDetail.startTime).append("\n");

                        if (!_jobDetail.startLatitude.isEmpty() || !_jobDetail.startLongitude.isEmpty()) {
                            builder.append("Start GEO: [lat:").append(_jobDetail.startLatitude)
                                    .append(",lng:").append(_jobDetail.startLongitude)
                                    .append("]").append("\n");
                        }

                        StringBuilder destinationBuilder = new
                                StringBuilder();

                        if (!_jobDetail.address1.isEmpty()) {
                            destinationBuilder.append(_jobDetail.address1);
                        }

                        if (!_jobDetail.address2.isEmpty()) {
                            if (destinationBuilder.length() > 0) {
                                destinationBuilder.append(", ");
                            }
                            destinationBuilder.append(_jobDetail.address2);
                        }


                        if (!_jobDetail.address3.isEmpty()) {
                            if (destinationBuilder.length() > 0) {
                                destinationBuilder.append(", ");
                            }
                            destinationBuilder.append(_jobDetail.address3);
                        }

                        if (!_jobDetail.address4.isEmpty()) {
                            if (destinationBuilder.length() > 0) {
                                destinationBuilder.append(", ");
                            }
                            destinationBuilder.append(_jobDetail.address4);
                        }

                        if (!_jobDetail.address5.isEmpty()) {
                            if (destinationBuilder.length() > 0) {
                                destinationBuilder.append(", ");
                            }
                            destinationBuilder.append(_jobDetail.address5);
                        }

                        if (destinationBuilder.length() > 0) {
                            builder.append("Destination : ")
                                    .append(destinationBuilder).append("\n");
                        }

                        if (!_jobDetail.endLat.isEmpty() || !_jobDetail.endLng.isEmpty()) {
                            builder.append("Destination GEO: [lat:").append(_jobDetail.endLat).append(",lng:").append(_jobDetail.endLng)
                                    .append("]").append("\n");
                        }

                        if (!_jobDetail.endTime.isEmpty()) {
                            builder.append("End Time: ").append(_jobDetail.endTime).append("\n");
                        }

                        builder.append("Total Traveling KM: ").append(AppUtils.formatNumber
                                        (_jobDetail.odometerKm))
                                .append("\nBillable KM: ").append(AppUtils.formatNumber
                                        (_jobDetail.billableKm))
                                .append("");

                        if (!item.notes.isEmpty()) {
                            item.notes += "\n\n";
                        }

                        item.notes += builder.toString();
                    }

                    if (item.lineAmount > 0 || !item.notes.isEmpty()) {
                        orderItemArrayList.add(item);
                    }
                }

            } else {
                // Heading rows: the stock code is built from the row number and "TITLE", the
                // description is the line type and the item type is "H". No SLA prefix is added
                // here.
                StockMaster stockMaster = new StockMaster();
                stockMaster.stockCode = (ErrorLogger.concatInt(row, "TITLE"));

                stockMaster.description1 = (_jobDetail.lineType);
                stockMaster.itemType = "H";

                OrderItem item = SqlUtils.jobDetailToLine(_jobDetail, stockMaster);
                if (item.description.isEmpty()) {
                    item.description = _jobDetail.lineType;
                }

                item.quantity = _jobDetail.quantity;
                item.taxCode = _jobDetail.taxCode;
                item.taxRate = _jobDetail.vatPercent;
                SqlUtils.calculateLine(item);
                item.notes = _jobDetail.notes;

                if (_jobDetail.lineType.equalsIgnoreCase("SUP_TRAVEL")
                        || _jobDetail.lineType.equalsIgnoreCase("TRAVEL")) {
                    StringBuilder builder = new
                            StringBuilder();

                    if (_jobDetail.lineType.equalsIgnoreCase("SUP_TRAVEL")) {
                        if (!_jobDetail.supplierAccount.isEmpty()) {
                            builder.append("Supplier Account: ")
                                    .append(_jobDetail.supplierAccount)
                                    .append("\n");
                        }

                        if (!_jobDetail.supplierName.isEmpty()) {
                            builder.append("Supplier Name: ")
                                    .append(_jobDetail.supplierName)
                                    .append("\n");
                        }
                    }

                    if (!_jobDetail.technicianName.isEmpty()) {
                        builder.append("Driver: ")
                                .append(_jobDetail.technicianName).append("\n");
                    }

                    builder.append("Start Time: ").append(_jobDetail.startTime).append("\n");

                    if (!_jobDetail.startLatitude.isEmpty() || !_jobDetail.startLongitude.isEmpty()) {
                        builder.append("Start GEO: [lat:").append(_jobDetail.startLatitude)
                                .append(",lng:").append(_jobDetail.startLongitude)
                                .append("]").append("\n");
                    }

                    StringBuilder destinationBuilder = new
                            StringBuilder();

                    if (!_jobDetail.address1.isEmpty()) {
                        destinationBuilder.append(_jobDetail.address1);
                    }

                    if (!_jobDetail.address2.isEmpty()) {
                        if (destinationBuilder.length() > 0) {
                            destinationBuilder.append(", ");
                        }
                        destinationBuilder.append(_jobDetail.address2);
                    }


                    if (!_jobDetail.address3.isEmpty()) {
                        if (destinationBuilder.length() > 0) {
                            destinationBuilder.append(", ");
                        }
                        destinationBuilder.append(_jobDetail.address3);
                    }

                    if (!_jobDetail.address4.isEmpty()) {
                        if (destinationBuilder.length() > 0) {
                            destinationBuilder.append(", ");
                        }
                        destinationBuilder.append(_jobDetail.address4);
                    }

                    if (!_jobDetail.address5.isEmpty()) {
                        if (destinationBuilder.length() > 0) {
                            destinationBuilder.append(", ");
                        }
                        destinationBuilder.append(_jobDetail.address5);
                    }

                    if (destinationBuilder.length() > 0) {
                        builder.append("Destination : ")
                                .append(destinationBuilder).append("\n");
                    }

                    if (!_jobDetail.endLat.isEmpty() || !_jobDetail.endLng.isEmpty()) {
                        builder.append("Destination GEO: [lat:").append(_jobDetail.endLat).append(",lng:").append(_jobDetail.endLng)
                                .append("]").append("\n");
                    }

                    if (!_jobDetail.endTime.isEmpty()) {
                        builder.append("End Time: ").append(_jobDetail.endTime).append("\n");
                    }

                    builder.append("Total Traveling KM: ").append(AppUtils.formatNumber
                                    (_jobDetail.odometerKm))
                            .append("\nBillable KM: ").append(AppUtils.formatNumber
                                    (_jobDetail.billableKm))
                            .append("");

                    if (!item.notes.isEmpty()) {
                        item.notes += "\n\n";
                    }

                    item.notes += builder.toString();
                }

                if (item.lineAmount > 0 || !item.notes.isEmpty()) {
                    orderItemArrayList.add(item);
                }
            }
        }

        // Timesheets add labour items. Only positive hours count, an empty bill code defaults to
        // "2", and entries whose bill code is not found for the technician are skipped.
        for (Job3 timeSheetArray : timeSheetArrayList) {
            if (timeSheetArray.hours > 0.0) {
                if (timeSheetArray.billCode.isEmpty()) {
                    timeSheetArray.billCode = "2";
                }

                JobHeader billCode = database
                        .findBillCode(timeSheetArray.companyCode, timeSheetArray.branchCode, timeSheetArray.technicianCode,
                                timeSheetArray.billCode);

                if (billCode != null) {
                    // The stock master is matched on the bill code's stock code with an empty link
                    // code.
                    StockMaster stockMaster =
                            secondaryStore.getMasterByStockAndLink(timeSheetArray.companyCode, timeSheetArray.branchCode, billCode.notes, ""
                            );

                    // When no master is found, one is built from the bill code: its description
                    // and total, tax code "S" and item type "N".
                    if (stockMaster == null) {
                        stockMaster = new StockMaster();
                        stockMaster.stockCode = (billCode.notes);
                        stockMaster.barcode = ("");
                        stockMaster.description1 = (billCode.email);
                        stockMaster.description2 = ("");
                        stockMaster.sellingPrice = (billCode.total);
                        stockMaster.taxCode = ("S");
                        stockMaster.itemType = "N";
                    }

                    double totalHours = timeSheetArray.hours;

                    String slaFlag = "";

                    double amt = 0.0;
                    double total = billCode.total;

                    // The SLA balance is read for the session's company and branch, the
                    // timesheet's account and the bill code found above.
                    SlaRate slaRate = AppGlobals.settings.
                            getSlaBalance(sessionInfo.upperBlank, sessionInfo.branch,
                                    timeSheetArray.account, billCode.phone);

                    // An SLA rate with a positive amount replaces the bill code total. Its rate
                    // minus total, never below 0, is taken off the hours; hours within it bill 0.
                    // For example B0 = 5, rate = 8 and total = 6 gives a deduction of 2, so 3
                    // hours are billed at the SLA amount.
                    if (slaRate != null && slaRate.amount > 0) {
                        amt = slaRate.rate - slaRate.total;
                        total = slaRate.amount;

                        if (amt < 0) {
                            amt = 0;
                        }

                        if (totalHours > amt) {
                            totalHours -= amt;
                        } else {
                            totalHours = 0;
                        }

                        if (totalHours < 0) {
                            totalHours = timeSheetArray.hours;
                        }

                        slaFlag = "[**SLA**]";
                    }

                    // Pricing is set after timeSheetToLine: basePrice is the exclusive rate, and
                    // the selling and unit prices are that rate with VAT, rounded to 4 places, so
                    // 500 at 15% gives 575.
                    OrderItem item = SqlUtils.timeSheetToLine(timeSheetArray, stockMaster);
                    if (item.description.isEmpty()) {
                        item.description = billCode.email;
                    }

                    item.description = slaFlag + item.description;
                    item.quantity = totalHours;
                    item.taxCode = stockMaster.taxCode;
                    // The tax rate is looked up from the master's tax code, so for a built master
                    // the "S" code decides the VAT.
                    item.taxRate = AppUtils.lookupRate(database, item.taxCode);
                    item.basePrice = total;

                    double mark = 0;

                    if (item.taxRate != 0) {
                        mark = item.taxRate / 100;
                        total = (total * (mark + 1));
                        total = AppUtils.roundTo(total, 4);
                    }

                    item.sellingPrice = total;
                    item.unitPrice = total;
                    SqlUtils.calculateLine(item);
                    // Notes carry the timesheet's job number, so a timesheet item passes the
                    // filter below whenever that field is non-empty.
                    item.notes = timeSheetArray.jobNumber;

                    if (item.lineAmount > 0 || !item.notes.isEmpty()) {
                        orderItemArrayList.add(item);
                    }
                }
            }
        }

        // Totals use only items with a non-empty company. Money fields are rounded to 2 places and
        // cost prices, weight, volume, km and hours to 5 before summing; where each sum ends up is
        // set out where the header totals are filled.
        double discount = 0;
        double num6 = 0;
        double salesCost = 0;
        double nRounding = 0;
        double vat = 0;
        double totalTaxExcl = 0;
        double total = 0;
        double ledger = 0;
        double cashCloseTotal = 0;
        double amountReturned = 0;

        for (OrderItem item : orderItemArrayList) {
            if (!item.company.isEmpty()) {
                item.unitPrice = AppUtils.roundTo(item.unitPrice, 2);
                item.discountPercent = AppUtils.roundTo(item.discountPercent, 2);
                item.discountAmount = AppUtils.roundTo(item.discountAmount, 2);
                item.sellingPrice = AppUtils.roundTo(item.sellingPrice, 2);
                item.basePrice = AppUtils.roundTo(item.basePrice, 2);

                item.lineDiscount = AppUtils.roundTo(item.lineDiscount, 2);
                item.lineDiscountVat = AppUtils.roundTo(item.lineDiscountVat, 2);

                item.costPrice = AppUtils.roundTo(item.costPrice, 5);

                item.averageCost = AppUtils.roundTo(item.averageCost, 5);
                item.weight = AppUtils.roundTo(item.weight, 5);
                item.volume = AppUtils.roundTo(item.volume, 5);

                item.km = AppUtils.roundTo(item.km, 5);

                item.hours = AppUtils.roundTo(item.hours, 5);
                item.lineAmount = AppUtils.roundTo(item.lineAmount, 2);

                item.cost = AppUtils.roundTo(item.cost, 2);
                item.netAmount = AppUtils.roundTo(item.netAmount, 2);
                item.totalInclusive = AppUtils.roundTo(item.totalInclusive, 2);
                item.discountValue = AppUtils.roundTo(item.discountValue, 2);
                // lineTotal sums listPrice times quantity. netAmount feeds the sub-total and is
                // also split between a zero-rate sum and a taxed sum.
                total += (item.listPrice * item.quantity);
                ledger += item.vatAmount;
                vat += item.cost;
                discount += item.netAmount;
                num6 += item.km;
                salesCost += item.hours;
                cashCloseTotal += item.stockQuantity;
                amountReturned += item.extraCharge;

                if (item.taxRate == 0) {
                    nRounding += item.netAmount;
                } else {
                    totalTaxExcl += item.netAmount;
                }
            }
        }

        if (stringBuilder.toString().isEmpty()) {

            // No order is made when the summed net amount is 0 or less; the result then reports
            // "0" with "Sales Order is Not Needed", and the job is left as it was.
            if (discount > 0) {

                // Keeps asking for a number until triggerStore.U returns false for the candidate
                // description. An empty number leaves description as it was; if that one is
                // already taken, no order is created.
                do {
                    String orderId = database.nextOrderNumber(cashMovement.company,
                            cashMovement.branch, cashMovement.txType, cashMovement.tillNo, locCode, cashMovement.docType
                    );

                    if (!orderId.isEmpty()) {
                        // A new number is prefixed with the session userId, and the loop asks
                        // again while an order header with that document number already exists.
                        cashMovement.docNo = sessionInfo.userId + orderId;
                    } else if (triggerStore.getOrderHeader(
                            cashMovement.company, cashMovement.branch, cashMovement.txType, cashMovement.docNo) != null) {
                        sparseArray.put(0, "2");
                        sparseArray.put(1, "failed to generate Sales Order: no free order number");
                        return sparseArray;
                    }
                } while (triggerStore.getOrderHeader(
                        cashMovement.company, cashMovement.branch, cashMovement.txType, cashMovement.docNo) != null);

                cashMovement.printStatus = 0;
                // lineCount is the number of kept items, heading rows included.
                cashMovement.lineCount = orderItemArrayList.size();

                // Header totals: the sub-total and total are the summed net amounts, total cost is
                // the summed costs and total VAT the VAT amounts. The zero-rate sum fills
                // nonBillableTotal and the taxed sum billableTotal, and extraTotal is rounded to a
                // whole number.
                cashMovement.subAmount = AppUtils.roundTo(discount, 2);
                cashMovement.totalAmount = cashMovement.subAmount;
                cashMovement.totalCost = AppUtils.roundTo(vat, 2);

                cashMovement.totalKm = AppUtils.roundTo(num6, 5);
                cashMovement.totalHours = AppUtils.roundTo(salesCost, 5);
                cashMovement.totalQuantity = AppUtils.roundTo(cashCloseTotal, 5);

                cashMovement.exclusiveQuantity = AppUtils.roundTo(cashCloseTotal, 5);
                cashMovement.totalVat = AppUtils.roundTo(ledger, 2);
                cashMovement.nonBillableTotal = AppUtils.roundTo(nRounding, 2);
                cashMovement.billableTotal = AppUtils.roundTo(totalTaxExcl, 2);
                cashMovement.extraTotal = AppUtils.roundTo(amountReturned, 0);

                cashMovement.lineTotal = AppUtils.roundTo(total, 5);

                SparseArray result = saleOrderProcessor
                        .saveOrderDocument(
                                database, triggerStore, secondaryStore, cashMovement,
                                orderItemArrayList, linePayments, orderExpenses, cashReceipts,
                                locCode, AppGlobals.appVersion, sessionInfo.userCode
                        );

                // Only a "0" from saveOrderDocument moves the job on; any other result is returned
                // as it came back.
                if (AppUtils.getString(result, 0).equalsIgnoreCase("0")) {
                    jobHeader.txtp = cashMovement.txType;

                    jobHeader.docNo = cashMovement.docNo;
                    jobHeader.status = "7"; // completed

                    // The report template row carries a message with the job and order numbers. If
                    // the job header cannot be saved, the order saved above remains and the result
                    // becomes E-0006.
                    if (database.saveJobHeader(jobHeader)) {
                        database.insertReportTemplate(jobHeader.company, jobHeader.branch, "SVMTICKET", "UPDATE",
                                jobHeader.jobNo + "", "",
                                jobHeader.jobNo + "", "Y",
                                "Hi @NAME, Job <b>#" + jobHeader.jobNo + "</b> is completed and Sale Order <b>#"
                                        + jobHeader.docNo + "</b> was generated."
                        );
                        result.put(0, "0");
                        result.put(1, "Sales Order #" + cashMovement.docNo);
                    } else {
                        result.put(0, "E-0006");
                        result.put(1, "Whoops, Failed to save Job Header");
                    }
                }
                sparseArray = result;
            } else {
                sparseArray.put(0, "0");
                sparseArray.put(1, "Sales Order is Not Needed");
            }
        } else {
            sparseArray.put(0, "2");
            sparseArray.put(1, "failed to generate Sales Order:" + stringBuilder);
        }
        // The job status is logged on every path that reaches the end, with or without an order.
        Log.i("JOB_STATUS", jobHeader.status);
        return sparseArray;
    }

    /**
     * Shows a status with the job number, runs ImportJobTask on an IO thread and gives its result
     * to ImportResultHandler code 0 on the main thread.
     */
    public final void importJob(long jobNo) {
        String msg = "Importing job(" + jobNo + ")...";
        dialogs.showStatus(msg, true);

        ImportJobTask downloadMonitor
                = new ImportJobTask(this, jobNo);
        Single monitorTask = Single.fromCallable(downloadMonitor);
        monitorTask.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ImportResultHandler(this, (byte) 0));
    }

    /**
     * Acts on an intent's ACTION extra. INFO shows a broadcast dialog, SVM shows one only to the
     * named receiver and fetches a linked record, and JOBTASK opens the right dialog or screen for
     * a job or task. A missing extra that reaches Objects.requireNonNull throws; the outer catch
     * logs it, and the final resetHeaderAlpha is then skipped.
     */
    public final void handleTriggerIntent(Intent intent) {
        try {

            long jobNo, taskId;

            if (activeActivity == null) {
                activeActivity = this;
            }
            Log.d("TRIGGER_RECEIVER", "Notification Process");

            if (intent != null) {
                String action = intent.getStringExtra("ACTION");

                if (action != null) {
                    switch (action) {
                        case "INFO": {
                            String title = intent.getStringExtra("TITLE");
                            String body = intent.getStringExtra("BODY");
                            String senderName = intent.getStringExtra("USERCODE");
                            String primarySource = intent.getStringExtra("DEVICE_NAME");

                            // An empty title becomes "Broadcast", and the dialog appears only for
                            // a non-empty body. The device is added only after a sender, so body
                            // "Hi" from "U1" on "TAB1" reads "Hi<br/><br/>from <b>U1</b> on device
                            // <b>TAB1</b>".
                            title = Objects.requireNonNull(title).isEmpty() ? "Broadcast" : title;

                            if (!Objects.requireNonNull(body).isEmpty()) {
                                if (!Objects.requireNonNull(senderName).isEmpty()) {
                                    body += "<br/><br/>from <b>" + senderName + "</b>";
                                    body = !Objects.requireNonNull(primarySource).isEmpty() ? body + " on device <b>" + primarySource + "</b>" :
                                            body;
                                }

                                dialogs.showAuthorisationDialog(title, body, new ServiceKind((byte) 15));
                            }

                            break;
                        }

                        case "SVM": {
                            String title = intent.getStringExtra("TITLE");
                            String body = intent.getStringExtra("BODY");
                            String primaryDestination = intent.getStringExtra("DEVICE_NAME");
                            String senderSource = intent.getStringExtra("SENDER_USERCODE");
                            String recipientSource = intent.getStringExtra("RECEIVER_USERCODE");
                            String senderInfo = intent.getStringExtra("PARAM1");
                            title = Objects.requireNonNull(title).isEmpty() ? "Broadcast" : title;
                            // Triggers sent by this user (sessionInfo.userCode) are only logged, so a
                            // device does not notify itself.
                            if (senderSource != null && senderSource.equalsIgnoreCase(sessionInfo.userCode)) {
                                Log.e("TRIGGER_RECEIVER", "AM SENDER TRIGGER[" + senderSource + "]");
                            } else if (recipientSource != null && recipientSource.equalsIgnoreCase(sessionInfo.userCode)) {
                                if (!Objects.requireNonNull(body).isEmpty()) {
                                    if (!Objects.requireNonNull(senderSource).isEmpty()) {
                                        body += "<br/><br/>from <b>" + senderSource + "</b>";
                                        body = !Objects.requireNonNull(primaryDestination).isEmpty() ? body + " on device <b>" + primaryDestination + "</b>" :
                                                body;
                                    }
                                    // PARAM1 goes to TriggerFetchTask code 0 on an IO thread, and
                                    // TriggerResultConsumer code 3 takes the result; the dialog is
                                    // shown without waiting for it.
                                    TriggerFetchTask fetchTask =
                                            new TriggerFetchTask(this, senderInfo, (byte) 0);
                                    Single retrieveOperation = Single.fromCallable(fetchTask);
                                    retrieveOperation
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new TriggerResultConsumer(this, (byte) 3));
                                    dialogs.showAuthorisationDialog(title, body, new ServiceKind((byte) 15));
                                }
                            } else {
                                Log.e("TRIGGER_RECEIVER", "AM NOT RECEIVER TRIGGER[" + recipientSource + "]");
                            }

                            break;
                        }

                        case "JOBTASK": {
                            // JOBNO and TASKID are parsed as longs. The job is looked up only for
                            // a positive number, and the task only when both numbers are positive.
                            jobNo = AppUtils.parseLong(intent.getStringExtra("JOBNO"));
                            taskId = AppUtils.parseLong(intent.getStringExtra("TASKID"));

                            Job head = null;
                            JobLine extraTask = null;

                            if (jobNo > 0) {
                                head = database.findJobHeader(jobNo, sessionInfo.upperBlank, sessionInfo.branch);
                            }

                            if (jobNo > 0 && taskId > 0) {
                                extraTask = database.getJobDetail(sessionInfo.upperBlank, sessionInfo.branch, jobNo, taskId);
                            }

                            // An open task (no end time) on a known job is closed: travel lines go
                            // to the arrival dialog and others to stopJobTask. A finished task
                            // opens TicketLinesActivity for its job. A task whose job is not found
                            // goes straight to stopJobTask, and a job given without a task also
                            // opens TicketLinesActivity.
                            if (extraTask != null) {
                                if (head != null) {
                                    if (extraTask.endTime.isEmpty()) {

                                        if (extraTask.lineType.equalsIgnoreCase("SUP_TRAVEL") ||
                                                extraTask.lineType.equalsIgnoreCase("TRAVEL")) {
                                            showEndTripDialog(extraTask, head);
                                        } else {
                                            stopJobTask(extraTask);
                                        }

                                    } else {
                                        Intent ticketLines = new Intent(activeActivity, TicketLinesActivity.class);
                                        ticketLines.putExtra("JOB", head);
                                        ticketLines.putExtra("TECH", currentUser);
                                        ticketLines.putExtra("TYPE", "FILTER");
                                        ticketLinesLauncher.launch(ticketLines);
                                    }
                                } else {
                                    stopJobTask(extraTask);
                                }
                            } else if (head != null) {
                                Intent ticketLines = new Intent(activeActivity, TicketLinesActivity.class);
                                ticketLines.putExtra("JOB", head);
                                ticketLines.putExtra("TECH", currentUser);
                                ticketLines.putExtra("TYPE", "FILTER");
                                ticketLinesLauncher.launch(ticketLines);

                            }
                            break;
                        }
                    }
                }
            }

            resetHeaderAlpha();

        } catch (Exception e) {
            Log.e("DESK", e.getClass().getSimpleName() + ": " + e.getMessage(), e);
        }
    }

    /**
     * Only INFO is handled here. Nothing is done until AppGlobals.client is set, and that early return
     * also skips resetHeaderAlpha.
     */
    public final void processIntentArgs(Intent intent) {
        try {

            if (activeActivity == null) {
                activeActivity = this;
            }
            Log.d("TRIGGER_RECEIVER", "Process[Args]");
            if (AppGlobals.client == null) {
                return;
            }

            String action = intent.getStringExtra("ACTION");


            if (action != null) {
                switch (action) {
                    case "INFO": {
                        String title = intent.getStringExtra("TITLE");
                        String body = intent.getStringExtra("BODY");
                        String senderName = intent.getStringExtra("USERCODE");

                        String primarySource = intent.getStringExtra("DEVICE_NAME");
                        title = Objects.requireNonNull(title).isEmpty() ? "Broadcast" : title;

                        if (!Objects.requireNonNull(body).isEmpty()) {
                            if (!Objects.requireNonNull(senderName).isEmpty()) {
                                body += "<br/><br/>from <b>" + senderName + "</b>";
                                body = !Objects.requireNonNull(primarySource).isEmpty() ? body + " on device <b>" + primarySource + "</b>" :
                                        body;
                            }
                            dialogs.showAuthorisationDialog(title, body, new ServiceKind((byte) 15));
                        }

                        break;
                    }

                }
            }

            resetHeaderAlpha();

        } catch (Exception e) {
            Log.e("DESK", e.getClass().getSimpleName() + ": " + e.getMessage(), e);
        }
    }

    /**
     * Handles the ACTION values SVMJOB, SVMJOBTEAM, SVM, INFO and SIGNOUT, and only logs events
     * sent by this session's own user code. For job events the local header is read, its summary
     * recached, and the list updated in place or reloaded. Unlike the SVM and INFO cases, the job
     * cases read AppGlobals.client, so a null client throws into the outer catch.
     */
    public final void handleMqttIntent(Intent intent) {
        try {
            Log.d("TRIGGER_RECEIVER", "MQTT Process");

            if (activeActivity == null) {
                activeActivity = this;
            }

            long jobNo;
            String action = intent.getStringExtra("ACTION");

            if (action != null) {
                switch (action) {
                    case "SVMJOB": {
                        String senderHeader;
                        senderHeader = intent.getStringExtra("SENDER_USERCODE");
                        jobNo = AppUtils.parseLong(intent.getStringExtra("PARAM1"));

                        // SVMJOB: a job already in the adapter's items is updated in place;
                        // otherwise the current page is reloaded. Job lookups pass
                        // AppGlobals.client's street and suburb in the company and branch
                        // positions.
                        if (senderHeader != null && senderHeader.equalsIgnoreCase(sessionInfo.userCode)) {
                            Log.e("TRIGGER_RECEIVER", "AM SENDER TRIGGER[" + senderHeader + "]");
                        } else if (jobNo > 0) {
                            Job header = database.findJobHeader(jobNo, AppGlobals.client.street, AppGlobals.client.suburb);
                            if (header != null) {
                                Log.d("JOB", "Update Job #" + header.jobNo);
                                cacheJobSummary(header);
                                if (((List<?>) jobAdapter.items).contains(header)) {
                                    Log.d("JOB", "Refresh View");
                                    jobAdapter.addOrUpdateJob(header);
                                } else {
                                    Log.d("JOB", "Reload View");
                                    loadJobsPage(currentPage);
                                    resetHeaderAlpha();
                                }
                            }
                        }
                        break;
                    }

                    case "SVMJOBTEAM": {
                        String actionType;
                        String senderFooter;
                        senderFooter = intent.getStringExtra("SENDER_USERCODE");
                        actionType = intent.getStringExtra("ACTION_TYPE");
                        jobNo = AppUtils.parseLong(intent.getStringExtra("PARAM1"));

                        if (senderFooter != null && senderFooter.equalsIgnoreCase(sessionInfo.userCode)) {
                            Log.e("TRIGGER_RECEIVER", "AM SENDER TRIGGER[" + senderFooter + "]");
                        } else if (jobNo > 0) {
                            Job header = database.findJobHeader(jobNo, AppGlobals.client.street, AppGlobals.client.suburb);
                            if (header != null) {
                                Log.d("JOB", "Update Job #" + header.jobNo);
                                cacheJobSummary(header);
                                // SVMJOBTEAM updates in place only when the job is listed and
                                // ACTION_TYPE is REMOVE in any case; every other case reloads the
                                // page. A missing ACTION_TYPE throws only for a listed job,
                                // because the contains check runs first.
                                if (((List<?>) jobAdapter.items).contains(header) && Objects.requireNonNull(actionType).equalsIgnoreCase("REMOVE")) {
                                    Log.d("JOB", "Refresh View");
                                    jobAdapter.addOrUpdateJob(header);
                                } else {
                                    Log.d("JOB", "Reload View");
                                    loadJobsPage(currentPage);
                                    resetHeaderAlpha();
                                }
                            }
                        }
                        break;
                    }

                    case "SVM": {
                        String title;
                        String primarySource;
                        String senderDestination;
                        String recipientDestination;
                        title = intent.getStringExtra("TITLE");
                        String body = intent.getStringExtra("BODY");
                        primarySource = intent.getStringExtra("DEVICE_NAME");
                        senderDestination = intent.getStringExtra("SENDER_USERCODE");
                        recipientDestination = intent.getStringExtra("RECEIVER_USERCODE");
                        String senderId = intent.getStringExtra("PARAM1");
                        // The SVM and INFO cases here check each extra for null instead of using
                        // requireNonNull, so a missing extra only leaves that part out.
                        title = title == null || title.isEmpty() ? "Broadcast" : title;

                        if (senderDestination != null && senderDestination.equalsIgnoreCase(sessionInfo.userCode)) {
                            Log.e("TRIGGER_RECEIVER", "AM SENDER TRIGGER[" + senderDestination + "]");
                        } else if (recipientDestination != null && recipientDestination.equalsIgnoreCase(sessionInfo.userCode)) {
                            if (body != null && !body.isEmpty()) {
                                if (senderDestination != null && !senderDestination.isEmpty()) {
                                    body += "<br/><br/>from <b>" + senderDestination + "</b>";
                                    body = primarySource != null && !primarySource.isEmpty() ? body + " on device <b>" + primarySource + "</b>" :
                                            body;
                                }
                                // The fetch starts on an IO thread with its result going to
                                // MainActivityCallback2; then the dialog is shown and the current
                                // page is reloaded.
                                TriggerFetchTask fetchTask =
                                        new TriggerFetchTask(this, senderId, (byte) 1);
                                Single retrieveOperation = Single.fromCallable(fetchTask);
                                retrieveOperation
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new MainActivityCallback2(this));
                                dialogs.showAuthorisationDialog(title, body, new ServiceKind((byte) 15));
                                Log.d("JOB", "Reload View");
                                loadJobsPage(currentPage);
                                resetHeaderAlpha();
                            }
                        } else {
                            Log.e("TRIGGER_RECEIVER", "AM NOT RECEIVER TRIGGER[" + recipientDestination + "]");
                        }

                        break;
                    }

                    case "INFO": {
                        String title = intent.getStringExtra("TITLE");
                        String body = intent.getStringExtra("BODY");
                        String senderDestination = intent.getStringExtra("USERCODE");
                        String primaryDestination = intent.getStringExtra("DEVICE_NAME");
                        title = title == null || title.isEmpty() ? "Broadcast" : title;
                        if (body != null && !body.isEmpty()) {
                            if (senderDestination != null && !senderDestination.isEmpty()) {
                                body += "<br/><br/>from <b>" + senderDestination + "</b>";
                                body = primaryDestination != null && !primaryDestination.isEmpty() ? body + " on device <b>" + primaryDestination + "</b>" :
                                        body;
                            }
                            dialogs.showAuthorisationDialog(title, body, new ServiceKind((byte) 15));
                        }
                        break;
                    }

                    case "SIGNOUT": {
                        try {
                            String userDate = intent.getStringExtra("PARAM1");
                            // Sign-out acts only when PARAM1 matches AppGlobals.sessionCode or
                            // AppGlobals.signInCode in any case. With no active activity, the result
                            // Status "ZZ" is set and this activity finishes.
                            if (userDate != null && !userDate.isEmpty() &&
                                    (userDate.equalsIgnoreCase(AppGlobals.sessionCode)
                                            || userDate.equalsIgnoreCase(AppGlobals.signInCode))) {
                                if (activeActivity != null) {
                                    AppGlobals.webSignOut(activeActivity, new MainActivityConsumer(this));
                                } else {
                                    try {
                                        dialogs.showStatusFull("", false);

                                        Intent resultIntent = new Intent();
                                        resultIntent.putExtra("Status", "ZZ");
                                        resultIntent.putExtra("Message", "");

                                        setResult(RESULT_OK, resultIntent);
                                        finish();
                                    } catch (Exception e) {
                                        finish();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Log.e("DESK", e.getClass().getSimpleName() + ": " + e.getMessage(), e);
                        }

                        break;
                    }
                }
            }

            resetHeaderAlpha();

        } catch (Exception e) {
            Log.e("DESK", e.getClass().getSimpleName() + ": " + e.getMessage(), e);
        }
    }

    /**
     * Offers the ways to add a line to a job; a job without an account gets an error. When
     * travelBillable is "Y" or "U", the travel and supplier buttons are shown, and for "Y" on a
     * job with no travel task yet every other add button is hidden. For any other value, the
     * travel, single-trip and toll buttons are hidden. Each button gives the dialog and job to
     * JobActionClickListener with codes 10 to 18.
     */
    public final void showLineAddOptions(Job jobHeader) {
        if (!jobHeader.account.isEmpty()) {
            final AppDialog dialog = new AppDialog(activeActivity, 17);

            dialog.setContentView(R.layout.dialog_line_add_option);
            TextView title = dialog.findViewById(R.id.title);

            ImageButton close = dialog.findViewById(R.id.btnClose);
            Button addLine = dialog.findViewById(R.id.btnAddLine);
            Button addLineTrack = dialog.findViewById(R.id.btnAddLineTrack);

            Button addStock = dialog.findViewById(R.id.btnAddStock);

            Button addComment = dialog.findViewById(R.id.btnAddComment);

            Button addTravel = dialog.findViewById(R.id.btnAddTravel);
            Button addSingleTrip = dialog.findViewById(R.id.btnAddSingleTrip);
            Button addStockToll = dialog.findViewById(R.id.btnAddStockToll);

            Button addSupplierTravel = dialog.findViewById(R.id.btnAddSupplierTravel);
            Button addSupplierSingleTrip = dialog.findViewById(R.id.btnAddSupplierSingleTrip);

            title.setText(Html.fromHtml("#" + jobHeader.jobNo, 0));
            close.setOnClickListener(new DialogDismissListener2(dialog, (byte) 28));

            if (jobHeader.travelBillable.equalsIgnoreCase("Y") || jobHeader.travelBillable.equalsIgnoreCase("U")) {

                addTravel.setVisibility(View.VISIBLE);
                addSupplierTravel.setVisibility(View.VISIBLE);
                addSupplierSingleTrip.setVisibility(View.VISIBLE);

                if (!database.hasTravelTask(jobHeader.jobNo, jobHeader.company, jobHeader.branch)
                        && jobHeader.travelBillable.equalsIgnoreCase("Y")) {
                    addLineTrack.setVisibility(View.GONE);
                    addLine.setVisibility(View.GONE);
                    addStock.setVisibility(View.GONE);
                    addComment.setVisibility(View.GONE);
                    addSingleTrip.setVisibility(View.GONE);
                    addStockToll.setVisibility(View.GONE);
                }
            } else {

                addTravel.setVisibility(View.GONE);
                addSingleTrip.setVisibility(View.GONE);
                addSupplierTravel.setVisibility(View.GONE);
                addSupplierSingleTrip.setVisibility(View.GONE);
                addStockToll.setVisibility(View.GONE);
            }

            addTravel.setOnClickListener(new JobActionClickListener(this, dialog, jobHeader, (byte) 10));
            addSingleTrip.setOnClickListener(new JobActionClickListener(this, dialog, jobHeader, (byte) 11));
            addSupplierTravel.setOnClickListener(new JobActionClickListener(this, dialog, jobHeader, (byte) 12));
            addSupplierSingleTrip.setOnClickListener(new JobActionClickListener(this, dialog, jobHeader, (byte) 13));

            addComment.setOnClickListener(new JobActionClickListener(this, dialog, jobHeader, (byte) 14));
            addLine.setOnClickListener(new JobActionClickListener(this, dialog, jobHeader, (byte) 15));
            addLineTrack.setOnClickListener(new JobActionClickListener(this, dialog, jobHeader, (byte) 16));
            addStock.setOnClickListener(new JobActionClickListener(this, dialog, jobHeader, (byte) 17));
            addStockToll.setOnClickListener(new JobActionClickListener(this, jobHeader, dialog, (byte) 18));

            dialog.show();
        } else {
            dialogs.showError("Job Does Not Have Customer Assigned To It!");
        }
    }

    /**
     * Opens the job's change menu. With no account, the edit buttons, PDF and timesheet are
     * hidden, and the customer and team buttons are left alone. Otherwise PDF shows only with a
     * document number, and the edit buttons only for status 0, 1, 2, 3 or 5. An empty technician
     * code always shows the assign button, even after it was hidden above.
     */
    public final void showTransitionOptions(final Job jobHeader) {
        final AppDialog dialog = new AppDialog(activeActivity, 17);

        dialog.setContentView(R.layout.dialog_transition_option);

        ImageButton close = dialog.findViewById(R.id.btnClose);
        TextView title = dialog.findViewById(R.id.title);
        Button pdf = dialog.findViewById(R.id.btnOrderPDF);

        Button btnTimeSheet = dialog.findViewById(R.id.btnTimeSheet);
        Button btnAssignedTo = dialog.findViewById(R.id.btnAssignedToTech);
        Button btnChangeJobHeader = dialog.findViewById(R.id.btnChangeJobHeader);
        Button btnReSchedule = dialog.findViewById(R.id.btnChangeScheduleTime);
        Button btnChangeStatus = dialog.findViewById(R.id.btnChangeStatus);
        Button btnChangePriority = dialog.findViewById(R.id.btnChangePriority);
        Button btnChangeLob = dialog.findViewById(R.id.btnChangeLOB);
        Button changeCustomer = dialog.findViewById(R.id.btnChangeCustomer);
        Button addTeam = dialog.findViewById(R.id.btnTeam);

        if (jobHeader.account.isEmpty()) {
            btnAssignedTo.setVisibility(View.GONE);
            btnChangeJobHeader.setVisibility(View.GONE);
            btnReSchedule.setVisibility(View.GONE);
            btnChangeStatus.setVisibility(View.GONE);
            btnChangePriority.setVisibility(View.GONE);
            btnChangeLob.setVisibility(View.GONE);
            pdf.setVisibility(View.GONE);
            btnTimeSheet.setVisibility(View.GONE);
        } else {

            if (!jobHeader.docNo.isEmpty()) {
                pdf.setVisibility(View.VISIBLE);
            } else {
                pdf.setVisibility(View.GONE);
            }


            switch (jobHeader.status) {
                case "0":
                case "1":
                case "2":
                case "3":
                case "5":
                    btnAssignedTo.setVisibility(View.VISIBLE);
                    btnChangeJobHeader.setVisibility(View.VISIBLE);
                    btnReSchedule.setVisibility(View.VISIBLE);
                    btnChangePriority.setVisibility(View.VISIBLE);
                    btnChangeLob.setVisibility(View.VISIBLE);
                    changeCustomer.setVisibility( View.VISIBLE);
                    btnChangeStatus.setVisibility(View.VISIBLE);
                    break;
                default:
                    btnAssignedTo.setVisibility(View.GONE);
                    btnChangeJobHeader.setVisibility(View.GONE);
                    btnReSchedule.setVisibility(View.GONE);
                    btnChangePriority.setVisibility(View.GONE);
                    btnChangeLob.setVisibility(View.GONE);
                    changeCustomer.setVisibility(View.GONE);
                    btnChangeStatus.setVisibility(View.GONE);
                    break;
            }
        }

        if (jobHeader.techCode.isEmpty()) {
            btnAssignedTo.setVisibility(View.VISIBLE);
        }

        title.setText("#" + jobHeader.jobNo);
        close.setOnClickListener(new DialogDismissListener2(dialog, (byte) 27));

        // Each listener gets the job and dialog with codes 0 to 9; priority passes them in the
        // other order, which JobActionClickListener's second constructor accepts.
        btnTimeSheet.setOnClickListener(new JobActionClickListener(this, jobHeader, dialog, (byte) 1));
        addTeam.setOnClickListener(new JobActionClickListener(this, jobHeader, dialog, (byte) 2));
        pdf.setOnClickListener(new JobActionClickListener(this, jobHeader, dialog, (byte) 3));
        btnAssignedTo.setOnClickListener(new JobActionClickListener(this, jobHeader, dialog, (byte) 4));
        btnChangeJobHeader.setOnClickListener(new JobActionClickListener(this, jobHeader, dialog, (byte) 5));
        btnReSchedule.setOnClickListener(new JobActionClickListener(this, jobHeader, dialog, (byte) 6));
        btnChangeStatus.setOnClickListener(new JobActionClickListener(this, jobHeader, dialog, (byte) 7));
        btnChangePriority.setOnClickListener(new JobActionClickListener(this, dialog, jobHeader, (byte) 8));
        btnChangeLob.setOnClickListener(new JobActionClickListener(this, jobHeader, dialog, (byte) 9));
        changeCustomer.setOnClickListener(new JobActionClickListener(this ,jobHeader, dialog, (byte) 0));


        dialog.show();
    }

    /**
     * Starts a new thread running MainActivityRunnable code 3 on each call; a failure to start is
     * logged under "DESK".
     */
    public final void startWorkerThread() {
        try {
            Thread thread = new Thread(new MainActivityRunnable(this, (byte) 3));
            thread.start();
        } catch (Exception e) {
            Log.e("DESK", e.getClass().getSimpleName() + ": " + e.getMessage(), e);
        }
    }

    /**
     * Starts the server connection thread, then registers the notification, MQTT and server
     * receivers, each in its own try so that one failure does not stop the rest. The port is
     * settingsMap key 16 converted to an int, and the thread name carries the account id. Any
     * Throwable from starting that thread is dropped without a log.
     */
    public final void registerReceivers() {
        try {
            int port = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 16));
            String threadName = "SERVICE-DESK-" + AppGlobals.accountId;

            try {
                // ServerConnectRunnable gets the port, activeActivity and the thread name; the
                // thread is started and no reference to it is kept.
                Thread serverThread = new Thread(new ServerConnectRunnable(port, activeActivity, threadName));
                serverThread.start();
            } catch (Throwable ignored) {
            }

        } catch (Exception e) {
            Log.e("ALARM-SERVICE", e.getClass().getSimpleName() + ": " + e.getMessage(), e);
        }


        try {
            // From Android 13 the export flag goes to registerReceiver directly, and older
            // versions require the app's signature permission. Either limits delivery to
            // broadcasts from this app and the system.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                registerReceiver(notificationReceiver, new IntentFilter("notification_trigger"), RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(notificationReceiver, new IntentFilter("notification_trigger"), getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
        } catch (Exception e) {
            Log.e("SERVICE", e.getClass().getSimpleName() + ": " + e.getMessage(), e);
        }


        // The MQTT action is prefixed with this package name, so a sender must build the same
        // string for the receiver to get it.
        String action = getPackageName() + ".mqtt_trigger";

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mqttReceiver, new IntentFilter(action), RECEIVER_NOT_EXPORTED);
                Log.d("MQTT_TRIGGER", "REGISTERED[NEW][" + action + "]");
            } else {
                registerReceiver(mqttReceiver, new IntentFilter(action), getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
                Log.d("MQTT_TRIGGER", "REGISTERED[OLD][" + action + "]");
            }
        } catch (Exception e) {
            Log.e("SERVICE", e.getClass().getSimpleName() + ": " + e.getMessage(), e);
        }


        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(serverReceiver, new IntentFilter("server_trigger"), RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(serverReceiver, new IntentFilter("server_trigger"), getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
        } catch (Exception e) {
            Log.e("DESK", e.getClass().getSimpleName() + ": " + e.getMessage(), e);
        }
    }

    /**
     * Closes a trip from the arrival dialog's values. The vehicle's mileage and update stamps are
     * saved first, and only then the line's end KM, distances, price and end time. Distances are
     * rounded to 3 places (12.3456 gives 12.346), and the price is the freight charge for the
     * billable KM and the round-trip flag, with quantity 1. A failed save shows an error and stops
     * there; any exception shows its message.
     */
    public final void saveTripMileage(int mileage, double _totalKM, double _billableKM, Vehicle vehicle, JobLine extraTask, Job jobHeader) {
        try {
            vehicle.mileage = mileage;
            vehicle.updatedDate = (AppGlobals.dateFormat).format(new Date());
            vehicle.updatedTime = (AppGlobals.timeFormat).format(new Date());
            vehicle.updatedBy = AppGlobals.sessionCode;
            vehicle.deviceId = AppGlobals.deviceId;

            if (this.database.saveVehicle(vehicle)) {
                database.insertAuditLog(sessionInfo.upperBlank, sessionInfo.branch, "FLTVEHICLE", "UPDATE", "", vehicle.registration,
                        "", "", "", vehicle.registration, "");

                extraTask.endKm = vehicle.mileage;

                extraTask.odometerKm = AppUtils.roundTo(_totalKM, 3);

                extraTask.billableKm = AppUtils.roundTo(_billableKM, 3);


                // T6 prices the billable KM; the price is also kept in travelRate, and the quantity F0 is
                // 1.
                double amount = database.getFreightCharge
                        (extraTask.companyCode, extraTask.branchCode, jobHeader.account, extraTask.billableKm,
                                extraTask.roundTrip.equalsIgnoreCase("Y"));

                extraTask.travelRate = amount;

                extraTask.quantity = 1;
                extraTask.exclAmount = amount;
                extraTask.inclAmount = amount;

                // The inclusive amount is the charge times (1 + VAT/100): 350 at 15% gives 402.5.
                // With VAT at 0 it equals the exclusive amount.
                if (extraTask.vatPercent != 0) {
                    double mark = 0;
                    double nRate = 0;

                    // Add Mark up
                    mark = ((extraTask.vatPercent / 100) + 1);
                    nRate = (amount * mark);

                    extraTask.inclAmount = nRate;
                }

                // endTime is stamped with AppGlobals.dateTimeFormat, as stopJobTask does for other
                // lines.
                extraTask.endTime = (AppGlobals.dateTimeFormat).format(new Date());

                if (database.saveJobDetail(extraTask)) {
                    database.insertAuditLog(extraTask.companyCode, extraTask.branchCode, "SVMJOBLINE", "UPDATE", "",
                            extraTask.jobNumber + "", "", "",
                            "", extraTask.jobNumber + "", extraTask.taskId + ""
                    );

                    // The job keeps the first trip's task id; a later trip does not replace a
                    // non-zero tripId.
                    if (jobHeader.tripId == 0) {
                        jobHeader.tripId = extraTask.taskId;
                    }

                    // Refresh Job Header
                    if (database.saveJobHeader(jobHeader)) {
                        database.insertAuditLog(jobHeader.company, jobHeader.branch, "SVMJOB", "UPDATE", "",
                                jobHeader.jobNo + "", "", "",
                                "", jobHeader.jobNo + "", ""
                        );
                    }

                    // The summary cache, the list row and the worker thread are updated even when
                    // the header save failed; only the audit entry depends on that save.
                    cacheJobSummary(jobHeader);
                    jobAdapter.addOrUpdateJob(jobHeader);
                    startWorkerThread();

                } else {
                    dialogs.showError("Failed to save trip task!");
                }

            } else {
                dialogs.showError("Failed to save vehicle mileage!");
            }
        } catch (Exception e) {
            dialogs.showError(e.getMessage());
        }
    }

    /**
     * Runs SaveJobTask code 0 for the job on backgroundExecutor and hands the job and the
     * requested action to JobDetailsConsumer on the main thread.
     */
    public final void loadJobDetails(Job jobHeader, final String action) {

        SaveJobTask saveOperation = new SaveJobTask(this, jobHeader, (byte) 0);
        Single saveJobTask = Single.fromCallable(saveOperation);

        // On the list's thread: the reload a picker's answer starts after this save reads the saved job.
        saveJobTask.subscribeOn(Schedulers.from(backgroundExecutor))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JobDetailsConsumer(this, jobHeader, action));
    }

    /**
     * Loads one page of jobs with ListLoader code 9; MainActivityConsumer receives the result on
     * the main thread.
     */
    public final void loadJobsPage(int page) {
        ListLoader pageLoader = new ListLoader(this, page, (byte) 9);
        Single pageOperation = Single.fromCallable(pageLoader);
        // The list's loads run one at a time on the screen's background thread, in the order they
        // are started, so the page shown last is the one asked for last (see loadJobs).
        pageOperation.subscribeOn(Schedulers.from(backgroundExecutor))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MainActivityConsumer(this));
    }

    /**
     * Imports a page of jobs so that it can be shown. currentPage is set at once, so later reloads
     * use the new page even before this load finishes. DataLoadTask code 1 gets isNew and the
     * page, and MainActivityHolder code 1 gets the page back with the result.
     */
    public final void loadJobs(final int page, final boolean isNew) {

        currentPage = page;

        dialogs.showStatus("Loading jobs...", true);

        DataLoadTask jobOperation
                = new DataLoadTask(this, isNew, page, (byte) 1);
        Single jobLoad = Single.fromCallable(jobOperation);
        // On the same thread as loadJobsPage: a page load started after this one reads the jobs
        // this one imports, and its result is not overtaken by this one's.
        jobLoad
                .subscribeOn(Schedulers.from(backgroundExecutor))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MainActivityHolder(this, page, (byte) 1));
    }

    /**
     * Startup load for the given page. It shows a welcome status, rebuilds the session when the
     * client is incomplete, then runs PageLoadTask code 3 on an IO thread and passes the page to
     * MainActivityHolder code 0.
     */
    public final void syncData(final int page) {
        try {
            Log.i("SERVICE-DESK", "SETUP #" + page);
            dialogs.showStatusFull("Welcome...", true);

            // The session is rebuilt only when AppGlobals.client, or its L or M, is null. Throwable is
            // caught, so no error leaves this method.
            if (AppGlobals.client == null || AppGlobals.client.street == null || AppGlobals.client.suburb == null) {
                if (this.sessionInfo == null) {
                    this.sessionInfo = new AppPreferences(activeActivity);
                }
                AppPreferences session = this.sessionInfo;
                AppGlobals.initialize(activeActivity, session.appId, session.appModule);
            }

            PageLoadTask preloadOperation
                    = new PageLoadTask(this, (byte) 3);
            Single preload = Single.fromCallable(preloadOperation);
            preload.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MainActivityHolder(this, page, (byte) 0));

        } catch (Throwable e) {
            Log.e("DESK", e.getClass().getSimpleName() + ": " + e.getMessage(), e);
        }
    }

    /**
     * When database.pageCount is 0 or less, the footer shows the number of records passed in and the pager
     * is cleared. Otherwise buttons are added only when database.pageCount is above 1 and page is within
     * it: first, one before, current, one after and last. Page 4 of 10 gives <<, 3, [4], 5, >>;
     * page 1 gives [1], 2, >>; page 10 gives <<, 9, [10].
     */
    public final void renderPager(List<Job> jobHeaders, int page) {
        int count = this.database.pageCount;

        if (count > 0) {
            // The footer shows total rows over page count and the app version; with no pages it
            // shows the number of jobs passed in.
            footerText.setText(Html.fromHtml("<b>" + this.database.totalRows + "/" + this.database.pageCount +
                    "</b><br/>Version: <b>" + AppGlobals.appVersion + "</b>", 0));
        } else {
            footerText.setText(Html.fromHtml("Records <b>" + jobHeaders.size() +
                    "</b>", 0));
            pagePager.removeAllViews();
            return;
        }

        // -2 is LayoutParams.WRAP_CONTENT for width and height; every page button shares these
        // params with 5-pixel margins.
        LinearLayout.LayoutParams params = ErrorLogger.createLayoutParams(pagePager, -2, -2);
        params.setMargins(5, 5, 5, 5);


        Button btn;

        // Nothing more is added for a single page or for a page past the end, so page 12 of 10
        // leaves only the footer.
        if (this.database.pageCount <= 0 || this.database.pageCount == 1 || page > this.database.pageCount) {
            return;
        }

        // start is the exclusive bound for the pages after the current one, so only page + 1 can
        // be added.
        final int start = page + 2;
        boolean onFirstPage = false;

        // FIRST


        if (page > 1) {
            // The first-page button carries 1 as its tag and listener code 17.
            btn = new Button(activeActivity);

            btn.setLayoutParams(params);
            btn.setTag(1);
            btn.setText("<<");
            btn.setHint("First Page");

            btn.setOnClickListener(new DialogClickListener2(this, (byte) 17));


            pagePager.addView(btn);
        } else {
            onFirstPage = true;
        }

        // CENTER

        for (int i = page - 1; i < page; i++) {

            // The loop runs once, for page - 1, and adds that button only when the page is at
            // least 1.
            if (i > 0) {
                btn = new Button(activeActivity);
                btn.setHint(ErrorLogger.preparePageButton(btn, params, i, i, "Page ").append(i).toString());
                btn.setOnClickListener(new DialogClickListener2(this, (byte) 18));
                pagePager.addView(btn);
            }
        }

        // The current page gets the accent style and no click listener on every branch.
        if (onFirstPage) {
            btn = new Button(new ContextThemeWrapper(activeActivity,
                    R.style.buttonAccent), null, R.style.buttonAccent);
            ErrorLogger.setPageHint(ErrorLogger.preparePageButton(btn, params, page, page, "Page "), page, btn);
            pagePager.addView(btn);
        } else if (page == this.database.pageCount) {
            btn = new Button(new ContextThemeWrapper(activeActivity, R.style.buttonAccent),
                    null, R.style.buttonAccent);
            ErrorLogger.setPageHint(ErrorLogger.preparePageButton(btn, params, page, page, "Page "), page, btn);
            pagePager.addView(btn);
        } else {
            btn = new Button(new ContextThemeWrapper(activeActivity,
                    R.style.buttonAccent), null, R.style.buttonAccent);
            ErrorLogger.setPageHint(ErrorLogger.preparePageButton(btn, params, page, page, "Page "), page, btn);
            pagePager.addView(btn);
        }

        for (int i = page + 1; i < start; i++) {

            // A neighbour beyond database.pageCount is not added.
            if (i <= this.database.pageCount) {
                btn = new Button(activeActivity);
                btn.setHint(ErrorLogger.preparePageButton(btn, params, i, i, "Page ").append(i).toString());
                btn.setOnClickListener(new DialogClickListener2(this, (byte) 19));
                pagePager.addView(btn);
            }
        }

        // LAST

        if (page < this.database.pageCount) {
            btn = new Button(activeActivity);

            btn.setLayoutParams(params);

            // The last-page button is tagged with the page count and uses listener code 20.
            btn.setTag(this.database.pageCount);
            btn.setText(">>");
            btn.setHint("Last Page");

            btn.setOnClickListener(new DialogClickListener2(this, (byte) 20));

            pagePager.addView(btn);
        }
    }

    /**
     * Shows the list when hasData is true and the "No Job Found!!" text otherwise. The text is set
     * whenever emptyView exists, but visibility changes only when both views exist.
     */
    public final void toggleEmptyState(boolean hasData) {
        if (emptyView != null) {
            emptyView.setText(Html.fromHtml("No Job Found!!", 0));
        }

        if (jobList != null && emptyView != null) {
            if (hasData) {
                jobList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                jobList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only the user named in u0 may stop a task, compared with currentUser.textL ignoring case; anyone else
     * gets a notice. For that user, t0 is set to now and the pickers are preset from the elapsed
     * time.
     */
    public final void stopJobTask(final JobLine extraTask) {

        if (!extraTask.technicianId.equalsIgnoreCase(currentUser.textL)) {

            String msg = "Whoops, You cannot <b>STOP</b> task you aren't <b>Responsible For</b>.<br> <h3>***Only " + extraTask.technicianId + " Can Stop It*** </h3>";
            dialogs.showErrorDialog(true, msg, new StopTaskListener(this, extraTask, (byte) 1));

            return;
        }
        final SimpleDateFormat formatter = AppGlobals.dateTimeFormat;

        // endTime is stamped before the calculation, so a task with no start time gets a start
        // stamped right after it and a total of 0 minutes.
        extraTask.endTime = ErrorLogger.formatNow(formatter);

        try {
            if (extraTask.startTime.isEmpty()) {
                extraTask.startTime = formatter.format(new Date());
            }
            // Both stamps must be in yyyy/MM/dd HH:mm:ss form. Parsing into LocalDateTime keeps
            // the date, so a task that runs past midnight is counted in full. A parse failure
            // shows a toast, leaves L0 unchanged and still opens the dialog.
            DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
            LocalDateTime startTime = LocalDateTime.parse(extraTask.startTime, format);
            LocalDateTime endTime = LocalDateTime.parse(extraTask.endTime, format);

            // Duration.toMinutes drops seconds, so 09:15:00 to 11:40:30 gives 145 minutes;
            // AppUtils.roundMinutes then rounds that before formatTime writes totalTime.
            Duration duration = Duration.between(startTime, endTime);
            long mins = duration.toMinutes();

            extraTask.totalTime = AppUtils.formatTime(AppUtils.roundMinutes(mins));

        } catch (Exception e) {
            Log.e("DESK", "Time calculation failed: " + e.getMessage(), e);
            Toast.makeText(activeActivity, "Unable to calculate the time. Please try again.", Toast.LENGTH_LONG).show();
        }

        Drawable background = AppUtils.loadDrawable(activeActivity, R.drawable.icons8_no_entry_48px);

        Drawable okBackground = AppUtils.loadDrawable(activeActivity, R.drawable.done_32);

        final AppDialog dialog = new AppDialog(activeActivity, 17);

        dialog.setContentView(R.layout.dialog_select_time);

        final TextView title = dialog.findViewById(R.id.title);
        final TextView message = dialog.findViewById(R.id.message);
        ImageButton close = dialog.findViewById(R.id.btnClose);
        final NumberPicker tHour = dialog.findViewById(R.id.tHours);
        final NumberPicker tMin = dialog.findViewById(R.id.tMin);

        int h = 0, m = 0;

        try {
            // The pickers start from totalTime split at ":" into hours and minutes, but only when
            // workRate is positive; otherwise they start at 0:00. An exception while splitting is
            // logged and keeps whatever was set before it.
            if (extraTask.workRate > 0) {
                String[] h_m = extraTask.totalTime.split(":");
                h = AppUtils.toInt(h_m[0]);
                m = AppUtils.toInt(h_m[1]);
            }
        } catch (Exception e) {
            Log.e("Error Time", e.getClass().getSimpleName() + ": " + e.getMessage(), e);
        }

        // Hours run from 0 to 23 and minutes from 0 to 59, and both wheels wrap around.
        tMin.setMaxValue(59);
        tMin.setMinValue(0);
        tMin.setWrapSelectorWheel(true);

        tHour.setMaxValue(23);
        tHour.setMinValue(0);
        tHour.setWrapSelectorWheel(true);
        tHour.setValue(h);
        tMin.setValue(m);

        final Button changeStock = dialog.findViewById(R.id.button);

        close.setOnClickListener(new DialogDismissListener2(dialog, (byte) 3));

        tHour.requestFocus();

        // The confirm button hands the pickers, the line, both icons and the dialog to
        // DialogClickListener3 code 6.
        changeStock.setOnClickListener(new DialogClickListener3(this,
                tHour, tMin, extraTask, background, okBackground, dialog, (byte) 6));

        title.setText(Html.fromHtml("Billable", 0));

        message.setVisibility(View.GONE);
        dialog.show();
    }

    /**
     * Rebuilds the JobState for one job from the local store: the travel bill line, open state,
     * other technicians, travel task, per-type line counts, job trigger, the count of waiting
     * triggers and whether the current user may manage the job. When the cache does not exist yet,
     * the page is reloaded instead. Any exception is swallowed and leaves the earlier entry as it
     * was.
     */
    public final void cacheJobSummary(Job jobHeader) {
        try {
            if (this.jobSummaries != null) {
                JobState summary = new JobState();

                summary.jobLine = database.findTravelBill(jobHeader.jobNo,
                        jobHeader.company, jobHeader.branch);
                summary.inProgress = database.hasOpenJob(jobHeader.company, jobHeader.jobNo,
                        jobHeader.branch, "");
                summary.teamMembers = database
                        .countOtherTechnicians(jobHeader.company,
                                jobHeader.jobNo,
                                jobHeader.branch,
                                jobHeader.techCode.toUpperCase());
                summary.travelTask = database.hasTravelTask(jobHeader.jobNo,
                        jobHeader.company, jobHeader.branch);

                // Line counts are read only when the header reports lines; otherwise they keep
                // JobState's defaults. Trip tasks add the SUP_TRAVEL and TRAVEL counts together.
                if (jobHeader.lineCount > 0) {
                    summary.workTasks = database.countJobDetails(jobHeader.jobNo,
                            jobHeader.company, jobHeader.branch, "WORK", "");

                    summary.tripTasks = database.countJobDetails(jobHeader.jobNo,
                            jobHeader.company, jobHeader.branch, "SUP_TRAVEL", "") +
                            database.countJobDetails(jobHeader.jobNo,
                                    jobHeader.company, jobHeader.branch, "TRAVEL", "");
                    summary.stockTasks = database.countJobDetails(jobHeader.jobNo,
                            jobHeader.company, jobHeader.branch, "STOCK", "");
                }

                summary.trigger = database.findSvmJobTrigger(jobHeader.jobNo,
                        jobHeader.company, jobHeader.branch);

                HashMap<String, String> params = new HashMap<>(1);
                String[] tables = new String[]{"SVMTEAM", "SVMJOBTEAM", "SVMJOB", "SVMTICKET", "SVMJOBLINE", "SVMIMAGE", "SVMIMG"};
                String[] keySearches = new String[]{};
                // Statuses 0, 2 and 5 are the waiting states that processJobTriggers also reads;
                // busyTriggers counts those triggers for this job number.
                String[] conditions = new String[]{"0", "2", "5"};
                params.put("DOCNO", "" + jobHeader.jobNo);

                ArrayList<SyncRequest> serverTriggers = database.findTriggers(jobHeader.company, jobHeader.branch,
                        tables, keySearches, conditions, params);


                summary.busyTriggers = serverTriggers.size();
                // j is true for the user in the job's v0 or for any team member. With no currentUser,
                // only an empty v0 matches.
                String tech = currentUser != null ? currentUser.textL : "";
                summary.canManage = jobHeader.techCode.equalsIgnoreCase(tech);

                if (!summary.canManage) {
                    if (!tech.isEmpty()) {
                        JobTeam team = database.findJobTeam(jobHeader.company, jobHeader.jobNo,
                                jobHeader.branch, tech);
                        summary.canManage = team != null;
                    }
                }

                // The entry is keyed by the job number cast to int and replaces any earlier entry
                // for that job.
                this.jobSummaries.put((int) jobHeader.jobNo, summary);
            } else {
                loadJobsPage(currentPage);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows a status naming the job, runs SaveJobTask code 1 on an IO thread and hands the job to
     * JobDialogHandler code 1 with the result.
     */
    public final void validateJob(final Job jobHeader) {
        String msg = "Validating job <b>#" + jobHeader.jobNo + "</b>...";
        dialogs.showStatus(msg, true);

        SaveJobTask job = new SaveJobTask(this, jobHeader, (byte) 1);
        Single validOperation = Single.fromCallable(job);
        validOperation.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JobDialogHandler(this, jobHeader, (byte) 1));
    }

    /**
     * Sends a job's waiting local changes and then re-imports the job. Waiting triggers (status 0,
     * 2 or 5) for the job's tables, plus the branch's SVMSHEET triggers, are each passed to the
     * matching AppGlobals.settings call and saved with their new status. It returns FALSE when the
     * network drops, when job triggers are still waiting afterwards, or on any exception.
     * Otherwise it reloads the job's header, lines and team and returns TRUE only if getHeaders
     * returned a header.
     */
    public final Boolean processJobTriggers(Job jobHeader) {
        try {

            ArrayList<SyncRequest> serverTriggers;

            HashMap<String, String> params = new HashMap<>();
            String[] tables = new String[]{"SVMTEAM", "SVMJOBTEAM", "SVMJOB", "SVMTICKET", "SVMJOBLINE", "SVMIMAGE", "SVMIMG"};
            String[] keySearches = new String[]{};
            String[] condition = new String[]{"0", "2", "5"};

            params.put("DOCNO", "" + jobHeader.jobNo);

            serverTriggers = this.database.findTriggers(jobHeader.company, jobHeader.branch, tables, keySearches,
                    condition, params);
            // the branch's waiting timesheet changes (SVMSHEET, keyed by technician and start, not by a job) go along
            serverTriggers.addAll(this.database.findTriggers(jobHeader.company, jobHeader.branch, new String[]{"SVMSHEET"}, keySearches, condition, new HashMap<>()));

            if (!serverTriggers.isEmpty()) {
                String msg = "Processing job <b>#" + jobHeader.jobNo + "</b>'s triggers...";
                dialogs.publishStatus(msg);


                for (SyncRequest trigger : serverTriggers) {

                    Log.i("SERVICE-DESK", "LOCAL TRIGGER ID:" + trigger.id + " - "
                            + trigger.task + "(" + trigger.action + ")  " + trigger.stockCode);

                    // When AppUtils.isNetworkAvailable returns false the loop stops at once and returns FALSE.
                    // Triggers not yet reached keep their state and are not saved again.
                    if (!AppUtils.isNetworkAvailable(activeActivity)) {
                        return Boolean.FALSE;
                    }

                    // A trigger that gets a result is stamped with the current date and time in
                    // the app's formats and with user "SYS".
                    Date date = new Date();
                    String _date = (AppGlobals.dateFormat).format(date);
                    String time = (AppGlobals.timeFormat).format(date);

                    switch (trigger.task) {

                        case "SVMJOBGEO":

                            if (trigger.action.equals("UPDATE")) {
                                ArrayList jobLineGPSLogs = database.getJobGpsLogs(
                                        trigger.company,
                                        trigger.branch,
                                        AppUtils.parseLong(trigger.docNo),
                                        trigger.param1,
                                        trigger.param2,
                                        trigger.param3,
                                        trigger.param4);

                                SparseArray sparseArray =
                                        AppGlobals.settings.saveGeoList(jobLineGPSLogs);

                                // GEO updates send the GPS logs selected by the job number and
                                // param1 to param4.
                                trigger.resultMessage = AppUtils.getString(sparseArray, 1);
                                trigger.respDate = _date;
                                trigger.respTime = time;
                                trigger.userName = "SYS";

                                // Every case maps results the same way. Code "0" sets status "9",
                                // which is outside the waiting set, so the trigger is not read
                                // again. "13.3" sets "0", so it stays waiting. Anything else sets
                                // "2" with no message or "5" with one. A record no longer found
                                // locally is marked "9" with "Not Found".
                                if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("0")) {
                                    trigger.status = "9";
                                } else if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("13.3")) {
                                    trigger.status = "0";
                                } else {
                                    if (trigger.resultMessage.isEmpty()) {
                                        trigger.status = "2";
                                    } else {
                                        trigger.status = "5";
                                    }
                                }
                            }

                            break;

                        case "SVMJOB":

                            if (trigger.action.equals("UPDATE")) {
                                Job head =
                                        this.database.findJobHeader(AppUtils.parseLong(trigger.docNo), trigger.company, trigger.branch);

                                if (head != null) {
                                    boolean header = false;
                                    // For SVMJOB, the header flag is true only when param1 is "Y"
                                    // in any case; an empty param1 gives false.
                                    if (!trigger.param1.isEmpty()) {
                                        header = trigger.param1.equalsIgnoreCase("Y");
                                    }

                                    SparseArray sparseArray =
                                            AppGlobals.settings.saveJob(header, trigger.param2, trigger.param4, head);

                                    trigger.resultMessage = AppUtils.getString(sparseArray, 1);
                                    trigger.respDate = _date;
                                    trigger.respTime = time;
                                    trigger.userName = "SYS";

                                    if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("0")) {
                                        trigger.status = "9";
                                    } else if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("13.3")) {
                                        trigger.status = "0";
                                    } else {
                                        if (trigger.resultMessage.isEmpty()) {
                                            trigger.status = "2";
                                        } else {
                                            trigger.status = "5";
                                        }
                                    }

                                } else {
                                    trigger.resultMessage = "Not Found";
                                    trigger.respDate = _date;
                                    trigger.respTime = time;
                                    trigger.userName = "SYS";
                                    trigger.status = "9";
                                }
                            } else if (trigger.action.equals("DELETE")) {
                                SparseArray sparseArray =
                                        AppGlobals.settings.removeSvmJob(AppUtils.parseLong(trigger.docNo), trigger.company, trigger.branch);

                                trigger.resultMessage = AppUtils.getString(sparseArray, 1);
                                trigger.respDate = _date;
                                trigger.respTime = time;
                                trigger.userName = "SYS";

                                if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("0")) {
                                    trigger.status = "9";
                                } else if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("13.3")) {
                                    trigger.status = "0";
                                } else {
                                    if (trigger.resultMessage.isEmpty()) {
                                        trigger.status = "2";
                                    } else {
                                        trigger.status = "5";
                                    }
                                }
                            }

                            break;

                        case "SVMNOTI":

                            if (trigger.action.equals("UPDATE")) {
                                SparseArray sparseArray =
                                        AppGlobals.settings.
                                                pushNotification(trigger.txType, trigger.company, trigger.branch,
                                                        AppUtils.parseLong(trigger.docNo), trigger.stockCode, trigger.linkCode,
                                                        trigger.param1, trigger.param2, trigger.param3, trigger.param4);

                                trigger.resultMessage = AppUtils.getString(sparseArray, 1);
                                trigger.respDate = _date;
                                trigger.respTime = time;
                                trigger.userName = "SYS";

                                if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("0")) {
                                    trigger.status = "9";
                                } else if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("13.3")) {
                                    trigger.status = "0";
                                } else {
                                    if (trigger.resultMessage.isEmpty()) {
                                        trigger.status = "2";
                                    } else {
                                        trigger.status = "5";
                                    }
                                }
                            }
                            break;

                        case "SVMTICKET":

                            if (trigger.action.equals("UPDATE")) {
                                Job head =
                                        this.database.findJobHeader(AppUtils.parseLong(trigger.docNo), trigger.company, trigger.branch);

                                if (head != null) {
                                    ArrayList<JobLine> lineTasks = this.database.getJobDetailsPage(head.company,
                                            head.branch, head.jobNo, new String[0],
                                            "", 0, 0);
                                    ArrayList<JobTeam> jobTeams = this.database.getJobTeams(head.jobNo, head.company, head.branch);
                                    ArrayList<StoredRecord> jobImages = this.database.getJobGpsLogs(head.company, head.branch, head.jobNo, "", "", "", "");

                                    // For SVMTICKET, an empty param1 gives true, unlike SVMJOB;
                                    // the job goes out with its lines, teams and GPS logs.
                                    boolean header = true;
                                    if (!trigger.param1.isEmpty()) {
                                        header = trigger.param1.equalsIgnoreCase("Y");
                                    }

                                    SparseArray sparseArray =
                                            AppGlobals.settings.saveTicket(header, trigger.param2, trigger.param4,
                                                    head, lineTasks,
                                                    jobTeams, jobImages);

                                    trigger.resultMessage = AppUtils.getString(sparseArray, 1);
                                    trigger.respDate = _date;
                                    trigger.respTime = time;
                                    trigger.userName = "SYS";

                                    if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("0")) {
                                        trigger.status = "9";
                                    } else if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("13.3")) {
                                        trigger.status = "0";
                                    } else {
                                        if (trigger.resultMessage.isEmpty()) {
                                            trigger.status = "2";
                                        } else {
                                            trigger.status = "5";
                                        }
                                    }

                                } else {
                                    trigger.resultMessage = "Not Found";
                                    trigger.respDate = _date;
                                    trigger.respTime = time;
                                    trigger.userName = "SYS";
                                    trigger.status = "9";
                                }
                            }
                            break;

                        case "SVMTEAM":
                        case "SVMJOBTEAM":
                            if (trigger.action.equals("UPDATE")) {
                                JobTeam team =
                                        this.database.findJobTeam(trigger.company,
                                                AppUtils.parseLong(trigger.docNo), trigger.branch, trigger.param1);

                                if (team != null) {
                                    // An empty param2 makes the team flag true.
                                    boolean _default = true;
                                    if (!trigger.param2.isEmpty()) {
                                        _default = trigger.param2.equalsIgnoreCase("Y");
                                    }

                                    SparseArray sparseArray =
                                            AppGlobals.settings.saveJobTeam(_default, team);

                                    trigger.resultMessage = AppUtils.getString(sparseArray, 1);
                                    trigger.respDate = _date;
                                    trigger.respTime = time;
                                    trigger.userName = "SYS";

                                    if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("0")) {
                                        trigger.status = "9";
                                    } else if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("13.3")) {
                                        trigger.status = "0";
                                    } else {
                                        if (trigger.resultMessage.isEmpty()) {
                                            trigger.status = "2";
                                        } else {
                                            trigger.status = "5";
                                        }
                                    }

                                } else {
                                    trigger.resultMessage = "Not Found";
                                    trigger.respDate = _date;
                                    trigger.respTime = time;
                                    trigger.userName = "SYS";
                                    trigger.status = "9";
                                }

                            } else if (trigger.action.equals("DELETE")) {
                                SparseArray sparseArray =
                                        AppGlobals.settings.removeJobTeam(trigger.company,
                                                AppUtils.parseLong(trigger.docNo), trigger.branch, trigger.param1);

                                trigger.resultMessage = AppUtils.getString(sparseArray, 1);
                                trigger.respDate = _date;
                                trigger.respTime = time;
                                trigger.userName = "SYS";

                                if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("0")) {
                                    trigger.status = "9";
                                } else if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("1")) {
                                    trigger.status = "9";
                                } else if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("13.3")) {
                                    trigger.status = "0";
                                } else {
                                    if (trigger.resultMessage.isEmpty()) {
                                        trigger.status = "2";
                                    } else {
                                        trigger.status = "5";
                                    }
                                }
                            }

                            break;
                        case "SVMJOBLINE":
                            if (trigger.action.equals("UPDATE")) {
                                // Job line updates read the task id from param2, while deletes
                                // take it from param1.
                                JobLine jobLine = this.database.getJobDetail(trigger.company,
                                        trigger.branch, AppUtils.parseLong(trigger.docNo), AppUtils.parseLong(trigger.param2));

                                if (jobLine != null) {
                                    SparseArray sparseArray =
                                            AppGlobals.settings.saveJobLine(jobLine);

                                    trigger.resultMessage = AppUtils.getString(sparseArray, 1);
                                    trigger.respDate = _date;
                                    trigger.respTime = time;
                                    trigger.userName = "SYS";

                                    if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("0")) {
                                        trigger.status = "9";
                                    } else if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("13.3")) {
                                        trigger.status = "0";
                                    } else {
                                        if (trigger.resultMessage.isEmpty()) {
                                            trigger.status = "2";
                                        } else {
                                            trigger.status = "5";
                                        }
                                    }

                                } else {
                                    trigger.resultMessage = "Not Found";
                                    trigger.respDate = _date;
                                    trigger.respTime = time;
                                    trigger.userName = "SYS";
                                    trigger.status = "9";
                                }
                            } else if (trigger.action.equals("DELETE")) {
                                SparseArray sparseArray =
                                        AppGlobals.settings.removeSvmJobLine(trigger.company,
                                                trigger.branch, AppUtils.parseLong(trigger.docNo), AppUtils.parseLong(trigger.param1));

                                trigger.resultMessage = AppUtils.getString(sparseArray, 1);
                                trigger.respDate = _date;
                                trigger.respTime = time;
                                trigger.userName = "SYS";

                                if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("0")) {
                                    trigger.status = "9";
                                } else if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("13.3")) {
                                    trigger.status = "0";
                                } else {
                                    if (trigger.resultMessage.isEmpty()) {
                                        trigger.status = "2";
                                    } else {
                                        trigger.status = "5";
                                    }
                                }
                            }

                            break;

                        case "SVMIMAGE":
                        case "SVMIMG":
                            if (trigger.action.equals("UPDATE")) {
                                // Image updates find the image by param1, company and branch
                                // through assetStore; the job number is not used.
                                TillRecord image = this.assetStore.findJobImage
                                        (AppUtils.parseLong(trigger.param1),
                                                trigger.company, trigger.branch);

                                if (image != null) {
                                    SparseArray sparseArray =
                                            AppGlobals.settings.saveJobImages(image);

                                    trigger.resultMessage = AppUtils.getString(sparseArray, 1);
                                    trigger.respDate = _date;
                                    trigger.respTime = time;
                                    trigger.userName = "SYS";

                                    if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("0")) {
                                        trigger.status = "9";
                                    } else if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("13.3")) {
                                        trigger.status = "0";
                                    } else {
                                        if (trigger.resultMessage.isEmpty()) {
                                            trigger.status = "2";
                                        } else {
                                            trigger.status = "5";
                                        }
                                    }

                                } else {
                                    trigger.resultMessage = "Not Found";
                                    trigger.respDate = _date;
                                    trigger.respTime = time;
                                    trigger.userName = "SYS";
                                    trigger.status = "9";
                                }

                            } else if (trigger.action.equals("DELETE")) {
                                SparseArray sparseArray =
                                        AppGlobals.settings.removeSvmJobImage(trigger.company,
                                                trigger.branch, AppUtils.parseLong(trigger.docNo), AppUtils.parseLong(trigger.param1));

                                trigger.resultMessage = AppUtils.getString(sparseArray, 1);
                                trigger.respDate = _date;
                                trigger.respTime = time;
                                trigger.userName = "SYS";

                                if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("0")) {
                                    trigger.status = "9";
                                } else if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("13.3")) {
                                    trigger.status = "0";
                                } else {
                                    if (trigger.resultMessage.isEmpty()) {
                                        trigger.status = "2";
                                    } else {
                                        trigger.status = "5";
                                    }
                                }
                            }

                            break;

                        case "SVMSHEET":

                            if (trigger.action.equals("UPDATE")) {
                                // Timesheet triggers read the sheet by docNo, passed as text, and
                                // param1 to param3.
                                Job3 claimLog = this.database.getTimeSheet(
                                        trigger.company,
                                        trigger.branch,
                                        trigger.docNo,
                                        trigger.param1,
                                        trigger.param2, trigger.param3);

                                if (claimLog != null) {

                                    SparseArray sparseArray =
                                            AppGlobals.settings.saveTimesheet(claimLog);

                                    trigger.resultMessage = AppUtils.getString(sparseArray, 1);
                                    trigger.respDate = _date;
                                    trigger.respTime = time;
                                    trigger.userName = "SYS";

                                    if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("0")) {
                                        trigger.status = "9";
                                    } else if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("13.3")) {
                                        trigger.status = "0";
                                    } else {
                                        if (trigger.resultMessage.isEmpty()) {
                                            trigger.status = "2";
                                        } else {
                                            trigger.status = "5";
                                        }
                                    }

                                } else {
                                    trigger.resultMessage = "Not Found";
                                    trigger.respDate = _date;
                                    trigger.respTime = time;
                                    trigger.userName = "SYS";
                                    trigger.status = "9";
                                }

                            } else if (trigger.action.equals("DELETE")) {
                                SparseArray sparseArray =
                                        AppGlobals.settings.removeTimesheet(trigger.company,
                                                trigger.branch, trigger.docNo, trigger.param1, trigger.param2,
                                                trigger.param3);

                                trigger.resultMessage = AppUtils.getString(sparseArray, 1);
                                trigger.respDate = _date;
                                trigger.respTime = time;
                                trigger.userName = "SYS";

                                if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("0")) {
                                    trigger.status = "9";
                                } else if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("13.3")) {
                                    trigger.status = "0";
                                } else {
                                    if (trigger.resultMessage.isEmpty()) {
                                        trigger.status = "2";
                                    } else {
                                        trigger.status = "5";
                                    }
                                }
                            }

                            break;

                        case "FLTVEHICLE":

                            if (trigger.action.equals("UPDATE")) {
                                // Vehicle triggers use docNo as the vehicle code within the
                                // trigger's company.
                                Vehicle vehicle =
                                        this.database.getVehicle(trigger.company, trigger.docNo);
                                if (vehicle != null) {

                                    SparseArray sparseArray =
                                            AppGlobals.settings.saveFleetVehicle(trigger.company,
                                                    trigger.branch, vehicle);

                                    trigger.resultMessage = AppUtils.getString(sparseArray, 1);
                                    trigger.respDate = _date;
                                    trigger.respTime = time;
                                    trigger.userName = "SYS";

                                    if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("0")) {
                                        trigger.status = "9";
                                    } else if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("13.3")) {
                                        trigger.status = "0";
                                    } else {
                                        if (trigger.resultMessage.isEmpty()) {
                                            trigger.status = "2";
                                        } else {
                                            trigger.status = "5";
                                        }
                                    }

                                } else {
                                    trigger.resultMessage = "Not Found";
                                    trigger.respDate = _date;
                                    trigger.respTime = time;
                                    trigger.userName = "SYS";
                                    trigger.status = "9";
                                }
                            } else if (trigger.action.equals("DELETE")) {
                                SparseArray sparseArray =
                                        AppGlobals.settings.removeFltVehicle(trigger.company,
                                                trigger.branch, trigger.docNo);

                                trigger.resultMessage = AppUtils.getString(sparseArray, 1);
                                trigger.respDate = _date;
                                trigger.respTime = time;
                                trigger.userName = "SYS";

                                if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("0")) {
                                    trigger.status = "9";
                                } else if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("13.3")) {
                                    trigger.status = "0";
                                } else {
                                    if (trigger.resultMessage.isEmpty()) {
                                        trigger.status = "2";
                                    } else {
                                        trigger.status = "5";
                                    }
                                }
                            }

                            break;

                    }

                    // Every trigger reached is saved, including one whose task or action matched
                    // no case and was left unchanged.
                    this.database.saveAppTrigger(trigger);
                }


                // If any of the job's triggers are still waiting, for example after a "13.3"
                // result or a failure, the import is skipped. This check uses the session's
                // company and branch and leaves out SVMSHEET.
                if (this.database.hasAppTriggers(sessionInfo.upperBlank, sessionInfo.branch, tables, keySearches,
                        condition, params)) {

                    return Boolean.FALSE;
                }
            }

            String msg = "Importing job <b>#" + jobHeader.jobNo + "</b>'s details...";
            dialogs.publishStatus(msg);


            ArrayList<JobLine> taskList;
            ArrayList<JobTeam> jobTeams;
            // Headers are fetched for this job number only. Each is saved before its lines and
            // team rows are fetched and saved, with up to 1000 of each requested.
            ArrayList<Job> jobHeaders =
                    AppGlobals.settings.
                            getHeaders(sessionInfo.upperBlank, sessionInfo.branch, jobHeader.jobNo, "",
                                    false, new String[]{}, "", "",
                                    1, 10, false, true);


            for (Job header : jobHeaders) {
                // refresh job
                this.database.saveJobHeader(header);

                // lines
                taskList = AppGlobals.settings.
                        getActivities(sessionInfo.upperBlank, sessionInfo.branch, header.jobNo,
                                0L, 1, 1000, false, false);

                // Lines and team rows that come back without a job number take the header's
                // number, and only rows with a positive number are saved.
                for (JobLine task : taskList) {
                    long jobNo = task.jobNumber;
                    if (jobNo <= 0) {
                        jobNo = header.jobNo;
                        task.jobNumber = jobNo;
                    }

                    if (jobNo > 0) {
                        this.database.saveJobDetail(task);
                    }
                }

                // team
                jobTeams = AppGlobals.settings.
                        getJobTeams(sessionInfo.upperBlank, sessionInfo.branch, header.jobNo,
                                "", 1, 1000, false, false);

                for (JobTeam team : jobTeams) {
                    long jobNo = team.jobNo;
                    if (jobNo <= 0) {
                        jobNo = header.jobNo;
                        team.jobNo = jobNo;
                    }

                    if (jobNo > 0) {
                        this.database.saveJobTeam(team);
                    }
                }

                Log.d("VALIDATE_JOB", header.jobNo + "|" + header.status);
            }

            // deleteSyncedJobs runs for the session's company and branch once every header has
            // been handled.
            this.database.deleteSyncedJobs(sessionInfo.upperBlank, sessionInfo.branch);

            // TRUE only when getHeaders returned at least one header.
            return !jobHeaders.isEmpty();

        } catch (Exception e) {
            Log.e("REFRESH", e.getClass().getSimpleName() + ": " + e.getMessage(), e);
            return Boolean.FALSE;
        }
    }

    /**
     * Binds the header text, power button and logo. The header gets a 500 ms fade animator, the
     * app name and listener code 0 for click and long click. The logo takes click code 2 and
     * long-click code 1. The power button is used without a null check and gets click code 1.
     */
    public final void bindHeader() {
        ImageView powerButton = findViewById(R.id.btnPower);
        headerText = (TextView) findViewById(R.id.txtHeader);

        if (headerText != null) {
            headerAnimator = UiStyleUtils.createFadeAnimator(headerText, 500, false);
            headerText.setText(AppUtils.fromHtml(getString(R.string.app_name)));
            headerText.setOnClickListener(new DialogClickListener2(this, (byte) 0));
            headerText.setOnLongClickListener(new ActionLongClickListener(this,
                    (byte) 0));
        }

        logoImage = (ImageView) findViewById(R.id.imgLogo);

        powerButton.setOnClickListener(new DialogClickListener2(this, (byte) 1));


        if (logoImage != null) {
            logoImage.setOnClickListener(new DialogClickListener2(this, (byte) 2));
            logoImage.setOnLongClickListener(new ActionLongClickListener(this,
                    (byte) 1));
        }
    }

    /**
     * Binds the filter, search, profile, timesheet, add and sort buttons and the job list, wires
     * pull-to-refresh, and ends with syncData(0) for the first load. The filter, search, profile
     * and timesheet buttons and swipeRefresh are used without null checks, so the layout must
     * contain them; the add and sort buttons and the list are optional.
     */
    public final void bindViews() {
        pagePager = findViewById(R.id.pagePager);
        footerText = findViewById(R.id.txtFooter);

        FloatingActionButton btnSort = findViewById(R.id.btnSort);

        FloatingActionButton ticketButton = findViewById(R.id.btnAddTicket);
        FloatingActionButton profileButton = findViewById(R.id.btnProfile);
        jobList = findViewById(R.id.lstEvents);
        swipeRefresh = findViewById(R.id.swipeRefresh);

        filterButton = findViewById(R.id.btnFilter);

        filterButton.setOnClickListener(new DialogClickListener2(this, (byte) 3));

        filterButton.setOnLongClickListener(new ActionLongClickListener(this,
                (byte) 2));

        ImageButton trackerButton
                = findViewById(R.id.btnTimesheet);

        ImageButton searchButton
                = findViewById(R.id.btnSearch);
        searchButton
                .setOnClickListener(new DialogClickListener2(this, (byte) 4));


        profileButton.setOnClickListener(new DialogClickListener2(this, (byte) 5));
        trackerButton.setOnClickListener(new DialogClickListener2(this, (byte) 6));

        if (ticketButton != null) {
            ticketButton.setOnClickListener(new DialogClickListener2(this, (byte) 7));
        }

        if (btnSort != null) {
            btnSort.setOnClickListener(new DialogClickListener2(this, (byte) 8));
        }

        if (jobList != null) {
            ErrorLogger.setupList(0, jobList);
            ErrorLogger.addDividers(jobList);
        }

        swipeRefresh.setOnRefreshListener(new MainActivityCallback(this, (byte) 4));

        // Load ui

        syncData(0);

    }

    // Saves the given jobs with their lines and team locally unless triggers are still pending
    public final void syncJobDetails(ArrayList<Job> jobHeaders, int page, int pageSize, boolean primaryFlag, boolean secondaryFlag) {
        HashMap<String, String> params = new HashMap<>();
        // The pending check covers six job tables, without SVMIMG, for the session's company and
        // branch. If any trigger there is waiting, none of the given jobs is saved.
        if (!this.database.hasAppTriggers(sessionInfo.upperBlank, sessionInfo.branch, new String[]{"SVMTEAM", "SVMJOBTEAM", "SVMJOB", "SVMTICKET", "SVMJOBLINE", "SVMIMAGE"},
                new String[0], new String[]{"0", "2", "5"}, params)) {
            for (Job header : jobHeaders) {
                this.database.saveJobHeader(header);

                // page, pageSize and both flags are passed unchanged to both the lines fetch and
                // the team fetch.
                ArrayList<JobLine> taskList = AppGlobals.settings.
                        getActivities(sessionInfo.upperBlank, sessionInfo.branch, header.jobNo,
                                0L, page, pageSize, primaryFlag, secondaryFlag);

                for (JobLine task : taskList) {
                    long jobNo = task.jobNumber;
                    if (jobNo <= 0) {
                        jobNo = header.jobNo;
                        task.jobNumber = jobNo;
                    }

                    if (jobNo > 0) {
                        this.database.saveJobDetail(task);
                    }
                }

                ArrayList<JobTeam> jobTeams = AppGlobals.settings.
                        getJobTeams(sessionInfo.upperBlank, sessionInfo.branch, header.jobNo,
                                "", page, pageSize, primaryFlag, secondaryFlag);

                for (JobTeam team : jobTeams) {
                    long jobNo = team.jobNo;
                    if (jobNo <= 0) {
                        jobNo = header.jobNo;
                        team.jobNo = jobNo;
                    }

                    if (jobNo > 0) {
                        this.database.saveJobTeam(team);
                    }
                }
            }
        }
    }

    /**
     * Returns Status "0" to the caller and finishes activeActivity, which onCreate has set to this
     * activity.
     */
    @Override
    public final void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("Status", "0");
        setResult(RESULT_OK, intent);
        activeActivity.finish();
    }

    /**
     * Sets up the screen in a fixed order: views, session, stores, launch intent, then header,
     * list and update check. These steps share one try, so a failure skips the rest of that block
     * and is logged. Later blocks, each with its own try, start the connectivity check, the logo
     * task, the receivers and listener thread, the startup thread and the one-time StartUpWorker.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        try {
            initViews();
            activeActivity = this;

            ensureSession();

            this.sessionInfo = new AppPreferences(this);

            this.database = HubDatabase.getInstance(activeActivity);
            secondaryStore = StockDatabase.getInstance(activeActivity);
            this.triggerStore = DocumentDb.getInstance(activeActivity);

            this.orderService = AccountQueries.getInstance(activeActivity);

            saleOrderProcessor = new DocumentUtil();

            this.assetStore = LineActions.getInstance(activeActivity);

            // The launch intent is handled before the header is bound, so resetHeaderAlpha at its
            // end finds headerText null and skips the alpha change.
            handleTriggerIntent(getIntent());

            // finding views
            emptyView = findViewById(R.id.emptyState);
            bindHeader();
            bindViews();
            // checkForUpdate runs first; a failure in finishUpdateCheck is logged under APK_UPDATE
            // and the rest of setup continues.
            updateHelper.checkForUpdate();
            try {
                updateHelper.finishUpdateCheck();
            } catch (Exception e) {
                String message = e.getMessage();
                Objects.requireNonNull(message);
                Log.e("APK_UPDATE", message);
            }
        } catch (Throwable e) {
            Log.e("SERVICE-DESK", e.getMessage(), e);
        }

        try {

            // ConnectivityRunnable code 18 is queued on backgroundExecutor, the same executor the
            // job loads use, so it runs before any load queued after it.
            backgroundExecutor.execute(new ConnectivityRunnable(this, MainActivity.class, (byte) 18));

        } catch (Throwable e) {
            Log.e("Scan-Test", e.getMessage());
        }

        try {

            // The logo task, PageLoadTask code 2, starts only when the layout has a logo;
            // ImportResultHandler code 1 takes its result.
            if (logoImage != null) {
                PageLoadTask codeOperation =
                        new PageLoadTask(this, (byte) 2);
                Single codeBar = Single.fromCallable(codeOperation);

                codeBar.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ImportResultHandler(this, (byte) 1));
            }

        } catch (Exception e) {
            Log.e("SERVICE-DESK", "Error", e);
        }

        // register receiver at runtime
        try {
            registerReceivers();

            try {
                // The listener thread, MainActivityRunnable code 2, starts after the receivers
                // have been registered.
                Thread listenerThread = new Thread(new MainActivityRunnable(this, (byte) 2));
                listenerThread.start();
            } catch (Exception e) {
                String message = e.getMessage();
                Objects.requireNonNull(message);
                Log.e("NOTI", message);
            }

        } catch (Exception e) {
            Log.e("SERVICE-DESK", "Error", e);
        }

        try {
            Thread startupThread = new Thread(new MainActivityRunnable(this, (byte) 0));
            startupThread.start();
            // KEEP leaves an already queued or running StartUpWorker in place, so creating the
            // activity again does not add a second one.
            WorkManager.getInstance(this).enqueueUniqueWork("StartUpWorker", ExistingWorkPolicy.KEEP, new OneTimeWorkRequest.Builder(StartUpWorker.class).build());
        } catch (Exception e) {
            Log.e("SERVICE-DESK", "Error", e);
        }
    }

    /**
     * Clears subscriptions and pending refreshes, then unregisters all four receivers, each in its
     * own try. Unregistering a receiver that was never registered, such as the network receiver
     * when settings key 70 is not "Y", throws IllegalArgumentException, which is logged. The flag
     * is then reset.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (activeActivity == null) {
            activeActivity = this;
        }

        cleanupHelper.clear();
        uiHandler.removeCallbacks(refreshTask);
        // unregister receiver
        try {

            unregisterReceiver(mqttReceiver);
            Log.e("MQTT_TRIGGER", "REMOVED");
        } catch (Exception e) {
            Log.e("DESK", e.getClass().getSimpleName() + ": " + e.getMessage(), e);
        }

        try {
            unregisterReceiver(notificationReceiver);
        } catch (Exception e) {
            Log.e("DESK", e.getClass().getSimpleName() + ": " + e.getMessage(), e);
        }

        try {
            unregisterReceiver(serverReceiver);
        } catch (Exception e) {
            Log.e("DESK", e.getClass().getSimpleName() + ": " + e.getMessage(), e);
        }

        // Network receiver
        try {
            unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            Log.e("DESK", e.getClass().getSimpleName() + ": " + e.getMessage(), e);
        }

        networkReceiverRegistered = false;
    }

    /**
     * Registers the network receiver once and starts NetworkCheckService, but only when settings
     * key 70 is "Y". When the network is up and an AppUpdateManager is held, it makes two
     * app-update info requests, with success listeners MainActivityCallback codes 0 and 1.
     */
    @Override
    public final void onResume() {
        super.onResume();

        if (activeActivity == null) {
            activeActivity = this;
        }

        // Register network receiver
        try {
            if (!networkReceiverRegistered) {
                if (AppUtils.getString(AppGlobals.settingsMap, 70).equalsIgnoreCase("Y")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        registerReceiver(networkReceiver, new IntentFilter("network_status"), RECEIVER_NOT_EXPORTED);
                    } else {
                        registerReceiver(networkReceiver, new IntentFilter("network_status"), getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
                    }

                    networkReceiverRegistered = true;
                    // Start network service
                    startService(new Intent(this, NetworkCheckService.class));
                }
            }
        } catch (Exception e) {
            Log.e("DESK", e.getClass().getSimpleName() + ": " + e.getMessage(), e);
        }

        try {
            if (AppUtils.isNetworkAvailable(this)) {
                // updateHelper.buffer is cast to AppUpdateManager, and a null buffer skips both
                // requests.
                AppUpdateManager updateManager = (AppUpdateManager) updateHelper.buffer;
                if (updateManager != null) {
                    updateManager.getAppUpdateInfo().addOnSuccessListener(new MainActivityCallback(this, (byte) 0)::onResult);
                    ((AppUpdateManager) updateHelper.buffer).getAppUpdateInfo().addOnSuccessListener(new MainActivityCallback(this, (byte) 1)::onResult);
                }
            }
        } catch (Exception e) {
            Log.e("SERVICE-DESK", "Error", e);
        }

    }

    /**
     * Drops pending refreshTask posts so that none runs while the screen is paused.
     */
    @Override
    public final void onPause() {
        super.onPause();

        if (activeActivity == null) {
            activeActivity = this;
        }

        uiHandler.removeCallbacks(refreshTask);

    }

    /**
     * setIntent makes getIntent return the new intent. When configured, the globals are
     * initialized again with the account and store ids, and then the intent is handled the same
     * way as the launch intent.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        if (AppGlobals.isConfigured()) {
            AppGlobals.initialize(activeActivity, AppGlobals.accountId, AppGlobals.storeId);
        }

        handleTriggerIntent(intent);
    }
}
