package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;

// Stock table reads and writes on the local SQLite database.
public final class StockDatabase
{
	public static StockDatabase instance;
	/**
	 * Each method copies this handle into a local and uses it directly. None of these methods
	 * opens or closes it.
	 */
	public final SQLiteDatabase database;

    	/**
    	 * Returns the first SysCPRHdr row for company, branch and CPR number, or null when none
    	 * matches or the read fails. Failures are logged under "stockDB" and never rethrown.
    	 */
    	public final SettingsRecord2 getSTKCPRHDR(String company,String branch,String cprNo) { 

    		SettingsRecord2 entry = null;
       		SQLiteDatabase sqLiteDatabase=this.database;

    		try { 
        		// These checks only call isDbLockedByCurrentThread and drop its result; they never
        		// stop the method. A null database still reaches the query, which throws, and the
        		// catch returns null. The same pattern opens every method in this class.
        		if (sqLiteDatabase != null)
           			if (sqLiteDatabase.isOpen())
              			sqLiteDatabase.isDbLockedByCurrentThread();

        		// Each value passes through AppUtils.sqlQuote and is joined into the selection
        		// text; no selection arguments are bound.
        		Cursor cursor=sqLiteDatabase.query("SysCPRHdr",null,
              		"CO="+AppUtils.sqlQuote(company)+
				" AND BRANCH="+AppUtils.sqlQuote(branch)+
				" AND CPRNO="+AppUtils.sqlQuote(cprNo),
				null,null,null,null);

        		// On an empty result moveToFirst returns false and isAfterLast is true, so entry
        		// stays null.
        		cursor.moveToFirst(); 
        		if (cursor.isAfterLast() == false) {
           			entry=cursorToCprHeader(cursor); 
           			cursor.moveToNext(); 
        		} 
        		// Make sure to close the cursor.
        		cursor.close(); 
    		} catch (Exception e) {e.fillInStackTrace(); 
        		Log.e("stockDB", "getSTKCPRHDR failed", e); 
		} 
        	return entry; 
    	} 

