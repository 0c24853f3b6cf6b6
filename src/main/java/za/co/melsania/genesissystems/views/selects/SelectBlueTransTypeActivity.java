/*
 * Shows voucher types in a searchable, paged grid, with no category filter. onCreate opens the hub
 * and stock database helpers, reads the WORD extra, checks the app client, sets a fixed header and
 * binds the views. loadRecords then runs ListLoader on an IO thread and passes its outcome to
 * ActivityHolder on the main thread. buildPager draws the footer counter and page buttons from
 * dbHelper's pageNumber and pageCount. A back press reports Status "0" to the caller, and a
 * launched screen returning Status "0" closes this one as well.
 */
package za.co.melsania.genesissystems.views.selects;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import java.util.List;

import unnamed.ActivityHolder;
import unnamed.AppGlobals;
import unnamed.BackCallbackAdapter;
import unnamed.CompatHelper;
import unnamed.ListLoader;
import unnamed.CallbackDispatcher3;
import unnamed.HubDatabase;
import unnamed.ErrorLogger;
import unnamed.PrinterUtils;
import unnamed.StockDatabase;
import unnamed.TextWatcherAdapter;
import unnamed.TypeClickListener;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

public class SelectBlueTransTypeActivity extends MyAppActivity {
    public static final int ZERO = 0;
    /**
     * Set to this at the start of onCreate; returnResult goes through it, so it must be set before
     * the client check can call returnResult.
     */
    public SelectBlueTransTypeActivity activity;
    public HubDatabase dbHelper;
    public StockDatabase sessionManager;
    /**
     * Prefilled from the WORD extra and written into the search box by initViews.
     */
    public String searchWord = "";
    /**
     * Page most recently requested through loadRecords; starts at 1.
     */
    public int currentPage = 1;
    /**
     * A Status of "0" from a launched screen closes this one too, without a result of its own;
     * other statuses, cancels and other result codes leave it open.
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
     * Frees the stock helper, then the hub helper, each in its own try so the second still runs if
     * the first fails; exceptions are dropped without logging.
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
     * Returns RESULT_OK with Status "0" and closes; used for back presses and when AppGlobals has
     * no client.
     */
    public void returnResult() {
        final Intent intent = new Intent();
        final String Response = "0";
        intent.putExtra("Status", Response);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Always starts a load: stores the page as currentPage, shows the loading message, runs
     * ListLoader on the IO scheduler and delivers its outcome to ActivityHolder on the main
     * thread, both given the page number.
     */
    public void loadRecords(final int pageNumber) {
        currentPage = pageNumber;

        dialogs.showMessage("Loading records...", true);

        Single observable = Single.fromCallable(new ListLoader(this, pageNumber, (byte) 18));
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActivityHolder(this, pageNumber, (byte) 29));


    }


