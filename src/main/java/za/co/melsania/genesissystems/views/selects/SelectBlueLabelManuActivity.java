/*
 * Shows a paged, searchable grid of manufacturers. onCreate opens the two database singletons,
 * reads the search words and a RecordData2 from the intent, and wires up the search field, swipe
 * refresh and menu button. loadPage runs a ListLoader for one page on the io scheduler and hands
 * its result, on the main thread, to an ActivityHolder. updatePager rebuilds the footer and page
 * buttons from the HubDatabase page counters, and showEmptyState swaps the grid for the empty
 * form. Back and the power button both return RESULT_OK through finishWithResult.
 */
package za.co.melsania.genesissystems.views.selects;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import java.util.List;

import unnamed.AppGlobals;
import unnamed.BackCallbackAdapter;
import unnamed.CompatHelper;
import unnamed.ErrorLogger;
import unnamed.HubDatabase;
import unnamed.ListLoader;
import unnamed.PrinterUtils;
import unnamed.MiscUtils;
import unnamed.ActivityHolder;
import unnamed.RecordData2;
import unnamed.ResultCallback;
import unnamed.SelectClickListener;
import unnamed.StockDatabase;
import unnamed.TextWatcherAdapter;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

public class SelectBlueLabelManuActivity extends MyAppActivity {
    public static final int defaultValue = 0;
    public GridView listView;

    public TextInputEditText searchField;
    public StockDatabase settings;
    public HubDatabase pager;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout pagerLayout;
    public TextView footerText;
    public TextView emptyText;
    public View emptyForm;
    public String searchWords = "";
    public int currentPage = 1;
    public RecordData2 document;

    /**
     * Set to this at the start of onCreate. readIntentExtras, finishWithResult and the pager
     * buttons all use it, so none of them may run earlier.
     */
    public SelectBlueLabelManuActivity activity;
    public final ActivityResultLauncher<Intent> resultLauncher;

    /**
     * The launcher is registered in the constructor because AndroidX accepts
     * registerForActivityResult only before the activity reaches STARTED.
     */
    public SelectBlueLabelManuActivity() {
        super();

        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        resultLauncher = registerForActivityResult(contract, new ResultCallback(this, (byte) 25));
    }

    public final void releaseResources() {
    }

