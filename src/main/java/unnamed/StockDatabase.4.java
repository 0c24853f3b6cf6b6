package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;

/**
 * Data access for the stock tables of one SQLiteDatabase. Most methods catch and log their own
 * exceptions and return false, null or an empty list, so a failed query looks the same as no data.
 */
public final class StockDatabase {
    public static StockDatabase instance;
    public final SQLiteDatabase database;

    /**
     * Collapses STKKitMaster rows that share CO, BRANCH, STOCKCODE, KITSTOCKCODE and KITLINKCODE
     * for one company and branch down to the single row with the highest RECID. All deletes run in
     * one transaction, and errors are logged, not thrown.
     */
    public final void removeDuplicateKitLinks(final String co, final String branch) {
        String[] tableNames = {"STKKitMaster"};
        // One element holding the whole comma-separated key list. It is pasted into GROUP BY, and
        // must stay in step with the columns matched in the delete clause below.
        String[] keyFields = {"CO, BRANCH, STOCKCODE, KITSTOCKCODE, KITLINKCODE"};
        final SQLiteDatabase db = getDatabase();

        final String tableName = tableNames[0];

        // Find duplicate groups
        String sql = StringUtils.concat(" SELECT STOCKCODE, KITSTOCKCODE, KITLINKCODE,COUNT(1) AS TOT, MAX(RECID) AS LAST_ID  FROM ",
                tableName, " WHERE CO = ? AND BRANCH = ?  GROUP BY ", keyFields[0], " HAVING COUNT(1) > 1 ");

        db.beginTransaction();
        try {
            // The cursor is closed by try-with-resources before endTransaction in the finally
            // block runs.
            try (Cursor cursor = db.rawQuery(sql, new String[]{co, branch})) {
                while (cursor.moveToNext()) {
                    String k1 = DataUtils.getString(cursor, "STOCKCODE");
                    String k2 = DataUtils.getString(cursor, "KITSTOCKCODE");
                    String k3 = DataUtils.getString(cursor, "KITLINKCODE");
                    int lastId = DataUtils.getInt(cursor, "LAST_ID");

                    // Keep only the record with the highest RECID of each group
                    String where = "CO = ? AND BRANCH = ? AND STOCKCODE = ? AND KITSTOCKCODE = ? AND KITLINKCODE = ? AND RECID <> ?";
                    ArrayList<String> args = new ArrayList<>();
                    args.add(co); args.add(branch); args.add(k1); args.add(k2); args.add(k3); args.add(String.valueOf(lastId));
                    // Example: a group with RECIDs 4, 9 and 12 has LAST_ID 12, so the rows with 4
                    // and 9 are deleted and 12 stays. Rerunning finds no groups left and deletes
                    // nothing.
                    db.delete(tableName, where, args.toArray(new String[0]));
                }
                // Success is marked only after every group has been processed. Any exception skips
                // this, so endTransaction rolls back all deletes made so far and the table keeps
                // every duplicate.
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            Log.e("GENESIS-SYSTEMS", "Error removing duplicates from " + tableName + ": " + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the first matching sub-menu row by BUTTONSEQ, or null when none match or the query
     * fails.
     */
    public final QuickScanRecord findQuickScan(final String co, final String branch, final String menuCode, final String stockCode, final String linkCode) {
        QuickScanRecord newObject = null;
        try {
            if (database != null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }

            Cursor cursor = database.query("STKQuickScanSubMenu", null,
                    "CO=? " +
                            "AND BRANCH=? " +
                            "AND MENUCODE=?  " +
                            "AND STOCKCODE=?  " +
                            "AND LINKCODE=? ",
                    new String[]{String.valueOf(co), String.valueOf(branch), String.valueOf(menuCode),
                            String.valueOf(stockCode), String.valueOf(linkCode)},
                    null, null, " BUTTONSEQ ASC");

            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                newObject = cursorToSTKQuickScanSubMenu(cursor);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception fe) {
            fe.fillInStackTrace();
            Log.e("stockDB", "getSTKQuickScanSubMenu failed", fe);
        }
        // returned null object on exception or nothing found
        return newObject;
    }

    /**
     * True when at least one STKQuickScan row matches all six key fields. False when none match or
     * the query fails.
     */
    public final boolean checkQuickScan(final QuickScanRecord quickScanRecord) {
        boolean result = false;

        SQLiteDatabase db = database;

        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            Cursor cursor = database.query("STKQuickScan", new String[]{"RECID"},
                    "CO=? " +
                            "AND BRANCH=? " +
                            "AND STOCKCODE=? " +
                            "AND LINKCODE=? " +
                            "AND MENUCODE=? " +
                            "AND SPLITCODE=? ",
                    new String[]{String.valueOf(quickScanRecord.co), String.valueOf(quickScanRecord.branch),
                            String.valueOf(quickScanRecord.stockCode), String.valueOf(quickScanRecord.linkCode),
                            String.valueOf(quickScanRecord.menuCode), String.valueOf(quickScanRecord.splitCode)},
                    null, null, null);

            result = cursor.moveToFirst();
            cursor.close();
        } catch (Exception fe) {
            fe.fillInStackTrace();
            Log.e("stockDB", "checkSTKQuickScan failed", fe);
        }
        return result;
    }

    /**
     * Bulk-inserts StockMaster entries into STKMaster inside one transaction. No existing rows are
     * removed or replaced here, so callers that want a full reload clear the table first.
     */
    public final void insertStockMasters(final ArrayList<StockMaster> list) {
        if (database != null && database.isOpen()) {
            database.isDbLockedByCurrentThread();
        }

        // Taken once, so every row in this batch gets the same DTO stamp.
        final String dateNow = AppGlobals.dateTimeFormat.format(new Date());

        database.beginTransaction();

        try {
            for (StockMaster entry : list) {
                // Each row has its own catch, so one failing entry is logged and skipped while the
                // rest are still inserted and committed.
                try {
                    // Empty status defaults to "A". This also changes the caller's StockMaster
                    // object. A null status throws here, and that row is skipped.
                    if (entry.status.isEmpty()) entry.status = "A";
                    ContentValues values = new ContentValues();

                    values.put("CO", entry.co);
                    values.put("BRANCH", entry.branch);
                    values.put("BrandID", entry.brandId);

                    values.put("STOCKTYPE", entry.stockType);
                    values.put("STOCKCODE", entry.stockCode);
                    values.put("LINKCODE", entry.linkCode);
                    values.put("BARCODE", entry.barcode);
                    values.put("LastCountedDate", entry.lastCountedDate);

                    values.put("DESCRIPTION1", entry.description1);
                    values.put("DESCRIPTION2", entry.description2);
                    values.put("VATCODE", entry.vatCode);
                    values.put("STATUS", entry.status);

                    values.put("DEPTCODE", entry.deptCode);
                    values.put("SUBDEPT", entry.subDept);
                    values.put("CATEGORY0", entry.category0);
                    values.put("CATEGORY1", entry.category1);
                    values.put("CATEGORY2", entry.category2);
                    values.put("CATEGORY3", entry.category3);
                    values.put("CATEGORY4", entry.category4);

                    values.put("SUPPLIER", entry.supplier);
                    values.put("MANUFACTURER", entry.manufacturer);

                    values.put("SUPPCODE", entry.suppCode);
                    values.put("VARIANT", entry.variant);

                    values.put("BINLOCATION", entry.binLocation);
                    values.put("TILESIZE", entry.tileSize);
                    values.put("TILEGRADE", entry.tileGrade);
                    values.put("OEMNUMBER", entry.oemNumber);
                    values.put("COSTCODE", entry.costCode);
                    values.put("CUSTOMSGROUP", entry.customsGroup);
                    values.put("DEFAULTWH", entry.defaultWh);
                    values.put("PACKSIZE", entry.packSize);
                    values.put("SEASONCODE", entry.seasonCode);
                    values.put("STOCKTAKEDATE", entry.stocktakeDate);
                    values.put("DISPATCHWH", entry.dispatchWh);
                    values.put("NOTES", entry.notes);
                    values.put("ONLINEURL", entry.onlineUrl);

                    values.put("SERIALTRACK", entry.serialTrack);
                    values.put("PURCHASEITEM", entry.purchaseItem);
                    values.put("SALEITEM", entry.saleItem);
                    values.put("INVENTORYITEM", entry.inventoryItem);
                    values.put("SCALETYPE", entry.scaleType);
                    values.put("SCALEITEM", entry.scaleItem);
                    values.put("ALLOWRETURNS", entry.allowReturns);
                    values.put("FABRICITEM", entry.fabricItem);
                    values.put("TILEITEM", entry.tileItem);
                    values.put("WEIGHTEDITEM", entry.weightedItem);
                    values.put("PALLETITEM", entry.palletItem);
                    values.put("SIZEITEM", entry.sizeItem);
                    values.put("DISPATCHITEM", entry.dispatchItem);
                    values.put("BOMITEM", entry.bomItem);
                    values.put("BEVERAGEITEM", entry.beverageItem);

                    values.put("UNITS", entry.units);
                    values.put("COSTDECIMAL", entry.costDecimal);
                    values.put("QTYDECIMAL", entry.qtyDecimal);
                    values.put("SELLDECIMAL", entry.sellDecimal);
                    values.put("WEIGHT", entry.weight);
                    values.put("ITEMLENGTH", entry.itemLength);
                    values.put("ITEMBREADTH", entry.itemBreadth);
                    values.put("ITEMHEIGHT", entry.itemHeight);

                    values.put("SQMBOX", entry.sqmBox);
                    values.put("LastCostExcl", entry.lastCostExcl);
                    values.put("LastCostIncl", entry.lastCostIncl);
                    values.put("AvgCostExcl", entry.avgCostExcl);
                    values.put("AvgCostIncl", entry.avgCostIncl);

                    values.put("BuyCostExcl", entry.buyCostExcl);
                    values.put("BuyCostIncl", entry.buyCostIncl);
                    values.put("RebateAvgExcl", entry.rebateAvgExcl);
                    values.put("RebateLastExcl", entry.rebateLastExcl);
                    values.put("SugSell", entry.sugSell);
                    values.put("MinQty", entry.minQty);
                    values.put("MaxQty", entry.maxQty);
                    values.put("CustomsRate", entry.customsRate);

                    values.put("CostPlusExcl", entry.costPlusExcl);
                    values.put("CostPlusIncl", entry.costPlusIncl);

                    values.put("BaseCostExcl", entry.baseCostExcl);
                    values.put("BaseCostIncl", entry.baseCostIncl);
                    values.put("DefaultGP", entry.defaultGp);

                    values.put("TareWeight", entry.tareWeight);
                    values.put("ListCostExcl", entry.listCostExcl);
                    values.put("ListCostIncl", entry.listCostIncl);
                    values.put("CustomVATRate", entry.customVatRate);

                    values.put("AlcoholVolume", entry.alcoholVolume);
                    values.put("MISCGP", entry.miscGp);
                    values.put("AvgRebateExcl", entry.avgRebateExcl);

                    values.put("LastRebateExcl", entry.lastRebateExcl);
                    values.put("CasePall", entry.casePall);
                    values.put("Singles", entry.singles);
                    values.put("PackCase", entry.packCase);
                    values.put("SplitCode", entry.splitCode);

                    values.put("VirtualCard", entry.virtualCard);
                    values.put("ReportingItem", entry.reportingItem);
                    values.put("SaleGroup", entry.saleGroup);
                    values.put("GLPostGroup", entry.glPostGroup);
                    values.put("KitFunction", entry.kitFunction);

                    values.put("ChangeSelling", entry.changeSelling);
                    values.put("NegativeQty", entry.negativeQty);
                    values.put("SellBelowCost", entry.sellBelowCost);
                    values.put("IntegrationFlags", entry.integrationFlags);

                    values.put("CreateDate", entry.createDate);
                    values.put("CreateTime", entry.createTime);
                    values.put("CreateUser", entry.createUser);
                    values.put("CreateMacID", entry.createMacId);
                    values.put("DTODate", entry.dtoDate);
                    values.put("DTOTime", entry.dtoTime);
                    values.put("DTOUser", entry.dtoUser);
                    values.put("DTOMacID", entry.dtoMacId);

                    values.put("LengthColor", entry.lengthColor);
                    values.put("LengthSize", entry.lengthSize);

                    values.put("WTCaseStart", entry.wtCaseStart);
                    values.put("WTCaseLength", entry.wtCaseLength);
                    values.put("LeadTimeDays", entry.leadTimeDays);
                    values.put("PurCardPrty", entry.purCardPrty);

                    values.put("AverageSTK", entry.averageStk);

                    values.put("KitBuildPer", entry.kitBuildPer);
                    values.put("ItemID", entry.itemId);
                    values.put("WooID", entry.wooId);
                    values.put("ShelfLifeDays", entry.shelfLifeDays);
                    values.put("SellByDays", entry.sellByDays);
                    values.put("PalletQuantity", entry.palletQuantity);


                    values.put("PRICECODE", entry.priceCode);
                    values.put("Version", entry.version);

                    values.put("ExpressItem", entry.expressItem);
                    values.put("BCAdjFactor", entry.bcAdjFactor);
                    values.put("BCAdjFrom", entry.bcAdjFrom);
                    values.put("BCAdjTo", entry.bcAdjTo);
                    values.put("BCPriceIncr", entry.bcPriceIncr);
                    values.put("BCAdjFactorPerc", entry.bcAdjFactorPerc);
                    values.put("BCAdjFactorVal", entry.bcAdjFactorVal);

                    values.put("Description3", entry.description3);
                    values.put("OutSesnOrd", entry.outSesnOrd);

                    values.put("KitCostDesc1", entry.kitCostDesc1);
                    values.put("KitCostDesc2", entry.kitCostDesc2);
                    values.put("KitCostDesc3", entry.kitCostDesc3);

                    values.put("KitCost1", entry.kitCost1);
                    values.put("KitCost2", entry.kitCost2);
                    values.put("KitCost3", entry.kitCost3);
                    values.put("KitWastePerc", entry.kitWastePerc);

                    values.put("BinlocMax", entry.binlocMax);
                    values.put("BinlocRate", entry.binlocRate);
                    values.put("LastRecvSupp", entry.lastRecvSupp);
                    values.put("AvgSalesQty", entry.avgSalesQty);
                    values.put("ScalePrice", entry.scalePrice);

                    values.put("KitWeightTol", entry.kitWeightTol);
                    values.put("OnlineRange", entry.onlineRange);
                    values.put("BestBeforeCode", entry.bestBeforeCode);
                    values.put("SplitCodeItem", entry.splitCodeItem);
                    values.put("LoyaltyPnts", entry.loyaltyPnts);
                    values.put("KitCostFactor", entry.kitCostFactor);
                    values.put("UNIPin", entry.uniPin);
                    values.put("TileBatchTrack", entry.tileBatchTrack);
                    values.put("AutoPurOrder", entry.autoPurOrder);
                    values.put("CasingTemplate", entry.casingTemplate);
                    values.put("ContainerID", entry.containerId);

                    values.put("CountryOfOrigin", entry.countryOfOrigin);
                    values.put("DefaultLanguage", entry.defaultLanguage);
                    values.put("BriefDescription", entry.briefDescription);
                    values.put("IsEnabled", entry.isEnabled);
                    values.put("IsHidden", entry.isHidden);
                    values.put("IsAlcoholic", entry.isAlcoholic);
                    values.put("IsNarcotic", entry.isNarcotic);
                    values.put("FriendlyName", entry.friendlyName);
                    values.put("PackageID", entry.packageId);
                    values.put("SubBrandID", entry.subBrandId);
                    values.put("VariableWeight", entry.variableWeight);
                    values.put("IsVariant", entry.isVariant);
                    values.put("MiscCostInput", entry.miscCostInput);
                    values.put("MiscReserved", entry.miscReserved);
                    values.put("FabricGramsSQM", entry.fabricGramsSqm);
                    values.put("FabricWidth", entry.fabricWidth);
                    values.put("FabricGramsMeter", entry.fabricGramsMeter);
                    values.put("FabricCoreWeight", entry.fabricCoreWeight);
                    values.put("BinlocMin", entry.binlocMin);
                    values.put("GRVBinLocation", entry.grvBinLocation);
                    values.put("MiscBuyoutItem", entry.miscBuyoutItem);
                    values.put("DeliveryItem", entry.deliveryItem);
                    values.put("TilePieces", entry.tilePieces);
                    values.put("ScaleVerify", entry.scaleVerify);
                    values.put("ScaleTolerance", entry.scaleTolerance);
                    values.put("BalerItem", entry.balerItem);
                    values.put("PackBale", entry.packBale);
                    values.put("FabricRolls", entry.fabricRolls);
                    values.put("SizeCode", entry.sizeCode);
                    values.put("ColorCode", entry.colorCode);
                    values.put("SizeColorGrp", entry.sizeColorGrp);
                    values.put("SizeGrpCode", entry.sizeGrpCode);
                    values.put("LinkedSerial", entry.linkedSerial);
                    values.put("PrintLabel", entry.printLabel);
                    values.put("SCTemplate", entry.scTemplate);
                    values.put("Descriptions", entry.descriptions);
                    values.put("KVI", entry.kvi);
                    values.put("DivertCode", entry.divertCode);
                    values.put("WTCaseFactor", entry.wtCaseFactor);
                    values.put("ReOrderType", entry.reOrderType);
                    values.put("ForeignBuyCost", entry.foreignBuyCost);
                    values.put("ForeignCCY", entry.foreignCcy);
                    values.put("LastSaleDate", entry.lastSaleDate);
                    values.put("GLSalesAcc", entry.glSalesAcc);
                    values.put("GLExpenseAcc", entry.glExpenseAcc);
                    values.put("DCItem", entry.dcItem);
                    values.put("TDSS", entry.tdss);
                    values.put("PurCardRule", entry.purCardRule);
                    values.put("KitPrint", entry.kitPrint);
                    values.put("Frequency", entry.frequency);
                    values.put("OrdCase", entry.ordCase);
                    values.put("Express", entry.express);
                    values.put("IgnorePallet", entry.ignorePallet);
                    values.put("Template", entry.template);
                    values.put("ExclGRVDisc", entry.exclGrvDisc);
                    // DTO is always the batch time, never a value from the entry.
                    values.put("DTO", dateNow);

                    // SQLiteDatabase.insert reports a failed insert by returning -1 rather than
                    // throwing, and that result is not checked.
                    database.insert("STKMaster", null, values);
                } catch (Exception fe) {
                    fe.fillInStackTrace();
                    Log.e("stockDB", "createSTKMasters failed", fe);
                }
            }
            // Reached even when individual rows failed, so the transaction commits whatever did
            // insert. An empty list commits nothing. A null list throws before this point, so the
            // transaction is rolled back and the exception propagates.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes STKKitSales rows with a server update stamp older than lastDays days. Failures are
     * logged and swallowed.
     */
    public final void deleteOldKitSales(int lastDays) {
        SQLiteDatabase db = database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            Date dateNow = new Date();
            // Cutoff is now minus lastDays days. With lastDays = 30, rows last sent to the server
            // more than 30 days ago are removed. 0 puts the cutoff at now, and a negative value
            // puts it in the future.
            Date firstDate = DataUtils.addDays(dateNow, (lastDays * -1));
            String strFirstDate = "";
            // If addDays yields null, nothing is deleted.
            if (firstDate != null) {
                strFirstDate = AppGlobals.dateTimeFormat.format(firstDate);
                strFirstDate = DataUtils.toSqlString(strFirstDate);
                // Rows whose SERVER_UPDATE_DTO is null or empty are never deleted. The comparison
                // is textual, so it follows time order only when stored values and dateTimeFormat
                // sort lexically in date order. strFirstDate is concatenated into the clause, so
                // it must already be a complete SQL literal.
                db.delete("STKKitSales", "(SERVER_UPDATE_DTO IS NOT NULL AND SERVER_UPDATE_DTO != '') AND SERVER_UPDATE_DTO<" + strFirstDate, null);
            }
        } catch (Exception e) {
            MiscUtils.logWithMessage("[deleteSTKKitSales_Days]::", "SQL LITE ER", e);
        }
    }

    /**
     * Lists every sub-menu row for one stock and link code across all menu codes, ordered by
     * BUTTONSEQ. Returns an empty list on no match or error.
     */
    public final ArrayList getQuickScanSubMenuStocks(final String co, final String branch, final String stockCode, final String linkCode) {
        ArrayList<QuickScanRecord> arrayList = new ArrayList<>();
        SQLiteDatabase db = database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }

            Cursor cursor = database.query("STKQuickScanSubMenu", null,
                    "CO=? " +
                            "AND BRANCH=?  " +
                            "AND STOCKCODE=?  " +
                            "AND LINKCODE=? ",
                    new String[]{String.valueOf(co), String.valueOf(branch), String.valueOf(stockCode), String.valueOf(linkCode)},
                    null, null, " BUTTONSEQ ASC");

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                QuickScanRecord comment = cursorToSTKQuickScanSubMenu(cursor);
                arrayList.add(comment);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception fe) {
            fe.fillInStackTrace();
            Log.e("stockDB", "getSTKQuickScanSubMenu_Stocks failed", fe);
        }
        return arrayList;
    }

    /**
     * Same six-field existence test as checkQuickScan, against STKQuickScanSubMenu.
     */
    public final boolean checkQuickScanSubMenu(final QuickScanRecord quickScanRecord) {
        boolean result = false;

        SQLiteDatabase db = database;

        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            Cursor cursor = database.query("STKQuickScanSubMenu", new String[]{"RECID"},
                    "CO=? " +
                            "AND BRANCH=? " +
                            "AND STOCKCODE=? " +
                            "AND LINKCODE=? " +
                            "AND MENUCODE=? " +
                            "AND SPLITCODE=? ",
                    new String[]{String.valueOf(quickScanRecord.co), String.valueOf(quickScanRecord.branch),
                            String.valueOf(quickScanRecord.stockCode), String.valueOf(quickScanRecord.linkCode),
                            String.valueOf(quickScanRecord.menuCode), String.valueOf(quickScanRecord.splitCode)},
                    null, null, null);

            result = cursor.moveToFirst();
            cursor.close();
        } catch (Exception fe) {
            fe.fillInStackTrace();
            Log.e("stockDB", "checkSTKQuickScanSubMenu failed", fe);
        }
        return result;
    }

    /**
     * Inserts one STKMstSizes row stamped with the current time. There is no transaction or
     * duplicate check, so repeated calls add repeated rows. A null record throws inside the try
     * block, and the exception is logged.
     */
    public final void insertStockSizes(final SiteRecord siteRecord) {
        SQLiteDatabase db = database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }

            ContentValues cv = new ContentValues();
            // Columns come from SiteRecord fields exactly as mapped here, so changing either
            // side's field order or meaning changes what is stored.
            cv.put("CO", siteRecord.title);
            cv.put("BRANCH", siteRecord.name);
            cv.put("SIZECODE", siteRecord.phone);
            cv.put("STOCKCODE", siteRecord.email);
            cv.put("LINKCODE", siteRecord.note);
            cv.put("SEQ", siteRecord.code);
            cv.put("Quantity", siteRecord.latitude);
            cv.put("CostExcl", siteRecord.longitude);
            cv.put("CostIncl", siteRecord.accuracy);
            cv.put("SellExcl", siteRecord.speed);
            cv.put("SellIncl", siteRecord.heading);
            cv.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
            db.insert("STKMstSizes", null, cv);
        } catch (Exception fe) {
            fe.fillInStackTrace();
            Log.e("stockDB", "createSTKMstSizes failed", fe);
        }
    }

    /**
     * Removes every STKMaster row for all companies and branches. Errors are logged and swallowed.
     */
    public final void deleteStockMasters() {
        try {
            getDatabase().delete("STKMaster", null, null);
        } catch (Exception e) {
            MiscUtils.logErrorMessage(e, new StringBuilder("deleteSTKMaster Error: "), "GENESIS-SYSTEMS");
        }
    }

    /**
     * Lists the STKQuickScan rows for one stock and link code, ordered by BUTTONSEQ. Returns an
     * empty list when none match or the query fails.
     */
    public final ArrayList getQuickScanStocks(final String co, final String branch, final String stockCode, final String linkCode) {
        ArrayList<QuickScanRecord> arrayList = new ArrayList<>();
        SQLiteDatabase db = database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }

            Cursor cursor = database.query("STKQuickScan", null,
                    "CO=? " +
                            "AND BRANCH=?  " +
                            "AND STOCKCODE=?  " +
                            "AND LINKCODE=? ",
                    new String[]{String.valueOf(co), String.valueOf(branch), String.valueOf(stockCode), String.valueOf(linkCode)},
                    null, null, " BUTTONSEQ ASC");

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Rows from STKQuickScan go through the sub-menu mapper, so every column that
                // mapper reads must exist in both tables.
                QuickScanRecord comment = cursorToSTKQuickScanSubMenu(cursor);
                arrayList.add(comment);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception fe) {
            fe.fillInStackTrace();
            Log.e("stockDB", "getSTKQuickScan_Stocks failed", fe);
        }
        return arrayList;
    }

    /**
     * The key fields map as code to CO, category to SUBDEPT and kind to DEPTCODE. Returns false on
     * no match or error.
     */
    public final boolean checkSubDept(CompositeKey2 subDept) {
        boolean result = false;
        SQLiteDatabase db = database;

        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            Cursor cursor = database.query("STKSUBDEPT", new String[]{"RECID"},
                    "CO=? " +
                            "AND SUBDEPT=? " +
                            "AND DEPTCODE=? ",
                    new String[]{String.valueOf(subDept.code), String.valueOf(subDept.category), String.valueOf(subDept.kind)},
                    null, null, null);

            result = cursor.moveToFirst();
            cursor.close();
        } catch (Exception fe) {
            fe.fillInStackTrace();
            Log.e("stockDB", "checkSTKSUBDEPT failed", fe);
        }
        return result;
    }
}
