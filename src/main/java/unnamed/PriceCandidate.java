package unnamed;

/**
 * A price found for an item before it becomes a PriceRecord; selectable is false for the
 * on-hand line, which only carries the quantity.
 */
public final class PriceCandidate {
    public boolean selectable;
    public double quantity;
    public String description = "";
    public String startDate = "";
    public String endDate = "";
    public double priceExcl;
    public double priceIncl;
    public String groupCode = "";
}
