/*
 * Shows a searchable, pull-to-refresh list of tills to pick from, with the cards flowing in a
 * flexbox RecyclerView. onCreate binds the layout and calls readIntentExtras, which copies the
 * launch extras into word, statuses, task, the user fields and siteInfo. initViews then wires the
 * controls and calls loadTills(1). loadTills runs a ListLoader off the main thread and hands the
 * page to a ResultHandler2, and showEmptyState swaps the list and the placeholder. The status
 * codes taken from the extras also decide the notes shown above the list.
 */
package za.co.melsania.genesissystems.views.selects;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.contract.ActivityResultContracts;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.solrinix.genservicedesk.R;

import unnamed.CoreActivity;
import unnamed.AppGlobals;
import unnamed.BackCallbackAdapter;
import unnamed.CompatHelper;
import unnamed.HubDatabase;
import unnamed.ItemCardAdapter;
import unnamed.KeyHandler;
import unnamed.ListLoader;
import unnamed.RefreshListener;
import unnamed.ResultHandler2;
import unnamed.SelectTillClickHandler;
import unnamed.SiteInfo;

public class SelectTillActivity
        extends CoreActivity {

    /**
     * Search text passed in as WORD and put in the search box; loadTills turns a null value into
     * an empty string before loading.
     */
    public String word;
    public int pageNumber = 1;
    public TextInputEditText searchInput;
    public RecyclerView listView;
    public LinearLayout pagePager;
    public SwipeRefreshLayout refreshLayout;
    public TextView headerText, footerText, emptyText;
    public View placeholderView;
    public static final int DEFAULT_CODE = 0;
    
    public String userCode;
    public String userPassword = "";
    public String task = "";
    /**
     * Status codes that limit the list. When the array is empty, the notes show no status line. It
     * is set from STATUS or STATUS_GROUP in readIntentExtras.
     */
    public String[] statuses = new String[0];
    public ItemCardAdapter adapter;
    public SiteInfo siteInfo;

    
    /**
     * Registering in the constructor meets the androidx rule that activity-result callbacks be
     * registered before the activity is started; a RefreshListener receives the results.
     */
    public SelectTillActivity() {
        super();
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new RefreshListener(this));
    }
    
    /**
     * Keys that are absent leave the field defaults as they are. If STATUS_GROUP is present with a
     * null value, toUpperCase throws, and onCreate's catch reports the error through
     * dialogs.showError.
     */
    public final void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("WORD"))
                word = bundle.getString("WORD");
            if (bundle.containsKey("USERPWD"))
                userPassword = bundle.getString("USERPWD");
            if (bundle.containsKey("USERCODE"))
                userCode = bundle.getString("USERCODE");
            if (bundle.containsKey("TASK"))
                task = bundle.getString("TASK");
            // STATUS gives a single code, but STATUS_GROUP is checked afterwards, so when both are
            // sent a recognised group wins.
            if (bundle.containsKey("STATUS"))
                statuses = new String[]{bundle.getString("STATUS")};
            if (bundle.containsKey("STATUS_GROUP")) {
                // Upper-casing makes the match case-insensitive, so "open_lock" gives {"O", "X"};
                // an unrecognised group leaves statuses as they were.
                switch (bundle.getString("STATUS_GROUP").toUpperCase()) {
                    case "OPEN":
                        statuses = new String[]{"O"};
                        break;
                    case "CLOSE":
                        statuses = new String[]{"C"};
                        break;
                    case "OPEN_LOCK":
                        statuses = new String[]{"O", "X"};
                        break;
                    case "CLOSE_LOCK":
                        statuses = new String[]{"C", "X"};
                        break;
                }
            }
            if (bundle.containsKey("APP_PROFILE"))
                siteInfo = (SiteInfo) bundle.get(("APP_PROFILE"));
        }
        // Passes hostActivity, so onCreate sets that field before calling this method.
        if (AppGlobals.isConfigured()) {
            AppGlobals.initialize(hostActivity, AppGlobals.accountId, AppGlobals.storeId);
        }
        if (AppGlobals.client == null) {
            finishWithStatus();
        }
    }
    
    
    /**
     * Records the page, normalises word and shows the loading status before the background load
     * starts. The ListLoader and the ResultHandler2 each get this activity, the page and their own
     * selector byte.
     */
    public final void loadTills(final int page) {
        pageNumber = page;
        if (word == null) word = "";
        dialogs.showStatus("Loading records...", true);
        ListLoader task = new ListLoader(this, page, (byte) 22);
        // load in the background, deliver the result on the main thread
        Single.fromCallable(task).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultHandler2(this, page, (byte) 9));
    }
    
    /**
     * True shows the list and hides the placeholder, and false does the reverse. The empty message
     * is set either way, so it is ready whenever the placeholder appears.
     */
    public final void showEmptyState(boolean hasData) {
        emptyText.setText(Html.fromHtml("No till found." , Html.FROM_HTML_MODE_LEGACY));
        if (hasData) {
            listView.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            placeholderView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Must run after readIntentExtras, because it reads statuses for the notes and word for the
     * search box before starting the first load.
     */
    public final void initViews() {
        Button reset = findViewById(R.id.btnReset);
        reset.setOnClickListener(new SelectTillClickHandler(this, (byte) 0));
        TextView lblNotes = findViewById(R.id.lblNotes);
        searchInput = findViewById(R.id.edtWords);
        listView = findViewById(R.id.lstEvents);
        pagePager = findViewById(R.id.pagePager);
        refreshLayout = findViewById(R.id.swiperefresh);
        footerText = findViewById(R.id.txtFooter);
        
        String notes = "NOTE:<br/>" +
                " * Till has to exist.";
        // Each code becomes a word and the words are joined with commas. For example, {"C", "X"}
        // gives the note "Till has status [CLOSED,LOCKED]", and an unknown code such as "Z" is
        // shown as it is.
        if (statuses != null && statuses.length > 0) {
            StringBuilder status = new StringBuilder();
            for (String stat : statuses) {
                if (status.length() > 0)
                    status.append(",");
                switch (stat) {
                    case "O":
                        status.append("OPEN");
                        break;
                    case "C":
                        status.append("CLOSED");
                        break;
                    case "X":
                        status.append("LOCKED");
                        break;
                    default:
                        status.append(stat);
                        break;
                }
            }
            notes += "<br/> * Till has status [" + status + "].";
        }
        lblNotes.setText(Html.fromHtml(notes, Html.FROM_HTML_MODE_LEGACY));

        // In the flexbox library's constants these values mean row direction, wrapping onto new
        // lines and centred items, so the cards run across and then down the screen.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(0);
        layoutManager.setFlexWrap(1);
        layoutManager.setJustifyContent(2);
        listView.setLayoutManager(layoutManager);

        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        searchInput.setOnKeyListener(new KeyHandler(this, (byte) 21));
        searchInput.setText(word);
        loadTills(1);
        searchInput.requestFocus();

        searchInput.setOnClickListener(new SelectTillClickHandler(this, (byte) 1));
        
    }

    /**
     * setContentView comes first so that every findViewById below finds its view. Any exception in
     * the setup block is shown with dialogs.showError and skips the remaining setup steps, but
     * runOnceTriggerCheck and the back-callback registration still run.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_till);
        try {
            hostActivity = this;
            if (displayPolicy == null) {
                displayPolicy = HubDatabase.getInstance(this);
            }
            // Base-class setup, separate from this class's own initViews, which runs last.
            super.initViews();
            readIntentExtras();
            ImageView btnPower = findViewById(R.id.btnPower);
            headerText = findViewById(R.id.txtHeader);
            headerText.setText(Html.fromHtml("Till Master" , Html.FROM_HTML_MODE_LEGACY));
            btnPower.setOnClickListener(new SelectTillClickHandler(this, (byte) 2));
            // Binds placeholderView and emptyText before initViews starts the first load, so
            // showEmptyState has its views.
            initBaseViews();
            initViews();
        } catch (Exception error) {
            dialogs.showError(error.getMessage());
        }
        runOnceTriggerCheck();
        try {
            // getOnBackInvokedDispatcher exists only from Android 13 (TIRAMISU), so older devices
            // skip the back callback; a failure here is caught and not shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                CompatHelper
                .registerBackCallback(this.getOnBackInvokedDispatcher(), new BackCallbackAdapter(this, (byte) 25));
            }
        } catch (Exception error) {
            error.fillInStackTrace();
        }
    }
    


    public final void initBaseViews() {
        placeholderView = findViewById(R.id.EmptyForm);
        emptyText = findViewById(R.id.txtEmpty);
    }

    public final void closeScreen() {
        finishWithStatus();
    }
}
