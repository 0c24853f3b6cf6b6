package unnamed;

import java.io.Serializable;

/**
 * The ageing balance of a customer account (DEBBalances).
 */
public class DebBalance implements Serializable {

    public double A0;
    public String account = "";
    public String accountCode = "";
    public double amount1;
    public double amount2;
    public double amount3;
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
    public double C0;
    public String co = "";
    public String company = "";
    public double current;
    public double D0;
    public double d030;
    public double d060;
    public double d090;
    public double d120;
    public double d150;
    public double d180;
    public double days120;
    public double days150;
    public double days180;
    public double days30;
    public double days60;
    public double days90;
    public double dCurr;
    public String debtorType = "";
    public double dOver;
    public String dtoDate = "";
    public String dtoMacId = "";
    public String dtoTime = "";
    public String dtoUser = "";
    public double E0;
    public double F0;
    public double G0;
    public String H = "";
    public double H0;
    public double I0;
    public double J0;
    public String L = "";
    public double over180;
    public double pdc;
    public String Q = "";
    public String r0 = "";
    public int recId;
    public String reference = "";
    public int s0;
    public double t0;
    public String terminalCode = "";
    public double u0;
    public double v0;
    public double w0;
    public String X = "";
    public double x0;
    public String Y = "";
    public double y0;
    public String Z = "";
    public double z0;
}