    /**
     * Fields keep their defaults when a key is missing: searchWords stays empty and document stays
     * null. If AppGlobals.client is still null the activity finishes, but control returns here, so
     * onCreate goes on building the views.
     */
    public final void readIntentExtras() {
        final Intent intent = getIntent();

        final Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("WORD")) {
                searchWords = bundle.getString("WORD");
            }
            if (bundle.containsKey("DOCUMENT")) {
                document = (RecordData2) bundle.get("DOCUMENT");
            }
        }

        if (AppGlobals.isConfigured()) {
            AppGlobals.initialize(activity, AppGlobals.accountId, AppGlobals.storeId);
        }

        if (AppGlobals.client == null) {
            finishWithResult();
        }
    }

    /**
     * Returns RESULT_OK with an intent built from the Status "0" and PIN "Y" pairs, then finishes
     * through the activity field.
     */
    public final void finishWithResult() {
        final Intent returnIntent = MiscUtils.buildExtrasIntent("Status", "0", "PIN", "Y");
        activity.setResult(RESULT_OK, returnIntent);
        activity.finish();
    }

    /**
     * currentPage is stored before the load so that swipe refresh repeats the same page. The
     * loading dialog is shown here. The ListLoader callable runs on the io scheduler, and its
     * result is observed on the main thread by the ActivityHolder, which also receives the page
     * number.
     */
    public final void loadPage(int page) {
        currentPage = page;

        dialogs.showLoading("Loading records...", true);

        final Single observable = Single.fromCallable(new ListLoader(this, page, (byte) 17));

        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActivityHolder(this, page, (byte) 27));
    }

    /**
     * The footer shows the pager's own pageNumber over pageCount, while the buttons are built
     * around the pageNumber argument. When pageCount is zero, the footer instead shows the size of
     * data as the record count and the button strip is cleared.
     */
    public final void updatePager(List data, int pageNumber) {
        boolean onFirstPage = false;
        if (pager.pageCount > 0) {
            footerText.setText(Html.fromHtml(ErrorLogger.concat(new StringBuilder("<b>")
                    .append(pager.pageNumber).append("/"), pager.pageCount, "</b>"),
                    Html.FROM_HTML_MODE_LEGACY));

            final LinearLayout.LayoutParams params = ErrorLogger.createLayoutParams(pagerLayout,
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 5, 5, 5);

            // Buttons appear only for two or more pages and an in-range page. For pageCount 5 and
            // pageNumber 3, endPage is 5, giving << (tag 1), 2, an accent button for 3, 4, and >>
            // (tag 5). On page 1 the strip is accent 1, 2, >>. On page 5 it is <<, 4, accent 5.
            if ((pager.pageCount > 0) && (pager.pageCount != 1) && (pageNumber <= pager.pageCount)) {
                int endPage = pageNumber + 2;

                if (pageNumber > 1) {
                    Button button = new Button(activity);
                    button.setLayoutParams(params);
                    button.setTag(1);
                    button.setText("<<");
                    button.setHint("First Page");
                    button.setOnClickListener(new SelectClickListener(this, (byte) 0));
                    pagerLayout.addView(button);

                    // This loop runs exactly once, for the page just before the current one, which
                    // is at least 1 here.
                    for (int i = pageNumber - 1; i < pageNumber; i++) {
                        if (i > 0) {
                            Button pageButton = new Button(activity);
                            pageButton.setHint(ErrorLogger.preparePageButton(pageButton, params, i, i, "Page ")
                                    .append(i).toString());
                            pageButton.setOnClickListener(new SelectClickListener(this, (byte) 1));
                            pagerLayout.addView(pageButton);
                        }
                    }
                } else {
                    onFirstPage = true;
                }

                if (onFirstPage) {
                    Button button = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent),
                            null, R.style.buttonAccent);
                    ErrorLogger.setPageHint(ErrorLogger.preparePageButton(button, params, pageNumber, pageNumber,
                            "Page "), pageNumber, button);
                    pagerLayout.addView(button);
                } else if (pageNumber == pager.pageCount) {
                    Button button = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent),
                            null, R.style.buttonAccent);
                    ErrorLogger.setPageHint(ErrorLogger.preparePageButton(button, params, pageNumber, pageNumber,
                            "Page "), pageNumber, button);
                    pagerLayout.addView(button);
                } else {
                    Button button = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent),
                            null, R.style.buttonAccent);
                    ErrorLogger.setPageHint(ErrorLogger.preparePageButton(button, params, pageNumber, pageNumber,
                            "Page "), pageNumber, button);
                    pagerLayout.addView(button);
                }

                // endPage is pageNumber plus 2, so at most one following page gets a button, and
                // only if it does not pass pageCount.
                for (int i = pageNumber + 1; i < endPage; i++) {
                    if (i <= pager.pageCount) {
                        Button button = new Button(activity);
                        button.setHint(ErrorLogger.preparePageButton(button, params, i, i, "Page ")
                                .append(i).toString());
                        button.setOnClickListener(new SelectClickListener(this, (byte) 2));
                        pagerLayout.addView(button);
                    }
                }

                // The last-page button is tagged with pageCount and is added only when the current
                // page is below it.
                if (pageNumber < pager.pageCount) {
                    Button button = new Button(activity);
                    button.setLayoutParams(params);
                    button.setTag(pager.pageCount);
                    button.setText(">>");
                    button.setHint("Last Page");
                    button.setOnClickListener(new SelectClickListener(this, (byte) 3));
                    pagerLayout.addView(button);
                }
            }
        } else {
            footerText.setText(Html.fromHtml(PrinterUtils.appendSize(data, new StringBuilder("Records <b>"),
                    "</b>"), Html.FROM_HTML_MODE_LEGACY));
            pagerLayout.removeAllViews();
        }
    }

    /**
     * The empty message is reset on every call. dataExists decides whether the grid or the empty
     * form is visible, never both.
     */
    public final void showEmptyState(boolean dataExists) {
        emptyText.setText(Html.fromHtml("No manufacturer found.", Html.FROM_HTML_MODE_LEGACY));

        if (dataExists) {
            listView.setVisibility(View.VISIBLE);
            emptyForm.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            emptyForm.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swipe refresh reloads currentPage. The text watcher is attached before setText, so placing
     * the incoming search words in the field fires it like an ordinary edit.
     */
    public final void initViews() {
        ImageButton menuButton = findViewById(R.id.btnMenu);
        menuButton.setOnClickListener(new SelectClickListener(this, (byte) 5));

        searchField = findViewById(R.id.edtWords);
        listView = findViewById(R.id.lstEvents);
        pagerLayout = findViewById(R.id.pagePager);
        swipeRefresh = findViewById(R.id.swiperefresh);
        footerText = findViewById(R.id.txtFooter);

        swipeRefresh.setOnRefreshListener(() -> {
            loadPage(currentPage);
        });

        searchField.addTextChangedListener(new TextWatcherAdapter(this, (byte) 8));

        searchField.setText(searchWords);
        searchField.setOnClickListener(new SelectClickListener(this, (byte) 6));
        searchField.requestFocus();
    }

    /**
     * Back always leaves through finishWithResult, bypassing any in-screen navigation.
     */
    @Override
    public final void onBackPressed() {
        finishWithResult();
    }

    /**
     * activity is assigned first because readIntentExtras and finishWithResult depend on it. An
     * exception inside the try is shown in a dialog, and the activity stays open.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_blue_label_manu);
        try {
            activity = this;
            pager = HubDatabase.getInstance(activity);
            settings = StockDatabase.getInstance(activity);

            super.initViews();

            readIntentExtras();

            ImageView powerButton = findViewById(R.id.btnPower);

            TextView headerText = findViewById(R.id.txtHeader);
            headerText.setText(Html.fromHtml("<b>Blue Label's Manufacturers</b>", Html.FROM_HTML_MODE_LEGACY));
            powerButton.setOnClickListener(view -> finishWithResult());

            emptyForm = findViewById(R.id.EmptyForm);
            emptyText = findViewById(R.id.txtEmpty);

            initViews();
        } catch (Exception e) {
            dialogs.showError(e.getMessage());
        }

        try {
            // On Android 13 and later a BackCallbackAdapter is registered with the back
            // dispatcher.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                CompatHelper.registerBackCallback(getOnBackInvokedDispatcher(),
                        new BackCallbackAdapter(this, (byte) 22));
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        releaseResources();
    }

    @Override
    public final void onPause() {
        super.onPause();

        releaseResources();
    }
}
