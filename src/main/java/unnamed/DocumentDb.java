/*
 * Opens documents.db and maps rows to records by reflection: each String[] map pairs a column with
 * a public field name; read fills a new record from the current cursor row, valuesOf turns a
 * record into ContentValues, and upsert updates by key columns or else inserts. list, first, sum,
 * exec and upsert log failures and return an empty list, null, zero or false instead of throwing.
 * Report queries grow their SQL text and argument list together through in, filters and
 * sumHeaders, keeping each ? beside its value. Date purges delete line rows before header rows,
 * since the line deletes find their documents through the headers.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The transactions database (documents.db): the till's and the back office's documents and their
 * lines (DOCDetails), kept apart from the core (HubDatabase), stock (StockDatabase), accounts
 * (AccountDao) and agent (AgentDbHandler) databases. Its tables are created from
 * assets/db/documentsdb.xml. One instance per process.
 */
public final class DocumentDb {
    /**
     * The shared instance that getInstance hands out; close sets it back to null only when the
     * connection is missing or already closed, so the next getInstance opens again.
     */
    public static DocumentDb instance;
    // Left null when opening the database fails
    public SQLiteDatabase database;

    public DocumentDb(Context context) {
        try {
            // AccountsDbHelper is given the file name, schema version 1 and the asset XML;
            // getWritableDatabase opens or creates the file and can throw, which the outer catch
            // logs, leaving database null.
            database = new AccountsDbHelper(context, "documents.db", 1, "db/documentsdb.xml").getWritableDatabase();
            try (Cursor cursor = database.rawQuery("PRAGMA journal_mode=WAL", null)) {
                cursor.moveToFirst();
            }
            // LIKE comparisons on this connection ignore ASCII letter case, and synchronous NORMAL
            // syncs less often than FULL, which with WAL keeps the file consistent but can lose
            // the latest commits on power loss.
            database.execSQL("PRAGMA case_sensitive_like=OFF");
            database.execSQL("PRAGMA synchronous=NORMAL");
            // A busy timeout of 5000 ms makes SQLite retry for up to five seconds when another
            // connection holds a lock instead of failing at once; if setting it fails, only that
            // is logged and opening goes on.
            try (Cursor cursor = database.rawQuery("PRAGMA busy_timeout = 5000", null)) {
                cursor.moveToFirst();
            } catch (Exception ex) {
                Log.e("documentDB", "Failed to set PRAGMA busy_timeout", ex);
            }
            Log.d("documentDB", "Database connection initialized: documents.db");
        } catch (Exception ex) {
            Log.e("SQLDB", String.valueOf(ex.getMessage()));
        }
    }

    /**
     * Synchronized so that two threads asking at once cannot each build a connection; the helper
     * always receives the application context, whatever context the caller passes.
     */
    public static synchronized DocumentDb getInstance(Context context) {
        if (instance == null) {
            instance = new DocumentDb(context.getApplicationContext());
        }
        return instance;
    }

    /** Runs a query built by the caller; the caller closes the cursor. */
    public Cursor rawQuery(String sql) {
        // No arguments are bound, so any values must already be inside sql; the caller owns and
        // must close the returned cursor.
        return database.rawQuery(sql, null);
    }

    /** Hands the shared documents database back; it stays open for the other holders (as AccountDao.closeDB). */
    public void close() {
        // Locked on the class, the same lock the static synchronized getInstance holds, so
        // clearing the singleton cannot interleave with another thread creating or fetching it.
        synchronized (DocumentDb.class) {
            // An open connection is left in place and stays the instance; the singleton is dropped
            // only when it never opened or was closed elsewhere, so the next getInstance builds a
            // fresh one.
            if (instance == this && (database == null || !database.isOpen())) {
                instance = null;
            }
        }
    }

    /**
     * Another name for close, with the same effect.
     */
    public void closeDB() {
        close();
    }

