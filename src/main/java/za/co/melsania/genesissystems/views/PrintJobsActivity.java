/*
 * Lists print jobs one page at a time, with a search box, pull-to-refresh and a numbered pager.
 * onCreate sets up the shared globals, the header and the secondary display, then bindViews wires
 * the views and starts loading page 1. loadPage runs ListLoader on an RxJava io thread and hands
 * the result to ActivityHolder on the main thread. renderPager builds the footer and page buttons
 * from displayPolicy's pageNumber and pageCount, and showEmptyState switches between the list and
 * the empty form. currentPage records the page last requested; searchWords seeds the search box.
 */
package za.co.melsania.genesissystems.views;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import java.util.List;

import unnamed.ActivityHolder;
import unnamed.AppGlobals;
import unnamed.AppUtils;
import unnamed.BackCallbackAdapter;
import unnamed.CompatHelper;
import unnamed.CardAdapter;
import unnamed.CoreActivity;
import unnamed.ErrorLogger;
import unnamed.HubDatabase;
import unnamed.ListLoader;
import unnamed.PagerClickListener;
import unnamed.PrintJobResultHandler;
import unnamed.TextWatcherAdapter;
import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.contract.ActivityResultContracts;

public class PrintJobsActivity extends CoreActivity
{
    public final PrintJobsActivity host = this;
    public static final int DEFAULT_FLAG = 0;

    public RecyclerView eventsList;
    public FloatingActionMenu actionMenu;
    public LinearLayout pagerLayout;
    public SwipeRefreshLayout swipeRefresh;
    public TextInputEditText wordsInput;
    public View emptyForm;
    public TextView emptyText;

    public CardAdapter jobsAdapter;

    public int currentPage=1;
    public String searchWords = "";

    public PrintJobsActivity()
    {
        final ActivityResultContracts.StartActivityForResult activityConfig = new ActivityResultContracts.StartActivityForResult();
        // The registration happens in the constructor, before the activity starts; the same
        // handler class also serves as the swipe-refresh listener in bindViews.
        registerForActivityResult(activityConfig, new PrintJobResultHandler(this));
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_print_jobs);

        try
        {
            hostActivity=this;

            // The database helper is created only when none is set yet.
            if(displayPolicy==null)
                displayPolicy = HubDatabase.getInstance(this);

            initActivity();

            if(AppGlobals.isConfigured())
            {
                final String accountId = AppGlobals.accountId;
                final String storeId = AppGlobals.storeId;
                AppGlobals.initialize(hostActivity, accountId, storeId);
            }

            // Set from setting 904 (Y, in any case) just before setupSecondaryDisplay runs.
            displayEnabled = AppUtils.getString(AppGlobals.settingsMap, 904).equalsIgnoreCase("Y");

            setupSecondaryDisplay();

            final View powerButton=findViewById(R.id.btnPower);
            titleView=findViewById(R.id.txtHeader);

            ((TextView) titleView).setText(Html.fromHtml("Print Jobs", 0));

            powerButton.setOnClickListener(new PagerClickListener(this, (byte) 4));

            // The empty-state views are found before bindViews, which starts the first load.
            emptyForm = findViewById(R.id.EmptyForm);

            emptyText = findViewById(R.id.txtEmpty);

            bindViews();
        }
        catch (final Exception message)
        {
            dialogs.showError(message.getMessage());
        }

        // These run after the try block, so they are registered even when setup failed.
        observeMessages();
        observeImage();
        startListeners();

