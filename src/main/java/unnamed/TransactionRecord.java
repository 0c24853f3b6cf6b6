/*
 * Mutable, serializable row of till and stock transaction data, with public fields read and
 * written directly by other code. Fields in the first group start as null or zero. Strings in the
 * second group start as empty strings, so they are not null unless set to null. clone returns a
 * shallow copy through Object.clone.
 */
package unnamed;

import java.io.Serializable;

public final class TransactionRecord implements Serializable, Cloneable {
    /**
     * Fields in this group have no initializers: strings start as null and numbers as 0.
     */
    public String region;
    public String note;
    public String label;
    public String tillNumber;
    public String accountName;
    public String accountNumber;
    public String receiptNumber;
    public long timestamp;
    public String reference;
    public String description;
    public String category;
    public int flags;
    public String memo;
    public double openingFloat;
    public double margin;
    public double weight;
    public double discountPercent;
    public double percentage;
    public double changeAmount;
    public double quantity;
    public String productCode;
    public String barcode;
    public String productName;
    public double vatAmount;
    public String status;
    public String storeName;
    public String customerName;
    public String cashierName;
    public int rowType;
    public int itemCount;
    public double cash;
    public String paymentType;
    public double unitPrice;
    public String supplierCode;
    public double cashAmount;
    public double subtotal;
    public String comment;
    public double refundAmount;
    public double cardAmount;
    public double cost;
    public int sequence;
    public double volume;
    public double discountAmount;
    public double markup;
    public String secondaryName;
    public String secondaryReference;
    public double taxRate;
    public double closingFloat;
    public double balance;
    public double totalAmount;
    public String extraInfo;
    public String code;

    /**
     * Object.clone copies each field value, so the clone shares String references with the
     * original rather than copying them.
     */
    @Override
    public final Object clone() {
        try {
            return (TransactionRecord) super.clone();
        } catch (CloneNotSupportedException e) {
            // This path cannot run, because the class implements Cloneable.
            ApkUpdateErrorConsumer.throwAssertionError();
            return null;
        }
    }
    /** Fields that JsonMapper/RecordParsers fill from the server rows and JsonRecords sends back. */
    public String company = "";
    public String branch = "";
    public String txtp = "";
    public String docno = "";
    public String lineno = "";
    public String stockcode = "";
    public String linkcode = "";
    public String stocktype = "";
    public String description1 = "";
    public String description2 = "";
    /**
     * price is stored as text, unlike the numeric totals that follow it.
     */
    public String price = "";
    /**
     * Doubles in this group have no initializer and start at 0.0, unlike the strings around them.
     */
    public double totalexcl;
    public double totalincl;
    public double totalvat;
    public String vatcode = "";
    public double vatrate;
    public double captureqty;
    public String adjusttype = "";
    public String suppcode = "";
    public double lastcostexcl;
    public double lastcostincl;
    public double avgcostexcl;
    public double avgcostincl;
    public double sellincl;
    public double sellexcl;
    public double onhand;
    public double rebamnt;
    public double sqmbox;
    public double cases;
    public String dtodate = "";
    public String dtotime = "";
    public String dtouser = "";
    public String dtomacid = "";
    public String trandate = "";
    public double linkqty;
    public String ap = "";
    public double lineibtrebate;
    public double rebavgamnt;
    public String units = "";
    public double onhand2;
    public String virtualcard = "";
    public String capturetype = "";
    public String tileitem = "";
    public String tilebatchtrack = "";
    public String sizeitem = "";
    public double recvqty;
    public String ibttype = "";
    public String noofbox = "";
    public String serialtrack = "";
}
