package unnamed;

import android.util.Log;

import com.google.gson.JsonObject;

/**
 * Static factory methods that read JSON objects and build the matching record objects, one method
 * per record type.
 */
public abstract class JsonMapper {

    /**
     * Returns null when object is null, so callers must check the result. Otherwise every listed
     * key is read into a new CashMovement. Keys are matched exactly and their casing is mixed
     * ("CO", "TXTP", "DocNo", "EMAIL"), so a key must be copied exactly as the server sends it.
     */
    public static CashMovement toSalesDocument(JsonObject object) {
        CashMovement record = null;

        if (object != null) {
            // The record is created only after the null check, so a null input never yields a
            // partly filled record.
            record = new CashMovement();

            // Assign values to dto
            record.company = JsonUtil.getString(object, "CO");
            JsonUtil.getInt(object, "RECID");
            record.branch = JsonUtil.getString(object, "BRANCH");
            record.txType = JsonUtil.getString(object, "TXTP");
            record.tillNo = JsonUtil.getString(object, "TillNo");
            record.docNo = JsonUtil.getString(object, "DocNo");
            record.account = JsonUtil.getString(object, "Account");
            record.tranDate = JsonUtil.getString(object, "TranDate");
            record.tranTime = JsonUtil.getString(object, "TranTime");
            record.name = JsonUtil.getString(object, "Name");
            record.address1 = JsonUtil.getString(object, "Address1");
            record.address2 = JsonUtil.getString(object, "Address2");
            record.address3 = JsonUtil.getString(object, "Address3");
            record.address4 = JsonUtil.getString(object, "Address4");
            record.contact = JsonUtil.getString(object, "Contact");
            record.telephone = JsonUtil.getString(object, "Telephone");
            record.fax = JsonUtil.getString(object, "Fax");
            record.vatNumber = JsonUtil.getString(object, "VATNumber");
            record.salesRep = JsonUtil.getString(object, "SalesRep");
            record.reference = JsonUtil.getString(object, "Reference");
            record.baseType = JsonUtil.getString(object, "BaseType");
            record.baseRef = JsonUtil.getString(object, "BaseRef");
            record.vatIndicator = JsonUtil.getString(object, "VATIndicator");
            // The totals, tenders and rounding amounts from here on are read with getDecimal,
            // while counters such as AP, PrintCount and TermDays are read as ints.
            record.docDiscount = JsonUtil.getDecimal(object, "DocDiscount");
            record.totalVat = JsonUtil.getDecimal(object, "TotalVAT");
            record.totalExcl = JsonUtil.getDecimal(object, "TotalExcl");
            record.totalIncl = JsonUtil.getDecimal(object, "TotalIncl");
            record.totalTaxable = JsonUtil.getDecimal(object, "TotalTaxable");
            record.totalExempt = JsonUtil.getDecimal(object, "TotalExempt");
            record.totalCostExcl = JsonUtil.getDecimal(object, "TotalCostExcl");
            record.totalCostIncl = JsonUtil.getDecimal(object, "TotalCostIncl");
            record.profit = JsonUtil.getDecimal(object, "Profit");
            // AP is read as an int. toStockCountBatch reads its "AP" key the same way.
            record.ap = JsonUtil.getInt(object, "AP");
            record.warehouse = JsonUtil.getString(object, "WH");
            record.paymentDate = JsonUtil.getString(object, "PaymentDate");
            record.details = JsonUtil.getString(object, "Details");
            record.notes = JsonUtil.getString(object, "Notes");
            record.deliveryMethod = JsonUtil.getString(object, "DeliveryMethod");
            record.deliveryDate = JsonUtil.getString(object, "DeliveryDate");
            record.dispatch = JsonUtil.getString(object, "Dispatch");
            record.dtoDate = JsonUtil.getString(object, "DTODate");
            record.dtoTime = JsonUtil.getString(object, "DTOTime");
            record.dtoUser = JsonUtil.getString(object, "DTOUser");
            record.dtoMacId = JsonUtil.getString(object, "DTOMacID");
            record.cashUpdate = JsonUtil.getString(object, "CashUpdate");
            record.cashUptime = JsonUtil.getString(object, "CashUptime");
            record.uField1 = JsonUtil.getString(object, "UField1");
            record.uField2 = JsonUtil.getString(object, "UField2");
            record.uField3 = JsonUtil.getString(object, "UField3");
            record.uField4 = JsonUtil.getString(object, "UField4");
            record.unAllocated = JsonUtil.getString(object, "UnAllocated");
            record.returnInvoice = JsonUtil.getString(object, "ReturnInvoice");
            record.refInv = JsonUtil.getString(object, "RefInv");
            record.orderBy = JsonUtil.getString(object, "OrderBy");
            record.purchaseOrder = JsonUtil.getString(object, "PurchaseOrder");
            record.status = JsonUtil.getString(object, "Status");
            record.sboTimeStamp = JsonUtil.getString(object, "SBO_TimeStamp");
            record.deliveryAddress1 = JsonUtil.getString(object, "DeliveryAddress1");
            record.deliveryAddress2 = JsonUtil.getString(object, "DeliveryAddress2");
            record.deliveryAddress3 = JsonUtil.getString(object, "DeliveryAddress3");
            record.deliveryAddress4 = JsonUtil.getString(object, "DeliveryAddress4");
            record.eodDate = JsonUtil.getString(object, "EODDate");
            record.supervisor = JsonUtil.getString(object, "Supervisor");
            record.sapDocNo = JsonUtil.getString(object, "SAPDocNo");
            record.serverStatus = JsonUtil.getString(object, "ServerStatus");
            record.serverDate = JsonUtil.getString(object, "ServerDate");
            record.serverTime = JsonUtil.getString(object, "ServerTime");
            record.version = JsonUtil.getString(object, "Version");
            record.scanUser = JsonUtil.getString(object, "ScanUser");
            record.scanDate = JsonUtil.getString(object, "ScanDate");
            record.scanTime = JsonUtil.getString(object, "ScanTime");
            record.sourceBranch = JsonUtil.getString(object, "SourceBranch");
            record.inUse = JsonUtil.getString(object, "InUse");
            record.cellPhone = JsonUtil.getString(object, "CellPhone");
            record.dispatchBranch = JsonUtil.getString(object, "DispatchBranch");
            record.onlineAccount = JsonUtil.getString(object, "OnlineAccount");
            record.licenseNo = JsonUtil.getString(object, "LicenseNo");
            record.licenseExpDate = JsonUtil.getString(object, "LicenseExpDate");
            record.cashierId = JsonUtil.getString(object, "CashierID");
            record.exportDoc = JsonUtil.getString(object, "ExportDoc");
            record.ccySale = JsonUtil.getString(object, "CCYSale");
            record.regNo = JsonUtil.getString(object, "RegNo");
            record.inUsePick = JsonUtil.getString(object, "InUsePick");
            record.docOrigin = JsonUtil.getString(object, "DocOrigin");
            record.docOriginRef = JsonUtil.getString(object, "DocOriginRef");
            record.drCr = JsonUtil.getString(object, "DrCr");
            record.printCount = JsonUtil.getInt(object, "PrintCount");
            record.termDays = JsonUtil.getInt(object, "TermDays");
            // The tender fields are each read from their own key, and no total is worked out here.
            // The record holds whatever the server sent.
            record.cash = JsonUtil.getDecimal(object, "Cash");
            record.cheques = JsonUtil.getDecimal(object, "Cheques");
            record.creditCards = JsonUtil.getDecimal(object, "CreditCards");
            record.vouchers = JsonUtil.getDecimal(object, "Vouchers");
            record.transfers = JsonUtil.getDecimal(object, "Transfers");
            record.tenderAmount1 = JsonUtil.getDecimal(object, "TenderAmount1");
            record.tenderAmount2 = JsonUtil.getDecimal(object, "TenderAmount2");
            record.tenderAmount3 = JsonUtil.getDecimal(object, "TenderAmount3");
            record.tenderAmount4 = JsonUtil.getDecimal(object, "TenderAmount4");
            record.tendered = JsonUtil.getDecimal(object, "Tendered");
            record.tenderChange = JsonUtil.getDecimal(object, "TenderChange");
            record.roundingDown = JsonUtil.getDecimal(object, "RoundingDown");
            record.roundingUp = JsonUtil.getDecimal(object, "RoundingUp");
            record.deposit = JsonUtil.getDecimal(object, "Deposit");
            record.paid = JsonUtil.getDecimal(object, "Paid");
            record.balance = JsonUtil.getDecimal(object, "Balance");
            record.dCurr = JsonUtil.getDecimal(object, "DCurr");
            // These bucket amounts are copied one per key in a fixed order. Adding a bucket means
            // adding both a field and its exact key.
            record.d030 = JsonUtil.getDecimal(object, "D030");
            record.d060 = JsonUtil.getDecimal(object, "D060");
            record.d090 = JsonUtil.getDecimal(object, "D090");
            record.d120 = JsonUtil.getDecimal(object, "D120");
            record.d150 = JsonUtil.getDecimal(object, "D150");
            record.d180 = JsonUtil.getDecimal(object, "D180");
            record.dOver = JsonUtil.getDecimal(object, "DOver");
            record.totalLineDisc = JsonUtil.getDecimal(object, "TotalLineDisc");
            record.totalRebAmnt = JsonUtil.getDecimal(object, "TotalRebAmnt");
            record.weight = JsonUtil.getDecimal(object, "Weight");
            record.cases = JsonUtil.getDecimal(object, "Cases");
            record.pallets = JsonUtil.getDecimal(object, "Pallets");
            record.dimensions = JsonUtil.getDecimal(object, "Dimensions");
            record.totalDiscount = JsonUtil.getDecimal(object, "TotalDiscount");
            record.finalTotal = JsonUtil.getDecimal(object, "FinalTotal");
            record.manProfit = JsonUtil.getDecimal(object, "ManProfit");
            record.manDiscount = JsonUtil.getDecimal(object, "ManDiscount");
            record.manVat = JsonUtil.getDecimal(object, "ManVAT");
            record.manTotal = JsonUtil.getDecimal(object, "ManTotal");
            record.docDiscVat = JsonUtil.getDecimal(object, "DocDiscVAT");
            record.dropSafe = JsonUtil.getDecimal(object, "DropSafe");
            record.wallets = JsonUtil.getDecimal(object, "Wallets");
            record.transport = JsonUtil.getDecimal(object, "Transport");
            record.sallyDiscExcl = JsonUtil.getDecimal(object, "SallyDiscExcl");
            record.sallyDiscIncl = JsonUtil.getDecimal(object, "SallyDiscIncl");
            record.sallyDiscVat = JsonUtil.getDecimal(object, "SallyDiscVAT");
            // LoyaltyPnts and DetailLines are read as ints, not decimals.
            record.loyaltyPnts = JsonUtil.getInt(object, "LoyaltyPnts");
            record.detailLines = JsonUtil.getInt(object, "DetailLines");
            // The key is "CashUpnumber" with a lower-case "n", unlike the other mixed-case keys.
            // It is read as a long, not an int like the other counters here.
            record.cashUpNumber = JsonUtil.getLong(object, "CashUpnumber");
            record.exportRef = JsonUtil.getString(object, "ExportRef");
            record.exportType = JsonUtil.getString(object, "ExportType");
            // This key is all upper case, while its neighbours are mixed case. Lookups are exact,
            // so keep the casing as written.
            record.email = JsonUtil.getString(object, "EMAIL");

        }

        return record;
    }

