/*
 * Shows the audit log screen: form and module spinners and a search box act as filters, a
 * RecyclerView lists the matching entries page by page, and a row of page buttons moves between
 * pages. onCreate reads the intent extras. initViews then fills the form spinner from a grouped
 * SysAudit query and the module spinner from displayPolicy, and attaches listeners that call back
 * into this activity. loadPage copies the spinner selections into moduleCode and formCode, runs a
 * ListLoader off the main thread, and passes its result to an ActivityHolder on the main thread.
 * buildPager and setListVisible then update the footer, the page buttons and the empty-state view.
 */
package za.co.melsania.genesissystems.views;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppGlobals;
import unnamed.AppUtils;
import unnamed.AuditClickListener;
import unnamed.AuditRefreshListener;
import unnamed.ActivityHolder;
import unnamed.CardAdapter;
import unnamed.ComboAdapter;
import unnamed.CoreActivity;
import unnamed.ErrorLogger;
import unnamed.HubDatabase;
import unnamed.ListLoader;
import unnamed.ModuleRecord;
import unnamed.PrinterUtils;
import unnamed.SiteInfo;
import unnamed.SpinnerReloadListener;
import unnamed.TextWatcherAdapter;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Filter and paging state is kept in public fields so the listener and loader objects built with
 * this activity can reach it; readIntentExtras and loadPage are the methods here that write it.
 */
public class AuditActivity extends CoreActivity {
    public static final int DEFAULT_INDEX = 0;
    public View emptyFormView;
    public TextView emptyText;
    public TextView footerView;
    public Spinner formSpinner, moduleSpinner;
    public RecyclerView eventList;
    public FloatingActionMenu actionMenu;
    public TextInputEditText searchInput;
    public CardAdapter listAdapter;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout pagerLayout;
    /**
     * Every filter starts as an empty string, never null, and loadPage stores an empty formCode
     * for the ALL choice.
     */
    public String searchWords = "", moduleCode = "", formCode = "", account = "", stockCode = "", linkCode = "";
    /**
     * Page numbers start at 1; loadPage overwrites this before each load, and the first-page
     * button is tagged with 1.
     */
    public int pageNumber = 1;

    /**
     * Registering in the constructor meets the AndroidX rule that result callbacks be registered
     * before the activity is started; results from launched screens go to an AuditRefreshListener
     * bound to this activity.
     */
    public AuditActivity() {
        ActivityResultContracts.StartActivityForResult config = new ActivityResultContracts.StartActivityForResult();
        registerForActivityResult(config, new AuditRefreshListener(this));
    }

    /**
     * If there are no extras or a key is absent, account, stockCode and linkCode keep their empty
     * defaults; getString with a default also returns an empty string when a key maps to null.
     */
    public final void readIntentExtras() {
        Bundle bun = getIntent().getExtras();

        if (bun != null) {
            if (bun.containsKey("ACCOUNT")) {
                account = bun.getString("ACCOUNT", "");
            }

            if (bun.containsKey("STOCKCODE")) {
                stockCode = bun.getString("STOCKCODE", "");
            }

            if (bun.containsKey("LINKCODE")) {
                linkCode = bun.getString("LINKCODE", "");
            }
        }

        // When the globals report that they are configured, they are initialised again with this
        // activity and the current account and store ids.
        if (AppGlobals.isConfigured()) {
            AppGlobals.initialize(hostActivity, AppGlobals.accountId, AppGlobals.storeId);
        }
    }