    	/**
    	 * Writes a stock master row, updating an existing one or creating a new one. Errors are
    	 * logged, not thrown, so callers cannot tell whether the write happened.
    	 */
    	public final void updateSTKMaster(StockMaster stockMaster) { 
       		SQLiteDatabase sqLiteDatabase=this.database;

    		try {
        		if (sqLiteDatabase != null)
           			if (sqLiteDatabase.isOpen())
              			sqLiteDatabase.isDbLockedByCurrentThread();

        		// A null stockMaster writes nothing and logs nothing.
        		if (stockMaster != null) {
            			// Runs before the existence check, so both the update and the insert path
            			// write status "A" for an empty status. The caller's object is changed in
            			// place. A null status throws here; the catch below logs it and nothing is
            			// written.
            			if (stockMaster.status.isEmpty())
                			stockMaster.status = "A";

            			// When checkStockMaster returns true the row is updated in place;
            			// otherwise createStockMaster receives the same object, with status
            			// already defaulted.
            			if (checkStockMaster(stockMaster)) { 
                			// Every listed column is rewritten, including the key columns, which
                			// receive the values they were matched on. A null reference field sets
                			// its column to NULL rather than leaving the stored value.
                			ContentValues values = new ContentValues();
                			values.put("CO", stockMaster.company); 
                			values.put("BRANCH", stockMaster.branch); 
                			values.put("BrandID", stockMaster.brandId); 
                			values.put("STOCKTYPE", stockMaster.stockType); 
                			values.put("STOCKCODE", stockMaster.stockCode); 
                			values.put("LINKCODE", stockMaster.linkCode); 
                			values.put("BARCODE", stockMaster.barcode); 
                			values.put("LastCountedDate", stockMaster.lastCountedDate); 
                			values.put("DESCRIPTION1", stockMaster.description1); 
                			values.put("DESCRIPTION2", stockMaster.description2); 
                			values.put("VATCODE", stockMaster.vatCode); 
                			values.put("STATUS", stockMaster.status); 
                			values.put("DEPTCODE", stockMaster.deptCode); 
                			values.put("SUBDEPT", stockMaster.subDept); 
                			values.put("CATEGORY0", stockMaster.category0); 
                			values.put("CATEGORY1", stockMaster.category1); 
                			values.put("CATEGORY2", stockMaster.category2); 
                			values.put("CATEGORY3", stockMaster.category3); 
                			values.put("CATEGORY4", stockMaster.category4); 
                			values.put("SUPPLIER", stockMaster.supplier); 
                			values.put("MANUFACTURER", stockMaster.manufacturer); 
                			values.put("SUPPCODE", stockMaster.suppCode); 
                			values.put("VARIANT", stockMaster.variant); 
                			values.put("BINLOCATION", stockMaster.binLocation); 
                			values.put("TILESIZE", stockMaster.tileSize); 
                			values.put("TILEGRADE", stockMaster.tileGrade); 
                			values.put("OEMNUMBER", stockMaster.oemNumber); 
                			values.put("COSTCODE", stockMaster.costCode); 
                			values.put("CUSTOMSGROUP", stockMaster.customsGroup); 
                			values.put("DEFAULTWH", stockMaster.defaultWh); 
                			values.put("PACKSIZE", stockMaster.packSize); 
                			values.put("SEASONCODE", stockMaster.seasonCode); 
                			values.put("STOCKTAKEDATE", stockMaster.stockTakeDate); 
                			values.put("DISPATCHWH", stockMaster.dispatchWh); 
                			values.put("NOTES", stockMaster.notes); 
                			values.put("ONLINEURL", stockMaster.onlineUrl); 
                			values.put("SERIALTRACK", stockMaster.serialTrack); 
                			values.put("PURCHASEITEM", stockMaster.purchaseItem); 
                			values.put("SALEITEM", stockMaster.saleItem); 
                			values.put("INVENTORYITEM", stockMaster.inventoryItem); 
                			values.put("SCALETYPE", stockMaster.scaleType); 
                			values.put("SCALEITEM", stockMaster.scaleItem); 
                			values.put("ALLOWRETURNS", stockMaster.allowReturns); 
                			values.put("FABRICITEM", stockMaster.fabricItem); 
                			values.put("TILEITEM", stockMaster.tileItem); 
                			values.put("WEIGHTEDITEM", stockMaster.weightedItem); 
                			values.put("PALLETITEM", stockMaster.palletItem); 
                			values.put("SIZEITEM", stockMaster.sizeItem); 
                			values.put("DISPATCHITEM", stockMaster.dispatchItem); 
                			values.put("BOMITEM", stockMaster.bomItem); 
                			values.put("BEVERAGEITEM", stockMaster.beverageItem); 
                			values.put("UNITS", stockMaster.units); 
                			values.put("COSTDECIMAL", stockMaster.costDecimal); 
                			values.put("QTYDECIMAL", stockMaster.qtyDecimal); 
                			values.put("SELLDECIMAL", stockMaster.sellDecimal); 
                			values.put("WEIGHT", stockMaster.weight); 
                			values.put("ITEMLENGTH", stockMaster.itemLength); 
                			values.put("ITEMBREADTH", stockMaster.itemBreadth); 
                			values.put("ITEMHEIGHT", stockMaster.itemHeight); 
                			values.put("SQMBOX", stockMaster.sqmBox); 
                			values.put("LastCostExcl", stockMaster.lastCostExcl); 
                			values.put("LastCostIncl", stockMaster.lastCostIncl); 
                			values.put("AvgCostExcl", stockMaster.avgCostExcl); 
                			values.put("AvgCostIncl", stockMaster.avgCostIncl); 
                			values.put("BuyCostExcl", stockMaster.buyCostExcl); 
                			values.put("BuyCostIncl", stockMaster.buyCostIncl); 
                			values.put("RebateAvgExcl", stockMaster.rebateAvgExcl); 
                			values.put("RebateLastExcl", stockMaster.rebateLastExcl); 
                			values.put("SugSell", stockMaster.sugSell); 
                			values.put("MinQty", stockMaster.minQty); 
                			values.put("MaxQty", stockMaster.maxQty); 
                			values.put("CustomsRate", stockMaster.customsRate); 
                			values.put("CostPlusExcl", stockMaster.costPlusExcl); 
                			values.put("CostPlusIncl", stockMaster.costPlusIncl); 
                			values.put("BaseCostExcl", stockMaster.baseCostExcl); 
                			values.put("BaseCostIncl", stockMaster.baseCostIncl); 
                			values.put("DefaultGP", stockMaster.defaultGp); 
                			values.put("TareWeight", stockMaster.tareWeight); 
                			values.put("ListCostExcl", stockMaster.listCostExcl); 
                			values.put("ListCostIncl", stockMaster.listCostIncl); 
                			values.put("CustomVATRate", stockMaster.customVatRate); 
                			values.put("AlcoholVolume", stockMaster.alcoholVolume); 
                			values.put("MISCGP", stockMaster.miscGp); 
                			values.put("AvgRebateExcl", stockMaster.avgRebateExcl); 
                			values.put("LastRebateExcl", stockMaster.lastRebateExcl); 
                			values.put("CasePall", stockMaster.casePall); 
                			values.put("Singles", stockMaster.singles); 
                			values.put("PackCase", stockMaster.packCase); 
                			values.put("SplitCode", stockMaster.splitCode); 
                			values.put("VirtualCard", stockMaster.virtualCard); 
                			values.put("ReportingItem", stockMaster.reportingItem); 
                			values.put("SaleGroup", stockMaster.saleGroup); 
                			values.put("GLPostGroup", stockMaster.glPostGroup); 
                			values.put("KitFunction", stockMaster.kitFunction); 
                			values.put("ChangeSelling", stockMaster.changeSelling); 
                			values.put("NegativeQty", stockMaster.negativeQty); 
                			values.put("SellBelowCost", stockMaster.sellBelowCost); 
                			values.put("IntegrationFlags", stockMaster.integrationFlags); 
                			values.put("LengthColor", stockMaster.lengthColor); 
                			values.put("LengthSize", stockMaster.lengthSize); 
                			values.put("WTCaseStart", stockMaster.wtCaseStart); 
                			values.put("WTCaseLength", stockMaster.wtCaseLength); 
                			values.put("LeadTimeDays", stockMaster.leadTimeDays); 
                			values.put("PurCardPrty", stockMaster.purCardPrty); 
                			values.put("AverageSTK", stockMaster.averageStk); 
                			values.put("KitBuildPer", stockMaster.kitBuildPer); 
                			values.put("ItemID", stockMaster.itemId); 
                			values.put("WooID", stockMaster.wooId); 
                			values.put("ShelfLifeDays", stockMaster.shelfLifeDays); 
                			values.put("SellByDays", stockMaster.sellByDays); 
                			values.put("PalletQuantity", stockMaster.palletQuantity); 
                			values.put("PRICECODE", stockMaster.priceCode); 
                			values.put("Version", stockMaster.version); 
                			values.put("ExpressItem", stockMaster.expressItem); 
                			values.put("BCAdjFactor", stockMaster.bcAdjFactor); 
                			values.put("BCAdjFrom", stockMaster.bcAdjFrom); 
                			values.put("BCAdjTo", stockMaster.bcAdjTo); 
                			values.put("BCPriceIncr", stockMaster.bcPriceIncr); 
                			values.put("BCAdjFactorPerc", stockMaster.bcAdjFactorPerc); 
                			values.put("BCAdjFactorVal", stockMaster.bcAdjFactorVal); 
                			values.put("Description3", stockMaster.description3); 
                			values.put("OutSesnOrd", stockMaster.outSesnOrd); 
                			values.put("KitCostDesc1", stockMaster.kitCostDesc1); 
                			values.put("KitCostDesc2", stockMaster.kitCostDesc2); 
                			values.put("KitCostDesc3", stockMaster.kitCostDesc3); 
                			values.put("KitCost1", stockMaster.kitCost1); 
                			values.put("KitCost2", stockMaster.kitCost2); 
                			values.put("KitCost3", stockMaster.kitCost3); 
                			values.put("KitWastePerc", stockMaster.kitWastePerc); 
                			values.put("BinlocMax", stockMaster.binlocMax); 
                			values.put("BinlocRate", stockMaster.binlocRate); 
                			values.put("LastRecvSupp", stockMaster.lastRecvSupp); 
                			values.put("AvgSalesQty", stockMaster.avgSalesQty); 
                			values.put("ScalePrice", stockMaster.scalePrice); 
                			values.put("KitWeightTol", stockMaster.kitWeightTol); 
                			values.put("OnlineRange", stockMaster.onlineRange); 
                			values.put("BestBeforeCode", stockMaster.bestBeforeCode); 
                			values.put("SplitCodeItem", stockMaster.splitCodeItem); 
                			values.put("LoyaltyPnts", stockMaster.loyaltyPnts); 
                			values.put("KitCostFactor", stockMaster.kitCostFactor); 
                			values.put("UNIPin", stockMaster.uniPin); 
                			values.put("TileBatchTrack", stockMaster.tileBatchTrack); 
                			values.put("AutoPurOrder", stockMaster.autoPurOrder); 
                			values.put("CasingTemplate", stockMaster.casingTemplate); 
                			values.put("ContainerID", stockMaster.containerId); 
                			values.put("CountryOfOrigin", stockMaster.countryOfOrigin); 
                			values.put("DefaultLanguage", stockMaster.defaultLanguage); 
                			values.put("BriefDescription", stockMaster.briefDescription); 
                			values.put("IsEnabled", stockMaster.isEnabled); 
                			values.put("IsHidden", stockMaster.isHidden); 
                			values.put("IsAlcoholic", stockMaster.isAlcoholic); 
                			values.put("IsNarcotic", stockMaster.isNarcotic); 
                			values.put("FriendlyName", stockMaster.friendlyName); 
                			values.put("PackageID", stockMaster.packageId); 
                			values.put("SubBrandID", stockMaster.subBrandId); 
                			values.put("VariableWeight", stockMaster.variableWeight); 
                			values.put("IsVariant", stockMaster.isVariant); 
                			values.put("MiscCostInput", stockMaster.miscCostInput); 
                			values.put("MiscReserved", stockMaster.miscReserved); 
                			values.put("FabricGramsSQM", stockMaster.fabricGramsSqm); 
                			values.put("FabricWidth", stockMaster.fabricWidth); 
                			values.put("FabricGramsMeter", stockMaster.fabricGramsMeter); 
                			values.put("FabricCoreWeight", stockMaster.fabricCoreWeight); 
                			values.put("BinlocMin", stockMaster.binlocMin); 
                			values.put("GRVBinLocation", stockMaster.grvBinLocation); 
                			values.put("MiscBuyoutItem", stockMaster.miscBuyoutItem); 
                			values.put("DeliveryItem", stockMaster.deliveryItem); 
                			values.put("TilePieces", stockMaster.tilePieces); 
                			values.put("ScaleVerify", stockMaster.scaleVerify); 
                			values.put("ScaleTolerance", stockMaster.scaleTolerance); 
                			values.put("BalerItem", stockMaster.balerItem); 
                			values.put("PackBale", stockMaster.packBale); 
                			values.put("FabricRolls", stockMaster.fabricRolls); 
                			values.put("SizeCode", stockMaster.sizeCode); 
                			values.put("ColorCode", stockMaster.colorCode); 
                			values.put("SizeColorGrp", stockMaster.sizeColorGrp); 
                			values.put("SizeGrpCode", stockMaster.sizeGrpCode); 
                			values.put("LinkedSerial", stockMaster.linkedSerial); 
                			values.put("PrintLabel", stockMaster.printLabel); 
                			values.put("SCTemplate", stockMaster.scTemplate); 
                			values.put("Descriptions", stockMaster.descriptions); 
                			values.put("KVI", stockMaster.kvi); 
                			values.put("DivertCode", stockMaster.divertCode); 
                			values.put("WTCaseFactor", stockMaster.wtCaseFactor); 
                			values.put("ReOrderType", stockMaster.reOrderType); 
                			values.put("ForeignBuyCost", stockMaster.foreignBuyCost); 
                			values.put("ForeignCCY", stockMaster.foreignCcy); 
                			values.put("LastSaleDate", stockMaster.lastSaleDate); 
                			values.put("GLSalesAcc", stockMaster.glSalesAcc); 
                			values.put("GLExpenseAcc", stockMaster.glExpenseAcc); 
                			values.put("DCItem", stockMaster.dcItem); 
                			values.put("TDSS", stockMaster.tdss); 
                			values.put("PurCardRule", stockMaster.purCardRule); 
                			values.put("KitPrint", stockMaster.kitPrint); 
                			values.put("Frequency", stockMaster.frequency); 
                			values.put("OrdCase", stockMaster.ordCase); 
                			values.put("Express", stockMaster.express); 
                			values.put("IgnorePallet", stockMaster.ignorePallet); 
                			values.put("Template", stockMaster.template); 
                			values.put("ExclGRVDisc", stockMaster.exclGrvDisc); 
                			values.put("CreateDate", stockMaster.createDate); 
                			values.put("CreateTime", stockMaster.createTime); 
                			values.put("CreateUser", stockMaster.createUser); 
                			values.put("CreateMacID", stockMaster.createMacId); 
                			values.put("DTODate", stockMaster.dtoDate); 
                			values.put("DTOTime", stockMaster.dtoTime); 
                			values.put("DTOUser", stockMaster.dtoUser); 
                			values.put("DTOMacID", stockMaster.dtoMacId); 
                			// DTO is always stamped with the current device time through
                			// AppGlobals.dateTimeFormat. The object's own dtoDate, dtoTime,
                			// dtoUser and dtoMacId are copied unchanged into the separate DTO
                			// columns.
                			values.put("DTO", AppGlobals.dateTimeFormat.format(new Date())); 

                			// The row is matched on CO, BRANCH, STOCKCODE and LINKCODE only.
                			// String.valueOf turns a null key into the text "null", which matches
                			// only a stored literal "null". The count that update returns is
                			// ignored, so if no row matches nothing is written and nothing is
                			// reported.
                			sqLiteDatabase.update("STKMaster", values,
                      				"CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=?",
                      				new String[] {String.valueOf(stockMaster.company), String.valueOf(stockMaster.branch),
                      					String.valueOf(stockMaster.stockCode), String.valueOf(stockMaster.linkCode)});
            			} else
                			// no matching row found, so create a new one
                			createStockMaster(stockMaster);
        		}
    		} catch (Exception e) {e.fillInStackTrace(); 
        		Log.e("stockDB", "updateSTKMaster failed", e); 
		} 
    	} 

