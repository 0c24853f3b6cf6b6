package unnamed;

import java.io.Serializable;

/**
 * Server record that JsonMapper/RecordParsers fill and JsonRecords sends back; fields as its callers use them.
 */
public class DocDeliveryTask implements Serializable {
    public String company = "";
    public String branch = "";
    public String txType = "";
    public String docNo = "";
    public String apiType = "";
    public String taskType = "";
    public String taskId = "";
    public String status = "";
    public String statusMsg = "";
    public String param1 = "";
    public String param2 = "";
    public String param3 = "";
    public String param4 = "";
    public String param5 = "";
    public String sheetNo = "";
    public String trackingLink = "";
    public String waybillNumber = "";
    public String dueDate = "";
    public String dueTime = "";
    public String pickLongitude = "";
    public String pickLatitude = "";
    public String pickAddress = "";
    public String deliveryLongitude = "";
    public String deliveryLatitude = "";
    public String deliveryAddress = "";
    public int reviewRate;
    public String reviewComments = "";
    public String createDate = "";
    public String createTime = "";
    public String createUser = "";
    /** Fields that JsonMapper/RecordParsers fill from the server rows and JsonRecords sends back. */
    public String dto = "";
}
