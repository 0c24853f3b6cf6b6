package unnamed;

import java.io.Serializable;

/**
 * One stock line of a posted sale (DocumentUtil.postSaleDocument): a document line, or a kit
 * child's share of it, under the names the posting uses. StockDatabase.updateStockTxan stores it
 * as an STKTxan row (company as CO, location as WH, quantity as QTY, lineValue as AMOUNT, ...).
 */
public class StockTransaction implements Serializable {
    public String company = "";
    public String branch = "";
    public String stockCode = "";
    public String linkCode = "";
    public String txType = "";
    public String docNo = "";
    public String docDate = "";
    public int period;
    public int lineNo;
    public String description = "";
    public String location = "";
    public String debtorCode = "";
    public String serialNo = "";
    public String batchNo = "";
    public String priceCode = "";
    public String drCr = "";
    public String extOrd = "";
    public String extDocNo = "";
    public String deviceId = "";
    public String createdDate = "";
    public String createdTime = "";
    public int packSize;
    public double quantity;
    public double unitQty;
    public double issuedQty;
    public double vatAmount;
    public double lineValue;
    public double discountAmount;
    public double marginPercent;
    public double averageCost;
    public double lastCost;
    public double unitCost;
    public double sellingPrice;
}
