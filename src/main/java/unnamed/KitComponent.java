package unnamed;

/**
 * One component of a kit item; fixedCost "Y" adds its cost without the cost-plus mark-up.
 */
public final class KitComponent {
    public String company = "";
    public String branch = "";
    public String stockCode = "";
    public String stockVariant = "";
    public String fixedCost = "";
}
