package unnamed;

/**
 * Which ledgers (stock, creditors, debtors, general ledger, purchases, VIP) a branch shares with its company (a row of SYSSharedBranch).
 */
public final class BranchShare {
    public String company = "";
    public String branch = "";
    public String stockShare = "";
    public String creditShare = "";
    public String debtorShare = "";
    public String glShare = "";
    public String purchaseShare = "";
    public String vipShare = "";
}
