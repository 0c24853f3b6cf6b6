/*
 * Lists the lines of one job in a paged RecyclerView and offers add, quantity-edit and photo
 * actions on them. The job and technician arrive as serialized extras. onCreate then opens the
 * hub, stock, account and line-action singletons and binds the header. After that, initLists
 * resolves the technician and job team before updateHeader triggers the first page load. Pages
 * load through DataLoadTask on the io scheduler, results reach ResultHandler2 on the main thread,
 * and updatePager rebuilds the footer and page buttons from the database's page counters. Photos
 * come back through one launcher registered at construction, whether they are taken with the
 * in-app camera or the system capture intent. When setting 70 is "Y", a network-status receiver is
 * registered and a network check service is started.
 */
package com.solrinix.genservicedesk.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solrinix.genservicedesk.R;

import java.util.List;

import unnamed.AccountDao;
import unnamed.AccountQueries;
import unnamed.ActionDispatcher2;
import unnamed.AppDialog;
import unnamed.AppEventReceiver;
import unnamed.AppGlobals;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.CallbackAdapter;
import unnamed.CallbackDispatcher4;
import unnamed.JobTeam;
import unnamed.DataLoadTask;
import unnamed.DeferredUiAction;
import unnamed.DialogDismissListener2;
import unnamed.ErrorLogger;
import unnamed.HubDatabase;
import unnamed.ImageSaveClickListener;
import unnamed.Job;
import unnamed.JobLine;
import unnamed.LineActions;
import unnamed.LineOfBusinessLoader;
import unnamed.MultiCallbackAdapter;
import androidx.core.content.PermissionChecker;
import androidx.core.app.ActivityCompat;
import unnamed.PrinterUtils;
import unnamed.ResultHandler2;
import unnamed.RoleDispatcher;
import unnamed.SaveTaskClickListener;
import unnamed.StockDatabase;
import unnamed.TextRecord2;
import unnamed.TicketLineActionListener;
import unnamed.TicketLineClickListener;
import unnamed.TicketLinesClickListener;
import unnamed.TicketLinesLongClickListener;

import za.co.melsania.genesissystems.services.NetworkCheckService;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.camera.Camera2Activity;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;

public class TicketLinesActivity extends MyAppActivity {

    public static final int DEFAULT_CODE = 0;

    public AppPreferences preferences;
    public HubDatabase database;
    public AccountQueries account;
    public LineActions lineActions;
    public StockDatabase stockDatabase;
    public Job job;
    public TextRecord2 technician;
    /**
     * The job team found for this technician and job. A non-null value alone is enough for
     * updateHeader to consider showing the add button.
     */
    public JobTeam customer;

    public TextView subHeaderText;
    public LinearLayout pagerLayout;

    public RecyclerView linesList;
    public SwipeRefreshLayout refreshLayout;
    public FloatingActionButton addTicketButton;

    public ImageView logoView;
    public TextView emptyText;
    public TextView footerText;
    public View emptyForm;

    public JobLine jobLine;
    /**
     * Set by showBrowserOptions. showPhotoResultDialog needs it, and so does showEditLineDialog
     * when the edited line has an empty stock code.
     */
    public JobLine selectedLine;

    public boolean isUpdating = false;

    /**
     * Null until onCreate; many dialogs and buttons use it as their context. onResume, onPause and
     * onDestroy restore it if it is null.
     */
    public TicketLinesActivity currentActivity = null;

    /**
     * Holds the last requested page. It is written at the start of loadRecords, before that page's
     * data has arrived.
     */
    public int currentPage = 1;

    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Registered only when setting 70 is "Y", and unregistered in onDestroy.
     */
    public final AppEventReceiver networkReceiver = new AppEventReceiver(this, (byte) 14);

    public final ActivityResultLauncher<Intent> cameraLauncher;

    /**
     * The launcher is registered during construction, as AndroidX requires before STARTED. Every
     * camera result, internal or external, is delivered to CallbackDispatcher4.
     */
    public TicketLinesActivity() {
        ActivityResultContracts.StartActivityForResult config = new ActivityResultContracts.StartActivityForResult();
        cameraLauncher = registerForActivityResult(config, new CallbackDispatcher4(this, (byte) 13));
    }

