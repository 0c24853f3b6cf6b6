/*
 * Turns the current row of an Android Cursor into one model object for stock items, prices, cages,
 * kits, departments, sales statistics and similar records. Each method creates a new object, reads
 * columns by name through AppUtils.readInt, readString or readDouble, copies the values into
 * fields and returns the object. None of them moves the cursor, so the caller must position it on
 * the row first. Most methods wrap their reads in a try block that logs with tag "stockDB" and
 * still returns the object, so a failed read gives a partly filled record instead of an exception.
 * The two cage mappers have no such block and let any exception reach the caller.
 */
package unnamed;

import android.database.Cursor;
import android.util.Log;

/**
 * Holds only static methods and a static field, so callers use
 * DepartmentRepository.cursorToX(cursor) without creating an instance; final prevents subclassing.
 */
public final class DepartmentRepository {
    public static DepartmentRepository instance = null;


    /**
     * Maps one stock master row, and isDetail decides whether the price and stock level columns at
     * the end are read. All reads run in order inside one try block, so the first read that throws
     * ends the mapping. Fields assigned before it keep their row values and every later field
     * keeps the StockMaster default. For example, if reading "VATCODE" throws, description1 and
     * description2 are set, but taxCode, status and everything after them are not.
     */
    public static StockMaster cursorToSTKMaster(Cursor cursor, boolean isDetail)
    {
        StockMaster stkmaster = new StockMaster();
        try {
            // The RECID value is read but not stored. Because this read runs first, an exception
            // here leaves every field of the record unset.
            AppUtils.readInt(cursor, "RECID");
            // Column names are literal strings with mixed case ("BrandID", "CO", "LastCostExcl").
            // The compiler cannot check them, so each must match the query's column exactly as
            // AppUtils looks it up.
            stkmaster.brandId = AppUtils.readString(cursor, "BrandID");
            stkmaster.company = AppUtils.readString(cursor, "CO");
            stkmaster.branch = AppUtils.readString(cursor, "BRANCH");
            stkmaster.stockType = AppUtils.readString(cursor, "STOCKTYPE");
            stkmaster.stockCode = AppUtils.readString(cursor, "STOCKCODE");
            stkmaster.linkCode = AppUtils.readString(cursor, "LINKCODE");
            stkmaster.barcode = AppUtils.readString(cursor, "BARCODE");

            stkmaster.description1 = AppUtils.readString(cursor, "DESCRIPTION1");
            stkmaster.description2 = AppUtils.readString(cursor, "DESCRIPTION2");

            // taxCode is filled from the VATCODE column, so the field name and the column name
            // differ here; trace values back to the query by column name.
            stkmaster.taxCode = AppUtils.readString(cursor, "VATCODE");
            stkmaster.status = AppUtils.readString(cursor, "STATUS");

            // The grouping codes are stored exactly as read, with no trimming, unlike the price
            // mapper below, which trims its text columns.
            stkmaster.deptCode = AppUtils.readString(cursor, "DEPTCODE");
            stkmaster.subDept = AppUtils.readString(cursor, "SUBDEPT");
            stkmaster.category0 = AppUtils.readString(cursor, "CATEGORY0");
            stkmaster.category1 = AppUtils.readString(cursor, "CATEGORY1");
            stkmaster.category2 = AppUtils.readString(cursor, "CATEGORY2");
            stkmaster.category3 = AppUtils.readString(cursor, "CATEGORY3");
            stkmaster.category4 = AppUtils.readString(cursor, "CATEGORY4");
            stkmaster.supplier = AppUtils.readString(cursor, "SUPPLIER");
            stkmaster.manufacturer = AppUtils.readString(cursor, "MANUFACTURER");

            stkmaster.suppCode = AppUtils.readString(cursor, "SUPPCODE");
            stkmaster.variant = AppUtils.readString(cursor, "VARIANT");
            stkmaster.binLocation = AppUtils.readString(cursor, "BINLOCATION");
            stkmaster.tileSize = AppUtils.readString(cursor, "TILESIZE");
            stkmaster.tileGrade = AppUtils.readString(cursor, "TILEGRADE");
            stkmaster.oemNumber = AppUtils.readString(cursor, "OEMNUMBER");
            stkmaster.costCode = AppUtils.readString(cursor, "COSTCODE");
            stkmaster.customsGroup = AppUtils.readString(cursor, "CUSTOMSGROUP");
            stkmaster.defaultWh = AppUtils.readString(cursor, "DEFAULTWH");
            stkmaster.packSize = AppUtils.readString(cursor, "PACKSIZE");
            stkmaster.seasonCode = AppUtils.readString(cursor, "SEASONCODE");
            stkmaster.stockTakeDate = AppUtils.readString(cursor, "STOCKTAKEDATE");
            stkmaster.dispatchWh = AppUtils.readString(cursor, "DISPATCHWH");
            stkmaster.notes = AppUtils.readString(cursor, "NOTES");
            stkmaster.onlineUrl = AppUtils.readString(cursor, "ONLINEURL");

            // The flag columns from SERIALTRACK to BEVERAGEITEM stay as strings and are not
            // converted to booleans, so callers compare the raw text themselves.
            stkmaster.serialTrack = AppUtils.readString(cursor, "SERIALTRACK");
            stkmaster.purchaseItem = AppUtils.readString(cursor, "PURCHASEITEM");
            stkmaster.saleItem = AppUtils.readString(cursor, "SALEITEM");
            stkmaster.inventoryItem = AppUtils.readString(cursor, "INVENTORYITEM");
            stkmaster.scaleType = AppUtils.readString(cursor, "SCALETYPE");
            stkmaster.scaleItem = AppUtils.readString(cursor, "SCALEITEM");
            stkmaster.allowReturns = AppUtils.readString(cursor, "ALLOWRETURNS");
            stkmaster.fabricItem = AppUtils.readString(cursor, "FABRICITEM");
            stkmaster.tileItem = AppUtils.readString(cursor, "TILEITEM");
            stkmaster.weightedItem = AppUtils.readString(cursor, "WEIGHTEDITEM");
            stkmaster.palletItem = AppUtils.readString(cursor, "PALLETITEM");
            stkmaster.sizeItem = AppUtils.readString(cursor, "SIZEITEM");
            stkmaster.dispatchItem = AppUtils.readString(cursor, "DISPATCHITEM");
            stkmaster.bomItem = AppUtils.readString(cursor, "BOMITEM");
            stkmaster.beverageItem = AppUtils.readString(cursor, "BEVERAGEITEM");
            stkmaster.units = AppUtils.readInt(cursor, "UNITS");
            // The decimal-place settings are stored as ints only. Nothing here applies them, so
            // any rounding of cost, quantity or selling values is left to the code that uses the
            // record.
            stkmaster.costDecimal = AppUtils.readInt(cursor, "COSTDECIMAL");
            stkmaster.qtyDecimal = AppUtils.readInt(cursor, "QTYDECIMAL");
            stkmaster.sellDecimal = AppUtils.readInt(cursor, "SELLDECIMAL");
            // Measurements, costs and rates are read as doubles with no rounding. Each Excl and
            // Incl pair comes from two separate columns, and nothing here derives one from the
            // other or checks that they agree.
            stkmaster.weight = AppUtils.readDouble(cursor, "WEIGHT");
            stkmaster.itemLength = AppUtils.readDouble(cursor, "ITEMLENGTH");
            stkmaster.itemBreadth = AppUtils.readDouble(cursor, "ITEMBREADTH");
            stkmaster.itemHeight = AppUtils.readDouble(cursor, "ITEMHEIGHT");
            stkmaster.sqmBox = AppUtils.readDouble(cursor, "SQMBOX");
            stkmaster.lastCostExcl = AppUtils.readDouble(cursor, "LastCostExcl");
            stkmaster.lastCostIncl = AppUtils.readDouble(cursor, "LastCostIncl");
            stkmaster.avgCostExcl = AppUtils.readDouble(cursor, "AvgCostExcl");
            stkmaster.avgCostIncl = AppUtils.readDouble(cursor, "AvgCostIncl");
            stkmaster.buyCostExcl = AppUtils.readDouble(cursor, "BuyCostExcl");
            stkmaster.buyCostIncl = AppUtils.readDouble(cursor, "BuyCostIncl");
            stkmaster.rebateAvgExcl = AppUtils.readDouble(cursor, "RebateAvgExcl");
            stkmaster.rebateLastExcl = AppUtils.readDouble(cursor, "RebateLastExcl");
            stkmaster.sugSell = AppUtils.readDouble(cursor, "SugSell");
            stkmaster.minQty = AppUtils.readDouble(cursor, "MinQty");
            stkmaster.maxQty = AppUtils.readDouble(cursor, "MaxQty");
            stkmaster.customsRate = AppUtils.readDouble(cursor, "CustomsRate");
            stkmaster.costPlusExcl = AppUtils.readDouble(cursor, "CostPlusExcl");
            stkmaster.costPlusIncl = AppUtils.readDouble(cursor, "CostPlusIncl");
            stkmaster.baseCostExcl = AppUtils.readDouble(cursor, "BaseCostExcl");
            stkmaster.baseCostIncl = AppUtils.readDouble(cursor, "BaseCostIncl");
            stkmaster.defaultGp = AppUtils.readDouble(cursor, "DefaultGP");
            stkmaster.tareWeight = AppUtils.readDouble(cursor, "TareWeight");
            stkmaster.listCostExcl = AppUtils.readDouble(cursor, "ListCostExcl");
            stkmaster.listCostIncl = AppUtils.readDouble(cursor, "ListCostIncl");
            stkmaster.customVatRate = AppUtils.readDouble(cursor, "CustomVATRate");
            stkmaster.alcoholVolume = AppUtils.readDouble(cursor, "AlcoholVolume");
            stkmaster.miscGp = AppUtils.readDouble(cursor, "MISCGP");
            stkmaster.avgRebateExcl = AppUtils.readDouble(cursor, "AvgRebateExcl");
            stkmaster.lastRebateExcl = AppUtils.readDouble(cursor, "LastRebateExcl");
            // Case, pallet and pack counts and the split code are read as ints, unlike the
            // measurement columns above.
            stkmaster.casePall = AppUtils.readInt(cursor, "CasePall");
            stkmaster.singles = AppUtils.readInt(cursor, "Singles");
            stkmaster.packCase = AppUtils.readInt(cursor, "PackCase");
            stkmaster.splitCode = AppUtils.readInt(cursor, "SplitCode");
            stkmaster.virtualCard = AppUtils.readString(cursor, "VirtualCard");
            stkmaster.reportingItem = AppUtils.readString(cursor, "ReportingItem");
            stkmaster.saleGroup = AppUtils.readString(cursor, "SaleGroup");
            stkmaster.glPostGroup = AppUtils.readString(cursor, "GLPostGroup");
            stkmaster.kitFunction = AppUtils.readString(cursor, "KitFunction");
            stkmaster.changeSelling = AppUtils.readString(cursor, "ChangeSelling");
            stkmaster.negativeQty = AppUtils.readString(cursor, "NegativeQty");
            stkmaster.sellBelowCost = AppUtils.readString(cursor, "SellBelowCost");
            stkmaster.integrationFlags = AppUtils.readString(cursor, "IntegrationFlags");
            // Audit dates and times are kept as separate unparsed strings, so no date validation
            // happens during mapping.
            stkmaster.createDate = AppUtils.readString(cursor, "CreateDate");
            stkmaster.createTime = AppUtils.readString(cursor, "CreateTime");
            stkmaster.createUser = AppUtils.readString(cursor, "CreateUser");
            stkmaster.createMacId = AppUtils.readString(cursor, "CreateMacID");
            stkmaster.dtoDate = AppUtils.readString(cursor, "DTODate");
            stkmaster.dtoTime = AppUtils.readString(cursor, "DTOTime");
            stkmaster.dtoUser = AppUtils.readString(cursor, "DTOUser");
            stkmaster.dtoMacId = AppUtils.readString(cursor, "DTOMacID");
            stkmaster.lastCountedDate = AppUtils.readString(cursor, "LastCountedDate");
            stkmaster.lengthColor = AppUtils.readInt(cursor, "LengthColor");
            stkmaster.lengthSize = AppUtils.readInt(cursor, "LengthSize");
            stkmaster.wtCaseStart = AppUtils.readInt(cursor, "WTCaseStart");
            stkmaster.wtCaseLength = AppUtils.readInt(cursor, "WTCaseLength");
            stkmaster.leadTimeDays = AppUtils.readInt(cursor, "LeadTimeDays");
            stkmaster.purCardPrty = AppUtils.readInt(cursor, "PurCardPrty");
            stkmaster.averageStk = AppUtils.readInt(cursor, "AverageSTK");
            stkmaster.kitBuildPer = AppUtils.readInt(cursor, "KitBuildPer");
            stkmaster.itemId = AppUtils.readInt(cursor, "ItemID");
            stkmaster.wooId = AppUtils.readInt(cursor, "WooID");
            stkmaster.shelfLifeDays = AppUtils.readInt(cursor, "ShelfLifeDays");
            stkmaster.sellByDays = AppUtils.readInt(cursor, "SellByDays");
            stkmaster.palletQuantity = AppUtils.readInt(cursor, "PalletQuantity");
            // When isDetail is true, priceCode, sellingPrice, sellingPriceIncl and onhand keep
            // whatever the StockMaster constructor gives them.
            if (!isDetail){ // price and stock level columns are only read when not in detail mode
                stkmaster.priceCode = AppUtils.readString(cursor, "PRICECODE");
                stkmaster.integrationFlags = AppUtils.readString(cursor, "IntegrationFlags");
                // sellingPrice comes from the EXCL column and sellingPriceIncl from INCL.
                stkmaster.sellingPrice = AppUtils.readDouble(cursor, "EXCL");
                stkmaster.sellingPriceIncl = AppUtils.readDouble(cursor, "INCL");
                stkmaster.onhand = AppUtils.readDouble(cursor, "Onhand");
                // SalesOrder is read but not stored. It is still the last point in this block
                // where an exception can be thrown.
                AppUtils.readDouble(cursor, "SalesOrder");
            }
        } catch (Exception e)
        {
            // fillInStackTrace replaces the exception's recorded stack with the one at this catch,
            // so the trace logged next points into this method, while the message names the
            // mapper. The partly filled object is then returned, so the return value does not show
            // whether the row was read completely.
            e.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKMaster failed", e);
        }
        // The result is never null. A failed read shows only in the log.
        return stkmaster;
    }