    /**
     * Builds a StockImage from the JSON fields and then downloads its bytes from the server.
     * Unlike most mappers here, there is no null check on the object, and a record is always
     * returned.
     */
    public static StockImage toStockImage(JsonObject object) {
        StockImage record = new StockImage();
        record.company = "";
        record.branch = "";
        record.stockCode = "";
        record.linkCode = "";
        record.imageType = "";
        record.dtoDate = "";
        record.dtoTime = "";
        record.dtoUser = "";
        record.dtoMacId = "";
        // This default is the only thing that keeps bytes non-null when Session.client is null or
        // the fetch throws, because then record.bytes is never reassigned. Callers can rely on an
        // empty array rather than null.
        record.bytes = new byte[] {};

        record.company = JsonUtil.getString(object, "CO");
        record.branch = JsonUtil.getString(object, "BRANCH");
        record.stockCode = JsonUtil.getString(object, "STOCKCODE");
        record.linkCode = JsonUtil.getString(object, "LINKCODE");
        record.imageNo = JsonUtil.getInt(object, "IMAGENO");
        record.imageType = JsonUtil.getString(object, "IMAGETYPE");
        record.dtoDate = JsonUtil.getString(object, "DTODATE");
        record.dtoTime = JsonUtil.getString(object, "DTOTIME");
        record.dtoUser = JsonUtil.getString(object, "DTOUSER");
        record.dtoMacId = JsonUtil.getString(object, "DTOMACID");

        // Any exception thrown in this block is caught, including a missing Session.settings. The
        // record is still returned with the fields already read and with bytes left as the empty
        // array set above.
        try {
            // The image is fetched only when a client is set in the session. Without one, the
            // record comes back with metadata only and zero image bytes.
            if (Session.client != null) {
                // download the image bytes from the server, scoped to client, company and branch
                String IP = Session.settings.serverUrl;
                // The server URL is joined without a separator, so it must already end with "/".
                // For example, serverUrl "S/", accountId 7, stockCode "A1" and linkCode "B" give
                // "S/V2/LOCAL-IMAGE/7/STK/A1/B?h=300". The codes are appended as they are, so any
                // "/", "?" or "&" inside them changes the path or query.
                String url = IP + "V2/LOCAL-IMAGE/" + Session.accountId + "/STK/" + record.stockCode + "/" + record.linkCode + "?h=300";
                // The query starts with "?h=300" above, so each further parameter is joined with
                // "&". The client, company and branch scope the request to the session's client
                // and the record's own company and branch.
                url += "&client=" + Session.client.code;
                url += "&co=" + record.company;
                url += "&branch=" + record.branch;

                // One fetch is made per mapped record, so mapping a list of images issues one
                // request per entry.
                record.bytes = HttpUtil.fetchBytes(url);
            }

        } catch (Exception e) {
            // Failures are logged rather than rethrown, so a failed download never stops the
            // caller's mapping loop.
            Log.e("IMAGE_ERROR", e.getMessage());
        }

        return record;
    }

