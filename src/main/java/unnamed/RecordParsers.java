/*
 * Converts server rows into the app's record objects, with one static method per record type. Most
 * rows arrive as Gson JsonObject values and a few as org.json JSONObject values. Each parser
 * creates a new object and copies columns into its fields through the JsonRecords getters for
 * strings, ints, longs, doubles and floats. Many fields do not share the name of the column they
 * hold, so the key written beside each assignment is what callers must rely on. Some parsers
 * return null for a null row, and the rest hand the row straight to the getters. Beyond plain
 * copying, a few parsers fall back to a second key or trim values, parseJobImage downloads image
 * bytes using AppGlobals state, parseServiceJob derives start and completion times, and most
 * methods after parseCategoryLink are one-line names that forward to JsonMapper or to the parsers
 * above.
 */
package unnamed;

import android.util.Log;

import com.google.gson.JsonObject;
import java.util.Date;
import org.json.JSONObject;

// Turns JSON objects into record types.
public abstract class RecordParsers {

    /**
     * Returns null for a null row and otherwise fills every field of a GRV line from its own
     * column. The order is strings first, then doubles, then ints. Keys are passed to the getters
     * exactly as written and mix upper case ("GRVNO", "RECVQTY") with mixed case ("Account",
     * "ReturnLine", "InvWeight"). Changing the case of a key therefore changes which column is
     * asked for. No field is computed from another, so totals, tax and net values are stored as
     * the server sent them.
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
        // Received, ordered and invoiced figures come in as separate doubles (RECV*, ORDER*,
        // INV*), so one line carries all three sets of quantities and prices side by side and
        // nothing here reconciles them.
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
        // The Doc* and Line* tallies and the tonnage rebates use mixed-case keys, unlike the
        // upper-case RECV* block above.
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
        // The counters and references are read as ints, including LINENO, BASELINE and the order
        // link made of ORDERNO, OrderLineNo and OrderLineRecID. A value beyond the int range
        // depends on how the int getter handles it.
        data.ap = JsonRecords.getIntOrZero(object, "AP");
        data.baseLine = JsonRecords.getIntOrZero(object, "BASELINE");
        data.lineNo = JsonRecords.getIntOrZero(object, "LINENO");
        data.invCases = JsonRecords.getIntOrZero(object, "InvCases");
        data.recvCases = JsonRecords.getIntOrZero(object, "RecvCases");
        data.qtyDecimal = JsonRecords.getIntOrZero(object, "QtyDecimal");
        data.costDecimal = JsonRecords.getIntOrZero(object, "CostDecimal");
        data.orderNo = JsonRecords.getIntOrZero(object, "ORDERNO");
        data.orderLineNo = JsonRecords.getIntOrZero(object, "OrderLineNo");
        data.orderLineRecId = JsonRecords.getIntOrZero(object, "OrderLineRecID");
        return data;
    }

    /**
     * Builds an image record from a job image row and then downloads the image bytes. Field names
     * do not follow the columns. name holds CO, description BRANCH, startTime JOBNO, endTime
     * TASKID, lastModified FILEID, code IMAGEDESC, reference IMAGETYPE and sequence IMAGESIZE. The
     * download below reads several of these fields back, so the mapping and the request must
     * change together. The row is not checked for null before the reads.
     */
    public static TillRecord parseJobImage(JsonObject object) {
        TillRecord record = new TillRecord();
        record.name = JsonRecords.getStringOrEmpty(object, "CO");
        record.description = JsonRecords.getStringOrEmpty(object, "BRANCH");
        // JOBNO, TASKID and FILEID are read as longs into fields named for times. They are
        // identifiers that the request path below places in the order FILEID, JOBNO, TASKID.
        record.startTime = JsonRecords.getLongOrZero(object, "JOBNO");
        record.endTime = JsonRecords.getLongOrZero(object, "TASKID");
        record.lastModified = JsonRecords.getLongOrZero(object, "FILEID");
        record.code = JsonRecords.getStringOrEmpty(object, "IMAGEDESC");
        record.reference = JsonRecords.getStringOrEmpty(object, "IMAGETYPE");
        record.dtoDate = JsonRecords.getStringOrEmpty(object, "DTODATE");
        record.dtoTime = JsonRecords.getStringOrEmpty(object, "DTOTIME");
        record.dtoUser = JsonRecords.getStringOrEmpty(object, "DTOUSER");
        record.dtoMacId = JsonRecords.getStringOrEmpty(object, "DTOMACID");
        record.sequence = JsonRecords.getIntOrZero(object, "IMAGESIZE");
        record.lineNumber = JsonRecords.getIntOrZero(object, "LINENUMBER");
        record.serverRecId = JsonRecords.getLongOrZero(object, "SERVER_RECID");
        // The fetch runs only when AppGlobals.client is set, and otherwise payload keeps its
        // default. The path joins the base URL from AppGlobals.settings with the account id, then
        // FILEID, JOBNO and TASKID. The query adds the client's country code and the CO and BRANCH
        // values taken from name and description.
        try {
            if (AppGlobals.client != null) {
                String str = AppGlobals.settings.baseUrl + "V2/LOCAL-IMAGE/" + AppGlobals.accountId + "/SVM/" + record.lastModified + "/" + record.startTime + "/" + record.endTime + "?x=x";
                // The bytes are taken from the return value of fetchBytes, so this parse does not
                // finish until the fetch returns or throws.
                record.payload = HttpUtil.fetchBytes(str + "&client=" + AppGlobals.client.countryCode + "&co=" + record.name + "&branch=" + record.description);
            }
        } catch (Exception e) {
            // Any exception in the block, including one raised by a null AppGlobals.settings, is
            // logged under the IMAGE_ERROR tag and not rethrown. The record is still returned with
            // its row fields and without a payload. String.valueOf turns a null message into the
            // text "null".
            Log.e("IMAGE_ERROR", String.valueOf(e.getMessage()));
        }
        return record;
    }

    /**
     * Returns null for a null row and otherwise maps one GRV discount row. It reads the same key
     * columns as parseGrvLine (CO, BRANCH, TXTP, GRVNO, STOCKCODE, LINKCODE, LINENO), plus SEQNO
     * for the discount's own order. Two ledger columns are kept apart: GLACNO goes as text into
     * glAccountNo, while GLAccNo and GLSubAccNo go as ints into glAccNo and glSubAccNo.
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
        // DISCMETHOD and DISCTYPE are stored as text codes. DISCVALUE and DISCOUNT are separate
        // doubles, and the parser does not compute one from the other.
        data.discountMethod = JsonRecords.getStringOrEmpty(object, "DISCMETHOD");
        data.discountType = JsonRecords.getStringOrEmpty(object, "DISCTYPE");
        data.discountValue = JsonRecords.getDoubleOrZero(object, "DISCVALUE");
        data.discount = JsonRecords.getDoubleOrZero(object, "DISCOUNT");
        data.receivedPrice = JsonRecords.getDoubleOrZero(object, "RECVPRICE");
        data.costed = JsonRecords.getStringOrEmpty(object, "COSTED");
        data.glAccountNo = JsonRecords.getStringOrEmpty(object, "GLACNO");
        data.code = JsonRecords.getStringOrEmpty(object, "Code");
        // The VAT, incl and excl discount amounts come from mixed-case keys and are stored as
        // sent; none is derived here from the others or from the tax rate.
        data.discountVat = JsonRecords.getDoubleOrZero(object, "DiscountVAT");
        data.discountIncl = JsonRecords.getDoubleOrZero(object, "DiscountIncl");
        data.glAccNo = JsonRecords.getIntOrZero(object, "GLAccNo");
        data.glSubAccNo = JsonRecords.getIntOrZero(object, "GLSubAccNo");
        data.discountExcl = JsonRecords.getDoubleOrZero(object, "DiscountExcl");
        // The currency block comes last. The code and rate date are text, and the rate and the
        // currency total are doubles.
        data.currencyCode = JsonRecords.getStringOrEmpty(object, "CCYCode");
        data.currencyRateDate = JsonRecords.getStringOrEmpty(object, "CCYRateDate");
        data.currencyRate = JsonRecords.getDoubleOrZero(object, "CCYRate");
        data.currencyTotal = JsonRecords.getDoubleOrZero(object, "CCYTotal");
        return data;
    }

    /**
     * Maps a technician-on-job row, and there is no null check, so a null row goes straight to the
     * getters. jobNo and serverRecId are read as longs while recId is an int. The DTO columns and
     * TECHNAME are kept as plain strings.
     */
    public static JobTeam parseJobTechnician(JsonObject object) {
        JobTeam record = new JobTeam();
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
        record.serverRecId = JsonRecords.getLongOrZero(object, "SERVER_RECID");
        return record;
    }

    /**
     * Returns null for a null row and otherwise fills a GRV header. Document totals (DOCTOTALINCL,
     * DOCTOTALEXCL, DOCTAX) and GRV totals (GRVTOTALEXCL, GRVTOTALINCL, GRVTAX) are copied as
     * given. None of them is summed from lines or derived from another.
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
        // The AUTH* columns hold the authorising user, date, time and device id, all kept as
        // strings in the server's own format.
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
        // Tally, returns and tonnage columns use mixed-case keys such as "GRVTallyExcl" and
        // "GRVReturnsVAT", unlike the upper-case totals above.
        data.grvTallyExcl = JsonRecords.getDoubleOrZero(object, "GRVTallyExcl");
        data.grvTallyIncl = JsonRecords.getDoubleOrZero(object, "GRVTallyIncl");
        data.grvReturnsExcl = JsonRecords.getDoubleOrZero(object, "GRVReturnsExcl");
        data.grvReturnsVat = JsonRecords.getDoubleOrZero(object, "GRVReturnsVAT");
        data.tonnage = JsonRecords.getDoubleOrZero(object, "Tonnage");
        data.tonnageRebExcl = JsonRecords.getDoubleOrZero(object, "TonnageRebExcl");
        data.tonnageRebIncl = JsonRecords.getDoubleOrZero(object, "TonnageRebIncl");
        // AP, ORDERNO and DETAILLINES are ints. DETAILLINES is the header's own count and is not
        // checked against any set of lines.
        data.ap = JsonRecords.getIntOrZero(object, "AP");
        data.orderNo = JsonRecords.getIntOrZero(object, "ORDERNO");
        data.detailLines = JsonRecords.getIntOrZero(object, "DETAILLINES");
        data.warehouse = JsonRecords.getStringOrEmpty(object, "WH");
        data.grvStatus = JsonRecords.getStringOrEmpty(object, "GRVSTATUS");
        data.freeStockGrv = JsonRecords.getStringOrEmpty(object, "FreeStockGRV");
        return data;
    }

    /**
     * Returns null for a null row. code comes from BUSLINECODE, the same column that
     * parseProductCategory stores as businessLineCode.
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
     * Returns null for a null row. Each row pairs a kit's stock code (KITSTOCKCODE) with a
     * STOCKCODE and KITLINKCODE, plus quantities and excl and incl prices as doubles.
     * KITFIXEDCOST, KITPRINTPRICE and KITWASTE are kept as text, not numbers, and KITUNITS is an
     * int.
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
        j.kitUnits = JsonRecords.getIntOrZero(object, "KITUNITS");
        j.kitLinkQty = JsonRecords.getDoubleOrZero(object, "KITLINKQTY");
        j.kitQty = JsonRecords.getDoubleOrZero(object, "KITQTY");
        j.kitPriceExcl = JsonRecords.getDoubleOrZero(object, "KITPRICEEXCL");
        j.kitPriceIncl = JsonRecords.getDoubleOrZero(object, "KITPRICEINCL");
        j.kitFixedCost = JsonRecords.getStringOrEmpty(object, "KITFIXEDCOST");
        j.kitPrintPrice = JsonRecords.getStringOrEmpty(object, "KITPRINTPRICE");
        j.kitWaste = JsonRecords.getStringOrEmpty(object, "KITWASTE");
        JsonRecords.getStringOrEmpty(object, "DESCRIPTION1");
        return j;
    }

    /**
     * Returns null for a null row. The text record's fields are shifted from their keys: code
     * holds CO, coCode holds BRANCH, branchCode holds PROJCODE, number holds PROJNAME and label
     * holds STATUS. Code that reads a project from this record must use this mapping rather than
     * the field names.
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
        // Display, ParamNo, Swop and ExeName are read with mixed-case keys, while MODCODE,
        // MODNAME, ACCESSNO and MONTHEND are upper case. code receives MODCODE and description
        // receives MODNAME.
        module.display = JsonRecords.getStringOrEmpty(object, "Display");
        module.code = JsonRecords.getStringOrEmpty(object, "MODCODE");
        module.description = JsonRecords.getStringOrEmpty(object, "MODNAME");
        // ACCESSNO and ParamNo are the two ints, and the remaining columns stay text flags as
        // sent.
        module.accessNo = JsonRecords.getIntOrZero(object, "ACCESSNO");
        module.paramNo = JsonRecords.getIntOrZero(object, "ParamNo");
        module.monthEnd = JsonRecords.getStringOrEmpty(object, "MONTHEND");
        module.swop = JsonRecords.getStringOrEmpty(object, "Swop");
        module.exeName = JsonRecords.getStringOrEmpty(object, "ExeName");
        return module;
    }

    /**
     * Builds a SlaRate from one service hours row. There is no null check, so a null object
     * reaches the JsonRecords getters directly. HOURS is stored in rate, TRIPRATE in cost, TRIPS
     * in count and RATE in amount, and readers of the draft must use this mapping.
     */
    public static SlaRate parseServiceHours(JsonObject object) {
        SlaRate f = new SlaRate();
        JsonRecords.getIntOrZero(object, "RECID");
        f.companyCode = JsonRecords.getStringOrEmpty(object, "CO");
        f.branchCode = JsonRecords.getStringOrEmpty(object, "BRANCH");
        // userCode holds ACCOUNT, label holds BILLGROUP and reference holds NAME, so the draft
        // identifies the account and its bill group through these renamed fields.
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
     * Returns null for a null row. The record holds one number keyed by company, branch, TXTP,
     * MODCODE and FIELDCODE, with NUMBER stored as an int. Nothing here increments or checks it.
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
        sequence.number = JsonRecords.getIntOrZero(object, "NUMBER");
        return sequence;
    }

    /**
     * Uses the same mapping as parseServiceHours and adds two totals: TOT_HOURS goes to total as a
     * double and TOT_TRIPS goes to sequence as an int. There is no null check. If a shared column
     * moves, both methods need the same change so that both drafts read alike.
     */
    public static SlaRate parseServiceHoursTotals(JsonObject object) {
        SlaRate f = new SlaRate();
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
        f.total = JsonRecords.getDoubleOrZero(object, "TOT_HOURS");
        f.sequence = JsonRecords.getIntOrZero(object, "TOT_TRIPS");
        return f;
    }

    /**
     * Fills a OrderPick from one pick slip header row. There is no null check, so a null
     * object reaches the JsonRecords getters directly. Keys here are mixed case ("TxTp",
     * "PickSlipNo"), unlike the upper-case "TXTP" of the GRV parsers.
     */
    public static OrderPick parsePickSlip(JsonObject object) {
        OrderPick header = new OrderPick();
        // company and branch come from upper-case CO and BRANCH, and WH is upper case as well, but
        // every other key here is mixed case. pickSlipNo is the only number on the header.
        header.company = JsonRecords.getStringOrEmpty(object, "CO");
        header.branch = JsonRecords.getStringOrEmpty(object, "BRANCH");
        header.pickSlipNo = JsonRecords.getIntOrZero(object, "PickSlipNo");
        header.account = JsonRecords.getStringOrEmpty(object, "Account");
        header.txtp = JsonRecords.getStringOrEmpty(object, "TxTp");
        header.docno = JsonRecords.getStringOrEmpty(object, "DocNo");
        header.status = JsonRecords.getStringOrEmpty(object, "Status");
        header.picker = JsonRecords.getStringOrEmpty(object, "Picker");
        // The create, close and import columns (date, time, user, and for imports also TxTp and
        // DocNo) are stored as plain strings, with no parsing of dates or times.
        header.createdate = JsonRecords.getStringOrEmpty(object, "CreateDate");
        header.createtime = JsonRecords.getStringOrEmpty(object, "CreateTime");
        header.createuser = JsonRecords.getStringOrEmpty(object, "CreateUser");
        header.closeuser = JsonRecords.getStringOrEmpty(object, "CloseUser");
        header.closedate = JsonRecords.getStringOrEmpty(object, "CloseDate");
        header.closetime = JsonRecords.getStringOrEmpty(object, "CloseTime");
        header.importtxtp = JsonRecords.getStringOrEmpty(object, "ImportTxTp");
        header.importdocno = JsonRecords.getStringOrEmpty(object, "ImportDocNo");
        header.importdate = JsonRecords.getStringOrEmpty(object, "ImportDate");
        header.importtime = JsonRecords.getStringOrEmpty(object, "ImportTime");
        header.importuser = JsonRecords.getStringOrEmpty(object, "ImportUser");
        header.warehouse = JsonRecords.getStringOrEmpty(object, "WH");
        return header;
    }