    /**
     * Maps a cage item row. There is no try block, so an exception from any read propagates to the
     * caller and no object is returned.
     */
    public static CageItem cursorToStockCageRecord(Cursor cursor)
    {
        CageItem scr = new CageItem();
        AppUtils.readInt(cursor, "RECID");
        scr.company = AppUtils.readString(cursor, "CO");
        scr.branch = AppUtils.readString(cursor, "BRANCH");
        scr.cageCode = AppUtils.readString(cursor, "CAGECODE");
        // description here comes from DESCRIPTION1, while the cage mapper below reads a column
        // named DESCRIPTION.
        scr.description = AppUtils.readString(cursor, "DESCRIPTION1");
        scr.stockCode = AppUtils.readString(cursor, "STOCKCODE");
        scr.linkCode = AppUtils.readString(cursor, "LINKCODE");
        scr.dtoDate = AppUtils.readString(cursor, "DTODate");
        scr.dtoTime = AppUtils.readString(cursor, "DTOTime");
        scr.dtoUser = AppUtils.readString(cursor, "DTOUser");
        scr.dtoMacId = AppUtils.readString(cursor, "DTOMacID");
		return scr;
    }

    /**
     * Maps a cage row, with the same propagate-on-failure behaviour as the cage item mapper above.
     */
    public static Cage cursorToStockCageTypeRecord(Cursor cursor)
    {
        Cage stc = new Cage();
        AppUtils.readInt(cursor, "RECID");
        stc.company = AppUtils.readString(cursor, "CO");
        stc.branch = AppUtils.readString(cursor, "BRANCH");
        stc.cageCode = AppUtils.readString(cursor, "CAGECODE");
        stc.description = AppUtils.readString(cursor, "DESCRIPTION");
        stc.cageType = AppUtils.readString(cursor, "CAGETYPE");
        stc.netPrinter = AppUtils.readString(cursor, "NETPRINTER");
        stc.dtoDate = AppUtils.readString(cursor, "DTODate");
        stc.dtoTime = AppUtils.readString(cursor, "DTOTime");
        stc.dtoUser = AppUtils.readString(cursor, "DTOUser");
        stc.dtoMacId = AppUtils.readString(cursor, "DTOMacID");
		return stc;
    }


