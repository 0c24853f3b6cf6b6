/*
 * Serializable record of a contact's name, address, phone, fax, email, website and note fields,
 * plus two int counters.
 */
package unnamed;

import java.io.Serializable;

public final class ContactRecord implements Serializable {
    public String name;
    public int count;
    public int total;
    public String street;
    public String city;
    public String region;
    public String postcode;
    public String phone;
    public String fax;
    public String email;
    public String website;
    public String notes;

    /**
     * Every String field starts as "" rather than null and both counters start at 0, so readers
     * can compare or append without null checks unless a field is later set to null.
     */
    public ContactRecord() {
        String empty = "";
        this.name = empty;
        this.street = empty;
        this.city = empty;
        this.region = empty;
        this.postcode = empty;
        this.phone = empty;
        this.email = empty;
        this.website = empty;
        this.fax = empty;
        this.notes = empty;
        this.count = 0;
        this.total = 0;
    }
}
