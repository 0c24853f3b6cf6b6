package za.co.melsania.genesissystems.views;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solrinix.genservicedesk.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import org.json.JSONObject;
import unnamed.AppUtils;
import unnamed.GroupingMultimap;
import unnamed.AppGlobals;
import unnamed.CoreActivity;
import unnamed.ChecklistItemClickListener;
import unnamed.PostUpdateRunnable;
import unnamed.StringMatchPredicate;
import unnamed.DismissClickListener2;
import unnamed.ImportLongClickListener;
import unnamed.AppDialog;
import unnamed.ActionClickListener5;
import unnamed.SetupShowListener;
import unnamed.StringUtils2;
import unnamed.ActionClickListener6;
import unnamed.DisposableBag;
import unnamed.ComboAdapter;

/**
 * This screen lets the user pick which tables to import from the server and reports import
 * progress back to the UI.
 */
public class ServerImportActivity extends CoreActivity {
    public static final int DEFAULT_MODE;
    public boolean importDebtorTransactions;
    public boolean importGlHistory;
    public String userName;
    public String companyCode;
    public StringBuilder query;
    public JsonObject response;
    public JsonObject countResponse;
    public TextView summaryView;
    public JsonArray resultRows;
    public TextView detailView;
    public JsonObject currentRow;
    public TextView progressView;
    public String branchCode;
    public TextView countView;
    public String storeCode;
    public TextView messageView;
    public TextView statusView;
    public GroupingMultimap requestParams;
    public TextView titleView;
    public String deviceName;
    public Drawable errorIcon;
    public JSONObject legacyJson;
    public String hostName;
    public String outputPath;
    public int progressLevel;
    public String statusText;
    public String versionLabel;
    public String fromClause;
    public String whereClause;
    public String sessionKey;
    public String detailText;
    public String pageToken;
    public String lastTable;
    public String lastError;
    public boolean importAllBranches;
    public TextView footerView;
    public boolean importRegistrations;
    public boolean importCreditors;
    public boolean importStock;
    public boolean importGlData;
    public boolean importCashiers;
    public boolean importSystemTenders;
    public boolean importFleetMasters;
    public boolean importCodeMasters;
    public boolean importCardDevices;
    public boolean importVipMembers;
    public boolean importDebtors;
    public boolean importCreditorTransactions;
    public boolean importVipTransactions;
    public boolean importStockQuickScans;
    public boolean importTransactionTypes;
    public boolean importShopParameters;
    public boolean importSalesReps;
    public boolean importStockTransactions;
    public boolean clearBeforeImport;
    public boolean importEnabled;
    public boolean doImport;
    public boolean allChecked = true;
    public final String stationCode;
    public StringBuilder errorLog;
    public StringBuilder resultLog;
    public final String baseUrl;
    public String authToken;
    public final String maxRowsText;
    public int totalCount;
    public int currentPage;
    public int totalPages;
    public int totalResults;
    public boolean hasError;
    public int historyDays;
    public final Date cutoffDate;
    public String[] tableNames;
    public String[] excludedItems;
    public boolean[] itemChecked;
    public boolean importCompleted;
    public boolean importCancelled;
    public boolean hasErrors;
    public boolean importBusy;
    public final DisposableBag importTask;
    public final Handler mainHandler;
    public Drawable pendingIcon;
    public boolean importPaused;
    public String lastMessage;
    public boolean restartRequested;
    public boolean finished;

    static {
        DEFAULT_MODE = 0;
    }

    public ServerImportActivity() {
        AppUtils.getSetting(AppGlobals.settingsMap, 902).equalsIgnoreCase("Y");
        stationCode = AppGlobals.stationCode;
        AppGlobals.dateFormat.format(new Date());
        errorLog = new StringBuilder();
        resultLog = new StringBuilder();
        StringBuilder builder = new StringBuilder();
        baseUrl = StringUtils2.formatKey(AppGlobals.settings.values, "V2", builder);
        authToken = "";
        // The row limit is kept as text, "1000", so it can go straight into request parameters.
        maxRowsText = String.valueOf(1000);
        totalCount = 0;
        currentPage = 1;
        totalPages = 1;
        totalResults = 0;
        hasError = false;
        // Setting 250 gives the number of history days. For example, a value of 30 puts cutoffDate
        // 30 days before now.
        historyDays = AppUtils.parseIntSafe(AppUtils.getSetting(AppGlobals.settingsMap, 250));
        // cutoffDate is fixed once, when the activity is built, and is not moved while the screen
        // stays open.
        cutoffDate = AppUtils.addDays(new Date(), historyDays * -1);
        String[] names = tableNames = new String[]{"Company And Branches", "Users", "Parameters And Access", "GL", "GL History",
                "VIP", "VIP History", "Debtors", "Debtor History", "Creditors", "Creditor History", "Stocks",
                "Stock History", "Warehouse", "Stock Quick Menu", "Transaction Types", "Tax", "Tenders", "Card Devices",
                "Code Master", "Sales Reps.", "Cashiers", "Till Masters", "Documents"};
        excludedItems = new String[]{"Documents"};
        itemChecked = new boolean[names.length];
        importCompleted = false;
        importCancelled = false;
        hasErrors = false;
        importBusy = false;
        importTask = new DisposableBag((byte) 0);
        // The handler is bound to the main looper, so postUpdate can be called from a background
        // import thread and the UI change still runs on the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
        pendingIcon = null;
        importPaused = false;
        lastMessage = "";
        restartRequested = false;
        finished = false;
    }