    /**
     * Returns null for a null row. A job header is reused for a travel bill row. jobNumber holds
     * CO, customerName BRANCH, address TECHCODE, reference TRAVELCODE, phone BILLCODE, email
     * BILLDESC, notes STOCKCODE, deviceSerial TRAVELBILLABLE and total RATE. Code that reads these
     * records must follow this mapping, not the field names.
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
        g.total = JsonRecords.getDoubleOrZero(object, "RATE");
        JsonRecords.getStringOrEmpty(object, "DTO");
        return g;
    }

    /**
     * Fills an OrderPickLine from one pick slip line row. There is no null check, so a null
     * object reaches the JsonRecords getters directly.
     */
    public static OrderPickLine parsePickSlipLine(JsonObject object) {
        OrderPickLine line = new OrderPickLine();
        // The first keys (CO, BRANCH, PickSlipNo, Account, TxTp, DocNo) match those that
        // parsePickSlip reads for the header.
        line.company = JsonRecords.getStringOrEmpty(object, "CO");
        line.branch = JsonRecords.getStringOrEmpty(object, "BRANCH");
        line.pickslipno = JsonRecords.getIntOrZero(object, "PickSlipNo");
        line.account = JsonRecords.getStringOrEmpty(object, "Account");
        line.txtp = JsonRecords.getStringOrEmpty(object, "TxTp");
        line.docno = JsonRecords.getStringOrEmpty(object, "DocNo");
        line.stockcode = JsonRecords.getStringOrEmpty(object, "StockCode");
        line.linkcode = JsonRecords.getStringOrEmpty(object, "LinkCode");
        line.account = JsonRecords.getStringOrEmpty(object, "Account");
        line.description1 = JsonRecords.getStringOrEmpty(object, "Description1");
        line.description2 = JsonRecords.getStringOrEmpty(object, "Description2");
        line.pickbinloc = JsonRecords.getStringOrEmpty(object, "PickBinLoc");
        // OrdQty, AlreadyPicked and PickQty are three separate doubles. The parser neither
        // compares them nor works out what is left to pick.
        line.ordqty = JsonRecords.getDoubleOrZero(object, "OrdQty");
        line.alreadypicked = JsonRecords.getDoubleOrZero(object, "AlreadyPicked");
        line.pickqty = JsonRecords.getDoubleOrZero(object, "PickQty");
        line.serialTrack = JsonRecords.getStringOrEmpty(object, "SerialTrack");
        line.stockType = JsonRecords.getStringOrEmpty(object, "StockType");
        // Unit is read as an int while the quantities above are doubles, so a fractional Unit
        // value cannot be kept in this field.
        line.unit = JsonRecords.getIntOrZero(object, "Unit");
        return line;
    }

    /**
     * Returns null for a null row. The text fields take, in order, CO, BRANCH, TECHCODE, TECHNAME,
     * SHORTNAME, CELLPHONE, EMAILADDY and the user code column. That is textC, textH, textL,
     * textM, textX, textY, textZ and textQ.
     */
    public static TextRecord2 parseTechnician(JsonObject object) {
        if (object == null) {
            return null;
        }
        TextRecord2 h = new TextRecord2();
        JsonRecords.getIntOrZero(object, "RECID");
        h.textC = JsonRecords.getStringOrEmpty(object, "CO");
        h.textH = JsonRecords.getStringOrEmpty(object, "BRANCH");
        h.textL = JsonRecords.getStringOrEmpty(object, "TECHCODE");
        h.textM = JsonRecords.getStringOrEmpty(object, "TECHNAME");
        h.textX = JsonRecords.getStringOrEmpty(object, "SHORTNAME");
        h.textY = JsonRecords.getStringOrEmpty(object, "CELLPHONE");
        h.textZ = JsonRecords.getStringOrEmpty(object, "EMAILADDY");
        h.textQ = JsonRecords.getStringOrEmpty(object, "GENESISUSERCODE");
        JsonRecords.getStringOrEmpty(object, "DTO");
        return h;
    }

