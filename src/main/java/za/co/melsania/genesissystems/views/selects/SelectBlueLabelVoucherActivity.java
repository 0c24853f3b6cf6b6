/*
 * Lets the user browse vouchers of one manufacturer, filtered by a category spinner and a search
 * box and shown page by page in a grid. onCreate opens the hub and stock database helpers, reads
 * the launching intent's extras, sets the header and fills the category spinner from the
 * BlueLabelVoucher table. loadRecords then runs SvoucherLoader on an IO thread and hands its
 * outcome to ActivityHolder on the main thread. buildPager draws the footer counter and page
 * buttons from dbHelper's pageNumber and pageCount. A back press reports Status "0" to the caller,
 * and a launched screen that returns Status "0" closes this one too.
 */
package za.co.melsania.genesissystems.views.selects;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityHolder;
import unnamed.AppGlobals;
import unnamed.AppUtils;
import unnamed.BackCallbackAdapter;
import unnamed.CompatHelper;
import unnamed.CallbackDispatcher3;
import unnamed.ComboAdapter;
import unnamed.HubDatabase;
import unnamed.NameValuePair;
import unnamed.ErrorLogger;
import unnamed.PrinterUtils;
import unnamed.RecordData2;
import unnamed.SpinnerSelectionListener;
import unnamed.StockDatabase;
import unnamed.StringPair2;
import unnamed.SvoucherLoader;
import unnamed.TaskDetails;
import unnamed.TextWatcherAdapter;
import unnamed.VoucherClickListener;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

public class SelectBlueLabelVoucherActivity extends MyAppActivity {
    public static final int ZERO = 0;
    /**
     * Set to this at the start of onCreate; returnResult calls setResult and finish through it, so
     * it must be set before readExtras can reach returnResult.
     */
    public SelectBlueLabelVoucherActivity activity;
    public HubDatabase dbHelper;
    public StockDatabase sessionManager;
    public StringPair2 blueLabelType;

