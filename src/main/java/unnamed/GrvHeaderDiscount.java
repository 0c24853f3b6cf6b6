package unnamed;

import java.io.Serializable;

/**
 * Server record that JsonMapper/RecordParsers fill and JsonRecords sends back; fields as its callers use them.
 */
public class GrvHeaderDiscount implements Serializable {
    public String company = "";
    public String branch = "";
    public String txtp = "";
    public String grvno = "";
    public String account = "";
    public String seqno = "";
    public String description = "";
    public String discmethod = "";
    public String disctype = "";
    public String discvalue = "";
    public String discount = "";
    public String costed = "";
    public String glacno = "";
    public String code = "";
    public String discountvat = "";
    public String discountincl = "";
    public String glaccno = "";
    public String glsubaccno = "";
    public String discountexcl = "";
    public String ccycode = "";
    public String ccyratedate = "";
    public String ccyrate = "";
    public String ccytotal = "";
}
