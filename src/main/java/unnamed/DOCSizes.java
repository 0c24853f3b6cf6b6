package unnamed;

import java.io.Serializable;

/**
 * A size line of a document line.
 */
public class DOCSizes implements Serializable {

    public String branch = "";
    public String company = "";
    public String documentNumber = "";
    public String label = "";
    public String name = "";
    /** Fields that JsonMapper/RecordParsers fill from the server rows and JsonRecords sends back. */
    public String txType = "";
    public String docNo = "";
    public String account = "";
    public String sourceBranch = "";
    public String tranDate = "";
    public int lineNo;
    public String stockCode = "";
    public String sizeCode = "";
    public int seq;
    public double quantity;
    public double costExcl;
    public double costIncl;
    public double sellExcl;
    public double sellIncl;
}