    // Column -> field of each record kind, in pairs. The column names are the server's (the
    // server import's SQL and JsonRecords/RecordParsers); a field the record lacks is skipped.
    private static final String[] DOC_HEADER = {
            "CO", "company", "BRANCH", "branch", "TXTP", "txType", "TILLNO", "tillNo", "DOCNO", "docNo",
            "ACCOUNT", "account", "TRANDATE", "docDate", "TRANTIME", "trantime", "NAME", "name",
            "ADDRESS1", "address1", "ADDRESS2", "address2", "ADDRESS3", "address3", "ADDRESS4", "address4",
            "CONTACT", "contact", "TELEPHONE", "telephone", "FAX", "fax", "VATNUMBER", "vatnumber",
            "SALESREP", "salesRep", "REFERENCE", "reference", "BASETYPE", "baseType", "BASEREF", "baseRef",
            "VATINDICATOR", "vatindicator", "DOCDISCOUNT", "docdiscount", "TOTALVAT", "totalVat",
            "TOTALEXCL", "totalPrice", "TOTALINCL", "totalAmount", "TOTALTAXABLE", "totaltaxable",
            "TOTALEXEMPT", "totalexempt", "TOTALCOSTEXCL", "totalCost", "TOTALCOSTINCL", "totalcostincl",
            "PROFIT", "totalMargin", "AP", "period", "WH", "warehouse", "PAYMENTDATE", "paymentdate", "DETAILS", "details",
            "NOTES", "notes", "DELIVERYMETHOD", "deliverymethod", "DELIVERYDATE", "deliverydate",
            "DISPATCH", "dispatch", "DTODATE", "createdDate", "DTOTIME", "createdTime", "DTOUSER", "extDocNo",
            "DTOMACID", "deviceId", "CASHUPDATE", "cashupdate", "CASHUPTIME", "cashuptime",
            "UFIELD1", "ufield1", "UFIELD2", "ufield2", "UFIELD3", "ufield3", "UFIELD4", "ufield4",
            "UNALLOCATED", "unallocated", "RETURNINVOICE", "returninvoice", "REFINV", "refinv",
            "ORDERBY", "orderby", "PURCHASEORDER", "purchaseorder", "STATUS", "statusCode",
            "SBO_TIMESTAMP", "sbo_timestamp", "DELIVERYADDRESS1", "deliveryaddress1",
            "DELIVERYADDRESS2", "deliveryaddress2", "DELIVERYADDRESS3", "deliveryaddress3",
            "DELIVERYADDRESS4", "deliveryaddress4", "EODDATE", "eoddate", "SUPERVISOR", "supervisor",
            "SAPDOCNO", "sapdocno", "SERVERSTATUS", "uploadStatus", "SERVERDATE", "uploadDate",
            "SERVERTIME", "uploadTime", "VERSION", "extOrd", "SCANUSER", "scanuser", "SCANDATE", "scandate",
            "SCANTIME", "scantime", "SOURCEBRANCH", "sourceBranch", "INUSE", "inuse",
            "CELLPHONE", "cellphone", "DISPATCHBRANCH", "dispatchbranch", "ONLINEACCOUNT", "onlineaccount",
            "LICENSENO", "licenseno", "LICENSEEXPDATE", "licenseexpdate", "CASHIERID", "cashierid",
            "EXPORTDOC", "exportdoc", "CCYSALE", "ccysale", "REGNO", "regno", "INUSEPICK", "inusepick",
            "DOCORIGIN", "originApp", "DOCORIGINREF", "docoriginref", "DRCR", "drCr",
            "PRINTCOUNT", "printcount", "TERMDAYS", "termdays", "CASH", "cash", "CHEQUES", "cheques",
            "CREDITCARDS", "creditcards", "VOUCHERS", "vouchers", "TRANSFERS", "transfers",
            "TENDERAMOUNT1", "tenderamount1", "TENDERAMOUNT2", "tenderamount2",
            "TENDERAMOUNT3", "tenderamount3", "TENDERAMOUNT4", "tenderamount4", "TENDERED", "tenderedAmount",
            "TENDERCHANGE", "tenderchange", "ROUNDINGDOWN", "roundingdown", "ROUNDINGUP", "roundingup",
            "DEPOSIT", "deposit", "PAID", "paid", "BALANCE", "balance", "DCURR", "dcurr", "D030", "d030",
            "D060", "d060", "D090", "d090", "D120", "d120", "D150", "d150", "D180", "d180", "DOVER", "dover",
            "TOTALLINEDISC", "totallinedisc", "TOTALREBAMNT", "totalrebamnt", "WEIGHT", "weight",
            "CASES", "cases", "PALLETS", "pallets", "DIMENSIONS", "dimensions",
            "TOTALDISCOUNT", "totalDiscount", "FINALTOTAL", "finaltotal", "MANPROFIT", "manprofit",
            "MANDISCOUNT", "mandiscount", "MANVAT", "manvat", "MANTOTAL", "mantotal",
            "DOCDISCVAT", "docdiscvat", "DROPSAFE", "dropsafe", "WALLETS", "wallets",
            "TRANSPORT", "transport", "SALLYDISCEXCL", "sallydiscexcl", "SALLYDISCINCL", "sallydiscincl",
            "SALLYDISCVAT", "sallydiscvat", "LOYALTYPNTS", "vipCount", "DETAILLINES", "lineCount",
            "CASHUPNUMBER", "cashupnumber", "EMAIL", "email"};
    /**
     * Pairs for the line tables, read into and written from OrderDetail by DOCDetails, ORDDetails
     * and ParkDOCDetails alike, so the three tables share one layout as far as these columns go;
     * LINENO maps to lineNo, which the line saves add to the document key.
     */
    private static final String[] DOC_LINE = {
            "CO", "company", "BRANCH", "branch", "TXTP", "txType", "TILLNO", "tillNo", "DOCNO", "docNo",
            "ACCOUNT", "account", "TRANDATE", "docDate", "DRCR", "drcr", "FABRICITEM", "fabricitem",
            "DISPATCHITEM", "dispatchitem", "BASEPRICECODE", "basepricecode", "STOCKCODE", "stockCode",
            "LINKCODE", "linkcode", "DESCRIPTION1", "description1", "DESCRIPTION2", "description2",
            "DISCOUNTTYPE", "discounttype", "VATCODE", "vatcode", "VATINDICATOR", "vatindicator", "WH", "location",
            "SALESREP", "salesrep", "DEPT", "dept", "SUBDEPT", "subdept", "STOCKTYPE", "itemType",
            "TEXT1", "text1", "TEXT2", "text2", "PRICECODE", "priceCode", "PROMOTION", "promotion",
            "PROMOTIONTYPE", "promotiontype", "PROMOTIONCODE", "promotioncode",
            "AUTHORISECODE", "authorisecode", "PACKSIZE", "packSize", "SERIALTRACK", "serialtrack",
            "TILESIZE", "tilesize", "TILEGRADE", "tilegrade", "FREELINEIND", "freelineind",
            "CREDITNOTEREASON", "creditnotereason", "BARCODE", "barcode", "EODDATE", "eoddate",
            "SUPERVISOR", "supervisor", "SAPDOCNO", "sapdocno", "SUPERVISOR2", "supervisor2",
            "VARIANT", "variant", "SOURCEBRANCH", "sourceBranch", "PRICECHANGE", "pricechange",
            "SALEGROUP", "salegroup", "DISPATCHBRANCH", "dispatchbranch", "SIZEITEM", "sizeitem",
            "SIZECODE", "sizecode", "DELMTHD", "delmthd", "CCYCODE", "ccycode", "CCYRATEDATE", "ccyratedate",
            "TEXT3", "text3", "TEXT4", "text4", "IMPORTTXTP", "importtxtp", "IMPORTDOCNO", "importdocno",
            "LINENOTES", "linenotes", "POREQUEST", "porequest", "POREQQTY", "poreqqty",
            "QUANTITY", "quantity", "PRICE", "price", "PRICEEXCL", "priceexcl", "PRICEINCL", "priceincl",
            "DISCOUNTVALUE", "discountvalue", "LINEDISCOUNT", "lineDiscount", "LINEVAT", "lineVat",
            "LINETOTAL", "linetotal", "LINETOTALEXCL", "linePrice", "LINETOTALINCL", "lineAmount",
            "LINKQTY", "linkedQty", "VATRATE", "vatrate", "COSTEXCL", "costexcl", "COSTINCL", "costincl",
            "TOTALCOSTEXCL", "lineCost", "TOTALCOSTINCL", "totalcostincl", "PROFIT", "lineMargin",
            "WEIGHT", "weight", "OLDPRICE", "oldprice", "SQMBOX", "sqmbox", "CASES", "cases",
            "PALETTES", "palettes", "DISPATCHQTY", "dispatchqty", "DISPATCHRETURNS", "dispatchreturns",
            "DISPATCHBALANCE", "dispatchbalance", "REBAMNT", "rebamnt", "QTYINVOICE", "qtyinvoice",
            "QTYRETURNED", "qtyreturned", "QTYBALANCE", "qtybalance", "BASEDOCAMNT", "basedocamnt",
            "BASEDOCBAL", "basedocbal", "BASEPAYAMNT", "basepayamnt", "BASEPAYDISC", "basepaydisc",
            "DIMENSIONS", "dimensions", "TOTALDISCOUNT", "totaldiscount", "FINALTOTAL", "finaltotal",
            "MANPROFIT", "manprofit", "MANDISCOUNT", "mandiscount", "MANVAT", "manvat",
            "MANTOTAL", "mantotal", "ONHAND", "onhand", "AVGWEEKSALE", "avgweeksale",
            "AVGCOSTEXCL", "avgcostexcl", "AVGCOSTINCL", "avgcostincl", "REBAVGAMNT", "rebavgamnt",
            "BASEPRICE", "baseprice", "MANQTY", "manqty", "MANPRICE", "manprice", "PICKQTY", "pickQty",
            "CCYRATE", "ccyrate", "CCYPRICEEXCL", "ccypriceexcl", "CCYPRICEINCL", "ccypriceincl",
            "CCYTOTALEXCL", "ccytotalexcl", "CCYTOTALINCL", "ccytotalincl", "CCYTAX", "ccytax",
            "SALLYDISCEXCL", "sallydiscexcl", "SALLYDISCINCL", "sallydiscincl", "LINENO", "lineNo",
            "UNITS", "units", "AP", "period", "SERIALCOUNT", "serialcount", "NOOFBOX", "noofbox",
            "BASELINE", "baseline", "DISPATCHBOX", "dispatchbox", "SPLITCODE", "splitcode",
            "SPLITQTY", "splitqty", "SPLITUNITS", "splitunits", "LOYALTYPNTS", "vipPoints",
            "PICKBOX", "pickbox", "IMPORTRECID", "importrecid", "DISPATCHID", "dispatchid",
            "POREQNO", "poreqno", "STATUS", "status", "SPLITPRICEEXCL", "splitpriceexcl",
            "SPLITPRICEINCL", "splitpriceincl"};
    /**
     * Pairs for DOCSizes and ORDSizes rows, read into DOCSizes objects; LINENO and SIZECODE join
     * the document key when a size row is saved.
     */
    private static final String[] DOC_SIZE = {
            "CO", "company", "BRANCH", "branch", "TXTP", "txtp", "DOCNO", "docno", "ACCOUNT", "account",
            "SOURCEBRANCH", "sourcebranch", "TRANDATE", "trandate", "LINENO", "lineno",
            "STOCKCODE", "stockcode", "SIZECODE", "sizecode", "SEQ", "seq", "QUANTITY", "quantity",
            "COSTEXCL", "costexcl", "COSTINCL", "costincl", "SELLEXCL", "sellexcl", "SELLINCL", "sellincl"};
    /**
     * Pairs for the serial tables of documents, orders and parked sales, all read into
     * ParkDocSerial; LINENO and SERIALNO join the document key when these rows are saved.
     */
    private static final String[] DOC_SERIAL = {
            "CO", "company", "BRANCH", "branch", "TXTP", "txtp", "DOCNO", "docno", "STOCKCODE", "stockcode",
            "LINKCODE", "linkcode", "SERIALNO", "serialNo", "LINKEDSERIALNO", "linkedserialno",
            "LINENO", "lineno"};
    /**
     * Pairs for DOCPayments rows, the tender lines of a document, read into DOCPayments objects by
     * getDOCPayments.
     */
    private static final String[] DOC_PAYMENT = {
            "CO", "company", "BRANCH", "branch", "TXTP", "txtp", "DOCNO", "docno", "ACCOUNT", "account",
            "PAYCODE", "paycode", "LINENO", "lineno", "CHEQNO", "cheqno", "CHEQDATE", "cheqdate",
            "CHEQNAME", "cheqname", "CHEQBANK", "cheqbank", "CHEQACCNO", "cheqaccno", "IDNO", "idno",
            "PHONE", "phone", "AUTHCODE", "authcode", "BATCHNO", "batchno", "VOUCHDATE", "vouchdate",
            "VOUCHERBRANCH", "voucherbranch", "VOUCHEREXPDATE", "voucherexpdate", "VOUCHERNO", "voucherno",
            "VOUCHERTYPE", "vouchertype", "VOUCHNAME", "vouchname", "VOUCHAMOUNT", "vouchamount",
            "CARDTYPE", "cardtype", "CARDCVC", "cardcvc", "CARDEXPDATE", "cardexpdate",
            "CARDNAME", "cardname", "CARDNO", "cardno", "CARDBUDGET", "cardbudget",
            "CCACCEPTORID", "ccacceptorid", "CCAUTHID", "ccauthid", "CCEMVAID", "ccemvaid",
            "CCEMVTC", "ccemvtc", "CCEMVTSI", "ccemvtsi", "CCEMVAPPLABEL", "ccemvapplabel",
            "CCEMVTVR", "ccemvtvr", "CCMERCHANTID", "ccmerchantid", "CCMERCHANTREF", "ccmerchantref",
            "CCPINSTATEMENT", "ccpinstatement", "CCPOSENTRY", "ccposentry", "CCRRN", "ccrrn",
            "CCSESSIONID", "ccsessionid", "CCTERMINALID", "ccterminalid", "CCUUID", "ccuuid",
            "CCTXANID", "cctxanid", "CASHUPDATE", "cashupdate", "CASHUPNUMBER", "cashupnumber",
            "CASHUPTIME", "cashuptime", "SOURCEBRANCH", "sourcebranch", "STATUS", "status",
            "SUPERVISOR", "supervisor", "TRANDATE", "trandate", "AMOUNT", "amount", "RECONNO", "reconno",
            "TILLNO", "tillno"};
    /**
     * Import links are held in ProfileInfo's general fields. SOURCEBRANCH and BRANCH both map to
     * host: a read sets host from SOURCEBRANCH and then overwrites it with BRANCH, since pairs are
     * applied in order, while a write puts host's one value into both columns.
     */
    private static final String[] DOC_IMPORT = {
            "CO", "name", "TXTP", "type", "DOCNO", "label", "ACCOUNT", "path", "SOURCEBRANCH", "host",
            "IMPTXTP", "code", "IMPDOCNO", "key", "IMPACCOUNT", "value", "IMPTILLNO", "token",
            "IMPDOCDATE", "extra", "IMPDOCTYPE", "description", "BRANCH", "host"};
    /**
     * Pairs for POSPayouts rows in POSPayout's camel-case field names; DOCNO together with CO,
     * BRANCH and TXTP is the key that updatePosPayout saves by.
     */
    private static final String[] POS_PAYOUT = {
            "CO", "companyCode", "BRANCH", "branchCode", "TXTP", "transactionType", "DOCNO", "docNo",
            "TILLNO", "tillNo", "PAYOUTCODE", "payoutCode", "PAYDATE", "payDate", "PAYTIME", "payTime",
            "PAYEE", "payee", "DETAILS", "details", "REFERENCE", "reference", "SUPERVISOR", "supervisor",
            "AMOUNT", "amount", "VATAMOUNT", "vatAmount", "GLACNO", "glAccountNo",
            "SAPGLACNO", "sapGlAccountNo", "GRVNO", "grvNo", "CASHUPNO", "cashUpNo", "DTODATE", "dtoDate",
            "DTOTIME", "dtoTime", "DTOUSER", "dtoUser", "DTOMACID", "dtoMacId"};
    /**
     * Voucher columns are carried in JobRecord2's general job fields, for example VOUCHERNO in
     * jobName and AMOUNT in totalAmount; getPOSVoucher and updatePOSVoucher both go through this
     * map, so a value survives a read and a save only in a column listed here.
     */
    private static final String[] VOUCHER = {
            "CO", "jobId", "VOUCHERBRANCH", "jobCode", "VOUCHERNO", "jobName", "VOUCHERTYPE", "jobStatus",
            "DATECREATED", "jobType", "VOUCHEREXPDATE", "jobDescription", "AMOUNT", "totalAmount",
            "VAT", "billableAmount", "VOUCHERTXTP", "reference", "STATUS", "category", "DOCTXTP", "note1",
            "DOCNO", "note2", "TILLNO", "note3", "ACCOUNT", "note4", "NAME", "note5", "ADDRESS1", "note6",
            "ADDRESS2", "note7", "ADDRESS3", "note8", "ADDRESS4", "note9", "PHONE", "note10",
            "IDNO", "jobKey", "DESCRIPTION", "summary", "PAIDDATE", "detail1", "PAIDTILLNO", "detail2",
            "PAIDTXTP", "detail3", "PAIDDOCNO", "detail4", "CASHED", "detail5", "BASEBRANCH", "detail6",
            "BASEVOUCHERNO", "detail7", "BASEVOUCHERAMNT", "estimatedHours", "TARGETBRANCH", "detail8",
            "TARGETVOUCHERNO", "detail9", "TARGETVOUCHERAMNT", "actualHours", "VOUCHERKEY", "detail10",
            "PENSIONNO", "detail11", "EXTERNALNO", "detail12", "HANDLINGFEE", "hourlyRate",
            "RETNCOUNTERNO", "detail13", "ORGINVOICENO", "detail14", "PICKUPDATE", "detail15",
            "PICKUPTIME", "detail16", "CASHUPNO", "startTime", "PICKUPTILL", "detail17",
            "EMPTIESVERIFIED", "detail18", "REFERENCENO", "detail19", "ORDERNO", "endTime",
            "BUFFERPERIOD", "priority"};
    /**
     * The second half maps the same columns again to other field names. On read both fields get
     * the column's value; on write a later empty or zero field leaves the earlier value, while a
     * later non-empty one replaces it, so sourcebranch A with branch empty writes A, and
     * sourcebranch empty with branch B1 writes B1.
     */
    private static final String[] VIP_DOC = {
            "CO", "company", "VIPNO", "vipno", "SOURCEBRANCH", "sourcebranch", "TXTP", "txtp",
            "DOCNO", "docno", "TRANDATE", "trandate", "TOTCOSTEXCL", "totcostexcl",
            "TOTCOSTINCL", "totcostincl", "DOCTOTALEXCL", "doctotalexcl", "DOCTOTALINCL", "doctotalincl",
            "PROFIT", "profit", "GP", "gp", "HOUSEEXCL", "houseexcl", "HOUSEINCL", "houseincl",
            "HOUSECOSTEXCL", "housecostexcl", "HOUSECOSTINCL", "housecostincl", "HOUSEPROFIT", "houseprofit",
            "HOUSEGP", "housegp", "POINTS", "points",
            // DocumentUtil's names of the same columns (a posted sale's VIP document)
            "SOURCEBRANCH", "branch", "TXTP", "txType", "DOCNO", "docNo", "TRANDATE", "docDate",
            "TOTCOSTEXCL", "totalCost", "DOCTOTALEXCL", "totalPrice", "DOCTOTALINCL", "totalAmount",
            "PROFIT", "totalMargin", "GP", "marginPercent", "POINTS", "vipPoints"};
    /**
     * Pairs for GLGAccTxans rows that getGlTransactions reads into GlTransaction; GL_ACC_TXAN maps
     * the same table for the GlAccTxan records that are written.
     */
    private static final String[] GL_TXAN = {
            "CO", "company", "GLACCNO", "glaccno", "GLSUBACCNO", "glsubaccno", "GLTRACE", "gltrace",
            "AP", "ap", "TRANDATE", "trandate", "TXTP", "txtp", "DETAILS", "details", "DEBIT", "debit",
            "CREDIT", "credit", "AMOUNT", "amount", "DRCR", "drcr", "SOURCEBRANCH", "sourcebranch",
            "REMARKS", "remarks", "ACCOUNT", "account", "DOCNO", "docno", "REF1", "ref1", "REF2", "ref2",
            "REF3", "ref3", "DOCTXTP", "doctxtp", "COSTCENTER", "costcenter", "REVERSAL", "reversal",
            "RECON", "recon", "RECONDATE", "recondate", "POSTINGDATE", "postingdate", "VATCODE", "vatcode",
            "VATAMOUNT", "vatamount", "DTODATE", "dtodate", "DTOTIME", "dtotime", "DTOUSER", "dtouser",
            "DTOMACID", "dtomacid"};
    /**
     * General-ledger master columns carried in ItemKey's general fields; the account number
     * GLACCNO lands in version and CO in code, the two values updateGLGAccMaster keys on.
     */
    private static final String[] GL_MASTER = {
            "CO", "code", "ACCTYPE", "title", "GLCATEGORY", "description", "DESCRIPTION", "label",
            "GLACCNO", "version", "ALLOWJNLS", "owner", "ALLOWVAT", "category", "VATCODE", "region",
            "CONTROLACC", "notes", "GROUPDESCRIPTION", "status"};
    /**
     * Transaction-type links read into ContactRecord's address-style fields for searchGlTxTpLinks;
     * saving links uses GL_TXTP_LINK with GlModifier instead.
     */
    private static final String[] GL_LINK = {
            "CO", "name", "TXTP", "street", "MODCODE", "postcode", "GLACCNO", "count", "DRCR", "city",
            "AMOUNTTYPE", "region", "GLSUBACCNO", "phone", "VATCODE", "notes"};
    /**
     * Starts with pairs for company, branch, grvNumber and accountCode, then repeats CO, BRANCH,
     * GRVNO and ACCOUNT under other names; a field GrvHead lacks is skipped, and between two
     * present fields the write rule for doubled columns decides which value the column gets.
     */
    private static final String[] GRV_HEAD = {
            "CO", "company", "BRANCH", "branch", "GRVNO", "grvNumber", "ACCOUNT", "accountCode", 
            "CO", "companyCode", "BRANCH", "branchCode", "TXTP", "transactionType", "DOCNO", "docNo",
            "GRVNO", "grvNo", "ACCOUNT", "account", "NAME", "name", "GRVDATE", "grvDate",
            "DOCDATE", "docDate", "DOCTYPE", "docType", "DOCREFERENCE", "docReference",
            "AUTHUSER", "authUser", "AUTHDATE", "authDate", "AUTHTIME", "authTime", "AUTHMACID", "authMacId",
            "POSTDATE", "postDate", "DUEDATE", "dueDate", "INVDATE", "invDate", "DRIVER", "driver",
            "TRUCKREGNO", "truckRegNo", "CURRENCY", "currency", "TAXINDICATOR", "taxIndicator",
            "CREDITORPOST", "creditorPost", "DOCTOTALINCL", "docTotalIncl", "DOCTOTALEXCL", "docTotalExcl",
            "DOCTAX", "docTax", "GRVTOTALEXCL", "grvTotalExcl", "GRVTOTALINCL", "grvTotalIncl",
            "GRVTAX", "grvTax", "GRVDISCOUNT", "grvDiscount", "RATE", "rate", "INVTOTAL", "invTotal",
            "INVTAX", "invTax", "GRVTALLYEXCL", "grvTallyExcl", "GRVTALLYINCL", "grvTallyIncl",
            "GRVRETURNSEXCL", "grvReturnsExcl", "GRVRETURNSVAT", "grvReturnsVat", "TONNAGE", "tonnage",
            "TONNAGEREBEXCL", "tonnageRebExcl", "TONNAGEREBINCL", "tonnageRebIncl", "AP", "ap",
            "ORDERNO", "orderNo", "DETAILLINES", "detailLines", "WH", "warehouse", "GRVSTATUS", "grvStatus",
            "FREESTOCKGRV", "freeStockGrv"};
    /**
     * Pairs for STKGRVDETL lines in RecordData's names; CO, BRANCH, TXTP, GRVNO and LINENO form
     * the key saveGrvLine updates by.
     */
    private static final String[] GRV_LINE = {
            "CO", "companyCode", "BRANCH", "branchCode", "TXTP", "transactionType", "GRVNO", "grvNo",
            "ACCOUNT", "account", "GRVDATE", "grvDate", "STOCKCODE", "stockCode", "LINKCODE", "linkCode",
            "DESCRIPTION1", "description1", "DESCRIPTION2", "description2", "STOCKTYPE", "stockType",
            "WH", "warehouse", "RECVTAXCODE", "recvTaxCode", "PACKSIZE", "packSize", "SUPPCODE", "suppCode",
            "BARCODE", "barcode", "FOREIGNCCY", "foreignCcy", "INPUTRTOTAL", "inputRTotal",
            "INPUTITOTAL", "inputITotal", "BASETYPE", "baseType", "BASEREF", "baseRef",
            "TAXINDICATOR", "taxIndicator", "RETURNLINE", "returnLine", "SERIALTRACK", "serialTrack",
            "VIRTUALCARD", "virtualCard", "SCALEITEM", "scaleItem", "SCALETYPE", "scaleType",
            "STATUS", "status", "RETURNREASON", "returnReason", "TILEITEM", "tileItem",
            "TILEBATCHTRACK", "tileBatchTrack", "SIZEITEM", "sizeItem", "RECVQTY", "recvQty",
            "RECVFREEQTY", "recvFreeQty", "RECVPRICE", "recvPrice", "RECVDISCOUNT", "recvDiscount",
            "RECVTOTAL", "recvTotal", "RECVTAX", "recvTax", "RECVNETUNIT", "recvNetUnit",
            "RECVNNET", "recvNNet", "TAXRATE", "taxRate", "UNITS", "units", "RECVTOTALINCL", "recvTotalIncl",
            "RECVDOCCHARGES", "recvDocCharges", "RECVDOCDISC", "recvDocDisc", "ORDERQTY", "orderQty",
            "ORDERFREEQTY", "orderFreeQty", "ORDERPRICE", "orderPrice", "INVQTY", "invQty",
            "INVFREEQTY", "invFreeQty", "INVPRICE", "invPrice", "INVTOTAL", "invTotal",
            "INVDISCOUNT", "invDiscount", "INVTAX", "invTax", "SQMBOX", "sqmBox", "CASES", "cases",
            "RATE", "rate", "REBATECOST", "rebateCost", "REBATENCOST", "rebateNCost", "LINKQTY", "linkQty",
            "LINKCODENETCOST", "linkCodeNetCost", "INVLINKQTY", "invLinkQty",
            "RECVFREELINKQTY", "recvFreeLinkQty", "INVFREELINKQTY", "invFreeLinkQty",
            "DOCCHARGES", "docCharges", "DOCDISCOUNTS", "docDiscounts", "DOCTALLYEXCL", "docTallyExcl",
            "DOCTALLYINCL", "docTallyIncl", "LINETALLYEXCL", "lineTallyExcl",
            "LINETALLYINCL", "lineTallyIncl", "TONNAGEREBCOSTED", "tonnageRebCosted",
            "TONNAGEREBNONCOSTED", "tonnageRebNonCosted", "INVWEIGHT", "invWeight",
            "RECVWEIGHT", "recvWeight", "AP", "ap", "BASELINE", "baseLine", "LINENO", "lineNo",
            "INVCASES", "invCases", "RECVCASES", "recvCases", "QTYDECIMAL", "qtyDecimal",
            "COSTDECIMAL", "costDecimal", "ORDERNO", "orderNo", "ORDERLINENO", "orderLineNo",
            "ORDERLINERECID", "orderLineRecId"};
    /**
     * Pairs for the average-cost rows of a GRV, read into SalesRecord; STOCKCODE and LINKCODE join
     * the GRV key when saving, so there is one row per item and link code.
     */
    private static final String[] GRV_AVG_COST = {
            "CO", "company", "BRANCH", "branch", "TXTP", "txtp", "GRVNO", "grvno", "ACCOUNT", "account",
            "SUBACCOUNT", "subaccount", "STOCKCODE", "stockcode", "LINKCODE", "linkcode",
            "DESCRIPTION1", "description1", "UNITS", "units", "COSTDECIMAL", "costdecimal",
            "ONHAND", "onhand", "LASTCOSTEXCL", "lastcostexcl", "LASTCOSTINCL", "lastcostincl",
            "AVGCOSTEXCL", "avgcostexcl", "AVGCOSTINCL", "avgcostincl", "BUYCOSTEXCL", "buycostexcl",
            "BUYCOSTINCL", "buycostincl", "REBATEAVGEXCL", "rebateavgexcl",
            "REBATELASTEXCL", "rebatelastexcl", "RECVQTY", "recvqty", "RECVFREEQTY", "recvfreeqty",
            "RECVUNITQTY", "recvunitqty", "RECVUNITFREEQTY", "recvunitfreeqty",
            "RECVCOSTEXCL", "recvcostexcl", "RECVREBAMNT", "recvrebamnt", "RECVUNITCOSTEX", "recvunitcostex",
            "RECVUNITREBAMNT", "recvunitrebamnt", "RECVTOTALEXCL", "recvtotalexcl",
            "CURRSTKVALUE", "currstkvalue", "CURRREBVALUE", "currrebvalue", "NEWONHAND", "newonhand",
            "NEWVALUE", "newvalue", "NEWREBVALUE", "newrebvalue", "NEWUNITAVGCOST", "newunitavgcost",
            "NEWUNITREBAMNT", "newunitrebamnt", "COSTEDREBATE", "costedrebate",
            "AVGCOSTADJVALUE", "avgcostadjvalue"};
    /**
     * Pairs for the stock-take header read into StkTakeHead, which is looked up by BATCHNO, CO and
     * BRANCH.
     */
    private static final String[] STK_TAKE_HEAD = {
            "CO", "company", "BRANCH", "branch", "BATCHNO", "batchNo", "BATCHDATE", "batchDate",
            "DETAILS", "details", "STATUS", "status", "AP", "ap", "WH", "warehouse",
            "EXTRACTMTHD", "extractMethod", "ITEMCOUNT", "itemCount", "STOCKVALUE", "stockValue",
            "COUNTVALUE", "countValue", "ADJUSTVALUE", "adjustValue", "ADJUSTNO", "adjustNo",
            "DTODATE", "dtoDate", "DTOTIME", "dtoTime", "DTOUSER", "dtoUser", "DTOMACID", "dtoMacId",
            "COUNTMTHD", "countMethod", "REFRESHOH", "refreshOh", "EXTRACTSELECTION", "extractSelection",
            "APPLYPROGRESS", "applyProgress"};
    /**
     * Pairs for the per-item stock-take totals of a batch, read into StockTakeSummary.
     */
    private static final String[] STK_TAKE_SUMMARY = {
            "CO", "company", "BRANCH", "branch", "BATCHNO", "batchno", "STOCKCODE", "stockcode",
            "STOCKTYPE", "stocktype", "TOTALCOUNT", "totalcount", "ADJUSTQTY", "adjustqty",
            "COUNTUPDATED", "countupdated", "DESCRIPTION1", "description1", "COSTEXCL", "costexcl",
            "COSTINCL", "costincl", "ONHAND", "onhand", "VARTOTALEXCL", "vartotalexcl",
            "VARTOTALINCL", "vartotalincl", "DISPATCH", "dispatch"};
    /**
     * DOCNO and TXTP each appear twice, first as docNo and docType, then as docno and txtp, so a
     * read fills both names of each from the one column.
     */
    private static final String[] STK_DOC = {
            "DOCNO", "docNo", "TXTP", "docType", 
            "CO", "company", "BRANCH", "branch", "TXTP", "txtp", "DOCNO", "docno", "TRANDATE", "trandate",
            "REFERENCE", "reference", "DETAILS", "details", "TOTALEXCL", "totalexcl",
            "TOTALINCL", "totalincl", "DOCVAT", "docvat", "FROMBRANCH", "frombranch", "TOBRANCH", "tobranch",
            "FROMWH", "fromwh", "TOWH", "towh", "PRINTPRICE", "printprice", "PRICECAT", "pricecat",
            "STATUS", "status", "CREATEUSER", "createuser", "CREATEDATE", "createdate",
            "CREATETIME", "createtime", "CREATEMACID", "createmacid", "AUTHUSER", "authuser",
            "AUTHDATE", "authdate", "AUTHTIME", "authtime", "AUTHMACID", "authmacid", "SAPDOCNO", "sapdocno",
            "STOCKTAKE", "stocktake", "BASETXTP", "basetxtp", "BASEDOC", "basedoc", "BASEREF", "baseref",
            "AP", "ap", "DETAILLINES", "detaillines", "IBTREBATE", "ibtrebate", "VERSION", "version",
            "ADJREASON", "adjreason", "NOTES", "notes", "GLTRACE", "gltrace", "IBTTYPE", "ibttype",
            "SOURCEIBT", "sourceibt", "IBTREQNO", "ibtreqno", "SCANDATE", "scandate", "SCANTIME", "scantime",
            "SCANUSER", "scanuser", "SCANMACID", "scanmacid"};
    /**
     * PICKSLIPNO appears twice, as pickSlipNo and pickslipno, so OrderPick readers find the number
     * under either name; the header is saved by CO, BRANCH and PICKSLIPNO.
     */
    private static final String[] ORDER_PICK = {
            "PICKSLIPNO", "pickSlipNo", 
            "CO", "company", "BRANCH", "branch", "PICKSLIPNO", "pickslipno", "ACCOUNT", "account",
            "TXTP", "txtp", "DOCNO", "docno", "STATUS", "status", "PICKER", "picker",
            "CREATEDATE", "createdate", "CREATETIME", "createtime", "CREATEUSER", "createuser",
            "CLOSEUSER", "closeuser", "CLOSEDATE", "closedate", "CLOSETIME", "closetime",
            "IMPORTTXTP", "importtxtp", "IMPORTDOCNO", "importdocno", "IMPORTDATE", "importdate",
            "IMPORTTIME", "importtime", "IMPORTUSER", "importuser"};
    private static final String[] ORDER_PICK_LINE = {
            "CO", "company", "BRANCH", "branch", "TXTP", "txtp", "DOCNO", "docno",
            "PICKSLIPNO", "pickslipno", "STOCKCODE", "stockcode", "LINKCODE", "linkcode",
            "ACCOUNT", "account", "DESCRIPTION1", "description1", "DESCRIPTION2", "description2",
            "ORDQTY", "ordqty", "ALREADYPICKED", "alreadypicked", "PICKQTY", "pickqty",
            "PICKBINLOC", "pickbinloc"};
    private static final String[] ORDER_PICK_SERIAL = {
            "CO", "company", "BRANCH", "branch", "TXTP", "txtp", "DOCNO", "docno",
            "PICKSLIPNO", "pickslipno", "STOCKCODE", "stockcode", "LINKCODE", "linkcode",
            "ACCOUNT", "account", "SERIALNO", "serialno"};

