/*
 * A serializable shift row with dates, times, codes and audit text; every String field starts as
 * an empty string, while id defaults to 0.
 */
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
    public String dto = "";
    public String endDate = "";
    public String endTime = "";
    public int id;
    public String name = "";
    public String shiftCode = "";
    public String startDate = "";
    public String startTime = "";
    public String userCode = "";
}
