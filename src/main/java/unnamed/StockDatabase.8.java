package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

public final class StockDatabase {

    public static StockDatabase instance;

    public final SQLiteDatabase database;

    public final boolean createStkVariant(StockVariant stockVariant) {
        if (database != null && database.isOpen() && database.isDbLockedByCurrentThread()) {
            // db is busy
        }

        ContentValues initialValues;
        long result;
        try {

            // Do an insert
            initialValues = new ContentValues();
            initialValues.put("CO", stockVariant.primaryKey);
            initialValues.put("VARIANTCODE", stockVariant.secondaryKey);
            initialValues.put("DESCRIPTION", stockVariant.status);
            // DTO records when this row was written, taken from the device clock in
            // AppGlobals.dateTimeFormat.
            initialValues.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
            result = database.insert("STKVARIANT", null, initialValues);

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKVARIANT failed", e);
            return false;
        }

        // SQLiteDatabase.insert returns -1 when the row is not written, so only a positive row id
        // counts as success.
        return result > 0;
    }

    public final void removeDuplicateQuickScans(String company, String branch) {
        SQLiteDatabase database = getDatabase();
        String quickScanTable = "STKQuickScan";
        // These six columns define a duplicate; rows that differ in any other column still count
        // as the same scan.
        String groupByColumns = "CO, BRANCH, STOCKCODE, LINKCODE, MENUCODE, ITEMTYPE";

        // Query to find duplicates based on the key columns
        String selectDuplicatesSQL =
                " SELECT STOCKCODE, LINKCODE,MENUCODE, ITEMTYPE,COUNT(1) AS TOT, MAX(RECID) AS LAST_ID  FROM " + quickScanTable +
                        " WHERE CO = ? AND BRANCH = ?  GROUP BY " + groupByColumns +
                        " HAVING COUNT(1) > 1 ";

        // All deletes commit together. If any step throws, setTransactionSuccessful is skipped and
        // endTransaction rolls every delete back.
        database.beginTransaction();
        try (Cursor cursor = database.rawQuery(selectDuplicatesSQL, new String[]{company, branch})) {
            while (cursor.moveToNext()) {
                String stockCode = AppUtils.getString(cursor, "STOCKCODE");
                String linkCode = AppUtils.getString(cursor, "LINKCODE");
                String menuCode = AppUtils.getString(cursor, "MENUCODE");
                String itemType = AppUtils.getString(cursor, "ITEMTYPE");
                // Within each duplicate group the row with the highest RECID is kept and every
                // other row is deleted. Groups with a single row never reach here because of
                // HAVING COUNT(1) > 1.
                int lastId = AppUtils.getInt(cursor, "LAST_ID");  // Get the last occurrence

                ArrayList<String> deleteArgs = new ArrayList<String>();
                deleteArgs.add(company);
                deleteArgs.add(branch);
                deleteArgs.add(stockCode);
                // The argument order must follow the placeholders in deleteSql, where MENUCODE
                // comes before LINKCODE. This is not the order of the SELECT.
                deleteArgs.add(menuCode);
                deleteArgs.add(linkCode);
                deleteArgs.add(itemType);
                deleteArgs.add(String.valueOf(lastId));
                String deleteSql = "CO = ? AND BRANCH = ? AND STOCKCODE = ? AND MENUCODE = ? AND LINKCODE = ?  AND ITEMTYPE = ? AND RECID <> ?";

                // Delete rows where RECID is not equal to the last RECID
                database.delete(quickScanTable, deleteSql, deleteArgs.toArray(new String[0]));
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("GENESIS-SYSTEMS", "Error removing duplicates from " + quickScanTable + ": " + e.getMessage());
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Keeps the stock transactions from the last {@code days} days as they are and folds the older ones
     * into one credit and one debit row per warehouse, then replaces the item's transactions with the result.
     */
    public final void sumStkTxan(String company, int days, String branch, String stockCode) {
        ArrayList<StockTxan> totalList = new ArrayList<StockTxan>();
        if (database != null && database.isOpen() && database.isDbLockedByCurrentThread()) {
            // db is busy
        }
        try {
            Date now = new Date();
            // The cutoff is the current date minus days; days = 30 keeps the last 30 days as they
            // are, and days = 0 keeps only today.
            Date newDate = AppUtils.addDays(now, days * -1);
            Log.d("stockDB", "Running sumSTKTxan(" + stockCode + ")(" + AppGlobals.dateTimeFormat.format(newDate) + ")");
            // The cutoff is compared with TranDate as text in AppGlobals.dateFormat, so stored
            // dates must use that same format for the split to be correct. The folded rows also
            // take this date as their TRANDATE.
            String txDate = AppUtils.sqlQuote(AppGlobals.dateFormat.format(newDate));
            String whereClause = " AND T0.[CO]=" + AppUtils.sqlQuote(company) + " AND T0.[BRANCH]=" + AppUtils.sqlQuote(branch) + " AND T0.[STOCKCODE]=" + AppUtils.sqlQuote(stockCode);
            // Define columns for summary
            String groupByClause = "T0.[CO],T0.[BRANCH],T0.[STOCKCODE],T0.[WH]";
            StringBuilder select = new StringBuilder();
            // Rows on or after the cutoff are copied as they are, with LINE '' marking them as
            // untouched; only DTOMACID is replaced with 'SUM-SYS'.
            select.append(" SELECT '' AS [LINE],T0.[CO],T0.[BRANCH],T0.[STOCKCODE],T0.[LINKCODE],T0.[TXTP],T0.[TRANDATE],T0.[TRANTIME],T0.[AP],T0.[DOCNO],T0.[REFNO],T0.[QTY],T0.[LINKQTY],T0.[PRICE],T0.[AMOUNT],T0.[DRCR],T0.[TAXAMOUNT],T0.[TAXRATE],T0.[TAXINDICATOR],T0.[LastCostExcl],T0.[LastCostIncl],T0.[AVGCostExcl],T0.[AVGCostIncl],T0.[ADJUSTMENT],T0.[DETAILS],T0.[ONHAND],T0.[WH],T0.[REBATEAMNT],T0.[SUPERVISOR],T0.[BATCHNO],T0.[DTODATE] AS [DTODATE],T0.[DTOTIME] AS [DTOTIME],T0.[DTOUSER] AS [DTOUSER],'SUM-SYS' AS [DTOMACID],T0.[KITQTY],T0.[VersionNo],T0.[UNITS],T0.[REBATEAVGEXL],T0.[LINENO],T0.[CASES] FROM [STKTxan] T0 WHERE T0.[TranDate]>=").append(txDate).append(whereClause);
            // Rows older than the cutoff are folded per warehouse, one credit row for DRCR 'C' and
            // a debit row for 'D' below. PRICE is total amount over total quantity: amounts 100
            // and 50 on quantities 10 and 5 give 150 / 15 = 10. TAXRATE is total tax over total
            // amount times 100: tax 15 on an amount of 100 gives 15. When the quantity or amount
            // sum is zero, PRICE is 0 and TAXRATE falls back to the highest rate in the group.
            select.append(" UNION ALL SELECT 'CREDIT' AS [LINE],T0.[CO],T0.[BRANCH],T0.[STOCKCODE],'' AS [LINKCODE],'OLD CREDIT' AS [TXTP],").append(txDate).append(" AS [TRANDATE],MAX(T0.[TRANTIME]) AS [TRANTIME],MAX(T0.[AP]) AS [AP],' ' AS [DOCNO],' ' AS [REFNO],SUM(T0.[QTY]) AS [QTY],SUM(T0.[LINKQTY]) AS [LINKQTY],CASE WHEN SUM(T0.[QTY])<>0 THEN SUM(T0.[AMOUNT])/NULLIF(SUM(T0.[QTY]),0) ELSE 0 END AS [PRICE],SUM(T0.[AMOUNT]) AS [AMOUNT],'C' AS [DRCR],SUM(T0.[TAXAMOUNT]) AS [TAXAMOUNT],CASE WHEN SUM(T0.[AMOUNT])<>0 THEN SUM(T0.[TAXAMOUNT])/NULLIF(SUM(T0.[AMOUNT]),0)*100 ELSE MAX(T0.[TAXRATE]) END AS [TAXRATE],' ' AS [TAXINDICATOR],0 AS [LastCostExcl],0 AS [LastCostIncl],0 AS [AVGCostExcl],0 AS [AVGCostIncl],' ' AS [ADJUSTMENT],'OLD' AS [DETAILS],0 AS [ONHAND],T0.[WH],0 AS [REBATEAMNT],' ' AS [SUPERVISOR],' ' AS [BATCHNO],MAX(T0.[DTODATE]) AS [DTODATE],MAX(T0.[DTOTIME]) AS [DTOTIME],' ' AS [DTOUSER],'SUM-SYS' AS [DTOMACID],0 AS [KITQTY],' ' AS [VersionNo],0 AS [UNITS],0 AS [REBATEAVGEXL],0 AS [LINENO],0 AS [CASES] FROM [STKTxan] T0 WHERE T0.[DRCR]='C' AND T0.[TranDate]<").append(txDate).append(whereClause).append(" GROUP BY ").append(groupByClause);
            select.append(" UNION ALL SELECT 'DEBIT' AS [LINE],T0.[CO],T0.[BRANCH],T0.[STOCKCODE],'' AS [LINKCODE],'OLD DEBIT' AS [TXTP],").append(txDate).append(" AS [TRANDATE],MAX(T0.[TRANTIME]) AS [TRANTIME],MAX(T0.[AP]) AS [AP],' ' AS [DOCNO],' ' AS [REFNO],SUM(T0.[QTY]) AS [QTY],SUM(T0.[LINKQTY]) AS [LINKQTY],CASE WHEN SUM(T0.[QTY])<>0 THEN SUM(T0.[AMOUNT])/NULLIF(SUM(T0.[QTY]),0) ELSE 0 END AS [PRICE],SUM(T0.[AMOUNT]) AS [AMOUNT],'D' AS [DRCR],SUM(T0.[TAXAMOUNT]) AS [TAXAMOUNT],CASE WHEN SUM(T0.[AMOUNT])<>0 THEN SUM(T0.[TAXAMOUNT])/NULLIF(SUM(T0.[AMOUNT]),0)*100 ELSE MAX(T0.[TAXRATE]) END AS [TAXRATE],' ' AS [TAXINDICATOR],0 AS [LastCostExcl],0 AS [LastCostIncl],0 AS [AVGCostExcl],0 AS [AVGCostIncl],' ' AS [ADJUSTMENT],'OLD' AS [DETAILS],0 AS [ONHAND],T0.[WH],0 AS [REBATEAMNT],' ' AS [SUPERVISOR],' ' AS [BATCHNO],MAX(T0.[DTODATE]) AS [DTODATE],MAX(T0.[DTOTIME]) AS [DTOTIME],' ' AS [DTOUSER],'SUM-SYS' AS [DTOMACID],0 AS [KITQTY],' ' AS [VersionNo],0 AS [UNITS],0 AS [REBATEAVGEXL],0 AS [LINENO],0 AS [CASES] FROM [STKTxan] T0 WHERE T0.[DRCR]='D' AND T0.[TranDate]<").append(txDate).append(whereClause).append(" GROUP BY ").append(groupByClause);
            String query = select.toString();

            try (Cursor cursor = database.rawQuery(query, null)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String line = AppUtils.getString(cursor, "LINE");
                    StockTxan stockTxan = new StockTxan();
                    // The column-to-field mapping goes by position, not by name (BRANCH lands in
                    // description, WH in reference, DRCR in unit). The rows are written back
                    // through createSTKTxans from these fields, so each column must keep its
                    // field.
                    stockTxan.code = AppUtils.getString(cursor, "CO");
                    stockTxan.description = AppUtils.getString(cursor, "BRANCH");
                    stockTxan.label = AppUtils.getString(cursor, "STOCKCODE");
                    stockTxan.type = AppUtils.getString(cursor, "LINKCODE");
                    stockTxan.reference = AppUtils.getString(cursor, "WH");
                    stockTxan.unit = AppUtils.getString(cursor, "DRCR");
                    stockTxan.count = AppUtils.getInt(cursor, "AP");
                    stockTxan.amount = AppUtils.getDouble(cursor, "Onhand");
                    stockTxan.total = AppUtils.getDouble(cursor, "QTY");
                    stockTxan.subtotal = AppUtils.getDouble(cursor, "LINKQTY");
                    stockTxan.tax = AppUtils.getDouble(cursor, "KITQTY");
                    stockTxan.discount = AppUtils.getDouble(cursor, "PRICE");
                    stockTxan.cash = AppUtils.getDouble(cursor, "AMOUNT");
                    stockTxan.card = AppUtils.getDouble(cursor, "TAXAMOUNT");
                    stockTxan.voucher = AppUtils.getDouble(cursor, "TAXRATE");
                    stockTxan.change = AppUtils.getDouble(cursor, "LastCostExcl");
                    stockTxan.balance = AppUtils.getDouble(cursor, "LastCostIncl");
                    stockTxan.tender = AppUtils.getDouble(cursor, "AVGCostExcl");
                    stockTxan.rebate = AppUtils.getDouble(cursor, "AVGCostIncl");
                    stockTxan.extraOne = AppUtils.getString(cursor, "DETAILS");
                    stockTxan.extraTwo = AppUtils.getString(cursor, "ADJUSTMENT");
                    stockTxan.extraThree = AppUtils.getString(cursor, "SUPERVISOR");
                    stockTxan.extraFour = AppUtils.getString(cursor, "TAXINDICATOR");
                    stockTxan.extraFive = AppUtils.getString(cursor, "BATCHNO");
                    stockTxan.extraSix = AppUtils.getString(cursor, "TXTP");
                    stockTxan.extraSeven = AppUtils.getString(cursor, "DOCNO");
                    stockTxan.extraEight = AppUtils.getString(cursor, "TRANDATE");
                    stockTxan.extraNine = AppUtils.getString(cursor, "TRANTIME");
                    stockTxan.extraTen = AppUtils.getString(cursor, "REFNO");
                    stockTxan.countOne = AppUtils.getInt(cursor, "UNITS");
                    stockTxan.countTwo = AppUtils.getInt(cursor, "CASES");
                    stockTxan.countThree = AppUtils.getInt(cursor, "LINENO");
                    stockTxan.amountOne = AppUtils.getDouble(cursor, "REBATEAVGEXL");
                    stockTxan.amountTwo = AppUtils.getDouble(cursor, "REBATEAMNT");
                    stockTxan.textOne = AppUtils.getString(cursor, "VersionNo");
                    stockTxan.textTwo = AppUtils.getString(cursor, "DTODATE");
                    stockTxan.textThree = AppUtils.getString(cursor, "DTOTIME");
                    stockTxan.textFour = AppUtils.getString(cursor, "DTOUSER");
                    stockTxan.textFive = AppUtils.getString(cursor, "DTOMACID");
                    // An empty LINE means a kept row ("N"); CREDIT or DEBIT means a folded row
                    // ("Y").
                    stockTxan.note = line.isEmpty() ? "N" : "Y";
                    totalList.add(stockTxan);
                    cursor.moveToNext();
                }
            }

            // The item's transactions are deleted and rewritten only when the query returned rows,
            // so an item with no transactions is left as it was.
            if (!totalList.isEmpty()) {
                deleteStkTxan(company, branch, stockCode);
                createSTKTxans(totalList);
            }
        } catch (Throwable e) {
            Log.e("SQL LITE ER", "[sumSTKTxanSTK]::".concat(Objects.requireNonNull(e.getMessage())));
        }
    }

    public final void createPosVipRewardDets(ArrayList<SettingsRecord> settingsRecords) {
        try {
            // db is busy
            if (database != null && database.isOpen() && database.isDbLockedByCurrentThread()) {
            }

            // All rows go in one transaction. SQLiteDatabase.insert returns -1 on a constraint
            // failure instead of throwing, so a failing row is skipped while the rest still
            // commit.
            database.beginTransaction();
            for (SettingsRecord record : settingsRecords) {
                ContentValues initialValues = new ContentValues();
                // Record fields map to columns by position, not by name: name is CO, label is
                // VIPRewardCode, value is BRANCH, owner is StockCode and note is LinkCode.
                // updatePosVipRewardDet builds its key from the same fields.
                initialValues.put("CO", record.name);
                initialValues.put("VIPRewardCode", record.label);
                initialValues.put("BRANCH", record.value);
                initialValues.put("Description1", record.group);
                initialValues.put("StockCode", record.owner);
                initialValues.put("LinkCode", record.note);
                initialValues.put("FromQty", record.ratio);
                initialValues.put("ToQty", record.limit);
                initialValues.put("Points", record.count);
                initialValues.put("DTODate", record.title);
                initialValues.put("DTOTime", record.code);
                initialValues.put("DTOUser", record.region);
                initialValues.put("DTOMacID", record.extra);
                initialValues.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));

                database.insert("POSVIPRewardDet", null, initialValues);
            }
            database.setTransactionSuccessful();
            database.endTransaction();

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createPOSVIPRewardDet failed", e);
            return;
        }
    }

