/*
 * Lets the user search the server's debtor list page by page and pick one debtor, which is handed
 * back to the calling screen. onCreate reads the intent extras and the global session, builds a
 * logo image URL, wires the header, empty-state and list controls, then loads page 1.
 * RefreshMethod runs the debtor search on an I/O thread and, back on the main thread, rebuilds the
 * pager buttons, the footer and the list adapter. Tapping a row finishes the activity with the
 * chosen DEBMaster plus the TYPE, SUB, TASK, TICKET and TICKET_LINE extras it was given, so the
 * caller gets its own context back with the choice.
 */
package com.solrinix.genservicedesk.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genesis_core.control.GLOBAL_SESSION;
import com.solrinix.genesis_core.control.LOCAL_SESSION;
import com.solrinix.genesis_core.control.Utils;
import com.solrinix.genesis_core.model.DEBMaster;
import com.solrinix.genesis_core.model.MyAppActivity;
import com.solrinix.genesis_core.model.SVMJobDetails;
import com.solrinix.genesis_core.model.SVMJobHeader;
import com.solrinix.genesis_core.model.SVMTimeSheet;
import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.SplashActivity;
import com.solrinix.genservicedesk.view.widget.RecyclerDebtorSelAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Fields hold the caller's extras, the current search terms and the page last requested. The views
 * are touched on the main thread, while the search lambda reads query, query_filter and session
 * from an I/O thread.
 */
public class SelectDebtorActivity extends MyAppActivity {
    TextView txtFooter;
    private Spinner spFilter;
    private RecyclerView listDoc;
    private RecyclerDebtorSelAdapter objAdapter;
    private TextInputEditText edtWords;

    private LOCAL_SESSION session;
    private LinearLayout vwPager;
    /**
     * Page size: the number of debtors asked for in each SearchDebtors call.
     */
    private final int pagemax = 12;
    /**
     * Page of the most recent RefreshMethod call; swipe-to-refresh reloads this page with the
     * current search terms.
     */
    private int last_page = 1;
    /**
     * Default app id, replaced by the APPID extra in DB_INI; onCreate builds session with this
     * default value before DB_INI runs.
     */
    private String APPID = "genServiceDesk";
    private SwipeRefreshLayout swipeRefreshLayout;

    private View EmptyView;
    private TextView MessageEmpty;

    private String MODULE = "SVM";
    private MyAppActivity curActivity = null;
    /**
     * TASK, TICKET and TICKET_LINE come from the caller and are not read here; they are only
     * handed back unchanged in the result intent when a debtor is chosen.
     */
    private SVMTimeSheet TASK;
    private SVMJobHeader TICKET;
    private SVMJobDetails TICKET_LINE;

    /**
     * Only changes the header wording between Select Debtor and View Debtor; a row tap returns a
     * debtor either way.
     */
    private boolean SELECTABLE = true;

    private String Full_IMAGE_URL = "";
    /**
     * Search words, seeded from the WORD extra and shown in the search box, then replaced by the
     * box text when Enter or Search is pressed.
     */
    private String query = "";

