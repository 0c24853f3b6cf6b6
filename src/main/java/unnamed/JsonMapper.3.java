package unnamed;

import com.google.gson.JsonObject;

/**
 * Converts Gson JSON objects into app data models.
 */
public abstract class JsonMapper {

    /** Returns null when the given object is null. */
    public static BankAccount parseBankAccount(JsonObject obj) {
        if (obj == null) return null;
        BankAccount b = new BankAccount();
        // Every field preset here is also assigned by a read below. The presets only take effect
        // if one of those reads is removed. The int fields have no preset and get their values
        // from the reads alone.
        b.company = ""; b.bankCode = ""; b.bankName = ""; b.bankAccountNo = ""; b.branchCode = "";
        b.dtoDate = ""; b.dtoTime = ""; b.dtoUser = ""; b.dtoMacId = ""; b.payFileFormat = "";
        b.company = JsonRecords.getStringOrEmpty(obj, "CO");
        b.bankCode = JsonRecords.getStringOrEmpty(obj, "BANKCODE");
        b.bankName = JsonRecords.getStringOrEmpty(obj, "BANKNAME");
        b.bankAccountNo = JsonRecords.getStringOrEmpty(obj, "BANKACCNO");
        b.branchCode = JsonRecords.getStringOrEmpty(obj, "BRANCHCODE");
        b.glAccountNo = JsonRecords.getIntOrZero(obj, "GLACCNO");
        b.glSubAccountNo = JsonRecords.getIntOrZero(obj, "GLSUBACCNO");
        b.lastChequeNo = JsonRecords.getIntOrZero(obj, "LASTCHEQNO");
        b.payFileFormat = JsonRecords.getStringOrEmpty(obj, "PAYFILEFORMAT");
        b.dtoDate = JsonRecords.getStringOrEmpty(obj, "DTODATE");
        b.dtoTime = JsonRecords.getStringOrEmpty(obj, "DTOTIME");
        b.dtoUser = JsonRecords.getStringOrEmpty(obj, "DTOUSER");
        b.dtoMacId = JsonRecords.getStringOrEmpty(obj, "DTOMACID");
        return b;
    }


    /**
     * Maps one stock transaction row and returns null for a null obj. Two fields are adjusted
     * after reading: units is forced to at least 1, and linkQuantity is rebuilt from quantity and
     * units when it arrives below quantity.
     */
    public static StockTransaction parseStockLine(JsonObject obj) {
        if (obj == null) return null;
        StockTransaction r = new StockTransaction();
        r.company = JsonRecords.getStringOrEmpty(obj, "CO");
        r.branch = JsonRecords.getStringOrEmpty(obj, "BRANCH");
        r.stockCode = JsonRecords.getStringOrEmpty(obj, "STOCKCODE");
        r.linkCode = JsonRecords.getStringOrEmpty(obj, "LINKCODE");
        r.warehouse = JsonRecords.getStringOrEmpty(obj, "WH");
        r.drCr = JsonRecords.getStringOrEmpty(obj, "DRCR");
        r.accountingPeriod = JsonRecords.getIntOrZero(obj, "AP");
        // Gson JsonObject keys are case-sensitive, so keys here keep the payload's spelling
        // ("Onhand", "AVGCostExcl", "REBATEAVGEXL"). parseStockItemCost reads "AvgCostExcl" for
        // the same kind of value, so do not unify spellings across methods.
        r.onHand = JsonRecords.getDoubleOrZero(obj, "Onhand");
        // UNITS is read and clamped before the link-quantity check, which multiplies by it.
        r.units = JsonRecords.getIntOrZero(obj, "UNITS");
        // A zero or negative UNITS becomes 1, so the product below never scales the quantity down
        // to zero or flips its sign. For example, UNITS 0 with QTY 5 gives a link quantity of 5,
        // not 0.
        if (r.units <= 0) r.units = 1;
        // QTY must be read before the check below compares against it.
        r.quantity = JsonRecords.getDoubleOrZero(obj, "QTY");
        // Example: QTY 3, UNITS 12 and LINKQTY 0 give linkQuantity 36. Because the test is strict,
        // a LINKQTY equal to QTY is kept as sent even when UNITS is above 1. For a negative QTY
        // such as -2, a LINKQTY of 0 is not below it and stays 0.
        r.linkQuantity = JsonRecords.getDoubleOrZero(obj, "LINKQTY");
        // A link quantity below the plain quantity is derived from quantity times units.
        if (r.linkQuantity < r.quantity) r.linkQuantity = r.quantity * r.units;
        r.kitQuantity = JsonRecords.getDoubleOrZero(obj, "KITQTY");
        r.price = JsonRecords.getDoubleOrZero(obj, "PRICE");
        r.amount = JsonRecords.getDoubleOrZero(obj, "AMOUNT");
        r.taxAmount = JsonRecords.getDoubleOrZero(obj, "TAXAMOUNT");
        r.taxRate = JsonRecords.getDoubleOrZero(obj, "TAXRATE");
        r.lastCostExcl = JsonRecords.getDoubleOrZero(obj, "LastCostExcl");
        r.lastCostIncl = JsonRecords.getDoubleOrZero(obj, "LastCostIncl");
        r.avgCostExcl = JsonRecords.getDoubleOrZero(obj, "AVGCostExcl");
        r.avgCostIncl = JsonRecords.getDoubleOrZero(obj, "AVGCostIncl");
        r.details = JsonRecords.getStringOrEmpty(obj, "DETAILS");
        r.adjustment = JsonRecords.getStringOrEmpty(obj, "ADJUSTMENT");
        r.supervisor = JsonRecords.getStringOrEmpty(obj, "SUPERVISOR");
        r.taxIndicator = JsonRecords.getStringOrEmpty(obj, "TAXINDICATOR");
        r.batchNo = JsonRecords.getStringOrEmpty(obj, "BATCHNO");
        r.txType = JsonRecords.getStringOrEmpty(obj, "TXTP");
        r.docNo = JsonRecords.getStringOrEmpty(obj, "DOCNO");
        r.tranDate = JsonRecords.getStringOrEmpty(obj, "TRANDATE");
        r.tranTime = JsonRecords.getStringOrEmpty(obj, "TRANTIME");
        r.refNo = JsonRecords.getStringOrEmpty(obj, "REFNO");
        r.cases = JsonRecords.getIntOrZero(obj, "CASES");
        r.lineNo = JsonRecords.getIntOrZero(obj, "LINENO");
        r.rebateAvgExcl = JsonRecords.getDoubleOrZero(obj, "REBATEAVGEXL");
        r.rebateAmount = JsonRecords.getDoubleOrZero(obj, "REBATEAMNT");
        r.versionNo = JsonRecords.getStringOrEmpty(obj, "VersionNo");
        r.dtoDate = JsonRecords.getStringOrEmpty(obj, "DTODATE");
        r.dtoTime = JsonRecords.getStringOrEmpty(obj, "DTOTIME");
        r.dtoUser = JsonRecords.getStringOrEmpty(obj, "DTOUSER");
        r.dtoMacId = JsonRecords.getStringOrEmpty(obj, "DTOMACID");
        return r;
    }


