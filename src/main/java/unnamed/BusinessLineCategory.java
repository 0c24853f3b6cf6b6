package unnamed;

import java.io.Serializable;

/**
 * One timesheet category of a line of business (SVMTimeSheetCats row: CO, CATCODE, DESCRIPTION,
 * BUSLINECODE), as RecordParsers.parseProductCategory fills it and the timesheet screens list it.
 */
public final class BusinessLineCategory implements Serializable {
    public String company = "";
    public String code = "";
    public String description = "";
    public String businessLineCode = "";
}