    /**
     * Maps a price row. Every text column except CO is trimmed, so a stored " A1 " becomes "A1",
     * and key comparisons on these fields should use trimmed values.
     */
    public static StockPrice cursorToSTKPrice(Cursor cursor)
    {
        StockPrice stockprice = new StockPrice();
    	try {
    		AppUtils.readInt(cursor, "RECID");
            stockprice.company = AppUtils.readString(cursor, "CO");
            // trim is called on the value readString returns. Any exception from it, or from the
            // read itself, ends the try block, and the remaining fields keep their StockPrice
            // defaults. For example, if the PRICECODE read fails, company and branch are set and
            // everything from priceCode on is not.
            stockprice.branch = AppUtils.readString(cursor, "BRANCH").trim();
            stockprice.priceCode = AppUtils.readString(cursor, "PRICECODE").trim();
            stockprice.stockCode = AppUtils.readString(cursor, "STOCKCODE").trim();
            stockprice.linkCode = AppUtils.readString(cursor, "LINKCODE").trim();
            stockprice.description = AppUtils.readString(cursor, "DESCRIPTION").trim();
            stockprice.fromDate = AppUtils.readString(cursor, "FROMDATE").trim();
            stockprice.toDate = AppUtils.readString(cursor, "TODATE").trim();
            stockprice.rounding = AppUtils.readString(cursor, "Rounding").trim();
            stockprice.priceRule = AppUtils.readString(cursor, "PriceRule").trim();
            // The numeric columns from EXCL to DEFAULTGP are copied as read, with no rounding and
            // no check between related pairs such as excl and incl.
            stockprice.excl = AppUtils.readDouble(cursor, "EXCL");
            stockprice.incl = AppUtils.readDouble(cursor, "INCL");
            stockprice.mup = AppUtils.readDouble(cursor, "MUP");
            stockprice.gp = AppUtils.readDouble(cursor, "GP");
            stockprice.discP = AppUtils.readDouble(cursor, "DISCP");
            stockprice.discV = AppUtils.readDouble(cursor, "DISCV");
            stockprice.maxDiscP = AppUtils.readDouble(cursor, "MAXDISCP");
            stockprice.maxDiscV = AppUtils.readDouble(cursor, "MAXDISCV");
            stockprice.minGp = AppUtils.readDouble(cursor, "MINGP");
            stockprice.defaultMup = AppUtils.readDouble(cursor, "DEFAULTMUP");
            stockprice.defaultGp = AppUtils.readDouble(cursor, "DEFAULTGP");

    	} catch (Exception e)
    	{
    		e.fillInStackTrace();
    		Log.e("stockDB", "cursorToSTKPrice failed", e);
    	}
		return stockprice;
    }
 /**
  * Builds a summary entry holding only a label and an amount from a stock master row. Most columns
  * are read and discarded; their values are not stored, but each read can still throw and end the
  * try block.
  */
 public static AmountEntry cursorToSTKMasterSum(Cursor cursor)
    {
        AmountEntry stkmastSum = new AmountEntry();
        // label starts as "", so if RECID or any column before DESCRIPTION1 fails, the returned
        // entry has an empty label instead of the constructor's value.
        stkmastSum.label = "";
    	try {
    		AppUtils.readInt(cursor, "RECID");
    		AppUtils.readString(cursor, "BrandID");
    		AppUtils.readString(cursor, "CO");
    		AppUtils.readString(cursor, "BRANCH");
    		AppUtils.readString(cursor, "STOCKTYPE");
    		AppUtils.readString(cursor, "STOCKCODE");
    		AppUtils.readString(cursor, "LINKCODE");
    		AppUtils.readString(cursor, "BARCODE");
    		
    		// DESCRIPTION1 becomes the label. A row with DESCRIPTION1 "Widget" and TOTAL 12.5
    		// yields label "Widget" and amount 12.5.
    		stkmastSum.label = AppUtils.readString(cursor, "DESCRIPTION1");
    		AppUtils.readString(cursor, "DESCRIPTION2");
    		
    		AppUtils.readString(cursor, "VATCODE");
    		AppUtils.readString(cursor, "STATUS");

    		AppUtils.readInt(cursor, "UNITS");
    		AppUtils.readInt(cursor, "COSTDECIMAL");
    		AppUtils.readInt(cursor, "QTYDECIMAL");
    		AppUtils.readInt(cursor, "SELLDECIMAL");

            // TOTAL is read as a double, so amount keeps any fractional part from this row. If a
            // column read between DESCRIPTION1 and TOTAL fails, amount keeps its default
            // while label is already set.
            stkmastSum.amount = AppUtils.readDouble(cursor, "TOTAL");

            // Reads after TOTAL cannot change a stored field. A failure here is only logged, and
            // the entry is returned complete.
            AppUtils.readString(cursor, "PRICECODE");

    		AppUtils.readDouble(cursor, "EXCL");
    		AppUtils.readDouble(cursor, "INCL");

            AppUtils.readDouble(cursor, "Onhand");
    		AppUtils.readDouble(cursor, "SalesOrder");

    	} catch (Exception e)
    	{
    		e.fillInStackTrace();
    		Log.e("stockDB", "cursorToSTKMasterSum failed", e);
    	}
		return stkmastSum;
    }
    /**
     * Maps a daily statistics row onto generic SerializableRecord fields: CO goes to label, BRANCH
     * to code, StockCode to note, LinkCode to reference, Period to count, DayNo to index and Units
     * to flags. Readers of the result must use this mapping rather than go by the field names.
     */
    public static SerializableRecord cursorToSTKDailyStats(Cursor cursor)
    {
    	SerializableRecord dayStats = new SerializableRecord();
    	try {
    		AppUtils.readInt(cursor, "RECID");
            dayStats.label = AppUtils.readString(cursor, "CO");
            dayStats.code = AppUtils.readString(cursor, "BRANCH");
            dayStats.note = AppUtils.readString(cursor, "StockCode");
            dayStats.reference = AppUtils.readString(cursor, "LinkCode");
            dayStats.count = AppUtils.readInt(cursor, "Period");
            dayStats.index = AppUtils.readInt(cursor, "DayNo");
            // The quantity and amount columns go to fields of matching names as doubles, in this
            // order. A failure here leaves count and index set, and this figure and all later ones
            // at their defaults.
            dayStats.saleQty = AppUtils.readDouble(cursor, "SaleQty");
            dayStats.saleCostex = AppUtils.readDouble(cursor, "SaleCostex");
            dayStats.saleExcl = AppUtils.readDouble(cursor, "SaleExcl");
            dayStats.rebateExcl = AppUtils.readDouble(cursor, "RebateExcl");
            dayStats.linkQty = AppUtils.readDouble(cursor, "LinkQty");
            dayStats.onhand = AppUtils.readDouble(cursor, "Onhand");
            dayStats.grvQty = AppUtils.readDouble(cursor, "GrvQty");
            dayStats.grvLinkQty = AppUtils.readDouble(cursor, "GrvLinkQty");
            dayStats.grvTotalExcl = AppUtils.readDouble(cursor, "GrvTotalExcl");
            dayStats.grvRebAmnt = AppUtils.readDouble(cursor, "GrvRebAmnt");
            dayStats.returnQty = AppUtils.readDouble(cursor, "ReturnQty");
            dayStats.returnCostex = AppUtils.readDouble(cursor, "ReturnCostex");
            dayStats.returnExcl = AppUtils.readDouble(cursor, "ReturnExcl");
            dayStats.promoQty = AppUtils.readDouble(cursor, "PromoQty");
            dayStats.promoLinkQty = AppUtils.readDouble(cursor, "PromoLinkQty");
            dayStats.promoCost = AppUtils.readDouble(cursor, "PromoCost");
            dayStats.promoSale = AppUtils.readDouble(cursor, "PromoSale");
            dayStats.interQty = AppUtils.readDouble(cursor, "InterQty");
            dayStats.interLinkQty = AppUtils.readDouble(cursor, "InterLinkQty");
            dayStats.interCost = AppUtils.readDouble(cursor, "InterCost");
            dayStats.interSale = AppUtils.readDouble(cursor, "InterSale");
            // Units is read last, as an int, into flags, so a failure anywhere earlier leaves
            // flags at its default.
            dayStats.flags = AppUtils.readInt(cursor, "Units");
    		} catch (Exception e)
    		{
    			e.fillInStackTrace();
    			Log.e("stockDB", "cursorToSTKDailyStats failed", e);
    		}
    	return dayStats;
    }
    
