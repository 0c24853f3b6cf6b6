/*
 * Shows a searchable, paged list of notifications. onCreate sets displayPolicy if needed, reads
 * the secondary-display setting, finds the empty-state views and calls bindViews. bindViews wires
 * the list, search box and clear button and starts the first load of page 1. loadNotifications
 * runs a ListLoader on the io scheduler and hands its result to an ActivityHolder on the main
 * thread. renderPager and showEmptyState then update the footer, page buttons and list visibility
 * from displayPolicy's page counters.
 */
package za.co.melsania.genesissystems.views;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.contract.ActivityResultContracts;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import java.util.List;

import unnamed.CoreActivity;
import unnamed.AppGlobals;
import unnamed.AppUtils;
import unnamed.BackCallbackAdapter;
import unnamed.CompatHelper;
import unnamed.CardAdapter;
import unnamed.CoreActivity;
import unnamed.ErrorLogger;
import unnamed.HubDatabase;
import unnamed.ListLoader;
import unnamed.TextWatcherAdapter;
import unnamed.ActivityHolder;
import unnamed.PrinterUtils;
import unnamed.NotificationClickListener;
import unnamed.NotificationResultCallback;

public class NotificationListActivity extends CoreActivity {

    /**
     * Starts as "" and is written into the search box when the views are bound.
     */
    public String searchText;


    public TextInputEditText searchBox;
    public LinearLayout pagerLayout;
    public CardAdapter adapter;
    public RecyclerView eventList;
    public View emptyForm;
    public TextView emptyText;
    /**
     * Starts at 1 and is updated by each loadNotifications call.
     */
    public int currentPage;
    public SwipeRefreshLayout refreshLayout;
    public FloatingActionMenu actionMenu;


    public static final int BASE_INDEX = 0;

