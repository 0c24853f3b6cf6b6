package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.content.ContentValues;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

/**
 * Accounts Data Object/Mobile Database Management Object
 */
public final class AccountDao {
    /**
     * The process-wide instance, created lazily by getInstance and cleared by closeDB only when
     * its connection is missing or no longer open.
     */
    public static AccountDao instance;
    public int rowCount = 0;
    public int errorCount = 0;
    public int deleteCount = 0;
    // Database connection; left null when opening the database fails
    public SQLiteDatabase db;
    
    public AccountDao(Context context) {
        try {
            // The helper is given the file name, a number and the path of an XML resource; what it
            // does with them is decided inside AccountsDbHelper.
            AccountsDbHelper dbHelper = new AccountsDbHelper(context,"accounts.db", 37, "db/accountsdb.xml");
            // The database is opened for writing, because the same connection also serves the
            // update, delete and insert work done here and in AccountQueries.
            db = dbHelper.getWritableDatabase();
            // Enable WAL (Write-Ahead Logging) for improved concurrency and performance
            try (Cursor cursor = db.rawQuery("PRAGMA journal_mode=WAL", null)) {
                cursor.moveToFirst();
            }
            // Configure case sensitivity for LIKE queries
            db.execSQL("PRAGMA case_sensitive_like=OFF");
            // Set synchronous to NORMAL (reduces disk I/O while maintaining safety)
            db.execSQL("PRAGMA synchronous=NORMAL");
            // Configure WAL auto-checkpoint to manage WAL file size
            try (Cursor cursor = db.rawQuery("PRAGMA wal_autocheckpoint=200", null)) {
                cursor.moveToFirst();
            }
            // Configure busy timeout.
            // Query results are not used except cursor must be closed to avoid resource leak
            try (Cursor cursor = db.rawQuery("PRAGMA busy_timeout = 5000", null)) {
                // busy_timeout is in milliseconds, so a locked database is retried for up to five
                // seconds before an operation reports busy. A failure here has its own catch, so
                // the rest of the setup still counts as complete.
                cursor.moveToFirst();
            } catch (Exception ex) { // log - do not throw
                Log.e("accountDB", "Failed to set PRAGMA busy_timeout", ex);
            }
            Log.d("accountDB", "Database connection initialized: accounts.db");
        } catch (Exception ex) {
            // This is the outer failure path; db keeps whatever value it had when the exception
            // was thrown, which is null if the open itself failed.
            Log.e("SQLDB", ex.getMessage());
        }
        // database and db refer to the same connection from here on; instance methods use
        // database, while queries() and closeDB read db.
        database = db;
    }