    /**
     * CO, BRANCH and ORDERNO each map to two names (companyCode and company, branchCode and
     * branch, docNo and orderNo), so a PurchaseOrder read fills both names of each pair.
     */
    private static final String[] PURCHASE_ORDER = {
            "CO", "companyCode", "BRANCH", "branchCode", "ORDERNO", "docNo", "CO", "company",
            "BRANCH", "branch", "REFERENCE", "reference", "ORDERNO", "orderNo", "ORDERDATE", "orderDate",
            "ACCOUNT", "account", "SUBACCOUNT", "subaccount", "DELIVERYDATE", "deliverydate",
            "DELIVERYTIME", "deliverytime", "NAME", "name", "ADDRESS1", "address1", "ADDRESS2", "address2",
            "ADDRESS3", "address3", "ADDRESS4", "address4", "POSTALCODE", "postalcode",
            "TELEPHONE", "telephone", "FAX", "fax", "EMAIL", "email", "CONTACT", "contact", "BUYER", "buyer",
            "TERMCODE", "termcode", "VATINDICATOR", "vatindicator", "STATUS", "status", "NOTES", "notes",
            "COMMMETHOD", "commmethod", "APPROVED", "approved", "APPROVEDATE", "approvedate",
            "PAYMENTDATE", "paymentdate", "DUEOVERRIDE", "dueoverride", "EXTENDEDTERMS", "extendedterms",
            "EXTENDEDDATE", "extendeddate", "DESTCO", "destco", "DEBACCOUNT", "debaccount",
            "DESTBRANCH", "destbranch", "INDICATORS", "indicators", "BASETYPE", "baseType",
            "BASEREF", "baseRef", "SUPPACC", "suppacc", "VERSION", "version", "APPROVEDUSER", "approveduser",
            "DEBREFACCOUNT", "debrefaccount", "PURCARDRULE", "purcardrule", "CCYCODE", "ccycode",
            "CCYRATEDATE", "ccyratedate", "WH", "wh", "TOTALCASES", "totalcases",
            "TOTALPALLETTES", "totalpallettes", "TOTALWEIGHT", "totalweight",
            "TOTALDISCOUNT", "totaldiscount", "TOTALDIMENSION", "totaldimension", "TOTALVAT", "totalvat",
            "TOTALEXCL", "totalexcl", "TOTALINCL", "totalIncl", "SUGGORDEXCL", "suggordexcl",
            "SUGGORDINCL", "suggordincl", "DOCTALLYEXCL", "doctallyexcl", "DOCTALLYINCL", "doctallyincl",
            "CCYRATE", "ccyrate", "CCYTOTALINCL", "ccytotalincl", "CCYTOTALVAT", "ccytotalvat",
            "CCYTOTALEXCL", "ccytotalexcl", "AP", "ap", "EXTENDEDDAYS", "extendeddays",
            "DETAILLINES", "detaillines", "GRVNO", "grvno", "ORDCARDNO", "ordcardno"};
    /**
     * Purchase-order lines read into DocumentLine by getPurchaseOrderDetails.
     */
    private static final String[] PURCHASE_LINE = {
            "CO", "company", "BRANCH", "branch", "SUBACCOUNT", "subAccount", "ORDERNO", "orderNo",
            "ACCOUNT", "account", "STOCKCODE", "stockCode", "LINKCODE", "linkCode",
            "DESCRIPTION1", "description1", "DESCRIPTION2", "description2", "SERIALTRACK", "serialTrack",
            "WH", "warehouse", "VATCODE", "vatCode", "PACKSIZE", "packSize", "SUPPCODE", "suppCode",
            "BARCODE", "barcode", "SUPPLIER", "supplier", "PERIODAVGCALCIND", "periodAvgCalcInd",
            "PURCARDRULE", "purCardRule", "VATINDICATOR", "vatIndicator", "FREESTOCKIND", "freeStockInd",
            "TILEITEM", "tileItem", "SIZEITEM", "sizeItem", "QUANTITY", "quantity", "FREEQTY", "freeQty",
            "RECVQTY", "recvQty", "BALQTY", "balQty", "PRICEINCL", "priceIncl", "DISCOUNT", "discount",
            "VAT", "vat", "TOTALEXCL", "totalExcl", "TOTALINCL", "totalIncl", "UNITS", "units",
            "SELLEXCL", "sellExcl", "SELLINCL", "sellIncl", "AVGCOSTEXCL", "avgCostExcl",
            "AVGCOSTINCL", "avgCostIncl", "GRVQUANTITY", "grvQuantity", "GRVCOSTEXCL", "grvCostExcl",
            "GRVCOSTINCL", "grvCostIncl", "TOTALUNITS", "totalUnits", "TOTALCASES", "totalCases",
            "TOTALPALETTES", "totalPalettes", "TOTALWEIGHT", "totalWeight", "DIMENSION", "dimension",
            "VATRATE", "vatRate", "SUGGEXCL", "suggExcl", "SUGGINCL", "suggIncl", "BALANCEQTY", "balanceQty",
            "RECFREEQTY", "recFreeQty", "BALFREEQTY", "balFreeQty", "PRICE", "price",
            "PRICEEXCL", "priceExcl", "LINKQTY", "linkQty", "LINKFREEQTY", "linkFreeQty",
            "LINKRECVQTY", "linkRecvQty", "LINKBALQTY", "linkBalQty", "LINKRECVFREEQTY", "linkRecvFreeQty",
            "LINKBALFREEQTY", "linkBalFreeQty", "DOCCLAIMEXCL", "docClaimExcl",
            "DOCCLAIMINCL", "docClaimIncl", "LINECLAIMEXCL", "lineClaimExcl",
            "LINECLAIMINCL", "lineClaimIncl", "SCANQTY", "scanQty", "SCANLINKQTY", "scanLinkQty",
            "ONHAND", "onHand", "MINQTY", "minQty", "MAXQTY", "maxQty", "BACKORDERS", "backOrders",
            "BUYCOSTEXCL", "buyCostExcl", "BUYCOSTINCL", "buyCostIncl", "LISTCOSTEXCL", "listCostExcl",
            "LISTCOSTINCL", "listCostIncl", "SQMBOX", "sqmBox", "CCYRATE", "ccyRate",
            "CCYTOTALEXCL", "ccyTotalExcl", "CCYTOTALINCL", "ccyTotalIncl", "CCYTOTALVAT", "ccyTotalVat",
            "PERIODS", "periods", "NOOFBOX", "noOfBox", "LINENO", "lineNo", "PERIODORDER", "periodOrder"};
    /**
     * Stock document lines read into TransactionRecord by getStkDocDets.
     */
    private static final String[] STK_DOC_LINE = {
            "CO", "company", "BRANCH", "branch", "TXTP", "txtp", "DOCNO", "docno", "LINENO", "lineno",
            "STOCKCODE", "stockcode", "LINKCODE", "linkcode", "STOCKTYPE", "stocktype",
            "DESCRIPTION1", "description1", "DESCRIPTION2", "description2", "PRICE", "price",
            "TOTALEXCL", "totalexcl", "TOTALINCL", "totalincl", "TOTALVAT", "totalvat", "VATCODE", "vatcode",
            "VATRATE", "vatrate", "CAPTUREQTY", "captureqty", "ADJUSTTYPE", "adjusttype",
            "SUPPCODE", "suppcode", "LASTCOSTEXCL", "lastcostexcl", "LASTCOSTINCL", "lastcostincl",
            "AVGCOSTEXCL", "avgcostexcl", "AVGCOSTINCL", "avgcostincl", "SELLINCL", "sellincl",
            "SELLEXCL", "sellexcl", "ONHAND", "onhand", "REBAMNT", "rebamnt", "SQMBOX", "sqmbox",
            "CASES", "cases", "DTODATE", "dtodate", "DTOTIME", "dtotime", "DTOUSER", "dtouser",
            "DTOMACID", "dtomacid", "TRANDATE", "trandate", "LINKQTY", "linkqty", "AP", "ap",
            "LINEIBTREBATE", "lineibtrebate", "REBAVGAMNT", "rebavgamnt", "UNITS", "units",
            "ONHAND2", "onhand2", "VIRTUALCARD", "virtualcard", "CAPTURETYPE", "capturetype",
            "TILEITEM", "tileitem", "TILEBATCHTRACK", "tilebatchtrack", "SIZEITEM", "sizeitem",
            "RECVQTY", "recvqty", "IBTTYPE", "ibttype", "NOOFBOX", "noofbox", "SERIALTRACK", "serialtrack"};
    /**
     * Pairs for STKGLOG rows, the receive, print, reconcile, authorise, post and scan stamps of a
     * GRV, read into GoodsReceipt.
     */
    private static final String[] GRV_LOG = {
            "CO", "company", "BRANCH", "branch", "TXTP", "txType", "GRVNO", "grvNo", "ACCOUNT", "account",
            "SUBACCOUNT", "subAccount", "GRVDATE", "grvDate", "DOCTYPE", "docType", "RECVDATE", "recvDate",
            "RECVTIME", "recvTime", "RECVUSER", "recvUser", "RECVMACID", "recvMacId",
            "PRINTDATE", "printDate", "PRINTTIME", "printTime", "PRINTUSER", "printUser",
            "PRINTMACID", "printMacId", "RECONDATE", "reconDate", "RECONTIME", "reconTime",
            "RECONUSER", "reconUser", "RECONMACID", "reconMacId", "AUTHDATE", "authDate",
            "AUTHTIME", "authTime", "AUTHUSER", "authUser", "AUTHMACID", "authMacId", "POSTDATE", "postDate",
            "POSTTIME", "postTime", "POSTUSER", "postUser", "POSTMACID", "postMacId", "GRVTYPE", "grvType",
            "SCANDATE", "scanDate", "SCANTIME", "scanTime", "SCANUSER", "scanUser", "SCANMACID", "scanMacId",
            "TRANSPORTER", "transporter"};
    /**
     * Line discounts of a GRV read into GrvDiscount; LINENO goes to lineNumber and SEQNO to
     * sequenceNumber, and both join the GRV key when saveGrvDiscount saves.
     */
    private static final String[] GRV_DISCOUNT = {
            "CO", "companyCode", "BRANCH", "branchCode", "TXTP", "transactionType", "GRVNO", "grvNo",
            "ACCOUNT", "account", "STOCKCODE", "stockCode", "LINKCODE", "linkCode", "LINENO", "lineNumber",
            "SEQNO", "sequenceNumber", "DESCRIPTION", "description", "DISCMETHOD", "discountMethod",
            "DISCTYPE", "discountType", "DISCVALUE", "discountValue", "DISCOUNT", "discount",
            "RECVPRICE", "receivedPrice", "COSTED", "costed", "GLACNO", "glAccountNo", "CODE", "code",
            "DISCOUNTVAT", "discountVat", "DISCOUNTINCL", "discountIncl", "GLACCNO", "glAccNo",
            "GLSUBACCNO", "glSubAccNo", "DISCOUNTEXCL", "discountExcl", "CCYCODE", "currencyCode",
            "CCYRATEDATE", "currencyRateDate", "CCYRATE", "currencyRate", "CCYTOTAL", "currencyTotal"};
    private static final String[] GRV_HEAD_DISCOUNT = {
            "CO", "company", "BRANCH", "branch", "TXTP", "txtp", "GRVNO", "grvno", "ACCOUNT", "account",
            "SEQNO", "seqno", "DESCRIPTION", "description", "DISCMETHOD", "discmethod",
            "DISCTYPE", "disctype", "DISCVALUE", "discvalue", "DISCOUNT", "discount", "COSTED", "costed",
            "GLACNO", "glacno", "CODE", "code", "DISCOUNTVAT", "discountvat", "DISCOUNTINCL", "discountincl",
            "GLACCNO", "glaccno", "GLSUBACCNO", "glsubaccno", "DISCOUNTEXCL", "discountexcl",
            "CCYCODE", "ccycode", "CCYRATEDATE", "ccyratedate", "CCYRATE", "ccyrate", "CCYTOTAL", "ccytotal"};
    /**
     * Price changes recorded on a GRV, read into LocationRecord by getGrvPriceChanges.
     */
    private static final String[] GRV_PRICE = {
            "CO", "company", "BRANCH", "branch", "TXTP", "txtp", "GRVNO", "grvno", "ACCOUNT", "account",
            "PRICECODE", "pricecode", "STOCKCODE", "stockcode", "LINKCODE", "linkcode",
            "DESCRIPTION", "description", "LINENO", "lineno", "FREEITEM", "freeitem",
            "UPDATEVARIANTS", "updatevariants", "EXCL", "excl", "INCL", "incl", "GP", "gp", "MUP", "mup",
            "OLDEXCL", "oldexcl", "OLDINCL", "oldincl", "OLDMUP", "oldmup", "OLDGP", "oldgp"};
    /**
     * Stock-take count rows read into ProductDetails; getStockTakeCount matches eight of these
     * columns to find one row.
     */
    private static final String[] STK_TAKE_COUNT = {
            "CO", "company", "BRANCH", "branch", "BATCHNO", "batchno", "STOCKCODE", "stockcode",
            "LINKCODE", "linkcode", "STOCKTYPE", "stocktype", "UNITS", "units", "COUNTQTY", "countqty",
            "COUNTLINKQTY", "countlinkqty", "PAGENO", "pageno", "LINENO", "lineno", "COUNTNAME", "countname",
            "SCANNERFILE", "scannerfile", "SCANNERDTO", "scannerdto", "DESCRIPTION1", "description1",
            "PACKSIZE", "packsize", "COSTEXCL", "costexcl", "COSTINCL", "costincl",
            "SECONDCOUNTQTY", "secondcountqty", "SECONDCOUNTLINKQTY", "secondcountlinkqty",
            "COUNTERID", "counterid", "SIZECODE", "sizecode"};
    /**
     * Four columns are mapped twice: CO to companyCode and company, SOURCEBRANCH to sourceBranch
     * and branch, GLTRACE to postingRef and traceNo, DETAILS to narration and details.
     * updateGlAccTxans keys on CO, SOURCEBRANCH, GLTRACE, GLACCNO and DRCR, so the values these
     * doubled names resolve to decide which row is updated.
     */
    private static final String[] GL_ACC_TXAN = {
            "CO", "companyCode", "SOURCEBRANCH", "sourceBranch", "GLTRACE", "postingRef",
            "GLACCNO", "accountNo", "LINENO", "lineNo", "BATCHNO", "batchNo", "TRANDATE", "transactionDate",
            "TXTP", "transactionType", "BATCHREF", "batchRef", "DEBIT", "debitAmount",
            "CREDIT", "creditAmount", "AMOUNT", "amount", "DRCR", "drCr", "USERID", "userId",
            "EXTRAREF", "extraRef", "DOCNO", "documentNo", "REF2", "secondaryRef", "LINKREF", "linkRef",
            "REVERSAL", "reversalRef", "REMARKS", "remarks", "DETAILS", "narration",
            "REVERSED", "reversedFlag", "EXPORTED", "exportedFlag", "EXPORTREF", "exportRef",
            "POSTINGDATE", "postedDate", "EXCLUSIVEACC", "exclusiveAccount", "ALLOCATED", "allocatedAmount",
            "DTODATE", "entryDate", "DTOTIME", "entryTime", "DTOUSER", "createdBy",
            "SOURCESYSTEM", "sourceSystem", "CO", "company", "SOURCEBRANCH", "branch", "GLTRACE", "traceNo",
            "DETAILS", "details", "SUMMARY", "summaryFlag"};

