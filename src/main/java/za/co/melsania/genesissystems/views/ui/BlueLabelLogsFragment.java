/*
 * Shows a paged list of Blue Label voucher log records, with a search box, pull-to-refresh and a
 * row of page buttons. onCreateView inflates the layout and points the activity fields at the host
 * activity. It then gives the host a new DialogHost, gets the HubDatabase and queues
 * FragmentViewSetup on a single-thread executor. loadPage fetches one page through a ListLoader on
 * the io scheduler and passes it to an ActivityHolder on the main thread. showPager builds the
 * pager from the pageNumber and pageCount held on the shared HubDatabase, and showEmptyState swaps
 * the list and the empty form.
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

import unnamed.AgentDbHandler;
import androidx.fragment.app.Fragment;
import unnamed.DialogHost;
import unnamed.ErrorLogger;
import unnamed.FragmentViewSetup;
import unnamed.HubDatabase;
import unnamed.ListLoader;
import unnamed.PageClickListener;
import unnamed.ActivityHolder;
import unnamed.PrinterUtils;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.contract.ActivityResultContracts;

public class BlueLabelLogsFragment
        extends Fragment {
    /**
     * All three fields hold the same host activity and are set together in onCreateView.
     */
    public MyAppActivity hostActivity;
    public MyAppActivity baseActivity;
    public MyAppActivity activity;
    public HubDatabase database;
    /**
     * A single worker thread, so setup tasks queued here run one at a time, in order, away from
     * the main thread; onDestroy shuts it down.
     */
    public final java.util.concurrent.Executor executor = java.util.concurrent.Executors.newSingleThreadExecutor();
    
    public int currentPage = 1;
    public String word = "";
    public RecyclerView listView;
    public TextInputEditText searchInput;
    public SwipeRefreshLayout refreshLayout;
    public View emptyView;
    public TextView emptyText;
    public LinearLayout pageButtons;
    public TextView totalText;
    
    /**
     * Registered in the constructor because androidx accepts activity-result registration only
     * before the fragment is created; results go to an AgentDbHandler.
     */
    public BlueLabelLogsFragment() {
        super();
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new AgentDbHandler(this, (byte) 10));
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_blue_label_logs, container, false);
        activity = hostActivity = baseActivity = (MyAppActivity) getActivity();
        // With no host activity the screen cannot be set up, so only a toast is shown and the bare
        // inflated view is returned.
        if (activity != null) {
            if (savedInstanceState != null) {
                if (savedInstanceState.containsKey("SELECT_BRANCH"))
                    savedInstanceState.getBoolean("SELECT_BRANCH");
            } else {
                Bundle bundle = getActivity().getIntent()
                .getExtras();
                if (bundle != null) {
                    if (bundle.containsKey("SELECT_BRANCH"))
                        bundle.getBoolean("SELECT_BRANCH");
                }
            }
            activity.setTitle("Blue Label Vouchers Logs");
            // loadPage calls activity.dialogs, so the DialogHost is created before the setup task
            // is queued.
            activity.dialogs = new DialogHost(activity);
            database = HubDatabase.getInstance(activity);
            Runnable task = new FragmentViewSetup(this, view, (byte) 0);
            // onCreateView does not wait for this task; it returns the inflated view while setup
            // runs on the executor's thread.
            executor.execute(task);
        } else {
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG)
                    .show();
        }
        return view;
    }
    
    /** The base views every list screen has (FragmentViewSetup stage 1, as the meters twin's initBaseViews): the empty form and its text. */
    public final void bindViews(View v) {
        emptyView = v.findViewById(R.id.EmptyForm);
        emptyText = v.findViewById(R.id.txtEmpty);
    }

    @Override
    public final void onDestroy() {
        // shutdown stops the executor from accepting new tasks but lets a queued one finish. The
        // cast holds because the executor came from Executors.newSingleThreadExecutor.
        super.onDestroy();
        try {
            ((java.util.concurrent.ExecutorService) executor).shutdown();
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }
    
    /**
     * Records the page and shows the loading status first. The ListLoader and the ActivityHolder
     * each get this fragment, the page and a selector byte.
     */
    public final void loadPage(final int page) {
        currentPage = page;
        activity.dialogs.showStatus("Loading records...", true);
        ListLoader task = new ListLoader(this, page, (byte) 2);
        // load in the background, deliver the result on the main thread
        Observable.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActivityHolder(this, page, (byte) 2));
    }
    
    /**
     * If pageCount is zero or below, the header shows the records total and the buttons are
     * removed. With one page, or a pageNumber past the last page, only the "current/total" header
     * is set. Otherwise it appends "<<", the previous page, the accent-styled current page, the
     * next page and ">>", leaving out each end when already there. Examples: page 3 of 5 gives <<
     * 2 3 4 >>, page 1 of 5 gives 1 2 >>, and page 5 of 5 gives << 4 5.
     */
    public final void showPager(List records, int pageNumber) {
        if (database.pageCount > 0) {
            // The header uses database.pageNumber, not the pageNumber argument used for the
            // buttons.
            String text = "<b>" + database.pageNumber + "/" + database.pageCount + "</b>";
            totalText.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
            LinearLayout.LayoutParams params = ErrorLogger.createLayoutParams(pageButtons,
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 5, 5, 5);
            if (database.pageCount <= 0 || database.pageCount == 1 || pageNumber > database.pageCount) {
                
            } else {
                // This is an exclusive bound for the following-page loop, so at most one page
                // after the current one is shown.
                int pagesToShow = pageNumber + 2;
                Button previous;
                boolean current = false;
                if (pageNumber > 1) {
                    Button first = new Button(activity);
                    first.setLayoutParams(params);
                    first.setTag(1);
                    first.setText("<<");
                    first.setHint("First Page");
                    first.setOnClickListener(new PageClickListener(this, (byte) 0));
                    pageButtons.addView(first);
                    // Runs once, with j = pageNumber - 1, adding the button for the page just
                    // before the current one.
                    for (int j = pageNumber - 1; j < pageNumber; j++) {
                        if (j > 0) {
                            previous = new Button(activity);
                            previous.setHint(ErrorLogger.preparePageButton(previous, params, j, j, "Page ")
                            .append(j)
                            .toString());
                            previous.setOnClickListener(new PageClickListener(this, (byte) 1));
                            pageButtons.addView(previous);
                        }
                    }
                } else {
                    current = true;
                }
                // In every branch below, the current page gets a button themed with
                // R.style.buttonAccent, which sets it apart from the plain numbered buttons.
                if (current) {
                    Button btn = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent),
                            null, R.style.buttonAccent);
                    ErrorLogger.setPageHint(ErrorLogger.preparePageButton(btn, params, pageNumber, pageNumber, "Page "),
                            pageNumber, btn);
                    pageButtons.addView(btn);
                } else {
                    if (pageNumber == database.pageCount) {
                        Button btn = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent), null,
                                R.style.buttonAccent);
                        ErrorLogger.setPageHint(ErrorLogger.preparePageButton(btn, params, pageNumber, pageNumber, "Page "),
                                pageNumber, btn);
                        pageButtons.addView(btn);
                    } else {
                        Button btn = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent), null,
                                R.style.buttonAccent);
                        ErrorLogger.setPageHint(ErrorLogger.preparePageButton(btn, params, pageNumber, pageNumber, "Page "),
                                pageNumber, btn);
                        pageButtons.addView(btn);
                    }
                }
                for (int i = pageNumber + 1; i < pagesToShow; i++) {
                    // Pages beyond pageCount are skipped, so on the last page no following button
                    // appears.
                    if (i <= database.pageCount) {
                        previous = new Button(activity);
                        previous.setHint(ErrorLogger.preparePageButton(previous, params, i, i, "Page ")
                                .append(i)
                                .toString());
                        previous.setOnClickListener(new PageClickListener(this, (byte) 2));
                        pageButtons.addView(previous);
                    }
                }
                if (pageNumber < database.pageCount) {
                    Button last = new Button(activity);
                    last.setLayoutParams(params);
                    // The tag holds the target page: pageCount here, and 1 on the "<<" button.
                    last.setTag(database.pageCount);
                    last.setText(">>");
                    last.setHint("Last Page");
                    last.setOnClickListener(new PageClickListener(this, (byte) 3));
                    pageButtons.addView(last);
                }
            }
        } else {
            String text = "Records <b>";
            text = PrinterUtils.appendSize(records, new StringBuilder(text), "</b>");
            totalText.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
            pageButtons.removeAllViews();
        }
    }
    
    /**
     * True shows the list and hides the empty form, and false does the reverse; the message is set
     * in both cases.
     */
    public final void showEmptyState(boolean hasData) {
        emptyText.setText(Html.fromHtml("No record found.", Html.FROM_HTML_MODE_LEGACY));
        if (hasData) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
    
}
