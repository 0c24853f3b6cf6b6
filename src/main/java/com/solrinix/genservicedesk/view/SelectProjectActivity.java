/*
 * Shows a searchable, paged list under the header "Select Project", with pull-to-refresh and a row
 * of page buttons. onCreate sets the layout, creates the preferences and database handles, reads
 * the extras, sets the header and then calls initViews, which wires the controls and starts
 * loading page 1. loadPage runs a ListLoader off the main thread and passes its result to a
 * ResultHandler2 on the main thread. buildPager and showEmptyState draw the footer, pager and
 * empty state from hubDatabase's page counters and the given list.
 */
package com.solrinix.genservicedesk.view;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solrinix.genservicedesk.R;

import java.util.List;

import unnamed.ActionDispatcher2;
import unnamed.ErrorLogger;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.AppPreferences;
import unnamed.CardAdapter;
import unnamed.KeyHandler;
import unnamed.ListLoader;
import unnamed.OnItemLongClickListener;
import unnamed.PageClickListener;
import unnamed.ResultHandler2;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class SelectProjectActivity extends unnamed.CoreActivity {

    public static final int DEFAULT_MODE = 0;
    public AppPreferences appSession;
    public CardAdapter recordAdapter;
    /**
     * Starts empty and is replaced only by the ACTION_TYPE extra; getString with a default keeps
     * it non-null even when the extra maps to null.
     */
    public String actionType = "";
    /**
     * Points at this activity once onCreate runs and is null before that; readIntentExtras and
     * buildPager use it as the Context.
     */
    public SelectProjectActivity activity;
    public unnamed.HubDatabase hubDatabase;
    public android.widget.TextView headerText, footerText, emptyText;
    public View emptyForm;
    public com.google.android.material.textfield.TextInputEditText wordsField;
    public androidx.recyclerview.widget.RecyclerView eventList;
    public LinearLayout pagePager;
    public androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    public String searchText = "";
    public int pageNumber = 1;


    /**
     * Must run after onCreate has set activity, hubDatabase and the empty-state views, because it
     * ends by starting the first load.
     */
    public final void initViews() {
        final Button resetButton = findViewById(R.id.btnReset);
        resetButton.setOnClickListener(new PageClickListener(this, (byte) 3));
        resetButton.setOnLongClickListener(new OnItemLongClickListener(this, (byte) 16));
        wordsField = findViewById(R.id.edtWords);
        eventList = findViewById(R.id.lstEvents);
        pagePager = findViewById(R.id.pagePager);
        refreshLayout = findViewById(R.id.swiperefresh);
        footerText = findViewById(R.id.txtFooter);
        unnamed.ErrorLogger.setupList(0, eventList);
        unnamed.ErrorLogger.addDividers(eventList);
        refreshLayout.setOnRefreshListener(new ActionDispatcher2(this, (byte) 0));
        wordsField.setOnKeyListener(new KeyHandler(this, (byte) 16));
        wordsField.setText(searchText);
        wordsField.setOnClickListener(new PageClickListener(this, (byte) 4));

        loadPage(1);

        // Focus is requested after the load has started; the load runs in the background, so this
        // line is reached at once.
        wordsField.requestFocus();
    }

    /**
     * Runs before initViews, so actionType and searchText are settled before the first load; it
     * needs activity and appSession to be set already.
     */
    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("ACTION_TYPE"))
                actionType = extras.getString("ACTION_TYPE", "");
        }

        if (searchText == null)
            searchText = "";

        // When AppGlobals is already configured, it is initialized again for this activity with
        // its own accountId and storeId.
        if (unnamed.AppGlobals.isConfigured()) {
            unnamed.AppGlobals.initialize(activity, unnamed.AppGlobals.accountId, unnamed.AppGlobals.storeId);
        }

        // The stored profile is loaded only when there is still no client after the optional initialize
        // above.
        if (unnamed.AppGlobals.client == null) {
            unnamed.AppGlobals.initialize(activity, appSession.appId, appSession.appModule);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_project);
        // Any exception during setup is shown through dialogs.showError instead of closing the
        // screen, which may then stay partly wired.
        try {
            // activity and appSession are assigned first because readIntentExtras passes both to
            // AppGlobals.initialize.
            activity = this;
            appSession = new AppPreferences(this);
            hubDatabase = unnamed.HubDatabase.getInstance(activity);
            setupBase();
            readIntentExtras();

            ImageView closeButton = findViewById(R.id.btnPower);
            headerText = findViewById(R.id.txtHeader);
            headerText.setText(unnamed.AppUtils.fromHtml("Select Project"));

            closeButton.setOnClickListener(new PageClickListener(this, (byte) 0));
            emptyForm = findViewById(R.id.EmptyForm);
            emptyText = findViewById(R.id.txtEmpty);
            initViews();
        } catch (Exception e) {
            dialogs.showError(e.getMessage());
        }
    }

    /**
     * Returns at once: pageNo is stored in pageNumber, a loading message is shown, and the
     * ListLoader built for that page runs off the main thread. Each call starts a new load, and
     * the same page number goes to the ResultHandler2.
     */
    public final void loadPage(final int pageNo) {
        pageNumber = pageNo;
        dialogs.showMessage("Loading Records...", true);
        ListLoader thisLoader = new ListLoader(this, pageNumber, (byte) 19);
        // load in the background, deliver the result on the main thread
        Single.fromCallable(thisLoader)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultHandler2(this, pageNumber, (byte) 5));
    }


    // Shows the page counter in the footer and fills the pager with first, previous, current, next and last page buttons
    public final void buildPager(List matches, int pageNo) {

        // The counter uses hubDatabase.pageNumber rather than pageNo; with pageNumber 2 and
        // pageCount 5, the footer shows a bold 2/5.
        if (hubDatabase.pageCount > 0) {
            String pages = unnamed.ErrorLogger.concat(new StringBuilder("<b>").append(hubDatabase.pageNumber).append("/"), hubDatabase.pageCount, "</b>");
            footerText.setText(unnamed.AppUtils.fromHtml(pages));
        } else {
            // With no page count, the footer shows "Records" plus the bold text
            // PrinterUtils.appendSize builds from matches, and the pager is emptied.
            footerText.setText(unnamed.AppUtils.fromHtml(unnamed.PrinterUtils.appendSize(matches, new StringBuilder("Records <b>"), "</b>")));
            pagePager.removeAllViews();
            return;
        }
        // One LayoutParams, wrap-content in both directions with 5 px margins on every side, is
        // shared by all the buttons added below.
        LinearLayout.LayoutParams params = unnamed.ErrorLogger.createLayoutParams(pagePager, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 5, 5, 5);

        if (hubDatabase.pageCount <= 0 || hubDatabase.pageCount == 1)
            return;

        if (pageNo <= hubDatabase.pageCount) {
            int pageTo = pageNo;
            int pageFrom = pageNo - 1;

            // didCreate becomes true only when pageNo is 1 or less, that is, when no earlier page
            // exists.
            boolean didCreate = false;
            Button pageButton;
            // The previous-page loop runs once, for pageNo - 1, which is at least 1 here; for
            // pageNo 3 it adds "<<" tagged 1 and then a button for page 2.
            if (pageNo > 1) {
                pageButton = new Button(activity);
                pageButton.setLayoutParams(params);
                pageButton.setTag(1);
                pageButton.setText("<<");
                pageButton.setHint("First Page");
                pageButton.setOnClickListener(new PageClickListener(this, (byte) 5));

                pagePager.addView(pageButton);

                for (int i = pageFrom; i < pageNo; i++) {
                    if (i > 0) {
                        pageButton = new Button(activity);
                        StringBuilder sb = ErrorLogger.preparePageButton(pageButton, params, i, i, "Page ");
                        sb.append(i);
                        pageButton.setHint(sb.toString());
                        pageButton.setOnClickListener(new PageClickListener(this, (byte) 6));
                        pagePager.addView(pageButton);

                    }
                }
            } else {
                didCreate = true;
            }

            // All three branches build the same accent-styled button for pageNo, and no click
            // listener is set on it here.
            if (didCreate) {
                pageButton = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent), null, R.style.buttonAccent);
                ErrorLogger.setPageHint(ErrorLogger.preparePageButton(pageButton, params, pageNo, pageNo, "Page "), pageNo, pageButton);
                pagePager.addView(pageButton);
            } else if (pageNo == hubDatabase.pageCount) {
                pageButton = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent), null, R.style.buttonAccent);
                ErrorLogger.setPageHint(ErrorLogger.preparePageButton(pageButton, params, pageNo, pageNo, "Page "), pageNo, pageButton);
                pagePager.addView(pageButton);
            } else {
                pageButton = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent), null, R.style.buttonAccent);
                ErrorLogger.setPageHint(ErrorLogger.preparePageButton(pageButton, params, pageNo, pageNo, "Page "), pageNo, pageButton);
                pagePager.addView(pageButton);
            }
            // This loop also runs once, for pageNo + 1, and adds that button only if it does not
            // pass pageCount.
            for (int i = pageTo + 1; i < pageNo + 2; i++) {
                if (i <= hubDatabase.pageCount) {
                    pageButton = new Button(activity);
                    StringBuilder sb = ErrorLogger.preparePageButton(pageButton, params, i, i, "Page ");
                    sb.append(i);
                    pageButton.setHint(sb.toString());
                    pageButton.setOnClickListener(new PageClickListener(this, (byte) 1));
                    pagePager.addView(pageButton);
                }
            }

            // Worked through for five pages: pageNo 1 gives [1] 2 >>, pageNo 3 gives << 2 [3] 4
            // >>, and pageNo 5 gives << 4 [5]; ">>" carries pageCount as its tag.
            if (pageNo < hubDatabase.pageCount) {
                pageButton = new Button(activity);
                pageButton.setLayoutParams(params);
                pageButton.setTag(hubDatabase.pageCount);
                pageButton.setText(">>");
                pageButton.setHint("Last Page");
                pageButton.setOnClickListener(new PageClickListener(this, (byte) 2));
                pagePager.addView(pageButton);
            }
        }
    }

    /**
     * The empty message is set on every call; true shows the list and hides the empty form, and
     * false does the reverse.
     */
    public final void showEmptyState(boolean hasRecords) {
        emptyText.setText(unnamed.AppUtils.fromHtml("No Vehicle Found!!"));
        if (hasRecords) {
            eventList.setVisibility(View.VISIBLE);
            emptyForm.setVisibility(View.GONE);
        } else {
            eventList.setVisibility(View.GONE);
            emptyForm.setVisibility(View.VISIBLE);
        }
    }
}
