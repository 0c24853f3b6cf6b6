/*
 * Shows a paged list of code master records, with a dialog to create or edit one record and an
 * empty-state panel when there are none. onCreateView takes the host activity, gives it a fresh
 * DialogHost, opens the shared HubDatabase and queues view setup on a single-thread executor.
 * loadPage shows a status, runs a ListLoader on an IO thread and hands the result to an
 * ActivityHolder on the main thread. updatePager reads pageNumber and pageCount from the database
 * to write the totals text and the row of page buttons. hostActivity.dialogs must be set in
 * onCreateView before showEditDialog or loadPage run.
 */
package za.co.melsania.genesissystems.views.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import java.util.List;

import unnamed.DialogDismissListener2;
import unnamed.ActivityHolder;
import unnamed.AgentDbHandler;
import unnamed.AppDialog;
import androidx.fragment.app.Fragment;
import unnamed.CardAdapter;
import unnamed.ClickHandler5;
import unnamed.CodeMaster;
import unnamed.CodeMastersClickListener;
import unnamed.CodeMastersClickListener2;
import unnamed.DialogHost;
import unnamed.ErrorLogger;
import unnamed.FragmentViewInitializer;
import unnamed.HubDatabase;
import unnamed.PrinterUtils;
import unnamed.ListLoader;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.contract.ActivityResultContracts;

public class CodeMastersFragment extends Fragment {
    /**
     * Set in onCreateView together with activity and hostActivity, so all three point to the same
     * activity instance; they stay null if the fragment had no activity then.
     */
    public MyAppActivity host;
    public MyAppActivity activity;
    public HubDatabase database;
    /**
     * Tasks run one at a time off the main thread, in the order they are submitted; after
     * onDestroy shuts it down, new tasks are rejected.
     */
    public final java.util.concurrent.Executor executor = java.util.concurrent.Executors.newSingleThreadExecutor();
    // FragmentViewInitializer loads the settings on the executor and binds the views through the handler.
    public final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
    public MyAppActivity hostActivity;

    public CardAdapter adapter;
    public TextInputEditText searchInput;
    public Spinner typeFilter;
    public TextView emptyText, recordsText;
    public View emptyView;
    public LinearLayout pagerLayout;
    /**
     * 1-based. loadPage updates it before the load starts, so it reflects the requested page even
     * while that load is still running.
     */
    public int currentPage = 1;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Only filterText gets the empty-string initializer; searchQuery starts out null.
     */
    public String searchQuery, filterText = "";

