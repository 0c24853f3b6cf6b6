/*
 * Mutable, serializable customer and device record whose identity rests on customerNumber alone:
 * equals and hashCode both read only that field, so two records with different names or addresses
 * but the same number are equal, and two records whose numbers are both null are equal as well.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class CustomerRecord2 implements Serializable {
    public String firstName;
    public String lastName;
    public String mobile;
    public String phone;
    public String fax;
    public String email;
    public String website;
    public int priority;
    public String street;
    public String customerNumber;
    public String state;
    public String city;
    public String postcode;
    public String country;

    @Override
    public boolean equals(Object obj) {
        // Matches only objects of exactly this class; a null argument falls through to false.
        if (obj != null && CustomerRecord2.class == obj.getClass()) {
            Object otherAddress = obj;
            return Objects.equals(this.customerNumber, ((CustomerRecord2) otherAddress).customerNumber);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Objects.hashCode yields 0 for a null customerNumber, which stays consistent with equals
        // treating two null numbers as equal.
        return Objects.hashCode(this.customerNumber);
    }
    /** Fields that JsonMapper/RecordParsers fill from the server rows and JsonRecords sends back. */
    public String company = "";
    public String branch = "";
    public String token = "";
    public String appVersion = "";
    public String deviceType = "";
    public String deviceId = "";
    public String lastUserCode = "";
    public String deviceName = "";
    public String shopCode = "";
    public String status = "";
    public String longitude = "";
    public String latitude = "";
    /**
     * These fields start as empty strings and battery as 0, unlike the first group of fields,
     * which start as null.
     */
    public int battery;
}
