/*
 * A mutable serializable record of string, int and double fields. Every field starts as "" or
 * zero, so none is null on construction. clone returns a field-by-field copy made by Object.clone.
 */
package unnamed;

import java.io.Serializable;

public final class RecordData3 implements Serializable, Cloneable {
    /**
     * Empty-string defaults let readers use the text fields without null checks.
     */
    public String code = "";
    public String description = "";
    public String label = "";
    public String type = "";
    public String unit = "";
    public String note = "";
    public String reference = "";
    public int count = 0;
    /**
     * (double)0.0F is exactly 0.0, as for every other double field.
     */
    public double amount = (double)0.0F;
    public double total = (double)0.0F;
    public double subtotal = (double)0.0F;
    public double tax = (double)0.0F;
    public double discount = (double)0.0F;
    public double cash = (double)0.0F;
    public double card = (double)0.0F;
    public double voucher = (double)0.0F;
    public double change = (double)0.0F;
    public double balance = (double)0.0F;
    public double tender = (double)0.0F;
    public double rebate = (double)0.0F;
    public String extraOne = "";
    public String extraTwo = "";
    public String extraThree = "";
    public String extraFour = "";
    public String extraFive = "";
    public String extraSix = "";
    public String extraSeven = "";
    public String extraEight = "";
    public String extraNine = "";
    public String extraTen = "";
    public int countOne = 0;
    public int countTwo = 0;
    public int countThree = 0;
    public double amountOne = (double)0.0F;
    public double amountTwo = (double)0.0F;
    public String textOne = "";
    public String textTwo = "";
    public String textThree = "";
    public String textFour = "";
    public String textFive = "";

    @Override
    public final Object clone() {
        Object copy = null;

        try {
            // Object.clone copies each field directly; strings are immutable, so reassigning a
            // field on the copy leaves the original unchanged.
            copy = (RecordData3)super.clone();
        } catch (CloneNotSupportedException e) {
            ApkUpdateErrorConsumer.preventInstantiation();
        }

        // Returns the copy typed as Object, so callers cast it back to RecordData3.
        return copy;
    }
}
