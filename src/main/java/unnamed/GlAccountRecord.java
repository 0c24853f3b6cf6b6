package unnamed;

import java.io.Serializable;

/**
 * A general-ledger account.
 */
public class GlAccountRecord implements Serializable {
    // the client a multi-client stock import stamps on the row (ViewItemsActivity.importStockData)
    public String clientName = "";

    public String category0 = "";
    public String clientCode = "";
    public String code = "";
    public String company = "";
    public String companyCode = "";
    public String description = "";
    public String glAccNo = "";
    public String glAccountNo = "";
    public String glPostGroupCode = "";
    public String glSubAccNo = "";
    public String glSubAccountNo = "";
    public String name = "";
    public String notes = "";
}