    /**
     * The TECH and JOB keys are read independently, so either can be missing. A missing job shows
     * an error dialog but does not stop the method, and the pending alert check still runs.
     */
    public final void loadJobFromIntent() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            if (bundle.containsKey("TECH")) {
                technician = (TextRecord2) bundle.get("TECH");
            }
            if (bundle.containsKey("JOB")) {
                job = (Job) bundle.get("JOB");
            }
        }

        if (job != null) {
            Log.d("VIEW_JOB", "" + job.jobNo);
        } else {
            dialogs.showErrorDialog(true, "Invalid Job", new MultiCallbackAdapter(this, (byte) 9));
        }

        if (AppGlobals.hasPendingAlert()) {
            AppGlobals.showPendingAlert(currentActivity, AppGlobals.pendingAction, AppGlobals.pendingValue);
        }
    }

    /**
     * Requires job, technician, addTicketButton and subHeaderText to be set, so it runs only after
     * initHeader and initLists have bound them. The button starts hidden. It becomes visible only
     * when the technician matches or a job team exists, and the status is 1, 2, 3 or 5. For
     * example, techCode "ab" against textL "AB" matches, but status "4" keeps the button hidden.
     */
    public final void updateHeader() {
        addTicketButton.setVisibility(View.GONE);

        if (job.techCode.equalsIgnoreCase(technician.textL) || customer != null) {
            switch (job.status) {
                case "1":
                case "2":
                case "3":
                case "5":
                    addTicketButton.setVisibility(View.VISIBLE);
                    break;
                default:
                    addTicketButton.setVisibility(View.GONE);
                    break;
            }
        }

        String headerText = "Job <b>#" + job.jobNo + "</b>";
        // Flag 0 is FROM_HTML_MODE_LEGACY, which renders the bold job number.
        subHeaderText.setText(Html.fromHtml(headerText, 0));

        dialogs.showProgress("Getting Lines....", true);
        // Each header refresh reloads from page 1 without modal loading.
        loadRecords(1, false);
    }

    /**
     * Builds a quantity-edit dialog for one line. The change-stock button and the save button get
     * listeners that hold the line and the dialog, and the save listener also reads the quantity
     * input.
     */
    public final void showEditLineDialog(JobLine line) {
        AppDialog dialog = new AppDialog(currentActivity, 17);
        dialog.setContentView(R.layout.dialog_edit_line_qty);

        TextView messageText = (TextView) dialog.findViewById(R.id.message);
        TextView titleView = (TextView) dialog.findViewById(R.id.title);
        ImageButton closeButton = (ImageButton) dialog.findViewById(R.id.btnClose);
        TextInputEditText quantityInput = (TextInputEditText) dialog.findViewById(R.id.txtQty);
        TextInputLayout quantityLayout = (TextInputLayout) dialog.findViewById(R.id.vwQty);
        Button changeItemButton = (Button) dialog.findViewById(R.id.buttonChangeStock);
        Button saveButton = (Button) dialog.findViewById(R.id.button);

        closeButton.setOnClickListener(new DialogDismissListener2(dialog, (byte) 1));

        if (titleView != null) {
            titleView.setText("Edit Stock");
        }

        // The current quantity is shown in its String.valueOf form, so the user edits the existing
        // value.
        quantityInput.setText(String.valueOf(line.quantity));
        quantityLayout.setHint("Quantity");

        changeItemButton.setText("Change Stock");
        quantityInput.requestFocus();

        changeItemButton.setOnClickListener(new TicketLineActionListener(this, dialog, line, (byte) 1));

        saveButton.setOnClickListener(new SaveTaskClickListener(this, line, quantityInput, dialog, (byte) 0));

        StringBuilder messageBuilder = new StringBuilder();

        // A line without its own stock code shows selectedLine's code instead, so selectedLine
        // must be non-null in that case.
        if (line.stockCode.isEmpty()) {
            messageBuilder.append("Code: <b>")
                    .append(selectedLine.stockCode)
                    .append("</b><br/>");
        } else {
            messageBuilder.append("Code: <b>")
                    .append(line.stockCode)
                    .append("</b><br/>");
        }

        // The message shows the line's description and its incl. amount, formatted through
        // AppUtils.formatAmount.
        messageBuilder.append("Desc #1: <b>")
                .append(line.stockDescription)
                .append("</b><br/>Incl.: <b>")
                .append(AppUtils.formatAmount(line.inclAmount))
                .append("</b><br/>");

        messageText.setText(Html.fromHtml(messageBuilder.toString(), 0));
        dialog.show();
    }

    /**
     * Does nothing until showBrowserOptions has set selectedLine. The bitmap and the starting
     * description come from the caller.
     */
    public final void showPhotoResultDialog(Bitmap bitmap, String desc) {
        if (selectedLine != null) {
            AppDialog dialog = new AppDialog(currentActivity, 17);
            dialog.setContentView(R.layout.dialog_result_image);

            ImageButton closeButton = (ImageButton) dialog.findViewById(R.id.btnClose);
            TextView titleView = (TextView) dialog.findViewById(R.id.title);
            ImageView imageView = (ImageView) dialog.findViewById(R.id.imgFile);
            Button recaptureButton = (Button) dialog.findViewById(R.id.btnRecapture);
            Button saveButton = (Button) dialog.findViewById(R.id.btnSave);
            Button rotateLeftButton = (Button) dialog.findViewById(R.id.btn90);
            Button rotateHalfButton = (Button) dialog.findViewById(R.id.btn180);
            Button rotateRightButton = (Button) dialog.findViewById(R.id.btn270);
            TextInputEditText descInput = (TextInputEditText) dialog.findViewById(R.id.edtDesc);

            titleView.setText(Html.fromHtml("Photo"));

            imageView.setImageBitmap(bitmap);
            descInput.setText(desc);
            closeButton.setOnClickListener(new DialogDismissListener2(dialog, (byte) 0));

            // The three rotate buttons and the save button all use ImageSaveClickListener with the
            // same input, bitmap and dialog, and differ only in the selector byte.
            rotateLeftButton.setOnClickListener(new ImageSaveClickListener(this, descInput, bitmap, dialog, (byte) 0));

            rotateHalfButton.setOnClickListener(new ImageSaveClickListener(this, descInput, bitmap, dialog, (byte) 1));

            rotateRightButton.setOnClickListener(new ImageSaveClickListener(this, descInput, bitmap, dialog, (byte) 2));

            // Recapture hands the open dialog to TicketLineClickListener so it can be dealt with
            // there.
            recaptureButton.setOnClickListener(new TicketLineClickListener(this, dialog, (byte) 8));

            saveButton.setOnClickListener(new ImageSaveClickListener(this, descInput, bitmap, dialog, (byte) 3));

            descInput.requestFocus();
            dialog.show();
        }
    }

    /**
     * The caller gets RESULT_OK, not RESULT_CANCELED, with Status "0" in the result data.
     */
    public final void finishWithCancel() {
        Intent intent = new Intent();
        intent.putExtra("Status", "0");
        setResult(RESULT_OK, intent);
        currentActivity.finish();
    }

    /**
     * Runs DeferredUiAction on a plain new thread rather than through Rx. Only failures while
     * creating or starting the thread are caught and logged here, not exceptions thrown inside the
     * runnable.
     */
    public final void runInBackground() {
        try {
            Thread thread = new Thread(new DeferredUiAction(this, (byte) 7));
            thread.start();
        } catch (Exception error) {
            ErrorLogger.logError(new StringBuilder(error.getClass().getSimpleName()), ": ", error, "DESK", error);
        }
    }

    /**
     * Records the page first, shows progress, runs DataLoadTask on the io scheduler, then passes
     * the result and the same page number to ResultHandler2 on the main thread.
     */
    public final void loadRecords(int page, boolean modalLoading) {
        currentPage = page;

        dialogs.showProgress("Loading Records...", true);

        Single.fromCallable(new DataLoadTask(this, modalLoading, page, (byte) 5))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultHandler2(this, page, (byte) 16));
    }

    /**
     * When database.pageCount is positive, the footer shows "page/count" and buttons are added
     * around the current page (offset). Example with 5 pages: offset 3 gives <<, 2, [3], 4, >>;
     * offset 1 gives [1], 2, >>; offset 5 gives <<, 4, [5]. A single page gets only the footer
     * text.
     */
    public final void updatePager(List recordCount, int offset) {
        boolean shouldAddFirst = false;

        if (database.pageCount > 0) {
            String pagerText = "<b>" + database.pageNumber + "/" + database.pageCount + "</b>";
            footerText.setText(Html.fromHtml(pagerText, 0));

            LinearLayout.LayoutParams params =
                    ErrorLogger.createLayoutParams(pagerLayout, -2, -2);

            params.setMargins(5, 5, 5, 5);

            // Buttons are added only when there is more than one page and offset is not past the
            // last page.
            if (database.pageCount > 0 && database.pageCount != 1 && offset <= database.pageCount) {
                // Because nextPage is offset + 2, the later loop adds at most one following page,
                // offset + 1.
                int nextPage = offset + 2;

                if (offset > 1) {
                    Button firstButton = new Button(currentActivity);
                    firstButton.setLayoutParams(params);
                    firstButton.setTag(1);
                    firstButton.setText("<<");
                    firstButton.setHint("First Page");
                    firstButton.setOnClickListener(new TicketLinesClickListener(this, (byte) 2));
                    pagerLayout.addView(firstButton);

                    // This loop runs once, for offset - 1. The index > 0 check leaves out page 0.
                    for (int index = offset - 1; index < offset; index++) {
                        if (index > 0) {
                            Button button = new Button(currentActivity);
                            button.setHint(ErrorLogger.preparePageButton(button, params, index, index, "Page ").append(index).toString());
                            button.setOnClickListener(new TicketLinesClickListener(this, (byte) 3));
                            pagerLayout.addView(button);
                        }
                    }
                } else {
                    shouldAddFirst = true;
                }

                // Whichever branch runs, the current page gets a button styled with buttonAccent,
                // built through a ContextThemeWrapper so the style takes effect.
                if (shouldAddFirst) {
                    Button primaryButton = new Button(
                            new ContextThemeWrapper(currentActivity, R.style.buttonAccent),
                            null,
                            R.style.buttonAccent
                    );
                    ErrorLogger.setPageHint(ErrorLogger.preparePageButton(primaryButton, params, offset, offset, "Page "), offset, primaryButton);
                    pagerLayout.addView(primaryButton);
                } else if (offset == database.pageCount) {
                    Button primaryButton = new Button(
                            new ContextThemeWrapper(currentActivity, R.style.buttonAccent),
                            null,
                            R.style.buttonAccent
                    );
                    ErrorLogger.setPageHint(ErrorLogger.preparePageButton(primaryButton, params, offset, offset, "Page "), offset, primaryButton);
                    pagerLayout.addView(primaryButton);
                } else {
                    Button primaryButton = new Button(
                            new ContextThemeWrapper(currentActivity, R.style.buttonAccent),
                            null,
                            R.style.buttonAccent
                    );
                    ErrorLogger.setPageHint(ErrorLogger.preparePageButton(primaryButton, params, offset, offset, "Page "), offset, primaryButton);
                    pagerLayout.addView(primaryButton);
                }

                // The following page is added only if it exists. For example, offset 4 of 4 adds
                // nothing here.
                for (int index = offset + 1; index < nextPage; index++) {
                    if (index <= database.pageCount) {
                        Button button = new Button(currentActivity);
                        button.setHint(ErrorLogger.preparePageButton(button, params, index, index, "Page ").append(index).toString());
                        button.setOnClickListener(new TicketLinesClickListener(this, (byte) 4));
                        pagerLayout.addView(button);
                    }
                }

                // The >> button carries pageCount as its tag, just as << carries 1.
                if (offset < database.pageCount) {
                    Button lastButton = new Button(currentActivity);
                    lastButton.setLayoutParams(params);
                    lastButton.setTag(database.pageCount);
                    lastButton.setText(">>");
                    lastButton.setHint("Last Page");
                    lastButton.setOnClickListener(new TicketLinesClickListener(this, (byte) 5));
                    pagerLayout.addView(lastButton);
                }
            }
        } else {
            // Without page counts, the footer shows the count taken from recordCount and all pager
            // buttons are removed.
            String emptyTextValue = PrinterUtils.appendCount(recordCount, new StringBuilder("Records <b>"), "</b>");
            footerText.setText(Html.fromHtml(emptyTextValue, 0));
            pagerLayout.removeAllViews();
        }
    }

    /**
     * Passing true shows the list and hides the empty form, and passing false does the reverse.
     * The empty text is set in both cases.
     */
    public final void showEmptyState(boolean currentlyEmpty) {
        emptyText.setText("No Task Found!!");

        if (currentlyEmpty) {
            linesList.setVisibility(View.VISIBLE);
            emptyForm.setVisibility(View.GONE);
        } else {
            linesList.setVisibility(View.GONE);
            emptyForm.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks the camera permission first and, below API 33 (TIRAMISU), the storage permission.
     * Each missing permission is requested with its own code (1 or 100), and the method returns
     * without opening a camera in that call.
     */
    public final void launchCamera() {
        String cameraPermission = "android.permission.CAMERA";
        String[] cameraPermissions = new String[]{cameraPermission};

        if (PermissionChecker.checkSelfPermission(this, cameraPermissions[0]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, cameraPermissions, 1);
            return;
        }

        String storagePermission = "android.permission.WRITE_EXTERNAL_STORAGE";
        String[] storagePermissions = new String[]{storagePermission};

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && PermissionChecker.checkSelfPermission(this, storagePermission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, storagePermissions, 100);
            return;
        }

        // Setting 50, compared without case, chooses the in-app Camera2Activity when it equals
        // INTERNAL. Otherwise the system image-capture intent is used. Both go through
        // cameraLauncher.
        boolean useInternalCamera =
                AppUtils.getString(AppGlobals.settingsMap, 50).equalsIgnoreCase("INTERNAL");

        if (useInternalCamera) {
            Intent cameraIntent = new Intent(currentActivity, Camera2Activity.class);
            cameraLauncher.launch(cameraIntent);
        } else {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraLauncher.launch(captureIntent);
        }
    }

    /**
     * Stores the chosen line in selectedLine before the dialog opens, so the capture and select
     * listeners and the later photo dialog can use it.
     */
    public final void showBrowserOptions(JobLine selectedLine) {
        this.selectedLine = selectedLine;
        AppDialog dialog = new AppDialog(currentActivity, 17);
        dialog.setContentView(R.layout.dialog_browser_options);

        ImageButton closeButton = (ImageButton) dialog.findViewById(R.id.btnClose);
        TextView titleView = (TextView) dialog.findViewById(R.id.title);
        Button selectButton = (Button) dialog.findViewById(R.id.btnSelect);
        Button captureButton = (Button) dialog.findViewById(R.id.btnCapture);

        titleView.setText("Task #" + selectedLine.taskId);
        closeButton.setOnClickListener(new DialogDismissListener2(dialog, (byte) 2));

        captureButton.setOnClickListener(new TicketLineClickListener(this, dialog, (byte) 9));

        selectButton.setOnClickListener(new TicketLineClickListener(this, dialog, (byte) 10));

        dialog.show();
    }

    /**
     * The power button and the logo click go to TicketLinesClickListener, while logo and
     * sub-header long clicks go to TicketLinesLongClickListener, each with its own selector byte.
     * Only the header title and the logo are null-checked.
     */
    public final void initHeader() {
        ImageView powerButton = findViewById(R.id.btnPower);
        subHeaderText = findViewById(R.id.txtSubHeader);

        TextView headerText = findViewById(R.id.txtHeader);
        if (headerText != null) {
            headerText.setText("Tasks");
        }

        logoView = findViewById(R.id.imgLogo);

        powerButton.setOnClickListener(new TicketLinesClickListener(this, (byte) 1));

        if (logoView != null) {
            logoView.setOnClickListener(new TicketLinesClickListener(this, (byte) 6));
            logoView.setOnLongClickListener(new TicketLinesLongClickListener(this, (byte) 0));
        }

        subHeaderText.setOnLongClickListener(new TicketLinesLongClickListener(this, (byte) 1));
    }

    public final void initLists() {
        pagerLayout = findViewById(R.id.pagePager);
        footerText = findViewById(R.id.txtFooter);

        addTicketButton = findViewById(R.id.btnAddTicket);
        linesList = findViewById(R.id.lstEvents);
        refreshLayout = findViewById(R.id.swiperefresh);

        // addTicketButton is bound here, before updateHeader below uses it.
        addTicketButton.setOnClickListener(new TicketLinesClickListener(this, (byte) 0));

        ErrorLogger.setupList(0, linesList);
        ErrorLogger.addDividers(linesList);

        refreshLayout.setOnRefreshListener(new ActionDispatcher2(this, (byte) 15));

        TextRecord2 currentTechnician = technician;
        // Falls back to the stored credentials when no TECH extra arrived. This relies on
        // preferences and database having been set earlier in onCreate.
        if (currentTechnician == null) {
            currentTechnician = database.getTechnician(preferences.userCode, preferences.userPin, preferences.upperBlank);
            technician = currentTechnician;
        }

        Job currentJob = job;

        // The job team lookup uses the technician's textC, textH and textL values together with
        // the job number. Its result drives updateHeader's visibility rule.
        if (currentJob != null) {
            customer = database.findJobTeam(
                    currentTechnician.textC,
                    currentJob.jobNo,
                    currentTechnician.textH,
                    currentTechnician.textL
            );

            updateHeader();
        } else {
            dialogs.showErrorDialog(true, "Invalid Job", new RoleDispatcher(this, (byte) 6));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_lines);

        try {
            // The call order matters. currentActivity comes before loadJobFromIntent, which uses
            // it for the pending alert. The data singletons come before initLists, which queries
            // them. initHeader comes before initLists, because updateHeader writes to
            // subHeaderText.
            initViews();

            currentActivity = this;
            loadJobFromIntent();

            preferences = new AppPreferences(this);
            database = HubDatabase.getInstance(currentActivity);
            stockDatabase = StockDatabase.getInstance(currentActivity);
            account = AccountQueries.getInstance(currentActivity);
            lineActions = LineActions.getInstance(currentActivity);

            emptyForm = findViewById(R.id.EmptyForm);
            emptyText = findViewById(R.id.txtEmpty);

            initHeader();
            initLists();

        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", ex.getMessage(), ex);
        }

        // The line-of-business loader runs only if initHeader found the logo. An exception earlier
        // in setup leaves logoView null, so the loader is skipped.
        if (logoView != null) {
            Single.fromCallable(new LineOfBusinessLoader(this, (byte) 1))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CallbackAdapter(this, (byte) 6));
        }

        try {
            String networkStatus =
                    AppUtils.getString(AppGlobals.settingsMap, 70);

            // Any value other than "Y" in setting 70 skips both the receiver and the service.
            if (!networkStatus.equalsIgnoreCase("Y")) {
                return;
            }

            IntentFilter filter = new IntentFilter("network_status");

            // Android 13 and later take an explicit export flag for runtime receivers.
            // RECEIVER_EXPORTED lets other apps deliver network_status broadcasts too.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(networkReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(networkReceiver, filter);
            }

            Intent serviceIntent = new Intent(this, NetworkCheckService.class);
            startService(serviceIntent);

        } catch (Exception error) {
            ErrorLogger.logError(new StringBuilder(error.getClass().getSimpleName()), ": ", error, "DESK", error);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (currentActivity == null) {
            currentActivity = this;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (currentActivity == null) {
            currentActivity = this;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (currentActivity == null) {
            currentActivity = this;
        }

        // Disposes whatever subscriptions were added to the composite.
        disposables.clear();

        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that was never
            // registered, as happens when setting 70 is not "Y", so the failure is ignored.
            unregisterReceiver(networkReceiver);
        } catch (Exception ignored) {}
    }
}
