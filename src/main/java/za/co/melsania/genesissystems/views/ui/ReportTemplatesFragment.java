/*
 * Shows report templates a page at a time, filtered by two spinners and a search text, with a row
 * of page buttons under the list. onCreateView inflates the layout and hands the view binding to
 * ReportTemplatesViewInitializer on a single background thread. loadPage runs a ListLoader on the
 * RxJava io scheduler and delivers its result on the main thread to ActivityHolder, along with the
 * page asked for. renderPagination and showResults draw the list state, reading pageNumber and
 * pageCount from the shared HubDatabase instance. openTemplateEditor opens
 * EditReportTemplateActivity through a launcher registered when the fragment is built.
 */
package za.co.melsania.genesissystems.views.ui;

import unnamed.HubDatabase;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import java.util.List;

import unnamed.ActivityHolder;
import unnamed.ErrorLogger;
import unnamed.HubDatabase;
import unnamed.DialogHost;
import androidx.fragment.app.Fragment;
import unnamed.ErrorLogger;
import unnamed.ItemCardAdapter;
import unnamed.ListLoader;
import unnamed.ReportTemplate;
import unnamed.ReportTemplatesClickListener;
import unnamed.ReportTemplatesViewInitializer;
import unnamed.ResultFactory;
import unnamed.PrinterUtils;
import unnamed.AppUtils;
import unnamed.ResultHandler;

import za.co.melsania.genesissystems.views.EditReportTemplateActivity;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;

public class ReportTemplatesFragment extends Fragment {
    /**
     * Set in onCreateView from HubDatabase.getInstance; its pageNumber and pageCount drive the
     * summary line and the page buttons.
     */
    public HubDatabase database;
    // Runs the view set-up off the main thread; the set-up posts the binding back.
    public final java.util.concurrent.Executor uiExecutor = java.util.concurrent.Executors.newSingleThreadExecutor();
    /**
     * The attached activity cast to MyAppActivity; its dialogs field gets a new DialogHost each
     * time the view is created.
     */
    public MyAppActivity hostActivity;
    public Spinner typeSpinner, statusSpinner;
    public TextInputEditText searchInput;
    public RecyclerView templatesList;
    public ItemCardAdapter templateAdapter;
    public TextView emptyMessage, summaryText;
    public View emptyView;
    public LinearLayout pageButtons;
    /**
     * Only statusFilter starts as an empty string, while searchText and typeFilter start as null,
     * which is why loadPage replaces a null searchText or typeFilter with "".
     */
    public String searchText, typeFilter, statusFilter = "";
    public final ActivityResultLauncher<Intent> editLauncher;
    {
        // Registration happens during construction because AndroidX throws IllegalStateException
        // when registerForActivityResult is called once the fragment is past the created state.
        // The editor's result goes to a ResultHandler bound to this fragment.
        ActivityResultContracts.StartActivityForResult create = new ActivityResultContracts.StartActivityForResult();
        editLauncher = (ActivityResultLauncher<Intent>) registerForActivityResult(create, new ResultHandler(this, (byte) 22));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_report_templates, container, false);
        hostActivity = (MyAppActivity) getActivity();
        // Without an attached activity the set-up is skipped and only a toast is shown, but the
        // inflated view is still returned.
        if (hostActivity != null) {
            hostActivity.setTitle("Report Templates");
            hostActivity.dialogs = new DialogHost(hostActivity);
            database = HubDatabase.getInstance(hostActivity);
            // The initializer receives this fragment and the root view and binds the view fields
            // off the main thread, so fields such as typeSpinner or pageButtons may still be null
            // right after onCreateView returns.
            uiExecutor.execute(new ReportTemplatesViewInitializer(this, root, (byte)0));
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
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // shutdown lets an already queued set-up task finish, but any later execute call throws
        // RejectedExecutionException. The cast holds because Executors.newSingleThreadExecutor
        // returns an ExecutorService.
        super.onDestroy();
        ((java.util.concurrent.ExecutorService) uiExecutor).shutdown();
    }

    public final void openTemplateEditor(ReportTemplate template) {
        try {
            // The template travels as the "TEMPLATE" extra, the same key ReportViewerActivity
            // reads its template from.
            Intent intent = new Intent(hostActivity, EditReportTemplateActivity.class);
            intent.putExtra("TEMPLATE", template);
            editLauncher.launch(intent);
        } catch (Exception ex) {
            hostActivity.dialogs.showStatus("", false);
            hostActivity.dialogs.showError(ex.getMessage());
        }
    }

    public final void loadPage(int clickedPage) {
        // Both choices go through AppUtils.normalize before comparison; a spinner with no
        // selection returns null from getSelectedItem, and toString then throws.
        typeFilter = AppUtils.normalize(typeSpinner.getSelectedItem().toString());
        statusFilter = AppUtils.normalize(statusSpinner.getSelectedItem().toString());

        if (null == searchText) {
            searchText = "";
        }
        // A choice of "ALL", in any letter case, becomes an empty string, so a filter field holds
        // a value only when a specific type or status is picked.
        if (null == typeFilter || typeFilter.equalsIgnoreCase("ALL")) {
            typeFilter = "";
        }
        if (statusFilter.equalsIgnoreCase("ALL")) {
            statusFilter = "";
        }

        hostActivity.dialogs.showStatus("Loading records...", true);
        // All three filter fields are settled before the loader is built with this fragment and
        // the page number. The subscriber is given clickedPage as well.
        ListLoader task = new ListLoader(this, clickedPage, (byte) 15);
        Single.fromCallable(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActivityHolder(this, clickedPage, (byte) 24));
    }

