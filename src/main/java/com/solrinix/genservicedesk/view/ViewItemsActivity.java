/*
 * Shows a pageable, searchable list of stock items to pick from, and can also copy one
 * company-and-branch slice of stock, pricing and promotion tables from a remote SQL source into
 * the local stock store. onCreate sets up the stores, reads the launch extras and then calls
 * initViews, which ends by loading page 1 through loadPage. loadPage runs a PageLoader on an
 * RxJava io thread and hands its result to a handler on the main thread. buildPager,
 * showEmptyState and updateSubmitButton redraw the footer, page buttons, empty state and submit
 * bar from the stock store and the repository. importStockData runs its queries one after another
 * on the calling thread, in 2000-row pages, and reports a status code and message in a
 * SparseArray.
 */
package com.solrinix.genservicedesk.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solrinix.genservicedesk.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.AccountRecord;
import unnamed.ActionDispatcher2;
import unnamed.ApnKey;
import unnamed.AppDialog;
import unnamed.AppGlobals;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.Brand;
import unnamed.CategoryLink;
import unnamed.CloudApi;
import unnamed.ServiceDetails;
import unnamed.ComboHeader;
import unnamed.ContractPrice;
import unnamed.SettingsRecord2;
import unnamed.CloudApi;
import unnamed.Department;
import unnamed.ErrorLogger;
import unnamed.GlAccountRecord;
import unnamed.HubDatabase;
import unnamed.JsonRecords;
import unnamed.KeyListener2;
import unnamed.PrinterUtils;
import unnamed.MerchantInfo;
import unnamed.OnItemLongClickListener;
import unnamed.PageLoader;
import unnamed.SettingsRecord;
import unnamed.AccountKey;
import unnamed.ReceiptData;
import unnamed.RequestParams;
import unnamed.RecordParsers;
import unnamed.JsonMapper;
import unnamed.StockPrice;
import unnamed.ApiService;
import unnamed.ResultHandler2;
import unnamed.SelectItemAdapter;
import unnamed.SettingsSummary;
import unnamed.SiteRecord;
import unnamed.StockDatabase;
import unnamed.StockKitMaster;
import unnamed.StockMaster;
import unnamed.StockVariant;
import unnamed.CompositeKey2;
import unnamed.TaggedValueHandler;
import unnamed.ErrorLogger;
import unnamed.TicketDraft;
import unnamed.PromotionVariant;
import unnamed.RecordKey;
import unnamed.ViewClickListener;

import za.co.melsania.genesissystems.widgets.MyAppActivity;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * The dialogs helper used for status, progress and error messages is not declared in this class,
 * so it comes from MyAppActivity, as does initActivity. The fields are public and mutable, and the
 * methods below share them as screen state. Several listener objects receive this activity as a
 * constructor argument.
 */
public class ViewItemsActivity extends MyAppActivity {

    /**
     * Submit button in the checklist bar. Each run of updateSubmitButton replaces its label with
     * an HTML count such as "Submit <b>3</b> Items".
     */
    public Button okButton;
    /**
     * Container for the submit controls. updateSubmitButton shows it only when checklists are
     * allowed and at least one item is checked, and hides it in every other case.
     */
    public View checklistView;
    /**
     * Search text taken from the WORD extra. It stays null when that extra is missing. initViews
     * writes it into the search box as it is, and loadPage later replaces null with an empty
     * string before the load starts.
     */
    public String searchWord;
    /**
     * Search input. initViews fills it from searchWord, attaches a key listener and a click
     * listener, and gives it focus after the first load has been started.
     */
    public TextInputEditText searchEdit;

    /**
     * List of stock rows. initViews prepares it through ErrorLogger.setupList and addDividers, and
     * showEmptyState swaps its visibility with the empty view.
     */
    public RecyclerView itemList;
    /**
     * Row that buildPager fills with page buttons. Depending on where the current page sits, it
     * holds first-page, previous, current, next and last-page buttons, or nothing.
     */
    public LinearLayout pagerLayout;
    /**
     * Footer label. When the stock store reports pages, buildPager writes a bold current/total
     * text from the store's counters; when it reports none, buildPager writes a record count for
     * the items it was given.
     */
    public TextView footerText;

    /**
     * Self-reference, assigned first thing in onCreate. onBackPressed and loadIntentExtras call
     * setResult, finish and AppGlobals.initialize through it, so it must be set before either of
     * them runs.
     */
    public ViewItemsActivity activity;
    /**
     * Warehouse code from the WH extra. loadIntentExtras replaces null or empty first with entry 1
     * of AppGlobals.lastItemSettings and then with "01", so once it returns the value is never
     * empty.
     */
    public String warehouse = "";
    /**
     * Price code from the PRICECODE extra. It is resolved like warehouse, using entry 6 of
     * AppGlobals.lastItemSettings before the "01" fallback.
     */
    public String priceCode;
    /**
     * Worked out again on every loadPage call. It is reset to empty, then set to the session's
     * default warehouse unless the user group is ADM in any letter case.
     */
    public String salesRepCode = "";
    /**
     * Page requested most recently. It starts at 1, and loadPage stores its argument here before
     * it starts the background load.
     */
    public int currentPage = 1;
    /**
     * New for each screen instance, created in onCreate with this activity. Its checked items are
     * cleared at startup and read by updateSubmitButton, and onDestroy closes its database.
     */
    public ApiService itemRepository;
    /**
     * Shared stock store from StockDatabase.getInstance. buildPager reads its currentPage and
     * pageCount, and every section of importStockData writes its rows into it.
     */
    public StockDatabase stockStore;
    /**
     * Login preferences, built in onCreate after initActivity. loadPage reads userGroup and
     * defaultWarehouse from it, so it must exist before initViews triggers the first load.
     */
    public AppPreferences loginSession;
    /**
     * Obtained from HubDatabase.getInstance in onCreate. onDestroy refers to it inside its own try
     * block, so an exception there cannot stop the repository cleanup that follows.
     */
    public HubDatabase sessionManager;

    /**
     * Codes from the IGNORE_CODES extra. It defaults to an empty array, so the logging loop in
     * loadPage runs zero times when the extra is absent.
     */
    public String[] ignoreCodes = new String[0];
    /**
     * Raw list that updateSubmitButton replaces with the repository's checked items, or clears
     * when checklists are off. Its size drives the submit label and whether the checklist bar is
     * visible.
     */
    public ArrayList checkedItems = new ArrayList();
    /**
     * Whether items can be checked for a batch submit. It is set from ALLOW_CHECKLIST and then,
     * when that extra is present, from the inverse of SELECTABLE. When false, updateSubmitButton
     * hides the checklist bar and empties checkedItems.
     */
    public boolean allowChecklist = true;
    /**
     * Set from the FULL_SEARCH extra. It keeps its false default when the extra is absent.
     */
    public boolean fullSearch = false;

    /**
     * Display flags set from SHOW_COSTS, SHOW_COSTS_AND_PRICE and SHOW_ONHAND. Each keeps its
     * false default unless the matching extra is present.
     */
    public boolean showCosts = false;
    public boolean showCostsAndPrice = false;
    public boolean showOnHand = false;

    /**
     * Placeholder shown instead of the list when showEmptyState gets false. emptyText inside it is
     * given the no-stock message on every call.
     */
    public View emptyView;
    public TextView emptyText;
    /**
     * Pull-to-refresh container. Its refresh listener is an ActionDispatcher2 built with this
     * activity and tag 29.
     */
    public SwipeRefreshLayout swipeRefresh;
    public SelectItemAdapter adapter;

    public final TaggedValueHandler lock = new TaggedValueHandler((byte) 19);
    /**
     * Select-all button found in initViews. Its click listener is a ViewClickListener with tag 0.
     */
    public Button selectAllButton;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Brings the checklist bar and the submit label in line with the repository's checked items.
     * With checklists off it hides the bar, empties checkedItems and returns before the label is
     * touched. Otherwise it takes the repository's list, shows the bar only when that list is
     * non-empty, and writes the HTML label. Any exception goes to ErrorLogger.logError with the
     * DESK tag, and steps already done stay in effect.
     */
    public final void updateSubmitButton() {
        try {
            if (!allowChecklist) {
                checklistView.setVisibility(View.GONE);
                checkedItems.clear();
                return;
            }
            // The field is replaced, not filled in, so from here checkedItems refers to the list
            // object that getCheckedItems returned.
            checkedItems = itemRepository.getCheckedItems();

            if (!checkedItems.isEmpty()) {
                checklistView.setVisibility(View.VISIBLE);
            } else {
                checklistView.setVisibility(View.GONE);
            }

            // The plural is used only above one. A count of 1 gives "Submit <b>1</b> Item" and 4
            // gives "Submit <b>4</b> Items". A count of 0 gives "Submit <b>0</b> Item", though the
            // bar is hidden in that case.
            String text = "Submit <b>" + checkedItems.size() + "</b> " + (checkedItems.size() > 1 ? "Items" : "Item");
            AppDialog dialog = AppUtils.currentDialog;
            // Html.fromHtml with flag 0, the legacy mode, turns the <b> tags into bold spans
            // instead of showing them as text.
            okButton.setText(Html.fromHtml(text, 0));
        } catch (Exception e) {
            ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
        }
    }

    /**
     * Finds the views, attaches the listeners, prepares the list and starts the first load. It
     * runs at the end of onCreate because loadPage needs loginSession and the search box needs
     * searchWord, and both are set earlier there. Every listener object is built with this
     * activity and a byte tag of its own.
     */
    public final void initViews() {
        selectAllButton = findViewById(R.id.btnSelectAll);
        okButton = findViewById(R.id.btnOk);
        checklistView = findViewById(R.id.vwChecklist);
        // Kept in a local variable: once its two listeners are set, this class does not refer to
        // the reset button again.
        Button resetButton = findViewById(R.id.btnReset);

        searchEdit = findViewById(R.id.edtWords);
        itemList = findViewById(R.id.lstEvents);
        pagerLayout = findViewById(R.id.pagePager);
        swipeRefresh = findViewById(R.id.swiperefresh);

        footerText = findViewById(R.id.txtFooter);

        // Every ViewClickListener in this class receives a different tag: 0, 5, 6 and 7 in this
        // method, 1 to 4 in buildPager and 8 in onCreate.
        selectAllButton.setOnClickListener(new ViewClickListener(this, (byte) 0));

        okButton.setOnClickListener(new ViewClickListener(this, (byte) 5));
        resetButton.setOnClickListener(new ViewClickListener(this, (byte) 6));
        // The reset button carries a short-click listener with tag 6 and a long-click listener
        // with tag 21.
        resetButton.setOnLongClickListener(new OnItemLongClickListener(this, (byte) 21));

        // The list is set up before loadPage is called, so the RecyclerView is configured before
        // any result comes back from the background load.
        ErrorLogger.setupList(0, itemList);
        ErrorLogger.addDividers(itemList);

        swipeRefresh.setOnRefreshListener(new ActionDispatcher2(this, (byte) 29));
        // Keys typed in the search box go to a KeyListener2 with tag 2. The box is then given
        // searchWord, which may still be null here because loadPage has not replaced it yet;
        // TextView shows a null text as empty.
        searchEdit.setOnKeyListener(new KeyListener2(this, (byte) 2));
        searchEdit.setText(searchWord);
        searchEdit.setOnClickListener(new ViewClickListener(this, (byte) 7));

        // Always starts on page 1. loadPage returns at once, and the loaded page reaches
        // ResultHandler2 later on the main thread.
        loadPage(1);

        // Focus and the checklist refresh run as soon as the load has started, not when it
        // finishes. updateSubmitButton therefore reads the repository as it is now, which is right
        // after onCreate's clearCheckedItems call.
        searchEdit.requestFocus();
        updateSubmitButton();
    }


