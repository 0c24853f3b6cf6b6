/*
 * Lists release notes for the current account, filtered by a version chosen from a spinner and by
 * a search word that can arrive as the WORD intent extra. onCreate sets the host reference and the
 * HubDatabase instance, reads the extras, sets up the secondary display and header, and then calls
 * setupViews, which fills the version spinner from the AppVersionNotes table. loadNotes shows
 * progress and runs a ListLoader off the main thread, passing its result to an ActivityHolder on
 * the main thread. searchWord, versionFilter and page are shared fields, and the listeners and
 * loader are all given this activity.
 */
package za.co.melsania.genesissystems.views;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.contract.ActivityResultContracts;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityHolder;
import unnamed.AppGlobals;
import unnamed.AppUtils;
import unnamed.BackCallbackAdapter;
import unnamed.ClickHandler;
import unnamed.CompatHelper;
import unnamed.CoreActivity;
import unnamed.CardAdapter;
import unnamed.ErrorLogger;
import unnamed.HubDatabase;
import unnamed.ListLoader;
import unnamed.RefreshListener;
import unnamed.SpinnerSelectionListener;
import unnamed.TextWatcherAdapter;

/** Notes activity, shows release notes */
public class AppNotesActivity extends CoreActivity  {

    /**
     * readIntentExtras, setupViews and loadNotes each reset this to the empty string when it is
     * null.
     */
    public String searchWord="";
    /**
     * loadNotes converts the spinner's All entry, and a null value, into the empty string.
     */
    public String versionFilter="";
    public Spinner versionSpinner;
    public TextInputEditText searchBox;
    public RecyclerView notesList;
    public LinearLayout pagerLayout;
    public TextView footerText;
    public TextView emptyText;
    public View emptyView;
    /**
     * Holds the page number most recently requested through loadNotes; it starts at 1.
     */
    public int page=1;
    public SwipeRefreshLayout refreshLayout;

    public final String[] noItems={};
    public CardAdapter adapter;


    public AppNotesActivity(){
        ActivityResultContracts.StartActivityForResult dialogOptions=new ActivityResultContracts.StartActivityForResult();
        // Registered in the constructor so it happens before the activity is STARTED; activity
        // results are handled by a RefreshListener for this activity.
        registerForActivityResult(dialogOptions, new RefreshListener(this));    }


    @Override
    public final void updateDisplays() {
        // With a loaded client, both displays show the client label and shop region; otherwise
        // they show only Welcome. The image is shown only when setting 905 is Y, and each device
        // is updated in its own try so that one failure does not block the other.
        if(AppGlobals.client !=null){
            try{
                if(displayEnabled&&secondaryDisplay!=null){
                    StringBuilder builder=new StringBuilder();
                    builder.append("Welcome To ").append( AppGlobals.client.label);
                    builder.append("<br/>Shop Code: <b>").append( AppGlobals.client.region).append("</b>");

                    secondaryDisplay.setMessage(Html.fromHtml(builder.toString(), Html.FROM_HTML_MODE_LEGACY));
                    if (AppUtils.getString(AppGlobals.settingsMap, 905).equalsIgnoreCase("Y")) {
                        secondaryDisplay.setImage(AppGlobals.thumbnailUrl);
                    }
                    secondaryDisplay.show();
                }
            }catch (Exception ex) {
                ex.fillInStackTrace();
            }
            try{
                hostActivity.lineDisplay.showTexts(new String[]{"Welcome","Shop: " + AppGlobals.client.region});
            }catch (Exception ex) {
                ex.fillInStackTrace();
            }
        }else{
            try{
                if(displayEnabled&&secondaryDisplay!=null){
                    secondaryDisplay.setMessage(Html.fromHtml("Welcome", Html.FROM_HTML_MODE_LEGACY));
                    if (AppUtils.getString(AppGlobals.settingsMap, 905).equalsIgnoreCase("Y")) {
                        secondaryDisplay.setImage(AppGlobals.thumbnailUrl);
                    }
                    secondaryDisplay.show();
                }
            }catch (Exception ex) {
                ex.fillInStackTrace();
            }
            try{
                hostActivity.lineDisplay.showTexts(new String[]{"Welcome"});
            }catch (Exception ex) {
                ex.fillInStackTrace();
            }
        }
    }

    /**
     * Takes the WORD extra as the search word; a missing bundle or key keeps the current value,
     * and a null string from the bundle becomes empty.
     */
    public final void readIntentExtras(){
        Intent intent=getIntent();
        Bundle b = intent.getExtras();

        if(b!=null){
            if(b.containsKey("WORD")){
                this.searchWord=b.getString("WORD");
            }
        }
        if(this.searchWord==null){
            this.searchWord="";
        }
        if(this.versionFilter==null){
            this.versionFilter="";
        }

        // Globals are re-initialized with the current account and store ids when AppGlobals
        // reports that it is configured; hostActivity must already be set, which onCreate does
        // first.
        if (AppGlobals.isConfigured()) {
            AppGlobals.initialize(hostActivity, AppGlobals.accountId, AppGlobals.storeId);
        }
    }