    /**
     * Maps a till payout row, and there is no null check. GRVNo and CASHUPNO are read as longs.
     * The DTO keys are mixed case here ("DTODate", "DTOMacID"), unlike the upper-case "DTODATE"
     * that other parsers in this class ask for.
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
        // AMOUNT and VATAMOUNT are stored separately, and neither is computed from the other. The
        // two ledger account columns that follow are kept as text.
        b.amount = JsonRecords.getDoubleOrZero(object, "AMOUNT");
        b.vatAmount = JsonRecords.getDoubleOrZero(object, "VATAMOUNT");
        b.glAccountNo = JsonRecords.getStringOrEmpty(object, "GLACNO");
        b.sapGlAccountNo = JsonRecords.getStringOrEmpty(object, "SAPGLACNO");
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
        // There is no null check. Several fields do not match their keys: jobNumber holds NOTES,
        // lobDtoDate holds DTODATE, status holds DATESTARTED and startTime holds TIMESTARTED. The
        // branches at the end rely on exactly this mapping.
        Job3 job = new Job3();
        job.companyCode = JsonRecords.getStringOrEmpty(parser, "CO");
        job.branchCode = JsonRecords.getStringOrEmpty(parser, "BRANCH");
        job.jobId = JsonRecords.getLongOrZero(parser, "JOBNO");
        job.billCode = JsonRecords.getStringOrEmpty(parser, "BILLCODE");
        job.billCodeName = JsonRecords.getStringOrEmpty(parser, "BILLCODENAME");
        JsonRecords.getStringOrEmpty(parser, "BILLCODEGROUP");
        JsonRecords.getStringOrEmpty(parser, "BILLCODEGROUPNAME");
        job.technicianCode = JsonRecords.getStringOrEmpty(parser, "TECHCODE");
        job.techName = JsonRecords.getStringOrEmpty(parser, "TECHNAME");
        job.lobDtoDate = JsonRecords.getStringOrEmpty(parser, "DTODATE");
        job.dtoTime = JsonRecords.getStringOrEmpty(parser, "DTOTIME");
        job.dtoUser = JsonRecords.getStringOrEmpty(parser, "DTOUSER");
        job.dtoMacId = JsonRecords.getStringOrEmpty(parser, "DTOMACID");
        job.jobNumber = JsonRecords.getStringOrEmpty(parser, "NOTES");
        job.lobCode = JsonRecords.getStringOrEmpty(parser, "LOB");
        job.lobName = JsonRecords.getStringOrEmpty(parser, "LOBNAME");
        job.categoryCode = JsonRecords.getStringOrEmpty(parser, "CATEGORY");
        job.projectCode = JsonRecords.getStringOrEmpty(parser, "PROJCODE");
        job.projectName = JsonRecords.getStringOrEmpty(parser, "PROJNAME");
        job.mondayTask = JsonRecords.getStringOrEmpty(parser, "MONDAYTASKID");
        job.genChatTicket = JsonRecords.getStringOrEmpty(parser, "GENCHATTICKET");
        // SERVER_RECID is read twice, first here as an int and again at the end as a long. The
        // later long value is the one the job keeps.
        job.serverRecId = JsonRecords.getIntOrZero(parser, "SERVER_RECID");
        job.date = JsonRecords.getStringOrEmpty(parser, "DATELOGGED");
        job.time = JsonRecords.getStringOrEmpty(parser, "TIMELOGGED");
        job.account = JsonRecords.getStringOrEmpty(parser, "ACCOUNT");
        job.customerName = JsonRecords.getStringOrEmpty(parser, "NAME");
        job.contactName = JsonRecords.getStringOrEmpty(parser, "CONTACT");
        job.contactPhone = JsonRecords.getStringOrEmpty(parser, "CELLPHONE");
        // status receives DATESTARTED, the start date as text. A non-empty status is what lets the
        // logged time stand in for a missing start time below.
        job.status = JsonRecords.getStringOrEmpty(parser, "DATESTARTED");
        job.startTime = JsonRecords.getStringOrEmpty(parser, "TIMESTARTED");
        job.endDate = JsonRecords.getStringOrEmpty(parser, "DATECOMPLETE");
        job.endTime = JsonRecords.getStringOrEmpty(parser, "TIMECOMPLETE");
        // TOTALHOURS is kept here as text. The branch below converts it with AppUtils.parseDuration,
        // so its format must be one that helper accepts.
        job.billableHours = JsonRecords.getStringOrEmpty(parser, "TOTALHOURS");
        // HOURS decides below whether completion and start are recomputed. TOTALHOURS, held in
        // billableHours, supplies the length used for that recompute.
        job.hours = JsonRecords.getDoubleOrZero(parser, "HOURS");
        job.ticketNo = JsonRecords.getIntOrZero(parser, "TICKETNO");
        job.jobType = JsonRecords.getStringOrEmpty(parser, "JOBTYPE");
        job.slaExtras = JsonRecords.getStringOrEmpty(parser, "SLAEXTRAS");
        job.notes2 = JsonRecords.getStringOrEmpty(parser, "NOTES2");
        job.slaBalance = JsonRecords.getDoubleOrZero(parser, "SLAHOURSBAL");
        job.serverRecId = JsonRecords.getLongOrZero(parser, "SERVER_RECID");
        // A job with a start date but no start time takes the logged time. For example,
        // DATESTARTED set, TIMESTARTED empty and TIMELOGGED 08:15:00 gives startTime 08:15:00, and
        // the date in status is left as sent.
        if (!job.status.isEmpty() && job.startTime.isEmpty()) {
            job.startTime = job.time;
        }
        // This block runs for any HOURS above zero, and because it is written as !(hours <= 0.0),
        // a NaN value enters as well. Completion is then taken from DTODATE and DTOTIME, replacing
        // DATECOMPLETE and TIMECOMPLETE.
        if (!(job.hours <= 0.0)) {
            job.endDate = job.lobDtoDate;
            job.endTime = job.dtoTime;
            // With no DTOTIME, both completion fields come from the current clock through the
            // AppGlobals formats, even when DTODATE was present. This keeps the date and time from
            // one moment.
            if (job.endTime.isEmpty()) {
                Date now = new Date();
                job.endDate = AppGlobals.dateFormat.format(now);
                job.endTime = AppGlobals.timeFormat.format(now);
            }
            try {
                // The duration is treated as minutes, since it is multiplied by 60000 ms below. A
                // result of zero or less skips the recompute and leaves the start values as set
                // above.
                long minutes = AppUtils.parseDuration(job.billableHours);
                if (minutes > 0L) {
                    // The pattern must match the text that AppGlobals.dateFormat and timeFormat
                    // produce when joined with a space. If parseDateTime returns null, the start
                    // values stay unchanged.
                    Date completion = AppUtils.parseDateTime("yyyy/MM/dd HH:mm:ss", job.endDate + " " + job.endTime);
                    if (completion != null) {
                        // Start is completion minus the duration. For example, a completion of
                        // 14:30:00 and 90 minutes gives 14:30:00 minus 5,400,000 ms, which is
                        // 13:00:00. A completion of 00:30:00 gives 23:00:00, and status then gets
                        // the previous day's date.
                        Date start = new Date(completion.getTime() - minutes * 60000L);
                        job.startTime = AppGlobals.timeFormat.format(start);
                        job.status = AppGlobals.dateFormat.format(start);
                    }
                }
            } catch (Exception ex) {
                // The exception is neither logged nor rethrown, because fillInStackTrace only
                // refreshes its trace. A failed conversion leaves the completion values from above
                // and the start values from the row.
                ex.fillInStackTrace();
            }
        }
        return job;
    }


    // Parser for the Cash-Up record.
    public static TillPickup parseCashUp(JsonObject parser)
    {
        // There is no null check. CASH, CHEQUES, CREDITCARDS, VOUCHERS, TRANSFERS and four
        // TENDERAMOUNT slots are separate doubles, and no total is computed here. CASHUPNO is an
        // int here, while parseCashPayout reads the same column as a long.
        TillPickup cashUp = new TillPickup();
        JsonRecords.getIntOrZero(parser, "RECID");
        cashUp.company = JsonRecords.getStringOrEmpty(parser, "CO");
        cashUp.branch = JsonRecords.getStringOrEmpty(parser, "BRANCH");
        // PICKUPDATE and PICKUPTIME go into date and time as strings, without any parsing.
        cashUp.date = JsonRecords.getStringOrEmpty(parser, "PICKUPDATE");
        cashUp.time = JsonRecords.getStringOrEmpty(parser, "PICKUPTIME");
        cashUp.tillNo = JsonRecords.getStringOrEmpty(parser, "TILLNO");
        cashUp.cashUpNo = JsonRecords.getIntOrZero(parser, "CASHUPNO");
        cashUp.cash = JsonRecords.getDoubleOrZero(parser, "CASH");
        cashUp.cheques = JsonRecords.getDoubleOrZero(parser, "CHEQUES");
        cashUp.cards = JsonRecords.getDoubleOrZero(parser, "CREDITCARDS");
        cashUp.vouchers = JsonRecords.getDoubleOrZero(parser, "VOUCHERS");
        cashUp.transfers = JsonRecords.getDoubleOrZero(parser, "TRANSFERS");
        cashUp.tender1 = JsonRecords.getDoubleOrZero(parser, "TENDERAMOUNT1");
        cashUp.tender2 = JsonRecords.getDoubleOrZero(parser, "TENDERAMOUNT2");
        cashUp.tender3 = JsonRecords.getDoubleOrZero(parser, "TENDERAMOUNT3");
        cashUp.tender4 = JsonRecords.getDoubleOrZero(parser, "TENDERAMOUNT4");
        cashUp.cashOfficeTill = JsonRecords.getStringOrEmpty(parser, "CASHOFFICETILL");
        // PickUpNotes, PickUpCoins and Wallets use mixed-case keys, unlike the rest of the row.
        // CASHOFFICETILL and COFTILLNO are two separate string columns.
        cashUp.pickupNotes = JsonRecords.getDoubleOrZero(parser, "PickUpNotes");
        cashUp.pickupCoins = JsonRecords.getDoubleOrZero(parser, "PickUpCoins");
        cashUp.wallets = JsonRecords.getDoubleOrZero(parser, "Wallets");
        cashUp.cofTillNo = JsonRecords.getStringOrEmpty(parser, "COFTILLNO");
        cashUp.dtoDate = JsonRecords.getStringOrEmpty(parser, "DTODATE");
        cashUp.dtoTime = JsonRecords.getStringOrEmpty(parser, "DTOTIME");
        cashUp.dtoUser = JsonRecords.getStringOrEmpty(parser, "DTOUSER");
        cashUp.dtoMacId = JsonRecords.getStringOrEmpty(parser, "DTOMACID");
        return cashUp;
    }


    // Parser for the Product Category record.
    public static BusinessLineCategory parseProductCategory(JsonObject parser)
    {
        // Returns null for a null row. BUSLINECODE becomes businessLineCode, the column that
        // parseBusinessLine uses for its code.
        if (parser == null) {
            return null;
        }
        BusinessLineCategory category = new BusinessLineCategory();
        JsonRecords.getIntOrZero(parser, "RECID");
        category.company = JsonRecords.getStringOrEmpty(parser, "CO");
        category.code = JsonRecords.getStringOrEmpty(parser, "CATCODE");
        category.description = JsonRecords.getStringOrEmpty(parser, "DESCRIPTION");
        category.businessLineCode = JsonRecords.getStringOrEmpty(parser, "BUSLINECODE");
        return category;
    }


    // Parser for the Stock Barcode record.
    public static SettingsSummary parseStockBarcode(JsonObject parser)
    {
        // Returns null for a null row. The summary's fields are reused: name holds CO, value
        // BRANCH, label BARCODE, owner STOCKCODE, group LINKCODE and note DESCRIPTION1.
        if (parser == null) {
            return null;
        }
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
        // Returns null for a null row. count holds POINTS, name CO, value BRANCH, ratio FROMQTY,
        // limit TOQTY, owner STOCKCODE, note LINKCODE, label VIPREWARDCODE and group DESCRIPTION1.
        // The four DTO columns go to title, code, region and extra. FROMQTY and TOQTY are stored
        // as a band of doubles, and the parser does not check that the lower bound is below the
        // upper.
        if (parser == null) {
            return null;
        }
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
        // There is no null check. The amount record carries a distance band: amount holds FROMKM,
        // tax holds TOKM and discount holds RATE, with name from CO and code from BRANCH. For
        // example, a row with FROMKM 0, TOKM 50 and RATE 4.5 gives amount 0.0, tax 50.0 and
        // discount 4.5.
        AmountRecord record = new AmountRecord();
        JsonRecords.getIntOrZero(parser, "RECID");
        record.name = JsonRecords.getStringOrEmpty(parser, "CO");
        record.code = JsonRecords.getStringOrEmpty(parser, "BRANCH");
        record.amount = JsonRecords.getDoubleOrZero(parser, "FROMKM");
        record.tax = JsonRecords.getDoubleOrZero(parser, "TOKM");
        record.discount = JsonRecords.getDoubleOrZero(parser, "RATE");
        JsonRecords.getStringOrEmpty(parser, "DTO");
        return record;
    }


    // Parser for the Stock Alt Link record.
    public static AccountRecord parseStockAltLink(JsonObject parser)
    {
        // Returns null for a null row. name holds CO, code BRANCH, description STOCKCODE, notes
        // LINKCODE and reference DESCRIPTION1. type holds the alternative code chosen below.
        if (parser == null) {
            return null;
        }
        AccountRecord record = new AccountRecord();
        JsonRecords.getIntOrZero(parser, "RECID");
        record.name = JsonRecords.getStringOrEmpty(parser, "CO");
        record.code = JsonRecords.getStringOrEmpty(parser, "BRANCH");
        record.type = JsonRecords.getStringOrEmpty(parser, "ALTLINKCODE");
        // An empty ALTLINKCODE falls back to ALTSTOCKCODE. For example, ALTLINKCODE "" with
        // ALTSTOCKCODE "A1" gives type "A1", and when both are set ALTLINKCODE wins.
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
        // Returns null for a null row. The date range sits in email (FROMDATE) and phone (TODATE).
        // notes holds VRTYPE, description SOURCE, type VIPREWARDCODE and reference DESCRIPTION.
        // The four DTO columns land in street, city, region and postalCode.
        if (parser == null) {
            return null;
        }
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
        // Returns null for a null row. The six share flags SHSTK, SHCRD, SHDEB, SHGLG, SHPUR and
        // SHVIP go to the stock, credit, debtor, ledger, purchase and VIP share fields as text.
        if (parser == null) {
            return null;
        }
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
        // Returns null for a null row. The ticket fields are reused: ticketId holds CO, ticketCode
        // BRANCH, ticketType SUPPCODE, ticketName STOCKCODE, ticketStatus LINKCODE and
        // ticketDescription ACCOUNT. retryCount holds UNITS as an int, queueName NAME, hours
        // PACKCASE, reference PACKSIZE, amount CASEPALL, noteA REORDERTYPE and noteB PINRULECODE.
        if (parser == null) {
            return null;
        }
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


    // Parser for the JobRecord2 record.
    public static JobRecord2 parseVoucher(JsonObject parser)
    {
        // There is no null check. The job record's fields hold voucher columns: jobId holds CO,
        // jobCode VOUCHERBRANCH, jobName VOUCHERNO, jobStatus VOUCHERTYPE, jobType DATECREATED and
        // jobDescription VOUCHEREXPDATE. totalAmount holds AMOUNT and billableAmount holds VAT.
        JobRecord2 voucher = new JobRecord2();
        voucher.jobId = JsonRecords.getStringOrEmpty(parser, "CO");
        voucher.jobCode = JsonRecords.getStringOrEmpty(parser, "VOUCHERBRANCH");
        voucher.jobName = JsonRecords.getStringOrEmpty(parser, "VOUCHERNO");
        voucher.jobStatus = JsonRecords.getStringOrEmpty(parser, "VOUCHERTYPE");
        voucher.jobType = JsonRecords.getStringOrEmpty(parser, "DATECREATED");
        voucher.jobDescription = JsonRecords.getStringOrEmpty(parser, "VOUCHEREXPDATE");
        voucher.totalAmount = JsonRecords.getDoubleOrZero(parser, "AMOUNT");
        voucher.billableAmount = JsonRecords.getDoubleOrZero(parser, "VAT");
        // reference and category hold VOUCHERTXTP and STATUS. note1 to note10 take the document,
        // till, account, name, address and phone columns in the order they are read.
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
        // jobKey holds IDNO and summary holds DESCRIPTION. detail1 to detail7 carry the paid date,
        // till, TXTP and doc number, the cashed flag and the base branch and voucher number.
        voucher.jobKey = JsonRecords.getStringOrEmpty(parser, "IDNO");
        voucher.summary = JsonRecords.getStringOrEmpty(parser, "DESCRIPTION");
        voucher.detail1 = JsonRecords.getStringOrEmpty(parser, "PAIDDATE");
        voucher.detail2 = JsonRecords.getStringOrEmpty(parser, "PAIDTILLNO");
        voucher.detail3 = JsonRecords.getStringOrEmpty(parser, "PAIDTXTP");
        voucher.detail4 = JsonRecords.getStringOrEmpty(parser, "PAIDDOCNO");
        voucher.detail5 = JsonRecords.getStringOrEmpty(parser, "CASHED");
        voucher.detail6 = JsonRecords.getStringOrEmpty(parser, "BASEBRANCH");
        voucher.detail7 = JsonRecords.getStringOrEmpty(parser, "BASEVOUCHERNO");
        // The base and target voucher amounts are doubles stored in estimatedHours and
        // actualHours, so any code reading them as hours is reading amounts.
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
        // hourlyRate holds HANDLINGFEE. startTime and endTime are ints that hold CASHUPNO and
        // ORDERNO, and priority holds BUFFERPERIOD.
        voucher.hourlyRate = JsonRecords.getDoubleOrZero(parser, "HANDLINGFEE");
        voucher.detail13 = JsonRecords.getStringOrEmpty(parser, "RETNCOUNTERNO");
        voucher.detail14 = JsonRecords.getStringOrEmpty(parser, "ORGINVOICENO");
        voucher.detail15 = JsonRecords.getStringOrEmpty(parser, "PICKUPDATE");
        voucher.detail16 = JsonRecords.getStringOrEmpty(parser, "PICKUPTIME");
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
        // There is no null check. Every text column is trimmed after the read, so a padded value
        // such as " Y " is stored as "Y". PARMNO is the only number.
        ParameterDefinition record = new ParameterDefinition();
        JsonRecords.getIntOrZero(parser, "RECID");
        record.parmType = JsonRecords.getStringOrEmpty(parser, "PARMTYPE").trim();
        record.dispSeq = JsonRecords.getStringOrEmpty(parser, "DISPSEQ").trim();
        record.modCode = JsonRecords.getStringOrEmpty(parser, "MODCODE").trim();
        record.parmNo = JsonRecords.getIntOrZero(parser, "PARMNO");
        record.defaultValue = JsonRecords.getStringOrEmpty(parser, "DEFAULTVALUE").trim();
        record.parmName = JsonRecords.getStringOrEmpty(parser, "PARMNAME").trim();
        record.fieldType = JsonRecords.getStringOrEmpty(parser, "FIELDTYPE").trim();
        // The SQL columns RUNSQL, SQLSTRING, SQLCLAUSE, SQLORDERBY and SQLALTSTRING are kept as
        // trimmed text. This method does not run them.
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
        // There is no null check. sequence is set to the text "0" rather than read from the row,
        // and LINENO is the only numeric column.
        AppVersionNote note = new AppVersionNote();
        note.appId = JsonRecords.getStringOrEmpty(parser, "APPID");
        note.version = JsonRecords.getStringOrEmpty(parser, "VERSION");
        note.notes = JsonRecords.getStringOrEmpty(parser, "NOTES");
        note.type = JsonRecords.getStringOrEmpty(parser, "TYPE");
        note.lineNo = JsonRecords.getIntOrZero(parser, "LINENO");
        note.sequence = "0";
        return note;
    }


    // Parser for the Combo Deal record.
    public static ComboHeader parseComboDeal(JsonObject parser)
    {
        // Returns null for a null row. Prices come in excl and incl pairs for sell, cost and
        // default sell, and are stored as sent. MAXCUST is the only int, and BEESIND and
        // COSTOVERRIDE stay text flags.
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
        // Returns null for a null row. PRIVATE goes to privateFlag and CREATEUSER goes to
        // createdBy, both as text. The entry, due and complete dates stay strings in the server's
        // format.
        if (parser == null) {
            return null;
        }
        DiaryEntry task = new DiaryEntry();
        task.company = JsonRecords.getStringOrEmpty(parser, "CO");
        task.branch = JsonRecords.getStringOrEmpty(parser, "BRANCH");
        task.moduleCode = JsonRecords.getStringOrEmpty(parser, "MODCODE");
        task.userCode = JsonRecords.getStringOrEmpty(parser, "USERCODE");
        task.accountCode = JsonRecords.getStringOrEmpty(parser, "ACCOUNT");
        task.title = JsonRecords.getStringOrEmpty(parser, "TITLE");
        task.entryDate = JsonRecords.getStringOrEmpty(parser, "ENTRYDATE");
        task.dueDate = JsonRecords.getStringOrEmpty(parser, "DUEDATE");
        task.completeDate = JsonRecords.getStringOrEmpty(parser, "COMPLETEDATE");
        task.privateFlag = JsonRecords.getStringOrEmpty(parser, "PRIVATE");
        task.notepad = JsonRecords.getStringOrEmpty(parser, "NOTEPAD");
        task.createdBy = JsonRecords.getStringOrEmpty(parser, "CREATEUSER");
        task.createTime = JsonRecords.getStringOrEmpty(parser, "CREATETIME");
        task.createDate = JsonRecords.getStringOrEmpty(parser, "CREATEDATE");
        task.createMacId = JsonRecords.getStringOrEmpty(parser, "CREATEMACID");
        return task;
    }


    // Parser for the User record.
    public static ServiceRecord parseUser2(JsonObject parser)
    {
        // There is no null check. Each string field starts as "" and is then overwritten from the
        // row. The fields are shifted from their keys: priority holds RECID, name DTODATE, address
        // DTOTIME, phone DTOMACID, region JOINDATE, category JOINTIME, email USERNAME, taskNumber
        // FULLNAME, date USERPHONE and status USEREMAIL. reference holds TEMP_OTP, customerCode
        // TEMP_OTP_DTO and notes STATUS.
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
        // Returns null for a null row. COMBONO is the same column that parseComboDeal stores as
        // comboNo. The price and cost pairs, the totals, percOfTotal and the override costs are
        // doubles stored as sent, with no recomputation.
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
        // Returns null for a null row. name and code are set to "" and never read from the row.
        // Only paymentType (PAYMTHD) and bankCode (BANKCODE) come from it, replacing the "" they
        // were first given.
        if (parser == null) {
            return null;
        }
        CardPaymentMethod paymentMethod = new CardPaymentMethod();
        paymentMethod.name = "";
        paymentMethod.code = "";
        paymentMethod.paymentType = "";
        paymentMethod.bankCode = "";
        paymentMethod.paymentType = JsonRecords.getStringOrEmpty(parser, "PAYMTHD");
        paymentMethod.bankCode = JsonRecords.getStringOrEmpty(parser, "BANKCODE");
        return paymentMethod;
    }


    /**
     * There is no null check. Every string field is first set to "" and the request number to 0,
     * and then each one is overwritten from its column. Keys here use underscores, such as
     * "LINK_TYPE" and "REQUEST_RESULT_DEVICE_TOKEN".
     */
    public static JobRecord mapAppLinkRequest(JsonObject obj) {
        JobRecord record = new JobRecord();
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
        // RECID is stored twice, in id and in recId, so both fields hold the same value.
        record.id = JsonRecords.getIntOrZero(obj, "RECID");
        record.recId = JsonRecords.getIntOrZero(obj, "RECID");
        record.account = JsonRecords.getStringOrEmpty(obj, "ACCOUNT");
        record.linkType = JsonRecords.getStringOrEmpty(obj, "LINK_TYPE");
        record.linkTitle = JsonRecords.getStringOrEmpty(obj, "LINK_TITLE");
        record.company = JsonRecords.getStringOrEmpty(obj, "CO");
        record.branch = JsonRecords.getStringOrEmpty(obj, "BRANCH");
        record.dtoDate = JsonRecords.getStringOrEmpty(obj, "DTODATE");
        record.dtoTime = JsonRecords.getStringOrEmpty(obj, "DTOTIME");
        record.dtoUser = JsonRecords.getStringOrEmpty(obj, "DTOUSER");
        record.dtoMacId = JsonRecords.getStringOrEmpty(obj, "DTOMACID");
        record.joinDate = JsonRecords.getStringOrEmpty(obj, "JOINDATE");
        record.joinTime = JsonRecords.getStringOrEmpty(obj, "JOINTIME");
        record.userName = JsonRecords.getStringOrEmpty(obj, "USERNAME");
        record.appId = JsonRecords.getStringOrEmpty(obj, "APPID");
        record.appDescription = JsonRecords.getStringOrEmpty(obj, "APPDESCRIPTION");
        record.customerNo = JsonRecords.getStringOrEmpty(obj, "CUSTOMER_NO");
        record.userCode = JsonRecords.getStringOrEmpty(obj, "USERCODE");
        // The last OTP value, its time and its device are kept as plain strings, exactly as the
        // row carries them.
        record.lastOtp = JsonRecords.getStringOrEmpty(obj, "LAST_OTP");
        record.lastOtpTime = JsonRecords.getStringOrEmpty(obj, "LAST_OTP_TIME");
        record.requestType = JsonRecords.getStringOrEmpty(obj, "REQUEST_TYPE");
        record.requestBody = JsonRecords.getStringOrEmpty(obj, "REQUEST_BODY");
        record.requestOptions = JsonRecords.getStringOrEmpty(obj, "REQUEST_OPTIONS");
        record.requestTime = JsonRecords.getStringOrEmpty(obj, "REQUEST_TIME");
        record.requestUser = JsonRecords.getStringOrEmpty(obj, "REQUEST_USER");
        record.requestDevice = JsonRecords.getStringOrEmpty(obj, "REQUEST_DEVICE");
        record.requestResult = JsonRecords.getStringOrEmpty(obj, "REQUEST_RESULT");
        record.requestResultTime = JsonRecords.getStringOrEmpty(obj, "REQUEST_RESULT_TIME");
        record.requestResultDeviceToken = JsonRecords.getStringOrEmpty(obj, "REQUEST_RESULT_DEVICE_TOKEN");
        record.lastOtpDevice = JsonRecords.getStringOrEmpty(obj, "LAST_OTP_DEVICE");
        record.lastLatitude = JsonRecords.getStringOrEmpty(obj, "LAST_LATITUDE");
        record.lastLongitude = JsonRecords.getStringOrEmpty(obj, "LAST_LONGITUDE");
        record.requestValue = JsonRecords.getStringOrEmpty(obj, "REQUEST_VALUE");
        record.requestGenesisNo = JsonRecords.getIntOrZero(obj, "REQUEST_GENESIS_NO");
        return record;
    }


    /**
     * Returns null for a null row. primaryKey holds CO, secondaryKey BRANCH, notes FROMDATE, owner
     * TODATE, detail VARPROMTYPE and label STATUS. kind holds VARPROMNO as an int, and title holds
     * DESCRIPTION.
     */
    public static RecordKey mapPromotionHeader(JsonObject obj) {
        if (obj != null) {
            RecordKey header = new RecordKey();
            JsonRecords.getIntOrZero(obj, "RECID");
            header.primaryKey = JsonRecords.getStringOrEmpty(obj, "CO");
            header.secondaryKey = JsonRecords.getStringOrEmpty(obj, "BRANCH");
            header.notes = JsonRecords.getStringOrEmpty(obj, "FROMDATE");
            header.owner = JsonRecords.getStringOrEmpty(obj, "TODATE");
            header.detail = JsonRecords.getStringOrEmpty(obj, "VARPROMTYPE");
            header.label = JsonRecords.getStringOrEmpty(obj, "STATUS");
            header.kind = JsonRecords.getIntOrZero(obj, "VARPROMNO");
            header.title = JsonRecords.getStringOrEmpty(obj, "DESCRIPTION");
            // reference holds VIPPROGRESSLEVEL, and extra1 and extra2 hold the colour and the
            // second status column. The DTO columns then go to status, category, region and code.
            // status therefore holds DTODATE, while the STATUS column sits in label.
            header.reference = JsonRecords.getStringOrEmpty(obj, "VIPPROGRESSLEVEL");
            header.extra1 = JsonRecords.getStringOrEmpty(obj, "PROMOCOLOUR");
            header.extra2 = JsonRecords.getStringOrEmpty(obj, "BEESSTATUS");
            header.status = JsonRecords.getStringOrEmpty(obj, "DTODATE");
            header.category = JsonRecords.getStringOrEmpty(obj, "DTOTIME");
            header.region = JsonRecords.getStringOrEmpty(obj, "DTOUSER");
            header.code = JsonRecords.getStringOrEmpty(obj, "DTOMACID");
            return header;
        }
        return null;
    }


    /**
     * Returns null for a null row. code holds TENDERTYPE, ledgerAccount GLACNO, name TENDERDESC
     * and typeCode TENDERFORM. DISPLAYSEQ is the only int, and it is what a caller can sort
     * tenders by.
     */
    public static TenderRecord mapTenderType(JsonObject obj) {
        if (obj != null) {
            TenderRecord tender = new TenderRecord();
            tender.company = JsonRecords.getStringOrEmpty(obj, "CO");
            tender.code = JsonRecords.getStringOrEmpty(obj, "TENDERTYPE");
            tender.ledgerAccount = JsonRecords.getStringOrEmpty(obj, "GLACNO");
            tender.name = JsonRecords.getStringOrEmpty(obj, "TENDERDESC");
            tender.allowSubTypes = JsonRecords.getStringOrEmpty(obj, "ALLOWSUBTYPES");
            tender.codeType = JsonRecords.getStringOrEmpty(obj, "CODETYPE");
            tender.displaySeq = JsonRecords.getIntOrZero(obj, "DISPLAYSEQ");
            tender.typeCode = JsonRecords.getStringOrEmpty(obj, "TENDERFORM");
            return tender;
        }
        return null;
    }