    /**
     * Maps one kit sales row for a stock code, period and day number.
     */
    public static FeeLine cursorToSTKKitSales(Cursor cursor)
    {
    	FeeLine kitSales = new FeeLine();
    	// Every field is given an explicit empty or zero value before the reads, so on failure the
    	// unread fields are "" or 0 whatever FeeLine's own defaults are. For example, if reading
    	// "Period" throws, company, branch and stockcode hold row values and period through
    	// returnrebate are 0.
    	kitSales.company="";
    	kitSales.branch="";
    	kitSales.stockcode="";
    	kitSales.period=0;
    	kitSales.dayno=0;
    	kitSales.saleqty=0.0;
    	kitSales.saleexcl=0.0;
    	kitSales.rebateexcl=0.0;
    	kitSales.returnqty=0.0; 
    	kitSales.returncostex=0.0;
    	kitSales.returnexcl=0.0;
    	kitSales.returnrebate=0.0;
    	try {
    		// RECID is read first and not stored. If this read fails, the record keeps all of the
    		// explicit defaults above.
    		AppUtils.readInt(cursor, "RECID");
            kitSales.company = AppUtils.readString(cursor, "CO");
            kitSales.branch = AppUtils.readString(cursor, "BRANCH");
            kitSales.stockcode = AppUtils.readString(cursor, "StockCode");
            kitSales.period = AppUtils.readInt(cursor, "Period");
            kitSales.dayno = AppUtils.readInt(cursor, "DayNo");
            kitSales.saleqty = AppUtils.readDouble(cursor, "SaleQty");
            kitSales.saleexcl = AppUtils.readDouble(cursor, "SaleExcl");
            kitSales.rebateexcl = AppUtils.readDouble(cursor, "RebateExcl");
            kitSales.returnqty = AppUtils.readDouble(cursor, "ReturnQty");
            kitSales.returncostex = AppUtils.readDouble(cursor, "ReturnCostex");
            kitSales.returnexcl = AppUtils.readDouble(cursor, "ReturnExcl");
            kitSales.returnrebate = AppUtils.readDouble(cursor, "ReturnRebate");
    		} catch (Exception e)
    		{
    			e.fillInStackTrace();
    			Log.e("stockDB", "cursorToSTKKitSales failed", e);
    		}
    	return kitSales;
    }
    
