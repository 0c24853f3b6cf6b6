/*
 * Shows a paged, searchable list of history records for one till, with an empty-state panel when
 * there are no results. onCreate gets the database singletons, reads the search words and till
 * from the intent, binds the header and controls, and bindControls starts the first load of page
 * 1. loadPage records the page number and runs ListLoader on the io scheduler, and ResultHandler2
 * receives the result on the main thread. Swipe-to-refresh and activity results go to
 * TillHistoryResultHandler, and changes to the search field go to a TextWatcherAdapter.
 */
package za.co.melsania.genesissystems.views;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import unnamed.AppUtils;
import unnamed.DocumentDb;
import unnamed.AppGlobals;
import unnamed.CoreActivity;
import unnamed.RecordEntry;
import unnamed.HubDatabase;
import unnamed.StockDatabase;
import unnamed.DocStats;
import unnamed.BackCallbackUtils;
import unnamed.ListLoader;
import unnamed.TextWatcherAdapter;
import unnamed.StringUtils2;
import unnamed.StringHelpers;
import unnamed.ResultHandler2;
import unnamed.BackCallbackAdapter;
import unnamed.ActivityLoader;
import unnamed.ItemCardAdapter;
import unnamed.TillHistoryResultHandler;
import unnamed.AccountQueries;
import unnamed.TillHistoryClickListener4;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import android.content.Intent;

public class TillHistoryActivity extends CoreActivity {
    /**
     * These three fields and context all refer to this same instance.
     */
    public final TillHistoryActivity parentActivity = this;
    public final TillHistoryActivity context = this;
    public final TillHistoryActivity activity = this;
  public static final int DEFAULT_INDEX = 0;
  public ActivityLoader connection;
  public RecyclerView eventsList;
  public ItemCardAdapter adapter;
  public TextInputEditText wordsField;
  public LinearLayout pagePager;
  public View emptyForm;
  public TextView emptyText;

  public SwipeRefreshLayout refreshLayout;
  public String searchWords = "";
  public RecordEntry till;

  /**
   * Page numbers start at 1.
   */
  public int currentPage = 1;