    	/**
    	 * True only when at least one STKBalance row matches all five keys. CO and BRANCH come
    	 * from balance.title and balance.name. A null balance or a failed query gives false.
    	 */
    	public final boolean checkStockBalance(StockBalance balance) { 

    		boolean result = false;
       		SQLiteDatabase sqLiteDatabase=this.database;

    	 	try { 
        		if (sqLiteDatabase != null)
           			if (sqLiteDatabase.isOpen())
              			sqLiteDatabase.isDbLockedByCurrentThread();

        		Cursor cursor=sqLiteDatabase.query("STKBalance",                  
              				new String[] {"RECID"},
              				"CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND WH=?",
              				new String[] {String.valueOf(balance.title), String.valueOf(balance.name),
              					String.valueOf(balance.stockCode), String.valueOf(balance.linkCode),
              					String.valueOf(balance.warehouse)},
              				null, null, null);

        		// moveToFirst is true exactly when the cursor holds a row, so any count above zero
        		// gives true.
        		result=cursor.moveToFirst();
       	 		cursor.close(); 
    		} catch (Exception e) {e.fillInStackTrace(); 
        		Log.e("stockDB", "checkSTKBalance failed", e); 
		}

        	return result; 
    	} 

    	/**
    	 * Inserts every header in the list into SysCPRHdr and stamps each with the current DTO.
    	 */
    	public final void createSTKCPRHDRs(ArrayList<SettingsRecord2> cprHeaders) { 
       		SQLiteDatabase sqLiteDatabase=this.database;

       		try { 
       	 		if (sqLiteDatabase != null)
           			if (sqLiteDatabase.isOpen())
              				sqLiteDatabase.isDbLockedByCurrentThread();

        		// All inserts share one transaction, so the batch is committed once rather than
        		// once per row.
        		sqLiteDatabase.beginTransaction();

       	 		for (SettingsRecord2 cprHeader : cprHeaders) {
           			ContentValues values = new ContentValues();
           			// The field-to-column mapping matches insertCPRHeader exactly. Keep the two
           			// lists in step, or the same header will store differently depending on which
           			// method wrote it.
           			values.put("CO", cprHeader.code); 
           			values.put("CPRNO", cprHeader.type); 
           			values.put("BRANCH", cprHeader.name); 
           			values.put("DESCRIPTION", cprHeader.extraX); 
           			values.put("STATUS", cprHeader.extra9); 
           			values.put("FROMDATE", cprHeader.description); 
           			values.put("TODATE", cprHeader.notes); 
           			values.put("CPRTYPE", cprHeader.extraY); 
           			values.put("SCALE", cprHeader.extraZ); 
           			values.put("PriceRule", cprHeader.extra8); 
           			values.put("VIPProgressLevel", cprHeader.extra10);
           			values.put("DTODate", cprHeader.extra0); 
           			values.put("DTOTime", cprHeader.extra1); 
           			values.put("DTOUser", cprHeader.extra2); 
           			values.put("DTOMacID", cprHeader.extra3); 
           			values.put("BeesStatus", cprHeader.extra4); 
           			values.put("OnlineRange", cprHeader.extra5); 
           			values.put("Source", cprHeader.extra6); 
           			values.put("PromoColour", cprHeader.extra7); 
           			values.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));

           			// SQLiteDatabase.insert returns -1 instead of throwing on a constraint
           			// conflict. A rejected header is skipped and the remaining rows are still
           			// committed. Existing headers are never updated here.
           			sqLiteDatabase.insert("SysCPRHdr", null, values);
        		}

