/*
 * Sends account records for a SyncRequest to a server, either by posting them over HTTP at once
 * (the push methods) or by handing the same URL, parameters and body to MqttMirror.enqueueMirror
 * (the send methods). pushTrigger and sendTrigger switch on the request's task and call the
 * matching method. Each method returns at once unless the action is a write, loads the record and
 * its related rows through the three data-source fields, and builds a JSON body from the settings
 * payload plus master, balance, transaction and audit parts. Push methods fold every outcome into
 * a three-slot SparseArray of code, message and extra text and write it to the trigger. On code
 * "0", all but the GL account push call postServerTrigger, and those that sent audit entries pass
 * each one to updateAudit. Shared state comes from AppGlobals: settings, client street and suburb,
 * date formats, and the account and store ids.
 */
package unnamed;

import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only instance state is the three final data sources below plus the inherited brokerPort set
 * in the constructor. Each handler keeps its working data in locals, so one instance can serve
 * many triggers in turn without carrying anything from one request to the next.
 */
public final class AccountTriggerHandler extends RequestHandler {
    /**
     * The only source for GL account rows; pushGlAccount and sendGlAccount read it through
     * getGlgAccMasters with the parsed account number and the company.
     */
    public final DocumentDb glAccountDao;
    /**
     * Serves every other lookup: CrdContact and DebContact lists, CrdMaster and Debtor masters
     * with their period balances, the transaction searches, CreditAccount records and VipMember
     * profiles.
     */
    public final AccountQueries masterDao;
    /**
     * Serves the audit log reads (category "CRD", "DEB" or "VIP", with the trigger's company,
     * branch and account), updateAudit after a successful push, and the findBranch lookup used by
     * the VIP methods.
     */
    public final HubDatabase auditDao;

    /**
     * masterDao is built here as a new AccountQueries over the db reference held by the given
     * AccountDao, so it works on that same database object rather than on the AccountDao itself.
     * The settings reads below depend on AppGlobals.settingsMap being loaded before construction.
     */
    public AccountTriggerHandler(HubDatabase hubDatabase, DocumentDb documentDb, AccountDao accountDao) {
        super((byte) 0);
        glAccountDao = documentDb;
        masterDao = new AccountQueries(accountDao.db);
        auditDao = hubDatabase;
        String mirrorEnabled = AppUtils.getString(AppGlobals.settingsMap, 89);
        boolean mirrorEnabledFlag = mirrorEnabled.equalsIgnoreCase("Y");
        String mirrorBrokerHost = AppUtils.getString(AppGlobals.settingsMap, 80);
        String mirrorBrokerUser = AppUtils.getString(AppGlobals.settingsMap, 83);
        String mirrorBrokerPassword = AppUtils.getString(AppGlobals.settingsMap, 82);
        String mirrorVhost = AppUtils.getString(AppGlobals.settingsMap, 84);
        String mirrorBrokerPort = AppUtils.getString(AppGlobals.settingsMap, 85);
        // The port text read from the settings map is parsed into the inherited brokerPort, which
        // the check below then corrects.
        brokerPort = AppUtils.toInt(mirrorBrokerPort);
        String mirrorTimeout = AppUtils.getString(AppGlobals.settingsMap, 81);
        int timeoutInt = AppUtils.toInt(mirrorTimeout);
        // Default port when the setting is missing or invalid
        if (brokerPort <= 0) {
            // Worked cases: a parsed value of 0 or -1 is replaced by 5672, while a value such as
            // 5673 is kept as it is.
            brokerPort = 5672;
        }
    }

    /**
     * Writes a final status onto the trigger without any network call; the push and send methods
     * use it when the record to send cannot be loaded. The response date and time both come from
     * the single Date passed in, so they always describe the same instant, and the user name is
     * always the fixed value SYS.
     */
    public static void fillStatus(SyncRequest trigger, Date today, String status, String code) {
        trigger.resultMessage = status;
        trigger.respDate = AppGlobals.dateFormat.format(today);
        trigger.respTime = AppGlobals.timeFormat.format(today);
        trigger.userName = "SYS";
        trigger.status = code;
    }

    /**
     * The comparison is exact and case-sensitive, so "INSERT", "UPLOAD" and "UPDATE" pass while
     * "insert" or "DELETE" make every handler return without touching the trigger. A null action
     * throws here, and the dispatchers only log that.
     */
    public static boolean isWriteAction(SyncRequest trigger) {
        String action = trigger.action;
        return action.equals("INSERT") || action.equals("UPLOAD") || action.equals("UPDATE");
    }