    /**
     * Returns null for a null row. code holds BRANCH and companyCode holds CO. The four
     * BRBUSADDRESS columns fill address1 to address4, and phone holds BRTEL. parseBranch and
     * toBranch below both forward here.
     */
    public static Branch mapBranch(JsonObject obj) {
        if (obj != null) {
            Branch branch = new Branch();
            JsonRecords.getIntOrZero(obj, "RECID");
            branch.code = JsonRecords.getStringOrEmpty(obj, "BRANCH");
            branch.companyCode = JsonRecords.getStringOrEmpty(obj, "CO");
            branch.name = JsonRecords.getStringOrEmpty(obj, "BRNAME");
            branch.shortName = JsonRecords.getStringOrEmpty(obj, "SHORTNAME");
            branch.address1 = JsonRecords.getStringOrEmpty(obj, "BRBUSADDRESS1");
            branch.address2 = JsonRecords.getStringOrEmpty(obj, "BRBUSADDRESS2");
            branch.address3 = JsonRecords.getStringOrEmpty(obj, "BRBUSADDRESS3");
            branch.address4 = JsonRecords.getStringOrEmpty(obj, "BRBUSADDRESS4");
            branch.phone = JsonRecords.getStringOrEmpty(obj, "BRTEL");
            branch.brfax = JsonRecords.getStringOrEmpty(obj, "BRFAX");
            branch.email = JsonRecords.getStringOrEmpty(obj, "BREMAIL");
            branch.category = JsonRecords.getStringOrEmpty(obj, "BRANCHCATEGORY");
            branch.branchType = JsonRecords.getStringOrEmpty(obj, "BRANCHTYPE");
            JsonRecords.getStringOrEmpty(obj, "LOYALTY");
            // The web site, bank and registration columns use mixed-case keys ("BRWebSite",
            // "BRAccNo", "BRVATNo"), unlike the upper-case columns above. Longitude and Latitude
            // are kept as strings, not numbers.
            branch.brwebsite = JsonRecords.getStringOrEmpty(obj, "BRWebSite");
            branch.brbankname = JsonRecords.getStringOrEmpty(obj, "BRBankName");
            branch.brbranchname = JsonRecords.getStringOrEmpty(obj, "BRBranchName");
            branch.brbranchcode = JsonRecords.getStringOrEmpty(obj, "BRBranchCode");
            branch.braccno = JsonRecords.getStringOrEmpty(obj, "BRAccNo");
            branch.braccname = JsonRecords.getStringOrEmpty(obj, "BRAccName");
            branch.regNo = JsonRecords.getStringOrEmpty(obj, "BRRegNo");
            branch.vatNo = JsonRecords.getStringOrEmpty(obj, "BRVATNo");
            branch.longitude = JsonRecords.getStringOrEmpty(obj, "Longitude");
            branch.latitude = JsonRecords.getStringOrEmpty(obj, "Latitude");
            branch.genChatCode = JsonRecords.getStringOrEmpty(obj, "GENCHATCO");
            return branch;
        }
        return null;
    }


    /**
     * Returns null for a null row. VARPROMNO goes to promotionNo as an int, the same column that
     * mapPromotionHeader stores in kind. FROMQTY and TOQTY form the quantity band, and EXCL and
     * INCL hold the prices for that band.
     */
    public static PromotionVariant mapPromotionVariant(JsonObject obj) {
        if (obj != null) {
            PromotionVariant variant = new PromotionVariant();
            JsonRecords.getIntOrZero(obj, "RECID");
            variant.company = JsonRecords.getStringOrEmpty(obj, "CO");
            variant.branch = JsonRecords.getStringOrEmpty(obj, "BRANCH");
            variant.variantCode = JsonRecords.getStringOrEmpty(obj, "VARIANTCODE");
            variant.variantName = JsonRecords.getStringOrEmpty(obj, "VARIANTNAME");
            variant.promotionNo = JsonRecords.getIntOrZero(obj, "VARPROMNO");
            variant.fromQty = JsonRecords.getDoubleOrZero(obj, "FROMQTY");
            variant.toQty = JsonRecords.getDoubleOrZero(obj, "TOQTY");
            variant.priceExcl = JsonRecords.getDoubleOrZero(obj, "EXCL");
            variant.priceIncl = JsonRecords.getDoubleOrZero(obj, "INCL");
            variant.priceCode = JsonRecords.getStringOrEmpty(obj, "PRICECODE");
            variant.vatCode = JsonRecords.getStringOrEmpty(obj, "VATCODE");
            variant.onlineRange = JsonRecords.getStringOrEmpty(obj, "ONLINERANGE");
            return variant;
        }
        return null;
    }


    /**
     * Returns null for a null row. RES_TRIES is read first into resTries and RECID into recId,
     * both as ints. RES_MSG and PARAM1 to PARAM5 are kept as text for the caller to interpret.
     */
    public static ActionRequest mapActionRequest(JsonObject obj) {
        if (obj != null) {
            ActionRequest request = new ActionRequest();
            request.resTries = JsonRecords.getIntOrZero(obj, "RES_TRIES");
            request.recId = JsonRecords.getIntOrZero(obj, "RECID");
            request.company = JsonRecords.getStringOrEmpty(obj, "CO");
            request.branch = JsonRecords.getStringOrEmpty(obj, "BRANCH");
            request.action = JsonRecords.getStringOrEmpty(obj, "ACTION");
            request.actionType = JsonRecords.getStringOrEmpty(obj, "ACTION_TYPE");
            request.title = JsonRecords.getStringOrEmpty(obj, "TITLE");
            request.description = JsonRecords.getStringOrEmpty(obj, "DESCRIPTION");
            JsonRecords.getStringOrEmpty(obj, "DEVICEID");
            request.status = JsonRecords.getStringOrEmpty(obj, "STATUS");
            request.reqDate = JsonRecords.getStringOrEmpty(obj, "REQ_DATE");
            request.reqTime = JsonRecords.getStringOrEmpty(obj, "REQ_TIME");
            request.reqUser = JsonRecords.getStringOrEmpty(obj, "REQ_USER");
            JsonRecords.getStringOrEmpty(obj, "RES_DATE");
            JsonRecords.getStringOrEmpty(obj, "RES_TIME");
            JsonRecords.getStringOrEmpty(obj, "RES_USER");
            request.resMsg = JsonRecords.getStringOrEmpty(obj, "RES_MSG");
            request.param1 = JsonRecords.getStringOrEmpty(obj, "PARAM1");
            request.param2 = JsonRecords.getStringOrEmpty(obj, "PARAM2");
            request.param3 = JsonRecords.getStringOrEmpty(obj, "PARAM3");
            request.param4 = JsonRecords.getStringOrEmpty(obj, "PARAM4");
            request.param5 = JsonRecords.getStringOrEmpty(obj, "PARAM5");
            return request;
        }
        return null;
    }


    /**
     * Returns null for a null row and fills a card device from a Gson row, with every column keyed
     * in upper case. mapTerminalDevice fills the same type from an org.json row with far fewer
     * fields.
     */
    public static CardDevice mapPaymentDevice(JsonObject obj) {
        if (obj != null) {
            CardDevice device = new CardDevice();
            device.company = JsonRecords.getStringOrEmpty(obj, "CO");
            device.branch = JsonRecords.getStringOrEmpty(obj, "BRANCH");
            device.deviceId = JsonRecords.getStringOrEmpty(obj, "DEVICEID");
            device.bankName = JsonRecords.getStringOrEmpty(obj, "BANKNAME");
            device.deviceType = JsonRecords.getStringOrEmpty(obj, "DEVICETYPE");
            device.referenceId = JsonRecords.getStringOrEmpty(obj, "REFERENCEID");
            device.defaultMacId = JsonRecords.getStringOrEmpty(obj, "DEFAULTMACID");
            device.defaultTill = JsonRecords.getStringOrEmpty(obj, "DEFAULTTILL");
            device.hostAddress = JsonRecords.getStringOrEmpty(obj, "HOSTADDRESS");
            device.uniqueId = JsonRecords.getStringOrEmpty(obj, "UNIQUEID");
            device.serialNo = JsonRecords.getStringOrEmpty(obj, "SERIALNO");
            device.issuer = JsonRecords.getStringOrEmpty(obj, "ISSUER");
            device.status = JsonRecords.getStringOrEmpty(obj, "STATUS");
            return device;
        }
        return null;
    }


    /**
     * There is no null check. This maps one document line with quantities, prices, costs and
     * claims. Strings come first, followed by doubles and ints, and no value is computed from
     * another.
     */
    public static DocumentLine mapDocumentLine(JsonObject obj) {
        DocumentLine line = new DocumentLine();
        JsonRecords.getIntOrZero(obj, "RECID");
        line.company = JsonRecords.getStringOrEmpty(obj, "CO");
        line.branch = JsonRecords.getStringOrEmpty(obj, "BRANCH");
        line.subAccount = JsonRecords.getStringOrEmpty(obj, "SUBACCOUNT");
        line.orderNo = JsonRecords.getIntOrZero(obj, "ORDERNO");
        line.account = JsonRecords.getStringOrEmpty(obj, "ACCOUNT");
        line.stockCode = JsonRecords.getStringOrEmpty(obj, "STOCKCODE");
        line.linkCode = JsonRecords.getStringOrEmpty(obj, "LINKCODE");
        line.description1 = JsonRecords.getStringOrEmpty(obj, "DESCRIPTION1");
        line.description2 = JsonRecords.getStringOrEmpty(obj, "DESCRIPTION2");
        line.serialTrack = JsonRecords.getStringOrEmpty(obj, "SERIALTRACK");
        line.warehouse = JsonRecords.getStringOrEmpty(obj, "WH");
        line.vatCode = JsonRecords.getStringOrEmpty(obj, "VATCODE");
        line.packSize = JsonRecords.getStringOrEmpty(obj, "PACKSIZE");
        line.suppCode = JsonRecords.getStringOrEmpty(obj, "SUPPCODE");
        line.barcode = JsonRecords.getStringOrEmpty(obj, "BARCODE");
        line.supplier = JsonRecords.getStringOrEmpty(obj, "Supplier");
        line.periodAvgCalcInd = JsonRecords.getStringOrEmpty(obj, "PeriodAvgCalcInd");
        line.purCardRule = JsonRecords.getStringOrEmpty(obj, "PurCardRule");
        line.vatIndicator = JsonRecords.getStringOrEmpty(obj, "VATINDICATOR");
        line.freeStockInd = JsonRecords.getStringOrEmpty(obj, "FREESTOCKIND");
        line.tileItem = JsonRecords.getStringOrEmpty(obj, "TileItem");
        line.sizeItem = JsonRecords.getStringOrEmpty(obj, "SizeItem");
        // The main quantities (QUANTITY, FREEQTY, RECVQTY, BALQTY) and the price, discount, VAT
        // and totals are doubles stored as sent. Nothing checks that the balance equals the
        // quantity minus what was received.
        line.quantity = JsonRecords.getDoubleOrZero(obj, "QUANTITY");
        line.freeQty = JsonRecords.getDoubleOrZero(obj, "FREEQTY");
        line.recvQty = JsonRecords.getDoubleOrZero(obj, "RECVQTY");
        line.balQty = JsonRecords.getDoubleOrZero(obj, "BALQTY");
        line.priceIncl = JsonRecords.getDoubleOrZero(obj, "PRICEINCL");
        line.discount = JsonRecords.getDoubleOrZero(obj, "DISCOUNT");
        line.vat = JsonRecords.getDoubleOrZero(obj, "VAT");
        line.totalExcl = JsonRecords.getDoubleOrZero(obj, "TOTALEXCL");
        line.totalIncl = JsonRecords.getDoubleOrZero(obj, "TOTALINCL");
        line.units = JsonRecords.getIntOrZero(obj, "UNITS");
        line.sellExcl = JsonRecords.getDoubleOrZero(obj, "SELLEXCL");
        line.sellIncl = JsonRecords.getDoubleOrZero(obj, "SELLINCL");
        line.avgCostExcl = JsonRecords.getDoubleOrZero(obj, "AVGCOSTEXCL");
        line.avgCostIncl = JsonRecords.getDoubleOrZero(obj, "AVGCOSTINCL");
        // The GRV quantity and costs, the unit, case, palette and weight totals, and the suggested
        // prices all come straight from upper-case columns.
        line.grvQuantity = JsonRecords.getDoubleOrZero(obj, "GRVQUANTITY");
        line.grvCostExcl = JsonRecords.getDoubleOrZero(obj, "GRVCOSTEXCL");
        line.grvCostIncl = JsonRecords.getDoubleOrZero(obj, "GRVCOSTINCL");
        line.totalUnits = JsonRecords.getDoubleOrZero(obj, "TOTALUNITS");
        line.totalCases = JsonRecords.getDoubleOrZero(obj, "TOTALCASES");
        line.totalPalettes = JsonRecords.getDoubleOrZero(obj, "TOTALPALETTES");
        line.totalWeight = JsonRecords.getDoubleOrZero(obj, "TOTALWEIGHT");
        line.dimension = JsonRecords.getDoubleOrZero(obj, "DIMENSION");
        line.vatRate = JsonRecords.getDoubleOrZero(obj, "VATRATE");
        line.suggExcl = JsonRecords.getDoubleOrZero(obj, "SUGGEXCL");
        line.suggIncl = JsonRecords.getDoubleOrZero(obj, "SUGGINCL");
        line.balanceQty = JsonRecords.getDoubleOrZero(obj, "BALANCEQTY");
        line.recFreeQty = JsonRecords.getDoubleOrZero(obj, "RECFREEQTY");
        line.balFreeQty = JsonRecords.getDoubleOrZero(obj, "BALFREEQTY");
        line.price = JsonRecords.getDoubleOrZero(obj, "PRICE");
        line.priceExcl = JsonRecords.getDoubleOrZero(obj, "PRICEEXCL");
        // The Link* quantities use mixed-case keys and mirror the main quantities for the linked
        // unit. They are read separately, not converted from the main ones.
        line.linkQty = JsonRecords.getDoubleOrZero(obj, "LinkQty");
        line.linkFreeQty = JsonRecords.getDoubleOrZero(obj, "LinkFreeQty");
        line.linkRecvQty = JsonRecords.getDoubleOrZero(obj, "LinkRecvQty");
        line.linkBalQty = JsonRecords.getDoubleOrZero(obj, "LinkBalQty");
        line.linkRecvFreeQty = JsonRecords.getDoubleOrZero(obj, "LinkRecvFreeQty");
        line.linkBalFreeQty = JsonRecords.getDoubleOrZero(obj, "LinkBalFreeQty");
        line.docClaimExcl = JsonRecords.getDoubleOrZero(obj, "DocClaimExcl");
        line.docClaimIncl = JsonRecords.getDoubleOrZero(obj, "DocClaimIncl");
        line.lineClaimExcl = JsonRecords.getDoubleOrZero(obj, "LineClaimExcl");
        line.lineClaimIncl = JsonRecords.getDoubleOrZero(obj, "LineClaimIncl");
        // The scan, stock level and cost columns (ScanQty, Onhand, MinQty, MaxQty, BuyCost*,
        // ListCost*) are mixed case and are copied without any checks.
        line.scanQty = JsonRecords.getDoubleOrZero(obj, "ScanQty");
        line.scanLinkQty = JsonRecords.getDoubleOrZero(obj, "ScanLinkQty");
        line.onHand = JsonRecords.getDoubleOrZero(obj, "Onhand");
        line.minQty = JsonRecords.getDoubleOrZero(obj, "MinQty");
        line.maxQty = JsonRecords.getDoubleOrZero(obj, "MaxQty");
        line.backOrders = JsonRecords.getDoubleOrZero(obj, "BackOrders");
        line.buyCostExcl = JsonRecords.getDoubleOrZero(obj, "BuyCostExcl");
        line.buyCostIncl = JsonRecords.getDoubleOrZero(obj, "BuyCostIncl");
        line.listCostExcl = JsonRecords.getDoubleOrZero(obj, "ListCostExcl");
        line.listCostIncl = JsonRecords.getDoubleOrZero(obj, "ListCostIncl");
        line.sqmBox = JsonRecords.getDoubleOrZero(obj, "SqmBox");
        // The currency rate and currency totals are stored as sent. The parser does not apply the
        // rate to the local totals.
        line.ccyRate = JsonRecords.getDoubleOrZero(obj, "CCYRate");
        line.ccyTotalExcl = JsonRecords.getDoubleOrZero(obj, "CCYTotalExcl");
        line.ccyTotalIncl = JsonRecords.getDoubleOrZero(obj, "CCYTotalIncl");
        line.ccyTotalVat = JsonRecords.getDoubleOrZero(obj, "CCYTotalVAT");
        // Periods, NoOfBox, LINENO and PeriodOrder are the ints. UNITS was read as an int earlier,
        // while TOTALUNITS is a double.
        line.periods = JsonRecords.getIntOrZero(obj, "Periods");
        line.noOfBox = JsonRecords.getIntOrZero(obj, "NoOfBox");
        line.lineNo = JsonRecords.getIntOrZero(obj, "LINENO");
        line.periodOrder = JsonRecords.getIntOrZero(obj, "PeriodOrder");
        return line;
    }


