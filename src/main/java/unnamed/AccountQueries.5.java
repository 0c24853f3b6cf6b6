package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Account queries and updates over one shared SQLiteDatabase. Most methods log failures and return
 * a default value instead of throwing.
 */
public final class AccountQueries {
    public static AccountQueries instance;
    public final SQLiteDatabase database;
    public int rowCount = 0;
    public int errorCount = 0;
    public int deleteCount = 0;

    /**
     * Ages one debtor account's debits into up to eight period buckets, writes the summary and
     * DEBMaster.Balance, and returns the summary. Returns null on any failure.
     */
    public final DebBalance generateDebBalance(String COXX, int APXX, String BRANCHXX, String ACCOUNTXX) {
        int[] INTARR = new int[8];
        DebBalance result = new DebBalance();
        double DPERIOD1 = 0.0d, DPERIOD2 = 0.0d, DPERIOD3 = 0.0d, DPERIOD4 = 0.0d, DPERIOD5 = 0.0d, DPERIOD6 = 0.0d, DPERIOD7 = 0.0d, DPERIOD8 = 0.0d;
        try {
            DateFormat f = new SimpleDateFormat("yyyyMMdd");
            int maxperiods = 6;
            // APXX is a year-month number, and appending "01" gives the first of that month in
            // yyyyMMdd form. The loop fills slots 0 to 6 with the requested period and the six
            // months before it, and Calendar handles crossing year ends.
            String ggg = APXX + "01";
            // The current period stays the requested one when the date cannot be parsed
            INTARR[0] = APXX;
            try {
                Date d = f.parse(ggg);
                if (d != null) {
                    for (int incr = 0; incr < maxperiods + 1; ++incr) {
                        Calendar callerCalendar = Calendar.getInstance(); // get calendar instance
                        callerCalendar.setTime(d);
                        callerCalendar.add(Calendar.MONTH, incr * -1);
                        int intPeriod = AppUtils.toInt(AppGlobals.yearMonthFormat.format(callerCalendar.getTime()));
                        if (incr == 0) {
                            INTARR[0] = intPeriod;
                        } else if (incr == 1) {
                            INTARR[1] = intPeriod;
                        } else if (incr == 2) {
                            INTARR[2] = intPeriod;
                        } else if (incr == 3) {
                            INTARR[3] = intPeriod;
                        } else if (incr == 4) {
                            INTARR[4] = intPeriod;
                        } else if (incr == 5) {
                            INTARR[5] = intPeriod;
                        } else {
                            INTARR[6] = intPeriod;
                        }
                    }
                }

            } catch (ParseException e) {
                e.fillInStackTrace();
                android.util.Log.e("accountDB", "GenerateDEBBalance failed", e);
            }
        } catch (Exception ex) {
            CrashLoggers.logWithMessage("[GenerateDEBBalance]::", "SQL LITE ER", ex);
            return null;
        }
        SQLiteDatabase _dbase = this.database;

        double DTOTAL = 0, BBTOTAL = 0;

        if (_dbase != null && _dbase.isOpen()) {
            _dbase.isDbLockedByCurrentThread();
        }
        // Credits come back negated, and every row's credits go into BBTOTAL. Only periods up to
        // APXX are read, oldest first. A null database makes this call throw, and the method then
        // returns null.
        try (Cursor CURSOR = _dbase.rawQuery(("SELECT T0.Account, T0.AP," + "  ROUND(SUM(CASE WHEN T0.DrCr=" + AppUtils.quote("D") + " THEN T0.Amount ELSE 0 END),3) AS 'Debits', " + " ROUND(SUM(CASE WHEN T0.DrCr=" + AppUtils.quote("D") + " THEN 0 ELSE T0.Amount*-1 END),3) AS Credits ") + " FROM DEBTxan T0  " + " WHERE  T0.CO=" + AppUtils.quote(COXX) + " AND T0.BRANCH=" + AppUtils.quote(BRANCHXX) + "   AND  T0.Account=" + AppUtils.quote(ACCOUNTXX) + "   AND  T0.AP<=" + AppUtils.quote(APXX) + "  " + " GROUP BY T0.Account,T0.AP " + " ORDER BY T0.AP ", null)) {
            CURSOR.moveToFirst();
            // Holds one row per period. With no transactions every bucket stays 0, and
            // DEBMaster.Balance is still set to 0.
            Object[][] curData = new Object[CURSOR.getCount()][4];
            // Row counter
            int x = 0;
            int intPERIOD1 = 0;
            while (!CURSOR.isAfterLast()) {
                intPERIOD1 = AppUtils.getInt(CURSOR, "AP");

                double DCRAMOUNT1 = AppUtils.getDouble(CURSOR, "Debits");
                double DCRAMOUNT2 = AppUtils.getDouble(CURSOR, "Credits");

                Object codes = curData[x][0];
                if ((codes != null ? (int) codes : intPERIOD1) == intPERIOD1) {

                    curData[x][0] = intPERIOD1;
                    curData[x][1] = 0;
                    curData[x][2] = DCRAMOUNT1;
                    curData[x][3] = DCRAMOUNT2;

                    BBTOTAL += DCRAMOUNT2;
                }
                x++;
                CURSOR.moveToNext();
            }
            CURSOR.close();
            // Buckets follow row rank, not calendar months. The newest period that has rows gets
            // 1, the next gets 2, and every row from the eighth back gets 8. A month with no
            // transactions takes no bucket, so with ten periods the ranks run 1 to 7, then 8, 8,
            // 8.
            int COUNT1 = 1;
            for (int innerx = curData.length - 1; innerx >= 0; innerx--) {
                curData[innerx][1] = COUNT1;
                COUNT1++;
                if (COUNT1 > 8) COUNT1 = 8;
            }

            // Debits per age bucket: 1 is the latest period, 8 sums everything older
            for (int i = curData.length - 1; i >= 0; i--) {
                int x0 = (int) curData[i][1];
                double Y0 = (double) curData[i][2];
                if (x0 == 1) {
                    DPERIOD1 = Y0;
                }
                if (x0 == 2) {
                    DPERIOD2 = Y0;
                }
                if (x0 == 3) {
                    DPERIOD3 = Y0;
                }
                if (x0 == 4) {
                    DPERIOD4 = Y0;
                }
                if (x0 == 5) {
                    DPERIOD5 = Y0;
                }
                if (x0 == 6) {
                    DPERIOD6 = Y0;
                }
                if (x0 == 7) {
                    DPERIOD7 = Y0;
                }
                if (x0 >= 8) {
                    DPERIOD8 += Y0;
                }
            }

            // Apply the credits to the oldest debits first, carrying what is left to the next bucket
            double AGEDOVER = BBTOTAL + DPERIOD8;
            // BBTOTAL holds the negative sum of all credits. For example, with credits of -150,
            // bucket 8 debits of 100 and bucket 7 debits of 80, bucket 8 nets -50. It is shown as
            // 0 and the -50 carries on. Bucket 7 then shows 30, and nothing carries further.
            if (AGEDOVER < 0) BBTOTAL = AGEDOVER;
            if (AGEDOVER >= 0) BBTOTAL = 0; else AGEDOVER = 0;

            double AGED7 = BBTOTAL + DPERIOD7;
            if (AGED7 < 0) BBTOTAL = AGED7;
            if (AGED7 >= 0) BBTOTAL = 0; else AGED7 = 0;

            double AGED6 = BBTOTAL + DPERIOD6;
            if (AGED6 < 0) BBTOTAL = AGED6;
            if (AGED6 >= 0) BBTOTAL = 0; else AGED6 = 0;

            double AGED5 = BBTOTAL + DPERIOD5;
            if (AGED5 < 0) BBTOTAL = AGED5;
            if (AGED5 >= 0) BBTOTAL = 0; else AGED5 = 0;

            double AGED4 = BBTOTAL + DPERIOD4;
            if (AGED4 < 0) BBTOTAL = AGED4;
            if (AGED4 >= 0) BBTOTAL = 0; else AGED4 = 0;

            double AGED3 = BBTOTAL + DPERIOD3;
            if (AGED3 < 0) BBTOTAL = AGED3;
            if (AGED3 >= 0) BBTOTAL = 0; else AGED3 = 0;

            double AGED2 = BBTOTAL + DPERIOD2;
            if (AGED2 < 0) BBTOTAL = AGED2;
            if (AGED2 >= 0) BBTOTAL = 0; else AGED2 = 0;

            double AGED1 = BBTOTAL + DPERIOD1;
            if (AGED1 < 0) BBTOTAL = AGED1;
            // Credits left over after all buckets stay on the current period
            double REMAINDER = 0;
            if (!(AGED1 >= 0)) {
                AGED1 = 0;
                REMAINDER = BBTOTAL;
            }
            // DTOTAL is negative only when credits exceed every debit. The surplus stays on the
            // current period.
            DTOTAL = AGED1 + REMAINDER;

            // These balances read the Balance column one period at a time, separately from the
            // Amount-based aging above.
            double BCURRENTBALANCE = calcBalanceByPeriod(COXX, BRANCHXX, INTARR[0], ACCOUNTXX, "N");
            double BPERIOD1 = calcBalanceByPeriod(COXX, BRANCHXX, INTARR[1], ACCOUNTXX, "N");
            double BPERIOD2 = calcBalanceByPeriod(COXX, BRANCHXX, INTARR[2], ACCOUNTXX, "N");
            double BPERIOD3 = calcBalanceByPeriod(COXX, BRANCHXX, INTARR[3], ACCOUNTXX, "N");
            double BPERIOD4 = calcBalanceByPeriod(COXX, BRANCHXX, INTARR[4], ACCOUNTXX, "N");
            double BPERIOD5 = calcBalanceByPeriod(COXX, BRANCHXX, INTARR[5], ACCOUNTXX, "N");
            double BPERIOD6 = calcBalanceByPeriod(COXX, BRANCHXX, INTARR[6], ACCOUNTXX, "N");
            // "Y" is not "N", so this sums every period strictly before the sixth prior month.
            double BOVER = calcBalanceByPeriod(COXX, BRANCHXX, INTARR[6], ACCOUNTXX, "Y");

            result.H = COXX;
            result.L = BRANCHXX;
            result.Q = ACCOUNTXX;
            result.s0 = APXX;
            result.t0 = DTOTAL;
            result.A0 = AGEDOVER;
            result.u0 = AGED2;
            result.v0 = AGED3;
            result.w0 = AGED4;
            result.x0 = AGED5;
            result.y0 = AGED6;
            result.z0 = AGED7;
            result.C0 = BCURRENTBALANCE;
            result.J0 = BOVER;
            result.D0 = BPERIOD1;
            result.E0 = BPERIOD2;
            result.F0 = BPERIOD3;
            result.G0 = BPERIOD4;
            result.H0 = BPERIOD5;
            result.I0 = BPERIOD6;


            Date cDate = new Date();
            String Date001 = AppGlobals.dateFormat.format(cDate);
            String Time001 = AppGlobals.timeFormat.format(cDate);
            result.X = Date001;
            result.Y = Time001;
            result.Z = AppGlobals.sessionCode;
            result.r0 = AppGlobals.deviceId;


            // The summary row is written before DEBMaster. If the DEBMaster update throws, the
            // summary row stays and the method returns null.
            updateDebBalance(result);


            // This is the current total plus every aged bucket, with credits already netted into
            // them.
            double TOTAL = result.t0 + result.u0 + result.v0 + result.w0 + result.x0 + result.y0 + result.z0 + result.A0;

            ContentValues values = new ContentValues();
            values.put("Balance", TOTAL);

            String whereClause = "CO=? AND BRANCH=? AND Account=?";
            String[] whereArgs = new String[]{COXX, BRANCHXX, ACCOUNTXX};

            _dbase.update("DEBMaster", values, whereClause, whereArgs);


            return result;
        } catch (Exception ex) {
            CrashLoggers.logWithMessage("[GenerateDEBBalance]::", "SQL LITE ER", ex);
            return null;
        }
    }

