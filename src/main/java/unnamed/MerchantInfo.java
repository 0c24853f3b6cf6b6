/*
 * Serializable record with public fields for a merchant's contact, location and bank details,
 * promotion and audit fields, and a split-code row. Every String starts as an empty string and
 * every number starts at zero, so no field is null on a new object. Callers read and write the
 * fields directly.
 */
package unnamed;

import java.io.Serializable;

public final class MerchantInfo implements Serializable
{
    // the client a multi-client stock import stamps on the row (ViewItemsActivity.importStockData)
    public String clientCode = "";
    public String clientName = "";
    /**
     * These fields are set in the constructor, and the fields below have initializers; both run on
     * construction, so the effect is the same.
     */
    public String name;
    public String address;
    public String phone;
    public String email;
    public int type;
    public String vatNumber;
    /**
     * code and type are ints, so 0 here cannot be told apart from a real code or type of 0.
     */
    public int code;
    /**
     * The coordinates default to 0.0, which is also a valid position, so there is no separate
     * marker for a location that was never set.
     */
    public double latitude;
    public double longitude;
    public String city;
    public String postalCode;
    public String website;
    public String fax;
    public double altitude;
    public double accuracy;
    public double radius;
    public String bankName;
    public String bankAccount;
    public String branch;
    public String notes;
    
    public MerchantInfo() {
        this.name = "";
        this.address = "";
        this.phone = "";
        this.email = "";
        this.type = 0;
        this.vatNumber = "";
        this.code = 0;
        this.latitude = 0.0;
        this.longitude = 0.0;
        this.city = "";
        this.postalCode = "";
        this.website = "";
        this.fax = "";
        this.altitude = 0.0;
        this.accuracy = 0.0;
        this.radius = 0.0;
        this.bankName = "";
        this.bankAccount = "";
        this.branch = "";
        this.notes = "";
    }
    /** Fields that JsonMapper/RecordParsers fill from the server rows and JsonRecords sends back. */
    public double prommaxqty;
    public double promqtysold;
    public String promfdate = "";
    public String promtdate = "";
    public String promftime = "";
    public String promttime = "";
    public double prommcust;
    public String dtodate = "";
    public String dtotime = "";
    public String dtouser = "";
    public String dtomacid = "";
    /** The split-code row (STKMstSplitCodes) as DepartmentRepository.cursorToSTKMstSplitCodes fills it and StockDatabase writes it. */
    public String company = "";
    public String stockCode = "";
    public String linkCode = "";
    /**
     * splitCode, units and the two prices get no initializer, so they start at 0.
     */
    public int splitCode;
    public String description1 = "";
    public int units;
    public double priceExcl;
    public double priceIncl;
    /**
     * These camel-case fields are separate from the lower-case ones above with similar names;
     * writing promFDate leaves promfdate unchanged.
     */
    public String promFDate = "";
    public String promTDate = "";
    public String promFTime = "";
    public String promTTime = "";
    public double promMaxQty;
    public double promQtySold;
    public double promMCust;
    public String dtoDate = "";
    public String dtoTime = "";
    public String dtoUser = "";
    public String dtoMacId = "";
}
