package unnamed;

import java.io.Serializable;

/**
 * A stock department of a company.
 */
public class Department implements Serializable {
    // the client a multi-client stock import stamps on the row (ViewItemsActivity.importStockData)
    public String clientName = "";

    public String clientCode = "";
    public String co = "";
    public String code = "";
    public String company = "";
    public double defaultGp;
    public String defGp = "";
    public String deptCode = "";
    public String description = "";
    public String glSubAccNo = "";
    public String priceRounding = "";
    /** Fields that JsonMapper/RecordParsers fill from the server rows and JsonRecords sends back. */
    public String subDept = "";
}
