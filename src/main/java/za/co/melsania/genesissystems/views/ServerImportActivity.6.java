package za.co.melsania.genesissystems.views;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import unnamed.AppGlobals;
import unnamed.AppUtils;
import unnamed.CardDevice;
import unnamed.ClientFactory;
import unnamed.CloudApi;
import unnamed.ComponentCache;
import unnamed.CoreActivity;
import unnamed.GroupingMultimap;
import unnamed.Header;
import unnamed.HttpClient;
import unnamed.JsonRecords;
import unnamed.JsonTextParser;
import unnamed.MiscUtils;
import unnamed.RecordEntry;
import unnamed.RecordParsers;
import unnamed.Request2;
import unnamed.RequestParams;
import unnamed.ServiceHolder;
import unnamed.SiteInfo;
import unnamed.TillRegistration;
import unnamed.UserProfile;

/**
 * Pulls card devices, cashiers, till masters and till registrations from the server into the local
 * database. Progress goes to statusLog, and outcomes go to resultLog and errorLog as HTML
 * fragments.
 */
public class ServerImportActivity extends CoreActivity {
    public GroupingMultimap requestParams;
    /**
     * Holds HTML fragments such as server MESSAGE texts and "Failed Local Save" lines for rows
     * that could not be stored.
     */
    public StringBuilder errorLog;
    public String endpoint;
    public String authToken;
    public StringBuilder query;
    public JsonArray resultRows;
    public JsonObject currentRow;
    /**
     * Holds HTML fragments with per-section imported counts or skip notices, each ending in
     * "<br/>".
     */
    public StringBuilder resultLog;
    public String companyCode;
    public boolean importCashiers;
    /**
     * When set, the target table is emptied before each enabled section fetches its rows.
     */
    public boolean clearBeforeImport;
    public String branchCode;
    /**
     * This is the base for every LOCAL-GET endpoint in this class.
     */
    public final String baseUrl;
    public JsonObject response;
    public final Date cutoffDate;
    public boolean importEnabled2;
    public String sessionKey;
    /**
     * When set, enables both the Till Master import and the recalculation of open cash-up totals.
     */
    public boolean importRunning;
    public boolean importRegistrations;
    public boolean importCardDevices;

