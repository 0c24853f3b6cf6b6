/*
 * Takes deliveries from a RabbitMQ queue and applies them to this device's local stores, or passes
 * them on as in-app broadcasts. The Context constructor reads connection settings and the exchange
 * name from AppGlobals and fetches the four stores. processDelivery decodes each delivery as a
 * JSON object and dispatches on its task field. It saves the rows of the named arrays, records
 * failed saves as one app log and changes as one notification, then acks the delivery on channel;
 * any exception nacks it instead. release closes the channel and then the connection, and channel
 * must hold an open channel before deliveries arrive.
 */
package unnamed;

import com.google.gson.JsonParser;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.Date;

/**
 * Every field is public and most are typed Object; processDelivery casts them back to their store,
 * channel and context types, so a value of another type assigned from outside makes those casts
 * throw.
 */
public final class RabbitMqHandler {
    /**
     * syncManager holds the RefreshState built in the Context constructor, used by the TRIGGER
     * task for its refresh and its refreshNeeded flag; localDatabase is the HubDatabase used for
     * tills, users, parameters, branches, logs and notifications.
     */
    public Object syncManager, localDatabase;
    /**
     * transactionStore is cast to DocumentDb for park sales and payouts, stockStore to
     * StockDatabase for stock transactions, and ledgerStore to AccountQueries for creditor and
     * debtor rows.
     */
    public Object transactionStore, stockStore, ledgerStore;
    /**
     * Filled from AppGlobals.settingsMap in the Context constructor and left null when
     * AppGlobals.client is null; the themed constructor puts a context in host and an inflater in
     * username instead.
     */
    public Object host, username, password;
    /**
     * True only when settings entry 89 reads Y or y; false otherwise, including when no client is
     * set.
     */
    public boolean enabled;
    /**
     * exchange appears in the console and error lines of processDelivery; virtualHost comes from
     * settings entry 84.
     */
    public CharSequence virtualHost, exchange;
    public Object context;
    /**
     * Positive after the Context constructor because of the 5672 fallback; the themed constructor
     * sets it to -1.
     */
    public int port;
    /**
     * Cast to the RabbitMQ client Channel and Connection types. processDelivery acks and nacks on
     * channel, so an open channel must be in place before any delivery is handled; release closes
     * each when it is non-null.
     */
    public Object channel, connection;

