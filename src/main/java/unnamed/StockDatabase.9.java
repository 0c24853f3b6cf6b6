package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;

/**
 * Wraps one SQLiteDatabase for the stock and promotion tables. Almost every method catches its own
 * exceptions and logs them, so callers see failure only as a false or null return, or not at all.
 */
public final class StockDatabase {
    public int pendingCount = 0;
    public int pageCount = 0;
    public final SQLiteDatabase database;
    public static StockDatabase instance;

    /**
     * Returns true only when SQLite hands back a positive row id. insert() returns -1 on a failed
     * insert rather than throwing, so a constraint clash ends up as false here, not in the catch
     * block.
     */
    public final boolean insertVipRewardHeader(final PosVipRewardHeader posVipRewardHeader) {
        final SQLiteDatabase database = this.database;
        try {
            if (database != null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }
            final ContentValues contentValues = new ContentValues();
            contentValues.put("CO", posVipRewardHeader.name);
            contentValues.put("VIPRewardCode", posVipRewardHeader.type);
            contentValues.put("BRANCH", posVipRewardHeader.code);
            contentValues.put("Description", posVipRewardHeader.reference);
            contentValues.put("Source", posVipRewardHeader.description);
            contentValues.put("VRType", posVipRewardHeader.notes);
            contentValues.put("FROMDATE", posVipRewardHeader.email);
            contentValues.put("TODATE", posVipRewardHeader.phone);
            contentValues.put("DTODate", posVipRewardHeader.street);
            contentValues.put("DTOTime", posVipRewardHeader.city);
            contentValues.put("DTOUser", posVipRewardHeader.region);
            contentValues.put("DTOMacID", posVipRewardHeader.postalCode);
            // DTO always gets the current device time. Any DTO value the caller has is not used.
            contentValues.put("DTO", DateFormats.dateTimeFormat.format(new Date()));
            return database.insert("POSVIPRewardHdr", null, contentValues) > 0L;
        }
        catch (Exception exception) {
            exception.fillInStackTrace();
            Log.e("stockDB", "createPOSVIPRewardHdr failed", exception);
            return false;
        }
    }

    /**
     * Deletes every transaction row for the given company, branch and stock code, whatever the
     * warehouse. String.valueOf turns a null argument into the text "null", so a null key matches
     * only rows that hold that literal.
     */
    public final void deleteStkTxan(final String s, final String s2, final String s3) {
        final SQLiteDatabase database = this.database;
        try {
            if (database != null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }
            Log.e("stockDB", "Delete deleteSTKTxan(" + s3 + ")");
            database.delete("STKTxan", "CO=? AND BRANCH=?  AND STOCKCODE=? ",
                    new String[] { String.valueOf(s), String.valueOf(s2), String.valueOf(s3) });
        }
        catch (Exception exception) {
            exception.fillInStackTrace();
            Log.e("stockDB", "deleteSTKTxan failed", exception);
        }
    }

