package unnamed;

/**
 * A price-list row of an item for one price code.
 */
public final class PriceListEntry {
    public String description = "";
    public String startDate = "";
    public String endDate = "";
    public double priceExcl;
    public double priceIncl;
}
