/*
 * Shows a paged, filterable list of news articles and opens one article at a time in a dialog.
 * onCreate sets displayPolicy, reads the category and type filters from the intent, wires the
 * views and listeners, then opens any article whose id the intent carries; onNewIntent repeats
 * that last step for later intents. loadPage copies the spinner selections into the shared filter
 * fields and runs a BackgroundJob on the io scheduler. Its result is delivered on the main thread
 * to an ActivityHolder subscriber. renderPager and showEmptyState then update the footer, the page
 * buttons and list visibility from displayPolicy's page counters, and onDestroy releases
 * pendingLoad and articleDialog.
 */
package za.co.melsania.genesissystems.views;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.textfield.TextInputEditText;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.solrinix.genservicedesk.R;

import java.util.Date;
import java.util.List;

import unnamed.ActivityHolder;
import unnamed.CoreActivity;
import unnamed.AppDialog;
import unnamed.AppGlobals;
import unnamed.AppUtils;
import unnamed.ArticleActionListener;
import unnamed.BackgroundJob;
import unnamed.CardAdapter;
import unnamed.ErrorLogger;
import unnamed.HubDatabase;
import unnamed.KeyHandler;
import unnamed.NewsRoomCallback;
import unnamed.NewsRoomClickListener;
import unnamed.NewsRoomSpinnerListener;
import unnamed.PrinterUtils;
import unnamed.ResultKey;
import unnamed.SetupShowListener;

public class NewsRoomActivity extends CoreActivity {


    /**
     * Filter state shared by the intent reader, the spinners and the loader; readIntentExtras
     * turns any null into the empty string, so later code such as bindViews can call equals on
     * them without a null check.
     */
    public String typeFilter, searchText, categoryFilter;
    /**
     * Replaced in bindViews by the options displayPolicy returns for the current client's street
     * and suburb and the session code.
     */
    public SparseArray cachedItems;
    /**
     * Final, so it has to be assigned during construction; registering here also meets the
     * platform rule that result launchers be registered before the activity is started.
     */
    public final ActivityResultLauncher<Intent> resultLauncher;
    public CardAdapter adapter;

    public Spinner typeSpinner;
    public Spinner categorySpinner;
    public boolean loaded;


    public static final int BASE_INDEX = 0;
    public Disposable pendingLoad;

    public TextInputEditText searchBox;
    public RecyclerView eventList;
    public LinearLayout pagerLayout;
    public SwipeRefreshLayout refreshLayout;
    public View emptyForm;
    public TextView emptyText;
    /**
     * Page number most recently requested through loadPage.
     */
    public int currentPage;
    /**
     * Holds the article dialog currently shown; showArticleDialog and onDestroy dismiss it so that
     * no more than one is open and none outlives the activity.
     */
    public AppDialog articleDialog;

    public NewsRoomActivity() {

        super();
        cachedItems = new SparseArray();
        categoryFilter = "";
        loaded = false;
        // The same NewsRoomCallback class is also used in bindViews as the swipe-to-refresh
        // listener.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new NewsRoomCallback(this));

    }

    /**
     * Must run before bindViews, which compares typeFilter to pick the type spinner's starting
     * position. Only the keys CATEGORY and TYPE are read; a missing key or missing extras leaves
     * the field unchanged, and the null checks after it turn any null into "".
     */
    public final void readIntentExtras() {
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("CATEGORY")) {
                this.categoryFilter = extras.getString("CATEGORY", "");
            }

