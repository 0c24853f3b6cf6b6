package unnamed;

import android.util.Log;

import com.google.gson.JsonObject;
import java.util.Date;
import org.json.JSONObject;

// Turns JSON objects into record types.
public abstract class RecordParsers {

    /**
     * Fills a RecordData from one goods-received line row. Returns null only for a null object.
     * Keys are case-sensitive JSON member names, so "Account" here and "ACCOUNT" in
     * parseGrvDiscount are different keys, and each must match the server spelling exactly.
     */
    public static RecordData parseGrvLine(JsonObject object) {
        if (object == null) {
            return null;
        }
        RecordData data = new RecordData();
        JsonRecords.getIntOrZero(object, "RECID");
        data.companyCode = JsonRecords.getStringOrEmpty(object, "CO");
        data.branchCode = JsonRecords.getStringOrEmpty(object, "BRANCH");
        data.transactionType = JsonRecords.getStringOrEmpty(object, "TXTP");
        data.grvNo = JsonRecords.getStringOrEmpty(object, "GRVNO");
        data.account = JsonRecords.getStringOrEmpty(object, "Account");
        data.grvDate = JsonRecords.getStringOrEmpty(object, "GRVDATE");
        data.stockCode = JsonRecords.getStringOrEmpty(object, "STOCKCODE");
        data.linkCode = JsonRecords.getStringOrEmpty(object, "LINKCODE");
        data.description1 = JsonRecords.getStringOrEmpty(object, "DESCRIPTION1");
        data.description2 = JsonRecords.getStringOrEmpty(object, "DESCRIPTION2");
        data.stockType = JsonRecords.getStringOrEmpty(object, "STOCKTYPE");
        data.warehouse = JsonRecords.getStringOrEmpty(object, "WH");
        data.recvTaxCode = JsonRecords.getStringOrEmpty(object, "RECVTAXCODE");
        data.packSize = JsonRecords.getStringOrEmpty(object, "PACKSIZE");
        data.suppCode = JsonRecords.getStringOrEmpty(object, "SUPPCODE");
        data.barcode = JsonRecords.getStringOrEmpty(object, "BARCODE");
        data.foreignCcy = JsonRecords.getStringOrEmpty(object, "FOREIGNCCY");
        data.inputRTotal = JsonRecords.getStringOrEmpty(object, "INPUTRTOTAL");
        data.inputITotal = JsonRecords.getStringOrEmpty(object, "INPUTITOTAL");
        data.baseType = JsonRecords.getStringOrEmpty(object, "BASETYPE");
        data.baseRef = JsonRecords.getStringOrEmpty(object, "BASEREF");
        data.grvDate = JsonRecords.getStringOrEmpty(object, "GRVDATE");
        data.taxIndicator = JsonRecords.getStringOrEmpty(object, "TAXINDICATOR");
        data.returnLine = JsonRecords.getStringOrEmpty(object, "ReturnLine");
        data.serialTrack = JsonRecords.getStringOrEmpty(object, "SerialTrack");
        data.virtualCard = JsonRecords.getStringOrEmpty(object, "VirtualCard");
        data.scaleItem = JsonRecords.getStringOrEmpty(object, "ScaleItem");
        data.scaleType = JsonRecords.getStringOrEmpty(object, "ScaleType");
        data.status = JsonRecords.getStringOrEmpty(object, "Status");
        data.returnReason = JsonRecords.getStringOrEmpty(object, "ReturnReason");
        data.tileItem = JsonRecords.getStringOrEmpty(object, "TileItem");
        data.tileBatchTrack = JsonRecords.getStringOrEmpty(object, "TileBatchTrack");
        data.sizeItem = JsonRecords.getStringOrEmpty(object, "SizeItem");
        // Quantities, prices and totals are read as doubles and stored as received. Nothing here
        // checks one against another, for example that recvTotalIncl equals recvTotal plus
        // recvTax.
        data.recvQty = JsonRecords.getDoubleOrZero(object, "RECVQTY");
        data.recvFreeQty = JsonRecords.getDoubleOrZero(object, "RECVFREEQTY");
        data.recvPrice = JsonRecords.getDoubleOrZero(object, "RECVPRICE");
        data.recvDiscount = JsonRecords.getDoubleOrZero(object, "RECVDISCOUNT");
        data.recvTotal = JsonRecords.getDoubleOrZero(object, "RECVTOTAL");
        data.recvTax = JsonRecords.getDoubleOrZero(object, "RECVTAX");
        data.recvNetUnit = JsonRecords.getDoubleOrZero(object, "RECVNETUNIT");
        data.recvNNet = JsonRecords.getDoubleOrZero(object, "RECVNNET");
        data.taxRate = JsonRecords.getDoubleOrZero(object, "TAXRATE");
        data.units = JsonRecords.getDoubleOrZero(object, "UNITS");
        data.recvTotalIncl = JsonRecords.getDoubleOrZero(object, "RECVTOTALINCL");
        data.recvDocCharges = JsonRecords.getDoubleOrZero(object, "RECVDOCCHARGES");
        data.recvDocDisc = JsonRecords.getDoubleOrZero(object, "RECVDOCDISC");
        data.orderQty = JsonRecords.getDoubleOrZero(object, "ORDERQTY");
        data.orderFreeQty = JsonRecords.getDoubleOrZero(object, "ORDERFREEQTY");
        data.orderPrice = JsonRecords.getDoubleOrZero(object, "ORDERPRICE");
        data.invQty = JsonRecords.getDoubleOrZero(object, "INVQTY");
        data.invFreeQty = JsonRecords.getDoubleOrZero(object, "INVFREEQTY");
        data.invPrice = JsonRecords.getDoubleOrZero(object, "INVPRICE");
        data.invTotal = JsonRecords.getDoubleOrZero(object, "INVTOTAL");
        data.invDiscount = JsonRecords.getDoubleOrZero(object, "INVDISCOUNT");
        data.invTax = JsonRecords.getDoubleOrZero(object, "INVTAX");
        data.sqmBox = JsonRecords.getDoubleOrZero(object, "SQMBOX");
        data.cases = JsonRecords.getDoubleOrZero(object, "CASES");
        data.rate = JsonRecords.getDoubleOrZero(object, "RATE");
        data.rebateCost = JsonRecords.getDoubleOrZero(object, "REBATECOST");
        data.rebateNCost = JsonRecords.getDoubleOrZero(object, "REBATENCOST");
        data.linkQty = JsonRecords.getDoubleOrZero(object, "LINKQTY");
        data.linkCodeNetCost = JsonRecords.getDoubleOrZero(object, "LINKCODENETCOST");
        data.invLinkQty = JsonRecords.getDoubleOrZero(object, "INVLinkQty");
        data.recvFreeLinkQty = JsonRecords.getDoubleOrZero(object, "RECVFreeLinkQty");
        data.invFreeLinkQty = JsonRecords.getDoubleOrZero(object, "INVFreeLinkQty");
        data.docCharges = JsonRecords.getDoubleOrZero(object, "DocCharges");
        data.docDiscounts = JsonRecords.getDoubleOrZero(object, "DocDiscounts");
        data.docTallyExcl = JsonRecords.getDoubleOrZero(object, "DocTallyExcl");
        data.docTallyIncl = JsonRecords.getDoubleOrZero(object, "DocTallyIncl");
        data.lineTallyExcl = JsonRecords.getDoubleOrZero(object, "LineTallyExcl");
        data.lineTallyIncl = JsonRecords.getDoubleOrZero(object, "LineTallyIncl");
        data.tonnageRebCosted = JsonRecords.getDoubleOrZero(object, "TonnageRebCosted");
        data.tonnageRebNonCosted = JsonRecords.getDoubleOrZero(object, "TonnageRebNonCosted");
        data.invWeight = JsonRecords.getDoubleOrZero(object, "InvWeight");
        data.recvWeight = JsonRecords.getDoubleOrZero(object, "RecvWeight");
        data.ap = JsonRecords.getIntOrZero(object, "AP");
        data.baseLine = JsonRecords.getIntOrZero(object, "BASELINE");
        data.lineNo = JsonRecords.getIntOrZero(object, "LINENO");
        data.invCases = JsonRecords.getIntOrZero(object, "InvCases");
        data.recvCases = JsonRecords.getIntOrZero(object, "RecvCases");
        // QtyDecimal and CostDecimal are read as ints beside the double amounts above. The amounts
        // themselves are not rounded here.
        data.qtyDecimal = JsonRecords.getIntOrZero(object, "QtyDecimal");
        data.costDecimal = JsonRecords.getIntOrZero(object, "CostDecimal");
        data.orderNo = JsonRecords.getIntOrZero(object, "ORDERNO");
        data.orderLineNo = JsonRecords.getIntOrZero(object, "OrderLineNo");
        data.orderLineRecId = JsonRecords.getIntOrZero(object, "OrderLineRecID");
        return data;
    }

    /**
     * Fills a TillRecord from one job image row and tries to fetch the image bytes. There is no
     * null check, unlike the guarded parsers, so a null object goes straight to the JsonRecords
     * getters.
     */
    public static TillRecord parseJobImage(JsonObject object) {
        TillRecord record = new TillRecord();
        record.companyCode = JsonRecords.getStringOrEmpty(object, "CO");
        record.branchCode = JsonRecords.getStringOrEmpty(object, "BRANCH");
        // jobNo, taskId and fileId must be read before the image URL below is built, because the
        // URL path is made from them.
        record.jobNo = JsonRecords.getLongOrZero(object, "JOBNO");
        record.taskId = JsonRecords.getLongOrZero(object, "TASKID");
        record.fileId = JsonRecords.getLongOrZero(object, "FILEID");
        record.imageDesc = JsonRecords.getStringOrEmpty(object, "IMAGEDESC");
        record.imageType = JsonRecords.getStringOrEmpty(object, "IMAGETYPE");
        record.dtoDate = JsonRecords.getStringOrEmpty(object, "DTODATE");
        record.dtoTime = JsonRecords.getStringOrEmpty(object, "DTOTIME");
        record.dtoUser = JsonRecords.getStringOrEmpty(object, "DTOUSER");
        record.dtoMacId = JsonRecords.getStringOrEmpty(object, "DTOMACID");
        record.imageSize = JsonRecords.getIntOrZero(object, "IMAGESIZE");
        record.lineNumber = JsonRecords.getIntOrZero(object, "LINENUMBER");
        record.serverRecId = JsonRecords.getLongOrZero(object, "SERVER_RECID");
        // Any exception from building the URL or loading the image is caught here. The record is
        // still returned with every field parsed, and only image is left unset.
        try {
            // The image is fetched only when a client is set. With no client, image stays unset
            // and no request is made.
            if (AppGlobals.client != null) {
                // The path runs fileId, jobNo, taskId, in that order. For fileId 7, jobNo 12 and
                // taskId 3, the path ends "/SVM/7/12/3?x=x". The "?x=x" opens the query string, so
                // every later parameter can start with "&".
                String str = AppGlobals.settings.baseUrl + "V2/LOCAL-IMAGE/" + AppGlobals.accountId + "/SVM/" + record.fileId + "/" + record.jobNo + "/" + record.taskId + "?x=x";
                // Adds client, co and branch to the query string. For the example above, the
                // result is "...?x=x&client=<clientId>&co=<companyCode>&branch=<branchCode>".
                record.image = AppUtils.loadImage(str + "&client=" + AppGlobals.client.clientId + "&co=" + record.companyCode + "&branch=" + record.branchCode);
            }
        } catch (Exception e) {
            // Logs under the IMAGE_ERROR tag and goes on, so one failed image does not stop the
            // record from being parsed.
            Log.e("IMAGE_ERROR", e.getMessage());
        }
        return record;
    }

    /**
     * Fills a GrvDiscount from one discount row of a goods-received line. Returns null only for a
     * null object.
     */
    public static GrvDiscount parseGrvDiscount(JsonObject object) {
        if (object == null) {
            return null;
        }
        GrvDiscount data = new GrvDiscount();
        JsonRecords.getIntOrZero(object, "RECID");
        data.companyCode = JsonRecords.getStringOrEmpty(object, "CO");
        data.branchCode = JsonRecords.getStringOrEmpty(object, "BRANCH");
        data.transactionType = JsonRecords.getStringOrEmpty(object, "TXTP");
        data.grvNo = JsonRecords.getStringOrEmpty(object, "GRVNO");
        JsonRecords.getIntOrZero(object, "RECID");
        data.companyCode = JsonRecords.getStringOrEmpty(object, "CO");
        data.branchCode = JsonRecords.getStringOrEmpty(object, "BRANCH");
        data.transactionType = JsonRecords.getStringOrEmpty(object, "TXTP");
        data.grvNo = JsonRecords.getStringOrEmpty(object, "GRVNO");
        data.account = JsonRecords.getStringOrEmpty(object, "ACCOUNT");
        data.stockCode = JsonRecords.getStringOrEmpty(object, "STOCKCODE");
        data.linkCode = JsonRecords.getStringOrEmpty(object, "LINKCODE");
        data.lineNumber = JsonRecords.getIntOrZero(object, "LINENO");
        data.sequenceNumber = JsonRecords.getIntOrZero(object, "SEQNO");
        data.description = JsonRecords.getStringOrEmpty(object, "DESCRIPTION");
        data.discountMethod = JsonRecords.getStringOrEmpty(object, "DISCMETHOD");
        data.discountType = JsonRecords.getStringOrEmpty(object, "DISCTYPE");
        // DISCVALUE and DISCOUNT are kept as separate doubles. How the value becomes the discount
        // amount is not worked out here.
        data.discountValue = JsonRecords.getDoubleOrZero(object, "DISCVALUE");
        data.discount = JsonRecords.getDoubleOrZero(object, "DISCOUNT");
        data.receivedPrice = JsonRecords.getDoubleOrZero(object, "RECVPRICE");
        data.costed = JsonRecords.getStringOrEmpty(object, "COSTED");
        data.glAccountNo = JsonRecords.getStringOrEmpty(object, "GLACNO");
        data.code = JsonRecords.getStringOrEmpty(object, "Code");
        data.discountVat = JsonRecords.getDoubleOrZero(object, "DiscountVAT");
        data.discountIncl = JsonRecords.getDoubleOrZero(object, "DiscountIncl");
        data.glAccNo = JsonRecords.getIntOrZero(object, "GLAccNo");
        data.glSubAccNo = JsonRecords.getIntOrZero(object, "GLSubAccNo");
        data.discountExcl = JsonRecords.getDoubleOrZero(object, "DiscountExcl");
        // No currency conversion is done here. CCYRate and CCYTotal are stored as received, beside
        // the local discount amounts.
        data.currencyCode = JsonRecords.getStringOrEmpty(object, "CCYCode");
        data.currencyRateDate = JsonRecords.getStringOrEmpty(object, "CCYRateDate");
        data.currencyRate = JsonRecords.getDoubleOrZero(object, "CCYRate");
        data.currencyTotal = JsonRecords.getDoubleOrZero(object, "CCYTotal");
        return data;
    }

    /**
     * Fills a CustomerRecord from one job technician row. There is no null check, so a null object
     * reaches the JsonRecords getters directly.
     */
    public static CustomerRecord parseJobTechnician(JsonObject object) {
        CustomerRecord record = new CustomerRecord();
        record.recId = JsonRecords.getIntOrZero(object, "RECID");
        record.companyCode = JsonRecords.getStringOrEmpty(object, "CO");
        record.branchCode = JsonRecords.getStringOrEmpty(object, "BRANCH");
        record.jobNo = JsonRecords.getLongOrZero(object, "JOBNO");
        record.techCode = JsonRecords.getStringOrEmpty(object, "TECHCODE");
        record.dtoDate = JsonRecords.getStringOrEmpty(object, "DTODATE");
        record.dtoTime = JsonRecords.getStringOrEmpty(object, "DTOTIME");
        record.dtoUser = JsonRecords.getStringOrEmpty(object, "DTOUSER");
        record.dtoMacId = JsonRecords.getStringOrEmpty(object, "DTOMACID");
        record.techName = JsonRecords.getStringOrEmpty(object, "TECHNAME");
        // SERVER_RECID is read as a long, while RECID above is read as an int.
        record.serverRecId = JsonRecords.getLongOrZero(object, "SERVER_RECID");
        return record;
    }

