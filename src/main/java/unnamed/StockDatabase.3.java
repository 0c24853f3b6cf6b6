package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * Data access for the stock tables, all through one database handle. Except for insertDepartments,
 * a failure is logged and comes back as null, false or no effect rather than an exception.
 */
public final class StockDatabase {

    public static StockDatabase instance;

    public final SQLiteDatabase database;

    // =====================================================================
    // Department operations
    // =====================================================================

    public final void insertDepartments(ArrayList<Department> items) {

        if (this.database != null && this.database.isOpen()) {
            this.database.isDbLockedByCurrentThread();
        }

        // One timestamp is taken before the loop, so every department in this batch carries the
        // same DTO value.
        String currentDate = DateFormats.timestampFormat.format(new Date());
        SQLiteDatabase dbInstance = this.database;

        // All inserts share one transaction and are committed together at endTransaction instead
        // of once per row. If beginTransaction throws, the method exits with nothing written. If
        // items is null, the exception passes through the finally block, which rolls back.
        dbInstance.beginTransaction();

        try {
            Iterator<Department> it = items.iterator();
            while (it.hasNext()) {
                Department item = it.next();

                // Each item has its own catch, so a failing item such as a null entry is logged
                // and skipped while the rest of the batch still commits. SQLiteDatabase.insert
                // reports a rejected row by returning -1 rather than throwing, so such rows are
                // dropped without a log entry here.
                try {
                    ContentValues values = new ContentValues();
                    values.put("CO", item.company);
                    values.put("DEPTCODE", item.deptCode);
                    values.put("GLSubAccNo", item.glSubAccNo);
                    values.put("DEFGP", item.defaultGp);
                    values.put("PRICEROUNDING", item.priceRounding);
                    values.put("Description", item.description);
                    values.put("DTO", currentDate);
                    dbInstance.insert("STKDEPT", null, values);
                } catch (Exception ex) {
                    ex.fillInStackTrace();
                    Log.e("stockDB", "createSTKDEPTs failed", ex);
                }
            }

            // This is reached even when some items failed. Without it, endTransaction would roll
            // back the whole batch.
            dbInstance.setTransactionSuccessful();
        } finally {
            dbInstance.endTransaction();
        }
    }

