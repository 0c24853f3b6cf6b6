/*
 * Serializable holder for one service task's text fields (customer, contact, location, reference
 * and status details) plus an integer priority; it has no behaviour.
 */
package unnamed;

import java.io.Serializable;

public final class ServiceRecord implements Serializable {
    public String address;
    public String category;
    public String customerCode;
    public String date;
    public String email;
    public String name;
    public String notes;
    public String phone;
    public int priority;
    public String reference;
    public String region;
    public String status;
    public String taskNumber;
}