    /**
     * Returns null when object is null. The "Imp" fields are read from their own keys, separate
     * from the document's own type, number and account.
     */
    public static DocImport toImportedDocument(JsonObject object) {
        DocImport record = null;

        if (object != null) {
            // The record is created only after the null check.
            record = new DocImport();
            JsonUtil.getInt(object, "RECID");
            record.company = JsonUtil.getString(object, "CO");
            record.branch = JsonUtil.getString(object, "BRANCH");
            record.txType = JsonUtil.getString(object, "TXTP");
            record.docNo = JsonUtil.getString(object, "DocNo");
            record.account = JsonUtil.getString(object, "Account");
            record.sourceBranch = JsonUtil.getString(object, "SourceBranch");
            record.impTxType = JsonUtil.getString(object, "ImpTxTp");
            record.impDocNo = JsonUtil.getString(object, "ImpDocNo");
            record.impAccount = JsonUtil.getString(object, "ImpAccount");
            record.impTillNo = JsonUtil.getString(object, "ImpTillNo");
            record.impDocDate = JsonUtil.getString(object, "ImpDocDate");
            record.impDocType = JsonUtil.getString(object, "ImpDocType");
        }

        return record;
    }

    /**
     * Returns null when object is null. The field defaults, including "N/A" for the description,
     * are set before the JSON is read, and each one is then replaced by what JsonUtil returns for
     * its key.
     */
    public static SubDeptRecord toDepartment(JsonObject object) {
        SubDeptRecord record = null;

        if (object != null) {
            record = new SubDeptRecord();
            record.company = "";
            record.deptCode = "";
            record.description = "N/A";
            record.subDept = "";

            JsonUtil.getInt(object, "RECID");
            record.company = JsonUtil.getString(object, "CO");
            record.deptCode = JsonUtil.getString(object, "DEPTCODE");
            record.description = JsonUtil.getString(object, "DESCRIPTION");
            record.subDept = JsonUtil.getString(object, "SUBDEPT");
        }

        return record;
    }

