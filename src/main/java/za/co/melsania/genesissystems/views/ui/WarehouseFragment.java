/*
 * Shows a paged list of warehouses with a page counter and numbered navigation buttons.
 * onCreateView takes the host activity, sets the title, installs a new DialogHost, gets the
 * HubDatabase instance and hands the inflated view to WarehouseViewInitializer on a single worker
 * thread. loadPage shows a status dialog, runs PageLoader on an io thread and passes the result to
 * ResultHandler2 on the main thread. showPager builds the counter and buttons from
 * hubDatabase.pageCount and pageNumber, and showEmptyState switches between the list and the empty
 * view. The database is closed in onDestroyView and the worker is shut down in onDestroy.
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
import unnamed.DialogHost;
import unnamed.HubDatabase;
import unnamed.ErrorLogger;
import unnamed.PageLoader;
import unnamed.ResultCallback;
import unnamed.ResultHandler2;
import unnamed.SummaryAdapter;
import unnamed.WarehouseMenuClickListener;
import unnamed.WarehouseViewInitializer;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.contract.ActivityResultContracts;

public class WarehouseFragment extends Fragment
{
    /**
     * hostActivity, activity and appActivity are all given the same host reference in
     * onCreateView; in this class only appActivity is read afterwards.
     */
    public MyAppActivity hostActivity;
    public MyAppActivity activity;
    public MyAppActivity appActivity;
    /**
     * A single worker thread, so view set-up tasks queued here run one at a time, in the order
     * they were submitted.
     */
    public final java.util.concurrent.Executor executor = java.util.concurrent.Executors.newSingleThreadExecutor();
    public HubDatabase hubDatabase;
    public SummaryAdapter presenter;

    public RecyclerView recyclerView;

    public SwipeRefreshLayout swipeRefresh;

    public View emptyView;

    public TextView emptyText;

    public TextInputEditText searchInput;

    public TextView pageInfo;

    public LinearLayout pageButtons;

    /**
     * Page last requested through loadPage; it is 1 until a load sets it.
     */
    public int currentPage = 1;

    public String filterText = "";
    // Posts the view set-up's binding step back to the main thread.
    public final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

    /**
     * The launcher is registered in the constructor because AndroidX accepts
     * registerForActivityResult only before the fragment is created; registering later would
     * throw.
     */
    public WarehouseFragment()
    {
        // Registers the result handler for this screen
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();

        registerForActivityResult(contract, new ResultCallback(this, (byte) 17));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        boolean selectBranch;

        View rootView = inflater.inflate(R.layout.fragment_warehouse, container, false);

        // getActivity() is null when the fragment is not attached, which the check below handles.
        appActivity = hostActivity = activity = (MyAppActivity) getActivity();

        // Without a host activity, nothing is set up: the user sees a toast and gets the bare
        // inflated layout back.
        if (appActivity != null)
        {
            // A saved state takes precedence; the activity's intent extras are consulted only on a
            // fresh creation, and either source may lack the key.
            if (savedInstanceState != null)
            {
                if (savedInstanceState.containsKey("SELECT_BRANCH"))
                    selectBranch = savedInstanceState.getBoolean("SELECT_BRANCH");
            }
            else
            {
                final Bundle arguments = getActivity().getIntent().getExtras();

                if (arguments != null)
                {
                    if (arguments.containsKey("SELECT_BRANCH"))
                        selectBranch = arguments.getBoolean("SELECT_BRANCH");
                }
            }

            appActivity.setTitle("Warehouses");

            // A new DialogHost replaces any one the activity already holds each time this view is
            // created.
            appActivity.dialogs = new DialogHost(appActivity);

            hubDatabase = HubDatabase.getInstance(appActivity);

            // View set-up runs on the worker thread rather than the main thread. onCreateView
            // itself assigns none of the view fields, so code running right after it returns must
            // not assume they are set.
            executor.execute(new WarehouseViewInitializer(this, rootView, (byte) 0));
        }
        else
        {
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.",
                    Toast.LENGTH_LONG).show();
        }

        return rootView;
    }

    @Override
    public final void onDestroyView()
    {

        super.onDestroyView();

        try
        {
            // If onCreateView found no activity, hubDatabase was never assigned; the resulting
            // NullPointerException is caught here along with any close failure, so teardown still
            // completes.
            hubDatabase.close();
        }
        catch (Exception ex)
        {
            ex.fillInStackTrace();
        }
    }

    @Override
    public final void onDestroy()
    {
        // After the base teardown, the worker is shut down: tasks it already has still run, but
        // any later submission is rejected.
        super.onDestroy();

        ((java.util.concurrent.ExecutorService) executor).shutdown();
    }

    public final void loadPage(int page)
    {
        // currentPage is updated before the load starts, so it holds the requested page even while
        // the result is pending.
        currentPage = page;

        // This relies on onCreateView having found an activity and set appActivity.dialogs.
        appActivity.dialogs.showStatus("Loading records...", true);

        // PageLoader runs on an io thread, and ResultHandler2 receives its result on the main
        // thread, where it can touch views; both get the same page number. Exceptions from the
        // loader arrive through the subscription, not at this call.
        Single.fromCallable(new PageLoader(this, page, (byte) 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultHandler2(this, page, (byte) 28));
    }

    /**
     * The counter text uses hubDatabase.pageNumber, but the buttons are laid out around the
     * currentPage argument.
     */
    public final void showPager(List warehouses, int currentPage)
    {
        if (hubDatabase.pageCount > 0)
        {
            // For example, pageNumber 2 and pageCount 5 show a bold "2/5".
            pageInfo.setText(Html.fromHtml(new StringBuilder().append("<b>").append(hubDatabase.pageNumber).append("/").append(hubDatabase.pageCount).append("</b>").toString(), Html.FROM_HTML_MODE_LEGACY));

            // One LayoutParams object with 5-pixel margins is shared by every button added below.
            final LinearLayout.LayoutParams layoutParams = ErrorLogger.createLayoutParams(pageButtons,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            layoutParams.setMargins(5, 5, 5, 5);

            // Buttons are built only when there are at least two pages and currentPage is within
            // range; for a single page, only the counter is shown.
            if (hubDatabase.pageCount > 0 && hubDatabase.pageCount != 1 && currentPage <= hubDatabase.pageCount)
            {
                // The window covers one page on each side of the current one. With currentPage 3
                // and pageCount 5, the row becomes "<<" (tagged 1), 2, an accent 3, 4, then ">>"
                // (tagged 5).
                final int pageLimit = currentPage + 2;
                boolean isFirstPage = false;
                int i;
                Button button;
                Button amount;
                ContextThemeWrapper contextThemeWrapper;

                // On page 1, the "<<" button and the previous-page button are both left out.
                if (currentPage > 1)
                {
                    button = new Button(appActivity);

                    button.setTag(Integer.valueOf(1));

                    button.setText("<<");

                    button.setHint("First Page");

                    button.setOnClickListener(new WarehouseMenuClickListener(this, (byte) 0));

                    button.setLayoutParams(layoutParams);

                    pageButtons.addView(button);

                    // The loop runs only for i = currentPage - 1, so at most one previous-page
                    // button is added.
                    for (i = currentPage - 1; i < currentPage; i++)
                    {
                        if (i > 0)
                        {
                            button = new Button(appActivity);

                            button.setHint(ErrorLogger.preparePageButton(button, layoutParams, i, i, "Page ").append(i).toString());

                            button.setOnClickListener(new WarehouseMenuClickListener(this, (byte) 1));

                            pageButtons.addView(button);
                        }
                    }
                }
                else
                {
                    isFirstPage = true;
                }

                // The current page gets an accent-styled button in every branch here: on the first
                // page, on the last page and in between.
                if (isFirstPage)
                {
                    contextThemeWrapper = new ContextThemeWrapper(appActivity, R.style.buttonAccent);

                    amount = new Button(contextThemeWrapper, null, R.style.buttonAccent);

                    ErrorLogger.setPageHint(ErrorLogger.preparePageButton(amount, layoutParams, currentPage, currentPage, "Page "), currentPage, amount);

                    pageButtons.addView(amount);
                }
                else if (currentPage == hubDatabase.pageCount)
                {
                    contextThemeWrapper = new ContextThemeWrapper(appActivity, R.style.buttonAccent);

                    amount = new Button(contextThemeWrapper, null, R.style.buttonAccent);

                    ErrorLogger.setPageHint(ErrorLogger.preparePageButton(amount, layoutParams, currentPage, currentPage, "Page "), currentPage, amount);

                    pageButtons.addView(amount);
                }
                else
                {
                    contextThemeWrapper = new ContextThemeWrapper(appActivity, R.style.buttonAccent);

                    amount = new Button(contextThemeWrapper, null, R.style.buttonAccent);

                    ErrorLogger.setPageHint(ErrorLogger.preparePageButton(amount, layoutParams, currentPage, currentPage, "Page "), currentPage, amount);

                    pageButtons.addView(amount);
                }

                // The loop runs only for i = currentPage + 1, since pageLimit is currentPage + 2.
                for (i = currentPage + 1; i < pageLimit; i++)
                {
                    // On the last page, i would be pageCount + 1, so no next-page button is added.
                    // With currentPage 1 and pageCount 2, the row is an accent 1, then 2, then
                    // ">>".
                    if (i <= hubDatabase.pageCount)
                    {
                        button = new Button(appActivity);

                        button.setHint(ErrorLogger.preparePageButton(button, layoutParams, i, i, "Page ").append(i).toString());

                        button.setOnClickListener(new WarehouseMenuClickListener(this, (byte) 2));

                        pageButtons.addView(button);
                    }
                }

                // The ">>" button is left out on the last page and carries pageCount as its tag.
                if (currentPage < hubDatabase.pageCount)
                {
                    button = new Button(appActivity);

                    button.setTag(Integer.valueOf(hubDatabase.pageCount));

                    button.setText(">>");

                    button.setHint("Last Page");

                    button.setOnClickListener(new WarehouseMenuClickListener(this, (byte) 3));

                    button.setLayoutParams(layoutParams);

                    pageButtons.addView(button);
                }
            }
        }
        else
        {
            // With no page count, the label shows the number of records in the given list, for
            // example "Records 12", and all navigation buttons are removed.
            pageInfo.setText(Html.fromHtml(new StringBuilder().append("Records <b>").append(warehouses.size()).append("</b>").toString(), Html.FROM_HTML_MODE_LEGACY));

            pageButtons.removeAllViews();
        }
    }

    /**
     * hasItems true shows the list and hides the empty view; false does the opposite. The empty
     * message is reset on every call.
     */
    public final void showEmptyState(boolean hasItems)
    {
        emptyText.setText(Html.fromHtml("No warehouse found.", Html.FROM_HTML_MODE_LEGACY));

        if (hasItems)
        {
            recyclerView.setVisibility(View.VISIBLE);

            emptyView.setVisibility(View.GONE);
        }
        else
        {
            recyclerView.setVisibility(View.GONE);

            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The list screen's base views (EmptyForm/txtEmpty), bound first when the posted view set-up
     * runs.
     */
    public final void bindViews(View v)
    {
        emptyView = v.findViewById(R.id.EmptyForm);
        emptyText = v.findViewById(R.id.txtEmpty);
    }
}