    public final boolean deleteStkSubDept(String company, String deptCode, String sub) {

        // db is busy
        if (database != null && database.isOpen() && database.isDbLockedByCurrentThread()) {
        }

        try {
            // Returns true even when no row matched, so the result reports only that the delete
            // did not throw.
            database.delete("STKSUBDEPT", "CO=? AND DEPTCODE=? AND SUBDEPT=?",
                    new String[]{String.valueOf(company), String.valueOf(deptCode), String.valueOf(sub)});

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKSUBDEPT failed", e);
            return false;
        }

        return true;
    }

    public final void updatePosVipRewardDet(SettingsRecord record) {

        // db is busy
        if (database != null && database.isOpen() && database.isDbLockedByCurrentThread()) {
        }

        try {
            // This is an upsert keyed on CO, BRANCH, VIPRewardCode, StockCode and LinkCode.
            // String.valueOf turns a null field into the text "null", and that text is what the
            // key is compared against.
            if (hasVipRewardDetail(record)) {
                ContentValues initialValues = new ContentValues();
                initialValues.put("CO", record.name);
                initialValues.put("VIPRewardCode", record.label);
                initialValues.put("BRANCH", record.value);
                initialValues.put("Description1", record.group);
                initialValues.put("StockCode", record.owner);
                initialValues.put("LinkCode", record.note);
                initialValues.put("FromQty", record.ratio);
                initialValues.put("ToQty", record.limit);
                initialValues.put("Points", record.count);
                initialValues.put("DTODate", record.title);
                initialValues.put("DTOTime", record.code);
                initialValues.put("DTOUser", record.region);
                initialValues.put("DTOMacID", record.extra);
                initialValues.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));

                database.update("POSVIPRewardDet", initialValues,
                        "CO=? AND BRANCH=? AND VIPRewardCode=? AND StockCode=? AND LinkCode=?",
                        new String[]{String.valueOf(record.name), String.valueOf(record.value), String.valueOf(record.label),
                                String.valueOf(record.owner), String.valueOf(record.note)});
            } else {
                createPosVipRewardDet(record);
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "updatePOSVIPRewardDet failed", e);
            return;
        }

    }

    public final boolean createPosVipRewardDet(SettingsRecord record) {
        long result;
        try {
            // db is busy
            if (database != null && database.isOpen() && database.isDbLockedByCurrentThread()) {
            }
            ContentValues initialValues = new ContentValues();
            initialValues.put("CO", record.name);
            initialValues.put("VIPRewardCode", record.label);
            initialValues.put("BRANCH", record.value);
            initialValues.put("Description1", record.group);
            initialValues.put("StockCode", record.owner);
            initialValues.put("LinkCode", record.note);
            initialValues.put("FromQty", record.ratio);
            initialValues.put("ToQty", record.limit);
            initialValues.put("Points", record.count);
            initialValues.put("DTODate", record.title);
            initialValues.put("DTOTime", record.code);
            initialValues.put("DTOUser", record.region);
            initialValues.put("DTOMacID", record.extra);
            initialValues.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
            result = database.insert("POSVIPRewardDet", null, initialValues);

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createPOSVIPRewardDet failed", e);
            return false;
        }
        // Same rule as createStkVariant: only a positive row id means the row was inserted.
        return result > 0;
    }

    public final void deleteAllStkTxan() {

        // db is busy
        if (database != null && database.isOpen() && database.isDbLockedByCurrentThread()) {
        }

        try {
            // A null where clause deletes every row in STKTxan, across all companies and branches.
            database.delete("STKTxan", null, null);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKTxan failed", e);
            return;
        }
    }

    public final void updatePosVipRewardHdr(AccountKey record) {

        // db is busy
        if (database != null && database.isOpen() && database.isDbLockedByCurrentThread()) {
        }

        try {

            // This is an upsert: an existing header is updated in place, otherwise a new one is
            // inserted.
            if (hasVipRewardHeader(record)) {
                ContentValues initialValues = new ContentValues();
                // AccountKey fields map by position: name is CO, type is VIPRewardCode and code is
                // BRANCH. These three form the key for the update below.
                initialValues.put("CO", record.name);
                initialValues.put("VIPRewardCode", record.type);
                initialValues.put("BRANCH", record.code);
                initialValues.put("Description", record.reference);
                initialValues.put("Source", record.description);
                initialValues.put("VRType", record.notes);
                initialValues.put("FROMDATE", record.email);
                initialValues.put("TODATE", record.phone);
                initialValues.put("DTODate", record.street);
                initialValues.put("DTOTime", record.city);
                initialValues.put("DTOUser", record.region);
                initialValues.put("DTOMacID", record.postalCode);
                initialValues.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));

                database.update("POSVIPRewardHdr", initialValues, "CO=? AND BRANCH=? AND VIPRewardCode=?",
                        new String[]{String.valueOf(record.name), String.valueOf(record.code), String.valueOf(record.type)});
            } else {
                insertVipRewardHeader(record);
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "updatePOSVIPRewardHdr failed", e);
            return;
        }

    }

    public final void createPosVipRewardHdrs(ArrayList<AccountKey> records) {

        // db is busy
        if (database != null && database.isOpen() && database.isDbLockedByCurrentThread()) {
        }

        try {

            // All headers are inserted in one transaction. A row whose insert returns -1 is
            // skipped without stopping the loop.
            database.beginTransaction();
            for (AccountKey record : records) {
                ContentValues initialValues = new ContentValues();
                initialValues.put("CO", record.name);
                initialValues.put("VIPRewardCode", record.type);
                initialValues.put("BRANCH", record.code);
                initialValues.put("Description", record.reference);
                initialValues.put("Source", record.description);
                initialValues.put("VRType", record.notes);
                initialValues.put("FROMDATE", record.email);
                initialValues.put("TODATE", record.phone);
                initialValues.put("DTODate", record.street);
                initialValues.put("DTOTime", record.city);
                initialValues.put("DTOUser", record.region);
                initialValues.put("DTOMacID", record.postalCode);
                initialValues.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
                database.insert("POSVIPRewardHdr", null, initialValues);

            }
            database.setTransactionSuccessful();
            database.endTransaction();

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createPOSVIPRewardHdr failed", e);
            return;
        }

    }

    public final void deleteStkTxanForBranch(String company, String branch) {
        if (database != null && database.isOpen() && database.isDbLockedByCurrentThread()) {
        }

        try {
            Log.e("stockDB", "Delete deleteSTKTxan(ALL)");
            // Only this company and branch are cleared; other branches keep their transactions.
            database.delete("STKTxan", "CO=? AND BRANCH=?",
                    new String[]{String.valueOf(company), String.valueOf(branch)});
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKTxan failed", e);
            return;
        }
    }

    public final void updatePromoComboHdr(ComboHeader record) {

        // db is busy
        if (database != null && database.isOpen() && database.isDbLockedByCurrentThread()) {
        }

        try {

            SiteInfo siteInfo = AppGlobals.client;
            if (siteInfo != null) {
                // For a client whose postalCode is "BEES" (any case), beesInd is forced to "Y"
                // before the write, so both the update and the insert path store it. A null
                // beesInd throws here, and the catch below only logs it, so nothing is written.
                if (siteInfo.postalCode != null && siteInfo.postalCode.equalsIgnoreCase("BEES")) {
                    if (!record.beesInd.equalsIgnoreCase("Y")) {
                        record.beesInd = "Y";
                    }
                }
            }

            // This is an upsert keyed on CO, BRANCH and COMBONO. The key columns are rewritten
            // with the same values, and DTO is stamped with the current time.
            if (hasComboHeader(record)) {
                ContentValues initialValues = new ContentValues();
                initialValues.put("COMBONO", record.comboNo);
                initialValues.put("CO", record.company);
                initialValues.put("BRANCH", record.branch);
                initialValues.put("DESCRIPTION", record.description);
                initialValues.put("STATUS", record.status);
                initialValues.put("FROMDATE", record.fromDate);
                initialValues.put("TODATE", record.toDate);
                initialValues.put("SELLEXCL", record.sellExcl);
                initialValues.put("SELLINCL", record.sellIncl);
                initialValues.put("COSTEXCL", record.costExcl);
                initialValues.put("COSTINCL", record.costIncl);
                initialValues.put("DEFSELLEXCL", record.defSellExcl);
                initialValues.put("DEFSELLINCL", record.defSellIncl);
                initialValues.put("MAXCUST", record.maxCust);
                initialValues.put("PromoColour", record.promoColour);
                initialValues.put("BEESInd", record.beesInd);
                initialValues.put("CostOverride", record.costOverride);
                initialValues.put("DTODate", record.dtoDate);
                initialValues.put("DTOTime", record.dtoTime);
                initialValues.put("DTOUser", record.dtoUser);
                initialValues.put("DTOMacID", record.dtoMacId);
                initialValues.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));

                database.update("SysComboHdr", initialValues, "CO=? AND BRANCH=? AND COMBONO=?",
                        new String[]{String.valueOf(record.company), String.valueOf(record.branch), String.valueOf(record.comboNo)});
            } else {
                insertComboHeader(record);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "updatePROMO_COMBO_HDR failed", e);
            return;
        }
    }

}
