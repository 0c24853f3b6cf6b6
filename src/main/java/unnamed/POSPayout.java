/*
 * A plain data holder with no logic: every text field starts empty rather than null, and the
 * amounts and the two long numbers start at zero.
 */
package unnamed;

/** One row of a till payout or pay-in (POSPayouts); DocumentDb reads and writes it. */
public final class POSPayout {
    public String companyCode = "";
    public String branchCode = "";
    public String transactionType = "";
    public String docNo = "";
    public String tillNo = "";
    public String payoutCode = "";
    public String payDate = "";
    public String payTime = "";
    public String payee = "";
    public String details = "";
    public String reference = "";
    public String supervisor = "";
    public double amount;
    public double vatAmount;
    public String glAccountNo = "";
    public String sapGlAccountNo = "";
    /**
     * grvNo and cashUpNo are longs, unlike the document and till numbers above, which are text.
     */
    public long grvNo;
    public long cashUpNo;
    public String dtoDate = "";
    public String dtoTime = "";
    public String dtoUser = "";
    public String dtoMacId = "";
}
