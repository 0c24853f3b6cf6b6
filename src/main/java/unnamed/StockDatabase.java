package unnamed;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Process-wide holder of one writable connection to stock.db. It also has static mappers that turn
 * the current row of a cursor into model objects.
 */
public final class StockDatabase {

    private static final String TAG_SQL = "SQLDB";
    private static final String TAG = "stockDB";
    private static final String DB_NAME = "stock.db";
    public static StockDatabase instance;
    public static final String[] statusCodes = {"C", "N", "E"};
    public int pendingCount = 0;
    public int pageCount = 0;
    public int currentPage = 0;
    public final SQLiteDatabase database;

    static {
        new HashSet<>(Arrays.asList(new String[]{"C", "N", "E"}));
    }

    public StockDatabase(Context context) {
        SQLiteDatabase db = null;
        try {
            db = new AccountsDbHelper(context, DB_NAME, 51, "db/stockdb.xml").getWritableDatabase();

            // With this setting, LIKE on this connection ignores case for ASCII letters only;
            // other characters still compare exactly.
            db.execSQL("PRAGMA case_sensitive_like=OFF");
            // NORMAL syncs to disk less often than FULL. In WAL mode the file stays consistent
            // after a crash, but the latest commits can be lost on power failure.
            db.execSQL("PRAGMA synchronous=NORMAL");

            try (Cursor cursor = db.rawQuery("PRAGMA wal_autocheckpoint=200", null)) {
                cursor.moveToFirst();
            }
            // SQLite then waits up to 5000 ms for a locked database before reporting busy. This
            // has its own catch, so a failure here is logged and the initialization log line below
            // still runs. The handle is kept either way.
            try (Cursor cursor = db.rawQuery("PRAGMA busy_timeout = 5000", null)) {
                cursor.moveToFirst();
            } catch (Exception e) {
                Log.e(TAG, "Failed to set PRAGMA busy_timeout", e);
            }
            Log.d(TAG, "Database connection initialized: " + DB_NAME);
        } catch (Exception e) {
            Log.e(TAG_SQL, e.getMessage());
        }
        // Stays null when the database could not be opened
        database = db;
    }

