package unnamed;

import java.io.Serializable;

/**
 * Server record that JsonMapper/RecordParsers fill and JsonRecords sends back; fields as its callers use them.
 */
public class CategoryLink implements Serializable {
    // the client a multi-client stock import stamps on the row (ViewItemsActivity.importStockData)
    public String clientCode = "";
    public String clientName = "";
    public String company = "";
    public String category2 = "";
    public String description = "";
    public String category1 = "";
}
