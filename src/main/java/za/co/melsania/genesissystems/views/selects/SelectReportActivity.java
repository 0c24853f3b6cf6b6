/*
 * Lists reports as wrapping, centred cards, with search, swipe-to-refresh and page buttons.
 * onCreate stores this activity, opens HubDatabase and reads the extras, and it stops early when
 * no client is present. Otherwise it binds the header by database name, then the empty-state
 * views, then the list, where an access check on the REP module runs before loadRecords(1).
 * loadRecords runs an ImportTask2 on the io scheduler and hands its result on the main thread to a
 * ResultHandler2 with the page, and renderPager draws the footer and page buttons from pageNumber
 * and pageCount on displayPolicy.
 */
package za.co.melsania.genesissystems.views.selects;

import android.os.Bundle;
import android.text.Html;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.solrinix.genservicedesk.R;

import java.util.List;

import unnamed.CoreActivity;
import unnamed.AppGlobals;
import unnamed.AppUtils;
import unnamed.ErrorLogger;
import unnamed.HubDatabase;
import unnamed.ImportTask2;
import unnamed.ItemCardAdapter;
import unnamed.KeyHandler;
import unnamed.MultiCallbackHandler;
import unnamed.PrinterUtils;
import unnamed.ReportClickListener;
import unnamed.ReportRefreshListener;
import unnamed.ResultHandler2;
import unnamed.StringUtils2;
import unnamed.StringHelpers;
import unnamed.User;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import android.content.Intent;

public class SelectReportActivity extends CoreActivity
{
    /**
     * A page total at or below this value shows the record count instead of page buttons.
     */
    public static final int DEFAULT_FLAG = 0;

    /**
     * searchText and reportType start as "" in the constructor, and readIntentExtras makes all
     * three non-null.
     */
    public String searchText, reportType, databaseName;
    /**
     * Set from the SELECTABLE extra and stays false when the key is absent.
     */
    public boolean selectable = false;
    /**
     * Replaced in bindViews by the REP access options for the current session, where key 1 is
     * checked.
     */
    public SparseArray moduleSettings = new SparseArray();

    /**
     * Returned by the registration in the constructor; its results go to a ReportRefreshListener.
     */
    public final ActivityResultLauncher<Intent> launcher;
    public ItemCardAdapter reportHelper;
    public androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * Holds this same activity once onCreate runs, and serves as the context for AppGlobals and
     * the page buttons.
     */
    public SelectReportActivity activity;
    public android.widget.TextView headerText, footerText, emptyText;
    public android.widget.EditText wordsEdit;
    public LinearLayout pagerLayout;
    public androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    public View emptyView;
    public int currentPage = 1;

    public SelectReportActivity()
    {
        super();
        this.searchText = "";
        this.reportType = "";
        ActivityResultContracts.StartActivityForResult config = new ActivityResultContracts.StartActivityForResult();

        // Registered during construction, since AndroidX only accepts registration before the
        // activity is started.
        this.launcher = (ActivityResultLauncher<Intent>) this.registerForActivityResult(config, new ReportRefreshListener(this));
    }

