package unnamed;

import java.io.Serializable;

/**
 * Server record that JsonMapper/RecordParsers fill and JsonRecords sends back; fields as its callers use them.
 */
public class StockVariant implements Serializable {
    public String company = "";
    public String variantCode = "";
    public String description = "";
}
