package unnamed;

import java.io.Serializable;

/**
 * Server record that JsonMapper/RecordParsers fill and JsonRecords sends back; fields as its callers use them.
 */
public class GlAccountType implements Serializable {
    public String company = "";
    public String accType = "";
    public String glCategory = "";
    public String description = "";
    public int displaySeq;
    public int fromAccount;
    public int toAccount;
}
