package unnamed;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

/**
 * Local SQLite queries over the VIP, creditor and debtor transaction tables. Each method catches
 * its own errors, so callers never see an exception from these queries.
 */
public final class AccountQueries {
    public static AccountQueries instance;

    /**
     * Only searchVipTxans resets these counters, and it sets them all to zero.
     */
    public int rowCount = 0;
    public int errorCount = 0;
    public int deleteCount = 0;

    public final SQLiteDatabase database;

    /**
     * Returns the VIPTxan rows for one CO and VIPNo, excluding rows flagged OldTxan 'Y', newest
     * first. If py is empty, no TxTp filter is applied. If anything fails, the rows read so far
     * are returned, possibly none.
     */
    public final ArrayList searchVipTxans(String[] py, String c, String vpn) {
        ArrayList arr = new ArrayList();
        try {
            if (this.database != null && this.database.isOpen()) {
                this.database.isDbLockedByCurrentThread();
            }
            this.errorCount = 0;
            this.deleteCount = 0;
            this.rowCount = 0;
            StringBuilder sb = new StringBuilder();
            // Builds a comma-separated list of quoted TxTp values for the IN clause, e.g.
            // {"A","B"} gives 'A','B'.
            for (String pyt : py) {
                // StringBuilder.isEmpty only exists from API 35, so older devices check the
                // builder through toString(). Both branches build the same text.
                if (Build.VERSION.SDK_INT >= 35) {
                    if (sb.isEmpty()) {
                        sb.append(SqlUtils.quote(pyt));
                    } else {
                        sb.append(",");
                        sb.append(SqlUtils.quote(pyt));
                    }
                } else if (sb.toString().isEmpty()) {
                    sb.append(SqlUtils.quote(pyt));
                } else {
                    sb.append(",");
                    sb.append(SqlUtils.quote(pyt));
                }
            }
            // RECID breaks ties between rows that share a TranDate, so the order is stable.
            StringBuilder stringBuilderAppend = new StringBuilder().append(" SELECT T0.* ").append(" FROM VIPTxan T0  ").append(" WHERE  T0.CO=" + SqlUtils.quote(c) + "  " + (" AND  T0.VIPNo=" + SqlUtils.quote(vpn) + "  ") + (" AND  T0.OldTxan<>'Y' " + (sb.toString().isEmpty() ? "" : " AND T0.TxTp IN (" + String.valueOf(sb) + ") "))).append(" ORDER BY T0.TranDate DESC ,T0.RECID DESC ");
            SQLiteDatabase sQLiteDatabase = this.database;
            try (Cursor cursorRawQuery = sQLiteDatabase.rawQuery(stringBuilderAppend.toString(), null)) {
                // On an empty result, moveToFirst leaves the cursor after the last row and the
                // loop body never runs.
                cursorRawQuery.moveToFirst();
                while (!cursorRawQuery.isAfterLast()) {
                    VIPTxan crdT = cursorToVipTxan(cursorRawQuery);
                    arr.add(crdT);
                    cursorRawQuery.moveToNext();
                }
            }
        } catch (Exception ert) {
            ErrorLogger.logException("[searchVIPTxans]::", "SQL LITE ER", ert);
        }
        return arr;
    }

