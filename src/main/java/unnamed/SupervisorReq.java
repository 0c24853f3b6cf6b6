/*
 * Serializable holder for one supervisor request and its authorisation, with every field an empty
 * string by default except the numeric reqNo.
 */
package unnamed;

import java.io.Serializable;

/**
 * Server record that JsonMapper/RecordParsers fill and JsonRecords sends back; fields as its callers use them.
 */
public class SupervisorReq implements Serializable {
    public String company = "";
    public String branch = "";
    /**
     * Only non-string field; it starts at 0 rather than empty.
     */
    public int reqNo;
    public String txType = "";
    public String docNo = "";
    public String account = "";
    public String tillNo = "";
    public String tempTableName = "";
    public String reqDate = "";
    public String reqTime = "";
    public String reqUser = "";
    public String reqMacId = "";
    public String reqType = "";
    public String reqNotes = "";
    public String status = "";
    public String authNotes = "";
    public String authDate = "";
    public String authTime = "";
    public String authUser = "";
    public String authMacId = "";
}