    /**
     * Cache from class name plus field name to the public Field, holding null for names the class
     * lacks, so each failed lookup is done once; guarded by its own monitor so concurrent callers
     * can share it.
     */
    private static final HashMap<String, Field> FIELDS = new HashMap<>();

    /**
     * getField finds only public fields, inherited ones included; a private field or a misspelt
     * name yields null, and read and valuesOf then skip that pair without notice.
     */
    private static Field fieldOf(Class<?> type, String name) {
        String key = type.getName() + "." + name;
        synchronized (FIELDS) {
            // containsKey rather than a null test tells a cached miss from an unseen key, so a
            // missing field is not looked up again for each row.
            if (FIELDS.containsKey(key)) return FIELDS.get(key);
            Field field = null;
            try {
                field = type.getField(name);
            } catch (NoSuchFieldException ignored) {
            }
            FIELDS.put(key, field);
            return field;
        }
    }

    /** Fills the record's fields from the cursor's current row, by the map's column -> field pairs. */
    private static <T> T read(Cursor cursor, Class<T> type, String[] map) {
        try {
            // The record class needs a no-argument constructor; fields not set below keep the
            // values its initialisers give, such as the empty strings of these records.
            T record = type.getDeclaredConstructor().newInstance();
            for (int i = 0; i < map.length; i += 2) {
                // getColumnIndex gives -1 for a column the query did not return, so a map may list
                // columns a table or a SELECT lacks.
                int index = cursor.getColumnIndex(map[i]);
                Field field = fieldOf(type, map[i + 1]);
                if (index < 0 || field == null) continue;
                Class<?> kind = field.getType();
                // A NULL text column becomes an empty string, keeping the records' text fields
                // non-null; int, long, double and float read the cursor value directly, and a
                // boolean is true for Y, y or 1 and false otherwise. Fields of any other type,
                // boxed numbers included, are left untouched.
                if (kind == String.class) field.set(record, cursor.isNull(index) ? "" : cursor.getString(index));
                else if (kind == int.class) field.setInt(record, cursor.getInt(index));
                else if (kind == long.class) field.setLong(record, cursor.getLong(index));
                else if (kind == double.class) field.setDouble(record, cursor.getDouble(index));
                else if (kind == float.class) field.setFloat(record, cursor.getFloat(index));
                else if (kind == boolean.class) field.setBoolean(record, "Y".equalsIgnoreCase(cursor.getString(index)) || "1".equals(cursor.getString(index)));
            }
            return record;
        } catch (ReflectiveOperationException e) {
            // Reflection failures, such as a missing constructor, surface as an unchecked
            // exception, which list catches and logs, returning the records read so far.
            throw new IllegalStateException("Cannot read " + type.getName(), e);
        }
    }

