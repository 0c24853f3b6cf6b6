package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

/**
 * Data Access Object for account and debtor-related operations.
 */
public final class AccountDao {

    public static AccountDao instance;

    public int deleteCount = 0;
    public int errorCount  = 0;

    public final SQLiteDatabase database;

    /**
     * Summarises (rolls up) VIP transactions that are older than {@code noOfDays}
     * into a single "OLD CREDIT" / "OLD DEBIT" summary row per VIP member.
     */
    public final void summarizeOldTransactions(int noOfDays, String CO, String sourceBranch) {

        ArrayList<VipTransaction> vipTransactions = new ArrayList<>();

        try {
            if (database != null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }

            Date dDate         = new Date();
            // The cutoff is today minus noOfDays; for example, 30 gives the date thirty days ago.
            Date compareToDate = AppUtils.addDays(dDate, noOfDays * -1);

            String qryStr = "  SELECT '' AS [LINE],'N' AS [OldTxan],T0.[RECID],T0.[CO], T0.[VIPNO], T0.[TRANDATE], T0.[TXTP], " +
                    "T0.[DETAILS], T0.[DOCNO], T0.[REFERENCE], T0.[DRCR], T0.[POINTS], T0.[DTODATE], T0.[DTOTIME], T0.[DTOUSER], " +
                    "T0.[DTOMACID], T0.[SOURCEBRANCH] FROM [VIPTxan] T0  ";
            // Rows on or after the cutoff are kept as they are, and older ones are summed, so each
            // row falls in exactly one branch of the union.
            qryStr += " WHERE T0.[TranDate]>=" + AppUtils.quote(AppGlobals.dateFormat.format(compareToDate)) + " ";
            qryStr += " AND T0.[CO]=" + AppUtils.quote(CO) + " AND T0.[SourceBranch]=" + AppUtils.quote(sourceBranch) + " ";
            qryStr += " ";
            qryStr += " UNION ALL ";

            // Credits and debits are summed separately from raw POINTS. A member with both kinds
            // of old rows gets two summary rows, each with RECID 0 and the cutoff as TRANDATE. A
            // member with only one kind gets one.
            qryStr += " SELECT 'CREDIT' AS [LINE],'Y' AS [OldTxan],0 AS [RECID],T0.[CO], T0.[VIPNO], " +
                    AppUtils.quote(AppGlobals.dateFormat.format(compareToDate)) + " AS [TRANDATE], '' AS [TXTP], 'OLD CREDIT' AS [DETAILS], 'OLD' AS [DOCNO], " +
                    "'' AS [REFERENCE], 'C' AS [DRCR], SUM(T0.[POINTS]) AS [POINTS], " +
                    "MAX(T0.[DTODATE]) AS [DTODATE], MAX(T0.[DTOTIME]) AS [DTOTIME] , '' AS [DTOUSER], '' AS [DTOMACID], " +
                    "T0.[SOURCEBRANCH] ";
            qryStr += " FROM [VIPTxan] T0  ";
            qryStr += " WHERE T0.[DRCR]='C' AND  T0.[TranDate]<" + AppUtils.quote(AppGlobals.dateFormat.format(compareToDate)) + " ";
            qryStr += " AND T0.[CO]=" + AppUtils.quote(CO) + " AND T0.[SourceBranch]=" + AppUtils.quote(sourceBranch) + " ";
            qryStr += " GROUP BY T0.[CO], T0.[SOURCEBRANCH], T0.[VIPNO] ";
            qryStr += " ";
            qryStr += " UNION ALL ";

            qryStr += " SELECT 'DEBIT' AS [LINE],'Y' AS [OldTxan],0 AS [RECID],T0.[CO], T0.[VIPNO], " +
                    AppUtils.quote(AppGlobals.dateFormat.format(compareToDate)) + " AS [TRANDATE], '' AS [TXTP], 'OLD DEBIT' AS [DETAILS], 'OLD' AS [DOCNO], " +
                    "'' AS [REFERENCE], 'D' AS [DRCR], SUM(T0.[POINTS]) AS [POINTS], " +
                    "MAX(T0.[DTODATE]) AS [DTODATE], MAX(T0.[DTOTIME]) AS [DTOTIME] , '' AS [DTOUSER], '' AS [DTOMACID], " +
                    "T0.[SOURCEBRANCH]  ";
            qryStr += " FROM [VIPTxan] T0 ";
            qryStr += " WHERE  T0.[DRCR]='D' AND  T0.[TranDate]<" + AppUtils.quote(AppGlobals.dateFormat.format(compareToDate)) + " ";
            qryStr += " AND T0.[CO]=" + AppUtils.quote(CO) + " AND T0.[SourceBranch]=" + AppUtils.quote(sourceBranch) + " ";
            qryStr += " GROUP BY T0.[CO], T0.[SOURCEBRANCH], T0.[VIPNO] ";
            qryStr += " ";

            try (Cursor cursor = database.rawQuery(qryStr, null)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String line = AppUtils.getString(cursor, "LINE");
                    VipTransaction vipTransaction = cursorToVipTxan(cursor);
                    // Summary rows carry LINE CREDIT or DEBIT and are marked Y. Rows kept
                    // unchanged have an empty LINE and are marked N.
                    vipTransaction.oldTxan = line.isEmpty() ? "N" : "Y";
                    vipTransactions.add(vipTransaction);
                    cursor.moveToNext();
                }
            } // cursor auto-closed here

            if (!vipTransactions.isEmpty()) {
                // The whole VIP transaction set for this CO and branch is deleted and replaced by
                // the rebuilt list. Older rows survive only as their summed totals. When the query
                // returns no rows, nothing is deleted.
                deleteVipTxan(CO, sourceBranch);
                insertVipTxans(vipTransactions);
            }

        } catch (Throwable e) {
            Log.e("SQL LITE ER", "[sumVIPTxans]::" + Objects.requireNonNull(e.getMessage()));
            e.fillInStackTrace();
        }
    }
    public final ArrayList topBuyerDebtors(String co, String branch, String dateStr) {
        ArrayList topBuyerDebtors = new ArrayList<>();
        try{
            if (database != null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }
            // The query runs only when the database is open and not locked by the current thread.
            // Otherwise, or on any exception, an empty list is returned.
            if (database != null && database.isOpen() && !database.isDbLockedByCurrentThread()) {
                int numberofDebtors = AppUtils.parseInt(AppUtils.getSetting(AppGlobals.settingsMap, 933));
                // A configured count of zero or below falls back to ten rows.
                if (numberofDebtors <= 0) numberofDebtors = 10;

                AppGlobals.dateFormat.format(new Date());
                AppUtils.getSetting(AppGlobals.settingsMap, 902).equalsIgnoreCase("Y");

                StringBuilder subQrFilter = new StringBuilder(" WHERE  T0.CO=").append(AppUtils.quote(co))
                        .append(" AND T0.BRANCH=").append(AppUtils.quote(branch))
                        .append("   AND T0.Status='O' AND  T0.Account<>'")
                        .append(AppUtils.getSetting(AppGlobals.posSettings, 76))
                        .append("'  AND EXISTS (SELECT 1 FROM DEBTxan S0  WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART')");
                String[] selectionArgs = null;
                // dateStr must not be null. An empty string drops the date filter, so any POS
                // transaction qualifies.
                if (!dateStr.isEmpty()) {
                    // the date is bound as a query parameter
                    subQrFilter.append(" AND S0.TranDate=? ");
                    selectionArgs = new String[]{dateStr};
                }

                // TOTAL sums every matching POS transaction of the account regardless of dateStr.
                // The date only decides which accounts qualify through the EXISTS filter. D
                // amounts add and all others subtract.
                String qryStr = " SELECT T0.RECID,T0.CO,T0.BRANCH,T0.Account,T0.Name,T0.[DebtorType] ," +
                        "(SELECT SUM(CASE WHEN S0.DrCr='D' THEN S0.Amount ELSE S0.Amount*-1 END) " +
                        "FROM DEBTxan S0  WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART')) AS [TOTAL]  " +
                        "FROM DEBMaster T0  ";
                qryStr += subQrFilter.append(" ) ").append(debSearchFilterFull(""));
                qryStr += " ORDER BY (SELECT SUM(CASE WHEN S0.DrCr='D' THEN S0.Amount ELSE S0.Amount*-1 END) FROM DEBTxan S0  WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART')) DESC  LIMIT " + numberofDebtors;

                try (Cursor debMasterCur = database.rawQuery(qryStr, selectionArgs)) {
                    debMasterCur.moveToFirst();
                    while (!debMasterCur.isAfterLast()) {
                        topBuyerDebtors.add(cursorToDebMasterSum(debMasterCur));
                        debMasterCur.moveToNext();
                    }
                } // cursor auto-closed here

            }
        }
        catch (Exception ex){
            MiscUtils.logWithMessage("[topBuyerDEBMasters]::", "SQL LITE ER", ex);
        }

        return topBuyerDebtors;
    }
    public final ArrayList topBuyerVipMembers(String co, String branch, String dateStr) {
        ArrayList vipMembers = new ArrayList<>();
        try{
            if (database != null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }
            // The query runs only when the database is open and not locked by the current thread.
            // Otherwise, or on any exception, an empty list is returned.
            if (database != null && database.isOpen() && !database.isDbLockedByCurrentThread()) {
                int     numberofMembers = AppUtils.parseInt(AppUtils.getSetting(AppGlobals.settingsMap, 933));
                // A configured count of zero or below falls back to ten rows.
                if (numberofMembers <= 0) numberofMembers = 10;

                AppGlobals.dateFormat.format(new Date());

                StringBuilder subQrFilter = new StringBuilder(" WHERE  T0.CO=").append(AppUtils.quote(co))
                        .append(" AND T0.SourceBranch=").append(AppUtils.quote(branch))
                        .append("   AND T0.Status='O'   AND EXISTS(SELECT 1 FROM VIPTxan S0  WHERE S0.CO=T0.CO AND S0.SourceBranch=T0.SourceBranch AND S0.VIPNo=T0.VIPNo AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART')  ");
                String[] selectionArgs = null;
                // dateStr must not be null. An empty string drops the date filter, so any POS
                // transaction qualifies.
                if (!dateStr.isEmpty()) {
                    // the date is bound as a query parameter
                    subQrFilter.append(" AND S0.TranDate=? ");
                    selectionArgs = new String[]{dateStr};
                }

                // TOTAL sums every matching POS transaction of the member regardless of dateStr.
                // The date only decides which members qualify through the EXISTS filter. D points
                // add and all others subtract.
                String qryStr  = " SELECT T0.RECID,T0.CO,T0.SourceBranch,T0.VIPNo,T0.Name ,(SELECT SUM(CASE WHEN S0.DrCr='D' THEN S0.Points ELSE S0.Points*-1 END) FROM VIPTxan S0  WHERE S0.CO=T0.CO AND S0.SourceBranch=T0.SourceBranch AND S0.VIPNo=T0.VIPNo AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART')) AS [TOTAL]  FROM VIPMember T0  ";
                qryStr += subQrFilter.append(" ) ");
                qryStr +=" ORDER BY (SELECT SUM(CASE WHEN S0.DrCr='D' THEN S0.Points ELSE S0.Points*-1 END) FROM VIPTxan S0  WHERE S0.CO=T0.CO AND S0.SourceBranch=T0.SourceBranch AND S0.VIPNo=T0.VIPNo AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART')) DESC  LIMIT " + numberofMembers;

                try (Cursor vipMemberCur = database.rawQuery(qryStr, selectionArgs)) {
                    vipMemberCur.moveToFirst();
                    while (!vipMemberCur.isAfterLast()) {
                        vipMembers.add(cursorToVipMemberSum(vipMemberCur));
                        vipMemberCur.moveToNext();
                    }
                } // cursor auto-closed here

            }
        }
        catch (Exception ex){
            MiscUtils.logWithMessage("[topBuyerVIPMembers]::", "SQL LITE ER", ex);
        }

        return vipMembers;
    }

    public final CacheKeyRecord generateCrdBalance(String CO, int invDate, String branch, String account) {
        CacheKeyRecord ageRec = new CacheKeyRecord();
        try {
            int sinceCurDay40 = invDate, sinceCurDay70 = 0;
            int sinceCurDay100 = 0, sinceCurDay130 = 0;
            int sinceCurDay160 = 0, sinceCurDay190 = 0;
            int sinceCurDay220 = 0;

            // 1. Periods of the given month and the six months before it
            try {
                SimpleDateFormat inputSdf = new SimpleDateFormat("yyyyMMdd");
                // invDate is a year and month, and appending "01" gives its first day, e.g. 202403
                // becomes 20240301. The loop then steps back one month per offset to cover the
                // given month and the six before it. If parsing fails, sinceCurDay40 keeps invDate
                // and the other six periods stay 0.
                Date newDate = inputSdf.parse(invDate + "01");
                if (newDate != null) {
                    for (int monthOffset = 0; monthOffset <= 6; monthOffset++) {
                        Calendar c = Calendar.getInstance();
                        c.setTime(newDate);
                        c.add(Calendar.MONTH, monthOffset * -1);
                        Date newMonthDate = c.getTime();
                        String dateYearMonth = AppGlobals.yearMonthFormat.format(newMonthDate);
                        int currentDay = AppUtils.parseInt(dateYearMonth);
                        switch (monthOffset) {
                            case 0: {
                                sinceCurDay40 = currentDay;
                                break;
                            }
                            case 1: {
                                sinceCurDay70 = currentDay;
                                break;
                            }
                            case 2: {
                                sinceCurDay100 = currentDay;
                                break;
                            }
                            case 3: {
                                sinceCurDay130 = currentDay;
                                break;
                            }
                            case 4: {
                                sinceCurDay160 = currentDay;
                                break;
                            }
                            case 5: {
                                sinceCurDay190 = currentDay;
                                break;
                            }
                            default: {
                                sinceCurDay220 = currentDay;
                            }
                        }
                    }
                }
            } catch (ParseException e) {
                e.fillInStackTrace();
                Log.e("accountDB", "GenerateCRDBalance failed", e);
            }

            // 2.Collect transaction data
            try {
                if (database != null && database.isOpen()) {
                    database.isDbLockedByCurrentThread();
                }

                String filterCriteria = " WHERE  T0.CO=" + AppUtils.quote(CO)
                        + " AND T0.BRANCH=" + AppUtils.quote(branch)
                        + "   AND  T0.Account=" + AppUtils.quote(account)
                        + "   AND  T0.AP<=" + AppUtils.quote(invDate)
                        + "  ";

                String qryStr = "SELECT T0.Account, T0.AP,  ROUND(SUM(CASE WHEN T0.DrCr=" + AppUtils.quote("D") + " THEN T0.Amount ELSE 0 END),3) AS 'Debits', ";
                qryStr += " ROUND(SUM(CASE WHEN T0.DrCr=" + AppUtils.quote("D") + " THEN 0 ELSE T0.Amount*-1 END),3) AS Credits ";
                qryStr += " FROM CRDTxan T0  ";
                qryStr += filterCriteria;
                qryStr += " GROUP BY T0.Account,T0.AP ";
                qryStr += " ORDER BY T0.AP ";

                try (Cursor cursor = database.rawQuery(qryStr, null)) {
                    cursor.moveToFirst();
                    double totalCredit = 0;
                    // The query groups by account and AP, so there is one array row per AP period.
                    Object[][] data = new Object[cursor.getCount()][4];
                    int curRow = 0;
                    while (!cursor.isAfterLast()) {
                        int invdate = AppUtils.getInt(cursor, "AP");
                        double cashAmt = AppUtils.getDouble(cursor, "Debits");
                        double crdAmt = AppUtils.getDouble(cursor, "Credits");
                        if (data[curRow][0] == null || (int) data[curRow][0] == invdate) {
                            data[curRow][0] = invdate;
                            data[curRow][1] = 0;
                            data[curRow][2] = cashAmt;
                            data[curRow][3] = crdAmt;
                            totalCredit += crdAmt;
                        }
                        curRow += 1;
                        cursor.moveToNext();
                    }
                    cursor.close();

                    // 3.Categorize outstanding by ageing buckets
                    double over250 = 0, over220 = 0;
                    int ageBucket = 1;
                    // Buckets follow row position, not calendar distance. Rows come sorted by AP
                    // ascending, so the newest period gets 1, the next older gets 2, and every
                    // period from the eighth newest back gets 8. A month with no rows takes no
                    // bucket. With ten periods, the three oldest all land in 8.
                    for (int rowIdx = data.length - 1; rowIdx >= 0; rowIdx--) {
                        data[rowIdx][1] = ageBucket;
                        ageBucket += 1;
                        if (ageBucket > 8) ageBucket = 8;
                    }
                    double over190 = 0;
                    double over160 = 0;
                    double over130 = 0;
                    double over100 = 0;
                    double over70 = 0;
                    double current = 0;
                    for (int rowIdx = data.length - 1; rowIdx >= 0; rowIdx--) {
                        int calcDueDays = (int) data[rowIdx][1];
                        double calculatedBalance = (double) data[rowIdx][2];
                        if (calcDueDays == 1) current += calculatedBalance;
                        if (calcDueDays == 2) over70 += calculatedBalance;
                        if (calcDueDays == 3) over100 += calculatedBalance;
                        if (calcDueDays == 4) over130 += calculatedBalance;
                        if (calcDueDays == 5) over160 += calculatedBalance;
                        if (calcDueDays == 6) over190 += calculatedBalance;
                        if (calcDueDays == 7) over220 += calculatedBalance;
                        if (calcDueDays >= 8) over250 += calculatedBalance;
                    }

                    // The total credit is applied to the oldest buckets first
                    over250 += totalCredit;
                    // Credits are summed as negated amounts, so totalCredit is zero or negative.
                    // It is spent from the oldest bucket forward, and only the overflow carries
                    // on. Example: over250 100, over220 50 and totalCredit -120 give over250 0 and
                    // a carry of -20, then over220 30 and a carry of 0.
                    if (over250 < 0) { totalCredit = over250; over250 = 0; } else { totalCredit = 0; }

                    over220 += totalCredit;
                    if (over220 < 0) { totalCredit = over220; over220 = 0; } else { totalCredit = 0; }

                    over190 += totalCredit;
                    if (over190 < 0) { totalCredit = over190; over190 = 0; } else { totalCredit = 0; }

                    over160 += totalCredit;
                    if (over160 < 0) { totalCredit = over160; over160 = 0; } else { totalCredit = 0; }

                    over130 += totalCredit;
                    if (over130 < 0) { totalCredit = over130; over130 = 0; } else { totalCredit = 0; }

                    over100 += totalCredit;
                    if (over100 < 0) { totalCredit = over100; over100 = 0; } else { totalCredit = 0; }

                    over70 += totalCredit;
                    if (over70 < 0) { totalCredit = over70; over70 = 0; } else { totalCredit = 0; }

                    // Any credit left over stays in the current bucket
                    double creditBalance = totalCredit + current;
                    double cur_CrdBalance = getCrdBalanceByPeriod(CO, branch, sinceCurDay40, account, "N");
                    double prev_CrdBalance = getCrdBalanceByPeriod(CO, branch, sinceCurDay70, account, "N");
                    double prev2_CrdBalance = getCrdBalanceByPeriod(CO, branch, sinceCurDay100, account, "N");
                    double prev3_CrdBalance = getCrdBalanceByPeriod(CO, branch, sinceCurDay130, account, "N");
                    double prev4_CrdBalance = getCrdBalanceByPeriod(CO, branch, sinceCurDay160, account, "N");
                    double prev5_CrdBalance = getCrdBalanceByPeriod(CO, branch, sinceCurDay190, account, "N");
                    double prev6_CrdBalance = getCrdBalanceByPeriod(CO, branch, sinceCurDay220, account, "N");
                    double max6_CrdBalance = getCrdBalanceByPeriod(CO, branch, sinceCurDay220, account, "Y");

                    ageRec.key = CO;
                    ageRec.code = branch;
                    ageRec.region = account;
                    ageRec.version = invDate;
                    // height holds the newest bucket plus any credit left once the older buckets
                    // are cleared, so it can be negative. startX holds bucket 8 and above, and
                    // rotation through width hold buckets 2 to 7.
                    ageRec.height = creditBalance;
                    ageRec.startX = over250;
                    ageRec.rotation = over70;
                    ageRec.opacity = over100;
                    ageRec.elevation = over130;
                    ageRec.weight = over160;
                    ageRec.tilt = over190;
                    ageRec.width = over220;
                    ageRec.endX = cur_CrdBalance;
                    ageRec.maxLat = max6_CrdBalance;
                    ageRec.endY = prev_CrdBalance;
                    ageRec.offsetX = prev2_CrdBalance;
                    ageRec.offsetY = prev3_CrdBalance;
                    ageRec.scale = prev4_CrdBalance;
                    ageRec.minLat = prev5_CrdBalance;
                    ageRec.minLng = prev6_CrdBalance;
                    Date curDate = new Date();
                    String curDateStr = AppGlobals.dateFormat.format(curDate);
                    String curTimeStr = AppGlobals.timeFormat.format(curDate);
                    ageRec.title = curDateStr;
                    ageRec.author = curTimeStr;
                    ageRec.url = AppGlobals.sessionCode;
                    ageRec.summary = AppGlobals.deviceId;
                    // updateCrdBalance runs before the CRDMaster update. If an exception occurs
                    // after this call, the method still returns null even though updateCrdBalance
                    // already ran.
                    updateCrdBalance(ageRec);
                    // Applying the credit only moves amounts between buckets. This sum therefore
                    // equals total debits plus total credit up to invDate. With debits 150 and
                    // credits -120, the stored Balance is 30.
                    double masterTotal = ageRec.height + ageRec.rotation + ageRec.opacity + ageRec.elevation + ageRec.weight + ageRec.tilt + ageRec.width + ageRec.startX;

                    ContentValues cv = new ContentValues();
                    cv.put("Balance", masterTotal);
                    database.update("CRDMaster", cv, "CO=? AND BRANCH=? AND Account=?", new String[]{CO, branch, account});
                }
            } catch (Exception ex) {
                MiscUtils.logWithMessage("[GenerateCRDBalance]::", "SQL LITE ER", ex);
                // A null result means the ageing record was not returned. Work already done before
                // the exception is not undone.
                return null;
            }
        } catch (Exception ex) {
            MiscUtils.logWithMessage("[GenerateCRDBalance]::", "SQL LITE ER", ex);
            return null;
        }
        return ageRec;
    }


}
