/*
 * Uploads locally stored documents to endpoints under the V2/LOCAL-TERMINAL-PUT path, one
 * SyncRequest at a time. The documents are sales, invoices, orders, order picks, parked sales,
 * payouts, vouchers, VIP documents, supplier payments, GL batches and diary entries. handle()
 * gives each task to a sync method that reads the document from the repositories, builds a JSON
 * payload, posts it at once and records the reply on the request; handleMqtt() gives the same
 * tasks to queue methods that build the same endpoint, params and payload and pass them to
 * MqttMirror.enqueueMirror. Replies are gathered in a SparseArray: slot 0 holds a code, slot 1 a
 * message and slot 2 an extra value, and the update triggers that follow an upload are posted only
 * when the server's CODE is 0. Configuration, client identity and date formats are read from
 * AppGlobals on each call, so the handler keeps no per-request state.
 */
package unnamed;

import android.util.Log;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rabbitmq.client.ConnectionFactory;

import java.util.ArrayList;
import java.util.Date;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each task has a pair of methods: a sync method that posts over HTTP and reads the answer, and a
 * queue method that passes the same endpoint path, params and payload to MqttMirror.enqueueMirror.
 * Most lookups use the request's company, branch, transaction type and document number. Payouts
 * and parked sales are the exceptions: they are found under AppGlobals.client's street and suburb.
 * The complete() method and the port field used below come from RequestHandler.
 */
public final class DocumentTriggerHandler extends RequestHandler {

    /**
     * Supplies the branch record that gives branch_category, the supervisor requests and audits
     * attached to a document, and the diary entries searched by syncDiary.
     */
    public final HubDatabase supervisorRepository;
    /**
     * Local document store. Every header, line, size, payment, serial and import list sent here is
     * read from it. It is also written to: headers after sales, invoice and order uploads,
     * order-pick slips after upload, vouchers returned by the server, and parked sales that are
     * reset or deleted.
     */
    public final DocumentDb transactionRepository;
    /**
     * Query wrapper that the constructor builds over the same database as accountDao. It supplies
     * debtor masters, debtor balances, and the debtor and creditor transaction searches.
     */
    public final AccountQueries ledgerRepository;
    /**
     * Stock ledger. A sale's stock transactions are searched here, refilled through
     * postSaleDocument when none exist, and sent under stktxans.
     */
    public final StockDatabase stockRepository;
    /** The accounts store itself, for the creditor ageing that stands in AccountDao (generateCrdBalance). */
    public final AccountDao accountDao;

    static {
        // Runs once, when the JVM first initialises this class, before any handler is constructed.
        // The instance it builds is not kept in a field here.
        new HandlerBootstrap();
    }

    /**
     * Stores the repositories and reads the port from AppGlobals.settingsMap. The handler must
     * therefore be constructed after that map has been filled, or the port depends on whatever
     * AppUtils.getString and toInt return for absent entries.
     */
    public DocumentTriggerHandler(final HubDatabase supervisor, final DocumentDb transactions, final AccountDao ledger, final StockDatabase stock, final String name, final ConnectionFactory connectionSettings) {
        super((byte) 0);
        this.supervisorRepository = supervisor;
        this.transactionRepository = transactions;
        // AccountQueries wraps ledger.db, so ledgerRepository and accountDao reach one database
        // through two APIs. A null ledger throws NullPointerException here, before any field after
        // this one is set.
        this.ledgerRepository = new AccountQueries(ledger.db);
        this.accountDao = ledger;
        this.stockRepository = stock;
        // The connection settings are read, but only the port is kept.
        AppUtils.getString(AppGlobals.settingsMap, 89).equalsIgnoreCase("Y");
        AppUtils.getString(AppGlobals.settingsMap, 80);
        AppUtils.getString(AppGlobals.settingsMap, 83);
        AppUtils.getString(AppGlobals.settingsMap, 82);
        AppUtils.getString(AppGlobals.settingsMap, 84);
        this.port = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 85));
        AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 81));
        // A port of zero or less falls back to 5672, the default AMQP port of the RabbitMQ client
        // this class imports. A positive value such as 5671 is kept as read.
        if (this.port <= 0) {
            this.port = 5672;
        }
    }

    /**
     * True only for INSERT, UPLOAD and UPDATE, compared case-sensitively. A null action throws
     * NullPointerException, which handle() and handleMqtt() catch and log.
     */
    public static boolean isUploadable(final SyncRequest syncRequest) {
        final String actionType = syncRequest.action;
        return actionType.equals("INSERT") || actionType.equals("UPLOAD") || actionType.equals("UPDATE");
    }


    /**
     * Queued twin of syncPayout: same lookup, endpoint and payout payload, but the request goes to
     * MqttMirror.enqueueMirror and no reply is read, so no PAYOUT trigger is posted from here.
     * Actions other than INSERT, UPLOAD and UPDATE return without touching the request. A
     * JSONException thrown while the payload is built propagates to handleMqtt, which logs it.
     */
    public final void queuePayout(final SyncRequest syncRequest) throws JSONException {
        if (!isUploadable(syncRequest)) {
            return;
        }
        final Date date = new Date();
        // The payout is found under AppGlobals.client's street and suburb, while the co and branch
        // params below take the request's company and branch. A maintainer changing either side
        // should keep both sources in mind.
        final POSPayout posPayout = this.transactionRepository.getPOSPayout(AppGlobals.client.street, AppGlobals.client.suburb, syncRequest.txType, syncRequest.docNo);
        if (posPayout != null) {
            final String baseUrl = AppGlobals.settings.baseUrl;
            // buildUrl receives the settings and a builder already holding baseUrl, plus the
            // endpoint path; syncPayout concatenates the same path onto baseUrl directly.
            final String buildUrl = StringUtils2.buildUrl(AppGlobals.settings, new StringBuilder().append(baseUrl), "V2/LOCAL-TERMINAL-PUT/SAVE_POSPAYOUTS");
            final RequestParams requestParams = new RequestParams();
            requestParams.put("co", syncRequest.company);
            requestParams.put("branch", syncRequest.branch);
            AppGlobals.settings.addDefaultParams(requestParams);
            final JSONObject buildDbPayload = AppGlobals.settings.buildDbPayload();
            buildDbPayload.put("master", JsonRecords.cashPayoutToJson(posPayout));
            // The payload is serialised to text at this point, so later changes to the JSONObject
            // would not reach the mirror.
            MqttMirror.enqueueMirror(syncRequest, buildUrl, requestParams, buildDbPayload.toString());
            return;
        }
        // A missing payout gets status 9 and the message Unknown. syncPayout gives the same
        // outcome, while vouchers and documents use status 2 when they are not found.
        setResult(syncRequest, date, "Unknown", "9");
    }
/**
 * Posts one POS voucher to SAVE_POSVOUCHER. On success it stores each voucher the server returns
 * in RESULT and posts a POSVOUCHER update trigger for each. Unlike the other sync methods it reads
 * the reply as a Gson JsonObject, has no separate branch for a reply without CODE, and copies the
 * server's VOUCHERNO into result slot 2. Actions other than INSERT, UPLOAD and UPDATE leave the
 * request untouched.
 */
