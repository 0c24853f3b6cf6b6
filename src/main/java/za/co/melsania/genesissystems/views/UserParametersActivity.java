/*
 * Shows a paged, searchable list of one user's parameters or access rights, chosen by the TYPE
 * extra, with a module spinner that narrows what each page request uses. onCreate reads the intent
 * extras before building the header and views, because both the title and the first loadPage(1)
 * call depend on listType and user. loadPage stores the page and module, then runs a RecordLoader
 * on an IO thread and hands its result to a RecordCallback on the main thread. The two pager
 * renderers draw page buttons from the page count held on displayPolicy. The edit dialogs for an
 * AccessRight or an AppParam hand the chosen value to click listeners built with the dialog's
 * views.
 */
package za.co.melsania.genesissystems.views;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solrinix.genservicedesk.R;

import java.util.List;

import unnamed.DialogDismissListener2;
import unnamed.ActionClickListener;
import unnamed.StringHelpers;
import unnamed.ErrorLogger;
import unnamed.CoreActivity;
import unnamed.AppDialog;
import unnamed.BackCallbackAdapter;
import unnamed.CompatHelper;
import unnamed.CardListAdapter;
import unnamed.HubDatabase;
import unnamed.AppGlobals;
import unnamed.DeviceDetachTask;
import unnamed.ComboAdapter;
import unnamed.ErrorLogger;
import unnamed.AccessRight;
import unnamed.ActivityLoader;
import unnamed.ModuleRecord;
import unnamed.ParameterDefinition;
import unnamed.ParameterSaveClickListener;
import unnamed.ParamsClickListener;
import unnamed.RecordCallback;
import unnamed.RecordLoader;
import unnamed.RefreshListener;
import unnamed.CardAdapter;
import unnamed.ResultFactory;
import unnamed.SpinnerSelectionListener;
import unnamed.PrinterUtils;
import unnamed.SqlUtils;
import unnamed.AppUtils;
import unnamed.AppParam;
import unnamed.User;
import unnamed.ErrorLogger;
import unnamed.TextFieldClickListener;
import unnamed.TextWatcherAdapter;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * The activity keeps its state in public fields so that the helper listeners, which are built with
 * a reference to it, can read and update them.
 */
public class UserParametersActivity extends CoreActivity {
    /**
     * Both fields refer to this same instance.
     */
    public final UserParametersActivity controller = this;
    public final UserParametersActivity activity = this;
    /**
     * Threshold for the page count: only a count above zero produces the page status text and
     * pager buttons.
     */
    public static final int DEFAULT_VALUE = 0;

    public ActivityLoader subscription;
    /**
     * Initial search text, taken from the WORD extra and put into the search box before the first
     * load.
     */
    public String searchWord;
    /**
     * Code of the module picked in the spinner, reset on every loadPage; stays empty when the
     * spinner has no selection.
     */
    public String selectedModule;
    /**
     * Mode switch: "PARAM" or "ACCESS", compared case-insensitively. It starts empty so the string
     * comparisons never see null when the TYPE extra is absent, and an empty value makes loadPage
     * finish the activity.
     */
    public String listType = "";
    public User user;
    /**
     * Last page number passed to loadPage; it starts at 1, the page initViews loads first.
     */
    public int currentPage = 1;
    public TextInputEditText searchInput;
    public RecyclerView eventList;
    public CardListAdapter listAdapter;
    public CardAdapter taskHolder;
    public SwipeRefreshLayout refreshLayout;
    public View emptyForm;
    public TextView emptyText;
    public LinearLayout pagePager;
    public Spinner moduleSpinner;

