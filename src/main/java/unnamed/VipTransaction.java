/*
 * Holds one loyalty member transaction as plain public fields with no methods; it is Serializable,
 * so it can be passed whole.
 */
package unnamed;

import java.io.Serializable;

/**
 * A loyalty (VIP) member transaction.
 */
public class VipTransaction implements Serializable {

    /**
     * Text fields start as empty strings, so none is null on a new object.
     */
    public String branch = "";
    public String branchCode = "";
    public String companyCode = "";
    public String createdDate = "";
    public String createdTime = "";
    public String description = "";
    public String details = "";
    public String deviceId = "";
    public String docDate = "";
    public String docNo = "";
    public String drCr = "";
    public String dtoDate = "";
    public String dtoMacId = "";
    public String dtoTime = "";
    public String dtoUser = "";
    public String extDocNo = "";
    public String id = "";
    public String lineFlag = "";
    /**
     * number, points, recId and summaryId are the int fields, and each starts at zero.
     */
    public int number;
    public int points;
    public int recId;
    public String reference = "";
    public int summaryId;
    public String summaryLine = "";
    public String tranDate = "";
    public String txTp = "";
}