    /**
     * Builds at most five buttons: "<<" for page one, the page before, the current page, the page
     * after, and ">>" for the last page. For clickedPage 3 of 5 the row is << 2 3 4 >>; for page 1
     * of 5 it is 1 2 >>; for page 5 of 5 it is << 4 5.
     */
    public final void renderPagination(List<ReportTemplate> templates, int clickedPage) {
        // When there is no page count, the summary falls back to a "Records" line built from the
        // templates list, and any old page buttons are removed.
        if (database.pageCount <= 0) {
            summaryText.setText(Html.fromHtml(PrinterUtils.appendSize(templates, new StringBuilder("Records <b>"), "</b>"), Html.FROM_HTML_MODE_LEGACY));
            pageButtons.removeAllViews();
            return;
        }
        // The summary shows the database's pageNumber over its pageCount in bold, not clickedPage,
        // so it reflects whichever pageNumber the database last held.
        summaryText.setText(Html.fromHtml(ErrorLogger.concat(new StringBuilder("<b>").append(database.pageNumber).append("/"), database.pageCount, "</b>"), Html.FROM_HTML_MODE_LEGACY));

        LinearLayout.LayoutParams params = ErrorLogger.createLayoutParams(pageButtons, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 5, 5, 5);
        pageButtons.removeAllViews();

        // A single page, or a page past the end, gets a summary but no buttons. pageButtons is
        // cleared just above, before any buttons are added.
        if (database.pageCount <= 0 || database.pageCount == 1 || clickedPage > database.pageCount) {
            return;
        }

        int visiblePages = 2;
        boolean flag = false;
        // pageMax is exclusive, so with visiblePages at 2 the forward loop below adds only
        // clickedPage + 1.
        int pageMax = clickedPage + visiblePages;
        if (clickedPage > 1) {
            Button firstPage = new Button(hostActivity);
            firstPage.setLayoutParams(params);
            firstPage.setTag(1);
            firstPage.setText("<<");
            firstPage.setHint("First Page");
            firstPage.setOnClickListener(new ReportTemplatesClickListener(this, (byte) 0));
            pageButtons.addView(firstPage);

            // Runs exactly once, for clickedPage - 1; the i > 0 test always passes here because
            // clickedPage > 1.
            for (int i = clickedPage - 1; i < clickedPage; i++) {
                if (i > 0) {
                    Button page = new Button(hostActivity);
                    page.setHint(ErrorLogger.preparePageButton(page, params, i, i, "Page ").append(i).toString());
                    page.setOnClickListener(new ReportTemplatesClickListener(this, (byte) 1));
                    pageButtons.addView(page);
                }
            }
        } else {
            flag = true;
        }

        // Whichever branch runs, the current page gets one button styled with
        // R.style.buttonAccent, given both through the ContextThemeWrapper and as the default
        // style.
        if (flag) {
            Button current = new Button(new ContextThemeWrapper(hostActivity, R.style.buttonAccent), null, R.style.buttonAccent);
            ErrorLogger.setPageHint(ErrorLogger.preparePageButton(current, params, clickedPage, clickedPage, "Page "), clickedPage, current);
            pageButtons.addView(current);
        } else if (clickedPage == database.pageCount) {
            Button current = new Button(new ContextThemeWrapper(hostActivity, R.style.buttonAccent), null, R.style.buttonAccent);
            ErrorLogger.setPageHint(ErrorLogger.preparePageButton(current, params, clickedPage, clickedPage, "Page "), clickedPage, current);
            pageButtons.addView(current);
        } else {
            Button current = new Button(new ContextThemeWrapper(hostActivity, R.style.buttonAccent), null, R.style.buttonAccent);
            ErrorLogger.setPageHint(ErrorLogger.preparePageButton(current, params, clickedPage, clickedPage, "Page "), clickedPage, current);
            pageButtons.addView(current);
        }

        for (int i = clickedPage+1; i < pageMax; i++) {
            // Keeps the forward button within pageCount, so the final page gets none.
            if (i <= database.pageCount) {
                Button page = new Button(hostActivity);
                page.setHint(ErrorLogger.preparePageButton(page, params, i, i, "Page ").append(i).toString());
                page.setOnClickListener(new ReportTemplatesClickListener(this, (byte) 2));
                pageButtons.addView(page);
            }
        }

        // ">>" carries pageCount as its tag, just as "<<" carries 1.
        if (clickedPage < database.pageCount) {
            Button lastPage = new Button(hostActivity);
            lastPage.setLayoutParams(params);
            lastPage.setTag(database.pageCount);
            lastPage.setText(">>");
            lastPage.setHint("Last Page");
            lastPage.setOnClickListener(new ReportTemplatesClickListener(this, (byte) 3));
            pageButtons.addView(lastPage);
        }
    }

    /** The list screen's base views (EmptyForm / txtEmpty), bound before the initializer binds the rest. */
    public final void prepareView(View v) {
        emptyView = v.findViewById(R.id.EmptyForm);
        emptyMessage = v.findViewById(R.id.txtEmpty);
    }

    /**
     * emptyMessage, templatesList, emptyView and searchInput must already be bound by the
     * initializer, or this throws. Focus returns to the search box in both cases.
     */
    public final void showResults(boolean hasResults) {
        emptyMessage.setText(Html.fromHtml("No templates found.", Html.FROM_HTML_MODE_LEGACY));
        if (hasResults) {
            templatesList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            templatesList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        searchInput.requestFocus();
    }
}
