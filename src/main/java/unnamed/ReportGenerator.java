/*
 * Produces a store's till and day-end reports in two forms: HTML documents rendered into PDF
 * files, and Apache POI workbooks meant for mailing. Each HTML builder reads its figures from the
 * report objects and database helpers and lays them out as nested tables with buildStoreHeader,
 * appendSectionHeader, appendRow and barcodeImageHtml. It then hands the markup to
 * saveDocumentAsPdf, which wraps it in the doc.html asset through buildDocument and renders it
 * with the PDF library's HTMLWorker; the cash-up report can instead write straight to a given
 * path. The workbook builders collect figures the same way and put them into named sheets through
 * row, and mailSheets writes such a workbook to a file, closes it and stores a MailTrigger. The
 * cash-up builders write netPayouts, pickupTotal and the per-tender count fields back onto the
 * RecordEntry they receive, and the template cache is shared by every document built afterwards.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.lowagie.text.Element;
import com.lowagie.text.html.simpleparser.HTMLWorker;
import com.lowagie.text.pdf.PdfWriter;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the HTML for the till cash-up, till pick-up and daily Z-reading reports and
 * writes them out as PDF documents.
 */
public class ReportGenerator {
    // ── HTML template cache ───────────────────────────────────────────────────────

    // The doc.html asset, loaded once under the class lock and reused afterwards.
    public static volatile String htmlTemplate;

    // ── barcode ───────────────────────────────────────────────────────────────────

    /**
     * Renders a value as a Code-128 barcode and returns it as an inline {@code <img>}
     * tag, or an empty string if the barcode cannot be produced.
     */
    public static String barcodeImageHtml(String barcodeData) {
        // Any failure while encoding or compressing ends in the catch below, which returns an
        // empty string, so callers can append the result unconditionally and the report simply has
        // no barcode.
        try {
            // The value is encoded as Code-128 at a requested 200 by 50 size, and BarcodeEncoder
            // turns the resulting bit matrix into an Android Bitmap.
            Bitmap rawBitmap = new BarcodeEncoder().createBitmap(new MultiFormatWriter().encode(barcodeData, BarcodeFormat.CODE_128, 200, 50));
            try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
                // PNG is lossless, so Android ignores the quality argument of 100 here; the bytes
                // are written to the in-memory stream for the next step.
                rawBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                // The PNG bytes go into a base64 data URI, so the image travels inside the HTML
                // and the PDF renderer needs no separate file.
                return "<img src='data:image/png;base64,"
                                + Base64.getEncoder().encodeToString(baos.toByteArray())
                                + "' style='margin:0;padding:0'/>";
            } finally {
                // Recycling frees the bitmap's pixel memory; the returned string has already been
                // built from the bytes, so nothing reads the bitmap afterwards.
                rawBitmap.recycle(); // always runs, even if compress() throws
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
            // The empty string means "no barcode": the header cell still gets its line break and
            // the text fields that follow.
            return "";
        }
    }

    // ── build daily z reading report ──────────────────────────────────────────────

    /** The till master screen's Z report (TillMasterTask): the same daily Z reading document. */
    public static void printZReport(Context context, Branch branch, RecordEntry recordEntry, DailyZReading zReading) {
        // Delegates with the same arguments, so this entry point and buildDailyZReport write the
        // identical DAILYZ_ document.
        buildDailyZReport(context, branch, recordEntry, zReading);
    }

    /**
     * Lays out the Z reading as one outer table: its thead holds the store header, the left-hand
     * identity fields and the right-hand sales summary; its tbody holds the VAT, tender, account,
     * voucher, drawer, department and cashier tables; its tfoot holds the balance banner. Every
     * figure is printed as zReading holds it, and nothing is recomputed here. zReading and
     * recordEntry must be non-null and their string fields non-null, while branch may be null. The
     * finished markup goes to saveDocumentAsPdf.
     */
    public static void buildDailyZReport(Context context, Branch branch, RecordEntry recordEntry, DailyZReading zReading) {
        // The map must be non-null. Being a LinkedHashMap, it yields departments in the order they
        // were inserted, and that is the order of the DEPARTMENT TOTALS rows.
        LinkedHashMap<String, Double> departmentTotals = zReading.departmentTotals;
        // The outer table's thead, tbody and tfoot sections are opened and closed in sequence
        // below, so each later append must keep that nesting.
        StringBuilder html = new StringBuilder("<table style='width:100%;Height:100%'><thead><tr><td>");
        html.append(buildStoreHeader(branch, "DAILY Z READING REPORT"));
        html.append("</td></tr><tr><td><table style='width:100%'><tr ><td class='col-6 left  p-1'>");
        // A startTime of 0 means there is no barcode; otherwise its decimal text is encoded, so a
        // startTime of 42 becomes a barcode of "42" followed by a line break.
        if (recordEntry.startTime != 0L) { html.append(barcodeImageHtml("" + recordEntry.startTime)); html.append("<br/>"); }
        // Each identity line appears only when its value is non-empty; a null value would throw on
        // isEmpty, so these fields must be set.
        if (!zReading.tillNumber.isEmpty()) { html.append("Till Number: <b>").append(zReading.tillNumber).append("</b><br/>"); }
        // Only this line checks branch for null; buildStoreHeader above handles a null branch by
        // itself, so a null branch just drops the store code.
        if (branch != null && !branch.code.isEmpty()) { html.append("Store Code: <b>").append(branch.code).append("</b><br/>"); }
        if (!zReading.cashier.isEmpty()) { html.append("Cashier: <b>").append(zReading.cashier).append("</b><br/>"); }
        if (!zReading.zNumber.isEmpty()) { html.append("Z Number: <b>").append(zReading.zNumber).append("</b><br/>"); }
        // Only the date is tested, so a date with an empty time prints as the date followed by a
        // single space.
        if (!zReading.date.isEmpty())
        { html.append("Date: <b>").append(zReading.date).append(" ").append(zReading.time).append("</b><br/>"); }
        // The right half of the header row holds a bordered two-column table, which
        // appendSectionHeader and appendRow fill.
        html.append("</td><td class='col-6 right p-1'><table class='bordered' style='width:100%'>");

        appendSectionHeader("SALES SUMMARY", html);
        // Counts are printed with String.valueOf, so they carry no currency prefix, unlike the
        // amounts below.
        appendRow("Transactions", String.valueOf(zReading.transactionCount), html, false);
        appendRow("Items Sold", String.valueOf(zReading.itemsSold), html, false);
        appendRow("Gross Sales", formatRand(zReading.grossSales), html, false);
        // Discounts and refunds go through formatDeduction, which ignores the stored sign: both
        // 12.5 and -12.5 print as "-R" followed by formatAmount(12.5).
        appendRow("Discounts", formatDeduction(zReading.discounts), html, false);
        appendRow("Refunds", formatDeduction(zReading.refunds), html, false);
        // The bold flag wraps both the label and the value in <b>, marking this as the section's
        // total row.
        appendRow("TOTAL SALES", formatRand(zReading.totalSales), html, true);
        // Closes the summary table, its cell, the header row and the header table, in that order;
        // the next line then closes the thead and opens the tbody.
        html.append("</table>").append("</td>").append("</tr>").append("</table>");
        html.append("</td>").append("</tr>").append("</thead>").append("<tbody>");

        // The body is one cell holding a series of bordered tables, each ending with a <br/> as
        // spacing before the next.
        html.append("<tr>").append("<td>").append("<table class='bordered' style='width:100%'>");
        appendSectionHeader("VAT SUMMARY", html);
        appendRow("VATABLE SALES", formatRand(zReading.vatableSales), html, false);
        // The 15% is fixed text in the label; the value is zReading.vat as supplied, not derived
        // from vatableSales.
        appendRow("VAT @15%", formatRand(zReading.vat), html, false);
        appendRow("ZERO RATED SALES", formatRand(zReading.zeroRatedSales), html, false);
        html.append("</table><br/>");

        html.append("<table class='bordered' style='width:100%'>");
        appendSectionHeader("PAYMENT TYPES", html);
        appendRow("Cash Sales", formatRand(zReading.cashSales), html, false);
        appendRow("Card Sales", formatRand(zReading.cardSales), html, false);
        appendRow("Other", formatRand(zReading.otherSales), html, false);
        appendRow("Customer Account Sales", formatRand(zReading.accountSales), html, false);
        appendRow("Vouchers Redeemed", formatRand(zReading.vouchersRedeemed), html, false);
        appendRow("TOTAL SALES TENDERS", formatRand(zReading.totalTenders), html, true);
        html.append("</table><br/>");

        html.append("<table class='bordered' style='width:100%'>");
        appendSectionHeader("ACCOUNT PAYMENTS RECEIVED", html);
        appendRow("Cash Account Payments", formatRand(zReading.cashAccountPayments), html, false);
        appendRow("Card Account Payments", formatRand(0.0), html, false);
        appendRow("TOTAL ACCOUNT PAYMENTS", formatRand(zReading.totalAccountPayments), html, true);
        html.append("</table><br/>");

        html.append("<table class='bordered' style='width:100%'>");
        appendSectionHeader("VOUCHER ACTIVITY", html);
        appendRow("Vouchers Issued", formatRand(0.0), html, false);
        appendRow("Vouchers Redeemed", formatDeduction(zReading.voucherRedemptions), html, false);
        html.append("</table><br/>");

        html.append("<table class='bordered' style='width:100%'>");
        appendSectionHeader("CASH DRAWER", html);
        // The drawer rows are printed independently, so EXPECTED CASH and SHORT / OVER show
        // zReading's own fields and do not have to agree with the rows above them.
        appendRow("Opening Float", formatRand(zReading.openingFloat), html, false);
        appendRow("Cash Sales", formatRand(zReading.drawerCashSales), html, false);
        appendRow("Account Payments", formatRand(zReading.drawerAccountPayments), html, false);
        appendRow("Pay-In", formatRand(zReading.payIns), html, false);
        appendRow("TOTAL CASH IN", formatRand(zReading.totalCashIn), html, true);
        appendRow("Paid Outs", formatDeduction(zReading.paidOuts), html, false);
        appendRow("Pickups", formatDeduction(zReading.pickups), html, false);
        appendRow("EXPECTED CASH", formatRand(zReading.expectedCash), html, true);
        appendRow("ACTUAL CASH COUNTED", formatRand(zReading.actualCash), html, false);
        appendRow("SHORT / OVER", formatRand(zReading.shortOver), html, true);
        html.append("</table><br/>");

        // The whole DEPARTMENT TOTALS table, heading included, is left out when the map is empty.
        if (!departmentTotals.isEmpty()) {
            html.append("<table class='bordered' style='width:100%'>");
            appendSectionHeader("DEPARTMENT TOTALS", html);
            for (Map.Entry<String, Double> entry : departmentTotals.entrySet()) {
                // A null value prints as zero instead of throwing a NullPointerException when the
                // Double is unboxed.
                double amount = entry.getValue() == null ? 0.0 : entry.getValue();
                appendRow(entry.getKey(), formatRand(amount), html, false);
            }
            html.append("</table><br/>");
        }

        html.append("<table class='bordered' style='width:100%'>");
        appendSectionHeader("CASHIER ACTIVITY", html);
        // Void count printed as a plain number with no currency formatting.
        appendRow("Voids", String.valueOf(zReading.voids), html, false);
        appendRow("Cancelled Sales", String.valueOf(0), html, false);
        appendRow("Saved Sales", String.valueOf(0), html, false);
        html.append("</table><br/>");
        html.append("</td>").append("</tr>").append("</tbody>").append("<tfoot>");

        // FOOTER
        html.append("<tr>");
        html.append("<td>");
        // Anything within half a cent of zero counts as balanced, so both 0.004 and -0.004 print
        // "Till BALANCES" in green.
        if (Math.abs(zReading.shortOver) < 0.005) {
            html.append("<h2 class='center p-2 m-1 text-green'>Till BALANCES</h2>");
        } else if (zReading.shortOver > 0.0) {
            html.append("<h2 class='center p-2 m-1 text-red'>Till OVER By ");
            PrinterUtils.appendDouble(zReading.shortOver, html, "</h2>");
        } else {
            html.append("<h2 class='center p-2 m-1 text-orange'>Till SHORT By ");
            html.append(AppUtils.formatAmount(zReading.shortOver * -1.0));
            html.append("</h2>");
        }
        html.append("</td>").append("</tr>").append("</tfoot>").append("</table>");

        // With an empty zNumber the name falls back to the cash-up start time: zNumber "Z7" gives
        // "DAILYZ_Z7", while an empty zNumber with startTime 42 gives "DAILYZ_42".
        String docName = "DAILYZ_" + (zReading.zNumber.isEmpty() ? String.valueOf(recordEntry.startTime) : zReading.zNumber);
        // saveDocumentAsPdf wraps the body in the template and writes it to the temp directory;
        // failures are logged there and are not thrown back to this caller.
        saveDocumentAsPdf(context, docName, html.toString());
    }