    /**
     * Returns the open CRDMaster accounts with the highest net credit (credits minus debits), up
     * to the count in setting 933, or 10 when that is missing or not positive. An empty list can
     * mean no match, a closed database, a database locked by this thread, or an error.
     */
    public final ArrayList<CrdMasterSum> topSellerMasters(String code, String branch, String tdate) {
        ArrayList<CrdMasterSum> result = new ArrayList<>();
        String SQLTEXT;
        CrdMasterSum rsdata = null;
        SQLiteDatabase _dbase = database;
        try {
            if (_dbase != null && _dbase.isOpen()) {
                _dbase.isDbLockedByCurrentThread();
            }
            if (_dbase != null && _dbase.isOpen()) {
                boolean locked = _dbase.isDbLockedByCurrentThread();
                if (!locked) {

                    String WHERECLAUSE;
                    String TOPCOUNT = AppUtils.getSetting(AppGlobals.settingsMap, 933);
                    int topNums = AppUtils.toInt(TOPCOUNT);
                    if (topNums <= 0) topNums = 10;
                    AppGlobals.dateFormat.format(new Date());

                    StringBuilder stB = new StringBuilder();
                    WHERECLAUSE = " WHERE  T0.CO=" + AppUtils.quote(code) + " AND T0.BRANCH=" + AppUtils.quote(branch) + "   AND T0.Status='O'   AND EXISTS(SELECT 1 FROM CRDTxan S0  WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account   ";
                    stB.append(WHERECLAUSE);
                    //Filter by transaction date
                    String filterDate = "";
                    // An empty date drops the filter, while a null date throws and yields an empty
                    // list. Single quotes are doubled for the SQL literal.
                    if (!tdate.isEmpty()) {
                        filterDate = " AND S0.TranDate='" + tdate.replace("'", "''") + "' ";
                        stB.append(filterDate);
                    }

                    // This closes the EXISTS subquery, so the date filter has to be appended
                    // before this point.
                    WHERECLAUSE = stB.toString() + " ) ";
                    String sqlFilters = debSearchFilter("");
                    WHERECLAUSE += sqlFilters;

                    // The date only decides which accounts qualify. TOTAL and the ordering sum all
                    // of their transactions on every date.
                    SQLTEXT = " SELECT T0.RECID,T0.CO,T0.BRANCH,T0.Account,T0.Name " +
                            ",(SELECT SUM(CASE WHEN S0.DrCr='C' THEN S0.Amount ELSE S0.Amount*-1 END) FROM CRDTxan S0  WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account )" +
                            " AS [TOTAL]  FROM CRDMaster T0  " + WHERECLAUSE + " ORDER BY (SELECT SUM(CASE WHEN S0.DrCr='C' THEN S0.Amount ELSE S0.Amount*-1 END) FROM CRDTxan S0  " +
                            "WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account ) DESC  LIMIT " + topNums;

                    try (Cursor CURSOR = _dbase.rawQuery(SQLTEXT, null)) {
                        CURSOR.moveToFirst();
                        while (!CURSOR.isAfterLast()) {
                            rsdata = cursorToCrdMasterSum(CURSOR);
                            result.add(rsdata);
                            CURSOR.moveToNext();
                        }
                        CURSOR.close();
                    }
                }
            }
        } catch (Exception ex) {
            CrashLoggers.logWithMessage("[topSellerCRDMasters]::", "SQL LITE ER", ex);

        }
        return result;
    }

