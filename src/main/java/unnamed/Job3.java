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
    public String employeeCode = "";
    public long createdAt = 0;
    public String description = "";
    public String notes = "";
    public String priority = "";
    public String status = "";
    public String category = "";
    public String customerCode = "";
    public String customerAddress = "";
    public String customerName = "";
    public long updatedAt = 0;
    public int sequence = 0;
    public String contactName = "";
    public String contactPhone = "";
    public String contactEmail = "";
    public long elapsedTime = 0;
    public String technicianName = "";
    public String technicianCode = "";
    public String siteName = "";
    public String siteAddress = "";
    public String city = "";
    public String region = "";
    public String reference = "";
    public String orderNumber = "";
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
    public double latitude;
    public double longitude;
    public boolean flagged;
    public int jobKey;

    @Override
    public final boolean equals(Object obj) {
        if (obj != null) {
            Class<?> cls = obj.getClass();
            Class<Job3> cls2 = Job3.class;
            if (cls2 == cls) {
                Job3 job3 = (Job3) obj;
                return Objects.equals(this.companyCode, job3.companyCode) && Objects.equals(this.branchCode, job3.branchCode) && Objects.equals(this.jobType, job3.jobType) && Objects.equals(this.jobDate, job3.jobDate) && Objects.equals(this.startTime, job3.startTime) && Objects.equals(this.employeeCode, job3.employeeCode);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(new Object[]{this.companyCode, this.branchCode, this.jobType, this.jobDate, this.startTime, this.employeeCode});
    }
}
