package unnamed;

import android.database.Cursor;
import android.util.Log;

/**
 * Static mappers that turn the current row of a Cursor into a model object. No method here moves,
 * checks or closes the cursor, so the caller must position it on a row first and must close it
 * afterwards.
 */
public final class DepartmentRepository {
    public static DepartmentRepository instance = null;


    /**
     * Maps one stock master row, reading the columns in order and stopping at the first one that
     * throws.
     */
    public static StockMaster cursorToSTKMaster(Cursor cursor, boolean isDetail)
    {
        StockMaster stkmaster = new StockMaster();
        try {
            SqlUtils.getInt(cursor, "RECID");
            stkmaster.brandId = SqlUtils.getString(cursor, "BrandID");
            stkmaster.company = SqlUtils.getString(cursor, "CO");
            stkmaster.branch = SqlUtils.getString(cursor, "BRANCH");
            stkmaster.stockType = SqlUtils.getString(cursor, "STOCKTYPE");
            stkmaster.stockCode = SqlUtils.getString(cursor, "STOCKCODE");
            stkmaster.linkCode = SqlUtils.getString(cursor, "LINKCODE");
            stkmaster.barcode = SqlUtils.getString(cursor, "BARCODE");

            stkmaster.description1 = SqlUtils.getString(cursor, "DESCRIPTION1");
            stkmaster.description2 = SqlUtils.getString(cursor, "DESCRIPTION2");

            stkmaster.vatCode = SqlUtils.getString(cursor, "VATCODE");
            stkmaster.status = SqlUtils.getString(cursor, "STATUS");

            stkmaster.deptCode = SqlUtils.getString(cursor, "DEPTCODE");
            stkmaster.subDept = SqlUtils.getString(cursor, "SUBDEPT");
            stkmaster.category0 = SqlUtils.getString(cursor, "CATEGORY0");
            stkmaster.category1 = SqlUtils.getString(cursor, "CATEGORY1");
            stkmaster.category2 = SqlUtils.getString(cursor, "CATEGORY2");
            stkmaster.category3 = SqlUtils.getString(cursor, "CATEGORY3");
            stkmaster.category4 = SqlUtils.getString(cursor, "CATEGORY4");
            stkmaster.supplier = SqlUtils.getString(cursor, "SUPPLIER");
            stkmaster.manufacturer = SqlUtils.getString(cursor, "MANUFACTURER");

            stkmaster.suppCode = SqlUtils.getString(cursor, "SUPPCODE");
            stkmaster.variant = SqlUtils.getString(cursor, "VARIANT");
            stkmaster.binLocation = SqlUtils.getString(cursor, "BINLOCATION");
            stkmaster.tileSize = SqlUtils.getString(cursor, "TILESIZE");
            stkmaster.tileGrade = SqlUtils.getString(cursor, "TILEGRADE");
            stkmaster.oemNumber = SqlUtils.getString(cursor, "OEMNUMBER");
            stkmaster.costCode = SqlUtils.getString(cursor, "COSTCODE");
            stkmaster.customsGroup = SqlUtils.getString(cursor, "CUSTOMSGROUP");
            stkmaster.defaultWh = SqlUtils.getString(cursor, "DEFAULTWH");
            stkmaster.packSize = SqlUtils.getString(cursor, "PACKSIZE");
            stkmaster.seasonCode = SqlUtils.getString(cursor, "SEASONCODE");
            stkmaster.stockTakeDate = SqlUtils.getString(cursor, "STOCKTAKEDATE");
            stkmaster.dispatchWh = SqlUtils.getString(cursor, "DISPATCHWH");
            stkmaster.notes = SqlUtils.getString(cursor, "NOTES");
            stkmaster.onlineUrl = SqlUtils.getString(cursor, "ONLINEURL");

            stkmaster.serialTrack = SqlUtils.getString(cursor, "SERIALTRACK");
            stkmaster.purchaseItem = SqlUtils.getString(cursor, "PURCHASEITEM");
            stkmaster.saleItem = SqlUtils.getString(cursor, "SALEITEM");
            stkmaster.inventoryItem = SqlUtils.getString(cursor, "INVENTORYITEM");
            stkmaster.scaleType = SqlUtils.getString(cursor, "SCALETYPE");
            stkmaster.scaleItem = SqlUtils.getString(cursor, "SCALEITEM");
            stkmaster.allowReturns = SqlUtils.getString(cursor, "ALLOWRETURNS");
            stkmaster.fabricItem = SqlUtils.getString(cursor, "FABRICITEM");
            stkmaster.tileItem = SqlUtils.getString(cursor, "TILEITEM");
            stkmaster.weightedItem = SqlUtils.getString(cursor, "WEIGHTEDITEM");
            stkmaster.palletItem = SqlUtils.getString(cursor, "PALLETITEM");
            stkmaster.sizeItem = SqlUtils.getString(cursor, "SIZEITEM");
            stkmaster.dispatchItem = SqlUtils.getString(cursor, "DISPATCHITEM");
            stkmaster.bomItem = SqlUtils.getString(cursor, "BOMITEM");
            stkmaster.beverageItem = SqlUtils.getString(cursor, "BEVERAGEITEM");
            stkmaster.units = SqlUtils.getInt(cursor, "UNITS");
            stkmaster.costDecimal = SqlUtils.getInt(cursor, "COSTDECIMAL");
            stkmaster.qtyDecimal = SqlUtils.getInt(cursor, "QTYDECIMAL");
            stkmaster.sellDecimal = SqlUtils.getInt(cursor, "SELLDECIMAL");
            stkmaster.weight = SqlUtils.getDouble(cursor, "WEIGHT");
            stkmaster.itemLength = SqlUtils.getDouble(cursor, "ITEMLENGTH");
            stkmaster.itemBreadth = SqlUtils.getDouble(cursor, "ITEMBREADTH");
            stkmaster.itemHeight = SqlUtils.getDouble(cursor, "ITEMHEIGHT");
            stkmaster.sqmBox = SqlUtils.getDouble(cursor, "SQMBOX");
            stkmaster.lastCostExcl = SqlUtils.getDouble(cursor, "LastCostExcl");
            stkmaster.lastCostIncl = SqlUtils.getDouble(cursor, "LastCostIncl");
            stkmaster.avgCostExcl = SqlUtils.getDouble(cursor, "AvgCostExcl");
            stkmaster.avgCostIncl = SqlUtils.getDouble(cursor, "AvgCostIncl");
            stkmaster.buyCostExcl = SqlUtils.getDouble(cursor, "BuyCostExcl");
            stkmaster.buyCostIncl = SqlUtils.getDouble(cursor, "BuyCostIncl");
            stkmaster.rebateAvgExcl = SqlUtils.getDouble(cursor, "RebateAvgExcl");
            stkmaster.rebateLastExcl = SqlUtils.getDouble(cursor, "RebateLastExcl");
            stkmaster.sugSell = SqlUtils.getDouble(cursor, "SugSell");
            stkmaster.minQty = SqlUtils.getDouble(cursor, "MinQty");
            stkmaster.maxQty = SqlUtils.getDouble(cursor, "MaxQty");
            stkmaster.customsRate = SqlUtils.getDouble(cursor, "CustomsRate");
            stkmaster.costPlusExcl = SqlUtils.getDouble(cursor, "CostPlusExcl");
            stkmaster.costPlusIncl = SqlUtils.getDouble(cursor, "CostPlusIncl");
            stkmaster.baseCostExcl = SqlUtils.getDouble(cursor, "BaseCostExcl");
            stkmaster.baseCostIncl = SqlUtils.getDouble(cursor, "BaseCostIncl");
            stkmaster.defaultGp = SqlUtils.getDouble(cursor, "DefaultGP");
            stkmaster.tareWeight = SqlUtils.getDouble(cursor, "TareWeight");
            stkmaster.listCostExcl = SqlUtils.getDouble(cursor, "ListCostExcl");
            stkmaster.listCostIncl = SqlUtils.getDouble(cursor, "ListCostIncl");
            stkmaster.customVatRate = SqlUtils.getDouble(cursor, "CustomVATRate");
            stkmaster.alcoholVolume = SqlUtils.getDouble(cursor, "AlcoholVolume");
            stkmaster.miscGp = SqlUtils.getDouble(cursor, "MISCGP");
            stkmaster.avgRebateExcl = SqlUtils.getDouble(cursor, "AvgRebateExcl");
            stkmaster.lastRebateExcl = SqlUtils.getDouble(cursor, "LastRebateExcl");
            stkmaster.casePall = SqlUtils.getInt(cursor, "CasePall");
            stkmaster.singles = SqlUtils.getInt(cursor, "Singles");
            stkmaster.packCase = SqlUtils.getInt(cursor, "PackCase");
            stkmaster.splitCode = SqlUtils.getInt(cursor, "SplitCode");
            stkmaster.virtualCard = SqlUtils.getString(cursor, "VirtualCard");
            stkmaster.reportingItem = SqlUtils.getString(cursor, "ReportingItem");
            stkmaster.saleGroup = SqlUtils.getString(cursor, "SaleGroup");
            stkmaster.glPostGroup = SqlUtils.getString(cursor, "GLPostGroup");
            stkmaster.kitFunction = SqlUtils.getString(cursor, "KitFunction");
            stkmaster.changeSelling = SqlUtils.getString(cursor, "ChangeSelling");
            stkmaster.negativeQty = SqlUtils.getString(cursor, "NegativeQty");
            stkmaster.sellBelowCost = SqlUtils.getString(cursor, "SellBelowCost");
            stkmaster.integrationFlags = SqlUtils.getString(cursor, "IntegrationFlags");
            stkmaster.createDate = SqlUtils.getString(cursor, "CreateDate");
            stkmaster.createTime = SqlUtils.getString(cursor, "CreateTime");
            stkmaster.createUser = SqlUtils.getString(cursor, "CreateUser");
            stkmaster.createMacId = SqlUtils.getString(cursor, "CreateMacID");
            stkmaster.dtoDate = SqlUtils.getString(cursor, "DTODate");
            stkmaster.dtoTime = SqlUtils.getString(cursor, "DTOTime");
            stkmaster.dtoUser = SqlUtils.getString(cursor, "DTOUser");
            stkmaster.dtoMacId = SqlUtils.getString(cursor, "DTOMacID");
            stkmaster.lastCountedDate = SqlUtils.getString(cursor, "LastCountedDate");
            stkmaster.lengthColor = SqlUtils.getInt(cursor, "LengthColor");
            stkmaster.lengthSize = SqlUtils.getInt(cursor, "LengthSize");
            stkmaster.wtCaseStart = SqlUtils.getInt(cursor, "WTCaseStart");
            stkmaster.wtCaseLength = SqlUtils.getInt(cursor, "WTCaseLength");
            stkmaster.leadTimeDays = SqlUtils.getInt(cursor, "LeadTimeDays");
            stkmaster.purCardPrty = SqlUtils.getInt(cursor, "PurCardPrty");
            stkmaster.averageStk = SqlUtils.getInt(cursor, "AverageSTK");
            stkmaster.kitBuildPer = SqlUtils.getInt(cursor, "KitBuildPer");
            stkmaster.itemId = SqlUtils.getInt(cursor, "ItemID");
            stkmaster.wooId = SqlUtils.getInt(cursor, "WooID");
            stkmaster.shelfLifeDays = SqlUtils.getInt(cursor, "ShelfLifeDays");
            stkmaster.sellByDays = SqlUtils.getInt(cursor, "SellByDays");
            stkmaster.palletQuantity = SqlUtils.getInt(cursor, "PalletQuantity");
            // In detail mode priceCode, excl, incl and onhand are never read from the cursor, so
            // they keep whatever value StockMaster starts with. Callers using isDetail true must
            // not rely on those fields.
            if (!isDetail){ // price and stock level columns are only read when not in detail mode
                stkmaster.priceCode = SqlUtils.getString(cursor, "PRICECODE");
                stkmaster.integrationFlags = SqlUtils.getString(cursor, "IntegrationFlags");
                stkmaster.excl = SqlUtils.getDouble(cursor, "EXCL");
                stkmaster.incl = SqlUtils.getDouble(cursor, "INCL");
                stkmaster.onhand = SqlUtils.getDouble(cursor, "Onhand");
                SqlUtils.getDouble(cursor, "SalesOrder");
            }
        } catch (Exception e)
        {
            // fillInStackTrace replaces the recorded trace with the current one, so the logged
            // trace starts at this catch block rather than at the getter that threw.
            e.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKMaster failed", e);
        }
        // This returns an object even when a read failed. Fields assigned before the failing
        // column hold row data, and the rest keep their constructor defaults, so callers cannot
        // tell a partial row from a complete one.
        return stkmaster;
    }