    /*-------------------------------------------------------------------------------------------*/

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_select_report);

        try
        {
            // Set first, because readIntentExtras passes activity to AppGlobals.initialize.
            activity = this;
            this.displayPolicy = HubDatabase.getInstance(this);
            //
            this.initBase();
            this.readIntentExtras();
            if (AppGlobals.client == null)
            {
                // readIntentExtras has already asked the screen to finish here, and returning
                // skips bindViews, which reads AppGlobals.client.
                return;
            }
            this.bindHeader();
            this.bindBaseViews();
            this.bindViews();
        }
        catch (Exception e)
        {
            // Any exception during setup is shown in an error dialog and skips the remaining bind
            // steps.
            dialogs.showError(e.getMessage());
        }
    }

    /*-------------------------------------------------------------------------------------------*/

    public final void bindBaseViews()
    {
        this.emptyView = this.findViewById(R.id.EmptyForm);
        this.emptyText = this.findViewById(R.id.txtEmpty);
    }

    /** Without a signed-in client there is nothing to report on: the screen closes, as SelectDebtorActivity does. */
    public final void handleNoClient()
    {
        this.finishWithStatus();
    }

    public final void readIntentExtras()
    {
        // Only DATABASE, REPORT_TYPE and SELECTABLE are read, so an absent key keeps the
        // constructor value or null.
        Bundle extras = this.getIntent().getExtras();
        if (extras != null)
        {
            if (extras.containsKey("DATABASE"))
            {
                this.databaseName = extras.getString("DATABASE", "");
            }

            if (extras.containsKey("REPORT_TYPE"))
            {
                this.reportType = extras.getString("REPORT_TYPE", "");
            }

            if (extras.containsKey("SELECTABLE"))
            {
                this.selectable = extras.getBoolean("SELECTABLE", Boolean.FALSE);
            }


        }

        // These strings are forced non-null because bindHeader switches on databaseName, and a
        // switch on a null String throws NullPointerException.
        if (this.searchText == null)
        {
            this.searchText = "";
        }

        if (this.reportType == null)
        {
            this.reportType = "";
        }

        if (this.databaseName == null)
        {
            this.databaseName = "";
        }

        // AppGlobals is reinitialised for the current account and store whenever it reports itself
        // configured.
        if (AppGlobals.isConfigured())
        {
            AppGlobals.initialize(activity, AppGlobals.accountId, AppGlobals.storeId);
        }

        if (AppGlobals.client == null)
        {
            this.handleNoClient();
        }
    }

    public final void bindHeader()
    {
        ImageView imageView = this.findViewById(R.id.btnPower);
        this.headerText = this.findViewById(R.id.txtHeader);

        // The match is case-sensitive on exact names; "" and any other value give the plain
        // "Reports" header.
        switch (this.databaseName)
        {
            case "ACCOUNT":
                this.headerText.setText(Html.fromHtml("Account Reports", Html.FROM_HTML_MODE_LEGACY));
                break;
            case "STOCK":
                this.headerText.setText(Html.fromHtml("Stock Reports", Html.FROM_HTML_MODE_LEGACY));
                break;
            case "DOCUMENT":
                this.headerText.setText(Html.fromHtml("Documents Reports", Html.FROM_HTML_MODE_LEGACY));
                break;
            case "CORE":
                this.headerText.setText(Html.fromHtml("Core Reports", Html.FROM_HTML_MODE_LEGACY));
                break;
            default:
                this.headerText.setText(Html.fromHtml("Reports", Html.FROM_HTML_MODE_LEGACY));
                break;
        }

        imageView.setOnClickListener(new ReportClickListener(this, (byte) 0));
    }

    public final void bindViews()
    {
        // Wires the search box, refresh and reset, checks report access, then loads page 1 and
        // focuses the search box.
        Button button = this.findViewById(R.id.btnReset);

        wordsEdit = this.findViewById(R.id.edtWords);
        recyclerView = this.findViewById(R.id.lstEvents);
        //
        this.pagerLayout = this.findViewById(R.id.pagePager);

        swipeRefresh = this.findViewById(R.id.swiperefresh);
        footerText = this.findViewById(R.id.txtFooter);
        //
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(0);
        layoutManager.setFlexWrap(1);
        layoutManager.setJustifyContent(2);
        //
        this.recyclerView.setLayoutManager(layoutManager);
        //
        this.swipeRefresh.setOnRefreshListener(new ReportRefreshListener(this));

        // Reset tap, search-box tap and the search key each get their own listener object and kind
        // byte.
        button.setOnClickListener(new ReportClickListener(this, (byte) 2));
        this.wordsEdit.setOnKeyListener(new KeyHandler(this, (byte) 17));
        this.wordsEdit.setText(this.searchText);
        this.wordsEdit.setOnClickListener(new ReportClickListener(this, (byte) 3));

        // Loaded before the check below, which reads option 1 from it.
        this.moduleSettings = this.displayPolicy.findAccessOptions(AppGlobals.client.street, AppGlobals.client.suburb, AppGlobals.sessionCode, "REP");

        // Two fixed session codes skip the check, and anyone else needs option 1 set to "Y". A
        // failed check builds an access error naming the user group and code when the user record
        // exists, or only the session code when it does not, then adds module REP, number 1 and a
        // hint to sync user records.
        if (!AppGlobals.sessionCode.equalsIgnoreCase("ROOT") && !AppGlobals.sessionCode.equalsIgnoreCase("DANA")  && !AppUtils.getString(this.moduleSettings, 1).equalsIgnoreCase("Y"))
        {
            User item = this.displayPolicy.getSysUser(AppGlobals.client.street, AppGlobals.client.suburb, AppGlobals.sessionCode);
            String usesage;
            if (item != null)
            {
                StringBuilder builder = new StringBuilder("You Don't Have Access Rights For Reports Module<br/><h2>Access Error</h2>Usergroup: <strong>");
                StringBuilder userBuilder = PrinterUtils.startBuilder(StringHelpers.concat(item.userGroup, "</strong><br/>", builder), "Usercode: <strong>");
                usesage = StringHelpers.concat(item.userCode, "</strong><br/>", userBuilder);
            }
            else
            {
                StringBuilder builder = new StringBuilder("You Don't Have Access Rights For Reports Module<br/><h2>Access Error</h2>Usercode: <strong>");
                usesage = StringHelpers.concat(AppGlobals.sessionCode, "</strong><br/>", builder);
            }
            usesage += "Module: <strong>REP</strong><br/>";
            usesage += "Number: <strong>1</strong><br/>";
            usesage += "<br/><p>**TIP**<br>Sync user records!</p>";
            // The message goes through the activity's dialogs, with a MultiCallbackHandler of kind
            // 29 receiving the response.
            activity.dialogs.showMessage(Boolean.TRUE, usesage, new MultiCallbackHandler(this, (byte) 29));
        }

        // Page 1 is requested after the check whether or not the message was shown.
        loadRecords(1);

        this.wordsEdit.requestFocus();
    }

    /*-------------------------------------------------------------------------------------------*/

    public final void loadRecords(int page)
    {
        // The page is stored before the task starts, so ResultHandler2 gets the same number.
        this.currentPage = page;
        //
        if (this.searchText == null)
        {
            this.searchText = "";
        }

        dialogs.showLoading("Loading records...", true);
        // The task runs on the io scheduler and its result is delivered on the main thread to
        // ResultHandler2 with kind 6.
        ImportTask2 task = new ImportTask2(this, (byte) 1);
        //
        Single.fromCallable(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultHandler2(this, this.currentPage, (byte) 6));
    }

    /**
     * True shows the list and hides the empty view; false shows the empty view with "No report
     * found.".
     */
    public final void showEmptyState(boolean showEmpty)
    {
        this.emptyText.setText(Html.fromHtml("No report found.", Html.FROM_HTML_MODE_LEGACY));
        //
        if (showEmpty)
        {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
        }
        else
        {
            this.recyclerView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /*-------------------------------------------------------------------------------------------*/

    public final void renderPager(List<?> data, int page)
    {
        // Reads the page total and the current page from displayPolicy's pageCount and pageNumber,
        // and the footer shows them as pageNumber/pageCount.
        int totalPages = this.displayPolicy.pageCount;
        int endPage;
        boolean isFirst = false;
        //
        if (totalPages > DEFAULT_FLAG)
        {
            this.footerText.setText(Html.fromHtml(ErrorLogger.concat(new StringBuilder("<b>").append(this.displayPolicy.pageNumber).append("/"), this.displayPolicy.pageCount, "</b>"), Html.FROM_HTML_MODE_LEGACY));
            //
            // Define the LayoutParams for the buttons
            LinearLayout.LayoutParams layoutParams = ErrorLogger.createLayoutParams(pagerLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(5, 5, 5, 5);
            //
            if (totalPages > 0 && totalPages != 1 && page <= totalPages)
            {
                // Same window as the customer list: with 4 pages, page 2 gives << 1 [2] 3 >> and
                // page 4 gives << 3 [4].
                endPage = page + 2;

                if (page > 1)
                {
                    Button firstPageButton = new Button(activity);
                    firstPageButton.setLayoutParams(layoutParams);
                    firstPageButton.setTag(1);
                    //
                    firstPageButton.setText("<<");
                    firstPageButton.setHint("First Page");
                    // ReportClickListener kinds: 4 for first, 5 for previous, 6 for next and 1 for
                    // last.
                    firstPageButton.setOnClickListener(new ReportClickListener(this, (byte) 4));
                    pagerLayout.addView(firstPageButton);

                    // button for the previous page
                    for (int previousPage = page - 1; previousPage < page; previousPage++)
                    {
                        if (previousPage > 0)
                        {
                            Button pageButton = new Button(activity);
                            //
                            String label = ErrorLogger.preparePageButton(pageButton, layoutParams, previousPage, previousPage, "Page ").append(previousPage).toString();
                            //
                            pageButton.setHint(label);
                            pageButton.setOnClickListener(new ReportClickListener(this, (byte) 5));
                            pagerLayout.addView(pageButton);
                        }
                    }
                }
                else
                {
                    isFirst = true;
                }

                if (isFirst)
                {
                    Button firstButton = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent), null, R.style.buttonAccent);
                    ErrorLogger.setPageHint(ErrorLogger.preparePageButton(firstButton, layoutParams, page, page, "Page "), page, firstButton);
                    pagerLayout.addView(firstButton);
                }
                else
                {
                    if (page == totalPages)
                    {
                        Button lastButton = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent), null, R.style.buttonAccent);
                        ErrorLogger.setPageHint(ErrorLogger.preparePageButton(lastButton, layoutParams, page, page, "Page "), page, lastButton);
                        pagerLayout.addView(lastButton);
                    }
                    else
                    {
                        Button pageButton = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent), null, R.style.buttonAccent);
                        ErrorLogger.setPageHint(ErrorLogger.preparePageButton(pageButton, layoutParams, page, page, "Page "), page, pageButton);
                        pagerLayout.addView(pageButton);
                    }
                }

                for (int nextPage = page + 1; nextPage < endPage; nextPage++)
                {
                    if (nextPage <= this.displayPolicy.pageCount)
                    {
                        Button pageButton = new Button(activity);
                        //
                        String label = ErrorLogger.preparePageButton(pageButton, layoutParams, nextPage, nextPage, "Page ").append(nextPage).toString();
                        //
                        pageButton.setHint(label);
                        pageButton.setOnClickListener(new ReportClickListener(this, (byte) 6));
                        pagerLayout.addView(pageButton);
                    }
                }

                if (page < this.displayPolicy.pageCount)
                {
                    Button lastPageButton = new Button(activity);
                    lastPageButton.setLayoutParams(layoutParams);
                    lastPageButton.setTag(this.displayPolicy.pageCount);
                    lastPageButton.setText(">>");
                    lastPageButton.setHint("Last Page");
                    lastPageButton.setOnClickListener(new ReportClickListener(this, (byte) 1));
                    pagerLayout.addView(lastPageButton);
                }
            }
        }
        else
        {
            // With no page total, the footer shows how many records data holds and the page
            // buttons are cleared.
            this.footerText.setText(Html.fromHtml(PrinterUtils.appendSize(data, new StringBuilder("Records <b>"), "</b>"), Html.FROM_HTML_MODE_LEGACY));
            pagerLayout.removeAllViews();
        }
    }

    /*-------------------------------------------------------------------------------------------*/

}
