package unnamed;

/** One row of a line of an order pick slip (ORDPickSlipDet); DocumentDb reads and writes it. */
public final class OrderPickLine {
    public String company = "";
    public String branch = "";
    public String txtp = "";
    public String docno = "";
    public int pickslipno;
    public String stockcode = "";
    public String linkcode = "";
    public String account = "";
    public String description1 = "";
    public String description2 = "";
    public double ordqty;
    public double alreadypicked;
    public double pickqty;
    public String pickbinloc = "";
    /** Fields that JsonMapper/RecordParsers fill from the server rows and JsonRecords sends back. */
    public String serialTrack = "";
    public String stockType = "";
    public int unit;
}
