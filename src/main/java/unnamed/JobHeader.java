/*
 * Carries a job header as the timesheet and time terminal screens read it, in public fields with
 * no behaviour. Text fields start as empty strings and numeric ones at zero, so a header with
 * missing values still reads without null checks.
 */
package unnamed;

import java.io.Serializable;

/**
 * The header of a job as the timesheet and time terminal screens read it (RecordParsers fills it
 * from the server).
 */
public class JobHeader implements Serializable {

    /**
     * Any field added must be serializable too, or writing an instance through Java serialization
     * fails.
     */
    public String accountCode = "";
    public String address = "";
    public String addressLine1 = "";
    public String addressLine2 = "";
    public String branch = "";
    public String branchCode = "";
    public String category = "";
    public String company = "";
    public String companyCode = "";
    public String createdDate = "";
    public String createdTime = "";
    public String currencyCode = "";
    public String customerLabel = "";
    public String customerName = "";
    public String debtorCode = "";
    public String deviceSerial = "";
    public String documentNumber = "";
    public String documentType = "";
    public String email = "";
    public String exported = "";
    public String invoiced = "";
    public long jobId;
    public String jobNo = "";
    public String jobNumber = "";
    public String jobType = "";
    public String modifiedDate = "";
    public String modifiedTime = "";
    public String notes = "";
    public String phone = "";
    public String pricingClass = "";
    public String reference = "";
    public String salesOrderNo = "";
    public int stage;
    public String startDate = "";
    public String startTime = "";
    public String statusName = "";
    public String technicianCity = "";
    public String technicianCode = "";
    public String technicianName = "";
    public String technicianPhone = "";
    public String title = "";
    public double total;
    public String unit = "";

    /**
     * Held as an int, unlike the double total, so a fractional value cannot be kept here.
     */
    public int amount;
}
