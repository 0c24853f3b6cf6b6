/*
 * A serializable header-level discount with no behaviour. It has no stock code or line number, and
 * its names are all lower case.
 */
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
    /**
     * seqno is a String here, while GrvDiscount holds sequenceNumber as an int.
     */
    public String seqno = "";
    public String description = "";
    public String discmethod = "";
    public String disctype = "";
    public double discvalue;
    public double discount;
    public String costed = "";
    /**
     * glacno and glaccno are two distinct string fields; setting one leaves the other empty.
     */
    public String glacno = "";
    public String code = "";
    public double discountvat;
    public double discountincl;
    public String glaccno = "";
    public String glsubaccno = "";
    public double discountexcl;
    public String ccycode = "";
    public String ccyratedate = "";
    public double ccyrate;
    public double ccytotal;
}