    /**
     * Synchronized, so two threads calling at the same time cannot both see null and build two
     * connections. The application context is passed so the long-lived instance is not tied to the
     * calling Activity or Service.
     */
    public static synchronized AccountDao getInstance(Context context) {
        if (instance == null) {
            instance = new AccountDao(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Reads the current row into a CreditorTransaction without moving the cursor, so the caller
     * positions it and loops. The aging fields D030 to D180 are doubles and AP, AllocNo, RebateNo,
     * Gltrace, TxNo and GRVNO are ints; if any read throws, the fields after it keep their
     * defaults and the partly filled object is returned.
     */
    public static CreditorTransaction cursorToCrdTxan(Cursor cursor) {
        // The object is created before the try, so the method returns a non-null object even when
        // the very first read fails.
        CreditorTransaction creditorTransaction = new CreditorTransaction();
        try {
            creditorTransaction.recId = AppUtils.readInt(cursor, "RECID");
            creditorTransaction.co = AppUtils.readString(cursor, "CO");
            creditorTransaction.branch = AppUtils.readString(cursor, "BRANCH");
            creditorTransaction.account = AppUtils.readString(cursor, "Account");
            creditorTransaction.rebateCode = AppUtils.readString(cursor, "RebateCode");
            creditorTransaction.dtoDate = AppUtils.readString(cursor, "DTODate");
            creditorTransaction.dtoTime = AppUtils.readString(cursor, "DTOTime");
            creditorTransaction.dtoUser = AppUtils.readString(cursor, "DTOUser");
            creditorTransaction.dtoMacId = AppUtils.readString(cursor, "DTOMacID");
            creditorTransaction.ap = AppUtils.readInt(cursor, "AP");
            creditorTransaction.dCurr = AppUtils.readDouble(cursor, "DCurr");
            creditorTransaction.dOver = AppUtils.readDouble(cursor, "DOver");
            creditorTransaction.d030 = AppUtils.readDouble(cursor, "D030");
            creditorTransaction.d060 = AppUtils.readDouble(cursor, "D060");
            creditorTransaction.d090 = AppUtils.readDouble(cursor, "D090");
            creditorTransaction.d120 = AppUtils.readDouble(cursor, "D120");
            creditorTransaction.d150 = AppUtils.readDouble(cursor, "D150");
            creditorTransaction.d180 = AppUtils.readDouble(cursor, "D180");
            creditorTransaction.subAccount = AppUtils.readString(cursor, "SubAccount");
            creditorTransaction.sourceBranch = AppUtils.readString(cursor, "SourceBranch");
            creditorTransaction.tranDate = AppUtils.readString(cursor, "TranDate");
            creditorTransaction.docType = AppUtils.readString(cursor, "DocType");
            creditorTransaction.docNo = AppUtils.readString(cursor, "DocNo");
            creditorTransaction.reference = AppUtils.readString(cursor, "Reference");
            creditorTransaction.txTp = AppUtils.readString(cursor, "TxTp");
            creditorTransaction.details = AppUtils.readString(cursor, "Details");
            creditorTransaction.drCr = AppUtils.readString(cursor, "DrCr");
            creditorTransaction.vatCode = AppUtils.readString(cursor, "VATCode");
            creditorTransaction.baseDocType = AppUtils.readString(cursor, "BaseDocType");
            creditorTransaction.baseDocNo = AppUtils.readString(cursor, "BaseDocNo");
            creditorTransaction.baseDocDate = AppUtils.readString(cursor, "BaseDocDate");
            creditorTransaction.termCode = AppUtils.readString(cursor, "TermCode");
            creditorTransaction.paymentDue = AppUtils.readString(cursor, "PaymentDue");
            creditorTransaction.paymentMethod = AppUtils.readString(cursor, "PaymentMethod");
            creditorTransaction.paymentRef = AppUtils.readString(cursor, "PaymentRef");
            creditorTransaction.paymentStatus = AppUtils.readString(cursor, "PaymentStatus");
            creditorTransaction.previousPost = AppUtils.readString(cursor, "Previouspost");
            creditorTransaction.targetDocType = AppUtils.readString(cursor, "TargetdocType");
            creditorTransaction.targetDocNo = AppUtils.readString(cursor, "TargetDocNo");
            creditorTransaction.paymentDate = AppUtils.readString(cursor, "PaymentDate");
            creditorTransaction.notepad = AppUtils.readString(cursor, "Notepad");
            creditorTransaction.paymentBank = AppUtils.readString(cursor, "PaymentBank");
            creditorTransaction.postingDate = AppUtils.readString(cursor, "PostingDate");
            creditorTransaction.productionDate = AppUtils.readString(cursor, "ProductionDate");
            creditorTransaction.reasonCode = AppUtils.readString(cursor, "ReasonCode");
            creditorTransaction.allocNo = AppUtils.readInt(cursor, "AllocNo");
            creditorTransaction.rebateNo = AppUtils.readInt(cursor, "RebateNo");
            creditorTransaction.gltrace = AppUtils.readInt(cursor, "Gltrace");
            creditorTransaction.txNo = AppUtils.readInt(cursor, "TxNo");
            creditorTransaction.rebatePerc = AppUtils.readDouble(cursor, "RebatePerc");
            creditorTransaction.amount = AppUtils.readDouble(cursor, "Amount");
            creditorTransaction.vatAmount = AppUtils.readDouble(cursor, "VATAmount");
            creditorTransaction.vatRate = AppUtils.readDouble(cursor, "VATRate");
            creditorTransaction.balance = AppUtils.readDouble(cursor, "Balance");
            creditorTransaction.discount = AppUtils.readDouble(cursor, "Discount");
            creditorTransaction.discVatRate = AppUtils.readDouble(cursor, "DiscVATRate");
            creditorTransaction.discVatAmount = AppUtils.readDouble(cursor, "DiscVATAmount");
            // The paid amount comes from the upper-case column PAIDAMOUNT, while cursorToDEBTxan
            // reads PaidAmount for the same field.
            creditorTransaction.paidAmount = AppUtils.readDouble(cursor, "PAIDAMOUNT");
            creditorTransaction.oldTxan = AppUtils.readString(cursor, "OldTxan");
            creditorTransaction.grvDate = AppUtils.readString(cursor, "GRVDATE");
            creditorTransaction.grvNo = AppUtils.readInt(cursor, "GRVNO");
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "cursorToCRDTxan failed", ex);
        }
        return creditorTransaction;
    }

    /**
     * Maps a creditor master row, including its bank, ordering, replenishment and term settings,
     * into a CrdMaster. Like the other converters it only reads the current row, logs a failure
     * and returns whatever was filled before it.
     */
    public static CrdMaster cursorToCrdMaster(Cursor cursor) {
        CrdMaster crdMaster = new CrdMaster();

        try {
            AppUtils.readInt(cursor, "RECID");
            crdMaster.company = AppUtils.readString(cursor, "CO");
            crdMaster.branch = AppUtils.readString(cursor, "BRANCH");
            crdMaster.account = AppUtils.readString(cursor, "Account");
            crdMaster.telephone = AppUtils.readString(cursor, "Telephone");
            crdMaster.name = AppUtils.readString(cursor, "Name");
            crdMaster.busAddress1 = AppUtils.readString(cursor, "BusAddress1");
            crdMaster.busAddress2 = AppUtils.readString(cursor, "BusAddress2");
            crdMaster.busAddress3 = AppUtils.readString(cursor, "BusAddress3");
            crdMaster.busAddress4 = AppUtils.readString(cursor, "BusAddress4");
            crdMaster.busPostCode = AppUtils.readString(cursor, "BusPostCode");
            crdMaster.cell = AppUtils.readString(cursor, "CellPhone");
            crdMaster.email = AppUtils.readString(cursor, "Email");
            crdMaster.contact = AppUtils.readString(cursor, "Contact");
            crdMaster.accountType = AppUtils.readString(cursor, "AccountType");
            crdMaster.vat = AppUtils.readString(cursor, "VATIndicator");
            crdMaster.status = AppUtils.readString(cursor, "Status");
            crdMaster.createDate = AppUtils.readString(cursor, "CreateDate");
            crdMaster.createTime = AppUtils.readString(cursor, "CreateTime");
            crdMaster.createUser = AppUtils.readString(cursor, "CreateUser");
            crdMaster.createMacId = AppUtils.readString(cursor, "CreateMacID");
            crdMaster.dtoDate = AppUtils.readString(cursor, "DTODate");
            crdMaster.dtoTime = AppUtils.readString(cursor, "DTOTime");
            crdMaster.dtoUser = AppUtils.readString(cursor, "DTOUser");
            crdMaster.dtoMacId = AppUtils.readString(cursor, "DTOMacID");
            crdMaster.vatNumber = AppUtils.readString(cursor, "VATNumber");
            crdMaster.coRegNo = AppUtils.readString(cursor, "CORegNo");
            crdMaster.grvDocType = AppUtils.readString(cursor, "GRVDocType");
            crdMaster.grvCredPost = AppUtils.readString(cursor, "GRVCredPost");
            crdMaster.grvVat = AppUtils.readString(cursor, "GRVVATInd");
            crdMaster.grvVatCalc = AppUtils.readString(cursor, "GRVVATCalc");
            crdMaster.grvAutoGLog = AppUtils.readString(cursor, "GRVAutoGLog");
            crdMaster.grvProcess = AppUtils.readString(cursor, "GRVProcess");
            crdMaster.notepad = AppUtils.readString(cursor, "Notepad");
            crdMaster.currency = AppUtils.readString(cursor, "Currency");
            // Balance is read here, but it can be replaced after DEFAULT_BALANCE is read further
            // down.
            crdMaster.balance = AppUtils.readDouble(cursor, "Balance");
            crdMaster.fax = AppUtils.readString(cursor, "Fax");
            crdMaster.bankName = AppUtils.readString(cursor, "BANKNAME");
            crdMaster.bankBranchName = AppUtils.readString(cursor, "BANKBRANCHNAME");
            crdMaster.bankBranchCode = AppUtils.readString(cursor, "BANKBRANCHCODE");
            crdMaster.bankAccNo = AppUtils.readString(cursor, "BANKACCNO");
            crdMaster.bankAccName = AppUtils.readString(cursor, "BANKACCNAME");
            crdMaster.genesisApiShopCode = AppUtils.readString(cursor, "GENESIS_API_SHOPCODE");
            crdMaster.genesisApiClient = AppUtils.readString(cursor, "GENESIS_API_CLIENT");
            crdMaster.genesisApiCo = AppUtils.readString(cursor, "GENESIS_API_CO");
            crdMaster.genesisApiBranch = AppUtils.readString(cursor, "GENESIS_API_BRANCH");
            crdMaster.supplierAccount = AppUtils.readString(cursor, "SUPPACC");
            crdMaster.category = AppUtils.readString(cursor, "CATEGORY");
            crdMaster.trade = AppUtils.readString(cursor, "TRADE");
            crdMaster.payMthd = AppUtils.readString(cursor, "PAYMTHD");
            crdMaster.commsMthd = AppUtils.readString(cursor, "COMMSMTHD");
            crdMaster.termCode = AppUtils.readString(cursor, "TERMCODE");
            crdMaster.termFromValue = AppUtils.readDouble(cursor, "TERMFROMVALUE");
            crdMaster.termFromType = AppUtils.readString(cursor, "TERMFROMTYPE");
            crdMaster.termFrom = AppUtils.readString(cursor, "TERMFROM");
            crdMaster.creditLimit = AppUtils.readDouble(cursor, "CRLIMIT");
            crdMaster.monthEnd = AppUtils.readInt(cursor, "MONTHEND");
            crdMaster.termDiscount = AppUtils.readDouble(cursor, "TERMDISCOUNT");
            crdMaster.buyer = AppUtils.readString(cursor, "BUYER");
            crdMaster.allowReturns = AppUtils.readString(cursor, "ALLOWRETURNS");
            crdMaster.crossOrder = AppUtils.readString(cursor, "CROSSORDER");
            crdMaster.orderCalendar = AppUtils.readString(cursor, "ORDERCALENDER");
            crdMaster.deliveryCalendar = AppUtils.readString(cursor, "DELIVERYCALENDER");
            crdMaster.purCardRule = AppUtils.readString(cursor, "PURCARDRULE");
            crdMaster.avgStkBulk = AppUtils.readInt(cursor, "AvgStkBulk");
            crdMaster.avgStkReplenish = AppUtils.readInt(cursor, "AvgStkReplenish");
            crdMaster.buffer = AppUtils.readInt(cursor, "Buffer");
            crdMaster.leadTime = AppUtils.readInt(cursor, "LeadTime");
            crdMaster.minimumFactor = AppUtils.readInt(cursor, "MinimumFactor");
            crdMaster.maximumFactor = AppUtils.readInt(cursor, "MaximumFactor");
            crdMaster.salesMonths = AppUtils.readInt(cursor, "SalesMonths");
            crdMaster.bulkFormula = AppUtils.readString(cursor, "BulkFormula");
            crdMaster.replenishFormula = AppUtils.readString(cursor, "ReplenishFormula");
            crdMaster.periodDays = AppUtils.readInt(cursor, "PeriodDays");
            crdMaster.periods = AppUtils.readInt(cursor, "Periods");
            crdMaster.periodOrder = AppUtils.readInt(cursor, "PeriodOrder");
            crdMaster.periodAvgCalcInd = AppUtils.readString(cursor, "PeriodAvgCalcInd");
            crdMaster.allowBackOrders = AppUtils.readString(cursor, "AllowBackOrders");
            crdMaster.ordersEMail = AppUtils.readString(cursor, "OrdersEMail");
            crdMaster.transporter = AppUtils.readString(cursor, "Transporter");
            crdMaster.beeExpDate = AppUtils.readString(cursor, "BEEExpDate");
            crdMaster.beeScore = AppUtils.readString(cursor, "BEEScore");
            crdMaster.bee = AppUtils.readString(cursor, "BEE");
            crdMaster.holdingAccount = AppUtils.readString(cursor, "HoldingAccount");
            crdMaster.xpcVendorCode = AppUtils.readString(cursor, "XPCVendorCode");
            crdMaster.buyGroupAccNo = AppUtils.readString(cursor, "BuyGroupAccNo");
            crdMaster.orderMandatory = AppUtils.readString(cursor, "OrderMandatory");
            crdMaster.bcPriceIncr = AppUtils.readString(cursor, "BCPriceIncr");
            crdMaster.bcAdjFactor = AppUtils.readString(cursor, "BCAdjFactor");
            crdMaster.bcAdjFrom = AppUtils.readString(cursor, "BCAdjFrom");
            crdMaster.bcAdjTo = AppUtils.readString(cursor, "BCAdjTo");
            crdMaster.contraDebAccount = AppUtils.readString(cursor, "ContraDEBAccount");
            crdMaster.dcSupplier = AppUtils.readString(cursor, "DCSUPPLIER");
            crdMaster.destCo = AppUtils.readString(cursor, "DESTCO");
            crdMaster.destBranch = AppUtils.readString(cursor, "DESTBRANCH");
            crdMaster.debAccount = AppUtils.readString(cursor, "DEBACCOUNT");
            crdMaster.crdSelItems = AppUtils.readString(cursor, "CRDSELITEMS");
            crdMaster.billToAccount = AppUtils.readString(cursor, "BILLTOACCOUNT");
            crdMaster.partialOrders = AppUtils.readString(cursor, "PARTIALORDERS");
            crdMaster.glNo = AppUtils.readString(cursor, "GLNO");
            // Example: a row with Balance 0.0 and DEFAULT_BALANCE 150.5 ends with balance 150.5
            // and defaultBalance 150.5; a row with Balance 80 keeps 80. A stored balance of
            // exactly zero cannot be told apart from a missing one, so it is always replaced.
            double defaultBalance = AppUtils.readDouble(cursor, "DEFAULT_BALANCE");
            crdMaster.defaultBalance = defaultBalance;

            // Fall back to the default balance when no balance is stored
            if (crdMaster.balance == 0.0) {
                crdMaster.balance = defaultBalance;
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "cursorToCRDMaster failed", ex);
        }
        return crdMaster;
    }

    /**
     * Maps the current row into a CrdBalance: the D-prefixed and B-prefixed aging amounts, PDC
     * and DELIVERYBALANCE. It never returns null, and on failure the object is only partly filled.
     */
    public static CrdBalance cursorToCrdBalance(Cursor cursor) {
        CrdBalance balance = new CrdBalance();
        try {
            balance.recId = AppUtils.readInt(cursor, "RECID");
            balance.co = AppUtils.readString(cursor, "CO");
            balance.branch = AppUtils.readString(cursor, "BRANCH");
            balance.account = AppUtils.readString(cursor, "Account");
            balance.dtoDate = AppUtils.readString(cursor, "DTODate");
            balance.dtoTime = AppUtils.readString(cursor, "DTOTime");
            balance.dtoUser = AppUtils.readString(cursor, "DTOUser");
            balance.dtoMacId = AppUtils.readString(cursor, "DTOMacID");
            balance.ap = AppUtils.readInt(cursor, "AP");
            // The D-prefixed fields hold aged outstanding amounts; generateCrdBalance fills the
            // same fields, with dCurr as the current bucket and dOver as the oldest.
            balance.dCurr = AppUtils.readDouble(cursor, "DCurr");
            balance.dOver = AppUtils.readDouble(cursor, "Dover");
            balance.pdc = AppUtils.readDouble(cursor, "PDC");
            balance.d030 = AppUtils.readDouble(cursor, "D030");
            balance.d060 = AppUtils.readDouble(cursor, "D060");
            balance.d090 = AppUtils.readDouble(cursor, "D090");
            balance.d120 = AppUtils.readDouble(cursor, "D120");

            balance.d150 = AppUtils.readDouble(cursor, "D150");
            balance.d180 = AppUtils.readDouble(cursor, "D180");
            // The B-prefixed fields hold per-period balances; in generateCrdBalance, bCurr is the
            // given period, b030 to b180 are the six months before it, and bOver is the value
            // looked up with the "Y" flag.
            balance.bCurr = AppUtils.readDouble(cursor, "BCurr");
            balance.bOver = AppUtils.readDouble(cursor, "Bover");
            balance.b030 = AppUtils.readDouble(cursor, "B030");
            balance.b060 = AppUtils.readDouble(cursor, "B060");
            balance.b090 = AppUtils.readDouble(cursor, "B090");
            balance.b120 = AppUtils.readDouble(cursor, "B120");
            balance.b150 = AppUtils.readDouble(cursor, "B150");
            balance.b180 = AppUtils.readDouble(cursor, "B180");
            // DELIVERYBALANCE is specific to creditors; cursorToDebBalance has no matching read.
            balance.deliveryBalance = AppUtils.readDouble(cursor, "DELIVERYBALANCE");
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "cursorToCRDBalance failed", ex);
        }
        return balance;
    }

    /**
     * Maps a debtor balance row into a DebBalance with the same D and B aging layout as
     * cursorToCrdBalance, plus DebtorType and without the delivery balance. Failures are logged,
     * and the object is returned partly filled.
     */
    public static DebBalance cursorToDebBalance(Cursor cursor) {
        DebBalance debBalance = new DebBalance();
        try {
            debBalance.recId = AppUtils.readInt(cursor, "RECID");
            debBalance.co = AppUtils.readString(cursor, "CO");
            debBalance.branch = AppUtils.readString(cursor, "BRANCH");
            debBalance.account = AppUtils.readString(cursor, "Account");
            debBalance.debtorType = AppUtils.readString(cursor, "DebtorType");
            debBalance.dtoDate = AppUtils.readString(cursor, "DTODate");
            debBalance.dtoTime = AppUtils.readString(cursor, "DTOTime");
            debBalance.dtoUser = AppUtils.readString(cursor, "DTOUser");
            debBalance.dtoMacId = AppUtils.readString(cursor, "DTOMacID");
            debBalance.ap = AppUtils.readInt(cursor, "AP");
            debBalance.dCurr = AppUtils.readDouble(cursor, "DCurr");
            debBalance.dOver = AppUtils.readDouble(cursor, "Dover");
            debBalance.pdc = AppUtils.readDouble(cursor, "PDC");
            debBalance.d030 = AppUtils.readDouble(cursor, "D030");
            debBalance.d060 = AppUtils.readDouble(cursor, "D060");
            debBalance.d090 = AppUtils.readDouble(cursor, "D090");
            debBalance.d120 = AppUtils.readDouble(cursor, "D120");
            debBalance.d150 = AppUtils.readDouble(cursor, "D150");
            debBalance.d180 = AppUtils.readDouble(cursor, "D180");
            debBalance.bCurr = AppUtils.readDouble(cursor, "BCurr");
            debBalance.bOver = AppUtils.readDouble(cursor, "Bover");
            debBalance.b030 = AppUtils.readDouble(cursor, "B030");
            debBalance.b060 = AppUtils.readDouble(cursor, "B060");
            debBalance.b090 = AppUtils.readDouble(cursor, "B090");
            debBalance.b120 = AppUtils.readDouble(cursor, "B120");
            debBalance.b150 = AppUtils.readDouble(cursor, "B150");
            debBalance.b180 = AppUtils.readDouble(cursor, "B180");
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "cursorToDEBBalance failed", ex);
        }
        return debBalance;
    }

