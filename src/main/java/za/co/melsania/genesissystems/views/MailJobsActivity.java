/*
 * Shows mail jobs as a searchable card list split into pages. onCreate inflates
 * activity_mail_jobs, fills the shared displayPolicy, runs setupCore and the display setting, then
 * calls initViews, which binds the views and listeners and asks for page 1. loadPage runs a
 * ListLoader on an io thread and delivers its result to an ActivityHolder on the main thread.
 * updatePagination and toggleEmptyState redraw the footer, page buttons and empty-state form from
 * the counts in displayPolicy; the footer is written through the inherited subtitleView field,
 * which initViews points at txtFooter.
 */
package za.co.melsania.genesissystems.views;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.window.OnBackInvokedDispatcher;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import java.util.List;

import unnamed.AppGlobals;
import unnamed.AppUtils;
import unnamed.ActivityHolder;
import unnamed.BackCallbackAdapter;
import unnamed.CompatHelper;
import unnamed.CardAdapter;
import unnamed.CoreActivity;
import unnamed.HubDatabase;
import unnamed.ListLoader;
import unnamed.MailJobsClickListener;
import unnamed.MailRefreshListener;
import unnamed.PrinterUtils;
import unnamed.TextWatcherAdapter;
import unnamed.ErrorLogger;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.contract.ActivityResultContracts;

public class MailJobsActivity extends CoreActivity {
    public CardAdapter listAdapter;
    public RecyclerView recyclerList;
    public LinearLayout pagerLayout;
    /**
     * Set at the start of every loadPage call, so it names the requested page while that load is
     * in flight.
     */
    public int currentPage = 1;
    public TextInputEditText searchEdit;
    /**
     * Starts empty; initViews copies it into searchEdit before the first load.
     */
    public String filterText = "";
    public SwipeRefreshLayout swipeRefresh;
    public View emptyForm;
    public TextView emptyText;
    public FloatingActionMenu actionMenu;

    /**
     * Registration happens during construction, because the Activity Result API only accepts it
     * before the activity reaches the STARTED state; a MailRefreshListener receives each result.
     */
    public MailJobsActivity() {
        ActivityResultContracts.StartActivityForResult config = new ActivityResultContracts.StartActivityForResult();
        registerForActivityResult(config, new MailRefreshListener(this));
    }