    /**
     * This method has no try/catch, unlike most mappers here, so any exception from SqlUtils
     * reaches the caller and no partial CageItem is returned.
     */
    public static CageItem cursorToStockCageRecord(Cursor cursor)
    {
        CageItem scr = new CageItem();
        SqlUtils.getInt(cursor, "RECID");
        scr.company = SqlUtils.getString(cursor, "CO");
        scr.branch = SqlUtils.getString(cursor, "BRANCH");
        scr.cageCode = SqlUtils.getString(cursor, "CAGECODE");
        // Cage item rows carry their text in DESCRIPTION1, while cage type rows use DESCRIPTION
        // (see cursorToStockCageTypeRecord).
        scr.description = SqlUtils.getString(cursor, "DESCRIPTION1");
        scr.stockCode = SqlUtils.getString(cursor, "STOCKCODE");
        scr.linkCode = SqlUtils.getString(cursor, "LINKCODE");
        scr.dtoDate = SqlUtils.getString(cursor, "DTODate");
        scr.dtoTime = SqlUtils.getString(cursor, "DTOTime");
        scr.dtoUser = SqlUtils.getString(cursor, "DTOUser");
        scr.dtoMacId = SqlUtils.getString(cursor, "DTOMacID");
		return scr;
    }

    /**
     * This method has no try/catch, so a failing column read reaches the caller instead of being
     * logged.
     */
    public static CageMaster cursorToStockCageTypeRecord(Cursor cursor)
    {
        CageMaster stc = new CageMaster();
        SqlUtils.getInt(cursor, "RECID");
        stc.company = SqlUtils.getString(cursor, "CO");
        stc.branch = SqlUtils.getString(cursor, "BRANCH");
        stc.cageCode = SqlUtils.getString(cursor, "CAGECODE");
        stc.description = SqlUtils.getString(cursor, "DESCRIPTION");
        stc.cageType = SqlUtils.getString(cursor, "CAGETYPE");
        stc.netPrinter = SqlUtils.getString(cursor, "NETPRINTER");
        stc.dtoDate = SqlUtils.getString(cursor, "DTODate");
        stc.dtoTime = SqlUtils.getString(cursor, "DTOTime");
        stc.dtoUser = SqlUtils.getString(cursor, "DTOUser");
        stc.dtoMacId = SqlUtils.getString(cursor, "DTOMacID");
		return stc;
    }


