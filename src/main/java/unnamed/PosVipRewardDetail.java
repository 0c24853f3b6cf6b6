package unnamed;

import java.io.Serializable;

/**
 * Server record that JsonMapper/RecordParsers fill and JsonRecords sends back; fields as its callers use them.
 */
public class PosVipRewardDetail implements Serializable {
    public String company = "";
    public String viprewardcode = "";
    public String branch = "";
    public String description1 = "";
    public String stockcode = "";
    public String linkcode = "";
    public String fromqty = "";
    public String toqty = "";
    public String points = "";
    public String dtodate = "";
    public String dtotime = "";
    public String dtouser = "";
    public String dtomacid = "";
    public String code = "";
    public String clientCode = "";
    public String clientName = "";
    public String recordId = "";
}
