/*
 * Serializable record of a receipt's contact text and money amounts, with every field public and
 * mutable so callers fill it in directly.
 */
package unnamed;

import java.io.Serializable;

/**
 * Serializable holder for the text and amount values of a receipt.
 */
public final class ReceiptData implements Serializable {
    /**
     * Every text field starts empty and every amount starts at 0.0, so a new object has no null
     * fields.
     */
    public String label = "";
    public String address = "";
    public String phone = "";
    public String email = "";
    public String city = "";
    public String postalCode = "";
    public String country = "";
    public String website = "";
    public double subtotal = 0.0;
    public double tax = 0.0;
    public double discount = 0.0;
    public double total = 0.0;
    public double cashPaid = 0.0;
    public double change = 0.0;
    public double cardPaid = 0.0;
    public double cashback = 0.0;
    public double voided = 0.0;
    public double tip = 0.0;
    public double balance = 0.0;
    public String notes = "";
    public String reference = "";
}
