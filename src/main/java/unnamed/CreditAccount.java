/*
 * A serializable record of an account's credit position on a transaction date. It holds the
 * authorisation numbers, OTP, status, type and return document codes, all as text. The credit
 * limit, balance, open-to-buy, cheque limit, cheques, post-dated and total used figures are
 * doubles.
 */
package unnamed;

import java.io.Serializable;

/**
 * Server record that JsonMapper/RecordParsers fill and JsonRecords sends back; fields as its callers use them.
 */
public class CreditAccount implements Serializable {
    public String company = "";
    public String branch = "";
    public String account = "";
    public String tranDate = "";
    public String authNo = "";
    public String name = "";
    public String hqAuthNo = "";
    public String status = "";
    public String txType = "";
    public String unAlloc = "";
    public String retnDocNo = "";
    public String otp = "";
    public String dtoDate = "";
    public String dtoTime = "";
    public String dtoUser = "";
    public String dtoMacId = "";
    public double creditLimit;
    public double balance;
    public double openToBuy;
    public double chequeLimit;
    public double cheques;
    public double pdc;
    public double totalUsed;
}