    /**
     * Maps one price row. Any exception is logged and the partly filled StockPrice is still
     * returned.
     */
    public static StockPrice cursorToSTKPrice(Cursor cursor)
    {
        StockPrice stockprice = new StockPrice();
    	try {
    		SqlUtils.getInt(cursor, "RECID");
            // CO is stored as read. The text columns below it are trimmed, so only they have
            // surrounding spaces stripped, for example " A1 " becomes "A1".
            stockprice.company = SqlUtils.getString(cursor, "CO");
            // If getString yields null for any trimmed column, trim() throws. The catch then logs
            // it, and this field and every later one stay at their defaults.
            stockprice.branch = SqlUtils.getString(cursor, "BRANCH").trim();
            stockprice.priceCode = SqlUtils.getString(cursor, "PRICECODE").trim();
            stockprice.stockCode = SqlUtils.getString(cursor, "STOCKCODE").trim();
            stockprice.linkCode = SqlUtils.getString(cursor, "LINKCODE").trim();
            stockprice.description = SqlUtils.getString(cursor, "DESCRIPTION").trim();
            stockprice.fromDate = SqlUtils.getString(cursor, "FROMDATE").trim();
            stockprice.toDate = SqlUtils.getString(cursor, "TODATE").trim();
            stockprice.rounding = SqlUtils.getString(cursor, "Rounding").trim();
            stockprice.priceRule = SqlUtils.getString(cursor, "PriceRule").trim();
            stockprice.excl = SqlUtils.getDouble(cursor, "EXCL");
            stockprice.incl = SqlUtils.getDouble(cursor, "INCL");
            stockprice.mup = SqlUtils.getDouble(cursor, "MUP");
            stockprice.gp = SqlUtils.getDouble(cursor, "GP");
            stockprice.discP = SqlUtils.getDouble(cursor, "DISCP");
            stockprice.discV = SqlUtils.getDouble(cursor, "DISCV");
            stockprice.maxDiscP = SqlUtils.getDouble(cursor, "MAXDISCP");
            stockprice.maxDiscV = SqlUtils.getDouble(cursor, "MAXDISCV");
            stockprice.minGp = SqlUtils.getDouble(cursor, "MINGP");
            stockprice.defaultMup = SqlUtils.getDouble(cursor, "DEFAULTMUP");
            stockprice.defaultGp = SqlUtils.getDouble(cursor, "DEFAULTGP");

    	} catch (Exception e)
    	{
    		e.fillInStackTrace();
    		Log.e("stockDB", "cursorToSTKPrice failed", e);
    	}
		return stockprice;
    }
 /**
  * Reads a summary row into a PaymentTotal. Only DESCRIPTION1 and TOTAL are kept, as label and
  * amount. The other column reads run only in this order.
  */
 public static PaymentTotal cursorToSTKMasterSum(Cursor cursor)
    {
        PaymentTotal stkmastSum = new PaymentTotal();
        // The empty label is set before the try, so a failure on any column read before
        // DESCRIPTION1 still leaves a non-null label.
        stkmastSum.label = "";
    	try {
    		SqlUtils.getInt(cursor, "RECID");
    		SqlUtils.getString(cursor, "BrandID");
    		SqlUtils.getString(cursor, "CO");
    		SqlUtils.getString(cursor, "BRANCH");
    		SqlUtils.getString(cursor, "STOCKTYPE");
    		SqlUtils.getString(cursor, "STOCKCODE");
    		SqlUtils.getString(cursor, "LINKCODE");
    		SqlUtils.getString(cursor, "BARCODE");
    		
    		stkmastSum.label = SqlUtils.getString(cursor, "DESCRIPTION1");
    		SqlUtils.getString(cursor, "DESCRIPTION2");
    		
    		SqlUtils.getString(cursor, "VATCODE");
    		SqlUtils.getString(cursor, "STATUS");

    		SqlUtils.getInt(cursor, "UNITS");
    		SqlUtils.getInt(cursor, "COSTDECIMAL");
    		SqlUtils.getInt(cursor, "QTYDECIMAL");
    		SqlUtils.getInt(cursor, "SELLDECIMAL");

            // TOTAL is read with getInt, so amount only ever receives an integer value from this
            // row. If a column read between DESCRIPTION1 and TOTAL fails, amount keeps its default
            // while label is already set.
            stkmastSum.amount = SqlUtils.getInt(cursor, "TOTAL");

            SqlUtils.getString(cursor, "PRICECODE");

    		SqlUtils.getDouble(cursor, "EXCL");
    		SqlUtils.getDouble(cursor, "INCL");

            SqlUtils.getDouble(cursor, "Onhand");
    		SqlUtils.getDouble(cursor, "SalesOrder");

    	} catch (Exception e)
    	{
    		e.fillInStackTrace();
    		Log.e("stockDB", "cursorToSTKMasterSum failed", e);
    	}
		return stkmastSum;
    }
    /**
     * Maps one daily stock statistics row keyed by company, branch, stock code, link code, period
     * and day number. On failure the partly filled DailyStats is returned.
     */
    public static DailyStats cursorToSTKDailyStats(Cursor cursor)
    {
    	DailyStats dayStats = new DailyStats();
    	try {
    		SqlUtils.getInt(cursor, "RECID");
            dayStats.company = SqlUtils.getString(cursor, "CO");
            dayStats.branch = SqlUtils.getString(cursor, "BRANCH");
            dayStats.stockCode = SqlUtils.getString(cursor, "StockCode");
            dayStats.linkCode = SqlUtils.getString(cursor, "LinkCode");
            dayStats.period = SqlUtils.getInt(cursor, "Period");
            dayStats.dayNo = SqlUtils.getInt(cursor, "DayNo");
            dayStats.saleQty = SqlUtils.getDouble(cursor, "SaleQty");
            dayStats.saleCostEx = SqlUtils.getDouble(cursor, "SaleCostex");
            dayStats.saleExcl = SqlUtils.getDouble(cursor, "SaleExcl");
            dayStats.rebateExcl = SqlUtils.getDouble(cursor, "RebateExcl");
            dayStats.linkQty = SqlUtils.getDouble(cursor, "LinkQty");
            dayStats.onhand = SqlUtils.getDouble(cursor, "Onhand");
            dayStats.grvQty = SqlUtils.getDouble(cursor, "GrvQty");
            dayStats.grvLinkQty = SqlUtils.getDouble(cursor, "GrvLinkQty");
            dayStats.grvTotalExcl = SqlUtils.getDouble(cursor, "GrvTotalExcl");
            dayStats.grvRebAmnt = SqlUtils.getDouble(cursor, "GrvRebAmnt");
            dayStats.returnQty = SqlUtils.getDouble(cursor, "ReturnQty");
            dayStats.returnCostEx = SqlUtils.getDouble(cursor, "ReturnCostex");
            dayStats.returnExcl = SqlUtils.getDouble(cursor, "ReturnExcl");
            dayStats.promoQty = SqlUtils.getDouble(cursor, "PromoQty");
            dayStats.promoLinkQty = SqlUtils.getDouble(cursor, "PromoLinkQty");
            dayStats.promoCost = SqlUtils.getDouble(cursor, "PromoCost");
            dayStats.promoSale = SqlUtils.getDouble(cursor, "PromoSale");
            dayStats.interQty = SqlUtils.getDouble(cursor, "InterQty");
            dayStats.interLinkQty = SqlUtils.getDouble(cursor, "InterLinkQty");
            dayStats.interCost = SqlUtils.getDouble(cursor, "InterCost");
            dayStats.interSale = SqlUtils.getDouble(cursor, "InterSale");
            dayStats.units = SqlUtils.getInt(cursor, "Units");
    		} catch (Exception e)
    		{
    			e.fillInStackTrace();
    			Log.e("stockDB", "cursorToSTKDailyStats failed", e);
    		}
    	return dayStats;
    }
    
