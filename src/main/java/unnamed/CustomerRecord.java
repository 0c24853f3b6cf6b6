/*
 * Serializable holder for one customer's contact, notes and status text, plus an id, a
 * modification time and a version; every text field starts as an empty string rather than null.
 */
package unnamed;

import java.io.Serializable;

public final class CustomerRecord implements Serializable {
    public long localId;
    public String name = "";
    public String description = "";
    public String email = "";
    public String address = "";
    public String phone = "";
    public String city = "";
    public String country = "";
    public String postcode = "";
    public String notes = "";
    public String status = "";
    public long lastModified = 0;
    public int version;
}
