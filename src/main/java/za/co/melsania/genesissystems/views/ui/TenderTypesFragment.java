/*
 * Runs the tender types screen, which is a paged list with an add and edit form. onCreateView ties
 * the fragment to its host activity and the shared HubDatabase, then hands view set-up to a single
 * background thread. loadPage stores the requested page, runs ListLoader on Schedulers.io() and
 * passes the result to ResultHandler2 on the main thread. renderPagination draws the page counter
 * and pager buttons from dataStore's page fields, and showEmptyState switches between the list and
 * the empty form. Helper objects built here receive this fragment, and its public fields hold the
 * screen's state; onDestroy stops the thread and closes dataStore.
 */
package za.co.melsania.genesissystems.views.ui;

import unnamed.HubDatabase;

import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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

import unnamed.ActivityWrapper;
import unnamed.AppDialog;
import unnamed.ClickDispatcher;
import unnamed.HubDatabase;
import unnamed.DialogHost;
import unnamed.DismissListener;
import androidx.fragment.app.Fragment;
import unnamed.ListLoader;
import unnamed.PrinterUtils;
import unnamed.ErrorLogger;
import unnamed.CardAdapter;
import unnamed.ResultHandler2;
import unnamed.TenderRecord;
import unnamed.TenderFieldClickListener;
import unnamed.TenderFragmentInitializer;
import unnamed.TenderSpinnerListener;
import unnamed.TenderTypesClickListener;
import unnamed.ErrorLogger;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.contract.ActivityResultContracts;

public class TenderTypesFragment extends Fragment {
    /**
     * After onCreateView, context and activity hold the same host activity; both stay null if the
     * fragment had no activity.
     */
    public MyAppActivity context;
    public MyAppActivity activity;
    /**
     * Set in onCreateView from HubDatabase.getInstance; its pageCount and pageNumber drive
     * renderPagination, and onDestroy closes it.
     */
    public HubDatabase dataStore;
    /**
     * One worker thread, so tasks posted here run one at a time in the order given.
     */
    public final java.util.concurrent.Executor executor = java.util.concurrent.Executors.newSingleThreadExecutor();

    /**
     * Entries offered by the code spinner in the edit dialog; empty at first, and showEditDialog
     * matches a tender's code against them by prefix.
     */
    public String[] spinnerItems = {};
    /**
     * Last page requested through loadPage; starts at 1.
     */
    public int currentPage = 1;
    public String filterText = "";
    public TextView countText, emptyText;
    public LinearLayout pagerLayout;
    public View emptyView;
    public SwipeRefreshLayout swipeRefresh;
    public TextInputEditText searchField;
    public RecyclerView recyclerView;
    public CardAdapter tenderTypeStore;

    public TenderTypesFragment() {
        // registerForActivityResult must be called before the fragment is created, so it runs in
        // the constructor; results go to an ActivityWrapper built with this fragment and kind 4.
        ActivityResultContracts.StartActivityForResult config = new ActivityResultContracts.StartActivityForResult();
        registerForActivityResult(config, new ActivityWrapper(this, (byte) 4));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tender_types, container, false);

        // Both fields get the same activity; the cast throws ClassCastException if the host is not
        // a MyAppActivity.
        activity = context = (MyAppActivity) getActivity();
        if (activity != null){
            activity.setTitle("Tender Types");
            // A new DialogHost is put on the activity each time this view is created, and this
            // screen's status and error messages go through it.
            activity.dialogs = new DialogHost(activity);
            dataStore = HubDatabase.getInstance(activity);
        }
        else{
            // With no activity the inflated view is returned without starting set-up, so dataStore
            // and the view fields stay null.
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.",Toast.LENGTH_LONG).show();
            return view;
        }