    /**
     * Only columns whose field the record's class has are put, so one map can serve classes that
     * hold different subsets of it.
     */
    private static ContentValues valuesOf(Object record, String[] map) {
        ContentValues values = new ContentValues();
        try {
            for (int i = 0; i < map.length; i += 2) {
                Field field = fieldOf(record.getClass(), map[i + 1]);
                if (field == null) continue;
                Object value = field.get(record);
                // Two fields of one column (e.g. company/companyCode): an empty one leaves the other's value
                if (values.containsKey(map[i]) && (value == null || "".equals(value) || (value instanceof Number && ((Number) value).doubleValue() == 0d))) continue;
                // Booleans are written as Y or N, which read turns back into true and false; float
                // and double go in as double, other numbers as long (an int 7 as 7L), and
                // everything else as its text, with null as an empty string.
                if (value instanceof Boolean) values.put(map[i], (Boolean) value ? "Y" : "N");
                else if (value instanceof Double || value instanceof Float) values.put(map[i], ((Number) value).doubleValue());
                else if (value instanceof Number) values.put(map[i], ((Number) value).longValue());
                else values.put(map[i], value == null ? "" : value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot write " + record.getClass().getName(), e);
        }
        return values;
    }

    /**
     * Rows are read one by one into the list; an error midway is logged and the rows already read
     * are still returned, so an empty or short list may also mean a failed query.
     */
    private <T> ArrayList<T> list(Class<T> type, String[] map, String sql, String... args) {
        ArrayList<T> records = new ArrayList<>();
        try (Cursor cursor = database.rawQuery(sql, args)) {
            while (cursor.moveToNext()) records.add(read(cursor, type, map));
        } catch (Exception e) {
            Log.e("documentDB", String.valueOf(e.getMessage()));
        }
        return records;
    }

    /**
     * LIMIT 1 is appended after any ORDER BY in sql, so with DOC_KEY the row with the lowest RECID
     * is returned; null means no row or a failed query.
     */
    private <T> T first(Class<T> type, String[] map, String sql, String... args) {
        ArrayList<T> records = list(type, map, sql + " LIMIT 1", args);
        return records.isEmpty() ? null : records.get(0);
    }

    /**
     * Returns the first column of the first row as a double, so it also serves COUNT(*) queries;
     * no row or an error gives 0, which cannot be told apart from a real zero.
     */
    private double sum(String sql, String... args) {
        try (Cursor cursor = database.rawQuery(sql, args)) {
            return cursor.moveToFirst() ? cursor.getDouble(0) : 0d;
        } catch (Exception e) {
            Log.e("documentDB", String.valueOf(e.getMessage()));
            return 0d;
        }
    }

    /**
     * Runs one statement with bound values and reports success instead of throwing.
     */
    private boolean exec(String sql, Object... args) {
        try {
            database.execSQL(sql, args);
            return true;
        } catch (Exception e) {
            Log.e("documentDB", String.valueOf(e.getMessage()));
            return false;
        }
    }

    /** Updates the row with the key columns' values of the record, or inserts it when there is none. */
    private boolean upsert(String table, Object record, String[] map, String... keys) {
        // The key's values come from the record itself, after valuesOf has resolved doubled
        // mappings. For saveDocHeader with CO C1, BRANCH B1, TXTP POSCSH and DOCNO 12 it updates
        // the rows where those four columns match; if none changed it inserts a new row.
        try {
            ContentValues values = valuesOf(record, map);
            StringBuilder where = new StringBuilder();
            String[] args = new String[keys.length];
            for (int i = 0; i < keys.length; i++) {
                if (i > 0) where.append(" AND ");
                where.append(keys[i]).append("=?");
                // getAsString turns a numeric key value into text, so a long LINENO of 3 is bound
                // as 3.
                args[i] = values.getAsString(keys[i]);
            }
            // Every matching row is overwritten with all mapped columns, not only the changed
            // ones; a failed insert returns -1 and therefore false.
            if (database.update(table, values, where.toString(), args) > 0) return true;
            return database.insert(table, null, values) != -1;
        } catch (Exception e) {
            Log.e("documentDB", String.valueOf(e.getMessage()));
            return false;
        }
    }

    /**
     * Inserts the records in one transaction. A failed insert only clears ok, and the transaction
     * is still committed with the rows that succeeded; an exception skips
     * setTransactionSuccessful, so endTransaction rolls every row back.
     */
    private boolean insertAll(String table, ArrayList<?> records, String[] map) {
        boolean ok = true;
        database.beginTransaction();
        try {
            for (Object record : records) ok &= database.insert(table, null, valuesOf(record, map)) != -1;
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("documentDB", String.valueOf(e.getMessage()));
            ok = false;
        } finally {
            database.endTransaction();
        }
        return ok;
    }

    /** " AND column IN (?,?)" for a non-empty list, its values added to args; nothing for an empty one. */
    private static String in(String column, String[] values, ArrayList<String> args) {
        // Null or empty values add no condition, which is how callers ask for every type, status,
        // till or code.
        if (values == null || values.length == 0) return "";
        StringBuilder sql = new StringBuilder(" AND ").append(column).append(" IN (");
        for (int i = 0; i < values.length; i++) {
            // Placeholders and args are appended in step, so each value sits in args where its ?
            // sits in the text; because Java evaluates concatenated in calls left to right, two
            // lists such as tills then codes also stay in order.
            sql.append(i == 0 ? "?" : ",?");
            args.add(values[i]);
        }
        return sql.append(')').toString();
    }

    /** " AND [key]=?" for each entry of a caller's filter map (column -> value). */
    private static String filters(HashMap<?, ?> filters, ArrayList<String> args) {
        StringBuilder sql = new StringBuilder();
        if (filters == null) return "";
        for (Map.Entry<?, ?> entry : filters.entrySet()) {
            // Keys become bracket-quoted column names with any ] removed so a key cannot end the
            // quoting; values are bound as text, so a null value becomes the string null.
            sql.append(" AND [").append(String.valueOf(entry.getKey()).replace("]", "")).append("]=?");
            args.add(String.valueOf(entry.getValue()));
        }
        return sql.toString();
    }

    private static String today() {
        // Dates are compared as text with TRANDATE and PAYDATE, so they match only when stored in
        // this same format, and the < cut-offs order correctly only if that format sorts by date.
        return AppGlobals.dateFormat.format(new Date());
    }

    /**
     * Document key shared by the DOC*, ORD*, ParkDOC* and POSPayouts lookups; the ORDER BY returns
     * lines in RECID order and lets first pick the oldest header.
     */
    private static final String DOC_KEY = " WHERE CO=? AND BRANCH=? AND TXTP=? AND DOCNO=? ORDER BY RECID";

    // ---- sales documents (DOC*) and orders (ORD*)

    public RecordData2 getDocHeaderByDocNo(String co, String branch, String txtp, String docNo) {
        // null when the document is absent or the query fails.
        return first(RecordData2.class, DOC_HEADER, "SELECT * FROM DOCHeader" + DOC_KEY, co, branch, txtp, docNo);
    }

    public ArrayList<OrderDetail> getDocDetails(String co, String branch, String txtp, String docNo) {
        // The document's lines in RECID order.
        return list(OrderDetail.class, DOC_LINE, "SELECT * FROM DOCDetails" + DOC_KEY, co, branch, txtp, docNo);
    }

    public ArrayList<DOCSizes> getDOCSizes(String co, String branch, String txtp, String docNo) {
        return list(DOCSizes.class, DOC_SIZE, "SELECT * FROM DOCSizes" + DOC_KEY, co, branch, txtp, docNo);
    }

    public ArrayList<DOCPayments> getDOCPayments(String co, String branch, String txtp, String docNo) {
        return list(DOCPayments.class, DOC_PAYMENT, "SELECT * FROM DOCPayments" + DOC_KEY, co, branch, txtp, docNo);
    }

    public ArrayList<ParkDocSerial> getDOCSerials(String co, String branch, String txtp, String docNo) {
        return list(ParkDocSerial.class, DOC_SERIAL, "SELECT * FROM DOCSerials" + DOC_KEY, co, branch, txtp, docNo);
    }

    public ArrayList<ProfileInfo> getDOCImports(String co, String branch, String txtp, String docNo) {
        // Import links of a sales document, read into ProfileInfo through DOC_IMPORT.
        return list(ProfileInfo.class, DOC_IMPORT, "SELECT * FROM DOCImports" + DOC_KEY, co, branch, txtp, docNo);
    }

    public RecordData2 getOrderHeader(String co, String branch, String txtp, String docNo) {
        return first(RecordData2.class, DOC_HEADER, "SELECT * FROM ORDHeader" + DOC_KEY, co, branch, txtp, docNo);
    }

    public RecordData2 getOrderHeaderByDocNo(String co, String branch, String txtp, String docNo) {
        // Same lookup as getOrderHeader.
        return getOrderHeader(co, branch, txtp, docNo);
    }

    public ArrayList<OrderDetail> getOrderDetails(String co, String branch, String txtp, String docNo) {
        return list(OrderDetail.class, DOC_LINE, "SELECT * FROM ORDDetails" + DOC_KEY, co, branch, txtp, docNo);
    }

    public ArrayList<DOCSizes> getOrderSizes(String co, String branch, String txtp, String docNo) {
        return list(DOCSizes.class, DOC_SIZE, "SELECT * FROM ORDSizes" + DOC_KEY, co, branch, txtp, docNo);
    }

    public ArrayList<ParkDocSerial> getOrderSerials(String co, String branch, String txtp, String docNo) {
        return list(ParkDocSerial.class, DOC_SERIAL, "SELECT * FROM ORDSerials" + DOC_KEY, co, branch, txtp, docNo);
    }

    public ArrayList<ProfileInfo> getOrderImports(String co, String branch, String txtp, String docNo) {
        // Order imports live in the ORDDOCImports table.
        return list(ProfileInfo.class, DOC_IMPORT, "SELECT * FROM ORDDOCImports" + DOC_KEY, co, branch, txtp, docNo);
    }

    public boolean saveDocHeader(Object header, boolean replace) {
        // Keyed on the four DOC_KEY columns; any Object is accepted, and only the DOC_HEADER
        // fields its class has are written.
        return upsert("DOCHeader", header, DOC_HEADER, "CO", "BRANCH", "TXTP", "DOCNO");
    }

    public boolean saveDocImport(ProfileInfo record) {
        // The import key leaves out BRANCH, so there is one link per company, document and
        // imported document across branches.
        return upsert("DOCImports", record, DOC_IMPORT, "CO", "TXTP", "DOCNO", "IMPTXTP", "IMPDOCNO");
    }

    public boolean saveOrderImport(ProfileInfo record) {
        return upsert("ORDDOCImports", record, DOC_IMPORT, "CO", "TXTP", "DOCNO", "IMPTXTP", "IMPDOCNO");
    }

    public boolean createOrdSerials(ArrayList<?> serials) {
        // Plain inserts: records already stored are added again unless the table's own constraints
        // reject them, in which case that insert fails and the result turns false.
        return insertAll("ORDSerials", serials, DOC_SERIAL);
    }

    public boolean createOrdSizes(ArrayList<?> sizes) {
        return insertAll("ORDSizes", sizes, DOC_SIZE);
    }

    public boolean insertORDImports(ArrayList<?> imports) {
        return insertAll("ORDDOCImports", imports, DOC_IMPORT);
    }

    // ---- POS vouchers, payouts and VIP documents

    public JobRecord2 getPOSVoucher(String co, String branch, String txtp, String voucherNo) {
        // Looked up by voucher branch and voucher type as well as by number.
        return first(JobRecord2.class, VOUCHER, "SELECT * FROM POSVouchers WHERE CO=? AND VOUCHERBRANCH=? AND VOUCHERTXTP=? AND VOUCHERNO=?", co, branch, txtp, voucherNo);
    }

    public boolean updatePOSVoucher(JobRecord2 voucher) {
        // Saved by CO and VOUCHERNO only, so a voucher with the same number but another branch or
        // type updates that stored row.
        return upsert("POSVouchers", voucher, VOUCHER, "CO", "VOUCHERNO");
    }

    public POSPayout getPOSPayout(String co, String branch, String txtp, String docNo) {
        return first(POSPayout.class, POS_PAYOUT, "SELECT * FROM POSPayouts" + DOC_KEY, co, branch, txtp, docNo);
    }

    /** A till's payouts (txtp POSDBP) or pay-ins (POSDBR); an empty till and cash-up 0 take every till. */
    public ArrayList<POSPayout> searchPosPayouts(String co, String branch, String tillNo, long cashUpNo, String txtp, HashMap<?, ?> filter) {
        // Args start with the three fixed values and grow in step with the optional conditions:
        // till 3 and cash-up 7 give CO, BRANCH, TXTP, TILLNO and CASHUPNO, while an empty till and
        // 0 leave only the first three.
        ArrayList<String> args = new ArrayList<>(Arrays.asList(co, branch, txtp));
        String sql = "SELECT * FROM POSPayouts WHERE CO=? AND BRANCH=? AND TXTP=?";
        if (tillNo != null && !tillNo.isEmpty()) {
            sql += " AND TILLNO=?";
            args.add(tillNo);
        }
        if (cashUpNo != 0) {
            sql += " AND CASHUPNO=?";
            args.add(String.valueOf(cashUpNo));
        }
        // Filter-map conditions go before ORDER BY; RECID order lists payouts as they were stored.
        sql += filters(filter, args) + " ORDER BY RECID";
        return list(POSPayout.class, POS_PAYOUT, sql, args.toArray(new String[0]));
    }

    /** Today's total of payouts or pay-ins (txtp), for the given tills and payout codes (empty: all). */
    public double getTotalPosPayoutsToday(String co, String branch, String[] tills, String[] payoutCodes, String txtp) {
        // Today's date is the fourth argument, ahead of any till or code values that in adds.
        // Tills 1 and 2 with no codes give TILLNO IN (?,?) bound to 1 and 2, and COALESCE turns no
        // match into 0.
        ArrayList<String> args = new ArrayList<>(Arrays.asList(co, branch, txtp, today()));
        String sql = "SELECT COALESCE(SUM(AMOUNT),0) FROM POSPayouts WHERE CO=? AND BRANCH=? AND TXTP=? AND PAYDATE=?";
        sql += in("TILLNO", tills, args) + in("PAYOUTCODE", payoutCodes, args);
        return sum(sql, args.toArray(new String[0]));
    }

    public ArrayList<JobSummary> getVipDocuments(String co, int vipNo, String txtp, String docNo) {
        // The numeric VIP number is bound as text.
        return list(JobSummary.class, VIP_DOC, "SELECT * FROM POSVIPDocs WHERE CO=? AND VIPNO=? AND TXTP=? AND DOCNO=? ORDER BY RECID", co, String.valueOf(vipNo), txtp, docNo);
    }

    public boolean updatePosVipDoc(JobSummary document) {
        // Keyed on company, VIP number, type and document; with VIP_DOC's doubled names, a
        // non-empty docNo or txType overrides docno or txtp.
        return upsert("POSVIPDocs", document, VIP_DOC, "CO", "VIPNO", "TXTP", "DOCNO");
    }

    // ---- general ledger

    public ArrayList<GlTransaction> getGlTransactions(int glTrace, String co, String branch) {
        // Every ledger line of one trace number posted from the branch, in stored order.
        return list(GlTransaction.class, GL_TXAN, "SELECT * FROM GLGAccTxans WHERE GLTRACE=? AND CO=? AND SOURCEBRANCH=? ORDER BY RECID", String.valueOf(glTrace), co, branch);
    }

    public boolean hasGlTxanForCode(int glTrace, String co, String branch) {
        // COUNT(*) goes through sum, so any line makes this true; a failed query reads as 0 and
        // gives false.
        return sum("SELECT COUNT(*) FROM GLGAccTxans WHERE GLTRACE=? AND CO=? AND SOURCEBRANCH=?", String.valueOf(glTrace), co, branch) > 0;
    }

    public ArrayList<ItemKey> getGlgAccMasters(int glAccNo, String co) {
        return list(ItemKey.class, GL_MASTER, "SELECT * FROM GLGAccMaster WHERE GLACCNO=? AND CO=? ORDER BY RECID", String.valueOf(glAccNo), co);
    }

    public ItemKey getGlAccMaster(int glAccNo, String co) {
        // The first master row of the account number, or null.
        return first(ItemKey.class, GL_MASTER, "SELECT * FROM GLGAccMaster WHERE GLACCNO=? AND CO=?", String.valueOf(glAccNo), co);
    }

    public ArrayList<ItemKey> searchGlAccMasters(String co, String branch) {
        // The company's accounts in account-number order.
        return list(ItemKey.class, GL_MASTER, "SELECT * FROM GLGAccMaster WHERE CO=? ORDER BY GLACCNO", co);
    }

    public boolean updateGLGAccMaster(ItemKey account, boolean replace) {
        // Keyed on company and account number, which ItemKey carries in code and version.
        return upsert("GLGAccMaster", account, GL_MASTER, "CO", "GLACCNO");
    }

    public ArrayList<ContactRecord> searchGlTxTpLinks(String co, String txtp) {
        // A transaction type's ledger links in stored order.
        return list(ContactRecord.class, GL_LINK, "SELECT * FROM GLGTxTpLinks WHERE CO=? AND TXTP=? ORDER BY RECID", co, txtp);
    }

    // ---- stock takes, stock documents, GRVs, order picks

    public StkTakeHead getStockTakeHead(int batchNo, String co, String branch) {
        // Runs the same query as getStockTakeHeader.
        return first(StkTakeHead.class, STK_TAKE_HEAD, "SELECT * FROM STKTakeHead WHERE BATCHNO=? AND CO=? AND BRANCH=?", String.valueOf(batchNo), co, branch);
    }

    public StkTakeHead getStockTakeHeader(int batchNo, String co, String branch) {
        return first(StkTakeHead.class, STK_TAKE_HEAD, "SELECT * FROM STKTakeHead WHERE BATCHNO=? AND CO=? AND BRANCH=?", String.valueOf(batchNo), co, branch);
    }

    public ArrayList<StockTakeSummary> getStockTakeSummary(int batchNo, String co, String branch) {
        return list(StockTakeSummary.class, STK_TAKE_SUMMARY, "SELECT * FROM STKTakeSummary WHERE BATCHNO=? AND CO=? AND BRANCH=? ORDER BY RECID", String.valueOf(batchNo), co, branch);
    }

    public StockDocument getStkDocHdr(String co, long docNo, String branch, String txtp) {
        // docNo is numeric here and bound as text; the column order of this key differs from
        // DOC_KEY's.
        return first(StockDocument.class, STK_DOC, "SELECT * FROM STKDocHdr WHERE CO=? AND DOCNO=? AND BRANCH=? AND TXTP=?", co, String.valueOf(docNo), branch, txtp);
    }

    public GrvHead getGrvHead(String co, String branch, String txtp, String grvNo) {
        // GRVNO is passed as text here, unlike the numeric stock document number.
        return first(GrvHead.class, GRV_HEAD, "SELECT * FROM STKGRVHead WHERE CO=? AND BRANCH=? AND TXTP=? AND GRVNO=?", co, branch, txtp, grvNo);
    }

    public boolean saveGrvLine(RecordData line) {
        // One row per GRV line: LINENO joins the GRV key.
        return upsert("STKGRVDETL", line, GRV_LINE, "CO", "BRANCH", "TXTP", "GRVNO", "LINENO");
    }

    public boolean saveGrvAvgCost(SalesRecord cost) {
        return upsert("STKGRVDAvgCosts", cost, GRV_AVG_COST, "CO", "BRANCH", "TXTP", "GRVNO", "STOCKCODE", "LINKCODE");
    }

    public OrderPick getOrderPick(int pickSlipNo, String co, String branch) {
        // Pick slip header by number within company and branch, or null.
        return first(OrderPick.class, ORDER_PICK, "SELECT * FROM ORDPickSlipHdr WHERE PICKSLIPNO=? AND CO=? AND BRANCH=?", String.valueOf(pickSlipNo), co, branch);
    }

    public ArrayList<OrderPickLine> getOrderPickLines(int pickSlipNo, String co, String branch) {
        return list(OrderPickLine.class, ORDER_PICK_LINE, "SELECT * FROM ORDPickSlipDet WHERE PICKSLIPNO=? AND CO=? AND BRANCH=? ORDER BY RECID", String.valueOf(pickSlipNo), co, branch);
    }

    public ArrayList<OrderPickSerial> getOrderPickSerials(int pickSlipNo, String co, String branch) {
        return list(OrderPickSerial.class, ORDER_PICK_SERIAL, "SELECT * FROM ORDPickSlipSerials WHERE PICKSLIPNO=? AND CO=? AND BRANCH=? ORDER BY RECID", String.valueOf(pickSlipNo), co, branch);
    }

    public boolean updateOrderPick(OrderPick pick, boolean replace) {
        // Keyed on CO, BRANCH and PICKSLIPNO.
        return upsert("ORDPickSlipHdr", pick, ORDER_PICK, "CO", "BRANCH", "PICKSLIPNO");
    }

    // ---- report sums over the sales documents (types/statuses: empty = all)

    private double sumHeaders(String expression, String co, String branch, String[] types, String[] statuses, String extra, String... extraArgs) {
        // Args list co and branch first, then the type and status values that in adds, then
        // extraArgs, the same order as the text: WHERE CO=? AND BRANCH=?, the IN lists, then
        // extra. The extra clause must therefore hold exactly as many ? as extraArgs has values.
        ArrayList<String> args = new ArrayList<>(Arrays.asList(co, branch));
        // COALESCE turns the NULL that SUM gives over no rows into 0.
        String sql = "SELECT COALESCE(" + expression + ",0) FROM DOCHeader WHERE CO=? AND BRANCH=?" + in("TXTP", types, args) + in("STATUS", statuses, args) + extra;
        args.addAll(Arrays.asList(extraArgs));
        return sum(sql, args.toArray(new String[0]));
    }

    /**
     * The reports' one rule for a column's total (as the till import's tender sums): sales, account
     * sales and account payments add, every other type (returns, reversals) is taken off.
     */
    private static String signedSum(String column) {
        // Example: a POSCSH sale with TOTALINCL 100 and a document of another type with 30 give
        // 100 - 30 = 70. The column text is inserted as it stands, so callers pass a column name
        // or a bracket-quoted one.
        return "SUM(CASE WHEN TXTP IN ('DEBPMX','DEBPMT','POSCSH','POSASL') THEN " + column + " ELSE -" + column + " END)";
    }

    public int countDocHeaders(String co, String branch, String[] types, String[] statuses) {
        // COUNT(*) comes back through sum as a double and is cast to int.
        return (int) sumHeaders("COUNT(*)", co, branch, types, statuses, "");
    }

    public double sumTotalInclByStatusAndType(String co, String branch, String[] types, String[] statuses) {
        return sumHeaders(signedSum("TOTALINCL"), co, branch, types, statuses, "");
    }

    public double sumDocProfit(String co, String branch, String[] types, String[] statuses) {
        return sumHeaders(signedSum("PROFIT"), co, branch, types, statuses, "");
    }

    public double sumTotalVat(String co, String branch, String[] types, String[] statuses) {
        return sumHeaders(signedSum("TOTALVAT"), co, branch, types, statuses, "");
    }

    public double sumTotalDiscountForToday(String co, String branch) {
        // Unsigned: discounts of every type dated today add up.
        return sumHeaders("SUM(TOTALDISCOUNT)", co, branch, null, null, " AND TRANDATE=?", today());
    }

    public double totalLoyaltyPoints(String co, String branch) {
        // Documents of every date count, not only today's.
        return sumHeaders("SUM(LOYALTYPNTS)", co, branch, null, null, "");
    }

    public double getDailyTransportTotal(String co, String branch) {
        return sumHeaders("SUM(TRANSPORT)", co, branch, null, null, " AND TRANDATE=?", today());
    }

    public double getSaleSummaryByDate(String co, String[] types, String branch, String date) {
        // A plain, unsigned TOTALINCL sum for the types on the given date.
        return sumHeaders("SUM(TOTALINCL)", co, branch, types, null, " AND TRANDATE=?", date);
    }

    public double getTillSaleSummary(String co, String branch, String tillNo, long cashUpNo, String[] types) {
        // Till and cash-up go after the IN values in args, matching where extra lands in the text.
        return sumHeaders("SUM(TOTALINCL)", co, branch, types, null, " AND TILLNO=? AND CASHUPNUMBER=?", tillNo, String.valueOf(cashUpNo));
    }

    // ---- the reports dashboard (ReportStatsTask): the figures buildDailyReport reads, under the
    // dashboard's names, and each again for this device only (DTOMACID = AppGlobals.deviceId)

    private static final String THIS_DEVICE = " AND DTOMACID=?";

    public int countSales(String co, String branch, String[] types, String[] statuses) {
        // Same count as countDocHeaders.
        return countDocHeaders(co, branch, types, statuses);
    }

    public double sumAmounts(String co, String branch, String[] types, String[] statuses) {
        // The signed TOTALINCL sum of sumTotalInclByStatusAndType.
        return sumTotalInclByStatusAndType(co, branch, types, statuses);
    }

    public double sumSalesValue(String co, String branch, String[] types, String[] statuses) {
        // Returns the signed PROFIT sum of sumDocProfit.
        return sumDocProfit(co, branch, types, statuses);
    }

    public double sumByCode(String co, String branch, String[] tills, String[] payoutCodes, String txtp) {
        // Today's payouts or pay-ins, as getTotalPosPayoutsToday.
        return getTotalPosPayoutsToday(co, branch, tills, payoutCodes, txtp);
    }

    public double sumAccountSales(String co, String branch) {
        // Returns today's TOTALDISCOUNT total, as sumTotalDiscountForToday.
        return sumTotalDiscountForToday(co, branch);
    }

    public double sumSalesReturns(String co, String branch) {
        // Returns the LOYALTYPNTS total over all dates, as totalLoyaltyPoints.
        return totalLoyaltyPoints(co, branch);
    }

    public double sumAccPayments(String co, String branch) {
        // Returns today's TRANSPORT total, as getDailyTransportTotal.
        return getDailyTransportTotal(co, branch);
    }

    public int countTransactions(String co, String branch, String[] types, String[] statuses) {
        // Like countSales but only for documents whose DTOMACID is this device's id, bound last
        // after the IN values.
        return (int) sumHeaders("COUNT(*)", co, branch, types, statuses, THIS_DEVICE, AppGlobals.deviceId);
    }

    public double sumAmountsByDevice(String co, String branch, String[] types, String[] statuses) {
        // Signed TOTALINCL of this device's documents.
        return sumHeaders(signedSum("TOTALINCL"), co, branch, types, statuses, THIS_DEVICE, AppGlobals.deviceId);
    }

    public double sumPayoutsByDevice(String co, String branch, String[] types, String[] statuses) {
        // Signed PROFIT of this device's documents.
        return sumHeaders(signedSum("PROFIT"), co, branch, types, statuses, THIS_DEVICE, AppGlobals.deviceId);
    }

    public double sumAccountSalesByDevice(String co, String branch, String[] types, String[] statuses) {
        // Signed TOTALVAT of this device's documents.
        return sumHeaders(signedSum("TOTALVAT"), co, branch, types, statuses, THIS_DEVICE, AppGlobals.deviceId);
    }

    /** Today's payouts or pay-ins (txtp) booked on this device, for the given tills and payout codes (empty: all). */
    public double sumByCodeDevice(String co, String branch, String[] tills, String[] payoutCodes, String txtp) {
        // The device id is the fifth fixed argument, ahead of any till and code values, matching
        // DTOMACID=? ahead of the IN lists in the text.
        ArrayList<String> args = new ArrayList<>(Arrays.asList(co, branch, txtp, today(), AppGlobals.deviceId));
        String sql = "SELECT COALESCE(SUM(AMOUNT),0) FROM POSPayouts WHERE CO=? AND BRANCH=? AND TXTP=? AND PAYDATE=? AND DTOMACID=?";
        sql += in("TILLNO", tills, args) + in("PAYOUTCODE", payoutCodes, args);
        return sum(sql, args.toArray(new String[0]));
    }

    public double sumDiscountsByDevice(String co, String branch) {
        // Two extra values, today then the device id, in the order of the two extra ? marks.
        return sumHeaders("SUM(TOTALDISCOUNT)", co, branch, null, null, " AND TRANDATE=?" + THIS_DEVICE, today(), AppGlobals.deviceId);
    }

    public double sumVipPointsByDevice(String co, String branch) {
        // All dates, this device only.
        return sumHeaders("SUM(LOYALTYPNTS)", co, branch, null, null, THIS_DEVICE, AppGlobals.deviceId);
    }

    public double sumTransportFeesByDevice(String co, String branch) {
        // Today's TRANSPORT total for this device.
        return sumHeaders("SUM(TRANSPORT)", co, branch, null, null, " AND TRANDATE=?" + THIS_DEVICE, today(), AppGlobals.deviceId);
    }

    /** The total of one tender column of the documents (tender: CASH, CHEQUES, CREDITCARDS, VOUCHERS, TRANSFERS, TENDERAMOUNT1..4). */
    public float sumTenderByCode(String co, String branch, String[] types, String[] statuses, String tender) {
        // The tender name is bracket-quoted with any ] removed so that it is read as a column
        // name: CASH gives signedSum([CASH]). The double result is narrowed to float.
        return (float) sumHeaders(signedSum("[" + tender.replace("]", "") + "]"), co, branch, types, statuses, "");
    }

    public float sumTenderByCodeDevice(String co, String branch, String[] types, String[] statuses, String tender) {
        // As sumTenderByCode, limited to this device's documents.
        return (float) sumHeaders(signedSum("[" + tender.replace("]", "") + "]"), co, branch, types, statuses, THIS_DEVICE, AppGlobals.deviceId);
    }

    /** Each document of the types and statuses that match the filter map, as a movement: its hour, debit/credit, total and date. */
    public ArrayList<CashMovement> readCashMovements(String co, String[] types, String[] statuses, HashMap<?, ?> filter) {
        // No branch condition: documents of every branch of the company are read unless the filter
        // map adds one.
        ArrayList<String> args = new ArrayList<>(Collections.singletonList(co));
        // SUBSTR keeps the first two characters of TRANTIME, so a time stored as 14:35:10 gives
        // hour 14.
        String sql = "SELECT SUBSTR(TRANTIME,1,2) AS HOUR, DRCR, TOTALINCL, TRANDATE FROM DOCHeader WHERE CO=?" + in("TXTP", types, args) + in("STATUS", statuses, args) + filters(filter, args) + " ORDER BY RECID";
        ArrayList<CashMovement> movements = new ArrayList<>();
        try (Cursor cursor = database.rawQuery(sql, args.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                CashMovement movement = new CashMovement();
                // Columns are read by their result names, HOUR being the alias given in the
                // SELECT.
                movement.hourText = AppUtils.readString(cursor, "HOUR");
                movement.debitCredit = AppUtils.readString(cursor, "DRCR");
                movement.amount = AppUtils.readDouble(cursor, "TOTALINCL");
                movement.date = AppUtils.readString(cursor, "TRANDATE");
                movements.add(movement);
            }
        } catch (Exception e) {
            Log.e("documentDB", String.valueOf(e.getMessage()));
        }
        return movements;
    }

    /** Line totals of the types, for one department (empty: all), till and cash-up (empty/0: all) and date (empty: all). */
    public double getDeptTotalAmount(String co, String branch, String dept, String[] types, String tillNo, long cashUpNo, String date) {
        // Sums line values, LINETOTALINCL, without the sign rule the header sums use.
        ArrayList<String> args = new ArrayList<>(Arrays.asList(co, branch));
        String sql = "SELECT COALESCE(SUM(D.LINETOTALINCL),0) FROM DOCDetails D WHERE D.CO=? AND D.BRANCH=?" + in("D.TXTP", types, args);
        if (dept != null && !dept.isEmpty()) {
            sql += " AND D.DEPT=?";
            args.add(dept);
        }
        if (date != null && !date.isEmpty()) {
            sql += " AND D.TRANDATE=?";
            args.add(date);
        }
        // The header is consulted only when a till or a cash-up is given, the EXISTS tying each
        // line to its header by the four key columns; till 2 with cash-up 0 adds only H.TILLNO=?.
        if ((tillNo != null && !tillNo.isEmpty()) || cashUpNo != 0) {
            sql += " AND EXISTS (SELECT 1 FROM DOCHeader H WHERE H.CO=D.CO AND H.BRANCH=D.BRANCH AND H.TXTP=D.TXTP AND H.DOCNO=D.DOCNO";
            if (tillNo != null && !tillNo.isEmpty()) {
                sql += " AND H.TILLNO=?";
                args.add(tillNo);
            }
            if (cashUpNo != 0) {
                sql += " AND H.CASHUPNUMBER=?";
                args.add(String.valueOf(cashUpNo));
            }
            sql += ")";
        }
        return sum(sql, args.toArray(new String[0]));
    }

    /** The headers of the types and statuses that match the filter map (column -> value). */
    public ArrayList<RecordData2> getTranHistory(String co, String[] types, String[] statuses, HashMap<?, ?> filter) {
        ArrayList<String> args = new ArrayList<>(Collections.singletonList(co));
        // Company-wide like readCashMovements; the filter map narrows it further.
        String sql = "SELECT * FROM DOCHeader WHERE CO=?" + in("TXTP", types, args) + in("STATUS", statuses, args) + filters(filter, args) + " ORDER BY RECID";
        return list(RecordData2.class, DOC_HEADER, sql, args.toArray(new String[0]));
    }

    /**
     * The cash-up's documents paid with the tender of the Till Stats' Sales choice (CASH, CARD, VOUCHER,
     * CHEQUES, TRANSFERS, WALLETS, TENDER1..4); "ALL" or empty: every document.
     */
    public ArrayList<RecordData2> searchCashUpDocHeaders(String co, String branch, String tillNo, long cashUpNo, String tender, String[] types, String[] statuses, HashMap<?, ?> filter) {
        // Till and cash-up are always bound here, so an empty till matches only headers with an
        // empty TILLNO.
        ArrayList<String> args = new ArrayList<>(Arrays.asList(co, branch, tillNo, String.valueOf(cashUpNo)));
        String sql = "SELECT * FROM DOCHeader WHERE CO=? AND BRANCH=? AND TILLNO=? AND CASHUPNUMBER=?" + in("TXTP", types, args) + in("STATUS", statuses, args) + filters(filter, args);
        // The choice is upper-cased before the lookup: card gives CREDITCARDS<>0, while ALL,
        // empty, null or any unknown word finds no column and adds no tender condition.
        String column = TENDER_COLUMNS.get(tender == null ? "" : tender.toUpperCase());
        if (column != null) {
            // The column name comes from the fixed map, never from the caller's text.
            sql += " AND " + column + "<>0";
        }
        // Newest documents first.
        return list(RecordData2.class, DOC_HEADER, sql + " ORDER BY RECID DESC", args.toArray(new String[0]));
    }

    /** The DOCHeader column of each tender the Till Stats' Sales list offers. */
    private static final Map<String, String> TENDER_COLUMNS = Map.of("CASH", "CASH", "CARD", "CREDITCARDS", "VOUCHER", "VOUCHERS",
            "CHEQUES", "CHEQUES", "TRANSFERS", "TRANSFERS", "WALLETS", "WALLETS", "TENDER1", "TENDERAMOUNT1",
            "TENDER2", "TENDERAMOUNT2", "TENDER3", "TENDERAMOUNT3", "TENDER4", "TENDERAMOUNT4");

    /** The day's ten biggest account buyers: code = account, total = their sales incl. */
    public ArrayList<LabeledValue> topBuyerDebtors(String co, String branch, String date) {
        // An ad hoc map for the aliased result: ACCOUNT fills both code and label, TOTAL fills
        // both total and value.
        String[] map = {"ACCOUNT", "code", "ACCOUNT", "label", "TOTAL", "total", "TOTAL", "value"};
        // Only POSCSH and POSASL documents with an account count, unsigned, grouped per account
        // and highest first; accounts past the tenth are dropped.
        return list(LabeledValue.class, map, "SELECT ACCOUNT, SUM(TOTALINCL) AS TOTAL FROM DOCHeader WHERE CO=? AND BRANCH=? AND TRANDATE=? AND ACCOUNT<>'' AND TXTP IN ('POSCSH','POSASL') GROUP BY ACCOUNT ORDER BY TOTAL DESC LIMIT 10", co, branch, date);
    }

    // ---- housekeeping

    /** Deletes the documents and their lines older than the given number of days. */
    public boolean purgeOldDocuments(int days, String co, String branch) {
        // The cut-off is today minus days in the device's calendar: days 30 removes documents
        // dated before the day 30 days ago, while those on the cut-off date stay.
        Calendar cutoff = Calendar.getInstance();
        cutoff.add(Calendar.DAY_OF_YEAR, -days);
        String date = AppGlobals.dateFormat.format(cutoff.getTime());
        boolean ok = true;
        // DOCHeader comes last because every line delete finds its documents through the header
        // rows; deleted first, the old documents' lines could no longer be found.
        for (String table : new String[]{"DOCDetails", "DOCSizes", "DOCSerials", "DOCPayments", "DOCImports", "DOCHeader"}) {
            // The subquery is correlated on TXTP with the row being deleted, so a line goes only
            // when a header of the same type and number is old; ok turns false if any delete
            // fails, but the loop carries on.
            ok &= exec("DELETE FROM " + table + " WHERE CO=? AND BRANCH=? AND DOCNO IN (SELECT H.DOCNO FROM DOCHeader H WHERE H.CO=? AND H.BRANCH=? AND H.TXTP=" + table + ".TXTP AND H.TRANDATE<?)", co, branch, co, branch, date);
        }
        // Payouts are removed by their own PAYDATE, independent of the documents.
        ok &= exec("DELETE FROM POSPayouts WHERE CO=? AND BRANCH=? AND PAYDATE<?", co, branch, date);
        return ok;
    }

    public boolean purgeDocuments(int days, String co, String branch) {
        return purgeOldDocuments(days, co, branch);
    }

    // ---- end-of-day clean-up: the retention of setting 250 (EODWorker/WorkTask: above 5 days, else 14)

    private static String retentionCutoff() {
        // Setting 250 is read as a day count; 5 or below falls back to 14, so a setting of 30 cuts
        // 30 days back and one of 3 cuts 14.
        int days = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 250));
        Calendar cutoff = Calendar.getInstance();
        cutoff.add(Calendar.DAY_OF_YEAR, -(days > 5 ? days : 14));
        return AppGlobals.dateFormat.format(cutoff.getTime());
    }

