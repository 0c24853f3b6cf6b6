package unnamed;

import java.io.Serializable;

/**
 * Server record that JsonMapper/RecordParsers fill and JsonRecords sends back; fields as its callers use them.
 */
public class CategoryLink implements Serializable {
    public String company = "";
    public String category2 = "";
    public String description = "";
    public String category1 = "";
}
