/*
 * Serializable, cloneable record of descriptive strings, position and motion values, a status, a
 * start position and a block of string fields that start empty.
 */
package unnamed;

import java.io.Serializable;

public final class LocationRecord implements Serializable, Cloneable {
    /**
     * The fields up to startAltitude have no initializer, so their strings start null and their
     * numbers 0 until set, unlike the block below, where every string starts empty.
     */
    public String id;
    public String name;
    public String address;
    public String city;
    public String postalCode;
    public String province;
    public String country;
    public String phone;
    public String email;
    public String website;
    public String remarks;
    public double latitude;
    public double longitude;
    public double altitude;
    public double speed;
    public double heading;
    public int status;
    public double startLatitude;
    public double startLongitude;
    public double startAltitude;

    @Override
    public final Object clone() {
        try {
            // super.clone gives a field-by-field copy, so both records refer to the same string
            // objects.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so Object.clone does not throw here; the catch only
            // satisfies the checked exception.
            ApkUpdateErrorConsumer.preventInstantiation();
            return null;
        }
    }
    /** Fields that JsonMapper/RecordParsers fill from the server rows and JsonRecords sends back. */
    public String company = "";
    public String branch = "";
    public String txtp = "";
    public String grvno = "";
    public String account = "";
    public String pricecode = "";
    public String stockcode = "";
    public String linkcode = "";
    public String description = "";
    public String lineno = "";
    public String freeitem = "";
    public String updatevariants = "";
    public String excl = "";
    public String incl = "";
    public String gp = "";
    public String mup = "";
    public String oldexcl = "";
    public String oldincl = "";
    public String oldmup = "";
    public String oldgp = "";
}