    /** Deletes the headers dated before the cut-off and the lines of those headers from the line tables. */
    private boolean deleteOldHeaders(String header, String co, String branch, String... lineTables) {
        // One cut-off for the whole call, so every table is measured against the same date.
        String date = retentionCutoff();
        boolean ok = true;
        for (String table : lineTables) {
            ok &= exec("DELETE FROM " + table + " WHERE CO=? AND BRANCH=? AND DOCNO IN (SELECT DOCNO FROM " + header + " WHERE CO=? AND BRANCH=? AND TXTP=" + table + ".TXTP AND TRANDATE<?)", co, branch, co, branch, date);
        }
        // The single & runs the header delete even when a line delete failed, and the result is
        // false if any step failed.
        return ok & exec("DELETE FROM " + header + " WHERE CO=? AND BRANCH=? AND TRANDATE<?", co, branch, date);
    }

    public boolean deleteOldOrdHeaders(String co, String branch) {
        // Order headers with their lines, sizes, serials and imports.
        return deleteOldHeaders("ORDHeader", co, branch, "ORDDetails", "ORDSizes", "ORDSerials", "ORDDOCImports");
    }

    public boolean deleteOldDocHeaders(String co, String branch) {
        return deleteOldHeaders("DOCHeader", co, branch, "DOCDetails", "DOCSizes", "DOCSerials", "DOCPayments", "DOCImports");
    }