    /**
     * Returns null when object is null. lineNo and noOfBox are read as ints, and the serial
     * numbers are read as strings.
     */
    public static OrderSerial toSerialLine(JsonObject object) {
        OrderSerial record = null;

        if (object != null) {
            // The record is created only after the null check.
            record = new OrderSerial();

            JsonUtil.getInt(object, "RECID");
            record.company = JsonUtil.getString(object, "CO");
            record.branch = JsonUtil.getString(object, "BRANCH");
            record.txType = JsonUtil.getString(object, "TXTP");
            record.tillNo = JsonUtil.getString(object, "TillNo");
            record.docNo = JsonUtil.getString(object, "DocNo");
            record.account = JsonUtil.getString(object, "Account");
            record.tranDate = JsonUtil.getString(object, "TranDate");
            record.lineNo = JsonUtil.getInt(object, "LineNo");
            record.stockCode = JsonUtil.getString(object, "StockCode");
            record.linkCode = JsonUtil.getString(object, "LinkCode");
            record.noOfBox = JsonUtil.getInt(object, "NoOfBox");
            record.linkedSerialNo = JsonUtil.getString(object, "LinkedSerialNo");
            record.serialNo = JsonUtil.getString(object, "SerialNo");
        }

        return record;
    }

    /**
     * There is no null check here: object goes straight to JsonUtil and a new record is always
     * returned. Most keys are upper case, but "LinkCode" is mixed case and must stay that way.
     */
    public static StakeCountKey toStockCountLine(JsonObject object) {
        StakeCountKey record = new StakeCountKey();

        record.company = JsonUtil.getString(object, "CO");
        record.branch = JsonUtil.getString(object, "BRANCH");
        record.batchNo = JsonUtil.getInt(object, "BATCHNO");
        record.stockCode = JsonUtil.getString(object, "STOCKCODE");
        // This is the one mixed-case key in this mapper, and lookups are exact.
        record.linkCode = JsonUtil.getString(object, "LinkCode");
        record.stockType = JsonUtil.getString(object, "STOCKTYPE");
        record.units = JsonUtil.getInt(object, "UNITS");
        record.countQty = JsonUtil.getDecimal(object, "COUNTQTY");
        record.countLinkQty = JsonUtil.getDecimal(object, "COUNTLINKQTY");
        // PAGENO is read as a string, while LINENO below is read as an int.
        record.pageNo = JsonUtil.getString(object, "PAGENO");
        record.lineNo = JsonUtil.getInt(object, "LINENO");
        record.countName = JsonUtil.getString(object, "COUNTNAME");
        record.scannerFile = JsonUtil.getString(object, "SCANNERFILE");
        record.scannerDto = JsonUtil.getString(object, "SCANNERDTO");
        record.description1 = JsonUtil.getString(object, "DESCRIPTION1");
        record.barcode = JsonUtil.getString(object, "BARCODE");
        record.packSize = JsonUtil.getString(object, "PACKSIZE");
        record.costExcl = JsonUtil.getDecimal(object, "COSTEXCL");
        record.costIncl = JsonUtil.getDecimal(object, "COSTINCL");
        record.secondCountQty = JsonUtil.getDecimal(object, "SECONDCOUNTQTY");
        record.secondCountLinkQty = JsonUtil.getDecimal(object, "SECONDCOUNTLINKQTY");
        record.counterId = JsonUtil.getInt(object, "COUNTERID");
        record.sizeCode = JsonUtil.getString(object, "SIZECODE");

        return record;
    }

