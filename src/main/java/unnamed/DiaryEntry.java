/*
 * A plain serializable record of one diary entry; every text field starts as an empty string
 * rather than null, and the id starts at zero until it is set.
 */
package unnamed;

import java.io.Serializable;

/**
 * A diary note or reminder of a user (the calendar).
 */
public class DiaryEntry implements Serializable {

    public String accountCode = "";
    public String branch = "";
    public String company = "";
    public String completeDate = "";
    public String createDate = "";
    public String createdBy = "";
    public String createMacId = "";
    public String createTime = "";
    public String dueDate = "";
    public String endDate = "";
    public String endTime = "";
    public String entryDate = "";
    /**
     * The only non-text field, a double, so it defaults to 0 rather than to an empty string.
     */
    public double id;
    public String moduleCode = "";
    public String notepad = "";
    public String owner = "";
    public String privateFlag = "";
    public String reference = "";
    public String startDate = "";
    public String startTime = "";
    public String subject = "";
    public String title = "";
    public String userCode = "";
}
