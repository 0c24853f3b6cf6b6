package unnamed;

import java.io.Serializable;

/**
 * One line of business (SVM business line row: CO, BUSLINECODE, DESCRIPTION), as
 * RecordParsers.parseBusinessLine fills it and the timesheet screens list it.
 */
public final class LineOfBusiness implements Serializable {
    public String companyCode = "";
    public String code = "";
    public String description = "";
}