    /**
     * Returns null when object is null. Quantity and the four price fields are read as decimals,
     * and lineNo and seq are read as ints.
     */
    public static OrderSize toSizeLine(JsonObject object) {
        OrderSize record = null;

        if (object != null) {
            record = new OrderSize();

            JsonUtil.getInt(object, "RECID");
            record.company = JsonUtil.getString(object, "CO");
            record.branch = JsonUtil.getString(object, "BRANCH");
            record.txType = JsonUtil.getString(object, "TXTP");
            record.docNo = JsonUtil.getString(object, "DocNo");
            record.account = JsonUtil.getString(object, "Account");
            record.sourceBranch = JsonUtil.getString(object, "SourceBranch");
            record.tranDate = JsonUtil.getString(object, "TranDate");
            record.lineNo = JsonUtil.getInt(object, "LineNo");
            record.stockCode = JsonUtil.getString(object, "StockCode");
            record.sizeCode = JsonUtil.getString(object, "SizeCode");
            record.seq = JsonUtil.getInt(object, "Seq");
            record.quantity = JsonUtil.getDecimal(object, "Quantity");
            record.costExcl = JsonUtil.getDecimal(object, "CostExcl");
            record.costIncl = JsonUtil.getDecimal(object, "CostIncl");
            record.sellExcl = JsonUtil.getDecimal(object, "SellExcl");
            record.sellIncl = JsonUtil.getDecimal(object, "SellIncl");
        }

        return record;
    }