    /**
     * There is no null check. The returned config gets the connection settings: host, user name,
     * password, virtual host (VHOST) and PORT as an int. The DEF_* columns add the default
     * payment, token and value-added-service endpoints and client credentials as strings.
     */
    public static RabbitMqMaster mapMessageBrokerConfig(JsonObject obj) {
        RabbitMqMaster config = new RabbitMqMaster();
        JsonRecords.getIntOrZero(obj, "RECID");
        config.code = JsonRecords.getStringOrEmpty(obj, "CODE");
        config.name = JsonRecords.getStringOrEmpty(obj, "NAME");
        config.description = JsonRecords.getStringOrEmpty(obj, "DESCRIPTION");
        config.host = JsonRecords.getStringOrEmpty(obj, "HOST");
        config.userName = JsonRecords.getStringOrEmpty(obj, "USERNAME");
        config.password = JsonRecords.getStringOrEmpty(obj, "PASSWORD");
        config.consumerTag = JsonRecords.getStringOrEmpty(obj, "CONSUMER_TAG");
        config.virtualHost = JsonRecords.getStringOrEmpty(obj, "VHOST");
        config.port = JsonRecords.getIntOrZero(obj, "PORT");
        // The last connect, disconnect and error columns are kept as text in the form the server
        // sent.
        config.lastConnectTime = JsonRecords.getStringOrEmpty(obj, "LAST_CONNECT_TIME");
        config.lastConnectDevice = JsonRecords.getStringOrEmpty(obj, "LAST_CONNECT_DEVICE");
        config.serviceName = JsonRecords.getStringOrEmpty(obj, "SERVICE_NAME");
        config.lastDisconnectTime = JsonRecords.getStringOrEmpty(obj, "LAST_DISCONNECT_TIME");
        config.lastErrorMessage = JsonRecords.getStringOrEmpty(obj, "LAST_ERROR_MESSAGE");
        config.paymentUrl = JsonRecords.getStringOrEmpty(obj, "DEF_Payment_URL");
        config.tokenUrl = JsonRecords.getStringOrEmpty(obj, "DEF_Token_URL");
        config.paymentCardUrl = JsonRecords.getStringOrEmpty(obj, "DEF_Payment_Card_URL");
        config.vasUrl = JsonRecords.getStringOrEmpty(obj, "DEF_VAS_URL");
        config.tokenClientId = JsonRecords.getStringOrEmpty(obj, "DEF_Token_Client_ID");
        config.tokenClientSecret = JsonRecords.getStringOrEmpty(obj, "DEF_Token_Client_Secret");
        config.vasApiKey = JsonRecords.getStringOrEmpty(obj, "DEF_VAS_API_Key");
        return config;
    }


    /**
     * Reads an org.json row through optStringIgnoreCase, so the key matches "terminal_sn" in any
     * letter case. The one value becomes the device id, unique id and serial number. Issuer and
     * status are fixed values, status "Y", and not read from the row.
     */
    public static CardDevice mapTerminalDevice(JSONObject obj) {
        CardDevice device = new CardDevice();
        device.deviceId = JsonRecords.optStringIgnoreCase(obj, "terminal_sn");
        device.uniqueId = JsonRecords.optStringIgnoreCase(obj, "terminal_sn");
        device.serialNo = JsonRecords.optStringIgnoreCase(obj, "terminal_sn");
        device.issuer = "ADDPAY";
        device.status = "Y";
        return device;
    }


    /**
     * There is no null check. The settings object is reused for a sales order row, and most fields
     * do not match their keys. user holds DELIVERYTIME, password NAME and server ADDRESS1.
     * authType, mcc and mnc hold ADDRESS2 to ADDRESS4, protocol holds POSTALCODE and
     * roamingProtocol holds TELEPHONE.
     */
    public static ApnSettings mapSalesOrder(JsonObject obj) {
        ApnSettings order = new ApnSettings();
        JsonRecords.getIntOrZero(obj, "RECID");
        order.company = JsonRecords.getStringOrEmpty(obj, "CO");
        order.branch = JsonRecords.getStringOrEmpty(obj, "BRANCH");
        order.reference = JsonRecords.getStringOrEmpty(obj, "REFERENCE");
        order.orderNo = JsonRecords.getIntOrZero(obj, "ORDERNO");
        order.orderDate = JsonRecords.getStringOrEmpty(obj, "ORDERDATE");
        order.account = JsonRecords.getStringOrEmpty(obj, "ACCOUNT");
        order.subAccount = JsonRecords.getStringOrEmpty(obj, "SUBACCOUNT");
        order.deliveryDate = JsonRecords.getStringOrEmpty(obj, "DELIVERYDATE");
        order.user = JsonRecords.getStringOrEmpty(obj, "DELIVERYTIME");
        order.password = JsonRecords.getStringOrEmpty(obj, "NAME");
        order.server = JsonRecords.getStringOrEmpty(obj, "ADDRESS1");
        order.authType = JsonRecords.getStringOrEmpty(obj, "ADDRESS2");
        order.mcc = JsonRecords.getStringOrEmpty(obj, "ADDRESS3");
        order.mnc = JsonRecords.getStringOrEmpty(obj, "ADDRESS4");
        order.protocol = JsonRecords.getStringOrEmpty(obj, "POSTALCODE");
        order.roamingProtocol = JsonRecords.getStringOrEmpty(obj, "TELEPHONE");
        // mvnoType holds FAX, mvnoValue EMAIL, bearer CONTACT, carrierId BUYER, type TERMCODE and
        // typeExtra VATINDICATOR. operator holds STATUS, countryCode NOTES, simOperator COMMMETHOD
        // and location APPROVED.
        order.mvnoType = JsonRecords.getStringOrEmpty(obj, "FAX");
        order.mvnoValue = JsonRecords.getStringOrEmpty(obj, "EMAIL");
        order.bearer = JsonRecords.getStringOrEmpty(obj, "CONTACT");
        order.carrierId = JsonRecords.getStringOrEmpty(obj, "BUYER");
        order.type = JsonRecords.getStringOrEmpty(obj, "TERMCODE");
        order.typeExtra = JsonRecords.getStringOrEmpty(obj, "VATINDICATOR");
        order.operator = JsonRecords.getStringOrEmpty(obj, "STATUS");
        order.countryCode = JsonRecords.getStringOrEmpty(obj, "NOTES");
        order.simOperator = JsonRecords.getStringOrEmpty(obj, "COMMMETHOD");
        order.location = JsonRecords.getStringOrEmpty(obj, "APPROVED");
        // extraA to extraR take the approval, payment, terms, destination, base reference,
        // supplier, version, approver, reference account, card rule and currency columns, in the
        // order they are read.
        order.extraA = JsonRecords.getStringOrEmpty(obj, "APPROVEDATE");
        order.extraB = JsonRecords.getStringOrEmpty(obj, "PAYMENTDATE");
        order.extraC = JsonRecords.getStringOrEmpty(obj, "DUEOVERRIDE");
        order.extraD = JsonRecords.getStringOrEmpty(obj, "EXTENDEDTERMS");
        order.extraE = JsonRecords.getStringOrEmpty(obj, "EXTENDEDDATE");
        order.extraF = JsonRecords.getStringOrEmpty(obj, "DESTCO");
        order.extraG = JsonRecords.getStringOrEmpty(obj, "DEBACCOUNT");
        order.extraH = JsonRecords.getStringOrEmpty(obj, "DESTBRANCH");
        order.extraI = JsonRecords.getStringOrEmpty(obj, "INDICATORS");
        order.extraJ = JsonRecords.getStringOrEmpty(obj, "BASETYPE");
        order.extraK = JsonRecords.getStringOrEmpty(obj, "BASEREF");
        order.extraL = JsonRecords.getStringOrEmpty(obj, "SUPPACC");
        order.extraM = JsonRecords.getStringOrEmpty(obj, "VERSION");
        order.extraN = JsonRecords.getStringOrEmpty(obj, "ApprovedUser");
        order.extraO = JsonRecords.getStringOrEmpty(obj, "DEBRefAccount");
        order.extraP = JsonRecords.getStringOrEmpty(obj, "PurCardRule");
        order.extraQ = JsonRecords.getStringOrEmpty(obj, "CCYCode");
        order.extraR = JsonRecords.getStringOrEmpty(obj, "CCYRateDate");
        // The order totals land in numeric fields named for location and signal. latitude holds
        // TOTALCASES, longitude TOTALPALLETTES, altitude TOTALWEIGHT, accuracy TOTALDISCOUNT,
        // speed TOTALDIMENSION, bearing TOTALVAT, rssi TOTALEXCL and signalDb TOTALINCL.
        order.latitude = JsonRecords.getDoubleOrZero(obj, "TOTALCASES");
        order.longitude = JsonRecords.getDoubleOrZero(obj, "TOTALPALLETTES");
        order.altitude = JsonRecords.getDoubleOrZero(obj, "TOTALWEIGHT");
        order.accuracy = JsonRecords.getDoubleOrZero(obj, "TOTALDISCOUNT");
        order.speed = JsonRecords.getDoubleOrZero(obj, "TOTALDIMENSION");
        order.bearing = JsonRecords.getDoubleOrZero(obj, "TOTALVAT");
        order.rssi = JsonRecords.getDoubleOrZero(obj, "TOTALEXCL");
        order.signalDb = JsonRecords.getDoubleOrZero(obj, "TOTALINCL");
        // score and weight hold the suggested order totals, and ratio and minValue hold the doc
        // tallies. maxValue holds CCYRate, threshold CCYTotalIncl, offset CCYTotalVAT and scale
        // CCYTotalExcl.
        order.score = JsonRecords.getDoubleOrZero(obj, "SUGGORDEXCL");
        order.weight = JsonRecords.getDoubleOrZero(obj, "SUGGORDINCL");
        order.ratio = JsonRecords.getDoubleOrZero(obj, "DocTallyExcl");
        order.minValue = JsonRecords.getDoubleOrZero(obj, "DocTallyIncl");
        order.maxValue = JsonRecords.getDoubleOrZero(obj, "CCYRate");
        order.threshold = JsonRecords.getDoubleOrZero(obj, "CCYTotalIncl");
        order.offset = JsonRecords.getDoubleOrZero(obj, "CCYTotalVAT");
        order.scale = JsonRecords.getDoubleOrZero(obj, "CCYTotalExcl");
        // flags holds AP, level EXTENDEDDAYS, rank DETAILLINES and tag WH. count holds GRVNO and
        // index ORDCARDNO, both as ints.
        order.flags = JsonRecords.getIntOrZero(obj, "AP");
        order.level = JsonRecords.getIntOrZero(obj, "EXTENDEDDAYS");
        order.rank = JsonRecords.getIntOrZero(obj, "DETAILLINES");
        order.tag = JsonRecords.getStringOrEmpty(obj, "WH");
        order.count = JsonRecords.getIntOrZero(obj, "GRVNO");
        order.index = JsonRecords.getIntOrZero(obj, "ORDCARDNO");
        return order;
    }


    /**
     * Returns null for a null row. code holds CODE and rate holds RATE as a double, with the
     * description chosen as below. parseTaxCode forwards here.
     */
    public static CodeRate mapCodeRate(JsonObject obj) {
        if (obj != null) {
            CodeRate code = new CodeRate();
            code.code = JsonRecords.getStringOrEmpty(obj, "CODE");
            code.description = JsonRecords.getStringOrEmpty(obj, "DESC");
            // Fall back to NAME when no description is given
            if (code.description.isEmpty()) {
                code.description = JsonRecords.getStringOrEmpty(obj, "NAME");
            }
            code.rate = JsonRecords.getDoubleOrZero(obj, "RATE");
            return code;
        }
        return null;
    }

    /**
     * There is no null check. This links a stock code and link code to a cage code. The DTO keys
     * are mixed case ("DTODate", "DTOMacID"), as in parseCashPayout.
     */
    public static CageItem parseStockCageLink(JsonObject obj) {
        CageItem cageItem = new CageItem();
        JsonRecords.getIntOrZero(obj, "RECID");
        cageItem.company = JsonRecords.getStringOrEmpty(obj, "CO");
        cageItem.branch = JsonRecords.getStringOrEmpty(obj, "BRANCH");
        cageItem.cageCode = JsonRecords.getStringOrEmpty(obj, "CAGECODE");
        cageItem.description = JsonRecords.getStringOrEmpty(obj, "DESCRIPTION1");
        cageItem.stockCode = JsonRecords.getStringOrEmpty(obj, "STOCKCODE");
        cageItem.linkCode = JsonRecords.getStringOrEmpty(obj, "LINKCODE");
        cageItem.dtoDate = JsonRecords.getStringOrEmpty(obj, "DTODate");
        cageItem.dtoTime = JsonRecords.getStringOrEmpty(obj, "DTOTime");
        cageItem.dtoUser = JsonRecords.getStringOrEmpty(obj, "DTOUser");
        cageItem.dtoMacId = JsonRecords.getStringOrEmpty(obj, "DTOMacID");
        return cageItem;
    }


    /**
     * There is no null check. RECID is kept in id. The start and end dates and times of the shift
     * are four separate strings, and DTO is a single string rather than the four DTO columns other
     * rows carry.
     */
    public static ShiftRecord parseShift(JsonObject obj) {
        ShiftRecord shift = new ShiftRecord();
        shift.id = JsonRecords.getIntOrZero(obj, "RECID");
        shift.company = JsonRecords.getStringOrEmpty(obj, "CO");
        shift.branch = JsonRecords.getStringOrEmpty(obj, "BRANCH");
        shift.userCode = JsonRecords.getStringOrEmpty(obj, "USERCODE");
        shift.startDate = JsonRecords.getStringOrEmpty(obj, "SHIFTDATE_START");
        shift.endDate = JsonRecords.getStringOrEmpty(obj, "SHIFTDATE_END");
        shift.startTime = JsonRecords.getStringOrEmpty(obj, "SHIFTTIME_START");
        shift.endTime = JsonRecords.getStringOrEmpty(obj, "SHIFTTIME_END");
        shift.dto = JsonRecords.getStringOrEmpty(obj, "DTO");
        return shift;
    }


    /**
     * There is no null check. The record's generic fields hold the keys: label holds CO, code
     * BRANCH, note StockCode, reference LinkCode, count Period and index DayNo. The figures that
     * follow are each stored for that one period and day.
     */
    public static SerializableRecord parseStockSales(JsonObject obj) {
        SerializableRecord stats = new SerializableRecord();
        JsonRecords.getIntOrZero(obj, "RECID");
        stats.label = JsonRecords.getStringOrEmpty(obj, "CO");
        stats.code = JsonRecords.getStringOrEmpty(obj, "BRANCH");
        stats.note = JsonRecords.getStringOrEmpty(obj, "StockCode");
        stats.reference = JsonRecords.getStringOrEmpty(obj, "LinkCode");
        stats.count = JsonRecords.getIntOrZero(obj, "Period");
        stats.index  = JsonRecords.getIntOrZero(obj, "DayNo");

        // Sale, GRV, return and promotion figures are separate doubles. Nothing here sums them or
        // works out a margin.
        stats.saleQty = JsonRecords.getDoubleOrZero(obj, "SaleQty");
        stats.saleCostex = JsonRecords.getDoubleOrZero(obj, "SaleCostex");
        stats.saleExcl = JsonRecords.getDoubleOrZero(obj, "SaleExcl");
        stats.rebateExcl = JsonRecords.getDoubleOrZero(obj, "RebateExcl");
        stats.linkQty = JsonRecords.getDoubleOrZero(obj, "LinkQty");
        stats.onhand = JsonRecords.getDoubleOrZero(obj, "Onhand");
        stats.grvQty = JsonRecords.getDoubleOrZero(obj, "GrvQty");
        stats.grvLinkQty = JsonRecords.getDoubleOrZero(obj, "GrvLinkQty");
        stats.grvTotalExcl = JsonRecords.getDoubleOrZero(obj, "GrvTotalExcl");
        stats.grvRebAmnt = JsonRecords.getDoubleOrZero(obj, "GrvRebAmnt");
        stats.returnQty = JsonRecords.getDoubleOrZero(obj, "ReturnQty");
        stats.returnCostex = JsonRecords.getDoubleOrZero(obj, "ReturnCostex");
        stats.returnExcl = JsonRecords.getDoubleOrZero(obj, "ReturnExcl");
        stats.promoQty = JsonRecords.getDoubleOrZero(obj, "PromoQty");
        stats.promoLinkQty = JsonRecords.getDoubleOrZero(obj, "PromoLinkQty");
        stats.promoCost = JsonRecords.getDoubleOrZero(obj, "PromoCost");
        stats.promoSale = JsonRecords.getDoubleOrZero(obj, "PromoSale");

        // The Inter* figures come as doubles, and flags holds the Units column as an int.
        stats.interQty = JsonRecords.getDoubleOrZero(obj, "InterQty");
        stats.interLinkQty = JsonRecords.getDoubleOrZero(obj, "InterLinkQty");
        stats.interCost = JsonRecords.getDoubleOrZero(obj, "InterCost");
        stats.interSale = JsonRecords.getDoubleOrZero(obj, "InterSale");
        stats.flags = JsonRecords.getIntOrZero(obj, "Units");


        return stats;
    }


