/*
 * Runs the till masters screen, which is a paged list with an add and edit form, a task menu, a
 * per-till report and an import refresh. onCreateView ties the fragment to its host activity, gets
 * HubDatabase, DocumentDb, StockDatabase, LineActions and AccountQueries instances, builds
 * DocStats from two of them, and hands view set-up to a single background thread. List loading,
 * report printing and refresh each run a task on Schedulers.io() and handle the result on the main
 * thread, where renderPagination and showEmptyState update the views. Helpers are given this
 * fragment, and its public fields hold the shared state. onDestroy stops the thread, closes
 * HubDatabase, StockDatabase and DocumentDb, and releases the ActivityLoader.
 */
package za.co.melsania.genesissystems.views.ui;

import unnamed.StockDatabase;

import unnamed.HubDatabase;

import unnamed.DocumentDb;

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
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import java.util.List;

import unnamed.AccountQueries;
import unnamed.ActivityLoader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import unnamed.ActionHandler;
import unnamed.AppDialog;
import unnamed.DocumentDb;
import unnamed.HubDatabase;
import unnamed.DepartmentRepository;
import unnamed.DialogDismissListener2;
import unnamed.DialogHost;
import androidx.fragment.app.Fragment;
import unnamed.ImportTask;
import unnamed.ItemCardAdapter;
import unnamed.LineActions;
import unnamed.JobHeaderSaveListener;
import unnamed.ListLoader;
import unnamed.PrinterUtils;
import unnamed.PageClickListener;
import unnamed.ErrorLogger;
import unnamed.PostedRunnable;
import unnamed.ResultHandler2;
import unnamed.DocStats;
import unnamed.ErrorLogger;
import unnamed.TillFieldClickListener;
import unnamed.RecordEntry;
import unnamed.TillMasterTask;
import unnamed.TillMastersCallback;
import unnamed.TillMastersObserver;
import unnamed.TillMastersClickListener;
import unnamed.ActionLongClickListener2;
import unnamed.AppUtils;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import android.content.Intent;

public class TillMastersFragment extends Fragment {
    /**
     * hostActivity and activity end up as the same activity, and database and dataStore end up as
     * the same HubDatabase.
     */
    public MyAppActivity hostActivity;
    public HubDatabase database;
    public MyAppActivity activity;
    /**
     * Set from DocumentDb.getInstance, handed to DocStats, and closed in onDestroy.
     */
    public DocumentDb barcodeScanner;
    public HubDatabase dataStore;
    /**
     * Fetched only while still null, so if onCreateView runs again on the same fragment it keeps
     * the first instance.
     */
    public StockDatabase departmentRepository;
    /**
     * One worker thread, so posted tasks run one at a time in order.
     */
    public final java.util.concurrent.Executor executor = java.util.concurrent.Executors.newSingleThreadExecutor();

    public ItemCardAdapter tillRepository;
    public TextInputEditText searchField;
    public RecyclerView recyclerView;
    public String filterText = "";
    // The views and stores the screen fills in onCreateView and PostedRunnable (kind 12).
    public LineActions itemSink;
    public AccountQueries accountQueries;
    public DocStats salesSyncListener;
    public ActivityLoader lazyView;
    /**
     * Last page requested through loadPage; starts at 1.
     */
    public int pageIndex = 1;
    public SwipeRefreshLayout swipeRefresh;
    public TextView recordCountText;
    public LinearLayout pagerContainer;
    public TextView emptyStateText;
    public View emptyStateView;

    /**
     * Kept as a field; results started through it come back to TillMastersCallback.
     */
    public final ActivityResultLauncher<Intent> launcher;

