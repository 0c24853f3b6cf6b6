/*
 * Shows one report template's output in a sortable table and lets the user export it as PDF or
 * Excel. onCreate asks for storage permission, reads the template from the "TEMPLATE" intent
 * extra, and fills the inherited database and settings fields. It then runs setupSecondaryDisplay,
 * setupHeader and setupTable in that order. setupTable loads the report with a BackgroundJob on
 * the RxJava io scheduler and hands its result on the main thread to MultiRoleHandler2. The share
 * and save buttons get ReportClickListener instances; showShareDialog offers PDF and Excel, and
 * exportReport builds the file with an ImportTask off the main thread.
 */
package za.co.melsania.genesissystems.views.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solrinix.genservicedesk.R;

import unnamed.AccountQueries;
import unnamed.CoreActivity;
import unnamed.BackCallbackAdapter;
import unnamed.AppDialog;
import unnamed.CompatHelper;
import unnamed.BackgroundJob;
import unnamed.DocumentDb;
import unnamed.HubDatabase;
import unnamed.AppGlobals;
import unnamed.StockDatabase;
import unnamed.DialogCallback;
import unnamed.MultiCallbackHandler2;
import unnamed.DialogDismissListener2;
import unnamed.MultiCallbackHandler;
import unnamed.ImportTask;
import unnamed.MultiRoleHandler2;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import unnamed.ReportActionListener;
import unnamed.ReportClickListener;
import unnamed.ReportFileCallback;
import unnamed.ReportTemplate;
import unnamed.AppUtils;

import za.co.melsania.genesissystems.services.NetworkCheckService;
import za.co.melsania.genesissystems.widgets.componets.tableview.SortableTableView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;

public class ReportViewerActivity extends CoreActivity {
    /**
     * host and context both hold this same activity.
     */
    public final ReportViewerActivity host = this;
    public final ReportViewerActivity context = this;
    public static final int DEFAULT_FLAG = 0;

