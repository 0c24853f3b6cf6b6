/*
 * Turns JSON rows from the server into the app's record objects, with one static method per record
 * type. Most methods read a Gson JsonObject; parseMessage and toUserFromJson read an org.json
 * JSONObject through the optIgnoreCase helpers. Each mapper builds a new record, copies each key
 * it knows into a field through the JsonRecords getters, and returns it. Calls share no state
 * apart from the AppGlobals values read by the image, till and user mappers. Most mappers return
 * null for a null argument, while some have no check and always build a record. Only toStockImage
 * reaches beyond the JSON, fetching image bytes over HTTP.
 */
package unnamed;

import android.net.Uri;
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
     * key is read into a new RecordData2. Keys are matched exactly and their casing is mixed
     * ("CO", "TXTP", "DocNo", "EMAIL"), so a key must be copied exactly as the server sends it.
     */
    public static RecordData2 toSalesDocument(JsonObject object) {
        // The record stays null unless the object is non-null, so the single return below serves
        // both the null case and the filled case. Nothing here catches exceptions, so anything a
        // JsonRecords getter throws while reading a key leaves this method, and no partial record
        // is returned.
        RecordData2 record = null;

        if (object != null) {
            // This method sets no defaults of its own. Any RecordData2 field not assigned below
            // keeps whatever value the class gives a new instance, and each assigned field takes
            // exactly what its getter returns for that key.
            record = new RecordData2();

            // Assign values to dto
            record.company = JsonRecords.getStringOrEmpty(object, "CO");
            JsonRecords.getIntOrZero(object, "RECID");
            record.branch = JsonRecords.getStringOrEmpty(object, "BRANCH");
            record.txType = JsonRecords.getStringOrEmpty(object, "TXTP");
            record.tillNo = JsonRecords.getStringOrEmpty(object, "TillNo");
            record.docNo = JsonRecords.getStringOrEmpty(object, "DocNo");
            record.account = JsonRecords.getStringOrEmpty(object, "Account");
            // Dates and times such as TranDate, TranTime, PaymentDate and DeliveryDate are copied
            // as strings with no parsing or format check, so later code sees the text exactly as
            // the server sent it. TranDate is stored in docDate, not in a field named after the
            // key.
            record.docDate = JsonRecords.getStringOrEmpty(object, "TranDate");
            record.trantime = JsonRecords.getStringOrEmpty(object, "TranTime");
            record.name = JsonRecords.getStringOrEmpty(object, "Name");
            record.address1 = JsonRecords.getStringOrEmpty(object, "Address1");
            record.address2 = JsonRecords.getStringOrEmpty(object, "Address2");
            record.address3 = JsonRecords.getStringOrEmpty(object, "Address3");
            record.address4 = JsonRecords.getStringOrEmpty(object, "Address4");
            record.contact = JsonRecords.getStringOrEmpty(object, "Contact");
            record.telephone = JsonRecords.getStringOrEmpty(object, "Telephone");
            // The contact and phone values and VATNumber are plain string copies. VATNumber goes
            // to vatnumber, and VATIndicator, read a few keys later, goes to vatindicator; neither
            // is checked against the other here.
            record.fax = JsonRecords.getStringOrEmpty(object, "Fax");
            record.vatnumber = JsonRecords.getStringOrEmpty(object, "VATNumber");
            record.salesRep = JsonRecords.getStringOrEmpty(object, "SalesRep");
            record.reference = JsonRecords.getStringOrEmpty(object, "Reference");
            record.baseType = JsonRecords.getStringOrEmpty(object, "BaseType");
            record.baseRef = JsonRecords.getStringOrEmpty(object, "BaseRef");
            record.vatindicator = JsonRecords.getStringOrEmpty(object, "VATIndicator");
            record.docdiscount = JsonRecords.getDoubleOrZero(object, "DocDiscount");
            record.totalVat = JsonRecords.getDoubleOrZero(object, "TotalVAT");
            // Key and field names differ here: TotalExcl is stored in totalPrice and TotalIncl in
            // totalAmount, and further down TotalCostExcl goes to totalCost and Profit goes to
            // totalMargin. A search by the key alone or the field alone will miss the other half
            // of each pair.
            record.totalPrice = JsonRecords.getDoubleOrZero(object, "TotalExcl");
            record.totalAmount = JsonRecords.getDoubleOrZero(object, "TotalIncl");
            record.totaltaxable = JsonRecords.getDoubleOrZero(object, "TotalTaxable");
            record.totalexempt = JsonRecords.getDoubleOrZero(object, "TotalExempt");
            record.totalCost = JsonRecords.getDoubleOrZero(object, "TotalCostExcl");
            record.totalcostincl = JsonRecords.getDoubleOrZero(object, "TotalCostIncl");
            record.totalMargin = JsonRecords.getDoubleOrZero(object, "Profit");
            // AP is stored in period and is read as an int through getIntOrZero, while the money
            // fields use getDoubleOrZero. When a key is added, the helper has to match the Java
            // type of the field it fills.
            record.period = JsonRecords.getIntOrZero(object, "AP");
            record.warehouse = JsonRecords.getStringOrEmpty(object, "WH");
            record.paymentdate = JsonRecords.getStringOrEmpty(object, "PaymentDate");
            record.details = JsonRecords.getStringOrEmpty(object, "Details");
            record.notes = JsonRecords.getStringOrEmpty(object, "Notes");
            record.deliverymethod = JsonRecords.getStringOrEmpty(object, "DeliveryMethod");
            record.deliverydate = JsonRecords.getStringOrEmpty(object, "DeliveryDate");
            record.dispatch = JsonRecords.getStringOrEmpty(object, "Dispatch");
            // The four DTO keys land in fields with other names: DTODate in createdDate, DTOTime
            // in createdTime, DTOUser in extDocNo and DTOMacID in deviceId. Most other mappers in
            // this class keep DTO values in dto-named fields, so this pairing belongs to
            // RecordData2 alone.
            record.createdDate = JsonRecords.getStringOrEmpty(object, "DTODate");
            record.createdTime = JsonRecords.getStringOrEmpty(object, "DTOTime");
            record.extDocNo = JsonRecords.getStringOrEmpty(object, "DTOUser");
            record.deviceId = JsonRecords.getStringOrEmpty(object, "DTOMacID");
            record.cashupdate = JsonRecords.getStringOrEmpty(object, "CashUpdate");
            record.cashuptime = JsonRecords.getStringOrEmpty(object, "CashUptime");
            record.ufield1 = JsonRecords.getStringOrEmpty(object, "UField1");
            record.ufield2 = JsonRecords.getStringOrEmpty(object, "UField2");
            record.ufield3 = JsonRecords.getStringOrEmpty(object, "UField3");
            record.ufield4 = JsonRecords.getStringOrEmpty(object, "UField4");
            record.unallocated = JsonRecords.getStringOrEmpty(object, "UnAllocated");
            record.returninvoice = JsonRecords.getStringOrEmpty(object, "ReturnInvoice");
            record.refinv = JsonRecords.getStringOrEmpty(object, "RefInv");
            record.orderby = JsonRecords.getStringOrEmpty(object, "OrderBy");
            record.purchaseorder = JsonRecords.getStringOrEmpty(object, "PurchaseOrder");
            record.statusCode = JsonRecords.getStringOrEmpty(object, "Status");
            record.sbo_timestamp = JsonRecords.getStringOrEmpty(object, "SBO_TimeStamp");
            // The four DeliveryAddress keys are read separately from Address1 to Address4, so a
            // record can carry a delivery address that differs from its main one. No value is
            // copied from one set to the other when either is empty.
            record.deliveryaddress1 = JsonRecords.getStringOrEmpty(object, "DeliveryAddress1");
            record.deliveryaddress2 = JsonRecords.getStringOrEmpty(object, "DeliveryAddress2");
            record.deliveryaddress3 = JsonRecords.getStringOrEmpty(object, "DeliveryAddress3");
            record.deliveryaddress4 = JsonRecords.getStringOrEmpty(object, "DeliveryAddress4");
            record.eoddate = JsonRecords.getStringOrEmpty(object, "EODDate");
            record.supervisor = JsonRecords.getStringOrEmpty(object, "Supervisor");
            record.sapdocno = JsonRecords.getStringOrEmpty(object, "SAPDocNo");
            // ServerStatus, ServerDate and ServerTime fill the three upload fields, and the
            // Version key is stored in extOrd; all four are plain string copies.
            record.uploadStatus = JsonRecords.getStringOrEmpty(object, "ServerStatus");
            record.uploadDate = JsonRecords.getStringOrEmpty(object, "ServerDate");
            record.uploadTime = JsonRecords.getStringOrEmpty(object, "ServerTime");
            record.extOrd = JsonRecords.getStringOrEmpty(object, "Version");
            record.scanuser = JsonRecords.getStringOrEmpty(object, "ScanUser");
            record.scandate = JsonRecords.getStringOrEmpty(object, "ScanDate");
            record.scantime = JsonRecords.getStringOrEmpty(object, "ScanTime");
            record.sourceBranch = JsonRecords.getStringOrEmpty(object, "SourceBranch");
            record.inuse = JsonRecords.getStringOrEmpty(object, "InUse");
            record.cellphone = JsonRecords.getStringOrEmpty(object, "CellPhone");
            record.dispatchbranch = JsonRecords.getStringOrEmpty(object, "DispatchBranch");
            record.onlineaccount = JsonRecords.getStringOrEmpty(object, "OnlineAccount");
            record.licenseno = JsonRecords.getStringOrEmpty(object, "LicenseNo");
            record.licenseexpdate = JsonRecords.getStringOrEmpty(object, "LicenseExpDate");
            record.cashierid = JsonRecords.getStringOrEmpty(object, "CashierID");
            record.exportdoc = JsonRecords.getStringOrEmpty(object, "ExportDoc");
            record.ccysale = JsonRecords.getStringOrEmpty(object, "CCYSale");
            record.regno = JsonRecords.getStringOrEmpty(object, "RegNo");
            record.inusepick = JsonRecords.getStringOrEmpty(object, "InUsePick");
            // DocOrigin is stored in originApp, while DocOriginRef keeps a matching name in
            // docoriginref.
            record.originApp = JsonRecords.getStringOrEmpty(object, "DocOrigin");
            record.docoriginref = JsonRecords.getStringOrEmpty(object, "DocOriginRef");
            record.drCr = JsonRecords.getStringOrEmpty(object, "DrCr");
            // PrintCount and TermDays are int reads like AP; the cash, tender and rounding amounts
            // that follow are all doubles.
            record.printcount = JsonRecords.getIntOrZero(object, "PrintCount");
            record.termdays = JsonRecords.getIntOrZero(object, "TermDays");
            record.cash = JsonRecords.getDoubleOrZero(object, "Cash");
            record.cheques = JsonRecords.getDoubleOrZero(object, "Cheques");
            record.creditcards = JsonRecords.getDoubleOrZero(object, "CreditCards");
            record.vouchers = JsonRecords.getDoubleOrZero(object, "Vouchers");
            record.transfers = JsonRecords.getDoubleOrZero(object, "Transfers");
            // TenderAmount1 to TenderAmount4, Tendered and TenderChange are separate doubles.
            // Nothing here checks that the tenders add up to a total or that the change equals
            // tendered minus due.
            record.tenderamount1 = JsonRecords.getDoubleOrZero(object, "TenderAmount1");
            record.tenderamount2 = JsonRecords.getDoubleOrZero(object, "TenderAmount2");
            record.tenderamount3 = JsonRecords.getDoubleOrZero(object, "TenderAmount3");
            record.tenderamount4 = JsonRecords.getDoubleOrZero(object, "TenderAmount4");
            record.tenderedAmount = JsonRecords.getDoubleOrZero(object, "Tendered");
            record.tenderchange = JsonRecords.getDoubleOrZero(object, "TenderChange");
            // RoundingDown, RoundingUp, Deposit, Paid and Balance are read as sent; Balance is not
            // recomputed from the total and Paid.
            record.roundingdown = JsonRecords.getDoubleOrZero(object, "RoundingDown");
            record.roundingup = JsonRecords.getDoubleOrZero(object, "RoundingUp");
            record.deposit = JsonRecords.getDoubleOrZero(object, "Deposit");
            record.paid = JsonRecords.getDoubleOrZero(object, "Paid");
            record.balance = JsonRecords.getDoubleOrZero(object, "Balance");
            record.dcurr = JsonRecords.getDoubleOrZero(object, "DCurr");
            // The aging amounts DCurr, D030 to D180 and DOver are read as separate doubles. No
            // total or cross-check is made here, so any sum or balance comparison is left to the
            // caller.
            record.d030 = JsonRecords.getDoubleOrZero(object, "D030");
            record.d060 = JsonRecords.getDoubleOrZero(object, "D060");
            record.d090 = JsonRecords.getDoubleOrZero(object, "D090");
            record.d120 = JsonRecords.getDoubleOrZero(object, "D120");
            record.d150 = JsonRecords.getDoubleOrZero(object, "D150");
            record.d180 = JsonRecords.getDoubleOrZero(object, "D180");
            record.dover = JsonRecords.getDoubleOrZero(object, "DOver");
            record.totallinedisc = JsonRecords.getDoubleOrZero(object, "TotalLineDisc");
            record.totalrebamnt = JsonRecords.getDoubleOrZero(object, "TotalRebAmnt");
            record.weight = JsonRecords.getDoubleOrZero(object, "Weight");
            record.cases = JsonRecords.getDoubleOrZero(object, "Cases");
            record.pallets = JsonRecords.getDoubleOrZero(object, "Pallets");
            record.dimensions = JsonRecords.getDoubleOrZero(object, "Dimensions");
            // TotalDiscount, FinalTotal and the four Man values are independent doubles;
            // FinalTotal is taken as sent rather than derived from the other totals.
            record.totalDiscount = JsonRecords.getDoubleOrZero(object, "TotalDiscount");
            record.finaltotal = JsonRecords.getDoubleOrZero(object, "FinalTotal");
            record.manprofit = JsonRecords.getDoubleOrZero(object, "ManProfit");
            record.mandiscount = JsonRecords.getDoubleOrZero(object, "ManDiscount");
            record.manvat = JsonRecords.getDoubleOrZero(object, "ManVAT");
            record.mantotal = JsonRecords.getDoubleOrZero(object, "ManTotal");
            record.docdiscvat = JsonRecords.getDoubleOrZero(object, "DocDiscVAT");
            record.dropsafe = JsonRecords.getDoubleOrZero(object, "DropSafe");
            record.wallets = JsonRecords.getDoubleOrZero(object, "Wallets");
            record.transport = JsonRecords.getDoubleOrZero(object, "Transport");
            // The three SallyDisc keys are read as a group of doubles. parseSalesLine reads
            // SallyDiscExcl and SallyDiscIncl on each line but not the VAT part.
            record.sallydiscexcl = JsonRecords.getDoubleOrZero(object, "SallyDiscExcl");
            record.sallydiscincl = JsonRecords.getDoubleOrZero(object, "SallyDiscIncl");
            record.sallydiscvat = JsonRecords.getDoubleOrZero(object, "SallyDiscVAT");
            // LoyaltyPnts goes into vipCount and DetailLines into lineCount, both as ints.
            // CashUpnumber is the only key in this method read with getLongOrZero, so cashupnumber
            // holds a long.
            record.vipCount = JsonRecords.getIntOrZero(object, "LoyaltyPnts");
            record.lineCount = JsonRecords.getIntOrZero(object, "DetailLines");
            record.cashupnumber = JsonRecords.getLongOrZero(object, "CashUpnumber");
            record.exportRef = JsonRecords.getStringOrEmpty(object, "ExportRef");
            record.exportType = JsonRecords.getStringOrEmpty(object, "ExportType");
            record.email = JsonRecords.getStringOrEmpty(object, "EMAIL");

        }

        return record;
    }

    public static StockImage toStockImage(JsonObject object) {
        // There is no null check on object here. The record is always created and always returned,
        // and a null object is handed to the JsonRecords getters as is, so a caller that wants
        // null for missing input must test before calling.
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
        // This default is the only thing that keeps bytes non-null when AppGlobals.client is null or
        // the fetch throws, because then record.bytes is never reassigned. Callers can rely on an
        // empty array rather than null.
        record.bytes = new byte[] {};

        // These reads sit outside the try block below, so an exception from a getter here leaves
        // the method instead of being logged and swallowed like a download failure. They must run
        // before the download because the URL is built from stockCode, linkCode, company and
        // branch.
        record.company = JsonRecords.getStringOrEmpty(object, "CO");
        record.branch = JsonRecords.getStringOrEmpty(object, "BRANCH");
        record.stockCode = JsonRecords.getStringOrEmpty(object, "STOCKCODE");
        record.linkCode = JsonRecords.getStringOrEmpty(object, "LINKCODE");
        // IMAGENO is the only numeric key in this record and is read as an int. It is not part of
        // the download URL, so two records with the same stock code, link code, company and branch
        // but different image numbers request the same URL.
        record.imageNo = JsonRecords.getIntOrZero(object, "IMAGENO");
        record.imageType = JsonRecords.getStringOrEmpty(object, "IMAGETYPE");
        record.dtoDate = JsonRecords.getStringOrEmpty(object, "DTODATE");
        record.dtoTime = JsonRecords.getStringOrEmpty(object, "DTOTIME");
        record.dtoUser = JsonRecords.getStringOrEmpty(object, "DTOUSER");
        record.dtoMacId = JsonRecords.getStringOrEmpty(object, "DTOMACID");

        // Any exception thrown in this block is caught, including a missing AppGlobals.settings. The
        // record is still returned with the fields already read and with bytes left as the empty
        // array set above.
        try {
            // A download is attempted only when AppGlobals.client is set. When it is null, no
            // request is made and nothing is logged.
            if (AppGlobals.client != null) {
                // download the image bytes from the server, scoped to client, company and branch
                String IP = AppGlobals.settings.baseUrl;
                // The server URL is joined without a separator, so it must already end with "/".
                // For example, serverUrl "S/", accountId 7, stockCode "A1" and linkCode "B" give
                // "S/V2/LOCAL-IMAGE/7/STK/A1/B?h=300". The codes are percent-encoded, so any
                // "/", "?" or "&" inside them stays part of the value.
                String url = IP + "V2/LOCAL-IMAGE/" + AppGlobals.accountId + "/STK/" + Uri.encode(record.stockCode) + "/" + Uri.encode(record.linkCode) + "?h=300";
                // countryCode is appended as it is, whereas the company and branch values that
                // follow go through Uri.encode like the codes in the path.
                url += "&client=" + AppGlobals.client.countryCode;
                url += "&co=" + Uri.encode(record.company);
                url += "&branch=" + Uri.encode(record.branch);

                // The fetch runs inline on the calling thread, so this method returns only after
                // HttpUtil.fetchBytes finishes or throws. Its result is stored as returned, with
                // no check or copy here.
                record.bytes = HttpUtil.fetchBytes(url);
            }

        } catch (Exception e) {
            // String.valueOf turns a null message into the text "null", so Log.e always receives a
            // string, even for exceptions without a message. Only the message is logged under the
            // IMAGE_ERROR tag, not the stack trace.
            Log.e("IMAGE_ERROR", String.valueOf(e.getMessage()));
        }

        // Both paths reach this return: a successful download with its bytes, or a skipped or
        // failed one with the fields read from JSON.
        return record;
    }

    public static ProfileInfo toImportedDocument(JsonObject object) {
        // Returns null for a null object and otherwise a ProfileInfo filled from the keys below.
        // It uses the same pattern as toSalesDocument: start from null and assign only inside the
        // check.
        ProfileInfo record = null;

        if (object != null) {
            record = new ProfileInfo();
            JsonRecords.getIntOrZero(object, "RECID");
            // The first keys copy the document's company, branch, type, number and account, then
            // SourceBranch. The Imp keys after them are copied to the matching imp fields.
            record.company = JsonRecords.getStringOrEmpty(object, "CO");
            record.branch = JsonRecords.getStringOrEmpty(object, "BRANCH");
            record.txtp = JsonRecords.getStringOrEmpty(object, "TXTP");
            record.docno = JsonRecords.getStringOrEmpty(object, "DocNo");
            record.account = JsonRecords.getStringOrEmpty(object, "Account");
            record.sourceBranch = JsonRecords.getStringOrEmpty(object, "SourceBranch");
            // ImpTxTp is stored in impTxType and ImpDocType in impdoctype. All seven Imp values
            // are strings, including ImpDocDate, so no date parsing happens here.
            record.impTxType = JsonRecords.getStringOrEmpty(object, "ImpTxTp");
            record.impdocno = JsonRecords.getStringOrEmpty(object, "ImpDocNo");
            record.impAccount = JsonRecords.getStringOrEmpty(object, "ImpAccount");
            record.impTillNo = JsonRecords.getStringOrEmpty(object, "ImpTillNo");
            record.impDocDate = JsonRecords.getStringOrEmpty(object, "ImpDocDate");
            record.impdoctype = JsonRecords.getStringOrEmpty(object, "ImpDocType");
        }

        return record;
    }

    public static Department toDepartment(JsonObject object) {
        // Null in, null out; otherwise a Department with only company, deptCode, description and
        // subDept set. parseDepartment2 builds the same type from the same CO, DEPTCODE and
        // DESCRIPTION keys but fills price rounding, GL sub-account and default GP instead of
        // subDept, so the parser used decides which fields are populated.
        Department record = null;

        if (object != null) {
            record = new Department();
            record.company = "";
            record.deptCode = "";
            record.description = "N/A";
            record.subDept = "";

            JsonRecords.getIntOrZero(object, "RECID");
            record.company = JsonRecords.getStringOrEmpty(object, "CO");
            record.deptCode = JsonRecords.getStringOrEmpty(object, "DEPTCODE");
            record.description = JsonRecords.getStringOrEmpty(object, "DESCRIPTION");
            record.subDept = JsonRecords.getStringOrEmpty(object, "SUBDEPT");
        }

        return record;
    }

    public static ParkDocSerial toSerialLine(JsonObject object) {
        // Null in, null out. The keys are read in three groups: the document keys, then LineNo
        // with the stock and link codes, then the box count and the two serial values.
        ParkDocSerial record = null;

        if (object != null) {
            record = new ParkDocSerial();

            JsonRecords.getIntOrZero(object, "RECID");
            record.company = JsonRecords.getStringOrEmpty(object, "CO");
            record.branch = JsonRecords.getStringOrEmpty(object, "BRANCH");
            record.txType = JsonRecords.getStringOrEmpty(object, "TXTP");
            record.tillNo = JsonRecords.getStringOrEmpty(object, "TillNo");
            record.docNo = JsonRecords.getStringOrEmpty(object, "DocNo");
            record.account = JsonRecords.getStringOrEmpty(object, "Account");
            record.tranDate = JsonRecords.getStringOrEmpty(object, "TranDate");
            // LineNo and NoOfBox are the only ints here; every other value, including TranDate, is
            // a string copy.
            record.lineno = JsonRecords.getIntOrZero(object, "LineNo");
            record.stockcode = JsonRecords.getStringOrEmpty(object, "StockCode");
            record.linkcode = JsonRecords.getStringOrEmpty(object, "LinkCode");
            record.noOfBox = JsonRecords.getIntOrZero(object, "NoOfBox");
            record.linkedserialno = JsonRecords.getStringOrEmpty(object, "LinkedSerialNo");
            record.serialNo = JsonRecords.getStringOrEmpty(object, "SerialNo");
        }

        return record;
    }

    public static ProductDetails toStockCountLine(JsonObject object) {
        // No null check: a ProductDetails is always created and returned, and a null object goes
        // straight to the getters. Keys here are mostly upper case, with LinkCode the single
        // mixed-case key.
        ProductDetails record = new ProductDetails();

        record.company = JsonRecords.getStringOrEmpty(object, "CO");
        record.branch = JsonRecords.getStringOrEmpty(object, "BRANCH");
        // BATCHNO is read with the int getter, as in toStockCountBatch and toStockCountItem, so
        // the count line, its batch header and the item summary all carry batch numbers of the
        // same type.
        record.batchno = JsonRecords.getIntOrZero(object, "BATCHNO");
        record.stockcode = JsonRecords.getStringOrEmpty(object, "STOCKCODE");
        record.linkcode = JsonRecords.getStringOrEmpty(object, "LinkCode");
        record.stocktype = JsonRecords.getStringOrEmpty(object, "STOCKTYPE");
        record.units = JsonRecords.getIntOrZero(object, "UNITS");
        // COUNTQTY and COUNTLINKQTY are doubles, as are SECONDCOUNTQTY and SECONDCOUNTLINKQTY
        // below. Unlike parseStockLine, no link quantity is derived here from units, so the values
        // are kept exactly as sent.
        record.countqty = JsonRecords.getDoubleOrZero(object, "COUNTQTY");
        record.countlinkqty = JsonRecords.getDoubleOrZero(object, "COUNTLINKQTY");
        // PAGENO is kept as a string in this record, while parseContractPrice reads a PAGENO key
        // as an int, so the two fields are not interchangeable without conversion.
        record.pageno = JsonRecords.getStringOrEmpty(object, "PAGENO");
        record.lineno = JsonRecords.getIntOrZero(object, "LINENO");
        record.countname = JsonRecords.getStringOrEmpty(object, "COUNTNAME");
        record.scannerfile = JsonRecords.getStringOrEmpty(object, "SCANNERFILE");
        record.scannerdto = JsonRecords.getStringOrEmpty(object, "SCANNERDTO");
        record.description1 = JsonRecords.getStringOrEmpty(object, "DESCRIPTION1");
        record.barcode = JsonRecords.getStringOrEmpty(object, "BARCODE");
        record.packsize = JsonRecords.getStringOrEmpty(object, "PACKSIZE");
        record.costexcl = JsonRecords.getDoubleOrZero(object, "COSTEXCL");
        record.costincl = JsonRecords.getDoubleOrZero(object, "COSTINCL");
        record.secondcountqty = JsonRecords.getDoubleOrZero(object, "SECONDCOUNTQTY");
        record.secondcountlinkqty = JsonRecords.getDoubleOrZero(object, "SECONDCOUNTLINKQTY");
        // COUNTERID is an int, read near the end with SIZECODE; neither is checked against the
        // count values above.
        record.counterid = JsonRecords.getIntOrZero(object, "COUNTERID");
        record.sizecode = JsonRecords.getStringOrEmpty(object, "SIZECODE");

        return record;
    }

    public static DOCSizes toSizeLine(JsonObject object) {
        // Null in, null out. parseStockSize reads an overlapping key set (SEQ, Quantity, CostExcl,
        // CostIncl, SellExcl, SellIncl) into a SiteRecord. This method also keeps the document
        // keys TXTP, DocNo and Account, and it uses Seq in mixed case.
        DOCSizes record = null;

        if (object != null) {
            record = new DOCSizes();

            JsonRecords.getIntOrZero(object, "RECID");
            record.company = JsonRecords.getStringOrEmpty(object, "CO");
            record.branch = JsonRecords.getStringOrEmpty(object, "BRANCH");
            record.txType = JsonRecords.getStringOrEmpty(object, "TXTP");
            record.docNo = JsonRecords.getStringOrEmpty(object, "DocNo");
            record.account = JsonRecords.getStringOrEmpty(object, "Account");
            record.sourceBranch = JsonRecords.getStringOrEmpty(object, "SourceBranch");
            record.tranDate = JsonRecords.getStringOrEmpty(object, "TranDate");
            // LineNo and Seq are ints; Quantity and the four cost and sell prices are doubles,
            // read separately with no check between the excl and incl values.
            record.lineNo = JsonRecords.getIntOrZero(object, "LineNo");
            record.stockCode = JsonRecords.getStringOrEmpty(object, "StockCode");
            record.sizeCode = JsonRecords.getStringOrEmpty(object, "SizeCode");
            record.seq = JsonRecords.getIntOrZero(object, "Seq");
            record.quantity = JsonRecords.getDoubleOrZero(object, "Quantity");
            record.costExcl = JsonRecords.getDoubleOrZero(object, "CostExcl");
            record.costIncl = JsonRecords.getDoubleOrZero(object, "CostIncl");
            record.sellExcl = JsonRecords.getDoubleOrZero(object, "SellExcl");
            record.sellIncl = JsonRecords.getDoubleOrZero(object, "SellIncl");
        }

        return record;
    }

    public static StkTakeHead toStockCountBatch(JsonObject object) {
        // No null check: the header is always built and returned. BATCHNO here is the int that
        // toStockCountLine and toStockCountItem also read, and AP is read as an int.
        StkTakeHead record = new StkTakeHead();

        record.company = JsonRecords.getStringOrEmpty(object, "CO");
        record.branch = JsonRecords.getStringOrEmpty(object, "BRANCH");
        record.batchNo = JsonRecords.getIntOrZero(object, "BATCHNO");
        record.batchDate = JsonRecords.getStringOrEmpty(object, "BATCHDATE");
        record.details = JsonRecords.getStringOrEmpty(object, "DETAILS");
        record.status = JsonRecords.getStringOrEmpty(object, "STATUS");
        record.ap = JsonRecords.getIntOrZero(object, "AP");
        record.warehouse = JsonRecords.getStringOrEmpty(object, "WH");
        // EXTRACTMTHD is upper case, while CountMthd, RefreshOH, ExtractSelection and
        // ApplyProgress are mixed case, so each has to be copied in exactly the form shown.
        record.extractMethod = JsonRecords.getStringOrEmpty(object, "EXTRACTMTHD");
        record.itemCount = JsonRecords.getIntOrZero(object, "ITEMCOUNT");
        // STOCKVALUE, COUNTVALUE and ADJUSTVALUE are doubles read independently, so ADJUSTVALUE is
        // not recomputed from the other two here. ITEMCOUNT and ADJUSTNO are ints.
        record.stockValue = JsonRecords.getDoubleOrZero(object, "STOCKVALUE");
        record.countValue = JsonRecords.getDoubleOrZero(object, "COUNTVALUE");
        record.adjustValue = JsonRecords.getDoubleOrZero(object, "ADJUSTVALUE");
        record.adjustNo = JsonRecords.getIntOrZero(object, "ADJUSTNO");
        // The DTO keys use the mixed-case forms DTODate, DTOTime, DTOUser and DTOMacID, whereas
        // toStockImage and toVehicle look up the upper-case DTODATE family.
        record.dtoDate = JsonRecords.getStringOrEmpty(object, "DTODate");
        record.dtoTime = JsonRecords.getStringOrEmpty(object, "DTOTime");
        record.dtoUser = JsonRecords.getStringOrEmpty(object, "DTOUser");
        record.dtoMacId = JsonRecords.getStringOrEmpty(object, "DTOMacID");
        record.countMethod = JsonRecords.getStringOrEmpty(object, "CountMthd");
        record.refreshOh = JsonRecords.getStringOrEmpty(object, "RefreshOH");
        record.extractSelection = JsonRecords.getStringOrEmpty(object, "ExtractSelection");
        record.applyProgress = JsonRecords.getStringOrEmpty(object, "ApplyProgress");

        return record;
    }

    public static DocDeliveryTask toDeliveryTask(JsonObject object) {
        // No null check: a DocDeliveryTask is always returned. Every value is a string except
        // REVIEW_RATE, an int, so the pick and delivery longitudes and latitudes are kept as text
        // and must be parsed by whatever needs numbers.
        DocDeliveryTask record = new DocDeliveryTask();
        record.company = JsonRecords.getStringOrEmpty(object, "CO");
        record.branch = JsonRecords.getStringOrEmpty(object, "BRANCH");
        record.txType = JsonRecords.getStringOrEmpty(object, "TXTP");
        record.docNo = JsonRecords.getStringOrEmpty(object, "DocNo");
        // APITYPE, TASKTYPE, TASKID, STATUS and STATUS_MSG are copied as given. The five PARAM
        // keys are generic string slots with no meaning assigned in this method.
        record.apiType = JsonRecords.getStringOrEmpty(object, "APITYPE");
        record.taskType = JsonRecords.getStringOrEmpty(object, "TASKTYPE");
        record.taskId = JsonRecords.getStringOrEmpty(object, "TASKID");
        record.status = JsonRecords.getStringOrEmpty(object, "STATUS");
        record.statusMsg = JsonRecords.getStringOrEmpty(object, "STATUS_MSG");
        record.param1 = JsonRecords.getStringOrEmpty(object, "PARAM1");
        record.param2 = JsonRecords.getStringOrEmpty(object, "PARAM2");
        record.param3 = JsonRecords.getStringOrEmpty(object, "PARAM3");
        record.param4 = JsonRecords.getStringOrEmpty(object, "PARAM4");
        record.param5 = JsonRecords.getStringOrEmpty(object, "PARAM5");
        record.sheetNo = JsonRecords.getStringOrEmpty(object, "SHEETNO");
        record.trackingLink = JsonRecords.getStringOrEmpty(object, "TRACKING_LINK");
        record.waybillNumber = JsonRecords.getStringOrEmpty(object, "WAYBILLNUMBER");
        record.dueDate = JsonRecords.getStringOrEmpty(object, "DUEDATE");
        record.dueTime = JsonRecords.getStringOrEmpty(object, "DUETIME");
        record.pickLongitude = JsonRecords.getStringOrEmpty(object, "PICK_LONGITUDE");
        record.pickLatitude = JsonRecords.getStringOrEmpty(object, "PICK_LATITUDE");
        record.pickAddress = JsonRecords.getStringOrEmpty(object, "PICK_ADDRESS");
        record.deliveryLongitude = JsonRecords.getStringOrEmpty(object, "DELIVERY_LONGITUDE");
        record.deliveryLatitude = JsonRecords.getStringOrEmpty(object, "DELIVERY_LATITUDE");
        record.deliveryAddress = JsonRecords.getStringOrEmpty(object, "DELIVERY_ADDRESS");
        record.reviewRate = JsonRecords.getIntOrZero(object, "REVIEW_RATE");
        record.reviewComments = JsonRecords.getStringOrEmpty(object, "REVIEW_COMMENTS");
        record.createDate = JsonRecords.getStringOrEmpty(object, "CREATEDATE");
        record.createTime = JsonRecords.getStringOrEmpty(object, "CREATETIME");
        record.createUser = JsonRecords.getStringOrEmpty(object, "CREATEUSER");
        return record;
    }

    public static StockTakeSummary toStockCountItem(JsonObject object) {
        // No null check: a StockTakeSummary is always returned. TOTALCOUNT, ADJUSTQTY, ONHAND and
        // the variance totals are read as sent, and no adjustment is worked out from on-hand and
        // count here.
        StockTakeSummary record = new StockTakeSummary();

        record.company = JsonRecords.getStringOrEmpty(object, "CO");
        record.branch = JsonRecords.getStringOrEmpty(object, "BRANCH");
        record.batchno = JsonRecords.getIntOrZero(object, "BATCHNO");
        record.stockcode = JsonRecords.getStringOrEmpty(object, "STOCKCODE");
        record.stocktype = JsonRecords.getStringOrEmpty(object, "STOCKTYPE");
        record.totalcount = JsonRecords.getDoubleOrZero(object, "TOTALCOUNT");
        record.adjustqty = JsonRecords.getDoubleOrZero(object, "ADJUSTQTY");
        record.countupdated = JsonRecords.getStringOrEmpty(object, "COUNTUPDATED");
        record.description1 = JsonRecords.getStringOrEmpty(object, "DESCRIPTION1");
        record.costexcl = JsonRecords.getDoubleOrZero(object, "COSTEXCL");
        record.costincl = JsonRecords.getDoubleOrZero(object, "COSTINCL");
        record.onhand = JsonRecords.getDoubleOrZero(object, "ONHAND");
        record.vartotalexcl = JsonRecords.getDoubleOrZero(object, "VARTOTALEXCL");
        record.vartotalincl = JsonRecords.getDoubleOrZero(object, "VARTOTALINCL");
        // DISPATCH is read as a double here, while in toSalesDocument a Dispatch key is a string,
        // so the same word carries different types across records.
        record.dispatch = JsonRecords.getDoubleOrZero(object, "DISPATCH");

        return record;
    }

    public static Vehicle toVehicle(JsonObject object) {
        // Null in, null out. Year, the dates and the policy and plan numbers are strings.
        // FuelCapacity, FinancePeriod, ServiceIntervals, LastServiceKM and LastKM are ints.
        // Tonnage, AssetValue and InsureValue are doubles.
        Vehicle record = null;

        if (object != null) {
            record = new Vehicle();

            record.company = JsonRecords.getStringOrEmpty(object, "CO");
            record.dtoDate = JsonRecords.getStringOrEmpty(object, "DTODATE");
            record.dtoTime = JsonRecords.getStringOrEmpty(object, "DTOTIME");
            record.dtoUser = JsonRecords.getStringOrEmpty(object, "DTOUSER");
            record.dtoMacId = JsonRecords.getStringOrEmpty(object, "DTOMACID");
            // RegisterNo is stored in registration, and LastKM further down in mileage; the other
            // keys go to fields with matching names.
            record.registration = JsonRecords.getStringOrEmpty(object, "RegisterNo");
            record.licenseNo = JsonRecords.getStringOrEmpty(object, "LicenseNo");
            record.description = JsonRecords.getStringOrEmpty(object, "Description");
            record.vehicleType = JsonRecords.getStringOrEmpty(object, "VehicleType");
            record.make = JsonRecords.getStringOrEmpty(object, "Make");
            record.model = JsonRecords.getStringOrEmpty(object, "Model");
            record.year = JsonRecords.getStringOrEmpty(object, "Year");
            record.vinNo = JsonRecords.getStringOrEmpty(object, "VINNo");
            record.engineNo = JsonRecords.getStringOrEmpty(object, "EngineNo");
            record.fuelType = JsonRecords.getStringOrEmpty(object, "FuelType");
            record.fuelCapacity = JsonRecords.getIntOrZero(object, "FuelCapacity");
            record.transType = JsonRecords.getStringOrEmpty(object, "TransType");
            record.tonnage = JsonRecords.getDoubleOrZero(object, "Tonnage");
            record.trackingId = JsonRecords.getStringOrEmpty(object, "TrackingID");
            record.tollTagId = JsonRecords.getStringOrEmpty(object, "TollTagID");
            record.licenseRenewal = JsonRecords.getStringOrEmpty(object, "LicenseRenewal");
            record.costCenter = JsonRecords.getStringOrEmpty(object, "CostCenter");
            record.assetValue = JsonRecords.getDoubleOrZero(object, "AssetValue");
            record.assetValueDate = JsonRecords.getStringOrEmpty(object, "AssetValueDate");
            record.insuredBy = JsonRecords.getStringOrEmpty(object, "InsuredBy");
            record.insurePolNo = JsonRecords.getStringOrEmpty(object, "InsurePolNo");
            record.insurePolRenewal = JsonRecords.getStringOrEmpty(object, "InsurePolRenewal");
            record.insureValue = JsonRecords.getDoubleOrZero(object, "InsureValue");
            record.maintPlanBy = JsonRecords.getStringOrEmpty(object, "MaintPlanBy");
            record.maintPlanNo = JsonRecords.getStringOrEmpty(object, "MaintPlanNo");
            record.maintPlanExpDate = JsonRecords.getStringOrEmpty(object, "MaintPlanExpDate");
            record.financeBy = JsonRecords.getStringOrEmpty(object, "FinanceBy");
            record.financeNo = JsonRecords.getStringOrEmpty(object, "FinanceNo");
            record.financePeriod = JsonRecords.getIntOrZero(object, "FinancePeriod");
            record.serviceIntervals = JsonRecords.getIntOrZero(object, "ServiceIntervals");
            record.lastServiceDate = JsonRecords.getStringOrEmpty(object, "LastServiceDate");
            record.lastServiceKm = JsonRecords.getIntOrZero(object, "LastServiceKM");
            record.mileage = JsonRecords.getIntOrZero(object, "LastKM");
            record.status = JsonRecords.getStringOrEmpty(object, "Status");
        }

        return record;
    }

    public static StockVariant toProductVariant(JsonObject object) {
        // Null in, null out. The three empty-string assignments are followed by reads into the
        // same fields, so the final values come from the CO, VARIANTCODE and DESCRIPTION reads.
        StockVariant record = null;

        if (object != null) {

            record = new StockVariant();
            record.company = "";
            record.variantCode = "";
            record.description = "";

            JsonRecords.getIntOrZero(object, "RECID");
            record.company = JsonRecords.getStringOrEmpty(object, "CO");
            record.variantCode = JsonRecords.getStringOrEmpty(object, "VARIANTCODE");
            record.description = JsonRecords.getStringOrEmpty(object, "DESCRIPTION");
        }

        return record;
    }


    public static SortKey parseMessage(JSONObject json) {
        // Unlike the Gson mappers, this one takes an org.json JSONObject and uses the
        // optIgnoreCase helpers. There is no null check, so a SortKey is always created. The chat
        // columns go into SortKey fields whose names do not match the keys, so the pairing below
        // is the only place that shows which column sits in which field.
        SortKey record = new SortKey();
        // RECID goes into priority and is then copied into id, so both fields hold the same int
        // after this step.
        record.priority = JsonRecords.optIntIgnoreCase(json, "RECID");
        record.id = record.priority; // the row id that GenChatService stores as the last one seen
        // TIMESTAMP is read as an int, and MSG_MEDIA_FILESIZE is stored in position, also as an
        // int.
        record.timestamp = JsonRecords.optIntIgnoreCase(json, "TIMESTAMP");
        record.position = JsonRecords.optIntIgnoreCase(json, "MSG_MEDIA_FILESIZE");
        // CO is stored in firstName, TICKET in lastName, CODE in middleName and FROM in nickname.
        record.firstName = JsonRecords.optStringIgnoreCase(json, "CO");
        record.lastName = JsonRecords.optStringIgnoreCase(json, "TICKET");
        record.middleName = JsonRecords.optStringIgnoreCase(json, "CODE");
        record.nickname = JsonRecords.optStringIgnoreCase(json, "FROM");

        JsonRecords.optStringIgnoreCase(json, "TO");
        // TYPE is stored in prefix; further down, USER goes to suffix, TRANSDATE to jobTitle and
        // TRANSTIME to company.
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
        // FROM_NAME is stored in department, USER_NAME in officePhone and MSG_TEXT in homePhone.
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
        // MSG_MEDIA_LINK is stored in mobilePhone, and the two file name keys below go to
        // workEmail and personalEmail.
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


    public static StockMaster parseStockItem(JsonObject jsonRoot) {
        // Null in, null out, through the return after the block. Otherwise a StockMaster is filled
        // in one pass from the item, classification, pricing, cost, flag and packaging keys below.
        if (null != jsonRoot) {
            StockMaster stockMaster = new StockMaster();
            JsonRecords.getIntOrZero(jsonRoot, "RECID");
            stockMaster.company = JsonRecords.getStringOrEmpty(jsonRoot, "CO");
            stockMaster.branch = JsonRecords.getStringOrEmpty(jsonRoot, "BRANCH");
            stockMaster.stockType = JsonRecords.getStringOrEmpty(jsonRoot, "STOCKTYPE");
            stockMaster.stockCode = JsonRecords.getStringOrEmpty(jsonRoot, "STOCKCODE");
            stockMaster.linkCode = JsonRecords.getStringOrEmpty(jsonRoot, "LINKCODE");
            stockMaster.barcode = JsonRecords.getStringOrEmpty(jsonRoot, "BARCODE");
            stockMaster.description1 = JsonRecords.getStringOrEmpty(jsonRoot, "DESCRIPTION1");
            stockMaster.description2 = JsonRecords.getStringOrEmpty(jsonRoot, "DESCRIPTION2");
            // DESCRIPTION is read only when DESCRIPTION1 came back empty. A row with DESCRIPTION1
            // "" and DESCRIPTION "Bolt" gives description1 "Bolt", while a non-empty DESCRIPTION1
            // always wins. DESCRIPTION2 was read first and is never filled from DESCRIPTION.
            if (stockMaster.description1.isEmpty()){
                stockMaster.description1 = JsonRecords.getStringOrEmpty(jsonRoot, "DESCRIPTION");
            }
            stockMaster.taxCode = JsonRecords.getStringOrEmpty(jsonRoot, "VATCODE");
            stockMaster.status = JsonRecords.getStringOrEmpty(jsonRoot, "STATUS");
            stockMaster.deptCode = JsonRecords.getStringOrEmpty(jsonRoot, "DEPTCODE");
            stockMaster.subDept = JsonRecords.getStringOrEmpty(jsonRoot, "SUBDEPT");
            stockMaster.category0 = JsonRecords.getStringOrEmpty(jsonRoot, "CATEGORY0");
            // CATEGORY0 falls back to the FOOD key in the same way: only an empty CATEGORY0 lets
            // the FOOD value in, and if both are empty the field stays empty. The other category
            // levels have no such fallback.
            if (stockMaster.category0.isEmpty()){
                stockMaster.category0 = JsonRecords.getStringOrEmpty(jsonRoot, "FOOD");
            }
            stockMaster.category1 = JsonRecords.getStringOrEmpty(jsonRoot, "CATEGORY1");
            stockMaster.category2 = JsonRecords.getStringOrEmpty(jsonRoot, "CATEGORY2");
            stockMaster.category3 = JsonRecords.getStringOrEmpty(jsonRoot, "CATEGORY3");
            stockMaster.category4 = JsonRecords.getStringOrEmpty(jsonRoot, "CATEGORY4");
            // SUPPLIER, MANUFACTURER and SUPPCODE are plain string copies; nothing here links the
            // supplier code to a supplier record.
            stockMaster.supplier = JsonRecords.getStringOrEmpty(jsonRoot, "SUPPLIER");
            stockMaster.manufacturer = JsonRecords.getStringOrEmpty(jsonRoot, "MANUFACTURER");
            stockMaster.suppCode = JsonRecords.getStringOrEmpty(jsonRoot, "SUPPCODE");
            stockMaster.variant = JsonRecords.getStringOrEmpty(jsonRoot, "VARIANT");
            stockMaster.binLocation = JsonRecords.getStringOrEmpty(jsonRoot, "BINLOCATION");
            stockMaster.tileSize = JsonRecords.getStringOrEmpty(jsonRoot, "TILESIZE");
            stockMaster.tileGrade = JsonRecords.getStringOrEmpty(jsonRoot, "TILEGRADE");
            stockMaster.oemNumber = JsonRecords.getStringOrEmpty(jsonRoot, "OEMNUMBER");
            stockMaster.costCode = JsonRecords.getStringOrEmpty(jsonRoot, "COSTCODE");
            stockMaster.customsGroup = JsonRecords.getStringOrEmpty(jsonRoot, "CUSTOMSGROUP");
            stockMaster.defaultWh = JsonRecords.getStringOrEmpty(jsonRoot, "DEFAULTWH");
            stockMaster.seasonCode = JsonRecords.getStringOrEmpty(jsonRoot, "SEASONCODE");
            stockMaster.dispatchWh = JsonRecords.getStringOrEmpty(jsonRoot, "DISPATCHWH");
            // COSTDECIMAL, QTYDECIMAL and SELLDECIMAL are ints. This mapper stores them but rounds
            // nothing itself.
            stockMaster.costDecimal = JsonRecords.getIntOrZero(jsonRoot, "COSTDECIMAL");
            stockMaster.qtyDecimal = JsonRecords.getIntOrZero(jsonRoot, "QTYDECIMAL");
            stockMaster.sellDecimal = JsonRecords.getIntOrZero(jsonRoot, "SELLDECIMAL");
            stockMaster.sqmBox = JsonRecords.getDoubleOrZero(jsonRoot, "SQMBOX");
            stockMaster.brandId = JsonRecords.getStringOrEmpty(jsonRoot, "BRANDID");
            // INCL fills sellingPriceIncl and EXCL fills sellingPrice, so the excl value lives in
            // the field without a suffix.
            stockMaster.sellingPriceIncl = JsonRecords.getDoubleOrZero(jsonRoot, "INCL");
            stockMaster.sellingPrice = JsonRecords.getDoubleOrZero(jsonRoot, "EXCL");
            stockMaster.priceCode = JsonRecords.getStringOrEmpty(jsonRoot, "PRICECODE");
            stockMaster.packSize = JsonRecords.getStringOrEmpty(jsonRoot, "PACKSIZE");
            // UNITS, SINGLES, PACKCASE and CASEPALL are read with the int getter, while ONHAND and
            // WEIGHT use the double getter.
            stockMaster.units = JsonRecords.getIntOrZero(jsonRoot, "UNITS");
            stockMaster.onHand = JsonRecords.getDoubleOrZero(jsonRoot, "ONHAND");
            stockMaster.singles = JsonRecords.getIntOrZero(jsonRoot, "SINGLES");
            stockMaster.packCase = JsonRecords.getIntOrZero(jsonRoot, "PACKCASE");
            stockMaster.casePall = JsonRecords.getIntOrZero(jsonRoot, "CASEPALL");
            stockMaster.weight = JsonRecords.getDoubleOrZero(jsonRoot, "WEIGHT");
            stockMaster.binLocation = JsonRecords.getStringOrEmpty(jsonRoot, "BINLOCATION");
            // ITEMLENGTH, ITEMBREADTH and ITEMHEIGHT are separate doubles; no volume or area is
            // worked out here.
            stockMaster.itemLength = JsonRecords.getDoubleOrZero(jsonRoot, "ITEMLENGTH");
            stockMaster.itemBreadth = JsonRecords.getDoubleOrZero(jsonRoot, "ITEMBREADTH");
            stockMaster.itemHeight = JsonRecords.getDoubleOrZero(jsonRoot, "ITEMHEIGHT");
            // The flag-like keys in this mapper, such as SERIALTRACK, NEGATIVEQTY, SALEITEM and
            // later the IS keys, are kept as strings, so code that tests them compares text rather
            // than booleans.
            stockMaster.serialTrack = JsonRecords.getStringOrEmpty(jsonRoot, "SERIALTRACK");
            stockMaster.linkedSerial = JsonRecords.getStringOrEmpty(jsonRoot, "LINKEDSERIAL");
            stockMaster.kitFunction = JsonRecords.getStringOrEmpty(jsonRoot, "KITFUNCTION");
            stockMaster.negativeQty = JsonRecords.getStringOrEmpty(jsonRoot, "NEGATIVEQTY");
            stockMaster.purchaseItem = JsonRecords.getStringOrEmpty(jsonRoot, "PURCHASEITEM");
            stockMaster.saleItem = JsonRecords.getStringOrEmpty(jsonRoot, "SALEITEM");
            stockMaster.inventoryItem = JsonRecords.getStringOrEmpty(jsonRoot, "INVENTORYITEM");
            stockMaster.printLabel = JsonRecords.getStringOrEmpty(jsonRoot, "PRINTLABEL");
            stockMaster.miscGp = JsonRecords.getDoubleOrZero(jsonRoot, "MISCGP");
            stockMaster.scTemplate = JsonRecords.getStringOrEmpty(jsonRoot, "SCTEMPLATE");
            stockMaster.lengthColor = JsonRecords.getIntOrZero(jsonRoot, "LENGTHCOLOR");
            stockMaster.lengthSize = JsonRecords.getIntOrZero(jsonRoot, "LENGTHSIZE");
            stockMaster.descriptions = JsonRecords.getStringOrEmpty(jsonRoot, "DESCRIPTIONS");
            stockMaster.kvi = JsonRecords.getStringOrEmpty(jsonRoot, "KVI");
            stockMaster.divertCode = JsonRecords.getStringOrEmpty(jsonRoot, "DIVERTCODE");
            stockMaster.scaleType = JsonRecords.getStringOrEmpty(jsonRoot, "SCALETYPE");
            stockMaster.status = JsonRecords.getStringOrEmpty(jsonRoot, "STATUS");
            stockMaster.wtCaseStart = JsonRecords.getIntOrZero(jsonRoot, "WTCASESTART");
            stockMaster.wtCaseLength = JsonRecords.getIntOrZero(jsonRoot, "WTCASELENGTH");
            stockMaster.wtCaseFactor = JsonRecords.getIntOrZero(jsonRoot, "WTCASEFACTOR");
            // The cost keys come in excl and incl pairs (last, average, buy and, further down,
            // base, list and cost-plus), each read on its own. No incl value is derived from an
            // excl value and a tax rate.
            stockMaster.lastCostExcl = JsonRecords.getDoubleOrZero(jsonRoot, "LASTCOSTEXCL");
            stockMaster.lastCostIncl = JsonRecords.getDoubleOrZero(jsonRoot, "LASTCOSTINCL");
            stockMaster.avgCostExcl = JsonRecords.getDoubleOrZero(jsonRoot, "AVGCOSTEXCL");
            stockMaster.avgCostIncl = JsonRecords.getDoubleOrZero(jsonRoot, "AVGCOSTINCL");
            stockMaster.buyCostExcl = JsonRecords.getDoubleOrZero(jsonRoot, "BUYCOSTEXCL");
            stockMaster.buyCostIncl = JsonRecords.getDoubleOrZero(jsonRoot, "BUYCOSTINCL");
            stockMaster.rebateAvgExcl = JsonRecords.getDoubleOrZero(jsonRoot, "REBATEAVGEXCL");
            stockMaster.rebateLastExcl = JsonRecords.getDoubleOrZero(jsonRoot, "REBATELASTEXCL");
            stockMaster.costCode = JsonRecords.getStringOrEmpty(jsonRoot, "COSTCODE");
            // SUGSELL, MINQTY and MAXQTY are doubles, and REORDERTYPE is text. No reorder quantity
            // is computed from them here.
            stockMaster.sugSell = JsonRecords.getDoubleOrZero(jsonRoot, "SUGSELL");
            stockMaster.minQty = JsonRecords.getDoubleOrZero(jsonRoot, "MINQTY");
            stockMaster.maxQty = JsonRecords.getDoubleOrZero(jsonRoot, "MAXQTY");
            stockMaster.reOrderType = JsonRecords.getStringOrEmpty(jsonRoot, "REORDERTYPE");
            // The DTO and CREATE audit keys are upper case in this mapper, unlike the mixed-case
            // DTODate family used by several others.
            stockMaster.dtoDate = JsonRecords.getStringOrEmpty(jsonRoot, "DTODATE");
            stockMaster.dtoTime = JsonRecords.getStringOrEmpty(jsonRoot, "DTOTIME");
            stockMaster.dtoUser = JsonRecords.getStringOrEmpty(jsonRoot, "DTOUSER");
            stockMaster.dtoMacId = JsonRecords.getStringOrEmpty(jsonRoot, "DTOMACID");
            stockMaster.createDate = JsonRecords.getStringOrEmpty(jsonRoot, "CREATEDATE");
            stockMaster.createTime = JsonRecords.getStringOrEmpty(jsonRoot, "CREATETIME");
            stockMaster.createUser = JsonRecords.getStringOrEmpty(jsonRoot, "CREATEUSER");
            stockMaster.createMacId = JsonRecords.getStringOrEmpty(jsonRoot, "CREATEMACID");
            stockMaster.customsGroup = JsonRecords.getStringOrEmpty(jsonRoot, "CUSTOMSGROUP");
            stockMaster.customsRate = JsonRecords.getDoubleOrZero(jsonRoot, "CUSTOMSRATE");
            stockMaster.defaultWh = JsonRecords.getStringOrEmpty(jsonRoot, "DEFAULTWH");
            stockMaster.foreignBuyCost = JsonRecords.getDoubleOrZero(jsonRoot, "FOREIGNBUYCOST");
            stockMaster.foreignCcy = JsonRecords.getStringOrEmpty(jsonRoot, "FOREIGNCCY");
            stockMaster.manufacturer = JsonRecords.getStringOrEmpty(jsonRoot, "MANUFACTURER");
            stockMaster.lastCountedDate = JsonRecords.getStringOrEmpty(jsonRoot, "LASTCOUNTEDDATE");
            stockMaster.lastSaleDate = JsonRecords.getStringOrEmpty(jsonRoot, "LASTSALEDATE");
            stockMaster.leadTimeDays = JsonRecords.getIntOrZero(jsonRoot, "LEADTIMEDAYS");
            stockMaster.glSalesAcc = JsonRecords.getStringOrEmpty(jsonRoot, "GLSALESACC");
            stockMaster.glExpenseAcc = JsonRecords.getStringOrEmpty(jsonRoot, "GLEXPENSEACC");
            stockMaster.purCardPrty = JsonRecords.getIntOrZero(jsonRoot, "PURCARDPRTY");
            stockMaster.averageStk = JsonRecords.getIntOrZero(jsonRoot, "AVERAGESTK");
            stockMaster.costPlusExcl = JsonRecords.getDoubleOrZero(jsonRoot, "COSTPLUSEXCL");
            stockMaster.costPlusIncl = JsonRecords.getDoubleOrZero(jsonRoot, "COSTPLUSINCL");
            stockMaster.dcItem = JsonRecords.getStringOrEmpty(jsonRoot, "DCITEM");
            stockMaster.tdss = JsonRecords.getStringOrEmpty(jsonRoot, "TDSS");
            stockMaster.seasonCode = JsonRecords.getStringOrEmpty(jsonRoot, "SEASONCODE");
            stockMaster.changeSelling = JsonRecords.getStringOrEmpty(jsonRoot, "CHANGESELLING");
            stockMaster.purcardrul = JsonRecords.getStringOrEmpty(jsonRoot, "PURCARDRUL");
            stockMaster.kitPrint = JsonRecords.getStringOrEmpty(jsonRoot, "KITPRINT");
            stockMaster.kitBuildPer = JsonRecords.getIntOrZero(jsonRoot, "KITBUILDPER");
            // ITEMID and, further down, WOOID are read as ints, unlike the string codes used for
            // stock, link and brand.
            stockMaster.itemId = JsonRecords.getIntOrZero(jsonRoot, "ITEMID");
            stockMaster.frequency = JsonRecords.getStringOrEmpty(jsonRoot, "FREQUENCY");
            stockMaster.stockTakeDate = JsonRecords.getStringOrEmpty(jsonRoot, "STOCKTAKEDATE");
            stockMaster.ordCase = JsonRecords.getStringOrEmpty(jsonRoot, "ORDCASE");
            stockMaster.express = JsonRecords.getStringOrEmpty(jsonRoot, "EXPRESS");
            stockMaster.ignorePallet = JsonRecords.getStringOrEmpty(jsonRoot, "IGNOREPALLET");
            stockMaster.template = JsonRecords.getStringOrEmpty(jsonRoot, "TEMPLATE");
            stockMaster.sellBelowCost = JsonRecords.getStringOrEmpty(jsonRoot, "SELLBELOWCOST");
            stockMaster.exclGrvDisc = JsonRecords.getStringOrEmpty(jsonRoot, "EXCLGRVDISC");
            stockMaster.version = JsonRecords.getStringOrEmpty(jsonRoot, "VERSION");
            stockMaster.expressItem = JsonRecords.getStringOrEmpty(jsonRoot, "EXPRESSITEM");
            stockMaster.scaleItem = JsonRecords.getStringOrEmpty(jsonRoot, "SCALEITEM");
            // BCADJFACTOR, BCADJFACTORPERC and BCADJFACTORVAL are doubles, while BCADJFROM,
            // BCADJTO and BCPRICEINC stay strings.
            stockMaster.bcAdjFactor = JsonRecords.getDoubleOrZero(jsonRoot, "BCADJFACTOR");
            stockMaster.bcAdjFrom = JsonRecords.getStringOrEmpty(jsonRoot, "BCADJFROM");
            stockMaster.bcAdjTo = JsonRecords.getStringOrEmpty(jsonRoot, "BCADJTO");
            stockMaster.bcpriceinc = JsonRecords.getStringOrEmpty(jsonRoot, "BCPRICEINC");
            stockMaster.baseCostExcl = JsonRecords.getDoubleOrZero(jsonRoot, "BASECOSTEXCL");
            stockMaster.baseCostIncl = JsonRecords.getDoubleOrZero(jsonRoot, "BASECOSTINCL");
            stockMaster.bcAdjFactorPerc = JsonRecords.getDoubleOrZero(jsonRoot, "BCADJFACTORPERC");
            stockMaster.bcAdjFactorVal = JsonRecords.getDoubleOrZero(jsonRoot, "BCADJFACTORVAL");
            stockMaster.description3 = JsonRecords.getStringOrEmpty(jsonRoot, "DESCRIPTION3");
            stockMaster.outsesonord = JsonRecords.getStringOrEmpty(jsonRoot, "OUTSESONORD");
            stockMaster.defaultGp = JsonRecords.getDoubleOrZero(jsonRoot, "DEFAULTGP");
            stockMaster.allowReturns = JsonRecords.getStringOrEmpty(jsonRoot, "ALLOWRETURNS");
            stockMaster.virtualCard = JsonRecords.getStringOrEmpty(jsonRoot, "VIRTUALCARD");
            stockMaster.kitCostDesc1 = JsonRecords.getStringOrEmpty(jsonRoot, "KITCOSTDESC1");
            stockMaster.kitCostDesc2 = JsonRecords.getStringOrEmpty(jsonRoot, "KITCOSTDESC2");
            stockMaster.kitCostDesc3 = JsonRecords.getStringOrEmpty(jsonRoot, "KITCOSTDESC3");
            // KITCOST1 to KITCOST3 are doubles that pair by number with the KITCOSTDESC keys
            // above. KITWASTEPERC and the bin location values follow as doubles.
            stockMaster.kitCost1 = JsonRecords.getDoubleOrZero(jsonRoot, "KITCOST1");
            stockMaster.kitCost2 = JsonRecords.getDoubleOrZero(jsonRoot, "KITCOST2");
            stockMaster.kitCost3 = JsonRecords.getDoubleOrZero(jsonRoot, "KITCOST3");
            stockMaster.kitWastePerc = JsonRecords.getDoubleOrZero(jsonRoot, "KITWASTEPERC");
            stockMaster.binlocMax = JsonRecords.getDoubleOrZero(jsonRoot, "BINLOCMAX");
            stockMaster.binlocRate = JsonRecords.getDoubleOrZero(jsonRoot, "BINLOCRATE");
            stockMaster.reportingItem = JsonRecords.getStringOrEmpty(jsonRoot, "REPORTINGITEM");
            stockMaster.saleGroup = JsonRecords.getStringOrEmpty(jsonRoot, "SALEGROUP");
            stockMaster.lastRecvSupp = JsonRecords.getStringOrEmpty(jsonRoot, "LASTRECVSUPP");
            stockMaster.avgSalesQty = JsonRecords.getDoubleOrZero(jsonRoot, "AVGSALESQTY");
            stockMaster.scalePrice = JsonRecords.getStringOrEmpty(jsonRoot, "SCALEPRICE");
            stockMaster.kitWeightTol = JsonRecords.getDoubleOrZero(jsonRoot, "KITWEIGHTTOL");
            stockMaster.glPostGroup = JsonRecords.getStringOrEmpty(jsonRoot, "GLPOSTGROUP");
            stockMaster.onlineRange = JsonRecords.getStringOrEmpty(jsonRoot, "ONLINERANGE");
            stockMaster.fabricItem = JsonRecords.getStringOrEmpty(jsonRoot, "FABRICITEM");
            stockMaster.weightedItem = JsonRecords.getStringOrEmpty(jsonRoot, "WEIGHTEDITEM");
            stockMaster.bestBeforeCode = JsonRecords.getStringOrEmpty(jsonRoot, "BESTBEFORECODE");
            stockMaster.palletItem = JsonRecords.getStringOrEmpty(jsonRoot, "PALLETITEM");
            stockMaster.splitCodeItem = JsonRecords.getStringOrEmpty(jsonRoot, "SPLITCODEITEM");
            // TAREWEIGHT and, further down, SCALETOLERANCE are doubles, while LOYALTYPNTS,
            // SELLBYDAYS and SHELFLIFEDAYS are ints.
            stockMaster.tareWeight = JsonRecords.getDoubleOrZero(jsonRoot, "TAREWEIGHT");
            stockMaster.loyaltyPnts = JsonRecords.getIntOrZero(jsonRoot, "LOYALTYPNTS");
            stockMaster.kitCostFactor = JsonRecords.getDoubleOrZero(jsonRoot, "KITCOSTFACTOR");
            stockMaster.sellByDays = JsonRecords.getIntOrZero(jsonRoot, "SELLBYDAYS");
            stockMaster.uniPin = JsonRecords.getStringOrEmpty(jsonRoot, "UNIPIN");
            stockMaster.dispatchItem = JsonRecords.getStringOrEmpty(jsonRoot, "DISPATCHITEM");
            stockMaster.dispatchWh = JsonRecords.getStringOrEmpty(jsonRoot, "DISPATCHWH");
            stockMaster.shelfLifeDays = JsonRecords.getIntOrZero(jsonRoot, "SHELFLIFEDAYS");
            stockMaster.listCostExcl = JsonRecords.getDoubleOrZero(jsonRoot, "LISTCOSTEXCL");
            stockMaster.listCostIncl = JsonRecords.getDoubleOrZero(jsonRoot, "LISTCOSTINCL");
            stockMaster.customVatRate = JsonRecords.getDoubleOrZero(jsonRoot, "CUSTOMVATRATE");
            stockMaster.notes = JsonRecords.getStringOrEmpty(jsonRoot, "NOTES");
            stockMaster.tileBatchTrack = JsonRecords.getStringOrEmpty(jsonRoot, "TILEBATCHTRACK");
            stockMaster.sizeItem = JsonRecords.getStringOrEmpty(jsonRoot, "SIZEITEM");
            stockMaster.oemNumber = JsonRecords.getStringOrEmpty(jsonRoot, "OEMNUMBER");
            stockMaster.wooId = JsonRecords.getIntOrZero(jsonRoot, "WOOID");
            stockMaster.onlineUrl = JsonRecords.getStringOrEmpty(jsonRoot, "ONLINEURL");
            stockMaster.autoPurOrder = JsonRecords.getStringOrEmpty(jsonRoot, "AUTOPURORDER");
            stockMaster.bomItem = JsonRecords.getStringOrEmpty(jsonRoot, "BOMITEM");
            stockMaster.beverageItem = JsonRecords.getStringOrEmpty(jsonRoot, "BEVERAGEITEM");
            stockMaster.alcoholVolume = JsonRecords.getDoubleOrZero(jsonRoot, "ALCOHOLVOLUME");
            stockMaster.brandId = JsonRecords.getStringOrEmpty(jsonRoot, "BRANDID");
            stockMaster.casingTemplate = JsonRecords.getStringOrEmpty(jsonRoot, "CASINGTEMPLATE");
            stockMaster.containerId = JsonRecords.getStringOrEmpty(jsonRoot, "CONTAINERID");
            stockMaster.countryOfOrigin = JsonRecords.getStringOrEmpty(jsonRoot, "COUNTRYOFORIGIN");
            stockMaster.defaultLanguage = JsonRecords.getStringOrEmpty(jsonRoot, "DEFAULTLANGUAGE");
            stockMaster.briefDescription = JsonRecords.getStringOrEmpty(jsonRoot, "BRIEFDESCRIPTION");
            // ISENABLED, ISHIDDEN, ISALCOHOLIC and ISNARCOTIC are strings, not booleans, so each
            // consumer decides which text counts as true.
            stockMaster.isEnabled = JsonRecords.getStringOrEmpty(jsonRoot, "ISENABLED");
            stockMaster.isHidden = JsonRecords.getStringOrEmpty(jsonRoot, "ISHIDDEN");
            stockMaster.isAlcoholic = JsonRecords.getStringOrEmpty(jsonRoot, "ISALCOHOLIC");
            stockMaster.isNarcotic = JsonRecords.getStringOrEmpty(jsonRoot, "ISNARCOTIC");
            stockMaster.friendlyName = JsonRecords.getStringOrEmpty(jsonRoot, "FRIENDLYNAME");
            stockMaster.packageId = JsonRecords.getStringOrEmpty(jsonRoot, "PACKAGEID");
            stockMaster.palletQuantity = JsonRecords.getIntOrZero(jsonRoot, "PALLETQUANTITY");
            stockMaster.subBrandId = JsonRecords.getStringOrEmpty(jsonRoot, "SUBBRANDID");
            stockMaster.variableWeight = JsonRecords.getStringOrEmpty(jsonRoot, "VARIABLEWEIGHT");
            stockMaster.isVariant = JsonRecords.getStringOrEmpty(jsonRoot, "ISVARIANT");
            stockMaster.integrationFlags = JsonRecords.getStringOrEmpty(jsonRoot, "INTEGRATIONFLAGS");
            stockMaster.miscCostInput = JsonRecords.getStringOrEmpty(jsonRoot, "MISCCOSTINPUT");
            stockMaster.miscReserved = JsonRecords.getStringOrEmpty(jsonRoot, "MISCRESERVED");
            // The four fabric measures and BINLOCMIN are doubles; TILEPIECES and PACKBALE below
            // are ints.
            stockMaster.fabricGramsSqm = JsonRecords.getDoubleOrZero(jsonRoot, "FABRICGRAMSSQM");
            stockMaster.fabricWidth = JsonRecords.getDoubleOrZero(jsonRoot, "FABRICWIDTH");
            stockMaster.fabricGramsMeter = JsonRecords.getDoubleOrZero(jsonRoot, "FABRICGRAMSMETER");
            stockMaster.fabricCoreWeight = JsonRecords.getDoubleOrZero(jsonRoot, "FABRICCOREWEIGHT");
            stockMaster.binlocMin = JsonRecords.getDoubleOrZero(jsonRoot, "BINLOCMIN");
            stockMaster.grvBinLocation = JsonRecords.getStringOrEmpty(jsonRoot, "GRVBINLOCATION");
            stockMaster.miscBuyoutItem = JsonRecords.getStringOrEmpty(jsonRoot, "MISCBUYOUTITEM");
            stockMaster.deliveryItem = JsonRecords.getStringOrEmpty(jsonRoot, "DELIVERYITEM");
            stockMaster.tilePieces = JsonRecords.getIntOrZero(jsonRoot, "TILEPIECES");
            stockMaster.scaleVerify = JsonRecords.getStringOrEmpty(jsonRoot, "SCALEVERIFY");
            stockMaster.scaleTolerance = JsonRecords.getDoubleOrZero(jsonRoot, "SCALETOLERANCE");
            stockMaster.balerItem = JsonRecords.getStringOrEmpty(jsonRoot, "BALERITEM");
            stockMaster.packBale = JsonRecords.getIntOrZero(jsonRoot, "PACKBALE");
            stockMaster.fabricRolls = JsonRecords.getStringOrEmpty(jsonRoot, "FABRICROLLS");
            // SIZECODE, COLORCODE, SIZECOLORGRP and SIZEGRPCODE are read last as plain strings.
            stockMaster.sizeCode = JsonRecords.getStringOrEmpty(jsonRoot, "SIZECODE");
            stockMaster.colorCode = JsonRecords.getStringOrEmpty(jsonRoot, "COLORCODE");
            stockMaster.sizeColorGrp = JsonRecords.getStringOrEmpty(jsonRoot, "SIZECOLORGRP");
            stockMaster.sizeGrpCode = JsonRecords.getStringOrEmpty(jsonRoot, "SIZEGRPCODE");

            // The filled record is returned from inside the null check, so reaching the return
            // after the block means jsonRoot was null.
            return stockMaster;
        }
        return null;
    }


    /**
     * Builds a ChatShop from CODE and NAME. There is no null check on jsonRoot, and the
     * method never returns null.
     */
    public static ChatShop parseCodeName(JsonObject jsonRoot) {
        ChatShop record = new ChatShop();
        record.name = "N/A";
        // NAME is read after the N/A assignment, so the value kept is whatever the NAME read
        // returns.
        record.code = JsonRecords.getStringOrEmpty(jsonRoot, "CODE");
        record.name = JsonRecords.getStringOrEmpty(jsonRoot, "NAME");
        return record;
    }


    /**
     * Maps a price row onto StockPrice, under the names StockDatabase reads the STKPrice row
     * with; the trailing comment on each line names what the field holds. Returns null
     * when jsonRoot is null.
     */
    public static StockPrice parsePriceRecord(JsonObject jsonRoot) {
        if (null != jsonRoot) {
            StockPrice record = new StockPrice();
            JsonRecords.getIntOrZero(jsonRoot, "RECID");
            record.company = JsonRecords.getStringOrEmpty(jsonRoot, "CO");               // Company code
            record.branch = JsonRecords.getStringOrEmpty(jsonRoot, "BRANCH");         // Branch code
            record.priceCode = JsonRecords.getStringOrEmpty(jsonRoot, "PRICECODE");       // Price code
            record.stockCode = JsonRecords.getStringOrEmpty(jsonRoot, "STOCKCODE");       // Stock code
            record.linkCode = JsonRecords.getStringOrEmpty(jsonRoot, "LINKCODE");         // Link code
            record.description = JsonRecords.getStringOrEmpty(jsonRoot, "DESCRIPTION");   // Description
            // FROMDATE and TODATE are kept as strings, so this mapper does not check that the
            // range is valid or in order.
            record.fromDate = JsonRecords.getStringOrEmpty(jsonRoot, "FROMDATE");         // From date
            record.toDate = JsonRecords.getStringOrEmpty(jsonRoot, "TODATE");           // To date
            // Rounding is the only mixed-case key in this method; the others are upper case and
            // must be matched in that form.
            record.rounding = JsonRecords.getStringOrEmpty(jsonRoot, "Rounding");         // Rounding
            record.priceRule = JsonRecords.getStringOrEmpty(jsonRoot, "PRICERULE");       // Price rule
            // Price, markup, gross profit and discount values are doubles read independently. This
            // mapper does not recompute incl from excl or GP from markup.
            record.excl = JsonRecords.getDoubleOrZero(jsonRoot, "EXCL");         // Price excl
            record.incl = JsonRecords.getDoubleOrZero(jsonRoot, "INCL");         // Price incl
            record.mup = JsonRecords.getDoubleOrZero(jsonRoot, "MUP");          // Markup
            record.gp = JsonRecords.getDoubleOrZero(jsonRoot, "GP");           // Gross profit
            record.discP = JsonRecords.getDoubleOrZero(jsonRoot, "DISCP");        // Discount percentage
            record.discV = JsonRecords.getDoubleOrZero(jsonRoot, "DISCV");        // Discount value
            record.maxDiscP = JsonRecords.getDoubleOrZero(jsonRoot, "MAXDISCP");     // Max discount percentage
            record.maxDiscV = JsonRecords.getDoubleOrZero(jsonRoot, "MAXDISCV");     // Max discount value
            record.minGp = JsonRecords.getDoubleOrZero(jsonRoot, "MINGP");        // Min gross profit
            record.defaultMup = JsonRecords.getDoubleOrZero(jsonRoot, "DEFAULTMUP");    // Default markup
            record.defaultGp = JsonRecords.getDoubleOrZero(jsonRoot, "DEFAULTGP");    // Default gross profit

            return record;
        }
        return null;
    }


    public static ItemKey parseLedgerAccount(JsonObject jsonRoot) {
        // Null in, null out. The GL account columns are stored in ItemKey's generic fields: CO in
        // code, AccType in title, GLCategory in description, Description in label and GLAccNo, as
        // an int, in version.
        if (null != jsonRoot) {
            ItemKey itemKey = new ItemKey();
            itemKey.code = JsonRecords.getStringOrEmpty(jsonRoot, "CO");
            itemKey.title = JsonRecords.getStringOrEmpty(jsonRoot, "AccType");
            itemKey.description = JsonRecords.getStringOrEmpty(jsonRoot, "GLCategory");
            itemKey.label = JsonRecords.getStringOrEmpty(jsonRoot, "Description");
            itemKey.version = JsonRecords.getIntOrZero(jsonRoot, "GLAccNo");
            // AllowJnls goes to owner, AllowVAT to category, VATCode to region, ControlAcc to
            // notes and GroupDescription to status. parseAccountType reads CO, AccType, GLCategory
            // and Description into fields named after them instead.
            itemKey.owner = JsonRecords.getStringOrEmpty(jsonRoot, "AllowJnls");
            itemKey.category = JsonRecords.getStringOrEmpty(jsonRoot, "AllowVAT");
            itemKey.region = JsonRecords.getStringOrEmpty(jsonRoot, "VATCode");
            itemKey.notes = JsonRecords.getStringOrEmpty(jsonRoot, "ControlAcc");
            itemKey.status = JsonRecords.getStringOrEmpty(jsonRoot, "GroupDescription");

            return itemKey;
        }
        return null;
    }


    public static SiteRecord parseStockSize(JsonObject jsonRoot) {
        if (null != jsonRoot) {
            // Null in, null out. Each of the eleven fields used gets an explicit default and is
            // then assigned from its key. toSizeLine reads an overlapping set of keys into
            // DOCSizes.
            SiteRecord record = new SiteRecord();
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
            // SEQ is upper case while Quantity and the cost and sell keys are mixed case; both
            // styles have to be kept exactly as shown.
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


    public static GLGAccSubMaster parseSubAccount(JsonObject jsonRoot) {
        if (null != jsonRoot) {
            // Null in, null out. GLAccNo and GLSubAccNo are ints here, while parseCode,
            // parseGlAccount and parseDepartment2 keep GLACCNO or GLSUBACCNO as strings, so
            // comparing across those records needs a conversion.
            GLGAccSubMaster subMaster = new GLGAccSubMaster();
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


    public static MerchantInfo parsePromotion(JsonObject jsonRoot) {
        if (null != jsonRoot) {
            // Null in, null out. The promotion values are stored in MerchantInfo fields named for
            // other purposes. DESCRIPTION1 and DTODATE, which carry no trailing note, go to
            // vatNumber and dtodate.
            MerchantInfo promotion = new MerchantInfo();
            promotion.name = JsonRecords.getStringOrEmpty(jsonRoot, "CO");                     // Company code
            promotion.address = JsonRecords.getStringOrEmpty(jsonRoot, "BRANCH");              // Branch
            // SPLITCODE and UNITS are ints; the quantities, prices and PROMMCUST are doubles; the
            // dates and times are strings, so no promotion window is checked here.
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
            promotion.vatNumber = JsonRecords.getStringOrEmpty(jsonRoot, "DESCRIPTION1");
            promotion.dtodate = JsonRecords.getStringOrEmpty(jsonRoot, "DTODATE");

            return promotion;
        }
        return null;
    }


    /** Returns null when the given object is null. */
    public static BankAccount parseBankAccount(JsonObject obj) {
        if (obj == null) return null;
        // The string fields get empty defaults before the reads, while the three int fields,
        // GLACCNO, GLSUBACCNO and LASTCHEQNO, are set only by their reads.
        BankAccount b = new BankAccount();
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



    public static StockTxan parseStockLine(JsonObject obj) {
        // Returns null for a null object. Beyond copying keys, this mapper changes two values:
        // units is forced to at least 1, and linkQty may be derived from qty and units.
        if (obj == null) return null;
        StockTxan r = new StockTxan();
        r.company = JsonRecords.getStringOrEmpty(obj, "CO");
        r.branch = JsonRecords.getStringOrEmpty(obj, "BRANCH");
        r.stockCode = JsonRecords.getStringOrEmpty(obj, "STOCKCODE");
        r.linkCode = JsonRecords.getStringOrEmpty(obj, "LINKCODE");
        r.warehouse = JsonRecords.getStringOrEmpty(obj, "WH");
        r.drCr = JsonRecords.getStringOrEmpty(obj, "DRCR");
        r.ap = JsonRecords.getIntOrZero(obj, "AP");
        r.onHand = JsonRecords.getDoubleOrZero(obj, "Onhand");
        r.units = JsonRecords.getIntOrZero(obj, "UNITS");
        // UNITS of 0 or -4 becomes 1, and UNITS 6 stays 6. This runs before the link quantity step
        // below, which multiplies by units, so a zero or negative unit count never reaches that
        // multiplication.
        if (r.units <= 0) r.units = 1;
        // QTY has to be read before LINKQTY is tested, and units has to be corrected already,
        // because the derivation below reads both.
        r.qty = JsonRecords.getDoubleOrZero(obj, "QTY");
        // Example: QTY 3, UNITS 12 and LINKQTY 0 give linkQty 36. Because the test is strict,
        // a LINKQTY equal to QTY is kept as sent even when UNITS is above 1. For a negative QTY
        // such as -2, a LINKQTY of 0 is not below it and stays 0.
        r.linkQty = JsonRecords.getDoubleOrZero(obj, "LINKQTY");
        // A link quantity below the plain quantity is derived from quantity times units.
        if (r.linkQty < r.qty) r.linkQty = r.qty * r.units;
        // KITQTY, PRICE, AMOUNT, TAXAMOUNT and TAXRATE are read as sent; AMOUNT is not recomputed
        // from quantity and price.
        r.kitQty = JsonRecords.getDoubleOrZero(obj, "KITQTY");
        r.price = JsonRecords.getDoubleOrZero(obj, "PRICE");
        r.amount = JsonRecords.getDoubleOrZero(obj, "AMOUNT");
        r.taxAmount = JsonRecords.getDoubleOrZero(obj, "TAXAMOUNT");
        r.taxRate = JsonRecords.getDoubleOrZero(obj, "TAXRATE");
        // The cost keys use mixed case (LastCostExcl, AVGCostExcl), while most other keys here are
        // upper case, so each has to be matched in the form shown.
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
        // CASES and LINENO are ints, while BATCHNO, DOCNO and REFNO are strings.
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



    public static GlAccountType parseAccountType(JsonObject obj) {
        if (obj == null) return null;
        // Null in, null out. Each field gets a default that the reads then replace. DISPLAYSEQ,
        // FROMACCOUNT and TOACCOUNT are ints, and nothing here checks that FROMACCOUNT is at most
        // TOACCOUNT.
        GlAccountType a = new GlAccountType();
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



    public static TillSuperReqAudit parseStockRequestLine(JsonObject obj) {
        // No null check: a TillSuperReqAudit is always built. ReqNo is an int, as in
        // parseStockRequest, so request and line carry the number as the same type. Quantity,
        // Price, NewQty and NewPrice are doubles; RollNo and NewRollNo are ints.
        TillSuperReqAudit l = new TillSuperReqAudit();
        l.company = JsonRecords.getStringOrEmpty(obj, "CO");
        l.branch = JsonRecords.getStringOrEmpty(obj, "BRANCH");
        l.reqNo = JsonRecords.getIntOrZero(obj, "ReqNo");
        l.txtp = JsonRecords.getStringOrEmpty(obj, "TxTp");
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
        l.newqty = JsonRecords.getDoubleOrZero(obj, "NewQty");
        l.newPrice = JsonRecords.getDoubleOrZero(obj, "NewPrice");
        l.newRollNo = JsonRecords.getIntOrZero(obj, "NewRollNo");
        return l;
    }



    public static GlModifier parseGlModifier(JsonObject obj) {
        if (obj == null) return null;
        // Null in, null out. GLAccNo and GLSubAccNo are ints, as in parseSubAccount; ModCode,
        // DrCr, AmountType, TxTp and VATCode are strings copied as given.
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



    public static SupervisorReq parseStockRequest(JsonObject obj) {
        // No null check: a SupervisorReq is always returned. The request keys (ReqDate to
        // ReqNotes) and the authorisation keys (AuthNotes to AuthMacID) are separate strings, and
        // Status is copied as sent without being checked against them.
        SupervisorReq r = new SupervisorReq();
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



    public static GoodsReceipt parseGoodsReceipt(JsonObject obj) {
        if (obj == null) return null;
        // Null in, null out. GRVNO is a string here, while toSupplierTransaction reads a GRVNO key
        // with the int getter. Each stage, from received through printed, reconciled, authorised
        // and posted to scanned, has its own date, time, user and MacID keys, copied with no order
        // check.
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



    public static SupportUser parseUser(JsonObject obj) {
        // No null check: a SupportUser is always built from USERCODE, DAYNO and USERNAME, all
        // strings.
        SupportUser u = new SupportUser();
        u.userCode = JsonRecords.getStringOrEmpty(obj, "USERCODE");
        u.dayNo = JsonRecords.getStringOrEmpty(obj, "DAYNO");
        u.userName = JsonRecords.getStringOrEmpty(obj, "USERNAME");
        return u;
    }



    public static GlTransaction parseLedgerEntry(JsonObject obj) {
        if (obj == null) return null;
        // Null in, null out. Unlike most mappers here, this one keeps RECID, in recId. Debit,
        // Credit and Amount are separate doubles and DrCr is a string; this method does not check
        // that they agree.
        GlTransaction g = new GlTransaction();
        g.recId = JsonRecords.getIntOrZero(obj, "RECID");
        g.company = JsonRecords.getStringOrEmpty(obj, "CO");
        g.sourcebranch = JsonRecords.getStringOrEmpty(obj, "SourceBranch");
        g.glaccno = JsonRecords.getIntOrZero(obj, "GLAccNo");
        g.glsubaccno = JsonRecords.getIntOrZero(obj, "GLSubAccNo");
        g.gltrace = JsonRecords.getIntOrZero(obj, "GLTrace");
        g.ap = JsonRecords.getIntOrZero(obj, "AP");
        g.trandate = JsonRecords.getStringOrEmpty(obj, "TranDate");
        g.txtp = JsonRecords.getStringOrEmpty(obj, "TxTp");
        g.details = JsonRecords.getStringOrEmpty(obj, "Details");
        g.debit = JsonRecords.getDoubleOrZero(obj, "Debit");
        g.credit = JsonRecords.getDoubleOrZero(obj, "Credit");
        g.amount = JsonRecords.getDoubleOrZero(obj, "Amount");
        g.drcr = JsonRecords.getStringOrEmpty(obj, "DrCr");
        g.remarks = JsonRecords.getStringOrEmpty(obj, "Remarks");
        g.account = JsonRecords.getStringOrEmpty(obj, "Account");
        g.docno = JsonRecords.getStringOrEmpty(obj, "DocNo");
        g.ref1 = JsonRecords.getStringOrEmpty(obj, "Ref1");
        g.ref2 = JsonRecords.getStringOrEmpty(obj, "Ref2");
        g.ref3 = JsonRecords.getStringOrEmpty(obj, "Ref3");
        g.doctxtp = JsonRecords.getStringOrEmpty(obj, "DocTxTp");
        g.costcenter = JsonRecords.getStringOrEmpty(obj, "CostCenter");
        g.reversal = JsonRecords.getStringOrEmpty(obj, "Reversal");
        g.recon = JsonRecords.getStringOrEmpty(obj, "Recon");
        g.recondate = JsonRecords.getStringOrEmpty(obj, "ReconDate");
        g.postingdate = JsonRecords.getStringOrEmpty(obj, "PostingDate");
        g.vatcode = JsonRecords.getStringOrEmpty(obj, "VATCode");
        g.vatamount = JsonRecords.getDoubleOrZero(obj, "VATAmount");
        g.dtodate = JsonRecords.getStringOrEmpty(obj, "DTODate");
        g.dtotime = JsonRecords.getStringOrEmpty(obj, "DTOTime");
        g.dtouser = JsonRecords.getStringOrEmpty(obj, "DTOUser");
        g.dtomacid = JsonRecords.getStringOrEmpty(obj, "DTOMacID");
        return g;
    }



    public static JobLine parseJobTimeEntry(JsonObject obj) {
        // No null check: a JobLine is always built. JOBNO, TASKID and SERVER_RECID are longs, and
        // LINENUMBER and SLATRIPBAL are ints. The time values such as TIMETOTAL, TIMEBILLABLE and
        // TravelStartTime are strings, so no duration arithmetic happens here.
        JobLine j = new JobLine();
        j.companyCode = JsonRecords.getStringOrEmpty(obj, "CO");
        j.branchCode = JsonRecords.getStringOrEmpty(obj, "BRANCH");
        // ACCOUNT is stored in customerCode and TECHCODE in technicianId.
        j.customerCode = JsonRecords.getStringOrEmpty(obj, "ACCOUNT");
        j.jobNumber = JsonRecords.getLongOrZero(obj, "JOBNO");
        j.taskId = JsonRecords.getLongOrZero(obj, "TASKID");
        j.technicianId = JsonRecords.getStringOrEmpty(obj, "TECHCODE");
        j.technicianName = JsonRecords.getStringOrEmpty(obj, "TECHNAME");
        j.dtoDate = JsonRecords.getStringOrEmpty(obj, "DTODATE");
        j.dtoTime = JsonRecords.getStringOrEmpty(obj, "DTOTIME");
        j.dtoUser = JsonRecords.getStringOrEmpty(obj, "DTOUSER");
        j.dtoMacId = JsonRecords.getStringOrEmpty(obj, "DTOMACID");
        j.notes = JsonRecords.getStringOrEmpty(obj, "NOTES");
        j.lineOfBusinessCode = JsonRecords.getStringOrEmpty(obj, "LOB");
        j.lineOfBusiness = JsonRecords.getStringOrEmpty(obj, "LOBNAME");
        j.totalTime = JsonRecords.getStringOrEmpty(obj, "TIMETOTAL");
        j.category = JsonRecords.getStringOrEmpty(obj, "CATEGORY");
        j.projectCode = JsonRecords.getStringOrEmpty(obj, "PROJCODE");
        JsonRecords.getStringOrEmpty(obj, "PROJNAME");
        // MONDAYTASKID is a string in this record, while parseJobEntry reads the same key as a
        // long.
        j.mondayTaskId = JsonRecords.getStringOrEmpty(obj, "MONDAYTASKID");
        j.genChatTicket = JsonRecords.getStringOrEmpty(obj, "GENCHATTICKET");
        // TRANDATE goes to jobDate and TRANTIME to time; TASKTYPE, further down, goes to lineType.
        j.jobDate = JsonRecords.getStringOrEmpty(obj, "TRANDATE");
        j.time = JsonRecords.getStringOrEmpty(obj, "TRANTIME");
        j.billCode = JsonRecords.getStringOrEmpty(obj, "BILLCODE");
        j.lineNumber = JsonRecords.getIntOrZero(obj, "LINENUMBER");
        j.stockCode = JsonRecords.getStringOrEmpty(obj, "STOCKCODE");
        j.linkCode = JsonRecords.getStringOrEmpty(obj, "LINKCODE");
        j.stockDescription = JsonRecords.getStringOrEmpty(obj, "DESCRIPTION1");
        j.stockDescription2 = JsonRecords.getStringOrEmpty(obj, "DESCRIPTION2");
        j.quantity = JsonRecords.getDoubleOrZero(obj, "QUANTITY");
        j.exclAmount = JsonRecords.getDoubleOrZero(obj, "PRICEEXCL");
        j.inclAmount = JsonRecords.getDoubleOrZero(obj, "PRICEINCL");
        j.serialNo = JsonRecords.getStringOrEmpty(obj, "SERIALNO");
        j.billableTime = JsonRecords.getStringOrEmpty(obj, "TIMEBILLABLE");
        j.nonBillableTime = JsonRecords.getStringOrEmpty(obj, "TIMENONBILLABLE");
        j.totalTime = JsonRecords.getStringOrEmpty(obj, "TIMETOTAL");
        // TRAVELBILLABLE is stored in billableFlag, next to the TECH contact keys.
        j.billableFlag = JsonRecords.getStringOrEmpty(obj, "TRAVELBILLABLE");
        j.techPhone = JsonRecords.getStringOrEmpty(obj, "TECHPHONE");
        j.techEmail = JsonRecords.getStringOrEmpty(obj, "TECHEMAIL");
        j.lineType = JsonRecords.getStringOrEmpty(obj, "TASKTYPE");
        j.longitude = JsonRecords.getStringOrEmpty(obj, "Longitude");
        j.latitude = JsonRecords.getStringOrEmpty(obj, "Latitude");
        j.vehicleCode = JsonRecords.getStringOrEmpty(obj, "VehicleNo");
        // The EndAddress keys fill address1 to address4 and EndPostCode fills postalCode;
        // TravelStartTime and TravelEndTime fill startTime and endTime.
        j.address1 = JsonRecords.getStringOrEmpty(obj, "EndAddress1");
        j.address2 = JsonRecords.getStringOrEmpty(obj, "EndAddress2");
        j.address3 = JsonRecords.getStringOrEmpty(obj, "EndAddress3");
        j.address4 = JsonRecords.getStringOrEmpty(obj, "EndAddress4");
        j.postalCode = JsonRecords.getStringOrEmpty(obj, "EndPostCode");
        j.customerName = JsonRecords.getStringOrEmpty(obj, "CustomerName");
        j.startTime = JsonRecords.getStringOrEmpty(obj, "TravelStartTime");
        j.endTime = JsonRecords.getStringOrEmpty(obj, "TravelEndTime");
        j.startLongitude = JsonRecords.getStringOrEmpty(obj, "StartLongitude");
        j.startLatitude = JsonRecords.getStringOrEmpty(obj, "StartLatitude");
        j.endLng = JsonRecords.getStringOrEmpty(obj, "EndLongitude");
        j.endLat = JsonRecords.getStringOrEmpty(obj, "EndLatitude");
        // StartKM goes to mileage and TotalKM to odometerKm, while EndKM and BillableKM keep
        // matching names. All four are doubles read independently, so TotalKM is not computed from
        // start and end here.
        j.mileage = JsonRecords.getDoubleOrZero(obj, "StartKM");
        j.endKm = JsonRecords.getDoubleOrZero(obj, "EndKM");
        j.billableKm = JsonRecords.getDoubleOrZero(obj, "BillableKM");
        j.odometerKm = JsonRecords.getDoubleOrZero(obj, "TotalKM");
        JsonRecords.getStringOrEmpty(obj, "BILL_STOCKCODE");
        // BILL_TRAVELCODE is stored in travelCode, BILL_RATE in workRate and BILLCODENAME in
        // description.
        j.travelCode = JsonRecords.getStringOrEmpty(obj, "BILL_TRAVELCODE");
        j.workRate = JsonRecords.getDoubleOrZero(obj, "BILL_RATE");
        j.description = JsonRecords.getStringOrEmpty(obj, "BILLCODENAME");
        JsonRecords.getStringOrEmpty(obj, "JOBTYPENAME");
        j.jobType = JsonRecords.getStringOrEmpty(obj, "JOBTYPE");
        j.vatPercent = JsonRecords.getDoubleOrZero(obj, "VATRATE");
        j.taxCode = JsonRecords.getStringOrEmpty(obj, "VATCODE");
        j.roundTrip = JsonRecords.getStringOrEmpty(obj, "ROUNDTRIP");
        j.planned = JsonRecords.getStringOrEmpty(obj, "PLANNEDTASK");
        // SLAHOURSBAL is a double stored in balanceHours, and SLATRIPBAL is an int stored in
        // tripHours. The two rates are doubles, and SLAUSED is kept as text in slaFlag.
        j.balanceHours = JsonRecords.getDoubleOrZero(obj, "SLAHOURSBAL");
        j.tripHours = JsonRecords.getIntOrZero(obj, "SLATRIPBAL");
        j.slaHourRate = JsonRecords.getDoubleOrZero(obj, "SLAHOURS_RATE");
        j.slaRate = JsonRecords.getDoubleOrZero(obj, "SLATRIP_RATE");
        j.slaFlag = JsonRecords.getStringOrEmpty(obj, "SLAUSED");
        j.serverRecId = JsonRecords.getLongOrZero(obj, "SERVER_RECID");
        return j;
    }



    public static SalesRecord parseStockItemCost(JsonObject obj) {
        if (obj == null) return null;
        // Null in, null out. Received quantities and costs, current and new stock values and the
        // new unit average cost are all read as sent, and none is computed from the others here.
        // Units and CostDecimal are ints.
        SalesRecord s = new SalesRecord();
        JsonRecords.getIntOrZero(obj, "RECID");
        s.company = JsonRecords.getStringOrEmpty(obj, "CO");
        s.branch = JsonRecords.getStringOrEmpty(obj, "BRANCH");
        s.txtp = JsonRecords.getStringOrEmpty(obj, "TXTP");
        s.grvno = JsonRecords.getStringOrEmpty(obj, "GRVNO");
        s.account = JsonRecords.getStringOrEmpty(obj, "ACCOUNT");
        s.subaccount = JsonRecords.getStringOrEmpty(obj, "SubAccount");
        s.stockcode = JsonRecords.getStringOrEmpty(obj, "StockCode");
        s.linkcode = JsonRecords.getStringOrEmpty(obj, "LinkCode");
        s.description1 = JsonRecords.getStringOrEmpty(obj, "Description1");
        s.units = JsonRecords.getIntOrZero(obj, "Units");
        s.costdecimal = JsonRecords.getIntOrZero(obj, "CostDecimal");
        s.onhand = JsonRecords.getDoubleOrZero(obj, "Onhand");
        s.lastcostexcl = JsonRecords.getDoubleOrZero(obj, "LastCostExcl");
        s.lastcostincl = JsonRecords.getDoubleOrZero(obj, "LastCostIncl");
        s.avgcostexcl = JsonRecords.getDoubleOrZero(obj, "AvgCostExcl");
        s.avgcostincl = JsonRecords.getDoubleOrZero(obj, "AvgCostIncl");
        s.buycostexcl = JsonRecords.getDoubleOrZero(obj, "BuyCostExcl");
        s.buycostincl = JsonRecords.getDoubleOrZero(obj, "BuyCostIncl");
        s.rebateavgexcl = JsonRecords.getDoubleOrZero(obj, "RebateAvgExcl");
        s.rebatelastexcl = JsonRecords.getDoubleOrZero(obj, "RebateLastExcl");
        s.recvqty = JsonRecords.getDoubleOrZero(obj, "RecvQty");
        s.recvfreeqty = JsonRecords.getDoubleOrZero(obj, "RecvFreeQty");
        s.recvunitqty = JsonRecords.getDoubleOrZero(obj, "RecvUnitQty");
        s.recvunitfreeqty = JsonRecords.getDoubleOrZero(obj, "RecvUnitFreeQty");
        s.recvcostexcl = JsonRecords.getDoubleOrZero(obj, "RecvCostExcl");
        s.recvrebamnt = JsonRecords.getDoubleOrZero(obj, "RecvRebAmnt");
        s.recvunitcostex = JsonRecords.getDoubleOrZero(obj, "RecvUnitCostEx");
        s.recvunitrebamnt = JsonRecords.getDoubleOrZero(obj, "RecvUnitRebAmnt");
        s.recvtotalexcl = JsonRecords.getDoubleOrZero(obj, "RecvTotalExcl");
        s.currstkvalue = JsonRecords.getDoubleOrZero(obj, "CurrStkValue");
        s.currrebvalue = JsonRecords.getDoubleOrZero(obj, "CurrRebValue");
        s.newonhand = JsonRecords.getDoubleOrZero(obj, "NewOnhand");
        s.newvalue = JsonRecords.getDoubleOrZero(obj, "NewValue");
        s.newrebvalue = JsonRecords.getDoubleOrZero(obj, "NewRebValue");
        s.newunitavgcost = JsonRecords.getDoubleOrZero(obj, "NewUnitAvgCost");
        s.newunitrebamnt = JsonRecords.getDoubleOrZero(obj, "NewUnitRebAmnt");
        s.costedrebate = JsonRecords.getDoubleOrZero(obj, "CostedRebate");
        s.avgcostadjvalue = JsonRecords.getDoubleOrZero(obj, "AvgCostAdjValue");
        return s;
    }



    public static Job parseJobEntry(JsonObject obj) {
        // No null check: a Job is always built. JOBNO, MONDAYTASKID, TRIPTASKID and SERVER_RECID
        // are longs, and PRIORITY and LINES are ints.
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
        // DESCRIPTION is stored in subject, DATELOGGED and TIMELOGGED in loggedDate and
        // loggedTime, and NAME in customerName.
        j.subject = JsonRecords.getStringOrEmpty(obj, "DESCRIPTION");
        j.notes = JsonRecords.getStringOrEmpty(obj, "NOTES");
        j.loggedDate = JsonRecords.getStringOrEmpty(obj, "DATELOGGED");
        j.loggedTime = JsonRecords.getStringOrEmpty(obj, "TIMELOGGED");
        j.jobType = JsonRecords.getStringOrEmpty(obj, "JOBTYPE");
        j.lobCode = JsonRecords.getStringOrEmpty(obj, "LOB");
        j.lobName = JsonRecords.getStringOrEmpty(obj, "LOBNAME");
        j.logMethod = JsonRecords.getStringOrEmpty(obj, "LOGMETHOD");
        j.status = JsonRecords.getStringOrEmpty(obj, "STATUS");
        j.priority = JsonRecords.getIntOrZero(obj, "PRIORITY");
        j.account = JsonRecords.getStringOrEmpty(obj, "ACCOUNT");
        j.customerName = JsonRecords.getStringOrEmpty(obj, "NAME");
        j.contactName = JsonRecords.getStringOrEmpty(obj, "CONTACT");
        j.contactPhone = JsonRecords.getStringOrEmpty(obj, "CONTACTPHONE");
        j.scheduleDate = JsonRecords.getStringOrEmpty(obj, "SCHEDULEDATE");
        j.scheduleTime = JsonRecords.getStringOrEmpty(obj, "SCHEDULETIME");
        j.dateComplete = JsonRecords.getStringOrEmpty(obj, "DATECOMPLETE");
        j.timeComplete = JsonRecords.getStringOrEmpty(obj, "TIMECOMPLETE");
        j.timeBillable = JsonRecords.getStringOrEmpty(obj, "TIMEBILLABLE");
        j.timeTotal = JsonRecords.getStringOrEmpty(obj, "TIMETOTAL");
        j.txtp = JsonRecords.getStringOrEmpty(obj, "TXTP");
        j.docNo = JsonRecords.getStringOrEmpty(obj, "DOCNO");
        j.reference = JsonRecords.getStringOrEmpty(obj, "REFERENCE");
        // SCHEDULEENABLED goes to scheduleFlag, and TravelJob, the only mixed-case key here, goes
        // to travelBillable.
        j.scheduleFlag = JsonRecords.getStringOrEmpty(obj, "SCHEDULEENABLED");
        j.category = JsonRecords.getStringOrEmpty(obj, "CATEGORY");
        j.projectCode = JsonRecords.getStringOrEmpty(obj, "PROJCODE");
        j.projectName = JsonRecords.getStringOrEmpty(obj, "PROJNAME");
        j.mondayTaskId = JsonRecords.getLongOrZero(obj, "MONDAYTASKID");
        j.genChatTicket = JsonRecords.getStringOrEmpty(obj, "GENCHATTICKET");
        j.travelBillable = JsonRecords.getStringOrEmpty(obj, "TravelJob");
        j.techPhone = JsonRecords.getStringOrEmpty(obj, "TECHPHONE");
        j.techEmail = JsonRecords.getStringOrEmpty(obj, "TECHEMAIL");
        j.statusName = JsonRecords.getStringOrEmpty(obj, "STATUSNAME");
        JsonRecords.getStringOrEmpty(obj, "LOGMETHODNAME");
        j.jobTypeName = JsonRecords.getStringOrEmpty(obj, "JOBTYPENAME");
        j.lineCount = JsonRecords.getIntOrZero(obj, "LINES");
        j.timeNonBillable = JsonRecords.getStringOrEmpty(obj, "TIMENONBILLABLE");
        j.tripId = JsonRecords.getLongOrZero(obj, "TRIPTASKID");
        j.serverRecId = JsonRecords.getLongOrZero(obj, "SERVER_RECID");
        return j;
    }

    public static CardDevice parseTerminal(JsonObject jsonCardDevice) {
        // Null in, null out. The three description parts are read first so that the combined
        // description can be built before the record is filled.
        if (jsonCardDevice != null) {
            String terminalDescription1 = JsonRecords.getStringOrEmpty(jsonCardDevice, "description");
            String terminalDescription2 = JsonRecords.getStringOrEmpty(jsonCardDevice, "manufacturer");
            String terminalDescription3 = JsonRecords.getStringOrEmpty(jsonCardDevice, "model");

            CardDevice cardDevice = new CardDevice();
            cardDevice.deviceId = JsonRecords.getStringOrEmpty(jsonCardDevice, "terminalId");
            // The description starts as the description value; a non-empty manufacturer is
            // appended after a space, and a non-empty model after a hyphen. For example, "Front",
            // "M" and "X1" give "Front M-X1"; with no manufacturer they give "Front-X1"; with only
            // a model they give "-X1".
            cardDevice.description = terminalDescription1;
            if (!terminalDescription2.isEmpty()) cardDevice.description = StringHelpers.concat(new StringBuilder(), cardDevice.description, " ", terminalDescription2);
            if (!terminalDescription3.isEmpty()) cardDevice.description = StringHelpers.concat(new StringBuilder(), cardDevice.description, "-", terminalDescription3);
            // terminalId is copied into deviceId, uniqueId and serialNo alike, so all three
            // identifiers are equal in every record this method builds.
            cardDevice.uniqueId = JsonRecords.getStringOrEmpty(jsonCardDevice, "terminalId");
            cardDevice.serialNo = JsonRecords.getStringOrEmpty(jsonCardDevice, "terminalId");
            // Issuer and status are fixed literals, not read from JSON, so every terminal mapped
            // here gets the same issuer and the status "Y".
            cardDevice.issuer = "SHOP2SHOP";
            cardDevice.status = "Y";
            return cardDevice;
        }
        return null;
    }


    /**
     * Maps a quick scan menu row to a QuickScanRecord. QUANTITY is read as a double and BUTTONSEQ
     * and SPLITCODE as ints. A null argument returns null.
     */
    public static QuickScanRecord parseMenuItem(JsonObject jsonMenuItem) {
        if (jsonMenuItem != null) {
            QuickScanRecord quickScanItem = new QuickScanRecord();
            JsonRecords.getIntOrZero(jsonMenuItem, "RECID");
            quickScanItem.company = JsonRecords.getStringOrEmpty(jsonMenuItem, "CO");
            quickScanItem.branch = JsonRecords.getStringOrEmpty(jsonMenuItem, "BRANCH");
            quickScanItem.buttonSeq = JsonRecords.getIntOrZero(jsonMenuItem, "BUTTONSEQ");
            quickScanItem.quantity = JsonRecords.getDoubleOrZero(jsonMenuItem, "QUANTITY");
            quickScanItem.splitCode = JsonRecords.getIntOrZero(jsonMenuItem, "SPLITCODE");
            quickScanItem.stockCode = JsonRecords.getStringOrEmpty(jsonMenuItem, "STOCKCODE");
            quickScanItem.linkCode = JsonRecords.getStringOrEmpty(jsonMenuItem, "LINKCODE");
            quickScanItem.description1 = JsonRecords.getStringOrEmpty(jsonMenuItem, "DESCRIPTION1");
            // MENUCODE, ITEMTYPE and SHORTNAME are plain string copies; nothing here checks that
            // BUTTONSEQ values are unique within a menu.
            quickScanItem.menuCode = JsonRecords.getStringOrEmpty(jsonMenuItem, "MENUCODE");
            quickScanItem.itemType = JsonRecords.getStringOrEmpty(jsonMenuItem, "ITEMTYPE");
            quickScanItem.shortName = JsonRecords.getStringOrEmpty(jsonMenuItem, "SHORTNAME");
            return quickScanItem;
        }
        return null;
    }


    public static LabelledItem parseTenderSettings(JsonObject jsTenderSettings) {
        // No null check: a LabelledItem is always built. The keys written in mixed case pass
        // through toUpperCase, so the keys looked up are the upper-case forms such as
        // OWNERUSERGROUP, ALLOWCASH and TENDER1TYPE.
        LabelledItem labelledItem = new LabelledItem();
        JsonRecords.getIntOrZero(jsTenderSettings, "RECID");
        labelledItem.company = JsonRecords.getStringOrEmpty(jsTenderSettings, "CO");
        labelledItem.branch = JsonRecords.getStringOrEmpty(jsTenderSettings, "BRANCH");
        labelledItem.description = JsonRecords.getStringOrEmpty(jsTenderSettings, "DESCRIPTION");
        labelledItem.lineNo = JsonRecords.getIntOrZero(jsTenderSettings, "LINENO");
        labelledItem.fee = JsonRecords.getDoubleOrZero(jsTenderSettings, "FEE");
        labelledItem.ownerUsergroup = JsonRecords.getStringOrEmpty(jsTenderSettings, "OwnerUsergroup".toUpperCase());
        labelledItem.editTenderTypes = JsonRecords.getStringOrEmpty(jsTenderSettings, "EditTenderTypes".toUpperCase());
        labelledItem.allowCash = JsonRecords.getStringOrEmpty(jsTenderSettings, "AllowCash".toUpperCase());
        labelledItem.allowCreditCard = JsonRecords.getStringOrEmpty(jsTenderSettings, "AllowCreditCard".toUpperCase());
        labelledItem.allowVoucher = JsonRecords.getStringOrEmpty(jsTenderSettings, "AllowVoucher".toUpperCase());
        labelledItem.allowTender1 = JsonRecords.getStringOrEmpty(jsTenderSettings, "AllowTender1".toUpperCase());
        labelledItem.allowTender2 = JsonRecords.getStringOrEmpty(jsTenderSettings, "AllowTender2".toUpperCase());
        labelledItem.allowTender3 = JsonRecords.getStringOrEmpty(jsTenderSettings, "AllowTender3".toUpperCase());
        labelledItem.allowTender4 = JsonRecords.getStringOrEmpty(jsTenderSettings, "AllowTender4".toUpperCase());
        // Tender1Type to Tender4Type fill tender1Id to tender4Id and pair by number with the
        // AllowTender keys above.
        labelledItem.tender1Id = JsonRecords.getStringOrEmpty(jsTenderSettings, "Tender1Type".toUpperCase());
        labelledItem.tender2Id = JsonRecords.getStringOrEmpty(jsTenderSettings, "Tender2Type".toUpperCase());
        labelledItem.tender3Id = JsonRecords.getStringOrEmpty(jsTenderSettings, "Tender3Type".toUpperCase());
        labelledItem.tender4Id = JsonRecords.getStringOrEmpty(jsTenderSettings, "Tender4Type".toUpperCase());
        labelledItem.importStock = JsonRecords.getStringOrEmpty(jsTenderSettings, "IMPORTSTOCK".toUpperCase());
        // MAXCREDITORS, MAXDEBTORS, MAXUSERS and MAXSTOCK are ints; toUpperCase leaves these
        // already upper-case keys unchanged.
        labelledItem.maxCreditors = JsonRecords.getIntOrZero(jsTenderSettings, "MAXCREDITORS".toUpperCase());
        labelledItem.maxDebtors = JsonRecords.getIntOrZero(jsTenderSettings, "MAXDEBTORS".toUpperCase());
        labelledItem.maxUsers = JsonRecords.getIntOrZero(jsTenderSettings, "MAXUSERS".toUpperCase());
        labelledItem.maxStock = JsonRecords.getIntOrZero(jsTenderSettings, "MAXSTOCK".toUpperCase());
        return labelledItem;
    }


    /**
     * Maps an employee row to a UserProfile. A null argument returns null.
     */
    public static UserProfile parseEmployee(JsonObject jsEmployee) {
        if (jsEmployee != null) {
            UserProfile cashier = new UserProfile();
            // Only eight keys are copied, all as strings, including BIOID, while parseTill reads a
            // BioID key into an int.
            cashier.company = JsonRecords.getStringOrEmpty(jsEmployee, "CO");
            cashier.branch = JsonRecords.getStringOrEmpty(jsEmployee, "BRANCH");
            cashier.emplno = JsonRecords.getStringOrEmpty(jsEmployee, "EMPLNO");
            cashier.name = JsonRecords.getStringOrEmpty(jsEmployee, "NAME");
            cashier.status = JsonRecords.getStringOrEmpty(jsEmployee, "STATUS");
            cashier.bioid = JsonRecords.getStringOrEmpty(jsEmployee, "BIOID");
            cashier.idnumber = JsonRecords.getStringOrEmpty(jsEmployee, "IDNUMBER");
            cashier.defusergroup = JsonRecords.getStringOrEmpty(jsEmployee, "DEFUSERGROUP");
            return cashier;
        }
        return null;
    }


    public static SalesRep parseSalesRep(JsonObject jsSalesRep) {
        if (jsSalesRep != null) {
            // Null in, null out; only company, branch, rep code and rep name are set.
            SalesRep salesRep = new SalesRep();
            salesRep.company = JsonRecords.getStringOrEmpty(jsSalesRep, "CO");
            salesRep.branch = JsonRecords.getStringOrEmpty(jsSalesRep, "BRANCH");
            salesRep.repCode = JsonRecords.getStringOrEmpty(jsSalesRep, "REPCODE");
            salesRep.repName = JsonRecords.getStringOrEmpty(jsSalesRep, "REPNAME");
            return salesRep;
        }
        return null;
    }


    /**
     * Maps a till row to a RecordEntry. The result is null for a null argument and also when the
     * timestamp override below throws.
     */
    public static RecordEntry parseTill(JsonObject jsTill) {
        if (jsTill != null) {
            // Fields are filled in key order, and then three steps may change them: CASHUPDATE for
            // an empty close date, OVERUNDER for a zero UNDEROVER, and a timestamp in ENDPOINTURL
            // for the open date and time.
            RecordEntry tillMaster = new RecordEntry();
            tillMaster.title = JsonRecords.getStringOrEmpty(jsTill, "CO");
            tillMaster.subtitle = JsonRecords.getStringOrEmpty(jsTill, "BRANCH");
            tillMaster.label = JsonRecords.getStringOrEmpty(jsTill, "TILLNO");
            tillMaster.unlockKey = JsonRecords.getStringOrEmpty(jsTill, "UNLOCKKEY");
            tillMaster.openDate = JsonRecords.getStringOrEmpty(jsTill, "DATEOPEN");
            tillMaster.closeDate = JsonRecords.getStringOrEmpty(jsTill, "DATECLOSE");
            // DATECLOSE "" with CASHUPDATE set gives a closeDate equal to the CASHUPDATE text; a
            // non-empty DATECLOSE is kept and CASHUPDATE is not read. Only the date falls back;
            // closeTime still comes from TIMECLOSE alone.
            if (tillMaster.closeDate.isEmpty()) {
                tillMaster.closeDate = JsonRecords.getStringOrEmpty(jsTill, "CASHUPDATE");
            }
            tillMaster.openTime = JsonRecords.getStringOrEmpty(jsTill, "TIMEOPEN");
            tillMaster.closeTime = JsonRecords.getStringOrEmpty(jsTill, "TIMECLOSE");
            tillMaster.dtoDate = JsonRecords.getStringOrEmpty(jsTill, "DTODATE");
            tillMaster.dtoTime = JsonRecords.getStringOrEmpty(jsTill, "DTOTIME");
            tillMaster.dtoUser = JsonRecords.getStringOrEmpty(jsTill, "DTOUSER");
            tillMaster.dtoMacId = JsonRecords.getStringOrEmpty(jsTill, "DTOMACID");
            tillMaster.tillName = JsonRecords.getStringOrEmpty(jsTill, "NAME");
            tillMaster.status = JsonRecords.getStringOrEmpty(jsTill, "STATUS");
            tillMaster.docPrefix = JsonRecords.getStringOrEmpty(jsTill, "DOCPREFIX");
            // CASHUPNO is read as an int into startTime.
            tillMaster.startTime = JsonRecords.getIntOrZero(jsTill, "CASHUPNO");
            tillMaster.voidCount = JsonRecords.getIntOrZero(jsTill, "VOIDCOUNT");
            tillMaster.expressCallTime = JsonRecords.getIntOrZero(jsTill, "EXPRESSCALLTIME");
            // TENDERCODE1 to TENDERCODE4 and TENDERFORM1 to TENDERFORM4 pair by number with the
            // TENDERAMOUNT and TENDERnCOUNT keys read below.
            tillMaster.tenderCode1 = JsonRecords.getStringOrEmpty(jsTill, "TENDERCODE1");
            tillMaster.tenderCode2 = JsonRecords.getStringOrEmpty(jsTill, "TENDERCODE2");
            tillMaster.tenderCode3 = JsonRecords.getStringOrEmpty(jsTill, "TENDERCODE3");
            tillMaster.tenderCode4 = JsonRecords.getStringOrEmpty(jsTill, "TENDERCODE4");
            tillMaster.tenderForm1 = JsonRecords.getStringOrEmpty(jsTill, "TENDERFORM1");
            tillMaster.tenderForm2 = JsonRecords.getStringOrEmpty(jsTill, "TENDERFORM2");
            tillMaster.tenderForm3 = JsonRecords.getStringOrEmpty(jsTill, "TENDERFORM3");
            tillMaster.tenderForm4 = JsonRecords.getStringOrEmpty(jsTill, "TENDERFORM4");
            tillMaster.lastCashupDate = JsonRecords.getStringOrEmpty(jsTill, "LASTCASHUPDATE");
            tillMaster.lastCashupTime = JsonRecords.getStringOrEmpty(jsTill, "LASTCASHUPTIME");
            tillMaster.lastTxType = JsonRecords.getStringOrEmpty(jsTill, "LASTTXTP");
            tillMaster.lastDocNo = JsonRecords.getStringOrEmpty(jsTill, "LASTDOCNO");
            tillMaster.tillMessage = JsonRecords.getStringOrEmpty(jsTill, "TILLMESSAGE");
            tillMaster.sealNo = JsonRecords.getStringOrEmpty(jsTill, "SEALNO");
            tillMaster.sealSecurity = JsonRecords.getStringOrEmpty(jsTill, "SEALSECURITY");
            tillMaster.reliefTill = JsonRecords.getStringOrEmpty(jsTill, "RELIEFTILL");
            tillMaster.returnVouchers = JsonRecords.getStringOrEmpty(jsTill, "RETURNVOUCHERS");
            tillMaster.adminTill = JsonRecords.getStringOrEmpty(jsTill, "ADMINTILL");
            tillMaster.defaultName = JsonRecords.getStringOrEmpty(jsTill, "DEFAULTNAME");
            tillMaster.sysLock = JsonRecords.getStringOrEmpty(jsTill, "SYSLOCK");
            tillMaster.parkSalesOnly = JsonRecords.getStringOrEmpty(jsTill, "PARKSALESONLY");
            tillMaster.expressTill = JsonRecords.getStringOrEmpty(jsTill, "EXPRESSTILL");
            tillMaster.expressStatus = JsonRecords.getStringOrEmpty(jsTill, "EXPRESSSTATUS");
            tillMaster.expressCallTill = JsonRecords.getStringOrEmpty(jsTill, "EXPRESSCALLTILL");
            tillMaster.tellerTill = JsonRecords.getStringOrEmpty(jsTill, "TELLERTILL");
            tillMaster.walletKey = JsonRecords.getStringOrEmpty(jsTill, "WALLETKEY");
            tillMaster.openingFloat = JsonRecords.getDoubleOrZero(jsTill, "OPENFLOAT");
            tillMaster.closingFloat = JsonRecords.getDoubleOrZero(jsTill, "CLOSEFLOAT");
            // The tender totals CASH, CHEQUES, CREDITCARDS, VOUCHERS and TRANSFERS are stored in
            // topMargin, bottomMargin, width, height and scaleX, in that order; the numbered
            // tender amounts keep descriptive fields.
            tillMaster.topMargin = JsonRecords.getDoubleOrZero(jsTill, "CASH");
            tillMaster.bottomMargin = JsonRecords.getDoubleOrZero(jsTill, "CHEQUES");
            tillMaster.width = JsonRecords.getDoubleOrZero(jsTill, "CREDITCARDS");
            tillMaster.height = JsonRecords.getDoubleOrZero(jsTill, "VOUCHERS");
            tillMaster.scaleX = JsonRecords.getDoubleOrZero(jsTill, "TRANSFERS");
            tillMaster.tender1Sales = JsonRecords.getDoubleOrZero(jsTill, "TENDERAMOUNT1");
            tillMaster.tender2Sales = JsonRecords.getDoubleOrZero(jsTill, "TENDERAMOUNT2");
            tillMaster.tender3Sales = JsonRecords.getDoubleOrZero(jsTill, "TENDERAMOUNT3");
            tillMaster.tender4Sales = JsonRecords.getDoubleOrZero(jsTill, "TENDERAMOUNT4");
            // The count values are doubles, one per tender kind, read without comparison to the
            // sales figures above.
            tillMaster.cashCount = JsonRecords.getDoubleOrZero(jsTill, "CASHCOUNT");
            tillMaster.chequeCount = JsonRecords.getDoubleOrZero(jsTill, "CHEQUESCOUNT");
            tillMaster.cardCount = JsonRecords.getDoubleOrZero(jsTill, "CREDITCARDSCOUNT");
            tillMaster.voucherCount = JsonRecords.getDoubleOrZero(jsTill, "VOUCHERSCOUNT");
            tillMaster.transferCount = JsonRecords.getDoubleOrZero(jsTill, "TRANSFERSCOUNT");
            tillMaster.tender1Count = JsonRecords.getDoubleOrZero(jsTill, "TENDER1COUNT");
            tillMaster.tender2Count = JsonRecords.getDoubleOrZero(jsTill, "TENDER2COUNT");
            tillMaster.tender3Count = JsonRecords.getDoubleOrZero(jsTill, "TENDER3COUNT");
            tillMaster.tender4Count = JsonRecords.getDoubleOrZero(jsTill, "TENDER4COUNT");
            tillMaster.pickups = JsonRecords.getDoubleOrZero(jsTill, "PICKUPS");
            tillMaster.payouts = JsonRecords.getDoubleOrZero(jsTill, "PAYOUTS");
            // DEFAULTFLOAT joins OPENFLOAT and CLOSEFLOAT as a double; none of the three is
            // derived from the others.
            tillMaster.defaultFloat = JsonRecords.getDoubleOrZero(jsTill, "DEFAULTFLOAT");
            tillMaster.roundingUp = JsonRecords.getDoubleOrZero(jsTill, "ROUNDINGUP");
            tillMaster.roundingDown = JsonRecords.getDoubleOrZero(jsTill, "ROUNDINGDOWN");
            tillMaster.cashCountGross = JsonRecords.getDoubleOrZero(jsTill, "CASHCOUNTGROSS");
            tillMaster.manDiscount = JsonRecords.getDoubleOrZero(jsTill, "MANDISCOUNT");
            tillMaster.manTotal = JsonRecords.getDoubleOrZero(jsTill, "MANTOTAL");
            tillMaster.underOver = JsonRecords.getDoubleOrZero(jsTill, "UNDEROVER");
            // A zero UNDEROVER, whether sent as 0 or read as zero for another reason, lets
            // OVERUNDER decide, so UNDEROVER 0 with OVERUNDER -12.5 gives -12.5. A non-zero
            // UNDEROVER such as 3.2 is kept, and OVERUNDER is not read.
            if (tillMaster.underOver == 0.0d) {
                tillMaster.underOver = JsonRecords.getDoubleOrZero(jsTill, "OVERUNDER");
            }
            tillMaster.walletSales = JsonRecords.getDoubleOrZero(jsTill, "WALLETS");
            tillMaster.walletCount = JsonRecords.getDoubleOrZero(jsTill, "WALLETSCOUNT");
            // BioID is mixed case and read as an int, unlike the upper-case keys around it.
            tillMaster.bioId = JsonRecords.getIntOrZero(jsTill, "BioID");
            tillMaster.cashDevice = JsonRecords.getStringOrEmpty(jsTill, "CASHDEVICE");
            tillMaster.cashierId = JsonRecords.getStringOrEmpty(jsTill, "CASHIERID");
            // ENDPOINTURL is stored in endpointUrl and is also the source of the timestamp parsed
            // below.
            tillMaster.endpointUrl = JsonRecords.getStringOrEmpty(jsTill, "ENDPOINTURL");
            tillMaster.offlineTill = JsonRecords.getStringOrEmpty(jsTill, "OFFLINETILL");
            tillMaster.cofTillNo = JsonRecords.getStringOrEmpty(jsTill, "COFTILLNO");
            tillMaster.otlLicKey = JsonRecords.getStringOrEmpty(jsTill, "OTLLICKEY");
            // A timestamp in the endpoint field overrides the open date and time
            String dtoDateTime = tillMaster.endpointUrl;
            if (!dtoDateTime.isEmpty()) {
                try {
                    // The pattern is year/month/day, then 24-hour time with seconds. What
                    // parseDate does with text in another form decides the outcome: a null result
                    // leaves the open fields unchanged, and an exception leads to the null return
                    // in the catch.
                    Date dtoTimestamp = AppUtils.parseDate("yyyy/MM/dd HH:mm:ss", dtoDateTime);
                    if (dtoTimestamp != null) {
                        // The shared AppGlobals formatters turn the parsed timestamp back into
                        // text, so openDate and openTime take those formats rather than the slash
                        // form received.
                        String dtoDate = AppGlobals.yearMonthDayFormat.format(dtoTimestamp);
                        tillMaster.openDate = dtoDate;

                        String dtoTime = AppGlobals.sqlTimeFormat.format(dtoTimestamp);
                        tillMaster.openTime = dtoTime;
                    }
                } catch (Exception e) {
                    // The error is logged under the API tag and the whole till is dropped, not
                    // just the timestamp, so every field read above is lost with it.
                    ErrorLogger.logError(e, "API");
                    return null;
                }
            }
            return tillMaster;
        }
        return null;
    }


    public static CodeMaster parseCode(JsonObject jsCode) {
        if (jsCode != null) {
            // Null in, null out. GLACCNO and GLSUBACCNO are kept as strings here, while
            // parseSubAccount and parseGlModifier read GL numbers as ints.
            CodeMaster codeMaster = new CodeMaster();
            codeMaster.company = JsonRecords.getStringOrEmpty(jsCode, "CO");
            codeMaster.codeType = JsonRecords.getStringOrEmpty(jsCode, "CODETYPE");
            codeMaster.code = JsonRecords.getStringOrEmpty(jsCode, "CODE");
            codeMaster.description = JsonRecords.getStringOrEmpty(jsCode, "DESCRIPTION");
            codeMaster.userFld1 = JsonRecords.getStringOrEmpty(jsCode, "USERFLD1");
            codeMaster.userFld2 = JsonRecords.getStringOrEmpty(jsCode, "USERFLD2");
            codeMaster.userFld3 = JsonRecords.getStringOrEmpty(jsCode, "USERFLD3");
            codeMaster.userFld4 = JsonRecords.getStringOrEmpty(jsCode, "USERFLD4");
            JsonRecords.getStringOrEmpty(jsCode, "ALLOWVAT");
            codeMaster.txTp = JsonRecords.getStringOrEmpty(jsCode, "TXTP");
            codeMaster.systemField = JsonRecords.getStringOrEmpty(jsCode, "SYSTEMFIELD");
            codeMaster.glSubAccNo = JsonRecords.getStringOrEmpty(jsCode, "GLSUBACCNO");
            codeMaster.glAccNo = JsonRecords.getStringOrEmpty(jsCode, "GLACCNO");
            return codeMaster;
        }
        return null;
    }


    public static ReportTemplate parseReportDefinition(JsonObject jsReportDefinition) {
        // No null check: a ReportTemplate is always built. COLUMNS, JOINS, FILTERS, GROUP_BY,
        // ORDER_BY and RAWQUERY are stored as the text received, with no parsing here; LIMITS is
        // the only int.
        ReportTemplate reportTemplate = new ReportTemplate();
        reportTemplate.company = JsonRecords.getStringOrEmpty(jsReportDefinition, "CO");
        reportTemplate.branch = JsonRecords.getStringOrEmpty(jsReportDefinition, "BRANCH");
        reportTemplate.company = JsonRecords.getStringOrEmpty(jsReportDefinition, "CO");
        reportTemplate.branch = JsonRecords.getStringOrEmpty(jsReportDefinition, "BRANCH");
        reportTemplate.database = JsonRecords.getStringOrEmpty(jsReportDefinition, "DATABASE");
        reportTemplate.databaseSecondFile = JsonRecords.getStringOrEmpty(jsReportDefinition, "DATABASE_SECOND_FILE");
        reportTemplate.platform = JsonRecords.getStringOrEmpty(jsReportDefinition, "PLATFORM");
        reportTemplate.style = JsonRecords.getStringOrEmpty(jsReportDefinition, "STYLE");
        reportTemplate.code = JsonRecords.getStringOrEmpty(jsReportDefinition, "CODE");
        reportTemplate.name = JsonRecords.getStringOrEmpty(jsReportDefinition, "NAME");
        reportTemplate.description = JsonRecords.getStringOrEmpty(jsReportDefinition, "DESCRIPTION");
        reportTemplate.baseTable = JsonRecords.getStringOrEmpty(jsReportDefinition, "BASE_TABLE");
        reportTemplate.columns = JsonRecords.getStringOrEmpty(jsReportDefinition, "COLUMNS");
        reportTemplate.joins = JsonRecords.getStringOrEmpty(jsReportDefinition, "JOINS");
        reportTemplate.filters = JsonRecords.getStringOrEmpty(jsReportDefinition, "FILTERS");
        reportTemplate.groupBy = JsonRecords.getStringOrEmpty(jsReportDefinition, "GROUP_BY");
        reportTemplate.orderBy = JsonRecords.getStringOrEmpty(jsReportDefinition, "ORDER_BY");
        reportTemplate.dtoDate = JsonRecords.getStringOrEmpty(jsReportDefinition, "DTODATE");
        reportTemplate.dtoTime = JsonRecords.getStringOrEmpty(jsReportDefinition, "DTOTIME");
        reportTemplate.dtoUser = JsonRecords.getStringOrEmpty(jsReportDefinition, "DTOUSER");
        // IsSystem is the only mixed-case key in this method.
        reportTemplate.isSystem = JsonRecords.getStringOrEmpty(jsReportDefinition, "IsSystem");
        reportTemplate.param1 = JsonRecords.getStringOrEmpty(jsReportDefinition, "PARAM1");
        reportTemplate.param2 = JsonRecords.getStringOrEmpty(jsReportDefinition, "PARAM2");
        reportTemplate.param3 = JsonRecords.getStringOrEmpty(jsReportDefinition, "PARAM3");
        reportTemplate.param4 = JsonRecords.getStringOrEmpty(jsReportDefinition, "PARAM4");
        reportTemplate.param5 = JsonRecords.getStringOrEmpty(jsReportDefinition, "PARAM5");
        // LABEL_PARAM1 to LABEL_PARAM5 pair by number with PARAM1 to PARAM5 above.
        reportTemplate.labelParam1 = JsonRecords.getStringOrEmpty(jsReportDefinition, "LABEL_PARAM1");
        reportTemplate.labelParam2 = JsonRecords.getStringOrEmpty(jsReportDefinition, "LABEL_PARAM2");
        reportTemplate.labelParam3 = JsonRecords.getStringOrEmpty(jsReportDefinition, "LABEL_PARAM3");
        reportTemplate.labelParam4 = JsonRecords.getStringOrEmpty(jsReportDefinition, "LABEL_PARAM4");
        reportTemplate.labelParam5 = JsonRecords.getStringOrEmpty(jsReportDefinition, "LABEL_PARAM5");
        reportTemplate.groupByFilters = JsonRecords.getStringOrEmpty(jsReportDefinition, "GROUP_BY_FILTERS");
        reportTemplate.buildType = JsonRecords.getStringOrEmpty(jsReportDefinition, "BUILDTYPE");
        reportTemplate.rawQuery = JsonRecords.getStringOrEmpty(jsReportDefinition, "RAWQUERY");
        reportTemplate.limits = JsonRecords.getIntOrZero(jsReportDefinition, "LIMITS");
        return reportTemplate;
    }


    /**
     * Maps a till machine row to a TillRegistration. A null argument returns null.
     */
    public static TillRegistration parseTillMachine(JsonObject jsTillMachine) {
        if (jsTillMachine != null) {
            // TILLNO and TILLMACID are strings, and PORTNO is kept as text too, so no numeric port
            // check happens here.
            TillRegistration tillRecord = new TillRegistration();
            tillRecord.company = JsonRecords.getStringOrEmpty(jsTillMachine, "CO");
            tillRecord.branch = JsonRecords.getStringOrEmpty(jsTillMachine, "BRANCH");
            tillRecord.tillNo = JsonRecords.getStringOrEmpty(jsTillMachine, "TILLNO");
            tillRecord.tillMacId = JsonRecords.getStringOrEmpty(jsTillMachine, "TILLMACID");
            tillRecord.portNo = JsonRecords.getStringOrEmpty(jsTillMachine, "PORTNO");
            tillRecord.attachScale = JsonRecords.getStringOrEmpty(jsTillMachine, "ATTACHSCALE");
            return tillRecord;
        }
        return null;
    }


    public static Company parseCompany(JsonObject jsCompany) {
        if (jsCompany != null) {
            // Null in, null out. CONAME goes to name, the COBUSADDRESS keys to address1 to
            // address4, and COGROUP to groupCode.
            Company company = new Company();
            JsonRecords.getIntOrZero(jsCompany, "RECID");
            company.code = JsonRecords.getStringOrEmpty(jsCompany, "CO");
            company.name = JsonRecords.getStringOrEmpty(jsCompany, "CONAME");
            company.shortName = JsonRecords.getStringOrEmpty(jsCompany, "SHORTNAME");
            company.address1 = JsonRecords.getStringOrEmpty(jsCompany, "COBUSADDRESS1");
            company.address2 = JsonRecords.getStringOrEmpty(jsCompany, "COBUSADDRESS2");
            company.address3 = JsonRecords.getStringOrEmpty(jsCompany, "COBUSADDRESS3");
            company.address4 = JsonRecords.getStringOrEmpty(jsCompany, "COBUSADDRESS4");
            company.phone = JsonRecords.getStringOrEmpty(jsCompany, "COPHONE");
            company.fax = JsonRecords.getStringOrEmpty(jsCompany, "COFAX");
            company.email = JsonRecords.getStringOrEmpty(jsCompany, "COEMAIL");
            company.vatNo = JsonRecords.getStringOrEmpty(jsCompany, "COVATNO");
            company.regNo = JsonRecords.getStringOrEmpty(jsCompany, "COREGNO");
            company.groupCode = JsonRecords.getStringOrEmpty(jsCompany, "COGROUP");
            return company;
        }
        return null;
    }


    public static CustomerRecord2 parseDevice(JsonObject jsDevice) {
        // The local variable has the same name as its class, and under Java's name rules the
        // variable is chosen, so inside this method CustomerRecord2.x refers to this record. There
        // is no null check, so the record is always returned.
        CustomerRecord2 CustomerRecord2 = new CustomerRecord2();
        CustomerRecord2.company = "";
        CustomerRecord2.branch = "";
        CustomerRecord2.customerNumber = "";
        CustomerRecord2.token = "";
        CustomerRecord2.appVersion = "";
        CustomerRecord2.deviceType = "";
        CustomerRecord2.deviceId = "";
        CustomerRecord2.lastUserCode = "";
        CustomerRecord2.deviceName = "";
        CustomerRecord2.shopCode = "";
        CustomerRecord2.status = "";
        CustomerRecord2.longitude = "";
        CustomerRecord2.latitude = "";
        // Each string field gets an empty default and battery gets 0 before the reads. LONGITUDE
        // and LATITUDE stay strings, and BATTERY is an int.
        CustomerRecord2.battery = 0;
        CustomerRecord2.company = JsonRecords.getStringOrEmpty(jsDevice, "CO");
        CustomerRecord2.branch = JsonRecords.getStringOrEmpty(jsDevice, "BRANCH");
        CustomerRecord2.customerNumber = JsonRecords.getStringOrEmpty(jsDevice, "CUSTOMER_NUMBER");
        CustomerRecord2.token = JsonRecords.getStringOrEmpty(jsDevice, "TOKEN");
        CustomerRecord2.appVersion = JsonRecords.getStringOrEmpty(jsDevice, "APPVERSION");
        CustomerRecord2.deviceType = JsonRecords.getStringOrEmpty(jsDevice, "DEVICETYPE");
        CustomerRecord2.deviceId = JsonRecords.getStringOrEmpty(jsDevice, "DEVICEID");
        CustomerRecord2.lastUserCode = JsonRecords.getStringOrEmpty(jsDevice, "LAST_USERCODE");
        CustomerRecord2.deviceName = JsonRecords.getStringOrEmpty(jsDevice, "DEVICENAME");
        CustomerRecord2.shopCode = JsonRecords.getStringOrEmpty(jsDevice, "SHOPCODE");
        CustomerRecord2.status = JsonRecords.getStringOrEmpty(jsDevice, "STATUS");
        CustomerRecord2.longitude = JsonRecords.getStringOrEmpty(jsDevice, "LONGITUDE");
        CustomerRecord2.latitude = JsonRecords.getStringOrEmpty(jsDevice, "LATITUDE");
        CustomerRecord2.battery = JsonRecords.getIntOrZero(jsDevice, "BATTERY");
        return CustomerRecord2;
    }


    public static SysTxTp parseTransactionType(JsonObject jsTxType) {
        if (jsTxType != null) {
            // Null in, null out. DRCR, APPLYTAX, ALLOWDISCOUNT and ALLOWGL are kept as text flags.
            SysTxTp sysTxTp = new SysTxTp();
            JsonRecords.getIntOrZero(jsTxType, "RECID");
            sysTxTp.modCode = JsonRecords.getStringOrEmpty(jsTxType, "MODCODE");
            sysTxTp.txTp = JsonRecords.getStringOrEmpty(jsTxType, "TXTP");
            sysTxTp.txTpDesc = JsonRecords.getStringOrEmpty(jsTxType, "TXTPDESC");
            sysTxTp.drCr = JsonRecords.getStringOrEmpty(jsTxType, "DRCR");
            sysTxTp.applyTax = JsonRecords.getStringOrEmpty(jsTxType, "APPLYTAX");
            sysTxTp.allowDiscount = JsonRecords.getStringOrEmpty(jsTxType, "ALLOWDISCOUNT");
            sysTxTp.allowGl = JsonRecords.getStringOrEmpty(jsTxType, "ALLOWGL");
            sysTxTp.txTpType = JsonRecords.getStringOrEmpty(jsTxType, "TXTPTYPE");
            return sysTxTp;
        }
        return null;
    }


    public static CrdBalance parseAccountAging(JsonObject jsAging) {
        // No null check: a CrdBalance is always returned. Each key passes through toUpperCase, so
        // the lookups use DTODATE, DCURR, DOVER, BOVER and so on; the D keys and the B keys form
        // two parallel sets of aging amounts read independently.
        CrdBalance crdBalance = new CrdBalance();
        crdBalance.company = JsonRecords.getStringOrEmpty(jsAging, "CO");
        crdBalance.branch = JsonRecords.getStringOrEmpty(jsAging, "BRANCH");
        crdBalance.account = JsonRecords.getStringOrEmpty(jsAging, "ACCOUNT");
        crdBalance.dtoDate = JsonRecords.getStringOrEmpty(jsAging, "DTODate".toUpperCase());
        crdBalance.dtoTime = JsonRecords.getStringOrEmpty(jsAging, "DTOTime".toUpperCase());
        crdBalance.dtoUser = JsonRecords.getStringOrEmpty(jsAging, "DTOUser".toUpperCase());
        crdBalance.dtoMacId = JsonRecords.getStringOrEmpty(jsAging, "DTOMacID".toUpperCase());
        crdBalance.ap = JsonRecords.getIntOrZero(jsAging, "AP".toUpperCase());
        crdBalance.deliveryBalance = JsonRecords.getDoubleOrZero(jsAging, "DELIVERYBALANCE".toUpperCase());
        crdBalance.dCurr = JsonRecords.getDoubleOrZero(jsAging, "DCurr".toUpperCase());
        crdBalance.dOver = JsonRecords.getDoubleOrZero(jsAging, "Dover".toUpperCase());
        // PDC is read between the current and thirty-day amounts; no bucket is summed here.
        crdBalance.pdc = JsonRecords.getDoubleOrZero(jsAging, "PDC".toUpperCase());
        crdBalance.d030 = JsonRecords.getDoubleOrZero(jsAging, "D030".toUpperCase());
        crdBalance.d060 = JsonRecords.getDoubleOrZero(jsAging, "D060".toUpperCase());
        crdBalance.d090 = JsonRecords.getDoubleOrZero(jsAging, "D090".toUpperCase());
        crdBalance.d120 = JsonRecords.getDoubleOrZero(jsAging, "D120".toUpperCase());
        crdBalance.d150 = JsonRecords.getDoubleOrZero(jsAging, "D150".toUpperCase());
        crdBalance.d180 = JsonRecords.getDoubleOrZero(jsAging, "D180".toUpperCase());
        crdBalance.bCurr = JsonRecords.getDoubleOrZero(jsAging, "BCurr".toUpperCase());
        crdBalance.bOver = JsonRecords.getDoubleOrZero(jsAging, "Bover".toUpperCase());
        crdBalance.b030 = JsonRecords.getDoubleOrZero(jsAging, "B030".toUpperCase());
        crdBalance.b060 = JsonRecords.getDoubleOrZero(jsAging, "B060".toUpperCase());
        crdBalance.b090 = JsonRecords.getDoubleOrZero(jsAging, "B090".toUpperCase());
        crdBalance.b120 = JsonRecords.getDoubleOrZero(jsAging, "B120".toUpperCase());
        crdBalance.b150 = JsonRecords.getDoubleOrZero(jsAging, "B150".toUpperCase());
        crdBalance.b180 = JsonRecords.getDoubleOrZero(jsAging, "B180".toUpperCase());
        return crdBalance;
    }


    public static AdjReason parseGlAccount(JsonObject jsAdjustmentType) {
        if (jsAdjustmentType != null) {
            // The string defaults are replaced by the reads below. The result is an AdjReason, and
            // GLACCNO and GLSUBACCNO are stored as strings.
            AdjReason adjustmentType = new AdjReason();
            adjustmentType.company = "";
            adjustmentType.code = "";
            adjustmentType.glAccNo = "";
            adjustmentType.glSubAccNo = "";
            adjustmentType.description = "";
            adjustmentType.company = JsonRecords.getStringOrEmpty(jsAdjustmentType, "CO");
            adjustmentType.code = JsonRecords.getStringOrEmpty(jsAdjustmentType, "CODE");
            adjustmentType.description = JsonRecords.getStringOrEmpty(jsAdjustmentType, "DESCRIPTION");
            adjustmentType.glAccNo = JsonRecords.getStringOrEmpty(jsAdjustmentType, "GLACCNO");
            adjustmentType.glSubAccNo = JsonRecords.getStringOrEmpty(jsAdjustmentType, "GLSUBACCNO");
            return adjustmentType;
        }
        return null;
    }

    public static User toUser(JsonObject jsonObject) {
        if (jsonObject == null)
            return null;

        // Null in, null out. USERID is the only int; every other value up to the limits is a
        // string.
        User user = new User();
        user.userId = JsonRecords.getIntOrZero(jsonObject, "USERID");

        user.userCode        = JsonRecords.getStringOrEmpty(jsonObject, "USERCODE");
        // USERPSWD is copied into password exactly as it is read.
        user.password        = JsonRecords.getStringOrEmpty(jsonObject, "USERPSWD");
        user.userGroup       = JsonRecords.getStringOrEmpty(jsonObject, "USERGROUP");
        user.userName        = JsonRecords.getStringOrEmpty(jsonObject, "USERNAME");
        user.status          = JsonRecords.getStringOrEmpty(jsonObject, "STATUS");

        // The DEF keys fill the user's defaults: DEFCO, DEFBRANCH, DEFSALESREP and DEFACCOUNT go
        // to the default fields, DEFTILLNO to tillNo and DEFWH to warehouse.
        user.defaultCompany  = JsonRecords.getStringOrEmpty(jsonObject, "DEFCO");
        user.defaultBranch   = JsonRecords.getStringOrEmpty(jsonObject, "DEFBRANCH");
        user.defaultSalesRep = JsonRecords.getStringOrEmpty(jsonObject, "DEFSALESREP");
        user.defaultAccount  = JsonRecords.getStringOrEmpty(jsonObject, "DEFACCOUNT");
        user.tillNo   = JsonRecords.getStringOrEmpty(jsonObject, "DEFTILLNO");
        user.userName        = JsonRecords.getStringOrEmpty(jsonObject, "USERNAME");
        user.supervisor      = JsonRecords.getStringOrEmpty(jsonObject, "SUPERVISOR");
        // SUPERCARDNO is stored in cardId.
        user.cardId          = JsonRecords.getStringOrEmpty(jsonObject, "SUPERCARDNO");
        user.warehouse = JsonRecords.getStringOrEmpty(jsonObject, "DEFWH");

        user.allowViewCost     = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWVIEWCOST");
        user.allowViewProfit   = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWVIEWPROFIT");
        user.allowCash         = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWCASH");
        // The tender permission keys map to numbered access flags out of key order: ALLOWCHEQUES
        // to accessFlag8, ALLOWCREDITCARDS to accessFlag4, ALLOWVOUCHERS to accessFlag6 and
        // ALLOWTRANSFERS to accessFlag7, then the four tender types to flags 9 to 12. Code that
        // reads a flag has to use this table.
        user.accessFlag8      = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWCHEQUES");
        user.accessFlag4  = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWCREDITCARDS");
        user.accessFlag6     = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWVOUCHERS");
        user.accessFlag7    = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWTRANSFERS");
        // TenderRecord slots 1 to 4 are tied together by their index: ALLOWTENDERTYPEn, TENDERTYPEn,
        // TENDERFORMn and LIMITTENDERTYPEn all describe slot n. Renumbering one of these keys
        // without the others splits a slot across two indexes.
        user.accessFlag9  = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWTENDERTYPE1");
        user.accessFlag10  = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWTENDERTYPE2");
        user.accessFlag11  = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWTENDERTYPE3");
        user.accessFlag12  = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWTENDERTYPE4");

        // TENDERTYPE1 to TENDERTYPE4 fill tender1Code to tender4Code.
        user.tender1Code = JsonRecords.getStringOrEmpty(jsonObject, "TENDERTYPE1");
        user.tender2Code = JsonRecords.getStringOrEmpty(jsonObject, "TENDERTYPE2");
        user.tender3Code = JsonRecords.getStringOrEmpty(jsonObject, "TENDERTYPE3");
        user.tender4Code = JsonRecords.getStringOrEmpty(jsonObject, "TENDERTYPE4");

        user.tenderForm1 = JsonRecords.getStringOrEmpty(jsonObject, "TENDERFORM1");
        user.tenderForm2 = JsonRecords.getStringOrEmpty(jsonObject, "TENDERFORM2");
        user.tenderForm3 = JsonRecords.getStringOrEmpty(jsonObject, "TENDERFORM3");
        user.tenderForm4 = JsonRecords.getStringOrEmpty(jsonObject, "TENDERFORM4");

        Date today = new Date();
        AppGlobals.dateTimeFormat.format(today);
        user.email          = JsonRecords.getStringOrEmpty(jsonObject, "EMAIL");
        // CELLNO is stored in phone.
        user.phone         = JsonRecords.getStringOrEmpty(jsonObject, "CELLNO");
        user.profitCalcCost = JsonRecords.getStringOrEmpty(jsonObject, "PROFITCALCCOST");
        // The nine LIMIT keys are doubles, one per tender kind, and match the allow flags above by
        // name.
        user.limitCash         = JsonRecords.getDoubleOrZero(jsonObject, "LIMITCASH");          // Transactions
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
        // LASTLOGTIME, LASTLOGMACID and LASTLOGEXE join LASTLOGDATE as string copies.
        user.lastLogTime  = JsonRecords.getStringOrEmpty(jsonObject, "LASTLOGTIME");
        user.lastLogMacId = JsonRecords.getStringOrEmpty(jsonObject, "LASTLOGMACID");
        user.lastLogExe   = JsonRecords.getStringOrEmpty(jsonObject, "LASTLOGEXE");
        return user;
    }


    public static CrdContact toCustomerContact(JsonObject jsonObject) {
        if (jsonObject == null)
            return null;

        // Null in, null out; all thirteen values are strings. The telephone comes from the
        // TELPHONE key, and the DTO keys use the mixed-case DTODate family.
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
        contact.dtoDate     = JsonRecords.getStringOrEmpty(jsonObject, "DTODate");
        contact.dtoTime     = JsonRecords.getStringOrEmpty(jsonObject, "DTOTime");
        contact.dtoUser     = JsonRecords.getStringOrEmpty(jsonObject, "DTOUser");
        contact.dtoMacId    = JsonRecords.getStringOrEmpty(jsonObject, "DTOMacID");
        return contact;
    }


    public static KeyPair toBrand(JsonObject jsonObject) {
        if (jsonObject == null)
            return null;

        // Null in, null out. KeyPair's positional fields take CO, BRANDID, BRANDNAME and PARENTID
        // in that order, so first is the company and third is the brand name; the N/A default for
        // third is replaced by the BRANDNAME read.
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


    public static User toUserFromJson(JSONObject jsonObject) {
        // Unlike toUser, there is no null check, so a User is always created. This mapper mirrors
        // toUser key for key but reads an org.json JSONObject through the optIgnoreCase helpers. A
        // change to the key list in one should be made in the other so that both sources give the
        // same User.
        User user = new User();
        user.userId= JsonRecords.optIntIgnoreCase(jsonObject, "USERID");
        user.userCode        = JsonRecords.optStringIgnoreCase(jsonObject, "USERCODE");
        user.password        = JsonRecords.optStringIgnoreCase(jsonObject, "USERPSWD");
        user.userGroup       = JsonRecords.optStringIgnoreCase(jsonObject, "USERGROUP");
        user.userName        = JsonRecords.optStringIgnoreCase(jsonObject, "USERNAME");
        user.status          = JsonRecords.optStringIgnoreCase(jsonObject, "STATUS");

        user.defaultCompany  = JsonRecords.optStringIgnoreCase(jsonObject, "DEFCO");
        user.defaultBranch   = JsonRecords.optStringIgnoreCase(jsonObject, "DEFBRANCH");
        user.defaultSalesRep = JsonRecords.optStringIgnoreCase(jsonObject, "DEFSALESREP");
        user.defaultAccount  = JsonRecords.optStringIgnoreCase(jsonObject, "DEFACCOUNT");
        user.tillNo   = JsonRecords.optStringIgnoreCase(jsonObject, "DEFTILLNO");
        user.userName        = JsonRecords.optStringIgnoreCase(jsonObject, "USERNAME");
        user.supervisor      = JsonRecords.optStringIgnoreCase(jsonObject, "SUPERVISOR");
        user.cardId          = JsonRecords.optStringIgnoreCase(jsonObject, "SUPERCARDNO");
        user.warehouse = JsonRecords.optStringIgnoreCase(jsonObject, "DEFWH");

        user.allowViewCost     = JsonRecords.optStringIgnoreCase(jsonObject, "ALLOWVIEWCOST");
        user.allowViewProfit   = JsonRecords.optStringIgnoreCase(jsonObject, "ALLOWVIEWPROFIT");
        user.allowCash         = JsonRecords.optStringIgnoreCase(jsonObject, "ALLOWCASH");
        // The same access flag numbering as in toUser applies: ALLOWCHEQUES to 8, ALLOWCREDITCARDS
        // to 4, ALLOWVOUCHERS to 6, ALLOWTRANSFERS to 7 and the tender types to 9 to 12.
        user.accessFlag8      = JsonRecords.optStringIgnoreCase(jsonObject, "ALLOWCHEQUES");
        user.accessFlag4  = JsonRecords.optStringIgnoreCase(jsonObject, "ALLOWCREDITCARDS");
        user.accessFlag6     = JsonRecords.optStringIgnoreCase(jsonObject, "ALLOWVOUCHERS");
        user.accessFlag7    = JsonRecords.optStringIgnoreCase(jsonObject, "ALLOWTRANSFERS");
        user.accessFlag9  = JsonRecords.optStringIgnoreCase(jsonObject, "ALLOWTENDERTYPE1");
        user.accessFlag10  = JsonRecords.optStringIgnoreCase(jsonObject, "ALLOWTENDERTYPE2");
        user.accessFlag11  = JsonRecords.optStringIgnoreCase(jsonObject, "ALLOWTENDERTYPE3");
        user.accessFlag12  = JsonRecords.optStringIgnoreCase(jsonObject, "ALLOWTENDERTYPE4");

        user.tender1Code = JsonRecords.optStringIgnoreCase(jsonObject, "TENDERTYPE1");
        user.tender2Code = JsonRecords.optStringIgnoreCase(jsonObject, "TENDERTYPE2");
        user.tender3Code = JsonRecords.optStringIgnoreCase(jsonObject, "TENDERTYPE3");
        user.tender4Code = JsonRecords.optStringIgnoreCase(jsonObject, "TENDERTYPE4");

        user.tenderForm1 = JsonRecords.optStringIgnoreCase(jsonObject, "TENDERFORM1");
        user.tenderForm2 = JsonRecords.optStringIgnoreCase(jsonObject, "TENDERFORM2");
        user.tenderForm3 = JsonRecords.optStringIgnoreCase(jsonObject, "TENDERFORM3");
        user.tenderForm4 = JsonRecords.optStringIgnoreCase(jsonObject, "TENDERFORM4");

        Date today = new Date();
        AppGlobals.dateTimeFormat.format(today);
        user.email          = JsonRecords.optStringIgnoreCase(jsonObject, "EMAIL");
        user.phone         = JsonRecords.optStringIgnoreCase(jsonObject, "CELLNO");
        user.profitCalcCost = JsonRecords.optStringIgnoreCase(jsonObject, "PROFITCALCCOST");
        // Limits go through optDoubleIgnoreCase here, where toUser uses getDoubleOrZero.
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


    public static CrdMaster toSupplier(JsonObject jsonObject) {
        if (jsonObject == null)
            return null;

        // Null in, null out. Most values are strings; TERMFROMVALUE, CRLIMIT, TERMDISCOUNT and
        // BALANCE are doubles, and MONTHEND with the replenishment and period settings are ints.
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
        // CELLPHONE is stored in cell and VATINDICATOR in vat; below, SUPPACC goes to
        // supplierAccount and CRLIMIT to creditLimit.
        crdMaster.cell    = JsonRecords.getStringOrEmpty(jsonObject, "CELLPHONE");
        crdMaster.email        = JsonRecords.getStringOrEmpty(jsonObject, "EMAIL");
        crdMaster.contact      = JsonRecords.getStringOrEmpty(jsonObject, "CONTACT");
        crdMaster.accountType  = JsonRecords.getStringOrEmpty(jsonObject, "ACCOUNTTYPE");
        crdMaster.vat = JsonRecords.getStringOrEmpty(jsonObject, "VATINDICATOR");
        crdMaster.status       = JsonRecords.getStringOrEmpty(jsonObject, "STATUS");

        crdMaster.createDate   = JsonRecords.getStringOrEmpty(jsonObject, "CREATEDATE");
        crdMaster.createTime   = JsonRecords.getStringOrEmpty(jsonObject, "CREATETIME");
        crdMaster.createUser   = JsonRecords.getStringOrEmpty(jsonObject, "CREATEUSER");
        crdMaster.createMacId  = JsonRecords.getStringOrEmpty(jsonObject, "CREATEMACID");

        crdMaster.dtoDate      = JsonRecords.getStringOrEmpty(jsonObject, "DTODATE");
        crdMaster.dtoTime      = JsonRecords.getStringOrEmpty(jsonObject, "DTOTIME");
        crdMaster.dtoUser      = JsonRecords.getStringOrEmpty(jsonObject, "DTOUSER");
        crdMaster.dtoMacId     = JsonRecords.getStringOrEmpty(jsonObject, "DTOMACID");

        crdMaster.vatNumber    = JsonRecords.getStringOrEmpty(jsonObject, "VATNUMBER");
        crdMaster.supplierAccount      = JsonRecords.getStringOrEmpty(jsonObject, "SUPPACC");
        crdMaster.category     = JsonRecords.getStringOrEmpty(jsonObject, "CATEGORY");
        crdMaster.trade        = JsonRecords.getStringOrEmpty(jsonObject, "TRADE");
        crdMaster.payMthd = JsonRecords.getStringOrEmpty(jsonObject, "PAYMTHD");
        crdMaster.commsMthd  = JsonRecords.getStringOrEmpty(jsonObject, "COMMSMTHD");
        crdMaster.coRegNo      = JsonRecords.getStringOrEmpty(jsonObject, "COREGNO");

        crdMaster.termCode      = JsonRecords.getStringOrEmpty(jsonObject, "TERMCODE");
        crdMaster.termFromValue = JsonRecords.getDoubleOrZero(jsonObject, "TERMFROMVALUE");
        crdMaster.termFromType  = JsonRecords.getStringOrEmpty(jsonObject, "TERMFROMTYPE");
        crdMaster.termFrom      = JsonRecords.getStringOrEmpty(jsonObject, "TERMFROM");
        crdMaster.creditLimit   = JsonRecords.getDoubleOrZero(jsonObject, "CRLIMIT");
        crdMaster.monthEnd      = JsonRecords.getIntOrZero(jsonObject, "MONTHEND");
        crdMaster.termDiscount  = JsonRecords.getDoubleOrZero(jsonObject, "TERMDISCOUNT");
        crdMaster.buyer         = JsonRecords.getStringOrEmpty(jsonObject, "BUYER");
        crdMaster.allowReturns  = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWRETURNS");
        crdMaster.crossOrder    = JsonRecords.getStringOrEmpty(jsonObject, "CROSSORDER");
        // The calendar keys are ORDERCALENDER and DELIVERYCALENDER and are matched as written.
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
        // GRVVATIND is stored in grvVat; the other GRV keys keep matching names.
        crdMaster.grvVat       = JsonRecords.getStringOrEmpty(jsonObject, "GRVVATIND");
        crdMaster.grvVatCalc      = JsonRecords.getStringOrEmpty(jsonObject, "GRVVATCALC");
        crdMaster.grvAutoGLog     = JsonRecords.getStringOrEmpty(jsonObject, "GRVAUTOGLOG");
        crdMaster.grvProcess      = JsonRecords.getStringOrEmpty(jsonObject, "GRVPROCESS");
        crdMaster.notepad         = JsonRecords.getStringOrEmpty(jsonObject, "NOTEPAD");
        crdMaster.genesisApiShopCode     = JsonRecords.getStringOrEmpty(jsonObject, "GENESIS_API_SHOPCODE");
        crdMaster.genesisApiClient       = JsonRecords.getStringOrEmpty(jsonObject, "GENESIS_API_CLIENT");
        crdMaster.genesisApiCo           = JsonRecords.getStringOrEmpty(jsonObject, "GENESIS_API_CO");
        crdMaster.genesisApiBranch       = JsonRecords.getStringOrEmpty(jsonObject, "GENESIS_API_BRANCH");
        crdMaster.purCardRule       = JsonRecords.getStringOrEmpty(jsonObject, "PURCARDRULE");

        // AVGSTKBULK through PERIODORDER are read as ints, while BULKFORMULA, REPLENISHFORMULA and
        // PERIODAVGCALCIND stay text; no formula is evaluated here.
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
        crdMaster.allowBackOrders    = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWBACKORDERS");
        crdMaster.ordersEMail       = JsonRecords.getStringOrEmpty(jsonObject, "ORDERSEMAIL");
        crdMaster.transporter       = JsonRecords.getStringOrEmpty(jsonObject, "TRANSPORTER");

        crdMaster.beeExpDate       = JsonRecords.getStringOrEmpty(jsonObject, "BEEEXPDATE");
        crdMaster.beeScore         = JsonRecords.getStringOrEmpty(jsonObject, "BEESCORE");
        crdMaster.bee              = JsonRecords.getStringOrEmpty(jsonObject, "BEE");
        crdMaster.holdingAccount    = JsonRecords.getStringOrEmpty(jsonObject, "HOLDINGACCOUNT");
        crdMaster.xpcVendorCode      = JsonRecords.getStringOrEmpty(jsonObject, "XPCVENDORCODE");

        crdMaster.buyGroupAccNo     = JsonRecords.getStringOrEmpty(jsonObject, "BUYGROUPACCNO");
        crdMaster.orderMandatory    = JsonRecords.getStringOrEmpty(jsonObject, "ORDERMANDATORY");
        crdMaster.bcPriceIncr       = JsonRecords.getStringOrEmpty(jsonObject, "BCPRICEINCR");
        // BCADJFACTOR is a string in this record, while parseStockItem reads a BCADJFACTOR key as
        // a double.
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


    public static Cage toCage(JsonObject jsonObject){
        // No null check: a Cage is always returned. Each assigned field is a string, with the DTO
        // keys in the mixed-case DTODate family.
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


    public static UserGroup toUserGroup(JsonObject jsonObject) {
        if (jsonObject == null)
            return null;

        // Null in, null out. In a User the tender permissions land in numbered access flags, but
        // UserGroup keeps them in fields named after each key.
        UserGroup userGroup = new UserGroup();
        userGroup.company = JsonRecords.getStringOrEmpty(jsonObject, "CO");
        userGroup.code = JsonRecords.getStringOrEmpty(jsonObject, "USERGROUP");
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

        // The TENDERTYPE and TENDERFORM keys pair by number with ALLOWTENDERTYPE and
        // LIMITTENDERTYPE, as in toUser.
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
        // The limits are doubles, one per tender kind.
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


    public static CreditorTransaction toSupplierTransaction(JsonObject jsonObject) {
        if (jsonObject == null)
            return null;

        // Null in, null out. The key set closely matches parseDebtorAging: both read the aging
        // buckets and the document, base document, payment and target keys. This one adds
        // RebateCode, RebatePerc, AllocNo, RebateNo, GRVDATE and GRVNO, and it uses PAIDAMOUNT
        // where the debtor mapper uses PaidAmount.
        CreditorTransaction suppTrans = new CreditorTransaction();
        suppTrans.co               = JsonRecords.getStringOrEmpty(jsonObject, "CO");
        suppTrans.branch           = JsonRecords.getStringOrEmpty(jsonObject, "BRANCH");
        suppTrans.account          = JsonRecords.getStringOrEmpty(jsonObject, "ACCOUNT");
        suppTrans.rebateCode       = JsonRecords.getStringOrEmpty(jsonObject, "RebateCode");
        suppTrans.dtoDate          = JsonRecords.getStringOrEmpty(jsonObject, "DTODate");
        suppTrans.dtoTime          = JsonRecords.getStringOrEmpty(jsonObject, "DTOTime");
        suppTrans.dtoUser          = JsonRecords.getStringOrEmpty(jsonObject, "DTOUser");
        suppTrans.dtoMacId         = JsonRecords.getStringOrEmpty(jsonObject, "DTOMacID");
        suppTrans.ap               = JsonRecords.getIntOrZero(jsonObject, "AP");
        // DCurr, DOver and D030 to D180 are separate doubles; no total is formed here.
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
        // AllocNo, RebateNo, Gltrace, TxNo and, at the end, GRVNO are ints; parseGoodsReceipt
        // keeps GRVNO as a string.
        suppTrans.allocNo          = JsonRecords.getIntOrZero(jsonObject, "AllocNo");
        suppTrans.rebateNo         = JsonRecords.getIntOrZero(jsonObject, "RebateNo");
        suppTrans.gltrace          = JsonRecords.getIntOrZero(jsonObject, "Gltrace");
        suppTrans.txNo             = JsonRecords.getIntOrZero(jsonObject, "TxNo");
        suppTrans.rebatePerc       = JsonRecords.getDoubleOrZero(jsonObject, "RebatePerc");
        suppTrans.amount           = JsonRecords.getDoubleOrZero(jsonObject, "Amount");
        suppTrans.vatAmount        = JsonRecords.getDoubleOrZero(jsonObject, "VATAmount");
        suppTrans.vatRate          = JsonRecords.getDoubleOrZero(jsonObject, "VATRate");
        suppTrans.balance          = JsonRecords.getDoubleOrZero(jsonObject, "Balance");
        suppTrans.discount         = JsonRecords.getDoubleOrZero(jsonObject, "Discount");
        suppTrans.discVatRate      = JsonRecords.getDoubleOrZero(jsonObject, "DiscVATRate");
        suppTrans.discVatAmount    = JsonRecords.getDoubleOrZero(jsonObject, "DiscVATAmount");
        suppTrans.paidAmount       = JsonRecords.getDoubleOrZero(jsonObject, "PAIDAMOUNT");
        suppTrans.grvDate         = JsonRecords.getStringOrEmpty(jsonObject, "GRVDATE");
        suppTrans.grvNo      = JsonRecords.getIntOrZero(jsonObject, "GRVNO");
        return suppTrans;
    }



	/**
	 * Maps one JSON object to a VipTransaction. Only the null check is done here; handling of absent or
	 * wrongly typed keys is left to JsonUtil, and no defaults are applied in this method.
	 */
	public static VipTransaction parseVipTransaction(JsonObject o) {
		if (o != null) {
			VipTransaction vt = new VipTransaction();

			vt.companyCode    = JsonRecords.getStringOrEmpty(o, "CO");
			// The VIP number and points are the only numeric fields in this record and go through the int
			// helper; everything else stays text.
			vt.number      = JsonRecords.getIntOrZero(o, "VIPNo");
			vt.tranDate   = JsonRecords.getStringOrEmpty(o, "TranDate");
			vt.txTp     = JsonRecords.getStringOrEmpty(o, "TxTp");
			vt.details    = JsonRecords.getStringOrEmpty(o, "Details");
			vt.docNo      = JsonRecords.getStringOrEmpty(o, "DocNo");
			vt.reference  = JsonRecords.getStringOrEmpty(o, "Reference");
			vt.drCr       = JsonRecords.getStringOrEmpty(o, "DrCr");
			vt.points     = JsonRecords.getIntOrZero(o, "Points");

			// The DTO keys use the mixed-case DTODate family.
			vt.dtoDate    = JsonRecords.getStringOrEmpty(o, "DTODate");
			vt.dtoTime    = JsonRecords.getStringOrEmpty(o, "DTOTime");
			vt.dtoUser    = JsonRecords.getStringOrEmpty(o, "DTOUser");
			vt.dtoMacId   = JsonRecords.getStringOrEmpty(o, "DTOMacID");

			// SourceBranch is stored in branchCode, and no BRANCH key is read.
			vt.branchCode = JsonRecords.getStringOrEmpty(o, "SourceBranch");

			return vt;
		}
		return null;
	}


	/**
	 * Maps one JSON object to a Customer. All fields are read as strings except
	 * TRAVELDISTANCE.
	 */
	public static Customer parseCustomer(JsonObject o) {
		if (o != null) {
			// Description, Surname, FirstName and Company are read separately, and Company goes to
			// companyName; this mapper builds no display name from them.
			Customer dm = new Customer();

			dm.company     = JsonRecords.getStringOrEmpty(o, "CO");
			dm.branch      = JsonRecords.getStringOrEmpty(o, "BRANCH");
			dm.account     = JsonRecords.getStringOrEmpty(o, "ACCOUNT");
			dm.description = JsonRecords.getStringOrEmpty(o, "Description");
			dm.surname     = JsonRecords.getStringOrEmpty(o, "Surname");
			dm.firstName   = JsonRecords.getStringOrEmpty(o, "FirstName");
			dm.companyName = JsonRecords.getStringOrEmpty(o, "Company");
			dm.telephone   = JsonRecords.getStringOrEmpty(o, "Telephone");
			dm.cellphone   = JsonRecords.getStringOrEmpty(o, "Cellphone");
			dm.address1    = JsonRecords.getStringOrEmpty(o, "Address1");
			dm.address2    = JsonRecords.getStringOrEmpty(o, "Address2");
			dm.address3    = JsonRecords.getStringOrEmpty(o, "Address3");
			dm.address4    = JsonRecords.getStringOrEmpty(o, "Address4");
			dm.postCode    = JsonRecords.getStringOrEmpty(o, "PostCode");
			dm.cityCode    = JsonRecords.getStringOrEmpty(o, "CityCode");
			dm.vatNumber   = JsonRecords.getStringOrEmpty(o, "VATNumber");
			dm.regNo       = JsonRecords.getStringOrEmpty(o, "RegNo");
			dm.longitude   = JsonRecords.getStringOrEmpty(o, "Longitude");
			dm.latitude    = JsonRecords.getStringOrEmpty(o, "Latitude");

			// TRAVELDISTANCE is the only upper-case key among the mixed-case ones after ACCOUNT.
			dm.travelDistance = JsonRecords.getDoubleOrZero(o, "TRAVELDISTANCE");

			dm.billingAddr  = JsonRecords.getStringOrEmpty(o, "BillingAddr");
			dm.shippingAddr = JsonRecords.getStringOrEmpty(o, "ShippingAddr");

			dm.dtoDate    = JsonRecords.getStringOrEmpty(o, "DTODate");
			dm.dtoTime    = JsonRecords.getStringOrEmpty(o, "DTOTime");
			dm.dtoUser    = JsonRecords.getStringOrEmpty(o, "DTOUser");
			dm.dtoMacId   = JsonRecords.getStringOrEmpty(o, "DTOMacID");

			return dm;
		}
		return null;
	}


	public static Category2 parseProductCategory2(JsonObject o) {
		if (o != null) {
			// Null in, null out. PARENT is read as a string into parent, and nothing here checks
			// that it names an existing code.
			Category2 pc = new Category2();
			JsonRecords.getIntOrZero(o, "RECID");

			pc.company     = JsonRecords.getStringOrEmpty(o, "CO");
			pc.code        = JsonRecords.getStringOrEmpty(o, "CODE");
			pc.description = JsonRecords.getStringOrEmpty(o, "DESCRIPTION");
			pc.parent      = JsonRecords.getStringOrEmpty(o, "PARENT");

			return pc;
		}
		return null;
	}


	public static Warehouse parseWarehouse(JsonObject o) {
		if (o != null) {
			// Null in, null out. WH is stored in code and WHNAME in name.
			Warehouse w = new Warehouse();
			w.companyCode = JsonRecords.getStringOrEmpty(o, "CO");
			w.branchCode = JsonRecords.getStringOrEmpty(o, "BRANCH");
			w.code    = JsonRecords.getStringOrEmpty(o, "WH");
			w.name    = JsonRecords.getStringOrEmpty(o, "WHNAME");
			return w;
		}
		return null;
	}


	/**
	 * Maps one JSON object to a CreditAccount. The scalar keys in this method are mostly upper case
	 * ("TRANDATE", "DTODATE"), unlike the other mappers.
	 */
	public static CreditAccount parseCreditAccount(JsonObject o) {
		if (o != null) {
			// Null in, null out.
			CreditAccount pre = new CreditAccount();
			
			pre.company  = JsonRecords.getStringOrEmpty(o, "CO");
			pre.branch   = JsonRecords.getStringOrEmpty(o, "BRANCH");
			pre.account  = JsonRecords.getStringOrEmpty(o, "ACCOUNT");

			pre.company  = JsonRecords.getStringOrEmpty(o, "CO");
			pre.branch   = JsonRecords.getStringOrEmpty(o, "BRANCH");
			pre.account  = JsonRecords.getStringOrEmpty(o, "Account");
			pre.tranDate = JsonRecords.getStringOrEmpty(o, "TRANDATE");
			pre.authNo   = JsonRecords.getStringOrEmpty(o, "AUTHNO");
			pre.name     = JsonRecords.getStringOrEmpty(o, "NAME");
			pre.hqAuthNo = JsonRecords.getStringOrEmpty(o, "HQAUTHNO");
			pre.status   = JsonRecords.getStringOrEmpty(o, "Status");
			pre.txType   = JsonRecords.getStringOrEmpty(o, "TxTp");
			pre.unAlloc  = JsonRecords.getStringOrEmpty(o, "UnAlloc");
			pre.retnDocNo = JsonRecords.getStringOrEmpty(o, "RetnDocNo");
			// OTP is copied as a string like the other identifiers.
			pre.otp      = JsonRecords.getStringOrEmpty(o, "OTP");
			pre.dtoDate  = JsonRecords.getStringOrEmpty(o, "DTODATE");
			pre.dtoTime   = JsonRecords.getStringOrEmpty(o, "DTOTIME");
			pre.dtoUser   = JsonRecords.getStringOrEmpty(o, "DTOUSER");
			pre.dtoMacId  = JsonRecords.getStringOrEmpty(o, "DTOMACID");

			// CRLIMIT, BALANCE, OPENTOBUY, CHEQLIMIT, CHEQUES, PDC and TOTALUSED are doubles read
			// as sent; OPENTOBUY is not computed from the limit and the balance here.
			pre.creditLimit  = JsonRecords.getDoubleOrZero(o, "CRLIMIT");
			pre.balance      = JsonRecords.getDoubleOrZero(o, "BALANCE");
			pre.openToBuy    = JsonRecords.getDoubleOrZero(o, "OPENTOBUY");
			pre.chequeLimit  = JsonRecords.getDoubleOrZero(o, "CHEQLIMIT");
			pre.cheques      = JsonRecords.getDoubleOrZero(o, "CHEQUES");
			pre.pdc          = JsonRecords.getDoubleOrZero(o, "PDC");
			pre.totalUsed    = JsonRecords.getDoubleOrZero(o, "TOTALUSED");

			return pre;
		}
		return null;
	}


	public static ContractPrice parseContractPrice(JsonObject o) {
		if (o != null) {
			// Null in, null out. Values are read in groups: identity and rule keys, the FROMQTY to
			// TOQTY band, prices and costs, sales totals, then flags and the three float amounts.
			ContractPrice cp = new ContractPrice();
			JsonRecords.getIntOrZero(o, "RECID");

			cp.company          = JsonRecords.getStringOrEmpty(o, "CO");
			cp.branch           = JsonRecords.getStringOrEmpty(o, "BRANCH");
			cp.stockCode        = JsonRecords.getStringOrEmpty(o, "STOCKCODE");
			cp.linkCode         = JsonRecords.getStringOrEmpty(o, "LINKCODE");
			cp.cprType          = JsonRecords.getStringOrEmpty(o, "CPRTYPE");
			cp.description1     = JsonRecords.getStringOrEmpty(o, "DESCRIPTION1");
			cp.priceRule        = JsonRecords.getStringOrEmpty(o, "PRICERULE");
			cp.cprNo            = JsonRecords.getStringOrEmpty(o, "CPRNO");
			// FROMQTY and TOQTY are doubles with no check that the band is in order; MINBUY and
			// MAXQTY are likewise copied without checks.
			cp.fromQty          = JsonRecords.getDoubleOrZero(o, "FROMQTY");
			cp.toQty            = JsonRecords.getDoubleOrZero(o, "TOQTY");
			cp.prCode           = JsonRecords.getStringOrEmpty(o, "PRCODE");
			cp.discountPerc     = JsonRecords.getDoubleOrZero(o, "DISCOUNTPERC");
			cp.priceExcl        = JsonRecords.getDoubleOrZero(o, "PRICEEXCL");
			cp.priceIncl        = JsonRecords.getDoubleOrZero(o, "PRICEINCL");
			cp.minBuy           = JsonRecords.getDoubleOrZero(o, "MINBUY");
			cp.maxQty           = JsonRecords.getDoubleOrZero(o, "MAXQTY");
			// The FREE keys carry their own stock code, link code, description, quantity and per
			// value, all copied as sent.
			cp.freeStockCode    = JsonRecords.getStringOrEmpty(o, "FREESTOCKCODE");
			cp.freeLinkCode     = JsonRecords.getStringOrEmpty(o, "FREELINKCODE");
			cp.freeDescription1 = JsonRecords.getStringOrEmpty(o, "FREEDESCRIPTION1");
			cp.freeQty          = JsonRecords.getDoubleOrZero(o, "FREEQTY");
			cp.freePer          = JsonRecords.getDoubleOrZero(o, "FREEPER");
			cp.lastCostExcl     = JsonRecords.getDoubleOrZero(o, "LASTCOSTEXCL");
			cp.lastCostIncl     = JsonRecords.getDoubleOrZero(o, "LASTCOSTINCL");
			cp.avgCostExcl      = JsonRecords.getDoubleOrZero(o, "AVGCOSTEXCL");
			cp.avgCostIncl      = JsonRecords.getDoubleOrZero(o, "AVGCOSTINCL");
			cp.buyCostExcl      = JsonRecords.getDoubleOrZero(o, "BUYCOSTEXCL");
			cp.buyCostIncl      = JsonRecords.getDoubleOrZero(o, "BUYCOSTINCL");
			cp.rebAmnt          = JsonRecords.getDoubleOrZero(o, "REBAMNT");
			cp.salesQty         = JsonRecords.getDoubleOrZero(o, "SALESQTY");
			cp.salesExcl        = JsonRecords.getDoubleOrZero(o, "SALESEXCL");
			cp.salesIncl        = JsonRecords.getDoubleOrZero(o, "SALESINCL");
			cp.salesCostExcl    = JsonRecords.getDoubleOrZero(o, "SALESCOSTEXCL");
			cp.salesProfit      = JsonRecords.getDoubleOrZero(o, "SALESPROFIT");
			cp.salesVat         = JsonRecords.getDoubleOrZero(o, "SALESVAT");
			cp.salesRebate      = JsonRecords.getDoubleOrZero(o, "SALESREBATE");
			// PAGENO, UNITS, DEALRANGEDAYS and LOYALTYPNTS are ints; SPOTNO and SCALERANGE stay
			// strings.
			cp.pageNo           = JsonRecords.getIntOrZero(o, "PAGENO");
			cp.spotNo           = JsonRecords.getStringOrEmpty(o, "SPOTNO");
			cp.scaleRange       = JsonRecords.getStringOrEmpty(o, "SCALERANGE");
			cp.units            = JsonRecords.getIntOrZero(o, "UNITS");
			cp.vatCode          = JsonRecords.getStringOrEmpty(o, "VATCODE");
			cp.productionDate   = JsonRecords.getStringOrEmpty(o, "PRODUCTIONDATE");
			cp.dealRangeDays    = JsonRecords.getIntOrZero(o, "DEALRANGEDAYS");

			cp.loyaltyPnts      = JsonRecords.getIntOrZero(o, "LOYALTYPNTS");
			cp.priceDiscount    = JsonRecords.getDoubleOrZero(o, "PRICEDISCOUNT");
			cp.voucherDiscount  = JsonRecords.getDoubleOrZero(o, "VOUCHERDISCOUNT");

			cp.dtoDate    = JsonRecords.getStringOrEmpty(o, "DTODate");
			cp.dtoTime    = JsonRecords.getStringOrEmpty(o, "DTOTime");
			cp.dtoUser    = JsonRecords.getStringOrEmpty(o, "DTOUser");
			cp.dtoMacId   = JsonRecords.getStringOrEmpty(o, "DTOMacID");

			cp.sellBelowCost = JsonRecords.getStringOrEmpty(o, "SellBelowCost");
			cp.spifPromo     = JsonRecords.getStringOrEmpty(o, "SpifPromo");
			cp.onlineRange   = JsonRecords.getStringOrEmpty(o, "OnlineRange");
			// OverCostExcl, OverCostIncl and SpifAmount are the only keys in this class read with
			// getFloatOrZero; the rest of this method's amounts use the double getter.
			cp.overCostExcl  = JsonRecords.getFloatOrZero(o, "OverCostExcl");
			cp.overCostIncl  = JsonRecords.getFloatOrZero(o, "OverCostIncl");
			cp.spifAmount   = JsonRecords.getFloatOrZero(o, "SpifAmount");

			return cp;
		}
		return null;
	}


	/**
	 * Maps one JSON object to a DebtorTransaction. Its field set includes the D030 to D180 bucket amounts
	 * along with the document and payment fields.
	 */
	public static DebtorTransaction parseDebtorAging(JsonObject o) {
		if (o != null) {
			// Null in, null out. Compared with toSupplierTransaction, this record adds DEBTORTYPE,
			// DealRangeDays and the GL account numbers, and it has no rebate, allocation or GRV
			// keys.
			DebtorTransaction dt = new DebtorTransaction();

			dt.companyCode      = JsonRecords.getStringOrEmpty(o, "CO");
			dt.branch       = JsonRecords.getStringOrEmpty(o, "BRANCH");
			dt.accountCode      = JsonRecords.getStringOrEmpty(o, "ACCOUNT");
			dt.debtorType   = JsonRecords.getStringOrEmpty(o, "DEBTORTYPE");
			dt.dtoDate      = JsonRecords.getStringOrEmpty(o, "DTODate");
			dt.dtoTime      = JsonRecords.getStringOrEmpty(o, "DTOTime");
			dt.dtoUser      = JsonRecords.getStringOrEmpty(o, "DTOUser");
			dt.dtoMacId     = JsonRecords.getStringOrEmpty(o, "DTOMacID");
			dt.ap           = JsonRecords.getIntOrZero(o, "AP");
			dt.dCurr        = JsonRecords.getDoubleOrZero(o, "DCurr");
			dt.dOver        = JsonRecords.getDoubleOrZero(o, "DOver");
			dt.d030         = JsonRecords.getDoubleOrZero(o, "D030");
			dt.d060         = JsonRecords.getDoubleOrZero(o, "D060");
			dt.d090         = JsonRecords.getDoubleOrZero(o, "D090");
			dt.d120         = JsonRecords.getDoubleOrZero(o, "D120");
			dt.d150         = JsonRecords.getDoubleOrZero(o, "D150");
			dt.d180         = JsonRecords.getDoubleOrZero(o, "D180");
			dt.subAccount   = JsonRecords.getStringOrEmpty(o, "SubAccount");
			dt.sourceBranch = JsonRecords.getStringOrEmpty(o, "SourceBranch");
			dt.tranDate     = JsonRecords.getStringOrEmpty(o, "TranDate");
			dt.docType      = JsonRecords.getStringOrEmpty(o, "DocType");
			dt.docNo        = JsonRecords.getStringOrEmpty(o, "DocNo");
			dt.reference    = JsonRecords.getStringOrEmpty(o, "Reference");
			dt.txTp       = JsonRecords.getStringOrEmpty(o, "TxTp");
			dt.details      = JsonRecords.getStringOrEmpty(o, "Details");
			dt.drCr         = JsonRecords.getStringOrEmpty(o, "DrCr");
			dt.vatCode      = JsonRecords.getStringOrEmpty(o, "VATCode");
			dt.baseDocType  = JsonRecords.getStringOrEmpty(o, "BaseDocType");
			dt.baseDocNo    = JsonRecords.getStringOrEmpty(o, "BaseDocNo");
			dt.baseDocDate  = JsonRecords.getStringOrEmpty(o, "BaseDocDate");
			dt.termCode     = JsonRecords.getStringOrEmpty(o, "TermCode");
			dt.paymentDue   = JsonRecords.getStringOrEmpty(o, "PaymentDue");
			dt.paymentMethod= JsonRecords.getStringOrEmpty(o, "PaymentMethod");
			dt.paymentRef   = JsonRecords.getStringOrEmpty(o, "PaymentRef");
			dt.paymentStatus= JsonRecords.getStringOrEmpty(o, "PaymentStatus");
			dt.previousPost = JsonRecords.getStringOrEmpty(o, "Previouspost");
			dt.targetDocType= JsonRecords.getStringOrEmpty(o, "TargetdocType");
			dt.targetDocNo  = JsonRecords.getStringOrEmpty(o, "TargetDocNo");
			dt.paymentDate  = JsonRecords.getStringOrEmpty(o, "PaymentDate");
			dt.notepad      = JsonRecords.getStringOrEmpty(o, "Notepad");
			dt.paymentBank  = JsonRecords.getStringOrEmpty(o, "PaymentBank");
			dt.postingDate  = JsonRecords.getStringOrEmpty(o, "PostingDate");
			dt.productionDate = JsonRecords.getStringOrEmpty(o, "ProductionDate");
			dt.reasonCode   = JsonRecords.getStringOrEmpty(o, "ReasonCode");

			// DealRangeDays, GLAccNo, Gltrace, TxNo and GLSubAccNo are ints.
			dt.dealRangeDays = JsonRecords.getIntOrZero(o, "DealRangeDays");
			dt.glAccNo      = JsonRecords.getIntOrZero(o, "GLAccNo");
			dt.glTrace      = JsonRecords.getIntOrZero(o, "Gltrace");
			dt.txNo         = JsonRecords.getIntOrZero(o, "TxNo");
			dt.glSubAccNo   = JsonRecords.getIntOrZero(o, "GLSubAccNo");

			// Amount, VATAmount, Balance and the discount values are read as sent; no VAT or
			// balance is recomputed.
			dt.amount       = JsonRecords.getDoubleOrZero(o, "Amount");
			dt.vatAmount    = JsonRecords.getDoubleOrZero(o, "VATAmount");
			dt.vatRate      = JsonRecords.getDoubleOrZero(o, "VATRate");
			dt.balance      = JsonRecords.getDoubleOrZero(o, "Balance");
			dt.discount     = JsonRecords.getDoubleOrZero(o, "Discount");
			dt.discVatRate  = JsonRecords.getDoubleOrZero(o, "DiscVATRate");
			dt.discVatAmount= JsonRecords.getDoubleOrZero(o, "DiscVATAmount");
			dt.paidAmount   = JsonRecords.getDoubleOrZero(o, "PaidAmount");
			return dt;
		}
		return null;
	}


	/**
	 * Maps one JSON object to a SettingsRecord2. Every assigned field is a string, including FROMDATE
	 * and TODATE, so no date parsing or range check is done here.
	 */
	public static SettingsRecord2 parsePromotion2(JsonObject o) {
		if (o != null) {
			// Null in, null out. VIPPROGRESSLEVEL and STATUS are text like the rest. The final
			// keys use mixed case, such as BeesStatus and PromoColour, and have to be matched
			// exactly.
			SettingsRecord2 cp = new SettingsRecord2();
			JsonRecords.getIntOrZero(o, "RECID");
			cp.company          = JsonRecords.getStringOrEmpty(o, "CO");
			cp.branch           = JsonRecords.getStringOrEmpty(o, "BRANCH");
			cp.fromdate         = JsonRecords.getStringOrEmpty(o, "FROMDATE");
			cp.todate           = JsonRecords.getStringOrEmpty(o, "TODATE");
			cp.cprtype          = JsonRecords.getStringOrEmpty(o, "CPRTYPE");
			cp.scale            = JsonRecords.getStringOrEmpty(o, "SCALE");
			cp.pricerule        = JsonRecords.getStringOrEmpty(o, "PRICERULE");
			cp.cprno            = JsonRecords.getStringOrEmpty(o, "CPRNO");
			cp.description      = JsonRecords.getStringOrEmpty(o, "DESCRIPTION");
			cp.vipprogresslevel = JsonRecords.getStringOrEmpty(o, "VIPPROGRESSLEVEL");
			cp.status           = JsonRecords.getStringOrEmpty(o, "STATUS");
			cp.dtodate          = JsonRecords.getStringOrEmpty(o, "DTODate");
			cp.dtotime          = JsonRecords.getStringOrEmpty(o, "DTOTime");
			cp.dtouser          = JsonRecords.getStringOrEmpty(o, "DTOUser");
			cp.dtomacid         = JsonRecords.getStringOrEmpty(o, "DTOMacID");
			cp.beesstatus       = JsonRecords.getStringOrEmpty(o, "BeesStatus");
			cp.onlinerange      = JsonRecords.getStringOrEmpty(o, "OnlineRange");
			cp.source           = JsonRecords.getStringOrEmpty(o, "Source");
			cp.promocolour      = JsonRecords.getStringOrEmpty(o, "PromoColour");

			return cp;
		}
		return null;
	}


	/**
	 * Maps one JSON object to a OrderDetail. Fields are grouped by type: strings first, then
	 * doubles, then ints. Adding a field means choosing the helper that matches its field type.
	 */
	public static OrderDetail parseSalesLine(JsonObject o) {
		if (o != null) {
			// Null in, null out. Several keys land in fields with other names: Wh in location,
			// StockType in itemType, LineTotalExcl in linePrice, LineTotalIncl in lineAmount,
			// LinkQty in linkedQty, TotalCostExcl in lineCost, Profit in lineMargin and
			// LoyaltyPnts in vipPoints.
			OrderDetail dd = new OrderDetail();
			dd.company          = JsonRecords.getStringOrEmpty(o, "CO");
			JsonRecords.getIntOrZero(o, "RECID");
			JsonRecords.getIntOrZero(o, "RECID");

			dd.company          = JsonRecords.getStringOrEmpty(o, "CO");
			dd.branch           = JsonRecords.getStringOrEmpty(o, "BRANCH");
			dd.txType           = JsonRecords.getStringOrEmpty(o, "TXTP");
			dd.tillNo           = JsonRecords.getStringOrEmpty(o, "TillNo");
			dd.docNo            = JsonRecords.getStringOrEmpty(o, "DocNo");
			dd.account          = JsonRecords.getStringOrEmpty(o, "Account");
			dd.docDate          = JsonRecords.getStringOrEmpty(o, "TranDate");
			dd.stockCode        = JsonRecords.getStringOrEmpty(o, "StockCode");
			dd.linkcode         = JsonRecords.getStringOrEmpty(o, "LinkCode");
			dd.description1     = JsonRecords.getStringOrEmpty(o, "Description1");
			dd.description2     = JsonRecords.getStringOrEmpty(o, "Description2");
			dd.discounttype     = JsonRecords.getStringOrEmpty(o, "DiscountType");
			dd.vatcode          = JsonRecords.getStringOrEmpty(o, "VATCode");
			dd.vatindicator     = JsonRecords.getStringOrEmpty(o, "VATIndicator");
			dd.location         = JsonRecords.getStringOrEmpty(o, "Wh");
			dd.salesrep         = JsonRecords.getStringOrEmpty(o, "SalesRep");
			dd.dept             = JsonRecords.getStringOrEmpty(o, "Dept");
			dd.subdept          = JsonRecords.getStringOrEmpty(o, "SubDept");
			dd.itemType         = JsonRecords.getStringOrEmpty(o, "StockType");
			dd.text1            = JsonRecords.getStringOrEmpty(o, "Text1");
			dd.text2            = JsonRecords.getStringOrEmpty(o, "Text2");
			dd.priceCode        = JsonRecords.getStringOrEmpty(o, "PriceCode");
			dd.promotion        = JsonRecords.getStringOrEmpty(o, "Promotion");
			dd.promotiontype    = JsonRecords.getStringOrEmpty(o, "PromotionType");
			dd.promotioncode    = JsonRecords.getStringOrEmpty(o, "PromotionCode");
			dd.authorisecode    = JsonRecords.getStringOrEmpty(o, "AuthoriseCode");
			dd.packSize         = JsonRecords.getStringOrEmpty(o, "PackSize");
			dd.serialtrack      = JsonRecords.getStringOrEmpty(o, "SerialTrack");
			dd.tilesize         = JsonRecords.getStringOrEmpty(o, "TileSize");
			dd.tilegrade        = JsonRecords.getStringOrEmpty(o, "TileGrade");
			dd.freelineind      = JsonRecords.getStringOrEmpty(o, "FreeLineInd");
			dd.creditnotereason = JsonRecords.getStringOrEmpty(o, "CreditNoteReason");
			dd.barcode          = JsonRecords.getStringOrEmpty(o, "BarCode");
			dd.eoddate          = JsonRecords.getStringOrEmpty(o, "EODDate");
			dd.supervisor       = JsonRecords.getStringOrEmpty(o, "Supervisor");
			dd.sapdocno         = JsonRecords.getStringOrEmpty(o, "SapDocNo");
			dd.supervisor2      = JsonRecords.getStringOrEmpty(o, "Supervisor2");
			dd.variant          = JsonRecords.getStringOrEmpty(o, "Variant");
			dd.sourceBranch     = JsonRecords.getStringOrEmpty(o, "SourceBranch");
			dd.basepricecode    = JsonRecords.getStringOrEmpty(o, "BasePriceCode");
			dd.pricechange      = JsonRecords.getStringOrEmpty(o, "PriceChange");
			dd.salegroup        = JsonRecords.getStringOrEmpty(o, "SaleGroup");
			dd.dispatchbranch   = JsonRecords.getStringOrEmpty(o, "DispatchBranch");
			dd.sizeitem         = JsonRecords.getStringOrEmpty(o, "SizeItem");
			dd.sizecode         = JsonRecords.getStringOrEmpty(o, "SizeCode");
			dd.fabricitem       = JsonRecords.getStringOrEmpty(o, "FabricItem");
			dd.delmthd          = JsonRecords.getStringOrEmpty(o, "DelMthd");
			dd.ccycode          = JsonRecords.getStringOrEmpty(o, "CCYCode");
			dd.ccyratedate      = JsonRecords.getStringOrEmpty(o, "CCYRateDate");
			dd.text3            = JsonRecords.getStringOrEmpty(o, "Text3");
			dd.text4            = JsonRecords.getStringOrEmpty(o, "Text4");
			dd.importtxtp       = JsonRecords.getStringOrEmpty(o, "ImportTxTp");
			dd.importdocno      = JsonRecords.getStringOrEmpty(o, "ImportDocNo");
			dd.linenotes        = JsonRecords.getStringOrEmpty(o, "LineNotes");
			dd.dispatchitem     = JsonRecords.getStringOrEmpty(o, "DispatchItem");
			dd.porequest        = JsonRecords.getStringOrEmpty(o, "PORequest");
			dd.poreqqty         = JsonRecords.getDoubleOrZero(o, "POReqQty");
			// Quantity, LinkQty and the line totals are copied as sent. Unlike parseStockLine, no
			// link quantity is derived from units here, and Units is read later as an int.
			dd.quantity         = JsonRecords.getDoubleOrZero(o, "Quantity");
			dd.price            = JsonRecords.getDoubleOrZero(o, "Price");
			dd.priceexcl        = JsonRecords.getDoubleOrZero(o, "PriceExcl");
			dd.priceincl        = JsonRecords.getDoubleOrZero(o, "PriceIncl");
			dd.discountvalue    = JsonRecords.getDoubleOrZero(o, "DiscountValue");
			dd.lineDiscount     = JsonRecords.getDoubleOrZero(o, "LineDiscount");
			dd.lineVat          = JsonRecords.getDoubleOrZero(o, "LineVAT");
			dd.linetotal        = JsonRecords.getDoubleOrZero(o, "LineTotal");
			dd.linePrice        = JsonRecords.getDoubleOrZero(o, "LineTotalExcl");
			dd.lineAmount       = JsonRecords.getDoubleOrZero(o, "LineTotalIncl");
			dd.linkedQty        = JsonRecords.getDoubleOrZero(o, "LinkQty");
			dd.vatrate          = JsonRecords.getDoubleOrZero(o, "VATRate");
			dd.costexcl         = JsonRecords.getDoubleOrZero(o, "CostExcl");
			dd.costincl         = JsonRecords.getDoubleOrZero(o, "CostIncl");
			dd.lineCost         = JsonRecords.getDoubleOrZero(o, "TotalCostExcl");
			dd.totalcostincl    = JsonRecords.getDoubleOrZero(o, "TotalCostIncl");
			dd.lineMargin       = JsonRecords.getDoubleOrZero(o, "Profit");
			dd.weight           = JsonRecords.getDoubleOrZero(o, "Weight");
			dd.oldprice         = JsonRecords.getDoubleOrZero(o, "OldPrice");
			dd.sqmbox           = JsonRecords.getDoubleOrZero(o, "SqmBox");
			dd.cases            = JsonRecords.getDoubleOrZero(o, "Cases");
			dd.palettes         = JsonRecords.getDoubleOrZero(o, "Palettes");
			dd.dispatchqty      = JsonRecords.getDoubleOrZero(o, "DispatchQty");
			dd.dispatchreturns  = JsonRecords.getDoubleOrZero(o, "DispatchReturns");
			dd.dispatchbalance  = JsonRecords.getDoubleOrZero(o, "DispatchBalance");
			dd.rebamnt          = JsonRecords.getDoubleOrZero(o, "RebAmnt");
			dd.qtyinvoice       = JsonRecords.getDoubleOrZero(o, "QtyInvoice");
			dd.qtyreturned      = JsonRecords.getDoubleOrZero(o, "QtyReturned");
			dd.qtybalance       = JsonRecords.getDoubleOrZero(o, "QtyBalance");
			dd.basedocamnt      = JsonRecords.getDoubleOrZero(o, "BaseDocAmnt");
			dd.basedocbal       = JsonRecords.getDoubleOrZero(o, "BaseDocBal");
			dd.basepayamnt      = JsonRecords.getDoubleOrZero(o, "BasePayamnt");
			dd.basepaydisc      = JsonRecords.getDoubleOrZero(o, "BasePayDisc");
			dd.totaldiscount    = JsonRecords.getDoubleOrZero(o, "TotalDiscount");
			dd.finaltotal       = JsonRecords.getDoubleOrZero(o, "FinalTotal");
			dd.manprofit        = JsonRecords.getDoubleOrZero(o, "ManProfit");
			dd.mandiscount      = JsonRecords.getDoubleOrZero(o, "ManDiscount");
			dd.manvat           = JsonRecords.getDoubleOrZero(o, "ManVAT");
			dd.mantotal         = JsonRecords.getDoubleOrZero(o, "ManTotal");
			dd.onhand           = JsonRecords.getDoubleOrZero(o, "Onhand");
			dd.avgweeksale      = JsonRecords.getDoubleOrZero(o, "AvgWeekSale");
			dd.avgcostexcl      = JsonRecords.getDoubleOrZero(o, "AvgCostExcl");
			dd.avgcostincl      = JsonRecords.getDoubleOrZero(o, "AvgCostIncl");
			dd.rebavgamnt       = JsonRecords.getDoubleOrZero(o, "RebAvgAmnt");
			dd.baseprice        = JsonRecords.getDoubleOrZero(o, "BasePrice");
			dd.manqty           = JsonRecords.getDoubleOrZero(o, "ManQty");
			dd.manprice         = JsonRecords.getDoubleOrZero(o, "ManPrice");
			dd.pickQty          = JsonRecords.getDoubleOrZero(o, "PickQty");
			// CCYRate and the currency amounts are separate doubles; no conversion between local
			// and currency values is done here.
			dd.ccyrate          = JsonRecords.getDoubleOrZero(o, "CCYRate");
			dd.ccypriceexcl     = JsonRecords.getDoubleOrZero(o, "CCYPriceExcl");
			dd.ccypriceincl     = JsonRecords.getDoubleOrZero(o, "CCYPriceIncl");
			dd.ccytotalexcl     = JsonRecords.getDoubleOrZero(o, "CCYTotalExcl");
			dd.ccytotalincl     = JsonRecords.getDoubleOrZero(o, "CCYTotalIncl");
			dd.ccytax           = JsonRecords.getDoubleOrZero(o, "CCYTax");
			dd.sallydiscexcl    = JsonRecords.getDoubleOrZero(o, "SallyDiscExcl");
			dd.sallydiscincl    = JsonRecords.getDoubleOrZero(o, "SallyDiscIncl");
			// LineNo, Units, AP as period, the split values, and the box and id counts are the
			// ints, read last.
			dd.lineNo           = JsonRecords.getIntOrZero(o, "LineNo");
			dd.units            = JsonRecords.getIntOrZero(o, "Units");
			dd.period           = JsonRecords.getIntOrZero(o, "AP");
			dd.serialcount      = JsonRecords.getIntOrZero(o, "SerialCount");
			dd.noofbox          = JsonRecords.getIntOrZero(o, "NoOfBox");
			dd.baseline         = JsonRecords.getIntOrZero(o, "BaseLine");
			dd.dispatchbox      = JsonRecords.getIntOrZero(o, "DispatchBox");
			dd.splitcode        = JsonRecords.getIntOrZero(o, "SplitCode");
			dd.splitqty         = JsonRecords.getIntOrZero(o, "SplitQty");
			dd.splitunits       = JsonRecords.getIntOrZero(o, "SplitUnits");
			dd.vipPoints        = JsonRecords.getIntOrZero(o, "LoyaltyPnts");
			dd.pickbox          = JsonRecords.getIntOrZero(o, "PickBox");
			dd.importrecid      = JsonRecords.getIntOrZero(o, "ImportRecID");
			dd.dispatchid       = JsonRecords.getIntOrZero(o, "DispatchID");
			dd.poreqno          = JsonRecords.getIntOrZero(o, "POReqNo");
			return dd;
		}
		return null;
	}


	public static Department parseDepartment2(JsonObject o) {
		if (o != null) {
			// Null in, null out. DEFGP is a double stored in defaultGp, and GLSUBACCNO stays a
			// string; subDept, which toDepartment fills, is not read here.
			Department pt = new Department();
			JsonRecords.getIntOrZero(o, "RECID");

			pt.company         = JsonRecords.getStringOrEmpty(o, "CO");
			pt.deptCode        = JsonRecords.getStringOrEmpty(o, "DEPTCODE");
			pt.description     = JsonRecords.getStringOrEmpty(o, "DESCRIPTION");
			pt.priceRounding   = JsonRecords.getStringOrEmpty(o, "PRICEROUNDING");
			pt.glSubAccNo      = JsonRecords.getStringOrEmpty(o, "GLSUBACCNO");
			pt.defaultGp       = JsonRecords.getDoubleOrZero(o, "DEFGP");

			return pt;
		}
		return null;
	}

    // CloudApi.searchCreditContacts names toCustomerContact so.
    public static CrdContact toCrdContact(JsonObject jsonObject) {
        // The object is passed on unchanged, so null handling and the field mapping are exactly
        // those of toCustomerContact.
        return toCustomerContact(jsonObject);
    }

    // Parsers under the other names their callers use.
    public static CodeMaster toCodeMaster(JsonObject object) {
        // The same object goes to parseCode, so a null argument gives null as there.
        return parseCode(object);
    }

    public static Debtor toDebtor(JsonObject object) {
        // Delegates to RecordParsers.parseDebtorAccount with the object unchanged. This class adds
        // no checks, so null handling is that parser's.
        return RecordParsers.parseDebtorAccount(object);
    }

    public static DiaryEntry toDiaryEntry(JsonObject object) {
        // Delegates to RecordParsers.parseTask unchanged, so the DiaryEntry mapping and its null
        // handling live there.
        return RecordParsers.parseTask(object);
    }

    public static User toSysUser(JsonObject object) {
        // Gives the same result as toUser, including null for a null object; toUserFromJson is the
        // org.json counterpart.
        return toUser(object);
    }
}
