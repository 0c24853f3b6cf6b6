package unnamed;

/**
 * A supplier's promotion on cost; preferred "Y" ranks its price options first.
 */
public final class SupplierPromotion {
    public String preferred = "";
    public double costPlusPercent;
    public double sellMinusPercent;
    public double sellPlusPercent;
    public double discountPercent;
}