    /**
     * Prefilled from the WORD extra and written into the search box by initViews.
     */
    public String searchWord = "";
    /**
     * Page most recently requested through loadRecords; starts at 1.
     */
    public int currentPage = 1;
    public TaskDetails manufacturer;
    public RecordData2 document;
    public Spinner categorySpinner;
    public double total;
    /**
     * Handles results of screens launched through this launcher. A Status extra of "0" closes this
     * screen as well, without setting a result of its own. "-1", any other status, a cancel or any
     * other result code leave it open.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                Intent data = result.getData();
                if (result.getResultCode() == Activity.RESULT_OK) {
                    assert data != null;
                    if (data.hasExtra("Status")) {
                        String Response = data.getStringExtra("Status");
                        switch (Response) {
                            case "0":
                                finish();
                                break;

                            case "-1":
                                break;
                            default:
                                break;
                        }
                    }
                } else if (result.getResultCode() == Activity.RESULT_CANCELED) {
                } else {
                }
            });
    public TextInputEditText searchBox;
    public View emptyView;
    public GridView eventGrid;
    public TextView emptyText, footerText;
    public LinearLayout pagerLayout;
    public SwipeRefreshLayout refreshLayout;

    /**
     * Frees the stock helper, then the hub helper, each in its own try so a failure in the first
     * still lets the second run; exceptions are dropped without logging. Both onPause and
     * onDestroy call it, so it can run more than once per lifecycle.
     */
    public void release() {
        try {
            if (sessionManager != null) sessionManager.release();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        try {
            if (dbHelper != null) dbHelper.release();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Copies the optional extras WORD, BLUELABELTYPE, BLUEMANUFACTURER and DOCUMENT into fields,
     * keeping the defaults for any that are absent. It must run before setHeader and initViews,
     * which read blueLabelType and manufacturer.
     */
    public void readExtras() {
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("WORD")) {
                searchWord = extras.getString("WORD");
            }
            if (extras.containsKey("BLUELABELTYPE")) {
                blueLabelType = (StringPair2) extras.get("BLUELABELTYPE");
            }
            if (extras.containsKey("BLUEMANUFACTURER")) {
                manufacturer = (TaskDetails) extras.get("BLUEMANUFACTURER");
            }
            if (extras.containsKey("DOCUMENT")) {
                document = (RecordData2) extras.get("DOCUMENT");
            }
        }
        // When AppGlobals reports itself configured, it is initialised again with its own stored
        // account and store ids.
        if (AppGlobals.isConfigured()) {
            AppGlobals.initialize(activity, AppGlobals.accountId, AppGlobals.storeId);
        }
        // Without a client the screen closes through returnResult with Status "0"; finish does not
        // end onCreate, so its remaining steps still run.
        if (AppGlobals.client == null) {
            returnResult();
        }


    }


    /**
     * Hands Status "0" back with RESULT_OK and closes the screen; used for back presses and for a
     * missing client.
     */
    public void returnResult() {
        final Intent intent = new Intent();
        final String Response = "0";
        intent.putExtra("Status", Response);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Stores pageNumber as currentPage, then loads that page for the selected category off the
     * main thread. Nothing is loaded when manufacturer is null or the spinner has no selection,
     * for example when the category query returned no rows. The loading message is shown first;
     * SvoucherLoader runs on the IO scheduler and ActivityHolder receives its outcome on the main
     * thread, both given the same page number.
     */
    public void loadRecords(final int pageNumber) {
        currentPage = pageNumber;

        final NameValuePair category = (NameValuePair) categorySpinner.getSelectedItem();


        if (manufacturer != null && category != null) {
            dialogs.showMessage("Loading records...", true);


            Single observable = Single.fromCallable(new SvoucherLoader(this, category, pageNumber, (byte) 1));
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ActivityHolder(this, pageNumber, (byte) 28));

        }
    }


    public void buildPager(final List lst, final int pageNumber) {

        // A positive pageCount means paged results: the footer markup is built from "<b>",
        // dbHelper.pageNumber, "/", pageCount and "</b>", so it uses the helper's page number
        // rather than the pageNumber argument.
        if (dbHelper.pageCount > 0) {
            String counter = ErrorLogger.concat(new StringBuilder("<b>").append(dbHelper.pageNumber).append("/"), dbHelper.pageCount, "</b>");
            footerText.setText(Html.fromHtml(counter, Html.FROM_HTML_MODE_LEGACY));

            @SuppressLint("RtlHardcoded") LinearLayout.LayoutParams linearParams = ErrorLogger.createLayoutParams(pagerLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            linearParams.setMargins(5, 5, 5, 5);

            // With a single page the footer counter stays but no buttons are added.
            if (dbHelper.pageCount <= 0 || dbHelper.pageCount == 1) return;

            // Pager: <<, previous page, current page, next page, >>
            if (pageNumber <= dbHelper.pageCount) {

                // Exclusive upper bound of the forward loop below, so at most one page after the
                // current one is offered.
                final int lastPager = pageNumber + 2;

                // Previous-side buttons appear only past page 1: a "<<" button tagged 1, then one
                // button for pageNumber - 1. The loop runs for that single value, and k > 0 holds
                // for every pageNumber above 1.
                if (pageNumber > 1) {
                    Button first = new Button(activity);
                    first.setLayoutParams(linearParams);
                    first.setTag(1);
                    first.setText("<<");
                    first.setHint("First Page");
                    first.setOnClickListener(new VoucherClickListener(this, (byte) 0));
                    pagerLayout.addView(first);
                    int initialPage = pageNumber - 1;
                    int finalPage = initialPage + 1;
                    for (int k = initialPage; k < finalPage; k++) {
                        if (k > 0) {
                            Button button = new Button(activity);
                            button.setHint(ErrorLogger.preparePageButton(button, linearParams, k, k, "Page ").append(k).toString());
                            button.setOnClickListener(new VoucherClickListener(this, (byte) 1));
                            pagerLayout.addView(button);
                        }

                    }
                }


                // All three branches add the same accent-styled button for the current page, and
                // none of them attaches a click listener to it.
                if (pageNumber == 1) {
                    Button buttonFirst = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent), null, R.style.buttonAccent);
                    ErrorLogger.setPageHint(ErrorLogger.preparePageButton(buttonFirst, linearParams, pageNumber, pageNumber, "Page "), pageNumber, buttonFirst);
                    pagerLayout.addView(buttonFirst);
                } else if (pageNumber == dbHelper.pageCount) {
                    Button buttonLast = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent), null, R.style.buttonAccent);
                    ErrorLogger.setPageHint(ErrorLogger.preparePageButton(buttonLast, linearParams, pageNumber, pageNumber, "Page "), pageNumber, buttonLast);
                    pagerLayout.addView(buttonLast);
                } else {
                    Button button = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent), null, R.style.buttonAccent);
                    ErrorLogger.setPageHint(ErrorLogger.preparePageButton(button, linearParams, pageNumber, pageNumber, "Page "), pageNumber, button);
                    pagerLayout.addView(button);
                }

                // Example with pageCount 5: page 3 gives <<, 2, [3], 4, >>; page 1 gives [1], 2,
                // >>; page 5 gives <<, 4, [5], because k = 6 fails the pageCount check and the >>
                // test below fails as well.
                for (int k = pageNumber + 1; k < lastPager; k++) {
                    if (k <= dbHelper.pageCount) {
                        Button button = new Button(activity);
                        button.setHint(ErrorLogger.preparePageButton(button, linearParams, k, k, "Page ").append(k).toString());
                        button.setOnClickListener(new VoucherClickListener(this, (byte) 2));
                        pagerLayout.addView(button);
                    }

                }

                // Shown only before the last page; tagged with pageCount, as "<<" is tagged with
                // 1.
                if (pageNumber < dbHelper.pageCount) {
                    Button last = new Button(activity);
                    last.setLayoutParams(linearParams);
                    last.setTag(dbHelper.pageCount);
                    last.setText(">>");
                    last.setHint("Last Page");
                    last.setOnClickListener(new VoucherClickListener(this, (byte) 3));
                    pagerLayout.addView(last);
                }

            }

        } else {
            // With no page count the footer shows a "Records" label built from lst, and any pager
            // buttons already present are removed.
            String counter = PrinterUtils.appendSize(lst, new StringBuilder("Records <b>"), "</b>");
            footerText.setText(Html.fromHtml(counter, Html.FROM_HTML_MODE_LEGACY));
            pagerLayout.removeAllViews();

        }
    }


    /**
     * true shows the grid and hides the empty view, false does the reverse; the empty message text
     * is set in both cases.
     */
    public void showEmpty(final boolean show) {
        emptyText.setText(Html.fromHtml("No voucher found.", Html.FROM_HTML_MODE_LEGACY));
        if (show) {
            eventGrid.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            eventGrid.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The header names the type from blueLabelType.second, otherwise from manufacturer.secondary;
     * with neither extra present the screen finishes without setting a result. The power button
     * listener is attached in every case.
     */
    public void setHeader() {
        final ImageView powerButton = findViewById(R.id.btnPower);
        final TextView txtHeader = findViewById(R.id.txtHeader);
        if (blueLabelType != null) {
            final String style = "<b>Blue Label's " + blueLabelType.second + "</b>";
            txtHeader.setText(Html.fromHtml(style, Html.FROM_HTML_MODE_LEGACY));
        } else if (manufacturer != null) {
            final String style = "<b>Blue Label's " + manufacturer.secondary + "</b>";
            txtHeader.setText(Html.fromHtml(style, Html.FROM_HTML_MODE_LEGACY));
        } else {
            finish();
        }


        powerButton.setOnClickListener(new VoucherClickListener(this, (byte) 4));
    }

    /**
     * Binds the list views and their listeners, then fills the category spinner. manufacturer must
     * be non-null here; if it is null the exception reaches onCreate's catch, which shows its
     * message.
     */
    public void initViews() {
        final ImageButton menuButton = findViewById(R.id.btnMenu);
        menuButton.setOnClickListener(new VoucherClickListener(this, (byte) 5));
        searchBox = findViewById(R.id.edtWords);
        eventGrid = findViewById(R.id.lstEvents);
        pagerLayout = findViewById(R.id.pagePager);
        refreshLayout = findViewById(R.id.swiperefresh);
        categorySpinner = findViewById(R.id.spCat);
        footerText = findViewById(R.id.txtFooter);

        refreshLayout.setOnRefreshListener(new CallbackDispatcher3(this, (byte) 28));

        // The watcher is attached before setText, so the prefilled search word reaches it as a
        // text change.
        searchBox.addTextChangedListener(new TextWatcherAdapter(this, (byte) 9));
        searchBox.setText(searchWord);
        searchBox.setOnClickListener(new VoucherClickListener(this, (byte) 6));


        ArrayList<NameValuePair> lst = new ArrayList<>();
        String manufacturerCode = manufacturer.primary;


        try {
            SQLiteDatabase db = dbHelper.getConnection();
            // Yields one row per distinct CATEGORY_CODE and CATEGORY_DESC pair for this
            // manufacturer; each row becomes a NameValuePair with the code as Value and the
            // description as Name.
            String sSQL = " SELECT T0.*  FROM BlueLabelVoucher T0   WHERE  T0.[MANUFACTURER]=" + AppUtils.quote(manufacturerCode) + "  GROUP BY T0.CATEGORY_CODE,T0.CATEGORY_DESC";
            // try-with-resources closes the cursor; on an empty result isAfterLast is already true
            // after moveToFirst, so the loop adds nothing.
            try (Cursor cursor = db.rawQuery(sSQL, null)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    NameValuePair nameValuePair = new NameValuePair();
                    nameValuePair.Value = "";
                    nameValuePair.Name = "";
                    nameValuePair.Value = AppUtils.readString(cursor, "CATEGORY_CODE");
                    nameValuePair.Name = AppUtils.readString(cursor, "CATEGORY_DESC");
                    lst.add(nameValuePair);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            // A failed query is only logged; the spinner then gets whatever rows were read before
            // the failure, possibly none.
            Log.e("SQLDB", e.getMessage());
        }


        final ComboAdapter adapter = new ComboAdapter(activity, lst);
        categorySpinner.setAdapter(adapter);

        categorySpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, (byte) 11));


        // load initial items
        if (!lst.isEmpty()) {

            // Selects the first category only when one exists; with an empty list the spinner has
            // no selection and loadRecords does nothing.
            categorySpinner.setSelection(0);

        }

    }


    /**
     * Back returns Status "0" with RESULT_OK rather than a plain cancel.
     */
    @Override
    public void onBackPressed() {
        returnResult();
    }

    /**
     * Order matters: activity and the database helpers are set first, then readExtras fills
     * manufacturer and blueLabelType before setHeader and initViews read them. Any exception in
     * this block is shown as an error message instead of ending the screen.
     */
    @SuppressLint("ObsoleteSdkInt")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_blue_label_voucher);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {

            activity = this;
            dbHelper = HubDatabase.getInstance(this);
            sessionManager = StockDatabase.getInstance(activity);


            super.initViews();
            readExtras();
            setHeader();
            emptyView = findViewById(R.id.EmptyForm);
            emptyText = findViewById(R.id.txtEmpty);

            initViews();
        } catch (Exception ex) {
            dialogs.showError(ex.getMessage());
        }


        try {
            // On API 33 (TIRAMISU) and above, a back callback is registered with the window's
            // dispatcher; failures here are dropped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                OnBackInvokedDispatcher dispatcher = getOnBackInvokedDispatcher();
                // Register callback to listen for predictive back gesture
                BackCallbackAdapter callback = new BackCallbackAdapter(this, (byte) 23);
                CompatHelper.registerBackCallback(dispatcher, callback);
            }

        } catch (Exception ex) {
            ex.fillInStackTrace();
        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    /**
     * Releasing on pause as well as on destroy frees the helpers each time the screen leaves the
     * foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        release();
    }
}