        		sqLiteDatabase.setTransactionSuccessful();
        		sqLiteDatabase.endTransaction();
       	 	} catch (Exception e) {e.fillInStackTrace(); 
        		Log.e("stockDB", "createSTKCPRHDR failed", e); 
		} 
    	} 

    	/**
    	 * Returns the first STKCageItems row matching all five keys, or null when none matches or
    	 * the read fails.
    	 */
    	public final TextRecord3 getSTKCageItem(String company,String branch,String cageCode,String stockCode,
			String linkCode) { 
		
        	TextRecord3 entry = null;
        	SQLiteDatabase sqLiteDatabase=this.database;

    		try { 
        		if (sqLiteDatabase != null)
           			if (sqLiteDatabase.isOpen())
              				sqLiteDatabase.isDbLockedByCurrentThread();

        		// As in getSTKCPRHDR, the keys are quoted with AppUtils.sqlQuote and joined into
        		// the selection text.
        		Cursor cursor=sqLiteDatabase.query("STKCageItems",null,
              			"CO="+AppUtils.sqlQuote(company)+
				" AND BRANCH="+AppUtils.sqlQuote(branch)+
				" AND CAGECODE="+AppUtils.sqlQuote(cageCode)+
				" AND STOCKCODE="+AppUtils.sqlQuote(stockCode)+
				" AND LINKCODE="+AppUtils.sqlQuote(linkCode),
				null, null, null, null);

        		cursor.moveToFirst(); 
        		if (cursor.isAfterLast() == false) {
           			entry=cursorToStockCageRecord(cursor); 
           			cursor.moveToNext(); 
        		} 
        		// Make sure to close the cursor.
        		cursor.close(); 
    		} catch (Exception e) {e.fillInStackTrace(); 
        		Log.e("stockDB", "getSTKCageItem failed", e); 
		} 
		
        	return entry; 
    	} 

    	/**
    	 * Upserts one STKMstSizes row. The SiteRecord fields carry size data: title is CO, name is
    	 * BRANCH, phone is SIZECODE, code is SEQ, and latitude through heading hold quantity,
    	 * costs and sells.
    	 */
    	public final void updateMstSizes(SiteRecord stockSize) { 
       		SQLiteDatabase sqLiteDatabase=this.database;
    		try { 
        		if (sqLiteDatabase != null)
           			if (sqLiteDatabase.isOpen())
              				sqLiteDatabase.isDbLockedByCurrentThread();

        		// When checkMstSizes returns true the row is updated in place; otherwise
        		// insertStockSizes creates it.
        		if (checkMstSizes(stockSize)) { 
            			ContentValues values = new ContentValues();
            			values.put("CO", stockSize.title); 
            			values.put("BRANCH", stockSize.name); 
            			values.put("SIZECODE", stockSize.phone); 
            			values.put("STOCKCODE", stockSize.email); 
            			values.put("LINKCODE", stockSize.note); 
            			values.put("SEQ", stockSize.code); 
            			values.put("Quantity", stockSize.latitude); 
            			values.put("CostExcl", stockSize.longitude); 
            			values.put("CostIncl", stockSize.accuracy); 
            			values.put("SellExcl", stockSize.speed); 
            			values.put("SellIncl", stockSize.heading); 
            			values.put("DTO", AppGlobals.dateTimeFormat.format(new Date())); 

            			// The where arguments are not in ContentValues order. SIZECODE, the last
            			// placeholder, takes stockSize.phone. STOCKCODE takes email and LINKCODE
            			// takes note, as in the values above.
            			sqLiteDatabase.update("STKMstSizes", values,
                  				"CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND SIZECODE=?",
                  				new String[] {String.valueOf(stockSize.title), String.valueOf(stockSize.name),
                  					String.valueOf(stockSize.email), String.valueOf(stockSize.note),
                  					String.valueOf(stockSize.phone)});
        		} else {
            			// no matching row found, so create a new one
            			insertStockSizes(stockSize);
        		}
    		} catch (Exception e) {e.fillInStackTrace(); 
        		Log.e("stockDB", "updateSTKMstSizes failed", e); 
		} 
    	} 

    	/**
    	 * True when STKBrands has a row for company brand.first and brand id brand.second. False
    	 * on no row, a null brand or any failure.
    	 */
    	public final boolean checkBrand(KeyPair brand) { 

    		boolean result = false;
       		SQLiteDatabase sqLiteDatabase=this.database;

    		try { 
        		if (sqLiteDatabase != null)
           			if (sqLiteDatabase.isOpen())
              				sqLiteDatabase.isDbLockedByCurrentThread();

        			Cursor cursor=sqLiteDatabase.query("STKBrands",
              				new String[] {"RECID"},
              				"CO=? AND BrandID=?",
                     			new String[] {String.valueOf(brand.first), String.valueOf(brand.second)},
                     			null, null, null);

	        		result=cursor.moveToFirst();
        			cursor.close(); 
    		} catch (Exception e) {
			e.fillInStackTrace(); 
        		Log.e("stockDB", "checkSTKBrands failed", e); 
		}

        	return result; 
    	} 

    	/**
    	 * Inserts one SysCPRHdr row and reports whether SQLite returned a new row id.
    	 */
    	public final boolean insertCPRHeader(SettingsRecord2 cprHeader) { 

       		SQLiteDatabase sqLiteDatabase=this.database;
       		long iResult=0;
       		boolean result = false;

       		try { 
        		if (sqLiteDatabase != null)
           			if (sqLiteDatabase.isOpen())
              				sqLiteDatabase.isDbLockedByCurrentThread();

       	 		ContentValues values = new ContentValues();
        		values.put("CO", cprHeader.code); 
        		values.put("CPRNO", cprHeader.type); 
        		values.put("BRANCH", cprHeader.name); 
        		values.put("DESCRIPTION", cprHeader.extraX); 
        		values.put("STATUS", cprHeader.extra9); 
        		values.put("FROMDATE", cprHeader.description); 
        		values.put("TODATE", cprHeader.notes); 
        		values.put("CPRTYPE", cprHeader.extraY); 
        		values.put("SCALE", cprHeader.extraZ); 
        		values.put("PriceRule", cprHeader.extra8);
        		values.put("VIPProgressLevel", cprHeader.extra10); 
        		values.put("DTODate", cprHeader.extra0); 
        		values.put("DTOTime", cprHeader.extra1); 
        		values.put("DTOUser", cprHeader.extra2); 
        		values.put("DTOMacID", cprHeader.extra3); 
        		values.put("BeesStatus", cprHeader.extra4); 
        		values.put("OnlineRange", cprHeader.extra5); 
        		values.put("Source", cprHeader.extra6); 
        		values.put("PromoColour", cprHeader.extra7); 
        		// DTO is the device time at insert, not a value taken from cprHeader.
        		values.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));

       	 		iResult=sqLiteDatabase.insert("SysCPRHdr", null, values); 
    		} catch (Exception e) { 
			e.fillInStackTrace(); 
        		Log.e("stockDB", "createSTKCPRHDR failed", e); 
			// Any exception, including a null cprHeader or a null database, returns false before
			// the row id is checked.
			return result;
		}

	        // insert returns -1 on failure, so any non-positive row id gives false; only a real
	        // new row id gives true.
	        if (iResult <= 0)
			return result;

        	return result = true;
    	}

    	public final void deleteAltBarcode() { 
       		SQLiteDatabase sqLiteDatabase=this.database;

       		try { 
        		if (sqLiteDatabase != null)
           			if (sqLiteDatabase.isOpen())
              				sqLiteDatabase.isDbLockedByCurrentThread();

        		// A null where clause deletes every row in STKAltBarcodes, across all companies
        		// and branches.
        		sqLiteDatabase.delete("STKAltBarcodes", null, null);
       		} catch (Exception e) {e.fillInStackTrace(); 
        		Log.e("stockDB", "deleteSTKAltBarcodes failed", e); 
		} 
    	} 

    	/**
    	 * Returns the first STKCageMst row for company, branch and cage code, or null when none
    	 * matches or the read fails.
    	 */
    	public final Cage getSTKCageMst(String company,String branch,
				String cageCode) { 
		Cage entry = null;
        	SQLiteDatabase sqLiteDatabase=this.database;

    		try { 
        		if (sqLiteDatabase != null)
           			if (sqLiteDatabase.isOpen())
              				sqLiteDatabase.isDbLockedByCurrentThread();

        		Cursor cursor=sqLiteDatabase.query("STKCageMst", null,
              				"CO="+AppUtils.sqlQuote(company)+" AND BRANCH="+AppUtils.sqlQuote(branch)+" AND CAGECODE="+AppUtils.sqlQuote(cageCode), null,null,null,null);

        		cursor.moveToFirst(); 
        		if (cursor.isAfterLast() == false) {
           			entry=cursorToStockCageTypeRecord(cursor); 
           			cursor.moveToNext(); 
        		} 
        		// Make sure to close the cursor.
        		cursor.close(); 
	    	} catch (Exception e) {e.fillInStackTrace(); 
        		Log.e("stockDB", "getSTKCageMst failed", e); 
		} 
        	return entry; 
    	} 

    	/**
    	 * Upserts one STKMstSplitCodes row. MerchantInfo fields carry the keys: name is CO,
    	 * address is BRANCH, phone is StockCode, email is LinkCode, type is SplitCode.
    	 */
    	public final void updateMstSplitCodes(MerchantInfo splitCode) { 
       		SQLiteDatabase sqLiteDatabase=this.database;

       		try { 
        		if (sqLiteDatabase != null)
           			if (sqLiteDatabase.isOpen())
              				sqLiteDatabase.isDbLockedByCurrentThread();

        		// When checkMstSplitCodes returns true the row is updated; otherwise
        		// insertSplitCode creates it.
        		if (checkMstSplitCodes(splitCode)) { 
            			ContentValues values = new ContentValues();
            			values.put("CO", splitCode.name); 
            			values.put("BRANCH", splitCode.address); 
            			values.put("StockCode", splitCode.phone); 
            			values.put("LinkCode", splitCode.email); 
            			values.put("SplitCode", splitCode.type); 
            			values.put("Description1", splitCode.vatNumber); 
            			values.put("Units", splitCode.code); 
            			values.put("PriceExcl", splitCode.latitude); 
            			values.put("PriceIncl", splitCode.longitude); 
            			values.put("PromFDate", splitCode.promFDate); 
            			values.put("PromTDate", splitCode.promTDate); 
            			values.put("PromFTime", splitCode.promFTime); 
            			values.put("PromTTime", splitCode.promTTime); 
            			values.put("PromMaxQty", splitCode.promMaxQty); 
            			values.put("PromQtySold", splitCode.promQtySold); 
            			values.put("PromMCust", splitCode.promMCust); 
            			values.put("DTODATE", splitCode.dtoDate); 
            			values.put("DTOTIME", splitCode.dtoTime); 
            			values.put("DTOUSER", splitCode.dtoUser); 
            			values.put("DTOMACID", splitCode.dtoMacId); 
            			values.put("DTO", AppGlobals.dateTimeFormat.format(new Date())); 

            			// Matched on all five key columns. Because the keys are also in the
            			// values, the update never moves the row to a different key.
            			sqLiteDatabase.update("STKMstSplitCodes", values,
                  				"CO=? AND BRANCH=? AND StockCode=? AND LinkCode=? AND SplitCode=?",
                  				new String[] {String.valueOf(splitCode.name), String.valueOf(splitCode.address),
                  					String.valueOf(splitCode.phone), String.valueOf(splitCode.email),
                  					String.valueOf(splitCode.type)});
         		} else {
            			// no matching row found, so create a new one
        			insertSplitCode(splitCode);
        		}
	    	} catch (Exception e) {e.fillInStackTrace(); 
        		Log.e("stockDB", "updateSTKMstSplitCodes failed", e); 
		} 
    	} 
}