    /**
     * Maps one creditor contact row. The telephone number comes from the column TELPHONE, the same
     * spelling that cursorToDebContact reads for telPhone.
     */
    public static CrdContact cursorToCrdContact(Cursor cursor) {
        CrdContact crdContact = new CrdContact();
        try {
            crdContact.recId = AppUtils.readInt(cursor, "RECID");
            crdContact.company = AppUtils.readString(cursor, "CO");
            crdContact.branch = AppUtils.readString(cursor, "BRANCH");
            crdContact.account = AppUtils.readString(cursor, "ACCOUNT");
            crdContact.contactName = AppUtils.readString(cursor, "CONTACTNAME");
            crdContact.designation = AppUtils.readString(cursor, "DESIGNATION");
            crdContact.cellPhone = AppUtils.readString(cursor, "CELLPHONE");
            crdContact.email = AppUtils.readString(cursor, "EMAIL");
            crdContact.telephone = AppUtils.readString(cursor, "TELPHONE");
            crdContact.fax = AppUtils.readString(cursor, "FAX");
            crdContact.dtoDate = AppUtils.readString(cursor, "DTODate");
            crdContact.dtoTime = AppUtils.readString(cursor, "DTOTime");
            crdContact.dtoUser = AppUtils.readString(cursor, "DTOUser");
            crdContact.dtoMacId = AppUtils.readString(cursor, "DTOMacID");
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "cursorToCRDContact failed", ex);
        }
        return crdContact;
    }

    /**
     * Maps one debtor contact row, including its per-channel notification flags and its priority
     * sequence, and then builds contactName from the name parts that were read.
     */
    public static DebContact cursorToDebContact(Cursor cursor) {
        DebContact debContact = new DebContact();
        try {
            AppUtils.readInt(cursor, "RECID");
            debContact.co = AppUtils.readString(cursor, "CO");
            debContact.branch = AppUtils.readString(cursor, "BRANCH");
            debContact.account = AppUtils.readString(cursor, "ACCOUNT");
            debContact.debtorType = AppUtils.readString(cursor, "DEBTORTYPE");
            debContact.title = AppUtils.readString(cursor, "TITLE");
            debContact.name = AppUtils.readString(cursor, "Name");
            debContact.surname = AppUtils.readString(cursor, "SURNAME");
            debContact.birthday = AppUtils.readString(cursor, "BIRTHDAY");
            debContact.designation = AppUtils.readString(cursor, "DESIGNATION");
            debContact.resTelCode1 = AppUtils.readString(cursor, "RESTELCODE1");
            debContact.resTelPhone1 = AppUtils.readString(cursor, "RESTELPHONE1");
            debContact.resTelCode2 = AppUtils.readString(cursor, "RESTELCODE2");
            debContact.resTelPhone2 = AppUtils.readString(cursor, "RESTELPHONE2");
            debContact.bizTelCode1 = AppUtils.readString(cursor, "BIZTELCODE1");
            debContact.bizTelPhone1 = AppUtils.readString(cursor, "BIZTELPHONE1");
            debContact.cellPhone = AppUtils.readString(cursor, "CELLPHONE");
            debContact.bizFaxCode1 = AppUtils.readString(cursor, "BIZFAXCODE1");
            debContact.bizFax = AppUtils.readString(cursor, "BIZFAX");
            debContact.department = AppUtils.readString(cursor, "DEPARTMENT");
            debContact.email = AppUtils.readString(cursor, "EMAIL");
            debContact.website = AppUtils.readString(cursor, "WEBSITE");
            debContact.telPhone = AppUtils.readString(cursor, "TELPHONE");
            debContact.fax = AppUtils.readString(cursor, "FAX");
            debContact.mailStmt = AppUtils.readString(cursor, "MailStmt");
            debContact.mailInv = AppUtils.readString(cursor, "MailInv");
            debContact.mailOtp = AppUtils.readString(cursor, "MailOTP");
            debContact.smsOtp = AppUtils.readString(cursor, "SMSOTP");
            debContact.status = AppUtils.readString(cursor, "Status");
            // PrtySeq is the only integer contact field; every other contact field is read as a
            // string.
            debContact.prtySeq = AppUtils.readInt(cursor, "PrtySeq");
            debContact.smsTxans = AppUtils.readString(cursor, "SMSTxans");
            debContact.smsMarketing = AppUtils.readString(cursor, "SMSMarketing");
            debContact.whatsAppStmt = AppUtils.readString(cursor, "WhatsAppStmt");
            debContact.whatsAppTxans = AppUtils.readString(cursor, "WhatsAppTxans");
            debContact.whatsAppOtp = AppUtils.readString(cursor, "WhatsAppOTP");
            debContact.whatsAppMarketing = AppUtils.readString(cursor, "WhatsAppMarketing");
            debContact.dtoDate = AppUtils.readString(cursor, "DTODATE");
            debContact.dtoTime = AppUtils.readString(cursor, "DTOTIME");
            debContact.dtoUser = AppUtils.readString(cursor, "DTOUSER");
            debContact.dtoMacId = AppUtils.readString(cursor, "DTOMACID");
            // The full name that a picked contact gives the ticket's contactName.
            debContact.contactName = (debContact.name + " " + debContact.surname).trim();
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "cursorToDEBContact failed", ex);
        }
        return debContact;
    }

    /**
     * Builds the light summary used for creditor rankings: only Name and TOTAL are kept. The name
     * starts as "N/A" so that a failure before Name is read still leaves a displayable label.
     */
    public static CrdMasterSum cursorToCrdMasterSum(Cursor cursor) {
        CrdMasterSum crdMasterSum = new CrdMasterSum();
        crdMasterSum.name = "N/A";
        try {
            AppUtils.readInt(cursor, "RECID");
            AppUtils.readString(cursor, "CO");
            AppUtils.readString(cursor, "BRANCH");
            AppUtils.readString(cursor, "Account");
            // TOTAL is not a column of a master table; it is an alias that the ranking query must
            // supply, or the read fails and total stays at its default.
            crdMasterSum.name = AppUtils.readString(cursor, "Name");
            crdMasterSum.total = AppUtils.readDouble(cursor, "TOTAL");
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "cursorToCRDMasterSum failed", e);
        }
        return crdMasterSum;
    }


    // Cursor-to-object converters for debtor, debtor address, pre-authorisation, debtor transaction
    // and VIP records, plus the debtor search filter builders.
    public static Debtor cursorToDEBMaster(Cursor cursor) {
        // Maps a full debtor master row, covering identity, contact, pricing, promotion, licensing
        // and location fields, into a Debtor; balance falls back to DEFAULT_BALANCE when it is
        // zero, as in cursorToCrdMaster.
        Debtor debtor = new Debtor();

        //-- DEBTOR MASTER --
        try {
            debtor.recId = AppUtils.readInt(cursor,"RECID");

            debtor.company = AppUtils.readString(cursor,"CO");
            // The deals flag is read from the column DEBDEAL, whose name does not follow the field
            // name.
            debtor.allowDealsFlag = AppUtils.readString(cursor,"DEBDEAL");
            debtor.branch = AppUtils.readString(cursor,"BRANCH");
            debtor.account = AppUtils.readString(cursor,"Account");
            debtor.debtorType = AppUtils.readString(cursor,"DebtorType");
            debtor.tradeName = AppUtils.readString(cursor,"TradeName");
            debtor.telephone = AppUtils.readString(cursor,"Telephone");
            debtor.name = AppUtils.readString(cursor,"Name");
            debtor.addressLine1 = AppUtils.readString(cursor,"BusAddress1");
            debtor.addressLine2 = AppUtils.readString(cursor,"BusAddress2");
            debtor.addressLine3 = AppUtils.readString(cursor,"BusAddress3");
            debtor.addressLine4 = AppUtils.readString(cursor,"BusAddress4");
            debtor.postCode = AppUtils.readString(cursor,"BusPostCode");
            debtor.idNo = AppUtils.readString(cursor,"IDNo");
            debtor.cellphone = AppUtils.readString(cursor,"CellPhone");
            debtor.email = AppUtils.readString(cursor,"Email");
            debtor.contactName = AppUtils.readString(cursor,"Contact");
            debtor.accountType = AppUtils.readString(cursor,"AccountType");
            debtor.saleType = AppUtils.readString(cursor,"SaleType");
            debtor.vatCode = AppUtils.readString(cursor,"VATIndicator");
            debtor.interest = AppUtils.readString(cursor,"Interest");
            debtor.status = AppUtils.readString(cursor,"Status");
            debtor.limitChk = AppUtils.readString(cursor,"LimitChk");
            debtor.termCode = AppUtils.readString(cursor,"TermCode");
            debtor.salesRep = AppUtils.readString(cursor,"Salesrep");
            debtor.area = AppUtils.readString(cursor,"Area");
            debtor.region = AppUtils.readString(cursor,"Region");
            debtor.route = AppUtils.readString(cursor,"Route");
            debtor.commsMthd = AppUtils.readString(cursor,"CommsMthd");
            debtor.inhouse = AppUtils.readString(cursor,"Inhouse");
            debtor.blockReturns = AppUtils.readString(cursor,"BlockReturns");
            debtor.category2 = AppUtils.readString(cursor,"Category2");
            debtor.priceCategory = AppUtils.readString(cursor,"PriceCat");
            debtor.costPlusCode = AppUtils.readString(cursor,"CostPlusCode");
            debtor.allowPromoFlag = AppUtils.readString(cursor,"AllowPromo");
            debtor.sellPlusPromo = AppUtils.readString(cursor,"SellPlusPromo");
            debtor.sellMinusPromo = AppUtils.readString(cursor,"SellMinusPromo");
            debtor.deptPrice = AppUtils.readString(cursor,"DeptPrice");
            debtor.lastPrice = AppUtils.readString(cursor,"LastPrice");
            debtor.altCode = AppUtils.readString(cursor,"AltCode");
            debtor.createDate = AppUtils.readString(cursor,"CreateDate");
            debtor.createTime = AppUtils.readString(cursor,"CreateTime");
            debtor.createUser = AppUtils.readString(cursor,"CreateUser");
            debtor.createMacId = AppUtils.readString(cursor,"CreateMacID");
            debtor.dtoDate = AppUtils.readString(cursor,"DTODate");
            debtor.dtoTime = AppUtils.readString(cursor,"DTOTime");
            debtor.dtoUser = AppUtils.readString(cursor,"DTOUser");
            debtor.dtoMacId = AppUtils.readString(cursor,"DTOMacID");
            debtor.vatNumber = AppUtils.readString(cursor,"VATNumber");
            debtor.bpNumber = AppUtils.readString(cursor,"BPNumber");
            debtor.legalName = AppUtils.readString(cursor,"LegalName");
            debtor.beesFlag = AppUtils.readString(cursor,"BEESInd");
            debtor.groupType = AppUtils.readString(cursor,"GroupType");
            debtor.payMthd = AppUtils.readString(cursor,"PayMthd");
            debtor.currency = AppUtils.readString(cursor,"Currency");
            debtor.category = AppUtils.readString(cursor,"Category");
            debtor.groupCode = AppUtils.readString(cursor,"GroupCode");
            debtor.defBranch = AppUtils.readString(cursor,"DefBranch");
            debtor.mailInd = AppUtils.readString(cursor,"MailInd");
            debtor.smsInd = AppUtils.readString(cursor,"SMSInd");
            debtor.stokvelInd = AppUtils.readString(cursor,"StokvelInd");
            debtor.coRegNo = AppUtils.readString(cursor,"CORegNo");
            debtor.eCommInd = AppUtils.readString(cursor,"ECommInd");

            debtor.cgsLimit = AppUtils.readDouble(cursor,"CgsLimit");
            debtor.sellMinus = AppUtils.readDouble(cursor,"SellMinus");
            debtor.sellPlus = AppUtils.readDouble(cursor,"SellPlus");
            debtor.costPlusF = AppUtils.readDouble(cursor,"CostPlusF");
            // The column CostPlus fills costPlusPercent, while CostPlusF fills the separate
            // costPlusF field on the line above.
            debtor.costPlusPercent = AppUtils.readDouble(cursor,"CostPlus");
            debtor.balance = AppUtils.readDouble(cursor,"Balance");
            debtor.tempCrLimit = AppUtils.readDouble(cursor,"TempCRLimit");
            debtor.creditLimit = AppUtils.readDouble(cursor,"CreditLimit");

            // Read before the fallback that follows, so a Balance of 0 with a DEFAULT_BALANCE of
            // 42 leaves both balance and defaultBalance at 42.
            debtor.defaultBalance = AppUtils.readDouble(cursor,"DEFAULT_BALANCE");

            debtor.genesisApiShopCode = AppUtils.readString(cursor,"GENESIS_API_SHOPCODE");
            debtor.genesisApiClient = AppUtils.readString(cursor,"GENESIS_API_CLIENT");
            debtor.genesisApiCo = AppUtils.readString(cursor,"GENESIS_API_CO");
            debtor.genesisApiBranch = AppUtils.readString(cursor,"GENESIS_API_BRANCH");

            debtor.preAuthInd = AppUtils.readString(cursor,"PreAuthInd");
            debtor.eCommPswd = AppUtils.readString(cursor,"ECommPswd");
            debtor.stokvelPswd = AppUtils.readString(cursor,"StokvelPswd");
            debtor.crmAccNo = AppUtils.readString(cursor,"CRMAccNo");
            debtor.beesAccountId = AppUtils.readString(cursor,"BeesAccountID");
            debtor.longitude = AppUtils.readString(cursor,"Longitude");
            debtor.latitude = AppUtils.readString(cursor,"Latitude");
            debtor.licenseExpDate = AppUtils.readString(cursor,"LicenseExpDate");
            debtor.licenseNo = AppUtils.readString(cursor,"LicenseNo");
            debtor.licenseDescription = AppUtils.readString(cursor,"LicenseDescription");
            debtor.licenseType = AppUtils.readString(cursor,"LicenseType");
            debtor.licenseExpAction = AppUtils.readString(cursor,"LicenseExpAction");
            debtor.channel = AppUtils.readString(cursor,"Channel");
            debtor.hasEmptiesLoan = AppUtils.readString(cursor,"HasEmptiesLoan");
            debtor.pickupAllowed = AppUtils.readString(cursor,"PickupAllowed");


            // fall back to the default balance when no balance is recorded
            if (debtor.balance == 0)
                debtor.balance = debtor.defaultBalance;

        } catch (Exception ignored) {
            ignored.fillInStackTrace();
            Log.e("accountDB", "cursorToDEBMaster failed", ignored);
        }

        return debtor;
    }

    /**
     * Turns a ranking row into a LabeledValue, with Name as the label and TOTAL as the value;
     * topBuyerDebtors fills its list this way. The label starts as an empty string so that a
     * failed read still gives the caller a non-null label.
     */
    public static LabeledValue cursorToDEBMasterSum(Cursor cursor) {
        LabeledValue labeledValue = new LabeledValue();
        labeledValue.label = "";

        //-- DEBTOR MASTER --
        try {
             AppUtils.readInt(cursor,"RECID");

             AppUtils.readString(cursor,"CO");
             AppUtils.readString(cursor,"BRANCH");
             AppUtils.readString(cursor,"Account");
             AppUtils.readString(cursor,"DebtorType");
             labeledValue.label = AppUtils.readString(cursor,"Name");

            labeledValue.value = AppUtils.readDouble(cursor,"TOTAL");

        } catch (Exception ignored) {
            ignored.fillInStackTrace();
            Log.e("accountDB", "cursorToDEBMasterSum failed", ignored);
        }

        return labeledValue;
    }

    //--DEBTOR ADDRESSES--
    public static Customer cursorToDEBMstAddresses(Cursor cursor) {
        // Maps a row of debtor delivery and billing addresses into a Customer. TravelDistance is
        // the only numeric field; coordinates are kept as strings.
        Customer customer = new Customer();
        try {
            AppUtils.readInt(cursor,"RECID");

            customer.company = AppUtils.readString(cursor,"CO");
            customer.branch = AppUtils.readString(cursor,"BRANCH");
            customer.account = AppUtils.readString(cursor,"ACCOUNT");
            customer.description = AppUtils.readString(cursor,"Description");
            customer.surname = AppUtils.readString(cursor,"Surname");
            customer.firstName = AppUtils.readString(cursor,"FirstName");
            customer.companyName = AppUtils.readString(cursor,"Company");
            customer.telephone = AppUtils.readString(cursor,"Telephone");
            customer.cellphone = AppUtils.readString(cursor,"Cellphone");
            customer.address1 = AppUtils.readString(cursor,"Address1");
            customer.address2 = AppUtils.readString(cursor,"Address2");
            customer.address3 = AppUtils.readString(cursor,"Address3");
            customer.address4 = AppUtils.readString(cursor,"Address4");
            customer.postCode = AppUtils.readString(cursor,"PostCode");
            customer.cityCode = AppUtils.readString(cursor,"CityCode");
            customer.vatNumber = AppUtils.readString(cursor,"VATNumber");
            customer.regNo = AppUtils.readString(cursor,"RegNo");
            customer.longitude = AppUtils.readString(cursor,"Longitude");
            customer.latitude = AppUtils.readString(cursor,"Latitude");
            customer.travelDistance = AppUtils.readDouble(cursor,"TravelDistance");
            customer.billingAddr = AppUtils.readString(cursor,"BillingAddr");
            customer.shippingAddr = AppUtils.readString(cursor,"ShippingAddr");
            customer.dtoDate = AppUtils.readString(cursor,"DTODate");
            customer.dtoTime = AppUtils.readString(cursor,"DTOTime");
            customer.dtoUser = AppUtils.readString(cursor,"DTOUser");
            customer.dtoMacId = AppUtils.readString(cursor,"DTOMacID");

        } catch (Exception ignored) {
            ignored.fillInStackTrace();
            Log.e("accountDB", "cursorToDEBMstAddresses failed", ignored);
        }

        return customer;
    }

    //-- DEBTOR PRE AUTH --
    public static CreditAccount cursorToDEBPreAuth(Cursor cursor) {
        // Maps a debtor pre-authorisation row into a CreditAccount: authorisation numbers and
        // status as strings, and the limit, balance, open-to-buy, cheque, PDC and used totals as
        // doubles.
        CreditAccount creditAccount = new CreditAccount();

        try {
            AppUtils.readInt(cursor,"RECID");

            creditAccount.company = AppUtils.readString(cursor, "CO");
            creditAccount.branch = AppUtils.readString(cursor, "BRANCH");
            creditAccount.account = AppUtils.readString(cursor, "Account");
            creditAccount.tranDate = AppUtils.readString(cursor, "TRANDATE");
            creditAccount.authNo = AppUtils.readString(cursor, "AUTHNO");
            creditAccount.name = AppUtils.readString(cursor, "NAME");
            creditAccount.hqAuthNo = AppUtils.readString(cursor, "HQAUTHNO");
            creditAccount.status = AppUtils.readString(cursor, "Status");
            creditAccount.txType = AppUtils.readString(cursor, "TxTp");
            creditAccount.unAlloc = AppUtils.readString(cursor, "UnAlloc");
            creditAccount.retnDocNo = AppUtils.readString(cursor, "RetnDocNo");
            creditAccount.otp = AppUtils.readString(cursor, "OTP");
            creditAccount.dtoDate = AppUtils.readString(cursor, "DTODATE");
            creditAccount.dtoTime = AppUtils.readString(cursor, "DTOTIME");
            creditAccount.dtoUser = AppUtils.readString(cursor, "DTOUSER");
            creditAccount.dtoMacId = AppUtils.readString(cursor, "DTOMACID");

            creditAccount.creditLimit = AppUtils.readDouble(cursor,"CRLIMIT");
            creditAccount.balance = AppUtils.readDouble(cursor,"BALANCE");
            creditAccount.openToBuy = AppUtils.readDouble(cursor,"OPENTOBUY");
            creditAccount.chequeLimit = AppUtils.readDouble(cursor,"CHEQLIMIT");
            creditAccount.cheques = AppUtils.readDouble(cursor,"CHEQUES");
            creditAccount.pdc = AppUtils.readDouble(cursor,"PDC");
            creditAccount.totalUsed = AppUtils.readDouble(cursor,"TOTALUSED");

        } catch (Exception ignored) {
            ignored.fillInStackTrace();
            Log.e("accountDB", "cursorToDEBPreAuth failed", ignored);
        }

        return creditAccount;
    }

    //-- DEBTOR TXAN --
    public static DebtorTransaction cursorToDEBTxan(Cursor cursor) {
        // Maps a debtor transaction row into a DebtorTransaction; the company and account columns
        // land in companyCode and accountCode, and the GL numbers and DealRangeDays are read as
        // ints.
        DebtorTransaction debtorTxan = new DebtorTransaction();

        try {
            debtorTxan.recId = AppUtils.readInt(cursor,"RECID");

            debtorTxan.companyCode = AppUtils.readString(cursor,"CO");
            debtorTxan.branch = AppUtils.readString(cursor,"BRANCH");
            debtorTxan.accountCode = AppUtils.readString(cursor,"Account");
            debtorTxan.debtorType = AppUtils.readString(cursor,"DebtorType");
            debtorTxan.dtoDate = AppUtils.readString(cursor,"DTODate");
            debtorTxan.dtoTime = AppUtils.readString(cursor,"DTOTime");
            debtorTxan.dtoUser = AppUtils.readString(cursor,"DTOUser");
            debtorTxan.dtoMacId  = AppUtils.readString(cursor,"DTOMacID");

            debtorTxan.ap = AppUtils.readInt(cursor,"AP");
            debtorTxan.dCurr = AppUtils.readDouble(cursor,"DCurr");
            debtorTxan.dOver = AppUtils.readDouble(cursor,"DOver");
            debtorTxan.d030 = AppUtils.readDouble(cursor,"D030");
            debtorTxan.d060 = AppUtils.readDouble(cursor,"D060");
            debtorTxan.d090 = AppUtils.readDouble(cursor,"D090");
            debtorTxan.d120 = AppUtils.readDouble(cursor,"D120");
            debtorTxan.d150 = AppUtils.readDouble(cursor,"D150");
            debtorTxan.d180 = AppUtils.readDouble(cursor,"D180");
            debtorTxan.subAccount = AppUtils.readString(cursor,"SubAccount");
            debtorTxan.sourceBranch  = AppUtils.readString(cursor,"SourceBranch");
            debtorTxan.tranDate  = AppUtils.readString(cursor,"TranDate");
            debtorTxan.docType  = AppUtils.readString(cursor,"DocType");
            debtorTxan.docNo  = AppUtils.readString(cursor,"DocNo");
            debtorTxan.reference  = AppUtils.readString(cursor,"Reference");
            debtorTxan.txTp  = AppUtils.readString(cursor,"TxTp");
            debtorTxan.details  = AppUtils.readString(cursor,"Details");
            debtorTxan.drCr  = AppUtils.readString(cursor,"DrCr");
            debtorTxan.vatCode  = AppUtils.readString(cursor,"VATCode");
            debtorTxan.baseDocType  = AppUtils.readString(cursor,"BaseDocType");
            debtorTxan.baseDocNo  = AppUtils.readString(cursor,"BaseDocNo");
            debtorTxan.baseDocDate  = AppUtils.readString(cursor,"BaseDocDate");
            debtorTxan.termCode  = AppUtils.readString(cursor,"TermCode");
            debtorTxan.paymentDue  = AppUtils.readString(cursor,"PaymentDue");
            debtorTxan.paymentMethod  = AppUtils.readString(cursor,"PaymentMethod");
            debtorTxan.paymentRef   = AppUtils.readString(cursor,"PaymentRef");
            debtorTxan.paymentStatus  = AppUtils.readString(cursor,"PaymentStatus");
            debtorTxan.previousPost  = AppUtils.readString(cursor,"Previouspost");
            debtorTxan.targetDocType  = AppUtils.readString(cursor,"TargetdocType");
            debtorTxan.targetDocNo  = AppUtils.readString(cursor,"TargetDocNo");
            debtorTxan.paymentDate  = AppUtils.readString(cursor,"PaymentDate");
            debtorTxan.notepad  = AppUtils.readString(cursor,"Notepad");
            debtorTxan.paymentBank  = AppUtils.readString(cursor,"PaymentBank");
            debtorTxan.postingDate  = AppUtils.readString(cursor,"PostingDate");
            debtorTxan.productionDate = AppUtils.readString(cursor,"ProductionDate");
            debtorTxan.reasonCode = AppUtils.readString(cursor,"ReasonCode");

            debtorTxan.dealRangeDays = AppUtils.readInt(cursor,"DealRangeDays");
            debtorTxan.glAccNo = AppUtils.readInt(cursor,"GLAccNo");
            debtorTxan.glTrace = AppUtils.readInt(cursor,"Gltrace");
            debtorTxan.txNo = AppUtils.readInt(cursor,"TxNo");
            debtorTxan.glSubAccNo = AppUtils.readInt(cursor,"GLSubAccNo");

            debtorTxan.amount = AppUtils.readDouble(cursor,"Amount");
            debtorTxan.vatAmount = AppUtils.readDouble(cursor,"VATAmount");
            debtorTxan.vatRate = AppUtils.readDouble(cursor,"VATRate");
            debtorTxan.balance = AppUtils.readDouble(cursor,"Balance");
            debtorTxan.discount = AppUtils.readDouble(cursor,"Discount");
            debtorTxan.discVatRate = AppUtils.readDouble(cursor,"DiscVATRate");
            debtorTxan.discVatAmount = AppUtils.readDouble(cursor,"DiscVATAmount");
            debtorTxan.paidAmount = AppUtils.readDouble(cursor,"PaidAmount");
            // The OldTxan column is stored as lineFlag, the same mapping that cursorToVIPTxan
            // uses.
            debtorTxan.lineFlag = AppUtils.readString(cursor,"OldTxan");

        } catch (Exception ignored) {
            ignored.fillInStackTrace();
            Log.e("accountDB", "cursorToDEBTxan failed", ignored);
        }

        return debtorTxan;
    }

    /**
     * Maps a VIP member row; the member number VIPNo is read as an int into memberId, and the
     * password column is copied as it is stored.
     */
    public static VipMember cursorToVIPMember(Cursor cursor) {
        VipMember vipMember = new VipMember();
        try {
            AppUtils.readInt(cursor,"RECID");

            vipMember.company = AppUtils.readString(cursor,"CO");
            vipMember.memberId = AppUtils.readInt(cursor,"VIPNo");
            vipMember.sourceBranch = AppUtils.readString(cursor,"SourceBranch");
            vipMember.vipCardNo = AppUtils.readString(cursor,"VIPCardNo");
            vipMember.name = AppUtils.readString(cursor,"Name");
            vipMember.title = AppUtils.readString(cursor,"Title");
            vipMember.address1 = AppUtils.readString(cursor,"Address1");
            vipMember.address2 = AppUtils.readString(cursor,"Address2");
            vipMember.address3 = AppUtils.readString(cursor,"Address3");
            vipMember.address4 = AppUtils.readString(cursor,"Address4");
            vipMember.postCode = AppUtils.readString(cursor,"PostCode");
            vipMember.cellNo = AppUtils.readString(cursor,"CellNo");
            vipMember.telephone = AppUtils.readString(cursor,"Telephone");
            vipMember.email = AppUtils.readString(cursor,"EMail");
            vipMember.dateJoined = AppUtils.readString(cursor,"DateJoined");
            vipMember.birthDate = AppUtils.readString(cursor,"BirthDate");
            vipMember.idNo = AppUtils.readString(cursor,"IDNo");
            vipMember.gender = AppUtils.readString(cursor,"Gender");
            vipMember.status = AppUtils.readString(cursor,"Status");
            vipMember.vipCatCode = AppUtils.readString(cursor,"VIPCatCode");
            vipMember.vipPackCode = AppUtils.readString(cursor,"VIPPackCode");
            vipMember.vipGradeCode = AppUtils.readString(cursor,"VIPGradeCode");
            vipMember.debAccount = AppUtils.readString(cursor,"DEBAccount");
            vipMember.dtoDate = AppUtils.readString(cursor,"DTODate");
            vipMember.dtoTime = AppUtils.readString(cursor,"DTOTime");
            vipMember.dtoUser = AppUtils.readString(cursor,"DTOUser");
            vipMember.dtoMacId = AppUtils.readString(cursor,"DTOMacID");
            vipMember.vendorCardNo = AppUtils.readString(cursor,"VendorCardNo");
            vipMember.area = AppUtils.readString(cursor,"Area");
            vipMember.suburb = AppUtils.readString(cursor,"Suburb");
            vipMember.memberPassword = AppUtils.readString(cursor,"MemberPswd");

        } catch (Exception ignored) {
            ignored.fillInStackTrace();
            Log.e("accountDB", "cursorToVIPMember failed", ignored);
        }

        return vipMember;
    }

    public static VipMemberSum cursorToVIPMemberSum(Cursor cursor) {
        // The ranking summary for VIP members keeps only Name and the query's TOTAL alias; the
        // name starts empty so that a failed read still gives a non-null label.
        VipMemberSum vipMemberSum = new VipMemberSum();
        vipMemberSum.name = "";

        try {
            AppUtils.readInt(cursor,"RECID");

            AppUtils.readString(cursor,"CO");
            AppUtils.readInt(cursor,"VIPNo");
            AppUtils.readString(cursor,"SourceBranch");
            AppUtils.readString(cursor,"VIPCardNo");
            vipMemberSum.name = AppUtils.readString(cursor,"Name");

            vipMemberSum.total = AppUtils.readDouble(cursor,"TOTAL");

        } catch (Exception ignored) {
            ignored.fillInStackTrace();
            Log.e("accountDB", "cursorToVIPMemberSum failed", ignored);
        }

        return vipMemberSum;
    }

    /**
     * Maps a VIP points transaction. summarizeOldTransactions reads rows through this converter
     * and then overwrites lineFlag from its own LINE column.
     */
    public static VipTransaction cursorToVIPTxan(Cursor cursor) {
        VipTransaction vipTxan = new VipTransaction();

        try {
            vipTxan.recId = AppUtils.readInt(cursor,"RECID");

            vipTxan.companyCode = AppUtils.readString(cursor,"CO");
            // VIPNo goes into number here, while cursorToVIPMember stores the same column as
            // memberId.
            vipTxan.number = AppUtils.readInt(cursor,"VIPNo");
            vipTxan.tranDate = AppUtils.readString(cursor,"TranDate");
            vipTxan.txTp = AppUtils.readString(cursor,"TxTp");
            vipTxan.details = AppUtils.readString(cursor,"Details");
            vipTxan.docNo = AppUtils.readString(cursor,"DocNo");
            vipTxan.reference = AppUtils.readString(cursor,"Reference");
            vipTxan.drCr = AppUtils.readString(cursor,"DrCr");
            vipTxan.points = AppUtils.readInt(cursor,"Points");
            vipTxan.dtoDate = AppUtils.readString(cursor,"DTODate");
            vipTxan.dtoTime = AppUtils.readString(cursor,"DTOTime");
            vipTxan.dtoUser = AppUtils.readString(cursor,"DTOUser");
            vipTxan.dtoMacId = AppUtils.readString(cursor,"DTOMacID");
            // SourceBranch is the branch of a VIP transaction; these rows have no BRANCH column.
            vipTxan.branchCode = AppUtils.readString(cursor,"SourceBranch");
            vipTxan.lineFlag = AppUtils.readString(cursor,"OldTxan");

        } catch (Exception ignored) {
            ignored.fillInStackTrace();
            Log.e("accountDB", "cursorToVIPTxan failed", ignored);
        }

        return vipTxan;
    }

    // Builds one AND clause per whitespace-separated search word over account, name and phone columns.
    public static String debSearchFilter(String debSearch) {
        // Null, empty or all-blank input returns an empty string, so callers can append the result
        // unconditionally. The result begins with " AND", so it must follow an existing WHERE
        // condition on a table aliased T0.
        if (debSearch == null || debSearch.trim().isEmpty()) return "";
        // Example: "ab 12" splits into two words and gives two groups joined by AND, so a row must
        // match "ab" in some column and also match "12" in some column.
        String[] tokens = debSearch.trim().split("\\s+");
        StringBuilder whereBuilder = new StringBuilder();
        for (String rawToken : tokens) {
            // Each word goes through AppUtils.escapeSql before it is placed inside the quoted LIKE
            // literal that follows.
            String token = AppUtils.escapeSql(rawToken);
            // Account uses a prefix match of the form 'word%', while the name and phone columns
            // use whatever pattern AppUtils.likeClause builds.
            whereBuilder.append(" AND (")
                    .append("T0.Account LIKE '").append(token).append("%' OR ")
                    .append(AppUtils.likeClause("T0.Name", token)).append(" OR ")
                    .append(AppUtils.likeClause("T0.CellPhone", token)).append(" OR ")
                    .append(AppUtils.likeClause("T0.Telephone", token))
                    .append(")");
        }
        return whereBuilder.toString();
    }

    // Like debSearchFilter, but also matches the trade name and alternative code.
    public static String debSearchFilterFull(String debSearch) {
        // Same rules and output shape as debSearchFilter, with two more candidate columns per
        // word; topBuyerDebtors calls it with an empty string, which adds nothing.
        if (debSearch == null || debSearch.trim().isEmpty()) return "";
        String[] tokens = debSearch.trim().split("\\s+");
        StringBuilder whereBuilder = new StringBuilder();
        for (String rawToken : tokens) {
            String token = AppUtils.escapeSql(rawToken);
            whereBuilder.append(" AND (")
                    .append("T0.Account LIKE '").append(token).append("%' OR ")
                    .append(AppUtils.likeClause("T0.Name", token)).append(" OR ")
                    .append(AppUtils.likeClause("T0.TradeName", token)).append(" OR ")
                    .append(AppUtils.likeClause("T0.AltCode", token)).append(" OR ")
                    .append(AppUtils.likeClause("T0.CellPhone", token)).append(" OR ")
                    .append(AppUtils.likeClause("T0.Telephone", token))
                    .append(")");
        }
        return whereBuilder.toString();
    }

    /**
     * Data Access Object for account and debtor-related operations.
     */

    public final SQLiteDatabase database;

    /**
     * Summarises (rolls up) VIP transactions that are older than {@code noOfDays}
     * into a single "OLD CREDIT" / "OLD DEBIT" summary row per VIP member.
     */
    public final void summarizeOldTransactions(int noOfDays, String CO, String sourceBranch) {

        // Collects every VIP transaction that should remain for the company and branch, then
        // replaces the stored rows with that list. Rows on or after the cutoff date are kept as
        // they are, and older rows are collapsed into one credit total and one debit total per
        // member.
        ArrayList<VipTransaction> vipTransactions = new ArrayList<>();

        try {
            if (database != null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }

            Date dDate         = new Date();
            // The cutoff lies noOfDays before now: with noOfDays 30, rows dated in the last 30
            // days are kept and earlier ones are summed. TranDate is compared as formatted text,
            // so ordering holds only if AppGlobals.dateFormat sorts the same way as the dates do.
            Date compareToDate = AppUtils.addDays(dDate, noOfDays * -1);

            // First branch of the UNION: the recent rows, tagged with an empty LINE and OldTxan
            // 'N' so they can be told apart from the summary rows that follow.
            String qryStr = "  SELECT '' AS [LINE],'N' AS [OldTxan],T0.[RECID],T0.[CO], T0.[VIPNO], T0.[TRANDATE], T0.[TXTP], " +
                    "T0.[DETAILS], T0.[DOCNO], T0.[REFERENCE], T0.[DRCR], T0.[POINTS], T0.[DTODATE], T0.[DTOTIME], T0.[DTOUSER], " +
                    "T0.[DTOMACID], T0.[SOURCEBRANCH] FROM [VIPTxan] T0  ";
            qryStr += " WHERE T0.[TranDate]>=" + AppUtils.quote(AppGlobals.dateFormat.format(compareToDate)) + " ";
            qryStr += " AND T0.[CO]=" + AppUtils.quote(CO) + " AND T0.[SourceBranch]=" + AppUtils.quote(sourceBranch) + " ";
            qryStr += " ";
            qryStr += " UNION ALL ";

            // Second branch: one 'OLD CREDIT' row per member, dated at the cutoff and with RECID
            // 0. Example: credit rows of 10 and 5 points before the cutoff become one row with
            // DRCR 'C' and POINTS 15.
            qryStr += " SELECT 'CREDIT' AS [LINE],'Y' AS [OldTxan],0 AS [RECID],T0.[CO], T0.[VIPNO], " +
                    AppUtils.quote(AppGlobals.dateFormat.format(compareToDate)) + " AS [TRANDATE], '' AS [TXTP], 'OLD CREDIT' AS [DETAILS], 'OLD' AS [DOCNO], " +
                    "'' AS [REFERENCE], 'C' AS [DRCR], SUM(T0.[POINTS]) AS [POINTS], " +
                    "MAX(T0.[DTODATE]) AS [DTODATE], MAX(T0.[DTOTIME]) AS [DTOTIME] , '' AS [DTOUSER], '' AS [DTOMACID], " +
                    "T0.[SOURCEBRANCH] ";
            qryStr += " FROM [VIPTxan] T0  ";
            qryStr += " WHERE T0.[DRCR]='C' AND  T0.[TranDate]<" + AppUtils.quote(AppGlobals.dateFormat.format(compareToDate)) + " ";
            qryStr += " AND T0.[CO]=" + AppUtils.quote(CO) + " AND T0.[SourceBranch]=" + AppUtils.quote(sourceBranch) + " ";
            // Grouping by company, branch and member gives one summary row per member and
            // direction; a member with no old credits gets no OLD CREDIT row.
            qryStr += " GROUP BY T0.[CO], T0.[SOURCEBRANCH], T0.[VIPNO] ";
            qryStr += " ";
            qryStr += " UNION ALL ";

            // Third branch: the same roll-up for debit rows, giving one 'OLD DEBIT' row per member
            // with DRCR 'D'.
            qryStr += " SELECT 'DEBIT' AS [LINE],'Y' AS [OldTxan],0 AS [RECID],T0.[CO], T0.[VIPNO], " +
                    AppUtils.quote(AppGlobals.dateFormat.format(compareToDate)) + " AS [TRANDATE], '' AS [TXTP], 'OLD DEBIT' AS [DETAILS], 'OLD' AS [DOCNO], " +
                    "'' AS [REFERENCE], 'D' AS [DRCR], SUM(T0.[POINTS]) AS [POINTS], " +
                    "MAX(T0.[DTODATE]) AS [DTODATE], MAX(T0.[DTOTIME]) AS [DTOTIME] , '' AS [DTOUSER], '' AS [DTOMACID], " +
                    "T0.[SOURCEBRANCH]  ";
            qryStr += " FROM [VIPTxan] T0 ";
            qryStr += " WHERE  T0.[DRCR]='D' AND  T0.[TranDate]<" + AppUtils.quote(AppGlobals.dateFormat.format(compareToDate)) + " ";
            qryStr += " AND T0.[CO]=" + AppUtils.quote(CO) + " AND T0.[SourceBranch]=" + AppUtils.quote(sourceBranch) + " ";
            qryStr += " GROUP BY T0.[CO], T0.[SOURCEBRANCH], T0.[VIPNO] ";
            qryStr += " ";

            try (Cursor cursor = database.rawQuery(qryStr, null)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String line = AppUtils.readString(cursor, "LINE");
                    VipTransaction vipTransaction = cursorToVIPTxan(cursor);
                    // Summary rows carry 'CREDIT' or 'DEBIT' in LINE and recent rows carry an
                    // empty LINE, so summary rows get lineFlag "Y" and kept rows "N", matching the
                    // OldTxan value the query already set.
                    vipTransaction.lineFlag = line.isEmpty() ? "N" : "Y";
                    vipTransactions.add(vipTransaction);
                    cursor.moveToNext();
                }
            } // cursor auto-closed here

            // When the query returns nothing, the stored rows are left as they are instead of
            // being deleted and replaced with an empty list.
            if (!vipTransactions.isEmpty()) {
                // The delete and the insert are committed together. If either throws,
                // setTransactionSuccessful is never reached and endTransaction in the finally
                // block rolls both back, so the branch never loses its history without the
                // replacement rows.
                database.beginTransaction();
                try {
                    // deleteVipTxan is given only the company and branch, so the list collected
                    // above must hold every row that is to remain for them.
                    new AccountQueries(database).deleteVipTxan(CO, sourceBranch);
                    new AccountQueries(database).insertVipTxans(vipTransactions);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            }

        } catch (Throwable e) {
            // Throwable is caught here, so any failure in the query, the reads or the replacement
            // is logged and the method returns normally without a signal to the caller.
            Log.e("SQL LITE ER", "[sumVIPTxans]::" + e.getMessage(), e);
            e.fillInStackTrace();
        }
    }
    /**
     * Returns up to N debtors of the branch ranked by net point-of-sale total, as LabeledValue
     * items built by cursorToDEBMasterSum. An empty list comes back when the connection is
     * missing, closed or held by this thread, or when any step throws.
     */
    public final ArrayList topBuyerDebtors(String co, String branch, String dateStr) {
        ArrayList topBuyerDebtors = new ArrayList<>();
        try{
            if (database != null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }
            // isDbLockedByCurrentThread is true while this thread holds the connection, for
            // example inside an open transaction, and the ranking is skipped in that case.
            if (database != null && database.isOpen() && !database.isDbLockedByCurrentThread()) {
                // N comes from setting 933; zero, a negative value or anything toInt turns into 0
                // or less falls back to 10.
                int numberofDebtors = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 933));
                if (numberofDebtors <= 0) numberofDebtors = 10;

                AppGlobals.dateFormat.format(new Date());
                AppUtils.getString(AppGlobals.settingsMap, 902).equalsIgnoreCase("Y");

                // The qualifying debtors are open (Status 'O') accounts of the company and branch,
                // excluding the account named in POS setting 76, that have at least one
                // transaction of the four POS types; the EXISTS parenthesis stays open so the date
                // condition can be added inside it.
                StringBuilder subQrFilter = new StringBuilder(" WHERE  T0.CO=").append(AppUtils.quote(co))
                        .append(" AND T0.BRANCH=").append(AppUtils.quote(branch))
                        .append("   AND T0.Status='O' AND  T0.Account<>'")
                        .append(AppUtils.getString(AppGlobals.posSettings, 76))
                        .append("'  AND EXISTS (SELECT 1 FROM DEBTxan S0  WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART')");
                String[] selectionArgs = null;
                // A null dateStr throws here, inside the try, and ends in the logged empty result.
                if (!dateStr.isEmpty()) {
                    // the date is bound as a query parameter
                    subQrFilter.append(" AND S0.TranDate=? ");
                    // Only the date is bound, so the single ? in the EXISTS subquery and the
                    // one-element argument array always match; with no date, there is no
                    // placeholder and the arguments are null.
                    selectionArgs = new String[]{dateStr};
                }

                // TOTAL adds debit amounts and subtracts all others: D 100 and C 30 give 70. The
                // date condition applies only in the EXISTS filter, so TOTAL and the ordering sum
                // the POS lines of every date.
                String qryStr = " SELECT T0.RECID,T0.CO,T0.BRANCH,T0.Account,T0.Name,T0.[DebtorType] ," +
                        "(SELECT SUM(CASE WHEN S0.DrCr='D' THEN S0.Amount ELSE S0.Amount*-1 END) " +
                        "FROM DEBTxan S0  WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART')) AS [TOTAL]  " +
                        "FROM DEBMaster T0  ";
                // Appending " ) " closes the EXISTS subquery opened in subQrFilter, and the empty
                // search string adds no further conditions.
                qryStr += subQrFilter.append(" ) ").append(debSearchFilterFull(""));
                // The ordering repeats the TOTAL subquery and sorts the largest net totals first,
                // with N inserted as the LIMIT.
                qryStr += " ORDER BY (SELECT SUM(CASE WHEN S0.DrCr='D' THEN S0.Amount ELSE S0.Amount*-1 END) FROM DEBTxan S0  WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART')) DESC  LIMIT " + numberofDebtors;

                try (Cursor debMasterCur = database.rawQuery(qryStr, selectionArgs)) {
                    debMasterCur.moveToFirst();
                    while (!debMasterCur.isAfterLast()) {
                        // Each row becomes a LabeledValue with the debtor's name as label and
                        // TOTAL as value; the list is a raw ArrayList, so callers cast its items.
                        topBuyerDebtors.add(cursorToDEBMasterSum(debMasterCur));
                        debMasterCur.moveToNext();
                    }
                } // cursor auto-closed here

            }
        }
        catch (Exception ex){
            ErrorLogger.logError("[topBuyerDEBMasters]::", "SQL LITE ER", ex);
        }

        return topBuyerDebtors;
    }
    /** The top creditors of the day; the query stands in AccountQueries (the same accounts.db connection). */
    public final ArrayList<CrdMasterSum> topSellerMasters(String co, String branch, String date) {
        // Each call wraps the shared connection in a new AccountQueries; no result is cached here.
        return new AccountQueries(database).topSellerMasters(co, branch, date);
    }

    /** A creditor (CRDMaster) by company, AP, branch and account; the query stands in AccountQueries (getCrdMaster). */
    public final CrdMaster findCreditor(String co, int ap, String branch, String account) {
        // The argument order is company, AP, branch, account, which differs from findDebtor's
        // company, branch, AP, account.
        return new AccountQueries(database).getCrdMaster(co, ap, branch, account);
    }

    /** A debtor (DEBMaster) by company, branch, AP, account and sales rep; the query stands in AccountQueries (getDebMaster). */
    public final Debtor findDebtor(String co, String branch, int ap, String account, String salesRep) {
        // salesRep is passed straight to getDebMaster; how it narrows the lookup is decided there.
        return new AccountQueries(database).getDebMaster(co, branch, ap, account, salesRep);
    }

    /**
     * The general-ledger accounts with the highest net total (debits minus credits) of their
     * GLGAccTxans lines on the date (empty: all dates), up to the count in setting 933, or 10.
     */
    public final ArrayList<ChequeTotal> topGlgAccMasters(String co, String branch, String date) {
        ArrayList<ChequeTotal> result = new ArrayList<>();
        int topNums = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 933));
        if (topNums <= 0) topNums = 10;
        // Amount is cast to REAL so that text-stored amounts sum as numbers; credit lines count
        // negative, so D 200 and C 50 for one account give a total of 150.
        String sql = "SELECT GLACCNO, SUM(CASE WHEN DRCR='C' THEN CAST(AMOUNT AS REAL)*-1 ELSE CAST(AMOUNT AS REAL) END) AS TOTAL"
                + " FROM GLGAccTxans WHERE CO=? AND SOURCEBRANCH=?" + (date.isEmpty() ? "" : " AND TRANDATE=?")
                + " GROUP BY GLACCNO ORDER BY TOTAL DESC LIMIT " + topNums;
        // The argument array grows with the optional TRANDATE placeholder, so the number of ?
        // marks and arguments stays equal.
        String[] args = date.isEmpty() ? new String[]{co, branch} : new String[]{co, branch, date};
        // There is no open-connection check here; a null or closed database throws inside the try
        // and yields the logged empty list.
        try (Cursor cursor = database.rawQuery(sql, args)) {
            // moveToNext on a fresh cursor moves to the first row, so this loop reads every row
            // and leaves an empty list for an empty result.
            while (cursor.moveToNext()) {
                ChequeTotal row = new ChequeTotal();
                row.code = AppUtils.readString(cursor, "GLACCNO");
                row.total = AppUtils.readDouble(cursor, "TOTAL");
                result.add(row);
            }
        } catch (Exception ex) {
            ErrorLogger.logError("[topGlgAccMasters]::", "SQL LITE ER", ex);
        }
        return result;
    }

    /**
     * The VIP counterpart of topBuyerDebtors: it ranks open members of the company and source
     * branch by net POS points (debit points minus all others) and returns up to the setting 933
     * count, or 10, as VipMemberSum items. The same skip conditions and empty-on-failure rule
     * apply.
     */
    public final ArrayList topBuyerVipMembers(String co, String branch, String dateStr) {
        ArrayList vipMembers = new ArrayList<>();
        try{
            if (database != null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }
            if (database != null && database.isOpen() && !database.isDbLockedByCurrentThread()) {
                int     numberofMembers = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 933));
                if (numberofMembers <= 0) numberofMembers = 10;

                AppGlobals.dateFormat.format(new Date());

                StringBuilder subQrFilter = new StringBuilder(" WHERE  T0.CO=").append(AppUtils.quote(co))
                        .append(" AND T0.SourceBranch=").append(AppUtils.quote(branch))
                        .append("   AND T0.Status='O'   AND EXISTS(SELECT 1 FROM VIPTxan S0  WHERE S0.CO=T0.CO AND S0.SourceBranch=T0.SourceBranch AND S0.VIPNo=T0.VIPNo AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART')  ");
                String[] selectionArgs = null;
                // As in topBuyerDebtors, the date only limits which members qualify through
                // EXISTS, and it is bound as the single query argument.
                if (!dateStr.isEmpty()) {
                    // the date is bound as a query parameter
                    subQrFilter.append(" AND S0.TranDate=? ");
                    selectionArgs = new String[]{dateStr};
                }

                String qryStr  = " SELECT T0.RECID,T0.CO,T0.SourceBranch,T0.VIPNo,T0.Name ,(SELECT SUM(CASE WHEN S0.DrCr='D' THEN S0.Points ELSE S0.Points*-1 END) FROM VIPTxan S0  WHERE S0.CO=T0.CO AND S0.SourceBranch=T0.SourceBranch AND S0.VIPNo=T0.VIPNo AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART')) AS [TOTAL]  FROM VIPMember T0  ";
                // This closing parenthesis ends the EXISTS subquery opened in subQrFilter.
                qryStr += subQrFilter.append(" ) ");
                // The ordering repeats the TOTAL subquery, so the members with the most net points
                // come first.
                qryStr +=" ORDER BY (SELECT SUM(CASE WHEN S0.DrCr='D' THEN S0.Points ELSE S0.Points*-1 END) FROM VIPTxan S0  WHERE S0.CO=T0.CO AND S0.SourceBranch=T0.SourceBranch AND S0.VIPNo=T0.VIPNo AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART')) DESC  LIMIT " + numberofMembers;

                try (Cursor vipMemberCur = database.rawQuery(qryStr, selectionArgs)) {
                    vipMemberCur.moveToFirst();
                    while (!vipMemberCur.isAfterLast()) {
                        vipMembers.add(cursorToVIPMemberSum(vipMemberCur));
                        vipMemberCur.moveToNext();
                    }
                } // cursor auto-closed here

            }
        }
        catch (Exception ex){
            ErrorLogger.logError("[topBuyerVIPMembers]::", "SQL LITE ER", ex);
        }

        return vipMembers;
    }

    /**
     * Recomputes a creditor's aging for period invDate and writes it both to its balance record
     * and to CRDMaster.Balance. invDate is taken as a year and month, since it is parsed with "01"
     * appended. The method returns the filled CrdBalance, or null after a logged failure, so
     * callers must handle null.
     */
    public final CrdBalance generateCrdBalance(String CO, int invDate, String branch, String account) {
        CrdBalance ageRec = new CrdBalance();
        try {
            // sinceCurDay40 starts as invDate so the current-period lookup still has a period if
            // parsing fails; the six earlier periods then stay 0.
            int sinceCurDay40 = invDate, sinceCurDay70 = 0;
            int sinceCurDay100 = 0, sinceCurDay130 = 0;
            int sinceCurDay160 = 0, sinceCurDay190 = 0;
            int sinceCurDay220 = 0;

            // 1. Periods of the given month and the six months before it
            try {
                SimpleDateFormat inputSdf = new SimpleDateFormat("yyyyMMdd");
                // The int is joined with "01" as text: 202403 becomes "20240301", the first day of
                // that month.
                Date newDate = inputSdf.parse(invDate + "01");
                if (newDate != null) {
                    // Offsets 0 to 6 give the given month and the six before it, for example March
                    // back to the previous September; offset 6 lands in the default case.
                    for (int monthOffset = 0; monthOffset <= 6; monthOffset++) {
                        // A fresh Calendar starts from newDate on every pass, so each offset
                        // counts back from the given month and the offsets do not add up.
                        Calendar c = Calendar.getInstance();
                        c.setTime(newDate);
                        c.add(Calendar.MONTH, monthOffset * -1);
                        Date newMonthDate = c.getTime();
                        String dateYearMonth = AppGlobals.yearMonthFormat.format(newMonthDate);
                        // The period is formatted with AppGlobals.yearMonthFormat and converted to
                        // an int, so it matches whatever period form getCrdBalanceByPeriod
                        // expects.
                        int currentDay = AppUtils.toInt(dateYearMonth);
                        switch (monthOffset) {
                            case 0: {
                                sinceCurDay40 = currentDay;
                                break;
                            }
                            case 1: {
                                sinceCurDay70 = currentDay;
                                break;
                            }
                            case 2: {
                                sinceCurDay100 = currentDay;
                                break;
                            }
                            case 3: {
                                sinceCurDay130 = currentDay;
                                break;
                            }
                            case 4: {
                                sinceCurDay160 = currentDay;
                                break;
                            }
                            case 5: {
                                sinceCurDay190 = currentDay;
                                break;
                            }
                            default: {
                                sinceCurDay220 = currentDay;
                            }
                        }
                    }
                }
            } catch (ParseException e) {
                e.fillInStackTrace();
                Log.e("accountDB", "GenerateCRDBalance failed", e);
            }

            // 2.Collect transaction data
            try {
                if (database != null && database.isOpen()) {
                    database.isDbLockedByCurrentThread();
                }

                // All transactions of this creditor account up to and including period invDate are
                // included; later periods are left out of the aging.
                String filterCriteria = " WHERE  T0.CO=" + AppUtils.quote(CO)
                        + " AND T0.BRANCH=" + AppUtils.quote(branch)
                        + "   AND  T0.Account=" + AppUtils.quote(account)
                        + "   AND  T0.AP<=" + AppUtils.quote(invDate)
                        + "  ";

                // Per period, Debits is the rounded sum of D amounts, and Credits is the rounded
                // sum of all other amounts with the sign flipped, so positive credit amounts come
                // out negative; both are rounded to three decimals.
                String qryStr = "SELECT T0.Account, T0.AP,  ROUND(SUM(CASE WHEN T0.DrCr=" + AppUtils.quote("D") + " THEN T0.Amount ELSE 0 END),3) AS 'Debits', ";
                qryStr += " ROUND(SUM(CASE WHEN T0.DrCr=" + AppUtils.quote("D") + " THEN 0 ELSE T0.Amount*-1 END),3) AS Credits ";
                qryStr += " FROM CRDTxan T0  ";
                qryStr += filterCriteria;
                // The account is fixed by the filter, so grouping gives one row per AP, and ORDER
                // BY AP puts the oldest period first in the array.
                qryStr += " GROUP BY T0.Account,T0.AP ";
                qryStr += " ORDER BY T0.AP ";

                try (Cursor cursor = database.rawQuery(qryStr, null)) {
                    cursor.moveToFirst();
                    double totalCredit = 0;
                    // Each row of data holds the AP in column 0, the age bucket in column 1, the
                    // debits in column 2 and the credits in column 3.
                    Object[][] data = new Object[cursor.getCount()][4];
                    int curRow = 0;
                    while (!cursor.isAfterLast()) {
                        int invdate = AppUtils.readInt(cursor, "AP");
                        double cashAmt = AppUtils.readDouble(cursor, "Debits");
                        double crdAmt = AppUtils.readDouble(cursor, "Credits");
                        // Each new row of data starts out null, so this branch runs for every
                        // cursor row and copies that period's totals; totalCredit gathers all the
                        // credits into one negative pool.
                        if (data[curRow][0] == null || (int) data[curRow][0] == invdate) {
                            data[curRow][0] = invdate;
                            data[curRow][1] = 0;
                            data[curRow][2] = cashAmt;
                            data[curRow][3] = crdAmt;
                            totalCredit += crdAmt;
                        }
                        curRow += 1;
                        cursor.moveToNext();
                    }
                    cursor.close();

                    // 3.Categorize outstanding by ageing buckets
                    double over250 = 0, over220 = 0;
                    // Buckets are handed out from the newest period backwards: the last row gets
                    // 1, the one before it 2, and so on, with 8 for the eighth and every older
                    // row. Example: with ten periods, the three oldest all land in bucket 8.
                    // Buckets count periods that have transactions, not calendar months.
                    int ageBucket = 1;
                    for (int rowIdx = data.length - 1; rowIdx >= 0; rowIdx--) {
                        data[rowIdx][1] = ageBucket;
                        ageBucket += 1;
                        if (ageBucket > 8) ageBucket = 8;
                    }
                    double over190 = 0;
                    double over160 = 0;
                    double over130 = 0;
                    double over100 = 0;
                    double over70 = 0;
                    double current = 0;
                    // The debits of each period are added to the bucket total they were assigned:
                    // 1 goes to current, 2 to 7 go to over70 through over220, and 8 goes to
                    // over250.
                    for (int rowIdx = data.length - 1; rowIdx >= 0; rowIdx--) {
                        int calcDueDays = (int) data[rowIdx][1];
                        double calculatedBalance = (double) data[rowIdx][2];
                        if (calcDueDays == 1) current += calculatedBalance;
                        if (calcDueDays == 2) over70 += calculatedBalance;
                        if (calcDueDays == 3) over100 += calculatedBalance;
                        if (calcDueDays == 4) over130 += calculatedBalance;
                        if (calcDueDays == 5) over160 += calculatedBalance;
                        if (calcDueDays == 6) over190 += calculatedBalance;
                        if (calcDueDays == 7) over220 += calculatedBalance;
                        if (calcDueDays >= 8) over250 += calculatedBalance;
                    }

                    // The total credit is applied to the oldest buckets first
                    over250 += totalCredit;
                    // Example: totalCredit -150, over250 100 and over220 80. over250 becomes -50,
                    // so it is set to 0 and -50 carries on; over220 then becomes 30 and the carry
                    // is cleared, leaving the newer buckets untouched.
                    if (over250 < 0) { totalCredit = over250; over250 = 0; } else { totalCredit = 0; }

                    over220 += totalCredit;
                    if (over220 < 0) { totalCredit = over220; over220 = 0; } else { totalCredit = 0; }

                    over190 += totalCredit;
                    if (over190 < 0) { totalCredit = over190; over190 = 0; } else { totalCredit = 0; }

                    over160 += totalCredit;
                    if (over160 < 0) { totalCredit = over160; over160 = 0; } else { totalCredit = 0; }

                    over130 += totalCredit;
                    if (over130 < 0) { totalCredit = over130; over130 = 0; } else { totalCredit = 0; }

                    over100 += totalCredit;
                    if (over100 < 0) { totalCredit = over100; over100 = 0; } else { totalCredit = 0; }

                    over70 += totalCredit;
                    if (over70 < 0) { totalCredit = over70; over70 = 0; } else { totalCredit = 0; }

                    // Any credit left over stays in the current bucket
                    double creditBalance = totalCredit + current;
                    // Seven lookups give the balance of the given month and each of the six before
                    // it, each with the flag "N"; the last lookup, for the oldest period, uses the
                    // flag "Y" and fills bOver.
                    double cur_CrdBalance = new AccountQueries(database).getCrdBalanceByPeriod(CO, branch, sinceCurDay40, account, "N");
                    double prev_CrdBalance = new AccountQueries(database).getCrdBalanceByPeriod(CO, branch, sinceCurDay70, account, "N");
                    double prev2_CrdBalance = new AccountQueries(database).getCrdBalanceByPeriod(CO, branch, sinceCurDay100, account, "N");
                    double prev3_CrdBalance = new AccountQueries(database).getCrdBalanceByPeriod(CO, branch, sinceCurDay130, account, "N");
                    double prev4_CrdBalance = new AccountQueries(database).getCrdBalanceByPeriod(CO, branch, sinceCurDay160, account, "N");
                    double prev5_CrdBalance = new AccountQueries(database).getCrdBalanceByPeriod(CO, branch, sinceCurDay190, account, "N");
                    double prev6_CrdBalance = new AccountQueries(database).getCrdBalanceByPeriod(CO, branch, sinceCurDay220, account, "N");
                    double max6_CrdBalance = new AccountQueries(database).getCrdBalanceByPeriod(CO, branch, sinceCurDay220, account, "Y");

                    // Bucket names differ from the field names: dCurr holds the current bucket
                    // plus any leftover credit, d030 to d180 hold over70 to over220, and dOver
                    // holds over250.
                    ageRec.co = CO;
                    ageRec.branch = branch;
                    ageRec.account = account;
                    ageRec.ap = invDate;
                    ageRec.dCurr = creditBalance;
                    ageRec.dOver = over250;
                    ageRec.d030 = over70;
                    ageRec.d060 = over100;
                    ageRec.d090 = over130;
                    ageRec.d120 = over160;
                    ageRec.d150 = over190;
                    ageRec.d180 = over220;
                    ageRec.bCurr = cur_CrdBalance;
                    ageRec.bOver = max6_CrdBalance;
                    ageRec.b030 = prev_CrdBalance;
                    ageRec.b060 = prev2_CrdBalance;
                    ageRec.b090 = prev3_CrdBalance;
                    ageRec.b120 = prev4_CrdBalance;
                    ageRec.b150 = prev5_CrdBalance;
                    ageRec.b180 = prev6_CrdBalance;
                    Date curDate = new Date();
                    String curDateStr = AppGlobals.dateFormat.format(curDate);
                    String curTimeStr = AppGlobals.timeFormat.format(curDate);
                    // The record is stamped with the current date, time, session code and device
                    // id before it is stored.
                    ageRec.dtoDate = curDateStr;
                    ageRec.dtoTime = curTimeStr;
                    ageRec.dtoUser = AppGlobals.sessionCode;
                    ageRec.dtoMacId = AppGlobals.deviceId;
                    // The aged record is written through AccountQueries before the master balance
                    // below is updated.
                    new AccountQueries(database).updateCrdBalance(ageRec);
                    // Example: dCurr 20, d030 10, dOver 5 and the other buckets at 0 give a master
                    // balance of 35; leftover credit inside dCurr lowers this total.
                    double masterTotal = ageRec.dCurr + ageRec.d030 + ageRec.d060 + ageRec.d090 + ageRec.d120 + ageRec.d150 + ageRec.d180 + ageRec.dOver;

                    ContentValues cv = new ContentValues();
                    cv.put("Balance", masterTotal);
                    // Every CRDMaster row matching the company, branch and account gets the new
                    // total; the three values are bound as arguments.
                    database.update("CRDMaster", cv, "CO=? AND BRANCH=? AND Account=?", new String[]{CO, branch, account});
                }
            } catch (Exception ex) {
                ErrorLogger.logError("[GenerateCRDBalance]::", "SQL LITE ER", ex);
                // Returning null here discards ageRec even if updateCrdBalance already ran before
                // the failure.
                return null;
            }
        } catch (Exception ex) {
            ErrorLogger.logError("[GenerateCRDBalance]::", "SQL LITE ER", ex);
            return null;
        }
        return ageRec;
    }

    /**
     * Hands the shared accounts database back: the screens, workers and services use the one
     * connection (StartUpWorker closes its stores and then goes on saving through them), so it
     * stays open for them, as HubDatabase.close. Only a connection that failed to open is dropped.
     */
    public static synchronized void closeDB() {
        // A connection that is still open is left alone and the instance stays in place. When it
        // is missing or closed, both this class's and AccountQueries' cached instances are
        // cleared, so the next getInstance opens a fresh connection.
        if (instance != null && (instance.db == null || !instance.db.isOpen())) {
            instance = null;
            AccountQueries.instance = null;
        }
    }

    /** Closes this accounts database (TriggersFragment's onDestroy). */
    public void close() {
        // This delegates to the static closeDB, so it acts on the shared instance, which may not
        // be this object, and leaves an open connection open.
        closeDB();
    }

    // ---- AccountQueries' end-of-day queries, called on an AccountDao by EODWorker (s2-h2) ----

    /** The queries of this same accounts database (AccountQueries works on this connection). */
    private AccountQueries queries() {
        // Reads db, which holds the same connection as database; each call builds a new wrapper,
        // so nothing is carried over between calls.
        return new AccountQueries(db);
    }

    public void sumStockTxans(int py, String c, String vpn) {
        // The three arguments are passed to AccountQueries.sumStockTxans unchanged; their meaning
        // is defined there.
        queries().sumStockTxans(py, c, vpn);
    }

    public void sumDebtTxans(int py, String c, String vpn) {
        // Passes its arguments unchanged to the debtor-transaction roll-up in AccountQueries.
        queries().sumDebtTxans(py, c, vpn);
    }

    public void deleteCRDMasterDuplicates(String co) {
        // Removes duplicate creditor master rows of one company through AccountQueries.
        queries().deleteCRDMasterDuplicates(co);
    }

    public void deleteCrdBalanceDuplicates(String parCompany) {
        // Removes duplicate creditor balance rows of the given company through AccountQueries.
        queries().deleteCrdBalanceDuplicates(parCompany);
    }

    public void deleteDuplicateDEBMasters(String companyCode) {
        // Removes duplicate debtor master rows of the given company through AccountQueries.
        queries().deleteDuplicateDEBMasters(companyCode);
    }

    public void deleteDuplicateDEBBalances(String companyCode) {
        // Removes duplicate debtor balance rows of the given company through AccountQueries.
        queries().deleteDuplicateDEBBalances(companyCode);
    }

    // ---- AccountQueries' transaction history queries, called on an AccountDao by StartUpWorker (s2-h1) ----

    /** Drops the branch's debtor transactions older than the date (and those flagged old). */
    public void clearDebtorTransactions(String co, String branch, Date date) {
        // This dated overload maps to deleteOldDebTxan and only trims history; the no-argument
        // overload below empties the whole table.
        queries().deleteOldDebTxan(co, branch, date);
    }

    public boolean saveDebtorTransaction(DebtorTransaction txan) {
        // The boolean comes straight from updateDEBTxan and is the only sign of whether the save
        // worked.
        return queries().updateDEBTxan(txan);
    }

    public void clearCreditorTransactions(String co, String branch, Date date) {
        // Trims the branch's creditor transactions through deleteOldCRDTxan; the no-argument
        // overload deletes them all.
        queries().deleteOldCRDTxan(co, branch, date);
    }

    public boolean saveCreditorTransaction(CreditorTransaction txan) {
        // Returns updateCrdTxan's result unchanged.
        return queries().updateCrdTxan(txan);
    }

    public void clearVipTransactions(String co, String branch, Date date) {
        // Trims VIP transactions by date through deleteOldVipTxans; summarizeOldTransactions
        // instead folds old rows into summary rows rather than dropping them.
        queries().deleteOldVipTxans(co, branch, date);
    }

    public boolean saveVipTransaction(VipTransaction txan) {
        // Returns updateVIPTxan's result unchanged.
        return queries().updateVIPTxan(txan);
    }

    // ---- the same tables cleared whole before a full import (ServerImportActivity, s2-h1) ----

    public void clearDebtorTransactions() {
        // Clears every debtor transaction, with no company, branch or date limit, through
        // deleteAllDebTxan.
        queries().deleteAllDebTxan();
    }

    public void clearCreditorTransactions() {
        // Clears every creditor transaction through deleteCRDTxan, with no company or branch
        // limit.
        queries().deleteCRDTxan();
    }

    public void clearVipTransactions() {
        // Clears every VIP transaction through clearVipTxans, with no company or branch limit.
        queries().clearVipTxans();
    }
}