    /**
     * Fills a GrvHead from one goods-received header row. Returns null only for a null object.
     * Keys here mix upper case ("GRVNO") with mixed case ("DocNo", "Account", "Name"), and each
     * must match the server JSON exactly.
     */
    public static GrvHead parseGrvHeader(JsonObject object) {
        if (object == null) {
            return null;
        }
        GrvHead data = new GrvHead();
        JsonRecords.getIntOrZero(object, "RECID");
        data.companyCode = JsonRecords.getStringOrEmpty(object, "CO");
        data.branchCode = JsonRecords.getStringOrEmpty(object, "BRANCH");
        data.transactionType = JsonRecords.getStringOrEmpty(object, "TXTP");
        data.docNo = JsonRecords.getStringOrEmpty(object, "DocNo");
        data.grvNo = JsonRecords.getStringOrEmpty(object, "GRVNO");
        data.account = JsonRecords.getStringOrEmpty(object, "Account");
        data.name = JsonRecords.getStringOrEmpty(object, "Name");
        data.grvDate = JsonRecords.getStringOrEmpty(object, "GRVDATE");
        data.docDate = JsonRecords.getStringOrEmpty(object, "DOCDATE");
        data.docType = JsonRecords.getStringOrEmpty(object, "DOCTYPE");
        data.docReference = JsonRecords.getStringOrEmpty(object, "DOCREFERENCE");
        data.authUser = JsonRecords.getStringOrEmpty(object, "AUTHUSER");
        data.authDate = JsonRecords.getStringOrEmpty(object, "AUTHDATE");
        data.authTime = JsonRecords.getStringOrEmpty(object, "AUTHTIME");
        data.authMacId = JsonRecords.getStringOrEmpty(object, "AUTHMACID");
        data.postDate = JsonRecords.getStringOrEmpty(object, "POSTDATE");
        data.dueDate = JsonRecords.getStringOrEmpty(object, "DUEDATE");
        data.invDate = JsonRecords.getStringOrEmpty(object, "INVDATE");
        data.driver = JsonRecords.getStringOrEmpty(object, "DRIVER");
        data.truckRegNo = JsonRecords.getStringOrEmpty(object, "TRUCKREGNO");
        data.currency = JsonRecords.getStringOrEmpty(object, "CURRENCY");
        data.taxIndicator = JsonRecords.getStringOrEmpty(object, "TAXINDICATOR");
        data.creditorPost = JsonRecords.getStringOrEmpty(object, "CREDITORPOST");
        // Header totals are stored as received and are not checked against each other. For
        // example, 100 excl plus 15 tax giving 115 incl is not verified here.
        data.docTotalIncl = JsonRecords.getDoubleOrZero(object, "DOCTOTALINCL");
        data.docTotalExcl = JsonRecords.getDoubleOrZero(object, "DOCTOTALEXCL");
        data.docTax = JsonRecords.getDoubleOrZero(object, "DOCTAX");
        data.grvTotalExcl = JsonRecords.getDoubleOrZero(object, "GRVTOTALEXCL");
        data.grvTotalIncl = JsonRecords.getDoubleOrZero(object, "GRVTOTALINCL");
        data.grvTax = JsonRecords.getDoubleOrZero(object, "GRVTAX");
        data.grvDiscount = JsonRecords.getDoubleOrZero(object, "GRVDISCOUNT");
        data.rate = JsonRecords.getDoubleOrZero(object, "RATE");
        data.invTotal = JsonRecords.getDoubleOrZero(object, "INVTOTAL");
        data.invTax = JsonRecords.getDoubleOrZero(object, "INVTAX");
        data.grvTallyExcl = JsonRecords.getDoubleOrZero(object, "GRVTallyExcl");
        data.grvTallyIncl = JsonRecords.getDoubleOrZero(object, "GRVTallyIncl");
        data.grvReturnsExcl = JsonRecords.getDoubleOrZero(object, "GRVReturnsExcl");
        data.grvReturnsVat = JsonRecords.getDoubleOrZero(object, "GRVReturnsVAT");
        data.tonnage = JsonRecords.getDoubleOrZero(object, "Tonnage");
        data.tonnageRebExcl = JsonRecords.getDoubleOrZero(object, "TonnageRebExcl");
        data.tonnageRebIncl = JsonRecords.getDoubleOrZero(object, "TonnageRebIncl");
        data.ap = JsonRecords.getIntOrZero(object, "AP");
        data.orderNo = JsonRecords.getIntOrZero(object, "ORDERNO");
        // DETAILLINES is read as an int and is not compared with any count of parsed lines.
        data.detailLines = JsonRecords.getIntOrZero(object, "DETAILLINES");
        data.warehouse = JsonRecords.getStringOrEmpty(object, "WH");
        data.grvStatus = JsonRecords.getStringOrEmpty(object, "GRVSTATUS");
        data.freeStockGrv = JsonRecords.getStringOrEmpty(object, "FreeStockGRV");
        return data;
    }

    /**
     * Fills a LineOfBusiness from one business line row. Returns null only for a null object.
     */
    public static LineOfBusiness parseBusinessLine(JsonObject object) {
        if (object == null) {
            return null;
        }
        LineOfBusiness data = new LineOfBusiness();
        JsonRecords.getIntOrZero(object, "RECID");
        data.companyCode = JsonRecords.getStringOrEmpty(object, "CO");
        data.code = JsonRecords.getStringOrEmpty(object, "BUSLINECODE");
        data.description = JsonRecords.getStringOrEmpty(object, "DESCRIPTION");
        return data;
    }

    /**
     * Fills a StockKitMaster from one kit component row. Returns null only for a null object.
     */
    public static StockKitMaster parseStockKit(JsonObject object) {
        if (object == null) {
            return null;
        }
        StockKitMaster j = new StockKitMaster();
        j.companyCode = JsonRecords.getStringOrEmpty(object, "CO");
        j.branchCode = JsonRecords.getStringOrEmpty(object, "BRANCH");
        j.kitStockCode = JsonRecords.getStringOrEmpty(object, "KITSTOCKCODE");
        j.stockCode = JsonRecords.getStringOrEmpty(object, "STOCKCODE");
        j.kitLinkCode = JsonRecords.getStringOrEmpty(object, "KITLINKCODE");
        // KITUNITS is read as an int, while the kit quantities and prices that follow are read as
        // doubles.
        j.kitUnits = JsonRecords.getIntOrZero(object, "KITUNITS");
        j.kitLinkQty = JsonRecords.getDoubleOrZero(object, "KITLINKQTY");
        j.kitQty = JsonRecords.getDoubleOrZero(object, "KITQTY");
        j.kitPriceExcl = JsonRecords.getDoubleOrZero(object, "KITPRICEEXCL");
        j.kitPriceIncl = JsonRecords.getDoubleOrZero(object, "KITPRICEINCL");
        // Fixed cost, print price and waste are kept as strings, so any flag meaning they carry is
        // not interpreted here.
        j.kitFixedCost = JsonRecords.getStringOrEmpty(object, "KITFIXEDCOST");
        j.kitPrintPrice = JsonRecords.getStringOrEmpty(object, "KITPRINTPRICE");
        j.kitWaste = JsonRecords.getStringOrEmpty(object, "KITWASTE");
        JsonRecords.getStringOrEmpty(object, "DESCRIPTION1");
        return j;
    }

    /**
     * Builds a TextRecord from one project row. Returns null only for a null object.
     */
    public static TextRecord parseProject(JsonObject object) {
        if (object == null) {
            return null;
        }
        TextRecord e = new TextRecord();
        JsonRecords.getIntOrZero(object, "RECID");
        e.code = JsonRecords.getStringOrEmpty(object, "CO");
        e.coCode = JsonRecords.getStringOrEmpty(object, "BRANCH");
        e.branchCode = JsonRecords.getStringOrEmpty(object, "PROJCODE");
        e.number = JsonRecords.getStringOrEmpty(object, "PROJNAME");
        e.label = JsonRecords.getStringOrEmpty(object, "STATUS");
        JsonRecords.getStringOrEmpty(object, "DTODATE");
        JsonRecords.getStringOrEmpty(object, "DTOTIME");
        JsonRecords.getStringOrEmpty(object, "DTOUSER");
        JsonRecords.getStringOrEmpty(object, "DTOMACID");
        return e;
    }

    // Converts module access row JSON into a ModuleRecord, or null.
    public static ModuleRecord parseModuleAccess(JsonObject object) {
        if (object == null) {
            return null;
        }
        ModuleRecord module = new ModuleRecord();
        JsonRecords.getIntOrZero(object, "RECID");
        module.display = JsonRecords.getStringOrEmpty(object, "Display");
        module.modCode = JsonRecords.getStringOrEmpty(object, "MODCODE");
        module.modName = JsonRecords.getStringOrEmpty(object, "MODNAME");
        module.accessNo = JsonRecords.getIntOrZero(object, "ACCESSNO");
        module.paramNo = JsonRecords.getIntOrZero(object, "ParamNo");
        module.monthEnd = JsonRecords.getStringOrEmpty(object, "MONTHEND");
        module.swop = JsonRecords.getStringOrEmpty(object, "Swop");
        module.exeName = JsonRecords.getStringOrEmpty(object, "ExeName");
        return module;
    }

    /**
     * Builds a RecordDraft from one service hours row. There is no null check, so a null object
     * reaches the JsonRecords getters directly. HOURS is stored in rate, TRIPRATE in cost, TRIPS
     * in count and RATE in amount, and readers of the draft must use this mapping.
     */
    public static RecordDraft parseServiceHours(JsonObject object) {
        RecordDraft f = new RecordDraft();
        JsonRecords.getIntOrZero(object, "RECID");
        f.companyCode = JsonRecords.getStringOrEmpty(object, "CO");
        f.branchCode = JsonRecords.getStringOrEmpty(object, "BRANCH");
        f.userCode = JsonRecords.getStringOrEmpty(object, "ACCOUNT");
        f.label = JsonRecords.getStringOrEmpty(object, "BILLGROUP");
        f.reference = JsonRecords.getStringOrEmpty(object, "NAME");
        f.rate = JsonRecords.getDoubleOrZero(object, "HOURS");
        f.cost = JsonRecords.getDoubleOrZero(object, "TRIPRATE");
        f.count = JsonRecords.getIntOrZero(object, "TRIPS");
        f.amount = JsonRecords.getDoubleOrZero(object, "RATE");
        JsonRecords.getStringOrEmpty(object, "DTO");
        return f;
    }

    /**
     * Builds a NumberSequence from one row of company, branch, transaction type, module and field
     * code. Returns null only for a null object.
     */
    public static NumberSequence parseModuleField(JsonObject object) {
        if (object == null) {
            return null;
        }
        NumberSequence sequence = new NumberSequence();
        sequence.companyCode = JsonRecords.getStringOrEmpty(object, "CO");
        sequence.branchCode = JsonRecords.getStringOrEmpty(object, "BRANCH");
        sequence.transactionType = JsonRecords.getStringOrEmpty(object, "TXTP");
        sequence.modCode = JsonRecords.getStringOrEmpty(object, "MODCODE");
        sequence.fieldCode = JsonRecords.getStringOrEmpty(object, "FIELDCODE");
        // NUMBER is read as an int and stored as received. No increment or range check happens
        // here.
        sequence.number = JsonRecords.getIntOrZero(object, "NUMBER");
        return sequence;
    }

    /**
     * Same as parseServiceHours, with two totals added. Keep the shared key-to-field mapping
     * identical to that method so both kinds of row read the same way.
     */
    public static RecordDraft parseServiceHoursTotals(JsonObject object) {
        RecordDraft f = new RecordDraft();
        JsonRecords.getIntOrZero(object, "RECID");
        f.companyCode = JsonRecords.getStringOrEmpty(object, "CO");
        f.branchCode = JsonRecords.getStringOrEmpty(object, "BRANCH");
        f.userCode = JsonRecords.getStringOrEmpty(object, "ACCOUNT");
        f.label = JsonRecords.getStringOrEmpty(object, "BILLGROUP");
        f.reference = JsonRecords.getStringOrEmpty(object, "NAME");
        f.rate = JsonRecords.getDoubleOrZero(object, "HOURS");
        f.cost = JsonRecords.getDoubleOrZero(object, "TRIPRATE");
        f.count = JsonRecords.getIntOrZero(object, "TRIPS");
        f.amount = JsonRecords.getDoubleOrZero(object, "RATE");
        JsonRecords.getStringOrEmpty(object, "DTO");
        // These two keys are the only difference from parseServiceHours. TOT_HOURS goes into total
        // as a double, and TOT_TRIPS goes into sequence as an int.
        f.total = JsonRecords.getDoubleOrZero(object, "TOT_HOURS");
        f.sequence = JsonRecords.getIntOrZero(object, "TOT_TRIPS");
        return f;
    }

    /**
     * Fills a PickSlipHeader from one pick slip header row. There is no null check, so a null
     * object reaches the JsonRecords getters directly. Keys here are mixed case ("TxTp",
     * "PickSlipNo"), unlike the upper-case "TXTP" of the GRV parsers.
     */
    public static PickSlipHeader parsePickSlip(JsonObject object) {
        PickSlipHeader header = new PickSlipHeader();
        header.companyCode = JsonRecords.getStringOrEmpty(object, "CO");
        header.branchCode = JsonRecords.getStringOrEmpty(object, "BRANCH");
        header.pickSlipNo = JsonRecords.getIntOrZero(object, "PickSlipNo");
        header.account = JsonRecords.getStringOrEmpty(object, "Account");
        header.transactionType = JsonRecords.getStringOrEmpty(object, "TxTp");
        header.docNo = JsonRecords.getStringOrEmpty(object, "DocNo");
        header.status = JsonRecords.getStringOrEmpty(object, "Status");
        header.picker = JsonRecords.getStringOrEmpty(object, "Picker");
        header.createDate = JsonRecords.getStringOrEmpty(object, "CreateDate");
        header.createTime = JsonRecords.getStringOrEmpty(object, "CreateTime");
        header.createUser = JsonRecords.getStringOrEmpty(object, "CreateUser");
        header.closeUser = JsonRecords.getStringOrEmpty(object, "CloseUser");
        header.closeDate = JsonRecords.getStringOrEmpty(object, "CloseDate");
        header.closeTime = JsonRecords.getStringOrEmpty(object, "CloseTime");
        header.importTxTp = JsonRecords.getStringOrEmpty(object, "ImportTxTp");
        header.importDocNo = JsonRecords.getStringOrEmpty(object, "ImportDocNo");
        header.importDate = JsonRecords.getStringOrEmpty(object, "ImportDate");
        header.importTime = JsonRecords.getStringOrEmpty(object, "ImportTime");
        header.importUser = JsonRecords.getStringOrEmpty(object, "ImportUser");
        header.warehouse = JsonRecords.getStringOrEmpty(object, "WH");
        return header;
    }

    /**
     * Builds a JobHeader from one travel billing row. Returns null only for a null object.
     */
    public static JobHeader parseTravelBill(JsonObject object) {
        if (object == null) {
            return null;
        }
        JobHeader g = new JobHeader();
        JsonRecords.getIntOrZero(object, "RECID");
        g.jobNumber = JsonRecords.getStringOrEmpty(object, "CO");
        g.customerName = JsonRecords.getStringOrEmpty(object, "BRANCH");
        g.address = JsonRecords.getStringOrEmpty(object, "TECHCODE");
        g.reference = JsonRecords.getStringOrEmpty(object, "TRAVELCODE");
        g.phone = JsonRecords.getStringOrEmpty(object, "BILLCODE");
        g.email = JsonRecords.getStringOrEmpty(object, "BILLDESC");
        g.notes = JsonRecords.getStringOrEmpty(object, "STOCKCODE");
        g.deviceSerial = JsonRecords.getStringOrEmpty(object, "TRAVELBILLABLE");
        // RATE is the only numeric value read, and it is stored as a double in total.
        g.total = JsonRecords.getDoubleOrZero(object, "RATE");
        JsonRecords.getStringOrEmpty(object, "DTO");
        return g;
    }

    /**
     * Fills an OrdPickSlipDet from one pick slip line row. There is no null check, so a null
     * object reaches the JsonRecords getters directly.
     */
    public static OrdPickSlipDet parsePickSlipLine(JsonObject object) {
        OrdPickSlipDet line = new OrdPickSlipDet();
        line.companyCode = JsonRecords.getStringOrEmpty(object, "CO");
        line.branchCode = JsonRecords.getStringOrEmpty(object, "BRANCH");
        line.pickSlipNo = JsonRecords.getIntOrZero(object, "PickSlipNo");
        line.account = JsonRecords.getStringOrEmpty(object, "Account");
        line.transactionType = JsonRecords.getStringOrEmpty(object, "TxTp");
        line.docNo = JsonRecords.getStringOrEmpty(object, "DocNo");
        line.stockCode = JsonRecords.getStringOrEmpty(object, "StockCode");
        line.linkCode = JsonRecords.getStringOrEmpty(object, "LinkCode");
        line.account = JsonRecords.getStringOrEmpty(object, "Account");
        line.description1 = JsonRecords.getStringOrEmpty(object, "Description1");
        line.description2 = JsonRecords.getStringOrEmpty(object, "Description2");
        line.pickBinLoc = JsonRecords.getStringOrEmpty(object, "PickBinLoc");
        // Quantities are stored as received. Nothing here relates pickQty to ordQty less
        // alreadyPicked; for example, 10 ordered, 4 already picked and 6 on this slip is not
        // checked.
        line.ordQty = JsonRecords.getDoubleOrZero(object, "OrdQty");
        line.alreadyPicked = JsonRecords.getDoubleOrZero(object, "AlreadyPicked");
        line.pickQty = JsonRecords.getDoubleOrZero(object, "PickQty");
        line.serialTrack = JsonRecords.getStringOrEmpty(object, "SerialTrack");
        line.stockType = JsonRecords.getStringOrEmpty(object, "StockType");
        // Unit is read as an int, while the quantities above are read as doubles.
        line.unit = JsonRecords.getIntOrZero(object, "Unit");
        return line;
    }

    /**
     * Fills a TextRecord2 from one technician row. Returns null only for a null object.
     */
    public static TextRecord2 parseTechnician(JsonObject object) {
        if (object == null) {
            return null;
        }
        TextRecord2 h = new TextRecord2();
        JsonRecords.getIntOrZero(object, "RECID");
        h.companyCode = JsonRecords.getStringOrEmpty(object, "CO");
        h.branchCode = JsonRecords.getStringOrEmpty(object, "BRANCH");
        h.techCode = JsonRecords.getStringOrEmpty(object, "TECHCODE");
        h.techName = JsonRecords.getStringOrEmpty(object, "TECHNAME");
        h.shortName = JsonRecords.getStringOrEmpty(object, "SHORTNAME");
        h.cellphone = JsonRecords.getStringOrEmpty(object, "CELLPHONE");
        h.emailAddress = JsonRecords.getStringOrEmpty(object, "EMAILADDY");
        h.systemUserCode = JsonRecords.getStringOrEmpty(object, "GENESISUSERCODE");
        JsonRecords.getStringOrEmpty(object, "DTO");
        return h;
    }

    /**
     * Fills a POSPayout from one cash payout row. There is no null check, so a null object reaches
     * the JsonRecords getters directly.
     */
    public static POSPayout parseCashPayout(JsonObject object) {
        POSPayout b = new POSPayout();
        b.companyCode = JsonRecords.getStringOrEmpty(object, "CO");
        b.branchCode = JsonRecords.getStringOrEmpty(object, "BRANCH");
        b.transactionType = JsonRecords.getStringOrEmpty(object, "TXTP");
        b.docNo = JsonRecords.getStringOrEmpty(object, "DocNo");
        b.tillNo = JsonRecords.getStringOrEmpty(object, "TillNo");
        b.payoutCode = JsonRecords.getStringOrEmpty(object, "PAYOUTCODE");
        b.payDate = JsonRecords.getStringOrEmpty(object, "PAYDATE");
        b.payTime = JsonRecords.getStringOrEmpty(object, "PAYTIME");
        b.payee = JsonRecords.getStringOrEmpty(object, "PAYEE");
        b.details = JsonRecords.getStringOrEmpty(object, "DETAILS");
        b.reference = JsonRecords.getStringOrEmpty(object, "REFERENCE");
        b.supervisor = JsonRecords.getStringOrEmpty(object, "SUPERVISOR");
        // AMOUNT and VATAMOUNT are stored as separate doubles. Nothing here checks that the VAT
        // fits within the amount.
        b.amount = JsonRecords.getDoubleOrZero(object, "AMOUNT");
        b.vatAmount = JsonRecords.getDoubleOrZero(object, "VATAMOUNT");
        b.glAccountNo = JsonRecords.getStringOrEmpty(object, "GLACNO");
        b.sapGlAccountNo = JsonRecords.getStringOrEmpty(object, "SAPGLACNO");
        // GRVNo is read as a long here, while the GRV parsers keep GRVNO as a string. Convert
        // before comparing the two.
        b.grvNo = JsonRecords.getLongOrZero(object, "GRVNo");
        b.cashUpNo = JsonRecords.getLongOrZero(object, "CASHUPNO");
        b.dtoDate = JsonRecords.getStringOrEmpty(object, "DTODate");
        b.dtoTime = JsonRecords.getStringOrEmpty(object, "DTOTime");
        b.dtoUser = JsonRecords.getStringOrEmpty(object, "DTOUser");
        b.dtoMacId = JsonRecords.getStringOrEmpty(object, "DTOMacID");
        return b;
    }