    private String TYPE = "";
    private String SUB = "";
    /**
     * Filter code taken from the spinner selection after Utils.StripCode. It keeps its initial
     * value for the first load, which does not read the spinner.
     */
    private  String query_filter = "";
    /**
     * Holds every search subscription so onDestroy can dispose them and no late result touches the
     * views of a destroyed activity.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Closes without a chosen debtor: the result is RESULT_OK with Status 0 but no DEBMASTER
     * extra, so the caller tells this apart from a selection by the missing extra, not by the
     * result code. Used by the power button and the back key.
     */
    void Out(){
        Intent returnIntent = new Intent();
        returnIntent.putExtra("Status","0");
        setResult(RESULT_OK,returnIntent);
        curActivity.finish();
    }
    /**
     * Copies the caller's extras over the field defaults, each only when its key is present, so
     * absent keys keep the defaults. TICKET, TICKET_LINE and TASK are read with Bundle.get and
     * cast, so the caller must have put them as those exact types or the cast throws.
     */
    void DB_INI(){
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            if (extras.containsKey("APPID")) {
                APPID = extras.getString("APPID");
            }
            if (extras.containsKey("MODULE")) {
                MODULE = extras.getString("MODULE");
            }
            if (extras.containsKey("TYPE")) {
                TYPE = extras.getString("TYPE");
            }
            if (extras.containsKey("WORD")) {
                query = extras.getString("WORD");
            }
            if (extras.containsKey("SUB")) {
                SUB = extras.getString("SUB");
            }
            if (extras.containsKey("TICKET")) {
                TICKET = (SVMJobHeader)extras.get("TICKET");
            }
            if (extras.containsKey("TICKET_LINE")) {
                TICKET_LINE = (SVMJobDetails)extras.get("TICKET_LINE");
            }
            if (extras.containsKey("TASK")) {
                TASK = (SVMTimeSheet)extras.get("TASK");
            }
            if (extras.containsKey("SELECTABLE")) {
                SELECTABLE = extras.getBoolean("SELECTABLE");
            }
        }
        // When the global settings are empty, the global session is initialised again for this app
        // and module; this reads session.USERCODE, so session must be built before DB_INI is
        // called.
        if(GLOBAL_SESSION.SETTINGS.size() == 0){
            GLOBAL_SESSION.ini(curActivity,APPID);
            GLOBAL_SESSION.LoadLocalParameters(curActivity,APPID,MODULE,session.USERCODE, Utils.getMyVersion(curActivity));
        }
        // Logo URL: the server base, then IMAGE, the upper-cased app id, customer, company, branch
        // and image code as path segments, with an h=300 query parameter.
        Full_IMAGE_URL = GLOBAL_SESSION.connection.ServerURL+ "IMAGE/" +APPID.toUpperCase() +"/"+ GLOBAL_SESSION.CUSTOMER_ID+"/"+GLOBAL_SESSION.ACCOUNT_COMPANY+"/"+GLOBAL_SESSION.ACCOUNT_BRANCH+"/"+GLOBAL_SESSION.IMAGE_CODE+"?h=300";
        // Appends the current profile's primary database host, port, name, user and password
        // fields as further query parameters on the same URL.
        Full_IMAGE_URL +="&db_host=" + GLOBAL_SESSION.CurrentProfile.Primary_DB_HOST+"&db_port="+GLOBAL_SESSION.CurrentProfile.Primary_DB_PORT+"&db_name="+GLOBAL_SESSION.CurrentProfile.Primary_DB_NAME+"&db_user="+GLOBAL_SESSION.CurrentProfile.Primary_DB_USER+"&db_pwd="+GLOBAL_SESSION.CurrentProfile.Primary_DB_PWD;
    }
    /**
     * Shows the logo from Full_IMAGE_URL with a loader placeholder, sets the title from
     * SELECTABLE, and makes the power button close the screen through Out.
     */
    void loadHeader_Controls(){
        ImageView imgLogo = (ImageView) findViewById(R.id.imgLogo);
        Glide.with(this)
                .load(Full_IMAGE_URL)
                .placeholder(R.drawable.loader1)
                .into(imgLogo);

        TextView txtHeader = (TextView) findViewById(R.id.txtHeader);
        txtHeader.setText(Html.fromHtml((SELECTABLE?"Select":"View") + " Debtor"));

        //SYSTEM BUTTONS
        ImageButton btnPower = (ImageButton) findViewById(R.id.btnPower);
        btnPower.setOnClickListener(v -> Out());

    }
    /**
     * Looks up the empty-state views that ShowRecords toggles and loads the same logo into them.
     * It must run before any search result arrives, since ShowRecords uses EmptyView and
     * MessageEmpty.
     */
    void loadEmpty_Controls(){
        EmptyView = (View)findViewById(R.id.EmptyForm);
        MessageEmpty = (TextView) findViewById((R.id.txtEmpty));
        ImageView imgEmpty = (ImageView) findViewById(R.id.imgEmpty);
        Glide.with(this)
                .load(Full_IMAGE_URL)
                .placeholder(R.drawable.loader1)
                .into(imgEmpty);
    }
    /**
     * Swaps between the list and the empty-state panel; true shows the list. The empty message
     * text is set again on every call.
     */
    private void ShowRecords(boolean show){

        MessageEmpty.setText(Html.fromHtml("No Record Found!!" ));
        if(show){
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        }
        else{
            listDoc.setVisibility((View.GONE));
            EmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the search box, filter spinner, pager strip and list, then starts the first load of
     * page 1 using the query from the WORD extra.
     */
    void loadMain_Controls(){

        vwPager = (LinearLayout) findViewById(R.id.pagePager);
        txtFooter = (TextView) findViewById(R.id.txtFooter);
        spFilter =(Spinner)findViewById(R.id.spFilter);
        edtWords = (TextInputEditText)findViewById(R.id.edtWords);
        listDoc = findViewById(R.id.lstEvents);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);

        listDoc.setLayoutManager(new LinearLayoutManager(this));
        listDoc.setItemAnimator(new DefaultItemAnimator());
        // Pull-to-refresh hides its own spinner at once, because RefreshMethod shows a loading
        // status of its own, then reloads the last requested page with the current search terms.
        swipeRefreshLayout.setOnRefreshListener(
                () -> {
                    swipeRefreshLayout.setRefreshing(false);
                    RefreshMethod(last_page);
                }
        );

        // Only the key-down of Enter or Search starts a search, so one press sends one request.
        // The box text and the spinner's filter are captured at that moment and results restart at
        // page 1; returning true consumes the key.
        edtWords.setOnKeyListener((view, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                   if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) {
                       Editable s = edtWords.getText(); Objects.requireNonNull(s);
                       query = s.toString().trim();
                       query_filter = Utils.StripCode(spFilter.getSelectedItem().toString()).trim();
                       RefreshMethod(1);
                       return true;
                    }
            }
            return false;
        });

        // Puts the initial query in the box before the first load so that the box and the first
        // request agree.
        edtWords.setText(query);
        {
            RefreshMethod(1);
        }
        edtWords.requestFocus();
    }
    /**
     * Order matters: session before DB_INI, which reads session.USERCODE when settings are empty;
     * DB_INI before the loaders, which use Full_IMAGE_URL; the empty-state views before
     * loadMain_Controls starts the first search. Any exception during setup is shown as a toast
     * and the activity stays open.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_debtor);
        try {

            Binding(SplashActivity.class);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

            curActivity = this;
            session  = new LOCAL_SESSION(this, APPID);

            DB_INI();
            loadEmpty_Controls();
            loadHeader_Controls();
            loadMain_Controls();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(this, "Window Error: "+ ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Back behaves like the power button and returns Status 0 without a debtor.
     */
    @Override   public void     onBackPressed() {
        Out();
    }
    @Override
    protected void onDestroy() {
        // Disposing the pending searches stops onNext and onError from running once the views are
        // gone.
        disposables.clear();
        super.onDestroy();
    }
    /**
     * Loads one page of debtors. SearchDebtors runs on the I/O scheduler; an exception from it is
     * printed and rethrown so it reaches onError. The paging totals are read afterwards from
     * GLOBAL_SESSION.connection, so the pager relies on that shared object having been updated by
     * this same call.
     */
    private void RefreshMethod(int page) {

        last_page = page;
        {
            // Loading status shown here is cleared by onNext and onError.
            StatusView(true, "Loading Records...");
            Observable<List<DEBMaster>> Server = Observable.fromCallable( () -> {

                    List<DEBMaster> objList =new ArrayList<>();
                    try {
                        objList = GLOBAL_SESSION.connection.SearchDebtors(APPID, MODULE,session.USERCODE, Utils.getMyVersion(curActivity), query_filter, query, session.DEFSALESREP, true, page, pagemax, true);
                    }
                    catch (Exception e) { e.printStackTrace(); throw e; }

                 return objList;
            });

            Server.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<DEBMaster>>() {
                        @Override
                        public void onSubscribe(Disposable d) { disposables.add(d); }
                        @Override
                        public void onNext(List<DEBMaster> objList) {
                            StatusView(false,"");
                            try {

                                    // The pager is rebuilt from scratch on every result.
                                    vwPager.removeAllViews();
                                    // A positive TOTAL_PAGES shows PAGE_NUM/TOTAL_PAGES in the
                                    // footer and may build pager buttons; otherwise the footer
                                    // shows the number of records returned.
                                    if(GLOBAL_SESSION.connection.TOTAL_PAGES > 0 ) {
                                        txtFooter.setText(Html.fromHtml("<b>" + GLOBAL_SESSION.connection.PAGE_NUM  + "/" + GLOBAL_SESSION.connection.TOTAL_PAGES  + "</b>"));
                                        vwPager.removeAllViews();
                                        // Every pager button is 200 px wide, with 10 px horizontal
                                        // and 5 px vertical margins.
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        params.setMargins(10,5,10,5);

                                        if (GLOBAL_SESSION.connection.TOTAL_PAGES > 0) {

                                            // pager buttons only when there is more than one page and the current page is in range
                                            if ( GLOBAL_SESSION.connection.TOTAL_PAGES != 1 && page <= GLOBAL_SESSION.connection.TOTAL_PAGES) {
                                                // CanAlow stays true only on page 1, where no
                                                // first-page or previous-page buttons are added.
                                                // Worked example, page 3 of 5 gives << (to 1), 2, 3
                                                // as the current page, 4, >> (to 5). Page 1 of 5
                                                // gives 1, 2, >>; page 5 of 5 gives <<, 4, 5.
                                                boolean CanAlow = true;

                                                if (page > 1) {
                                                    CanAlow = false;
                                                    {

                                                        Button clickButton = new Button(curActivity);
                                                        clickButton.setLayoutParams(params);
                                                        clickButton.setBackground(curActivity.getResources().getDrawable(R.drawable.button_white));
                                                        clickButton.setTag(1);
                                                        clickButton.setText("<<");
                                                        clickButton.setHint( "First Page" );
                                                        clickButton.setOnClickListener(v -> {
                                                            // The target page is read back from the button tag,
                                                            // so each tag must be set as an Integer page number
                                                            // for this cast to work.
                                                            RefreshMethod((int)v.getTag());
                                                        });

                                                        vwPager.addView(clickButton);

                                                    }
                                                    {
                                                        // Runs once, for a = page - 1, so exactly one
                                                        // previous-page button is added; a > 0 always holds
                                                        // here because page > 1.
                                                        for (int a = page - 1; a < page; a++) {
                                                            if (a > 0) {

                                                                Button clickButton = new Button(curActivity);
                                                                clickButton.setLayoutParams(params);
                                                                clickButton.setBackground(curActivity.getResources().getDrawable(R.drawable.button_white));
                                                                clickButton.setTag(a);
                                                                clickButton.setText(String.valueOf(a));
                                                                clickButton.setHint("Page " + a);
                                                                clickButton.setOnClickListener(v -> {
                                                                    RefreshMethod((int)v.getTag());
                                                                });

                                                                vwPager.addView(clickButton);

                                                            }
                                                        }

                                                    }
                                                }
                                                // The current-page button uses button_normal instead
                                                // of button_white and gets no click listener, so
                                                // tapping it does nothing.
                                                if (CanAlow) {
                                                    Button clickButton = new Button(curActivity);
                                                    clickButton.setLayoutParams(params);
                                                    clickButton.setBackground(curActivity.getResources().getDrawable(R.drawable.button_normal));
                                                    clickButton.setTag(page);
                                                    clickButton.setText(String.valueOf(page));
                                                    clickButton.setHint("Page " + page);
                                                    vwPager.addView(clickButton);

                                                } else {
                                                    if (page == GLOBAL_SESSION.connection.TOTAL_PAGES) {
                                                        Button clickButton = new Button(curActivity);
                                                        clickButton.setLayoutParams(params);
                                                        clickButton.setBackground(curActivity.getResources().getDrawable(R.drawable.button_normal));
                                                        clickButton.setTag(page);
                                                        clickButton.setText(String.valueOf(page));
                                                        clickButton.setHint("Page " + page);
                                                        vwPager.addView(clickButton);
                                                    } else {
                                                        Button clickButton = new Button(curActivity);
                                                        clickButton.setLayoutParams(params);
                                                        clickButton.setBackground(curActivity.getResources().getDrawable(R.drawable.button_normal));
                                                        clickButton.setTag(page);
                                                        clickButton.setText(String.valueOf(page));
                                                        clickButton.setHint("Page " + page);
                                                        vwPager.addView(clickButton);

                                                    }
                                                }
                                                // With max_scope = page + 2 the loop adds at most
                                                // one next-page button, for page + 1, and only when
                                                // that does not exceed TOTAL_PAGES.
                                                int max_scope = (page + 2);

                                                {
                                                    int a;
                                                    for (a = page + 1; a < max_scope; a++) {
                                                        if (a <= GLOBAL_SESSION.connection.TOTAL_PAGES) {

                                                            Button clickButton = new Button(curActivity);
                                                            clickButton.setLayoutParams(params);
                                                            clickButton.setBackground(curActivity.getResources().getDrawable(R.drawable.button_white));
                                                            clickButton.setTag(a);
                                                            clickButton.setText(String.valueOf(a));
                                                            clickButton.setHint("Page " + a);
                                                            clickButton.setOnClickListener(v -> {
                                                                RefreshMethod((int)v.getTag());
                                                            });

                                                            vwPager.addView(clickButton);


                                                        }
                                                    }
                                                }
                                                // The last-page button is tagged with TOTAL_PAGES
                                                // and is left out when already on the last page.
                                                if (page < GLOBAL_SESSION.connection.TOTAL_PAGES) {
                                                    {
                                                        Button clickButton = new Button(curActivity);
                                                        clickButton.setLayoutParams(params);
                                                        clickButton.setBackground(curActivity.getResources().getDrawable(R.drawable.button_white));
                                                        clickButton.setTag(GLOBAL_SESSION.connection.TOTAL_PAGES);
                                                        clickButton.setText(">>");
                                                        clickButton.setHint("Last Page");
                                                        clickButton.setOnClickListener(v -> {
                                                            RefreshMethod((int)v.getTag());
                                                        });

                                                        vwPager.addView(clickButton);

                                                    }

                                                }
                                            }
                                        }
                                    }
                                    else
                                        txtFooter.setText(Html.fromHtml("Records <b>" + objList.size() + "</b>"));


                                    // A new adapter for each result; the click listener below
                                    // indexes the objList of this load, so positions match the
                                    // rows on screen.
                                    objAdapter = new RecyclerDebtorSelAdapter(objList);
                                    listDoc.setAdapter(objAdapter);

                                    objAdapter.setOnClickListner((v, position) -> {
                                        DEBMaster job = objList.get(position);
                                        try {
                                            // Only a debtor with a non-empty Account is returned.
                                            // Any exception in this block, including one from
                                            // reading Account, is shown in an error dialog and the
                                            // screen stays open.
                                            if (job != null && !job.Account.isEmpty()) {
                                                Intent returnIntent = new Intent();
                                                    // Status 0 marks success; TYPE, SUB and the ticket
                                                    // objects are echoed back so the caller receives the
                                                    // context it sent alongside the chosen debtor.
                                                    returnIntent.putExtra("Status","0"); returnIntent.putExtra("TYPE",TYPE); returnIntent.putExtra("SUB",SUB);
                                                    returnIntent.putExtra("DEBMASTER",job);
                                                    returnIntent.putExtra("TASK",TASK); returnIntent.putExtra("TICKET",TICKET); returnIntent.putExtra("TICKET_LINE",TICKET_LINE);
                                                setResult(RESULT_OK,returnIntent);

                                                curActivity.finish();

                                            } else {
                                                StatusView(false, "");
                                                Utils.MessageDialog(curActivity, "Error", "Invalid Debtor!!" , 1).show();

                                            }

                                        }
                                        catch (Exception ex) {
                                            StatusView(false, "");
                                            Utils.MessageDialog(curActivity, "Error", ex.getMessage(), 1).show();
                                        }
                                    });

                                    // The empty panel shows when the page has no rows. A non-empty
                                    // ErrorMessage on the shared connection is then reported
                                    // through FatalError, even though the list has already been
                                    // drawn.
                                    ShowRecords(!objList.isEmpty());
                                    if(!GLOBAL_SESSION.connection.ErrorMessage.toString().isEmpty())
                                        FatalError(GLOBAL_SESSION.connection.ErrorMessage.toString(),true);

                            }
                            catch (Exception ex) {
                                // Any failure while drawing the result hides the list and reports
                                // code X-0013 with the exception message.
                                ShowRecords(false);
                                StatusView(false, ""); FatalError("X-0013",ex.getMessage(),true);
                            }
                        }
                        @Override
                        public void onError(Throwable e) { StatusView(false, ""); FatalError(e.getMessage(),true); }
                        @Override
                        public void onComplete() {}
                    });
        }
    }

    /**
     * Registered in a field initializer so the launcher exists before the activity starts, as the
     * Activity Result API requires. With RESULT_OK the Status extra decides: x closes this screen
     * too, 1 shows the message as an error, 0 shows it as a success; other codes, and 1 or 0 with
     * no message, do nothing.
     */
    protected ActivityResultLauncher<Intent> launchActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            {
                // A fresh LOCAL_SESSION is built on each result and replaces the one that later
                // searches read.
                session = new LOCAL_SESSION(curActivity, APPID);
                if (result.getResultCode() == RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        String response_code ="";
                        String MSG_Response ="";
                        Bundle extras = intent.getExtras();
                        if (extras != null) {
                            if (extras.containsKey("Status")) response_code = extras.getString("Status");
                            if (extras.containsKey("Message")) MSG_Response = extras.getString("Message");
                            // MSG is read after Message, so when both are present MSG wins.
                            if (extras.containsKey("MSG")) MSG_Response = extras.getString("MSG");
                        }
                        // A missing Status leaves response_code empty, which matches no case.
                        switch(response_code.toLowerCase()) {
                            case "x":
                                curActivity.finish();
                                break;
                            case "1":
                                if(!MSG_Response.isEmpty()){
                                    FatalError("SUB_FORM", MSG_Response, true);
                                }
                                break;
                            case "0":
                                if(!MSG_Response.isEmpty()){
                                    SuccessDialog(MSG_Response);
                                }
                                break;
                        }//end switch
                    }//end info
                }//end if
            }
        }
    });

}
