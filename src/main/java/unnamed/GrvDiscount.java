/*
 * A serializable line-level receipt discount with no behaviour. It carries the stock code and line
 * number, and its amounts are held excluding VAT, as VAT, and including VAT, plus a currency code,
 * rate and total.
 */
package unnamed;

import java.io.Serializable;

/**
 * Server record that JsonMapper/RecordParsers fill and JsonRecords sends back; fields as its callers use them.
 */
public class GrvDiscount implements Serializable {
    public String companyCode = "";
    public String branchCode = "";
    public String transactionType = "";
    public String grvNo = "";
    public String account = "";
    public String stockCode = "";
    public String linkCode = "";
    public int lineNumber;
    public int sequenceNumber;
    public String description = "";
    public String discountMethod = "";
    public String discountType = "";
    public double discountValue;
    public double discount;
    public double receivedPrice;
    public String costed = "";
    /**
     * The string glAccountNo and the int glAccNo/glSubAccNo pair are separate fields, and nothing
     * here keeps them in step.
     */
    public String glAccountNo = "";
    public String code = "";
    public double discountVat;
    public double discountIncl;
    public int glAccNo;
    public int glSubAccNo;
    public double discountExcl;
    /**
     * The rate date is a plain string, and no conversion between currencyTotal and the local
     * amounts happens here.
     */
    public String currencyCode = "";
    public String currencyRateDate = "";
    public double currencyRate;
    public double currencyTotal;
}