            if (extras.containsKey("TYPE")) {
                this.typeFilter = extras.getString("TYPE", "");
            }
        }

        if (this.searchText == null) {
            this.searchText = "";
        }

        if (this.typeFilter == null) {
            this.typeFilter = "";
        }

        if (this.categoryFilter == null) {
            this.categoryFilter = "";
        }

        // When AppGlobals reports it is configured, it is initialised again with the stored
        // account and store ids, using hostActivity as the context.
        if (AppGlobals.isConfigured()) {
            AppGlobals.initialize(hostActivity, AppGlobals.accountId, AppGlobals.storeId);
        }

        // Without a client the screen cannot work, because bindViews reads AppGlobals.client's
        // street and suburb, so the activity ends itself.
        if (AppGlobals.client == null) {
            this.finishWithStatus();
        }

    }

    /**
     * Opens the article named by the intent's RECID extra. A missing extra reads as 0, and any id
     * of 0 or below is ignored. An id the database does not return opens nothing. Any exception is
     * logged rather than thrown, so a bad notification cannot crash onCreate or onNewIntent.
     */
    public final void processNotification(Intent intent) {
        try {

            // hostActivity serves as the context for the dialog, so it is set here in case this
            // runs before onCreate assigned it.
            if (hostActivity == null) {
                hostActivity = this;
            }

            Log.d("RECEIVER", "Notification Process");
            if (intent != null) {
                int recordId = intent.getIntExtra("RECID", 0);
                if (recordId > 0) {
                    ResultKey article = displayPolicy.getNewsArticle(recordId);
                    if (article != null) {
                        showArticleDialog(article);
                    }
                }
            }

        } catch (Exception e) {
            Log.e("ACME-SUITE", "NotificationProcess error", e);
        }

    }

    /**
     * Starts loading one page of articles. The filters are read from the spinners on every call,
     * so after bindViews the UI selection, not the intent extras, decides what is fetched.
     */
    public final void loadPage(int pageNumber) {
        // If a load held in pendingLoad is still active, it is disposed before the new one starts.
        if (this.pendingLoad != null && !this.pendingLoad.isDisposed()) {
            this.pendingLoad.dispose();
        }

        currentPage = pageNumber;
        if (this.searchText == null) {
            this.searchText = "";
        }

        typeFilter = AppUtils.normalize(typeSpinner.getSelectedItem().toString());
        categoryFilter = AppUtils.normalize(categorySpinner.getSelectedItem().toString());

        // A category of ALL is stored as the empty string, the same value readIntentExtras uses as
        // its default.
        if (categoryFilter.equalsIgnoreCase("ALL")) {
            categoryFilter = "";
        }

        this.dialogs.showStatus("Loading articles...", true);
        BackgroundJob job = new BackgroundJob(this, (byte) 15);
        // The job runs on the io scheduler and its result reaches the ActivityHolder on the main
        // thread, so the holder may touch views.
        Single.fromCallable(job).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActivityHolder(this, pageNumber, (byte) 17));
    }

    /**
     * Builds the footer and page buttons. The footer shows displayPolicy.pageNumber, while the
     * buttons are built around the currentPage argument. With pageCount 5 and currentPage 3 the
     * row is << (tag 1), 2, 3 highlighted, 4, >> (tag 5). On page 1 the << and previous buttons
     * are left out, and on page 5 the next and >> buttons are left out.
     */
    public final void renderPager(List pageRecords, int currentPage) {
        if (displayPolicy.pageCount > 0) {
            StringBuilder pageInfo = new StringBuilder("<b>");
            pageInfo.append(displayPolicy.pageNumber);
            pageInfo.append("/");
            String pageLabel = ErrorLogger.concat(pageInfo, displayPolicy.pageCount, "</b>");
            this.subtitleView.setText(Html.fromHtml(pageLabel, 0));
            LinearLayout.LayoutParams pagerParams = ErrorLogger.createLayoutParams(this.pagerLayout, -2, -2);
            pagerParams.setMargins(5, 5, 5, 5);
            // With a single page, or a currentPage beyond pageCount, only the n/m label is shown
            // and no buttons are added.
            if (displayPolicy.pageCount > 0 && displayPolicy.pageCount != 1 && currentPage <= displayPolicy.pageCount) {
                int endPage;
                Button btnFirst;
                Button btnPrevious;
                Button first;
                if (currentPage > 1) {
                    btnFirst = new Button(this.hostActivity);
                    btnFirst.setLayoutParams(pagerParams);
                    // The tag holds the target page for the click listener, so << always jumps to
                    // page 1.
                    btnFirst.setTag(1);
                    btnFirst.setText("<<");
                    btnFirst.setHint("First Page");
                    btnFirst.setOnClickListener(new NewsRoomClickListener(this, (byte) 7));
                    this.pagerLayout.addView(btnFirst);
                    btnPrevious = new Button(this.hostActivity);
                    btnPrevious.setLayoutParams(pagerParams);
                    endPage = currentPage - 1;
                    btnPrevious.setTag(endPage);
                    btnPrevious.setText(String.valueOf(endPage));
                    btnPrevious.setHint("Page " + endPage);
                    btnPrevious.setOnClickListener(new NewsRoomClickListener(this, (byte) 1));
                    this.pagerLayout.addView(btnPrevious);
                }

                // The current page is highlighted and followed by at most one further page button.
                endPage = currentPage + 2;
                first = new Button(new ContextThemeWrapper(this.hostActivity, R.style.buttonAccent), null, R.style.buttonAccent);
                ErrorLogger.setPageHint(ErrorLogger.preparePageButton(first, pagerParams, currentPage, currentPage, "Page "), currentPage, first);
                this.pagerLayout.addView(first);

                // Because endPage is currentPage + 2, this loop adds at most currentPage + 1, and
                // adds nothing on the last page.
                for(int firstX = currentPage + 1; firstX < endPage && firstX <= displayPolicy.pageCount; ++firstX) {
                    Button btn = new Button(this.hostActivity);
                    StringBuilder label = ErrorLogger.preparePageButton(btn, pagerParams, firstX, firstX, "Page ");
                    label.append(firstX);
                    btn.setHint(label.toString());
                    btn.setOnClickListener(new NewsRoomClickListener(this, (byte) 2));
                    this.pagerLayout.addView(btn);
                }

                if (currentPage < displayPolicy.pageCount) {
                    btnFirst = new Button(this.hostActivity);
                    btnFirst.setLayoutParams(pagerParams);
                    btnFirst.setTag(displayPolicy.pageCount);
                    btnFirst.setText(">>");
                    btnFirst.setHint("Last Page");
                    btnFirst.setOnClickListener(new NewsRoomClickListener(this, (byte) 3));
                    this.pagerLayout.addView(btnFirst);
                }
            }
        } else {
            StringBuilder pageInfo = new StringBuilder("Records <b>");
            String recordsLabel = PrinterUtils.appendSize(pageRecords, pageInfo, "</b>");
            this.subtitleView.setText(Html.fromHtml(recordsLabel, 0));
            this.pagerLayout.removeAllViews();
        }

    }

    /**
     * A true hasData shows the list and hides the empty form, and false does the reverse. The
     * empty message is set on every call either way.
     */
    public final void showEmptyState(boolean hasData) {
        TextView emptyView = this.emptyText;
        Spanned emptyMessage = Html.fromHtml("No article found.", 0);
        emptyView.setText(emptyMessage);
        View listView = this.eventList;
        if (hasData) {
            listView.setVisibility(View.VISIBLE);
            emptyForm.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            emptyForm.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds a new dialog for a non-null article, dismissing any dialog still shown first. The
     * action button is shown only when owner equals REPORT, ignoring case. Its listener is
     * attached in both cases, but a hidden button cannot be tapped.
     */
    public final void showArticleDialog(ResultKey article) {
        if (article != null) {
            if (this.articleDialog != null && this.articleDialog.isShowing()) {
                this.articleDialog.dismiss();
            }

            this.articleDialog = new AppDialog(hostActivity, 17, -1);
            this.articleDialog.setContentView(R.layout.dlg_news_body);
            TextView title = this.articleDialog.findViewById(R.id.title);
            TextView date = this.articleDialog.findViewById(R.id.articleDate);
            TextView author = this.articleDialog.findViewById(R.id.articleAuthor);
            TextView body = this.articleDialog.findViewById(R.id.articleBody);
            ImageView image = this.articleDialog.findViewById(R.id.articleImage);
            ImageButton btnClose = this.articleDialog.findViewById(R.id.btnClose);
            Button btnAction = this.articleDialog.findViewById(R.id.btnAction);
            btnClose.setOnClickListener(new NewsRoomClickListener(this, (byte) 6));
            if (article.owner.equalsIgnoreCase("REPORT")) {
                btnAction.setVisibility(View.VISIBLE);
                btnAction.setText(Html.fromHtml("Open Spreadsheet", 0));
            } else {
                btnAction.setVisibility(View.GONE);
            }

            btnAction.setOnClickListener(new ArticleActionListener(this, article, (byte) 2));
            Spanned titleSpanned = Html.fromHtml(article.title, 0);
            title.setText(titleSpanned);
            // reference is parsed as yyyy/MM/dd HH:mm:ss. The time is shown relative to now with a
            // minimum resolution of one second, so an article under a minute old is reported in
            // seconds, and it is prefixed with an HTML character reference.
            String dateText = article.reference;
            long currentTime = System.currentTimeMillis();
            Date startDate = AppUtils.parseDate("yyyy/MM/dd HH:mm:ss", dateText);
            long offset = startDate.getTime();
            CharSequence diff = DateUtils.getRelativeTimeSpanString(offset, currentTime, 1000L);
            date.setText(Html.fromHtml("&#x23F2;" + diff.toString(), 0));
            author.setText(Html.fromHtml("By <strong>" + article.target + "</strong>", 0));
            body.setText(AppUtils.fromHtml(article.subtitle));

            // Image loading runs only for a non-empty region, and any failure is caught so the
            // dialog still opens, just without an image.
            try {
                if (!article.region.isEmpty()) {
                    AppUtils.loadImage(this.hostActivity, article.region, image);
                }
            } catch (Exception e) {
                e.fillInStackTrace();
            }

            this.articleDialog.setOnShowListener(new SetupShowListener(this, (byte) 0));
            this.articleDialog.show();
        }

    }

    /**
     * Needs displayPolicy, AppGlobals.client and a non-null typeFilter, so onCreate calls it after
     * readIntentExtras.
     */
    public final void bindViews() {
        cachedItems = displayPolicy.findAccessOptions(AppGlobals.client.street, AppGlobals.client.suburb,
                AppGlobals.sessionCode, "REP");

        Button btnReset = this.findViewById(R.id.btnReset);
        btnReset.setOnClickListener(new NewsRoomClickListener(this, (byte) 4));
        searchBox = this.findViewById(R.id.edtWords);
        typeSpinner = this.findViewById(R.id.spType);
        categorySpinner = this.findViewById(R.id.spCategory);
        eventList = this.findViewById(R.id.lstEvents);
        pagerLayout = this.findViewById(R.id.pagePager);
        refreshLayout = this.findViewById(R.id.swiperefresh);
        subtitleView = this.findViewById(R.id.txtFooter);
        // In the Flexbox library, 0, 1 and 2 here mean row direction, wrapping and centred
        // content, so the article cards flow into centred rows.
        FlexboxLayoutManager staggeredGridLayoutManager = new FlexboxLayoutManager(this);
        staggeredGridLayoutManager.setFlexDirection(0);
        staggeredGridLayoutManager.setFlexWrap(1);
        staggeredGridLayoutManager.setJustifyContent(2);
        eventList.setLayoutManager(staggeredGridLayoutManager);
        refreshLayout.setOnRefreshListener(new NewsRoomCallback(this));
        searchBox.setOnKeyListener(new KeyHandler(this, (byte) 6));
        // searchText is never null here: readIntentExtras set it to at least "".
        searchBox.setText(searchText);
        searchBox.setOnClickListener(new NewsRoomClickListener(this, (byte) 5));
        categorySpinner.setOnItemSelectedListener(new NewsRoomSpinnerListener(this, (byte) 0));
        typeSpinner.setOnItemSelectedListener(new NewsRoomSpinnerListener(this, (byte) 1));
        // Maps the intent's type onto the spinner: SPONSOR selects position 1, EVENT selects
        // position 2, and anything else, including "", selects position 0. The comparison is
        // case-sensitive.
        String type = this.typeFilter;
        if (!type.equals("SPONSOR")) {
            if (!type.equals("EVENT")) {
                typeSpinner.setSelection(0);
            } else {
                typeSpinner.setSelection(2);
            }
        } else {
            typeSpinner.setSelection(1);
        }

        searchBox.requestFocus();
    }

    /**
     * Finds the empty-state views that showEmptyState switches.
     */
    public final void setupListeners() {
        this.emptyForm = this.findViewById(R.id.EmptyForm);
        this.emptyText = this.findViewById(R.id.txtEmpty);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_news_room);

        // The order matters: displayPolicy is needed by bindViews and processNotification,
        // readIntentExtras fills the filters that bindViews reads, and setupListeners finds the
        // empty-state views before any result is shown. Any exception stops the remaining steps
        // and is shown as an error dialog.
        try {
            hostActivity = this;
            displayPolicy = HubDatabase.getInstance(this);
            this.initViews();
            this.readIntentExtras();
            ImageView powerButton = this.findViewById(R.id.btnPower);
            titleView = this.findViewById(R.id.txtHeader);
            Spanned title = Html.fromHtml("News", 0);
            titleView.setText(title);
            powerButton.setOnClickListener(new NewsRoomClickListener(this, (byte) 0));
            this.setupListeners();
            this.bindViews();
            this.processNotification(this.getIntent());
        } catch (Exception e) {
            this.dialogs.showError(e.getMessage());
        }

    }

    @Override
    public final void onDestroy() {
        // Releases the pending load and closes the article dialog before the base class tears the
        // activity down, so nothing stays tied to a destroyed window.
        if (this.pendingLoad != null && !this.pendingLoad.isDisposed()) {
            this.pendingLoad.dispose();
        }

        if (this.articleDialog != null && this.articleDialog.isShowing()) {
            this.articleDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls, such as readIntentExtras, see
        // the new extras rather than the launch intent.
        this.setIntent(intent);
        Log.i("ACME-SUITE", "New Intent Data");
        this.processNotification(intent);
    }
}
