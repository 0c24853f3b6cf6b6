/*
 * Loads report data for the reports screen in the background, branching on the type byte. Type 0
 * fills the activity's statistics fields: today's document totals, local-database totals per
 * transaction code and per device, tender sums, report templates, and hourly and weekday
 * cash-movement totals. It returns TRUE, or FALSE if the local part fails. Any other type looks up
 * the client's branch and builds the daily report, returning null when an exception is caught.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.ReportsActivity;

public final class ReportStatsTask implements Callable {
    /**
     * 0 selects the statistics load, and every other value selects the daily report.
     */
    public final byte type;
    public final ReportsActivity activity;

    public ReportStatsTask(ReportsActivity activity, byte type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object call() {
        byte type = this.type;
        ReportsActivity activity = this.activity;
        String[] emptyStrings = ReportsActivity.EMPTY_STRINGS;
        switch (type) {
            case 0:
                Float floatValue = 0.0f;
                TreeMap treeMap = activity.weekdayValues;
                TreeMap treeMap2 = activity.hourlyValues;
                String[] strArr = ReportsActivity.EMPTY_STRINGS;
                // This first block is guarded on its own, so a failure here is only logged and the
                // local totals below still load.
                try {
                    if (activity.docStats != null) {
                        // Today's date is used as both start and end, so the daily statistics
                        // cover today only.
                        String format = AppGlobals.dateFormat.format(new Date());
                        DocStats docStats = activity.docStats;
                        SiteInfo v = AppGlobals.client;
                        // The daily stats and the stock values are both keyed by the client's
                        // street and suburb.
                        activity.dailyStats = docStats.getDailyStats(v.street, v.suburb, format, format);
                        DocStats docStats2 = activity.docStats;
                        SiteInfo v2 = AppGlobals.client;
                        activity.stockValues = docStats2.getStockValues(v2.street, v2.suburb);
                    }
                } catch (Exception e) {
                    Log.e("LOAD-STATS-2", String.valueOf(e.getMessage()));
                }
                try {
                    SiteInfo v3 = AppGlobals.client;
                    // With no client set, nothing is loaded and the call still returns TRUE.
                    if (v3 != null) {
                        String street = v3.street;
                        String suburb = v3.suburb;
                        // The same shared ReportsActivity.EMPTY_STRINGS array is passed as both
                        // filter arguments throughout these queries.
                        activity.selectedIndex = activity.localDb.countSales(street, suburb, strArr, strArr);
                        // Each sumAmounts call totals a different set of transaction codes, and
                        // the same code lists are used again below in the per-device sums.
                        activity.discountTotal = activity.localDb.sumAmounts(street, suburb, new String[]{"POSASL", "POSART"}, strArr);
                        activity.vipPointsTotal = activity.localDb.sumAmounts(street, suburb, new String[]{"POSCSR", "POSART"}, strArr);
                        activity.transportFeeTotal = activity.localDb.sumAmounts(street, suburb, new String[]{"POSCSH", "POSASL", "POSCSR", "POSART"}, strArr);
                        // The account payments, less their reversals (the account sales are not payments).
                        activity.profitsTotal = activity.localDb.sumAmounts(street, suburb, new String[]{"DEBPMX", "DEBPMT", "DEBPMR"}, strArr);
                        activity.salesValueTotal = activity.localDb.sumSalesValue(street, suburb, strArr, strArr);
                        activity.salesTotal = activity.localDb.sumSales(street, suburb, strArr, strArr);
                        activity.vatTotal = activity.localDb.sumByCode(street, suburb, strArr, strArr, "POSDBP");
                        activity.payoutsTotal = activity.localDb.sumByCode(street, suburb, strArr, strArr, "POSDBR");
                        activity.accountSalesTotal = activity.localDb.sumAccountSales(street, suburb);
                        activity.salesReturnTotal = activity.localDb.sumSalesReturns(street, suburb);
                        activity.accPaymentTotal = activity.localDb.sumAccPayments(street, suburb);
                        activity.rowCount = activity.localDb.countTransactions(street, suburb, strArr, strArr);
                        activity.deviceProfits = activity.localDb.sumAmountsByDevice(street, suburb, new String[]{"POSASL", "POSART"}, strArr);
                        activity.deviceSalesValue = activity.localDb.sumAmountsByDevice(street, suburb, new String[]{"POSCSR", "POSART"}, strArr);
                        activity.deviceSales = activity.localDb.sumAmountsByDevice(street, suburb, new String[]{"POSCSH", "POSASL", "POSCSR", "POSART"}, strArr);
                        activity.deviceVat = activity.localDb.sumAmountsByDevice(street, suburb, new String[]{"DEBPMX", "DEBPMT", "DEBPMR"}, strArr);
                        activity.devicePayouts = activity.localDb.sumPayoutsByDevice(street, suburb, strArr, strArr);
                        activity.deviceAccountSales = activity.localDb.sumAccountSalesByDevice(street, suburb, strArr, strArr);
                        activity.deviceSalesReturn = activity.localDb.sumByCodeDevice(street, suburb, strArr, strArr, "POSDBP");
                        activity.deviceAccPayment = activity.localDb.sumByCodeDevice(street, suburb, strArr, strArr, "POSDBR");
                        activity.deviceDiscount = activity.localDb.sumDiscountsByDevice(street, suburb);
                        activity.deviceVipPoints = activity.localDb.sumVipPointsByDevice(street, suburb);
                        activity.deviceTransportFee = activity.localDb.sumTransportFeesByDevice(street, suburb);
                        activity.entries = activity.displayPolicy.searchReportTemplates(street, suburb, "", "", "", 0, 0);
                        // Stores one total and one per-device total for each of the 9 entries of
                        // TENDER_KEYS, at the same index.
                        for (int i = 0; i < 9; i++) {
                            activity.tenderValues[i] = activity.localDb.sumTenderByCode(street, suburb, strArr, strArr, ReportsActivity.TENDER_KEYS[i]);
                            activity.deviceTenderValues[i] = activity.localDb.sumTenderByCodeDevice(street, suburb, strArr, strArr, ReportsActivity.TENDER_KEYS[i]);
                        }
                        // Both maps are cleared and re-seeded with 0 for every hour from 0 to 23
                        // and every Calendar weekday from 1 (Sunday) to 7 (Saturday), so each key
                        // exists even when no movement falls on it.
                        treeMap2.clear();
                        treeMap.clear();
                        for (int i2 = 0; i2 < 24; i2++) {
                            treeMap2.put(i2, floatValue);
                        }
                        for (int i3 = 1; i3 <= 7; i3++) {
                            treeMap.put(i3, floatValue);
                        }
                        // One Calendar is reused for every movement's date.
                        Calendar calendar = Calendar.getInstance();
                        // Cash movements are read with the same four codes as the
                        // transportFeeTotal sum.
                        ArrayList cashMovements = activity.localDb.readCashMovements(street, new String[]{"POSCSH", "POSASL", "POSCSR", "POSART"}, strArr, new HashMap());
                        int size = cashMovements.size();
                        for (int index = 0; index < size; index++) {
                            CashMovement cashMovement = (CashMovement) cashMovements.get(index);
                            // Debits add, credits subtract; the hourly and the weekday totals are booked independently
                            try {
                                // The hour key comes from hourText. If it fails to parse, this
                                // movement is skipped for the hourly map only, and the weekday
                                // booking below still runs.
                                int parseInt = AppUtils.toInt(cashMovement.hourText);
                                float f = 1.0f;
                                // Any value other than D, in any letter case, counts as a credit,
                                // so a C movement of 20.0 is merged as -20.0.
                                if (!cashMovement.debitCredit.equalsIgnoreCase("D")) {
                                    f = -1.0f;
                                }
                                treeMap2.merge(parseInt, Float.valueOf(f * ((float) cashMovement.amount)), new SumMerger((byte) 0));
                            } catch (Exception ignored) {
                            }
                            try {
                                // Dates must be in yyyy/MM/dd form. get(7) is
                                // Calendar.DAY_OF_WEEK, so the movement lands on one of the keys 1
                                // to 7 seeded above.
                                calendar.setTime(AppUtils.parseDate("yyyy/MM/dd", cashMovement.date));
                                int i4 = calendar.get(7);
                                float f2 = 1.0f;
                                if (!cashMovement.debitCredit.equalsIgnoreCase("D")) {
                                    f2 = -1.0f;
                                }
                                treeMap.merge(i4, Float.valueOf(f2 * ((float) cashMovement.amount)), new SumMerger((byte) 0));
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    return Boolean.TRUE;
                } catch (Exception e2) {
                    // Any exception in the local-database part, including one from a single query,
                    // abandons the rest and reports FALSE, while fields set before it keep their
                    // new values.
                    Log.e("LOAD-STATS", String.valueOf(e2.getMessage()));
                    return Boolean.FALSE;
                }
            default:
                try {
                    Date date = new Date();
                    HubDatabase dataStore = activity.displayPolicy;
                    SiteInfo v4 = AppGlobals.client;
                    Branch findBranch = dataStore.findBranch(v4.street, v4.suburb);
                    // The report is built from the activity's stores, the session manager, the
                    // branch and the current time.
                    ReportGenerator.buildDailyReport(activity.docStats, activity.displayPolicy, activity.localDb, activity.transactionDb, activity.sessionManager, findBranch, date);
                    throw null;
                } catch (Exception e3) {
                    // Any exception in this branch is caught and the result is null.
                    e3.fillInStackTrace();
                    return null;
                }
        }
    }
}