    /**
     * There is no null check: a new record is always returned. The DTO keys here are mixed case
     * ("DTODate"), unlike the upper-case "DTODATE" used by toStockImage and toVehicle, so each
     * mapper has to keep its own spelling.
     */
    public static StkTakeHead toStockCountBatch(JsonObject object) {
        StkTakeHead record = new StkTakeHead();

        record.company = JsonUtil.getString(object, "CO");
        record.branch = JsonUtil.getString(object, "BRANCH");
        record.batchNo = JsonUtil.getInt(object, "BATCHNO");
        record.batchDate = JsonUtil.getString(object, "BATCHDATE");
        record.details = JsonUtil.getString(object, "DETAILS");
        record.status = JsonUtil.getString(object, "STATUS");
        record.ap = JsonUtil.getInt(object, "AP");
        record.warehouse = JsonUtil.getString(object, "WH");
        record.extractMethod = JsonUtil.getString(object, "EXTRACTMTHD");
        record.itemCount = JsonUtil.getInt(object, "ITEMCOUNT");
        record.stockValue = JsonUtil.getDecimal(object, "STOCKVALUE");
        record.countValue = JsonUtil.getDecimal(object, "COUNTVALUE");
        record.adjustValue = JsonUtil.getDecimal(object, "ADJUSTVALUE");
        record.adjustNo = JsonUtil.getInt(object, "ADJUSTNO");
        record.dtoDate = JsonUtil.getString(object, "DTODate");
        record.dtoTime = JsonUtil.getString(object, "DTOTime");
        record.dtoUser = JsonUtil.getString(object, "DTOUser");
        record.dtoMacId = JsonUtil.getString(object, "DTOMacID");
        record.countMethod = JsonUtil.getString(object, "CountMthd");
        record.refreshOh = JsonUtil.getString(object, "RefreshOH");
        record.extractSelection = JsonUtil.getString(object, "ExtractSelection");
        record.applyProgress = JsonUtil.getString(object, "ApplyProgress");

        return record;
    }