    /**
     * Maps one GL account type row and returns null for a null obj.
     */
    public static GlAccountType parseAccountType(JsonObject obj) {
        if (obj == null) return null;
        GlAccountType a = new GlAccountType();
        // Each preset here is overwritten by the matching read below. They only matter if a read
        // is removed.
        a.company = ""; a.accType = ""; a.glCategory = ""; a.description = "";
        a.displaySeq = 0; a.fromAccount = 0; a.toAccount = 0;
        a.company = JsonRecords.getStringOrEmpty(obj, "CO");
        a.accType = JsonRecords.getStringOrEmpty(obj, "AccType");
        a.glCategory = JsonRecords.getStringOrEmpty(obj, "GLCategory");
        a.description = JsonRecords.getStringOrEmpty(obj, "Description");
        a.displaySeq = JsonRecords.getIntOrZero(obj, "DISPLAYSEQ");
        a.fromAccount = JsonRecords.getIntOrZero(obj, "FROMACCOUNT");
        a.toAccount = JsonRecords.getIntOrZero(obj, "TOACCOUNT");
        return a;
    }


    /**
     * There is no null test on obj; it is passed straight to the JsonRecords getters. Any normal
     * return is a new object, never null.
     */
    public static TillSuperReqAudit parseStockRequestLine(JsonObject obj) {
        TillSuperReqAudit l = new TillSuperReqAudit();
        l.company = JsonRecords.getStringOrEmpty(obj, "CO");
        l.branch = JsonRecords.getStringOrEmpty(obj, "BRANCH");
        l.reqNo = JsonRecords.getIntOrZero(obj, "ReqNo");
        l.txType = JsonRecords.getStringOrEmpty(obj, "TxTp");
        l.docNo = JsonRecords.getStringOrEmpty(obj, "DocNo");
        l.account = JsonRecords.getStringOrEmpty(obj, "Account");
        l.tillNo = JsonRecords.getStringOrEmpty(obj, "TillNo");
        l.action = JsonRecords.getStringOrEmpty(obj, "Action");
        l.lineNo = JsonRecords.getIntOrZero(obj, "LineNo");
        l.stockCode = JsonRecords.getStringOrEmpty(obj, "StockCode");
        l.linkCode = JsonRecords.getStringOrEmpty(obj, "LinkCode");
        l.description1 = JsonRecords.getStringOrEmpty(obj, "Description1");
        l.description2 = JsonRecords.getStringOrEmpty(obj, "Description2");
        l.quantity = JsonRecords.getDoubleOrZero(obj, "Quantity");
        l.price = JsonRecords.getDoubleOrZero(obj, "Price");
        l.rollNo = JsonRecords.getIntOrZero(obj, "RollNo");
        l.newQuantity = JsonRecords.getDoubleOrZero(obj, "NewQty");
        l.newPrice = JsonRecords.getDoubleOrZero(obj, "NewPrice");
        l.newRollNo = JsonRecords.getIntOrZero(obj, "NewRollNo");
        return l;
    }


