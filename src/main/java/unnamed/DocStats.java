/*
 * Builds reporting queries over point-of-sale tables and returns each result row as an array of
 * strings. getDailyStats builds one long UNION ALL statement from the id and param_data values
 * (matched against the CO and BRANCH columns) and from two optional day strings, runs it through
 * the DocumentDb handle, and reads five named columns per row. getStockValues does the same for
 * six stock-valuation rows through the StockDatabase handle and reads three columns. Every value
 * is placed in the SQL as a quoted literal after passing through AppUtils.escapeSql. Both methods
 * close their cursor in a finally block and return a list that is never null. The methods share
 * nothing but the two fields set by the constructor, so they can be called in any order.
 */
package unnamed;

import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The class keeps no mutable state of its own. Both methods build their SQL in local variables and
 * read only the two final handles, so one instance can serve repeated calls.
 */
public final class DocStats {

    /**
     * getDailyStats runs its single combined statement through this handle's rawQuery. That
     * statement reads DOCDetails, DOCHeader and STKGRVHEAD, so the goods-received rows also come
     * from this handle, not from reader.
     */
    public final DocumentDb database;
    /**
     * Only getStockValues uses this handle; its query method runs the statement over STKbalance
     * joined to STKMASTER.
     */
    public final StockDatabase reader;

    static {
        // This static initialiser runs once, when the JVM initialises the class. It passes the
        // Class object to ClassRegistry.register before any constructor or method here can run.
        ClassRegistry.register(DocStats.class);
    }

    /*
     * DocStats: Methods related to POS Sales
     */
    public DocStats(DocumentDb database, StockDatabase reader) {
        // Both handles are stored as given, with no null check. A null handle only shows up when
        // the method that uses it runs; the resulting NullPointerException is thrown inside that
        // method's try block and lands in its catch instead of failing here.
        this.database = database;
        this.reader = reader;
    }