    /**
     * Without AppGlobals.client, the settings stay null. Every later branch that reads
     * AppGlobals.client.street then throws, and the catch in processDelivery rejects the message
     * without requeue.
     */
    public RabbitMqHandler(Context context) {
        this.context = context;
        // The RefreshState is created for every instance, whether or not a client is configured.
        this.syncManager = new RefreshState(context);
        if (AppGlobals.client != null) {
            // The region is upper-cased, so a region "west" gives the exchange "broadcast_WEST".
            exchange = "broadcast_" + AppGlobals.client.region.toUpperCase();
            // Settings are read by entry number: 80 host, 83 user name, 82 password, 84 virtual
            // host, 85 port and 89 the enabled flag.
            host = AppUtils.getString(AppGlobals.settingsMap, 80);
            username = AppUtils.getString(AppGlobals.settingsMap, 83);
            password = AppUtils.getString(AppGlobals.settingsMap, 82);
            virtualHost = AppUtils.getString(AppGlobals.settingsMap, 84);
            port = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 85));
            AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 81));
            // Any other value, such as "N" or "Yes", leaves the handler disabled.
            enabled = AppUtils.getString(AppGlobals.settingsMap, 89).equalsIgnoreCase("Y");
        } else {
            // With no client the exchange is the bare prefix, host, username, password and
            // virtualHost stay null, and port stays 0 until the check below.
            exchange = "broadcast_";
        }

        // port is still 0 when AppGlobals.client is null, so both a missing client and a
        // non-positive setting fall back here.
        if (port <= 0) {
            // default AMQP port
            port = 5672;
        }

        // All four stores are fetched even without a client and kept as Object; processDelivery
        // and release cast each one back to the type used here, so the two places must change
        // together.
        localDatabase = HubDatabase.getInstance(context);
        transactionStore = DocumentDb.getInstance(context);
        stockStore = StockDatabase.getInstance(context);
        ledgerStore = AccountQueries.getInstance(context);
    }

    /** Closes the queue connection before a new run starts (ScanActionRunnable); the same as release(). */
    public void close() {
        // close and release share one body, so any change to release also changes what close does.
        release();
    }

    /**
     * Each step runs in its own try, so an exception in one step is swallowed and the later steps
     * still run; the channel is closed before the connection it belongs to, and a null channel or
     * connection is skipped.
     */
    public void release() {
        try {
            ((HubDatabase) localDatabase).getClass();

        } catch (Exception ex) {
            ex.fillInStackTrace();
        }

        try {
            ((DocumentDb) transactionStore).getClass();

        } catch (Exception ex) {
            ex.fillInStackTrace();
        }

        try {
            ((StockDatabase) stockStore).getClass();

        } catch (Exception ex) {
            ex.fillInStackTrace();
        }

        try {
            ((AccountQueries) ledgerStore).getClass();

        } catch (Exception ex) {
            ex.fillInStackTrace();
        }

        try {
            if (this.channel != null) {
                ((com.rabbitmq.client.Channel) this.channel).close();
            }

        } catch (Exception ex) {
            ex.fillInStackTrace();
        }

        try {
            if (this.connection != null) {
                ((com.rabbitmq.client.Connection) this.connection).close();
            }

        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    // Handles a message delivered from the RabbitMQ queue and acknowledges it.
    public void processDelivery(com.rabbitmq.client.Delivery deliverCallback) {
        // These locals are reused for every row of every array; each row overwrites them, so no
        // value survives past the row that set it.
        JsonObject object;
        Branch branch;
        User sysUser;
        AppParam sysParam;
        NumberSequence sysNumber;
        RecordEntry tillMaster;
        TillRegistration machine;
        Debtor debMaster;
        DebtorTransaction debTxan;
        DebBalance debCessionary;
        CrdMaster crdMaster;
        CreditorTransaction crdTxan;
        CrdBalance crdAgeing;
        StockTxan stockTxan;
        OrderDetail docDetail;
        ParkDocSerial parkDocSerial;
        RecordData2 docHeader;
        POSPayout posPayout;
        Intent intent;

        // These casts run before the try, so a field of the wrong type throws ClassCastException
        // out of processDelivery and the delivery is neither acked nor nacked here. Null fields
        // pass the cast and fail later, inside the try.
        RefreshState shift = (RefreshState) syncManager;
        CharSequence broadcastMx = exchange;
        Context context1 = (Context) context;
        AccountQueries receivableStore = (AccountQueries) ledgerStore;
        DocumentDb salesDatastore = (DocumentDb) transactionStore;
        HubDatabase dataZ = (HubDatabase) localDatabase;

        // Decoding, every store write and the ack share one try, so a failure at any row stops all
        // remaining rows and arrays of the message.
        try {
            // The body is always decoded as UTF-8, whatever content type the message properties
            // carry.
            String message2 = new String(deliverCallback.getBody(), StandardCharsets.UTF_8);


            // Parse the message as JSON
            object = com.google.gson.JsonParser.parseString(message2).getAsJsonObject();
            // body keeps the raw text only for the console line of the default branch.
            CharSequence body = message2;
            String action = "", title = "";
            // flag holds the result of the latest store update and is read right after each call,
            // so its value never carries from one row to the next.
            boolean flag = true;

            // A payload that does not parse to an object throws above and is rejected in the catch.
            if (object != null) {
                //Then process incoming INBOUND request
                new Date();
                // log gathers one HTML line per failed local save and notification one line per
                // change to show the user. Both are written once, after the switch, so a message
                // with many rows yields at most one app log and one notification.
                StringBuilder log = new StringBuilder();
                StringBuilder notification = new StringBuilder();

                // The task is upper-cased before the switch, so "creditor", "Creditor" and
                // "CREDITOR" all reach the same case.
                String typings = JsonRecords.getStringOrEmpty(object, "task").toUpperCase();
                // Most tasks act only when action_type is UPDATE and then walk named arrays; a key
                // that is absent or not an array is skipped silently, and any other action does
                // nothing but still reaches the ack below.
                switch (typings) {
                    // Creditor updates walk RESULT for master records, TXAN for transactions and
                    // BALANCE for ageing rows, in that order. A successful save adds no
                    // notification, so only failures leave a trace.
                    case "CREDITOR":
                        action = JsonRecords.getStringOrEmpty(object, "action_type").toUpperCase();
                        if (action.equalsIgnoreCase("UPDATE")) {
                            title = "Update Creditor(s)";
                            if (object.get("RESULT") instanceof JsonArray) {
                                JsonArray jsonArray = object.getAsJsonArray("RESULT");
                                for (int x = 0; x < jsonArray.size(); x++) {
                                    // Gson's getAsJsonObject throws IllegalStateException when an
                                    // array element is not a JSON object. That aborts the whole
                                    // message through the outer catch, which rejects it.
                                    JsonObject jsonObj = jsonArray.get(x).getAsJsonObject();
                                    if (jsonObj != null) {
                                        // Creditor's Master file
                                        crdMaster = JsonMapper.toSupplier(jsonObj);
                                        // Rows with an empty account are skipped without a log
                                        // line. An empty branch counts as unset: branch takes the
                                        // device's street and terminalCode its suburb, overwriting
                                        // any terminalCode the row carried.
                                        if (!crdMaster.account.isEmpty()) {
                                            if (crdMaster.branch.isEmpty()) {
                                                crdMaster.branch = AppGlobals.client.street;
                                                crdMaster.terminalCode = AppGlobals.client.suburb;
                                            }

                                            flag = receivableStore.updateCrdMaster(crdMaster);
                                            // A failed save is logged by name and account, e.g.
                                            // "Failed Local Save <strong>Supplier
                                            // A(C001)</strong>!<br/>", and the loop goes on to the
                                            // next row.
                                            if (!flag) {
                                                log.append("Failed Local Save <strong>").append(crdMaster.name).append("(").append(crdMaster.account).append(")").append("</strong>!<br/>");
                                            }
                                        }
                                    }
                                }
                            }

                            // Transactions need a non-empty reference; an empty co makes co and
                            // branch take the client's street and suburb, as for the master rows.
                            if (object.get("TXAN") instanceof JsonArray) {
                                JsonArray jsonArray = object.getAsJsonArray("TXAN");
                                for (int x = 0; x < jsonArray.size(); x++) {
                                    JsonObject jsonObj = jsonArray.get(x).getAsJsonObject();
                                    if (jsonObj != null) {
                                        crdTxan = JsonMapper.toSupplierTransaction(jsonObj);
                                        if (!crdTxan.reference.isEmpty()) {
                                            if (crdTxan.co.isEmpty()) {
                                                crdTxan.co = AppGlobals.client.street;
                                                crdTxan.branch = AppGlobals.client.suburb;
                                            }

                                            flag = receivableStore.updateCrdTxan(crdTxan);

                                            if (!flag) {
                                                log.append("Failed Local Save <strong>").append(crdTxan.account).append("(").append(crdTxan.reference).append(")").append("</strong>!<br/>");
                                            }
                                        }
                                    }
                                }
                            }

                            // Balance rows are skipped on an empty account and use the company and
                            // branch pair; their failure line names company and account.
                            if (object.get("BALANCE") instanceof JsonArray) {
                                JsonArray jsonArray = object.getAsJsonArray("BALANCE");
                                for (int x = 0; x < jsonArray.size(); x++) {
                                    JsonObject jsonObj = jsonArray.get(x).getAsJsonObject();
                                    if (jsonObj != null) {
                                        crdAgeing = JsonMapper.parseAccountAging(jsonObj);
                                        if (!crdAgeing.account.isEmpty()) {
                                            if (crdAgeing.company.isEmpty()) {
                                                crdAgeing.company = AppGlobals.client.street;
                                                crdAgeing.branch = AppGlobals.client.suburb;
                                            }

                                            flag = receivableStore.updateCrdBalance(crdAgeing);

                                            if (!flag) {
                                                log.append("Failed Local Save <strong>").append(crdAgeing.company).append("(").append(crdAgeing.account).append(")").append("</strong>!<br/>");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;

                    // Debtor updates follow the creditor flow over RESULT, TXAN and BALANCE, but
                    // masters are skipped on an empty name instead of an empty account, and each
                    // saved master also adds a notification line.
                    case "DEBTOR":
                        action = JsonRecords.getStringOrEmpty(object, "action_type").toUpperCase();
                        if (action.equalsIgnoreCase("UPDATE")) {
                            title = "Update Debtor(s)";
                            if (object.get("RESULT") instanceof JsonArray) {
                                JsonArray jsonArray = object.getAsJsonArray("RESULT");
                                for (int x = 0; x < jsonArray.size(); x++) {
                                    JsonObject jsonObj = jsonArray.get(x).getAsJsonObject();
                                    if (jsonObj != null) {
                                        // Debtor's Master file
                                        debMaster = RecordParsers.parseDebtorAccount(jsonObj);
                                        if (!debMaster.name.isEmpty()) {
                                            if (debMaster.branch.isEmpty()) {
                                                debMaster.branch = AppGlobals.client.street;
                                                debMaster.terminalCode = AppGlobals.client.suburb;
                                            }

                                            flag = receivableStore.updateDEBMaster(debMaster);
                                            if (!flag) {
                                                log.append("Failed Local Save <strong>").append(debMaster.account).append("(").append(debMaster.name).append(")").append("</strong>!<br/>");
                                            } else {
                                                notification.append("Debtor <b>").append(debMaster.name).append("</b> updated.").append("<br/>");
                                            }
                                        }
                                    }
                                }
                            }
                            // Debtor transactions use companyCode and branch as the pair filled
                            // from the client; SALETXAN below reuses the same parsing and save.
                            if (object.get("TXAN") instanceof JsonArray) {
                                JsonArray jsonArray = object.getAsJsonArray("TXAN");
                                for (int x = 0; x < jsonArray.size(); x++) {
                                    JsonObject jsonObj = jsonArray.get(x).getAsJsonObject();
                                    if (jsonObj != null) {
                                        debTxan = JsonMapper.parseDebtorAging(jsonObj);
                                        if (!debTxan.reference.isEmpty()) {
                                            if (debTxan.companyCode.isEmpty()) {
                                                debTxan.companyCode = AppGlobals.client.street;
                                                debTxan.branch = AppGlobals.client.suburb;
                                            }

                                            flag = receivableStore.updateDEBTxan(debTxan);

                                            if (!flag) {
                                                log.append("Failed Local Save <strong>").append(debTxan.accountCode).append("(").append(debTxan.reference).append(")").append("</strong>!<br/>");
                                            }
                                        }
                                    }
                                }
                            }
                            // Balance rows are skipped on an empty reference and use branch and
                            // terminalCode, like the debtor master.
                            if (object.get("BALANCE") instanceof JsonArray) {
                                JsonArray jsonArray = object.getAsJsonArray("BALANCE");
                                for (int x = 0; x < jsonArray.size(); x++) {
                                    JsonObject jsonObj = jsonArray.get(x).getAsJsonObject();
                                    if (jsonObj != null) {
                                        debCessionary = RecordParsers.parseDebtorAgeing(jsonObj);
                                        if (!debCessionary.reference.isEmpty()) {
                                            if (debCessionary.branch.isEmpty()) {
                                                debCessionary.branch = AppGlobals.client.street;
                                                debCessionary.terminalCode = AppGlobals.client.suburb;
                                            }

                                            flag = receivableStore.updateDebBalance(debCessionary);
                                            if (!flag) {
                                                log.append("Failed Local Save <strong>").append(debCessionary.account).append("(").append(debCessionary.reference).append(")").append("</strong>!<br/>");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;

                    // UPDATE saves headers, serial lines and detail lines from RESULT, SERIALS and
                    // DETAILS; REMOVE deletes one parked document.
                    case "PARKSALE":
                        action = JsonRecords.getStringOrEmpty(object, "action_type").toUpperCase();
                        if (action.equalsIgnoreCase("UPDATE")) {
                            title = "Update Park Sale(s)";

                            if (object.get("RESULT") instanceof JsonArray) {
                                JsonArray jsonArray = object.getAsJsonArray("RESULT");
                                for (int x = 0; x < jsonArray.size(); x++) {
                                    JsonObject jsonObj = jsonArray.get(x).getAsJsonObject();
                                    if (jsonObj != null) {
                                        // Docheader
                                        docHeader = JsonMapper.toSalesDocument(jsonObj);
                                        // Park headers with an empty description are skipped. An
                                        // empty company takes this device's company (street), and branch
                                        // takes its branch (suburb).
                                        if (!docHeader.docNo.isEmpty()) {
                                            if (docHeader.company.isEmpty()) {
                                                docHeader.company = AppGlobals.client.street;
                                                docHeader.branch = AppGlobals.client.suburb;
                                            }

                                            flag = salesDatastore.updateParkDocHeader(docHeader, false);
                                            if (!flag) {
                                                log.append("Failed Local Save Park Sale <strong>").append(docHeader.docNo).append("(").append(docHeader.txType).append(")").append("</strong>!<br/>");
                                            }
                                        }
                                    }
                                }
                            }

                            // Serials are skipped on an empty serialNo; when branchCode is empty,
                            // branchCode and terminalCode take the client's street and suburb.
                            if (object.get("SERIALS") instanceof JsonArray) {
                                JsonArray jsonArray = object.getAsJsonArray("SERIALS");
                                for (int x = 0; x < jsonArray.size(); x++) {
                                    JsonObject jsonObj = jsonArray.get(x).getAsJsonObject();
                                    if (jsonObj != null) {
                                        parkDocSerial = JsonMapper.toSerialLine(jsonObj);
                                        if (!parkDocSerial.serialNo.isEmpty()) {
                                            if (parkDocSerial.branchCode.isEmpty()) {
                                                parkDocSerial.branchCode = AppGlobals.client.street;
                                                parkDocSerial.terminalCode = AppGlobals.client.suburb;
                                            }

                                            flag = salesDatastore.updateParkDocSerials(parkDocSerial);
                                            if (!flag) {
                                                log.append("Failed Local Save <strong>").append(parkDocSerial.serialCode).append("(").append(parkDocSerial.docNo).append(")").append("</strong>!<br/>");
                                            }
                                        }
                                    }
                                }
                            }

                            // Detail lines are skipped on an empty docNo; a failure names stock
                            // code and line number, e.g. "Failed Local Save
                            // <strong>ITEM1(3)</strong>!<br/>".
                            if (object.get("DETAILS") instanceof JsonArray) {
                                JsonArray jsonArray = object.getAsJsonArray("DETAILS");
                                for (int x = 0; x < jsonArray.size(); x++) {
                                    JsonObject jsonObj = jsonArray.get(x).getAsJsonObject();
                                    if (jsonObj != null) {
                                        docDetail = JsonMapper.parseSalesLine(jsonObj);
                                        if (!docDetail.docNo.isEmpty()) {
                                            if (docDetail.company.isEmpty()) {
                                                docDetail.company = AppGlobals.client.street;
                                                docDetail.branch = AppGlobals.client.suburb;
                                            }

                                            flag = salesDatastore.updateParkDocDetails(docDetail);
                                            if (!flag) {
                                                log.append("Failed Local Save <strong>").append(docDetail.stockCode).append("(").append(docDetail.lineNo).append(")").append("</strong>!<br/>");
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            if (action.equalsIgnoreCase("REMOVE")) {
                                title = "Remove Park Sale(s)";

                                // Type and number come from the message top level (txtp, docno)
                                // and are upper-cased, while company and branch always come from
                                // the client, so a remove touches only parked documents of this
                                // device's company and branch.
                                String docType = JsonRecords.getStringOrEmpty(object, "txtp").toUpperCase();
                                String docNumber = JsonRecords.getStringOrEmpty(object, "docno").toUpperCase();
                                // Header, detail, serial and size rows are cleared one after
                                // another with the same four keys; their results are not read, so
                                // the notification below is added whether or not anything was
                                // removed.
                                salesDatastore.clearParkDocHeader(AppGlobals.client.street, AppGlobals.client.suburb, docType, docNumber);
                                salesDatastore.clearParkDOCDetails(AppGlobals.client.street, AppGlobals.client.suburb, docType, docNumber);
                                salesDatastore.clearParkDocSerials(AppGlobals.client.street, AppGlobals.client.suburb, docType, docNumber);
                                salesDatastore.clearParkDocSizes(AppGlobals.client.street, AppGlobals.client.suburb, docType, docNumber);

                                notification.append("Park Sale <strong>").append(docType).append("/").append(docNumber).append("</strong> Removed!<br/>");
                            }
                        }
                        break;

                    // Each till row is saved with updateTillMaster; a success adds its label and
                    // startTime to the notification, a failure adds a log line.
                    case "TILL":
                        action = JsonRecords.getStringOrEmpty(object, "action_type").toUpperCase();
                        if (action.equalsIgnoreCase("UPDATE")) {
                            title = "Update Till(s)";

                            if (object.get("RESULT") instanceof JsonArray) {
                                JsonArray jsonArray = object.getAsJsonArray("RESULT");
                                for (int x = 0; x < jsonArray.size(); x++) {
                                    JsonObject jsonObj = jsonArray.get(x).getAsJsonObject();
                                    if (jsonObj != null) {
                                        tillMaster = JsonMapper.parseTill(jsonObj);
                                        // The local till is found by company, branch and till number.
                                        // Its identity is copied across before the incoming till
                                        // is saved.
                                        RecordEntry posTill = dataZ.getPosTillMaster(tillMaster.title, tillMaster.subtitle, tillMaster.label);
                                        SqlUtils.copyIdentity(tillMaster, posTill);

                                        if (dataZ.updateTillMaster(tillMaster)) {
                                            notification.append("Till <b>").append(tillMaster.label).append("</b> updated with cashup <b>").append(tillMaster.startTime).append("</b>.");
                                        } else {
                                            log.append("Failed to update Till <b>").append(tillMaster.label).append("</b>");
                                        }
                                    }
                                }
                            }
                        }
                        break;

                    // User rows are skipped on an empty userName. Unlike the other tasks,
                    // defaultCompany and defaultBranch are always overwritten with the client's
                    // street and suburb, even when the message carries values.
                    case "USER":
                        action = JsonRecords.getStringOrEmpty(object, "action_type").toUpperCase();
                        if (action.equalsIgnoreCase("UPDATE")) {
                            title = "Update User(s)";

                            if (object.get("RESULT") instanceof JsonArray) {
                                JsonArray jsonArray = object.getAsJsonArray("RESULT");
                                for (int x = 0; x < jsonArray.size(); x++) {
                                    JsonObject jsonObj = jsonArray.get(x).getAsJsonObject();
                                    if (jsonObj != null) {
                                        // SysUser user
                                        sysUser = JsonMapper.toUser(jsonObj);
                                        if (!sysUser.userName.isEmpty()) {
                                            sysUser.defaultCompany = AppGlobals.client.street;
                                            sysUser.defaultBranch = AppGlobals.client.suburb;

                                            // The save result is not read, so every non-empty user
                                            // adds a notification line.
                                            dataZ.saveSysUser(sysUser);
                                            notification.append("User <b>").append(sysUser.userName).append("</b> updated.");
                                        }
                                    }
                                }
                            }
                        }
                        break;

                    // Stock lines arrive in STKTXAN and debtor transactions in DEBTXAN; debtor
                    // rows follow the DEBTOR TXAN rules above, including their failure lines.
                    case "SALETXAN":
                        action = JsonRecords.getStringOrEmpty(object, "action_type").toUpperCase();
                        if (action.equalsIgnoreCase("UPDATE")) {
                            title = "Update Sale Transaction(s)";

                            if (object.get("STKTXAN") instanceof JsonArray) {
                                JsonArray jsonArray = object.getAsJsonArray("STKTXAN");
                                for (int x = 0; x < jsonArray.size(); x++) {
                                    JsonObject jsonObj = jsonArray.get(x).getAsJsonObject();
                                    if (jsonObj != null) {
                                        // stockTxan
                                        stockTxan = JsonMapper.parseStockLine(jsonObj);
                                        // Stock lines are skipped on an empty label; an empty code
                                        // makes code and description take the client's street and
                                        // suburb. The stock save's result is not read, so stock
                                        // lines add neither log nor notification lines.
                                        if (!stockTxan.label.isEmpty()) {
                                            if (stockTxan.code.isEmpty()) {
                                                stockTxan.code = AppGlobals.client.street;
                                                stockTxan.description = AppGlobals.client.suburb;
                                            }

                                            ((StockDatabase) stockStore).updateStockTxan(stockTxan);
                                        }
                                    }
                                }
                            }

                            if (object.get("DEBTXAN") instanceof JsonArray) {
                                JsonArray jsonArray = object.getAsJsonArray("DEBTXAN");
                                for (int x = 0; x < jsonArray.size(); x++) {
                                    JsonObject jsonObj = jsonArray.get(x).getAsJsonObject();
                                    if (jsonObj != null) {
                                        debTxan = JsonMapper.parseDebtorAging(jsonObj);
                                        if (!debTxan.reference.isEmpty()) {
                                            if (debTxan.companyCode.isEmpty()) {
                                                debTxan.companyCode = AppGlobals.client.street;
                                                debTxan.branch = AppGlobals.client.suburb;
                                            }

                                            flag = receivableStore.updateDEBTxan(debTxan);

                                            if (!flag) {
                                                log.append("Failed Local Save <strong>").append(debTxan.accountCode).append("(").append(debTxan.reference).append(")").append("</strong>!<br/>");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;

                    // Parameter rows are read field by field rather than through a mapper: BRANCH,
                    // MODCODE, PARAMNO as an int, PARAMVALUE and PARAMNAME.
                    case "SYSPARAM":
                        action = JsonRecords.getStringOrEmpty(object, "action_type").toUpperCase();
                        if (action.equalsIgnoreCase("UPDATE")) {
                            title = "Update Parameter(s)";
                            if (object.get("RESULT") instanceof JsonArray) {
                                JsonArray jsonArray = object.getAsJsonArray("RESULT");
                                for (int x = 0; x < jsonArray.size(); x++) {
                                    JsonObject jsonObj = jsonArray.get(x).getAsJsonObject();
                                    if (jsonObj != null) {
                                        // Sys Parameter
                                        String branchId = JsonRecords.getStringOrEmpty(jsonObj, "BRANCH");
                                        String module = JsonRecords.getStringOrEmpty(jsonObj, "MODCODE");
                                        int no = JsonRecords.getIntOrZero(jsonObj, "PARAMNO");
                                        String value = JsonRecords.getStringOrEmpty(jsonObj, "PARAMVALUE");
                                        String name = JsonRecords.getStringOrEmpty(jsonObj, "PARAMNAME");

                                        // The module is matched exactly, with case, so "app" goes
                                        // to the else branch and is saved as a module parameter.
                                        if (module.equals("APP")) {
                                            // The local APP parameter is looked up with the fixed
                                            // keys "SYS" and "SYS". A local flag of Y or y keeps
                                            // the local value, dropping the incoming one with no
                                            // notification; a null result makes the flag read
                                            // throw, and the whole message is nacked.
                                            AppParam sysParam2 = dataZ.findAppParam(no, "SYS", "SYS");
                                            if (!sysParam2.flag.equalsIgnoreCase("Y")) {
                                                dataZ.updateSysParamValue(no, value);
                                                notification.append("App parameter <b>").append(no).append("</b> changed to <b>").append(value).append("</b>.");
                                            }
                                        } else {
                                            // Parameters of other modules are built fresh: the
                                            // local street (the company) becomes company, while branch comes
                                            // from the message.
                                            sysParam = new AppParam();
                                            sysParam.company = AppGlobals.client.street;
                                            sysParam.branch = branchId;
                                            sysParam.moduleCode = module;
                                            sysParam.paramNo = no;
                                            sysParam.value = value;
                                            sysParam.description = name;

                                            dataZ.saveSysParam(sysParam);
                                            notification.append(module).append(" parameter <b>").append(no).append("</b> changed to <b>").append(value).append("</b>.");
                                        }
                                    }
                                }
                            }
                        }
                        break;

                    // Branch rows with an empty code are skipped; each saved row appends the same
                    // "Store details updated." text, so three rows give it three times.
                    case "BRANCH":
                        action = JsonRecords.getStringOrEmpty(object, "action_type").toUpperCase();
                        if (action.equalsIgnoreCase("UPDATE")) {
                            title = "Update Store(s)";

                            if (object.get("RESULT") instanceof JsonArray) {
                                JsonArray jsonArray = object.getAsJsonArray("RESULT");
                                for (int x = 0; x < jsonArray.size(); x++) {
                                    JsonObject jsonObj = jsonArray.get(x).getAsJsonObject();
                                    if (jsonObj != null) {
                                        branch = RecordParsers.mapBranch(jsonObj);
                                        if (!branch.code.isEmpty()) {
                                            dataZ.saveBranch(branch);
                                            notification.append("Store details updated.");
                                        }
                                    }
                                }
                            }
                        }
                        break;

                    // Each saved registration adds its device id and till number to the
                    // notification; the save's result is not read.
                    case "TILLREG":
                        action = JsonRecords.getStringOrEmpty(object, "action_type").toUpperCase();
                        if (action.equalsIgnoreCase("UPDATE")) {
                            title = "Update Till Reg.";

                            if (object.get("RESULT") instanceof JsonArray) {
                                JsonArray jsonArray = object.getAsJsonArray("RESULT");
                                for (int x = 0; x < jsonArray.size(); x++) {
                                    JsonObject jsonObj = jsonArray.get(x).getAsJsonObject();
                                    if (jsonObj != null) {
                                        machine = JsonMapper.parseTillMachine(jsonObj);
                                        // Registrations with an empty device (MAC) id are skipped.
                                        if (!machine.tillMacId.isEmpty()) {
                                            dataZ.updateTillRegistration(machine);
                                            notification.append("Device <b>").append(machine.tillMacId).append("</b> updated with till number <b>").append(machine.tillNo).append("</b>.<br/>");
                                        }
                                    }
                                }
                            }
                        }
                        break;

                    // Nothing is written locally: version and force are forwarded as text in a
                    // "rabbit_trigger" broadcast with ACTION "APPUPDATE", and title, log and
                    // notification stay empty.
                    case "APPUPDATE":
                        String versionId = JsonRecords.getStringOrEmpty(object, "version");
                        String forceUpdate = JsonRecords.getStringOrEmpty(object, "force");

                        //Send an intent to the other component within the Application
                        intent = new Intent("rabbit_trigger");
                        intent.putExtra("ACTION", typings);
                        intent.putExtra("APP_VERSION", versionId);
                        intent.putExtra("FORCE_UPDATE", forceUpdate);
                        // setPackage limits the broadcast to receivers in this app's own package.
                        intent.setPackage(context1.getPackageName());
                        context1.sendBroadcast(intent);
                        break;

                    // System numbers are skipped on an empty modCode; the local row is found by
                    // module, transaction type, company and branch taken from the incoming row.
                    case "SYSNUMBER":
                        action = JsonRecords.getStringOrEmpty(object, "action_type").toUpperCase();
                        if (action.equalsIgnoreCase("UPDATE")) {
                            title = "Update System Number(s)";

                            if (object.get("RESULT") instanceof JsonArray) {
                                JsonArray jsonArray = object.getAsJsonArray("RESULT");
                                for (int x = 0; x < jsonArray.size(); x++) {
                                    JsonObject jsonObj = jsonArray.get(x).getAsJsonObject();
                                    if (jsonObj != null) {
                                        // Sys Number(s) field
                                        sysNumber = RecordParsers.parseModuleField(jsonObj);
                                        if (!sysNumber.modCode.isEmpty()) {
                                            // If findSysNumber returns null, reading its number
                                            // throws and the message is nacked. Both notification
                                            // texts name the type and module of the local row.
                                            NumberSequence sysNumber2 = dataZ.findSysNumber(sysNumber.modCode, sysNumber.transactionType, sysNumber.companyCode, sysNumber.branchCode);
                                            // The sequence only moves forward: the incoming row is
                                            // saved only when its number is strictly greater
                                            // than the local one. With local 120, an incoming 118
                                            // or 120 is not saved, but a notification is still
                                            // added.
                                            if (sysNumber.number > sysNumber2.number) {
                                                dataZ.saveSysNumber(sysNumber);
                                                notification.append("System Number <b>").append(sysNumber2.transactionType).append("/").append(sysNumber2.modCode).append("</b> updated with <b>").append(sysNumber.number).append("</b>.");
                                            } else {
                                                notification.append("System Number <b>").append(sysNumber2.transactionType).append("/").append(sysNumber2.modCode).append("</b> updated.");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;

                    // TRIGGER ignores action_type. refreshData runs only when tryAcquire succeeds,
                    // and the lock is released in finally, so an exception from refreshData cannot
                    // leave it held; that exception then reaches the outer catch.
                    case "TRIGGER":
                        if (RefreshState.tryAcquire()) {
                            try {
                                shift.refreshData();
                            } finally {
                                RefreshState.releaseLock();
                            }
                        }

                        // When the lock is busy, refreshData is skipped but refreshNeeded is still
                        // read from this instance's state, left from whatever refresh last set it.
                        DateFormat dateTimeFormat = AppGlobals.dateTimeFormat;
                        // A needed refresh is announced with a "server_trigger" broadcast carrying
                        // REFRESH true and, under DTO, the current time formatted with
                        // AppGlobals.dateTimeFormat.
                        if (shift.refreshNeeded) {
                            intent = new Intent("server_trigger");
                            intent.putExtra("REFRESH", true);
                            intent.putExtra("DTO", dateTimeFormat.format(new Date()));
                            intent.setPackage(context1.getPackageName());
                            context1.sendBroadcast(intent);
                        }

                        // The info log reads "REFRESH: Server POST[<time>]" when a refresh was
                        // needed and "REFRESH: [NOT NEEDED] Server" otherwise.
                        String refreshMsg = "REFRESH: ";
                        if (shift.refreshNeeded) {
                            refreshMsg += "Server POST[" + dateTimeFormat.format(new Date()) + "]";
                        } else {
                            refreshMsg += "[NOT NEEDED] Server";
                        }

                        Log.i("GENESIS-SYSTEMS", refreshMsg);
                        break;

                    // The message's title and message go out as TITLE and BODY in a
                    // "rabbit_trigger" broadcast with ACTION "INFO"; nothing is stored and
                    // notification stays empty.
                    case "INFO":
                        String title1 = JsonRecords.getStringOrEmpty(object, "title");
                        String message1 = JsonRecords.getStringOrEmpty(object, "message");

                        // Send an intent to the other component within the Application
                        intent = new Intent("rabbit_trigger");
                        intent.putExtra("ACTION", typings);
                        intent.putExtra("TITLE", title1);
                        intent.putExtra("BODY", message1);
                        intent.setPackage(context1.getPackageName());
                        context1.sendBroadcast(intent);
                        break;

                    // Payout rows carry their own company, branch, cash-up and till keys, so
                    // unlike most tasks nothing is filled from the client.
                    case "PAYOUT":
                        String txtp = JsonRecords.getStringOrEmpty(object, "action_type").toUpperCase();
                        if (txtp.equalsIgnoreCase("UPDATE")) {
                            title = "Update Payout(s)";

                            if (object.get("RESULT") instanceof JsonArray) {
                                JsonArray jsonArray = object.getAsJsonArray("RESULT");
                                for (int x = 0; x < jsonArray.size(); x++) {
                                    JsonObject jsonObj = jsonArray.get(x).getAsJsonObject();
                                    if (jsonObj != null) {
                                        posPayout = RecordParsers.parseCashPayout(jsonObj);

                                        // A payout is applied to the live till first and to till
                                        // history only when no live till matches. With amount 50,
                                        // payouts 200 become 250 and closeFloat 500 becomes 450.
                                        // When neither till is found, no till changes, but the
                                        // payout row below is still saved.
                                        // A payout already stored here is counted in the totals already.
                                        boolean stored = salesDatastore.getPOSPayout(posPayout.companyCode, posPayout.branchCode, posPayout.transactionType, posPayout.docNo) != null;
                                        RecordEntry posTill = dataZ.findTillMaster(posPayout.companyCode, posPayout.cashUpNo, posPayout.branchCode, posPayout.tillNo);
                                        if (posTill != null && !stored) {
                                            posTill.payouts += posPayout.amount;
                                            posTill.closingFloat -= posPayout.amount;

                                            dataZ.updateTillMaster(posTill);
                                        } else if (!stored) {
                                            posTill = dataZ.findCashupMaster(posPayout.companyCode, posPayout.cashUpNo, posPayout.branchCode, posPayout.tillNo);
                                            if (posTill != null) {
                                                posTill.payouts += posPayout.amount;
                                                posTill.closingFloat -= posPayout.amount;

                                                dataZ.updateTillHistory(posTill);
                                            }
                                        }

                                        // The payout row is saved whether or not a till changed,
                                        // and each row adds a notification line, also for a payout
                                        // that was already stored.
                                        salesDatastore.updatePosPayout(posPayout, false);
                                        notification.append("Payout <b>").append(posPayout.reference).append("</b> updated.");
                                    }
                                }
                            }
                        }
                        break;

                    // Unknown or absent tasks are only printed to standard output with the
                    // exchange and raw text, for example " [broadcast_WEST] Received '{...}'", and
                    // the message is still acked.
                    default:
                        System.out.println(" [" + broadcastMx + "] Received '" + body + "'");
                        break;
                }

                // Failures are stored as one app log of type "EX", with AppUtils.truncate(150,
                // ...) of the HTML as the short text and the full HTML as the detail.
                if (!log.toString().isEmpty()) {
                    dataZ.insertAppLog("EX", "RabbitMQ error", AppUtils.truncate(150, log.toString()), log.toString(), "", "");
                }

                // The notification takes the title set by the task that produced it. After both
                // writes the delivery is acked by its tag with multiple false, confirming this
                // delivery alone; an exception in either write skips the ack and goes to the nack.
                if (!notification.toString().isEmpty()) {
                    dataZ.insertNotification(title, AppUtils.truncate(150, notification.toString()), notification.toString(), "", "");
                }

                // Send acknowledge to the server.
                ((com.rabbitmq.client.Channel) this.channel).basicAck(deliverCallback.getEnvelope().getDeliveryTag(), false);
            } else {
                 // Reached only when the parsed object is null; the raw text is logged at error
                 // level and the delivery is neither acked nor nacked.
                 Log.e("GENESIS-SYSTEMS", "RABBIT:[" + broadcastMx + "]  INVALID MESSAGE.." + message2);
            }

        } catch (Exception ex) {
            // Any exception in processing ends up here. The message is rejected without requeue,
            // so a message that fails midway is not redelivered, while rows saved before the
            // failure stay saved.
            ex.fillInStackTrace();
            // The nack rejects only this delivery (multiple false) with requeue false; with a null
            // or closed channel its exception is swallowed here and nothing else reports the
            // failure.
            try {
                ((com.rabbitmq.client.Channel) this.channel).basicNack(deliverCallback.getEnvelope().getDeliveryTag(), false, false);
            } catch (Exception nackEx) {
                nackEx.fillInStackTrace();
            }
        }
    }

    /**
     * This constructor leaves context, the stores and the channel null and sets port to -1.
     * host holds the themed context and username its LayoutInflater. A delivery handled by
     * such an instance fails inside the try and is dropped.
     */
    public RabbitMqHandler(ContextThemeWrapper themedContext) {
        port = -1;
        host = themedContext;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE, so username holds the
        // inflater bound to the themed context.
        username = (LayoutInflater) themedContext.getSystemService("layout_inflater");
    }
}