    public final void deleteDepartments() {

        if (this.database != null && this.database.isOpen()) {
            this.database.isDbLockedByCurrentThread();
        }

        SQLiteDatabase dbInstance = this.database;

        try {
            // A null where clause deletes every row in STKDEPT. Errors are only logged, so the
            // caller cannot tell whether the table was cleared.
            dbInstance.delete("STKDEPT", null, null);
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "deleteSTKDEPTs failed", ex);
        }
    }

    // =====================================================================
    // Daily Stats
    // =====================================================================

    public final boolean createDailyStats(DailyStats stats) {

        if (this.database != null && this.database.isOpen()) {
            this.database.isDbLockedByCurrentThread();
        }

        SQLiteDatabase dbInstance = this.database;

        try {
            ContentValues values = new ContentValues();
            values.put("CO", stats.company);
            values.put("BRANCH", stats.branch);
            values.put("StockCode", stats.stockCode);
            values.put("LinkCode", stats.linkCode);
            values.put("Period", stats.period);
            values.put("DayNo", stats.dayNo);
            values.put("SaleQty", stats.saleQty);
            values.put("SaleCostex", stats.saleCostex);
            values.put("SaleExcl", stats.saleExcl);
            values.put("RebateExcl", stats.rebateExcl);
            values.put("LinkQty", stats.linkQty);
            values.put("Onhand", stats.onhand);
            values.put("GrvQty", stats.grvQty);
            values.put("GrvLinkQty", stats.grvLinkQty);
            values.put("GrvTotalExcl", stats.grvTotalExcl);
            values.put("GrvRebAmnt", stats.grvRebAmnt);
            values.put("ReturnQty", stats.returnQty);
            values.put("ReturnCostex", stats.returnCostex);
            values.put("ReturnExcl", stats.returnExcl);
            values.put("PromoQty", stats.promoQty);
            values.put("PromoLinkQty", stats.promoLinkQty);
            values.put("PromoCost", stats.promoCost);
            values.put("PromoSale", stats.promoSale);
            values.put("InterQty", stats.interQty);
            values.put("InterLinkQty", stats.interLinkQty);
            values.put("InterCost", stats.interCost);
            values.put("InterSale", stats.interSale);
            values.put("Units", stats.units);
            // DTO is the local time of insertion, not a value carried in stats.
            values.put("DTO", DateFormats.timestampFormat.format(new Date()));
            long result = dbInstance.insert("STKDailyStats", null, values);
            // insert returns the new row ID, or -1 when SQLite rejects the row, so false means
            // nothing was written.
            return result > 0;
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "createSTKDailyStats failed", ex);
            return false;
        }
    }

    public final void deleteDailyStatsOlderThan(int days) {

        if (this.database != null && this.database.isOpen()) {
            this.database.isDbLockedByCurrentThread();
        }

        SQLiteDatabase dbInstance = this.database;

        try {

            Date newDate = new Date();
            // The cutoff is now minus days, e.g. days = 30 gives the moment 30 days ago. A
            // negative days value moves the cutoff into the future and removes more rows.
            newDate = SqlUtils.addDays(newDate, (-1 * days));

            // When addDays yields null, nothing is deleted and no error is logged.
            if (newDate != null) {
                String dateToDel = DateFormats.timestampFormat.format(newDate);

                // Rows whose SERVER_UPDATE_DTO is null or empty are never deleted, whatever their
                // age. Only rows with a server update stamp older than the cutoff go. The
                // comparison is on text, so it follows time order only while timestampFormat
                // writes the largest unit first with fixed-width fields.
                String whereClause = "(SERVER_UPDATE_DTO IS NOT NULL AND SERVER_UPDATE_DTO != '') AND SERVER_UPDATE_DTO<"
                        .concat(SqlUtils.quote(dateToDel));
                dbInstance.delete("STKDailyStats", whereClause, null);
            }
        } catch (Exception ex) {
            // Errors here go to ErrorLogger instead of Log.
            ErrorLogger.logError("[deleteSTKDailyStats_Days]::", "SQL LITE ER", ex);
        }
    }

    // =====================================================================
    // Quick Scan
    // =====================================================================

    public final QuickScanItem getQuickScan(int recId) {

        if (this.database != null && this.database.isOpen()) {
            this.database.isDbLockedByCurrentThread();
        }

        SQLiteDatabase dbInstance = this.database;
        QuickScanItem result = null;

        try {
            // recId is an int, so the SQL text built here can only hold digits and a leading minus
            // sign.
            String whereClause = "RECID='" + recId + "'  ";
            // Rows are sorted by BUTTONSEQ but only the first is mapped, so with several matches
            // the one with the lowest BUTTONSEQ is returned. The result is null when nothing
            // matches or the query fails.
            Cursor cursor = dbInstance.query("STKQuickScan", null, whereClause, null, null, null, " BUTTONSEQ ASC");
            cursor.moveToFirst();

            if (!cursor.isAfterLast()) {
                // This STKQuickScan row goes through the same mapper as the submenu table, so a
                // change to cursorToSTKQuickScanSubMenu affects both lookups.
                result = cursorToSTKQuickScanSubMenu(cursor);
                cursor.moveToNext();
            }

            cursor.close();
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "getSTKQuickScan failed", ex);
        }

        return result;
    }

    public final QuickScanItem findQuickScan(String company, String branch, String menuCode, String stockCode, String linkCode) {

        if (this.database != null && this.database.isOpen()) {
            this.database.isDbLockedByCurrentThread();
        }

        SQLiteDatabase dbInstance = this.database;
        QuickScanItem result = null;

        try {

            String whereClause = "CO=? AND BRANCH=?"
                    + " AND MENUCODE=?"
                    + "  AND STOCKCODE=?"
                    + "  AND LINKCODE=? ";
            // String.valueOf turns a null argument into the text "null", so a null parameter
            // matches rows holding that literal text, never columns that are SQL NULL.
            String[] whereArgs = new String[]{String.valueOf(company), String.valueOf(branch),
                    String.valueOf(menuCode), String.valueOf(stockCode), String.valueOf(linkCode)};
            // As in getQuickScan, the match with the lowest BUTTONSEQ is the one returned.
            Cursor cursor = dbInstance.query("STKQuickScan", null, whereClause, whereArgs, null, null, " BUTTONSEQ ASC");
            cursor.moveToFirst();

            if (!cursor.isAfterLast()) {
                result = cursorToSTKQuickScanSubMenu(cursor);
                cursor.moveToNext();
            }

            cursor.close();
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "getSTKQuickScan failed", ex);
        }

        return result;
    }

    public final QuickScanItem getQuickScanSubMenu(int recId) {

        if (this.database != null && this.database.isOpen()) {
            this.database.isDbLockedByCurrentThread();
        }

        SQLiteDatabase dbInstance = this.database;
        QuickScanItem result = null;

        try {
            String whereClause = "RECID='" + recId + "'  ";
            // This is the same lookup as getQuickScan, run against STKQuickScanSubMenu. It returns
            // null when the row is absent or the query fails.
            Cursor cursor = dbInstance.query("STKQuickScanSubMenu", null, whereClause, null, null, null, " BUTTONSEQ ASC");
            cursor.moveToFirst();

            if (!cursor.isAfterLast()) {
                result = cursorToSTKQuickScanSubMenu(cursor);
                cursor.moveToNext();
            }

            cursor.close();
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "getSTKQuickScanSubMenu failed", ex);
        }

        return result;
    }

    // =====================================================================
    // Split Codes
    // =====================================================================

    public final boolean checkMstSplitCodes(MstSplitCode item) {

        if (this.database != null && this.database.isOpen()) {
            this.database.isDbLockedByCurrentThread();
        }

        SQLiteDatabase dbInstance = this.database;
        boolean found = false;

        try {
            String whereClause = "CO=? AND BRANCH=?"
                    + " AND StockCode=?"
                    + " AND LinkCode=?"
                    + " AND SplitCode=? ";
            // Null fields are bound as the text "null", as in findQuickScan.
            String[] whereArgs = new String[]{String.valueOf(item.company), String.valueOf(item.branch),
                    String.valueOf(item.stockCode), String.valueOf(item.linkCode), String.valueOf(item.splitCode)};
            // Only RECID is fetched because the query just tests existence. The result is true
            // when at least one row matches. A query error also yields false, so false does not
            // prove the row is absent.
            Cursor cursor = dbInstance.query("STKMstSplitCodes", new String[]{"RECID"}, whereClause, whereArgs, null, null, null);
            found = cursor.moveToFirst();
            cursor.close();
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "checkSTKMstSplitCodes failed", ex);
        }

        return found;
    }

    // =====================================================================
    // Kit Master
    // =====================================================================

    public final boolean createKitMaster(KitMaster km) {

        if (this.database != null && this.database.isOpen()) {
            this.database.isDbLockedByCurrentThread();
        }

        SQLiteDatabase dbInstance = this.database;

        try {
            // Both codes must be non-empty. A null code, or a null km, throws here and ends in the
            // catch, so the method returns false after logging.
            if (km.stockCode.isEmpty() || km.kitStockCode.isEmpty()) {
                return false;
            }
            ContentValues values = new ContentValues();
            values.put("CO", km.company);
            values.put("BRANCH", km.branch);
            values.put("STOCKCODE", km.stockCode);
            values.put("KITSTOCKCODE", km.kitStockCode);
            values.put("KITLINKCODE", km.kitLinkCode);
            values.put("KITUNITS", km.kitUnits);
            values.put("KITLINKQTY", km.kitLinkQty);
            values.put("KITQTY", km.kitQty);
            values.put("KITPRICEEXCL", km.kitPriceExcl);
            values.put("KITPRICEINCL", km.kitPriceIncl);
            values.put("KITFIXEDCOST", km.kitFixedCost);
            values.put("KITPRINTPRICE", km.kitPrintPrice);
            values.put("KITWASTE", km.kitWaste);
            values.put("DTO", DateFormats.timestampFormat.format(new Date()));
            long result = dbInstance.insert("STKKitMaster", null, values);
            // A rejected insert returns -1 from insert and so gives false.
            return result > 0;
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "createSTKKitMaster failed", ex);
            // Besides Log, the failure is also recorded through ErrorLogger under the given tag.
            ErrorLogger.logException(ex, new StringBuilder("[createSTKKitMaster]"), "GENESIS-SYSTEMS");
            return false;
        }
    }

    public final boolean deleteKitMaster(String company, String branch, String stockCode, String kitStockCode, String kitLinkCode) {

        if (this.database != null && this.database.isOpen()) {
            this.database.isDbLockedByCurrentThread();
        }

        SQLiteDatabase dbInstance = this.database;

        try {
            String whereClause = "CO=? AND BRANCH=? AND STOCKCODE=? AND KITSTOCKCODE=? AND KITLINKCODE=? ";
            String[] whereArgs = new String[]{String.valueOf(company), String.valueOf(branch),
                    String.valueOf(stockCode), String.valueOf(kitStockCode), String.valueOf(kitLinkCode)};
            // This returns true even when no row matched, because the deleted-row count from
            // delete is discarded. It returns false only when delete throws.
            dbInstance.delete("STKKitMaster", whereClause, whereArgs);
            return true;
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "deleteSTKKitMaster failed", ex);
            return false;
        }
    }

    // =====================================================================
    // Price
    // =====================================================================

    public final boolean checkPrice(StockPrice price) {

        if (this.database != null && this.database.isOpen()) {
            this.database.isDbLockedByCurrentThread();
        }

        SQLiteDatabase dbInstance = this.database;
        boolean found = false;

        try {
            // STOCKCODE, LINKCODE and PRICECODE are trimmed on the stored side only, so stored
            // padding is ignored but the caller's values must already be trimmed. For example,
            // stored "ABC  " matches the argument "ABC" but not " ABC". CO and BRANCH must match
            // exactly.
            String whereClause = "CO=? AND BRANCH=?"
                    + " AND TRIM(STOCKCODE)=?"
                    + " AND TRIM(LINKCODE)=?"
                    + " AND TRIM(PRICECODE)=? ";
            String[] whereArgs = new String[]{String.valueOf(price.company), String.valueOf(price.branch),
                    String.valueOf(price.stockCode), String.valueOf(price.linkCode), String.valueOf(price.priceCode)};
            // This is an existence test on RECID. A query error also returns false.
            Cursor cursor = dbInstance.query("STKPrice", new String[]{"RECID"}, whereClause, whereArgs, null, null, null);
            found = cursor.moveToFirst();
            cursor.close();
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "checkSTKPrice failed", ex);
        }

        return found;
    }

    // =====================================================================
    // Stock Master
    // =====================================================================

    public final boolean createStockMaster(StockMaster sm) {

        if (this.database != null && this.database.isOpen()) {
            this.database.isDbLockedByCurrentThread();
        }

        SQLiteDatabase dbInstance = this.database;

        try {
            if (sm == null) {
                return false;
            }
            // An empty status is stored as "A", and the caller's StockMaster object is changed to
            // match. A null status throws, so the method returns false.
            if (sm.status.isEmpty()) {
                sm.status = "A";
            }
            ContentValues values = new ContentValues();
            values.put("CO", sm.company);
            values.put("BRANCH", sm.branch);
            values.put("BrandID", sm.brandId);
            values.put("STOCKTYPE", sm.stockType);
            values.put("STOCKCODE", sm.stockCode);
            values.put("LINKCODE", sm.linkCode);
            values.put("BARCODE", sm.barcode);
            values.put("LastCountedDate", sm.lastCountedDate);
            values.put("DESCRIPTION1", sm.description1);
            values.put("DESCRIPTION2", sm.description2);
            values.put("VATCODE", sm.vatCode);
            values.put("STATUS", sm.status);
            values.put("DEPTCODE", sm.deptCode);
            values.put("SUBDEPT", sm.subDept);
            values.put("CATEGORY0", sm.category0);
            values.put("CATEGORY1", sm.category1);
            values.put("CATEGORY2", sm.category2);
            values.put("CATEGORY3", sm.category3);
            values.put("CATEGORY4", sm.category4);
            values.put("SUPPLIER", sm.supplier);
            values.put("MANUFACTURER", sm.manufacturer);
            values.put("SUPPCODE", sm.suppCode);
            values.put("VARIANT", sm.variant);
            values.put("BINLOCATION", sm.binLocation);
            values.put("TILESIZE", sm.tileSize);
            values.put("TILEGRADE", sm.tileGrade);
            values.put("OEMNUMBER", sm.oemNumber);
            values.put("COSTCODE", sm.costCode);
            values.put("CUSTOMSGROUP", sm.customsGroup);
            values.put("DEFAULTWH", sm.defaultWh);
            values.put("PACKSIZE", sm.packSize);
            values.put("SEASONCODE", sm.seasonCode);
            values.put("STOCKTAKEDATE", sm.stockTakeDate);
            values.put("DISPATCHWH", sm.dispatchWh);
            values.put("NOTES", sm.notes);
            values.put("ONLINEURL", sm.onlineUrl);
            values.put("SERIALTRACK", sm.serialTrack);
            values.put("PURCHASEITEM", sm.purchaseItem);
            values.put("SALEITEM", sm.saleItem);
            values.put("INVENTORYITEM", sm.inventoryItem);
            values.put("SCALETYPE", sm.scaleType);
            values.put("SCALEITEM", sm.scaleItem);
            values.put("ALLOWRETURNS", sm.allowReturns);
            values.put("FABRICITEM", sm.fabricItem);
            values.put("TILEITEM", sm.tileItem);
            values.put("WEIGHTEDITEM", sm.weightedItem);
            values.put("PALLETITEM", sm.palletItem);
            values.put("SIZEITEM", sm.sizeItem);
            values.put("DISPATCHITEM", sm.dispatchItem);
            values.put("BOMITEM", sm.bomItem);
            values.put("BEVERAGEITEM", sm.beverageItem);
            values.put("UNITS", sm.units);
            values.put("COSTDECIMAL", sm.costDecimal);
            values.put("QTYDECIMAL", sm.qtyDecimal);
            values.put("SELLDECIMAL", sm.sellDecimal);
            values.put("WEIGHT", sm.weight);
            values.put("ITEMLENGTH", sm.itemLength);
            values.put("ITEMBREADTH", sm.itemBreadth);
            values.put("ITEMHEIGHT", sm.itemHeight);
            values.put("SQMBOX", sm.sqmBox);
            values.put("LastCostExcl", sm.lastCostExcl);
            values.put("LastCostIncl", sm.lastCostIncl);
            values.put("AvgCostExcl", sm.avgCostExcl);
            values.put("AvgCostIncl", sm.avgCostIncl);
            values.put("BuyCostExcl", sm.buyCostExcl);
            values.put("BuyCostIncl", sm.buyCostIncl);
            values.put("RebateAvgExcl", sm.rebateAvgExcl);
            values.put("RebateLastExcl", sm.rebateLastExcl);
            values.put("SugSell", sm.sugSell);
            values.put("MinQty", sm.minQty);
            values.put("MaxQty", sm.maxQty);
            values.put("CustomsRate", sm.customsRate);
            values.put("CostPlusExcl", sm.costPlusExcl);
            values.put("CostPlusIncl", sm.costPlusIncl);
            values.put("BaseCostExcl", sm.baseCostExcl);
            values.put("BaseCostIncl", sm.baseCostIncl);
            values.put("DefaultGP", sm.defaultGp);
            values.put("TareWeight", sm.tareWeight);
            values.put("ListCostExcl", sm.listCostExcl);
            values.put("ListCostIncl", sm.listCostIncl);
            values.put("CustomVATRate", sm.customVatRate);
            values.put("AlcoholVolume", sm.alcoholVolume);
            values.put("MISCGP", sm.miscGp);
            values.put("AvgRebateExcl", sm.avgRebateExcl);
            values.put("LastRebateExcl", sm.lastRebateExcl);
            values.put("CasePall", sm.casePall);
            values.put("Singles", sm.singles);
            values.put("PackCase", sm.packCase);
            values.put("SplitCode", sm.splitCode);
            values.put("VirtualCard", sm.virtualCard);
            values.put("ReportingItem", sm.reportingItem);
            values.put("SaleGroup", sm.saleGroup);
            values.put("GLPostGroup", sm.glPostGroup);
            values.put("KitFunction", sm.kitFunction);
            values.put("ChangeSelling", sm.changeSelling);
            values.put("NegativeQty", sm.negativeQty);
            values.put("SellBelowCost", sm.sellBelowCost);
            values.put("IntegrationFlags", sm.integrationFlags);
            values.put("LengthColor", sm.lengthColor);
            values.put("LengthSize", sm.lengthSize);
            values.put("WTCaseStart", sm.wtCaseStart);
            values.put("WTCaseLength", sm.wtCaseLength);
            values.put("LeadTimeDays", sm.leadTimeDays);
            values.put("PurCardPrty", sm.purCardPrty);
            values.put("AverageSTK", sm.averageStk);
            values.put("KitBuildPer", sm.kitBuildPer);
            values.put("ItemID", sm.itemId);
            values.put("WooID", sm.wooId);
            values.put("ShelfLifeDays", sm.shelfLifeDays);
            values.put("SellByDays", sm.sellByDays);
            values.put("PalletQuantity", sm.palletQuantity);
            values.put("PRICECODE", sm.priceCode);
            values.put("Version", sm.version);
            values.put("ExpressItem", sm.expressItem);
            values.put("BCAdjFactor", sm.bcAdjFactor);
            values.put("BCAdjFrom", sm.bcAdjFrom);
            values.put("BCAdjTo", sm.bcAdjTo);
            values.put("BCPriceIncr", sm.bcPriceIncr);
            values.put("BCAdjFactorPerc", sm.bcAdjFactorPerc);
            values.put("BCAdjFactorVal", sm.bcAdjFactorVal);
            values.put("Description3", sm.description3);
            values.put("OutSesnOrd", sm.outSesnOrd);
            values.put("KitCostDesc1", sm.kitCostDesc1);
            values.put("KitCostDesc2", sm.kitCostDesc2);
            values.put("KitCostDesc3", sm.kitCostDesc3);
            values.put("KitCost1", sm.kitCost1);
            values.put("KitCost2", sm.kitCost2);
            values.put("KitCost3", sm.kitCost3);
            values.put("KitWastePerc", sm.kitWastePerc);
            values.put("BinlocMax", sm.binlocMax);
            values.put("BinlocRate", sm.binlocRate);
            values.put("LastRecvSupp", sm.lastRecvSupp);
            values.put("AvgSalesQty", sm.avgSalesQty);
            values.put("ScalePrice", sm.scalePrice);
            values.put("KitWeightTol", sm.kitWeightTol);
            values.put("OnlineRange", sm.onlineRange);
            values.put("BestBeforeCode", sm.bestBeforeCode);
            values.put("SplitCodeItem", sm.splitCodeItem);
            values.put("LoyaltyPnts", sm.loyaltyPnts);
            values.put("KitCostFactor", sm.kitCostFactor);
            values.put("UNIPin", sm.uniPin);
            values.put("TileBatchTrack", sm.tileBatchTrack);
            values.put("AutoPurOrder", sm.autoPurOrder);
            values.put("CasingTemplate", sm.casingTemplate);
            values.put("ContainerID", sm.containerId);
            values.put("CountryOfOrigin", sm.countryOfOrigin);
            values.put("DefaultLanguage", sm.defaultLanguage);
            values.put("BriefDescription", sm.briefDescription);
            values.put("IsEnabled", sm.isEnabled);
            values.put("IsHidden", sm.isHidden);
            values.put("IsAlcoholic", sm.isAlcoholic);
            values.put("IsNarcotic", sm.isNarcotic);
            values.put("FriendlyName", sm.friendlyName);
            values.put("PackageID", sm.packageId);
            values.put("SubBrandID", sm.subBrandId);
            values.put("VariableWeight", sm.variableWeight);
            values.put("IsVariant", sm.isVariant);
            values.put("MiscCostInput", sm.miscCostInput);
            values.put("MiscReserved", sm.miscReserved);
            values.put("FabricGramsSQM", sm.fabricGramsSqm);
            values.put("FabricWidth", sm.fabricWidth);
            values.put("FabricGramsMeter", sm.fabricGramsMeter);
            values.put("FabricCoreWeight", sm.fabricCoreWeight);
            values.put("BinlocMin", sm.binlocMin);
            values.put("GRVBinLocation", sm.grvBinLocation);
            values.put("MiscBuyoutItem", sm.miscBuyoutItem);
            values.put("DeliveryItem", sm.deliveryItem);
            values.put("TilePieces", sm.tilePieces);
            values.put("ScaleVerify", sm.scaleVerify);
            values.put("ScaleTolerance", sm.scaleTolerance);
            values.put("BalerItem", sm.balerItem);
            values.put("PackBale", sm.packBale);
            values.put("FabricRolls", sm.fabricRolls);
            values.put("SizeCode", sm.sizeCode);
            values.put("ColorCode", sm.colorCode);
            values.put("SizeColorGrp", sm.sizeColorGrp);
            values.put("SizeGrpCode", sm.sizeGrpCode);
            values.put("LinkedSerial", sm.linkedSerial);
            values.put("PrintLabel", sm.printLabel);
            values.put("SCTemplate", sm.scTemplate);
            values.put("Descriptions", sm.descriptions);
            values.put("KVI", sm.kvi);
            values.put("DivertCode", sm.divertCode);
            values.put("WTCaseFactor", sm.wtCaseFactor);
            values.put("ReOrderType", sm.reOrderType);
            values.put("ForeignBuyCost", sm.foreignBuyCost);
            values.put("ForeignCCY", sm.foreignCcy);
            values.put("LastSaleDate", sm.lastSaleDate);
            values.put("GLSalesAcc", sm.glSalesAcc);
            values.put("GLExpenseAcc", sm.glExpenseAcc);
            values.put("DCItem", sm.dcItem);
            values.put("TDSS", sm.tdss);
            values.put("PurCardRule", sm.purCardRule);
            values.put("KitPrint", sm.kitPrint);
            values.put("Frequency", sm.frequency);
            values.put("OrdCase", sm.ordCase);
            values.put("Express", sm.express);
            values.put("IgnorePallet", sm.ignorePallet);
            values.put("Template", sm.template);
            values.put("ExclGRVDisc", sm.exclGrvDisc);
            values.put("CreateDate", sm.createDate);
            values.put("CreateTime", sm.createTime);
            values.put("CreateUser", sm.createUser);
            values.put("CreateMacID", sm.createMacId);
            values.put("DTODate", sm.dtoDate);
            values.put("DTOTime", sm.dtoTime);
            values.put("DTOUser", sm.dtoUser);
            values.put("DTOMacID", sm.dtoMacId);
            // DTO is stamped with the current time. The DTODate and DTOTime fields from sm are
            // stored separately, exactly as given.
            values.put("DTO", DateFormats.timestampFormat.format(new Date()));
            long result = dbInstance.insert("STKMaster", null, values);
            // insert returns -1 for a rejected row, so false means no STKMaster row was added.
            return result > 0;
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "createSTKMaster failed", ex);
            return false;
        }
    }

    // =====================================================================
    // MstSizes
    // =====================================================================

    public final boolean checkMstSizes(StockSize item) {

        if (this.database != null && this.database.isOpen()) {
            this.database.isDbLockedByCurrentThread();
        }

        SQLiteDatabase dbInstance = this.database;
        boolean found = false;

        try {
            String whereClause = "CO=? AND BRANCH=?"
                    + " AND STOCKCODE=?"
                    + " AND LINKCODE=?"
                    + " AND SIZECODE=? ";
            // Null fields are bound as the text "null" rather than matched against SQL NULL.
            String[] whereArgs = new String[]{String.valueOf(item.company), String.valueOf(item.branch),
                    String.valueOf(item.stockCode), String.valueOf(item.linkCode), String.valueOf(item.sizeCode)};
            // This is an existence test requiring an exact match on all five keys. A query error
            // also yields false.
            Cursor cursor = dbInstance.query("STKMstSizes", new String[]{"RECID"}, whereClause, whereArgs, null, null, null);
            found = cursor.moveToFirst();
            cursor.close();
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "checkSTKMstSizes failed", ex);
        }

        return found;
    }
}
