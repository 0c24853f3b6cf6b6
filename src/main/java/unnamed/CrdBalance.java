package unnamed;

/**
 * A creditor's aged balance for an accounting period (a row of CRDBalance): current, overdue and 30 to
 * 180 day amounts (D*), the same for the budget/previous figures (B*), post-dated cheques and the balance
 * due on deliveries.
 */
public final class CrdBalance {
    public int recId;
    public String co = "";
    public String branch = "";
    public String account = "";
    public String dtoDate = "";
    public String dtoTime = "";
    public String dtoUser = "";
    public String dtoMacId = "";
    public int ap;
    public double dCurr;
    public double dOver;
    public double pdc;
    public double d030;
    public double d060;
    public double d090;
    public double d120;
    public double d150;
    public double d180;
    public double bCurr;
    public double bOver;
    public double b030;
    public double b060;
    public double b090;
    public double b120;
    public double b150;
    public double b180;
    public double deliveryBalance;
    public String company = "";
}