    /**
     * Runs sqlText with the named app database attached as second_db, so the query can name
     * second_db tables. On success the attachment stays in place alongside the returned cursor. On
     * any error returns null.
     */
    public final CrossDbCursor queryOtherDatabase(Context context, String databaseNameXX, String sqlText) {
        SQLiteDatabase _dbase = this.database;
        boolean didAttach = false;
        try {
            if (_dbase != null) {
                if (_dbase.isOpen()) {
                    boolean locked = _dbase.isDbLockedByCurrentThread();
                }
            }
            String dbxx = context.getDatabasePath(databaseNameXX).getAbsolutePath();
            // attach the second database
            try {
                _dbase.execSQL("ATTACH DATABASE ? AS second_db", new Object[]{dbxx});
                didAttach = true;
            } catch (Exception attachEx) {
                // If already attached, ignore and continue
                if (
                        attachEx.getMessage() != null
                                && attachEx.getMessage().contains("already in use")) {
                    // An existing attachment is treated as made here, so the error path below
                    // detaches it as well.
                    didAttach = true;
                } else {
                    throw attachEx;
                }
            }

            Cursor result = _dbase.rawQuery(sqlText, null);

            return new CrossDbCursor(this, result, (byte) 0);
        } catch (Exception ex) {
            // Detach only the second database if we successfully attached it
            try {
                if (didAttach && _dbase != null && _dbase.isOpen()) {
                    _dbase.execSQL("DETACH DATABASE second_db");
                }
            } catch (Exception detEx) {
                Log.w("CrossDB", "Failed to detach second_db after query error: " + detEx.getMessage(), detEx);
            }
            LogHelper.logError(ex, new StringBuilder("Error: "), "CrossDB", ex);
        }
        return null;
    }

