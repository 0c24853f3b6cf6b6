package unnamed;

/** One row of an order pick slip header (ORDPickSlipHdr); DocumentDb reads and writes it. */
public final class OrderPick {
    public String company = "";
    public String branch = "";
    public String pickslipno = "";
    public String account = "";
    public String txtp = "";
    public String docno = "";
    public String status = "";
    public String picker = "";
    public String createdate = "";
    public String createtime = "";
    public String createuser = "";
    public String closeuser = "";
    public String closedate = "";
    public String closetime = "";
    public String importtxtp = "";
    public String importdocno = "";
    public String importdate = "";
    public String importtime = "";
    public String importuser = "";
    public int pickSlipNo;
    /** Fields that JsonMapper/RecordParsers fill from the server rows and JsonRecords sends back. */
    public String warehouse = "";
}