public final void syncPosVoucher(final SyncRequest syncRequest) {
        if (!isUploadable(syncRequest)) {
            return;
        }
        final Date date = new Date();
        // The voucher is found by the request's company and branch. The co and branch params and
        // the triggers below use AppGlobals.client's street and suburb, the reverse of the payout
        // methods.
        final JobRecord2 posVoucher = this.transactionRepository.getPOSVoucher(syncRequest.company, syncRequest.branch, syncRequest.txType, syncRequest.docNo);
        if (posVoucher != null) {
            final String street = AppGlobals.client.street;
            final String suburb = AppGlobals.client.suburb;
            // Starting outcome, which each branch below replaces. Slot 2 starts blank and only the
            // success branch fills it.
            SparseArray<String> networkResult = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
            networkResult.put(2, "");
            try {
                // Without both an account ID and a store ID nothing is posted and the code is
                // X-APP. This check sits inside the try, so a null ID throws NullPointerException,
                // which the Throwable catch reports as X-0013.
                if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                    networkResult.put(0, "X-APP");
                    networkResult.put(1, "The app ID is missing.");
                    networkResult.put(2, "");
                } else {
                    final String s = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_POSVOUCHER";
                    final RequestParams requestParams = new RequestParams();
                    requestParams.put("co", street);
                    requestParams.put("branch", suburb);
                    AppGlobals.settings.addDefaultParams(requestParams);
                    final JSONObject buildDbPayload = AppGlobals.settings.buildDbPayload();
                    buildDbPayload.put("master", JsonRecords.voucherToJson(posVoucher));
                    // postGson may return null, which becomes X-NULL below. An exception thrown
                    // while posting skips the rest of the try block and is handled by the catches.
                    final JsonObject post = AppGlobals.settings.httpClient.postGson(s, requestParams, buildDbPayload.toString());
                    if (post == null) {
                        networkResult.put(0, "X-NULL");
                        networkResult.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                        networkResult.put(2, "");
                    } else {
                        final String stringOrEmpty = JsonRecords.getStringOrEmpty(post, "CODE");
                        final String stringOrEmpty2 = JsonRecords.getStringOrEmpty(post, "MESSAGE");
                        final String stringOrEmpty3 = JsonRecords.getStringOrEmpty(post, "VOUCHERNO");
                        // A CODE of 0 is the only success. For example, CODE 0, MESSAGE Saved and
                        // VOUCHERNO V12 leave slots 0, 1 and 2 holding 0, Saved and V12 before
                        // RESULT is processed.
                        if (stringOrEmpty.equalsIgnoreCase("0")) {
                            networkResult.put(0, stringOrEmpty);
                            networkResult.put(1, stringOrEmpty2);
                            networkResult.put(2, stringOrEmpty3);
                            // Gson's get returns null for an absent member, which fails
                            // instanceof. So a success whose RESULT is missing, an object or a
                            // string is still recorded, and no voucher is stored.
                            if (post.get("RESULT") instanceof JsonArray) {
                                final JsonArray asJsonArray = post.getAsJsonArray("RESULT");
                                for (int i = 0; i < asJsonArray.size(); ++i) {
                                    // getAsJsonObject throws IllegalStateException for an element
                                    // that is not an object. The loop then stops, the vouchers
                                    // already stored and announced stay as they are, and the
                                    // Throwable catch overwrites the success code with X-0013.
                                    final JsonObject asJsonObject = asJsonArray.get(i).getAsJsonObject();
                                    if (asJsonObject != null) {
                                        final JobRecord2 voucher = RecordParsers.parseVoucher(asJsonObject);
                                        // Returned vouchers with an empty jobName are neither
                                        // stored nor announced. Their place in the array does not
                                        // affect the others.
                                        if (voucher.jobName.isEmpty()) {
                                            continue;
                                        }
                                        // Each voucher is saved before its trigger is posted. The
                                        // trigger is keyed by jobName and reference, under
                                        // AppGlobals.client's street and suburb.
                                        this.transactionRepository.updatePOSVoucher(voucher);
                                        AppGlobals.settings.postServerTrigger(street, suburb, "POSVOUCHER", "UPDATE", "Update Voucher", "", voucher.jobName, voucher.reference, "", "", "");
                                    }
                                }
                            }
                        }
                        else if (stringOrEmpty2.isEmpty()) {
                            networkResult.put(0, stringOrEmpty);
                            networkResult.put(1, "[CLOUD] No message was received from the server.");
                            networkResult.put(2, "");
                        }
                        else {
                            networkResult.put(0, stringOrEmpty);
                            networkResult.put(1, stringOrEmpty2);
                            networkResult.put(2, "");
                        }
                    }
                }
            }
            catch (final SSLException thr) {
                ErrorLogger.putMessage(thr, ErrorLogger.putCode(networkResult, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", networkResult, 1);
                networkResult.put(2, "");
            }
            catch (final Throwable thr2) {
                // Anything else thrown in the try, including runtime exceptions from JSON building
                // and repository calls, gets code X-0013; ErrorLogger.putError fills slot 1 from
                // the throwable.
                ErrorLogger.putError(networkResult, 0, "X-0013", thr2, 1);
                networkResult.put(2, "");
            }
            // Every outcome for a found voucher, success or failure, goes to complete() together
            // with the time taken when the method started.
            complete(syncRequest, networkResult, date);
            return;
        }
        // A missing voucher is stamped with status 2 through setResult, without any network call.
        setResult(syncRequest, date, "That voucher could not be found.", "2");
    }

    /**
     * Queued twin of syncPosVoucher. It enqueues the same endpoint, params and voucher payload,
     * but reads no reply, so it stores no returned vouchers and posts no triggers. A missing
     * voucher is stamped with status 2, as in the sync path.
     */
    public final void queuePosVoucher(final SyncRequest syncRequest) throws JSONException {
        if (!isUploadable(syncRequest)) {
            return;
        }
        final Date date = new Date();
        final JobRecord2 posVoucher = this.transactionRepository.getPOSVoucher(syncRequest.company, syncRequest.branch, syncRequest.txType, syncRequest.docNo);
        if (posVoucher != null) {
            final String baseUrl = AppGlobals.settings.baseUrl;
            final String buildUrl = StringUtils2.buildUrl(AppGlobals.settings, new StringBuilder().append(baseUrl), "V2/LOCAL-TERMINAL-PUT/SAVE_POSVOUCHER");
            final RequestParams requestParams = new RequestParams();
            // As in syncPosVoucher, the voucher was found by the request's company and branch,
            // while these params come from AppGlobals.client.
            requestParams.put("co", AppGlobals.client.street);
            requestParams.put("branch", AppGlobals.client.suburb);
            AppGlobals.settings.addDefaultParams(requestParams);
            final JSONObject buildDbPayload = AppGlobals.settings.buildDbPayload();
            buildDbPayload.put("master", JsonRecords.voucherToJson(posVoucher));
            // The found path stamps nothing on the request itself. Anything recorded later is up
            // to enqueueMirror.
            MqttMirror.enqueueMirror(syncRequest, buildUrl, requestParams, buildDbPayload.toString());
            return;
        }
        setResult(syncRequest, date, "That voucher could not be found.", "2");
    }

    // Builds a description of an invoice removal; nothing is sent for it.
    public final void describeRemoval(final SyncRequest syncRequest) {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("task", syncRequest.task);
        jsonObject.addProperty("action_type", syncRequest.action);
        jsonObject.addProperty("txtp", syncRequest.txType);
        jsonObject.addProperty("docno", syncRequest.docNo);
    }
/**
 * Posts one cash payout to SAVE_POSPAYOUTS and hands the server's answer to complete(). A null
 * reply, a reply without CODE, a failing CODE and any exception each lead to their own code and
 * message. Actions other than INSERT, UPLOAD and UPDATE return without touching the request.
 */
public final void syncPayout(final SyncRequest syncRequest) {
        if (!isUploadable(syncRequest)) {
            return;
        }
        final Date date = new Date();
        // The payout is found under AppGlobals.client's street and suburb. The params and the
        // success trigger use the request's company and branch, captured just below.
        final POSPayout posPayout = this.transactionRepository.getPOSPayout(AppGlobals.client.street, AppGlobals.client.suburb, syncRequest.txType, syncRequest.docNo);
        if (posPayout != null) {
            final String company = syncRequest.company;
            final String branch = syncRequest.branch;
            SparseArray<String> networkResult = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
            networkResult.put(2, "");
            try {
                // Both IDs are checked inside the try, so a null one is reported as X-0013 rather
                // than X-APP.
                if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                    networkResult.put(0, "X-APP");
                    networkResult.put(1, "The app ID is missing.");
                    networkResult.put(2, "");
                } else {
                    final String s = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_POSPAYOUTS";
                    final RequestParams requestParams = new RequestParams();
                    requestParams.put("co", company);
                    requestParams.put("branch", branch);
                    AppGlobals.settings.addDefaultParams(requestParams);
                    final JSONObject buildDbPayload = AppGlobals.settings.buildDbPayload();
                    buildDbPayload.put("master", JsonRecords.cashPayoutToJson(posPayout));
                    // postJson returns an org.json JSONObject or null. Null is reported as X-NULL,
                    // with the base URL and the settings' buffer appended to the message.
                    final JSONObject post = AppGlobals.settings.httpClient.postJson(s, requestParams, buildDbPayload.toString());
                    if (post == null) {
                        networkResult.put(0, "X-NULL");
                        networkResult.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                        networkResult.put(2, "");
                    } else if (!post.has("CODE")) {
                        networkResult = AppGlobals.settings.parseErrorResponse(post);
                    } else if (post.getString("CODE").equalsIgnoreCase("0")) {
                        networkResult.put(0, JsonRecords.optStringIgnoreCase(post, "CODE"));
                        networkResult.put(1, JsonRecords.optStringIgnoreCase(post, "MESSAGE"));
                        // Only a zero CODE posts the PAYOUT update trigger, keyed by payout type
                        // and number.
                        AppGlobals.settings.postServerTrigger(company, branch, "PAYOUT", "UPDATE", "Update Payout", "", posPayout.transactionType, posPayout.docNo, "", "", "");
                    }
                    else if (post.getString("MESSAGE").isEmpty()) {
                        networkResult.put(0, JsonRecords.optStringIgnoreCase(post, "CODE"));
                        networkResult.put(1, "[CLOUD] No message was received from the server.");
                        networkResult.put(2, "");
                    }
                    else {
                        networkResult.put(0, JsonRecords.optStringIgnoreCase(post, "CODE"));
                        networkResult.put(1, JsonRecords.optStringIgnoreCase(post, "MESSAGE"));
                        networkResult.put(2, "");
                    }
                }
            }
            catch (final SSLException thr) {
                ErrorLogger.putMessage(thr, ErrorLogger.putCode(networkResult, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", networkResult, 1);
                networkResult.put(2, "");
            }
            catch (final Throwable thr2) {
                ErrorLogger.putError(networkResult, 0, "X-0013", thr2, 1);
                networkResult.put(2, "");
            }
            // complete() receives the start time and whatever the branches above left in the
            // array.
            complete(syncRequest, networkResult, date);
            return;
        }
        setResult(syncRequest, date, "Unknown", "9");
    }

    /**
     * Stamps a result on the request without sending anything. The date is formatted with the
     * app-wide date and time formats, and userName is always "SYS".
     */
    public static void setResult(final SyncRequest syncRequest, final Date date, final String resultMessage, final String resultCode) {
        syncRequest.resultMessage = resultMessage;
        syncRequest.respDate = AppGlobals.dateFormat.format(date);
        syncRequest.respTime = AppGlobals.timeFormat.format(date);
        syncRequest.userName = "SYS";
        syncRequest.status = resultCode;
    }
/**
 * Queued twin of syncSales. REMOVE and DELETE only build a description and return true. UPDATE and
 * UPLOAD gather the document, run postSaleDocument when ledger or stock rows are missing, and
 * enqueue the SAVE_SALES payload. SALES is accepted but does nothing. The boolean says whether the
 * action was recognised; handleMqtt ignores it. Unlike syncSales, the header is neither stamped
 * nor saved here.
 */
public final boolean queueSales(final SyncRequest syncRequest) throws JSONException {
        final String actionType = syncRequest.action;
        // A null action makes the string switch throw NullPointerException.
        switch (actionType) {
            case "REMOVE":
            case "DELETE": {
                this.describeSalesRemoval(syncRequest);
                return true;
            }
            case "UPDATE":
            case "UPLOAD":
            case "SALES": {
                // SALES passes the switch but stops here, returning true with the request
                // untouched. Only UPLOAD and UPDATE continue.
                if (!actionType.equals("UPLOAD") && !syncRequest.action.equals("UPDATE")) {
                    return true;
                }
                // The lists below are read by the request's company, branch, type and number. The
                // supervisor lists and the ledger calls use the header's own fields instead.
                final RecordData2 docHeaderByDocNo = this.transactionRepository.getDocHeaderByDocNo(syncRequest.company, syncRequest.branch, syncRequest.txType, syncRequest.docNo);
                // A header with an empty docNo is treated like a null one: the request gets
                // Document Not Found.
                if (docHeaderByDocNo != null && !docHeaderByDocNo.docNo.isEmpty()) {
                    final Object typeCodes = DocumentUtil.typeCodes;
                    // getDebMaster takes branch before period, while generateDebBalance on the
                    // next line takes period before branch; keep each order when editing these
                    // calls. A null debtor master is allowed here and only changes the beesind
                    // value sent.
                    final Debtor debMaster = this.ledgerRepository.getDebMaster(docHeaderByDocNo.company, docHeaderByDocNo.branch, docHeaderByDocNo.period, docHeaderByDocNo.account, "");
                    final DebBalance generateDebBalance = this.ledgerRepository.generateDebBalance(docHeaderByDocNo.company, docHeaderByDocNo.period, docHeaderByDocNo.branch, docHeaderByDocNo.account);
                    final ArrayList<DOCSizes> docSizes = this.transactionRepository.getDOCSizes(syncRequest.company, syncRequest.branch, syncRequest.txType, syncRequest.docNo);
                    final ArrayList<OrderDetail> docDetails = this.transactionRepository.getDocDetails(syncRequest.company, syncRequest.branch, syncRequest.txType, syncRequest.docNo);
                    final ArrayList<DOCPayments> docPayments = this.transactionRepository.getDOCPayments(syncRequest.company, syncRequest.branch, syncRequest.txType, syncRequest.docNo);
                    final ArrayList<ParkDocSerial> docSerials = this.transactionRepository.getDOCSerials(syncRequest.company, syncRequest.branch, syncRequest.txType, syncRequest.docNo);
                    final ArrayList<ProfileInfo> docImports = this.transactionRepository.getDOCImports(syncRequest.company, syncRequest.branch, syncRequest.txType, syncRequest.docNo);
                    final ArrayList<TillSuperReqAudit> posTillSuperReqAudits = this.supervisorRepository.getPosTillSuperReqAudits(docHeaderByDocNo.company, docHeaderByDocNo.branch, docHeaderByDocNo.txType, docHeaderByDocNo.docNo);
                    final ArrayList<SupervisorReq> posTillSupervisorReqs = this.supervisorRepository.getPosTillSupervisorReqs(docHeaderByDocNo.company, docHeaderByDocNo.branch, docHeaderByDocNo.txType, docHeaderByDocNo.docNo);
                    ArrayList<DebtorTransaction> searchDebTxansByDoc;
                    // Cash sales and cash refunds also search a second type: POSCSH adds POSPMC
                    // and POSCSR adds POSPCR. Any other type searches only itself. The comparison
                    // ignores case, but the type is passed on as the request spells it.
                    if (syncRequest.txType.equalsIgnoreCase("POSCSH")) {
                        searchDebTxansByDoc = this.ledgerRepository.searchDEBTxansByDoc(docHeaderByDocNo.company, new String[] { syncRequest.txType, "POSPMC" }, docHeaderByDocNo.account, syncRequest.docNo);
                    }
                    else if (syncRequest.txType.equalsIgnoreCase("POSCSR")) {
                        searchDebTxansByDoc = this.ledgerRepository.searchDEBTxansByDoc(docHeaderByDocNo.company, new String[] { syncRequest.txType, "POSPCR" }, docHeaderByDocNo.account, syncRequest.docNo);
                    }
                    else {
                        searchDebTxansByDoc = this.ledgerRepository.searchDEBTxansByDoc(docHeaderByDocNo.company, new String[] { syncRequest.txType }, docHeaderByDocNo.account, syncRequest.docNo);
                    }
                    // If no debtor transactions are found, postSaleDocument runs for the document
                    // and the same search is repeated, so the payload carries whatever that call
                    // wrote.
                    if (searchDebTxansByDoc.isEmpty()) {
                        DocumentUtil.postSaleDocument(this.supervisorRepository, this.transactionRepository, this.stockRepository, this.ledgerRepository, debMaster, docHeaderByDocNo, docDetails);
                        if (syncRequest.txType.equalsIgnoreCase("POSCSH")) {
                            searchDebTxansByDoc = this.ledgerRepository.searchDEBTxansByDoc(docHeaderByDocNo.company, new String[] { syncRequest.txType, "POSPMC" }, docHeaderByDocNo.account, syncRequest.docNo);
                        }
                        else if (syncRequest.txType.equalsIgnoreCase("POSCSR")) {
                            searchDebTxansByDoc = this.ledgerRepository.searchDEBTxansByDoc(docHeaderByDocNo.company, new String[] { syncRequest.txType, "POSPCR" }, docHeaderByDocNo.account, syncRequest.docNo);
                        }
                        else {
                            searchDebTxansByDoc = this.ledgerRepository.searchDEBTxansByDoc(docHeaderByDocNo.company, new String[] { syncRequest.txType }, docHeaderByDocNo.account, syncRequest.docNo);
                        }
                    }
                    // The stock search uses the header's company and branch with the request's
                    // type and number.
                    ArrayList<StockTxan> searchSTKTxanDoc = this.stockRepository.searchSTKTxanDoc(docHeaderByDocNo.company, docHeaderByDocNo.branch, syncRequest.txType, syncRequest.docNo);
                    // Stock is checked on its own. An empty stock search reruns postSaleDocument
                    // unless the header type is POSPMC or POSPMX; those two are sent with whatever
                    // the search found. When both this search and the debtor search came back
                    // empty, postSaleDocument has run twice for this document.
                    if (searchSTKTxanDoc.isEmpty() && !docHeaderByDocNo.txType.equalsIgnoreCase("POSPMC") && !docHeaderByDocNo.txType.equalsIgnoreCase("POSPMX")) {
                        DocumentUtil.postSaleDocument(this.supervisorRepository, this.transactionRepository, this.stockRepository, this.ledgerRepository, debMaster, docHeaderByDocNo, docDetails);
                        searchSTKTxanDoc = this.stockRepository.searchSTKTxanDoc(docHeaderByDocNo.company, docHeaderByDocNo.branch, syncRequest.txType, syncRequest.docNo);
                    }
                    // The branch record is looked up only to get the category sent under
                    // branch_category.
                    final Branch branch = this.supervisorRepository.findBranch(docHeaderByDocNo.company, docHeaderByDocNo.branch);
                    String category;
                    if (branch != null) {
                        category = branch.category;
                    }
                    else {
                        // Without a branch record, the category sent is T.
                        category = "T";
                    }
                    String beesFlag;
                    if (debMaster != null) {
                        beesFlag = debMaster.beesFlag;
                    }
                    else {
                        // Without a debtor master, the beesind flag sent is N.
                        beesFlag = "N";
                    }
                    final String buildUrl = StringUtils2.buildUrl(AppGlobals.settings, new StringBuilder().append(AppGlobals.settings.baseUrl), "V2/LOCAL-TERMINAL-PUT/SAVE_SALES");
                    final RequestParams requestParams = new RequestParams();
                    requestParams.put("co", docHeaderByDocNo.company);
                    requestParams.put("branch", docHeaderByDocNo.branch);
                    AppGlobals.settings.addDefaultParams(requestParams);
                    final JSONObject buildDbPayload = AppGlobals.settings.buildDbPayload();
                    // master is the header as salesDocumentToJson renders it. The other sections
                    // are keyed by the same document identity.
                    buildDbPayload.put("master", JsonRecords.salesDocumentToJson(docHeaderByDocNo));
                    final JSONObject jsonObject = new JSONObject();
                    // activate_bees and activate_inter_company are copied as text from
                    // AppGlobals.generalSettings and AppGlobals.posSettings. beesind and
                    // branch_category come from the two defaults resolved above.
                    jsonObject.put("activate_bees", AppUtils.getString(AppGlobals.generalSettings, 198));
                    jsonObject.put("beesind", beesFlag);
                    jsonObject.put("branch_category", category);
                    jsonObject.put("activate_inter_company", AppUtils.getString(AppGlobals.posSettings, 44));
                    buildDbPayload.put("master_parameters", jsonObject);
                    // master_balance is the debtor balance generated for the header's company,
                    // period, branch and account.
                    buildDbPayload.put("master_balance", JsonRecords.debtorAgeingToJson(generateDebBalance));
                    final JSONArray array = new JSONArray();
                    for (final OrderDetail orderDetail : docDetails) {
                        array.put(JsonRecords.documentLineToJson(orderDetail));
                    }
                    // putArray stores the filled array and hands back a fresh one for the next key.
                    final JSONArray array2 = StringUtils2.putArray(buildDbPayload, "lines", array);
                    for (final ParkDocSerial serial : docSerials) {
                        array2.put(JsonRecords.serialLinkToJson(serial));
                    }
                    final JSONArray array3 = StringUtils2.putArray(buildDbPayload, "serials", array2);
                    for (final DOCSizes size : docSizes) {
                        array3.put(JsonRecords.stockLineToJson(size));
                    }
                    final JSONArray array4 = StringUtils2.putArray(buildDbPayload, "sizes", array3);
                    for (final DOCPayments payment : docPayments) {
                        array4.put(JsonRecords.paymentToJson(payment));
                    }
                    final JSONArray array5 = StringUtils2.putArray(buildDbPayload, "payments", array4);
                    for (final ProfileInfo docImport : docImports) {
                        array5.put(JsonRecords.importDocumentRefToJson(docImport));
                    }
                    final JSONArray array6 = StringUtils2.putArray(buildDbPayload, "imports", array5);
                    for (final StockTxan stockTransaction : searchSTKTxanDoc) {
                        array6.put(JsonRecords.stockBalanceToJson(stockTransaction));
                    }
                    final JSONArray array7 = StringUtils2.putArray(buildDbPayload, "stktxans", array6);
                    for (final DebtorTransaction debtorTransaction : searchDebTxansByDoc) {
                        array7.put(JsonRecords.debtorTransactionToJson(debtorTransaction));
                    }
                    final JSONArray array8 = StringUtils2.putArray(buildDbPayload, "debtxans", array7);
                    for (final SupervisorReq request : posTillSupervisorReqs) {
                        array8.put(JsonRecords.tillRequestToJson(request));
                    }
                    final JSONArray array9 = StringUtils2.putArray(buildDbPayload, "supervisor_request", array8);
                    for (final TillSuperReqAudit audit : posTillSuperReqAudits) {
                        array9.put(JsonRecords.tillRequestLineToJson(audit));
                    }
                    // supervisor_audits is the last array, so it is stored with a plain put and no
                    // spare array is created after it.
                    buildDbPayload.put("supervisor_audits", array9);
                    // The keys added here are, in order: master, master_parameters,
                    // master_balance, lines, serials, sizes, payments, imports, stktxans,
                    // debtxans, supervisor_request and supervisor_audits.
                    MqttMirror.enqueueMirror(syncRequest, buildUrl, requestParams, buildDbPayload.toString());
                    return true;
                }
                // A missing document sets only the message and status 2. Unlike setResult, it
                // stamps no response date, time or user.
                syncRequest.resultMessage = "Document Not Found";
                syncRequest.status = "2";
                return true;
            }
            default: {
                // Any other action, INSERT included, returns false and leaves the request as it
                // was.
                return false;
            }
        }
    }

    /**
     * Posts a sales document to SAVE_SALES with its lines, serials, sizes, payments, imports,
     * stock and debtor transactions, supervisor requests and audits, and the debtor balance.
     * Before posting it runs postSaleDocument whenever the ledger or stock search finds no rows,
     * and stamps the header with upload status 9. After the reply, complete() records the outcome
     * and completeDocument saves the stamped header. REMOVE and DELETE only build a description,
     * SALES does nothing, and other actions return false.
     */
    public final boolean syncSales(final SyncRequest syncRequest) {
        final String actionType = syncRequest.action;
        switch (actionType) {
            case "REMOVE":
            case "DELETE": {
                this.describeSalesRemoval(syncRequest);
                return true;
            }
            case "UPDATE":
            case "UPLOAD":
            case "SALES": {
                if (!actionType.equals("UPLOAD") && !syncRequest.action.equals("UPDATE")) {
                    return true;
                }
                final RecordData2 docHeaderByDocNo = this.transactionRepository.getDocHeaderByDocNo(syncRequest.company, syncRequest.branch, syncRequest.txType, syncRequest.docNo);
                if (docHeaderByDocNo != null && !docHeaderByDocNo.docNo.isEmpty()) {
                    // One timestamp serves as the header's upload date and time and as the time
                    // passed to complete(), so the two always agree.
                    final Date date = new Date();
                    final Object typeCodes = DocumentUtil.typeCodes;
                    // Same argument orders as in queueSales: branch before period for the master,
                    // period before branch for the balance.
                    final Debtor debMaster = this.ledgerRepository.getDebMaster(docHeaderByDocNo.company, docHeaderByDocNo.branch, docHeaderByDocNo.period, docHeaderByDocNo.account, "");
                    final DebBalance generateDebBalance = this.ledgerRepository.generateDebBalance(docHeaderByDocNo.company, docHeaderByDocNo.period, docHeaderByDocNo.branch, docHeaderByDocNo.account);
                    final ArrayList<DOCSizes> docSizes = this.transactionRepository.getDOCSizes(syncRequest.company, syncRequest.branch, syncRequest.txType, syncRequest.docNo);
                    final ArrayList<OrderDetail> docDetails = this.transactionRepository.getDocDetails(syncRequest.company, syncRequest.branch, syncRequest.txType, syncRequest.docNo);
                    final ArrayList<DOCPayments> docPayments = this.transactionRepository.getDOCPayments(syncRequest.company, syncRequest.branch, syncRequest.txType, syncRequest.docNo);
                    final ArrayList<ParkDocSerial> docSerials = this.transactionRepository.getDOCSerials(syncRequest.company, syncRequest.branch, syncRequest.txType, syncRequest.docNo);
                    final ArrayList<ProfileInfo> docImports = this.transactionRepository.getDOCImports(syncRequest.company, syncRequest.branch, syncRequest.txType, syncRequest.docNo);
                    final ArrayList<TillSuperReqAudit> posTillSuperReqAudits = this.supervisorRepository.getPosTillSuperReqAudits(docHeaderByDocNo.company, docHeaderByDocNo.branch, docHeaderByDocNo.txType, docHeaderByDocNo.docNo);
                    final ArrayList<SupervisorReq> posTillSupervisorReqs = this.supervisorRepository.getPosTillSupervisorReqs(docHeaderByDocNo.company, docHeaderByDocNo.branch, docHeaderByDocNo.txType, docHeaderByDocNo.docNo);
                    ArrayList<DebtorTransaction> searchDebTxansByDoc;
                    // Same type pairing as queueSales: POSCSH also searches POSPMC, and POSCSR
                    // also searches POSPCR.
                    if (syncRequest.txType.equalsIgnoreCase("POSCSH")) {
                        searchDebTxansByDoc = this.ledgerRepository.searchDEBTxansByDoc(docHeaderByDocNo.company, new String[] { syncRequest.txType, "POSPMC" }, docHeaderByDocNo.account, syncRequest.docNo);
                    }
                    else if (syncRequest.txType.equalsIgnoreCase("POSCSR")) {
                        searchDebTxansByDoc = this.ledgerRepository.searchDEBTxansByDoc(docHeaderByDocNo.company, new String[] { syncRequest.txType, "POSPCR" }, docHeaderByDocNo.account, syncRequest.docNo);
                    }
                    else {
                        searchDebTxansByDoc = this.ledgerRepository.searchDEBTxansByDoc(docHeaderByDocNo.company, new String[] { syncRequest.txType }, docHeaderByDocNo.account, syncRequest.docNo);
                    }
                    // If the first search is empty, the sale is posted locally and searched again,
                    // so debtxans reflects what postSaleDocument wrote.
                    if (searchDebTxansByDoc.isEmpty()) {
                        DocumentUtil.postSaleDocument(this.supervisorRepository, this.transactionRepository, this.stockRepository, this.ledgerRepository, debMaster, docHeaderByDocNo, docDetails);
                        if (syncRequest.txType.equalsIgnoreCase("POSCSH")) {
                            searchDebTxansByDoc = this.ledgerRepository.searchDEBTxansByDoc(docHeaderByDocNo.company, new String[] { syncRequest.txType, "POSPMC" }, docHeaderByDocNo.account, syncRequest.docNo);
                        }
                        else if (syncRequest.txType.equalsIgnoreCase("POSCSR")) {
                            searchDebTxansByDoc = this.ledgerRepository.searchDEBTxansByDoc(docHeaderByDocNo.company, new String[] { syncRequest.txType, "POSPCR" }, docHeaderByDocNo.account, syncRequest.docNo);
                        }
                        else {
                            searchDebTxansByDoc = this.ledgerRepository.searchDEBTxansByDoc(docHeaderByDocNo.company, new String[] { syncRequest.txType }, docHeaderByDocNo.account, syncRequest.docNo);
                        }
                    }
                    ArrayList<StockTxan> searchSTKTxanDoc = this.stockRepository.searchSTKTxanDoc(docHeaderByDocNo.company, docHeaderByDocNo.branch, syncRequest.txType, syncRequest.docNo);
                    // This stock check is independent of the debtor check above, and it skips
                    // POSPMC and POSPMX headers in the same way as queueSales.
                    if (searchSTKTxanDoc.isEmpty() && !docHeaderByDocNo.txType.equalsIgnoreCase("POSPMC") && !docHeaderByDocNo.txType.equalsIgnoreCase("POSPMX")) {
                        DocumentUtil.postSaleDocument(this.supervisorRepository, this.transactionRepository, this.stockRepository, this.ledgerRepository, debMaster, docHeaderByDocNo, docDetails);
                        searchSTKTxanDoc = this.stockRepository.searchSTKTxanDoc(docHeaderByDocNo.company, docHeaderByDocNo.branch, syncRequest.txType, syncRequest.docNo);
                    }
                    // The header is stamped before it is serialised under master below.
                    // completeDocument later saves the same values whatever the server answers.
                    docHeaderByDocNo.uploadStatus = "9";
                    docHeaderByDocNo.uploadDate = AppGlobals.dateFormat.format(date);
                    docHeaderByDocNo.uploadTime = AppGlobals.timeFormat.format(date);
                    final Branch branch = this.supervisorRepository.findBranch(docHeaderByDocNo.company, docHeaderByDocNo.branch);
                    String category;
                    if (branch != null) {
                        category = branch.category;
                    }
                    else {
                        category = "T";
                    }
                    String beesFlag;
                    if (debMaster != null) {
                        beesFlag = debMaster.beesFlag;
                    }
                    else {
                        beesFlag = "N";
                    }
                    SparseArray<String> networkResult = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
                    networkResult.put(2, "");
                    try {
                        if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                            // Every step from building the payload to posting sits inside the try.
                            // A JSONException from any put is therefore reported as X-0013, and
                            // nothing is posted.
                            final String s = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_SALES";
                            final RequestParams requestParams = new RequestParams();
                            requestParams.put("co", docHeaderByDocNo.company);
                            requestParams.put("branch", docHeaderByDocNo.branch);
                            AppGlobals.settings.addDefaultParams(requestParams);
                            final JSONObject buildDbPayload = AppGlobals.settings.buildDbPayload();
                            buildDbPayload.put("master", JsonRecords.salesDocumentToJson(docHeaderByDocNo));
                            final JSONObject jsonObject = new JSONObject();
                            // toLowerCase leaves these already lower-case keys unchanged, so this
                            // payload and the one from queueSales carry the same master_parameters
                            // keys.
                            jsonObject.put("activate_bees".toLowerCase(), AppUtils.getString(AppGlobals.generalSettings, 198));
                            jsonObject.put("beesind".toLowerCase(), beesFlag);
                            jsonObject.put("branch_category".toLowerCase(), category);
                            jsonObject.put("activate_inter_company".toLowerCase(), AppUtils.getString(AppGlobals.posSettings, 44));
                            buildDbPayload.put("master_parameters", jsonObject);
                            // As in queueSales, master_balance is built from the debtor balance
                            // generated above.
                            buildDbPayload.put("master_balance", JsonRecords.debtorAgeingToJson(generateDebBalance));
                            final JSONArray array = new JSONArray();
                            for (final OrderDetail orderDetail : docDetails) {
                                array.put(JsonRecords.documentLineToJson(orderDetail));
                            }
                            // Here each list gets its own new array and a plain put; queueSales
                            // reaches the same keys through putArray.
                            buildDbPayload.put("lines", array);
                            final JSONArray array2 = new JSONArray();
                            for (final ParkDocSerial serial : docSerials) {
                                array2.put(JsonRecords.serialLinkToJson(serial));
                            }
                            buildDbPayload.put("serials", array2);
                            final JSONArray array3 = new JSONArray();
                            for (final DOCSizes size : docSizes) {
                                array3.put(JsonRecords.stockLineToJson(size));
                            }
                            buildDbPayload.put("sizes", array3);
                            final JSONArray array4 = new JSONArray();
                            for (final DOCPayments payment : docPayments) {
                                array4.put(JsonRecords.paymentToJson(payment));
                            }
                            buildDbPayload.put("payments", array4);
                            final JSONArray array5 = new JSONArray();
                            for (final ProfileInfo docImport : docImports) {
                                array5.put(JsonRecords.importDocumentRefToJson(docImport));
                            }
                            buildDbPayload.put("imports", array5);
                            final JSONArray array6 = new JSONArray();
                            for (final StockTxan stockTransaction : searchSTKTxanDoc) {
                                array6.put(JsonRecords.stockBalanceToJson(stockTransaction));
                            }
                            // stktxans and debtxans come from the searches above, possibly
                            // refilled by postSaleDocument.
                            buildDbPayload.put("stktxans", array6);
                            final JSONArray array7 = new JSONArray();
                            for (final DebtorTransaction debtorTransaction : searchDebTxansByDoc) {
                                array7.put(JsonRecords.debtorTransactionToJson(debtorTransaction));
                            }
                            buildDbPayload.put("debtxans", array7);
                            final JSONArray array8 = new JSONArray();
                            for (final SupervisorReq request : posTillSupervisorReqs) {
                                array8.put(JsonRecords.tillRequestToJson(request));
                            }
                            buildDbPayload.put("supervisor_request", array8);
                            final JSONArray array9 = new JSONArray();
                            for (final TillSuperReqAudit audit : posTillSuperReqAudits) {
                                array9.put(JsonRecords.tillRequestLineToJson(audit));
                            }
                            buildDbPayload.put("supervisor_audits", array9);
                            // Only a null reply reaches the X-NULL branch. A reply that is not
                            // JSON is left to postJson and the catches.
                            final JSONObject post = AppGlobals.settings.httpClient.postJson(s, requestParams, buildDbPayload.toString());
                            if (post == null) {
                                networkResult.put(0, "X-NULL");
                                networkResult.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                                networkResult.put(2, "");
                            }
                            else if (!post.has("CODE")) {
                                networkResult = AppGlobals.settings.parseErrorResponse(post);
                            }
                            else if (post.getString("CODE").equalsIgnoreCase("0")) {
                                networkResult.put(0, JsonRecords.optStringIgnoreCase(post, "CODE"));
                                networkResult.put(1, JsonRecords.optStringIgnoreCase(post, "MESSAGE"));
                                // Success posts one SALETXAN trigger for the document, then one
                                // STKBAL trigger per detail line, keyed by stockCode and itemRef.
                                // Three lines give four triggers in all. Two lines with the same
                                // stock code and item reference give two identical STKBAL
                                // triggers.
                                AppGlobals.settings.postServerTrigger(docHeaderByDocNo.company, docHeaderByDocNo.branch, "SALETXAN", "UPDATE", "Update Sale Transaction", "", docHeaderByDocNo.txType, docHeaderByDocNo.docNo, "", "", "");
                                for (final OrderDetail orderDetail : docDetails) {
                                    AppGlobals.settings.postServerTrigger(docHeaderByDocNo.company, docHeaderByDocNo.branch, "STKBAL", "UPDATE", "Update Stock Balance", "", orderDetail.stockCode, orderDetail.itemRef, "", "", "");
                                }
                            }
                            else if (post.getString("MESSAGE").isEmpty()) {
                                networkResult.put(0, JsonRecords.optStringIgnoreCase(post, "CODE"));
                                networkResult.put(1, "[CLOUD] No message was received from the server.");
                                networkResult.put(2, "");
                            }
                            else {
                                networkResult.put(0, JsonRecords.optStringIgnoreCase(post, "CODE"));
                                networkResult.put(1, JsonRecords.optStringIgnoreCase(post, "MESSAGE"));
                                networkResult.put(2, "");
                            }
                        }
                        else {
                            networkResult.put(0, "X-APP");
                            networkResult.put(1, "The app ID is missing.");
                            networkResult.put(2, "");
                        }
                    }
                    catch (final SSLException thr) {
                        ErrorLogger.putMessage(thr, ErrorLogger.putCode(networkResult, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", networkResult, 1);
                        networkResult.put(2, "");
                    }
                    catch (final Throwable thr2) {
                        ErrorLogger.putError(networkResult, 0, "X-0013", thr2, 1);
                        networkResult.put(2, "");
                    }
                    // complete() runs first, then completeDocument stores the header. Both run for
                    // every outcome, including X-APP and exceptions, and the header keeps status 9
                    // in each case.
                    complete(syncRequest, networkResult, date);
                    completeDocument(docHeaderByDocNo, syncRequest, this.transactionRepository);
                    return true;
                }
                syncRequest.resultMessage = "Document Not Found";
                syncRequest.status = "2";
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Queued version for invoices. It enqueues an UPDATE_INVOICE payload with the header,
     * parameters, lines, serials, sizes, payments, imports and supervisor data. It sends no debtor
     * balance, stock or debtor transactions, and never runs postSaleDocument. REMOVE and DELETE
     * only build a description, UPDATE and UPLOAD enqueue, and anything else, SALES included,
     * returns false.
     */
    public final boolean queueInvoice(final SyncRequest syncRequest) throws JSONException {
        final String actionType = syncRequest.action;
        switch (actionType) {
            case "REMOVE":
            case "DELETE": {
                this.describeRemoval(syncRequest);
                return true;
            }
            case "UPDATE":
            case "UPLOAD": {
                if (!actionType.equals("UPLOAD") && !syncRequest.action.equals("UPDATE")) {
                    return true;
                }
                final RecordData2 docHeaderByDocNo = this.transactionRepository.getDocHeaderByDocNo(syncRequest.company, syncRequest.branch, syncRequest.txType, syncRequest.docNo);
                if (docHeaderByDocNo != null && !docHeaderByDocNo.docNo.isEmpty()) {
                    // The debtor master is fetched only for its beesind flag; invoices carry no
                    // master_balance.
                    final Debtor debMaster = this.ledgerRepository.getDebMaster(docHeaderByDocNo.company, docHeaderByDocNo.branch, docHeaderByDocNo.period, docHeaderByDocNo.account, "");
                    final Branch branch = this.supervisorRepository.findBranch(docHeaderByDocNo.company, docHeaderByDocNo.branch);
                    String category;
                    if (branch != null) {
                        category = branch.category;
                    }
                    else {
                        category = "T";
                    }
                    String beesFlag;
                    if (debMaster != null) {
                        beesFlag = debMaster.beesFlag;
                    }
                    else {
                        beesFlag = "N";
                    }
                    // The document's lists are read by the request's identity, the supervisor
                    // lists by the header's, as for sales.
                    final ArrayList<DOCSizes> docSizes = this.transactionRepository.getDOCSizes(syncRequest.company, syncRequest.branch, syncRequest.txType, syncRequest.docNo);
                    final ArrayList<OrderDetail> docDetails = this.transactionRepository.getDocDetails(syncRequest.company, syncRequest.branch, syncRequest.txType, syncRequest.docNo);
                    final ArrayList<DOCPayments> docPayments = this.transactionRepository.getDOCPayments(syncRequest.company, syncRequest.branch, syncRequest.txType, syncRequest.docNo);
                    final ArrayList<ParkDocSerial> docSerials = this.transactionRepository.getDOCSerials(syncRequest.company, syncRequest.branch, syncRequest.txType, syncRequest.docNo);
                    final ArrayList<ProfileInfo> docImports = this.transactionRepository.getDOCImports(syncRequest.company, syncRequest.branch, syncRequest.txType, syncRequest.docNo);
                    final ArrayList<TillSuperReqAudit> posTillSuperReqAudits = this.supervisorRepository.getPosTillSuperReqAudits(docHeaderByDocNo.company, docHeaderByDocNo.branch, docHeaderByDocNo.txType, docHeaderByDocNo.docNo);
                    final ArrayList<SupervisorReq> posTillSupervisorReqs = this.supervisorRepository.getPosTillSupervisorReqs(docHeaderByDocNo.company, docHeaderByDocNo.branch, docHeaderByDocNo.txType, docHeaderByDocNo.docNo);
                    final String baseUrl = AppGlobals.settings.baseUrl;
                    final String buildUrl = StringUtils2.buildUrl(AppGlobals.settings, new StringBuilder().append(baseUrl), "V2/LOCAL-TERMINAL-PUT/UPDATE_INVOICE");
                    final RequestParams requestParams = new RequestParams();
                    requestParams.put("co", docHeaderByDocNo.company);
                    requestParams.put("branch", docHeaderByDocNo.branch);
                    AppGlobals.settings.addDefaultParams(requestParams);
                    final JSONObject buildDbPayload = AppGlobals.settings.buildDbPayload();
                    // The master and master_parameters sections are built exactly as for sales,
                    // with the same defaults of T and N.
                    buildDbPayload.put("master", JsonRecords.salesDocumentToJson(docHeaderByDocNo));
                    final JSONObject jsonObject = new JSONObject();
                    jsonObject.put("activate_bees", AppUtils.getString(AppGlobals.generalSettings, 198));
                    jsonObject.put("beesind", beesFlag);
                    jsonObject.put("branch_category", category);
                    jsonObject.put("activate_inter_company", AppUtils.getString(AppGlobals.posSettings, 44));
                    buildDbPayload.put("master_parameters", jsonObject);
                    final JSONArray array = new JSONArray();
                    for (final OrderDetail orderDetail : docDetails) {
                        array.put(JsonRecords.documentLineToJson(orderDetail));
                    }
                    final JSONArray array2 = StringUtils2.putArray(buildDbPayload, "lines", array);
                    for (final ParkDocSerial serial : docSerials) {
                        array2.put(JsonRecords.serialLinkToJson(serial));
                    }
                    final JSONArray array3 = StringUtils2.putArray(buildDbPayload, "serials", array2);
                    for (final DOCSizes size : docSizes) {
                        array3.put(JsonRecords.stockLineToJson(size));
                    }
                    final JSONArray array4 = StringUtils2.putArray(buildDbPayload, "sizes", array3);
                    for (final DOCPayments payment : docPayments) {
                        array4.put(JsonRecords.paymentToJson(payment));
                    }
                    final JSONArray array5 = StringUtils2.putArray(buildDbPayload, "payments", array4);
                    for (final ProfileInfo docImport : docImports) {
                        array5.put(JsonRecords.importDocumentRefToJson(docImport));
                    }
                    final JSONArray array6 = StringUtils2.putArray(buildDbPayload, "imports", array5);
                    for (final SupervisorReq request : posTillSupervisorReqs) {
                        array6.put(JsonRecords.tillRequestToJson(request));
                    }
                    // The supervisor arrays follow imports directly here, because an invoice has
                    // no stktxans or debtxans between them.
                    final JSONArray array7 = StringUtils2.putArray(buildDbPayload, "supervisor_request", array6);
                    for (final TillSuperReqAudit audit : posTillSuperReqAudits) {
                        array7.put(JsonRecords.tillRequestLineToJson(audit));
                    }
                    buildDbPayload.put("supervisor_audits", array7);
                    MqttMirror.enqueueMirror(syncRequest, buildUrl, requestParams, buildDbPayload.toString());
                    return true;
                }
                // As for sales, a missing header sets only the message and status 2.
                syncRequest.resultMessage = "Document Not Found";
                syncRequest.status = "2";
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Posts an invoice to UPDATE_INVOICE with the same sections as queueInvoice. It stamps the
     * header with upload status 9 before posting and saves it through completeDocument afterwards.
     * A CODE of 0 posts a SALETXAN trigger for the document and an STKBAL trigger per line, as
     * syncSales does, although this method sends and creates no stock or ledger rows.
     */
    public final boolean syncInvoice(final SyncRequest syncRequest) {
        final String actionType = syncRequest.action;
        switch (actionType) {
            case "REMOVE":
            case "DELETE": {
                this.describeRemoval(syncRequest);
                return true;
            }
            case "UPDATE":
            case "UPLOAD": {
                if (!actionType.equals("UPLOAD") && !syncRequest.action.equals("UPDATE")) {
                    return true;
                }
                final RecordData2 docHeaderByDocNo = this.transactionRepository.getDocHeaderByDocNo(syncRequest.company, syncRequest.branch, syncRequest.txType, syncRequest.docNo);
                if (docHeaderByDocNo != null && !docHeaderByDocNo.docNo.isEmpty()) {
                    final Date date = new Date();
                    final Debtor debMaster = this.ledgerRepository.getDebMaster(docHeaderByDocNo.company, docHeaderByDocNo.branch, docHeaderByDocNo.period, docHeaderByDocNo.account, "");
                    final Branch branch = this.supervisorRepository.findBranch(docHeaderByDocNo.company, docHeaderByDocNo.branch);
                    String category;
                    if (branch != null) {
                        category = branch.category;
                    }
                    else {
                        category = "T";
                    }
                    String beesFlag;
                    if (debMaster != null) {
                        beesFlag = debMaster.beesFlag;
                    }
                    else {
                        beesFlag = "N";
                    }
                    final ArrayList<DOCSizes> docSizes = this.transactionRepository.getDOCSizes(syncRequest.company, syncRequest.branch, syncRequest.txType, syncRequest.docNo);
                    final ArrayList<OrderDetail> docDetails = this.transactionRepository.getDocDetails(syncRequest.company, syncRequest.branch, syncRequest.txType, syncRequest.docNo);
                    final ArrayList<DOCPayments> docPayments = this.transactionRepository.getDOCPayments(syncRequest.company, syncRequest.branch, syncRequest.txType, syncRequest.docNo);
                    final ArrayList<ParkDocSerial> docSerials = this.transactionRepository.getDOCSerials(syncRequest.company, syncRequest.branch, syncRequest.txType, syncRequest.docNo);
                    final ArrayList<ProfileInfo> docImports = this.transactionRepository.getDOCImports(syncRequest.company, syncRequest.branch, syncRequest.txType, syncRequest.docNo);
                    final ArrayList<TillSuperReqAudit> posTillSuperReqAudits = this.supervisorRepository.getPosTillSuperReqAudits(docHeaderByDocNo.company, docHeaderByDocNo.branch, docHeaderByDocNo.txType, docHeaderByDocNo.docNo);
                    final ArrayList<SupervisorReq> posTillSupervisorReqs = this.supervisorRepository.getPosTillSupervisorReqs(docHeaderByDocNo.company, docHeaderByDocNo.branch, docHeaderByDocNo.txType, docHeaderByDocNo.docNo);
                    // Stamped before serialising, as in syncSales. completeDocument saves the
                    // stamp for every outcome.
                    docHeaderByDocNo.uploadStatus = "9";
                    docHeaderByDocNo.uploadDate = AppGlobals.dateFormat.format(date);
                    docHeaderByDocNo.uploadTime = AppGlobals.timeFormat.format(date);
                    SparseArray<String> networkResult = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
                    networkResult.put(2, "");
                    try {
                        if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                            final String s = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/UPDATE_INVOICE";
                            final RequestParams requestParams = new RequestParams();
                            requestParams.put("co", docHeaderByDocNo.company);
                            requestParams.put("branch", docHeaderByDocNo.branch);
                            AppGlobals.settings.addDefaultParams(requestParams);
                            // A JSONException from any put here is caught as X-0013 before
                            // anything is posted.
                            final JSONObject buildDbPayload = AppGlobals.settings.buildDbPayload();
                            buildDbPayload.put("master", JsonRecords.salesDocumentToJson(docHeaderByDocNo));
                            final JSONObject jsonObject = new JSONObject();
                            jsonObject.put("activate_bees".toLowerCase(), AppUtils.getString(AppGlobals.generalSettings, 198));
                            jsonObject.put("beesind".toLowerCase(), beesFlag);
                            jsonObject.put("branch_category".toLowerCase(), category);
                            jsonObject.put("activate_inter_company".toLowerCase(), AppUtils.getString(AppGlobals.posSettings, 44));
                            buildDbPayload.put("master_parameters", jsonObject);
                            final JSONArray array = new JSONArray();
                            for (final OrderDetail orderDetail : docDetails) {
                                array.put(JsonRecords.documentLineToJson(orderDetail));
                            }
                            buildDbPayload.put("lines", array);
                            final JSONArray array2 = new JSONArray();
                            for (final ParkDocSerial serial : docSerials) {
                                array2.put(JsonRecords.serialLinkToJson(serial));
                            }
                            buildDbPayload.put("serials", array2);
                            final JSONArray array3 = new JSONArray();
                            for (final DOCSizes size : docSizes) {
                                array3.put(JsonRecords.stockLineToJson(size));
                            }
                            buildDbPayload.put("sizes", array3);
                            final JSONArray array4 = new JSONArray();
                            for (final DOCPayments payment : docPayments) {
                                array4.put(JsonRecords.paymentToJson(payment));
                            }
                            buildDbPayload.put("payments", array4);
                            final JSONArray array5 = new JSONArray();
                            for (final ProfileInfo docImport : docImports) {
                                array5.put(JsonRecords.importDocumentRefToJson(docImport));
                            }
                            buildDbPayload.put("imports", array5);
                            final JSONArray array6 = new JSONArray();
                            for (final SupervisorReq request : posTillSupervisorReqs) {
                                array6.put(JsonRecords.tillRequestToJson(request));
                            }
                            buildDbPayload.put("supervisor_request", array6);
                            final JSONArray array7 = new JSONArray();
                            for (final TillSuperReqAudit audit : posTillSuperReqAudits) {
                                array7.put(JsonRecords.tillRequestLineToJson(audit));
                            }
                            buildDbPayload.put("supervisor_audits", array7);
                            // The reply is handled by the same four-way branch as the other
                            // postJson methods: null, no CODE, CODE 0, and other codes with or
                            // without MESSAGE.
                            final JSONObject post = AppGlobals.settings.httpClient.postJson(s, requestParams, buildDbPayload.toString());
                            if (post == null) {
                                networkResult.put(0, "X-NULL");
                                networkResult.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                                networkResult.put(2, "");
                            }
                            else if (!post.has("CODE")) {
                                networkResult = AppGlobals.settings.parseErrorResponse(post);
                            }
                            else if (post.getString("CODE").equalsIgnoreCase("0")) {
                                networkResult.put(0, JsonRecords.optStringIgnoreCase(post, "CODE"));
                                networkResult.put(1, JsonRecords.optStringIgnoreCase(post, "MESSAGE"));
                                AppGlobals.settings.postServerTrigger(docHeaderByDocNo.company, docHeaderByDocNo.branch, "SALETXAN", "UPDATE", "Update Sale Transaction", "", docHeaderByDocNo.txType, docHeaderByDocNo.docNo, "", "", "");
                                for (final OrderDetail orderDetail : docDetails) {
                                    AppGlobals.settings.postServerTrigger(docHeaderByDocNo.company, docHeaderByDocNo.branch, "STKBAL", "UPDATE", "Update Stock Balance", "", orderDetail.stockCode, orderDetail.itemRef, "", "", "");
                                }
                            }
                            else if (post.getString("MESSAGE").isEmpty()) {
                                networkResult.put(0, JsonRecords.optStringIgnoreCase(post, "CODE"));
                                networkResult.put(1, "[CLOUD] No message was received from the server.");
                                networkResult.put(2, "");
                            }
                            else {
                                networkResult.put(0, JsonRecords.optStringIgnoreCase(post, "CODE"));
                                networkResult.put(1, JsonRecords.optStringIgnoreCase(post, "MESSAGE"));
                                networkResult.put(2, "");
                            }
                        }
                        else {
                            networkResult.put(0, "X-APP");
                            networkResult.put(1, "The app ID is missing.");
                            networkResult.put(2, "");
                        }
                    }
                    catch (final SSLException thr) {
                        ErrorLogger.putMessage(thr, ErrorLogger.putCode(networkResult, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", networkResult, 1);
                        networkResult.put(2, "");
                    }
                    catch (final Throwable thr2) {
                        ErrorLogger.putError(networkResult, 0, "X-0013", thr2, 1);
                        networkResult.put(2, "");
                    }
                    // The result is recorded first and the header saved second, the same order as
                    // in syncSales.
                    complete(syncRequest, networkResult, date);
                    completeDocument(docHeaderByDocNo, syncRequest, this.transactionRepository);
                    return true;
                }
                syncRequest.resultMessage = "Document Not Found";
                syncRequest.status = "2";
                return true;
            }
            default: {
                return false;
            }
        }
    }

    // Builds a description of a sales removal; nothing is sent for it.
    public final void describeSalesRemoval(final SyncRequest syncRequest) {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("task", syncRequest.task);
        jsonObject.addProperty("action_type", syncRequest.action);
        jsonObject.addProperty("txtp", syncRequest.txType);
        jsonObject.addProperty("docno", syncRequest.docNo);
    }

    /**
     * Sends every VIP document matching the request's company, VIP number, type and number to
     * SAVE_POSVIPDOCS as a txans array. There is no not-found case: an empty match list is posted
     * as an empty array. No trigger follows success, and the outcome goes through
     * StringUtils2.applyResult instead of complete(), so no start time is passed.
     */
    public final void syncVipDocs(final SyncRequest syncRequest) {
        if (!isUploadable(syncRequest)) {
            return;
        }
        // vipNo arrives as text and is converted with AppUtils.toInt before the lookup.
        final ArrayList<JobSummary> vipDocuments = this.transactionRepository.getVipDocuments(syncRequest.company, AppUtils.toInt(syncRequest.vipNo), syncRequest.txType, syncRequest.docNo);
        final String street = AppGlobals.client.street;
        final String suburb = AppGlobals.client.suburb;
        // The starting result is built by hand here, with the same slot layout: 0 for the code, 1
        // for the message, 2 for the extra value.
        SparseArray<String> networkResult = new SparseArray<>();
        networkResult.put(0, "X-000");
        networkResult.put(1, "Failed To Connect");
        networkResult.put(2, "");
        try {
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                final String s = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_POSVIPDOCS";
                final RequestParams requestParams = new RequestParams();
                // The params use AppGlobals.client's street and suburb, while the documents were
                // found by the request's company.
                requestParams.put("co", street);
                requestParams.put("branch", suburb);
                AppGlobals.settings.addDefaultParams(requestParams);
                final JSONObject buildDbPayload = AppGlobals.settings.buildDbPayload();
                final JSONArray array = new JSONArray();
                for (final JobSummary vipDocument : vipDocuments) {
                    array.put(JsonRecords.vipDocToJson(vipDocument));
                }
                // txans is the only section added to the base payload.
                buildDbPayload.put("txans", array);
                final JSONObject post = AppGlobals.settings.httpClient.postJson(s, requestParams, buildDbPayload.toString());
                if (post == null) {
                    networkResult.put(0, "X-NULL");
                    networkResult.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                    networkResult.put(2, "");
                }
                else if (!post.has("CODE")) {
                    networkResult = AppGlobals.settings.parseErrorResponse(post);
                }
                else if (post.getString("CODE").equalsIgnoreCase("0")) {
                    networkResult.put(0, JsonRecords.optStringIgnoreCase(post, "CODE"));
                    networkResult.put(1, JsonRecords.optStringIgnoreCase(post, "MESSAGE"));
                }
                else if (post.getString("MESSAGE").isEmpty()) {
                    networkResult.put(0, JsonRecords.optStringIgnoreCase(post, "CODE"));
                    networkResult.put(1, "[CLOUD] No message was received from the server.");
                    networkResult.put(2, "");
                }
                else {
                    networkResult.put(0, JsonRecords.optStringIgnoreCase(post, "CODE"));
                    networkResult.put(1, JsonRecords.optStringIgnoreCase(post, "MESSAGE"));
                    networkResult.put(2, "");
                }
            }
            else {
                networkResult.put(0, "X-APP");
                networkResult.put(1, "The app ID is missing.");
                networkResult.put(2, "");
            }
        }
        catch (final SSLException thr) {
            ErrorLogger.putMessage(thr, ErrorLogger.putCode(networkResult, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", networkResult, 1);
            networkResult.put(2, "");
        }
        catch (final Throwable thr2) {
            ErrorLogger.putError(networkResult, 0, "X-0013", thr2, 1);
            networkResult.put(2, "");
        }
        // applyResult receives the array as the branches above left it. This includes the array
        // from parseErrorResponse when the reply had no CODE.
        StringUtils2.applyResult(syncRequest, networkResult);
    }

    /**
     * Queued twin of syncVipDocs: same lookup, params and txans payload. Like the sync path, it
     * has no not-found check.
     */
    public final void queueVipDocs(final SyncRequest syncRequest) throws JSONException {
        if (!isUploadable(syncRequest)) {
            return;
        }
        final ArrayList<JobSummary> vipDocuments = this.transactionRepository.getVipDocuments(syncRequest.company, AppUtils.toInt(syncRequest.vipNo), syncRequest.txType, syncRequest.docNo);
        // The endpoint is built with buildUrl here; syncVipDocs concatenates the same path onto
        // baseUrl.
        final String buildUrl = StringUtils2.buildUrl(AppGlobals.settings, new StringBuilder().append(AppGlobals.settings.baseUrl), "V2/LOCAL-TERMINAL-PUT/SAVE_POSVIPDOCS");
        final RequestParams requestParams = new RequestParams();
        requestParams.put("co", AppGlobals.client.street);
        requestParams.put("branch", AppGlobals.client.suburb);
        AppGlobals.settings.addDefaultParams(requestParams);
        final JSONObject buildDbPayload = AppGlobals.settings.buildDbPayload();
        final JSONArray array = new JSONArray();
        for (final JobSummary vipDocument : vipDocuments) {
            array.put(JsonRecords.vipDocToJson(vipDocument));
        }
        buildDbPayload.put("txans", array);
        MqttMirror.enqueueMirror(syncRequest, buildUrl, requestParams, buildDbPayload.toString());
    }

    /**
     * Posts a supplier payment to SAVE_CRD_PAYMENT. The payload holds the creditor balance and
     * every creditor transaction carrying the payment number. On CODE 0, each sent transaction
     * gets its own CRDPMT update trigger. A docNo that converts to 0 is reported as Document Not
     * Found with status 2, and nothing is sent.
     */
    public final void syncCreditorPayment(final SyncRequest syncRequest) {
        if (!isUploadable(syncRequest)) {
            return;
        }
        final Date date = new Date();
        // docNo serves as the payment number; zero is the not-found case tested on the next line.
        final int paymentNo = AppUtils.toInt(syncRequest.docNo);
        if (paymentNo != 0) {
            // The period is the current date formatted with AppGlobals.periodFormat and read back
            // as an int, so it follows the clock at the time of the call.
            final int period = AppUtils.toInt(AppGlobals.periodFormat.format(date));
            // The balance uses the request's accountRef. The transactions are fetched by payment
            // number alone within the company and branch.
            final CrdBalance creditorBalance = this.accountDao.generateCrdBalance(syncRequest.company, period, syncRequest.branch, syncRequest.accountRef);
            final ArrayList<CreditorTransaction> creditorTransactions = this.ledgerRepository.searchCRDTxansByTxNo(paymentNo, syncRequest.company, syncRequest.branch);
            SparseArray<String> networkResult = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
            networkResult.put(2, "");
            try {
                if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                    networkResult.put(0, "X-APP");
                    networkResult.put(1, "The app ID is missing.");
                    networkResult.put(2, "");
                }
                else {
                    final String s = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_CRD_PAYMENT";
                    final RequestParams requestParams = new RequestParams();
                    // The params take AppGlobals.client's street and suburb, whereas the balance
                    // and transactions were read by the request's company and branch.
                    requestParams.put("co", AppGlobals.client.street);
                    requestParams.put("branch", AppGlobals.client.suburb);
                    AppGlobals.settings.addDefaultParams(requestParams);
                    final JSONObject buildDbPayload = AppGlobals.settings.buildDbPayload();
                    // master_balance here is a creditor balance, built by creditorBalanceToJson,
                    // unlike the debtor balance sent with sales.
                    buildDbPayload.put("master_balance", JsonRecords.creditorBalanceToJson(creditorBalance));
                    final JSONArray array = new JSONArray();
                    for (final CreditorTransaction creditorTransaction : creditorTransactions) {
                        array.put(JsonRecords.accountTransactionToJson(creditorTransaction));
                    }
                    buildDbPayload.put("crdtxans", array);
                    final JSONObject post = AppGlobals.settings.httpClient.postJson(s, requestParams, buildDbPayload.toString());
                    if (post == null) {
                        networkResult.put(0, "X-NULL");
                        networkResult.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                        networkResult.put(2, "");
                    }
                    else if (!post.has("CODE")) {
                        networkResult = AppGlobals.settings.parseErrorResponse(post);
                    }
                    else if (post.getString("CODE").equalsIgnoreCase("0")) {
                        networkResult.put(0, JsonRecords.optStringIgnoreCase(post, "CODE"));
                        networkResult.put(1, JsonRecords.optStringIgnoreCase(post, "MESSAGE"));
                        // One trigger per creditor transaction, carrying the account, the
                        // transaction number as text and the transaction's own branch. A payment
                        // with three transactions posts three triggers; an empty list posts none,
                        // even on success.
                        for (final CreditorTransaction creditorTransaction : creditorTransactions) {
                            AppGlobals.settings.postServerTrigger(AppGlobals.client.street, AppGlobals.client.suburb, "CRDPMT", "UPDATE", "Update Supplier Payment", "", creditorTransaction.account, String.valueOf(creditorTransaction.txNo), creditorTransaction.branch, "", "");
                        }
                    }
                    else if (post.getString("MESSAGE").isEmpty()) {
                        networkResult.put(0, JsonRecords.optStringIgnoreCase(post, "CODE"));
                        networkResult.put(1, "[CLOUD] No message was received from the server.");
                        networkResult.put(2, "");
                    }
                    else {
                        networkResult.put(0, JsonRecords.optStringIgnoreCase(post, "CODE"));
                        networkResult.put(1, JsonRecords.optStringIgnoreCase(post, "MESSAGE"));
                        networkResult.put(2, "");
                    }
                }
            }
            catch (final SSLException thr) {
                ErrorLogger.putMessage(thr, ErrorLogger.putCode(networkResult, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", networkResult, 1);
                networkResult.put(2, "");
            }
            catch (final Throwable thr2) {
                ErrorLogger.putError(networkResult, 0, "X-0013", thr2, 1);
                networkResult.put(2, "");
            }
            complete(syncRequest, networkResult, date);
            return;
        }
        // A payment number of zero skips the lookups and the network entirely.
        setResult(syncRequest, date, "Document Not Found", "2");
    }

    /**
     * Queued twin of syncCreditorPayment. It enqueues the same period, balance, transaction list
     * and params. A payment number of 0 is stamped Document Not Found with status 2.
     */
    public final void queueCreditorPayment(final SyncRequest syncRequest) throws JSONException {
        if (!isUploadable(syncRequest)) {
            return;
        }
        final Date date = new Date();
        final int paymentNo = AppUtils.toInt(syncRequest.docNo);
        if (paymentNo != 0) {
            final int period = AppUtils.toInt(AppGlobals.periodFormat.format(date));
            // As in the sync path, the balance is for the current period and the request's
            // accountRef.
            final CrdBalance creditorBalance = this.accountDao.generateCrdBalance(syncRequest.company, period, syncRequest.branch, syncRequest.accountRef);
            final ArrayList<CreditorTransaction> creditorTransactions = this.ledgerRepository.searchCRDTxansByTxNo(paymentNo, syncRequest.company, syncRequest.branch);
            final String buildUrl = StringUtils2.buildUrl(AppGlobals.settings, new StringBuilder().append(AppGlobals.settings.baseUrl), "V2/LOCAL-TERMINAL-PUT/SAVE_CRD_PAYMENT");
            final RequestParams requestParams = new RequestParams();
            requestParams.put("co", AppGlobals.client.street);
            requestParams.put("branch", AppGlobals.client.suburb);
            AppGlobals.settings.addDefaultParams(requestParams);
            final JSONObject buildDbPayload = AppGlobals.settings.buildDbPayload();
            buildDbPayload.put("master_balance", JsonRecords.creditorBalanceToJson(creditorBalance));
            final JSONArray array = new JSONArray();
            for (final CreditorTransaction creditorTransaction : creditorTransactions) {
                array.put(JsonRecords.accountTransactionToJson(creditorTransaction));
            }
            buildDbPayload.put("crdtxans", array);
            MqttMirror.enqueueMirror(syncRequest, buildUrl, requestParams, buildDbPayload.toString());
            return;
        }
        setResult(syncRequest, date, "Document Not Found", "2");
    }

    /**
     * Sends every GL transaction under the request's trace number, company and branch to SAVE_GL,
     * and passes the trace as the gltrace param too. Success posts a single GL update trigger for
     * the trace. An empty transaction list is still posted. The outcome goes through
     * StringUtils2.applyResult.
     */
    public final void syncGl(final SyncRequest syncRequest) {
        if (!isUploadable(syncRequest)) {
            return;
        }
        // The request's glTrace text is converted with AppUtils.toInt here for the lookup and
        // again below for the param and trigger.
        final ArrayList<GlTransaction> glTransactions = this.transactionRepository.getGlTransactions(AppUtils.toInt(syncRequest.glTrace), syncRequest.company, syncRequest.branch);
        final String company = syncRequest.company;
        final String branch = syncRequest.branch;
        final int glTrace = AppUtils.toInt(syncRequest.glTrace);
        SparseArray<String> networkResult = new SparseArray<>();
        networkResult.put(0, "X-000");
        networkResult.put(1, "Failed To Connect");
        networkResult.put(2, "");
        try {
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                final String s = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_GL";
                final RequestParams requestParams = new RequestParams();
                requestParams.put("co", company);
                requestParams.put("branch", branch);
                // The param carries String.valueOf of the converted int, the number's plain
                // decimal form, not the request's original text.
                requestParams.put("gltrace", String.valueOf(glTrace));
                AppGlobals.settings.addDefaultParams(requestParams);
                final JSONObject buildDbPayload = AppGlobals.settings.buildDbPayload();
                final JSONArray array = new JSONArray();
                for (final GlTransaction glTransaction : glTransactions) {
                    array.put(JsonRecords.glTxanToJson(glTransaction));
                }
                buildDbPayload.put("txans", array);
                final JSONObject post = AppGlobals.settings.httpClient.postJson(s, requestParams, buildDbPayload.toString());
                if (post == null) {
                    networkResult.put(0, "X-NULL");
                    networkResult.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                    networkResult.put(2, "");
                }
                else if (!post.has("CODE")) {
                    networkResult = AppGlobals.settings.parseErrorResponse(post);
                }
                else if (post.getString("CODE").equalsIgnoreCase("0")) {
                    networkResult.put(0, JsonRecords.optStringIgnoreCase(post, "CODE"));
                    networkResult.put(1, JsonRecords.optStringIgnoreCase(post, "MESSAGE"));
                    // One GL trigger for the whole batch, keyed only by the trace number and
                    // posted under the request's company and branch.
                    AppGlobals.settings.postServerTrigger(company, branch, "GL", "UPDATE", "Update GL", "", String.valueOf(glTrace), "", "", "", "");
                }
                else if (post.getString("MESSAGE").isEmpty()) {
                    networkResult.put(0, JsonRecords.optStringIgnoreCase(post, "CODE"));
                    networkResult.put(1, "[CLOUD] No message was received from the server.");
                    networkResult.put(2, "");
                }
                else {
                    networkResult.put(0, JsonRecords.optStringIgnoreCase(post, "CODE"));
                    networkResult.put(1, JsonRecords.optStringIgnoreCase(post, "MESSAGE"));
                    networkResult.put(2, "");
                }
            }
            else {
                networkResult.put(0, "X-APP");
                networkResult.put(1, "The app ID is missing.");
                networkResult.put(2, "");
            }
        }
        catch (final SSLException thr) {
            ErrorLogger.putMessage(thr, ErrorLogger.putCode(networkResult, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", networkResult, 1);
            networkResult.put(2, "");
        }
        catch (final Throwable thr2) {
            ErrorLogger.putError(networkResult, 0, "X-0013", thr2, 1);
            networkResult.put(2, "");
        }
        StringUtils2.applyResult(syncRequest, networkResult);
    }

    /**
     * Queued twin of syncGl: the same transactions, gltrace param and txans payload go to the
     * mirror, and no trigger is posted from here.
     */
    public final void queueGl(final SyncRequest syncRequest) throws JSONException {
        if (!isUploadable(syncRequest)) {
            return;
        }
        final ArrayList<GlTransaction> glTransactions = this.transactionRepository.getGlTransactions(AppUtils.toInt(syncRequest.glTrace), syncRequest.company, syncRequest.branch);
        final String buildUrl = StringUtils2.buildUrl(AppGlobals.settings, new StringBuilder().append(AppGlobals.settings.baseUrl), "V2/LOCAL-TERMINAL-PUT/SAVE_GL");
        final RequestParams requestParams = new RequestParams();
        requestParams.put("co", syncRequest.company);
        requestParams.put("branch", syncRequest.branch);
        // The same conversion as in syncGl, so both paths send the trace in the same form.
        requestParams.put("gltrace", String.valueOf(AppUtils.toInt(syncRequest.glTrace)));
        AppGlobals.settings.addDefaultParams(requestParams);
        final JSONObject buildDbPayload = AppGlobals.settings.buildDbPayload();
        final JSONArray array = new JSONArray();
        for (final GlTransaction glTransaction : glTransactions) {
            array.put(JsonRecords.glTxanToJson(glTransaction));
        }
        buildDbPayload.put("txans", array);
        MqttMirror.enqueueMirror(syncRequest, buildUrl, requestParams, buildDbPayload.toString());
    }

    /**
     * Entry point for direct uploads. It picks the sync method for the request's task and runs it
     * on the calling thread, which waits for the HTTP reply. The booleans returned by some sync
     * methods are dropped here.
     */
    public final void handle(final SyncRequest syncRequest) {
        try {
            // A null task makes the string switch throw NullPointerException, which the catch
            // below logs.
            switch (syncRequest.task) {
                case "SYSDIARY":
                    this.syncDiary(syncRequest);
                    return;
                // ORDERS and ORDER lead to the same method, and completeDocument accepts both
                // spellings when it chooses where to save the header.
                case "ORDERS":
                    this.syncOrders(syncRequest);
                    return;
                case "PAYOUT":
                    this.syncPayout(syncRequest);
                    return;
                case "INVOICE":
                    this.syncInvoice(syncRequest);
                    return;
                case "ORDPICK":
                    this.syncOrderPick(syncRequest);
                    return;
                case "GL":
                    this.syncGl(syncRequest);
                    return;
                case "ORDER":
                    this.syncOrders(syncRequest);
                    return;
                case "SALES":
                    this.syncSales(syncRequest);
                    return;
                case "POSVOUCHER":
                    this.syncPosVoucher(syncRequest);
                    return;
                case "PARKSALES":
                    this.syncParkSales(syncRequest);
                    return;
                case "VIPDOCS":
                    this.syncVipDocs(syncRequest);
                    return;
                case "CRDPMT":
                    this.syncCreditorPayment(syncRequest);
                    return;
                // Unknown tasks return quietly and leave the request untouched.
                default:
                    return;
            }
        } catch (final Exception e) {
            // Only Exception is caught. Anything thrown before a sync method's own try block, such
            // as a null action or a failing repository lookup, ends here, and the request keeps
            // whatever was set before the throw. Errors propagate to the caller.
            Log.e("ORBITAL-TILL", "Exception in DocumentTriggerHandler", e);
        }
    }

    /**
     * A diary entry saved on the calendar (ActionTask's SYSDIARY UPDATE: DOCNO the user, TXTP the
     * account, LINKCODE the title, PARAM_1 the entry date, PARAM_2 the due date) is sent with
     * CloudApi.saveDiary; an entry no longer in the diary is reported as not found.
     */
    public final void syncDiary(final SyncRequest syncRequest) {
        if (!isUploadable(syncRequest)) {
            return;
        }
        // Only the first ten characters of param2 are used, as both ends of the date range. A
        // longer value is cut to ten characters; a shorter one is used whole. A null param2 throws
        // NullPointerException, which the dispatcher logs.
        String due = syncRequest.param2.length() > 10 ? syncRequest.param2.substring(0, 10) : syncRequest.param2;
        // The range runs from due to due, so only entries for that single value are searched.
        for (DiaryEntry entry : this.supervisorRepository.getDiaryEntries(syncRequest.company, syncRequest.branch, due, due)) {
            // All four fields must match exactly, case included: the entry's user against docNo,
            // account against txType, title against linkCode, and entry date against param1.
            if (entry.userCode.equals(syncRequest.docNo) && entry.accountCode.equals(syncRequest.txType)
                    && entry.title.equals(syncRequest.linkCode) && entry.entryDate.equals(syncRequest.param1)) {
                // The first match is saved through settings.saveDiary and its result applied; any
                // later matches are not looked at.
                StringUtils2.applyResult(syncRequest, AppGlobals.settings.saveDiary(syncRequest.company, syncRequest.branch, entry));
                return;
            }
        }
        // No match, including an empty diary for that day, sets only the message and status 2.
        syncRequest.resultMessage = "Document Not Found";
        syncRequest.status = "2";
    }

    /**
     * Entry point for queued uploads. Each task goes to its queue method, except SYSDIARY, which
     * has no queued form and is posted directly through syncDiary. A JSONException thrown while a
     * payload is built is caught and logged below, and that request is neither enqueued nor
     * stamped.
     */
    public final void handleMqtt(final SyncRequest syncRequest) {
        try {
            switch (syncRequest.task) {
                case "SYSDIARY":
                    this.syncDiary(syncRequest);
                    return;
                case "ORDERS":
                    this.queueOrders(syncRequest);
                    return;
                case "PAYOUT":
                    this.queuePayout(syncRequest);
                    return;
                case "INVOICE":
                    this.queueInvoice(syncRequest);
                    return;
                case "ORDPICK":
                    this.queueOrderPick(syncRequest);
                    return;
                case "GL":
                    this.queueGl(syncRequest);
                    return;
                case "ORDER":
                    this.queueOrders(syncRequest);
                    return;
                case "SALES":
                    this.queueSales(syncRequest);
                    return;
                case "POSVOUCHER":
                    this.queuePosVoucher(syncRequest);
                    return;
                case "PARKSALES":
                    this.queueParkSales(syncRequest);
                    return;
                case "VIPDOCS":
                    this.queueVipDocs(syncRequest);
                    return;
                case "CRDPMT":
                    this.queueCreditorPayment(syncRequest);
                    return;
                default:
                    return;
            }
        } catch (final Exception e) {
            // As in handle, an Exception is logged and anything else propagates.
            Log.e("ORBITAL-TILL", "Exception in DocumentTriggerHandler (Mqtt)", e);
        }
    }

    /**
     * Handles an order-picking slip. REMOVE and DELETE post the slip number to REMOVE_ORDER_PICK
     * without a local lookup, and on CODE 0 post an ORDPICK DELETE trigger. UPDATE and UPLOAD send
     * the slip with its lines and serials to SAVE_ORDER_PICK and save the slip afterwards. Other
     * actions, INSERT included, return false untouched. There is no isUploadable check, so a null
     * action throws at the switch.
     */
    public final boolean syncOrderPick(final SyncRequest syncRequest) {
        switch (syncRequest.action) {
            case "REMOVE":
            case "DELETE": {
                final JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("task", syncRequest.task);
                jsonObject.addProperty("action_type", syncRequest.action);
                jsonObject.addProperty("txtp", syncRequest.txType);
                jsonObject.addProperty("docno", syncRequest.docNo);
                final String company = syncRequest.company;
                final String branch = syncRequest.branch;
                // The slip number is the request's docNo as text; the upload path below converts
                // the same field with toInt.
                final String pickSlipNo = syncRequest.docNo;
                SparseArray<String> networkResult = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
                networkResult.put(2, "");
                try {
                    if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                        // The removal needs only the account and store IDs; no local record is
                        // read first.
                        final String s = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/REMOVE_ORDER_PICK";
                        final RequestParams requestParams = new RequestParams();
                        requestParams.put("co", company);
                        requestParams.put("branch", branch);
                        requestParams.put("pickslipno", pickSlipNo);
                        AppGlobals.settings.addDefaultParams(requestParams);
                        // The removal sends only the base payload from buildDbPayload; the slip
                        // number travels in the pickslipno param.
                        final JSONObject buildDbPayload = AppGlobals.settings.buildDbPayload();
                        final JSONObject post = AppGlobals.settings.httpClient.postJson(s, requestParams, buildDbPayload.toString());
                        if (post == null) {
                            networkResult.put(0, "X-NULL");
                            networkResult.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                            networkResult.put(2, "");
                        }
                        else if (!post.has("CODE")) {
                            networkResult = AppGlobals.settings.parseErrorResponse(post);
                        }
                        else if (post.getString("CODE").equalsIgnoreCase("0")) {
                            networkResult.put(0, JsonRecords.optStringIgnoreCase(post, "CODE"));
                            networkResult.put(1, JsonRecords.optStringIgnoreCase(post, "MESSAGE"));
                            // The delete trigger is keyed by the slip number alone, under the
                            // request's company and branch.
                            AppGlobals.settings.postServerTrigger(company, branch, "ORDPICK", "DELETE", "Delete Order Picking", "", pickSlipNo, "", "", "", "");
                        }
                        else if (post.getString("MESSAGE").isEmpty()) {
                            networkResult.put(0, JsonRecords.optStringIgnoreCase(post, "CODE"));
                            networkResult.put(1, "[CLOUD] No message was received from the server.");
                            networkResult.put(2, "");
                        }
                        else {
                            networkResult.put(0, JsonRecords.optStringIgnoreCase(post, "CODE"));
                            networkResult.put(1, JsonRecords.optStringIgnoreCase(post, "MESSAGE"));
                            networkResult.put(2, "");
                        }
                    }
                    else {
                        networkResult.put(0, "X-APP");
                        networkResult.put(1, "The app ID is missing.");
                        networkResult.put(2, "");
                    }
                }
                catch (final SSLException thr) {
                    ErrorLogger.putMessage(thr, ErrorLogger.putCode(networkResult, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", networkResult, 1);
                    networkResult.put(2, "");
                }
                catch (final Throwable thr2) {
                    ErrorLogger.putError(networkResult, 0, "X-0013", thr2, 1);
                    networkResult.put(2, "");
                }
                // Removal outcomes go through applyResult, whereas the upload path below uses
                // complete().
                StringUtils2.applyResult(syncRequest, networkResult);
                return true;
            }
            case "UPDATE":
            case "UPLOAD": {
                // The slip is read by the converted number. A record with an empty pickslipno
                // counts as not found.
                final OrderPick orderPick = this.transactionRepository.getOrderPick(AppUtils.toInt(syncRequest.docNo), syncRequest.company, syncRequest.branch);
                if (orderPick != null && !orderPick.pickslipno.isEmpty()) {
                    final ArrayList<OrderPickLine> orderPickLines = this.transactionRepository.getOrderPickLines(AppUtils.toInt(syncRequest.docNo), syncRequest.company, syncRequest.branch);
                    final ArrayList<OrderPickSerial> orderPickSerials = this.transactionRepository.getOrderPickSerials(AppUtils.toInt(syncRequest.docNo), syncRequest.company, syncRequest.branch);
                    SparseArray<String> networkResult = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
                    networkResult.put(2, "");
                    try {
                        if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                            final String s = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_ORDER_PICK";
                            final RequestParams requestParams = new RequestParams();
                            // The params use the slip's own company and branch, not the request's.
                            requestParams.put("co", orderPick.company);
                            requestParams.put("branch", orderPick.branch);
                            AppGlobals.settings.addDefaultParams(requestParams);
                            final JSONObject buildDbPayload = AppGlobals.settings.buildDbPayload();
                            // The payload has three sections: master for the slip, lines and
                            // serials.
                            buildDbPayload.put("master", JsonRecords.orderPickToJson(orderPick));
                            final JSONArray array = new JSONArray();
                            for (final OrderPickLine orderPickLine : orderPickLines) {
                                array.put(JsonRecords.orderPickLineToJson(orderPickLine));
                            }
                            buildDbPayload.put("lines", array);
                            final JSONArray array2 = new JSONArray();
                            for (final OrderPickSerial orderPickSerial : orderPickSerials) {
                                array2.put(JsonRecords.orderPickSerialToJson(orderPickSerial));
                            }
                            buildDbPayload.put("serials", array2);
                            final JSONObject post = AppGlobals.settings.httpClient.postJson(s, requestParams, buildDbPayload.toString());
                            if (post == null) {
                                networkResult.put(0, "X-NULL");
                                networkResult.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                                networkResult.put(2, "");
                            }
                            else if (!post.has("CODE")) {
                                networkResult = AppGlobals.settings.parseErrorResponse(post);
                            }
                            else if (post.getString("CODE").equalsIgnoreCase("0")) {
                                networkResult.put(0, JsonRecords.optStringIgnoreCase(post, "CODE"));
                                networkResult.put(1, JsonRecords.optStringIgnoreCase(post, "MESSAGE"));
                                // Success posts an ORDPICK UPDATE trigger under the slip's own
                                // company and branch.
                                AppGlobals.settings.postServerTrigger(orderPick.company, orderPick.branch, "ORDPICK", "UPDATE", "Update Order Picking", "", orderPick.pickslipno, "", "", "", "");
                            }
                            else if (post.getString("MESSAGE").isEmpty()) {
                                networkResult.put(0, JsonRecords.optStringIgnoreCase(post, "CODE"));
                                networkResult.put(1, "[CLOUD] No message was received from the server.");
                                networkResult.put(2, "");
                            }
                            else {
                                networkResult.put(0, JsonRecords.optStringIgnoreCase(post, "CODE"));
                                networkResult.put(1, JsonRecords.optStringIgnoreCase(post, "MESSAGE"));
                                networkResult.put(2, "");
                            }
                        }
                        else {
                            networkResult.put(0, "X-APP");
                            networkResult.put(1, "The app ID is missing.");
                            networkResult.put(2, "");
                        }
                    }
                    catch (final SSLException thr) {
                        ErrorLogger.putMessage(thr, ErrorLogger.putCode(networkResult, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", networkResult, 1);
                        networkResult.put(2, "");
                    }
                    catch (final Throwable thr2) {
                        ErrorLogger.putError(networkResult, 0, "X-0013", thr2, 1);
                        networkResult.put(2, "");
                    }
                    // complete() gets a new time here rather than one taken at the start. The slip
                    // is then saved with the false flag for every outcome, success or failure.
                    complete(syncRequest, networkResult, new Date());
                    this.transactionRepository.updateOrderPick(orderPick, false);
                    return true;
                }
                syncRequest.resultMessage = "Document Not Found";
                syncRequest.status = "2";
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Queued twin of syncOrderPick. Removals enqueue REMOVE_ORDER_PICK with the slip number as a
     * param. Uploads enqueue SAVE_ORDER_PICK with lines and serials, then save the slip. No
     * trigger is posted from here, and other actions return false.
     */
    public final boolean queueOrderPick(final SyncRequest syncRequest) throws JSONException {
        switch (syncRequest.action) {
            case "REMOVE":
            case "DELETE": {
                final JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("task", syncRequest.task);
                jsonObject.addProperty("action_type", syncRequest.action);
                jsonObject.addProperty("txtp", syncRequest.txType);
                jsonObject.addProperty("docno", syncRequest.docNo);
                final String buildUrl = StringUtils2.buildUrl(AppGlobals.settings, new StringBuilder().append(AppGlobals.settings.baseUrl), "V2/LOCAL-TERMINAL-PUT/REMOVE_ORDER_PICK");
                final RequestParams requestParams = new RequestParams();
                requestParams.put("co", syncRequest.company);
                requestParams.put("branch", syncRequest.branch);
                requestParams.put("pickslipno", syncRequest.docNo);
                AppGlobals.settings.addDefaultParams(requestParams);
                // The removal payload is just the base from buildDbPayload, serialised in place.
                MqttMirror.enqueueMirror(syncRequest, buildUrl, requestParams, AppGlobals.settings.buildDbPayload().toString());
                return true;
            }
            case "UPDATE":
            case "UPLOAD": {
                // A missing slip or one with an empty pickslipno is reported as Document Not Found
                // with status 2.
                final OrderPick orderPick = this.transactionRepository.getOrderPick(AppUtils.toInt(syncRequest.docNo), syncRequest.company, syncRequest.branch);
                if (orderPick != null && !orderPick.pickslipno.isEmpty()) {
                    final ArrayList<OrderPickLine> orderPickLines = this.transactionRepository.getOrderPickLines(AppUtils.toInt(syncRequest.docNo), syncRequest.company, syncRequest.branch);
                    final ArrayList<OrderPickSerial> orderPickSerials = this.transactionRepository.getOrderPickSerials(AppUtils.toInt(syncRequest.docNo), syncRequest.company, syncRequest.branch);
                    final String buildUrl = StringUtils2.buildUrl(AppGlobals.settings, new StringBuilder().append(AppGlobals.settings.baseUrl), "V2/LOCAL-TERMINAL-PUT/SAVE_ORDER_PICK");
                    final RequestParams requestParams = new RequestParams();
                    requestParams.put("co", orderPick.company);
                    requestParams.put("branch", orderPick.branch);
                    AppGlobals.settings.addDefaultParams(requestParams);
                    final JSONObject buildDbPayload = AppGlobals.settings.buildDbPayload();
                    buildDbPayload.put("master", JsonRecords.orderPickToJson(orderPick));
                    final JSONArray array = new JSONArray();
                    for (final OrderPickLine orderPickLine : orderPickLines) {
                        array.put(JsonRecords.orderPickLineToJson(orderPickLine));
                    }
                    final JSONArray array2 = StringUtils2.putArray(buildDbPayload, "lines", array);
                    for (final OrderPickSerial orderPickSerial : orderPickSerials) {
                        array2.put(JsonRecords.orderPickSerialToJson(orderPickSerial));
                    }
                    // serials is the last array, so it is stored with a plain put.
                    buildDbPayload.put("serials", array2);
                    MqttMirror.enqueueMirror(syncRequest, buildUrl, requestParams, buildDbPayload.toString());
                    // The slip is saved right after it is enqueued, before any server reply
                    // exists.
                    this.transactionRepository.updateOrderPick(orderPick, false);
                    return true;
                }
                syncRequest.resultMessage = "Document Not Found";
                syncRequest.status = "2";
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Posts a customer order to SAVE_ORDERS with clear_lines set to Y, sending the header,
     * parameters, lines, serials, sizes, imports and supervisor data. REMOVE and DELETE take the
     * same path as UPDATE and UPLOAD; other actions return false. The header is stamped with
     * upload status Y, serialised with that stamp, and saved by completeDocument for every
     * outcome. A CODE of 0 also posts an ORDERS update trigger.
     */
    public final boolean syncOrders(final SyncRequest syncRequest) {
        switch (syncRequest.action) {
            case "REMOVE":
            case "UPDATE":
            case "UPLOAD":
            case "DELETE": {
                // Order rows come from the order tables (getOrderHeader, getOrderDetails and the
                // rest), not the document tables used for sales and invoices.
                final RecordData2 orderHeader = this.transactionRepository.getOrderHeader(syncRequest.company, syncRequest.branch, syncRequest.txType, syncRequest.docNo);
                if (orderHeader != null && !orderHeader.docNo.isEmpty()) {
                    final Date date = new Date();
                    final ArrayList<DOCSizes> orderSizes = this.transactionRepository.getOrderSizes(syncRequest.company, syncRequest.branch, syncRequest.txType, syncRequest.docNo);
                    final ArrayList<OrderDetail> orderDetails = this.transactionRepository.getOrderDetails(syncRequest.company, syncRequest.branch, syncRequest.txType, syncRequest.docNo);
                    final ArrayList<ParkDocSerial> orderSerials = this.transactionRepository.getOrderSerials(syncRequest.company, syncRequest.branch, syncRequest.txType, syncRequest.docNo);
                    final ArrayList<ProfileInfo> orderImports = this.transactionRepository.getOrderImports(syncRequest.company, syncRequest.branch, syncRequest.txType, syncRequest.docNo);
                    final ArrayList<TillSuperReqAudit> posTillSuperReqAudits = this.supervisorRepository.getPosTillSuperReqAudits(orderHeader.company, orderHeader.branch, orderHeader.txType, orderHeader.docNo);
                    final ArrayList<SupervisorReq> posTillSupervisorReqs = this.supervisorRepository.getPosTillSupervisorReqs(orderHeader.company, orderHeader.branch, orderHeader.txType, orderHeader.docNo);
                    // Orders are stamped Y, not the 9 that sales and invoices get.
                    orderHeader.uploadStatus = "Y";
                    orderHeader.uploadDate = AppGlobals.dateFormat.format(date);
                    orderHeader.uploadTime = AppGlobals.timeFormat.format(date);
                    final Debtor debMaster = this.ledgerRepository.getDebMaster(orderHeader.company, orderHeader.branch, orderHeader.period, orderHeader.account, "");
                    final Branch branch = this.supervisorRepository.findBranch(orderHeader.company, orderHeader.branch);
                    // As elsewhere, a missing branch record gives category T.
                    final String category = branch != null ? branch.category : "T";
                    String beesFlag;
                    if (debMaster != null) {
                        beesFlag = debMaster.beesFlag;
                    }
                    else {
                        beesFlag = "N";
                    }
                    // An order whose originApp is B2B_APP, in any case, is sent with beesind Y
                    // even when the debtor's flag is N or there is no debtor. Example: no debtor
                    // master gives N, originApp b2b_app turns it into Y, and the block below then
                    // sends Y for both flags.
                    if (!beesFlag.equalsIgnoreCase("Y") && orderHeader.originApp.equalsIgnoreCase("B2B_APP")) {
                        beesFlag = "Y";
                    }
                    SparseArray<String> networkResult = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
                    networkResult.put(2, "");
                    try {
                        if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                            final String s = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_ORDERS";
                            final RequestParams requestParams = new RequestParams();
                            requestParams.put("co", orderHeader.company);
                            requestParams.put("branch", orderHeader.branch);
                            // clear_lines is sent as Y on every order upload, whatever the action.
                            requestParams.put("clear_lines", "Y");
                            AppGlobals.settings.addDefaultParams(requestParams);
                            final JSONObject buildDbPayload = AppGlobals.settings.buildDbPayload();
                            buildDbPayload.put("master", JsonRecords.salesDocumentToJson(orderHeader));
                            final JSONObject jsonObject = new JSONObject();
                            // When beesFlag is Y, activate_bees is forced to Y as well, overriding
                            // the general setting. Otherwise both values come from their usual
                            // sources.
                            if (beesFlag.equalsIgnoreCase("Y")) {
                                jsonObject.put("activate_bees".toLowerCase(), "Y");
                                jsonObject.put("beesind".toLowerCase(), "Y");
                            }
                            else {
                                jsonObject.put("activate_bees".toLowerCase(), AppUtils.getString(AppGlobals.generalSettings, 198));
                                jsonObject.put("beesind".toLowerCase(), beesFlag);
                            }
                            jsonObject.put("branch_category".toLowerCase(), category);
                            jsonObject.put("activate_inter_company".toLowerCase(), AppUtils.getString(AppGlobals.posSettings, 44));
                            buildDbPayload.put("master_parameters", jsonObject);
                            final JSONArray array = new JSONArray();
                            for (final OrderDetail orderDetail : orderDetails) {
                                array.put(JsonRecords.documentLineToJson(orderDetail));
                            }
                            // Orders carry no payments, balance, stock or debtor transactions;
                            // only these arrays follow master_parameters.
                            buildDbPayload.put("lines", array);
                            final JSONArray array2 = new JSONArray();
                            for (final ParkDocSerial serial : orderSerials) {
                                array2.put(JsonRecords.serialLinkToJson(serial));
                            }
                            buildDbPayload.put("serials", array2);
                            final JSONArray array3 = new JSONArray();
                            for (final DOCSizes size : orderSizes) {
                                array3.put(JsonRecords.stockLineToJson(size));
                            }
                            buildDbPayload.put("sizes", array3);
                            final JSONArray array4 = new JSONArray();
                            for (final ProfileInfo orderImport : orderImports) {
                                array4.put(JsonRecords.importDocumentRefToJson(orderImport));
                            }
                            buildDbPayload.put("imports", array4);
                            final JSONArray array5 = new JSONArray();
                            for (final SupervisorReq request : posTillSupervisorReqs) {
                                array5.put(JsonRecords.tillRequestToJson(request));
                            }
                            buildDbPayload.put("supervisor_request", array5);
                            final JSONArray array6 = new JSONArray();
                            for (final TillSuperReqAudit audit : posTillSuperReqAudits) {
                                array6.put(JsonRecords.tillRequestLineToJson(audit));
                            }
                            buildDbPayload.put("supervisor_audits", array6);
                            final JSONObject post = AppGlobals.settings.httpClient.postJson(s, requestParams, buildDbPayload.toString());
                            if (post == null) {
                                networkResult.put(0, "X-NULL");
                                networkResult.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                                networkResult.put(2, "");
                            }
                            else if (!post.has("CODE")) {
                                networkResult = AppGlobals.settings.parseErrorResponse(post);
                            }
                            else if (post.getString("CODE").equalsIgnoreCase("0")) {
                                networkResult.put(0, JsonRecords.optStringIgnoreCase(post, "CODE"));
                                networkResult.put(1, JsonRecords.optStringIgnoreCase(post, "MESSAGE"));
                                // Success posts one ORDERS UPDATE trigger keyed by type and
                                // number. Unlike sales, no per-line stock triggers follow.
                                AppGlobals.settings.postServerTrigger(orderHeader.company, orderHeader.branch, "ORDERS", "UPDATE", "Update Order Transaction", "", orderHeader.txType, orderHeader.docNo, "", "", "");
                            }
                            else if (post.getString("MESSAGE").isEmpty()) {
                                networkResult.put(0, JsonRecords.optStringIgnoreCase(post, "CODE"));
                                networkResult.put(1, "[CLOUD] No message was received from the server.");
                                networkResult.put(2, "");
                            }
                            else {
                                networkResult.put(0, JsonRecords.optStringIgnoreCase(post, "CODE"));
                                networkResult.put(1, JsonRecords.optStringIgnoreCase(post, "MESSAGE"));
                                networkResult.put(2, "");
                            }
                        }
                        else {
                            networkResult.put(0, "X-APP");
                            networkResult.put(1, "The app ID is missing.");
                            networkResult.put(2, "");
                        }
                    }
                    catch (final SSLException thr) {
                        ErrorLogger.putMessage(thr, ErrorLogger.putCode(networkResult, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", networkResult, 1);
                        networkResult.put(2, "");
                    }
                    catch (final Throwable thr2) {
                        ErrorLogger.putError(networkResult, 0, "X-0013", thr2, 1);
                        networkResult.put(2, "");
                    }
                    // completeDocument sends ORDERS and ORDER tasks to updateOrderHeader, so the Y
                    // stamp lands in the order store.
                    complete(syncRequest, networkResult, date);
                    completeDocument(orderHeader, syncRequest, this.transactionRepository);
                    return true;
                }
                syncRequest.resultMessage = "Document Not Found";
                syncRequest.status = "2";
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Queued twin of syncOrders. It accepts the same four actions and applies the same B2B_APP
     * override and clear_lines param. The header is neither stamped nor saved here, and no trigger
     * is posted.
     */
    public final boolean queueOrders(final SyncRequest syncRequest) throws JSONException {
        switch (syncRequest.action) {
            case "REMOVE":
            case "UPDATE":
            case "UPLOAD":
            case "DELETE": {
                final RecordData2 orderHeader = this.transactionRepository.getOrderHeader(syncRequest.company, syncRequest.branch, syncRequest.txType, syncRequest.docNo);
                if (orderHeader != null && !orderHeader.docNo.isEmpty()) {
                    final ArrayList<DOCSizes> orderSizes = this.transactionRepository.getOrderSizes(syncRequest.company, syncRequest.branch, syncRequest.txType, syncRequest.docNo);
                    final ArrayList<OrderDetail> orderDetails = this.transactionRepository.getOrderDetails(syncRequest.company, syncRequest.branch, syncRequest.txType, syncRequest.docNo);
                    final ArrayList<ParkDocSerial> orderSerials = this.transactionRepository.getOrderSerials(syncRequest.company, syncRequest.branch, syncRequest.txType, syncRequest.docNo);
                    final ArrayList<ProfileInfo> orderImports = this.transactionRepository.getOrderImports(syncRequest.company, syncRequest.branch, syncRequest.txType, syncRequest.docNo);
                    final ArrayList<TillSuperReqAudit> posTillSuperReqAudits = this.supervisorRepository.getPosTillSuperReqAudits(orderHeader.company, orderHeader.branch, orderHeader.txType, orderHeader.docNo);
                    final ArrayList<SupervisorReq> posTillSupervisorReqs = this.supervisorRepository.getPosTillSupervisorReqs(orderHeader.company, orderHeader.branch, orderHeader.txType, orderHeader.docNo);
                    final Debtor debMaster = this.ledgerRepository.getDebMaster(orderHeader.company, orderHeader.branch, orderHeader.period, orderHeader.account, "");
                    final Branch branch = this.supervisorRepository.findBranch(orderHeader.company, orderHeader.branch);
                    final String category = branch != null ? branch.category : "T";
                    String beesFlag;
                    if (debMaster != null) {
                        beesFlag = debMaster.beesFlag;
                    }
                    else {
                        beesFlag = "N";
                    }
                    // Same override as syncOrders: B2B_APP in any case turns the flag to Y, which
                    // then forces activate_bees to Y.
                    if (!beesFlag.equalsIgnoreCase("Y") && orderHeader.originApp.equalsIgnoreCase("B2B_APP")) {
                        beesFlag = "Y";
                    }
                    final String buildUrl = StringUtils2.buildUrl(AppGlobals.settings, new StringBuilder().append(AppGlobals.settings.baseUrl), "V2/LOCAL-TERMINAL-PUT/SAVE_ORDERS");
                    final RequestParams requestParams = new RequestParams();
                    requestParams.put("co", orderHeader.company);
                    requestParams.put("branch", orderHeader.branch);
                    requestParams.put("clear_lines", "Y");
                    AppGlobals.settings.addDefaultParams(requestParams);
                    final JSONObject buildDbPayload = AppGlobals.settings.buildDbPayload();
                    buildDbPayload.put("master", JsonRecords.salesDocumentToJson(orderHeader));
                    final JSONObject jsonObject = new JSONObject();
                    if (beesFlag.equalsIgnoreCase("Y")) {
                        jsonObject.put("activate_bees", "Y");
                        jsonObject.put("beesind", "Y");
                    }
                    else {
                        jsonObject.put("activate_bees", AppUtils.getString(AppGlobals.generalSettings, 198));
                        jsonObject.put("beesind", beesFlag);
                    }
                    jsonObject.put("branch_category", category);
                    jsonObject.put("activate_inter_company", AppUtils.getString(AppGlobals.posSettings, 44));
                    buildDbPayload.put("master_parameters", jsonObject);
                    final JSONArray array = new JSONArray();
                    for (final OrderDetail orderDetail : orderDetails) {
                        array.put(JsonRecords.documentLineToJson(orderDetail));
                    }
                    final JSONArray array2 = StringUtils2.putArray(buildDbPayload, "lines", array);
                    for (final ParkDocSerial serial : orderSerials) {
                        array2.put(JsonRecords.serialLinkToJson(serial));
                    }
                    final JSONArray array3 = StringUtils2.putArray(buildDbPayload, "serials", array2);
                    for (final DOCSizes size : orderSizes) {
                        array3.put(JsonRecords.stockLineToJson(size));
                    }
                    final JSONArray array4 = StringUtils2.putArray(buildDbPayload, "sizes", array3);
                    for (final ProfileInfo orderImport : orderImports) {
                        array4.put(JsonRecords.importDocumentRefToJson(orderImport));
                    }
                    final JSONArray array5 = StringUtils2.putArray(buildDbPayload, "imports", array4);
                    for (final SupervisorReq request : posTillSupervisorReqs) {
                        array5.put(JsonRecords.tillRequestToJson(request));
                    }
                    final JSONArray array6 = StringUtils2.putArray(buildDbPayload, "supervisor_request", array5);
                    for (final TillSuperReqAudit audit : posTillSuperReqAudits) {
                        array6.put(JsonRecords.tillRequestLineToJson(audit));
                    }
                    buildDbPayload.put("supervisor_audits", array6);
                    // The payload matches syncOrders except for the upload stamp, which the header
                    // does not get on this path.
                    MqttMirror.enqueueMirror(syncRequest, buildUrl, requestParams, buildDbPayload.toString());
                    return true;
                }
                syncRequest.resultMessage = "Document Not Found";
                syncRequest.status = "2";
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Uploads or removes a parked sale. For INSERT, UPLOAD and UPDATE it finds the parked header
     * under AppGlobals.client, resets one without lines, and otherwise posts header, lines,
     * serials and supervisor data to SAVE_PARKSALES. REMOVE and DELETE delete the parked sale
     * locally and only post a PARKSALE REMOVE trigger. Any other action does nothing.
     */
    public final void syncParkSales(final SyncRequest syncRequest) {
        if (isUploadable(syncRequest)) {
            // The header is found under AppGlobals.client's street and suburb. Every later read
            // and the params use the header's own company and branch.
            final RecordData2 parkSale = this.transactionRepository.getParkSaleHeader(AppGlobals.client.street, AppGlobals.client.suburb, syncRequest.txType, syncRequest.docNo);
            if (parkSale == null || parkSale.docNo.isEmpty()) {
                setResult(syncRequest, new Date(), "Document Not Found", "2");
                return;
            }
            final ArrayList<OrderDetail> parkSaleLines = this.transactionRepository.getParkSaleLines(parkSale.company, parkSale.branch, parkSale.txType, parkSale.docNo);
            // A parked sale without lines is not sent; the else branch below resets it.
            if (!parkSaleLines.isEmpty()) {
                final Date date = new Date();
                final ArrayList<ParkDocSerial> parkSaleSerials = this.transactionRepository.getParkSaleSerials(parkSale.company, parkSale.branch, parkSale.txType, parkSale.docNo);
                final ArrayList<TillSuperReqAudit> posTillSuperReqAudits = this.supervisorRepository.getPosTillSuperReqAudits(parkSale.company, parkSale.branch, parkSale.txType, parkSale.docNo);
                final ArrayList<SupervisorReq> posTillSupervisorReqs = this.supervisorRepository.getPosTillSupervisorReqs(parkSale.company, parkSale.branch, parkSale.txType, parkSale.docNo);
                // The stamp is set before the header is serialised under master.
                parkSale.uploadStatus = "Y";
                parkSale.uploadDate = AppGlobals.dateFormat.format(date);
                parkSale.uploadTime = AppGlobals.timeFormat.format(date);
                SparseArray<String> networkResult = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
                networkResult.put(2, "");
                try {
                    if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                        final String s = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_PARKSALES";
                        final RequestParams requestParams = new RequestParams();
                        requestParams.put("co", parkSale.company);
                        requestParams.put("branch", parkSale.branch);
                        AppGlobals.settings.addDefaultParams(requestParams);
                        final JSONObject buildDbPayload = AppGlobals.settings.buildDbPayload();
                        buildDbPayload.put("master", JsonRecords.salesDocumentToJson(parkSale));
                        final JSONArray array = new JSONArray();
                        for (final OrderDetail orderDetail : parkSaleLines) {
                            array.put(JsonRecords.documentLineToJson(orderDetail));
                        }
                        buildDbPayload.put("lines", array);
                        final JSONArray array2 = new JSONArray();
                        for (final ParkDocSerial serial : parkSaleSerials) {
                            array2.put(JsonRecords.serialLinkToJson(serial));
                        }
                        buildDbPayload.put("serials", array2);
                        final JSONArray array3 = new JSONArray();
                        for (final SupervisorReq request : posTillSupervisorReqs) {
                            array3.put(JsonRecords.tillRequestToJson(request));
                        }
                        buildDbPayload.put("supervisor_request", array3);
                        final JSONArray array4 = new JSONArray();
                        for (final TillSuperReqAudit audit : posTillSuperReqAudits) {
                            array4.put(JsonRecords.tillRequestLineToJson(audit));
                        }
                        buildDbPayload.put("supervisor_audits", array4);
                        final JSONObject post = AppGlobals.settings.httpClient.postJson(s, requestParams, buildDbPayload.toString());
                        if (post == null) {
                            networkResult.put(0, "X-NULL");
                            networkResult.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                            networkResult.put(2, "");
                        }
                        else if (!post.has("CODE")) {
                            networkResult = AppGlobals.settings.parseErrorResponse(post);
                        }
                        else if (post.getString("CODE").equalsIgnoreCase("0")) {
                            networkResult.put(0, JsonRecords.optStringIgnoreCase(post, "CODE"));
                            networkResult.put(1, JsonRecords.optStringIgnoreCase(post, "MESSAGE"));
                            // Success posts a PARKSALE UPDATE trigger keyed by type and number.
                            AppGlobals.settings.postServerTrigger(parkSale.company, parkSale.branch, "PARKSALE", "UPDATE", "Update Park Sale", "", parkSale.txType, parkSale.docNo, "", "", "");
                        }
                        else if (post.getString("MESSAGE").isEmpty()) {
                            networkResult.put(0, JsonRecords.optStringIgnoreCase(post, "CODE"));
                            networkResult.put(1, "[CLOUD] No message was received from the server.");
                            networkResult.put(2, "");
                        }
                        else {
                            networkResult.put(0, JsonRecords.optStringIgnoreCase(post, "CODE"));
                            networkResult.put(1, JsonRecords.optStringIgnoreCase(post, "MESSAGE"));
                            networkResult.put(2, "");
                        }
                    }
                    else {
                        networkResult.put(0, "X-APP");
                        networkResult.put(1, "The app ID is missing.");
                        networkResult.put(2, "");
                    }
                }
                catch (final SSLException thr) {
                    ErrorLogger.putMessage(thr, ErrorLogger.putCode(networkResult, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", networkResult, 1);
                    networkResult.put(2, "");
                }
                catch (final Throwable thr2) {
                    ErrorLogger.putError(networkResult, 0, "X-0013", thr2, 1);
                    networkResult.put(2, "");
                }
                // complete() records every outcome of a parked sale that had lines.
                complete(syncRequest, networkResult, date);
            }
            else {
                // An empty parked sale fails with status 2. Its header is reset to upload status N
                // with a blank date and time, then saved.
                syncRequest.resultMessage = "Empty Document";
                syncRequest.status = "2";
                parkSale.uploadStatus = "N";
                parkSale.uploadDate = "";
                parkSale.uploadTime = "";
                this.transactionRepository.updateParkSaleHeader(parkSale, false);
            }
        }
        else if (syncRequest.action.equals("REMOVE") || syncRequest.action.equals("DELETE")) {
            final Date date = new Date();
            // Header, lines, serials and extras are deleted in that order, all under
            // AppGlobals.client's street and suburb.
            this.transactionRepository.deleteParkSaleHeader(AppGlobals.client.street, AppGlobals.client.suburb, syncRequest.txType, syncRequest.docNo);
            this.transactionRepository.deleteParkSaleLines(AppGlobals.client.street, AppGlobals.client.suburb, syncRequest.txType, syncRequest.docNo);
            this.transactionRepository.deleteParkSaleSerials(AppGlobals.client.street, AppGlobals.client.suburb, syncRequest.txType, syncRequest.docNo);
            this.transactionRepository.deleteParkSaleExtras(AppGlobals.client.street, AppGlobals.client.suburb, syncRequest.txType, syncRequest.docNo);
            // The removal is announced with postServerTrigger under AppGlobals.client, keyed by
            // type and number.
            AppGlobals.settings.postServerTrigger(AppGlobals.client.street, AppGlobals.client.suburb, "PARKSALE", "REMOVE", "Remove Park Sale", "", syncRequest.txType, syncRequest.docNo, "", "", "");
            // The request is marked Done with status 9 straight away; no SAVE call or server reply
            // is involved.
            setResult(syncRequest, date, "Done", "9");
        }
    }

    /**
     * Queued twin of syncParkSales. Uploads enqueue the SAVE_PARKSALES payload, with the same
     * not-found and empty-lines handling as the sync path. Removals delete locally, then enqueue a
     * POST_SERVER_TRIGGER request built by hand instead of calling postServerTrigger.
     */
    public final void queueParkSales(final SyncRequest syncRequest) throws JSONException {
        if (isUploadable(syncRequest)) {
            final RecordData2 parkSale = this.transactionRepository.getParkSaleHeader(AppGlobals.client.street, AppGlobals.client.suburb, syncRequest.txType, syncRequest.docNo);
            if (parkSale != null && !parkSale.docNo.isEmpty()) {
                final ArrayList<OrderDetail> parkSaleLines = this.transactionRepository.getParkSaleLines(parkSale.company, parkSale.branch, parkSale.txType, parkSale.docNo);
                if (!parkSaleLines.isEmpty()) {
                    final ArrayList<ParkDocSerial> parkSaleSerials = this.transactionRepository.getParkSaleSerials(parkSale.company, parkSale.branch, parkSale.txType, parkSale.docNo);
                    final ArrayList<TillSuperReqAudit> posTillSuperReqAudits = this.supervisorRepository.getPosTillSuperReqAudits(parkSale.company, parkSale.branch, parkSale.txType, parkSale.docNo);
                    final ArrayList<SupervisorReq> posTillSupervisorReqs = this.supervisorRepository.getPosTillSupervisorReqs(parkSale.company, parkSale.branch, parkSale.txType, parkSale.docNo);
                    // Lines, serials and supervisor data are read by the header's company and
                    // branch, as in the sync path.
                    final String buildUrl = StringUtils2.buildUrl(AppGlobals.settings, new StringBuilder().append(AppGlobals.settings.baseUrl), "V2/LOCAL-TERMINAL-PUT/SAVE_PARKSALES");
                    final RequestParams requestParams = new RequestParams();
                    requestParams.put("co", parkSale.company);
                    requestParams.put("branch", parkSale.branch);
                    AppGlobals.settings.addDefaultParams(requestParams);
                    final JSONObject buildDbPayload = AppGlobals.settings.buildDbPayload();
                    buildDbPayload.put("master", JsonRecords.salesDocumentToJson(parkSale));
                    final JSONArray array = new JSONArray();
                    for (final OrderDetail orderDetail : parkSaleLines) {
                        array.put(JsonRecords.documentLineToJson(orderDetail));
                    }
                    final JSONArray array2 = StringUtils2.putArray(buildDbPayload, "lines", array);
                    for (final ParkDocSerial serial : parkSaleSerials) {
                        array2.put(JsonRecords.serialLinkToJson(serial));
                    }
                    final JSONArray array3 = StringUtils2.putArray(buildDbPayload, "serials", array2);
                    for (final SupervisorReq request : posTillSupervisorReqs) {
                        array3.put(JsonRecords.tillRequestToJson(request));
                    }
                    final JSONArray array4 = StringUtils2.putArray(buildDbPayload, "supervisor_request", array3);
                    for (final TillSuperReqAudit audit : posTillSuperReqAudits) {
                        array4.put(JsonRecords.tillRequestLineToJson(audit));
                    }
                    buildDbPayload.put("supervisor_audits", array4);
                    MqttMirror.enqueueMirror(syncRequest, buildUrl, requestParams, buildDbPayload.toString());
                    return;
                }
                // Same reset as the sync path: status 2, and the header goes back to N with a
                // blank date and time and is saved.
                syncRequest.resultMessage = "Empty Document";
                syncRequest.status = "2";
                parkSale.uploadStatus = "N";
                parkSale.uploadDate = "";
                parkSale.uploadTime = "";
                this.transactionRepository.updateParkSaleHeader(parkSale, false);
                return;
            }
            setResult(syncRequest, new Date(), "Document Not Found", "2");
            return;
        }
        // Actions that are neither uploads nor removals return without touching the request.
        if (!syncRequest.action.equals("REMOVE") && !syncRequest.action.equals("DELETE")) {
            return;
        }
        final Date date = new Date();
        // The local rows are deleted first, before the trigger request is built.
        this.transactionRepository.deleteParkSaleHeader(AppGlobals.client.street, AppGlobals.client.suburb, syncRequest.txType, syncRequest.docNo);
        this.transactionRepository.deleteParkSaleLines(AppGlobals.client.street, AppGlobals.client.suburb, syncRequest.txType, syncRequest.docNo);
        this.transactionRepository.deleteParkSaleSerials(AppGlobals.client.street, AppGlobals.client.suburb, syncRequest.txType, syncRequest.docNo);
        this.transactionRepository.deleteParkSaleExtras(AppGlobals.client.street, AppGlobals.client.suburb, syncRequest.txType, syncRequest.docNo);
        // The trigger params follow the order of postServerTrigger's arguments in syncParkSales:
        // co, branch, task, task_action, title, description, then param1 to param5.
        final String buildUrl = StringUtils2.buildUrl(AppGlobals.settings, new StringBuilder().append(AppGlobals.settings.baseUrl), "V2/LOCAL-TERMINAL-PUT/POST_SERVER_TRIGGER");
        final RequestParams requestParams = new RequestParams();
        requestParams.put("co", AppGlobals.client.street);
        requestParams.put("branch", AppGlobals.client.suburb);
        requestParams.put("task", "PARKSALE");
        requestParams.put("task_action", "REMOVE");
        requestParams.put("title", "Remove Park Sale");
        requestParams.put("description", "");
        requestParams.put("param1", syncRequest.txType);
        requestParams.put("param2", syncRequest.docNo);
        requestParams.put("param3", "");
        requestParams.put("param4", "");
        requestParams.put("param5", "");
        // use_db is sent as N for this trigger.
        requestParams.put("use_db", "N");
        final String region = AppGlobals.client.region;
        // group_topic is the client's region when it is set. A null or empty region falls back to
        // a topic made of a fixed prefix and AppGlobals.client.countryCode.
        if (region != null && !region.isEmpty()) {
            requestParams.put("group_topic", AppGlobals.client.region);
        }
        else {
            requestParams.put("group_topic", "GENESIS:" + AppGlobals.client.countryCode);
        }
        // The default params are added after the trigger params, as in every other request built
        // here.
        AppGlobals.settings.addDefaultParams(requestParams);
        MqttMirror.enqueueMirror(syncRequest, buildUrl, requestParams, AppGlobals.settings.buildDbPayload().toString());
        // Done with status 9 is stamped as soon as the request is enqueued.
        setResult(syncRequest, date, "Done", "9");
    }

    /**
     * Stores the document's header again after its upload, with the upload status, date and time
     * stamped on it before the request: in ORDHeader for an order, in DOCHeader for the others.
     */
    private void completeDocument(final RecordData2 header, final SyncRequest syncRequest, final DocumentDb documents) {
        // The task names are compared case-sensitively and match the two spellings that handle
        // routes to syncOrders. Sales and invoices fall through to saveDocHeader.
        if (syncRequest.task.equals("ORDERS") || syncRequest.task.equals("ORDER")) {
            documents.updateOrderHeader(header, false);
        } else {
            documents.saveDocHeader(header, false);
        }
    }
}