    /**
     * There is no null check. code holds CATEGORY0. The ledger account, sub account and post group
     * are kept as text, although parseGrvDiscount reads a similar account as an int.
     */
    public static GlAccountRecord parseCategory0(JsonObject obj) {
        GlAccountRecord glAccount = new GlAccountRecord();
        JsonRecords.getIntOrZero(obj, "RECID");
        glAccount.company = JsonRecords.getStringOrEmpty(obj, "CO");
        glAccount.code = JsonRecords.getStringOrEmpty(obj, "CATEGORY0");
        glAccount.description = JsonRecords.getStringOrEmpty(obj, "DESCRIPTION");
        glAccount.glAccountNo = JsonRecords.getStringOrEmpty(obj, "GLACCNO");
        glAccount.glSubAccountNo = JsonRecords.getStringOrEmpty(obj, "GLSUBACCNO");
        glAccount.glPostGroupCode = JsonRecords.getStringOrEmpty(obj, "GLPOSTGROUPCODE");
        return glAccount;
    }


    /**
     * Returns null for a null row. Each string field starts as "" and is then overwritten. catCode
     * comes from the mixed-case "VIPCatCode", the same key that parseVipMember stores as
     * vipCatCode.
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
            vipCategory.company = JsonRecords.getStringOrEmpty(jsonObject, "CO");
            vipCategory.description = JsonRecords.getStringOrEmpty(jsonObject, "DESCRIPTION");
            vipCategory.catCode = JsonRecords.getStringOrEmpty(jsonObject, "VIPCatCode");
            vipCategory.dtoDate = JsonRecords.getStringOrEmpty(jsonObject, "DTODate");
            vipCategory.dtoTime = JsonRecords.getStringOrEmpty(jsonObject, "DTOTime");
            vipCategory.dtoUser = JsonRecords.getStringOrEmpty(jsonObject, "DTOUser");
            vipCategory.dtoMacId = JsonRecords.getStringOrEmpty(jsonObject, "DTOMacID");
            return vipCategory;
        } else {
            return null;
        }
    }


    /**
     * Returns null for a null row. name holds CO, label DESCRIPTION, description SUBURB, notes
     * TELEPHONE, extra POSTCODEBOX and source POSTCODESTR.
     */
    public static KeyedRecord parseDeliveryZone(JsonObject object) {
        if (object != null) {
            KeyedRecord debitArea = new KeyedRecord();
            debitArea.name = JsonRecords.getStringOrEmpty(object, "CO");
            debitArea.code = JsonRecords.getStringOrEmpty(object, "AREACODE");
            // Older records carry the area code under "AREA"
            if (debitArea.code.isEmpty()) {
                debitArea.code = JsonRecords.getStringOrEmpty(object, "AREA");
            }

            debitArea.label = JsonRecords.getStringOrEmpty(object, "DESCRIPTION");
            debitArea.description = JsonRecords.getStringOrEmpty(object, "SUBURB");
            debitArea.notes = JsonRecords.getStringOrEmpty(object, "TELEPHONE");
            debitArea.extra = JsonRecords.getStringOrEmpty(object, "POSTCODEBOX");
            debitArea.source = JsonRecords.getStringOrEmpty(object, "POSTCODESTR");
            // The excl and incl delivery charges are read as floats into scale and weight. A value
            // with more digits than a float holds is rounded on the way in.
            debitArea.scale = JsonRecords.getFloatOrZero(object, "DELCHARGEEXCL");
            debitArea.weight = JsonRecords.getFloatOrZero(object, "DELCHARGEINCL");
            return debitArea;
        } else {
            return null;
        }
    }


    /**
     * Returns null for a null object. Here code comes from "CODE"; compare parseCategory0, which
     * uses "CATEGORY0".
     */
    public static GlAccountRecord parseGlAccountCode(JsonObject o) {
        if (o != null) {
            GlAccountRecord glAccount = new GlAccountRecord();
            JsonRecords.getIntOrZero(o, "RECID");
            glAccount.company = JsonRecords.getStringOrEmpty(o, "CO");
            glAccount.code = JsonRecords.getStringOrEmpty(o, "CODE");
            glAccount.description = JsonRecords.getStringOrEmpty(o, "DESCRIPTION");
            glAccount.glAccountNo = JsonRecords.getStringOrEmpty(o, "GLACCNO");
            glAccount.glSubAccountNo = JsonRecords.getStringOrEmpty(o, "GLSUBACCNO");
            glAccount.glPostGroupCode = JsonRecords.getStringOrEmpty(o, "GLPOSTGROUPCODE");
            return glAccount;
        } else {
            return null;
        }
    }


    /**
     * Returns null for a null row. VIPNo is the only number, stored in memberId as an int. The
     * remaining columns use mixed-case keys and are copied as strings, including MemberPswd into
     * memberPassword.
     */
    public static VipMember parseVipMember(JsonObject jsonObject) {
        if (jsonObject != null) {
            VipMember vipMember = new VipMember();
            vipMember.company = JsonRecords.getStringOrEmpty(jsonObject, "CO");
            vipMember.memberId = JsonRecords.getIntOrZero(jsonObject, "VIPNo");
            vipMember.sourceBranch = JsonRecords.getStringOrEmpty(jsonObject, "SourceBranch");
            vipMember.vipCardNo = JsonRecords.getStringOrEmpty(jsonObject, "VIPCardNo");
            vipMember.name = JsonRecords.getStringOrEmpty(jsonObject, "Name");
            vipMember.title = JsonRecords.getStringOrEmpty(jsonObject, "Title");
            vipMember.address1 = JsonRecords.getStringOrEmpty(jsonObject, "Address1");
            vipMember.address2 = JsonRecords.getStringOrEmpty(jsonObject, "Address2");
            vipMember.address3 = JsonRecords.getStringOrEmpty(jsonObject, "Address3");
            vipMember.address4 = JsonRecords.getStringOrEmpty(jsonObject, "Address4");
            vipMember.postCode = JsonRecords.getStringOrEmpty(jsonObject, "PostCode");
            vipMember.cellNo = JsonRecords.getStringOrEmpty(jsonObject, "CellNo");
            vipMember.telephone = JsonRecords.getStringOrEmpty(jsonObject, "Telephone");
            vipMember.email = JsonRecords.getStringOrEmpty(jsonObject, "EMail");
            vipMember.dateJoined = JsonRecords.getStringOrEmpty(jsonObject, "DateJoined");
            vipMember.birthDate = JsonRecords.getStringOrEmpty(jsonObject, "BirthDate");
            vipMember.idNo = JsonRecords.getStringOrEmpty(jsonObject, "IDNo");
            vipMember.gender = JsonRecords.getStringOrEmpty(jsonObject, "Gender");
            vipMember.status = JsonRecords.getStringOrEmpty(jsonObject, "Status");
            vipMember.vipCatCode = JsonRecords.getStringOrEmpty(jsonObject, "VIPCatCode");
            vipMember.vipPackCode = JsonRecords.getStringOrEmpty(jsonObject, "VIPPackCode");
            vipMember.vipGradeCode = JsonRecords.getStringOrEmpty(jsonObject, "VIPGradeCode");
            vipMember.debAccount = JsonRecords.getStringOrEmpty(jsonObject, "DEBAccount");
            vipMember.dtoDate = JsonRecords.getStringOrEmpty(jsonObject, "DTODate");
            vipMember.dtoTime = JsonRecords.getStringOrEmpty(jsonObject, "DTOTime");
            vipMember.dtoUser = JsonRecords.getStringOrEmpty(jsonObject, "DTOUser");
            vipMember.dtoMacId = JsonRecords.getStringOrEmpty(jsonObject, "DTOMacID");
            vipMember.vendorCardNo = JsonRecords.getStringOrEmpty(jsonObject, "VendorCardNo");
            vipMember.area = JsonRecords.getStringOrEmpty(jsonObject, "Area");
            vipMember.suburb = JsonRecords.getStringOrEmpty(jsonObject, "Suburb");
            vipMember.memberPassword = JsonRecords.getStringOrEmpty(jsonObject, "MemberPswd");
            return vipMember;
        } else {
            return null;
        }
    }


    /**
     * There is no null check. Each key is upper-cased before the lookup, so "Dover" asks for
     * "DOVER" and "DTOMacID" asks for "DTOMACID". The D* ageing buckets (current, over, 30 to 180)
     * and the B* buckets are separate doubles, and the parser does not total them.
     */
    public static DebBalance parseDebtorAgeing(JsonObject jsonObject) {
        DebBalance balance = new DebBalance();
        balance.co = JsonRecords.getStringOrEmpty(jsonObject, "CO");
        balance.branch = JsonRecords.getStringOrEmpty(jsonObject, "BRANCH");
        balance.account = JsonRecords.getStringOrEmpty(jsonObject, "ACCOUNT");
        balance.debtorType = JsonRecords.getStringOrEmpty(jsonObject, "DEBTORTYPE");
        balance.dtoDate = JsonRecords.getStringOrEmpty(jsonObject, "DTODate".toUpperCase());
        balance.dtoTime = JsonRecords.getStringOrEmpty(jsonObject, "DTOTime".toUpperCase());
        balance.dtoUser = JsonRecords.getStringOrEmpty(jsonObject, "DTOUser".toUpperCase());
        balance.dtoMacId = JsonRecords.getStringOrEmpty(jsonObject, "DTOMacID".toUpperCase());
        balance.ap = JsonRecords.getIntOrZero(jsonObject, "AP".toUpperCase());
        balance.dCurr = JsonRecords.getDoubleOrZero(jsonObject, "DCurr".toUpperCase());
        balance.dOver = JsonRecords.getDoubleOrZero(jsonObject, "Dover".toUpperCase());
        balance.pdc = JsonRecords.getDoubleOrZero(jsonObject, "PDC".toUpperCase());
        balance.d030 = JsonRecords.getDoubleOrZero(jsonObject, "D030".toUpperCase());
        balance.d060 = JsonRecords.getDoubleOrZero(jsonObject, "D060".toUpperCase());
        balance.d090 = JsonRecords.getDoubleOrZero(jsonObject, "D090".toUpperCase());
        balance.d120 = JsonRecords.getDoubleOrZero(jsonObject, "D120".toUpperCase());
        balance.d150 = JsonRecords.getDoubleOrZero(jsonObject, "D150".toUpperCase());
        balance.d180 = JsonRecords.getDoubleOrZero(jsonObject, "D180".toUpperCase());
        balance.bCurr = JsonRecords.getDoubleOrZero(jsonObject, "BCurr".toUpperCase());
        balance.bOver = JsonRecords.getDoubleOrZero(jsonObject, "Bover".toUpperCase());
        balance.b030 = JsonRecords.getDoubleOrZero(jsonObject, "B030".toUpperCase());
        balance.b060 = JsonRecords.getDoubleOrZero(jsonObject, "B060".toUpperCase());
        balance.b090 = JsonRecords.getDoubleOrZero(jsonObject, "B090".toUpperCase());
        balance.b120 = JsonRecords.getDoubleOrZero(jsonObject, "B120".toUpperCase());
        balance.b150 = JsonRecords.getDoubleOrZero(jsonObject, "B150".toUpperCase());
        balance.b180 = JsonRecords.getDoubleOrZero(jsonObject, "B180".toUpperCase());
        return balance;
    }


    /**
     * There is no null check. The key fields are reused: name holds CO, type FOODLINK, mmsc
     * DEPTCODE, proxy DESCRIPTION and apn CATEGORY1. parseDepartmentParent fills the same type,
     * but with PARENT in type and CODE in apn.
     */
    public static ApnKey parseDepartment(JsonObject departmentObject) {
        ApnKey apnKey = new ApnKey();
        JsonRecords.getIntOrZero(departmentObject, "RECID");
        apnKey.name = JsonRecords.getStringOrEmpty(departmentObject, "CO");
        apnKey.type = JsonRecords.getStringOrEmpty(departmentObject, "FOODLINK");
        apnKey.mmsc = JsonRecords.getStringOrEmpty(departmentObject, "DEPTCODE");
        apnKey.proxy = JsonRecords.getStringOrEmpty(departmentObject, "DESCRIPTION");
        apnKey.apn = JsonRecords.getStringOrEmpty(departmentObject, "CATEGORY1");
        return apnKey;
    }


    /**
     * Returns null for a null row. Each string starts as "" before being read. siteCode holds
     * DESCRIPTION and taskId holds CODE, and the four DTO columns go to startDate, endDate, region
     * and branch. SEQNO, LEVEL and MAXLEVEL become lineNumber, quantity and jobId as ints.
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
            taskKey.companyCode = JsonRecords.getStringOrEmpty(object, "CO");
            taskKey.siteCode = JsonRecords.getStringOrEmpty(object, "DESCRIPTION");
            taskKey.taskId = JsonRecords.getStringOrEmpty(object, "CODE");
            taskKey.startDate = JsonRecords.getStringOrEmpty(object, "DTODate");
            taskKey.endDate = JsonRecords.getStringOrEmpty(object, "DTOTime");
            taskKey.region = JsonRecords.getStringOrEmpty(object, "DTOUser");
            taskKey.branch = JsonRecords.getStringOrEmpty(object, "DTOMacID");
            taskKey.lineNumber = JsonRecords.getIntOrZero(object, "SEQNO");
            taskKey.quantity = JsonRecords.getIntOrZero(object, "LEVEL");
            taskKey.jobId = JsonRecords.getIntOrZero(object, "MAXLEVEL");
            return taskKey;
        } else {
            return null;
        }
    }


    /**
     * Returns null for a null row. Most keys are upper case, but "Name" and the mail, SMS,
     * messaging and status columns are mixed case. PrtySeq is the only int. The preference columns
     * are kept as text flags, not booleans.
     */
    public static DebContact parseDebtorContact(JsonObject o) {
        if (o != null) {
            DebContact contact = new DebContact();
            contact.co = JsonRecords.getStringOrEmpty(o, "CO");
            contact.branch = JsonRecords.getStringOrEmpty(o, "BRANCH");
            contact.account = JsonRecords.getStringOrEmpty(o, "ACCOUNT");
            contact.debtorType = JsonRecords.getStringOrEmpty(o, "DEBTORTYPE");
            contact.title = JsonRecords.getStringOrEmpty(o, "TITLE");
            contact.name = JsonRecords.getStringOrEmpty(o, "Name");
            contact.surname = JsonRecords.getStringOrEmpty(o, "SURNAME");
            contact.birthday = JsonRecords.getStringOrEmpty(o, "BIRTHDAY");
            contact.designation = JsonRecords.getStringOrEmpty(o, "DESIGNATION");
            contact.resTelCode1 = JsonRecords.getStringOrEmpty(o, "RESTELCODE1");
            contact.resTelPhone1 = JsonRecords.getStringOrEmpty(o, "RESTELPHONE1");
            contact.resTelCode2 = JsonRecords.getStringOrEmpty(o, "RESTELCODE2");
            contact.resTelPhone2 = JsonRecords.getStringOrEmpty(o, "RESTELPHONE2");
            contact.bizTelCode1 = JsonRecords.getStringOrEmpty(o, "BIZTELCODE1");
            contact.bizTelPhone1 = JsonRecords.getStringOrEmpty(o, "BIZTELPHONE1");
            contact.cellPhone = JsonRecords.getStringOrEmpty(o, "CELLPHONE");
            contact.bizFaxCode1 = JsonRecords.getStringOrEmpty(o, "BIZFAXCODE1");
            contact.bizFax = JsonRecords.getStringOrEmpty(o, "BIZFAX");
            contact.department = JsonRecords.getStringOrEmpty(o, "DEPARTMENT");
            contact.email = JsonRecords.getStringOrEmpty(o, "EMAIL");
            contact.website = JsonRecords.getStringOrEmpty(o, "WEBSITE");
            contact.telPhone = JsonRecords.getStringOrEmpty(o, "TELPHONE");
            contact.fax = JsonRecords.getStringOrEmpty(o, "FAX");
            contact.mailStmt = JsonRecords.getStringOrEmpty(o, "MailStmt");
            contact.mailInv = JsonRecords.getStringOrEmpty(o, "MailInv");
            contact.mailOtp = JsonRecords.getStringOrEmpty(o, "MailOTP");
            contact.smsOtp = JsonRecords.getStringOrEmpty(o, "SMSOTP");
            contact.status = JsonRecords.getStringOrEmpty(o, "Status");
            contact.prtySeq = JsonRecords.getIntOrZero(o, "PrtySeq");
            contact.smsTxans = JsonRecords.getStringOrEmpty(o, "SMSTxans");
            contact.smsMarketing = JsonRecords.getStringOrEmpty(o, "SMSMarketing");
            contact.whatsAppStmt = JsonRecords.getStringOrEmpty(o, "WhatsAppStmt");
            contact.whatsAppTxans = JsonRecords.getStringOrEmpty(o, "WhatsAppTxans");
            contact.whatsAppOtp = JsonRecords.getStringOrEmpty(o, "WhatsAppOTP");
            contact.whatsAppMarketing = JsonRecords.getStringOrEmpty(o, "WhatsAppMarketing");
            contact.dtoDate = JsonRecords.getStringOrEmpty(o, "DTODate");
            contact.dtoTime = JsonRecords.getStringOrEmpty(o, "DTOTime");
            contact.dtoUser = JsonRecords.getStringOrEmpty(o, "DTOUser");
            contact.dtoMacId = JsonRecords.getStringOrEmpty(o, "DTOMacID");
            return contact;
        } else {
            return null;
        }
    }


