/*
 * Lists bill codes for one technician, with search, pull-to-refresh and paging. onCreate creates
 * the preferences and database handles, reads the extras, sets the header and calls initViews,
 * which settles the technician and starts loading page 1. The technician comes from the TECHNICIAN
 * extra and is replaced by a lookup when TECHCODE is given. When neither yields one, it falls back
 * to the signed-in user's record. loadPage starts a background ListLoader only when that
 * technician has a non-empty textL, and buildPager and showEmptyState draw the footer, pager and
 * empty state.
 */
package com.solrinix.genservicedesk.view;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import java.util.List;

import unnamed.ActionDispatcher2;
import unnamed.ErrorLogger;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.AppPreferences;
import unnamed.BillCodeClickListener;
import unnamed.CardAdapter;
import unnamed.HubDatabase;
import unnamed.KeyHandler;
import unnamed.ListLoader;
import unnamed.MultiCallbackHandler2;
import unnamed.OnItemLongClickListener;
import unnamed.ResultHandler2;
import unnamed.TextRecord2;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class SelectTechBillCodesActivity extends unnamed.CoreActivity {


    public TextInputEditText wordsField;
    public RecyclerView eventList;
    public CardAdapter recordAdapter;
    public SwipeRefreshLayout refreshLayout;

    public static final int DEFAULT_MODE = 0;

    /**
     * Must carry a non-empty textL before loadPage will fetch anything; null means no technician
     * is known yet.
     */
    public TextRecord2 technician;
    public AppPreferences appSession;

    /**
     * actionType and travelBillable come from getString without a default, so an extra mapped to
     * null leaves them null; account uses "" as its default.
     */
    public String actionType = "";
    public String account = "";
    public String travelBillable = "";
    /**
     * Set to this in onCreate and used as the Context for AppGlobals and the page buttons.
     */
    public SelectTechBillCodesActivity activity;
    public HubDatabase hubDatabase;
    public android.widget.TextView headerText, footerText, emptyText;
    public android.view.View emptyForm;
    public LinearLayout pagePager;
    /**
     * Filled from the WORD extra and shown in the search field; loadPage turns null into "".
     */
    public String searchText = "";


    /**
     * Runs last in onCreate, after readIntentExtras, so the fallback below sees whatever
     * technician the extras gave.
     */
    public final void initViews() {
        wordsField = findViewById(R.id.edtWords);
        eventList = findViewById(R.id.lstEvents);
        refreshLayout = findViewById(R.id.swiperefresh);
        footerText = findViewById(R.id.txtFooter);
        Button resetButton = findViewById(R.id.btnReset);
        // The reset button's listeners are attached only when the layout provides it.
        if (resetButton != null) {
            resetButton.setOnClickListener(new BillCodeClickListener(this, (byte) 2));
            resetButton.setOnLongClickListener(new OnItemLongClickListener(this, (byte) 18));
        }
        pagePager = findViewById(R.id.pagePager);
        unnamed.ErrorLogger.setupList(0, eventList);
        unnamed.ErrorLogger.addDividers(eventList);
        refreshLayout.setOnRefreshListener(new ActionDispatcher2(this, (byte) 2));
        wordsField.setOnKeyListener(new KeyHandler(this, (byte) 19));
        // The signed-in technician is looked up on every call, by company, branch and user code,
        // even when a technician is already set.
        TextRecord2 defaultRecord = hubDatabase.getTechMaster2(appSession.upperBlank, appSession.branch, appSession.userCode);
        // fall back to the signed-in technician when none was passed in
        if (technician == null || technician.textL.isEmpty()) technician = defaultRecord;
        wordsField.setText(searchText);
        // If the fallback record is also null, this first load shows the "Missing TextRecord2
        // Code" dialog instead of loading.
        loadPage(1);
    }

    /**
     * Needs hubDatabase and appSession already set, since the TECHCODE lookup uses both.
     */
    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("ACTION_TYPE")) {
                actionType = extras.getString("ACTION_TYPE");
            }
            if (extras.containsKey("TRAVELBILLABLE")) {
                travelBillable = extras.getString("TRAVELBILLABLE");
            }
            if (extras.containsKey("TECHNICIAN")) {
                technician = (TextRecord2) extras.get("TECHNICIAN");
            }
            // NewTimeSheetActivity hands its sheet's technician by code
            if (extras.containsKey("TECHCODE")) {
                // Read after TECHNICIAN, so a TECHCODE lookup replaces a passed record; a null
                // result is later replaced in initViews by the signed-in technician.
                technician = hubDatabase.getTechMaster(appSession.upperBlank, appSession.branch, extras.getString("TECHCODE", ""));
            }
            if (extras.containsKey("WORD")) {
                searchText = extras.getString("WORD");
            }
            if (extras.containsKey("ACCOUNT")) {
                account = extras.getString("ACCOUNT", "");
            }
        }
        // A configured AppGlobals is initialized again for this activity with its own accountId
        // and storeId.
        if (unnamed.AppGlobals.isConfigured()) {
            unnamed.AppGlobals.initialize(activity, unnamed.AppGlobals.accountId, unnamed.AppGlobals.storeId);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_tech_bill_codes);
        try {
            activity = this;
            appSession = new AppPreferences(this);
            // hubDatabase is assigned before readIntentExtras because a TECHCODE extra is resolved
            // through it.
            this.hubDatabase = HubDatabase.getInstance(activity);
            setupBase();
            readIntentExtras();
            ImageView closeButton = findViewById(R.id.btnPower);
            headerText = findViewById(R.id.txtHeader);
            headerText.setText(unnamed.AppUtils.fromHtml("Select Bill Code"));
            closeButton.setOnClickListener(new BillCodeClickListener(this, (byte) 0));
            emptyForm = findViewById(R.id.EmptyForm);
            emptyText = findViewById(R.id.txtEmpty);
            initViews();
        } catch (Exception e) {
            dialogs.showError(e.getMessage());
        }
    }

    public final void loadPage(final int pageNo) {
        // A null search text is normalised before the technician check, so it is "" whichever
        // branch follows.
        if (searchText == null) {
            searchText = "";
        }
        // Without a technician code nothing is loaded, and a "Missing TextRecord2 Code" dialog is
        // shown instead.
        if (technician != null && !technician.textL.isEmpty()) {
            dialogs.showMessage("Loading Records...", true);
            // The page number goes both to the ListLoader and to the ResultHandler2 that receives
            // its result on the main thread.
            ListLoader listLoader = new ListLoader(this, pageNo, (byte) 20);
            // load in the background, deliver the result on the main thread
            Single.fromCallable(listLoader)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultHandler2(this, pageNo, (byte) 7));
            // Returning here keeps the "Missing TextRecord2 Code" dialog for the case with no
            // usable technician.
            return;
        }
        dialogs.showDialog(true, "Missing TextRecord2 Code", new MultiCallbackHandler2(this, (byte) 23));
    }

    // Shows the page counter in the footer and fills the pager with first, previous, current, next and last page buttons
    public final void buildPager(List matches, int pageNo) {
        // The counter comes from hubDatabase.pageNumber and pageCount, not pageNo; page 3 of 7
        // shows a bold 3/7. With no count, the footer shows the "Records" text and the pager is
        // cleared.
        if (hubDatabase.pageCount > 0) {
            String pages = unnamed.ErrorLogger.concat(new StringBuilder("<b>").append(hubDatabase.pageNumber).append("/"), hubDatabase.pageCount, "</b>");
            footerText.setText(unnamed.AppUtils.fromHtml(pages));
        } else {
            footerText.setText(unnamed.AppUtils.fromHtml(unnamed.PrinterUtils.appendSize(matches, new StringBuilder("Records <b>"), "</b>")));
            pagePager.removeAllViews();
            return;
        }
        LinearLayout.LayoutParams params = unnamed.ErrorLogger.createLayoutParams(pagePager, -2, -2);
        params.setMargins(5, 5, 5, 5);
        // One page or none, or a pageNo beyond pageCount, leaves only the footer.
        if (hubDatabase.pageCount <= 0 || hubDatabase.pageCount == 1 || pageNo > hubDatabase.pageCount) {
            return;
        }
        // firstPage holds pageNo > 1, so it is true when an earlier page exists; in that case "<<"
        // and a previous-page button are added.
        boolean firstPage = pageNo > 1;
        int pageFrom = pageNo - 1;
        int pageTo = pageNo;
        Button button = null;
        if (firstPage) {
            button = new Button(activity);
            button.setLayoutParams(params);
            button.setTag(1);
            button.setText("<<");
            button.setHint("First Page");
            button.setOnClickListener(new BillCodeClickListener(this, (byte) 3));
            pagePager.addView(button);
            // Runs once, for pageNo - 1, which is at least 1 here.
            for (int i = pageFrom; i < pageNo; i++) {
                if (i > 0) {
                    button = new Button(activity);
                    StringBuilder sb = ErrorLogger.preparePageButton(button, params, i, i, "Page ");
                    sb.append(i);
                    button.setHint(sb.toString());
                    button.setOnClickListener(new BillCodeClickListener(this, (byte) 4));
                    pagePager.addView(button);
                }
            }
        }
        // Each branch builds the same accent-styled button for pageNo, with no click listener.
        if (!firstPage) {
            button = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent), null, R.style.buttonAccent);
            ErrorLogger.setPageHint(ErrorLogger.preparePageButton(button, params, pageNo, pageNo, "Page "), pageNo, button);
            pagePager.addView(button);
        } else if (pageNo == hubDatabase.pageCount) {
            button = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent), null, R.style.buttonAccent);
            ErrorLogger.setPageHint(ErrorLogger.preparePageButton(button, params, pageNo, pageNo, "Page "), pageNo, button);
            pagePager.addView(button);
        } else {
            button = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent), null, R.style.buttonAccent);
            ErrorLogger.setPageHint(ErrorLogger.preparePageButton(button, params, pageNo, pageNo, "Page "), pageNo, button);
            pagePager.addView(button);
        }
        // Runs once, for pageNo + 1, and adds that button only when it does not pass pageCount.
        for (int i = pageTo + 1; i < pageNo + 2; i++) {
            if (i <= hubDatabase.pageCount) {
                button = new Button(activity);
                StringBuilder sb = ErrorLogger.preparePageButton(button, params, i, i, "Page ");
                sb.append(i);
                button.setHint(sb.toString());
                button.setOnClickListener(new BillCodeClickListener(this, (byte) 5));
                pagePager.addView(button);
            }
        }
        // Worked example with two pages: pageNo 1 gives [1] 2 >>, and pageNo 2 gives << 1 [2] with
        // no next or ">>" button.
        if (pageNo < hubDatabase.pageCount) {
            button = new Button(activity);
            button.setLayoutParams(params);
            button.setTag(hubDatabase.pageCount);
            button.setText(">>");
            button.setHint("Last Page");
            button.setOnClickListener(new BillCodeClickListener(this, (byte) 1));
            pagePager.addView(button);
        }
    }

    /**
     * Null checks let this run before the views are found: the message is set only when emptyText
     * exists, and visibility changes only when both views exist; true shows the list.
     */
    public final void showEmptyState(boolean show) {
        if (emptyText != null) {
            emptyText.setText(unnamed.AppUtils.fromHtml("No Bill Code Found!!"));
        }
        if (eventList != null && emptyForm != null) {
            if (show) {
                eventList.setVisibility(View.VISIBLE);
                emptyForm.setVisibility(View.GONE);
                return;
            }
            eventList.setVisibility(View.GONE);
            emptyForm.setVisibility(View.VISIBLE);
        }
    }
}
