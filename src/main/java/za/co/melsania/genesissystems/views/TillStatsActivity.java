/*
 * Shows cashup statistics for one till, chosen by a report type, and can import that till's cashup
 * documents from a remote database into local stores. onCreate connects the two local databases,
 * reads the till master record and report type from the intent, and then builds the header and a
 * filter spinner whose entries depend on the report type. loadRecords reads the spinner selection,
 * runs a task on the RxJava IO scheduler and hands its result to a handler on the main thread;
 * setResultsVisible switches between the result list and an empty form. importCashup queries the
 * server one table at a time, in pages of 1000 rows, saves each row locally, moves till or cashup
 * totals for newly seen payouts, replaces pick ups, and reports the outcome as a code and message
 * pair. posTillMaster and reportType are filled by readIntentExtras and must be set before
 * setupHeader, setupFilters, loadRecords or importCashup read them.
 */
package za.co.melsania.genesissystems.views;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solrinix.genservicedesk.R;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppUtils;
import unnamed.POSPayout;
import unnamed.DocumentDb;
import unnamed.AppGlobals;
import unnamed.CoreActivity;
import unnamed.JsonRecords;
import unnamed.ParkDocSerial;
import unnamed.RecordEntry;
import unnamed.TenderRecord;
import unnamed.LabelledItem;
import unnamed.TillPickup;
import unnamed.HubDatabase;
import unnamed.OrderDetail;
import unnamed.ErrorLogger;
import unnamed.ComboAdapter;
import unnamed.RecordData;
import unnamed.RecordData2;
import unnamed.ProfileInfo;
import unnamed.DOCSizes;
import unnamed.BackCallbackUtils;
import unnamed.SpinnerSelectionListener;
import unnamed.CardAdapter;
import unnamed.CallbackDispatcher4;
import unnamed.DispatchAdapter;
import unnamed.ConfigKey;
import unnamed.BackCallbackAdapter;
import unnamed.ActionTask;
import unnamed.CodeMaster;
import unnamed.PosReportTask;
import unnamed.RecordParsers;
import unnamed.TillStatsResultHandler;
import unnamed.ActionClickListener;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Extends CoreActivity, which supplies the fields hostActivity, displayPolicy, dialogs, titleView,
 * subtitleView, imageView and displayEnabled that this class assigns and reads.
 */
public class TillStatsActivity extends CoreActivity {
    public final TillStatsActivity parentActivity = this;
    /**
     * Till record passed in under the "POSTILLMASTER" extra. importCashup uses its label as the
     * till number and its startTime as the cashup number in every query, and uses title and
     * subtitle as company and branch in the payout and pick up queries. It stays null when the
     * extra is absent.
     */
    public RecordEntry posTillMaster;
    /**
     * Set from the "TYPE" extra. "SALES", "PAYOUTS" and "PAYINS" choose the header text, the
     * spinner contents and the task that loadRecords runs, and "REPORT" shows the report page. Any
     * other value, including this empty default, gives the "Cashup Report" header and leaves the
     * spinner without an adapter.
     */
    public String reportType = "";

    public RecyclerView eventList;
    public CardAdapter activity, unusedContext;
    public SwipeRefreshLayout refreshLayout;
    public Spinner typeSpinner;

    /**
     * Filled by setupFilters. Their names label the TENDER1 to TENDER4 sales filter entries, and a
     * null tender falls back to a "TENDER #n" label.
     */
    public TenderRecord tender1, tender2, tender3, tender4;

    /**
     * Obtained in onCreate only when it is still null. importCashup saves document headers,
     * details, serials, imports, sizes and payouts here, and checks it for payouts that are
     * already stored.
     */
    public DocumentDb localStore;
    /**
     * When this is non-null, its four tender ids pick the tenders. When it is null, entries 10 to
     * 13 of AppGlobals.lastItemSettings pick them instead.
     */
    public LabelledItem tillSettings;

    /**
     * Position selected after the spinner is filled. In each list built by setupFilters it is the
     * "ALL" entry.
     */
    public static final int DEFAULT_INDEX = 0;
    public final HashMap valueMap = new HashMap();

    public View emptyForm;
    public TextView emptyText;

    /**
     * Registers the activity result callback while the object is being constructed. AndroidX
     * requires registration before the activity reaches STARTED, so this call cannot move to a
     * later point such as a click handler.
     */
    public TillStatsActivity() {
        ActivityResultContracts.StartActivityForResult config = new ActivityResultContracts.StartActivityForResult();
        registerForActivityResult(config, new TillStatsResultHandler(this));
    }

