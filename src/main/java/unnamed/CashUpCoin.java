package unnamed;

/**
 * One denomination's entry on the till pick-up form (PostPickupActivity.tenderAux1..11): the
 * amount keyed in for it.
 */
public final class CashUpCoin {
    public double amount;
    /** Fields that JsonMapper/RecordParsers fill from the server rows and JsonRecords sends back. */
    public String company = "";
    public String branch = "";
    public String tillno = "";
    public String cashupdate = "";
    public String coin_code = "";
    public String coin_description = "";
    public String cashupno = "";
}