    /**
     * Synchronized so two threads making the first call still end up sharing one instance. The
     * application context is passed on instead of the caller's, so the singleton does not keep an
     * Activity alive. Once the instance exists, later calls ignore their context argument.
     */
    public static synchronized StockDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new StockDatabase(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Like the other cursorTo mappers, this reads the row the cursor currently points at and looks
     * each column up by name.
     */
    public static SettingsRecord cursorToVipReward(Cursor cursor) {
        SettingsRecord obj = new SettingsRecord();
        AppUtils.readLong(cursor, "RECID");
        obj.label       = AppUtils.readString(cursor, "VIPRewardCode");
        obj.note        = AppUtils.readString(cursor, "LinkCode");
        obj.name        = AppUtils.readString(cursor, "CO");
        obj.value       = AppUtils.readString(cursor, "BRANCH");
        obj.owner       = AppUtils.readString(cursor, "StockCode");
        obj.group       = AppUtils.readString(cursor, "Description1");
        obj.ratio       = AppUtils.readDouble(cursor, "FromQty");
        obj.limit       = AppUtils.readDouble(cursor, "ToQty");
        obj.count       = AppUtils.readLong(cursor, "Points");
        obj.title       = AppUtils.readString(cursor, "DTODate");
        obj.code        = AppUtils.readString(cursor, "DTOTime");
        obj.region      = AppUtils.readString(cursor, "DTOUser");
        obj.extra       = AppUtils.readString(cursor, "DTOMacID");
        return obj;
    }

    public static AccountKey cursorToVipRewardType(Cursor cursor) {
        AccountKey obj = new AccountKey();
        AppUtils.readLong(cursor, "RECID");
        obj.type        = AppUtils.readString(cursor, "VIPRewardCode");
        obj.notes       = AppUtils.readString(cursor, "VRType");
        obj.name        = AppUtils.readString(cursor, "CO");
        obj.code        = AppUtils.readString(cursor, "BRANCH");
        obj.description = AppUtils.readString(cursor, "Source");
        obj.reference   = AppUtils.readString(cursor, "Description");
        obj.email       = AppUtils.readString(cursor, "FROMDATE");
        obj.phone       = AppUtils.readString(cursor, "TODATE");
        obj.street      = AppUtils.readString(cursor, "DTODate");
        obj.city        = AppUtils.readString(cursor, "DTOTime");
        obj.region      = AppUtils.readString(cursor, "DTOUser");
        obj.postalCode  = AppUtils.readString(cursor, "DTOMacID");
        return obj;
    }

    public static ComboHeader cursorToComboHeader(Cursor cursor) {
        ComboHeader obj = new ComboHeader();
        AppUtils.readLong(cursor, "RECID");
        obj.comboNo = AppUtils.readString(cursor, "COMBONO");
        obj.maxCust = AppUtils.readLong(cursor, "MAXCUST");
        obj.company = AppUtils.readString(cursor, "CO");
        obj.branch = AppUtils.readString(cursor, "BRANCH");
        obj.status = AppUtils.readString(cursor, "STATUS");
        obj.promoColour = AppUtils.readString(cursor, "PromoColour");
        obj.beesInd = AppUtils.readString(cursor, "BEESInd");
        obj.costOverride = AppUtils.readString(cursor, "CostOverride");
        obj.description = AppUtils.readString(cursor, "DESCRIPTION");
        obj.fromDate = AppUtils.readString(cursor, "FROMDATE");
        obj.toDate = AppUtils.readString(cursor, "TODATE");
        obj.sellExcl = AppUtils.readDouble(cursor, "SELLEXCL");
        obj.sellIncl = AppUtils.readDouble(cursor, "SELLINCL");
        obj.costExcl = AppUtils.readDouble(cursor, "COSTEXCL");
        obj.costIncl = AppUtils.readDouble(cursor, "COSTINCL");
        obj.defSellExcl = AppUtils.readDouble(cursor, "DEFSELLEXCL");
        obj.defSellIncl = AppUtils.readDouble(cursor, "DEFSELLINCL");
        obj.dtoDate = AppUtils.readString(cursor, "DTODate");
        obj.dtoTime = AppUtils.readString(cursor, "DTOTime");
        obj.dtoUser = AppUtils.readString(cursor, "DTOUser");
        obj.dtoMacId = AppUtils.readString(cursor, "DTOMacID");
        return obj;
    }

    public static ServiceDetails cursorToComboVariant(Cursor cursor) {
        ServiceDetails obj = new ServiceDetails();
        AppUtils.readLong(cursor, "RECID");
        obj.variantCode = AppUtils.readString(cursor, "VARIANTCODE");
        obj.variantName = AppUtils.readString(cursor, "VARIANTNAME");
        obj.comboNo = AppUtils.readString(cursor, "COMBONO");
        obj.company = AppUtils.readString(cursor, "CO");
        obj.status = AppUtils.readString(cursor, "STATUS");
        obj.branch = AppUtils.readString(cursor, "BRANCH");
        obj.stockCode = AppUtils.readString(cursor, "STOCKCODE");
        obj.linkCode = AppUtils.readString(cursor, "LINKCODE");
        obj.description = AppUtils.readString(cursor, "DESCRIPTION");
        obj.quantity = AppUtils.readDouble(cursor, "QUANTITY");
        obj.gridQty = AppUtils.readDouble(cursor, "GRIDQTY");
        obj.sellExcl = AppUtils.readDouble(cursor, "SELLEXCL");
        obj.sellIncl = AppUtils.readDouble(cursor, "SELLINCL");
        obj.costExcl = AppUtils.readDouble(cursor, "COSTEXCL");
        obj.costIncl = AppUtils.readDouble(cursor, "COSTINCL");
        obj.totCostExcl = AppUtils.readDouble(cursor, "TOTCOSTEXCL");
        obj.totCostIncl = AppUtils.readDouble(cursor, "TOTCOSTINCL");
        obj.totalExcl = AppUtils.readDouble(cursor, "TOTALEXCL");
        obj.totalIncl = AppUtils.readDouble(cursor, "TOTALINCL");
        obj.defSellExcl = AppUtils.readDouble(cursor, "DEFSELLEXCL");
        obj.defSellIncl = AppUtils.readDouble(cursor, "DEFSELLINCL");
        obj.percOfTotal = AppUtils.readDouble(cursor, "PERCOFTOTAL");
        obj.overCostExcl = AppUtils.readDouble(cursor, "OverCostExcl");
        obj.overCostIncl = AppUtils.readDouble(cursor, "OverCostIncl");
        obj.costOverride = AppUtils.readString(cursor, "CostOverride");
        obj.dtoDate = AppUtils.readString(cursor, "DTODate");
        obj.dtoTime = AppUtils.readString(cursor, "DTOTime");
        obj.dtoUser = AppUtils.readString(cursor, "DTOUser");
        obj.dtoMacId = AppUtils.readString(cursor, "DTOMacID");
        return obj;
    }

    public static ContractPrice cursorToPriceRule(Cursor cursor, boolean full) {
        ContractPrice obj = new ContractPrice();
        AppUtils.readLong(cursor, "RECID");
        obj.company = AppUtils.readString(cursor, "CO");
        obj.branch = AppUtils.readString(cursor, "BRANCH");
        obj.cprNo = AppUtils.readString(cursor, "CPRNO");
        // When full is false, the CPR name and its from and to dates are not read and keep
        // whatever a new ContractPrice holds. Every other column is read in both cases.
        if (full) {
            obj.cprName = AppUtils.readString(cursor, "CPRNONAME");
            obj.cprFromDate = AppUtils.readString(cursor, "CPRFROMDATE");
            obj.cprToDate = AppUtils.readString(cursor, "CPRTODATE");
        }
        obj.stockCode = AppUtils.readString(cursor, "STOCKCODE");
        obj.linkCode = AppUtils.readString(cursor, "LINKCODE");
        obj.description = AppUtils.readString(cursor, "DESCRIPTION1");
        obj.vatCode = AppUtils.readString(cursor, "VATCODE");
        obj.priceCode = AppUtils.readString(cursor, "PRCODE");
        obj.fromQty = AppUtils.readDouble(cursor, "FROMQTY");
        obj.toQty = AppUtils.readDouble(cursor, "TOQTY");
        obj.discountPerc = AppUtils.readDouble(cursor, "DISCOUNTPERC");
        obj.priceIncl = AppUtils.readDouble(cursor, "PRICEINCL");
        obj.priceExcl = AppUtils.readDouble(cursor, "PRICEEXCL");
        obj.maxQty = AppUtils.readDouble(cursor, "MAXQTY");
        obj.freeStockCode = AppUtils.readString(cursor, "FREESTOCKCODE");
        obj.freeLinkCode = AppUtils.readString(cursor, "FREELINKCODE");
        obj.freeDescription = AppUtils.readString(cursor, "FREEDESCRIPTION1");
        obj.freeQty = AppUtils.readDouble(cursor, "FREEQTY");
        obj.freePer = AppUtils.readDouble(cursor, "FREEPER");
        obj.lastCostExcl = AppUtils.readDouble(cursor, "LASTCOSTEXCL");
        obj.avgCostExcl = AppUtils.readDouble(cursor, "AVGCOSTEXCL");
        obj.buyCostExcl = AppUtils.readDouble(cursor, "BUYCOSTEXCL");
        obj.rebateAmount = AppUtils.readDouble(cursor, "REBAMNT");
        obj.salesQty = AppUtils.readDouble(cursor, "SALESQTY");
        obj.salesExcl = AppUtils.readDouble(cursor, "SALESEXCL");
        obj.pageNo = AppUtils.readLong(cursor, "PAGENO");
        obj.scaleRange = AppUtils.readString(cursor, "SCALERANGE");
        obj.minBuy = AppUtils.readDouble(cursor, "MINBUY");
        obj.spotNo = AppUtils.readString(cursor, "SPOTNO");
        obj.units = AppUtils.readLong(cursor, "UNITS");
        obj.lastCostIncl = AppUtils.readDouble(cursor, "LASTCOSTINCL");
        obj.avgCostIncl = AppUtils.readDouble(cursor, "AVGCOSTINCL");
        obj.buyCostIncl = AppUtils.readDouble(cursor, "BUYCOSTINCL");
        obj.salesCostExcl = AppUtils.readDouble(cursor, "SALESCOSTEXCL");
        obj.salesVat = AppUtils.readDouble(cursor, "SALESVAT");
        obj.salesProfit = AppUtils.readDouble(cursor, "SALESPROFIT");
        obj.salesIncl = AppUtils.readDouble(cursor, "SALESINCL");
        obj.salesRebate = AppUtils.readDouble(cursor, "SALESREBATE");
        obj.productionDate = AppUtils.readString(cursor, "PRODUCTIONDATE");
        obj.dealRangeDays = AppUtils.readLong(cursor, "DEALRANGEDAYS");
        obj.loyaltyPoints = AppUtils.readLong(cursor, "LOYALTYPNTS");
        obj.priceDiscount = AppUtils.readDouble(cursor, "PRICEDISCOUNT");
        obj.voucherDiscount = AppUtils.readDouble(cursor, "VOUCHERDISCOUNT");
        obj.scale = AppUtils.readString(cursor, "SCALE");
        obj.priceRule = AppUtils.readString(cursor, "PRICERULE");
        obj.cprType = AppUtils.readString(cursor, "CPRTYPE");
        obj.dtoDate = AppUtils.readString(cursor, "DTODate");
        obj.dtoTime = AppUtils.readString(cursor, "DTOTime");
        obj.dtoUser = AppUtils.readString(cursor, "DTOUser");
        obj.dtoMacId = AppUtils.readString(cursor, "DTOMacID");
        obj.sellBelowCost = AppUtils.readString(cursor, "SellBelowCost");
        obj.spifPromo = AppUtils.readString(cursor, "SpifPromo");
        obj.onlineRange = AppUtils.readString(cursor, "OnlineRange");
        obj.overCostExcl = AppUtils.readDecimal(cursor, "OverCostExcl");
        obj.overCostIncl = AppUtils.readDecimal(cursor, "OverCostIncl");
        obj.spifAmount = AppUtils.readDecimal(cursor, "SpifAmount");
        return obj;
    }

    public static MeasurementRecord cursorToCostPlus(Cursor cursor) {
        MeasurementRecord obj = new MeasurementRecord();
        // Defaults are set first, and the columns below fill only five fields. COSTPLUS goes into
        // amount, SELLPLUS into minimum, SELLMINUS into maximum, DISCOUNT into average and
        // FORCEPRICE into label. The field names do not describe the columns they hold.
        obj.amount = 0.0;
        obj.minimum = 0.0;
        obj.maximum = 0.0;
        obj.average = 0.0;
        obj.label = "";
        AppUtils.readLong(cursor, "RECID");
        AppUtils.readString(cursor, "CO");
        AppUtils.readString(cursor, "BRANCH");
        AppUtils.readString(cursor, "CPRNO");
        AppUtils.readString(cursor, "ACCOUNT");
        AppUtils.readString(cursor, "PRICECODE");
        obj.amount = AppUtils.readDouble(cursor, "COSTPLUS");
        AppUtils.readDouble(cursor, "COSTPLUSF");
        obj.minimum = AppUtils.readDouble(cursor, "SELLPLUS");
        obj.maximum = AppUtils.readDouble(cursor, "SELLMINUS");
        AppUtils.readString(cursor, "ALLOWPROMO");
        AppUtils.readString(cursor, "EXCLUDEACC");
        AppUtils.readString(cursor, "EXCLUDETENDER");
        AppUtils.readString(cursor, "SELLMINUSPROMO");
        AppUtils.readString(cursor, "SELLPLUSPROMO");
        obj.average = AppUtils.readDouble(cursor, "DISCOUNT");
        obj.label = AppUtils.readString(cursor, "FORCEPRICE");
        AppUtils.readString(cursor, "PRICERULE");
        AppUtils.readString(cursor, "CPRTYPE");
        return obj;
    }

    public static RecordKey cursorToVariantPromo(Cursor cursor) {
        RecordKey variantPromo = new RecordKey();
        AppUtils.readLong(cursor, "RECID");
        variantPromo.kind = AppUtils.readLong(cursor, "VARIANTPROMO");
        variantPromo.detail = AppUtils.readString(cursor, "VARPROMTYPE");
        variantPromo.primaryKey = AppUtils.readString(cursor, "CO");
        variantPromo.secondaryKey = AppUtils.readString(cursor, "BRANCH");
        variantPromo.label = AppUtils.readString(cursor, "STATUS");
        variantPromo.title = AppUtils.readString(cursor, "DESCRIPTION");
        variantPromo.notes = AppUtils.readString(cursor, "FROMDATE");
        variantPromo.owner = AppUtils.readString(cursor, "TODATE");
        variantPromo.reference = AppUtils.readString(cursor, "VIPProgressLevel");
        variantPromo.extra1 = AppUtils.readString(cursor, "PromoColour");
        variantPromo.extra2 = AppUtils.readString(cursor, "BeesStatus");
        variantPromo.status = AppUtils.readString(cursor, "DTODate");
        variantPromo.category = AppUtils.readString(cursor, "DTOTime");
        variantPromo.region = AppUtils.readString(cursor, "DTOUser");
        variantPromo.code = AppUtils.readString(cursor, "DTOMacID");
        return variantPromo;
    }

    public static PromotionVariant cursorToVariantSummary(Cursor cursor) {
        PromotionVariant obj = new PromotionVariant();
        AppUtils.readLong(cursor, "RECID");
        obj.company = AppUtils.readString(cursor, "CO");
        obj.branch = AppUtils.readString(cursor, "BRANCH");
        obj.variantName = AppUtils.readString(cursor, "VARIANTNAME");
        obj.variantPromo = AppUtils.readLong(cursor, "VARIANTPROMO");
        AppUtils.readString(cursor, "VARIANTPROMONAME");
        AppUtils.readString(cursor, "VARIANTFROMDATE");
        AppUtils.readString(cursor, "VARIANTTODATE");
        obj.totalBuyQty = AppUtils.readDouble(cursor, "TOTAL_BUY_QTY");
        obj.variantCode = AppUtils.readString(cursor, "VARIANTCODE");
        obj.perQty = AppUtils.readDouble(cursor, "PERQTY");
        obj.status = AppUtils.readString(cursor, "STATUS");
        obj.fromQty = AppUtils.readDouble(cursor, "FROMQTY");
        obj.toQty = AppUtils.readDouble(cursor, "TOQTY");
        obj.origSellExcl = AppUtils.readDouble(cursor, "ORIGSELLEXCL");
        obj.origSellIncl = AppUtils.readDouble(cursor, "ORIGSELLINCL");
        obj.priceExcl = AppUtils.readDouble(cursor, "PRICEEXCL");
        obj.priceIncl = AppUtils.readDouble(cursor, "PRICEINCL");
        obj.priceCode = AppUtils.readString(cursor, "PriceCode");
        obj.vatCode = AppUtils.readString(cursor, "VATCode");
        obj.onlineRange = AppUtils.readString(cursor, "OnlineRange");
        // perQty is derived from the quantity range, not kept as read from PERQTY. When FROMQTY
        // equals TOQTY that bound is used, otherwise 1.0. For example, FROMQTY 6 and TOQTY 6 give
        // 6.0, while 1 and 10 give 1.0. The test is exact double equality, so 5.0 against
        // 5.0000001 counts as a range and gives 1.0.
        obj.perQty = (obj.fromQty == obj.toQty) ? obj.toQty : 1.0;
        return obj;
    }

    public static SettingsSummary cursorToAltBarcode(Cursor cursor) {
        SettingsSummary obj = new SettingsSummary();
        // Any exception while reading is logged and swallowed, so callers never see the error. The
        // object still comes back, with the fields read before the failure set and the rest left
        // at their defaults.
        try {
            AppUtils.readLong(cursor, "RECID");
            obj.name = AppUtils.readString(cursor, "CO");
            obj.value = AppUtils.readString(cursor, "BRANCH");
            obj.label = AppUtils.readString(cursor, "BARCODE");
            obj.owner = AppUtils.readString(cursor, "STOCKCODE");
            obj.group = AppUtils.readString(cursor, "LINKCODE");
            obj.note = AppUtils.readString(cursor, "Description1");
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKAltBarcodes failed", e);
        }
        return obj;
    }

    public static AccountRecord cursorToAltStockCode(Cursor cursor) {
        AccountRecord r = new AccountRecord();
        // Same partial-result rule as cursorToAltBarcode: failures are logged and a partly filled
        // record is returned.
        try {
            AppUtils.readLong(cursor, "RECID");
            r.name = AppUtils.readString(cursor, "CO");
            r.code = AppUtils.readString(cursor, "BRANCH");
            r.type = AppUtils.readString(cursor, "ALTCODE");
            r.description = AppUtils.readString(cursor, "STOCKCODE");
            r.notes = AppUtils.readString(cursor, "LINKCODE");
            r.reference = AppUtils.readString(cursor, "Description1");
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKAltStockCodes failed", e);
        }
        return r;
    }

    public static TicketDraft cursorToAltSupplier(Cursor cursor) {
        TicketDraft obj = new TicketDraft();
        // Same partial-result rule: on failure, the fields read so far are kept and the rest stay
        // at their defaults.
        try {
            AppUtils.readLong(cursor, "RECID");
            obj.ticketId = AppUtils.readString(cursor, "CO");
            obj.ticketCode = AppUtils.readString(cursor, "BRANCH");
            obj.ticketType = AppUtils.readString(cursor, "SUPPCODE");
            obj.ticketName = AppUtils.readString(cursor, "STOCKCODE");
            obj.ticketStatus = AppUtils.readString(cursor, "LINKCODE");
            obj.ticketDescription = AppUtils.readString(cursor, "ACCOUNT");
            obj.retryCount = AppUtils.readLong(cursor, "UNITS");
            obj.queueName = AppUtils.readString(cursor, "NAME");
            obj.hours = AppUtils.readDouble(cursor, "PACKCASE");
            obj.reference = AppUtils.readString(cursor, "PACKSIZE");
            obj.amount = AppUtils.readDouble(cursor, "CASEPALL");
            obj.noteA = AppUtils.readString(cursor, "REORDERTYPE");
            obj.noteB = AppUtils.readString(cursor, "PINRULECODE");
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKAltSuppliers failed", e);
        }
        return obj;
    }

    public static StockBalance cursorToBalance(Cursor cursor) {
        StockBalance r = new StockBalance();
        // Same partial-result rule: an exception part way through still returns the balance with
        // only the earlier columns filled.
        try {
            AppUtils.readLong(cursor, "RECID");
            r.company = AppUtils.readString(cursor, "CO");
            r.branch = AppUtils.readString(cursor, "BRANCH");
            r.warehouse = AppUtils.readString(cursor, "WH");
            r.stockCode = AppUtils.readString(cursor, "STOCKCODE");
            r.linkCode = AppUtils.readString(cursor, "LINKCODE");
            r.lastSupplier = AppUtils.readString(cursor, "LastSupplier");
            r.lastInvoiceNo = AppUtils.readString(cursor, "LastInvoiceNo");
            r.lastGrvNo = AppUtils.readString(cursor, "LastGRVNo");
            r.ap = AppUtils.readLong(cursor, "AP");
            r.onhand = AppUtils.readDouble(cursor, "Onhand");
            r.salesOrder = AppUtils.readDouble(cursor, "SalesOrder");
            r.purOrder = AppUtils.readDouble(cursor, "PurOrder");
            r.laybye = AppUtils.readDouble(cursor, "Laybye");
            r.dispatch = AppUtils.readDouble(cursor, "Dispatch");
            r.consignment = AppUtils.readDouble(cursor, "Consignment");
            r.unpacked = AppUtils.readDouble(cursor, "Unpacked");
            r.intransit = AppUtils.readDouble(cursor, "Intransit");
            r.cases = AppUtils.readLong(cursor, "Cases");
            r.intransitSecond = AppUtils.readDouble(cursor, "Intransit");
            r.splitQty = AppUtils.readLong(cursor, "SplitQty");
            r.weight = AppUtils.readDouble(cursor, "Weight");
            r.lastQuantity = AppUtils.readDouble(cursor, "LastQuantity");
            r.lastCostExcl = AppUtils.readDouble(cursor, "LastCostExcl");
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKBalance failed", e);
        }
        return r;
    }

    /**
     * The result begins with " OR (", so it only fits after an existing condition inside a WHERE
     * clause. The query must also alias the searched table as T0. Null, empty or blank input
     * returns "", which adds nothing to the query. Example: "red  wine" gives " OR ((D1 red OR D2
     * red) AND (D1 wine OR D2 wine))". Here each "Dn word" stands for the condition
     * buildLikeCondition produces for that column and word.
     */
    public static String buildDescriptionFilter(String searchIn) {
        if (searchIn == null || searchIn.trim().isEmpty()) {
            return "";
        }

        // Trimming first stops leading whitespace from producing an empty first word. \s+ treats
        // any run of spaces or tabs as one separator.
        String[] parts = searchIn.trim().split("\\s+");  // split by whitespace
        StringBuilder sb = new StringBuilder();

        sb.append(" OR (");
        for (int i = 0; i < parts.length; i++) {
            // Words are joined with AND, so a row matches only if every word is found. Each word
            // may match in either DESCRIPTION1 or DESCRIPTION2, and the words may appear in any
            // order.
            if (i > 0) {
                sb.append(" AND ");
            }

            String part = AppUtils.escapeLike(parts[i]);

            sb.append("(");
            sb.append(AppUtils.buildLikeCondition("T0.DESCRIPTION1", part));
            sb.append(" OR ");
            sb.append(AppUtils.buildLikeCondition("T0.DESCRIPTION2", part));
            sb.append(")");
        }
        sb.append(")");

        return sb.toString();
    }

    public static SettingsRecord2 cursorToCprHeader(Cursor cursor) {
        SettingsRecord2 cpr = new SettingsRecord2();
        AppUtils.readLong(cursor, "RECID");
        cpr.type = AppUtils.readString(cursor, "CPRNO");
        cpr.extraY = AppUtils.readString(cursor, "CPRTYPE");
        cpr.code = AppUtils.readString(cursor, "CO");
        cpr.name = AppUtils.readString(cursor, "BRANCH");
        cpr.extra9 = AppUtils.readString(cursor, "STATUS");
        cpr.extraX = AppUtils.readString(cursor, "DESCRIPTION");
        cpr.description = AppUtils.readString(cursor, "FROMDATE");
        cpr.notes = AppUtils.readString(cursor, "TODATE");
        cpr.extraZ = AppUtils.readString(cursor, "SCALE");
        cpr.extra8 = AppUtils.readString(cursor, "PriceRule");
        cpr.extra10 = AppUtils.readString(cursor, "VIPProgressLevel");
        cpr.extra0 = AppUtils.readString(cursor, "DTODate");
        cpr.extra1 = AppUtils.readString(cursor, "DTOTime");
        cpr.extra2 = AppUtils.readString(cursor, "DTOUser");
        cpr.extra3 = AppUtils.readString(cursor, "DTOMacID");
        cpr.extra4 = AppUtils.readString(cursor, "BeesStatus");
        cpr.extra5 = AppUtils.readString(cursor, "OnlineRange");
        cpr.extra6 = AppUtils.readString(cursor, "Source");
        cpr.extra7 = AppUtils.readString(cursor, "PromoColour");
        return cpr;
    }

}
