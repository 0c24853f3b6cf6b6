/*
 * Android screen that lists till pick-ups and lets the user filter them by tender type from a
 * spinner. onCreate gets the two database singletons, reads an optional till master record from
 * the intent, and checks the client globals before building the header and views. setupViews names
 * the four custom tenders from a template store, or from saved settings when no template is found,
 * and uses those names to fill the spinner. loadRecords runs the query for the chosen type on an
 * IO thread and hands the result to a dispatcher on the main thread, and showEmptyState switches
 * between the list and an empty form.
 */
package za.co.melsania.genesissystems.views;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrinix.genservicedesk.R;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ActionDispatcher;
import unnamed.ActionTask;
import unnamed.AppGlobals;
import unnamed.AppUtils;
import unnamed.BackCallbackAdapter;
import unnamed.BackCallbackUtils;
import unnamed.CardListAdapter;
import unnamed.CoreActivity;
import unnamed.DocumentDb;
import unnamed.ErrorLogger;
import unnamed.HubDatabase;
import unnamed.LabelledItem;
import unnamed.PickUpClickListener;
import unnamed.RecordEntry;
import unnamed.SpinnerSelectionListener;
import unnamed.TenderRecord;
import unnamed.TillPickUpsCallback;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import android.content.Intent;

public class TillPickUpsActivity extends CoreActivity {
    /**
     * Passed as the first argument to ErrorLogger.setupList when the event list is prepared.
     */
    public static final int DEFAULT_VALUE = 0;
    public Spinner typeSpinner;
    public RecyclerView eventList;
    public CardListAdapter eventAdapter;
    public SwipeRefreshLayout refreshLayout;
    public View emptyForm;
    public TextView emptyText;
    public RecordEntry posTillMaster;
    public final HashMap cache = new HashMap<>();
    public DocumentDb appManager;
    public LabelledItem pickUpRecord;
    public TenderRecord tender1;
    public TenderRecord tender2;
    public TenderRecord tender3;
    public TenderRecord tender4;
    /**
     * Assigned in the constructor because AndroidX requires result launchers to be registered
     * before the activity is started.
     */
    public final ActivityResultLauncher<Intent> resultLauncher;

