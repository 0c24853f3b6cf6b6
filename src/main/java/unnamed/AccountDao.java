package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Accounts Data Object/Mobile Database Management Object
 */
public final class AccountDao {
    /**
     * The field is public and unsynchronized. Only getInstance creates it under the class lock, so
     * code that reads or assigns the field directly bypasses that lock.
     */
    public static AccountDao instance;
    public int rowCount = 0;
    public int errorCount = 0;
    public int deleteCount = 0;
    // Database connection; left null when opening the database fails
    public SQLiteDatabase db;
    
    public AccountDao(Context context) {
        try {
            // The file name, the number 37 and the asset path are passed unchanged to
            // AccountsDbHelper, which decides how they are used.
            AccountsDbHelper dbHelper = new AccountsDbHelper(context,"accounts.db", 37, "db/accountsdb.xml");
            db = dbHelper.getWritableDatabase();
            // Enable WAL (Write-Ahead Logging) for improved concurrency and performance
            try (Cursor cursor = db.rawQuery("PRAGMA journal_mode=WAL", null)) {
                // journal_mode reports the resulting mode as a row. The query runs when the cursor
                // is first stepped, so moveToFirst is what applies the setting. Once set, WAL mode
                // is recorded in the database file and persists across connections.
                cursor.moveToFirst();
            }
            // Configure case sensitivity for LIKE queries
            db.execSQL("PRAGMA case_sensitive_like=OFF");
            // Set synchronous to NORMAL (reduces disk I/O while maintaining safety)
            db.execSQL("PRAGMA synchronous=NORMAL");
            // Configure WAL auto-checkpoint to manage WAL file size
            try (Cursor cursor = db.rawQuery("PRAGMA wal_autocheckpoint=200", null)) {
                // The same stepping rule applies here. An automatic checkpoint runs once the WAL
                // holds 200 pages; with 4096-byte pages that is about 800 KB before it is folded
                // back into the main file.
                cursor.moveToFirst();
            }
            // Configure busy timeout.
            // Query results are not used except cursor must be closed to avoid resource leak
            try (Cursor cursor = db.rawQuery("PRAGMA busy_timeout = 5000", null)) {
                // The value is in milliseconds. A locked database is retried for up to 5 seconds
                // before SQLITE_BUSY is reported.
                cursor.moveToFirst();
            } catch (Exception ex) { // log - do not throw
                Log.e("accountDB", "Failed to set PRAGMA busy_timeout", ex);
            }
            Log.d("accountDB", "Database connection initialized: accounts.db");
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }

    /**
     * Synchronized so that two threads making the first call cannot build two instances. The
     * application context keeps the singleton from holding an Activity or Service for the life of
     * the process. Because the constructor never throws, a failed open still caches an instance
     * with a null db, and later calls return it without retrying.
     */
    public static synchronized AccountDao getInstance(Context context) {
        if (instance == null) {
            instance = new AccountDao(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Maps the cursor's current row onto a new CreditorTransaction; positioning and closing the
     * cursor stay with the caller. Column names are used exactly as written here and must agree
     * with the schema.
     */
    public static CreditorTransaction cursorToCrdTxan(Cursor cursor) {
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
            creditorTransaction.paidAmount = AppUtils.readDouble(cursor, "PAIDAMOUNT");
            creditorTransaction.oldTxan = AppUtils.readString(cursor, "OldTxan");
            creditorTransaction.grvDate = AppUtils.readString(cursor, "GRVDATE");
            creditorTransaction.grvNo = AppUtils.readInt(cursor, "GRVNO");
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "cursorToCRDTxan failed", ex);
        }
        // Never returns null. After a failed read, fields read earlier keep their values and the
        // rest stay at their defaults; only the log shows that the object is incomplete.
        return creditorTransaction;
    }

    /**
     * Same contract as cursorToCrdTxan: current row only, never null, and a partly filled object
     * on failure.
     */
    public static CrdMaster cursorToCrdMaster(Cursor cursor) {
        CrdMaster crdMaster = new CrdMaster();

        try {
            AppUtils.readInt(cursor, "RECID");
            crdMaster.co = AppUtils.readString(cursor, "CO");
            crdMaster.branch = AppUtils.readString(cursor, "BRANCH");
            crdMaster.account = AppUtils.readString(cursor, "Account");
            crdMaster.telephone = AppUtils.readString(cursor, "Telephone");
            crdMaster.name = AppUtils.readString(cursor, "Name");
            crdMaster.busAddress1 = AppUtils.readString(cursor, "BusAddress1");
            crdMaster.busAddress2 = AppUtils.readString(cursor, "BusAddress2");
            crdMaster.busAddress3 = AppUtils.readString(cursor, "BusAddress3");
            crdMaster.busAddress4 = AppUtils.readString(cursor, "BusAddress4");
            crdMaster.busPostCode = AppUtils.readString(cursor, "BusPostCode");
            crdMaster.cellPhone = AppUtils.readString(cursor, "CellPhone");
            crdMaster.email = AppUtils.readString(cursor, "Email");
            crdMaster.contact = AppUtils.readString(cursor, "Contact");
            crdMaster.accountType = AppUtils.readString(cursor, "AccountType");
            crdMaster.vatIndicator = AppUtils.readString(cursor, "VATIndicator");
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
            crdMaster.grvVatInd = AppUtils.readString(cursor, "GRVVATInd");
            crdMaster.grvVatCalc = AppUtils.readString(cursor, "GRVVATCalc");
            crdMaster.grvAutoGLog = AppUtils.readString(cursor, "GRVAutoGLog");
            crdMaster.grvProcess = AppUtils.readString(cursor, "GRVProcess");
            crdMaster.notepad = AppUtils.readString(cursor, "Notepad");
            crdMaster.currency = AppUtils.readString(cursor, "Currency");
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
            crdMaster.suppAcc = AppUtils.readString(cursor, "SUPPACC");
            crdMaster.category = AppUtils.readString(cursor, "CATEGORY");
            crdMaster.trade = AppUtils.readString(cursor, "TRADE");
            crdMaster.payMthd = AppUtils.readString(cursor, "PAYMTHD");
            crdMaster.commsMthd = AppUtils.readString(cursor, "COMMSMTHD");
            crdMaster.termCode = AppUtils.readString(cursor, "TERMCODE");
            crdMaster.termFromValue = AppUtils.readDouble(cursor, "TERMFROMVALUE");
            crdMaster.termFromType = AppUtils.readString(cursor, "TERMFROMTYPE");
            crdMaster.termFrom = AppUtils.readString(cursor, "TERMFROM");
            crdMaster.crLimit = AppUtils.readDouble(cursor, "CRLIMIT");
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
            // DEFAULT_BALANCE is stored on its own field even when Balance is non-zero.
            double defaultBalance = AppUtils.readDouble(cursor, "DEFAULT_BALANCE");
            crdMaster.defaultBalance = defaultBalance;

            // Fall back to the default balance when no balance is stored
            if (crdMaster.balance == 0.0) {
                // Only an exact zero is replaced. Balance 0.0 with DEFAULT_BALANCE 150.0 gives
                // 150.0, while a Balance of -20.0 or 0.01 is kept. A Balance of -0.0 also compares
                // equal to 0.0 and is replaced. If any earlier read throws, this step does not
                // run.
                crdMaster.balance = defaultBalance;
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "cursorToCRDMaster failed", ex);
        }
        return crdMaster;
    }

    /**
     * Maps the current row into a CacheKeyRecord: the D-prefixed and B-prefixed aging amounts, PDC
     * and DELIVERYBALANCE. It never returns null, and on failure the object is only partly filled.
     */
    public static CacheKeyRecord cursorToCrdBalance(Cursor cursor) {
        CacheKeyRecord balance = new CacheKeyRecord();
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
            balance.dCurr = AppUtils.readDouble(cursor, "DCurr");
            balance.dOver = AppUtils.readDouble(cursor, "Dover");
            balance.pdc = AppUtils.readDouble(cursor, "PDC");
            balance.d030 = AppUtils.readDouble(cursor, "D030");
            balance.d060 = AppUtils.readDouble(cursor, "D060");
            balance.d090 = AppUtils.readDouble(cursor, "D090");
            balance.d120 = AppUtils.readDouble(cursor, "D120");

            balance.d150 = AppUtils.readDouble(cursor, "D150");
            balance.d180 = AppUtils.readDouble(cursor, "D180");
            balance.bCurr = AppUtils.readDouble(cursor, "BCurr");
            balance.bOver = AppUtils.readDouble(cursor, "Bover");
            balance.b030 = AppUtils.readDouble(cursor, "B030");
            balance.b060 = AppUtils.readDouble(cursor, "B060");
            balance.b090 = AppUtils.readDouble(cursor, "B090");
            balance.b120 = AppUtils.readDouble(cursor, "B120");
            balance.b150 = AppUtils.readDouble(cursor, "B150");
            balance.b180 = AppUtils.readDouble(cursor, "B180");
            balance.deliveryBalance = AppUtils.readDouble(cursor, "DELIVERYBALANCE");
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "cursorToCRDBalance failed", ex);
        }
        return balance;
    }