    public void buildPager(final List lst, final int pageNumber) {

        // A positive pageCount means paged results; the footer markup is built from
        // dbHelper.pageNumber and pageCount, not from the pageNumber argument.
        if (dbHelper.pageCount > 0) {
            String counter = ErrorLogger.concat(new StringBuilder("<b>").append(dbHelper.pageNumber).append("/"), dbHelper.pageCount, "</b>");
            footerText.setText(Html.fromHtml(counter, Html.FROM_HTML_MODE_LEGACY));

            @SuppressLint("RtlHardcoded") LinearLayout.LayoutParams linearParams = ErrorLogger.createLayoutParams(pagerLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            linearParams.setMargins(5, 5, 5, 5);

            // With a single page the counter stays but no buttons are added.
            if (dbHelper.pageCount <= 0 || dbHelper.pageCount == 1) return;

            // Pager: <<, previous page, current page, next page, >>
            if (pageNumber <= dbHelper.pageCount) {

                // Exclusive bound of the forward loop, so at most one following page is offered.
                final int lastPager = pageNumber + 2;


                // Past page 1, a "<<" button tagged 1 is added, then one button for pageNumber -
                // 1; the loop covers that single value.
                if (pageNumber > 1) {
                    Button first = new Button(activity);
                    first.setLayoutParams(linearParams);
                    first.setTag(1);
                    first.setText("<<");
                    first.setHint("First Page");
                    first.setOnClickListener(new TypeClickListener(this, (byte) 0));
                    pagerLayout.addView(first);

                    int initialPage = pageNumber - 1;
                    int finalPage = initialPage + 1;
                    for (int k = initialPage; k < finalPage; k++) {
                        if (k > 0) {
                            Button button = new Button(activity);
                            button.setHint(ErrorLogger.preparePageButton(button, linearParams, k, k, "Page ").append(k).toString());
                            button.setOnClickListener(new TypeClickListener(this, (byte) 1));
                            pagerLayout.addView(button);
                        }

                    }
                }


                // Each branch adds the same accent-styled current-page button, with no click
                // listener.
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

                // Example with pageCount 2: page 1 gives [1], 2, >>; page 2 gives <<, 1, [2],
                // since k = 3 exceeds pageCount.
                for (int k = pageNumber + 1; k < lastPager; k++) {
                    if (k <= dbHelper.pageCount) {
                        Button button = new Button(activity);
                        button.setHint(ErrorLogger.preparePageButton(button, linearParams, k, k, "Page ").append(k).toString());
                        button.setOnClickListener(new TypeClickListener(this, (byte) 2));
                        pagerLayout.addView(button);
                    }

                }


                // Shown only before the last page and tagged with pageCount.
                if (pageNumber < dbHelper.pageCount) {
                    Button last = new Button(activity);
                    last.setLayoutParams(linearParams);
                    last.setTag(dbHelper.pageCount);
                    last.setText(">>");
                    last.setHint("Last Page");
                    last.setOnClickListener(new TypeClickListener(this, (byte) 3));
                    pagerLayout.addView(last);
                }

            }

        } else {
            // Without a page count the footer shows a "Records" label built from lst and old pager
            // buttons are removed.
            String counter = PrinterUtils.appendSize(lst, new StringBuilder("Records <b>"), "</b>");
            footerText.setText(Html.fromHtml(counter, Html.FROM_HTML_MODE_LEGACY));
            pagerLayout.removeAllViews();

        }
    }


    /**
     * true shows the grid and hides the empty view, false does the reverse.
     */
    public void showEmpty(final boolean show) {
        emptyText.setText(Html.fromHtml("No voucher Type found.", Html.FROM_HTML_MODE_LEGACY));
        if (show) {
            eventGrid.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            eventGrid.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the list views and listeners and ends by focusing the search box.
     */
    public void initViews() {
        final ImageButton menuButton = findViewById(R.id.btnMenu);
        menuButton.setOnClickListener(new TypeClickListener(this, (byte) 4));
        searchBox = findViewById(R.id.edtWords);
        eventGrid = findViewById(R.id.lstEvents);
        pagerLayout = findViewById(R.id.pagePager);
        refreshLayout = findViewById(R.id.swiperefresh);

        footerText = findViewById(R.id.txtFooter);

        refreshLayout.setOnRefreshListener(new CallbackDispatcher3(this, (byte) 29));

        // Attached before setText, so the prefilled word reaches the watcher as a change.
        searchBox.addTextChangedListener(new TextWatcherAdapter(this, (byte) 10));
        searchBox.setText(searchWord);
        searchBox.setOnClickListener(new TypeClickListener(this, (byte) 5));
        searchBox.requestFocus();
    }


    @Override
    public void onBackPressed() {
        returnResult();
    }

    /**
     * Order matters: activity and both helpers are set before the client check, which can call
     * returnResult, and emptyView and emptyText are bound before initViews. Any exception in this
     * block is shown as an error message.
     */
    @SuppressLint("ObsoleteSdkInt")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_blue_trans_type);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {

            activity = this;
            dbHelper = HubDatabase.getInstance(this);
            sessionManager = StockDatabase.getInstance(activity);

            super.initViews();


            // Only the WORD extra is read here.
            final Bundle extras = getIntent().getExtras();

            if (extras != null) {
                if (extras.containsKey("WORD")) {
                    searchWord = extras.getString("WORD");
                }


            }

            // When configured, AppGlobals is initialised again with its own stored account and
            // store ids.
            if (AppGlobals.isConfigured()) {
                AppGlobals.initialize(activity, AppGlobals.accountId, AppGlobals.storeId);
            }
            // With no client the screen closes with Status "0"; finish does not return from
            // onCreate, so the header and views are still set up.
            if (AppGlobals.client == null) {
                returnResult();
            }


            final ImageView powerButton = findViewById(R.id.btnPower);
            final TextView txtHeader = findViewById(R.id.txtHeader);
            // The header text is fixed, unlike screens driven by extras.
            final String style = "<b>" + "Blue Label's Types" + "</b>";
            txtHeader.setText(Html.fromHtml(style, Html.FROM_HTML_MODE_LEGACY));

            powerButton.setOnClickListener(new TypeClickListener(this, (byte) 6));
            emptyView = findViewById(R.id.EmptyForm);
            emptyText = findViewById(R.id.txtEmpty);
            this.initViews();
        } catch (Exception ex) {
            dialogs.showError(ex.getMessage());
        }

        try {
            // On API 33 (TIRAMISU) and above, a back callback is registered with the window's
            // dispatcher; failures are dropped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                OnBackInvokedDispatcher dispatcher = getOnBackInvokedDispatcher();
                // Register callback to listen for predictive back gesture
                BackCallbackAdapter callback = new BackCallbackAdapter(this, (byte) 24);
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
     * Releasing here as well as in onDestroy frees the helpers whenever the screen leaves the
     * foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        release();
    }
}
