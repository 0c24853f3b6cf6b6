package unnamed;

import java.io.Serializable;

/**
 * A user shift (clock-in and clock-out) row.
 */
public class ShiftRecord implements Serializable {

    public String auditDetail = "";
    public String auditNewValue = "";
    public String auditNote = "";
    public String auditOldValue = "";
    public String branch = "";
    public String company = "";
    public String companyCode = "";
    public String dateEnd = "";
    public String dateStart = "";
    public String dto = "";
    public String endDate = "";
    public String endTime = "";
    public String fromDate = "";
    public String fromTime = "";
    public int id;
    public String name = "";
    public int recordId;
    public String shiftCode = "";
    public String shiftDateEnd = "";
    public String shiftDateStart = "";
    public String shiftTimeEnd = "";
    public String shiftTimeStart = "";
    public String startDate = "";
    public String startTime = "";
    public String street = "";
    public String suburb = "";
    public String timeEnd = "";
    public String timestamp = "";
    public String timeStart = "";
    public String toDate = "";
    public String toTime = "";
    public String userCode = "";
}