    public boolean deleteParkDocHeaderDays(String co, String branch) {
        // Parked sales are aged by their TRANDATE like posted ones.
        return deleteOldHeaders("ParkDOCHeader", co, branch, "ParkDOCDetails", "ParkDOCSizes", "ParkDOCSerials", "ParkDOCImports");
    }

    /** Vouchers whose expiry date lies before the cut-off. */
    public boolean deleteOldPosVouchers(String co) {
        // Vouchers with no expiry date are kept; the others are compared with the cut-off as text.
        return exec("DELETE FROM POSVouchers WHERE CO=? AND VOUCHEREXPDATE<>'' AND VOUCHEREXPDATE<?", co, retentionCutoff());
    }

    public boolean deleteOldPosVipDocs(String co, String branch) {
        // VIP documents are matched on SOURCEBRANCH, the column that holds their branch.
        return exec("DELETE FROM POSVIPDocs WHERE CO=? AND SOURCEBRANCH=? AND TRANDATE<?", co, branch, retentionCutoff());
    }

    public boolean deleteOldPosPayouts(String co, String branch) {
        return exec("DELETE FROM POSPayouts WHERE CO=? AND BRANCH=? AND PAYDATE<?", co, branch, retentionCutoff());
    }

    /** StartUpWorker's step of the same summary run in which EODWorker purges the old documents. */
    public boolean sumOldTransactions(int days, String co, String branch) {
        // Forwards to purgeOldDocuments with the caller's day count, not the setting-250 cut-off.
        return purgeOldDocuments(days, co, branch);
    }

    // ---- cash-up: cashback lines (stock code of setting 1020) and their fee (setting 1021 per cashback line)

    private String cashbackLines(String expression, String co, String branch, String tillNo, long cashUpNo, String[] types, String[] statuses, ArrayList<String> args) {
        // The five fixed values are added before in appends the type and status values, matching
        // their places in the text; setting 1020 supplies the stock code the lines are matched on.
        args.addAll(Arrays.asList(co, branch, tillNo, String.valueOf(cashUpNo), AppUtils.getString(AppGlobals.settingsMap, 1020)));
        return "SELECT COALESCE(" + expression + ",0) FROM DOCDetails D JOIN DOCHeader H ON H.CO=D.CO AND H.BRANCH=D.BRANCH AND H.TXTP=D.TXTP AND H.DOCNO=D.DOCNO"
                + " WHERE H.CO=? AND H.BRANCH=? AND H.TILLNO=? AND H.CASHUPNUMBER=? AND D.STOCKCODE=?" + in("H.TXTP", types, args) + in("H.STATUS", statuses, args);
    }

    public double sumTillCashback(String co, String branch, String tillNo, long cashUpNo, String[] types, String[] statuses) {
        ArrayList<String> args = new ArrayList<>();
        // ABS counts each cashback line's value as positive whatever its sign, so lines of 100 and
        // -50 give 150.
        String sql = cashbackLines("SUM(ABS(D.LINETOTALINCL))", co, branch, tillNo, cashUpNo, types, statuses, args);
        return sum(sql, args.toArray(new String[0]));
    }

    public double sumTillCashbackFees(String co, String branch, String tillNo, long cashUpNo, String[] types, String[] statuses) {
        ArrayList<String> args = new ArrayList<>();
        String sql = cashbackLines("COUNT(*)", co, branch, tillNo, cashUpNo, types, statuses, args);
        // The fee is the number of cashback lines times setting 1021 read as an amount: 3 lines at
        // 2.50 give 7.50.
        return sum(sql, args.toArray(new String[0])) * AppUtils.parseAmount(AppUtils.getString(AppGlobals.settingsMap, 1021));
    }

    /** SendReportTask's cash-up report: the cashback total (buildCashUpReport's cbSumValue). */
    public double sumTenders(String co, String branch, String tillNo, long cashUpNo, String[] types, String[] statuses) {
        return sumTillCashback(co, branch, tillNo, cashUpNo, types, statuses);
    }

    /** SendReportTask's cash-up report: the cashback fees (buildCashUpReport's cbFeeValue). */
    public double sumSales(String co, String branch, String tillNo, long cashUpNo, String[] types, String[] statuses) {
        return sumTillCashbackFees(co, branch, tillNo, cashUpNo, types, statuses);
    }

    /** The reports dashboard's V.A.T figure (ReportStatsTask's salesTotal, at buildDailyReport's sumTotalVat place). */
    public double sumSales(String co, String branch, String[] types, String[] statuses) {
        return sumTotalVat(co, branch, types, statuses);
    }

    public boolean updatePosPayout(POSPayout payout, boolean replace) {
        // Keyed on the DOC_KEY columns of the payout.
        return upsert("POSPayouts", payout, POS_PAYOUT, "CO", "BRANCH", "TXTP", "DOCNO");
    }

    // ---- stock-take counts and stock document lines

    public ProductDetails getStockTakeCount(String co, String branch, int batchNo, String pageNo, int lineNo, String stockCode, String linkCode, String countName) {
        // Finds one count row by batch, page, line, item, link code and count name.
        return first(ProductDetails.class, STK_TAKE_COUNT, "SELECT * FROM STKSTakeCounts WHERE CO=? AND BRANCH=? AND BATCHNO=? AND PAGENO=? AND LINENO=? AND STOCKCODE=? AND LINKCODE=? AND COUNTNAME=?",
                co, branch, String.valueOf(batchNo), pageNo, String.valueOf(lineNo), stockCode, linkCode, countName);
    }

    public ArrayList<ProductDetails> getStockTakeCounts(int batchNo, String co, String branch) {
        // Counts come back page by page, line by line.
        return list(ProductDetails.class, STK_TAKE_COUNT, "SELECT * FROM STKSTakeCounts WHERE BATCHNO=? AND CO=? AND BRANCH=? ORDER BY PAGENO, LINENO", String.valueOf(batchNo), co, branch);
    }

    public ArrayList<ProductDetails> getStockTakeCountsForPage(String co, int batchNo, String branch, String pageNo) {
        return list(ProductDetails.class, STK_TAKE_COUNT, "SELECT * FROM STKSTakeCounts WHERE CO=? AND BATCHNO=? AND BRANCH=? AND PAGENO=? ORDER BY LINENO", co, String.valueOf(batchNo), branch, pageNo);
    }

    public ArrayList<ProductDetails> getStockTakePageCounts(String co, int batchNo, String branch, String pageNo) {
        // Same query as getStockTakeCountsForPage.
        return getStockTakeCountsForPage(co, batchNo, branch, pageNo);
    }

    public ArrayList<StockTakeSummary> getStockTakeSummaries(int batchNo, String co, String branch) {
        // Same as getStockTakeSummary.
        return getStockTakeSummary(batchNo, co, branch);
    }

    public ArrayList<TransactionRecord> getStkDocDets(String co, long docNo, String branch, String txtp) {
        // Lines of one stock document in stored order.
        return list(TransactionRecord.class, STK_DOC_LINE, "SELECT * FROM STKDocDet WHERE CO=? AND DOCNO=? AND BRANCH=? AND TXTP=? ORDER BY RECID", co, String.valueOf(docNo), branch, txtp);
    }

    // ---- the parts of a GRV

    private static final String GRV_KEY = " WHERE CO=? AND BRANCH=? AND TXTP=? AND GRVNO=? ORDER BY RECID";

    public ArrayList<GoodsReceipt> getGrvStockLogs(String co, String branch, String txtp, String grvNo) {
        // Each GRV part is read by the same four-column key, in RECID order.
        return list(GoodsReceipt.class, GRV_LOG, "SELECT * FROM STKGLOG" + GRV_KEY, co, branch, txtp, grvNo);
    }

    public ArrayList<RecordData> getGrvLines(String co, String branch, String txtp, String grvNo) {
        // GRV lines into RecordData, the class saveGrvLine writes.
        return list(RecordData.class, GRV_LINE, "SELECT * FROM STKGRVDETL" + GRV_KEY, co, branch, txtp, grvNo);
    }

    public ArrayList<GrvDiscount> getGrvLineDiscounts(String co, String branch, String txtp, String grvNo) {
        return list(GrvDiscount.class, GRV_DISCOUNT, "SELECT * FROM STKGRVDDISC" + GRV_KEY, co, branch, txtp, grvNo);
    }

    public ArrayList<GrvHeaderDiscount> getGrvHeadDiscounts(String co, String branch, String txtp, String grvNo) {
        return list(GrvHeaderDiscount.class, GRV_HEAD_DISCOUNT, "SELECT * FROM STKGRVHCHG" + GRV_KEY, co, branch, txtp, grvNo);
    }