    /**
     * The result callback is registered during construction because AndroidX requires registration
     * before the activity reaches STARTED. The returned launcher is not stored here.
     */
    public UserParametersActivity() {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        registerForActivityResult(contract, new RefreshListener(this));
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call in the steps below.
        setContentView(R.layout.activity_user_parameters);

        // Any exception in these setup steps skips the rest of them and is logged, but the
        // observers and back callback below are still set up.
        try {
            hostActivity = this;
            // Reuses an existing database handle if one is already set. Otherwise the HubDatabase
            // singleton is used.
            displayPolicy = displayPolicy == null ? HubDatabase.getInstance(this) : displayPolicy;

            // Queued on backgroundExecutor, so it runs apart from the UI setup that follows.
            backgroundExecutor.execute(new DeviceDetachTask(this, (byte) 9));

            initServices();
            // Must run before setupHeader and initViews. Both read listType and user, and
            // initViews starts the first page load, which also depends on listType.
            readIntentExtras();
            // True only when settings entry 904 equals "Y", ignoring case; it feeds the secondary
            // display setup on the next line.
            displayEnabled = AppUtils.getString(AppGlobals.settingsMap, 904).equalsIgnoreCase("Y");
            setupSecondaryDisplay();
            setupHeader();

            emptyForm = findViewById(R.id.EmptyForm);
            emptyText = findViewById(R.id.txtEmpty);

            initViews();

        } catch (Exception exception) {
            dialogs.logError(exception.getMessage());
        }

        observeMessages();
        observeImage();
        observeNetwork();

        try {
            // Back handling through OnBackInvokedDispatcher exists only from API 33 (Tiramisu) on,
            // so older devices skip this registration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                CompatHelper.registerBackCallback(getOnBackInvokedDispatcher(), new BackCallbackAdapter(this, (byte) 1));
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Each cleanup step has its own try, so a failure in one does not stop the loader release
        // or the secondary display close.
        try {
            HubDatabase template = displayPolicy;
            if (template != null) {
                template.getClass();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        try {
            ActivityLoader reference = subscription;
            if (reference != null) {
                // Frees the ActivityLoader held in subscription when one has been assigned.
                reference.release();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        closeSecondaryDisplay();
    }

    /**
     * Copies the WORD, TYPE and USER extras into fields; a missing key leaves the field's earlier
     * value in place. Then, if AppGlobals reports it is configured, re-initialises it with its own
     * account and store ids. If no client is set afterwards, the activity finishes.
     */
    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("WORD")) {
                searchWord = extras.getString("WORD");
            }
            if (extras.containsKey("TYPE")) {
                listType = extras.getString("TYPE");
            }
            if (extras.containsKey("USER")) {
                // The extra is cast to User; a value of another type throws ClassCastException,
                // which the caller in onCreate catches and logs.
                user = (User) extras.get("USER");
            }
        }

        if (AppGlobals.isConfigured()) {
            AppGlobals.initialize(hostActivity, AppGlobals.accountId, AppGlobals.storeId);
        }
        if (AppGlobals.client == null) {
            finishWithStatus();
        }
    }

    /**
     * Stores the requested page and the selected module code, then starts the load for the current
     * mode. Example: with listType "access" and module "STK" selected, currentPage becomes the
     * given number, selectedModule becomes "STK", and the ACCESS branch runs.
     */
    public final void loadPage(int pageNumber) {
        currentPage = pageNumber;

        // Cleared first so a missing spinner selection never leaves an earlier module code behind.
        selectedModule = "";
        ModuleRecord entrySelectModule = (ModuleRecord) moduleSpinner.getSelectedItem();
        if (entrySelectModule != null) {
            selectedModule = entrySelectModule.code;
        }

        if (listType.equalsIgnoreCase("PARAM")) {
            // The progress indicator is shown before the background work starts. The page number
            // is passed to both the loader and the callback, so the result is handled for the same
            // page that was requested.
            dialogs.showProgress("Loading records...", true);
            // The same two classes serve both modes; only the tag byte differs, and PARAM pairs
            // loader tag 1 with callback tag 0.
            Single.fromCallable(new RecordLoader(this, pageNumber, (byte) 1))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    new RecordCallback(this, pageNumber, (byte) 0)
                );
        } else if (listType.equalsIgnoreCase("ACCESS")) {
            dialogs.showProgress("Loading records...", true);
            // ACCESS mode uses the opposite tags: loader 0 with callback 1.
            Single.fromCallable(new RecordLoader(this, pageNumber, (byte) 0))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    new RecordCallback(this, pageNumber, (byte) 1)
                );
        } else {
            // Any other listType, including the empty default, ends the activity instead of
            // loading.
            finishWithStatus();
        }
    }

    /**
     * Opening bold tag that starts the page status text.
     */
    private static final String FOCUS_STYLE = "<b>";

    /**
     * Separator placed between the current page number and the page count in the status text.
     */
    private static final String LEVEL_VANISH = "/";

    /**
     * Closing bold tag used by both the page status and the record count text.
     */
    private static final String DATA_ALLOWANCE = "</b>";

