/*
 * Lists the stored task categories and, when the screen is selectable, returns the tapped one to
 * the caller. The constructor registers a result callback. onCreate reads the intent extras, then
 * sets up the header and views before loading. loadPage fetches and filters the categories on an
 * io thread; back on the main thread it installs an adapter, wires the tap handler and shows the
 * empty form when nothing matched. The word and selectable fields are set from extras before the
 * header or list use them.
 */
package com.solrinix.genservicedesk.view;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import unnamed.ActionDispatcher2;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.AppPreferences;
import unnamed.CategoryClickListener;
import unnamed.ErrorLogger;
import unnamed.EventHandler;
import unnamed.Job3;
import unnamed.KeyHandler;
import unnamed.OnItemLongClickListener;
import unnamed.BusinessLineCategory;
import unnamed.HubDatabase;

import android.content.Intent;

import com.solrinix.genservicedesk.view.widget.RecyclerTaskCategorySelAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

/**
 * Extends MyAppActivity, which provides the dialogs and setupBase used here.
 */
public class SelectTaskCategoryActivity extends MyAppActivity {


    public TextInputEditText wordsField;
    public View emptyForm;
    public RecyclerView eventList;
    public SwipeRefreshLayout refreshLayout;

    /**
     * Null until onCreate assigns it, which happens before readIntentExtras passes it to
     * AppGlobals.initialize.
     */
    public SelectTaskCategoryActivity activity = null;
    /**
     * Defaults to true; the SELECTABLE extra decides both the header word and whether a tapped row
     * is returned.
     */
    public boolean selectable = true;

    public static final int DEFAULT_MODE = 0;

    /**
     * Search word from the WORD extra; loadPage trims and upper-cases it and treats null as no
     * filter.
     */
    public String word = "";
    public boolean loaded = true;


    /**
     * Wires the reset button, pull-to-refresh and the search key listener, and shows word in the
     * field; it does not load, so onCreate calls loadPage afterwards.
     */
    public final void setupViews() {
        LinearLayout pagePager = findViewById(R.id.pagePager);
        TextView footerText = findViewById(R.id.txtFooter);
        wordsField = findViewById(R.id.edtWords);
        eventList = findViewById(R.id.lstEvents);
        Button resetButton = findViewById(R.id.btnReset);
        resetButton.setOnClickListener(new CategoryClickListener(this, (byte) 0));
        resetButton.setOnLongClickListener(new OnItemLongClickListener(this, (byte) 17));
        refreshLayout = findViewById(R.id.swiperefresh);
        ErrorLogger.setupList(0, eventList);
        ErrorLogger.addDividers(eventList);
        refreshLayout.setOnRefreshListener(new ActionDispatcher2(this, (byte) 1));
        wordsField.setOnKeyListener(new KeyHandler(this, (byte) 18));
        wordsField.setText(word);
        loaded = true;
    }

    /**
     * Only WORD and SELECTABLE are stored in fields; LOB is read again straight from the intent
     * when loading.
     */
    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("TYPE"))
                extras.getString("TYPE");
            if (extras.containsKey("WORD"))
                word = extras.getString("WORD");
            if (extras.containsKey("LOB"))
                extras.getString("LOB");
            if (extras.containsKey("TASK")) {
                Job3 task = (Job3) extras.get("TASK");
            }
            if (extras.containsKey("SELECTABLE"))
                selectable = extras.getBoolean("SELECTABLE");
        }
        if (unnamed.AppGlobals.isConfigured())
            unnamed.AppGlobals.initialize(this.activity, unnamed.AppGlobals.accountId, unnamed.AppGlobals.storeId);
    }

    /**
     * Registering in the constructor meets the AndroidX rule that result callbacks be registered
     * before the activity is started.
     */
    public SelectTaskCategoryActivity() {
        ActivityResultContracts.StartActivityForResult config = new ActivityResultContracts.StartActivityForResult();
        registerForActivityResult(config, new EventHandler(this, (byte) 27));
    }

    /**
     * Depends on selectable, so it must run after readIntentExtras; false gives "View Task
     * Category".
     */
    public final void setupHeader() {
        TextView headerView = findViewById(R.id.txtHeader);
        String header = selectable ? "Select" : "View";
        headerView.setText(unnamed.AppUtils.fromHtml(header + " Task Category"));

        ImageButton closeButton = findViewById(R.id.btnPower);
        closeButton.setOnClickListener(new CategoryClickListener(this, (byte) 1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_task_category);

        // A failure during setup is logged under SERVICE-DESK and shown as a long toast, leaving
        // the screen open.
        try {
            setupBase();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            this.activity = this;
            new AppPreferences(this);
            readIntentExtras();

            // emptyForm here, and eventList in setupViews, must be set before loadPage, since its
            // success callback uses both.
            emptyForm = findViewById(R.id.EmptyForm);
            TextView emptyText = findViewById(R.id.txtEmpty);
            setupHeader();
            setupViews();
            loadPage(1);
        } catch (Exception e) {
            android.util.Log.e("SERVICE-DESK", "SelectTaskCategoryActivity onCreate: " + e.getMessage(), e);
            android.widget.Toast.makeText(this, "Failed to open task category screen: " + e.getMessage(), android.widget.Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only recorded by loadPage; every match is shown in a single list, so no paging happens.
     */
    public int pageNumber = 1;

    /**
     * Lists the stored task categories of the intent's line of business (all when none is given)
     * whose code or description holds the search word. A selectable list hands the tapped category
     * back as SVMTIMESHEETCATS.
     */
    public void loadPage(int pageNo) {
        pageNumber = pageNo;
        final String company = new AppPreferences(this).upperBlank;
        final String lob = getIntent().getStringExtra("LOB") != null ? getIntent().getStringExtra("LOB") : "";
        // Worked example: a word of " ab " becomes "AB" and matches code "XABC" or description
        // "tab". The filter is captured before the background work, so later edits to word do not
        // change a running load.
        final String filter = word == null ? "" : word.trim().toUpperCase();
        dialogs.showStatus("Loading Records...", true);
        // Runs on the io thread; a null code or description throws there and reaches the error
        // callback.
        Single.fromCallable(() -> {
            List<BusinessLineCategory> matches = new ArrayList<>();
            for (BusinessLineCategory category : HubDatabase.getInstance(this).getTimeSheetCats(company, lob)) {
                if (filter.isEmpty() || category.code.toUpperCase().contains(filter)
                        || category.description.toUpperCase().contains(filter))
                    matches.add(category);
            }
            return matches;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(matches -> {
            dialogs.showStatus("", false);
            RecyclerTaskCategorySelAdapter adapter = new RecyclerTaskCategorySelAdapter(matches);
            // The handler indexes the same matches list the adapter was built with; the returned
            // intent carries Status "0" and the category under SVMTIMESHEETCATS.
            adapter.setOnClickListner((v, position) -> {
                if (!selectable)
                    return;
                Intent data = new Intent();
                data.putExtra("Status", "0");
                data.putExtra("SVMTIMESHEETCATS", matches.get(position));
                setResult(RESULT_OK, data);
                finish();
            });
            eventList.setAdapter(adapter);
            // The list stays visible either way; only the empty form is toggled.
            emptyForm.setVisibility(matches.isEmpty() ? View.VISIBLE : View.GONE);
        }, error -> {
            dialogs.showStatus("", false);
            dialogs.showError(error.getMessage());
        });
    }
}