    /**
     * Maps one kit sales row. Fields are preset so that a failed read leaves empty strings and
     * zeros rather than the constructor defaults.
     */
    public static StockKitSales cursorToSTKKitSales(Cursor cursor)
    {
    	StockKitSales kitSales = new StockKitSales();
    	// These presets are what a caller sees for every column at and after the one that throws.
    	// For example, if ReturnQty fails, returnQty, returnCostEx, returnExcl and returnRebate
    	// are all 0.0.
    	kitSales.company="";
    	kitSales.branch="";
    	kitSales.stockCode="";
    	kitSales.period=0;
    	kitSales.dayNo=0;
    	kitSales.saleQty=0.0;
    	kitSales.saleExcl=0.0;
    	kitSales.rebateExcl=0.0;
    	kitSales.returnQty=0.0; 
    	kitSales.returnCostEx=0.0;
    	kitSales.returnExcl=0.0;
    	kitSales.returnRebate=0.0;
    	// Every field assigned in this block has a preset above. A new column added here needs a
    	// matching preset to keep that rule.
    	try {
    		SqlUtils.getInt(cursor, "RECID");
            kitSales.company = SqlUtils.getString(cursor, "CO");
            kitSales.branch = SqlUtils.getString(cursor, "BRANCH");
            kitSales.stockCode = SqlUtils.getString(cursor, "StockCode");
            kitSales.period = SqlUtils.getInt(cursor, "Period");
            kitSales.dayNo = SqlUtils.getInt(cursor, "DayNo");
            kitSales.saleQty = SqlUtils.getDouble(cursor, "SaleQty");
            kitSales.saleExcl = SqlUtils.getDouble(cursor, "SaleExcl");
            kitSales.rebateExcl = SqlUtils.getDouble(cursor, "RebateExcl");
            kitSales.returnQty = SqlUtils.getDouble(cursor, "ReturnQty");
            kitSales.returnCostEx = SqlUtils.getDouble(cursor, "ReturnCostex");
            kitSales.returnExcl = SqlUtils.getDouble(cursor, "ReturnExcl");
            kitSales.returnRebate = SqlUtils.getDouble(cursor, "ReturnRebate");
    		} catch (Exception e)
    		{
    			e.fillInStackTrace();
    			Log.e("stockDB", "cursorToSTKKitSales failed", e);
    		}
    	return kitSales;
    }
    