    /**
     * Maps one GL modifier row and returns null for a null obj. Keys here are mixed case
     * ("DTODate", "DTOMacID"), while parseBankAccount uses all caps ("DTODATE"). Lookups are
     * case-sensitive, so each method must keep its own spelling.
     */
    public static GlModifier parseGlModifier(JsonObject obj) {
        if (obj == null) return null;
        GlModifier g = new GlModifier();
        g.company = JsonRecords.getStringOrEmpty(obj, "CO");
        g.modCode = JsonRecords.getStringOrEmpty(obj, "ModCode");
        g.glAccountNo = JsonRecords.getIntOrZero(obj, "GLAccNo");
        g.glSubAccountNo = JsonRecords.getIntOrZero(obj, "GLSubAccNo");
        g.drCr = JsonRecords.getStringOrEmpty(obj, "DrCr");
        g.amountType = JsonRecords.getStringOrEmpty(obj, "AmountType");
        g.txType = JsonRecords.getStringOrEmpty(obj, "TxTp");
        g.vatCode = JsonRecords.getStringOrEmpty(obj, "VATCode");
        g.dtoDate = JsonRecords.getStringOrEmpty(obj, "DTODate");
        g.dtoTime = JsonRecords.getStringOrEmpty(obj, "DTOTime");
        g.dtoUser = JsonRecords.getStringOrEmpty(obj, "DTOUser");
        g.dtoMacId = JsonRecords.getStringOrEmpty(obj, "DTOMacID");
        return g;
    }


    /**
     * There is no null test on obj, and the result is never null on a normal return. The req* and
     * auth* groups are copied as sent; no status or date logic is applied here.
     */
    public static Request parseStockRequest(JsonObject obj) {
        Request r = new Request();
        r.company = JsonRecords.getStringOrEmpty(obj, "CO");
        r.branch = JsonRecords.getStringOrEmpty(obj, "BRANCH");
        r.reqNo = JsonRecords.getIntOrZero(obj, "ReqNo");
        r.txType = JsonRecords.getStringOrEmpty(obj, "TxTp");
        r.docNo = JsonRecords.getStringOrEmpty(obj, "DocNo");
        r.account = JsonRecords.getStringOrEmpty(obj, "Account");
        r.tillNo = JsonRecords.getStringOrEmpty(obj, "TillNo");
        r.tempTableName = JsonRecords.getStringOrEmpty(obj, "TempTableName");
        r.reqDate = JsonRecords.getStringOrEmpty(obj, "ReqDate");
        r.reqTime = JsonRecords.getStringOrEmpty(obj, "ReqTime");
        r.reqUser = JsonRecords.getStringOrEmpty(obj, "ReqUser");
        r.reqMacId = JsonRecords.getStringOrEmpty(obj, "ReqMacID");
        r.reqType = JsonRecords.getStringOrEmpty(obj, "ReqType");
        r.reqNotes = JsonRecords.getStringOrEmpty(obj, "ReqNotes");
        r.status = JsonRecords.getStringOrEmpty(obj, "Status");
        r.authNotes = JsonRecords.getStringOrEmpty(obj, "AuthNotes");
        r.authDate = JsonRecords.getStringOrEmpty(obj, "AuthDate");
        r.authTime = JsonRecords.getStringOrEmpty(obj, "AuthTime");
        r.authUser = JsonRecords.getStringOrEmpty(obj, "AuthUser");
        r.authMacId = JsonRecords.getStringOrEmpty(obj, "AuthMacID");
        return r;
    }