    /**
     * Maps one kit component row that links kitStockCode to a component stockCode, with its unit
     * count, quantities and prices.
     */
    public static StockKitMaster cursorToSTKKit(Cursor cursor)
    {
    	StockKitMaster stockKit = new StockKitMaster();
        try {
    		AppUtils.readInt(cursor, "RECID");
            stockKit.company = AppUtils.readString(cursor, "CO");
            stockKit.branch = AppUtils.readString(cursor, "BRANCH");
            stockKit.kitStockCode = AppUtils.readString(cursor, "KITSTOCKCODE");
            stockKit.stockCode = AppUtils.readString(cursor, "STOCKCODE");
            stockKit.kitLinkCode = AppUtils.readString(cursor, "KITLINKCODE");
            // KITUNITS is read as an int, while the two quantities and both prices are doubles.
            stockKit.kitUnits = AppUtils.readInt(cursor, "KITUNITS");
            stockKit.kitLinkQty = AppUtils.readDouble(cursor, "KITLINKQTY");
            stockKit.kitQty = AppUtils.readDouble(cursor, "KITQTY");
            stockKit.kitPriceExcl = AppUtils.readDouble(cursor, "KITPRICEEXCL");
            stockKit.kitPriceIncl = AppUtils.readDouble(cursor, "KITPRICEINCL");
            // The fixed-cost, print-price and waste columns are kept as strings, not parsed into
            // numbers or flags.
            stockKit.kitFixedCost = AppUtils.readString(cursor, "KITFIXEDCOST");
            stockKit.kitPrintPrice = AppUtils.readString(cursor, "KITPRINTPRICE");
            stockKit.kitWaste = AppUtils.readString(cursor, "KITWASTE");
            // DESCRIPTION1 is read but not stored. The failure message below says
            // cursorToSTKKitMaster, so search for that text when tracing this method in logs.
            AppUtils.readString(cursor, "DESCRIPTION1");
    		} catch (Exception e)
    		{
    			e.fillInStackTrace();
    			Log.e("stockDB", "cursorToSTKKitMaster failed", e);
    		}
    	return stockKit;
    }