    public TillPickUpsActivity() {
        this.resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TillPickUpsCallback(this));
    }

    public final void loadRecords() {
        // The spinner must already have an adapter, which setupViews sets; with no selection
        // getSelectedItem returns null and toString throws.
        String selectedType = AppUtils.normalize(typeSpinner.getSelectedItem().toString());

        // The progress dialog is shown first; ActionTask then runs on the IO scheduler, and its
        // result is observed on the main thread, so the dispatcher may update views.
        hostActivity.dialogs.showProgress("Loading records...", true);
        Single.fromCallable(new ActionTask(this, selectedType, (byte) 26))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActionDispatcher(this, (byte) 13));

    }

    /**
     * The empty message is set on every call; hasData true shows the list and hides the empty
     * form, false does the reverse.
     */
    public final void showEmptyState(boolean hasData) {
        emptyText.setText(android.text.Html.fromHtml("No pick Ups found.",
                android.text.Html.FROM_HTML_MODE_LEGACY));
        if (hasData) {
            eventList.setVisibility(View.VISIBLE);
            emptyForm.setVisibility(View.GONE);
        } else {
            eventList.setVisibility(View.GONE);
            emptyForm.setVisibility(View.VISIBLE);
        }
    }

    public final void setupHeader() {
        ImageView powerButton = findViewById(R.id.btnPower);
        // titleView and imageView are inherited fields that are assigned here rather than declared
        // in this class.
        titleView = findViewById(R.id.txtHeader);
        titleView.setText(Html.fromHtml("Till Pick Ups", Html.FROM_HTML_MODE_LEGACY));

        powerButton.setOnClickListener(new PickUpClickListener(this, (byte) 1));
        imageView = findViewById(R.id.imgLogo);
    }

    public final void setupViews() {
        ((ImageButton) findViewById(R.id.btnMenu)).setOnClickListener(new PickUpClickListener(this, (byte) 0));

        typeSpinner = findViewById(R.id.spType);
        eventList = findViewById(R.id.lstEvents);

        View pageTrans = findViewById(R.id.pageTrans);
        refreshLayout = findViewById(R.id.swiperefresh);
        subtitleView = findViewById(R.id.txtFooter);
        pageTrans.setVisibility(View.GONE);
        pageTrans.setVisibility(View.VISIBLE);

        // With no client, finishWithStatus is called but the method goes on, so every tender stays
        // null and the spinner labels fall back to "TENDER #1" through "TENDER #4".
        if (AppGlobals.client != null) {
            // The template is looked up by the client's mobile and timezone fields; its tender ids
            // take priority, and indices 10 to 13 of lastItemSettings are used only when no
            // template is found.
            pickUpRecord = displayPolicy.getTemplateStore(AppGlobals.client.mobile, AppGlobals.client.timezone);
            if (pickUpRecord != null) {
                tender1 = displayPolicy.findTender(AppGlobals.client.street, pickUpRecord.tender1Id);
                tender2 = displayPolicy.findTender(AppGlobals.client.street, pickUpRecord.tender2Id);
                tender3 = displayPolicy.findTender(AppGlobals.client.street, pickUpRecord.tender3Id);
                tender4 = displayPolicy.findTender(AppGlobals.client.street, pickUpRecord.tender4Id);
            } else {
                tender1 = displayPolicy.findTender(AppGlobals.client.street, AppUtils.getString(AppGlobals.lastItemSettings, 10));
                tender2 = displayPolicy.findTender(AppGlobals.client.street, AppUtils.getString(AppGlobals.lastItemSettings, 11));
                tender3 = displayPolicy.findTender(AppGlobals.client.street, AppUtils.getString(AppGlobals.lastItemSettings, 12));
                tender4 = displayPolicy.findTender(AppGlobals.client.street, AppUtils.getString(AppGlobals.lastItemSettings, 13));
            }
        } else {
            finishWithStatus();
        }

        ErrorLogger.setupList(DEFAULT_VALUE, eventList);
        ErrorLogger.addDividers(eventList);
        refreshLayout.setOnRefreshListener(new TillPickUpsCallback(this));
        typeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, (byte) 14));

        // Entry order sets the spinner positions, with "ALL" at 0. loadRecords normalizes the
        // whole label text, so a missing second tender gives the entry "TENDER2 - TENDER #2".
        ArrayList<String> items = new ArrayList<>();
        items.add("ALL");
        items.add("CASH - Cash");
        items.add("CARD - Cards");
        items.add("VOUCHER - Voucher");
        items.add("CHEQUES - Cheques");
        items.add("TRANSFERS - Transfers");
        items.add("WALLETS - Wallets");
        items.add("TENDER1 - " + (tender1 != null ? tender1.name : "TENDER #1"));
        items.add("TENDER2 - " + (tender2 != null ? tender2.name : "TENDER #2"));
        items.add("TENDER3 - " + (tender3 != null ? tender3.name : "TENDER #3"));
        items.add("TENDER4 - " + (tender4 != null ? tender4.name : "TENDER #4"));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(hostActivity, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(adapter);
        // Position 0 selects "ALL" as the initial filter.
        typeSpinner.setSelection(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_till_pick_ups);
        // Any setup exception is only logged, so later views may be left unassigned; the observe
        // and session calls after the block still run.
        try {
            hostActivity = this;
            if (displayPolicy == null) {
                displayPolicy = HubDatabase.getInstance(this);
            }

            if (appManager == null) {
                appManager = DocumentDb.getInstance(hostActivity);
            }

            observeState();

            Bundle bundle = getIntent().getExtras();
            // posTillMaster stays null when the intent has no extras or lacks this key.
            if (bundle != null && bundle.containsKey("POSTILLMASTER")) {
                posTillMaster = (RecordEntry) bundle.get("POSTILLMASTER");
            }

            // When the app is configured, the globals are initialized with the stored account and
            // store ids before the client is checked.
            if (AppGlobals.isConfigured()) {
                AppGlobals.initialize(hostActivity, AppGlobals.accountId, AppGlobals.storeId);
            }

            // finishWithStatus does not return from onCreate, so the header and view setup still
            // run; setupViews checks the client again itself.
            if (AppGlobals.client == null) {
                finishWithStatus();

            }
            setupSecondaryDisplay();
            setupHeader();
            emptyForm = findViewById(R.id.EmptyForm);
            emptyText = findViewById(R.id.txtEmpty);
            setupViews();
        } catch (Exception e) {
            dialogs.logError(e.getMessage());
        }
        observeMessages();
        observeImage();
        initSession();

        // Back handling on Android 13 and later
        try {
            // getOnBackInvokedDispatcher exists only from API 33, which is why registration is
            // guarded by this version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                BackCallbackUtils.registerTaskBackCallback(
                        this.getOnBackInvokedDispatcher(),
                        new BackCallbackAdapter(this, (byte) 30));
            }
        } catch (Exception e) {
            // The exception is not rethrown, so a failed back-callback registration does not stop
            // the activity from being created.
            e.fillInStackTrace();
        }
    }
}
