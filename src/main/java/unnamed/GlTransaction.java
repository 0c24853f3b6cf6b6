package unnamed;

/** One row of a general-ledger transaction line (GLGAccTxans); DocumentDb reads and writes it. */
public final class GlTransaction {
    public String company = "";
    public int glaccno;
    public int glsubaccno;
    public int gltrace;
    public int ap;
    public String trandate = "";
    public String txtp = "";
    public String details = "";
    public double debit;
    public double credit;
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
    /** Fields that JsonMapper/RecordParsers fill from the server rows and JsonRecords sends back. */
    public int recId;
}
