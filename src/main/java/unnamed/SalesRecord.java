/*
 * Flat record for one sale and its stock-receiving figures, holding text, counts and amounts. It
 * can be serialized and cloned. Most text fields start as empty strings and all number fields
 * start at zero. Only receiptNumber and productName start as null, so a newly created record can
 * be used without null checks, apart from those two.
 */
package unnamed;

import java.io.Serializable;

public final class SalesRecord implements Serializable, Cloneable {
    /**
     * These two fields have no initializer and start as null, unlike the other text fields.
     */
    public String receiptNumber;
    public String productName;
    public String customerName = "";
    public String customerPhone = "";
    public String customerEmail = "";
    public String notes = "";
    public String status = "";
    public String paymentMethod = "";
    public String cashierName = "";
    public int priority = 0;
    public int quantity = 0;
    public double subtotal = 0;
    public double tax = 0;
    public double discount = 0;
    public double total = 0;
    public double cashReceived = 0;
    public double change = 0;
    public double cashTendered = 0;
    public double cardTendered = 0;
    public double voucherTotal = 0;
    public double refundTotal = 0;
    public double openingBalance = 0;
    public double closingBalance = 0;
    public double grossSales = 0;
    public double netSales = 0;
    public double vatAmount = 0;
    public double costOfSales = 0;
    public double profit = 0;
    public double floatAmount = 0;
    public double deposit = 0;
    public double balanceDue = 0;
    public double paidAmount = 0;
    public double surcharge = 0;
    public double commission = 0;
    public double markup = 0;
    public double margin = 0;
    public double taxRate = 0;
    public double unitPrice = 0;

    @Override
    public final Object clone() {
        try {
            // Object.clone gives a field-by-field copy. Because every field is a primitive or an
            // immutable String, the copy shares no changeable state with the original.
            return (SalesRecord) super.clone();
        } catch( CloneNotSupportedException ex ) {
            // If cloning ever failed, the helper is called and the method then returns null.
            ApkUpdateErrorConsumer.preventInstantiation();
        }
        return null;
    }
    /** Fields that JsonMapper/RecordParsers fill from the server rows and JsonRecords sends back. */
    public String company = "";
    /**
     * Like the text fields above, these start as empty strings.
     */
    public String branch = "";
    public String txtp = "";
    public String grvno = "";
    public String account = "";
    public String subaccount = "";
    public String stockcode = "";
    public String linkcode = "";
    public String description1 = "";
    /**
     * These counts and amounts have no initializer, so they start at Java's default of zero.
     */
    public int units;
    public int costdecimal;
    public double onhand;
    public double lastcostexcl;
    public double lastcostincl;
    public double avgcostexcl;
    public double avgcostincl;
    public double buycostexcl;
    public double buycostincl;
    public double rebateavgexcl;
    public double rebatelastexcl;
    public double recvqty;
    public double recvfreeqty;
    public double recvunitqty;
    public double recvunitfreeqty;
    public double recvcostexcl;
    public double recvrebamnt;
    public double recvunitcostex;
    public double recvunitrebamnt;
    public double recvtotalexcl;
    public double currstkvalue;
    public double currrebvalue;
    public double newonhand;
    public double newvalue;
    public double newrebvalue;
    public double newunitavgcost;
    public double newunitrebamnt;
    public double costedrebate;
    public double avgcostadjvalue;
}
