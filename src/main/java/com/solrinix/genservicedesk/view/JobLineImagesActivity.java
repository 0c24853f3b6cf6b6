/*
 * Shows a paged grid of file records for one job line of a job, lets the user add images by camera
 * or file picker, and offers download and delete actions on each file. onCreate binds the header
 * views and reads the TICKET and JOBLINE extras. It then opens HubDatabase and LineActions, after
 * which bindViews looks up the user's TextRecord2 and JobTeam entry and calls refreshHeader, which
 * decides whether adding is allowed and loads page 1 through loadRecords. Records load off the
 * main thread with RxJava, and results return on the main thread to ActivityHolder, while clicks
 * go to small listener classes that take this activity plus a byte mode. One status and ownership
 * rule gates both the add button and the delete button.
 */
package com.solrinix.genservicedesk.view;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import java.util.List;

import unnamed.ActivityHolder;
import unnamed.ActivityLongClickListener;
import unnamed.AppDialog;
import unnamed.AppEventReceiver;
import unnamed.AppGlobals;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.BackgroundJob;
import unnamed.JobTeam;
import unnamed.DataLoadTask;
import unnamed.DismissClickListener;
import unnamed.ErrorLogger;
import unnamed.FileActionClickListener;
import unnamed.FileSaveCallback;
import unnamed.HubDatabase;
import unnamed.ImageEditClickListener;
import unnamed.InfoClickListener;
import unnamed.Job;
import unnamed.JobLine;
import unnamed.JobLineClickListener;
import unnamed.LineActions;
import androidx.core.content.PermissionChecker;
import androidx.core.app.ActivityCompat;
import unnamed.PrinterUtils;
import unnamed.TaskDispatcher;
import unnamed.TaskRunnable2;
import unnamed.TextRecord2;
import unnamed.TillRecord;
import unnamed.TypedDelegate2;

import za.co.melsania.genesissystems.services.NetworkCheckService;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.camera.Camera2Activity;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;

public class JobLineImagesActivity extends MyAppActivity {

    //======================================================================================================
//                                           FIELDS
//======================================================================================================
    public static final int DEFAULT_FLAGS = 0;
    public final ActivityResultLauncher<Intent> cameraLauncher;
    public final ActivityResultLauncher<Intent> filePickerLauncher;
    public AppPreferences serverConfig;
    public HubDatabase db;
    /**
     * Filled from the TICKET and JOBLINE extras in loadExtras; both must be present before
     * bindViews runs, because bindViews and refreshHeader read their fields directly.
     */
    public Job ticket;
    public JobLine jobLine;
    public TextRecord2 serverInfo;
    public FloatingActionButton addTicketButton;
    public TextView footer;
    public LinearLayout pagePager;
    public GridView recordGrid;
    public View emptyForm;
    public TextView emptyText, subHeader;
    /**
     * Set to this in onCreate before loadExtras, which passes it to AppGlobals.initialize; it is
     * also the Context used for dialogs and page buttons.
     */
    public JobLineImagesActivity activity = null;
    public LineActions pageInfo;
    /**
     * JobTeam entry for the user on this ticket; a non-null value grants add and delete rights
     * even when the ticket has another tech code.
     */
    public JobTeam fileFilter;
    public TillRecord selectedFile;
    /**
     * Page last requested through loadRecords, starting at 1.
     */
    public int currentPage = 1;
    public ImageView logoImage;
    public SwipeRefreshLayout swipeRefresh;

    public boolean initialized = false;

    public final CompositeDisposable executor = new CompositeDisposable();

    /**
     * Registered in onCreate only when setting 70 is Y, and unregistered in onDestroy.
     */
    public final AppEventReceiver networkReceiver = new AppEventReceiver(this, (byte) 8);

    //======================================================================================================
//                                   CONSTRUCTOR
//======================================================================================================
    public JobLineImagesActivity() {
        // Both launchers are registered during construction because AndroidX requires
        // registerForActivityResult before the activity is created. Camera results go to
        // FileSaveCallback with mode 27; picker results go to the one-argument FileSaveCallback.
        cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FileSaveCallback(this, (byte) 27));
        filePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FileSaveCallback(this));
    }
    //======================================================================================================