    /**
     * Records the page and shows a loading dialog that this method leaves open, then starts the
     * background load.
     */
    public final void loadPage(int page) {
        currentPage = page;
        dialogs.show("Loading...", true);

        // Load the page in the background and show it on the main thread
        ListLoader listLoader =
            new ListLoader(this, page, (byte) 8);

        // fromCallable calls the ListLoader on an io thread, and observeOn moves its result or
        // error to the main thread before the ActivityHolder, built with the same page, receives
        // it.
        Single.fromCallable(listLoader)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ActivityHolder(this, page, (byte) 13));
    }

    /**
     * Writes the footer and, when displayPolicy reports a page count, adds buttons for the first,
     * previous, current, next and last pages around pageNum. For pageCount 4 and pageNum 4 it adds
     * <<, 3 and 4 only; for pageNum 1 it adds 1, 2 and >>. items is read only for the record count
     * when there is no page count.
     */
    public final void updatePagination(List items, int pageNum) {
        if (displayPolicy.pageCount > 0) {
            // subtitleView is the txtFooter view assigned in initViews, so this method relies on
            // initViews having run.
            subtitleView.setText(Html.fromHtml(new StringBuilder("<b>").append(displayPolicy.pageNumber).append("/")
                .append(displayPolicy.pageCount).append("</b>").toString()));
            // One LayoutParams object with 5-pixel margins is shared by every button added below.
            LinearLayout.LayoutParams lp = ErrorLogger.createLayoutParams(pagerLayout,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(5, 5, 5, 5);
            Button pageButton;
            int last = 0;
            int itemCount = displayPolicy.pageCount;
            // with no pages or a single page there is nothing to page through
            if (itemCount > 0 && itemCount != 1 && pageNum <= itemCount) {
                // last is exclusive, so at most one following page, pageNum + 1, gets a button.
                last = pageNum + 2;
                int first = 1;
                int current;
                // Pages after the first get a << button tagged with page 1 and one previous-page
                // button.
                if (pageNum > 1) {
                    pageButton = new Button(hostActivity);
                    pageButton.setLayoutParams(lp);
                    pageButton.setTag(first);
                    pageButton.setText("<<");
                    pageButton.setHint("First Page");
                    pageButton.setOnClickListener(new MailJobsClickListener(this, (byte) 6));
                    pagerLayout.addView(pageButton);
                    // Runs exactly once, for pageNum - 1, which is at least 1 here.
                    for (int i = pageNum - 1; i < pageNum; i++) {
                        if (i > 0) {
                            pageButton = new Button(hostActivity);
                            current = i;
                            pageButton.setHint(ErrorLogger.preparePageButton(pageButton, lp, current, current, "Page ").append(current).toString());
                            pageButton.setOnClickListener(new MailJobsClickListener(this, (byte) 0));
                            pagerLayout.addView(pageButton);
                        }
                    }
                    // In either branch the current page gets a button styled with
                    // R.attr.buttonStyle and no click listener.
                    if (pageNum == displayPolicy.pageCount) {
                        pageButton = new Button(hostActivity, null, R.attr.buttonStyle);
                        ErrorLogger.setPageHint(ErrorLogger.preparePageButton(pageButton, lp, pageNum, pageNum, "Page "), pageNum, pageButton);
                        pagerLayout.addView(pageButton);
                    } else {
                        pageButton = new Button(hostActivity, null, R.attr.buttonStyle);
                        ErrorLogger.setPageHint(ErrorLogger.preparePageButton(pageButton, lp, pageNum, pageNum, "Page "), pageNum, pageButton);
                        pagerLayout.addView(pageButton);
                    }
                } else {
                    pageButton = new Button(hostActivity, null, R.attr.buttonStyle);
                    ErrorLogger.setPageHint(ErrorLogger.preparePageButton(pageButton, lp, pageNum, pageNum, "Page "), pageNum, pageButton);
                    pagerLayout.addView(pageButton);
                }
                // Also bounded by pageCount, so the last page gets no following button.
                for (int i = pageNum + 1; i < last && i <= displayPolicy.pageCount; i++) {
                    pageButton = new Button(hostActivity);
                    current = i;
                    pageButton.setHint(ErrorLogger.preparePageButton(pageButton, lp, current, current, "Page ").append(current).toString());
                    pageButton.setOnClickListener(new MailJobsClickListener(this, (byte) 1));
                    pagerLayout.addView(pageButton);
                }
                // The >> button, tagged with pageCount, appears only when a later page exists.
                if (pageNum < displayPolicy.pageCount) {
                    pageButton = new Button(hostActivity);
                    pageButton.setLayoutParams(lp);
                    pageButton.setTag(displayPolicy.pageCount);
                    pageButton.setText(">>");
                    pageButton.setHint("Last Page");
                    pageButton.setOnClickListener(new MailJobsClickListener(this, (byte) 2));
                    pagerLayout.addView(pageButton);
                }
            }
        } else {
            // Without a page count the footer shows how many items were loaded and every page
            // button is removed.
            subtitleView.setText(Html.fromHtml(PrinterUtils.appendSize(items, new StringBuilder("Records <b>"), "</b>").toString()));
            pagerLayout.removeAllViews();
        }
    }

    public static final int DEFAULT_STATE = 0;

    /**
     * Shows the list when hasData is true and the empty-state form otherwise; the two are always
     * set to opposite visibility.
     */
    public final void toggleEmptyState(boolean hasData) {
        emptyText.setText(Html.fromHtml("No mail Job found."));
        if (hasData) {
            recyclerList.setVisibility(View.VISIBLE);
            emptyForm.setVisibility(View.GONE);
        } else {
            recyclerList.setVisibility(View.GONE);
            emptyForm.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every lookup reads activity_mail_jobs, so setContentView must run first; this also points
     * subtitleView at the footer before any page loads.
     */
    public final void initViews() {
        actionMenu = findViewById(R.id.vwActions);
        FloatingActionButton subClear = findViewById(R.id.subClear);
        searchEdit = findViewById(R.id.edtWords);
        recyclerList = findViewById(R.id.lstEvents);
        pagerLayout = findViewById(R.id.pagePager);
        swipeRefresh = findViewById(R.id.swiperefresh);
        subtitleView = findViewById(R.id.txtFooter);
        ErrorLogger.setupList(DEFAULT_STATE, recyclerList);
        ErrorLogger.addDividers(recyclerList);

        swipeRefresh.setOnRefreshListener(new MailRefreshListener(this));
        // The watcher is attached before setText, so it also sees the initial filterText.
        searchEdit.addTextChangedListener(new TextWatcherAdapter(this, (byte) 5));
        searchEdit.setText(filterText);
        // Codes 0 to 2 and 6 serve the pager buttons, 3 the power button, 4 the search box and 5
        // the clear action.
        searchEdit.setOnClickListener(new MailJobsClickListener(this, (byte) 4));
        // The first load starts once the list, pager, footer and search box are bound.
        loadPage(1);
        searchEdit.requestFocus();
        subClear.setOnClickListener(new MailJobsClickListener(this, (byte) 5));

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // setContentView runs before the try block so the setup below finds its views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_jobs);
        try {
            // hostActivity is set first because updatePagination builds its buttons from it.
            hostActivity = this;
            // Keeps a displayPolicy already held and fetches the HubDatabase instance only when
            // none is set.
            if (displayPolicy == null) {
                displayPolicy = HubDatabase.getInstance(this);
            }
            // Runs the base-class setup before the display setting is read and before initViews.
            setupCore();
            if (AppGlobals.isConfigured()) {
                AppGlobals.initialize(hostActivity, AppGlobals.accountId, AppGlobals.storeId);
            }
            // displayEnabled is true only when setting 904 reads Y in either case, and it is set
            // before setupSecondaryDisplay.
            String showDisplaySetting = AppUtils.getString(AppGlobals.settingsMap, 904);
            displayEnabled = showDisplaySetting.equalsIgnoreCase("Y");
            setupSecondaryDisplay();
            ImageView powerButton = findViewById(R.id.btnPower);
            titleView = findViewById(R.id.txtHeader);
            titleView.setText(Html.fromHtml("Mail Jobs", 0));
            powerButton.setOnClickListener(new MailJobsClickListener(this, (byte) 3));
            emptyForm = findViewById(R.id.EmptyForm);
            emptyText = findViewById(R.id.txtEmpty);
            initViews();
        } catch (Exception exc) {
            // A setup failure is shown as an error dialog, and the steps after this block still
            // run.
            dialogs.showError(exc.getMessage());
        }
        // observeMessages and observeImage run even when the setup above failed.
        observeMessages();
        observeImage();
        try {
            // At the end of onCreate:
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Get the back-press dispatcher
                OnBackInvokedDispatcher dispatcher = getOnBackInvokedDispatcher();

                BackCallbackAdapter onBackInvokedCallback = new BackCallbackAdapter(this, (byte) 9);

                CompatHelper.registerBackCallback(dispatcher, onBackInvokedCallback);
            }

        } catch (Exception exc) {
            exc.fillInStackTrace();
        }
    }
}