    /**
     * Replaces the default back handling. It does not call super; instead it returns RESULT_OK
     * with a Status extra of "0" and finishes, so the caller receives back as an ordinary result
     * carrying that status, not as RESULT_CANCELED.
     */
    @Override
    public final void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("Status", "0");
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Builds the screen in a fixed order: layout, stores and repository, initActivity, login
     * session, clearing of old checked items, launch extras, header and power button, and last
     * initViews, which starts the first page load. Any exception in that sequence skips the
     * remaining steps, and its message is shown through dialogs.showError.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the try block, so every findViewById below and in initViews
        // searches this layout.
        setContentView(R.layout.activity_view_items);
        try {

            // Assigned before anything else, so code reached from here through the activity field
            // sees this instance.
            activity = this;

            sessionManager = HubDatabase.getInstance(this);
            stockStore = StockDatabase.getInstance(activity);
            // One ApiService per screen instance, built with this activity. onDestroy closes its
            // database when the screen goes away.
            itemRepository = new ApiService(activity);
            // initActivity runs after the stores and the repository exist and before the login
            // session is created.
            initActivity();

            loginSession = new AppPreferences(activity);
            // Checked items left in the repository are cleared before anything is displayed, so
            // the count that updateSubmitButton later shows starts from this cleared state.
            itemRepository.clearCheckedItems();

            // Extras are read after the session exists and before initViews, because initViews
            // copies searchWord into the search box and loadPage reads searchWord and ignoreCodes.
            // loadIntentExtras may call finish when there is no client, but this method still goes
            // on to initViews, since finish only schedules the close.
            loadIntentExtras();

            ImageView powerButton = findViewById(R.id.btnPower);
            TextView header = findViewById(R.id.txtHeader);
            AppDialog dialog = AppUtils.currentDialog;
            // The header is a fixed "Stock" title, passed through Html.fromHtml like the other
            // labels.
            header.setText(Html.fromHtml("Stock", 0));

            // The power button's click goes to a ViewClickListener with tag 8.
            powerButton.setOnClickListener(new ViewClickListener(this, (byte) 8));

            emptyView = findViewById(R.id.EmptyForm);
            emptyText = findViewById(R.id.txtEmpty);

            initViews();

        } catch (Exception ex) {
            // getMessage can be null for some exceptions, and it is passed to showError as it is.
            dialogs.showError(ex.getMessage());
        }
    }

    /**
     * Calls super first, then runs two cleanup steps in separate try blocks. An exception in the
     * first is logged with the DESK tag, and the repository's database is still closed by the
     * second.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            sessionManager.getClass();
        } catch (Exception e) {
            ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
        }
        try {
            itemRepository.closeDatabase();
        } catch (Exception e) {
            ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
        }
    }

    /**
     * Starts loading one page of stock in the background and returns without waiting. It stores
     * page in currentPage, shows a blocking "Loading Records..." status, works out salesRepCode,
     * and runs a PageLoader built with this activity, an empty map, the page and tag 4. The
     * PageLoader's return value reaches a ResultHandler2 built with the same page and tag 27.
     */
    public final void loadPage(int page)  {
        // A null search text becomes an empty string, so the loader that starts below sees ""
        // instead of null in this field.
        if (searchWord == null) searchWord = "";
        currentPage = page;
        // Each call hands a fresh, empty map to the PageLoader; nothing is put into it here.
        HashMap payload = new HashMap();
        dialogs.showStatus("Loading Records...", true);
        // Reset on every call so no earlier value carries over. A user in group ADM, or adm, keeps
        // an empty code, while any other group gets loginSession.defaultWarehouse.
        salesRepCode="";
        if(!loginSession.userGroup.equalsIgnoreCase("ADM")){
            salesRepCode = loginSession.defaultWarehouse;
        }

        // Each ignored code is written to the error-level log under the IGNORE_CODE tag before the
        // load starts.
        for (String ignoreCode : ignoreCodes) {
            Log.e("IGNORE_CODE", ignoreCode);
        }
        // subscribeOn(Schedulers.io()) runs the PageLoader off the main thread, and
        // observeOn(AndroidSchedulers.mainThread()) delivers its value back on the main thread,
        // where the handler can work with views.
        Single.fromCallable(new PageLoader(this, payload, page, (byte) 4)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultHandler2(this, page, (byte) 27));
    }

    /**
     * Redraws the footer and the page buttons from the stock store's pageCount and currentPage.
     * With no pages it shows a record count and empties the pager. With more than one page it adds
     * first, previous, current, next and last buttons where they apply. For example, page 5 of 10
     * gives <<, 4, 5, 6, >>; page 1 of 10 gives 1, 2, >>; and page 10 of 10 gives <<, 9, 10.
     */
    public final void buildPager(List items, int page){

        // The footer text uses stockStore.currentPage, while the buttons below are built around
        // the page argument.
        if(stockStore.pageCount>0) {
            String text = ErrorLogger.concat(new StringBuilder("<b>").append(stockStore.currentPage).append("/"), stockStore.pageCount, "</b>");
            AppDialog dialog = AppUtils.currentDialog;
            footerText.setText(Html.fromHtml(text, 0));
        } else {
            // A pageCount of zero or less means no paging. The footer shows a bold record count
            // built from items, and the pager row is emptied before returning.
            String text = PrinterUtils.appendSize(items, new StringBuilder("Records <b>"), "</b>");
            AppDialog dialog = AppUtils.currentDialog;
            footerText.setText(Html.fromHtml(text, 0));
            pagerLayout.removeAllViews();
            return;
        }
        // Every button added below shares this one LayoutParams object, with 5-pixel margins on
        // each side.
        LinearLayout.LayoutParams layoutParams = ErrorLogger.createLayoutParams(pagerLayout,LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(5, 5, 5, 5);
        // A single page gets the footer text but no buttons, because pageCount must be above one
        // here. A page argument beyond pageCount adds no buttons either.
        if (stockStore.pageCount > 0 && stockStore.pageCount != 1) {
            if (page <= stockStore.pageCount) { // verify total pages number
                // Exclusive upper bound for the next-page loop. page + 2 allows exactly one button
                // after the current page; for page 5 the loop stops before 7 and adds only 6.
                int counter = page + 2; // counter for number pages
                // The first-page button shows <<, carries view tag 1 for page one and a tag-1
                // listener, and is added only when the page is not already 1.
                if (page > 1) { // not first page
                    Button btn101 = new Button(this);
                    btn101.setLayoutParams(layoutParams);
                    btn101.setTag(1);
                    btn101.setText("<<");
                    btn101.setHint("First Page");
                    btn101.setOnClickListener(new ViewClickListener(this, (byte) 1)); // give listener
                    pagerLayout.addView(btn101);
                    // Runs once, for page - 1, so only the page just before the current one gets a
                    // numbered button. It is prepared through ErrorLogger.preparePageButton and
                    // uses a tag-2 listener.
                    for (int i = page - 1; i < page; i++) {
                        if (i > 0) {
                            Button btn = new Button(this);
                            btn.setHint(ErrorLogger.preparePageButton(btn, layoutParams, i, i, "Page ").append(i).toString());
                            btn.setOnClickListener(new ViewClickListener(this, (byte) 2));
                            pagerLayout.addView(btn);
                        }
                    }
                }
                // Whichever of these three branches runs, the current page gets the same
                // accent-styled button, and none of them attaches a click listener to it.
                if (page <= 1){
                    Button btn = new Button(new ContextThemeWrapper(this, R.style.buttonAccent), null, R.style.buttonAccent);
                    ErrorLogger.setPageHint(ErrorLogger.preparePageButton(btn, layoutParams, page, page, "Page "), page, btn);
                    pagerLayout.addView(btn);
                }
                else if (page == stockStore.pageCount){
                    Button btn = new Button(new ContextThemeWrapper(this, R.style.buttonAccent), null, R.style.buttonAccent);
                    ErrorLogger.setPageHint(ErrorLogger.preparePageButton(btn, layoutParams, page, page, "Page "), page, btn);
                    pagerLayout.addView(btn);
                }
                else {
                    Button btn = new Button(new ContextThemeWrapper(this, R.style.buttonAccent), null, R.style.buttonAccent);
                    ErrorLogger.setPageHint(ErrorLogger.preparePageButton(btn, layoutParams, page, page, "Page "), page, btn);
                    pagerLayout.addView(btn);
                }

                // Adds the next page only. The i <= pageCount test skips it on the last page, and
                // these buttons use a tag-3 listener.
                for (int i = page + 1; i < counter; i++) { // ruduce creation of buttons
                    if (i <= (stockStore.pageCount)) { // last page
                        Button btn = new Button(this);
                        btn.setHint(ErrorLogger.preparePageButton(btn, layoutParams, i, i, "Page ").append(i).toString());
                        btn.setOnClickListener(new ViewClickListener(this, (byte) 3));
                        pagerLayout.addView(btn);
                    }
                }
                // The last-page button shows >>, holds pageCount as its view tag and uses a tag-4
                // listener. It appears on every page before the last.
                if (page < stockStore.pageCount) { // not last page
                    Button btn104 = new Button(this);
                    btn104.setLayoutParams(layoutParams);
                    btn104.setTag(stockStore.pageCount);
                    btn104.setText(">>");
                    btn104.setHint("Last Page");
                    btn104.setOnClickListener(new ViewClickListener(this, (byte) 4));
                    pagerLayout.addView(btn104);
                }
            }
        }
    }

    /**
     * The flag says what to show: true shows the list and hides the empty view, and false does the
     * reverse. The empty text is set to "No Stock Found!!" on every call, whichever way the flag
     * goes.
     */
    public final void showEmptyState(boolean show){
        AppDialog dialog = AppUtils.currentDialog;
        emptyText.setText(Html.fromHtml("No Stock Found!!",0));

        if(show){
            itemList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }else{
            itemList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Copies the current client's stock data from the remote source into stockStore, one table
     * section at a time, on the calling thread. Each section counts its matching rows, turns the
     * count into 2000-row pages, then fetches, parses, filters and stores each page while
     * publishing progress. Server error messages are collected rather than thrown. Key 0 of the
     * result holds a status code and key 1 a message.
     */
    public final SparseArray importStockData() {

        // Result slots: key 0 is "0" on success, "X" when some query reported an error, or
        // "E-0006" when there is no client or an exception ends the import. Key 1 holds the
        // matching message.
        SparseArray syncResult = new SparseArray();
        // Saved before the try block, so both the normal exit and the catch block can put it back.
        String backupCountryCode = AppGlobals.countryCode;
        try {
            // With no registered client, nothing is queried and the country code is left
            // untouched, because the switch happens only after this check.
            if (AppGlobals.client == null) {
                syncResult.put(0, "E-0006");
                syncResult.put(1, "Sorry, App is Not Registered!");
                return syncResult;
            }
            // The global country code is switched to "Y" for the length of the import. The saved
            // value is written back just before the result is built, and on an exception.
            AppGlobals.countryCode="Y";
            // Upper-cased once here, then used to fill clientCode and clientName on rows that
            // arrive without a client code.
            String clientCode = AppGlobals.client.code.toUpperCase();
            String clientName = AppGlobals.client.siteName.toUpperCase();
            // Collects the MESSAGE of each failed query in order, with no separator between
            // messages. Any content here turns the final status into "X".
            StringBuilder sbErrors = new StringBuilder();

            String whereClause;
            String orderBy;
            String target;

            JsonObject response;
            // batchSize sets both the page count and the OFFSET/FETCH size in every section. i, d,
            // pages and totalCount are reused by each section in turn.
            int batchSize = 2000, pages=0, i, d, totalCount=0;

            String baseUrl = AppGlobals.settings.baseUrl;
            // RequestParams.init, the settings access and CloudApi.buildDbPayload run once here,
            // before the first runQuery call, and are not repeated between sections.
            RequestParams.init();

            AppGlobals.settings.getClass();
            CloudApi.buildDbPayload();
            // Today's date is formatted once, so every date-filtered section below compares TODATE
            // against the same value, even if the import runs past midnight.
            String currentDate = AppGlobals.dateFormat.format(new Date());

            //START STOCK IMPORT
            whereClause = " WHERE ISNULL([STATUS],'')<>'X' AND [STOCKTYPE]<>'P' ";
            // Stock rows are limited to this client's CO and BRANCH, taken from client.street and
            // client.suburb. They also exclude status X, where a null status counts as empty, and
            // stock type P.
            whereClause += " AND [CO]=" + AppUtils.quote(AppGlobals.client.street) + " AND [BRANCH]=" + AppUtils.quote(AppGlobals.client.suburb) + " ";
            // orderBy carries over into later sections until it is reassigned. OFFSET/FETCH in SQL
            // Server requires an ORDER BY, and a unique key such as RECID keeps pages from
            // overlapping or skipping rows, as long as the data does not change during the import.
            orderBy = " ORDER BY [RECID] ";
            // Every runQuery call in this method goes to the SYS target. The variant promotion
            // details section passes the literal "SYS" instead of this variable.
            target = "SYS";
            // The count query and the page queries share whereClause, so the number of pages
            // matches the rows that will be fetched.
            response = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT'  "+ " FROM [STKMaster] WITH(NOLOCK)" + whereClause, target, "");
            totalCount =0;
            // In this first section, a failed count is not added to sbErrors; totalCount just
            // stays 0 and no stock pages are fetched. Later sections append the count's error
            // message before this same check.
            if(response!=null && (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0") && response.get("RESULT") instanceof JsonArray) ) {
                JsonArray recordsArray = response.getAsJsonArray("RESULT");
                // COUNT returns one row, so this loop reads a single TOT through
                // JsonRecords.getIntOrZero. If several rows came back, the last non-null row would
                // win.
                for (int w = 0; w < recordsArray.size(); w++) {
                    JsonObject jsonObject = recordsArray.get(w).getAsJsonObject();
                    if (jsonObject != null) {
                        totalCount = JsonRecords.getIntOrZero(jsonObject, "TOT");
                    }
                }
            }

            // Floating-point division keeps the partial last page: 4500 rows give ceil(2.25) = 3
            // pages, where integer division would give 2 and drop 500 rows. A count of 0 gives 0
            // pages, and the loop below is skipped.
            pages = (int) Math.ceil(totalCount / (double) batchSize);
            for (int x = 1; x <= pages; x++) {
                // Publishes bold progress text for each page, such as "Importing
                // Stocks[2/3]*2000", through dialogs.publishStatus.
                dialogs.publishStatus("Importing <strong>Stocks[" + x + "/" + pages + "]*" + batchSize + "</strong>...");
                // The offset is left as arithmetic for the server to evaluate. For x = 3 it reads
                // OFFSET (3-1)*2000 ROWS FETCH NEXT 2000 ROWS ONLY, which skips 4000 rows and
                // returns up to 2000.
                response = AppGlobals.settings.runQuery("SELECT [CO], [BRANCH], [STOCKTYPE], [STOCKCODE], [LINKCODE], [DESCRIPTION1], [DESCRIPTION2], [VATCODE], [DEPTCODE], [SUBDEPT], [CATEGORY1], [CATEGORY2], [CATEGORY3], [CATEGORY4], [SUPPLIER], [SUPPCODE], [BARCODE], [VARIANT], [UNITS], [SINGLES], [PACKCASE], [CASEPALL], [WEIGHT], [BINLOCATION], [ITEMLENGTH], [ITEMBREADTH], [ITEMHEIGHT], [SERIALTRACK], [LINKEDSERIAL], [KITFUNCTION], [NEGATIVEQTY], [PURCHASEITEM], [SALEITEM], [INVENTORYITEM], [PRINTLABEL], [MISCGP], [QTYDECIMAL], [COSTDECIMAL], [SELLDECIMAL], [SCTEMPLATE], [LENGTHCOLOR], [LENGTHSIZE], [DESCRIPTIONS], [FOOD], [KVI], [DIVERTCODE], [SCALETYPE], [STATUS], [WTCASESTART], [WTCASELENGTH], [WTCASEFACTOR], [LASTCOSTEXCL], [LASTCOSTINCL], [AVGCOSTEXCL], [AVGCOSTINCL], [BUYCOSTEXCL], [BUYCOSTINCL], [REBATEAVGEXCL], [REBATELASTEXCL], [COSTCODE], [TILEITEM], [TILEBATCHTRACK], [TILESIZE], [TILEGRADE], [SQMBOX], [PROPERTY01], [PROPERTY02], [PROPERTY03], [PROPERTY04], [PROPERTY05], [PROPERTY06], [PROPERTY07], [PROPERTY08], [PROPERTY09], [PROPERTY10], [PROMFDATE], [PROMTDATE], [PROMFTIME], [PROMTTIME], [PROMMAXQTY], [PROMQTYSOLD], [PROMMCUST], [PROMPERM], [SUGSELL], [MINQTY], [MAXQTY], [REORDERTYPE], [DTODATE], [DTOTIME], [DTOUSER], [DTOMACID], [CREATEDATE], [CREATETIME], [CREATEUSER], [CREATEMACID], [CUSTOMSGROUP], [CUSTOMSRATE], [DEFAULTWH], [FOREIGNBUYCOST], [FOREIGNCCY], [MANUFACTURER], [LASTCOUNTEDDATE], [LASTSALEDATE], [LEADTIMEDAYS], [GLSALESACC], [GLEXPENSEACC], [PACKSIZE], [PURCARDPRTY], [AVERAGESTK], [COSTPLUSEXCL], [COSTPLUSINCL], [DCITEM], [TDSS], [SEASONCODE], [CHANGESELLING], [PURCARDRULE], [KITPRINT], [KITBUILDPER], [ITEMID], [FREQUENCY], [STOCKTAKEDATE], [ORDCASE], [SCALEITEM], [EXPRESS], [EXPRESSITEM], [IGNOREPALLET], [SELLBELOWCOST], [EXCLGRVDISC], [TEMPLATE], [VERSION], [BCADJFACTOR], [BCADJFROM], [BCADJTO], [BCPRICEINCR], [BASECOSTEXCL], [BASECOSTINCL], [BCADJFACTORPERC], [BCADJFACTORVAL], [DESCRIPTION3], [OUTSESNORD], [DEFAULTGP], [ALLOWRETURNS], [VIRTUALCARD], [KITCOSTDESC1], [KITCOSTDESC2], [KITCOSTDESC3], [KITCOST1], [KITCOST2], [KITCOST3], [KITWASTEPERC], [BINLOCMAX], [BINLOCRATE], [REPORTINGITEM], [SALEGROUP], [LASTRECVSUPP], [AVGSALESQTY], [SCALEPRICE], [KITWEIGHTTOL], [GLPOSTGROUP], [ONLINERANGE], [FABRICITEM], [WEIGHTEDITEM], [BESTBEFORECODE], [PALLETITEM], [SPLITCODEITEM], [TAREWEIGHT], [LOYALTYPNTS], [KITCOSTFACTOR], [SELLBYDAYS], [UNIPIN], [DISPATCHITEM], [DISPATCHWH], [SHELFLIFEDAYS], [LISTCOSTEXCL], [LISTCOSTINCL], [CUSTOMVATRATE], [NOTES], [SIZEITEM], [OEMNUMBER], [WOOID], [ONLINEURL], [AUTOPURORDER], [BOMITEM], [BEVERAGEITEM], [ALCOHOLVOLUME], [BRANDID], [CASINGTEMPLATE], [CONTAINERID], [COUNTRYOFORIGIN], [DEFAULTLANGUAGE], [BRIEFDESCRIPTION], [ISENABLED], [ISHIDDEN], [ISALCOHOLIC], [ISNARCOTIC], [FRIENDLYNAME], [PACKAGEID], [PALLETQUANTITY], [SUBBRANDID], [VARIABLEWEIGHT], [ISVARIANT], [INTEGRATIONFLAGS], [MISCCOSTINPUT], [MISCRESERVED], [FABRICGRAMSSQM], [FABRICWIDTH], [FABRICGRAMSMETER], [FABRICCOREWEIGHT] , [BRANDID]   FROM [STKMaster] WITH(NOLOCK)" + whereClause + (orderBy + " OFFSET (" + x + "-1)*" + batchSize + " ROWS FETCH NEXT " + batchSize + " ROWS ONLY;"), target, "" );
                // A null response is skipped without any error entry. Only a response whose CODE
                // is not "0" adds its MESSAGE to sbErrors.
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            // A RESULT that is not a JSON array is skipped without an error, and
                            // nothing is stored for that page.
                            JsonArray jsonArray = (JsonArray) response.getAsJsonArray("RESULT");
                            List records = new ArrayList();
                            for (i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                if (jsonObject != null) {
                                    StockMaster record = RecordParsers.parseStockItem(jsonObject);
                                    // Rows parsed without a stock code are dropped before storing.
                                    if (record.stockCode.isEmpty() == false) {
                                        // A row that carries its own client code keeps that code
                                        // and its own client name. Only rows with an empty code
                                        // get both upper-cased values.
                                        if (record.clientCode.isEmpty()) {
                                            record.clientCode = clientCode;
                                            record.clientName = clientName;
                                        }
                                        records.add(record);
                                    }
                                }
                            }
                            // Rows are stored one page at a time. A failure in a later page or
                            // section leaves earlier pages in the store, and this method does not
                            // remove them.
                            stockStore.insertStockMasters((ArrayList) records);
                            // Called after every stock page with the same client code and name, so
                            // it runs once per page, not once per import.
                            stockStore.updateStockClients(clientCode, clientName);
                            d = jsonArray.size();
                        }
                    } else {
                        sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                    }
                }
            }

            //START PRICE IMPORT
            whereClause = " WHERE  (( T0.[TODATE] >=" + AppUtils.quote(currentDate) + " ) OR NULLIF ( T0.[TODATE], ' ' ) IS NULL ) AND EXISTS(SELECT S0.[RECID] FROM [STKMaster] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[STOCKCODE]=T0.[STOCKCODE] AND ISNULL(S0.[STATUS],'')<>'X') ";
            // A price row must belong to a stock row with the same CO, BRANCH and STOCKCODE that
            // is not in status X. Unlike the stock section, this test does not check STOCKTYPE.
            // Only prices whose TODATE is today or later, or is null or blank, are taken.
            whereClause += " AND T0.[CO]=" + AppUtils.quote(AppGlobals.client.street) + " AND T0.[BRANCH]=" + AppUtils.quote(AppGlobals.client.suburb) + " ";
            // The T0 alias is required from here on. This ordering is reused unchanged by the
            // sizes, splits, kits, barcodes, alternative stock code and alternative supplier
            // sections, none of which reassign orderBy.
            orderBy = " ORDER BY T0.[RECID] ";
            response = AppGlobals.settings.runQuery("SELECT COUNT(T0.[RecID]) AS 'TOT'  "+ " FROM [STKPrice] T0 WITH(NOLOCK)" + whereClause, target, "");
            totalCount = 0;
            // From this section on, a failed count adds its MESSAGE to sbErrors before the success
            // check below, so a count error and any later page errors are all reported.
            if (response != null && !JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            if(response!=null && (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0") && response.get("RESULT") instanceof JsonArray) ) {
                JsonArray recordsArray = response.getAsJsonArray("RESULT");
                for (int w = 0; w < recordsArray.size(); w++) {
                    JsonObject jsonObject = recordsArray.get(w).getAsJsonObject();
                    if (jsonObject != null) {
                        totalCount = JsonRecords.getIntOrZero(jsonObject, "TOT");
                    }
                }
            }

            pages = (int) Math.ceil(totalCount / (double) batchSize);
            for (int x = 1; x <= pages; x++) {
                dialogs.publishStatus("Importing <strong>Stock Prices[" + x + "/" + pages + "]*" + batchSize + "</strong>...");
                response = AppGlobals.settings.runQuery("SELECT  T0.[CO], T0.[BRANCH], T0.[STOCKCODE], T0.[LINKCODE], T0.[PRICECODE], T0.[DESCRIPTION], T0.[FROMDATE], T0.[TODATE], T0.[EXCL], T0.[INCL], T0.[MUP], T0.[GP], T0.[DISCP], T0.[DISCV], T0.[MAXDISCP], T0.[MAXDISCV], T0.[MINGP], T0.[PRICERULE], T0.[ROUNDING], T0.[DEFAULTMUP], T0.[DEFAULTGP], T0.[DTODATE], T0.[DTOTIME], T0.[DTOUSER], T0.[DTOMACID], T0.[VERSION], T0.[CCYEXCL], T0.[CCYINCL], T0.[CCYCODE], T0.[CCYRATEDATE], T0.[CCYRATE]   FROM [STKPrice] T0 WITH(NOLOCK)" + whereClause + (orderBy + " OFFSET (" + x + "-1)*" + batchSize + " ROWS FETCH NEXT " + batchSize + " ROWS ONLY;"), target, "" );
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = (JsonArray) response.getAsJsonArray("RESULT");
                            List records = new ArrayList();
                            for (i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                if (jsonObject != null) {
                                    StockPrice record = RecordParsers.parsePriceRecord(jsonObject);
                                    // Prices without a stock code are dropped, and the rest are
                                    // batch-inserted once per page through insertPrices.
                                    if (record.stockCode.isEmpty() == false) {
                                        if (record.clientCode.isEmpty()) {
                                            record.clientCode = clientCode;
                                            record.clientName = clientName;
                                        }
                                        records.add(record);
                                    }
                                }
                            }
                            stockStore.insertPrices((ArrayList) records);
                            d = jsonArray.size();
                        }
                    } else {
                        sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                    }
                }
            }

            //START SIZES IMPORT
            whereClause = " WHERE EXISTS(SELECT S0.[RECID] FROM [STKMaster] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[STOCKCODE]=T0.[STOCKCODE] AND ISNULL(S0.[STATUS],'')<>'X') ";
            // Sizes, kits, barcodes, alternative stock codes and alternative suppliers rebuild
            // this same stock-existence test and client filter in their own sections.
            whereClause += " AND T0.[CO]=" + AppUtils.quote(AppGlobals.client.street) + " AND T0.[BRANCH]=" + AppUtils.quote(AppGlobals.client.suburb) + " ";
            response = AppGlobals.settings.runQuery("SELECT COUNT(T0.[RecID]) AS 'TOT'  "+ " FROM [STKMstSizes] T0 WITH(NOLOCK)" + whereClause, target, "");
            totalCount = 0;
            if (response != null && !JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            if(response!=null && (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0") && response.get("RESULT") instanceof JsonArray) ) {
                JsonArray recordsArray = response.getAsJsonArray("RESULT");
                for (int w = 0; w < recordsArray.size(); w++) {
                    JsonObject jsonObject = recordsArray.get(w).getAsJsonObject();
                    if (jsonObject != null) {
                        totalCount = JsonRecords.getIntOrZero(jsonObject, "TOT");
                    }
                }
            }

            pages = (int) Math.ceil(totalCount / (double) batchSize);
            for (int x = 1; x <= pages; x++) {
                dialogs.publishStatus("Importing <strong>Stock Sizes[" + x + "/" + pages + "]*" + batchSize + "</strong>...");
                response = AppGlobals.settings.runQuery("SELECT  T0.[CO], T0.[BRANCH], T0.[STOCKCODE], T0.[LINKCODE], T0.[SIZECODE], T0.[SEQ], T0.[QUANTITY], T0.[COSTEXCL], T0.[COSTINCL], T0.[SELLEXCL], T0.[SELLINCL]   FROM [STKMstSizes] T0 WITH(NOLOCK)" + whereClause + (orderBy + " OFFSET (" + x + "-1)*" + batchSize + " ROWS FETCH NEXT " + batchSize + " ROWS ONLY;"), target, "" );
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = (JsonArray) response.getAsJsonArray("RESULT");
                            // Unlike the stock and price sections, sizes are written row by row
                            // through insertStockSizes inside this loop, so no page-level list is
                            // built here.
                            for (i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                if (jsonObject != null) {
                                    SiteRecord record = RecordParsers.parseStockSize(jsonObject);
                                    // A size row is kept only when the parsed SiteRecord's email
                                    // field is non-empty. Rows that pass are inserted immediately.
                                    if (record.email.isEmpty() == false) {
                                        if (record.clientCode.isEmpty()) {
                                            record.clientCode = clientCode;
                                            record.clientName = clientName;
                                        }
                                        stockStore.insertStockSizes(record);
                                    }
                                }
                            }
                            d = jsonArray.size();
                        }
                    } else {
                        sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                    }
                }
            }

            //START SPLITS IMPORT
            whereClause = " WHERE EXISTS(SELECT S0.[RECID] FROM [STKMaster] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[STOCKCODE]=T0.[STOCKCODE] AND S0.[LINKCODE]=T0.[LINKCODE] AND ISNULL(S0.[STATUS],'')<>'X') ";
            // Split codes must also match the stock row's LINKCODE, which is stricter than the
            // other stock child sections.
            whereClause += " AND T0.[CO]=" + AppUtils.quote(AppGlobals.client.street) + " AND T0.[BRANCH]=" + AppUtils.quote(AppGlobals.client.suburb) + " ";
            response = AppGlobals.settings.runQuery("SELECT COUNT(T0.[RecID]) AS 'TOT'  "+ " FROM [STKMstSplitCodes] T0 WITH(NOLOCK)" + whereClause, target, "");
            totalCount = 0;
            if (response != null && !JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            if(response!=null && (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0") && response.get("RESULT") instanceof JsonArray) ) {
                JsonArray recordsArray = response.getAsJsonArray("RESULT");
                for (int w = 0; w < recordsArray.size(); w++) {
                    JsonObject jsonObject = recordsArray.get(w).getAsJsonObject();
                    if (jsonObject != null) {
                        totalCount = JsonRecords.getIntOrZero(jsonObject, "TOT");
                    }
                }
            }

            pages = (int) Math.ceil(totalCount / (double) batchSize);
            for (int x = 1; x <= pages; x++) {
                dialogs.publishStatus("Importing <strong>Stock Splits[" + x + "/" + pages + "]*" + batchSize + "</strong>...");
                response = AppGlobals.settings.runQuery("SELECT  T0.[RECID], T0.[CO], T0.[BRANCH], T0.[STOCKCODE], T0.[LINKCODE], T0.[SPLITCODE], T0.[DESCRIPTION1], T0.[UNITS], T0.[PRICEEXCL], T0.[PRICEINCL], T0.[PROMFDATE], T0.[PROMTDATE], T0.[PROMFTIME], T0.[PROMTTIME], T0.[PROMMAXQTY], T0.[PROMQTYSOLD], T0.[PROMMCUST], T0.[DTODATE], T0.[DTOTIME], T0.[DTOUSER], T0.[DTOMACID]   FROM [STKMstSplitCodes] T0 WITH(NOLOCK)" + whereClause + (orderBy + " OFFSET (" + x + "-1)*" + batchSize + " ROWS FETCH NEXT " + batchSize + " ROWS ONLY;"), target, "" );
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = (JsonArray) response.getAsJsonArray("RESULT");
                            for (i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                if (jsonObject != null) {
                                    MerchantInfo record = RecordParsers.parseStockSplit(jsonObject);
                                    // A split is kept only when its parsed type is above zero. It
                                    // is then inserted on its own through insertSplitCode, not as
                                    // part of a page batch.
                                    if (record.type>0) {
                                        if (record.clientCode.isEmpty()) {
                                            record.clientCode = clientCode;
                                            record.clientName = clientName;
                                        }
                                        stockStore.insertSplitCode(record);
                                    }
                                }
                            }
                            d = jsonArray.size();
                        }
                    } else {
                        sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                    }
                }
            }

            //START KITS IMPORT
            whereClause = " WHERE EXISTS(SELECT S0.[RECID] FROM [STKMaster] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[STOCKCODE]=T0.[STOCKCODE] AND ISNULL(S0.[STATUS],'')<>'X') ";
            whereClause += " AND T0.[CO]=" + AppUtils.quote(AppGlobals.client.street) + " AND T0.[BRANCH]=" + AppUtils.quote(AppGlobals.client.suburb) + " ";
            response = AppGlobals.settings.runQuery("SELECT COUNT(T0.[RecID]) AS 'TOT'  "+ " FROM [STKKitMaster] T0 WITH(NOLOCK)" + whereClause, target, "");
            totalCount = 0;
            if (response != null && !JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            if(response!=null && (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0") && response.get("RESULT") instanceof JsonArray) ) {
                JsonArray recordsArray = response.getAsJsonArray("RESULT");
                for (int w = 0; w < recordsArray.size(); w++) {
                    JsonObject jsonObject = recordsArray.get(w).getAsJsonObject();
                    if (jsonObject != null) {
                        totalCount = JsonRecords.getIntOrZero(jsonObject, "TOT");
                    }
                }
            }

            pages = (int) Math.ceil(totalCount / (double) batchSize);
            for (int x = 1; x <= pages; x++) {
                dialogs.publishStatus("Importing <strong>Stock Kit Master[" + x + "/" + pages + "]*" + batchSize + "</strong>...");
                response = AppGlobals.settings.runQuery("SELECT  T0.[CO], T0.[Branch], T0.[STOCKCODE], T0.[KITSTOCKCODE], T0.[KITLINKCODE], T0.[KITQTY], T0.[KITLINKQTY], T0.[KITUNITS], T0.[DTODate], T0.[DTOTime], T0.[DTOUser], T0.[DTOMacID], T0.[KitFixedCost], T0.[KitWaste], T0.[KitProdItem], T0.[KitPrintPrice], T0.[KitPriceExcl], T0.[KitPriceIncl]   FROM [STKKitMaster] T0 WITH(NOLOCK)" + whereClause + (orderBy + " OFFSET (" + x + "-1)*" + batchSize + " ROWS FETCH NEXT " + batchSize + " ROWS ONLY;"), target, "" );
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = (JsonArray) response.getAsJsonArray("RESULT");
                            for (i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                if (jsonObject != null) {
                                    StockKitMaster record = RecordParsers.parseStockKit(jsonObject);
                                    // Kit rows need a non-empty code. They are stored one at a
                                    // time through updateKitMaster instead of as a batch.
                                    if (record.code.isEmpty()==false) {
                                        if (record.clientCode.isEmpty()) {
                                            record.clientCode = clientCode;
                                            record.clientName = clientName;
                                        }
                                        stockStore.updateKitMaster(record);
                                    }
                                }
                            }
                            d = jsonArray.size();
                        }
                    } else {
                        sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                    }
                }
            }

            //START BARCODES IMPORT
            whereClause = " WHERE EXISTS(SELECT S0.[RECID] FROM [STKMaster] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[STOCKCODE]=T0.[STOCKCODE] AND ISNULL(S0.[STATUS],'')<>'X') ";
            whereClause += " AND T0.[CO]=" + AppUtils.quote(AppGlobals.client.street) + " AND T0.[BRANCH]=" + AppUtils.quote(AppGlobals.client.suburb) + " ";
            response = AppGlobals.settings.runQuery("SELECT COUNT(T0.[RecID]) AS 'TOT'  "+ " FROM [STKAltBarcodes] T0 WITH(NOLOCK)" + whereClause, target, "");
            totalCount = 0;
            if (response != null && !JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            if(response!=null && (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0") && response.get("RESULT") instanceof JsonArray) ) {
                JsonArray recordsArray = response.getAsJsonArray("RESULT");
                for (int w = 0; w < recordsArray.size(); w++) {
                    JsonObject jsonObject = recordsArray.get(w).getAsJsonObject();
                    if (jsonObject != null) {
                        totalCount = JsonRecords.getIntOrZero(jsonObject, "TOT");
                    }
                }
            }

            pages = (int) Math.ceil(totalCount / (double) batchSize);
            for (int x = 1; x <= pages; x++) {
                dialogs.publishStatus("Importing <strong>Alternative Barcodes[" + x + "/" + pages + "]*" + batchSize + "</strong>...");
                response = AppGlobals.settings.runQuery("SELECT  T0.[CO], T0.[BRANCH], T0.[STOCKCODE], T0.[LINKCODE], T0.[BARCODE], T0.[DESCRIPTION1]   FROM [STKAltBarcodes] T0 WITH(NOLOCK)" + whereClause + (orderBy + " OFFSET (" + x + "-1)*" + batchSize + " ROWS FETCH NEXT " + batchSize + " ROWS ONLY;"), target, "" );
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = (JsonArray) response.getAsJsonArray("RESULT");
                            List records = new ArrayList();
                            for (i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                if (jsonObject != null) {
                                    SettingsSummary record = RecordParsers.parseStockBarcode(jsonObject);
                                    // A barcode row is kept only when its label is non-empty. Kept
                                    // rows are stored once per page through createAltBarcodes.
                                    if (record.label.isEmpty()==false) {
                                        if (record.clientCode.isEmpty()) {
                                            record.clientCode = clientCode;
                                            record.clientName = clientName;
                                        }
                                        records.add(record);
                                    }
                                }
                            }
                            stockStore.createAltBarcodes((ArrayList) records);
                            d = jsonArray.size();
                        }
                    } else {
                        sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                    }
                }
            }

            //START ALT STOCK CODES IMPORT
            whereClause = " WHERE EXISTS(SELECT S0.[RECID] FROM [STKMaster] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[STOCKCODE]=T0.[STOCKCODE] AND ISNULL(S0.[STATUS],'')<>'X') ";
            whereClause += " AND T0.[CO]=" + AppUtils.quote(AppGlobals.client.street) + " AND T0.[BRANCH]=" + AppUtils.quote(AppGlobals.client.suburb) + " ";
            response = AppGlobals.settings.runQuery("SELECT COUNT(T0.[RecID]) AS 'TOT'  "+ " FROM [STKAltStockCodes] T0 WITH(NOLOCK)" + whereClause, target, "");
            totalCount = 0;
            if (response != null && !JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            if(response!=null && (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0") && response.get("RESULT") instanceof JsonArray) ) {
                JsonArray recordsArray = response.getAsJsonArray("RESULT");
                for (int w = 0; w < recordsArray.size(); w++) {
                    JsonObject jsonObject = recordsArray.get(w).getAsJsonObject();
                    if (jsonObject != null) {
                        totalCount = JsonRecords.getIntOrZero(jsonObject, "TOT");
                    }
                }
            }

            pages = (int) Math.ceil(totalCount / (double) batchSize);
            for (int x = 1; x <= pages; x++) {
                dialogs.publishStatus("Importing <strong>Alternative Stock Codes[" + x + "/" + pages + "]*" + batchSize + "</strong>...");
                response = AppGlobals.settings.runQuery("SELECT  T0.[CO], T0.[BRANCH], T0.[STOCKCODE], T0.[LINKCODE],T0.[ALTSTOCKCODE], T0.[ALTLINKCODE],T0.[DESCRIPTION1]   FROM [STKAltStockCodes] T0 WITH(NOLOCK)" + whereClause + (orderBy + " OFFSET (" + x + "-1)*" + batchSize + " ROWS FETCH NEXT " + batchSize + " ROWS ONLY;"), target, "" );
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = (JsonArray) response.getAsJsonArray("RESULT");
                            List records = new ArrayList();
                            for (i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                if (jsonObject != null) {
                                    AccountRecord record = RecordParsers.parseStockAltLink(jsonObject);
                                    // A row is kept only when the parsed type field is non-empty,
                                    // then stored once per page through createAltStockCodes.
                                    if (record.type.isEmpty()==false) {
                                        if (record.clientCode.isEmpty()) {
                                            record.clientCode = clientCode;
                                            record.clientName = clientName;
                                        }
                                        records.add(record);
                                    }
                                }
                            }
                            stockStore.createAltStockCodes((ArrayList) records);
                            d = jsonArray.size();
                        }
                    } else {
                        sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                    }
                }
            }

            //START ALT SUPPLIERS IMPORT
            whereClause = " WHERE EXISTS(SELECT S0.[RECID] FROM [STKMaster] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[STOCKCODE]=T0.[STOCKCODE] AND ISNULL(S0.[STATUS],'')<>'X') ";
            whereClause += " AND T0.[CO]=" + AppUtils.quote(AppGlobals.client.street) + " AND T0.[BRANCH]=" + AppUtils.quote(AppGlobals.client.suburb) + " ";
            response = AppGlobals.settings.runQuery("SELECT COUNT(T0.[RecID]) AS 'TOT'  "+ " FROM [STKAltSuppliers] T0 WITH(NOLOCK)" + whereClause, target, "");
            totalCount = 0;
            if (response != null && !JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            if(response!=null && (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0") && response.get("RESULT") instanceof JsonArray) ) {
                JsonArray recordsArray = response.getAsJsonArray("RESULT");
                for (int w = 0; w < recordsArray.size(); w++) {
                    JsonObject jsonObject = recordsArray.get(w).getAsJsonObject();
                    if (jsonObject != null) {
                        totalCount = JsonRecords.getIntOrZero(jsonObject, "TOT");
                    }
                }
            }

            pages = (int) Math.ceil(totalCount / (double) batchSize);

            for (int x = 1; x <= pages; x++) {
                dialogs.publishStatus("Importing <strong>Alternative Suppliers[" + x + "/" + pages + "]*" + batchSize + "</strong>...");
                response = AppGlobals.settings.runQuery("SELECT  T0.[RECID], T0.[CO], T0.[BRANCH], T0.[STOCKCODE], T0.[LINKCODE], T0.[ACCOUNT], T0.[NAME], T0.[SUPPCODE], T0.[UNITS], T0.[PACKSIZE], T0.[PACKCASE], T0.[CASEPALL], T0.[REORDERTYPE], T0.[PINRULECODE], T0.[DTODATE], T0.[DTOTIME], T0.[DTOUSER], T0.[DTOMACID]   FROM [STKAltSuppliers] T0 WITH(NOLOCK)" + whereClause + (orderBy + " OFFSET (" + x + "-1)*" + batchSize + " ROWS FETCH NEXT " + batchSize + " ROWS ONLY;"), target, "" );
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = (JsonArray) response.getAsJsonArray("RESULT");
                            List records = new ArrayList();
                            for (i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                if (jsonObject != null) {
                                    TicketDraft record = RecordParsers.parseSupplierStock(jsonObject);
                                    // A supplier row is kept when the parsed ticketType field is
                                    // non-empty. The page's list goes to insertAltSuppliers
                                    // without the ArrayList cast that the other batch calls use.
                                    if (record.ticketType.isEmpty()==false) {
                                        if (record.clientCode.isEmpty()) {
                                            record.clientCode = clientCode;
                                            record.clientName = clientName;
                                        }
                                        records.add(record);
                                    }
                                }
                            }
                            stockStore.insertAltSuppliers(records);
                            d = jsonArray.size();
                        }
                    } else {
                        sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                    }
                }
            }

            //START CATEGORY0 IMPORT
            whereClause = " WHERE [CO]=" + AppUtils.quote(AppGlobals.client.street) + " ";
            // Category, department, sub-department, brand and variant tables are filtered only by
            // CO, not BRANCH, and their queries use no alias. Ordering therefore goes back to
            // plain [RECID], and that ordering also stays in force for the contract promotion
            // headers.
            orderBy = " ORDER BY [RECID] ";
            response = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT'  "+ " FROM [STKCategory0] WITH(NOLOCK)" + whereClause, target, "");
            totalCount = 0;
            if (response != null && !JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            if(response!=null && (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0") && response.get("RESULT") instanceof JsonArray) ) {
                JsonArray recordsArray = response.getAsJsonArray("RESULT");
                for (int w = 0; w < recordsArray.size(); w++) {
                    JsonObject jsonObject = recordsArray.get(w).getAsJsonObject();
                    if (jsonObject != null) {
                        totalCount = JsonRecords.getIntOrZero(jsonObject, "TOT");
                    }
                }
            }

            pages = (int) Math.ceil(totalCount / (double) batchSize);
            for (int x = 1; x <= pages; x++) {
                dialogs.publishStatus("Importing <strong>Stock Categories #0[" + x + "/" + pages + "]*" + batchSize + "</strong>...");
                response = AppGlobals.settings.runQuery("SELECT  [CO], [CATEGORY0], [DESCRIPTION], [GLACCNO],[GLSUBACCNO], [GLPOSTGROUPCODE]" + "  FROM [STKCategory0] WITH(NOLOCK)" + whereClause + (orderBy + " OFFSET (" + x + "-1)*" + batchSize + " ROWS FETCH NEXT " + batchSize + " ROWS ONLY;"), target, "" );
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = (JsonArray) response.getAsJsonArray("RESULT");
                            List records = new ArrayList();
                            for (i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                if (jsonObject != null) {
                                    GlAccountRecord record = RecordParsers.parseCategory0(jsonObject);
                                    if (record.code.isEmpty()==false) {
                                        if (record.clientCode.isEmpty()) {
                                            // These lookup sections fill only clientCode on rows
                                            // that lack it, and leave clientName as it was parsed.
                                            record.clientCode = clientCode;
                                        }
                                        // Duplicates within one page are dropped using the record
                                        // type's equals. Rows repeated across pages are not
                                        // compared, because records is rebuilt for every page.
                                        if(records.contains(record)==false)
                                            records.add(record);
                                    }
                                }
                            }
                            stockStore.createCategory0List((ArrayList) records);
                            d = jsonArray.size();
                        }
                    } else {
                        sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                    }
                }
            }

            //START CATEGORY1 IMPORT
            whereClause = " WHERE [CO]=" + AppUtils.quote(AppGlobals.client.street) + " ";
            response = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT'  "+ " FROM [STKCategory1] WITH(NOLOCK)" + whereClause, target, "");
            totalCount = 0;
            if (response != null && !JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            if(response!=null && (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0") && response.get("RESULT") instanceof JsonArray) ) {
                JsonArray recordsArray = response.getAsJsonArray("RESULT");
                for (int w = 0; w < recordsArray.size(); w++) {
                    JsonObject jsonObject = recordsArray.get(w).getAsJsonObject();
                    if (jsonObject != null) {
                        totalCount = JsonRecords.getIntOrZero(jsonObject, "TOT");
                    }
                }
            }

            pages = (int) Math.ceil(totalCount / (double) batchSize);
            for (int x = 1; x <= pages; x++) {
                dialogs.publishStatus("Importing <strong>Stock Categories #1[" + x + "/" + pages + "]*" + batchSize + "</strong>...");
                response = AppGlobals.settings.runQuery("SELECT  [CO], [CATEGORY1],[FOODLINK],[DEPTCODE], [DESCRIPTION]   FROM [STKCategory1] WITH(NOLOCK)" + whereClause + (orderBy + " OFFSET (" + x + "-1)*" + batchSize + " ROWS FETCH NEXT " + batchSize + " ROWS ONLY;"), target, "" );
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = (JsonArray) response.getAsJsonArray("RESULT");
                            List records = new ArrayList();
                            for (i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                if (jsonObject != null) {
                                    ApnKey record = RecordParsers.parseDepartment(jsonObject);
                                    // A category 1 row is kept only when the parsed apn field is
                                    // non-empty. It is then de-duplicated within the page and
                                    // stored through createStockCategory1s.
                                    if (record.apn.isEmpty()==false) {
                                        if (record.clientCode.isEmpty()) {
                                            record.clientCode = clientCode;
                                        }
                                        if(records.contains(record)==false)
                                            records.add(record);
                                    }
                                }
                            }
                            stockStore.createStockCategory1s((ArrayList) records);
                            d = jsonArray.size();
                        }
                    } else {
                        sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                    }
                }
            }

            //START CATEGORY2 IMPORT
            whereClause = " WHERE [CO]=" + AppUtils.quote(AppGlobals.client.street) + " ";
            response = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT'  "+ " FROM [STKCategory2] WITH(NOLOCK)" + whereClause, target, "");
            totalCount = 0;
            if (response != null && !JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            if(response!=null && (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0") && response.get("RESULT") instanceof JsonArray) ) {
                JsonArray recordsArray = response.getAsJsonArray("RESULT");
                for (int w = 0; w < recordsArray.size(); w++) {
                    JsonObject jsonObject = recordsArray.get(w).getAsJsonObject();
                    if (jsonObject != null) {
                        totalCount = JsonRecords.getIntOrZero(jsonObject, "TOT");
                    }
                }
            }

            pages = (int) Math.ceil(totalCount / (double) batchSize);
            for (int x = 1; x <= pages; x++) {
                dialogs.publishStatus("Importing <strong>Stock Categories #2[" + x + "/" + pages + "]*" + batchSize + "</strong>...");
                response = AppGlobals.settings.runQuery("SELECT  [CO], [CATEGORY2], [DESCRIPTION], [CATEGORY1]" + "  FROM [STKCategory2] WITH(NOLOCK)" + whereClause + (orderBy + " OFFSET (" + x + "-1)*" + batchSize + " ROWS FETCH NEXT " + batchSize + " ROWS ONLY;"), target, "" );
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = (JsonArray) response.getAsJsonArray("RESULT");
                            List records = new ArrayList();
                            for (i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                if (jsonObject != null) {
                                    CategoryLink record = RecordParsers.parseCategory2(jsonObject);
                                    // Category 2 rows need a non-empty category2 value before the
                                    // de-duplication check.
                                    if (record.category2.isEmpty()==false) {
                                        if (record.clientCode.isEmpty()) {
                                            record.clientCode = clientCode;
                                        }
                                        if(records.contains(record)==false)
                                            records.add(record);
                                    }
                                }
                            }
                            stockStore.createStockCategory2s((ArrayList) records);
                            d = jsonArray.size();
                        }
                    } else {
                        sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                    }
                }
            }

            //START DEPT IMPORT
            whereClause = " WHERE [CO]=" + AppUtils.quote(AppGlobals.client.street) + " ";
            response = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT'  "+ " FROM [STKDEPT] WITH(NOLOCK)" + whereClause, target, "");
            totalCount = 0;
            if (response != null && !JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            if(response!=null && (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0") && response.get("RESULT") instanceof JsonArray) ) {
                JsonArray recordsArray = response.getAsJsonArray("RESULT");
                for (int w = 0; w < recordsArray.size(); w++) {
                    JsonObject jsonObject = recordsArray.get(w).getAsJsonObject();
                    if (jsonObject != null) {
                        totalCount = JsonRecords.getIntOrZero(jsonObject, "TOT");
                    }
                }
            }

            pages = (int) Math.ceil(totalCount / (double) batchSize);
            for (int x = 1; x <= pages; x++) {
                dialogs.publishStatus("Importing <strong>Stock Departments[" + x + "/" + pages + "]*" + batchSize + "</strong>...");
                response = AppGlobals.settings.runQuery("SELECT  [CO], [DEPTCODE], [DESCRIPTION], [DEFGP],[GLSUBACCNO], [PRICEROUNDING]  FROM [STKDEPT] WITH(NOLOCK)" + whereClause + (orderBy + " OFFSET (" + x + "-1)*" + batchSize + " ROWS FETCH NEXT " + batchSize + " ROWS ONLY;"), target, "" );
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = (JsonArray) response.getAsJsonArray("RESULT");
                            List records = new ArrayList();
                            for (i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                if (jsonObject != null) {
                                    // Department rows are parsed with RecordParsers.toDepartment
                                    // and kept when their code is non-empty.
                                    Department record = RecordParsers.toDepartment(jsonObject);
                                    if (record.code.isEmpty()==false) {
                                        if (record.clientCode.isEmpty()) {
                                            record.clientCode = clientCode;
                                        }
                                        if(records.contains(record)==false)
                                            records.add(record);
                                    }
                                }
                            }
                            stockStore.insertDepartments((ArrayList) records);
                            d = jsonArray.size();
                        }
                    } else {
                        sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                    }
                }
            }

            //START SUBDEPT IMPORT
            whereClause = " WHERE [CO]=" + AppUtils.quote(AppGlobals.client.street) + " ";
            response = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT'  "+ " FROM [STKSUBDEPT] WITH(NOLOCK)" + whereClause, target, "");
            totalCount = 0;
            if (response != null && !JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            if(response!=null && (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0") && response.get("RESULT") instanceof JsonArray) ) {
                JsonArray recordsArray = response.getAsJsonArray("RESULT");
                for (int w = 0; w < recordsArray.size(); w++) {
                    JsonObject jsonObject = recordsArray.get(w).getAsJsonObject();
                    if (jsonObject != null) {
                        totalCount = JsonRecords.getIntOrZero(jsonObject, "TOT");
                    }
                }
            }

            pages = (int) Math.ceil(totalCount / (double) batchSize);
            for (int x = 1; x <= pages; x++) {
                dialogs.publishStatus("Importing <strong>Stock Sub Departments[" + x + "/" + pages + "]*" + batchSize + "</strong>...");
                response = AppGlobals.settings.runQuery("SELECT  [CO], [DEPTCODE], [DESCRIPTION], [SUBDEPT]" + "  FROM [STKSUBDEPT] WITH(NOLOCK)" + whereClause + (orderBy + " OFFSET (" + x + "-1)*" + batchSize + " ROWS FETCH NEXT " + batchSize + " ROWS ONLY;"), target, "" );
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = (JsonArray) response.getAsJsonArray("RESULT");
                            List records = new ArrayList();
                            for (i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                if (jsonObject != null) {
                                    CompositeKey2 record = RecordParsers.parseSubDepartment(jsonObject);
                                    // Sub-department rows are kept when their category field is
                                    // non-empty.
                                    if (record.category.isEmpty()==false) {
                                        if (record.clientCode.isEmpty()) {
                                            record.clientCode = clientCode;
                                        }
                                        if(records.contains(record)==false)
                                            records.add(record);
                                    }
                                }
                            }
                            stockStore.createSTKSubDepts((ArrayList) records);
                            d = jsonArray.size();
                        }
                    } else {
                        sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                    }
                }
            }

            //START BRANDS IMPORT
            whereClause = " WHERE [CO]=" + AppUtils.quote(AppGlobals.client.street) + " ";
            response = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT'  "+ " FROM [STKBrands] WITH(NOLOCK)" + whereClause, target, "");
            totalCount = 0;
            if (response != null && !JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            if(response!=null && (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0") && response.get("RESULT") instanceof JsonArray) ) {
                JsonArray recordsArray = response.getAsJsonArray("RESULT");
                for (int w = 0; w < recordsArray.size(); w++) {
                    JsonObject jsonObject = recordsArray.get(w).getAsJsonObject();
                    if (jsonObject != null) {
                        totalCount = JsonRecords.getIntOrZero(jsonObject, "TOT");
                    }
                }
            }

            pages = (int) Math.ceil(totalCount / (double) batchSize);
            for (int x = 1; x <= pages; x++) {
                dialogs.publishStatus("Importing <strong>Stock Brands[" + x + "/" + pages + "]*" + batchSize + "</strong>...");
                response = AppGlobals.settings.runQuery("SELECT  [CO], [BRANDID], [BRANDNAME], [PARENTID]   FROM [STKBrands] WITH(NOLOCK)" + whereClause + (orderBy + " OFFSET (" + x + "-1)*" + batchSize + " ROWS FETCH NEXT " + batchSize + " ROWS ONLY;"), target, "" );
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = (JsonArray) response.getAsJsonArray("RESULT");
                            List records = new ArrayList();
                            for (i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                if (jsonObject != null) {
                                    Brand record = RecordParsers.parseBrandRecord(jsonObject);
                                    if (record.code.isEmpty()==false) {
                                        if (record.clientCode.isEmpty()) {
                                            record.clientCode = clientCode;
                                        }
                                        if(records.contains(record)==false)
                                            records.add(record);
                                    }
                                }
                            }
                            stockStore.insertBrands(records);
                            d = jsonArray.size();
                        }
                    } else {
                        sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                    }
                }
            }

            //START VARIANTS IMPORT
            whereClause = " WHERE [CO]=" + AppUtils.quote(AppGlobals.client.street) + " ";
            response = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT'  "+ " FROM [STKVARIANT] WITH(NOLOCK)" + whereClause, target, "");
            totalCount = 0;
            if (response != null && !JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            if(response!=null && (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0") && response.get("RESULT") instanceof JsonArray) ) {
                JsonArray recordsArray = response.getAsJsonArray("RESULT");
                for (int w = 0; w < recordsArray.size(); w++) {
                    JsonObject jsonObject = recordsArray.get(w).getAsJsonObject();
                    if (jsonObject != null) {
                        totalCount = JsonRecords.getIntOrZero(jsonObject, "TOT");
                    }
                }
            }

            pages = (int) Math.ceil(totalCount / (double) batchSize);
            for (int x = 1; x <= pages; x++) {
                dialogs.publishStatus("Importing <strong>Stock Variants[" + x + "/" + pages + "]*" + batchSize + "</strong>...");
                response = AppGlobals.settings.runQuery("SELECT  [CO], [VARIANTCODE], [DESCRIPTION] " + "  FROM [STKVARIANT] WITH(NOLOCK)" + whereClause + (orderBy + " OFFSET (" + x + "-1)*" + batchSize + " ROWS FETCH NEXT " + batchSize + " ROWS ONLY;"), target, "" );
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = (JsonArray) response.getAsJsonArray("RESULT");
                            List records = new ArrayList();
                            for (i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                if (jsonObject != null) {
                                    // Variant rows are parsed by JsonMapper.toProductVariant, not
                                    // by RecordParsers, and kept when variantCode is non-empty.
                                    StockVariant record = JsonMapper.toProductVariant(jsonObject);
                                    if (record.variantCode.isEmpty()==false) {
                                        if (record.clientCode.isEmpty()) {
                                            record.clientCode = clientCode;
                                        }
                                        if(records.contains(record)==false)
                                            records.add(record);
                                    }
                                }
                            }
                            stockStore.createSTKVariants((ArrayList) records);
                            // Called after each page with the client code alone, matching the
                            // lines above, which fill only clientCode.
                            stockStore.updateVariantClients(clientCode);
                            d = jsonArray.size();
                        }
                    } else {
                        sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                    }
                }
            }

            //START CPR HDR IMPORT
            whereClause = " WHERE [STATUS] IN ('A','O') ";
            // Contract promotion headers need status A or O, a TODATE of today or later (or null
            // or blank), and this client's CO and BRANCH.
            whereClause += " AND (( [TODATE] >=" + AppUtils.quote(currentDate) + " ) OR NULLIF ( [TODATE], ' ' ) IS NULL )";
            whereClause += " AND [CO]=" + AppUtils.quote(AppGlobals.client.street) + " AND [BRANCH]=" + AppUtils.quote(AppGlobals.client.suburb) + " ";
            // This count and the page queries still use the plain [RECID] ordering set for
            // category 0, which matches this un-aliased table.
            response = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT'  "+ " FROM [STKCPRHDR] WITH(NOLOCK)" + whereClause, target, "");
            totalCount = 0;
            if (response != null && !JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            if(response!=null && (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0") && response.get("RESULT") instanceof JsonArray) ) {
                JsonArray recordsArray = response.getAsJsonArray("RESULT");
                for (int w = 0; w < recordsArray.size(); w++) {
                    JsonObject jsonObject = recordsArray.get(w).getAsJsonObject();
                    if (jsonObject != null) {
                        totalCount = JsonRecords.getIntOrZero(jsonObject, "TOT");
                    }
                }
            }

            pages = (int) Math.ceil(totalCount / (double) batchSize);
            for (int x = 1; x <= pages; x++) {
                dialogs.publishStatus("Importing <strong>Contract Promotion Headers[" + x + "/" + pages + "]*" + batchSize + "</strong>...");
                response = AppGlobals.settings.runQuery("SELECT  [RECID], [CO], [BRANCH], [CPRNO], [DESCRIPTION], [FROMDATE], [TODATE], [CPRTYPE], [SCALE], [PRICERULE], [DTODATE], [DTOTIME], [DTOUSER], [DTOMACID], [SOURCE], [ONLINERANGE], [STATUS], [VIPPROGRESSLEVEL], [PROMOIMAGE], [PROMOCOLOUR], [BEESSTATUS]   FROM [STKCPRHDR] WITH(NOLOCK)" + whereClause + (orderBy + " OFFSET (" + x + "-1)*" + batchSize + " ROWS FETCH NEXT " + batchSize + " ROWS ONLY;"), target, "" );
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = (JsonArray) response.getAsJsonArray("RESULT");
                            List records = new ArrayList();
                            for (i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                if (jsonObject != null) {
                                    SettingsRecord2 record = RecordParsers.parseCprHeader(jsonObject);
                                    // Headers with an empty code are dropped. Kept rows get
                                    // clientCode and clientName the same way as stock rows.
                                    if (record.code.isEmpty()==false) {
                                        if (record.clientCode.isEmpty()) {
                                            record.clientCode = clientCode;
                                            record.clientName = clientName;
                                        }
                                        records.add(record);
                                    }
                                }
                            }
                            stockStore.createSTKCPRHDRs((ArrayList) records);
                            d = jsonArray.size();
                        }
                    } else {
                        sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                    }
                }
            }

            //START CPR HDR DETS
            whereClause = " WHERE EXISTS(SELECT S0.[RECID] FROM [STKCPRHDR] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[CprNo]=T0.[CprNo] AND (( S0.[TODATE] >=" + AppUtils.quote(currentDate) + " ) OR NULLIF ( S0.[TODATE], ' ' ) IS NULL )) ";
            // Details are taken for any header with the same CO, BRANCH and CprNo whose TODATE is
            // current. The EXISTS test does not repeat the header's A/O status check, so details
            // of headers skipped above can still be imported.
            whereClause += " AND T0.[CO]=" + AppUtils.quote(AppGlobals.client.street) + " AND T0.[BRANCH]=" + AppUtils.quote(AppGlobals.client.suburb) + " ";
            // Switches back to the aliased ordering, because the detail queries use T0.
            orderBy = " ORDER BY T0.[RECID] ";
            response = AppGlobals.settings.runQuery("SELECT COUNT(T0.[RecID]) AS 'TOT'  "+ " FROM [STKCprDet] T0 WITH(NOLOCK)" + whereClause, target, "");
            totalCount = 0;
            if (response != null && !JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            if(response!=null && (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0") && response.get("RESULT") instanceof JsonArray) ) {
                JsonArray recordsArray = response.getAsJsonArray("RESULT");
                for (int w = 0; w < recordsArray.size(); w++) {
                    JsonObject jsonObject = recordsArray.get(w).getAsJsonObject();
                    if (jsonObject != null) {
                        totalCount = JsonRecords.getIntOrZero(jsonObject, "TOT");
                    }
                }
            }

            pages = (int) Math.ceil(totalCount / (double) batchSize);
            for (int x = 1; x <= pages; x++) {
                dialogs.publishStatus("Importing <strong>Contract Promotion Details[" + x + "/" + pages + "]*" + batchSize + "</strong>...");
                response = AppGlobals.settings.runQuery("SELECT  T0.[RECID], T0.[CO], T0.[BRANCH], T0.[CPRNO], T0.[STOCKCODE], T0.[LINKCODE], T0.[DESCRIPTION1], T0.[FROMQTY], T0.[TOQTY], T0.[PRCODE], T0.[DISCOUNTPERC], T0.[PRICEEXCL], T0.[PRICEINCL], T0.[MINBUY], T0.[MAXQTY], T0.[FREESTOCKCODE], T0.[FREELINKCODE], T0.[FREEDESCRIPTION1], T0.[FREEQTY], T0.[FREEPER], T0.[LASTCOSTEXCL], T0.[LASTCOSTINCL], T0.[AVGCOSTEXCL], T0.[AVGCOSTINCL], T0.[BUYCOSTEXCL], T0.[BUYCOSTINCL], T0.[REBAMNT], T0.[SALESQTY], T0.[SALESEXCL], T0.[SALESINCL], T0.[SALESCOSTEXCL], T0.[SALESPROFIT], T0.[SALESVAT], T0.[SALESREBATE], T0.[PAGENO], T0.[SPOTNO], T0.[SCALERANGE], T0.[UNITS], T0.[VATCODE], T0.[PRODUCTIONDATE], T0.[DEALRANGEDAYS], T0.[LOYALTYPNTS], T0.[PRICEDISCOUNT], T0.[VOUCHERDISCOUNT], T0.[SELLBELOWCOST], T0.[DTODATE], T0.[DTOTIME], T0.[DTOUSER], T0.[DTOMACID], T0.[OVERCOSTEXCL], T0.[OVERCOSTINCL], T0.[ONLINERANGE], T0.[SPIFPROMO], T0.[SPIFAMOUNT]" + "  FROM [STKCprDet] T0 WITH(NOLOCK)" + whereClause + (orderBy + " OFFSET (" + x + "-1)*" + batchSize + " ROWS FETCH NEXT " + batchSize + " ROWS ONLY;"), target, "" );
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = (JsonArray) response.getAsJsonArray("RESULT");
                            List records = new ArrayList();
                            for (i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                if (jsonObject != null) {
                                    ContractPrice record = RecordParsers.parseContractPrice(jsonObject);
                                    // Details need a non-empty cprNo. Kept rows are stored once
                                    // per page through createContractPrices.
                                    if (record.cprNo.isEmpty()==false) {
                                        if (record.clientCode.isEmpty()) {
                                            record.clientCode = clientCode;
                                            record.clientName = clientName;
                                        }
                                        records.add(record);
                                    }
                                }
                            }
                            stockStore.createContractPrices((ArrayList) records);
                            d = jsonArray.size();
                        }
                    } else {
                        sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                    }
                }
            }

            //START VAR PROMO HDR IMPORT
            whereClause = " WHERE [STATUS] IN ('A','O') ";
            // Variant promotion headers follow the same status, date and client rules as the
            // contract promotion headers.
            whereClause += " AND (( [TODATE] >=" + AppUtils.quote(currentDate) + " ) OR NULLIF ( [TODATE], ' ' ) IS NULL )";
            whereClause += " AND [CO]=" + AppUtils.quote(AppGlobals.client.street) + " AND [BRANCH]=" + AppUtils.quote(AppGlobals.client.suburb) + " ";
            // Reset here because the section before it left the T0 ordering in place.
            orderBy = " ORDER BY [RECID] ";
            response = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT'  "+ " FROM [STKVarPromHdr] WITH(NOLOCK)" + whereClause, target, "");
            totalCount = 0;
            if (response != null && !JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            if(response!=null && (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0") && response.get("RESULT") instanceof JsonArray) ) {
                JsonArray recordsArray = response.getAsJsonArray("RESULT");
                for (int w = 0; w < recordsArray.size(); w++) {
                    JsonObject jsonObject = recordsArray.get(w).getAsJsonObject();
                    if (jsonObject != null) {
                        totalCount = JsonRecords.getIntOrZero(jsonObject, "TOT");
                    }
                }
            }

            pages = (int) Math.ceil(totalCount / (double) batchSize);
            for (int x = 1; x <= pages; x++) {
                dialogs.publishStatus("Importing <strong>Variant Promotion Headers[" + x + "/" + pages + "]*" + batchSize + "</strong>...");
                response = AppGlobals.settings.runQuery("SELECT  [RECID], [CO], [BRANCH], [VARPROMNO], [DESCRIPTION], [FROMDATE], [TODATE], [DTODATE], [DTOTIME], [DTOUSER], [DTOMACID], [VARPROMTYPE], [STATUS], [VIPPROGRESSLEVEL], [PROMOCOLOUR], [BEESSTATUS]   FROM [STKVarPromHdr] WITH(NOLOCK)" + whereClause + (orderBy + " OFFSET (" + x + "-1)*" + batchSize + " ROWS FETCH NEXT " + batchSize + " ROWS ONLY;"), target, "" );
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = (JsonArray) response.getAsJsonArray("RESULT");
                            List records = new ArrayList();
                            for (i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                if (jsonObject != null) {
                                    RecordKey record = RecordParsers.parsePromotionHeader(jsonObject);
                                    // A header is kept only when its parsed kind is above zero.
                                    if (record.kind>0) {
                                        if (record.clientCode.isEmpty()) {
                                            record.clientCode = clientCode;
                                            record.clientName = clientName;
                                        }
                                        records.add(record);
                                    }
                                }
                            }
                            stockStore.insertVariantHeaders((ArrayList) records);
                            d = jsonArray.size();
                        }
                    } else {
                        sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                    }
                }
            }

            //START VAR PROMO HDR DETS
            StringBuilder fromClauseBuilder = new StringBuilder();
            // The FROM part is built once and reused for both the count and every page, so the
            // count covers the same joined rows that the pages return.
            fromClauseBuilder.append("  FROM [STKVarPromDet] T0 WITH(NOLOCK)");
            // The LEFT JOIN keeps details whose variant code has no STKVARIANT row. For those rows
            // VARIANTNAME comes back null.
            fromClauseBuilder.append("  LEFT JOIN [STKVARIANT] T1 WITH(NOLOCK) ON T0.[CO]=T1.[CO] AND T0.[VARIANTCODE]=T1.[VARIANTCODE]");
            fromClauseBuilder.append(" ");
            String fromClause = fromClauseBuilder.toString();
            // Like the contract promotion details, this test checks the header's date but not its
            // status.
            whereClause = " WHERE EXISTS(SELECT S0.[RECID] FROM [STKVarPromHdr] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[VarPromNo]=T0.[VarPromNo]  AND (( S0.[TODATE] >=" + AppUtils.quote(currentDate) + " ) OR NULLIF ( S0.[TODATE], ' ' ) IS NULL )) ";
            whereClause += " AND T0.[CO]=" + AppUtils.quote(AppGlobals.client.street) + " AND T0.[BRANCH]=" + AppUtils.quote(AppGlobals.client.suburb) + " ";
            response = AppGlobals.settings.runQuery("SELECT COUNT(T0.[RecID]) AS 'TOT' " + fromClause + whereClause, target, "");
            totalCount = 0;
            if (response != null && !JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            if(response!=null && (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0") && response.get("RESULT") instanceof JsonArray) ) {
                JsonArray recordsArray = response.getAsJsonArray("RESULT");
                for (int w = 0; w < recordsArray.size(); w++) {
                    JsonObject jsonObject = recordsArray.get(w).getAsJsonObject();
                    if (jsonObject != null) {
                        totalCount = JsonRecords.getIntOrZero(jsonObject, "TOT");
                    }
                }
            }

            pages = (int) Math.ceil(totalCount / (double) batchSize);
            for (int x = 1; x <= pages; x++) {
                dialogs.publishStatus("Importing <strong>Variant Promotion Details[" + x + "/" + pages + "]*" + batchSize + "</strong>...");

                // This section builds its page query with a StringBuilder and writes its own ORDER
                // BY T0.[RECID] instead of using orderBy. The resulting SQL has the same
                // OFFSET/FETCH form as the other sections.
                StringBuilder selectQueryBuilder = new StringBuilder();
                selectQueryBuilder.append("SELECT  T0.[RECID], T0.[CO], T0.[BRANCH], T0.[VARPROMNO], T0.[VARIANTCODE], T0.[FROMQTY], T0.[TOQTY], T0.[PRICECODE], T0.[EXCL], T0.[INCL], T0.[VATCODE], T0.[ONLINERANGE]");
                selectQueryBuilder.append(" ,T1.[DESCRIPTION] AS [VARIANTNAME] ");
                selectQueryBuilder.append(fromClause);
                selectQueryBuilder.append(whereClause);
                selectQueryBuilder.append(" ORDER BY T0.[RECID] ");
                selectQueryBuilder.append(" OFFSET (");
                selectQueryBuilder.append(x);
                selectQueryBuilder.append("-1)*");
                selectQueryBuilder.append(batchSize);
                selectQueryBuilder.append(" ROWS FETCH NEXT ");
                selectQueryBuilder.append(batchSize);
                selectQueryBuilder.append(" ROWS ONLY;");

                response = AppGlobals.settings.runQuery(selectQueryBuilder.toString(), "SYS", "");
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = (JsonArray) response.getAsJsonArray("RESULT");
                            List records = new ArrayList();
                            for (i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                if (jsonObject != null) {
                                    PromotionVariant record = RecordParsers.parsePromotionVariant(jsonObject);
                                    // A detail row is kept only when promotionNo is above zero.
                                    if (record.promotionNo>0) {
                                        if (record.clientCode.isEmpty()) {
                                            record.clientCode = clientCode;
                                            record.clientName = clientName;
                                        }
                                        records.add(record);
                                    }
                                }
                            }
                            stockStore.insertVariantDetails((ArrayList) records);
                            d = jsonArray.size();
                        }
                    } else {
                        sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                    }
                }
            }

            //START VIP REWARD HDR IMPORT
            whereClause = " WHERE  (( [TODATE] >=" + AppUtils.quote(currentDate) + " ) OR NULLIF ( [TODATE], ' ' ) IS NULL )";
            // VIP reward headers are filtered by date and client only, with no status test.
            whereClause += " AND [CO]=" + AppUtils.quote(AppGlobals.client.street) + " AND [BRANCH]=" + AppUtils.quote(AppGlobals.client.suburb) + " ";
            // Reset because the previous section left no plain ordering to reuse.
            orderBy = " ORDER BY [RECID] ";
            response = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT'  "+ " FROM [POSVIPRewardHdr] WITH(NOLOCK)" + whereClause, target, "");
            totalCount = 0;
            if (response != null && !JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            if(response!=null && (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0") && response.get("RESULT") instanceof JsonArray) ) {
                JsonArray recordsArray = response.getAsJsonArray("RESULT");
                for (int w = 0; w < recordsArray.size(); w++) {
                    JsonObject jsonObject = recordsArray.get(w).getAsJsonObject();
                    if (jsonObject != null) {
                        totalCount = JsonRecords.getIntOrZero(jsonObject, "TOT");
                    }
                }
            }

            pages = (int) Math.ceil(totalCount / (double) batchSize);
            for (int x = 1; x <= pages; x++) {
                dialogs.publishStatus("Importing <strong>VIP Rewards Headers[" + x + "/" + pages + "]*" + batchSize + "</strong>...");
                response = AppGlobals.settings.runQuery("SELECT  [RECID], [CO], [BRANCH], [VIPREWARDCODE], [DESCRIPTION], [FROMDATE], [TODATE], [VRTYPE], [SOURCE], [DTODATE], [DTOTIME], [DTOUSER], [DTOMACID] " + "  FROM [POSVIPRewardHdr] WITH(NOLOCK)" + whereClause + (orderBy + " OFFSET (" + x + "-1)*" + batchSize + " ROWS FETCH NEXT " + batchSize + " ROWS ONLY;"), target, "" );
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = (JsonArray) response.getAsJsonArray("RESULT");
                            List records = new ArrayList();
                            for (i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                if (jsonObject != null) {
                                    AccountKey record = RecordParsers.parseVipRewardHeader(jsonObject);
                                    // Every non-null VIP header row is stored. Unlike most
                                    // sections, no key is checked before the client values are
                                    // filled.
                                    if (record.clientCode.isEmpty()) {
                                        record.clientCode = clientCode;
                                        record.clientName = clientName;
                                    }
                                    records.add(record);
                                }
                            }
                            stockStore.createPosVipRewardHdrs((ArrayList) records);
                            d = jsonArray.size();
                        }
                    } else {
                        sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                    }
                }
            }

            //START VIP REWARD DETS
            whereClause = " WHERE EXISTS(SELECT S0.[RECID] FROM [POSVIPRewardHdr] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[VIPRewardCode]=T0.[VIPRewardCode]  AND (( S0.[TODATE] >=" + AppUtils.quote(currentDate) + " ) OR NULLIF ( S0.[TODATE], ' ' ) IS NULL )) ";
            // A detail row needs a header with the same CO, BRANCH and VIPRewardCode whose TODATE
            // is current.
            whereClause += " AND T0.[CO]=" + AppUtils.quote(AppGlobals.client.street) + " AND T0.[BRANCH]=" + AppUtils.quote(AppGlobals.client.suburb) + " ";
            orderBy = " ORDER BY T0.[RECID] ";
            response = AppGlobals.settings.runQuery("SELECT COUNT(T0.[RecID]) AS 'TOT'  "+ " FROM [POSVIPRewardDet] T0 WITH(NOLOCK)" + whereClause, target, "");
            totalCount = 0;
            if (response != null && !JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            if(response!=null && (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0") && response.get("RESULT") instanceof JsonArray) ) {
                JsonArray recordsArray = response.getAsJsonArray("RESULT");
                for (int w = 0; w < recordsArray.size(); w++) {
                    JsonObject jsonObject = recordsArray.get(w).getAsJsonObject();
                    if (jsonObject != null) {
                        totalCount = JsonRecords.getIntOrZero(jsonObject, "TOT");
                    }
                }
            }

            pages = (int) Math.ceil(totalCount / (double) batchSize);
            for (int x = 1; x <= pages; x++) {
                dialogs.publishStatus("Importing <strong>VIP Rewards Details[" + x + "/" + pages + "]*" + batchSize + "</strong>...");
                response = AppGlobals.settings.runQuery("SELECT  T0.[RECID], T0.[CO], T0.[BRANCH], T0.[VIPREWARDCODE], T0.[STOCKCODE], T0.[LINKCODE], T0.[DESCRIPTION1], T0.[FROMQTY], T0.[TOQTY], T0.[POINTS], T0.[DTODATE], T0.[DTOTIME], T0.[DTOUSER], T0.[DTOMACID]  FROM [POSVIPRewardDet] T0 WITH(NOLOCK)" + whereClause + (orderBy + " OFFSET (" + x + "-1)*" + batchSize + " ROWS FETCH NEXT " + batchSize + " ROWS ONLY;"), target, "" );
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = (JsonArray) response.getAsJsonArray("RESULT");
                            List records = new ArrayList();
                            for (i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                if (jsonObject != null) {
                                    // As with the headers, every non-null detail row is kept and
                                    // stored once per page through createPosVipRewardDets.
                                    SettingsRecord record = RecordParsers.parseVipRewardDetail(jsonObject);
                                    if (record.clientCode.isEmpty()) {
                                        record.clientCode = clientCode;
                                        record.clientName = clientName;
                                    }
                                    records.add(record);
                                }
                            }
                            stockStore.createPosVipRewardDets((ArrayList) records);
                            d = jsonArray.size();
                        }
                    } else {
                        sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                    }
                }
            }

            //START COMBO HDR IMPORT
            whereClause = " WHERE [STATUS] IN ('A','O') ";
            // Combo headers use the same A/O status, date and client rules as the other promotion
            // headers.
            whereClause += " AND (( [TODATE] >=" + AppUtils.quote(currentDate) + " ) OR NULLIF ( [TODATE], ' ' ) IS NULL )";
            whereClause += " AND [CO]=" + AppUtils.quote(AppGlobals.client.street) + " AND [BRANCH]=" + AppUtils.quote(AppGlobals.client.suburb) + " ";
            orderBy = " ORDER BY [RECID] ";
            response = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT'  "+ " FROM [StkComboHdr] WITH(NOLOCK)" + whereClause, target, "");
            totalCount = 0;
            if (response != null && !JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            if(response!=null && (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0") && response.get("RESULT") instanceof JsonArray) ) {
                JsonArray recordsArray = response.getAsJsonArray("RESULT");
                for (int w = 0; w < recordsArray.size(); w++) {
                    JsonObject jsonObject = recordsArray.get(w).getAsJsonObject();
                    if (jsonObject != null) {
                        totalCount = JsonRecords.getIntOrZero(jsonObject, "TOT");
                    }
                }
            }

            pages = (int) Math.ceil(totalCount / (double) batchSize);
            for (int x = 1; x <= pages; x++) {
                dialogs.publishStatus("Importing <strong>Combo Promotion Headers[" + x + "/" + pages + "]*" + batchSize + "</strong>...");
                response = AppGlobals.settings.runQuery("SELECT  [RECID],[CO], [BRANCH], [COMBONO], [DESCRIPTION], [FROMDATE], [TODATE], [SELLEXCL], [SELLINCL], [COSTEXCL], [COSTINCL], [DEFSELLEXCL], [DEFSELLINCL], [MAXCUST], [DTODATE], [DTOTIME], [DTOUSER], [DTOMACID], [STATUS], [COSTOVERRIDE], [PROMOCOLOUR], [BEESIND] " + "  FROM [StkComboHdr] WITH(NOLOCK)" + whereClause + (orderBy + " OFFSET (" + x + "-1)*" + batchSize + " ROWS FETCH NEXT " + batchSize + " ROWS ONLY;"), target, "" );
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = (JsonArray) response.getAsJsonArray("RESULT");
                            List records = new ArrayList();
                            for (i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                if (jsonObject != null) {
                                    ComboHeader record = RecordParsers.parseComboHeader(jsonObject);
                                    // A combo header is kept when its code is non-empty.
                                    if (record.code.isEmpty()==false) {
                                        if (record.clientCode.isEmpty()) {
                                            record.clientCode = clientCode;
                                            record.clientName = clientName;
                                        }
                                        records.add(record);
                                    }
                                }
                            }
                            stockStore.insertComboHeaders((ArrayList) records);
                            d = jsonArray.size();
                        }
                    } else {
                        sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                    }
                }
            }

            //START COMBO DETS
            StringBuilder comboFromBuilder = new StringBuilder();
            // The combo FROM part replaces the variant-promotion one in fromClause, and the count
            // and page queries below share it.
            comboFromBuilder.append("  FROM [STKComboDet] T0 WITH(NOLOCK)");
            // The LEFT JOIN supplies VARIANTNAME, which is null when no matching variant row
            // exists.
            comboFromBuilder.append("  LEFT JOIN [STKVARIANT] T1 WITH(NOLOCK) ON T0.[CO]=T1.[CO] AND T0.[VARIANTCODE]=T1.[VARIANTCODE] ");
            fromClause = comboFromBuilder.toString();
            // The header's existence and date are checked here, but not its status.
            whereClause = " WHERE EXISTS(SELECT S0.[RECID] FROM [STKComboHdr] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[ComboNo]=T0.[ComboNo]  AND (( S0.[TODATE] >=" + AppUtils.quote(currentDate) + " ) OR NULLIF ( S0.[TODATE], ' ' ) IS NULL )) ";
            whereClause += " AND T0.[CO]=" + AppUtils.quote(AppGlobals.client.street) + " AND T0.[BRANCH]=" + AppUtils.quote(AppGlobals.client.suburb) + " ";
            orderBy = " ORDER BY T0.[RECID] ";
            response = AppGlobals.settings.runQuery("SELECT COUNT(T0.[RecID]) AS 'TOT' " + fromClause + whereClause, target, "");
            totalCount = 0;
            if (response != null && !JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            if(response!=null && (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0") && response.get("RESULT") instanceof JsonArray) ) {
                JsonArray recordsArray = response.getAsJsonArray("RESULT");
                for (int w = 0; w < recordsArray.size(); w++) {
                    JsonObject jsonObject = recordsArray.get(w).getAsJsonObject();
                    if (jsonObject != null) {
                        totalCount = JsonRecords.getIntOrZero(jsonObject, "TOT");
                    }
                }
            }

            pages = (int) Math.ceil(totalCount / (double) batchSize);
            for (int x = 1; x <= pages; x++) {
                dialogs.publishStatus("Importing <strong>Combo Promotion Details[" + x + "/" + pages + "]*" + batchSize + "</strong>...");
                // Unlike the variant promotion details, this page query is built by string
                // concatenation and uses the orderBy value set just above.
                response = AppGlobals.settings.runQuery("SELECT  T0.[RECID], T0.[CO], T0.[BRANCH], T0.[COMBONO], T0.[STOCKCODE], T0.[LINKCODE], T0.[VARIANTCODE], T0.[DESCRIPTION], T0.[QUANTITY], T0.[COSTEXCL], T0.[COSTINCL], T0.[TOTCOSTEXCL], T0.[TOTCOSTINCL], T0.[PERCOFTOTAL], T0.[SELLEXCL], T0.[SELLINCL], T0.[TOTALEXCL], T0.[TOTALINCL], T0.[DEFSELLEXCL], T0.[DEFSELLINCL], T0.[DTODATE], T0.[DTOTIME], T0.[DTOUSER], T0.[DTOMACID], T0.[COSTOVERRIDE], T0.[OVERCOSTEXCL], T0.[OVERCOSTINCL] ,T1.[DESCRIPTION] AS [VARIANTNAME] " + fromClause + whereClause + (orderBy + " OFFSET (" + x + "-1)*" + batchSize + " ROWS FETCH NEXT " + batchSize + " ROWS ONLY;"), target, "" );
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = (JsonArray) response.getAsJsonArray("RESULT");
                            List records = new ArrayList();
                            for (i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                if (jsonObject != null) {
                                    ServiceDetails record = RecordParsers.parseComboDetail(jsonObject);
                                    // A detail row is kept when comboNo is non-empty, then stored
                                    // once per page through insertComboPrices.
                                    if (record.comboNo.isEmpty()==false) {
                                        if (record.clientCode.isEmpty()) {
                                            record.clientCode = clientCode;
                                            record.clientName = clientName;
                                        }
                                        records.add(record);
                                    }
                                }
                            }
                            stockStore.insertComboPrices((ArrayList) records);
                            d = jsonArray.size();
                        }
                    } else {
                        sbErrors.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                    }
                }
            }

            AppGlobals.countryCode = backupCountryCode;
            // Success means no query reported an error. Null responses and non-array results never
            // add to sbErrors, so an import that hits only those still reports "0" and "Done".
            if (sbErrors.toString().isEmpty()) {
                syncResult.put(0, "0");
                syncResult.put(1, "Done");
                return syncResult;
            }
            // With errors, key 1 holds every collected message, run together in section order.
            syncResult.put(0, "X");
            syncResult.put(1, sbErrors.toString());
            return syncResult;
        } catch (Exception e) {
            // Any exception, in any section, ends the whole import here. Rows already stored by
            // earlier pages stay in the store.
            ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
            AppGlobals.countryCode = backupCountryCode;
            // ErrorLogger.putError is given the result, code E-0006 and the exception. Key 2 is
            // then set to an empty string, a slot that the other exits leave unset.
            ErrorLogger.putError(syncResult, 0, "E-0006", e, 1);
            syncResult.put(2, "");
            return syncResult;
        }
    }

    /**
     * Reads launch options from the intent extras, then fills a missing warehouse or price code
     * from the last item settings and, failing that, from "01". Each extra is applied only when
     * its key is present, so absent keys leave the field defaults untouched. With no registered
     * client the screen is finished at the end.
     */
    public final void loadIntentExtras() {
        Bundle extras = getIntent().getExtras();

        // With no extras at all, only the global setup and the fallbacks below apply.
        if (extras != null) {
            // ALLOW_CHECKLIST is read first and SELECTABLE second, so when both are present
            // SELECTABLE decides. SELECTABLE true gives allowChecklist false.
            if (extras.containsKey("ALLOW_CHECKLIST")) {
                this.allowChecklist = extras.getBoolean("ALLOW_CHECKLIST");
            }
            // The job line and ticket line screens ask for one item (SELECTABLE), which they read
            // back as STKMASTER: a tap hands it back at once instead of checking it.
            if (extras.containsKey("SELECTABLE")) {
                this.allowChecklist = !extras.getBoolean("SELECTABLE");
            }
            if (extras.containsKey("FULL_SEARCH")) {
                this.fullSearch = extras.getBoolean("FULL_SEARCH");
            }
            if (extras.containsKey("SHOW_COSTS_AND_PRICE")) {
                this.showCostsAndPrice = extras.getBoolean("SHOW_COSTS_AND_PRICE");
            }
            if (extras.containsKey("SHOW_COSTS")) {
                this.showCosts = extras.getBoolean("SHOW_COSTS");
            }
            if (extras.containsKey("SHOW_ONHAND")) {
                this.showOnHand = extras.getBoolean("SHOW_ONHAND");
            }
            // A WORD key holding a null value leaves searchWord null, which loadPage later turns
            // into an empty string.
            if (extras.containsKey("WORD")) {
                this.searchWord = extras.getString("WORD");
            }
            if (extras.containsKey("PRICECODE")) {
                this.priceCode = extras.getString("PRICECODE");
            }
            if (extras.containsKey("WH")) {
                this.warehouse = extras.getString("WH");
            }
            if (extras.containsKey("IGNORE_CODES")) {
                this.ignoreCodes = extras.getStringArray("IGNORE_CODES");
            }
        }
        // Global setup runs again with the stored account and store ids whenever AppGlobals
        // reports it is configured. The fallbacks below read AppGlobals.lastItemSettings only
        // after this call.
        if (AppGlobals.isConfigured()) {
            AppGlobals.initialize(activity, AppGlobals.accountId, AppGlobals.storeId);
        }

        // Fallback order: a non-empty WH extra wins, then entry 1 of the last item settings, then
        // "01". For example, no WH extra and an empty entry 1 give "01".
        if (this.warehouse == null || this.warehouse.isEmpty()) {
            this.warehouse = AppUtils.getString(AppGlobals.lastItemSettings, 1);
        }
        // The price code follows the same order, using entry 6 of the last item settings.
        if (this.priceCode == null || this.priceCode.isEmpty()) {
            this.priceCode = AppUtils.getString(AppGlobals.lastItemSettings, 6);
        }

        if (this.priceCode == null || this.priceCode.isEmpty()) {
            this.priceCode = "01";
        }
        if (this.warehouse == null || this.warehouse.isEmpty()) {
            this.warehouse = "01";
        }
        // Without a registered client the screen is closed. importStockData makes the same client
        // check before it uses the client.
        if (AppGlobals.client == null) {
            activity.finish();
        }
    }
}