    // ── collect daily report data ─────────────────────────────────────────────────

    public static XSSFWorkbook buildDailyReport(DocStats docStats, HubDatabase companyDb, DocumentDb dataDb, StockDatabase dataItemDb,
                                        AccountDao accountDb, Branch branch, Date saleDate) {
        // Float is immutable, so every bucket can start from this one instance; each later put
        // replaces the bucket's value instead of changing this object.
        Float zero = 0.0F;
        // Settings entry 6 falls back to "01" when empty and is later passed as the first filter
        // to getTopBuyerMasters.
        String cRow    = AppUtils.getString(AppGlobals.lastItemSettings, 6); if (cRow.isEmpty())    cRow    = "01";
        // Settings entry 1 gets its "01" fallback only later, inside the try block, just before it
        // is used.
        String sizeRow = AppUtils.getString(AppGlobals.lastItemSettings, 1);
        String fromDate = AppGlobals.dateFormat.format(saleDate);
        String toDate = AppGlobals.dateFormat.format(saleDate);
        // The same formatted sale date filters every date-scoped query below, so
        // AppGlobals.dateFormat must match the stored format for any row to match.
        String saleDateStr = AppGlobals.dateFormat.format(saleDate);

        // TreeMaps keep their keys sorted, so the sheets list hours 0 to 23, weekdays 1 to 7 and
        // the top-list names in ascending order.
        TreeMap<Integer, Float> hourlyData  = new TreeMap<>();
        TreeMap<Integer, Float> weekdayData = new TreeMap<>();
        // The top lists are keyed by name, so two records with the same label leave only the
        // amount that was put last.
        TreeMap<String, Float> topStocks   = new TreeMap<>();
        TreeMap<String, Float> topCreditor = new TreeMap<>();
        TreeMap<String, Float> topVip      = new TreeMap<>();
        TreeMap<String, Float> topCheques  = new TreeMap<>();
        TreeMap<String, Float> topDebtors  = new TreeMap<>();

        // params filters the payout queries on PAYDATE, and paramsTr filters the transaction
        // history on TranDate, both with the same date string.
        HashMap<String, String> params = new HashMap<>();
        params.put("PAYDATE", saleDateStr);
        HashMap<String, String> paramsTr = new HashMap<>();
        paramsTr.put("TranDate", saleDateStr);

        // ── fetch all data ───────────────────────────────────────────────────
        dataDb.searchPosPayouts(branch.companyCode, branch.code, "", 0L, "POSDBP", params);
        dataDb.searchPosPayouts(branch.companyCode, branch.code, "", 0L, "POSDBR", params);
        dataDb.countDocHeaders(branch.companyCode, branch.code, new String[0], new String[0]);
        dataDb.sumTotalInclByStatusAndType(branch.companyCode, branch.code, new String[]{"POSASL", "POSART"}, new String[0]);
        dataDb.sumTotalInclByStatusAndType(branch.companyCode, branch.code, new String[]{"POSCSR", "POSART"}, new String[0]);
        dataDb.sumTotalInclByStatusAndType(branch.companyCode, branch.code, new String[]{"POSCSH", "POSASL", "POSCSR", "POSART"}, new String[0]);
        dataDb.sumTotalInclByStatusAndType(branch.companyCode, branch.code, new String[]{"DEBPMX", "POSASL", "DEBPMT", "DEBPMR"}, new String[0]);
        dataDb.sumDocProfit(branch.companyCode, branch.code, new String[0], new String[0]);
        dataDb.sumTotalVat(branch.companyCode, branch.code, new String[0], new String[0]);
        dataDb.getTotalPosPayoutsToday(branch.companyCode, branch.code, new String[0], new String[0], "POSDBP");
        dataDb.getTotalPosPayoutsToday(branch.companyCode, branch.code, new String[0], new String[0], "POSDBR");
        dataDb.sumTotalDiscountForToday(branch.companyCode, branch.code);
        dataDb.totalLoyaltyPoints(branch.companyCode, branch.code);
        dataDb.getDailyTransportTotal(branch.companyCode, branch.code);

        companyDb.findTender(branch.companyCode, AppUtils.getString(AppGlobals.lastItemSettings, 10));
        companyDb.findTender(branch.companyCode, AppUtils.getString(AppGlobals.lastItemSettings, 11));
        companyDb.findTender(branch.companyCode, AppUtils.getString(AppGlobals.lastItemSettings, 12));
        companyDb.findTender(branch.companyCode, AppUtils.getString(AppGlobals.lastItemSettings, 13));

        String companyCode = branch.companyCode;
        String branchCode = branch.code;
        SQLiteDatabase database = companyDb.database;
        ArrayList<TillPickup> tillPickups = new ArrayList<>();
        // The pick-up read is guarded on its own, so a failing query only logs and leaves
        // tillPickups with whatever rows were read before the failure; the rest of the report
        // still runs.
        try {
            if (database != null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }
            // Selects every POSTillPickups row for this company, branch and pick-up date in
            // ascending RECID order, and the Pick-Ups sheet keeps that order.
            try (Cursor cursor = companyDb.database.query("POSTillPickups", null,
                    "CO= ? AND BRANCH= ? AND PICKUPDATE= ?", new String[]{companyCode, branchCode, saleDateStr},
                    null, null, " RECID ASC")) {
                // On an empty result moveToFirst fails and isAfterLast is already true, so the
                // loop body never runs and the list stays empty.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // readTillPickup maps the cursor's current row, so it must be called before
                    // moveToNext advances the cursor.
                    tillPickups.add(HubDatabase.readTillPickup(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }

        dataDb.getSaleSummaryByDate(branch.companyCode, new String[]{"POSCSH", "POSASL"}, branch.code, saleDateStr);
        dataDb.getSaleSummaryByDate(branch.companyCode, new String[]{"POSCSR", "POSART"}, branch.code, saleDateStr);
        dataItemDb.getRefillStock(branch.companyCode, branch.code);
        dataItemDb.getNegativeStock(branch.companyCode, branch.code);
        dataDb.searchGlAccMasters(branch.companyCode, branch.code);
        new ArrayList<>();
        new ArrayList<>();

        // docStats is optional in this method: when it is null these two calls are skipped and the
        // report carries on.
        if (docStats != null) {
            docStats.getDailyStats(branch.companyCode, branch.code, saleDateStr, saleDateStr);
            docStats.getStockValues(branch.companyCode, branch.code);
        }

        // ── department sales ─────────────────────────────────────────────────
        double total = dataDb.getDeptTotalAmount(branch.companyCode, branch.code, "", new String[]{"POSCSH", "POSASL"}, "", 0L, saleDateStr);
        // The aggregate's sign is dropped, so a stored total of -500 counts as 500 for the
        // percentages below.
        if (total < 0) total = total * -1;
        ArrayList<Department> depts = dataItemDb.getDepartments(branch.companyCode, branch.code);
        HashMap<String, JobFilter> dSums = new HashMap<>();
        double totalValid = 0.0;
        // Each department is queried separately with the same document types and date; departments
        // whose sum is zero after sign removal are left out.
        for (Department dept : depts) {
            double sumVal = dataDb.getDeptTotalAmount(branch.companyCode, branch.code, dept.deptCode, new String[]{"POSCSH", "POSASL"}, "", 0L, saleDateStr);
            if (sumVal < 0) sumVal = sumVal * -1;
            if (sumVal > 0) {
                // Percent is the department's share of the overall total: 120 out of 500 gives
                // 24.0, and a total of zero gives 0.0 instead of dividing by zero.
                double percent = total > 0 ? (sumVal / total) * 100 : 0.0;
                JobFilter deptSum = new JobFilter(dept.description, dept.deptCode);
                deptSum.amount = sumVal;
                deptSum.percent = percent;
                dSums.put(dept.deptCode, deptSum);
                // totalValid collects only the amounts that were added to dSums, and the unknown
                // bucket is worked out from it below.
                totalValid += sumVal;
            }
        }
        // Sales that could not be matched to a department go into an "N/A" bucket.
        double unknownTotal = total - totalValid;
        // Only a positive remainder creates the bucket: with a total of 500 and 450 matched, "N/A"
        // gets 50 at 10.0 percent; when matched sums reach or pass the total, no bucket is added.
        if (unknownTotal > 0) {
            double percent = total > 0 ? (unknownTotal / total) * 100 : 0.0;
            JobFilter unknownSum = new JobFilter("Unknown", "N/A");
            unknownSum.amount = unknownTotal;
            unknownSum.percent = percent;
            dSums.put("N/A", unknownSum);
        }

        // This try covers all the time and top-list aggregation, so an exception stops the
        // remaining steps while the workbook below is still built from whatever has been filled so
        // far.
        try {
            // Second fallback: an empty settings entry 1 becomes "01" before it is passed twice to
            // getTopBuyerMasters.
            if (sizeRow.isEmpty()) sizeRow = "01";

            // ── hourly & weekly aggregation ──────────────────────────────────────
            for (int hour = 0; hour < 24; hour++) hourlyData.put(hour, zero);
            // Seeding every hour 0 to 23 and every day 1 to 7 with zero puts each bucket in the
            // sheet even with no sales, and lets aggregateSalesByTime add to an existing value;
            // days 1 to 7 match Calendar.DAY_OF_WEEK, where Sunday is 1.
            for (int day = 1; day <= 7; day++)  weekdayData.put(day, zero);
            // History for all four document types is read with the TranDate filter, and both maps
            // are updated in place.
            aggregateSalesByTime(dataDb.getTranHistory(branch.companyCode, new String[]{"POSCSH", "POSASL", "POSCSR", "POSART"}, new String[0], paramsTr),
                    hourlyData, weekdayData);

            // ── top lists ────────────────────────────────────────────────────────
            ArrayList<AmountEntry> stockData = dataItemDb.getTopBuyerMasters(branch.companyCode, branch.code, cRow, sizeRow, sizeRow, saleDateStr);
            // Amounts are narrowed to float to fit the map type, so very large or finely
            // fractional amounts lose precision.
            for (AmountEntry record : stockData) {
                try {
                    // Each record has its own try: a null label makes the TreeMap throw
                    // NullPointerException, and only that record is skipped.
                    topStocks.put(record.label, (float) record.amount);
                } catch (Exception ex) {
                    ex.fillInStackTrace();
                }
            }

            // Creditor totals are keyed by name, so creditors with the same name merge into one
            // row holding the last total.
            ArrayList<CrdMasterSum> creditMasterSales = accountDb.topSellerMasters(branch.companyCode, branch.code, saleDateStr);
            for (CrdMasterSum creditData : creditMasterSales) {
                try {
                    topCreditor.put(creditData.name, (float) creditData.total);
                } catch (Exception ex) {
                    ex.fillInStackTrace();
                }
            }

            ArrayList<VipMemberSum> vipMasterSales = accountDb.topBuyerVipMembers(branch.companyCode, branch.code, saleDateStr);
            for (VipMemberSum vipData : vipMasterSales) {
                try {
                    topVip.put(vipData.name, (float) vipData.total);
                } catch (Exception ex) {
                    ex.fillInStackTrace();
                }
            }

            // Unlike the other lists, cheque totals are keyed by code rather than by name.
            ArrayList<ChequeTotal> chequeMasterSales = accountDb.topGlgAccMasters(branch.companyCode, branch.code, saleDateStr);
            for (ChequeTotal chequeData : chequeMasterSales) {
                try {
                    topCheques.put(chequeData.code, (float) chequeData.total);
                } catch (Exception ex) {
                    ex.fillInStackTrace();
                }
            }

            // Debtor totals come from the document database rather than the account DAO and are
            // keyed by label.
            ArrayList<LabeledValue> debtors = dataDb.topBuyerDebtors(branch.companyCode, branch.code, saleDateStr);
            for (LabeledValue record : debtors) {
                try {
                    topDebtors.put(record.label, (float) record.value);
                } catch (Exception ex) {
                    ex.fillInStackTrace();
                }
            }
        } catch (Exception ex) {
            // An exception in any top list lands here, after all earlier lists and the time
            // buckets have already been filled.
            ex.fillInStackTrace();
        }
        // The sheets of the day: its department sales, hourly and weekday sales, top lists and pick-ups.
        XSSFWorkbook sheets = new XSSFWorkbook();
        // The header row is written first because row always appends after the sheet's existing
        // rows; this first call also creates the sheet.
        row(sheets, "Departments", "Department", "Code", "Amount", "Percent");
        // HashMap iteration order is unspecified, so department rows appear in no particular
        // order, and the N/A bucket can be anywhere among them.
        for (JobFilter dept : dSums.values()) row(sheets, "Departments", dept.text, dept.value, dept.amount, dept.percent);
        row(sheets, "Sales By Hour", "Hour", "Amount");
        // Hour and amount are boxed Integer and Float, so row stores them as numeric cells.
        for (java.util.Map.Entry<Integer, Float> hour : hourlyData.entrySet()) row(sheets, "Sales By Hour", hour.getKey(), hour.getValue());
        row(sheets, "Sales By Weekday", "Weekday", "Amount");
        for (java.util.Map.Entry<Integer, Float> day : weekdayData.entrySet()) row(sheets, "Sales By Weekday", day.getKey(), day.getValue());
        // The sheet names and the maps line up by index, so reordering one list without the other
        // gives sheets the wrong data.
        String[] topNames = {"Top Stock", "Top Creditors", "Top VIP", "Top Cheques", "Top Debtors"};
        java.util.List<TreeMap<String, Float>> tops = java.util.Arrays.asList(topStocks, topCreditor, topVip, topCheques, topDebtors);
        for (int i = 0; i < topNames.length; i++) {
            row(sheets, topNames[i], "Name", "Total");
            for (java.util.Map.Entry<String, Float> top : tops.get(i).entrySet()) row(sheets, topNames[i], top.getKey(), top.getValue());
        }
        row(sheets, "Pick-Ups", "Till", "Cash-Up", "Pick-Up", "Cash", "Cards", "Other");
        // The Other column adds cheques, vouchers, transfers, wallets and the four tenders; for
        // example cheques 10, transfers 5 and tender1 20 with the rest zero give 35.
        for (TillPickup pickup : tillPickups) row(sheets, "Pick-Ups", pickup.tillNo, pickup.cashUpNo, pickup.documentNo, pickup.cash, pickup.cards,
                pickup.cheques + pickup.vouchers + pickup.transfers + pickup.wallets + pickup.tender1 + pickup.tender2 + pickup.tender3 + pickup.tender4);
        // The caller owns the returned workbook; mailSheets writes it and then closes it.
        return sheets;
    }

    // ── build till pickup report ──────────────────────────────────────────────────

    /**
     * Builds the till pick-up report for one pick-up and saves it as a PDF.
     */
    public static void buildTillPickupReport(Context context, HubDatabase db, Branch branch,
                                              RecordEntry recordEntry, TillPickup pickup) {
        // Builds a single pick-up's document: a store header, the till identity and pick-up time,
        // then one heading row and one amount row per tender. Unlike the Z report, branch and
        // every recordEntry string used here must be non-null, because they are dereferenced
        // without checks.
        StringBuilder html = new StringBuilder();
        html.append("<table style='width:100%;Height:100%'>");
        html.append("<thead><tr><td>");
        html.append(buildStoreHeader(branch, "TILL PICK-UP"));
        html.append("</td></tr><tr><td>");

        html.append("<table style='width:100%'><tr >");
        html.append("<td class='col-6 left  p-1'>");
        // A zero startTime leaves out the barcode, as in the other reports.
        if (recordEntry.startTime != 0L) { html.append(barcodeImageHtml(recordEntry.startTime + "")); html.append("<br/>"); }
        if (!recordEntry.label.isEmpty()) { html.append("Till Number: <b>").append(recordEntry.label).append("</b><br/>"); }
        if (!branch.code.isEmpty()) { html.append("Store Code: <b>").append(branch.code).append("</b><br/>"); }
        if (!recordEntry.tillName.isEmpty()) { html.append("Name: <b>").append(recordEntry.tillName).append("</b><br/>"); }
        if (!recordEntry.cashierId.isEmpty()) { html.append("Cashier ID: <b>").append(recordEntry.cashierId).append("</b><br/>"); }
        html.append("</td>");

        html.append("<td class='col-6 right p-1'>");
        html.append("<table class='bordered' style='width:100%'>");
        html.append("<tr ><td class='font-size-9 right bg-light-gray p-1 col-5'>Time  :</td><td class='font-size-9 right p-1 col-7'><b>");
        // Date and time are joined with one space before padding; an empty time leaves a trailing
        // space.
        String pickTimeRaw = pickup.date + " " + pickup.time;
        // &nbsp; is used for padding because ordinary spaces collapse in HTML.
        String pickTimePad = AppUtils.padTo(12, pickTimeRaw, "&nbsp;");
        // AppUtils.padTo pads the text to width 12 with &nbsp; entities.
        html.append(pickTimePad);
        html.append("</b></td></tr>");
        // Closes the inner key/value table, the right cell, the header table and the outer thead
        // in one append.
        html.append("</table></td></tr></table></td></tr></thead>");

        // The body table declares Expected, Counted and Variance headings; each tender then gets a
        // gray heading row spanning all three columns.
        html.append("<tbody><tr><td><table class='bordered' style='width:100%'>");
        html.append("<thead class='border'><tr >");
        html.append("<th class='font-size-9 left bg-light-gray p-1'>Expected</th>");
        html.append("<th class='font-size-9 center bg-light-gray p-1'>Counted</th>");
        html.append("<th class='font-size-9 right bg-light-gray p-1'>Variance</th></tr></thead>");
        html.append("<tbody>");

        html.append("<tr ><th class='font-size-10 left bg-light-gray p-1' colspan='3'>");
        html.append("CASH :-"); html.append("</th></tr>");
        html.append("<tr ><th class='font-size-9 left p-1'>");
        // PrinterUtils.appendDouble gets the closing markup as its third argument, which ends the
        // amount row.
        PrinterUtils.appendDouble(pickup.cash, html, "</th></tr>");

        html.append("<tr ><th class='font-size-10 left bg-light-gray p-1' colspan='3'>");
        html.append("CREDIT CARDS :-"); html.append("</th></tr>");
        html.append("<tr ><th class='font-size-9 left p-1'>");
        PrinterUtils.appendDouble(pickup.cards, html, "</th></tr>");

        html.append("<tr ><th class='font-size-10 left bg-light-gray p-1' colspan='3'>");
        html.append("WALLETS :-"); html.append("</th></tr>");
        html.append("<tr ><th class='font-size-9 left p-1'>");
        PrinterUtils.appendDouble(pickup.wallets, html, "</th></tr>");

        html.append("<tr ><th class='font-size-10 left bg-light-gray p-1' colspan='3'>");
        html.append("TRANSFERS :-"); html.append("</th></tr>");
        html.append("<tr ><th class='font-size-9 left p-1'>");
        PrinterUtils.appendDouble(pickup.transfers, html, "</th></tr>");

        html.append("<tr ><th class='font-size-10 left bg-light-gray p-1' colspan='3'>");
        // The label is looked up with recordEntry.title and the tender code held in settings entry
        // 10; when no TenderRecord is found, the fixed "TENDER #1 :-" is used.
        TenderRecord tRec  = db.findTender(recordEntry.title, AppUtils.getString(AppGlobals.lastItemSettings, 10));
        String tLabel = tRec != null ? tRec.name : "TENDER #1 :-";
        // Upper-casing leaves the fallback text unchanged, while a found record's name is shown in
        // capitals; a record with a null name would throw here.
        html.append(tLabel.toUpperCase()); html.append("</th></tr>");
        html.append("<tr ><th class='font-size-9 left p-1'>");
        PrinterUtils.appendDouble(pickup.tender1, html, "</th></tr>");

        html.append("<tr ><th class='font-size-10 left bg-light-gray p-1' colspan='3'>");
        // Tenders 2 to 4 repeat the same lookup with settings entries 11, 12 and 13.
        TenderRecord tRec2 = db.findTender(recordEntry.title, AppUtils.getString(AppGlobals.lastItemSettings, 11));
        String tLabel2 = tRec2 != null ? tRec2.name : "TENDER #2 :-";
        html.append(tLabel2.toUpperCase()); html.append("</th></tr>");
        html.append("<tr ><th class='font-size-9 left p-1'>");
        PrinterUtils.appendDouble(pickup.tender2, html, "</th></tr>");

        html.append("<tr ><th class='font-size-10 left bg-light-gray p-1' colspan='3'>");
        TenderRecord tRec3 = db.findTender(recordEntry.title, AppUtils.getString(AppGlobals.lastItemSettings, 12));
        String tLabel3 = tRec3 != null ? tRec3.name : "TENDER #3 :-";
        html.append(tLabel3.toUpperCase()); html.append("</th></tr>");
        html.append("<tr ><th class='font-size-9 left p-1'>");
        PrinterUtils.appendDouble(pickup.tender3, html, "</th></tr>");

        html.append("<tr ><th class='font-size-10 left bg-light-gray p-1' colspan='3'>");
        TenderRecord tRec4 = db.findTender(recordEntry.title, AppUtils.getString(AppGlobals.lastItemSettings, 13));
        String tLabel4 = tRec4 != null ? tRec4.name : "TENDER #4 :-";
        html.append(tLabel4.toUpperCase()); html.append("</th></tr>");
        html.append("<tr ><th class='font-size-9 left p-1'>");
        html.append(AppUtils.formatAmount(pickup.tender4));
        html.append("</th></tr>");
        html.append("</tbody></table><br/></td></tr></tbody>");

        // The outer footer is an empty row, so the pick-up document has no balance banner.
        html.append("<tfoot><tr><td></td></tr></tfoot>");
        html.append("</table>");

        // The name uses the CASHUP_ prefix, the same as the cash-up report, so the two differ only
        // by the timestamp saveDocumentAsPdf adds.
        saveDocumentAsPdf(context, "CASHUP_" + recordEntry.startTime, html.toString());
    }

    // ── build till cash-up report ─────────────────────────────────────────────────

    public static void buildCashUpReport(Context context, HubDatabase db, DocumentDb dataDb,
                                          StockDatabase dataItemDb, String pdfPath,
                                          Branch branch, RecordEntry recordEntry, ArrayList<POSPayout> payIns, ArrayList<POSPayout> payOuts, double cbSumValue, double cbFeeValue) {
        // ── src query ────────────────────────────────────────────────────────
        ArrayList<TillPickup> tillPickups = db.getPosTillPickups(recordEntry.title, recordEntry.startTime, recordEntry.subtitle, recordEntry.label);

        // Each call sums one picked-up tender column for this cash-up; the report shows these
        // figures in parentheses beside the counted amounts.
        double tT = db.sumTenderAmount(recordEntry.startTime, recordEntry.title, recordEntry.subtitle, recordEntry.label, "TRANSFERS");
        double tCC = db.sumTenderAmount(recordEntry.startTime, recordEntry.title, recordEntry.subtitle, recordEntry.label, "CREDITCARDS");
        double tWA = db.sumTenderAmount(recordEntry.startTime, recordEntry.title, recordEntry.subtitle, recordEntry.label, "WALLETS");
        double tTA1 = db.sumTenderAmount(recordEntry.startTime, recordEntry.title, recordEntry.subtitle, recordEntry.label, "TENDERAMOUNT1");
        double tTA2 = db.sumTenderAmount(recordEntry.startTime, recordEntry.title, recordEntry.subtitle, recordEntry.label, "TENDERAMOUNT2");
        double tTA3 = db.sumTenderAmount(recordEntry.startTime, recordEntry.title, recordEntry.subtitle, recordEntry.label, "TENDERAMOUNT3");
        double tTA4 = db.sumTenderAmount(recordEntry.startTime, recordEntry.title, recordEntry.subtitle, recordEntry.label, "TENDERAMOUNT4");
        double tCH = db.sumTenderAmount(recordEntry.startTime, recordEntry.title, recordEntry.subtitle, recordEntry.label, "CHEQUES");
        double tVO = db.sumTenderAmount(recordEntry.startTime, recordEntry.title, recordEntry.subtitle, recordEntry.label, "VOUCHERS");
        double tCS = db.sumTenderAmount(recordEntry.startTime, recordEntry.title, recordEntry.subtitle, recordEntry.label, "CASH");
        // Every count except cash and vouchers is set to its sales field, so those tenders always
        // show zero variance: width 300 gives cardCount 300 and diffCredit 0. Only cashCount and
        // voucherCount keep what was actually counted.
        recordEntry.transferCount = recordEntry.scaleX;
        recordEntry.cardCount = recordEntry.width;
        recordEntry.walletCount = recordEntry.walletSales;
        recordEntry.tender1Count = recordEntry.tender1Sales;
        recordEntry.tender2Count = recordEntry.tender2Sales;
        recordEntry.tender3Count = recordEntry.tender3Sales;
        recordEntry.tender4Count = recordEntry.tender4Sales;
        recordEntry.chequeCount = recordEntry.bottomMargin;

        // Empty pay-out or pay-in lists give sums of zero.
        double payOutsSum = 0.0;
        for (POSPayout pr : payOuts) payOutsSum += pr.amount;
        double payInsSum = 0.0;
        for (POSPayout pr : payIns) payInsSum += pr.amount;

        // Pay-ins offset pay-outs: outs of 100 and ins of 30 store a netPayouts of 70 on the
        // caller's RecordEntry.
        recordEntry.netPayouts = payOutsSum - payInsSum;
        // Resetting first keeps a second call on the same entry from adding the pick-ups twice.
        recordEntry.pickupTotal = 0.0;
        for (TillPickup pr : tillPickups) {
            double eftSum  = pr.tender1 + pr.tender2 + pr.tender3 + pr.tender4;
            // A pick-up's total covers cash, wallets, vouchers, cards, cheques and the four
            // tenders, but not transfers: cash 200, cards 50 and tender1 10 give 260.
            double pickTot = pr.cash + pr.wallets + pr.vouchers + pr.cards + pr.cheques + eftSum;
            recordEntry.pickupTotal += pickTot;
        }

        double pickups     = recordEntry.pickupTotal;
        // tillVar is the sum of the two cash adjustments; it is added to diffCash and taken back
        // out of the printed cash variance.
        double tillVar     = recordEntry.cashAdjustment1 + recordEntry.cashAdjustment2;
        // Expected drawer cash is the cash-sales field plus the opening float, less net payouts:
        // 1000 + 200 - 70 = 1130.
        double tObalCash   = recordEntry.topMargin + recordEntry.openingFloat - recordEntry.netPayouts;
        // expectedTotal adds cheques (bottomMargin), cards (width), wallets, vouchers (height) and
        // the four tenders to expected cash; with 1130 cash and 370 in the others it is 1500.
        double expectedTotal = tObalCash + recordEntry.bottomMargin + recordEntry.width + recordEntry.walletSales + recordEntry.height
                + recordEntry.tender1Sales + recordEntry.tender2Sales + recordEntry.tender3Sales + recordEntry.tender4Sales;
        AppDialog appDialog     = AppUtils.currentDialog;
        // The counted total uses height (vouchers), as expectedTotal does, so voucher counts do not
        // move tillBal. Transfers are in neither total.
        double tObalTenders = recordEntry.cashCount + recordEntry.chequeCount + recordEntry.cardCount + recordEntry.walletCount + recordEntry.height
                + recordEntry.tender1Count + recordEntry.tender2Count + recordEntry.tender3Count + recordEntry.tender4Count;

        // Cash variance counts cash, the closing float, the adjustments and cashback against
        // expected cash: 900 + 200 + 0 + 30 - 1130 = 0.
        double diffCash       = recordEntry.cashCount + recordEntry.closingFloat + tillVar + cbSumValue - tObalCash;
        // Each remaining variance is count minus sales, so a positive value means more was counted
        // than sold.
        double diffCredit     = recordEntry.cardCount - recordEntry.width;
        double diffTransfer   = recordEntry.transferCount - recordEntry.scaleX;
        double diffWallets    = recordEntry.walletCount - recordEntry.walletSales;
        double diffTenderOne  = recordEntry.tender1Count - recordEntry.tender1Sales;
        double diffTenderTwo  = recordEntry.tender2Count - recordEntry.tender2Sales;
        double diffTenderTree = recordEntry.tender3Count - recordEntry.tender3Sales;
        double diffTenderFour = recordEntry.tender4Count - recordEntry.tender4Sales;
        double diffVouchers   = recordEntry.voucherCount - recordEntry.height;
        double diffCheques    = recordEntry.chequeCount - recordEntry.bottomMargin;
        // Round to 2 dp so floating-point residue does not unbalance the till.
        double tillBal = AppUtils.roundTo(tObalTenders + recordEntry.closingFloat - (expectedTotal - (pickups + cbSumValue)), 2);
        // The sign picks the status text and banner colour; for example tObalTenders 1010,
        // closingFloat 200, expectedTotal 1500, pickups 260 and cashback 30 give 1210 - (1500 -
        // 290) = 0, which is "BALANCES".
        int balSign = tillBal > 0.0 ? 1 : tillBal == 0.0 ? 0 : -1;
        String tillBalStatus;
        if (balSign == 0) {
            tillBalStatus = "BALANCES";
        } else if (balSign > 0) {
            // An over amount is formatted as it stands: 12.5 gives "OVER By " followed by
            // formatAmount(12.5).
            tillBalStatus = "OVER By " + AppUtils.formatAmount(tillBal);
        } else {
            // A negative balance is negated before formatting, so -12.5 gives "SHORT By " followed
            // by formatAmount(12.5); a NaN balance also lands in this branch and yields the bare
            // "SHORT".
            tillBalStatus = tillBal < 0.0 ? "SHORT By " + AppUtils.formatAmount(tillBal * -1.0) : "SHORT";
        }

        // Department sales here are scoped to this till and cash-up through label and startTime,
        // with an empty date, unlike the daily report, which filters by date.
        double total = dataDb.getDeptTotalAmount(recordEntry.title, recordEntry.subtitle, "", new String[]{"POSCSH", "POSASL"}, recordEntry.label, recordEntry.startTime, "");
        if (total < 0) total = total * -1;
        ArrayList<Department> depts = dataItemDb.getDepartments(recordEntry.title, recordEntry.subtitle);

        HashMap<String, JobFilter> dSums = new HashMap<>();
        double totalValid = 0.0;
        for (Department dept : depts) {
            double sumVal = dataDb.getDeptTotalAmount(recordEntry.title, recordEntry.subtitle, dept.deptCode, new String[]{"POSCSH", "POSASL"}, recordEntry.label, recordEntry.startTime, "");
            if (sumVal < 0) sumVal = sumVal * -1;
            // Departments with no sales after sign removal are skipped, so they add neither a row
            // nor anything to totalValid.
            if (sumVal == 0) continue;

            double percent = 0.0;
            // Percent stays 0.0 when the overall total is zero, which avoids dividing by zero.
            if (total > 0) percent = (sumVal / total) * 100;
            JobFilter deptSum = new JobFilter(dept.description, dept.deptCode);
            deptSum.amount = sumVal;
            deptSum.percent = percent;
            dSums.put(dept.deptCode, deptSum);
            totalValid += sumVal;
        }
        double unknownTotal   = total - totalValid;
        // The overall and matched totals are logged so that an N/A bucket can be traced back to
        // its figures.
        Log.d("DEPARTMENTS", "TOTAL:" + total);
        Log.d("DEPARTMENTS", "TOTAL VALID:" + totalValid);
        // Sales that could not be matched to a department go into an "N/A" bucket.
        if (unknownTotal > 0) {
            double percent = 0.0;
            if (total > 0) percent = (unknownTotal / total) * 100;
            JobFilter unknownSum = new JobFilter("Unknown", "N/A");
            unknownSum.amount = unknownTotal;
            unknownSum.percent = percent;
            dSums.put("N/A", unknownSum);
        }

        // The cash-up document uses the same outer thead, tbody and tfoot layout as the other
        // reports.
        StringBuilder html = new StringBuilder();
        html.append("<table style='width:100%;Height:100%'>");

        // HEAD
        html.append("<thead><tr><td>");
        html.append(buildStoreHeader(branch, "TILL CASH-UP REPORT"));
        html.append("</td></tr><tr><td>");

        // HEAD TABLE
        html.append("<table style='width:100%'><tr >");

        // HEAD LEFT CELL
        html.append("<td class='col-6 left  p-1'>");
        // The left header cell repeats the pick-up report's identity lines and adds the cash-up
        // number and the open and close times.
        if (recordEntry.startTime != 0L) { html.append(barcodeImageHtml(recordEntry.startTime + "")); html.append("<br/>"); }
        if (!recordEntry.label.isEmpty()) { html.append("Till Number: <b>").append(recordEntry.label).append("</b><br/>"); }
        if (!branch.code.isEmpty()) { html.append("Store Code: <b>").append(branch.code).append("</b><br/>"); }
        if (!recordEntry.tillName.isEmpty()) { html.append("Name: <b>").append(recordEntry.tillName).append("</b><br/>"); }
        if (!recordEntry.cashierId.isEmpty()) { html.append("Cashier ID: <b>").append(recordEntry.cashierId).append("</b><br/>"); }
        // The start time doubles as the cash-up number shown here and in the file name.
        if (recordEntry.startTime != 0L) { html.append("Cash-up Number: <b>").append(recordEntry.startTime).append("</b><br/>"); }
        // Open and close lines are shown only when their date is non-empty; the time is appended
        // without its own check.
        if (!recordEntry.openDate.isEmpty())
        { html.append("Open Time: <b>").append(recordEntry.openDate).append(" ").append(recordEntry.openTime).append("</b><br/>"); }
        if (!recordEntry.closeDate.isEmpty())
        { html.append("Close Time: <b>").append(recordEntry.closeDate).append(" ").append(recordEntry.closeTime).append("</b><br/>"); }
        html.append("</td>");

        // HEAD RIGHT CELL
        html.append("<td class='col-6 right p-1'>");
        // The right header cell lists the figures behind the totals, each padded to width 12 with
        // &nbsp; by AppUtils.padTo.
        html.append("<table class='bordered' style='width:100%'>");
        html.append("<tr ><td class='font-size-9 right bg-light-gray p-1 col-5'>Opening float  :</td><td class='font-size-9 right p-1 col-7'><b>");
        String floatStrRaw = AppUtils.formatAmount(recordEntry.openingFloat);
        String floatStrPad = AppUtils.padTo(12, floatStrRaw, "&nbsp;");
        html.append(floatStrPad);
        html.append("</b></td></tr>");

        html.append("<tr ><td class='font-size-9 right bg-light-gray p-1 col-5'>CASH SALES     :</td><td class='font-size-9 right p-1 col-7'><b>");
        // The value printed as CASH SALES is topMargin, the same field used for expected cash
        // above.
        String cashSalesRaw = AppUtils.formatAmount(recordEntry.topMargin);
        String cashSalesPad = AppUtils.padTo(12, cashSalesRaw, "&nbsp;");
        html.append(cashSalesPad);
        html.append("</b></td></tr>");
        html.append("<tr ><td class='font-size-9 right bg-light-gray p-1 col-5'>VOUCHER SALES     :</td><td class='font-size-9 right p-1 col-7'><b>");
        // height is printed as VOUCHER SALES and width, below, as CARD SALES.
        String voucherSalesRaw = AppUtils.formatAmount(recordEntry.height);
        String voucherSalesPad = AppUtils.padTo(12, voucherSalesRaw, "&nbsp;");
        html.append(voucherSalesPad);
        html.append("</b></td></tr>");
        html.append("<tr ><td class='font-size-9 right bg-light-gray p-1 col-5'>CARD SALES     :</td><td class='font-size-9 right p-1 col-7'><b>");
        String cardSalesRaw = AppUtils.formatAmount(recordEntry.width);
        String cardSalesPad = AppUtils.padTo(12, cardSalesRaw, "&nbsp;");
        html.append(cardSalesPad);
        html.append("</b></td></tr>");

        // OTHER SALES is only the four numbered tenders; cheques, wallets and transfers have no
        // line of their own in this header.
        double others = recordEntry.tender1Sales + recordEntry.tender2Sales + recordEntry.tender3Sales + recordEntry.tender4Sales;
        html.append("<tr ><td class='font-size-9 right bg-light-gray p-1 col-5'>OTHER SALES     :</td><td class='font-size-9 right p-1 col-7'><b>");
        String othersRaw = AppUtils.formatAmount(others);
        String othersPad = AppUtils.padTo(12, othersRaw, "&nbsp;");
        html.append(othersPad);
        html.append("</b></td></tr>");

        html.append("<tr ><td class='font-size-9 right bg-light-gray p-1 col-5'>CASH COUNT     :</td><td class='font-size-9 right p-1 col-7'><b>");
        // The "+" and "-" prefixes are plain text put before formatAmount's output; they do not
        // change the value, so a negative count would show "+" followed by whatever formatAmount
        // gives.
        String cashCountRaw = "+" + AppUtils.formatAmount(recordEntry.cashCount);
        String cashCountPad = AppUtils.padTo(12, cashCountRaw, "&nbsp;");
        html.append(cashCountPad);
        html.append("</b></td></tr>");

        html.append("<tr ><td class='font-size-9 right bg-light-gray p-1 col-5'>VOUCHER COUNT     :</td><td class='font-size-9 right p-1 col-7'><b>");
        String voucherCountRaw = "+" + AppUtils.formatAmount(recordEntry.voucherCount);
        String voucherCountPad = AppUtils.padTo(12, voucherCountRaw, "&nbsp;");
        html.append(voucherCountPad);
        html.append("</b></td></tr>");

        html.append("<tr ><td class='font-size-9 right bg-light-gray p-1 col-5'>CARD COUNT     :</td><td class='font-size-9 right p-1 col-7'><b>");
        String cardCountRaw = "+" + AppUtils.formatAmount(recordEntry.cardCount);
        String cardCountPad = AppUtils.padTo(12, cardCountRaw, "&nbsp;");
        html.append(cardCountPad);
        html.append("</b></td></tr>");

        double othersCount = recordEntry.tender1Count + recordEntry.tender2Count + recordEntry.tender3Count + recordEntry.tender4Count;
        html.append("<tr ><td class='font-size-9 right bg-light-gray p-1 col-5'>OTHER COUNT     :</td><td class='font-size-9 right p-1 col-7'><b>");
        String othersCountRaw = "+" + AppUtils.formatAmount(othersCount);
        String othersCountPad = AppUtils.padTo(12, othersCountRaw, "&nbsp;");
        html.append(othersCountPad);
        html.append("</b></td></tr>");

        html.append("<tr ><td class='font-size-9 right bg-light-gray p-1 col-5'>PAY-OUT        :</td><td class='font-size-9 right p-1 col-7'><b>");
        // Pay-outs are shown gross with a minus sign, and pay-ins below with a plus sign, rather
        // than as the netPayouts used in the totals.
        String payoutRaw = "-" + AppUtils.formatAmount(payOutsSum);
        String payoutPad = AppUtils.padTo(12, payoutRaw, "&nbsp;");
        html.append(payoutPad);
        html.append("</b></td></tr>");

        html.append("<tr ><td class='font-size-9 right bg-light-gray p-1 col-5'>PAY-IN        :</td><td class='font-size-9 right p-1 col-7'><b>");
        String payinRaw = "+" + AppUtils.formatAmount(payInsSum);
        String payinPad = AppUtils.padTo(12, payinRaw, "&nbsp;");
        html.append(payinPad);
        html.append("</b></td></tr>");

        html.append("<tr ><td class='font-size-9 right bg-light-gray p-1 col-5'>PICKUPS        :</td><td class='font-size-9 right p-1 col-7'><b>");
        // The pick-up total shown here includes every tender except transfers, matching the sum
        // built above.
        String pickupsRaw = "-" + AppUtils.formatAmount(recordEntry.pickupTotal);
        String pickupsPad = AppUtils.padTo(12, pickupsRaw, "&nbsp;");
        html.append(pickupsPad);
        html.append("</b></td></tr>");

        html.append("<tr ><td class='font-size-9 right bg-light-gray p-1 col-5'>CASHBACK        :</td><td class='font-size-9 right p-1 col-7'><b>");
        // Cashback is shown as a deduction; the same value is added back on the counted side of
        // the totals.
        String cashbackRaw = "-" + AppUtils.formatAmount(cbSumValue);
        String cashbackPad = AppUtils.padTo(12, cashbackRaw, "&nbsp;");
        html.append(cashbackPad);
        html.append("</b></td></tr>");

        html.append("<tr ><td class='font-size-9 right bg-light-gray p-1 col-5'>CASHBACK FEE       :</td><td class='font-size-9 right p-1 col-7'><b>");
        // The cashback fee is shown without a sign.
        String cbFeeRaw = AppUtils.formatAmount(cbFeeValue);
        String cbFeePad = AppUtils.padTo(12, cbFeeRaw, "&nbsp;");
        html.append(cbFeePad);
        html.append("</b></td></tr>");

        html.append("<tr ><td class='font-size-9 right bg-light-gray p-1 col-5'>Closing float  :</td><td class='font-size-9 right p-1 col-7'><b>");
        String closeFloatRaw = AppUtils.formatAmount(recordEntry.closingFloat);
        String closeFloatPad = AppUtils.padTo(12, closeFloatRaw, "&nbsp;");
        html.append(closeFloatPad);
        html.append("</b></td></tr>");
        // Closes the key/value table, the right cell, the header table and the outer thead.
        html.append("</table></td></tr></table></td></tr></thead>");
        // END HEAD

        // BODY
        html.append("<tbody><tr><td><table class='bordered' style='width:100%'>");
        html.append("<thead class='border'><tr >");
        html.append("<th class='font-size-9 left bg-light-gray p-1'>Expected</th>");
        // Each tender row shows the counted amount with the picked-up sum from sumTenderAmount in
        // parentheses.
        html.append("<th class='font-size-9 center bg-light-gray p-1'>Counted(Picked)</th>");
        html.append("<th class='font-size-9 right bg-light-gray p-1'>Variance</th></tr></thead>");
        html.append("<tbody>");

        html.append("<tr ><th class='font-size-10 left bg-light-gray p-1' colspan='3'>");
        html.append("CASH :-"); html.append("</th></tr>");
        html.append("<tr ><td class='font-size-9 left p-1'>");
        // Expected cash in the table removes cashback from cash sales: 1000 - 30 = 970, then 970 +
        // 200 - 70 = 1100.
        double aCash = recordEntry.topMargin - cbSumValue;
        double oCash = aCash + recordEntry.openingFloat - recordEntry.netPayouts; // pay-outs reduce the expected cash
        html.append(AppUtils.formatAmount(oCash));
        html.append("</th><td class='font-size-9 center p-1'>");
        // Counted cash includes the closing float: 900 + 200 = 1100, followed by the picked cash
        // in parentheses.
        html.append(AppUtils.formatAmount(recordEntry.cashCount + recordEntry.closingFloat));
        html.append("(");
        html.append(AppUtils.formatAmount(tCS));
        html.append(")");
        html.append("</th><td class='font-size-9 right p-1'>");
        // The printed cash variance adds the picked cash and removes the adjustments from
        // diffCash: with diffCash 0, tCS 150 and tillVar 0 it shows 150.
        PrinterUtils.appendDouble(diffCash + tCS - tillVar, html, "</th></tr>");
        html.append("<tr ><th class='font-size-10 left bg-light-gray p-1' colspan='3'>");
        html.append("CREDIT CARDS :-"); html.append("</th></tr>");
        html.append("<tr ><td class='font-size-9 left p-1'>");
        // Card row: expected width, counted cardCount, picked tCC in parentheses, then the
        // variance, each written by appendDouble with its following markup.
        PrinterUtils.appendDouble(recordEntry.width, html, "</th><td class='font-size-9 center p-1'>");
        PrinterUtils.appendDouble(recordEntry.cardCount, html, "(");
        PrinterUtils.appendDouble(tCC, html, ")</th><td class='font-size-9 right p-1'>");
        PrinterUtils.appendDouble(diffCredit, html, "</th></tr>");
        html.append("<tr ><th class='font-size-10 left bg-light-gray p-1' colspan='3'>");
        html.append("VOUCHERS:-"); html.append("</th></tr>");
        html.append("<tr ><td class='font-size-9 left p-1'>");
        // The voucher count is the one non-cash count not overwritten from sales, so this row's
        // variance can be non-zero.
        PrinterUtils.appendDouble(recordEntry.height, html, "</th><td class='font-size-9 center p-1'>");
        PrinterUtils.appendDouble(recordEntry.voucherCount, html, "(");
        PrinterUtils.appendDouble(tVO, html, ")</th><td class='font-size-9 right p-1'>");
        PrinterUtils.appendDouble(diffVouchers, html, "</th></tr>");
        html.append("<tr ><th class='font-size-10 left bg-light-gray p-1' colspan='3'>");
        html.append("CHEQUES :-"); html.append("</th></tr>");
        html.append("<tr ><td class='font-size-9 left p-1'>");
        PrinterUtils.appendDouble(recordEntry.bottomMargin, html, "</th><td class='font-size-9 center p-1'>");
        PrinterUtils.appendDouble(recordEntry.chequeCount, html, "(");
        PrinterUtils.appendDouble(tCH, html, ")</th><td class='font-size-9 right p-1'>");
        PrinterUtils.appendDouble(diffCheques, html, "</th></tr>");
        html.append("<tr ><th class='font-size-10 left bg-light-gray p-1' colspan='3'>");
        html.append("WALLETS :-"); html.append("</th></tr>");
        html.append("<tr ><td class='font-size-9 left p-1'>");
        PrinterUtils.appendDouble(recordEntry.walletSales, html, "</th><td class='font-size-9 center p-1'>");
        PrinterUtils.appendDouble(recordEntry.walletCount, html, "(");
        PrinterUtils.appendDouble(tWA, html, ")</th><td class='font-size-9 right p-1'>");
        PrinterUtils.appendDouble(diffWallets, html, "</th></tr>");
        html.append("<tr ><th class='font-size-10 left bg-light-gray p-1' colspan='3'>");
        html.append("TRANSFERS :-"); html.append("</th></tr>");
        html.append("<tr ><td class='font-size-9 left p-1'>");
        // Transfers appear as a row although they are left out of both totals.
        PrinterUtils.appendDouble(recordEntry.scaleX, html, "</th><td class='font-size-9 center p-1'>");
        PrinterUtils.appendDouble(recordEntry.transferCount, html, "(");
        PrinterUtils.appendDouble(tT, html, ")</th><td class='font-size-9 right p-1'>");
        PrinterUtils.appendDouble(diffTransfer, html, "</th></tr>");

        html.append("<tr ><th class='font-size-10 left bg-light-gray p-1' colspan='3'>");
        // Tender labels are looked up as in the pick-up report: settings entries 10 to 13 with
        // recordEntry.title, falling back to "TENDER #n :-".
        TenderRecord tRec5 = db.findTender(recordEntry.title, AppUtils.getString(AppGlobals.lastItemSettings, 10));
        String tLabel5 = tRec5 != null ? tRec5.name : "TENDER #1 :-";
        html.append(tLabel5.toUpperCase()); html.append("</th></tr>");
        html.append("<tr ><td class='font-size-9 left p-1'>");
        PrinterUtils.appendDouble(recordEntry.tender1Sales, html, "</th><td class='font-size-9 center p-1'>");
        PrinterUtils.appendDouble(recordEntry.tender1Count, html, "(");
        PrinterUtils.appendDouble(tTA1, html, ")</th><td class='font-size-9 right p-1'>");
        PrinterUtils.appendDouble(diffTenderOne, html, "</th></tr>");

        html.append("<tr ><th class='font-size-10 left bg-light-gray p-1' colspan='3'>");
        TenderRecord tRec6 = db.findTender(recordEntry.title, AppUtils.getString(AppGlobals.lastItemSettings, 11));
        String tLabel6 = tRec6 != null ? tRec6.name : "TENDER #2 :-";
        html.append(tLabel6.toUpperCase()); html.append("</th></tr>");
        html.append("<tr ><td class='font-size-9 left p-1'>");
        PrinterUtils.appendDouble(recordEntry.tender2Sales, html, "</th><td class='font-size-9 center p-1'>");
        PrinterUtils.appendDouble(recordEntry.tender2Count, html, "(");
        PrinterUtils.appendDouble(tTA2, html, ")</th><td class='font-size-9 right p-1'>");
        PrinterUtils.appendDouble(diffTenderTwo, html, "</th></tr>");

        html.append("<tr ><th class='font-size-10 left bg-light-gray p-1' colspan='3'>");
        TenderRecord tRec7 = db.findTender(recordEntry.title, AppUtils.getString(AppGlobals.lastItemSettings, 12));
        String tLabel7 = tRec7 != null ? tRec7.name : "TENDER #3 :-";
        html.append(tLabel7.toUpperCase()); html.append("</th></tr>");
        html.append("<tr ><td class='font-size-9 left p-1'>");
        PrinterUtils.appendDouble(recordEntry.tender3Sales, html, "</th><td class='font-size-9 center p-1'>");
        PrinterUtils.appendDouble(recordEntry.tender3Count, html, "(");
        PrinterUtils.appendDouble(tTA3, html, ")</th><td class='font-size-9 right p-1'>");
        PrinterUtils.appendDouble(diffTenderTree, html, "</th></tr>");

        html.append("<tr ><th class='font-size-10 left bg-light-gray p-1' colspan='3'>");
        TenderRecord tRec8 = db.findTender(recordEntry.title, AppUtils.getString(AppGlobals.lastItemSettings, 13));
        String tLabel8 = tRec8 != null ? tRec8.name : "TENDER #4 :-";
        html.append(tLabel8.toUpperCase()); html.append("</th></tr>");
        html.append("<tr ><td class='font-size-9 left p-1'>");
        PrinterUtils.appendDouble(recordEntry.tender4Sales, html, "</th><td class='font-size-9 center p-1'>");
        PrinterUtils.appendDouble(recordEntry.tender4Count, html, "(");
        PrinterUtils.appendDouble(tTA4, html, ")</th><td class='font-size-9 right p-1'>");
        PrinterUtils.appendDouble(diffTenderFour, html, "</th></tr>");

        html.append("</tbody>");

        html.append("<tfoot class='border'><tr ><th class='left bg-light-gray p-1' colspan='3'>");
        html.append("TOTAL :-"); html.append("</th></tr>");
        html.append("<tr ><th class='font-size-9 left bg-light-gray p-1'>");
        // Totals row: expected total, then counted tenders plus closing float plus cashback with
        // the pick-ups in parentheses, then the rounded balance; for the example figures that is
        // 1500, 1240 (260) and 0.
        PrinterUtils.appendDouble(expectedTotal, html, "</th><th class='font-size-9 center bg-light-gray p-1'>");
        html.append(AppUtils.formatAmount(tObalTenders + recordEntry.closingFloat + cbSumValue));
        html.append("(");
        html.append(AppUtils.formatAmount(pickups));
        html.append(")");
        html.append("</th><th class='font-size-9 right bg-light-gray p-1'>");
        html.append(AppUtils.formatAmount(tillBal));
        html.append("</th></tr>");

        html.append("</tfoot></table><br/>");

        // The pay-out table appears only when there are pay-outs, and lists them in the order of
        // the given list.
        if (!payOuts.isEmpty()) {
            html.append("<h2>Pay-out</h2>");
            html.append("<table class='bordered' style='width:100%'>");
            html.append("<thead class='border'><tr >");
            html.append("<th class='left bg-light-gray p-1'>CODE</th>");
            html.append("<th class='font-size-9 center bg-light-gray p-1'>DETAILS</th>");
            html.append("<th class='font-size-9 right bg-light-gray p-1'>AMOUNT</th></tr></thead>");
            html.append("<tbody>");
            for (POSPayout payOut : payOuts) {
                String code       = payOut.payoutCode;
                String discription = payOut.details;
                html.append("<tr >");
                html.append("<td class='font-size-9 left p-1'>"); html.append(code); html.append("</th>");
                html.append("<td class='font-size-9 center p-1'>"); html.append(discription); html.append("</th>");
                html.append("<td class='font-size-9 right p-1'>");
                PrinterUtils.appendDouble(payOut.amount, html, "</th></tr>");
            }
            html.append("</tbody></table><br/>");
        }

        // Pay-ins get the same table layout, again only when the list is non-empty.
        if (!payIns.isEmpty()) {
            html.append("<h2>Pay-in</h2>");
            html.append("<table class='bordered' style='width:100%'>");
            html.append("<thead class='border'><tr >");
            html.append("<th class='left bg-light-gray p-1'>CODE</th>");
            html.append("<th class='font-size-9 center bg-light-gray p-1'>DETAILS</th>");
            html.append("<th class='font-size-9 right bg-light-gray p-1'>AMOUNT</th></tr></thead>");
            html.append("<tbody>");
            for (POSPayout payIn : payIns) {
                String code       = payIn.payoutCode;
                String discription = payIn.details;
                html.append("<tr >");
                html.append("<td class='font-size-9 left p-1'>"); html.append(code); html.append("</th>");
                html.append("<td class='font-size-9 center p-1'>"); html.append(discription); html.append("</th>");
                html.append("<td class='font-size-9 right p-1'>");
                PrinterUtils.appendDouble(payIn.amount, html, "</th></tr>");
            }
            html.append("</tbody></table><br/>");
        }

        // Pick-ups are listed under the "Expenses" heading, and their AMOUNT cell holds a
        // bracketed breakdown rather than a single number.
        if (!tillPickups.isEmpty()) {
            html.append("<h2>Expenses</h2>");
            html.append("<table class='bordered' style='width:100%'>");
            html.append("<thead class='border'><tr >");
            html.append("<th class='left bg-light-gray p-1'>TIME</th>");
            html.append("<th class='font-size-9 center bg-light-gray p-1'>REFERENCE</th>");
            html.append("<th class='font-size-9 right bg-light-gray p-1'>AMOUNT</th></tr></thead>");
            html.append("<tbody>");
            for (TillPickup pickup : tillPickups) {
                String detailsStr = "";
                // Only positive parts are listed, so a pick-up with cash 200 and cards 50 shows "
                // [CASH: …] [CARDS: …]"; tenders and transfers are never listed, and an all-zero
                // pick-up leaves the cell empty.
                if (pickup.cash > 0.0) {
                    detailsStr = detailsStr + " [CASH: " + AppUtils.formatAmount(pickup.cash) + "]";
                }
                if (pickup.cards > 0.0) {
                    detailsStr = detailsStr + " [CARDS: " + AppUtils.formatAmount(pickup.cards) + "]";
                }
                if (pickup.cheques > 0.0) {
                    detailsStr = detailsStr + " [CHEQUES: " + AppUtils.formatAmount(pickup.cheques) + "]";
                }
                if (pickup.vouchers > 0.0) {
                    detailsStr = detailsStr + " [VOUCHERS: " + AppUtils.formatAmount(pickup.vouchers) + "]";
                }
                if (pickup.wallets > 0.0) {
                    detailsStr = detailsStr + " [WALLETS: " + AppUtils.formatAmount(pickup.wallets) + "]";
                }
                html.append("<tr >");
                html.append("<td class='font-size-9 left p-1'>");
                html.append(pickup.date); html.append(" "); html.append(pickup.time); html.append("</th>");
                html.append("<td class='font-size-9 center p-1'>");
                html.append(pickup.reference); html.append("</th>");
                html.append("<td class='font-size-9 right p-1'>");
                html.append(detailsStr); html.append("</th></tr>");
            }
            html.append("</tbody></table><br/>");
        }

        // Department rows come out in HashMap order; the footer shows the overall queried total at
        // a fixed 100% whether or not the rows add up to it.
        if (!dSums.isEmpty()) {
            html.append("<h2>Department Sales</h2>");
            html.append("<table class='bordered' style='width:100%'>");
            html.append("<thead class='border'><tr >");
            html.append("<th class='left bg-light-gray p-1'>DEPARTMENT</th>");
            html.append("<th class='font-size-9 center bg-light-gray p-1'>AMOUNT</th>");
            html.append("<th class='font-size-9 right bg-light-gray p-1'>PERC%</th></tr></thead>");
            html.append("<tbody>");
            for (Map.Entry<String, JobFilter> entry : dSums.entrySet()) {
                JobFilter deptSum = entry.getValue();
                html.append("<tr >");
                html.append("<td class='font-size-9 left p-1'>"); html.append(deptSum.text); html.append("</th>");
                html.append("<td class='font-size-9 center p-1'>");
                PrinterUtils.appendDouble(deptSum.amount, html, "</th>");
                html.append("<td class='font-size-9 right p-1'>");
                PrinterUtils.appendDouble(deptSum.percent, html, "</th></tr>");
            }
            html.append("</tbody>");
            html.append("<tfoot class='border'><tr >");
            html.append("<th class='left bg-light-gray p-1'>TOTAL</th>");
            html.append("<th class='font-size-9 center bg-light-gray p-1'>");
            html.append(AppUtils.formatAmount(total));
            html.append("</th>");
            html.append("<th class='font-size-9 right bg-light-gray p-1'>100%</th></tr></tfoot>");
            html.append("</table><br/>");
        }
        html.append("</td></tr></tbody>");
        // END BODY

        // FOOTER
        html.append("<tfoot><tr>");
        html.append("<td>");
        // Banner colour follows the balance sign: green when balanced, red when over, orange when
        // short; a NaN balance matches none of the branches and leaves the footer cell empty.
        if (balSign == 0) {
            html.append("<h2 class='center p-2 m-1 text-green'>Till ");
            html.append(tillBalStatus); html.append("</h2>");
        } else if (balSign > 0) {
            html.append("<h2 class='center p-2 m-1 text-red'>Till ");
            html.append(tillBalStatus); html.append("</h2>");
        } else if (tillBal < 0.00) {
            html.append("<h2 class='center p-2 m-1 text-orange'>Till ");
            html.append(tillBalStatus); html.append("</h2>");
        }
        html.append("</td></tr></tfoot>");
        // END FOOTER
        html.append("</table>");
        // END DOCUMENT

        if (pdfPath != null && !pdfPath.isEmpty()) {
            // With an explicit path the PDF is written there rather than to the temp directory,
            // and the buffer is first replaced with the full templated document.
            File outFile;
            try {
                String fileName = "CASHUP_" + recordEntry.startTime;
                String mainStr = html.toString();
                // The whole buffer is replaced, so every later read of html gets the wrapped
                // document rather than the bare body.
                html.replace(0, html.length(), buildDocument(context, fileName, mainStr));
                outFile = new File(pdfPath);
            } catch (Exception ex) {
                ex.fillInStackTrace();
                // If the template cannot be built, the method returns without writing any file.
                return;
            }
            // An existing file at the path is deleted first, so the new PDF replaces it.
            try { if (outFile.exists()) outFile.delete(); } catch (Exception ex) { ex.fillInStackTrace(); }
            try (FileOutputStream fileStream = new FileOutputStream(outFile)) {
                com.lowagie.text.Document pdfDocument = new com.lowagie.text.Document();
                PdfWriter pdfWriter = PdfWriter.getInstance(pdfDocument, fileStream);
                // HTMLWorker parses the markup into PDF elements, which are added in document
                // order before the document is closed.
                pdfDocument.open(); for (Element element : HTMLWorker.parseToList(new StringReader(html.toString()), null)) pdfDocument.add(element);
                pdfDocument.close();
            } catch (Exception ex) {
                ex.fillInStackTrace();
            }
            // Returning here keeps the temp-directory save below from also running.
            return;
        }
        // Without a path, the body goes through saveDocumentAsPdf with the same CASHUP_ name.
        saveDocumentAsPdf(context, "CASHUP_" + recordEntry.startTime, html.toString());
    }

    // ── collect cash-up summary data ──────────────────────────────────────────────

    public static XSSFWorkbook buildCashUpSummary(DocStats docStats, HubDatabase db, DocumentDb dataDb,
                                          StockDatabase dataItemDb, RecordEntry recordEntry) {
        // Gathers the same cash-up figures as buildCashUpReport and returns a workbook with a
        // "Cash-Up" and a "Departments" sheet. It writes the same count fields, netPayouts and
        // pickupTotal onto recordEntry. Unlike buildDailyReport, docStats must be non-null here,
        // because getDailyStats is called on it without a check.
        db.loadBranchParams(recordEntry.title, recordEntry.subtitle);
        new Date();
        // Counts are seeded from sales exactly as in the report, so the sheet shows zero
        // difference for every tender except cash and vouchers.
        recordEntry.transferCount = recordEntry.scaleX;
        recordEntry.cardCount = recordEntry.width;
        recordEntry.walletCount = recordEntry.walletSales;
        recordEntry.tender1Count = recordEntry.tender1Sales;
        recordEntry.tender2Count = recordEntry.tender2Sales;
        recordEntry.tender3Count = recordEntry.tender3Sales;
        recordEntry.tender4Count = recordEntry.tender4Sales;
        recordEntry.chequeCount = recordEntry.bottomMargin;
        // The cashback sum is used twice: in the balance and as its own row of the sheet.
        double cashback = dataDb.sumTillCashback(recordEntry.title, recordEntry.subtitle, recordEntry.label, recordEntry.startTime, new String[0], new String[0]);
        dataDb.sumTillCashbackFees(recordEntry.title, recordEntry.subtitle, recordEntry.label, recordEntry.startTime, new String[0], new String[0]);
        // Pay-outs (POSDBP) and pay-ins (POSDBR) are read for this till and cash-up with an empty
        // filter map.
        ArrayList<POSPayout> payOuts = dataDb.searchPosPayouts(recordEntry.title, recordEntry.subtitle, recordEntry.label, recordEntry.startTime, "POSDBP", new HashMap<>());
        ArrayList<POSPayout> payIns = dataDb.searchPosPayouts(recordEntry.title, recordEntry.subtitle, recordEntry.label, recordEntry.startTime, "POSDBR", new HashMap<>());
        ArrayList<TillPickup> tillPickups = db.getPosTillPickups(recordEntry.title, recordEntry.startTime, recordEntry.subtitle, recordEntry.label);
        dataDb.getTillSaleSummary(recordEntry.title, recordEntry.subtitle, recordEntry.label, recordEntry.startTime, new String[]{"POSCSH", "POSASL"});
        dataDb.getTillSaleSummary(recordEntry.title, recordEntry.subtitle, recordEntry.label, recordEntry.startTime, new String[]{"POSCSR", "POSART"});
        dataItemDb.getRefillStock(recordEntry.title, recordEntry.subtitle);
        dataItemDb.getNegativeStock(recordEntry.title, recordEntry.subtitle);
        dataDb.searchGlAccMasters(recordEntry.title, recordEntry.subtitle);
        db.sumTenderAmount(recordEntry.startTime, recordEntry.title, recordEntry.subtitle, recordEntry.label, "TRANSFERS");
        db.sumTenderAmount(recordEntry.startTime, recordEntry.title, recordEntry.subtitle, recordEntry.label, "CREDITCARDS");
        db.sumTenderAmount(recordEntry.startTime, recordEntry.title, recordEntry.subtitle, recordEntry.label, "WALLETS");
        db.sumTenderAmount(recordEntry.startTime, recordEntry.title, recordEntry.subtitle, recordEntry.label, "TENDERAMOUNT1");
        db.sumTenderAmount(recordEntry.startTime, recordEntry.title, recordEntry.subtitle, recordEntry.label, "TENDERAMOUNT2");
        db.sumTenderAmount(recordEntry.startTime, recordEntry.title, recordEntry.subtitle, recordEntry.label, "TENDERAMOUNT3");
        db.sumTenderAmount(recordEntry.startTime, recordEntry.title, recordEntry.subtitle, recordEntry.label, "TENDERAMOUNT4");
        db.sumTenderAmount(recordEntry.startTime, recordEntry.title, recordEntry.subtitle, recordEntry.label, "CHEQUES");
        db.sumTenderAmount(recordEntry.startTime, recordEntry.title, recordEntry.subtitle, recordEntry.label, "VOUCHERS");
        db.sumTenderAmount(recordEntry.startTime, recordEntry.title, recordEntry.subtitle, recordEntry.label, "CASH");

        double payOutsSum = 0.0;
        for (POSPayout pr : payOuts) payOutsSum += pr.amount;
        double payInsSum = 0.0;
        for (POSPayout pr : payIns) payInsSum += pr.amount;
        // netPayouts and pickupTotal are rebuilt here exactly as in the cash-up report, so both
        // methods agree on the same entry.
        recordEntry.netPayouts = payOutsSum - payInsSum;
        recordEntry.pickupTotal = 0.0;
        for (TillPickup pr : tillPickups) {
            double eftSum  = pr.tender1 + pr.tender2 + pr.tender3 + pr.tender4;
            double pickTot = pr.cash + pr.wallets + pr.vouchers + pr.cards + pr.cheques + eftSum;
            recordEntry.pickupTotal += pickTot;
        }

        double pickups = recordEntry.pickupTotal;
        // expectedPart is expected cash plus cheques, cards and wallets; vouchers and the four
        // tenders are added next, which gives the same expectedTotal as the report.
        double expectedPart = recordEntry.topMargin + recordEntry.openingFloat - recordEntry.netPayouts
                + recordEntry.bottomMargin + recordEntry.width + recordEntry.walletSales;
        double voucherSales = recordEntry.height;
        double expectedTotal = expectedPart + voucherSales + recordEntry.tender1Sales + recordEntry.tender2Sales
                + recordEntry.tender3Sales + recordEntry.tender4Sales;
        AppDialog appDialog = AppUtils.currentDialog;
        // The balance uses the same formula as the report, with voucher sales on the counted side
        // and rounding to 2 decimal places, so the sheet's Short / Over matches the PDF's
        // variance.
        double tillBal = AppUtils.roundTo(recordEntry.cashCount + recordEntry.chequeCount + recordEntry.cardCount + recordEntry.walletCount
                + voucherSales + recordEntry.tender1Count + recordEntry.tender2Count + recordEntry.tender3Count + recordEntry.tender4Count
                + recordEntry.closingFloat - (expectedTotal - (pickups + cashback)), 2);
        if (tillBal != 0.0) {
            if (tillBal > 0.0) {
                AppUtils.formatAmount(tillBal);
            } else if (tillBal < 0.0) {
                AppUtils.formatAmount(tillBal * -1.0);
            }
        }
        db.findTender(recordEntry.title, AppUtils.getString(AppGlobals.lastItemSettings, 10));
        db.findTender(recordEntry.title, AppUtils.getString(AppGlobals.lastItemSettings, 11));
        db.findTender(recordEntry.title, AppUtils.getString(AppGlobals.lastItemSettings, 12));
        db.findTender(recordEntry.title, AppUtils.getString(AppGlobals.lastItemSettings, 13));
        AppUtils.getString(AppGlobals.lastItemSettings, 6);
        AppUtils.getString(AppGlobals.lastItemSettings, 1);
        // Daily stats are requested for the cash-up's open and close dates rather than for a
        // single day.
        docStats.getDailyStats(recordEntry.title, recordEntry.subtitle, recordEntry.openDate, recordEntry.closeDate);

        // ── department sales ─────────────────────────────────────────────────
        double total = dataDb.getDeptTotalAmount(recordEntry.title, recordEntry.subtitle, "", new String[]{"POSCSH", "POSASL"}, recordEntry.label, recordEntry.startTime, "");
        // Department shares are worked out as in the other two methods: the sign is dropped, zero
        // departments are skipped and the remainder goes to "N/A".
        if (total < 0) total = total * -1;
        ArrayList<Department> depts = dataItemDb.getDepartments(recordEntry.title, recordEntry.subtitle);
        HashMap<String, JobFilter> dSums = new HashMap<>();
        double totalValid = 0.0;
        for (Department dept : depts) {
            double sumVal = dataDb.getDeptTotalAmount(recordEntry.title, recordEntry.subtitle, dept.deptCode, new String[]{"POSCSH", "POSASL"}, recordEntry.label, recordEntry.startTime, "");
            if (sumVal < 0) sumVal = sumVal * -1;
            if (sumVal > 0) {
                double percent = total > 0 ? (sumVal / total) * 100 : 0.0;
                JobFilter deptSum = new JobFilter(dept.description, dept.deptCode);
                deptSum.amount = sumVal;
                deptSum.percent = percent;
                dSums.put(dept.deptCode, deptSum);
                totalValid += sumVal;
            }
        }
        // Sales that could not be matched to a department go into an "N/A" bucket.
        double unknownTotal = total - totalValid;
        if (unknownTotal > 0) {
            double percent = total > 0 ? (unknownTotal / total) * 100 : 0.0;
            JobFilter unknownSum = new JobFilter("Unknown", "N/A");
            unknownSum.amount = unknownTotal;
            unknownSum.percent = percent;
            dSums.put("N/A", unknownSum);
        }
        // The cash-up's sheets: each tender's sales and count, the drawer and the department sales.
        XSSFWorkbook sheets = new XSSFWorkbook();
        // Rows have different lengths; row writes as many cells as each array holds, and boxed
        // numbers such as startTime become numeric cells.
        Object[][] cashUp = {{"Till Number", recordEntry.label}, {"Cash-Up Number", recordEntry.startTime}, {"Tender", "Sales", "Counted"},
                {"Cash", recordEntry.topMargin, recordEntry.cashCount}, {"Cheques", recordEntry.bottomMargin, recordEntry.chequeCount},
                {"Cards", recordEntry.width, recordEntry.cardCount}, {"Vouchers", voucherSales, recordEntry.voucherCount},
                {"Transfers", recordEntry.scaleX, recordEntry.transferCount}, {"Wallets", recordEntry.walletSales, recordEntry.walletCount},
                {"Tender #1", recordEntry.tender1Sales, recordEntry.tender1Count}, {"Tender #2", recordEntry.tender2Sales, recordEntry.tender2Count},
                {"Tender #3", recordEntry.tender3Sales, recordEntry.tender3Count}, {"Tender #4", recordEntry.tender4Sales, recordEntry.tender4Count},
                {"Opening Float", recordEntry.openingFloat}, {"Closing Float", recordEntry.closingFloat},
                {"Pay-Outs", payOutsSum}, {"Pay-Ins", payInsSum}, {"Pick-Ups", pickups},
                {"Cashback", cashback}, {"Expected", expectedTotal}, {"Short / Over", tillBal}};
        // All rows go into the "Cash-Up" sheet in array order, starting with the till and cash-up
        // numbers.
        for (Object[] cells : cashUp) row(sheets, "Cash-Up", cells);
        row(sheets, "Departments", "Department", "Code", "Amount", "Percent");
        // The department sheet again follows HashMap order.
        for (JobFilter dept : dSums.values()) row(sheets, "Departments", dept.text, dept.value, dept.amount, dept.percent);
        return sheets;
    }

    // ── end of day mails ──────────────────────────────────────────────────────────

    /**
     * The end of day's mails (EODWorker, WorkTask 0): writes the sheets to the file and queues their
     * mail of that type (EOD_REPORT, REPORT) to the branch's address, which MailWorker sends with the
     * file attached.
     */
    public static void mailSheets(HubDatabase db, Branch branch, String type, String subject, XSSFWorkbook sheets, File file) throws java.io.IOException {
        // Both resources are closed when the block ends, so the caller's workbook is closed and
        // cannot be written again; a write failure throws IOException before any mail is stored.
        try (XSSFWorkbook book = sheets; FileOutputStream out = new FileOutputStream(file)) {
            book.write(out);
        }
        MailTrigger mail = new MailTrigger();
        mail.documentType = type;
        // The file name serves as the mail reference and appears in the body text.
        mail.reference = file.getName();
        mail.details = subject;
        // The branch's address is used both as recipient and as sender.
        mail.toAddresses = branch.email;
        mail.senderAddress = branch.email;
        mail.senderName = branch.name;
        mail.subject = subject;
        mail.body = "Please find attached " + file.getName() + ".";
        // The attachment is recorded by path, so the file must still exist when the mail is sent.
        mail.attachmentPath1 = file.getPath();
        mail.attachmentsRequired = "Y";
        mail.status = "0";
        db.saveMailTrigger(mail);
    }

    /**
     * An auto report's sheet (EODWorker, WorkTask 0): the rows of the query that the report viewer
     * runs for the template (BackgroundJob 22), on the template's database, its column names first.
     */
    public XSSFWorkbook querySheets(Context context, ReportTemplate template, HubDatabase core, DocumentDb documents, StockDatabase stock) {
        // The SQL comes from the template through SqlReportBuilder, and the template's database
        // name picks which helper runs it.
        String sql = SqlReportBuilder.build(template);
        // The second file name is used only by the cross-database variants.
        String other = template.databaseSecondFile;
        Cursor cursor = null;
        // A database name not listed here leaves cursor null, and the header step below then
        // throws NullPointerException.
        switch (template.database) {
            case "CORE": cursor = core.query(sql); break;
            case "CORE_CROSS": cursor = core.crossQuery(context, other, sql); break;
            case "DOCUMENT": cursor = documents.rawQuery(sql); break;
            case "DOC_CROSS": cursor = documents.crossQuery(context, other, sql); break;
            case "STOCK": cursor = stock.query(sql); break;
            case "STK_CROSS": cursor = stock.queryCrossDb(context, other, sql); break;
            case "ACCOUNT": cursor = AccountQueries.getInstance(context).rawQuery(sql); break;
            case "ACC_CROSS": cursor = AccountQueries.getInstance(context).queryOtherDatabase(context, other, sql); break;
        }
        XSSFWorkbook sheets = new XSSFWorkbook();
        // POI's createSafeSheetName replaces characters that sheet names cannot hold and cuts the
        // name to 31 characters.
        String name = org.apache.poi.ss.util.WorkbookUtil.createSafeSheetName(template.name);
        // The cursor is closed when the block ends, even if a row fails.
        try (Cursor rows = cursor) {
            // The cast makes the column names the row's cells instead of one cell holding the
            // array.
            row(sheets, name, (Object[]) rows.getColumnNames());
            // The cursor starts before the first row, so moveToNext both reaches the first row and
            // ends the loop after the last.
            while (rows.moveToNext()) {
                Object[] cells = new Object[rows.getColumnCount()];
                for (int i = 0; i < cells.length; i++) {
                    int type = rows.getType(i);
                    // Integer and float columns are read as double so row stores them as numeric
                    // cells; other types go through getString, and a null value becomes an empty
                    // cell.
                    cells[i] = type == Cursor.FIELD_TYPE_INTEGER || type == Cursor.FIELD_TYPE_FLOAT ? (Object) rows.getDouble(i) : rows.getString(i);
                }
                row(sheets, name, cells);
            }
        }
        return sheets;
    }

    // ── helper methods ────────────────────────────────────────────────────────────

    /** Adds a row under the sheet's last (the sheet made on first use); a number goes in as a numeric cell. */
    private static void row(XSSFWorkbook book, String name, Object... cells) {
        // The sheet is created on first use under the given name, so later calls with the same
        // name append to it.
        Sheet sheet = book.getSheet(name) != null ? book.getSheet(name) : book.createSheet(name);
        // Rows here are always added contiguously from 0, so the physical row count is the next
        // free index: after a header only, the next row goes at 1.
        Row row = sheet.createRow(sheet.getPhysicalNumberOfRows());
        for (int i = 0; i < cells.length; i++) {
            if (cells[i] instanceof Number) {
                // Going through toString keeps a Float's printed value: 1.1f becomes "1.1" and
                // then 1.1, rather than the widened 1.100000023841858.
                row.createCell(i).setCellValue(Double.parseDouble(cells[i].toString()));
            } else {
                // A null cell is written as an empty string; any other object is written as its
                // toString text.
                row.createCell(i).setCellValue(cells[i] == null ? "" : cells[i].toString());
            }
        }
    }

    /**
     * Builds the three-column page header: store name on the left, contact lines in the centre,
     * the report title on the right.
     */
    public static String buildStoreHeader(Branch branch, String title) {
        StringBuilder html = new StringBuilder("<table style='width:100%'><tr ><td class='left title col-4'>");
        // The name comes from the branch, else from AppGlobals.client's siteName; with neither,
        // the left cell stays empty.
        if (branch != null) {
            html.append("<h2>");
            html.append(branch.name);
            html.append("</h2>");
        } else if (AppGlobals.client != null) {
            html.append("<h2>");
            html.append(AppGlobals.client.siteName);
            html.append("</h2>");
        }
        html.append("</td><td class='font-size-11 col-4 center'>");
        if (branch != null) {
            // A null address or contact field throws on isEmpty; the catch skips the remaining
            // lines, and the header is still closed and returned.
            try {
                if (!branch.address1.isEmpty()) { html.append(branch.address1); html.append("<br/>"); }
                if (!branch.address2.isEmpty()) { html.append(branch.address2); html.append("<br/>"); }
                if (!branch.address3.isEmpty()) { html.append(branch.address3); html.append("<br/>"); }
                if (!branch.address4.isEmpty()) { html.append(branch.address4); html.append("<br/>"); }
                if (!branch.email.isEmpty()) { html.append("EMAIL: "); html.append(branch.email); html.append("<br/>"); }
                if (!branch.phone.isEmpty()) { html.append("TEL: "); html.append(branch.phone); html.append("<br/>"); }
                if (!branch.regNo.isEmpty()) { html.append("Reg No.: "); html.append(branch.regNo); html.append("<br/>"); }
                if (!branch.vatNo.isEmpty()) { html.append("VAT No.: "); html.append(branch.vatNo); html.append("<br/>"); }
            } catch (Exception ex) {
                ex.fillInStackTrace();
            }
        }
        // The title is inserted as given, followed by an empty h3.
        html.append("</td><td class='right col-4'><h2 class='title right'>");
        html.append(title);
        html.append("</h2><h3></h3></td></tr></table>");
        return html.toString();
    }

    public static String formatRand(double amount) {
        // The sign goes before the prefix: -5 gives "-R" followed by formatAmount(5), while 5 and
        // -0.0 give "R" followed by formatAmount's text.
        if (amount < 0.0) {
            return "-R" + AppUtils.formatAmount(Math.abs(amount));
        }
        return "R" + AppUtils.formatAmount(amount);
    }

    /** Formats an amount as a deduction; amounts that round to zero are shown without a sign. */
    public static String formatDeduction(double amount) {
        // Half-cent tolerance: 0.004 prints as formatRand(0.0) with no sign, while 0.006 or -0.006
        // prints as "-R" followed by the formatted absolute value.
        if (Math.abs(amount) < 0.005) {
            return formatRand(0.0);
        }
        return "-".concat(formatRand(Math.abs(amount)));
    }

    /**
     * Writes one two-cell row, label spanning col-8 and value col-4; with bold set, both cells
     * wrap their text in <b>.
     */
    public static void appendRow(String label, String value, StringBuilder html, boolean bold) {
        html.append("<tr >");
        if (bold) {
            html.append("<td class='font-size-9 left p-1 col-8'><b>").append(label).append("</b></td>")
                    .append("<td class='font-size-9 right p-1 col-4'><b>");
            html.append(value);
            html.append("</b></td>");
        } else {
            html.append("<td class='font-size-9 left p-1 col-8'>").append(label).append("</td>")
                    .append("<td class='font-size-9 right p-1 col-4'>");
            html.append(value);
            html.append("</td>");
        }
        html.append("</tr>");
    }

    public static void appendSectionHeader(String title, StringBuilder html) {
        // The heading spans two columns to match appendRow's two cells, and " :-" is appended to
        // the title.
        html.append("<tr >").append("<th class='font-size-10 left bg-light-gray p-1' colspan='2'>").append(title).append(" :-</th>");
        html.append("</tr>");
    }

    /**
     * Adds each transaction's amount to its hour-of-day and day-of-week bucket. Entries
     * not marked "D" are subtracted.
     */
    public static void aggregateSalesByTime(ArrayList<RecordData2> entries, TreeMap<Integer, Float> hourlyData, TreeMap<Integer, Float> weekdayData) {
        // One Calendar is reused for every entry, since setTime replaces its whole state on each
        // pass.
        Calendar day = Calendar.getInstance();
        for (RecordData2 entry : entries) {
            try {
                // The hour must be a key that is already present; any other value makes get return
                // null, the unboxing throws, and that entry is skipped.
                int hour = AppUtils.parseHour(entry.trantime);
                boolean isDebit = entry.drCr.equalsIgnoreCase("D");
                double amt = entry.totalAmount;
                // Any type other than "D" (case ignored) counts against the bucket, so a "C" entry
                // of 50.00 adds -50.0. A null drCr throws, and that entry is skipped.
                if (!isDebit) amt = -amt;
                float value = (float) amt;
                // For example, hour 14 holding 100.0 plus a debit of 25.5 becomes 125.5.
                hourlyData.put(hour, hourlyData.get(hour) + value);
                // The hourly bucket is updated before the date is parsed, so if parsing fails the
                // entry counts in its hour but not in its weekday.
                day.setTime(AppUtils.parseDate("yyyy/MM/dd", entry.docDate));
                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), matching the keys seeded by
                // the caller.
                int dayOfWeek = day.get(Calendar.DAY_OF_WEEK);
                weekdayData.put(dayOfWeek, weekdayData.get(dayOfWeek) + value);
            } catch (Exception ex) {
                ex.fillInStackTrace();
            }
        }
    }

    // ── build document ────────────────────────────────────────────────────────────

    public static String buildDocument(Context context, String docTitle, String htmlContent) {
        try {
            String html = htmlTemplate;
            // The volatile read lets later calls skip the lock once the template has been cached.
            if (html == null) {
                synchronized (ReportGenerator.class) {
                    // The field is read again under the lock because another thread may have
                    // loaded the template while this one waited.
                    html = htmlTemplate;
                    if (html == null) {
                        try (InputStream is = context.getAssets().open("doc.html");
                             ByteArrayOutputStream buf = new ByteArrayOutputStream()) {
                            // The asset is read in 4096-byte chunks until read returns -1.
                            byte[] chunk = new byte[4096];
                            int n;
                            while ((n = is.read(chunk)) != -1) buf.write(chunk, 0, n);
                            // toString(Charset) is only available from API 33.
                            html = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                                           ? buf.toString(StandardCharsets.UTF_8)
                                           : buf.toString();
                        }
                        // The template is published only after it has been fully read, so other
                        // threads see either null or the whole text.
                        htmlTemplate = html;
                    }
                }
            }

            Date timeGenerated = new Date();
            String timeStr = AppGlobals.dateTimeFormat.format(timeGenerated);
            // The print time has " User " and the session code appended only when a session code
            // is set.
            String printTime = AppGlobals.sessionCode.isEmpty() ? timeStr : timeStr + " User " + AppGlobals.sessionCode;

            // String.replace swaps every occurrence, in this order; a [PRINT_TIME] inside the body
            // is therefore replaced too, while a [DOCUMENT_NAME] inside the body is left as it is.
            return html.replace("[DOCUMENT_TYPE]", "invoice-box")
                           .replace("[DOCUMENT_NAME]", docTitle)
                           .replace("[DOCUMENT_BODY]", htmlContent)
                           .replace("[PRINT_TIME]", printTime);
        } catch (Throwable ex) {
            // Any failure, including a missing asset's IOException, is rethrown unchecked, so
            // callers need no throws clause; saveDocumentAsPdf and the cash-up path catch
            // Exception around this call.
            throw sneakyThrow(ex);
        }
    }

    // ── save document as pdf ──────────────────────────────────────────────────────

    public static void saveDocumentAsPdf(Context context, String name, String htmlContent) {
        File outFile;
        try {
            // The body is wrapped before the file name is chosen, so a template failure returns
            // below without creating a file.
            htmlContent = buildDocument(context, name, htmlContent);
            String fileName = "gen_pdf_" + AppUtils.fileTimestamp() + ".pdf";
            // A non-empty name goes into the file name: "DAILYZ_Z7" gives "gen_DAILYZ_Z7_"
            // followed by AppUtils.fileTimestamp() and ".pdf".
            if (!name.isEmpty()) fileName = "gen_" + name + "_" + AppUtils.fileTimestamp() + ".pdf";
            // Files go to AppGlobals.tempDir, which must already exist for the stream below to
            // open.
            outFile = new File(AppGlobals.tempDir, fileName);
        } catch (Exception ex) {
            ex.fillInStackTrace();
            return;
        }
        // Any file with the same name is removed first, so the new PDF replaces it.
        try { if (outFile.exists()) outFile.delete(); } catch (Exception ex) { ex.fillInStackTrace(); }

        // The stream is closed after the document is closed, which flushes the finished PDF to
        // disk.
        try (FileOutputStream fileStream = new FileOutputStream(outFile)) {
            com.lowagie.text.Document pdfDocument = new com.lowagie.text.Document();
            PdfWriter pdfWriter = PdfWriter.getInstance(pdfDocument, fileStream);
            pdfDocument.open(); for (Element element : HTMLWorker.parseToList(new StringReader(htmlContent), null)) pdfDocument.add(element);
            pdfDocument.close();
        } catch (Exception ex) {
            Log.e("PDF", "Could not write " + outFile.getName(), ex);
            // On failure the partial file is deleted, so no half-written PDF is left behind.
            try { if (outFile.exists()) outFile.delete(); } catch (Exception e) { e.fillInStackTrace(); }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast checks nothing at run time, and T is inferred as an
        // unchecked type at the call site, so the original exception is thrown unchanged; the
        // RuntimeException return type lets callers write "throw sneakyThrow(ex)".
        throw (T) thrown;
    }
}