    /**
     * Maps a department row. No BRANCH column is read, so the record carries only company and
     * department code as keys.
     */
    public static Department cursorToSTKDept(Cursor cursor)
    {
    	Department dept = new Department();
    	try {
    		AppUtils.readInt(cursor, "RECID");
            dept.company = AppUtils.readString(cursor, "CO");
            dept.deptCode = AppUtils.readString(cursor, "DEPTCODE");
            dept.description = AppUtils.readString(cursor, "Description");
            // defaultGp is filled from the DEFGP column, so the field name and the column name
            // differ here.
            dept.defaultGp = AppUtils.readDouble(cursor, "DEFGP");
            dept.glSubAccNo = AppUtils.readString(cursor, "GLSubAccNo");
            dept.priceRounding = AppUtils.readString(cursor, "PRICEROUNDING");

    	} catch (Exception e)
    	{
    		e.fillInStackTrace();
    		Log.e("stockDB", "cursorToSTKDEPT failed", e);
    	}
    	return dept;
    }
    
    /**
     * Maps one split code row into MerchantInfo, with the price, promotion window and audit
     * columns.
     */
    public static MerchantInfo cursorToSTKMstSplitCodes(Cursor cursor)
    {
    	MerchantInfo splitCode = new MerchantInfo();
    	try {
    		AppUtils.readInt(cursor, "RECID");
            splitCode.company = AppUtils.readString(cursor, "CO");
            splitCode.branch = AppUtils.readString(cursor, "BRANCH");
            splitCode.stockCode = AppUtils.readString(cursor, "StockCode");
            splitCode.linkCode = AppUtils.readString(cursor, "LinkCode");
            // SplitCode and Units are ints, and the prices and promotion quantities below are
            // doubles.
            splitCode.splitCode = AppUtils.readInt(cursor, "SplitCode");
            splitCode.description1 = AppUtils.readString(cursor, "Description1");
            splitCode.units = AppUtils.readInt(cursor, "Units");
            splitCode.priceExcl = AppUtils.readDouble(cursor, "PriceExcl");
            splitCode.priceIncl = AppUtils.readDouble(cursor, "PriceIncl");
            // The promotion window is four separate strings: from-date, to-date, from-time and
            // to-time. They are not parsed or compared here, so any check that the window is
            // current happens elsewhere.
            splitCode.promFDate = AppUtils.readString(cursor, "PromFDate");
            splitCode.promTDate = AppUtils.readString(cursor, "PromTDate");
            splitCode.promFTime = AppUtils.readString(cursor, "PromFTime");
            splitCode.promTTime = AppUtils.readString(cursor, "PromTTime");
            splitCode.promMaxQty = AppUtils.readDouble(cursor, "PromMaxQty");
            splitCode.promQtySold = AppUtils.readDouble(cursor, "PromQtySold");
            splitCode.promMCust = AppUtils.readDouble(cursor, "PromMCust");
            // The audit columns here are passed in all capitals (DTODATE), while the other mappers
            // pass DTODate. Each name goes to AppUtils exactly as written.
            splitCode.dtoDate = AppUtils.readString(cursor, "DTODATE");
            splitCode.dtoTime = AppUtils.readString(cursor, "DTOTIME");
            splitCode.dtoUser = AppUtils.readString(cursor, "DTOUSER");
            splitCode.dtoMacId = AppUtils.readString(cursor, "DTOMACID");
    	} catch (Exception e)
    	{
    		e.fillInStackTrace();
    		Log.e("stockDB", "cursorToSTKMstSplitCodes failed", e);
    	}
    	return splitCode;
    }
    
