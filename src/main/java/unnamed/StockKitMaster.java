/*
 * Plain serializable holder linking a kit's parent item to one child component. Text fields start
 * empty and numbers start at zero.
 */
package unnamed;

import java.io.Serializable;

/**
 * A kit (bill of materials) component line of a stock item.
 */
public class StockKitMaster implements Serializable {

    public String branch = "";
    public String branchCode = "";
    public String childLinkCode = "";
    public String childStockCode = "";
    public String clientCode = "";
    public String clientName = "";
    public String code = "";
    public String company = "";
    public String companyCode = "";
    public String kitCode = "";
    public String kitFixedCost = "";
    public String kitLinkCode = "";
    /**
     * Quantities mix types: kitLinkQty and kitQty are doubles, but quantity and kitUnits are ints,
     * so only the first two can hold fractional counts.
     */
    public double kitLinkQty;
    public double kitPriceExcl;
    public double kitPriceIncl;
    public String kitPrintPrice = "";
    public double kitQty;
    public String kitStockCode = "";
    public int kitUnits;
    public String kitWaste = "";
    public int packSize;
    public String parentStockCode = "";
    public int quantity;
    public String stockCode = "";
}
