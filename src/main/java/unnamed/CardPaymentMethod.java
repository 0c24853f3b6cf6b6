package unnamed;

import java.io.Serializable;

/**
 * Server record that JsonMapper/RecordParsers fill and JsonRecords sends back; fields as its callers use them.
 */
public class CardPaymentMethod implements Serializable {
    public String name = "";
    public String code = "";
    public String paymentType = "";
    public String bankCode = "";
    public String company = "";
    public String branch = "";
}
