package unnamed;

import android.util.Log;

import com.google.gson.JsonObject;
import org.json.JSONObject;
import java.util.Date;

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


    /**
     * Maps a message row onto a SortKey. It takes an org.json JSONObject, not the Gson JsonObject
     * the other parsers take, and it reads through the IgnoreCase helpers. The SortKey field names
     * do not follow the keys; the key on each line decides what a field holds. For example,
     * priority comes from RECID, homePhone from MSG_TEXT and mobilePhone from MSG_MEDIA_LINK.
     * There is no null guard on json, so callers pass a non-null object.
     */
    public static SortKey parseMessage(JSONObject json) {
        SortKey record = new SortKey();
        // Only RECID, TIMESTAMP and MSG_MEDIA_FILESIZE are read as ints; every other key in this
        // method is read as a string.
        record.priority = JsonRecords.optIntIgnoreCase(json, "RECID");
        record.timestamp = JsonRecords.optIntIgnoreCase(json, "TIMESTAMP");
        record.position = JsonRecords.optIntIgnoreCase(json, "MSG_MEDIA_FILESIZE");
        record.firstName = JsonRecords.optStringIgnoreCase(json, "CO");
        record.lastName = JsonRecords.optStringIgnoreCase(json, "TICKET");
        record.middleName = JsonRecords.optStringIgnoreCase(json, "CODE");
        record.nickname = JsonRecords.optStringIgnoreCase(json, "FROM");

        JsonRecords.optStringIgnoreCase(json, "TO");
        record.prefix = JsonRecords.optStringIgnoreCase(json, "TYPE");
        JsonRecords.optStringIgnoreCase(json, "MESSENGER");
        record.suffix = JsonRecords.optStringIgnoreCase(json, "USER");
        record.jobTitle = JsonRecords.optStringIgnoreCase(json, "TRANSDATE");
        record.company = JsonRecords.optStringIgnoreCase(json, "TRANSTIME");
        JsonRecords.optStringIgnoreCase(json, "DTODATE");
        JsonRecords.optStringIgnoreCase(json, "DTOTIME");
        JsonRecords.optStringIgnoreCase(json, "DTOUSER");
        JsonRecords.optStringIgnoreCase(json, "FORWARDED");
        JsonRecords.optStringIgnoreCase(json, "FREQUENTLY_FORWARDED");
        JsonRecords.optStringIgnoreCase(json, "CONTEXT_FROMCODE");
        JsonRecords.optStringIgnoreCase(json, "CONTEXT_IDCODE");
        JsonRecords.optStringIgnoreCase(json, "IS_LIVE_CHAT");
        JsonRecords.optStringIgnoreCase(json, "STATUS");
        JsonRecords.optStringIgnoreCase(json, "STATUSDATE");
        JsonRecords.optStringIgnoreCase(json, "STATUSTIME");
        JsonRecords.optStringIgnoreCase(json, "STATUSUSER");
        record.department = JsonRecords.optStringIgnoreCase(json, "FROM_NAME");
        record.officePhone = JsonRecords.optStringIgnoreCase(json, "USER_NAME");
        record.homePhone = JsonRecords.optStringIgnoreCase(json, "MSG_TEXT");
        JsonRecords.optStringIgnoreCase(json, "INTERACTIVE_TYPE");
        JsonRecords.optStringIgnoreCase(json, "INTERACTIVE_REPLY_ID");
        JsonRecords.optStringIgnoreCase(json, "INTERACTIVE_REPLY_TITLE");
        JsonRecords.optStringIgnoreCase(json, "INTERACTIVE_PARENT_CODE");
        JsonRecords.optStringIgnoreCase(json, "INTERACTIVE_ACTION_TYPE");
        JsonRecords.optStringIgnoreCase(json, "LOCATION_NAME");
        JsonRecords.optStringIgnoreCase(json, "LOCATION_ADDRESS");
        JsonRecords.optStringIgnoreCase(json, "LOCATION_LONGITUDE");
        JsonRecords.optStringIgnoreCase(json, "LOCATION_LATITUDE");
        JsonRecords.optStringIgnoreCase(json, "MSG_EMOJI");
        JsonRecords.optStringIgnoreCase(json, "MSG_MAIN_MSG");
        JsonRecords.optStringIgnoreCase(json, "MSG_MEDIA_CAPTION");
        record.mobilePhone = JsonRecords.optStringIgnoreCase(json, "MSG_MEDIA_LINK");
        JsonRecords.optStringIgnoreCase(json, "MSG_MEDIA_ID");
        record.workEmail = JsonRecords.optStringIgnoreCase(json, "MSG_MEDIA_FILENAME");
        record.personalEmail = JsonRecords.optStringIgnoreCase(json, "MSG_MEDIA_FILENAME2");
        JsonRecords.optStringIgnoreCase(json, "MSG_ERRORS");
        JsonRecords.optStringIgnoreCase(json, "MSG_SENT");
        JsonRecords.optStringIgnoreCase(json, "MSG_DELIVERED");
        JsonRecords.optStringIgnoreCase(json, "MSG_READ");
        return record;
    }


    /**
     * Builds a StockMaster from one stock row. Returns null when jsonRoot is null, so callers must
     * check the result. Counts and sizes are read as ints and money, weights and quantities as
     * doubles. Everything else is read as a string, including yes/no style keys such as
     * SERIALTRACK, ISENABLED or SALEITEM.
     */
    public static StockMaster parseStockItem(JsonObject jsonRoot) {
        if (null != jsonRoot) {
            StockMaster stockMaster = new StockMaster();
            JsonRecords.getIntOrZero(jsonRoot, "RECID");
            stockMaster.co = JsonRecords.getStringOrEmpty(jsonRoot, "CO");
            stockMaster.branch = JsonRecords.getStringOrEmpty(jsonRoot, "BRANCH");
            stockMaster.stocktype = JsonRecords.getStringOrEmpty(jsonRoot, "STOCKTYPE");
            stockMaster.stockcode = JsonRecords.getStringOrEmpty(jsonRoot, "STOCKCODE");
            stockMaster.linkcode = JsonRecords.getStringOrEmpty(jsonRoot, "LINKCODE");
            stockMaster.barcode = JsonRecords.getStringOrEmpty(jsonRoot, "BARCODE");
            stockMaster.description1 = JsonRecords.getStringOrEmpty(jsonRoot, "DESCRIPTION1");
            stockMaster.description2 = JsonRecords.getStringOrEmpty(jsonRoot, "DESCRIPTION2");
            // DESCRIPTION is read only when DESCRIPTION1 gave an empty string, so a non-empty
            // DESCRIPTION1 always wins. This test must stay after the DESCRIPTION1 read. Above it,
            // the test would see a value not yet taken from jsonRoot.
            if (stockMaster.description1.isEmpty()){
                stockMaster.description1 = JsonRecords.getStringOrEmpty(jsonRoot, "DESCRIPTION");
            }
            stockMaster.vatcode = JsonRecords.getStringOrEmpty(jsonRoot, "VATCODE");
            stockMaster.status = JsonRecords.getStringOrEmpty(jsonRoot, "STATUS");
            stockMaster.deptcode = JsonRecords.getStringOrEmpty(jsonRoot, "DEPTCODE");
            stockMaster.subdept = JsonRecords.getStringOrEmpty(jsonRoot, "SUBDEPT");
            stockMaster.category0 = JsonRecords.getStringOrEmpty(jsonRoot, "CATEGORY0");
            // Same fallback pattern as description1. CATEGORY0 is kept when non-empty; otherwise
            // the FOOD key supplies category0. Keep this check after the CATEGORY0 read.
            if (stockMaster.category0.isEmpty()){
                stockMaster.category0 = JsonRecords.getStringOrEmpty(jsonRoot, "FOOD");
            }
            stockMaster.category1 = JsonRecords.getStringOrEmpty(jsonRoot, "CATEGORY1");
            stockMaster.category2 = JsonRecords.getStringOrEmpty(jsonRoot, "CATEGORY2");
            stockMaster.category3 = JsonRecords.getStringOrEmpty(jsonRoot, "CATEGORY3");
            stockMaster.category4 = JsonRecords.getStringOrEmpty(jsonRoot, "CATEGORY4");
            stockMaster.supplier = JsonRecords.getStringOrEmpty(jsonRoot, "SUPPLIER");
            stockMaster.manufacturer = JsonRecords.getStringOrEmpty(jsonRoot, "MANUFACTURER");
            stockMaster.suppcode = JsonRecords.getStringOrEmpty(jsonRoot, "SUPPCODE");
            stockMaster.variant = JsonRecords.getStringOrEmpty(jsonRoot, "VARIANT");
            stockMaster.binlocation = JsonRecords.getStringOrEmpty(jsonRoot, "BINLOCATION");
            stockMaster.tilesize = JsonRecords.getStringOrEmpty(jsonRoot, "TILESIZE");
            stockMaster.tilegrade = JsonRecords.getStringOrEmpty(jsonRoot, "TILEGRADE");
            stockMaster.oemnumber = JsonRecords.getStringOrEmpty(jsonRoot, "OEMNUMBER");
            stockMaster.costcode = JsonRecords.getStringOrEmpty(jsonRoot, "COSTCODE");
            stockMaster.customsgroup = JsonRecords.getStringOrEmpty(jsonRoot, "CUSTOMSGROUP");
            stockMaster.defaultwh = JsonRecords.getStringOrEmpty(jsonRoot, "DEFAULTWH");
            stockMaster.seasoncode = JsonRecords.getStringOrEmpty(jsonRoot, "SEASONCODE");
            stockMaster.dispatchwh = JsonRecords.getStringOrEmpty(jsonRoot, "DISPATCHWH");
            // COSTDECIMAL, QTYDECIMAL and SELLDECIMAL are ints, while the cost, price and quantity
            // values read further down are doubles.
            stockMaster.costdecimal = JsonRecords.getIntOrZero(jsonRoot, "COSTDECIMAL");
            stockMaster.qtydecimal = JsonRecords.getIntOrZero(jsonRoot, "QTYDECIMAL");
            stockMaster.selldecimal = JsonRecords.getIntOrZero(jsonRoot, "SELLDECIMAL");
            stockMaster.sqmbox = JsonRecords.getDoubleOrZero(jsonRoot, "SQMBOX");
            stockMaster.brandid = JsonRecords.getStringOrEmpty(jsonRoot, "BRANDID");
            stockMaster.incl = JsonRecords.getDoubleOrZero(jsonRoot, "INCL");
            stockMaster.excl = JsonRecords.getDoubleOrZero(jsonRoot, "EXCL");
            stockMaster.pricecode = JsonRecords.getStringOrEmpty(jsonRoot, "PRICECODE");
            stockMaster.packsize = JsonRecords.getStringOrEmpty(jsonRoot, "PACKSIZE");
            stockMaster.units = JsonRecords.getIntOrZero(jsonRoot, "UNITS");
            stockMaster.singles = JsonRecords.getIntOrZero(jsonRoot, "SINGLES");
            stockMaster.packcase = JsonRecords.getIntOrZero(jsonRoot, "PACKCASE");
            stockMaster.casepall = JsonRecords.getIntOrZero(jsonRoot, "CASEPALL");
            stockMaster.weight = JsonRecords.getDoubleOrZero(jsonRoot, "WEIGHT");
            stockMaster.binlocation = JsonRecords.getStringOrEmpty(jsonRoot, "BINLOCATION");
            stockMaster.itemlength = JsonRecords.getDoubleOrZero(jsonRoot, "ITEMLENGTH");
            stockMaster.itembreadth = JsonRecords.getDoubleOrZero(jsonRoot, "ITEMBREADTH");
            stockMaster.itemheight = JsonRecords.getDoubleOrZero(jsonRoot, "ITEMHEIGHT");
            stockMaster.serialtrack = JsonRecords.getStringOrEmpty(jsonRoot, "SERIALTRACK");
            stockMaster.linkedserial = JsonRecords.getStringOrEmpty(jsonRoot, "LINKEDSERIAL");
            stockMaster.kitfunction = JsonRecords.getStringOrEmpty(jsonRoot, "KITFUNCTION");
            stockMaster.negativeqty = JsonRecords.getStringOrEmpty(jsonRoot, "NEGATIVEQTY");
            stockMaster.purchaseitem = JsonRecords.getStringOrEmpty(jsonRoot, "PURCHASEITEM");
            stockMaster.saleitem = JsonRecords.getStringOrEmpty(jsonRoot, "SALEITEM");
            stockMaster.inventoryitem = JsonRecords.getStringOrEmpty(jsonRoot, "INVENTORYITEM");
            stockMaster.printlabel = JsonRecords.getStringOrEmpty(jsonRoot, "PRINTLABEL");
            stockMaster.miscgp = JsonRecords.getDoubleOrZero(jsonRoot, "MISCGP");
            stockMaster.sctemplate = JsonRecords.getStringOrEmpty(jsonRoot, "SCTEMPLATE");
            stockMaster.lengthcolor = JsonRecords.getIntOrZero(jsonRoot, "LENGTHCOLOR");
            stockMaster.lengthsize = JsonRecords.getIntOrZero(jsonRoot, "LENGTHSIZE");
            stockMaster.descriptions = JsonRecords.getStringOrEmpty(jsonRoot, "DESCRIPTIONS");
            stockMaster.kvi = JsonRecords.getStringOrEmpty(jsonRoot, "KVI");
            stockMaster.divertcode = JsonRecords.getStringOrEmpty(jsonRoot, "DIVERTCODE");
            stockMaster.scaletype = JsonRecords.getStringOrEmpty(jsonRoot, "SCALETYPE");
            stockMaster.status = JsonRecords.getStringOrEmpty(jsonRoot, "STATUS");
            stockMaster.wtcasestart = JsonRecords.getIntOrZero(jsonRoot, "WTCASESTART");
            stockMaster.wtcaselength = JsonRecords.getIntOrZero(jsonRoot, "WTCASELENGTH");
            stockMaster.wtcasefactor = JsonRecords.getIntOrZero(jsonRoot, "WTCASEFACTOR");
            stockMaster.lastcostexcl = JsonRecords.getDoubleOrZero(jsonRoot, "LASTCOSTEXCL");
            stockMaster.lastcostincl = JsonRecords.getDoubleOrZero(jsonRoot, "LASTCOSTINCL");
            stockMaster.avgcostexcl = JsonRecords.getDoubleOrZero(jsonRoot, "AVGCOSTEXCL");
            stockMaster.avgcostincl = JsonRecords.getDoubleOrZero(jsonRoot, "AVGCOSTINCL");
            stockMaster.buycostexcl = JsonRecords.getDoubleOrZero(jsonRoot, "BUYCOSTEXCL");
            stockMaster.buycostincl = JsonRecords.getDoubleOrZero(jsonRoot, "BUYCOSTINCL");
            stockMaster.rebateavgexcl = JsonRecords.getDoubleOrZero(jsonRoot, "REBATEAVGEXCL");
            stockMaster.rebatelastexcl = JsonRecords.getDoubleOrZero(jsonRoot, "REBATELASTEXCL");
            stockMaster.costcode = JsonRecords.getStringOrEmpty(jsonRoot, "COSTCODE");
            stockMaster.sugsell = JsonRecords.getDoubleOrZero(jsonRoot, "SUGSELL");
            stockMaster.minqty = JsonRecords.getDoubleOrZero(jsonRoot, "MINQTY");
            stockMaster.maxqty = JsonRecords.getDoubleOrZero(jsonRoot, "MAXQTY");
            stockMaster.reordertype = JsonRecords.getStringOrEmpty(jsonRoot, "REORDERTYPE");
            stockMaster.dtodate = JsonRecords.getStringOrEmpty(jsonRoot, "DTODATE");
            stockMaster.dtotime = JsonRecords.getStringOrEmpty(jsonRoot, "DTOTIME");
            stockMaster.dtouser = JsonRecords.getStringOrEmpty(jsonRoot, "DTOUSER");
            stockMaster.dtomacid = JsonRecords.getStringOrEmpty(jsonRoot, "DTOMACID");
            stockMaster.createdate = JsonRecords.getStringOrEmpty(jsonRoot, "CREATEDATE");
            stockMaster.createtime = JsonRecords.getStringOrEmpty(jsonRoot, "CREATETIME");
            stockMaster.createuser = JsonRecords.getStringOrEmpty(jsonRoot, "CREATEUSER");
            stockMaster.createmacid = JsonRecords.getStringOrEmpty(jsonRoot, "CREATEMACID");
            stockMaster.customsgroup = JsonRecords.getStringOrEmpty(jsonRoot, "CUSTOMSGROUP");
            stockMaster.customsrate = JsonRecords.getDoubleOrZero(jsonRoot, "CUSTOMSRATE");
            stockMaster.defaultwh = JsonRecords.getStringOrEmpty(jsonRoot, "DEFAULTWH");
            stockMaster.foreignbuycost = JsonRecords.getDoubleOrZero(jsonRoot, "FOREIGNBUYCOST");
            stockMaster.foreignccy = JsonRecords.getStringOrEmpty(jsonRoot, "FOREIGNCCY");
            stockMaster.manufacturer = JsonRecords.getStringOrEmpty(jsonRoot, "MANUFACTURER");
            stockMaster.lastcounteddate = JsonRecords.getStringOrEmpty(jsonRoot, "LASTCOUNTEDDATE");
            stockMaster.lastsaledate = JsonRecords.getStringOrEmpty(jsonRoot, "LASTSALEDATE");
            stockMaster.leadtimedays = JsonRecords.getIntOrZero(jsonRoot, "LEADTIMEDAYS");
            stockMaster.glsalesacc = JsonRecords.getStringOrEmpty(jsonRoot, "GLSALESACC");
            stockMaster.glexpenseacc = JsonRecords.getStringOrEmpty(jsonRoot, "GLEXPENSEACC");
            stockMaster.purcardprty = JsonRecords.getIntOrZero(jsonRoot, "PURCARDPRTY");
            stockMaster.averagestk = JsonRecords.getIntOrZero(jsonRoot, "AVERAGESTK");
            stockMaster.costplusexcl = JsonRecords.getDoubleOrZero(jsonRoot, "COSTPLUSEXCL");
            stockMaster.costplusincl = JsonRecords.getDoubleOrZero(jsonRoot, "COSTPLUSINCL");
            stockMaster.dcitem = JsonRecords.getStringOrEmpty(jsonRoot, "DCITEM");
            stockMaster.tdss = JsonRecords.getStringOrEmpty(jsonRoot, "TDSS");
            stockMaster.seasoncode = JsonRecords.getStringOrEmpty(jsonRoot, "SEASONCODE");
            stockMaster.changeselling = JsonRecords.getStringOrEmpty(jsonRoot, "CHANGESELLING");
            stockMaster.purcardrul = JsonRecords.getStringOrEmpty(jsonRoot, "PURCARDRUL");
            stockMaster.kitprint = JsonRecords.getStringOrEmpty(jsonRoot, "KITPRINT");
            stockMaster.kitbuildper = JsonRecords.getIntOrZero(jsonRoot, "KITBUILDPER");
            stockMaster.itemid = JsonRecords.getIntOrZero(jsonRoot, "ITEMID");
            stockMaster.frequency = JsonRecords.getStringOrEmpty(jsonRoot, "FREQUENCY");
            stockMaster.stocktakedate = JsonRecords.getStringOrEmpty(jsonRoot, "STOCKTAKEDATE");
            stockMaster.ordcase = JsonRecords.getStringOrEmpty(jsonRoot, "ORDCASE");
            stockMaster.express = JsonRecords.getStringOrEmpty(jsonRoot, "EXPRESS");
            stockMaster.ignorepallet = JsonRecords.getStringOrEmpty(jsonRoot, "IGNOREPALLET");
            stockMaster.template = JsonRecords.getStringOrEmpty(jsonRoot, "TEMPLATE");
            stockMaster.sellbelowcost = JsonRecords.getStringOrEmpty(jsonRoot, "SELLBELOWCOST");
            stockMaster.exclgrvdisc = JsonRecords.getStringOrEmpty(jsonRoot, "EXCLGRVDISC");
            stockMaster.version = JsonRecords.getStringOrEmpty(jsonRoot, "VERSION");
            stockMaster.expressitem = JsonRecords.getStringOrEmpty(jsonRoot, "EXPRESSITEM");
            stockMaster.scaleitem = JsonRecords.getStringOrEmpty(jsonRoot, "SCALEITEM");
            stockMaster.bcadjfactor = JsonRecords.getDoubleOrZero(jsonRoot, "BCADJFACTOR");
            stockMaster.bcadjfrom = JsonRecords.getStringOrEmpty(jsonRoot, "BCADJFROM");
            stockMaster.bcadjto = JsonRecords.getStringOrEmpty(jsonRoot, "BCADJTO");
            stockMaster.bcpriceinc = JsonRecords.getStringOrEmpty(jsonRoot, "BCPRICEINC");
            stockMaster.basecostexcl = JsonRecords.getDoubleOrZero(jsonRoot, "BASECOSTEXCL");
            stockMaster.basecostincl = JsonRecords.getDoubleOrZero(jsonRoot, "BASECOSTINCL");
            stockMaster.bcadjfactorperc = JsonRecords.getDoubleOrZero(jsonRoot, "BCADJFACTORPERC");
            stockMaster.bcadjfactorval = JsonRecords.getDoubleOrZero(jsonRoot, "BCADJFACTORVAL");
            stockMaster.description3 = JsonRecords.getStringOrEmpty(jsonRoot, "DESCRIPTION3");
            stockMaster.outsesonord = JsonRecords.getStringOrEmpty(jsonRoot, "OUTSESONORD");
            stockMaster.defaultgp = JsonRecords.getDoubleOrZero(jsonRoot, "DEFAULTGP");
            stockMaster.allowreturns = JsonRecords.getStringOrEmpty(jsonRoot, "ALLOWRETURNS");
            stockMaster.virtualcard = JsonRecords.getStringOrEmpty(jsonRoot, "VIRTUALCARD");
            stockMaster.kitcostdesc1 = JsonRecords.getStringOrEmpty(jsonRoot, "KITCOSTDESC1");
            stockMaster.kitcostdesc2 = JsonRecords.getStringOrEmpty(jsonRoot, "KITCOSTDESC2");
            stockMaster.kitcostdesc3 = JsonRecords.getStringOrEmpty(jsonRoot, "KITCOSTDESC3");
            stockMaster.kitcost1 = JsonRecords.getDoubleOrZero(jsonRoot, "KITCOST1");
            stockMaster.kitcost2 = JsonRecords.getDoubleOrZero(jsonRoot, "KITCOST2");
            stockMaster.kitcost3 = JsonRecords.getDoubleOrZero(jsonRoot, "KITCOST3");
            stockMaster.kitwasteperc = JsonRecords.getDoubleOrZero(jsonRoot, "KITWASTEPERC");
            stockMaster.binlocmax = JsonRecords.getDoubleOrZero(jsonRoot, "BINLOCMAX");
            stockMaster.binlocrate = JsonRecords.getDoubleOrZero(jsonRoot, "BINLOCRATE");
            stockMaster.reportingitem = JsonRecords.getStringOrEmpty(jsonRoot, "REPORTINGITEM");
            stockMaster.salegroup = JsonRecords.getStringOrEmpty(jsonRoot, "SALEGROUP");
            stockMaster.lastrecvsupp = JsonRecords.getStringOrEmpty(jsonRoot, "LASTRECVSUPP");
            stockMaster.avgsalesqty = JsonRecords.getDoubleOrZero(jsonRoot, "AVGSALESQTY");
            stockMaster.scaleprice = JsonRecords.getStringOrEmpty(jsonRoot, "SCALEPRICE");
            stockMaster.kitweighttol = JsonRecords.getDoubleOrZero(jsonRoot, "KITWEIGHTTOL");
            stockMaster.glpostgroup = JsonRecords.getStringOrEmpty(jsonRoot, "GLPOSTGROUP");
            stockMaster.onlinerange = JsonRecords.getStringOrEmpty(jsonRoot, "ONLINERANGE");
            stockMaster.fabricitem = JsonRecords.getStringOrEmpty(jsonRoot, "FABRICITEM");
            stockMaster.weighteditem = JsonRecords.getStringOrEmpty(jsonRoot, "WEIGHTEDITEM");
            stockMaster.bestbeforecode = JsonRecords.getStringOrEmpty(jsonRoot, "BESTBEFORECODE");
            stockMaster.palletitem = JsonRecords.getStringOrEmpty(jsonRoot, "PALLETITEM");
            stockMaster.splitcodeitem = JsonRecords.getStringOrEmpty(jsonRoot, "SPLITCODEITEM");
            stockMaster.tareweight = JsonRecords.getDoubleOrZero(jsonRoot, "TAREWEIGHT");
            stockMaster.loyaltypnts = JsonRecords.getIntOrZero(jsonRoot, "LOYALTYPNTS");
            stockMaster.kitcostfactor = JsonRecords.getDoubleOrZero(jsonRoot, "KITCOSTFACTOR");
            stockMaster.sellbydays = JsonRecords.getIntOrZero(jsonRoot, "SELLBYDAYS");
            stockMaster.unipin = JsonRecords.getStringOrEmpty(jsonRoot, "UNIPIN");
            stockMaster.dispatchitem = JsonRecords.getStringOrEmpty(jsonRoot, "DISPATCHITEM");
            stockMaster.dispatchwh = JsonRecords.getStringOrEmpty(jsonRoot, "DISPATCHWH");
            stockMaster.shelflifedays = JsonRecords.getIntOrZero(jsonRoot, "SHELFLIFEDAYS");
            stockMaster.listcostexcl = JsonRecords.getDoubleOrZero(jsonRoot, "LISTCOSTEXCL");
            stockMaster.listcostincl = JsonRecords.getDoubleOrZero(jsonRoot, "LISTCOSTINCL");
            stockMaster.customvatrate = JsonRecords.getDoubleOrZero(jsonRoot, "CUSTOMVATRATE");
            stockMaster.notes = JsonRecords.getStringOrEmpty(jsonRoot, "NOTES");
            stockMaster.tilebatchtrack = JsonRecords.getStringOrEmpty(jsonRoot, "TILEBATCHTRACK");
            stockMaster.sizeitem = JsonRecords.getStringOrEmpty(jsonRoot, "SIZEITEM");
            stockMaster.oemnumber = JsonRecords.getStringOrEmpty(jsonRoot, "OEMNUMBER");
            // The key is WOOID but the field is woo. Renaming either side alone breaks the
            // mapping.
            stockMaster.woo = JsonRecords.getIntOrZero(jsonRoot, "WOOID");
            stockMaster.onlineurl = JsonRecords.getStringOrEmpty(jsonRoot, "ONLINEURL");
            stockMaster.autopurorder = JsonRecords.getStringOrEmpty(jsonRoot, "AUTOPURORDER");
            stockMaster.bomitem = JsonRecords.getStringOrEmpty(jsonRoot, "BOMITEM");
            stockMaster.beverageitem = JsonRecords.getStringOrEmpty(jsonRoot, "BEVERAGEITEM");
            stockMaster.alcoholvolume = JsonRecords.getDoubleOrZero(jsonRoot, "ALCOHOLVOLUME");
            stockMaster.brandid = JsonRecords.getStringOrEmpty(jsonRoot, "BRANDID");
            stockMaster.casingtemplate = JsonRecords.getStringOrEmpty(jsonRoot, "CASINGTEMPLATE");
            stockMaster.containerid = JsonRecords.getStringOrEmpty(jsonRoot, "CONTAINERID");
            stockMaster.countryoforigin = JsonRecords.getStringOrEmpty(jsonRoot, "COUNTRYOFORIGIN");
            stockMaster.defaultlanguage = JsonRecords.getStringOrEmpty(jsonRoot, "DEFAULTLANGUAGE");
            stockMaster.briefdescription = JsonRecords.getStringOrEmpty(jsonRoot, "BRIEFDESCRIPTION");
            stockMaster.isenabled = JsonRecords.getStringOrEmpty(jsonRoot, "ISENABLED");
            stockMaster.ishidden = JsonRecords.getStringOrEmpty(jsonRoot, "ISHIDDEN");
            stockMaster.isalcoholic = JsonRecords.getStringOrEmpty(jsonRoot, "ISALCOHOLIC");
            stockMaster.isnarcotic = JsonRecords.getStringOrEmpty(jsonRoot, "ISNARCOTIC");
            stockMaster.friendlyname = JsonRecords.getStringOrEmpty(jsonRoot, "FRIENDLYNAME");
            stockMaster.packageid = JsonRecords.getStringOrEmpty(jsonRoot, "PACKAGEID");
            stockMaster.palletquantity = JsonRecords.getIntOrZero(jsonRoot, "PALLETQUANTITY");
            stockMaster.subbrandid = JsonRecords.getStringOrEmpty(jsonRoot, "SUBBRANDID");
            stockMaster.variableweight = JsonRecords.getStringOrEmpty(jsonRoot, "VARIABLEWEIGHT");
            stockMaster.isvariant = JsonRecords.getStringOrEmpty(jsonRoot, "ISVARIANT");
            stockMaster.integrationflags = JsonRecords.getStringOrEmpty(jsonRoot, "INTEGRATIONFLAGS");
            stockMaster.misccostinput = JsonRecords.getStringOrEmpty(jsonRoot, "MISCCOSTINPUT");
            stockMaster.miscreserved = JsonRecords.getStringOrEmpty(jsonRoot, "MISCRESERVED");
            stockMaster.fabricgramssqm = JsonRecords.getDoubleOrZero(jsonRoot, "FABRICGRAMSSQM");
            stockMaster.fabricwidth = JsonRecords.getDoubleOrZero(jsonRoot, "FABRICWIDTH");
            stockMaster.fabricgramsmeter = JsonRecords.getDoubleOrZero(jsonRoot, "FABRICGRAMSMETER");
            stockMaster.fabriccoreweight = JsonRecords.getDoubleOrZero(jsonRoot, "FABRICCOREWEIGHT");
            stockMaster.binlocmin = JsonRecords.getDoubleOrZero(jsonRoot, "BINLOCMIN");
            stockMaster.grvbinlocation = JsonRecords.getStringOrEmpty(jsonRoot, "GRVBINLOCATION");
            stockMaster.miscbuyoutitem = JsonRecords.getStringOrEmpty(jsonRoot, "MISCBUYOUTITEM");
            stockMaster.deliveryitem = JsonRecords.getStringOrEmpty(jsonRoot, "DELIVERYITEM");
            stockMaster.tilepieces = JsonRecords.getIntOrZero(jsonRoot, "TILEPIECES");
            stockMaster.scaleverify = JsonRecords.getStringOrEmpty(jsonRoot, "SCALEVERIFY");
            stockMaster.scaletolerance = JsonRecords.getDoubleOrZero(jsonRoot, "SCALETOLERANCE");
            stockMaster.baleritem = JsonRecords.getStringOrEmpty(jsonRoot, "BALERITEM");
            stockMaster.packbale = JsonRecords.getIntOrZero(jsonRoot, "PACKBALE");
            stockMaster.fabricrolls = JsonRecords.getStringOrEmpty(jsonRoot, "FABRICROLLS");
            stockMaster.sizecode = JsonRecords.getStringOrEmpty(jsonRoot, "SIZECODE");
            stockMaster.colorcode = JsonRecords.getStringOrEmpty(jsonRoot, "COLORCODE");
            stockMaster.sizecolorgrp = JsonRecords.getStringOrEmpty(jsonRoot, "SIZECOLORGRP");
            stockMaster.sizegrpcode = JsonRecords.getStringOrEmpty(jsonRoot, "SIZEGRPCODE");

            return stockMaster;
        }
        return null;
    }


    /**
     * Builds a CodeNameRecord from CODE and NAME. There is no null check on jsonRoot, and the
     * method never returns null.
     */
    public static CodeNameRecord parseCodeName(JsonObject jsonRoot) {
        CodeNameRecord record = new CodeNameRecord();
        record.name = "N/A";
        record.code = JsonRecords.getStringOrEmpty(jsonRoot, "CODE");
        record.name = JsonRecords.getStringOrEmpty(jsonRoot, "NAME");
        return record;
    }


    /**
     * Maps a price row onto ReceiptData. The ReceiptData field names do not describe the values;
     * the trailing comment on each line names what the field holds. For example, subtotal is the
     * price excl, total is the gross profit and voided is the minimum gross profit. Returns null
     * when jsonRoot is null.
     */
    public static ReceiptData parsePriceRecord(JsonObject jsonRoot) {
        if (null != jsonRoot) {
            ReceiptData record = new ReceiptData();
            JsonRecords.getIntOrZero(jsonRoot, "RECID");
            record.label = JsonRecords.getStringOrEmpty(jsonRoot, "CO");               // Company code
            record.address = JsonRecords.getStringOrEmpty(jsonRoot, "BRANCH");         // Branch code
            record.phone = JsonRecords.getStringOrEmpty(jsonRoot, "PRICECODE");       // Price code
            record.email = JsonRecords.getStringOrEmpty(jsonRoot, "STOCKCODE");       // Stock code
            record.city = JsonRecords.getStringOrEmpty(jsonRoot, "LINKCODE");         // Link code
            record.postalCode = JsonRecords.getStringOrEmpty(jsonRoot, "DESCRIPTION");   // Description
            record.country = JsonRecords.getStringOrEmpty(jsonRoot, "FROMDATE");         // From date
            record.website = JsonRecords.getStringOrEmpty(jsonRoot, "TODATE");           // To date
            // This key is written in mixed case while the other keys in this method are upper
            // case. Keep the spelling as it stands.
            record.notes = JsonRecords.getStringOrEmpty(jsonRoot, "Rounding");         // Rounding
            record.reference = JsonRecords.getStringOrEmpty(jsonRoot, "PRICERULE");       // Price rule
            record.subtotal = JsonRecords.getDoubleOrZero(jsonRoot, "EXCL");         // Price excl
            record.tax = JsonRecords.getDoubleOrZero(jsonRoot, "INCL");         // Price incl
            record.discount = JsonRecords.getDoubleOrZero(jsonRoot, "MUP");          // Markup
            record.total = JsonRecords.getDoubleOrZero(jsonRoot, "GP");           // Gross profit
            record.cashPaid = JsonRecords.getDoubleOrZero(jsonRoot, "DISCP");        // Discount percentage
            record.change = JsonRecords.getDoubleOrZero(jsonRoot, "DISCV");        // Discount value
            record.cardPaid = JsonRecords.getDoubleOrZero(jsonRoot, "MAXDISCP");     // Max discount percentage
            record.cashback = JsonRecords.getDoubleOrZero(jsonRoot, "MAXDISCV");     // Max discount value
            record.voided = JsonRecords.getDoubleOrZero(jsonRoot, "MINGP");        // Min gross profit
            record.tip = JsonRecords.getDoubleOrZero(jsonRoot, "DEFAULTMUP");    // Default markup
            record.balance = JsonRecords.getDoubleOrZero(jsonRoot, "DEFAULTGP");    // Default gross profit

            return record;
        }
        return null;
    }


    /**
     * Maps a general ledger account row onto ItemKey, using mixed-case keys such as AccType and
     * GLAccNo. GLAccNo is the only int and lands in version. AllowJnls and AllowVAT stay strings
     * and land in owner and category. Returns null when jsonRoot is null.
     */
    public static ItemKey parseLedgerAccount(JsonObject jsonRoot) {
        if (null != jsonRoot) {
            ItemKey itemKey = new ItemKey();
            itemKey.code = JsonRecords.getStringOrEmpty(jsonRoot, "CO");
            itemKey.title = JsonRecords.getStringOrEmpty(jsonRoot, "AccType");
            itemKey.description = JsonRecords.getStringOrEmpty(jsonRoot, "GLCategory");
            itemKey.label = JsonRecords.getStringOrEmpty(jsonRoot, "Description");
            itemKey.version = JsonRecords.getIntOrZero(jsonRoot, "GLAccNo");
            itemKey.owner = JsonRecords.getStringOrEmpty(jsonRoot, "AllowJnls");
            itemKey.category = JsonRecords.getStringOrEmpty(jsonRoot, "AllowVAT");
            itemKey.region = JsonRecords.getStringOrEmpty(jsonRoot, "VATCode");
            itemKey.notes = JsonRecords.getStringOrEmpty(jsonRoot, "ControlAcc");
            itemKey.status = JsonRecords.getStringOrEmpty(jsonRoot, "GroupDescription");

            return itemKey;
        }
        return null;
    }


    /**
     * Maps a stock size row onto SiteRecord. The SiteRecord field names do not describe the
     * values; see the trailing comment on each read. SEQ is the only int and goes to code. The
     * five money and quantity values are doubles. Returns null when jsonRoot is null.
     */
    public static SiteRecord parseStockSize(JsonObject jsonRoot) {
        if (null != jsonRoot) {
            SiteRecord record = new SiteRecord();
            // Every field is set to a blank or zero value here, and the reads below assign each of
            // these fields again.
            record.title = "";
            record.name = "";
            record.phone = "";
            record.email = "";
            record.note = "";
            record.code = 0;
            record.latitude = 0.0;
            record.longitude = 0.0;
            record.accuracy = 0.0;
            record.speed = 0.0;
            record.heading = 0.0;

            JsonRecords.getIntOrZero(jsonRoot, "RECID");
            record.title = JsonRecords.getStringOrEmpty(jsonRoot, "CO");                // Company code
            record.name = JsonRecords.getStringOrEmpty(jsonRoot, "BRANCH");            // branch
            record.phone = JsonRecords.getStringOrEmpty(jsonRoot, "SIZECODE");          // sizecode
            record.email = JsonRecords.getStringOrEmpty(jsonRoot, "STOCKCODE");         // stockcode
            record.note = JsonRecords.getStringOrEmpty(jsonRoot, "LINKCODE");          // link code
            record.code = JsonRecords.getIntOrZero(jsonRoot, "SEQ");                 // seq
            record.latitude = JsonRecords.getDoubleOrZero(jsonRoot, "Quantity");         // quantity
            record.longitude = JsonRecords.getDoubleOrZero(jsonRoot, "CostExcl");         // cost excl
            record.accuracy = JsonRecords.getDoubleOrZero(jsonRoot, "CostIncl");         // cost incl
            record.speed = JsonRecords.getDoubleOrZero(jsonRoot, "SellExcl");         // sell excl
            record.heading = JsonRecords.getDoubleOrZero(jsonRoot, "SellIncl");         // sell incl

            return record;
        }
        return null;
    }


    /**
     * Maps a general ledger sub-account row. GLAccNo and GLSubAccNo are read as ints; CO and
     * Description are strings. Returns null when jsonRoot is null.
     */
    public static GLGAccSubMaster parseSubAccount(JsonObject jsonRoot) {
        if (null != jsonRoot) {
            GLGAccSubMaster subMaster = new GLGAccSubMaster();
            // These blank and zero values are all assigned again by the reads below.
            subMaster.co = "";
            subMaster.glaccno = 0;
            subMaster.glsubaccno = 0;
            subMaster.description = "";

            subMaster.co = JsonRecords.getStringOrEmpty(jsonRoot, "CO");                // Company code
            subMaster.description = JsonRecords.getStringOrEmpty(jsonRoot, "Description");        // Description
            subMaster.glaccno = JsonRecords.getIntOrZero(jsonRoot, "GLAccNo");        // GL Account no
            subMaster.glsubaccno = JsonRecords.getIntOrZero(jsonRoot, "GLSubAccNo");    // GL Sub Account no

            return subMaster;
        }
        return null;
    }


    /**
     * Maps a promotion row onto MerchantInfo. SPLITCODE and UNITS are read as ints into type and
     * code. Quantities, prices and PROMMCUST are doubles. Dates and times are kept as the strings
     * the row carries. Returns null when jsonRoot is null.
     */
    public static MerchantInfo parsePromotion(JsonObject jsonRoot) {
        if (null != jsonRoot) {
            MerchantInfo promotion = new MerchantInfo();
            promotion.name = JsonRecords.getStringOrEmpty(jsonRoot, "CO");                     // Company code
            promotion.address = JsonRecords.getStringOrEmpty(jsonRoot, "BRANCH");              // Branch
            promotion.type = JsonRecords.getIntOrZero(jsonRoot, "SPLITCODE");            // Split code
            promotion.phone = JsonRecords.getStringOrEmpty(jsonRoot, "STOCKCODE");             // Stock code
            promotion.email = JsonRecords.getStringOrEmpty(jsonRoot, "LINKCODE");              // Link code
            promotion.code = JsonRecords.getIntOrZero(jsonRoot, "UNITS");                // Units
            promotion.prommaxqty = JsonRecords.getDoubleOrZero(jsonRoot, "PROMMAXQTY");            // Max qty to sell
            promotion.promqtysold = JsonRecords.getDoubleOrZero(jsonRoot, "PROMQTYSOLD");           // Sold qty so far
            promotion.latitude = JsonRecords.getDoubleOrZero(jsonRoot, "PRICEEXCL");              // Promotion price excl.
            promotion.longitude = JsonRecords.getDoubleOrZero(jsonRoot, "PRICEINCL");              // Promotion price incl.
            promotion.promfdate = JsonRecords.getStringOrEmpty(jsonRoot, "PROMFDATE");            // From date
            promotion.promtdate = JsonRecords.getStringOrEmpty(jsonRoot, "PROMTDATE");            // To date
            promotion.promftime = JsonRecords.getStringOrEmpty(jsonRoot, "PROMFTIME");            // From time
            promotion.promttime = JsonRecords.getStringOrEmpty(jsonRoot, "PROMTTIME");            // To time
            promotion.prommcust = JsonRecords.getDoubleOrZero(jsonRoot, "PROMMCUST");             // Max customers
            // The item's DESCRIPTION1 is kept in vatNumber.
            promotion.vatNumber = JsonRecords.getStringOrEmpty(jsonRoot, "DESCRIPTION1");
            promotion.dtodate = JsonRecords.getStringOrEmpty(jsonRoot, "DTODATE");

            return promotion;
        }
        return null;
    }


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

    /**
     * Maps one card terminal JSON object to a CardDevice. A null argument returns null.
     */
    public static CardDevice parseTerminal(JsonObject jsonCardDevice) {
        if (jsonCardDevice != null) {
            String terminalDescription1 = JsonUtil.getStringOrEmpty(jsonCardDevice, "description");
            String terminalDescription2 = JsonUtil.getStringOrEmpty(jsonCardDevice, "manufacturer");
            String terminalDescription3 = JsonUtil.getStringOrEmpty(jsonCardDevice, "model");

            CardDevice cardDevice = new CardDevice();
            // The same terminalId value is written to terminalId, terminalCode and terminalRef, so
            // all three always match for terminals built here.
            cardDevice.terminalId = JsonUtil.getStringOrEmpty(jsonCardDevice, "terminalId");
            cardDevice.description = terminalDescription1;
            // The description is built as description, then " " and manufacturer, then "-" and
            // model, each part added only when it is non-empty. For example, "POS", "Acme" and
            // "M1" give "POS Acme-M1", and "POS" with only "M1" gives "POS-M1". With an empty
            // description but a manufacturer present, the result starts with the space, as in "
            // Acme".
            if (!terminalDescription2.isEmpty()) cardDevice.description = StringHelpers.concat(new StringBuilder(), cardDevice.description, " ", terminalDescription2);
            if (!terminalDescription3.isEmpty()) cardDevice.description = StringHelpers.concat(new StringBuilder(), cardDevice.description, "-", terminalDescription3);
            cardDevice.terminalCode = JsonUtil.getStringOrEmpty(jsonCardDevice, "terminalId");
            cardDevice.terminalRef = JsonUtil.getStringOrEmpty(jsonCardDevice, "terminalId");
            // The provider and enabled flag are fixed for every parsed terminal and are not read
            // from the JSON.
            cardDevice.provider = "SHOP2SHOP";
            cardDevice.enabledFlag = "Y";
            return cardDevice;
        }
        return null;
    }


    /**
     * Maps a quick scan menu row to a QuickScanItem. QUANTITY is read as a double and BUTTONSEQ
     * and SPLITCODE as ints. A null argument returns null.
     */
    public static QuickScanItem parseMenuItem(JsonObject jsonMenuItem) {
        if (jsonMenuItem != null) {
            QuickScanItem quickScanItem = new QuickScanItem();
            JsonUtil.getIntOrZero(jsonMenuItem, "RECID");
            quickScanItem.company = JsonUtil.getStringOrEmpty(jsonMenuItem, "CO");
            quickScanItem.branch = JsonUtil.getStringOrEmpty(jsonMenuItem, "BRANCH");
            quickScanItem.buttonSeq = JsonUtil.getIntOrZero(jsonMenuItem, "BUTTONSEQ");
            quickScanItem.quantity = JsonUtil.getDoubleOrZero(jsonMenuItem, "QUANTITY");
            quickScanItem.splitCode = JsonUtil.getIntOrZero(jsonMenuItem, "SPLITCODE");
            quickScanItem.stockCode = JsonUtil.getStringOrEmpty(jsonMenuItem, "STOCKCODE");
            quickScanItem.linkCode = JsonUtil.getStringOrEmpty(jsonMenuItem, "LINKCODE");
            quickScanItem.description1 = JsonUtil.getStringOrEmpty(jsonMenuItem, "DESCRIPTION1");
            quickScanItem.menuCode = JsonUtil.getStringOrEmpty(jsonMenuItem, "MENUCODE");
            quickScanItem.itemType = JsonUtil.getStringOrEmpty(jsonMenuItem, "ITEMTYPE");
            quickScanItem.shortName = JsonUtil.getStringOrEmpty(jsonMenuItem, "SHORTNAME");
            return quickScanItem;
        }
        return null;
    }


    /**
     * Maps a tender settings row to a LabelledItem. Unlike most parsers here there is no null
     * guard, so a null argument is passed straight to the JsonUtil getters.
     */
    public static LabelledItem parseTenderSettings(JsonObject jsTenderSettings) {
        LabelledItem labelledItem = new LabelledItem();
        JsonUtil.getIntOrZero(jsTenderSettings, "RECID");
        labelledItem.company = JsonUtil.getStringOrEmpty(jsTenderSettings, "CO");
        labelledItem.branch = JsonUtil.getStringOrEmpty(jsTenderSettings, "BRANCH");
        labelledItem.description = JsonUtil.getStringOrEmpty(jsTenderSettings, "DESCRIPTION");
        labelledItem.lineNo = JsonUtil.getIntOrZero(jsTenderSettings, "LINENO");
        labelledItem.fee = JsonUtil.getDoubleOrZero(jsTenderSettings, "FEE");
        // The mixed-case names are upper-cased before the lookup, so the key actually used is, for
        // example, "OWNERUSERGROUP", matching the all-caps keys used elsewhere.
        labelledItem.ownerUsergroup = JsonUtil.getStringOrEmpty(jsTenderSettings, "OwnerUsergroup".toUpperCase());
        labelledItem.editTenderTypes = JsonUtil.getStringOrEmpty(jsTenderSettings, "EditTenderTypes".toUpperCase());
        labelledItem.allowCash = JsonUtil.getStringOrEmpty(jsTenderSettings, "AllowCash".toUpperCase());
        labelledItem.allowCreditCard = JsonUtil.getStringOrEmpty(jsTenderSettings, "AllowCreditCard".toUpperCase());
        labelledItem.allowVoucher = JsonUtil.getStringOrEmpty(jsTenderSettings, "AllowVoucher".toUpperCase());
        labelledItem.allowTender1 = JsonUtil.getStringOrEmpty(jsTenderSettings, "AllowTender1".toUpperCase());
        labelledItem.allowTender2 = JsonUtil.getStringOrEmpty(jsTenderSettings, "AllowTender2".toUpperCase());
        labelledItem.allowTender3 = JsonUtil.getStringOrEmpty(jsTenderSettings, "AllowTender3".toUpperCase());
        labelledItem.allowTender4 = JsonUtil.getStringOrEmpty(jsTenderSettings, "AllowTender4".toUpperCase());
        labelledItem.tender1Type = JsonUtil.getStringOrEmpty(jsTenderSettings, "Tender1Type".toUpperCase());
        labelledItem.tender2Type = JsonUtil.getStringOrEmpty(jsTenderSettings, "Tender2Type".toUpperCase());
        labelledItem.tender3Type = JsonUtil.getStringOrEmpty(jsTenderSettings, "Tender3Type".toUpperCase());
        labelledItem.tender4Type = JsonUtil.getStringOrEmpty(jsTenderSettings, "Tender4Type".toUpperCase());
        labelledItem.importStock = JsonUtil.getStringOrEmpty(jsTenderSettings, "IMPORTSTOCK".toUpperCase());
        labelledItem.maxCreditors = JsonUtil.getIntOrZero(jsTenderSettings, "MAXCREDITORS".toUpperCase());
        labelledItem.maxDebtors = JsonUtil.getIntOrZero(jsTenderSettings, "MAXDEBTORS".toUpperCase());
        labelledItem.maxUsers = JsonUtil.getIntOrZero(jsTenderSettings, "MAXUSERS".toUpperCase());
        labelledItem.maxStock = JsonUtil.getIntOrZero(jsTenderSettings, "MAXSTOCK".toUpperCase());
        return labelledItem;
    }


    /**
     * Maps an employee row to a Cashier. A null argument returns null.
     */
    public static Cashier parseEmployee(JsonObject jsEmployee) {
        if (jsEmployee != null) {
            Cashier cashier = new Cashier();
            cashier.company = JsonUtil.getStringOrEmpty(jsEmployee, "CO");
            cashier.branch = JsonUtil.getStringOrEmpty(jsEmployee, "BRANCH");
            cashier.emplNo = JsonUtil.getStringOrEmpty(jsEmployee, "EMPLNO");
            cashier.name = JsonUtil.getStringOrEmpty(jsEmployee, "NAME");
            cashier.status = JsonUtil.getStringOrEmpty(jsEmployee, "STATUS");
            cashier.bioId = JsonUtil.getStringOrEmpty(jsEmployee, "BIOID");
            cashier.idNumber = JsonUtil.getStringOrEmpty(jsEmployee, "IDNUMBER");
            cashier.defUserGroup = JsonUtil.getStringOrEmpty(jsEmployee, "DEFUSERGROUP");
            return cashier;
        }
        return null;
    }


    /**
     * Maps a sales rep row. A null argument returns null.
     */
    public static SalesRep parseSalesRep(JsonObject jsSalesRep) {
        if (jsSalesRep != null) {
            SalesRep salesRep = new SalesRep();
            salesRep.company = JsonUtil.getStringOrEmpty(jsSalesRep, "CO");
            salesRep.branch = JsonUtil.getStringOrEmpty(jsSalesRep, "BRANCH");
            salesRep.repCode = JsonUtil.getStringOrEmpty(jsSalesRep, "REPCODE");
            salesRep.repName = JsonUtil.getStringOrEmpty(jsSalesRep, "REPNAME");
            return salesRep;
        }
        return null;
    }


    /**
     * Maps a till row to a TillMaster. The result is null for a null argument and also when the
     * timestamp override below throws.
     */
    public static TillMaster parseTill(JsonObject jsTill) {
        if (jsTill != null) {
            TillMaster tillMaster = new TillMaster();
            tillMaster.company = JsonUtil.getStringOrEmpty(jsTill, "CO");
            tillMaster.branch = JsonUtil.getStringOrEmpty(jsTill, "BRANCH");
            tillMaster.tillNo = JsonUtil.getStringOrEmpty(jsTill, "TILLNO");
            tillMaster.unlockKey = JsonUtil.getStringOrEmpty(jsTill, "UNLOCKKEY");
            tillMaster.dateOpen = JsonUtil.getStringOrEmpty(jsTill, "DATEOPEN");
            tillMaster.dateClose = JsonUtil.getStringOrEmpty(jsTill, "DATECLOSE");
            // A missing or empty DATECLOSE falls back to CASHUPDATE. When both are absent the
            // field stays empty.
            if (tillMaster.dateClose.isEmpty()) {
                tillMaster.dateClose = JsonUtil.getStringOrEmpty(jsTill, "CASHUPDATE");
            }
            tillMaster.timeOpen = JsonUtil.getStringOrEmpty(jsTill, "TIMEOPEN");
            tillMaster.timeClose = JsonUtil.getStringOrEmpty(jsTill, "TIMECLOSE");
            tillMaster.dtoDate = JsonUtil.getStringOrEmpty(jsTill, "DTODATE");
            tillMaster.dtoTime = JsonUtil.getStringOrEmpty(jsTill, "DTOTIME");
            tillMaster.dtoUser = JsonUtil.getStringOrEmpty(jsTill, "DTOUSER");
            tillMaster.dtoMacId = JsonUtil.getStringOrEmpty(jsTill, "DTOMACID");
            tillMaster.name = JsonUtil.getStringOrEmpty(jsTill, "NAME");
            tillMaster.status = JsonUtil.getStringOrEmpty(jsTill, "STATUS");
            tillMaster.docPrefix = JsonUtil.getStringOrEmpty(jsTill, "DOCPREFIX");
            tillMaster.cashupNo = JsonUtil.getIntOrZero(jsTill, "CASHUPNO");
            tillMaster.voidCount = JsonUtil.getIntOrZero(jsTill, "VOIDCOUNT");
            tillMaster.expressCallTime = JsonUtil.getIntOrZero(jsTill, "EXPRESSCALLTIME");
            tillMaster.tenderCode1 = JsonUtil.getStringOrEmpty(jsTill, "TENDERCODE1");
            tillMaster.tenderCode2 = JsonUtil.getStringOrEmpty(jsTill, "TENDERCODE2");
            tillMaster.tenderCode3 = JsonUtil.getStringOrEmpty(jsTill, "TENDERCODE3");
            tillMaster.tenderCode4 = JsonUtil.getStringOrEmpty(jsTill, "TENDERCODE4");
            tillMaster.tenderForm1 = JsonUtil.getStringOrEmpty(jsTill, "TENDERFORM1");
            tillMaster.tenderForm2 = JsonUtil.getStringOrEmpty(jsTill, "TENDERFORM2");
            tillMaster.tenderForm3 = JsonUtil.getStringOrEmpty(jsTill, "TENDERFORM3");
            tillMaster.tenderForm4 = JsonUtil.getStringOrEmpty(jsTill, "TENDERFORM4");
            tillMaster.lastCashupDate = JsonUtil.getStringOrEmpty(jsTill, "LASTCASHUPDATE");
            tillMaster.lastCashupTime = JsonUtil.getStringOrEmpty(jsTill, "LASTCASHUPTIME");
            tillMaster.lastTxTp = JsonUtil.getStringOrEmpty(jsTill, "LASTTXTP");
            tillMaster.lastDocNo = JsonUtil.getStringOrEmpty(jsTill, "LASTDOCNO");
            tillMaster.tillMessage = JsonUtil.getStringOrEmpty(jsTill, "TILLMESSAGE");
            tillMaster.sealNo = JsonUtil.getStringOrEmpty(jsTill, "SEALNO");
            tillMaster.sealSecurity = JsonUtil.getStringOrEmpty(jsTill, "SEALSECURITY");
            tillMaster.reliefTill = JsonUtil.getStringOrEmpty(jsTill, "RELIEFTILL");
            tillMaster.returnVouchers = JsonUtil.getStringOrEmpty(jsTill, "RETURNVOUCHERS");
            tillMaster.adminTill = JsonUtil.getStringOrEmpty(jsTill, "ADMINTILL");
            tillMaster.defaultName = JsonUtil.getStringOrEmpty(jsTill, "DEFAULTNAME");
            tillMaster.sysLock = JsonUtil.getStringOrEmpty(jsTill, "SYSLOCK");
            tillMaster.parkSalesOnly = JsonUtil.getStringOrEmpty(jsTill, "PARKSALESONLY");
            tillMaster.expressTill = JsonUtil.getStringOrEmpty(jsTill, "EXPRESSTILL");
            tillMaster.expressStatus = JsonUtil.getStringOrEmpty(jsTill, "EXPRESSSTATUS");
            tillMaster.expressCallTill = JsonUtil.getStringOrEmpty(jsTill, "EXPRESSCALLTILL");
            tillMaster.tellerTill = JsonUtil.getStringOrEmpty(jsTill, "TELLERTILL");
            tillMaster.walletKey = JsonUtil.getStringOrEmpty(jsTill, "WALLETKEY");
            tillMaster.openFloat = JsonUtil.getDoubleOrZero(jsTill, "OPENFLOAT");
            tillMaster.closeFloat = JsonUtil.getDoubleOrZero(jsTill, "CLOSEFLOAT");
            tillMaster.cash = JsonUtil.getDoubleOrZero(jsTill, "CASH");
            tillMaster.cheques = JsonUtil.getDoubleOrZero(jsTill, "CHEQUES");
            tillMaster.creditCards = JsonUtil.getDoubleOrZero(jsTill, "CREDITCARDS");
            tillMaster.vouchers = JsonUtil.getDoubleOrZero(jsTill, "VOUCHERS");
            tillMaster.transfers = JsonUtil.getDoubleOrZero(jsTill, "TRANSFERS");
            tillMaster.tenderAmount1 = JsonUtil.getDoubleOrZero(jsTill, "TENDERAMOUNT1");
            tillMaster.tenderAmount2 = JsonUtil.getDoubleOrZero(jsTill, "TENDERAMOUNT2");
            tillMaster.tenderAmount3 = JsonUtil.getDoubleOrZero(jsTill, "TENDERAMOUNT3");
            tillMaster.tenderAmount4 = JsonUtil.getDoubleOrZero(jsTill, "TENDERAMOUNT4");
            tillMaster.cashCount = JsonUtil.getDoubleOrZero(jsTill, "CASHCOUNT");
            tillMaster.chequesCount = JsonUtil.getDoubleOrZero(jsTill, "CHEQUESCOUNT");
            tillMaster.creditCardsCount = JsonUtil.getDoubleOrZero(jsTill, "CREDITCARDSCOUNT");
            tillMaster.vouchersCount = JsonUtil.getDoubleOrZero(jsTill, "VOUCHERSCOUNT");
            tillMaster.transfersCount = JsonUtil.getDoubleOrZero(jsTill, "TRANSFERSCOUNT");
            tillMaster.tender1Count = JsonUtil.getDoubleOrZero(jsTill, "TENDER1COUNT");
            tillMaster.tender2Count = JsonUtil.getDoubleOrZero(jsTill, "TENDER2COUNT");
            tillMaster.tender3Count = JsonUtil.getDoubleOrZero(jsTill, "TENDER3COUNT");
            tillMaster.tender4Count = JsonUtil.getDoubleOrZero(jsTill, "TENDER4COUNT");
            tillMaster.pickups = JsonUtil.getDoubleOrZero(jsTill, "PICKUPS");
            tillMaster.payouts = JsonUtil.getDoubleOrZero(jsTill, "PAYOUTS");
            tillMaster.defaultFloat = JsonUtil.getDoubleOrZero(jsTill, "DEFAULTFLOAT");
            tillMaster.roundingUp = JsonUtil.getDoubleOrZero(jsTill, "ROUNDINGUP");
            tillMaster.roundingDown = JsonUtil.getDoubleOrZero(jsTill, "ROUNDINGDOWN");
            tillMaster.cashCountGross = JsonUtil.getDoubleOrZero(jsTill, "CASHCOUNTGROSS");
            tillMaster.manDiscount = JsonUtil.getDoubleOrZero(jsTill, "MANDISCOUNT");
            tillMaster.manTotal = JsonUtil.getDoubleOrZero(jsTill, "MANTOTAL");
            tillMaster.underOver = JsonUtil.getDoubleOrZero(jsTill, "UNDEROVER");
            // UNDEROVER takes priority. OVERUNDER is consulted only when UNDEROVER came back as
            // exactly 0.0, which covers both a missing key and a stored zero. For example,
            // UNDEROVER 0 with OVERUNDER -12.5 gives -12.5, while UNDEROVER 3 with OVERUNDER -12.5
            // gives 3.
            if (tillMaster.underOver == 0.0d) {
                tillMaster.underOver = JsonUtil.getDoubleOrZero(jsTill, "OVERUNDER");
            }
            tillMaster.wallets = JsonUtil.getDoubleOrZero(jsTill, "WALLETS");
            tillMaster.walletsCount = JsonUtil.getDoubleOrZero(jsTill, "WALLETSCOUNT");
            // This key is written in mixed case, unlike the other till keys, and is passed to the
            // lookup exactly as it stands.
            tillMaster.bioId = JsonUtil.getIntOrZero(jsTill, "BioID");
            tillMaster.cashDevice = JsonUtil.getStringOrEmpty(jsTill, "CASHDEVICE");
            tillMaster.cashierId = JsonUtil.getStringOrEmpty(jsTill, "CASHIERID");
            tillMaster.endpointUrl = JsonUtil.getStringOrEmpty(jsTill, "ENDPOINTURL");
            tillMaster.offlineTill = JsonUtil.getStringOrEmpty(jsTill, "OFFLINETILL");
            tillMaster.cofTillNo = JsonUtil.getStringOrEmpty(jsTill, "COFTILLNO");
            tillMaster.otlLicKey = JsonUtil.getStringOrEmpty(jsTill, "OTLLICKEY");
            // A timestamp in the endpoint field overrides the open date and time
            String dtoDateTime = tillMaster.endpointUrl;
            // The override runs after DATEOPEN and TIMEOPEN have been read, so a parsed timestamp
            // replaces them. Moving this block above those reads would let the raw column values
            // win instead. An empty ENDPOINTURL skips the block and keeps the column values.
            if (!dtoDateTime.isEmpty()) {
                try {
                    // The text must match "yyyy/MM/dd HH:mm:ss": a four-digit year, month and day
                    // separated by slashes, a space, then a 24-hour time with seconds. A null
                    // result leaves dateOpen and timeOpen as read from the JSON.
                    Date dtoTimestamp = SqlUtils.parseDate("yyyy/MM/dd HH:mm:ss", dtoDateTime);
                    if (dtoTimestamp != null) {
                        // The date and the time are re-formatted separately from the same parsed
                        // instant, using the shared formats, so both fields always come from one
                        // timestamp and never from two different ones.
                        String dtoDate = DateFormats.yearMonthDayFormat.format(dtoTimestamp);
                        tillMaster.dateOpen = dtoDate;

                        String dtoTime = DateFormats.sqlTimeFormat.format(dtoTimestamp);
                        tillMaster.timeOpen = dtoTime;
                    }
                } catch (Exception e) {
                    // Any exception from parsing or formatting drops the whole till rather than
                    // keeping the fields already filled in. The caller then receives null, exactly
                    // as for a null argument, so it cannot tell a bad timestamp from missing
                    // input.
                    ListChecks.logError(e);
                    return null;
                }
            }
            return tillMaster;
        }
        return null;
    }


    /**
     * Maps a code table row to a CodeMaster. A null argument returns null.
     */
    public static CodeMaster parseCode(JsonObject jsCode) {
        if (jsCode != null) {
            CodeMaster codeMaster = new CodeMaster();
            codeMaster.company = JsonUtil.getStringOrEmpty(jsCode, "CO");
            codeMaster.codeType = JsonUtil.getStringOrEmpty(jsCode, "CODETYPE");
            codeMaster.code = JsonUtil.getStringOrEmpty(jsCode, "CODE");
            codeMaster.description = JsonUtil.getStringOrEmpty(jsCode, "DESCRIPTION");
            codeMaster.userFld1 = JsonUtil.getStringOrEmpty(jsCode, "USERFLD1");
            codeMaster.userFld2 = JsonUtil.getStringOrEmpty(jsCode, "USERFLD2");
            codeMaster.userFld3 = JsonUtil.getStringOrEmpty(jsCode, "USERFLD3");
            codeMaster.userFld4 = JsonUtil.getStringOrEmpty(jsCode, "USERFLD4");
            JsonUtil.getStringOrEmpty(jsCode, "ALLOWVAT");
            codeMaster.txTp = JsonUtil.getStringOrEmpty(jsCode, "TXTP");
            codeMaster.systemField = JsonUtil.getStringOrEmpty(jsCode, "SYSTEMFIELD");
            codeMaster.glSubAccNo = JsonUtil.getStringOrEmpty(jsCode, "GLSUBACCNO");
            codeMaster.glAccNo = JsonUtil.getStringOrEmpty(jsCode, "GLACCNO");
            return codeMaster;
        }
        return null;
    }


    /**
     * Maps a report definition row to a ReportTemplate. There is no null guard, so a null argument
     * goes straight to the JsonUtil getters.
     */
    public static ReportTemplate parseReportDefinition(JsonObject jsReportDefinition) {
        ReportTemplate reportTemplate = new ReportTemplate();
        reportTemplate.company = JsonUtil.getStringOrEmpty(jsReportDefinition, "CO");
        reportTemplate.branch = JsonUtil.getStringOrEmpty(jsReportDefinition, "BRANCH");
        reportTemplate.company = JsonUtil.getStringOrEmpty(jsReportDefinition, "CO");
        reportTemplate.branch = JsonUtil.getStringOrEmpty(jsReportDefinition, "BRANCH");
        reportTemplate.database = JsonUtil.getStringOrEmpty(jsReportDefinition, "DATABASE");
        reportTemplate.databaseSecondFile = JsonUtil.getStringOrEmpty(jsReportDefinition, "DATABASE_SECOND_FILE");
        reportTemplate.platform = JsonUtil.getStringOrEmpty(jsReportDefinition, "PLATFORM");
        reportTemplate.style = JsonUtil.getStringOrEmpty(jsReportDefinition, "STYLE");
        reportTemplate.code = JsonUtil.getStringOrEmpty(jsReportDefinition, "CODE");
        reportTemplate.name = JsonUtil.getStringOrEmpty(jsReportDefinition, "NAME");
        reportTemplate.description = JsonUtil.getStringOrEmpty(jsReportDefinition, "DESCRIPTION");
        reportTemplate.baseTable = JsonUtil.getStringOrEmpty(jsReportDefinition, "BASE_TABLE");
        reportTemplate.columns = JsonUtil.getStringOrEmpty(jsReportDefinition, "COLUMNS");
        reportTemplate.joins = JsonUtil.getStringOrEmpty(jsReportDefinition, "JOINS");
        reportTemplate.filters = JsonUtil.getStringOrEmpty(jsReportDefinition, "FILTERS");
        reportTemplate.groupBy = JsonUtil.getStringOrEmpty(jsReportDefinition, "GROUP_BY");
        reportTemplate.orderBy = JsonUtil.getStringOrEmpty(jsReportDefinition, "ORDER_BY");
        reportTemplate.dtoDate = JsonUtil.getStringOrEmpty(jsReportDefinition, "DTODATE");
        reportTemplate.dtoTime = JsonUtil.getStringOrEmpty(jsReportDefinition, "DTOTIME");
        reportTemplate.dtoUser = JsonUtil.getStringOrEmpty(jsReportDefinition, "DTOUSER");
        // This key is mixed case and is passed to the lookup as written, not upper-cased.
        reportTemplate.isSystem = JsonUtil.getStringOrEmpty(jsReportDefinition, "IsSystem");
        reportTemplate.param1 = JsonUtil.getStringOrEmpty(jsReportDefinition, "PARAM1");
        reportTemplate.param2 = JsonUtil.getStringOrEmpty(jsReportDefinition, "PARAM2");
        reportTemplate.param3 = JsonUtil.getStringOrEmpty(jsReportDefinition, "PARAM3");
        reportTemplate.param4 = JsonUtil.getStringOrEmpty(jsReportDefinition, "PARAM4");
        reportTemplate.param5 = JsonUtil.getStringOrEmpty(jsReportDefinition, "PARAM5");
        reportTemplate.labelParam1 = JsonUtil.getStringOrEmpty(jsReportDefinition, "LABEL_PARAM1");
        reportTemplate.labelParam2 = JsonUtil.getStringOrEmpty(jsReportDefinition, "LABEL_PARAM2");
        reportTemplate.labelParam3 = JsonUtil.getStringOrEmpty(jsReportDefinition, "LABEL_PARAM3");
        reportTemplate.labelParam4 = JsonUtil.getStringOrEmpty(jsReportDefinition, "LABEL_PARAM4");
        reportTemplate.labelParam5 = JsonUtil.getStringOrEmpty(jsReportDefinition, "LABEL_PARAM5");
        reportTemplate.groupByFilters = JsonUtil.getStringOrEmpty(jsReportDefinition, "GROUP_BY_FILTERS");
        reportTemplate.buildType = JsonUtil.getStringOrEmpty(jsReportDefinition, "BUILDTYPE");
        reportTemplate.rawQuery = JsonUtil.getStringOrEmpty(jsReportDefinition, "RAWQUERY");
        // LIMITS is read as an int. A missing key leaves limits at whatever the int getter returns
        // by default.
        reportTemplate.limits = JsonUtil.getIntOrZero(jsReportDefinition, "LIMITS");
        return reportTemplate;
    }


    /**
     * Maps a till machine row to a TillRecord. A null argument returns null.
     */
    public static TillRecord parseTillMachine(JsonObject jsTillMachine) {
        if (jsTillMachine != null) {
            TillRecord tillRecord = new TillRecord();
            tillRecord.company = JsonUtil.getStringOrEmpty(jsTillMachine, "CO");
            tillRecord.branch = JsonUtil.getStringOrEmpty(jsTillMachine, "BRANCH");
            tillRecord.tillNo = JsonUtil.getStringOrEmpty(jsTillMachine, "TILLNO");
            tillRecord.tillMacId = JsonUtil.getStringOrEmpty(jsTillMachine, "TILLMACID");
            tillRecord.portNo = JsonUtil.getStringOrEmpty(jsTillMachine, "PORTNO");
            tillRecord.attachScale = JsonUtil.getStringOrEmpty(jsTillMachine, "ATTACHSCALE");
            return tillRecord;
        }
        return null;
    }


    /**
     * Maps a company row. The company code comes from CO and the name from CONAME. A null argument
     * returns null.
     */
    public static Company parseCompany(JsonObject jsCompany) {
        if (jsCompany != null) {
            Company company = new Company();
            JsonUtil.getIntOrZero(jsCompany, "RECID");
            company.code = JsonUtil.getStringOrEmpty(jsCompany, "CO");
            company.name = JsonUtil.getStringOrEmpty(jsCompany, "CONAME");
            company.shortName = JsonUtil.getStringOrEmpty(jsCompany, "SHORTNAME");
            company.address1 = JsonUtil.getStringOrEmpty(jsCompany, "COBUSADDRESS1");
            company.address2 = JsonUtil.getStringOrEmpty(jsCompany, "COBUSADDRESS2");
            company.address3 = JsonUtil.getStringOrEmpty(jsCompany, "COBUSADDRESS3");
            company.address4 = JsonUtil.getStringOrEmpty(jsCompany, "COBUSADDRESS4");
            company.phone = JsonUtil.getStringOrEmpty(jsCompany, "COPHONE");
            company.fax = JsonUtil.getStringOrEmpty(jsCompany, "COFAX");
            company.email = JsonUtil.getStringOrEmpty(jsCompany, "COEMAIL");
            company.vatNo = JsonUtil.getStringOrEmpty(jsCompany, "COVATNO");
            company.regNo = JsonUtil.getStringOrEmpty(jsCompany, "COREGNO");
            company.groupCode = JsonUtil.getStringOrEmpty(jsCompany, "COGROUP");
            return company;
        }
        return null;
    }


    /**
     * Maps a device row. There is no null guard. Every field is first set to an empty string or 0
     * and then overwritten from the JSON, so the result holds only the getter values.
     */
    public static AppDevice parseDevice(JsonObject jsDevice) {
        AppDevice AppDevice = new AppDevice();
        AppDevice.company = "";
        AppDevice.branch = "";
        AppDevice.customerNumber = "";
        AppDevice.token = "";
        AppDevice.appVersion = "";
        AppDevice.deviceType = "";
        AppDevice.deviceId = "";
        AppDevice.lastUserCode = "";
        AppDevice.deviceName = "";
        AppDevice.shopCode = "";
        AppDevice.status = "";
        AppDevice.longitude = "";
        AppDevice.latitude = "";
        AppDevice.battery = 0;
        AppDevice.company = JsonUtil.getStringOrEmpty(jsDevice, "CO");
        AppDevice.branch = JsonUtil.getStringOrEmpty(jsDevice, "BRANCH");
        AppDevice.customerNumber = JsonUtil.getStringOrEmpty(jsDevice, "CUSTOMER_NUMBER");
        AppDevice.token = JsonUtil.getStringOrEmpty(jsDevice, "TOKEN");
        AppDevice.appVersion = JsonUtil.getStringOrEmpty(jsDevice, "APPVERSION");
        AppDevice.deviceType = JsonUtil.getStringOrEmpty(jsDevice, "DEVICETYPE");
        AppDevice.deviceId = JsonUtil.getStringOrEmpty(jsDevice, "DEVICEID");
        AppDevice.lastUserCode = JsonUtil.getStringOrEmpty(jsDevice, "LAST_USERCODE");
        AppDevice.deviceName = JsonUtil.getStringOrEmpty(jsDevice, "DEVICENAME");
        AppDevice.shopCode = JsonUtil.getStringOrEmpty(jsDevice, "SHOPCODE");
        AppDevice.status = JsonUtil.getStringOrEmpty(jsDevice, "STATUS");
        AppDevice.longitude = JsonUtil.getStringOrEmpty(jsDevice, "LONGITUDE");
        AppDevice.latitude = JsonUtil.getStringOrEmpty(jsDevice, "LATITUDE");
        AppDevice.battery = JsonUtil.getIntOrZero(jsDevice, "BATTERY");
        return AppDevice;
    }


    /**
     * Maps a transaction type row to a SysTxTp. A null argument returns null.
     */
    public static SysTxTp parseTransactionType(JsonObject jsTxType) {
        if (jsTxType != null) {
            SysTxTp sysTxTp = new SysTxTp();
            JsonUtil.getIntOrZero(jsTxType, "RECID");
            sysTxTp.modCode = JsonUtil.getStringOrEmpty(jsTxType, "MODCODE");
            sysTxTp.txTp = JsonUtil.getStringOrEmpty(jsTxType, "TXTP");
            sysTxTp.txTpDesc = JsonUtil.getStringOrEmpty(jsTxType, "TXTPDESC");
            sysTxTp.drCr = JsonUtil.getStringOrEmpty(jsTxType, "DRCR");
            sysTxTp.applyTax = JsonUtil.getStringOrEmpty(jsTxType, "APPLYTAX");
            sysTxTp.allowDiscount = JsonUtil.getStringOrEmpty(jsTxType, "ALLOWDISCOUNT");
            sysTxTp.allowGl = JsonUtil.getStringOrEmpty(jsTxType, "ALLOWGL");
            sysTxTp.txTpType = JsonUtil.getStringOrEmpty(jsTxType, "TXTPTYPE");
            return sysTxTp;
        }
        return null;
    }


    /**
     * Maps an account aging row to a CrdBalance. There is no null guard here either.
     */
    public static CrdBalance parseAccountAging(JsonObject jsAging) {
        CrdBalance crdBalance = new CrdBalance();
        crdBalance.company = JsonUtil.getStringOrEmpty(jsAging, "CO");
        crdBalance.branch = JsonUtil.getStringOrEmpty(jsAging, "BRANCH");
        crdBalance.account = JsonUtil.getStringOrEmpty(jsAging, "ACCOUNT");
        // Mixed-case names are upper-cased before the lookup. For example, "DTOMacID" becomes
        // "DTOMACID" and "Dover" becomes "DOVER", so the JSON must use the all-caps form.
        crdBalance.dtoDate = JsonUtil.getStringOrEmpty(jsAging, "DTODate".toUpperCase());
        crdBalance.dtoTime = JsonUtil.getStringOrEmpty(jsAging, "DTOTime".toUpperCase());
        crdBalance.dtoUser = JsonUtil.getStringOrEmpty(jsAging, "DTOUser".toUpperCase());
        crdBalance.dtoMacId = JsonUtil.getStringOrEmpty(jsAging, "DTOMacID".toUpperCase());
        crdBalance.ap = JsonUtil.getIntOrZero(jsAging, "AP".toUpperCase());
        crdBalance.deliveryBalance = JsonUtil.getDoubleOrZero(jsAging, "DELIVERYBALANCE".toUpperCase());
        crdBalance.dCurr = JsonUtil.getDoubleOrZero(jsAging, "DCurr".toUpperCase());
        crdBalance.dOver = JsonUtil.getDoubleOrZero(jsAging, "Dover".toUpperCase());
        crdBalance.pdc = JsonUtil.getDoubleOrZero(jsAging, "PDC".toUpperCase());
        crdBalance.d030 = JsonUtil.getDoubleOrZero(jsAging, "D030".toUpperCase());
        crdBalance.d060 = JsonUtil.getDoubleOrZero(jsAging, "D060".toUpperCase());
        crdBalance.d090 = JsonUtil.getDoubleOrZero(jsAging, "D090".toUpperCase());
        crdBalance.d120 = JsonUtil.getDoubleOrZero(jsAging, "D120".toUpperCase());
        crdBalance.d150 = JsonUtil.getDoubleOrZero(jsAging, "D150".toUpperCase());
        crdBalance.d180 = JsonUtil.getDoubleOrZero(jsAging, "D180".toUpperCase());
        crdBalance.bCurr = JsonUtil.getDoubleOrZero(jsAging, "BCurr".toUpperCase());
        crdBalance.bOver = JsonUtil.getDoubleOrZero(jsAging, "Bover".toUpperCase());
        crdBalance.b030 = JsonUtil.getDoubleOrZero(jsAging, "B030".toUpperCase());
        crdBalance.b060 = JsonUtil.getDoubleOrZero(jsAging, "B060".toUpperCase());
        crdBalance.b090 = JsonUtil.getDoubleOrZero(jsAging, "B090".toUpperCase());
        crdBalance.b120 = JsonUtil.getDoubleOrZero(jsAging, "B120".toUpperCase());
        crdBalance.b150 = JsonUtil.getDoubleOrZero(jsAging, "B150".toUpperCase());
        crdBalance.b180 = JsonUtil.getDoubleOrZero(jsAging, "B180".toUpperCase());
        return crdBalance;
    }


    /**
     * Builds an AdjReason from the row. Defaults are set first and then every one of them is
     * overwritten from the JSON. A null argument returns null.
     */
    public static AdjReason parseGlAccount(JsonObject jsAdjustmentType) {
        if (jsAdjustmentType != null) {
            AdjReason adjustmentType = new AdjReason();
            adjustmentType.company = "";
            adjustmentType.code = "";
            adjustmentType.glAccNo = "";
            adjustmentType.glSubAccNo = "";
            adjustmentType.description = "";
            adjustmentType.company = JsonUtil.getStringOrEmpty(jsAdjustmentType, "CO");
            adjustmentType.code = JsonUtil.getStringOrEmpty(jsAdjustmentType, "CODE");
            adjustmentType.description = JsonUtil.getStringOrEmpty(jsAdjustmentType, "DESCRIPTION");
            adjustmentType.glAccNo = JsonUtil.getStringOrEmpty(jsAdjustmentType, "GLACCNO");
            adjustmentType.glSubAccNo = JsonUtil.getStringOrEmpty(jsAdjustmentType, "GLSUBACCNO");
            return adjustmentType;
        }
        return null;
    }

    /**
     * Builds a User from a Gson record, reading one key per field. A null record gives null rather
     * than an empty User, so callers must check the result. The keys and their order match
     * toUserFromJson, so a field added or renamed here should be mirrored there to keep both
     * sources filling the same User.
     */
    public static User toUser(JsonObject jsonObject) {
        if (jsonObject == null)
            return null;

        User user = new User();
        // The user id is read as an int, while every other identity field below is kept as a
        // string.
        user.userId = JsonRecords.getIntOrZero(jsonObject, "USERID");

        user.userCode        = JsonRecords.getStringOrEmpty(jsonObject, "USERCODE");
        user.userPassword    = JsonRecords.getStringOrEmpty(jsonObject, "USERPSWD");
        user.userGroup       = JsonRecords.getStringOrEmpty(jsonObject, "USERGROUP");
        user.userName        = JsonRecords.getStringOrEmpty(jsonObject, "USERNAME");
        user.status          = JsonRecords.getStringOrEmpty(jsonObject, "STATUS");

        // Keys and field names differ, for example DEFCO feeds defaultCompany and DEFWH feeds
        // defaultWarehouse. Trace a column by its key rather than by the field name.
        user.defaultCompany  = JsonRecords.getStringOrEmpty(jsonObject, "DEFCO");
        user.defaultBranch   = JsonRecords.getStringOrEmpty(jsonObject, "DEFBRANCH");
        user.defaultSalesRep = JsonRecords.getStringOrEmpty(jsonObject, "DEFSALESREP");
        user.defaultAccount  = JsonRecords.getStringOrEmpty(jsonObject, "DEFACCOUNT");
        user.defaultTillNo   = JsonRecords.getStringOrEmpty(jsonObject, "DEFTILLNO");
        user.userName        = JsonRecords.getStringOrEmpty(jsonObject, "USERNAME");
        user.supervisor      = JsonRecords.getStringOrEmpty(jsonObject, "SUPERVISOR");
        user.superCardNo     = JsonRecords.getStringOrEmpty(jsonObject, "SUPERCARDNO");
        user.defaultWarehouse = JsonRecords.getStringOrEmpty(jsonObject, "DEFWH");

        // Permission flags are kept as the raw strings from the record. Nothing here turns them
        // into booleans, so any comparison happens where they are used.
        user.allowViewCost     = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWVIEWCOST");
        user.allowViewProfit   = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWVIEWPROFIT");
        user.allowCash         = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWCASH");
        user.allowCheques      = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWCHEQUES");
        user.allowCreditCards  = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWCREDITCARDS");
        user.allowVouchers     = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWVOUCHERS");
        user.allowTransfers    = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWTRANSFERS");
        // Tender slots 1 to 4 are tied together by their index: ALLOWTENDERTYPEn, TENDERTYPEn,
        // TENDERFORMn and LIMITTENDERTYPEn all describe slot n. Renumbering one of these keys
        // without the others splits a slot across two indexes.
        user.allowTenderType1  = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWTENDERTYPE1");
        user.allowTenderType2  = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWTENDERTYPE2");
        user.allowTenderType3  = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWTENDERTYPE3");
        user.allowTenderType4  = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWTENDERTYPE4");

        user.tenderType1 = JsonRecords.getStringOrEmpty(jsonObject, "TENDERTYPE1");
        user.tenderType2 = JsonRecords.getStringOrEmpty(jsonObject, "TENDERTYPE2");
        user.tenderType3 = JsonRecords.getStringOrEmpty(jsonObject, "TENDERTYPE3");
        user.tenderType4 = JsonRecords.getStringOrEmpty(jsonObject, "TENDERTYPE4");

        user.tenderForm1 = JsonRecords.getStringOrEmpty(jsonObject, "TENDERFORM1");
        user.tenderForm2 = JsonRecords.getStringOrEmpty(jsonObject, "TENDERFORM2");
        user.tenderForm3 = JsonRecords.getStringOrEmpty(jsonObject, "TENDERFORM3");
        user.tenderForm4 = JsonRecords.getStringOrEmpty(jsonObject, "TENDERFORM4");

        Date today = new Date();
        AppGlobals.dateTimeFormat.format(today);
        user.email          = JsonRecords.getStringOrEmpty(jsonObject, "EMAIL");
        user.cellNo         = JsonRecords.getStringOrEmpty(jsonObject, "CELLNO");
        user.profitCalcCost = JsonRecords.getStringOrEmpty(jsonObject, "PROFITCALCCOST");
        user.limitCash         = JsonRecords.getDoubleOrZero(jsonObject, "LIMITCASH");          // Transactions
        // Each limit pairs by name with an ALLOW flag above, for example LIMITCHEQUES with
        // ALLOWCHEQUES. Both must be renamed together to stay matched.
        user.limitCheques      = JsonRecords.getDoubleOrZero(jsonObject, "LIMITCHEQUES");
        user.limitCreditCards  = JsonRecords.getDoubleOrZero(jsonObject, "LIMITCREDITCARDS");
        user.limitVouchers     = JsonRecords.getDoubleOrZero(jsonObject, "LIMITVOUCHERS");
        user.limitTransfers    = JsonRecords.getDoubleOrZero(jsonObject, "LIMITTRANSFERS");
        user.limitTenderType1  = JsonRecords.getDoubleOrZero(jsonObject, "LIMITTENDERTYPE1");
        user.limitTenderType2  = JsonRecords.getDoubleOrZero(jsonObject, "LIMITTENDERTYPE2");
        user.limitTenderType3  = JsonRecords.getDoubleOrZero(jsonObject, "LIMITTENDERTYPE3");
        user.limitTenderType4  = JsonRecords.getDoubleOrZero(jsonObject, "LIMITTENDERTYPE4");

        // Identification
        user.lastLogDate  = JsonRecords.getStringOrEmpty(jsonObject, "LASTLOGDATE");
        // The last-login date, time, machine and executable are separate raw strings. Nothing here
        // combines or parses them.
        user.lastLogTime  = JsonRecords.getStringOrEmpty(jsonObject, "LASTLOGTIME");
        user.lastLogMacId = JsonRecords.getStringOrEmpty(jsonObject, "LASTLOGMACID");
        user.lastLogExe   = JsonRecords.getStringOrEmpty(jsonObject, "LASTLOGEXE");
        return user;
    }


    /**
     * Builds a customer contact, or returns null for a null record. Each string is the exact key
     * passed to the lookup, including TELPHONE for telephone and the mixed-case DTODate, DTOTime,
     * DTOUser and DTOMacID. Changing a spelling would read a different key.
     */
    public static CrdContact toCustomerContact(JsonObject jsonObject) {
        if (jsonObject == null)
            return null;

        CrdContact contact = new CrdContact();
        contact.company     = JsonRecords.getStringOrEmpty(jsonObject, "CO");
        contact.branch      = JsonRecords.getStringOrEmpty(jsonObject, "BRANCH");
        contact.account     = JsonRecords.getStringOrEmpty(jsonObject, "ACCOUNT");
        contact.contactName = JsonRecords.getStringOrEmpty(jsonObject, "CONTACTNAME");
        contact.designation = JsonRecords.getStringOrEmpty(jsonObject, "DESIGNATION");
        contact.cellPhone   = JsonRecords.getStringOrEmpty(jsonObject, "CELLPHONE");
        contact.email       = JsonRecords.getStringOrEmpty(jsonObject, "EMAIL");
        contact.telephone   = JsonRecords.getStringOrEmpty(jsonObject, "TELPHONE");
        contact.fax         = JsonRecords.getStringOrEmpty(jsonObject, "FAX");
        // Date and time stamps stay the raw strings from the record, so their format is whatever
        // the source sends.
        contact.dtoDate     = JsonRecords.getStringOrEmpty(jsonObject, "DTODate");
        contact.dtoTime     = JsonRecords.getStringOrEmpty(jsonObject, "DTOTime");
        contact.dtoUser     = JsonRecords.getStringOrEmpty(jsonObject, "DTOUser");
        contact.dtoMacId    = JsonRecords.getStringOrEmpty(jsonObject, "DTOMacID");
        return contact;
    }


    /**
     * Packs a brand into a generic KeyPair by position: first is the company, second the brand id,
     * third the brand name and fourth the parent id. Callers read the brand through these
     * positions, so the order must not change. A null record gives null.
     */
    public static KeyPair toBrand(JsonObject jsonObject) {
        if (jsonObject == null)
            return null;

        KeyPair keyPair = new KeyPair();
        keyPair.first  = "";
        keyPair.second = "";
        keyPair.third  = "N/A";
        keyPair.fourth = "";

        int recId =  JsonRecords.getIntOrZero(jsonObject, "RECID");
        keyPair.first  = JsonRecords.getStringOrEmpty(jsonObject, "CO");
        keyPair.second = JsonRecords.getStringOrEmpty(jsonObject, "BRANDID");
        keyPair.third  = JsonRecords.getStringOrEmpty(jsonObject, "BRANDNAME");
        keyPair.fourth = JsonRecords.getStringOrEmpty(jsonObject, "PARENTID");
        return keyPair;
    }


    /**
     * Fills the same User fields from the same keys as toUser, but reads an org.json JSONObject
     * through the IgnoreCase helpers instead of the Gson ones. Keep the two key lists in step.
     */
    public static User toUserFromJson(JSONObject jsonObject) {
        User user = new User();
        user.userId= JsonRecords.optIntIgnoreCase(jsonObject, "USERID");
        user.userCode        = JsonRecords.optStringIgnoreCase(jsonObject, "USERCODE");
        user.userPassword    = JsonRecords.optStringIgnoreCase(jsonObject, "USERPSWD");
        user.userGroup       = JsonRecords.optStringIgnoreCase(jsonObject, "USERGROUP");
        user.userName        = JsonRecords.optStringIgnoreCase(jsonObject, "USERNAME");
        user.status          = JsonRecords.optStringIgnoreCase(jsonObject, "STATUS");

        user.defaultCompany  = JsonRecords.optStringIgnoreCase(jsonObject, "DEFCO");
        user.defaultBranch   = JsonRecords.optStringIgnoreCase(jsonObject, "DEFBRANCH");
        user.defaultSalesRep = JsonRecords.optStringIgnoreCase(jsonObject, "DEFSALESREP");
        user.defaultAccount  = JsonRecords.optStringIgnoreCase(jsonObject, "DEFACCOUNT");
        user.defaultTillNo   = JsonRecords.optStringIgnoreCase(jsonObject, "DEFTILLNO");
        user.userName        = JsonRecords.optStringIgnoreCase(jsonObject, "USERNAME");
        user.supervisor      = JsonRecords.optStringIgnoreCase(jsonObject, "SUPERVISOR");
        user.superCardNo     = JsonRecords.optStringIgnoreCase(jsonObject, "SUPERCARDNO");
        user.defaultWarehouse = JsonRecords.optStringIgnoreCase(jsonObject, "DEFWH");

        user.allowViewCost     = JsonRecords.optStringIgnoreCase(jsonObject, "ALLOWVIEWCOST");
        user.allowViewProfit   = JsonRecords.optStringIgnoreCase(jsonObject, "ALLOWVIEWPROFIT");
        user.allowCash         = JsonRecords.optStringIgnoreCase(jsonObject, "ALLOWCASH");
        user.allowCheques      = JsonRecords.optStringIgnoreCase(jsonObject, "ALLOWCHEQUES");
        user.allowCreditCards  = JsonRecords.optStringIgnoreCase(jsonObject, "ALLOWCREDITCARDS");
        user.allowVouchers     = JsonRecords.optStringIgnoreCase(jsonObject, "ALLOWVOUCHERS");
        user.allowTransfers    = JsonRecords.optStringIgnoreCase(jsonObject, "ALLOWTRANSFERS");
        user.allowTenderType1  = JsonRecords.optStringIgnoreCase(jsonObject, "ALLOWTENDERTYPE1");
        user.allowTenderType2  = JsonRecords.optStringIgnoreCase(jsonObject, "ALLOWTENDERTYPE2");
        user.allowTenderType3  = JsonRecords.optStringIgnoreCase(jsonObject, "ALLOWTENDERTYPE3");
        user.allowTenderType4  = JsonRecords.optStringIgnoreCase(jsonObject, "ALLOWTENDERTYPE4");

        user.tenderType1 = JsonRecords.optStringIgnoreCase(jsonObject, "TENDERTYPE1");
        user.tenderType2 = JsonRecords.optStringIgnoreCase(jsonObject, "TENDERTYPE2");
        user.tenderType3 = JsonRecords.optStringIgnoreCase(jsonObject, "TENDERTYPE3");
        user.tenderType4 = JsonRecords.optStringIgnoreCase(jsonObject, "TENDERTYPE4");

        user.tenderForm1 = JsonRecords.optStringIgnoreCase(jsonObject, "TENDERFORM1");
        user.tenderForm2 = JsonRecords.optStringIgnoreCase(jsonObject, "TENDERFORM2");
        user.tenderForm3 = JsonRecords.optStringIgnoreCase(jsonObject, "TENDERFORM3");
        user.tenderForm4 = JsonRecords.optStringIgnoreCase(jsonObject, "TENDERFORM4");

        Date today = new Date();
        AppGlobals.dateTimeFormat.format(today);
        user.email          = JsonRecords.optStringIgnoreCase(jsonObject, "EMAIL");
        user.cellNo         = JsonRecords.optStringIgnoreCase(jsonObject, "CELLNO");
        user.profitCalcCost = JsonRecords.optStringIgnoreCase(jsonObject, "PROFITCALCCOST");
        user.limitCash         = JsonRecords.optDoubleIgnoreCase(jsonObject, "LIMITCASH");          // Transactions
        user.limitCheques      = JsonRecords.optDoubleIgnoreCase(jsonObject, "LIMITCHEQUES");
        user.limitCreditCards  = JsonRecords.optDoubleIgnoreCase(jsonObject, "LIMITCREDITCARDS");
        user.limitVouchers     = JsonRecords.optDoubleIgnoreCase(jsonObject, "LIMITVOUCHERS");
        user.limitTransfers    = JsonRecords.optDoubleIgnoreCase(jsonObject, "LIMITTRANSFERS");
        user.limitTenderType1  = JsonRecords.optDoubleIgnoreCase(jsonObject, "LIMITTENDERTYPE1");
        user.limitTenderType2  = JsonRecords.optDoubleIgnoreCase(jsonObject, "LIMITTENDERTYPE2");
        user.limitTenderType3  = JsonRecords.optDoubleIgnoreCase(jsonObject, "LIMITTENDERTYPE3");
        user.limitTenderType4  = JsonRecords.optDoubleIgnoreCase(jsonObject, "LIMITTENDERTYPE4");

        // Identification
        user.lastLogDate  = JsonRecords.optStringIgnoreCase(jsonObject, "LASTLOGDATE");
        user.lastLogTime  = JsonRecords.optStringIgnoreCase(jsonObject, "LASTLOGTIME");
        user.lastLogMacId = JsonRecords.optStringIgnoreCase(jsonObject, "LASTLOGMACID");
        user.lastLogExe   = JsonRecords.optStringIgnoreCase(jsonObject, "LASTLOGEXE");
        return user;
    }


    /**
     * Builds a supplier master record, or returns null for a null record. All keys here are upper
     * case, unlike the mixed-case DTODate style in toCustomerContact and toCage.
     */
    public static CrdMaster toSupplier(JsonObject jsonObject) {
        if (jsonObject == null)
            return null;

        CrdMaster crdMaster = new CrdMaster();

        crdMaster.company      = JsonRecords.getStringOrEmpty(jsonObject, "CO");
        crdMaster.branch       = JsonRecords.getStringOrEmpty(jsonObject, "BRANCH");
        crdMaster.account      = JsonRecords.getStringOrEmpty(jsonObject, "ACCOUNT");

        crdMaster.telephone    = JsonRecords.getStringOrEmpty(jsonObject, "TELEPHONE");
        crdMaster.name         = JsonRecords.getStringOrEmpty(jsonObject, "NAME");
        crdMaster.busAddress1  = JsonRecords.getStringOrEmpty(jsonObject, "BUSADDRESS1");
        crdMaster.busAddress2  = JsonRecords.getStringOrEmpty(jsonObject, "BUSADDRESS2");
        crdMaster.busAddress3  = JsonRecords.getStringOrEmpty(jsonObject, "BUSADDRESS3");
        crdMaster.busAddress4  = JsonRecords.getStringOrEmpty(jsonObject, "BUSADDRESS4");
        crdMaster.busPostCode  = JsonRecords.getStringOrEmpty(jsonObject, "BUSPOSTCODE");
        crdMaster.cellPhone    = JsonRecords.getStringOrEmpty(jsonObject, "CELLPHONE");
        crdMaster.email        = JsonRecords.getStringOrEmpty(jsonObject, "EMAIL");
        crdMaster.contact      = JsonRecords.getStringOrEmpty(jsonObject, "CONTACT");
        crdMaster.accountType  = JsonRecords.getStringOrEmpty(jsonObject, "ACCOUNTTYPE");
        crdMaster.vatIndicator = JsonRecords.getStringOrEmpty(jsonObject, "VATINDICATOR");
        crdMaster.status       = JsonRecords.getStringOrEmpty(jsonObject, "STATUS");

        // The create and dto stamps are copied as strings without parsing, so their format follows
        // the source record.
        crdMaster.createDate   = JsonRecords.getStringOrEmpty(jsonObject, "CREATEDATE");
        crdMaster.createTime   = JsonRecords.getStringOrEmpty(jsonObject, "CREATETIME");
        crdMaster.createUser   = JsonRecords.getStringOrEmpty(jsonObject, "CREATEUSER");
        crdMaster.createMacId  = JsonRecords.getStringOrEmpty(jsonObject, "CREATEMACID");

        crdMaster.dtoDate      = JsonRecords.getStringOrEmpty(jsonObject, "DTODATE");
        crdMaster.dtoTime      = JsonRecords.getStringOrEmpty(jsonObject, "DTOTIME");
        crdMaster.dtoUser      = JsonRecords.getStringOrEmpty(jsonObject, "DTOUSER");
        crdMaster.dtoMacId     = JsonRecords.getStringOrEmpty(jsonObject, "DTOMACID");

        crdMaster.vatNumber    = JsonRecords.getStringOrEmpty(jsonObject, "VATNUMBER");
        crdMaster.suppAcc      = JsonRecords.getStringOrEmpty(jsonObject, "SUPPACC");
        crdMaster.category     = JsonRecords.getStringOrEmpty(jsonObject, "CATEGORY");
        crdMaster.trade        = JsonRecords.getStringOrEmpty(jsonObject, "TRADE");
        // Keys are abbreviated differently from the fields: PAYMTHD feeds paymentMethod and
        // COMMSMTHD feeds commsMethod. Trace a column by its key, not by the field name.
        crdMaster.paymentMethod = JsonRecords.getStringOrEmpty(jsonObject, "PAYMTHD");
        crdMaster.commsMethod  = JsonRecords.getStringOrEmpty(jsonObject, "COMMSMTHD");
        crdMaster.coRegNo      = JsonRecords.getStringOrEmpty(jsonObject, "COREGNO");

        crdMaster.termCode      = JsonRecords.getStringOrEmpty(jsonObject, "TERMCODE");
        crdMaster.termFromValue = JsonRecords.getDoubleOrZero(jsonObject, "TERMFROMVALUE");
        crdMaster.termFromType  = JsonRecords.getStringOrEmpty(jsonObject, "TERMFROMTYPE");
        crdMaster.termFrom      = JsonRecords.getStringOrEmpty(jsonObject, "TERMFROM");
        // CRLIMIT feeds creditLimit. Amounts and values in this mapper are doubles, while MONTHEND
        // is read as an int.
        crdMaster.creditLimit   = JsonRecords.getDoubleOrZero(jsonObject, "CRLIMIT");
        crdMaster.monthEnd      = JsonRecords.getIntOrZero(jsonObject, "MONTHEND");
        crdMaster.termDiscount  = JsonRecords.getDoubleOrZero(jsonObject, "TERMDISCOUNT");
        crdMaster.buyer         = JsonRecords.getStringOrEmpty(jsonObject, "BUYER");
        crdMaster.allowReturns  = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWRETURNS");
        crdMaster.crossOrder    = JsonRecords.getStringOrEmpty(jsonObject, "CROSSORDER");
        // ORDERCALENDER and DELIVERYCALENDER are the strings passed to the lookup, while the
        // fields are spelled Calendar. Keep the key strings as they stand, since respelling them
        // would look up a different key.
        crdMaster.orderCalendar = JsonRecords.getStringOrEmpty(jsonObject, "ORDERCALENDER");
        crdMaster.deliveryCalendar = JsonRecords.getStringOrEmpty(jsonObject, "DELIVERYCALENDER");
        crdMaster.currency      = JsonRecords.getStringOrEmpty(jsonObject, "CURRENCY");
        crdMaster.balance       = JsonRecords.getDoubleOrZero(jsonObject, "BALANCE");

        crdMaster.fax = JsonRecords.getStringOrEmpty(jsonObject, "FAX");

        crdMaster.bankName        = JsonRecords.getStringOrEmpty(jsonObject, "BANKNAME");
        crdMaster.bankBranchName  = JsonRecords.getStringOrEmpty(jsonObject, "BANKBRANCHNAME");
        crdMaster.bankBranchCode  = JsonRecords.getStringOrEmpty(jsonObject, "BANKBRANCHCODE");
        crdMaster.bankAccNo       = JsonRecords.getStringOrEmpty(jsonObject, "BANKACCNO");
        crdMaster.bankAccName     = JsonRecords.getStringOrEmpty(jsonObject, "BANKACCNAME");
        crdMaster.grvDocType      = JsonRecords.getStringOrEmpty(jsonObject, "GRVDOCTYPE");
        crdMaster.grvCredPost     = JsonRecords.getStringOrEmpty(jsonObject, "GRVCREDPOST");
        crdMaster.grvVatInd       = JsonRecords.getStringOrEmpty(jsonObject, "GRVVATIND");
        crdMaster.grvVatCalc      = JsonRecords.getStringOrEmpty(jsonObject, "GRVVATCALC");
        crdMaster.grvAutoGlog     = JsonRecords.getStringOrEmpty(jsonObject, "GRVAUTOGLOG");
        crdMaster.grvProcess      = JsonRecords.getStringOrEmpty(jsonObject, "GRVPROCESS");
        crdMaster.notepad         = JsonRecords.getStringOrEmpty(jsonObject, "NOTEPAD");
        // The four GENESIS_API keys use underscores, unlike the other keys, and are copied as
        // strings.
        crdMaster.genesisApiShopCode     = JsonRecords.getStringOrEmpty(jsonObject, "GENESIS_API_SHOPCODE");
        crdMaster.genesisApiClient       = JsonRecords.getStringOrEmpty(jsonObject, "GENESIS_API_CLIENT");
        crdMaster.genesisApiCo           = JsonRecords.getStringOrEmpty(jsonObject, "GENESIS_API_CO");
        crdMaster.genesisApiBranch       = JsonRecords.getStringOrEmpty(jsonObject, "GENESIS_API_BRANCH");
        crdMaster.purCardRule       = JsonRecords.getStringOrEmpty(jsonObject, "PURCARDRULE");

        // The stock planning values from AVGSTKBULK through PERIODORDER are ints. The formula and
        // indicator keys next to them stay strings.
        crdMaster.avgStkBulk         = JsonRecords.getIntOrZero(jsonObject, "AVGSTKBULK");

        crdMaster.avgStkReplenish     = JsonRecords.getIntOrZero(jsonObject, "AVGSTKREPLENISH");
        crdMaster.buffer            = JsonRecords.getIntOrZero(jsonObject, "BUFFER");
        crdMaster.leadTime         = JsonRecords.getIntOrZero(jsonObject, "LEADTIME");
        crdMaster.minimumFactor     = JsonRecords.getIntOrZero(jsonObject, "MINIMUMFACTOR");
        crdMaster.maximumFactor     = JsonRecords.getIntOrZero(jsonObject, "MAXIMUMFACTOR");
        crdMaster.salesMonths       = JsonRecords.getIntOrZero(jsonObject, "SALESMONTHS");
        crdMaster.bulkFormula       = JsonRecords.getStringOrEmpty(jsonObject, "BULKFORMULA");
        crdMaster.replenishFormula   = JsonRecords.getStringOrEmpty(jsonObject, "REPLENISHFORMULA");

        crdMaster.periodDays        = JsonRecords.getIntOrZero(jsonObject, "PERIODDAYS");
        crdMaster.periods          = JsonRecords.getIntOrZero(jsonObject, "PERIODS");
        crdMaster.periodOrder      = JsonRecords.getIntOrZero(jsonObject, "PERIODORDER");
        crdMaster.periodAvgCalcInd  = JsonRecords.getStringOrEmpty(jsonObject, "PERIODAVGCALCIND");
        crdMaster.allowBackorders    = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWBACKORDERS");
        crdMaster.ordersEmail       = JsonRecords.getStringOrEmpty(jsonObject, "ORDERSEMAIL");
        crdMaster.transporter       = JsonRecords.getStringOrEmpty(jsonObject, "TRANSPORTER");

        crdMaster.beeExpDate       = JsonRecords.getStringOrEmpty(jsonObject, "BEEEXPDATE");
        crdMaster.beeScore         = JsonRecords.getStringOrEmpty(jsonObject, "BEESCORE");
        crdMaster.bee              = JsonRecords.getStringOrEmpty(jsonObject, "BEE");
        crdMaster.holdingAccount    = JsonRecords.getStringOrEmpty(jsonObject, "HOLDINGACCOUNT");
        crdMaster.xpcVendorCode      = JsonRecords.getStringOrEmpty(jsonObject, "XPCVENDORCODE");

        crdMaster.buyGroupAccNo     = JsonRecords.getStringOrEmpty(jsonObject, "BUYGROUPACCNO");
        crdMaster.orderMandatory    = JsonRecords.getStringOrEmpty(jsonObject, "ORDERMANDATORY");
        crdMaster.bcPriceIncr       = JsonRecords.getStringOrEmpty(jsonObject, "BCPRICEINCR");
        crdMaster.bcAdjFactor       = JsonRecords.getStringOrEmpty(jsonObject, "BCADJFACTOR");
        crdMaster.bcAdjFrom         = JsonRecords.getStringOrEmpty(jsonObject, "BCADJFROM");
        crdMaster.bcAdjTo           = JsonRecords.getStringOrEmpty(jsonObject, "BCADJTO");
        crdMaster.contraDebAccount   = JsonRecords.getStringOrEmpty(jsonObject, "CONTRADEBACCOUNT");
        crdMaster.dcSupplier        = JsonRecords.getStringOrEmpty(jsonObject, "DCSUPPLIER");
        crdMaster.destCo            = JsonRecords.getStringOrEmpty(jsonObject, "DESTCO");
        crdMaster.destBranch        = JsonRecords.getStringOrEmpty(jsonObject, "DESTBRANCH");

        crdMaster.debAccount        = JsonRecords.getStringOrEmpty(jsonObject, "DEBACCOUNT");
        crdMaster.crdSelItems       = JsonRecords.getStringOrEmpty(jsonObject, "CRDSELITEMS");
        crdMaster.billToAccount     = JsonRecords.getStringOrEmpty(jsonObject, "BILLTOACCOUNT");
        crdMaster.partialOrders     = JsonRecords.getStringOrEmpty(jsonObject, "PARTIALORDERS");
        crdMaster.glNo              = JsonRecords.getStringOrEmpty(jsonObject, "GLNO");
        return crdMaster;
    }


    /**
     * Builds a cage from its record. Its stamp fields use the mixed-case keys DTODate, DTOTime,
     * DTOUser and DTOMacID, which must keep that spelling.
     */
    public static Cage toCage(JsonObject jsonObject){
        final Cage cage = new Cage();
        final int   recId                 = JsonRecords.getIntOrZero(jsonObject, "RECID");

        cage.company     = JsonRecords.getStringOrEmpty(jsonObject, "CO");
        cage.branch      = JsonRecords.getStringOrEmpty(jsonObject, "BRANCH");
        cage.cageCode    = JsonRecords.getStringOrEmpty(jsonObject, "CAGECODE");
        cage.description = JsonRecords.getStringOrEmpty(jsonObject, "DESCRIPTION");
        cage.netPrinter  = JsonRecords.getStringOrEmpty(jsonObject, "NETPRINTER");
        cage.cageType    = JsonRecords.getStringOrEmpty(jsonObject, "CAGETYPE");
        cage.dtoDate     = JsonRecords.getStringOrEmpty(jsonObject, "DTODate");
        cage.dtoTime     = JsonRecords.getStringOrEmpty(jsonObject, "DTOTime");
        cage.dtoUser     = JsonRecords.getStringOrEmpty(jsonObject, "DTOUser");
        cage.dtoMacId    = JsonRecords.getStringOrEmpty(jsonObject, "DTOMacID");
        return cage;
    }


    /**
     * Builds a user group, or returns null for a null record. It reads the same permission, tender
     * and limit keys as toUser, so a group and a user share one layout for these. A group carries
     * no email, cell number or last-login fields.
     */
    public static UserGroup toUserGroup(JsonObject jsonObject) {
        if (jsonObject == null)
            return null;

        UserGroup userGroup = new UserGroup();
        userGroup.company = JsonRecords.getStringOrEmpty(jsonObject, "CO");
        userGroup.userGroup = JsonRecords.getStringOrEmpty(jsonObject, "USERGROUP");
        userGroup.groupDesc = JsonRecords.getStringOrEmpty(jsonObject, "GROUPDESC");
        String    groupType = JsonRecords.getStringOrEmpty(jsonObject, "GROUPTYPE");
        String    allowSaleGroup = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWSALEGROUP");
        String    blockSaleGroup = JsonRecords.getStringOrEmpty(jsonObject, "BLOCKSALEGROUP");
        userGroup.allowViewCost     = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWVIEWCOST");
        userGroup.allowViewProfit   = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWVIEWPROFIT");
        userGroup.allowCash         = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWCASH");
        userGroup.allowCheques      = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWCHEQUES");
        userGroup.allowCreditCards  = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWCREDITCARDS");
        userGroup.allowVouchers     = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWVOUCHERS");
        userGroup.allowTransfers    = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWTRANSFERS");
        userGroup.allowTenderType1  = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWTENDERTYPE1");
        userGroup.allowTenderType2  = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWTENDERTYPE2");
        userGroup.allowTenderType3  = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWTENDERTYPE3");
        userGroup.allowTenderType4  = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWTENDERTYPE4");

        userGroup.tenderType1 = JsonRecords.getStringOrEmpty(jsonObject, "TENDERTYPE1");
        userGroup.tenderType2 = JsonRecords.getStringOrEmpty(jsonObject, "TENDERTYPE2");
        userGroup.tenderType3 = JsonRecords.getStringOrEmpty(jsonObject, "TENDERTYPE3");
        userGroup.tenderType4 = JsonRecords.getStringOrEmpty(jsonObject, "TENDERTYPE4");

        userGroup.tenderForm1 = JsonRecords.getStringOrEmpty(jsonObject, "TENDERFORM1");
        userGroup.tenderForm2 = JsonRecords.getStringOrEmpty(jsonObject, "TENDERFORM2");
        userGroup.tenderForm3 = JsonRecords.getStringOrEmpty(jsonObject, "TENDERFORM3");
        userGroup.tenderForm4 = JsonRecords.getStringOrEmpty(jsonObject, "TENDERFORM4");


        final Date today = new Date();
        AppGlobals.dateTimeFormat.format(today);
        userGroup.profitCalcCost = JsonRecords.getStringOrEmpty(jsonObject, "PROFITCALCCOST");
        userGroup.limitCash         = JsonRecords.getDoubleOrZero(jsonObject, "LIMITCASH");          // Transactions
        userGroup.limitCheques      = JsonRecords.getDoubleOrZero(jsonObject, "LIMITCHEQUES");
        userGroup.limitCreditCards  = JsonRecords.getDoubleOrZero(jsonObject, "LIMITCREDITCARDS");
        userGroup.limitVouchers     = JsonRecords.getDoubleOrZero(jsonObject, "LIMITVOUCHERS");
        userGroup.limitTransfers    = JsonRecords.getDoubleOrZero(jsonObject, "LIMITTRANSFERS");
        userGroup.limitTenderType1  = JsonRecords.getDoubleOrZero(jsonObject, "LIMITTENDERTYPE1");
        userGroup.limitTenderType2  = JsonRecords.getDoubleOrZero(jsonObject, "LIMITTENDERTYPE2");
        userGroup.limitTenderType3  = JsonRecords.getDoubleOrZero(jsonObject, "LIMITTENDERTYPE3");
        userGroup.limitTenderType4  = JsonRecords.getDoubleOrZero(jsonObject, "LIMITTENDERTYPE4");
        return userGroup;
    }


    /**
     * Builds a creditor transaction, or returns null for a null record. Unlike the other mappers,
     * most keys here are mixed case with irregular capitals, such as Previouspost, TargetdocType
     * and Gltrace. Each one must stay spelled exactly as written.
     */
    public static CreditorTransaction toSupplierTransaction(JsonObject jsonObject) {
        if (jsonObject == null)
            return null;

        CreditorTransaction suppTrans = new CreditorTransaction();
        suppTrans.company          = JsonRecords.getStringOrEmpty(jsonObject, "CO");
        suppTrans.branch           = JsonRecords.getStringOrEmpty(jsonObject, "BRANCH");
        suppTrans.account          = JsonRecords.getStringOrEmpty(jsonObject, "ACCOUNT");
        suppTrans.rebateCode       = JsonRecords.getStringOrEmpty(jsonObject, "RebateCode");
        suppTrans.dtoDate          = JsonRecords.getStringOrEmpty(jsonObject, "DTODate");
        suppTrans.dtoTime          = JsonRecords.getStringOrEmpty(jsonObject, "DTOTime");
        suppTrans.dtoUser          = JsonRecords.getStringOrEmpty(jsonObject, "DTOUser");
        suppTrans.dtoMacId         = JsonRecords.getStringOrEmpty(jsonObject, "DTOMacID");
        suppTrans.ap               = JsonRecords.getIntOrZero(jsonObject, "AP");
        // DCurr, DOver and D030 through D180 are each read as a double from their own key. Nothing
        // here sums them or checks them against Amount or Balance.
        suppTrans.dCurr            = JsonRecords.getDoubleOrZero(jsonObject, "DCurr");
        suppTrans.dOver            = JsonRecords.getDoubleOrZero(jsonObject, "DOver");
        suppTrans.d030             = JsonRecords.getDoubleOrZero(jsonObject, "D030");
        suppTrans.d060             = JsonRecords.getDoubleOrZero(jsonObject, "D060");
        suppTrans.d090             = JsonRecords.getDoubleOrZero(jsonObject, "D090");
        suppTrans.d120             = JsonRecords.getDoubleOrZero(jsonObject, "D120");
        suppTrans.d150             = JsonRecords.getDoubleOrZero(jsonObject, "D150");
        suppTrans.d180             = JsonRecords.getDoubleOrZero(jsonObject, "D180");
        suppTrans.subAccount       = JsonRecords.getStringOrEmpty(jsonObject, "SubAccount");
        suppTrans.sourceBranch     = JsonRecords.getStringOrEmpty(jsonObject, "SourceBranch");
        suppTrans.tranDate         = JsonRecords.getStringOrEmpty(jsonObject, "TranDate");
        suppTrans.docType          = JsonRecords.getStringOrEmpty(jsonObject, "DocType");
        suppTrans.docNo            = JsonRecords.getStringOrEmpty(jsonObject, "DocNo");
        suppTrans.reference        = JsonRecords.getStringOrEmpty(jsonObject, "Reference");
        suppTrans.txTp             = JsonRecords.getStringOrEmpty(jsonObject, "TxTp");
        suppTrans.details          = JsonRecords.getStringOrEmpty(jsonObject, "Details");
        suppTrans.drCr             = JsonRecords.getStringOrEmpty(jsonObject, "DrCr");
        suppTrans.vatCode          = JsonRecords.getStringOrEmpty(jsonObject, "VATCode");
        suppTrans.baseDocType      = JsonRecords.getStringOrEmpty(jsonObject, "BaseDocType");
        suppTrans.baseDocNo        = JsonRecords.getStringOrEmpty(jsonObject, "BaseDocNo");
        suppTrans.baseDocDate      = JsonRecords.getStringOrEmpty(jsonObject, "BaseDocDate");
        suppTrans.termCode         = JsonRecords.getStringOrEmpty(jsonObject, "TermCode");
        suppTrans.paymentDue       = JsonRecords.getStringOrEmpty(jsonObject, "PaymentDue");
        suppTrans.paymentMethod    = JsonRecords.getStringOrEmpty(jsonObject, "PaymentMethod");
        suppTrans.paymentRef       = JsonRecords.getStringOrEmpty(jsonObject, "PaymentRef");
        suppTrans.paymentStatus    = JsonRecords.getStringOrEmpty(jsonObject, "PaymentStatus");
        suppTrans.previousPost     = JsonRecords.getStringOrEmpty(jsonObject, "Previouspost");
        suppTrans.targetDocType    = JsonRecords.getStringOrEmpty(jsonObject, "TargetdocType");
        suppTrans.targetDocNo      = JsonRecords.getStringOrEmpty(jsonObject, "TargetDocNo");
        suppTrans.paymentDate      = JsonRecords.getStringOrEmpty(jsonObject, "PaymentDate");
        suppTrans.notepad          = JsonRecords.getStringOrEmpty(jsonObject, "Notepad");
        suppTrans.paymentBank      = JsonRecords.getStringOrEmpty(jsonObject, "PaymentBank");
        suppTrans.postingDate      = JsonRecords.getStringOrEmpty(jsonObject, "PostingDate");
        suppTrans.productionDate   = JsonRecords.getStringOrEmpty(jsonObject, "ProductionDate");
        suppTrans.reasonCode       = JsonRecords.getStringOrEmpty(jsonObject, "ReasonCode");
        // Document and trace numbers are read as ints, and the amounts, rates and percentages
        // below as doubles.
        suppTrans.allocNo          = JsonRecords.getIntOrZero(jsonObject, "AllocNo");
        suppTrans.rebateNo         = JsonRecords.getIntOrZero(jsonObject, "RebateNo");
        suppTrans.glTrace          = JsonRecords.getIntOrZero(jsonObject, "Gltrace");
        suppTrans.txNo             = JsonRecords.getIntOrZero(jsonObject, "TxNo");
        suppTrans.rebatePerc       = JsonRecords.getDoubleOrZero(jsonObject, "RebatePerc");
        suppTrans.amount           = JsonRecords.getDoubleOrZero(jsonObject, "Amount");
        suppTrans.vatAmount        = JsonRecords.getDoubleOrZero(jsonObject, "VATAmount");
        suppTrans.vatRate          = JsonRecords.getDoubleOrZero(jsonObject, "VATRate");
        suppTrans.balance          = JsonRecords.getDoubleOrZero(jsonObject, "Balance");
        suppTrans.discount         = JsonRecords.getDoubleOrZero(jsonObject, "Discount");
        suppTrans.discVatRate      = JsonRecords.getDoubleOrZero(jsonObject, "DiscVATRate");
        suppTrans.discVatAmount    = JsonRecords.getDoubleOrZero(jsonObject, "DiscVATAmount");
        // PAIDAMOUNT, GRVDATE and GRVNO are upper case, unlike the other keys of this record, and
        // are kept as written.
        suppTrans.paidAmount       = JsonRecords.getDoubleOrZero(jsonObject, "PAIDAMOUNT");
        suppTrans.grvDate         = JsonRecords.getStringOrEmpty(jsonObject, "GRVDATE");
        suppTrans.grvNo      = JsonRecords.getIntOrZero(jsonObject, "GRVNO");
        return suppTrans;
    }



	/**
	 * Maps one JSON object to a VIPTxan. Only the null check is done here; handling of absent or
	 * wrongly typed keys is left to JsonUtil, and no defaults are applied in this method.
	 */
	public static VIPTxan parseVipTransaction(JsonObject o) {
		if (o != null) {
			VIPTxan vt = new VIPTxan();

			// Key spellings and casing are kept exactly as the payload sends them ("CO", "VIPNo",
			// "TxTp"). A Gson JsonObject matches keys as exact strings, so changing the case reads
			// a different key.
			vt.company    = JsonUtil.getStringOrEmpty(o, "CO");
			// vipNo and points are the only numeric fields in this record and go through the int
			// helper; everything else stays text.
			vt.vipNo      = JsonUtil.getIntOrZero(o, "VIPNo");
			vt.tranDate   = JsonUtil.getStringOrEmpty(o, "TranDate");
			vt.txType     = JsonUtil.getStringOrEmpty(o, "TxTp");
			vt.details    = JsonUtil.getStringOrEmpty(o, "Details");
			vt.docNo      = JsonUtil.getStringOrEmpty(o, "DocNo");
			vt.reference  = JsonUtil.getStringOrEmpty(o, "Reference");
			vt.drCr       = JsonUtil.getStringOrEmpty(o, "DrCr");
			vt.points     = JsonUtil.getIntOrZero(o, "Points");

			// The four DTO fields recur in most mappers here. This group uses "DTODate"-style
			// casing, while parseCreditAccount uses all upper case, so copy the keys per method
			// rather than sharing one list.
			vt.dtoDate    = JsonUtil.getStringOrEmpty(o, "DTODate");
			vt.dtoTime    = JsonUtil.getStringOrEmpty(o, "DTOTime");
			vt.dtoUser    = JsonUtil.getStringOrEmpty(o, "DTOUser");
			vt.dtoMacId   = JsonUtil.getStringOrEmpty(o, "DTOMacID");

			vt.sourceBranch = JsonUtil.getStringOrEmpty(o, "SourceBranch");

			return vt;
		}
		return null;
	}


	/**
	 * Maps one JSON object to a DEBMstAddresses. All fields are read as strings except
	 * TRAVELDISTANCE.
	 */
	public static DEBMstAddresses parseCustomer(JsonObject o) {
		if (o != null) {
			DEBMstAddresses dm = new DEBMstAddresses();

			dm.company     = JsonUtil.getStringOrEmpty(o, "CO");
			dm.branch      = JsonUtil.getStringOrEmpty(o, "BRANCH");
			dm.account     = JsonUtil.getStringOrEmpty(o, "ACCOUNT");
			dm.description = JsonUtil.getStringOrEmpty(o, "Description");
			dm.surname     = JsonUtil.getStringOrEmpty(o, "Surname");
			dm.firstName   = JsonUtil.getStringOrEmpty(o, "FirstName");
			dm.companyName = JsonUtil.getStringOrEmpty(o, "Company");
			dm.telephone   = JsonUtil.getStringOrEmpty(o, "Telephone");
			dm.cellphone   = JsonUtil.getStringOrEmpty(o, "Cellphone");
			dm.address1    = JsonUtil.getStringOrEmpty(o, "Address1");
			dm.address2    = JsonUtil.getStringOrEmpty(o, "Address2");
			dm.address3    = JsonUtil.getStringOrEmpty(o, "Address3");
			dm.address4    = JsonUtil.getStringOrEmpty(o, "Address4");
			dm.postCode    = JsonUtil.getStringOrEmpty(o, "PostCode");
			dm.cityCode    = JsonUtil.getStringOrEmpty(o, "CityCode");
			dm.vatNumber   = JsonUtil.getStringOrEmpty(o, "VATNumber");
			dm.regNo       = JsonUtil.getStringOrEmpty(o, "RegNo");
			// Longitude and latitude are kept as text, so any numeric use must parse them and
			// handle values that do not parse.
			dm.longitude   = JsonUtil.getStringOrEmpty(o, "Longitude");
			dm.latitude    = JsonUtil.getStringOrEmpty(o, "Latitude");

			// The only numeric field in this record, read through the double helper.
			dm.travelDistance = JsonUtil.getDoubleOrZero(o, "TRAVELDISTANCE");

			dm.billingAddr  = JsonUtil.getStringOrEmpty(o, "BillingAddr");
			dm.shippingAddr = JsonUtil.getStringOrEmpty(o, "ShippingAddr");

			dm.dtoDate    = JsonUtil.getStringOrEmpty(o, "DTODate");
			dm.dtoTime    = JsonUtil.getStringOrEmpty(o, "DTOTime");
			dm.dtoUser    = JsonUtil.getStringOrEmpty(o, "DTOUser");
			dm.dtoMacId   = JsonUtil.getStringOrEmpty(o, "DTOMacID");

			return dm;
		}
		return null;
	}


	/**
	 * Maps one JSON object to a Category2 with four string fields.
	 */
	public static Category2 parseProductCategory2(JsonObject o) {
		if (o != null) {
			Category2 pc = new Category2();
			// The RECID read here does not affect the returned object.
			JsonUtil.getIntOrZero(o, "RECID");

			pc.company     = JsonUtil.getStringOrEmpty(o, "CO");
			pc.code        = JsonUtil.getStringOrEmpty(o, "CODE");
			pc.description = JsonUtil.getStringOrEmpty(o, "DESCRIPTION");
			pc.parent      = JsonUtil.getStringOrEmpty(o, "PARENT");

			return pc;
		}
		return null;
	}


	/**
	 * Maps one JSON object to a Warehouse.
	 */
	public static Warehouse parseWarehouse(JsonObject o) {
		if (o != null) {
			Warehouse w = new Warehouse();
			w.company = JsonUtil.getStringOrEmpty(o, "CO");
			w.branch  = JsonUtil.getStringOrEmpty(o, "BRANCH");
			// The JSON keys differ from the field names here: "WH" fills code and "WHNAME" fills
			// name.
			w.code    = JsonUtil.getStringOrEmpty(o, "WH");
			w.name    = JsonUtil.getStringOrEmpty(o, "WHNAME");
			return w;
		}
		return null;
	}


	/**
	 * Maps one JSON object to a DebPreAuth. The scalar keys in this method are mostly upper case
	 * ("TRANDATE", "DTODATE"), unlike the other mappers.
	 */
	public static DebPreAuth parseCreditAccount(JsonObject o) {
		if (o != null) {
			DebPreAuth pre = new DebPreAuth();
			
			pre.company  = JsonUtil.getStringOrEmpty(o, "CO");
			pre.branch   = JsonUtil.getStringOrEmpty(o, "BRANCH");
			pre.account  = JsonUtil.getStringOrEmpty(o, "ACCOUNT");

			// These assignments replace the values set just above. The later "Account" read is the
			// one left in the returned object.
			pre.company  = JsonUtil.getStringOrEmpty(o, "CO");
			pre.branch   = JsonUtil.getStringOrEmpty(o, "BRANCH");
			pre.account  = JsonUtil.getStringOrEmpty(o, "Account");
			pre.tranDate = JsonUtil.getStringOrEmpty(o, "TRANDATE");
			pre.authNo   = JsonUtil.getStringOrEmpty(o, "AUTHNO");
			pre.name     = JsonUtil.getStringOrEmpty(o, "NAME");
			pre.hqAuthNo = JsonUtil.getStringOrEmpty(o, "HQAUTHNO");
			pre.status   = JsonUtil.getStringOrEmpty(o, "Status");
			pre.txType   = JsonUtil.getStringOrEmpty(o, "TxTp");
			pre.unAlloc  = JsonUtil.getStringOrEmpty(o, "UnAlloc");
			pre.retnDocNo = JsonUtil.getStringOrEmpty(o, "RetnDocNo");
			pre.otp      = JsonUtil.getStringOrEmpty(o, "OTP");
			// Upper-case DTO keys, unlike the "DTODate" form used elsewhere in this class.
			pre.dtoDate  = JsonUtil.getStringOrEmpty(o, "DTODATE");
			pre.dtoTime   = JsonUtil.getStringOrEmpty(o, "DTOTIME");
			pre.dtoUser   = JsonUtil.getStringOrEmpty(o, "DTOUSER");
			pre.dtoMacId  = JsonUtil.getStringOrEmpty(o, "DTOMACID");

			// The amount fields are read through the double helper. No relation between them, such
			// as limit minus balance, is checked or computed here; each value is taken as sent.
			pre.creditLimit  = JsonUtil.getDoubleOrZero(o, "CRLIMIT");
			pre.balance      = JsonUtil.getDoubleOrZero(o, "BALANCE");
			pre.openToBuy    = JsonUtil.getDoubleOrZero(o, "OPENTOBUY");
			pre.chequeLimit  = JsonUtil.getDoubleOrZero(o, "CHEQLIMIT");
			pre.cheques      = JsonUtil.getDoubleOrZero(o, "CHEQUES");
			pre.pdc          = JsonUtil.getDoubleOrZero(o, "PDC");
			pre.totalUsed    = JsonUtil.getDoubleOrZero(o, "TOTALUSED");

			return pre;
		}
		return null;
	}


	/**
	 * Maps one JSON object to a ContractPrice. It mixes string, double, int and float reads, so
	 * keep each key paired with the helper it already uses when adding or moving fields.
	 */
	public static ContractPrice parseContractPrice(JsonObject o) {
		if (o != null) {
			ContractPrice cp = new ContractPrice();
			JsonUtil.getIntOrZero(o, "RECID");

			cp.company          = JsonUtil.getStringOrEmpty(o, "CO");
			cp.branch           = JsonUtil.getStringOrEmpty(o, "BRANCH");
			cp.stockCode        = JsonUtil.getStringOrEmpty(o, "STOCKCODE");
			cp.linkCode         = JsonUtil.getStringOrEmpty(o, "LINKCODE");
			cp.cprType          = JsonUtil.getStringOrEmpty(o, "CPRTYPE");
			cp.description1     = JsonUtil.getStringOrEmpty(o, "DESCRIPTION1");
			cp.priceRule        = JsonUtil.getStringOrEmpty(o, "PRICERULE");
			cp.cprNo            = JsonUtil.getStringOrEmpty(o, "CPRNO");
			// The quantity band bounds are copied as sent. fromQty is not checked to be at most
			// toQty.
			cp.fromQty          = JsonUtil.getDoubleOrZero(o, "FROMQTY");
			cp.toQty            = JsonUtil.getDoubleOrZero(o, "TOQTY");
			cp.prCode           = JsonUtil.getStringOrEmpty(o, "PRCODE");
			cp.discountPerc     = JsonUtil.getDoubleOrZero(o, "DISCOUNTPERC");
			cp.priceExcl        = JsonUtil.getDoubleOrZero(o, "PRICEEXCL");
			cp.priceIncl        = JsonUtil.getDoubleOrZero(o, "PRICEINCL");
			cp.minBuy           = JsonUtil.getDoubleOrZero(o, "MINBUY");
			cp.maxQty           = JsonUtil.getDoubleOrZero(o, "MAXQTY");
			cp.freeStockCode    = JsonUtil.getStringOrEmpty(o, "FREESTOCKCODE");
			cp.freeLinkCode     = JsonUtil.getStringOrEmpty(o, "FREELINKCODE");
			cp.freeDescription1 = JsonUtil.getStringOrEmpty(o, "FREEDESCRIPTION1");
			cp.freeQty          = JsonUtil.getDoubleOrZero(o, "FREEQTY");
			cp.freePer          = JsonUtil.getDoubleOrZero(o, "FREEPER");
			cp.lastCostExcl     = JsonUtil.getDoubleOrZero(o, "LASTCOSTEXCL");
			cp.lastCostIncl     = JsonUtil.getDoubleOrZero(o, "LASTCOSTINCL");
			cp.avgCostExcl      = JsonUtil.getDoubleOrZero(o, "AVGCOSTEXCL");
			cp.avgCostIncl      = JsonUtil.getDoubleOrZero(o, "AVGCOSTINCL");
			cp.buyCostExcl      = JsonUtil.getDoubleOrZero(o, "BUYCOSTEXCL");
			cp.buyCostIncl      = JsonUtil.getDoubleOrZero(o, "BUYCOSTINCL");
			cp.rebAmnt          = JsonUtil.getDoubleOrZero(o, "REBAMNT");
			cp.salesQty         = JsonUtil.getDoubleOrZero(o, "SALESQTY");
			cp.salesExcl        = JsonUtil.getDoubleOrZero(o, "SALESEXCL");
			cp.salesIncl        = JsonUtil.getDoubleOrZero(o, "SALESINCL");
			cp.salesCostExcl    = JsonUtil.getDoubleOrZero(o, "SALESCOSTEXCL");
			cp.salesProfit      = JsonUtil.getDoubleOrZero(o, "SALESPROFIT");
			cp.salesVat         = JsonUtil.getDoubleOrZero(o, "SALESVAT");
			cp.salesRebate      = JsonUtil.getDoubleOrZero(o, "SALESREBATE");
			// PAGENO, UNITS, DEALRANGEDAYS and LOYALTYPNTS are the only int reads in this method.
			cp.pageNo           = JsonUtil.getIntOrZero(o, "PAGENO");
			cp.spotNo           = JsonUtil.getStringOrEmpty(o, "SPOTNO");
			cp.scaleRange       = JsonUtil.getStringOrEmpty(o, "SCALERANGE");
			cp.units            = JsonUtil.getIntOrZero(o, "UNITS");
			cp.vatCode          = JsonUtil.getStringOrEmpty(o, "VATCODE");
			cp.productionDate   = JsonUtil.getStringOrEmpty(o, "PRODUCTIONDATE");
			cp.dealRangeDays    = JsonUtil.getIntOrZero(o, "DEALRANGEDAYS");

			cp.loyaltyPnts      = JsonUtil.getIntOrZero(o, "LOYALTYPNTS");
			cp.priceDiscount    = JsonUtil.getDoubleOrZero(o, "PRICEDISCOUNT");
			cp.voucherDiscount  = JsonUtil.getDoubleOrZero(o, "VOUCHERDISCOUNT");

			cp.dtoDate    = JsonUtil.getStringOrEmpty(o, "DTODate");
			cp.dtoTime    = JsonUtil.getStringOrEmpty(o, "DTOTime");
			cp.dtoUser    = JsonUtil.getStringOrEmpty(o, "DTOUser");
			cp.dtoMacId   = JsonUtil.getStringOrEmpty(o, "DTOMacID");

			cp.sellBelowCost = JsonUtil.getStringOrEmpty(o, "SellBelowCost");
			cp.spifPromo     = JsonUtil.getStringOrEmpty(o, "SpifPromo");
			cp.onlineRange   = JsonUtil.getStringOrEmpty(o, "OnlineRange");
			// These three amounts go through the float helper, while the other amounts in this
			// method use the double one.
			cp.overCostExcl  = JsonUtil.getFloatOrZero(o, "OverCostExcl");
			cp.overCostIncl  = JsonUtil.getFloatOrZero(o, "OverCostIncl");
			cp.spifAmount   = JsonUtil.getFloatOrZero(o, "SpifAmount");

			return cp;
		}
		return null;
	}


	/**
	 * Maps one JSON object to a DebTxan. Its field set includes the D030 to D180 bucket amounts
	 * along with the document and payment fields.
	 */
	public static DebTxan parseDebtorAging(JsonObject o) {
		if (o != null) {
			DebTxan dt = new DebTxan();

			dt.company      = JsonUtil.getStringOrEmpty(o, "CO");
			dt.branch       = JsonUtil.getStringOrEmpty(o, "BRANCH");
			dt.account      = JsonUtil.getStringOrEmpty(o, "ACCOUNT");
			dt.debtorType   = JsonUtil.getStringOrEmpty(o, "DEBTORTYPE");
			dt.dtoDate      = JsonUtil.getStringOrEmpty(o, "DTODate");
			dt.dtoTime      = JsonUtil.getStringOrEmpty(o, "DTOTime");
			dt.dtoUser      = JsonUtil.getStringOrEmpty(o, "DTOUser");
			dt.dtoMacId     = JsonUtil.getStringOrEmpty(o, "DTOMacID");
			// AP is read as an int. The bucket amounts that follow are doubles.
			dt.ap           = JsonUtil.getIntOrZero(o, "AP");
			dt.dCurr        = JsonUtil.getDoubleOrZero(o, "DCurr");
			dt.dOver        = JsonUtil.getDoubleOrZero(o, "DOver");
			dt.d030         = JsonUtil.getDoubleOrZero(o, "D030");
			dt.d060         = JsonUtil.getDoubleOrZero(o, "D060");
			dt.d090         = JsonUtil.getDoubleOrZero(o, "D090");
			dt.d120         = JsonUtil.getDoubleOrZero(o, "D120");
			dt.d150         = JsonUtil.getDoubleOrZero(o, "D150");
			dt.d180         = JsonUtil.getDoubleOrZero(o, "D180");
			dt.subAccount   = JsonUtil.getStringOrEmpty(o, "SubAccount");
			dt.sourceBranch = JsonUtil.getStringOrEmpty(o, "SourceBranch");
			dt.tranDate     = JsonUtil.getStringOrEmpty(o, "TranDate");
			dt.docType      = JsonUtil.getStringOrEmpty(o, "DocType");
			dt.docNo        = JsonUtil.getStringOrEmpty(o, "DocNo");
			dt.reference    = JsonUtil.getStringOrEmpty(o, "Reference");
			dt.txType       = JsonUtil.getStringOrEmpty(o, "TxTp");
			dt.details      = JsonUtil.getStringOrEmpty(o, "Details");
			dt.drCr         = JsonUtil.getStringOrEmpty(o, "DrCr");
			dt.vatCode      = JsonUtil.getStringOrEmpty(o, "VATCode");
			dt.baseDocType  = JsonUtil.getStringOrEmpty(o, "BaseDocType");
			dt.baseDocNo    = JsonUtil.getStringOrEmpty(o, "BaseDocNo");
			dt.baseDocDate  = JsonUtil.getStringOrEmpty(o, "BaseDocDate");
			dt.termCode     = JsonUtil.getStringOrEmpty(o, "TermCode");
			dt.paymentDue   = JsonUtil.getStringOrEmpty(o, "PaymentDue");
			dt.paymentMethod= JsonUtil.getStringOrEmpty(o, "PaymentMethod");
			dt.paymentRef   = JsonUtil.getStringOrEmpty(o, "PaymentRef");
			dt.paymentStatus= JsonUtil.getStringOrEmpty(o, "PaymentStatus");
			// Keys such as "Previouspost", "TargetdocType" and "Gltrace" have irregular casing.
			// They must be kept exactly as written, since normalising them reads different keys.
			dt.previousPost = JsonUtil.getStringOrEmpty(o, "Previouspost");
			dt.targetDocType= JsonUtil.getStringOrEmpty(o, "TargetdocType");
			dt.targetDocNo  = JsonUtil.getStringOrEmpty(o, "TargetDocNo");
			dt.paymentDate  = JsonUtil.getStringOrEmpty(o, "PaymentDate");
			dt.notepad      = JsonUtil.getStringOrEmpty(o, "Notepad");
			dt.paymentBank  = JsonUtil.getStringOrEmpty(o, "PaymentBank");
			dt.postingDate  = JsonUtil.getStringOrEmpty(o, "PostingDate");
			dt.productionDate = JsonUtil.getStringOrEmpty(o, "ProductionDate");
			dt.reasonCode   = JsonUtil.getStringOrEmpty(o, "ReasonCode");

			dt.dealRangeDays = JsonUtil.getIntOrZero(o, "DealRangeDays");
			// The GL numbers are read as ints here, while parseDepartment2 reads GLSUBACCNO as a
			// string. Values from the two methods need conversion before they are compared.
			dt.glAccNo      = JsonUtil.getIntOrZero(o, "GLAccNo");
			dt.glTrace      = JsonUtil.getIntOrZero(o, "Gltrace");
			dt.txNo         = JsonUtil.getIntOrZero(o, "TxNo");
			dt.glSubAccNo   = JsonUtil.getIntOrZero(o, "GLSubAccNo");

			dt.amount       = JsonUtil.getDoubleOrZero(o, "Amount");
			dt.vatAmount    = JsonUtil.getDoubleOrZero(o, "VATAmount");
			dt.vatRate      = JsonUtil.getDoubleOrZero(o, "VATRate");
			dt.balance      = JsonUtil.getDoubleOrZero(o, "Balance");
			dt.discount     = JsonUtil.getDoubleOrZero(o, "Discount");
			dt.discVatRate  = JsonUtil.getDoubleOrZero(o, "DiscVATRate");
			dt.discVatAmount= JsonUtil.getDoubleOrZero(o, "DiscVATAmount");
			dt.paidAmount   = JsonUtil.getDoubleOrZero(o, "PaidAmount");
			return dt;
		}
		return null;
	}


	/**
	 * Maps one JSON object to a CprHeader. Every assigned field is a string, including FROMDATE
	 * and TODATE, so no date parsing or range check is done here.
	 */
	public static CprHeader parsePromotion2(JsonObject o) {
		if (o != null) {
			CprHeader cp = new CprHeader();
			JsonUtil.getIntOrZero(o, "RECID");
			cp.company          = JsonUtil.getStringOrEmpty(o, "CO");
			cp.branch           = JsonUtil.getStringOrEmpty(o, "BRANCH");
			cp.fromDate         = JsonUtil.getStringOrEmpty(o, "FROMDATE");
			cp.toDate           = JsonUtil.getStringOrEmpty(o, "TODATE");
			cp.cprType          = JsonUtil.getStringOrEmpty(o, "CPRTYPE");
			cp.scale            = JsonUtil.getStringOrEmpty(o, "SCALE");
			cp.priceRule        = JsonUtil.getStringOrEmpty(o, "PRICERULE");
			cp.cprNo            = JsonUtil.getStringOrEmpty(o, "CPRNO");
			cp.description      = JsonUtil.getStringOrEmpty(o, "DESCRIPTION");
			cp.vipProgressLevel = JsonUtil.getStringOrEmpty(o, "VIPPROGRESSLEVEL");
			cp.status           = JsonUtil.getStringOrEmpty(o, "STATUS");
			cp.dtoDate          = JsonUtil.getStringOrEmpty(o, "DTODate");
			cp.dtoTime          = JsonUtil.getStringOrEmpty(o, "DTOTime");
			cp.dtoUser          = JsonUtil.getStringOrEmpty(o, "DTOUser");
			cp.dtoMacId         = JsonUtil.getStringOrEmpty(o, "DTOMacID");
			cp.beesStatus       = JsonUtil.getStringOrEmpty(o, "BeesStatus");
			cp.onlineRange      = JsonUtil.getStringOrEmpty(o, "OnlineRange");
			cp.source           = JsonUtil.getStringOrEmpty(o, "Source");
			cp.promoColour      = JsonUtil.getStringOrEmpty(o, "PromoColour");

			return cp;
		}
		return null;
	}


	/**
	 * Maps one JSON object to a DocDetail. Fields are grouped by type: strings first, then
	 * doubles, then ints. Adding a field means choosing the helper that matches its field type.
	 */
	public static DocDetail parseSalesLine(JsonObject o) {
		if (o != null) {
			DocDetail dd = new DocDetail();
			dd.company          = JsonUtil.getStringOrEmpty(o, "CO");
			JsonUtil.getIntOrZero(o, "RECID");
			JsonUtil.getIntOrZero(o, "RECID");

			dd.company          = JsonUtil.getStringOrEmpty(o, "CO");
			dd.branch           = JsonUtil.getStringOrEmpty(o, "BRANCH");
			dd.txTp             = JsonUtil.getStringOrEmpty(o, "TXTP");
			dd.tillNo           = JsonUtil.getStringOrEmpty(o, "TillNo");
			dd.docNo            = JsonUtil.getStringOrEmpty(o, "DocNo");
			dd.account          = JsonUtil.getStringOrEmpty(o, "Account");
			dd.tranDate         = JsonUtil.getStringOrEmpty(o, "TranDate");
			dd.stockCode        = JsonUtil.getStringOrEmpty(o, "StockCode");
			dd.linkCode         = JsonUtil.getStringOrEmpty(o, "LinkCode");
			dd.description1     = JsonUtil.getStringOrEmpty(o, "Description1");
			dd.description2     = JsonUtil.getStringOrEmpty(o, "Description2");
			dd.discountType     = JsonUtil.getStringOrEmpty(o, "DiscountType");
			dd.vatCode          = JsonUtil.getStringOrEmpty(o, "VATCode");
			dd.vatIndicator     = JsonUtil.getStringOrEmpty(o, "VATIndicator");
			dd.wh               = JsonUtil.getStringOrEmpty(o, "Wh");
			dd.salesRep         = JsonUtil.getStringOrEmpty(o, "SalesRep");
			dd.dept             = JsonUtil.getStringOrEmpty(o, "Dept");
			dd.subDept          = JsonUtil.getStringOrEmpty(o, "SubDept");
			dd.stockType        = JsonUtil.getStringOrEmpty(o, "StockType");
			dd.text1            = JsonUtil.getStringOrEmpty(o, "Text1");
			dd.text2            = JsonUtil.getStringOrEmpty(o, "Text2");
			dd.priceCode        = JsonUtil.getStringOrEmpty(o, "PriceCode");
			dd.promotion        = JsonUtil.getStringOrEmpty(o, "Promotion");
			dd.promotionType    = JsonUtil.getStringOrEmpty(o, "PromotionType");
			dd.promotionCode    = JsonUtil.getStringOrEmpty(o, "PromotionCode");
			dd.authoriseCode    = JsonUtil.getStringOrEmpty(o, "AuthoriseCode");
			dd.packSize         = JsonUtil.getStringOrEmpty(o, "PackSize");
			dd.serialTrack      = JsonUtil.getStringOrEmpty(o, "SerialTrack");
			dd.tileSize         = JsonUtil.getStringOrEmpty(o, "TileSize");
			dd.tileGrade        = JsonUtil.getStringOrEmpty(o, "TileGrade");
			dd.freeLineInd      = JsonUtil.getStringOrEmpty(o, "FreeLineInd");
			dd.creditNoteReason = JsonUtil.getStringOrEmpty(o, "CreditNoteReason");
			dd.barCode          = JsonUtil.getStringOrEmpty(o, "BarCode");
			dd.eodDate          = JsonUtil.getStringOrEmpty(o, "EODDate");
			dd.supervisor       = JsonUtil.getStringOrEmpty(o, "Supervisor");
			dd.sapDocNo         = JsonUtil.getStringOrEmpty(o, "SapDocNo");
			dd.supervisor2      = JsonUtil.getStringOrEmpty(o, "Supervisor2");
			dd.variant          = JsonUtil.getStringOrEmpty(o, "Variant");
			dd.sourceBranch     = JsonUtil.getStringOrEmpty(o, "SourceBranch");
			dd.basePriceCode    = JsonUtil.getStringOrEmpty(o, "BasePriceCode");
			dd.priceChange      = JsonUtil.getStringOrEmpty(o, "PriceChange");
			dd.saleGroup        = JsonUtil.getStringOrEmpty(o, "SaleGroup");
			dd.dispatchBranch   = JsonUtil.getStringOrEmpty(o, "DispatchBranch");
			dd.sizeItem         = JsonUtil.getStringOrEmpty(o, "SizeItem");
			dd.sizeCode         = JsonUtil.getStringOrEmpty(o, "SizeCode");
			dd.fabricItem       = JsonUtil.getStringOrEmpty(o, "FabricItem");
			dd.delMthd          = JsonUtil.getStringOrEmpty(o, "DelMthd");
			dd.ccyCode          = JsonUtil.getStringOrEmpty(o, "CCYCode");
			dd.ccyRateDate      = JsonUtil.getStringOrEmpty(o, "CCYRateDate");
			dd.text3            = JsonUtil.getStringOrEmpty(o, "Text3");
			dd.text4            = JsonUtil.getStringOrEmpty(o, "Text4");
			dd.importTxTp       = JsonUtil.getStringOrEmpty(o, "ImportTxTp");
			dd.importDocNo      = JsonUtil.getStringOrEmpty(o, "ImportDocNo");
			dd.lineNotes        = JsonUtil.getStringOrEmpty(o, "LineNotes");
			dd.dispatchItem     = JsonUtil.getStringOrEmpty(o, "DispatchItem");
			dd.poRequest        = JsonUtil.getStringOrEmpty(o, "PORequest");
			// POReqQty is the first of the double reads. The money and quantity values are copied
			// as sent, and no total is recomputed from price, quantity or VAT.
			dd.poReqQty         = JsonUtil.getDoubleOrZero(o, "POReqQty");
			dd.quantity         = JsonUtil.getDoubleOrZero(o, "Quantity");
			dd.price            = JsonUtil.getDoubleOrZero(o, "Price");
			dd.priceExcl        = JsonUtil.getDoubleOrZero(o, "PriceExcl");
			dd.priceIncl        = JsonUtil.getDoubleOrZero(o, "PriceIncl");
			dd.discountValue    = JsonUtil.getDoubleOrZero(o, "DiscountValue");
			dd.lineDiscount     = JsonUtil.getDoubleOrZero(o, "LineDiscount");
			dd.lineVat          = JsonUtil.getDoubleOrZero(o, "LineVAT");
			dd.lineTotal        = JsonUtil.getDoubleOrZero(o, "LineTotal");
			dd.lineTotalExcl    = JsonUtil.getDoubleOrZero(o, "LineTotalExcl");
			dd.lineTotalIncl    = JsonUtil.getDoubleOrZero(o, "LineTotalIncl");
			dd.linkQty          = JsonUtil.getDoubleOrZero(o, "LinkQty");
			dd.vatRate          = JsonUtil.getDoubleOrZero(o, "VATRate");
			dd.costExcl         = JsonUtil.getDoubleOrZero(o, "CostExcl");
			dd.costIncl         = JsonUtil.getDoubleOrZero(o, "CostIncl");
			dd.totalCostExcl    = JsonUtil.getDoubleOrZero(o, "TotalCostExcl");
			dd.totalCostIncl    = JsonUtil.getDoubleOrZero(o, "TotalCostIncl");
			dd.profit           = JsonUtil.getDoubleOrZero(o, "Profit");
			dd.weight           = JsonUtil.getDoubleOrZero(o, "Weight");
			dd.oldPrice         = JsonUtil.getDoubleOrZero(o, "OldPrice");
			dd.sqmBox           = JsonUtil.getDoubleOrZero(o, "SqmBox");
			dd.cases            = JsonUtil.getDoubleOrZero(o, "Cases");
			dd.palettes         = JsonUtil.getDoubleOrZero(o, "Palettes");
			dd.dispatchQty      = JsonUtil.getDoubleOrZero(o, "DispatchQty");
			dd.dispatchReturns  = JsonUtil.getDoubleOrZero(o, "DispatchReturns");
			dd.dispatchBalance  = JsonUtil.getDoubleOrZero(o, "DispatchBalance");
			dd.rebAmnt          = JsonUtil.getDoubleOrZero(o, "RebAmnt");
			dd.qtyInvoice       = JsonUtil.getDoubleOrZero(o, "QtyInvoice");
			dd.qtyReturned      = JsonUtil.getDoubleOrZero(o, "QtyReturned");
			dd.qtyBalance       = JsonUtil.getDoubleOrZero(o, "QtyBalance");
			dd.baseDocAmnt      = JsonUtil.getDoubleOrZero(o, "BaseDocAmnt");
			dd.baseDocBal       = JsonUtil.getDoubleOrZero(o, "BaseDocBal");
			dd.basePayamnt      = JsonUtil.getDoubleOrZero(o, "BasePayamnt");
			dd.basePayDisc      = JsonUtil.getDoubleOrZero(o, "BasePayDisc");
			dd.totalDiscount    = JsonUtil.getDoubleOrZero(o, "TotalDiscount");
			dd.secondTotalDiscount = JsonUtil.getDoubleOrZero(o, "TotalDiscount");
			dd.finalTotal       = JsonUtil.getDoubleOrZero(o, "FinalTotal");
			dd.manProfit        = JsonUtil.getDoubleOrZero(o, "ManProfit");
			dd.manDiscount      = JsonUtil.getDoubleOrZero(o, "ManDiscount");
			dd.manVat           = JsonUtil.getDoubleOrZero(o, "ManVAT");
			dd.manTotal         = JsonUtil.getDoubleOrZero(o, "ManTotal");
			dd.onhand           = JsonUtil.getDoubleOrZero(o, "Onhand");
			dd.avgWeekSale      = JsonUtil.getDoubleOrZero(o, "AvgWeekSale");
			dd.avgCostExcl      = JsonUtil.getDoubleOrZero(o, "AvgCostExcl");
			dd.avgCostIncl      = JsonUtil.getDoubleOrZero(o, "AvgCostIncl");
			dd.rebAvgAmnt       = JsonUtil.getDoubleOrZero(o, "RebAvgAmnt");
			dd.basePrice        = JsonUtil.getDoubleOrZero(o, "BasePrice");
			dd.manQty           = JsonUtil.getDoubleOrZero(o, "ManQty");
			dd.manPrice         = JsonUtil.getDoubleOrZero(o, "ManPrice");
			dd.pickQty          = JsonUtil.getDoubleOrZero(o, "PickQty");
			dd.ccyRate          = JsonUtil.getDoubleOrZero(o, "CCYRate");
			dd.ccyPriceExcl     = JsonUtil.getDoubleOrZero(o, "CCYPriceExcl");
			dd.ccyPriceIncl     = JsonUtil.getDoubleOrZero(o, "CCYPriceIncl");
			dd.ccyTotalExcl     = JsonUtil.getDoubleOrZero(o, "CCYTotalExcl");
			dd.ccyTotalIncl     = JsonUtil.getDoubleOrZero(o, "CCYTotalIncl");
			dd.ccyTax           = JsonUtil.getDoubleOrZero(o, "CCYTax");
			dd.sallyDiscExcl    = JsonUtil.getDoubleOrZero(o, "SallyDiscExcl");
			dd.sallyDiscIncl    = JsonUtil.getDoubleOrZero(o, "SallyDiscIncl");
			// The int reads start here, after all the doubles. The line and box counts, split
			// values and IDs are whole numbers.
			dd.lineNo           = JsonUtil.getIntOrZero(o, "LineNo");
			dd.units            = JsonUtil.getIntOrZero(o, "Units");
			dd.ap               = JsonUtil.getIntOrZero(o, "AP");
			dd.serialCount      = JsonUtil.getIntOrZero(o, "SerialCount");
			dd.noOfBox          = JsonUtil.getIntOrZero(o, "NoOfBox");
			dd.baseLine         = JsonUtil.getIntOrZero(o, "BaseLine");
			dd.dispatchBox      = JsonUtil.getIntOrZero(o, "DispatchBox");
			dd.splitCode        = JsonUtil.getIntOrZero(o, "SplitCode");
			dd.splitQty         = JsonUtil.getIntOrZero(o, "SplitQty");
			dd.splitUnits       = JsonUtil.getIntOrZero(o, "SplitUnits");
			dd.loyaltyPnts      = JsonUtil.getIntOrZero(o, "LoyaltyPnts");
			dd.pickBox          = JsonUtil.getIntOrZero(o, "PickBox");
			dd.importRecId      = JsonUtil.getIntOrZero(o, "ImportRecID");
			dd.dispatchId       = JsonUtil.getIntOrZero(o, "DispatchID");
			dd.poReqNo          = JsonUtil.getIntOrZero(o, "POReqNo");
			return dd;
		}
		return null;
	}


	/**
	 * Maps one JSON object to a Department.
	 */
	public static Department parseDepartment2(JsonObject o) {
		if (o != null) {
			Department pt = new Department();
			JsonUtil.getIntOrZero(o, "RECID");

			pt.company         = JsonUtil.getStringOrEmpty(o, "CO");
			pt.deptCode        = JsonUtil.getStringOrEmpty(o, "DEPTCODE");
			pt.description     = JsonUtil.getStringOrEmpty(o, "DESCRIPTION");
			pt.priceRounding   = JsonUtil.getStringOrEmpty(o, "PRICEROUNDING");
			// GLSUBACCNO is kept as a string here, unlike GLSubAccNo in parseDebtorAging, which is
			// an int.
			pt.glSubAccNo      = JsonUtil.getStringOrEmpty(o, "GLSUBACCNO");
			// The "DEFGP" key fills defaultGp, the only numeric field in this record.
			pt.defaultGp       = JsonUtil.getDoubleOrZero(o, "DEFGP");

			return pt;
		}
		return null;
	}
}
