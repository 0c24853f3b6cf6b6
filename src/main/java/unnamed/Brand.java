package unnamed;

import java.io.Serializable;

/**
 * A stock brand of a client.
 */
public class Brand implements Serializable {
    // the client a multi-client stock import stamps on the row (ViewItemsActivity.importStockData)
    public String clientName = "";

    public String clientCode = "";
    public String code = "";
    public String brandId = "";
    public String brandName = "";
    public String company = "";
    public String parentId = "";
}
