package unnamed;

import java.io.Serializable;

/**
 * Server record that JsonMapper/RecordParsers fill and JsonRecords sends back; fields as its callers use them.
 */
public class Cage implements Serializable {
    public String company = "";
    public String branch = "";
    public String cageCode = "";
    public String description = "";
    public String netPrinter = "";
    public String cageType = "";
    public String dtoDate = "";
    public String dtoTime = "";
    public String dtoUser = "";
    public String dtoMacId = "";
}