    /**
     * Maps one kit component row, linking kitStockCode to a component stockCode. KITFIXEDCOST,
     * KITPRINTPRICE and KITWASTE are kept as strings, not numbers. A failure is logged under the
     * message "cursorToSTKKitMaster failed", not the method's own name.
     */
    public static StockKit cursorToSTKKit(Cursor cursor)
    {
    	StockKit stockKit = new StockKit();
        try {
    		SqlUtils.getInt(cursor, "RECID");
            stockKit.company = SqlUtils.getString(cursor, "CO");
            stockKit.branch = SqlUtils.getString(cursor, "BRANCH");
            stockKit.kitStockCode = SqlUtils.getString(cursor, "KITSTOCKCODE");
            stockKit.stockCode = SqlUtils.getString(cursor, "STOCKCODE");
            stockKit.kitLinkCode = SqlUtils.getString(cursor, "KITLINKCODE");
            stockKit.kitUnits = SqlUtils.getInt(cursor, "KITUNITS");
            stockKit.kitLinkQty = SqlUtils.getDouble(cursor, "KITLINKQTY");
            stockKit.kitQty = SqlUtils.getDouble(cursor, "KITQTY");
            stockKit.kitPriceExcl = SqlUtils.getDouble(cursor, "KITPRICEEXCL");
            stockKit.kitPriceIncl = SqlUtils.getDouble(cursor, "KITPRICEINCL");
            stockKit.kitFixedCost = SqlUtils.getString(cursor, "KITFIXEDCOST");
            stockKit.kitPrintPrice = SqlUtils.getString(cursor, "KITPRINTPRICE");
            stockKit.kitWaste = SqlUtils.getString(cursor, "KITWASTE");
            SqlUtils.getString(cursor, "DESCRIPTION1");
    		} catch (Exception e)
    		{
    			e.fillInStackTrace();
    			Log.e("stockDB", "cursorToSTKKitMaster failed", e);
    		}
    	return stockKit;
    }




