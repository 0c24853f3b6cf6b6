/*
 * Carries one stock item line through pricing, trolley and sales-order code as a plain
 * serializable value holder with no behaviour. Its fields fall into three groups. Price and cost
 * pairs are read and set by price option loading. Trolley line fields are used when a weighed line
 * is repriced. Sales-order line fields hold quantities, discounts, tax and totals. String fields
 * start empty rather than null.
 */
package unnamed;

import java.io.Serializable;

/**
 * A stock item on an order or trolley, with the prices and costs that AppGlobals.loadPriceOptions
 * reads and the prices it sets.
 */
public final class OrderItem implements Serializable {
    public String company = "";
    public String branch = "";
    public String warehouse = "";
    public String stockCode = "";
    public String stockVariant = "";
    public String supplierCode = "";
    public String itemType = "";
    public String priceCode = "";
    public String fixedPrice = "";
    /**
     * packQty is an int while packsOnHand is a double, so the on-hand count can hold a fraction of
     * a pack.
     */
    public int packQty;
    /**
     * Defaults to 2 decimal places; every other numeric field starts at zero.
     */
    public int priceDecimals = 2;
    public double packsOnHand;
    /**
     * Prices and costs come in pairs: the Excl field holds the value without tax and the Incl
     * field the value with it.
     */
    public double priceExcl;
    public double priceIncl;
    public double originalPriceIncl;
    public double overridePriceExcl;
    public double overridePriceIncl;
    public double overrideDiscount;
    public double avgCostExcl;
    public double avgCostIncl;
    public double buyCostExcl;
    public double buyCostIncl;
    public double lastCostExcl;
    public double lastCostIncl;
    public double listCostExcl;
    public double listCostIncl;
    // Trolley line fields (WeighProductActivity reprices a weighed line with them)
    public String linkCode = "";
    public String barcode = "";
    public String description1 = "";
    public String description2 = "";
    public String priceKey = "";
    public String saleType = "";
    public String priceSource = "";
    public String priceBasis = "";
    public String priceName = "";
    public String valueOne = "";
    public String valueTwo = "";
    public String valueThree = "";
    public String valueFour = "";
    /**
     * Starts as "N" rather than empty, the only string field with a non-empty default.
     */
    public String overridden = "N";
    public String pricingMode = "";
    public double costExclusive;
    public double costInclusive;
    public double sellingExclusive;
    public double sellingInclusive;
    public double unitPrice;
    public double unitSellingPrice;
    public double netWeight;
    public double lineWeight;
    public double lineTotal;
    // Sales-order line fields (MainActivity.createSalesOrder, TimeTerminalActivity.buildSalesOrder,
    // SqlUtils.calculateLine and DocumentUtil's linked lines)
    public String description = "";
    public String notes = "";
    public String taxCode = "";
    public String itemRef = "";
    public String packCode = "";
    public String linkedStockCode = "";
    public String linkedLinkCode = "";
    public double quantity;
    public double taxRate;
    public double basePrice;
    public double sellingPrice;
    public double listPrice;
    public double discountPercent;
    public double discountAmount;
    public double discountValue;
    public double promoDiscount;
    public double lineDiscount;
    public double lineDiscountVat;
    public double costPrice;
    public double averageCost;
    public double unitCost;
    public double unitTax;
    public double lineTax;
    public double weight;
    public double volume;
    public double km;
    public double hours;
    public double lineAmount;
    public double cost;
    public double netAmount;
    public double totalInclusive;
    public double vatAmount;
    public double stockQuantity;
    public double extraCharge;
    public double linkedQty;
    public double linkedPerQty;
}
