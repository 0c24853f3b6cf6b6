/*
 * Shows a screen of application parameters, with paging and an edit dialog. onCreateView resolves
 * the host activity, database and preferences, then queues a background task with the inflated
 * root on a single-thread executor. Paging and refresh run as RxJava Singles on the io scheduler
 * and deliver their results to handlers on the main thread. loadPage records currentPage before
 * fetching, and showPaging rebuilds the page buttons from the database's pageCount and pageNumber.
 * showEditDialog picks a parameter definition by branch/company level, shows a spinner or a text
 * field, and passes the chosen mode to the save listener.
 */
package za.co.melsania.genesissystems.views.ui;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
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
import com.google.android.material.textfield.TextInputLayout;
import com.solrinix.genservicedesk.R;

import java.util.List;

import unnamed.DialogDismissListener2;
import unnamed.AppDialog;
import unnamed.AppUtils;
import androidx.fragment.app.Fragment;
import unnamed.CardListAdapter;
import unnamed.DialogHost;
import unnamed.HubDatabase;
import unnamed.InputClickListener;
import unnamed.ErrorLogger;
import unnamed.PrinterUtils;
import unnamed.LoadParametersTask;
import unnamed.PageClickListener;
import unnamed.ListLoader;
import unnamed.ActivityHolder;
import unnamed.ParameterDefinition;
import unnamed.ParameterRefreshTask;
import unnamed.ParameterSaveClickListener;
import unnamed.RefreshResultHandler;
import unnamed.ResultHandler;
import unnamed.AppParam;
import unnamed.AppPreferences;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.contract.ActivityResultContracts;

public class ParametersFragment extends Fragment {
    /**
     * Set to the same activity as hostActivity in onCreateView; both stay null until then, and the
     * methods below use hostActivity without a null check, so they must only run after
     * onCreateView found an activity.
     */
    public MyAppActivity parentActivity;
    public HubDatabase database;
    public AppPreferences preferences;
    /**
     * Single thread, so tasks queued from onCreateView run one at a time in submission order;
     * onDestroy shuts it down, after which further execute calls are rejected.
     */
    public final java.util.concurrent.Executor executor = java.util.concurrent.Executors.newSingleThreadExecutor();
    public MyAppActivity hostActivity;

    public RecyclerView recyclerView;
    public CardListAdapter paramsAdapter;
    public SwipeRefreshLayout swipeRefresh;
    public TextInputEditText searchInput;
    public Spinner typeSpinner;
    public String filter;
    public View emptyView;
    public TextView emptyText;
    public TextView pageInfoText;
    public LinearLayout pageButtonsLayout;
    /**
     * Starts at 1 and is overwritten by loadPage before each fetch, so it always names the page
     * most recently requested.
     */
    public int currentPage = 1;
    public String lastQuery = "";

    public ParametersFragment() {
        //region constructor
        ActivityResultContracts.StartActivityForResult config = new ActivityResultContracts.StartActivityForResult();
        // Activity-result launchers must be registered before the fragment is created, which is
        // why this happens in the constructor; the returned launcher is not kept.
        registerForActivityResult(config, new ResultHandler(ParametersFragment.this, (byte) 16));
        //endregion
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //region onCreateView
        View root = inflater.inflate(R.layout.fragment_parameters, container, false);

        // getActivity returns null when the fragment is not attached; in that case nothing below
        // is initialised and only a toast is shown.
        hostActivity = parentActivity = (MyAppActivity) getActivity();
        if (hostActivity != null) {
            hostActivity.setTitle("Parameters");
            // Replaces the activity's dialog holder with one bound to this activity; every status
            // and error message in this class goes through it.
            hostActivity.dialogs = new DialogHost(hostActivity);
            database = HubDatabase.getInstance(hostActivity);
            preferences = new AppPreferences(getContext());

            // The task gets this fragment and the inflated root, and runs on the executor thread
            // rather than the main thread.
            LoadParametersTask task = new LoadParametersTask(ParametersFragment.this, root, (byte) 0);
            executor.execute(task);
        } else {
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.",
                    Toast.LENGTH_LONG).show();
        }