    public TillMastersFragment() {
        // registerForActivityResult must be called before the fragment is created, so it runs in
        // the constructor.
        ActivityResultContracts.StartActivityForResult config = new ActivityResultContracts.StartActivityForResult();
        launcher = (ActivityResultLauncher<Intent>) registerForActivityResult(config, new TillMastersCallback(this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_till_masters, container, false);

        // Both fields get the same activity; the cast throws ClassCastException for any other
        // activity type.
        activity = hostActivity = (MyAppActivity) getActivity();
        if (activity != null){
            activity.setTitle("Till Masters");
            // A new DialogHost is put on the activity each time this view is created, and this
            // screen's status and error messages use it.
            activity.dialogs = new DialogHost(activity);
            dataStore = database = HubDatabase.getInstance(activity);
            barcodeScanner = DocumentDb.getInstance(activity);
            itemSink = LineActions.getInstance(activity);
            lazyView = new ActivityLoader(activity);
            if (departmentRepository == null) {
                departmentRepository = StockDatabase.getInstance(activity);
            }
            // AccountQueries follows the same rule and is fetched only while null.
            if (accountQueries == null){
                accountQueries = AccountQueries.getInstance(activity);
            }
            // DocStats is rebuilt on every call from the current DocumentDb and StockDatabase, so
            // both must be set before this line.
            salesSyncListener = new DocStats(barcodeScanner, departmentRepository);
        }
        else{
            // With no activity the view is returned without set-up, so every store and view field
            // stays null.
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.",Toast.LENGTH_LONG).show();
            return view;
        }

        // PostedRunnable kind 12 gets the inflated view and runs on the executor, so onCreateView
        // returns before set-up ends.
        PostedRunnable initializer = new PostedRunnable(this, view, (byte) 12);
        executor.execute(initializer);

        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ((java.util.concurrent.ExecutorService) executor).shutdown();
        try {
            // Each resource is closed in its own try, so one failure does not skip the rest.
            // dataStore has no null check, so after an early return from onCreateView its
            // exception is caught and dropped here.
            dataStore.close();
        }catch (Exception e){
            e.fillInStackTrace();
        }

        try {
            if (departmentRepository !=  null)
                departmentRepository.close();
        }catch (Exception e){
            e.fillInStackTrace();
        }

        try {
            if (barcodeScanner !=  null)
                barcodeScanner.close();
        }catch (Exception e){
            e.fillInStackTrace();
        }

        try {
            if (lazyView !=  null)
                lazyView.release();
        }catch (Exception e){
            e.fillInStackTrace();
        }
    }

    /**
     * Opens the add or edit form: a null master gives an empty form with an editable code, and any
     * other master fills the fields from its values. Saving is handed to JobHeaderSaveListener.
     */
    public final void showEditDialog(final RecordEntry master) {
        try {
            AppDialog dialog = new AppDialog(activity, Gravity.CENTER);
            dialog.setContentView(R.layout.dialog_edit_till_master);
            TextView title = dialog.findViewById(R.id.title);
            ImageButton btnClose = dialog.findViewById(R.id.btnClose);
            Button saveBtn = dialog.findViewById(R.id.button);
            Switch swtAdminTill = dialog.findViewById(R.id.swtAdminTill);
            TextInputEditText txtCode = dialog.findViewById(R.id.txtCode);
            TextInputEditText txtDesc = dialog.findViewById(R.id.txtDesc);
            // The two text fields get their own TillFieldClickListener, kinds 0 and 1.
            txtCode.setOnClickListener(new TillFieldClickListener(this,txtCode, (byte) 0));
            txtDesc.setOnClickListener(new TillFieldClickListener(this,txtDesc, (byte) 1));

            btnClose.setOnClickListener(new DialogDismissListener2(dialog, (byte) 20));

            if (master != null) {
                txtDesc.setText(master.tillName);
                txtCode.setText(master.label);
                // Matches "Y" or "y"; any other value leaves the switch off. A null adminTill throws
                // and lands in the outer catch.
                swtAdminTill.setChecked(master.adminTill.equalsIgnoreCase("Y"));
                // An existing master's code is locked; only a new master gets an editable code
                // field.
                txtCode.setEnabled(false);
            }else {
                txtCode.setEnabled(true);
                swtAdminTill.setChecked(false);
            }

            // The save listener gets the original master (null when adding), the inputs and the
            // dialog, with kind 7.
            saveBtn.setOnClickListener(new JobHeaderSaveListener(this,
                    master,
                    txtDesc,
                    swtAdminTill,
                    txtCode,
                    dialog,
                    (byte) 7));

            if (master != null)
                title.setText(Html.fromHtml("Edit Till Master: " + master.label, Html.FROM_HTML_MODE_LEGACY));
            else
                title.setText(Html.fromHtml("New Till Master", Html.FROM_HTML_MODE_LEGACY));

            dialog.show();
        } catch (Exception ex) {
            // Any failure while building the form lands here before dialog.show, so no dialog
            // appears and the message is shown as an error.
            activity.dialogs.showStatus("",false);
            activity.dialogs.showError(ex.getMessage());
        }
    }

    /**
     * The page's menu (its menu button): New Till Master, Refresh (a long press refreshes every
     * till, ActionLongClickListener2 4), Export To CSV and Export To Server, handled by
     * TillMastersClickListener 2, 3, 0 and 1.
     */
    public final void showMenu() {
        try {
            AppDialog menu = new AppDialog(activity, Gravity.CENTER);
            menu.setContentView(R.layout.dlg_profile_tasks);
            ((ImageButton) menu.findViewById(R.id.btnClose)).setOnClickListener(new DialogDismissListener2(menu, (byte) 20));
            // The shared menu layout has twelve buttons; the last eight are hidden, which leaves
            // btn1 to btn4.
            for (int id : new int[]{R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn10, R.id.btn11, R.id.btn12}) {
                menu.findViewById(id).setVisibility(View.GONE);
            }
            // labels, actions and ids are matched by index, so they must stay the same length and
            // order: btn1 gets "New Till Master" with action 2, and btn4 gets "Export To Server"
            // with action 1.
            String[] labels = {"New Till Master", "Refresh", "Export To CSV", "Export To Server"};
            int[] actions = {2, 3, 0, 1};
            int[] ids = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4};
            for (int i = 0; i < ids.length; i++) {
                Button button = menu.findViewById(ids[i]);
                button.setText(Html.fromHtml(labels[i], Html.FROM_HTML_MODE_LEGACY));
                // All four buttons get the same icon above their text.
                button.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(activity, R.drawable.open_link_50), null, null);
                button.setOnClickListener(new TillMastersClickListener(this, menu, (byte) actions[i]));
            }
            // Set after the loop, so btn2 keeps its click listener and also gains the long-click
            // listener.
            menu.findViewById(R.id.btn2).setOnLongClickListener(new ActionLongClickListener2(this, menu, (byte) 4));
            ((TextView) menu.findViewById(R.id.title)).setText(Html.fromHtml("<b>Menu</b>", Html.FROM_HTML_MODE_LEGACY));
            menu.show();
        } catch (Exception ex) {
            // A failure building the menu shows only the error; no menu appears.
            activity.dialogs.showError(ex.getMessage());
        }
    }

    /**
     * The status stays up while TillMasterTask runs on Schedulers.io(). TillMastersObserver gets
     * the same master and receives the result on the main thread.
     */
    public final void printReport(final RecordEntry master) {

        activity.dialogs.showStatus("Printing till report...", true);
        // TillMasterTask runs with kind 3.
        TillMasterTask task = new TillMasterTask(this, master, (byte) 3);
        Single.fromCallable(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TillMastersObserver(this, master, (byte) 0));
    }

    /**
     * The page is stored in pageIndex before loading. Work runs on Schedulers.io(), and the result
     * is handled on the main thread, where views may be changed.
     */
    public final void loadPage(int pageNumber) {
        this.pageIndex = pageNumber;

        activity.dialogs.showStatus("Loading records...", true);

        // ListLoader kind 27 loads the page off the main thread; ResultHandler2 kind 19 receives
        // the result along with the same pageNumber.
        ListLoader task = new ListLoader(this, pageNumber, (byte) 27);
        Single.fromCallable(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultHandler2(this, pageNumber, (byte) 19));

    }

    /**
     * Sets the page counter and adds pager buttons when dataStore reports pages. With no pages it
     * shows the size of jobs instead and clears the pager.
     */
    public final void renderPagination(List jobs, int pageNumber) {
        if(dataStore.pageCount > 0) {
            // The counter comes from dataStore.pageNumber and pageCount, not from the pageNumber
            // argument.
            String status = ErrorLogger.concat(new StringBuilder("<b>").append(dataStore.pageNumber).append("/"), dataStore.pageCount, "</b>");
            recordCountText.setText(Html.fromHtml(status, Html.FROM_HTML_MODE_LEGACY));
            // A group size of 2 lets the forward loop add at most the one page after the current
            // one.
            int DEFAULT_BUTTON_GROUP_SIZE = 2;

            int max = pageNumber + DEFAULT_BUTTON_GROUP_SIZE;

            LinearLayout.LayoutParams params = ErrorLogger.createLayoutParams(pagerContainer, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 5, 5, 5);

            // With a single page the counter is set but no buttons are added.
            if (dataStore.pageCount <= 0 || dataStore.pageCount == 1)
                return;

            // A page past the end adds no buttons.
            if (pageNumber > dataStore.pageCount)
                return;

            boolean flag = false;

            // Example with pageCount 2 and pageNumber 2: "<<" tagged 1, then "1", then the
            // accented "2"; no next page and no ">>" follow.
            if (pageNumber > 1) {
                Button homeBtn = new Button(activity);
                homeBtn.setLayoutParams(params);
                homeBtn.setTag(1);
                homeBtn.setText("<<");
                homeBtn.setHint("First Page");
                homeBtn.setOnClickListener(new PageClickListener(this, (byte) 0));
                pagerContainer.addView(homeBtn);

                // Runs once, for pageNumber - 1; i > 0 keeps out a page 0 button.
                for (int i = (pageNumber - 1); i < pageNumber; i++) {
                    if (i > 0) {
                        Button btn = new Button(activity);
                        btn.setHint(ErrorLogger.preparePageButton(btn, params, i, i, "Page ").append(i).toString());
                        btn.setOnClickListener(new PageClickListener(this, (byte) 1));
                        pagerContainer.addView(btn);
                    }
                }
            } else {
                flag = true;
            }

            // The current page always gets the buttonAccent style and no click listener.
            if (flag) {
                Button current = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent), null, R.style.buttonAccent);
                ErrorLogger.setPageHint(ErrorLogger.preparePageButton(current, params, pageNumber, pageNumber, "Page "), pageNumber, current);
                pagerContainer.addView(current);
            } else if (pageNumber == dataStore.pageCount) {
                Button lastBtn = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent), null, R.style.buttonAccent);
                ErrorLogger.setPageHint(ErrorLogger.preparePageButton(lastBtn, params, pageNumber, pageNumber, "Page "), pageNumber, lastBtn);
                pagerContainer.addView(lastBtn);
            } else {
                Button current = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent), null, R.style.buttonAccent);
                ErrorLogger.setPageHint(ErrorLogger.preparePageButton(current, params, pageNumber, pageNumber, "Page "), pageNumber, current);
                pagerContainer.addView(current);
            }

            // Example with pageCount 2 and pageNumber 1: j runs only for 2, which is within
            // pageCount, so "2" is added, then ">>" tagged 2.
            for (int j = pageNumber + 1; j < max; j++) {
                if (j <= dataStore.pageCount) {
                    Button btn = new Button(activity);
                    btn.setHint(ErrorLogger.preparePageButton(btn, params, j, j, "Page ").append(j).toString());
                    btn.setOnClickListener(new PageClickListener(this, (byte) 2));
                    pagerContainer.addView(btn);
                }
            }

            // ">>" appears on every page before the last and carries pageCount as its tag.
            if (pageNumber < dataStore.pageCount) {
                Button lastBtn = new Button(activity);
                lastBtn.setLayoutParams(params);
                lastBtn.setTag(dataStore.pageCount);
                lastBtn.setText(">>");
                lastBtn.setHint("Last Page");
                lastBtn.setOnClickListener(new PageClickListener(this, (byte) 3));
                pagerContainer.addView(lastBtn);
            }
        } else {
            // With no page count, the counter shows how many records jobs holds, and the pager is
            // emptied.
            String status = PrinterUtils.appendSize(jobs, new StringBuilder("Records <b>"), "</b>");
            recordCountText.setText(Html.fromHtml(status, Html.FROM_HTML_MODE_LEGACY));
            pagerContainer.removeAllViews();
        }
    }

    /**
     * Passing true shows the list and hides the empty form, and false does the reverse. The empty
     * message is set again on every call.
     */
    public final void showEmptyState(boolean show) {
        emptyStateText.setText(Html.fromHtml("No till masters found.", Html.FROM_HTML_MODE_LEGACY));

        if (show) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyStateView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyStateView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * syncAll is passed to ImportTask unchanged. The try only covers starting the task. Errors
     * raised while it runs on Schedulers.io() happen on another thread and do not reach this catch.
     */
    public final void refresh(boolean syncAll) {
        try {
            // The status is shown before the task starts, so it is already visible while the task
            // runs.
            activity.dialogs.showStatus("Please wait...", true);

            // ImportTask kind 4 does the work; ActionHandler kind 7 receives the result on the
            // main thread.
            ImportTask task = new ImportTask((byte) 4, this, syncAll);
            Single.fromCallable(task)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ActionHandler(this, (byte) 7));

        } catch (Exception ex){
            // Only errors raised while setting up the task or showing the status reach this catch.
            activity.dialogs.showError(ex.getMessage());
        }
    }

}