    public TextView headerView;
    public SortableTableView table;
    public ReportTemplate template;
    public String[] headers;
    public String[][] rows;
    /**
     * Cleared in onDestroy before the superclass tears down.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public final ActivityResultLauncher<Intent> saveLauncher;
    {
        // Registered during construction because AndroidX throws IllegalStateException when
        // registerForActivityResult is called once the activity is started.
        ActivityResultContracts.StartActivityForResult create = new ActivityResultContracts.StartActivityForResult();
        saveLauncher = (ActivityResultLauncher<Intent>) registerForActivityResult(create, new MultiCallbackHandler((byte) 11));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_viewer);

        try {
            // Request storage permissions
            final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            // Only the write permission is checked, but read and write are requested together
            // under request code 1. Any failure here is swallowed, so the screen still opens.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 1);
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }

        try {
            // All set-up steps sit in one try block, so the first exception skips the rest and
            // shows its message as a toast. hostActivity is set right after setupNavigation
            // because setupHeader reads resources through it.
            setupNavigation();

            // Set our activity as this activity
            hostActivity = this;

            Bundle extras = getIntent().getExtras();
            // template stays null when the extra is absent, and setupTable then shows the
            // not-found error instead of loading.
            if (extras != null && extras.containsKey("TEMPLATE")) {
                template = (ReportTemplate) extras.get("TEMPLATE");
            }

            if (AppGlobals.isConfigured()) {
                AppGlobals.initialize(hostActivity, AppGlobals.accountId, AppGlobals.storeId);
            }

            // The four inherited fields take the instances returned by each class's getInstance
            // for this activity.
            displayPolicy = HubDatabase.getInstance(this);
            syncManager = AccountQueries.getInstance(this);
            receiptPrinter = StockDatabase.getInstance(this);
            barcodeScanner = DocumentDb.getInstance(this);

            // displayEnabled is true only when setting 904 equals "Y", in any letter case.
            displayEnabled = AppUtils.getString(AppGlobals.settingsMap, 904).equalsIgnoreCase("Y");

            // Order matters: setupHeader binds headerView, and setupTable then overwrites its text
            // with the template's source.
            setupSecondaryDisplay();
            setupHeader();
            setupTable();
        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
        }

        try {
            // The back callback is registered only from API 33, where getOnBackInvokedDispatcher
            // exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                CompatHelper.registerBackCallback(
                        getOnBackInvokedDispatcher(),
                        new BackCallbackAdapter(this, (byte) 20)
                );
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }

        // Runs even when set-up failed, since it sits outside the try blocks.
        observeMessages();
    }

    public final void setupHeader() {
        // Set listeners
        ImageButton closeView = findViewById(R.id.btnPower);
        // The app name is shown first; setupTable replaces it with template.source when a template
        // is present.
        headerView = findViewById(R.id.txtHeader);

        // Set the text in the activity
        headerView.setText(AppUtils.fromHtml(hostActivity.getResources().getString(R.string.app_name)));

        closeView.setOnClickListener(new ReportClickListener(this, (byte) 2));

        // Set logo image
        imageView = findViewById(R.id.imgLogo);
        observeImage();
        imageView.setOnClickListener(new ReportClickListener(this, (byte)3));
    }

    public final void setupTable() {
        FloatingActionButton share = findViewById(R.id.btnShare);
        FloatingActionButton save = findViewById(R.id.btnSave);
        table = findViewById(R.id.tblBody);
        // The same callback goes to both error dialogs and to the load subscriber.
        DialogCallback fileSaved = new MultiCallbackHandler2(ReportViewerActivity.this, (byte) 15);

        // Check if view is available
        if (table == null) {
            dialogs.showErrorDialog(true, "Couldn't load the report. Please try again.", fileSaved);
        }
        // Check if the template is null
        else if (template == null) {
            dialogs.showErrorDialog(true, "That report template could not be found.", fileSaved);
        } else {
            headerView.setText(AppUtils.fromHtml(template.source));
            dialogs.showStatus("Loading report...", true);

            // The job is built with this activity and runs on the io scheduler, while its result
            // is handled on the main thread by MultiRoleHandler2, which also holds fileSaved.
            BackgroundJob task = new BackgroundJob(this, (byte) 22);
            Single.fromCallable(task)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MultiRoleHandler2(this, fileSaved, (byte) 7));
        }

        // These listeners are attached even when the table or template was missing. If either
        // button is not found, the exception reaches the catch in onCreate.
        share.setOnClickListener(new ReportClickListener(this, (byte) 0));
        save.setOnClickListener(new ReportClickListener(this, (byte) 1));
    }

    public final void showShareDialog() {
        try {
            // Reuses a four-button layout: btn1 and btn2 become PDF and Excel, while btn3 and btn4
            // are hidden. A null template makes the title line throw, and the catch shows that as
            // an error.
            final AppDialog dlgService = new AppDialog(hostActivity, 17);
            dlgService.setContentView(R.layout.dlg_profile_tasks);
            TextView title = dlgService.findViewById(R.id.title);
            ImageButton btnCancel = dlgService.findViewById(R.id.btnClose);

            btnCancel.setOnClickListener(new DialogDismissListener2(dlgService, (byte) 14));

            Button btnPdf = dlgService.findViewById(R.id.btn1);
            Button btnExcel = dlgService.findViewById(R.id.btn2);
            Button btnHidden3 = dlgService.findViewById(R.id.btn3);
            Button btnHidden4 = dlgService.findViewById(R.id.btn4);

            btnPdf.setVisibility(View.VISIBLE);
            btnExcel.setVisibility(View.VISIBLE);
            btnHidden3.setVisibility(View.GONE);
            btnHidden4.setVisibility(View.GONE);

            btnPdf.setText(Html.fromHtml("PDF", Html.FROM_HTML_MODE_LEGACY));
            btnExcel.setText(Html.fromHtml("Excel", Html.FROM_HTML_MODE_LEGACY));

            btnPdf.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(hostActivity, R.drawable.pdf_50), null, null);
            btnExcel.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(hostActivity, R.drawable.excel_50), null, null);

            // Both listeners hold the dialog; byte 0 goes with the PDF button and 1 with Excel.
            btnPdf.setOnClickListener(new ReportActionListener(this, dlgService, (byte) 0));
            btnExcel.setOnClickListener(new ReportActionListener(this, dlgService, (byte) 1));

            title.setText(Html.fromHtml("Share <b>" + template.source + "<b>", Html.FROM_HTML_MODE_LEGACY));
            dlgService.show();
        } catch (Exception ex) {
            hostActivity.dialogs.showError(ex.getMessage());
        }
    }

    public final void exportReport(boolean pdf, boolean share) {
        // The pdf flag reaches the ImportTask, and both flags reach ReportFileCallback, which gets
        // the result on the main thread.
        hostActivity.dialogs.showStatus("Generating file...", true);
        ImportTask task = new ImportTask((byte)1, this, pdf);
        Single.fromCallable(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReportFileCallback(this, share, pdf));
    }

    @Override
    public final void onDestroy() {
        disposables.clear();
        // The network check service is stopped only when setting 70 equals "Y". A failure here is
        // swallowed, so super.onDestroy still runs.
        try {
            // Stop the network check service
            if (AppUtils.getString(AppGlobals.settingsMap, 70).equalsIgnoreCase("Y")) {
                stopService(new Intent(this, NetworkCheckService.class));
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
        super.onDestroy();
    }
}