    /**
     * The sections run in a fixed order and do not depend on each other's success. Each one reuses
     * the shared endpoint, requestParams, response, resultRows and currentRow fields, overwriting
     * the previous section's values.
     */
    public final void importAll() {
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
                statusLog.show("Importing <strong>Card Devices</strong>...");
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-GET/SYSCARDDEVICE");
                requestParams = new RequestParams();
                CloudApi.addDefaultParams(requestParams);
                requestParams.put("co", companyCode);
                requestParams.put("branch", branchCode);
                requestParams.put("macid", AppGlobals.deviceId);
                // A null response skips the rest of this section without any entry in errorLog or
                // resultLog.
                response = AppGlobals.settings.apiClient.postRequest(endpoint, requestParams, authToken);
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
                                    if (!cardDevice.code.isEmpty()) {
                                        cardDevice.company = companyCode;
                                        cardDevice.branch = branchCode;
                                        if (!displayPolicy.saveCardDevice(cardDevice)) {
                                            errorLog.append("Failed Local Save <strong>")
                                                    .append(cardDevice.description).append("(")
                                                    .append(cardDevice.code).append(")")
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

                        String serviceUrl = AppUtils.getSettingValue(AppGlobals.generalSettings, 224);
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
                        String accessToken = AppUtils.getSettingValue(AppUtils.loadSettings(displayPolicy), 2);
                        if (!accessToken.isEmpty()) {
                            HttpClient httpClient1 = AppUtils.createHttpClient(AppGlobals.timeoutSeconds);
                            ComponentCache componentCache = new ComponentCache();
                            componentCache.setUrl(serviceUrl + "api/pos/shopcode/" + AppGlobals.client.region + "/terminals");
                            componentCache.setHeader("Authorization", new StringBuilder().append("Bearer ").append(accessToken).toString());
                            ServiceHolder terminalsHolder = new ServiceHolder(componentCache);
                            // Try-with-resources closes the response whether or not the body is
                            // parsed.
                            try (Request2 response = new ClientFactory(httpClient1, terminalsHolder).execute()) {
                                // Any status other than 200 is ignored without a log entry.
                                if (response.statusCode == 200) {
                                    Header body = response.header;
                                    // A missing body throws here, and the outer catch logs it
                                    // under "{S2S}".
                                    Objects.requireNonNull(body);
                                    JsonElement component = JsonTextParser.parseString(body.getText());
                                    // A body that is not a JSON array is ignored without a log
                                    // entry.
                                    if (component instanceof JsonArray) {
                                        resultRows = component.getAsJsonArray();
                                        for (int i = 0; i < resultRows.size(); i++) {
                                            currentRow = resultRows.get(i).getAsJsonObject();
                                            doImport = (currentRow != null);
                                            if (doImport) {
                                                CardDevice cardDevice = RecordParsers.parseTerminal(currentRow);
                                                if (!cardDevice.code.isEmpty()) {
                                                    cardDevice.company = companyCode;
                                                    cardDevice.branch = branchCode;
                                                    // Only terminal rows get this device's macId. Rows
                                                    // from the first request keep whatever the parser
                                                    // set.
                                                    cardDevice.macId = AppGlobals.deviceId;
                                                    if (!displayPolicy.saveCardDevice(cardDevice)) {
                                                        errorLog.append("Failed Local Save <strong>")
                                                                .append(cardDevice.description).append("(")
                                                                .append(cardDevice.code).append(")")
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
                statusLog.show("Importing <strong>Cashiers</strong>...");
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-GET/POSCASHIERS");
                requestParams = new RequestParams();
                CloudApi.addDefaultParams(requestParams);
                requestParams.put("co", companyCode);
                requestParams.put("branch", branchCode);
                requestParams.put("macid", AppGlobals.deviceId);
                response = AppGlobals.settings.apiClient.postRequest(endpoint, requestParams, authToken);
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
                                    if (!user.code.isEmpty()) {
                                        user.company = companyCode;
                                        user.branch = branchCode;
                                        if (!displayPolicy.saveCashier(user)) {
                                            errorLog.append("Failed Local Save <strong>")
                                                    .append(user.name).append("(")
                                                    .append(user.code).append(")")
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
                statusLog.show("Importing <strong>Till Masters</strong>...");
                endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-GET/POSTILLMASTER");
                requestParams = new RequestParams();
                CloudApi.addDefaultParams(requestParams);
                requestParams.put("co", companyCode);
                requestParams.put("branch", branchCode);
                // The Till Master request does not send macid, unlike the device and cashier
                // requests.
                response = AppGlobals.settings.apiClient.postRequest(endpoint, requestParams, authToken);
                if (response != null) {
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        if (response.get("RESULT") instanceof JsonArray) {
                            resultRows = response.getAsJsonArray("RESULT");
                            for (int i = 0; i < resultRows.size(); i++) {
                                currentRow = resultRows.get(i).getAsJsonObject();
                                doImport = (currentRow != null);
                                if (doImport) {
                                    RecordEntry record = RecordParsers.parseTill(currentRow);
                                    if (!record.code.isEmpty()) {
                                        // Company and branch are filled in only when the parsed
                                        // company is empty. A row that has a company keeps its
                                        // parsed branch, even if that branch is empty.
                                        if (record.company.isEmpty()) {
                                            record.company = companyCode;
                                            record.branch = branchCode;
                                        }
                                        if (!displayPolicy.updateTillMaster(record)) {
                                            errorLog.append("Failed Local Save <strong>")
                                                    .append(record.description).append("(")
                                                    .append(record.code).append(")")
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
                statusLog.show("Importing <strong>Till Masters Values</strong>...");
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
                                        record.cash = doc_cash;
                                        record.cheques = doc_cheques;
                                        record.creditCards = doc_CreditCards;
                                        record.vouchers = doc_Vouchers;
                                        record.transfers = doc_Transfers;
                                        record.tenderAmount1 = doc_TenderAmount1;
                                        record.tenderAmount2 = doc_TenderAmount2;
                                        record.tenderAmount3 = doc_TenderAmount3;
                                        record.tenderAmount4 = doc_TenderAmount4;
                                        record.pickups = doc_POSTILLPICKUPS;
                                        record.payouts = doc_POSPAYOUTS;
                                        record.roundingUp = doc_RoundingUp;
                                        record.roundingDown = doc_RoundingDown;
                                        record.wallets = doc_Wallets;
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
                                            record.cash = doc_cash;
                                            record.cheques = doc_cheques;
                                            record.creditCards = doc_CreditCards;
                                            record.vouchers = doc_Vouchers;
                                            record.transfers = doc_Transfers;
                                            record.tenderAmount1 = doc_TenderAmount1;
                                            record.tenderAmount2 = doc_TenderAmount2;
                                            record.tenderAmount3 = doc_TenderAmount3;
                                            record.tenderAmount4 = doc_TenderAmount4;
                                            record.pickups = doc_POSTILLPICKUPS;
                                            record.payouts = doc_POSPAYOUTS;
                                            record.roundingUp = doc_RoundingUp;
                                            record.roundingDown = doc_RoundingDown;
                                            record.wallets = doc_Wallets;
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
            statusLog.show("Importing <strong>Till Registrations</strong>...");
            endpoint = AppUtils.buildUrl(baseUrl, "LOCAL-GET/SYSTILLREG");
            requestParams = new RequestParams();
            CloudApi.addDefaultParams(requestParams);
            requestParams.put("co", companyCode);
            requestParams.put("branch", branchCode);
            response = AppGlobals.settings.apiClient.postRequest(endpoint, requestParams, authToken);
            if (response != null) {
                if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                    if (response.get("RESULT") instanceof JsonArray) {
                        resultRows = response.getAsJsonArray("RESULT");
                        for (int i = 0; i < resultRows.size(); i++) {
                            currentRow = resultRows.get(i).getAsJsonObject();
                            doImport = (currentRow != null);
                            if (doImport) {
                                TillRegistration tillRegistration = RecordParsers.parseTillMachine(currentRow);
                                if (!tillRegistration.code.isEmpty()) {
                                    tillRegistration.company = companyCode;
                                    tillRegistration.branch = branchCode;
                                    if (!displayPolicy.saveTillRegistration(tillRegistration)) {
                                        errorLog.append("Failed Local Save <strong>")
                                                .append(tillRegistration.code).append("(")
                                                .append(tillRegistration.name).append(")")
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
}
