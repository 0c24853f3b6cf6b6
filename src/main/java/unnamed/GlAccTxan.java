/*
 * A plain holder for one ledger line, with no behaviour. Strings start empty and numbers start at
 * zero, so a field that is never set reads as "" or 0 rather than null.
 */
package unnamed;

/**
 * One general-ledger transaction line (GLGAccTxans in documents.db) as PostingRecord builds it for
 * DocumentDb.updateGlAccTxans; ServerImportActivity reads the same row as company, branch, traceNo,
 * details and summaryFlag.
 */
public final class GlAccTxan {
    public String companyCode = "";
    public String sourceBranch = "";
    public int postingRef;
    public int accountNo;
    public int lineNo;
    public int batchNo;
    public String transactionDate = "";
    public String transactionType = "";
    public String batchRef = "";
    /**
     * Debit, credit and amount are three separate doubles, together with drCr; nothing in this
     * class keeps them in step.
     */
    public double debitAmount;
    public double creditAmount;
    public double amount;
    public String drCr = "";
    public String userId = "";
    public String extraRef = "";
    public String documentNo = "";
    public String secondaryRef = "";
    public String linkRef = "";
    public String reversalRef = "";
    public String remarks = "";
    public String narration = "";
    public String reversedFlag = "";
    public String exportedFlag = "";
    public String exportRef = "";
    public String postedDate = "";
    public String exclusiveAccount = "";
    public double allocatedAmount;
    public String entryDate = "";
    public String entryTime = "";
    public String createdBy = "";
    public String sourceSystem = "";
    /**
     * These fields sit beside companyCode and sourceBranch as separate fields, so setting one pair
     * leaves the other at its empty default.
     */
    public String company = "";
    public String branch = "";
    public String traceNo = "";
    public String details = "";
    public String summaryFlag = "";
}
