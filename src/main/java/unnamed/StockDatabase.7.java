package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;

public final class StockDatabase {

    public static StockDatabase instance;

    public int pendingCount = 0;
    public int pageCount = 0;
    public int currentPage = 0;

    public final SQLiteDatabase database;

    /**
     * Every row of SysCPRHdr is removed. A failure is logged and not rethrown.
     */
    public final void clearSTKCPRHDR() {
        SQLiteDatabase db = this.database;
        try {
                if (db != null && db.isOpen() && db.isDbLockedByCurrentThread()) {
                }
                db.delete("SysCPRHdr", null, null);
        } catch (Exception e) {
            e.fillInStackTrace();
            android.util.Log.e("stockDB", "clearSTKCPRHDR failed", e);
        }
    }

    /**
     * Every row of SysVariantDet is removed. A failure is logged and not rethrown.
     */
    public final void clearPromoVariantPrice() {
        SQLiteDatabase db = this.database;
        try {
                if (db != null && db.isOpen() && db.isDbLockedByCurrentThread()) {
                }
                db.delete("SysVariantDet", null, null);
        } catch (Exception e) {
            e.fillInStackTrace();
            android.util.Log.e("stockDB", "clearPROMO_VARIANT_PRICE failed", e);
        }
    }

    /**
     * This finds the stock transactions of one document by company, branch, exact type and
     * document number.
     */
    public final ArrayList searchSTKTxanDoc(String docCo, String docBranch, String docType, String docNo) {
        ArrayList rows = new ArrayList();
        String sql;
        SQLiteDatabase db = this.database;
        try {
                if (db != null && db.isOpen() && db.isDbLockedByCurrentThread()) {
                }
                // Paging counters are reset on every search, so any paging state from an earlier
                // search is dropped.
                pageCount = 0;
                currentPage = 0;
                pendingCount = 0;
                sql = " WHERE  T0.CO=" + AppUtils.sqlQuote(docCo) + " AND T0.BRANCH=" + AppUtils.sqlQuote(docBranch)
                        + "   AND  T0.TXTP=" + AppUtils.sqlQuote(docType) + "   AND  T0.DOCNO=" + AppUtils.sqlQuote(docNo) + "  ";
                // Results come newest first: by date, then time, then RECID to break ties.
                sql = " SELECT T0.*  FROM STKTxan T0  " + sql + " ORDER BY T0.TRANDATE DESC,T0.TRANTIME DESC,T0.RECID DESC  ";
                // On any exception the rows gathered so far are returned, which may be an empty
                // list. The cursor is then left open.
                Cursor cursor = db.rawQuery(sql, null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    rows.add(cursorToStockTxan(cursor));
                    cursor.moveToNext();
                }
                cursor.close();
        } catch (Exception ex) {
            MiscUtils.logWithMessage("[searchSTKTxan_Doc]::", "SQL LITE ER", ex);
        }
        return rows;
    }