    /** Load notes list*/
    public final void loadNotes(final int pageNo){
        // The requested page is recorded before the load starts, and the same number is passed to
        // both the loader and its handler.
        page=pageNo;
        if(this.versionFilter==null){
            this.versionFilter="";
        }else{
            // Example: a spinner choice of All or all becomes the empty filter, while a value such
            // as 3.2 passes through unchanged.
            if(this.versionFilter.equalsIgnoreCase("All")){
                this.versionFilter="";
            }
        }
        if(this.searchWord==null){
            this.searchWord="";
        }

        // Progress is shown before the subscription, so it is already visible while the loader
        // runs.
        this.dialogs.showProgress("Loading records...",true);

        final ListLoader command = new ListLoader(this, pageNo, (byte) 0);
        // The ListLoader callable runs on the io scheduler and its result is observed on the main
        // thread, so the ActivityHolder handler runs on the UI thread.
        Single.fromCallable(command).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ActivityHolder(this, pageNo, (byte) 0));

    }

    /**
     * Always resets the empty message, then shows either the list or the empty view, never both.
     */
    public final void setListVisible(boolean visible){
        emptyText.setText(Html.fromHtml("No notes found.", Html.FROM_HTML_MODE_LEGACY));
        if(visible){
            notesList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }else{
            notesList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }



    public final void setupViews(){
        versionSpinner=findViewById(R.id.spVersion);
        searchBox=findViewById(R.id.edtWords);
        notesList=findViewById(R.id.lstEvents);
        pagerLayout=findViewById(R.id.pagePager);
        refreshLayout=findViewById(R.id.swiperefresh);
        footerText=findViewById(R.id.txtFooter);

        ErrorLogger.setupList(0, notesList);
        ErrorLogger.addDividers(notesList);

        // Pull-to-refresh is handled by a RefreshListener for this activity.
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        if(versionSpinner !=null){
            versionSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, (byte) 0));
        }


        //WORDS
        searchBox.addTextChangedListener(new TextWatcherAdapter(this, (byte) 0));
        searchBox.setOnClickListener(new ClickHandler(this, (byte) 0));
        if(searchWord==null){
            searchWord="";
        }

        //SET  VERSION FILTER
        if(versionFilter==null){
            versionFilter="";
        }
        //LOAD APP VERSION ITEMS
        SQLiteDatabase database = this.displayPolicy.database;
        List<String> arrayItems = new ArrayList<>();
        try {
            if (database != null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }
            // GROUP BY gathers each distinct version for the current account, and the account id
            // passes through AppUtils.quote before it is placed in the SQL.
            String sql = " SELECT T0.[VERSION] "
                    + " FROM AppVersionNotes T0 "
                    + "  WHERE  T0.APPID=" + AppUtils.quote(AppGlobals.accountId) +
                    " GROUP BY T0.VERSION ";
            // try-with-resources closes the cursor, and empty version strings are skipped.
            try (Cursor cursor = database.rawQuery(sql, null)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String versionNo = AppUtils.readString(cursor, "VERSION");
                    if(!versionNo.isEmpty()){
                        arrayItems.add(versionNo);
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // A null database or any query failure is logged here and leaves no versions, so the
            // spinner then offers only All.
            Log.e("SQLDB", e.getMessage());
        }
        // All is always inserted at index 0, the entry selected below; for example, rows 1.0 and
        // 1.1 give All, 1.0, 1.1.
        arrayItems.add(0,"All");
        String[] items = new String[ arrayItems.size()];
        items= arrayItems.toArray(items);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(hostActivity, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // When a spinner exists, only its selection is set here; without one, page 1 is loaded
        // directly.
        if(versionSpinner !=null){
            versionSpinner.setAdapter(adapter);
            versionSpinner.setSelection(0);
        }else{
            this.loadNotes(1);
        }
        searchBox.requestFocus();

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_notes);
        try{
            this.hostActivity =this;
            // The HubDatabase instance is fetched only if none is set yet.
            if(displayPolicy ==null){
                displayPolicy = HubDatabase.getInstance(this);
            }
            this.initViews();
            //READ INTENT
            this.readIntentExtras();
            this.displayEnabled=AppUtils.getString(AppGlobals.settingsMap,904).equalsIgnoreCase("Y");
            this.setupSecondaryDisplay();
            ImageView imgBack = this.findViewById(R.id.btnPower);
            //INIT HEADER
            titleView=findViewById(R.id.txtHeader);
            titleView.setText(Html.fromHtml("What's New?", Html.FROM_HTML_MODE_LEGACY));
            imgBack.setOnClickListener(new ClickHandler(this, (byte) 1));
            emptyView=findViewById(R.id.EmptyForm);
            emptyText=findViewById(R.id.txtEmpty);
            // emptyView and emptyText are bound before setupViews, which can start a load.
            this.setupViews();

        }catch (Exception ex){
            // A failure during setup is shown as an error dialog, and the toolbar, back callback
            // and message observation below still run.
            this.dialogs.showError(ex.getMessage());
        }
        this.setupToolbar();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The back callback is registered only on API 33 and later.
                CompatHelper.registerBackCallback(getOnBackInvokedDispatcher(), new BackCallbackAdapter(this, (byte) 2));
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
        observeMessages();
    }


}
