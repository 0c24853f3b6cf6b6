package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * Wraps one SQLiteDatabase for the stock tables. Most methods catch their own exceptions and log
 * them, then return false, an empty list or nothing instead of throwing.
 */
public final class StockDatabase {
    public static StockDatabase instance;

    public int pendingCount = 0;
    public int currentPage = 0;
    public int pageCount = 0;

    public final SQLiteDatabase database;

    /**
     * True when at least one STKVARIANT row has the given company and variant code. A null field
     * is bound as the text "null".
     */
    public boolean hasVariant(StockVariant item) {
        SQLiteDatabase db = this.database;
        boolean isExists = false;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            Cursor c = this.database.query("STKVARIANT", new String[]{"RECID"}, "CO=? AND VARIANTCODE=?  ",
                    new String[]{String.valueOf(item.company), String.valueOf(item.variantCode)}, null, null, null);
            // moveToFirst returns false on an empty cursor, so no matching row leaves the result
            // false.
            if (c.moveToFirst()) {
                isExists = true;
            }
            c.close();
            return isExists;

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkSTKVARIANT failed", e);
            // Returns whatever was found before the failure. This is false if the query itself
            // threw and true if only the close failed.
            return isExists;
        }
    }

    /**
     * Returns true whenever the delete does not throw, even if no row matched. Only company is
     * bound as an argument; the other keys are inlined through SqlUtils.quote.
     */
    public boolean deleteSplitCodes(String company, String branch, int splitCode, String stockCode, String linkCode) {
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            db.delete("STKMstSplitCodes", "CO=? AND BRANCH=" + SqlUtils.quote(branch) + " AND  StockCode=" + SqlUtils.quote(stockCode) + " AND LinkCode=" + SqlUtils.quote(linkCode) + " AND SplitCode=" + SqlUtils.quote(splitCode) + "  ",
                    new String[]{String.valueOf(company)});
            return true;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKMstSplitCodes failed", e);
            return false;
        }
    }

    /**
     * True only when insert returns a positive row id. SQLiteDatabase.insert returns -1 when the
     * row could not be written.
     */
    public boolean insertSplitCode(MstSplitCode item) {
        SQLiteDatabase db = this.database;
        boolean z = false;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            ContentValues values = new ContentValues();
            values.put("CO", item.company);
            values.put("BRANCH", item.branch);
            values.put("StockCode", item.stockCode);
            values.put("LinkCode", item.linkCode);
            values.put("SplitCode", item.splitCode);
            values.put("Description1", item.description);
            values.put("Units", item.units);
            values.put("PriceExcl", item.priceExcl);
            values.put("PriceIncl", item.priceIncl);
            values.put("PromFDate", item.promFromDate);
            values.put("PromTDate", item.promToDate);
            values.put("PromFTime", item.promFromTime);
            values.put("PromTTime", item.promToTime);
            values.put("PromMaxQty", item.promMaxQty);
            values.put("PromQtySold", item.promQtySold);
            values.put("PromMCust", item.promMaxCust);
            values.put("DTODATE", item.dtoDate);
            values.put("DTOTIME", item.dtoTime);
            values.put("DTOUSER", item.dtoUser);
            values.put("DTOMACID", item.dtoMacId);
            // DTO is always stamped with the current time, independent of the item's own DTO
            // fields.
            values.put("DTO", DateFormats.dateTimeFormat.format(new Date()));
            long recId = db.insert("STKMstSplitCodes", null, values);
            if (recId > 0) {
                z = true;
            }

            return z;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKMstSplitCodes failed", e);
            return false;
        }
    }

    /**
     * Uses getDatabase() rather than the field. Returns true only if at least one row was deleted,
     * and false on any exception.
     */
    public boolean deleteStockMaster(String company, String branch, String stockCode, String linkCode) {
        int deleted;
        try {
            deleted = getDatabase().delete("STKMaster", "CO = ? AND BRANCH = ? AND STOCKCODE = ? AND LINKCODE = ?",
                    new String[]{company, branch, stockCode, linkCode});
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("deleteSTKMaster Error: "), "GENESIS-SYSTEMS");
            return false;
        }
        return deleted > 0;
    }

    /**
     * True only when a row matches all twelve key columns. Each value is bound as text through
     * String.valueOf, so a null field is bound as the string "null".
     */
    public boolean hasTransaction(StockTxan item) {
        SQLiteDatabase db = this.database;
        boolean isExists = false;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            // TRANDATE and the numeric keys are compared in their String.valueOf form, so they
            // match only rows whose stored value compares equal to that text.
            Cursor c = this.database.query("STKTxan", new String[]{"RECID"}, "CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND TXTP=? AND DOCNO=? AND REFNO=? AND BATCHNO=? AND LINENO=?  AND WH=?  AND TRANDATE=? AND DRCR=? ",
                    new String[]{String.valueOf(item.company), String.valueOf(item.branch), String.valueOf(item.stockCode), String.valueOf(item.linkCode),
                            String.valueOf(item.txType), String.valueOf(item.docNo), String.valueOf(item.refNo), String.valueOf(item.batchNo),
                            String.valueOf(item.lineNo), String.valueOf(item.warehouse), String.valueOf(item.tranDate), String.valueOf(item.drcr)},
                    null, null, null);
            if (c.moveToFirst()) {
                isExists = true;
            }
            c.close();
            return isExists;

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkSTKTxan failed", e);
            return isExists;
        }
    }

    public void getNegativeStock(String company, String branch) {
        ArrayList<StockLevel> result = new ArrayList<>();
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            String query = " SELECT T0.CO ,T0.BRANCH,T0.STOCKCODE, T0.WH ,MAX(T1.[DESCRIPTION1]) AS [DESCRIPTION1],MIN(T1.[MinQty]) AS [MinQty],MAX(T1.[MaxQty]) AS [MaxQty],SUM(T0.[Onhand]) AS [Onhand],SUM(T0.[SalesOrder]) AS [SalesOrder],SUM(T0.[PurOrder]) AS [PurOrder] FROM STKBalance T0   JOIN STKMaster T1 ON T0.[CO]=T1.[CO] AND T0.[BRANCH]=T1.[BRANCH] AND T0.[STOCKCODE]=T1.[STOCKCODE]  ";
            // Groups by LINKCODE as well, so each stock code, link code and warehouse gives its
            // own row even though LINKCODE is not selected. MIN and MAX over master columns reduce
            // the joined rows to one value per group. Only stock types C, E, N and K are included,
            // and only balance rows with negative on-hand are summed.
            query = query + " WHERE  T0.CO=" + SqlUtils.quote(company) + " AND  T0.BRANCH=" + SqlUtils.quote(branch) + " AND T1.STOCKTYPE IN ('C','E','N','K') AND T0.[Onhand] < 0 " + " GROUP BY T0.CO ,T0.BRANCH,T0.STOCKCODE,T0.LINKCODE,T0.WH " + " ORDER BY T0.CO ASC ,T0.BRANCH ASC,T0.STOCKCODE ASC,T0.LINKCODE ASC,T0.WH ASC ";
            if (db != null) {
                Cursor cursor = db.rawQuery(query, null);
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    // The try is per row, so a row that fails to read is logged and the loop moves
                    // on to the next one.
                    try {
                        StockLevel determineTemp = new StockLevel();
                        SqlUtils.getString(cursor, "CO");
                        SqlUtils.getString(cursor, "BRANCH");
                        SqlUtils.getString(cursor, "WH");
                        SqlUtils.getString(cursor, "STOCKCODE");
                        SqlUtils.getString(cursor, "DESCRIPTION1");
                        SqlUtils.getNumber(cursor, "MaxQty");
                        SqlUtils.getNumber(cursor, "MinQty");
                        SqlUtils.getNumber(cursor, "Onhand");
                        SqlUtils.getNumber(cursor, "SalesOrder");
                        SqlUtils.getNumber(cursor, "PurOrder");
                        result.add(determineTemp);
                    } catch (Exception e2) {
                        e2.fillInStackTrace();
                        Log.e("stockDB", "getSTK_Negative failed", e2);
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            ErrorLogger.logWithMessage("[getSTK_Negative]::", "SQL LITE ER", e);
        }
    }

    public void getRefillStock(String company, String branch) {
        ArrayList<StockLevel> result = new ArrayList<>();
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            String query = " SELECT T0.CO ,T0.BRANCH,T0.STOCKCODE, T0.WH ,MAX(T1.[DESCRIPTION1]) AS [DESCRIPTION1],MIN(T1.[MinQty]) AS [MinQty],MAX(T1.[MaxQty]) AS [MaxQty],SUM(T0.[Onhand]) AS [Onhand],SUM(T0.[SalesOrder]) AS [SalesOrder],SUM(T0.[PurOrder]) AS [PurOrder] FROM STKBalance T0   JOIN STKMaster T1 ON T0.[CO]=T1.[CO] AND T0.[BRANCH]=T1.[BRANCH] AND T0.[STOCKCODE]=T1.[STOCKCODE]  ";
            // Refill rows need a positive MinQty and a non-negative on-hand quantity below MinQty
            // + 1. For example, with MinQty 5, on-hand 5 or 5.5 is included (difference 0 or 0.5)
            // and 6 is excluded (difference 1). Both filters apply to each balance row before
            // grouping, not to the summed totals.
            query = query + " WHERE  T0.CO=" + SqlUtils.quote(company) + " AND  T0.BRANCH=" + SqlUtils.quote(branch) + " AND T1.STOCKTYPE IN ('C','E','N','K') AND T1.MinQty>0 " + " AND T0.[Onhand] >= 0 AND (T0.[Onhand]-T1.MinQty) < 1 " + " GROUP BY T0.CO ,T0.BRANCH,T0.STOCKCODE,T0.LINKCODE,T0.WH " + " ORDER BY T0.CO ASC ,T0.BRANCH ASC,T0.STOCKCODE ASC,T0.LINKCODE ASC,T0.WH ASC ";
            if (db != null) {
                Cursor cursor = db.rawQuery(query, null);
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    try {
                        StockLevel determineTemp = new StockLevel();
                        SqlUtils.getString(cursor, "CO");
                        SqlUtils.getString(cursor, "BRANCH");
                        SqlUtils.getString(cursor, "WH");
                        SqlUtils.getString(cursor, "STOCKCODE");
                        SqlUtils.getString(cursor, "DESCRIPTION1");
                        SqlUtils.getNumber(cursor, "MaxQty");
                        SqlUtils.getNumber(cursor, "MinQty");
                        SqlUtils.getNumber(cursor, "Onhand");
                        SqlUtils.getNumber(cursor, "SalesOrder");
                        SqlUtils.getNumber(cursor, "PurOrder");
                        result.add(determineTemp);
                    } catch (Exception e2) {
                        e2.fillInStackTrace();
                        Log.e("stockDB", "getSTK_Refills failed", e2);
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            ErrorLogger.logWithMessage("[getSTK_Refills]::", "SQL LITE ER", e);
        }
    }

    /**
     * For each duplicate key, keeps the row with the highest RECID and deletes the others. Each
     * table runs in its own transaction, so a failure rolls back only that table's deletes and the
     * next table is still processed. STKMaster rows with STOCKTYPE 'P' are neither counted nor
     * removed.
     */
    public void removeDuplicates(String company, String branch) {
        SQLiteDatabase db = getDatabase();

        // Remove duplicate STKMaster records
        db.beginTransaction();
        try {
            try (Cursor cursor = db.rawQuery(
                    "SELECT STOCKCODE, LINKCODE, COUNT(1) AS TOT, MAX(RECID) AS LAST_ID FROM STKMaster " +
                            "WHERE CO = ? AND BRANCH = ? AND STOCKTYPE <> 'P' " +
                            "GROUP BY CO, BRANCH, STOCKCODE, LINKCODE HAVING COUNT(1) > 1",
                    new String[]{company, branch}
            )) {
                while (cursor.moveToNext()) {
                    String stockCode = SqlUtils.getString(cursor, "STOCKCODE");
                    String linkCode = SqlUtils.getString(cursor, "LINKCODE");
                    // LAST_ID is read as an int, so the RECID kept must fit in 32 bits.
                    int lastId = SqlUtils.getInt(cursor, "LAST_ID");
                    db.delete("STKMaster",
                            "CO = ? AND BRANCH = ? AND STOCKCODE = ? AND LINKCODE = ? AND RECID <> ?",
                            new String[]{company, branch, stockCode, linkCode, String.valueOf(lastId)});
                }
                // Reached only if every delete in the loop succeeded. Any exception skips it, and
                // endTransaction in finally then rolls back this table's deletes.
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            Log.e("GENESIS-SYSTEMS", "Error removing duplicates from STKMaster: " + e.getMessage());
        } finally {
            db.endTransaction();
        }

        // Remove duplicate STKPrice records
        db.beginTransaction();
        try {
            try (Cursor cursor = db.rawQuery(
                    "SELECT STOCKCODE, LINKCODE, PRICECODE, COUNT(1) AS TOT, MAX(RECID) AS LAST_ID FROM STKPrice " +
                            "WHERE CO = ? AND BRANCH = ? " +
                            "GROUP BY CO, BRANCH, STOCKCODE, LINKCODE, PRICECODE HAVING COUNT(1) > 1",
                    new String[]{company, branch}
            )) {
                while (cursor.moveToNext()) {
                    String stockCode = SqlUtils.getString(cursor, "STOCKCODE");
                    String linkCode = SqlUtils.getString(cursor, "LINKCODE");
                    int lastId = SqlUtils.getInt(cursor, "LAST_ID");
                    String priceCode = SqlUtils.getString(cursor, "PRICECODE");
                    // An empty price code in the group is replaced by "01" before the delete, so
                    // that group's delete matches rows stored with code "01", not rows with an
                    // empty code.
                    priceCode = priceCode.isEmpty() ? "01" : priceCode;
                    db.delete("STKPrice",
                            "CO = ? AND BRANCH = ? AND STOCKCODE = ? AND LINKCODE = ? AND PRICECODE = ? AND RECID <> ?",
                            new String[]{company, branch, stockCode, linkCode, priceCode, String.valueOf(lastId)});
                }
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            Log.e("GENESIS-SYSTEMS", "Error removing duplicates from STKPrice: " + e.getMessage());
        } finally {
            db.endTransaction();
        }

        // Remove duplicate STKBalance records
        db.beginTransaction();
        try {
            try (Cursor cursor = db.rawQuery(
                    "SELECT STOCKCODE, LINKCODE, WH, COUNT(1) AS TOT, MAX(RECID) AS LAST_ID FROM STKBalance " +
                            "WHERE CO = ? AND BRANCH = ? " +
                            "GROUP BY CO, BRANCH, STOCKCODE, LINKCODE, WH HAVING COUNT(1) > 1",
                    new String[]{company, branch}
            )) {
                while (cursor.moveToNext()) {
                    String stockCode = SqlUtils.getString(cursor, "STOCKCODE");
                    String linkCode = SqlUtils.getString(cursor, "LINKCODE");
                    int lastId = SqlUtils.getInt(cursor, "LAST_ID");
                    String warehouse = SqlUtils.getString(cursor, "WH");
                    // An empty warehouse in the group is replaced by "01" before the delete, so
                    // that group's delete matches rows stored in warehouse "01", not rows with an
                    // empty warehouse.
                    warehouse = warehouse.isEmpty() ? "01" : warehouse;
                    db.delete("STKBalance",
                            "CO = ? AND BRANCH = ? AND STOCKCODE = ? AND LINKCODE = ? AND WH = ? AND RECID <> ?",
                            new String[]{company, branch, stockCode, linkCode, warehouse, String.valueOf(lastId)});
                }
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            Log.e("GENESIS-SYSTEMS", "Error removing duplicates from STKBalance: " + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes every row of SysComboHdr, with no company or branch filter.
     */
    public void clearComboHeaders() {
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            db.delete("SysComboHdr", null, null);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "clearPROMO_COMBO_HDR failed", e);
        }
    }

    /**
     * Inserts the whole list in one transaction. A failing item is logged and skipped, and the
     * rest are still committed. A null string field makes trim() throw, which skips only that
     * item. An insert that returns -1 is not detected and does not stop the batch.
     */
    public void insertPrices(ArrayList<StockPrice> prices) {
        SQLiteDatabase db = this.database;
        if (db != null && db.isOpen()) {
            db.isDbLockedByCurrentThread();
        }
        // Computed once, so every row from one call gets the same DTO timestamp.
        String now = DateFormats.dateTimeFormat.format(new Date());
        db.beginTransaction();
        try {
            Iterator<StockPrice> it = prices.iterator();

            while (it.hasNext()) {
                StockPrice item = it.next();
                try {
                    ContentValues values = new ContentValues();
                    values.put("CO", item.company);
                    values.put("BRANCH", item.branch);
                    values.put("PRICECODE", item.priceCode.trim());
                    values.put("STOCKCODE", item.stockCode.trim());
                    values.put("LINKCODE", item.linkCode.trim());
                    values.put("DESCRIPTION", item.description.trim());
                    values.put("FROMDATE", item.fromDate.trim());
                    values.put("TODATE", item.toDate.trim());
                    values.put("EXCL", item.excl);
                    values.put("INCL", item.incl);
                    values.put("MUP", item.mup);
                    values.put("GP", item.gp);
                    values.put("DISCP", item.discP);
                    values.put("DISCV", item.discV);
                    values.put("MAXDISCP", item.maxDiscP);
                    values.put("MAXDISCV", item.maxDiscV);
                    values.put("MINGP", item.minGp);
                    values.put("DEFAULTMUP", item.defaultMup);
                    values.put("DEFAULTGP", item.defaultGp);
                    values.put("Rounding", item.rounding.trim());
                    values.put("PriceRule", item.priceRule.trim());
                    values.put("DTO", now);
                    db.insert("STKPrice", null, values);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKPrice failed", e);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same column mapping as insertPrices. A null string field makes trim() throw, so the method
     * logs and returns false.
     */
    public boolean insertPrice(StockPrice item) {
        SQLiteDatabase db = this.database;
        boolean z = false;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            ContentValues values = new ContentValues();
            values.put("CO", item.company);
            values.put("BRANCH", item.branch);
            values.put("PRICECODE", item.priceCode.trim());
            values.put("STOCKCODE", item.stockCode.trim());
            values.put("LINKCODE", item.linkCode.trim());
            values.put("DESCRIPTION", item.description.trim());
            values.put("FROMDATE", item.fromDate.trim());
            values.put("TODATE", item.toDate.trim());
            values.put("EXCL", item.excl);
            values.put("INCL", item.incl);
            values.put("MUP", item.mup);
            values.put("GP", item.gp);
            values.put("DISCP", item.discP);
            values.put("DISCV", item.discV);
            values.put("MAXDISCP", item.maxDiscP);
            values.put("MAXDISCV", item.maxDiscV);
            values.put("MINGP", item.minGp);
            values.put("DEFAULTMUP", item.defaultMup);
            values.put("DEFAULTGP", item.defaultGp);
            values.put("Rounding", item.rounding.trim());
            values.put("PriceRule", item.priceRule.trim());
            values.put("DTO", DateFormats.dateTimeFormat.format(new Date()));
            long recId = db.insert("STKPrice", null, values);
            if (recId > 0) {
                z = true;
            }

            return z;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKPrice failed", e);
            return false;
        }
    }

    /**
     * Deletes every STKPrice row for all companies and branches.
     */
    public void deletePrices() {
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            db.delete("STKPrice", null, null);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKPrice failed", e);
        }
    }

    /**
     * Returns daily stats for one period and day number, newest DTO first, with RECID breaking
     * ties. An empty stockCode means no stock code filter. On failure, returns whatever rows were
     * read before the error, possibly none.
     */
    public ArrayList<DailyStats> searchDailyStats(int period, int dayNo, String company, String branch, String stockCode) {
        ArrayList<DailyStats> result = new ArrayList<>();
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            // The paging counters are reset to zero here and are not set again by this method.
            this.currentPage = 0;
            this.pageCount = 0;
            this.pendingCount = 0;
            String query2 = " FROM STKDailyStats T0  ";
            String query3 = ((query2 + " WHERE  T0.CO=" + SqlUtils.quote(company) + " AND T0.BRANCH=" + SqlUtils.quote(branch) + "  ") + (stockCode.isEmpty() ? "" : " AND  T0.StockCode=" + SqlUtils.quote(stockCode) + "  ")) + " AND  T0.Period=" + SqlUtils.quote(Integer.valueOf(period)) + "  " + " AND  T0.DayNo=" + SqlUtils.quote(Integer.valueOf(dayNo)) + "  ";
            String query = query3 + " ORDER BY T0.DTO DESC, T0.RECID DESC ";
            Cursor cursor = db.rawQuery(" SELECT T0.* " + query, null);
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                result.add(cursorToSTKDailyStats(cursor));
            }
            cursor.close();
        } catch (Exception e) {
            ErrorLogger.logWithMessage("[searchSTKDailyStats]::", "SQL LITE ER", e);
        }

        return result;
    }

    /**
     * True only when insert returns a positive row id. Any exception is logged and gives false.
     */
    public boolean insertQuickScan(QuickScanItem item) {
        SQLiteDatabase db = this.database;
        boolean z = false;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            ContentValues values = new ContentValues();
            values.put("CO", item.company);
            values.put("BRANCH", item.branch);
            values.put("MENUCODE", item.menuCode);
            values.put("ITEMTYPE", item.itemType);
            values.put("SPLITCODE", item.splitCode);
            values.put("STOCKCODE", item.stockCode);
            values.put("LINKCODE", item.linkCode);
            values.put("Description1", item.description);
            values.put("BUTTONSEQ", item.buttonSeq);
            values.put("QUANTITY", item.quantity);
            values.put("ShortName", item.shortName);
            values.put("DTO", DateFormats.dateTimeFormat.format(new Date()));
            long recId = db.insert("STKQuickScan", null, values);
            if (recId > 0) {
                z = true;
            }

            return z;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKQuickScan failed", e);
            return false;
        }
    }
}