    /**
     * Maps one goods received header and returns null for a null obj. The receive, print, recon,
     * auth, post and scan groups are each read as four independent strings. Nothing here checks
     * that they are filled together or in order.
     */
    public static GoodsReceipt parseGoodsReceipt(JsonObject obj) {
        if (obj == null) return null;
        GoodsReceipt g = new GoodsReceipt();
        JsonRecords.getIntOrZero(obj, "RECID");
        g.company = JsonRecords.getStringOrEmpty(obj, "CO");
        g.branch = JsonRecords.getStringOrEmpty(obj, "BRANCH");
        g.txType = JsonRecords.getStringOrEmpty(obj, "TXTP");
        g.grvNo = JsonRecords.getStringOrEmpty(obj, "GRVNO");
        g.account = JsonRecords.getStringOrEmpty(obj, "ACCOUNT");
        g.subAccount = JsonRecords.getStringOrEmpty(obj, "SubAccount");
        g.grvDate = JsonRecords.getStringOrEmpty(obj, "GRVDATE");
        g.docType = JsonRecords.getStringOrEmpty(obj, "DOCTYPE");
        g.recvDate = JsonRecords.getStringOrEmpty(obj, "RECVDATE");
        g.recvTime = JsonRecords.getStringOrEmpty(obj, "RECVTIME");
        g.recvUser = JsonRecords.getStringOrEmpty(obj, "RECVUSER");
        g.recvMacId = JsonRecords.getStringOrEmpty(obj, "RECVMACID");
        g.printDate = JsonRecords.getStringOrEmpty(obj, "PRINTDATE");
        g.printTime = JsonRecords.getStringOrEmpty(obj, "PRINTTIME");
        g.printUser = JsonRecords.getStringOrEmpty(obj, "PRINTUSER");
        g.printMacId = JsonRecords.getStringOrEmpty(obj, "PRINTMACID");
        g.reconDate = JsonRecords.getStringOrEmpty(obj, "RECONDATE");
        g.reconTime = JsonRecords.getStringOrEmpty(obj, "RECONTIME");
        g.reconUser = JsonRecords.getStringOrEmpty(obj, "RECONUSER");
        g.reconMacId = JsonRecords.getStringOrEmpty(obj, "RECONMACID");
        g.authDate = JsonRecords.getStringOrEmpty(obj, "AUTHDATE");
        g.authTime = JsonRecords.getStringOrEmpty(obj, "AUTHTIME");
        g.authUser = JsonRecords.getStringOrEmpty(obj, "AUTHUSER");
        g.authMacId = JsonRecords.getStringOrEmpty(obj, "AUTHMACID");
        g.postDate = JsonRecords.getStringOrEmpty(obj, "POSTDATE");
        g.postTime = JsonRecords.getStringOrEmpty(obj, "POSTTIME");
        g.postUser = JsonRecords.getStringOrEmpty(obj, "POSTUSER");
        g.postMacId = JsonRecords.getStringOrEmpty(obj, "POSTMACID");
        g.grvType = JsonRecords.getStringOrEmpty(obj, "GRVTYPE");
        g.scanDate = JsonRecords.getStringOrEmpty(obj, "ScanDate");
        g.scanTime = JsonRecords.getStringOrEmpty(obj, "ScanTime");
        g.scanUser = JsonRecords.getStringOrEmpty(obj, "ScanUser");
        g.scanMacId = JsonRecords.getStringOrEmpty(obj, "ScanMacID");
        g.transporter = JsonRecords.getStringOrEmpty(obj, "Transporter");
        return g;
    }


    /**
     * There is no null test on obj, and a new SupportUser is always the result of a normal return.
     * dayNo is kept as a string, not parsed as a number.
     */
    public static SupportUser parseUser(JsonObject obj) {
        SupportUser u = new SupportUser();
        u.userCode = JsonRecords.getStringOrEmpty(obj, "USERCODE");
        u.dayNo = JsonRecords.getStringOrEmpty(obj, "DAYNO");
        u.userName = JsonRecords.getStringOrEmpty(obj, "USERNAME");
        return u;
    }


