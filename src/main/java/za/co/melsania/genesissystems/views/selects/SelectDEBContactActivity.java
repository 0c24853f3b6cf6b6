/*
 * Lets the user pick a contact for a customer account from a paged, searchable list. onCreate
 * reads the intent extras, titles the header, binds the views and loads page 1 in the background,
 * with the result delivered to a ResultHandler2 on the main thread. If only an account was passed
 * in, readIntentExtras looks up the debtor through AccountQueries. loadPage falls back to the
 * debtor's account and, when no account is known at all, calls finishWithStatus instead of
 * loading. saveItems stamps contact records with the configured client and the account, then
 * writes them one by one.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;

import com.solrinix.genservicedesk.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AccountQueries;
import unnamed.CoreActivity;
import unnamed.AppGlobals;
import unnamed.AppUtils;
import unnamed.CardAdapter;
import unnamed.DataLoadTask;
import unnamed.DebContact;
import unnamed.Debtor;
import unnamed.HubDatabase;
import unnamed.KeyHandler;
import unnamed.OnItemLongClickListener;
import unnamed.ErrorLogger;
import unnamed.PrinterUtils;
import unnamed.StringHelpers;
import unnamed.ResultHandler2;
import unnamed.SelectDEBContactClickListener;
import unnamed.SelectDebContactCallback;

public class SelectDEBContactActivity extends CoreActivity {

    public String searchWords;
    public int page = 1;
    public TextInputEditText searchInput;
    public RecyclerView recyclerView;
    public LinearLayout pagerLayout;
    public SwipeRefreshLayout refreshLayout;
    public TextView header, footerText, emptyText;
    public View emptyView;

    public static final int DEFAULT_STATE = 0;

    /**
     * Filled from ACTION_TYPE when present; otherwise it stays "".
     */
    public String actionType = "";
    public String account = "";
    public Debtor debtor;
    /**
     * Defaults to true. IGNORE_MAIN can turn it off. In this file it only decides whether the note
     * about the main contact is shown.
     */
    public boolean ignoreMain = true;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public CardAdapter adapter;
    /**
     * Must be assigned before readIntentExtras, because the debtor lookup there goes through it.
     */
    public AccountQueries database;
    public final static int DEFAULT_VALUE = 0;

    /**
     * Registers the result callback during construction, as the activity result API requires it
     * before the activity is started.
     */
    public SelectDEBContactActivity() {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        registerForActivityResult(contract, new SelectDebContactCallback(SelectDEBContactActivity.this));
    }

    /**
     * Missing keys keep the defaults: blank account, null debtor and ignoreMain true.
     */
    public final void readIntentExtras() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("ACCOUNT"))
                account = bundle.getString("ACCOUNT", "");
            if (bundle.containsKey("ACTION_TYPE"))
                actionType = bundle.getString("ACTION_TYPE");
            if (bundle.containsKey("DEBTOR"))
                debtor = (Debtor) bundle.get("DEBTOR");
            if (bundle.containsKey("IGNORE_MAIN"))
                ignoreMain = bundle.getBoolean("IGNORE_MAIN", true);
        }

        if (searchWords == null) searchWords = "";

        //Configure the account and ability
        if (AppGlobals.isConfigured()) {
            // Uses the stored accountId and storeId with hostActivity, which onCreate assigns
            // first.
            AppGlobals.initialize(hostActivity, AppGlobals.accountId, AppGlobals.storeId);
        }

        // Runs only when no debtor was passed in, an account is known and a client is configured.
        // The lookup uses the client's street and suburb, the current date formatted with
        // yearMonthFormat and converted by AppUtils.toInt, the account, and an empty last
        // argument.
        if (debtor == null && !account.isEmpty() && AppGlobals.client != null)
            debtor = database.getDebMaster(
                AppGlobals.client.street, AppGlobals.client.suburb,
                AppUtils.toInt(AppGlobals.yearMonthFormat.format(new Date())), account, "");

        //Check if account has been configured
        if (AppGlobals.client == null) finishWithStatus();
    }

    /**
     * Stores pageNo in page first. The account must be resolved before any load starts.
     */
    public final void loadPage(int pageNo, boolean bShowMessage) {
        page = pageNo;

        if (searchWords == null) searchWords = "";

        // Example: with account "" and a debtor whose account is "A1", the load uses "A1". If both
        // are empty, finishWithStatus is called and the method returns without starting a load or
        // showing the status.
        if (account.isEmpty() && debtor != null) account = debtor.account;
        if (account.isEmpty()) {
            finishWithStatus();
            return;
        }

        dialogs.showStatus("Loading records...", true);

        // Unlike the address screen, the arguments here are bShowMessage, then pageNo, then code
        // 4.
        DataLoadTask dataLoadTask = new DataLoadTask(SelectDEBContactActivity.this, bShowMessage, pageNo, (byte) 4);
        // The query runs on Schedulers.io(), and its outcome is delivered to ResultHandler2 (code
        // 3) on the main thread.
        Single.fromCallable(dataLoadTask)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ResultHandler2(SelectDEBContactActivity.this, pageNo, (byte) 3));
    }

    /**
     * Example with pageNo 1 and errorCount 2: there is no "<<" and no previous button, then
     * current page 1, page 2, and ">>" tagged 2. With errorCount 0, the footer shows the record
     * text and the pager is emptied.
     */
    public final void showPager(List list, int pageNo) {
        String message;
        if (database.errorCount > 0) {
            message = ErrorLogger.concat(new StringBuilder("<b>")
                .append(database.deleteCount).append("/"), database.errorCount, "</b>");
            footerText.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));

            LinearLayout.LayoutParams lp = ErrorLogger.createLayoutParams(pagerLayout,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // One shared LayoutParams with 5-pixel margins is used for all page buttons.
            lp.setMargins(5, 5, 5, 5);

            // When errorCount is 1, or pageNo is past errorCount, only the footer changes.
            if (database.errorCount <= 0 || database.errorCount == 1 || pageNo > database.errorCount)
                return;

            int lastPage = pageNo + 2;
            if (pageNo > 1) {
                Button view = new Button(hostActivity);
                view.setLayoutParams(lp);
                view.setTag(1);
                view.setText("<<");
                view.setHint("First Page");
                view.setOnClickListener(new SelectDEBContactClickListener(SelectDEBContactActivity.this, (byte) 0));
                pagerLayout.addView(view);

                //List previous pages-------
                int prevPage = pageNo - 1;

                // Since pageNo > 1 here, the single pass for pageNo - 1 always passes the counter
                // > 0 check.
                for (int counter = prevPage; counter < pageNo; ++counter) {
                    if (counter > 0) {
                        Button pb = new Button(hostActivity);
                        pb.setHint(ErrorLogger.preparePageButton(pb, lp, counter, counter, "Page ")
                            .append(counter).toString());
                        pb.setOnClickListener(new SelectDEBContactClickListener(SelectDEBContactActivity.this, (byte) 1));
                        pagerLayout.addView(pb);
                    }
                }
            }
            // The accent style marks the current page.
            Button btnCurrentPage = new Button(new ContextThemeWrapper(hostActivity, R.style.buttonAccent), null, R.style.buttonAccent);
            ErrorLogger.setPageHint(ErrorLogger.preparePageButton(btnCurrentPage, lp, pageNo, pageNo, "Page "), pageNo, btnCurrentPage);
            pagerLayout.addView(btnCurrentPage);

            int nextPage = pageNo + 1;
            // Adds at most one button, for pageNo + 1, and only if it does not pass errorCount.
            for (int counter = nextPage; counter < lastPage; ++counter) {
                if (counter <= database.errorCount) {
                    Button pb = new Button(hostActivity);
                    pb.setHint(ErrorLogger.preparePageButton(pb, lp, counter, counter, "Page ")
                        .append(counter).toString());
                    pb.setOnClickListener(new SelectDEBContactClickListener(SelectDEBContactActivity.this, (byte) 2));
                    pagerLayout.addView(pb);
                }
            }

            //Just display the arrows at the end
            if (pageNo < database.errorCount) {
                // The ">>" button carries errorCount in its tag.
                Button btnNext = new Button(hostActivity);
                btnNext.setLayoutParams(lp);
                btnNext.setTag(database.errorCount);
                btnNext.setText(">>");
                btnNext.setHint("Last Page");
                btnNext.setOnClickListener(new SelectDEBContactClickListener(SelectDEBContactActivity.this, (byte) 3));
                pagerLayout.addView(btnNext);
            }
        } else {
            message = PrinterUtils.appendSize(list, new StringBuilder("Records <b>"), "</b>");
            footerText.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));

            // Clears any buttons added by an earlier call.
            pagerLayout.removeAllViews();
        }
    }

    /**
     * Same visibility swap as the address screen, with contact wording.
     */
    public final void showEmptyState(boolean hasData) {
        emptyText.setText(Html.fromHtml("No contact found.", Html.FROM_HTML_MODE_LEGACY));

        if (hasData) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * There are three header forms: the debtor's name when it is non-blank, then the account when
     * it is non-blank, then a generic title. There is no online marker on this screen.
     */
    public final void bindHeader() {
        ImageView btnPower = findViewById(R.id.btnPower);
        header = findViewById(R.id.txtHeader);

        if (debtor == null || debtor.name.isEmpty()) {
            if (account == null || account.isEmpty()) {
                header.setText(Html.fromHtml("Customer Contact", Html.FROM_HTML_MODE_LEGACY));
            } else {
                header.setText(Html.fromHtml(StringHelpers.concat(account,
                    " <b>Contact</b>", new StringBuilder()), Html.FROM_HTML_MODE_LEGACY));
            }
        } else {
            header.setText(Html.fromHtml(StringHelpers.concat(debtor.name,
                " <b>Contact</b>", new StringBuilder()), Html.FROM_HTML_MODE_LEGACY));
        }

        btnPower.setOnClickListener(
            new SelectDEBContactClickListener(SelectDEBContactActivity.this, (byte) 4));
    }

    public final void initViews() {
        Button btnReset = findViewById(R.id.btnReset);
        btnReset.setOnClickListener(
            new SelectDEBContactClickListener(SelectDEBContactActivity.this, (byte) 5));
        btnReset.setOnLongClickListener(new OnItemLongClickListener(SelectDEBContactActivity.this, (byte) 14));
        searchInput = findViewById(R.id.edtWords);
        TextView txtNotes = findViewById(R.id.lblNotes);

        recyclerView = findViewById(R.id.lstEvents);
        pagerLayout = findViewById(R.id.pagePager);
        refreshLayout = findViewById(R.id.swiperefresh);
        footerText = findViewById(R.id.txtFooter);

        Button btnMain = findViewById(R.id.btnUseMain);
        // When ignoreMain is false, txtNotes keeps whatever text the layout gives it.
        if (ignoreMain) {
            txtNotes.setText(Html.fromHtml("NOTE: <b>Main</b> contact will not be shown on the list", Html.FROM_HTML_MODE_LEGACY));
        }
        // Use Main is offered only when a debtor is known, either from the intent or from the
        // lookup in readIntentExtras.
        if (debtor != null) {
            btnMain.setVisibility(View.VISIBLE);
        } else {
            btnMain.setVisibility(View.GONE);
        }
        btnMain.setOnClickListener(new SelectDEBContactClickListener(SelectDEBContactActivity.this, (byte) 6));

        ErrorLogger.setupList(0, recyclerView);
        ErrorLogger.addDividers(recyclerView);

        refreshLayout.setOnRefreshListener(new SelectDebContactCallback(SelectDEBContactActivity.this));
        // The key handler gets code 14 here, and the reset long-click above uses code 14 too.
        searchInput.setOnKeyListener(new KeyHandler(SelectDEBContactActivity.this, (byte) 14));
        searchInput.setText(searchWords);
        searchInput.setOnClickListener(new SelectDEBContactClickListener(SelectDEBContactActivity.this, (byte) 7));

        //Load the first page of records
        loadPage(1, false);
        searchInput.requestFocus();
    }

    /**
     * Each element must be a DebContact, or the cast throws.
     */
    public final void saveItems(ArrayList arrayList) {
        String street = AppGlobals.client.street;
        String suburb = AppGlobals.client.suburb;

        int size = arrayList.size();
        for (int index = 0; index < size; index++) {
            DebContact address = (DebContact) arrayList.get(index);
            // Every contact gets the configured client's company and branch plus this screen's
            // account before it is written, so AppGlobals.client must be non-null. An empty list
            // writes nothing.
            address.co = street;
            address.branch = suburb;
            address.account = account;
            // A blank contact type is saved as "Normal"; any other value is kept.
            if (address.contactType.isEmpty()) address.contactType = "Normal";

            // One database call per contact, in list order.
            database.updateDebContact(address);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before the try block so the lookups inside it can find views.
        setContentView(R.layout.activity_select_debcontact);

        try {
            hostActivity = this;

            displayPolicy = HubDatabase.getInstance(SelectDEBContactActivity.this);
            // database is set before readIntentExtras, because the debtor lookup there uses it.
            database = AccountQueries.getInstance(hostActivity);
            super.initViews();

            // Must come before bindHeader, because the header depends on debtor and account.
            // Errors in any step are shown through dialogs.showError.
            readIntentExtras();

            //Bind the header
            bindHeader();

            //Bind callbacks
            initCallbacks();

            //Bind the views
            initViews();
        } catch (Exception e) {
            dialogs.showError(e.getMessage());
        }
    }

    @Override
    public final void onDestroy() {
        // Disposes everything held in the container before the activity is torn down.
        disposables.clear();

        super.onDestroy();
    }

    /**
     * Binds the empty-state views. onCreate runs this before initViews starts the first load.
     */
    public final void initCallbacks() {
        emptyView = findViewById(R.id.EmptyForm);
        emptyText = findViewById(R.id.txtEmpty);
    }
}
