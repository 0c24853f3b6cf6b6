/*
 * Shows a paged list of Blue Label meter log records, built the same way as the voucher logs
 * fragment. onCreateView binds to the host activity, gives it a DialogHost, fetches the
 * HubDatabase and queues MetersViewSetup on a single-thread executor. loadPage loads one page off
 * the main thread and hands it to an ActivityHolder. showPager builds page buttons from the
 * pageNumber and pageCount kept on the database, and showEmptyState toggles the list and the empty
 * form. Each kind of page button gets a MetersFragmentClickListener with its own selector byte.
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

import unnamed.ActivityHolder;
import androidx.fragment.app.Fragment;
import unnamed.DialogHost;
import unnamed.ErrorLogger;
import unnamed.HubDatabase;
import unnamed.ListLoader;
import unnamed.MetersFragmentClickListener;
import unnamed.MetersViewSetup;
import unnamed.PrinterUtils;
import unnamed.TypedDelegate2;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.contract.ActivityResultContracts;

public class BlueLabelMetersFragment extends Fragment {
    /**
     * The host activity cast to MyAppActivity; it is null when onCreateView finds no activity.
     */
    public MyAppActivity activity;
    public HubDatabase database;
    /**
     * One background thread, so queued setup runs in order off the main thread; it is shut down in
     * onDestroy.
     */
    public final java.util.concurrent.Executor executor = java.util.concurrent.Executors.newSingleThreadExecutor();
    
    public String word = "";
    public int currentPage = 1;
    public RecyclerView listView;
    public TextInputEditText searchInput;
    public SwipeRefreshLayout refreshLayout;
    public View emptyView;
    public TextView emptyText;
    public LinearLayout pageButtons;
    public TextView totalText;
    
    /**
     * The activity-result callback must be registered before the fragment is created, and doing it
     * in the constructor guarantees that; results go to a TypedDelegate2.
     */
    public BlueLabelMetersFragment() {
        super();
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TypedDelegate2(this, (byte) 9));
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager does that with the returned
        // view.
        View view = inflater.inflate(R.layout.fragment_blue_label_meters, container, false);
        activity = (MyAppActivity) getActivity();
        // getActivity is null when the fragment is not attached. In that case only a toast is
        // shown and the bare view is returned.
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
            activity.setTitle("Blue Label Meters Logs");
            // Created before the setup task is queued, so loadPage's showStatus call has a dialog
            // host.
            activity.dialogs = new DialogHost(activity);
            database = HubDatabase.getInstance(activity);
            // The view is returned without waiting for this task, while setup runs on the
            // executor.
            Runnable task = new MetersViewSetup(this, view, (byte) 0);
            executor.execute(task);
        } else {
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG)
                    .show();
        }
        return view;
    }
    
    /** The base views every list screen has (as the pickers' initBaseViews): the empty form and its text. */
    public final void initBaseViews(View v) {
        emptyView = v.findViewById(R.id.EmptyForm);
        emptyText = v.findViewById(R.id.txtEmpty);
    }

    @Override
    public final void onDestroy() {
        // shutdown rejects new tasks but lets a task already queued run to the end.
        super.onDestroy();
        try {
            ((java.util.concurrent.ExecutorService) executor).shutdown();
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }
    
    /**
     * Stores the page first and then shows the loading status; the loader and the subscriber are
     * both given the page.
     */
    public final void loadPage(final int page) {
        currentPage = page;
        activity.dialogs.showStatus("Loading records...", true);
        ListLoader task = new ListLoader(this, page, (byte) 3);
        // load in the background, deliver the result on the main thread
        Observable.fromCallable(task).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ActivityHolder(this, page, (byte) 3));
    }
    
    /**
     * If pageCount is zero or below, the header shows the records total and all page buttons are
     * removed. With pages, the "current/total" header is set. When there are at least two pages
     * and pageNumber is in range, it appends "<<" and the previous page when past page 1, then the
     * current page in the accent style, then the next page if there is one, then ">>" unless on
     * the last page. Examples: page 2 of 2 gives << 1 2, and page 4 of 7 gives << 3 4 5 >>.
     */
    public final void showPager(List records, int pageNumber) {
        if (database.pageCount > 0) {
            // The header uses database.pageNumber, while the buttons below use the pageNumber
            // argument.
            String text = "<b>" + database.pageNumber + "/" + database.pageCount + "</b>";
            totalText.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
            LinearLayout.LayoutParams params = ErrorLogger.createLayoutParams(pageButtons,
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 5, 5, 5);
            if (database.pageCount <= 0 || database.pageCount == 1 || pageNumber > database.pageCount) {
                // display nothing
            } else {
                // As an exclusive limit, pageNumber + 2 means the loop after the current button
                // adds at most the next page.
                int pagesToShow = pageNumber + 2;
                Button previous;
                boolean current = false;
                if (pageNumber > 1) {
                    Button first = new Button(activity);
                    first.setLayoutParams(params);
                    // The tag carries the page the button stands for: 1 here, and pageCount on
                    // ">>".
                    first.setTag(1);
                    first.setText("<<");
                    first.setHint("First Page");
                    first.setOnClickListener(new MetersFragmentClickListener(this, (byte) 0));
                    pageButtons.addView(first);
                    // Runs once, with j = pageNumber - 1, the page just before the current one.
                    for (int j = pageNumber - 1; j < pageNumber; j++) {
                        if (j > 0) {
                            previous = new Button(activity);
                            previous.setHint(ErrorLogger.preparePageButton(previous, params, j, j, "Page ")
                            .append(j)
                            .toString());
                            previous.setOnClickListener(new MetersFragmentClickListener(this, (byte) 1));
                            pageButtons.addView(previous);
                        }
                    }
                } else {
                    current = true;
                }
                // The current page is the only button built with the buttonAccent theme, which
                // sets it apart from the plain numbered buttons.
                if (current) {
                    Button btn = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent),
                            null, R.style.buttonAccent);
                    ErrorLogger.setPageHint(ErrorLogger.preparePageButton(btn, params, pageNumber, pageNumber, "Page "), pageNumber, btn);
                    pageButtons.addView(btn);
                } else {
                    if (pageNumber == database.pageCount) {
                        Button btn = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent), null,
                                R.style.buttonAccent);
                        ErrorLogger.setPageHint(ErrorLogger.preparePageButton(btn, params, pageNumber, pageNumber, "Page "), pageNumber, btn);
                        pageButtons.addView(btn);
                    } else {
                        Button btn = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent), null,
                                R.style.buttonAccent);
                        ErrorLogger.setPageHint(ErrorLogger.preparePageButton(btn, params, pageNumber, pageNumber, "Page "), pageNumber, btn);
                        pageButtons.addView(btn);
                    }
                }
                for (int i = pageNumber + 1; i < pagesToShow; i++) {
                    // Skips pages past pageCount, so nothing follows the current page when it is
                    // the last.
                    if (i <= database.pageCount) {
                        previous = new Button(activity);
                        previous.setHint(ErrorLogger.preparePageButton(previous, params, i, i, "Page ")
                                .append(i)
                                .toString());
                        previous.setOnClickListener(new MetersFragmentClickListener(this, (byte) 2));
                        pageButtons.addView(previous);
                    }
                }
                if (pageNumber < database.pageCount) {
                    Button last = new Button(activity);
                    last.setLayoutParams(params);
                    last.setTag(database.pageCount);
                    last.setText(">>");
                    last.setHint("Last Page");
                    last.setOnClickListener(new MetersFragmentClickListener(this, (byte) 3));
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
     * Sets "No record found." and then shows either the list or the empty form, never both.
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