    /**
     * Inserts the row when checkCrdBalance finds none. Otherwise updates the rows matching CO,
     * Account and AP, and returns true only when at least one row changed. Errors are logged and
     * give false.
     */
    public final boolean updateCrdBalance(CacheKeyRecord pr) {
        try {
            String WHERECLAUSE;
            SQLiteDatabase _dbase = database;
            if (_dbase != null) {
                if (_dbase.isOpen()) {
                    boolean locked = _dbase.isDbLockedByCurrentThread();
                }
            }
            boolean existt = checkCrdBalance(pr);
            if (!existt) {
                return createCrdBalance(pr);
            }
            ContentValues cv = new ContentValues();
            cv.put("CO", pr.H);
            cv.put("BRANCH", pr.L);
            cv.put("Account", pr.M);
            cv.put("DELIVERYBALANCE", pr.s0);
            cv.put("DTODate", pr.Q);
            cv.put("DTOTime", pr.X);
            cv.put("DTOUser", pr.Y);
            cv.put("DTOMacID", pr.Z);
            cv.put("AP", pr.r0);
            cv.put("DCurr", pr.t0);
            cv.put("D030", pr.u0);
            cv.put("D060", pr.v0);
            cv.put("D090", pr.w0);
            cv.put("D120", pr.x0);
            cv.put("D150", pr.y0);
            cv.put("D180", pr.z0);
            cv.put("Dover", pr.A0);
            cv.put("PDC", pr.B0);
            cv.put("BCurr", pr.C0);
            cv.put("B030", pr.D0);
            cv.put("B060", pr.E0);
            cv.put("B090", pr.F0);
            cv.put("B120", pr.G0);
            cv.put("B150", pr.H0);
            cv.put("B180", pr.I0);
            cv.put("Bover", pr.J0);


            WHERECLAUSE = "CO=? AND Account=? ";
            WHERECLAUSE += " AND AP=? ";
            String[] whereArgs = new String[]{String.valueOf(pr.H), String.valueOf(pr.M), String.valueOf(pr.r0)};
            long ix = _dbase.update("CRDBalance", cv, WHERECLAUSE, whereArgs);
            return ix > 0;

        } catch (Exception ex) {
            ex.fillInStackTrace();
            android.util.Log.e("accountDB", "updateCRDBalance failed", ex);
        }
        return false;
    }