    @SuppressLint("SetTextI18n")
    public final void renderPagerPrimary(List<?> leadSources, int pageNumber) {
        int totalPages = displayPolicy.pageCount;
        TextView statusBar = this.subtitleView;
        boolean firstPage = false;

        if (totalPages > DEFAULT_VALUE) {
            // Built from the bold tag, displayPolicy's page number, the slash, the page count and
            // the closing tag, handed to ErrorLogger.concat.
            String page = ErrorLogger.concat(new StringBuilder(FOCUS_STYLE).append(displayPolicy.pageNumber)
                    .append(LEVEL_VANISH), displayPolicy.pageCount, DATA_ALLOWANCE);
            AppDialog appDialog = AppUtils.currentDialog;
            statusBar.setText(Html.fromHtml(page, Html.FROM_HTML_MODE_LEGACY));
        } else {
            // The "Records <b>" prefix, the list and the closing tag are passed to
            // PrinterUtils.appendSize to build the count text.
            String records = PrinterUtils.appendSize(leadSources, new StringBuilder(DATA_MIDDLE_SIZE), DATA_ALLOWANCE);
            AppDialog appDialog = AppUtils.currentDialog;
            statusBar.setText(Html.fromHtml(records, Html.FROM_HTML_MODE_LEGACY));
            // With no pages there is nothing to navigate, so existing pager buttons are removed
            // before returning.
            pagePager.removeAllViews();
            return;
        }

        // SET LAYOUT PARAMETERS
        LinearLayout.LayoutParams params = ErrorLogger.createLayoutParams(pagePager, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each pager button shares these layout params, with a 5-pixel margin on every side.
        params.setMargins(5, 5, 5, 5);
        Button button;

        // NOT DISPLAY IF TOTAL PAGES IS LESS OR EQUALS TO ONE
        int pageCount = displayPolicy.pageCount;
        // Buttons are drawn only for more than one page and a page number within range. A single
        // page therefore keeps the status text but gets no buttons.
        if (pageCount > 0 && pageCount != 1 && pageNumber <= pageCount) {
            // Exclusive upper bound for the forward loop, so at most one following page button
            // (pageNumber + 1) is drawn.
            int limit = pageNumber + 2;

            if (pageNumber > 1) {
                // FIRST PAGE BUTTON
                button = new Button(hostActivity);
                button.setLayoutParams(params);
                // The tag carries the target page, 1 here, for the click listener to read.
                button.setTag(Integer.valueOf(1));
                button.setText(LEVEL_BASE);
                button.setHint("First Page");
                button.setOnClickListener(new ParamsClickListener(this, (byte) 4));
                pagePager.addView(button);

                // PAGE BUTTONS
                for (int i = pageNumber - 1; i < pageNumber; i++) {
                    if (i > 0) {
                        button = new Button(hostActivity);
                        button.setHint(ErrorLogger.preparePageButton(button, params, i, i, "Page ").append(i).toString());
                        button.setOnClickListener(new ParamsClickListener(this, (byte) 5));
                        pagePager.addView(button);
                    }
                }
            } else {
                // Page 1 has no first-page or previous buttons, so the flag records that only the
                // current page leads the strip.
                firstPage = true;
            }

            // All three branches build the same accent-themed button for the current page; it gets
            // no click listener.
            if (firstPage) {
                button = new Button(new ContextThemeWrapper(hostActivity, R.style.buttonAccent), null, R.style.buttonAccent);
                ErrorLogger.setPageHint(ErrorLogger.preparePageButton(button, params, pageNumber, pageNumber, "Page "), pageNumber, button);
                pagePager.addView(button);
            } else if (pageNumber == displayPolicy.pageCount) {
                button = new Button(new ContextThemeWrapper(hostActivity, R.style.buttonAccent), null, R.style.buttonAccent);
                ErrorLogger.setPageHint(ErrorLogger.preparePageButton(button, params, pageNumber, pageNumber, "Page "), pageNumber, button);
                pagePager.addView(button);
            } else {
                button = new Button(new ContextThemeWrapper(hostActivity, R.style.buttonAccent), null, R.style.buttonAccent);
                ErrorLogger.setPageHint(ErrorLogger.preparePageButton(button, params, pageNumber, pageNumber, "Page "), pageNumber, button);
                pagePager.addView(button);
            }

            // PAGE BUTTONS
            for (int i = pageNumber + 1; i < limit; i++) {
                if (i <= displayPolicy.pageCount) {
                    button = new Button(hostActivity);
                    button.setHint(ErrorLogger.preparePageButton(button, params, i, i, "Page ").append(i).toString());
                    button.setOnClickListener(new ParamsClickListener(this, (byte) 6));
                    pagePager.addView(button);
                }
            }

            // LAST PAGE BUTTON
            if (pageNumber < displayPolicy.pageCount) {
                button = new Button(hostActivity);
                button.setLayoutParams(params);
                button.setTag(Integer.valueOf(displayPolicy.pageCount));
                button.setText(LEVEL_MID);
                button.setHint("Last Page");
                button.setOnClickListener(new ParamsClickListener(this, (byte) 7));
                pagePager.addView(button);
            }
        }
    }

    /**
     * Label of the last-page button.
     */
    private static final String LEVEL_MID = ">>";

    /**
     * Prefix of the record count text shown when there are no pages.
     */
    private static final String DATA_MIDDLE_SIZE = "Records <b>";

    @SuppressLint("SetTextI18n")
    public final void renderPagerSecondary(List<?> leadSources, int pageNumber) {
        Button button;
        TextView statusBar = this.subtitleView;
        int totalPages = displayPolicy.pageCount;
        boolean firstPage = false;
        // Page count above zero means paged results, so the status shows the page text. Otherwise
        // it shows the record count and the strip is cleared.
        if (totalPages > DEFAULT_VALUE) {
            String page = ErrorLogger.concat(new StringBuilder(FOCUS_STYLE).append(displayPolicy.pageNumber)
                    .append(LEVEL_VANISH), displayPolicy.pageCount, DATA_ALLOWANCE);
            AppDialog appDialog = AppUtils.currentDialog;
            statusBar.setText(Html.fromHtml(page, Html.FROM_HTML_MODE_LEGACY));
        } else {
            String records = PrinterUtils.appendSize(leadSources, new StringBuilder(DATA_MIDDLE_SIZE), DATA_ALLOWANCE);
            AppDialog appDialog = AppUtils.currentDialog;
            statusBar.setText(Html.fromHtml(records, Html.FROM_HTML_MODE_LEGACY));
            pagePager.removeAllViews();
            return;
        }
        LinearLayout.LayoutParams params = ErrorLogger.createLayoutParams(pagePager, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 5, 5, 5);
        int pageCount = displayPolicy.pageCount;
        // Same guard as the primary renderer: more than one page, and the requested page not past
        // the last.
        if (pageCount > 0 && pageCount != 1 && pageNumber <= pageCount) {
            int limit = pageNumber + 2;
            if (pageNumber > 1) {
                button = new Button(hostActivity);
                button.setLayoutParams(params);
                button.setTag(Integer.valueOf(1));
                button.setText(LEVEL_BASE);
                button.setHint("First Page");
                // Tag 0 marks this listener as this renderer's first-page handler.
                button.setOnClickListener(new ParamsClickListener(this, (byte) 0));
                pagePager.addView(button);
                for (int i = pageNumber - 1; i < pageNumber; i++) {
                    if (i > 0) {
                        button = new Button(hostActivity);
                        button.setHint(ErrorLogger.preparePageButton(button, params, i, i, "Page ").append(i).toString());
                        button.setOnClickListener(new ParamsClickListener(this, (byte) 1));
                        pagePager.addView(button);
                    }
                }
            } else {
                firstPage = true;
            }
            if (firstPage) {
                button = new Button(new ContextThemeWrapper(this.hostActivity, R.style.buttonAccent), null, R.style.buttonAccent);
                ErrorLogger.setPageHint(ErrorLogger.preparePageButton(button, params, pageNumber, pageNumber, "Page "), pageNumber, button);
                pagePager.addView(button);
            } else if (pageNumber == displayPolicy.pageCount) {
                button = new Button(new ContextThemeWrapper(this.hostActivity, R.style.buttonAccent), null, R.style.buttonAccent);
                ErrorLogger.setPageHint(ErrorLogger.preparePageButton(button, params, pageNumber, pageNumber, "Page "), pageNumber, button);
                pagePager.addView(button);
            } else {
                button = new Button(new ContextThemeWrapper(this.hostActivity, R.style.buttonAccent), null, R.style.buttonAccent);
                ErrorLogger.setPageHint(ErrorLogger.preparePageButton(button, params, pageNumber, pageNumber, "Page "), pageNumber, button);
                pagePager.addView(button);
            }
            // Adds at most the one next page, and only if it exists.
            for (int i = pageNumber + 1; i < limit; i++) {
                if (i <= displayPolicy.pageCount) {
                    button = new Button(hostActivity);
                    button.setHint(ErrorLogger.preparePageButton(button, params, i, i, "Page ").append(i).toString());
                    button.setOnClickListener(new ParamsClickListener(this, (byte) 2));
                    pagePager.addView(button);
                }
            }
            if (pageNumber < displayPolicy.pageCount) {
                button = new Button(hostActivity);
                button.setLayoutParams(params);
                button.setTag(Integer.valueOf(displayPolicy.pageCount));
                button.setText(LEVEL_MID);
                button.setHint("Last Page");
                button.setOnClickListener(new ParamsClickListener(this, (byte) 3));
                pagePager.addView(button);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public final void showEmptyState(boolean showME) {
        TextView tv = emptyText;
        AppDialog appDialog = AppUtils.currentDialog;
        tv.setText(Html.fromHtml("No records found.", Html.FROM_HTML_MODE_LEGACY));
        View rList = eventList;
        if (showME) {
            rList.setVisibility(View.VISIBLE);
            emptyForm.setVisibility(View.GONE);
        } else {
            rList.setVisibility(View.GONE);
            emptyForm.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the header title from the user's name and the mode, then attaches a listener with tag 8
     * to the back button. With PARAM or ACCESS mode, user must already be set by readIntentExtras,
     * or reading userName throws. With any other mode the title text is left as it is.
     */
    public final void setupHeader() {
        ImageView backButton = findViewById(R.id.btnPower);
        titleView = findViewById(R.id.txtHeader);
        if (listType.equalsIgnoreCase("PARAM")) {
            // The name is passed through Html.fromHtml, so markup inside a user name would be
            // rendered rather than shown literally.
            String title = StringHelpers.concat(user.userName, "'s Parameters", new StringBuilder());
            AppDialog appDialog = AppUtils.currentDialog;
            titleView.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
        } else if (listType.equalsIgnoreCase("ACCESS")) {
            String title = StringHelpers.concat(user.userName, "'s Access", new StringBuilder());
            AppDialog appDialog = AppUtils.currentDialog;
            titleView.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
        }
        backButton.setOnClickListener(new ParamsClickListener(this, (byte) 8));
        imageView = findViewById(R.id.imgLogo);
    }

    /**
     * Binds the list, pager, footer, search box and module spinner. It fills the spinner from the
     * database, then loads page 1 and attaches the click and selection listeners.
     */
    public final void initViews() {
        searchInput = findViewById(R.id.edtWords);
        eventList = findViewById(R.id.lstEvents);
        pagePager = findViewById(R.id.pagePager);
        refreshLayout = findViewById(R.id.swiperefresh);
        subtitleView = findViewById(R.id.txtFooter);
        moduleSpinner = findViewById(R.id.spModule);

        // Applies ErrorLogger's list setup with argument 0, then adds dividers, before any adapter
        // data arrives.
        ErrorLogger.setupList(0, eventList);
        ErrorLogger.addDividers(eventList);

        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        // Attached before the search box is filled, so the setText call below also notifies this
        // watcher.
        searchInput.addTextChangedListener(new TextWatcherAdapter(this, (byte) 12));

        // Get Data
        String[] prodAbbrev = {"APP", "CRD", "DEB", "STK", "SYS", "POS", "TIL", "COF", "GLG", "CTB", "VIP", "UTL"};

        List<ModuleRecord> modules = displayPolicy.getModules(prodAbbrev);
        ComboAdapter moduleAdapter = new ComboAdapter(hostActivity, modules, (byte) 15);
        moduleSpinner.setAdapter(moduleAdapter);

        // Fills the search box with the WORD extra, or with null when it was absent, before the
        // first load.
        searchInput.setText(searchWord);
        // loadPage reads the spinner selection, so the adapter must be set first.
        loadPage(1);
        searchInput.requestFocus();

        searchInput.setOnClickListener(new ParamsClickListener(this, (byte) 9));

        // Attached after the first load, so the selection listener is not in place for that
        // initial page request.
        moduleSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, (byte) 17));
    }

    /**
     * Builds a dialog with a three-choice spinner for one access right, preselects its current
     * option and shows it. The OK listener receives the right, the spinner and the dialog.
     */
    public final void showEditAccessDialog(AccessRight access) {
        try {
            final AppDialog appDialog = new AppDialog(hostActivity, Gravity.CENTER);
            appDialog.setContentView(R.layout.dialog_spinner);

            TextView textView = appDialog.findViewById(R.id.title);
            TextView tvMessage = appDialog.findViewById(R.id.message);
            ImageButton closeButton = appDialog.findViewById(R.id.btnClose);
            Button okButton = appDialog.findViewById(R.id.button);

            TextView tvValueLabel = appDialog.findViewById(R.id.lblValue);
            Spinner spValue = appDialog.findViewById(R.id.spValue);

            // Tag 3 marks this dismiss listener as the access dialog's close action.
            closeButton.setOnClickListener(new DialogDismissListener2(appDialog, (byte) 3));

            tvMessage.setVisibility(View.GONE);

            // The list positions must match the switch below: Y is 0, N is 1 and S is 2.
            String[] spinnerArray = {"Y - YES", "N - NO", "S - Supervisor"};
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, spinnerArray);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spValue.setAdapter(arrayAdapter);

            // Switching on a String works here because the case labels are compile-time constant
            // static finals. An option not listed leaves the spinner at its default position, and
            // a null option throws, which the catch logs.
            switch (access.options) {
                case LEVEL_OPTIMAL:
                    spValue.setSelection(0);
                    break;

                case LEVEL_CONSTANT:
                    spValue.setSelection(1);
                    break;

                case LEVEL_FULL:
                    spValue.setSelection(2);
                    break;
            }

            String htmlText;
            // Example: accessNo 12 named "Refunds" shows "#12 - Refunds", while an empty name
            // shows "Access :# 12". A null name throws and is caught.
            if (!access.accessName.isEmpty()) {
                htmlText = "#" + access.accessNo + " - " + access.accessName;
                AppDialog appDialog1 = AppUtils.currentDialog;
                tvValueLabel.setText(Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY));
            } else {
                htmlText = "Access :# " + access.accessNo;
                AppDialog appDialog1 = AppUtils.currentDialog;
                tvValueLabel.setText(Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY));
            }


            okButton.setOnClickListener(new
                    ActionClickListener(this, access, spValue, appDialog, (byte) 20));

            textView.setText(Html.fromHtml("Edit: Access", Html.FROM_HTML_MODE_LEGACY));

            appDialog.show();

        } catch (Exception exception) {
            // Passes false to showProgress, the flag loadPage sets true, then logs the message.
            hostActivity.dialogs.showProgress("", false);
            hostActivity.dialogs.logError(exception.getMessage());
        }
    }

    /**
     * String option values matched against AccessRight.options to pick the spinner row.
     */
    private static final String LEVEL_CONSTANT = "N";

    private static final String LEVEL_OPTIMAL = "Y";

    private static final String LEVEL_FULL = "S";

    /**
     * Looks up a shared definition by the parameter's scope, then chooses between a spinner of
     * options and a free text field, and shows the dialog. hasOptions reaches the save listener so
     * it knows whether the spinner was filled.
     */
    public final void showEditParameterDialog(AppParam param) {
        try {
            ParameterDefinition commonSysParam = null;
            // Scope from branch and company: both empty gives "C"; branch only gives "B"; both set
            // gives "M" with the company. A company with no branch matches no case and leaves the
            // definition null.
            if (param.branch.isEmpty() && param.company.isEmpty()) {
                commonSysParam = displayPolicy.getCommonSysParam(String.valueOf(param.paramNo), "C", "");
            } else if (!param.branch.isEmpty() && param.company.isEmpty()) {
                commonSysParam = displayPolicy.getCommonSysParam(String.valueOf(param.paramNo), "B", "");
            } else if (!param.branch.isEmpty()) {
                commonSysParam = displayPolicy.getCommonSysParam(String.valueOf(param.paramNo), "M", param.company);
            }


            final AppDialog appDialog = new AppDialog(hostActivity, Gravity.CENTER);
            appDialog.setContentView(R.layout.dialog_param_input);
            TextView textView = appDialog.findViewById(R.id.title);
            TextView tvMessage = appDialog.findViewById(R.id.message);
            ImageButton closeButton = appDialog.findViewById(R.id.btnClose);
            Button okButton = appDialog.findViewById(R.id.button);

            TextInputEditText textInput = appDialog.findViewById(R.id.txtInput);
            textInput.setOnClickListener(new TextFieldClickListener(this, textInput, (byte) 0));
            TextInputLayout inputView = appDialog.findViewById(R.id.vwInput);

            View vwValue = appDialog.findViewById(R.id.vwValue);
            TextView tvValueLabel = appDialog.findViewById(R.id.lblValue);
            Spinner spValue = appDialog.findViewById(R.id.spValue);

            closeButton.setOnClickListener(new DialogDismissListener2(appDialog, (byte) 4));
            tvMessage.setVisibility(View.GONE);
            boolean hasOptions = false;
            boolean isOptionsArray = false;


            // Starting choice comes from the parameter's own field type, "C" meaning choices.
            if (param.fieldType != null && param.fieldType.equalsIgnoreCase("C")) {
                isOptionsArray = true;
            }

            // A found definition takes precedence, and param.options is then never consulted. The
            // choice is overwritten only when runSql is "N" and the SQL string is non-empty;
            // otherwise the parameter's own starting choice stands.
            if (commonSysParam != null) {
                if (commonSysParam.sqlString != null
                        && commonSysParam.runSql != null && commonSysParam.fieldType != null) {
                    if (commonSysParam.runSql.equalsIgnoreCase("N")
                            && !commonSysParam.sqlString.isEmpty()) {
                        isOptionsArray = commonSysParam.fieldType.equalsIgnoreCase("C");
                    }
                }
            } else {
                // Without a definition, the same test runs on the parameter's own options, runSql
                // and fieldType.
                if (param.options != null
                        && param.runSql != null && param.fieldType != null) {
                    if (param.runSql.equalsIgnoreCase("N")
                            && !param.options.isEmpty()) {
                        isOptionsArray = param.fieldType.equalsIgnoreCase("C");
                    }
                }
            }

            if (isOptionsArray) {
                vwValue.setVisibility(View.VISIBLE);
                inputView.setVisibility(View.GONE);

                if (!param.description.isEmpty()) {
                    // Example: paramNo 7 with description "Tax rate" gives "[#7] Tax rate"; an
                    // empty description gives "Parameter :# 7".
                    tvValueLabel.setHint("[#" + param.paramNo + "] " + param.description);
                } else {
                    tvValueLabel.setHint("Parameter :# " + param.paramNo);
                }

                String[] options;
                if (commonSysParam != null) {
                    // Options come from the definition's SQL string when one was found, else from
                    // the parameter's options text.
                    options = SqlUtils.loadOptions(commonSysParam.sqlString);
                } else {
                    options = SqlUtils.loadOptions(param.options);
                }
                // No options loaded means the dialog falls back to the text input and hasOptions
                // stays false.
                if (options.length > 0) {
                    AppUtils.fillSpinner(hostActivity, spValue, options);
                    // Preselects the row whose value matches the parameter's current value, using
                    // AppUtils.indexOfValue.
                    spValue.setSelection(AppUtils.indexOfValue(param.value, options));
                    hasOptions = true;
                } else {
                    vwValue.setVisibility(View.GONE);
                    inputView.setVisibility(View.VISIBLE);

                    textInput.setText(param.value);
                    if (!param.description.isEmpty()) {
                        inputView.setHint("[#" + param.paramNo + "] " + param.description);
                    } else {
                        inputView.setHint("Parameter :# " + param.paramNo);
                    }
                }
            } else {
                // Free-text path: the current value is prefilled, and the hint uses the same
                // numbering format as the spinner label.
                vwValue.setVisibility(View.GONE);
                inputView.setVisibility(View.VISIBLE);

                textInput.setText(param.value);
                if (!param.description.isEmpty()) {
                    inputView.setHint("[#" + param.paramNo + "] " + param.description);
                } else {
                    inputView.setHint("Parameter :# " + param.paramNo);
                }
            }

            // The save listener receives both input views, and hasOptions tells it which one was
            // shown.
            okButton.setOnClickListener(new ParameterSaveClickListener(this, param,
                    hasOptions, spValue, textInput, appDialog, (byte) 1));

            AppDialog appDialog1 = AppUtils.currentDialog;
            textView.setText(Html.fromHtml("Edit: Parameter", Html.FROM_HTML_MODE_LEGACY));

            appDialog.show();

        } catch (Exception exception) {
            hostActivity.dialogs.showProgress("", false);
            hostActivity.dialogs.logError(exception.getMessage());
        }
    }

    /**
     * Label of the first-page button.
     */
    private static final String LEVEL_BASE = "<<";
}
