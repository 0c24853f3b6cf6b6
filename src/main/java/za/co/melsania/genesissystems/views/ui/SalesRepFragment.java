/*
 * Lists sales reps a page at a time, with a row of page buttons and an empty-state view.
 * onCreateView inflates the layout, sets the title and dialogs, and fetches the HubDatabase
 * instance. It then hands view binding to SalesRepSetupRunnable on a single background thread,
 * with a main-thread Handler available for posting back. loadPage records the page and runs a
 * ListLoader on the RxJava io scheduler, sending the result on the main thread to ActivityHolder
 * with the page number. renderPagination draws page buttons from the database's pageNumber and
 * pageCount, and showResults toggles between the list and the empty view.
 */
package za.co.melsania.genesissystems.views.ui;

import unnamed.HubDatabase;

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

import unnamed.ActivityHolder;
import unnamed.ErrorLogger;
import unnamed.HubDatabase;
import unnamed.DialogHost;
import androidx.fragment.app.Fragment;
import unnamed.ErrorLogger;
import unnamed.JpushHolder;
import unnamed.ListLoader;
import unnamed.CardAdapter;
import unnamed.ResultFactory;
import unnamed.SalesRepClickListener;
import unnamed.SalesRepSetupRunnable;
import unnamed.PrinterUtils;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.contract.ActivityResultContracts;

public class SalesRepFragment extends Fragment {
    /**
     * parentActivity, activity and hostActivity are all set to the same attached activity in
     * onCreateView.
     */
    public MyAppActivity parentActivity;
    public MyAppActivity activity;
    public HubDatabase database;
    // Runs the view set-up off the main thread; the set-up posts the binding back.
    public final java.util.concurrent.Executor uiExecutor = java.util.concurrent.Executors.newSingleThreadExecutor();
    // The main thread, where the view set-up posts its binding step.
    public final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
    public MyAppActivity hostActivity;
    public RecyclerView repList;
    public CardAdapter repAdapter;
    public TextInputEditText searchInput;
    public TextView emptyMessage, summaryText;
    public View emptyView;
    public LinearLayout pageButtons;
    public SwipeRefreshLayout refreshLayout;
    /**
     * The last page passed to loadPage; starts at 1.
     */
    public int currentPage;
    public String searchText;

    /**
     * The defaults are set here, and registration also happens during construction because
     * AndroidX throws IllegalStateException when registerForActivityResult is called once the
     * fragment is past the created state.
     */
    public SalesRepFragment() {
        currentPage=1;
        searchText="";

        ActivityResultContracts.StartActivityForResult create = new ActivityResultContracts.StartActivityForResult();
        registerForActivityResult(create, new JpushHolder(this, (byte) 21));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_sales_rep, container, false);
        // One cast result is stored in all three activity fields; each stays null when no activity
        // is attached.
        hostActivity = parentActivity = activity = (MyAppActivity) getActivity();

