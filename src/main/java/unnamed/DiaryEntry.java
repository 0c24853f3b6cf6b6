package unnamed;

import java.io.Serializable;

/**
 * A diary note or reminder of a user (the calendar).
 */
public class DiaryEntry implements Serializable {

    public String account = "";
    public String accountCode = "";
    public String accountNumber = "";
    public String assignedTo = "";
    public String branch = "";
    public String branchCode = "";
    public String co = "";
    public String company = "";
    public String companyCode = "";
    public String completeDate = "";
    public String createDate = "";
    public String createdBy = "";
    public String createdDate = "";
    public String createdTime = "";
    public String createMacId = "";
    public String createTime = "";
    public String createUser = "";
    public String date = "";
    public String description = "";
    public String deviceId = "";
    public String dueDate = "";
    public String endDate = "";
    public String endTime = "";
    public String entryDate = "";
    public String entryNo = "";
    public double id;
    public String isPrivate = "";
    public String label = "";
    public String modCode = "";
    public String moduleCode = "";
    public String note = "";
    public String notepad = "";
    public String notes = "";
    public String owner = "";
    public String privateFlag = "";
    public String reference = "";
    public String reminder = "";
    public String startDate = "";
    public String startTime = "";
    public String subject = "";
    public String terminalCode = "";
    public String time = "";
    public String title = "";
    public String type = "";
    public String typeCode = "";
    public String userCode = "";
}
