/*
 * Plain serializable holder for an item's quantities in one place, so it can travel in bundles and
 * intents. Text fields start empty and numbers start at zero.
 */
package unnamed;

import java.io.Serializable;

/**
 * The stock balance of an item in a warehouse.
 */
public class StockBalance implements Serializable {

    public long ap;
    /**
     * The approval, order, picked and POS quantities and vipValue are kept as text, unlike onhand
     * and the other double quantities, so they must be parsed before any arithmetic.
     */
    public String approvalQty = "";
    public String branch = "";
    public long cases;
    public String company = "";
    public double consignment;
    public double damaged;
    public double dispatch;
    public double intransit;
    public double intransitSecond;
    public double lastCostExcl;
    public String lastDocNo = "";
    public String lastGrvNo = "";
    public String lastInvoiceNo = "";
    public double lastQuantity;
    public String lastSupplier = "";
    public double laybye;
    public String linkCode = "";
    public String location = "";
    public double onhand;
    public String orderQty = "";
    public String pickedQty = "";
    public String posQty = "";
    public double purOrder;
    public double salesOrder;
    public long splitQty;
    public String stockCode = "";
    public double unpacked;
    public String vipValue = "";
    public String warehouse = "";
    public double weight;
    public String wh = "";
    public String name = "";
    public String title = "";
    public double totalQuantity;
}
