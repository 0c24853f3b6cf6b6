package unnamed;

import java.io.Serializable;

/**
 * A serial number of a parked document line.
 */
public class ParkDocSerial implements Serializable {

    public String branch = "";
    public String branchCode = "";
    public String company = "";
    public String description = "";
    public String docNo = "";
    public String documentNumber = "";
    public String lineDetail = "";
    public int lineno;
    public String lineText = "";
    public String linkcode = "";
    public String linkedserialno = "";
    public String name = "";
    public String serialCode = "";
    public String serialNo = "";
    public String stockcode = "";
    public String terminalCode = "";
    /** Fields that JsonMapper/RecordParsers fill from the server rows and JsonRecords sends back. */
    public String txType = "";
    public String tillNo = "";
    public String account = "";
    public String tranDate = "";
    public int noOfBox;
}