    // Parser for the Job record. When hours are booked, the start date and time are
    // derived from the completion date and time minus the total hours.
    public static Job3 parseServiceJob(JsonObject parser)
    {
        Job3 job = new Job3();
        job.company = JsonRecords.getStringOrEmpty(parser, "CO");
        job.branch = JsonRecords.getStringOrEmpty(parser, "BRANCH");
        job.jobNo = JsonRecords.getLongOrZero(parser, "JOBNO");
        job.billCode = JsonRecords.getStringOrEmpty(parser, "BILLCODE");
        job.billCodeName = JsonRecords.getStringOrEmpty(parser, "BILLCODENAME");
        JsonRecords.getStringOrEmpty(parser, "BILLCODEGROUP");
        JsonRecords.getStringOrEmpty(parser, "BILLCODEGROUPNAME");
        job.techCode = JsonRecords.getStringOrEmpty(parser, "TECHCODE");
        job.techName = JsonRecords.getStringOrEmpty(parser, "TECHNAME");
        job.lobDtoDate = JsonRecords.getStringOrEmpty(parser, "DTODATE");
        job.dtoTime = JsonRecords.getStringOrEmpty(parser, "DTOTIME");
        job.dtoUser = JsonRecords.getStringOrEmpty(parser, "DTOUSER");
        job.dtoMacId = JsonRecords.getStringOrEmpty(parser, "DTOMACID");
        job.jobNumber = JsonRecords.getStringOrEmpty(parser, "NOTES");
        job.lob = JsonRecords.getStringOrEmpty(parser, "LOB");
        job.lobName = JsonRecords.getStringOrEmpty(parser, "LOBNAME");
        job.category = JsonRecords.getStringOrEmpty(parser, "CATEGORY");
        job.projectCode = JsonRecords.getStringOrEmpty(parser, "PROJCODE");
        job.projectName = JsonRecords.getStringOrEmpty(parser, "PROJNAME");
        job.mondayTaskId = JsonRecords.getLongOrZero(parser, "MONDAYTASKID");
        job.genChatTicket = JsonRecords.getStringOrEmpty(parser, "GENCHATTICKET");
        job.serverRecId = JsonRecords.getIntOrZero(parser, "SERVER_RECID");
        job.dateLogged = JsonRecords.getStringOrEmpty(parser, "DATELOGGED");
        job.timeLogged = JsonRecords.getStringOrEmpty(parser, "TIMELOGGED");
        job.account = JsonRecords.getStringOrEmpty(parser, "ACCOUNT");
        job.name = JsonRecords.getStringOrEmpty(parser, "NAME");
        job.contact = JsonRecords.getStringOrEmpty(parser, "CONTACT");
        job.cellPhone = JsonRecords.getStringOrEmpty(parser, "CELLPHONE");
        // The DATESTARTED value goes into status. The code below treats status as the start date:
        // it tests it for emptiness and later overwrites it with a formatted start date.
        job.status = JsonRecords.getStringOrEmpty(parser, "DATESTARTED");
        job.timeStarted = JsonRecords.getStringOrEmpty(parser, "TIMESTARTED");
        job.dateComplete = JsonRecords.getStringOrEmpty(parser, "DATECOMPLETE");
        job.timeComplete = JsonRecords.getStringOrEmpty(parser, "TIMECOMPLETE");
        // TOTALHOURS is kept here as text. The branch below converts it with AppUtils.toMinutes,
        // so its format must be one that helper accepts.
        job.customerName = JsonRecords.getStringOrEmpty(parser, "TOTALHOURS");
        job.hours = JsonRecords.getDoubleOrZero(parser, "HOURS");
        job.ticketNo = JsonRecords.getIntOrZero(parser, "TICKETNO");
        job.jobType = JsonRecords.getStringOrEmpty(parser, "JOBTYPE");
        job.slaExtras = JsonRecords.getStringOrEmpty(parser, "SLAEXTRAS");
        job.notes2 = JsonRecords.getStringOrEmpty(parser, "NOTES2");
        job.slaHoursBal = JsonRecords.getDoubleOrZero(parser, "SLAHOURSBAL");
        // This long read of SERVER_RECID replaces the int read of the same key made earlier, so
        // this is the value the job keeps.
        job.serverRecId = JsonRecords.getLongOrZero(parser, "SERVER_RECID");
        // When a start date is present but its time is not, the logged time stands in. If the
        // start date is empty, timeStarted is left as read, even when it is empty.
        if (!job.status.isEmpty() && job.timeStarted.isEmpty()) {
            job.timeStarted = job.timeLogged;
        }
        // Written as a negated test so that any positive value and also NaN enter this branch.
        // Zero or negative hours leave the start and completion fields as they came from the
        // record.
        if (!(job.hours <= 0.0)) {
            // The completion pair is replaced by the DTO date and time whenever hours are booked.
            // This overwrites the DATECOMPLETE and TIMECOMPLETE values read above.
            job.dateComplete = job.lobDtoDate;
            job.timeComplete = job.dtoTime;
            // Only the time is tested, but both parts are replaced together so the date and time
            // always come from the same instant. Otherwise a date with an empty time would be
            // parsed as "date " plus nothing and fail.
            if (job.timeComplete.isEmpty()) {
                Date now = new Date();
                job.dateComplete = AppGlobals.dateFormat.format(now);
                job.timeComplete = AppGlobals.timeFormat.format(now);
            }
            // Any exception from the conversion or the parse ends the derivation. The job keeps
            // the completion fields already set and its start fields as read.
            try {
                long minutes = AppUtils.toMinutes(job.customerName);
                // A zero or negative duration leaves the start fields untouched.
                if (minutes > 0L) {
                    // The joined text must match this pattern exactly, so the date and time pieces
                    // have to be in the same layout that AppGlobals.dateFormat and timeFormat
                    // produce in the branch above.
                    Date completion = AppUtils.parseDateTime("yyyy/MM/dd HH:mm:ss", job.dateComplete + " " + job.timeComplete);
                    // A null result means the text could not be parsed, and the start fields are
                    // then left as they were.
                    if (completion != null) {
                        // Minutes are converted to milliseconds in long arithmetic. For example,
                        // 90 minutes is 5,400,000 ms, so a completion at 14:30:00 gives a start at
                        // 13:00:00.
                        Date start = new Date(completion.getTime() - minutes * 60000L);
                        job.timeStarted = AppGlobals.timeFormat.format(start);
                        // Because the start date is derived from the subtracted instant, a long
                        // job crosses midnight correctly. For example, 900 minutes back from
                        // 08:00:00 gives 17:00:00 on the previous day, and that earlier date is
                        // written here.
                        job.status = AppGlobals.dateFormat.format(start);
                    }
                }
            } catch (Exception ex) {
                // The exception is not rethrown, so the caller always receives a job object,
                // possibly with only part of the derivation applied.
                ex.fillInStackTrace();
            }
        }
        return job;
    }


    // Parser for the Cash-Up record.
    public static TillPickup parseCashUp(JsonObject parser)
    {
        TillPickup cashUp = new TillPickup();
        JsonRecords.getIntOrZero(parser, "RECID");
        cashUp.company = JsonRecords.getStringOrEmpty(parser, "CO");
        cashUp.branch = JsonRecords.getStringOrEmpty(parser, "BRANCH");
        cashUp.pickupDate = JsonRecords.getStringOrEmpty(parser, "PICKUPDATE");
        cashUp.pickupTime = JsonRecords.getStringOrEmpty(parser, "PICKUPTIME");
        cashUp.tillNo = JsonRecords.getStringOrEmpty(parser, "TILLNO");
        cashUp.cashUpNo = JsonRecords.getIntOrZero(parser, "CASHUPNO");
        cashUp.cash = JsonRecords.getDoubleOrZero(parser, "CASH");
        cashUp.cheques = JsonRecords.getDoubleOrZero(parser, "CHEQUES");
        cashUp.creditCards = JsonRecords.getDoubleOrZero(parser, "CREDITCARDS");
        cashUp.vouchers = JsonRecords.getDoubleOrZero(parser, "VOUCHERS");
        cashUp.transfers = JsonRecords.getDoubleOrZero(parser, "TRANSFERS");
        cashUp.tenderAmount1 = JsonRecords.getDoubleOrZero(parser, "TENDERAMOUNT1");
        cashUp.tenderAmount2 = JsonRecords.getDoubleOrZero(parser, "TENDERAMOUNT2");
        cashUp.tenderAmount3 = JsonRecords.getDoubleOrZero(parser, "TENDERAMOUNT3");
        cashUp.tenderAmount4 = JsonRecords.getDoubleOrZero(parser, "TENDERAMOUNT4");
        cashUp.cashOfficeTill = JsonRecords.getStringOrEmpty(parser, "CASHOFFICETILL");
        // These three keys are mixed case. Gson member lookup is case-sensitive, so they must
        // match the record's spelling exactly, unlike the upper-case keys around them.
        cashUp.pickUpNotes = JsonRecords.getDoubleOrZero(parser, "PickUpNotes");
        cashUp.pickUpCoins = JsonRecords.getDoubleOrZero(parser, "PickUpCoins");
        cashUp.wallets = JsonRecords.getDoubleOrZero(parser, "Wallets");
        cashUp.coftTillNo = JsonRecords.getStringOrEmpty(parser, "COFTILLNO");
        cashUp.dtoDate = JsonRecords.getStringOrEmpty(parser, "DTODATE");
        cashUp.dtoTime = JsonRecords.getStringOrEmpty(parser, "DTOTIME");
        cashUp.dtoUser = JsonRecords.getStringOrEmpty(parser, "DTOUSER");
        cashUp.dtoMacId = JsonRecords.getStringOrEmpty(parser, "DTOMACID");
        return cashUp;
    }


    // Parser for the Product Category record.
    public static BusinessLineCategory parseProductCategory(JsonObject parser)
    {
        // A null object yields null rather than an empty category, so callers must check the
        // result.
        if (parser == null) {
            return null;
        }
        BusinessLineCategory category = new BusinessLineCategory();
        JsonRecords.getIntOrZero(parser, "RECID");
        category.company = JsonRecords.getStringOrEmpty(parser, "CO");
        category.catCode = JsonRecords.getStringOrEmpty(parser, "CATCODE");
        category.description = JsonRecords.getStringOrEmpty(parser, "DESCRIPTION");
        category.busLineCode = JsonRecords.getStringOrEmpty(parser, "BUSLINECODE");
        return category;
    }


    // Parser for the Stock Barcode record.
    public static SettingsSummary parseStockBarcode(JsonObject parser)
    {
        if (parser == null) {
            return null;
        }
        // The generic summary fields carry barcode data: name holds CO, value holds BRANCH, label
        // holds BARCODE, owner holds STOCKCODE, group holds LINKCODE and note holds DESCRIPTION1.
        // Readers of this object must use the same mapping.
        SettingsSummary barcode = new SettingsSummary();
        JsonRecords.getIntOrZero(parser, "RECID");
        barcode.name = JsonRecords.getStringOrEmpty(parser, "CO");
        barcode.value = JsonRecords.getStringOrEmpty(parser, "BRANCH");
        barcode.label = JsonRecords.getStringOrEmpty(parser, "BARCODE");
        barcode.owner = JsonRecords.getStringOrEmpty(parser, "STOCKCODE");
        barcode.group = JsonRecords.getStringOrEmpty(parser, "LINKCODE");
        barcode.note = JsonRecords.getStringOrEmpty(parser, "DESCRIPTION1");
        return barcode;
    }


    // Parser for the VIP Reward Points record.
    public static SettingsRecord parseVipRewardPoints(JsonObject parser)
    {
        if (parser == null) {
            return null;
        }
        // Generic record fields carry the reward-point data. ratio and limit hold the FROMQTY and
        // TOQTY range, and count holds POINTS read as an int.
        SettingsRecord rewardPoints = new SettingsRecord();
        JsonRecords.getIntOrZero(parser, "RECID");
        rewardPoints.count = JsonRecords.getIntOrZero(parser, "POINTS");
        rewardPoints.name = JsonRecords.getStringOrEmpty(parser, "CO");
        rewardPoints.value = JsonRecords.getStringOrEmpty(parser, "BRANCH");
        rewardPoints.ratio = JsonRecords.getDoubleOrZero(parser, "FROMQTY");
        rewardPoints.limit = JsonRecords.getDoubleOrZero(parser, "TOQTY");
        rewardPoints.owner = JsonRecords.getStringOrEmpty(parser, "STOCKCODE");
        rewardPoints.note = JsonRecords.getStringOrEmpty(parser, "LINKCODE");
        rewardPoints.label = JsonRecords.getStringOrEmpty(parser, "VIPREWARDCODE");
        rewardPoints.group = JsonRecords.getStringOrEmpty(parser, "DESCRIPTION1");
        rewardPoints.title = JsonRecords.getStringOrEmpty(parser, "DTODATE");
        rewardPoints.code = JsonRecords.getStringOrEmpty(parser, "DTOTIME");
        rewardPoints.region = JsonRecords.getStringOrEmpty(parser, "DTOUSER");
        rewardPoints.extra = JsonRecords.getStringOrEmpty(parser, "DTOMACID");
        return rewardPoints;
    }


    // Parser for the Mileage Rate record.
    public static AmountRecord parseMileageRate(JsonObject parser)
    {
        AmountRecord record = new AmountRecord();
        JsonRecords.getIntOrZero(parser, "RECID");
        record.name = JsonRecords.getStringOrEmpty(parser, "CO");
        record.code = JsonRecords.getStringOrEmpty(parser, "BRANCH");
        // The numeric fields hold the distance band and its rate: amount holds FROMKM, tax holds
        // TOKM and discount holds RATE.
        record.amount = JsonRecords.getDoubleOrZero(parser, "FROMKM");
        record.tax = JsonRecords.getDoubleOrZero(parser, "TOKM");
        record.discount = JsonRecords.getDoubleOrZero(parser, "RATE");
        JsonRecords.getStringOrEmpty(parser, "DTO");
        return record;
    }


    // Parser for the Stock Alt Link record.
    public static AccountRecord parseStockAltLink(JsonObject parser)
    {
        if (parser == null) {
            return null;
        }
        AccountRecord record = new AccountRecord();
        JsonRecords.getIntOrZero(parser, "RECID");
        record.name = JsonRecords.getStringOrEmpty(parser, "CO");
        record.code = JsonRecords.getStringOrEmpty(parser, "BRANCH");
        // ALTLINKCODE takes precedence, and ALTSTOCKCODE is used only when it is empty. If both
        // are empty, type stays empty.
        record.type = JsonRecords.getStringOrEmpty(parser, "ALTLINKCODE");
        if (record.type.isEmpty()) {
            record.type = JsonRecords.getStringOrEmpty(parser, "ALTSTOCKCODE");
        }
        record.description = JsonRecords.getStringOrEmpty(parser, "STOCKCODE");
        record.notes = JsonRecords.getStringOrEmpty(parser, "LINKCODE");
        record.reference = JsonRecords.getStringOrEmpty(parser, "DESCRIPTION1");
        return record;
    }


    // Parser for the VIP Reward record.
    public static AccountKey parseVipReward(JsonObject parser)
    {
        if (parser == null) {
            return null;
        }
        // Generic account fields carry the reward data. email and phone hold FROMDATE and TODATE
        // as unparsed text, and street, city, region and postalCode hold the DTO audit values.
        AccountKey reward = new AccountKey();
        JsonRecords.getIntOrZero(parser, "RECID");
        reward.name = JsonRecords.getStringOrEmpty(parser, "CO");
        reward.code = JsonRecords.getStringOrEmpty(parser, "BRANCH");
        reward.email = JsonRecords.getStringOrEmpty(parser, "FROMDATE");
        reward.phone = JsonRecords.getStringOrEmpty(parser, "TODATE");
        reward.notes = JsonRecords.getStringOrEmpty(parser, "VRTYPE");
        reward.description = JsonRecords.getStringOrEmpty(parser, "SOURCE");
        reward.type = JsonRecords.getStringOrEmpty(parser, "VIPREWARDCODE");
        reward.reference = JsonRecords.getStringOrEmpty(parser, "DESCRIPTION");
        reward.street = JsonRecords.getStringOrEmpty(parser, "DTODATE");
        reward.city = JsonRecords.getStringOrEmpty(parser, "DTOTIME");
        reward.region = JsonRecords.getStringOrEmpty(parser, "DTOUSER");
        reward.postalCode = JsonRecords.getStringOrEmpty(parser, "DTOMACID");
        return reward;
    }


    // Parser for the branch share settings record.
    public static BranchShare parseShortcutKeys(JsonObject parser)
    {
        if (parser == null) {
            return null;
        }
        // Each share setting is kept as the raw string from the record, one per area (stock,
        // credit, debtor, GL, purchase, VIP), with no parsing or validation.
        BranchShare shortcutKeys = new BranchShare();
        shortcutKeys.company = JsonRecords.getStringOrEmpty(parser, "CO");
        shortcutKeys.branch = JsonRecords.getStringOrEmpty(parser, "BRANCH");
        shortcutKeys.stockShare = JsonRecords.getStringOrEmpty(parser, "SHSTK");
        shortcutKeys.creditShare = JsonRecords.getStringOrEmpty(parser, "SHCRD");
        shortcutKeys.debtorShare = JsonRecords.getStringOrEmpty(parser, "SHDEB");
        shortcutKeys.glShare = JsonRecords.getStringOrEmpty(parser, "SHGLG");
        shortcutKeys.purchaseShare = JsonRecords.getStringOrEmpty(parser, "SHPUR");
        shortcutKeys.vipShare = JsonRecords.getStringOrEmpty(parser, "SHVIP");
        return shortcutKeys;
    }


