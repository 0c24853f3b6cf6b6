package unnamed;

/**
 * One price option for an item (AppGlobals.priceOptions), sorted by type and then by price
 * including tax, so the preferred and cheapest options come first.
 */
public final class PriceRecord implements Comparable<PriceRecord> {
    public String type = "";
    public String description = "";
    public double priceExcl;
    public double priceIncl;
    public double minQty;
    public double maxQty;
    public String code = "";
    public String startDate = "";
    public String endDate = "";
    public String linkedItemCode = "";
    public String linkedVariant = "";
    public double linkedQty;
    public double linkedPrice;
    public String groupCode = "";
    public double limitQty;
    public String source = "";
    public String flag = "";

    @Override
    public int compareTo(PriceRecord other) {
        int byType = type.compareTo(other.type);
        return byType != 0 ? byType : Double.compare(priceIncl, other.priceIncl);
    }
}