    public ArrayList<SalesRecord> getGrvLineCosts(String co, String branch, String txtp, String grvNo) {
        // Average-cost rows read back as SalesRecord, as saveGrvAvgCost stores them.
        return list(SalesRecord.class, GRV_AVG_COST, "SELECT * FROM STKGRVDAvgCosts" + GRV_KEY, co, branch, txtp, grvNo);
    }

    public ArrayList<LocationRecord> getGrvPriceChanges(String co, String branch, String txtp, String grvNo) {
        return list(LocationRecord.class, GRV_PRICE, "SELECT * FROM STKGRVDPrice" + GRV_KEY, co, branch, txtp, grvNo);
    }

    public boolean saveGrvHead(GrvHead head) {
        // Keyed by the GRV's four key columns; with GRV_HEAD's doubled columns, a non-empty later
        // name wins over the earlier one.
        return upsert("STKGRVHead", head, GRV_HEAD, "CO", "BRANCH", "TXTP", "GRVNO");
    }

    public boolean saveGrvDiscount(GrvDiscount discount) {
        // One discount row per GRV line and sequence number.
        return upsert("STKGRVDDISC", discount, GRV_DISCOUNT, "CO", "BRANCH", "TXTP", "GRVNO", "LINENO", "SEQNO");
    }

    public boolean saveGrvLog(GoodsReceipt log) {
        // Keyed on the GRV columns alone, so each GRV keeps one log row whose stamps are
        // overwritten on each save.
        return upsert("STKGLOG", log, GRV_LOG, "CO", "BRANCH", "TXTP", "GRVNO");
    }

    // ---- purchase orders

    public PurchaseOrder getPurchaseOrderHeader(int orderNo, String co, String branch) {
        // The numeric order number is bound as text; null if there is no header.
        return first(PurchaseOrder.class, PURCHASE_ORDER, "SELECT * FROM PURORDHDR WHERE ORDERNO=? AND CO=? AND BRANCH=?", String.valueOf(orderNo), co, branch);
    }

    public ArrayList<DocumentLine> getPurchaseOrderDetails(int orderNo, String co, String branch) {
        // Lines with the same LINENO stay in the order they were stored.
        return list(DocumentLine.class, PURCHASE_LINE, "SELECT * FROM PURORDDET WHERE ORDERNO=? AND CO=? AND BRANCH=? ORDER BY LINENO, RECID", String.valueOf(orderNo), co, branch);
    }

    // ---- parked sales (ParkDOC*)

    private boolean deleteDoc(String table, String co, String branch, String txtp, String docNo) {
        // The table name is concatenated into the SQL, while the key values are bound.
        return exec("DELETE FROM " + table + " WHERE CO=? AND BRANCH=? AND TXTP=? AND DOCNO=?", co, branch, txtp, docNo);
    }

    public RecordData2 getParkSaleHeader(String co, String branch, String txtp, String docNo) {
        // Parked sales reuse the posted document's header and line maps.
        return first(RecordData2.class, DOC_HEADER, "SELECT * FROM ParkDOCHeader" + DOC_KEY, co, branch, txtp, docNo);
    }

    public ArrayList<OrderDetail> getParkSaleLines(String co, String branch, String txtp, String docNo) {
        return list(OrderDetail.class, DOC_LINE, "SELECT * FROM ParkDOCDetails" + DOC_KEY, co, branch, txtp, docNo);
    }

    public ArrayList<ParkDocSerial> getParkSaleSerials(String co, String branch, String txtp, String docNo) {
        return list(ParkDocSerial.class, DOC_SERIAL, "SELECT * FROM ParkDOCSerials" + DOC_KEY, co, branch, txtp, docNo);
    }

    public boolean saveParkSale(RecordData2 header, boolean replace) {
        // Upserts by the four document key columns, like saveDocHeader.
        return upsert("ParkDOCHeader", header, DOC_HEADER, "CO", "BRANCH", "TXTP", "DOCNO");
    }

    public boolean updateParkSaleHeader(RecordData2 header, boolean replace) {
        // Same as saveParkSale.
        return saveParkSale(header, replace);
    }

    public boolean updateParkDocHeader(RecordData2 header, boolean replace) {
        return saveParkSale(header, replace);
    }

    public boolean saveParkLine(OrderDetail line) {
        // LINENO joins the key, so saving a line again replaces it instead of adding a second row.
        return upsert("ParkDOCDetails", line, DOC_LINE, "CO", "BRANCH", "TXTP", "DOCNO", "LINENO");
    }

    public boolean updateParkDocDetails(OrderDetail line) {
        return saveParkLine(line);
    }

    public boolean saveParkSerial(ParkDocSerial serial) {
        // Keyed down to the serial number, so one line can hold several serials.
        return upsert("ParkDOCSerials", serial, DOC_SERIAL, "CO", "BRANCH", "TXTP", "DOCNO", "LINENO", "SERIALNO");
    }

    public boolean updateParkDocSerials(ParkDocSerial serial) {
        return saveParkSerial(serial);
    }

    public boolean deleteParkSaleHeader(String co, String branch, String txtp, String docNo) {
        // Removes only the header; lines, serials, sizes and imports have their own delete calls.
        return deleteDoc("ParkDOCHeader", co, branch, txtp, docNo);
    }

    public boolean deleteParkSaleLines(String co, String branch, String txtp, String docNo) {
        return deleteDoc("ParkDOCDetails", co, branch, txtp, docNo);
    }

    public boolean deleteParkSaleSerials(String co, String branch, String txtp, String docNo) {
        return deleteDoc("ParkDOCSerials", co, branch, txtp, docNo);
    }

    /** The parked sale's sizes and imports. */
    public boolean deleteParkSaleExtras(String co, String branch, String txtp, String docNo) {
        // The single & runs both deletes even if the first fails; the result is false if either
        // failed.
        return deleteDoc("ParkDOCSizes", co, branch, txtp, docNo) & deleteDoc("ParkDOCImports", co, branch, txtp, docNo);
    }

    public boolean clearParkDocHeader(String co, String branch, String txtp, String docNo) {
        return deleteParkSaleHeader(co, branch, txtp, docNo);
    }

    public boolean clearParkDOCDetails(String co, String branch, String txtp, String docNo) {
        return deleteParkSaleLines(co, branch, txtp, docNo);
    }

    public boolean clearParkDocSerials(String co, String branch, String txtp, String docNo) {
        return deleteParkSaleSerials(co, branch, txtp, docNo);
    }

    public boolean clearParkDocSizes(String co, String branch, String txtp, String docNo) {
        return deleteDoc("ParkDOCSizes", co, branch, txtp, docNo);
    }

    // ---- orders written by DocumentUtil

    public boolean hasORDHeader(String co, String branch, String txtp, String docNo) {
        // Existence is tested by reading the whole first header.
        return getOrderHeader(co, branch, txtp, docNo) != null;
    }

    public boolean saveOrder(RecordData2 header, boolean replace) {
        // Same key as the other document headers.
        return upsert("ORDHeader", header, DOC_HEADER, "CO", "BRANCH", "TXTP", "DOCNO");
    }

    public boolean updateOrderHeader(RecordData2 header, boolean replace) {
        return saveOrder(header, replace);
    }

    public boolean saveOrderLine(OrderDetail line) {
        return upsert("ORDDetails", line, DOC_LINE, "CO", "BRANCH", "TXTP", "DOCNO", "LINENO");
    }

    public boolean saveOrderSerial(ParkDocSerial serial) {
        return upsert("ORDSerials", serial, DOC_SERIAL, "CO", "BRANCH", "TXTP", "DOCNO", "LINENO", "SERIALNO");
    }

    public boolean saveOrderSize(DOCSizes size) {
        return upsert("ORDSizes", size, DOC_SIZE, "CO", "BRANCH", "TXTP", "DOCNO", "LINENO", "SIZECODE");
    }

    public boolean createOrdDetails(ArrayList<OrderDetail> lines) {
        // Bulk insert in one transaction, without upsert.
        return insertAll("ORDDetails", lines, DOC_LINE);
    }

    public boolean clearORDDetails(String co, String branch, String txtp, String docNo) {
        // Deletes every line of one order.
        return deleteDoc("ORDDetails", co, branch, txtp, docNo);
    }

    public boolean clearORDImports(String co, String branch, String txtp, String docNo) {
        return deleteDoc("ORDDOCImports", co, branch, txtp, docNo);
    }

    public boolean clearORDSerials(String co, String branch, String txtp, String docNo) {
        return deleteDoc("ORDSerials", co, branch, txtp, docNo);
    }

    public boolean clearOrdSizes(String co, String branch, String txtp, String docNo) {
        return deleteDoc("ORDSizes", co, branch, txtp, docNo);
    }

    // ---- general-ledger lines posted by PostingRecord

    public boolean updateGlAccTxans(GlAccTxan txan, boolean replace) {
        // One ledger line per company, branch, trace, account and side; the doubled names in
        // GL_ACC_TXAN decide the key values.
        return upsert("GLGAccTxans", txan, GL_ACC_TXAN, "CO", "SOURCEBRANCH", "GLTRACE", "GLACCNO", "DRCR");
    }

    /**
     * Runs sql with the app database file named otherDb attached as second_db (a report's cross
     * query, BackgroundJob kind 22); the returned cursor detaches it when closed. null on failure.
     */
    public Cursor crossQuery(Context context, String otherDb, String sql) {
        try {
            // Resolves the other file's path in the app's database folder; the path is bound, not
            // concatenated, into ATTACH.
            String path = context.getDatabasePath(otherDb).getAbsolutePath();
            try {
                database.execSQL("ATTACH DATABASE ? AS second_db", new Object[]{path});
            } catch (Exception e) {
                // An error whose message says the alias is already in use is let through,
                // second_db still being attached; any other attach error goes to the outer catch,
                // which returns null.
                if (e.getMessage() == null || !e.getMessage().contains("already in use")) {
                    throw e;
                }
            }
            return new CrossDbCursor(this, database.rawQuery(sql, null), (byte) 1);
        } catch (Exception e) {
            android.util.Log.e("CrossDB", "crossQuery failed: " + e.getMessage(), e);
            return null;
        }
    }

    // ---- a till's sales documents from the server (TillStatsActivity's import) (s2-h2) ----

    public boolean saveDocDetail(OrderDetail line) {
        // Server lines upsert by the document key plus LINENO, so a repeated import replaces
        // rather than doubles them.
        return upsert("DOCDetails", line, DOC_LINE, "CO", "BRANCH", "TXTP", "DOCNO", "LINENO");
    }

    public boolean saveDocSerial(ParkDocSerial serial) {
        // Keyed down to LINENO and SERIALNO.
        return upsert("DOCSerials", serial, DOC_SERIAL, "CO", "BRANCH", "TXTP", "DOCNO", "LINENO", "SERIALNO");
    }

    public boolean saveDocSize(DOCSizes size) {
        // Keyed down to LINENO and SIZECODE.
        return upsert("DOCSizes", size, DOC_SIZE, "CO", "BRANCH", "TXTP", "DOCNO", "LINENO", "SIZECODE");
    }

    /** A payout or pay-in from the server: as updatePosPayout. */
    public boolean savePayout(POSPayout payout, boolean replace) {
        // replace is passed on unchanged.
        return updatePosPayout(payout, replace);
    }

    // ---- general-ledger masters and lines of the server import (ServerImportActivity) (s2-h15) ----

    private static final String[] GL_BANK = {
            "CO", "company", "BANKCODE", "bankCode", "BANKNAME", "bankName", "BANKACCNO", "bankAccountNo",
            "BRANCHCODE", "branchCode", "PAYFILEFORMAT", "payFileFormat", "GLACCNO", "glAccountNo",
            "GLSUBACCNO", "glSubAccountNo", "LASTCHEQUENO", "lastChequeNo", "DTODATE", "dtoDate", "DTOTIME", "dtoTime",
            "DTOUSER", "dtoUser", "DTOMACID", "dtoMacId"};
    /**
     * Ledger categories are keyed by CO and GLCATEGORY when saved.
     */
    private static final String[] GL_CATEGORY = {
            "CO", "company", "ACCTYPE", "accType", "GLCATEGORY", "glCategory", "DESCRIPTION", "description",
            "DISPLAYSEQ", "displaySeq", "FROMACCOUNT", "fromAccount", "TOACCOUNT", "toAccount"};
    /**
     * The sub-account class's company field is named co.
     */
    private static final String[] GL_SUB_ACCOUNT = {
            "CO", "co", "GLACCNO", "glaccno", "GLSUBACCNO", "glsubaccno", "DESCRIPTION", "description"};
    private static final String[] GL_TXTP_LINK = {
            "CO", "company", "TXTP", "txType", "MODCODE", "modCode", "GLACCNO", "glAccountNo", "DRCR", "drCr",
            "AMOUNTTYPE", "amountType", "GLSUBACCNO", "glSubAccountNo", "VATCODE", "vatCode",
            "DTODATE", "dtoDate", "DTOTIME", "dtoTime", "DTOUSER", "dtoUser", "DTOMACID", "dtoMacId"};

    public boolean deleteGlBanks(String co) {
        // Removes every bank row of the company, whatever its branch.
        return exec("DELETE FROM GLGBanks WHERE CO=?", co);
    }

    public boolean deleteGlCategories(String co) {
        return exec("DELETE FROM GLGCategory WHERE CO=?", co);
    }

    public boolean deleteGlAccounts(String co) {
        return exec("DELETE FROM GLGAccMaster WHERE CO=?", co);
    }

    public boolean deleteGlSubAccounts(String co) {
        return exec("DELETE FROM GLGAccSubMaster WHERE CO=?", co);
    }

    public boolean deleteGlLinks(String co) {
        return exec("DELETE FROM GLGTxTpLinks WHERE CO=?", co);
    }

    /** The company's ledger lines posted from the branch. */
    public boolean deleteGlTransactions(String co, String branch) {
        // Unlike the master tables, ledger lines are cleared for one branch only.
        return exec("DELETE FROM GLGAccTxans WHERE CO=? AND SOURCEBRANCH=?", co, branch);
    }

    public boolean saveGlBank(BankAccount bank) {
        // Keyed on company and bank code.
        return upsert("GLGBanks", bank, GL_BANK, "CO", "BANKCODE");
    }

    public boolean saveGlCategory(GlAccountType category) {
        return upsert("GLGCategory", category, GL_CATEGORY, "CO", "GLCATEGORY");
    }

    public boolean saveGlSubAccount(GLGAccSubMaster subAccount) {
        // Keyed on company, account and sub-account number.
        return upsert("GLGAccSubMaster", subAccount, GL_SUB_ACCOUNT, "CO", "GLACCNO", "GLSUBACCNO");
    }

    /** A transaction type's ledger link: which account its amount type posts to, on which side. */
    public boolean saveGlLink(GlModifier link) {
        // The key spans every link column but VATCODE, so a link with another account, side or
        // amount type is added as a new row rather than updating the old one.
        return upsert("GLGTxTpLinks", link, GL_TXTP_LINK, "CO", "TXTP", "MODCODE", "GLACCNO", "DRCR", "AMOUNTTYPE");
    }
}
