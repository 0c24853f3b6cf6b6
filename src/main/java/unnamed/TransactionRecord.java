package unnamed;

import java.io.Serializable;

/**
 * Plain mutable holder with public fields and no validation.
 */
public final class TransactionRecord implements Serializable, Cloneable {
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

    @Override
    public final Object clone() {
        try {
            return (TransactionRecord) super.clone();
        } catch (CloneNotSupportedException e) {
            Unreachable.fail();
            return null;
        }
    }
}
