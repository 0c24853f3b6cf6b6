package unnamed;

import java.util.LinkedHashMap;

/**
 * A till's daily Z reading, as ReportGenerator.buildDailyZReport prints it: the header (till,
 * cashier, Z number, date and time), the sales and their VAT split, the tenders, the account
 * payments, the cash drawer reconciliation (expected against counted cash) and the sales per
 * department. Amounts are in the shop's currency.
 */
public final class DailyZReading {
    public String tillNumber = "";
    public String cashier = "";
    public String zNumber = "";
    public String date = "";
    public String time = "";

    public int transactionCount;
    public int itemsSold;
    public int voids;

    public double grossSales;
    public double discounts;
    public double refunds;
    public double totalSales;

    public double vatableSales;
    public double vat;
    public double zeroRatedSales;

    public double cashSales;
    public double cardSales;
    public double otherSales;
    public double accountSales;
    public double vouchersRedeemed;
    public double totalTenders;

    public double cashAccountPayments;
    public double totalAccountPayments;
    public double voucherRedemptions;

    public double openingFloat;
    public double drawerCashSales;
    public double drawerAccountPayments;
    public double payIns;
    public double totalCashIn;
    public double paidOuts;
    public double pickups;
    public double expectedCash;
    public double actualCash;
    public double shortOver;

    public LinkedHashMap<String, Double> departmentTotals = new LinkedHashMap<>();
}
