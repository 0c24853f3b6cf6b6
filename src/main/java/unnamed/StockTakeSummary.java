package unnamed;

/** One row of a stock-take summary line (STKTakeSummary); DocumentDb reads and writes it. */
public final class StockTakeSummary {
    public String company = "";
    public String branch = "";
    public String batchno = "";
    public String stockcode = "";
    public String stocktype = "";
    public String totalcount = "";
    public String adjustqty = "";
    public String countupdated = "";
    public String description1 = "";
    public double costexcl;
    public double costincl;
    public double onhand;
    public String vartotalexcl = "";
    public String vartotalincl = "";
    public double dispatch;
}
