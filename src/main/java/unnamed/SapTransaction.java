/*
 * Holds one transaction record as plain public text fields. Every field starts as an empty string,
 * so a field the parser never fills reads as "" rather than null. Serializable lets the whole
 * record be written through Java serialization.
 */
package unnamed;

import java.io.Serializable;

/**
 * Server record that JsonMapper/RecordParsers fill and JsonRecords sends back; fields as its callers use them.
 */
public class SapTransaction implements Serializable {
    public String company = "";
    public String branch = "";
    public String status = "";
    public String txtp = "";
    public String stockcode = "";
    public String linkcode = "";
    public String description1 = "";
    public String pricecode = "";
    public String account = "";
    public String subaccount = "";
    public String docno = "";
    public String text1 = "";
    public String text2 = "";
    public String text3 = "";
    public String createdate = "";
    public String createtime = "";
    public String createuser = "";
    public String createmacid = "";
    public String processdate = "";
    public String processtime = "";
    public String processuser = "";
    public String processmacid = "";
    public String returnmsg = "";
    public String sapretncode = "";
    public String sapretnmsg = "";
    public String sapkey = "";
    public String tillno = "";
    /**
     * The retry count is stored as text like every other field, so a caller that needs the number
     * has to parse it.
     */
    public String retrycnt = "";
    public String apirequest = "";
    public String apiresponse = "";
}
