/*
 * Shows a searchable, paged vehicle list whose loading message depends on an optional FORCE_ONLINE
 * extra. onCreate sets the layout, preferences helper and HubDatabase instance, reads extras and
 * app globals, then bindViews wires the widgets and requests page 1. loadPage runs a ListLoader in
 * the background and sends its result to a ResultHandler2 on the main thread, while showPagination
 * and showEmptyState rebuild the footer, page buttons and list visibility from hubDatabase's page
 * counters. User actions are routed to shared listener classes that receive this activity and a
 * byte code.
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
import unnamed.SelectVehicleClickListener;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class SelectVehicleActivity extends CoreActivity {

    public static final int defaultCode = 0;
    /**
     * Filled from the ACTION_TYPE extra; empty when the extra is missing.
     */
    public String actionType = "";
    /**
     * Set from FORCE_ONLINE; within this class it only chooses the loading message in loadPage.
     */
    public boolean forceOnline = false;
    public AppPreferences helper;

    public CardAdapter adapter;
    /**
     * Self-reference set first in onCreate; used as the Context for AppGlobals and for every page
     * button built in showPagination.
     */
    public SelectVehicleActivity activity;
    /**
     * Holds pageCount and pageNumber read by showPagination; fetched once in onCreate.
     */
    public HubDatabase hubDatabase;
    public TextView headerText, footer, emptyText;
    public View placeholder;
    public TextInputEditText searchInput;
    public RecyclerView recyclerView;
    public LinearLayout pagePager;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Put into the search input by bindViews; readIntentExtras replaces a null with an empty
     * string first.
     */
    public String searchText = "";
    /**
     * Page index last passed to loadPage; starts at 1.
     */
    public int page = 1;

    /*==============================================================================================
                            INITIALIZATION
    ==============================================================================================*/
    public final void readIntentExtras() {

        // getExtras gives null when the intent has no extras, so both keys are read only inside
        // the null check.
        Bundle extras = this.getIntent().getExtras();

        if ( extras != null ) {
            if ( extras.containsKey("ACTION_TYPE") ) {
                actionType = extras.getString("ACTION_TYPE", "");
            }
            // Absent key or missing value leaves forceOnline false, so the default is the plain
            // loading message.
            if ( extras.containsKey("FORCE_ONLINE") ) {
                forceOnline = extras.getBoolean("FORCE_ONLINE", false);
            }
        }

        if ( this.searchText == null ) {
            this.searchText = "";
        }

        // A configured AppGlobals is initialized again with its current account and store ids and
        // the activity set in onCreate.
        if ( AppGlobals.isConfigured() ) {
            AppGlobals.initialize(activity, AppGlobals.accountId, AppGlobals.storeId);
        }

        // Checked after the block above: a still-null client is initialized from the ids in
        // AppPreferences, which needs helper to be assigned already.
        if ( AppGlobals.client == null ) {
            AppGlobals.initialize(activity, helper.appId, helper.appModule);
        }

    }

    /*==============================================================================================
                            UI/Widget
    ==============================================================================================*/
    public final void loadPage(int pageIndex) {

        // Recorded before the load is scheduled, so page shows the requested index while the
        // result is pending.
        this.page = pageIndex;

        // Only the status text differs between the online and normal cases; the loader and handler
        // are built the same way for both.
        if ( forceOnline ) {
            dialogs.showStatus("Loading Online Records...", true);
        }
        else {
            dialogs.showStatus("Loading Records...", true);
        }
        // Single.fromCallable treats the loader as a Callable; this screen passes code 24 to the
        // loader and code 11 to ResultHandler2.
        ListLoader loader = new ListLoader(this, pageIndex, (byte) 24);
        Single observable = Single.fromCallable(loader);
        // The work runs on an RxJava IO thread and the result comes back on the Android main
        // thread, where the handler may update views; pageIndex is handed to it too.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultHandler2(this,
                        pageIndex, (byte) 11));

    }

    /**
     * Rebuilds the footer and page buttons around requestCode. For pageCount 4 and requestCode 2
     * it adds <<, 1, an accented 2, 3 and >>; for requestCode 4 it adds <<, 3 and an accented 4. A
     * single page or a requestCode above pageCount leaves the pager empty, and a pageCount of zero
     * or less shows a record count instead.
     */
    public final void showPagination(List list, int requestCode) {

        if (hubDatabase.pageCount > 0) {

            // The opening bold tag, page number and slash are built here; ErrorLogger.concat adds
            // the page count and the closing tag.
            String info = ErrorLogger.concat(new StringBuilder("<b>").append(hubDatabase.pageNumber).append("/"), hubDatabase.pageCount, "</b>");
            AppDialog appDialog = AppUtils.currentDialog;
            footer.setText(Html.fromHtml(info, Html.FROM_HTML_MODE_LEGACY));

            // One LayoutParams with 5-pixel margins on each side is reused for every button added
            // below.
            LinearLayout.LayoutParams layoutParams =
                    ErrorLogger.createLayoutParams(this.pagePager,
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(5, 5, 5, 5);
            // Existing buttons are removed first, so each call replaces the pager contents instead
            // of adding to them.
            this.pagePager.removeAllViews();

            int pages = this.hubDatabase.pageCount;
            if ( pages > 0 ) {

                if ( pages != 1 ) {
                    if ( requestCode <= pages ) {

                        // Exclusive bound for the forward loop, so only requestCode + 1 can get a
                        // forward page button.
                        int potint = requestCode + 2;

                        boolean canContinue = false;
                        // Past page 1, a << button tagged 1 and the previous page's button come
                        // first; the loop from requestCode - 1 to below requestCode runs once.
                        if ( requestCode > 1 ) {

                            Button btnPage = new Button(this.activity);
                            btnPage.setLayoutParams(layoutParams);

                            btnPage.setTag(1);
                            btnPage.setText("<<");
                            btnPage.setHint("First Page");
                            btnPage.setOnClickListener(new SelectVehicleClickListener(this, (byte) 5));
                            this.pagePager.addView(btnPage);

                            for ( int i=(requestCode - 1); i<requestCode; i++ ) {
                                if ( i > 0 ) {
                                    btnPage = new Button(activity);

                                    // Hint is the builder returned by preparePageButton plus the
                                    // page number; listener code 6.
                                    btnPage.setHint(ErrorLogger.preparePageButton(btnPage, layoutParams, i, i, "Page ").append(i).toString());
                                    btnPage.setOnClickListener(new SelectVehicleClickListener(this, (byte) 6));
                                    pagePager.addView(btnPage);
                                }
                            }
                        }
                        else {
                            // On page 1 the back controls are skipped, and canContinue marks that
                            // case.
                            canContinue = true;
                        }

                        if ( canContinue ) {

                            Button btnPage;
                            // The current page is an accented button styled through a
                            // ContextThemeWrapper and the style argument, with no click listener
                            // of its own.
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

                        // Adds requestCode + 1 with listener code 1 when that page exists; on the
                        // last page the check adds nothing.
                        for ( int i=(requestCode + 1); i<potint; i++ ) {
                            if ( i <= hubDatabase.pageCount ) {
                                Button btnPage = new Button(activity);

                                btnPage.setHint(ErrorLogger.preparePageButton(btnPage, layoutParams, i, i, "Page ").append(i).toString());
                                btnPage.setOnClickListener(new SelectVehicleClickListener(this, (byte) 1));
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
                            btnPage.setOnClickListener(new SelectVehicleClickListener(this, (byte) 2));
                            this.pagePager.addView(btnPage);
                        }
                    }
                }

            }

        }
        else {

            // With no positive pageCount the footer starts with Records in bold,
            // PrinterUtils.appendSizeAndSuffix completes it from the list and closing tag, and the
            // pager is cleared.
            String info = PrinterUtils.appendSizeAndSuffix(list, new StringBuilder("Records <b>"), "</b>");
            AppDialog appDialog = AppUtils.currentDialog;
            footer.setText(Html.fromHtml(info, Html.FROM_HTML_MODE_LEGACY));
            pagePager.removeAllViews();

        }

    }

    /**
     * hasValue true shows the list and hides the placeholder; false shows the placeholder instead.
     * The empty-state text is set on every call.
     */
    public final void showEmptyState(boolean hasValue) {

        AppDialog appDialog = AppUtils.currentDialog;
        emptyText.setText(Html.fromHtml("No Vehicle Found!!", Html.FROM_HTML_MODE_LEGACY));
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
        // Reset button: click code 0 and long-click code 20.
        btnReset.setOnClickListener(new SelectVehicleClickListener(SelectVehicleActivity.this, (byte) 0));
        btnReset.setOnLongClickListener(new LongClickDispatcher(this, (byte) 20));

        searchInput = (TextInputEditText) this.findViewById(R.id.edtWords);
        recyclerView = (RecyclerView) this.findViewById(R.id.lstEvents);
        this.pagePager = (LinearLayout)this.findViewById(R.id.pagePager);
        swipeRefresh = (SwipeRefreshLayout) this.findViewById(R.id.swiperefresh);
        this.footer = (TextView) this.findViewById(R.id.txtFooter);

        ErrorLogger.setupList(0, recyclerView);
        ErrorLogger.addDividers(recyclerView);

        // Pull-to-refresh uses dispatcher code 5, search key presses code 23, and taps on the
        // search field listener code 3.
        swipeRefresh.setOnRefreshListener( new ActionDispatcher2(SelectVehicleActivity.this,
                (byte) 5              ) );
        searchInput.setOnKeyListener( new KeyHandler(
                this, (byte) 23 ) );
        // searchText cannot be null here, since readIntentExtras ran earlier in onCreate.
        searchInput.setText(this.searchText);
        searchInput.setOnClickListener(new SelectVehicleClickListener(this,
                (byte) 3                                        ) );

        // Page 1 is requested once every list, footer and pager field is bound; the result is
        // delivered on the main thread after this call returns.
        loadPage(1);

        this.searchInput.requestFocus();

    }

    /*=========================================================================================================
                                                            METHODS
    =========================================================================================================*/
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The layout is set before any findViewById call, or those lookups would return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_vehicle);

        // Failures anywhere in setup are caught and their message shown through dialogs, leaving
        // the activity open.
        try {

            // activity and helper are set before readIntentExtras, which passes both to
            // AppGlobals.initialize.
            this.activity = SelectVehicleActivity.this;
            this.helper = new AppPreferences(this);
            this.hubDatabase = HubDatabase.getInstance(this.activity);

            this.setupBase();

            // INITIALIZATION
            this.readIntentExtras();

            ImageView btnPower = (ImageView) this.findViewById(R.id.btnPower);
            this.headerText = (TextView) this.findViewById(R.id.txtHeader);
            AppDialog appDialog = AppUtils.currentDialog;
            this.headerText.setText(Html.fromHtml("Select Vehicle", Html.FROM_HTML_MODE_LEGACY));

            // SETUP LISTENERS
            btnPower.setOnClickListener(new SelectVehicleClickListener(this,
                    (byte) 4                                            ) );

            // INITIALIZE MODULE VIEWS
            this.emptyText = (TextView) this.findViewById(R.id.txtEmpty);
            // showEmptyState needs emptyText and placeholder, which are found here rather than in
            // bindViews.
            this.placeholder = this.findViewById(R.id.EmptyForm);

            // VIEW BINDING
            this.bindViews();

        } catch (Exception ex) {
            this.dialogs.showError(ex.getMessage() );
        }

    }

}