    /**
     * Compacts CRDTxan for one CO and BRANCH. Rows dated on or after the cutoff are kept as they
     * are. Older rows collapse into at most one 'OLD CREDIT' and one 'OLD DEBIT' row per account,
     * dated at the cutoff with RECID 0. The branch is then rewritten from this result.
     */
    public final void sumStockTxans(int py, String c, String vpn) {
        ArrayList arr = new ArrayList();
        try {
            if (this.database != null && this.database.isOpen()) {
                this.database.isDbLockedByCurrentThread();
            }
            // The cutoff is today minus py days, so py = 30 keeps the last 30 days in detail. A
            // negative py moves the cutoff into the future and summarises every row.
            Date tD = SqlUtils.addDays(new Date(), py * -1);
            // TranDate is compared against this formatted text. The split is only chronological if
            // this format sorts in date order.
            String d = DateFormats.sqlDateFormat.format(tD);
            // The three SELECTs must list the same columns in the same order, because UNION ALL
            // matches columns by position, not by name. The summary rows derive DISCVATRATE as
            // total discount VAT over total discount times 100. For example, 30.0 of VAT on 200.0
            // of discount gives 15.0. When the discounts sum to zero, the highest stored rate is
            // used instead.
            StringBuilder stringBuilderAppend = new StringBuilder()
                    .append("   SELECT '' AS [LINE],'' AS [OldTxan],0 AS [RECID],T0.[DocType],T0.[PaymentDate],T0.[ProductionDate],T0.[ReasonCode],T0.[CO],T0.[BRANCH],T0.[ACCOUNT],T0.[SUBACCOUNT],T0.[SOURCEBRANCH],T0.[TXNO],T0.[TRANDATE],T0.[TXTP],T0.[DOCNO],T0.[BASEDOCTYPE],T0.[BASEDOCNO],T0.[BASEDOCDATE],T0.[AP],T0.[GRVNO],T0.[GRVDATE],T0.[REFERENCE],T0.[DETAILS],T0.[AMOUNT],T0.[DRCR],T0.[VATAMOUNT],T0.[VATCODE],T0.[VATRATE],T0.[DISCOUNT],T0.[DISCVATRATE],T0.[DISCVATAMOUNT],T0.[TERMCODE],T0.[PAYMENTDUE],T0.[PAYMENTMETHOD],T0.[PAYMENTREF],T0.[DCURR],T0.[D030],T0.[D060],T0.[D090],T0.[D120],T0.[D150],T0.[D180],T0.[DOVER],T0.[BALANCE],T0.[PAIDAMOUNT],T0.[PAYMENTSTATUS],T0.[PREVIOUSPOST],T0.[GLTRACE],T0.[TARGETDOCTYPE],T0.[TARGETDOCNO],T0.[DTODATE],T0.[DTOTIME],T0.[DTOUSER],T0.[DTOMACID],T0.[NOTEPAD],T0.[REBATECODE],T0.[REBATEPERC],T0.[CLAIMCODE],T0.[OTHERINCOME],T0.[ORIGPAYDATE],T0.[RECONNO],T0.[REBATENO],T0.[TALLYCLAIM],T0.[PAYMENTBANK],T0.[POSTINGDATE],T0.[LINKACCOUNT],T0.[ALLOCNO] ")
                    .append(" FROM [CRDTxan] T0  ")
                    .append(" WHERE  T0.[TranDate]>=" + SqlUtils.quote(d) + " ")
                    .append(" AND T0.[CO]=" + SqlUtils.quote(c) + " AND T0.[BRANCH]=" + SqlUtils.quote(vpn) + " ")
                    .append(" ")
                    .append(" UNION ALL ")
                    .append(" SELECT 'CREDIT' AS [LINE],'Y' AS [OldTxan],0 AS [RECID],'' AS [DocType],'' AS [PaymentDate],'' AS [ProductionDate],'' AS [ReasonCode],T0.[CO],T0.[BRANCH],T0.[ACCOUNT],'' AS [SUBACCOUNT],'' AS [SOURCEBRANCH],'' AS [TXNO],")
                    .append(SqlUtils.quote(d)).append(" AS [TRANDATE],'' AS [TXTP],'' AS [DOCNO],'' AS [BASEDOCTYPE],'' AS [BASEDOCNO],'' AS [BASEDOCDATE],MAX(T0.[AP]) AS [AP],'' AS [GRVNO],MAX(T0.[GRVDATE]) AS [GRVDATE],'' AS [REFERENCE],'OLD CREDIT' AS [DETAILS],SUM(T0.[AMOUNT]) AS [AMOUNT],'C',SUM(T0.[VATAMOUNT]) AS [VATAMOUNT],'' AS [VATCODE],MAX(T0.[VATRATE]) AS [VATRATE],SUM(T0.[DISCOUNT]) AS [DISCOUNT],CASE WHEN SUM(T0.[DISCOUNT])<>0 THEN SUM(T0.[DISCVATAMOUNT])/NULLIF(SUM(T0.[DISCOUNT]),0)*100 ELSE MAX(T0.[DISCVATRATE]) END AS [DISCVATRATE],SUM(T0.[DISCVATAMOUNT]) AS [DISCVATAMOUNT],'' AS [TERMCODE],'' AS [PAYMENTDUE],'' AS [PAYMENTMETHOD],'' AS [PAYMENTREF],SUM(T0.[DCURR]) AS [DCURR],SUM(T0.[D030]) AS [D030],SUM(T0.[D060]) AS [D060],SUM(T0.[D090]) AS [D090],SUM(T0.[D120]) AS [D120],SUM(T0.[D150]) AS [D150],SUM(T0.[D180]) AS [D180],SUM(T0.[DOVER]) AS [DOVER],SUM(T0.[BALANCE]) AS [BALANCE],SUM(T0.[PAIDAMOUNT]) AS [PAIDAMOUNT],'' AS [PAYMENTSTATUS],'' AS [PREVIOUSPOST],'' AS [GLTRACE],'' AS [TARGETDOCTYPE],'' AS [TARGETDOCNO],MAX(T0.[DTODATE]) AS [DTODATE],MAX(T0.[DTOTIME]) AS [DTOTIME],'' AS [DTOUSER],'' AS [DTOMACID],'' AS [NOTEPAD],'' AS [REBATECODE],'' AS [REBATEPERC],'' AS [CLAIMCODE],'' AS [OTHERINCOME],'' AS [ORIGPAYDATE],'' AS [RECONNO],'' AS [REBATENO],'' AS [TALLYCLAIM],'' AS [PAYMENTBANK],'' AS [POSTINGDATE],'' AS [LINKACCOUNT],'' AS [ALLOCNO] ")
                    .append(" FROM [CRDTxan] T0 ")
                    .append(" WHERE T0.[DRCR]='C'  AND T0.[TranDate]<" + SqlUtils.quote(d) + " ").append(" AND T0.[CO]=" + SqlUtils.quote(c) + " AND T0.[BRANCH]=" + SqlUtils.quote(vpn) + " ").append(" GROUP BY T0.[CO], T0.[BRANCH], T0.[ACCOUNT]")
                    .append(" UNION ALL ")
                    .append("SELECT 'DEBIT' AS [LINE],'Y' AS [OldTxan],0 AS [RECID],'' AS [DocType],'' AS [PaymentDate],'' AS [ProductionDate],'' AS [ReasonCode],T0.[CO],T0.[BRANCH],T0.[ACCOUNT],'' AS [SUBACCOUNT],'' AS [SOURCEBRANCH],'' AS [TXNO],").append(SqlUtils.quote(d))
                    .append(" AS [TRANDATE],'' AS [TXTP],'' AS [DOCNO],'' AS [BASEDOCTYPE],'' AS [BASEDOCNO],'' AS [BASEDOCDATE],MAX(T0.[AP]) AS [AP],'' AS [GRVNO],MAX(T0.[GRVDATE]) AS [GRVDATE],'' AS [REFERENCE],'OLD DEBIT' AS [DETAILS],SUM(T0.[AMOUNT]) AS [AMOUNT],'D',SUM(T0.[VATAMOUNT]) AS [VATAMOUNT],'' AS [VATCODE],MAX(T0.[VATRATE]) AS [VATRATE],SUM(T0.[DISCOUNT]) AS [DISCOUNT],CASE WHEN SUM(T0.[DISCOUNT])<>0 THEN SUM(T0.[DISCVATAMOUNT])/NULLIF(SUM(T0.[DISCOUNT]),0)*100 ELSE MAX(T0.[DISCVATRATE]) END AS [DISCVATRATE],SUM(T0.[DISCVATAMOUNT]) AS [DISCVATAMOUNT],'' AS [TERMCODE],'' AS [PAYMENTDUE],'' AS [PAYMENTMETHOD],'' AS [PAYMENTREF],SUM(T0.[DCURR]) AS [DCURR],SUM(T0.[D030]) AS [D030],SUM(T0.[D060]) AS [D060],SUM(T0.[D090]) AS [D090],SUM(T0.[D120]) AS [D120],SUM(T0.[D150]) AS [D150],SUM(T0.[D180]) AS [D180],SUM(T0.[DOVER]) AS [DOVER],SUM(T0.[BALANCE]) AS [BALANCE],SUM(T0.[PAIDAMOUNT]) AS [PAIDAMOUNT],'' AS [PAYMENTSTATUS],'' AS [PREVIOUSPOST],'' AS [GLTRACE],'' AS [TARGETDOCTYPE],'' AS [TARGETDOCNO],MAX(T0.[DTODATE]) AS [DTODATE],MAX(T0.[DTOTIME]) AS [DTOTIME],'' AS [DTOUSER],'' AS [DTOMACID],'' AS [NOTEPAD],'' AS [REBATECODE],'' AS [REBATEPERC],'' AS [CLAIMCODE],'' AS [OTHERINCOME],'' AS [ORIGPAYDATE],'' AS [RECONNO],'' AS [REBATENO],'' AS [TALLYCLAIM],'' AS [PAYMENTBANK],'' AS [POSTINGDATE],'' AS [LINKACCOUNT],'' AS [ALLOCNO] ")
                    .append(" FROM [CRDTxan] T0  ")
                    .append(" WHERE T0.[DRCR]='D' AND  T0.[TranDate]<" + SqlUtils.quote(d) + " ")
                    .append(" AND T0.[CO]=" + SqlUtils.quote(c) + " AND T0.[BRANCH]=" + SqlUtils.quote(vpn) + " ")
                    .append(" GROUP BY T0.[CO], T0.[BRANCH], T0.[ACCOUNT] ");
            SQLiteDatabase sQLiteDatabase = this.database;
            try (Cursor cursorRawQuery = sQLiteDatabase.rawQuery(stringBuilderAppend.toString(), null)) {
                cursorRawQuery.moveToFirst();
                while (!cursorRawQuery.isAfterLast()) {
                    // Only the summary SELECTs set LINE, so an empty LINE marks a detail row that
                    // was passed through.
                    String s = SqlUtils.getColumnString(cursorRawQuery, "LINE");
                    CrdTxan cT = cursorToCrdTxan(cursorRawQuery);
                    // This overrides the OldTxan value from the query: detail rows become "N" and
                    // summary rows "Y".
                    cT.oldTxan = s.isEmpty() ? "N" : "Y";
                    arr.add(cT);
                    cursorRawQuery.moveToNext();
                }
            }
            // The delete runs only after the query has read every row, and only if something was
            // read. An empty result therefore leaves the stored rows untouched. The inserted rows
            // replace everything for this CO and BRANCH, so they must cover every row the delete
            // removes.
            if (!arr.isEmpty()) {
                deleteCRDTxan(c, vpn);
                createCrdTxans(arr);
            }
        } catch (Throwable ert) {
            String message = ert.getMessage();
            Objects.requireNonNull(message);
            Log.e("SQL LITE ER", "[sumSTKTxan]::".concat(message));
            ert.fillInStackTrace();
        }
    }