    /*
     * getDailyStats: returns Today vs. MTD/LYMTD stats for turnover, profit, NET profit, sales, returns,
     * debtor payments, GRVs, slip/scan counts and basket sizes
     */
    public ArrayList<String[]> getDailyStats(String id, String param_data, String date_start, String date_end) {
        // The cursor is declared outside the try so that the finally block can close it whichever
        // step fails. It stays null if building the SQL throws before any query runs, and the
        // finally block checks for that.
        Cursor cur = null;
        // The capacity of 31 matches the 31 UNION ALL branches below. Each branch is an aggregate
        // with no GROUP BY, which yields exactly one row even when nothing matches. A successful
        // run therefore adds 31 rows, minus any single row that fails to read.
        ArrayList<String[]> al = new ArrayList<String[]>(31);

        try {
            // TODATE comes from date_start when that is non-empty. It is the one day summed into
            // every TODAY column, and it also decides which month the MTD range starts in. A null
            // date_start throws on isEmpty, and the outer catch then returns the list still empty.
            String TODATE = AppGlobals.dateFormat.format(new Date());
            if (!date_start.isEmpty()) {
                TODATE = date_start;
            }

            // FROMDATE comes from date_end when that is non-empty. It is only ever the inclusive
            // upper bound of the MTD range and, shifted back a year, of the LYMTD range. With both
            // arguments empty, TODAY covers today, MTD runs from the day monthStartFormat renders
            // for today up to today, and LYMTD covers the same span a year earlier.
            String FROMDATE = AppGlobals.dateFormat.format(new Date());
            if (!date_end.isEmpty()) {
                FROMDATE = date_end;
            }

            // The fixed pattern yyyy/MM/dd is used here, so a caller's date_start must follow that
            // layout. d_today exists only so that monthStartFormat can render it again on the next
            // step.
            Date d_today = AppUtils.parseDate("yyyy/MM/dd", TODATE);
            // s_mtd_from is the lower MTD bound in every branch. It is derived from TODATE while
            // the upper bound comes from FROMDATE, so a FROMDATE earlier than s_mtd_from gives an
            // empty range. The COALESCE wrappers then report 0 in every MTD column rather than
            // NULL.
            String s_mtd_from = AppGlobals.monthStartFormat.format(d_today);
            // The month-start text is parsed back into a Date only so the Calendar arithmetic
            // below has something to shift. The SQL keeps using the string form in s_mtd_from.
            Date MTDFROMDATE = AppUtils.parseDate("yyyy/MM/dd", s_mtd_from);


            // MTDTODATE is FROMDATE parsed with the same fixed pattern. It feeds only the second
            // year shift below.
            Date MTDTODATE = AppUtils.parseDate("yyyy/MM/dd", FROMDATE);

            // same range one year back; a failed step leaves the date null
            Date date = null;
            try {
                // Under the standard Calendar rules, adding -1 to YEAR keeps the month and day
                // when that day exists in the earlier year. Otherwise it pins to the last valid
                // day of that month.
                Calendar cal = Calendar.getInstance();
                cal.setTime(MTDFROMDATE);
                cal.add(Calendar.YEAR, -1);
                date = cal.getTime();
            } catch (Exception e) {
            }

            // This uses AppGlobals.dateFormat, the same formatter as the defaults. Both last-year
            // bounds therefore take that formatter's layout even when the caller's own strings
            // were written differently.
            String LYTDFROMDATE = AppGlobals.dateFormat.format(date);

            // The date is reset before the second shift so that a failure there cannot reuse the
            // first shifted date as the upper last-year bound.
            date = null;
            try {
                Calendar cal = Calendar.getInstance();
                cal.setTime(MTDTODATE);
                cal.add(Calendar.YEAR, -1);
                date = cal.getTime();
            } catch (Exception e) {
            }

            // LYTDTODATE is the inclusive upper last-year bound used by every LYMTD subquery.
            String LYTDTODATE = AppGlobals.dateFormat.format(date);

            // This debug log records only the TODAY day; none of the range bounds are logged.
            Log.d("DOC-STATS-FROM", TODATE);
            // This first UNION ALL branch is the one whose aliases name the result columns of the
            // whole compound statement. Its LINE is text while every later branch uses an integer;
            // readString returns both as strings. POSCSH and POSASL amounts add, and POSCSR and
            // POSART amounts subtract: lines of 100 POSCSH, 50 POSASL and 30 POSCSR give 120. The
            // outer TODAY aggregate has no TXTP filter, but rows of other types fall to ELSE 0.
            String sql = "SELECT 'TOT_TURN_EXCL' as [LINE], 'Total Turnover Excl' AS [DESCRIPTION]," +
                    "COALESCE(ROUND(SUM(CASE WHEN T1.TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(T1.LineTotalExcl,0) WHEN T1.TXTP IN ('POSCSR', 'POSART') THEN COALESCE(T1.LineTotalExcl,0)*-1 ELSE 0 END),2),0) AS TODAY," +
                    "COALESCE((SELECT ROUND(SUM(CASE WHEN T2.TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(T2.LineTotalExcl,0) WHEN T2.TXTP IN ('POSCSR', 'POSART') THEN COALESCE(T2.LineTotalExcl,0)*-1 ELSE 0 END),2)" +
                    " FROM DOCDetails T2 " +
                    " WHERE T2.CO = '" + AppUtils.escapeSql(id) + "' ";
            // Every value placed in this SQL passes through AppUtils.escapeSql and sits inside
            // single quotes, and the text goes to the database with no bound parameters. Any value
            // added to a branch needs the same treatment to keep the quoting consistent.
            sql += " AND T2.BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            // The MTD scalar subquery is not correlated with T1, so it is evaluated on its own
            // over the inclusive range from s_mtd_from to FROMDATE. Its TXTP list keeps rows of
            // other types out before the CASE runs.
            sql += " AND T2.TranDate >= '" + AppUtils.escapeSql(s_mtd_from) + "' AND T2.TranDate <= '" + AppUtils.escapeSql(FROMDATE) + "'" +
                    " AND T2.TXTP IN ('POSCSH', 'POSASL','POSCSR', 'POSART')),0) AS MTD," +
                    "COALESCE((SELECT ROUND(SUM(CASE WHEN T3.TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(T3.LineTotalExcl,0) WHEN T3.TXTP IN ('POSCSR', 'POSART') THEN COALESCE(T3.LineTotalExcl,0)*-1 ELSE 0 END),2) " +
                    " FROM DOCDetails T3 " +
                    " WHERE T3.CO ='" + AppUtils.escapeSql(id) + "' ";
            sql += " AND T3.BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            // LYMTD uses the shifted bounds. The outer SELECT over T1 is an aggregate without
            // GROUP BY, so it returns one row even on a day with no sales. SUM over no rows is
            // NULL, ROUND keeps NULL, and COALESCE turns it into 0.
            sql += " AND T3.TranDate >= '" + AppUtils.escapeSql(LYTDFROMDATE) + "' AND T3.TranDate <= '" + AppUtils.escapeSql(LYTDTODATE) + "' " +
                    " AND T3.TXTP IN ('POSCSH','POSASL','POSCSR', 'POSART')),0) AS LYMTD " +
                    "FROM DOCDetails T1 " +
                    " WHERE T1.CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND T1.BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            // The day filter is an equality test against the TODATE literal, so only rows whose
            // TranDate equals that literal count toward TODAY. The range filters compare TranDate
            // against the other literals in the same way.
            sql += " AND T1.TranDate = '" + AppUtils.escapeSql(TODATE) + "'";

            sql += " UNION ALL SELECT 6 as [LINE], ' - Cash Excl' AS [DESCRIPTION]," +
                    "COALESCE(ROUND(SUM ( CASE WHEN TXTP IN ('POSCSH') THEN COALESCE(LINETOTALEXCL,0) WHEN TXTP IN ('POSCSR') THEN COALESCE(LINETOTALEXCL,0)*-1 ELSE 0 END),2) ,0) AS TODAY," +
                    "COALESCE((SELECT ROUND(SUM(CASE WHEN T2.TXTP IN ('POSCSH') THEN COALESCE(T2.LineTotalExcl,0) WHEN T2.TXTP IN ('POSCSR') THEN COALESCE(T2.LineTotalExcl,0)*-1 ELSE 0 END),2)" +
                    " FROM DOCDetails T2 " +
                    " WHERE T2.CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND T2.BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND T2.TranDate >= '" + AppUtils.escapeSql(s_mtd_from) + "' AND T2.TranDate <= '" + AppUtils.escapeSql(FROMDATE) + "'" +
                    " AND T2.TXTP IN ('POSCSH','POSCSR')),0) AS MTD," +
                    "COALESCE((SELECT ROUND(SUM(CASE WHEN T3.TXTP IN ('POSCSH') THEN COALESCE(T3.LineTotalExcl,0) WHEN T3.TXTP IN ('POSCSR') THEN COALESCE(T3.LineTotalExcl,0)*-1 ELSE 0 END),2) " +
                    " FROM DOCDetails T3 " +
                    " WHERE T3.CO ='" + AppUtils.escapeSql(id) + "' ";
            sql += " AND T3.BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND T3.TranDate >= '" + AppUtils.escapeSql(LYTDFROMDATE) + "' AND T3.TranDate <= '" + AppUtils.escapeSql(LYTDTODATE) + "' " +
                    " AND T3.TXTP IN ('POSCSH','POSCSR')),0) AS LYMTD " +
                    "FROM DOCDetails T1 " +
                    " WHERE T1.CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND T1.BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND T1.TranDate = '" + AppUtils.escapeSql(TODATE) + "'";

            sql += " UNION ALL SELECT 7 as [LINE], ' - Account Excl' AS [DESCRIPTION]," +
                    "COALESCE(ROUND(SUM(CASE WHEN T1.TXTP IN ( 'POSASL') THEN COALESCE(T1.LineTotalExcl,0) WHEN T1.TXTP IN ( 'POSART') THEN COALESCE(T1.LineTotalExcl,0)*-1 ELSE 0 END),2),0) AS TODAY," +
                    "COALESCE((SELECT ROUND(SUM(CASE WHEN T2.TXTP IN ( 'POSASL') THEN COALESCE(T2.LineTotalExcl,0) WHEN T2.TXTP IN ( 'POSART') THEN COALESCE(T2.LineTotalExcl,0)*-1 ELSE 0 END),2)" +
                    " FROM DOCDetails T2 " +
                    " WHERE T2.CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND T2.BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND T2.TranDate >= '" + AppUtils.escapeSql(s_mtd_from) + "' AND T2.TranDate <= '" + AppUtils.escapeSql(FROMDATE) + "'" +
                    " AND T2.TXTP IN ('POSASL','POSART')),0) AS MTD," +
                    "COALESCE((SELECT ROUND(SUM(CASE WHEN T3.TXTP IN ( 'POSASL') THEN COALESCE(T3.LineTotalExcl,0) WHEN T3.TXTP IN ('POSART') THEN COALESCE(T3.LineTotalExcl,0)*-1 ELSE 0 END),2) " +
                    " FROM DOCDetails T3 " +
                    " WHERE T3.CO ='" + AppUtils.escapeSql(id) + "' ";
            sql += " AND T3.BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND T3.TranDate >= '" + AppUtils.escapeSql(LYTDFROMDATE) + "' AND T3.TranDate <= '" + AppUtils.escapeSql(LYTDTODATE) + "' " +
                    " AND T3.TXTP IN ('POSASL','POSART')),0) AS LYMTD " +
                    "FROM DOCDetails T1 " +
                    " WHERE T1.CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND T1.BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND T1.TranDate = '" + AppUtils.escapeSql(TODATE) + "'";

            sql += " UNION ALL SELECT 8 as [LINE], 'Total Turnover Incl' AS [DESCRIPTION]," +
                    "COALESCE(ROUND(SUM(CASE WHEN T1.TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(T1.LineTotalIncl,0) WHEN T1.TXTP IN ('POSCSR', 'POSART') THEN COALESCE(T1.LineTotalIncl,0)*-1 ELSE 0 END),2),0) AS TODAY," +
                    "COALESCE((SELECT ROUND(SUM(CASE WHEN T2.TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(T2.LineTotalIncl,0) WHEN T2.TXTP IN ('POSCSR', 'POSART') THEN COALESCE(T2.LineTotalIncl,0)*-1 ELSE 0 END),2)" +
                    " FROM DOCDetails T2 " +
                    " WHERE T2.CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND T2.BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND T2.TranDate >= '" + AppUtils.escapeSql(s_mtd_from) + "' AND T2.TranDate <= '" + AppUtils.escapeSql(FROMDATE) + "'" +
                    " AND T2.TXTP IN ('POSCSH', 'POSASL','POSCSR', 'POSART')),0) AS MTD," +
                    "COALESCE((SELECT ROUND(SUM(CASE WHEN T3.TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(T3.LineTotalIncl,0) WHEN T3.TXTP IN ('POSCSR', 'POSART') THEN COALESCE(T3.LineTotalIncl,0)*-1 ELSE 0 END),2) " +
                    " FROM DOCDetails T3 " +
                    " WHERE T3.CO ='" + AppUtils.escapeSql(id) + "' ";
            sql += " AND T3.BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND T3.TranDate >= '" + AppUtils.escapeSql(LYTDFROMDATE) + "' AND T3.TranDate <= '" + AppUtils.escapeSql(LYTDTODATE) + "' " +
                    " AND T3.TXTP IN ('POSCSH','POSASL','POSCSR', 'POSART')),0) AS LYMTD " +
                    "FROM DOCDetails T1 " +
                    " WHERE T1.CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND T1.BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND T1.TranDate = '" + AppUtils.escapeSql(TODATE) + "'";

            sql += " UNION ALL SELECT 9 as [LINE], ' - Cash Incl' AS [DESCRIPTION]," +
                    "COALESCE(ROUND(SUM ( CASE WHEN TXTP IN ('POSCSH') THEN COALESCE(LINETOTALINCL,0) WHEN TXTP IN ('POSCSR') THEN COALESCE(LINETOTALINCL,0)*-1 ELSE 0 END),2) ,0) AS TODAY," +
                    "COALESCE((SELECT ROUND(SUM(CASE WHEN T2.TXTP IN ('POSCSH') THEN COALESCE(T2.LineTotalIncl,0) WHEN T2.TXTP IN ('POSCSR') THEN COALESCE(T2.LineTotalIncl,0)*-1 ELSE 0 END),2)" +
                    " FROM DOCDetails T2 " +
                    " WHERE T2.CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND T2.BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND T2.TranDate >= '" + AppUtils.escapeSql(s_mtd_from) + "' AND T2.TranDate <= '" + AppUtils.escapeSql(FROMDATE) + "'" +
                    " AND T2.TXTP IN ('POSCSH','POSCSR')),0) AS MTD," +
                    "COALESCE((SELECT ROUND(SUM(CASE WHEN T3.TXTP IN ('POSCSH') THEN COALESCE(T3.LineTotalIncl,0) WHEN T3.TXTP IN ('POSCSR') THEN COALESCE(T3.LineTotalIncl,0)*-1 ELSE 0 END),2) " +
                    " FROM DOCDetails T3 " +
                    " WHERE T3.CO ='" + AppUtils.escapeSql(id) + "' ";
            sql += " AND T3.BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND T3.TranDate >= '" + AppUtils.escapeSql(LYTDFROMDATE) + "' AND T3.TranDate <= '" + AppUtils.escapeSql(LYTDTODATE) + "' " +
                    " AND T3.TXTP IN ('POSCSH','POSCSR')),0) AS LYMTD " +
                    "FROM DOCDetails T1 " +
                    " WHERE T1.CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND T1.BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND T1.TranDate = '" + AppUtils.escapeSql(TODATE) + "'";

            sql += " UNION ALL SELECT 10 as [LINE], ' - Account Incl' AS [DESCRIPTION]," +
                    "COALESCE(ROUND(SUM(CASE WHEN T1.TXTP IN ( 'POSASL') THEN COALESCE(T1.LineTotalIncl,0) WHEN T1.TXTP IN ( 'POSART') THEN COALESCE(T1.LineTotalIncl,0)*-1 ELSE 0 END),2),0) AS TODAY," +
                    "COALESCE((SELECT ROUND(SUM(CASE WHEN T2.TXTP IN ( 'POSASL') THEN COALESCE(T2.LineTotalIncl,0) WHEN T2.TXTP IN ( 'POSART') THEN COALESCE(T2.LineTotalIncl,0)*-1 ELSE 0 END),2)" +
                    " FROM DOCDetails T2 " +
                    " WHERE T2.CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND T2.BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND T2.TranDate >= '" + AppUtils.escapeSql(s_mtd_from) + "' AND T2.TranDate <= '" + AppUtils.escapeSql(FROMDATE) + "'" +
                    " AND T2.TXTP IN ('POSASL','POSART')),0) AS MTD," +
                    "COALESCE((SELECT ROUND(SUM(CASE WHEN T3.TXTP IN ( 'POSASL') THEN COALESCE(T3.LineTotalIncl,0) WHEN T3.TXTP IN ('POSART') THEN COALESCE(T3.LineTotalIncl,0)*-1 ELSE 0 END),2) " +
                    " FROM DOCDetails T3 " +
                    " WHERE T3.CO ='" + AppUtils.escapeSql(id) + "' ";
            sql += " AND T3.BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND T3.TranDate >= '" + AppUtils.escapeSql(LYTDFROMDATE) + "' AND T3.TranDate <= '" + AppUtils.escapeSql(LYTDTODATE) + "' " +
                    " AND T3.TXTP IN ('POSASL','POSART')),0) AS LYMTD " +
                    "FROM DOCDetails T1 " +
                    " WHERE T1.CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND T1.BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND T1.TranDate = '" + AppUtils.escapeSql(TODATE) + "'";

            sql += " UNION ALL SELECT 11 as [LINE], 'Profit %' AS DESCRIPTION, " +
                    "COALESCE(ROUND(SUM(CASE WHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(Profit,0) WHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(Profit,0)*-1 ELSE 0 END) / NULLIF(SUM(CASE WHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(TotalExcl,0) WHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(TotalExcl,0)*-1\tELSE 0 END),0)*100,4) ,0) AS TODAY," +
                    "COALESCE((SELECT ";
            sql += " ROUND( SUM ( CASE ";
            sql += " WHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(Profit,0) ";
            sql += " WHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(Profit,0)*-1 ";
            sql += " ELSE 0 END) / ";
            sql += " NULLIF ( SUM ( CASE ";
            sql += " WHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(TotalExcl,0) ";
            sql += " WHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(TotalExcl,0)*-1 ";
            sql += " ELSE 0 END),0)*100,4) ";
            // The percentage and profit rows read header-level Profit and TotalExcl from
            // DOCHeader, while the turnover rows sum DOCDetails lines. The two families agree only
            // as far as header totals match their lines.
            sql += " FROM DOCHeader ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "'  ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TranDate >=  '" + AppUtils.escapeSql(s_mtd_from) + "' AND TranDate <= '" + AppUtils.escapeSql(FROMDATE) + "' ";
            // This is the same four-type list the CASE covers, so other types would add 0 to both
            // sums anyway. The filter only trims rows before aggregation and does not change the
            // ratio.
            sql += " AND TXTP IN ('POSASL', 'POSCSH', 'POSCSR', 'POSART')),0) AS MTD,";
            sql += "COALESCE( ";
            sql += "(SELECT ";
            sql += " ROUND( SUM ( CASE";
            sql += " WHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(Profit,0)";
            sql += " WHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(Profit,0)*-1";
            sql += " ELSE 0 END) /";
            sql += " NULLIF ( SUM ( CASE";
            sql += " WHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(TotalExcl,0)";
            sql += " WHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(TotalExcl,0)*-1";
            sql += " ELSE 0 END),0)*100,4)";
            sql += " FROM DOCHeader ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "'  ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TranDate >= '" + AppUtils.escapeSql(LYTDFROMDATE) + "'  AND TranDate <= '" + AppUtils.escapeSql(LYTDTODATE) + "' ";
            // LYMTD ends with the same percentage over the last-year bounds. An empty last-year
            // range gives 0 through the same NULLIF and COALESCE path, not a division error.
            sql += " AND TXTP IN ('POSASL', 'POSCSH', 'POSCSR', 'POSART')),0) AS LYMTD ";
            sql += "FROM DOCHeader  ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            // The TODAY part has no TXTP filter; header rows of other types add 0 to both sums
            // through ELSE 0.
            sql += " AND TranDate = '" + AppUtils.escapeSql(TODATE) + "'";

            sql += " UNION ALL SELECT 12 as [LINE], 'Total Profit' AS DESCRIPTION, COALESCE(ROUND( SUM ( CASE WHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(PROFIT,0) WHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(PROFIT,0)*-1 ELSE 0 END),2),0) AS TODAY,COALESCE((SELECT ROUND( SUM ( CASE ";
            sql += " WHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(PROFIT,0)";
            sql += " WHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(PROFIT,0)*-1";
            sql += " ELSE 0 END),2)";
            sql += " FROM DOCHeader ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "'   ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE >= '" + AppUtils.escapeSql(s_mtd_from) + "' AND TRANDATE <= '" + AppUtils.escapeSql(FROMDATE) + "'";
            sql += " AND TXTP IN ('POSASL', 'POSCSH', 'POSCSR', 'POSART')),0) AS MTD,";
            sql += " COALESCE(";
            sql += " (SELECT ROUND( SUM ( CASE ";
            sql += " WHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(PROFIT,0) ";
            sql += " WHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(PROFIT,0)*-1 ";
            sql += " ELSE 0 END),2) ";
            sql += " FROM DOCHeader ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "'   ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE >= '" + AppUtils.escapeSql(LYTDFROMDATE) + "' AND TRANDATE <= '" + AppUtils.escapeSql(LYTDTODATE) + "'";
            sql += " AND TXTP IN ('POSASL', 'POSCSH', 'POSCSR', 'POSART')),0) AS LYMTD ";
            sql += "FROM DOCHeader  ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE = '" + AppUtils.escapeSql(TODATE) + "'";

            sql += " UNION ALL SELECT 13 as [LINE], ' - Cash' AS DESCRIPTION, COALESCE(ROUND( SUM ( CASE WHEN TXTP IN ('POSCSH') THEN COALESCE(PROFIT,0) WHEN TXTP IN ('POSCSR') THEN COALESCE(PROFIT,0)*-1 ELSE 0 END),2),0) AS TODAY,COALESCE((SELECT ROUND( SUM ( CASE ";
            sql += " WHEN TXTP IN ('POSCSH') THEN COALESCE(PROFIT,0)";
            sql += " WHEN TXTP IN ('POSCSR') THEN COALESCE(PROFIT,0)*-1";
            sql += " ELSE 0 END),2)";
            sql += " FROM DOCHeader ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "'   ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE >= '" + AppUtils.escapeSql(s_mtd_from) + "' AND TRANDATE <= '" + AppUtils.escapeSql(FROMDATE) + "'";
            sql += " AND TXTP IN ( 'POSCSH', 'POSCSR')),0) AS MTD,";
            sql += " COALESCE(";
            sql += " (SELECT ROUND( SUM ( CASE ";
            sql += " WHEN TXTP IN ('POSCSH') THEN COALESCE(PROFIT,0) ";
            sql += " WHEN TXTP IN ('POSCSR') THEN COALESCE(PROFIT,0)*-1 ";
            sql += " ELSE 0 END),2) ";
            sql += " FROM DOCHeader ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "'   ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE >= '" + AppUtils.escapeSql(LYTDFROMDATE) + "' AND TRANDATE <= '" + AppUtils.escapeSql(LYTDTODATE) + "'";
            sql += " AND TXTP IN ( 'POSCSH', 'POSCSR')),0) AS LYMTD ";
            sql += "FROM DOCHeader  ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE = '" + AppUtils.escapeSql(TODATE) + "'";

            sql += " UNION ALL SELECT 14 as [LINE], ' - Account' AS DESCRIPTION, COALESCE(ROUND( SUM ( CASE WHEN TXTP IN ('POSASL') THEN COALESCE(PROFIT,0) WHEN TXTP IN ('POSART') THEN COALESCE(PROFIT,0)*-1 ELSE 0 END),2),0) AS TODAY,COALESCE((SELECT ROUND( SUM ( CASE ";
            sql += " WHEN TXTP IN ( 'POSASL') THEN COALESCE(PROFIT,0)";
            sql += " WHEN TXTP IN ( 'POSART') THEN COALESCE(PROFIT,0)*-1";
            sql += " ELSE 0 END),2)";
            sql += " FROM DOCHeader ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "'   ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE >= '" + AppUtils.escapeSql(s_mtd_from) + "' AND TRANDATE <= '" + AppUtils.escapeSql(FROMDATE) + "'";
            sql += " AND TXTP IN ('POSASL',  'POSART')),0) AS MTD,";
            sql += " COALESCE(";
            sql += " (SELECT ROUND( SUM ( CASE ";
            sql += " WHEN TXTP IN ('POSASL') THEN COALESCE(PROFIT,0) ";
            sql += " WHEN TXTP IN ('POSART') THEN COALESCE(PROFIT,0)*-1 ";
            sql += " ELSE 0 END),2) ";
            sql += " FROM DOCHeader ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "'   ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE >= '" + AppUtils.escapeSql(LYTDFROMDATE) + "' AND TRANDATE <= '" + AppUtils.escapeSql(LYTDTODATE) + "'";
            sql += " AND TXTP IN ('POSASL', 'POSART')),0) AS LYMTD ";
            sql += "FROM DOCHeader  ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE = '" + AppUtils.escapeSql(TODATE) + "'";

            sql += " UNION ALL SELECT 15 as [LINE], 'NET Profit %' AS DESCRIPTION, COALESCE(ROUND( SUM ( CASE WHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(PROFIT+TOTALREBAMNT,0) WHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(PROFIT+TOTALREBAMNT,0)*-1 ELSE 0 END) / NULLIF ( SUM ( CASE\tWHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(TOTALEXCL,0) WHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(TOTALEXCL,0)*-1\tELSE 0 END),0)*100,4),0) AS TODAY, COALESCE((SELECT ";
            sql += " \tROUND( SUM ( CASE ";
            sql += " WHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(PROFIT+TOTALREBAMNT,0) ";
            sql += " \tWHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(PROFIT+TOTALREBAMNT,0)*-1 ";
            sql += " \tELSE 0 END) / ";
            sql += " \tNULLIF ( SUM ( CASE ";
            sql += " \tWHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(TOTALEXCL,0) ";
            sql += " \tWHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(TOTALEXCL,0)*-1 ";
            sql += " \tELSE 0 END),0)*100,4)      ";
            sql += " \tFROM DOCHeader ";
            sql += " \tWHERE CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " \tAND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " \tAND TRANDATE >= '" + AppUtils.escapeSql(s_mtd_from) + "' AND TRANDATE <= '" + AppUtils.escapeSql(FROMDATE) + "' ";
            // The type list is written in a different order here; IN does not depend on order, so
            // this filter matches the one in the other branches.
            sql += " \tAND TXTP IN ('POSASL', 'POSCSH', 'POSART', 'POSCSR')),0) AS MTD,";
            sql += "COALESCE((SELECT ";
            sql += " \t\tROUND( SUM ( CASE ";
            sql += " \t\tWHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(PROFIT+TOTALREBAMNT,0) ";
            sql += " \t\tWHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(PROFIT+TOTALREBAMNT,0)*-1 ";
            sql += " \t\tELSE 0 END) / ";
            sql += " \t\tNULLIF( SUM ( CASE ";
            sql += " \t\tWHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(TOTALEXCL,0) ";
            sql += " \t\tWHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(TOTALEXCL,0)*-1 ";
            sql += " \t\tELSE 0 END),0)*100,4)    ";
            sql += " \t\tFROM DOCHeader ";
            sql += " \t\tWHERE CO = '" + AppUtils.escapeSql(id) + "'  ";
            sql += " \t\tAND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " \t\tAND TRANDATE >= '" + AppUtils.escapeSql(LYTDFROMDATE) + "' AND TRANDATE <= '" + AppUtils.escapeSql(LYTDTODATE) + "'  ";
            sql += " \t\tAND TXTP IN ('POSASL', 'POSCSH', 'POSART', 'POSCSR')),0) AS LYMTD ";
            sql += "FROM DOCHeader  ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE = '" + AppUtils.escapeSql(TODATE) + "'";

            sql += " UNION ALL SELECT 16 as [LINE], 'Total NET Profit' AS DESCRIPTION, COALESCE(ROUND( SUM ( CASE WHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(PROFIT+TOTALREBAMNT,0) WHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(PROFIT+TOTALREBAMNT,0)*-1 ELSE 0 END),2),0) AS TODAY, COALESCE((SELECT ROUND( SUM ( CASE ";
            sql += " WHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(PROFIT+TOTALREBAMNT,0) ";
            sql += " WHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(PROFIT+TOTALREBAMNT,0)*-1 ";
            sql += " ELSE 0 END),2) ";
            sql += " FROM DOCHEADER ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "'  ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE >= '" + AppUtils.escapeSql(s_mtd_from) + "' AND TRANDATE <= '" + AppUtils.escapeSql(FROMDATE) + "' ";
            sql += " AND TXTP IN ('POSASL', 'POSCSH', 'POSART', 'POSCSR')) ,0) AS MTD,";
            sql += "COALESCE( \t(SELECT ROUND( SUM ( CASE ";
            sql += " WHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(PROFIT+TOTALREBAMNT,0) ";
            sql += " WHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(PROFIT+TOTALREBAMNT,0)*-1 ";
            sql += " ELSE 0 END),2) ";
            sql += " FROM DOCHEADER ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE >= '" + AppUtils.escapeSql(LYTDFROMDATE) + "' AND TRANDATE <= '" + AppUtils.escapeSql(LYTDTODATE) + "'  ";
            sql += " AND TXTP IN ('POSASL', 'POSCSH', 'POSART', 'POSCSR')),0) AS LYMTD ";
            sql += "FROM DOCHeader  ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE = '" + AppUtils.escapeSql(TODATE) + "'";

            sql += " UNION ALL SELECT 17 as [LINE], ' - Cash NET Profit %' AS DESCRIPTION, COALESCE(ROUND( SUM ( CASE WHEN TXTP IN ('POSCSH') THEN COALESCE(PROFIT+TOTALREBAMNT,0) WHEN TXTP IN ('POSCSR') THEN COALESCE(PROFIT+TOTALREBAMNT,0)*-1 ELSE 0 END) / NULLIF ( SUM ( CASE\tWHEN TXTP IN ('POSCSH') THEN COALESCE(TOTALEXCL,0) WHEN TXTP IN ('POSCSR') THEN COALESCE(TOTALEXCL,0)*-1\tELSE 0 END),0)*100,4),0) AS TODAY, COALESCE((SELECT ";
            sql += " \tROUND( SUM ( CASE ";
            sql += " WHEN TXTP IN ('POSCSH') THEN COALESCE(PROFIT+TOTALREBAMNT,0) ";
            sql += " \tWHEN TXTP IN ('POSCSR') THEN COALESCE(PROFIT+TOTALREBAMNT,0)*-1 ";
            sql += " \tELSE 0 END) / ";
            sql += " \tNULLIF ( SUM ( CASE ";
            sql += " \tWHEN TXTP IN ('POSCSH') THEN COALESCE(TOTALEXCL,0) ";
            sql += " \tWHEN TXTP IN ('POSCSR') THEN COALESCE(TOTALEXCL,0)*-1 ";
            sql += " \tELSE 0 END),0)*100,4)      ";
            sql += " \tFROM DOCHeader ";
            sql += " \tWHERE CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " \tAND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " \tAND TRANDATE >= '" + AppUtils.escapeSql(s_mtd_from) + "' AND TRANDATE <= '" + AppUtils.escapeSql(FROMDATE) + "' ";
            sql += " \tAND TXTP IN ('POSCSH',  'POSCSR')),0) AS MTD,";
            sql += "COALESCE((SELECT ";
            sql += " \t\tROUND( SUM ( CASE ";
            sql += " \t\tWHEN TXTP IN ('POSCSH') THEN COALESCE(PROFIT+TOTALREBAMNT,0) ";
            sql += " \t\tWHEN TXTP IN ('POSCSR') THEN COALESCE(PROFIT+TOTALREBAMNT,0)*-1 ";
            sql += " \t\tELSE 0 END) / ";
            sql += " \t\tNULLIF( SUM ( CASE ";
            sql += " \t\tWHEN TXTP IN ('POSCSH') THEN COALESCE(TOTALEXCL,0) ";
            sql += " \t\tWHEN TXTP IN ('POSCSR') THEN COALESCE(TOTALEXCL,0)*-1 ";
            sql += " \t\tELSE 0 END),0)*100,4)    ";
            sql += " \t\tFROM DOCHeader ";
            sql += " \t\tWHERE CO = '" + AppUtils.escapeSql(id) + "'  ";
            sql += " \t\tAND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " \t\tAND TRANDATE >= '" + AppUtils.escapeSql(LYTDFROMDATE) + "' AND TRANDATE <= '" + AppUtils.escapeSql(LYTDTODATE) + "'  ";
            sql += " \t\tAND TXTP IN ( 'POSCSH','POSCSR')),0) AS LYMTD ";
            sql += "FROM DOCHeader  ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE = '" + AppUtils.escapeSql(TODATE) + "'";

            sql += " UNION ALL SELECT 18 as [LINE], ' - Cash' AS DESCRIPTION, COALESCE(ROUND( SUM ( CASE WHEN TXTP IN ('POSCSH') THEN COALESCE(PROFIT+TOTALREBAMNT,0) WHEN TXTP IN ('POSCSR') THEN COALESCE(PROFIT+TOTALREBAMNT,0)*-1 ELSE 0 END),2),0) AS TODAY, COALESCE((SELECT ROUND( SUM ( CASE ";
            sql += " WHEN TXTP IN ('POSCSH') THEN COALESCE(PROFIT+TOTALREBAMNT,0) ";
            sql += " WHEN TXTP IN ('POSCSR') THEN COALESCE(PROFIT+TOTALREBAMNT,0)*-1 ";
            sql += " ELSE 0 END),2) ";
            sql += " FROM DOCHEADER ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "'  ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE >= '" + AppUtils.escapeSql(s_mtd_from) + "' AND TRANDATE <= '" + AppUtils.escapeSql(FROMDATE) + "' ";
            sql += " AND TXTP IN ('POSCSH',  'POSCSR')) ,0) AS MTD,";
            sql += "COALESCE( \t(SELECT ROUND( SUM ( CASE ";
            sql += " WHEN TXTP IN ('POSCSH') THEN COALESCE(PROFIT+TOTALREBAMNT,0) ";
            sql += " WHEN TXTP IN ('POSCSR') THEN COALESCE(PROFIT+TOTALREBAMNT,0)*-1 ";
            sql += " ELSE 0 END),2) ";
            sql += " FROM DOCHEADER ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE >= '" + AppUtils.escapeSql(LYTDFROMDATE) + "' AND TRANDATE <= '" + AppUtils.escapeSql(LYTDTODATE) + "'  ";
            sql += " AND TXTP IN ('POSCSH', 'POSCSR')),0) AS LYMTD ";
            sql += "FROM DOCHeader  ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE = '" + AppUtils.escapeSql(TODATE) + "'";

            sql += " UNION ALL SELECT 19 as [LINE], ' - Account NET Profit %' AS DESCRIPTION, COALESCE(ROUND( SUM ( CASE WHEN TXTP IN ('POSASL') THEN COALESCE(PROFIT+TOTALREBAMNT,0) WHEN TXTP IN ('POSART') THEN COALESCE(PROFIT+TOTALREBAMNT,0)*-1 ELSE 0 END) / NULLIF ( SUM ( CASE\tWHEN TXTP IN ('POSASL') THEN COALESCE(TOTALEXCL,0) WHEN TXTP IN ( 'POSART') THEN COALESCE(TOTALEXCL,0)*-1\tELSE 0 END),0)*100,4),0) AS TODAY, COALESCE((SELECT ";
            sql += " \tROUND( SUM ( CASE ";
            sql += " WHEN TXTP IN ('POSASL') THEN COALESCE(PROFIT+TOTALREBAMNT,0) ";
            sql += " \tWHEN TXTP IN ('POSART') THEN COALESCE(PROFIT+TOTALREBAMNT,0)*-1 ";
            sql += " \tELSE 0 END) / ";
            sql += " \tNULLIF ( SUM ( CASE ";
            sql += " \tWHEN TXTP IN ('POSASL') THEN COALESCE(TOTALEXCL,0) ";
            sql += " \tWHEN TXTP IN ( 'POSART') THEN COALESCE(TOTALEXCL,0)*-1 ";
            sql += " \tELSE 0 END),0)*100,4)      ";
            sql += " \tFROM DOCHeader ";
            sql += " \tWHERE CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " \tAND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " \tAND TRANDATE >= '" + AppUtils.escapeSql(s_mtd_from) + "' AND TRANDATE <= '" + AppUtils.escapeSql(FROMDATE) + "' ";
            sql += " \tAND TXTP IN ('POSASL',  'POSART')),0) AS MTD,";
            sql += "COALESCE((SELECT ";
            sql += " \t\tROUND( SUM ( CASE ";
            sql += " \t\tWHEN TXTP IN ('POSASL') THEN COALESCE(PROFIT+TOTALREBAMNT,0) ";
            sql += " \t\tWHEN TXTP IN ('POSART') THEN COALESCE(PROFIT+TOTALREBAMNT,0)*-1 ";
            sql += " \t\tELSE 0 END) / ";
            sql += " \t\tNULLIF( SUM ( CASE ";
            sql += " \t\tWHEN TXTP IN ( 'POSASL') THEN COALESCE(TOTALEXCL,0) ";
            sql += " \t\tWHEN TXTP IN ( 'POSART') THEN COALESCE(TOTALEXCL,0)*-1 ";
            sql += " \t\tELSE 0 END),0)*100,4)    ";
            sql += " \t\tFROM DOCHeader ";
            sql += " \t\tWHERE CO = '" + AppUtils.escapeSql(id) + "'  ";
            sql += " \t\tAND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " \t\tAND TRANDATE >= '" + AppUtils.escapeSql(LYTDFROMDATE) + "' AND TRANDATE <= '" + AppUtils.escapeSql(LYTDTODATE) + "'  ";
            sql += " \t\tAND TXTP IN ('POSASL',  'POSART')),0) AS LYMTD ";
            sql += "FROM DOCHeader  ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE = '" + AppUtils.escapeSql(TODATE) + "'";

            sql += " UNION ALL SELECT 20 as [LINE], ' - Account' AS DESCRIPTION, COALESCE(ROUND( SUM ( CASE WHEN TXTP IN ('POSASL') THEN COALESCE(PROFIT+TOTALREBAMNT,0) WHEN TXTP IN ( 'POSART') THEN COALESCE(PROFIT+TOTALREBAMNT,0)*-1 ELSE 0 END),2),0) AS TODAY, COALESCE((SELECT ROUND( SUM ( CASE ";
            sql += " WHEN TXTP IN ( 'POSASL') THEN COALESCE(PROFIT+TOTALREBAMNT,0) ";
            sql += " WHEN TXTP IN ( 'POSART') THEN COALESCE(PROFIT+TOTALREBAMNT,0)*-1 ";
            sql += " ELSE 0 END),2) ";
            sql += " FROM DOCHEADER ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "'  ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE >= '" + AppUtils.escapeSql(s_mtd_from) + "' AND TRANDATE <= '" + AppUtils.escapeSql(FROMDATE) + "' ";
            sql += " AND TXTP IN ('POSASL', 'POSART')) ,0) AS MTD,";
            sql += "COALESCE( \t(SELECT ROUND( SUM ( CASE ";
            sql += " WHEN TXTP IN ( 'POSASL') THEN COALESCE(PROFIT+TOTALREBAMNT,0) ";
            sql += " WHEN TXTP IN ( 'POSART') THEN COALESCE(PROFIT+TOTALREBAMNT,0)*-1 ";
            sql += " ELSE 0 END),2) ";
            sql += " FROM DOCHEADER ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE >= '" + AppUtils.escapeSql(LYTDFROMDATE) + "' AND TRANDATE <= '" + AppUtils.escapeSql(LYTDTODATE) + "'  ";
            sql += " AND TXTP IN ('POSASL',  'POSART')),0) AS LYMTD ";
            sql += "FROM DOCHeader  ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE = '" + AppUtils.escapeSql(TODATE) + "'";

            sql += " UNION ALL SELECT 23 as [LINE], 'Total Sales Incl' AS DESCRIPTION, COALESCE(COALESCE(SUM(LINETOTALINCL),0),0) AS TODAY, COALESCE((SELECT COALESCE(SUM(LINETOTALINCL),0) ";
            sql += " FROM DOCDetails ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "'  ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE >= '" + AppUtils.escapeSql(s_mtd_from) + "' AND TRANDATE <= '" + AppUtils.escapeSql(FROMDATE) + "' ";
            sql += " AND TXTP IN ('POSCSH', 'POSASL')) ,0) AS MTD,";
            sql += "COALESCE( (SELECT COALESCE(SUM(LINETOTALINCL),0) ";
            sql += " FROM DOCDetails ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "'  ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE >= '" + AppUtils.escapeSql(LYTDFROMDATE) + "' AND TRANDATE <= '" + AppUtils.escapeSql(LYTDTODATE) + "'  ";
            sql += " AND TXTP IN ('POSCSH', 'POSASL'))\t,0) AS LYMTD ";
            sql += "FROM DOCDetails  ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE = '" + AppUtils.escapeSql(TODATE) + "'";
            sql += " AND TXTP IN ('POSCSH', 'POSASL')";

            sql += " UNION ALL SELECT 24 as [LINE], ' - Cash Incl' AS DESCRIPTION, COALESCE(COALESCE(SUM(LINETOTALINCL),0),0) AS TODAY, COALESCE((SELECT COALESCE(SUM(LINETOTALINCL),0) ";
            sql += " FROM DOCDetails ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "'  ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE >= '" + AppUtils.escapeSql(s_mtd_from) + "' AND TRANDATE <= '" + AppUtils.escapeSql(FROMDATE) + "' ";
            sql += " AND TXTP IN ('POSCSH')) ,0) AS MTD,";
            sql += "COALESCE( (SELECT COALESCE(SUM(LINETOTALINCL),0) ";
            sql += " FROM DOCDetails ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "'  ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE >= '" + AppUtils.escapeSql(LYTDFROMDATE) + "' AND TRANDATE <= '" + AppUtils.escapeSql(LYTDTODATE) + "'  ";
            sql += " AND TXTP IN ('POSCSH'))\t,0) AS LYMTD ";
            sql += "FROM DOCDetails  ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE = '" + AppUtils.escapeSql(TODATE) + "'";
            sql += " AND TXTP IN ('POSCSH')";

            sql += " UNION ALL SELECT 25 as [LINE], ' - Account Incl' AS DESCRIPTION, COALESCE(COALESCE(SUM(LINETOTALINCL),0),0) AS TODAY, COALESCE((SELECT COALESCE(SUM(LINETOTALINCL),0) ";
            sql += " FROM DOCDetails ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "'  ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE >= '" + AppUtils.escapeSql(s_mtd_from) + "' AND TRANDATE <= '" + AppUtils.escapeSql(FROMDATE) + "' ";
            sql += " AND TXTP IN ( 'POSASL')) ,0) AS MTD,";
            sql += "COALESCE( (SELECT COALESCE(SUM(LINETOTALINCL),0) ";
            sql += " FROM DOCDetails ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "'  ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE >= '" + AppUtils.escapeSql(LYTDFROMDATE) + "' AND TRANDATE <= '" + AppUtils.escapeSql(LYTDTODATE) + "'  ";
            sql += " AND TXTP IN ( 'POSASL'))\t,0) AS LYMTD ";
            sql += "FROM DOCDetails  ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE = '" + AppUtils.escapeSql(TODATE) + "'";
            sql += " AND TXTP IN ( 'POSASL') ";

            sql += " UNION ALL SELECT 26 as [LINE], 'Total Returns Incl' AS DESCRIPTION, COALESCE(COALESCE(SUM(LINETOTALINCL),0),0) AS TODAY, COALESCE((SELECT COALESCE(SUM(LINETOTALINCL),0) ";
            sql += " FROM DOCDetails ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "'  ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE >= '" + AppUtils.escapeSql(s_mtd_from) + "' AND TRANDATE <= '" + AppUtils.escapeSql(FROMDATE) + "' ";
            sql += " AND TXTP IN ('POSCSR', 'POSART')) ,0) AS MTD,";
            sql += "COALESCE( (SELECT COALESCE(SUM(LINETOTALINCL),0) ";
            sql += " FROM DOCDetails ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "'  ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE >= '" + AppUtils.escapeSql(LYTDFROMDATE) + "' AND TRANDATE <= '" + AppUtils.escapeSql(LYTDTODATE) + "'  ";
            sql += " AND TXTP IN ('POSCSR', 'POSART'))\t,0) AS LYMTD ";
            sql += "FROM DOCDetails  ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE = '" + AppUtils.escapeSql(TODATE) + "'";
            sql += " AND TXTP IN ('POSCSR', 'POSART')";

            sql += " UNION ALL SELECT 27 as [LINE], ' - Cash Incl' AS DESCRIPTION, COALESCE(COALESCE(SUM(LINETOTALINCL),0),0) AS TODAY, COALESCE((SELECT COALESCE(SUM(LINETOTALINCL),0) ";
            sql += " FROM DOCDetails ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "'  ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE >= '" + AppUtils.escapeSql(s_mtd_from) + "' AND TRANDATE <= '" + AppUtils.escapeSql(FROMDATE) + "' ";
            sql += " AND TXTP IN ('POSCSR')) ,0) AS MTD,";
            sql += "COALESCE( (SELECT COALESCE(SUM(LINETOTALINCL),0) ";
            sql += " FROM DOCDetails ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "'  ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE >= '" + AppUtils.escapeSql(LYTDFROMDATE) + "' AND TRANDATE <= '" + AppUtils.escapeSql(LYTDTODATE) + "'  ";
            sql += " AND TXTP IN ('POSCSR'))\t,0) AS LYMTD ";
            sql += "FROM DOCDetails  ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE = '" + AppUtils.escapeSql(TODATE) + "'";
            sql += " AND TXTP IN ('POSCSR')";

            sql += " UNION ALL SELECT 28 as [LINE], ' - Account Incl' AS DESCRIPTION, COALESCE(COALESCE(SUM(LINETOTALINCL),0),0) AS TODAY, COALESCE((SELECT COALESCE(SUM(LINETOTALINCL),0) ";
            sql += " FROM DOCDetails ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "'  ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE >= '" + AppUtils.escapeSql(s_mtd_from) + "' AND TRANDATE <= '" + AppUtils.escapeSql(FROMDATE) + "' ";
            sql += " AND TXTP IN ( 'POSART')) ,0) AS MTD,";
            sql += "COALESCE( (SELECT COALESCE(SUM(LINETOTALINCL),0) ";
            sql += " FROM DOCDetails ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "'  ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE >= '" + AppUtils.escapeSql(LYTDFROMDATE) + "' AND TRANDATE <= '" + AppUtils.escapeSql(LYTDTODATE) + "'  ";
            sql += " AND TXTP IN ( 'POSART'))\t,0) AS LYMTD ";
            sql += "FROM DOCDetails  ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE = '" + AppUtils.escapeSql(TODATE) + "'";
            sql += " AND TXTP IN ( 'POSART')";

            sql += " UNION ALL SELECT 29 as [LINE], 'Debtor Payments' AS DESCRIPTION, COALESCE(COALESCE(SUM(TOTALINCL),0),0) AS TODAY, COALESCE((SELECT COALESCE(SUM(TOTALINCL),0) ";
            sql += " FROM DOCHeader ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "'  ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE >= '" + AppUtils.escapeSql(s_mtd_from) + "' AND TRANDATE <= '" + AppUtils.escapeSql(FROMDATE) + "' ";
            sql += " AND TXTP IN (  'DEBPMT','DEBPMX')) ,0) AS MTD,";
            sql += "COALESCE( (SELECT COALESCE(SUM(TOTALINCL),0) ";
            sql += " FROM DOCHeader ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "'  ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE >= '" + AppUtils.escapeSql(LYTDFROMDATE) + "' AND TRANDATE <= '" + AppUtils.escapeSql(LYTDTODATE) + "'  ";
            sql += " AND TXTP IN (  'DEBPMT','DEBPMX'))\t,0) AS LYMTD ";
            sql += "FROM DOCHeader  ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE = '" + AppUtils.escapeSql(TODATE) + "'";
            sql += " AND TXTP IN ( 'DEBPMT','DEBPMX')";

            sql += " UNION ALL SELECT 31 as [LINE], 'Creditors GRV' AS DESCRIPTION, COALESCE(COALESCE(SUM(GRVTOTALINCL),0),0) AS TODAY, COALESCE((SELECT COALESCE(SUM(GRVTOTALINCL),0) ";
            sql += " FROM STKGRVHEAD ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "'  ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND GRVDATE >= '" + AppUtils.escapeSql(s_mtd_from) + "' AND GRVDATE <= '" + AppUtils.escapeSql(FROMDATE) + "' ";
            sql += " AND TXTP IN (    'STKGRV')) ,0) AS MTD,";
            sql += "COALESCE( (SELECT COALESCE(SUM(GRVTOTALINCL),0) ";
            sql += " FROM STKGRVHEAD ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "'  ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND GRVDATE >= '" + AppUtils.escapeSql(LYTDFROMDATE) + "' AND GRVDATE <= '" + AppUtils.escapeSql(LYTDTODATE) + "'  ";
            sql += " AND TXTP IN (  'STKGRV'))\t,0) AS LYMTD ";
            sql += "FROM STKGRVHEAD  ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND GRVDATE = '" + AppUtils.escapeSql(TODATE) + "'";
            sql += " AND TXTP IN ( 'STKGRV')";

            sql += " UNION ALL SELECT 32 as [LINE], 'Creditors Returns' AS DESCRIPTION, COALESCE(COALESCE(SUM(GRVTOTALINCL),0),0) AS TODAY, COALESCE((SELECT COALESCE(SUM(GRVTOTALINCL),0) ";
            sql += " FROM STKGRVHEAD ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "'  ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND GRVDATE >= '" + AppUtils.escapeSql(s_mtd_from) + "' AND GRVDATE <= '" + AppUtils.escapeSql(FROMDATE) + "' ";
            sql += " AND TXTP IN (    'STKRTD')) ,0) AS MTD,";
            sql += "COALESCE( (SELECT COALESCE(SUM(GRVTOTALINCL),0) ";
            sql += " FROM STKGRVHEAD ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "'  ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND GRVDATE >= '" + AppUtils.escapeSql(LYTDFROMDATE) + "' AND GRVDATE <= '" + AppUtils.escapeSql(LYTDTODATE) + "'  ";
            sql += " AND TXTP IN (  'STKRTD'))\t,0) AS LYMTD ";
            sql += "FROM STKGRVHEAD  ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND GRVDATE = '" + AppUtils.escapeSql(TODATE) + "'";
            sql += " AND TXTP IN ( 'STKRTD')";

            sql += " UNION ALL SELECT 33 as [LINE], 'No of Slips' AS DESCRIPTION, COALESCE(COALESCE(COUNT(DISTINCT DOCNO),0),0) AS TODAY, COALESCE((SELECT COALESCE(COUNT(DISTINCT DOCNO),0) ";
            sql += " FROM DOCHeader ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "'  ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE >= '" + AppUtils.escapeSql(s_mtd_from) + "' AND TRANDATE <= '" + AppUtils.escapeSql(FROMDATE) + "' ";
            sql += " AND TXTP IN ( 'POSASL', 'POSCSH', 'POSART', 'POSCSR')) ,0) AS MTD,";
            sql += "COALESCE( (SELECT COALESCE(COUNT(DISTINCT DOCNO),0) ";
            sql += " FROM DOCHeader ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "'  ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE >= '" + AppUtils.escapeSql(LYTDFROMDATE) + "' AND TRANDATE <= '" + AppUtils.escapeSql(LYTDTODATE) + "'  ";
            sql += " AND TXTP IN ( 'POSASL', 'POSCSH', 'POSART', 'POSCSR'))\t,0) AS LYMTD ";
            sql += "FROM DOCHeader  ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE = '" + AppUtils.escapeSql(TODATE) + "'";
            sql += " AND TXTP IN ('POSASL', 'POSCSH', 'POSART', 'POSCSR')";

            sql += " UNION ALL SELECT 34 as [LINE], 'No of Till Scans' AS DESCRIPTION, COALESCE(COALESCE(COUNT(*),0),0) AS TODAY, COALESCE((SELECT COALESCE(COUNT(*),0) ";
            sql += " FROM DOCDetails ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "'  ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE >= '" + AppUtils.escapeSql(s_mtd_from) + "' AND TRANDATE <= '" + AppUtils.escapeSql(FROMDATE) + "' ";
            sql += " AND TXTP IN ( 'POSASL', 'POSCSH', 'POSART', 'POSCSR')) ,0) AS MTD,";
            sql += "COALESCE( (SELECT COALESCE(COUNT(*),0) ";
            sql += " FROM DOCDetails ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "'  ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE >= '" + AppUtils.escapeSql(LYTDFROMDATE) + "' AND TRANDATE <= '" + AppUtils.escapeSql(LYTDTODATE) + "'  ";
            sql += " AND TXTP IN ( 'POSASL', 'POSCSH', 'POSART', 'POSCSR'))\t,0) AS LYMTD ";
            sql += "FROM DOCDetails  ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE = '" + AppUtils.escapeSql(TODATE) + "'";
            sql += " AND TXTP IN ('POSASL', 'POSCSH', 'POSART', 'POSCSR')";

            sql += " UNION ALL SELECT 35 as [LINE], 'No of Stock Items' AS DESCRIPTION, COALESCE(COALESCE(COUNT(DISTINCT STOCKCODE),0),0) AS TODAY, COALESCE((SELECT COALESCE(COUNT(DISTINCT STOCKCODE),0) ";
            sql += " FROM DOCDetails ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "'  ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE >= '" + AppUtils.escapeSql(s_mtd_from) + "' AND TRANDATE <= '" + AppUtils.escapeSql(FROMDATE) + "' ";
            sql += " AND TXTP IN ( 'POSASL', 'POSCSH', 'POSART', 'POSCSR')) ,0) AS MTD,";
            sql += "COALESCE( (SELECT COALESCE(COUNT(DISTINCT STOCKCODE),0) ";
            sql += " FROM DOCDetails ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "'  ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE >= '" + AppUtils.escapeSql(LYTDFROMDATE) + "' AND TRANDATE <= '" + AppUtils.escapeSql(LYTDTODATE) + "'  ";
            sql += " AND TXTP IN ( 'POSASL', 'POSCSH', 'POSART', 'POSCSR'))\t,0) AS LYMTD ";
            sql += "FROM DOCDetails  ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE = '" + AppUtils.escapeSql(TODATE) + "'";
            sql += " AND TXTP IN ('POSASL', 'POSCSH', 'POSART', 'POSCSR')";

            sql += " UNION ALL SELECT 36 as [LINE], 'Avg Basket Size' AS DESCRIPTION, COALESCE(SUM ( CASE WHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(LINETOTALINCL,0) WHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(LINETOTALINCL,0)*-1 ELSE 0 END)/NULLIF(COALESCE(COUNT(DISTINCT DOCNO),0),0),0) AS TODAY, COALESCE((SELECT SUM ( CASE ";
            sql += " WHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(LINETOTALINCL,0) ";
            sql += " WHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(LINETOTALINCL,0)*-1 ";
            sql += " ELSE 0 END)/NULLIF(COALESCE(COUNT(DISTINCT DOCNO),0),0) ";
            sql += " FROM DOCDetails ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE >= '" + AppUtils.escapeSql(s_mtd_from) + "' AND TRANDATE <= '" + AppUtils.escapeSql(FROMDATE) + "' ";
            sql += " AND TXTP IN ('POSASL', 'POSCSH', 'POSART', 'POSCSR')) ,0) AS MTD,";
            sql += "COALESCE( \t";
            sql += "(SELECT SUM ( CASE ";
            sql += " WHEN TXTP IN ('POSCSH', 'POSASL') THEN COALESCE(LINETOTALINCL,0) ";
            sql += " WHEN TXTP IN ('POSCSR', 'POSART') THEN COALESCE(LINETOTALINCL,0)*-1 ";
            sql += " ELSE 0 END)/NULLIF(COALESCE(COUNT(DISTINCT DOCNO),0),0) ";
            sql += " FROM DOCDetails ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "'  ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE >= '" + AppUtils.escapeSql(LYTDFROMDATE) + "' AND TRANDATE <= '" + AppUtils.escapeSql(LYTDTODATE) + "'  ";
            sql += " AND TXTP IN ('POSASL', 'POSCSH', 'POSART', 'POSCSR')),0) AS LYMTD ";
            sql += "FROM DOCDetails  ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE = '" + AppUtils.escapeSql(TODATE) + "'";
            sql += " AND TXTP IN ('POSASL', 'POSCSH', 'POSART', 'POSCSR')";

            sql += " UNION ALL SELECT 37 as [LINE], 'Avg Basket Size - Cash Sales' AS DESCRIPTION, COALESCE(SUM ( CASE WHEN TXTP IN ('POSCSH') THEN COALESCE(LINETOTALINCL,0) WHEN TXTP IN ('POSCSR') THEN COALESCE(LINETOTALINCL,0)*-1 ELSE 0 END)/NULLIF(COALESCE(COUNT(DISTINCT DOCNO),0),0),0) AS TODAY, COALESCE((SELECT SUM ( CASE ";
            sql += " WHEN TXTP IN ('POSCSH') THEN COALESCE(LINETOTALINCL,0) ";
            sql += " WHEN TXTP IN ('POSCSR') THEN COALESCE(LINETOTALINCL,0)*-1 ";
            sql += " ELSE 0 END)/NULLIF(COALESCE(COUNT(DISTINCT DOCNO),0),0) ";
            sql += " FROM DOCDetails ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE >= '" + AppUtils.escapeSql(s_mtd_from) + "' AND TRANDATE <= '" + AppUtils.escapeSql(FROMDATE) + "' ";
            sql += " AND TXTP IN ( 'POSCSH', 'POSCSR')) ,0) AS MTD,";
            sql += "COALESCE( \t";
            sql += "(SELECT SUM ( CASE ";
            sql += " WHEN TXTP IN ('POSCSH') THEN COALESCE(LINETOTALINCL,0) ";
            sql += " WHEN TXTP IN ('POSCSR') THEN COALESCE(LINETOTALINCL,0)*-1 ";
            sql += " ELSE 0 END)/NULLIF(COALESCE(COUNT(DISTINCT DOCNO),0),0) ";
            sql += " FROM DOCDetails ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "'  ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE >= '" + AppUtils.escapeSql(LYTDFROMDATE) + "' AND TRANDATE <= '" + AppUtils.escapeSql(LYTDTODATE) + "'  ";
            sql += " AND TXTP IN ( 'POSCSH',  'POSCSR')),0) AS LYMTD ";
            sql += "FROM DOCDetails  ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE = '" + AppUtils.escapeSql(TODATE) + "'";
            sql += " AND TXTP IN ( 'POSCSH',  'POSCSR')";

            sql += " UNION ALL SELECT 38 as [LINE], 'Avg Basket Size - Account Sales' AS DESCRIPTION, COALESCE(SUM ( CASE WHEN TXTP IN ( 'POSASL') THEN COALESCE(LINETOTALINCL,0) WHEN TXTP IN ( 'POSART') THEN COALESCE(LINETOTALINCL,0)*-1 ELSE 0 END)/NULLIF(COALESCE(COUNT(DISTINCT DOCNO),0),0),0) AS TODAY, COALESCE((SELECT SUM ( CASE ";
            sql += " WHEN TXTP IN ( 'POSASL') THEN COALESCE(LINETOTALINCL,0) ";
            sql += " WHEN TXTP IN ( 'POSART') THEN COALESCE(LINETOTALINCL,0)*-1 ";
            sql += " ELSE 0 END)/NULLIF(COALESCE(COUNT(DISTINCT DOCNO),0),0) ";
            sql += " FROM DOCDetails ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE >= '" + AppUtils.escapeSql(s_mtd_from) + "' AND TRANDATE <= '" + AppUtils.escapeSql(FROMDATE) + "' ";
            sql += " AND TXTP IN ('POSASL',  'POSART')) ,0) AS MTD,";
            sql += "COALESCE( \t";
            sql += "(SELECT SUM ( CASE ";
            sql += " WHEN TXTP IN ( 'POSASL') THEN COALESCE(LINETOTALINCL,0) ";
            sql += " WHEN TXTP IN ( 'POSART') THEN COALESCE(LINETOTALINCL,0)*-1 ";
            sql += " ELSE 0 END)/NULLIF(COALESCE(COUNT(DISTINCT DOCNO),0),0) ";
            sql += " FROM DOCDetails ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "'  ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE >= '" + AppUtils.escapeSql(LYTDFROMDATE) + "' AND TRANDATE <= '" + AppUtils.escapeSql(LYTDTODATE) + "'  ";
            sql += " AND TXTP IN ('POSASL',  'POSART')),0) AS LYMTD ";
            sql += "FROM DOCDetails  ";
            sql += " WHERE CO = '" + AppUtils.escapeSql(id) + "' ";
            sql += " AND BRANCH = '" + AppUtils.escapeSql(param_data) + "' ";
            sql += " AND TRANDATE = '" + AppUtils.escapeSql(TODATE) + "'";
            sql += " AND TXTP IN ('POSASL',  'POSART')";

            // The whole compound statement runs in one call. If the call throws, control goes to
            // the outer catch with the list still empty; a null return is handled next.
            cur = database.rawQuery(sql);
            if (cur != null) {
                // moveToFirst returns false on an empty result and skips the loop. Since every
                // branch is an ungrouped aggregate, a successful query is not expected to be
                // empty.
                if (cur.moveToFirst()) {
                    do {
                        try {
                            // Columns are read by alias. In a UNION ALL the result names come from
                            // the first SELECT, so LINE, DESCRIPTION, TODAY, MTD and LYMTD must
                            // keep that spelling in the first branch. The array keeps that order,
                            // index 0 to 4.
                            String[] strRow = new String[]{
                                    AppUtils.readString(cur, "LINE"),
                                    AppUtils.readString(cur, "DESCRIPTION"),
                                    AppUtils.readString(cur, "TODAY"),
                                    AppUtils.readString(cur, "MTD"),
                                    AppUtils.readString(cur, "LYMTD")
                            };
                            al.add(strRow);
                        } catch (Exception e) {
                            // A row that fails to read is dropped and the loop moves on, so every
                            // later row sits one position earlier in the list. Element 0, the LINE
                            // value, still identifies each row. fillInStackTrace only resets the
                            // trace, so nothing is logged for such a row.
                            e.fillInStackTrace();
                        }

                    } while (cur.moveToNext());
                }
            }
        } catch (Exception e) {
            // Failures thrown while the query is being prepared or run end here. Rows added before
            // the failure stay in the list.
            e.fillInStackTrace();
            Log.e("GET-STATS", e.getMessage());
        } finally {
            // The cursor is closed on both the normal and the failing path. It is null only if the
            // failure came before a cursor was returned.
            if (cur != null) {
                cur.close();
            }
        }
        // The returned list is never null, and rows keep the order the database yields, since the
        // statement has no ORDER BY.
        return al;

    }