    /**
     * Maps one GL transaction row and returns null for a null obj. debit, credit, amount and drCr
     * are read independently. None of them is computed from the others here, so any balance
     * between them depends on the payload.
     */
    public static GlAccTxan parseLedgerEntry(JsonObject obj) {
        if (obj == null) return null;
        GlAccTxan g = new GlAccTxan();
        g.recId = JsonRecords.getIntOrZero(obj, "RECID");
        g.company = JsonRecords.getStringOrEmpty(obj, "CO");
        g.sourceBranch = JsonRecords.getStringOrEmpty(obj, "SourceBranch");
        g.glAccountNo = JsonRecords.getIntOrZero(obj, "GLAccNo");
        g.glSubAccountNo = JsonRecords.getIntOrZero(obj, "GLSubAccNo");
        g.glTrace = JsonRecords.getIntOrZero(obj, "GLTrace");
        g.accountingPeriod = JsonRecords.getIntOrZero(obj, "AP");
        g.tranDate = JsonRecords.getStringOrEmpty(obj, "TranDate");
        g.txType = JsonRecords.getStringOrEmpty(obj, "TxTp");
        g.details = JsonRecords.getStringOrEmpty(obj, "Details");
        g.debit = JsonRecords.getDoubleOrZero(obj, "Debit");
        g.credit = JsonRecords.getDoubleOrZero(obj, "Credit");
        g.amount = JsonRecords.getDoubleOrZero(obj, "Amount");
        g.drCr = JsonRecords.getStringOrEmpty(obj, "DrCr");
        g.remarks = JsonRecords.getStringOrEmpty(obj, "Remarks");
        g.account = JsonRecords.getStringOrEmpty(obj, "Account");
        g.docNo = JsonRecords.getStringOrEmpty(obj, "DocNo");
        g.ref1 = JsonRecords.getStringOrEmpty(obj, "Ref1");
        g.ref2 = JsonRecords.getStringOrEmpty(obj, "Ref2");
        g.ref3 = JsonRecords.getStringOrEmpty(obj, "Ref3");
        g.docTxType = JsonRecords.getStringOrEmpty(obj, "DocTxTp");
        g.costCenter = JsonRecords.getStringOrEmpty(obj, "CostCenter");
        g.reversal = JsonRecords.getStringOrEmpty(obj, "Reversal");
        g.recon = JsonRecords.getStringOrEmpty(obj, "Recon");
        g.reconDate = JsonRecords.getStringOrEmpty(obj, "ReconDate");
        g.postingDate = JsonRecords.getStringOrEmpty(obj, "PostingDate");
        g.vatCode = JsonRecords.getStringOrEmpty(obj, "VATCode");
        g.vatAmount = JsonRecords.getDoubleOrZero(obj, "VATAmount");
        g.dtoDate = JsonRecords.getStringOrEmpty(obj, "DTODate");
        g.dtoTime = JsonRecords.getStringOrEmpty(obj, "DTOTime");
        g.dtoUser = JsonRecords.getStringOrEmpty(obj, "DTOUser");
        g.dtoMacId = JsonRecords.getStringOrEmpty(obj, "DTOMacID");
        return g;
    }