    @Override
    public final void finishWithStatus() {
        Intent result = new Intent();
        // Result code -1 is Activity.RESULT_OK. The caller gets Status "707" along with it.
        result.putExtra("Status", "707");
        hostActivity.setResult(-1, result);
        hostActivity.finish();
    }

    public final void showImportChecklist() {
        // Only one import may run at a time. While importBusy is set, the checklist is not opened
        // and a message is shown instead.
        if (!importBusy) {
            // A fresh array is made on every open, so earlier ticks are dropped and the loop below
            // rebuilds them from allChecked.
            this.itemChecked = new boolean[tableNames.length];
            // Any progress indicator is cleared before and after the dialog is shown, so it does
            // not sit over the checklist.
            hostActivity.dialogs.setProgress("", false);
            AppDialog dialog = new AppDialog(hostActivity, 17);
            dialog.setContentView(R.layout.dialog_import_check);
            TextView title = (TextView) dialog.findViewById(R.id.title);
            ListView listViewChecklist = (ListView) dialog.findViewById(R.id.listViewChecklist);
            View btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
            Spinner spProfiles = (Spinner) dialog.findViewById(R.id.spProfiles);
            View vwProfiles = dialog.findViewById(R.id.vwProfiles);
            btnClose.setOnClickListener(new DismissClickListener2(dialog, (byte) 28));
            Switch swtCheck = (Switch) dialog.findViewById(R.id.swtCheck);
            View btnOk = (Button) dialog.findViewById(R.id.btnOk);
            Button btnSelectAll = (Button) dialog.findViewById(R.id.btnSelectAll);
            btnOk.setOnClickListener(new ActionClickListener5(this, spProfiles, dialog, swtCheck, (byte) 15));
            btnOk.setOnLongClickListener(new ImportLongClickListener(this, spProfiles, dialog, swtCheck));
            ArrayList items = displayPolicy.loadProfiles(AppGlobals.accountId);
            spProfiles.setAdapter(new ComboAdapter(hostActivity, items, (byte) 2));
            // The profile picker is only shown when there is more than one profile. Otherwise the
            // first entry is selected and the row is hidden.
            if (items.size() > 1) {
                vwProfiles.setVisibility(View.VISIBLE);
            } else {
                spProfiles.setSelection(0);
                vwProfiles.setVisibility(View.GONE);
            }
            listViewChecklist.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, tableNames));
            listViewChecklist.setOnItemClickListener(new ChecklistItemClickListener(this, (byte) 0));
            AppDialog activeDialog = AppUtils.activeDialog;
            title.setText(Html.fromHtml("Import Checklist", 0));
            btnSelectAll.setOnClickListener(new ActionClickListener6(this, listViewChecklist, btnSelectAll, (byte) 22));
            // itemChecked and the list rows share indexes with tableNames, so all three must stay
            // the same length and order.
            for (int i = 0; i < this.itemChecked.length; i++) {
                String item = tableNames[i];
                boolean shouldExclude = Arrays.stream(excludedItems).anyMatch(new StringMatchPredicate(item, (byte) 6));
                boolean[] itemChecked = this.itemChecked;
                // Excluded names such as "Documents" are always left unticked, even when
                // allChecked is true.
                if (shouldExclude) {
                    itemChecked[i] = false;
                    listViewChecklist.setItemChecked(i, false);
                } else {
                    // The array and the visible row get the same value, so both stay in step.
                    listViewChecklist.setItemChecked(i, itemChecked[i] = allChecked);
                }
            }
            // The button label offers the opposite of the current state.
            btnSelectAll.setText(allChecked ? "Deselect All" : "Select All");
            dialog.setOnShowListener(new SetupShowListener(this, (byte) 1));
            dialog.show();
            hostActivity.dialogs.setProgress("", false);
            return;
        }
        dialogs.showMessage("An import is already running.");
    }

    /**
     * Queues the progress update instead of touching views directly, which lets worker threads
     * report level, title and message without blocking on the UI.
     */
    public final void postUpdate(int level, String title, String message) {
        PostUpdateRunnable task = new PostUpdateRunnable(this, level, message, title);
        mainHandler.post(task);
    }
}