    /**
     * Reads the same columns as cursorToCrdBalance, plus DebtorType and without DELIVERYBALANCE.
     * The same never-null, partial-on-failure rule applies.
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
     * Most columns here are read in upper case, and the telephone column is read as TELPHONE.
     * These spellings must match the schema. The same failure rule applies.
     */
    public static CrdContact cursorToCrdContact(Cursor cursor) {
        CrdContact crdContact = new CrdContact();
        try {
            crdContact.recId = AppUtils.readInt(cursor, "RECID");
            crdContact.co = AppUtils.readString(cursor, "CO");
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
     * Same contract as the other mappers. The DTO columns are read in upper case here, unlike in
     * the other mappers.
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
            debContact.telphone = AppUtils.readString(cursor, "TELPHONE");
            debContact.fax = AppUtils.readString(cursor, "FAX");
            debContact.mailStmt = AppUtils.readString(cursor, "MailStmt");
            debContact.mailInv = AppUtils.readString(cursor, "MailInv");
            debContact.mailOtp = AppUtils.readString(cursor, "MailOTP");
            debContact.smsOtp = AppUtils.readString(cursor, "SMSOTP");
            debContact.status = AppUtils.readString(cursor, "Status");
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
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "cursorToDEBContact failed", ex);
        }
        return debContact;
    }

    /**
     * Name starts as "N/A" so that a failure before the Name read leaves this placeholder; total
     * then stays at its default.
     */
    public static CrdMasterSum cursorToCrdMasterSum(Cursor cursor) {
        CrdMasterSum crdMasterSum = new CrdMasterSum();
        crdMasterSum.name = "N/A";
        try {
            AppUtils.readInt(cursor, "RECID");
            AppUtils.readString(cursor, "CO");
            AppUtils.readString(cursor, "BRANCH");
            AppUtils.readString(cursor, "Account");
            crdMasterSum.name = AppUtils.readString(cursor, "Name");
            // A failure here keeps the name already read but leaves total at its default.
            crdMasterSum.total = AppUtils.readDouble(cursor, "TOTAL");
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "cursorToCRDMasterSum failed", e);
        }
        return crdMasterSum;
    }

}
