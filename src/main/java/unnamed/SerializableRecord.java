/*
 * A mutable record of names, counts and numeric totals that can be serialized and shallow-copied.
 * The constructor sets the first group of fields to empty strings and zeros, while the second
 * group takes its defaults from field initializers. clone copies every field as it is, so the copy
 * shares the same String references.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableRecord implements Serializable, Cloneable {
    public String name;
    public String code;
    public String note;
    public String ref;
    public int n;
    public int index;
    public double param1;
    public double param2;
    public double param3;
    public double param4;
    public double param5;
    public double param6;
    public double param7;
    public double param8;
    public double param9;
    public double param10;
    public double param11;
    public double param12;
    public double param13;
    public double param14;
    public double param15;
    public double param16;
    public double param17;
    public double param18;
    public double param19;
    public double param20;
    public double param21;
    public int extra;

    /**
     * The four strings start empty, never null; the numeric fields are set to zero, which Java
     * would already do.
     */
    public SerializableRecord() {
        this.name = "";
        this.code = "";
        this.note = "";
        this.ref = "";
        this.n = 0;
        this.index = 0;
        this.param1 = 0.0;
        this.param2 = 0.0;
        this.param3 = 0.0;
        this.param4 = 0.0;
        this.param5 = 0.0;
        this.param6 = 0.0;
        this.param7 = 0.0;
        this.param8 = 0.0;
        this.param9 = 0.0;
        this.param10 = 0.0;
        this.param11 = 0.0;
        this.param12 = 0.0;
        this.param13 = 0.0;
        this.param14 = 0.0;
        this.param15 = 0.0;
        this.param16 = 0.0;
        this.param17 = 0.0;
        this.param18 = 0.0;
        this.param19 = 0.0;
        this.param20 = 0.0;
        this.param21 = 0.0;
        this.extra = 0;
    }

    @Override
    public final Object clone() {
        try {
            // Object.clone makes a field-by-field copy. Because the class implements Cloneable,
            // CloneNotSupportedException is not thrown here; the catch would call
            // preventInstantiation and return null.
            return (SerializableRecord) super.clone();
        } catch (CloneNotSupportedException e) {
            ApkUpdateErrorConsumer.preventInstantiation();
            return null;
        }
    }
    /** Fields that JsonMapper/RecordParsers fill from the server rows and JsonRecords sends back. */
    public String label = "";
    public String reference = "";
    public int count;
    /**
     * Quantity, cost and value fields come in groups prefixed sale, grv, return, promo and inter,
     * and all of them start at 0.0.
     */
    public double saleQty;
    public double saleCostex;
    public double saleExcl;
    public double rebateExcl;
    public double linkQty;
    public double onhand;
    public double grvQty;
    public double grvLinkQty;
    public double grvTotalExcl;
    public double grvRebAmnt;
    public double returnQty;
    public double returnCostex;
    public double returnExcl;
    public double promoQty;
    public double promoLinkQty;
    public double promoCost;
    public double promoSale;
    public double interQty;
    public double interLinkQty;
    public double interCost;
    public double interSale;
    /**
     * Starts at 0 and is not read anywhere in this class.
     */
    public int flags;
}
