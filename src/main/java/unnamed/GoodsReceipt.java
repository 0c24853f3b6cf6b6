/*
 * A serializable receipt header with no behaviour. It holds identity fields, then a date, time,
 * user and MAC id group for each stage. There is no serialVersionUID, so the JVM derives one from
 * the class shape, and adding or removing a field changes it.
 */
package unnamed;

import java.io.Serializable;

/**
 * Server record that JsonMapper/RecordParsers fill and JsonRecords sends back; fields as its callers use them.
 */
public class GoodsReceipt implements Serializable {
    public String company = "";
    public String branch = "";
    public String txType = "";
    public String grvNo = "";
    public String account = "";
    public String subAccount = "";
    public String grvDate = "";
    public String docType = "";
    /**
     * The recv, print, recon, auth, post and scan groups each keep the same four strings; a group
     * that is never set stays empty, and this class fixes no date or time format.
     */
    public String recvDate = "";
    public String recvTime = "";
    public String recvUser = "";
    public String recvMacId = "";
    public String printDate = "";
    public String printTime = "";
    public String printUser = "";
    public String printMacId = "";
    public String reconDate = "";
    public String reconTime = "";
    public String reconUser = "";
    public String reconMacId = "";
    public String authDate = "";
    public String authTime = "";
    public String authUser = "";
    public String authMacId = "";
    public String postDate = "";
    public String postTime = "";
    public String postUser = "";
    public String postMacId = "";
    public String grvType = "";
    public String scanDate = "";
    public String scanTime = "";
    public String scanUser = "";
    public String scanMacId = "";
    public String transporter = "";
}
