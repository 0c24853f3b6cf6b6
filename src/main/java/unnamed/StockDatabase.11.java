package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Wraps one SQLiteDatabase. Write methods log failures instead of throwing, so callers only see a
 * false or null result, or nothing at all.
 */
public final class StockDatabase {
    public final SQLiteDatabase database;
    public static StockDatabase instance;

    /**
     * Writes one contract price row to SysContactDet. Returns true only when SQLite returns a
     * positive row id. A -1 result from insert, or any exception, gives false.
     */
    public final boolean insertContractPrice(ContractPrice contractPrice) {
        long createStatus = -1;
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen() && !db.isDbLockedByCurrentThread()) {

            }
            ContentValues values = new ContentValues();
            values.put("CPRNO", contractPrice.cprNo);
            values.put("CO", contractPrice.co);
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
            values.put("REBAMNT", contractPrice.rebAmount);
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
            // DTO is always stamped with the current time at insert, not taken from the record.
            values.put("DTO", DateFormats.dateTimeFormat.format(new Date()));

            createStatus = db.insert("SysContactDet", null, values);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createPROMO_CONTRACT_PRICE failed", e);
            return false;
        }
        return createStatus > 0;
    }

    /**
     * These paging counters belong to the instance, not to a call. They hold the totals of the
     * most recent browse, so two browses on the same instance overwrite each other.
     */
    public int pendingCount = 0;
    public int pageCount = 0;
    public int currentPage =0;

    /**
     * May return null or a closed database, so callers must check it themselves.
     */
    public final SQLiteDatabase getDatabase() {
        SQLiteDatabase db = this.database;
        if (db != null) {
            db.isOpen();
        }
        return db;
    }

    /**
     * Updates the row if one with the same key exists, otherwise creates it. The key is CO,
     * BRANCH, STOCKCODE, LINKCODE and BARCODE. The update writes the same key values back, so a
     * row's key never changes here.
     */
    public final void updateAltBarcode(AltBarcode DBRECORD) {
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen() && !db.isDbLockedByCurrentThread()) {

            }
            if (hasAltBarcode(DBRECORD)) {
                ContentValues values = new ContentValues();
                values.put("CO", DBRECORD.name);
                values.put("BRANCH", DBRECORD.value);
                values.put("BARCODE", DBRECORD.label);
                values.put("STOCKCODE", DBRECORD.owner);
                values.put("LINKCODE", DBRECORD.group);
                values.put("Description1", DBRECORD.note);
                values.put("DTO", DateFormats.dateTimeFormat.format(new Date()));

                // The update does not check how many rows changed. Failures are only logged.
                db.update("STKAltBarcodes", values,
                             "CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=?  AND BARCODE=? ",
                        new String[]{String.valueOf(DBRECORD.name), String.valueOf(DBRECORD.value), String.valueOf(DBRECORD.owner),
                                String.valueOf(DBRECORD.group), String.valueOf(DBRECORD.label)});
            } else {
                createAltBarcode(DBRECORD);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "updateSTKAltBarcodes failed", e);
        }
    }

    public final ArrayList browseCageItems(String CO, String BRANCH, String CAGE_CODE, HashMap<?, ?> filters) {
        ArrayList items = new ArrayList();
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen() && !db.isDbLockedByCurrentThread()) {
            }
            // The shared paging counters are reset to 0 and never set again in this method. After
            // a cage browse they therefore read zero.
            pageCount = 0;
            currentPage = 0;
            pendingCount = 0;
            StringBuilder FROM = new StringBuilder();
            FROM.append(" FROM STKCageItems T0  ");
            StringBuilder WHERE = new StringBuilder();
            WHERE.append(" WHERE  T0.CO=").append(SqlUtils.quote(CO));
            WHERE.append(" AND T0.BRANCH=").append(SqlUtils.quote(BRANCH)).append("  ");
            // optional Fields filter
            if (!CAGE_CODE.isEmpty()) {
                WHERE.append(" AND T0.CAGECODE=").append(SqlUtils.quote(CAGE_CODE));
            }
            ArrayList<String> filterArgs = new ArrayList<>();
            // Filter keys become column names and must be Strings; any other key type throws, and
            // the list comes back empty. Non-null values are bound as arguments, not spliced into
            // the SQL.
            for (Map.Entry<?, ?> fld : filters.entrySet()) {
                WHERE.append(" AND T0.").append(quoteIdentifier((String) fld.getKey()));
                if (fld.getValue() == null) {
                    WHERE.append("=NULL");
                } else {
                    WHERE.append("=?");
                    filterArgs.add(String.valueOf(fld.getValue()));
                }
            }
            String sSQL = " SELECT T0.* " + FROM + WHERE +
                    " ORDER BY T0.CO ASC " +
                    ",T0.BRANCH ASC " +
                    ",T0.CAGECODE DESC" +
                    "," + "T0.DESCRIPTION1 ASC ";
            Cursor c = db.rawQuery(sSQL, filterArgs.toArray(new String[0]));
            c.moveToFirst();
            while (!c.isAfterLast()) {
                CageItem item = cursorToStockCageRecord(c);
                items.add(item);
                c.moveToNext();
            }
            c.close();
        } catch (Exception ex) {
            ErrorLogger.logWithMessage("[browserPOSVIPRewardHdrs]::", "SQL LITE ER", ex);
        }
        return items;
    }

    /**
     * Wraps a column name in double quotes and doubles any embedded double quote. For example,
     * ab"c becomes "ab""c".
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * All headers are inserted in one transaction, so they are committed together.
     * SQLiteDatabase.insert returns -1 rather than throwing on a constraint error, so a failing
     * row is skipped while the rest still commit. An empty list commits an empty transaction.
     */
    public final void insertVariantHeaders(ArrayList<VariantHeader> I_RECORDS) {
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen() && !db.isDbLockedByCurrentThread()) {

            }
            db.beginTransaction();
            for (VariantHeader item : I_RECORDS) {
                ContentValues values = new ContentValues();
                values.put("CO", item.primaryKey);
                values.put("VARIANTPROMO", item.kind);
                values.put("BRANCH", item.secondaryKey);
                values.put("DESCRIPTION", item.title);
                values.put("STATUS", item.label);
                values.put("FROMDATE", item.notes);
                values.put("TODATE", item.owner);
                values.put("VARPROMTYPE", item.detail);
                values.put("VIPProgressLevel", item.reference);
                values.put("PromoColour", item.extra1);
                values.put("BeesStatus", item.extra2);
                values.put("DTODate", item.status);
                values.put("DTOTime", item.category);
                values.put("DTOUser", item.region);
                values.put("DTOMacID", item.code);
                db.insert("SysVariantHdr", null, values);
            }
            db.setTransactionSuccessful();
            db.endTransaction();

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createPROMO_VARIANT_HDR failed", e);
        }
    }

    /**
     * Same update-or-create pattern as alternate barcodes, keyed on CO, BRANCH, STOCKCODE,
     * LINKCODE and ALTCODE.
     */
    public final void updateAltStockCode(AltStockCode DBRECORD) {
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen() && !db.isDbLockedByCurrentThread()) {

            }
            if (hasAltStockCode(DBRECORD)) {
                ContentValues values = new ContentValues();
                values.put("CO", DBRECORD.name);
                values.put("BRANCH", DBRECORD.code);
                values.put("ALTCODE", DBRECORD.type);
                values.put("STOCKCODE", DBRECORD.description);
                values.put("LINKCODE", DBRECORD.notes);
                values.put("Description1", DBRECORD.reference);
                values.put("DTO", DateFormats.dateTimeFormat.format(new Date()));

                db.update("STKAltStockCodes", values,
                             "CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=?  AND ALTCODE=? ",
                        new String[]{String.valueOf(DBRECORD.name), String.valueOf(DBRECORD.code), String.valueOf(DBRECORD.description),
                                String.valueOf(DBRECORD.notes), String.valueOf(DBRECORD.type)});

            } else {
                createAltStockCode(DBRECORD);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "updateSTKAltStockCodes failed", e);
        }
    }

    public final ArrayList browseStockMasters(String[] ITEM_TYPES, String CO, String BRANCH, String PRICE_CODE, String STORE, String WH, String SEARCH_PHRASE, String[] EXEMPTED_STOCK_FIELD, int PAGE)   /* STORE- STK BALANCE FILTER ONLY , WH- STK BALANCE JOIN ONLY */ {
        ArrayList stockRecords = new ArrayList();
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen() && !db.isDbLockedByCurrentThread()) {

            }
            // This is the guard that actually stops the query: no database, a closed one, or one
            // locked by the current thread returns an empty list. It runs before the counters are
            // reset, so on this path pendingCount, pageCount and currentPage keep the values from
            // the previous call.
            if (db == null || !db.isOpen() || db.isDbLockedByCurrentThread()) {
                return stockRecords;
            }
            pageCount = 0;
            currentPage = PAGE;
            pendingCount = 0;
            String sDATE = DateFormats.dateFormat.format(new Date());
            boolean bTRACK_STK_ON_CHILD_CHECK = SqlUtils.getSetting(DateFormats.settingsMap, 902).equalsIgnoreCase("Y");
            StringBuilder EXEMPTED_COD = new StringBuilder();
            // Non-empty exempted codes are quoted and joined with commas. The same list is then
            // excluded from both STOCKCODE and LINKCODE. If every entry is empty, no exemption
            // clause is added.
            for (String SEC_ID : EXEMPTED_STOCK_FIELD) {
                if (!SEC_ID.isEmpty()) {
                    if (EXEMPTED_COD.length() > 0) {
                        EXEMPTED_COD.append(",");
                    }
                    EXEMPTED_COD.append(SqlUtils.quote(SEC_ID));
                }
            }
            StringBuilder inCODS = new StringBuilder();
            for (String x : ITEM_TYPES) {
                if (x.isEmpty()) {
                    continue;
                }
                if (inCODS.length() > 0) {
                    inCODS.append(",");
                }
                inCODS.append(SqlUtils.quote(x));
            }
            StringBuilder FROM1 = new StringBuilder();
            FROM1.append(" FROM STKMaster T0  ");
            // Only price rows for PRICE_CODE whose date range covers today are joined, and an
            // empty FROMDATE or TODATE counts as open-ended. The dates are compared as text, so
            // the result is right only while stored dates and DateFormats.dateFormat sort
            // chronologically.
            FROM1.append(" LEFT JOIN STKPrice TP ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[STOCKCODE]=TP." +
                    "[STOCKCODE] AND T0.[LINKCODE]=TP.[LINKCODE] AND TP.[PRICECODE]=").append(SqlUtils.quote(PRICE_CODE))
                    .append("  AND (TP.[FROMDATE] <=").append(SqlUtils.quote(sDATE)).append(" OR TP.[FROMDATE]='') AND (TP.[TODATE] " +
                            ">= ").append(SqlUtils.quote(sDATE)).append(" OR TP.[TODATE]='') ");
            // WH only chooses which balance row is joined. Items with no balance in WH are still
            // returned, with NULL WH, Onhand and SalesOrder.
            FROM1.append(" LEFT JOIN STKBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH]" +
                    " AND T0.[STOCKCODE]=TB.[STOCKCODE] AND TB.[WH]=").append(SqlUtils.quote(WH)).append("   ");
            StringBuilder WHERE = new StringBuilder();
            WHERE.append(" WHERE  T0.CO=").append(SqlUtils.quote(CO)).
                    append(" AND T0.BRANCH=").append(SqlUtils.quote(BRANCH)).append("  ");
            // STORE restricts results to items that have a balance row in that store. It applies
            // only when setting 948 is "Y" and STORE is not empty.
            if (SqlUtils.getSetting(DateFormats.settingsMap, 948).equalsIgnoreCase("Y") == true && !STORE.isEmpty()) {
                WHERE.append(" AND EXISTS(SELECT S0.STOCKCODE FROM STKBalance S0 WHERE S0.CO=T0.CO" +
                        " AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE  AND S0.[WH] =").append(SqlUtils.quote(STORE)).append(" ) ");
            }
            if (SqlUtils.getSetting(DateFormats.settingsMap, 906).equalsIgnoreCase("Y") == true) {
                // Types S, M, X and E pass whatever their price. Any other type needs a current TP
                // row with INCL above zero. With no price row, the left join leaves TP.INCL NULL
                // and the item is excluded.
                WHERE.append(" AND ((T0.STOCKTYPE NOT IN('S','M','X','E') AND TP.[INCL]>0) OR (T0.STOCKTYPE IN ('S','M','X','E') ))  ");
            } else {
                WHERE.append(" AND ((T0.STOCKTYPE NOT IN('S','M','X','E') AND TP.[INCL]>0) OR (T0.STOCKTYPE IN ('S','M','X','E') ))  ");
            }
            if (EXEMPTED_COD.length() != 0) {
                WHERE.append(" AND T0.[STOCKCODE] NOT IN (").append(EXEMPTED_COD).append(")")
                        .append(" AND T0.[LINKCODE] NOT IN (").append(EXEMPTED_COD).append(")").append(" ")
                ;
            }
            // If ITEM_TYPES is empty or holds only empty strings, every type except 'P' is
            // returned. Otherwise only the listed types are returned.
            if (inCODS.toString().isEmpty()) {
                WHERE.append(" AND T0.STOCKTYPE<>'P' ");
            } else {
                WHERE.append(" AND T0.[STOCKTYPE] IN (").append(inCODS).append(") ");
            }

            // A search phrase matches on an exact VARIANT, STOCKCODE or LINKCODE, on the
            // description filter, or on a barcode or alternate code that contains it. The OR terms
            // are wrapped in brackets so they do not bypass the CO, BRANCH and type conditions.
            if (!SEARCH_PHRASE.isEmpty()) {
                WHERE.append(" AND (");
                WHERE.append(" T0.VARIANT=").append(SqlUtils.quote(SEARCH_PHRASE));
                WHERE.append(" OR T0.STOCKCODE='").append(SqlUtils.escapeLike(SEARCH_PHRASE)).append("' ");
                WHERE.append(" OR T0.LINKCODE ='").append(SqlUtils.escapeLike(SEARCH_PHRASE)).append("'");
                WHERE.append(buildDescriptionFilter(SEARCH_PHRASE));
                WHERE.append(" OR T0.BARCODE LIKE '%").append(SqlUtils.escapeLike(SEARCH_PHRASE)).append("%' ");
                WHERE.append(" OR EXISTS(SELECT S0.BARCODE FROM STKAltBarcodes S0 " +
                        "WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE " +
                        "AND S0.BARCODE LIKE '%").append(SqlUtils.escapeLike(SEARCH_PHRASE)).append("%' ) ");
                WHERE.append(" OR EXISTS(SELECT S0.ALTCODE FROM STKAltStockCodes S0 " +
                        "WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE " +
                        "AND S0.ALTCODE LIKE '%").append(SqlUtils.escapeLike(SEARCH_PHRASE)).append("%' ) ");
                WHERE.append(" ) ");
            }
            StringBuilder SQL2 = new StringBuilder();
            SQL2.append(" SELECT T0.* ");
            SQL2.append(",TP.[PRICECODE],TP.[EXCL],TP.[INCL]");
            SQL2.append(",TB.[WH],TB.[Onhand],TB.[SalesOrder]");
            SQL2.append(FROM1).append(WHERE).append(" ORDER BY" +
                    " T0.CO ASC ," +
                    "T0.BRANCH ASC ," +
                    "T0.STOCKCODE ASC ," +
                    "T0.LINKCODE ASC," +
                    "T0.DESCRIPTION1 ASC ");

            /* - - - - - - - - count  - - - - - - - - - -*/
            String SQL1 = " SELECT COUNT(T0.RECID) AS 'TOT'  " + FROM1 + WHERE;
            // The count query reuses FROM1 and WHERE unchanged, so pendingCount and pageCount
            // describe exactly the rows the page query can return. Because of the two left joins,
            // COUNT counts joined rows, not distinct stock items.
            try (Cursor c = db.rawQuery(SQL1, null)) {
                c.moveToFirst();
                if (!c.isAfterLast()) {
                    pendingCount = SqlUtils.getIntColumn(c, "TOT");
                }
            }
            // Page count rounds up at ten rows per page. For example, 23 matching rows give 2.3
            // and so 3 pages, and 0 rows give 0 pages.
            pageCount = (int) Math.ceil(pendingCount / 10.0);
            // PAGER  LOGIC - - - - - - - - - - - - - - - -
            int offset = (currentPage - 1) * 10;
            if (offset < 0) {
                currentPage = 1;
            }
            SQL2.append(" LIMIT ");
            SqlPaging.appendScaledDifference(currentPage, 1, 10, SQL2);
            // SQLite reads "LIMIT a,b" as skip a rows and return b. The value SqlPaging appended
            // after LIMIT is therefore the row offset, and every page holds at most 10 rows.
            try (Cursor c = db.rawQuery((SQL2.append(",").append(10)).toString(), null)) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    STKMaster stockRecord = cursorToSTKMaster(c, false);
                    stockRecords.add(stockRecord);
                    c.moveToNext();
                }
            }
        } catch (Exception ex) {
            ErrorLogger.logWithMessage("[browserSTKMasters]::", "SQL LITE ER", ex);
        }
        return stockRecords;
    }

    /**
     * Single-row form of the header batch insert. Returns true only for a positive row id. Errors
     * are logged and give false.
     */
    public final boolean insertVariantHeader(VariantHeader DBRECORD) {
        long CREATE = -1;
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen() && !db.isDbLockedByCurrentThread()) {
            }
            ContentValues values = new ContentValues();
            values.put("CO", DBRECORD.primaryKey);
            values.put("VARIANTPROMO", DBRECORD.kind);
            values.put("BRANCH", DBRECORD.secondaryKey);
            values.put("DESCRIPTION", DBRECORD.title);
            values.put("STATUS", DBRECORD.label);
            values.put("FROMDATE", DBRECORD.notes);
            values.put("TODATE", DBRECORD.owner);
            values.put("VARPROMTYPE", DBRECORD.detail);
            values.put("VIPProgressLevel", DBRECORD.reference);
            values.put("PromoColour", DBRECORD.extra1);
            values.put("BeesStatus", DBRECORD.extra2);
            values.put("DTODate", DBRECORD.status);
            values.put("DTOTime", DBRECORD.category);
            values.put("DTOUser", DBRECORD.region);
            values.put("DTOMacID", DBRECORD.code);
            CREATE = db.insert("SysVariantHdr", null, values);
            return CREATE > 0;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createPROMO_VARIANT_HDR failed", e);
        }
        return false;
    }

    /**
     * Returns the first POSVIPRewardHdr row matching company, branch and reward code. Returns null
     * when no row matches or the query fails.
     */
    public final PosVipRewardHeader getVipRewardHeader(String CO, String BRANCH, String VIP_REWDCODE) {
        PosVipRewardHeader REC = null;
        SQLiteDatabase db = this.database;
        try {
            {
                if (db != null && db.isOpen() && !db.isDbLockedByCurrentThread()) {

                }
                Cursor cursor = this.database.query(
                        "POSVIPRewardHdr", null, "CO=" + SqlUtils.quote(CO) +
                                " AND BRANCH=" + SqlUtils.quote(BRANCH) + " AND VIPRewardCode=" + SqlUtils.quote(VIP_REWDCODE)
                        , null, null, null, null
                );
                cursor.moveToFirst();
                // Only the first matching row is read. Any further matches are ignored.
                if (!cursor.isAfterLast()) {
                    REC = cursorToVipRewardType(cursor);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "getPOSVIPRewardHdr failed", e);
        }
        return REC;
    }

    /**
     * Same update-or-create pattern, keyed on CO, BRANCH, STOCKCODE, LINKCODE, ACCOUNT and
     * SUPPCODE.
     */
    public final void updateAltSupplier(AltSupplier DBRECORD) {
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen() && !db.isDbLockedByCurrentThread()) {

            }
            if (hasAltSupplier(DBRECORD)) {
                ContentValues values = new ContentValues();
                values.put("CO", DBRECORD.ticketId);
                values.put("BRANCH", DBRECORD.ticketCode);
                values.put("STOCKCODE", DBRECORD.ticketName);
                values.put("LINKCODE", DBRECORD.ticketStatus);
                values.put("SUPPCODE", DBRECORD.ticketType);
                values.put("ACCOUNT", DBRECORD.ticketDescription);
                values.put("NAME", DBRECORD.queueName);
                values.put("UNITS", DBRECORD.retryCount);
                values.put("PACKSIZE", DBRECORD.reference);
                values.put("PACKCASE", DBRECORD.hours);
                values.put("CASEPALL", DBRECORD.amount);
                values.put("REORDERTYPE", DBRECORD.noteA);
                values.put("PINRULECODE", DBRECORD.noteB);
                values.put("DTO", DateFormats.dateTimeFormat.format(new Date()));

                db.update("STKAltSuppliers", values,
                             "CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND ACCOUNT=? AND SUPPCODE=? ",
                        new String[]{String.valueOf(DBRECORD.ticketId), String.valueOf(DBRECORD.ticketCode), String.valueOf(DBRECORD.ticketName),
                                String.valueOf(DBRECORD.ticketStatus), String.valueOf(DBRECORD.ticketDescription), String.valueOf(DBRECORD.ticketType)});

            } else {
                createAltSupplier(DBRECORD);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "updateSTKAltSuppliers failed", e);
        }
    }

    /**
     * Same single-transaction batch as the variant headers: rows that fail to insert are skipped
     * and the rest commit together.
     */
    public final void insertVariantDetails(ArrayList<PromoVariantPrice> I_RECORDS) {
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen() && !db.isDbLockedByCurrentThread()) {
            }
            db.beginTransaction();
            for (PromoVariantPrice ITEM : I_RECORDS) {
                ContentValues values = new ContentValues();
                values.put("CO", ITEM.co);
                values.put("BRANCH", ITEM.branch);
                values.put("VARIANTNAME", ITEM.variantName);
                values.put("VARIANTCODE", ITEM.variantCode);
                values.put("VARIANTPROMO", ITEM.variantPromo);
                values.put("TOTAL_BUY_QTY", ITEM.totalBuyQty);
                values.put("PERQTY", ITEM.perQty);
                values.put("STATUS", ITEM.status);
                values.put("FROMQTY", ITEM.fromQty);
                values.put("TOQTY", ITEM.toQty);
                values.put("ORIGSELLEXCL", ITEM.origSellExcl);
                values.put("ORIGSELLINCL", ITEM.origSellIncl);
                values.put("PRICEEXCL", ITEM.priceExcl);
                values.put("PRICEINCL", ITEM.priceIncl);
                values.put("PriceCode", ITEM.priceCode);
                values.put("VATCode", ITEM.vatCode);
                values.put("OnlineRange", ITEM.onlineRange);
                values.put("DTO", DateFormats.dateTimeFormat.format(new Date()));

                db.insert("SysVariantDet", null, values);
            }
            db.setTransactionSuccessful();
            db.endTransaction();

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createPROMO_VARIANT_PRICE failed", e);
        }
    }

    /**
     * receiptNo is matched against COMBONO. Returns the first matching SysComboHdr row, or null
     * when there is no match or an error.
     */
    public final ComboHeader getComboHeader(String CO, String BRANCH, String receiptNo) {
        ComboHeader REC = null;
        SQLiteDatabase db = this.database;
        try {
            {
                if (db != null && db.isOpen() && !db.isDbLockedByCurrentThread()) {

                }
                Cursor cursor = this.database.query(
                        "SysComboHdr", null, "CO=" + SqlUtils.quote(CO) +
                                " AND BRANCH=" + SqlUtils.quote(BRANCH) +
                                " AND COMBONO=" + SqlUtils.quote(receiptNo)
                        , null, null, null, null
                );
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    REC = cursorToComboHeader(cursor);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "getPROMO_COMBO_HDR failed", e);
        }
        return REC;
    }

}
