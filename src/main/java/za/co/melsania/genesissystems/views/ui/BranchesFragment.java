/*
 * Shows the stores as a paged, searchable list, opened either for browsing or, when the
 * SELECT_BRANCH flag is set, for picking a store. onCreateView reads that flag from saved state or
 * the launching intent, gets the database singletons and then hands view binding to
 * BranchesViewInitializer on a single background thread. loadPage fetches one page through
 * ListLoader on an RxJava io thread and hands it to ActivityHolder on the main thread.
 * updatePagination rebuilds the page label and buttons from the page counters on HubDatabase.
 * openStore and showPrintDialog act on one Branch, and all errors go through the host activity's
 * DialogHost.
 */
package za.co.melsania.genesissystems.views.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import java.util.List;

import unnamed.DialogDismissListener2;
import unnamed.ActivityHolder;
import unnamed.AccountDao;
import unnamed.AppDialog;
import unnamed.AppGlobals;
import unnamed.AppUtils;
import androidx.fragment.app.Fragment;
import unnamed.Branch;
import unnamed.PageClickListener;
import unnamed.BranchesViewInitializer;
import unnamed.CallbackDispatcher;
import unnamed.CardAdapter;
import unnamed.DialogClickListener;
import unnamed.DialogHost;
import unnamed.DocStats;
import unnamed.DocumentDb;
import unnamed.ErrorLogger;
import unnamed.HubDatabase;
import unnamed.PrinterUtils;
import unnamed.ListLoader;
import unnamed.PrinterUtils;
import unnamed.StockDatabase;

import za.co.melsania.genesissystems.views.MyStoreActivity;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;

/**
 * Fragment for the store list; its fields are public so that the helper classes built with `this`
 * (the initializer, loaders and click listeners) can read and set them.
 */
public class BranchesFragment extends Fragment
{
    public MyAppActivity activity;
    /** The host screen as AgentDbHandler/CallbackDispatcher read it (the same object as activity). */
    public MyAppActivity hostActivity;
    public HubDatabase database;
    public DocumentDb documentDb;
    public StockDatabase stockDatabase;
    public TextInputEditText searchInput;
    public RecyclerView recyclerView;
    public TextView emptyText, pageInfo;
    public LinearLayout pageButtons;
    public SwipeRefreshLayout swipeRefresh;
    public View emptyView;
    public CardAdapter adapter;

    /**
     * Pages are numbered from 1: the "<<" button carries tag 1 and the back buttons are only built
     * when page is above 1.
     */
    public int currentPage = 1;
    public String searchQuery = "";
    /**
     * Set in onCreateView from saved state or intent extras and written back in
     * onSaveInstanceState, so a recreated fragment keeps the same mode.
     */
    public boolean selectMode = false;
    public AccountDao accountDao;
    public DocStats docStats;
    // BranchesViewInitializer binds the views off the main thread's first pass, as the other list pages do.
    public final java.util.concurrent.ExecutorService backgroundExecutor = java.util.concurrent.Executors.newSingleThreadExecutor();
    /**
     * Handler bound to the main looper, so work posted to it runs on the UI thread even when
     * posted from backgroundExecutor.
     */
    public final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

