package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;

// Local SQLite access for stock, promotion, contract price, cage and category tables.
public final class StockDatabase {

    public static StockDatabase instance;

    public final SQLiteDatabase database;

    /**
     * Upserts one balance row keyed on CO, BRANCH, STOCKCODE, LINKCODE and WH. An existing row is
     * updated in full, and a missing one is created through createStockBalance. Every failure is
     * logged and swallowed, so the caller cannot tell whether anything was written.
     */
    public final void updateStockBalance(StockBalance stockBalance) {
        // With a null handle the open check is skipped, and the first query, insert or update
        // throws. In every non-batch method this is caught and logged, and the method returns its
        // default.
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            // A balance with an empty warehouse writes nothing. A null warehouse throws here and
            // is logged by the catch below.
            if (!stockBalance.warehouse.isEmpty()) {
                // The existence check runs before the write. A failing check reports false, which
                // sends the record down the create path.
                boolean exists = checkStockBalance(stockBalance);
                String company = stockBalance.company;
                String branch = stockBalance.branch;
                String warehouse = stockBalance.warehouse;
                String stockCode = stockBalance.stockCode;
                String linkCode = stockBalance.linkCode;
                if (exists) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("CO", stockBalance.company);
                    contentValues.put("BRANCH", stockBalance.branch);
                    contentValues.put("WH", stockBalance.warehouse);
                    contentValues.put("STOCKCODE", stockBalance.stockCode);
                    contentValues.put("LINKCODE", stockBalance.linkCode);
                    contentValues.put("LastSupplier", stockBalance.lastSupplier);
                    contentValues.put("LastInvoiceNo", stockBalance.lastInvoiceNo);
                    contentValues.put("LastGRVNo", stockBalance.lastGrvNo);
                    contentValues.put("AP", Integer.valueOf(stockBalance.ap));
                    contentValues.put("Onhand", Double.valueOf(stockBalance.onhand));
                    contentValues.put("SalesOrder", Double.valueOf(stockBalance.salesOrder));
                    contentValues.put("PurOrder", Double.valueOf(stockBalance.purOrder));
                    contentValues.put("Laybye", Double.valueOf(stockBalance.laybye));
                    contentValues.put("Dispatch", Double.valueOf(stockBalance.dispatch));
                    contentValues.put("Consignment", Double.valueOf(stockBalance.consignment));
                    contentValues.put("Unpacked", Double.valueOf(stockBalance.unpacked));
                    contentValues.put("Intransit", Double.valueOf(stockBalance.intransit));
                    contentValues.put("Cases", Integer.valueOf(stockBalance.cases));
                    contentValues.put("Damaged", Double.valueOf(stockBalance.damaged));
                    contentValues.put("SplitQty", Integer.valueOf(stockBalance.splitQty));
                    contentValues.put("Weight", Double.valueOf(stockBalance.weight));
                    contentValues.put("LastQuantity", Double.valueOf(stockBalance.lastQuantity));
                    contentValues.put("LastCostExcl", Double.valueOf(stockBalance.lastCostExcl));
                    // DTO is always the device time at the moment of the write, not a value
                    // carried on the record.
                    contentValues.put("DTO", DateFormats.dateTimeFormat.format(new Date()));
                    // The key values were read from the record before the update. The update
                    // rewrites the key columns with those same values, so the row keeps its
                    // identity. Every row that matches all five keys is updated.
                    db.update("STKBalance", contentValues, "CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=?  AND WH=? ", new String[]{company, branch, stockCode, linkCode, warehouse});
                } else {
                    createStockBalance(stockBalance);
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "updateSTKBalance failed", e);
        }
    }

    /**
     * True only when at least one row matches all five key columns. A failed query also returns
     * false, so to a caller an error looks the same as an absent row.
     */
    public final boolean hasVipRewardDetail(PosVipRewardDetail posVipRewardDetail) {
        boolean found = false;
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            String company = posVipRewardDetail.company;
            String branch = posVipRewardDetail.branch;
            String vipRewardCode = posVipRewardDetail.vipRewardCode;
            String stockCode = posVipRewardDetail.stockCode;
            String linkCode = posVipRewardDetail.linkCode;
            Cursor query = this.database.query("POSVIPRewardDet", new String[]{"RECID"}, "CO=? AND BRANCH=? AND VIPRewardCode=? AND StockCode=? AND LinkCode=? ", new String[]{company, branch, vipRewardCode, stockCode, linkCode}, null, null, null);
            found = query.moveToFirst();
            query.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkPOSVIPRewardDet failed", e);
        }
        return found;
    }

    /**
     * SQLiteDatabase.insert returns the new row id, or -1 on failure without throwing. Only a
     * positive id counts as inserted, and any exception also yields false.
     */
    public final boolean createPromoVariantPrice(PromotionVariantPrice promotionVariantPrice) {
        SQLiteDatabase db = this.database;
        boolean inserted = false;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("CO", promotionVariantPrice.company);
            contentValues.put("BRANCH", promotionVariantPrice.branch);
            contentValues.put("VARIANTNAME", promotionVariantPrice.variantName);
            contentValues.put("VARIANTCODE", promotionVariantPrice.variantCode);
            contentValues.put("VARIANTPROMO", Integer.valueOf(promotionVariantPrice.variantPromo));
            contentValues.put("TOTAL_BUY_QTY", Double.valueOf(promotionVariantPrice.totalBuyQty));
            contentValues.put("PERQTY", Double.valueOf(promotionVariantPrice.perQty));
            contentValues.put("STATUS", promotionVariantPrice.status);
            contentValues.put("FROMQTY", Double.valueOf(promotionVariantPrice.fromQty));
            contentValues.put("TOQTY", Double.valueOf(promotionVariantPrice.toQty));
            contentValues.put("ORIGSELLEXCL", Double.valueOf(promotionVariantPrice.origSellExcl));
            contentValues.put("ORIGSELLINCL", Double.valueOf(promotionVariantPrice.origSellIncl));
            contentValues.put("PRICEEXCL", Double.valueOf(promotionVariantPrice.priceExcl));
            contentValues.put("PRICEINCL", Double.valueOf(promotionVariantPrice.priceIncl));
            contentValues.put("PriceCode", promotionVariantPrice.priceCode);
            contentValues.put("VATCode", promotionVariantPrice.vatCode);
            contentValues.put("OnlineRange", promotionVariantPrice.onlineRange);
            contentValues.put("DTO", DateFormats.dateTimeFormat.format(new Date()));
            if (db.insert("SysVariantDet", null, contentValues) > 0) {
                inserted = true;
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createPROMO_VARIANT_PRICE failed", e);
        }
        return inserted;
    }

    /**
     * Returns every combo price row for one combo, in table order because no ORDER BY is given.
     * Company and branch are inlined through SqlUtils.quote, and only comboNo is bound. On error
     * the list holds whatever rows were converted before the failure, and it may be empty.
     */
    public final ArrayList getPromoComboPrices(String company, String branch, String comboNo) {
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            Cursor query = this.database.query("SysComboPrices", null, "CO=" + SqlUtils.quote(company) + " AND BRANCH=" + SqlUtils.quote(branch) + " AND COMBONO =?", new String[]{comboNo}, null, null, null);
            // On an empty cursor moveToFirst leaves it after the last row, so the loop body never
            // runs and an empty list is returned.
            query.moveToFirst();
            while (!query.isAfterLast()) {
                arrayList.add(cursorToComboVariant(query));
                query.moveToNext();
            }
            query.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "getPROMO_COMBO_PRICE failed", e);
        }
        return arrayList;
    }

    /**
     * Brands are keyed on CO and BrandID only, with no branch. The same brand id is therefore
     * shared by every branch of a company.
     */
    public final void updateBrand(Brand brand) {
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            boolean exists = checkBrand(brand);
            String company = brand.company;
            String brandId = brand.brandId;
            if (exists) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("CO", brand.company);
                contentValues.put("BrandID", brand.brandId);
                contentValues.put("ParentID", brand.parentId);
                contentValues.put("BrandName", brand.brandName);
                contentValues.put("DTO", DateFormats.dateTimeFormat.format(new Date()));
                db.update("STKBrands", contentValues, "CO=? AND BrandID=? ", new String[]{company, brandId});
            } else {
                createBrand(brand);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "updateSTKBrands failed", e);
        }
    }

    /**
     * True when a header row exists for the company, branch and reward code. Errors also return
     * false.
     */
    public final boolean hasVipRewardHeader(PosVipRewardHeader posVipRewardHeader) {
        boolean found = false;
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            String company = posVipRewardHeader.company;
            String branch = posVipRewardHeader.branch;
            String vipRewardCode = posVipRewardHeader.vipRewardCode;
            Cursor query = this.database.query("POSVIPRewardHdr", new String[]{"RECID"}, "CO=? AND BRANCH=? AND VIPRewardCode=? ", new String[]{company, branch, vipRewardCode}, null, null, null);
            found = query.moveToFirst();
            query.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkPOSVIPRewardHdr failed", e);
        }
        return found;
    }

    /**
     * Inserts one reason row without checking for an existing one. Success means a positive row
     * id, and failure or an exception yields false.
     */
    public final boolean createAdjustmentReason(AdjReason adjReason) {
        SQLiteDatabase db = this.database;
        boolean inserted = false;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("CO", (String) adjReason.company);
            contentValues.put("Code", (String) adjReason.code);
            contentValues.put("Description", (String) adjReason.description);
            contentValues.put("GLAccNo", (String) adjReason.glAccNo);
            contentValues.put("GLSubAccNo", (String) adjReason.glSubAccNo);
            contentValues.put("DTO", DateFormats.dateTimeFormat.format(new Date()));
            if (db.insert("STKAdjReasons", null, contentValues) > 0) {
                inserted = true;
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKAdjReasons failed", e);
        }
        return inserted;
    }

    /**
     * Unlike getPromoContractPrices, this applies no status or date filter. All rows of the
     * contract are returned, and they come in table order.
     */
    public final ArrayList getPromoContracts(String company, String branch, String cprNo) {
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            Cursor query = this.database.query("SysContactDet", null, "CO=? AND BRANCH=? AND CPRNO=? ", new String[]{company, branch, cprNo}, null, null, null);
            query.moveToFirst();
            while (!query.isAfterLast()) {
                arrayList.add(cursorToPriceRule(query, false));
                query.moveToNext();
            }
            query.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "getPROMO_CONTRACT_PRICE failed", e);
        }
        return arrayList;
    }

    /**
     * Upserts a contract header keyed on CO, BRANCH and CPRNO. No DTO stamp is set here. The
     * DTODate, DTOTime, DTOUser and DTOMacID values are copied from the record as given.
     */
    public final void updateContractHeader(CprHeader cprHeader) {
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            boolean exists = checkCprHeader(cprHeader);
            String company = cprHeader.company;
            String branch = cprHeader.branch;
            String cprNo = cprHeader.cprNo;
            if (exists) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("CO", cprHeader.company);
                contentValues.put("CPRNO", cprHeader.cprNo);
                contentValues.put("BRANCH", cprHeader.branch);
                contentValues.put("DESCRIPTION", cprHeader.description);
                contentValues.put("STATUS", cprHeader.status);
                contentValues.put("FROMDATE", cprHeader.fromDate);
                contentValues.put("TODATE", cprHeader.toDate);
                contentValues.put("CPRTYPE", cprHeader.cprType);
                contentValues.put("SCALE", cprHeader.scale);
                contentValues.put("PriceRule", cprHeader.priceRule);
                contentValues.put("VIPProgressLevel", cprHeader.vipProgressLevel);
                contentValues.put("DTODate", cprHeader.dtoDate);
                contentValues.put("DTOTime", cprHeader.dtoTime);
                contentValues.put("DTOUser", cprHeader.dtoUser);
                contentValues.put("DTOMacID", cprHeader.dtoMacId);
                contentValues.put("BeesStatus", cprHeader.beesStatus);
                contentValues.put("OnlineRange", cprHeader.onlineRange);
                contentValues.put("Source", cprHeader.source);
                contentValues.put("PromoColour", cprHeader.promoColour);
                db.update("SysCPRHdr", contentValues, "CO=? AND BRANCH=? AND CPRNO=? ", new String[]{company, branch, cprNo});
            } else {
                insertCprHeader(cprHeader);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "updateSTKCPRHDR failed", e);
        }
    }

    /**
     * True when a combo header exists for the company, branch and combo number. Errors also return
     * false.
     */
    public final boolean hasComboHeader(ComboHeader comboHeader) {
        boolean found = false;
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            String company = comboHeader.company;
            String branch = comboHeader.branch;
            String comboNo = comboHeader.comboNo;
            Cursor query = this.database.query("SysComboHdr", new String[]{"RECID"}, "CO=? AND BRANCH=? AND COMBONO=? ", new String[]{company, branch, comboNo}, null, null, null);
            found = query.moveToFirst();
            query.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkPROMO_COMBO_HDR failed", e);
        }
        return found;
    }

    /**
     * Inserts every row inside one transaction, and all rows share the same DTO stamp because it
     * is formatted once before the loop. A row that fails inside the inner try is logged and
     * skipped, and the transaction is still committed, so the other rows are kept.
     * SQLiteDatabase.insert returns -1 on a constraint conflict instead of throwing, so such rows
     * are also dropped without a log entry. An exception outside the inner try skips
     * setTransactionSuccessful, so endTransaction rolls back the whole batch and the exception
     * reaches the caller. Examples are a null list, a non-AltBarcode item or a null database.
     */
    public final void createAltBarcodes(ArrayList arrayList) {
        SQLiteDatabase db = this.database;
        if (db != null && db.isOpen()) {
            db.isDbLockedByCurrentThread();
        }
        String format = DateFormats.dateTimeFormat.format(new Date());
        db.beginTransaction();
        try {
            int size = arrayList.size();
            int i = 0;
            while (i < size) {
                Object item = arrayList.get(i);
                i++;
                // The cast sits outside the per-row try, so one item of the wrong type aborts and
                // rolls back the whole batch rather than being skipped.
                AltBarcode altBarcode = (AltBarcode) item;
                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("CO", altBarcode.company);
                    contentValues.put("BRANCH", altBarcode.branch);
                    contentValues.put("BARCODE", altBarcode.barcode);
                    contentValues.put("STOCKCODE", altBarcode.stockCode);
                    contentValues.put("LINKCODE", altBarcode.linkCode);
                    contentValues.put("Description1", altBarcode.description1);
                    contentValues.put("DTO", format);
                    db.insert("STKAltBarcodes", null, contentValues);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKAltBarcodes failed", e);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns contract price rows for one stock item, joined to their header. Only headers with
     * STATUS 'A' are included, and today must fall inside the FROMDATE..TODATE window. An empty
     * FROMDATE or TODATE counts as open-ended on that side. The dates are compared as text, so the
     * stored values and DateFormats.dateFormat output must share a format whose text order matches
     * date order.
     */
    public final ArrayList getPromoContractPrices(String company, String branch, String stockCode, String linkCode) {
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            String today = DateFormats.dateFormat.format(new Date());
            // Company, branch and today are inlined through SqlUtils.quote. Only stockCode and
            // linkCode are bound, and they must stay in the same order as the two trailing
            // placeholders.
            String whereClause = " WHERE  T0.CO=" + SqlUtils.quote(company) + " AND T0.BRANCH=" + SqlUtils.quote(branch)
                    + "   AND TP.STATUS='A'     AND  (TP.[FROMDATE] <=" + SqlUtils.quote(today)
                    + " OR TP.[FROMDATE]='') AND (TP.[TODATE] >= " + SqlUtils.quote(today)
                    + " OR TP.[TODATE]='')   AND T0.STOCKCODE=? AND T0.LINKCODE=?";
            // The join adds CPRNONAME, CPRFROMDATE and CPRTODATE to the T0 columns. This is why
            // cursorToPriceRule is called with true here and with false in getPromoContracts,
            // whose query has no such columns.
            Cursor rawQuery = db.rawQuery(" SELECT T0.* ,TP.[DESCRIPTION] AS 'CPRNONAME',TP.[FROMDATE] AS 'CPRFROMDATE',TP.[TODATE] AS 'CPRTODATE' FROM SysContactDet T0   JOIN SysCPRHdr TP ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[CPRNO]=TP.[CPRNO]  " + whereClause + " ORDER BY T0.CO ASC ,T0.BRANCH ASC ,T0.CPRNO ASC ,T0.STOCKCODE ASC,T0.LINKCODE ASC,T0.DESCRIPTION1 ASC ", new String[]{stockCode, linkCode});
            rawQuery.moveToFirst();
            while (!rawQuery.isAfterLast()) {
                arrayList.add(cursorToPriceRule(rawQuery, true));
                rawQuery.moveToNext();
            }
            rawQuery.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "getPROMO_CONTRACT_PRICE failed", e);
        }
        return arrayList;
    }

    /**
     * Upserts a cage item keyed on CO, BRANCH, CAGECODE, STOCKCODE and LINKCODE. The record's own
     * DTO audit fields are kept, and DTO is also stamped with the current time.
     */
    public final void updateCageItem(CageItem cageItem) {
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            boolean exists = hasCageItem(cageItem);
            String company = cageItem.company;
            String branch = cageItem.branch;
            String cageCode = cageItem.cageCode;
            String stockCode = cageItem.stockCode;
            String linkCode = cageItem.linkCode;
            if (exists) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("CO", cageItem.company);
                contentValues.put("BRANCH", cageItem.branch);
                contentValues.put("DESCRIPTION1", cageItem.description1);
                contentValues.put("STOCKCODE", cageItem.stockCode);
                contentValues.put("CAGECODE", cageItem.cageCode);
                contentValues.put("LINKCODE", cageItem.linkCode);
                contentValues.put("DTODate", cageItem.dtoDate);
                contentValues.put("DTOTime", cageItem.dtoTime);
                contentValues.put("DTOUser", cageItem.dtoUser);
                contentValues.put("DTOMacID", cageItem.dtoMacId);
                contentValues.put("DTO", DateFormats.dateTimeFormat.format(new Date()));
                db.update("STKCageItems", contentValues, "CO=? AND BRANCH=? AND CAGECODE=? AND STOCKCODE=? AND LINKCODE=? ", new String[]{company, branch, cageCode, stockCode, linkCode});
            } else {
                createCageItem(cageItem);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "updateSTKCageItems failed", e);
        }
    }

    /**
     * The combo price key is VARIANTCODE plus the stock item plus company, branch and combo. The
     * bound array must follow the placeholder order, which puts variantCode first.
     */
    public final boolean hasComboPrice(ComboPrice comboPrice) {
        boolean found = false;
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            String variantCode = comboPrice.variantCode;
            String stockCode = comboPrice.stockCode;
            String linkCode = comboPrice.linkCode;
            String company = comboPrice.company;
            String branch = comboPrice.branch;
            String comboNo = comboPrice.comboNo;
            Cursor query = this.database.query("SysComboPrices", new String[]{"RECID"}, "(VARIANTCODE=?) AND (STOCKCODE=? AND LINKCODE=?) AND CO=? AND BRANCH=? AND COMBONO=? ", new String[]{variantCode, stockCode, linkCode, company, branch, comboNo}, null, null, null);
            found = query.moveToFirst();
            query.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkPROMO_COMBO_PRICE failed", e);
        }
        return found;
    }

    /**
     * Inserts one alternate barcode outside any transaction. Its result follows the rule in
     * createPromoVariantPrice, where only a positive row id counts as inserted.
     */
    public final boolean createAltBarcode(AltBarcode altBarcode) {
        SQLiteDatabase db = this.database;
        boolean inserted = false;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("CO", altBarcode.company);
            contentValues.put("BRANCH", altBarcode.branch);
            contentValues.put("BARCODE", altBarcode.barcode);
            contentValues.put("STOCKCODE", altBarcode.stockCode);
            contentValues.put("LINKCODE", altBarcode.linkCode);
            contentValues.put("Description1", altBarcode.description1);
            contentValues.put("DTO", DateFormats.dateTimeFormat.format(new Date()));
            if (db.insert("STKAltBarcodes", null, contentValues) > 0) {
                inserted = true;
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKAltBarcodes failed", e);
        }
        return inserted;
    }

    /**
     * Rows come back in table order. Company and branch are inlined through SqlUtils.quote, and
     * only the account is bound.
     */
    public final ArrayList getPromoContractSuppliers(String company, String branch, String account) {
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            Cursor query = this.database.query("SysContactSuppliers", null, "CO=" + SqlUtils.quote(company) + " AND BRANCH=" + SqlUtils.quote(branch) + " AND ACCOUNT=?", new String[]{account}, null, null, null);
            query.moveToFirst();
            while (!query.isAfterLast()) {
                arrayList.add(cursorToCostPlus(query));
                query.moveToNext();
            }
            query.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "getPROMO_CONTRACT_SUPPLIERS failed", e);
        }
        return arrayList;
    }

    /**
     * Upserts a cage master keyed on CO, BRANCH and CAGECODE. The audit fields come from the
     * record, and DTO is set to the current time.
     */
    public final void updateCageMaster(CageMaster cageMaster) {
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            boolean exists = hasCageMaster(cageMaster);
            String company = cageMaster.company;
            String branch = cageMaster.branch;
            String cageCode = cageMaster.cageCode;
            if (exists) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("CO", cageMaster.company);
                contentValues.put("BRANCH", cageMaster.branch);
                contentValues.put("DESCRIPTION", cageMaster.description);
                contentValues.put("CAGETYPE", cageMaster.cageType);
                contentValues.put("CAGECODE", cageMaster.cageCode);
                contentValues.put("NETPRINTER", cageMaster.netPrinter);
                contentValues.put("DTODate", cageMaster.dtoDate);
                contentValues.put("DTOTime", cageMaster.dtoTime);
                contentValues.put("DTOUser", cageMaster.dtoUser);
                contentValues.put("DTOMacID", cageMaster.dtoMacId);
                contentValues.put("DTO", DateFormats.dateTimeFormat.format(new Date()));
                db.update("STKCageMst", contentValues, "CO=? AND BRANCH=? AND CAGECODE=? ", new String[]{company, branch, cageCode});
            } else {
                createCageMaster(cageMaster);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "updateSTKCageMst failed", e);
        }
    }

    /**
     * The quantity band is part of the key. The same item under the same contract with a different
     * FROMQTY/TOQTY pair is a separate row. The bounds are bound as their String.valueOf text, so
     * a match depends on that text comparing equal to the stored value.
     */
    public final boolean hasContractPrice(ContractPrice contractPrice) {
        boolean found = false;
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            String company = contractPrice.company;
            String branch = contractPrice.branch;
            String cprNo = contractPrice.cprNo;
            String stockCode = contractPrice.stockCode;
            String linkCode = contractPrice.linkCode;
            String fromQty = String.valueOf(contractPrice.fromQty);
            String toQty = String.valueOf(contractPrice.toQty);
            Cursor query = this.database.query("SysContactDet", new String[]{"RECID"}, "CO=? AND BRANCH=? AND CPRNO=? AND STOCKCODE=? AND LINKCODE=? AND FROMQTY=? AND TOQTY=?", new String[]{company, branch, cprNo, stockCode, linkCode, fromQty, toQty}, null, null, null);
            found = query.moveToFirst();
            query.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkPROMO_CONTRACT_PRICE failed", e);
        }
        return found;
    }

    /**
     * Follows the same batch rules as createAltBarcodes. There is one shared DTO stamp and one
     * transaction. A row that fails or conflicts is skipped while the rest commit. A failure
     * outside the per-row try rolls back every row and propagates to the caller.
     */
    public final void createAltStockCodes(ArrayList arrayList) {
        SQLiteDatabase db = this.database;
        if (db != null && db.isOpen()) {
            db.isDbLockedByCurrentThread();
        }
        String format = DateFormats.dateTimeFormat.format(new Date());
        db.beginTransaction();
        try {
            int size = arrayList.size();
            int i = 0;
            while (i < size) {
                Object item = arrayList.get(i);
                i++;
                // As in createAltBarcodes, the cast is outside the per-row try, so a wrong item
                // type rolls back the batch.
                AltStockCode altStockCode = (AltStockCode) item;
                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("CO", altStockCode.company);
                    contentValues.put("BRANCH", altStockCode.branch);
                    contentValues.put("ALTCODE", altStockCode.altCode);
                    contentValues.put("STOCKCODE", altStockCode.stockCode);
                    contentValues.put("LINKCODE", altStockCode.linkCode);
                    contentValues.put("Description1", altStockCode.description1);
                    contentValues.put("DTO", format);
                    db.insert("STKAltStockCodes", null, contentValues);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKAltStockCodes failed", e);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the first matching header, or null when there is none or the query fails. All three
     * values are inlined through SqlUtils.quote, with no bound arguments.
     */
    public final VariantHeader getPromoVariantHeader(String company, String branch, String variantPromo) {
        SQLiteDatabase db = this.database;
        VariantHeader variantHeader = null;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            Cursor query = this.database.query("SysVariantHdr", null, "CO=" + SqlUtils.quote(company) + " AND BRANCH=" + SqlUtils.quote(branch) + " AND VARIANTPROMO=" + SqlUtils.quote(variantPromo), null, null, null, null);
            query.moveToFirst();
            // Only the first row is converted. Any further matches are ignored, and the moveToNext
            // call does not affect the result.
            if (!query.isAfterLast()) {
                variantHeader = cursorToVariantPromo(query);
                query.moveToNext();
            }
            query.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "getPROMO_VARIANT_HDR failed", e);
        }
        return variantHeader;
    }

    /**
     * Categories are keyed on CO and Category0 only, so one code is shared across branches.
     */
    public final void updateCategory0(Category0 category0) {
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            boolean exists = hasCategory0(category0);
            String company = category0.company;
            String categoryCode = category0.category0;
            if (exists) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("CO", category0.company);
                contentValues.put("Category0", category0.category0);
                contentValues.put("GLSubAccNo", category0.glSubAccNo);
                contentValues.put("GLAccNo", category0.glAccNo);
                contentValues.put("GLPostGroupCode", category0.glPostGroupCode);
                contentValues.put("Description", category0.description);
                contentValues.put("DTO", DateFormats.dateTimeFormat.format(new Date()));
                db.update("STKCategory0", contentValues, "CO=? AND Category0=? ", new String[]{company, categoryCode});
            } else {
                createCategory0(category0);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "updateSTKCategory0 failed", e);
        }
    }

    /**
     * Matches on VARIANTPROMO alone, so a header with that number under any company or branch
     * counts as present. The number is bound as its String.valueOf text.
     */
    public final boolean hasVariantHeader(VariantHeader variantHeader) {
        boolean found = false;
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            Cursor query = this.database.query("SysVariantHdr", new String[]{"RECID"}, "VARIANTPROMO=? ", new String[]{String.valueOf(variantHeader.variantPromo)}, null, null, null);
            found = query.moveToFirst();
            query.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkPROMO_VARIANT_HDR failed", e);
        }
        return found;
    }
}
