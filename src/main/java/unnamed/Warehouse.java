package unnamed;

import java.io.Serializable;

/**
 * Server record that JsonMapper/RecordParsers fill and JsonRecords sends back; fields as its callers use them.
 */
public class Warehouse implements Serializable {
    public String companyCode = "";
    public String branchCode = "";
    public String code = "";
    public String name = "";

    public Warehouse() {
    }

    public Warehouse(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