    /**
     * The spinner selections are copied into the fields before the loader is built, so the
     * ListLoader, which receives this activity, can read the filters as they stand at call time.
     */
    public final void loadPage(int pageindex) {
        this.pageNumber = pageindex;

        // If no module is selected, for example because the adapter is empty, the module code
        // falls back to an empty string.
        if (moduleSpinner.getSelectedItem() != null) {
            moduleCode = ((ModuleRecord) moduleSpinner.getSelectedItem()).code;
        } else {
            moduleCode = "";
        }

        // Unlike the module spinner, this line assumes an item is selected; the ALL entry that
        // initViews puts at index 0 becomes an empty formCode, and the comparison ignores case.
        formCode = AppUtils.normalize(formSpinner.getSelectedItem().toString());

        if (formCode.equalsIgnoreCase("ALL")) {
            formCode = "";
        }

        // The progress dialog appears first. The ListLoader then runs on an io scheduler thread,
        // and its result is delivered on the main thread to an ActivityHolder built with the same
        // page index.
        dialogs.showProgress("Loading...", true);
        final ListLoader listLoader = new ListLoader(this, pageindex, (byte) 1);
        final Single<Object> listObservable = Single.fromCallable(listLoader);
        listObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ActivityHolder(this, pageindex, (byte) 1));
    }

    /**
     * Sets the footer caption and adds page buttons to pagerLayout. If displayPolicy reports at
     * least one page, the caption is built from its pageNumber and pageCount. Otherwise the
     * caption shows the size of records and the pager is emptied. Buttons are added only when
     * there are two or more pages and pageIndex is no greater than pageCount.
     */
    public final void buildPager(List records, int pageIndex) {
        int lastPage, x;
        Button lastButton, pageButton;
        String caption;

        if (displayPolicy.pageCount > 0) {
            caption = ErrorLogger.concat(new StringBuilder().append("<b>").append(displayPolicy.pageNumber).append("/"), displayPolicy.pageCount, "</b>");
            footerView.setText(Html.fromHtml(caption, Html.FROM_HTML_MODE_LEGACY));
            // One LayoutParams instance, with 5-pixel margins on each side, is shared by every
            // button added below.
            LinearLayout.LayoutParams params = ErrorLogger.createLayoutParams(pagerLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 5, 5, 5);
            lastPage = displayPolicy.pageCount;
            if (lastPage > 0) {
                if (lastPage != 1) {
                    if (pageIndex <= lastPage) {
                        // Buttons for first, previous, current, next and last page
                        x = pageIndex + 3;

                        // Example with pageCount 10 and pageIndex 5: the buttons are <<, 4, the
                        // current 5, then 6 and 7, then >>. On page 1 the << and previous buttons
                        // are skipped. On page 10 the following-page loop adds nothing and >> is
                        // left out.
                        if (pageIndex > 1) {
                            lastButton = new Button(hostActivity);
                            lastButton.setLayoutParams(params);
                            // The tag carries the page this button stands for: 1 here, and
                            // pageCount on the >> button.
                            lastButton.setTag(1);
                            lastButton.setText("<<");
                            lastButton.setHint("First Page");
                            lastButton.setOnClickListener(new AuditClickListener(this, (byte) 8));
                            pagerLayout.addView(lastButton);

                            // Only the single page just before the current page gets a button.
                            int y = pageIndex - 1;
                            while (y < pageIndex) {
                                if (y > 0) {
                                    pageButton = new Button(hostActivity);
                                    pageButton.setHint(ErrorLogger.preparePageButton(pageButton, params, y, y, "Page ").append(y).toString());
                                    pageButton.setOnClickListener(new AuditClickListener(this, (byte) 0));
                                    pagerLayout.addView(pageButton);
                                }

                                y += 1;
                            }

                            // The current page is built the same way whether or not it is the last
                            // page, styled through the theme's buttonStyle attribute.
                            if (pageIndex == displayPolicy.pageCount) {
                                pageButton = new Button(hostActivity, null, R.attr.buttonStyle);
                                ErrorLogger.setPageHint(ErrorLogger.preparePageButton(pageButton, params, pageIndex, pageIndex, "Page "), pageIndex, pageButton);
                                pagerLayout.addView(pageButton);
                            } else {
                                pageButton = new Button(hostActivity, null, R.attr.buttonStyle);
                                ErrorLogger.setPageHint(ErrorLogger.preparePageButton(pageButton, params, pageIndex, pageIndex, "Page "), pageIndex, pageButton);
                                pagerLayout.addView(pageButton);
                            }
                        } else {
                            pageButton = new Button(hostActivity, null, R.attr.buttonStyle);
                            ErrorLogger.setPageHint(ErrorLogger.preparePageButton(pageButton, params, pageIndex, pageIndex, "Page "), pageIndex, pageButton);
                            pagerLayout.addView(pageButton);
                        }

                        // x is pageIndex + 3, so this loop adds up to two following pages and
                        // skips any beyond pageCount; for pageIndex 9 of 10, only page 10 is
                        // added.
                        int z = pageIndex + 1;
                        while (z < x) {
                            if (z <= displayPolicy.pageCount) {
                                pageButton = new Button(hostActivity);
                                pageButton.setHint(ErrorLogger.preparePageButton(pageButton, params, z, z, "Page ").append(z).toString());
                                pageButton.setOnClickListener(new AuditClickListener(this, (byte) 1));
                                pagerLayout.addView(pageButton);
                            }

                            z = z + 1;
                        }

                        // The last-page button appears only while the current page comes before
                        // the final one.
                        if (pageIndex < displayPolicy.pageCount) {
                            lastButton = new Button(hostActivity);
                            lastButton.setLayoutParams(params);
                            lastButton.setTag(displayPolicy.pageCount);
                            lastButton.setText(">>");
                            lastButton.setHint("Last Page");
                            lastButton.setOnClickListener(new AuditClickListener(this, (byte) 2));
                            pagerLayout.addView(lastButton);
                        }
                    }
                }
            }
        } else {
            // When displayPolicy has no page count, the footer shows the size of the list passed
            // in and any old page buttons are removed.
            caption = PrinterUtils.appendSize(records, new StringBuilder("Records <b>"), "</b>");
            footerView.setText(Html.fromHtml(caption, Html.FROM_HTML_MODE_LEGACY));
            pagerLayout.removeAllViews();
        }
    }

    /**
     * Switches between the event list and the empty placeholder; the placeholder text is set on
     * every call, so it is always in place when the list is hidden.
     */
    public final void setListVisible(boolean visible) {
        emptyText.setText(Html.fromHtml("No log found.", Html.FROM_HTML_MODE_LEGACY));

        if (!visible) {
            eventList.setVisibility(View.GONE);
            emptyFormView.setVisibility(View.VISIBLE);
        } else {
            eventList.setVisibility(View.VISIBLE);
            emptyFormView.setVisibility(View.GONE);
        }
    }

    /**
     * Finds and wires every control and fills both spinners. In each spinner, ALL is inserted at
     * index 0, which is the position DEFAULT_INDEX selects.
     */
    public final void initViews() {
        ArrayList<String> forms;
        ComboAdapter adapterCombo;
        ArrayAdapter<String> adapterForm;
        ArrayList<ModuleRecord> ADManulist;
        FloatingActionButton subDeleteOld, subClear, subUpload;
        actionMenu = findViewById(R.id.vwActions);
        formSpinner = findViewById(R.id.spForm);
        moduleSpinner = findViewById(R.id.spModule);
        subDeleteOld = findViewById(R.id.subDeleteOld);
        subClear = findViewById(R.id.subClear);
        subUpload = findViewById(R.id.subUpload);
        searchInput = findViewById(R.id.edtWords);
        eventList = findViewById(R.id.lstEvents);
        pagerLayout = findViewById(R.id.pagePager);
        refreshLayout = findViewById(R.id.swiperefresh);
        footerView = findViewById(R.id.txtFooter);
        ErrorLogger.setupList(DEFAULT_INDEX, eventList);
        ErrorLogger.addDividers(eventList);
        refreshLayout.setOnRefreshListener(new AuditRefreshListener(this));
        searchInput.addTextChangedListener(new TextWatcherAdapter(this, (byte) 1));
        moduleSpinner.setOnItemSelectedListener(new SpinnerReloadListener(this, (byte) 0));
        formSpinner.setOnItemSelectedListener(new SpinnerReloadListener(this, (byte) 1));
        // The form list is scoped to the current client: its street and suburb values become the
        // CO and BRANCH filters of the query.
        HubDatabase hubDatabase = displayPolicy;
        SiteInfo site = AppGlobals.client;
        String company = site.street;
        String branch = site.suburb;
        SQLiteDatabase database = hubDatabase.database;
        forms = new ArrayList<>();

        // Distinct form codes logged for the current company and branch
        try {
            if (database != null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }

            // The company and branch values go into the SQL text through AppUtils.quote, so
            // rawQuery receives no selection arguments.
            String where = " WHERE  T0.CO=" + AppUtils.quote(company) + " AND  T0.BRANCH=" + AppUtils.quote(branch);

            // GROUP BY returns one row per form code, sorted ascending, and try-with-resources
            // closes the cursor even when reading fails. A null database makes rawQuery throw, and
            // the catch below absorbs that.
            try (Cursor cursor = database.rawQuery(" SELECT T0.FormCode  FROM SysAudit T0  " + where
                    + " GROUP BY T0.FormCode  ORDER BY T0.FormCode ASC ", null)) {
                // On an empty result the cursor counts as after the last row, so the loop body
                // never runs.
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    String form = AppUtils.readString(cursor, "FormCode");

                    // Blank form codes are dropped so the spinner shows no empty entries.
                    if (!form.isEmpty()) {
                        forms.add(form);
                    }

                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // Failures are only logged; the screen still opens, with ALL as the only form choice.
            Log.e("SQLDB", e.getMessage());
        }

        // ALL is inserted after the query runs, so it stays first whatever order the rows came
        // back in.
        forms.add(0, "ALL");
        adapterForm = new ArrayAdapter<String>(hostActivity, android.R.layout.simple_spinner_item, forms);
        adapterForm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        formSpinner.setAdapter(adapterForm);
        formSpinner.setSelection(DEFAULT_INDEX);
        // Only modules whose codes appear in this array are requested from displayPolicy, and an
        // ALL record is then placed in front of them.
        ADManulist = displayPolicy.getModules(new String[]{"APP", "CRD", "DEB", "STK", "SYS", "POS", "TIL", "COF", "GLG", "CTB",
                "VIP", "UTL"});
        ADManulist.add(0, new ModuleRecord("", "ALL"));
        adapterCombo = new ComboAdapter(hostActivity, ADManulist, (byte) 15);
        moduleSpinner.setAdapter(adapterCombo);
        searchInput.setText(searchWords);
        formSpinner.setSelection(DEFAULT_INDEX);
        searchInput.setOnClickListener(new AuditClickListener(this, (byte) 3));
        searchInput.requestFocus();
        subClear.setOnClickListener(new AuditClickListener(this, (byte) 4));
        subDeleteOld.setOnClickListener(new AuditClickListener(this, (byte) 5));
        subUpload.setOnClickListener(new AuditClickListener(this, (byte) 6));
    }

    /**
     * The layout must be set before any findViewById call below. hostActivity and displayPolicy
     * are set before initSession and readIntentExtras, and displayEnabled is read from setting 904
     * before setupSecondaryDisplay runs. Any exception during setup is shown as an error dialog,
     * and observeMessages still runs afterwards.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit);

        try {
            hostActivity = this;

            if (displayPolicy == null) {
                displayPolicy = HubDatabase.getInstance(this);
            }

            initSession();
            readIntentExtras();
            displayEnabled = AppUtils.getString(AppGlobals.settingsMap, 904).equalsIgnoreCase("Y");
            setupSecondaryDisplay();
            ImageView power;
            power = findViewById(R.id.btnPower);
            titleView = findViewById(R.id.txtHeader);
            titleView.setText(Html.fromHtml("Audit Logs", Html.FROM_HTML_MODE_LEGACY));
            power.setOnClickListener(new AuditClickListener(this, (byte) 7));
            emptyFormView = findViewById(R.id.EmptyForm);
            emptyText = findViewById(R.id.txtEmpty);
            initViews();
        } catch (Exception e) {
            dialogs.showError(e.getMessage());
        }

        observeMessages();
    }
}