    /**
     * Maps one quick-scan button row: menu code, item type, stock and link codes, split code and
     * button sequence.
     */
    public static QuickScanRecord cursorToSTKQuickScanSubMenu(Cursor cursor)
    {
    	QuickScanRecord quickScanItem = new QuickScanRecord();
    	try {
    		AppUtils.readInt(cursor, "RECID");
            quickScanItem.company = AppUtils.readString(cursor, "CO");
            quickScanItem.branch = AppUtils.readString(cursor, "BRANCH");
            quickScanItem.shortName = AppUtils.readString(cursor, "ShortName");
            quickScanItem.stockCode = AppUtils.readString(cursor, "STOCKCODE");
            quickScanItem.linkCode = AppUtils.readString(cursor, "LINKCODE");
            quickScanItem.description1 = AppUtils.readString(cursor, "Description1");
            quickScanItem.menuCode = AppUtils.readString(cursor, "MENUCODE");
            quickScanItem.itemType = AppUtils.readString(cursor, "ITEMTYPE");
            // SPLITCODE and BUTTONSEQ are read as ints. QUANTITY is the only double, so a failure
            // before it leaves quantity at its default while the text fields are set.
            quickScanItem.splitCode =  AppUtils.readInt(cursor, "SPLITCODE");
            quickScanItem.buttonSeq =  AppUtils.readInt(cursor, "BUTTONSEQ");
            quickScanItem.quantity = AppUtils.readDouble(cursor, "QUANTITY");
            
    	} catch (Exception e)
    	{
    		e.fillInStackTrace();
    		Log.e("stockDB", "cursorToSTKQuickScanSubMenu failed", e);
    	}
    	return quickScanItem;
    }
    
    
  
}
