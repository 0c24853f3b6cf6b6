package unnamed;

/** One row of a stock-take summary line (STKTakeSummary); DocumentDb reads and writes it. */
public final class StockTakeSummary {
    public String company = "";
    public String branch = "";
    public int batchno;
    public String stockcode = "";
    public String stocktype = "";
    public double totalcount;
    public double adjustqty;
    public String countupdated = "";
    public String description1 = "";
    public double costexcl;
    public double costincl;
    public double onhand;
    public double vartotalexcl;
    public double vartotalincl;
    public double dispatch;
}
