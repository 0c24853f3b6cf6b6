package unnamed;

import java.io.Serializable;

/**
 * A promotion variant of a stock item.
 */
public class PromotionVariant implements Serializable {
    // the client a multi-client stock import stamps on the row (ViewItemsActivity.importStockData)
    public String clientCode = "";
    public String clientName = "";

    public String branch = "";
    public String branchCode = "";
    public String co = "";
    public String company = "";
    public String companyCode = "";
    public double fromQty;
    public int id;
    public String kind = "";
    public String onlineRange = "";
    public double origSellExcl;
    public double origSellIncl;
    public double perQty;
    public String priceCode = "";
    public double priceExcl;
    public double priceIncl;
    public int promoNo;
    public int promotionNo;
    public String status = "";
    public double toQty;
    public double totalBuyQty;
    public String variantCode = "";
    public String variantName = "";
    public long variantPromo;
    public String vatCode = "";
    /** Fields that JsonMapper/RecordParsers fill from the server rows and JsonRecords sends back. */
    public String description = "";
    public String fromdate = "";
    public String todate = "";
    public String varpromtype = "";
    public String vipprogresslevel = "";
    public String promocolour = "";
    public String beesstatus = "";
    public String dtodate = "";
    public String dtotime = "";
    public String dtouser = "";
    public String dtomacid = "";
}