    // Parser for the Supplier Stock record.
    public static TicketDraft parseSupplierStock(JsonObject parser)
    {
        if (parser == null) {
            return null;
        }
        // Ticket-named fields carry supplier stock data. retryCount holds UNITS read as an int,
        // and hours and amount hold PACKCASE and CASEPALL as doubles.
        TicketDraft supplierStock = new TicketDraft();
        JsonRecords.getIntOrZero(parser, "RECID");
        supplierStock.ticketId = JsonRecords.getStringOrEmpty(parser, "CO");
        supplierStock.ticketCode = JsonRecords.getStringOrEmpty(parser, "BRANCH");
        supplierStock.ticketType = JsonRecords.getStringOrEmpty(parser, "SUPPCODE");
        supplierStock.ticketName = JsonRecords.getStringOrEmpty(parser, "STOCKCODE");
        supplierStock.ticketStatus = JsonRecords.getStringOrEmpty(parser, "LINKCODE");
        supplierStock.ticketDescription = JsonRecords.getStringOrEmpty(parser, "ACCOUNT");
        supplierStock.retryCount = JsonRecords.getIntOrZero(parser, "UNITS");
        supplierStock.queueName = JsonRecords.getStringOrEmpty(parser, "NAME");
        supplierStock.hours = JsonRecords.getDoubleOrZero(parser, "PACKCASE");
        supplierStock.reference = JsonRecords.getStringOrEmpty(parser, "PACKSIZE");
        supplierStock.amount = JsonRecords.getDoubleOrZero(parser, "CASEPALL");
        supplierStock.noteA = JsonRecords.getStringOrEmpty(parser, "REORDERTYPE");
        supplierStock.noteB = JsonRecords.getStringOrEmpty(parser, "PINRULECODE");
        return supplierStock;
    }


    // Parser for the Voucher record.
    public static JobRecord2 parseVoucher(JsonObject parser)
    {
        // Job-named fields carry voucher data. The text fields hold codes, dates and addresses as
        // unparsed strings, while the numeric fields hold the amounts and counters noted below.
        JobRecord2 voucher = new JobRecord2();
        voucher.jobId = JsonRecords.getStringOrEmpty(parser, "CO");
        voucher.jobCode = JsonRecords.getStringOrEmpty(parser, "VOUCHERBRANCH");
        voucher.jobName = JsonRecords.getStringOrEmpty(parser, "VOUCHERNO");
        voucher.jobStatus = JsonRecords.getStringOrEmpty(parser, "VOUCHERTYPE");
        voucher.jobType = JsonRecords.getStringOrEmpty(parser, "DATECREATED");
        voucher.jobDescription = JsonRecords.getStringOrEmpty(parser, "VOUCHEREXPDATE");
        voucher.totalAmount = JsonRecords.getDoubleOrZero(parser, "AMOUNT");
        voucher.billableAmount = JsonRecords.getDoubleOrZero(parser, "VAT");
        voucher.reference = JsonRecords.getStringOrEmpty(parser, "VOUCHERTXTP");
        voucher.category = JsonRecords.getStringOrEmpty(parser, "STATUS");
        voucher.note1 = JsonRecords.getStringOrEmpty(parser, "DOCTXTP");
        voucher.note2 = JsonRecords.getStringOrEmpty(parser, "DOCNO");
        voucher.note3 = JsonRecords.getStringOrEmpty(parser, "TILLNO");
        voucher.note4 = JsonRecords.getStringOrEmpty(parser, "ACCOUNT");
        voucher.note5 = JsonRecords.getStringOrEmpty(parser, "NAME");
        voucher.note6 = JsonRecords.getStringOrEmpty(parser, "ADDRESS1");
        voucher.note7 = JsonRecords.getStringOrEmpty(parser, "ADDRESS2");
        voucher.note8 = JsonRecords.getStringOrEmpty(parser, "ADDRESS3");
        voucher.note9 = JsonRecords.getStringOrEmpty(parser, "ADDRESS4");
        voucher.note10 = JsonRecords.getStringOrEmpty(parser, "PHONE");
        voucher.jobKey = JsonRecords.getStringOrEmpty(parser, "IDNO");
        voucher.summary = JsonRecords.getStringOrEmpty(parser, "DESCRIPTION");
        voucher.detail1 = JsonRecords.getStringOrEmpty(parser, "PAIDDATE");
        voucher.detail2 = JsonRecords.getStringOrEmpty(parser, "PAIDTILLNO");
        voucher.detail3 = JsonRecords.getStringOrEmpty(parser, "PAIDTXTP");
        voucher.detail4 = JsonRecords.getStringOrEmpty(parser, "PAIDDOCNO");
        voucher.detail5 = JsonRecords.getStringOrEmpty(parser, "CASHED");
        voucher.detail6 = JsonRecords.getStringOrEmpty(parser, "BASEBRANCH");
        voucher.detail7 = JsonRecords.getStringOrEmpty(parser, "BASEVOUCHERNO");
        // The hour-named doubles hold money values: estimatedHours holds the base voucher amount,
        // actualHours the target amount and hourlyRate the handling fee.
        voucher.estimatedHours = JsonRecords.getDoubleOrZero(parser, "BASEVOUCHERAMNT");
        voucher.detail8 = JsonRecords.getStringOrEmpty(parser, "TARGETBRANCH");
        voucher.detail9 = JsonRecords.getStringOrEmpty(parser, "TARGETVOUCHERNO");
        voucher.actualHours = JsonRecords.getDoubleOrZero(parser, "TARGETVOUCHERAMNT");
        JsonRecords.getStringOrEmpty(parser, "DTODATE");
        JsonRecords.getStringOrEmpty(parser, "DTOTIME");
        JsonRecords.getStringOrEmpty(parser, "DTOUSER");
        JsonRecords.getStringOrEmpty(parser, "DTOMACID");
        voucher.detail10 = JsonRecords.getStringOrEmpty(parser, "VOUCHERKEY");
        voucher.detail11 = JsonRecords.getStringOrEmpty(parser, "PENSIONNO");
        voucher.detail12 = JsonRecords.getStringOrEmpty(parser, "EXTERNALNO");
        voucher.hourlyRate = JsonRecords.getDoubleOrZero(parser, "HANDLINGFEE");
        voucher.detail13 = JsonRecords.getStringOrEmpty(parser, "RETNCOUNTERNO");
        voucher.detail14 = JsonRecords.getStringOrEmpty(parser, "ORGINVOICENO");
        voucher.detail15 = JsonRecords.getStringOrEmpty(parser, "PICKUPDATE");
        voucher.detail16 = JsonRecords.getStringOrEmpty(parser, "PICKUPTIME");
        // CASHUPNO and ORDERNO are read as ints into startTime and endTime, and BUFFERPERIOD into
        // priority.
        voucher.startTime = JsonRecords.getIntOrZero(parser, "CASHUPNO");
        voucher.detail17 = JsonRecords.getStringOrEmpty(parser, "PICKUPTILL");
        voucher.detail18 = JsonRecords.getStringOrEmpty(parser, "EMPTIESVERIFIED");
        voucher.detail19 = JsonRecords.getStringOrEmpty(parser, "REFERENCENO");
        voucher.endTime = JsonRecords.getIntOrZero(parser, "ORDERNO");
        voucher.priority = JsonRecords.getIntOrZero(parser, "BUFFERPERIOD");
        return voucher;
    }


    // Parser for the System Parameter record.
    public static ParameterDefinition parseSystemParameter(JsonObject parser)
    {
        ParameterDefinition record = new ParameterDefinition();
        JsonRecords.getIntOrZero(parser, "RECID");
        // Every text field is trimmed, so padded server values compare equal to their plain form.
        // parmNo is read as a number and needs no trimming.
        record.parmType = JsonRecords.getStringOrEmpty(parser, "PARMTYPE").trim();
        record.dispSeq = JsonRecords.getStringOrEmpty(parser, "DISPSEQ").trim();
        record.modCode = JsonRecords.getStringOrEmpty(parser, "MODCODE").trim();
        record.parmNo = JsonRecords.getIntOrZero(parser, "PARMNO");
        record.defaultValue = JsonRecords.getStringOrEmpty(parser, "DEFAULTVALUE").trim();
        record.parmName = JsonRecords.getStringOrEmpty(parser, "PARMNAME").trim();
        record.fieldType = JsonRecords.getStringOrEmpty(parser, "FIELDTYPE").trim();
        record.runSql = JsonRecords.getStringOrEmpty(parser, "RUNSQL").trim();
        record.sqlString = JsonRecords.getStringOrEmpty(parser, "SQLSTRING").trim();
        record.sqlClause = JsonRecords.getStringOrEmpty(parser, "SQLCLAUSE").trim();
        record.sqlOrderBy = JsonRecords.getStringOrEmpty(parser, "SQLORDERBY").trim();
        record.sqlAltString = JsonRecords.getStringOrEmpty(parser, "SQLALTSTRING").trim();
        return record;
    }


    // Parser for the App Info record.
    public static AppVersionNote parseAppInfo(JsonObject parser)
    {
        AppVersionNote note = new AppVersionNote();
        note.appId = JsonRecords.getStringOrEmpty(parser, "APPID");
        note.version = JsonRecords.getStringOrEmpty(parser, "VERSION");
        note.notes = JsonRecords.getStringOrEmpty(parser, "NOTES");
        note.type = JsonRecords.getStringOrEmpty(parser, "TYPE");
        note.lineNo = JsonRecords.getIntOrZero(parser, "LINENO");
        // The sequence is always set to "0" and is never taken from the record.
        note.sequence = "0";
        return note;
    }


    // Parser for the Combo Deal record.
    public static ComboHeader parseComboDeal(JsonObject parser)
    {
        if (parser == null) {
            return null;
        }
        ComboHeader deal = new ComboHeader();
        JsonRecords.getIntOrZero(parser, "RECID");
        deal.company = JsonRecords.getStringOrEmpty(parser, "CO");
        deal.branch = JsonRecords.getStringOrEmpty(parser, "BRANCH");
        deal.fromDate = JsonRecords.getStringOrEmpty(parser, "FROMDATE");
        deal.toDate = JsonRecords.getStringOrEmpty(parser, "TODATE");
        deal.comboNo = JsonRecords.getStringOrEmpty(parser, "COMBONO");
        deal.status = JsonRecords.getStringOrEmpty(parser, "STATUS");
        deal.beesInd = JsonRecords.getStringOrEmpty(parser, "BEESIND");
        deal.costOverride = JsonRecords.getStringOrEmpty(parser, "COSTOVERRIDE");
        deal.description = JsonRecords.getStringOrEmpty(parser, "DESCRIPTION");
        deal.promoColour = JsonRecords.getStringOrEmpty(parser, "PROMOCOLOUR");
        deal.maxCust = JsonRecords.getIntOrZero(parser, "MAXCUST");
        deal.sellExcl = JsonRecords.getDoubleOrZero(parser, "SELLEXCL");
        deal.sellIncl = JsonRecords.getDoubleOrZero(parser, "SELLINCL");
        deal.costExcl = JsonRecords.getDoubleOrZero(parser, "COSTEXCL");
        deal.costIncl = JsonRecords.getDoubleOrZero(parser, "COSTINCL");
        deal.defSellExcl = JsonRecords.getDoubleOrZero(parser, "DEFSELLEXCL");
        deal.defSellIncl = JsonRecords.getDoubleOrZero(parser, "DEFSELLINCL");
        deal.dtoDate = JsonRecords.getStringOrEmpty(parser, "DTODATE");
        deal.dtoTime = JsonRecords.getStringOrEmpty(parser, "DTOTIME");
        deal.dtoUser = JsonRecords.getStringOrEmpty(parser, "DTOUSER");
        deal.dtoMacId = JsonRecords.getStringOrEmpty(parser, "DTOMACID");
        return deal;
    }


    // Parser for the Diary Entry record.
    public static DiaryEntry parseTask(JsonObject parser)
    {
        if (parser == null) {
            return null;
        }
        DiaryEntry task = new DiaryEntry();
        task.company = JsonRecords.getStringOrEmpty(parser, "CO");
        task.branch = JsonRecords.getStringOrEmpty(parser, "BRANCH");
        task.modCode = JsonRecords.getStringOrEmpty(parser, "MODCODE");
        task.userCode = JsonRecords.getStringOrEmpty(parser, "USERCODE");
        task.account = JsonRecords.getStringOrEmpty(parser, "ACCOUNT");
        task.title = JsonRecords.getStringOrEmpty(parser, "TITLE");
        task.entryDate = JsonRecords.getStringOrEmpty(parser, "ENTRYDATE");
        task.dueDate = JsonRecords.getStringOrEmpty(parser, "DUEDATE");
        task.completeDate = JsonRecords.getStringOrEmpty(parser, "COMPLETEDATE");
        task.privateFlag = JsonRecords.getStringOrEmpty(parser, "PRIVATE");
        task.notepad = JsonRecords.getStringOrEmpty(parser, "NOTEPAD");
        task.createUser = JsonRecords.getStringOrEmpty(parser, "CREATEUSER");
        task.createTime = JsonRecords.getStringOrEmpty(parser, "CREATETIME");
        task.createDate = JsonRecords.getStringOrEmpty(parser, "CREATEDATE");
        task.createMacId = JsonRecords.getStringOrEmpty(parser, "CREATEMACID");
        return task;
    }


    // Parser for the User record.
    public static ServiceRecord parseUser2(JsonObject parser)
    {
        ServiceRecord user = new ServiceRecord();
        user.name = "";
        user.address = "";
        user.phone = "";
        user.email = "";
        user.taskNumber = "";
        user.date = "";
        user.status = "";
        user.region = "";
        user.category = "";
        user.reference = "";
        user.customerCode = "";
        user.notes = "";
        JsonRecords.getIntOrZero(parser, "RECID");
        // The record id is stored as priority. The generic text fields then hold the user's DTO,
        // join and contact data in the order read below.
        user.priority = JsonRecords.getIntOrZero(parser, "RECID");
        user.name = JsonRecords.getStringOrEmpty(parser, "DTODATE");
        user.address = JsonRecords.getStringOrEmpty(parser, "DTOTIME");
        user.phone = JsonRecords.getStringOrEmpty(parser, "DTOMACID");
        user.region = JsonRecords.getStringOrEmpty(parser, "JOINDATE");
        user.category = JsonRecords.getStringOrEmpty(parser, "JOINTIME");
        user.email = JsonRecords.getStringOrEmpty(parser, "USERNAME");
        user.taskNumber = JsonRecords.getStringOrEmpty(parser, "FULLNAME");
        user.date = JsonRecords.getStringOrEmpty(parser, "USERPHONE");
        user.status = JsonRecords.getStringOrEmpty(parser, "USEREMAIL");
        JsonRecords.getStringOrEmpty(parser, "USERPWD");
        user.reference = JsonRecords.getStringOrEmpty(parser, "TEMP_OTP");
        user.customerCode = JsonRecords.getStringOrEmpty(parser, "TEMP_OTP_DTO");
        user.notes = JsonRecords.getStringOrEmpty(parser, "STATUS");
        return user;
    }


    // Parser for the Combo Variant record.
    public static ServiceDetails parseComboVariant(JsonObject parser)
    {
        if (parser == null) {
            return null;
        }
        ServiceDetails variant = new ServiceDetails();
        JsonRecords.getIntOrZero(parser, "RECID");
        variant.variantCode = JsonRecords.getStringOrEmpty(parser, "VARIANTCODE");
        variant.variantName = JsonRecords.getStringOrEmpty(parser, "VARIANTNAME");
        variant.comboNo = JsonRecords.getStringOrEmpty(parser, "COMBONO");
        variant.company = JsonRecords.getStringOrEmpty(parser, "CO");
        variant.status = JsonRecords.getStringOrEmpty(parser, "STATUS");
        variant.branch = JsonRecords.getStringOrEmpty(parser, "BRANCH");
        variant.stockCode = JsonRecords.getStringOrEmpty(parser, "STOCKCODE");
        variant.linkCode = JsonRecords.getStringOrEmpty(parser, "LINKCODE");
        variant.description = JsonRecords.getStringOrEmpty(parser, "DESCRIPTION");
        variant.quantity = JsonRecords.getDoubleOrZero(parser, "QUANTITY");
        variant.gridQty = JsonRecords.getDoubleOrZero(parser, "GRIDQTY");
        variant.sellExcl = JsonRecords.getDoubleOrZero(parser, "SELLEXCL");
        variant.sellIncl = JsonRecords.getDoubleOrZero(parser, "SELLINCL");
        variant.costExcl = JsonRecords.getDoubleOrZero(parser, "COSTEXCL");
        variant.costIncl = JsonRecords.getDoubleOrZero(parser, "COSTINCL");
        variant.totCostExcl = JsonRecords.getDoubleOrZero(parser, "TOTCOSTEXCL");
        variant.totCostIncl = JsonRecords.getDoubleOrZero(parser, "TOTCOSTINCL");
        variant.totalExcl = JsonRecords.getDoubleOrZero(parser, "TOTALEXCL");
        variant.totalIncl = JsonRecords.getDoubleOrZero(parser, "TOTALINCL");
        variant.defSellExcl = JsonRecords.getDoubleOrZero(parser, "DEFSELLEXCL");
        variant.defSellIncl = JsonRecords.getDoubleOrZero(parser, "DEFSELLINCL");
        variant.percOfTotal = JsonRecords.getDoubleOrZero(parser, "PERCOFTOTAL");
        variant.overCostExcl = JsonRecords.getDoubleOrZero(parser, "OVERCOSTEXCL");
        variant.overCostIncl = JsonRecords.getDoubleOrZero(parser, "OVERCOSTINCL");
        variant.costOverride = JsonRecords.getStringOrEmpty(parser, "COSTOVERRIDE");
        variant.dtoDate = JsonRecords.getStringOrEmpty(parser, "DTODATE");
        variant.dtoTime = JsonRecords.getStringOrEmpty(parser, "DTOTIME");
        variant.dtoUser = JsonRecords.getStringOrEmpty(parser, "DTOUSER");
        variant.dtoMacId = JsonRecords.getStringOrEmpty(parser, "DTOMACID");
        return variant;
    }