    /**
     * There is no null test on obj, and the result is never null on a normal return. Times such as
     * timeTotal and timeBillable stay strings, with no parsing or unit conversion.
     */
    public static JobLine parseJobTimeEntry(JsonObject obj) {
        JobLine j = new JobLine();
        j.company = JsonRecords.getStringOrEmpty(obj, "CO");
        j.branch = JsonRecords.getStringOrEmpty(obj, "BRANCH");
        j.account = JsonRecords.getStringOrEmpty(obj, "ACCOUNT");
        // JOBNO, TASKID and SERVER_RECID are read with the long getter, matching how parseJobEntry
        // reads JOBNO.
        j.jobNo = JsonRecords.getLongOrZero(obj, "JOBNO");
        j.taskId = JsonRecords.getLongOrZero(obj, "TASKID");
        j.techCode = JsonRecords.getStringOrEmpty(obj, "TECHCODE");
        j.techName = JsonRecords.getStringOrEmpty(obj, "TECHNAME");
        j.dtoDate = JsonRecords.getStringOrEmpty(obj, "DTODATE");
        j.dtoTime = JsonRecords.getStringOrEmpty(obj, "DTOTIME");
        j.dtoUser = JsonRecords.getStringOrEmpty(obj, "DTOUSER");
        j.dtoMacId = JsonRecords.getStringOrEmpty(obj, "DTOMACID");
        j.notes = JsonRecords.getStringOrEmpty(obj, "NOTES");
        j.lob = JsonRecords.getStringOrEmpty(obj, "LOB");
        j.lobName = JsonRecords.getStringOrEmpty(obj, "LOBNAME");
        j.timeTotal = JsonRecords.getStringOrEmpty(obj, "TIMETOTAL");
        j.category = JsonRecords.getStringOrEmpty(obj, "CATEGORY");
        j.projectCode = JsonRecords.getStringOrEmpty(obj, "PROJCODE");
        JsonRecords.getStringOrEmpty(obj, "PROJNAME");
        j.mondayTaskId = JsonRecords.getStringOrEmpty(obj, "MONDAYTASKID");
        j.genChatTicket = JsonRecords.getStringOrEmpty(obj, "GENCHATTICKET");
        j.tranDate = JsonRecords.getStringOrEmpty(obj, "TRANDATE");
        j.tranTime = JsonRecords.getStringOrEmpty(obj, "TRANTIME");
        j.billCode = JsonRecords.getStringOrEmpty(obj, "BILLCODE");
        j.lineNumber = JsonRecords.getIntOrZero(obj, "LINENUMBER");
        j.stockCode = JsonRecords.getStringOrEmpty(obj, "STOCKCODE");
        j.linkCode = JsonRecords.getStringOrEmpty(obj, "LINKCODE");
        j.description1 = JsonRecords.getStringOrEmpty(obj, "DESCRIPTION1");
        j.description2 = JsonRecords.getStringOrEmpty(obj, "DESCRIPTION2");
        j.quantity = JsonRecords.getDoubleOrZero(obj, "QUANTITY");
        j.priceExcl = JsonRecords.getDoubleOrZero(obj, "PRICEEXCL");
        j.priceIncl = JsonRecords.getDoubleOrZero(obj, "PRICEINCL");
        j.serialNo = JsonRecords.getStringOrEmpty(obj, "SERIALNO");
        j.timeBillable = JsonRecords.getStringOrEmpty(obj, "TIMEBILLABLE");
        j.timeNonBillable = JsonRecords.getStringOrEmpty(obj, "TIMENONBILLABLE");
        j.timeTotal = JsonRecords.getStringOrEmpty(obj, "TIMETOTAL");
        j.travelBillable = JsonRecords.getStringOrEmpty(obj, "TRAVELBILLABLE");
        j.techPhone = JsonRecords.getStringOrEmpty(obj, "TECHPHONE");
        j.techEmail = JsonRecords.getStringOrEmpty(obj, "TECHEMAIL");
        j.taskType = JsonRecords.getStringOrEmpty(obj, "TASKTYPE");
        j.longitude = JsonRecords.getStringOrEmpty(obj, "Longitude");
        j.latitude = JsonRecords.getStringOrEmpty(obj, "Latitude");
        j.vehicleNo = JsonRecords.getStringOrEmpty(obj, "VehicleNo");
        j.endAddress1 = JsonRecords.getStringOrEmpty(obj, "EndAddress1");
        j.endAddress2 = JsonRecords.getStringOrEmpty(obj, "EndAddress2");
        j.endAddress3 = JsonRecords.getStringOrEmpty(obj, "EndAddress3");
        j.endAddress4 = JsonRecords.getStringOrEmpty(obj, "EndAddress4");
        j.endPostCode = JsonRecords.getStringOrEmpty(obj, "EndPostCode");
        j.customerName = JsonRecords.getStringOrEmpty(obj, "CustomerName");
        j.travelStartTime = JsonRecords.getStringOrEmpty(obj, "TravelStartTime");
        j.travelEndTime = JsonRecords.getStringOrEmpty(obj, "TravelEndTime");
        j.startLongitude = JsonRecords.getStringOrEmpty(obj, "StartLongitude");
        j.startLatitude = JsonRecords.getStringOrEmpty(obj, "StartLatitude");
        j.endLongitude = JsonRecords.getStringOrEmpty(obj, "EndLongitude");
        j.endLatitude = JsonRecords.getStringOrEmpty(obj, "EndLatitude");
        // The kilometre values are read as sent. totalKm and billableKm are not computed from
        // startKm and endKm here.
        j.startKm = JsonRecords.getDoubleOrZero(obj, "StartKM");
        j.endKm = JsonRecords.getDoubleOrZero(obj, "EndKM");
        j.billableKm = JsonRecords.getDoubleOrZero(obj, "BillableKM");
        j.totalKm = JsonRecords.getDoubleOrZero(obj, "TotalKM");
        JsonRecords.getStringOrEmpty(obj, "BILL_STOCKCODE");
        j.billTravelCode = JsonRecords.getStringOrEmpty(obj, "BILL_TRAVELCODE");
        j.billRate = JsonRecords.getDoubleOrZero(obj, "BILL_RATE");
        j.billCodeName = JsonRecords.getStringOrEmpty(obj, "BILLCODENAME");
        JsonRecords.getStringOrEmpty(obj, "JOBTYPENAME");
        j.jobType = JsonRecords.getStringOrEmpty(obj, "JOBTYPE");
        j.vatRate = JsonRecords.getDoubleOrZero(obj, "VATRATE");
        j.vatCode = JsonRecords.getStringOrEmpty(obj, "VATCODE");
        j.roundTrip = JsonRecords.getStringOrEmpty(obj, "ROUNDTRIP");
        j.plannedTask = JsonRecords.getStringOrEmpty(obj, "PLANNEDTASK");
        j.slaHoursBalance = JsonRecords.getDoubleOrZero(obj, "SLAHOURSBAL");
        j.slaTripBalance = JsonRecords.getIntOrZero(obj, "SLATRIPBAL");
        j.slaHoursRate = JsonRecords.getDoubleOrZero(obj, "SLAHOURS_RATE");
        j.slaTripRate = JsonRecords.getDoubleOrZero(obj, "SLATRIP_RATE");
        j.slaUsed = JsonRecords.getStringOrEmpty(obj, "SLAUSED");
        j.serverRecId = JsonRecords.getLongOrZero(obj, "SERVER_RECID");
        return j;
    }


