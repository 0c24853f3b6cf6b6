package unnamed;

/**
 * An item's local price, stock on hand and costs for a branch and warehouse.
 */
public final class ItemPrice {
    public double priceExcl;
    public double priceIncl;
    public double onHand;
    public double avgCostExcl;
    public double avgCostIncl;
    public double buyCostExcl;
    public double buyCostIncl;
    public double lastCostExcl;
    public double lastCostIncl;
    public double listCostExcl;
    public double listCostIncl;
}