    // Parser for the Payment Method record.
    public static CardPaymentMethod parsePaymentMethod(JsonObject parser)
    {
        if (parser == null) {
            return null;
        }
        CardPaymentMethod paymentMethod = new CardPaymentMethod();
        // Only paymentType and bankCode are read from the record. name and code always stay empty
        // strings, never null.
        paymentMethod.name = "";
        paymentMethod.code = "";
        paymentMethod.paymentType = "";
        paymentMethod.bankCode = "";
        paymentMethod.paymentType = JsonRecords.getStringOrEmpty(parser, "PAYMTHD");
        paymentMethod.bankCode = JsonRecords.getStringOrEmpty(parser, "BANKCODE");
        return paymentMethod;
    }


    /**
     * There is no null guard here, unlike most mappers in this class, so a null obj goes straight
     * into the CategoryItemHelper getters.
     */
    public static JobRecord mapAppLinkRequest(JsonObject obj) {
        JobRecord record = new JobRecord();
        // Every field given "" or 0 in this block is assigned again from obj further down. A
        // default only survives if its later read is removed.
        record.dtoDate = "";
        record.dtoTime = "";
        record.dtoUser = "";
        record.dtoMacId = "";
        record.linkTitle = "";
        record.joinDate = "";
        record.joinTime = "";
        record.userName = "";
        record.appId = "";
        record.appDescription = "";
        record.customerNo = "";
        record.company = "";
        record.branch = "";
        record.userCode = "";
        record.lastOtp = "";
        record.lastOtpTime = "";
        record.account = "";
        record.linkType = "";
        record.requestType = "";
        record.requestBody = "";
        record.requestOptions = "";
        record.requestTime = "";
        record.requestUser = "";
        record.requestDevice = "";
        record.requestResult = "";
        record.requestResultTime = "";
        record.requestResultDeviceToken = "";
        record.lastLatitude = "";
        record.lastLongitude = "";
        record.lastOtpDevice = "";
        record.requestValue = "";
        record.requestGenesisNo = 0;
        // id and recId both take RECID, so they hold the same number.
        record.id = CategoryItemHelper.getIntOrZero(obj, "RECID");
        record.recId = CategoryItemHelper.getIntOrZero(obj, "RECID");
        record.account = CategoryItemHelper.getStringOrEmpty(obj, "ACCOUNT");
        record.linkType = CategoryItemHelper.getStringOrEmpty(obj, "LINK_TYPE");
        record.linkTitle = CategoryItemHelper.getStringOrEmpty(obj, "LINK_TITLE");
        record.company = CategoryItemHelper.getStringOrEmpty(obj, "CO");
        record.branch = CategoryItemHelper.getStringOrEmpty(obj, "BRANCH");
        record.dtoDate = CategoryItemHelper.getStringOrEmpty(obj, "DTODATE");
        record.dtoTime = CategoryItemHelper.getStringOrEmpty(obj, "DTOTIME");
        record.dtoUser = CategoryItemHelper.getStringOrEmpty(obj, "DTOUSER");
        record.dtoMacId = CategoryItemHelper.getStringOrEmpty(obj, "DTOMACID");
        record.joinDate = CategoryItemHelper.getStringOrEmpty(obj, "JOINDATE");
        record.joinTime = CategoryItemHelper.getStringOrEmpty(obj, "JOINTIME");
        record.userName = CategoryItemHelper.getStringOrEmpty(obj, "USERNAME");
        record.appId = CategoryItemHelper.getStringOrEmpty(obj, "APPID");
        record.appDescription = CategoryItemHelper.getStringOrEmpty(obj, "APPDESCRIPTION");
        record.customerNo = CategoryItemHelper.getStringOrEmpty(obj, "CUSTOMER_NO");
        record.userCode = CategoryItemHelper.getStringOrEmpty(obj, "USERCODE");
        record.lastOtp = CategoryItemHelper.getStringOrEmpty(obj, "LAST_OTP");
        record.lastOtpTime = CategoryItemHelper.getStringOrEmpty(obj, "LAST_OTP_TIME");
        record.requestType = CategoryItemHelper.getStringOrEmpty(obj, "REQUEST_TYPE");
        record.requestBody = CategoryItemHelper.getStringOrEmpty(obj, "REQUEST_BODY");
        record.requestOptions = CategoryItemHelper.getStringOrEmpty(obj, "REQUEST_OPTIONS");
        record.requestTime = CategoryItemHelper.getStringOrEmpty(obj, "REQUEST_TIME");
        record.requestUser = CategoryItemHelper.getStringOrEmpty(obj, "REQUEST_USER");
        record.requestDevice = CategoryItemHelper.getStringOrEmpty(obj, "REQUEST_DEVICE");
        record.requestResult = CategoryItemHelper.getStringOrEmpty(obj, "REQUEST_RESULT");
        record.requestResultTime = CategoryItemHelper.getStringOrEmpty(obj, "REQUEST_RESULT_TIME");
        record.requestResultDeviceToken = CategoryItemHelper.getStringOrEmpty(obj, "REQUEST_RESULT_DEVICE_TOKEN");
        record.lastOtpDevice = CategoryItemHelper.getStringOrEmpty(obj, "LAST_OTP_DEVICE");
        record.lastLatitude = CategoryItemHelper.getStringOrEmpty(obj, "LAST_LATITUDE");
        record.lastLongitude = CategoryItemHelper.getStringOrEmpty(obj, "LAST_LONGITUDE");
        record.requestValue = CategoryItemHelper.getStringOrEmpty(obj, "REQUEST_VALUE");
        // requestGenesisNo is the only numeric field besides the two RECID copies.
        record.requestGenesisNo = CategoryItemHelper.getIntOrZero(obj, "REQUEST_GENESIS_NO");
        return record;
    }


    /**
     * RecordKey fields are filled by key rather than by name. notes holds FROMDATE, owner holds
     * TODATE, status holds DTODATE, code holds DTOMACID, and kind is the int from VARPROMNO. A
     * null obj gives null.
     */
    public static RecordKey mapPromotionHeader(JsonObject obj) {
        if (obj != null) {
            RecordKey header = new RecordKey();
            CategoryItemHelper.getIntOrZero(obj, "RECID");
            header.primaryKey = CategoryItemHelper.getStringOrEmpty(obj, "CO");
            header.secondaryKey = CategoryItemHelper.getStringOrEmpty(obj, "BRANCH");
            header.notes = CategoryItemHelper.getStringOrEmpty(obj, "FROMDATE");
            header.owner = CategoryItemHelper.getStringOrEmpty(obj, "TODATE");
            header.detail = CategoryItemHelper.getStringOrEmpty(obj, "VARPROMTYPE");
            header.label = CategoryItemHelper.getStringOrEmpty(obj, "STATUS");
            header.kind = CategoryItemHelper.getIntOrZero(obj, "VARPROMNO");
            header.title = CategoryItemHelper.getStringOrEmpty(obj, "DESCRIPTION");
            header.reference = CategoryItemHelper.getStringOrEmpty(obj, "VIPPROGRESSLEVEL");
            header.extra1 = CategoryItemHelper.getStringOrEmpty(obj, "PROMOCOLOUR");
            header.extra2 = CategoryItemHelper.getStringOrEmpty(obj, "BEESSTATUS");
            header.status = CategoryItemHelper.getStringOrEmpty(obj, "DTODATE");
            header.category = CategoryItemHelper.getStringOrEmpty(obj, "DTOTIME");
            header.region = CategoryItemHelper.getStringOrEmpty(obj, "DTOUSER");
            header.code = CategoryItemHelper.getStringOrEmpty(obj, "DTOMACID");
            return header;
        }
        return null;
    }


    /**
     * displaySeq is the only int, and every other tender field is a string. A null obj gives null.
     */
    public static TenderRecord mapTenderType(JsonObject obj) {
        if (obj != null) {
            TenderRecord tender = new TenderRecord();
            tender.company = CategoryItemHelper.getStringOrEmpty(obj, "CO");
            tender.tenderType = CategoryItemHelper.getStringOrEmpty(obj, "TENDERTYPE");
            tender.glAccountNo = CategoryItemHelper.getStringOrEmpty(obj, "GLACNO");
            tender.tenderDesc = CategoryItemHelper.getStringOrEmpty(obj, "TENDERDESC");
            tender.allowSubTypes = CategoryItemHelper.getStringOrEmpty(obj, "ALLOWSUBTYPES");
            tender.codeType = CategoryItemHelper.getStringOrEmpty(obj, "CODETYPE");
            tender.displaySeq = CategoryItemHelper.getIntOrZero(obj, "DISPLAYSEQ");
            tender.tenderForm = CategoryItemHelper.getStringOrEmpty(obj, "TENDERFORM");
            return tender;
        }
        return null;
    }


    /**
     * A null obj gives null. Keys mix cases ("BRNAME", "BRWebSite", "Longitude"), so keep each as
     * written.
     */
    public static Branch mapBranch(JsonObject obj) {
        if (obj != null) {
            Branch branch = new Branch();
            CategoryItemHelper.getIntOrZero(obj, "RECID");
            branch.branchCode = CategoryItemHelper.getStringOrEmpty(obj, "BRANCH");
            branch.company = CategoryItemHelper.getStringOrEmpty(obj, "CO");
            branch.branchName = CategoryItemHelper.getStringOrEmpty(obj, "BRNAME");
            branch.shortName = CategoryItemHelper.getStringOrEmpty(obj, "SHORTNAME");
            branch.address1 = CategoryItemHelper.getStringOrEmpty(obj, "BRBUSADDRESS1");
            branch.address2 = CategoryItemHelper.getStringOrEmpty(obj, "BRBUSADDRESS2");
            branch.address3 = CategoryItemHelper.getStringOrEmpty(obj, "BRBUSADDRESS3");
            branch.address4 = CategoryItemHelper.getStringOrEmpty(obj, "BRBUSADDRESS4");
            branch.telephone = CategoryItemHelper.getStringOrEmpty(obj, "BRTEL");
            branch.fax = CategoryItemHelper.getStringOrEmpty(obj, "BRFAX");
            branch.email = CategoryItemHelper.getStringOrEmpty(obj, "BREMAIL");
            branch.category = CategoryItemHelper.getStringOrEmpty(obj, "BRANCHCATEGORY");
            branch.branchType = CategoryItemHelper.getStringOrEmpty(obj, "BRANCHTYPE");
            CategoryItemHelper.getStringOrEmpty(obj, "LOYALTY");
            branch.website = CategoryItemHelper.getStringOrEmpty(obj, "BRWebSite");
            branch.bankName = CategoryItemHelper.getStringOrEmpty(obj, "BRBankName");
            branch.bankBranchName = CategoryItemHelper.getStringOrEmpty(obj, "BRBranchName");
            branch.bankBranchCode = CategoryItemHelper.getStringOrEmpty(obj, "BRBranchCode");
            branch.bankAccountNo = CategoryItemHelper.getStringOrEmpty(obj, "BRAccNo");
            branch.bankAccountName = CategoryItemHelper.getStringOrEmpty(obj, "BRAccName");
            branch.registrationNo = CategoryItemHelper.getStringOrEmpty(obj, "BRRegNo");
            branch.vatNo = CategoryItemHelper.getStringOrEmpty(obj, "BRVATNo");
            // longitude and latitude stay strings here, unlike the numeric fields filled in
            // mapSalesOrder.
            branch.longitude = CategoryItemHelper.getStringOrEmpty(obj, "Longitude");
            branch.latitude = CategoryItemHelper.getStringOrEmpty(obj, "Latitude");
            branch.genChatCompany = CategoryItemHelper.getStringOrEmpty(obj, "GENCHATCO");
            return branch;
        }
        return null;
    }


    /**
     * fromQty, toQty, priceExcl and priceIncl are doubles, and promotionNo is the int from
     * VARPROMNO. A null obj gives null.
     */
    public static PromotionVariant mapPromotionVariant(JsonObject obj) {
        if (obj != null) {
            PromotionVariant variant = new PromotionVariant();
            CategoryItemHelper.getIntOrZero(obj, "RECID");
            variant.company = CategoryItemHelper.getStringOrEmpty(obj, "CO");
            variant.branch = CategoryItemHelper.getStringOrEmpty(obj, "BRANCH");
            variant.variantCode = CategoryItemHelper.getStringOrEmpty(obj, "VARIANTCODE");
            variant.variantName = CategoryItemHelper.getStringOrEmpty(obj, "VARIANTNAME");
            variant.promotionNo = CategoryItemHelper.getIntOrZero(obj, "VARPROMNO");
            variant.fromQty = CategoryItemHelper.getDoubleOrZero(obj, "FROMQTY");
            variant.toQty = CategoryItemHelper.getDoubleOrZero(obj, "TOQTY");
            variant.priceExcl = CategoryItemHelper.getDoubleOrZero(obj, "EXCL");
            variant.priceIncl = CategoryItemHelper.getDoubleOrZero(obj, "INCL");
            variant.priceCode = CategoryItemHelper.getStringOrEmpty(obj, "PRICECODE");
            variant.vatCode = CategoryItemHelper.getStringOrEmpty(obj, "VATCODE");
            variant.onlineRange = CategoryItemHelper.getStringOrEmpty(obj, "ONLINERANGE");
            return variant;
        }
        return null;
    }


    /**
     * resTries and recId are ints. PARAM1 to PARAM5 fill param1 to param5 in order. A null obj
     * gives null.
     */
    public static ActionRequest mapActionRequest(JsonObject obj) {
        if (obj != null) {
            ActionRequest request = new ActionRequest();
            request.resTries = CategoryItemHelper.getIntOrZero(obj, "RES_TRIES");
            request.recId = CategoryItemHelper.getIntOrZero(obj, "RECID");
            request.company = CategoryItemHelper.getStringOrEmpty(obj, "CO");
            request.branch = CategoryItemHelper.getStringOrEmpty(obj, "BRANCH");
            request.action = CategoryItemHelper.getStringOrEmpty(obj, "ACTION");
            request.actionType = CategoryItemHelper.getStringOrEmpty(obj, "ACTION_TYPE");
            request.title = CategoryItemHelper.getStringOrEmpty(obj, "TITLE");
            request.description = CategoryItemHelper.getStringOrEmpty(obj, "DESCRIPTION");
            CategoryItemHelper.getStringOrEmpty(obj, "DEVICEID");
            request.status = CategoryItemHelper.getStringOrEmpty(obj, "STATUS");
            request.reqDate = CategoryItemHelper.getStringOrEmpty(obj, "REQ_DATE");
            request.reqTime = CategoryItemHelper.getStringOrEmpty(obj, "REQ_TIME");
            request.reqUser = CategoryItemHelper.getStringOrEmpty(obj, "REQ_USER");
            CategoryItemHelper.getStringOrEmpty(obj, "RES_DATE");
            CategoryItemHelper.getStringOrEmpty(obj, "RES_TIME");
            CategoryItemHelper.getStringOrEmpty(obj, "RES_USER");
            request.resMsg = CategoryItemHelper.getStringOrEmpty(obj, "RES_MSG");
            request.param1 = CategoryItemHelper.getStringOrEmpty(obj, "PARAM1");
            request.param2 = CategoryItemHelper.getStringOrEmpty(obj, "PARAM2");
            request.param3 = CategoryItemHelper.getStringOrEmpty(obj, "PARAM3");
            request.param4 = CategoryItemHelper.getStringOrEmpty(obj, "PARAM4");
            request.param5 = CategoryItemHelper.getStringOrEmpty(obj, "PARAM5");
            return request;
        }
        return null;
    }


    /**
     * deviceId comes from DEVICEID here, whereas mapTerminalDevice fills it from terminal_sn. All
     * fields are strings, and a null obj gives null.
     */
    public static CardDevice mapPaymentDevice(JsonObject obj) {
        if (obj != null) {
            CardDevice device = new CardDevice();
            device.company = CategoryItemHelper.getStringOrEmpty(obj, "CO");
            device.branch = CategoryItemHelper.getStringOrEmpty(obj, "BRANCH");
            device.deviceId = CategoryItemHelper.getStringOrEmpty(obj, "DEVICEID");
            device.bankName = CategoryItemHelper.getStringOrEmpty(obj, "BANKNAME");
            device.deviceType = CategoryItemHelper.getStringOrEmpty(obj, "DEVICETYPE");
            device.referenceId = CategoryItemHelper.getStringOrEmpty(obj, "REFERENCEID");
            device.defaultMacId = CategoryItemHelper.getStringOrEmpty(obj, "DEFAULTMACID");
            device.defaultTill = CategoryItemHelper.getStringOrEmpty(obj, "DEFAULTTILL");
            device.hostAddress = CategoryItemHelper.getStringOrEmpty(obj, "HOSTADDRESS");
            device.uniqueId = CategoryItemHelper.getStringOrEmpty(obj, "UNIQUEID");
            device.serialNo = CategoryItemHelper.getStringOrEmpty(obj, "SERIALNO");
            device.issuer = CategoryItemHelper.getStringOrEmpty(obj, "ISSUER");
            device.status = CategoryItemHelper.getStringOrEmpty(obj, "STATUS");
            return device;
        }
        return null;
    }