    /**
     * Maps one goods received cost line and returns null for a null obj. The new* values
     * (newOnHand, newValue, newUnitAvgCost) come from the payload and are not recomputed here from
     * the recv* and curr* values.
     */
    public static GoodsReceiptLine parseStockItemCost(JsonObject obj) {
        if (obj == null) return null;
        GoodsReceiptLine s = new GoodsReceiptLine();
        JsonRecords.getIntOrZero(obj, "RECID");
        s.company = JsonRecords.getStringOrEmpty(obj, "CO");
        s.branch = JsonRecords.getStringOrEmpty(obj, "BRANCH");
        s.txType = JsonRecords.getStringOrEmpty(obj, "TXTP");
        s.grvNo = JsonRecords.getStringOrEmpty(obj, "GRVNO");
        s.account = JsonRecords.getStringOrEmpty(obj, "ACCOUNT");
        s.subAccount = JsonRecords.getStringOrEmpty(obj, "SubAccount");
        s.stockCode = JsonRecords.getStringOrEmpty(obj, "StockCode");
        s.linkCode = JsonRecords.getStringOrEmpty(obj, "LinkCode");
        s.description1 = JsonRecords.getStringOrEmpty(obj, "Description1");
        // units is taken as sent, with no minimum of 1 as in parseStockLine.
        s.units = JsonRecords.getIntOrZero(obj, "Units");
        s.costDecimal = JsonRecords.getIntOrZero(obj, "CostDecimal");
        s.onHand = JsonRecords.getDoubleOrZero(obj, "Onhand");
        s.lastCostExcl = JsonRecords.getDoubleOrZero(obj, "LastCostExcl");
        s.lastCostIncl = JsonRecords.getDoubleOrZero(obj, "LastCostIncl");
        s.avgCostExcl = JsonRecords.getDoubleOrZero(obj, "AvgCostExcl");
        s.avgCostIncl = JsonRecords.getDoubleOrZero(obj, "AvgCostIncl");
        s.buyCostExcl = JsonRecords.getDoubleOrZero(obj, "BuyCostExcl");
        s.buyCostIncl = JsonRecords.getDoubleOrZero(obj, "BuyCostIncl");
        s.rebateAvgExcl = JsonRecords.getDoubleOrZero(obj, "RebateAvgExcl");
        s.rebateLastExcl = JsonRecords.getDoubleOrZero(obj, "RebateLastExcl");
        s.recvQty = JsonRecords.getDoubleOrZero(obj, "RecvQty");
        s.recvFreeQty = JsonRecords.getDoubleOrZero(obj, "RecvFreeQty");
        s.recvUnitQty = JsonRecords.getDoubleOrZero(obj, "RecvUnitQty");
        s.recvUnitFreeQty = JsonRecords.getDoubleOrZero(obj, "RecvUnitFreeQty");
        s.recvCostExcl = JsonRecords.getDoubleOrZero(obj, "RecvCostExcl");
        s.recvRebateAmount = JsonRecords.getDoubleOrZero(obj, "RecvRebAmnt");
        s.recvUnitCostExcl = JsonRecords.getDoubleOrZero(obj, "RecvUnitCostEx");
        s.recvUnitRebateAmount = JsonRecords.getDoubleOrZero(obj, "RecvUnitRebAmnt");
        s.recvTotalExcl = JsonRecords.getDoubleOrZero(obj, "RecvTotalExcl");
        s.currentStockValue = JsonRecords.getDoubleOrZero(obj, "CurrStkValue");
        s.currentRebateValue = JsonRecords.getDoubleOrZero(obj, "CurrRebValue");
        s.newOnHand = JsonRecords.getDoubleOrZero(obj, "NewOnhand");
        s.newValue = JsonRecords.getDoubleOrZero(obj, "NewValue");
        s.newRebateValue = JsonRecords.getDoubleOrZero(obj, "NewRebValue");
        s.newUnitAvgCost = JsonRecords.getDoubleOrZero(obj, "NewUnitAvgCost");
        s.newUnitRebateAmount = JsonRecords.getDoubleOrZero(obj, "NewUnitRebAmnt");
        s.costedRebate = JsonRecords.getDoubleOrZero(obj, "CostedRebate");
        s.avgCostAdjValue = JsonRecords.getDoubleOrZero(obj, "AvgCostAdjValue");
        return s;
    }


