/*
 * Holds one printer's connection and print settings as public mutable fields, which clone copies
 * field by field and which are compared by address alone.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class PrinterConfig implements Serializable, Cloneable
{
    public String address;
    public String label;
    public int port;
    public int type;
    public String name;
    public String user;
    public String password;
    public String domain;
    public String host;
    public int copies;
    public int paperSize;
    public String driver;
    public int orientation;

    /**
     * Differs from the no-argument constructor only in setting name to "No Printer Selected"; port
     * and type keep their default 0 in both constructors.
     */
    public PrinterConfig(int i)
    {
        label = "";
        address = "";
        name = "No Printer Selected";
        user = "";
        password = "";
        domain = "";
        host = "";
        copies = 0;
        paperSize = 0;
        driver = "";
        orientation = 0;
    }

    @Override
    public final Object clone()
    {
        Object copy;

        try {
            // Object.clone gives a field-by-field copy, so the copy refers to the same String
            // objects as the original.
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            ApkUpdateErrorConsumer.throwAssertionError();
            return null;
        }

        return (PrinterConfig)copy;
    }

    @Override
    public final boolean equals(Object other)
    {
        // Only address counts: two configs with address "x" but different ports or names are
        // equal, and hashCode hashes the same single field so that it agrees with this.
        return other != null && PrinterConfig.class == other.getClass() && Objects.equals(this.address, ((PrinterConfig)other).address);
    }

    @Override
    public final int hashCode()
    {
        return Objects.hashCode(this.address);
    }

    public PrinterConfig() {
        label = "";
        address = "";
        name = "";
        user = "";
        password = "";
        domain = "";
        host = "";
        copies = 0;
        paperSize = 0;
        driver = "";
        orientation = 0;
    }
}