    /**
     * The caller must close the cursor. Nothing is caught here, so SQL errors and a null database
     * reach the caller.
     */
    public final Cursor rawQuery(String query) {
        SQLiteDatabase _dbase = database;
        if (_dbase != null) {
            boolean yes = _dbase.isOpen();
        }

        Cursor queryCursor = _dbase.rawQuery(query, null);
        return queryCursor;

    }

    /**
     * Net balance of one account from DEBTxan.Balance, with debits positive and credits negative.
     * EXACT "N" (any case) limits it to period APXX, and any other value takes all periods before
     * it. Returns 0 on error.
     */
    public final double calcBalanceByPeriod(String COXX, String BRANCHXX, int APXX, String ACCOUNTXX, String EXACT) {
        String SQLTEXT;
        String WHERECLAUSE;
        double output = 0;

        try {
            WHERECLAUSE = " WHERE  T0.CO=" + AppUtils.quote(COXX) + " AND T0.BRANCH=" + AppUtils.quote(BRANCHXX) + "   AND  T0.Account=" + AppUtils.quote(ACCOUNTXX) + "  ";

            SQLTEXT = " SELECT SUM(CASE WHEN T0.[DrCr]='D' THEN T0.[Balance] ELSE T0.[Balance]*-1 END) AS 'TOT' " +
                    "  FROM DEBTxan T0  " + WHERECLAUSE;
            if (EXACT.equalsIgnoreCase("N")) {
                SQLTEXT += " AND AP = " + AppUtils.quote(APXX);
            } else {
                SQLTEXT += " AND AP < " + AppUtils.quote(APXX);
            }


            try (Cursor CURSOR = database.rawQuery(SQLTEXT, null)) {
                CURSOR.moveToFirst();
                if (!CURSOR.isAfterLast()) {
                    output = AppUtils.getDouble(CURSOR, "TOT");
                }
                CURSOR.close();
            }

        } catch (Exception ex) {
            CrashLoggers.logWithMessage("[dbal_Calc_Balance_By_Period]::", "SQL LITE ER", ex);
        }
        return output;

    }

