/*
 * Shows a paged list of transaction-type records. onCreateView binds the host activity, gives it a
 * new DialogHost, gets the HubDatabase instance and passes the inflated view to a set-up task on a
 * single background thread. loadPage records the page, shows a loading status and runs ListLoader
 * on an I/O thread, with the result delivered on the main thread to ResultHandler2. renderPages
 * fills the page label and a compact pager from the database's pageNumber and pageCount.
 * showEmptyState swaps the list for the empty message.
 */
package za.co.melsania.genesissystems.views.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import java.util.List;

import androidx.fragment.app.Fragment;
import unnamed.CardAdapter;
import unnamed.ConfigKey;
import unnamed.DialogHost;
import unnamed.ErrorLogger;
import unnamed.HubDatabase;
import unnamed.ListLoader;
import unnamed.PrinterUtils;
import unnamed.ResultHandler2;
import unnamed.TxtpClickListener;
import unnamed.TxtpViewInitializer;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.contract.ActivityResultContracts;

public class TxtpFragment extends Fragment {
    /**
     * Both activity fields receive the same cast host in onCreateView; the rest of the class reads
     * activity.
     */
    public MyAppActivity hostActivity;
    public MyAppActivity activity;
    public HubDatabase database;
    /**
     * Runs one task at a time, in submission order, so the view set-up task queued in onCreateView
     * never overlaps another task queued here.
     */
    public final java.util.concurrent.Executor executor = java.util.concurrent.Executors.newSingleThreadExecutor();

    public CardAdapter adapter;
    public TextInputEditText searchInput;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public View emptyView;

    public TextView emptyText, pageInfoText;
    public LinearLayout pagerLayout;
    /**
     * Set by loadPage before the load starts, so it holds the page most recently asked for even
     * while that load is still running.
     */
    public int currentPage = 1;
    public String searchText = "";

