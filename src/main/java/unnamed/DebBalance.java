package unnamed;

import java.io.Serializable;

/**
 * The ageing balance of a customer account (DEBBalances).
 */
public class DebBalance implements Serializable {

    public String A0 = "";
    public String account = "";
    public String accountCode = "";
    public String amount1 = "";
    public String amount2 = "";
    public String amount3 = "";
    public String amount4 = "";
    public String amount5 = "";
    public String amount6 = "";
    public String amount7 = "";
    public String amount8 = "";
    public int ap;
    public double b030;
    public double b060;
    public double b090;
    public double b120;
    public double b150;
    public double b180;
    public double bCurr;
    public double bOver;
    public String branch = "";
    public String branchCode = "";
    public String C0 = "";
    public String co = "";
    public String company = "";
    public String current = "";
    public String D0 = "";
    public double d030;
    public double d060;
    public double d090;
    public double d120;
    public double d150;
    public double d180;
    public String days120 = "";
    public String days150 = "";
    public String days180 = "";
    public String days30 = "";
    public String days60 = "";
    public String days90 = "";
    public double dCurr;
    public String debtorType = "";
    public double dOver;
    public String dtoDate = "";
    public String dtoMacId = "";
    public String dtoTime = "";
    public String dtoUser = "";
    public String E0 = "";
    public String F0 = "";
    public String G0 = "";
    public String H = "";
    public String H0 = "";
    public String I0 = "";
    public String J0 = "";
    public String L = "";
    public String over180 = "";
    public double pdc;
    public String Q = "";
    public String r0 = "";
    public int recId;
    public String reference = "";
    public String s0 = "";
    public String t0 = "";
    public String terminalCode = "";
    public String u0 = "";
    public String v0 = "";
    public String w0 = "";
    public String X = "";
    public String x0 = "";
    public String Y = "";
    public String y0 = "";
    public String Z = "";
    public String z0 = "";
}
