/*
 * Stores one account's ageing balance as public fields with no logic. Numeric fields default to 0
 * and strings default to the empty string.
 */
package unnamed;

import java.io.Serializable;

/**
 * The ageing balance of a customer account (DEBBalances).
 */
public class DebBalance implements Serializable {

    public String account = "";
    /**
     * amount1 to amount3 are numbers, but amount4 to amount8 are strings, so the latter must be
     * parsed before any arithmetic.
     */
    public double amount1;
    public double amount2;
    public double amount3;
    public String amount4 = "";
    public String amount5 = "";
    public String amount6 = "";
    public String amount7 = "";
    public String amount8 = "";
    public int ap;
    /**
     * The b- and d-prefixed fields form two parallel bucket sets, each with a current bucket,
     * buckets labelled 030 through 180, and an over bucket.
     */
    public double b030;
    public double b060;
    public double b090;
    public double b120;
    public double b150;
    public double b180;
    public double bCurr;
    public double bOver;
    public String branch = "";
    public String co = "";
    public double d030;
    public double d060;
    public double d090;
    public double d120;
    public double d150;
    public double d180;
    public double dCurr;
    public String debtorType = "";
    public double dOver;
    public String dtoDate = "";
    public String dtoMacId = "";
    public String dtoTime = "";
    public String dtoUser = "";
    public double pdc;
    public int recId;
    public String reference = "";
    public String terminalCode = "";
}
