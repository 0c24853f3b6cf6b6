package unnamed;

import java.io.Serializable;

/**
 * A price of a stock item in a price list.
 */
public class StockPrice implements Serializable {
    // the client a multi-client stock import stamps on the row (ViewItemsActivity.importStockData)
    public String clientCode = "";
    public String clientName = "";

    public String address = "";
    public String branch = "";
    public String co = "";
    public String company = "";
    public double defaultGp;
    public double defaultMup;
    public String description = "";
    public double discP;
    public double discV;
    public double excl;
    public String fromDate = "";
    public double gp;
    public double incl;
    public String label = "";
    public String linkCode = "";
    public double maxDiscP;
    public double maxDiscV;
    public double minGp;
    public double mup;
    public String phone = "";
    public String priceCode = "";
    public String priceRule = "";
    public String rounding = "";
    public String stockCode = "";
    public String toDate = "";
}
