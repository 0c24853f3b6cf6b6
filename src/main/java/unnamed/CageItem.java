package unnamed;

import java.io.Serializable;

/**
 * Server record that JsonMapper/RecordParsers fill and JsonRecords sends back; fields as its callers use them.
 */
public class CageItem implements Serializable {
    public String label = "";
    public String kind = "";
    public String title = "";
    public String company = "";
    public String branch = "";
    public String cageCode = "";
    public String description = "";
    public String stockCode = "";
    public String linkCode = "";
    public String dtoDate = "";
    public String dtoTime = "";
    public String dtoUser = "";
    public String dtoMacId = "";
    public String description1 = "";
}