    /*
     * getStockValues: returns total, negative and positive stock values, incl and excl
     */
    public ArrayList<String[]> getStockValues(String id, String param_data) {
        // This cursor follows the same lifecycle as in getDailyStats: declared outside the try and
        // closed in finally.
        Cursor cur = null;
        // Only six UNION ALL branches follow, each an aggregate without GROUP BY that yields one
        // row, so at most six entries are added. The 31 is only the starting capacity.
        ArrayList<String[]> al = new ArrayList<String[]>(31);

        try {
            String sql = "SELECT 1 as [LINE], 'Stock Value Incl' AS [DESCRIPTION]," +
                    "COALESCE(ROUND(sum(t1.onhand*T2.AVGcostincl),2),0) AS AMOUNT\t FROM STKbalance T1 \t" +
                    " LEFT JOIN STKMASTER T2 \t" +
                    " ON T1.STOCKCODE=T2.STOCKCODE \t" +
                    " AND T1.CO=T2.CO \t" +
                    " AND T1.BRANCH=T2.BRANCH\t" +
                    " WHERE T1.CO = '" + AppUtils.escapeSql(id) + "'\t";
            sql += " AND T1.BRANCH = '" + AppUtils.escapeSql(param_data) + "'\t";
            // NOT IN drops the four listed stock types. A balance row with no master match has a
            // NULL STOCKTYPE, so NOT IN evaluates to NULL rather than true and that row is
            // filtered out too. In effect the LEFT JOIN keeps only matched rows.
            sql += " AND T2.STOCKTYPE NOT IN ('C', 'X', 'M', 'K')\t\t\t";
            sql += " UNION ALL SELECT 2 as [LINE], ' - Neg Stock Value Incl' AS [DESCRIPTION]," +
                    "COALESCE(ROUND(sum(t1.onhand*T2.AVGcostincl),2),0) AS AMOUNT\t FROM STKbalance T1 \t" +
                    " LEFT JOIN STKMASTER T2 \t" +
                    " ON T1.STOCKCODE=T2.STOCKCODE \t" +
                    " AND T1.CO=T2.CO \t" +
                    " AND T1.BRANCH=T2.BRANCH\t" +
                    " WHERE T1.CO = '" + AppUtils.escapeSql(id) + "'\t";
            sql += " AND T1.BRANCH = '" + AppUtils.escapeSql(param_data) + "'\t";
            sql += " AND T2.STOCKTYPE NOT IN ('C', 'X', 'M', 'K')\t\t\t";
            // The subquery groups all of STKbalance by STOCKCODE with no CO or BRANCH filter, so a
            // code's sign comes from its total across every company and branch in the table. A
            // code with -3 here and +5 elsewhere totals +2, so it lands in the positive row and
            // its -3 worth of value is summed there.
            sql += "\tAND T1.STOCKCODE in (SELECT STOCKCODE FROM STKbalance GROUP BY STOCKCODE HAVING SUM(onhand)<0) ";
            sql += " UNION ALL SELECT 3 as [LINE], ' - Pos Stock Value Incl' AS [DESCRIPTION]," +
                    "COALESCE(ROUND(sum(t1.onhand*T2.AVGcostincl),2),0) AS AMOUNT\t FROM STKbalance T1 \t" +
                    " LEFT JOIN STKMASTER T2 \t" +
                    " ON T1.STOCKCODE=T2.STOCKCODE \t" +
                    " AND T1.CO=T2.CO \t" +
                    " AND T1.BRANCH=T2.BRANCH\t" +
                    " WHERE T1.CO = '" + AppUtils.escapeSql(id) + "'\t";
            sql += " AND T1.BRANCH = '" + AppUtils.escapeSql(param_data) + "'\t";
            sql += " AND T2.STOCKTYPE NOT IN ('C', 'X', 'M', 'K')\t\t\t";
            sql += "\tAND T1.STOCKCODE in (SELECT STOCKCODE FROM STKbalance GROUP BY STOCKCODE HAVING SUM(onhand)>0) ";
            sql += " UNION ALL SELECT 4 as [LINE], 'Stock Value Excl' AS [DESCRIPTION]," +
                    "COALESCE(ROUND(sum(t1.onhand*T2.avgcostexcl),2),0) AS AMOUNT\t FROM STKbalance T1 \t" +
                    " LEFT JOIN STKMASTER T2 \t" +
                    " ON T1.STOCKCODE=T2.STOCKCODE \t" +
                    " AND T1.CO=T2.CO \t" +
                    " AND T1.BRANCH=T2.BRANCH\t" +
                    " WHERE T1.CO = '" + AppUtils.escapeSql(id) + "'\t";
            sql += " AND T1.BRANCH = '" + AppUtils.escapeSql(param_data) + "'\t";
            sql += " AND T2.STOCKTYPE NOT IN ('C', 'X', 'M', 'K')\t\t\t";
            sql += " UNION ALL SELECT 5 as [LINE], ' - Neg Stock Value Excl' AS [DESCRIPTION]," +
                    "COALESCE(ROUND(sum(t1.onhand*T2.avgcostexcl),2),0) AS AMOUNT\t FROM STKbalance T1 \t" +
                    " LEFT JOIN STKMASTER T2 \t" +
                    " ON T1.STOCKCODE=T2.STOCKCODE \t" +
                    " AND T1.CO=T2.CO \t" +
                    " AND T1.BRANCH=T2.BRANCH\t" +
                    " WHERE T1.CO = '" + AppUtils.escapeSql(id) + "'\t";
            sql += " AND T1.BRANCH = '" + AppUtils.escapeSql(param_data) + "'\t";
            sql += " AND T2.STOCKTYPE NOT IN ('C', 'X', 'M', 'K')\t\t\t";
            sql += "\tAND T1.STOCKCODE in (SELECT STOCKCODE FROM STKbalance GROUP BY STOCKCODE HAVING SUM(onhand)<0) ";
            sql += " UNION ALL SELECT 6 as [LINE], ' - Pos Stock Value Excl' AS [DESCRIPTION]," +
                    "COALESCE(ROUND(sum(t1.onhand*T2.avgcostexcl),2),0) AS AMOUNT\t FROM STKbalance T1 \t" +
                    " LEFT JOIN STKMASTER T2 \t" +
                    " ON T1.STOCKCODE=T2.STOCKCODE \t" +
                    " AND T1.CO=T2.CO \t" +
                    " AND T1.BRANCH=T2.BRANCH\t" +
                    " WHERE T1.CO = '" + AppUtils.escapeSql(id) + "'\t";
            sql += " AND T1.BRANCH = '" + AppUtils.escapeSql(param_data) + "'\t";
            sql += " AND T2.STOCKTYPE NOT IN ('C', 'X', 'M', 'K')\t\t\t";
            sql += "\tAND T1.STOCKCODE in (SELECT STOCKCODE FROM STKbalance GROUP BY STOCKCODE HAVING SUM(onhand)>0) ";

            // This statement runs through reader rather than database, so stock figures come from
            // the handle passed as the second constructor argument.
            cur = reader.query(sql);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    do {
                        try {
                            // Only three columns are read here. LINE is an integer in every
                            // branch, and readString returns it as text.
                            String[] strRow = new String[]{
                                    AppUtils.readString(cur, "LINE"),
                                    AppUtils.readString(cur, "DESCRIPTION"),
                                    AppUtils.readString(cur, "AMOUNT")
                            };
                            al.add(strRow);
                        } catch (Exception e) {
                            // Per-row handling matches getDailyStats: a failed row is dropped and
                            // the remaining rows are still read.
                            e.fillInStackTrace();
                        }

                    } while (cur.moveToNext());
                }
            }
        } catch (Exception e) {
            // Errors while running or reading the query end here and are logged under the same
            // GET-STATS tag that getDailyStats uses.
            e.fillInStackTrace();
            Log.e("GET-STATS", e.getMessage());
        } finally {
            // Once a cursor has been returned, it is closed on every path.
            if (cur != null) {
                cur.close();
            }
        }
        // This returns up to six rows, in the order the database yields them, since no ORDER BY is
        // applied.
        return al;

    }

}
