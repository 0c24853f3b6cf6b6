/*
 * Shows a searchable, paged list of customers that can be narrowed by area and sales rep. onCreate
 * reads the intent extras, may pin the sales rep to a default when setting 959 is "Y", then binds
 * the header, the empty-state views and the list controls in that order, because bindViews relies
 * on the codes and area the earlier steps fill in. loadRecords copies the spinner choices into
 * areaCode and salesRepCode, runs a DebtorLoader off the main thread and passes its result to a
 * ResultHandler2 together with the requested page. renderPager then writes the footer and builds
 * page buttons from counts held on the AccountQueries pager. Each listener created here is given
 * this activity.
 */
package za.co.melsania.genesissystems.views.selects;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import androidx.activity.result.contract.ActivityResultContracts;

import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;

import com.solrinix.genservicedesk.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.CoreActivity;
import unnamed.AccountQueries;
import unnamed.AppGlobals;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.ComboAdapter;
import unnamed.DebtorLoader;
import unnamed.DebtorRefreshListener;
import unnamed.ErrorLogger;
import unnamed.HubDatabase;
import unnamed.KeyHandler;
import unnamed.KeyedRecord;
import unnamed.OnItemLongClickListener;
import unnamed.PrinterUtils;
import unnamed.ResultHandler2;
import unnamed.SalesRep;
import unnamed.SelectDebtorClickListener;
import unnamed.SelectDebtorSpinnerListener;
import unnamed.ServiceCardAdapter;
import unnamed.StringUtils2;
import unnamed.StringHelpers;
import unnamed.SysTxTp;
import unnamed.User;

public class SelectDebtorActivity extends CoreActivity
{
    /**
     * renderPager compares the page total against this value: a total of 0 or less shows only the
     * record count and removes the page buttons.
     */
    public static final int DEFAULT_FLAG = 0;
    /**
     * Disposed as a whole in onDestroy, so anything added to it stops when the screen is
     * destroyed.
     */
    public final CompositeDisposable subscriptions = new CompositeDisposable();
    public KeyedRecord area;
    public AccountQueries pager;
    public SysTxTp transactionType;
    /**
     * Filter values kept on the activity, which DebtorLoader receives. routeCode, actionType and
     * defaultSalesRep start as empty strings, while defaultCode, areaCode and salesRepCode stay
     * null until readIntentExtras, onCreate, bindViews or loadRecords set them.
     */
    public String defaultCode, areaCode, salesRepCode, routeCode = "", actionType = "", defaultSalesRep = "";
    /**
     * True unless an ONLY_ACTIVE extra is present and says otherwise.
     */
    public boolean onlyActive = Boolean.TRUE;
    //
    public ServiceCardAdapter pendingTask;
    public TextView notesLabel;
    public String regionCode;
    public Spinner areaSpinner, salesRepSpinner;
    public String searchWords;
    /**
     * Page last requested through loadRecords; starts at 1.
     */
    public int currentPage = 1;
    public TextInputEditText wordsEdit;
    public RecyclerView recyclerView;
    public LinearLayout pagerLayout;
    public SwipeRefreshLayout swipeRefresh;
    public TextView headerText, footerText, emptyText;
    public View emptyView;

    public SelectDebtorActivity()
    {
        super();
        ActivityResultContracts.StartActivityForResult config = new ActivityResultContracts.StartActivityForResult();

        // Registration happens during construction because AndroidX only accepts
        // registerForActivityResult before the activity is started. The returned launcher is not
        // kept here, and results go to a DebtorRefreshListener.
        registerForActivityResult(config, new DebtorRefreshListener(this));
    }

