package unnamed;

import java.io.Serializable;

/**
 * Server record that JsonMapper/RecordParsers fill and JsonRecords sends back; fields as its callers use them.
 */
public class GlModifier implements Serializable {
    public String company = "";
    public String modCode = "";
    public int glAccountNo;
    public int glSubAccountNo;
    public String drCr = "";
    public String amountType = "";
    public String txType = "";
    public String vatCode = "";
    public String dtoDate = "";
    public String dtoTime = "";
    public String dtoUser = "";
    public String dtoMacId = "";
}
