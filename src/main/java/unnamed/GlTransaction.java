package unnamed;

/** One row of a general-ledger transaction line (GLGAccTxans); DocumentDb reads and writes it. */
public final class GlTransaction {
    public String company = "";
    public String glaccno = "";
    public String glsubaccno = "";
    public String gltrace = "";
    public String ap = "";
    public String trandate = "";
    public String txtp = "";
    public String details = "";
    public String debit = "";
    public String credit = "";
    public double amount;
    public String drcr = "";
    public String sourcebranch = "";
    public String remarks = "";
    public String account = "";
    public String docno = "";
    public String ref1 = "";
    public String ref2 = "";
    public String ref3 = "";
    public String doctxtp = "";
    public String costcenter = "";
    public String reversal = "";
    public String recon = "";
    public String recondate = "";
    public String postingdate = "";
    public String vatcode = "";
    public double vatamount;
    public String dtodate = "";
    public String dtotime = "";
    public String dtouser = "";
    public String dtomacid = "";
}
