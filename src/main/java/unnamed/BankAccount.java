package unnamed;

import java.io.Serializable;

/**
 * Server record that JsonMapper/RecordParsers fill and JsonRecords sends back; fields as its callers use them.
 */
public class BankAccount implements Serializable {
    public String company = "";
    public String bankCode = "";
    public String bankName = "";
    public String bankAccountNo = "";
    public String branchCode = "";
    public String dtoDate = "";
    public String dtoTime = "";
    public String dtoUser = "";
    public String dtoMacId = "";
    public String payFileFormat = "";
    public int glAccountNo;
    public int glSubAccountNo;
    public int lastChequeNo;
}