    /**
     * Update-or-insert. If a matching row exists it is rewritten in place. Otherwise the record
     * goes through createComboPrice. Errors are logged and not rethrown.
     */
    public final void updateComboPrice(final ComboPrice comboPrice) {
        final SQLiteDatabase database = this.database;
        try {
            if (database != null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }
            if (this.hasComboPrice(comboPrice)) {
                final ContentValues values = new ContentValues();
                values.put("VARIANTCODE", comboPrice.variantCode);
                values.put("VARIANTNAME", comboPrice.variantName);
                values.put("COMBONO", comboPrice.comboNo);
                values.put("STATUS", comboPrice.status);
                values.put("CO", comboPrice.company);
                values.put("BRANCH", comboPrice.branch);
                values.put("STOCKCODE", comboPrice.stockCode);
                values.put("LINKCODE", comboPrice.linkCode);
                values.put("DESCRIPTION", comboPrice.description);
                values.put("QUANTITY", comboPrice.quantity);
                values.put("GRIDQTY", comboPrice.gridQty);
                values.put("SELLEXCL", comboPrice.sellExcl);
                values.put("SELLINCL", comboPrice.sellIncl);
                values.put("COSTEXCL", comboPrice.costExcl);
                values.put("COSTINCL", comboPrice.costIncl);
                values.put("TOTCOSTEXCL", comboPrice.totCostExcl);
                values.put("TOTCOSTINCL", comboPrice.totCostIncl);
                values.put("TOTALEXCL", comboPrice.totalExcl);
                values.put("TOTALINCL", comboPrice.totalIncl);
                values.put("DEFSELLEXCL", comboPrice.defSellExcl);
                values.put("DEFSELLINCL", comboPrice.defSellIncl);
                values.put("PERCOFTOTAL", comboPrice.percOfTotal);
                values.put("CostOverride", comboPrice.costOverride);
                values.put("OverCostExcl", comboPrice.overCostExcl);
                values.put("OverCostIncl", comboPrice.overCostIncl);
                values.put("DTODate", comboPrice.dtoDate);
                values.put("DTOTime", comboPrice.dtoTime);
                values.put("DTOUser", comboPrice.dtoUser);
                values.put("DTOMacID", comboPrice.dtoMacId);
                values.put("DTO", DateFormats.dateTimeFormat.format(new Date()));
                // The match uses six columns: variant, stock code, link code, company, branch and
                // combo number. Changing any of those on the object targets a different row
                // instead of renaming the old one.
                database.update("SysComboPrices", values,
                        "(VARIANTCODE=?) AND (STOCKCODE=? AND LINKCODE=?) AND CO=? AND BRANCH=? AND COMBONO=? ",
                        new String[] { String.valueOf(comboPrice.variantCode), String.valueOf(comboPrice.stockCode),
                                String.valueOf(comboPrice.linkCode), String.valueOf(comboPrice.company),
                                String.valueOf(comboPrice.branch), String.valueOf(comboPrice.comboNo) });
            }
            else {
                this.createComboPrice(comboPrice);
            }
        }
        catch (Exception exception) {
            exception.fillInStackTrace();
            Log.e("stockDB", "updatePROMO_COMBO_PRICE failed", exception);
        }
    }