    /**
     * Inserts when checkCrdContact finds no row. Otherwise updates by RECID alone, so pr.c must
     * hold the existing row's id. Errors are only logged.
     */
    public final void updateCrdContact(CrdContact pr) {
        try {
            String WHERECLAUSE;
            SQLiteDatabase _dbase = database;
            if (_dbase != null) {
                if (_dbase.isOpen()) {
                    boolean locked = _dbase.isDbLockedByCurrentThread();
                }
            }
            boolean existt = checkCrdContact(pr);
            if (!existt) {
                createCrdContact(pr);
                return;
            }

            ContentValues cv = new ContentValues();
            cv.put("CO", pr.H);
            cv.put("BRANCH", pr.L);
            cv.put("ACCOUNT", pr.M);
            cv.put("CONTACTNAME", pr.Q);
            cv.put("DESIGNATION", pr.X);
            cv.put("CELLPHONE", pr.Y);
            cv.put("EMAIL", pr.Z);
            cv.put("TELPHONE", pr.r0);
            cv.put("FAX", pr.s0);
            cv.put("DTODate", pr.t0);
            cv.put("DTOTime", pr.u0);
            cv.put("DTOUser", pr.v0);
            cv.put("DTOMacID", pr.w0);

            WHERECLAUSE = "RECID=? ";
            _dbase.update("CRDContacts", cv, WHERECLAUSE, new String[]{String.valueOf(pr.c)});

        } catch (Exception ex) {
            ex.fillInStackTrace();
            android.util.Log.e("accountDB", "updateCRDContact failed", ex);
        }

    }

    /**
     * Counts DEBMaster rows for the company and branch, limited to the given statuses and
     * excluding the given accounts. An empty array drops its clause, and a null array or any error
     * gives 0.
     */
    public final int countDebMasters(String COXX, String BRANCHXX, String[] NOTINARGS, String[] STATUSIN) {
        SQLiteDatabase _dbase = this.database;
        int resultt = 0;
        try {
            if (_dbase != null && _dbase.isOpen()) {
                boolean locked = _dbase.isDbLockedByCurrentThread();

            }
            StringBuilder notInSTR = new StringBuilder();
            for (String s : NOTINARGS) {
                // StringBuilder.isEmpty exists only from API 35, so older versions test the built
                // string instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (!notInSTR.isEmpty()) notInSTR.append(",");
                } else {
                    if (!notInSTR.toString().isEmpty()) notInSTR.append(",");
                }
                notInSTR.append(AppUtils.quote(s));
            }

            StringBuilder inSTATUS = new StringBuilder();
            for (String s : STATUSIN) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (!inSTATUS.isEmpty()) inSTATUS.append(",");
                } else {
                    if (!inSTATUS.toString().isEmpty()) inSTATUS.append(",");
                }
                inSTATUS.append(AppUtils.quote(s));
            }

            StringBuilder WHERECLAUSE = new StringBuilder();


            WHERECLAUSE.append(" WHERE  T0.CO=").append(AppUtils.quote(COXX)).append("  ");
            WHERECLAUSE.append(" AND  T0.BRANCH=").append(AppUtils.quote(BRANCHXX)).append("  ");
            if (!inSTATUS.toString().isEmpty()) {
                WHERECLAUSE.append(" AND T0.Status IN (").append(inSTATUS).append(") ");
            }
            if (!notInSTR.toString().isEmpty()) {
                WHERECLAUSE.append(" AND T0.Account NOT IN (").append(notInSTR).append(") ");
            }


            String SQLTEXT = " SELECT COUNT(T0.RECID) AS 'TOT'  " +
                    " FROM DEBMaster T0  " + WHERECLAUSE;

            try (Cursor CURSOR = _dbase.rawQuery(SQLTEXT, null)) {
                CURSOR.moveToFirst();
                if (!CURSOR.isAfterLast()) {
                    resultt = AppUtils.getInt(CURSOR, "TOT");
                }
                CURSOR.close();
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
            android.util.Log.e("accountDB", "Total_DEBMasters failed", ex);
        }
        return resultt;
    }
}