    /**
     * Loads every CrdContact row for the trigger's company, branch and account, posts them as one
     * "masters" array to SAVE_CRDCONTACTS, and records the outcome on the trigger through
     * RequestHandler.finish. Unlike the master pushes it sends no audit entries, so nothing is
     * updated after success.
     */
    public final void pushCreditorContacts(SyncRequest trigger) {
        if (!isWriteAction(trigger)) {
            return;
        }
        Date today = new Date();
        String operatorId = trigger.company;
        String tenantId = trigger.branch;
        String accountCode = trigger.accountRef;
        // The same three trigger fields serve both the lookup here and the "co", "branch" and
        // "account" query parameters below, so the server receives exactly the keys the rows were
        // read with.
        ArrayList contacts = masterDao.getCrdContacts(operatorId, tenantId, accountCode);
        // With no rows there is nothing to post: the trigger gets "Not Found" with code "9", and
        // finish is never reached, so the result array below is not built.
        if (contacts.isEmpty()) {
            fillStatus(trigger, today, "Not Found", "9");
            return;
        }
        // Slot 0 holds the result code, slot 1 the message and slot 2 extra text. Each branch
        // below overwrites slots 0 and 1, or replaces the whole array, so these defaults only
        // survive in slot 2 of the success branch, which leaves it empty.
        SparseArray ref = new SparseArray<>();
        ref.put(0, "X-000");
        ref.put(1, "Failed To Connect");
        ref.put(2, "");
        try {
            // Both global ids must be non-empty before any request is built; if either is empty
            // the result is "X-APP" and no HTTP call is made.
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                ref.put(0, "X-APP");
                ref.put(1, "The app ID is missing.");
                ref.put(2, "");
            } else {
                String targetUrl = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_CRDCONTACTS";
                RequestParams requestParams = new RequestParams();
                requestParams.put("co", operatorId);
                requestParams.put("branch", tenantId);
                requestParams.put("account", accountCode);
                // The default parameters are added after the method's own "co", "branch" and
                // "account" entries, and buildDbPayload supplies the parent object that the
                // "masters" array is added to.
                AppGlobals.settings.addDefaultParams(requestParams);
                JSONObject parentObject = AppGlobals.settings.buildDbPayload();
                JSONArray masters = new JSONArray();
                Iterator contactIterator = contacts.iterator();
                while (contactIterator.hasNext()) {
                    Object obj = contactIterator.next();
                    // Every element of the list is cast to CrdContact, so the list from
                    // getCrdContacts must hold only that type or the cast throws and the catch
                    // below records "X-0013".
                    masters.put(JsonRecords.contactToJson((CrdContact) obj));
                }
                parentObject.put("masters", masters);
                // The query parameters and the serialised body go out in one call; a null return
                // means no JSON response came back, which the next branch reports.
                JSONObject response = AppGlobals.settings.httpClient.postJson(targetUrl, requestParams, parentObject.toString());
                if (response == null) {
                    ref.put(0, "X-NULL");
                    // The message names the base URL with "V2/" appended and then whatever text
                    // settings.buffer holds at that moment.
                    String msg = "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer;
                    ref.put(1, msg);
                    ref.put(2, "");
                } else if (!response.has("CODE")) {
                    // Without a CODE key the whole array is replaced by parseErrorResponse's
                    // result, so slots 0 to 2 then hold whatever that method puts in them instead
                    // of the defaults.
                    ref = AppGlobals.settings.parseErrorResponse(response);
                } else if (response.getString("CODE").equalsIgnoreCase("0")) {
                    ref.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                    ref.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                    // Called only after the server reported "0", with task "CRDCONTACT" and the
                    // account code as the reference; an exception thrown here is caught below and
                    // replaces the success result with "X-0013".
                    AppGlobals.settings.postServerTrigger(operatorId, tenantId, "CRDCONTACT", "UPDATE", "Update Creditor Contacts", "", accountCode, "", "", "", "");
                } else if (!response.getString("MESSAGE").isEmpty()) {
                    ref.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                    ref.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                    ref.put(2, "");
                } else {
                    ref.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                    ref.put(1, "[CLOUD] No message was received from the server.");
                    ref.put(2, "");
                }
            }
        } catch (SSLException exc) {
            ErrorLogger.putMessage(exc, ErrorLogger.putCode(ref, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", ref, 1);
            ref.put(2, "");
        } catch (Throwable err) {
            ErrorLogger.putError(ref, 0, "X-0013", err, 1);
            ref.put(2, "");
        }

        // finish writes the result array onto the trigger with the date captured at the start, so
        // the stamped time is when handling began rather than when the response arrived.
        RequestHandler.finish(trigger, ref, today);
    }

    /**
     * Builds the same SAVE_CRDCONTACTS request as pushCreditorContacts but queues it with
     * MqttMirror.enqueueMirror instead of posting it. There is no account or store id check and no
     * try block, so a JSONException from building the body goes up to sendTrigger.
     */
    public final void sendCreditorContacts(SyncRequest trigger) throws JSONException {
        if (!isWriteAction(trigger)) {
            return;
        }
        Date today = new Date();
        String operatorId = trigger.company;
        String tenantId = trigger.branch;
        String accountCode = trigger.accountRef;
        ArrayList contacts = masterDao.getCrdContacts(operatorId, tenantId, accountCode);
        if (contacts.isEmpty()) {
            fillStatus(trigger, today, "Not Found", "9");
            return;
        }
        StringBuilder urlBuilder = new StringBuilder().append(AppGlobals.settings.baseUrl);
        // The URL comes from StringUtils2.buildUrl over the base URL, not from the plain
        // concatenation the push variant uses.
        String targetUrl = StringUtils2.buildUrl(AppGlobals.settings, urlBuilder, "V2/LOCAL-TERMINAL-PUT/SAVE_CRDCONTACTS");
        RequestParams requestParams = new RequestParams();
        requestParams.put("co", trigger.company);
        requestParams.put("branch", trigger.branch);
        requestParams.put("account", trigger.accountRef);
        AppGlobals.settings.addDefaultParams(requestParams);
        JSONObject parentObject = AppGlobals.settings.buildDbPayload();
        JSONArray masters = new JSONArray();
        Iterator contactIterator = contacts.iterator();
        while (contactIterator.hasNext()) {
            Object obj = contactIterator.next();
            masters.put(JsonRecords.contactToJson((CrdContact) obj));
        }
        parentObject.put("masters", masters);
        String payload = parentObject.toString();
        // The trigger travels with the URL, parameters and payload; this method writes no status
        // itself apart from the "Not Found" case above.
        MqttMirror.enqueueMirror(trigger, targetUrl, requestParams, payload);
    }

    /**
     * Loads the CrdMaster for the current period, its audit entries, its period balance and its
     * transactions, posts them together to SAVE_CRDMASTER, and after a "0" result marks the sent
     * audit entries through updateAudit.
     */
    public final void pushCreditorMaster(SyncRequest trigger) {
        if (!isWriteAction(trigger)) {
            return;
        }
        Date date = new Date();
        // The current date is formatted with the shared year-month format and parsed to an int
        // once, so the master lookup and the balance lookup both use the same period key even if
        // the month changes mid-call.
        String yearMonth = AppGlobals.yearMonthFormat.format(date);
        int year = AppUtils.toInt(yearMonth);
        int monthYear = year;
        String operatorId = trigger.company;
        String tenantId = trigger.branch;
        String accountCode = trigger.accountRef;
        // getCrdMaster takes company, period, branch, account in that order, unlike getDebMaster,
        // which takes company, branch, period, account and an extra string.
        CrdMaster account = masterDao.getCrdMaster(operatorId, monthYear, tenantId, accountCode);
        if (account == null) {
            // A missing master ends with code "2" and "Creditor Not Found", whereas the contact
            // handlers use code "9".
            fillStatus(trigger, date, "Creditor Not Found", "2");
            return;
        }
        String repoId = trigger.company;
        String pollData = trigger.branch;
        String fetched2 = trigger.accountRef;
        // The audit list is read once, before the request; the same list is both serialised into
        // "audits" and later passed to updateAudit, so entries written after this read are neither
        // sent nor updated.
        ArrayList auditData = auditDao.getAuditLog(repoId, pollData, "CRD", "", fetched2, "", "");
        CrdBalance financeData = masterDao.getCrdBalance(trigger.company, monthYear, trigger.branch, trigger.accountRef);
        pollData = AppGlobals.client.street;
        fetched2 = trigger.accountRef;
        // The transaction search takes an empty String array, the client street and the trigger's
        // account; the company and branch do not take part in it.
        ArrayList transactions = masterDao.searchCRDTxans(new String[0], pollData, fetched2);
        String companyCode = trigger.company;
        String branchCode = trigger.branch;
        SparseArray referenceData = new SparseArray<>();
        referenceData.put(0, "X-000");
        referenceData.put(1, "Failed To Connect");
        referenceData.put(2, "");
        try {
            // The same id check as the contact handlers, written with the branches swapped: the
            // request is built only when both ids are non-empty, and otherwise the result is
            // "X-APP".
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_CRDMASTER";
                RequestParams params = new RequestParams();
                params.put("co", companyCode);
                params.put("branch", branchCode);
                AppGlobals.settings.addDefaultParams(params);
                JSONObject requestBody = AppGlobals.settings.buildDbPayload();
                // The body carries the master under "master" and the period balance under
                // "master_balance", next to the "txans" and "audits" arrays built below.
                requestBody.put("master", JsonRecords.accountToJson(account));
                requestBody.put("master_balance", JsonRecords.customerAgeingToJson(financeData));
                JSONArray txanArray = new JSONArray();
                Iterator txanIterator = transactions.iterator();
                while (txanIterator.hasNext()) {
                    Object tx = txanIterator.next();
                    // Each transaction element is cast to CreditorTransaction before it is
                    // serialised.
                    txanArray.put(JsonRecords.accountTransactionPayload((CreditorTransaction) tx));
                }
                requestBody.put("txans", txanArray);
                JSONArray auditArray = new JSONArray();
                Iterator auditIterator = auditData.iterator();
                while (auditIterator.hasNext()) {
                    Object auditEntry = auditIterator.next();
                    auditArray.put(JsonRecords.auditLogToJson((AuditEntry) auditEntry));
                }
                // "audits" holds the same entries that updateAudit receives after success, which
                // keeps the server and the local audit state in step.
                requestBody.put("audits", auditArray);
                JSONObject jsonResponse = AppGlobals.settings.httpClient.postJson(url, params, requestBody.toString());
                if (jsonResponse == null) {
                    referenceData.put(0, "X-NULL");
                    String errorDetail = "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer;
                    referenceData.put(1, errorDetail);
                    referenceData.put(2, "");
                } else if (!jsonResponse.has("CODE")) {
                    referenceData = AppGlobals.settings.parseErrorResponse(jsonResponse);
                } else {
                    String statusCode = jsonResponse.getString("CODE");
                    boolean isSuccess = statusCode.equalsIgnoreCase("0");
                    if (isSuccess) {
                        referenceData.put(0, JsonRecords.optStringIgnoreCase(jsonResponse, "CODE"));
                        referenceData.put(1, JsonRecords.optStringIgnoreCase(jsonResponse, "MESSAGE"));
                        // The reference passed to postServerTrigger is the loaded master's account
                        // field, not trigger.accountRef, so it is the value stored on the record.
                        AppGlobals.settings.postServerTrigger(companyCode, branchCode, "CREDITOR", "UPDATE", "Update Creditor Master", "", account.account, "", "", "", "");
                    } else {
                        String msg = jsonResponse.getString("MESSAGE");
                        if (!msg.isEmpty()) {
                            referenceData.put(0, JsonRecords.optStringIgnoreCase(jsonResponse, "CODE"));
                            referenceData.put(1, JsonRecords.optStringIgnoreCase(jsonResponse, "MESSAGE"));
                            referenceData.put(2, "");
                        } else {
                            referenceData.put(0, JsonRecords.optStringIgnoreCase(jsonResponse, "CODE"));
                            referenceData.put(1, "[CLOUD] No message was received from the server.");
                            referenceData.put(2, "");
                        }
                    }
                }
            } else {
                referenceData.put(0, "X-APP");
                referenceData.put(1, "The app ID is missing.");
                referenceData.put(2, "");
            }
        } catch (SSLException err) {
            ErrorLogger.putMessage(err, ErrorLogger.putCode(referenceData, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", referenceData, 1);
            referenceData.put(2, "");
        } catch (Throwable err) {
            ErrorLogger.putError(referenceData, 0, "X-0013", err, 1);
            referenceData.put(2, "");
        }

        // finish runs before the audit updates, so the trigger already holds its status if
        // updateAudit throws; such an exception leaves this method and is only logged by
        // pushTrigger.
        RequestHandler.finish(trigger, referenceData, date);
        // Update the sent audit entries once the server accepted them
        if (AppUtils.getString(referenceData, 0).equalsIgnoreCase("0")) {
            // Only the entries read before the request are updated, and each gets one updateAudit
            // call.
            Iterator cmdIterator = auditData.iterator();
            while (cmdIterator.hasNext()) {
                AuditEntry entry = (AuditEntry) cmdIterator.next();
                auditDao.updateAudit(entry);
            }
        }
    }

    /**
     * Builds the SAVE_CRDMASTER request exactly as pushCreditorMaster does and queues it with
     * MqttMirror.enqueueMirror. There is no id check, no postServerTrigger and no audit update
     * here, and the status is written only when the master is missing.
     */
    public final void sendCreditorMaster(SyncRequest trigger) throws JSONException {
        if (!isWriteAction(trigger)) {
            return;
        }
        Date date = new Date();
        String yearMonth = AppGlobals.yearMonthFormat.format(date);
        int year = AppUtils.toInt(yearMonth);
        int monthYear = year;
        String operatorId = trigger.company;
        String tenantId = trigger.branch;
        String accountCode = trigger.accountRef;
        CrdMaster account = masterDao.getCrdMaster(operatorId, monthYear, tenantId, accountCode);
        if (account == null) {
            fillStatus(trigger, date, "Creditor Not Found", "2");
            return;
        }
        String repoId = trigger.company;
        String pollData = trigger.branch;
        String fetched2 = trigger.accountRef;
        ArrayList auditData = auditDao.getAuditLog(repoId, pollData, "CRD", "", fetched2, "", "");
        repoId = trigger.company;
        pollData = trigger.branch;
        fetched2 = trigger.accountRef;
        CrdBalance financeData = masterDao.getCrdBalance(repoId, monthYear, pollData, fetched2);
        pollData = AppGlobals.client.street;
        fetched2 = trigger.accountRef;
        ArrayList transactions = masterDao.searchCRDTxans(new String[0], pollData, fetched2);
        StringBuilder urlBuilder = new StringBuilder().append(AppGlobals.settings.baseUrl);
        // Like the other send methods, the URL is built with StringUtils2.buildUrl; the parameters
        // are "co" and "branch" only, with no account.
        String url = StringUtils2.buildUrl(AppGlobals.settings, urlBuilder, "V2/LOCAL-TERMINAL-PUT/SAVE_CRDMASTER");
        RequestParams params = new RequestParams();
        String operaCode = trigger.company;
        params.put("co", operaCode);
        operaCode = trigger.branch;
        params.put("branch", operaCode);
        AppGlobals.settings.addDefaultParams(params);
        JSONObject requestBody = AppGlobals.settings.buildDbPayload();
        requestBody.put("master", JsonRecords.accountToJson(account));
        requestBody.put("master_balance", JsonRecords.customerAgeingToJson(financeData));
        JSONArray txanArray = new JSONArray();
        Iterator txanIterator = transactions.iterator();
        while (txanIterator.hasNext()) {
            Object tx = txanIterator.next();
            txanArray.put(JsonRecords.accountTransactionPayload((CreditorTransaction) tx));
        }
        // Stores the transactions and hands back the array for the audits
        JSONArray auditArray = StringUtils2.putArray(requestBody, "txans", txanArray);
        Iterator auditIterator = auditData.iterator();
        while (auditIterator.hasNext()) {
            Object auditEntry = auditIterator.next();
            auditArray.put(JsonRecords.auditLogToJson((AuditEntry) auditEntry));
        }
        requestBody.put("audits", auditArray);
        String payload = requestBody.toString();
        // The audit entries are only serialised into the payload here; nothing in this method
        // marks them as sent.
        MqttMirror.enqueueMirror(trigger, url, params, payload);
    }

    /**
     * Same flow as pushCreditorContacts, but reading DebContact rows, posting to SAVE_DEBCONTACTS
     * and reporting task "DEBCONTACT" to postServerTrigger on success.
     */
    public final void pushDebtorContacts(SyncRequest trigger) {
        if (!isWriteAction(trigger)) {
            return;
        }
        Date today = new Date();
        String operatorId = trigger.company;
        String tenantId = trigger.branch;
        String accountCode = trigger.accountRef;
        // Keyed by the trigger's company, branch and account, like the creditor contact lookup.
        ArrayList contacts = masterDao.getDebContacts(operatorId, tenantId, accountCode);
        if (contacts.isEmpty()) {
            fillStatus(trigger, today, "Not Found", "9");
            return;
        }
        SparseArray ref = new SparseArray<>();
        ref.put(0, "X-000");
        ref.put(1, "Failed To Connect");
        ref.put(2, "");
        try {
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                ref.put(0, "X-APP");
                ref.put(1, "The app ID is missing.");
                ref.put(2, "");
            } else {
                String targetUrl = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_DEBCONTACTS";
                RequestParams requestParams = new RequestParams();
                requestParams.put("co", operatorId);
                requestParams.put("branch", tenantId);
                requestParams.put("account", accountCode);
                AppGlobals.settings.addDefaultParams(requestParams);
                JSONObject parentObject = AppGlobals.settings.buildDbPayload();
                JSONArray masters = new JSONArray();
                Iterator contactIterator = contacts.iterator();
                while (contactIterator.hasNext()) {
                    Object obj = contactIterator.next();
                    // Each element is cast to DebContact and serialised with the debtor contact
                    // converter.
                    masters.put(JsonRecords.debtorContactToJson((DebContact) obj));
                }
                parentObject.put("masters", masters);
                JSONObject response = AppGlobals.settings.httpClient.postJson(targetUrl, requestParams, parentObject.toString());
                if (response == null) {
                    ref.put(0, "X-NULL");
                    String msg = "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer;
                    ref.put(1, msg);
                    ref.put(2, "");
                } else if (!response.has("CODE")) {
                    ref = AppGlobals.settings.parseErrorResponse(response);
                } else if (response.getString("CODE").equalsIgnoreCase("0")) {
                    ref.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                    ref.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                    // Reached only when CODE is "0"; a failure inside this call is caught below
                    // and turns the result into "X-0013".
                    AppGlobals.settings.postServerTrigger(operatorId, tenantId, "DEBCONTACT", "UPDATE", "Update Debtor Contacts", "", accountCode, "", "", "", "");
                } else if (!response.getString("MESSAGE").isEmpty()) {
                    ref.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                    ref.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                    ref.put(2, "");
                } else {
                    ref.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                    ref.put(1, "[CLOUD] No message was received from the server.");
                    ref.put(2, "");
                }
            }
        } catch (SSLException exc) {
            ErrorLogger.putMessage(exc, ErrorLogger.putCode(ref, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", ref, 1);
            ref.put(2, "");
        } catch (Throwable err) {
            ErrorLogger.putError(ref, 0, "X-0013", err, 1);
            ref.put(2, "");
        }

        RequestHandler.finish(trigger, ref, today);
    }

    /**
     * Queues the SAVE_DEBCONTACTS request that pushDebtorContacts would post, with no id check;
     * JSON errors go up to sendTrigger.
     */
    public final void sendDebtorContacts(SyncRequest trigger) throws JSONException {
        if (!isWriteAction(trigger)) {
            return;
        }
        Date today = new Date();
        String operatorId = trigger.company;
        String tenantId = trigger.branch;
        String accountCode = trigger.accountRef;
        ArrayList contacts = masterDao.getDebContacts(operatorId, tenantId, accountCode);
        if (contacts.isEmpty()) {
            fillStatus(trigger, today, "Not Found", "9");
            return;
        }
        StringBuilder urlBuilder = new StringBuilder().append(AppGlobals.settings.baseUrl);
        String targetUrl = StringUtils2.buildUrl(AppGlobals.settings, urlBuilder, "V2/LOCAL-TERMINAL-PUT/SAVE_DEBCONTACTS");
        RequestParams requestParams = new RequestParams();
        requestParams.put("co", trigger.company);
        requestParams.put("branch", trigger.branch);
        requestParams.put("account", trigger.accountRef);
        AppGlobals.settings.addDefaultParams(requestParams);
        JSONObject parentObject = AppGlobals.settings.buildDbPayload();
        JSONArray masters = new JSONArray();
        Iterator contactIterator = contacts.iterator();
        while (contactIterator.hasNext()) {
            Object obj = contactIterator.next();
            masters.put(JsonRecords.debtorContactToJson((DebContact) obj));
        }
        parentObject.put("masters", masters);
        String payload = parentObject.toString();
        MqttMirror.enqueueMirror(trigger, targetUrl, requestParams, payload);
    }

    /**
     * Loads one CreditAccount and the "DEB" audit entries for the account, posts them to
     * SAVE_DEBPREAUTH without balance or transaction arrays, and marks the audit entries after a
     * "0" result.
     */
    public final void pushDebtorPreAuth(SyncRequest trigger) {
        if (!isWriteAction(trigger)) {
            return;
        }
        Date date = new Date();
        String operatorId = trigger.company;
        String tenantId = trigger.branch;
        String accountCode = trigger.accountRef;
        String orderId = trigger.docRef;
        String authId = trigger.authRef;
        // The record is keyed by five trigger fields: company, branch, account, docRef and
        // authRef, so a missing docRef or authRef match alone yields "Not Found".
        CreditAccount authRecord = masterDao.getCreditAccount(operatorId, tenantId, accountCode, orderId, authId);
        if (authRecord == null) {
            // A missing record ends with code "9" and "Not Found", the same as the contact
            // handlers.
            fillStatus(trigger, date, "Not Found", "9");
            return;
        }
        String repo = trigger.company;
        String poll = trigger.branch;
        String fetched2 = trigger.accountRef;
        // The audit category is "DEB", the same as pushDebtorMaster, so this push sends, and on
        // success updates, every DEB audit entry the log returns for this account and not only
        // those about the record.
        ArrayList auditData = auditDao.getAuditLog(repo, poll, "DEB", "", fetched2, "", "");
        // The settings object and its base URL are read once into locals, so the URL and the "no
        // response" message are built from the same values.
        CloudApi settings = AppGlobals.settings;
        String companyCode = trigger.company;
        String branchCode = trigger.branch;
        String baseUrl = settings.baseUrl;
        // The starting array is built through ResultFactory.create with the "X-000" code and
        // "Failed To Connect" message used as defaults elsewhere, and slot 2 is cleared on the
        // next line.
        SparseArray referenceData = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        referenceData.put(2, "");
        try {
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                String url = baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_DEBPREAUTH";
                RequestParams params = new RequestParams();
                params.put("co", companyCode);
                params.put("branch", branchCode);
                // addDefaultParams, buildDbPayload and, below, parseErrorResponse are called on
                // the CloudApi class here, while the other handlers call them through
                // AppGlobals.settings.
                CloudApi.addDefaultParams(params);
                JSONObject requestBody = CloudApi.buildDbPayload();
                requestBody.put("master", JsonRecords.creditAuthorisationToJson(authRecord));
                JSONArray auditArray = new JSONArray();
                Iterator auditIterator = auditData.iterator();
                while (auditIterator.hasNext()) {
                    Object auditEntry = auditIterator.next();
                    auditArray.put(JsonRecords.auditLogToJson((AuditEntry) auditEntry));
                }
                requestBody.put("audits", auditArray);
                JSONObject jsonResponse = settings.httpClient.postJson(url, params, requestBody.toString());
                if (jsonResponse == null) {
                    referenceData.put(0, "X-NULL");
                    String errorDetail = "No response was received from the server(" + baseUrl + "V2/)!!" + settings.buffer;
                    referenceData.put(1, errorDetail);
                    referenceData.put(2, "");
                } else if (!jsonResponse.has("CODE")) {
                    referenceData = CloudApi.parseErrorResponse(jsonResponse);
                } else {
                    String statusCode = jsonResponse.getString("CODE");
                    boolean isSuccess = statusCode.equalsIgnoreCase("0");
                    if (isSuccess) {
                        referenceData.put(0, JsonRecords.optStringIgnoreCase(jsonResponse, "CODE"));
                        referenceData.put(1, JsonRecords.optStringIgnoreCase(jsonResponse, "MESSAGE"));
                        // Besides the account, the record's txType and tranDate are passed on to
                        // postServerTrigger, so the server receives the record's own type and
                        // date.
                        settings.postServerTrigger(companyCode, branchCode, "DEBPREAUTH", "UPDATE", "Update Debtor Pre Auth", "", authRecord.account, authRecord.txType, authRecord.tranDate, "", "");
                    } else {
                        String msg = jsonResponse.getString("MESSAGE");
                        if (!msg.isEmpty()) {
                            referenceData.put(0, JsonRecords.optStringIgnoreCase(jsonResponse, "CODE"));
                            referenceData.put(1, JsonRecords.optStringIgnoreCase(jsonResponse, "MESSAGE"));
                            referenceData.put(2, "");
                        } else {
                            referenceData.put(0, JsonRecords.optStringIgnoreCase(jsonResponse, "CODE"));
                            referenceData.put(1, "[CLOUD] No message was received from the server.");
                            referenceData.put(2, "");
                        }
                    }
                }
            } else {
                referenceData.put(0, "X-APP");
                referenceData.put(1, "The app ID is missing.");
                referenceData.put(2, "");
            }
        } catch (SSLException err) {
            ErrorLogger.putMessage(err, ErrorLogger.putCode(referenceData, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", referenceData, 1);
            referenceData.put(2, "");
        } catch (Throwable err) {
            ErrorLogger.putError(referenceData, 0, "X-0013", err, 1);
            referenceData.put(2, "");
        }

        // As in the master pushes, the status is written before any audit entry is updated.
        RequestHandler.finish(trigger, referenceData, date);
        // Update the sent audit entries once the server accepted them
        if (AppUtils.getString(referenceData, 0).equalsIgnoreCase("0")) {
            Iterator cmdIterator = auditData.iterator();
            while (cmdIterator.hasNext()) {
                AuditEntry entry = (AuditEntry) cmdIterator.next();
                auditDao.updateAudit(entry);
            }
        }
    }

    /**
     * Builds the SAVE_DEBPREAUTH request as pushDebtorPreAuth does and queues it with
     * MqttMirror.enqueueMirror; there is no id check, and a JSON error goes up to sendTrigger.
     */
    public final void sendDebtorPreAuth(SyncRequest trigger) throws JSONException {
        if (!isWriteAction(trigger)) {
            return;
        }
        Date today = new Date();
        String operatorId = trigger.company;
        String tenantId = trigger.branch;
        String accountCode = trigger.accountRef;
        String orderId = trigger.docRef;
        String authId = trigger.authRef;
        CreditAccount authRecord = masterDao.getCreditAccount(operatorId, tenantId, accountCode, orderId, authId);
        if (authRecord == null) {
            fillStatus(trigger, today, "Not Found", "9");
            return;
        }
        String repo = trigger.company;
        String poll = trigger.branch;
        String fetched2 = trigger.accountRef;
        ArrayList auditData = auditDao.getAuditLog(repo, poll, "DEB", "", fetched2, "", "");
        StringBuilder urlBuilder = new StringBuilder().append(AppGlobals.settings.baseUrl);
        String targetUrl = StringUtils2.buildUrl(AppGlobals.settings, urlBuilder, "V2/LOCAL-TERMINAL-PUT/SAVE_DEBPREAUTH");
        RequestParams requestParams = new RequestParams();
        requestParams.put("co", trigger.company);
        requestParams.put("branch", trigger.branch);
        AppGlobals.settings.addDefaultParams(requestParams);
        JSONObject parentObject = AppGlobals.settings.buildDbPayload();
        // json is reused for each audit entry below; the master object has already been added to
        // parentObject before the variable is overwritten.
        JSONObject json = JsonRecords.creditAuthorisationToJson(authRecord);
        parentObject.put("master", json);
        JSONArray auditArray = new JSONArray();
        Iterator auditIterator = auditData.iterator();
        while (auditIterator.hasNext()) {
            Object auditEntry = auditIterator.next();
            json = JsonRecords.auditLogToJson((AuditEntry) auditEntry);
            auditArray.put(json);
        }
        parentObject.put("audits", auditArray);
        String payload = parentObject.toString();
        MqttMirror.enqueueMirror(trigger, targetUrl, requestParams, payload);
    }

    /**
     * Debtor counterpart of pushCreditorMaster: loads the Debtor master, its "DEB" audit entries,
     * its period balance and transactions, posts them to SAVE_DEBMASTER, and marks the audit
     * entries after a "0" result.
     */
    public final void pushDebtorMaster(SyncRequest trigger) {
        if (!isWriteAction(trigger)) {
            return;
        }
        Date date = new Date();
        String yearMonth = AppGlobals.yearMonthFormat.format(date);
        int year = AppUtils.toInt(yearMonth);
        int monthYear = year;
        String operatorId = trigger.company;
        String tenantId = trigger.branch;
        String accountCode = trigger.accountRef;
        // Note the argument order: company, branch, period, account and an empty trailing string,
        // different from getCrdMaster.
        Debtor account = masterDao.getDebMaster(operatorId, tenantId, monthYear, accountCode, "");
        if (account == null) {
            // A missing master ends with code "2" and "Debtor Not Found".
            fillStatus(trigger, date, "Debtor Not Found", "2");
            return;
        }
        String repoId = trigger.company;
        String pollData = trigger.branch;
        String fetched2 = trigger.accountRef;
        // The same "DEB" audit category as pushDebtorPreAuth, read once so that the list sent is
        // the list updated.
        ArrayList auditData = auditDao.getAuditLog(repoId, pollData, "DEB", "", fetched2, "", "");
        repoId = trigger.company;
        pollData = trigger.branch;
        fetched2 = trigger.accountRef;
        DebBalance financeData = masterDao.getDebBalance(repoId, monthYear, pollData, fetched2);
        pollData = trigger.company;
        fetched2 = trigger.accountRef;
        // Debtor transactions are searched by trigger.company, whereas the creditor path
        // passes the branch street value.
        ArrayList actionData = masterDao.searchDEBTxans(new String[0], pollData, fetched2);
        String companyCode = trigger.company;
        String branchCode = trigger.branch;
        SparseArray referenceData = new SparseArray<>();
        referenceData.put(0, "X-000");
        referenceData.put(1, "Failed To Connect");
        referenceData.put(2, "");
        try {
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_DEBMASTER";
                RequestParams params = new RequestParams();
                params.put("co", companyCode);
                params.put("branch", branchCode);
                AppGlobals.settings.addDefaultParams(params);
                JSONObject requestBody = AppGlobals.settings.buildDbPayload();
                // debtorToJson and debtorAgeingToJson fill "master" and "master_balance"; each
                // transaction below is cast to DebtorTransaction.
                requestBody.put("master", JsonRecords.debtorToJson(account));
                requestBody.put("master_balance", JsonRecords.debtorAgeingToJson(financeData));
                JSONArray actionArray = new JSONArray();
                Iterator txanIterator = actionData.iterator();
                while (txanIterator.hasNext()) {
                    Object tx = txanIterator.next();
                    actionArray.put(JsonRecords.debtorTransactionToJson((DebtorTransaction) tx));
                }
                requestBody.put("txans", actionArray);
                JSONArray auditArray = new JSONArray();
                Iterator auditIterator = auditData.iterator();
                while (auditIterator.hasNext()) {
                    Object auditEntry = auditIterator.next();
                    auditArray.put(JsonRecords.auditLogToJson((AuditEntry) auditEntry));
                }
                requestBody.put("audits", auditArray);
                JSONObject jsonResponse = AppGlobals.settings.httpClient.postJson(url, params, requestBody.toString());
                if (jsonResponse == null) {
                    referenceData.put(0, "X-NULL");
                    String errorDetail = "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer;
                    referenceData.put(1, errorDetail);
                    referenceData.put(2, "");
                } else if (!jsonResponse.has("CODE")) {
                    referenceData = AppGlobals.settings.parseErrorResponse(jsonResponse);
                } else {
                    String statusCode = jsonResponse.getString("CODE");
                    boolean isSuccess = statusCode.equalsIgnoreCase("0");
                    if (isSuccess) {
                        referenceData.put(0, JsonRecords.optStringIgnoreCase(jsonResponse, "CODE"));
                        referenceData.put(1, JsonRecords.optStringIgnoreCase(jsonResponse, "MESSAGE"));
                        // The reference passed to postServerTrigger is the Debtor's account field,
                        // with task "DEBTOR".
                        AppGlobals.settings.postServerTrigger(companyCode, branchCode, "DEBTOR", "UPDATE", "Update Debtor Master", "", account.account, "", "", "", "");
                    } else {
                        String msg = jsonResponse.getString("MESSAGE");
                        if (!msg.isEmpty()) {
                            referenceData.put(0, JsonRecords.optStringIgnoreCase(jsonResponse, "CODE"));
                            referenceData.put(1, JsonRecords.optStringIgnoreCase(jsonResponse, "MESSAGE"));
                            referenceData.put(2, "");
                        } else {
                            referenceData.put(0, JsonRecords.optStringIgnoreCase(jsonResponse, "CODE"));
                            referenceData.put(1, "[CLOUD] No message was received from the server.");
                            referenceData.put(2, "");
                        }
                    }
                }
            } else {
                referenceData.put(0, "X-APP");
                referenceData.put(1, "The app ID is missing.");
                referenceData.put(2, "");
            }
        } catch (SSLException err) {
            ErrorLogger.putMessage(err, ErrorLogger.putCode(referenceData, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", referenceData, 1);
            referenceData.put(2, "");
        } catch (Throwable err) {
            ErrorLogger.putError(referenceData, 0, "X-0013", err, 1);
            referenceData.put(2, "");
        }

        // finish runs before the audit loop, so a failing updateAudit leaves the status in place
        // and is only logged by pushTrigger.
        RequestHandler.finish(trigger, referenceData, date);
        // Update the sent audit entries once the server accepted them
        if (AppUtils.getString(referenceData, 0).equalsIgnoreCase("0")) {
            Iterator cmdIterator = auditData.iterator();
            while (cmdIterator.hasNext()) {
                AuditEntry entry = (AuditEntry) cmdIterator.next();
                auditDao.updateAudit(entry);
            }
        }
    }

    /**
     * Queues the SAVE_DEBMASTER request that pushDebtorMaster would post; there is no id check, no
     * server trigger and no audit update, and JSON errors go up to sendTrigger.
     */
    public final void sendDebtorMaster(SyncRequest trigger) throws JSONException {
        if (!isWriteAction(trigger)) {
            return;
        }
        Date date = new Date();
        String yearMonth = AppGlobals.yearMonthFormat.format(date);
        int year = AppUtils.toInt(yearMonth);
        int monthYear = year;
        String operatorId = trigger.company;
        String tenantId = trigger.branch;
        String accountCode = trigger.accountRef;
        Debtor account = masterDao.getDebMaster(operatorId, tenantId, monthYear, accountCode, "");
        if (account == null) {
            fillStatus(trigger, date, "Debtor Not Found", "2");
            return;
        }
        String repoId = trigger.company;
        String pollData = trigger.branch;
        String fetched2 = trigger.accountRef;
        ArrayList auditData = auditDao.getAuditLog(repoId, pollData, "DEB", "", fetched2, "", "");
        repoId = trigger.company;
        pollData = trigger.branch;
        fetched2 = trigger.accountRef;
        DebBalance financeData = masterDao.getDebBalance(repoId, monthYear, pollData, fetched2);
        pollData = trigger.company;
        fetched2 = trigger.accountRef;
        // Searched with trigger.company and the account, matching pushDebtorMaster, so both paths
        // send the same transactions.
        ArrayList actionData = masterDao.searchDEBTxans(new String[0], pollData, fetched2);
        StringBuilder urlBuilder = new StringBuilder().append(AppGlobals.settings.baseUrl);
        String url = StringUtils2.buildUrl(AppGlobals.settings, urlBuilder, "V2/LOCAL-TERMINAL-PUT/SAVE_DEBMASTER");
        RequestParams params = new RequestParams();
        String operaCode = trigger.company;
        params.put("co", operaCode);
        operaCode = trigger.branch;
        params.put("branch", operaCode);
        AppGlobals.settings.addDefaultParams(params);
        JSONObject requestBody = AppGlobals.settings.buildDbPayload();
        requestBody.put("master", JsonRecords.debtorToJson(account));
        requestBody.put("master_balance", JsonRecords.debtorAgeingToJson(financeData));
        JSONArray actionArray = new JSONArray();
        Iterator txanIterator = actionData.iterator();
        while (txanIterator.hasNext()) {
            Object tx = txanIterator.next();
            actionArray.put(JsonRecords.debtorTransactionToJson((DebtorTransaction) tx));
        }
        // Stores the transactions and hands back the array for the audits
        JSONArray auditArray = StringUtils2.putArray(requestBody, "txans", actionArray);
        Iterator auditIterator = auditData.iterator();
        while (auditIterator.hasNext()) {
            Object auditEntry = auditIterator.next();
            auditArray.put(JsonRecords.auditLogToJson((AuditEntry) auditEntry));
        }
        requestBody.put("audits", auditArray);
        String payload = requestBody.toString();
        MqttMirror.enqueueMirror(trigger, url, params, payload);
    }

    /**
     * Posts the GL account rows for the parsed account number under "txans" to SAVE_GLACCMASTER.
     * There is no not-found check, no audit data and no postServerTrigger call, and the result is
     * written with finishNoDate instead of finish.
     */
    public final void pushGlAccount(SyncRequest trigger) {
        if (!isWriteAction(trigger)) {
            return;
        }
        String companyCode = trigger.company;
        // accountRef is parsed to an int for the lookup, so the account must be numeric text; what
        // a non-numeric value becomes is up to AppUtils.toInt.
        int accountInt = AppUtils.toInt(trigger.accountRef);
        // An empty list is not treated as "Not Found": the request is still sent, with an empty
        // "txans" array.
        ArrayList accounts = glAccountDao.getGlgAccMasters(accountInt, companyCode);
        // The "co" and "branch" parameters come from the client's street and suburb, not from the
        // trigger, while the lookup above uses trigger.company.
        String defaultTimeText = AppGlobals.client.street;
        String branchText = AppGlobals.client.suburb;
        SparseArray finishResult = new SparseArray<>();
        finishResult.put(0, "X-000");
        finishResult.put(1, "Failed To Connect");
        finishResult.put(2, "");
        try {
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_GLACCMASTER";
                RequestParams params = new RequestParams();
                params.put("co", defaultTimeText);
                params.put("branch", branchText);
                AppGlobals.settings.addDefaultParams(params);
                JSONObject requestBody = AppGlobals.settings.buildDbPayload();
                JSONArray glArray = new JSONArray();
                Iterator accountIterator = accounts.iterator();
                while (accountIterator.hasNext()) {
                    Object obj = accountIterator.next();
                    glArray.put(JsonRecords.glAccountToJson((ItemKey) obj));
                }
                // GL rows go under "txans", and the body has no "master" or "audits" entry.
                requestBody.put("txans", glArray);
                JSONObject json = AppGlobals.settings.httpClient.postJson(url, params, requestBody.toString());
                if (json == null) {
                    finishResult.put(0, "X-NULL");
                    String errorMsg = "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer;
                    finishResult.put(1, errorMsg);
                    finishResult.put(2, "");
                } else if (!json.has("CODE")) {
                    finishResult = AppGlobals.settings.parseErrorResponse(json);
                } else {
                    String result = json.getString("CODE");
                    boolean isSuccess = result.equalsIgnoreCase("0");
                    // The branches are swapped compared with the other pushes; success copies CODE
                    // and MESSAGE into slots 0 and 1 and calls nothing further.
                    if (!isSuccess) {
                        String serverMsg = json.getString("MESSAGE");
                        if (!serverMsg.isEmpty()) {
                            finishResult.put(0, JsonRecords.optStringIgnoreCase(json, "CODE"));
                            finishResult.put(1, JsonRecords.optStringIgnoreCase(json, "MESSAGE"));
                            finishResult.put(2, "");
                        } else {
                            finishResult.put(0, JsonRecords.optStringIgnoreCase(json, "CODE"));
                            finishResult.put(1, "[CLOUD] No message was received from the server.");
                            finishResult.put(2, "");
                        }
                    } else {
                        finishResult.put(0, JsonRecords.optStringIgnoreCase(json, "CODE"));
                        finishResult.put(1, JsonRecords.optStringIgnoreCase(json, "MESSAGE"));
                    }
                }
            } else {
                finishResult.put(0, "X-APP");
                finishResult.put(1, "The app ID is missing.");
                finishResult.put(2, "");
            }
        } catch (SSLException exc) {
            ErrorLogger.putMessage(exc, ErrorLogger.putCode(finishResult, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", finishResult, 1);
            finishResult.put(2, "");
        } catch (Throwable err) {
            ErrorLogger.putError(finishResult, 0, "X-0013", err, 1);
            finishResult.put(2, "");
        }
        // Ends through StringUtils2.finishNoDate, the only push that does not pass a date captured
        // at the start.
        StringUtils2.finishNoDate(trigger, finishResult);
    }

    /**
     * Queues the SAVE_GLACCMASTER request that pushGlAccount would post, again with no not-found
     * check, so an empty account list is still queued.
     */
    public final void sendGlAccount(SyncRequest trigger) throws JSONException {
        if (!isWriteAction(trigger)) {
            return;
        }
        String companyCode = trigger.company;
        int accountInt = AppUtils.toInt(trigger.accountRef);
        ArrayList accounts = glAccountDao.getGlgAccMasters(accountInt, companyCode);
        StringBuilder urlBuilder = new StringBuilder().append(AppGlobals.settings.baseUrl);
        String targetUrl = StringUtils2.buildUrl(AppGlobals.settings, urlBuilder, "V2/LOCAL-TERMINAL-PUT/SAVE_GLACCMASTER");
        RequestParams requestParams = new RequestParams();
        // As in pushGlAccount, "co" and "branch" are the client's street and suburb rather than
        // the trigger's company and branch.
        requestParams.put("co", AppGlobals.client.street);
        requestParams.put("branch", AppGlobals.client.suburb);
        AppGlobals.settings.addDefaultParams(requestParams);
        JSONObject parentObject = AppGlobals.settings.buildDbPayload();
        JSONArray glArray = new JSONArray();
        Iterator accountIterator = accounts.iterator();
        while (accountIterator.hasNext()) {
            Object obj = accountIterator.next();
            JSONObject json = JsonRecords.glAccountToJson((ItemKey) obj);
            glArray.put(json);
        }
        parentObject.put("txans", glArray);
        String payload = parentObject.toString();
        MqttMirror.enqueueMirror(trigger, targetUrl, requestParams, payload);
    }

    /**
     * Dispatches on task with an exact, case-sensitive match, and unknown types do nothing.
     * A null task, and any exception from the lookups outside the inner try blocks, end here
     * and are only logged. In that case the trigger may be left without a status.
     */
    public final void pushTrigger(SyncRequest request) {
        try {
            switch (request.task) {
                case "CREDITOR":
                    this.pushCreditorMaster(request);
                    break;
                case "DEBPREAUTH":
                    this.pushDebtorPreAuth(request);
                    break;
                case "VIP":
                    this.pushVip(request);
                    break;
                case "GLACC":
                    this.pushGlAccount(request);
                    break;
                case "DEBCONTACT":
                    this.pushDebtorContacts(request);
                    break;
                case "CRDCONTACT":
                    this.pushCreditorContacts(request);
                    break;
                case "DEBTOR":
                    this.pushDebtorMaster(request);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Log.e("BLUEHARBOR-APPS", "Exception in AccountTriggerHandler", e);
        }
    }

    /**
     * Routes the same seven task names as pushTrigger to the send methods. Their checked
     * JSONException, and any runtime error, stops here and is only logged, and since those methods
     * write a status only in their not-found cases, such a trigger keeps whatever status it
     * already had.
     */
    public final void sendTrigger(SyncRequest request) {
        try {
            switch (request.task) {
                case "CREDITOR":
                    this.sendCreditorMaster(request);
                    break;
                case "DEBPREAUTH":
                    this.sendDebtorPreAuth(request);
                    break;
                case "VIP":
                    this.sendVip(request);
                    break;
                case "GLACC":
                    this.sendGlAccount(request);
                    break;
                case "DEBCONTACT":
                    this.sendDebtorContacts(request);
                    break;
                case "CRDCONTACT":
                    this.sendCreditorContacts(request);
                    break;
                case "DEBTOR":
                    this.sendDebtorMaster(request);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Log.e("BLUEHARBOR-APPS", "Exception in AccountTriggerHandler", e);
        }
    }

    /**
     * Loads the VipMember, its "VIP" audit entries, its transactions and the branch category,
     * posts them to SAVE_VIPMEMBER with a branch_category parameter, and marks the audit entries
     * after a "0" result.
     */
    public final void pushVip(SyncRequest trigger) {
        if (!isWriteAction(trigger)) {
            return;
        }
        Date date = new Date();
        // The profile is looked up by the client's street and the trigger's account, not by the
        // trigger's company or branch.
        String operatorId = AppGlobals.client.street;
        String tenantId = trigger.accountRef;
        VipMember vip = masterDao.getVipMember(operatorId, tenantId);
        if (vip == null) {
            // A missing profile ends with code "2" and the message "That profile could not be
            // found."
            fillStatus(trigger, date, "That profile could not be found.", "2");
            return;
        }
        String repo = trigger.company;
        String poll = trigger.branch;
        // The branch is found by the trigger's company and branch and may be null; only its
        // category is used, further down.
        Branch fetched = auditDao.findBranch(repo, poll);
        operatorId = trigger.company;
        tenantId = trigger.branch;
        String accountCode = trigger.accountRef;
        // The audit log is read by the trigger's company and branch with category "VIP", while the
        // profile and transactions are keyed by the client street.
        ArrayList auditData = auditDao.getAuditLog(operatorId, tenantId, "VIP", "", accountCode, "", "");
        operatorId = AppGlobals.client.street;
        tenantId = trigger.accountRef;
        // The VIP transaction search uses the client street and the account, like the profile
        // lookup.
        ArrayList transactions = masterDao.searchVipTxans(new String[0], operatorId, tenantId);
        operatorId = AppGlobals.client.street;
        tenantId = AppGlobals.client.suburb;
        // accountCode is reused to hold the branch category, which is empty when findBranch
        // returned null, so "branch_category" is always present in the parameters.
        accountCode = fetched != null ? fetched.category : "";
        SparseArray createErrorRef = new SparseArray<>();
        createErrorRef.put(0, "X-000");
        createErrorRef.put(1, "Failed To Connect");
        createErrorRef.put(2, "");
        try {
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_VIPMEMBER";
                RequestParams params = new RequestParams();
                params.put("co", operatorId);
                params.put("branch", tenantId);
                // The parameter set here is "co" and "branch" from the client's street and suburb
                // plus the branch category, and no account.
                params.put("branch_category", accountCode);
                AppGlobals.settings.addDefaultParams(params);
                JSONObject requestBody = AppGlobals.settings.buildDbPayload();
                JSONObject json = JsonRecords.vipCustomerToJson(vip);
                requestBody.put("master", json);
                JSONArray transArray = new JSONArray();
                Iterator txanIterator = transactions.iterator();

                while (txanIterator.hasNext()) {
                    Object transaction = txanIterator.next();
                    VipTransaction vipTxan = (VipTransaction) transaction;
                    json = JsonRecords.vipHistoryToJson(vipTxan);
                    transArray.put(json);
                }
                requestBody.put("txans", transArray);
                JSONArray auditArray = new JSONArray();
                Iterator auditIterator = auditData.iterator();
                while (auditIterator.hasNext()) {
                    Object auditEntry = auditIterator.next();
                    JSONObject logEntry = JsonRecords.auditLogToJson((AuditEntry) auditEntry);
                    auditArray.put(logEntry);
                }
                requestBody.put("audits", auditArray);
                JSONObject postResponse = AppGlobals.settings.httpClient.postJson(url, params, requestBody.toString());
                if (postResponse == null) {
                    createErrorRef.put(0, "X-NULL");
                    String errorMsg = "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer;
                    createErrorRef.put(1, errorMsg);
                    createErrorRef.put(2, "");
                } else if (!postResponse.has("CODE")) {
                    createErrorRef = AppGlobals.settings.parseErrorResponse(postResponse);
                } else {
                    String code = postResponse.getString("CODE");
                    boolean isCodeZero = code.equalsIgnoreCase("0");
                    if (isCodeZero) {
                        String codeCopy = JsonRecords.optStringIgnoreCase(postResponse, "CODE");
                        createErrorRef.put(0, codeCopy);
                        String msgCopy = JsonRecords.optStringIgnoreCase(postResponse, "MESSAGE");
                        createErrorRef.put(1, msgCopy);
                        // The member id is turned into text for the server trigger reference, so a
                        // numeric id such as 42 is passed as "42".
                        String memberRef = String.valueOf(vip.memberId);
                        AppGlobals.settings.postServerTrigger(operatorId, tenantId, "VIP", "UPDATE", "Update VIP Master", "", memberRef, "", "", "", "");
                    } else {
                        String serverMsg = postResponse.getString("MESSAGE");
                        if (!serverMsg.isEmpty()) {
                            String codeCopy = JsonRecords.optStringIgnoreCase(postResponse, "CODE");
                            createErrorRef.put(0, codeCopy);
                            String msgCopy = JsonRecords.optStringIgnoreCase(postResponse, "MESSAGE");
                            createErrorRef.put(1, msgCopy);
                            createErrorRef.put(2, "");
                        } else {
                            String codeCopy = JsonRecords.optStringIgnoreCase(postResponse, "CODE");
                            createErrorRef.put(0, codeCopy);
                            createErrorRef.put(1, "[CLOUD] No message was received from the server.");
                            createErrorRef.put(2, "");
                        }
                    }
                }
            } else {
                createErrorRef.put(0, "X-APP");
                createErrorRef.put(1, "The app ID is missing.");
                createErrorRef.put(2, "");
            }
        } catch (SSLException sslEx) {
            ErrorLogger.putMessage(sslEx, ErrorLogger.putCode(createErrorRef, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", createErrorRef, 1);
            createErrorRef.put(2, "");
        } catch (Throwable cause) {
            ErrorLogger.putError(createErrorRef, 0, "X-0013", cause, 1);
            createErrorRef.put(2, "");
        }

        // The status is written before the audit updates, as in the other master pushes.
        RequestHandler.finish(trigger, createErrorRef, date);
        // Update the sent audit entries once the server accepted them
        if (AppUtils.getString(createErrorRef, 0).equalsIgnoreCase("0")) {
            Iterator updateIterator = auditData.iterator();
            while (updateIterator.hasNext()) {
                Object auditEntry = updateIterator.next();
                AuditEntry audit = (AuditEntry) auditEntry;
                auditDao.updateAudit(audit);
            }
        }
    }

    /**
     * Queues the SAVE_VIPMEMBER request that pushVip would post, with the same lookups and
     * branch_category parameter; there is no id check, and a JSON error goes up to sendTrigger.
     */
    public final void sendVip(SyncRequest trigger) throws JSONException {
        if (!isWriteAction(trigger)) {
            return;
        }
        Date today = new Date();
        String operatorId = AppGlobals.client.street;
        String tenantId = trigger.accountRef;
        VipMember vip = masterDao.getVipMember(operatorId, tenantId);
        if (vip == null) {
            fillStatus(trigger, today, "That profile could not be found.", "2");
            return;
        }
        String repo = trigger.company;
        String poll = trigger.branch;
        Branch fetched = auditDao.findBranch(repo, poll);
        operatorId = trigger.company;
        tenantId = trigger.branch;
        String accountCode = trigger.accountRef;
        ArrayList auditData = auditDao.getAuditLog(operatorId, tenantId, "VIP", "", accountCode, "", "");
        operatorId = AppGlobals.client.street;
        tenantId = trigger.accountRef;
        ArrayList transactions = masterDao.searchVipTxans(new String[0], operatorId, tenantId);
        StringBuilder urlBuilder = new StringBuilder().append(AppGlobals.settings.baseUrl);
        String targetUrl = StringUtils2.buildUrl(AppGlobals.settings, urlBuilder, "V2/LOCAL-TERMINAL-PUT/SAVE_VIPMEMBER");
        RequestParams requestParams = new RequestParams();
        requestParams.put("co", AppGlobals.client.street);
        requestParams.put("branch", AppGlobals.client.suburb);
        // Same rule as pushVip: the category of the branch found above, or an empty string when
        // there is none.
        String branchCategory;
        if (fetched != null) {
            branchCategory = fetched.category;
        } else {
            branchCategory = "";
        }

        requestParams.put("branch_category", branchCategory);
        AppGlobals.settings.addDefaultParams(requestParams);
        JSONObject parentObject = AppGlobals.settings.buildDbPayload();
        JSONObject json = JsonRecords.vipCustomerToJson(vip);
        parentObject.put("master", json);
        JSONArray transArray = new JSONArray();
        Iterator txanIterator = transactions.iterator();
        while (txanIterator.hasNext()) {
            Object transaction = txanIterator.next();
            json = JsonRecords.vipHistoryToJson((VipTransaction) transaction);
            transArray.put(json);
        }
        // Stores the transactions and hands back the array for the audits
        JSONArray auditArray = StringUtils2.putArray(parentObject, "txans", transArray);
        Iterator auditIterator = auditData.iterator();
        while (auditIterator.hasNext()) {
            Object auditEntry = auditIterator.next();
            JSONObject logEntry = JsonRecords.auditLogToJson((AuditEntry) auditEntry);
            auditArray.put(logEntry);
        }
        parentObject.put("audits", auditArray);
        String payload = parentObject.toString();
        // Only the payload is queued; nothing here marks the audit entries or calls
        // postServerTrigger.
        MqttMirror.enqueueMirror(trigger, targetUrl, requestParams, payload);
    }
}
