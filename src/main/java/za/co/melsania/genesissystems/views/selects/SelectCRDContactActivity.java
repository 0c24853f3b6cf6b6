/*
 * Shows a searchable, paged list of contacts for one creditor account. onCreate binds the database
 * helpers, and loadExtras then works out the account and creditor from the launching intent. The
 * header and views are bound next, and setupViews starts the first load of page 1. Each load runs
 * a DataLoadTask on an IO thread and hands its result to ResultHandler2 on the main thread.
 * buildPager redraws the footer and page buttons from counts held on dataStore, and the task,
 * listener and callback objects are each given the activity itself, so they share its public
 * fields.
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AccountQueries;
import unnamed.StringHelpers;
import unnamed.CoreActivity;
import unnamed.AppGlobals;
import unnamed.AppUtils;
import unnamed.CrdContact;
import unnamed.CrdContactClickListener;
import unnamed.CrdMaster;
import unnamed.DataLoadTask;
import unnamed.ErrorLogger;
import unnamed.HubDatabase;
import unnamed.KeyHandler;
import unnamed.OnItemLongClickListener;
import unnamed.PrinterUtils;
import unnamed.ResultHandler2;
import unnamed.SelectCrdContactCallback;
import unnamed.StringUtils2;
import unnamed.CardAdapter;

public class SelectCRDContactActivity extends CoreActivity {

    /**
     * Search text, reset to an empty string when null so a load never starts with a null value.
     */
    public String searchWords;
    /**
     * Page last requested, pages counting from 1; set by loadRecords before the background load
     * begins.
     */
    public int currentPage = 1;
    public TextInputEditText edtWords;
    public RecyclerView lstEvents;
    public LinearLayout pagePager;
    public SwipeRefreshLayout swipeRefresh;
    public TextView txtHeader, txtFooter, txtEmptyMessage;
    public View emptyView;

    /**
     * Zero threshold: buildPager draws page buttons only when the page count on dataStore is above
     * it. It is also the first argument given to ErrorLogger.setupList.
     */
    public final static int DEFAULT_VALUE = 0;
    /**
     * Creditor whose contacts are listed, from the CREDITOR extra or looked up by account. When
     * present it can supply the account, names the header and makes the Use Main button visible.
     */
    public CrdMaster creditor;
    /**
     * An empty account means unknown; loadRecords closes the activity if it is still empty after
     * falling back to the creditor's account.
     */
    public String actionType = "", account = "";
    /**
     * Stays true when the IGNORE_MAIN extra is absent; when true, the notes label states that the
     * main contact is left off the list.
     */
    public boolean ignoreMain = true;
    public AccountQueries dataStore;
    public CardAdapter pendingTask;
    /**
     * Disposed in onDestroy.
     */
    public final CompositeDisposable subscriptions = new CompositeDisposable();

    public SelectCRDContactActivity() {

        // Result callers must be registered before the activity reaches STARTED, so registration
        // happens while the object is constructed.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SelectCrdContactCallback(this));
    }

    /**
     * Gets the extras sent from the previous view
     */
    public final void loadExtras() {

        Bundle data = getIntent().getExtras();
        if (data != null) {

            if (data.containsKey("ACCOUNT")) {
                account = data.getString("ACCOUNT", "");
            }
            if (data.containsKey("ACTION_TYPE")) {
                actionType = data.getString("ACTION_TYPE");
            }
            if (data.containsKey("CREDITOR")) {
                // The extra is read as a plain object and cast, so it must have been stored as a
                // CrdMaster.
                creditor = (CrdMaster) data.get("CREDITOR");
            }
            if (data.containsKey("IGNORE_MAIN")) {
                ignoreMain = data.getBoolean("IGNORE_MAIN", true);
            }
        }
        if (searchWords == null) {
            searchWords = "";
        }

        // When the globals are configured, they are initialized again with this activity and the
        // account and store ids they already hold.
        if (AppGlobals.isConfigured()) {
            AppGlobals.initialize(hostActivity, AppGlobals.accountId, AppGlobals.storeId);
        }

        // Without a CREDITOR extra, the creditor is looked up by account, the client's street and
        // suburb, and the period: today formatted with yearMonthFormat and turned into an int.
        // This needs dataStore, which onCreate assigns before calling here.
        if (creditor == null) {
            if (!account.isEmpty() && AppGlobals.client != null) {
                creditor = dataStore.getCrdMaster(
                        AppGlobals.client.street,
                        AppUtils.toInt(AppGlobals.yearMonthFormat.format(new Date())),
                        AppGlobals.client.suburb,
                        account
                );
            }
        }
        // Without a client, finishWithStatus is called; control still returns to onCreate, which
        // goes on with its setup.
        if (AppGlobals.client == null) {
            finishWithStatus();
        }
    }

    /**
     * Loads the list records for the given page
     *
     * @param pageNumber the page number to open
     * @param forceLoad  indicates whether to force reloading the data
     */
    public final void loadRecords(int pageNumber, boolean forceLoad) {

        // Stored before the load starts, so currentPage already names the requested page while the
        // result is pending.
        currentPage = pageNumber;
        if (searchWords == null) {
            searchWords = "";
        }
        // Falls back to the creditor's account. If neither yields one there is nothing to query,
        // so the activity is finished and no load starts.
        if (account.isEmpty()) {
            if (creditor != null) {
                account = creditor.account;
            }
        }
        if (account.isEmpty()) {
            finishWithStatus();
            return;
        }
        // The progress dialog opens first. The callable then runs on an IO scheduler, and its
        // result reaches ResultHandler2 on the main thread together with the requested page
        // number.
        dialogs.showProgress("Loading records...", true);
        Single.fromCallable(new DataLoadTask(
                this, forceLoad, pageNumber, (byte) 2

        )).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultHandler2(this, pageNumber, (byte) 0));
    }

    /**
     * Builds a pager control
     *
     * @param records    records that were loaded
     * @param pageNumber the page number that was loaded
     */
    public final void buildPager(List records, int pageNumber) {

        // dataStore.errorCount serves as the total page count, with deleteCount shown before it in
        // the bold footer. A zero count falls to the else branch, which shows the plain record
        // count.
        if (dataStore.errorCount > DEFAULT_VALUE) {

            txtFooter.setText(Html.fromHtml(
                    ErrorLogger.concat(new StringBuilder("<b>").append(dataStore.deleteCount).append("/"), dataStore.errorCount, "</b>"), 0));
            LinearLayout.LayoutParams params = ErrorLogger.createLayoutParams(
                    pagePager,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            params.setMargins(5, 5, 5, 5);
            // No buttons are drawn for a single page or when the requested page lies past the last
            // one; only the footer changes.
            int pages = dataStore.errorCount;
            int tempNumber = 2;
            if (pages > DEFAULT_VALUE && pages != 1 && pageNumber <= pages) {

                // counter is the exclusive upper bound for following page buttons, pageNumber + 2,
                // so at most one page after the current one is offered.
                int counter = tempNumber, localNumber = 1;
                counter = pageNumber + counter;
                // First-page and previous-page buttons appear only when past page 1, and the loop
                // runs once, for pageNumber - 1. With 5 pages: page 3 gives <<, 2, 3, 4, >>; page
                // 1 gives 1, 2, >>; page 5 gives <<, 4, 5.
                if (pageNumber > localNumber) {

                    Button button = new Button(hostActivity);
                    button.setLayoutParams(params);
                    // The tag carries the target page: 1 here, and the page count on the last-page
                    // button.
                    button.setTag(localNumber);
                    button.setText("<<");
                    button.setHint("First Page");
                    button.setOnClickListener(new CrdContactClickListener(this, (byte) 1));
                    pagePager.addView(button);

                    for (int tempCounter = (pageNumber - localNumber); tempCounter < pageNumber; tempCounter++) {
                        if (tempCounter > tempNumber - tempNumber) {
                            button = new Button(hostActivity);
                            button.setHint(ErrorLogger.preparePageButton(button, params, tempCounter, tempCounter, "Page ").append(tempCounter).toString());
                            button.setOnClickListener(new CrdContactClickListener(this, (byte) 2));
                            pagePager.addView(button);
                        }
                    }
                }

                // The current page is drawn in the accent style, and this method gives it no click
                // listener.
                Button button = new Button(new ContextThemeWrapper(hostActivity, R.style.buttonAccent), null, R.style.buttonAccent);
                StringBuilder pageTagBuilder = ErrorLogger.preparePageButton(button, params, pageNumber, pageNumber, "Page ");
                ErrorLogger.setPageHint(pageTagBuilder, pageNumber, button);
                pagePager.addView(button);

                int tempCounter = pageNumber + localNumber;
                // Adds the button for pageNumber + 1 only when that page does not pass the last
                // one.
                while (tempCounter < counter) {
                    if (tempCounter <= dataStore.errorCount) {
                        button = new Button(hostActivity);
                        button.setHint(ErrorLogger.preparePageButton(button, params, tempCounter, tempCounter, "Page ").append(tempCounter).toString());
                        button.setOnClickListener(new CrdContactClickListener(this, (byte) 3));
                        pagePager.addView(button);
                    }
                    tempCounter = tempCounter + localNumber;
                }

                // The last-page button is left out when the last page is already showing.
                if (pageNumber < dataStore.errorCount) {
                    button = new Button(hostActivity);
                    button.setLayoutParams(params);
                    button.setTag(dataStore.errorCount);
                    button.setText(">>");
                    button.setHint("Last Page");
                    button.setOnClickListener(new CrdContactClickListener(this, (byte) 4));
                    pagePager.addView(button);
                }
            }
        } else {
            // Without a page count, the footer shows the number of loaded records in bold, and any
            // old page buttons are removed.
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

        // The message is set on every call, whichever view ends up visible.
        txtEmptyMessage.setText(Html.fromHtml("No contact found.", 0));
        if (showError) {
            lstEvents.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            lstEvents.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets up the header view
     */
    public final void setupHeader() {

        ImageView btnPower;

        btnPower = (ImageView) findViewById(R.id.btnPower);
        txtHeader = (TextView) findViewById(R.id.txtHeader);

        // Header order of preference: the creditor's name, then the account code, then a fixed
        // title, with Contact rendered in bold.
        if (creditor != null && !creditor.name.isEmpty()) {
            txtHeader.setText(Html.fromHtml(creditor.name.concat(" <b>Contact</b>"), 0));
        } else if (account != null && !account.isEmpty()) {
            txtHeader.setText(Html.fromHtml(StringHelpers.concat(account, " <b>Contact</b>", new StringBuilder()), 0));
        } else {
            txtHeader.setText(Html.fromHtml("Creditor Contact", 0));
        }
        btnPower.setOnClickListener(new CrdContactClickListener(this, (byte) 0));
    }


    /**
     * Sets up the view controls
     */
    public final void setupViews() {

        Button btnReset;

        btnReset = (Button) findViewById(R.id.btnReset);

        TextView lblNotes = (TextView) findViewById(R.id.lblNotes);

        Button btnUseMain;

        btnReset.setOnClickListener(new CrdContactClickListener(this, (byte) 5));
        btnReset.setOnLongClickListener(new OnItemLongClickListener(this, (byte) 12));

        String messageStr = "NOTE: <b>Main</b> contact will not be shown on the list";

        edtWords = (TextInputEditText) findViewById(R.id.edtWords);
        lstEvents = (RecyclerView) findViewById(R.id.lstEvents);
        pagePager = (LinearLayout) findViewById(R.id.pagePager);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        txtFooter = (TextView) findViewById(R.id.txtFooter);
        btnUseMain = (Button) findViewById(R.id.btnUseMain);

        // When ignoreMain is false, the label keeps its text from the layout.
        if (ignoreMain) {

            lblNotes.setText(Html.fromHtml(messageStr, 0));
        }
        // Use Main is offered only when a creditor is known.
        if (creditor != null) {
            btnUseMain.setVisibility(View.VISIBLE);
        } else {
            btnUseMain.setVisibility(View.GONE);
        }

        btnUseMain.setOnClickListener(new CrdContactClickListener(this, (byte) 6));

        ErrorLogger.setupList(DEFAULT_VALUE, lstEvents);

        ErrorLogger.addDividers(lstEvents);

        swipeRefresh.setOnRefreshListener(new SelectCrdContactCallback(this));
        edtWords.setOnKeyListener(new KeyHandler(this, (byte) 11));

        // The search box is refilled from searchWords, so earlier search text is shown again.
        edtWords.setText(searchWords);
        edtWords.setOnClickListener(new CrdContactClickListener(this, (byte) 7));

        // The first page loads without forcing a reload, and focus then moves to the search box.
        loadRecords(1, false);
        edtWords.requestFocus();
    }


    /**
     * Saves the contacts under the current account
     *
     * @param data the list to save
     */
    public final void saveEvents(final ArrayList<CrdContact> data) {

        // Every contact is stamped with the client's street as company, its suburb as branch and
        // this activity's account, so AppGlobals.client must be set. An empty list writes nothing.
        final String city = AppGlobals.client.street, suburb = AppGlobals.client.suburb;
        for (CrdContact item : data) {
            item.company = city;
            item.branch = suburb;
            item.account = account;

            // A blank type becomes Normal; contactType must not be null, since isEmpty is called
            // on it.
            if (item.contactType.isEmpty()) {
                item.contactType = "Normal";
            }
            // Each contact is written one by one through dataStore, on the calling thread.
            dataStore.updateCrdContact(item);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout is set before the try block so that every findViewById in the setup methods
        // finds its view.
        setContentView(R.layout.activity_select_crdcontact);
        try {
            hostActivity = this;
            displayPolicy = HubDatabase.getInstance(this);

            // The order of these calls matters. loadExtras may look up the creditor through
            // dataStore, and the header reads the creditor and account that loadExtras sets.
            // setupCommonViews binds the empty view before setupViews starts the first load.
            dataStore = AccountQueries.getInstance(hostActivity);
            initViews();
            loadExtras();
            setupHeader();
            setupCommonViews();
            setupViews();
        } catch (Exception e) {
            // Any setup exception leaves the activity open and shows only its message in an error
            // dialog.
            dialogs.showError(e.getMessage());
        }
    }

    @Override
    public final void onDestroy() {

        // Disposing the composite cancels any subscription added to it before the activity is torn
        // down.
        subscriptions.dispose();
        try {
            dataStore.getClass();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Binds the empty-state view and its message text, which showEmptyState needs to be set first.
     */
    public final void setupCommonViews() {
        emptyView = findViewById(R.id.EmptyForm);
        txtEmptyMessage = (TextView) findViewById(R.id.txtEmpty);
    }
}