//                                  LOAD EXTRAS
//======================================================================================================

    public void loadExtras() {
        Bundle extras = getIntent().getExtras(); //Get bundle of extras
        if (extras != null) { //Check if null
            if (extras.containsKey("TICKET")) {
                ticket = (Job) extras.get("TICKET"); // Extract the data…
            }
            if (extras.containsKey("JOBLINE")) {
                jobLine = (JobLine) extras.get("JOBLINE"); // Extract the data…
            }
        }
        // AppGlobals.initialize receives activity, so onCreate must assign activity before calling
        // this method.
        if (AppGlobals.isConfigured()) {
            AppGlobals.initialize(activity, AppGlobals.accountId, AppGlobals.storeId);
        }
    }

    public void refreshHeader()
    {
        // The button starts hidden. It is shown only when the user's tech code matches the
        // ticket's, ignoring case, or a JobTeam entry exists, and the ticket status is 1, 2, 3 or
        // 5; for example, a matching user on status 4 sees no add button.
        addTicketButton.setVisibility(View.GONE);
        if(ticket.techCode.equalsIgnoreCase(serverInfo.textL) || fileFilter != null){
            switch (ticket.status){
                case "1":
                case "2":
                case "3":
                case "5":
                        addTicketButton.setVisibility(View.VISIBLE);
                    break;
                default:
                    addTicketButton.setVisibility(View.GONE);
            }
        }

        String headerText  = "Task <b>#"+ jobLine.lineNumber +"</b>";
        subHeader.setText(AppUtils.fromHtml(headerText));

        // Each header refresh reloads from page 1 with netOnly false.
        loadRecords(1, false);
    }

    /**
     * Builds the footer and the numbered pager for the given page from pageInfo.totalPages;
     * records is used only when there are no pages, to build the footer.
     */
    public void showRecordPage(List records, int page) {
        int totalPages = pageInfo.totalPages;
        if (totalPages > 0) {
            StringBuilder pageText = new StringBuilder("<b>").append(pageInfo.currentPage).append("/");
            footer.setText(AppUtils.fromHtml(ErrorLogger.concat(pageText, pageInfo.totalPages, "</b>")));

            LinearLayout.LayoutParams pagerBtnParams = ErrorLogger.createLayoutParams(pagePager, WRAP_CONTENT, WRAP_CONTENT);
            pagerBtnParams.setMargins(5, 5, 5, 5);
            boolean isDisplayFirst = true;

            // The window holds the previous page, the current one and the next, with endPage
            // exclusive. For page 3 of 5, the pager gets a << button tagged 1, page 2, the
            // accented page 3, page 4, then a >> button tagged 5.
            int startPage = page, endPage = page + 2;

            // A single page, or a page beyond the total, adds no buttons, though the footer above
            // still shows a count such as 1/1.
            if (pageInfo.totalPages > 0 && pageInfo.totalPages != 1 && page <= pageInfo.totalPages) {
                // On page 1, isDisplayFirst stays true and no << or earlier button is added, so
                // the window covers pages 1 and 2.
                if (page > 1) {
                    isDisplayFirst = false;
                    startPage = page - 1;
                    endPage = page + 2;
                    Button myFirstPageBtn = new Button(activity);
                    myFirstPageBtn.setLayoutParams(pagerBtnParams);
                    myFirstPageBtn.setTag(1);
                    myFirstPageBtn.setText("<<");
                    myFirstPageBtn.setHint("First Page");
                    myFirstPageBtn.setOnClickListener(new InfoClickListener(this, (byte) 1));
                    pagePager.addView(myFirstPageBtn);

                    // startPage is page - 1, so this adds the single previous-page button.
                    for (int i = startPage; i < page; i++) {
                        if (i > 0) {
                            Button myPageBtn = new Button(activity);
                            StringBuilder pageName = ErrorLogger.preparePageButton(myPageBtn, pagerBtnParams, i, i, "Page ");
                            pageName.append(i);
                            myPageBtn.setHint(pageName.toString());
                            myPageBtn.setOnClickListener(new InfoClickListener(this, (byte) 2));
                            pagePager.addView(myPageBtn);
                        }
                    }
                }

                //CREATE PAGE BUTTONS
                if (isDisplayFirst) {
                    // The current page button is themed with buttonAccent, through both a
                    // ContextThemeWrapper and the style argument, so it differs from the plain
                    // neighbour buttons.
                    Button myPageBtn = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent), null, R.style.buttonAccent);
                    StringBuilder pageName = ErrorLogger.preparePageButton(myPageBtn, pagerBtnParams, page, page, "Page ");
                    ErrorLogger.setPageHint(pageName, page, myPageBtn);
                    pagePager.addView(myPageBtn);
                } else {
                    if (page == pageInfo.totalPages) {
                        Button myPageBtn = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent), null, R.style.buttonAccent);
                        StringBuilder pageName = ErrorLogger.preparePageButton(myPageBtn, pagerBtnParams, page, page, "Page ");
                        ErrorLogger.setPageHint(pageName, page, myPageBtn);
                        pagePager.addView(myPageBtn);
                    } else {
                        Button myPageBtn = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent), null, R.style.buttonAccent);
                        StringBuilder pageName = ErrorLogger.preparePageButton(myPageBtn, pagerBtnParams, page, page, "Page ");
                        ErrorLogger.setPageHint(pageName, page, myPageBtn);
                        pagePager.addView(myPageBtn);
                    }
                }

                // Adds the next-page button when that page exists; on the last page nothing is
                // added here.
                for (int i = page + 1; i < endPage; i++) {
                    if (i <= pageInfo.totalPages) {
                        Button myPageBtn = new Button(activity);
                        StringBuilder pageName = ErrorLogger.preparePageButton(myPageBtn, pagerBtnParams, i, i, "Page ");
                        pageName.append(i);
                        myPageBtn.setHint(pageName.toString());
                        myPageBtn.setOnClickListener(new InfoClickListener(this, (byte) 3));
                        pagePager.addView(myPageBtn);
                    }
                }

                // The >> button's tag holds totalPages as its target page, as the << button's tag
                // holds 1.
                if (page < pageInfo.totalPages) {
                    Button mySecondPageBtn = new Button(activity);
                    mySecondPageBtn.setLayoutParams(pagerBtnParams);
                    mySecondPageBtn.setTag(pageInfo.totalPages);
                    mySecondPageBtn.setText(">>");
                    mySecondPageBtn.setHint("Last Page");
                    mySecondPageBtn.setOnClickListener(new InfoClickListener(this, (byte) 4));
                    pagePager.addView(mySecondPageBtn);
                }
            }
        } else {
            // With no page count, the footer is built from the records list and any existing pager
            // buttons are removed.
            String pageText = "Records <b>";
            footer.setText(AppUtils.fromHtml(PrinterUtils.appendSize(records, new StringBuilder(pageText), "</b>")));
            pagePager.removeAllViews();
        }
    }

    /**
     * The empty message is set every time but is visible only when hasResults is false, which
     * swaps the grid for the empty form.
     */
    public void setEmptyState(boolean hasResults) {
        emptyText.setText("No Files Found!!");
        if (hasResults) {
            recordGrid.setVisibility(View.VISIBLE);
            emptyForm.setVisibility(View.GONE);
        } else {
            recordGrid.setVisibility(View.GONE);
            emptyForm.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Permissions are checked in order: camera first with request code 1, then, on versions before
     * Android 13 (TIRAMISU), storage write with request code 100. A call that makes a request
     * returns without launching, so the camera opens only on a call made once the needed
     * permissions are granted.
     */
    public void openCamera() {
        String[] permissions = {CAMERA};
        if (PermissionChecker.checkSelfPermission(this, permissions[0]) != PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissions, 1);
        }else{
            String[] storagePermissions = new String[]{WRITE_EXTERNAL_STORAGE};
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && PermissionChecker.checkSelfPermission(this, storagePermissions[0]) != PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, storagePermissions, 100);
            }else{
                // Setting 50 equal to INTERNAL, ignoring case, opens the app's Camera2Activity;
                // any other value uses the system ACTION_IMAGE_CAPTURE intent. Both results come
                // back through cameraLauncher.
                if(AppUtils.getString(AppGlobals.settingsMap, 50).equalsIgnoreCase("INTERNAL")){
                    cameraLauncher.launch(new Intent(activity, Camera2Activity.class));
                }else{
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraLauncher.launch(cameraIntent);
                }
            }
        }
    }

    /**
     * Offers capture and select in one dialog titled with the job line number; both buttons use
     * JobLineClickListener with the dialog, mode 0 for capture and mode 1 for select.
     */
    public void showBrowserOptions() {
        final AppDialog nameDialog;
        String DialogTitle = "";
        ImageButton btnDismiss;
        Button btnSelect, btnCapture;

        nameDialog = new AppDialog(activity, Gravity.CENTER);
        nameDialog.setContentView(R.layout.dialog_browser_options);

        btnDismiss = (ImageButton) nameDialog.findViewById(R.id.btnClose);

        TextView txtTitle = (TextView) nameDialog.findViewById(R.id.title);
        btnSelect = (Button) nameDialog.findViewById(R.id.btnSelect);
        btnCapture = (Button) nameDialog.findViewById(R.id.btnCapture);

        DialogTitle = "Task #" + jobLine.lineNumber;

        txtTitle.setText(DialogTitle);
        btnDismiss.setOnClickListener(new DismissClickListener(nameDialog,(byte)23));

        btnCapture.setOnClickListener(new JobLineClickListener(this, nameDialog, (byte) 0));
        btnSelect.setOnClickListener(new JobLineClickListener(this, nameDialog, (byte) 1));

        nameDialog.show();
    }

    public void showFileDialog(final TillRecord selectedFile) {
        final AppDialog nameDialog;
        String dialogTitle = "";
        ImageButton btnDismiss;
        Button btnDelete, btnSelect;
        ImageView imgDialog;

        nameDialog = new AppDialog(activity, Gravity.CENTER);
        nameDialog.setContentView(R.layout.dialog_ticket_file);

        btnDismiss = (ImageButton) nameDialog.findViewById(R.id.btnClose);

        TextView txtTitle = (TextView) nameDialog.findViewById(R.id.title);
        imgDialog = (ImageView) nameDialog.findViewById(R.id.imgCam);
        btnSelect = (Button) nameDialog.findViewById(R.id.btnDownload);
        btnDelete = (Button) nameDialog.findViewById(R.id.btnDelete);

        btnDelete.setVisibility(View.GONE);
        // Delete follows the same rule as the add button in refreshHeader: matching tech code or a
        // team entry, and status 1, 2, 3 or 5.
        if(ticket.techCode.equalsIgnoreCase(serverInfo.textL) || fileFilter != null){
            switch (ticket.status){
                case "1":
                case "2":
                case "3":
                case "5":
                    btnDelete.setVisibility(View.VISIBLE);
                    break;
                default:
                    btnDelete.setVisibility(View.GONE);
            }
        }
        // An empty code gives the plain title File; otherwise the code is rendered as HTML.
        if (selectedFile.code.isEmpty()) {
            dialogTitle = "File";
            txtTitle.setText(dialogTitle);
        } else {
            dialogTitle = selectedFile.code;
            txtTitle.setText(AppUtils.fromHtml(dialogTitle));
        }

        try {
            // reference is matched with or without a leading dot: pdf shows a PDF icon, png shows
            // a preview, and anything else shows a generic binary-file icon.
            if (selectedFile.reference.equalsIgnoreCase(".pdf") || selectedFile.reference.equalsIgnoreCase("pdf")) {
                imgDialog.setImageDrawable(AppUtils.loadDrawable(activity, R.drawable.pdf_96px));
                imgDialog.setVisibility(View.VISIBLE);
            } else if (selectedFile.reference.equalsIgnoreCase(".png") || selectedFile.reference.equalsIgnoreCase("png")) {
                imgDialog.setVisibility(View.VISIBLE);

                // With no payload bytes, mode 9 gets the record and loads the image on a new
                // thread; otherwise mode 10 renders the bytes already held. A null payload throws
                // here, and the catch logs it before the dialog is still shown.
                if (selectedFile.payload.length <= 0) {
                    new Thread(new TaskRunnable2(this, selectedFile, imgDialog, (byte) 9)).start();

                } else {
                    new Thread(new TaskRunnable2(this, selectedFile.payload, imgDialog, (byte) 10)).start();

                }
            } else {
                imgDialog.setImageDrawable(AppUtils.loadDrawable(activity, R.drawable.icons8_binary_file_96px));
                imgDialog.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.e("FIELD-APP", e.getMessage(), e);
        }

        btnDismiss.setOnClickListener(new DismissClickListener(nameDialog, (byte) 22));

        // Download and delete share FileActionClickListener, modes 0 and 1, and both receive the
        // dialog and the selected record.
        btnSelect.setOnClickListener(new FileActionClickListener(this, nameDialog,selectedFile, (byte) 0));

        btnDelete.setOnClickListener(new FileActionClickListener(this, nameDialog,selectedFile, (byte) 1));

        nameDialog.show();
    }

    /**
     * Does nothing without a job line. The three rotate buttons (modes 0 to 2) and save (mode 3)
     * all receive the same bitmap, description field and dialog.
     */
    public void showImageDialog(Bitmap result, String desc) {
        if (this.jobLine != null) {
            final AppDialog nameDialog = new AppDialog(activity, Gravity.CENTER);
            nameDialog.setContentView(R.layout.dialog_result_image);

            ImageButton btnDismiss = (ImageButton) nameDialog.findViewById(R.id.btnClose);

            TextView txtTitle = (TextView) nameDialog.findViewById(R.id.title);
            ImageView imgDialog = (ImageView) nameDialog.findViewById(R.id.imgFile);

            Button btnRecapture = (Button) nameDialog.findViewById(R.id.btnRecapture);
            Button btnSave = (Button) nameDialog.findViewById(R.id.btnSave);

            Button btn90 = (Button) nameDialog.findViewById(R.id.btn90);
            Button btn180 = (Button) nameDialog.findViewById(R.id.btn180);
            Button btn270 = (Button) nameDialog.findViewById(R.id.btn270);

            final TextInputEditText edtDesc = (TextInputEditText) nameDialog.findViewById(R.id.edtDesc);

            txtTitle.setText("File");

            imgDialog.setImageBitmap(result);
            edtDesc.setText(desc);

            btnDismiss.setOnClickListener(new DismissClickListener(nameDialog, (byte) 21));

            btn90.setOnClickListener(new ImageEditClickListener(this, edtDesc, result, nameDialog, (byte) 0));

            btn180.setOnClickListener(new ImageEditClickListener(this, edtDesc, result, nameDialog, (byte) 1));

            btn270.setOnClickListener(new ImageEditClickListener(this, edtDesc, result, nameDialog, (byte) 2));

            // Recapture uses JobLineClickListener mode 2, separate from capture's mode 0 in
            // showBrowserOptions.
            btnRecapture.setOnClickListener(new JobLineClickListener(this, nameDialog, (byte) 2));


            btnSave.setOnClickListener(new ImageEditClickListener(this, edtDesc, result, nameDialog, (byte) 3));

            edtDesc.requestFocus();
            nameDialog.show();
        }
    }

    /**
     * Records the page first, then shows the loading status and runs DataLoadTask on the io
     * scheduler; ActivityHolder receives the result on the main thread along with the same page
     * number.
     */
    public void loadRecords(int page, boolean netOnly) {
        currentPage = page;
        String message = "Loading Records...";

        dialogs.showStatus(message, true);

        DataLoadTask loadObservable = new DataLoadTask(this, netOnly, page, (byte) 0);

        Single.fromCallable(loadObservable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ActivityHolder(this, page, (byte) 8));
    }

    /**
     * TaskDispatcher mode 3 runs on a plain new thread rather than the RxJava schedulers; a
     * failure to start it is logged.
     */
    public void runInBackground() {
        try {
            new Thread(new TaskDispatcher(this,(byte) 3)).start();
        } catch (Exception e) {
            ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
        }
    }

    /**
     * Needs serverConfig, db and ticket set first. serverInfo is fetched here only if still null,
     * and its textL is used to find the JobTeam entry before refreshHeader starts the first load.
     * A null serverInfo or ticket throws here, and onCreate logs it, leaving the grid unloaded.
     */
    public void bindViews() {
        addTicketButton = (FloatingActionButton) findViewById(R.id.btnAddTicket);

        recordGrid = (GridView) findViewById(R.id.lstRecords);
        pagePager = (LinearLayout) findViewById(R.id.pagePager);
        footer = (TextView) findViewById(R.id.txtFooter);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);

        addTicketButton.setOnClickListener(new InfoClickListener(this, (byte) 0));

        if(serverInfo == null){
            serverInfo = db.getTechMaster2(serverConfig.upperBlank,serverConfig.branch,serverConfig.userCode);
        }
        // Pull-to-refresh is handled by the same one-argument FileSaveCallback class as the file
        // picker result.
        swipeRefresh.setOnRefreshListener(new FileSaveCallback(this));

        fileFilter = db.findJobTeam(ticket.company,ticket.jobNo,ticket.branch,serverInfo.textL);

        refreshHeader();
    }

    /**
     * exitImage and subHeader are used without null checks, while the title and logo are optional;
     * subHeader must be bound before bindViews, since refreshHeader writes the task number into
     * it.
     */
    public void bindHeaderViews() {
        ImageView exitImage = (ImageView) findViewById(R.id.btnPower);
        subHeader = (TextView) findViewById(R.id.txtSubHeader);

        TextView headerText = (TextView) findViewById(R.id.txtHeader);

        if (headerText != null) {
            headerText.setText("Files");
        }
        logoImage = (ImageView) findViewById(R.id.imgLogo);

        exitImage.setOnClickListener(new InfoClickListener(this, (byte) 5));
        if (logoImage != null) {
            logoImage.setOnClickListener(new InfoClickListener(this, (byte) 6));
            logoImage.setOnLongClickListener(new ActivityLongClickListener(this, (byte) 0));
        }
        subHeader.setOnLongClickListener(new ActivityLongClickListener(this, (byte) 1));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_line_images);

        try {

            // Order matters here: activity is set before loadExtras uses it, the database and
            // pageInfo exist before bindViews, and the header views are bound before refreshHeader
            // writes subHeader. Any exception skips the rest of this block, but the logo load and
            // receiver setup below still run.
            initViews();
            this.activity = this;
            loadExtras();

            this.serverConfig = new AppPreferences(this);
            this.db = HubDatabase.getInstance(this);
            pageInfo = LineActions.getInstance(this);

            bindHeaderViews();
            this.emptyForm = (View) findViewById(R.id.EmptyForm);
            this.emptyText = (TextView) findViewById(R.id.txtEmpty);

            bindViews();
        } catch (Exception e) {
            Log.e("FIELD-APP", e.getMessage(), e);
        }
        // The logo loads off the main thread through BackgroundJob mode 11, with TypedDelegate2
        // mode 26 taking the result on the main thread; it is skipped when the layout has no logo
        // view.
        if (this.logoImage != null) {
            BackgroundJob loadObservable = new BackgroundJob(this, (byte) 11);
            Single.fromCallable(loadObservable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TypedDelegate2(this,(byte) 26));
        }

        try {
            if (AppUtils.getString(AppGlobals.settingsMap, 70).equalsIgnoreCase("Y")) {
                IntentFilter filter = new IntentFilter("network_status");
                // From Android 13 (TIRAMISU), registerReceiver takes an export flag;
                // RECEIVER_EXPORTED lets broadcasts from outside the app reach the receiver as
                // well.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    this.registerReceiver(networkReceiver, filter, RECEIVER_EXPORTED);
                } else {
                    this.registerReceiver(networkReceiver, filter);
                }
                // NetworkCheckService is started only together with the receiver, under the same
                // setting.
                Intent intent = new Intent(this, NetworkCheckService.class);
                startService(intent);
            }
        } catch (Exception e) {
            ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always returns RESULT_OK with Status 0 to the calling activity before finishing.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("Status", "0");
        setResult(RESULT_OK, returnIntent);
        activity.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        executor.dispose();
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver was never
            // registered, as when setting 70 is not Y; that exception is caught and logged.
            unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
        }
    }
}
