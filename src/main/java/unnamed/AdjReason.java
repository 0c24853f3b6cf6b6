package unnamed;

import java.io.Serializable;

/**
 * Server record that JsonMapper/RecordParsers fill and JsonRecords sends back; fields as its callers use them.
 */
public class AdjReason implements Serializable {
    public String company = "";
    public String code = "";
    public String glAccNo = "";
    public String glSubAccNo = "";
    public String description = "";
}