    public CodeMastersFragment() {
        // Fragments must register for activity results before they reach the CREATED state, and
        // the constructor meets that rule. The launcher that is returned is not stored here.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new AgentDbHandler(this, (byte) 15));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_code_masters, container, false);

        hostActivity = host = activity = (MyAppActivity) getActivity();
        if (hostActivity != null) {
            hostActivity.setTitle("Codes");
            // Replaced each time the view is created; showEditDialog and loadPage report through
            // this object.
            hostActivity.dialogs = new DialogHost(hostActivity);
            database = HubDatabase.getInstance(hostActivity);
            // Queued so onCreateView returns the inflated root at once, before any views are
            // bound.
            executor.execute(new FragmentViewInitializer(this, root, (byte) 0));
        } else
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG).show();
        return root;
    }

    /** The base views every list screen has (FragmentViewInitializer's bind step, as the Blue Label twins): the empty form and its text. */
    public final void setupView(View v) {
        emptyView = v.findViewById(R.id.EmptyForm);
        emptyText = v.findViewById(R.id.txtEmpty);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        try {
            // fails harmlessly when the database was never opened
            database.getClass();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ((java.util.concurrent.ExecutorService) executor).shutdown();
    }

    /**
     * A null rec opens a blank "New Code" form; otherwise the fields are filled from rec. The same
     * ClickHandler5 save handler is attached in both cases and receives rec so it can tell the two
     * apart.
     */
    public final void showEditDialog(CodeMaster rec) {
        try {
            AppDialog dlg = new AppDialog(hostActivity, 17);
            dlg.setContentView(R.layout.dialog_edit_codemaster);

            TextView title = dlg.findViewById(R.id.title);
            final ImageButton btnClose = dlg.findViewById(R.id.btnClose);
            Button button = dlg.findViewById(R.id.button);
            TextInputEditText txtCode = dlg.findViewById(R.id.txtCode);
            // Each input gets its own listener instance, told apart by the byte selector and the
            // field it is given.
            txtCode.setOnClickListener(new CodeMastersClickListener(this, txtCode, (byte) 0));
            TextInputEditText txtDesc = dlg.findViewById(R.id.txtDesc);
            txtDesc.setOnClickListener(new CodeMastersClickListener(this, txtDesc, (byte) 1));
            TextInputEditText txtUserFld1 = dlg.findViewById(R.id.txtUserFld1);
            txtUserFld1.setOnClickListener(new CodeMastersClickListener(this, txtUserFld1, (byte) 2));
            TextInputEditText txtUserFld2 = dlg.findViewById(R.id.txtUserFld2);
            txtUserFld2.setOnClickListener(new CodeMastersClickListener(this, txtUserFld2, (byte) 3));
            TextInputEditText txtUserFld3 = dlg.findViewById(R.id.txtUserFld3);
            txtUserFld3.setOnClickListener(new CodeMastersClickListener(this, txtUserFld3, (byte) 4));
            Spinner spTypes = dlg.findViewById(R.id.spTypes);

            btnClose.setOnClickListener(new DialogDismissListener2(dlg, (byte) 14));
            if (rec != null) {
                txtDesc.setText(rec.description);
                txtCode.setText(rec.code);
                txtUserFld1.setText(rec.userFld1);
                txtUserFld2.setText(rec.userFld2);
                txtUserFld3.setText(rec.userFld3);
                // Only POSCPC and SYSPRC move the spinner, to positions 0 and 1; any other type
                // leaves its default selection. A null codeType throws NullPointerException in the
                // string switch, and the catch below reports it.
                switch (rec.codeType) {
                    case "POSCPC":
                        spTypes.setSelection(0);
                        break;
                    case "SYSPRC":
                        spTypes.setSelection(1);
                        break;
                }
            }
            button.setOnClickListener(new ClickHandler5(this, rec, txtDesc, txtCode, spTypes, txtUserFld1, txtUserFld2, txtUserFld3, dlg, (byte) 2));

            final String text;
            if (rec != null) {
                // For example, type POSCPC and code 001 give "Edit Code: POSCPC - 001". Because
                // the text goes through Html.fromHtml, any markup in those values is interpreted.
                text = "Edit Code: " + rec.codeType + " - " + rec.code;
                title.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
            } else {
                text = "New Code";
                title.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
            }
            dlg.show();
        } catch (Exception ex) {
            hostActivity.dialogs.showStatus("", false);
            hostActivity.dialogs.showError(ex.getMessage());
        }
    }

    public final void loadPage(int page) {
        currentPage = page;
        hostActivity.dialogs.showStatus("Loading records...", true);

        // The callable does the loading on an IO thread and ActivityHolder receives the result on
        // the main thread. The returned Disposable is not kept.
        Observable.fromCallable(new ListLoader(this, page, (byte) 6))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActivityHolder(this, page, (byte) 6));
    }

    /**
     * Builds the pager from the database's pageNumber and pageCount; the pageNumber parameter
     * picks which button is highlighted.
     */
    public final void updatePager(List<CodeMaster> l, int pageNumber) {
        // update totals..
        if (this.database.pageCount > 0) {
            // With pageNumber 3 and pageCount 7, the totals read 3/7 in bold.
            recordsText.setText(Html.fromHtml(ErrorLogger.concat(new StringBuilder("<b>")
                    .append(this.database.pageNumber).append("/"), this.database.pageCount, "</b>"), Html.FROM_HTML_MODE_LEGACY));
            LinearLayout.LayoutParams params = ErrorLogger.createLayoutParams(pagerLayout, -2, -2);
            params.setMargins(5, 5, 5, 5);

            // build pager
            if (this.database.pageCount <= 0 || this.database.pageCount == 1) return;
            // A page number past the last page adds no buttons.
            if (pageNumber > this.database.pageCount) return;
            boolean last = false;
            Button b;
            StringBuilder sb;
            // Exclusive bound for the loop at 225, so at most one following page gets a button.
            final int limit = pageNumber + 2;
            // From page 2 onward the row begins with a "<<" button tagged 1, then the loop below
            // runs once with i = pageNumber - 1. For page 4 that adds "<<" and "3".
            if (pageNumber > 1) {
                b = new Button(hostActivity);
                b.setLayoutParams(params);
                b.setTag(1);
                b.setText("<<");
                b.setHint("First Page");
                b.setOnClickListener(new CodeMastersClickListener2(this, (byte) 0));
                pagerLayout.addView(b);

                for (int i = pageNumber - 1; i < pageNumber; i++) {
                    if (i <= 0) continue;
                    b = new Button(hostActivity);
                    b.setHint(ErrorLogger.preparePageButton(b, params, i, i, "Page ").append(i).toString());
                    b.setOnClickListener(new CodeMastersClickListener2(this, (byte) 1));
                    pagerLayout.addView(b);
                }
            } else last = true;

            // All three branches build the same accent-styled button for the current page, and
            // none of them attaches a click listener.
            if (last) {
                b = new Button(new ContextThemeWrapper(hostActivity, R.style.buttonAccent), null, R.style.buttonAccent);
                sb = ErrorLogger.preparePageButton(b, params, pageNumber, pageNumber, "Page ");
                ErrorLogger.setPageHint(sb, pageNumber, b);
                pagerLayout.addView(b);
            } else if (pageNumber == this.database.pageCount) {
                b = new Button(new ContextThemeWrapper(hostActivity, R.style.buttonAccent), null, R.style.buttonAccent);
                sb = ErrorLogger.preparePageButton(b, params, pageNumber, pageNumber, "Page ");
                ErrorLogger.setPageHint(sb, pageNumber, b);
                pagerLayout.addView(b);
            } else {
                b = new Button(new ContextThemeWrapper(hostActivity, R.style.buttonAccent), null, R.style.buttonAccent);
                sb = ErrorLogger.preparePageButton(b, params, pageNumber, pageNumber, "Page ");
                ErrorLogger.setPageHint(sb, pageNumber, b);
                pagerLayout.addView(b);
            }

            // For page 4 of 7 this adds "5"; on page 7, i = 8 is skipped, so nothing is added.
            for (int i = pageNumber + 1; i < limit; i++) {
                if (i > this.database.pageCount) continue;
                b = new Button(hostActivity);
                b.setHint(ErrorLogger.preparePageButton(b, params, i, i, "Page ").append(i).toString());
                b.setOnClickListener(new CodeMastersClickListener2(this, (byte) 2));
                pagerLayout.addView(b);
            }

            // Page 4 of 7 ends up as << 3 4 5 >>, and the ">>" button is tagged with pageCount.
            if (pageNumber < this.database.pageCount) {
                b = new Button(hostActivity);
                b.setLayoutParams(params);
                b.setTag(database.pageCount);
                b.setText(">>");
                b.setHint("Last Page");
                b.setOnClickListener(new CodeMastersClickListener2(this, (byte) 3));
                pagerLayout.addView(b);
            }
        } else {
            // When pageCount is 0 or less, the text shows the list size instead, e.g. "Records
            // <b>12</b>", and every pager button is removed.
            recordsText.setText(Html.fromHtml(PrinterUtils.appendSize(l, new StringBuilder("Records <b>"), "</b>"), Html.FROM_HTML_MODE_LEGACY));
            pagerLayout.removeAllViews();
        }
    }

    public final void updateEmptyState(boolean hasData) {
        emptyText.setText(Html.fromHtml("No code masters found.", Html.FROM_HTML_MODE_LEGACY));
        // Only one of the list and the empty panel is visible at a time; the empty text is set
        // again on each call.
        if (hasData) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