    /**
     * There is no null check: a new record is always returned. The coordinates are read as
     * strings, not numbers, so any parsing is left to the code that uses them.
     */
    public static DocDeliveryTask toDeliveryTask(JsonObject object) {
        DocDeliveryTask record = new DocDeliveryTask();
        record.company = JsonUtil.getString(object, "CO");
        record.branch = JsonUtil.getString(object, "BRANCH");
        record.txType = JsonUtil.getString(object, "TXTP");
        record.docNo = JsonUtil.getString(object, "DocNo");
        record.apiType = JsonUtil.getString(object, "APITYPE");
        record.taskType = JsonUtil.getString(object, "TASKTYPE");
        record.taskId = JsonUtil.getString(object, "TASKID");
        record.status = JsonUtil.getString(object, "STATUS");
        record.statusMsg = JsonUtil.getString(object, "STATUS_MSG");
        record.param1 = JsonUtil.getString(object, "PARAM1");
        record.param2 = JsonUtil.getString(object, "PARAM2");
        record.param3 = JsonUtil.getString(object, "PARAM3");
        record.param4 = JsonUtil.getString(object, "PARAM4");
        record.param5 = JsonUtil.getString(object, "PARAM5");
        record.sheetNo = JsonUtil.getString(object, "SHEETNO");
        record.trackingLink = JsonUtil.getString(object, "TRACKING_LINK");
        record.waybillNumber = JsonUtil.getString(object, "WAYBILLNUMBER");
        record.dueDate = JsonUtil.getString(object, "DUEDATE");
        record.dueTime = JsonUtil.getString(object, "DUETIME");
        record.pickLongitude = JsonUtil.getString(object, "PICK_LONGITUDE");
        record.pickLatitude = JsonUtil.getString(object, "PICK_LATITUDE");
        record.pickAddress = JsonUtil.getString(object, "PICK_ADDRESS");
        record.deliveryLongitude = JsonUtil.getString(object, "DELIVERY_LONGITUDE");
        record.deliveryLatitude = JsonUtil.getString(object, "DELIVERY_LATITUDE");
        record.deliveryAddress = JsonUtil.getString(object, "DELIVERY_ADDRESS");
        // REVIEW_RATE is the only numeric field in this mapper, and it is read as an int.
        record.reviewRate = JsonUtil.getInt(object, "REVIEW_RATE");
        record.reviewComments = JsonUtil.getString(object, "REVIEW_COMMENTS");
        record.createDate = JsonUtil.getString(object, "CREATEDATE");
        record.createTime = JsonUtil.getString(object, "CREATETIME");
        record.createUser = JsonUtil.getString(object, "CREATEUSER");
        return record;
    }

    /**
     * There is no null check: a new record is always returned. All keys are upper case. DISPATCH
     * is read as a decimal here, while toSalesDocument reads its "Dispatch" as a string.
     */
    public static StkTakeSummary toStockCountItem(JsonObject object) {
        StkTakeSummary record = new StkTakeSummary();

        record.company = JsonUtil.getString(object, "CO");
        record.branch = JsonUtil.getString(object, "BRANCH");
        record.batchNo = JsonUtil.getInt(object, "BATCHNO");
        record.stockCode = JsonUtil.getString(object, "STOCKCODE");
        record.stockType = JsonUtil.getString(object, "STOCKTYPE");
        record.totalCount = JsonUtil.getDecimal(object, "TOTALCOUNT");
        record.adjustQty = JsonUtil.getDecimal(object, "ADJUSTQTY");
        record.countUpdated = JsonUtil.getString(object, "COUNTUPDATED");
        record.description1 = JsonUtil.getString(object, "DESCRIPTION1");
        record.costExcl = JsonUtil.getDecimal(object, "COSTEXCL");
        record.costIncl = JsonUtil.getDecimal(object, "COSTINCL");
        record.onHand = JsonUtil.getDecimal(object, "ONHAND");
        record.varTotalExcl = JsonUtil.getDecimal(object, "VARTOTALEXCL");
        record.varTotalIncl = JsonUtil.getDecimal(object, "VARTOTALINCL");
        record.dispatch = JsonUtil.getDecimal(object, "DISPATCH");

        return record;
    }

