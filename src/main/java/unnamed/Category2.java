package unnamed;

import java.io.Serializable;

/**
 * Server record that JsonMapper/RecordParsers fill and JsonRecords sends back; fields as its callers use them.
 */
public class Category2 implements Serializable {
    public String company = "";
    public String code = "";
    public String description = "";
    public String parent = "";
}
