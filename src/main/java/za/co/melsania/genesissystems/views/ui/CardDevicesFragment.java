/*
 * Shows the card payment devices as a paged list and edits or creates one through a dialog.
 * onCreateView gets the hub database and preferences, then runs CardDevicesViewInitializer on a
 * single background thread. loadPage loads one page through ListLoader on an RxJava io thread and
 * passes it to ActivityHolder on the main thread, and updatePagination builds the page controls
 * from HubDatabase's page counters. showEditDialog fills its fields from an existing device, a
 * template device or neither, and hands the entered values to ClickDispatcher. The issuers array
 * supplies the dialog's issuer spinner.
 */
package za.co.melsania.genesissystems.views.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import java.util.Arrays;
import java.util.List;

import unnamed.DialogDismissListener2;
import unnamed.ActivityHolder;
import unnamed.AppDialog;
import unnamed.AppGlobals;
import unnamed.AppPreferences;
import androidx.fragment.app.Fragment;
import unnamed.CardAdapter;
import unnamed.CardDevice;
import unnamed.PageClickListener;
import unnamed.CardDevicesViewInitializer;
import unnamed.ClickDispatcher;
import unnamed.ClickHandler2;
import unnamed.DialogHost;
import unnamed.ErrorLogger;
import unnamed.HubDatabase;
import unnamed.PrinterUtils;
import unnamed.ListLoader;
import unnamed.PrinterUtils;
import unnamed.TextFieldClickListener;
import unnamed.TypedDelegate2;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Fragment for the card device list; its public fields are read and set by the helper classes
 * given `this`.
 */
public class CardDevicesFragment extends Fragment 
{
    public MyAppActivity activity;
    /** The host screen as AgentDbHandler/CallbackDispatcher read it (the same object as activity). */
    public MyAppActivity hostActivity;
    public HubDatabase database;
    public TextInputEditText searchInput;
    public RecyclerView recyclerView;
    public TextView emptyText, pageInfo;
    public LinearLayout pageButtons;
    public SwipeRefreshLayout swipeRefresh;
    public View emptyView;
    public CardAdapter adapter;
    /**
     * Created in onCreateView from the fragment's context; stays null when that method finds no
     * activity.
     */
    public AppPreferences preferences;

    /**
     * Starts empty rather than null, so the spinner adapter and the indexOf lookups in
     * showEditDialog work before any issuers are set.
     */
    public String[] issuers = new String[0];

    public int currentPage = 1;
    public String searchQuery = "";
    // CardDevicesViewInitializer loads the settings on this executor and binds the views through the handler.
    public final java.util.concurrent.ExecutorService backgroundExecutor = java.util.concurrent.Executors.newSingleThreadExecutor();
    public final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