    /**
     * Registered in a field initializer, which runs while the fragment is being constructed;
     * registerForActivityResult must be called before the fragment is created. Results from the
     * store screen go to CallbackDispatcher with selector 9.
     */
    public final ActivityResultLauncher<Intent> storeLauncher = (ActivityResultLauncher<Intent>) this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher(this, (byte)9));

    /**
     * When getActivity() is null, only a toast is shown and the inflated view is returned with
     * nothing bound and no database fetched.
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        final View v = inflater.inflate(R.layout.fragment_branches, container, false);
        //Initialise instances
        activity = (MyAppActivity)getActivity();
        hostActivity = activity;

        if(activity!=null)
        {
            //See if this screen was opened to select a store
            if (savedInstanceState != null) {
                // Saved state wins over the intent, so the flag survives recreation even if the
                // intent changes; when the key is absent selectMode keeps its default of false.
                if (savedInstanceState.containsKey("SELECT_BRANCH"))
                    selectMode = savedInstanceState.getBoolean("SELECT_BRANCH");
            } else {
                //Get the inbound data
                Bundle inBundle = getActivity().getIntent().getExtras();
                // An intent without extras, or without SELECT_BRANCH, leaves the screen in browse
                // mode.
                if (inBundle != null) {
                    //Is this called for selection purposes?
                    if (inBundle.containsKey("SELECT_BRANCH"))
                        selectMode = inBundle.getBoolean("SELECT_BRANCH");
                }
            }

            //Set up the UI
            activity.setTitle("Stores");
            // A new DialogHost replaces the activity's one each time the view is created;
            // openStore, showPrintDialog and loadPage all report through it.
            activity.dialogs = new DialogHost(activity);
            // The hub database is fetched on every call, while the three below are only fetched
            // when the field is still null, so they are kept when the view is rebuilt.
            database = HubDatabase.getInstance(activity);
            //Load the databases, if not yet loaded
            if(stockDatabase==null)
                stockDatabase = StockDatabase.getInstance(activity);
            if(documentDb==null)
                documentDb = DocumentDb.getInstance(activity);
            if(accountDao==null)
                accountDao = AccountDao.getInstance(activity);
            if(stockDatabase==null)
                stockDatabase = StockDatabase.getInstance(activity);
            // Must follow the lookups above, because DocStats is given documentDb and
            // stockDatabase at construction.
            docStats = new DocStats(documentDb, stockDatabase);

            BranchesViewInitializer pageLoader = new BranchesViewInitializer(this, v, (byte)0);
            // The executor has one thread, so initializer tasks submitted on repeated view
            // creation run one at a time, in submission order.
            backgroundExecutor.execute(pageLoader);
        }
        else Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG).show();

        return v;
    }

    /**
     * A null database (the activity was missing in onCreateView) raises an exception here that is
     * caught, so resuming does not crash.
     */
    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Throws if the database is not set
            database.getClass();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that onCreateView reads back on recreation.
        outState.putBoolean("SELECT_BRANCH", selectMode);
    }

    @Override
    public void onDestroy() {
        // shutdown refuses new tasks but lets an initializer already queued finish.
        backgroundExecutor.shutdown();
        super.onDestroy();
    }

    /**
     * The Branch goes to MyStoreActivity as the "BRANCH" extra, so it must be a type putExtra
     * accepts; its result comes back through storeLauncher.
     */
    public final void openStore(Branch branch) {
        try {
            Intent intent = new Intent(activity, MyStoreActivity.class);
            intent.putExtra("BRANCH", branch);
            storeLauncher.launch(intent);
        } catch (Exception e) {
            // Clears any loading status before the error is shown, so the two messages do not stay
            // on screen together.
            activity.dialogs.showStatus("", false);
            activity.dialogs.showError(e.getMessage());
        }
    }

    /**
     * Reuses the profile-tasks dialog layout and shows at most two actions for the branch: email
     * (btn3) and Excel (btn5).
     */
    public final void showPrintDialog(final Branch branch) {
        try {
            final AppDialog appDialog = new AppDialog(activity, Gravity.CENTER);
            appDialog.setContentView(R.layout.dlg_profile_tasks);

            TextView title = (TextView) appDialog.findViewById(R.id.title);
            ImageButton btnClose = (ImageButton) appDialog.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new DialogDismissListener2(appDialog, (byte) 5));

            Button btn1 = (Button) appDialog.findViewById(R.id.btn1);
            Button btn2 = (Button) appDialog.findViewById(R.id.btn2);
            Button btn3 = (Button) appDialog.findViewById(R.id.btn3);
            Button btn4 = (Button) appDialog.findViewById(R.id.btn4);
            Button btn5 = (Button) appDialog.findViewById(R.id.btn5);

            btn1.setVisibility(View.GONE);
            btn2.setVisibility(View.GONE);
            // Email is offered only when AppUtils.getString returns a non-empty value for
            // AppGlobals.posSettings and 58.
            btn3.setVisibility(AppUtils.getString(AppGlobals.posSettings, 58).isEmpty() ? View.GONE : View.VISIBLE);
            btn4.setVisibility(View.GONE);
            btn5.setVisibility(View.VISIBLE);
            // The dialog's other buttons have no action here and are not shown.
            for (int id : new int[]{R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn10, R.id.btn11, R.id.btn12}) {
                appDialog.findViewById(id).setVisibility(View.GONE);
            }

            // Slip, PDF and Whatsapp are still labelled and given icons although their buttons are
            // hidden, and they get no click listener.
            btn1.setText(Html.fromHtml("Slip", Html.FROM_HTML_MODE_LEGACY));
            btn2.setText(Html.fromHtml("PDF", Html.FROM_HTML_MODE_LEGACY));
            btn3.setText(Html.fromHtml("eMail", Html.FROM_HTML_MODE_LEGACY));
            btn4.setText(Html.fromHtml("Whatsapp", Html.FROM_HTML_MODE_LEGACY));
            btn5.setText(Html.fromHtml("Excel", Html.FROM_HTML_MODE_LEGACY));

            btn1.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.getTintedDrawable(activity, R.drawable.print_50), null, null);
            btn2.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.getTintedDrawable(activity, R.drawable.pdf_50), null, null);
            btn3.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.getTintedDrawable(activity, R.drawable.mail_50), null, null);
            btn4.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.getTintedDrawable(activity, R.drawable.whatsapp_50), null, null);
            btn5.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.getTintedDrawable(activity, R.drawable.excel_50), null, null);

            // Both visible actions share DialogClickListener and get the dialog and the branch;
            // selector 0 handles email and 1 handles Excel.
            btn3.setOnClickListener(new DialogClickListener(this, appDialog, branch, (byte) 0));
            btn5.setOnClickListener(new DialogClickListener(this, appDialog, branch, (byte) 1));

            title.setText(Html.fromHtml("Print <b>#" + branch.code + "</b>", Html.FROM_HTML_MODE_LEGACY));
            appDialog.show();
        } catch (Exception e) {
            activity.dialogs.showError(e.getMessage());
        }
    }

    /**
     * currentPage is set before the load starts, so it already holds the requested page while the
     * loading status is up.
     */
    public final void loadPage(int page) {
        currentPage = page;
        activity.dialogs.showStatus("Loading records...", true);
        // ListLoader runs on an io thread and ActivityHolder receives its result on the main
        // thread; both get the same page and selector 4.
        Observable.fromCallable(new ListLoader(this, page, (byte) 4))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ActivityHolder(this, page, (byte) 4));
    }

    /**
     * Worked example for page 3 of 5: "<<" (tag 1), back button 2, accent button 3, forward button
     * 4, ">>" (tag 5). For page 1 of 5 it builds accent 1, then 2 and ">>".
     */
    public final void updatePagination(List<Branch> result, int page) {
        //Show which page we're looking at, if need be
        int index;
        String infoText;

        // A pageCount of 0 means no server paging, and the label falls back to the number of
        // records in result.
        if (database.pageCount > 0) {
            infoText = PrinterUtils.formatPageCount(new StringBuilder("<b>").append(database.pageNumber).append("/"), database.pageCount, "</b>");
            pageInfo.setText(Html.fromHtml(infoText, Html.FROM_HTML_MODE_LEGACY));

            Button btn;
            LinearLayout.LayoutParams lp = ErrorLogger.createLayoutParams(pageButtons, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(5, 5, 5, 5);
            // A single page, or a page past the last one, gets only the label and no buttons.
            if (database.pageCount > 0 && database.pageCount != 1 && page <= database.pageCount) {
                boolean btnAdded = false;

                //Populate buttons
                int limit = page + 2;
                if (page > 1) {
                    //Add a button to get to the first page quickly
                    btn = new Button(activity);
                    btn.setLayoutParams(lp);
                    btn.setTag(1);
                    btn.setText("<<");
                    btn.setHint("First Page");
                    btn.setOnClickListener(new PageClickListener(this, (byte) 0));
                    pageButtons.addView(btn);
                    //Display back buttons
                    for (index = (page - 1); index < page; index++) {
                        if (index > 0) {
                            btn = new Button(activity);
                            btn.setHint(ErrorLogger.preparePageButton(btn, lp, index, index, "Page ").append(index).toString());
                            btn.setOnClickListener(new PageClickListener(this, (byte) 1));
                            pageButtons.addView(btn);
                        }
                    }
                } else
                    btnAdded = true;

                //Show current page button
                if (btnAdded) {
                    btn = new Button(
                            new ContextThemeWrapper(activity, R.style.buttonAccent),
                            null, R.style.buttonAccent);
                    ErrorLogger.setPageHint(ErrorLogger.preparePageButton(btn, lp, page, page, "Page "), page, btn);
                    pageButtons.addView(btn);
                } else if (page == database.pageCount) {
                    btn = new Button(
                            new ContextThemeWrapper(activity, R.style.buttonAccent),
                            null, R.style.buttonAccent);
                    ErrorLogger.setPageHint(ErrorLogger.preparePageButton(btn, lp, page, page, "Page "), page, btn);
                    pageButtons.addView(btn);
                } else {
                    btn = new Button(
                            new ContextThemeWrapper(activity, R.style.buttonAccent),
                            null, R.style.buttonAccent);
                    ErrorLogger.setPageHint(ErrorLogger.preparePageButton(btn, lp, page, page, "Page "), page, btn);
                    pageButtons.addView(btn);
                }

                //Display forward buttons
                for (index = (page + 1); index < limit; index++) {
                    // Skips the forward button when the current page is already the last.
                    if (index <= database.pageCount) {
                        btn = new Button(activity);
                        btn.setHint(ErrorLogger.preparePageButton(btn, lp, index, index, "Page ").append(index).toString());
                        btn.setOnClickListener(new PageClickListener(this, (byte) 2));
                        pageButtons.addView(btn);
                    }
                }
                //----Check if the goto last page button needs to be displayed----------------
                if (page < database.pageCount) {
                    //Add a button to get to the last page quickly
                    btn = new Button(activity);
                    btn.setLayoutParams(lp);
                    // The tag carries the last page number, read from pageCount at build time.
                    btn.setTag(database.pageCount);
                    btn.setText(">>");
                    btn.setHint("Last Page");
                    btn.setOnClickListener(new PageClickListener(this, (byte) 3));
                    pageButtons.addView(btn);
                }
            }
        } else {
            infoText = PrinterUtils.appendSize(result, new StringBuilder("Records <b>"), "</b>");
            pageInfo.setText(Html.fromHtml(infoText, Html.FROM_HTML_MODE_LEGACY));
            // Drops any page buttons left from an earlier paged result.
            pageButtons.removeAllViews();
        }
    }

    /**
     * The message is reset on every call; hasArticles chooses whether the list or the empty view
     * is visible.
     */
    public final void showEmptyState(boolean hasArticles) {
        emptyText.setText(Html.fromHtml("No store found.", Html.FROM_HTML_MODE_LEGACY));
        if (hasArticles) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
