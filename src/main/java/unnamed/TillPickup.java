/*
 * Carries one pick-up as serializable public fields, strings defaulting to empty and numbers to
 * zero. The fields cover the till and cash-up it belongs to, its document and date stamps, and the
 * total amount. The amount is also split by tender kind, by notes and coins, and by the cash
 * office till.
 */
package unnamed;

/**
 * A cash pick-up from a till during a cash-up (a row of POSTillPickups): the amounts taken per
 * tender.
 */
public final class TillPickup implements java.io.Serializable {
    public String company = "";
    public String branch = "";
    public String tillNo = "";
    public int cashUpNo;
    public String documentNo = "";
    public String reference = "";
    public String date = "";
    public String time = "";
    public double amount;
    public double cash;
    public double cheques;
    public double cards;
    public double vouchers;
    public double transfers;
    public double tender1;
    public double tender2;
    public double tender3;
    public double tender4;
    public double wallets;
    public double pickupNotes;
    public double pickupCoins;
    public String cashOfficeTill = "";
    public String cofTillNo = "";
    public String dtoDate = "";
    public String dtoTime = "";
    public String dtoUser = "";
    public String dtoMacId = "";
}
