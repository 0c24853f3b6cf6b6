package unnamed;

import java.io.Serializable;

/**
 * Serializable stock record with no explicit serialVersionUID. Adding, removing or retyping any
 * field changes the computed ID and stops older serialized instances from deserializing.
 */
public final class StockMaster
implements Serializable {
    /**
     * Defaults to false and is serialized with the rest of the record.
     */
    public boolean selected;
    /**
     * Every String field starts as "" rather than null, so a new instance can be read without null
     * checks.
     */
    public String code = "";
    public String description = "";
    public String longDescription = "";
    public String barcode = "";
    public String category = "";
    public String subCategory = "";
    public String department = "";
    public String supplierCode = "";
    public String supplierName = "";
    public String unitOfMeasure = "";
    public String packSize = "";
    public String brand = "";
    public String model = "";
    public String colour = "";
    public String size = "";
    public String style = "";
    public String season = "";
    public String binLocation = "";
    public String warehouse = "";
    public String taxCode = "";
    public String taxDescription = "";
    public String salesAccount = "";
    public String costAccount = "";
    public String stockAccount = "";
    public String purchaseAccount = "";
    public String groupCode = "";
    public String groupDescription = "";
    public String classCode = "";
    public String classDescription = "";
    public String manufacturer = "";
    public String manufacturerCode = "";
    public String countryOfOrigin = "";
    public String tariffCode = "";
    public String serialNumber = "";
    public String batchNumber = "";
    /**
     * Dates are held as plain text; no format is checked or parsed here.
     */
    public String expiryDate = "";
    public String createdDate = "";
    public String createdBy = "";
    public String modifiedDate = "";
    public String modifiedBy = "";
    public String lastSaleDate = "";
    public String lastPurchaseDate = "";
    public String lastCountDate = "";
    public String imagePath = "";
    public String notes = "";
    public String remarks = "";
    public String status = "";
    public String stockType = "";
    public String itemType = "";
    public String alternateCode = "";
    /**
     * These counts have no range enforced and start at 0.
     */
    public int quantityDecimals;
    public int priceDecimals;
    public int statusCode;
    public int sortOrder;
    /**
     * Prices, quantities and totals are doubles starting at 0.0; no relation between them, such as
     * totalIncl = totalExcl + totalTax, is kept by this class.
     */
    public double costPrice = 0.0;
    public double averageCost = 0.0;
    public double lastCost = 0.0;
    public double sellingPrice = 0.0;
    public double sellingPriceIncl = 0.0;
    public double wholesalePrice = 0.0;
    public double retailPrice = 0.0;
    public double specialPrice = 0.0;
    public double minimumPrice = 0.0;
    public double maximumPrice = 0.0;
    public double discountPercent = 0.0;
    public double markupPercent = 0.0;
    public double taxRate = 0.0;
    public double quantityOnHand = 0.0;
    public double quantityOnOrder = 0.0;
    public double quantityAllocated = 0.0;
    public double quantityAvailable = 0.0;
    public double reorderLevel = 0.0;
    public double reorderQuantity = 0.0;
    public double minimumStock = 0.0;
    public double maximumStock = 0.0;
    public double weight = 0.0;
    public double volume = 0.0;
    public double length = 0.0;
    public double width = 0.0;
    public double height = 0.0;
    public double packQuantity = 0.0;
    public String unitCode = "";
    public String unitDescription = "";
    public double conversionFactor = 0.0;
    public double unitPrice = 0.0;
    public double unitCost = 0.0;
    public String priceListCode = "";
    public String priceListDescription = "";
    public String currencyCode = "";
    /**
     * Numeric codes and levels start at 0 with no range check.
     */
    public int priceLevel = 0;
    public double exchangeRate = 0.0;
    public String branchCode = "";
    public String branchName = "";
    public String storeCode = "";
    public String storeName = "";
    public String locationCode = "";
    public double openingQuantity = 0.0;
    public double closingQuantity = 0.0;
    public int lineNumber = 0;
    public int sequence = 0;
    public int displayOrder = 0;
    public String accountCode = "";
    public String accountName = "";
    public String customerCode = "";
    public double creditLimit = 0.0;
    public String documentNumber = "";
    public String documentType = "";
    public String documentDate = "";
    public double documentQuantity = 0.0;
    public double documentValue = 0.0;
    public String reference = "";
    public String orderNumber = "";
    public String invoiceNumber = "";
    public String deliveryNote = "";
    public String receiptNumber = "";
    public double totalExcl = 0.0;
    public double totalTax = 0.0;
    public double totalIncl = 0.0;
    public double totalDiscount = 0.0;
    public double totalCost = 0.0;
    public double totalProfit = 0.0;
    public String promotionCode = "";
    public double promotionPrice = 0.0;
    public String comboCode = "";
    public double comboPrice = 0.0;
    public String kitCode = "";
    public String kitDescription = "";
    public String componentCode = "";
    public int componentCount = 0;
    public double componentQuantity = 0.0;
    public int leadTimeDays = 0;
    public String buyerCode = "";
    public int shelfLifeDays = 0;
    public String shelfCode = "";
    public int labelCount = 0;
    public String labelFormat = "";
    public String printerName = "";
    public String menuCode = "";
    public String menuDescription = "";
    public String kitchenPrinter = "";
    public String courseCode = "";
    public String modifierGroup = "";
    public String recipeCode = "";
    public String ingredientCode = "";
    public String preparationNotes = "";
    public String allergenInfo = "";
    public String nutritionInfo = "";
    public int portionCount = 0;
    public String mainImage = "";
    public String thumbnail = "";
    public String webDescription = "";
    public String webCategory = "";
    public String webLink = "";
    public double webPrice = 0.0;
    public double onlinePrice = 0.0;
    public double deliveryPrice = 0.0;
    public double collectionPrice = 0.0;
    public double serviceCharge = 0.0;
    public String serviceCode = "";
    public String serviceDescription = "";
    public String warrantyCode = "";
    public int warrantyMonths = 0;
    public String warrantyTerms = "";
    public double depositAmount = 0.0;
    public String depositCode = "";
    public int depositType = 0;
    public String extraCode = "";
    public String extraDescription = "";
    public String analysisCode = "";
    public String analysisDescription = "";
    public String reportGroup = "";
    public String reportCategory = "";
    public String salesRep = "";
    public String region = "";
    public String area = "";
    public String route = "";
    public String territory = "";
    public int priority = 0;
    public String ratingCode = "";
    public double rating = 0.0;
    public String contactName = "";
    public String contactPhone = "";
    public String contactEmail = "";
    public String street = "";
    public String suburb = "";
    public String city = "";
    public String province = "";
    public String postalCode = "";
    public String country = "";
    public String website = "";
    public String vatNumber = "";
    public String registrationNumber = "";
    public String licenceNumber = "";
    public String permitNumber = "";
    public String approvalCode = "";
    public String approvedBy = "";
    public String approvedDate = "";
    public String rejectReason = "";
    public String syncStatus = "";
    public String syncDate = "";
    public String deviceId = "";
    public String sessionId = "";
    public int syncAttempts = 0;
    public int errorCount = 0;
    public int printCount = 0;
    public int viewCount = 0;
    public int editCount = 0;
    /**
     * The flag fields are ints rather than booleans, so any value can be stored; none is validated
     * here.
     */
    public int deleteFlag = 0;
    public int activeFlag = 0;
    public int exportFlag = 0;
    public int importFlag = 0;
}