    /**
     * Returns null when object is null. The DTO keys are upper case, while the vehicle's own keys
     * are mixed case.
     */
    public static Vehicle toVehicle(JsonObject object) {
        Vehicle record = null;

        if (object != null) {
            record = new Vehicle();

            record.company = JsonUtil.getString(object, "CO");
            record.dtoDate = JsonUtil.getString(object, "DTODATE");
            record.dtoTime = JsonUtil.getString(object, "DTOTIME");
            record.dtoUser = JsonUtil.getString(object, "DTOUSER");
            record.dtoMacId = JsonUtil.getString(object, "DTOMACID");
            record.registerNo = JsonUtil.getString(object, "RegisterNo");
            record.licenseNo = JsonUtil.getString(object, "LicenseNo");
            record.description = JsonUtil.getString(object, "Description");
            record.vehicleType = JsonUtil.getString(object, "VehicleType");
            record.make = JsonUtil.getString(object, "Make");
            record.model = JsonUtil.getString(object, "Model");
            // Year is read as a string, not an int, so non-numeric values are passed through
            // unchanged.
            record.year = JsonUtil.getString(object, "Year");
            record.vinNo = JsonUtil.getString(object, "VINNo");
            record.engineNo = JsonUtil.getString(object, "EngineNo");
            record.fuelType = JsonUtil.getString(object, "FuelType");
            // The capacity, period, interval and kilometre fields are read as ints, while tonnage
            // and the two values are read as decimals.
            record.fuelCapacity = JsonUtil.getInt(object, "FuelCapacity");
            record.transType = JsonUtil.getString(object, "TransType");
            record.tonnage = JsonUtil.getDecimal(object, "Tonnage");
            record.trackingId = JsonUtil.getString(object, "TrackingID");
            record.tollTagId = JsonUtil.getString(object, "TollTagID");
            record.licenseRenewal = JsonUtil.getString(object, "LicenseRenewal");
            record.costCenter = JsonUtil.getString(object, "CostCenter");
            record.assetValue = JsonUtil.getDecimal(object, "AssetValue");
            record.assetValueDate = JsonUtil.getString(object, "AssetValueDate");
            record.insuredBy = JsonUtil.getString(object, "InsuredBy");
            record.insurePolNo = JsonUtil.getString(object, "InsurePolNo");
            record.insurePolRenewal = JsonUtil.getString(object, "InsurePolRenewal");
            record.insureValue = JsonUtil.getDecimal(object, "InsureValue");
            record.maintPlanBy = JsonUtil.getString(object, "MaintPlanBy");
            record.maintPlanNo = JsonUtil.getString(object, "MaintPlanNo");
            record.maintPlanExpDate = JsonUtil.getString(object, "MaintPlanExpDate");
            record.financeBy = JsonUtil.getString(object, "FinanceBy");
            record.financeNo = JsonUtil.getString(object, "FinanceNo");
            record.financePeriod = JsonUtil.getInt(object, "FinancePeriod");
            record.serviceIntervals = JsonUtil.getInt(object, "ServiceIntervals");
            record.lastServiceDate = JsonUtil.getString(object, "LastServiceDate");
            record.lastServiceKm = JsonUtil.getInt(object, "LastServiceKM");
            record.lastKm = JsonUtil.getInt(object, "LastKM");
            record.status = JsonUtil.getString(object, "Status");
        }

        return record;
    }

    /**
     * Returns null when object is null. The empty-string defaults are set first and are then
     * replaced by what JsonUtil returns for each key.
     */
    public static StockVariant toProductVariant(JsonObject object) {
        StockVariant record = null;

        if (object != null) {

            record = new StockVariant();
            record.company = "";
            record.variantCode = "";
            record.description = "";

            JsonUtil.getInt(object, "RECID");
            record.company = JsonUtil.getString(object, "CO");
            record.variantCode = JsonUtil.getString(object, "VARIANTCODE");
            record.description = JsonUtil.getString(object, "DESCRIPTION");
        }

        return record;
    }
}
