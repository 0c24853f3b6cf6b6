package unnamed;

/**
 * A debtor's contract price on an item. status "D" ends the contract list; contractType "V" or
 * "W" marks a volume contract (source CONTV). Zero prices are looked up on priceCode's price list.
 */
public final class ContractPrice {
    // the client a multi-client stock import stamps on the row (ViewItemsActivity.importStockData)
    public String clientCode = "";
    public String clientName = "";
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
    /** Fields that JsonMapper/RecordParsers fill from the server rows and JsonRecords sends back. */
    public String company = "";
    public String branch = "";
    public String stockCode = "";
    public String linkCode = "";
    public String cprType = "";
    public String description1 = "";
    public String priceRule = "";
    public String cprNo = "";
    public double fromQty;
    public double toQty;
    public String prCode = "";
    public double discountPerc;
    public double minBuy;
    public String freeStockCode = "";
    public String freeLinkCode = "";
    public String freeDescription1 = "";
    public double freeQty;
    public double freePer;
    public double lastCostExcl;
    public double lastCostIncl;
    public double avgCostExcl;
    public double avgCostIncl;
    public double buyCostExcl;
    public double buyCostIncl;
    public double rebAmnt;
    public double salesQty;
    public double salesExcl;
    public double salesIncl;
    public double salesCostExcl;
    public double salesProfit;
    public double salesVat;
    public double salesRebate;
    public int pageNo;
    public String spotNo = "";
    public String scaleRange = "";
    public int units;
    public String vatCode = "";
    public String productionDate = "";
    public int dealRangeDays;
    public int loyaltyPnts;
    public double priceDiscount;
    public double voucherDiscount;
    public String dtoDate = "";
    public String dtoTime = "";
    public String dtoUser = "";
    public String dtoMacId = "";
    public String sellBelowCost = "";
    public String spifPromo = "";
    public String onlineRange = "";
    public float overCostExcl;
    public float overCostIncl;
    public float spifAmount;
    public String scale = "";
    /** Fields that StockDatabase.cursorToPriceRule fills and StockDatabase's writers read. */
    public String cprName = "";
    public String cprFromDate = "";
    public String cprToDate = "";
    public String description = "";
    public String freeDescription = "";
    public double rebateAmount;
    public long loyaltyPoints;
}