        try
        {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                CompatHelper.registerBackCallback(getOnBackInvokedDispatcher(),
                        new BackCallbackAdapter(this, (byte) 19));
        }
        catch (final Exception e)
        {
            e.fillInStackTrace();
        } // end try catch
    }

    /**
     * currentPage is updated before the load starts, so it already holds the requested page while
     * the load runs.
     */
    public final void loadPage(int pageNum)
    {
        currentPage=pageNum;

        final String loadingText = "Loading...";
        dialogs.showProgress(loadingText, true);
        final ListLoader loadHelper= new ListLoader(this, pageNum, (byte) 13);
        // fromCallable runs ListLoader on an io thread, and observeOn delivers the result on the
        // main thread to ActivityHolder (code 21, given the page number), where views may be
        // touched.
        final Single helper= Single.fromCallable(loadHelper);

        helper.subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).
                subscribe(new ActivityHolder(this, pageNum, (byte) 21));
    }

    /**
     * Shows the n/m page indicator and the pager when displayPolicy reports pages, or the size of
     * the list passed in when it reports none.
     */
    public final void renderPager(final List list, final int currentPageNumber)
    {
        int pageCount = displayPolicy.pageCount;

        if(pageCount > 0)
        {
            String message = "<b>" + displayPolicy.pageNumber + "/";
            message = message.concat(String.valueOf(displayPolicy.pageCount) + "</b>");
            subtitleView.setText(Html.fromHtml(message, 0));
            // The value -2 is WRAP_CONTENT for width and height; the margins are 5 pixels on each
            // side.
            final LinearLayout.LayoutParams pagerParams = ErrorLogger.createLayoutParams(pagerLayout, -2, -2);
            pagerParams.setMargins(5, 5, 5, 5);

            int maximumPages = displayPolicy.pageCount;
            // Buttons are built only for two or more pages with the current page in range; with a
            // single page only the n/m text shows.
            if (maximumPages > 0 && maximumPages != 1 && currentPageNumber <= maximumPages)
            {
                // Only the page just after the current one is linked, because b runs from
                // current+1 to below current+2. For example, page 3 of 5 gives << 2 3 4 >>, and
                // page 1 of 5 gives 1 2 >>.
                int intStartNumber = currentPageNumber + 2;

                if (currentPageNumber > 1)
                {
                    Button prevButton = new Button(hostActivity);
                    prevButton.setLayoutParams(pagerParams);
                    prevButton.setTag(1);
                    prevButton.setText("<<");
                    prevButton.setHint("First Page");
                    prevButton.setOnClickListener(new PagerClickListener(this, (byte) 0));
                    pagerLayout.addView(prevButton);

                    // This loop runs once, for the page just before the current one.
                    for (int b = currentPageNumber - 1; b < currentPageNumber; b++)
                    {
                        if (b > 0)
                        {
                            Button pageButton = new Button(hostActivity);

                            String pageLabel = "Page ";
                            pageLabel = pageLabel.concat(String.valueOf(b));
                            pageButton.setHint(pageLabel);
                            pageButton.setLayoutParams(pagerParams);
                            pageButton.setText(String.valueOf(b));
                            pageButton.setTag(b);
                            pageButton.setOnClickListener(new PagerClickListener(this, (byte) 1));
                            pagerLayout.addView(pageButton);
                        }
                    }

                    // The current page is drawn with the buttonStyle attribute and gets no click
                    // listener, whether or not it is the last page.
                    if (currentPageNumber == displayPolicy.pageCount)
                    {
                        Button currentButton = new Button(hostActivity, null,
                                R.attr.buttonStyle);

                        String pageLabel="Page ";
                        pageLabel = pageLabel.concat(String.valueOf(currentPageNumber));
                        currentButton.setHint(pageLabel);
                        currentButton.setLayoutParams(pagerParams);
                        currentButton.setText(String.valueOf(currentPageNumber));
                        currentButton.setTag(currentPageNumber);
                        pagerLayout.addView(currentButton);
                    }
                    else
                    {
                        Button currentButton = new Button(hostActivity, null,
                                R.attr.buttonStyle);

                        String pageLabel="Page ";
                        pageLabel = pageLabel.concat(String.valueOf(currentPageNumber));
                        currentButton.setHint(pageLabel);
                        currentButton.setLayoutParams(pagerParams);
                        currentButton.setText(String.valueOf(currentPageNumber));
                        currentButton.setTag(currentPageNumber);

                        pagerLayout.addView(currentButton);
                    }
                }
                else
                {
                    Button currentButton = new Button(hostActivity, null, R.attr.buttonStyle);

                    String pageLabel="Page ";
                    pageLabel = pageLabel.concat(String.valueOf(currentPageNumber));
                    currentButton.setHint(pageLabel);
                    currentButton.setLayoutParams(pagerParams);
                    currentButton.setText(String.valueOf(currentPageNumber));
                    currentButton.setTag(currentPageNumber);
                    pagerLayout.addView(currentButton);
                }

                for (int b = currentPageNumber + 1; b < intStartNumber; b++)
                {
                    if (b <= displayPolicy.pageCount)
                    {
                        Button pageLink = new Button(hostActivity);

                        String pageLabel="Page ";
                        pageLabel = pageLabel.concat(String.valueOf(b));
                        pageLink.setHint(pageLabel);
                        pageLink.setLayoutParams(pagerParams);
                        pageLink.setText(String.valueOf(b));
                        pageLink.setTag(b);
                        pageLink.setOnClickListener(new PagerClickListener(this, (byte) 2));
                        pagerLayout.addView(pageLink);
                    }
                } // end for

                if (currentPageNumber < displayPolicy.pageCount)
                {
                    Button nextButton = new Button(hostActivity);
                    nextButton.setLayoutParams(pagerParams);
                    // The >> button is tagged with the last page number, just as << is tagged with
                    // 1.
                    nextButton.setTag(displayPolicy.pageCount);
                    nextButton.setText(">>");
                    nextButton.setHint("Last Page");
                    nextButton.setOnClickListener(new PagerClickListener(this, (byte) 3));
                    pagerLayout.addView(nextButton);
                }
            }
        }
        else
        {
            // With no page count, the footer shows the list's size and any earlier pager buttons
            // are removed.
            String footerMessage = "Records <b>" + list.size() + "</b>";
            subtitleView.setText(Html.fromHtml(footerMessage, 0));
            pagerLayout.removeAllViews();
        }
    } // end renderPager

    /**
     * Passing true shows the list and hides the empty form, and false does the reverse; the empty
     * text is set on every call.
     */
    public final void showEmptyState(final boolean count)
    {
        emptyText.setText(Html.fromHtml("No print Job found.", 0));
        if (count)
        {
            eventsList.setVisibility(View.VISIBLE);
            emptyForm.setVisibility(View.GONE);
        }
        else
        {
            eventsList.setVisibility(View.GONE);
            emptyForm.setVisibility(View.VISIBLE);
        }
    }

    public final void bindViews()
    {
        actionMenu = findViewById(R.id.vwActions);

        FloatingActionButton clearButton = findViewById(R.id.subClear);

        FloatingActionButton workerButton = findViewById(R.id.subWorker);

        FloatingActionButton resetJobsButton = findViewById(R.id.subResetJobs);
        wordsInput = findViewById(R.id.edtWords);
        eventsList = findViewById(R.id.lstEvents);
        pagerLayout = findViewById(R.id.pagePager);
        swipeRefresh = findViewById(R.id.swiperefresh);
        subtitleView = findViewById(R.id.txtFooter);
        ErrorLogger.setupList(0, eventsList);
        ErrorLogger.addDividers(eventsList);
        swipeRefresh.setOnRefreshListener(new PrintJobResultHandler(this));
        // The watcher is attached before setText, so it is also notified of the initial text.
        wordsInput.addTextChangedListener(new TextWatcherAdapter(this, (byte) 7));
        wordsInput.setText(searchWords);
        wordsInput.setOnClickListener(new PagerClickListener(this, (byte) 5));
        // The first load starts only after subtitleView and pagerLayout are found, since
        // renderPager writes to both.
        loadPage(1);
        wordsInput.requestFocus();
        clearButton.setOnClickListener(new PagerClickListener(this, (byte) 6));
        workerButton.setOnClickListener(new PagerClickListener(this, (byte) 7));
        resetJobsButton.setOnClickListener(new PagerClickListener(this, (byte) 8));
    }
}