    /**
     * There is no null guard here, so a null obj reaches the getters. Quantities, prices, costs
     * and totals are read as doubles. orderNo, units, periods, noOfBox, lineNo and periodOrder are
     * ints.
     */
    public static DocumentLine mapDocumentLine(JsonObject obj) {
        DocumentLine line = new DocumentLine();
        CategoryItemHelper.getIntOrZero(obj, "RECID");
        line.company = CategoryItemHelper.getStringOrEmpty(obj, "CO");
        line.branch = CategoryItemHelper.getStringOrEmpty(obj, "BRANCH");
        line.subAccount = CategoryItemHelper.getStringOrEmpty(obj, "SUBACCOUNT");
        line.orderNo = CategoryItemHelper.getIntOrZero(obj, "ORDERNO");
        line.account = CategoryItemHelper.getStringOrEmpty(obj, "ACCOUNT");
        line.stockCode = CategoryItemHelper.getStringOrEmpty(obj, "STOCKCODE");
        line.linkCode = CategoryItemHelper.getStringOrEmpty(obj, "LINKCODE");
        line.description1 = CategoryItemHelper.getStringOrEmpty(obj, "DESCRIPTION1");
        line.description2 = CategoryItemHelper.getStringOrEmpty(obj, "DESCRIPTION2");
        line.serialTrack = CategoryItemHelper.getStringOrEmpty(obj, "SERIALTRACK");
        line.warehouse = CategoryItemHelper.getStringOrEmpty(obj, "WH");
        line.vatCode = CategoryItemHelper.getStringOrEmpty(obj, "VATCODE");
        line.packSize = CategoryItemHelper.getStringOrEmpty(obj, "PACKSIZE");
        line.suppCode = CategoryItemHelper.getStringOrEmpty(obj, "SUPPCODE");
        line.barcode = CategoryItemHelper.getStringOrEmpty(obj, "BARCODE");
        // Keys from here on mix upper and mixed case ("Supplier", "LinkQty", "Onhand"), so keep
        // each string exactly as written.
        line.supplier = CategoryItemHelper.getStringOrEmpty(obj, "Supplier");
        line.periodAvgCalcInd = CategoryItemHelper.getStringOrEmpty(obj, "PeriodAvgCalcInd");
        line.purCardRule = CategoryItemHelper.getStringOrEmpty(obj, "PurCardRule");
        line.vatIndicator = CategoryItemHelper.getStringOrEmpty(obj, "VATINDICATOR");
        line.freeStockInd = CategoryItemHelper.getStringOrEmpty(obj, "FREESTOCKIND");
        line.tileItem = CategoryItemHelper.getStringOrEmpty(obj, "TileItem");
        line.sizeItem = CategoryItemHelper.getStringOrEmpty(obj, "SizeItem");
        line.quantity = CategoryItemHelper.getDoubleOrZero(obj, "QUANTITY");
        line.freeQty = CategoryItemHelper.getDoubleOrZero(obj, "FREEQTY");
        line.recvQty = CategoryItemHelper.getDoubleOrZero(obj, "RECVQTY");
        line.balQty = CategoryItemHelper.getDoubleOrZero(obj, "BALQTY");
        line.priceIncl = CategoryItemHelper.getDoubleOrZero(obj, "PRICEINCL");
        line.discount = CategoryItemHelper.getDoubleOrZero(obj, "DISCOUNT");
        line.vat = CategoryItemHelper.getDoubleOrZero(obj, "VAT");
        line.totalExcl = CategoryItemHelper.getDoubleOrZero(obj, "TOTALEXCL");
        line.totalIncl = CategoryItemHelper.getDoubleOrZero(obj, "TOTALINCL");
        line.units = CategoryItemHelper.getIntOrZero(obj, "UNITS");
        line.sellExcl = CategoryItemHelper.getDoubleOrZero(obj, "SELLEXCL");
        line.sellIncl = CategoryItemHelper.getDoubleOrZero(obj, "SELLINCL");
        line.avgCostExcl = CategoryItemHelper.getDoubleOrZero(obj, "AVGCOSTEXCL");
        line.avgCostIncl = CategoryItemHelper.getDoubleOrZero(obj, "AVGCOSTINCL");
        line.grvQuantity = CategoryItemHelper.getDoubleOrZero(obj, "GRVQUANTITY");
        line.grvCostExcl = CategoryItemHelper.getDoubleOrZero(obj, "GRVCOSTEXCL");
        line.grvCostIncl = CategoryItemHelper.getDoubleOrZero(obj, "GRVCOSTINCL");
        line.totalUnits = CategoryItemHelper.getDoubleOrZero(obj, "TOTALUNITS");
        line.totalCases = CategoryItemHelper.getDoubleOrZero(obj, "TOTALCASES");
        line.totalPalettes = CategoryItemHelper.getDoubleOrZero(obj, "TOTALPALETTES");
        line.totalWeight = CategoryItemHelper.getDoubleOrZero(obj, "TOTALWEIGHT");
        line.dimension = CategoryItemHelper.getDoubleOrZero(obj, "DIMENSION");
        line.vatRate = CategoryItemHelper.getDoubleOrZero(obj, "VATRATE");
        line.suggExcl = CategoryItemHelper.getDoubleOrZero(obj, "SUGGEXCL");
        line.suggIncl = CategoryItemHelper.getDoubleOrZero(obj, "SUGGINCL");
        line.balanceQty = CategoryItemHelper.getDoubleOrZero(obj, "BALANCEQTY");
        line.recFreeQty = CategoryItemHelper.getDoubleOrZero(obj, "RECFREEQTY");
        line.balFreeQty = CategoryItemHelper.getDoubleOrZero(obj, "BALFREEQTY");
        line.price = CategoryItemHelper.getDoubleOrZero(obj, "PRICE");
        line.priceExcl = CategoryItemHelper.getDoubleOrZero(obj, "PRICEEXCL");
        line.linkQty = CategoryItemHelper.getDoubleOrZero(obj, "LinkQty");
        line.linkFreeQty = CategoryItemHelper.getDoubleOrZero(obj, "LinkFreeQty");
        line.linkRecvQty = CategoryItemHelper.getDoubleOrZero(obj, "LinkRecvQty");
        line.linkBalQty = CategoryItemHelper.getDoubleOrZero(obj, "LinkBalQty");
        line.linkRecvFreeQty = CategoryItemHelper.getDoubleOrZero(obj, "LinkRecvFreeQty");
        line.linkBalFreeQty = CategoryItemHelper.getDoubleOrZero(obj, "LinkBalFreeQty");
        line.docClaimExcl = CategoryItemHelper.getDoubleOrZero(obj, "DocClaimExcl");
        line.docClaimIncl = CategoryItemHelper.getDoubleOrZero(obj, "DocClaimIncl");
        line.lineClaimExcl = CategoryItemHelper.getDoubleOrZero(obj, "LineClaimExcl");
        line.lineClaimIncl = CategoryItemHelper.getDoubleOrZero(obj, "LineClaimIncl");
        line.scanQty = CategoryItemHelper.getDoubleOrZero(obj, "ScanQty");
        line.scanLinkQty = CategoryItemHelper.getDoubleOrZero(obj, "ScanLinkQty");
        line.onHand = CategoryItemHelper.getDoubleOrZero(obj, "Onhand");
        line.minQty = CategoryItemHelper.getDoubleOrZero(obj, "MinQty");
        line.maxQty = CategoryItemHelper.getDoubleOrZero(obj, "MaxQty");
        line.backOrders = CategoryItemHelper.getDoubleOrZero(obj, "BackOrders");
        line.buyCostExcl = CategoryItemHelper.getDoubleOrZero(obj, "BuyCostExcl");
        line.buyCostIncl = CategoryItemHelper.getDoubleOrZero(obj, "BuyCostIncl");
        line.listCostExcl = CategoryItemHelper.getDoubleOrZero(obj, "ListCostExcl");
        line.listCostIncl = CategoryItemHelper.getDoubleOrZero(obj, "ListCostIncl");
        line.sqmBox = CategoryItemHelper.getDoubleOrZero(obj, "SqmBox");
        line.ccyRate = CategoryItemHelper.getDoubleOrZero(obj, "CCYRate");
        line.ccyTotalExcl = CategoryItemHelper.getDoubleOrZero(obj, "CCYTotalExcl");
        line.ccyTotalIncl = CategoryItemHelper.getDoubleOrZero(obj, "CCYTotalIncl");
        line.ccyTotalVat = CategoryItemHelper.getDoubleOrZero(obj, "CCYTotalVAT");
        line.periods = CategoryItemHelper.getIntOrZero(obj, "Periods");
        line.noOfBox = CategoryItemHelper.getIntOrZero(obj, "NoOfBox");
        line.lineNo = CategoryItemHelper.getIntOrZero(obj, "LINENO");
        line.periodOrder = CategoryItemHelper.getIntOrZero(obj, "PeriodOrder");
        return line;
    }


    /**
     * There is no null guard here. port is the only int read. Every other value, including
     * PASSWORD, DEF_Token_Client_Secret and DEF_VAS_API_Key, is copied into the config as a plain
     * string.
     */
    public static MessageBrokerConfig mapMessageBrokerConfig(JsonObject obj) {
        MessageBrokerConfig config = new MessageBrokerConfig();
        CategoryItemHelper.getIntOrZero(obj, "RECID");
        config.code = CategoryItemHelper.getStringOrEmpty(obj, "CODE");
        config.name = CategoryItemHelper.getStringOrEmpty(obj, "NAME");
        config.description = CategoryItemHelper.getStringOrEmpty(obj, "DESCRIPTION");
        config.host = CategoryItemHelper.getStringOrEmpty(obj, "HOST");
        config.userName = CategoryItemHelper.getStringOrEmpty(obj, "USERNAME");
        config.password = CategoryItemHelper.getStringOrEmpty(obj, "PASSWORD");
        config.consumerTag = CategoryItemHelper.getStringOrEmpty(obj, "CONSUMER_TAG");
        config.virtualHost = CategoryItemHelper.getStringOrEmpty(obj, "VHOST");
        config.port = CategoryItemHelper.getIntOrZero(obj, "PORT");
        config.lastConnectTime = CategoryItemHelper.getStringOrEmpty(obj, "LAST_CONNECT_TIME");
        config.lastConnectDevice = CategoryItemHelper.getStringOrEmpty(obj, "LAST_CONNECT_DEVICE");
        config.serviceName = CategoryItemHelper.getStringOrEmpty(obj, "SERVICE_NAME");
        config.lastDisconnectTime = CategoryItemHelper.getStringOrEmpty(obj, "LAST_DISCONNECT_TIME");
        config.lastErrorMessage = CategoryItemHelper.getStringOrEmpty(obj, "LAST_ERROR_MESSAGE");
        // The DEF_ keys fill the URL, client id, client secret and API key fields, one key per
        // field.
        config.paymentUrl = CategoryItemHelper.getStringOrEmpty(obj, "DEF_Payment_URL");
        config.tokenUrl = CategoryItemHelper.getStringOrEmpty(obj, "DEF_Token_URL");
        config.paymentCardUrl = CategoryItemHelper.getStringOrEmpty(obj, "DEF_Payment_Card_URL");
        config.vasUrl = CategoryItemHelper.getStringOrEmpty(obj, "DEF_VAS_URL");
        config.tokenClientId = CategoryItemHelper.getStringOrEmpty(obj, "DEF_Token_Client_ID");
        config.tokenClientSecret = CategoryItemHelper.getStringOrEmpty(obj, "DEF_Token_Client_Secret");
        config.vasApiKey = CategoryItemHelper.getStringOrEmpty(obj, "DEF_VAS_API_Key");
        return config;
    }


    /**
     * Takes an org.json JSONObject rather than the Gson JsonObject the other mappers use. The one
     * "terminal_sn" value fills deviceId, uniqueId and serialNo, so those three always match for
     * devices built here. issuer and status are constants, not read from obj. company, branch and
     * the remaining fields keep whatever new CardDevice() gives them.
     */
    public static CardDevice mapTerminalDevice(JSONObject obj) {
        CardDevice device = new CardDevice();
        device.deviceId = CategoryItemHelper.optStringIgnoreCase(obj, "terminal_sn");
        device.uniqueId = CategoryItemHelper.optStringIgnoreCase(obj, "terminal_sn");
        device.serialNo = CategoryItemHelper.optStringIgnoreCase(obj, "terminal_sn");
        device.issuer = "ADDPAY";
        device.status = "Y";
        return device;
    }


    /**
     * Returns an ApnSettings even though the keys are sales-order columns. The key, not the field
     * name, decides each value: user holds DELIVERYTIME, password holds NAME, server holds
     * ADDRESS1 and mcc holds ADDRESS3. Check the key before reading or renaming a field.
     */
    public static ApnSettings mapSalesOrder(JsonObject obj) {
        ApnSettings order = new ApnSettings();
        CategoryItemHelper.getIntOrZero(obj, "RECID");
        order.company = CategoryItemHelper.getStringOrEmpty(obj, "CO");
        order.branch = CategoryItemHelper.getStringOrEmpty(obj, "BRANCH");
        order.reference = CategoryItemHelper.getStringOrEmpty(obj, "REFERENCE");
        order.orderNo = CategoryItemHelper.getIntOrZero(obj, "ORDERNO");
        order.orderDate = CategoryItemHelper.getStringOrEmpty(obj, "ORDERDATE");
        order.account = CategoryItemHelper.getStringOrEmpty(obj, "ACCOUNT");
        order.subAccount = CategoryItemHelper.getStringOrEmpty(obj, "SUBACCOUNT");
        order.deliveryDate = CategoryItemHelper.getStringOrEmpty(obj, "DELIVERYDATE");
        order.user = CategoryItemHelper.getStringOrEmpty(obj, "DELIVERYTIME");
        order.password = CategoryItemHelper.getStringOrEmpty(obj, "NAME");
        order.server = CategoryItemHelper.getStringOrEmpty(obj, "ADDRESS1");
        order.authType = CategoryItemHelper.getStringOrEmpty(obj, "ADDRESS2");
        order.mcc = CategoryItemHelper.getStringOrEmpty(obj, "ADDRESS3");
        order.mnc = CategoryItemHelper.getStringOrEmpty(obj, "ADDRESS4");
        order.protocol = CategoryItemHelper.getStringOrEmpty(obj, "POSTALCODE");
        order.roamingProtocol = CategoryItemHelper.getStringOrEmpty(obj, "TELEPHONE");
        order.mvnoType = CategoryItemHelper.getStringOrEmpty(obj, "FAX");
        order.mvnoValue = CategoryItemHelper.getStringOrEmpty(obj, "EMAIL");
        order.bearer = CategoryItemHelper.getStringOrEmpty(obj, "CONTACT");
        order.carrierId = CategoryItemHelper.getStringOrEmpty(obj, "BUYER");
        order.type = CategoryItemHelper.getStringOrEmpty(obj, "TERMCODE");
        order.typeExtra = CategoryItemHelper.getStringOrEmpty(obj, "VATINDICATOR");
        order.operator = CategoryItemHelper.getStringOrEmpty(obj, "STATUS");
        order.countryCode = CategoryItemHelper.getStringOrEmpty(obj, "NOTES");
        order.simOperator = CategoryItemHelper.getStringOrEmpty(obj, "COMMMETHOD");
        order.location = CategoryItemHelper.getStringOrEmpty(obj, "APPROVED");
        order.extraA = CategoryItemHelper.getStringOrEmpty(obj, "APPROVEDATE");
        order.extraB = CategoryItemHelper.getStringOrEmpty(obj, "PAYMENTDATE");
        order.extraC = CategoryItemHelper.getStringOrEmpty(obj, "DUEOVERRIDE");
        order.extraD = CategoryItemHelper.getStringOrEmpty(obj, "EXTENDEDTERMS");
        order.extraE = CategoryItemHelper.getStringOrEmpty(obj, "EXTENDEDDATE");
        order.extraF = CategoryItemHelper.getStringOrEmpty(obj, "DESTCO");
        order.extraG = CategoryItemHelper.getStringOrEmpty(obj, "DEBACCOUNT");
        order.extraH = CategoryItemHelper.getStringOrEmpty(obj, "DESTBRANCH");
        order.extraI = CategoryItemHelper.getStringOrEmpty(obj, "INDICATORS");
        order.extraJ = CategoryItemHelper.getStringOrEmpty(obj, "BASETYPE");
        order.extraK = CategoryItemHelper.getStringOrEmpty(obj, "BASEREF");
        order.extraL = CategoryItemHelper.getStringOrEmpty(obj, "SUPPACC");
        order.extraM = CategoryItemHelper.getStringOrEmpty(obj, "VERSION");
        order.extraN = CategoryItemHelper.getStringOrEmpty(obj, "ApprovedUser");
        order.extraO = CategoryItemHelper.getStringOrEmpty(obj, "DEBRefAccount");
        order.extraP = CategoryItemHelper.getStringOrEmpty(obj, "PurCardRule");
        order.extraQ = CategoryItemHelper.getStringOrEmpty(obj, "CCYCode");
        order.extraR = CategoryItemHelper.getStringOrEmpty(obj, "CCYRateDate");
        // From here the double fields latitude through scale take order totals and currency
        // columns. For example, latitude is TOTALCASES, rssi is TOTALEXCL and maxValue is CCYRate.
        order.latitude = CategoryItemHelper.getDoubleOrZero(obj, "TOTALCASES");
        order.longitude = CategoryItemHelper.getDoubleOrZero(obj, "TOTALPALLETTES");
        order.altitude = CategoryItemHelper.getDoubleOrZero(obj, "TOTALWEIGHT");
        order.accuracy = CategoryItemHelper.getDoubleOrZero(obj, "TOTALDISCOUNT");
        order.speed = CategoryItemHelper.getDoubleOrZero(obj, "TOTALDIMENSION");
        order.bearing = CategoryItemHelper.getDoubleOrZero(obj, "TOTALVAT");
        order.rssi = CategoryItemHelper.getDoubleOrZero(obj, "TOTALEXCL");
        order.signalDb = CategoryItemHelper.getDoubleOrZero(obj, "TOTALINCL");
        order.score = CategoryItemHelper.getDoubleOrZero(obj, "SUGGORDEXCL");
        order.weight = CategoryItemHelper.getDoubleOrZero(obj, "SUGGORDINCL");
        order.ratio = CategoryItemHelper.getDoubleOrZero(obj, "DocTallyExcl");
        order.minValue = CategoryItemHelper.getDoubleOrZero(obj, "DocTallyIncl");
        order.maxValue = CategoryItemHelper.getDoubleOrZero(obj, "CCYRate");
        order.threshold = CategoryItemHelper.getDoubleOrZero(obj, "CCYTotalIncl");
        order.offset = CategoryItemHelper.getDoubleOrZero(obj, "CCYTotalVAT");
        order.scale = CategoryItemHelper.getDoubleOrZero(obj, "CCYTotalExcl");
        // flags, level, rank, count and index are ints from AP, EXTENDEDDAYS, DETAILLINES, GRVNO
        // and ORDCARDNO.
        order.flags = CategoryItemHelper.getIntOrZero(obj, "AP");
        order.level = CategoryItemHelper.getIntOrZero(obj, "EXTENDEDDAYS");
        order.rank = CategoryItemHelper.getIntOrZero(obj, "DETAILLINES");
        // tag is the one string among these trailing fields, and it comes from WH.
        order.tag = CategoryItemHelper.getStringOrEmpty(obj, "WH");
        order.count = CategoryItemHelper.getIntOrZero(obj, "GRVNO");
        order.index = CategoryItemHelper.getIntOrZero(obj, "ORDCARDNO");
        return order;
    }