        return root;
        //endregion
    }

    @Override
    public final void onDestroy() {
        //region onDestroy
        super.onDestroy();
        ((java.util.concurrent.ExecutorService) executor).shutdown();
        //endregion
    }

    public final void showEditDialog(AppParam param) {
        //region showEditDialog
        try {
            // look up the definition of the parameter on the level the parameter applies to
            ParameterDefinition definition;
            // Level choice: no branch and no company gives "C"; a branch without a company gives
            // "B"; a branch with a company gives "M" keyed by that company; a company without a
            // branch leaves no definition. Example: branch "01", company "" looks up level "B".
            // branch and company must be non-null because isEmpty is called on them.
            if (param.branch.isEmpty() && param.company.isEmpty()) {
                definition = database.findParameterDefinition(String.valueOf(param.paramNo), "C", "");
            } else if (!param.branch.isEmpty() && param.company.isEmpty()) {
                definition = database.findParameterDefinition(String.valueOf(param.paramNo), "B", "");
            } else if (!param.branch.isEmpty()) {
                definition = database.findParameterDefinition(String.valueOf(param.paramNo), "M", param.company);
            } else {
                definition = null;
            }

            AppDialog dialog = new AppDialog(hostActivity, 17);
            dialog.setContentView(R.layout.dialog_param_input);
            TextView title = (TextView) dialog.findViewById(R.id.title);
            TextView message = (TextView) dialog.findViewById(R.id.message);
            ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
            Button button = (Button) dialog.findViewById(R.id.button);
            TextInputEditText txtInput = (TextInputEditText) dialog.findViewById(R.id.txtInput);
            txtInput.setOnClickListener(new InputClickListener(this, txtInput, (byte) 13));
            TextInputLayout inputLayout = (TextInputLayout) dialog.findViewById(R.id.vwInput);
            View valueView = dialog.findViewById(R.id.vwValue);
            TextView lblValue = (TextView) dialog.findViewById(R.id.lblValue);
            Spinner spValue = (Spinner) dialog.findViewById(R.id.spValue);
            btnClose.setOnClickListener(new DialogDismissListener2(dialog, (byte) 2));
            message.setVisibility(View.GONE);

            Log.d("PARAM", "FIELDTYPE: " + param.fieldType);
            Log.d("PARAM", "SQLSTRING: " + param.options);
            Log.d("PARAM", "RUNSQL: " + param.runSql);

            // The default mode comes from the parameter's own field type; "C" in any case means
            // spinner.
            boolean useSpinner = param.fieldType != null && param.fieldType.equalsIgnoreCase("C");

            if (definition != null) {
                Log.d("PARAM", "FIELDTYPE: " + definition.fieldType);
                Log.d("PARAM", "SQLSTRING: " + definition.sqlString);
                Log.d("PARAM", "RUNSQL: " + definition.runSql);
                // A definition overrides the default only when its runSql is "N" and its sqlString
                // is non-empty. Example: runSql "n", fieldType "T", sqlString "A;B" switches to
                // text input. If sqlString is null, the parameter's default stays.
                if (definition.sqlString != null) {
                    String runSql = definition.runSql;
                    if (runSql != null && definition.fieldType != null && runSql.equalsIgnoreCase("N")
                            && !definition.sqlString.isEmpty()) {
                        useSpinner = definition.fieldType.equalsIgnoreCase("C");
                    }
                }
            } else if (param.options != null) {
                // Without a definition the same rule is applied to the parameter's own runSql,
                // options and field type.
                String runSql = param.runSql;
                if (runSql != null && param.fieldType != null && runSql.equalsIgnoreCase("N")
                        && !param.options.isEmpty()) {
                    useSpinner = param.fieldType.equalsIgnoreCase("C");
                }
            }

            if (useSpinner) {
                valueView.setVisibility(View.VISIBLE);
                inputLayout.setVisibility(View.GONE);
                if (!param.description.isEmpty()) {
                    lblValue.setHint("[#" + param.paramNo + "] " + param.description);
                } else {
                    lblValue.setHint("Parameter :# " + param.paramNo);
                }

                // Options are taken only from a definition, so a spinner chosen from the
                // parameter's own fields always lands in the text fallback below.
                String[] options = new String[0];
                if (definition != null) {
                    options = AppUtils.parseOptions(definition.sqlString);
                }

                if (options.length > 0) {
                    AppUtils.fillSpinner(hostActivity, spValue, options);
                    spValue.setSelection(AppUtils.indexOfValue(param.value, options));
                } else {
                    // no options available, fall back to free text input
                    valueView.setVisibility(View.GONE);
                    inputLayout.setVisibility(View.VISIBLE);
                    txtInput.setText(param.value);
                    if (!param.description.isEmpty()) {
                        inputLayout.setHint("[#" + param.paramNo + "] " + param.description);
                    } else {
                        inputLayout.setHint("Parameter :# " + param.paramNo);
                    }
                    // Reset so the save listener reads the text field rather than the hidden,
                    // empty spinner.
                    useSpinner = false;
                }
            } else {
                valueView.setVisibility(View.GONE);
                inputLayout.setVisibility(View.VISIBLE);
                txtInput.setText(param.value);
                if (!param.description.isEmpty()) {
                    inputLayout.setHint("[#" + param.paramNo + "] " + param.description);
                } else {
                    inputLayout.setHint("Parameter :# " + param.paramNo);
                }
            }

            // The listener gets both the spinner and the text field plus the final useSpinner
            // flag, which decides which of the two it reads.
            button.setOnClickListener(new ParameterSaveClickListener(this, param, useSpinner, spValue,
                    txtInput, dialog, (byte) 0));
            title.setText(Html.fromHtml("Edit: Parameter", 0));
            dialog.show();
        } catch (Exception e) {
            // The status indicator is cleared before the error is shown, so a pending "loading"
            // state does not stay on screen.
            hostActivity.dialogs.showStatus("", false);
            hostActivity.dialogs.showError(e.getMessage());
        }
        //endregion
    }

    public final void loadPage(int page) {
        //region loadPage
        currentPage = page;
        // The status is shown before the fetch starts; the ListLoader callable runs on the io
        // scheduler, and the ActivityHolder subscriber receives its result and the same page
        // number on the main thread.
        hostActivity.dialogs.showStatus("Loading records...", true);
        ListLoader loader = new ListLoader(this, page, (byte) 12);
        Single.fromCallable(loader).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActivityHolder(this, page, (byte) 20));
        //endregion
    }

    public final void showPaging(List records, int page) {
        //region showPaging
        int pageCount = database.pageCount;
        TextView infoText = pageInfoText;
        boolean onFirstPage = false;
        if (pageCount > 0) {
            pageButtonsLayout.removeAllViews();
            String info = ErrorLogger.concat(new StringBuilder("<b>").append(database.pageNumber).append("/"),
                    database.pageCount, "</b>");
            infoText.setText(Html.fromHtml(info, 0));
            LinearLayout.LayoutParams params = ErrorLogger.createLayoutParams(pageButtonsLayout, -2, -2);
            params.setMargins(5, 5, 5, 5);
            int total = database.pageCount;
            // Buttons are built only for more than one page and a requested page within range;
            // otherwise the layout stays cleared and only the info text shows.
            if (total > 0 && total != 1 && page <= total) {
                // Exclusive bound, so the loop further down adds just the single next page.
                // Example: page 5 of 9 gives "<<", 4, [5], 6, ">>"; page 1 of 3 gives [1], 2,
                // ">>"; page 3 of 3 gives "<<", 2, [3].
                int end = page + 2;
                if (page > 1) {
                    Button firstButton = new Button(hostActivity);
                    firstButton.setLayoutParams(params);
                    firstButton.setTag(Integer.valueOf(1));
                    firstButton.setText("<<");
                    firstButton.setHint("First Page");
                    firstButton.setOnClickListener(new PageClickListener(this, (byte) 0));
                    pageButtonsLayout.addView(firstButton);
                    // Runs once, adding only the previous page; the tag and text are set by
                    // preparePageButton.
                    for (int p = page - 1; p < page; p++) {
                        if (p > 0) {
                            Button button = new Button(hostActivity);
                            button.setHint(ErrorLogger.preparePageButton(button, params, p, p, "Page ").append(p).toString());
                            button.setOnClickListener(new PageClickListener(this, (byte) 1));
                            pageButtonsLayout.addView(button);
                        }
                    }
                } else {
                    onFirstPage = true;
                }

                // the current page is shown as an accented button
                if (onFirstPage) {
                    // All three branches build the same accented button for the current page, and
                    // none of them gets a click listener, so the current page cannot be
                    // re-requested from here.
                    Button button = new Button(new ContextThemeWrapper(hostActivity, R.style.buttonAccent), null,
                            R.style.buttonAccent);
                    ErrorLogger.setPageHint(ErrorLogger.preparePageButton(button, params, page, page, "Page "), page, button);
                    pageButtonsLayout.addView(button);
                } else if (page == database.pageCount) {
                    Button button = new Button(new ContextThemeWrapper(hostActivity, R.style.buttonAccent), null,
                            R.style.buttonAccent);
                    ErrorLogger.setPageHint(ErrorLogger.preparePageButton(button, params, page, page, "Page "), page, button);
                    pageButtonsLayout.addView(button);
                } else {
                    Button button = new Button(new ContextThemeWrapper(hostActivity, R.style.buttonAccent), null,
                            R.style.buttonAccent);
                    ErrorLogger.setPageHint(ErrorLogger.preparePageButton(button, params, page, page, "Page "), page, button);
                    pageButtonsLayout.addView(button);
                }

                for (int p = page + 1; p < end; p++) {
                    if (p <= database.pageCount) {
                        Button button = new Button(hostActivity);
                        button.setHint(ErrorLogger.preparePageButton(button, params, p, p, "Page ").append(p).toString());
                        button.setOnClickListener(new PageClickListener(this, (byte) 2));
                        pageButtonsLayout.addView(button);
                    }
                }

                // The last-page button is left out when already on the last page.
                if (page < database.pageCount) {
                    Button lastButton = new Button(hostActivity);
                    lastButton.setLayoutParams(params);
                    lastButton.setTag(Integer.valueOf(database.pageCount));
                    lastButton.setText(">>");
                    lastButton.setHint("Last Page");
                    lastButton.setOnClickListener(new PageClickListener(this, (byte) 3));
                    pageButtonsLayout.addView(lastButton);
                }
            }
            return;
        }
        // Non-paged case: shows the size of the given records in bold.
        String info = PrinterUtils.appendSize(records, new StringBuilder("Records <b>"), "</b>");
        infoText.setText(Html.fromHtml(info, 0));
        pageButtonsLayout.removeAllViews();
        //endregion
    }

    public final void updateEmptyState(boolean hasRecords) {
        //region updateEmptyState
        emptyText.setText(Html.fromHtml("No parameters found.", 0));
        if (hasRecords) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        //endregion
    }

    public final void loadParameters(boolean reload) {
        //region loadParameters
        try {
            // Parameters 899 and 898 are reset to empty strings before every refresh.
            database.setParameterValue(899, "");
            database.setParameterValue(898, "");
            hostActivity.dialogs.showStatus("Please wait...", true);
            // The reload flag goes to the task, whose result reaches RefreshResultHandler on the
            // main thread; errors thrown inside the task go to that subscriber, not to the catch
            // below, which only sees failures while building the chain.
            ParameterRefreshTask task = new ParameterRefreshTask((byte) 0, this, reload);
            Single.fromCallable(task).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RefreshResultHandler(this, (byte) 8));
        } catch (Exception e) {
            hostActivity.dialogs.showError(e.getMessage());
        }
        //endregion
    }
}
