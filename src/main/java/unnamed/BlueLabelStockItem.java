/*
 * A plain serializable record with no behaviour: every text field starts empty, so readers need no
 * null checks, and the amount starts at zero.
 */
package unnamed;

import java.io.Serializable;

/**
 * Server record that JsonMapper/RecordParsers fill and JsonRecords sends back; fields as its callers use them.
 */
public class BlueLabelStockItem implements Serializable {
    public String sessionId = "";
    public String description = "";
    public String name = "";
    public String value = "";
    public String code = "";
    public String stockId = "";
    public String manufacturer = "";
    public String categoryId = "";
    public String categoryDesc = "";
    public String externalMerchant = "";
    public String transRef = "";
    public String ref = "";
    public String reference = "";
    public String productName = "";
    public String pin = "";
    /**
     * This is the only numeric field; BlueLabelLogAdapter formats it with AppUtils.formatAmount,
     * while all the other fields are strings shown as they are.
     */
    public double amount;
    public String barCode = "";
    public String reprint = "";
    public String serial = "";
    public String date = "";
    public String header = "";
    public String body = "";
    public String help = "";
    public String processed = "";
    public String id = "";
    public String transactionId = "";
    public String redeemed = "";
}