    /**
     * Returns null for a null row. It fills the same type as parseDepartment, with PARENT in type
     * and CODE in apn, while name, mmsc and proxy keep the meanings they have there.
     */
    public static ApnKey parseDepartmentParent(JsonObject object) {
        if (object != null) {
            ApnKey apnKey = new ApnKey();
            JsonRecords.getIntOrZero(object, "RECID");
            apnKey.name = JsonRecords.getStringOrEmpty(object, "CO");
            apnKey.type = JsonRecords.getStringOrEmpty(object, "PARENT");
            apnKey.mmsc = JsonRecords.getStringOrEmpty(object, "DEPTCODE");
            apnKey.proxy = JsonRecords.getStringOrEmpty(object, "DESCRIPTION");
            apnKey.apn = JsonRecords.getStringOrEmpty(object, "CODE");
            return apnKey;
        } else {
            return null;
        }
    }


    /**
     * Returns null for a null row. Each string starts as "" and is then overwritten. SUBCODE and
     * LEVEL come last, with LEVEL as an int.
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
            subCategory.company = JsonRecords.getStringOrEmpty(jsonObject, "CO");
            subCategory.description = JsonRecords.getStringOrEmpty(jsonObject, "DESCRIPTION");
            subCategory.code = JsonRecords.getStringOrEmpty(jsonObject, "CODE");
            subCategory.dtoDate = JsonRecords.getStringOrEmpty(jsonObject, "DTODate");
            subCategory.dtoTime = JsonRecords.getStringOrEmpty(jsonObject, "DTOTime");
            subCategory.dtoUser = JsonRecords.getStringOrEmpty(jsonObject, "DTOUser");
            subCategory.dtoMacId = JsonRecords.getStringOrEmpty(jsonObject, "DTOMacID");
            subCategory.subCode = JsonRecords.getStringOrEmpty(jsonObject, "SUBCODE");
            subCategory.level = JsonRecords.getIntOrZero(jsonObject, "LEVEL");
            return subCategory;
        } else {
            return null;
        }
    }


    /**
     * Returns null for a null row. It maps a full debtor account row. The BUSADDRESS columns fill
     * addressLine1 to addressLine4, and BUSPOSTCODE fills postCode.
     */
    public static Debtor parseDebtorAccount(JsonObject o) {
        if (o != null) {
            Debtor debtor = new Debtor();
            debtor.company = JsonRecords.getStringOrEmpty(o, "CO");
            debtor.branch = JsonRecords.getStringOrEmpty(o, "BRANCH");
            debtor.account = JsonRecords.getStringOrEmpty(o, "ACCOUNT");
            debtor.debtorType = JsonRecords.getStringOrEmpty(o, "DEBTORTYPE");
            debtor.name = JsonRecords.getStringOrEmpty(o, "NAME");
            debtor.tradeName = JsonRecords.getStringOrEmpty(o, "TRADENAME");
            debtor.addressLine1 = JsonRecords.getStringOrEmpty(o, "BUSADDRESS1");
            debtor.addressLine2 = JsonRecords.getStringOrEmpty(o, "BUSADDRESS2");
            debtor.addressLine3 = JsonRecords.getStringOrEmpty(o, "BUSADDRESS3");
            debtor.addressLine4 = JsonRecords.getStringOrEmpty(o, "BUSADDRESS4");
            debtor.postCode = JsonRecords.getStringOrEmpty(o, "BUSPOSTCODE");
            JsonRecords.getStringOrEmpty(o, "POSTADDRESS1");
            JsonRecords.getStringOrEmpty(o, "POSTADDRESS2");
            JsonRecords.getStringOrEmpty(o, "POSTADDRESS3");
            JsonRecords.getStringOrEmpty(o, "POSTADDRESS4");
            JsonRecords.getStringOrEmpty(o, "POSTCODE");
            debtor.tel2 = JsonRecords.getStringOrEmpty(o, "TELEPHONE2");
            debtor.fax = JsonRecords.getStringOrEmpty(o, "FAX");
            debtor.email = JsonRecords.getStringOrEmpty(o, "EMAIL");
            debtor.cellphone = JsonRecords.getStringOrEmpty(o, "CELLPHONE");
            debtor.idNo = JsonRecords.getStringOrEmpty(o, "IDNO");
            debtor.contactName = JsonRecords.getStringOrEmpty(o, "CONTACT");
            debtor.accountType = JsonRecords.getStringOrEmpty(o, "ACCOUNTTYPE");
            debtor.saleType = JsonRecords.getStringOrEmpty(o, "SALETYPE");
            // vatCode holds VATINDICATOR, not a VAT number. The VAT number comes later from
            // VATNUMBER.
            debtor.vatCode = JsonRecords.getStringOrEmpty(o, "VATINDICATOR");
            debtor.interest = JsonRecords.getStringOrEmpty(o, "INTEREST");
            debtor.status = JsonRecords.getStringOrEmpty(o, "STATUS");
            JsonRecords.getStringOrEmpty(o, "MAINACCOUNT");
            JsonRecords.getStringOrEmpty(o, "REASON");
            // CREDITLIMIT, BALANCE, TEMPCRLIMIT and CGSLIMIT are doubles stored as sent. The
            // parser does not check the balance against either limit.
            debtor.creditLimit = JsonRecords.getDoubleOrZero(o, "CREDITLIMIT");
            debtor.limitChk = JsonRecords.getStringOrEmpty(o, "LIMITCHK");
            debtor.termCode = JsonRecords.getStringOrEmpty(o, "TERMCODE");
            debtor.area = JsonRecords.getStringOrEmpty(o, "AREA");
            debtor.region = JsonRecords.getStringOrEmpty(o, "REGION");
            debtor.route = JsonRecords.getStringOrEmpty(o, "ROUTE");
            debtor.salesRep = JsonRecords.getStringOrEmpty(o, "SALESREP");
            debtor.category2 = JsonRecords.getStringOrEmpty(o, "CATEGORY2");
            debtor.balance = JsonRecords.getDoubleOrZero(o, "BALANCE");
            // The pricing rules come as PRICECAT, the cost-plus and sell-plus and sell-minus
            // numbers, and their promotion flags as text. The parser does not apply any of them.
            debtor.priceCategory = JsonRecords.getStringOrEmpty(o, "PRICECAT");
            debtor.costPlusPercent = JsonRecords.getDoubleOrZero(o, "COSTPLUS");
            debtor.costPlusF = JsonRecords.getDoubleOrZero(o, "COSTPLUSF");
            debtor.allowPromoFlag = JsonRecords.getStringOrEmpty(o, "ALLOWPROMO");
            debtor.sellPlus = JsonRecords.getDoubleOrZero(o, "SELLPLUS");
            debtor.sellPlusPromo = JsonRecords.getStringOrEmpty(o, "SELLPLUSPROMO");
            debtor.sellMinus = JsonRecords.getDoubleOrZero(o, "SELLMINUS");
            debtor.sellMinusPromo = JsonRecords.getStringOrEmpty(o, "SELLMINUSPROMO");
            debtor.deptPrice = JsonRecords.getStringOrEmpty(o, "DEPTPRICE");
            debtor.lastPrice = JsonRecords.getStringOrEmpty(o, "LASTPRICE");
            debtor.altCode = JsonRecords.getStringOrEmpty(o, "ALTCODE");
            debtor.cgsLimit = JsonRecords.getDoubleOrZero(o, "CGSLIMIT");
            JsonRecords.getStringOrEmpty(o, "CGSEXPDT");
            JsonRecords.getStringOrEmpty(o, "CGSFILE");
            debtor.telephone = JsonRecords.getStringOrEmpty(o, "TELEPHONE");
            debtor.vatNumber = JsonRecords.getStringOrEmpty(o, "VATNUMBER");
            debtor.groupType = JsonRecords.getStringOrEmpty(o, "GROUPTYPE");
            debtor.payMthd = JsonRecords.getStringOrEmpty(o, "PAYMTHD");
            debtor.currency = JsonRecords.getStringOrEmpty(o, "CURRENCY");
            debtor.category = JsonRecords.getStringOrEmpty(o, "CATEGORY");
            debtor.groupCode = JsonRecords.getStringOrEmpty(o, "GROUPCODE");
            JsonRecords.getStringOrEmpty(o, "PARTIALORDERS");
            JsonRecords.getStringOrEmpty(o, "BANKNAME");
            JsonRecords.getStringOrEmpty(o, "BANKBRANCHNAME");
            JsonRecords.getStringOrEmpty(o, "BANKBRANCHCODE");
            JsonRecords.getStringOrEmpty(o, "BANKACCNO");
            JsonRecords.getStringOrEmpty(o, "BANKACCNAME");
            debtor.commsMthd = JsonRecords.getStringOrEmpty(o, "COMMSMTHD");
            JsonRecords.getDoubleOrZero(o, "BANKCHEQLIMIT");
            debtor.inhouse = JsonRecords.getStringOrEmpty(o, "INHOUSE");
            JsonRecords.getStringOrEmpty(o, "VIP");
            JsonRecords.getStringOrEmpty(o, "TERMFROMVALUE");
            JsonRecords.getStringOrEmpty(o, "TERMFROMTYPE");
            JsonRecords.getStringOrEmpty(o, "TERMFORM");
            JsonRecords.getStringOrEmpty(o, "TERMDISCOUNT");
            JsonRecords.getStringOrEmpty(o, "MONTHEND");
            debtor.defBranch = JsonRecords.getStringOrEmpty(o, "DEFBRANCH");
            JsonRecords.getDoubleOrZero(o, "PDCS");
            JsonRecords.getDoubleOrZero(o, "RENTALINCL");
            debtor.website = JsonRecords.getStringOrEmpty(o, "WEBSITE");
            JsonRecords.getStringOrEmpty(o, "DESTCO");
            JsonRecords.getStringOrEmpty(o, "DESTBRANCH");
            debtor.coRegNo = JsonRecords.getStringOrEmpty(o, "COREGNO");
            // allowDealsFlag holds DEBDEAL. LONGITUDE and LATITUDE are read here as strings.
            debtor.allowDealsFlag = JsonRecords.getStringOrEmpty(o, "DEBDEAL");
            debtor.longitude = JsonRecords.getStringOrEmpty(o, "LONGITUDE");
            debtor.latitude = JsonRecords.getStringOrEmpty(o, "LATITUDE");
            JsonRecords.getStringOrEmpty(o, "GRADING");
            debtor.tempCrLimit = JsonRecords.getDoubleOrZero(o, "TEMPCRLIMIT");
            debtor.licenseExpAction = JsonRecords.getStringOrEmpty(o, "LICENSEEXPACTION");
            debtor.costPlusCode = JsonRecords.getStringOrEmpty(o, "COSTPLUSCODE");
            debtor.preAuthInd = JsonRecords.getStringOrEmpty(o, "PREAUTHIND");
            debtor.blockReturns = JsonRecords.getStringOrEmpty(o, "BLOCKRETURNS");
            // The API shop code, client, company and branch columns are kept as plain strings, as
            // are the two password columns that follow.
            debtor.genesisApiShopCode = JsonRecords.getStringOrEmpty(o, "GENESIS_API_SHOPCODE");
            debtor.genesisApiClient = JsonRecords.getStringOrEmpty(o, "GENESIS_API_CLIENT");
            debtor.genesisApiCo = JsonRecords.getStringOrEmpty(o, "GENESIS_API_CO");
            debtor.genesisApiBranch = JsonRecords.getStringOrEmpty(o, "GENESIS_API_BRANCH");
            debtor.eCommPswd = JsonRecords.getStringOrEmpty(o, "ECOMMPSWD");
            debtor.stokvelPswd = JsonRecords.getStringOrEmpty(o, "STOKVELPSWD");
            debtor.crmAccNo = JsonRecords.getStringOrEmpty(o, "CRMACCNO");
            debtor.beesAccountId = JsonRecords.getStringOrEmpty(o, "BESSACCOUNTID");
            // Longitude and Latitude are read again here with mixed-case keys. These later reads
            // replace the upper-case values above and are the ones kept.
            debtor.longitude = JsonRecords.getStringOrEmpty(o, "Longitude");
            debtor.latitude = JsonRecords.getStringOrEmpty(o, "Latitude");
            debtor.licenseExpDate = JsonRecords.getStringOrEmpty(o, "LicenseExpDate");
            debtor.licenseNo = JsonRecords.getStringOrEmpty(o, "LicenseNo");
            debtor.licenseDescription = JsonRecords.getStringOrEmpty(o, "LicenseDescription");
            debtor.licenseType = JsonRecords.getStringOrEmpty(o, "LicenseType");
            // The licence, channel, empties loan and pickup columns use mixed-case keys and stay
            // text.
            debtor.channel = JsonRecords.getStringOrEmpty(o, "Channel");
            debtor.hasEmptiesLoan = JsonRecords.getStringOrEmpty(o, "HasEmptiesLoan");
            debtor.pickupAllowed = JsonRecords.getStringOrEmpty(o, "PickupAllowed");
            return debtor;
        } else {
            return null;
        }
    }


    /**
     * There is no null check. Each row pairs CATEGORY2 with CATEGORY1 and a description.
     * parseCategory2 below forwards here.
     */
    public static CategoryLink parseCategoryLink(JsonObject jsonObject) {
        CategoryLink categoryLink = new CategoryLink();
        JsonRecords.getIntOrZero(jsonObject, "RECID");
        categoryLink.company = JsonRecords.getStringOrEmpty(jsonObject, "CO");
        categoryLink.category2 = JsonRecords.getStringOrEmpty(jsonObject, "CATEGORY2");
        categoryLink.description = JsonRecords.getStringOrEmpty(jsonObject, "DESCRIPTION");
        categoryLink.category1 = JsonRecords.getStringOrEmpty(jsonObject, "CATEGORY1");
        return categoryLink;
    }

    // The parsers that JsonMapper holds, under the names their callers use on RecordParsers.
    public static CodeMaster parseCode(JsonObject object) {
        return JsonMapper.parseCode(object);
    }

    public static Company parseCompany(JsonObject object) {
        return JsonMapper.parseCompany(object);
    }

    public static ContractPrice parseContractPrice(JsonObject object) {
        return JsonMapper.parseContractPrice(object);
    }

    /**
     * This is not the same as parseDebtorAgeing above. It forwards to JsonMapper.parseDebtorAging
     * and returns a DebtorTransaction, while parseDebtorAgeing builds a DebBalance.
     */
    public static DebtorTransaction parseDebtorAging(JsonObject object) {
        return JsonMapper.parseDebtorAging(object);
    }

    public static UserProfile parseEmployee(JsonObject object) {
        return JsonMapper.parseEmployee(object);
    }

    /**
     * parseGlAccount forwards to JsonMapper.parseLedgerAccount and returns an ItemKey.
     * JsonMapper.parseGlAccount is reached through parseAdjReason instead.
     */
    public static ItemKey parseGlAccount(JsonObject object) {
        return JsonMapper.parseLedgerAccount(object);
    }

    /**
     * Returns an AdjReason through JsonMapper.parseGlAccount, so the name on this class and the
     * name on JsonMapper differ.
     */
    public static AdjReason parseAdjReason(JsonObject object) {
        return JsonMapper.parseGlAccount(object);
    }

    public static GoodsReceipt parseGoodsReceipt(JsonObject object) {
        return JsonMapper.parseGoodsReceipt(object);
    }

    public static QuickScanRecord parseMenuItem(JsonObject object) {
        return JsonMapper.parseMenuItem(object);
    }

    /**
     * Takes an org.json JSONObject rather than a Gson JsonObject, so callers holding a Gson row
     * must convert it first.
     */
    public static SortKey parseMessage(JSONObject object) {
        return JsonMapper.parseMessage(object);
    }

    public static StockPrice parsePriceRecord(JsonObject object) {
        return JsonMapper.parsePriceRecord(object);
    }

    public static SettingsRecord2 parsePromotion2(JsonObject object) {
        return JsonMapper.parsePromotion2(object);
    }

    public static OrderDetail parseSalesLine(JsonObject object) {
        return JsonMapper.parseSalesLine(object);
    }

    public static SalesRep parseSalesRep(JsonObject object) {
        return JsonMapper.parseSalesRep(object);
    }

    public static StockMaster parseStockItem(JsonObject object) {
        return JsonMapper.parseStockItem(object);
    }

    public static SalesRecord parseStockItemCost(JsonObject object) {
        return JsonMapper.parseStockItemCost(object);
    }

    public static StockTxan parseStockLine(JsonObject object) {
        return JsonMapper.parseStockLine(object);
    }

    public static SiteRecord parseStockSize(JsonObject object) {
        return JsonMapper.parseStockSize(object);
    }

    public static LabelledItem parseTenderSettings(JsonObject object) {
        return JsonMapper.parseTenderSettings(object);
    }

    /**
     * Forwards to JsonMapper.parseTerminal for a Gson row. mapTerminalDevice above fills the same
     * CardDevice type from an org.json row.
     */
    public static CardDevice parseTerminal(JsonObject object) {
        return JsonMapper.parseTerminal(object);
    }

    public static RecordEntry parseTill(JsonObject object) {
        return JsonMapper.parseTill(object);
    }