    /*-------------------------------------------------------------------------------------------*/

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_select_debtor);

        try
        {
            // Set first, because readIntentExtras and the pager lookup pass hostActivity as their
            // context.
            hostActivity = this;
            this.displayPolicy = HubDatabase.getInstance(this);
            this.pager = AccountQueries.getInstance(hostActivity);
            //
            this.initViews();
            // Must come before the sales rep block and the bind calls, which read the codes it
            // copies from the extras.
            this.readIntentExtras();
            //
            if (AppUtils.getString(AppGlobals.settingsMap, 959).equalsIgnoreCase("Y"))
            {
                // Runs only when setting 959 is "Y". The rep is taken from the signed-in user's
                // record, then from the saved preferences, and either source whose group is ADM is
                // skipped. For example, with no user record defaultSalesRep stays "", so a non-ADM
                // user in the preferences gets preferences.salesRep.
                AppPreferences preferences = new AppPreferences(hostActivity);
                User user = this.displayPolicy.getSysUser(AppGlobals.client.street, AppGlobals.client.suburb, preferences.userCode);
                if (user != null && user.defaultSalesRep != null)
                {
                    // An ADM user keeps the empty default, so the user record never pins an admin
                    // to one rep.
                    if (!user.userGroup.equalsIgnoreCase("ADM"))
                    {
                        this.defaultSalesRep = user.defaultSalesRep;
                    }
                }
                //
                if (this.defaultSalesRep != null)
                {
                    // The preference is used only when the user record left the default empty.
                    if (this.defaultSalesRep.isEmpty())
                    {
                        if (!preferences.userGroup.equalsIgnoreCase("ADM"))
                        {
                            this.defaultSalesRep = preferences.salesRep;
                        }
                    }
                }
                else
                {
                    if (!preferences.userGroup.equalsIgnoreCase("ADM"))
                    {
                        this.defaultSalesRep = preferences.salesRep;
                    }
                }
                //
                if (this.salesRepCode == null || this.salesRepCode.isEmpty())
                {
                    // A SALE_REP extra takes priority; the default only fills an absent or empty
                    // code.
                    this.salesRepCode = this.defaultSalesRep;
                }
            }
            //
            this.bindHeader();
            this.bindBaseViews();
            this.bindViews();
        }
        catch (Exception e)
        {
            // Any exception during setup is reported in an error dialog, and the remaining bind
            // steps are skipped.
            dialogs.showError(e.getMessage());
        }
    }

    @Override
    public final void onDestroy()
    {
        // Disposed before the pager is closed.
        this.subscriptions.dispose();
        //
        try
        {
            // A failure to close is swallowed so that super.onDestroy still runs.
            this.pager.close();
        }
        catch (Exception exception)
        {
            exception.fillInStackTrace();
        }
        //
        super.onDestroy();
    }

    /*-------------------------------------------------------------------------------------------*/

    public final void bindBaseViews()
    {
        this.emptyView = this.findViewById(R.id.EmptyForm);
        this.emptyText = this.findViewById(R.id.txtEmpty);
    }

    public final void readIntentExtras()
    {
        // Each extra is read only when its key is present, so an absent key keeps the field
        // default. getString with a default returns "" when the key maps to null.
        Bundle extras = this.getIntent().getExtras();
        if (extras != null)
        {
            if (extras.containsKey("TXTP"))
            {
                // The cast throws ClassCastException if the extra holds another type, and
                // onCreate's catch then shows that as an error.
                this.transactionType = (SysTxTp) extras.get("TXTP");
            }
            //
            if (extras.containsKey("SALE_REP"))
            {
                this.salesRepCode = extras.getString("SALE_REP", "");
            }
            //
            if (extras.containsKey("AREA"))
            {
                this.areaCode = extras.getString("AREA", "");
            }
            //
            if (extras.containsKey("REGION"))
            {
                this.regionCode = extras.getString("REGION", "");
            }
            //
            if (extras.containsKey("ROUTE"))
            {
                this.routeCode = extras.getString("ROUTE", "");
            }
            //
            if (extras.containsKey("ACTION_TYPE"))
            {
                // Unlike the other strings, no default is given, so a null value under ACTION_TYPE
                // leaves actionType null.
                this.actionType = extras.getString("ACTION_TYPE");
            }
            //
            if (extras.containsKey("ONLY_ACTIVE"))
            {
                // The false default applies only when the key exists but holds no boolean.
                this.onlyActive = extras.getBoolean("ONLY_ACTIVE", Boolean.FALSE);
            }
        }
        //
        if (searchWords == null)
        {
            // Forced to "" because bindViews writes it into the search box.
            searchWords = "";
        }
        //
        if (AppGlobals.isConfigured())
        {
            // AppGlobals is reinitialised for the current account and store whenever it reports
            // itself configured.
            AppGlobals.initialize(hostActivity, AppGlobals.accountId, AppGlobals.storeId);
        }
        //
        if (AppGlobals.client == null)
        {
            // With no client there is nothing to list, so the screen finishes with its status.
            this.finishWithStatus();
        }
        else
        {
            // Default code from POS setting 76; bindViews reads it again.
            this.defaultCode = AppUtils.getString(AppGlobals.posSettings, 76);
        }
    }

    public final void bindHeader()
    {
        ImageView imageView = this.findViewById(R.id.btnPower);
        this.headerText = this.findViewById(R.id.txtHeader);
        //
        if (this.areaCode != null && !this.areaCode.isEmpty())
        {
            // The area row is looked up by the client's street and the area code from the extras.
            this.area = this.displayPolicy.findDebArea(AppGlobals.client.street, this.areaCode);
            // A labelled area puts both its label and its code in the header. An unknown or
            // unlabelled area falls back to the raw code, and no area code gives a plain
            // "Customers" header.
            if (this.area != null && !this.area.label.isEmpty())
            {
                this.headerText.setText(Html.fromHtml(StringHelpers.concat(this.area.code, "]'s <strong>Customers</strong>", new StringBuilder("Area ").append(this.area.label).append("[")), Html.FROM_HTML_MODE_LEGACY));
            }
            else
            {
                this.headerText.setText(Html.fromHtml(StringHelpers.concat(this.areaCode, "'s <strong>Customers</strong>", new StringBuilder("Area ")), Html.FROM_HTML_MODE_LEGACY));
            }
        }
        else
        {
            this.headerText.setText(Html.fromHtml("Customers", Html.FROM_HTML_MODE_LEGACY));
        }
        //
        imageView.setOnClickListener(new SelectDebtorClickListener(this, (byte) 0));
    }

    public final void bindViews()
    {
        // Finds the list controls, wires their listeners, fills both spinners and writes the
        // access note. The adapters are set before setSelection(0) is called.
        Button button = this.findViewById(R.id.btnReset);
        //
        this.notesLabel = this.findViewById(R.id.lblNotes);
        //
        this.wordsEdit = this.findViewById(R.id.edtWords);
        this.recyclerView = this.findViewById(R.id.lstEvents);
        this.pagerLayout = this.findViewById(R.id.pagePager);
        //
        this.salesRepSpinner = this.findViewById(R.id.spSalesRep);
        this.areaSpinner = this.findViewById(R.id.spArea);
        //
        this.swipeRefresh = this.findViewById(R.id.swiperefresh);
        this.footerText = this.findViewById(R.id.txtFooter);
        //
        ErrorLogger.setupList(0, recyclerView);
        ErrorLogger.addDividers(recyclerView);
        // Pull-to-refresh uses the same listener class as the activity result registered in the
        // constructor.
        this.swipeRefresh.setOnRefreshListener(new DebtorRefreshListener(this));
        //
        button.setOnClickListener(new SelectDebtorClickListener(this, (byte) 4));
        // The reset button reacts to both a tap and a long press, each through its own listener
        // object with its own kind byte.
        button.setOnLongClickListener(new OnItemLongClickListener(this, (byte) 15));
        // Both spinners share one listener class, told apart by kind 0 for the area and kind 1 for
        // the rep.
        this.areaSpinner.setOnItemSelectedListener(new SelectDebtorSpinnerListener(this, (byte) 0));
        //
        this.salesRepSpinner.setOnItemSelectedListener(new SelectDebtorSpinnerListener(this, (byte) 1));
        //
        this.wordsEdit.setOnKeyListener(new KeyHandler(this, (byte) 15));
        // Shows the current search words, which readIntentExtras has made non-null.
        this.wordsEdit.setText(this.searchWords);
        this.wordsEdit.setOnClickListener(new SelectDebtorClickListener(this, (byte) 5));
        //
        if (this.areaCode != null && !this.areaCode.isEmpty())
        {
            // Repeats bindHeader's lookup so that area is current for the spinner list below.
            this.area = this.displayPolicy.findDebArea(AppGlobals.client.street, this.areaCode);
        }
        //
        this.defaultCode = AppUtils.getString(AppGlobals.posSettings, 76);
        //
        ArrayList<KeyedRecord> areas = new ArrayList<>();
        // An area code from the extras locks the spinner to a single "Default" entry with that
        // code. Otherwise every stored area is listed after an "All" entry whose code is "", and
        // loadRecords copies that empty code into areaCode.
        if (this.areaCode != null && !this.areaCode.isEmpty())
        {
            areas.add(0, new KeyedRecord(AppGlobals.client.street, this.areaCode, "Default"));
        }
        else if (this.area != null)
        {
            // Used when area is already set but no area code was given.
            areas.add(0, this.area);
        }
        else
        {
            areas = this.displayPolicy.loadDebAreas(AppGlobals.client.street);
            // Inserted at index 0 so that setSelection(0) picks "All".
            areas.add(0, new KeyedRecord(AppGlobals.client.street, "", "All"));
        }
        //
        ArrayList<SalesRep> salesReps = new ArrayList<>();
        // Same pattern for reps: a fixed code, from the extras or the resolved default, gives one
        // "Default" entry. Otherwise all reps for the client's street and suburb follow an "All"
        // entry with code "".
        if (this.salesRepCode != null && !this.salesRepCode.isEmpty())
        {
            salesReps.add(0, new SalesRep(AppGlobals.client.street, AppGlobals.client.suburb, this.salesRepCode, "Default"));
        }
        else
        {
            salesReps = this.displayPolicy.findSalesReps(AppGlobals.client.street, AppGlobals.client.suburb);
            salesReps.add(0, new SalesRep(AppGlobals.client.street, AppGlobals.client.suburb, "", "All"));
        }
        //
        ComboAdapter comboAdapter = new ComboAdapter(hostActivity, areas, (byte) 11);
        this.areaSpinner.setAdapter(comboAdapter);
        //
        comboAdapter = new ComboAdapter(hostActivity, salesReps, (byte) 5);
        this.salesRepSpinner.setAdapter(comboAdapter);
        //
        this.pager.deleteDuplicateDEBMasters(AppGlobals.client.street);
        this.pager.deleteDuplicateDEBBalances(AppGlobals.client.street);
        //
        this.areaSpinner.setSelection(0);
        //
        this.wordsEdit.requestFocus();
        //
        String notice;
        // When setting 959 is "Y", the note names the rep in force, which is either the extra or
        // the default onCreate resolved. Otherwise it says all customers can be seen.
        if (AppUtils.getString(AppGlobals.settingsMap, 959).equalsIgnoreCase("Y"))
        {
            notice = StringHelpers.concat(this.salesRepCode, "</b>.", new StringBuilder("<b>NOTE:</b> You can view <b>Only</b> Customers with Sale's Rep. <b>"));
        }
        else
        {
            notice = "<b>NOTE:</b> You can view All Customers.";
        }
        //
        this.notesLabel.setText(Html.fromHtml(notice, Html.FROM_HTML_MODE_LEGACY));
    }

    /*-------------------------------------------------------------------------------------------*/

    public final void loadRecords(int page)
    {
        // The current date is formatted with AppGlobals.yearMonthFormat, turned into an int and
        // passed to DebtorLoader as the period.
        int period = AppUtils.toInt(AppGlobals.yearMonthFormat.format(new Date()));
        //
        this.currentPage = page;
        //
        if (searchWords == null)
        {
            // Every filter is made non-null, because the loader and the result handler both
            // receive this activity.
            searchWords = "";
        }
        //
        if (this.salesRepCode == null)
        {
            this.salesRepCode = "";
        }
        //
        if (this.areaCode == null)
        {
            this.areaCode = "";
        }
        //
        if (this.salesRepSpinner.getSelectedItem() != null)
        {
            // The spinner choice overrides the earlier code, while an entry with a null code keeps
            // the old one. With a SALE_REP extra the only entry carries that same code, so nothing
            // changes; choosing "All" sets salesRepCode to "".
            SalesRep salesRep = (SalesRep) this.salesRepSpinner.getSelectedItem();
            if (salesRep != null && salesRep.repCode != null)
            {
                this.salesRepCode = salesRep.repCode;
            }
        }

        if (this.areaSpinner.getSelectedItem() != null)
        {
            KeyedRecord area = (KeyedRecord) this.areaSpinner.getSelectedItem();
            if (area != null && area.code != null)
            {
                // Same override for the area, so choosing "All" sends an empty area code.
                this.areaCode = area.code;
            }
        }
        //
        if (this.regionCode == null)
        {
            this.regionCode = "";
        }
        //
        if (this.routeCode == null)
        {
            this.routeCode = "";
        }
        //
        dialogs.showLoading("Loading records...", true);
        // The loader runs on the io scheduler and its result arrives on the main thread at
        // ResultHandler2, together with the page just stored.
        DebtorLoader task = new DebtorLoader(this, period, this.currentPage, (byte) 1);
        //
        Single.fromCallable(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultHandler2(this, this.currentPage, (byte) 4));
    }

    /**
     * True shows the list and hides the empty view; false hides the list and shows the empty view
     * with "No customer found.".
     */
    public final void showEmptyState(boolean showEmpty)
    {
        this.emptyText.setText(Html.fromHtml("No customer found.", Html.FROM_HTML_MODE_LEGACY));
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
        // The pager's errorCount is used as the total page count, and the footer shows its
        // deleteCount against that total.
        int totalPages = this.pager.errorCount;
        int endPage;
        boolean isFirst = false;
        //
        if (totalPages > DEFAULT_FLAG)
        {
            this.footerText.setText(Html.fromHtml(ErrorLogger.concat(new StringBuilder("<b>").append(this.pager.deleteCount).append("/"), this.pager.errorCount, "</b>"), Html.FROM_HTML_MODE_LEGACY));
            //
            // Define the LayoutParams for the buttons
            LinearLayout.LayoutParams layoutParams = ErrorLogger.createLayoutParams(pagerLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every page button shares these layout parameters, with a margin of 5 on each side.
            layoutParams.setMargins(5, 5, 5, 5);
            //
            if (totalPages > 0 && totalPages != 1 && page <= totalPages)
            {
                // Reached only with at least two pages and a page within range, so a single page
                // gets the footer but no buttons. At most one page after the current one is
                // offered, because the loop below stops before page + 2.
                endPage = page + 2;

                if (page > 1)
                {
                    // From page 2 on, "<<" tagged 1 jumps back to the first page.
                    Button firstPageButton = new Button(hostActivity);
                    firstPageButton.setLayoutParams(layoutParams);
                    firstPageButton.setTag(1);
                    //
                    firstPageButton.setText("<<");
                    firstPageButton.setHint("First Page");
                    firstPageButton.setOnClickListener(new SelectDebtorClickListener(this, (byte) 6));
                    pagerLayout.addView(firstPageButton);

                    // button for the previous page
                    for (int previousPage = page - 1; previousPage < page; previousPage++)
                    {
                        // The loop covers only page - 1, adding one button for the previous page.
                        if (previousPage > 0)
                        {
                            Button pageButton = new Button(hostActivity);
                            //
                            String label = ErrorLogger.preparePageButton(pageButton, layoutParams, previousPage, previousPage, "Page ").append(previousPage).toString();
                            //
                            pageButton.setHint(label);
                            pageButton.setOnClickListener(new SelectDebtorClickListener(this, (byte) 1));
                            pagerLayout.addView(pageButton);
                        }
                    }
                }
                else
                {
                    // On page 1 no back buttons are added.
                    isFirst = true;
                }

                if (isFirst)
                {
                    // The current page is drawn with the accent style; each of the three branches
                    // builds the same kind of accented button.
                    Button firstButton = new Button(new ContextThemeWrapper(hostActivity, R.style.buttonAccent), null, R.style.buttonAccent);
                    ErrorLogger.setPageHint(ErrorLogger.preparePageButton(firstButton, layoutParams, page, page, "Page "), page, firstButton);
                    pagerLayout.addView(firstButton);
                }
                else
                {
                    if (page == totalPages)
                    {
                        Button lastButton = new Button(new ContextThemeWrapper(hostActivity, R.style.buttonAccent), null, R.style.buttonAccent);
                        ErrorLogger.setPageHint(ErrorLogger.preparePageButton(lastButton, layoutParams, page, page, "Page "), page, lastButton);
                        pagerLayout.addView(lastButton);
                    }
                    else
                    {
                        Button pageButton = new Button(new ContextThemeWrapper(hostActivity, R.style.buttonAccent), null, R.style.buttonAccent);
                        ErrorLogger.setPageHint(ErrorLogger.preparePageButton(pageButton, layoutParams, page, page, "Page "), page, pageButton);
                        pagerLayout.addView(pageButton);
                    }
                }

                // Worked example with 5 pages: page 1 gives [1] 2 >>, page 3 gives << 2 [3] 4 >>,
                // and page 5 gives << 4 [5], because next-page buttons stop at the total.
                for (int nextPage = page + 1; nextPage < endPage; nextPage++)
                {
                    if (nextPage <= this.pager.errorCount)
                    {
                        Button pageButton = new Button(hostActivity);
                        //
                        String label = ErrorLogger.preparePageButton(pageButton, layoutParams, nextPage, nextPage, "Page ").append(nextPage).toString();
                        //
                        pageButton.setHint(label);
                        pageButton.setOnClickListener(new SelectDebtorClickListener(this, (byte) 2));
                        pagerLayout.addView(pageButton);
                    }
                }

                // ">>" is tagged with the total so it jumps to the last page, and it is left out
                // when the last page is already showing.
                if (page < this.pager.errorCount)
                {
                    Button lastPageButton = new Button(hostActivity);
                    lastPageButton.setLayoutParams(layoutParams);
                    lastPageButton.setTag(this.pager.errorCount);
                    lastPageButton.setText(">>");
                    lastPageButton.setHint("Last Page");
                    lastPageButton.setOnClickListener(new SelectDebtorClickListener(this, (byte) 3));
                    pagerLayout.addView(lastPageButton);
                }
            }
       }
        else
        {
            // With no page total, the footer shows the size of data and any existing page buttons
            // are removed.
            this.footerText.setText(Html.fromHtml(PrinterUtils.appendSize(data, new StringBuilder("Records <b>"), "</b>"), Html.FROM_HTML_MODE_LEGACY));
            pagerLayout.removeAllViews();
        }
    }
}
