package unnamed;

import java.io.Serializable;

/**
 * Server record that JsonMapper/RecordParsers fill and JsonRecords sends back; fields as its callers use them.
 */
public class CodeRate implements Serializable {
    public String code = "";
    public String description = "";
    public double rate;
}