    /**
     * Maps one department row. Department has no branch column here, so only company and deptCode
     * identify it.
     */
    public static Department cursorToSTKDept(Cursor cursor)
    {
    	Department dept = new Department();
    	try {
    		SqlUtils.getInt(cursor, "RECID");
            dept.company = SqlUtils.getString(cursor, "CO");
            dept.deptCode = SqlUtils.getString(cursor, "DEPTCODE");
            dept.description = SqlUtils.getString(cursor, "Description");
            // The department's default GP comes from the DEFGP column, while stock rows use
            // DefaultGP for the same field name.
            dept.defaultGp = SqlUtils.getDouble(cursor, "DEFGP");
            dept.glSubAccNo = SqlUtils.getString(cursor, "GLSubAccNo");
            dept.priceRounding = SqlUtils.getString(cursor, "PRICEROUNDING");

    	} catch (Exception e)
    	{
    		e.fillInStackTrace();
    		Log.e("stockDB", "cursorToSTKDEPT failed", e);
    	}
    	return dept;
    }
    
    /**
     * Maps one split code row, including its promotion window (PromFDate/PromTDate and
     * PromFTime/PromTTime) and quantity limits. These are kept as raw strings and doubles, with no
     * parsing or range checks here.
     */
    public static MstSplitCode cursorToSTKMstSplitCodes(Cursor cursor)
    {
    	MstSplitCode splitCode = new MstSplitCode();
    	try {
    		SqlUtils.getInt(cursor, "RECID");
            splitCode.company = SqlUtils.getString(cursor, "CO");
            splitCode.branch = SqlUtils.getString(cursor, "BRANCH");
            splitCode.stockCode = SqlUtils.getString(cursor, "StockCode");
            splitCode.linkCode = SqlUtils.getString(cursor, "LinkCode");
            splitCode.splitCode = SqlUtils.getInt(cursor, "SplitCode");
            splitCode.description1 = SqlUtils.getString(cursor, "Description1");
            splitCode.units = SqlUtils.getInt(cursor, "Units");
            splitCode.priceExcl = SqlUtils.getDouble(cursor, "PriceExcl");
            splitCode.priceIncl = SqlUtils.getDouble(cursor, "PriceIncl");
            splitCode.promFDate = SqlUtils.getString(cursor, "PromFDate");
            splitCode.promTDate = SqlUtils.getString(cursor, "PromTDate");
            splitCode.promFTime = SqlUtils.getString(cursor, "PromFTime");
            splitCode.promTTime = SqlUtils.getString(cursor, "PromTTime");
            splitCode.promMaxQty = SqlUtils.getDouble(cursor, "PromMaxQty");
            splitCode.promQtySold = SqlUtils.getDouble(cursor, "PromQtySold");
            splitCode.promMCust = SqlUtils.getDouble(cursor, "PromMCust");
            splitCode.dtoDate = SqlUtils.getString(cursor, "DTODATE");
            splitCode.dtoTime = SqlUtils.getString(cursor, "DTOTIME");
            splitCode.dtoUser = SqlUtils.getString(cursor, "DTOUSER");
            splitCode.dtoMacId = SqlUtils.getString(cursor, "DTOMACID");
    	} catch (Exception e)
    	{
    		e.fillInStackTrace();
    		Log.e("stockDB", "cursorToSTKMstSplitCodes failed", e);
    	}
    	return splitCode;
    }
    
