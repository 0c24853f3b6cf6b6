package unnamed;

import java.io.Serializable;

/**
 * A loyalty (VIP) member transaction.
 */
public class VipTransaction implements Serializable {

    public String branch = "";
    public String branchCode = "";
    public String co = "";
    public String company = "";
    public String companyCode = "";
    public String createdDate = "";
    public String createdTime = "";
    public String description = "";
    public String details = "";
    public String deviceId = "";
    public String docDate = "";
    public String docNo = "";
    public String documentNo = "";
    public String drCr = "";
    public String dtoDate = "";
    public String dtoMacId = "";
    public String dtoTime = "";
    public String dtoUser = "";
    public String extDocNo = "";
    public String hasLines = "";
    public String id = "";
    public String lineFlag = "";
    public int memberNo;
    public int number;
    public String oldTxan = "";
    public int points;
    public int recId;
    public String reference = "";
    public String sourceBranch = "";
    public int summaryId;
    public String summaryLine = "";
    public String tranDate = "";
    public String txTp = "";
    public String txType = "";
    public int vipNo;
}
