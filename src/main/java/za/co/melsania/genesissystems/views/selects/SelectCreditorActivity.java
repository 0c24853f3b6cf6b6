/*
 * Shows a searchable, paged list of suppliers. onCreate binds the database helpers, reads the
 * extras, sets a fixed header and binds the views. setupViews then removes duplicate creditor
 * master and balance rows for the client before loading page 1. Each load runs a CreditorLoadTask
 * on an IO thread for the current period and passes its result to ResultHandler2 on the main
 * thread, and buildPager redraws the footer and page buttons from counts on dataStore. The task,
 * listener and callback objects receive the activity itself, sharing its public fields.
 */
package za.co.melsania.genesissystems.views.selects;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import androidx.activity.result.contract.ActivityResultContracts;

import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import java.util.Date;
import java.util.List;

import unnamed.AccountQueries;
import unnamed.CoreActivity;
import unnamed.AppGlobals;
import unnamed.AppUtils;
import unnamed.CreditorClickListener;
import unnamed.CreditorLoadTask;
import unnamed.ErrorLogger;
import unnamed.HubDatabase;
import unnamed.KeyHandler;
import unnamed.PrinterUtils;
import unnamed.ResultHandler2;
import unnamed.SelectCreditorCallback;
import unnamed.SysTxTp;
import unnamed.CardAdapter;

public class SelectCreditorActivity extends CoreActivity {

    /**
     * Search text, reset to an empty string when null before each load.
     */
    public String searchWords;
    /**
     * Page last requested, counting from 1, and set before the load starts.
     */
    public int currentPage = 1;
    public TextInputEditText edtWords;
    public RecyclerView lstEvents;
    public LinearLayout pagePager;
    public SwipeRefreshLayout swipeRefresh;
    public TextView txtHeader, txtFooter, txtEmptyMessage;
    public View emptyView;

    /**
     * Zero threshold: page buttons are drawn only when dataStore's page count is above it; also
     * passed to ErrorLogger.setupList.
     */
    public final static int DEFAULT_VALUE = 0;
    /**
     * Stays true when the ONLY_ACTIVE extra is absent. When the key is present, its stored boolean
     * is used, or false if it cannot be read as one.
     */
    public boolean onlyActive = true;
    /**
     * Taken from the TXTP extra by casting a plain object, so it must have been stored as a
     * SysTxTp; it stays null when absent.
     */
    public SysTxTp recordType;
    public String actionType = "";
    public AccountQueries dataStore;
    public CardAdapter pendingTask;
    public final CompositeDisposable subscriptions = new CompositeDisposable();

    public SelectCreditorActivity() {

        // Result callers must be registered before the activity reaches STARTED, so this runs
        // during construction.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SelectCreditorCallback(this));
    }

    /**
     * Gets the extras sent from the previous view
     */
    public final void loadExtras() {

        Bundle data = getIntent().getExtras();
        if (data != null) {

            if (data.containsKey("TXTP")) {
                recordType = (SysTxTp) data.get("TXTP");
            }
            if (data.containsKey("ACTION_TYPE")) {
                actionType = data.getString("ACTION_TYPE");
            }
            if (data.containsKey("ONLY_ACTIVE")) {
                onlyActive = data.getBoolean("ONLY_ACTIVE", false);
            }
        }
        if (searchWords == null) {
            searchWords = "";
        }

        // When configured, the globals are initialized again with this activity and the ids they
        // already hold.
        if (AppGlobals.isConfigured()) {
            AppGlobals.initialize(hostActivity, AppGlobals.accountId, AppGlobals.storeId);
        }
        // With no client, finishWithStatus is called, but onCreate still carries on with its
        // setup.
        if (AppGlobals.client == null) {
            finishWithStatus();
        }
    }