    /**
     * Same compaction for DEBTxan. Account 'CASH' is excluded from both the detail and the summary
     * parts. Summaries are grouped per account and DEBTORTYPE, so one account can get several OLD
     * rows.
     */
    public final void sumDebtTxans(int py, String c, String vpn) {
        ArrayList arr = new ArrayList();
        try {
            if (this.database != null && this.database.isOpen()) {
                this.database.isDbLockedByCurrentThread();
            }
            Date tD = SqlUtils.addDays(new Date(), py * -1);
            String d = DateFormats.sqlDateFormat.format(tD);
            // UNION ALL matches these SELECTs by column position, so any column added to one must
            // be added to all three at the same place. In the summary rows, VATRATE is total VAT
            // over total amount times 100. For example, 15.0 of VAT on 100.0 gives 15.0, and a
            // zero amount falls back to the highest stored rate. DISCVATRATE and DISCVATAMOUNT are
            // always 0 in these rows.
            StringBuilder stringBuilderAppend = new StringBuilder()
                    .append("  SELECT '' AS [LINE],'N' AS [OldTxan],T0.[RECID],T0.[CO],T0.[BRANCH],T0.[DEBTORTYPE],T0.[ACCOUNT],T0.[SUBACCOUNT],T0.[SOURCEBRANCH],T0.[TXNO],T0.[TRANDATE],T0.[AP],T0.[DOCTYPE],T0.[DOCNO],T0.[REFERENCE],T0.[TXTP],T0.[DETAILS],T0.[AMOUNT],T0.[DRCR],T0.[VATAMOUNT],T0.[VATRATE],T0.[VATCODE],T0.[BALANCE],T0.[DCURR],T0.[D030],T0.[D060],T0.[D090],T0.[D120],T0.[D150],T0.[D180],T0.[DOVER],T0.[DTODATE],T0.[DTOTIME],T0.[DTOUSER],T0.[DTOMACID],T0.[BASEDOCTYPE],T0.[BASEDOCNO],T0.[BASEDOCDATE],T0.[DISCOUNT],T0.[DISCVATRATE],T0.[DISCVATAMOUNT],T0.[TERMCODE],T0.[PAYMENTDUE],T0.[PAYMENTMETHOD],T0.[PAYMENTREF],T0.[PAIDAMOUNT],T0.[PAYMENTSTATUS],T0.[PREVIOUSPOST],T0.[GLTRACE],T0.[TARGETDOCTYPE],T0.[TARGETDOCNO],T0.[PAYMENTDATE],T0.[NOTEPAD],T0.[PAYMENTBANK],T0.[GLACCNO],T0.[POSTINGDATE],T0.[PRODUCTIONDATE],T0.[REASONCODE],T0.[DEALRANGEDAYS],T0.[GLSUBACCNO] ")
                    .append(" FROM [DEBTxan] T0  ")
                    .append(" WHERE T0.[ACCOUNT]<>'CASH' AND T0.[TranDate]>=" + SqlUtils.quote(d) + " ")
                    .append(" AND T0.[CO]=" + SqlUtils.quote(c) + " AND T0.[BRANCH]=" + SqlUtils.quote(vpn) + " ")
                    .append(" ")
                    .append(" UNION ALL ")
                    .append(" SELECT 'CREDIT' AS [LINE],'Y' AS [OldTxan],0 AS [RECID],T0.[CO],T0.[BRANCH],T0.[DEBTORTYPE],T0.[ACCOUNT],'' AS [SUBACCOUNT],'' AS [SOURCEBRANCH],'' AS [TXNO],")
                    .append(SqlUtils.quote(d)).append(" AS [TRANDATE],MAX(T0.[AP]) AS [AP],'' AS [DOCTYPE],'' AS [DOCNO],'' AS [REFERENCE],'' AS [TXTP],'OLD CREDIT' AS [DETAILS],SUM(T0.[AMOUNT]) AS [AMOUNT],'C' AS [DRCR],SUM(T0.[VATAMOUNT]) AS [VATAMOUNT],CASE WHEN SUM(T0.[AMOUNT])<>0 THEN SUM(T0.[VATAMOUNT])/NULLIF(SUM(T0.[AMOUNT]),0)*100 ELSE MAX(T0.[VATRATE]) END AS [VATRATE],'' AS [VATCODE],SUM(T0.[BALANCE]) AS [BALANCE],SUM(T0.[DCURR]) AS [DCURR],SUM(T0.[D030]) AS [D030],SUM(T0.[D060]) AS [D060],SUM(T0.[D090]) AS [D090],SUM(T0.[D120]) AS [D120],SUM(T0.[D150]) AS [D150],SUM(T0.[D180]) AS [D180],SUM(T0.[DOVER]) AS [DOVER],MAX(T0.[DTODATE]) AS [DTODATE],MAX(T0.[DTOTIME]) AS [DTOTIME],'' AS [DTOUSER],'' AS [DTOMACID],'' AS [BASEDOCTYPE],'' AS [BASEDOCNO],'' AS [BASEDOCDATE],SUM(T0.[DISCOUNT]) AS [DISCOUNT],0 AS [DISCVATRATE],0 AS [DISCVATAMOUNT],'' AS [TERMCODE],'' AS [PAYMENTDUE],'' AS [PAYMENTMETHOD],'' AS [PAYMENTREF],SUM(T0.[PAIDAMOUNT]) AS [PAIDAMOUNT],'' AS [PAYMENTSTATUS],'' AS [PREVIOUSPOST],'' AS [GLTRACE],'' AS [TARGETDOCTYPE],'' AS [TARGETDOCNO],'' AS [PAYMENTDATE],'' AS [NOTEPAD],'' AS [PAYMENTBANK],'' AS [GLACCNO],'' AS [POSTINGDATE],'' AS [PRODUCTIONDATE],'' AS [REASONCODE],'' AS [DEALRANGEDAYS],'' AS [GLSUBACCNO] ")
                    .append(" FROM [DEBTxan] T0  ")
                    .append(" WHERE T0.[DRCR]='C' AND T0.[ACCOUNT]<>'CASH'  AND T0.[TranDate]<" + SqlUtils.quote(d) + " ")
                    .append(" AND T0.[CO]=" + SqlUtils.quote(c) + " AND T0.[BRANCH]=" + SqlUtils.quote(vpn) + " ")
                    .append(" GROUP BY T0.[CO], T0.[BRANCH], T0.[ACCOUNT],T0.[DEBTORTYPE] ")
                    .append(" ")
                    .append(" UNION ALL ")
                    .append(" SELECT 'DEBIT' AS [LINE],'Y' AS [OldTxan],0 AS [RECID],T0.[CO],T0.[BRANCH],T0.[DEBTORTYPE],T0.[ACCOUNT],'' AS [SUBACCOUNT],'' AS [SOURCEBRANCH],'' AS [TXNO],")
                    .append(SqlUtils.quote(d)).append(" AS [TRANDATE],MAX(T0.[AP]) AS [AP],'' AS [DOCTYPE],'' AS [DOCNO],'' AS [REFERENCE],'' AS [TXTP],'OLD DEBIT' AS [DETAILS],SUM(T0.[AMOUNT]) AS [AMOUNT],'D' AS [DRCR],SUM(T0.[VATAMOUNT]) AS [VATAMOUNT],CASE WHEN SUM(T0.[AMOUNT])<>0 THEN SUM(T0.[VATAMOUNT])/NULLIF(SUM(T0.[AMOUNT]),0)*100 ELSE MAX(T0.[VATRATE]) END AS [VATRATE],'' AS [VATCODE],SUM(T0.[BALANCE]) AS [BALANCE],SUM(T0.[DCURR]) AS [DCURR],SUM(T0.[D030]) AS [D030],SUM(T0.[D060]) AS [D060],SUM(T0.[D090]) AS [D090],SUM(T0.[D120]) AS [D120],SUM(T0.[D150]) AS [D150],SUM(T0.[D180]) AS [D180],SUM(T0.[DOVER]) AS [DOVER],MAX(T0.[DTODATE]) AS [DTODATE],MAX(T0.[DTOTIME]) AS [DTOTIME],'' AS [DTOUSER],'' AS [DTOMACID],'' AS [BASEDOCTYPE],'' AS [BASEDOCNO],'' AS [BASEDOCDATE],SUM(T0.[DISCOUNT]) AS [DISCOUNT],0 AS [DISCVATRATE],0 AS [DISCVATAMOUNT],'' AS [TERMCODE],'' AS [PAYMENTDUE],'' AS [PAYMENTMETHOD],'' AS [PAYMENTREF],SUM(T0.[PAIDAMOUNT]) AS [PAIDAMOUNT],'' AS [PAYMENTSTATUS],'' AS [PREVIOUSPOST],'' AS [GLTRACE],'' AS [TARGETDOCTYPE],'' AS [TARGETDOCNO],'' AS [PAYMENTDATE],'' AS [NOTEPAD],'' AS [PAYMENTBANK],'' AS [GLACCNO],'' AS [POSTINGDATE],'' AS [PRODUCTIONDATE],'' AS [REASONCODE],'' AS [DEALRANGEDAYS],'' AS [GLSUBACCNO] ")
                    .append(" FROM [DEBTxan] T0  ")
                    .append(" WHERE T0.[DRCR]='D' AND T0.[ACCOUNT]<>'CASH' AND T0.[TranDate]<" + SqlUtils.quote(d) + " ")
                    .append(" AND T0.[CO]=" + SqlUtils.quote(c) + " AND T0.[BRANCH]=" + SqlUtils.quote(vpn) + " ")
                    .append(" GROUP BY T0.[CO], T0.[BRANCH], T0.[ACCOUNT],T0.[DEBTORTYPE] ")
                    .append("  ");
            SQLiteDatabase sQLiteDatabase = this.database;
            try (Cursor cursorRawQuery = sQLiteDatabase.rawQuery(stringBuilderAppend.toString(), null)) {
                cursorRawQuery.moveToFirst();
                while (!cursorRawQuery.isAfterLast()) {
                    String s = SqlUtils.getColumnString(cursorRawQuery, "LINE");
                    DebTxan dT = cursorToDebTxan(cursorRawQuery);
                    // Detail rows, which have an empty LINE, become "N"; the CREDIT and DEBIT
                    // summary rows become "Y".
                    dT.oldTxan = s.isEmpty() ? "N" : "Y";
                    arr.add(dT);
                    cursorRawQuery.moveToNext();
                }
            }
            // An empty result skips the delete, so the branch keeps its current rows.
            if (!arr.isEmpty()) {
                deleteDebTxanForBranch(c, vpn);
                insertDebTxans(arr);
            }
        } catch (Throwable ert) {
            String message = ert.getMessage();
            Objects.requireNonNull(message);
            Log.e("SQL LITE ER", "[sumSTKTxan]::".concat(message));
            ert.fillInStackTrace();
        }
    }
}
