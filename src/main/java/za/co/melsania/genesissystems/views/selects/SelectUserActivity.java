/*
 * Shows a searchable list of users to pick from, using the same steps as the till picker. onCreate
 * binds the layout and reads the extras, and initViews wires the search box, the reset button and
 * pull-to-refresh, then calls loadUsers(1). The loaded page comes back on the main thread through
 * a ResultHandler2, and showEmptyState toggles the list and the placeholder. Unlike the till
 * picker, it registers no activity-result callback and understands only one status group.
 */
package za.co.melsania.genesissystems.views.selects;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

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

import com.solrinix.genservicedesk.R;

import unnamed.ActionDispatcher2;
import unnamed.CoreActivity;
import unnamed.AppGlobals;
import unnamed.BackCallbackAdapter;
import unnamed.CompatHelper;
import unnamed.CardListAdapter;
import unnamed.ErrorLogger;
import unnamed.HubDatabase;
import unnamed.KeyHandler;
import unnamed.ListLoader;
import unnamed.ResultHandler2;
import unnamed.SelectUserClickHandler;

public class SelectUserActivity
        extends CoreActivity {

    public String word;
    public int pageNumber = 1;
    public TextInputEditText searchInput;
    public RecyclerView listView;
    public LinearLayout pagePager;
    public SwipeRefreshLayout refreshLayout;
    public TextView headerText, footerText, emptyText;
    public View placeholderView;
    public static final int DEFAULT_CODE = 0;

    public String task = "";
    /**
     * Set to {"A"} by the ACTIVE group or to a single code by STATUS; the notes built in initViews
     * do not show it.
     */
    public String[] statuses = new String[0];
    public CardListAdapter adapter;
    
    /**
     * Missing keys keep the defaults. STATUS_GROUP is read after STATUS, so "active" in any letter
     * case replaces a STATUS value with {"A"}, and any other group leaves statuses unchanged.
     */
    public final void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("WORD"))
                word = bundle.getString("WORD");
            if (bundle.containsKey("TASK"))
                task = bundle.getString("TASK");
            if (bundle.containsKey("STATUS"))
                statuses = new String[]{bundle.getString("STATUS")};
            if (bundle.containsKey("STATUS_GROUP")) {
                String statusGroup = bundle.getString("STATUS_GROUP");
                if (statusGroup.toUpperCase().equals("ACTIVE")) {
                    statuses = new String[]{"A"};
                }
            }
        }
        // Uses hostActivity, which onCreate sets before calling this method.
        if (AppGlobals.isConfigured()) {
            AppGlobals.initialize(hostActivity, AppGlobals.accountId, AppGlobals.storeId);
        }
        if (AppGlobals.client == null) {
            finishWithStatus();
        }
    }
    
    
    /**
     * Stores the page and turns a null word into "" before the status dialog and the background
     * load. The loader and the handler each receive this activity, the page and their own selector
     * byte.
     */
    public final void loadUsers(final int page) {
        pageNumber = page;
        if (word == null) word = "";
        dialogs.showStatus("Loading records...", true);
        ListLoader task = new ListLoader(this, page, (byte) 23);
        // load in the background, deliver the result on the main thread
        Single.fromCallable(task).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultHandler2(this, page, (byte) 10));
    }
    
    /**
     * Shows the list when hasData is true and the placeholder otherwise, and sets the "No users
     * found." text in both cases.
     */
    public final void showEmptyState(boolean hasData) {
        emptyText.setText(Html.fromHtml("No users found." , Html.FROM_HTML_MODE_LEGACY));
        if (hasData) {
            listView.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            placeholderView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Runs after readIntentExtras so the search box holds word before loadUsers(1) requests the
     * first page.
     */
    public final void initViews() {
        Button reset = findViewById(R.id.btnReset);
        reset.setOnClickListener(new SelectUserClickHandler(this, (byte) 1));
        TextView lblNotes = findViewById(R.id.lblNotes);
        searchInput = findViewById(R.id.edtWords);
        listView = findViewById(R.id.lstEvents);
        pagePager = findViewById(R.id.pagePager);
        refreshLayout = findViewById(R.id.swiperefresh);
        footerText = findViewById(R.id.txtFooter);
        
        String notes = "NOTE:<br/>" +
                " * User has to exist.";
        lblNotes.setText(Html.fromHtml(notes, Html.FROM_HTML_MODE_LEGACY));

        // The list's layout setup is handed to ErrorLogger.setupList instead of being done here.
        ErrorLogger.setupList(0, listView);
        refreshLayout.setOnRefreshListener(new ActionDispatcher2(this, (byte) 4));
        searchInput.setOnKeyListener(new KeyHandler(this, (byte) 22));
        searchInput.setText(word);
        loadUsers(1);
        searchInput.requestFocus();

        searchInput.setOnClickListener(new SelectUserClickHandler(this, (byte) 2));
        
    }

    /**
     * The layout is set first so the lookups find their views. An exception in the setup block is
     * reported by dialogs.showError and stops the remaining setup, while runOnceTriggerCheck and
     * the back callback still run.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_user);
        try {
            hostActivity = this;
            if (displayPolicy == null) {
                displayPolicy = HubDatabase.getInstance(this);
            }
            super.initViews();
            readIntentExtras();
            ImageView btnPower = findViewById(R.id.btnPower);
            headerText = findViewById(R.id.txtHeader);
            headerText.setText(Html.fromHtml("Select User" , Html.FROM_HTML_MODE_LEGACY));
            btnPower.setOnClickListener(new SelectUserClickHandler(this, (byte) 0));
            initBaseViews();
            initViews();
        } catch (Exception error) {
            dialogs.showError(error.getMessage());
        }
        runOnceTriggerCheck();
        try {
            // The back-invoked dispatcher exists only on Android 13 and later, hence the version
            // check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                CompatHelper
                .registerBackCallback(this.getOnBackInvokedDispatcher(), new BackCallbackAdapter(this, (byte) 26));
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
