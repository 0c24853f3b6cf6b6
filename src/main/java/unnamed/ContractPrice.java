package unnamed;

/**
 * A debtor's contract price on an item. status "D" ends the contract list; contractType "V" or
 * "W" marks a volume contract (source CONTV). Zero prices are looked up on priceCode's price list.
 */
public final class ContractPrice {
    public String status = "";
    public double priceExcl;
    public double priceIncl;
    public String taxCode = "";
    public double discountPercent;
    public String priceCode = "";
    public String linkedItemCode = "";
    public String linkedVariant = "";
    public String contractType = "";
    public double minQty;
    public double maxQty;
    public String startDate = "";
    public String endDate = "";
    public double linkedQty;
    public double linkedPrice;
    public String groupCode = "";
    public double limitQty;
    public String flag = "";
}
