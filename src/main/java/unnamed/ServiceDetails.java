/*
 * Serializable record of item and stock-line data. Text fields start as empty strings and numeric
 * fields as zero, so a new instance holds no null text until a caller assigns one.
 */
package unnamed;

import java.io.Serializable;

public final class ServiceDetails implements Serializable {
    // the client a multi-client stock import stamps on the row (ViewItemsActivity.importStockData)
    public String clientCode = "";
    public String clientName = "";
    public String name = "";
    public String description = "";
    public String category = "";

    public String manufacturer = "";
    public String model = "";
    public String serialNumber = "";
    public String sku = "";
    public String barcode = "";
    public String imageUrl = "";
    public String notes = "";

    /**
     * Pricing figures, each stored independently; nothing here derives one from another, so
     * callers keep price, cost, discount and markup consistent.
     */
    public double price = 0;
    public double cost = 0;
    public double salePrice = 0;
    public double wholesalePrice = 0;
    public double listPrice = 0;

    public double taxRate = 0;
    public double discount = 0;
    public double markup = 0;

    /**
     * Dimensions and rating, all starting at 0, with no unit per field; the single unit string
     * below is shared.
     */
    public double weight = 0;
    public double length = 0;
    public double width = 0;
    public double height = 0;
    public double depth = 0;
    public double volume = 0;
    public double rating = 0;

    public String unit = "";

    public String currency = "";
    public String supplier = "";
    public String location = "";
    /** Fields that JsonMapper/RecordParsers fill from the server rows and JsonRecords sends back. */
    public String variantCode = "";
    public String variantName = "";
    public String comboNo = "";
    public String company = "";
    public String status = "";
    public String branch = "";
    public String stockCode = "";
    public String linkCode = "";
    /**
     * The numeric fields from here on have no initialiser and start at Java's default 0.0.
     * Exclusive and inclusive pairs are stored separately, and nothing here computes one from the
     * other.
     */
    public double quantity;
    public double gridQty;
    public double sellExcl;
    public double sellIncl;
    public double costExcl;
    public double costIncl;
    public double totCostExcl;
    public double totCostIncl;
    public double totalExcl;
    public double totalIncl;
    public double defSellExcl;
    public double defSellIncl;
    public double percOfTotal;
    public double overCostExcl;
    public double overCostIncl;
    public String costOverride = "";
    /**
     * Date, time, user and machine stamp strings, empty until filled.
     */
    public String dtoDate = "";
    public String dtoTime = "";
    public String dtoUser = "";
    public String dtoMacId = "";
}
