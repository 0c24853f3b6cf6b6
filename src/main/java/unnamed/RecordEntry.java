/*
 * Carries a till or cash-up row as mutable public fields, with strings defaulting to empty and
 * numbers to zero. The constructors set the company, branch and till number that identify the row.
 * equals and hashCode use only those three keys (title, subtitle, label). As a result, two rows
 * for the same till that differ in totals, status or cash-up number count as the same entry in
 * sets and maps.
 */
package unnamed;

import java.io.Serializable;

/**
 * A till master or cash-up row (POSTillMaster, POSTillHistory, the server's till rows), one field
 * per value: title = CO, subtitle = BRANCH, label = TILLNO, startTime = CASHUPNO, tillName =
 * DESCRIPTION (the server's NAME), status = STATUS, subModuleDesc = MACID, and the tendered totals
 * under the names the till screens read: topMargin = CASH, bottomMargin = CHEQUES, width =
 * CREDITCARDS, height = VOUCHERS, scaleX = TRANSFERS, walletSales = WALLETS and tender1Sales-
 * tender4Sales = TENDERAMOUNT1-4.
 */
public class RecordEntry implements Serializable {

    public String adminTill = "";
    public double altitude;
    public double bottomMargin;
    public double cardCount;
    public double cashAdjustment1;
    public double cashAdjustment2;
    public double cashCount;
    public String cashierId = "";
    public String cashupdate = "";
    public double chequeCount;
    public String closeDate = "";
    public String closeTime = "";
    public double closingFloat;
    public String documentNumber = "";
    public String dtoDate = "";
    public String dtoSuffix = "";
    public String dtoTime = "";
    public String format = "";
    public double height;
    public String iconUrl = "";
    public String imageUrl = "";
    public String label = "";
    public String language = "";
    public String lastDocNo = "";
    public String lastTxType = "";
    public String latitude = "";
    public String locale = "";
    public String mobile = "";
    public double netPayouts;
    public String openDate = "";
    public double openingFloat;
    public String openTime = "";
    public double payouts;
    public double pickups;
    public double pickupTotal;
    public String release = "";
    public double roundingDown;
    public double roundingUp;
    public double scaleX;
    /**
     * startTime holds the cash-up number as a long and is not part of the key, so different
     * cash-ups of one till compare equal.
     */
    public long startTime;
    public String status = "";
    public String storeCode = "";
    public String storeNumber = "";
    public String subModuleDesc = "";
    public String subtitle = "";
    public String summary = "";
    public String symbol = "";
    public double tender1Count;
    public double tender1Sales;
    public double tender2Count;
    public double tender2Sales;
    public double tender3Count;
    public double tender3Sales;
    public double tender4Count;
    public double tender4Sales;
    public String tillName = "";
    public String timezone = "";
    public String title = "";
    public double topMargin;
    public double transferCount;
    public double voucherCount;
    public double walletCount;
    public double walletSales;
    public double width;

    /**
     * None of the fields from here down take part in equals or hashCode.
     */
    public String balance = "";
    public int bioId;
    public double cashCountGross;
    public String cashDevice = "";
    public String cofTillNo = "";
    public double defaultFloat;
    public String defaultName = "";
    public String docPrefix = "";
    public String dtoMacId = "";
    public String dtoUser = "";
    public String endpointUrl = "";
    public String expressCallTill = "";
    public int expressCallTime;
    public String expressStatus = "";
    public String expressTill = "";
    public String lastCashupDate = "";
    public String lastCashupTime = "";
    public double manDiscount;
    public double manTotal;
    public String nextFloat = "";
    public String offlineTill = "";
    public String otlLicKey = "";
    public String parkSalesOnly = "";
    public String reliefTill = "";
    public String returnVouchers = "";
    public String sealNo = "";
    public String sealSecurity = "";
    public String sysLock = "";
    public String tellerTill = "";
    public String tenderCode1 = "";
    public String tenderCode2 = "";
    public String tenderCode3 = "";
    public String tenderCode4 = "";
    public String tenderForm1 = "";
    public String tenderForm2 = "";
    public String tenderForm3 = "";
    public String tenderForm4 = "";
    public String thumbnailUrl = "";
    public String tillMessage = "";
    public double underOver;
    public String unlockKey = "";
    public int voidCount;
    public String walletKey = "";

    /**
     * Leaves all three keys empty, so any two entries built this way and never filled are equal.
     */
    public RecordEntry() {
    }

    /**
     * Sets only company and branch. label stays empty, so this entry equals any other entry of
     * that company and branch whose till number is also empty.
     */
    public RecordEntry(String company, String branch) {
        this.title = company;
        this.subtitle = branch;
    }

    /**
     * Chains to the two-key constructor and then adds the till number, which fills all three
     * fields that equals compares.
     */
    public RecordEntry(String company, String branch, String tillNo) {
        this(company, branch);
        this.label = tillNo;
    }

    /**
     * Compares exactly the three key strings. If title, subtitle or label has been set to null,
     * title.equals or the later calls throw NullPointerException; the empty defaults avoid this
     * only until a caller assigns null.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof RecordEntry)) return false;
        RecordEntry till = (RecordEntry) other;
        return title.equals(till.title) && subtitle.equals(till.subtitle) && label.equals(till.label);
    }

    /**
     * Joins the same three keys with a bar, so entries that are equal also hash alike. For
     * example, company A, branch 01 and till 3 hash the string A|01|3.
     */
    @Override
    public int hashCode() {
        return (title + "|" + subtitle + "|" + label).hashCode();
    }
}