    public static TillRegistration parseTillMachine(JsonObject object) {
        return JsonMapper.parseTillMachine(object);
    }

    public static SysTxTp parseTransactionType(JsonObject object) {
        return JsonMapper.parseTransactionType(object);
    }

    public static VipTransaction parseVipTransaction(JsonObject object) {
        return JsonMapper.parseVipTransaction(object);
    }

    public static Warehouse parseWarehouse(JsonObject object) {
        return JsonMapper.parseWarehouse(object);
    }

    public static Department toDepartment(JsonObject object) {
        return JsonMapper.toDepartment(object);
    }

    public static ProfileInfo toImportedDocument(JsonObject object) {
        return JsonMapper.toImportedDocument(object);
    }

    public static RecordData2 toSalesDocument(JsonObject object) {
        return JsonMapper.toSalesDocument(object);
    }

    public static ParkDocSerial toSerialLine(JsonObject object) {
        return JsonMapper.toSerialLine(object);
    }

    public static DOCSizes toSizeLine(JsonObject object) {
        return JsonMapper.toSizeLine(object);
    }

    public static CreditorTransaction toSupplierTransaction(JsonObject object) {
        return JsonMapper.toSupplierTransaction(object);
    }

    /**
     * toUser takes a Gson row, and toUserFromJson below takes an org.json row. Both return a User.
     */
    public static User toUser(JsonObject object) {
        return JsonMapper.toUser(object);
    }

    /**
     * This is the org.json counterpart of toUser, forwarding to JsonMapper.toUserFromJson.
     */
    public static User toUserFromJson(JSONObject object) {
        return JsonMapper.toUserFromJson(object);
    }

    public static UserGroup toUserGroup(JsonObject object) {
        return JsonMapper.toUserGroup(object);
    }

    // Parsers under the other names their callers use.
    public static AccountKey parseVipRewardHeader(JsonObject object) {
        // Forwards to parseVipReward, so a null row gives null and the dates come back in email
        // and phone.
        return parseVipReward(object);
    }

    /**
     * This is a second name for parseVipReward, with the same null handling and the same mapping.
     */
    public static AccountKey toRewardHeader(JsonObject object) {
        return parseVipReward(object);
    }

    /**
     * Forwards to parseStockAltLink, so ALTLINKCODE is used first and ALTSTOCKCODE only when it is
     * empty.
     */
    public static AccountRecord toAltStockCode(JsonObject object) {
        return parseStockAltLink(object);
    }

    /**
     * Forwards to JsonMapper.parseBankAccount and returns a BankAccount.
     */
    public static BankAccount parseBank(JsonObject object) {
        return JsonMapper.parseBankAccount(object);
    }

    /**
     * Forwards to mapBranch, which returns null for a null row.
     */
    public static Branch parseBranch(JsonObject object) {
        return mapBranch(object);
    }

    /**
     * This is another name for mapBranch, behaving the same as parseBranch.
     */
    public static Branch toBranch(JsonObject object) {
        return mapBranch(object);
    }

    /**
     * Forwards to parseShortcutKeys, which returns null for a null row.
     */
    public static BranchShare toBranchShare(JsonObject object) {
        return parseShortcutKeys(object);
    }

    /**
     * Forwards to parseCategoryLink, which has no null check.
     */
    public static CategoryLink parseCategory2(JsonObject object) {
        return parseCategoryLink(object);
    }

    /**
     * Gives the same result as parseCode above, since both forward to JsonMapper.parseCode.
     */
    public static CodeMaster parseCodeMaster(JsonObject object) {
        return JsonMapper.parseCode(object);
    }

    /**
     * Forwards to mapCodeRate, so a null row gives null and an empty DESC falls back to NAME.
     */
    public static CodeRate parseTaxCode(JsonObject object) {
        return mapCodeRate(object);
    }

    /**
     * Forwards to parseComboDeal, which returns null for a null row.
     */
    public static ComboHeader parseComboHeader(JsonObject object) {
        return parseComboDeal(object);
    }

    /**
     * This is a second name for parseComboDeal, behaving the same as parseComboHeader.
     */
    public static ComboHeader toComboHeader(JsonObject object) {
        return parseComboDeal(object);
    }

    /**
     * Returns a CrdContact through JsonMapper.toCustomerContact. The names on the two classes
     * differ.
     */
    public static CrdContact parseCreditorContact(JsonObject object) {
        return JsonMapper.toCustomerContact(object);
    }

    /**
     * Forwards to JsonMapper.toSupplier. toCreditor below is the same call.
     */
    public static CrdMaster parseCreditor(JsonObject object) {
        return JsonMapper.toSupplier(object);
    }

    public static CrdMaster toCreditor(JsonObject object) {
        return JsonMapper.toSupplier(object);
    }

    /**
     * Returns a CreditAccount through JsonMapper.parseCreditAccount.
     */
    public static CreditAccount parseDebtorPreAuth(JsonObject object) {
        return JsonMapper.parseCreditAccount(object);
    }

    /**
     * Gives the same result as toSupplierTransaction and toCreditorTxan, since all three call
     * JsonMapper.toSupplierTransaction.
     */
    public static CreditorTransaction parseCreditorTransaction(JsonObject object) {
        return JsonMapper.toSupplierTransaction(object);
    }

    public static CreditorTransaction toCreditorTxan(JsonObject object) {
        return JsonMapper.toSupplierTransaction(object);
    }

    /**
     * Returns a Customer through JsonMapper.parseCustomer.
     */
    public static Customer parseDebtorAddress(JsonObject object) {
        return JsonMapper.parseCustomer(object);
    }

    /**
     * Gives the same result as toSizeLine, since both forward to JsonMapper.toSizeLine.
     */
    public static DOCSizes parseDocSize(JsonObject object) {
        return JsonMapper.toSizeLine(object);
    }

    /**
     * Forwards to parseDebtorAccount, which returns null for a null row. toDebtor below is the
     * same.
     */
    public static Debtor parseDebtor(JsonObject object) {
        return parseDebtorAccount(object);
    }

    public static Debtor toDebtor(JsonObject object) {
        return parseDebtorAccount(object);
    }

    /**
     * Gives the same result as parseDebtorAging and toDebtorTxan, since all three call
     * JsonMapper.parseDebtorAging.
     */
    public static DebtorTransaction parseDebtorTransaction(JsonObject object) {
        return JsonMapper.parseDebtorAging(object);
    }

    public static DebtorTransaction toDebtorTxan(JsonObject object) {
        return JsonMapper.parseDebtorAging(object);
    }

    /**
     * Forwards to parseTask, which returns null for a null row. toDiary below is the same.
     */
    public static DiaryEntry parseDiary(JsonObject object) {
        return parseTask(object);
    }

    public static DiaryEntry toDiary(JsonObject object) {
        return parseTask(object);
    }

    /**
     * Returns a GLGAccSubMaster through JsonMapper.parseSubAccount.
     */
    public static GLGAccSubMaster parseGlSubAccount(JsonObject object) {
        return JsonMapper.parseSubAccount(object);
    }

    /**
     * Returns a KeyPair through JsonMapper.toBrand. parseBrandRecord below builds a Brand from the
     * same columns.
     */
    public static KeyPair parseBrand(JsonObject object) {
        return JsonMapper.toBrand(object);
    }

    // An STKSubDept row as StockDatabase.createSTKSubDepts stores it: code = CO, kind = DEPTCODE,
    // category = SUBDEPT, label = DESCRIPTION.
    public static CompositeKey2 parseSubDepartment(JsonObject object) {
        CompositeKey2 subDept = new CompositeKey2();
        // There is no null check, so a null row goes straight to the getters.
        subDept.code = JsonRecords.getStringOrEmpty(object, "CO");
        subDept.kind = JsonRecords.getStringOrEmpty(object, "DEPTCODE");
        subDept.category = JsonRecords.getStringOrEmpty(object, "SUBDEPT");
        subDept.label = JsonRecords.getStringOrEmpty(object, "DESCRIPTION");
        return subDept;
    }

    // An STKBrands row as a client's Brand (ViewItemsActivity's stock import): the same columns
    // JsonMapper.toBrand reads, code = BRANDID.
    public static Brand parseBrandRecord(JsonObject object) {
        Brand brand = new Brand();
        brand.company = JsonRecords.getStringOrEmpty(object, "CO");
        brand.brandId = JsonRecords.getStringOrEmpty(object, "BRANDID");
        // code is given the same string as brandId after the read. Assigning a new value to one
        // field later does not change the other.
        brand.code = brand.brandId;
        brand.brandName = JsonRecords.getStringOrEmpty(object, "BRANDNAME");
        brand.parentId = JsonRecords.getStringOrEmpty(object, "PARENTID");
        brand.clientCode = JsonRecords.getStringOrEmpty(object, "CLIENTCODE");
        brand.clientName = JsonRecords.getStringOrEmpty(object, "CLIENTNAME");
        return brand;
    }

    /**
     * Returns a MerchantInfo through JsonMapper.parsePromotion, so this parser's name and
     * JsonMapper's differ.
     */
    public static MerchantInfo parseStockSplit(JsonObject object) {
        return JsonMapper.parsePromotion(object);
    }

    /**
     * Forwards to parseModuleAccess, which returns null for a null row.
     */
    public static ModuleRecord parseModule(JsonObject object) {
        return parseModuleAccess(object);
    }

    /**
     * Forwards to parseModuleField, which returns null for a null row.
     */
    public static NumberSequence parseSystemNumber(JsonObject object) {
        return parseModuleField(object);
    }

    /**
     * Gives the same result as parseSalesLine, since both call JsonMapper.parseSalesLine.
     */
    public static OrderDetail parseDocDetail(JsonObject object) {
        return JsonMapper.parseSalesLine(object);
    }

    /**
     * Gives the same result as toSerialLine.
     */
    public static ParkDocSerial parseDocSerial(JsonObject object) {
        return JsonMapper.toSerialLine(object);
    }

    /**
     * Gives the same result as toImportedDocument.
     */
    public static ProfileInfo parseDocImport(JsonObject object) {
        return JsonMapper.toImportedDocument(object);
    }

    /**
     * Forwards to mapPromotionVariant, which returns null for a null row. toVariantDetail below is
     * the same.
     */
    public static PromotionVariant parsePromotionVariant(JsonObject object) {
        return mapPromotionVariant(object);
    }

    public static PromotionVariant toVariantDetail(JsonObject object) {
        return mapPromotionVariant(object);
    }

    /**
     * Forwards to mapPromotionHeader, which returns null for a null row. toVariantHeader below is
     * the same.
     */
    public static RecordKey parsePromotionHeader(JsonObject object) {
        return mapPromotionHeader(object);
    }

    public static RecordKey toVariantHeader(JsonObject object) {
        return mapPromotionHeader(object);
    }

    /**
     * Forwards to parseComboVariant, which returns null for a null row. toComboDetail below is the
     * same.
     */
    public static ServiceDetails parseComboDetail(JsonObject object) {
        return parseComboVariant(object);
    }

    public static ServiceDetails toComboDetail(JsonObject object) {
        return parseComboVariant(object);
    }

    /**
     * Forwards to parseVipRewardPoints, which returns null for a null row. toRewardDetail below is
     * the same.
     */
    public static SettingsRecord parseVipRewardDetail(JsonObject object) {
        return parseVipRewardPoints(object);
    }

    public static SettingsRecord toRewardDetail(JsonObject object) {
        return parseVipRewardPoints(object);
    }

    /**
     * Gives the same result as parsePromotion2, since both call JsonMapper.parsePromotion2.
     */
    public static SettingsRecord2 parseCprHeader(JsonObject object) {
        return JsonMapper.parsePromotion2(object);
    }

    /**
     * Forwards to parseStockBarcode, so the barcode comes back in label and the stock code in
     * owner.
     */
    public static SettingsSummary toAltBarcode(JsonObject object) {
        return parseStockBarcode(object);
    }

    /**
     * Gives the same result as parseStockItem.
     */
    public static StockMaster toStockMaster(JsonObject object) {
        return JsonMapper.parseStockItem(object);
    }

    /**
     * Gives the same result as parsePriceRecord.
     */
    public static StockPrice toStockPrice(JsonObject object) {
        return JsonMapper.parsePriceRecord(object);
    }

    /**
     * Gives the same result as parseStockLine.
     */
    public static StockTxan toStockTxan(JsonObject object) {
        return JsonMapper.parseStockLine(object);
    }

    /**
     * Forwards to mapTenderType, which returns null for a null row.
     */
    public static TenderRecord parseTender(JsonObject object) {
        return mapTenderType(object);
    }

    /**
     * Forwards to parseSupplierStock, so the supplier columns come back in the ticket fields.
     */
    public static TicketDraft toAltSupplier(JsonObject object) {
        return parseSupplierStock(object);
    }

    /**
     * Forwards to parseCashUp, which has no null check.
     */
    public static TillPickup parsePickup(JsonObject object) {
        return parseCashUp(object);
    }

    /**
     * Gives the same result as parseEmployee.
     */
    public static UserProfile toCashier(JsonObject object) {
        return JsonMapper.parseEmployee(object);
    }

    /**
     * Returns a Vehicle through JsonMapper.toVehicle.
     */
    public static Vehicle parseVehicle(JsonObject object) {
        return JsonMapper.toVehicle(object);
    }

    /**
     * Forwards to parseVipMember, which returns null for a null row.
     */
    public static VipMember toVipMember(JsonObject object) {
        return parseVipMember(object);
    }

    /**
     * Gives the same result as parseVipTransaction.
     */
    public static VipTransaction toVipTxan(JsonObject object) {
        return JsonMapper.parseVipTransaction(object);
    }

    // ---- general-ledger rows of the server import (ServerImportActivity) (s2-h15) ----

    /** A ledger category row (CO, ACCTYPE, GLCATEGORY, DESCRIPTION, DISPLAYSEQ, FROMACCOUNT, TOACCOUNT). */
    public static GlAccountType parseGlCategory(JsonObject object) {
        return JsonMapper.parseAccountType(object);
    }

    /** A transaction type's ledger link row (GLGTxTpLinks' columns). */
    public static GlModifier parseGlLink(JsonObject object) {
        return JsonMapper.parseGlModifier(object);
    }

    /** A ledger line of the GL transaction import, under the names DocumentDb stores GLGAccTxans with. */
    public static GlAccTxan parseGlTransaction(JsonObject object) {
        // There is no null check. Several columns are stored under two field names so that both
        // names hold the value.
        GlAccTxan txan = new GlAccTxan();
        // The chained assignments store one column twice: CO in company and companyCode, and
        // SOURCEBRANCH in branch and sourceBranch. Further down, DETAILS fills both details and
        // narration.
        txan.company = txan.companyCode = JsonRecords.getStringOrEmpty(object, "CO");
        txan.branch = txan.sourceBranch = JsonRecords.getStringOrEmpty(object, "SOURCEBRANCH");
        // GLTRACE is read twice, as text into traceNo and as an int into postingRef. GLACCNO is
        // read as an int into accountNo.
        txan.traceNo = JsonRecords.getStringOrEmpty(object, "GLTRACE");
        txan.postingRef = JsonRecords.getIntOrZero(object, "GLTRACE");
        txan.accountNo = JsonRecords.getIntOrZero(object, "GLACCNO");
        txan.transactionDate = JsonRecords.getStringOrEmpty(object, "TRANDATE");
        txan.transactionType = JsonRecords.getStringOrEmpty(object, "TXTP");
        txan.details = txan.narration = JsonRecords.getStringOrEmpty(object, "DETAILS");
        // DEBIT, CREDIT and AMOUNT are separate doubles, and DRCR is text. Nothing here checks
        // that AMOUNT agrees with the other two.
        txan.debitAmount = JsonRecords.getDoubleOrZero(object, "DEBIT");
        txan.creditAmount = JsonRecords.getDoubleOrZero(object, "CREDIT");
        txan.amount = JsonRecords.getDoubleOrZero(object, "AMOUNT");
        txan.drCr = JsonRecords.getStringOrEmpty(object, "DRCR");
        txan.remarks = JsonRecords.getStringOrEmpty(object, "REMARKS");
        // The document number, second reference and reversal reference are kept as text.
        // POSTINGDATE becomes postedDate.
        txan.documentNo = JsonRecords.getStringOrEmpty(object, "DOCNO");
        txan.secondaryRef = JsonRecords.getStringOrEmpty(object, "REF2");
        txan.reversalRef = JsonRecords.getStringOrEmpty(object, "REVERSAL");
        txan.postedDate = JsonRecords.getStringOrEmpty(object, "POSTINGDATE");
        // DTODATE, DTOTIME and DTOUSER are stored as entryDate, entryTime and createdBy. No device
        // id column is read for this row.
        txan.entryDate = JsonRecords.getStringOrEmpty(object, "DTODATE");
        txan.entryTime = JsonRecords.getStringOrEmpty(object, "DTOTIME");
        txan.createdBy = JsonRecords.getStringOrEmpty(object, "DTOUSER");
        return txan;
    }

    /** A stock variant row (CO, VARIANTCODE, DESCRIPTION), as StockDatabase stores STKVARIANT. */
    public static StockVariant parseProductVariant(JsonObject object) {
        return JsonMapper.toProductVariant(object);
    }
}
