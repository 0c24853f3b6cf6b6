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
import unnamed.DialogDismissListener2;
import unnamed.AppUtils;
import unnamed.StringHelpers;
import unnamed.GroupingMultimap;
import unnamed.AppGlobals;
import unnamed.CoreActivity;
import unnamed.ChecklistItemClickListener;
import unnamed.PostUpdateRunnable;
import unnamed.StringMatchPredicate;
import unnamed.ImportLongClickListener;
import unnamed.AppDialog;
import unnamed.ActionClickListener5;
import unnamed.SetupShowListener;
import unnamed.StringUtils2;
import unnamed.ActionClickListener6;
import unnamed.ComboAdapter;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import unnamed.DOCSizes;
import unnamed.GoodsReceipt;
import unnamed.GrvDiscount;
import unnamed.GrvHead;
import unnamed.JsonRecords;
import unnamed.MiscUtils;
import unnamed.ParkDocSerial;
import unnamed.ProfileInfo;
import unnamed.RecordData;
import unnamed.RecordData2;
import unnamed.RecordParsers;
import unnamed.OrderDetail;
import unnamed.SalesRecord;
import java.text.DateFormat;
import unnamed.SalesRep;
import unnamed.CloudApi;
import unnamed.CodeRate;
import unnamed.GlAccountType;
import unnamed.TenderRecord;
import unnamed.ItemKey;
import unnamed.RequestParams;
import unnamed.SysTxTp;
import unnamed.GLGAccSubMaster;
import unnamed.PrinterUtils;
import unnamed.GlAccTxan;
import unnamed.BankAccount;
import unnamed.GlModifier;
import unnamed.CardPaymentMethod;
import unnamed.DiaryEntry;
import unnamed.CodeMaster;
import unnamed.AdjReason;
import unnamed.ModuleRecord;
import unnamed.NumberSequence;
import unnamed.Vehicle;
import android.util.Log;
import org.json.JSONArray;
import unnamed.IntEqualsPredicate;
import unnamed.User;
import unnamed.UserGroup;
import unnamed.ParameterDefinition;
import unnamed.AccessRight;
import unnamed.AppParam;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import unnamed.BranchShare;
import unnamed.Branch;
import unnamed.BusinessLineCategory;
import unnamed.Company;
import unnamed.JobTeam;
import unnamed.JobHeader;
import unnamed.Job;
import unnamed.JobLine;
import unnamed.LineOfBusiness;
import unnamed.TextRecord;
import unnamed.TextRecord2;
import unnamed.TillRecord;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import java.util.Objects;
import unnamed.CardDevice;
import unnamed.RecordEntry;
import unnamed.SiteInfo;
import unnamed.TillRegistration;
import unnamed.UserProfile;
import unnamed.GroupingMultimap;
import android.os.Bundle;
import android.util.SparseArray;
import unnamed.DocumentDb;
import unnamed.VipCategory;
import unnamed.VipMember;
import unnamed.HubDatabase;
import unnamed.VipTransaction;
import unnamed.StockDatabase;
import unnamed.LineActions;
import unnamed.ImportTask2;
import unnamed.ServerImportSetup;
import unnamed.ServerImportCallback;
import unnamed.TaskKey;
import unnamed.StockKitMaster;
import unnamed.SubCategory;
import unnamed.SettingsRecord;
import unnamed.SettingsSummary;
import unnamed.AccountKey;
import unnamed.AccountRecord;
import unnamed.StockMaster;
import unnamed.TicketDraft;
import unnamed.ComboHeader;
import unnamed.SiteRecord;
import unnamed.SelectableItem;
import unnamed.Warehouse;
import unnamed.StockPrice;
import unnamed.StockTxan;
import unnamed.KeyedRecord;
import unnamed.ServiceDetails;
import unnamed.StockVariant;
import unnamed.MerchantInfo;
import unnamed.SettingsRecord2;
import unnamed.ReceiptData;
import unnamed.DebContact;
import unnamed.RecordKey;
import unnamed.QuickScanRecord;
import unnamed.Debtor;
import unnamed.PromotionVariant;
import unnamed.GlAccountRecord;
import unnamed.CrdContact;
import unnamed.Customer;
import unnamed.ApnKey;
import unnamed.CrdMaster;
import unnamed.CreditAccount;
import unnamed.CategoryLink;
import unnamed.CompositeKey2;
import unnamed.DebtorTransaction;
import unnamed.ContractPrice;
import unnamed.RecordData3;
import unnamed.CreditorTransaction;
import unnamed.Brand;
import unnamed.Department;
import unnamed.AccountQueries;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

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
    public final CompositeDisposable importTask;
    public final Handler mainHandler;
    public Drawable pendingIcon;
    public boolean importPaused;
    public String lastMessage;
    public boolean restartRequested;
    public boolean finished;
    // Set from the CLOSE_AFTER_IMPORT extra: the screen returns its status once the import is done.
    public boolean closeAfterImport;
    // Setting 904 is "Y".
    public boolean optionEnabled;
    public TextView headerView;
    public TextView messageView2;
    public TextView titleView2;
    public TextView statusView2;
    public TextView networkStatusView;
    // Error and result logs of the six stages (postUpdate levels 0 to 5), shown when a stage's
    // view is tapped.
    public String primaryItems = "";
    public String secondaryItems = "";
    public String glRecords = "";
    public String creditorItems = "";
    public String creditorExtra = "";
    public String vipItems = "";
    public String vipExtra = "";
    public String companyItems = "";
    public String companyExtra = "";

    static {
        DEFAULT_MODE = 0;
    }

    public ServerImportActivity() {
        AppUtils.getString(AppGlobals.settingsMap, 902).equalsIgnoreCase("Y");
        stationCode = AppGlobals.tillNo;
        AppGlobals.dateFormat.format(new Date());
        errorLog = new StringBuilder();
        resultLog = new StringBuilder();
        StringBuilder builder = new StringBuilder();
        baseUrl = StringHelpers.concat(AppGlobals.settings.baseUrl, "V2", builder);
        authToken = "";
        // The row limit is kept as text, "1000", so it can go straight into request parameters.
        maxRowsText = String.valueOf(1000);
        // The parameters section sends the same page size under its own name.
        pageMaxStr = maxRowsText;
        // The client's country code, published to AppGlobals once all imports have run.
        countryCode = AppGlobals.client != null ? AppGlobals.client.countryCode : AppGlobals.countryCode;
        totalCount = 0;
        currentPage = 1;
        totalPages = 1;
        totalResults = 0;
        hasError = false;
        // Setting 250 gives the number of history days. For example, a value of 30 puts cutoffDate
        // 30 days before now.
        historyDays = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 250));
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
        importTask = new CompositeDisposable();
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
        hostActivity.setResult(RESULT_OK, result);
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
            btnClose.setOnClickListener(new DialogDismissListener2(dialog, (byte) 28));
            Switch swtCheck = (Switch) dialog.findViewById(R.id.swtCheck);
            View btnOk = (Button) dialog.findViewById(R.id.btnOk);
            Button btnSelectAll = (Button) dialog.findViewById(R.id.btnSelectAll);
            btnOk.setOnClickListener(new ActionClickListener5(this, spProfiles, dialog, swtCheck, (byte) 15));
            btnOk.setOnLongClickListener(new ImportLongClickListener(this, spProfiles, dialog, swtCheck));
            ArrayList items = displayPolicy.getProfilesByAppId(AppGlobals.accountId);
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
            AppDialog activeDialog = AppUtils.currentDialog;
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

    /** Starts the customer display, as the other screens do once their layout is set. */
    public final void initLayout() {
        setupSecondaryDisplay();
    }

    /** Clears the logs of an earlier import, so each stage starts without messages. */
    public final void prepareImport() {
        errorLog = new StringBuilder();
        resultLog = new StringBuilder();
        hasErrors = false;
        primaryItems = secondaryItems = "";
        glRecords = lastMessage = "";
        sessionKey = userName = "";
        creditorItems = creditorExtra = "";
        vipItems = vipExtra = "";
        companyItems = companyExtra = "";
    }

    /**
     * Marks each stage's view: errorIcon when the stage logged failures, pendingIcon when it has
     * results to read, no icon otherwise.
     */
    public final void refreshViews() {
        String[][] logs = {{primaryItems, secondaryItems}, {glRecords, lastMessage}, {sessionKey, userName},
                {creditorItems, creditorExtra}, {vipItems, vipExtra}, {companyItems, companyExtra}};
        TextView[] views = {countView, statusView2, progressView, detailView, summaryView, footerView};
        for (int i = 0; i < views.length; i++) {
            if (views[i] == null) continue;
            Drawable icon = !logs[i][0].isEmpty() ? errorIcon : (!logs[i][1].isEmpty() ? pendingIcon : null);
            views[i].setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        }
    }

    // ---- from ServerImportActivity.2.java ----
    /*
     * This screen pulls open GRVs, open orders and quotations, and active park sales from the server.
     * It stores them through the local save methods. Each table is counted first and then read in
     * pages of 1000 rows, and the progress and failures are collected as HTML fragments.
     */

    /*
   * Holds the last row taken from a page, assigned before the null check. After a run it refers to
   * the final row processed, which may be null.
   */
    // (on field currentRow, declared above)

    /*
   * Set at the start of every section and read by both the count query and every page query of
   * that section. Nothing may reassign it between those queries.
   */
    // (on field fromClause, declared above)

    /*
   * Built up in steps per section: status filter, then date cutoff, then the optional company and
   * branch filter. Each step returns a new string that replaces the previous one.
   */
    // (on field whereClause, declared above)
  /**
   * Number of 1000-row pages for the current section. It is recomputed from totalCount before each
   * paging loop.
   */
  public int pageCount;
  public boolean importEnabled2;

    /*
   * Collects HTML fragments for failed saves and server error messages across all sections. This
   * method only appends to it.
   */
    // (on field errorLog, declared above)

    /*
   * Collects one HTML line per page imported, naming the section, the part number and the row
   * count.
   */
    // (on field resultLog, declared above)

    /*
   * The row total reported by the latest successful count query. It is shared by all sections and
   * overwritten only when a count succeeds.
   */
    // (on field totalCount, declared above)

    /*
   * Lower bound for GRVDate and TranDate, applied strictly. It does not affect park sales.
   */
    // (on field cutoffDate, declared above)

  // Imports open GRVs, open orders/quotations and active park sales from the server in pages of 1000 rows.
  public final void importRecords() {
    // The whole import runs only when importEnabled2 is set and storeId is STK, TIL or POS,
    // compared without regard to case. Any other store id leaves both logs untouched.
    if (importEnabled2 && (AppGlobals.storeId.equalsIgnoreCase("STK") ||
            AppGlobals.storeId.equalsIgnoreCase("TIL") ||
            AppGlobals.storeId.equalsIgnoreCase("POS")
    )) {
      // GRVs are imported only when setting 924 is "Y", in either case. The GRV line, average
      // cost, discount and log tables are imported inside this same block, so they follow the same
      // switch.
      if (AppUtils.getString(AppGlobals.settingsMap, 924).equalsIgnoreCase("Y")) {
        hostActivity.dialogs.publishStatus("Importing <strong>Open GRVs</strong>...");

        // WITH(NOLOCK) reads without taking shared locks. Counts and pages can therefore include
        // changes that are not yet committed, and the count and the pages may disagree.
        fromClause = "  FROM [STKGRVHead] WITH(NOLOCK)";
        // Only headers whose GRVStatus is one of these four values are imported. The same list is
        // repeated in each EXISTS subquery of the GRV detail sections and must be kept identical
        // there.
        whereClause = " WHERE [GRVStatus] IN ('O','X','5','0') ";
        // The cutoff is strict, so a header dated exactly on cutoffDate is excluded. The date is
        // written into the SQL text through AppGlobals.dateFormat. The server has to accept that
        // format as a date literal for the comparison to work.
        whereClause = MiscUtils.appendFormattedDate(AppGlobals.dateFormat, cutoffDate, new StringBuilder().append(whereClause).append("  AND [GRVDate]>"), " ");
        // The company and branch filter is added only when both codes are non-empty. If either is
        // empty, rows for every company and branch that pass the status and date filters are
        // imported.
        if (!companyCode.isEmpty() && !branchCode.isEmpty()) {
          StringBuilder stringBuilder = new StringBuilder();
          stringBuilder.append(whereClause);
          stringBuilder.append(" AND [CO]=");
          // This appends the company code, then " AND [BRANCH]=", into the same builder. The next
          // line appends the branch code and returns the finished clause. The two calls must run
          // in this order to give "... AND [CO]=<co> AND [BRANCH]=<branch> ".
          MiscUtils.appendEscapedText(companyCode, " AND [BRANCH]=", stringBuilder);
          whereClause = MiscUtils.appendEscaped(branchCode, " ", stringBuilder);
        }
        // The count runs over exactly the same FROM and WHERE text as the page queries below. That
        // is what makes pageCount cover every matching row. Any change to the filter must go into
        // whereClause before this line, not into the page query alone.
        countResponse = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT' " + fromClause + whereClause, "SYS", "");
        // A count only counts when CODE is "0" and RESULT is an array. If RESULT holds several
        // rows, the TOT of the last non-null row is the one kept. When the check fails, totalCount
        // is not assigned here and keeps whatever value it already had.
        if (countResponse != null && JsonRecords.getStringOrEmpty(countResponse, "CODE").equalsIgnoreCase("0") && countResponse.get("RESULT") instanceof JsonArray) {
          JsonArray tempRows = countResponse.getAsJsonArray("RESULT");
          // The loop keeps overwriting totalCount, so with more than one result row only the last
          // non-null row counts.
          for (int i1 = 0; i1 < tempRows.size(); i1++) {
            JsonObject currentIt = tempRows.get(i1).getAsJsonObject();
            if (currentIt != null) {
              totalCount = JsonRecords.getIntOrZero(currentIt, "TOT");
            }
          }
        }
        // Pages are 1000 rows, rounded up: 2500 rows give 3 pages, exactly 1000 give 1, and 1001
        // give 2. A total of 0 gives 0 pages, so no page query runs and nothing is logged for this
        // section. The 1000 here must match the 1000 in the OFFSET and FETCH text, or pages will
        // overlap or leave gaps.
        pageCount = (int) Math.ceil((double) totalCount / 1000.0);
        for (int i = 1; i <= pageCount; i++) {
          query = new StringBuilder();
          query.append("SELECT  ");
          query.append("  [RECID], [CO], [BRANCH], [ACCOUNT], [SUBACCOUNT], [TXTP], [GRVNO], [GRVDATE], [DOCNO], [DOCDATE], [DOCTYPE], [DOCREFERENCE], [DOCTOTALINCL], [DOCTOTALEXCL], [DOCTAX], [GRVTOTALEXCL], [GRVTOTALINCL], [GRVTAX], [GRVDISCOUNT], [CREDITORPOST], [TAXINDICATOR], [CURRENCY], [RATE], [ORDERNO], [WH], [DRIVER], [TRUCKREGNO], [GRVSTATUS], [CREATEDATE], [CREATETIME], [CREATEUSER], [CREATEMACID], [AUTHUSER], [AUTHDATE], [AUTHTIME], [AUTHMACID], [INVTOTAL], [INVTAX], [SAPDOCNO], [POSTDATE], [DUEDATE], [INVDATE], [AP], [DETAILLINES], [VERSION], [INUSE], [FREESTOCKGRV], [GRVTALLYEXCL], [GRVTALLYINCL], [GRVRETURNSEXCL], [GRVRETURNSVAT], [TONNAGE], [TONNAGEREBEXCL], [TONNAGEREBINCL], [INTERCO], [CCYCODE], [CCYRATEDATE], [CCYRATE], [CCYDOCTOTAL], [CCYDOCTAX] ");
          query.append(fromClause).append(whereClause);
          // OFFSET ... FETCH is only valid after an ORDER BY. Ordering on RECID keeps each page
          // query picking its slice from the same sequence. If matching rows are added or removed
          // between page queries, rows can shift across a page boundary, because the count and the
          // pages are separate reads.
          query.append(" ORDER BY [RECID] ");
          // Together with the next line this builds the page window. For page 3 it appends "
          // OFFSET (3-1)*1000 ROWS FETCH NEXT 1000 ROWS ONLY;", which the server evaluates to skip
          // 2000 rows and return rows 2001 to 3000. The multiplication is done by the server, so
          // the loop counter must stay 1-based. Starting it at 0 would send a negative offset for
          // the first page.
          StringUtils2.appendLabeled(query, " OFFSET (", i, "-1)*").append(1000);
          StringUtils2.appendWithNumber(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
          response = AppGlobals.settings.runQuery(query.toString(), "SYS", "");
          // A null response, or a non-array RESULT with CODE "0", is passed over without logging
          // anything. The page is then missing from both logs.
          if (response != null) {
            if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
              if (response.get("RESULT") instanceof JsonArray) {
                resultRows = response.getAsJsonArray("RESULT");
                // Each non-null row is parsed and handled on its own. A failure on one row never
                // ends the page.
                for (int is = 0; is < resultRows.size(); is++) {
                  JsonObject currentIt = resultRows.get(is).getAsJsonObject();
                  currentRow = currentIt;
                  if (currentIt != null) {
                    GrvHead record = RecordParsers.parseGrvHeader(currentIt);
                    // Rows with an empty GRV number are skipped without any entry in either log.
                    // They still count toward the page size reported in resultLog.
                    if (!record.grvNumber.isEmpty()) {
                      // Only when the server row has no company are both company and branch filled
                      // from this screen's codes. In that case any branch value the row did carry
                      // is replaced as well. Rows that already have a company keep their own
                      // company and branch.
                      if (record.company.isEmpty()) {
                        record.company = companyCode;
                        record.branch = branchCode;
                      }
                      // A failed local save is only appended to errorLog. The loop goes on with
                      // the next row and later pages, so one bad row does not stop the import.
                      if (!barcodeScanner.saveGrvHead(record)) {
                        StringHelpers.concat(errorLog.append("Failed Local Save GRV <strong>").append(record.grvNumber)
                                .append("("), record.account, ")", "</strong>!<br/>");
                      }
                    }
                  }
                }
                // The reported figure is the size of the page returned by the server, not the
                // number of rows actually saved. Skipped rows and failed saves are included in it.
                StringUtils2.appendWithNumber(resultLog, "GRV(s) Part #", i, " <strong>");
                MiscUtils.appendArraySize(resultRows, resultLog, "</strong> Imported!<br/>");
              }
            } else {
              // Only this section prefixes the server message with its part number. The other
              // sections append the raw MESSAGE text.
              StringUtils2.appendWithNumber(errorLog, " Part #", i, ": ");
              errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            }
          }
        }

        // Every detail section reassigns both fromClause and whereClause before its count query. A
        // new section has to do the same, or it would count and page with the previous section's
        // filter.
        fromClause = "  FROM [STKGRVDETL]  WITH(NOLOCK)";
        whereClause = " WHERE  ";
        // The EXISTS subquery ties each GRV line to its header on CO, Branch, TxTp and GRVNo. It
        // repeats the header filter on status and GRVDate, so only lines of headers picked by the
        // header import above are fetched. The ") " passed as the suffix closes the EXISTS after
        // the formatted date. The CO/BRANCH filter appended below therefore sits outside it and
        // applies to the outer table's columns.
        whereClause = MiscUtils.appendFormattedDate(AppGlobals.dateFormat, cutoffDate, new StringBuilder().append(whereClause).append(" EXISTS (SELECT 1 FROM [STKGRVHead] S0 WITH (NOLOCK) WHERE S0.[CO]=[STKGRVDETL].[CO] AND S0.[Branch]=[STKGRVDETL].[Branch] AND S0.[TxTp]=[STKGRVDETL].[TxTp] AND S0.[GRVNo]=[STKGRVDETL].[GRVNo] AND S0.[GRVStatus] IN ('O','X','5','0') AND S0.[GRVDate]>"), ") ");
        if (!companyCode.isEmpty() && !branchCode.isEmpty()) {
          StringBuilder stringBuilder = new StringBuilder();
          stringBuilder.append(whereClause);
          stringBuilder.append(" AND [CO]=");
          MiscUtils.appendEscapedText(companyCode, " AND [BRANCH]=", stringBuilder);
          whereClause = MiscUtils.appendEscaped(branchCode, " ", stringBuilder);
        }
        countResponse = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT' " + fromClause + whereClause, "SYS", "");
        if (countResponse != null && JsonRecords.getStringOrEmpty(countResponse, "CODE").equalsIgnoreCase("0") && countResponse.get("RESULT") instanceof JsonArray) {
          JsonArray tempRows = countResponse.getAsJsonArray("RESULT");
          for (int i1 = 0; i1 < tempRows.size(); i1++) {
            JsonObject currentIt = tempRows.get(i1).getAsJsonObject();
            if (currentIt != null) {
              totalCount = JsonRecords.getIntOrZero(currentIt, "TOT");
            }
          }
        }
        pageCount = (int) Math.ceil((double) totalCount / 1000.0);
        for (int i = 1; i <= pageCount; i++) {
          query = new StringBuilder();
          query.append("SELECT  ");
          // Column list for GRV lines. Its order and names must match what parseGrvLine reads.
          query.append(" [RECID], [CO], [BRANCH], [ACCOUNT], [SUBACCOUNT], [TXTP], [GRVNO], [LINENO], [STOCKCODE], [LINKCODE], [DESCRIPTION1], [DESCRIPTION2], [STOCKTYPE], [WH], [RECVQTY], [RECVFREEQTY], [RECVPRICE], [RECVDISCOUNT], [RECVTOTAL], [RECVTAX], [RECVNETUNIT], [RECVNNET], [TAXRATE], [UNITS], [RECVTAXCODE], [RECVTOTALINCL], [RECVDOCCHARGES], [RECVDOCDISC], [PACKSIZE], [SUPPCODE], [BARCODE], [ORDERQTY], [ORDERFREEQTY], [ORDERPRICE], [INVQTY], [INVFREEQTY], [INVPRICE], [INVTOTAL], [INVDISCOUNT], [INVTAX], [SQMBOX], [CASES], [FOREIGNCCY], [RATE], [REBATECOST], [REBATENCOST], [INPUTRTOTAL], [INPUTITOTAL], [LINKQTY], [LINKCODENETCOST], [DTODATE], [DTOTIME], [DTOUSER], [DTOMACID], [BASETYPE], [BASEREF], [BASELINE], [AP], [GRVDATE], [TAXINDICATOR], [RETURNLINE], [INVLINKQTY], [RECVFREELINKQTY], [INVFREELINKQTY], [DOCCHARGES], [DOCDISCOUNTS], [SERIALTRACK], [VIRTUALCARD], [DOCTALLYEXCL], [DOCTALLYINCL], [LINETALLYEXCL], [LINETALLYINCL], [TONNAGEREBCOSTED], [TONNAGEREBNONCOSTED], [INVWEIGHT], [RECVWEIGHT], [SCALEITEM], [SCALETYPE], [INVCASES], [RECVCASES], [STATUS], [RETURNREASON], [QTYDECIMAL], [COSTDECIMAL], [TILEITEM], [TILEBATCHTRACK], [SIZEITEM], [INVCCYPRICE], [INVCCYDISCOUNT], [INVCCYTOTALEXCL], [INVCCYTAX], [INVCCYTOTALINCL], [RECVCCYPRICE], [RECVCCYDISCOUNT], [RECVCCYTOTALEXCL], [RECVCCYTAX], [RECVCCYTOTALINCL], [ORDERNO], [ORDERLINENO], [ORDERLINERECID] ");
          query.append(fromClause).append(whereClause);
          query.append(" ORDER BY [RECID] ");
          StringUtils2.appendLabeled(query, " OFFSET (", i, "-1)*").append(1000);
          StringUtils2.appendWithNumber(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
          response = AppGlobals.settings.runQuery(query.toString(), "SYS", "");
          if (response != null) {
            if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
              if (response.get("RESULT") instanceof JsonArray) {
                resultRows = response.getAsJsonArray("RESULT");
                for (int is = 0; is < resultRows.size(); is++) {
                  JsonObject currentIt = resultRows.get(is).getAsJsonObject();
                  currentRow = currentIt;
                  if (currentIt != null) {
                    RecordData record = RecordParsers.parseGrvLine(currentIt);
                    // Rows with an empty phone field are skipped. When name is empty, name and
                    // title receive the company and branch codes.
                    if (!record.phone.isEmpty()) {
                      if (record.name.isEmpty()) {
                        record.name = companyCode;
                        record.title = branchCode;
                      }
                      if (!barcodeScanner.saveGrvLine(record)) {
                        StringHelpers.concat(errorLog.append("Failed Local Save GRV Line <strong>").append(record.phone)
                                .append("("), record.address, ")", "</strong>!<br/>");
                      }
                    }
                  }
                }
                StringUtils2.appendWithNumber(resultLog, "GRV Line(s) Part #", i, "  <strong>");
                MiscUtils.appendArraySize(resultRows, resultLog, "</strong> Imported!<br/>");
              }
            } else {
              errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            }
          }
        }

        fromClause = "  FROM [STKGRVDAvgCosts]  WITH(NOLOCK)";
        whereClause = " WHERE  ";
        whereClause = MiscUtils.appendFormattedDate(AppGlobals.dateFormat, cutoffDate, new StringBuilder().append(whereClause).append(" EXISTS (SELECT 1 FROM [STKGRVHead] S0 WITH (NOLOCK) WHERE S0.[CO]=[STKGRVDAvgCosts].[CO] AND S0.[Branch]=[STKGRVDAvgCosts].[Branch] AND S0.[TxTp]=[STKGRVDAvgCosts].[TxTp] AND S0.[GRVNo]=[STKGRVDAvgCosts].[GRVNo] AND S0.[GRVStatus] IN ('O','X','5','0') AND S0.[GRVDate]>"), ") ");
        if (!companyCode.isEmpty() && !branchCode.isEmpty()) {
          StringBuilder stringBuilder = new StringBuilder();
          stringBuilder.append(whereClause);
          stringBuilder.append(" AND [CO]=");
          MiscUtils.appendEscapedText(companyCode, " AND [BRANCH]=", stringBuilder);
          whereClause = MiscUtils.appendEscaped(branchCode, " ", stringBuilder);
        }
        countResponse = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT' " + fromClause + whereClause, "SYS", "");
        if (countResponse != null && JsonRecords.getStringOrEmpty(countResponse, "CODE").equalsIgnoreCase("0") && countResponse.get("RESULT") instanceof JsonArray) {
          JsonArray tempRows = countResponse.getAsJsonArray("RESULT");
          for (int i1 = 0; i1 < tempRows.size(); i1++) {
            JsonObject currentIt = tempRows.get(i1).getAsJsonObject();
            if (currentIt != null) {
              totalCount = JsonRecords.getIntOrZero(currentIt, "TOT");
            }
          }
        }
        pageCount = (int) Math.ceil((double) totalCount / 1000.0);
        for (int i = 1; i <= pageCount; i++) {
          query = new StringBuilder();
          query.append("SELECT  ");
          query.append(" [RECID], [CO], [BRANCH], [ACCOUNT], [SUBACCOUNT], [TXTP], [GRVNO], [STOCKCODE], [LINKCODE], [DESCRIPTION1], [UNITS], [COSTDECIMAL], [ONHAND], [LASTCOSTEXCL], [LASTCOSTINCL], [AVGCOSTEXCL], [AVGCOSTINCL], [BUYCOSTEXCL], [BUYCOSTINCL], [REBATEAVGEXCL], [REBATELASTEXCL], [RECVQTY], [RECVFREEQTY], [RECVUNITQTY], [RECVUNITFREEQTY], [RECVCOSTEXCL], [RECVREBAMNT], [RECVUNITCOSTEX], [RECVUNITREBAMNT], [RECVTOTALEXCL], [CURRSTKVALUE], [CURRREBVALUE], [NEWONHAND], [NEWVALUE], [NEWREBVALUE], [NEWUNITAVGCOST], [NEWUNITREBAMNT], [COSTEDREBATE], [AVGCOSTADJVALUE] ");
          query.append(fromClause).append(whereClause);
          query.append(" ORDER BY [RECID] ");
          StringUtils2.appendLabeled(query, " OFFSET (", i, "-1)*").append(1000);
          StringUtils2.appendWithNumber(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
          response = AppGlobals.settings.runQuery(query.toString(), "SYS", "");
          if (response != null) {
            if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
              if (response.get("RESULT") instanceof JsonArray) {
                resultRows = response.getAsJsonArray("RESULT");
                for (int is = 0; is < resultRows.size(); is++) {
                  JsonObject currentIt = resultRows.get(is).getAsJsonObject();
                  currentRow = currentIt;
                  if (currentIt != null) {
                    SalesRecord record = RecordParsers.parseStockItemCost(currentIt);
                    // Rows with an empty customerName are skipped. When productName is empty,
                    // productName and receiptNumber receive the company and branch codes.
                    if (!record.customerName.isEmpty()) {
                      if (record.productName.isEmpty()) {
                        record.productName = companyCode;
                        record.receiptNumber = branchCode;
                      }
                      if (!barcodeScanner.saveGrvAvgCost(record)) {
                        StringHelpers.concat(errorLog.append("Failed Local Save GRV Costs <strong>").append(record.customerName)
                                .append("("), record.customerPhone, ")", "</strong>!<br/>");
                      }
                    }
                  }
                }
                StringUtils2.appendWithNumber(resultLog, "GRV Avg Costs(s) Part #", i, "  <strong>");
                MiscUtils.appendArraySize(resultRows, resultLog, "</strong> Imported!<br/>");
              }
            } else {
              errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            }
          }
        }

        fromClause = "  FROM [STKGRVDDisc]  WITH(NOLOCK)";
        whereClause = " WHERE  ";
        whereClause = MiscUtils.appendFormattedDate(AppGlobals.dateFormat, cutoffDate, new StringBuilder().append(whereClause).append(" EXISTS (SELECT 1 FROM [STKGRVHead] S0 WITH (NOLOCK) WHERE S0.[CO]=[STKGRVDDisc].[CO] AND S0.[Branch]=[STKGRVDDisc].[Branch] AND S0.[TxTp]=[STKGRVDDisc].[TxTp] AND S0.[GRVNo]=[STKGRVDDisc].[GRVNo] AND S0.[GRVStatus] IN ('O','X','5','0') AND S0.[GRVDate]>"), ") ");
        if (!companyCode.isEmpty() && !branchCode.isEmpty()) {
          StringBuilder stringBuilder = new StringBuilder();
          stringBuilder.append(whereClause);
          stringBuilder.append(" AND [CO]=");
          MiscUtils.appendEscapedText(companyCode, " AND [BRANCH]=", stringBuilder);
          whereClause = MiscUtils.appendEscaped(branchCode, " ", stringBuilder);
        }
        countResponse = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT' " + fromClause + whereClause, "SYS", "");
        if (countResponse != null && JsonRecords.getStringOrEmpty(countResponse, "CODE").equalsIgnoreCase("0") && countResponse.get("RESULT") instanceof JsonArray) {
          JsonArray tempRows = countResponse.getAsJsonArray("RESULT");
          for (int i1 = 0; i1 < tempRows.size(); i1++) {
            JsonObject currentIt = tempRows.get(i1).getAsJsonObject();
            if (currentIt != null) {
              totalCount = JsonRecords.getIntOrZero(currentIt, "TOT");
            }
          }
        }
        pageCount = (int) Math.ceil((double) totalCount / 1000.0);
        for (int i = 1; i <= pageCount; i++) {
          query = new StringBuilder();
          query.append("SELECT  ");
          query.append(" [RECID], [CO], [BRANCH], [ACCOUNT], [TXTP], [GRVNO], [LINENO], [STOCKCODE], [LINKCODE], [SEQNO], [DESCRIPTION], [DISCMETHOD], [DISCTYPE], [DISCVALUE], [DISCOUNT], [RECVPRICE], [COSTED], [GLACNO], [CODE], [DISCOUNTVAT], [DISCOUNTINCL], [GLACCNO], [GLSUBACCNO], [DISCOUNTEXCL], [CCYCODE], [CCYRATEDATE], [CCYRATE], [CCYTOTAL]");
          query.append(fromClause).append(whereClause);
          query.append(" ORDER BY [RECID] ");
          StringUtils2.appendLabeled(query, " OFFSET (", i, "-1)*").append(1000);
          StringUtils2.appendWithNumber(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
          response = AppGlobals.settings.runQuery(query.toString(), "SYS", "");
          if (response != null) {
            if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
              if (response.get("RESULT") instanceof JsonArray) {
                resultRows = response.getAsJsonArray("RESULT");
                for (int is = 0; is < resultRows.size(); is++) {
                  JsonObject currentIt = resultRows.get(is).getAsJsonObject();
                  currentRow = currentIt;
                  if (currentIt != null) {
                    GrvDiscount record = RecordParsers.parseGrvDiscount(currentIt);
                    // Discount rows with an empty GRV number are skipped without any log entry.
                    if (!record.grvNo.isEmpty()) {
                      if (record.companyCode.isEmpty()) {
                        record.companyCode = companyCode;
                        record.branchCode = branchCode;
                      }
                      if (!barcodeScanner.saveGrvDiscount(record)) {
                        StringHelpers.concat(errorLog.append("Failed Local Save GRV Disc <strong>").append(record.grvNo)
                                .append("("), record.account, ")", "</strong>!<br/>");
                      }
                    }
                  }
                }
                StringUtils2.appendWithNumber(resultLog, "GRV Disc Part #", i, " <strong>");
                MiscUtils.appendArraySize(resultRows, resultLog, "</strong> Imported!<br/>");
              }
            } else {
              errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            }
          }
        }

        fromClause = "  FROM [STKGLog]  WITH(NOLOCK)";
        whereClause = " WHERE  ";
        whereClause = MiscUtils.appendFormattedDate(AppGlobals.dateFormat, cutoffDate, new StringBuilder().append(whereClause).append(" EXISTS (SELECT 1 FROM [STKGRVHead] S0 WITH (NOLOCK) WHERE S0.[CO]=[STKGLog].[CO] AND S0.[Branch]=[STKGLog].[Branch] AND S0.[TxTp]=[STKGLog].[TxTp] AND S0.[GRVNo]=[STKGLog].[GRVNo] AND S0.[GRVStatus] IN ('O','X','5','0') AND S0.[GRVDate]>"), ") ");
        if (!companyCode.isEmpty() && !branchCode.isEmpty()) {
          StringBuilder stringBuilder = new StringBuilder();
          stringBuilder.append(whereClause);
          stringBuilder.append(" AND [CO]=");
          MiscUtils.appendEscapedText(companyCode, " AND [BRANCH]=", stringBuilder);
          whereClause = MiscUtils.appendEscaped(branchCode, " ", stringBuilder);
        }
        countResponse = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT' " + fromClause + whereClause, "SYS", "");
        if (countResponse != null && JsonRecords.getStringOrEmpty(countResponse, "CODE").equalsIgnoreCase("0") && countResponse.get("RESULT") instanceof JsonArray) {
          JsonArray tempRows = countResponse.getAsJsonArray("RESULT");
          for (int i1 = 0; i1 < tempRows.size(); i1++) {
            JsonObject currentIt = tempRows.get(i1).getAsJsonObject();
            if (currentIt != null) {
              totalCount = JsonRecords.getIntOrZero(currentIt, "TOT");
            }
          }
        }
        pageCount = (int) Math.ceil((double) totalCount / 1000.0);
        for (int i = 1; i <= pageCount; i++) {
          query = new StringBuilder();
          query.append("SELECT  ");
          query.append(" [RECID], [CO], [BRANCH], [ACCOUNT], [SUBACCOUNT], [TXTP], [GRVTYPE], [GRVNO], [GRVDATE], [DOCTYPE], [RECVDATE], [RECVTIME], [RECVUSER], [RECVMACID], [PRINTDATE], [PRINTTIME], [PRINTUSER], [PRINTMACID], [RECONDATE], [RECONTIME], [RECONUSER], [RECONMACID], [AUTHDATE], [AUTHTIME], [AUTHUSER], [AUTHMACID], [POSTDATE], [POSTTIME], [POSTUSER], [POSTMACID], [SCANDATE], [SCANTIME], [SCANUSER], [SCANMACID], [TRANSPORTER] ");
          query.append(fromClause).append(whereClause);
          query.append(" ORDER BY [RECID] ");
          StringUtils2.appendLabeled(query, " OFFSET (", i, "-1)*").append(1000);
          StringUtils2.appendWithNumber(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
          response = AppGlobals.settings.runQuery(query.toString(), "SYS", "");
          if (response != null) {
            if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
              if (response.get("RESULT") instanceof JsonArray) {
                resultRows = response.getAsJsonArray("RESULT");
                for (int is = 0; is < resultRows.size(); is++) {
                  JsonObject currentIt = resultRows.get(is).getAsJsonObject();
                  currentRow = currentIt;
                  if (currentIt != null) {
                    GoodsReceipt record = RecordParsers.parseGoodsReceipt(currentIt);
                    // GRV log rows with an empty GRV number are skipped without any log entry.
                    if (!record.grvNo.isEmpty()) {
                      if (record.company.isEmpty()) {
                        record.company = companyCode;
                        record.branch = branchCode;
                      }
                      if (!barcodeScanner.saveGrvLog(record)) {
                        StringHelpers.concat(errorLog.append("Failed Local Save GRV Log <strong>").append(record.grvNo)
                                .append("("), record.account, ")", "</strong>!<br/>");
                      }
                    }
                  }
                }
                StringUtils2.appendWithNumber(resultLog, "GRV Log Part #", i, "  <strong>");
                MiscUtils.appendArraySize(resultRows, resultLog, "</strong> Imported!<br/>");
              }
            } else {
              errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            }
          }
        }
      }
      // Order and quotation headers are imported only when setting 935 is "Y", in either case.
      if (AppUtils.getString(AppGlobals.settingsMap, 935).equalsIgnoreCase("Y")) {
        hostActivity.dialogs.publishStatus("Importing <strong>Open Orders and Quotations</strong>...");

        fromClause = "  FROM [ORDHeader]  WITH(NOLOCK)";
        whereClause = " WHERE  ";
        // Only headers with Status 3 or 5 are selected. The line, serial, import and size sections
        // below use the same status and TranDate filter in their EXISTS subqueries to stay aligned
        // with this selection.
        whereClause = StringHelpers.concat(whereClause, " [Status] IN ('3','5')  ", new StringBuilder());
        // As with GRVs, the cutoff is strict, so documents dated exactly on cutoffDate are left
        // out.
        whereClause = MiscUtils.appendFormattedDate(AppGlobals.dateFormat, cutoffDate, new StringBuilder().append(whereClause).append("  AND [TranDate]>"), " ");
        if (!companyCode.isEmpty() && !branchCode.isEmpty()) {
          StringBuilder stringBuilder = new StringBuilder();
          stringBuilder.append(whereClause);
          stringBuilder.append(" AND [CO]=");
          MiscUtils.appendEscapedText(companyCode, " AND [BRANCH]=", stringBuilder);
          whereClause = MiscUtils.appendEscaped(branchCode, " ", stringBuilder);
        }
        countResponse = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT' " + fromClause + whereClause, "SYS", "");
        if (countResponse != null && JsonRecords.getStringOrEmpty(countResponse, "CODE").equalsIgnoreCase("0") && countResponse.get("RESULT") instanceof JsonArray) {
          JsonArray tempRows = countResponse.getAsJsonArray("RESULT");
          for (int i1 = 0; i1 < tempRows.size(); i1++) {
            JsonObject currentIt = tempRows.get(i1).getAsJsonObject();
            if (currentIt != null) {
              totalCount = JsonRecords.getIntOrZero(currentIt, "TOT");
            }
          }
        }
        pageCount = (int) Math.ceil((double) totalCount / 1000.0);
        for (int i = 1; i <= pageCount; i++) {
          query = new StringBuilder();
          query.append("SELECT  ");
          query.append("  [RECID],[CO], [BRANCH], [TXTP], [TILLNO], [DOCNO], [ACCOUNT], [TRANDATE], [TRANTIME], [NAME], [ADDRESS1], [ADDRESS2], [ADDRESS3], [ADDRESS4], [CONTACT], [TELEPHONE], [FAX], [VATNUMBER], [SALESREP], [REFERENCE], [BASETYPE], [BASEREF], [VATINDICATOR], [DOCDISCOUNT], [TOTALVAT], [TOTALEXCL], [TOTALINCL], [TOTALTAXABLE], [TOTALEXEMPT], [TOTALCOSTEXCL], [TOTALCOSTINCL], [PROFIT], [AP], [WH], [PAYMENTDATE], [DETAILS], [NOTES], [DELIVERYMETHOD], [DELIVERYDATE], [DISPATCH], [CASH], [CHEQUES], [CREDITCARDS], [VOUCHERS], [TRANSFERS], [TENDERAMOUNT1], [TENDERAMOUNT2], [TENDERAMOUNT3], [TENDERAMOUNT4], [TENDERED], [TENDERCHANGE], [ROUNDINGDOWN], [ROUNDINGUP], [DTODATE], [DTOTIME], [DTOUSER], [DTOMACID], [CASHUPNUMBER], [CASHUPDATE], [CASHUPTIME], [UFIELD1], [UFIELD2], [UFIELD3], [UFIELD4], [UNALLOCATED], [RETURNINVOICE], [DEPOSIT], [PAID], [BALANCE], [REFINV], [ORDERBY], [PURCHASEORDER], [TERMDAYS], [STATUS], [PRINTCOUNT], [SBO_TIMESTAMP], [DELIVERYADDRESS1], [DELIVERYADDRESS2], [DELIVERYADDRESS3], [DELIVERYADDRESS4], [EODDATE], [SUPERVISOR], [SAPDOCNO], [SERVERSTATUS], [SERVERDATE], [SERVERTIME], [DCURR], [D030], [D060], [D090], [D120], [D150], [D180], [DOVER], [TOTALLINEDISC], [TOTALREBAMNT], [WEIGHT], [CASES], [PALLETS], [DIMENSIONS], [DRCR], [DETAILLINES], [TOTALDISCOUNT], [FINALTOTAL], [MANPROFIT], [MANDISCOUNT], [MANVAT], [MANTOTAL], [VERSION], [SCANUSER], [SCANDATE], [SCANTIME], [SOURCEBRANCH], [INUSE], [CELLPHONE], [DOCDISCVAT], [DROPSAFE], [DISPATCHBRANCH], [ONLINEACCOUNT], [WALLETS], [LOYALTYPNTS], [LICENSENO], [LICENSEEXPDATE], [CASHIERID], [EXPORTDOC], [TRANSPORT], [CCYSALE], [REGNO], [SALLYDISCEXCL], [SALLYDISCINCL], [SALLYDISCVAT], [INUSEPICK], [DOCORIGIN], [DOCORIGINREF] ");
          query.append(fromClause).append(whereClause);
          query.append(" ORDER BY [RECID] ");
          StringUtils2.appendLabeled(query, " OFFSET (", i, "-1)*").append(1000);
          StringUtils2.appendWithNumber(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
          response = AppGlobals.settings.runQuery(query.toString(), "SYS", "");
          if (response != null) {
            if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
              if (response.get("RESULT") instanceof JsonArray) {
                resultRows = response.getAsJsonArray("RESULT");
                for (int is = 0; is < resultRows.size(); is++) {
                  JsonObject currentIt = resultRows.get(is).getAsJsonObject();
                  currentRow = currentIt;
                  if (currentIt != null) {
                    RecordData2 record = RecordParsers.toSalesDocument(currentIt);
                    // Unlike the GRV sections, order headers are saved without first checking for
                    // an empty key field. Every non-null row reaches saveOrder.
                    if (record.company.isEmpty()) {
                      record.company = companyCode;
                      record.branch = branchCode;
                    }
                    // A failed save logs the document's number and continues with the next
                    // row.
                    if (!barcodeScanner.saveOrder(record, true)) {
                      errorLog.append("Failed Local Save Order/Quotation <strong>").append(record.docNo).append("</strong>!<br/>");
                    }
                  }
                }
                StringUtils2.appendWithNumber(resultLog, "Order/Quotation(s) Part #", i, " <strong>");
                MiscUtils.appendArraySize(resultRows, resultLog, "</strong> Imported!<br/>");
              }
            } else {
              errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            }
          }
        }
      }

      // This section and the next three sit outside the setting 935 block. They run whenever the
      // outer store and import check passes.
      fromClause = "  FROM [ORDDetails]  WITH(NOLOCK)";
      whereClause = " WHERE  ";
      // Order lines are limited to lines whose header in ORDHeader matches on CO, Branch, TxTp and
      // DocNo and passes the same status and TranDate filter as the header section.
      whereClause = MiscUtils.appendFormattedDate(AppGlobals.dateFormat, cutoffDate, new StringBuilder().append(whereClause).append(" EXISTS (SELECT 1 FROM [ORDHeader] S0 WITH (NOLOCK) WHERE S0.[CO]=[ORDDetails].[CO] AND S0.[Branch]=[ORDDetails].[Branch] AND S0.[TxTp]=[ORDDetails].[TxTp] AND S0.[DocNo]=[ORDDetails].[DocNo] AND S0.[Status] IN ('3','5')  AND S0.[TranDate]>"), ") ");
      if (!companyCode.isEmpty() && !branchCode.isEmpty()) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(whereClause);
        stringBuilder.append(" AND [CO]=");
        MiscUtils.appendEscapedText(companyCode, " AND [BRANCH]=", stringBuilder);
        whereClause = MiscUtils.appendEscaped(branchCode, " ", stringBuilder);
      }
      countResponse = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT' " + fromClause + whereClause, "SYS", "");
      if (countResponse != null && JsonRecords.getStringOrEmpty(countResponse, "CODE").equalsIgnoreCase("0") && countResponse.get("RESULT") instanceof JsonArray) {
        JsonArray tempRows = countResponse.getAsJsonArray("RESULT");
        for (int i1 = 0; i1 < tempRows.size(); i1++) {
          JsonObject currentIt = tempRows.get(i1).getAsJsonObject();
          if (currentIt != null) {
            totalCount = JsonRecords.getIntOrZero(currentIt, "TOT");
          }
        }
      }
      pageCount = (int) Math.ceil((double) totalCount / 1000.0);
      for (int i = 1; i <= pageCount; i++) {
        query = new StringBuilder();
        query.append("SELECT  ");
        query.append(" [RECID],[CO], [BRANCH], [TXTP], [TILLNO], [DOCNO], [ACCOUNT], [TRANDATE], [LINENO], [STOCKCODE], [LINKCODE], [DESCRIPTION1], [DESCRIPTION2], [QUANTITY], [PRICE], [PRICEEXCL], [PRICEINCL], [DISCOUNTTYPE], [DISCOUNTVALUE], [LINEDISCOUNT], [LINEVAT], [LINETOTAL], [LINETOTALEXCL], [LINETOTALINCL], [LINKQTY], [VATCODE], [VATRATE], [VATINDICATOR], [COSTEXCL], [COSTINCL], [TOTALCOSTEXCL], [TOTALCOSTINCL], [PROFIT], [WH], [SALESREP], [DEPT], [SUBDEPT], [UNITS], [WEIGHT], [STOCKTYPE], [AP], [TEXT1], [TEXT2], [PRICECODE], [PROMOTION], [PROMOTIONTYPE], [PROMOTIONCODE], [AUTHORISECODE], [PACKSIZE], [SERIALTRACK], [SERIALCOUNT], [OLDPRICE], [SQMBOX], [TILESIZE], [TILEGRADE], [NOOFBOX], [CASES], [PALETTES], [DISPATCHQTY], [DISPATCHRETURNS], [DISPATCHBALANCE], [STATUS], [BASETYPE], [BASEREF], [BASELINE], [REBAMNT], [FREELINEIND], [CREDITNOTEREASON], [BARCODE], [EODDATE], [SUPERVISOR], [SAPDOCNO], [QTYINVOICE], [QTYRETURNED], [QTYBALANCE], [BASEDOCAMNT], [BASEDOCBAL], [BASEPAYAMNT], [BASEPAYDISC], [DIMENSIONS], [DRCR], [TOTALDISCOUNT], [FINALTOTAL], [MANPROFIT], [MANDISCOUNT], [MANVAT], [MANTOTAL], [ONHAND], [AVGWEEKSALE], [AVGCOSTEXCL], [AVGCOSTINCL], [SUPERVISOR2], [REBAVGAMNT], [VARIANT], [SOURCEBRANCH], [BASEPRICE], [BASEPRICECODE], [PRICECHANGE], [SALEGROUP], [MANQTY], [MANPRICE], [DISPATCHBRANCH], [DISPATCHBOX], [SPLITCODE], [SPLITQTY], [SPLITUNITS], [SPLITPRICEEXCL], [SPLITPRICEINCL], [LOYALTYPNTS], [PICKQTY], [PICKBOX], [SIZEITEM], [SIZECODE], [FABRICITEM], [DELMTHD], [CCYCODE], [CCYRATEDATE], [CCYRATE], [CCYPRICEEXCL], [CCYPRICEINCL], [CCYTOTALEXCL], [CCYTOTALINCL], [CCYTAX], [TEXT3], [TEXT4], [IMPORTTXTP], [IMPORTDOCNO], [IMPORTRECID], [DISPATCHID], [SALLYDISCEXCL], [SALLYDISCINCL], [LINENOTES], [DISPATCHITEM], [POREQUEST], [POREQNO], [POREQQTY]");
        query.append(fromClause).append(whereClause);
        query.append(" ORDER BY [RECID] ");
        StringUtils2.appendLabeled(query, " OFFSET (", i, "-1)*").append(1000);
        StringUtils2.appendWithNumber(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
        response = AppGlobals.settings.runQuery(query.toString(), "SYS", "");
        if (response != null) {
          if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
            if (response.get("RESULT") instanceof JsonArray) {
              resultRows = response.getAsJsonArray("RESULT");
              for (int is = 0; is < resultRows.size(); is++) {
                JsonObject currentIt = resultRows.get(is).getAsJsonObject();
                currentRow = currentIt;
                if (currentIt != null) {
                  OrderDetail record = RecordParsers.parseSalesLine(currentIt);
                  // Order lines have no empty-key check. Every non-null row is saved, and company
                  // and branch are filled only when company is empty.
                  if (record.company.isEmpty()) {
                    record.company = companyCode;
                    record.branch = branchCode;
                  }
                  if (!barcodeScanner.saveOrderLine(record)) {
                    errorLog.append("Failed Local Save  Line <strong>").append(record.docNo).append("</strong>!<br/>");
                  }
                }
              }
              StringUtils2.appendWithNumber(resultLog, "Order Line(s) Part #", i, " <strong>");
              MiscUtils.appendArraySize(resultRows, resultLog, "</strong> Imported!<br/>");
            }
          } else {
            errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
          }
        }
      }

      fromClause = "  FROM [ORDSerials]  WITH(NOLOCK)";
      whereClause = " WHERE  ";
      // Serial rows are tied to their order header in the same way as order lines. They carry the
      // same status and date condition.
      whereClause = MiscUtils.appendFormattedDate(AppGlobals.dateFormat, cutoffDate, new StringBuilder().append(whereClause).append(" EXISTS (SELECT 1 FROM [ORDHeader] S0 WITH (NOLOCK) WHERE S0.[CO]=[ORDSerials].[CO] AND S0.[Branch]=[ORDSerials].[Branch] AND S0.[TxTp]=[ORDSerials].[TxTp] AND S0.[DocNo]=[ORDSerials].[DocNo] AND S0.[Status] IN ('3','5')  AND S0.[TranDate]>"), ") ");
      if (!companyCode.isEmpty() && !branchCode.isEmpty()) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(whereClause);
        stringBuilder.append(" AND [CO]=");
        MiscUtils.appendEscapedText(companyCode, " AND [BRANCH]=", stringBuilder);
        whereClause = MiscUtils.appendEscaped(branchCode, " ", stringBuilder);
      }
      countResponse = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT' " + fromClause + whereClause, "SYS", "");
      if (countResponse != null && JsonRecords.getStringOrEmpty(countResponse, "CODE").equalsIgnoreCase("0") && countResponse.get("RESULT") instanceof JsonArray) {
        JsonArray tempRows = countResponse.getAsJsonArray("RESULT");
        for (int i1 = 0; i1 < tempRows.size(); i1++) {
          JsonObject currentIt = tempRows.get(i1).getAsJsonObject();
          if (currentIt != null) {
            totalCount = JsonRecords.getIntOrZero(currentIt, "TOT");
          }
        }
      }
      pageCount = (int) Math.ceil((double) totalCount / 1000.0);
      for (int i = 1; i <= pageCount; i++) {
        query = new StringBuilder();
        query.append("SELECT  ");
        query.append(" [RECID], [CO], [BRANCH], [TXTP], [TILLNO], [DOCNO], [ACCOUNT], [TRANDATE], [LINENO], [STOCKCODE], [LINKCODE], [SERIALNO], [LINKEDSERIALNO], [NOOFBOX], [DISPATCHNO]");
        query.append(fromClause).append(whereClause);
        query.append(" ORDER BY [RECID] ");
        StringUtils2.appendLabeled(query, " OFFSET (", i, "-1)*").append(1000);
        StringUtils2.appendWithNumber(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
        response = AppGlobals.settings.runQuery(query.toString(), "SYS", "");
        if (response != null) {
          if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
            if (response.get("RESULT") instanceof JsonArray) {
              resultRows = response.getAsJsonArray("RESULT");
              for (int is = 0; is < resultRows.size(); is++) {
                JsonObject currentIt = resultRows.get(is).getAsJsonObject();
                currentRow = currentIt;
                if (currentIt != null) {
                  ParkDocSerial record = RecordParsers.toSerialLine(currentIt);
                  if (record.company.isEmpty()) {
                    record.company = companyCode;
                    record.branch = branchCode;
                  }
                  if (!barcodeScanner.saveOrderSerial(record)) {
                    errorLog.append("Failed Local Save Line <strong>").append(record.documentNumber).append("</strong>!<br/>");
                  }
                }
              }
              StringUtils2.appendWithNumber(resultLog, "Order Serials(s) Part #", i, " <strong>");
              MiscUtils.appendArraySize(resultRows, resultLog, "</strong> Imported!<br/>");
            }
          } else {
            errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
          }
        }
      }

      fromClause = "  FROM [ORDDOCImports]  WITH(NOLOCK)";
      whereClause = " WHERE  ";
      // Document import rows are tied to their order header on CO, Branch, TxTp and DocNo. They
      // carry the same status and date condition.
      whereClause = MiscUtils.appendFormattedDate(AppGlobals.dateFormat, cutoffDate, new StringBuilder().append(whereClause).append(" EXISTS (SELECT 1 FROM [ORDHeader] S0 WITH (NOLOCK) WHERE S0.[CO]=[ORDDOCImports].[CO] AND S0.[Branch]=[ORDDOCImports].[Branch] AND S0.[TxTp]=[ORDDOCImports].[TxTp] AND S0.[DocNo]=[ORDDOCImports].[DocNo] AND S0.[Status] IN ('3','5')  AND S0.[TranDate]>"), ") ");
      if (!companyCode.isEmpty() && !branchCode.isEmpty()) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(whereClause);
        stringBuilder.append(" AND [CO]=");
        MiscUtils.appendEscapedText(companyCode, " AND [BRANCH]=", stringBuilder);
        whereClause = MiscUtils.appendEscaped(branchCode, " ", stringBuilder);
      }
      countResponse = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT' " + fromClause + whereClause, "SYS", "");
      if (countResponse != null && JsonRecords.getStringOrEmpty(countResponse, "CODE").equalsIgnoreCase("0") && countResponse.get("RESULT") instanceof JsonArray) {
        JsonArray tempRows = countResponse.getAsJsonArray("RESULT");
        for (int i1 = 0; i1 < tempRows.size(); i1++) {
          JsonObject currentIt = tempRows.get(i1).getAsJsonObject();
          if (currentIt != null) {
            totalCount = JsonRecords.getIntOrZero(currentIt, "TOT");
          }
        }
      }
      pageCount = (int) Math.ceil((double) totalCount / 1000.0);
      for (int i = 1; i <= pageCount; i++) {
        query = new StringBuilder();
        query.append("SELECT  ");
        query.append(" [RECID], [CO], [BRANCH], [TXTP], [DOCNO], [ACCOUNT], [SOURCEBRANCH], [IMPTXTP], [IMPDOCNO], [IMPACCOUNT], [IMPTILLNO], [IMPDOCDATE], [IMPDOCTYPE] ");
        query.append(fromClause).append(whereClause);
        query.append(" ORDER BY [RECID] ");
        StringUtils2.appendLabeled(query, " OFFSET (", i, "-1)*").append(1000);
        StringUtils2.appendWithNumber(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
        response = AppGlobals.settings.runQuery(query.toString(), "SYS", "");
        if (response != null) {
          if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
            if (response.get("RESULT") instanceof JsonArray) {
              resultRows = response.getAsJsonArray("RESULT");
              for (int is = 0; is < resultRows.size(); is++) {
                JsonObject currentIt = resultRows.get(is).getAsJsonObject();
                currentRow = currentIt;
                if (currentIt != null) {
                  ProfileInfo record = RecordParsers.toImportedDocument(currentIt);
                  // For these rows the fields name and type receive the company and branch codes
                  // when name is empty.
                  if (record.name.isEmpty()) {
                    record.name = companyCode;
                    record.type = branchCode;
                  }
                  if (!barcodeScanner.saveOrderImport(record)) {
                    errorLog.append("Failed Local Save Line <strong>").append(record.label).append("</strong>!<br/>");
                  }
                }
              }
              StringUtils2.appendWithNumber(resultLog, "Order Import(s) Part #", i, " <strong>");
              MiscUtils.appendArraySize(resultRows, resultLog, "</strong> Imported!<br/>");
            }
          } else {
            errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
          }
        }
      }

      fromClause = "  FROM [ORDSizes]  WITH(NOLOCK)";
      whereClause = " WHERE  ";
      // Size rows are tied to their order header on CO, Branch, TxTp and DocNo. They carry the
      // same status and date condition.
      whereClause = MiscUtils.appendFormattedDate(AppGlobals.dateFormat, cutoffDate, new StringBuilder().append(whereClause).append(" EXISTS (SELECT 1 FROM [ORDHeader] S0 WITH (NOLOCK) WHERE S0.[CO]=[ORDSizes].[CO] AND S0.[Branch]=[ORDSizes].[Branch] AND S0.[TxTp]=[ORDSizes].[TxTp] AND S0.[DocNo]=[ORDSizes].[DocNo] AND S0.[Status] IN ('3','5')  AND S0.[TranDate]>"), ") ");
      if (!companyCode.isEmpty() && !branchCode.isEmpty()) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(whereClause);
        stringBuilder.append(" AND [CO]=");
        MiscUtils.appendEscapedText(companyCode, " AND [BRANCH]=", stringBuilder);
        whereClause = MiscUtils.appendEscaped(branchCode, " ", stringBuilder);
      }
      countResponse = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT' " + fromClause + whereClause, "SYS", "");
      if (countResponse != null && JsonRecords.getStringOrEmpty(countResponse, "CODE").equalsIgnoreCase("0") && countResponse.get("RESULT") instanceof JsonArray) {
        JsonArray tempRows = countResponse.getAsJsonArray("RESULT");
        for (int i1 = 0; i1 < tempRows.size(); i1++) {
          JsonObject currentIt = tempRows.get(i1).getAsJsonObject();
          if (currentIt != null) {
            totalCount = JsonRecords.getIntOrZero(currentIt, "TOT");
          }
        }
      }
      pageCount = (int) Math.ceil((double) totalCount / 1000.0);
      for (int i = 1; i <= pageCount; i++) {
        query = new StringBuilder();
        query.append("SELECT  ");
        query.append(" [RECID], [CO], [BRANCH], [TXTP], [TILLNO], [DOCNO], [ACCOUNT], [TRANDATE], [LINENO], [STOCKCODE], [SIZECODE], [QUANTITY], [COSTEXCL], [COSTINCL], [SELLEXCL], [SELLINCL], [SEQ] ");
        query.append(fromClause).append(whereClause);
        query.append(" ORDER BY [RECID] ");
        StringUtils2.appendLabeled(query, " OFFSET (", i, "-1)*").append(1000);
        StringUtils2.appendWithNumber(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
        response = AppGlobals.settings.runQuery(query.toString(), "SYS", "");
        if (response != null) {
          if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
            if (response.get("RESULT") instanceof JsonArray) {
              resultRows = response.getAsJsonArray("RESULT");
              for (int is = 0; is < resultRows.size(); is++) {
                JsonObject currentIt = resultRows.get(is).getAsJsonObject();
                currentRow = currentIt;
                if (currentIt != null) {
                  DOCSizes record = RecordParsers.toSizeLine(currentIt);
                  if (record.company.isEmpty()) {
                    record.company = companyCode;
                    record.branch = branchCode;
                  }
                  if (!barcodeScanner.saveOrderSize(record)) {
                    errorLog.append("Failed Local Save Line <strong>").append(record.documentNumber).append("</strong>!<br/>");
                  }
                }
              }
              StringUtils2.appendWithNumber(resultLog, "Order Size(s) Part #", i, " <strong>");
              MiscUtils.appendArraySize(resultRows, resultLog, "</strong> Imported!<br/>");
            }
          } else {
            errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
          }
        }
      }
      // Park sales are not guarded by any setting, and they are selected with no date cutoff.
      // Every header with Status 'A' is imported, however old it is.
      hostActivity.dialogs.publishStatus("Importing <strong>Active Park Sales</strong>...");

      fromClause = "  FROM [POSParkHeader]  WITH(NOLOCK)";
      whereClause = " WHERE ";
      // There is no date condition here. The company and branch filter below is therefore the only
      // thing that narrows the result beyond the status.
      whereClause = StringHelpers.concat(whereClause, "  [Status]='A' ", new StringBuilder());
      if (!companyCode.isEmpty() && !branchCode.isEmpty()) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(whereClause);
        stringBuilder.append(" AND [CO]=");
        MiscUtils.appendEscapedText(companyCode, " AND [BRANCH]=", stringBuilder);
        whereClause = MiscUtils.appendEscaped(branchCode, " ", stringBuilder);
      }
      countResponse = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT' " + fromClause + whereClause, "SYS", "");
      if (countResponse != null && JsonRecords.getStringOrEmpty(countResponse, "CODE").equalsIgnoreCase("0") && countResponse.get("RESULT") instanceof JsonArray) {
        JsonArray tempRows = countResponse.getAsJsonArray("RESULT");
        for (int i1 = 0; i1 < tempRows.size(); i1++) {
          JsonObject currentIt = tempRows.get(i1).getAsJsonObject();
          if (currentIt != null) {
            totalCount = JsonRecords.getIntOrZero(currentIt, "TOT");
          }
        }
      }
      pageCount = (int) Math.ceil((double) totalCount / 1000.0);
      for (int i = 1; i <= pageCount; i++) {
        query = new StringBuilder();
        query.append("SELECT  ");
        query.append("  [RECID], [CO], [BRANCH], [TXTP], [TILLNO], [DOCNO], [ACCOUNT], [TRANDATE], [TRANTIME], [NAME], [ADDRESS1], [ADDRESS2], [ADDRESS3], [ADDRESS4], [CONTACT], [TELEPHONE], [FAX], [VATNUMBER], [SALESREP], [REFERENCE], [BASETYPE], [BASEREF], [VATINDICATOR], [DOCDISCOUNT], [TOTALVAT], [TOTALEXCL], [TOTALINCL], [TOTALTAXABLE], [TOTALEXEMPT], [TOTALCOSTEXCL], [TOTALCOSTINCL], [PROFIT], [AP], [WH], [PAYMENTDATE], [DETAILS], [NOTES], [DELIVERYMETHOD], [DELIVERYDATE], [DISPATCH], [CASH], [CHEQUES], [CREDITCARDS], [VOUCHERS], [TRANSFERS], [TENDERAMOUNT1], [TENDERAMOUNT2], [TENDERAMOUNT3], [TENDERAMOUNT4], [TENDERED], [TENDERCHANGE], [ROUNDINGDOWN], [ROUNDINGUP], [DTODATE], [DTOTIME], [DTOUSER], [DTOMACID], [CASHUPNUMBER], [CASHUPDATE], [CASHUPTIME], [UFIELD1], [UFIELD2], [UFIELD3], [UFIELD4], [UNALLOCATED], [RETURNINVOICE], [DEPOSIT], [PAID], [BALANCE], [REFINV], [ORDERBY], [PURCHASEORDER], [TERMDAYS], [STATUS], [PRINTCOUNT], [SBO_TIMESTAMP], [DELIVERYADDRESS1], [DELIVERYADDRESS2], [DELIVERYADDRESS3], [DELIVERYADDRESS4], [EODDATE], [SUPERVISOR], [SAPDOCNO], [SERVERSTATUS], [SERVERDATE], [SERVERTIME], [DCURR], [D030], [D060], [D090], [D120], [D150], [D180], [DOVER], [TOTALLINEDISC], [TOTALREBAMNT], [WEIGHT], [CASES], [PALLETS], [DIMENSIONS], [DRCR], [DETAILLINES], [TOTALDISCOUNT], [FINALTOTAL], [MANPROFIT], [MANDISCOUNT], [MANVAT], [MANTOTAL], [VERSION], [SCANUSER], [SCANDATE], [SCANTIME], [SOURCEBRANCH], [INUSE], [CELLPHONE], [DOCDISCVAT], [DROPSAFE], [DISPATCHBRANCH], [ONLINEACCOUNT], [WALLETS], [LOYALTYPNTS], [LICENSENO], [LICENSEEXPDATE], [CASHIERID], [EXPORTDOC], [TRANSPORT], [CCYSALE], [REGNO], [SALLYDISCEXCL], [SALLYDISCINCL], [SALLYDISCVAT], [INUSEPICK], [DOCORIGIN], [DOCORIGINREF] ");
        query.append(fromClause).append(whereClause);
        query.append(" ORDER BY [RECID] ");
        StringUtils2.appendLabeled(query, " OFFSET (", i, "-1)*").append(1000);
        StringUtils2.appendWithNumber(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
        response = AppGlobals.settings.runQuery(query.toString(), "SYS", "");
        if (response != null) {
          if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
            if (response.get("RESULT") instanceof JsonArray) {
              resultRows = response.getAsJsonArray("RESULT");
              for (int is = 0; is < resultRows.size(); is++) {
                JsonObject currentIt = resultRows.get(is).getAsJsonObject();
                currentRow = currentIt;
                if (currentIt != null) {
                  RecordData2 record = RecordParsers.toSalesDocument(currentIt);
                  // Park sale headers with an empty number are skipped silently. The order
                  // headers above, parsed by the same toSalesDocument, are saved without this
                  // check.
                  if (!record.docNo.isEmpty()) {
                    if (record.company.isEmpty()) {
                      record.company = companyCode;
                      record.branch = branchCode;
                    }
                    // A failed save logs the number and type of the park sale and continues
                    // with the next row.
                    if (!barcodeScanner.saveParkSale(record, true)) {
                      StringHelpers.concat(errorLog.append("Failed Local Save Park Sale <strong>").append(record.docNo)
                              .append("("), record.txType, ")", "</strong>!<br/>");
                    }
                  }
                }
              }
              StringUtils2.appendWithNumber(resultLog, "Park Sale(s) Part #", i, " <strong>");
              MiscUtils.appendArraySize(resultRows, resultLog, "</strong> Imported!<br/>");
            }
          } else {
            errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
          }
        }
      }

      fromClause = "  FROM [POSParkSerials] WITH(NOLOCK)";
      whereClause = " WHERE  ";
      // Park serials are limited to those whose header in POSParkHeader matches on CO, Branch,
      // TxTp and DocNo and still has Status 'A'. That matches the header selection above.
      whereClause = StringHelpers.concat(whereClause,
              " EXISTS (SELECT 1 FROM [POSParkHeader] S0 WITH (NOLOCK) WHERE S0.[CO]=[POSParkSerials].[CO] AND S0.[Branch]=[POSParkSerials].[Branch] AND S0.[TxTp]=[POSParkSerials].[TxTp] AND S0.[DocNo]=[POSParkSerials].[DocNo] AND S0.[Status]='A') ",
              new StringBuilder());
      if (!companyCode.isEmpty() && !branchCode.isEmpty()) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(whereClause);
        stringBuilder.append(" AND [CO]=");
        MiscUtils.appendEscapedText(companyCode, " AND [BRANCH]=", stringBuilder);
        whereClause = MiscUtils.appendEscaped(branchCode, " ", stringBuilder);
      }
      countResponse = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT' " + fromClause + whereClause, "SYS", "");
      if (countResponse != null && JsonRecords.getStringOrEmpty(countResponse, "CODE").equalsIgnoreCase("0") && countResponse.get("RESULT") instanceof JsonArray) {
        JsonArray tempRows = countResponse.getAsJsonArray("RESULT");
        for (int i1 = 0; i1 < tempRows.size(); i1++) {
          JsonObject currentIt = tempRows.get(i1).getAsJsonObject();
          if (currentIt != null) {
            totalCount = JsonRecords.getIntOrZero(currentIt, "TOT");
          }
        }
      }
      pageCount = (int) Math.ceil((double) totalCount / 1000.0);
      for (int i = 1; i <= pageCount; i++) {
        query = new StringBuilder();
        query.append("SELECT  ");
        query.append(" [RECID], [CO], [BRANCH], [TXTP], [TILLNO], [DOCNO], [ACCOUNT], [TRANDATE], [LINENO], [STOCKCODE], [LINKCODE], [SERIALNO], [LINKEDSERIALNO], [NOOFBOX], [DISPATCHNO] ");
        query.append(fromClause).append(whereClause);
        query.append(" ORDER BY [RECID] ");
        StringUtils2.appendLabeled(query, " OFFSET (", i, "-1)*").append(1000);
        StringUtils2.appendWithNumber(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
        response = AppGlobals.settings.runQuery(query.toString(), "SYS", "");
        if (response != null) {
          if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
            if (response.get("RESULT") instanceof JsonArray) {
              resultRows = response.getAsJsonArray("RESULT");
              for (int is = 0; is < resultRows.size(); is++) {
                JsonObject currentIt = resultRows.get(is).getAsJsonObject();
                currentRow = currentIt;
                if (currentIt != null) {
                  ParkDocSerial record = RecordParsers.toSerialLine(currentIt);
                  // Serial rows with an empty document number are skipped without logging.
                  if (!record.documentNumber.isEmpty()) {
                    if (record.company.isEmpty()) {
                      record.company = companyCode;
                      record.branch = branchCode;
                    }
                    if (!barcodeScanner.saveParkSerial(record)) {
                      StringHelpers.concat(errorLog.append("Failed Local Save <strong>").append(record.lineText).append("("),
                              record.lineDetail, ")", "</strong>!<br/>");
                    }
                  }
                }
              }
              StringUtils2.appendWithNumber(resultLog, "Park Sale Serials Part #", i, " <strong>");
              MiscUtils.appendArraySize(resultRows, resultLog, "</strong> Imported!<br/>");
            }
          } else {
            errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
          }
        }
      }

      fromClause = "  FROM [POSParkDetails]  WITH(NOLOCK)";
      whereClause = " WHERE  ";
      // Park lines use the same header match and Status 'A' condition as the park serials. Only
      // lines of the imported park sales are fetched.
      whereClause = StringHelpers.concat(whereClause,
              " EXISTS (SELECT 1 FROM [POSParkHeader] S0 WITH (NOLOCK) WHERE S0.[CO]=[POSParkDetails].[CO] AND S0.[Branch]=[POSParkDetails].[Branch] AND S0.[TxTp]=[POSParkDetails].[TxTp] AND S0.[DocNo]=[POSParkDetails].[DocNo] AND S0.[Status]='A') ",
              new StringBuilder());
      if (!companyCode.isEmpty() && !branchCode.isEmpty()) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(whereClause);
        stringBuilder.append(" AND [CO]=");
        MiscUtils.appendEscapedText(companyCode, " AND [BRANCH]=", stringBuilder);
        whereClause = MiscUtils.appendEscaped(branchCode, " ", stringBuilder);
      }
      countResponse = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT' " + fromClause + whereClause, "SYS", "");
      if (countResponse != null && JsonRecords.getStringOrEmpty(countResponse, "CODE").equalsIgnoreCase("0") && countResponse.get("RESULT") instanceof JsonArray) {
        JsonArray tempRows = countResponse.getAsJsonArray("RESULT");
        for (int i1 = 0; i1 < tempRows.size(); i1++) {
          JsonObject currentIt = tempRows.get(i1).getAsJsonObject();
          if (currentIt != null) {
            totalCount = JsonRecords.getIntOrZero(currentIt, "TOT");
          }
        }
      }
      pageCount = (int) Math.ceil((double) totalCount / 1000.0);
      for (int i = 1; i <= pageCount; i++) {
        query = new StringBuilder();
        query.append("SELECT  ");
        query.append("  [RECID], [CO], [BRANCH], [TXTP], [TILLNO], [DOCNO], [ACCOUNT], [TRANDATE], [LINENO], [STOCKCODE], [LINKCODE], [DESCRIPTION1], [DESCRIPTION2], [QUANTITY], [PRICE], [PRICEEXCL], [PRICEINCL], [DISCOUNTTYPE], [DISCOUNTVALUE], [LINEDISCOUNT], [LINEVAT], [LINETOTAL], [LINETOTALEXCL], [LINETOTALINCL], [LINKQTY], [VATCODE], [VATRATE], [VATINDICATOR], [COSTEXCL], [COSTINCL], [TOTALCOSTEXCL], [TOTALCOSTINCL], [PROFIT], [WH], [SALESREP], [DEPT], [SUBDEPT], [UNITS], [WEIGHT], [STOCKTYPE], [AP], [TEXT1], [TEXT2], [PRICECODE], [PROMOTION], [PROMOTIONTYPE], [PROMOTIONCODE], [AUTHORISECODE], [PACKSIZE], [SERIALTRACK], [SERIALCOUNT], [OLDPRICE], [SQMBOX], [TILESIZE], [TILEGRADE], [NOOFBOX], [CASES], [PALETTES], [DISPATCHQTY], [DISPATCHRETURNS], [DISPATCHBALANCE], [STATUS], [BASETYPE], [BASEREF], [BASELINE], [REBAMNT], [FREELINEIND], [CREDITNOTEREASON], [BARCODE], [EODDATE], [SUPERVISOR], [SAPDOCNO], [QTYINVOICE], [QTYRETURNED], [QTYBALANCE], [BASEDOCAMNT], [BASEDOCBAL], [BASEPAYAMNT], [BASEPAYDISC], [DIMENSIONS], [DRCR], [TOTALDISCOUNT], [FINALTOTAL], [MANPROFIT], [MANDISCOUNT], [MANVAT], [MANTOTAL], [ONHAND], [AVGWEEKSALE], [AVGCOSTEXCL], [AVGCOSTINCL], [SUPERVISOR2], [REBAVGAMNT], [VARIANT], [SOURCEBRANCH], [BASEPRICE], [BASEPRICECODE], [PRICECHANGE], [SALEGROUP], [MANQTY], [MANPRICE], [DISPATCHBRANCH], [DISPATCHBOX], [SPLITCODE], [SPLITQTY], [SPLITUNITS], [SPLITPRICEEXCL], [SPLITPRICEINCL], [LOYALTYPNTS], [PICKQTY], [PICKBOX], [FABRICITEM], [SIZEITEM], [SIZECODE], [DELMTHD], [CCYCODE], [CCYRATEDATE], [CCYRATE], [CCYPRICEEXCL], [CCYPRICEINCL], [CCYTOTALEXCL], [CCYTOTALINCL], [CCYTAX], [TEXT3], [TEXT4], [IMPORTTXTP], [IMPORTDOCNO], [IMPORTRECID], [DISPATCHID], [SALLYDISCEXCL], [SALLYDISCINCL], [LINENOTES], [DISPATCHITEM], [POREQUEST], [POREQNO], [POREQQTY] ");
        query.append(fromClause).append(whereClause);
        query.append(" ORDER BY [RECID] ");
        StringUtils2.appendLabeled(query, " OFFSET (", i, "-1)*").append(1000);
        StringUtils2.appendWithNumber(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");
        response = AppGlobals.settings.runQuery(query.toString(), "SYS", "");
        if (response != null) {
          if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
            if (response.get("RESULT") instanceof JsonArray) {
              resultRows = response.getAsJsonArray("RESULT");
              for (int is = 0; is < resultRows.size(); is++) {
                JsonObject currentIt = resultRows.get(is).getAsJsonObject();
                currentRow = currentIt;
                if (currentIt != null) {
                  OrderDetail record = RecordParsers.parseSalesLine(currentIt);
                  // Park lines with an empty document number are skipped without logging.
                  if (!record.docNo.isEmpty()) {
                    if (record.company.isEmpty()) {
                      record.company = companyCode;
                      record.branch = branchCode;
                    }
                    if (!barcodeScanner.saveParkLine(record)) {
                      StringHelpers.concat(errorLog.append("Failed Local Save <strong>").append(record.lineText).append("("),
                              record.lineDetail, ")", "</strong>!<br/>");
                    }
                  }
                }
              }
              StringUtils2.appendWithNumber(resultLog, "Park Sale Lines Part #", i, " <strong>");
              MiscUtils.appendArraySize(resultRows, resultLog, "</strong> Imported!<br/>");
            }
          } else {
            errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
          }
        }
      }
    }
  }
    // ---- from ServerImportActivity.3.java ----
    /*
     * Pulls GL data and reference tables from the server into the local databases. The flags, codes,
     * baseUrl and cutoffDate are read by importData, which never sets them itself.
     */

    /*
     * Becomes the TRANDATE of every summary row built for older creditor transactions.
     */
    // (on field cutoffDate, declared above)
    public String endpoint;

    /*
     * Shared by every paged section. Each count query overwrites totalCount, and pageCount is
     * recomputed from it straight after.
     */
    // (on field totalCount, declared above)

    /*
     * Both logs hold HTML fragments built with <strong> and <br/>. A failed local save or a server
     * MESSAGE is appended here, and processing moves on to the next row or section.
     */
    // (on field errorLog, declared above)

    /**
     * Runs the import sections in a fixed order. The GL tables and GL transactions are read
     * page by page with SQL through settings. Every other table comes from a LOCAL-GET or
     * LOCAL-STOCK endpoint in one request. Support users are always loaded at the end.
     */
    public final void importStockLinks() {
        if (importGlData) {
            // All five GL master tables are emptied for the company before any server call. A
            // failed or empty server response therefore leaves them empty.
            if (clearBeforeImport) {
                barcodeScanner.deleteGlBanks(companyCode);
                barcodeScanner.deleteGlCategories(companyCode);
                barcodeScanner.deleteGlAccounts(companyCode);
                barcodeScanner.deleteGlSubAccounts(companyCode);
                barcodeScanner.deleteGlLinks(companyCode);
            }
            // NOLOCK is the SQL Server hint to read without waiting on locks, so rows still being
            // written may be seen.
            fromClause = "  FROM [" + "GLGBankMaster" + "]  WITH(NOLOCK)";
            // 1=1 lets every optional filter that follows start with AND.
            whereClause = " WHERE 1=1";
            // An empty companyCode drops the company filter, so rows of every company are counted
            // and fetched.
            if (!companyCode.isEmpty()) {
                whereClause = MiscUtils.appendAndGet(companyCode, " ", new StringBuilder().append(whereClause).append(" AND [CO]="));
            }
            // Uses the same FROM and WHERE as the page query, so the page count matches the rows
            // the pages can return.
            countResponse = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT' " + fromClause + whereClause, "SYS", "");
            if (countResponse!=null && JsonRecords.getStringOrEmpty(countResponse,"CODE").equalsIgnoreCase("0") && (countResponse.get("RESULT") instanceof JsonArray)){
                JsonArray jsonArray = countResponse.getAsJsonArray("RESULT");
                // If several rows come back, the TOT of the last one is kept.
                for (int i=0; i< jsonArray.size();i++) {
                    JsonObject row = jsonArray.get(i).getAsJsonObject();
                    if (row !=null) {
                        totalCount = JsonRecords.getIntOrZero(row,"TOT");
                    }
                }
            }
            // Pages hold 1000 rows. For example, 2500 rows give ceil(2.5) = 3 pages, and 0 rows
            // give 0 pages, so the loop is skipped.
            pageCount = (int) Math.ceil((double) totalCount / (double) 1000);
            // l starts at 1 because the OFFSET below is written as (l-1)*1000.
            for (int l = 1; l <= pageCount; l++) {
                // Shows the current page against pageCount, for example 2/3.
                dialogs.publishStatus(StringUtils2.builderWithNumber(l, "Importing <strong>GL Banks [", "/").append(pageCount).append("]</strong>...").toString());
                query = new StringBuilder();
                query.append("SELECT  ");
                query.append(" [RECID], [CO], [BANKCODE], [BANKNAME], [BANKACCNO], [BRANCHCODE], [GLACCNO], [GLSUBACCNO], [LASTCHEQNO], [DTODATE], [DTOTIME], [DTOUSER], [DTOMACID], [PAYFILEFORMAT] ");
                query.append(fromClause).append(whereClause);
                // SQL Server only accepts OFFSET/FETCH after an ORDER BY. Ordering by RECID keeps
                // page boundaries the same from one request to the next.
                query.append(" ORDER BY [RECID] ");
                // The server evaluates the offset. Page 1 starts at row 0, and page 3 starts at
                // (3-1)*1000 = 2000.
                StringUtils2.appendLabeled(query, " OFFSET (", l, "-1)*").append(1000);
                StringUtils2.appendWithNumber(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");

                response = AppGlobals.settings.runQuery(query.toString(),"SYS","");
                // A null response adds nothing to either log. A non-zero CODE adds only the server
                // MESSAGE.
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        // When RESULT is missing or is not an array, the page is dropped and no
                        // log entry is written.
                        if ((response.get("RESULT") instanceof JsonArray)) {
                            resultRows = response.getAsJsonArray("RESULT");
                            for (int i = 0; i < resultRows.size(); i++) {
                                currentRow = resultRows.get(i).getAsJsonObject();
                                if (currentRow != null) {
                                    BankAccount value = RecordParsers.parseBank(currentRow);
                                    // Rows without a bank code are skipped and not reported.
                                    if (!value.bankCode.isEmpty()) {
                                        // Rows that carry no company take the selected one.
                                        if (value.company.isEmpty()) {
                                            value.company = companyCode;
                                        }
                                        if(barcodeScanner.saveGlBank(value)!=true){
                                            StringHelpers.concat(errorLog.append("Failed Local Save <strong>").append(value.bankName).append("("), value.bankCode, ")", "</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                            // The number logged is the count of rows received on this page,
                            // including rows skipped or failed above.
                            MiscUtils.appendSize(resultRows, resultLog.append("GL Bank <strong>"), "</strong> Imported!<br/>");
                        }
                    } else {
                        errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                    }
                }
            }
            // GL accounts follow the same count-then-page steps as the banks above.
            fromClause = "  FROM [" + "GLGAccMaster"+ "]  WITH(NOLOCK)";
            whereClause = " WHERE 1=1";
            if (!companyCode.isEmpty()) {
                whereClause = MiscUtils.appendAndGet(companyCode, " ", new StringBuilder().append(whereClause).append(" AND [CO]="));
            }
            countResponse = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT' " + fromClause + whereClause, "SYS", "");
            if (countResponse!=null && JsonRecords.getStringOrEmpty(countResponse,"CODE").equalsIgnoreCase("0") && (countResponse.get("RESULT") instanceof JsonArray)){
                JsonArray jsonArray = countResponse.getAsJsonArray("RESULT");
                for (int i=0; i< jsonArray.size();i++) {
                    JsonObject row = jsonArray.get(i).getAsJsonObject();
                    if (row !=null) {
                        totalCount = JsonRecords.getIntOrZero(row,"TOT");
                    }
                }
            }
            pageCount = (int) Math.ceil((double) totalCount / (double) 1000);
            for (int l = 1; l <= pageCount; l++) {
                dialogs.publishStatus(StringUtils2.builderWithNumber(l, "Importing <strong>GL Accounts [", "/").append(pageCount).append("]</strong>...").toString());
                query = new StringBuilder();
                query.append("SELECT  ");
                query.append("  [RECID], [CO], [GLACCNO], [ACCTYPE], [GLCATEGORY], [DESCRIPTION], [ALLOWJNLS], [ALLOWVAT], [VATCODE], [CONTROLACC], [GROUPDESCRIPTION] ");
                query.append(fromClause).append(whereClause);
                query.append(" ORDER BY [RECID] ");
                StringUtils2.appendLabeled(query, " OFFSET (", l, "-1)*").append(1000);
                StringUtils2.appendWithNumber(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");

                response = AppGlobals.settings.runQuery(query.toString(),"SYS","");
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if ((response.get("RESULT") instanceof JsonArray)) {
                            resultRows = response.getAsJsonArray("RESULT");
                            for (int i = 0; i < resultRows.size(); i++) {
                                currentRow = resultRows.get(i).getAsJsonObject();
                                if (currentRow != null) {
                                    ItemKey value = RecordParsers.parseGlAccount(currentRow);
                                    // Account number 0 marks a row without a key, and that row is
                                    // skipped.
                                    if (value.version != 0) {
                                        // Rows that carry no company take the selected one.
                                        if (value.code.isEmpty()) {
                                            value.code = companyCode;
                                        }
                                        if(barcodeScanner.updateGLGAccMaster(value, true) !=true){
                                                errorLog.append("Failed Local Save <strong>").append(value.description).append("(").append(value.version).append(")").append("</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                            MiscUtils.appendSize(resultRows, resultLog.append("GL Accounts <strong>"), "</strong> Imported!<br/>");
                        }
                    } else {
                        errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                    }
                }
            }
            // GL sub accounts use the same count-then-page steps.
            fromClause = "  FROM [" + "GLGAccSubMaster"+ "]  WITH(NOLOCK)";
            whereClause = " WHERE 1=1";
            if (!companyCode.isEmpty()) {
                whereClause = MiscUtils.appendAndGet(companyCode, " ", new StringBuilder().append(whereClause).append(" AND [CO]="));
            }
            countResponse = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT' " + fromClause + whereClause, "SYS", "");
            if (countResponse!=null && JsonRecords.getStringOrEmpty(countResponse,"CODE").equalsIgnoreCase("0") && (countResponse.get("RESULT") instanceof JsonArray)){
                JsonArray jsonArray = countResponse.getAsJsonArray("RESULT");
                for (int i=0; i< jsonArray.size();i++) {
                    JsonObject row = jsonArray.get(i).getAsJsonObject();
                    if (row !=null) {
                        totalCount = JsonRecords.getIntOrZero(row, "TOT");
                    }
                }
            }
            pageCount = (int) Math.ceil((double) totalCount / (double) 1000);
            for (int l = 1; l <= pageCount; l++) {
                dialogs.publishStatus(StringUtils2.builderWithNumber(l, "Importing <strong>GL Sub Accounts [", "/").append(pageCount).append("]</strong>...").toString());
                query = new StringBuilder();
                query.append("SELECT  ");
                query.append("  [RECID], [CO], [GLACCNO], [GLSUBACCNO], [DESCRIPTION]");
                query.append(fromClause).append(whereClause);
                query.append(" ORDER BY [RECID] ");
                StringUtils2.appendLabeled(query, " OFFSET (", l, "-1)*").append(1000);
                StringUtils2.appendWithNumber(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");

                response = AppGlobals.settings.runQuery(query.toString(),"SYS","");
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if ((response.get("RESULT") instanceof JsonArray)) {
                            resultRows = response.getAsJsonArray("RESULT");
                            for (int i = 0; i < resultRows.size(); i++) {
                                currentRow = resultRows.get(i).getAsJsonObject();
                                if (currentRow != null) {
                                    GLGAccSubMaster value = RecordParsers.parseGlSubAccount(currentRow);
                                    // A sub account number of 0 marks a row without a key, and
                                    // that row is skipped.
                                    if (value.glsubaccno != 0) {
                                        if (value.co.isEmpty()) {
                                            value.co = companyCode;
                                        }
                                        if(barcodeScanner.saveGlSubAccount(value)!=true) {
                                            errorLog.append("Failed Local Save <strong>").append(value.description).append("(").append(value.glsubaccno).append(")").append("</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                            MiscUtils.appendSize(resultRows, resultLog.append("GL Sub Accounts <strong>"), "</strong> Imported!<br/>");
                        }
                    } else {
                        errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                    }
                }
            }
            // GL categories use the same count-then-page steps.
            fromClause = "  FROM [" + "GLGAccCategory"+ "]  WITH(NOLOCK)";
            whereClause = " WHERE 1=1";
            if (!companyCode.isEmpty()) {
                whereClause = MiscUtils.appendAndGet(companyCode, " ", new StringBuilder().append(whereClause).append(" AND [CO]="));
            }
            countResponse = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT' " + fromClause + whereClause, "SYS", "");
            if (countResponse!=null && JsonRecords.getStringOrEmpty(countResponse,"CODE").equalsIgnoreCase("0") && (countResponse.get("RESULT") instanceof JsonArray)){
                JsonArray jsonArray = countResponse.getAsJsonArray("RESULT");
                for (int i=0; i< jsonArray.size();i++) {
                    JsonObject row = jsonArray.get(i).getAsJsonObject();
                    if (row !=null) {
                        totalCount = JsonRecords.getIntOrZero(row,"TOT");
                    }
                }
            }
            pageCount = (int) Math.ceil((double) totalCount / (double) 1000);
            for (int l = 1; l <= pageCount; l++) {
                dialogs.publishStatus(StringUtils2.builderWithNumber(l, "Importing <strong>GL Category [", "/").append(pageCount).append("]</strong>...").toString());
                query = new StringBuilder();
                query.append("SELECT  ");
                query.append("  [RECID], [CO], [ACCTYPE], [GLCATEGORY], [DESCRIPTION], [DISPLAYSEQ], [FROMACCOUNT], [TOACCOUNT] ");
                query.append(fromClause).append(whereClause);
                query.append(" ORDER BY [RECID] ");
                StringUtils2.appendLabeled(query, " OFFSET (", l, "-1)*").append(1000);
                StringUtils2.appendWithNumber(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");

                response = AppGlobals.settings.runQuery(query.toString(),"SYS","");
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if ((response.get("RESULT") instanceof JsonArray)) {
                            resultRows = response.getAsJsonArray("RESULT");
                            for (int i = 0; i < resultRows.size(); i++) {
                                currentRow = resultRows.get(i).getAsJsonObject();
                                if (currentRow != null) {
                                    GlAccountType value = RecordParsers.parseGlCategory(currentRow);
                                    // Rows without a category are skipped.
                                    if (!value.glCategory.isEmpty()) {
                                        if (value.company.isEmpty()) {
                                            value.company = companyCode;
                                        }
                                        if(barcodeScanner.saveGlCategory(value)!=true) {
                                            StringHelpers.concat(errorLog.append("Failed Local Save <strong>").append(value.description).append("("), value.glCategory, ")", "</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                            MiscUtils.appendSize(resultRows, resultLog.append("GL Category <strong>"), "</strong> Imported!<br/>");
                        }
                    } else {
                        errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                    }
                }
            }
            // GL transaction-type links use the same count-then-page steps.
            fromClause = "  FROM [" + "GLGTxTpLinks"+ "]  WITH(NOLOCK)";
            whereClause = " WHERE 1=1";
            if (!companyCode.isEmpty()) {
                whereClause = MiscUtils.appendAndGet(companyCode, " ", new StringBuilder().append(whereClause).append(" AND [CO]="));
            }
            countResponse = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT' " + fromClause + whereClause, "SYS", "");
            if (countResponse!=null && JsonRecords.getStringOrEmpty(countResponse,"CODE").equalsIgnoreCase("0") && (countResponse.get("RESULT") instanceof JsonArray)){
                JsonArray jsonArray = countResponse.getAsJsonArray("RESULT");
                for (int i=0; i< jsonArray.size();i++) {
                    JsonObject row = jsonArray.get(i).getAsJsonObject();
                    if (row !=null) {
                        totalCount = JsonRecords.getIntOrZero(row,"TOT");
                    }
                }
            }
            pageCount = (int) Math.ceil((double) totalCount / (double) 1000);
            for (int l = 1; l <= pageCount; l++) {
                dialogs.publishStatus(StringUtils2.builderWithNumber(l, "Importing <strong>GL Links [", "/").append(pageCount).append("]</strong>...").toString());
                query = new StringBuilder();
                query.append("SELECT  ");
                query.append("  [RECID], [CO], [MODCODE], [TXTP], [GLACCNO], [DRCR], [AMOUNTTYPE], [GLSUBACCNO], [DTODATE], [DTOTIME], [DTOUSER], [DTOMACID], [VATCODE] ");
                query.append(fromClause).append(whereClause);
                query.append(" ORDER BY [RECID] ");
                StringUtils2.appendLabeled(query, " OFFSET (", l, "-1)*").append(1000);
                StringUtils2.appendWithNumber(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");

                response = AppGlobals.settings.runQuery(query.toString(),"SYS","");
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if ((response.get("RESULT") instanceof JsonArray)) {
                            resultRows = response.getAsJsonArray("RESULT");
                            for (int i = 0; i < resultRows.size(); i++) {
                                currentRow = resultRows.get(i).getAsJsonObject();
                                if (currentRow != null) {
                                    GlModifier value = RecordParsers.parseGlLink(currentRow);
                                    // Links with account number 0 are skipped.
                                    if (value.glAccountNo != 0) {
                                        if (value.company.isEmpty()) {
                                            value.company = companyCode;
                                        }
                                        // Links have no description, so the error entry shows the
                                        // account number followed by the transaction type.
                                        if(barcodeScanner.saveGlLink(value)!=true)
                                            StringHelpers.concat(errorLog.append("Failed Local Save <strong>").append(value.glAccountNo).append("("), value.txType, ")", "</strong>!<br/>");
                                    }
                                }
                            }
                            MiscUtils.appendSize(resultRows, resultLog.append("GL Links <strong>"), "</strong> Imported!<br/>");
                        }
                    } else {
                        errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                    }
                }
            }
        }else {resultLog.append("Skip Imported!<br/>");}
        if (importGlHistory) {
            // Only transactions of this company and branch are cleared. The GL masters above are
            // cleared per company only.
            if (clearBeforeImport) {
                barcodeScanner.deleteGlTransactions(companyCode, branchCode);
            }

            // Year-month key from today shifted by -3 through shiftDate. Transactions with AP at
            // or above it are taken one by one. Those below it are summed into one credit and one
            // debit row per account.
            int previousMonth = AppUtils.toInt(AppGlobals.yearMonthFormat.format(AppUtils.shiftDate(new Date(), -3)));

            // Recent transactions, taken as they are
            StringBuilder builder = PrinterUtils.builderOf(PrinterUtils.builderOf(" WITH ACC_TXAN AS ( ( SELECT '' AS [LINE],T0.[CO],T0.[GLACCNO],T0.[GLSUBACCNO],T0.[GLTRACE],T0.[AP],T0.[TRANDATE],T0.[TXTP],T0.[DETAILS],T0.[DEBIT],T0.[CREDIT],T0.[AMOUNT],T0.[DRCR],T0.[SOURCEBRANCH],T0.[REMARKS],T0.[ACCOUNT],T0.[DOCNO],T0.[REF1],T0.[REF2],T0.[REF3],T0.[DTODATE],T0.[DTOTIME],T0.[DTOUSER],T0.[DTOMACID],T0.[DOCTXTP],T0.[COSTCENTER],T0.[REVERSAL],T0.[RECON],T0.[RECONDATE],T0.[POSTINGDATE],T0.[VATCODE],T0.[VATAMOUNT],T0.[RECONNO]  FROM [GLGAccTxans] T0 WITH(NOLOCK) "
                    .concat(" WHERE EXISTS (SELECT 1 FROM [GLGAccMaster] S0 WITH (NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[GLACCNO]=T0.[GLACCNO])  "),
                    " AND T0.[AP]>=").append(AppUtils.quote(Integer.valueOf(previousMonth))).append(" ").toString(), " AND T0.[CO]=");
            // The CO condition left open above is completed here, and the SOURCEBRANCH prefix is
            // added. The branch value is appended at the start of the next statement, so the two
            // steps must stay in this order.
            MiscUtils.appendBoth(companyCode, " AND T0.[SOURCEBRANCH]=", builder);

            // Older credits, summed per account
            StringBuilder creditBuilder = PrinterUtils.builderOf(builder.append(AppUtils.quote(branchCode)).append(" ").toString().concat(") ")
                    .concat("UNION ALL"),
                    "(SELECT 'CREDIT' AS [LINE],T0.[CO],T0.[GLACCNO],T0.[GLSUBACCNO],'0' AS [GLTRACE],MAX(T0.[AP]) AS [AP],");
            // Summary rows carry cutoffDate, in the app's date format, as TRANDATE, with GLTRACE
            // '0' and LINE set to CREDIT or DEBIT.
            DateFormat dateFormat = AppGlobals.dateFormat;
            // Older credit rows are grouped per company, branch, account and sub account. For
            // example, old credits of 100, 50 and 25 on one account become one row with CREDIT 175
            // and DRCR 'C'.
            StringBuilder creditFilterBuilder = PrinterUtils.builderOf(PrinterUtils.builderOf(creditBuilder.append(AppUtils.quote(dateFormat.format(cutoffDate)))
                    .append(" AS [TRANDATE],'' AS [TXTP],CONCAT ('OLD CREDIT FOR #',T0.[GLACCNO]) AS [DETAILS],SUM(T0.[DEBIT]) AS [DEBIT],SUM(T0.[CREDIT]) AS [CREDIT],SUM(T0.[AMOUNT]) AS [AMOUNT],'C' AS [DRCR],T0.[SOURCEBRANCH],'' AS [REMARKS],'' AS [ACCOUNT],'' AS [DOCNO],'' AS [REF1],'' AS [REF2],'' AS [REF3],MAX(T0.[DTODATE]) AS [DTODATE],MAX(T0.[DTOTIME]) AS [DTOTIME],'' AS [DTOUSER],'' AS [DTOMACID],'' AS [DOCTXTP],'' AS [COSTCENTER],'' AS [REVERSAL],'' AS [RECON],'' AS [RECONDATE],MAX(T0.[POSTINGDATE]) AS [POSTINGDATE],'' AS [VATCODE],SUM(T0.[VATAMOUNT]) AS [VATAMOUNT],'' AS [RECONNO] ")
                    .toString().concat(" FROM [GLGAccTxans] T0 WITH(NOLOCK) ")
                    .concat(" WHERE EXISTS (SELECT 1 FROM [GLGAccMaster] S0 WITH (NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[GLACCNO]=T0.[GLACCNO]) "),
                    " AND T0.[DRCR]='C'  AND T0.[AP]<").append(AppUtils.quote(Integer.valueOf(previousMonth))).append(" ").toString(),
                    " AND T0.[CO]=");
            // The branch condition here is completed the same way as in the recent part.
            MiscUtils.appendBoth(companyCode, " AND T0.[SOURCEBRANCH]=", creditFilterBuilder);

            // Older debits, summed per account
            StringBuilder debitBuilder = PrinterUtils.builderOf(PrinterUtils.builderOf(PrinterUtils.builderOf(creditFilterBuilder.append(AppUtils.quote(branchCode)).append(" ").toString()
                    .concat("  GROUP BY T0.[CO], T0.[SOURCEBRANCH], T0.[GLACCNO] , T0.[GLSUBACCNO]").concat(") ")
                    .concat("UNION ALL"),
                    "(SELECT 'DEBIT' AS [LINE],T0.[CO],T0.[GLACCNO],T0.[GLSUBACCNO],'0' AS [GLTRACE],MAX(T0.[AP]) AS [AP],")
                    .append(AppUtils.quote(dateFormat.format(cutoffDate)))
                    .append(" AS [TRANDATE],'' AS [TXTP],CONCAT ('OLD DEBIT FOR #',T0.[GLACCNO]) AS [DETAILS],SUM(T0.[DEBIT]) AS [DEBIT],SUM(T0.[CREDIT]) AS [CREDIT],SUM(T0.[AMOUNT]) AS [AMOUNT],'D' AS [DRCR],T0.[SOURCEBRANCH],'' AS [REMARKS],'' AS [ACCOUNT],'' AS [DOCNO],'' AS [REF1],'' AS [REF2],'' AS [REF3],MAX(T0.[DTODATE]) AS [DTODATE],MAX(T0.[DTOTIME]) AS [DTOTIME],'' AS [DTOUSER],'' AS [DTOMACID],'' AS [DOCTXTP],'' AS [COSTCENTER],'' AS [REVERSAL],'' AS [RECON],'' AS [RECONDATE],MAX(T0.[POSTINGDATE]) AS [POSTINGDATE],'' AS [VATCODE],SUM(T0.[VATAMOUNT]) AS [VATAMOUNT],'' AS [RECONNO] ")
                    .toString().concat(" FROM [GLGAccTxans] T0 WITH(NOLOCK) ")
                    .concat(" WHERE EXISTS (SELECT 1 FROM [GLGAccMaster] S0 WITH (NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[GLACCNO]=T0.[GLACCNO]) "),
                    " AND T0.[DRCR]='D' AND  T0.[AP]<").append(AppUtils.quote(Integer.valueOf(previousMonth))).append(" ").toString(),
                    " AND T0.[CO]=");
            // The branch condition here is completed the same way as in the parts above.
            MiscUtils.appendBoth(companyCode, " AND T0.[SOURCEBRANCH]=", debitBuilder);
            // This is the whole WITH clause. A WITH clause only lasts for the one statement after
            // it, so it is put in front of both the count query and every page query.
            String sqlWith = debitBuilder.append(AppUtils.quote(branchCode)).append(" ").toString()
                    .concat("  GROUP BY T0.[CO], T0.[SOURCEBRANCH], T0.[GLACCNO] , T0.[GLSUBACCNO] ").concat(") ")
                    .concat(")");

            fromClause = "  FROM [" + "ACC_TXAN" + "] Z0 WITH(NOLOCK)";

            // No outer filter is needed, because company, branch, AP and the GLGAccMaster check
            // are all applied inside the WITH clause.
            whereClause ="";

            // The count covers recent rows plus summary rows, so 40 recent rows and 3 accounts
            // with both old credits and debits give 46.
            countResponse = AppGlobals.settings.getQueryResult(PrinterUtils.builderOf(sqlWith, " SELECT COUNT(1) AS 'TOT' ").append(fromClause).append(whereClause).toString(), "SYS");
            if (countResponse!=null && JsonRecords.getStringOrEmpty(countResponse,"CODE").equalsIgnoreCase("0") && (countResponse.get("RESULT") instanceof JsonArray)){
                JsonArray jsonArray = countResponse.getAsJsonArray("RESULT");
                for (int i=0; i< jsonArray.size();i++) {
                    JsonObject row = jsonArray.get(i).getAsJsonObject();
                    if (row !=null) {
                        totalCount = JsonRecords.getIntOrZero(row,"TOT");
                    }
                }
            }
            pageCount = (int) Math.ceil((double) totalCount / (double) 1000);
            for (int l = 1; l <= pageCount; l++) {
                dialogs.publishStatus(StringUtils2.builderWithNumber(l, "Importing <strong>Creditor Transactions [", "/").append(pageCount).append("]</strong>...")
                        .toString());
                query = new StringBuilder();
                query.append(sqlWith).append(" SELECT  ");
                query.append("   Z0.[LINE],Z0.[CO],Z0.[GLACCNO],Z0.[GLSUBACCNO],Z0.[GLTRACE],Z0.[AP],Z0.[TRANDATE],Z0.[TXTP],Z0.[DETAILS],Z0.[DEBIT],Z0.[CREDIT],Z0.[AMOUNT],Z0.[DRCR],Z0.[SOURCEBRANCH],Z0.[REMARKS],Z0.[ACCOUNT],Z0.[DOCNO],Z0.[REF1],Z0.[REF2],Z0.[REF3],Z0.[DTODATE],Z0.[DTOTIME],Z0.[DTOUSER],Z0.[DTOMACID],Z0.[DOCTXTP],Z0.[COSTCENTER],Z0.[REVERSAL],Z0.[RECON],Z0.[RECONDATE],Z0.[POSTINGDATE],Z0.[VATCODE],Z0.[VATAMOUNT],Z0.[RECONNO]");
                query.append(fromClause).append(whereClause);
                // Newest first. Summary rows sort under cutoffDate, since that is their TRANDATE.
                query.append(" ORDER BY Z0.[TRANDATE] DESC,Z0.[DTODATE] DESC, Z0.[DTOTIME] DESC ");
                StringUtils2.appendLabeled(query, " OFFSET (", l, "-1)*").append(1000);
                StringUtils2.appendWithNumber(query, " ROWS FETCH NEXT ", 1000, " ROWS ONLY;");

                response = AppGlobals.settings.getQueryResult(query.toString(),"SYS");

                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if ((response.get("RESULT") instanceof JsonArray)) {
                            resultRows = response.getAsJsonArray("RESULT");
                            for (int i = 0; i < resultRows.size(); i++) {
                                currentRow = resultRows.get(i).getAsJsonObject();
                                if (currentRow != null) {
                                    // DRCR holds the LINE column. It is empty for recent rows and
                                    // CREDIT or DEBIT for summary rows.
                                    String DRCR =JsonRecords.getStringOrEmpty(currentRow,"LINE");
                                    GlAccTxan value = RecordParsers.parseGlTransaction(currentRow);

                                    // Rows without a trace number are skipped.
                                    if (!value.traceNo.isEmpty()) {
                                        // Branch is only filled together with company, and only
                                        // when the row had no company.
                                        if (value.company.isEmpty()) {
                                            value.company = companyCode;
                                            value.branch = branchCode;
                                        }
                                        // Summary lines of older transactions are flagged
                                        value.summaryFlag = DRCR.isEmpty()?"N":"Y";
                                        // A failed save is logged with the details text and the
                                        // trace number, and the loop continues.
                                        if (!barcodeScanner.updateGlAccTxans(value, true)) {
                                            StringHelpers.concat(errorLog.append("Failed Local Save <strong>").append(value.details).append("("),
                                                    value.traceNo, ")", "</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                            MiscUtils.appendSize(resultRows, resultLog.append("GL Transactions <strong>"), "</strong> Imported!<br/>");
                        }
                    } else {
                        errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                    }
                }
            }
        }else {resultLog.append("Skip Imported!<br/>");}



        // Tax codes are imported under the shop-parameter flag.
        if (importShopParameters) {
            if (clearBeforeImport){
                // Tax codes are cleared before the request, so a failed call leaves none locally.
                displayPolicy.deleteTaxCodes();
            }
            dialogs.publishStatus("Importing <strong>TAX Codes</strong>...");
            endpoint= AppUtils.buildUrl(baseUrl, "LOCAL-GET/" + "TAX");
            requestParams = RequestParams.create();
            CloudApi.addDefaultParams(requestParams);
            requestParams.put("co", companyCode);
            requestParams.put("source_branch", branchCode);


            response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
            if (response != null) {
                if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                    if ((response.get("RESULT") instanceof JsonArray)) {
                        resultRows = response.getAsJsonArray("RESULT");
                        for (int i = 0; i < resultRows.size(); i++) {
                            currentRow = resultRows.get(i).getAsJsonObject();
                            if (currentRow != null) {
                                CodeRate value = RecordParsers.parseTaxCode(currentRow);
                                // Rows without a code are skipped.
                                if (!value.code.isEmpty()) {
                                    if(displayPolicy.saveTaxCode(value)!=true)
                                        StringHelpers.concat(errorLog.append("Failed Local Save <strong>").append(value.description).append("("), value.code, ")", "</strong>!<br/>");

                                }
                            }
                        }
                        MiscUtils.appendSize(resultRows, resultLog.append("TAX Codes"+ " <strong>"), "</strong> Imported!<br/>");
                    }
                } else {
                    errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                }
            }
        }else {resultLog.append("Skip Imported!<br/>");}
        // Payment methods are only imported for the STK, TIL and POS system types. Other types
        // write neither a result entry nor a skip entry.
        if (AppGlobals.storeId.equalsIgnoreCase("STK") || AppGlobals.storeId.equalsIgnoreCase("TIL") || AppGlobals.storeId.equalsIgnoreCase("POS")) {
            if (clearBeforeImport) {displayPolicy.deletePaymentMethods();
            }
            dialogs.publishStatus("Importing <strong>Payment Methods</strong>...");
            endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-GET/" + "SYSCRDPAYMTHD");
            requestParams = RequestParams.create();
            // No company or branch is sent for this endpoint. The selected ones are stamped on
            // each row below.
            CloudApi.addDefaultParams(requestParams);

            response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
            if (response != null) {
                if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                    if ((response.get("RESULT") instanceof JsonArray)) {
                        resultRows = response.getAsJsonArray("RESULT");
                        for (int i = 0; i < resultRows.size(); i++) {
                            currentRow = resultRows.get(i).getAsJsonObject();
                            if (currentRow != null) {
                                CardPaymentMethod value = RecordParsers.parsePaymentMethod(currentRow);
                                if (!value.code.isEmpty()) {
                                    // Company and branch are always overwritten with the selected
                                    // ones, not only when they are empty.
                                    value.company = companyCode;
                                    value.branch = branchCode;
                                    if(displayPolicy.savePaymentMethod(value)!=true)
                                        errorLog.append("Failed Local Save <strong>").append(value.code).append("</strong>!<br/>");

                                }
                            }
                        }
                        MiscUtils.appendSize(resultRows, resultLog.append("Payment Methods" + " <strong>"), "</strong> Imported!<br/>");
                    }
                } else {
                    errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                }
            }
        }
        //Import system numbers
        dialogs.publishStatus("Importing <strong>System Numbers</strong>...");
        // System numbers are always imported, with no flag and no clearing step. The company and
        // branch go out as stkco and stkbranch.
        endpoint= AppUtils.buildUrl(baseUrl, "LOCAL-GET/" + "SYSTEM_NUMBERS");
        requestParams = RequestParams.create();

        requestParams.put("stkco", companyCode);
        requestParams.put("stkbranch", branchCode);

        CloudApi.addDefaultParams(requestParams);
        response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
        if (response!=null) {
            if (JsonRecords.getStringOrEmpty(response,"CODE").equalsIgnoreCase("0")) {
                if ((response.get("RESULT") instanceof JsonArray)){
                    resultRows = response.getAsJsonArray("RESULT");
                    for (int i=0; i< resultRows.size();i++) {
                        currentRow = resultRows.get(i).getAsJsonObject();
                        if (currentRow !=null) {
                            NumberSequence value = RecordParsers.parseSystemNumber(currentRow);
                            // Rows without a key are skipped.
                            if (!value.fieldCode.isEmpty()) {
                                if(displayPolicy.saveSysNumber(value)!=true){
                                    StringHelpers.concat(errorLog.append("Failed Local Save <strong>").append(value.description).append("("), value.fieldCode, ")", "</strong>!<br/>");
                                }
                            }
                        }
                    }
                    MiscUtils.appendSize(resultRows, resultLog.append("System Numbers").append("<strong>"), "</strong> Imported!<br/>");
                }
            }else {
                errorLog.append(JsonRecords.getStringOrEmpty(response,"MESSAGE"));
            }
        }
        // Transaction types are sent no company or branch parameters.
        if (importTransactionTypes) {
            if (clearBeforeImport){
                displayPolicy.clearTransactionTypes();
            }
            dialogs.publishStatus("Importing <strong>Transaction Types</strong>...");
            endpoint= AppUtils.buildUrl(baseUrl, "LOCAL-GET/" + "SYSTXTP");
            requestParams = RequestParams.create();

            CloudApi.addDefaultParams(requestParams);

            response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
            if (response!=null) {
                if (JsonRecords.getStringOrEmpty(response,"CODE").equalsIgnoreCase("0")) {
                    if ((response.get("RESULT") instanceof JsonArray)){
                        resultRows = response.getAsJsonArray("RESULT");
                        for (int i=0; i< resultRows.size();i++) {
                            currentRow = resultRows.get(i).getAsJsonObject();
                            if (currentRow !=null) {
                                SysTxTp value = RecordParsers.parseTransactionType(currentRow);
                                if (!value.txTp.isEmpty()) {
                                    if(displayPolicy.saveTransactionType(value)!=true)
                                        StringHelpers.concat(errorLog.append("Failed Local Save <strong>").append(value.txTpDesc).append("("), value.txTp, ")", "</strong>!<br/>");

                                }
                            }
                        }
                        MiscUtils.appendSize(resultRows, resultLog.append("Transaction Types").append(" <strong>"), "</strong> Imported!<br/>");
                    }
                }else {
                    errorLog.append(JsonRecords.getStringOrEmpty(response,"MESSAGE"));
                }
            }
        }else {resultLog.append("Skip Imported!<br/>");}

        if (this.importSalesReps) {
            // Sales reps are only cleared when the flag is set, and the clearing happens before
            // the request.
            if (clearBeforeImport)
                displayPolicy.deleteSalesReps();
            dialogs.publishStatus("Importing <strong>Sales Rep</strong>...");
            endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-GET/" + "SALEREP");
            requestParams = RequestParams.create();

            CloudApi.addDefaultParams(requestParams);
            requestParams.put("co", companyCode);
            requestParams.put("source_branch", branchCode);

            response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
            if (response!=null) {
                if (JsonRecords.getStringOrEmpty(response,"CODE").equalsIgnoreCase("0")) {
                    if ((response.get("RESULT") instanceof JsonArray)){
                        resultRows = response.getAsJsonArray("RESULT");
                        for (int i=0; i< resultRows.size();i++) {
                            currentRow = resultRows.get(i).getAsJsonObject();
                            if (currentRow !=null) {
                                SalesRep value = RecordParsers.parseSalesRep(currentRow);
                                if (!value.repCode.isEmpty()){
                                    // Branch is only filled together with company, and only when
                                    // the row had no company.
                                    if (value.company.isEmpty()){
                                        value.company = companyCode;
                                        value.branch = branchCode;
                                    }
                                    if(displayPolicy.saveSalesRep(value)!=true){
                                        StringHelpers.concat(errorLog.append("Failed Local Save <strong>").append(value.repName).append("("), value.repCode, ")", "</strong>!<br/>");
                                    }
                                }
                            }
                        }
                        MiscUtils.appendSize(resultRows, resultLog.append("Sales Reps").append(" <strong>"), "</strong> Imported!<br/>");
                    }
                }else {
                    errorLog.append(JsonRecords.getStringOrEmpty(response,"MESSAGE"));
                }
            }
        }else {resultLog.append("Skip Imported!<br/>");}

        if (this.importFleetMasters) {
            if (clearBeforeImport)
                displayPolicy.deleteVehicles();
            dialogs.publishStatus("Importing <strong>Fleet Masters</strong>...");
            endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-GET/" + "FLTVEHICLES");
            requestParams = RequestParams.create();

            CloudApi.addDefaultParams(requestParams);
            requestParams.put("co", companyCode);
            // An empty keyword is sent along with the company.
            requestParams.put("keyword", "");

            response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
            if (response!=null) {
                if (JsonRecords.getStringOrEmpty(response,"CODE").equalsIgnoreCase("0")) {
                    if ((response.get("RESULT") instanceof JsonArray)){
                        resultRows = response.getAsJsonArray("RESULT");
                        for (int i=0; i< resultRows.size();i++) {
                            currentRow = resultRows.get(i).getAsJsonObject();
                            if (currentRow !=null) {
                                Vehicle value = RecordParsers.parseVehicle(currentRow);
                                // Vehicles are keyed by registration. Rows without one are
                                // skipped.
                                if (!value.registration.isEmpty()) {
                                    if (value.company.isEmpty()) value.company = companyCode;
                                    if(displayPolicy.saveVehicle(value)!=true)
                                        StringHelpers.concat(errorLog.append("Failed Local Save <strong>").append(value.description).append("("), value.registration, ")", "</strong>!<br/>");
                                }
                            }
                        }
                        MiscUtils.appendSize(resultRows, resultLog.append("Fleet Vehicles").append(" <strong>"), "</strong> Imported!<br/>");
                    }
                }else {
                    errorLog.append(JsonRecords.getStringOrEmpty(response,"MESSAGE"));
                }
            }
        }else {resultLog.append("Skip Imported!<br/>");}

        if (this.importCodeMasters) {
            if (clearBeforeImport)
                displayPolicy.deleteCodeMasters();
            dialogs.publishStatus("Importing <strong>Code Masters</strong>...");
            endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-GET/" + "CODEMASTER");
            requestParams = RequestParams.create();

            CloudApi.addDefaultParams(requestParams);
            requestParams.put("co", companyCode);
            requestParams.put("branch", branchCode);
            // This section sends one request with max_records 1000 and does no paging.
            requestParams.put("max_records", "1000");

            response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
            if (response!=null) {
                if (JsonRecords.getStringOrEmpty(response,"CODE").equalsIgnoreCase("0")) {
                    if ((response.get("RESULT") instanceof JsonArray)){
                        resultRows = response.getAsJsonArray("RESULT");
                        for (int i=0; i< resultRows.size();i++) {
                            currentRow = resultRows.get(i).getAsJsonObject();
                            if (currentRow !=null) {
                                CodeMaster value = RecordParsers.parseCodeMaster(currentRow);
                                if (!value.code.isEmpty()) {
                                    if (value.company.isEmpty()) value.company = companyCode;
                                    if(displayPolicy.saveCodeMaster(value)!=true)
                                        StringHelpers.concat(errorLog.append("Failed Local Save <strong>").append(value.description).append("("), value.code, ")", "</strong>!<br/>");
                                }
                            }
                        }
                        MiscUtils.appendSize(resultRows, resultLog.append("Code Masters").append(" <strong>"), "</strong> Imported!<br/>");
                    }
                }else {
                    errorLog.append(JsonRecords.getStringOrEmpty(response,"MESSAGE"));
                }
            }
        }else {resultLog.append("Skip Imported!<br/>");}

        // Tenders are cleared before the request when the flag is set.
        if (importSystemTenders) {
            if (clearBeforeImport)
                displayPolicy.deleteTenders();
            dialogs.publishStatus("Importing <strong>System Tenders</strong>...");
            endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-GET/" + "SYSTENDERS");
            requestParams = RequestParams.create();

            CloudApi.addDefaultParams(requestParams);
            requestParams.put("co", companyCode);
            requestParams.put("branch", branchCode);

            response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
            if (response!=null) {
                if (JsonRecords.getStringOrEmpty(response,"CODE").equalsIgnoreCase("0")) {
                    if ((response.get("RESULT") instanceof JsonArray)){
                        resultRows = response.getAsJsonArray("RESULT");
                        for (int i=0; i< resultRows.size();i++) {
                            currentRow = resultRows.get(i).getAsJsonObject();
                            if (currentRow !=null) {
                                TenderRecord value = RecordParsers.parseTender(currentRow);
                                if (!value.code.isEmpty()) {
                                    if (value.company.isEmpty()) value.company = companyCode;
                                    if(displayPolicy.saveTender(value)!=true)
                                        StringHelpers.concat(errorLog.append("Failed Local Save <strong>").append(value.name).append("("), value.code, ")", "</strong>!<br/>");
                                }
                            }
                        }
                        MiscUtils.appendSize(resultRows, resultLog.append("System Tenders").append(" <strong>"), "</strong> Imported!<br/>");
                    }
                }else {
                    errorLog.append(JsonRecords.getStringOrEmpty(response,"MESSAGE"));
                }
            }
        }else {resultLog.append("Skip Imported!<br/>");}
        // Stock adjustment reasons are only imported for the STK, TIL and POS system types. They
        // have no clearing step and are saved to stockDatabase.
        if (AppGlobals.storeId.equalsIgnoreCase("STK") || AppGlobals.storeId.equalsIgnoreCase("TIL") || AppGlobals.storeId.equalsIgnoreCase("POS")) {
            dialogs.publishStatus("Importing <strong>Stock Adjustment</strong>...");
            endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKADJREASONS");
            requestParams = RequestParams.create();

            CloudApi.addDefaultParams(requestParams);
            requestParams.put("co", companyCode);

            response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
            if (response != null) {
                if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                    if ((response.get("RESULT") instanceof JsonArray)) {
                        resultRows = response.getAsJsonArray("RESULT");
                        for (int i = 0; i < resultRows.size(); i++) {
                            currentRow = resultRows.get(i).getAsJsonObject();
                            if (currentRow != null) {
                                AdjReason value = RecordParsers.parseAdjReason(currentRow);
                                // Rows without a code are skipped. A row without a company takes
                                // the selected one.
                                if (!((String) value.code).isEmpty()) {
                                    if (((String) value.company).isEmpty()) value.company = companyCode;
                                    if(receiptPrinter.saveAdjReason(value) != true){
                                        StringHelpers.concat(errorLog.append("Failed Local Save <strong>").append((String) value.description).append("("),
                                                (String) value.code, ")", "</strong>!<br/>");
                                    }
                                }
                            }
                        }
                        MiscUtils.appendSize(resultRows, resultLog.append("Stock Adjustment").append(" <strong>"), "</strong> Imported!<br/>");
                    }
                } else {
                    errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                }
            }
        }

        // Modules are always imported, with no flag and no clearing step.
        dialogs.publishStatus("Importing <strong>Modules</strong>...");
        endpoint= AppUtils.buildUrl(baseUrl, "LOCAL-GET/" + "MODULES");
        requestParams = RequestParams.create();
        CloudApi.addDefaultParams(requestParams);
        requestParams.put("co", companyCode);
        requestParams.put("branch", branchCode);
        response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
        if (response!=null) {
            if (JsonRecords.getStringOrEmpty(response,"CODE").equalsIgnoreCase("0")) {
                if ((response.get("RESULT") instanceof JsonArray)){
                    resultRows = response.getAsJsonArray("RESULT");
                    for (int i=0; i< resultRows.size();i++) {
                        currentRow = resultRows.get(i).getAsJsonObject();
                        if (currentRow !=null) {
                            ModuleRecord value = RecordParsers.parseModule(currentRow);
                            if (!value.code.isEmpty()){
                                if(displayPolicy.saveModule(value)!=true){
                                    StringHelpers.concat(errorLog.append("Failed Local Save <strong>").append(value.description).append("("), value.code, ")", "</strong>!<br/>");
                                }
                            }
                        }
                    }
                    MiscUtils.appendSize(resultRows, resultLog.append("Modules").append(" <strong>"), "</strong> Imported!<br/>");
                }
            }else {
                errorLog.append(JsonRecords.getStringOrEmpty(response,"MESSAGE"));
            }
        }
        // Diaries are only imported for the STK, TIL and POS system types, and no progress message
        // is shown for them. Rows are not checked for an empty key, so every non-null row is kept.
        if (AppGlobals.storeId.equalsIgnoreCase("STK") || AppGlobals.storeId.equalsIgnoreCase("TIL") || AppGlobals.storeId.equalsIgnoreCase("POS")) {
            endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-GET/" + "SYSDIARY");
            requestParams = RequestParams.create();

            CloudApi.addDefaultParams(requestParams);
            requestParams.put("co", companyCode);
            requestParams.put("branch", branchCode);

            response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
            if (response != null) {
                if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                    if ((response.get("RESULT") instanceof JsonArray)) {
                        resultRows = response.getAsJsonArray("RESULT");
                        ArrayList<DiaryEntry> diaryList = new ArrayList<DiaryEntry>();
                        for (int i = 0; i < resultRows.size(); i++) {
                            currentRow = resultRows.get(i).getAsJsonObject();
                            if (currentRow != null) {
                                DiaryEntry value = RecordParsers.parseDiary(currentRow);
                                // Branch is only filled together with company, and only when the
                                // row had no company.
                                if (value.company.isEmpty()) {
                                    value.company = companyCode;
                                    value.branch = branchCode;
                                }
                                // When clearing first, diaries are saved together after the loop
                                if (clearBeforeImport) {
                                    diaryList.add(value);
                                } else
                                    displayPolicy.saveDiary(value);

                                // Start and end dates are parsed as yyyy/MM/dd. Any exception here
                                // is logged under {EVENTS}, and the loop goes on with the next
                                // row.
                                try {
                                    Date startDate = AppUtils.parseDate("yyyy/MM/dd", value.startDate);
                                    Date endDate = AppUtils.parseDate("yyyy/MM/dd", value.endDate);
                                    // A calendar event is added for every diary row, whether the
                                    // diary itself is saved now or in the batch below.
                                    AppUtils.saveDiaryEvent(hostActivity, displayPolicy, startDate, endDate, value.title, value.notepad, value.reference);

                                } catch (Exception e) {
                                    MiscUtils.logErrorMessage(e, new StringBuilder("{EVENTS}"), "IMPORT");
                                }
                            }
                        }

                        // Diaries are only saved as a batch when clearing. Neither this call nor
                        // the per-row save is checked, so a failed diary save never reaches
                        // errorLog.
                        if (clearBeforeImport) displayPolicy.saveDiaries(diaryList);
                        MiscUtils.appendSize(resultRows, resultLog.append("Diaries").append(" <strong>"), "</strong> Imported!<br/>");
                    }
                } else {
                    errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                }
            }
        }

        //Importing support users
        dialogs.publishStatus("Importing <strong>Support Users</strong>...");
        // Support users are loaded last, whatever the import flags or any earlier failure.
        AppGlobals.settings.loadSigninSupport(displayPolicy, AppGlobals.client);
    }
    // ---- from ServerImportActivity.4.java ----

    // UI Components
    // (on field messageView, declared above)

    // API
    // (on field baseUrl, declared above)

    // State flags
    // (on field importEnabled, declared above)
    public boolean resetMembers;
    /**
     * Stops only the paginated loop that is running. It is reset to false at the start of each
     * section.
     */
    public boolean errorsFound;

    // Pagination
    // (on field currentPage, declared above)

    /*
     * Set from each response's RESULT_TOTAL and reported in resultLog once a section ends.
     */
    // (on field totalCount, declared above)

    // Logging
    // (on field errorLog, declared above)

    // HTTP Parameters
    public GroupingMultimap httpParams;

    // Response data
    public JsonObject jsonResponse;
    public JsonArray jsonResults;
    public JsonObject currentRecord;

    // Import options
    public boolean replaceData;
    public boolean importSettings;
    /**
     * Sent as pagemax with every paginated request.
     */
    public final String pageMaxStr;

    /**
     * Runs the server import in a fixed order: system parameters, then user access and user
     * parameters, then group access and group parameters, and finally spreads the SYS group
     * entries to each user group. Every section pages through its endpoint until it runs out of
     * pages or hits an error.
     */
    public final void loadCompanyCodes() {
        // When the import is switched off, only a note goes into the result log before the results
        // are posted.
        if (!doImport) {
            resultLog.append("Skip Imported!<br/>");
        } else {
            String endpointPath;
            // With replaceData, the four local stores are emptied before the first request is
            // sent. From then on, the only rows left are the ones this import saves.
            if (replaceData) {
                displayPolicy.clearSysParams();
                displayPolicy.clearUserAccess();
                displayPolicy.clearUserParams();
                displayPolicy.clearGroupAccess();
            }

            // Fresh logs and counters are created for each run, so messages from an earlier call
            // never carry over into this report.
            errorLog = new StringBuilder();
            resultLog = new StringBuilder();
            currentPage = 1;
            totalPages = 1;
            totalCount = 0;
            errorsFound = false;

            // Import system parameters
            do {
                // The "/total" part only appears once a response has reported more than one page,
                // so the first request always shows just the page number.
                MiscUtils.appendAndShow(new StringBuilder("Importing <strong>Parameters [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);

                endpointPath = "LOCAL-GET/SYS-PARAMETERS";
                endpoint = AppUtils.buildUrl(baseUrl, endpointPath);

                httpParams = RequestParams.create();
                httpParams.put("co_code", companyCode);
                httpParams.put("branch_code", branchCode);
                httpParams.put("page", String.valueOf(currentPage));
                httpParams.put("pagemax", pageMaxStr);
                httpParams.put("pagination", "Y");

                // mem-reset is sent on every page of every section when resetMembers is set, not
                // just on the first request.
                if (resetMembers) {
                    httpParams.put("mem-reset", "Y");
                }

                // The defaults are added after the section-specific fields are set.
                AppGlobals.settings.addDefaultParams(httpParams);
                jsonResponse = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, httpParams, authToken);

                if (jsonResponse != null) {
                    // Only CODE "0" counts as success. Any other code puts the server's MESSAGE
                    // into errorLog and stops this section.
                    if (JsonRecords.getStringOrEmpty(jsonResponse, "CODE").equalsIgnoreCase("0")) {
                        if (jsonResponse.get("RESULT") instanceof JsonArray) {
                            jsonResults = jsonResponse.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getIntOrZero(jsonResponse, "TOTAL_PAGES");
                            totalCount = JsonRecords.getIntOrZero(jsonResponse, "RESULT_TOTAL");
                            // The next page number comes from the server's PAGE, not from our own
                            // counter, and is then incremented. For example, a response with PAGE
                            // 2 and TOTAL_PAGES 3 leads to a request for page 3, and after page 3
                            // the counter becomes 4 and the loop ends. A missing TOTAL_PAGES reads
                            // as 0, so only the first page is fetched.
                            currentPage = JsonRecords.getIntOrZero(jsonResponse, "PAGE");

                            String moduleCode;
                            ArrayList<AppParam> groupParams = new ArrayList<>();

                            for (int i = 0; i < jsonResults.size(); i++) {
                                currentRecord = jsonResults.get(i).getAsJsonObject();
                                if (currentRecord == null) continue;

                                moduleCode = JsonRecords.getStringOrEmpty(currentRecord, "MODCODE");
                                int paramNo = JsonRecords.getIntOrZero(currentRecord, "PARAMNO");
                                String paramValue = JsonRecords.getStringOrEmpty(currentRecord, "PARAMVALUE");
                                String paramDesc = JsonRecords.getStringOrEmpty(currentRecord, "PARAMNAME");

                                // The module code decides the target: APP rows update existing
                                // system parameters, and every other module becomes a group
                                // parameter keyed by the CO and BRANCH in the record.
                                if (moduleCode.equalsIgnoreCase("APP")) {
                                    // APP rows whose PARAMNO matches an entry in
                                    // AppGlobals.featureIds are never written. Other APP rows only
                                    // update a SYS parameter that already exists and is not locked
                                    // with "Y". A missing parameter is not created.
                                    if (Arrays.stream(AppGlobals.featureIds).noneMatch(new IntEqualsPredicate(paramNo, (byte) 2))) {
                                        AppParam existingParam = displayPolicy.findSysParam(paramNo, "SYS", "SYS");
                                        if (existingParam != null && !existingParam.locked.equalsIgnoreCase("Y")) {
                                            displayPolicy.updateParamValue(paramNo, paramValue);
                                        }
                                    }
                                } else {
                                    AppParam groupParam = new AppParam();
                                    groupParam.company = JsonRecords.getStringOrEmpty(currentRecord, "CO");
                                    groupParam.branch = JsonRecords.getStringOrEmpty(currentRecord, "BRANCH");
                                    groupParam.moduleCode = moduleCode;
                                    groupParam.paramNo = paramNo;
                                    groupParam.value = paramValue;
                                    groupParam.description = paramDesc;

                                    // PARAMNO 0, which is also what a missing or non-numeric value
                                    // reads as, is dropped.
                                    if (paramNo > 0) {
                                        if (replaceData) {
                                            groupParams.add(groupParam);
                                        } else {
                                            displayPolicy.saveSysParam(groupParam);
                                        }
                                    }
                                }
                            }

                            // In this section the batch is saved once per page. In the later
                            // sections it is saved once after all pages, so rows gathered before
                            // an error in a later page are still stored there.
                            if (replaceData) {
                                displayPolicy.saveSysParams(groupParams);
                            }

                            currentPage++;
                        }
                    } else {
                        errorsFound = true;
                        MiscUtils.appendJsonField(jsonResponse, "MESSAGE", errorLog, "<br/>");
                    }
                } else {
                    errorsFound = true;
                }

            } while (currentPage <= totalPages && !errorsFound);

            // totalCount is the RESULT_TOTAL reported by the last successful response, not the
            // number of rows saved. Rows skipped for PARAMNO 0, or for being locked or listed in
            // featureIds, are still counted.
            if (totalCount > 0) {
                resultLog.append("Parameters <strong>").append(totalCount).append("</strong> Imported!<br/>");
            }

            // Import user access data
            ArrayList<User> users = displayPolicy.getAllUsers();
            ArrayList<UserGroup> groups;
            ArrayList<AccessRight> accessList = new ArrayList<>();
            ArrayList<AppParam> userParams = new ArrayList<>();
            JSONArray userCodes = new JSONArray();

            for (User user : users) {
                userCodes.put(user.userCode);
            }

            // Both user sections are skipped entirely when no local users exist.
            if (userCodes.length() > 0) {
                currentPage = 1;
                totalPages = 1;
                totalCount = 0;
                errorsFound = false;

                // Any exception ends this section and adds its message to errorLog. Later sections
                // still run because each one resets errorsFound.
                do {
                    try {
                        StringBuilder logMessage = new StringBuilder();
                        logMessage.append("Importing <strong>User Access [").append(currentPage);
                        if (totalPages > 1) {
                            logMessage.append("/").append(totalPages);
                        }
                        logMessage.append("]*").append(1000).append("</strong>...");
                        dialogs.showMessage(logMessage.toString());

                        endpointPath = "LOCAL-GET/USER-ACCESS";
                        endpoint = AppUtils.buildUrl(baseUrl, endpointPath);

                        httpParams = RequestParams.create();
                        httpParams.put("co_code", companyCode);
                        httpParams.put("branch_code", branchCode);
                        httpParams.put("page", String.valueOf(currentPage));
                        httpParams.put("pagemax", pageMaxStr);
                        httpParams.put("pagination", "Y");

                        if (resetMembers) {
                            httpParams.put("mem-reset", "Y");
                        }

                        AppGlobals.settings.addDefaultParams(httpParams);
                        legacyJson = AppGlobals.settings.buildDbPayload();
                        legacyJson.put("usercodes", userCodes);
                        jsonResponse = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, httpParams, legacyJson.toString());

                        if (jsonResponse != null) {
                            if (JsonRecords.getStringOrEmpty(jsonResponse, "CODE").equalsIgnoreCase("0")) {
                                if (jsonResponse.get("RESULT") instanceof JsonArray) {
                                    jsonResults = jsonResponse.getAsJsonArray("RESULT");
                                    totalPages = JsonRecords.getIntOrZero(jsonResponse, "TOTAL_PAGES");
                                    totalCount = JsonRecords.getIntOrZero(jsonResponse, "RESULT_TOTAL");
                                    currentPage = JsonRecords.getIntOrZero(jsonResponse, "PAGE");

                                    for (int i = 0; i < jsonResults.size(); i++) {
                                        currentRecord = jsonResults.get(i).getAsJsonObject();
                                        if (currentRecord != null) {
                                            AccessRight access = new AccessRight();
                                            // User rows take company and branch from this screen,
                                            // not from the record. userGroup is left blank to mark
                                            // a row as user-level; group rows do the opposite and
                                            // leave userCode blank.
                                            access.co = companyCode;
                                            access.branch = branchCode;
                                            access.modCode = JsonRecords.getStringOrEmpty(currentRecord, "MODCODE");
                                            access.userCode = JsonRecords.getStringOrEmpty(currentRecord, "USERCODE");
                                            access.userGroup = "";
                                            access.accessNo = JsonRecords.getIntOrZero(currentRecord, "ACCESSNO");
                                            access.options = JsonRecords.getStringOrEmpty(currentRecord, "OPTIONS");
                                            // An empty OPTIONS value is stored as "N" so that no
                                            // access row is saved without options.
                                            if (access.options.isEmpty()) {
                                                access.options = "N";
                                            }

                                            // ACCESSNO 0, whether missing or non-numeric, is
                                            // dropped.
                                            if (access.accessNo > 0) {
                                                if (replaceData) {
                                                    accessList.add(access);
                                                } else {
                                                    displayPolicy.saveUserAccess(access);
                                                }
                                            }
                                        }
                                    }
                                    currentPage++;
                                }
                            } else {
                                errorsFound = true;
                                errorLog.append(JsonRecords.getStringOrEmpty(jsonResponse, "MESSAGE")).append("<br/>");
                            }
                        } else {
                            errorsFound = true;
                        }
                    } catch (Exception e) {
                        errorsFound = true;
                        errorLog.append(e.getMessage()).append("<br/>");
                    }

                } while (currentPage <= totalPages && !errorsFound);

                if (totalCount > 0) {
                    resultLog.append("User Access <strong>").append(totalCount).append("</strong> Imported!<br/>");
                }

                // The batch is saved after the loop, so it holds every page fetched before any
                // error.
                if (replaceData) {
                    displayPolicy.saveUserAccessList(accessList);
                }

                // Import user parameters
                currentPage = 1;
                totalPages = 1;
                totalCount = 0;
                errorsFound = false;

                do {
                    try {
                        StringBuilder logMessage = new StringBuilder();
                        logMessage.append("Importing <strong>User Parameters [").append(currentPage);
                        if (totalPages > 1) {
                            logMessage.append("/").append(totalPages);
                        }
                        logMessage.append("]*").append(1000).append("</strong>...");
                        dialogs.showMessage(logMessage.toString());

                        endpointPath = "LOCAL-GET/USER-PARAMETERS";
                        endpoint = AppUtils.buildUrl(baseUrl, endpointPath);

                        httpParams = RequestParams.create();
                        httpParams.put("co_code", companyCode);
                        httpParams.put("branch_code", branchCode);
                        httpParams.put("page", String.valueOf(currentPage));
                        httpParams.put("pagemax", pageMaxStr);
                        httpParams.put("pagination", "Y");

                        if (resetMembers) {
                            httpParams.put("mem-reset", "Y");
                        }

                        AppGlobals.settings.addDefaultParams(httpParams);
                        legacyJson = AppGlobals.settings.buildDbPayload();
                        legacyJson.put("usercodes", userCodes);
                        jsonResponse = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, httpParams, legacyJson.toString());

                        if (jsonResponse != null) {
                            if (JsonRecords.getStringOrEmpty(jsonResponse, "CODE").equalsIgnoreCase("0")) {
                                if (jsonResponse.get("RESULT") instanceof JsonArray) {
                                    jsonResults = jsonResponse.getAsJsonArray("RESULT");
                                    totalPages = JsonRecords.getIntOrZero(jsonResponse, "TOTAL_PAGES");
                                    totalCount = JsonRecords.getIntOrZero(jsonResponse, "RESULT_TOTAL");
                                    currentPage = JsonRecords.getIntOrZero(jsonResponse, "PAGE");

                                    AppParam userParam;
                                    for (int i = 0; i < jsonResults.size(); i++) {
                                        currentRecord = jsonResults.get(i).getAsJsonObject();
                                        if (currentRecord != null) {
                                            userParam = new AppParam();
                                            userParam.company = companyCode;
                                            userParam.branch = branchCode;
                                            userParam.moduleCode = JsonRecords.getStringOrEmpty(currentRecord, "MODCODE");
                                            userParam.userCode = JsonRecords.getStringOrEmpty(currentRecord, "USERCODE");
                                            userParam.userGroup = "";
                                            userParam.paramNo = JsonRecords.getIntOrZero(currentRecord, "PARAMNO");
                                            userParam.value = JsonRecords.getStringOrEmpty(currentRecord, "PARAMVALUE");

                                            if (userParam.paramNo > 0) {
                                                if (replaceData) {
                                                    userParams.add(userParam);
                                                } else {
                                                    displayPolicy.addUserParam(userParam);
                                                }
                                            }
                                        }
                                    }
                                    currentPage++;
                                }
                            } else {
                                errorsFound = true;
                                errorLog.append(JsonRecords.getStringOrEmpty(jsonResponse, "MESSAGE")).append("<br/>");
                            }
                        } else {
                            errorsFound = true;
                        }
                    } catch (Exception e) {
                        errorsFound = true;
                        errorLog.append(e.getMessage()).append("<br/>");
                    }

                } while (currentPage <= totalPages && !errorsFound);

                if (totalCount > 0) {
                    resultLog.append("User Parameters <strong>").append(totalCount).append("</strong> Imported!<br/>");
                }

                if (replaceData) {
                    displayPolicy.saveUserParams(userParams);
                }
            }

            // Import group access data
            ArrayList<AccessRight> groupAccessList = new ArrayList<>();
            ArrayList<AppParam> groupParams = new ArrayList<>();
            // Groups are limited to this company. The same list later drives the group spread at
            // the end.
            groups = displayPolicy.getUserGroups(companyCode);
            JSONArray groupCodes = new JSONArray();

            for (UserGroup group : groups) {
                groupCodes.put(group.code);
            }

            // Both group sections are skipped when this company has no local user groups.
            if (groupCodes.length() > 0) {
                currentPage = 1;
                totalPages = 1;
                totalCount = 0;
                errorsFound = false;

                do {
                    try {
                        StringBuilder logMessage = new StringBuilder();
                        logMessage.append("Importing <strong>Usergroup Access [").append(currentPage);
                        if (totalPages > 1) {
                            logMessage.append("/").append(totalPages);
                        }
                        logMessage.append("]*").append(1000).append("</strong>...");
                        dialogs.showMessage(logMessage.toString());

                        endpointPath = "LOCAL-GET/USERGROUP-ACCESS";
                        endpoint = AppUtils.buildUrl(baseUrl, endpointPath);

                        httpParams = RequestParams.create();
                        httpParams.put("co_code", companyCode);
                        httpParams.put("branch_code", branchCode);
                        httpParams.put("page", String.valueOf(currentPage));
                        httpParams.put("pagemax", pageMaxStr);
                        httpParams.put("pagination", "Y");

                        if (resetMembers) {
                            httpParams.put("mem-reset", "Y");
                        }

                        AppGlobals.settings.addDefaultParams(httpParams);
                        legacyJson = AppGlobals.settings.buildDbPayload();
                        legacyJson.put("usergroups", groupCodes);
                        jsonResponse = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, httpParams, legacyJson.toString());

                        if (jsonResponse != null) {
                            if (JsonRecords.getStringOrEmpty(jsonResponse, "CODE").equalsIgnoreCase("0")) {
                                if (jsonResponse.get("RESULT") instanceof JsonArray) {
                                    jsonResults = jsonResponse.getAsJsonArray("RESULT");
                                    totalPages = JsonRecords.getIntOrZero(jsonResponse, "TOTAL_PAGES");
                                    totalCount = JsonRecords.getIntOrZero(jsonResponse, "RESULT_TOTAL");
                                    currentPage = JsonRecords.getIntOrZero(jsonResponse, "PAGE");

                                    for (int i = 0; i < jsonResults.size(); i++) {
                                        currentRecord = jsonResults.get(i).getAsJsonObject();
                                        if (currentRecord != null) {
                                            AccessRight access = new AccessRight();
                                            access.co = companyCode;
                                            access.branch = branchCode;
                                            access.modCode = JsonRecords.getStringOrEmpty(currentRecord, "MODCODE");
                                            access.userCode = "";
                                            access.userGroup = JsonRecords.getStringOrEmpty(currentRecord, "USERGROUP");
                                            access.accessName = JsonRecords.getStringOrEmpty(currentRecord, "ACCESSNAME");
                                            access.accessNo = JsonRecords.getIntOrZero(currentRecord, "ACCESSNO");
                                            access.options = JsonRecords.getStringOrEmpty(currentRecord, "OPTIONS");

                                            if (access.options.isEmpty()) {
                                                access.options = "N";
                                            }

                                            if (access.accessNo > 0) {
                                                if (replaceData) {
                                                    groupAccessList.add(access);
                                                } else {
                                                    displayPolicy.saveGroupAccess(access, true);
                                                }
                                            }
                                        }
                                    }
                                    currentPage++;
                                }
                            } else {
                                errorsFound = true;
                                errorLog.append(JsonRecords.getStringOrEmpty(jsonResponse, "MESSAGE")).append("<br/>");
                            }
                        } else {
                            errorsFound = true;
                        }
                    } catch (Exception e) {
                        errorsFound = true;
                        errorLog.append(e.getMessage()).append("<br/>");
                    }

                } while (currentPage <= totalPages && !errorsFound);

                if (totalCount > 0) {
                    resultLog.append("Usergroup Access <strong>").append(totalCount).append("</strong> Imported!<br/>");
                }

                if (replaceData) {
                    displayPolicy.saveGroupAccessList(groupAccessList);
                }

                // Import group parameters
                currentPage = 1;
                totalPages = 1;
                totalCount = 0;
                errorsFound = false;

                do {
                    try {
                        StringBuilder logMessage = new StringBuilder();
                        logMessage.append("Importing <strong>Usergroup Parameters [").append(currentPage);
                        if (totalPages > 1) {
                            logMessage.append("/").append(totalPages);
                        }
                        logMessage.append("]*").append(1000).append("</strong>...");
                        dialogs.showMessage(logMessage.toString());

                        endpointPath = "LOCAL-GET/USERGROUP-PARAMETERS";
                        endpoint = AppUtils.buildUrl(baseUrl, endpointPath);

                        httpParams = RequestParams.create();
                        httpParams.put("co_code", companyCode);
                        httpParams.put("branch_code", branchCode);
                        httpParams.put("page", String.valueOf(currentPage));
                        httpParams.put("pagemax", pageMaxStr);
                        httpParams.put("pagination", "Y");

                        if (resetMembers) {
                            httpParams.put("mem-reset", "Y");
                        }

                        AppGlobals.settings.addDefaultParams(httpParams);
                        legacyJson = AppGlobals.settings.buildDbPayload();
                        legacyJson.put("usergroups", groupCodes);
                        jsonResponse = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, httpParams, legacyJson.toString());

                        if (jsonResponse != null) {
                            if (JsonRecords.getStringOrEmpty(jsonResponse, "CODE").equalsIgnoreCase("0")) {
                                if (jsonResponse.get("RESULT") instanceof JsonArray) {
                                    jsonResults = jsonResponse.getAsJsonArray("RESULT");
                                    totalPages = JsonRecords.getIntOrZero(jsonResponse, "TOTAL_PAGES");
                                    totalCount = JsonRecords.getIntOrZero(jsonResponse, "RESULT_TOTAL");
                                    currentPage = JsonRecords.getIntOrZero(jsonResponse, "PAGE");

                                    for (int i = 0; i < jsonResults.size(); i++) {
                                        currentRecord = jsonResults.get(i).getAsJsonObject();
                                        if (currentRecord != null) {
                                            AppParam groupParam = new AppParam();
                                            groupParam.company = companyCode;
                                            groupParam.branch = branchCode;
                                            groupParam.moduleCode = JsonRecords.getStringOrEmpty(currentRecord, "MODCODE");
                                            groupParam.userCode = "";
                                            groupParam.description = "";
                                            groupParam.userGroup = JsonRecords.getStringOrEmpty(currentRecord, "USERGROUP");
                                            groupParam.paramNo = JsonRecords.getIntOrZero(currentRecord, "PARAMNO");
                                            groupParam.value = JsonRecords.getStringOrEmpty(currentRecord, "PARAMVALUE");

                                            if (groupParam.paramNo > 0) {
                                                // The parameter name is looked up best-effort. If
                                                // the lookup fails or finds nothing, the row is
                                                // still imported with an empty name.
                                                try {
                                                    ParameterDefinition commonParam = displayPolicy.findCommonParam(groupParam.paramNo, "U", groupParam.moduleCode);
                                                    if (commonParam != null) {
                                                        groupParam.description = commonParam.parmName;
                                                    }
                                                } catch (Exception e) {
                                                    Log.e("IMPORT", "{COMMON-PARAMETERS}" + e.getMessage());
                                                }

                                                if (replaceData) {
                                                    groupParams.add(groupParam);
                                                } else {
                                                    displayPolicy.addGroupParam(groupParam);
                                                }
                                            }
                                        }
                                    }
                                    currentPage++;
                                }
                            } else {
                                errorsFound = true;
                                errorLog.append(JsonRecords.getStringOrEmpty(jsonResponse, "MESSAGE")).append("<br/>");
                            }
                        } else {
                            errorsFound = true;
                        }
                    } catch (Exception e) {
                        errorsFound = true;
                        errorLog.append(e.getMessage()).append("<br/>");
                    }

                } while (currentPage <= totalPages && !errorsFound);

                if (totalCount > 0) {
                    resultLog.append("Usergroup Parameters <strong>").append(totalCount).append("</strong> Imported!<br/>");
                }

                if (replaceData) {
                    displayPolicy.saveGroupParams(groupParams);
                }
            }


            // This is read only after every section has finished, so it reflects whatever those
            // sections saved, including partial results from a section that failed.
            ArrayList sysGroupParams = displayPolicy.getSysGroupParams("SYS", "SYS", "SYS");


            // Apply the system group entries to every user group of the company
            for (UserGroup group : groups) {
                AppUtils.applyGroupAccess(displayPolicy,
                        companyCode, branchCode, group.code, sysGroupParams);
            }


        }
        // This runs on both the skip path and the import path. On the skip path, errorLog and
        // resultLog are the existing instances, with only the skip note appended to resultLog.
        postUpdate(2, errorLog.toString(), resultLog.toString());
    }
    // ---- from ServerImportActivity.5.java ----

    /*
     * These fields are overwritten by every import step in turn, so they hold only the last step's
     * request, reply and row.
     */
    // (on field response, declared above)
    public boolean importSvm;

    /*
     * Both logs collect HTML fragments and must be non-null before either import method runs.
     */
    // (on field errorLog, declared above)
    public boolean memReset;


    /**
     * This runs only when AppGlobals.storeId equals "SVM", ignoring case. For any other store it
     * returns without touching tables or logs.
     */
    public final void importSvmData() {
        if (!AppGlobals.storeId.equalsIgnoreCase("SVM")) {
            return;
        }

        // Every table is cleared before any request is sent. If a later request fails or returns
        // no RESULT array, the cleared tables stay empty until the next import.
        if(clearBeforeImport){
            // the lock state is queried before each delete; its result is not used
            SQLiteDatabase database = displayPolicy.database;
            try {
                if (database != null && database.isOpen()) {
                    database.isDbLockedByCurrentThread();
                }
                // Each delete has its own try block, so a failure on one table is logged and the
                // remaining tables are still cleared.
                database.delete("SVMTechMaster", null, null);
            } catch (Exception e) {
                Log.e("SQLDB", e.getMessage());
            }
            // Job details, headers, geo data, SLA rates and bill codes are cleared through
            // displayPolicy. Those calls sit outside the per-table try blocks used for the direct
            // deletes.
            displayPolicy.clearJobDetails(false);
            displayPolicy.clearJobHeaders(false);
            database = displayPolicy.database;
            try {
                if (database != null && database.isOpen()) {
                    database.isDbLockedByCurrentThread();
                }
                database.delete("SVMSLA", null, null);
            } catch (Exception e) {
                Log.e("SQLDB", e.getMessage());
            }
            displayPolicy.clearJobGeo();
            database = displayPolicy.database;
            try {
                if (database != null && database.isOpen()) {
                    database.isDbLockedByCurrentThread();
                }
                database.delete("SVMLineOfBusMst", null, null);
            } catch (Exception e) {
                Log.e("SQLDB", e.getMessage());
            }
            database = displayPolicy.database;
            try {
                if (database != null && database.isOpen()) {
                    database.isDbLockedByCurrentThread();
                }
                database.delete("SVMProjectMst", null, null);
            } catch (Exception e) {
                Log.e("SQLDB", e.getMessage());
            }
            displayPolicy.clearSlaRates();
            displayPolicy.clearTechBillCodes();
            database = displayPolicy.database;
            try {
                if (database != null && database.isOpen()) {
                    database.isDbLockedByCurrentThread();
                }
                database.delete("SVMTripRate", null, null);
            } catch (Exception e) {
                Log.e("SQLDB", e.getMessage());
            }
            database = displayPolicy.database;
            try {
                if (database != null && database.isOpen()) {
                    database.isDbLockedByCurrentThread();
                }
                database.delete("SVMTimeSheetCats", null, null);
            } catch (Exception e) {
                Log.e("SQLDB", e.getMessage());
            }
            database = displayPolicy.database;
            try {
                if (database != null && database.isOpen()) {
                    database.isDbLockedByCurrentThread();
                }
                // Only rows with SERVER_RECID above zero are removed, so timesheet rows with zero,
                // a negative or a NULL SERVER_RECID survive the clear. Changing this condition
                // would also wipe those rows.
                database.delete("SVMTimeSheet", "SERVER_RECID > 0", null);
            } catch (Exception e) {
                Log.e("SQLDB", e.getMessage());
            }
        }

        dialogs.publishStatus("Importing <strong>Timesheet Categories</strong>...");
        endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-SVM/SVMTIMESHEETCATS");

        requestParams = new RequestParams();
        CloudApi.addDefaultParams(requestParams);
        requestParams.put("co", companyCode);
        requestParams.put("branch", branchCode);
        requestParams.put("keyword", "");
        // A null response skips the step without any entry in errorLog, and the next step still
        // runs.
        response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
        if (response != null) {
            // Only CODE "0" counts as success. For any other code, the server's MESSAGE goes to
            // errorLog and no rows are read.
            if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                // A success reply whose RESULT is missing or not an array saves nothing. It adds
                // nothing to either log.
                if (response.get("RESULT") instanceof JsonArray) {
                    resultRows = response.getAsJsonArray("RESULT");
                    for (int row = 0; row < resultRows.size(); row++) {
                        // getAsJsonObject throws if an element is not a JSON object, and nothing
                        // in this loop catches that.
                        currentRow = resultRows.get(row).getAsJsonObject();
                        if (currentRow != null) {
                            final BusinessLineCategory busCategoryLine = RecordParsers.parseProductCategory(currentRow);
                            // Rows with an empty code are skipped without an entry in errorLog.
                            if (!busCategoryLine.code.isEmpty()) {
                                // The company sent by the server is replaced with companyCode, so
                                // rows are stored under the company this import runs for.
                                busCategoryLine.company = companyCode;
                                // update the stored category when it exists, otherwise insert it
                                SQLiteDatabase database = displayPolicy.database;
                                boolean saved;
                                try {
                                    if (database != null && database.isOpen()) {
                                        database.isDbLockedByCurrentThread();
                                    }
                                    // An existing category is matched on CO and CATCODE only. The
                                    // update rewrites the other columns and stamps DTO with the
                                    // current time in AppGlobals.dateTimeFormat.
                                    if (displayPolicy.timesheetCategoryExists(busCategoryLine)) {
                                        ContentValues values = new ContentValues();
                                        values.put("CO", busCategoryLine.company);
                                        values.put("CATCODE", busCategoryLine.code);
                                        values.put("DESCRIPTION", busCategoryLine.description);
                                        values.put("BUSLINECODE", busCategoryLine.businessLineCode);
                                        values.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
                                        // A save counts only when at least one row changed. An
                                        // update matching no row is reported in errorLog like any
                                        // other failure.
                                        saved = database.update("SVMTimeSheetCats", values, " CO=? AND CATCODE=? ",
                                                new String[]{String.valueOf(busCategoryLine.company), String.valueOf(busCategoryLine.code)}) > 0L;
                                    } else {
                                        saved = displayPolicy.insertTimesheetCategory(busCategoryLine);
                                    }
                                } catch (Exception e) {
                                    Log.e("SQLDB", e.getMessage());
                                    saved = false;
                                }
                                if (!saved) {
                                    StringHelpers.concat(errorLog.append("Failed Local Save ").append("<strong>").append(busCategoryLine.description).append("("), busCategoryLine.code, ")", "</strong>!<br/>");
                                }
                            }
                        }
                    }
                    // The count passed here is taken from the whole resultRows array, not from
                    // rows actually saved. For 10 rows where 2 have an empty code and 1 fails to
                    // save, the array still holds 10.
                    MiscUtils.appendSize(resultRows, resultLog.append("Categories ").append("<strong>"), "</strong> Imported!<br/>");
                }
            } else {
                errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            }
        }

        dialogs.publishStatus("Importing <strong>Technicians</strong>...");
        endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-SVM/SVMTECH");

        requestParams = new RequestParams();
        CloudApi.addDefaultParams(requestParams);
        requestParams.put("co", companyCode);
        requestParams.put("branch", branchCode);
        requestParams.put("keyword", "");
        response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
        if (response != null) {
            if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                if (response.get("RESULT") instanceof JsonArray) {
                    resultRows = response.getAsJsonArray("RESULT");
                    for (int row = 0; row < resultRows.size(); row++) {
                        currentRow = resultRows.get(row).getAsJsonObject();
                        if (currentRow != null) {
                            final TextRecord2 technician = RecordParsers.parseTechnician(currentRow);
                            // Technicians are keyed on textL and stamped with the current company
                            // and branch. A failure entry shows textM, followed by textL in
                            // brackets.
                            if (!technician.textL.isEmpty()) {
                                technician.textC = companyCode;
                                technician.textH = branchCode;
                                if (!displayPolicy.updateTechnician(technician)) {
                                    StringHelpers.concat(errorLog.append("Failed Local Save ").append("<strong>").append(technician.textM).append("("), technician.textL, ")", "</strong>!<br/>");
                                }
                            }
                        }
                    }
                    MiscUtils.appendSize(resultRows, resultLog.append("Technicians ").append("<strong>"), "</strong> Imported!<br/>");
                }
            } else {
                errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            }
        }

        dialogs.publishStatus("Importing <strong>Bill Codes</strong>...");
        endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-SVM/SVMTECHBILLCODES");

        requestParams = new RequestParams();
        CloudApi.addDefaultParams(requestParams);
        requestParams.put("co", companyCode);
        requestParams.put("branch", branchCode);
        requestParams.put("keyword", "");
        response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
        if (response != null) {
            if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                if (response.get("RESULT") instanceof JsonArray) {
                    resultRows = response.getAsJsonArray("RESULT");
                    for (int row = 0; row < resultRows.size(); row++) {
                        currentRow = resultRows.get(row).getAsJsonObject();
                        if (currentRow != null) {
                            final JobHeader billCode = RecordParsers.parseTravelBill(currentRow);
                            if (!billCode.phone.isEmpty()) {
                                billCode.company = companyCode;
                                billCode.branch = branchCode;
                                if (!displayPolicy.saveBillCode(billCode)) {
                                    StringHelpers.concat(errorLog.append("Failed Local Save ").append("<strong>").append(billCode.phone).append("("), billCode.phone, ")", "</strong>!<br/>");
                                }
                            }
                        }
                    }
                    MiscUtils.appendSize(resultRows, resultLog.append("Bill Codes ").append("<strong>"), "</strong> Imported!<br/>");
                }
            } else {
                errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            }
        }

        dialogs.publishStatus("Importing <strong>Line Of Business</strong>...");
        endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-SVM/SVMLOB");

        requestParams = new RequestParams();
        CloudApi.addDefaultParams(requestParams);
        requestParams.put("co", companyCode);
        requestParams.put("branch", branchCode);
        requestParams.put("keyword", "");
        response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
        if (response != null) {
            if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                if (response.get("RESULT") instanceof JsonArray) {
                    resultRows = response.getAsJsonArray("RESULT");
                    for (int row = 0; row < resultRows.size(); row++) {
                        currentRow = resultRows.get(row).getAsJsonObject();
                        if (currentRow != null) {
                            final LineOfBusiness businessLine = RecordParsers.parseBusinessLine(currentRow);
                            if (!businessLine.code.isEmpty()) {
                                businessLine.companyCode = companyCode;
                                // The outcome of saveLineOfBusiness decides whether an entry goes
                                // to errorLog. Skipped rows still count in the total.
                                if (!displayPolicy.saveLineOfBusiness(businessLine)) {
                                    StringHelpers.concat(errorLog.append("Failed Local Save ").append("<strong>").append(businessLine.description).append("("), businessLine.code, ")", "</strong>!<br/>");
                                }
                            }
                        }
                    }
                    MiscUtils.appendSize(resultRows, resultLog.append("LOB ").append("<strong>"), "</strong> Imported!<br/>");
                }
            } else {
                errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            }
        }

        dialogs.publishStatus("Importing <strong>Projects</strong>...");
        endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-SVM/SVMPROJECTS");

        requestParams = new RequestParams();
        CloudApi.addDefaultParams(requestParams);
        requestParams.put("co", companyCode);
        requestParams.put("branch", branchCode);
        requestParams.put("keyword", "");
        response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
        if (response != null) {
            if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                if (response.get("RESULT") instanceof JsonArray) {
                    resultRows = response.getAsJsonArray("RESULT");
                    for (int row = 0; row < resultRows.size(); row++) {
                        currentRow = resultRows.get(row).getAsJsonObject();
                        if (currentRow != null) {
                            final TextRecord projectsLine = RecordParsers.parseProject(currentRow);
                            // For projects the emptiness test is on branchCode. The company code
                            // is then written into code and the branch code into coCode, and the
                            // saving call relies on those fields.
                            if (!projectsLine.branchCode.isEmpty()) {
                                projectsLine.code = companyCode;
                                projectsLine.coCode = branchCode;
                                if (!displayPolicy.saveProject(projectsLine)) {
                                    StringHelpers.concat(errorLog.append("Failed Local Save ").append("<strong>").append(projectsLine.number).append("("), projectsLine.branchCode, ")", "</strong>!<br/>");
                                }
                            }
                        }
                    }
                    MiscUtils.appendSize(resultRows, resultLog.append("Projects ").append("<strong>"), "</strong> Imported!<br/>");
                }
            } else {
                errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
            }
        }

        // Job data is copied whether or not the earlier requests succeeded, and whether or not the
        // tables were cleared. Only headers matching the values "0" to "3" and "5" are requested;
        // "4" is left out.
        final ArrayList<Job> jobHeaders = AppGlobals.settings.getHeaders(companyCode, branchCode, 0L, "", false, new String[]{"0", "1", "2", "3", "5"}, "", "", 1, 10000, false, false);
        // Each header is saved before its details, team records and images. Images go through
        // productCatalog rather than displayPolicy.
        for (Job jobHeader : jobHeaders){
            displayPolicy.saveJobHeader(jobHeader);
            final ArrayList<JobLine> jobDetails = AppGlobals.settings.getActivities(companyCode, branchCode, jobHeader.jobNo, 0L, 1, 1000, false, false);
            for (JobLine jobDetail : jobDetails){
                displayPolicy.saveJobDetail(jobDetail);
            }
            final ArrayList<JobTeam> jobTeams = AppGlobals.settings.getJobTeams(companyCode, branchCode, jobHeader.jobNo, "", 1, 1000,  false, false);
            for (JobTeam jobTeam : jobTeams){
                displayPolicy.saveJobTeam(jobTeam);
            }
            final ArrayList<TillRecord> jobImages = AppGlobals.settings.getJobImages(companyCode, branchCode, jobHeader.jobNo, 0L, 0L, 1, 1000,  false, false);
            for (TillRecord jobImage : jobImages){
                productCatalog.saveImage(jobImage);
            }
        }
    }

    /**
     * When importEnabled is false, only a skip line is logged. postUpdate is still called at the
     * end either way.
     */
    public final void loadServerDetails() {
        if (importEnabled) {
            // The company table and branches are cleared before the company request. A failed
            // request therefore leaves both empty.
            if (clearBeforeImport) {
                // the lock state is queried before the delete; its result is not used
                SQLiteDatabase database = displayPolicy.database;
                try {
                    if (database != null && database.isOpen()) {
                        database.isDbLockedByCurrentThread();
                    }
                    database.delete("SysCompany", null, null);
                } catch (Exception e) {
                    Log.e("SQLDB", e.getMessage());
                }
                displayPolicy.clearBranches();
            }

            dialogs.publishStatus("Importing <strong>Company</strong>...");
            endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-GET/COMPANY");
            requestParams = new RequestParams();
            CloudApi.addDefaultParams(requestParams);
            requestParams.put("co_code", companyCode);
            // The mem-reset flag is added to each of the three requests only when memReset is set.
            // Otherwise the key is left out entirely.
            if (memReset) {
                requestParams.put("mem-reset", "Y");
            }
            response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
            if (response != null) {
                if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                    if (response.get("RESULT") instanceof JsonArray) {
                        resultRows = response.getAsJsonArray("RESULT");
                        for (int row = 0; row < resultRows.size(); row++) {
                            currentRow = resultRows.get(row).getAsJsonObject();
                            if (currentRow != null) {
                                Company companyRecord = RecordParsers.parseCompany(currentRow);
                                if (!companyRecord.code.isEmpty()) {
                                    // The result entry is written before saving, and saveCompany's
                                    // outcome does not change it. A company therefore appears as
                                    // imported even if the local save fails.
                                    resultLog.append("Company ").append("<strong>").append(companyRecord.name).append("(");
                                    StringHelpers.concat(resultLog, companyRecord.code, ")", "</strong> Imported!<br/>");
                                    displayPolicy.saveCompany(companyRecord);
                                }
                            }
                        }
                    }
                } else {
                    errorLog.append(JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                }
            }

            hostActivity.dialogs.publishStatus("Importing <strong>Branch</strong>...");
            endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-GET/BRANCHES");
            requestParams = new RequestParams();
            CloudApi.addDefaultParams(requestParams);
            // With importAllBranches set, no company or branch filter is sent. The branch request
            // uses the keys co_code and branch_code, while the shared-branch request below uses co
            // and branch.
            if (!importAllBranches) {
                requestParams.put("co_code", companyCode);
                requestParams.put("branch_code", branchCode);
            }
            if (memReset) {
                requestParams.put("mem-reset", "Y");
            }
            response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
            if (response != null) {
                if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                    if (response.get("RESULT") instanceof JsonArray) {
                        resultRows = response.getAsJsonArray("RESULT");
                        for (int row = 0; row < resultRows.size(); row++) {
                            currentRow = resultRows.get(row).getAsJsonObject();
                            if (currentRow != null) {
                                Branch branchRecord = RecordParsers.mapBranch(currentRow);
                                if (!branchRecord.code.isEmpty()) {
                                    resultLog.append("Branch ").append("<strong>").append(branchRecord.name).append("(").append(branchRecord.code).append("/");
                                    StringHelpers.concat(resultLog, branchRecord.companyCode, ")", "</strong> Imported!<br/>");
                                    displayPolicy.saveBranch(branchRecord);
                                }
                            }
                        }
                    }
                } else {
                    // Branch and shared-branch errors go through appendJsonField with a "<br/>"
                    // separator. The company step appends MESSAGE directly.
                    MiscUtils.appendJsonField(response, "MESSAGE", errorLog, "<br/>");
                }
            }

            hostActivity.dialogs.publishStatus("Importing <strong>Share Branch</strong>...");
            endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-GET/SHAREDBRANCH");
            requestParams = new RequestParams();
            CloudApi.addDefaultParams(requestParams);
            if (!importAllBranches) {
                requestParams.put("co", companyCode);
                requestParams.put("branch", branchCode);
            }
            if (memReset) {
                requestParams.put("mem-reset", "Y");
            }
            response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
            if (response != null) {
                if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                    if (response.get("RESULT") instanceof JsonArray) {
                        resultRows = response.getAsJsonArray("RESULT");
                        for (int row = 0; row < resultRows.size(); row++) {
                            currentRow = resultRows.get(row).getAsJsonObject();
                            if (currentRow != null) {
                                BranchShare branchShare = RecordParsers.parseShortcutKeys(currentRow);
                                // Shared-branch rows are kept only when their company is not
                                // empty. Each one is passed to updateBranchShare.
                                if (!branchShare.company.isEmpty()) {
                                    resultLog.append("Branch ").append("<strong>").append(branchShare.branch).append("(").append(branchShare.company).append("/");
                                    StringHelpers.concat(resultLog, branchShare.branch, ")", "</strong> Imported!<br/>");
                                    displayPolicy.updateBranchShare(branchShare);
                                }
                            }
                        }
                    }
                } else {
                    MiscUtils.appendJsonField(response, "MESSAGE", errorLog, "<br/>");
                }
            }

        } else {
            resultLog.append("Skip Imported!<br/>");
        }

        // postUpdate always receives 0 as its first argument, regardless of whether errorLog holds
        // entries. Callers read the logs to tell success from failure.
        postUpdate(0, errorLog.toString(), resultLog.toString());
    }
    // ---- from ServerImportActivity.6.java ----
    /*
     * Pulls card devices, cashiers, till masters and till registrations from the server into the local
     * database. Progress goes to statusLog, and outcomes go to resultLog and errorLog as HTML
     * fragments.
     */

    /*
     * Holds HTML fragments such as server MESSAGE texts and "Failed Local Save" lines for rows
     * that could not be stored.
     */
    // (on field errorLog, declared above)

    /*
     * Holds HTML fragments with per-section imported counts or skip notices, each ending in
     * "<br/>".
     */
    // (on field resultLog, declared above)

    /*
     * When set, the target table is emptied before each enabled section fetches its rows.
     */
    // (on field clearBeforeImport, declared above)

    /*
     * This is the base for every LOCAL-GET endpoint in this class.
     */
    // (on field baseUrl, declared above)
    /**
     * When set, enables both the Till Master import and the recalculation of open cash-up totals.
     */
    public boolean importRunning;

    /**
     * The sections run in a fixed order and do not depend on each other's success. Each one reuses
     * the shared endpoint, requestParams, response, resultRows and currentRow fields, overwriting
     * the previous section's values.
     */
    public final void importPosData() {
        boolean doImport = false;
        // Store types are compared ignoring case. Only POS and TIL import devices, cashiers and
        // tills.
        if (AppGlobals.storeId.equalsIgnoreCase("POS") || AppGlobals.storeId.equalsIgnoreCase("TIL")) {
            //Import Card Devices
            if (importCardDevices) {
                // The table is emptied before the request is sent. If the request fails or returns
                // no rows, the table stays empty.
                if (clearBeforeImport) {
                    SQLiteDatabase database = displayPolicy.database;
                    try {
                        if (database != null && database.isOpen()) {
                            database.isDbLockedByCurrentThread();
                        }
                        database.delete("SysCardDevices", null, null);
                    } catch (Exception e) {
                        // A failed delete is only logged, and the import still runs on top of the
                        // existing rows.
                        Log.e("SQLDB", e.getMessage());
                    }
                }
                dialogs.publishStatus("Importing <strong>Card Devices</strong>...");
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-GET/SYSCARDDEVICE");
                requestParams = new RequestParams();
                CloudApi.addDefaultParams(requestParams);
                requestParams.put("co", companyCode);
                requestParams.put("branch", branchCode);
                requestParams.put("macid", AppGlobals.deviceId);
                // A null response skips the rest of this section without any entry in errorLog or
                // resultLog.
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    // Only CODE "0" counts as success. A missing CODE reads as empty and goes to
                    // the error branch, which appends MESSAGE.
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        // If RESULT is not an array, nothing is saved and neither log gets an
                        // entry.
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultRows = response.getAsJsonArray("RESULT");
                            ArrayList<CardDevice> storeDevices = new ArrayList<>();
                            for (int i = 0; i < resultRows.size(); i++) {
                                // getAsJsonObject throws for a non-object element. This loop is
                                // outside any try, so the exception leaves importAll.
                                currentRow = resultRows.get(i).getAsJsonObject();
                                doImport = currentRow != null;
                                if (doImport) {
                                    CardDevice cardDevice = RecordParsers.mapPaymentDevice(currentRow);
                                    // Rows with an empty code are skipped silently.
                                    if (!cardDevice.deviceId.isEmpty()) {
                                        cardDevice.company = companyCode;
                                        cardDevice.branch = branchCode;
                                        if (!displayPolicy.saveCardDevice(cardDevice)) {
                                            errorLog.append("Failed Local Save <strong>")
                                                    .append(cardDevice.description).append("(")
                                                    .append(cardDevice.deviceId).append(")")
                                                    .append("</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                displayPolicy.replaceCardDevices(storeDevices);
                            }
                            resultLog.append("Card Devices <strong>");
                            // The count is the size of the whole RESULT array. Skipped rows and
                            // failed saves are still counted, so 5 rows with one empty code still
                            // report 5 imported.
                            MiscUtils.appendArraySize(resultRows, resultLog, "</strong> Imported!<br/>");
                        }
                    } else {
                        //Error Occurred
                        String resultMessage = JsonRecords.getStringOrEmpty(response, "MESSAGE");
                        errorLog.append(resultMessage);
                    }
                }
                // This second source of card devices runs whether or not the server request above
                // succeeded. Any exception is logged and does not stop the cashier or till
                // imports.
                try {
                    //Load Till Devices from S2S Panel
                    SiteInfo client = AppGlobals.client;
                    if (client != null && !client.region.isEmpty()) {
                        //Load Method/General Store Config Values
                        if (AppGlobals.isSettingsEmpty()) {
                            AppGlobals.loadStoreSettings(displayPolicy, photoLoader);
                        }

                        String serviceUrl = AppUtils.getString(AppGlobals.generalSettings, 224);
                        if (serviceUrl.isEmpty()) {
                            serviceUrl = "https://qa-card-service.example/";
                        }
                        // The setting may hold the terminal API address. Every "api/terminal/" in
                        // it is removed so the base can be reused. For example, "X/api/terminal/"
                        // becomes "X/", then "X/api/pos/shopcode/<region>/terminals". The base
                        // must end in "/".
                        if (serviceUrl.endsWith("api/terminal/")) {
                            serviceUrl = serviceUrl.replace("api/terminal/", "");
                        }
                        // Setting 2 from the local settings is sent as the bearer token. If it is
                        // empty, the terminal lookup is skipped and nothing is logged.
                        String accessToken = AppUtils.getString(AppUtils.loadSettings(displayPolicy), 2);
                        if (!accessToken.isEmpty()) {
                            OkHttpClient httpClient1 = AppUtils.createHttpClient(AppGlobals.timeoutSeconds);
                            Request.Builder componentCache = new Request.Builder();
                            componentCache.url(serviceUrl + "api/pos/shopcode/" + AppGlobals.client.region + "/terminals");
                            componentCache.addHeader("Authorization", new StringBuilder().append("Bearer ").append(accessToken).toString());
                            Request terminalsHolder = componentCache.build();
                            // Try-with-resources closes the response whether or not the body is
                            // parsed.
                            try (Response response = httpClient1.newCall(terminalsHolder).execute()) {
                                // Any status other than 200 is ignored without a log entry.
                                if (response.code() == 200) {
                                    ResponseBody body = response.body();
                                    // A missing body throws here, and the outer catch logs it
                                    // under "{S2S}".
                                    Objects.requireNonNull(body);
                                    JsonElement component = JsonParser.parseString(body.string());
                                    // A body that is not a JSON array is ignored without a log
                                    // entry.
                                    if (component instanceof JsonArray) {
                                        resultRows = component.getAsJsonArray();
                                        for (int i = 0; i < resultRows.size(); i++) {
                                            currentRow = resultRows.get(i).getAsJsonObject();
                                            doImport = (currentRow != null);
                                            if (doImport) {
                                                CardDevice cardDevice = RecordParsers.parseTerminal(currentRow);
                                                if (!cardDevice.deviceId.isEmpty()) {
                                                    cardDevice.company = companyCode;
                                                    cardDevice.branch = branchCode;
                                                    // Only terminal rows get this device's macId. Rows
                                                    // from the first request keep whatever the parser
                                                    // set.
                                                    cardDevice.defaultMacId = AppGlobals.deviceId;
                                                    if (!displayPolicy.saveCardDevice(cardDevice)) {
                                                        errorLog.append("Failed Local Save <strong>")
                                                                .append(cardDevice.description).append("(")
                                                                .append(cardDevice.deviceId).append(")")
                                                                .append("</strong>!<br/>");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    MiscUtils.logErrorMessage(ex, new StringBuilder("{S2S}"), "IMPORT");
                }
            } else {
                // All three skipped sections append the same text, so the log does not say which
                // one was skipped.
                resultLog.append("Skip Imported!<br/>");
            }
            //Import Cashiers
            if (importCashiers) {
                // Cashiers are cleared before the request, just like card devices, with the same
                // empty-table outcome if the fetch fails.
                if (clearBeforeImport) {
                    SQLiteDatabase database = displayPolicy.database;
                    try {
                        if (database != null && database.isOpen()) {
                            database.isDbLockedByCurrentThread();
                        }
                        database.delete("POSCashiers", null, null);
                    } catch (Exception e) {
                        Log.e("SQLDB", e.getMessage());
                    }
                }
                dialogs.publishStatus("Importing <strong>Cashiers</strong>...");
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-GET/POSCASHIERS");
                requestParams = new RequestParams();
                CloudApi.addDefaultParams(requestParams);
                requestParams.put("co", companyCode);
                requestParams.put("branch", branchCode);
                requestParams.put("macid", AppGlobals.deviceId);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultRows = response.getAsJsonArray("RESULT");
                            for (int i = 0; i < resultRows.size(); i++) {
                                currentRow = resultRows.get(i).getAsJsonObject();
                                doImport = currentRow != null;
                                if (doImport) {
                                    UserProfile user = RecordParsers.parseEmployee(currentRow);
                                    // Cashiers with an empty code are skipped and still counted in
                                    // the imported total.
                                    if (!user.emplno.isEmpty()) {
                                        user.company = companyCode;
                                        user.branch = branchCode;
                                        if (!displayPolicy.saveCashier(user)) {
                                            errorLog.append("Failed Local Save <strong>")
                                                    .append(user.name).append("(")
                                                    .append(user.emplno).append(")")
                                                    .append("</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                            resultLog.append("Cashiers <strong>");
                            MiscUtils.appendArraySize(resultRows, resultLog, "</strong> Imported!<br/>");
                        }
                    } else {
                        //Error Occurred
                        String resultMessage = JsonRecords.getStringOrEmpty(response, "MESSAGE");
                        errorLog.append(resultMessage);
                    }
                }
            } else {
                resultLog.append("Skip Imported!<br/>");
            }

            //Import Till Master
            if (importRunning) {
                // Till masters are cleared before the request, so a failed fetch leaves no tills.
                // The values query below then recreates rows only for open cash-ups.
                if (clearBeforeImport) {
                    displayPolicy.clearTillMasters();
                }
                dialogs.publishStatus("Importing <strong>Till Masters</strong>...");
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-GET/POSTILLMASTER");
                requestParams = new RequestParams();
                CloudApi.addDefaultParams(requestParams);
                requestParams.put("co", companyCode);
                requestParams.put("branch", branchCode);
                // The Till Master request does not send macid, unlike the device and cashier
                // requests.
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultRows = response.getAsJsonArray("RESULT");
                            for (int i = 0; i < resultRows.size(); i++) {
                                currentRow = resultRows.get(i).getAsJsonObject();
                                doImport = (currentRow != null);
                                if (doImport) {
                                    RecordEntry record = RecordParsers.parseTill(currentRow);
                                    if (!record.label.isEmpty()) {
                                        // Company and branch are filled in only when the parsed
                                        // company is empty. A row that has a company keeps its
                                        // parsed branch, even if that branch is empty.
                                        if (record.title.isEmpty()) {
                                            record.title = companyCode;
                                            record.subtitle = branchCode;
                                        }
                                        if (!displayPolicy.updateTillMaster(record)) {
                                            errorLog.append("Failed Local Save <strong>")
                                                    .append(record.tillName).append("(")
                                                    .append(record.label).append(")")
                                                    .append("</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                            resultLog.append("Tills <strong>");
                            MiscUtils.appendArraySize(resultRows, resultLog, "</strong> Imported!<br/>");
                        }
                    } else {
                        String resultMessage = JsonRecords.getStringOrEmpty(response, "MESSAGE");
                        errorLog.append(resultMessage);
                    }
                }

                //Recalculate the running totals of every open cash-up from the server documents
                dialogs.publishStatus("Importing <strong>Till Masters Values</strong>...");
                // This step runs after the Till Master import whenever importRunning is set, even
                // if that import failed. It rewrites every total of each open cash-up from the
                // server documents.
                query = new StringBuilder();
                query.append("SELECT T0.[RECID], T0.[CO], T0.[BRANCH],T0.[TILLNO], T0.[CASHUPNO]");
                // Each signed sum adds the column for TXTP values in the list and subtracts it for
                // every other type. For example, a POSCSH document with Cash 100 and a document of
                // another type with Cash 30 give DOC_CASH 70. A cash-up with no documents gives
                // NULL here, not 0.
                query.append(" , (SELECT   SUM(CASE WHEN S0.[TXTP] IN ('DEBPMX','DEBPMT','POSCSH','POSASL') THEN S0.Cash  ELSE (S0.Cash* -1) END) AS TOT FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ) AS [DOC_CASH] ");
                query.append(" , (SELECT   SUM(CASE WHEN S0.[TXTP] IN ('DEBPMX','DEBPMT','POSCSH','POSASL') THEN S0.Cheques  ELSE (S0.Cheques* -1) END) AS TOT FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ) AS [DOC_Cheques]");
                query.append(" , (SELECT   SUM(CASE WHEN S0.[TXTP] IN ('DEBPMX','DEBPMT','POSCSH','POSASL') THEN S0.CreditCards  ELSE (S0.CreditCards* -1) END) AS TOT FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ) AS [DOC_CreditCards] ");
                query.append(" , (SELECT   SUM(CASE WHEN S0.[TXTP] IN ('DEBPMX','DEBPMT','POSCSH','POSASL') THEN S0.Vouchers  ELSE (S0.Vouchers* -1) END) AS TOT FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ) AS [DOC_Vouchers] ");
                query.append(" , (SELECT   SUM(CASE WHEN S0.[TXTP] IN ('DEBPMX','DEBPMT','POSCSH','POSASL') THEN S0.Transfers  ELSE (S0.Transfers* -1) END) AS TOT FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ) AS [DOC_Transfers]");
                query.append(" , (SELECT   SUM(CASE WHEN S0.[TXTP] IN ('DEBPMX','DEBPMT','POSCSH','POSASL') THEN S0.Wallets  ELSE (S0.Wallets* -1) END) AS TOT FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ) AS [DOC_Wallets]");
                query.append(" , (SELECT   SUM(CASE WHEN S0.[TXTP] IN ('DEBPMX','DEBPMT','POSCSH','POSASL') THEN S0.TenderAmount1  ELSE (S0.TenderAmount1* -1) END) AS TOT FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ) AS [DOC_TenderAmount1]");
                query.append(" , (SELECT   SUM(CASE WHEN S0.[TXTP] IN ('DEBPMX','DEBPMT','POSCSH','POSASL') THEN S0.TenderAmount2  ELSE (S0.TenderAmount2* -1) END) AS TOT FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ) AS [DOC_TenderAmount2]");
                query.append(" , (SELECT   SUM(CASE WHEN S0.[TXTP] IN ('DEBPMX','DEBPMT','POSCSH','POSASL') THEN S0.TenderAmount3  ELSE (S0.TenderAmount3* -1) END) AS TOT FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ) AS [DOC_TenderAmount3]");
                query.append(" , (SELECT   SUM(CASE WHEN S0.[TXTP] IN ('DEBPMX','DEBPMT','POSCSH','POSASL') THEN S0.TenderAmount4  ELSE (S0.TenderAmount4* -1) END) AS TOT FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ) AS [DOC_TenderAmount4]");
                query.append(" , (SELECT  SUM(CASE WHEN S0.[TXTP] IN ('DEBPMX','DEBPMT','POSCSH','POSASL') THEN S0.RoundingDown  ELSE (S0.RoundingDown* -1) END) AS TOT FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ) AS [DOC_RoundingDown]");
                query.append(" , (SELECT  SUM(CASE WHEN S0.[TXTP] IN ('DEBPMX','DEBPMT','POSCSH','POSASL') THEN S0.RoundingUp  ELSE (S0.RoundingUp* -1) END) AS TOT FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ) AS [DOC_RoundingUp]");
                // Payouts and pickups are plain sums with no sign rule. They come from their own
                // tables and go into record.payouts and record.pickups.
                query.append(" , (SELECT SUM( S0.AMOUNT) AS TOT FROM [POSPAYOUTS] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashupNo]=T0.[CASHUPNO] ) AS [DOC_POSPAYOUTS]");
                query.append(" , (SELECT SUM( S0.CASH) AS TOT FROM [POSTILLPICKUPS] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashupNo]=T0.[CASHUPNO] ) AS [DOC_POSTILLPICKUPS]");
                // "Latest" means by TRANDATE, then TRANTIME, with DOCNO breaking ties. LAST_TXTP
                // below uses the same order so that both values come from the same document.
                query.append(" , (SELECT TOP 1 S0.[DOCNO] FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ORDER BY S0.[TRANDATE] DESC,S0.[TRANTIME] DESC,S0.[DOCNO] DESC ) AS [LAST_DOCNO] ");
                query.append(", (SELECT TOP 1 S0.[TXTP] FROM [DOCHeader] S0 WITH(NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[BRANCH]=T0.[BRANCH] AND S0.[TILLNO]=T0.[TILLNO] AND S0.[CashUpnumber]=T0.[CASHUPNO] ORDER BY S0.[TRANDATE] DESC,S0.[TRANTIME] DESC,S0.[DOCNO] DESC ) AS [LAST_TXTP] ");
                // WITH(NOLOCK) on SQL Server reads without taking shared locks, so totals can
                // include rows that are not yet committed.
                query.append(" FROM [POSTillMaster]  T0  WITH(NOLOCK) ");
                // Only cash-ups numbered above zero are recalculated. Tills with CASHUPNO 0 are
                // left as the Till Master import wrote them.
                query.append(" WHERE T0.[CASHUPNO]>0 ");
                query.append(" AND T0.[CO]=");
                MiscUtils.appendValue(companyCode, " AND T0.[BRANCH]=", query);
                MiscUtils.appendValue(branchCode, " ", query);
                response = AppGlobals.settings.runQuery(query.toString(), "SYS", "");
                if (response != null) {
                    // Unlike the other sections, a non-"0" CODE here writes nothing to errorLog,
                    // and no count is added to resultLog.
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultRows = response.getAsJsonArray("RESULT");
                            for (int i = 0; i < resultRows.size(); i++) {
                                currentRow = resultRows.get(i).getAsJsonObject();
                                doImport = (currentRow != null);
                                if (doImport) {
                                    String last_txtp = JsonRecords.getStringOrEmpty(currentRow, "LAST_TXTP");
                                    String last_docno = JsonRecords.getStringOrEmpty(currentRow, "LAST_DOCNO");
                                    String tillNo = JsonRecords.getStringOrEmpty(currentRow, "TILLNO");
                                    long cashUpNo = JsonRecords.getLongOrZero(currentRow, "CASHUPNO");
                                    double doc_cash = JsonRecords.getDoubleOrZero(currentRow, "DOC_CASH");
                                    double doc_cheques = JsonRecords.getDoubleOrZero(currentRow, "DOC_Cheques");
                                    double doc_CreditCards = JsonRecords.getDoubleOrZero(currentRow, "DOC_CreditCards");
                                    double doc_Vouchers = JsonRecords.getDoubleOrZero(currentRow, "DOC_Vouchers");
                                    double doc_Transfers = JsonRecords.getDoubleOrZero(currentRow, "DOC_Transfers");
                                    double doc_Wallets = JsonRecords.getDoubleOrZero(currentRow, "DOC_Wallets");
                                    double doc_TenderAmount1 = JsonRecords.getDoubleOrZero(currentRow, "DOC_TenderAmount1");
                                    double doc_TenderAmount2 = JsonRecords.getDoubleOrZero(currentRow, "DOC_TenderAmount2");
                                    double doc_TenderAmount3 = JsonRecords.getDoubleOrZero(currentRow, "DOC_TenderAmount3");
                                    double doc_TenderAmount4 = JsonRecords.getDoubleOrZero(currentRow, "DOC_TenderAmount4");
                                    double doc_RoundingDown = JsonRecords.getDoubleOrZero(currentRow, "DOC_RoundingDown");
                                    double doc_RoundingUp = JsonRecords.getDoubleOrZero(currentRow, "DOC_RoundingUp");
                                    double doc_POSPAYOUTS = JsonRecords.getDoubleOrZero(currentRow, "DOC_POSPAYOUTS");
                                    double doc_POSTILLPICKUPS = JsonRecords.getDoubleOrZero(currentRow, "DOC_POSTILLPICKUPS");
                                    // The argument order is company, cash-up, branch, till. This
                                    // differs from the column order in the SELECT.
                                    RecordEntry record = displayPolicy.findTillMaster(companyCode, cashUpNo, branchCode, tillNo);
                                    // An existing row is updated, and a missing one is created and
                                    // inserted. Both branches assign the same fields, so a new
                                    // total must be set in both.
                                    if (record != null) {
                                        record.lastTxType = last_txtp;
                                        record.lastDocNo = last_docno;
                                        record.topMargin = doc_cash;
                                        record.bottomMargin = doc_cheques;
                                        record.width = doc_CreditCards;
                                        record.height = doc_Vouchers;
                                        record.scaleX = doc_Transfers;
                                        record.tender1Sales = doc_TenderAmount1;
                                        record.tender2Sales = doc_TenderAmount2;
                                        record.tender3Sales = doc_TenderAmount3;
                                        record.tender4Sales = doc_TenderAmount4;
                                        record.pickups = doc_POSTILLPICKUPS;
                                        record.payouts = doc_POSPAYOUTS;
                                        record.roundingUp = doc_RoundingUp;
                                        record.roundingDown = doc_RoundingDown;
                                        record.walletSales = doc_Wallets;
                                        // The result of updateTillMaster is not checked here, so a
                                        // failed save of recalculated totals adds nothing to
                                        // errorLog.
                                        displayPolicy.updateTillMaster(record);
                                    } else {
                                        // If createTillMaster returns null, that cash-up's totals
                                        // are dropped with no log entry.
                                        record = displayPolicy.createTillMaster(companyCode, cashUpNo, branchCode, tillNo);
                                        if (record != null) {
                                            record.lastTxType = last_txtp;
                                            record.lastDocNo = last_docno;
                                            record.topMargin = doc_cash;
                                            record.bottomMargin = doc_cheques;
                                            record.width = doc_CreditCards;
                                            record.height = doc_Vouchers;
                                            record.scaleX = doc_Transfers;
                                            record.tender1Sales = doc_TenderAmount1;
                                            record.tender2Sales = doc_TenderAmount2;
                                            record.tender3Sales = doc_TenderAmount3;
                                            record.tender4Sales = doc_TenderAmount4;
                                            record.pickups = doc_POSTILLPICKUPS;
                                            record.payouts = doc_POSPAYOUTS;
                                            record.roundingUp = doc_RoundingUp;
                                            record.roundingDown = doc_RoundingDown;
                                            record.walletSales = doc_Wallets;
                                            displayPolicy.insertTillMaster(record);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                resultLog.append("Skip Imported!<br/>");
            }
        }
        //Import Till Registrations
        if (AppGlobals.storeId.equalsIgnoreCase("STK") || AppGlobals.storeId.equalsIgnoreCase("TIL") || AppGlobals.storeId.equalsIgnoreCase("POS")) {
            dialogs.publishStatus("Importing <strong>Till Registrations</strong>...");
            endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-GET/SYSTILLREG");
            requestParams = new RequestParams();
            CloudApi.addDefaultParams(requestParams);
            requestParams.put("co", companyCode);
            requestParams.put("branch", branchCode);
            response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
            if (response != null) {
                if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                    if (response.get("RESULT") instanceof JsonArray) {
                        resultRows = response.getAsJsonArray("RESULT");
                        for (int i = 0; i < resultRows.size(); i++) {
                            currentRow = resultRows.get(i).getAsJsonObject();
                            doImport = (currentRow != null);
                            if (doImport) {
                                TillRegistration tillRegistration = RecordParsers.parseTillMachine(currentRow);
                                if (!tillRegistration.tillNo.isEmpty()) {
                                    tillRegistration.company = companyCode;
                                    tillRegistration.branch = branchCode;
                                    if (!displayPolicy.saveTillRegistration(tillRegistration)) {
                                        errorLog.append("Failed Local Save <strong>")
                                                .append(tillRegistration.tillNo).append("(")
                                                .append(tillRegistration.tillMacId).append(")")
                                                .append("</strong>!<br/>");
                                    }
                                }
                            }
                        }
                        resultLog.append("Till Registrations <strong>");
                        MiscUtils.appendArraySize(resultRows, resultLog, "</strong> Imported!<br/>");
                    }
                } else {
                    String resultMessage = JsonRecords.getStringOrEmpty(response, "MESSAGE");
                    errorLog.append(resultMessage);
                }
            }
        }
    }
    // ---- from ServerImportActivity.7.java ----
    public boolean importRequested;

    public final void loadImportOptions() {
        // IMPORT USERS/GROUPS
        if (importRequested) {

            if (clearBeforeImport) {
                displayPolicy.deleteAllUsers();
                displayPolicy.deleteAllUserGroups();
            }

            errorLog = new StringBuilder();
            resultLog = new StringBuilder();

            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;

            // The users table is emptied here whatever clearBeforeImport says, so after a complete
            // run only users returned by the server remain.
            displayPolicy.deleteAllUsers();
            do {

                // On the first request totalPages is still 1, so the "/total" part only appears
                // once the server has reported more than one page.
                MiscUtils.appendAndDispatch(new StringBuilder("Importing <strong>Users [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);


                this.endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-AUTH/SYSUSERS");
                this.requestParams = new RequestParams();
                requestParams.put("co", companyCode);
                requestParams.put("branch", branchCode);
                requestParams.put("keyword", "");
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                AppGlobals.settings.addDefaultParams(requestParams);
                this.response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {

                            resultRows = response.getAsJsonArray("RESULT");

                            totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                            // The next request follows the page number the server reports, not the
                            // local counter. For example, PAGE 2 with TOTAL_PAGES 3 requests page
                            // 3 next, and after that 4 > 3 ends the loop.
                            currentPage = JsonRecords.getIntOrZero(response, "PAGE");

                            for (int x = 0; x < resultRows.size(); x++) {

                                this.currentRow = resultRows.get(x).getAsJsonObject();
                                User user;
                                if (currentRow != null) {
                                    user = RecordParsers.toUser(currentRow);
                                    // Rows with an empty code are neither saved nor logged.
                                    if (!user.userCode.isEmpty()) {

                                        // Company and branch are filled in together, and only when
                                        // the company is missing. A user that already has a
                                        // company keeps its own branch.
                                        if (user.defaultCompany.isEmpty()) {
                                            user.defaultCompany = companyCode;
                                            user.defaultBranch = branchCode;
                                        }

                                        StringHelpers.concat(resultLog.append("User <strong>").append(user.userName).append("("),
                                                user.userCode, ")", "</strong> Imported!<br/>");
                                        displayPolicy.saveUser(user);
                                    }

                                }
                            }
                            currentPage++;
                        } else {
                            // without a result array the page would be requested again forever
                            hasError = true;
                        }
                    } else {
                        // Any CODE other than "0", compared ignoring case, counts as a failure,
                        // and the server MESSAGE is added to the error log.
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog, "<br/>");
                    }
                } else hasError = true;

            } while (currentPage <= totalPages && !hasError);

            // Counters and the error flag are reset so group paging starts at page 1 and still
            // runs after a failed user import.
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;

            // Groups are cleared the same way as users, so only the returned groups remain.
            displayPolicy.deleteAllUserGroups();
            do {

                MiscUtils.appendAndDispatch(new StringBuilder("Importing <strong>Usergroups [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);


                this.endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-AUTH/SYSUSERGROUP");
                this.requestParams = new RequestParams();
                requestParams.put("co", companyCode);
                requestParams.put("branch", branchCode);
                requestParams.put("keyword", "");
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                AppGlobals.settings.addDefaultParams(requestParams);
                this.response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {

                            resultRows = response.getAsJsonArray("RESULT");

                            totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getIntOrZero(response, "PAGE");

                            for (int x = 0; x < resultRows.size(); x++) {

                                this.currentRow = resultRows.get(x).getAsJsonObject();
                                UserGroup usergroup;
                                if (currentRow != null) {
                                    usergroup = RecordParsers.toUserGroup(currentRow);
                                    if (!usergroup.code.isEmpty()) {
                                        // Every group is stamped with the import company,
                                        // replacing any company in the row, and no branch is set.
                                        usergroup.company = companyCode;
                                        StringHelpers.concat(resultLog.append("Usergroup <strong>").append(usergroup.groupDesc).append("("),
                                                usergroup.code, ")", "</strong> Imported!<br/>");
                                        displayPolicy.saveUserGroup(usergroup);
                                    }
                                }
                            }
                            currentPage++;
                        } else {
                            // without a result array the page would be requested again forever
                            hasError = true;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog, "<br/>");
                    }
                } else hasError = true;

            } while (currentPage <= totalPages && !hasError);

        }
        else
        {
            resultLog.append("Skip Imported!<br/>");
        }


        // The report is always posted, carrying both the error log and the result log.
        postUpdate(1, errorLog.toString(), resultLog.toString());

    }
    // ---- from ServerImportActivity.8.java ----
    /*
     * Screen that pulls company data from the server, page by page, into the local databases. The
     * per-set flags, clearBeforeImport and cutoffDate decide what is fetched and whether local tables
     * are emptied first. companyCode and branchCode select the data, and the paging fields are shared
     * by every section of importAll.
     */
    public JsonObject arrayMember;
    public JsonArray resultArray;
    public boolean importWarehouses;
    public boolean importUserGroups;
    public final String countryCode;

    /*
     * maxRowsText is sent unchanged as pagemax for every section, so all sets use the same page
     * size.
     */
    // (on field maxRowsText, declared above)

    /*
     * currentPage, totalPages, totalResults and hasError are fields, not locals, and every section
     * of importAll reuses them. Each section must reset all four before its loop, or values left
     * by the previous section would end it early or skip pages.
     */
    // (on field currentPage, declared above)

    /*
     * cutoffDate bounds every date-filtered request and every "since" delete. Transactions before
     * it are neither fetched nor removed.
     */
    // (on field cutoffDate, declared above)

    /*
     * clearBeforeImport both empties tables before their sections run and switches the stock
     * sections from row-by-row updates to one batch insert per page.
     */
    // (on field clearBeforeImport, declared above)

    /**
     * Imports all selected data sets from the server page by page and reloads the parameters.
     * Returns the result code at 0, the message at 1 and, when done, the elapsed time at 2.
     */
    public final SparseArray importAll() {
        // Result codes used: "E-0006" for a failed precondition, "X" for missing parameters or
        // tills, and "0" for success.
        SparseArray result = new SparseArray<>();
        dialogs.publishStatus("Starting...");
        // importBusy is set before any check, and no path in this method clears it, including the
        // early returns.
        importBusy = true;
        // All four precondition failures return the same code, E-0006; only the message at index 1
        // tells them apart.
        if (AppGlobals.client == null) {
            result.put(0, "E-0006");
            result.put(1, "This app is not registered.");
            return result;
        }
        // The timer starts after the registration check but before the settings load and the
        // network check. Those steps are included in the reported time.
        long startTime = System.nanoTime();
        AppGlobals.settings.loadSysParams(displayPolicy);
        if (!AppUtils.isNetworkAvailable(hostActivity)) {
            result.put(0, "E-0006");
            result.put(1, "No network connection. Please check your connection and try again.");
            return result;
        }
        // The company and branch checks below test whatever these loads leave in companyCode and
        // branchCode. onCreate's values count only if the loads keep them.
        loadServerDetails();
        loadImportOptions();
        loadCompanyCodes();
        if (companyCode.isEmpty()) {
            result.put(0, "E-0006");
            result.put(1, "Please enter a company code.");
            return result;
        }
        if (branchCode.isEmpty()) {
            result.put(0, "E-0006");
            result.put(1, "Please enter a branch code.");
            return result;
        }
        BranchShare branch = displayPolicy.findBranchShare(companyCode, branchCode);
        // AppGlobals.branchShare takes the lookup result even when it is null. A new share replaces it
        // at once, so the global is never left null after this block.
        AppGlobals.branchShare = branch;
        if (branch == null) {
            // A new share copies the same company code into every company field and the same
            // branch code into every branch field. Debtors, creditors, stock, POS, ledger and VIP
            // therefore all start out under one company and one branch.
            branch = new BranchShare();
            AppGlobals.branchShare = branch;
            branch.company = companyCode;
            branch.branch = branchCode;
            branch.stockBranch = branchCode;
            branch.priceBranch = branchCode;
            branch.debtorBranch = branchCode;
            branch.creditorBranch = branchCode;
            branch.ledgerBranch = branchCode;
            branch.orderBranch = branchCode;
            branch.stockCompany = companyCode;
            branch.priceCompany = companyCode;
            branch.debtorCompany = companyCode;
            branch.creditorCompany = companyCode;
            branch.ledgerCompany = companyCode;
            branch.orderCompany = companyCode;
        }
        // From here on, branch and AppGlobals.branchShare refer to the same object on both paths, so
        // the mix of names below edits one record. Each empty company or branch field of a stored
        // share falls back to the import's codes. A share created just above has every field set
        // already, so none of these assignments change it.
        if (branch.stockBranch.isEmpty()) {
            AppGlobals.branchShare.stockBranch = branchCode;
        }
        if (AppGlobals.branchShare.priceBranch.isEmpty()) {
            AppGlobals.branchShare.priceBranch = branchCode;
        }
        if (AppGlobals.branchShare.debtorBranch.isEmpty()) {
            AppGlobals.branchShare.debtorBranch = branchCode;
        }
        if (AppGlobals.branchShare.creditorBranch.isEmpty()) {
            AppGlobals.branchShare.creditorBranch = branchCode;
        }
        if (AppGlobals.branchShare.ledgerBranch.isEmpty()) {
            AppGlobals.branchShare.ledgerBranch = branchCode;
        }
        if (AppGlobals.branchShare.orderBranch.isEmpty()) {
            AppGlobals.branchShare.orderBranch = branchCode;
        }
        if (AppGlobals.branchShare.stockCompany.isEmpty()) {
            AppGlobals.branchShare.stockCompany = companyCode;
        }
        if (AppGlobals.branchShare.priceCompany.isEmpty()) {
            AppGlobals.branchShare.priceCompany = companyCode;
        }
        if (AppGlobals.branchShare.debtorCompany.isEmpty()) {
            AppGlobals.branchShare.debtorCompany = companyCode;
        }
        if (AppGlobals.branchShare.creditorCompany.isEmpty()) {
            AppGlobals.branchShare.creditorCompany = companyCode;
        }
        if (AppGlobals.branchShare.ledgerCompany.isEmpty()) {
            AppGlobals.branchShare.ledgerCompany = companyCode;
        }
        if (AppGlobals.branchShare.orderCompany.isEmpty()) {
            AppGlobals.branchShare.orderCompany = companyCode;
        }
        // The share is saved on every run, including the defaults filled in above. The next import
        // then finds it through findBranchShare.
        displayPolicy.updateBranchShare(AppGlobals.branchShare);
        errorLog = new StringBuilder();
        resultLog = new StringBuilder();
        // STK stores skip debtors, debtor sub-sets and VIP members here, and debtor and VIP
        // transactions further down. Creditors, warehouses and stock are imported for every store
        // type.
        if (!AppGlobals.storeId.equalsIgnoreCase("STK")) {
            if (importDebtors) {
                // With clearBeforeImport, debtors and their areas are emptied first. Without it,
                // existing rows stay and each imported debtor is passed to saveDebtor.
                if (clearBeforeImport) {
                    syncManager.deleteDEBMaster();
                    displayPolicy.clearDebtorAreas();
                }
                // totalPages starts at 1 so the do-while sends at least one request. hasError
                // starts false so that a failure in an earlier section does not cut this one
                // short.
                currentPage = 1;
                totalPages = 1;
                totalResults = 0;
                hasError = false;
                do {
                    // The progress text is built from three parts: the label with the current
                    // page, a "/total" part only when totalPages is above 1, and the closing text.
                    // Before the first response totalPages is still 1, so the first request shows
                    // "[1]" and later ones read like "[2/5]".
                    MiscUtils.showProgress(new StringBuilder("Importing <strong>Debtors [").append(currentPage),
                            totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                    endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/DEBMASTER");
                    requestParams = RequestParams.create();
                    // Debtor masters are requested with stkco and stkbranch. The other debtor sets
                    // below send co and branch.
                    requestParams.put("stkco", companyCode);
                    requestParams.put("stkbranch", branchCode);
                    requestParams.put("page", String.valueOf(currentPage));
                    requestParams.put("pagemax", maxRowsText);
                    requestParams.put("pagination", "Y");
                    CloudApi.addDefaultParams(requestParams);
                    response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                    if (response != null) {
                        // Only CODE "0" counts as success, compared as a string without case. Any
                        // other code sets hasError and copies the server's MESSAGE into the error
                        // log, tagged with the endpoint name.
                        if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                            if (response.get("RESULT") instanceof JsonArray) {
                                resultArray = response.getAsJsonArray("RESULT");
                                totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                                // RESULT_TOTAL overwrites the count on every page, so the summary
                                // line after the loop reports the server's total for the whole
                                // set, not the number of rows saved on the device. Rows dropped
                                // for an empty key or for a failed local save are still part of
                                // this number. With 2,350 rows spread over three pages, the line
                                // reads 2350 whether or not every save succeeded.
                                totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                                // The page number is taken back from the server's PAGE before the
                                // counter is advanced after this block, so the next
                                // request follows the server's numbering rather than a purely
                                // local count. With PAGE 3 and TOTAL_PAGES 5 the next request asks
                                // for page 4. After page 5 the counter reaches 6, the loop test 6
                                // <= 5 fails and the section ends. Every paged section below
                                // repeats this rule.
                                currentPage = Math.max(currentPage, JsonRecords.getIntOrZero(response, "PAGE"));
                                for (int index = 0; index < resultArray.size(); index++) {
                                    arrayMember = resultArray.get(index).getAsJsonObject();
                                    if (arrayMember != null) {
                                        Debtor debtor = RecordParsers.parseDebtor(arrayMember);
                                        // Rows without an account code are dropped silently and
                                        // never reach the error log.
                                        if (!debtor.account.isEmpty()) {
                                            // A debtor with no company takes both codes from the
                                            // debtor fields of the active branch share. Those
                                            // fields can differ from companyCode and branchCode
                                            // when a stored share maps debtors to another company
                                            // or branch. Every other set in this method falls back
                                            // to companyCode and branchCode directly.
                                            if (debtor.company.isEmpty()) {
                                                BranchShare current = AppGlobals.branchShare;
                                                debtor.company = current.debtorCompany;
                                                debtor.branch = current.debtorBranch;
                                            }
                                            // A failed save is logged with the debtor's name and
                                            // account code, and the loop carries on with the next
                                            // row.
                                            if (!syncManager.saveDebtor(debtor)) {
                                                StringHelpers.concat(errorLog.append("Failed Local Save <strong>")
                                                        .append(debtor.name).append("("), debtor.account, ")",
                                                        "</strong>!<br/>");
                                            }
                                        }
                                    }
                                }
                            }
                            currentPage++;
                        } else {
                            hasError = true;
                            MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[DEBMASTER]"), "<br/>");
                        }
                    } else {
                        hasError = true;
                    }
                } while (currentPage <= totalPages && !hasError);
                // Nothing is logged for a section whose server total is 0, and that includes a
                // section that failed on its first page.
                if (totalResults > 0) {
                    resultLog.append("Debtors<strong>").append(totalResults).append("</strong> Imported!<br/>");
                }
                currentPage = 1;
                totalPages = 1;
                totalResults = 0;
                hasError = false;
                do {
                    MiscUtils.showProgress(new StringBuilder("Importing <strong>Debtor's Areas [").append(currentPage),
                            totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                    endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/DEBAREA");
                    requestParams = RequestParams.create();
                    requestParams.put("co", companyCode);
                    requestParams.put("branch", branchCode);
                    requestParams.put("page", String.valueOf(currentPage));
                    requestParams.put("pagemax", maxRowsText);
                    requestParams.put("pagination", "Y");
                    CloudApi.addDefaultParams(requestParams);
                    response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                    if (response != null) {
                        if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                            if (response.get("RESULT") instanceof JsonArray) {
                                resultArray = response.getAsJsonArray("RESULT");
                                totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                                totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                                currentPage = Math.max(currentPage, JsonRecords.getIntOrZero(response, "PAGE"));
                                for (int index = 0; index < resultArray.size(); index++) {
                                    arrayMember = resultArray.get(index).getAsJsonObject();
                                    if (arrayMember != null) {
                                        KeyedRecord area = RecordParsers.parseDeliveryZone(arrayMember);
                                        if (!area.code.isEmpty()) {
                                            if (area.name.isEmpty()) {
                                                // Debtor areas carry only a company code; no branch
                                                // is filled in for them.
                                                area.name = companyCode;
                                            }
                                            if (!displayPolicy.saveDebtorArea(area)) {
                                                StringHelpers.concat(errorLog.append("Failed Local Save <strong>")
                                                        .append(area.label).append("("), area.code, ")",
                                                        "</strong>!<br/>");
                                            }
                                        }
                                    }
                                }
                            }
                            currentPage++;
                        } else {
                            hasError = true;
                            MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[DEBAREA]"), "<br/>");
                        }
                    } else {
                        hasError = true;
                    }
                } while (currentPage <= totalPages && !hasError);
                if (totalResults > 0) {
                    resultLog.append("Debtor's Area <strong>").append(totalResults).append("</strong> Imported!<br/>");
                }
                currentPage = 1;
                totalPages = 1;
                totalResults = 0;
                hasError = false;
                do {
                    MiscUtils.showProgress(new StringBuilder("Importing <strong>Debtor's Pre-Auths [").append(currentPage),
                            totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                    endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/DEBPREAUTH");
                    requestParams = RequestParams.create();
                    requestParams.put("co", companyCode);
                    requestParams.put("branch", branchCode);
                    requestParams.put("page", String.valueOf(currentPage));
                    requestParams.put("pagemax", maxRowsText);
                    requestParams.put("pagination", "Y");
                    CloudApi.addDefaultParams(requestParams);
                    response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                    if (response != null) {
                        if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                            if (response.get("RESULT") instanceof JsonArray) {
                                resultArray = response.getAsJsonArray("RESULT");
                                totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                                totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                                currentPage = Math.max(currentPage, JsonRecords.getIntOrZero(response, "PAGE"));
                                for (int index = 0; index < resultArray.size(); index++) {
                                    arrayMember = resultArray.get(index).getAsJsonObject();
                                    if (arrayMember != null) {
                                        CreditAccount preAuth = RecordParsers.parseDebtorPreAuth(arrayMember);
                                        if (!preAuth.account.isEmpty()) {
                                            if (preAuth.company.isEmpty()) {
                                                preAuth.company = companyCode;
                                                preAuth.branch = branchCode;
                                            }
                                            // The result of saveDebtorPreAuth is not checked, so a
                                            // failed pre-auth save leaves nothing in the error
                                            // log.
                                            syncManager.saveDebtorPreAuth(preAuth);
                                        }
                                    }
                                }
                            }
                            currentPage++;
                        } else {
                            hasError = true;
                            MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[DEBPREAUTH]"), "<br/>");
                        }
                    } else {
                        hasError = true;
                    }
                } while (currentPage <= totalPages && !hasError);
                if (totalResults > 0) {
                    resultLog.append("Debtor's PreAuth <strong>").append(totalResults).append("</strong> Imported!<br/>");
                }
                currentPage = 1;
                totalPages = 1;
                totalResults = 0;
                hasError = false;
                // Debtor contacts are cleared on every run, not only with clearBeforeImport, so
                // the server's list fully replaces the local one. If the first contact request
                // fails, the table is left empty until the next import.
                syncManager.clearDebtorContacts();
                do {
                    MiscUtils.showProgress(new StringBuilder("Importing <strong>Debtor's Contacts [").append(currentPage),
                            totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                    endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/DEBCONTACTS");
                    requestParams = RequestParams.create();
                    requestParams.put("co", companyCode);
                    requestParams.put("branch", branchCode);
                    requestParams.put("page", String.valueOf(currentPage));
                    requestParams.put("pagemax", maxRowsText);
                    requestParams.put("pagination", "Y");
                    CloudApi.addDefaultParams(requestParams);
                    response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                    if (response != null) {
                        if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                            if (response.get("RESULT") instanceof JsonArray) {
                                resultArray = response.getAsJsonArray("RESULT");
                                totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                                totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                                currentPage = Math.max(currentPage, JsonRecords.getIntOrZero(response, "PAGE"));
                                for (int index = 0; index < resultArray.size(); index++) {
                                    arrayMember = resultArray.get(index).getAsJsonObject();
                                    if (arrayMember != null) {
                                        DebContact contact = RecordParsers.parseDebtorContact(arrayMember);
                                        if (!contact.account.isEmpty()) {
                                            if (contact.co.isEmpty()) {
                                                contact.co = companyCode;
                                                contact.branch = branchCode;
                                            }
                                            syncManager.saveDebtorContact(contact);
                                        }
                                    }
                                }
                            }
                            currentPage++;
                        } else {
                            hasError = true;
                            MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[DEBCONTACTS]"), "<br/>");
                        }
                    } else {
                        hasError = true;
                    }
                } while (currentPage <= totalPages && !hasError);
                if (totalResults > 0) {
                    resultLog.append("Debtor's Contacts <strong>").append(totalResults).append("</strong> Imported!<br/>");
                }
                currentPage = 1;
                totalPages = 1;
                totalResults = 0;
                hasError = false;
                // Debtor addresses are cleared on every run, not only with clearBeforeImport. The
                // server's addresses replace the local table; a failed first request leaves it
                // empty.
                syncManager.clearDebtorAddresses();
                do {
                    MiscUtils.showProgress(new StringBuilder("Importing <strong>Debtor's Address [").append(currentPage),
                            totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                    endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/DEBMSTADDRESS");
                    requestParams = RequestParams.create();
                    requestParams.put("co", companyCode);
                    requestParams.put("branch", branchCode);
                    requestParams.put("page", String.valueOf(currentPage));
                    requestParams.put("pagemax", maxRowsText);
                    requestParams.put("pagination", "Y");
                    CloudApi.addDefaultParams(requestParams);
                    response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                    if (response != null) {
                        if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                            if (response.get("RESULT") instanceof JsonArray) {
                                resultArray = response.getAsJsonArray("RESULT");
                                totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                                totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                                currentPage = Math.max(currentPage, JsonRecords.getIntOrZero(response, "PAGE"));
                                for (int index = 0; index < resultArray.size(); index++) {
                                    arrayMember = resultArray.get(index).getAsJsonObject();
                                    if (arrayMember != null) {
                                        Customer address = RecordParsers.parseDebtorAddress(arrayMember);
                                        if (!address.account.isEmpty()) {
                                            if (address.company.isEmpty()) {
                                                address.company = companyCode;
                                                address.branch = branchCode;
                                            }
                                            syncManager.saveDebtorAddress(address);
                                        }
                                    }
                                }
                            }
                            currentPage++;
                        } else {
                            hasError = true;
                            MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[DEBMSTADDRESS]"), "<br/>");
                        }
                    } else {
                        hasError = true;
                    }
                } while (currentPage <= totalPages && !hasError);
                if (totalResults > 0) {
                    resultLog.append("Debtor's Address <strong>").append(totalResults).append("</strong> Imported!<br/>");
                }
            }
            if (importVipMembers) {
                // Clearing VIP members also clears VIP categories. Categories are imported again
                // in the second VIP loop below.
                if (clearBeforeImport) {
                    syncManager.clearVipMembers();
                    syncManager.deleteVipCategories();
                }
                currentPage = 1;
                totalPages = 1;
                totalResults = 0;
                hasError = false;
                do {
                    MiscUtils.showProgress(new StringBuilder("Importing <strong>VIP's Members [").append(currentPage),
                            totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                    endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/VIPMEMBER");
                    requestParams = RequestParams.create();
                    requestParams.put("co", companyCode);
                    requestParams.put("branch", branchCode);
                    // VIP data is requested with the cutoff date as valid_history; debtor masters
                    // and their sub-sets are fetched without a date.
                    requestParams.put("valid_history", AppGlobals.dateFormat.format(cutoffDate));
                    requestParams.put("page", String.valueOf(currentPage));
                    requestParams.put("pagemax", maxRowsText);
                    requestParams.put("pagination", "Y");
                    CloudApi.addDefaultParams(requestParams);
                    response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                    if (response != null) {
                        if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                            if (response.get("RESULT") instanceof JsonArray) {
                                resultArray = response.getAsJsonArray("RESULT");
                                totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                                totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                                currentPage = JsonRecords.getIntOrZero(response, "PAGE");
                                for (int index = 0; index < resultArray.size(); index++) {
                                    arrayMember = resultArray.get(index).getAsJsonObject();
                                    if (arrayMember != null) {
                                        VipMember member = RecordParsers.parseVipMember(arrayMember);
                                        // memberNo must be positive; a row with a member number of
                                        // zero or less is dropped without logging.
                                        if (member.memberId > 0) {
                                            if (member.company.isEmpty()) {
                                                member.company = companyCode;
                                                member.branchCode = branchCode;
                                            }
                                            if (!syncManager.updateVIPMember(member)) {
                                                errorLog.append("Failed Local Save <strong>").append(member.name).append("(")
                                                        .append(member.memberId).append(")").append("</strong>!<br/>");
                                            } else {
                                                // Each saved member adds its own line to the result
                                                // log, so a large import writes one line per member
                                                // plus the total after the loop.
                                                resultLog.append("VIP Member <b>").append(member.memberId)
                                                        .append("</b> updated.<br/>");
                                            }
                                        }
                                    }
                                }
                                currentPage++;
                            }
                        } else {
                            // VIP imports stop quietly on a server error
                            currentPage = 2;
                            totalPages = 0;
                        }
                    } else {
                        // A null response ends the VIP loop the same quiet way. Setting the page
                        // to 2 against a total of 0 makes the loop test 2 <= 0 false. hasError
                        // stays false and nothing reaches the error log, so a VIP section that
                        // never got an answer looks like an empty one. Any page value above 0
                        // would also end the loop; 2 is the value every VIP branch uses.
                        currentPage = 2;
                        totalPages = 0;
                    }
                } while (currentPage <= totalPages && !hasError);
                // When the first VIP request fails, totalResults is still the 0 set before the
                // loop, so no summary line is written. The screen then shows neither an error nor
                // a count for that section.
                if (totalResults > 0) {
                    resultLog.append("VIP's Member <strong>").append(totalResults).append("</strong> Imported!<br/>");
                }
                currentPage = 1;
                totalPages = 1;
                totalResults = 0;
                hasError = false;
                do {
                    MiscUtils.showProgress(new StringBuilder("Importing <strong>VIP's Categories [").append(currentPage),
                            totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                    endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/VIPCATEGORY");
                    requestParams = RequestParams.create();
                    requestParams.put("co", companyCode);
                    requestParams.put("branch", branchCode);
                    requestParams.put("valid_history", AppGlobals.dateFormat.format(cutoffDate));
                    requestParams.put("page", String.valueOf(currentPage));
                    requestParams.put("pagemax", maxRowsText);
                    requestParams.put("pagination", "Y");
                    CloudApi.addDefaultParams(requestParams);
                    response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                    if (response != null) {
                        if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                            if (response.get("RESULT") instanceof JsonArray) {
                                resultArray = response.getAsJsonArray("RESULT");
                                totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                                totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                                currentPage = JsonRecords.getIntOrZero(response, "PAGE");
                                for (int index = 0; index < resultArray.size(); index++) {
                                    arrayMember = resultArray.get(index).getAsJsonObject();
                                    if (arrayMember != null) {
                                        VipCategory category = RecordParsers.parseVipCategory(arrayMember);
                                        if (!category.catCode.isEmpty()) {
                                            if (category.company.isEmpty()) {
                                                category.company = companyCode;
                                            }
                                            if (!syncManager.updateVIPCategory(category)) {
                                                StringHelpers.concat(errorLog.append("Failed Local Save <strong>")
                                                        .append(category.description).append("("), category.catCode,
                                                        ")", "</strong>!<br/>");
                                            } else {
                                                resultLog.append("VIP Category <b>").append(category.catCode)
                                                        .append("</b> updated.<br/>");
                                            }
                                        }
                                    }
                                }
                                currentPage++;
                            }
                        } else {
                            currentPage = 2;
                            totalPages = 0;
                        }
                    } else {
                        currentPage = 2;
                        totalPages = 0;
                    }
                } while (currentPage <= totalPages && !hasError);
                if (totalResults > 0) {
                    resultLog.append("VIP's Category <strong>").append(totalResults).append("</strong> Imported!<br/>");
                }
                currentPage = 1;
                totalPages = 1;
                totalResults = 0;
                hasError = false;
                do {
                    MiscUtils.showProgress(new StringBuilder("Importing <strong>VIP's Progress [").append(currentPage),
                            totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                    endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/VIPPROGRESS");
                    requestParams = RequestParams.create();
                    requestParams.put("co", companyCode);
                    requestParams.put("branch", branchCode);
                    requestParams.put("valid_history", AppGlobals.dateFormat.format(cutoffDate));
                    requestParams.put("page", String.valueOf(currentPage));
                    requestParams.put("pagemax", maxRowsText);
                    requestParams.put("pagination", "Y");
                    CloudApi.addDefaultParams(requestParams);
                    response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                    if (response != null) {
                        if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                            if (response.get("RESULT") instanceof JsonArray) {
                                resultArray = response.getAsJsonArray("RESULT");
                                totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                                totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                                currentPage = JsonRecords.getIntOrZero(response, "PAGE");
                                for (int index = 0; index < resultArray.size(); index++) {
                                    arrayMember = resultArray.get(index).getAsJsonObject();
                                    if (arrayMember != null) {
                                        TaskKey progress = RecordParsers.parseHierarchyLevel(arrayMember);
                                        if (!progress.taskId.isEmpty()) {
                                            if (progress.companyCode.isEmpty()) {
                                                progress.companyCode = companyCode;
                                            }
                                            if (!syncManager.updatePOSVIPProgress(progress)) {
                                                StringHelpers.concat(errorLog.append("Failed Local Save <strong>")
                                                        .append(progress.siteCode).append("("), progress.taskId,
                                                        ")", "</strong>!<br/>");
                                            } else {
                                                resultLog.append("VIP Progress Level <b>").append(progress.taskId)
                                                        .append("</b> updated.<br/>");
                                            }
                                        }
                                    }
                                }
                                currentPage++;
                            }
                        } else {
                            currentPage = 2;
                            totalPages = 0;
                        }
                    } else {
                        currentPage = 2;
                        totalPages = 0;
                    }
                } while (currentPage <= totalPages && !hasError);
                if (totalResults > 0) {
                    resultLog.append("VIP's Progress <strong>").append(totalResults).append("</strong> Imported!<br/>");
                }
                currentPage = 1;
                totalPages = 1;
                totalResults = 0;
                hasError = false;
                do {
                    MiscUtils.showProgress(new StringBuilder("Importing <strong>VIP's Progress Subs [").append(currentPage),
                            totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                    endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/VIPPROGRESSSUB");
                    requestParams = RequestParams.create();
                    requestParams.put("co", companyCode);
                    requestParams.put("branch", branchCode);
                    requestParams.put("valid_history", AppGlobals.dateFormat.format(cutoffDate));
                    requestParams.put("page", String.valueOf(currentPage));
                    requestParams.put("pagemax", maxRowsText);
                    requestParams.put("pagination", "Y");
                    CloudApi.addDefaultParams(requestParams);
                    response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                    if (response != null) {
                        if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                            if (response.get("RESULT") instanceof JsonArray) {
                                resultArray = response.getAsJsonArray("RESULT");
                                totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                                totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                                currentPage = JsonRecords.getIntOrZero(response, "PAGE");
                                for (int index = 0; index < resultArray.size(); index++) {
                                    arrayMember = resultArray.get(index).getAsJsonObject();
                                    if (arrayMember != null) {
                                        SubCategory progressSub = RecordParsers.parseSubCategory(arrayMember);
                                        if (!progressSub.code.isEmpty()) {
                                            if (progressSub.company.isEmpty()) {
                                                progressSub.company = companyCode;
                                            }
                                            if (!syncManager.updatePOSVIPProgressSub(progressSub)) {
                                                StringHelpers.concat(errorLog.append("Failed Local Save <strong>")
                                                        .append(progressSub.description).append("("),
                                                        progressSub.code, ")", "</strong>!<br/>");
                                            } else {
                                                resultLog.append("VIP Progress Sub Level <b>").append(progressSub.code)
                                                        .append("</b> updated.<br/>");
                                            }
                                        }
                                    }
                                }
                                currentPage++;
                            }
                        } else {
                            currentPage = 2;
                            totalPages = 0;
                        }
                    } else {
                        currentPage = 2;
                        totalPages = 0;
                    }
                } while (currentPage <= totalPages && !hasError);
                if (totalResults > 0) {
                    resultLog.append("VIP's Progress Sub <strong>").append(totalResults).append("</strong> Imported!<br/>");
                }
            } else {
                // This skip line belongs to the VIP member flag. The debtor flag writes no skip
                // line when it is off.
                resultLog.append("Skip Imported!<br/>");
            }
        }
        // Creditors are imported for every store type, including STK, and their errors set
        // hasError like the debtor sections.
        if (importCreditors) {
            if (clearBeforeImport) {
                syncManager.deleteCRDMaster();
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Creditors [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/CREDITORS");
                requestParams = RequestParams.create();
                requestParams.put("co", companyCode);
                requestParams.put("branch", branchCode);
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                            currentPage = Math.max(currentPage, JsonRecords.getIntOrZero(response, "PAGE"));
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    CrdMaster creditor = RecordParsers.parseCreditor(arrayMember);
                                    if (!creditor.account.isEmpty()) {
                                        if (creditor.company.isEmpty()) {
                                            creditor.company = companyCode;
                                            creditor.branch = branchCode;
                                        }
                                        if (!syncManager.saveCreditor(creditor)) {
                                            StringHelpers.concat(errorLog.append("Failed Local Save <strong>")
                                                    .append(creditor.name).append("("), creditor.account, ")",
                                                    "</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                        }
                        currentPage++;
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[CREDITORS]"), "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Creditor <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            // Creditor contacts are cleared whenever creditors are imported, whatever
            // clearBeforeImport says. As with debtor contacts, a failed first request leaves the
            // table empty.
            syncManager.clearCreditorContacts();
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Creditor Contacts [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/CRDCONTACTS");
                requestParams = RequestParams.create();
                requestParams.put("co", companyCode);
                requestParams.put("branch", branchCode);
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                            currentPage = Math.max(currentPage, JsonRecords.getIntOrZero(response, "PAGE"));
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    CrdContact contact = RecordParsers.parseCreditorContact(arrayMember);
                                    if (!contact.account.isEmpty()) {
                                        if (contact.company.isEmpty()) {
                                            contact.company = companyCode;
                                            contact.branch = branchCode;
                                        }
                                        syncManager.saveCreditorContact(contact);
                                    }
                                }
                            }
                        }
                        currentPage++;
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[CRDCONTACTS]"), "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Creditor Contacts <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
        } else {
            resultLog.append("Skip Imported!<br/>");
        }
        if (!AppGlobals.storeId.equalsIgnoreCase("STK")) {
            if (importDebtorTransactions) {
                if (clearBeforeImport) {
                    syncManager.deleteAllDebTxan();
                    syncManager.clearDebtorTransactionLines();
                } else {
                    // Without a full clear, only debtor transactions from cutoffDate onward are
                    // removed. The request below asks for the same window through valid_history.
                    // Transactions older than the cutoff stay as they are, and those inside the
                    // window are fetched again instead of being added next to the old copies.
                    syncManager.deleteDebtorTransactionsSince(companyCode, branchCode, cutoffDate);
                }
                currentPage = 1;
                totalPages = 1;
                totalResults = 0;
                hasError = false;
                do {
                    MiscUtils.showProgress(new StringBuilder("Importing <strong>Debtor's Transactions [").append(currentPage),
                            totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                    endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/DEBTXAN_SUMMARY");
                    requestParams = RequestParams.create();
                    requestParams.put("co", companyCode);
                    requestParams.put("branch", branchCode);
                    requestParams.put("valid_history", AppGlobals.dateFormat.format(cutoffDate));
                    requestParams.put("page", String.valueOf(currentPage));
                    requestParams.put("pagemax", maxRowsText);
                    requestParams.put("pagination", "Y");
                    CloudApi.addDefaultParams(requestParams);
                    response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                    if (response != null) {
                        if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                            if (response.get("RESULT") instanceof JsonArray) {
                                resultArray = response.getAsJsonArray("RESULT");
                                totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                                totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                                currentPage = JsonRecords.getIntOrZero(response, "PAGE");
                                for (int index = 0; index < resultArray.size(); index++) {
                                    arrayMember = resultArray.get(index).getAsJsonObject();
                                    if (arrayMember != null) {
                                        String lines = JsonRecords.getStringOrEmpty(arrayMember, "LINE");
                                        DebtorTransaction transaction = RecordParsers.parseDebtorTransaction(arrayMember);
                                        if (!transaction.accountCode.isEmpty()) {
                                            if (transaction.companyCode.isEmpty()) {
                                                transaction.companyCode = companyCode;
                                                transaction.branch = branchCode;
                                            }
                                            // LINE is read only to set hasLines: "Y" when the row
                                            // carries any line text, "N" when the value is empty.
                                            // The line data itself is not stored here.
                                            transaction.lineFlag = lines.isEmpty() ? "N" : "Y";
                                            if (!syncManager.updateDEBTxan(transaction)) {
                                                StringHelpers.concat(errorLog.append("Failed Local Save <strong>")
                                                        .append(transaction.docNo).append("("),
                                                        transaction.accountCode, ")", "</strong>!<br/>");
                                            }
                                        }
                                    }
                                }
                                currentPage++;
                            }
                        } else {
                            hasError = true;
                            MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[DEBTXAN_SUMMARY]"), "<br/>");
                        }
                    } else {
                        hasError = true;
                    }
                } while (currentPage <= totalPages && !hasError);
                if (totalResults > 0) {
                    resultLog.append("Debtor's Transactions <strong>").append(totalResults).append("</strong> Imported!<br/>");
                }
            } else {
                resultLog.append("Skip Imported!<br/>");
            }
            if (importVipTransactions) {
                if (clearBeforeImport) {
                    syncManager.clearVipTxans();
                } else {
                    // VIP transactions in the cutoff window are removed before being fetched
                    // again. There is no separate VIP line table to clear, unlike the debtor and
                    // creditor transactions.
                    syncManager.deleteVipTransactionsSince(companyCode, branchCode, cutoffDate);
                }
                currentPage = 1;
                totalPages = 1;
                totalResults = 0;
                hasError = false;
                do {
                    MiscUtils.showProgress(new StringBuilder("Importing <strong>VIP's Transactions [").append(currentPage),
                            totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                    endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/VIPTXAN_SUMMARY");
                    requestParams = RequestParams.create();
                    requestParams.put("co", companyCode);
                    requestParams.put("branch", branchCode);
                    requestParams.put("valid_history", AppGlobals.dateFormat.format(cutoffDate));
                    requestParams.put("page", String.valueOf(currentPage));
                    requestParams.put("pagemax", maxRowsText);
                    requestParams.put("pagination", "Y");
                    CloudApi.addDefaultParams(requestParams);
                    response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                    if (response != null) {
                        if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                            if (response.get("RESULT") instanceof JsonArray) {
                                resultArray = response.getAsJsonArray("RESULT");
                                totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                                totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                                currentPage = JsonRecords.getIntOrZero(response, "PAGE");
                                for (int index = 0; index < resultArray.size(); index++) {
                                    arrayMember = resultArray.get(index).getAsJsonObject();
                                    if (arrayMember != null) {
                                        String lines = JsonRecords.getStringOrEmpty(arrayMember, "LINE");
                                        VipTransaction transaction = RecordParsers.parseVipTransaction(arrayMember);
                                        // A VIP transaction is kept only when its member number is
                                        // positive, the same rule as VIP members.
                                        if (transaction.number > 0) {
                                            if (transaction.companyCode.isEmpty()) {
                                                transaction.companyCode = companyCode;
                                                transaction.branchCode = branchCode;
                                            }
                                            transaction.lineFlag = lines.isEmpty() ? "N" : "Y";
                                            if (!syncManager.updateVIPTxan(transaction)) {
                                                errorLog.append("Failed Local Save <strong>").append(transaction.docNo)
                                                        .append("(").append(transaction.number).append(")")
                                                        .append("</strong>!<br/>");
                                            }
                                        }
                                    }
                                }
                                currentPage++;
                            }
                        } else {
                            // VIP transactions stop quietly like the other VIP sections: page 2
                            // against a total of 0 ends the loop without setting hasError or
                            // logging.
                            currentPage = 2;
                            totalPages = 0;
                        }
                    } else {
                        currentPage = 2;
                        totalPages = 0;
                    }
                } while (currentPage <= totalPages && !hasError);
                if (totalResults > 0) {
                    resultLog.append("VIP's Transactions <strong>").append(totalResults).append("</strong> Imported!<br/>");
                }
            } else {
                resultLog.append("Skip Imported!<br/>");
            }
        }
        if (importCreditorTransactions) {
            if (clearBeforeImport) {
                syncManager.deleteCRDTxan();
                syncManager.clearCreditorTransactionLines();
            } else {
                // Creditor transactions follow the same window rule as debtor transactions. A full
                // clear removes headers and lines; otherwise only rows from cutoffDate onward go
                // before the same window is requested again.
                syncManager.deleteCreditorTransactionsSince(companyCode, branchCode, cutoffDate);
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Creditor's Transactions [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-ACCOUNTS/CRDTXAN_SUMMARY");
                requestParams = RequestParams.create();
                requestParams.put("co", companyCode);
                requestParams.put("branch", branchCode);
                requestParams.put("valid_history", AppGlobals.dateFormat.format(cutoffDate));
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getIntOrZero(response, "PAGE");
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    String lines = JsonRecords.getStringOrEmpty(arrayMember, "LINE");
                                    CreditorTransaction transaction = RecordParsers.parseCreditorTransaction(arrayMember);
                                    if (!transaction.account.isEmpty()) {
                                        if (transaction.co.isEmpty()) {
                                            transaction.co = companyCode;
                                            transaction.branch = branchCode;
                                        }
                                        transaction.lineFlag = lines.isEmpty() ? "N" : "Y";
                                        if (!syncManager.updateCrdTxan(transaction)) {
                                            StringHelpers.concat(errorLog.append("Failed Local Save <strong>")
                                                    .append(transaction.docNo).append("("), transaction.account,
                                                    ")", "</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[CRDTXAN_SUMMARY]"), "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Creditor's Transactions <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
        } else {
            resultLog.append("Skip Imported!<br/>");
        }
        // The first stage's logs are handed to postUpdate as stage 3 and both builders are
        // replaced. Stage 4 therefore reports only warehouse and stock messages, and nothing from
        // the account sections appears twice.
        postUpdate(3, errorLog.toString(), resultLog.toString());
        errorLog = new StringBuilder();
        resultLog = new StringBuilder();
        if (importRegistrations) {
            if (clearBeforeImport) {
                // Warehouses are cleared and saved through displayPolicy, not through the stock
                // database used by the stock sections.
                displayPolicy.clearWarehouses();
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Warehouse [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-GET/WH");
                requestParams = RequestParams.create();
                // Warehouses use the stock parameter names stkco and stkbranch, like the stock
                // sections that follow.
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getIntOrZero(response, "PAGE");
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    Warehouse warehouse = RecordParsers.parseWarehouse(arrayMember);
                                    if (!warehouse.code.isEmpty()) {
                                        if (warehouse.companyCode.isEmpty()) {
                                            warehouse.companyCode = companyCode;
                                            warehouse.branchCode = branchCode;
                                        }
                                        if (!displayPolicy.saveWarehouse(warehouse)) {
                                            StringHelpers.concat(errorLog.append("Failed Local Save <strong>")
                                                    .append(warehouse.name).append("("), warehouse.code, ")",
                                                    "</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        // Warehouse errors are logged without a bracketed endpoint tag, so the
                        // message alone has to identify the source. Several stock sections below
                        // log the same way.
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog, "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Warehouse <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
        } else {
            resultLog.append("Skip Imported!<br/>");
        }
        if (importStock) {
            if (clearBeforeImport) {
                // A stock clear empties every stock-related table up front, including the
                // promotion tables that the later loops in this block fill again. Splits and kit
                // masters are not among them and always stay in place.
                receiptPrinter.clearStockMasters();
                receiptPrinter.clearStockPrices();
                receiptPrinter.clearStockSizes();
                receiptPrinter.clearCategories0();
                receiptPrinter.clearCategories1();
                receiptPrinter.clearCategories2();
                receiptPrinter.clearDepartments();
                receiptPrinter.clearSubDepartments();
                receiptPrinter.clearBrands();
                receiptPrinter.clearVariants();
                receiptPrinter.clearAltBarcodes();
                receiptPrinter.clearAltStockCodes();
                receiptPrinter.clearAltSuppliers();
                receiptPrinter.clearContractPromotions();
                receiptPrinter.clearVariantPromotions();
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Stocks[").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/FULL-STKMASTERS");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getIntOrZero(response, "PAGE");
                            // The list is created inside the page block, so it never holds more
                            // than one page of rows, bounded by pagemax.
                            ArrayList<StockMaster> stockMasters = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    StockMaster stockMaster = RecordParsers.parseStockItem(arrayMember);
                                    if (!stockMaster.stockCode.isEmpty()) {
                                        if (stockMaster.company.isEmpty()) {
                                            stockMaster.company = companyCode;
                                            stockMaster.branchCode = branchCode;
                                        }
                                        // With clearBeforeImport, rows are collected and written
                                        // once per page in a single insert. Otherwise each row
                                        // goes through updateStockMaster one at a time. Every
                                        // stock section with a list below splits the same way.
                                        if (clearBeforeImport) {
                                            stockMasters.add(stockMaster);
                                        } else {
                                            receiptPrinter.updateSTKMaster(stockMaster);
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.insertStockMasters(stockMasters);
                                // removeDuplicates runs after every page insert, not once at the
                                // end, and uses the import's company and branch codes. The later
                                // call near the end of this method passes client.street and
                                // client.suburb instead.
                                receiptPrinter.removeDuplicates(companyCode, branchCode);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog, "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Stock Master <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Stock Price[").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKPRICE");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getIntOrZero(response, "PAGE");
                            ArrayList<StockPrice> stockPrices = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    StockPrice stockPrice = RecordParsers.parsePriceRecord(arrayMember);
                                    if (!stockPrice.stockCode.isEmpty()) {
                                        if (stockPrice.company.isEmpty()) {
                                            stockPrice.company = companyCode;
                                            stockPrice.branch = branchCode;
                                        }
                                        if (clearBeforeImport) {
                                            stockPrices.add(stockPrice);
                                        } else {
                                            receiptPrinter.updatePrice(stockPrice);
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.insertPrices(stockPrices);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog, "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Stock Price <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Stock Master Sizes[").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKMSTSIZES");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getIntOrZero(response, "PAGE");
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    SiteRecord stockSize = RecordParsers.parseStockSize(arrayMember);
                                    if (!stockSize.email.isEmpty()) {
                                        if (stockSize.title.isEmpty()) {
                                            stockSize.title = companyCode;
                                            stockSize.name = branchCode;
                                        }
                                        // Sizes are written row by row through updateStockSizes on
                                        // both paths, even right after clearStockSizes, so there
                                        // is no batch insert for this set.
                                        receiptPrinter.updateMstSizes(stockSize);
                                    }
                                }
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[STKMSTSIZES]"), "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Stock Sizes <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Stock Splits[").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKSPLITS");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getIntOrZero(response, "PAGE");
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    MerchantInfo split = RecordParsers.parseStockSplit(arrayMember);
                                    // A split is kept only when splitNo is positive.
                                    if (split.type > 0) {
                                        if (split.name.isEmpty()) {
                                            split.name = companyCode;
                                            split.address = branchCode;
                                        }
                                        // Splits are always merged through updateSplitCodes. Their
                                        // table is not part of the stock clear above.
                                        receiptPrinter.updateMstSplitCodes(split);
                                    }
                                }
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[STKSPLITS]"), "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Stock Splits <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Stock Kit Master[").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKKITMASTER");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getIntOrZero(response, "PAGE");
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    StockKitMaster kitMaster = RecordParsers.parseStockKit(arrayMember);
                                    if (!kitMaster.kitCode.isEmpty()) {
                                        if (kitMaster.companyCode.isEmpty()) {
                                            kitMaster.companyCode = companyCode;
                                            kitMaster.branchCode = branchCode;
                                        }
                                        // Kit masters are always merged through updateKitMaster.
                                        // Their table is not part of the stock clear above.
                                        receiptPrinter.updateKitMaster(kitMaster);
                                    }
                                }
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[STKKITMASTER]"), "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Stock Kit Master <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Stock Alt. Barcodes[").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKALTBARCODES");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getIntOrZero(response, "PAGE");
                            ArrayList<SettingsSummary> altBarcodes = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    SettingsSummary altBarcode = RecordParsers.parseStockBarcode(arrayMember);
                                    if (!altBarcode.label.isEmpty()) {
                                        if (altBarcode.name.isEmpty()) {
                                            altBarcode.name = companyCode;
                                            altBarcode.value = branchCode;
                                        }
                                        if (clearBeforeImport) {
                                            altBarcodes.add(altBarcode);
                                        } else {
                                            receiptPrinter.updateAltBarcode(altBarcode);
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.createAltBarcodes(altBarcodes);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog, "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Stock Alt. Barcode <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Stock Alt. Stock Codes[").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKALTSTOCKCODES");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getIntOrZero(response, "PAGE");
                            ArrayList<AccountRecord> altStockCodes = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    AccountRecord altStockCode = RecordParsers.parseStockAltLink(arrayMember);
                                    if (!altStockCode.type.isEmpty()) {
                                        if (altStockCode.name.isEmpty()) {
                                            altStockCode.name = companyCode;
                                            altStockCode.code = branchCode;
                                        }
                                        if (clearBeforeImport) {
                                            altStockCodes.add(altStockCode);
                                        } else {
                                            receiptPrinter.updateAltStockCode(altStockCode);
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.createAltStockCodes(altStockCodes);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[STKALTSTOCKCODES]"), "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Stock Alt. Stock code <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Stock Alt. Suppliers[").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKALTSUPPLIERS");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getIntOrZero(response, "PAGE");
                            ArrayList<TicketDraft> altSuppliers = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    TicketDraft altSupplier = RecordParsers.parseSupplierStock(arrayMember);
                                    if (!altSupplier.ticketType.isEmpty()) {
                                        if (altSupplier.ticketId.isEmpty()) {
                                            altSupplier.ticketId = companyCode;
                                            altSupplier.ticketCode = branchCode;
                                        }
                                        if (clearBeforeImport) {
                                            altSuppliers.add(altSupplier);
                                        } else {
                                            receiptPrinter.updateAltSupplier(altSupplier);
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.createAltSuppliers(altSuppliers);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[STKALTSUPPLIERS]"), "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Stock Alt. Suppliers <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Stock Category #0 [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKCATEGORY");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                // The same STKCATEGORY endpoint serves all three category levels. The no parameter
                // picks the level: 0 here, 1 and 2 in the next two loops. Each level parses into
                // its own type and is stored in its own table.
                requestParams.put("no", "0");
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getIntOrZero(response, "PAGE");
                            ArrayList<GlAccountRecord> categories0 = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    GlAccountRecord category0 = RecordParsers.parseCategory0(arrayMember);
                                    if (!category0.code.isEmpty()) {
                                        if (category0.companyCode.isEmpty()) {
                                            category0.companyCode = companyCode;
                                        }
                                        if (clearBeforeImport) {
                                            // contains relies on the equals method of the category
                                            // type. The list is rebuilt for every page, so
                                            // duplicates are dropped within one page only. A code
                                            // repeated across two pages reaches
                                            // createCategory0List twice. The category #1, #2,
                                            // department, sub-department, brand and variant lists
                                            // below follow the same per-page rule.
                                            if (!categories0.contains(category0)) {
                                                categories0.add(category0);
                                            }
                                        } else {
                                            receiptPrinter.updateCategory0(category0);
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.createCategory0List(categories0);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog, "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Stock Category #0 <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Stock Category #1 [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKCATEGORY");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("no", "1");
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getIntOrZero(response, "PAGE");
                            ArrayList<ApnKey> categories1 = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    ApnKey category1 = RecordParsers.parseDepartment(arrayMember);
                                    if (!category1.apn.isEmpty()) {
                                        if (category1.name.isEmpty()) {
                                            category1.name = companyCode;
                                        }
                                        if (clearBeforeImport) {
                                            if (!categories1.contains(category1)) {
                                                categories1.add(category1);
                                            }
                                        } else {
                                            receiptPrinter.updateCategory1(category1);
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.createStockCategory1s(categories1);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog, "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Stock Category #1 <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Stock Category #2 [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKCATEGORY");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("no", "2");
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getIntOrZero(response, "PAGE");
                            ArrayList<CategoryLink> categories2 = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    CategoryLink category2 = RecordParsers.parseCategory2(arrayMember);
                                    if (!category2.category2.isEmpty()) {
                                        if (category2.company.isEmpty()) {
                                            category2.company = companyCode;
                                        }
                                        if (clearBeforeImport) {
                                            if (!categories2.contains(category2)) {
                                                categories2.add(category2);
                                            }
                                        } else {
                                            receiptPrinter.updateCategory2(category2);
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.createStockCategory2s(categories2);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog, "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Stock Category #2 <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Stock Departments [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKDEPT");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getIntOrZero(response, "PAGE");
                            ArrayList<Department> departments = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    Department department = RecordParsers.toDepartment(arrayMember);
                                    if (!department.deptCode.isEmpty()) {
                                        if (department.company.isEmpty()) {
                                            department.company = companyCode;
                                        }
                                        if (clearBeforeImport) {
                                            if (!departments.contains(department)) {
                                                departments.add(department);
                                            }
                                        } else {
                                            receiptPrinter.updateDepartment(department);
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.insertDepartments(departments);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog, "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Stock Department <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Stock Sub Departments [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKSUBDEPT");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getIntOrZero(response, "PAGE");
                            ArrayList<CompositeKey2> subDepartments = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    CompositeKey2 subDepartment = RecordParsers.parseSubDepartment(arrayMember);
                                    if (!subDepartment.code.isEmpty()) {
                                        if (subDepartment.code.isEmpty()) {
                                            subDepartment.code = companyCode;
                                        }
                                        if (clearBeforeImport) {
                                            if (!subDepartments.contains(subDepartment)) {
                                                subDepartments.add(subDepartment);
                                            }
                                        } else {
                                            receiptPrinter.updateSubDept(subDepartment);
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.createSTKSubDepts(subDepartments);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog, "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Stock Sub Department <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Stock Brands[").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKBRAND");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getIntOrZero(response, "PAGE");
                            ArrayList<Brand> brands = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    Brand brand = RecordParsers.parseBrandRecord(arrayMember);
                                    if (!brand.code.isEmpty()) {
                                        if (brand.company.isEmpty()) {
                                            brand.company = companyCode;
                                        }
                                        if (clearBeforeImport) {
                                            if (!brands.contains(brand)) {
                                                brands.add(brand);
                                            }
                                        } else {
                                            receiptPrinter.updateBrand(brand);
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.insertBrands(brands);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog, "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Stock Brands <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Stock Variants[").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKVARIANT");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getIntOrZero(response, "PAGE");
                            ArrayList<StockVariant> variants = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    StockVariant variant = RecordParsers.parseProductVariant(arrayMember);
                                    if (!variant.variantCode.isEmpty()) {
                                        if (variant.company.isEmpty()) {
                                            variant.company = companyCode;
                                        }
                                        if (clearBeforeImport) {
                                            if (!variants.contains(variant)) {
                                                variants.add(variant);
                                            }
                                        } else {
                                            receiptPrinter.updateStockVariant(variant);
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.createSTKVariants(variants);
                                // Duplicate variants are removed after each page insert, by
                                // company code only, since variants carry no branch.
                                receiptPrinter.deleteDuplicateVariants(companyCode);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog, "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Stock Variants <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Contract Promotion Headers [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKCPRHDR");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                // Contract, variant, reward and combo promotions are requested with only_active
                // "Y", so inactive promotions never reach the device.
                requestParams.put("only_active", "Y");
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getIntOrZero(response, "PAGE");
                            ArrayList<SettingsRecord2> cprHeaders = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    SettingsRecord2 cprHeader = RecordParsers.parseCprHeader(arrayMember);
                                    if (!cprHeader.cprno.isEmpty()) {
                                        if (cprHeader.company.isEmpty()) {
                                            cprHeader.company = companyCode;
                                            cprHeader.branch = branchCode;
                                        }
                                        if (clearBeforeImport) {
                                            cprHeaders.add(cprHeader);
                                        } else {
                                            receiptPrinter.updateContractHeader(cprHeader);
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.createCprHeaders(cprHeaders);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[STKCPRHDR]"), "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Contract Promotion Headers <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Contract Promotion Details [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKCPRDET");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("only_active", "Y");
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getIntOrZero(response, "PAGE");
                            ArrayList<ContractPrice> contractPrices = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    ContractPrice contractPrice = RecordParsers.parseContractPrice(arrayMember);
                                    if (!contractPrice.cprNo.isEmpty()) {
                                        if (contractPrice.company.isEmpty()) {
                                            contractPrice.company = companyCode;
                                            contractPrice.branch = branchCode;
                                        }
                                        if (clearBeforeImport) {
                                            contractPrices.add(contractPrice);
                                        } else {
                                            receiptPrinter.updateContractPrice(contractPrice);
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.createContractPrices(contractPrices);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[STKCPRDET]"), "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Contract Promotion Details <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Variant Promotion Headers [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKVARPROMHDR");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("only_active", "Y");
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getIntOrZero(response, "PAGE");
                            ArrayList<RecordKey> variantHeaders = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    RecordKey variantHeader = RecordParsers.parsePromotionHeader(arrayMember);
                                    // Promotion headers and details are keyed by promotionNo and
                                    // are dropped when it is zero or less.
                                    if (variantHeader.kind > 0) {
                                        if (variantHeader.primaryKey.isEmpty()) {
                                            variantHeader.primaryKey = companyCode;
                                            variantHeader.secondaryKey = branchCode;
                                        }
                                        if (clearBeforeImport) {
                                            variantHeaders.add(variantHeader);
                                        } else {
                                            receiptPrinter.updateVariantHeader(variantHeader);
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.createVariantHeaders(variantHeaders);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[STKVARPROMHDR]"), "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Variant Promotion Headers <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Variant Promotion Details [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKVARPROMDET");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("only_active", "Y");
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getIntOrZero(response, "PAGE");
                            ArrayList<PromotionVariant> variantPrices = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    PromotionVariant variantPrice = RecordParsers.parsePromotionVariant(arrayMember);
                                    if (variantPrice.promotionNo > 0) {
                                        if (variantPrice.companyCode.isEmpty()) {
                                            variantPrice.companyCode = companyCode;
                                            variantPrice.branchCode = branchCode;
                                        }
                                        if (clearBeforeImport) {
                                            variantPrices.add(variantPrice);
                                        } else {
                                            receiptPrinter.updateVariantPrice(variantPrice);
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.createVariantPrices(variantPrices);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[STKVARPROMDET]"), "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Variant Promotion Details <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>VIP Rewards Headers [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/POSVIPREWARDHDR");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("only_active", "Y");
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getIntOrZero(response, "PAGE");
                            ArrayList<AccountKey> vipRewardHdrs = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    AccountKey vipRewardHdr = RecordParsers.parseVipRewardHeader(arrayMember);
                                    // Reward headers are stored without any key check, so every
                                    // object in RESULT reaches the table, including ones with
                                    // blank codes.
                                    if (vipRewardHdr.name.isEmpty()) {
                                        vipRewardHdr.name = companyCode;
                                        vipRewardHdr.code = branchCode;
                                    }
                                    if (clearBeforeImport) {
                                        vipRewardHdrs.add(vipRewardHdr);
                                    } else {
                                        receiptPrinter.updatePosVipRewardHdr(vipRewardHdr);
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.createPosVipRewardHdrs(vipRewardHdrs);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[POSVIPREWARDHDR]"), "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("VIP Rewards Headers <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>VIP Rewards Details [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/POSVIPREWARDDET");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("only_active", "Y");
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getIntOrZero(response, "PAGE");
                            ArrayList<SettingsRecord> vipRewardDets = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    SettingsRecord vipRewardDet = RecordParsers.parseVipRewardDetail(arrayMember);
                                    // Reward details are stored without any key check, the same as
                                    // the headers above.
                                    if (vipRewardDet.name.isEmpty()) {
                                        vipRewardDet.name = companyCode;
                                        vipRewardDet.value = branchCode;
                                    }
                                    if (clearBeforeImport) {
                                        vipRewardDets.add(vipRewardDet);
                                    } else {
                                        receiptPrinter.updatePosVipRewardDet(vipRewardDet);
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.createPosVipRewardDets(vipRewardDets);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[POSVIPREWARDDET]"), "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("VIP Rewards Details <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Combo Promotion Headers [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKCOMBOHDR");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("only_active", "Y");
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getIntOrZero(response, "PAGE");
                            ArrayList<ComboHeader> comboHeaders = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    ComboHeader comboHeader = RecordParsers.parseComboHeader(arrayMember);
                                    if (!comboHeader.comboCode.isEmpty()) {
                                        if (comboHeader.companyCode.isEmpty()) {
                                            comboHeader.companyCode = companyCode;
                                            comboHeader.branchCode = branchCode;
                                        }
                                        if (clearBeforeImport) {
                                            comboHeaders.add(comboHeader);
                                        } else {
                                            receiptPrinter.updatePromoComboHdr(comboHeader);
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.insertComboHeaders(comboHeaders);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[STKCOMBOHDR]"), "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Combo Promotion Headers <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Combo Promotion Details [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKCOMBODET");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("only_active", "Y");
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getIntOrZero(response, "PAGE");
                            ArrayList<ServiceDetails> comboPrices = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    ServiceDetails comboPrice = RecordParsers.parseComboDetail(arrayMember);
                                    if (!comboPrice.comboNo.isEmpty()) {
                                        if (comboPrice.company.isEmpty()) {
                                            comboPrice.company = companyCode;
                                            comboPrice.branch = branchCode;
                                        }
                                        if (clearBeforeImport) {
                                            comboPrices.add(comboPrice);
                                        } else {
                                            receiptPrinter.updateComboPrice(comboPrice);
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.createComboPrices(comboPrices);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[STKCOMBODET]"), "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Combo Promotion Details <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
        } else {
            resultLog.append("Skip Imported!<br/>");
        }
        if (importStockTransactions) {
            if (clearBeforeImport) {
                receiptPrinter.clearStockTransactions();
            } else {
                // Stock transactions from cutoffDate onward are removed before the window is
                // fetched again with the same date sent as fromdate.
                receiptPrinter.deleteStockTransactionsSince(companyCode, branchCode, cutoffDate);
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Stock Transactions[").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKTXAN-SUMMARY");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                // Stock transactions send the cutoff as fromdate, where the account transaction
                // sections send it as valid_history.
                requestParams.put("fromdate", AppGlobals.dateFormat.format(cutoffDate));
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getIntOrZero(response, "PAGE");
                            ArrayList<StockTxan> stockTransactions = new ArrayList<>();
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    String lines = JsonRecords.getStringOrEmpty(arrayMember, "LINE");
                                    StockTxan stockTxan = RecordParsers.parseStockLine(arrayMember);
                                    // A stock transaction needs both an item code and a warehouse
                                    // code. A row missing either is dropped before any sign,
                                    // balance or save step.
                                    if (!stockTxan.stockCode.isEmpty() && !stockTxan.warehouse.isEmpty()) {
                                        if (stockTxan.company.isEmpty()) {
                                            stockTxan.company = companyCode;
                                            stockTxan.branch = branchCode;
                                        }
                                        stockTxan.summaryLine = lines.isEmpty() ? "N" : "Y";
                                        // derive the sign from the transaction type when the server sent none
                                        if (stockTxan.drCr.isEmpty()) {
                                            // With no sign from the server, POSCSH, POSASL and
                                            // STKRTD are marked "C", and STKGRV, POSCSR and POSART
                                            // are marked "D". The type match ignores case. Any
                                            // other type keeps its empty sign, so code that reads
                                            // balanceSign later must allow an empty value.
                                            if (stockTxan.txType.equalsIgnoreCase("POSCSH")
                                                    || stockTxan.txType.equalsIgnoreCase("POSASL")
                                                    || stockTxan.txType.equalsIgnoreCase("STKRTD")) {
                                                stockTxan.drCr = "C";
                                            } else if (stockTxan.txType.equalsIgnoreCase("STKGRV")
                                                    || stockTxan.txType.equalsIgnoreCase("POSCSR")
                                                    || stockTxan.txType.equalsIgnoreCase("POSART")) {
                                                stockTxan.drCr = "D";
                                            }
                                        }
                                        if (clearBeforeImport) {
                                            stockTransactions.add(stockTxan);
                                        } else {
                                            receiptPrinter.updateStockTxan(stockTxan);
                                        }
                                        // The balance lookup runs once per imported transaction,
                                        // and only while setting 948 reads "Y". With
                                        // clearBeforeImport the page's rows are inserted only
                                        // after this loop, so the lookup for a row runs before
                                        // that row is stored. Without clearBeforeImport the row
                                        // has already gone through updateStockTxan. Any exception
                                        // is logged under {STKBALANCE} and then dropped, so one
                                        // failed lookup does not stop the page or the section.
                                        try {
                                            if (AppUtils.getString(AppGlobals.settingsMap, 948).equalsIgnoreCase("Y")) {
                                                receiptPrinter.getStkBalance(stockTxan.company, stockTxan.branch,
                                                        stockTxan.stockCode, stockTxan.warehouse);
                                            }
                                        } catch (Exception e) {
                                            MiscUtils.logErrorMessage(e, new StringBuilder("{STKBALANCE}"), "IMPORT");
                                        }
                                    }
                                }
                            }
                            if (clearBeforeImport) {
                                receiptPrinter.createSTKTxans(stockTransactions);
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[STKTXAN-SUMMARY]"), "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Stock Transactions <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
        } else {
            resultLog.append("Skip Imported!<br/>");
        }
        if (importStockQuickScans) {
            if (clearBeforeImport) {
                receiptPrinter.clearQuickScans();
                receiptPrinter.clearQuickScanSubMenus();
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Stock Quick Scans [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKQUICKSCAN");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getIntOrZero(response, "PAGE");
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    QuickScanRecord quickscan = RecordParsers.parseMenuItem(arrayMember);
                                    // Quick scans are stored without any key check. A blank
                                    // company code falls back to the import's codes, and every
                                    // object is then written.
                                    if (quickscan.company.isEmpty()) {
                                        quickscan.company = companyCode;
                                        quickscan.branch = branchCode;
                                    }
                                    receiptPrinter.updateQuickScan(quickscan);
                                }
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[STKQUICKSCAN]"), "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Stock Quick Scans <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
            currentPage = 1;
            totalPages = 1;
            totalResults = 0;
            hasError = false;
            do {
                MiscUtils.showProgress(new StringBuilder("Importing <strong>Stock Quick Scan Sub Menu  [").append(currentPage),
                        totalPages > 1 ? "/" + totalPages : "", "]*1000</strong>...", dialogs);
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKQUICKSCANSUBMENU");
                requestParams = RequestParams.create();
                requestParams.put("stkco", companyCode);
                requestParams.put("stkbranch", branchCode);
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pagemax", maxRowsText);
                requestParams.put("pagination", "Y");
                CloudApi.addDefaultParams(requestParams);
                response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultArray = response.getAsJsonArray("RESULT");
                            totalPages = JsonRecords.getIntOrZero(response, "TOTAL_PAGES");
                            totalResults = JsonRecords.getIntOrZero(response, "RESULT_TOTAL");
                            currentPage = JsonRecords.getIntOrZero(response, "PAGE");
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    // Sub-menu rows go through the same parseMenuItem as the quick
                                    // scans above, but are written to the sub-menu table through
                                    // updateQuickScanSubMenu.
                                    QuickScanRecord quickscan = RecordParsers.parseMenuItem(arrayMember);
                                    if (quickscan.company.isEmpty()) {
                                        quickscan.company = companyCode;
                                        quickscan.branch = branchCode;
                                    }
                                    receiptPrinter.updateQuickScanSubMenu(quickscan);
                                }
                            }
                            currentPage++;
                        }
                    } else {
                        hasError = true;
                        MiscUtils.appendJsonField(response, "MESSAGE", errorLog.append("[STKQUICKSCANSUBMENU]"), "<br/>");
                    }
                } else {
                    hasError = true;
                }
            } while (currentPage <= totalPages && !hasError);
            if (totalResults > 0) {
                resultLog.append("Stock Quick Scan Sub Menu <strong>").append(totalResults).append("</strong> Imported!<br/>");
            }
        } else {
            resultLog.append("Skip Imported!<br/>");
        }
        // Warehouse and stock logs go out as stage 4 and both builders are replaced, so stage 5
        // starts with empty logs.
        postUpdate(4, errorLog.toString(), resultLog.toString());
        errorLog = new StringBuilder();
        resultLog = new StringBuilder();
        // These four imports share errorLog and resultLog. Their messages are reported together as
        // stage 5 right after they finish.
        importPosData();
        importSvmData();
        importStockLinks();
        importRecords();
        postUpdate(5, errorLog.toString(), resultLog.toString());
        // Shop links are loaded with the client's country code, not with the countryCode field
        // published two lines below.
        AppGlobals.settings.loadShopLinks(displayPolicy, AppGlobals.client.countryCode);
        AppGlobals.settings.loadQueueMaster(displayPolicy);
        // The final countryCode field is published to AppGlobals only after all imports have run.
        // Code reading AppGlobals.countryCode during the import still sees the previous value.
        AppGlobals.countryCode = countryCode;
        displayPolicy.deletePosTillMasterDuplicates();
        displayPolicy.deleteDuplicateTillHistory();
        // System parameter 9 receives the current date and time, formatted with
        // AppGlobals.dateTimeFormat, on every import that gets this far.
        displayPolicy.updateSysParamValue(9, AppGlobals.dateTimeFormat.format(new Date()));
        // The parameter map is loaded before the duplicate clean-up below and loaded again after
        // the other sets. The values used from here on therefore come from the cleaned table.
        AppGlobals.settingsMap = displayPolicy.loadSysParams();
        // client.street and client.suburb are the raw values that onCreate uppercases and trims
        // into companyCode and branchCode. Here they are passed as stored, so they can differ in
        // case or spacing from the codes used for the import.
        displayPolicy.deleteDuplicateSysParams(AppGlobals.client.street);
        receiptPrinter.removeDuplicates(AppGlobals.client.street, AppGlobals.client.suburb);
        receiptPrinter.removeDuplicateKitLinks(AppGlobals.client.street, AppGlobals.client.suburb);
        // Tills are counted before the parameter sets are reloaded. The count is used only on the
        // path where all three sets are present.
        int tillCount = displayPolicy.countPosTillMasters(new String[0], AppGlobals.client.street,
                AppGlobals.client.suburb);
        AppGlobals.generalSettings = displayPolicy.getParamValues(companyCode, branchCode, "SYS");
        // Company-level parameters are read with an empty branch and an empty third argument.
        // lastItemSettings keeps the branch but leaves the third argument empty.
        AppGlobals.posSettings = displayPolicy.getParamValues(companyCode, "", "");
        AppGlobals.lastItemSettings = displayPolicy.getParamValues(companyCode, branchCode, "");
        AppGlobals.tillSettings = displayPolicy.getParamValues(companyCode, branchCode, "DEB");
        AppGlobals.reportSettings = displayPolicy.getParamValues(companyCode, branchCode, "STK");
        AppGlobals.printSettings = displayPolicy.getParamValues(companyCode, branchCode, "POS");
        AppGlobals.taxSettings = displayPolicy.getParamValues(companyCode, branchCode, "APP");
        AppGlobals.priceSettings = displayPolicy.getParamValues(companyCode, branchCode, "GLG");
        AppGlobals.settingsMap = displayPolicy.loadSysParams();
        // The three parameter sets decide which path follows. If all three are present, only the
        // till check remains. If any one is empty, the parameters are restored from the server and
        // the three sets are checked again.
        if (AppGlobals.lastItemSettings.size() != 0 && AppGlobals.settingsMap.size() != 0
                && AppGlobals.posSettings.size() != 0) {
            // A till is required only when the store id is POS or TIL, compared without case. Any
            // other store id passes with no tills. A POS or TIL store with a tillCount of 0 or
            // less ends the import with code "X".
            if (tillCount <= 0 && (AppGlobals.storeId.equalsIgnoreCase("POS")
                    || AppGlobals.storeId.equalsIgnoreCase("TIL"))) {
                result.put(0, "X");
                result.put(1, "No Till(s) Found");
                return result;
            }
        } else {
            hostActivity.dialogs.publishStatus("Restoring <strong>Shop Parameters</strong>...");
            endpoint = AppUtils.buildUrl(baseUrl, "GET-APPSTORE/SHOP-PARAMETERS");
            requestParams = RequestParams.create();
            CloudApi.addDefaultParams(requestParams);
            requestParams.put("co_code", companyCode);
            requestParams.put("branch_code", branchCode);
            // This request passes legacyJson, built in startImport, as the third argument, not
            // authToken. legacyJson is turned into a string here, so it must be non-null by the
            // time this path runs. It is a single request with no paging; every row must arrive in
            // one RESULT array.
            response = AppGlobals.settings.httpClient.postFormForJsonObject(endpoint, requestParams,
                    legacyJson.toString());
            if (response != null) {
                if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                    if (response.get("RESULT") instanceof JsonArray) {
                        resultArray = response.getAsJsonArray("RESULT");
                        // An empty RESULT array is reported as "No Shop Parameters Found". The
                        // cached sets stay empty, so the check below then fails the import.
                        if (!resultArray.isEmpty()) {
                            for (int index = 0; index < resultArray.size(); index++) {
                                arrayMember = resultArray.get(index).getAsJsonObject();
                                if (arrayMember != null) {
                                    String modCode = JsonRecords.getStringOrEmpty(arrayMember, "MODCODE");
                                    int paramNo = JsonRecords.getIntOrZero(arrayMember, "PARAMNO");
                                    String paramValue = JsonRecords.getStringOrEmpty(arrayMember, "PARAMVALUE");
                                    String paramName = JsonRecords.getStringOrEmpty(arrayMember, "PARAMNAME");
                                    if (!modCode.equalsIgnoreCase("APP")) {
                                        AppParam param = new AppParam();
                                        param.company = JsonRecords.getStringOrEmpty(arrayMember, "CO");
                                        param.branch = JsonRecords.getStringOrEmpty(arrayMember, "BRANCH");
                                        param.moduleCode = modCode;
                                        param.paramNo = paramNo;
                                        param.value = paramValue;
                                        param.description = paramName;
                                        // Rows whose PARAMNO is 0 or less are not saved, but they
                                        // are still counted in the summary line below.
                                        if (paramNo > 0) {
                                            displayPolicy.saveSysParam(param);
                                        }
                                        // Non-APP rows are handled completely in the block above.
                                        // The continue keeps them away from the APP update below.
                                        continue;
                                    }
                                    // An APP row is applied only when no entry of
                                    // AppGlobals.featureIds matches the predicate built from its
                                    // paramNo, and only when a SYS/SYS parameter with that number
                                    // already exists. A row that fails either test changes
                                    // nothing, and APP rows never create new parameters.
                                    if (Arrays.stream(AppGlobals.featureIds).noneMatch(new IntEqualsPredicate(paramNo, (byte) 1))
                                            && displayPolicy.findAppParam(paramNo, "SYS", "SYS") != null) {
                                        displayPolicy.updateSysParamValue(paramNo, paramValue);
                                    }
                                }
                            }
                            // appendCount receives the whole RESULT array, not a count of saved
                            // rows. Rows skipped above, such as non-positive numbers or APP rows
                            // that failed the feature test, are part of the reported figure.
                            MiscUtils.appendSize(resultArray, resultLog.append("System Parameters <strong>"),
                                    "</strong> Imported!<br/>");
                            // Every cached parameter set is reloaded right after the restore.
                            // Without this reload, the emptiness check that follows would still
                            // see the sets from before the restore and would fail again.
                            AppGlobals.settingsMap = displayPolicy.loadSysParams();
                            AppGlobals.generalSettings = displayPolicy.getParamValues(companyCode, branchCode, "SYS");
                            AppGlobals.posSettings = displayPolicy.getParamValues(companyCode, "", "");
                            AppGlobals.lastItemSettings = displayPolicy.getParamValues(companyCode, branchCode, "");
                            AppGlobals.tillSettings = displayPolicy.getParamValues(companyCode, branchCode, "DEB");
                            AppGlobals.reportSettings = displayPolicy.getParamValues(companyCode, branchCode, "STK");
                            AppGlobals.printSettings = displayPolicy.getParamValues(companyCode, branchCode, "POS");
                            AppGlobals.taxSettings = displayPolicy.getParamValues(companyCode, branchCode, "APP");
                            AppGlobals.priceSettings = displayPolicy.getParamValues(companyCode, branchCode, "GLG");
                        } else {
                            errorLog.append("No Shop Parameters Found<br/>");
                        }
                    }
                } else {
                    MiscUtils.appendJsonField(response, "MESSAGE", errorLog, "<br/>");
                }
            } else {
                // A null response is logged with a network tag. The method does not return here;
                // the emptiness check below decides the result.
                errorLog.append("[NETWORK-CONNECTION-ERROR] No Shop Parameters Found<br/>");
            }
            // This second check runs only on the restore path. If the sets are still empty after
            // the restore, the import fails with "X" and a message naming each empty set. If they
            // are now filled, the method goes on to report success without the till check that the
            // other path applies.
            if (AppGlobals.lastItemSettings.size() == 0 || AppGlobals.settingsMap.size() == 0
                    || AppGlobals.posSettings.size() == 0) {
                String noParamsError;
                if (AppGlobals.lastItemSettings.size() == 0) {
                    // The message is built up line by line. With branch and app parameters empty
                    // but company parameters present, it reads the bold heading, then "Branch
                    // Parameters Cannot Be Empty", then "App Parameters Cannot Be Empty", each
                    // followed by a line break. The branch line only appears when lastItemSettings
                    // is empty.
                    noParamsError = "<b>No Working Parameters Imported</b>:<br><br>Branch Parameters Cannot Be Empty<br/>";
                } else {
                    noParamsError = "<b>No Working Parameters Imported</b>:<br><br>";
                }
                if (AppGlobals.posSettings.size() == 0) {
                    noParamsError = noParamsError.concat("Company Parameters Cannot Be Empty<br/>");
                }
                if (AppGlobals.settingsMap.size() == 0) {
                    noParamsError = noParamsError.concat("App Parameters Cannot Be Empty<br/>");
                }
                result.put(0, "X");
                result.put(1, noParamsError);
                return result;
            }
        }
        // The elapsed time is a raw System.nanoTime difference. It is formatted by
        // formatToDecimalString and placed only on the success result.
        long elapsed = System.nanoTime() - startTime;
        result.put(0, "0");
        result.put(1, "Done");
        result.put(2, AppUtils.formatToDecimalString(elapsed));
        return result;
    }

    /**
     * Starts the import off the main thread. It marks the screen busy, raises progressLevel to at
     * least 3, and builds the payload the shop-parameter request sends. It then runs the import
     * task on the IO scheduler, with the callback delivered on the main thread.
     */
    public final void startImport() {
        importBusy = true;
        // progressLevel is only ever raised here, never lowered; a level above 2 is kept as it is.
        if (progressLevel <= 2) {
            progressLevel = 3;
        }
        try {
            // The payload is built before the task starts because importAll reads legacyJson on
            // the shop-parameter path. If building fails, the previous value stays.
            legacyJson = CloudApi.buildDbPayload();
        } catch (Exception exception) {
            exception.fillInStackTrace();
        }
        dialogs.showStatusFull("Please wait...", true);
        ImportTask2 task = new ImportTask2(this, (byte) 5);
        // The task runs on the IO scheduler and its result is observed on the main thread, so
        // ServerImportCallback can touch views.
        Observable.fromCallable(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ServerImportCallback(this, (byte) 1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_import);
        // hostActivity must be set before the DAO lookups below, since they are passed
        // hostActivity. displayPolicy receives this, which is the same object.
        hostActivity = this;
        // Each database helper is created only when the field is still null, so existing instances
        // are kept.
        if (displayPolicy == null) {
            displayPolicy = HubDatabase.getInstance(this);
        }
        if (syncManager == null) {
            syncManager = AccountQueries.getInstance(hostActivity);
        }
        if (receiptPrinter == null) {
            receiptPrinter = StockDatabase.getInstance(hostActivity);
        }
        if (barcodeScanner == null) {
            barcodeScanner = DocumentDb.getInstance(hostActivity);
        }
        if (productCatalog == null) {
            productCatalog = LineActions.getInstance(hostActivity);
        }
        // Without a registered client the codes stay unset. importAll returns E-0006 before
        // reading them in that case.
        if (AppGlobals.client != null) {
            companyCode = AppGlobals.client.street.toUpperCase().trim();
            branchCode = AppGlobals.client.suburb.toUpperCase().trim();
        }
        errorIcon = AppUtils.loadDrawable(hostActivity, R.drawable.system_information);
        pendingIcon = AppUtils.loadDrawable(hostActivity, R.drawable.system_report);
        initViews();
        // Setup runs on the background executor only after initViews, so the views already exist
        // when its results arrive.
        backgroundExecutor.execute(new ServerImportSetup(this, (byte) 0));
    }

    @Override
    public final void onDestroy() {
        // Pending subscriptions and handler messages are cancelled before super.onDestroy, so no
        // import callback or queued message runs against a destroyed screen.
        importTask.clear();
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        registerNetworkCheck();
        updateDisplays();
        try {
            // Coming back to the screen while an import is still running shows the status again,
            // so the running import stays visible.
            if (importBusy) {
                dialogs.showStatus("...", true);
            }
        } catch (Exception exception) {
            exception.fillInStackTrace();
        }
    }
}
