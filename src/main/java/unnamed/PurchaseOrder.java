/*
 * Holds one purchase order header as plain mutable fields with no logic of its own. Every String
 * starts empty rather than null and every number starts at zero, so an order whose row lacks a
 * column still yields a usable value.
 */
package unnamed;

/**
 * A purchase order's header (PURORDHDR in documents.db): DocumentDb.getPurchaseOrderHeader reads it,
 * StockSyncHandler.uploadPurchaseOrder sends it through JsonRecords.purchaseOrderToJson. companyCode,
 * branchCode and docNo are the same row's CO, BRANCH and ORDERNO under the names StockSyncHandler reads.
 */
public final class PurchaseOrder {
    /**
     * docNo holds the order number as an int, while orderNo keeps it as a String. Nothing in the
     * class keeps these twins in step with company, branch and orderNo, so code that fills one of
     * a pair has to fill the other too.
     */
    public String companyCode = "";
    public String branchCode = "";
    public int docNo;
    public String company = "";
    public String branch = "";
    public String reference = "";
    public String orderNo = "";
    public String orderDate = "";
    public String account = "";
    public String subaccount = "";
    public String deliverydate = "";
    public String deliverytime = "";
    public String name = "";
    public String address1 = "";
    public String address2 = "";
    public String address3 = "";
    public String address4 = "";
    public String postalcode = "";
    public String telephone = "";
    public String fax = "";
    public String email = "";
    public String contact = "";
    public String buyer = "";
    public String termcode = "";
    public String vatindicator = "";
    public String status = "";
    public String notes = "";
    public String commmethod = "";
    public String approved = "";
    public String approvedate = "";
    public String paymentdate = "";
    public String dueoverride = "";
    public String extendedterms = "";
    public String extendeddate = "";
    public String destco = "";
    public String debaccount = "";
    public String destbranch = "";
    public String indicators = "";
    public String baseType = "";
    public String baseRef = "";
    public String suppacc = "";
    public String version = "";
    public String approveduser = "";
    public String debrefaccount = "";
    public String purcardrule = "";
    public String ccycode = "";
    public String ccyratedate = "";
    public String wh = "";
    /**
     * Quantities, totals and currency values are doubles that start at 0.0, so an order that was
     * never filled reads as zero rather than as missing.
     */
    public double totalcases;
    public double totalpallettes;
    public double totalweight;
    public double totaldiscount;
    public double totaldimension;
    public double totalvat;
    public double totalexcl;
    public double totalIncl;
    public double suggordexcl;
    public double suggordincl;
    public double doctallyexcl;
    public double doctallyincl;
    public double ccyrate;
    public double ccytotalincl;
    public double ccytotalvat;
    public double ccytotalexcl;
    /**
     * The counts and numbers from here down are ints that default to 0, and that default can't be
     * told apart from a stored zero.
     */
    public int ap;
    public int extendeddays;
    public int detaillines;
    public int grvno;
    public int ordcardno;
}
