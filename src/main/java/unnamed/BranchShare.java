package unnamed;

/**
 * Which ledgers (stock, creditors, debtors, general ledger, purchases, VIP) a branch shares with its company,
 * and the company and branch that hold its stock, prices, debtors, creditors, ledger and orders (a row of
 * SYSSharedBranch).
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
    public String stockBranch = "";
    public String priceBranch = "";
    public String debtorBranch = "";
    public String creditorBranch = "";
    public String ledgerBranch = "";
    public String orderBranch = "";
    public String stockCompany = "";
    public String priceCompany = "";
    public String debtorCompany = "";
    public String creditorCompany = "";
    public String ledgerCompany = "";
    public String orderCompany = "";
}