        // Set-up runs on the executor with the inflated view, off the main thread, and
        // onCreateView returns before it finishes.
        TenderFragmentInitializer initializer = new TenderFragmentInitializer(this, view, (byte) 0);
        executor.execute(initializer);

        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ((java.util.concurrent.ExecutorService) executor).shutdown();
        try {
            // If onCreateView returned early, dataStore is null; that exception, like any failure
            // inside close, is caught and dropped here.
            dataStore.close();
        }catch (Exception e){
            e.fillInStackTrace();
        }
    }

    /**
     * Opens the add or edit form: a null tender gives an empty New Tender form, and any other
     * tender fills the fields from its values. Saving is handed to the ClickDispatcher on the save
     * button.
     */
    public final void showEditDialog(TenderRecord tender) {
        try {
            AppDialog dialog = new AppDialog(activity, Gravity.CENTER);
            dialog.setContentView(R.layout.dialog_edit_tender_type);

            TextView title = dialog.findViewById(R.id.title);
            ImageButton btnClose = dialog.findViewById(R.id.btnClose);
            Button saveBtn = dialog.findViewById(R.id.button);

            Spinner spCode = dialog.findViewById(R.id.spCode);
            TextInputEditText txtDesc = dialog.findViewById(R.id.txtDesc);
            // Each text field gets its own TenderFieldClickListener, told apart by kinds 0, 1 and
            // 2.
            txtDesc.setOnClickListener(new TenderFieldClickListener(this, txtDesc, (byte) 0));

            Spinner spForm = dialog.findViewById(R.id.spForm);

            TextInputEditText txtGLAccount = dialog.findViewById(R.id.txtGLAccount);
            txtGLAccount.setOnClickListener(new TenderFieldClickListener(this, txtGLAccount, (byte) 1));

            TextInputEditText txtDisplaySeq = dialog.findViewById(R.id.txtDisplaySeq);
            txtDisplaySeq.setOnClickListener(new TenderFieldClickListener(this, txtDisplaySeq, (byte) 2));
            // Changes to spCode are passed to TenderSpinnerListener together with spForm and
            // txtDesc.
            spCode.setOnItemSelectedListener(new TenderSpinnerListener(spCode, spForm, txtDesc));
            btnClose.setOnClickListener(new DismissListener(dialog, (byte) 25));

            ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, spinnerItems);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spCode.setAdapter(adapter);
            // The form spinner has only two entries, so position 0 is cash and position 1 is
            // credit card.
            spForm.setAdapter(new ArrayAdapter(activity, android.R.layout.simple_spinner_item, new String[] {"CA - Cash", "CR - Credit Card"}));

            if (tender != null) {
                // Only "CR" selects credit card, and every other type code falls back to cash; a
                // null typeCode throws and ends in the outer catch.
                if(tender.typeCode.equals("CR"))
                    spForm.setSelection(1);
                else
                    spForm.setSelection(0);
                txtDesc.setText(tender.name);
                // Position of the first spinner item starting with the tender code, -1 if none
                int selectionPosition = -1;
                // startsWith checks only the start of each entry, so the first hit wins: code "A"
                // would match an entry "AB ..." if it comes before "A ...". A null code makes
                // startsWith throw, which is swallowed and leaves the position at -1.
                try {
                    for (int i = 0; i < spinnerItems.length; i++) {
                        if (spinnerItems[i].startsWith(tender.code)) {
                            selectionPosition = i;
                            break;
                        }
                    }
                } catch (Exception ignored) {
                }
                spCode.setSelection(selectionPosition);
                txtGLAccount.setText(tender.ledgerAccount);
                // displaySeq is shown as plain text, for example 3 becomes "3".
                txtDisplaySeq.setText(String.valueOf(tender.displaySeq));
            }

            // The save listener gets the original tender (null when adding), every input, and the
            // dialog so it can close it, with kind 5.
            saveBtn.setOnClickListener(new ClickDispatcher(this,
                    tender,
                    txtDesc,
                    spCode,
                    txtGLAccount,
                    txtDisplaySeq,
                    spForm,
                    dialog,
                    (byte) 5));

            if (tender != null)
                title.setText(Html.fromHtml("Edit Tender: " + tender.name, Html.FROM_HTML_MODE_LEGACY));
            else
                title.setText(Html.fromHtml("New Tender", Html.FROM_HTML_MODE_LEGACY));

            dialog.show();
        } catch (Exception ex) {
            // Any failure while building or filling the form lands here before dialog.show, so no
            // dialog appears and the message is shown as an error.
            activity.dialogs.showStatus("",false);
            activity.dialogs.showError(ex.getMessage());
        }
    }

    /**
     * The page is recorded before loading so later renders and clicks use it. Loading runs on
     * Schedulers.io(), and the result is handled on the main thread, the only thread allowed to
     * touch these views.
     */
    public final void loadPage(int pageNumber) {
        this.currentPage = pageNumber;

        activity.dialogs.showStatus("Loading records...", true);

        // ListLoader kind 25 is the callable that runs on the IO thread; ResultHandler2 kind 15
        // receives its result along with the same pageNumber.
        ListLoader task = new ListLoader(this, pageNumber, (byte) 25);
        Single.fromCallable(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultHandler2(this, pageNumber, (byte) 15));

    }

    /**
     * Sets the page counter and adds pager buttons when dataStore reports pages. With no pages it
     * shows the size of jobs instead and clears the pager.
     */
    public final void renderPagination(List jobs, int pageNumber) {
        if(dataStore.pageCount > 0) {
            // The counter text comes from dataStore.pageNumber and pageCount, not from the
            // pageNumber argument.
            String status = ErrorLogger.concat(new StringBuilder("<b>").append(dataStore.pageNumber).append("/"), dataStore.pageCount, "</b>");
            countText.setText(Html.fromHtml(status, Html.FROM_HTML_MODE_LEGACY));
            // A group size of 2 means the forward loop below adds at most one page after the
            // current one.
            int DEFAULT_BUTTON_GROUP_SIZE = 2;

            int max = pageNumber + DEFAULT_BUTTON_GROUP_SIZE;

            LinearLayout.LayoutParams params = ErrorLogger.createLayoutParams(pagerLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 5, 5, 5);

            // With a single page the counter is set but no buttons are added.
            if (dataStore.pageCount <= 0 || dataStore.pageCount == 1)
                return;

            // A page past the end adds no buttons.
            if (pageNumber > dataStore.pageCount)
                return;

            boolean flag = false;

            // Example with pageCount 5 and pageNumber 3: "<<" tagged 1, then "2", the accented
            // "3", then "4", then ">>" tagged 5. On page 1 both "<<" and the previous-page button
            // are skipped.
            if (pageNumber > 1) {
                Button homeBtn = new Button(activity);
                homeBtn.setLayoutParams(params);
                homeBtn.setTag(1);
                homeBtn.setText("<<");
                homeBtn.setHint("First Page");
                homeBtn.setOnClickListener(new TenderTypesClickListener(this, (byte) 0));
                pagerLayout.addView(homeBtn);

                // Runs once, for pageNumber - 1 only; the i > 0 check keeps a page 0 button out.
                for (int i = (pageNumber - 1); i < pageNumber; i++) {
                    if (i > 0) {
                        Button btn = new Button(activity);
                        btn.setHint(ErrorLogger.preparePageButton(btn, params, i, i, "Page ").append(i).toString());
                        btn.setOnClickListener(new TenderTypesClickListener(this, (byte) 1));
                        pagerLayout.addView(btn);
                    }
                }
            } else {
                flag = true;
            }

            // The current page always uses the buttonAccent style and gets no click listener.
            if (flag) {
                Button current = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent), null, R.style.buttonAccent);
                ErrorLogger.setPageHint(ErrorLogger.preparePageButton(current, params, pageNumber, pageNumber, "Page "), pageNumber, current);
                pagerLayout.addView(current);
            } else if (pageNumber == dataStore.pageCount) {
                Button lastBtn = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent), null, R.style.buttonAccent);
                ErrorLogger.setPageHint(ErrorLogger.preparePageButton(lastBtn, params, pageNumber, pageNumber, "Page "), pageNumber, lastBtn);
                pagerLayout.addView(lastBtn);
            } else {
                Button current = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent), null, R.style.buttonAccent);
                ErrorLogger.setPageHint(ErrorLogger.preparePageButton(current, params, pageNumber, pageNumber, "Page "), pageNumber, current);
                pagerLayout.addView(current);
            }

            // Adds pages from pageNumber + 1 up to max - 1, stopping at pageCount; on page 5 of 5
            // it adds none.
            for (int j = pageNumber + 1; j < max; j++) {
                if (j <= dataStore.pageCount) {
                    Button btn = new Button(activity);
                    btn.setHint(ErrorLogger.preparePageButton(btn, params, j, j, "Page ").append(j).toString());
                    btn.setOnClickListener(new TenderTypesClickListener(this, (byte) 2));
                    pagerLayout.addView(btn);
                }
            }

            // ">>" appears on every page before the last and carries pageCount as its tag.
            if (pageNumber < dataStore.pageCount) {
                Button lastBtn = new Button(activity);
                lastBtn.setLayoutParams(params);
                lastBtn.setTag(dataStore.pageCount);
                lastBtn.setText(">>");
                lastBtn.setHint("Last Page");
                lastBtn.setOnClickListener(new TenderTypesClickListener(this, (byte) 3));
                pagerLayout.addView(lastBtn);
            }
        } else {
            // With no page count, the counter shows how many records jobs holds, and every pager
            // button is removed.
            String status = PrinterUtils.appendSize(jobs, new StringBuilder("Records <b>"), "</b>");
            countText.setText(Html.fromHtml(status, Html.FROM_HTML_MODE_LEGACY));
            pagerLayout.removeAllViews();
        }
    }

    /**
     * Passing true shows the list and hides the empty form, and false does the reverse. The empty
     * message is set again on every call.
     */
    public final void showEmptyState(boolean show) {
        emptyText.setText(Html.fromHtml("No tender types found.", Html.FROM_HTML_MODE_LEGACY));

        if (show) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /** The list page's base views (its set-up runnable's first step): the empty form and its text. */
    public final void bindEmptyViews(View v) {
        emptyView = v.findViewById(R.id.EmptyForm);
        emptyText = v.findViewById(R.id.txtEmpty);
    }
}
