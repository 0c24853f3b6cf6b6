package unnamed;

import java.io.Serializable;

/**
 * Server record that JsonMapper/RecordParsers fill and JsonRecords sends back; fields as its callers use them.
 */
public class NumberSequence implements Serializable {
    public String companyCode = "";
    public String branchCode = "";
    public String transactionType = "";
    public String modCode = "";
    public String fieldCode = "";
    public int number;
    /** Fields that JsonMapper/RecordParsers fill from the server rows and JsonRecords sends back. */
    public String module = "";
    public String txType = "";
    public String co = "";
    public String branch = "";
    public String description = "";
}
