package unnamed;

import java.io.Serializable;

/**
 * Server record that JsonMapper/RecordParsers fill and JsonRecords sends back; fields as its callers use them.
 */
public class SubCategory implements Serializable {
    public String company = "";
    public String code = "";
    public String description = "";
    public String subCode = "";
    public String dtoDate = "";
    public String dtoTime = "";
    public String dtoUser = "";
    public String dtoMacId = "";
    public int level;
}