    /**
     * Registration runs in the constructor, before the fragment is created, as
     * registerForActivityResult requires; results go to TypedDelegate2 with selector 13, and the
     * returned launcher is not kept.
     */
    public CardDevicesFragment() {
        this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TypedDelegate2(this, (byte)13));
    }

    /**
     * When getActivity() is null, only a toast is shown and an unbound view is returned.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View v = inflater.inflate(R.layout.fragment_card_devices, container, false);
        //Initialise instances
        activity = (MyAppActivity)getActivity();
        hostActivity = activity;

        if(activity!=null)
        {
            //Set up the UI
            activity.setTitle("Card Device");
            // A new DialogHost replaces the activity's one on each view creation; loadPage and
            // showEditDialog report through it.
            activity.dialogs = new DialogHost(activity);
            database = HubDatabase.getInstance(activity);
            preferences = new AppPreferences(getContext());

            CardDevicesViewInitializer viewInitializer = new CardDevicesViewInitializer(this, v, (byte)0);
            // The single-thread executor runs the initializer off the main thread; binding then
            // goes through handler.
            backgroundExecutor.execute(viewInitializer);
        }
        else Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG).show();

        return v;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A null database (no activity in onCreateView) raises an exception here that is caught,
        // so resume carries on.
        try {
            // Throws if the database is not set
            database.getClass();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Stops new tasks; an initializer already queued still runs.
        backgroundExecutor.shutdown();
        super.onDestroy();
    }

    /**
     * With existing set, the dialog edits it; otherwise newDevice, if given, prefills a new entry;
     * with both null the fields stay blank. The title follows existing only.
     */
    public final void showEditDialog(final CardDevice existing, final CardDevice newDevice) {
        try {
            AppDialog appDialog = new AppDialog(activity, Gravity.CENTER);
            appDialog.setContentView(R.layout.dialog_edit_card_device);

            TextView title = (TextView) appDialog.findViewById(R.id.title);
            ImageButton btnClose = (ImageButton) appDialog.findViewById(R.id.btnClose);
            Button btnOk = (Button) appDialog.findViewById(R.id.button);
            Button btnMe = (Button) appDialog.findViewById(R.id.btnMe);

            final TextInputEditText txtCode = (TextInputEditText) appDialog.findViewById(R.id.txtCode);
            // Each text field gets TextFieldClickListener with its own selector (0 code, 1
            // description, 2 MAC, 3 host address).
            txtCode.setOnClickListener(new TextFieldClickListener(this, txtCode, (byte)0));

            final TextInputEditText txtDesc = (TextInputEditText) appDialog.findViewById(R.id.txtDesc);
            txtDesc.setOnClickListener(new TextFieldClickListener(this, txtDesc, (byte)1));

            final Spinner spI = (Spinner) appDialog.findViewById(R.id.spIssuer);

            final TextInputEditText txtMacID = (TextInputEditText) appDialog.findViewById(R.id.txtMacID);
            txtMacID.setOnClickListener(new TextFieldClickListener(this, txtMacID, (byte)2));

            final TextInputEditText txtHostAddress = (TextInputEditText) appDialog.findViewById(R.id.txtHostAddress);
            txtHostAddress.setOnClickListener(new TextFieldClickListener(this, txtHostAddress, (byte)3));

            // This local adapter hides the CardAdapter field of the same name inside this method.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, issuers);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spI.setAdapter(adapter);

            //Add the event listeners
            btnClose.setOnClickListener(new DialogDismissListener2(appDialog, (byte) 12));

            //If it's an edit, populate the fields else default
            if(existing!=null) {
                // The index stays -1 when the issuer is null or not in issuers; for issuers {"A",
                // "B"} and issuer "B" it becomes 1.
                int issuerIndex = -1;

                if (existing.issuer != null)
                    issuerIndex = Arrays.asList(issuers).indexOf(existing.issuer);
                spI.setSelection(issuerIndex);

                txtDesc.setText(existing.bankName);
                txtCode.setText(existing.deviceId);
                txtMacID.setText(existing.defaultMacId);
                txtHostAddress.setText(existing.hostAddress);
            }
            else if(newDevice!=null)
            {
                int issuerIndex = -1;

                if (newDevice.issuer != null)
                    issuerIndex = Arrays.asList(issuers).indexOf(newDevice.issuer);
                spI.setSelection(issuerIndex);

                txtDesc.setText(newDevice.bankName);
                txtCode.setText(newDevice.deviceId);
                // For a new device, the MAC field gets this device's id rather than
                // newDevice.defaultMacId.
                txtMacID.setText(AppGlobals.deviceId);
                txtHostAddress.setText(newDevice.hostAddress);
            }

            // ClickHandler2 gets only the MAC field, so this button can change nothing else in the
            // dialog.
            btnMe.setOnClickListener(new ClickHandler2(txtMacID, (byte)1));
            // ClickDispatcher gets existing (null for a new device), the four fields, the spinner
            // and the dialog, so it reads the entered values when OK is pressed.
            btnOk.setOnClickListener(new ClickDispatcher(this, existing, txtDesc, txtCode, txtMacID, txtHostAddress, spI, appDialog, (byte)1));

            //Set the correct caption of the edit dialog
            if(existing!=null)
                title.setText(Html.fromHtml("Edit Device: "+ existing.deviceId, Html.FROM_HTML_MODE_LEGACY));
            else title.setText(Html.fromHtml("New Card Device", Html.FROM_HTML_MODE_LEGACY));

            appDialog.show();
        } catch (Exception e) {
            // Clears any loading status before showing the error.
            activity.dialogs.showStatus("", false);
            activity.dialogs.showError(e.getMessage());
        }
    }

    public final void loadPage(int page) {
        currentPage = page;
        activity.dialogs.showStatus("Loading records...", true);

        // ListLoader and ActivityHolder get the same page and selector 5; the load runs on an io
        // thread and the result is delivered on the main thread.
        Observable.fromCallable(new ListLoader(this, page, (byte) 5))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ActivityHolder(this, page, (byte) 5));
    }

    /**
     * Worked example for page 2 of 2: "<<", back button 1, accent button 2 (the page equals
     * pageCount), the forward button for 3 is skipped as past the last page, and no ">>" is added.
     */
    public final void updatePagination(List<CardDevice> result, int page) {
        //Show which page we're looking at, if need be
        int index;
        String infoText;

        // A pageCount of 0 means no server paging, so the label shows the record count of result.
        if (database.pageCount > 0) {
            infoText = PrinterUtils.formatPageCount(new StringBuilder("<b>").append(database.pageNumber).append("/"), database.pageCount, "</b>");
            pageInfo.setText(Html.fromHtml(infoText, Html.FROM_HTML_MODE_LEGACY));

            Button btn;
            LinearLayout.LayoutParams lp = ErrorLogger.createLayoutParams(pageButtons, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(5, 5, 5, 5);

            // Buttons are built only when there is more than one page and the page is in range.
            if (database.pageCount > 0 && database.pageCount != 1 && page <= database.pageCount) {
                boolean btnAdded = false;

                //Populate buttons
                int limit = page + 2;
                if (page > 1) {
                    //Add a button to get to the first page quickly
                    btn = new Button(activity);
                    btn.setLayoutParams(lp);
                    btn.setTag(1);
                    btn.setText("<<");
                    btn.setHint("First Page");
                    btn.setOnClickListener(new PageClickListener(this, (byte)0));
                    pageButtons.addView(btn);
                    //Display back buttons
                    for (index = (page - 1); index < page; index++) {
                        if (index > 0) {
                            btn = new Button(activity);
                            btn.setHint(ErrorLogger.preparePageButton(btn, lp, index, index, "Page ").append(index).toString());
                            btn.setOnClickListener(new PageClickListener(this, (byte)1));
                            pageButtons.addView(btn);
                        }
                    }
                } else
                    btnAdded = true;

                //Show current page button
                if (btnAdded) {
                    btn = new Button(
                            new ContextThemeWrapper(activity, R.style.buttonAccent),
                            null, R.style.buttonAccent);
                    ErrorLogger.setPageHint(ErrorLogger.preparePageButton(btn, lp, page, page, "Page "), page, btn);
                    pageButtons.addView(btn);
                } else if (page == database.pageCount) {
                    btn = new Button(
                            new ContextThemeWrapper(activity, R.style.buttonAccent),
                            null, R.style.buttonAccent);
                    ErrorLogger.setPageHint(ErrorLogger.preparePageButton(btn, lp, page, page, "Page "), page, btn);
                    pageButtons.addView(btn);
                } else {
                    btn = new Button(
                            new ContextThemeWrapper(activity, R.style.buttonAccent),
                            null, R.style.buttonAccent);
                    ErrorLogger.setPageHint(ErrorLogger.preparePageButton(btn, lp, page, page, "Page "), page, btn);
                    pageButtons.addView(btn);
                }

                //Display forward buttons
                for (index = (page + 1); index < limit; index++) {
                    if (index <= database.pageCount) {
                        btn = new Button(activity);
                        btn.setHint(ErrorLogger.preparePageButton(btn, lp, index, index, "Page ").append(index).toString());
                        btn.setOnClickListener(new PageClickListener(this, (byte)2));
                        pageButtons.addView(btn);
                    }
                }
                //----Check if the goto last page button needs to be displayed----------------
                if (page < database.pageCount) {
                    //Add a button to get to the last page quickly
                    btn = new Button(activity);
                    btn.setLayoutParams(lp);
                    // The ">>" tag carries the last page number as it stood when the buttons were
                    // built.
                    btn.setTag(database.pageCount);
                    btn.setText(">>");
                    btn.setHint("Last Page");
                    btn.setOnClickListener(new PageClickListener(this, (byte)3));
                    pageButtons.addView(btn);
                }
            }
        } else {
            infoText = PrinterUtils.appendSize(result, new StringBuilder("Records <b>"), "</b>");
            pageInfo.setText(Html.fromHtml(infoText, Html.FROM_HTML_MODE_LEGACY));
            // Removes page buttons left from an earlier paged result.
            pageButtons.removeAllViews();
        }
    }

    /**
     * Resets the empty message and shows either the list or the empty view, depending on
     * hasArticles.
     */
    public final void showEmptyState(boolean hasArticles) {
        emptyText.setText(Html.fromHtml("No card devices found.", Html.FROM_HTML_MODE_LEGACY));
        if (hasArticles) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