  public final ActivityResultLauncher<Intent> resultLauncher
      = (ActivityResultLauncher<Intent>) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TillHistoryResultHandler(this));

  public final void readExtras() {
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      if (bundle.containsKey("WORD")) {
        this.searchWords = bundle.getString("WORD");
      }
      if (bundle.containsKey("POSTILLMASTER")) {
        // Cast straight to RecordEntry; when the extra is absent, till stays null and the header
        // shows a plain title.
        this.till = (RecordEntry) bundle.get("POSTILLMASTER");
      }
    }
    if (AppGlobals.isConfigured())
      AppGlobals.initialize(this.hostActivity,
          AppGlobals.accountId,
          AppGlobals.storeId);
    // finishWithStatus only schedules the finish, so onCreate still runs its remaining set-up when
    // there is no client.
    if (AppGlobals.client == null) finishWithStatus();
  }


  /**
   * currentPage is set before the task starts, so code running while the load is pending sees the
   * requested page. A null searchWords, for example from a "WORD" extra holding null, becomes
   * empty before the loader runs.
   */
  public final void loadPage(int page) {
    this.currentPage = page;
    if (searchWords == null) {
      searchWords = "";
    }
    dialogs.show("Loading records...", true);
    ListLoader task = new ListLoader(this, page, (byte) 26);
    Single.fromCallable(task)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ResultHandler2(this, page, (byte) 18));
  }


  /**
   * True shows the list and hides the empty panel; false does the opposite. The empty text is set
   * on every call.
   */
  public final void showEmptyState(boolean bIsData) {
    String strEmpty = "No history found.";
    emptyText.setText(Html.fromHtml(strEmpty,
        Html.FROM_HTML_MODE_LEGACY));
    if (bIsData) {
      eventsList.setVisibility(View.VISIBLE);
      emptyForm.setVisibility(View.GONE);
    } else {
      eventsList.setVisibility(View.GONE);
      emptyForm.setVisibility(View.VISIBLE);
    }
  }


  public final void bindHeader() {
    ImageView powerButton = findViewById(R.id.btnPower);
    titleView = findViewById(R.id.txtHeader);
    // With a till, the title is built from its label, giving for example "Till[Front] History" for
    // the label "Front".
    if (till != null)
      this.titleView.setText(Html.fromHtml(
          StringHelpers.concat(till.label,
              "] History", new StringBuilder("Till[")),
          Html.FROM_HTML_MODE_LEGACY));
    else
      this.titleView.setText(Html.fromHtml("Till History",
          Html.FROM_HTML_MODE_LEGACY));
    powerButton.setOnClickListener(new TillHistoryClickListener4(this, (byte) 0));
    imageView = findViewById(R.id.imgLogo);
  }

  public final void bindControls() {
    ImageButton btnMenu = findViewById(R.id.btnMenu);
    btnMenu.setOnClickListener(new TillHistoryClickListener4(this, (byte) 1));
    wordsField = findViewById(R.id.edtWords);
    eventsList = findViewById(R.id.lstEvents);
    pagePager = findViewById(R.id.pagePager);
    refreshLayout = findViewById(R.id.swiperefresh);
    subtitleView = findViewById(R.id.txtFooter);
    // Flexbox constants: direction 0 is row, wrap 1 is wrap, and justify 2 is center, so cards
    // flow in centred, wrapping rows.
    FlexboxLayoutManager flexboxLayoutManager =
        new FlexboxLayoutManager(this);
    flexboxLayoutManager.setFlexDirection(0);
    flexboxLayoutManager.setFlexWrap(1);
    flexboxLayoutManager
        .setJustifyContent(2);
    eventsList.setLayoutManager(flexboxLayoutManager);
    refreshLayout.setOnRefreshListener(new TillHistoryResultHandler(this));
    // The watcher is attached before setText, so the pre-filled search words pass through it like
    // typed text.
    wordsField.addTextChangedListener(
        new TextWatcherAdapter(this, (byte) 11));
    wordsField.setText(searchWords);
    // The first page loads here, after the list and its layout manager are bound.
    loadPage(1);
    wordsField.requestFocus();
    wordsField.setOnClickListener(new TillHistoryClickListener4(this, (byte) 2));
  }


  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_till_history);
    try {
      this.hostActivity = this;
      if(this.displayPolicy == null)
        this.displayPolicy = HubDatabase.getInstance(this);
      // Each database singleton is fetched only when the field is still null.
      if(this.barcodeScanner == null)
        this.barcodeScanner = DocumentDb.getInstance(hostActivity);
      if(this.receiptPrinter == null)
        this.receiptPrinter = StockDatabase.getInstance(hostActivity);
      if(this.syncManager == null)
        this.syncManager = AccountQueries.getInstance(hostActivity);
      // Built from barcodeScanner and receiptPrinter, so it must come after both are set.
      this.scaleReader = new DocStats(this.barcodeScanner,
          this.receiptPrinter);
      connection = new ActivityLoader(hostActivity);
      initCore();
      // Must run before bindHeader, which reads till for the title.
      readExtras();
      displayEnabled = AppUtils.getString(
          AppGlobals.settingsMap, 904)
          .equalsIgnoreCase("Y");
      setupSecondaryDisplay();
      bindHeader();
      // Empty-state views are bound before bindControls starts the first load, which can lead to
      // showEmptyState.
      emptyForm = findViewById(R.id.EmptyForm);
      emptyText = findViewById(R.id.txtEmpty);
      bindControls();
    } catch (Exception e) {
      dialogs.showError(e.getMessage());
    }
    // These calls run even when the set-up above threw.
    observeMessages();
    observeImage();
    initLifecycle();
    try {
      if (Build.VERSION.SDK_INT >= Build
          .VERSION_CODES.TIRAMISU) {
        BackCallbackUtils.registerPopupBackCallback(getOnBackInvokedDispatcher(),
            new BackCallbackAdapter(this, (byte) 29));
      }
    } catch (Exception e) {
      e.fillInStackTrace();
    }
  }


  @Override
  public final void onDestroy() {
    super.onDestroy();
    try {
      HubDatabase db = this.displayPolicy;
      if (db != null) db.getClass();
    } catch (Exception e) {
      e.fillInStackTrace();
    }
    try {
      StockDatabase db = this.receiptPrinter;
      if (db != null) db.getClass();
    } catch (Exception e) {
      e.fillInStackTrace();
    }
    try {
      DocumentDb db = this.barcodeScanner;
      if (db != null) db.getClass();
    } catch (Exception e) {
      e.fillInStackTrace();
    }
    try {
      // The loader is released and the secondary display closed after the superclass has already
      // handled destruction.
      if (this.connection != null)
        this.connection.release();
    } catch (Exception e) {
      e.fillInStackTrace();
    }
    closeSecondaryDisplay();
  }
}
