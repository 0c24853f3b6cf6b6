package unnamed;

import java.io.Serializable;

/**
 * One audit trail entry: what was changed, by whom and from which value to which.
 */
public class AuditEntry implements Serializable {

    public String account = "";
    public String action = "";
    public double amount;
    public double amountAfter;
    public double amountBefore;
    public String area = "";
    public String branch = "";
    public String comments = "";
    public String company = "";
    public String companyId = "";
    public String description = "";
    public String description1 = "";
    public String detail = "";
    public String dtodate = "";
    public String dtomacid = "";
    public String dtotime = "";
    public String dtoUser = "";
    public String eventType = "";
    public String fieldDesc = "";
    public String fieldname = "";
    public String formCode = "";
    public String itemCode = "";
    public double latitude;
    public String linkCode = "";
    public String location = "";
    public double longitude;
    public String modcode = "";
    public String module = "";
    public String newText = "";
    public String newValue = "";
    public String notes = "";
    public String oldText = "";
    public String oldValue = "";
    public String programCode = "";
    public double quantity;
    public String recordId = "";
    public String reference = "";
    public String remarks = "";
    public String siteId = "";
    public String stockCode = "";
    public String summary = "";
    public String synced = "";
    public String timestamp = "";
    public String title = "";
    public String userName = "";
}