    /**
     * Loads the stored balance row for one warehouse, then recomputes its quantity from STKTxan.
     * An empty warehouse code skips the stored row. It totals across all warehouses and nothing is
     * written back. A null warehouse code throws in both try blocks. Both throws are caught, so
     * the caller gets a new balance with a null warehouse and no recomputed total.
     */
    public final StockBalance getStkBalance(final String s, final String s2, final String s3, final String s4) {
        StockBalance stockBalance = null;
        final SQLiteDatabase database = this.database;
        try {
            if (!s4.isEmpty()) {
                if (database != null && database.isOpen()) {
                    database.isDbLockedByCurrentThread();
                }
                // If duplicate rows exist for the same key, the one with the lowest RECID wins.
                final Cursor rawQuery = database.rawQuery("SELECT * FROM STKBalance WHERE CO=? AND BRANCH=? AND STOCKCODE=? AND WH=? ORDER BY RECID ASC LIMIT 1", new String[] { s, s2, s3, s4 });
                try {
                    rawQuery.moveToFirst();
                    if (!rawQuery.isAfterLast()) {
                        stockBalance = StockDatabase.cursorToBalance(rawQuery);
                    }
                }
                catch (Throwable t) {
                    if (rawQuery != null) {
                        try {
                            rawQuery.close();
                        }
                        catch (Throwable t2) {
                            t.addSuppressed(t2);
                        }
                    }
                    throw t;
                }
                rawQuery.close();
            }
        }
        catch (Exception ex) {
            ErrorLogger.logWithMessage("[getSTKBalance]::", "SQL LITE ER", ex);
        }
        // No stored row, or an empty warehouse, gives a blank balance keyed by the arguments.
        // Fields other than these four keep the StockBalance defaults.
        if (stockBalance == null) {
            stockBalance = new StockBalance();
            stockBalance.stockCode = s3;
            stockBalance.company = s;
            stockBalance.branch = s2;
            stockBalance.warehouse = s4;
        }
        try {
            if (database != null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }
            // Net quantity from the transactions: debits add, credits subtract
            Cursor cursor;
            if (!s4.isEmpty()) {
                // For example, a D row of 10 and a C row of 3 give TOT = 7. Any DRCR value other
                // than 'D' counts as a credit. The aggregate always returns exactly one row, but
                // TOT is NULL when no transactions match.
                cursor = database.rawQuery("SELECT SUM(CASE WHEN DRCR='D' THEN LINKQTY ELSE LINKQTY*-1 END) AS 'TOT' FROM STKTxan WHERE CO=? AND BRANCH=? AND STOCKCODE=? AND WH=?", new String[] { s, s2, s3, s4 });
            }
            else {
                cursor = database.rawQuery("SELECT SUM(CASE WHEN DRCR='D' THEN LINKQTY ELSE LINKQTY*-1 END) AS 'TOT' FROM STKTxan WHERE CO=? AND BRANCH=? AND STOCKCODE=?", new String[] { s, s2, s3 });
            }
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    stockBalance.totalQuantity = SqlUtils.readColumn(cursor, "TOT");
                }
            }
            catch (Throwable t3) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    }
                    catch (Throwable t4) {
                        t3.addSuppressed(t4);
                    }
                }
                throw t3;
            }
            cursor.close();
            // Only a warehouse-specific balance is saved. The all-warehouse total is returned to
            // the caller only.
            if (!s4.isEmpty()) {
                this.updateStockBalance(stockBalance);
            }
        }
        catch (Exception ex2) {
            ErrorLogger.logWithMessage("[CalcSTKBalance]::", "SQL LITE ER", ex2);
        }
        return stockBalance;
    }

    /**
     * Inserts all headers inside one transaction, so they are committed together. insert() reports
     * a failed row as -1 instead of throwing, so one bad header does not stop the rest.
     */
    public final void insertComboHeaders(final ArrayList<ComboHeader> list) {
        final SQLiteDatabase database = this.database;
        try {
            if (database != null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }
            database.beginTransaction();
            for (final ComboHeader comboHeader : list) {
                final Client client = DateFormats.client;
                if (client != null) {
                    final String postalCode = client.postalCode;
                    // When the client's postal code is "BEES", every header is forced to beesInd
                    // "Y". This changes the caller's object, not just the stored row.
                    if (postalCode != null && postalCode.equalsIgnoreCase("BEES") && !comboHeader.beesInd.equalsIgnoreCase("Y")) {
                        comboHeader.beesInd = "Y";
                    }
                }
                final ContentValues initialValues = new ContentValues();
                initialValues.put("COMBONO", comboHeader.comboNo);
                initialValues.put("CO", comboHeader.company);
                initialValues.put("BRANCH", comboHeader.branch);
                initialValues.put("DESCRIPTION", comboHeader.description);
                initialValues.put("STATUS", comboHeader.status);
                initialValues.put("FROMDATE", comboHeader.fromDate);
                initialValues.put("TODATE", comboHeader.toDate);
                initialValues.put("SELLEXCL", comboHeader.sellExcl);
                initialValues.put("SELLINCL", comboHeader.sellIncl);
                initialValues.put("COSTEXCL", comboHeader.costExcl);
                initialValues.put("COSTINCL", comboHeader.costIncl);
                initialValues.put("DEFSELLEXCL", comboHeader.defSellExcl);
                initialValues.put("DEFSELLINCL", comboHeader.defSellIncl);
                initialValues.put("MAXCUST", comboHeader.maxCust);
                initialValues.put("PromoColour", comboHeader.promoColour);
                initialValues.put("BEESInd", comboHeader.beesInd);
                initialValues.put("CostOverride", comboHeader.costOverride);
                initialValues.put("DTODate", comboHeader.dtoDate);
                initialValues.put("DTOTime", comboHeader.dtoTime);
                initialValues.put("DTOUser", comboHeader.dtoUser);
                initialValues.put("DTOMacID", comboHeader.dtoMacId);
                initialValues.put("DTO", DateFormats.dateTimeFormat.format(new Date()));
                database.insert("SysComboHdr", null, initialValues);
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        }
        catch (Exception exception) {
            exception.fillInStackTrace();
            Log.e("stockDB", "createPROMO_COMBO_HDR failed", exception);
        }
    }

    /**
     * Purges transactions for a company and branch that are flagged OldTxan='Y' or dated strictly
     * before the given day. Only the date part is compared, even though the log line prints the
     * full date and time.
     */
    public final void deleteOldStkTxan(final String s, final String s2, final Date date) {
        final SQLiteDatabase database = this.database;
        try {
            if (database != null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }
            Log.e("stockDB", "Delete Old deleteSTKTxan_OldTXAN(ALL)(" + DateFormats.dateTimeFormat.format(date) + ")");
            // The cutoff is built into the SQL text through SqlUtils.toSqlDate, not passed as a
            // bind argument. Only company and branch are bound.
            database.delete("STKTxan", "CO=? AND BRANCH=? AND (OldTxan='Y' OR TRANDATE<" + SqlUtils.toSqlDate(DateFormats.dateFormat.format(date)) + ") ",
                    new String[] { String.valueOf(s), String.valueOf(s2) });
        }
        catch (Exception exception) {
            exception.fillInStackTrace();
            Log.e("stockDB", "deleteSTKTxan_OldTXAN failed", exception);
        }
    }

    /**
     * Update-or-insert for contract price rows. When no existing row is found, the record is
     * handed to insertContractPrice.
     */
    public final void updateContractPrice(final ContractPrice contractPrice) {
        final SQLiteDatabase database = this.database;
        try {
            if (database != null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }
            if (this.hasContractPrice(contractPrice)) {
                final ContentValues values = new ContentValues();
                values.put("CPRNO", contractPrice.cprNo);
                values.put("CO", contractPrice.company);
                values.put("BRANCH", contractPrice.branch);
                values.put("STOCKCODE", contractPrice.stockCode);
                values.put("LINKCODE", contractPrice.linkCode);
                values.put("DESCRIPTION1", contractPrice.description1);
                values.put("PRCODE", contractPrice.prCode);
                values.put("VATCODE", contractPrice.vatCode);
                values.put("FROMQTY", contractPrice.fromQty);
                values.put("TOQTY", contractPrice.toQty);
                values.put("DISCOUNTPERC", contractPrice.discountPerc);
                values.put("PRICEINCL", contractPrice.priceIncl);
                values.put("PRICEEXCL", contractPrice.priceExcl);
                values.put("MAXQTY", contractPrice.maxQty);
                values.put("FREESTOCKCODE", contractPrice.freeStockCode);
                values.put("FREELINKCODE", contractPrice.freeLinkCode);
                values.put("FREEDESCRIPTION1", contractPrice.freeDescription1);
                values.put("FREEQTY", contractPrice.freeQty);
                values.put("FREEPER", contractPrice.freePer);
                values.put("LASTCOSTEXCL", contractPrice.lastCostExcl);
                values.put("AVGCOSTEXCL", contractPrice.avgCostExcl);
                values.put("BUYCOSTEXCL", contractPrice.buyCostExcl);
                values.put("REBAMNT", contractPrice.rebateAmount);
                values.put("SALESQTY", contractPrice.salesQty);
                values.put("SALESEXCL", contractPrice.salesExcl);
                values.put("PAGENO", contractPrice.pageNo);
                values.put("SCALERANGE", contractPrice.scaleRange);
                values.put("MINBUY", contractPrice.minBuy);
                values.put("SPOTNO", contractPrice.spotNo);
                values.put("UNITS", contractPrice.units);
                values.put("LASTCOSTINCL", contractPrice.lastCostIncl);
                values.put("AVGCOSTINCL", contractPrice.avgCostIncl);
                values.put("BUYCOSTINCL", contractPrice.buyCostIncl);
                values.put("SALESCOSTEXCL", contractPrice.salesCostExcl);
                values.put("SALESVAT", contractPrice.salesVat);
                values.put("SALESPROFIT", contractPrice.salesProfit);
                values.put("SALESINCL", contractPrice.salesIncl);
                values.put("SALESREBATE", contractPrice.salesRebate);
                values.put("PRODUCTIONDATE", contractPrice.productionDate);
                values.put("DEALRANGEDAYS", contractPrice.dealRangeDays);
                values.put("LOYALTYPNTS", contractPrice.loyaltyPoints);
                values.put("PRICEDISCOUNT", contractPrice.priceDiscount);
                values.put("VOUCHERDISCOUNT", contractPrice.voucherDiscount);
                values.put("SCALE", contractPrice.scale);
                values.put("PRICERULE", contractPrice.priceRule);
                values.put("CPRTYPE", contractPrice.cprType);
                values.put("DTODate", contractPrice.dtoDate);
                values.put("DTOTime", contractPrice.dtoTime);
                values.put("DTOUser", contractPrice.dtoUser);
                values.put("DTOMacID", contractPrice.dtoMacId);
                values.put("SellBelowCost", contractPrice.sellBelowCost);
                values.put("OverCostExcl", contractPrice.overCostExcl);
                values.put("OverCostIncl", contractPrice.overCostIncl);
                values.put("SpifAmount", contractPrice.spifAmount);
                values.put("SpifPromo", contractPrice.spifPromo);
                values.put("OnlineRange", contractPrice.onlineRange);
                values.put("DTO", DateFormats.dateTimeFormat.format(new Date()));
                // FROMQTY and TOQTY are part of the match. A row stored with a different quantity
                // range is left untouched by this update.
                database.update("SysContactDet", values,
                        "CO=? AND BRANCH=? AND CPRNO=? AND STOCKCODE=? AND LINKCODE=? AND FROMQTY=? AND TOQTY=?",
                        new String[] { String.valueOf(contractPrice.company), String.valueOf(contractPrice.branch),
                                String.valueOf(contractPrice.cprNo), String.valueOf(contractPrice.stockCode),
                                String.valueOf(contractPrice.linkCode), String.valueOf(contractPrice.fromQty),
                                String.valueOf(contractPrice.toQty) });
            }
            else {
                this.insertContractPrice(contractPrice);
            }
        }
        catch (Exception exception) {
            exception.fillInStackTrace();
            Log.e("stockDB", "updatePROMO_CONTRACT_PRICE failed", exception);
        }
    }

    /**
     * Attaches the database file named s as second_db, then runs the raw SQL s2 against the
     * combined connection, so s2 can refer to second_db tables. Returns null on any failure.
     */
    public final CrossDbCursor queryCrossDb(final Context context, final String s, final String s2) {
        final SQLiteDatabase database = this.database;
        boolean b = false;
        try {
            if (database != null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }
            final String absolutePath = context.getDatabasePath(s).getAbsolutePath();
            try {
                database.execSQL("ATTACH DATABASE ? AS second_db", new Object[] { absolutePath });
                b = true;
            }
            catch (Exception ex) {
                // An "already in use" error means the database is attached already
                if (ex.getMessage() == null || !ex.getMessage().contains("already in use")) {
                    throw ex;
                }
                b = true;
            }
            // On success second_db stays attached, and the returned cursor is tied to this
            // instance.
            return new CrossDbCursor(this, database.rawQuery(s2, null), (byte) 3);
        }
        catch (Exception ex2) {
            // Detaches only when this call attached, or found the database already attached. A
            // failed attach leaves nothing to undo. A detach error is logged so it does not hide
            // the original failure.
            if (b && database != null) {
                try {
                    if (database.isOpen()) {
                        database.execSQL("DETACH DATABASE second_db");
                    }
                }
                catch (Exception ex3) {
                    Log.w("CrossDB", "Failed to detach second_db after query error: " + ex3.getMessage(), ex3);
                }
            }
            LogHelper.logError(ex2, new StringBuilder("Error: "), "CrossDB", ex2);
            return null;
        }
    }

    /**
     * Single-row version of insertComboHeaders with the same BEES rule. Returns true only for a
     * positive row id.
     */
    public final boolean insertComboHeader(final ComboHeader comboHeader) {
        final SQLiteDatabase database = this.database;
        try {
            if (database != null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }
            final Client client = DateFormats.client;
            if (client != null) {
                final String postalCode = client.postalCode;
                // beesInd must be non-null when the client's postal code is "BEES". Otherwise this
                // throws, the error is logged, and the method returns false.
                if (postalCode != null && postalCode.equalsIgnoreCase("BEES") && !comboHeader.beesInd.equalsIgnoreCase("Y")) {
                    comboHeader.beesInd = "Y";
                }
            }
            final ContentValues contentValues = new ContentValues();
            contentValues.put("COMBONO", comboHeader.comboNo);
            contentValues.put("CO", comboHeader.company);
            contentValues.put("BRANCH", comboHeader.branch);
            contentValues.put("DESCRIPTION", comboHeader.description);
            contentValues.put("STATUS", comboHeader.status);
            contentValues.put("FROMDATE", comboHeader.fromDate);
            contentValues.put("TODATE", comboHeader.toDate);
            contentValues.put("SELLEXCL", comboHeader.sellExcl);
            contentValues.put("SELLINCL", comboHeader.sellIncl);
            contentValues.put("COSTEXCL", comboHeader.costExcl);
            contentValues.put("COSTINCL", comboHeader.costIncl);
            contentValues.put("DEFSELLEXCL", comboHeader.defSellExcl);
            contentValues.put("DEFSELLINCL", comboHeader.defSellIncl);
            contentValues.put("MAXCUST", comboHeader.maxCust);
            contentValues.put("PromoColour", comboHeader.promoColour);
            contentValues.put("BEESInd", comboHeader.beesInd);
            contentValues.put("CostOverride", comboHeader.costOverride);
            contentValues.put("DTODate", comboHeader.dtoDate);
            contentValues.put("DTOTime", comboHeader.dtoTime);
            contentValues.put("DTOUser", comboHeader.dtoUser);
            contentValues.put("DTOMacID", comboHeader.dtoMacId);
            contentValues.put("DTO", DateFormats.dateTimeFormat.format(new Date()));
            return database.insert("SysComboHdr", null, contentValues) > 0L;
        }
        catch (Exception exception) {
            exception.fillInStackTrace();
            Log.e("stockDB", "createPROMO_COMBO_HDR failed", exception);
            return false;
        }
    }

    /**
     * Returns true whenever the delete runs, even if no row matched. False means only that an
     * exception was thrown.
     */
    public final boolean deleteStkVariant(final String s, final String s2) {
        final SQLiteDatabase database = this.database;
        try {
            if (database != null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }
            database.delete("STKVARIANT", "CO=? AND VARIANTCODE=? ",
                    new String[] { String.valueOf(s), String.valueOf(s2) });
            return true;
        }
        catch (Exception exception) {
            exception.fillInStackTrace();
            Log.e("stockDB", "deleteSTKVARIANT failed", exception);
            return false;
        }
    }

    /**
     * Update-or-insert keyed on company and VARIANTPROMO only. Other fields such as branch are
     * overwritten on the matched row rather than used to select it.
     */
    public final void updateVariantHeader(final VariantHeader variantHeader) {
        final SQLiteDatabase database = this.database;
        try {
            if (database != null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }
            if (this.hasVariantHeader(variantHeader)) {
                final ContentValues values = new ContentValues();
                values.put("CO", variantHeader.primaryKey);
                values.put("VARIANTPROMO", variantHeader.kind);
                values.put("BRANCH", variantHeader.secondaryKey);
                values.put("DESCRIPTION", variantHeader.title);
                values.put("STATUS", variantHeader.label);
                values.put("FROMDATE", variantHeader.notes);
                values.put("TODATE", variantHeader.owner);
                values.put("VARPROMTYPE", variantHeader.detail);
                values.put("VIPProgressLevel", variantHeader.reference);
                values.put("PromoColour", variantHeader.extra1);
                values.put("BeesStatus", variantHeader.extra2);
                values.put("DTODate", variantHeader.status);
                values.put("DTOTime", variantHeader.category);
                values.put("DTOUser", variantHeader.region);
                values.put("DTOMacID", variantHeader.code);
                database.update("SysVariantHdr", values, "CO=? AND VARIANTPROMO=? ",
                        new String[] { String.valueOf(variantHeader.primaryKey), String.valueOf(variantHeader.kind) });
            }
            else {
                this.insertVariantHeader(variantHeader);
            }
        }
        catch (Exception exception) {
            exception.fillInStackTrace();
            Log.e("stockDB", "updatePROMO_VARIANT_HDR failed", exception);
        }
    }

    /**
     * Runs raw SQL with no bind arguments through getDatabase(). The caller owns the returned
     * cursor and must close it. Exceptions reach the caller, unlike the other methods.
     */
    public final Cursor query(final String s) {
        return this.getDatabase().rawQuery(s, null);
    }

    /**
     * Each price has its own try block, so a bad record is logged and skipped. The transaction is
     * still marked successful, and the remaining rows are committed.
     */
    public final void insertComboPrices(final ArrayList<ComboPrice> list) {
        final SQLiteDatabase database = this.database;
        try {
            if (database != null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }
            database.beginTransaction();
            for (final ComboPrice comboPrice : list) {
                // Any failure while building or inserting one row stays inside the loop. The outer
                // catch handles only errors from starting or ending the transaction.
                try {
                    final ContentValues contentValues = new ContentValues();
                    contentValues.put("VARIANTCODE", comboPrice.variantCode);
                    contentValues.put("VARIANTNAME", comboPrice.variantName);
                    contentValues.put("COMBONO", comboPrice.comboNo);
                    contentValues.put("STATUS", comboPrice.status);
                    contentValues.put("CO", comboPrice.company);
                    contentValues.put("BRANCH", comboPrice.branch);
                    contentValues.put("STOCKCODE", comboPrice.stockCode);
                    contentValues.put("LINKCODE", comboPrice.linkCode);
                    contentValues.put("DESCRIPTION", comboPrice.description);
                    contentValues.put("QUANTITY", comboPrice.quantity);
                    contentValues.put("GRIDQTY", comboPrice.gridQty);
                    contentValues.put("SELLEXCL", comboPrice.sellExcl);
                    contentValues.put("SELLINCL", comboPrice.sellIncl);
                    contentValues.put("COSTEXCL", comboPrice.costExcl);
                    contentValues.put("COSTINCL", comboPrice.costIncl);
                    contentValues.put("TOTCOSTEXCL", comboPrice.totCostExcl);
                    contentValues.put("TOTCOSTINCL", comboPrice.totCostIncl);
                    contentValues.put("TOTALEXCL", comboPrice.totalExcl);
                    contentValues.put("TOTALINCL", comboPrice.totalIncl);
                    contentValues.put("DEFSELLEXCL", comboPrice.defSellExcl);
                    contentValues.put("DEFSELLINCL", comboPrice.defSellIncl);
                    contentValues.put("PERCOFTOTAL", comboPrice.percOfTotal);
                    contentValues.put("CostOverride", comboPrice.costOverride);
                    contentValues.put("OverCostExcl", comboPrice.overCostExcl);
                    contentValues.put("OverCostIncl", comboPrice.overCostIncl);
                    contentValues.put("DTODate", comboPrice.dtoDate);
                    contentValues.put("DTOTime", comboPrice.dtoTime);
                    contentValues.put("DTOUser", comboPrice.dtoUser);
                    contentValues.put("DTOMacID", comboPrice.dtoMacId);
                    contentValues.put("DTO", DateFormats.dateTimeFormat.format(new Date()));
                    database.insert("SysComboPrices", null, contentValues);
                }
                catch (Exception ex) {
                    ex.fillInStackTrace();
                    Log.e("stockDB", "createPROMO_COMBO_PRICE failed", ex);
                }
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        }
        catch (Exception exception) {
            exception.fillInStackTrace();
            Log.e("stockDB", "createPROMO_COMBO_PRICE failed", exception);
        }
    }

}