    /**
     * A null obj gives null. Otherwise a CodeRate is always returned, with its description taken
     * from DESC or NAME.
     */
    public static CodeRate mapCodeRate(JsonObject obj) {
        if (obj != null) {
            CodeRate code = new CodeRate();
            code.code = CategoryItemHelper.getStringOrEmpty(obj, "CODE");
            // isEmpty() is called on this result right away, so the NAME fallback relies on
            // getStringOrEmpty returning a non-null string.
            code.description = CategoryItemHelper.getStringOrEmpty(obj, "DESC");
            // Fall back to NAME when no description is given
            if (code.description.isEmpty()) {
                code.description = CategoryItemHelper.getStringOrEmpty(obj, "NAME");
            }
            // RATE is read whichever key supplied the description.
            code.rate = CategoryItemHelper.getDoubleOrZero(obj, "RATE");
            return code;
        }
        return null;
    }

    /**
     * The DTO date, time, user and machine id land in notes, owner, status and category. Callers
     * must read those fields, not the similarly named keys.
     */
    public static TextRecord3 parseStockCageLink(JsonObject obj) {
        TextRecord3 cageItem = new TextRecord3();
        JsonFields.getIntOrZero(obj, "RECID");
        cageItem.primaryText = JsonFields.getStringOrEmpty(obj, "CO");
        cageItem.secondaryText = JsonFields.getStringOrEmpty(obj, "BRANCH");
        cageItem.label = JsonFields.getStringOrEmpty(obj, "CAGECODE");
        cageItem.detail = JsonFields.getStringOrEmpty(obj, "DESCRIPTION1");
        // kind holds the stock code and title holds the link code.
        cageItem.kind = JsonFields.getStringOrEmpty(obj, "STOCKCODE");
        cageItem.title = JsonFields.getStringOrEmpty(obj, "LINKCODE");
        cageItem.notes = JsonFields.getStringOrEmpty(obj, "DTODate");
        cageItem.owner = JsonFields.getStringOrEmpty(obj, "DTOTime");
        cageItem.status = JsonFields.getStringOrEmpty(obj, "DTOUser");
        cageItem.category = JsonFields.getStringOrEmpty(obj, "DTOMacID");
        return cageItem;
    }


    /**
     * No null check: a null object goes straight to JsonFields.
     */
    public static ShiftRecord parseShift(JsonObject obj) {
        ShiftRecord shift = new ShiftRecord();
        shift.recordId = JsonFields.getIntOrZero(obj, "RECID");
        shift.company = JsonFields.getStringOrEmpty(obj, "CO");
        shift.branch = JsonFields.getStringOrEmpty(obj, "BRANCH");
        shift.userCode = JsonFields.getStringOrEmpty(obj, "USERCODE");
        shift.shiftDateStart = JsonFields.getStringOrEmpty(obj, "SHIFTDATE_START");
        shift.shiftDateEnd = JsonFields.getStringOrEmpty(obj, "SHIFTDATE_END");
        shift.shiftTimeStart = JsonFields.getStringOrEmpty(obj, "SHIFTTIME_START");
        shift.shiftTimeEnd = JsonFields.getStringOrEmpty(obj, "SHIFTTIME_END");
        shift.dto = JsonFields.getStringOrEmpty(obj, "DTO");
        return shift;
    }


    /**
     * Keys here are mixed case ("StockCode", "SaleQty"), unlike the all-caps keys of most other
     * parsers. Period, DayNo and Units are read as ints into count, index and flags; every
     * quantity and amount is read as a double.
     */
    public static SerializableRecord parseStockSales(JsonObject obj) {
        SerializableRecord stats = new SerializableRecord();
        JsonFields.getIntOrZero(obj, "RECID");
        stats.label = JsonFields.getStringOrEmpty(obj, "CO");
        stats.code = JsonFields.getStringOrEmpty(obj, "BRANCH");
        stats.note = JsonFields.getStringOrEmpty(obj, "StockCode");
        stats.reference = JsonFields.getStringOrEmpty(obj, "LinkCode");
        // count holds the period and index holds the day number.
        stats.count = JsonFields.getIntOrZero(obj, "Period");
        stats.index  = JsonFields.getIntOrZero(obj, "DayNo");

        stats.saleQty = JsonFields.getDoubleOrZero(obj, "SaleQty");
        stats.saleCostex = JsonFields.getDoubleOrZero(obj, "SaleCostex");
        stats.saleExcl = JsonFields.getDoubleOrZero(obj, "SaleExcl");
        stats.rebateExcl = JsonFields.getDoubleOrZero(obj, "RebateExcl");
        stats.linkQty = JsonFields.getDoubleOrZero(obj, "LinkQty");
        stats.onhand = JsonFields.getDoubleOrZero(obj, "Onhand");
        stats.grvQty = JsonFields.getDoubleOrZero(obj, "GrvQty");
        stats.grvLinkQty = JsonFields.getDoubleOrZero(obj, "GrvLinkQty");
        stats.grvTotalExcl = JsonFields.getDoubleOrZero(obj, "GrvTotalExcl");
        stats.grvRebAmnt = JsonFields.getDoubleOrZero(obj, "GrvRebAmnt");
        stats.returnQty = JsonFields.getDoubleOrZero(obj, "ReturnQty");
        stats.returnCostex = JsonFields.getDoubleOrZero(obj, "ReturnCostex");
        stats.returnExcl = JsonFields.getDoubleOrZero(obj, "ReturnExcl");
        stats.promoQty = JsonFields.getDoubleOrZero(obj, "PromoQty");
        stats.promoLinkQty = JsonFields.getDoubleOrZero(obj, "PromoLinkQty");
        stats.promoCost = JsonFields.getDoubleOrZero(obj, "PromoCost");
        stats.promoSale = JsonFields.getDoubleOrZero(obj, "PromoSale");

        stats.interQty = JsonFields.getDoubleOrZero(obj, "InterQty");
        stats.interLinkQty = JsonFields.getDoubleOrZero(obj, "InterLinkQty");
        stats.interCost = JsonFields.getDoubleOrZero(obj, "InterCost");
        stats.interSale = JsonFields.getDoubleOrZero(obj, "InterSale");
        // Units is read as an int, not a double like the quantities above.
        stats.flags = JsonFields.getIntOrZero(obj, "Units");


        return stats;
    }


    /**
     * Same target type as parseGlAccountCode, but code comes from "CATEGORY0" instead of "CODE".
     * This variant has no null check.
     */
    public static GlAccountRecord parseGlAccount2(JsonObject obj) {
        GlAccountRecord glAccount = new GlAccountRecord();
        JsonFields.getIntOrZero(obj, "RECID");
        glAccount.company = JsonFields.getStringOrEmpty(obj, "CO");
        glAccount.code = JsonFields.getStringOrEmpty(obj, "CATEGORY0");
        glAccount.description = JsonFields.getStringOrEmpty(obj, "DESCRIPTION");
        glAccount.glAccountNo = JsonFields.getStringOrEmpty(obj, "GLACCNO");
        glAccount.glSubAccountNo = JsonFields.getStringOrEmpty(obj, "GLSUBACCNO");
        glAccount.glPostGroupCode = JsonFields.getStringOrEmpty(obj, "GLPOSTGROUPCODE");
        return glAccount;
    }


    /**
     * Returns null for a null object, so callers must check before use.
     */
    public static VipCategory parseVipCategory(JsonObject jsonObject) {
        if (jsonObject != null) {
            VipCategory vipCategory = new VipCategory();
            vipCategory.company = "";
            vipCategory.catCode = "";
            vipCategory.description = "";
            vipCategory.dtoDate = "";
            vipCategory.dtoTime = "";
            vipCategory.dtoUser = "";
            vipCategory.dtoMacId = "";
            // Only the keys below are read; VIPCatCode lands in catCode.
            vipCategory.company = JsonFields.getStringOrEmpty(jsonObject, "CO");
            vipCategory.description = JsonFields.getStringOrEmpty(jsonObject, "DESCRIPTION");
            vipCategory.catCode = JsonFields.getStringOrEmpty(jsonObject, "VIPCatCode");
            vipCategory.dtoDate = JsonFields.getStringOrEmpty(jsonObject, "DTODate");
            vipCategory.dtoTime = JsonFields.getStringOrEmpty(jsonObject, "DTOTime");
            vipCategory.dtoUser = JsonFields.getStringOrEmpty(jsonObject, "DTOUser");
            vipCategory.dtoMacId = JsonFields.getStringOrEmpty(jsonObject, "DTOMacID");
            return vipCategory;
        } else {
            return null;
        }
    }


    /**
     * Returns null for a null object. On a KeyedRecord, name holds the company code, label the
     * description, description the suburb and notes the telephone.
     */
    public static KeyedRecord parseDeliveryZone(JsonObject object) {
        if (object != null) {
            KeyedRecord debitArea = new KeyedRecord();
            debitArea.name = JsonFields.getStringOrEmpty(object, "CO");
            debitArea.code = JsonFields.getStringOrEmpty(object, "AREACODE");
            // Older records carry the area code under "AREA"
            if (debitArea.code.isEmpty()) {
                // Consulted only when AREACODE yields an empty string, so a non-empty AREACODE
                // always wins.
                debitArea.code = JsonFields.getStringOrEmpty(object, "AREA");
            }

            debitArea.label = JsonFields.getStringOrEmpty(object, "DESCRIPTION");
            debitArea.description = JsonFields.getStringOrEmpty(object, "SUBURB");
            debitArea.notes = JsonFields.getStringOrEmpty(object, "TELEPHONE");
            // extra and source hold the box and street postcodes.
            debitArea.extra = JsonFields.getStringOrEmpty(object, "POSTCODEBOX");
            debitArea.source = JsonFields.getStringOrEmpty(object, "POSTCODESTR");
            // The delivery charges are read as floats: scale holds the exclusive charge and weight
            // the inclusive one.
            debitArea.scale = JsonFields.getFloatOrZero(object, "DELCHARGEEXCL");
            debitArea.weight = JsonFields.getFloatOrZero(object, "DELCHARGEINCL");
            return debitArea;
        } else {
            return null;
        }
    }


    /**
     * Returns null for a null object. Here code comes from "CODE"; compare parseGlAccount2, which
     * uses "CATEGORY0".
     */
    public static GlAccountRecord parseGlAccountCode(JsonObject o) {
        if (o != null) {
            GlAccountRecord glAccount = new GlAccountRecord();
            JsonFields.getIntOrZero(o, "RECID");
            glAccount.company = JsonFields.getStringOrEmpty(o, "CO");
            glAccount.code = JsonFields.getStringOrEmpty(o, "CODE");
            glAccount.description = JsonFields.getStringOrEmpty(o, "DESCRIPTION");
            glAccount.glAccountNo = JsonFields.getStringOrEmpty(o, "GLACCNO");
            glAccount.glSubAccountNo = JsonFields.getStringOrEmpty(o, "GLSUBACCNO");
            glAccount.glPostGroupCode = JsonFields.getStringOrEmpty(o, "GLPOSTGROUPCODE");
            return glAccount;
        } else {
            return null;
        }
    }


    /**
     * Returns null for a null object. Keys are mixed case ("VIPNo", "EMail", "DTOMacID") and must
     * stay as spelt. VIPNo is read as an int; everything else is a string.
     */
    public static VipMember parseVipMember(JsonObject jsonObject) {
        if (jsonObject != null) {
            VipMember vipMember = new VipMember();
            vipMember.company = JsonFields.getStringOrEmpty(jsonObject, "CO");
            vipMember.vipNo = JsonFields.getIntOrZero(jsonObject, "VIPNo");
            vipMember.sourceBranch = JsonFields.getStringOrEmpty(jsonObject, "SourceBranch");
            vipMember.vipCardNo = JsonFields.getStringOrEmpty(jsonObject, "VIPCardNo");
            vipMember.name = JsonFields.getStringOrEmpty(jsonObject, "Name");
            vipMember.title = JsonFields.getStringOrEmpty(jsonObject, "Title");
            vipMember.address1 = JsonFields.getStringOrEmpty(jsonObject, "Address1");
            vipMember.address2 = JsonFields.getStringOrEmpty(jsonObject, "Address2");
            vipMember.address3 = JsonFields.getStringOrEmpty(jsonObject, "Address3");
            vipMember.address4 = JsonFields.getStringOrEmpty(jsonObject, "Address4");
            vipMember.postCode = JsonFields.getStringOrEmpty(jsonObject, "PostCode");
            vipMember.cellNo = JsonFields.getStringOrEmpty(jsonObject, "CellNo");
            vipMember.telephone = JsonFields.getStringOrEmpty(jsonObject, "Telephone");
            vipMember.email = JsonFields.getStringOrEmpty(jsonObject, "EMail");
            vipMember.dateJoined = JsonFields.getStringOrEmpty(jsonObject, "DateJoined");
            vipMember.birthDate = JsonFields.getStringOrEmpty(jsonObject, "BirthDate");
            vipMember.idNo = JsonFields.getStringOrEmpty(jsonObject, "IDNo");
            vipMember.gender = JsonFields.getStringOrEmpty(jsonObject, "Gender");
            vipMember.status = JsonFields.getStringOrEmpty(jsonObject, "Status");
            vipMember.vipCatCode = JsonFields.getStringOrEmpty(jsonObject, "VIPCatCode");
            vipMember.vipPackCode = JsonFields.getStringOrEmpty(jsonObject, "VIPPackCode");
            vipMember.vipGradeCode = JsonFields.getStringOrEmpty(jsonObject, "VIPGradeCode");
            vipMember.debAccount = JsonFields.getStringOrEmpty(jsonObject, "DEBAccount");
            vipMember.dtoDate = JsonFields.getStringOrEmpty(jsonObject, "DTODate");
            vipMember.dtoTime = JsonFields.getStringOrEmpty(jsonObject, "DTOTime");
            vipMember.dtoUser = JsonFields.getStringOrEmpty(jsonObject, "DTOUser");
            vipMember.dtoMacId = JsonFields.getStringOrEmpty(jsonObject, "DTOMacID");
            vipMember.vendorCardNo = JsonFields.getStringOrEmpty(jsonObject, "VendorCardNo");
            vipMember.area = JsonFields.getStringOrEmpty(jsonObject, "Area");
            vipMember.suburb = JsonFields.getStringOrEmpty(jsonObject, "Suburb");
            vipMember.memberPswd = JsonFields.getStringOrEmpty(jsonObject, "MemberPswd");
            return vipMember;
        } else {
            return null;
        }
    }


    /**
     * No null check, unlike the other debtor parsers.
     */
    public static DebBalance parseDebtorAgeing(JsonObject jsonObject) {
        DebBalance balance = new DebBalance();
        balance.company = JsonFields.getStringOrEmpty(jsonObject, "CO");
        balance.branch = JsonFields.getStringOrEmpty(jsonObject, "BRANCH");
        balance.account = JsonFields.getStringOrEmpty(jsonObject, "ACCOUNT");
        balance.debtorType = JsonFields.getStringOrEmpty(jsonObject, "DEBTORTYPE");
        // Every key in this method is upper-cased before lookup. The names actually requested are
        // "DTODATE", "DTOMACID", "DCURR", "DOVER", "BOVER" and so on, not the mixed-case DTO keys
        // read elsewhere.
        balance.dtoDate = JsonFields.getStringOrEmpty(jsonObject, "DTODate".toUpperCase());
        balance.dtoTime = JsonFields.getStringOrEmpty(jsonObject, "DTOTime".toUpperCase());
        balance.dtoUser = JsonFields.getStringOrEmpty(jsonObject, "DTOUser".toUpperCase());
        balance.dtoMacId = JsonFields.getStringOrEmpty(jsonObject, "DTOMacID".toUpperCase());
        // AP is read as an int; all ageing buckets below are doubles.
        balance.ap = JsonFields.getIntOrZero(jsonObject, "AP".toUpperCase());
        balance.dCurr = JsonFields.getDoubleOrZero(jsonObject, "DCurr".toUpperCase());
        balance.dOver = JsonFields.getDoubleOrZero(jsonObject, "Dover".toUpperCase());
        balance.pdc = JsonFields.getDoubleOrZero(jsonObject, "PDC".toUpperCase());
        // The D and B bucket keys are already upper case, so toUpperCase leaves them as written.
        balance.d030 = JsonFields.getDoubleOrZero(jsonObject, "D030".toUpperCase());
        balance.d060 = JsonFields.getDoubleOrZero(jsonObject, "D060".toUpperCase());
        balance.d090 = JsonFields.getDoubleOrZero(jsonObject, "D090".toUpperCase());
        balance.d120 = JsonFields.getDoubleOrZero(jsonObject, "D120".toUpperCase());
        balance.d150 = JsonFields.getDoubleOrZero(jsonObject, "D150".toUpperCase());
        balance.d180 = JsonFields.getDoubleOrZero(jsonObject, "D180".toUpperCase());
        balance.bCurr = JsonFields.getDoubleOrZero(jsonObject, "BCurr".toUpperCase());
        balance.bOver = JsonFields.getDoubleOrZero(jsonObject, "Bover".toUpperCase());
        balance.b030 = JsonFields.getDoubleOrZero(jsonObject, "B030".toUpperCase());
        balance.b060 = JsonFields.getDoubleOrZero(jsonObject, "B060".toUpperCase());
        balance.b090 = JsonFields.getDoubleOrZero(jsonObject, "B090".toUpperCase());
        balance.b120 = JsonFields.getDoubleOrZero(jsonObject, "B120".toUpperCase());
        balance.b150 = JsonFields.getDoubleOrZero(jsonObject, "B150".toUpperCase());
        balance.b180 = JsonFields.getDoubleOrZero(jsonObject, "B180".toUpperCase());
        return balance;
    }


    /**
     * No null check. On an ApnKey, name holds the company code, type the food-link flag, mmsc the
     * department code, proxy the description and apn the level-1 category.
     */
    public static ApnKey parseDepartment(JsonObject departmentObject) {
        ApnKey apnKey = new ApnKey();
        JsonFields.getIntOrZero(departmentObject, "RECID");
        apnKey.name = JsonFields.getStringOrEmpty(departmentObject, "CO");
        apnKey.type = JsonFields.getStringOrEmpty(departmentObject, "FOODLINK");
        apnKey.mmsc = JsonFields.getStringOrEmpty(departmentObject, "DEPTCODE");
        apnKey.proxy = JsonFields.getStringOrEmpty(departmentObject, "DESCRIPTION");
        apnKey.apn = JsonFields.getStringOrEmpty(departmentObject, "CATEGORY1");
        return apnKey;
    }