    public NotificationListActivity() {

        super();
        searchText = "";
        currentPage = 1;
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new NotificationResultCallback(this));

    }

    /**
     * Unlike the news screen, earlier loads are not disposed, so overlapping calls each deliver a
     * result.
     */
    public final void loadNotifications(int pageNumber) {

        currentPage = pageNumber;
        dialogs.showProgress("Loading...", true);
        ListLoader loader = new ListLoader(this, pageNumber, (byte) 11);
        // The loader runs off the main thread, and the ActivityHolder receives its result on the
        // main thread.
        Single.fromCallable(loader).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActivityHolder(this, pageNumber, (byte) 18));
    }

    /**
     * Same layout as the news pager, with one previous button and one next button around the
     * current page. With pageCount 5, page 1 gives 1, 2, >>; page 3 gives <<, 2, 3, 4, >>; page 5
     * gives <<, 4, 5.
     */
    public final void renderPager(List pageRecords, int currentPage) {
        if (displayPolicy.pageCount > 0) {
            StringBuilder pageInfo = new StringBuilder("<b>");
            pageInfo.append(displayPolicy.pageNumber);
            pageInfo.append("/");
            String pageLabel = ErrorLogger.concat(pageInfo, displayPolicy.pageCount, "</b>");
            this.subtitleView.setText(Html.fromHtml(pageLabel, 0));
            LinearLayout.LayoutParams pagerParams = ErrorLogger.createLayoutParams(this.pagerLayout, -2, -2);
            pagerParams.setMargins(5, 5, 5, 5);
            // A single page, or a currentPage past pageCount, keeps only the n/m label.
            if (displayPolicy.pageCount > 0 && displayPolicy.pageCount != 1 && currentPage <= displayPolicy.pageCount) {
                int rangeStart = currentPage - 1;
                int endPage;
                Button btnFirst;
                Button btnPrevious;
                if (currentPage > 1) {
                    btnFirst = new Button(this.hostActivity);
                    btnFirst.setLayoutParams(pagerParams);
                    btnFirst.setTag(1);
                    btnFirst.setText("<<");
                    btnFirst.setHint("First Page");
                    btnFirst.setOnClickListener(new NotificationClickListener(this, (byte) 6));
                    this.pagerLayout.addView(btnFirst);

                    // This range covers only currentPage - 1, and the i > 0 check keeps it from
                    // adding a page-0 button.
                    for (int i = rangeStart; i < currentPage; ++i) {
                        if (i > 0) {
                            btnPrevious = new Button(this.hostActivity);
                            StringBuilder label = ErrorLogger.preparePageButton(btnPrevious, pagerParams, i, i, "Page ");
                            label.append(i);
                            btnPrevious.setHint(label.toString());
                            btnPrevious.setOnClickListener(new NotificationClickListener(this, (byte) 0));
                            this.pagerLayout.addView(btnPrevious);
                        }
                    }

                    if (currentPage == displayPolicy.pageCount) {
                        btnFirst = new Button(this.hostActivity, null, R.attr.buttonStyle);
                        StringBuilder label = ErrorLogger.preparePageButton(btnFirst, pagerParams, currentPage, currentPage, "Page ");
                        ErrorLogger.setPageHint(label, currentPage, btnFirst);
                        pagerLayout.addView(btnFirst);
                    } else {
                        btnFirst = new Button(this.hostActivity, null, R.attr.buttonStyle);
                        StringBuilder label = ErrorLogger.preparePageButton(btnFirst, pagerParams, currentPage, currentPage, "Page ");
                        ErrorLogger.setPageHint(label, currentPage, btnFirst);
                        pagerLayout.addView(btnFirst);
                    }
                } else {
                    // On page 1 only the current-page button is added here, since there is no
                    // earlier page.
                    btnFirst = new Button(this.hostActivity, null, R.attr.buttonStyle);
                    StringBuilder label = ErrorLogger.preparePageButton(btnFirst, pagerParams, currentPage, currentPage, "Page ");
                    ErrorLogger.setPageHint(label, currentPage, btnFirst);
                    pagerLayout.addView(btnFirst);
                }

                endPage = currentPage + 2;

                // endPage is currentPage + 2, so at most the single following page gets a button.
                for (int firstX = currentPage + 1; firstX < endPage && firstX <= displayPolicy.pageCount; ++firstX) {
                    btnPrevious = new Button(this.hostActivity);
                    StringBuilder label = ErrorLogger.preparePageButton(btnPrevious, pagerParams, firstX, firstX, "Page ");
                    label.append(firstX);
                    btnPrevious.setHint(label.toString());
                    btnPrevious.setOnClickListener(new NotificationClickListener(this, (byte) 1));
                    this.pagerLayout.addView(btnPrevious);
                }

                if (currentPage < displayPolicy.pageCount) {
                    btnFirst = new Button(this.hostActivity);
                    btnFirst.setLayoutParams(pagerParams);
                    btnFirst.setTag(displayPolicy.pageCount);
                    btnFirst.setText(">>");
                    btnFirst.setHint("Last Page");
                    btnFirst.setOnClickListener(new NotificationClickListener(this, (byte) 2));
                    this.pagerLayout.addView(btnFirst);
                }
            }
        } else {
            StringBuilder pageInfo = new StringBuilder("Records <b>");
            this.subtitleView.setText(Html.fromHtml(PrinterUtils.appendSize(pageRecords, pageInfo, "</b>"), 0));
            this.pagerLayout.removeAllViews();
        }

    }

    /**
     * Shows the list when hasData is true and the empty form otherwise. The message text is reset
     * on every call.
     */
    public final void showEmptyState(boolean hasData) {
        TextView emptyView = this.emptyText;
        Spanned emptyMessage = Html.fromHtml("No notification found.", 0);
        emptyView.setText(emptyMessage);
        View listView = this.eventList;
        if (hasData) {
            listView.setVisibility(View.VISIBLE);
            emptyForm.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            emptyForm.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Needs emptyForm and emptyText already assigned, because the page-1 load started here can
     * finish and call back into showEmptyState.
     */
    public final void bindViews() {
        actionMenu = this.findViewById(R.id.vwActions);
        FloatingActionButton fabClear = this.findViewById(R.id.subClear);
        searchBox = this.findViewById(R.id.edtWords);
        eventList = this.findViewById(R.id.lstEvents);
        pagerLayout = this.findViewById(R.id.pagePager);
        refreshLayout = this.findViewById(R.id.swiperefresh);
        subtitleView = this.findViewById(R.id.txtFooter);
        int maxVerticalSpan = 0;
        ErrorLogger.setupList(maxVerticalSpan, eventList);
        ErrorLogger.addDividers(eventList);
        refreshLayout.setOnRefreshListener(new NotificationResultCallback(this));
        searchBox.addTextChangedListener(new TextWatcherAdapter(this, (byte) 6));
        searchBox.setText(searchText);
        searchBox.setOnClickListener(new NotificationClickListener(this, (byte) 3));
        // The first load starts only after the list, pager and footer views are found, since its
        // result is rendered into them.
        loadNotifications(1);
        searchBox.requestFocus();
        fabClear.setOnClickListener(new NotificationClickListener(this, (byte) 4));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_notification_list);

        try {
            hostActivity = this;

            // Reuses an existing displayPolicy and only fetches the HubDatabase instance when none
            // is set.
            if (displayPolicy == null) {
                displayPolicy = HubDatabase.getInstance(this);
            }

            this.initViews();
            if (AppGlobals.isConfigured()) {
                AppGlobals.initialize(hostActivity, AppGlobals.accountId, AppGlobals.storeId);
            }

            // The secondary display is enabled only when settings entry 904 equals Y, ignoring
            // case, and setupSecondaryDisplay runs with that flag already set.
            displayEnabled = AppUtils.getString(AppGlobals.settingsMap, 904).equalsIgnoreCase("Y");
            setupSecondaryDisplay();
            ImageView powerButton = this.findViewById(R.id.btnPower);
            titleView = this.findViewById(R.id.txtHeader);
            Spanned title = Html.fromHtml("Notification Board", 0);
            titleView.setText(title);
            powerButton.setOnClickListener(new NotificationClickListener(this, (byte) 5));
            this.emptyForm = this.findViewById(R.id.EmptyForm);
            this.emptyText = this.findViewById(R.id.txtEmpty);
            // bindViews runs last in this block because it starts the first load, which needs
            // every view found above.
            this.bindViews();
        } catch (Exception e) {
            this.dialogs.showError(e.getMessage());
        }

        // Placed outside the try block, so it runs even when setup threw.
        this.runOnceTriggerCheck();

        try {
            // OnBackInvokedDispatcher exists only from API 33, so older versions skip registering
            // the callback; a failure while registering is caught and does not stop onCreate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                CompatHelper.registerBackCallback(this.getOnBackInvokedDispatcher(), new BackCallbackAdapter(this, (byte) 14));
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        // These two calls run last, after the views, the first load and the back handling are in
        // place.
        this.observeMessages();
        this.observeImage();
    }
}
