/*
 * Holds one job or timesheet task as serializable public fields. Strings start as empty and
 * numbers as zero, so unset text fields read as "" rather than null. Equality and hashing use the
 * same six fields: company, branch, job type, date, start time and technician code. Two records
 * that match on those six are treated as the same task in list lookups, even when jobKey, flagged
 * or any other field differs.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class Job3 implements Serializable {
    public String companyCode = "";
    public String branchCode = "";
    public String jobNumber = "";
    public String jobType = "";
    public String jobDate = "";
    public String startTime = "";
    public String endTime = "";
    public long createdAt = 0;
    public String priority = "";
    public String status = "";
    public String customerAddress = "";
    public String customerName = "";
    public long updatedAt = 0;
    public int sequence = 0;
    public String contactName = "";
    public String contactPhone = "";
    public String contactEmail = "";
    public long elapsedTime = 0;
    public String technicianCode = "";
    public String siteName = "";
    public String siteAddress = "";
    public String city = "";
    public String region = "";
    public String invoiceNumber = "";
    public String signature = "";
    public String signedBy = "";
    public String comments = "";
    public String faultDescription = "";
    public String resolution = "";
    public String primaryPhone = "";
    public String secondaryPhone = "";
    public String secondaryEmail = "";
    public String primaryEmail = "";
    public double totalAmount = 0;
    /**
     * These four fields have no initializer and so start at 0.0, false and 0.
     */
    public double latitude;
    public double longitude;
    /**
     * Set by the long-press handler to match whether jobKey is in the task store's checked ids.
     */
    public boolean flagged;
    /**
     * Serves as the key for the task store's checked-id operations, though it plays no part in
     * equals.
     */
    public int jobKey;
    // Timesheet task fields, read and written by the timesheet screens, loaders and parsers.
    public String account = "";
    public String techName = "";
    public String techEmail = "";
    public String techPhone = "";
    public String jobTypeName = "";
    public String jobReference = "";
    public String jobTime = "";
    public String lobCode = "";
    public String lobName = "";
    public String lobDtoDate = "";
    public String projectCode = "";
    public String projectName = "";
    public String categoryCode = "";
    public String categoryName = "";
    public String categoryType = "";
    public String billCode = "";
    public String billCodeName = "";
    public String billableHours = "";
    public String mondayTask = "";
    public String date = "";
    public String time = "";
    public String docNo = "";
    public String endDate = "";
    public String salesOrder = "";
    public String salesOrderNumber = "";
    public String startSuffix = "";
    public String endSuffix = "";
    public String dtoUser = "";
    public String dtoTime = "";
    public String dtoMacId = "";
    public String genChatTicket = "";
    public String slaExtras = "";
    public String notes2 = "";
    public double billRate = 0;
    public double billableTotal = 0;
    public double hours = 0;
    public double slaBalance = 0;
    public long jobId = 0;
    public long taskId = 0;
    public long orderId = 0;
    public long serverRecId = 0;
    public int seqNo = 0;
    public int ticketNo = 0;

    @Override
    public final boolean equals(Object obj) {
        if (obj != null) {
            Class<?> cls = obj.getClass();
            Class<Job3> cls2 = Job3.class;
            // An exact class match is required; a null argument returns false.
            if (cls2 == cls) {
                Job3 job3 = (Job3) obj;
                // Objects.equals treats two null fields as equal, so a field set to null does not
                // throw.
                return Objects.equals(this.companyCode, job3.companyCode) && Objects.equals(this.branchCode, job3.branchCode) && Objects.equals(this.jobType, job3.jobType) && Objects.equals(this.jobDate, job3.jobDate) && Objects.equals(this.startTime, job3.startTime) && Objects.equals(this.technicianCode, job3.technicianCode);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The same six fields as equals are used. Adding a field to one method without the other
        // would let equal records hash differently and break hash-based collections.
        return Objects.hash(new Object[]{this.companyCode, this.branchCode, this.jobType, this.jobDate, this.startTime, this.technicianCode});
    }
}