    /**
     * There is no null test on obj, and the result is never null on a normal return.
     */
    public static Job parseJobEntry(JsonObject obj) {
        Job j = new Job();
        JsonRecords.getIntOrZero(obj, "RECID");
        j.company = JsonRecords.getStringOrEmpty(obj, "CO");
        j.branch = JsonRecords.getStringOrEmpty(obj, "BRANCH");
        j.jobNo = JsonRecords.getLongOrZero(obj, "JOBNO");
        j.techCode = JsonRecords.getStringOrEmpty(obj, "TECHCODE");
        j.techName = JsonRecords.getStringOrEmpty(obj, "TECHNAME");
        j.dtoDate = JsonRecords.getStringOrEmpty(obj, "DTODATE");
        j.dtoTime = JsonRecords.getStringOrEmpty(obj, "DTOTIME");
        j.dtoUser = JsonRecords.getStringOrEmpty(obj, "DTOUSER");
        j.dtoMacId = JsonRecords.getStringOrEmpty(obj, "DTOMACID");
        j.description = JsonRecords.getStringOrEmpty(obj, "DESCRIPTION");
        j.notes = JsonRecords.getStringOrEmpty(obj, "NOTES");
        j.dateLogged = JsonRecords.getStringOrEmpty(obj, "DATELOGGED");
        j.timeLogged = JsonRecords.getStringOrEmpty(obj, "TIMELOGGED");
        j.jobType = JsonRecords.getStringOrEmpty(obj, "JOBTYPE");
        j.lob = JsonRecords.getStringOrEmpty(obj, "LOB");
        j.lobName = JsonRecords.getStringOrEmpty(obj, "LOBNAME");
        j.logMethod = JsonRecords.getStringOrEmpty(obj, "LOGMETHOD");
        j.status = JsonRecords.getStringOrEmpty(obj, "STATUS");
        j.priority = JsonRecords.getIntOrZero(obj, "PRIORITY");
        j.account = JsonRecords.getStringOrEmpty(obj, "ACCOUNT");
        j.name = JsonRecords.getStringOrEmpty(obj, "NAME");
        j.contact = JsonRecords.getStringOrEmpty(obj, "CONTACT");
        j.contactPhone = JsonRecords.getStringOrEmpty(obj, "CONTACTPHONE");
        j.scheduleDate = JsonRecords.getStringOrEmpty(obj, "SCHEDULEDATE");
        j.scheduleTime = JsonRecords.getStringOrEmpty(obj, "SCHEDULETIME");
        j.dateComplete = JsonRecords.getStringOrEmpty(obj, "DATECOMPLETE");
        j.timeComplete = JsonRecords.getStringOrEmpty(obj, "TIMECOMPLETE");
        j.timeBillable = JsonRecords.getStringOrEmpty(obj, "TIMEBILLABLE");
        j.timeTotal = JsonRecords.getStringOrEmpty(obj, "TIMETOTAL");
        j.txType = JsonRecords.getStringOrEmpty(obj, "TXTP");
        j.docNo = JsonRecords.getStringOrEmpty(obj, "DOCNO");
        j.reference = JsonRecords.getStringOrEmpty(obj, "REFERENCE");
        j.scheduleEnabled = JsonRecords.getStringOrEmpty(obj, "SCHEDULEENABLED");
        j.category = JsonRecords.getStringOrEmpty(obj, "CATEGORY");
        j.projectCode = JsonRecords.getStringOrEmpty(obj, "PROJCODE");
        j.projectName = JsonRecords.getStringOrEmpty(obj, "PROJNAME");
        // MONDAYTASKID is read with the long getter here, while parseJobTimeEntry reads the same
        // key as a string. The getter in each method follows the type of the field it fills.
        j.mondayTaskId = JsonRecords.getLongOrZero(obj, "MONDAYTASKID");
        j.genChatTicket = JsonRecords.getStringOrEmpty(obj, "GENCHATTICKET");
        j.travelJob = JsonRecords.getStringOrEmpty(obj, "TravelJob");
        j.techPhone = JsonRecords.getStringOrEmpty(obj, "TECHPHONE");
        j.techEmail = JsonRecords.getStringOrEmpty(obj, "TECHEMAIL");
        j.statusName = JsonRecords.getStringOrEmpty(obj, "STATUSNAME");
        JsonRecords.getStringOrEmpty(obj, "LOGMETHODNAME");
        j.jobTypeName = JsonRecords.getStringOrEmpty(obj, "JOBTYPENAME");
        // lineCount is copied from the "LINES" key. Nothing here counts parsed lines, so it can
        // differ from the number of JobLine rows a caller holds.
        j.lineCount = JsonRecords.getIntOrZero(obj, "LINES");
        j.timeNonBillable = JsonRecords.getStringOrEmpty(obj, "TIMENONBILLABLE");
        j.tripTaskId = JsonRecords.getLongOrZero(obj, "TRIPTASKID");
        j.serverRecId = JsonRecords.getLongOrZero(obj, "SERVER_RECID");
        return j;
    }

}
