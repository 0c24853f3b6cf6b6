/*
 * Shows a searchable, paged list of technicians. onCreate sets the layout, the preferences helper
 * and the HubDatabase instance, reads the intent extras and app globals, then bindViews wires the
 * widgets and requests page 1. loadPage runs a ListLoader on an IO thread and hands its result to
 * a ResultHandler2 on the main thread. showPagination and showEmptyState update the footer, the
 * page buttons and the list or placeholder visibility from the page counters held in hubDatabase.
 * Clicks, long clicks, key presses and pull-to-refresh go to shared listener classes that receive
 * this activity and a byte code.
 */
package com.solrinix.genservicedesk.view;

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

import java.util.List;

import unnamed.AppDialog;
import unnamed.AppGlobals;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.ActionDispatcher2;
import unnamed.CoreActivity;
import unnamed.CardAdapter;
import unnamed.ErrorLogger;
import unnamed.HubDatabase;
import unnamed.KeyHandler;
import unnamed.ListLoader;
import unnamed.LongClickDispatcher;
import unnamed.PrinterUtils;
import unnamed.ResultHandler2;
import unnamed.TechnicianClickListener;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class SelectTechnicianActivity extends CoreActivity {

    public static final int defaultCode = 0;
    /**
     * Filled from the ACTION_TYPE extra in readIntentExtras; stays empty when the extra is absent.
     */
    public String actionType = "";
    public AppPreferences helper;

    public CardAdapter adapter;
    /**
     * Self-reference assigned first in onCreate; readIntentExtras passes it to
     * AppGlobals.initialize and showPagination uses it as the Context for new buttons, so it must
     * be set before either runs.
     */
    public SelectTechnicianActivity activity;
    /**
     * Source of pageCount and pageNumber, which showPagination reads; obtained once in onCreate
     * through HubDatabase.getInstance.
     */
    public HubDatabase hubDatabase;
    public TextView headerText, footer, emptyText;
    public View placeholder;
    public TextInputEditText searchInput;
    public RecyclerView recyclerView;
    public LinearLayout pagePager;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Copied into the search input by bindViews; readIntentExtras turns a null into an empty
     * string before that happens.
     */
    public String searchText = "";
    /**
     * Last page index requested through loadPage; starts at 1.
     */
    public int page = 1;

    /*==============================================================================================
                            INITIALIZATION
    ==============================================================================================*/
    public final void readIntentExtras() {

        // getExtras returns null when the launching intent carried no extras, hence the check
        // below.
        Bundle extras = this.getIntent().getExtras();

        if ( extras != null ) {
            // The key check and the getString default both leave actionType as an empty string
            // when no value was sent.
            if ( extras.containsKey("ACTION_TYPE") ) {
                actionType = extras.getString("ACTION_TYPE", "");
            }
        }

        if ( this.searchText == null ) {
            this.searchText = "";
        }

        // When AppGlobals reports a configuration it is initialized again with its own account and
        // store ids, passing the activity set in onCreate.
        if ( AppGlobals.isConfigured() ) {
            AppGlobals.initialize(activity, AppGlobals.accountId, AppGlobals.storeId);
        }

        // Also runs after the block above: if the client is still null, the ids kept in
        // AppPreferences are used, so helper must already be assigned or helper.appId throws into
        // onCreate's catch.
        if ( AppGlobals.client == null ) {
            AppGlobals.initialize(activity, helper.appId, helper.appModule);
        }

    }

    /*==============================================================================================
                            UI/Widget
    ==============================================================================================*/
    public final void loadPage(int pageIndex) {

        // Stored before the load is scheduled, so page holds the requested index while the result
        // is still pending.
        this.page = pageIndex;

        dialogs.showStatus("Loading Records...", true);
        // The loader is handed to Single.fromCallable, so it is the Callable whose work runs in
        // the background; this screen passes code 21 to it and code 8 to ResultHandler2.
        ListLoader loader = new ListLoader(this, pageIndex, (byte) 21);
        Single observable = Single.fromCallable(loader);
        // subscribeOn moves the load onto an RxJava IO thread and observeOn delivers the result
        // back on the Android main thread, where views may be touched; the requested pageIndex is
        // also given to the handler.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultHandler2(this,
                        pageIndex, (byte) 8));

    }

    /**
     * Rebuilds the footer and page buttons around requestCode, the current page. With pageCount 5
     * and requestCode 3 it adds <<, 2, an accented 3, 4 and >>; with requestCode 1 it adds an
     * accented 1, 2 and >>; with requestCode 5 it adds <<, 4 and an accented 5. With pageCount 1,
     * or requestCode above pageCount, only the footer changes. A pageCount of zero or less
     * switches to a record-count footer and clears the buttons.
     */
    public final void showPagination(List list, int requestCode) {

        if (hubDatabase.pageCount > 0) {

            // The opening bold tag, page number and slash are built here; ErrorLogger.concat
            // finishes the string with the page count and the closing tag.
            String info = ErrorLogger.concat(new StringBuilder("<b>").append(hubDatabase.pageNumber).append("/"), hubDatabase.pageCount, "</b>");
            AppDialog appDialog = AppUtils.currentDialog;
            footer.setText(Html.fromHtml(info, Html.FROM_HTML_MODE_LEGACY));

            // One LayoutParams instance with 5-pixel margins on each side is shared by every
            // button added below.
            LinearLayout.LayoutParams layoutParams =
                    ErrorLogger.createLayoutParams(this.pagePager,
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(5, 5, 5, 5);

            int pages = this.hubDatabase.pageCount;
            // A single page gets no navigation buttons, only the footer set above.
            if ( pages > 0 ) {

                if ( pages != 1 ) {
                    if ( requestCode <= pages ) {

                        // Exclusive upper bound for the forward loop, so at most one page after
                        // requestCode, namely requestCode + 1, gets its own button.
                        int potint = requestCode + 2;

                        boolean canContinue = false;
                        // Back controls appear only past page 1: a << button tagged with page 1,
                        // then the loop from requestCode - 1 to below requestCode, which adds just
                        // the previous page.
                        if ( requestCode > 1 ) {

                            Button btnPage = new Button(this.activity);
                            btnPage.setLayoutParams(layoutParams);

                            btnPage.setTag(1);
                            btnPage.setText("<<");
                            btnPage.setHint("First Page");
                            btnPage.setOnClickListener(new TechnicianClickListener(this, (byte) 5));
                            this.pagePager.addView(btnPage);

                            for ( int i=(requestCode - 1); i<requestCode; i++ ) {
                                if ( i > 0 ) {
                                    btnPage = new Button(activity);

                                    // The hint is the builder returned by preparePageButton with
                                    // the page number appended; the button gets listener code 6.
                                    btnPage.setHint(ErrorLogger.preparePageButton(btnPage, layoutParams, i, i, "Page ").append(i).toString());
                                    btnPage.setOnClickListener(new TechnicianClickListener(this, (byte) 6));
                                    pagePager.addView(btnPage);
                                }
                            }
                        }
                        else {
                            // On page 1 no back controls are added, and canContinue records that
                            // case.
                            canContinue = true;
                        }

                        if ( canContinue ) {

                            Button btnPage;
                            // The current page is drawn as an accented button, themed through a
                            // ContextThemeWrapper and the style argument; no click listener is
                            // attached to it.
                            if ( requestCode == hubDatabase.pageCount ) {
                                btnPage = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent), null, R.style.buttonAccent);

                                ErrorLogger.setPageHint(ErrorLogger.preparePageButton(btnPage, layoutParams, requestCode, requestCode, "Page "), requestCode, btnPage);
                                pagePager.addView(btnPage);
                            }
                            else {
                                btnPage = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent), null, R.style.buttonAccent);

                                ErrorLogger.setPageHint(ErrorLogger.preparePageButton(btnPage, layoutParams, requestCode, requestCode, "Page "), requestCode, btnPage);
                                pagePager.addView(btnPage);
                            }
                        }
                        else {
                            Button btnPage = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent), null, R.style.buttonAccent);

                            ErrorLogger.setPageHint(ErrorLogger.preparePageButton(btnPage, layoutParams, requestCode, requestCode, "Page "), requestCode, btnPage);
                            pagePager.addView(btnPage);
                        }

                        // Adds requestCode + 1 only if that page exists, with listener code 1, so
                        // on the last page nothing is added here.
                        for ( int i=(requestCode + 1); i<potint; i++ ) {
                            if ( i <= hubDatabase.pageCount ) {
                                Button btnPage = new Button(activity);

                                btnPage.setHint(ErrorLogger.preparePageButton(btnPage, layoutParams, i, i, "Page ").append(i).toString());
                                btnPage.setOnClickListener(new TechnicianClickListener(this, (byte) 1));
                                pagePager.addView(btnPage);
                            }
                        }

                        // A >> button tagged with pageCount is added whenever a later page exists;
                        // listener code 2.
                        if ( (requestCode) < hubDatabase.pageCount ) {
                            Button btnPage = new Button(activity);
                            btnPage.setLayoutParams(layoutParams);

                            btnPage.setTag(hubDatabase.pageCount);
                            btnPage.setText(">>");
                            btnPage.setHint("Last Page");
                            btnPage.setOnClickListener(new TechnicianClickListener(this, (byte) 2));
                            this.pagePager.addView(btnPage);
                        }
                    }
                }

            }

        }
        else {

            // Reached when pageCount is zero or less: the footer starts with Records in bold and
            // PrinterUtils.appendSizeAndSuffix finishes it from the list and the closing tag, then
            // every page button is removed.
            String info = PrinterUtils.appendSizeAndSuffix(list, new StringBuilder("Records <b>"), "</b>");
            AppDialog appDialog = AppUtils.currentDialog;
            footer.setText(Html.fromHtml(info, Html.FROM_HTML_MODE_LEGACY));
            pagePager.removeAllViews();

        }

    }

    /**
     * hasValue true shows the list and hides the placeholder; false does the reverse. The
     * empty-state text is set on every call either way.
     */
    public final void showEmptyState(boolean hasValue) {

        AppDialog appDialog = AppUtils.currentDialog;
        emptyText.setText(Html.fromHtml("No TextRecord2 Found!!", Html.FROM_HTML_MODE_LEGACY));
        // Show empty state view
        if (hasValue) {
            recyclerView.setVisibility(View.VISIBLE);
            placeholder.setVisibility(View.GONE);

        } else {
            recyclerView.setVisibility(View.GONE);
            placeholder.setVisibility(View.VISIBLE);

        }

    }

    public final void bindViews() {

        Button btnReset = this.findViewById(R.id.btnReset);
        // Reset button: click code 0 goes to the technician listener and long-click code 19 to the
        // long-click dispatcher.
        btnReset.setOnClickListener(new TechnicianClickListener(SelectTechnicianActivity.this, (byte) 0));
        btnReset.setOnLongClickListener(new LongClickDispatcher(this, (byte) 19));

        searchInput = (TextInputEditText) this.findViewById(R.id.edtWords);
        recyclerView = (RecyclerView) this.findViewById(R.id.lstEvents);
        this.pagePager = (LinearLayout)this.findViewById(R.id.pagePager);
        swipeRefresh = (SwipeRefreshLayout) this.findViewById(R.id.swiperefresh);
        this.footer = (TextView) this.findViewById(R.id.txtFooter);

        ErrorLogger.setupList(0, recyclerView);
        ErrorLogger.addDividers(recyclerView);

        // Pull-to-refresh uses code 3, key presses in the search field use code 20, and taps on
        // the field use listener code 3.
        swipeRefresh.setOnRefreshListener( new ActionDispatcher2(SelectTechnicianActivity.this,
                (byte) 3              ) );
        searchInput.setOnKeyListener( new KeyHandler(
                this, (byte) 20 ) );
        // searchText is never null here, because readIntentExtras ran earlier in onCreate.
        searchInput.setText(this.searchText);
        searchInput.setOnClickListener(new TechnicianClickListener(this,
                (byte) 3                                        ) );

        // The first load starts once the list, footer and pager fields are bound; its result
        // reaches the main thread only after this call returns.
        loadPage(1);

        this.searchInput.requestFocus();

    }

    /*=========================================================================================================
                                                            METHODS
    =========================================================================================================*/
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below, or those lookups return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_technician);

        // Any exception during setup is caught and its message shown through dialogs rather than
        // ending the activity.
        try {

            // activity, helper and hubDatabase are assigned before readIntentExtras, which reads
            // activity and helper.
            this.activity = SelectTechnicianActivity.this;
            this.helper = new AppPreferences(this);
            this.hubDatabase = HubDatabase.getInstance(this.activity);

            this.setupBase();

            // INITIALIZATION
            this.readIntentExtras();

            ImageView btnPower = (ImageView) this.findViewById(R.id.btnPower);
            this.headerText = (TextView) this.findViewById(R.id.txtHeader);
            AppDialog appDialog = AppUtils.currentDialog;
            this.headerText.setText(Html.fromHtml("Technicians", Html.FROM_HTML_MODE_LEGACY));

            // SETUP LISTENERS
            btnPower.setOnClickListener(new TechnicianClickListener(this,
                    (byte) 4                                            ) );

            // INITIALIZE MODULE VIEWS
            this.emptyText = (TextView) this.findViewById(R.id.txtEmpty);
            // emptyText and placeholder are looked up here, outside bindViews; showEmptyState
            // needs both.
            this.placeholder = this.findViewById(R.id.EmptyForm);

            // VIEW BINDING
            this.bindViews();

        } catch (Exception ex) {
            this.dialogs.showError(ex.getMessage() );
        }

    }

}
