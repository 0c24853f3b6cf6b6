/*
 * Lets the user search a server-side list of debtor contacts, one page of 12 rows at a time, and
 * pick one to return to the calling screen. onCreate reads the launch extras and builds the
 * header, empty view and list in a fixed order, then loads page 1. RefreshMethod runs the search
 * on an I/O thread and rebuilds the list, footer and pager buttons on the main thread; each pager
 * button calls RefreshMethod again. Tapping a valid contact finishes the activity with RESULT_OK
 * and the contact plus the ticket, line and task it was given; the back or power button finishes
 * with only Status "0".
 */
package com.solrinix.genservicedesk.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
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
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genesis_core.control.GLOBAL_SESSION;
import com.solrinix.genesis_core.control.LOCAL_SESSION;
import com.solrinix.genesis_core.control.Utils;
import com.solrinix.genesis_core.model.DEBContact;
import com.solrinix.genesis_core.model.MyAppActivity;
import com.solrinix.genesis_core.model.SVMJobDetails;
import com.solrinix.genesis_core.model.SVMJobHeader;
import com.solrinix.genesis_core.model.SVMTimeSheet;
import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.SplashActivity;
import com.solrinix.genservicedesk.view.widget.RecyclerDebtorContactsSelAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SelectDebtorContactsActivity extends MyAppActivity {


    /**
     * Page size passed to every search call, so each page holds at most 12 contacts.
     */
    private final int pagemax = 12;

    private Spinner spFilter;
    private LinearLayout vwPager;
    private LOCAL_SESSION session;
    private String MODULE = "SVM";
    private String APPID = "genServiceDesk";
    /**
     * Read from the launch extras and sent back unchanged in the selection result so the caller
     * can tell which request this answer belongs to.
     */
    private String TYPE = "";
    /**
     * TICKET, TICKET_LINE and TASK are only carried through: read from the extras and put back
     * into the result Intent when a contact is chosen.
     */
    private SVMJobHeader TICKET;
    private SVMJobDetails TICKET_LINE;
    private SVMTimeSheet TASK;
    /**
     * Search words. They start from the WORD extra and are replaced only when Enter or Search is
     * pressed in edtWords; swipe-refresh reuses the current value.
     */
    private String query = "";
    private String ACCOUNT = "";
    /**
     * Filter code from the spinner; it stays empty until the first Enter/Search, so the first load
     * has no filter.
     */
    private String query_filter = "";
    /**
     * Set at the start of each RefreshMethod call so swipe-to-refresh reloads the page now on
     * screen rather than page 1.
     */
    private int last_page = 1;
    private MyAppActivity curActivity = null;
    /**
     * Here it changes only the header wording between "Select" and "View".
     */
    private boolean SELECTABLE = true;
    /**
     * Built once in DB_INI and used by both Glide image loads, so DB_INI must run before the
     * header and empty-view setup.
     */
    private String Full_IMAGE_URL = "";
    private TextView MessageEmpty;
    private View EmptyView;
    private TextInputEditText edtWords;
    private RecyclerView listDoc;

    private SwipeRefreshLayout swipeRefreshLayout;
    TextView txtFooter;
    private RecyclerDebtorContactsSelAdapter objAdapter;

    /**
     * Handles results from sub-screens: Status "1" with a message shows a fatal error, "x" closes
     * this screen, and "0" with a message shows a success dialog. Nothing happens on a non-OK
     * result, missing data or missing extras.
     */
    protected ActivityResultLauncher<Intent> launchActivity = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // The session is rebuilt before the result is handled so later code sees
                    // session data stored by the sub-screen.
                    session = new LOCAL_SESSION(curActivity, APPID);
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            Bundle extras = data.getExtras();
                            String Status = "";
                            if (extras != null) {
                                Status = extras.containsKey("Status") ? extras.getString("Status") : "";
                                String Message = "";
                                Message = extras.containsKey("Message") ? extras.getString("Message") : "";
                                // A MSG extra, when present, takes precedence over Message; with
                                // neither key the message is empty and cases "1" and "0" show
                                // nothing.
                                Message = extras.containsKey("MSG") ? extras.getString("MSG") : Message;
                                // Status is lower-cased first, so an "X" from the sub-screen also
                                // closes this activity.
                                switch (Status.toLowerCase()) {
                                    case "1":
                                        if (!Message.isEmpty())
                                            FatalError("SUB_FORM", Message, true);
                                        break;
                                    case "x":
                                        curActivity.finish();
                                        break;
                                    case "0":
                                        if (!Message.isEmpty())
                                            SuccessDialog(Message);
                                }
                            }
                        }
                    }
                }
            });

    /**
     * Closes without a selection: the caller gets RESULT_OK with only Status "0" and no DEBCONTACT
     * extra. Used by both the power button and the back key.
     */
    void Out() {
        Intent intent = new Intent();
        intent.putExtra("Status", "0");
        setResult(Activity.RESULT_OK, intent);
        curActivity.finish();
    }

    /**
     * Copies the optional launch extras over the field defaults, so a missing key keeps its
     * default (APPID "genServiceDesk", MODULE "SVM", SELECTABLE true). It reads session.USERCODE,
     * so session must be created first, as onCreate does.
     */
    void DB_INI() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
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
            if (extras.containsKey("ACCOUNT")) {
                ACCOUNT = extras.getString("ACCOUNT");
            }
            if (extras.containsKey("TICKET")) {
                TICKET = (SVMJobHeader) extras.get("TICKET");
            }

            if (extras.containsKey("TICKET_LINE")) {
                TICKET_LINE = (SVMJobDetails) extras.get("TICKET_LINE");
            }
            if (extras.containsKey("TASK")) {
                TASK = (SVMTimeSheet) extras.get("TASK");
            }
            if (extras.containsKey("SELECTABLE")) {
                SELECTABLE = extras.getBoolean("SELECTABLE");
            }
        }

        // Global settings are loaded only when empty, e.g. after the process was recreated
        // straight into this screen; otherwise the existing global state is reused.
        if (GLOBAL_SESSION.SETTINGS.size() == 0) {
            GLOBAL_SESSION.ini(curActivity, APPID);
            GLOBAL_SESSION.LoadLocalParameters(curActivity, APPID, MODULE, session.USERCODE, Utils.getMyVersion(curActivity));
        }
        // The logo URL joins the server URL, app id in upper case, customer, company, branch and
        // image code as path segments, with height 300; the next line appends the primary database
        // profile fields as query parameters.
        this.Full_IMAGE_URL = GLOBAL_SESSION.connection.ServerURL + "IMAGE/" + APPID.toUpperCase() + "/" + GLOBAL_SESSION.CUSTOMER_ID + "/" + GLOBAL_SESSION.ACCOUNT_COMPANY + "/" + GLOBAL_SESSION.ACCOUNT_BRANCH + "/" + GLOBAL_SESSION.IMAGE_CODE + "?h=" + 300;
        this.Full_IMAGE_URL = this.Full_IMAGE_URL + "&db_host=" + GLOBAL_SESSION.CurrentProfile.Primary_DB_HOST + "&db_port=" + GLOBAL_SESSION.CurrentProfile.Primary_DB_PORT + "&db_name=" + GLOBAL_SESSION.CurrentProfile.Primary_DB_NAME + "&db_user=" + GLOBAL_SESSION.CurrentProfile.Primary_DB_USER + "&db_pwd=" + GLOBAL_SESSION.CurrentProfile.Primary_DB_PWD;
    }

    /**
     * Loads the logo asynchronously with a loader placeholder, sets the title from SELECTABLE, and
     * wires the power button to Out().
     */
    void loadHeader_Controls() {
        ImageView imageview = findViewById(R.id.imgLogo);
        RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(Full_IMAGE_URL).placeholder(R.drawable.loader1);
        requestBuilder.into(imageview);
        TextView txtHeader;
        txtHeader = findViewById(R.id.txtHeader);
        txtHeader.setText(Html.fromHtml((this.SELECTABLE ? "Select" : "View") + " Contacts"));
        ImageButton btnPower = findViewById(R.id.btnPower);
        btnPower.setOnClickListener(v -> {
            Out();
        });
    }

    /**
     * Looks up the empty-state views that ShowRecords toggles. This must run before
     * loadMain_Controls, whose first RefreshMethod call ends in ShowRecords.
     */
    void loadEmpty_Controls() {
        EmptyView = findViewById(R.id.EmptyForm);
        MessageEmpty = findViewById(R.id.txtEmpty);
        ImageView imageview2 = findViewById(R.id.imgEmpty);
        RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(Full_IMAGE_URL).placeholder(R.drawable.loader1);
        requestBuilder.into(imageview2);

    }

    /**
     * The "No Record Found!!" text is set again on every call, including when records are shown,
     * because the view is hidden then.
     */
    private void ShowRecords(boolean fill) {
        // Show either the record list or the empty view
        MessageEmpty.setText(Html.fromHtml("No Record Found!!"));
        if (fill) {
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        } else {
            listDoc.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Runs last in onCreate because it starts the first page load, and that load needs the list,
     * footer, pager and empty views already looked up.
     */
    void loadMain_Controls() {
        vwPager = (LinearLayout) findViewById(R.id.pagePager);
        txtFooter = (TextView) findViewById(R.id.txtFooter);
        spFilter =  findViewById(R.id.spFilter);
        edtWords = findViewById(R.id.edtWords);
        listDoc = findViewById(R.id.lstEvents);
        swipeRefreshLayout = findViewById(R.id.swiperefresh);
        listDoc.setLayoutManager(new LinearLayoutManager(this));
        listDoc.setItemAnimator(new DefaultItemAnimator());

        // The spinner is stopped at once; the screen's own loading status from StatusView shows
        // progress instead.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(false);
            RefreshMethod(last_page);
        });

        // Only the key-down of Enter or Search starts a new search; returning true consumes the
        // key so the field gets no newline. A new search always starts again at page 1.
        View.OnKeyListener onKeyListener = (view, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if ((keyCode == KeyEvent.KEYCODE_ENTER) || keyCode == KeyEvent.KEYCODE_SEARCH) {
                    Editable editable = Objects.requireNonNull(edtWords.getText());
                    this.query = editable.toString().trim();
                    // The filter is taken from the spinner only at this point, so changing the
                    // spinner alone does not reload the list.
                    this.query_filter = Utils.StripCode(spFilter.getSelectedItem().toString()).trim();
                    RefreshMethod(1);
                    return true;
                }
            }
            return false;
        };
        edtWords.setOnKeyListener(onKeyListener);
        // The search box shows the WORD extra, and page 1 loads at once with that query and no
        // filter.
        edtWords.setText(query);
        RefreshMethod(1);
        edtWords.requestFocus();
    }


    /**
     * The order matters: curActivity and session first, then DB_INI (needs session), then the
     * empty and header views (need Full_IMAGE_URL), then the main controls (start the load). Any
     * exception is caught and shown as a toast, so the screen stays open with whatever was set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_debtor_contacts);
        try {
            this.Binding(SplashActivity.class);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            curActivity = this;
            session = new LOCAL_SESSION(this, APPID);
            DB_INI();
            loadEmpty_Controls();
            loadHeader_Controls();

            loadMain_Controls();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Window Error: " + e.getMessage(), Toast.LENGTH_LONG).show();

        }
    }

    /**
     * The back key goes through Out(), so leaving this way also returns RESULT_OK with Status "0".
     */
    @Override
    public void onBackPressed() {
        this.Out();
    }


    /**
     * Loads one page of contacts and rebuilds the list and pager. Each call makes a new
     * subscription and the Disposable is not kept, so quick taps can start overlapping searches.
     */
    private void RefreshMethod(int page) {
        last_page = page;
        StatusView(true, "Loading Records...");
        Observable<List<DEBContact>> FillList = Observable.fromCallable(() -> {
            List<DEBContact> Records;
            Records = new ArrayList<>();
            try {
                    // Searches the debtor contacts of ACCOUNT with status flag "A", the current
                    // filter and words, the requested page and pagemax rows per page.
                    Records = GLOBAL_SESSION.connection.SearchDebtorContacts(APPID,MODULE, session.USERCODE,Utils.getMyVersion(curActivity), ACCOUNT,"A", query_filter, query, page, SelectDebtorContactsActivity.this.pagemax, true);

            } catch (Exception e) {
                e.printStackTrace();
                // Rethrowing sends the failure to onError rather than to onNext with an empty
                // list.
                throw e;
            }
            return Records;
        });
        // The search runs on an I/O thread and the result is handled on the main thread, where the
        // views can be changed.
        FillList.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<List<DEBContact>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<DEBContact> contact) {
                        StatusView(false, "");
                        try {

                            // After the search, the paging totals are read from the shared
                            // connection object. With no total pages, the footer shows a plain
                            // record count and the pager is cleared instead.
                            if (GLOBAL_SESSION.connection.TOTAL_PAGES>0){
                                txtFooter.setText(Html.fromHtml("<b>"+GLOBAL_SESSION.connection.PAGE_NUM+"/"+GLOBAL_SESSION.connection.TOTAL_PAGES+"</b>"));
                                vwPager.removeAllViews();
                                LinearLayout.LayoutParams layoutParams =
                                        new LinearLayout.LayoutParams(200, LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(10, 5, 10, 5);
                                // Pager: first, previous, current, next two, last
                                if (GLOBAL_SESSION.connection.TOTAL_PAGES > 0 && GLOBAL_SESSION.connection.TOTAL_PAGES != 1 && page <= GLOBAL_SESSION.connection.TOTAL_PAGES) {
                                    boolean firstPage = true;
                                    Button btn;
                                    // Buttons for going back appear only after page 1: "<<" tagged
                                    // with 1, then the page just before this one.
                                    if (page > 1) {
                                        btn = new Button(curActivity);
                                        btn.setLayoutParams(layoutParams);
                                        btn.setBackground(curActivity.getResources().getDrawable(R.drawable.button_white));
                                        btn.setTag(1);
                                        btn.setText("<<");
                                        btn.setHint("First Page");
                                        btn.setOnClickListener(v -> {
                                            int pageno = (int) v.getTag();
                                            RefreshMethod( pageno);
                                        });
                                        vwPager.addView(btn);
                                        // The loop runs only for i = page - 1, adding one button
                                        // for the previous page; the i > 0 check never skips it,
                                        // since page > 1 here.
                                        for (int i = page - 1; i < page; ++i) {
                                            if (i > 0) {
                                                btn = new Button(curActivity);
                                                btn.setLayoutParams(layoutParams);
                                                btn.setBackground(curActivity.getResources().getDrawable(R.drawable.button_white));
                                                btn.setTag(i);
                                                btn.setText(String.valueOf(i));
                                                btn.setHint("Page " + i);
                                                btn.setOnClickListener(v -> {
                                                    int pageno = (int) v.getTag();
                                                    RefreshMethod( pageno);

                                                });
                                                vwPager.addView(btn);
                                            }
                                        }
                                        firstPage = false;
                                    }
                                    // The current page gets the button_normal background and no
                                    // click listener, so tapping it does not reload. Both branches
                                    // below add that same button.
                                    if (firstPage) {
                                        btn = new Button(curActivity);
                                        btn.setLayoutParams(layoutParams);
                                        btn.setBackground(curActivity.getResources().getDrawable(R.drawable.button_normal));
                                        btn.setTag(page);
                                        btn.setText(String.valueOf(page));
                                        btn.setHint("Page " + page);
                                        vwPager.addView(btn);
                                    } else {
                                        if (page < GLOBAL_SESSION.connection.TOTAL_PAGES) {

                                            btn = new Button(curActivity);
                                            btn.setLayoutParams(layoutParams);
                                            btn.setBackground(curActivity.getResources().getDrawable(R.drawable.button_normal));
                                            btn.setTag(page);
                                            btn.setText(String.valueOf(page));
                                            btn.setHint("Page " + page);
                                            vwPager.addView(btn);

                                        } else {
                                            btn = new Button(curActivity);
                                            btn.setLayoutParams(layoutParams);
                                            btn.setBackground(curActivity.getResources().getDrawable(R.drawable.button_normal));
                                            btn.setTag(page);
                                            btn.setText(String.valueOf(page));
                                            btn.setHint("Page " + page);
                                            vwPager.addView(btn);
                                        }
                                    }

                                    // The loop runs only for i = page + 1, adding a button for the
                                    // next page when it exists.
                                    for (int i = page + 1; i < page + 2; ++i) {
                                        if (i <= GLOBAL_SESSION.connection.TOTAL_PAGES) {
                                            btn = new Button(curActivity);
                                            btn.setLayoutParams(layoutParams);
                                            btn.setBackground(curActivity.getResources().getDrawable(R.drawable.button_white));
                                            btn.setTag(i);
                                            btn.setText(String.valueOf(i));
                                            btn.setHint("Page " + i);
                                            btn.setOnClickListener(v -> {
                                                int pageno = (int) v.getTag();
                                                RefreshMethod( pageno);
                                            });

                                            vwPager.addView(btn);
                                        }
                                    }
                                    // "<<" and ">>" show by their tags, not by their labels, which
                                    // pages they load; ">>" is tagged with TOTAL_PAGES.
                                    if (page < GLOBAL_SESSION.connection.TOTAL_PAGES) {
                                        btn = new Button(curActivity);
                                        btn.setLayoutParams(layoutParams);
                                        btn.setBackground(curActivity.getResources().getDrawable(R.drawable.button_white));
                                        btn.setTag(GLOBAL_SESSION.connection.TOTAL_PAGES);
                                        btn.setText(">>");
                                        btn.setHint("Last Page");
                                        btn.setOnClickListener(v -> {
                                            int pageno = (int) v.getTag();
                                            RefreshMethod(pageno);
                                        });
                                        vwPager.addView(btn);
                                    }
                                }
                            } else {
                                vwPager.removeAllViews();
                                txtFooter.setText(Html.fromHtml("Records <b>"+contact.size()+"</b>"));
                            }
                            // A new adapter is made for each page, so the list shows only the rows
                            // of this page.
                            objAdapter = new RecyclerDebtorContactsSelAdapter(contact);
                            listDoc.setAdapter(objAdapter);

                            objAdapter.setOnClickListner((v, position) -> {

                                // The row comes from this page's list, captured by the lambda, so
                                // a position always maps to the page on screen.
                                DEBContact rec = contact.get(position);
                                try {
                                    // A row with no account is rejected with an error dialog and
                                    // the screen stays open.
                                    if (rec != null && !rec.ACCOUNT.isEmpty()) {
                                        Intent intent = new Intent();
                                        intent.putExtra("Status", "0");
                                        intent.putExtra("TYPE", TYPE);
                                        intent.putExtra("DEBCONTACT", rec);
                                        intent.putExtra("TASK", TASK);
                                        intent.putExtra("TICKET", TICKET);
                                        intent.putExtra("TICKET_LINE", TICKET_LINE);


                                        // The chosen contact goes back with Status "0", the TYPE
                                        // it was launched with, and the same ticket, line and
                                        // task, and then this screen closes.
                                        setResult(Activity.RESULT_OK, intent);
                                        curActivity.finish();
                                    } else {
                                        StatusView(false, "");
                                        Utils.MessageDialog(curActivity, "Error", "Invalid Contact!!", 1).show();
                                    }
                                } catch (Exception e) {
                                    StatusView(false, "");
                                    Utils.MessageDialog(curActivity, "Error", e.getMessage(), 1).show();
                                }
                            });

                            // An empty page shows the empty view instead of the list.
                            ShowRecords(!contact.isEmpty());

                            // A non-empty error message left on the connection by the search is
                            // shown as a fatal error after the rows are displayed.
                            if (!GLOBAL_SESSION.connection.ErrorMessage.toString().isEmpty()) {
                                FatalError(GLOBAL_SESSION.connection.ErrorMessage.toString(), true);

                            }
                        } catch (Exception e) {
                            ShowRecords(false);
                            StatusView(false, "");
                            FatalError("X-0013",e.getMessage(), true);
                               }
                    }

                    @Override
                    public void onError(Throwable e) {
                        StatusView(false, "");
                        FatalError(e.getMessage(), true);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