    @Override
    public final void onCreate(Bundle b) {
        // The set-up steps depend on their order. hostActivity is assigned before the stores and
        // readIntentExtras use it, and reportType is read before setupHeader and setupFilters
        // switch on it. Any exception in the first block is shown in an error dialog, and the
        // observers and back callback are still registered after it.
        super.onCreate(b);
        setContentView(R.layout.activity_till_stats);

        try {
            // Must come first, because DocumentDb.getInstance and readIntentExtras both receive
            // hostActivity.
            hostActivity = TillStatsActivity.this;

            // setupFilters reads tenders and code lists through this HubDatabase instance, and
            // importCashup reads and updates till and cashup masters through it, so it must exist
            // before either one runs.
            if (displayPolicy == null)
                displayPolicy = HubDatabase.getInstance(TillStatsActivity.this);

            if (localStore == null)
                localStore = DocumentDb.getInstance(hostActivity);
            
            // Called after both stores are assigned and before the intent is read.
            initServices();

            // reportType and posTillMaster must be set here, before setupHeader and setupFilters
            // below switch on reportType.
            readIntentExtras();
            // True only when settings entry 904 equals "Y", compared without regard to case. Any
            // other value, including an empty one, leaves it false.
            displayEnabled = AppUtils.getString(AppGlobals.settingsMap, 904).equalsIgnoreCase("Y");
            setupSecondaryDisplay();

            setupHeader();
            // These are looked up here so that setResultsVisible can find them. setupFilters runs
            // after the header because it also reads reportType and assigns subtitleView.
            emptyForm = findViewById(R.id.EmptyForm);
            emptyText = (TextView) findViewById(R.id.txtEmpty);
            setupFilters();

        } catch (Exception e) { dialogs.showError(e.getMessage()); }

        // Registered outside the try block, so they are set up even when the view set-up above
        // threw.
        observeMessages();
        observeImage();
        observeState();

        try {
            // getOnBackInvokedDispatcher exists only from API 33 (TIRAMISU), so older devices skip
            // the callback. Any exception during registration is swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                BackCallbackUtils.registerSearchBackCallback(
                        getOnBackInvokedDispatcher(),
                        new BackCallbackAdapter(this, (byte) 1));
        } catch (Exception ex) { ex.fillInStackTrace(); }
    }

    /**
     * Missing keys leave posTillMaster null and reportType empty. After reading the extras, the
     * method re-initialises the globals when they are configured, and calls finishWithStatus when
     * there is still no client. The method then returns normally, and onCreate goes on with its
     * remaining steps.
     */
    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            if (extras.containsKey("POSTILLMASTER")) {
                // The extra must hold a RecordEntry. A different type throws ClassCastException,
                // and onCreate's catch block turns it into an error dialog.
                posTillMaster = (RecordEntry) extras.get("POSTILLMASTER");
            }

            if (extras.containsKey("TYPE")) {
                reportType = extras.getString("TYPE", "");
            }
        }

        // Passes the stored account and store ids back into initialize, so AppGlobals.client can
        // be set before the null check below.
        if (AppGlobals.isConfigured()) {
            AppGlobals.initialize(hostActivity, AppGlobals.accountId, AppGlobals.storeId);
        }

        if (AppGlobals.client == null) {
            finishWithStatus();
        }
    }

    /**
     * Starts one background load for the current report type. Each case shows a progress dialog,
     * wraps a task in Single.fromCallable, runs it on Schedulers.io() and delivers the result on
     * the main thread to a handler built around this activity. Types other than these three start
     * nothing. An exception thrown while building the chain is swallowed.
     */
    public final void loadRecords() {
        try {
            switch (reportType) {
                case "PAYINS":
                    // For PAYINS and PAYOUTS the spinner holds CodeMaster items from setupFilters,
                    // so this cast holds. The "ALL" entry is a CodeMaster with an empty code, and
                    // a null selection casts to null without throwing.
                    CodeMaster codeMaster = ((CodeMaster) typeSpinner.getSelectedItem());

                    hostActivity.dialogs.showProgress("Loading records...", true);

                    // Pay-ins and payouts share PosReportTask and differ only in this byte
                    // argument (1 here, 0 for payouts) and in the handler class that receives the
                    // result.
                    Single.fromCallable(new PosReportTask(TillStatsActivity.this, codeMaster, (byte) 1))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DispatchAdapter(TillStatsActivity.this, (byte) 9));

                    break;
                case "PAYOUTS":
                    CodeMaster code = ((CodeMaster) typeSpinner.getSelectedItem());

                    hostActivity.dialogs.showProgress("Loading records...", true);

                    Single.fromCallable(new PosReportTask(TillStatsActivity.this, code, (byte) 0))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new CallbackDispatcher4(TillStatsActivity.this, (byte) 17));

                    break;
                case "SALES":
                    // For SALES the spinner holds plain strings such as "CASH - Cash", so the
                    // selection is passed through AppUtils.normalize before it reaches the task. A
                    // null selection throws here, before the progress dialog is shown, and the
                    // catch below absorbs the exception.
                    String tenderType = AppUtils.normalize(typeSpinner.getSelectedItem().toString());

                    hostActivity.dialogs.showProgress("Loading records...", true);

                    // Unlike the other two cases, sales use ActionTask, and its result goes to a
                    // ConfigKey handler.
                    Single.fromCallable(new ActionTask(TillStatsActivity.this, tenderType, (byte) 27))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ConfigKey(TillStatsActivity.this, (byte) 8));

                    break;
            }
        } catch (Exception e) { e.fillInStackTrace(); }
    }

    /**
     * The empty message is reset on every call. With true, the list shows and the empty form
     * hides. With false, the empty form shows and the list hides.
     */
    public final void setResultsVisible(boolean visible) {
        emptyText.setText(Html.fromHtml("No stats found.", Html.FROM_HTML_MODE_LEGACY));
        if (visible) {
            eventList.setVisibility(View.VISIBLE);
            emptyForm.setVisibility(View.GONE);
        }
        else {
            eventList.setVisibility(View.GONE);
            emptyForm.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns a SparseArray whose key 0 holds a status and whose key 1 holds a message. The pairs
     * are "0" with "Done" when nothing failed, "X" with collected HTML error text when a query or
     * local save failed, and "E-0006" when the app is not registered. An exception is passed to
     * ErrorLogger.putError under "E-0006" and also sets key 2 to "". posTillMaster, localStore and
     * displayPolicy must already be set.
     */
    public final SparseArray importCashup() {
        SparseArray ret = new SparseArray();
        // Keeps the current country code so that both the normal path and the catch block can
        // restore it. The unregistered early return happens before the value is changed, so it has
        // nothing to restore.
        String tmpCC = AppGlobals.countryCode;
        try {
            if (AppGlobals.client == null) {
                ret.put(0, "E-0006");
                ret.put(1, "This app is not registered.");
                return ret;
            }

            // Holds "Y" for the length of the import, until one of the two restore points puts the
            // saved value back.
            AppGlobals.countryCode = "Y";

            // Upper-cased client street and suburb. They act as company and branch in the document
            // table filters, and fill rows that come back with a blank company. The payout and
            // pick up queries use posTillMaster.title and subtitle instead.
            String company = AppGlobals.client.street.toUpperCase();
            String branch = AppGlobals.client.suburb.toUpperCase();

            int pgNo;
            int pgSize = 1000; //sync 1000 r at a time

            // Starts at 0, so a first count query that yields no row gives zero pages, and the
            // header loop then does not run.
            int maxRecords = 0;
            // Collects HTML fragments from failed saves and from server error messages. Any
            // content at all turns the result status into "X", although the import goes on to the
            // end.
            StringBuilder sbErrors = new StringBuilder();

            hostActivity.dialogs.showProgress("Importing <strong>Sales</strong>...", true);

            String cmd;
            JsonObject dataset;

            // Selects the headers for this till and cashup number within the company and branch.
            // The same clause serves both the count query and each page query, so the two always
            // agree on which rows they cover.
            String conditions = " WHERE "
                    + " [TILLNO]=" + AppUtils.quote(posTillMaster.label)
                    + " AND "
                    + " [CashUpnumber]=" + AppUtils.quote(posTillMaster.startTime)
                    + " "
                    + " AND [CO]=" + AppUtils.quote(company)
                    + " AND [BRANCH]=" + AppUtils.quote(branch) + " ";

            // Counts the rows first, so the number of pages is known before any page is fetched.
            cmd = "SELECT COUNT([RecID]) AS 'TOT' "
                    + "  FROM [DOCHeader] "
                    + " WITH(NOLOCK)"
                    + conditions;

            // A reply is used only when CODE is "0" and RESULT is a JSON array. A COUNT query
            // returns one row, and its TOT becomes maxRecords.
            dataset = AppGlobals.settings.runQuery(cmd, "T", "");
            if (dataset != null) {
                if (JsonRecords.getStringOrEmpty(dataset, "CODE").equalsIgnoreCase("0")) {
                    if (dataset.get("RESULT") instanceof JsonArray) {
                        JsonArray jLines = dataset.getAsJsonArray("RESULT");
                        for (int i = 0; i < jLines.size(); i++) {
                            JsonObject jRecord = jLines.get(i).getAsJsonObject();
                            if (jRecord != null) {
                                maxRecords = JsonRecords.getIntOrZero(jRecord, "TOT");
                            }
                        }
                    }
                }
            }

            pgNo = 1;

            // Rounds up to whole pages. For example, 2500 rows give ceil(2500 / 1000.0) = 3 pages,
            // 1000 rows give 1 page, and 0 rows give 0 pages, so the loop is skipped.
            int maxPages = (int) Math.ceil(maxRecords/(pgSize*1.0));
            while (pgNo <= maxPages) {
                int i;
                // The server computes the offset. Page 3 becomes OFFSET (3-1)*1000 = 2000 rows,
                // then FETCH NEXT 1000, which covers rows 2001 to 2500. SQL Server's OFFSET and
                // FETCH need an ORDER BY, and ordering by RECID keeps pages from overlapping or
                // skipping rows.
                cmd = "SELECT "
                        + "   [RECID],[CO], [BRANCH], [TXTP], [TILLNO], [DOCNO], [ACCOUNT], [TRANDATE], [TRANTIME], [NAME], [ADDRESS1], [ADDRESS2], [ADDRESS3], [ADDRESS4], [CONTACT], [TELEPHONE], [FAX], [VATNUMBER], [SALESREP], [REFERENCE], [BASETYPE], [BASEREF], [VATINDICATOR], [DOCDISCOUNT], [TOTALVAT], [TOTALEXCL], [TOTALINCL], [TOTALTAXABLE], [TOTALEXEMPT], [TOTALCOSTEXCL], [TOTALCOSTINCL], [PROFIT], [AP], [WH], [PAYMENTDATE], [DETAILS], [NOTES], [DELIVERYMETHOD], [DELIVERYDATE], [DISPATCH], [CASH], [CHEQUES], [CREDITCARDS], [VOUCHERS], [TRANSFERS], [TENDERAMOUNT1], [TENDERAMOUNT2], [TENDERAMOUNT3], [TENDERAMOUNT4], [TENDERED], [TENDERCHANGE], [ROUNDINGDOWN], [ROUNDINGUP], [DTODATE], [DTOTIME], [DTOUSER], [DTOMACID], [CASHUPNUMBER], [CASHUPDATE], [CASHUPTIME], [UFIELD1], [UFIELD2], [UFIELD3], [UFIELD4], [UNALLOCATED], [RETURNINVOICE], [DEPOSIT], [PAID], [BALANCE], [REFINV], [ORDERBY], [PURCHASEORDER], [TERMDAYS], [STATUS], [PRINTCOUNT], [SBO_TIMESTAMP], [DELIVERYADDRESS1], [DELIVERYADDRESS2], [DELIVERYADDRESS3], [DELIVERYADDRESS4], [EODDATE], [SUPERVISOR], [SAPDOCNO], [SERVERSTATUS], [SERVERDATE], [SERVERTIME], [DCURR], [D030], [D060], [D090], [D120], [D150], [D180], [DOVER], [TOTALLINEDISC], [TOTALREBAMNT], [WEIGHT], [CASES], [PALLETS], [DIMENSIONS], [DRCR], [DETAILLINES], [TOTALDISCOUNT], [FINALTOTAL], [MANPROFIT], [MANDISCOUNT], [MANVAT], [MANTOTAL], [VERSION], [SCANUSER], [SCANDATE], [SCANTIME], [SOURCEBRANCH], [INUSE], [CELLPHONE], [DOCDISCVAT], [DROPSAFE], [DISPATCHBRANCH], [ONLINEACCOUNT], [WALLETS], [LOYALTYPNTS], [LICENSENO], [LICENSEEXPDATE], [CASHIERID], [EXPORTDOC], [TRANSPORT], [CCYSALE], [REGNO], [SALLYDISCEXCL], [SALLYDISCINCL], [SALLYDISCVAT], [INUSEPICK], [DOCORIGIN], [DOCORIGINREF]"
                        + "   FROM [DOCHeader]  WITH(NOLOCK)"
                        + conditions
                        + " ORDER BY [RECID] "
                        + " OFFSET (" + pgNo + "-1)*" + pgSize + " ROWS FETCH NEXT " + pgSize + " ROWS ONLY;";
                // Sent with "T" like the other document queries, while the payout and pick up
                // queries further down pass AppGlobals.sessionCode.
                dataset = AppGlobals.settings.runQuery(cmd, "T", "");
                if (dataset != null) {

                    // A reply whose CODE is not "0" adds the server MESSAGE to the errors. A null
                    // reply adds nothing, and the loop moves on to the next page.
                    if (JsonRecords.getStringOrEmpty(dataset, "CODE").equalsIgnoreCase("0")) {
                        if (dataset.get("RESULT") instanceof JsonArray) {
                            JsonArray jLines = dataset.getAsJsonArray("RESULT");
                            for (i = 0; i < jLines.size(); i++) {
                                JsonObject jRecord = jLines.get(i).getAsJsonObject();
                                if (jRecord != null) {
                                    RecordData2 e = RecordParsers.toSalesDocument(jRecord);
                                    // Rows that come back without a company are given this company
                                    // and branch before the local save.
                                    if (e.company.isEmpty()) {
                                        e.company = company;
                                        e.branch = branch;
                                    }

                                    // Saves with the flag set to true. A false return records the
                                    // document number in the errors, and the rest of the page is
                                    // still saved.
                                    if (!localStore.saveDocHeader(e, true)) {
                                        sbErrors.append("Failed Local Save Sale <strong>")
                                                .append(e.docNo).append("</strong>!<br/>");
                                    }
                                }
                            }
                        }
                    }
                    else sbErrors.append(JsonRecords.getStringOrEmpty(dataset, "MESSAGE"));
                }
                pgNo++;
            }

            //sales
            conditions = " WHERE "
                    + "  EXISTS (SELECT 1 FROM [DOCHeader] S0 WITH (NOLOCK) WHERE S0.[CO]=[DOCDetails].[CO]"
                        + " AND S0.[Branch]=[DOCDetails].[Branch]"
                        + " AND S0.[TxTp]=[DOCDetails].[TxTp]"
                        + " AND S0.[DocNo]=[DOCDetails].[DocNo]"
                        + " AND " + " S0.[TILLNO]=" + AppUtils.quote(posTillMaster.label)
                        + " AND " + " S0.[CashUpnumber]=" + AppUtils.quote(posTillMaster.startTime)
                    + " ) "
                    + " AND [CO]=" + AppUtils.quote(company)
                    + " AND [BRANCH]=" + AppUtils.quote(branch) + " ";

            // Detail lines are matched to headers through EXISTS on CO, Branch, TxTp and DocNo
            // with the same till and cashup filter. Only lines of the headers imported above are
            // counted and fetched. The outer CO and BRANCH tests repeat the company scope on the
            // detail table itself.
            cmd = "SELECT COUNT([RecID]) AS 'TOT' "
                    + "  FROM [DOCDetails] "
                    + " WITH(NOLOCK)"
                    + conditions;

            dataset = AppGlobals.settings.runQuery(cmd, "T", "");
            if (dataset != null) {
                if (JsonRecords.getStringOrEmpty(dataset, "CODE").equalsIgnoreCase("0")) {
                    if (dataset.get("RESULT") instanceof JsonArray) {
                        JsonArray jLines = dataset.getAsJsonArray("RESULT");
                        for (int i = 0; i < jLines.size(); i++) {
                            JsonObject jRecord = jLines.get(i).getAsJsonObject();
                            if (jRecord != null) {
                                maxRecords = JsonRecords.getIntOrZero(jRecord, "TOT");
                            }
                        }
                    }
                }
            }

            pgNo = 1;
            // Paged exactly as the headers are, from the detail count just taken.
            maxPages = (int) Math.ceil(maxRecords/(pgSize*1.0));
            while (pgNo <= maxPages) {
                int i;
                cmd = "SELECT  "
                        + " [RECID],[CO], [BRANCH], [TXTP], [TILLNO], [DOCNO], [ACCOUNT], [TRANDATE], [LINENO], [STOCKCODE], [LINKCODE], [DESCRIPTION1], [DESCRIPTION2], [QUANTITY], [PRICE], [PRICEEXCL], [PRICEINCL], [DISCOUNTTYPE], [DISCOUNTVALUE], [LINEDISCOUNT], [LINEVAT], [LINETOTAL], [LINETOTALEXCL], [LINETOTALINCL], [LINKQTY], [VATCODE], [VATRATE], [VATINDICATOR], [COSTEXCL], [COSTINCL], [TOTALCOSTEXCL], [TOTALCOSTINCL], [PROFIT], [WH], [SALESREP], [DEPT], [SUBDEPT], [UNITS], [WEIGHT], [STOCKTYPE], [AP], [TEXT1], [TEXT2], [PRICECODE], [PROMOTION], [PROMOTIONTYPE], [PROMOTIONCODE], [AUTHORISECODE], [PACKSIZE], [SERIALTRACK], [SERIALCOUNT], [OLDPRICE], [SQMBOX], [TILESIZE], [TILEGRADE], [NOOFBOX], [CASES], [PALETTES], [DISPATCHQTY], [DISPATCHRETURNS], [DISPATCHBALANCE], [STATUS], [BASETYPE], [BASEREF], [BASELINE], [REBAMNT], [FREELINEIND], [CREDITNOTEREASON], [BARCODE], [EODDATE], [SUPERVISOR], [SAPDOCNO], [QTYINVOICE], [QTYRETURNED], [QTYBALANCE], [BASEDOCAMNT], [BASEDOCBAL], [BASEPAYAMNT], [BASEPAYDISC], [DIMENSIONS], [DRCR], [TOTALDISCOUNT], [FINALTOTAL], [MANPROFIT], [MANDISCOUNT], [MANVAT], [MANTOTAL], [ONHAND], [AVGWEEKSALE], [AVGCOSTEXCL], [AVGCOSTINCL], [SUPERVISOR2], [REBAVGAMNT], [VARIANT], [SOURCEBRANCH], [BASEPRICE], [BASEPRICECODE], [PRICECHANGE], [SALEGROUP], [MANQTY], [MANPRICE], [DISPATCHBRANCH], [DISPATCHBOX], [SPLITCODE], [SPLITQTY], [SPLITUNITS], [SPLITPRICEEXCL], [SPLITPRICEINCL], [LOYALTYPNTS], [PICKQTY], [PICKBOX], [SIZEITEM], [SIZECODE], [FABRICITEM], [DELMTHD], [CCYCODE], [CCYRATEDATE], [CCYRATE], [CCYPRICEEXCL], [CCYPRICEINCL], [CCYTOTALEXCL], [CCYTOTALINCL], [CCYTAX], [TEXT3], [TEXT4], [IMPORTTXTP], [IMPORTDOCNO], [IMPORTRECID], [DISPATCHID], [SALLYDISCEXCL], [SALLYDISCINCL], [LINENOTES], [DISPATCHITEM], [POREQUEST], [POREQNO], [POREQQTY]"
                        + "  FROM [DOCDetails]  WITH(NOLOCK)"
                        + conditions
                        + " ORDER BY [RECID] "
                        + " OFFSET (" + pgNo + "-1)*" + pgSize + " ROWS FETCH NEXT " + pgSize + " ROWS ONLY;";
                dataset = AppGlobals.settings.runQuery(cmd, "T", "");
                if (dataset != null) {

                    if (JsonRecords.getStringOrEmpty(dataset, "CODE").equalsIgnoreCase("0")) {
                        if (dataset.get("RESULT") instanceof JsonArray) {
                            JsonArray jLines = dataset.getAsJsonArray("RESULT");
                            for (i = 0; i < jLines.size(); i++) {
                                JsonObject jRecord = jLines.get(i).getAsJsonObject();
                                if (jRecord != null) {
                                    // As with headers, a line with a blank company takes this
                                    // company and branch before it is saved.
                                    OrderDetail e = RecordParsers.parseDocDetail(jRecord);
                                    if (e.company.isEmpty()) {
                                        e.company = company;
                                        e.branch = branch;
                                    }

                                    // A failed save is reported by the line's first description
                                    // rather than its document number.
                                    if (!localStore.saveDocDetail(e)) {
                                        sbErrors.append("Failed Local Save  Line <strong>")
                                                .append(e.description1).append("</strong>!<br/>");
                                    }
                                }
                            }
                        }
                    }
                    else sbErrors.append(JsonRecords.getStringOrEmpty(dataset, "MESSAGE"));
                }
                pgNo++;
            }

            //serials
            conditions = " WHERE "
                    + "  EXISTS (SELECT 1 FROM [DOCHeader] S0 WITH (NOLOCK) WHERE S0.[CO]=[DOCSerials].[CO]"
                    + " AND S0.[Branch]=[DOCSerials].[Branch]"
                    + " AND S0.[TxTp]=[DOCSerials].[TxTp]"
                    + " AND S0.[DocNo]=[DOCSerials].[DocNo]"
                    + " AND S0.[TILLNO]=" + AppUtils.quote(posTillMaster.label)
                    + " AND " + " S0.[CashUpnumber]=" + AppUtils.quote(posTillMaster.startTime)
                    + " ) "
                    + " AND [CO]=" + AppUtils.quote(company)
                    + " AND [BRANCH]=" + AppUtils.quote(branch) + " ";

            // Serial rows use the same EXISTS link to the headers of this till and cashup.
            cmd = "SELECT COUNT([RecID]) AS 'TOT' "
                    + "  FROM [DOCSerials] "
                    + " WITH(NOLOCK)"
                    + conditions;

            dataset = AppGlobals.settings.runQuery(cmd, "T", "");
            if (dataset != null) {
                if (JsonRecords.getStringOrEmpty(dataset, "CODE").equalsIgnoreCase("0")) {
                    if (dataset.get("RESULT") instanceof JsonArray) {
                        JsonArray jLines = dataset.getAsJsonArray("RESULT");
                        for (int i = 0; i < jLines.size(); i++) {
                            JsonObject jRecord = jLines.get(i).getAsJsonObject();
                            if (jRecord != null) {
                                maxRecords = JsonRecords.getIntOrZero(jRecord, "TOT");
                            }
                        }
                    }
                }
            }

            pgNo = 1;
            // The same page arithmetic as before, applied to the serial count.
            maxPages = (int) Math.ceil(maxRecords/(pgSize*1.0));
            while (pgNo <= maxPages) {
                int i;
                cmd = "SELECT  " +
                        " [RECID], [CO], [BRANCH], [TXTP], [TILLNO], [DOCNO], [ACCOUNT], [TRANDATE], [LINENO], [STOCKCODE], [LINKCODE], [SERIALNO], [LINKEDSERIALNO], [NOOFBOX], [DISPATCHNO]" +
                        "  FROM [DOCSerials]  WITH(NOLOCK)"
                        + conditions
                        + " ORDER BY [RECID] "
                        + " OFFSET (" + pgNo + "-1)*" + pgSize + " ROWS FETCH NEXT " + pgSize + " ROWS ONLY;";
                dataset = AppGlobals.settings.runQuery(cmd, "T", "");
                if (dataset != null) {

                    if (JsonRecords.getStringOrEmpty(dataset, "CODE").equalsIgnoreCase("0")) {
                        if (dataset.get("RESULT") instanceof JsonArray) {
                            JsonArray jLines = dataset.getAsJsonArray("RESULT");
                            for (i = 0; i < jLines.size(); i++) {
                                JsonObject jRecord = jLines.get(i).getAsJsonObject();
                                if (jRecord != null) {
                                    ParkDocSerial e = RecordParsers.parseDocSerial(jRecord);
                                    // For serials, the empty test and the fill are done on the
                                    // parsed object's name field, which receives the company.
                                    if (e.name.isEmpty()) {
                                        e.name = company;
                                        e.branch = branch;
                                    }

                                    // A failed save is reported by the serial record's
                                    // description.
                                    if (!localStore.saveDocSerial(e)) {
                                        sbErrors.append("Failed Local Save Line <strong>")
                                                .append(e.description).append("</strong>!<br/>");
                                    }
                                }
                            }
                        }
                    }
                    else sbErrors.append(JsonRecords.getStringOrEmpty(dataset, "MESSAGE"));
                }
                pgNo++;
            }

            //imports
            conditions = " WHERE "
                    + "  EXISTS (SELECT 1 FROM [DOCHeader] S0 WITH (NOLOCK) WHERE S0.[CO]=[DOCImports].[CO]"
                    + " AND S0.[Branch]=[DOCImports].[Branch]"
                    + " AND S0.[TxTp]=[DOCImports].[TxTp]"
                    + " AND S0.[DocNo]=[DOCImports].[DocNo]"
                    + " AND " + " S0.[TILLNO]=" + AppUtils.quote(posTillMaster.label)
                    + " AND " + " S0.[CashUpnumber]=" + AppUtils.quote(posTillMaster.startTime)
                    + " ) "
                    + " AND [CO]=" + AppUtils.quote(company)
                    + " AND [BRANCH]=" + AppUtils.quote(branch) + " ";

            // Import rows are tied to headers only through EXISTS. Their column list below has no
            // till or cashup column of its own.
            cmd = "SELECT COUNT([RecID]) AS 'TOT' "
                    + "  FROM [DOCImports] "
                    + " WITH(NOLOCK)"
                    + conditions;

            dataset = AppGlobals.settings.runQuery(cmd, "T", "");
            if (dataset != null) {
                if (JsonRecords.getStringOrEmpty(dataset, "CODE").equalsIgnoreCase("0")) {
                    if (dataset.get("RESULT") instanceof JsonArray) {
                        JsonArray jLines = dataset.getAsJsonArray("RESULT");
                        for (int i = 0; i < jLines.size(); i++) {
                            JsonObject jRecord = jLines.get(i).getAsJsonObject();
                            if (jRecord != null) {
                                maxRecords = JsonRecords.getIntOrZero(jRecord, "TOT");
                            }
                        }
                    }
                }
            }

            pgNo = 1;
            maxPages = (int) Math.ceil(maxRecords/(pgSize*1.0));
            while (pgNo <= maxPages) {
                int i;
                cmd = "SELECT  " +
                        " [RECID], [CO], [BRANCH], [TXTP], [DOCNO], [ACCOUNT], [SOURCEBRANCH], [IMPTXTP], [IMPDOCNO], [IMPACCOUNT], [IMPTILLNO], [IMPDOCDATE], [IMPDOCTYPE] " +
                        "  FROM [DOCImports]  WITH(NOLOCK)"
                        + conditions
                        + " ORDER BY [RECID] "
                        + " OFFSET (" + pgNo + "-1)*" + pgSize + " ROWS FETCH NEXT " + pgSize + " ROWS ONLY;";
                dataset = AppGlobals.settings.runQuery(cmd, "T", "");
                if (dataset != null) {

                    if (JsonRecords.getStringOrEmpty(dataset, "CODE").equalsIgnoreCase("0")) {
                        if (dataset.get("RESULT") instanceof JsonArray) {
                            JsonArray jLines = dataset.getAsJsonArray("RESULT");
                            for (i = 0; i < jLines.size(); i++) {
                                JsonObject jRecord = jLines.get(i).getAsJsonObject();
                                if (jRecord != null) {
                                    // A blank name here also receives the company and branch
                                    // before the save.
                                    ProfileInfo e = RecordParsers.parseDocImport(jRecord);
                                    if (e.name.isEmpty()) {
                                        e.name = company;
                                        e.branch = branch;
                                    }

                                    // A failed save is reported by the record's label.
                                    if (!localStore.saveDocImport(e)) {
                                        sbErrors.append("Failed Local Save Line <strong>")
                                                .append(e.label).append("</strong>!<br/>");
                                    }
                                }
                            }
                        }
                    }
                    else sbErrors.append(JsonRecords.getStringOrEmpty(dataset, "MESSAGE"));
                }
                pgNo++;
            }

            //sizes
            conditions = " WHERE "
                    + "  EXISTS (SELECT 1 FROM [DOCHeader] S0 WITH (NOLOCK) WHERE S0.[CO]=[DOCSizes].[CO]"
                    + " AND S0.[Branch]=[DOCSizes].[Branch]"
                    + " AND S0.[TxTp]=[DOCSizes].[TxTp]"
                    + " AND S0.[DocNo]=[DOCSizes].[DocNo]"
                    + " AND " + " S0.[TILLNO]=" + AppUtils.quote(posTillMaster.label)
                    + " AND " + " S0.[CashUpnumber]=" + AppUtils.quote(posTillMaster.startTime)
                    + " ) "
                    + " AND [CO]=" + AppUtils.quote(company)
                    + " AND [BRANCH]=" + AppUtils.quote(branch) + " ";

            // The last paged table. Size rows are linked to the headers in the same way as
            // details, serials and imports.
            cmd = "SELECT COUNT([RecID]) AS 'TOT' "
                    + "  FROM [DOCSizes] "
                    + " WITH(NOLOCK)"
                    + conditions;

            dataset = AppGlobals.settings.runQuery(cmd, "T", "");
            if (dataset != null) {
                if (JsonRecords.getStringOrEmpty(dataset, "CODE").equalsIgnoreCase("0")) {
                    if (dataset.get("RESULT") instanceof JsonArray) {
                        JsonArray jLines = dataset.getAsJsonArray("RESULT");
                        for (int i = 0; i < jLines.size(); i++) {
                            JsonObject jRecord = jLines.get(i).getAsJsonObject();
                            if (jRecord != null) {
                                maxRecords = JsonRecords.getIntOrZero(jRecord, "TOT");
                            }
                        }
                    }
                }
            }

            pgNo = 1;
            maxPages = (int) Math.ceil(maxRecords/(pgSize*1.0));
            while (pgNo <= maxPages) {
                int i;
                cmd = "SELECT  " +
                        " [RECID], [CO], [BRANCH], [TXTP], [TILLNO], [DOCNO], [ACCOUNT], [TRANDATE], [LINENO], [STOCKCODE], [SIZECODE], [QUANTITY], [COSTEXCL], [COSTINCL], [SELLEXCL], [SELLINCL], [SEQ] " +
                        "  FROM [DOCSizes]  WITH(NOLOCK)"
                        + conditions
                        + " ORDER BY [RECID] "
                        + " OFFSET (" + pgNo + "-1)*" + pgSize + " ROWS FETCH NEXT " + pgSize + " ROWS ONLY;";
                dataset = AppGlobals.settings.runQuery(cmd, "T", "");
                if (dataset != null) {

                    if (JsonRecords.getStringOrEmpty(dataset, "CODE").equalsIgnoreCase("0")) {
                        if (dataset.get("RESULT") instanceof JsonArray) {
                            JsonArray jLines = dataset.getAsJsonArray("RESULT");
                            for (i = 0; i < jLines.size(); i++) {
                                JsonObject jRecord = jLines.get(i).getAsJsonObject();
                                if (jRecord != null) {
                                    // A blank name receives the company and branch, the same rule
                                    // as for serials and imports.
                                    DOCSizes e = RecordParsers.parseDocSize(jRecord);
                                    if (e.name.isEmpty()) {
                                        e.name = company;
                                        e.branch = branch;
                                    }

                                    // A failed save is reported by the record's label.
                                    if (!localStore.saveDocSize(e)) {
                                        sbErrors.append("Failed Local Save Line <strong>")
                                                .append(e.label).append("</strong>!<br/>");
                                    }
                                }
                            }
                        }
                    }
                    else sbErrors.append(JsonRecords.getStringOrEmpty(dataset, "MESSAGE"));
                }
                pgNo++;
            }

            //payouts
            hostActivity.dialogs.showProgress("Importing <strong>Payouts</strong>...", true);
            // Payouts are fetched in one query with no paging, scoped by the till master's own
            // company and branch. A failed or null reply here adds nothing to the errors, so it
            // does not change the returned status.
            cmd = "SELECT T0.[CO], T0.[BRANCH], T0.[TILLNO], T0.[DOCNO], T0.[TXTP], T0.[PAYOUTCODE], T0.[PAYDATE], T0.[PAYTIME], T0.[PAYEE], T0.[DETAILS], T0.[REFERENCE], T0.[SUPERVISOR], T0.[AMOUNT], T0.[VATAMOUNT], T0.[GLACNO], T0.[SAPGLACNO], T0.[DTODATE], T0.[DTOTIME], T0.[DTOUSER], T0.[DTOMACID], T0.[CashupNo], T0.[GRVNo] "
                    + " FROM [POSPAYOUTS] T0  WITH(NOLOCK) "
                    + " WHERE T0.[CO]=" + AppUtils.quote(posTillMaster.title)
                    + " AND T0.[BRANCH]=" + AppUtils.quote(posTillMaster.subtitle)
                    + " ";
            cmd += "AND T0.[TILLNO]=" + AppUtils.quote(posTillMaster.label) + " ";
            cmd += "AND T0.[CashupNo]=" + AppUtils.quote(posTillMaster.startTime) + " ";

            dataset = AppGlobals.settings.runQuery(cmd, AppGlobals.sessionCode, "");
            if (dataset != null) {
                if (JsonRecords.getStringOrEmpty(dataset, "CODE").equalsIgnoreCase("0")) {
                    if (dataset.get("RESULT") instanceof JsonArray) {
                        JsonArray jLines = dataset.getAsJsonArray("RESULT");
                        for (int i = 0; i < jLines.size(); i++) {
                            JsonObject jRecord = jLines.get(i).getAsJsonObject();
                            if (jRecord != null) {
                                POSPayout e = RecordParsers.parseCashPayout(jRecord);
                                // A payout already stored here (an earlier import, or one the
                                // server pushed) is counted in the totals already.
                                boolean stored = localStore.getPOSPayout(e.companyCode, e.branchCode, e.transactionType, e.docNo) != null;
                                // The till master is tried first. The cashup master is looked up
                                // only when no till master matches.
                                RecordEntry master = displayPolicy.findTillMaster(e.companyCode, e.cashUpNo, e.branchCode, e.tillNo);
                                if (master != null && !stored) {
                                    // Each new payout moves two running totals in opposite
                                    // directions. With payouts 100, closing float 500 and a payout of
                                    // 25, they become 125 and 475. A payout imported again adds
                                    // nothing.
                                    master.payouts += e.amount;
                                    master.closingFloat -= e.amount;
                                    displayPolicy.updateTillMaster(master);
                                }
                                else if (!stored) {
                                    // Used only for a new payout with no matching till master.
                                    // When neither master exists, no totals move, but the payout
                                    // is still saved below.
                                    master = displayPolicy.findCashupMaster(e.companyCode, e.cashUpNo, e.branchCode, e.tillNo);
                                    if (master != null) {
                                        master.payouts += e.amount;
                                        master.closingFloat -= e.amount;
                                        displayPolicy.updateCashupMaster(master);
                                    }
                                }

                                // Runs for every parsed payout, whether it was stored or not. The
                                // stored check above has to run before this save: after it, every
                                // payout would look stored and no totals would move.
                                localStore.savePayout(e, true);
                            }
                        }
                    }
                }
            }

            //pick ups
            hostActivity.dialogs.showProgress("Importing <strong>Pick Ups</strong>...", true);
            // Pick ups are also fetched in one unpaged query, scoped the same way as payouts, and
            // their failures are likewise not recorded as errors.
            cmd = "SELECT T0.[RECID], T0.[CO], T0.[BRANCH], T0.[TILLNO], T0.[CASHUPNO], T0.[PICKUPDATE], T0.[PICKUPTIME], T0.[CASH], T0.[CHEQUES], T0.[CREDITCARDS], T0.[VOUCHERS], T0.[TRANSFERS], T0.[TENDERAMOUNT1], T0.[TENDERAMOUNT2], T0.[TENDERAMOUNT3], T0.[TENDERAMOUNT4], T0.[CASHOFFICETILL], T0.[DTODATE], T0.[DTOTIME], T0.[DTOUSER], T0.[DTOMACID], T0.[COFTILLNO], T0.[PICKUPNOTES], T0.[PICKUPCOINS], T0.[WALLETS] "
                    + " FROM [POSTILLPICKUPS] T0  WITH(NOLOCK) "
                    + " WHERE T0.[CO]=" + AppUtils.quote(posTillMaster.title)
                    + " AND T0.[BRANCH]=" + AppUtils.quote(posTillMaster.subtitle)
                    + " ";
            cmd += " AND T0.[TILLNO]=" + AppUtils.quote(posTillMaster.label) + " ";
            cmd += " AND T0.[CASHUPNO]=" + AppUtils.quote(posTillMaster.startTime) + " ";

            dataset = AppGlobals.settings.runQuery(cmd, AppGlobals.sessionCode, "");
            if (dataset != null) {
                if (JsonRecords.getStringOrEmpty(dataset, "CODE").equalsIgnoreCase("0")) {
                    if (dataset.get("RESULT") instanceof JsonArray) {
                        JsonArray jLines = dataset.getAsJsonArray("RESULT");
                        // replace the stored pick ups of this cashup with the server's
                        if (!jLines.isEmpty()) {
                            // Runs only when the server returned at least one row, so an empty
                            // reply or a failed query keeps the pick ups already stored locally.
                            displayPolicy.deletePickups(posTillMaster.title, posTillMaster.startTime,
                                    posTillMaster.subtitle, posTillMaster.label);
                        }

                        for (int i = 0; i < jLines.size(); i++) {
                            JsonObject jRecord = jLines.get(i).getAsJsonObject();
                            if (jRecord != null) {
                                TillPickup e = RecordParsers.parsePickup(jRecord);

                                // Each row is saved as parsed. Unlike payouts, pick ups do not
                                // change any till or cashup totals.
                                displayPolicy.savePickup(e);
                            }
                        }
                    }
                }
            }

            // countryCode is restored before the result is built, and by the catch block below.
            AppGlobals.countryCode = tmpCC;

            // The error text decides the status: any collected text gives "X" together with that
            // text, and no text gives "0" with "Done".
            if (!sbErrors.toString().isEmpty()) {
                ret.put(0, "X");
                ret.put(1, sbErrors.toString());
            } else {
                ret.put(0, "0");
                ret.put(1, "Done");
            }
        } catch (Exception ex) { AppGlobals.countryCode = tmpCC; ErrorLogger.putError(ex, ret, 0, "E-0006", 1); ret.put(2, ""); }

        // Every path leaves a status in key 0, because the unregistered path, the normal path and
        // the catch block each put one there.
        return ret;
    }

    /**
     * The header text comes from reportType, rendered with the FROM_HTML_MODE_LEGACY flag, so this
     * must run after readIntentExtras. The power button's clicks go to ActionClickListener with
     * tag 1, and the logo view is assigned into the inherited imageView field.
     */
    public final void setupHeader() {
        ImageView imgPower = (ImageView) findViewById(R.id.btnPower);
        titleView = (TextView) findViewById(R.id.txtHeader);
        switch (reportType) {
            case "SALES":
                titleView.setText(Html.fromHtml("Cashup Sales Stats", Html.FROM_HTML_MODE_LEGACY));
                break;
            case "PAYOUTS":
                titleView.setText(Html.fromHtml("Cashup Pay-out Stats", Html.FROM_HTML_MODE_LEGACY));
                break;
            case "PAYINS":
                titleView.setText(Html.fromHtml("Cashup Pay-in Stats", Html.FROM_HTML_MODE_LEGACY));
                break;
            default:
                titleView.setText(Html.fromHtml("Cashup Report", Html.FROM_HTML_MODE_LEGACY));
                break;
        }
        imgPower.setOnClickListener(new ActionClickListener(TillStatsActivity.this, (byte) 1));

        imageView = (ImageView) findViewById(R.id.imgLogo);
    }

    /**
     * Binds the filter views and then works in order: choose the visible page, resolve the four
     * tenders, set up the list, attach the refresh and spinner listeners, and last fill and select
     * the spinner. The tender lookups and code lists all use AppGlobals.client.street, so a null
     * client throws here, and onCreate's catch block reports the exception.
     */
    public final void setupFilters() {
        ImageButton menuButton = (ImageButton) findViewById(R.id.btnMenu);

        typeSpinner = (Spinner) findViewById(R.id.spType);
        eventList = (RecyclerView) findViewById(R.id.lstEvents);
        View pageReport = findViewById(R.id.pageReport);
        View pageTrans = findViewById(R.id.pageTrans);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        subtitleView = (TextView) findViewById(R.id.txtFooter);

        // The menu button uses the same listener class as the power button, with tag 0.
        menuButton.setOnClickListener(new ActionClickListener(TillStatsActivity.this, (byte) 0));

        // "REPORT", matched without regard to case, shows the report page. Every other type,
        // including an empty one, shows the transactions page.
        if (reportType.equalsIgnoreCase("REPORT")) {
            pageReport.setVisibility(View.VISIBLE);
            pageTrans.setVisibility(View.GONE);
        }
        else {
            pageReport.setVisibility(View.GONE);
            pageTrans.setVisibility(View.VISIBLE);
        }

        // The template store is chosen by the client's mobile and timezone values. A null result
        // falls through to the lastItemSettings tender ids.
        tillSettings = displayPolicy.getTemplateStore(AppGlobals.client.mobile, AppGlobals.client.timezone);
        if (tillSettings != null) {
            tender1 = displayPolicy.findTender(AppGlobals.client.street, tillSettings.tender1Id);
            tender2 = displayPolicy.findTender(AppGlobals.client.street, tillSettings.tender2Id);
            tender3 = displayPolicy.findTender(AppGlobals.client.street, tillSettings.tender3Id);
            tender4 = displayPolicy.findTender(AppGlobals.client.street, tillSettings.tender4Id);
        }
        else {
            tender1 = displayPolicy.findTender(AppGlobals.client.street, AppUtils.getString(AppGlobals.lastItemSettings,
                    10));
            tender2 = displayPolicy.findTender(AppGlobals.client.street, AppUtils.getString(AppGlobals.lastItemSettings,
                    11));
            tender3 = displayPolicy.findTender(AppGlobals.client.street, AppUtils.getString(AppGlobals.lastItemSettings,
                    12));
            tender4 = displayPolicy.findTender(AppGlobals.client.street, AppUtils.getString(AppGlobals.lastItemSettings,
                    13));
        }

        // Prepares the RecyclerView and its dividers before any results arrive for it.
        ErrorLogger.setupList(0, eventList);
        ErrorLogger.addDividers(eventList);

        // Pull-to-refresh is handled by the same handler class that receives activity results in
        // the constructor.
        refreshLayout.setOnRefreshListener(new TillStatsResultHandler(TillStatsActivity.this));

        // The listener is attached before any adapter is set, so the first selection made on the
        // filled spinner can reach it.
        typeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(TillStatsActivity.this, (byte) 15));
        try {
            switch (reportType) {
                case "SALES":
                    // Eleven entries in "CODE - label" form, with "ALL" first. loadRecords passes
                    // the chosen string through AppUtils.normalize before it reaches the sales
                    // task.
                    ArrayList strTypes = new ArrayList<>();
                    strTypes.add("ALL");
                    strTypes.add("CASH - Cash");
                    strTypes.add("CARD - Cards");
                    strTypes.add("VOUCHER - Voucher");
                    strTypes.add("CHEQUES - Cheques");
                    strTypes.add("TRANSFERS - Transfers");
                    strTypes.add("WALLETS - Wallets");
                    strTypes.add("TENDER1 - " + (tender1 != null ? tender1.name : "TENDER #1"));
                    strTypes.add("TENDER2 - " + (tender2 != null ? tender2.name : "TENDER #2"));
                    strTypes.add("TENDER3 - " + (tender3 != null ? tender3.name : "TENDER #3"));
                    strTypes.add("TENDER4 - " + (tender4 != null ? tender4.name : "TENDER #4"));
                    ArrayAdapter dataAdapter2 = new ArrayAdapter<>(hostActivity,
                            android.R.layout.simple_spinner_item, strTypes);
                    dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    typeSpinner.setAdapter(dataAdapter2);
                    break;
                case "PAYOUTS":
                    // The payout list adds an "ALL" CodeMaster with an empty code at index 0 of
                    // the returned code list. This changes the list itself, so getCodeList must
                    // return a list that accepts additions.
                    ArrayList codeAccounts1 = displayPolicy.getCodeList(AppGlobals.client.street, "POSCPC");

                    CodeMaster cache1 = new CodeMaster(AppGlobals.client.street, "POSCPC", "");
                    cache1.description = "ALL";
                    codeAccounts1.add(0, cache1);

                    ComboAdapter codeAdapter1 = new ComboAdapter(hostActivity, codeAccounts1, (byte) 14);
                    typeSpinner.setAdapter(codeAdapter1);
                    break;
                case "PAYINS":
                    // Pay-ins are built from the same "POSCPC" code list as payouts. They reuse
                    // the cache1 variable, which is declared in the PAYOUTS case and is in scope
                    // across the whole switch.
                    ArrayList codeAccounts = displayPolicy.getCodeList(AppGlobals.client.street, "POSCPC");

                    cache1 = new CodeMaster(AppGlobals.client.street, "POSCPC", "");
                    cache1.description = "ALL";
                    codeAccounts.add(0, cache1);

                    ComboAdapter codeAdapter = new ComboAdapter(hostActivity, codeAccounts, (byte) 14);
                    typeSpinner.setAdapter(codeAdapter);
                    break;
            }

            // Selects index 0, which is "ALL" in each of the three lists. Report types that build
            // no list leave the spinner without an adapter.
            typeSpinner.setSelection(DEFAULT_INDEX);
        } catch (Exception e) { e.fillInStackTrace(); }
    }
}