        // Without an activity the set-up is skipped and only a toast appears, but the inflated
        // view is still returned.
        if (hostActivity != null) {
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
            hostActivity.setTitle("Sales Reps.");
            hostActivity.dialogs = new DialogHost(hostActivity);
            database = HubDatabase.getInstance(hostActivity);
            // The runnable gets this fragment and the root view. View fields such as repList and
            // pageButtons are set by it and may still be null right after onCreateView returns.
            uiExecutor.execute(new SalesRepSetupRunnable(this, root, (byte)0));
        } else {
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG).show();
        }
        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        try {
            // Null check on the database handle
            database.getClass();
        }catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // shutdown lets queued set-up work finish and rejects later tasks. The cast holds because
        // newSingleThreadExecutor returns an ExecutorService.
        super.onDestroy();
        ((java.util.concurrent.ExecutorService) uiExecutor).shutdown();
    }

    public final void loadPage(int pageNumber) {
        // currentPage is updated before the load starts, so it holds the requested page while the
        // result is pending, and also if the load fails.
        currentPage = pageNumber;
        hostActivity.dialogs.showStatus("Loading records...", true);
        ListLoader task = new ListLoader(this, pageNumber, (byte) 16);
        Single.fromCallable(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActivityHolder(this, pageNumber, (byte) 26));
    }

    /**
     * Builds at most "<<", previous, current, next and ">>". For page 2 of 3, pageMax is 4, so the
     * row is << 1 2 3 >>. For page 1 of 1, only the summary is set.
     */
    public final void renderPagination(List data, int pageNumber) {
        // A page count of zero or less shows a "Records" line built from data and removes the page
        // buttons.
        if (database.pageCount <= 0) {
            summaryText.setText(Html.fromHtml(PrinterUtils.appendSize(data, new StringBuilder("Records <b>"), "</b>"), Html.FROM_HTML_MODE_LEGACY));
            pageButtons.removeAllViews();
            return;
        }
        // Reads pageNumber and pageCount from the database rather than from the pageNumber
        // argument.
        summaryText.setText(Html.fromHtml(ErrorLogger.concat(new StringBuilder("<b>").append(database.pageNumber).append("/"), database.pageCount, "</b>"), Html.FROM_HTML_MODE_LEGACY));

        LinearLayout.LayoutParams params = ErrorLogger.createLayoutParams(pageButtons, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 5, 5, 5);

        // A single page, or a page past pageCount, gets the summary but no buttons.
        if (database.pageCount <= 0 || database.pageCount == 1 || pageNumber > database.pageCount) {
            return;
        }

        int visiblePages = 2;
        boolean flag = false;
        int pageMax = pageNumber + visiblePages;
        if (pageNumber > 1) {
            Button firstPage = new Button(hostActivity);
            firstPage.setLayoutParams(params);
            firstPage.setTag(1);
            firstPage.setText("<<");
            firstPage.setHint("First Page");
            firstPage.setOnClickListener(new SalesRepClickListener(this, (byte) 0));
            pageButtons.addView(firstPage);

            // Loops once, for pageNumber - 1, which is at least 1 here.
            for (int i = pageNumber - 1; i < pageNumber; i++) {
                if (i > 0) {
                    Button page = new Button(hostActivity);
                    page.setHint(ErrorLogger.preparePageButton(page, params, i, i, "Page ").append(i).toString());
                    page.setOnClickListener(new SalesRepClickListener(this, (byte) 1));
                    pageButtons.addView(page);
                }
            }
        } else {
            flag = true;
        }

        // Whichever branch runs, the current page gets one button styled with buttonAccent, given
        // both through the ContextThemeWrapper and as the default style.
        if (flag) {
            Button current = new Button(new ContextThemeWrapper(hostActivity, R.style.buttonAccent), null, R.style.buttonAccent);
            ErrorLogger.setPageHint(ErrorLogger.preparePageButton(current, params, pageNumber, pageNumber, "Page "), pageNumber, current);
            pageButtons.addView(current);
        } else if (pageNumber == database.pageCount) {
            Button current = new Button(new ContextThemeWrapper(hostActivity, R.style.buttonAccent), null, R.style.buttonAccent);
            ErrorLogger.setPageHint(ErrorLogger.preparePageButton(current, params, pageNumber, pageNumber, "Page "), pageNumber, current);
            pageButtons.addView(current);
        } else {
            Button current = new Button(new ContextThemeWrapper(hostActivity, R.style.buttonAccent), null, R.style.buttonAccent);
            ErrorLogger.setPageHint(ErrorLogger.preparePageButton(current, params, pageNumber, pageNumber, "Page "), pageNumber, current);
            pageButtons.addView(current);
        }

        // Adds only pageNumber + 1, and only when that page is within pageCount.
        for (int i = pageNumber+1; i < pageMax; i++) {
            if (i <= database.pageCount) {
                Button page = new Button(hostActivity);
                page.setHint(ErrorLogger.preparePageButton(page, params, i, i, "Page ").append(i).toString());
                page.setOnClickListener(new SalesRepClickListener(this, (byte) 2));
                pageButtons.addView(page);
            }
        }

        if (pageNumber < database.pageCount) {
            Button lastPage = new Button(hostActivity);
            lastPage.setLayoutParams(params);
            // ">>" carries pageCount as its tag, just as "<<" carries 1.
            lastPage.setTag(database.pageCount);
            lastPage.setText(">>");
            lastPage.setHint("Last Page");
            lastPage.setOnClickListener(new SalesRepClickListener(this, (byte) 3));
            pageButtons.addView(lastPage);
        }
    }

    /**
     * emptyMessage, repList and emptyView must already be bound by the set-up runnable, or this
     * throws.
     */
    public final void showResults(boolean hasResults) {
        emptyMessage.setText(Html.fromHtml("No sale reps found.", Html.FROM_HTML_MODE_LEGACY));
        if (hasResults) {
            repList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            repList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
