package unnamed;

import android.util.Log;

import com.google.gson.JsonObject;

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
}