    /**
     * The status dialog is reached through activity.dialogs, so this must not run before
     * onCreateView has set activity and its DialogHost.
     */
    public final void loadPage(int page) {
        currentPage = page;
        this.activity.dialogs.showStatus("Loading records...", true);
        Single.fromCallable(new ListLoader(this, page, (byte) 28))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultHandler2(this, page, (byte) 23));
    }

    /**
     * Page 3 of 5 gives "<<", 2, an accent 3, 4 and ">>". Page 1 of 5 gives an accent 1, 2 and
     * ">>". Page 5 of 5 gives "<<", 4 and an accent 5. Buttons are appended to pagerLayout without
     * first clearing it.
     */
    public final void renderPages(List rows, int page) {
        // A pageCount of zero or less means the result is not paged, so the else branch shows a
        // plain record count and empties the pager.
        if (database.pageCount > 0) {

            pageInfoText.setText(Html.fromHtml(ErrorLogger.concat(new StringBuilder("<b>").append(database.pageNumber).append("/"), database.pageCount, "</b>"), Html.FROM_HTML_MODE_LEGACY));

            LinearLayout.LayoutParams params = ErrorLogger.createLayoutParams(pagerLayout, -2, -2);
            params.setMargins(5, 5, 5, 5);

            int pageCount = database.pageCount;
            // The page label is still set when this returns, but no pager is built for a single
            // page or for a page past the end.
            if (pageCount <= 0 || pageCount == 1 || page > pageCount) return;

            // Stays true only on page 1, where no "<<" or previous-page button is added.
            boolean flag = true;
            if (page > 1) {
                Button btnFirst = new Button(this.activity);
                btnFirst.setLayoutParams(params);
                // The tag carries the target page, 1 here, alongside the click listener.
                btnFirst.setTag(Integer.valueOf(1));
                btnFirst.setText("<<");
                btnFirst.setHint("First Page");
                btnFirst.setOnClickListener(new TxtpClickListener(this, (byte) 0));
                pagerLayout.addView(btnFirst);

                // The loop runs once, for page - 1, and the i > 0 check is always true here
                // because page is above 1.
                for (int i = page - 1; i < page; i++) {
                    if (i > 0) {
                        Button btnPrev = new Button(this.activity);
                        btnPrev.setHint(ErrorLogger.preparePageButton(btnPrev, params, i, i, "Page ").append(i).toString());
                        btnPrev.setOnClickListener(new TxtpClickListener(this, (byte) 1));
                        pagerLayout.addView(btnPrev);
                    }
                }
                flag = false;
            }

            if (flag) {
                Button btnCurrent = new Button(
                        new ContextThemeWrapper(this.activity, R.style.buttonAccent), null, R.style.buttonAccent);
                ErrorLogger.setPageHint(ErrorLogger.preparePageButton(btnCurrent, params, page, page, "Page "), page, btnCurrent);
                pagerLayout.addView(btnCurrent);
            } else if (page == this.database.pageCount) {
                Button btnLast = new Button(
                        new ContextThemeWrapper(this.activity, R.style.buttonAccent), null, R.style.buttonAccent);
                ErrorLogger.setPageHint(ErrorLogger.preparePageButton(btnLast, params, page, page, "Page "), page, btnLast);
                pagerLayout.addView(btnLast);
            } else {
                Button btnMid = new Button(
                        new ContextThemeWrapper(this.activity, R.style.buttonAccent), null, R.style.buttonAccent);
                ErrorLogger.setPageHint(ErrorLogger.preparePageButton(btnMid, params, page, page, "Page "), page, btnMid);
                pagerLayout.addView(btnMid);
            }

            // Runs once, for page + 1, and adds that button only if the page exists.
            for (int i = page + 1; i < page + 2; i++) {
                if (i <= this.database.pageCount) {
                    Button btnNext = new Button(this.activity);
                    btnNext.setHint(ErrorLogger.preparePageButton(btnNext, params, i, i, "Page ").append(i).toString());
                    btnNext.setOnClickListener(new TxtpClickListener(this, (byte) 2));
                    pagerLayout.addView(btnNext);
                }
            }

            if (page < this.database.pageCount) {
                Button btnLast = new Button(this.activity);
                btnLast.setLayoutParams(params);
                // The tag carries the last page number as the target.
                btnLast.setTag(Integer.valueOf(this.database.pageCount));
                btnLast.setText(">>");
                btnLast.setHint("Last Page");
                btnLast.setOnClickListener(new TxtpClickListener(this, (byte) 3));
                pagerLayout.addView(btnLast);
            }

        } else {
            pageInfoText.setText(Html.fromHtml(PrinterUtils.appendCount(rows, new StringBuilder("Records <b>"), "</b>"), Html.FROM_HTML_MODE_LEGACY));
            pagerLayout.removeAllViews();
        }
    }

    /**
     * emptyText, recyclerView and emptyView must already be bound; the message is set on every
     * call, whichever view ends up visible.
     */
    public final void showEmptyState(boolean hasData) {
        this.emptyText.setText(Html.fromHtml("No TXTP found.", Html.FROM_HTML_MODE_LEGACY));
        View rv = this.recyclerView;
        if (hasData) {
            rv.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
        } else {
            rv.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ((java.util.concurrent.ExecutorService) executor).shutdown();
        try {
            this.database.getClass();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * registerForActivityResult is called here because AndroidX only allows registration before
     * the fragment is created; the returned launcher is not kept.
     */
    public TxtpFragment() {
        ActivityResultContracts.StartActivityForResult _config = new ActivityResultContracts.StartActivityForResult();
        this.registerForActivityResult(_config, new ConfigKey(this, (byte) 12));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_txtp, container, false);
        // The cast throws if the host is not a MyAppActivity; a null host falls through to the
        // check below.
        this.activity = hostActivity = (MyAppActivity) getActivity();
        MyAppActivity myAppActivity = this.activity;
        if (myAppActivity == null) {
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG).show();
            // Returns the bare view without a database or view set-up, so the screen stays empty.
            return view;
        }
        // SELECT_BRANCH is read but not used on this screen
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("SELECT_BRANCH")) {
                savedInstanceState.getBoolean("SELECT_BRANCH");
            }
        } else {
            Bundle extras = getActivity().getIntent().getExtras();
            if (extras != null && extras.containsKey("SELECT_BRANCH")) {
                extras.getBoolean("SELECT_BRANCH");
            }
        }
        myAppActivity.setTitle("Transaction Types");
        MyAppActivity myAppActivity2 = this.activity;
        // A new DialogHost replaces any the activity already held, and loadPage relies on it
        // through activity.dialogs.
        myAppActivity2.dialogs = new DialogHost(myAppActivity2);
        this.database = HubDatabase.getInstance(this.activity);
        // The set-up task runs off the main thread, after the database has been assigned on the
        // line above.
        executor.execute(new TxtpViewInitializer(this, view, (byte) 0));
        return view;
    }
}
