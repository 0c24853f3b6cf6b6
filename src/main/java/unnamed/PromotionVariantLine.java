package unnamed;

import java.io.Serializable;

/**
 * Server record that JsonMapper/RecordParsers fill and JsonRecords sends back; fields as its callers use them.
 */
public class PromotionVariantLine implements Serializable {
    public String company = "";
    public String branch = "";
    public String varpromno = "";
    public String variantcode = "";
    public String fromqty = "";
    public String toqty = "";
    public String pricecode = "";
    public String excl = "";
    public String incl = "";
    public String vatcode = "";
    public String onlinerange = "";
}
