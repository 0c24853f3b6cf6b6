package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;
import java.util.ArrayList;

/**
 * Runs the account, VIP and CRD/DEB queries against one SQLiteDatabase. SQL is built as text, with
 * values passed through SqlUtils.quote instead of bind arguments. Every method catches its own
 * failures and returns false, null or an empty list. The search methods also leave their counters
 * in the public int fields.
 */
public final class AccountQueries {

    /**
     * Search methods overwrite these three fields on every call, so they only describe the latest
     * search on this instance. searchCRDMasters and searchDEBMasters put the total match count in
     * rowCount, the page count in errorCount and the page actually used in deleteCount. The
     * transaction searches reset all three to 0.
     */
    public int rowCount = 0;
    public int errorCount = 0;
    public int deleteCount = 0;

    public static AccountQueries instance;
    /**
     * May be null. No method throws because of that: the null surfaces as a caught exception, or
     * is checked, and the caller gets false, null or an empty list.
     */
    public final SQLiteDatabase database;



    /**
     * Creates a VIP loyalty transaction row.
     *
     * @param vipTxan VIP transaction data to insert.
     * @return <code>true</code> when the insert succeeds.
     */
    public boolean createVIPTxan(VIPTxan vipTxan) {
        try {
            SQLiteDatabase db = this.database;
            if (db != null) {
                if (db.isOpen()) {
                    db.isDbLockedByCurrentThread();
                }
            }
            ContentValues cv = new ContentValues();
            cv.put("CO", vipTxan.co);
            cv.put("VIPNo", vipTxan.vipNo);
            cv.put("TranDate", vipTxan.tranDate);
            cv.put("TxTp", vipTxan.txTp);
            cv.put("Details", vipTxan.details);
            cv.put("DocNo", vipTxan.docNo);
            cv.put("Reference", vipTxan.reference);
            cv.put("DrCr", vipTxan.drCr);
            cv.put("Points", vipTxan.points);
            cv.put("DTODate", vipTxan.dtoDate);
            cv.put("DTOTime", vipTxan.dtoTime);
            cv.put("DTOUser", vipTxan.dtoUser);
            cv.put("DTOMacID", vipTxan.dtoMacID);
            cv.put("SourceBranch", vipTxan.sourceBranch);
            cv.put("OldTxan", vipTxan.oldTxan);
            // SQLiteDatabase.insert returns -1 on failure, so only a positive row ID counts as
            // success.
            long id = db.insert("VIPTxan", null, cv);

            return id > 0;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "createVIPTxan failed", e);
            return false;
        }
    }

    /**
     * Returns a VIP member matching phone, card, VIP, or vendor-card value.
     *
     * @param vipNumOrPhone VIP number, cell number, loyalty card, or vendor-card
     *                      value
     * @param company       company identifier
     * @return first matching VIP member or <code>null</code>
     */
    public VIPMember getVipMember(String company, String vipNumOrPhone) {
        VIPMember vipMember = null;
        // Null or empty input returns null without touching the database.
        if (vipNumOrPhone != null) {
            if (vipNumOrPhone.isEmpty()) {
                return vipMember;
            }
        } else {
            return vipMember;
        }
        try {
            SQLiteDatabase db = this.database;
            if (db != null) {
                if (db.isOpen()) {
                    db.isDbLockedByCurrentThread();
                }
            }
            StringBuilder filter = new StringBuilder();
            filter.append(" WHERE  T0.CO=").append(SqlUtils.quote(company)).append("  ");
            // The same value is tried against four columns, so a phone number that equals another
            // member's VIP number can match either row.
            filter.append(" AND  (T0.VIPNo=").append(SqlUtils.quote(vipNumOrPhone))
                    .append(" OR T0.CellNo=").append(SqlUtils.quote(vipNumOrPhone))
                    .append(" OR  T0.VIPCardNo=").append(SqlUtils.quote(vipNumOrPhone))
                    .append(" OR T0.VendorCardNo=").append(SqlUtils.quote(vipNumOrPhone)).append("  )");

            StringBuilder selectSql = new StringBuilder();
            selectSql.append(" SELECT T0.*  FROM VIPMember T0  ");
            selectSql.append(filter);
            // Only the first row in this order is returned, so with several matches the lowest
            // VIPNo wins.
            selectSql.append(" ORDER BY T0.VIPNo ASC ,T0.Name ASC ");

            try (Cursor cursor = db.rawQuery(selectSql.toString(), null)) {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    vipMember = cursorToVipMember(cursor);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "getVIPMember failed", e);
        }
        return vipMember;
    }

    /**
     * Searches local CRD master accounts with filters and pagination of 10 rows
     * per page.
     *
     * @param company    company code
     * @param branch     branch code
     * @param VALangs    visible account statuses
     * @param vSearch    text to search
     * @param iPage      current page
     * @param vNotIn     accounts to exclude
     * @param ageingCols balance period (AP)
     * @return matching CRD accounts
     */
    public ArrayList<CRDMaster> searchCRDMasters(String company, String branch, String[] vNotIn, String[] VALangs, int ageingCols, String vSearch, int iPage) {
        ArrayList<CRDMaster> crdMasters = new ArrayList<>();
        try {
            SQLiteDatabase db = this.database;
            if (db != null) {
                if (db.isOpen()) {
                    db.isDbLockedByCurrentThread();
                }
            }
            this.errorCount = 0;
            this.deleteCount = iPage;
            this.rowCount = 0;
            StringBuilder statusList = new StringBuilder();
            // A null array throws here and the method returns an empty list. An empty array adds
            // no NOT IN clause.
            for (String s : vNotIn) {
                // StringBuilder.isEmpty() is only available from API 35, so older devices test the
                // string form. Both branches append the same separators.
                if (Build.VERSION.SDK_INT >= 35) {
                    if (!statusList.isEmpty()) {
                        statusList.append(",");
                    }
                } else {
                    if (!statusList.toString().isEmpty()) {
                        statusList.append(",");
                    }
                }
                statusList.append(SqlUtils.quote(s));
            }

            StringBuilder statuses = new StringBuilder();
            for (String s : VALangs) {
                if (Build.VERSION.SDK_INT >= 35) {
                    if (!statuses.isEmpty()) {
                        statuses.append(",");
                    }
                } else {
                    if (!statuses.toString().isEmpty()) {
                        statuses.append(",");
                    }
                }
                statuses.append(SqlUtils.quote(s));
            }

            StringBuilder fromSql = new StringBuilder();
            fromSql.append(" FROM CRDMaster T0  ");
            // The LEFT JOIN keeps accounts that have no balance row for this AP. For those
            // accounts every TB column is NULL.
            fromSql.append(" LEFT JOIN CRDBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[Account]=TB.[Account]  AND TB.[AP]=").append(SqlUtils.quote(ageingCols)).append("  ");
            StringBuilder filterBuilder = new StringBuilder();
            filterBuilder.append(" WHERE  T0.CO=").append(SqlUtils.quote(company)).append("  ");
            filterBuilder.append(" AND  T0.BRANCH=").append(SqlUtils.quote(branch)).append("  ");
            // An empty status list leaves status unfiltered rather than matching nothing.
            if (!statuses.toString().isEmpty()) {
                filterBuilder.append(" AND T0.Status IN (").append(statuses).append(") ");
            }
            if (!statusList.toString().isEmpty()) {
                filterBuilder.append(" AND T0.Account NOT IN (").append(statusList).append(") ");
            }
            filterBuilder.append(debSearchFilter(vSearch));
            StringBuilder sql = new StringBuilder();
            sql.append(" SELECT T0.* ");
            // In SQL a NULL in any bucket makes the whole sum NULL. DEFAULT_BALANCE is therefore
            // NULL for accounts without a balance row, not 0.
            sql.append(",(TB.[DCurr]+TB.[D030]+TB.[D060]+TB.[D090]+TB.[D120]+TB.[D150]+TB.[D180]+TB.[Dover]) AS [DEFAULT_BALANCE]");
            sql.append(fromSql);
            sql.append(filterBuilder);
            sql.append(" ORDER BY T0.Account ASC ,T0.Name ASC ");

            StringBuilder driverSql = new StringBuilder();
            // The count reuses the same FROM and WHERE text as the page query, so the total and
            // the pages always describe the same row set. No ORDER BY is needed here.
            driverSql.append(" SELECT COUNT(T0.RECID) AS 'TOT'  ");
            driverSql.append(fromSql).append(filterBuilder);


            int iLimit = 10;
            try (Cursor crCount = db.rawQuery(driverSql.toString(), null)) {
                crCount.moveToFirst();
                if (!crCount.isAfterLast()) {
                    this.rowCount = SqlUtils.readInt(crCount, "TOT");
                }
            }
            // total number of pages
            this.errorCount = (int) Math.ceil(this.rowCount / (double) iLimit);


            // Any page below 1 falls back to page 1. For example, page 0 gives (0 - 1) * 10 = -10.
            // Pages above the last page are left as they are.
            if ((this.deleteCount - 1) * iLimit < 0) {
                this.deleteCount = 1;
            }

            // In SQLite "LIMIT a, b" means skip a rows and return b rows. Whatever appendLimit
            // writes before the comma is therefore the offset, and the appended iLimit is the page
            // size.
            sql.append(" LIMIT ");
            SqlPaging.appendLimit(this.deleteCount, 1, iLimit, sql);
            sql.append(",").append(iLimit);


            try (Cursor cr = db.rawQuery(sql.toString(), null)) {
                cr.moveToFirst();
                while (!cr.isAfterLast()) {
                    crdMasters.add(cursorToCRDMaster(cr));
                    cr.moveToNext();
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "searchCRDMasters failed", e);
        }
        return crdMasters;
    }

    /**
     * Returns CRD transactions for an account filtered by transaction type codes.
     *
     * @param key        transaction types
     * @param actCompany company code
     * @param actId      account code
     * @return matching CRD transactions
     */
    public ArrayList<CRDTxan> searchCRDTxans(String[] key, String actCompany, String actId) {
        ArrayList<CRDTxan> CRDTxans = new ArrayList<>();
        try {
            SQLiteDatabase db = this.database;
            if (db != null) {
                if (db.isOpen()) {
                    db.isDbLockedByCurrentThread();
                }
            }
            this.errorCount = 0;
            this.deleteCount = 0;
            this.rowCount = 0;
            StringBuilder txtp = new StringBuilder();
            for (String s : key) {
                if (Build.VERSION.SDK_INT >= 35) {
                    if (!txtp.isEmpty()) {
                        txtp.append(",");
                    }
                } else {
                    if (!txtp.toString().isEmpty()) {
                        txtp.append(",");
                    }
                }
                txtp.append(SqlUtils.quote(s));
            }


            StringBuilder sqlFrom = new StringBuilder();
            sqlFrom.append(" FROM CRDTxan T0  ");

            StringBuilder sqlFilter = new StringBuilder();
            sqlFilter.append(" WHERE  T0.CO=").append(SqlUtils.quote(actCompany)).append("  ");
            sqlFilter.append(" AND  T0.Account=").append(SqlUtils.quote(actId)).append("  ");
            // Rows with a NULL OldTxan are dropped too, because NULL<>'Y' is not true in SQL.
            sqlFilter.append(" AND  T0.OldTxan<>'Y' ");
            // An empty type array returns every type for the account rather than none.
            if (!txtp.toString().isEmpty()) {
                sqlFilter.append(" AND T0.TxTp IN (").append(txtp).append(") ");
            }
            StringBuilder searslect = new StringBuilder();
            searslect.append(" SELECT T0.* ");
            searslect.append(sqlFrom);
            searslect.append(sqlFilter);
            // Newest first. RECID breaks ties between rows with the same TranDate.
            searslect.append(" ORDER BY T0.TranDate DESC ,T0.RECID DESC ");

            try (Cursor cursor = db.rawQuery(searslect.toString(), null)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    CRDTxans.add(cursorToCRDTxan(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            ErrorLogger.logWithMessage("[searchCRDTxans]::", "SQL LITE ER", e);
        }

        return CRDTxans;
    }

    /**
     * Returns CRD invoice transactions for a branch and GRV number.
     *
     * @param vCo       company code
     * @param vBranch   branch code
     * @param txanDocNo GRV number
     * @return matching invoice transactions
     */
    public ArrayList<CRDTxan> searchCRDTxansByDoc(String vCo, String vBranch, String txanDocNo) {
        ArrayList<CRDTxan> CRDTxans = new ArrayList<>();
        try {
            SQLiteDatabase db = this.database;
            if (db != null) {
                if (db.isOpen()) {
                    db.isDbLockedByCurrentThread();
                }
            }
            this.errorCount = 0;
            this.deleteCount = 0;
            this.rowCount = 0;

            StringBuilder sqlFrom = new StringBuilder();
            sqlFrom.append(" FROM CRDTxan T0  ");
            StringBuilder sqlFilter = new StringBuilder();
            sqlFilter.append(" WHERE  T0.CO=").append(SqlUtils.quote(vCo)).append("  ");
            sqlFilter.append(" AND  T0.BRANCH=").append(SqlUtils.quote(vBranch)).append("  ");
            // Only CRDINV rows are searched. The document value is matched against GRVNO, not
            // DocNo.
            sqlFilter.append(" AND  T0.TxTp=").append(SqlUtils.quote("CRDINV")).append("  ");
            sqlFilter.append(" AND  T0.GRVNO=").append(SqlUtils.quote(txanDocNo)).append("  ");
            StringBuilder sql = new StringBuilder();
            sql.append(" SELECT T0.* ");
            sql.append(sqlFrom);
            sql.append(sqlFilter);
            sql.append(" ORDER BY T0.TranDate DESC ,T0.RECID DESC ");
            try (Cursor cursor = db.rawQuery(sql.toString(), null)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    CRDTxans.add(cursorToCRDTxan(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            ErrorLogger.logWithMessage("[searchCRDTxans_Doc]::", "SQL LITE ER", e);
        }
        return CRDTxans;
    }

    /**
     * Returns CRD payment and discount transactions for a transaction number.
     *
     * @param txNo    transaction number
     * @param vCo     company code
     * @param vBranch branch code
     * @return matching transactions
     */
    public ArrayList<CRDTxan> searchCRDTxansByTxNo(int txNo, String vCo, String vBranch) {
        ArrayList<CRDTxan> CRDTxans = new ArrayList<>();
        try {
            SQLiteDatabase db = this.database;
            if (db != null) {
                if (db.isOpen()) {
                    db.isDbLockedByCurrentThread();
                }
            }
            this.errorCount = 0;
            this.deleteCount = 0;
            this.rowCount = 0;

            StringBuilder sqlFrom = new StringBuilder();
            sqlFrom.append(" FROM CRDTxan T0  ");
            StringBuilder sqlFilter = new StringBuilder();
            sqlFilter.append(" WHERE  T0.CO=").append(SqlUtils.quote(vCo)).append("  ");
            sqlFilter.append(" AND  T0.BRANCH=").append(SqlUtils.quote(vBranch)).append("  ");
            // Only these three types are returned, whatever types the caller works with elsewhere.
            sqlFilter.append(" AND  T0.TxTp IN ('CRDPMT','CRDPMC','CRDDIS') ");
            sqlFilter.append(" AND  T0.TXNO=").append(SqlUtils.quote(txNo)).append("  ");
            StringBuilder sql = new StringBuilder();
            sql.append(" SELECT T0.* ");
            sql.append(sqlFrom);
            sql.append(sqlFilter);
            sql.append(" ORDER BY T0.TranDate DESC ,T0.RECID DESC ");
            try (Cursor cursor = db.rawQuery(sql.toString(), null)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    CRDTxans.add(cursorToCRDTxan(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            ErrorLogger.logWithMessage("[searchCRDTxans_Doc]::", "SQL LITE ER", e);
        }

        return CRDTxans;
    }

    /**
     * Searches local debtor accounts with filters and optional pagination.
     *
     * @param vCo        company code
     * @param vBranch    branch code
     * @param vRep       salesman code
     * @param vArea      area code
     * @param vRegion    region code
     * @param vRoute     route code
     * @param vNotIn     accounts to exclude
     * @param VALangs    visible account statuses
     * @param ageingCols balance period (AP)
     * @param vSearch    text to search
     * @param iPage      current page
     * @param iLimit     rows per page; no paging when not positive
     * @return matching debtor accounts
     */
    public ArrayList<DEBMaster> searchDEBMasters(String vCo, String vBranch, String vRep, String vArea, String vRegion, String vRoute, String[] vNotIn, String[] VALangs, int ageingCols, String vSearch, int iPage, int iLimit) {
        ArrayList<DEBMaster> nDataDebMaster = new ArrayList<>();
        try {
            SQLiteDatabase db = this.database;
            if (db != null) {
                if (db.isOpen()) {
                    db.isDbLockedByCurrentThread();
                }
            }
            this.errorCount = 0;
            // When iLimit is not positive, the paging block is skipped. deleteCount then keeps
            // iPage unchanged, rowCount and errorCount stay 0, and all matching rows are returned.
            this.deleteCount = iPage;
            this.rowCount = 0;
            StringBuilder statusList = new StringBuilder();
            for (String s : vNotIn) {
                if (Build.VERSION.SDK_INT >= 35) {
                    if (!statusList.isEmpty()) {
                        statusList.append(",");
                    }
                } else {
                    if (!statusList.toString().isEmpty()) {
                        statusList.append(",");
                    }
                }
                statusList.append(SqlUtils.quote(s));
            }

            StringBuilder statuses = new StringBuilder();
            for (String s : VALangs) {
                if (Build.VERSION.SDK_INT >= 35) {
                    if (!statuses.isEmpty()) {
                        statuses.append(",");
                    }
                } else {
                    if (!statuses.toString().isEmpty()) {
                        statuses.append(",");
                    }
                }
                statuses.append(SqlUtils.quote(s));
            }

            StringBuilder fromSql = new StringBuilder();
            fromSql.append(" FROM DEBMaster T0  ");
            fromSql.append(" LEFT JOIN DEBBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[Account]=TB.[Account]  AND TB.[AP]=").append(SqlUtils.quote(ageingCols)).append("  ");
            StringBuilder filterBuilder = new StringBuilder();
            filterBuilder.append(" WHERE  T0.CO=").append(SqlUtils.quote(vCo)).append("  ");
            filterBuilder.append(" AND  T0.BRANCH=").append(SqlUtils.quote(vBranch)).append("  ");
            // Null or empty rep, area, region and route values add no condition. A null value
            // therefore widens the search instead of matching NULL columns.
            if (vRep != null && !vRep.isEmpty()) {

                // A rep matches accounts where they are the main Salesrep or appear in
                // DEBMstAltReps for the same CO, BRANCH and Account. The outer parentheses keep
                // the OR from escaping the AND chain.
                filterBuilder.append(" AND ( T0.Salesrep=").append(SqlUtils.quote(vRep)).append("  ");
                filterBuilder.append(" OR EXISTS(SELECT 1 FROM DEBMstAltReps S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account  AND S0.[Salesrep] =").append(SqlUtils.quote(vRep)).append(" ) ");
                filterBuilder.append(" ) ");
            }
            if (vArea != null && !vArea.isEmpty()) {
                filterBuilder.append(" AND  T0.Area=").append(SqlUtils.quote(vArea)).append("  ");
            }
            if (vRegion != null && !vRegion.isEmpty()) {
                filterBuilder.append(" AND  T0.Region=").append(SqlUtils.quote(vRegion)).append("  ");
            }
            if (vRoute != null && !vRoute.isEmpty()) {
                filterBuilder.append(" AND  T0.Route=").append(SqlUtils.quote(vRoute)).append("  ");
            }
            if (!statuses.toString().isEmpty()) {
                filterBuilder.append(" AND T0.Status IN (").append(statuses).append(") ");
            }
            if (!statusList.toString().isEmpty()) {
                filterBuilder.append(" AND T0.Account NOT IN (").append(statusList).append(") ");
            }
            // The search text goes through debSearchFilterFull, while searchCRDMasters uses
            // debSearchFilter.
            filterBuilder.append(debSearchFilterFull(vSearch));
            StringBuilder sql = new StringBuilder();
            sql.append(" SELECT T0.* ");
            sql.append(",(TB.[DCurr]+TB.[D030]+TB.[D060]+TB.[D090]+TB.[D120]+TB.[D150]+TB.[D180]+TB.[Dover]) AS [DEFAULT_BALANCE]");
            sql.append(fromSql);
            sql.append(filterBuilder);


            // TradeName is a third sort key, so rows with equal Account and Name keep a stable
            // order across pages.
            sql.append(" ORDER BY T0.Account ASC ,T0.Name ASC,T0.TradeName ASC ");


            if (iLimit > 0) {
                StringBuilder driverSql = new StringBuilder();
                driverSql.append(" SELECT COUNT(T0.RECID) AS 'TOT'  ");
                driverSql.append(fromSql).append(filterBuilder);

                try (Cursor crCount = db.rawQuery(driverSql.toString(), null)) {
                    crCount.moveToFirst();
                    if (!crCount.isAfterLast()) {
                        this.rowCount = SqlUtils.readInt(crCount, "TOT");
                    }
                }
                // total number of pages
                this.errorCount = (int) Math.ceil((double) this.rowCount / (double) iLimit);


                if ((this.deleteCount - 1) * iLimit < 0) {
                    this.deleteCount = 1;
                }
            }


            // The same condition as above; LIMIT is only added when the count and page checks ran.
            if (iLimit > 0) {
                sql.append(" LIMIT ");
                SqlPaging.appendLimit(this.deleteCount, 1, iLimit, sql);
                sql.append(",").append(iLimit);
            }

            try (Cursor cr = db.rawQuery(sql.toString(), null)) {
                cr.moveToFirst();
                while (!cr.isAfterLast()) {
                    nDataDebMaster.add(cursorToDebMaster(cr));
                    cr.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.e("SQL_DEBMASTER", e.getMessage());
            e.fillInStackTrace();
        }

        return nDataDebMaster;
    }


    /**
     * Returns debtor transactions for an account filtered by transaction type codes.
     *
     * @param key        transaction types
     * @param actCompany company code
     * @param actId      account code
     * @return matching debtor transactions
     */
    public ArrayList<DEBTxan> searchDEBTxans(String[] key, String actCompany, String actId) {
        ArrayList<DEBTxan> debTxans = new ArrayList<>();
        try {
            SQLiteDatabase db = this.database;
            if (db != null) {
                if (db.isOpen()) {
                    db.isDbLockedByCurrentThread();
                }
            }
            this.errorCount = 0;
            this.deleteCount = 0;
            this.rowCount = 0;

            StringBuilder txtp = new StringBuilder();
            for (String s : key) {
                if (Build.VERSION.SDK_INT >= 35) {
                    if (!txtp.isEmpty()) {
                        txtp.append(",");
                    }
                } else {
                    if (!txtp.toString().isEmpty()) {
                        txtp.append(",");
                    }
                }
                txtp.append(SqlUtils.quote(s));
            }

            StringBuilder sqlFrom = new StringBuilder();
            sqlFrom.append(" FROM DEBTxan T0  ");

            StringBuilder sqlFilter = new StringBuilder();
            sqlFilter.append(" WHERE  T0.CO=").append(SqlUtils.quote(actCompany)).append("  ");
            // As in searchCRDTxans, rows whose OldTxan is NULL are excluded along with 'Y'.
            sqlFilter.append(" AND  T0.OldTxan<>'Y' ");
            sqlFilter.append(" AND  T0.Account=").append(SqlUtils.quote(actId)).append("  ");
            if (!txtp.toString().isEmpty()) {
                sqlFilter.append(" AND T0.TxTp IN (").append(txtp).append(") ");
            }
            StringBuilder sql = new StringBuilder();
            sql.append(" SELECT T0.* ");
            sql.append(sqlFrom);
            sql.append(sqlFilter);
            sql.append(" ORDER BY T0.TranDate DESC ,T0.RECID DESC ");


            String vSQL = sql.toString();
            // With a null database the query is skipped and an empty list is returned without
            // logging.
            if (db != null) {
                try (Cursor cursor = db.rawQuery(vSQL, null)) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        debTxans.add(cursorToDEBTxan(cursor));
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.logWithMessage("[searchDEBTxans]::", "SQL LITE ER", e);
        }

        return debTxans;
    }

    /**
     * Returns debtor transactions matching an account and document number.
     *
     * @param co        company code
     * @param key       transaction types
     * @param actId     account code
     * @param txanDocNo document number
     * @return matching debtor transactions
     */
    public ArrayList<DEBTxan> searchDEBTxansByDoc(String co, String[] key, String actId, String txanDocNo) {
        ArrayList<DEBTxan> DEBTxans = new ArrayList<>();

        try {
            SQLiteDatabase db = this.database;
            if (db != null) {
                if (db.isOpen()) {
                    db.isDbLockedByCurrentThread();
                }
            }
            this.errorCount = 0;
            this.deleteCount = 0;
            this.rowCount = 0;

            StringBuilder txtp = new StringBuilder();
            for (String s : key) {
                if (Build.VERSION.SDK_INT >= 35) {
                    if (!txtp.isEmpty()) {
                        txtp.append(",");
                    }
                } else {
                    if (!txtp.toString().isEmpty()) {
                        txtp.append(",");
                    }
                }
                txtp.append(SqlUtils.quote(s));
            }

            StringBuilder sqlFrom = new StringBuilder();
            sqlFrom.append(" FROM DEBTxan T0  ");

            StringBuilder sqlFilter = new StringBuilder();
            sqlFilter.append(" WHERE  T0.CO=").append(SqlUtils.quote(co)).append("  ");
            sqlFilter.append(" AND  T0.Account=").append(SqlUtils.quote(actId)).append("  ");
            // Unlike searchDEBTxans, OldTxan is not filtered here, so rows marked 'Y' are returned
            // as well.
            if (!txtp.toString().isEmpty()) {
                sqlFilter.append(" AND T0.TxTp IN (").append(txtp).append(") ");
            }
            // DocNo is matched exactly. Several rows can share it, and they come back newest
            // first.
            sqlFilter.append(" AND  T0.DocNo=").append(SqlUtils.quote(txanDocNo)).append("  ");
            StringBuilder sql = new StringBuilder();
            sql.append(" SELECT T0.* ");
            sql.append(sqlFrom);
            sql.append(sqlFilter);
            sql.append(" ORDER BY T0.TranDate DESC ,T0.RECID DESC ");

            try (Cursor cursor = db.rawQuery(sql.toString(), null)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    DEBTxan debTxan = cursorToDEBTxan(cursor);
                    DEBTxans.add(debTxan);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            ErrorLogger.logWithMessage("[searchDEBTxans_DOC]::", "SQL LITE ER", e);
        }

        return DEBTxans;
    }

}
