/*
 * A serializable row for one supplier account transaction. It holds its keys (company, branch,
 * account, document number and type, transaction number), the amount, VAT and discount VAT, and
 * the period with its aged buckets. It also carries payment and allocation details, base and
 * target document links, rebate data and dto stamps. Every String starts empty and every number at
 * zero, so an unfilled row reads as blank rather than null.
 */
package unnamed;

import java.io.Serializable;

/**
 * A supplier account transaction (CRDTxan).
 */
public class CreditorTransaction implements Serializable {

    public String account = "";
    public int allocNo;
    public double amount;
    /**
     * ap is the accounting period as a plain integer, the same way CrdBalance keys its aged
     * balances.
     */
    public int ap;
    public double balance;
    public String baseDocDate = "";
    public String baseDocNo = "";
    public String baseDocType = "";
    public String branch = "";
    public String co = "";
    /**
     * d030 to d180, with dCurr and dOver below, carry this transaction's share of each aging
     * bucket, matching CrdBalance's D columns.
     */
    public double d030;
    public double d060;
    public double d090;
    public double d120;
    public double d150;
    public double d180;
    public double dCurr;
    public String details = "";
    public double discount;
    public double discVatAmount;
    public double discVatRate;
    public String docNo = "";
    public String docType = "";
    public double dOver;
    public String drCr = "";
    public String dtoDate = "";
    public String dtoMacId = "";
    public String dtoTime = "";
    public String dtoUser = "";
    public int gltrace;
    public String grvDate = "";
    public int grvNo;
    public String id = "";
    public String lineFlag = "";
    public String notepad = "";
    public String oldTxan = "";
    public double paidAmount;
    public String paymentBank = "";
    public String paymentDate = "";
    public String paymentDue = "";
    public String paymentMethod = "";
    public String paymentRef = "";
    public String paymentStatus = "";
    public String postingDate = "";
    public String previousPost = "";
    public String productionDate = "";
    public String reasonCode = "";
    public String rebateCode = "";
    public int rebateNo;
    public double rebatePerc;
    public int recId;
    public String reference = "";
    public String sourceBranch = "";
    public String subAccount = "";
    public String targetDocNo = "";
    public String targetDocType = "";
    public String termCode = "";
    public String tranDate = "";
    public int txNo;
    public String txTp = "";
    public double vatAmount;
    public String vatCode = "";
    public double vatRate;
}
