/*
 * A Serializable value holder of job and document summary data kept in public mutable fields.
 * String fields start as "" and numbers as zero, so readers get no nulls unless a value is
 * assigned. The fields have no behaviour; filling and reading them is left to other classes.
 */
package unnamed;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing a field makes older serialized instances unreadable.
 */
public final class JobSummary implements Serializable {
   
   public String jobNumber = "";
   public String customerName = "";
   public String address = "";
   public String phone = "";
   public String email = "";
   public String notes = "";
   public String reference = "";
   public String deviceSerial = "";
   /**
    * Money-like totals in the first group are doubles, while the later document group keeps
    * similar amounts as strings.
    */
   public double total = 0.0;
    public String title = "";
    public String subtitle = "";
    public int quantity = 0;
    public String code = "";
    public String note = "";
    public String status = "";
    public double totalCost = 0.0d;
    public double laborCost = 0.0d;
    public double travelCost = 0.0d;
    public double stockCost = 0.0d;
    public double tollCost = 0.0d;
    public double tax = 0.0d;
    public double discount = 0.0d;
    public double subtotal = 0.0d;
    public double markup = 0.0d;
    public double margin = 0.0d;
    public double rate = 0.0d;
    public double hours = 0.0d;
    public int priority = 0;
    /** Fields that JsonMapper/RecordParsers fill from the server rows and JsonRecords sends back. */
    public String company = "";
    public String vipno = "";
    public String sourcebranch = "";
    public String txtp = "";
    public String docno = "";
    public String trandate = "";
    public String totcostexcl = "";
    public String totcostincl = "";
    public String doctotalexcl = "";
    public String doctotalincl = "";
    public String profit = "";
    public String gp = "";
    public String houseexcl = "";
    public String houseincl = "";
    public String housecostexcl = "";
    public String housecostincl = "";
    public String houseprofit = "";
    public String housegp = "";
    public String points = "";
    /**
     * The VIP document of a posted sale under the names DocumentUtil.postSaleDocument fills
     * (DocumentDb stores them in the same POSVIPDocs columns as the fields above).
     */
    public String branch = "";
    public String txType = "";
    public String docNo = "";
    public String docDate = "";
    /**
     * The fields from here on have no initializer and fall back to Java's 0 or 0.0.
     */
    public int summaryId;
    public double totalDiscount;
    public double totalPrice;
    public double totalAmount;
    public double totalMargin;
    public double marginPercent;
    public double redeemedValue;
    public double redeemedPoints;
    public double bonusValue;
    public double bonusPoints;
    public double adjustValue;
    public double adjustPoints;
    /**
     * Unlike redeemedPoints and bonusPoints, which are doubles, this count is an int.
     */
    public int vipPoints;
}