    /**
     * Returns null for a null object. startDate and endDate hold the DTO date and time, region the
     * DTO user and branch the machine id. lineNumber, quantity and jobId hold SEQNO, LEVEL and
     * MAXLEVEL, read as ints.
     */
    public static TaskKey parseHierarchyLevel(JsonObject object) {
        if (object != null) {
            TaskKey taskKey = new TaskKey();
            taskKey.companyCode = "";
            taskKey.taskId = "";
            taskKey.siteCode = "";
            taskKey.startDate = "";
            taskKey.endDate = "";
            taskKey.region = "";
            taskKey.branch = "";
            taskKey.companyCode = JsonFields.getStringOrEmpty(object, "CO");
            taskKey.siteCode = JsonFields.getStringOrEmpty(object, "DESCRIPTION");
            // taskId holds the level code and siteCode the description.
            taskKey.taskId = JsonFields.getStringOrEmpty(object, "CODE");
            taskKey.startDate = JsonFields.getStringOrEmpty(object, "DTODate");
            taskKey.endDate = JsonFields.getStringOrEmpty(object, "DTOTime");
            taskKey.region = JsonFields.getStringOrEmpty(object, "DTOUser");
            taskKey.branch = JsonFields.getStringOrEmpty(object, "DTOMacID");
            taskKey.lineNumber = JsonFields.getIntOrZero(object, "SEQNO");
            taskKey.quantity = JsonFields.getIntOrZero(object, "LEVEL");
            taskKey.jobId = JsonFields.getIntOrZero(object, "MAXLEVEL");
            return taskKey;
        } else {
            return null;
        }
    }


    /**
     * Returns null for a null object. Keys must match as spelt: "Name" is mixed case among
     * upper-case keys, and the phone keys use "TELPHONE" without the E.
     */
    public static DebContact parseDebtorContact(JsonObject o) {
        if (o != null) {
            DebContact contact = new DebContact();
            contact.company = JsonFields.getStringOrEmpty(o, "CO");
            contact.branch = JsonFields.getStringOrEmpty(o, "BRANCH");
            contact.account = JsonFields.getStringOrEmpty(o, "ACCOUNT");
            contact.debtorType = JsonFields.getStringOrEmpty(o, "DEBTORTYPE");
            contact.title = JsonFields.getStringOrEmpty(o, "TITLE");
            // Mixed case, unlike the neighbouring upper-case keys.
            contact.name = JsonFields.getStringOrEmpty(o, "Name");
            contact.surname = JsonFields.getStringOrEmpty(o, "SURNAME");
            contact.birthday = JsonFields.getStringOrEmpty(o, "BIRTHDAY");
            contact.designation = JsonFields.getStringOrEmpty(o, "DESIGNATION");
            contact.resTelCode1 = JsonFields.getStringOrEmpty(o, "RESTELCODE1");
            contact.resTelephone1 = JsonFields.getStringOrEmpty(o, "RESTELPHONE1");
            contact.resTelCode2 = JsonFields.getStringOrEmpty(o, "RESTELCODE2");
            contact.resTelephone2 = JsonFields.getStringOrEmpty(o, "RESTELPHONE2");
            contact.bizTelCode1 = JsonFields.getStringOrEmpty(o, "BIZTELCODE1");
            contact.bizTelephone1 = JsonFields.getStringOrEmpty(o, "BIZTELPHONE1");
            contact.cellPhone = JsonFields.getStringOrEmpty(o, "CELLPHONE");
            contact.bizFaxCode1 = JsonFields.getStringOrEmpty(o, "BIZFAXCODE1");
            contact.bizFax = JsonFields.getStringOrEmpty(o, "BIZFAX");
            contact.department = JsonFields.getStringOrEmpty(o, "DEPARTMENT");
            contact.email = JsonFields.getStringOrEmpty(o, "EMAIL");
            contact.website = JsonFields.getStringOrEmpty(o, "WEBSITE");
            contact.telephone = JsonFields.getStringOrEmpty(o, "TELPHONE");
            contact.fax = JsonFields.getStringOrEmpty(o, "FAX");
            // The mail, SMS and WhatsApp preference keys from here on are mixed case.
            contact.mailStmt = JsonFields.getStringOrEmpty(o, "MailStmt");
            contact.mailInv = JsonFields.getStringOrEmpty(o, "MailInv");
            contact.mailOtp = JsonFields.getStringOrEmpty(o, "MailOTP");
            contact.smsOtp = JsonFields.getStringOrEmpty(o, "SMSOTP");
            contact.status = JsonFields.getStringOrEmpty(o, "Status");
            // PrtySeq is the only int in this record.
            contact.prtySeq = JsonFields.getIntOrZero(o, "PrtySeq");
            contact.smsTxans = JsonFields.getStringOrEmpty(o, "SMSTxans");
            contact.smsMarketing = JsonFields.getStringOrEmpty(o, "SMSMarketing");
            contact.whatsAppStmt = JsonFields.getStringOrEmpty(o, "WhatsAppStmt");
            contact.whatsAppTxans = JsonFields.getStringOrEmpty(o, "WhatsAppTxans");
            contact.whatsAppOtp = JsonFields.getStringOrEmpty(o, "WhatsAppOTP");
            contact.whatsAppMarketing = JsonFields.getStringOrEmpty(o, "WhatsAppMarketing");
            contact.dtoDate = JsonFields.getStringOrEmpty(o, "DTODate");
            contact.dtoTime = JsonFields.getStringOrEmpty(o, "DTOTime");
            contact.dtoUser = JsonFields.getStringOrEmpty(o, "DTOUser");
            contact.dtoMacId = JsonFields.getStringOrEmpty(o, "DTOMacID");
            return contact;
        } else {
            return null;
        }
    }


    /**
     * Same layout as parseDepartment, but with a null check. type holds PARENT instead of
     * FOODLINK, and apn holds CODE instead of CATEGORY1.
     */
    public static ApnKey parseDepartmentParent(JsonObject object) {
        if (object != null) {
            ApnKey apnKey = new ApnKey();
            JsonFields.getIntOrZero(object, "RECID");
            apnKey.name = JsonFields.getStringOrEmpty(object, "CO");
            apnKey.type = JsonFields.getStringOrEmpty(object, "PARENT");
            apnKey.mmsc = JsonFields.getStringOrEmpty(object, "DEPTCODE");
            apnKey.proxy = JsonFields.getStringOrEmpty(object, "DESCRIPTION");
            apnKey.apn = JsonFields.getStringOrEmpty(object, "CODE");
            return apnKey;
        } else {
            return null;
        }
    }


    /**
     * Returns null for a null object. LEVEL is read as an int.
     */
    public static SubCategory parseSubCategory(JsonObject jsonObject) {
        if (jsonObject != null) {
            SubCategory subCategory = new SubCategory();
            subCategory.company = "";
            subCategory.code = "";
            subCategory.description = "";
            subCategory.subCode = "";
            subCategory.dtoDate = "";
            subCategory.dtoTime = "";
            subCategory.dtoUser = "";
            subCategory.dtoMacId = "";
            subCategory.company = JsonFields.getStringOrEmpty(jsonObject, "CO");
            subCategory.description = JsonFields.getStringOrEmpty(jsonObject, "DESCRIPTION");
            subCategory.code = JsonFields.getStringOrEmpty(jsonObject, "CODE");
            subCategory.dtoDate = JsonFields.getStringOrEmpty(jsonObject, "DTODate");
            subCategory.dtoTime = JsonFields.getStringOrEmpty(jsonObject, "DTOTime");
            subCategory.dtoUser = JsonFields.getStringOrEmpty(jsonObject, "DTOUser");
            subCategory.dtoMacId = JsonFields.getStringOrEmpty(jsonObject, "DTOMacID");
            subCategory.subCode = JsonFields.getStringOrEmpty(jsonObject, "SUBCODE");
            subCategory.level = JsonFields.getIntOrZero(jsonObject, "LEVEL");
            return subCategory;
        } else {
            return null;
        }
    }


    /**
     * Returns null for a null object. Several keys are read here without being stored; only
     * assigned fields reach the Debtor.
     */
    public static Debtor parseDebtorAccount(JsonObject o) {
        if (o != null) {
            Debtor debtor = new Debtor();
            debtor.company = JsonFields.getStringOrEmpty(o, "CO");
            debtor.branch = JsonFields.getStringOrEmpty(o, "BRANCH");
            debtor.account = JsonFields.getStringOrEmpty(o, "ACCOUNT");
            debtor.debtorType = JsonFields.getStringOrEmpty(o, "DEBTORTYPE");
            debtor.name = JsonFields.getStringOrEmpty(o, "NAME");
            debtor.tradeName = JsonFields.getStringOrEmpty(o, "TRADENAME");
            debtor.busAddress1 = JsonFields.getStringOrEmpty(o, "BUSADDRESS1");
            debtor.busAddress2 = JsonFields.getStringOrEmpty(o, "BUSADDRESS2");
            debtor.busAddress3 = JsonFields.getStringOrEmpty(o, "BUSADDRESS3");
            debtor.busAddress4 = JsonFields.getStringOrEmpty(o, "BUSADDRESS4");
            debtor.busPostcode = JsonFields.getStringOrEmpty(o, "BUSPOSTCODE");
            JsonFields.getStringOrEmpty(o, "POSTADDRESS1");
            JsonFields.getStringOrEmpty(o, "POSTADDRESS2");
            JsonFields.getStringOrEmpty(o, "POSTADDRESS3");
            JsonFields.getStringOrEmpty(o, "POSTADDRESS4");
            JsonFields.getStringOrEmpty(o, "POSTCODE");
            debtor.telephone2 = JsonFields.getStringOrEmpty(o, "TELEPHONE2");
            debtor.fax = JsonFields.getStringOrEmpty(o, "FAX");
            debtor.email = JsonFields.getStringOrEmpty(o, "EMAIL");
            debtor.cellPhone = JsonFields.getStringOrEmpty(o, "CELLPHONE");
            debtor.idNo = JsonFields.getStringOrEmpty(o, "IDNO");
            debtor.contact = JsonFields.getStringOrEmpty(o, "CONTACT");
            debtor.accountType = JsonFields.getStringOrEmpty(o, "ACCOUNTTYPE");
            debtor.saleType = JsonFields.getStringOrEmpty(o, "SALETYPE");
            debtor.vatIndicator = JsonFields.getStringOrEmpty(o, "VATINDICATOR");
            debtor.interest = JsonFields.getStringOrEmpty(o, "INTEREST");
            debtor.status = JsonFields.getStringOrEmpty(o, "STATUS");
            JsonFields.getStringOrEmpty(o, "MAINACCOUNT");
            JsonFields.getStringOrEmpty(o, "REASON");
            // Credit limit, balance, cost-plus, sell-plus/minus, CGS limit and temporary credit
            // limit are read as doubles; the matching promo flags are strings.
            debtor.creditLimit = JsonFields.getDoubleOrZero(o, "CREDITLIMIT");
            debtor.limitChk = JsonFields.getStringOrEmpty(o, "LIMITCHK");
            debtor.termCode = JsonFields.getStringOrEmpty(o, "TERMCODE");
            debtor.area = JsonFields.getStringOrEmpty(o, "AREA");
            debtor.region = JsonFields.getStringOrEmpty(o, "REGION");
            debtor.route = JsonFields.getStringOrEmpty(o, "ROUTE");
            debtor.salesRep = JsonFields.getStringOrEmpty(o, "SALESREP");
            debtor.category2 = JsonFields.getStringOrEmpty(o, "CATEGORY2");
            debtor.balance = JsonFields.getDoubleOrZero(o, "BALANCE");
            debtor.priceCat = JsonFields.getStringOrEmpty(o, "PRICECAT");
            debtor.costPlus = JsonFields.getDoubleOrZero(o, "COSTPLUS");
            debtor.costPlusF = JsonFields.getDoubleOrZero(o, "COSTPLUSF");
            debtor.allowPromo = JsonFields.getStringOrEmpty(o, "ALLOWPROMO");
            debtor.sellPlus = JsonFields.getDoubleOrZero(o, "SELLPLUS");
            debtor.sellPlusPromo = JsonFields.getStringOrEmpty(o, "SELLPLUSPROMO");
            debtor.sellMinus = JsonFields.getDoubleOrZero(o, "SELLMINUS");
            debtor.sellMinusPromo = JsonFields.getStringOrEmpty(o, "SELLMINUSPROMO");
            debtor.deptPrice = JsonFields.getStringOrEmpty(o, "DEPTPRICE");
            debtor.lastPrice = JsonFields.getStringOrEmpty(o, "LASTPRICE");
            debtor.altCode = JsonFields.getStringOrEmpty(o, "ALTCODE");
            debtor.cgsLimit = JsonFields.getDoubleOrZero(o, "CGSLIMIT");
            JsonFields.getStringOrEmpty(o, "CGSEXPDT");
            JsonFields.getStringOrEmpty(o, "CGSFILE");
            debtor.telephone = JsonFields.getStringOrEmpty(o, "TELEPHONE");
            debtor.vatNumber = JsonFields.getStringOrEmpty(o, "VATNUMBER");
            debtor.groupType = JsonFields.getStringOrEmpty(o, "GROUPTYPE");
            debtor.paymthd = JsonFields.getStringOrEmpty(o, "PAYMTHD");
            debtor.currency = JsonFields.getStringOrEmpty(o, "CURRENCY");
            debtor.category = JsonFields.getStringOrEmpty(o, "CATEGORY");
            debtor.groupCode = JsonFields.getStringOrEmpty(o, "GROUPCODE");
            JsonFields.getStringOrEmpty(o, "PARTIALORDERS");
            JsonFields.getStringOrEmpty(o, "BANKNAME");
            JsonFields.getStringOrEmpty(o, "BANKBRANCHNAME");
            JsonFields.getStringOrEmpty(o, "BANKBRANCHCODE");
            JsonFields.getStringOrEmpty(o, "BANKACCNO");
            JsonFields.getStringOrEmpty(o, "BANKACCNAME");
            debtor.commsMthd = JsonFields.getStringOrEmpty(o, "COMMSMTHD");
            JsonFields.getDoubleOrZero(o, "BANKCHEQLIMIT");
            debtor.inHouse = JsonFields.getStringOrEmpty(o, "INHOUSE");
            JsonFields.getStringOrEmpty(o, "VIP");
            JsonFields.getStringOrEmpty(o, "TERMFROMVALUE");
            JsonFields.getStringOrEmpty(o, "TERMFROMTYPE");
            JsonFields.getStringOrEmpty(o, "TERMFORM");
            JsonFields.getStringOrEmpty(o, "TERMDISCOUNT");
            JsonFields.getStringOrEmpty(o, "MONTHEND");
            debtor.defBranch = JsonFields.getStringOrEmpty(o, "DEFBRANCH");
            JsonFields.getDoubleOrZero(o, "PDCS");
            JsonFields.getDoubleOrZero(o, "RENTALINCL");
            debtor.website = JsonFields.getStringOrEmpty(o, "WEBSITE");
            JsonFields.getStringOrEmpty(o, "DESTCO");
            JsonFields.getStringOrEmpty(o, "DESTBRANCH");
            debtor.coRegNo = JsonFields.getStringOrEmpty(o, "COREGNO");
            debtor.debDeal = JsonFields.getStringOrEmpty(o, "DEBDEAL");
            debtor.longitude = JsonFields.getStringOrEmpty(o, "LONGITUDE");
            debtor.latitude = JsonFields.getStringOrEmpty(o, "LATITUDE");
            JsonFields.getStringOrEmpty(o, "GRADING");
            debtor.tempCrLimit = JsonFields.getDoubleOrZero(o, "TEMPCRLIMIT");
            debtor.licenseExpAction = JsonFields.getStringOrEmpty(o, "LICENSEEXPACTION");
            debtor.costPlusCode = JsonFields.getStringOrEmpty(o, "COSTPLUSCODE");
            debtor.preAuthInd = JsonFields.getStringOrEmpty(o, "PREAUTHIND");
            debtor.blockReturns = JsonFields.getStringOrEmpty(o, "BLOCKRETURNS");
            // The four GENESIS_API_ keys map to the genesis fields.
            debtor.genesisShopCode = JsonFields.getStringOrEmpty(o, "GENESIS_API_SHOPCODE");
            debtor.genesisClient = JsonFields.getStringOrEmpty(o, "GENESIS_API_CLIENT");
            debtor.genesisCo = JsonFields.getStringOrEmpty(o, "GENESIS_API_CO");
            debtor.genesisBranch = JsonFields.getStringOrEmpty(o, "GENESIS_API_BRANCH");
            debtor.ecommPswd = JsonFields.getStringOrEmpty(o, "ECOMMPSWD");
            debtor.stokvelPswd = JsonFields.getStringOrEmpty(o, "STOKVELPSWD");
            debtor.crmAccNo = JsonFields.getStringOrEmpty(o, "CRMACCNO");
            debtor.bessAccountId = JsonFields.getStringOrEmpty(o, "BESSACCOUNTID");
            debtor.longitude = JsonFields.getStringOrEmpty(o, "Longitude");
            debtor.latitude = JsonFields.getStringOrEmpty(o, "Latitude");
            // The licence, channel, empties-loan and pickup keys are mixed case.
            debtor.licenseExpDate = JsonFields.getStringOrEmpty(o, "LicenseExpDate");
            debtor.licenseNo = JsonFields.getStringOrEmpty(o, "LicenseNo");
            debtor.licenseDescription = JsonFields.getStringOrEmpty(o, "LicenseDescription");
            debtor.licenseType = JsonFields.getStringOrEmpty(o, "LicenseType");
            debtor.channel = JsonFields.getStringOrEmpty(o, "Channel");
            debtor.hasEmptiesLoan = JsonFields.getStringOrEmpty(o, "HasEmptiesLoan");
            debtor.pickupAllowed = JsonFields.getStringOrEmpty(o, "PickupAllowed");
            return debtor;
        } else {
            return null;
        }
    }


    /**
     * No null check: a null object goes straight to JsonFields.
     */
    public static CategoryLink parseCategoryLink(JsonObject jsonObject) {
        CategoryLink categoryLink = new CategoryLink();
        JsonFields.getIntOrZero(jsonObject, "RECID");
        categoryLink.company = JsonFields.getStringOrEmpty(jsonObject, "CO");
        categoryLink.category2 = JsonFields.getStringOrEmpty(jsonObject, "CATEGORY2");
        categoryLink.description = JsonFields.getStringOrEmpty(jsonObject, "DESCRIPTION");
        categoryLink.category1 = JsonFields.getStringOrEmpty(jsonObject, "CATEGORY1");
        return categoryLink;
    }
}