    /**
     * Maps one quick scan submenu button row. splitCode and buttonSeq are read as ints, and
     * quantity is read as a double. On failure the partly filled QuickScanItem is returned.
     */
    public static QuickScanItem cursorToSTKQuickScanSubMenu(Cursor cursor)
    {
    	QuickScanItem quickScanItem = new QuickScanItem();
    	try {
    		SqlUtils.getInt(cursor, "RECID");
            quickScanItem.company = SqlUtils.getString(cursor, "CO");
            quickScanItem.branch = SqlUtils.getString(cursor, "BRANCH");
            quickScanItem.shortName = SqlUtils.getString(cursor, "ShortName");
            quickScanItem.stockCode = SqlUtils.getString(cursor, "STOCKCODE");
            quickScanItem.linkCode = SqlUtils.getString(cursor, "LINKCODE");
            quickScanItem.description1 = SqlUtils.getString(cursor, "Description1");
            quickScanItem.menuCode = SqlUtils.getString(cursor, "MENUCODE");
            quickScanItem.itemType = SqlUtils.getString(cursor, "ITEMTYPE");
            quickScanItem.splitCode =  SqlUtils.getInt(cursor, "SPLITCODE");
            quickScanItem.buttonSeq =  SqlUtils.getInt(cursor, "BUTTONSEQ");
            quickScanItem.quantity = SqlUtils.getDouble(cursor, "QUANTITY");
            
    	} catch (Exception e)
    	{
    		e.fillInStackTrace();
    		Log.e("stockDB", "cursorToSTKQuickScanSubMenu failed", e);
    	}
    	return quickScanItem;
    }
    
    
  
}
