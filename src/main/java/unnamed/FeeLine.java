/*
 * Holds one fee or sales row as public mutable fields, and its only behaviour is a copy of itself.
 * Callers read and write the fields directly. Every int and double starts at zero, the strings
 * from company onward start empty, and key, description and code start null.
 */
package unnamed;

import java.io.Serializable;

public final class FeeLine implements Serializable, Cloneable {
    public String key;
    public String description;
    public int level;
    public int sequence;
    public double amount;
    public double balance;
    public double minValue;
    public String code;
    public double maxValue;
    public double rate;
    public double weight;
    public double scale;

    @Override
    public final Object clone() {
        try {
            // super.clone copies every field value into a new object, so both copies share the
            // same String instances.
            return (FeeLine) super.clone();
        } catch (CloneNotSupportedException e) {
            ApkUpdateErrorConsumer.throwAssertionError();
            return null;
        }
    }
    /** Fields that JsonMapper/RecordParsers fill from the server rows and JsonRecords sends back. */
    public String company = "";
    public String branch = "";
    public String stockcode = "";
    public int period;
    public int dayno;
    public double saleqty;
    public double saleexcl;
    public double rebateexcl;
    public double returnqty;
    public double returncostex;
    public double returnexcl;
    public double returnrebate;
}
