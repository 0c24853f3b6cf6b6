package unnamed;

import java.io.Serializable;

/**
 * Server record that JsonMapper/RecordParsers fill and JsonRecords sends back; fields as its callers use them.
 */
public class TillAudit implements Serializable {
    public String code = "";
    public String company = "";
    public String branch = "";
    public String tillno = "";
    public String functioncode = "";
    public String unlockkey = "";
    public String details = "";
    public String dtodate = "";
    public String dtotime = "";
    public String dtouser = "";
    public String dtomacid = "";
    public String cashupno = "";
}