    /**
     * Loads the list records for the given page
     *
     * @param pageNumber the page number to open
     */
    public final void loadRecords(int pageNumber) {

        // The period is today's date formatted with yearMonthFormat and turned into an int. It is
        // worked out again on every load, so a load in a new period uses the new value.
        int period = AppUtils.toInt(AppGlobals.yearMonthFormat.format(new Date()));
        currentPage = pageNumber;
        if (searchWords == null) {
            searchWords = "";
        }

        // The progress dialog opens, CreditorLoadTask runs on an IO scheduler, and ResultHandler2
        // gets the result on the main thread with the page number.
        dialogs.showProgress("Loading records...", true);
        Single.fromCallable(new CreditorLoadTask(
                this, period, pageNumber, (byte) 0

        )).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultHandler2(this, pageNumber, (byte) 1));
    }

    /**
     * Builds a pager control
     *
     * @param records    records that were loaded
     * @param pageNumber the page number that was loaded
     */
    public final void buildPager(List records, int pageNumber) {

        // dataStore.errorCount is used as the total page count, shown after deleteCount in the
        // footer; a zero count shows the loaded record count instead.
        if (dataStore.errorCount > DEFAULT_VALUE) {

            txtFooter.setText(Html.fromHtml(
                    ErrorLogger.concat(new StringBuilder("<b>").append(dataStore.deleteCount).append("/"), dataStore.errorCount, "</b>"), 0));
            LinearLayout.LayoutParams params = ErrorLogger.createLayoutParams(
                    pagePager,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            params.setMargins(5, 5, 5, 5);
            int pages = dataStore.errorCount;
            int tempNumber = 2;
            // A single page, or a page past the last one, draws no buttons and updates only the
            // footer.
            if (pages > DEFAULT_VALUE && pages != 1 && pageNumber <= pages) {

                // counter is pageNumber + 2 and bounds the following buttons exclusively, so only
                // the next page is offered.
                int counter = tempNumber, localNumber = 1;
                counter = pageNumber + counter;
                // Away from page 1 this adds << and the previous page. With 4 pages: page 2 gives
                // <<, 1, 2, 3, >>; page 4 gives <<, 3, 4.
                if (pageNumber > localNumber) {

                    Button button = new Button(hostActivity);
                    button.setLayoutParams(params);
                    // The tag carries the target page: 1 here, and the page count on the last-page
                    // button.
                    button.setTag(localNumber);
                    button.setText("<<");
                    button.setHint("First Page");
                    button.setOnClickListener(new CreditorClickListener(this, (byte) 4));
                    pagePager.addView(button);

                    for (int tempCounter = (pageNumber - localNumber); tempCounter < pageNumber; tempCounter++) {
                        if (tempCounter > tempNumber - tempNumber) {
                            button = new Button(hostActivity);
                            button.setHint(ErrorLogger.preparePageButton(button, params, tempCounter, tempCounter, "Page ").append(tempCounter).toString());
                            button.setOnClickListener(new CreditorClickListener(this, (byte) 5));
                            pagePager.addView(button);
                        }
                    }
                }

                // The current page is drawn in the accent style with no listener set here.
                Button button = new Button(new ContextThemeWrapper(hostActivity, R.style.buttonAccent), null, R.style.buttonAccent);
                StringBuilder pageTagBuilder = ErrorLogger.preparePageButton(button, params, pageNumber, pageNumber, "Page ");
                ErrorLogger.setPageHint(pageTagBuilder, pageNumber, button);
                pagePager.addView(button);

                int tempCounter = pageNumber + localNumber;
                while (tempCounter < counter) {
                    // The next page is added only if it does not pass the last page.
                    if (tempCounter <= dataStore.errorCount) {
                        button = new Button(hostActivity);
                        button.setHint(ErrorLogger.preparePageButton(button, params, tempCounter, tempCounter, "Page ").append(tempCounter).toString());
                        button.setOnClickListener(new CreditorClickListener(this, (byte) 6));
                        pagePager.addView(button);
                    }
                    tempCounter = tempCounter + localNumber;
                }

                // No last-page button is drawn when the last page is already showing.
                if (pageNumber < dataStore.errorCount) {
                    button = new Button(hostActivity);
                    button.setLayoutParams(params);
                    button.setTag(dataStore.errorCount);
                    button.setText(">>");
                    button.setHint("Last Page");
                    button.setOnClickListener(new CreditorClickListener(this, (byte) 0));
                    pagePager.addView(button);
                }
            }
        } else {
            // Without a page count, the record count goes in bold in the footer, and the pager is
            // cleared.
            txtFooter.setText(Html.fromHtml(PrinterUtils.appendSize(records, new StringBuilder("Records <b>"), "</b>"), 0));
            pagePager.removeAllViews();
        }
    }

    /**
     * Switches between the list and the empty state message
     *
     * @param showError when true the list is shown and the empty view hidden
     */
    public final void showEmptyState(boolean showError) {

        // The message is set on every call, whichever view ends up shown.
        txtEmptyMessage.setText(Html.fromHtml("No supplier found.", 0));
        if (showError) {
            lstEvents.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            lstEvents.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Sets up the view controls
     */
    public final void setupViews() {

        Button btnReset;

        btnReset = (Button) findViewById(R.id.btnReset);
        btnReset.setOnClickListener(new CreditorClickListener(this, (byte) 2));

        edtWords = (TextInputEditText) findViewById(R.id.edtWords);
        lstEvents = (RecyclerView) findViewById(R.id.lstEvents);
        pagePager = (LinearLayout) findViewById(R.id.pagePager);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        txtFooter = (TextView) findViewById(R.id.txtFooter);

        ErrorLogger.setupList(DEFAULT_VALUE, lstEvents);

        ErrorLogger.addDividers(lstEvents);

        swipeRefresh.setOnRefreshListener(new SelectCreditorCallback(this));
        edtWords.setOnKeyListener(new KeyHandler(this, (byte) 12));

        // Earlier search text is put back into the search box before its listeners are used.
        edtWords.setText(searchWords);
        edtWords.setOnClickListener(new CreditorClickListener(this, (byte) 3));

        // Duplicate removal runs on the main thread before the first load and reads
        // AppGlobals.client.street. A null client throws here, and onCreate's error dialog reports
        // it.
        dataStore.deleteCRDMasterDuplicates(AppGlobals.client.street);
        dataStore.deleteCrdBalanceDuplicates(AppGlobals.client.street);

        // Loads page 1, then moves focus to the search box.
        loadRecords(1);
        edtWords.requestFocus();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout is set before the try block so every findViewById below finds its view.
        setContentView(R.layout.activity_select_creditor);
        try {
            hostActivity = this;
            displayPolicy = HubDatabase.getInstance(this);

            // dataStore is assigned before setupViews, which uses it for the duplicate removal and
            // the first load.
            dataStore = AccountQueries.getInstance(hostActivity);
            initViews();
            loadExtras();

            ImageView btnPower = (ImageView) findViewById(R.id.btnPower);
            txtHeader = (TextView) findViewById(R.id.txtHeader);
            // Unlike the contact list, this header is a fixed title that does not depend on the
            // extras.
            txtHeader.setText(Html.fromHtml("Suppliers", 0));
            btnPower.setOnClickListener(new CreditorClickListener(this, (byte) 1));

            setupCommonViews();
            setupViews();
        } catch (Exception e) {
            // Any setup exception leaves the activity open and shows only its message.
            dialogs.showError(e.getMessage());
        }
    }

    @Override
    public final void onDestroy() {

        // Disposing the composite cancels any subscription added to it before teardown.
        subscriptions.dispose();
        try {
            dataStore.getClass();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Binds the empty-state view and its text, which showEmptyState needs to be set first.
     */
    public final void setupCommonViews() {
        emptyView = findViewById(R.id.EmptyForm);
        txtEmptyMessage = (TextView) findViewById(R.id.txtEmpty);
    }
}