    /**
     * This works like searchSTKTxanDoc but matches the transaction type by prefix only.
     */
    public final ArrayList searchSTKTxanDocLike(String docCo, String docBranch, String docType, String docNo) {
        ArrayList rows = new ArrayList();
        String sql;
        SQLiteDatabase db = this.database;
        try {
                if (db != null && db.isOpen() && db.isDbLockedByCurrentThread()) {
                }
                pageCount = 0;
                currentPage = 0;
                pendingCount = 0;
                sql = " WHERE  T0.CO=" + AppUtils.sqlQuote(docCo) + " AND T0.BRANCH=" + AppUtils.sqlQuote(docBranch)
                        + "   AND  T0.TXTP LIKE ?   AND  T0.DOCNO=" + AppUtils.sqlQuote(docNo) + "  ";
                sql = " SELECT T0.*  FROM STKTxan T0  " + sql + " ORDER BY T0.TRANDATE DESC,T0.TRANTIME DESC,T0.RECID DESC  ";
                // TXTP is matched as a prefix: the value from AppUtils.left(5, docType) followed
                // by %. In SQLite LIKE, an underscore in the type matches any single character,
                // and ASCII letters match regardless of case.
                Cursor cursor = db.rawQuery(sql, new String[]{AppUtils.left(5, docType) + "%"});
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    rows.add(cursorToStockTxan(cursor));
                    cursor.moveToNext();
                }
                cursor.close();
        } catch (Exception ex) {
            MiscUtils.logWithMessage("[searchSTKTxan_Doc]::", "SQL LITE ER", ex);
        }
        return rows;
    }

    /**
     * Every quick-scan sub-menu row is removed for all companies and branches.
     */
    public final void deleteSTKQuickScanSubMenus() {
        SQLiteDatabase db = this.database;
        try {
                if (db != null && db.isOpen() && db.isDbLockedByCurrentThread()) {
                }
                db.delete("STKQuickScanSubMenu", null, null);
        } catch (Exception e) {
            e.fillInStackTrace();
            android.util.Log.e("stockDB", "deleteSTKQuickScanSubMenus failed", e);
        }
    }

    public final boolean deleteSTKQuickScanSubMenu(String string, String string2, String string3, String string4, String string5) {
        SQLiteDatabase db = this.database;
        try {
                if (db != null && db.isOpen() && db.isDbLockedByCurrentThread()) {
                }
                String whereClause = "CO=? AND BRANCH=" + AppUtils.sqlQuote(string2) + " AND MENUCODE=" + AppUtils.sqlQuote(string3)
                        + "  AND STOCKCODE=?  AND LINKCODE=? ";
                // String.valueOf on a null String yields the text "null", so a null CO, stock code
                // or link code is matched literally against that text.
                db.delete("STKQuickScanSubMenu", whereClause,
                        new String[]{String.valueOf(string), String.valueOf(string4), String.valueOf(string5)});
                // The result is true whenever the delete does not throw, even if no row matched.
                return true;
        } catch (Exception e) {
            e.fillInStackTrace();
            android.util.Log.e("stockDB", "deleteSTKQuickScanSubMenu failed", e);
            return false;
        }
    }

    /**
     * For the given company and branch, only the newest row of each set of identical quick-scan
     * sub-menu entries is kept.
     */
    public final void removeDuplicateQuickScanSubMenus(String menuCo, String menuBranch) {
        String CO = menuCo;
        String BRANCH = menuBranch;
        String TABLE_NAME = "STKQuickScanSubMenu";
        String[] COLUMN_NAMES = {"CO, BRANCH, STOCKCODE, LINKCODE, MENUCODE, ITEMTYPE"};
        SQLiteDatabase db = getDatabase();
        // Only groups with more than one row are returned. Each result row holds that group's key
        // values and its highest RECID.
        String sql = " SELECT STOCKCODE, LINKCODE,MENUCODE, ITEMTYPE,COUNT(1) AS TOT, MAX(RECID) AS LAST_ID  FROM " + TABLE_NAME + " WHERE CO = ? AND BRANCH = ?  GROUP BY " + COLUMN_NAMES[0] + " HAVING COUNT(1) > 1 ";
        // All deletes share one transaction. Any exception is logged and the transaction ends
        // without being marked successful, so every delete is rolled back.
        db.beginTransaction();
        try {
                Cursor cursor = db.rawQuery(sql, new String[]{CO, BRANCH});
                try {
                    // keep only the newest row of each duplicate group
                    while (cursor.moveToNext()) {
                        String stockcode = AppUtils.getString(cursor, "STOCKCODE");
                        String linkcode = AppUtils.getString(cursor, "LINKCODE");
                        String menucode = AppUtils.getString(cursor, "MENUCODE");
                        String itemtype = AppUtils.getString(cursor, "ITEMTYPE");
                        int lastId = AppUtils.getInt(cursor, "LAST_ID");
                        ArrayList args = new ArrayList();
                        args.add(CO);
                        args.add(BRANCH);
                        args.add(stockcode);
                        args.add(menucode);
                        args.add(linkcode);
                        args.add(itemtype);
                        args.add(String.valueOf(lastId));
                        // The argument list follows the placeholder order, STOCKCODE, MENUCODE,
                        // LINKCODE, which is not the column order in the SELECT. Every row of the
                        // group except the one with the highest RECID is removed, so RECIDs 4, 9
                        // and 12 leave only 12.
                        db.delete(TABLE_NAME, "CO = ? AND BRANCH = ? AND STOCKCODE = ? AND MENUCODE = ? AND LINKCODE = ?  AND ITEMTYPE = ? AND RECID <> ?", (String[]) args.toArray(new String[0]));
                    }
                    db.setTransactionSuccessful();
                } catch (Throwable t) {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Throwable t2) {
                            t.addSuppressed(t2);
                        }
                    }
                    throw t;
                }
                if (cursor != null) {
                    cursor.close();
                }
        } catch (Exception e) {
            android.util.Log.e("GENESIS-SYSTEMS", "Error removing duplicates from " + TABLE_NAME + ": " + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Rebuilds the branch's stock transactions: rows from the cut-off date on are kept, older ones
     * are collapsed into one credit and one debit row per stock code and warehouse.
     */
    public final void sumSTKTxan2(int previousMonths, String businessUnit, String warehouse) {
        ArrayList result = new ArrayList();
        SQLiteDatabase db = this.database;
        try {
                if (db != null && db.isOpen() && db.isDbLockedByCurrentThread()) {
                }
                // The cut-off comes from offsetting the current date by the negated count, so
                // previousMonths of 3 passes an offset of -3.
                Date startDate = AppUtils.offsetDate(new Date(), previousMonths * -1);
                android.util.Log.d("stockDB", "Running sumSTKTxan(ALL)(" + AppGlobals.dateTimeFormat.format(startDate) + ")");
                String fromDate = AppUtils.sqlQuote(AppGlobals.dateFormat.format(startDate));
                String sqlFilter = " AND T0.[CO]=" + AppUtils.sqlQuote(businessUnit) + " AND T0.[BRANCH]=" + AppUtils.sqlQuote(warehouse);
                // Each old summary row is dated at the cut-off itself, so running again with the
                // same cut-off keeps it among the rows at or after the cut-off rather than summing
                // it again. A later cut-off folds it into the next summary. TRANDATE is compared
                // with the formatted cut-off as plain SQLite values, so both must use the same
                // format for the split to follow date order.
                String sql2 = " SELECT '' AS [LINE],T0.[CO],T0.[BRANCH],T0.[STOCKCODE],T0.[LINKCODE],T0.[TXTP],T0.[TRANDATE],T0.[TRANTIME],T0.[AP],T0.[DOCNO],T0.[REFNO],T0.[QTY],T0.[LINKQTY],T0.[PRICE],T0.[AMOUNT],T0.[DRCR],T0.[TAXAMOUNT],T0.[TAXRATE],T0.[TAXINDICATOR],T0.[LastCostExcl],T0.[LastCostIncl],T0.[AVGCostExcl],T0.[AVGCostIncl],T0.[ADJUSTMENT],T0.[DETAILS],T0.[ONHAND],T0.[WH],T0.[REBATEAMNT],T0.[SUPERVISOR],T0.[BATCHNO],T0.[DTODATE] AS [DTODATE],T0.[DTOTIME] AS [DTOTIME],T0.[DTOUSER] AS [DTOUSER],'SUM-SYS' AS [DTOMACID],T0.[KITQTY],T0.[VersionNo],T0.[UNITS],T0.[REBATEAVGEXL],T0.[LINENO],T0.[CASES] FROM [STKTxan] T0 WHERE T0.[TranDate]>="
                        + fromDate + sqlFilter
                        + " UNION ALL SELECT 'CREDIT' AS [LINE],T0.[CO],T0.[BRANCH],T0.[STOCKCODE],'' AS [LINKCODE],'OLD CREDIT' AS [TXTP],"
                        + fromDate
                        + " AS [TRANDATE],MAX(T0.[TRANTIME]) AS [TRANTIME],MAX(T0.[AP]) AS [AP],' ' AS [DOCNO],' ' AS [REFNO],SUM(T0.[QTY]) AS [QTY],SUM(T0.[LINKQTY]) AS [LINKQTY],AVG(T0.[PRICE]) AS [PRICE],AVG(T0.[AMOUNT]) AS [AMOUNT],'C' AS [DRCR],AVG(T0.[TAXAMOUNT]) AS [TAXAMOUNT],AVG(T0.[TAXRATE]) AS [TAXRATE],' ' AS [TAXINDICATOR],0 AS [LastCostExcl],0 AS [LastCostIncl],0 AS [AVGCostExcl],0 AS [AVGCostIncl],' ' AS [ADJUSTMENT],'OLD' AS [DETAILS],0 AS [ONHAND],T0.[WH],0 AS [REBATEAMNT],' ' AS [SUPERVISOR],' ' AS [BATCHNO],MAX(T0.[DTODATE]) AS [DTODATE],MAX(T0.[DTOTIME]) AS [DTOTIME],' ' AS [DTOUSER],'SUM-SYS' AS [DTOMACID],0 AS [KITQTY],' ' AS [VersionNo],0 AS [UNITS],0 AS [REBATEAVGEXL],0 AS [LINENO],0 AS [CASES] FROM [STKTxan] T0 WHERE T0.[DRCR]='C' AND T0.[TranDate]<"
                        + fromDate + sqlFilter
                        + " GROUP BY T0.[CO],T0.[BRANCH],T0.[STOCKCODE],T0.[WH] UNION ALL SELECT 'DEBIT' AS [LINE],T0.[CO],T0.[BRANCH],T0.[STOCKCODE],'' AS [LINKCODE],'OLD DEBIT' AS [TXTP],"
                        + fromDate
                        + " AS [TRANDATE],MAX(T0.[TRANTIME]) AS [TRANTIME],MAX(T0.[AP]) AS [AP],' ' AS [DOCNO],' ' AS [REFNO],SUM(T0.[QTY]) AS [QTY],SUM(T0.[LINKQTY]) AS [LINKQTY],AVG(T0.[PRICE]) AS [PRICE],AVG(T0.[AMOUNT]) AS [AMOUNT],'D' AS [DRCR],AVG(T0.[TAXAMOUNT]) AS [TAXAMOUNT],AVG(T0.[TAXRATE]) AS [TAXRATE],' ' AS [TAXINDICATOR],0 AS [LastCostExcl],0 AS [LastCostIncl],0 AS [AVGCostExcl],0 AS [AVGCostIncl],' ' AS [ADJUSTMENT],'OLD' AS [DETAILS],0 AS [ONHAND],T0.[WH],0 AS [REBATEAMNT],' ' AS [SUPERVISOR],' ' AS [BATCHNO],MAX(T0.[DTODATE]) AS [DTODATE],MAX(T0.[DTOTIME]) AS [DTOTIME],' ' AS [DTOUSER],'SUM-SYS' AS [DTOMACID],0 AS [KITQTY],' ' AS [VersionNo],0 AS [UNITS],0 AS [REBATEAVGEXL],0 AS [LINENO],0 AS [CASES] FROM [STKTxan] T0 WHERE T0.[DRCR]='D' AND T0.[TranDate]<"
                        + fromDate + sqlFilter + " GROUP BY T0.[CO],T0.[BRANCH],T0.[STOCKCODE],T0.[WH]";
                Cursor cursor = db.rawQuery(sql2, null);
                try {
                    cursor.moveToFirst();
                    for (; !cursor.isAfterLast(); ) {
                        String line = AppUtils.getString(cursor, "LINE");
                        StockTxan row = new StockTxan();
                        // StockTxan field names do not follow the column names. This mapping must
                        // stay in step with the one in createSTKTxan and createSTKTxans, or the
                        // rebuilt rows land in the wrong columns.
                        row.code = AppUtils.getString(cursor, "CO");
                        row.description = AppUtils.getString(cursor, "BRANCH");
                        row.label = AppUtils.getString(cursor, "STOCKCODE");
                        row.type = AppUtils.getString(cursor, "LINKCODE");
                        row.reference = AppUtils.getString(cursor, "WH");
                        row.unit = AppUtils.getString(cursor, "DRCR");
                        row.count = AppUtils.getInt(cursor, "AP");
                        row.amount = AppUtils.getDouble(cursor, "Onhand");
                        row.total = AppUtils.getDouble(cursor, "QTY");
                        row.subtotal = AppUtils.getDouble(cursor, "LINKQTY");
                        row.tax = AppUtils.getDouble(cursor, "KITQTY");
                        row.discount = AppUtils.getDouble(cursor, "PRICE");
                        row.cash = AppUtils.getDouble(cursor, "AMOUNT");
                        row.card = AppUtils.getDouble(cursor, "TAXAMOUNT");
                        row.voucher = AppUtils.getDouble(cursor, "TAXRATE");
                        row.change = AppUtils.getDouble(cursor, "LastCostExcl");
                        row.balance = AppUtils.getDouble(cursor, "LastCostIncl");
                        row.tender = AppUtils.getDouble(cursor, "AVGCostExcl");
                        row.rebate = AppUtils.getDouble(cursor, "AVGCostIncl");
                        row.extraOne = AppUtils.getString(cursor, "DETAILS");
                        row.extraTwo = AppUtils.getString(cursor, "ADJUSTMENT");
                        row.extraThree = AppUtils.getString(cursor, "SUPERVISOR");
                        row.extraFour = AppUtils.getString(cursor, "TAXINDICATOR");
                        row.extraFive = AppUtils.getString(cursor, "BATCHNO");
                        row.extraSix = AppUtils.getString(cursor, "TXTP");
                        row.extraSeven = AppUtils.getString(cursor, "DOCNO");
                        row.extraEight = AppUtils.getString(cursor, "TRANDATE");
                        row.extraNine = AppUtils.getString(cursor, "TRANTIME");
                        row.extraTen = AppUtils.getString(cursor, "REFNO");
                        row.countOne = AppUtils.getInt(cursor, "UNITS");
                        row.countTwo = AppUtils.getInt(cursor, "CASES");
                        row.countThree = AppUtils.getInt(cursor, "LINENO");
                        row.amountOne = AppUtils.getDouble(cursor, "REBATEAVGEXL");
                        row.amountTwo = AppUtils.getDouble(cursor, "REBATEAMNT");
                        row.textOne = AppUtils.getString(cursor, "VersionNo");
                        row.textTwo = AppUtils.getString(cursor, "DTODATE");
                        row.textThree = AppUtils.getString(cursor, "DTOTIME");
                        row.textFour = AppUtils.getString(cursor, "DTOUSER");
                        row.textFive = AppUtils.getString(cursor, "DTOMACID");
                        // Kept rows carry an empty LINE and summary rows carry CREDIT or DEBIT.
                        // This becomes the OldTxan flag, N for kept rows and Y for summary rows.
                        row.note = line.isEmpty() ? "N" : "Y";
                        result.add(row);
                        cursor.moveToNext();
                    }
                } catch (Throwable t) {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Throwable t3) {
                            t.addSuppressed(t3);
                        }
                    }
                    throw t;
                }
                if (cursor != null) {
                    cursor.close();
                }
                // With no rows at all for the branch, nothing is deleted or rewritten. Otherwise
                // the branch's rows are deleted first and then recreated from the result, so the
                // result must already hold every row to keep.
                if (!result.isEmpty()) {
                    deleteStkTxanForBranch(businessUnit, warehouse);
                    createSTKTxans(result);
                }
        } catch (Throwable ex) {
            // Failures are logged by message only and not rethrown, so callers cannot tell whether
            // the rebuild ran.
            android.util.Log.e("SQL LITE ER", "[sumSTKTxan]::" + ex.getMessage());
        }
        return;
    }

    public final void createSTKVariants(ArrayList variants) {
        SQLiteDatabase db = this.database;
        if (db == null || !db.isOpen() || !db.isDbLockedByCurrentThread()) {
        }
        String dto = AppGlobals.dateTimeFormat.format(new Date());
        db.beginTransaction();
        try {
            java.util.Iterator iterator = variants.iterator();
            while (iterator.hasNext()) {
                StockVariant variant = (StockVariant) iterator.next();
                // SQLiteDatabase.insert returns -1 on a constraint failure rather than throwing.
                // Such rows are skipped silently and the transaction still commits.
                try {
                    ContentValues cv = new ContentValues();
                    cv.put("CO", variant.primaryKey);
                    cv.put("VARIANTCODE", variant.secondaryKey);
                    cv.put("DESCRIPTION", variant.status);
                    cv.put("DTO", dto);
                    db.insert("STKVARIANT", null, cv);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    android.util.Log.e("stockDB", "createSTKVARIANT failed", e);
                }
            }
            // The batch is committed even if some rows failed. Only an exception outside the
            // per-row catch rolls back the whole batch.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public final void commitBatch() {
        try {
            // This marks the transaction already open on this database as successful. It does not
            // begin one or end one. With no open transaction the call throws, and the exception is
            // only logged.
            getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            android.util.Log.e("stockDB", "commitBatch", e);
        }
    }

    /**
     * This inserts a single transaction row outside any batch transaction. Failures are logged and
     * not reported to the caller.
     */
    public final void createSTKTxan(StockTxan stockTxan) {
        StockTxan row;
        SQLiteDatabase db = this.database;
        try {
                if (db != null && db.isOpen() && db.isDbLockedByCurrentThread()) {
                }
                row = stockTxan;
                // The audit stamp is filled only when DTODATE is empty, so rows carried over from
                // the rebuild keep their original stamp. A null textTwo throws, is caught below,
                // and the row is not inserted.
                if (row.textTwo.isEmpty()) {
                    row.textTwo = AppGlobals.dateFormat.format(new Date());
                    row.textThree = AppGlobals.timeFormat.format(new Date());
                    row.textFour = AppGlobals.sessionCode;
                    row.textFive = AppGlobals.macId;
                }
                ContentValues cv = new ContentValues();
                cv.put("CO", row.code);
                cv.put("BRANCH", row.description);
                cv.put("STOCKCODE", row.label);
                cv.put("LINKCODE", row.type);
                cv.put("WH", row.reference);
                cv.put("AP", Integer.valueOf(row.count));
                cv.put("DRCR", row.unit);
                cv.put("Onhand", Double.valueOf(row.amount));
                cv.put("QTY", Double.valueOf(row.total));
                cv.put("LINKQTY", Double.valueOf(row.subtotal));
                cv.put("KITQTY", Double.valueOf(row.tax));
                cv.put("PRICE", Double.valueOf(row.discount));
                cv.put("AMOUNT", Double.valueOf(row.cash));
                cv.put("TAXAMOUNT", Double.valueOf(row.card));
                cv.put("TAXRATE", Double.valueOf(row.voucher));
                cv.put("LastCostExcl", Double.valueOf(row.change));
                cv.put("LastCostIncl", Double.valueOf(row.balance));
                cv.put("AVGCostExcl", Double.valueOf(row.tender));
                cv.put("AVGCostIncl", Double.valueOf(row.rebate));
                cv.put("DETAILS", row.extraOne);
                cv.put("ADJUSTMENT", row.extraTwo);
                cv.put("SUPERVISOR", row.extraThree);
                cv.put("TAXINDICATOR", row.extraFour);
                cv.put("BATCHNO", row.extraFive);
                cv.put("TXTP", row.extraSix);
                cv.put("DOCNO", row.extraSeven);
                cv.put("TRANDATE", row.extraEight);
                cv.put("TRANTIME", row.extraNine);
                cv.put("REFNO", row.extraTen);
                cv.put("UNITS", Integer.valueOf(row.countOne));
                cv.put("CASES", Integer.valueOf(row.countTwo));
                cv.put("LINENO", Integer.valueOf(row.countThree));
                cv.put("REBATEAVGEXL", Double.valueOf(row.amountOne));
                cv.put("REBATEAMNT", Double.valueOf(row.amountTwo));
                cv.put("VersionNo", row.textOne);
                cv.put("DTODate", row.textTwo);
                cv.put("DTOTime", row.textThree);
                cv.put("DTOUser", row.textFour);
                cv.put("DTOMacID", row.textFive);
                cv.put("OldTxan", row.note);
                cv.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
                db.insert("STKTxan", null, cv);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKTxan failed", e);
        }
    }

    /**
     * This inserts all rows in one transaction, which suits the bulk rewrite done by sumSTKTxan2.
     */
    public final void createSTKTxans(ArrayList stockRows) {
        SQLiteDatabase db = this.database;
        if (db == null || !db.isOpen() || !db.isDbLockedByCurrentThread()) {
        }
        // Every row in one batch shares this single DTO value. createSTKTxan takes the time on
        // each call instead.
        String dto = AppGlobals.dateTimeFormat.format(new Date());
        db.beginTransaction();
        try {
            java.util.Iterator iterator = stockRows.iterator();
            while (iterator.hasNext()) {
                StockTxan row = (StockTxan) iterator.next();
                try {
                    // The same stamping rule as in createSTKTxan applies. A row that throws is
                    // logged and skipped while the rest are still inserted.
                    if (row.textTwo.isEmpty()) {
                        row.textTwo = AppGlobals.dateFormat.format(new Date());
                        row.textThree = AppGlobals.timeFormat.format(new Date());
                        row.textFour = AppGlobals.sessionCode;
                        row.textFive = AppGlobals.macId;
                    }
                    ContentValues cv = new ContentValues();
                    cv.put("CO", row.code);
                    cv.put("BRANCH", row.description);
                    cv.put("STOCKCODE", row.label);
                    cv.put("LINKCODE", row.type);
                    cv.put("WH", row.reference);
                    cv.put("AP", Integer.valueOf(row.count));
                    cv.put("DRCR", row.unit);
                    cv.put("Onhand", Double.valueOf(row.amount));
                    cv.put("QTY", Double.valueOf(row.total));
                    cv.put("LINKQTY", Double.valueOf(row.subtotal));
                    cv.put("KITQTY", Double.valueOf(row.tax));
                    cv.put("PRICE", Double.valueOf(row.discount));
                    cv.put("AMOUNT", Double.valueOf(row.cash));
                    cv.put("TAXAMOUNT", Double.valueOf(row.card));
                    cv.put("TAXRATE", Double.valueOf(row.voucher));
                    cv.put("LastCostExcl", Double.valueOf(row.change));
                    cv.put("LastCostIncl", Double.valueOf(row.balance));
                    cv.put("AVGCostExcl", Double.valueOf(row.tender));
                    cv.put("AVGCostIncl", Double.valueOf(row.rebate));
                    cv.put("DETAILS", row.extraOne);
                    cv.put("ADJUSTMENT", row.extraTwo);
                    cv.put("SUPERVISOR", row.extraThree);
                    cv.put("TAXINDICATOR", row.extraFour);
                    cv.put("BATCHNO", row.extraFive);
                    cv.put("TXTP", row.extraSix);
                    cv.put("DOCNO", row.extraSeven);
                    cv.put("TRANDATE", row.extraEight);
                    cv.put("TRANTIME", row.extraNine);
                    cv.put("REFNO", row.extraTen);
                    cv.put("UNITS", Integer.valueOf(row.countOne));
                    cv.put("CASES", Integer.valueOf(row.countTwo));
                    cv.put("LINENO", Integer.valueOf(row.countThree));
                    cv.put("REBATEAVGEXL", Double.valueOf(row.amountOne));
                    cv.put("REBATEAMNT", Double.valueOf(row.amountTwo));
                    cv.put("VersionNo", row.textOne);
                    cv.put("DTODate", row.textTwo);
                    cv.put("DTOTime", row.textThree);
                    cv.put("DTOUser", row.textFour);
                    cv.put("DTOMacID", row.textFive);
                    cv.put("OldTxan", row.note);
                    cv.put("DTO", dto);
                    db.insert("STKTxan", null, cv);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    android.util.Log.e("stockDB", "createSTKTxan failed", e);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
