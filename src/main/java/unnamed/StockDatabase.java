package unnamed;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.Arrays;
import java.util.HashSet;
import android.content.ContentValues;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import android.database.SQLException;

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
        obj.count       = AppUtils.readInt(cursor, "Points");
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
        obj.pageNo = AppUtils.readInt(cursor, "PAGENO");
        obj.scaleRange = AppUtils.readString(cursor, "SCALERANGE");
        obj.minBuy = AppUtils.readDouble(cursor, "MINBUY");
        obj.spotNo = AppUtils.readString(cursor, "SPOTNO");
        obj.units = AppUtils.readInt(cursor, "UNITS");
        obj.lastCostIncl = AppUtils.readDouble(cursor, "LASTCOSTINCL");
        obj.avgCostIncl = AppUtils.readDouble(cursor, "AVGCOSTINCL");
        obj.buyCostIncl = AppUtils.readDouble(cursor, "BUYCOSTINCL");
        obj.salesCostExcl = AppUtils.readDouble(cursor, "SALESCOSTEXCL");
        obj.salesVat = AppUtils.readDouble(cursor, "SALESVAT");
        obj.salesProfit = AppUtils.readDouble(cursor, "SALESPROFIT");
        obj.salesIncl = AppUtils.readDouble(cursor, "SALESINCL");
        obj.salesRebate = AppUtils.readDouble(cursor, "SALESREBATE");
        obj.productionDate = AppUtils.readString(cursor, "PRODUCTIONDATE");
        obj.dealRangeDays = AppUtils.readInt(cursor, "DEALRANGEDAYS");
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
        obj.overCostExcl = (float) AppUtils.readDouble(cursor, "OverCostExcl");
        obj.overCostIncl = (float) AppUtils.readDouble(cursor, "OverCostIncl");
        obj.spifAmount = (float) AppUtils.readDouble(cursor, "SpifAmount");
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
        variantPromo.kind = AppUtils.readInt(cursor, "VARIANTPROMO");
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
            obj.retryCount = AppUtils.readInt(cursor, "UNITS");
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
            sb.append(AppUtils.likeClause("T0.DESCRIPTION1", part));
            sb.append(" OR ");
            sb.append(AppUtils.likeClause("T0.DESCRIPTION2", part));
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


    /**
     * SQLite access for stock tables. Read failures are logged and turned into null, empty or false
     * results. Write failures give false or are only logged, except in the bulk inserts.
     */

    /**
     * Build a StockTxan from the current cursor row
     */
    public static StockTxan cursorToStockTxan(Cursor cursor)
    {
    	StockTxan STKTxan;
    	STKTxan=new StockTxan();
    	
    	// On any failure the partly filled object is still returned. Fields read before the
    	// failing column keep their values and the rest keep their defaults, so this method never
    	// returns null.
    	try {
    		AppUtils.readInt(cursor, "RECID");
    		STKTxan.co = AppUtils.readString(cursor, "CO");
    		STKTxan.branch = AppUtils.readString(cursor, "BRANCH");
    		STKTxan.stockCode = AppUtils.readString(cursor, "STOCKCODE");
    		STKTxan.linkCode = AppUtils.readString(cursor, "LINKCODE");
    		STKTxan.wh = AppUtils.readString(cursor, "WH");
    		STKTxan.drCr = AppUtils.readString(cursor, "DRCR");
    		STKTxan.ap = AppUtils.readInt(cursor, "AP");
    		STKTxan.onHand = AppUtils.readDouble(cursor, "Onhand");
    		STKTxan.qty = AppUtils.readDouble(cursor, "QTY");
    		STKTxan.linkQty = AppUtils.readDouble(cursor, "LINKQTY");
    		STKTxan.kitQty = AppUtils.readDouble(cursor, "KITQTY");
    		STKTxan.price = AppUtils.readDouble(cursor, "PRICE");
    		STKTxan.amount = AppUtils.readDouble(cursor, "AMOUNT");
    		STKTxan.taxAmount = AppUtils.readDouble(cursor, "TAXAMOUNT");
    		STKTxan.taxRate = AppUtils.readDouble(cursor, "TAXRATE");
    		STKTxan.lastCostExcl = AppUtils.readDouble(cursor, "LastCostExcl");
    		STKTxan.lastCostIncl = AppUtils.readDouble(cursor, "LastCostIncl");
    		STKTxan.avgCostExcl = AppUtils.readDouble(cursor, "AVGCostExcl");
    		STKTxan.avgCostIncl = AppUtils.readDouble(cursor, "AVGCostIncl");
    		STKTxan.details = AppUtils.readString(cursor, "DETAILS");
    		STKTxan.adjustment = AppUtils.readString(cursor, "ADJUSTMENT");
    		STKTxan.supervisor = AppUtils.readString(cursor, "SUPERVISOR");
    		STKTxan.taxIndicator = AppUtils.readString(cursor, "TAXINDICATOR");
    		STKTxan.batchNo = AppUtils.readString(cursor, "BATCHNO");
    		STKTxan.txTp = AppUtils.readString(cursor, "TXTP");
    		STKTxan.docNo = AppUtils.readString(cursor, "DOCNO");
    		STKTxan.tranDate = AppUtils.readString(cursor, "TRANDATE");
    		STKTxan.tranTime = AppUtils.readString(cursor, "TRANTIME");
    		STKTxan.refNo = AppUtils.readString(cursor, "REFNO");
    		STKTxan.units = AppUtils.readInt(cursor, "UNITS");
    		STKTxan.cases = AppUtils.readInt(cursor, "CASES");
    		STKTxan.lineNo = AppUtils.readInt(cursor, "LINENO");
    		STKTxan.rebateAvgExcl = AppUtils.readDouble(cursor, "REBATEAVGEXL");
    		STKTxan.rebateAmount = AppUtils.readDouble(cursor, "REBATEAMNT");
    		STKTxan.versionNo = AppUtils.readString(cursor, "VersionNo");
    		STKTxan.dtoDate = AppUtils.readString(cursor, "DTODate");
    		STKTxan.dtoTime = AppUtils.readString(cursor, "DTOTime");
    		STKTxan.dtoUser = AppUtils.readString(cursor, "DTOUser");
    		STKTxan.dtoMacId = AppUtils.readString(cursor, "DTOMacID");
    		STKTxan.oldTxan = AppUtils.readString(cursor, "OldTxan");
        } 
        catch(Exception ex){
        	ex.fillInStackTrace();
        	Log.e("stockDB", "cursorToSTKTxan failed", ex);
        }
    	
    	return STKTxan;
    }
    
	/**
     * Check if STKCategory1 exists by CO , Category0 , Category1
     */   
    public final boolean checkStockCategory1(ApnKey cat)
    {
		boolean dbTxn=false;
		SQLiteDatabase db=database;
		
        try
        {
            if(db != null && db.isOpen())
            	db.isDbLockedByCurrentThread();
            
			// String.valueOf turns a null field into the text "null", which is then matched
			// literally instead of as SQL NULL.
			Cursor c = database.query("STKCategory1",
									 new String[] { "RECID" },
									 "CO=? AND Category0=? AND Category1=?",
									 new String[] { String.valueOf(cat.name), String.valueOf(cat.type), String.valueOf(cat.apn) }, null, null,
									 null);
			// True when at least one row matches. False covers both "no row" and "query failed".
			dbTxn=(c.moveToFirst());
	        c.close();
        } 
        catch(Exception ex){
        	ex.fillInStackTrace();
        	Log.e("stockDB", "checkSTKCategory1 failed", ex);
        }	
    	
    	return dbTxn;
    }

    /**
     * Add new STKCategory1 record to the table
     * CO , Category0 , Category1
     */    
	
    public final boolean createStockCategory1(ApnKey cat)
    {
		long dbTxn=0l;
		SQLiteDatabase db=database;

        try
        {
            if(db != null && db.isOpen())
            	db.isDbLockedByCurrentThread();
            
	        ContentValues values = new ContentValues();
	        
			values.put("CO", cat.name);
			values.put("DEPTCODE", cat.mmsc);
			values.put("Category0", cat.type);
			values.put("Category1", cat.apn);
			values.put("Description", cat.proxy);
			values.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
            dbTxn=db.insert("STKCategory1", null, values);
                
		}
        catch(Exception ex){
        	ex.fillInStackTrace();
       	 	Log.e("stockDB", "createSTKCategory1 failed", ex);
        	return false;
        }	
    	
    	// insert returns -1 on failure without throwing, so only a positive row id counts as
    	// success.
    	return (dbTxn >0)?true:false;
    }

    /**
     * Delete STKCategory1 by CO , Category0 , Category1
     */    
    public final boolean deleteStockCategory1(String cO , String category0 , String category1)
    {
		SQLiteDatabase db=database;
        try
        {
            if(db != null && db.isOpen())
            	db.isDbLockedByCurrentThread();
            
            db.delete("STKCategory1", "CO=? AND Category0=? AND Category1=?",
                    new String[] { String.valueOf(cO), String.valueOf(category0), String.valueOf(category1) });
        }
        catch(Exception ex){
        	ex.fillInStackTrace();
        	Log.e("stockDB", "deleteSTKCategory1 failed", ex);
        	return false;
        }	

        // True only means no exception was thrown. It is also returned when no row matched.
        return true;
    }
    
    /**
     * Read STKMaster by CO , BRANCH, STOCKCODE  , Multiple Rows
     */   
    public final ArrayList getStockMastersFamily(String cO  , String branch , String stockCode )
    {
		ArrayList masterAL = new ArrayList();
		SQLiteDatabase db=database;

		try{
			if(db != null && db.isOpen())
				db.isDbLockedByCurrentThread();
			
		 	// UNITS ASC puts the smallest pack size first, so index 0 is the smallest unit of the
		 	// family.
		 	String sql="SELECT * FROM STKMaster WHERE CO=? AND BRANCH=? AND STOCKCODE=? ORDER BY UNITS ASC";
            // try-with-resources closes the cursor even if building a row throws. A null argument
            // fails binding, ends in the catch and yields an empty list.
            try (Cursor cursor = db.rawQuery(sql, new String[]{cO, branch, stockCode})) {
                cursor.moveToFirst();
                while(!cursor.isAfterLast()){
                    StockMaster stockMaster = DepartmentRepository.cursorToSTKMaster(cursor,true);
                    masterAL.add(stockMaster);
                    cursor.moveToNext();
                }
            }
        }
		catch(Exception ex){
			ErrorLogger.logError("[getSTKMasters_Family]::","SQL LITE ER",ex);
		}
		// An empty list means either no rows or an error, and callers cannot tell which.
		return masterAL;    	
    }
    

    /**
     * Update STKTxan record, or add it when it does not exist yet
     */    
    /**
     * Stores a posted sale's stock line (DocumentUtil) as an STKTxan row: company, branch, stock
     * and link code, location as the warehouse, period as AP, quantity, units, pack size as cases,
     * selling price, line value as amount, VAT, costs, description as details, batch, type, number,
     * document date and line number (the header's user stamp, extDocNo, is left to the row's own
     * DTO stamp); then as updateStockTxan(StockTxan).
     */
    public final void updateStockTxan(StockTransaction line)
    {
        StockTxan txan = new StockTxan();
        txan.co = txan.company = line.company;
        txan.branch = line.branch;
        txan.stockCode = line.stockCode;
        txan.linkCode = line.linkCode;
        txan.wh = txan.warehouse = line.location;
        txan.ap = line.period;
        txan.drCr = line.drCr;
        txan.qty = line.quantity;
        txan.units = (int) Math.round(line.unitQty);
        txan.cases = line.packSize;
        txan.price = line.sellingPrice;
        txan.amount = line.lineValue;
        txan.taxAmount = line.vatAmount;
        txan.discount = line.discountAmount;
        txan.lastCostExcl = line.lastCost;
        txan.avgCostExcl = line.averageCost;
        txan.details = txan.description = line.description;
        txan.batchNo = line.batchNo;
        txan.txTp = txan.txType = line.txType;
        txan.docNo = line.docNo;
        txan.tranDate = line.docDate;
        txan.tranTime = line.createdTime;
        txan.lineNo = line.lineNo;
        updateStockTxan(txan);
    }

    public final void updateStockTxan(StockTxan STKTxan)
    {
		SQLiteDatabase db=database;

        try
        {
            if(db != null && db.isOpen())
            	db.isDbLockedByCurrentThread();
            
            // The audit stamps are filled only while dtoDate is empty, so the first save stamps
            // the row and later saves keep that stamp. This also writes into the caller's object.
            // A null dtoDate throws here; the catch below logs it and nothing is written.
            if(STKTxan.dtoDate.isEmpty()){
            	STKTxan.dtoDate=AppGlobals.dateFormat.format(new Date());
            	STKTxan.dtoTime=AppGlobals.timeFormat.format(new Date());
            	STKTxan.dtoUser=AppGlobals.sessionCode;
            	STKTxan.dtoMacId=AppGlobals.deviceId;
            }
            
            // This is an upsert: an existing row is overwritten with every field of STKTxan,
            // otherwise createSTKTxan adds a new one.
            if(hasTransaction(STKTxan)){
    	        ContentValues values = new ContentValues();
    	        
    			values.put("CO", STKTxan.co);
    			values.put("BRANCH", STKTxan.branch);
    			values.put("STOCKCODE", STKTxan.stockCode);
    			values.put("LINKCODE", STKTxan.linkCode);
    			values.put("WH", STKTxan.wh);
    			values.put("AP", STKTxan.ap);
    			values.put("DRCR", STKTxan.drCr);
    			values.put("Onhand", STKTxan.onHand);
    			values.put("QTY", STKTxan.qty);
    			values.put("LINKQTY", STKTxan.linkQty);
    			values.put("KITQTY", STKTxan.kitQty);
    			values.put("PRICE", STKTxan.price);
    			values.put("AMOUNT", STKTxan.amount);
    			values.put("TAXAMOUNT", STKTxan.taxAmount);
    			values.put("TAXRATE", STKTxan.taxRate);
    			values.put("LastCostExcl", STKTxan.lastCostExcl);
    			values.put("LastCostIncl", STKTxan.lastCostIncl);
    			values.put("AVGCostExcl", STKTxan.avgCostExcl);
    			values.put("AVGCostIncl", STKTxan.avgCostIncl);
    			values.put("DETAILS", STKTxan.details);
    			values.put("ADJUSTMENT", STKTxan.adjustment);
    			values.put("SUPERVISOR", STKTxan.supervisor);
    			values.put("TAXINDICATOR", STKTxan.taxIndicator);
    			values.put("BATCHNO", STKTxan.batchNo);
    			values.put("TXTP", STKTxan.txTp);
    			values.put("DOCNO", STKTxan.docNo);
    			values.put("TRANDATE", STKTxan.tranDate);
    			values.put("TRANTIME", STKTxan.tranTime);
    			values.put("REFNO", STKTxan.refNo);
    			values.put("UNITS", STKTxan.units);
    			values.put("CASES", STKTxan.cases);
    			values.put("LINENO", STKTxan.lineNo);
    			values.put("REBATEAVGEXL", STKTxan.rebateAvgExcl);
    			values.put("REBATEAMNT", STKTxan.rebateAmount);
    			values.put("VersionNo", STKTxan.versionNo);
    			values.put("DTODate", STKTxan.dtoDate);
    			values.put("DTOTime", STKTxan.dtoTime);
    			values.put("DTOUser", STKTxan.dtoUser);
    			values.put("DTOMacID", STKTxan.dtoMacId);
    			values.put("OldTxan", STKTxan.oldTxan);
    			values.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));

                // The update is keyed on twelve columns. Any change to one of those fields makes
                // this update match no row; the insert branch is not retried.
                db.update("STKTxan", values, "CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND TXTP=? AND DOCNO=? AND REFNO=? AND BATCHNO=? AND LINENO=?  AND WH=?  AND TRANDATE=? AND DRCR=? ",
                        new String[] { String.valueOf(STKTxan.co), String.valueOf(STKTxan.branch), String.valueOf(STKTxan.stockCode), String.valueOf(STKTxan.linkCode),
                                String.valueOf(STKTxan.txTp), String.valueOf(STKTxan.docNo), String.valueOf(STKTxan.refNo), String.valueOf(STKTxan.batchNo),
                                String.valueOf(STKTxan.lineNo), String.valueOf(STKTxan.wh), String.valueOf(STKTxan.tranDate), String.valueOf(STKTxan.drCr) });
            }
            else{
            	createSTKTxan(STKTxan);
            } 
		}
        catch(Exception ex){
        	ex.fillInStackTrace();
       	 	Log.e("stockDB", "updateSTKTxan failed", ex);
        }	
    }

   
	/**
     * Check if STKCategory2 exists by CO , Category2 , Category1
     */   
    public final boolean checkStockCategory2(CategoryLink cat)
    {
		boolean dbTxn=false;
		SQLiteDatabase db=database;
		
        try
        {
            if(db != null && db.isOpen())
            	db.isDbLockedByCurrentThread();
            
			Cursor c = database.query("STKCategory2",
									 new String[] { "RECID" },
									 "CO=? AND Category2=? AND Category1=?",
									 new String[] { String.valueOf(cat.company), String.valueOf(cat.category2), String.valueOf(cat.category1) }, null, null,
									 null);
			dbTxn=(c.moveToFirst());
	        c.close();
        } 
        catch(Exception ex){
        	ex.fillInStackTrace();
        	Log.e("stockDB", "checkSTKCategory2 failed", ex);
        }	
    	
    	return dbTxn;
    }

    /**
     * Add bulk of STKCategory1 record to the table.
     * CO , Category0 , Category1
     */    
	public final void createStockCategory1s(ArrayList catAL)
	  {		
			SQLiteDatabase db=database;

	        // There is no catch around this method, so a null database fails at beginTransaction
	        // and the exception reaches the caller.
	        if(db != null && db.isOpen())
	        	db.isDbLockedByCurrentThread();
	        
		    // All rows in one batch share a single DTO timestamp, taken once before the loop.
		    String dateTime=AppGlobals.dateTimeFormat.format(new Date());

	        db.beginTransaction();
	        try
	        {
	        for(Iterator localIterator = catAL.iterator(); localIterator.hasNext();)
	          {
        	 	ApnKey cat = (ApnKey)localIterator.next();
        	 	
        		// The try is per row, so a row that throws (for example an element that is not a
        		// Category1) is logged and skipped while the rest of the batch still commits.
        		try{
            		ContentValues values = new ContentValues();
            		
                    values.put("CO", cat.name);
                    values.put("DEPTCODE", cat.mmsc);
                    values.put("Category0", cat.type);
                    values.put("Category1", cat.apn);
                    values.put("Description", cat.proxy);
                    values.put("DTO",dateTime);
                   
                    db.insert("STKCategory1", null, values);
        		}
                catch(Exception ex){
                	ex.fillInStackTrace();
               	 	Log.e("stockDB", "createSTKCategory1s failed", ex);
                }         		
	          } 
	        
	        // The transaction is marked successful even if some rows were skipped. The try/finally
	        // only rolls back when the loop itself throws, such as for a null list. That exception
	        // then reaches the caller, because this method has no outer catch.
	        db.setTransactionSuccessful();
	        }
	        finally
	        {
	        db.endTransaction();
	        }
	  }
	
    /**
     * Delete all STKCategory1 record from the table
     */
	public final void deleteStockCategory1s()
	  {
			SQLiteDatabase db=database;

	        try
	        {
	            if(db != null && db.isOpen())
	            	db.isDbLockedByCurrentThread();
	            
	            // A null WHERE clause removes every row for every company, not only the current
	            // one.
	            db.delete("STKCategory1", null, null);
	        } 
	        catch(Exception ex){
	        	ex.fillInStackTrace();
	        	Log.e("stockDB", "deleteSTKCategory1s failed", ex);
	        }

	  }    
	

	/**
	 * Read MstSplitCode by CO , BRANCH, StockCode , LinkCode, Splitcode  , Single Row
	 */
	public final MerchantInfo getStockMaster(String cO  , String branch , int splitCode , String stockCode , String linkCode)
	{
		MerchantInfo MSPC = null;
		SQLiteDatabase db=database;
		
		try{
			if(db != null && db.isOpen())
				db.isDbLockedByCurrentThread();

			// splitCode is bound as its decimal text, for example 3 becomes "3".
			Cursor cursor = database.query("STKMstSplitCodes", null, "CO=? AND BRANCH=? AND StockCode=? AND LinkCode=?  AND SplitCode=? ",
					new String[] { String.valueOf(cO), String.valueOf(branch), String.valueOf(stockCode), String.valueOf(linkCode), String.valueOf(splitCode) },
					null, null, " RECID ASC");
			cursor.moveToFirst();
			
			// Only the first row by RECID is returned. The result is null when no row matches or
			// the query fails.
			if(!cursor.isAfterLast()){
				MSPC = DepartmentRepository.cursorToSTKMstSplitCodes(cursor);
				cursor.moveToNext();
			}
			// make sure to close the cursor
			cursor.close();
		}
		catch(Exception ex){
			ErrorLogger.logError("[getSTKMaster]::","SQL LITE ER",ex);
		}
		return MSPC;
	}
    
	/**
	 * update STKVariant by CO , VARIANTCODE
	 */   
	public final void updateStockVariant(StockVariant varinat)
	{
		SQLiteDatabase db=database;

		try
		{
			if(db != null && db.isOpen())
	            	db.isDbLockedByCurrentThread();

	        // Upsert keyed on CO and VARIANTCODE: update when the row exists, otherwise
	        // createStkVariant inserts it.
	        if(hasVariant(varinat)){
	        	ContentValues values = new ContentValues();
	            
	            values.put("CO", varinat.company);
	            values.put("VARIANTCODE", varinat.variantCode);
	            values.put("DESCRIPTION", varinat.description);
	            values.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
	            
	            db.update("STKVARIANT", values, "CO=? AND VARIANTCODE=?  ",
	                    new String[] { String.valueOf(varinat.company), String.valueOf(varinat.variantCode) });
	        }
	        else{
	        	createStkVariant(varinat);
	        } 
		} 
		catch(Exception ex){
			ex.fillInStackTrace();
			Log.e("stockDB", "updateSTKVARIANT failed", ex);
		}
	}
	
 
	/**
     * Check if STKDept exists by CO , DeptCode
     */   
    public final boolean checkStockDept(Department dept)
    {
		boolean dbTxn=false;
		SQLiteDatabase db=database;
		
        try
        {
            if(db != null && db.isOpen())
            	db.isDbLockedByCurrentThread();

			Cursor c = database.query("STKDEPT",
									 new String[] { "RECID" },
									 "CO=? AND DEPTCODE=?",
									 new String[] { String.valueOf(dept.co), String.valueOf(dept.deptCode) }, null, null,
									 null);
			dbTxn=(c.moveToFirst());
	        c.close();
        } 
        catch(Exception ex){
        	ex.fillInStackTrace();
        	Log.e("stockDB", "checkSTKDEPT failed", ex);
        }	
    	
    	return dbTxn;
    }
    
    /**
     * Add new STKCategory2 record to the table
     * CO , Category2 , Category1
     */    
    
  public final boolean createStockCategory2(CategoryLink cat)
  {
		long dbTxn=0l;
		SQLiteDatabase db=database;

        try
        {
            if(db != null && db.isOpen())
            	db.isDbLockedByCurrentThread();
            
	        ContentValues values = new ContentValues();
	        
			values.put("CO", cat.company);
			values.put("Category2", cat.category2);
			values.put("Category1", cat.category1);
			values.put("Description", cat.description);
			values.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
            dbTxn=db.insert("STKCategory2", null, values);
                
		}
        catch(Exception ex){
        	ex.fillInStackTrace();
       	 	Log.e("stockDB", "createSTKCategory2 failed", ex);
        	return false;
        }	
    	
    	// A positive row id means the insert succeeded; -1 means it failed.
    	return (dbTxn >0)?true:false;
  }
  
    /**
     * Delete STKCategory2 by CO , Category2 , Category1
     */    
    public final boolean deleteStockCategory2(String cO , String category1 , String category2)
    {
		SQLiteDatabase db=database;
        try
        {
            if(db != null && db.isOpen())
            	db.isDbLockedByCurrentThread();
            
            // The signature takes category1 before category2, but the arguments are bound in
            // WHERE-clause order: category2 first, then category1.
            db.delete("STKCategory2", "CO=? AND Category2=? AND Category1=?",
                    new String[] { String.valueOf(cO), String.valueOf(category2), String.valueOf(category1) });
        }
        catch(Exception ex){
        	ex.fillInStackTrace();
        	Log.e("stockDB", "deleteSTKCategory2 failed", ex);
        	return false;
        }	

        // True means no exception, not that a row was deleted.
        return true;
    }

 
	/**
	 * Read STKPrice by CO , BRANCH, STOCKCODE , LINKCODE , PRICECODE , Single Row
	 */   
	public final StockPrice getStockPrice(String cO  , String bRANCH , String sTOCKCODE , String lINKCODE, String pRICECODE)
	{		
		StockPrice STKPrice=null;
		SQLiteDatabase db=database;

		try{
			if(db != null && db.isOpen())
		 		db.isDbLockedByCurrentThread();

			// TRIM is applied to the stored codes only, so padded values in the table still match,
			// but the arguments are compared as given and must already be trimmed. CO and BRANCH
			// are compared exactly.
			Cursor c = database.query("STKPrice", null, "CO=? AND BRANCH=? AND TRIM(STOCKCODE)=? AND TRIM(LINKCODE)=? AND TRIM(PRICECODE)=? ",
					new String[] { String.valueOf(cO), String.valueOf(bRANCH), String.valueOf(sTOCKCODE), String.valueOf(lINKCODE), String.valueOf(pRICECODE) },
					null, null, " RECID ASC");
			c.moveToFirst();
			// Only the first match is used. With duplicate keys, the row with the lowest RECID
			// wins. Returns null when nothing matches or the query fails.
			if(!c.isAfterLast()){
				STKPrice=DepartmentRepository.cursorToSTKPrice(c);
				c.moveToNext();
			}
			 // make sure to close the cursor
	        c.close();
			
		}
        catch(Exception ex){
        	ex.fillInStackTrace();
       	 	Log.e("stockDB", "getSTKPrice failed", ex);
        }	
		
        return STKPrice;	
	}

	/**
     * Check if STKDailyStats exists by CO , BRANCH, StockCode , LinkCode , Period , DayNo
     */   
    public final boolean checkStockDailyStats(SerializableRecord ds)
    {
		boolean dbTxn=false;
		SQLiteDatabase db=database;
		
        try
        {
            if(db != null && db.isOpen())
            	db.isDbLockedByCurrentThread();

			// Period and DayNo are bound as text through String.valueOf, for example day 7 becomes
			// "7".
			Cursor c = database.query("STKDailyStats",
									 new String[] { "RECID" },
									 "CO=? AND BRANCH=? AND StockCode=? AND LinkCode=? AND Period=? AND DayNo=? ",
									 new String[] { String.valueOf(ds.label), String.valueOf(ds.code), String.valueOf(ds.note), String.valueOf(ds.reference),
											 String.valueOf(ds.count), String.valueOf(ds.index) }, null, null,
									 null);
			// False means no row matched or the query failed.
			dbTxn=(c.moveToFirst());
	        c.close();
        } 
        catch(Exception ex){
        	ex.fillInStackTrace();
        	Log.e("stockDB", "checkSTKDailyStats failed", ex);
        }
    	
    	return dbTxn;
    }

    
    /**
     * Add bulk of STKCategory2 record to the table.
     * CO , Category2 , Category1
     */    
	public final void createStockCategory2s(ArrayList catAL)
	  {		
			SQLiteDatabase db=database;

	        if(db != null && db.isOpen())
	        	db.isDbLockedByCurrentThread();
	        
		    // One DTO timestamp for the whole batch.
		    String dateTime=AppGlobals.dateTimeFormat.format(new Date());

	        db.beginTransaction();
	        try
	        {
	        for(Iterator localIterator = catAL.iterator(); localIterator.hasNext();)
	          {
        	 	CategoryLink cat = (CategoryLink)localIterator.next();
        	 	
        		// Same per-row handling as createStockCategory1s: a failing row is logged and
        		// skipped, the others commit together.
        		try{
            		ContentValues values = new ContentValues();
            		
                    values.put("CO", cat.company);
                    values.put("Category2", cat.category2);
                    values.put("Category1", cat.category1);
                    values.put("Description", cat.description);
                    values.put("DTO",dateTime);
                   
                    db.insert("STKCategory2", null, values);
        		}
                catch(Exception ex){
                	ex.fillInStackTrace();
               	 	Log.e("stockDB", "createSTKCategory2s failed", ex);
                }         		
	          } 
	        
	        // Committed even when some rows were skipped; only an exception from the loop itself
	        // rolls back.
	        db.setTransactionSuccessful();
	        }
	        finally
	        {
	        db.endTransaction();
	        }
	  }
	
    /**
     * Delete all STKCategory2 record from the table
     */
	public final void deleteStockCategory2s()
	  {
			SQLiteDatabase db=database;

	        try
	        {
	            if(db != null && db.isOpen())
	            	db.isDbLockedByCurrentThread();
	            
	            // Removes all STKCategory2 rows across all companies.
	            db.delete("STKCategory2", null, null);
	        } 
	        catch(Exception ex){
	        	ex.fillInStackTrace();
	        	Log.e("stockDB", "deleteSTKCategory2s failed", ex);
	        }

	  }

	/**
	 * Read STKPrices by CO , BRANCH, STOCKCODE , LINKCODE
	 */   
	public final ArrayList getStockPrices(String cO  , String bRANCH , String sTOCKCODE , String lINKCODE)
	{
		
		ArrayList PricesAL = new ArrayList();
		SQLiteDatabase db=database;

		try{
			if(db != null && db.isOpen())
		 		db.isDbLockedByCurrentThread();

			// Returns every price code for the item, in RECID order. The list is empty, not null,
			// on no match or failure.
			Cursor c = database.query("STKPrice", null, "CO=? AND BRANCH=? AND TRIM(STOCKCODE)=? AND TRIM(LINKCODE)=? ",
					new String[] { String.valueOf(cO), String.valueOf(bRANCH), String.valueOf(sTOCKCODE), String.valueOf(lINKCODE) },
					null, null, " RECID ASC");
			c.moveToFirst();
			
			while(!c.isAfterLast()){
				StockPrice sTKPrice = DepartmentRepository.cursorToSTKPrice(c);
				PricesAL.add(sTKPrice);
				c.moveToNext();
			}
			// make sure to close the cursor
			c.close();			
		}
        catch(Exception ex){
        	ex.fillInStackTrace();
       	 	Log.e("stockDB", "getSTKPrices failed", ex);
        }	
		
        return PricesAL;
	}
	

	/**
	 * Check if STKKitMaster exists by CO , BRANCH, STOCKCODE , KITSTOCKCODE, KITLINKCODE
	 */   
	public final boolean checkStockKitMaster(StockKitMaster km)
	{
		boolean dbTxn=false;
		SQLiteDatabase db=database;
		
		try
		{
			if(db != null && db.isOpen())
				db.isDbLockedByCurrentThread();
			
			Cursor c = database.query("STKKitMaster",
				new String[] { "RECID" },
										 "CO=? AND BRANCH=? AND STOCKCODE=? AND KITSTOCKCODE=? AND KITLINKCODE=? ",
										 new String[] { String.valueOf(km.company), String.valueOf(km.branch), String.valueOf(km.stockCode),
												 String.valueOf(km.kitStockCode), String.valueOf(km.kitLinkCode) }, null, null,
										 null);
			dbTxn=(c.moveToFirst());
			c.close();
		} 
		catch(Exception ex){
			ex.fillInStackTrace();
			Log.e("stockDB", "checkSTKKitMaster failed", ex);
			ErrorLogger.logError(ex, new StringBuilder("[checkSTKKitMaster]"), "SAMPLE-SOFTWARE");
		}

		return dbTxn;
	}

	/**
	 * Add new STKDept record to the table
	 * CO , DEPTCODE
	 */

	public final boolean createStockDept(Department dept)
	{
		long dbTxn=0l;
		SQLiteDatabase db=database;

		try
		{
			if(db != null && db.isOpen())
				db.isDbLockedByCurrentThread();
			
	        ContentValues values = new ContentValues();
	        
	        values.put("CO", dept.co);
	        values.put("DEPTCODE", dept.deptCode);
			values.put("GLSubAccNo", dept.glSubAccNo);
			values.put("DEFGP", dept.defGp);
			values.put("PRICEROUNDING", dept.priceRounding);
			values.put("Description", dept.description);
			values.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
			
	        dbTxn=db.insert("STKDEPT", null, values);                
		}
		catch(Exception ex){
			ex.fillInStackTrace();
			Log.e("stockDB", "createSTKDEPT failed", ex);
			return false;
		}	
		
		// A positive row id means success; insert reports failure as -1.
		return (dbTxn >0)?true:false;
	}


    /**
     * Delete STKDEPT by CO , DeptCode
     */    
    public final boolean deleteStockDept(String cO , String deptCode)
    {
		SQLiteDatabase db=database;
        try
        {
            if(db != null && db.isOpen())
            	db.isDbLockedByCurrentThread();
            
            db.delete("STKDEPT", "CO=? AND DEPTCODE=?", new String[] { String.valueOf(cO), String.valueOf(deptCode) });
        }
        catch(Exception ex){
        	ex.fillInStackTrace();
        	Log.e("stockDB", "deleteSTKDEPT failed", ex);
        	return false;
        }	

        // True even when no STKDEPT row matched.
        return true;
    }
    

	/**
	 * Read STKPrices by CO , BRANCH, STOCKCODE , LINKCODE , PRICECODE
	 */   
	public final ArrayList getStockPricesByPriceCode(String cO  , String bRANCH , String sTOCKCODE , String lINKCODE , String price)
	{
		
		ArrayList PricesAL = new ArrayList();
		SQLiteDatabase db=database;

		try{
			if(db != null && db.isOpen())
		 		db.isDbLockedByCurrentThread();

			// Same trimming rule as getStockPrice. This returns every matching row rather than
			// only the first.
			Cursor c = database.query("STKPrice", null, "CO=? AND BRANCH=? AND TRIM(STOCKCODE)=? AND TRIM(LINKCODE)=? AND TRIM(PRICECODE)=? ",
					new String[] { String.valueOf(cO), String.valueOf(bRANCH), String.valueOf(sTOCKCODE), String.valueOf(lINKCODE), String.valueOf(price) },
					null, null, " RECID ASC");
			c.moveToFirst();
			
			while(!c.isAfterLast()){
				StockPrice sTKPrice = DepartmentRepository.cursorToSTKPrice(c);
				PricesAL.add(sTKPrice);
				c.moveToNext();
			}
			// make sure to close the cursor
			c.close();			
		}
        catch(Exception ex){
        	ex.fillInStackTrace();
       	 	Log.e("stockDB", "getSTKPrices failed", ex);
        }	
		
        return PricesAL;
	}    
  
	/**
	 * Check if STKMaster exists by CO , BRANCH, STOCKCODE , LINKCODE
	 */
	public final boolean checkStockMaster(StockMaster master)
	{
		// A null master is reported as "not found" rather than throwing.
		if (master == null) return false;

		try {
			SQLiteDatabase db = getDatabase();

			try (Cursor cursor = db.rawQuery(
					"SELECT RECID FROM STKMaster WHERE CO = ? AND BRANCH = ? AND STOCKCODE = ? AND LINKCODE = ?",
					new String[]{master.company, master.branch, master.stockCode, master.linkCode})) {
				// try-with-resources closes the cursor before the method returns.
				return cursor.moveToFirst();
			}
		} catch (Exception e) {
			ErrorLogger.logError(e, new StringBuilder("checkSTKMaster Error: "), "SAMPLE-SOFTWARE");
		}
		// Reached only after an exception, so false here means the query failed.
		return false;
	}

    /**
     * Data access for the stock tables, all through one database handle. Except for insertDepartments,
     * a failure is logged and comes back as null, false or no effect rather than an exception.
     */

    // =====================================================================
    // Department operations
    // =====================================================================

    public final void insertDepartments(ArrayList<Department> items) {

        if (this.database != null && this.database.isOpen()) {
            this.database.isDbLockedByCurrentThread();
        }

        // One timestamp is taken before the loop, so every department in this batch carries the
        // same DTO value.
        String currentDate = AppGlobals.timestampFormat.format(new Date());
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

    public final boolean createDailyStats(SerializableRecord stats) {

        if (this.database != null && this.database.isOpen()) {
            this.database.isDbLockedByCurrentThread();
        }

        SQLiteDatabase dbInstance = this.database;

        try {
            ContentValues values = new ContentValues();
            values.put("CO", stats.label);
            values.put("BRANCH", stats.code);
            values.put("StockCode", stats.note);
            values.put("LinkCode", stats.reference);
            values.put("Period", stats.count);
            values.put("DayNo", stats.index);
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
            values.put("Units", stats.flags);
            // DTO is the local time of insertion, not a value carried in stats.
            values.put("DTO", AppGlobals.timestampFormat.format(new Date()));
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
            newDate = AppUtils.addDays(newDate, (-1 * days));

            // When addDays yields null, nothing is deleted and no error is logged.
            if (newDate != null) {
                String dateToDel = AppGlobals.timestampFormat.format(newDate);

                // Rows whose SERVER_UPDATE_DTO is null or empty are never deleted, whatever their
                // age. Only rows with a server update stamp older than the cutoff go. The
                // comparison is on text, so it follows time order only while timestampFormat
                // writes the largest unit first with fixed-width fields.
                String whereClause = "(SERVER_UPDATE_DTO IS NOT NULL AND SERVER_UPDATE_DTO != '') AND SERVER_UPDATE_DTO<"
                        .concat(AppUtils.quote(dateToDel));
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

    public final QuickScanRecord getQuickScan(int recId) {

        if (this.database != null && this.database.isOpen()) {
            this.database.isDbLockedByCurrentThread();
        }

        SQLiteDatabase dbInstance = this.database;
        QuickScanRecord result = null;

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
                result = DepartmentRepository.cursorToSTKQuickScanSubMenu(cursor);
                cursor.moveToNext();
            }

            cursor.close();
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "getSTKQuickScan failed", ex);
        }

        return result;
    }

    public final QuickScanRecord findQuickScan(String company, String branch, String menuCode, String stockCode, String linkCode) {

        if (this.database != null && this.database.isOpen()) {
            this.database.isDbLockedByCurrentThread();
        }

        SQLiteDatabase dbInstance = this.database;
        QuickScanRecord result = null;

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
                result = DepartmentRepository.cursorToSTKQuickScanSubMenu(cursor);
                cursor.moveToNext();
            }

            cursor.close();
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "getSTKQuickScan failed", ex);
        }

        return result;
    }

    public final QuickScanRecord getQuickScanSubMenu(int recId) {

        if (this.database != null && this.database.isOpen()) {
            this.database.isDbLockedByCurrentThread();
        }

        SQLiteDatabase dbInstance = this.database;
        QuickScanRecord result = null;

        try {
            String whereClause = "RECID='" + recId + "'  ";
            // This is the same lookup as getQuickScan, run against STKQuickScanSubMenu. It returns
            // null when the row is absent or the query fails.
            Cursor cursor = dbInstance.query("STKQuickScanSubMenu", null, whereClause, null, null, null, " BUTTONSEQ ASC");
            cursor.moveToFirst();

            if (!cursor.isAfterLast()) {
                result = DepartmentRepository.cursorToSTKQuickScanSubMenu(cursor);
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

    public final boolean checkMstSplitCodes(MerchantInfo item) {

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

    public final boolean createKitMaster(StockKitMaster km) {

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
            values.put("DTO", AppGlobals.timestampFormat.format(new Date()));
            long result = dbInstance.insert("STKKitMaster", null, values);
            // A rejected insert returns -1 from insert and so gives false.
            return result > 0;
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "createSTKKitMaster failed", ex);
            // Besides Log, the failure is also recorded through ErrorLogger under the given tag.
            ErrorLogger.logError(ex, new StringBuilder("[createSTKKitMaster]"), "GENESIS-SYSTEMS");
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
            values.put("VATCODE", sm.taxCode);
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
            values.put("DTO", AppGlobals.timestampFormat.format(new Date()));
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

    public final boolean checkMstSizes(SiteRecord item) {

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
            String[] whereArgs = new String[]{String.valueOf(item.title), String.valueOf(item.name),
                    String.valueOf(item.email), String.valueOf(item.note), String.valueOf(item.phone)};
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

    /**
     * Data access for the stock tables of one SQLiteDatabase. Most methods catch and log their own
     * exceptions and return false, null or an empty list, so a failed query looks the same as no data.
     */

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
        String sql = String.join("", " SELECT STOCKCODE, KITSTOCKCODE, KITLINKCODE,COUNT(1) AS TOT, MAX(RECID) AS LAST_ID  FROM ",
                tableName, " WHERE CO = ? AND BRANCH = ?  GROUP BY ", keyFields[0], " HAVING COUNT(1) > 1 ");

        db.beginTransaction();
        try {
            // The cursor is closed by try-with-resources before endTransaction in the finally
            // block runs.
            try (Cursor cursor = db.rawQuery(sql, new String[]{co, branch})) {
                while (cursor.moveToNext()) {
                    String k1 = AppUtils.readString(cursor, "STOCKCODE");
                    String k2 = AppUtils.readString(cursor, "KITSTOCKCODE");
                    String k3 = AppUtils.readString(cursor, "KITLINKCODE");
                    int lastId = AppUtils.readInt(cursor, "LAST_ID");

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
    public final QuickScanRecord findQuickScanSubMenu(final String co, final String branch, final String menuCode, final String stockCode, final String linkCode) {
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
                newObject = DepartmentRepository.cursorToSTKQuickScanSubMenu(cursor);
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
                    new String[]{String.valueOf(quickScanRecord.company), String.valueOf(quickScanRecord.branch),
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

                    values.put("CO", entry.company);
                    values.put("BRANCH", entry.branch);
                    values.put("BrandID", entry.brandId);

                    values.put("STOCKTYPE", entry.stockType);
                    values.put("STOCKCODE", entry.stockCode);
                    values.put("LINKCODE", entry.linkCode);
                    values.put("BARCODE", entry.barcode);
                    values.put("LastCountedDate", entry.lastCountedDate);

                    values.put("DESCRIPTION1", entry.description1);
                    values.put("DESCRIPTION2", entry.description2);
                    values.put("VATCODE", entry.taxCode);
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
                    values.put("STOCKTAKEDATE", entry.stockTakeDate);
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
            Date firstDate = AppUtils.addDays(dateNow, (lastDays * -1));
            String strFirstDate = "";
            // If addDays yields null, nothing is deleted.
            if (firstDate != null) {
                strFirstDate = AppGlobals.dateTimeFormat.format(firstDate);
                strFirstDate = AppUtils.quote(strFirstDate);
                // Rows whose SERVER_UPDATE_DTO is null or empty are never deleted. The comparison
                // is textual, so it follows time order only when stored values and dateTimeFormat
                // sort lexically in date order. strFirstDate is concatenated into the clause, so
                // it must already be a complete SQL literal.
                db.delete("STKKitSales", "(SERVER_UPDATE_DTO IS NOT NULL AND SERVER_UPDATE_DTO != '') AND SERVER_UPDATE_DTO<" + strFirstDate, null);
            }
        } catch (Exception e) {
            ErrorLogger.logError("[deleteSTKKitSales_Days]::", "SQL LITE ER", e);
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
                QuickScanRecord comment = DepartmentRepository.cursorToSTKQuickScanSubMenu(cursor);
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
                    new String[]{String.valueOf(quickScanRecord.company), String.valueOf(quickScanRecord.branch),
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
                QuickScanRecord comment = DepartmentRepository.cursorToSTKQuickScanSubMenu(cursor);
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

    /**
     * Wraps one SQLiteDatabase for the stock tables. Most methods catch their own exceptions and log
     * them, then return false, an empty list or nothing instead of throwing.
     */

    /**
     * True when at least one STKVARIANT row has the given company and variant code. A null field
     * is bound as the text "null".
     */
    public boolean hasVariant(StockVariant item) {
        SQLiteDatabase db = this.database;
        boolean isExists = false;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            Cursor c = this.database.query("STKVARIANT", new String[]{"RECID"}, "CO=? AND VARIANTCODE=?  ",
                    new String[]{String.valueOf(item.company), String.valueOf(item.variantCode)}, null, null, null);
            // moveToFirst returns false on an empty cursor, so no matching row leaves the result
            // false.
            if (c.moveToFirst()) {
                isExists = true;
            }
            c.close();
            return isExists;

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkSTKVARIANT failed", e);
            // Returns whatever was found before the failure. This is false if the query itself
            // threw and true if only the close failed.
            return isExists;
        }
    }

    /**
     * Returns true whenever the delete does not throw, even if no row matched. Only company is
     * bound as an argument; the other keys are inlined through AppUtils.quote.
     */
    public boolean deleteSplitCodes(String company, String branch, int splitCode, String stockCode, String linkCode) {
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            db.delete("STKMstSplitCodes", "CO=? AND BRANCH=" + AppUtils.quote(branch) + " AND  StockCode=" + AppUtils.quote(stockCode) + " AND LinkCode=" + AppUtils.quote(linkCode) + " AND SplitCode=" + AppUtils.quote(splitCode) + "  ",
                    new String[]{String.valueOf(company)});
            return true;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKMstSplitCodes failed", e);
            return false;
        }
    }

    /**
     * True only when insert returns a positive row id. SQLiteDatabase.insert returns -1 when the
     * row could not be written.
     */
    public boolean insertSplitCode(MerchantInfo item) {
        SQLiteDatabase db = this.database;
        boolean z = false;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            ContentValues values = new ContentValues();
            values.put("CO", item.company);
            values.put("BRANCH", item.branch);
            values.put("StockCode", item.stockCode);
            values.put("LinkCode", item.linkCode);
            values.put("SplitCode", item.splitCode);
            values.put("Description1", item.vatNumber);
            values.put("Units", item.units);
            values.put("PriceExcl", item.priceExcl);
            values.put("PriceIncl", item.priceIncl);
            values.put("PromFDate", item.promfdate);
            values.put("PromTDate", item.promtdate);
            values.put("PromFTime", item.promftime);
            values.put("PromTTime", item.promttime);
            values.put("PromMaxQty", item.promMaxQty);
            values.put("PromQtySold", item.promQtySold);
            values.put("PromMCust", item.prommcust);
            values.put("DTODATE", item.dtoDate);
            values.put("DTOTIME", item.dtoTime);
            values.put("DTOUSER", item.dtoUser);
            values.put("DTOMACID", item.dtoMacId);
            // DTO is always stamped with the current time, independent of the item's own DTO
            // fields.
            values.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
            long recId = db.insert("STKMstSplitCodes", null, values);
            if (recId > 0) {
                z = true;
            }

            return z;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKMstSplitCodes failed", e);
            return false;
        }
    }

    /**
     * Uses getDatabase() rather than the field. Returns true only if at least one row was deleted,
     * and false on any exception.
     */
    public boolean deleteStockMaster(String company, String branch, String stockCode, String linkCode) {
        int deleted;
        try {
            deleted = getDatabase().delete("STKMaster", "CO = ? AND BRANCH = ? AND STOCKCODE = ? AND LINKCODE = ?",
                    new String[]{company, branch, stockCode, linkCode});
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("deleteSTKMaster Error: "), "GENESIS-SYSTEMS");
            return false;
        }
        return deleted > 0;
    }

    /**
     * True only when a row matches all twelve key columns. Each value is bound as text through
     * String.valueOf, so a null field is bound as the string "null".
     */
    public boolean hasTransaction(StockTxan item) {
        SQLiteDatabase db = this.database;
        boolean isExists = false;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            // TRANDATE and the numeric keys are compared in their String.valueOf form, so they
            // match only rows whose stored value compares equal to that text.
            Cursor c = this.database.query("STKTxan", new String[]{"RECID"}, "CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND TXTP=? AND DOCNO=? AND REFNO=? AND BATCHNO=? AND LINENO=?  AND WH=?  AND TRANDATE=? AND DRCR=? ",
                    new String[]{String.valueOf(item.company), String.valueOf(item.branch), String.valueOf(item.stockCode), String.valueOf(item.linkCode),
                            String.valueOf(item.txType), String.valueOf(item.docNo), String.valueOf(item.refNo), String.valueOf(item.batchNo),
                            String.valueOf(item.lineNo), String.valueOf(item.warehouse), String.valueOf(item.tranDate), String.valueOf(item.drcr)},
                    null, null, null);
            if (c.moveToFirst()) {
                isExists = true;
            }
            c.close();
            return isExists;

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkSTKTxan failed", e);
            return isExists;
        }
    }

    public void getNegativeStock(String company, String branch) {
        ArrayList<StockBalance> result = new ArrayList<>();
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            String query = " SELECT T0.CO ,T0.BRANCH,T0.STOCKCODE, T0.WH ,MAX(T1.[DESCRIPTION1]) AS [DESCRIPTION1],MIN(T1.[MinQty]) AS [MinQty],MAX(T1.[MaxQty]) AS [MaxQty],SUM(T0.[Onhand]) AS [Onhand],SUM(T0.[SalesOrder]) AS [SalesOrder],SUM(T0.[PurOrder]) AS [PurOrder] FROM STKBalance T0   JOIN STKMaster T1 ON T0.[CO]=T1.[CO] AND T0.[BRANCH]=T1.[BRANCH] AND T0.[STOCKCODE]=T1.[STOCKCODE]  ";
            // Groups by LINKCODE as well, so each stock code, link code and warehouse gives its
            // own row even though LINKCODE is not selected. MIN and MAX over master columns reduce
            // the joined rows to one value per group. Only stock types C, E, N and K are included,
            // and only balance rows with negative on-hand are summed.
            query = query + " WHERE  T0.CO=" + AppUtils.quote(company) + " AND  T0.BRANCH=" + AppUtils.quote(branch) + " AND T1.STOCKTYPE IN ('C','E','N','K') AND T0.[Onhand] < 0 " + " GROUP BY T0.CO ,T0.BRANCH,T0.STOCKCODE,T0.LINKCODE,T0.WH " + " ORDER BY T0.CO ASC ,T0.BRANCH ASC,T0.STOCKCODE ASC,T0.LINKCODE ASC,T0.WH ASC ";
            if (db != null) {
                Cursor cursor = db.rawQuery(query, null);
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    // The try is per row, so a row that fails to read is logged and the loop moves
                    // on to the next one.
                    try {
                        StockBalance determineTemp = new StockBalance();
                        AppUtils.readString(cursor, "CO");
                        AppUtils.readString(cursor, "BRANCH");
                        AppUtils.readString(cursor, "WH");
                        AppUtils.readString(cursor, "STOCKCODE");
                        AppUtils.readString(cursor, "DESCRIPTION1");
                        AppUtils.readDouble(cursor, "MaxQty");
                        AppUtils.readDouble(cursor, "MinQty");
                        AppUtils.readDouble(cursor, "Onhand");
                        AppUtils.readDouble(cursor, "SalesOrder");
                        AppUtils.readDouble(cursor, "PurOrder");
                        result.add(determineTemp);
                    } catch (Exception e2) {
                        e2.fillInStackTrace();
                        Log.e("stockDB", "getSTK_Negative failed", e2);
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            ErrorLogger.logError("[getSTK_Negative]::", "SQL LITE ER", e);
        }
    }

    public void getRefillStock(String company, String branch) {
        ArrayList<StockBalance> result = new ArrayList<>();
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            String query = " SELECT T0.CO ,T0.BRANCH,T0.STOCKCODE, T0.WH ,MAX(T1.[DESCRIPTION1]) AS [DESCRIPTION1],MIN(T1.[MinQty]) AS [MinQty],MAX(T1.[MaxQty]) AS [MaxQty],SUM(T0.[Onhand]) AS [Onhand],SUM(T0.[SalesOrder]) AS [SalesOrder],SUM(T0.[PurOrder]) AS [PurOrder] FROM STKBalance T0   JOIN STKMaster T1 ON T0.[CO]=T1.[CO] AND T0.[BRANCH]=T1.[BRANCH] AND T0.[STOCKCODE]=T1.[STOCKCODE]  ";
            // Refill rows need a positive MinQty and a non-negative on-hand quantity below MinQty
            // + 1. For example, with MinQty 5, on-hand 5 or 5.5 is included (difference 0 or 0.5)
            // and 6 is excluded (difference 1). Both filters apply to each balance row before
            // grouping, not to the summed totals.
            query = query + " WHERE  T0.CO=" + AppUtils.quote(company) + " AND  T0.BRANCH=" + AppUtils.quote(branch) + " AND T1.STOCKTYPE IN ('C','E','N','K') AND T1.MinQty>0 " + " AND T0.[Onhand] >= 0 AND (T0.[Onhand]-T1.MinQty) < 1 " + " GROUP BY T0.CO ,T0.BRANCH,T0.STOCKCODE,T0.LINKCODE,T0.WH " + " ORDER BY T0.CO ASC ,T0.BRANCH ASC,T0.STOCKCODE ASC,T0.LINKCODE ASC,T0.WH ASC ";
            if (db != null) {
                Cursor cursor = db.rawQuery(query, null);
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    try {
                        StockBalance determineTemp = new StockBalance();
                        AppUtils.readString(cursor, "CO");
                        AppUtils.readString(cursor, "BRANCH");
                        AppUtils.readString(cursor, "WH");
                        AppUtils.readString(cursor, "STOCKCODE");
                        AppUtils.readString(cursor, "DESCRIPTION1");
                        AppUtils.readDouble(cursor, "MaxQty");
                        AppUtils.readDouble(cursor, "MinQty");
                        AppUtils.readDouble(cursor, "Onhand");
                        AppUtils.readDouble(cursor, "SalesOrder");
                        AppUtils.readDouble(cursor, "PurOrder");
                        result.add(determineTemp);
                    } catch (Exception e2) {
                        e2.fillInStackTrace();
                        Log.e("stockDB", "getSTK_Refills failed", e2);
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            ErrorLogger.logError("[getSTK_Refills]::", "SQL LITE ER", e);
        }
    }

    /**
     * For each duplicate key, keeps the row with the highest RECID and deletes the others. Each
     * table runs in its own transaction, so a failure rolls back only that table's deletes and the
     * next table is still processed. STKMaster rows with STOCKTYPE 'P' are neither counted nor
     * removed.
     */
    public void removeDuplicates(String company, String branch) {
        SQLiteDatabase db = getDatabase();

        // Remove duplicate STKMaster records
        db.beginTransaction();
        try {
            try (Cursor cursor = db.rawQuery(
                    "SELECT STOCKCODE, LINKCODE, COUNT(1) AS TOT, MAX(RECID) AS LAST_ID FROM STKMaster " +
                            "WHERE CO = ? AND BRANCH = ? AND STOCKTYPE <> 'P' " +
                            "GROUP BY CO, BRANCH, STOCKCODE, LINKCODE HAVING COUNT(1) > 1",
                    new String[]{company, branch}
            )) {
                while (cursor.moveToNext()) {
                    String stockCode = AppUtils.readString(cursor, "STOCKCODE");
                    String linkCode = AppUtils.readString(cursor, "LINKCODE");
                    // LAST_ID is read as an int, so the RECID kept must fit in 32 bits.
                    int lastId = AppUtils.readInt(cursor, "LAST_ID");
                    db.delete("STKMaster",
                            "CO = ? AND BRANCH = ? AND STOCKCODE = ? AND LINKCODE = ? AND RECID <> ?",
                            new String[]{company, branch, stockCode, linkCode, String.valueOf(lastId)});
                }
                // Reached only if every delete in the loop succeeded. Any exception skips it, and
                // endTransaction in finally then rolls back this table's deletes.
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            Log.e("GENESIS-SYSTEMS", "Error removing duplicates from STKMaster: " + e.getMessage());
        } finally {
            db.endTransaction();
        }

        // Remove duplicate STKPrice records
        db.beginTransaction();
        try {
            try (Cursor cursor = db.rawQuery(
                    "SELECT STOCKCODE, LINKCODE, PRICECODE, COUNT(1) AS TOT, MAX(RECID) AS LAST_ID FROM STKPrice " +
                            "WHERE CO = ? AND BRANCH = ? " +
                            "GROUP BY CO, BRANCH, STOCKCODE, LINKCODE, PRICECODE HAVING COUNT(1) > 1",
                    new String[]{company, branch}
            )) {
                while (cursor.moveToNext()) {
                    String stockCode = AppUtils.readString(cursor, "STOCKCODE");
                    String linkCode = AppUtils.readString(cursor, "LINKCODE");
                    int lastId = AppUtils.readInt(cursor, "LAST_ID");
                    String priceCode = AppUtils.readString(cursor, "PRICECODE");
                    // An empty price code in the group is replaced by "01" before the delete, so
                    // that group's delete matches rows stored with code "01", not rows with an
                    // empty code.
                    priceCode = priceCode.isEmpty() ? "01" : priceCode;
                    db.delete("STKPrice",
                            "CO = ? AND BRANCH = ? AND STOCKCODE = ? AND LINKCODE = ? AND PRICECODE = ? AND RECID <> ?",
                            new String[]{company, branch, stockCode, linkCode, priceCode, String.valueOf(lastId)});
                }
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            Log.e("GENESIS-SYSTEMS", "Error removing duplicates from STKPrice: " + e.getMessage());
        } finally {
            db.endTransaction();
        }

        // Remove duplicate STKBalance records
        db.beginTransaction();
        try {
            try (Cursor cursor = db.rawQuery(
                    "SELECT STOCKCODE, LINKCODE, WH, COUNT(1) AS TOT, MAX(RECID) AS LAST_ID FROM STKBalance " +
                            "WHERE CO = ? AND BRANCH = ? " +
                            "GROUP BY CO, BRANCH, STOCKCODE, LINKCODE, WH HAVING COUNT(1) > 1",
                    new String[]{company, branch}
            )) {
                while (cursor.moveToNext()) {
                    String stockCode = AppUtils.readString(cursor, "STOCKCODE");
                    String linkCode = AppUtils.readString(cursor, "LINKCODE");
                    int lastId = AppUtils.readInt(cursor, "LAST_ID");
                    String warehouse = AppUtils.readString(cursor, "WH");
                    // An empty warehouse in the group is replaced by "01" before the delete, so
                    // that group's delete matches rows stored in warehouse "01", not rows with an
                    // empty warehouse.
                    warehouse = warehouse.isEmpty() ? "01" : warehouse;
                    db.delete("STKBalance",
                            "CO = ? AND BRANCH = ? AND STOCKCODE = ? AND LINKCODE = ? AND WH = ? AND RECID <> ?",
                            new String[]{company, branch, stockCode, linkCode, warehouse, String.valueOf(lastId)});
                }
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            Log.e("GENESIS-SYSTEMS", "Error removing duplicates from STKBalance: " + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes every row of SysComboHdr, with no company or branch filter.
     */
    public void clearComboHeaders() {
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            db.delete("SysComboHdr", null, null);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "clearPROMO_COMBO_HDR failed", e);
        }
    }

    /**
     * Inserts the whole list in one transaction. A failing item is logged and skipped, and the
     * rest are still committed. A null string field makes trim() throw, which skips only that
     * item. An insert that returns -1 is not detected and does not stop the batch.
     */
    public void insertPrices(ArrayList<StockPrice> prices) {
        SQLiteDatabase db = this.database;
        if (db != null && db.isOpen()) {
            db.isDbLockedByCurrentThread();
        }
        // Computed once, so every row from one call gets the same DTO timestamp.
        String now = AppGlobals.dateTimeFormat.format(new Date());
        db.beginTransaction();
        try {
            Iterator<StockPrice> it = prices.iterator();

            while (it.hasNext()) {
                StockPrice item = it.next();
                try {
                    ContentValues values = new ContentValues();
                    values.put("CO", item.company);
                    values.put("BRANCH", item.branch);
                    values.put("PRICECODE", item.priceCode.trim());
                    values.put("STOCKCODE", item.stockCode.trim());
                    values.put("LINKCODE", item.linkCode.trim());
                    values.put("DESCRIPTION", item.description.trim());
                    values.put("FROMDATE", item.fromDate.trim());
                    values.put("TODATE", item.toDate.trim());
                    values.put("EXCL", item.excl);
                    values.put("INCL", item.incl);
                    values.put("MUP", item.mup);
                    values.put("GP", item.gp);
                    values.put("DISCP", item.discP);
                    values.put("DISCV", item.discV);
                    values.put("MAXDISCP", item.maxDiscP);
                    values.put("MAXDISCV", item.maxDiscV);
                    values.put("MINGP", item.minGp);
                    values.put("DEFAULTMUP", item.defaultMup);
                    values.put("DEFAULTGP", item.defaultGp);
                    values.put("Rounding", item.rounding.trim());
                    values.put("PriceRule", item.priceRule.trim());
                    values.put("DTO", now);
                    db.insert("STKPrice", null, values);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKPrice failed", e);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same column mapping as insertPrices. A null string field makes trim() throw, so the method
     * logs and returns false.
     */
    public boolean insertPrice(StockPrice item) {
        SQLiteDatabase db = this.database;
        boolean z = false;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            ContentValues values = new ContentValues();
            values.put("CO", item.company);
            values.put("BRANCH", item.branch);
            values.put("PRICECODE", item.priceCode.trim());
            values.put("STOCKCODE", item.stockCode.trim());
            values.put("LINKCODE", item.linkCode.trim());
            values.put("DESCRIPTION", item.description.trim());
            values.put("FROMDATE", item.fromDate.trim());
            values.put("TODATE", item.toDate.trim());
            values.put("EXCL", item.excl);
            values.put("INCL", item.incl);
            values.put("MUP", item.mup);
            values.put("GP", item.gp);
            values.put("DISCP", item.discP);
            values.put("DISCV", item.discV);
            values.put("MAXDISCP", item.maxDiscP);
            values.put("MAXDISCV", item.maxDiscV);
            values.put("MINGP", item.minGp);
            values.put("DEFAULTMUP", item.defaultMup);
            values.put("DEFAULTGP", item.defaultGp);
            values.put("Rounding", item.rounding.trim());
            values.put("PriceRule", item.priceRule.trim());
            values.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
            long recId = db.insert("STKPrice", null, values);
            if (recId > 0) {
                z = true;
            }

            return z;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKPrice failed", e);
            return false;
        }
    }

    /**
     * Deletes every STKPrice row for all companies and branches.
     */
    public void deletePrices() {
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            db.delete("STKPrice", null, null);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKPrice failed", e);
        }
    }

    /**
     * Returns daily stats for one period and day number, newest DTO first, with RECID breaking
     * ties. An empty stockCode means no stock code filter. On failure, returns whatever rows were
     * read before the error, possibly none.
     */
    public ArrayList<SerializableRecord> searchDailyStats(int period, int dayNo, String company, String branch, String stockCode) {
        ArrayList<SerializableRecord> result = new ArrayList<>();
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            // The paging counters are reset to zero here and are not set again by this method.
            this.currentPage = 0;
            this.pageCount = 0;
            this.pendingCount = 0;
            String query2 = " FROM STKDailyStats T0  ";
            String query3 = ((query2 + " WHERE  T0.CO=" + AppUtils.quote(company) + " AND T0.BRANCH=" + AppUtils.quote(branch) + "  ") + (stockCode.isEmpty() ? "" : " AND  T0.StockCode=" + AppUtils.quote(stockCode) + "  ")) + " AND  T0.Period=" + AppUtils.quote(Integer.valueOf(period)) + "  " + " AND  T0.DayNo=" + AppUtils.quote(Integer.valueOf(dayNo)) + "  ";
            String query = query3 + " ORDER BY T0.DTO DESC, T0.RECID DESC ";
            Cursor cursor = db.rawQuery(" SELECT T0.* " + query, null);
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                result.add(DepartmentRepository.cursorToSTKDailyStats(cursor));
            }
            cursor.close();
        } catch (Exception e) {
            ErrorLogger.logError("[searchSTKDailyStats]::", "SQL LITE ER", e);
        }

        return result;
    }

    /**
     * True only when insert returns a positive row id. Any exception is logged and gives false.
     */
    public boolean insertQuickScan(QuickScanRecord item) {
        SQLiteDatabase db = this.database;
        boolean z = false;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            ContentValues values = new ContentValues();
            values.put("CO", item.company);
            values.put("BRANCH", item.branch);
            values.put("MENUCODE", item.menuCode);
            values.put("ITEMTYPE", item.itemType);
            values.put("SPLITCODE", item.splitCode);
            values.put("STOCKCODE", item.stockCode);
            values.put("LINKCODE", item.linkCode);
            values.put("Description1", item.description1);
            values.put("BUTTONSEQ", item.buttonSeq);
            values.put("QUANTITY", item.quantity);
            values.put("ShortName", item.shortName);
            values.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
            long recId = db.insert("STKQuickScan", null, values);
            if (recId > 0) {
                z = true;
            }

            return z;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKQuickScan failed", e);
            return false;
        }
    }

    /**
     * SQLite access for the local stock catalog: kits, prices, quick-scan menus,
     * promotions, stock transactions and sub-departments.
     */
    
    /**
     * An empty STOCKCODE returns every kit for the company and branch. A null one throws inside
     * the try, so an empty list is returned.
     */
    public ArrayList<StockKitMaster> searchSTKKitMaster(String CO, String BRANCH,String STOCKCODE){

        ArrayList<StockKitMaster> details = new ArrayList<>();

        try {
            if (database!=null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }

            this.pageCount = 0;
            this.currentPage = 0;
            this.pendingCount = 0;

            String searchWholeQuery = "";

            searchWholeQuery =  " FROM STKKitMaster T0  ";

            // The LEFT JOIN keeps kits whose component has no STKMaster row; their DESCRIPTION1 is
            // then NULL.
            searchWholeQuery +=" LEFT JOIN STKMaster TP ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[KITSTOCKCODE]=TP.[STOCKCODE] AND T0.[KITLINKCODE]=TP.[LINKCODE]  ";

            searchWholeQuery +=" WHERE  T0.CO="+AppUtils.quote(CO)+" AND T0.BRANCH="+AppUtils.quote(BRANCH)+"  ";
            if (!STOCKCODE.isEmpty()){
                searchWholeQuery +=" AND  T0.STOCKCODE="+AppUtils.quote(STOCKCODE)+"  ";
            }

            searchWholeQuery+=" ORDER BY T0.KITSTOCKCODE ASC,T0.KITLINKCODE ASC,TP.DESCRIPTION1 DESC  ";
            String pagingQuery  = " SELECT T0.*,   TP.DESCRIPTION1 " + searchWholeQuery;

            Cursor cursor = database.rawQuery(pagingQuery,null);

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                StockKitMaster kit = DepartmentRepository.cursorToSTKKit(cursor);

                details.add(kit);

                cursor.moveToNext();
            }

            cursor.close();

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "searchSTKKitMaster failed", e);
        }

        return details;
    }
    
    public void clearSysComboPrices(){

        try {
            if (database!=null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }

            // A null where clause deletes every row in the table.
            database.delete("SysComboPrices", null, null);

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "clearPROMO_COMBO_PRICE failed", e);
        }

    }
    
    public boolean createSTKQuickScanSubMenu(QuickScanRecord stkQuickScan) {

        long row = 0;
        try {
            if (database!=null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }

            ContentValues values = new ContentValues();

            values.put("CO", stkQuickScan.company);
            values.put("BRANCH", stkQuickScan.branch);
            values.put("MENUCODE", stkQuickScan.menuCode);
            values.put("ITEMTYPE", stkQuickScan.itemType);
            values.put("SPLITCODE", stkQuickScan.splitCode);
            values.put("STOCKCODE", stkQuickScan.stockCode);
            values.put("LINKCODE", stkQuickScan.linkCode);
            values.put("Description1", stkQuickScan.description1);
            values.put("BUTTONSEQ", stkQuickScan.buttonSeq);
            values.put("QUANTITY", stkQuickScan.quantity);
            values.put("ShortName", stkQuickScan.shortName);
            values.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));

            // insert returns -1 on failure, and row stays 0 if an exception is thrown, so either
            // case yields false.
            row = database.insert("STKQuickScanSubMenu", null, values);

        } catch (Exception e) {
            ErrorLogger.logError("[createSTKQuickScanSubMenu]::", "SQL LITE ER", e);
        }

        return row > 0;
    }
    
    public boolean deleteSTKPrice(String TCO, String TBRANCH,String TSTOCKCODE, String TLINKCODE, String TPRICECODE){
        boolean isSuccessful = false;

        try {
            if (database!=null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }

           // TRIM on the stored columns lets values saved with padding still match the arguments.
           String where="CO=? AND BRANCH="+AppUtils.quote(TBRANCH)+" AND TRIM(STOCKCODE)=? " +
                   "AND TRIM(LINKCODE)=? AND TRIM(PRICECODE)=? ";

            database.delete("STKPrice",where,new String[]{String.valueOf(TCO), String.valueOf(TSTOCKCODE),
                    String.valueOf(TLINKCODE), String.valueOf(TPRICECODE)});

            // True means the delete ran, even when no row matched.
            isSuccessful=true;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKPrice failed", e);
            isSuccessful=false;
        }

        return isSuccessful;
    }
    
    public ArrayList<FeeLine> searchSTKKitSales(int TPeriod, int TDayNo, String CO, String BRANCH, String TOfflineId){

        ArrayList<FeeLine> details = new ArrayList<>();

        try {
            if (database!=null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }

            this.pageCount = 0;
            this.currentPage = 0;
            this.pendingCount = 0;

            String searchQuery    = "";
            String searchWholeQuery = "";

            searchQuery = " SELECT T0.* ";

            searchWholeQuery =  " FROM STKKitSales T0  ";

            searchWholeQuery +=" WHERE  T0.CO="+AppUtils.quote(CO)+" AND T0.BRANCH="+AppUtils.quote(BRANCH)+"   AND  T0.Period="+AppUtils.quote(Integer.valueOf(TPeriod))+"   AND  T0.DayNo="+AppUtils.quote(Integer.valueOf(TDayNo))+"  ";
            // An empty id returns every kit sale for that period and day. A non-empty one narrows
            // the result to that StockCode.
            if (!TOfflineId.isEmpty()){
                searchWholeQuery +=" AND  T0.StockCode="+AppUtils.quote(TOfflineId)+"  ";
            }

            searchWholeQuery+=" ORDER BY T0.CO ASC,T0.BRANCH ASC  ";


            String pagingQuery  = searchQuery + searchWholeQuery;

            Cursor cursor = database.rawQuery(pagingQuery,null);

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                FeeLine kit = DepartmentRepository.cursorToSTKKitSales(cursor);

                details.add(kit);

                cursor.moveToNext();
            }

            cursor.close();

        } catch (Exception e) {
            ErrorLogger.logError("[searchSTKKitSales]::", "SQL LITE ER", e);
        }

        return details;
    }
    
    public void clearSysContactDet(){

        try {
            if (database!=null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }

            database.delete("SysContactDet", null, null);

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "clearPROMO_CONTRACT_PRICE failed", e);
        }

    }
    
    public boolean createSTKSubDept(CompositeKey2 stkSuDept){

        boolean isSuccessful = false;

        long row = 0;

        try {
            if (database!=null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }

            ContentValues values = new ContentValues();

            values.put("CO", stkSuDept.code);
            values.put("DEPTCODE", stkSuDept.kind);
            values.put("SUBDEPT", stkSuDept.category);
            values.put("Description", stkSuDept.label);
            values.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));

            row = database.insert("STKSUBDEPT", null, values);
            isSuccessful  = (row>0);

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKSUBDEPT failed", e);
        }

        return isSuccessful;
    }
    
    public void clearSTKQuickScan(){

        try {
            if (database!=null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }

            database.delete("STKQuickScan", null, null);

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKQuickScan failed", e);
        }

    }
    
    /**
     * Page size used both for the LIMIT row count and for the pageCount division.
     */
    private static final int MAX_PER_PAGE = 10;

    /**
     * Wraps a name as an SQLite identifier, so a map key is read as a column name rather than a
     * string literal.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Returns one page of up to MAX_PER_PAGE stock items for the company and branch. As a side
     * effect it sets pendingCount, pageCount and currentPage for the caller.
     */
    public ArrayList<StockMaster> searchSTKMasters(String[] skipStockTypes,
                                                    String CO, String BRANCH, String TPriceCode,String TAvailableOnly, String ONHAND,
                                                    HashMap<String,String> stockQuery, String wholeQuery,
                                                    String[] skipStockCode, int pageNo){

        ArrayList<StockMaster> details = new ArrayList<>();
        boolean err = false;
        int err_cnt = 0;
        // retries the search up to three times before logging the failure
        do {
            err_cnt++;
            try {
                if (database!=null && database.isOpen()) {
                    database.isDbLockedByCurrentThread();
                }

                pageCount = 0;

                this.currentPage = pageNo;
                pendingCount = 0;


                String utcDate = AppGlobals.dateFormat.format(new Date());
                String checkFuture = AppUtils.getString(AppGlobals.settingsMap, 902);
                String checkTemp = AppUtils.getString(AppGlobals.settingsMap, 948);
                boolean checkCost = checkTemp.equalsIgnoreCase("Y") ;

                boolean checkFutureItem=checkFuture.equalsIgnoreCase("Y");

                String skipStockCodes = "";

                // Empty codes are skipped. The same list is matched against both STOCKCODE and
                // LINKCODE, so a code excludes a row if it appears in either column.
                for(String str:skipStockCode){
                    if (!str.isEmpty()) {
                        if (skipStockCodes.length() > 0)
                            skipStockCodes += ",";
                        skipStockCodes += AppUtils.quote(str);
                    }

                }


                String skipStockTypesS = "";
                for(String str:skipStockTypes){
                    if (!str.isEmpty()) {
                        if (skipStockTypesS.length() > 0)
                            skipStockTypesS += ",";
                        skipStockTypesS += AppUtils.quote(str);
                    }
                }

                String searchQuery    = "";
                String searchWholeQuery = "";

                searchQuery = " SELECT T0.* "+
                        ",TP.[PRICECODE],TP.[EXCL],TP.[INCL]"+
                        ",TB.[WH],TB.[Onhand],TB.[SalesOrder]";

                searchWholeQuery = " FROM STKMaster T0  "+
                        " LEFT JOIN STKPrice TP ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[STOCKCODE]=TP.[STOCKCODE] AND T0.[LINKCODE]=TP.[LINKCODE] AND TP.[PRICECODE]=" + AppUtils.quote(TPriceCode) + "  "+
                        "AND (TP.[FROMDATE] <=" + AppUtils.quote(utcDate) + " OR TP.[FROMDATE]='') AND (TP.[TODATE] >= "+ AppUtils.quote(utcDate) + " OR TP.[TODATE]='') "+
                        " LEFT JOIN STKBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[STOCKCODE]=TB.[STOCKCODE] AND TB.[WH]=" + AppUtils.quote(ONHAND) + "   ";

                searchWholeQuery += " WHERE  T0.CO="+AppUtils.quote(CO)+" AND T0.BRANCH="+ AppUtils.quote(BRANCH)+"  ";

                // The warehouse existence check applies only when setting 948 is "Y" and a
                // warehouse code is given. Otherwise items with no balance anywhere are still
                // listed.
                if (checkCost&&!TAvailableOnly.isEmpty()){
                    searchWholeQuery+=" AND EXISTS(SELECT S0.STOCKCODE FROM STKBalance S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE  AND S0.[WH] ="+ AppUtils.quote(TAvailableOnly)+" ) ";
                }


                // Unless setting 902 is "Y", items of stock type 'P' are left out.
                if (!checkFutureItem){
                    searchWholeQuery+=" AND T0.STOCKTYPE<>'P' ";
                }

                // Rows whose STOCKTYPE is not S, M, X or E are kept only if a price row was joined
                // with INCL above zero. An unmatched LEFT JOIN leaves INCL NULL, and NULL > 0 is
                // not true, so unpriced items of other types drop out. Items of the four listed
                // types are listed even with no price.
                searchWholeQuery+=" AND ((T0.STOCKTYPE NOT IN('S','M','X','E') AND TP.[INCL]>0) OR (T0.STOCKTYPE IN ('S','M','X','E') ))  ";

                for (Map.Entry<String, String> filter : stockQuery.entrySet()) {
                    // Each map key becomes a column of T0 in double quotes, with inner quotes
                    // doubled: a"b becomes "a""b". Values go through AppUtils.quote. An empty map
                    // adds no condition.
                    searchWholeQuery += " AND "+"T0"+"."+quoteIdentifier(filter.getKey())+"="+AppUtils.quote(filter.getValue());
                }
                if (skipStockCodes.length()!=0)
                    searchWholeQuery += " AND T0.[STOCKCODE] NOT IN ("+skipStockCodes+") AND T0.[LINKCODE] NOT IN ("+skipStockCodes+") ";

                // When the list is not empty, only rows whose STOCKTYPE is in it are kept.
                if (!skipStockTypesS.toString().isEmpty()){
                    searchWholeQuery += " AND T0.[STOCKTYPE] IN ("+skipStockTypesS+") ";
                }

                // A non-empty search term matches several fields. VARIANT, STOCKCODE and LINKCODE
                // must be equal to it. The barcode, alternate barcodes and alternate stock codes
                // may contain it anywhere. Whatever buildDescriptionFilter returns is joined into
                // the same OR group.
                if (!wholeQuery.isEmpty()){

                    searchWholeQuery +=" AND (";
                    searchWholeQuery+= " T0.VARIANT="+AppUtils.quote(wholeQuery) ;
                    searchWholeQuery+= " OR T0.STOCKCODE='"+ AppUtils.escapeLike(wholeQuery)+"'  OR T0.LINKCODE ='"+AppUtils.escapeLike(wholeQuery)+"'"+buildDescriptionFilter(wholeQuery) ;
                    searchWholeQuery+= " OR T0.BARCODE LIKE '%"+ AppUtils.escapeLike(wholeQuery) +"%' ";
                    searchWholeQuery+=" OR EXISTS(SELECT S0.BARCODE FROM STKAltBarcodes S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.BARCODE LIKE '%" + AppUtils.escapeLike(wholeQuery) + "%' ) ";
                    searchWholeQuery+=" OR EXISTS(SELECT S0.ALTCODE FROM STKAltStockCodes S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.ALTCODE LIKE '%" + AppUtils.escapeLike(wholeQuery) + "%' ) ";

                    searchWholeQuery +=" ) ";
                }



                String pagingQuery = searchQuery + searchWholeQuery + " ORDER BY T0.CO ASC ,T0.BRANCH ASC ,T0.STOCKCODE ASC ,T0.LINKCODE ASC,T0.DESCRIPTION1 ASC ";


                // The count reuses the same FROM/WHERE text as the page query, but without ORDER
                // BY, so pendingCount and the rows returned always apply identical filters. Any
                // new filter must go into searchWholeQuery to keep both in step.
                String sqlC = " SELECT COUNT(T0.RECID) AS 'TOT'  "+searchWholeQuery;

                Cursor cursorC = database.rawQuery(sqlC,null);

                cursorC.moveToFirst();

                if (!cursorC.isAfterLast()){
                    pendingCount = AppUtils.readInt(cursorC, "TOT") ;
                }

                cursorC.close();

                // Example: 23 matching rows give ceil(23 / 10.0) = 3 pages; 0 rows give 0 pages.
                pageCount = (int) Math.ceil(pendingCount / (double) MAX_PER_PAGE);

                // A pageNo of 0 or below gives a negative offset, and the page is then forced to
                // 1.
                int offset  = (currentPage-1)*MAX_PER_PAGE;

                if (offset < 0){
                    currentPage = 1;
                }

                StringBuilder pagingBuilder = new StringBuilder(pagingQuery).append(" LIMIT ");
                PrinterUtils.appendScaledDifference(currentPage,1, MAX_PER_PAGE,pagingBuilder);
                // This yields "LIMIT <first>,10". SQLite reads the form "LIMIT a,b" as offset a
                // and row count b.
                pagingQuery = pagingBuilder.append(",").append(MAX_PER_PAGE).toString();

                Cursor cursor = database.rawQuery(pagingQuery,null);

                try {
                    cursor.moveToFirst();

                    while (!cursor.isAfterLast()) {

                        StockMaster stockMaster = DepartmentRepository.cursorToSTKMaster(cursor,false);

                        details.add(stockMaster);

                        cursor.moveToNext();
                    }
                } finally {
                    cursor.close();
                }

                // Resetting both fields ends the do-while after a successful pass.
                err      = false;
                err_cnt  = 0;

            } catch (Exception e) {
                // err_cnt is 1 on the first attempt, so the failure is logged only after the
                // fourth attempt fails. The loop then ends with whatever rows were gathered,
                // possibly none.
                if (err_cnt>3){
                    String message = e.getMessage();
                    Objects.requireNonNull(message);
                    Log.e("SQL LITE ER", "[searchSTKMasters]::" + message);

                    err      = false;
                    err_cnt  = 0;
                }else{
                    StringUtils2.logRetry(err_cnt,"[searchSTKMasters]::TRY:","SQL LITE");
                    err      = true;
                }

                e.fillInStackTrace();
            }

        } while (err);

        return details;
    }
    
    public void clearSysContactSuppliers(){

        try {
            if (database!=null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }

            database.delete("SysContactSuppliers", null, null);

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "clearPROMO_CONTRACT_SUPPLIER failed", e);
        }

    }
    
    public void createSTKSubDepts(ArrayList<CompositeKey2> stkSubDepts) {

        if (database!=null && database.isOpen()) {
            database.isDbLockedByCurrentThread();
        }
        String utcDate = AppGlobals.dateTimeFormat.format(new Date());

        // All inserts share one transaction and one DTO timestamp. Each row's exception is caught
        // inside the loop, so one bad row does not stop the rest and the transaction still
        // commits. An empty list commits an empty transaction.
        database.beginTransaction();

        try {
            for (CompositeKey2 stkSubDept:stkSubDepts) {
                try{
                    ContentValues values = new ContentValues();

                    values.put("CO", stkSubDept.code);
                    values.put("DEPTCODE", stkSubDept.kind);
                    values.put("SUBDEPT", stkSubDept.category);
                    values.put("Description", stkSubDept.label);
                    values.put("DTO", utcDate);

                    database.insert("STKSUBDEPT", null, values);

                }catch (Exception e){
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKSUBDEPTs failed", e);
                }
            }

            database.setTransactionSuccessful();

        } finally {
            database.endTransaction();
        }
    }
    
    public boolean deleteSTKQuickScanItem(String TCO, String TBRANCH, String TItemCode,String TVARIANT, String TMenuCode){

        boolean isSuccessful = false;

        try {
            if (database!=null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }

            String where= "CO=? AND " +
                    "BRANCH="+ AppUtils.quote(TBRANCH)+" AND STOCKCODE=? AND LINKCODE=?" +
                    " AND MENUCODE=?  ";

            database.delete("STKQuickScan",where,new String[]{String.valueOf(TCO), String.valueOf(TItemCode),
                    String.valueOf(TVARIANT), String.valueOf(TMenuCode)});

            // True means the delete ran, even when no quick-scan row matched.
            isSuccessful=true;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKQuickScan failed", e);
            isSuccessful=false;
        }

        return isSuccessful;
    }
    
    public ArrayList<StockTxan> searchSTKTxan(String CO, String BRANCH, String TStockCode, String TVariant){

        ArrayList<StockTxan> details = new ArrayList<>();

        try {
            if (database!=null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }

            this.pageCount = 0;
            this.currentPage = 0;
            this.pendingCount = 0;

            String searchQuery    = "";
            String searchWholeQuery = "";

            searchQuery = " SELECT T0.* ";

            searchWholeQuery =  " FROM STKTxan T0  ";

            // OldTxan<>'Y' also drops rows where OldTxan is NULL, since a comparison with NULL is
            // never true.
            searchWholeQuery +=" WHERE  T0.CO="+AppUtils.quote(CO)+" AND T0.BRANCH="+AppUtils.quote(BRANCH)+"   AND  T0.OldTxan<>'Y'  AND  T0.STOCKCODE="+AppUtils.quote(TStockCode)+"  ";
            if (!TVariant.isEmpty()){
                searchWholeQuery +=" AND  T0.LINKCODE="+AppUtils.quote(TVariant)+"  ";
            }

            // Newest first; RECID orders transactions that share the same date and time.
            searchWholeQuery+=" ORDER BY T0.TRANDATE DESC,T0.TRANTIME DESC,T0.RECID DESC  ";


            String pagingQuery  = searchQuery + searchWholeQuery;

            Cursor cursor = database.rawQuery(pagingQuery,null);

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                StockTxan kit = cursorToStockTxan(cursor);

                details.add(kit);

                cursor.moveToNext();
            }

            cursor.close();

        } catch (Exception e) {
            ErrorLogger.logError("[searchSTKTxan]::", "SQL LITE ER", e);
        }

        return details;
    }
    
    public void clearSysVariantHdr() {

        try {
            if (database!=null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }

            database.delete("SysVariantHdr", null, null);

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "clearPROMO_VARIANT_HDR failed", e);
        }

    }


    /**
     * Every row of SysCPRHdr is removed. A failure is logged and not rethrown.
     */
    public final void clearSTKCPRHDR() {
        SQLiteDatabase db = this.database;
        try {
                if (db != null && db.isOpen() && db.isDbLockedByCurrentThread()) {
                }
                db.delete("SysCPRHdr", null, null);
        } catch (Exception e) {
            e.fillInStackTrace();
            android.util.Log.e("stockDB", "clearSTKCPRHDR failed", e);
        }
    }

    /**
     * Every row of SysVariantDet is removed. A failure is logged and not rethrown.
     */
    public final void clearPromoVariantPrice() {
        SQLiteDatabase db = this.database;
        try {
                if (db != null && db.isOpen() && db.isDbLockedByCurrentThread()) {
                }
                db.delete("SysVariantDet", null, null);
        } catch (Exception e) {
            e.fillInStackTrace();
            android.util.Log.e("stockDB", "clearPROMO_VARIANT_PRICE failed", e);
        }
    }

    /**
     * This finds the stock transactions of one document by company, branch, exact type and
     * document number.
     */
    public final ArrayList searchSTKTxanDoc(String docCo, String docBranch, String docType, String docNo) {
        ArrayList rows = new ArrayList();
        String sql;
        SQLiteDatabase db = this.database;
        try {
                if (db != null && db.isOpen() && db.isDbLockedByCurrentThread()) {
                }
                // Paging counters are reset on every search, so any paging state from an earlier
                // search is dropped.
                pageCount = 0;
                currentPage = 0;
                pendingCount = 0;
                sql = " WHERE  T0.CO=" + AppUtils.quote(docCo) + " AND T0.BRANCH=" + AppUtils.quote(docBranch)
                        + "   AND  T0.TXTP=" + AppUtils.quote(docType) + "   AND  T0.DOCNO=" + AppUtils.quote(docNo) + "  ";
                // Results come newest first: by date, then time, then RECID to break ties.
                sql = " SELECT T0.*  FROM STKTxan T0  " + sql + " ORDER BY T0.TRANDATE DESC,T0.TRANTIME DESC,T0.RECID DESC  ";
                // On any exception the rows gathered so far are returned, which may be an empty
                // list. The cursor is then left open.
                Cursor cursor = db.rawQuery(sql, null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    rows.add(cursorToStockTxan(cursor));
                    cursor.moveToNext();
                }
                cursor.close();
        } catch (Exception ex) {
            ErrorLogger.logError("[searchSTKTxan_Doc]::", "SQL LITE ER", ex);
        }
        return rows;
    }

    /**
     * This works like searchSTKTxanDoc but matches the transaction type by prefix only.
     */
    public final ArrayList searchSTKTxanDocLike(String docCo, String docBranch, String docType, String docNo) {
        ArrayList rows = new ArrayList();
        String sql;
        SQLiteDatabase db = this.database;
        try {
                if (db != null && db.isOpen() && db.isDbLockedByCurrentThread()) {
                }
                pageCount = 0;
                currentPage = 0;
                pendingCount = 0;
                sql = " WHERE  T0.CO=" + AppUtils.quote(docCo) + " AND T0.BRANCH=" + AppUtils.quote(docBranch)
                        + "   AND  T0.TXTP LIKE ?   AND  T0.DOCNO=" + AppUtils.quote(docNo) + "  ";
                sql = " SELECT T0.*  FROM STKTxan T0  " + sql + " ORDER BY T0.TRANDATE DESC,T0.TRANTIME DESC,T0.RECID DESC  ";
                // TXTP is matched as a prefix: the value from AppUtils.truncate(5, docType) followed
                // by %. In SQLite LIKE, an underscore in the type matches any single character,
                // and ASCII letters match regardless of case.
                Cursor cursor = db.rawQuery(sql, new String[]{AppUtils.truncate(5, docType) + "%"});
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    rows.add(cursorToStockTxan(cursor));
                    cursor.moveToNext();
                }
                cursor.close();
        } catch (Exception ex) {
            ErrorLogger.logError("[searchSTKTxan_Doc]::", "SQL LITE ER", ex);
        }
        return rows;
    }

    /**
     * Every quick-scan sub-menu row is removed for all companies and branches.
     */
    public final void deleteSTKQuickScanSubMenus() {
        SQLiteDatabase db = this.database;
        try {
                if (db != null && db.isOpen() && db.isDbLockedByCurrentThread()) {
                }
                db.delete("STKQuickScanSubMenu", null, null);
        } catch (Exception e) {
            e.fillInStackTrace();
            android.util.Log.e("stockDB", "deleteSTKQuickScanSubMenus failed", e);
        }
    }

    public final boolean deleteSTKQuickScanSubMenu(String string, String string2, String string3, String string4, String string5) {
        SQLiteDatabase db = this.database;
        try {
                if (db != null && db.isOpen() && db.isDbLockedByCurrentThread()) {
                }
                String whereClause = "CO=? AND BRANCH=" + AppUtils.quote(string2) + " AND MENUCODE=" + AppUtils.quote(string3)
                        + "  AND STOCKCODE=?  AND LINKCODE=? ";
                // String.valueOf on a null String yields the text "null", so a null CO, stock code
                // or link code is matched literally against that text.
                db.delete("STKQuickScanSubMenu", whereClause,
                        new String[]{String.valueOf(string), String.valueOf(string4), String.valueOf(string5)});
                // The result is true whenever the delete does not throw, even if no row matched.
                return true;
        } catch (Exception e) {
            e.fillInStackTrace();
            android.util.Log.e("stockDB", "deleteSTKQuickScanSubMenu failed", e);
            return false;
        }
    }

    /**
     * For the given company and branch, only the newest row of each set of identical quick-scan
     * sub-menu entries is kept.
     */
    public final void removeDuplicateQuickScanSubMenus(String menuCo, String menuBranch) {
        String CO = menuCo;
        String BRANCH = menuBranch;
        String TABLE_NAME = "STKQuickScanSubMenu";
        String[] COLUMN_NAMES = {"CO, BRANCH, STOCKCODE, LINKCODE, MENUCODE, ITEMTYPE"};
        SQLiteDatabase db = getDatabase();
        // Only groups with more than one row are returned. Each result row holds that group's key
        // values and its highest RECID.
        String sql = " SELECT STOCKCODE, LINKCODE,MENUCODE, ITEMTYPE,COUNT(1) AS TOT, MAX(RECID) AS LAST_ID  FROM " + TABLE_NAME + " WHERE CO = ? AND BRANCH = ?  GROUP BY " + COLUMN_NAMES[0] + " HAVING COUNT(1) > 1 ";
        // All deletes share one transaction. Any exception is logged and the transaction ends
        // without being marked successful, so every delete is rolled back.
        db.beginTransaction();
        try {
                Cursor cursor = db.rawQuery(sql, new String[]{CO, BRANCH});
                try {
                    // keep only the newest row of each duplicate group
                    while (cursor.moveToNext()) {
                        String stockcode = AppUtils.readString(cursor, "STOCKCODE");
                        String linkcode = AppUtils.readString(cursor, "LINKCODE");
                        String menucode = AppUtils.readString(cursor, "MENUCODE");
                        String itemtype = AppUtils.readString(cursor, "ITEMTYPE");
                        int lastId = AppUtils.readInt(cursor, "LAST_ID");
                        ArrayList args = new ArrayList();
                        args.add(CO);
                        args.add(BRANCH);
                        args.add(stockcode);
                        args.add(menucode);
                        args.add(linkcode);
                        args.add(itemtype);
                        args.add(String.valueOf(lastId));
                        // The argument list follows the placeholder order, STOCKCODE, MENUCODE,
                        // LINKCODE, which is not the column order in the SELECT. Every row of the
                        // group except the one with the highest RECID is removed, so RECIDs 4, 9
                        // and 12 leave only 12.
                        db.delete(TABLE_NAME, "CO = ? AND BRANCH = ? AND STOCKCODE = ? AND MENUCODE = ? AND LINKCODE = ?  AND ITEMTYPE = ? AND RECID <> ?", (String[]) args.toArray(new String[0]));
                    }
                    db.setTransactionSuccessful();
                } catch (Throwable t) {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Throwable t2) {
                            t.addSuppressed(t2);
                        }
                    }
                    throw t;
                }
                if (cursor != null) {
                    cursor.close();
                }
        } catch (Exception e) {
            android.util.Log.e("GENESIS-SYSTEMS", "Error removing duplicates from " + TABLE_NAME + ": " + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Rebuilds the branch's stock transactions: rows from the cut-off date on are kept, older ones
     * are collapsed into one credit and one debit row per stock code and warehouse.
     */
    public final void sumAllStkTxan(int previousMonths, String businessUnit, String warehouse) {
        ArrayList result = new ArrayList();
        SQLiteDatabase db = this.database;
        try {
                if (db != null && db.isOpen() && db.isDbLockedByCurrentThread()) {
                }
                // The cut-off comes from offsetting the current date by the negated count, so
                // previousMonths of 3 passes an offset of -3.
                Date startDate = AppUtils.shiftDate(new Date(), previousMonths * -1);
                android.util.Log.d("stockDB", "Running sumSTKTxan(ALL)(" + AppGlobals.dateTimeFormat.format(startDate) + ")");
                String fromDate = AppUtils.quote(AppGlobals.dateFormat.format(startDate));
                String sqlFilter = " AND T0.[CO]=" + AppUtils.quote(businessUnit) + " AND T0.[BRANCH]=" + AppUtils.quote(warehouse);
                // Each old summary row is dated at the cut-off itself, so running again with the
                // same cut-off keeps it among the rows at or after the cut-off rather than summing
                // it again. A later cut-off folds it into the next summary. TRANDATE is compared
                // with the formatted cut-off as plain SQLite values, so both must use the same
                // format for the split to follow date order.
                String sql2 = " SELECT '' AS [LINE],T0.[CO],T0.[BRANCH],T0.[STOCKCODE],T0.[LINKCODE],T0.[TXTP],T0.[TRANDATE],T0.[TRANTIME],T0.[AP],T0.[DOCNO],T0.[REFNO],T0.[QTY],T0.[LINKQTY],T0.[PRICE],T0.[AMOUNT],T0.[DRCR],T0.[TAXAMOUNT],T0.[TAXRATE],T0.[TAXINDICATOR],T0.[LastCostExcl],T0.[LastCostIncl],T0.[AVGCostExcl],T0.[AVGCostIncl],T0.[ADJUSTMENT],T0.[DETAILS],T0.[ONHAND],T0.[WH],T0.[REBATEAMNT],T0.[SUPERVISOR],T0.[BATCHNO],T0.[DTODATE] AS [DTODATE],T0.[DTOTIME] AS [DTOTIME],T0.[DTOUSER] AS [DTOUSER],'SUM-SYS' AS [DTOMACID],T0.[KITQTY],T0.[VersionNo],T0.[UNITS],T0.[REBATEAVGEXL],T0.[LINENO],T0.[CASES] FROM [STKTxan] T0 WHERE T0.[TranDate]>="
                        + fromDate + sqlFilter
                        + " UNION ALL SELECT 'CREDIT' AS [LINE],T0.[CO],T0.[BRANCH],T0.[STOCKCODE],'' AS [LINKCODE],'OLD CREDIT' AS [TXTP],"
                        + fromDate
                        + " AS [TRANDATE],MAX(T0.[TRANTIME]) AS [TRANTIME],MAX(T0.[AP]) AS [AP],' ' AS [DOCNO],' ' AS [REFNO],SUM(T0.[QTY]) AS [QTY],SUM(T0.[LINKQTY]) AS [LINKQTY],AVG(T0.[PRICE]) AS [PRICE],AVG(T0.[AMOUNT]) AS [AMOUNT],'C' AS [DRCR],AVG(T0.[TAXAMOUNT]) AS [TAXAMOUNT],AVG(T0.[TAXRATE]) AS [TAXRATE],' ' AS [TAXINDICATOR],0 AS [LastCostExcl],0 AS [LastCostIncl],0 AS [AVGCostExcl],0 AS [AVGCostIncl],' ' AS [ADJUSTMENT],'OLD' AS [DETAILS],0 AS [ONHAND],T0.[WH],0 AS [REBATEAMNT],' ' AS [SUPERVISOR],' ' AS [BATCHNO],MAX(T0.[DTODATE]) AS [DTODATE],MAX(T0.[DTOTIME]) AS [DTOTIME],' ' AS [DTOUSER],'SUM-SYS' AS [DTOMACID],0 AS [KITQTY],' ' AS [VersionNo],0 AS [UNITS],0 AS [REBATEAVGEXL],0 AS [LINENO],0 AS [CASES] FROM [STKTxan] T0 WHERE T0.[DRCR]='C' AND T0.[TranDate]<"
                        + fromDate + sqlFilter
                        + " GROUP BY T0.[CO],T0.[BRANCH],T0.[STOCKCODE],T0.[WH] UNION ALL SELECT 'DEBIT' AS [LINE],T0.[CO],T0.[BRANCH],T0.[STOCKCODE],'' AS [LINKCODE],'OLD DEBIT' AS [TXTP],"
                        + fromDate
                        + " AS [TRANDATE],MAX(T0.[TRANTIME]) AS [TRANTIME],MAX(T0.[AP]) AS [AP],' ' AS [DOCNO],' ' AS [REFNO],SUM(T0.[QTY]) AS [QTY],SUM(T0.[LINKQTY]) AS [LINKQTY],AVG(T0.[PRICE]) AS [PRICE],AVG(T0.[AMOUNT]) AS [AMOUNT],'D' AS [DRCR],AVG(T0.[TAXAMOUNT]) AS [TAXAMOUNT],AVG(T0.[TAXRATE]) AS [TAXRATE],' ' AS [TAXINDICATOR],0 AS [LastCostExcl],0 AS [LastCostIncl],0 AS [AVGCostExcl],0 AS [AVGCostIncl],' ' AS [ADJUSTMENT],'OLD' AS [DETAILS],0 AS [ONHAND],T0.[WH],0 AS [REBATEAMNT],' ' AS [SUPERVISOR],' ' AS [BATCHNO],MAX(T0.[DTODATE]) AS [DTODATE],MAX(T0.[DTOTIME]) AS [DTOTIME],' ' AS [DTOUSER],'SUM-SYS' AS [DTOMACID],0 AS [KITQTY],' ' AS [VersionNo],0 AS [UNITS],0 AS [REBATEAVGEXL],0 AS [LINENO],0 AS [CASES] FROM [STKTxan] T0 WHERE T0.[DRCR]='D' AND T0.[TranDate]<"
                        + fromDate + sqlFilter + " GROUP BY T0.[CO],T0.[BRANCH],T0.[STOCKCODE],T0.[WH]";
                Cursor cursor = db.rawQuery(sql2, null);
                try {
                    cursor.moveToFirst();
                    for (; !cursor.isAfterLast(); ) {
                        String line = AppUtils.readString(cursor, "LINE");
                        StockTxan row = new StockTxan();
                        // StockTxan field names do not follow the column names. This mapping must
                        // stay in step with the one in createSTKTxan and createSTKTxans, or the
                        // rebuilt rows land in the wrong columns.
                        row.code = AppUtils.readString(cursor, "CO");
                        row.description = AppUtils.readString(cursor, "BRANCH");
                        row.label = AppUtils.readString(cursor, "STOCKCODE");
                        row.type = AppUtils.readString(cursor, "LINKCODE");
                        row.reference = AppUtils.readString(cursor, "WH");
                        row.unit = AppUtils.readString(cursor, "DRCR");
                        row.count = AppUtils.readInt(cursor, "AP");
                        row.amount = AppUtils.readDouble(cursor, "Onhand");
                        row.total = AppUtils.readDouble(cursor, "QTY");
                        row.subtotal = AppUtils.readDouble(cursor, "LINKQTY");
                        row.tax = AppUtils.readDouble(cursor, "KITQTY");
                        row.discount = AppUtils.readDouble(cursor, "PRICE");
                        row.cash = AppUtils.readDouble(cursor, "AMOUNT");
                        row.card = AppUtils.readDouble(cursor, "TAXAMOUNT");
                        row.voucher = AppUtils.readDouble(cursor, "TAXRATE");
                        row.change = AppUtils.readDouble(cursor, "LastCostExcl");
                        row.balance = AppUtils.readDouble(cursor, "LastCostIncl");
                        row.tender = AppUtils.readDouble(cursor, "AVGCostExcl");
                        row.rebate = AppUtils.readDouble(cursor, "AVGCostIncl");
                        row.extraOne = AppUtils.readString(cursor, "DETAILS");
                        row.extraTwo = AppUtils.readString(cursor, "ADJUSTMENT");
                        row.extraThree = AppUtils.readString(cursor, "SUPERVISOR");
                        row.extraFour = AppUtils.readString(cursor, "TAXINDICATOR");
                        row.extraFive = AppUtils.readString(cursor, "BATCHNO");
                        row.extraSix = AppUtils.readString(cursor, "TXTP");
                        row.extraSeven = AppUtils.readString(cursor, "DOCNO");
                        row.extraEight = AppUtils.readString(cursor, "TRANDATE");
                        row.extraNine = AppUtils.readString(cursor, "TRANTIME");
                        row.extraTen = AppUtils.readString(cursor, "REFNO");
                        row.countOne = AppUtils.readInt(cursor, "UNITS");
                        row.countTwo = AppUtils.readInt(cursor, "CASES");
                        row.countThree = AppUtils.readInt(cursor, "LINENO");
                        row.amountOne = AppUtils.readDouble(cursor, "REBATEAVGEXL");
                        row.amountTwo = AppUtils.readDouble(cursor, "REBATEAMNT");
                        row.textOne = AppUtils.readString(cursor, "VersionNo");
                        row.textTwo = AppUtils.readString(cursor, "DTODATE");
                        row.textThree = AppUtils.readString(cursor, "DTOTIME");
                        row.textFour = AppUtils.readString(cursor, "DTOUSER");
                        row.textFive = AppUtils.readString(cursor, "DTOMACID");
                        // Kept rows carry an empty LINE and summary rows carry CREDIT or DEBIT.
                        // This becomes the OldTxan flag, N for kept rows and Y for summary rows.
                        row.note = line.isEmpty() ? "N" : "Y";
                        result.add(row);
                        cursor.moveToNext();
                    }
                } catch (Throwable t) {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Throwable t3) {
                            t.addSuppressed(t3);
                        }
                    }
                    throw t;
                }
                if (cursor != null) {
                    cursor.close();
                }
                // With no rows at all for the branch, nothing is deleted or rewritten. Otherwise
                // the branch's rows are deleted first and then recreated from the result, so the
                // result must already hold every row to keep.
                if (!result.isEmpty()) {
                    deleteStkTxanForBranch(businessUnit, warehouse);
                    createSTKTxans(result);
                }
        } catch (Throwable ex) {
            // Failures are logged by message only and not rethrown, so callers cannot tell whether
            // the rebuild ran.
            android.util.Log.e("SQL LITE ER", "[sumSTKTxan]::" + ex.getMessage());
        }
        return;
    }

    public final void createSTKVariants(ArrayList variants) {
        SQLiteDatabase db = this.database;
        if (db == null || !db.isOpen() || !db.isDbLockedByCurrentThread()) {
        }
        String dto = AppGlobals.dateTimeFormat.format(new Date());
        db.beginTransaction();
        try {
            java.util.Iterator iterator = variants.iterator();
            while (iterator.hasNext()) {
                StockVariant variant = (StockVariant) iterator.next();
                // SQLiteDatabase.insert returns -1 on a constraint failure rather than throwing.
                // Such rows are skipped silently and the transaction still commits.
                try {
                    ContentValues cv = new ContentValues();
                    cv.put("CO", variant.company);
                    cv.put("VARIANTCODE", variant.variantCode);
                    cv.put("DESCRIPTION", variant.description);
                    cv.put("DTO", dto);
                    db.insert("STKVARIANT", null, cv);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    android.util.Log.e("stockDB", "createSTKVARIANT failed", e);
                }
            }
            // The batch is committed even if some rows failed. Only an exception outside the
            // per-row catch rolls back the whole batch.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public final void commitBatch() {
        try {
            // This marks the transaction already open on this database as successful. It does not
            // begin one or end one. With no open transaction the call throws, and the exception is
            // only logged.
            getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            android.util.Log.e("stockDB", "commitBatch", e);
        }
    }

    /**
     * This inserts a single transaction row outside any batch transaction. Failures are logged and
     * not reported to the caller.
     */
    public final void createSTKTxan(StockTxan stockTxan) {
        StockTxan row;
        SQLiteDatabase db = this.database;
        try {
                if (db != null && db.isOpen() && db.isDbLockedByCurrentThread()) {
                }
                row = stockTxan;
                // The audit stamp is filled only when DTODATE is empty, so rows carried over from
                // the rebuild keep their original stamp. A null textTwo throws, is caught below,
                // and the row is not inserted.
                if (row.textTwo.isEmpty()) {
                    row.textTwo = AppGlobals.dateFormat.format(new Date());
                    row.textThree = AppGlobals.timeFormat.format(new Date());
                    row.textFour = AppGlobals.sessionCode;
                    row.textFive = AppGlobals.deviceId;
                }
                ContentValues cv = new ContentValues();
                cv.put("CO", row.code);
                cv.put("BRANCH", row.description);
                cv.put("STOCKCODE", row.label);
                cv.put("LINKCODE", row.type);
                cv.put("WH", row.reference);
                cv.put("AP", Integer.valueOf(row.count));
                cv.put("DRCR", row.unit);
                cv.put("Onhand", Double.valueOf(row.amount));
                cv.put("QTY", Double.valueOf(row.total));
                cv.put("LINKQTY", Double.valueOf(row.subtotal));
                cv.put("KITQTY", Double.valueOf(row.tax));
                cv.put("PRICE", Double.valueOf(row.discount));
                cv.put("AMOUNT", Double.valueOf(row.cash));
                cv.put("TAXAMOUNT", Double.valueOf(row.card));
                cv.put("TAXRATE", Double.valueOf(row.voucher));
                cv.put("LastCostExcl", Double.valueOf(row.change));
                cv.put("LastCostIncl", Double.valueOf(row.balance));
                cv.put("AVGCostExcl", Double.valueOf(row.tender));
                cv.put("AVGCostIncl", Double.valueOf(row.rebate));
                cv.put("DETAILS", row.extraOne);
                cv.put("ADJUSTMENT", row.extraTwo);
                cv.put("SUPERVISOR", row.extraThree);
                cv.put("TAXINDICATOR", row.extraFour);
                cv.put("BATCHNO", row.extraFive);
                cv.put("TXTP", row.extraSix);
                cv.put("DOCNO", row.extraSeven);
                cv.put("TRANDATE", row.extraEight);
                cv.put("TRANTIME", row.extraNine);
                cv.put("REFNO", row.extraTen);
                cv.put("UNITS", Integer.valueOf(row.countOne));
                cv.put("CASES", Integer.valueOf(row.countTwo));
                cv.put("LINENO", Integer.valueOf(row.countThree));
                cv.put("REBATEAVGEXL", Double.valueOf(row.amountOne));
                cv.put("REBATEAMNT", Double.valueOf(row.amountTwo));
                cv.put("VersionNo", row.textOne);
                cv.put("DTODate", row.textTwo);
                cv.put("DTOTime", row.textThree);
                cv.put("DTOUser", row.textFour);
                cv.put("DTOMacID", row.textFive);
                cv.put("OldTxan", row.note);
                cv.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
                db.insert("STKTxan", null, cv);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKTxan failed", e);
        }
    }

    /**
     * This inserts all rows in one transaction, which suits the bulk rewrite done by sumAllStkTxan.
     */
    public final void createSTKTxans(ArrayList stockRows) {
        SQLiteDatabase db = this.database;
        if (db == null || !db.isOpen() || !db.isDbLockedByCurrentThread()) {
        }
        // Every row in one batch shares this single DTO value. createSTKTxan takes the time on
        // each call instead.
        String dto = AppGlobals.dateTimeFormat.format(new Date());
        db.beginTransaction();
        try {
            java.util.Iterator iterator = stockRows.iterator();
            while (iterator.hasNext()) {
                StockTxan row = (StockTxan) iterator.next();
                try {
                    // The same stamping rule as in createSTKTxan applies. A row that throws is
                    // logged and skipped while the rest are still inserted.
                    if (row.textTwo.isEmpty()) {
                        row.textTwo = AppGlobals.dateFormat.format(new Date());
                        row.textThree = AppGlobals.timeFormat.format(new Date());
                        row.textFour = AppGlobals.sessionCode;
                        row.textFive = AppGlobals.deviceId;
                    }
                    ContentValues cv = new ContentValues();
                    cv.put("CO", row.company);
                    cv.put("BRANCH", row.branch);
                    cv.put("STOCKCODE", row.stockCode);
                    cv.put("LINKCODE", row.linkCode);
                    cv.put("WH", row.warehouse);
                    cv.put("AP", Integer.valueOf(row.ap));
                    cv.put("DRCR", row.drCr);
                    cv.put("Onhand", Double.valueOf(row.onHand));
                    cv.put("QTY", Double.valueOf(row.qty));
                    cv.put("LINKQTY", Double.valueOf(row.linkQty));
                    cv.put("KITQTY", Double.valueOf(row.kitQty));
                    cv.put("PRICE", Double.valueOf(row.price));
                    cv.put("AMOUNT", Double.valueOf(row.amount));
                    cv.put("TAXAMOUNT", Double.valueOf(row.taxAmount));
                    cv.put("TAXRATE", Double.valueOf(row.taxRate));
                    cv.put("LastCostExcl", Double.valueOf(row.lastCostExcl));
                    cv.put("LastCostIncl", Double.valueOf(row.lastCostIncl));
                    cv.put("AVGCostExcl", Double.valueOf(row.avgCostExcl));
                    cv.put("AVGCostIncl", Double.valueOf(row.avgCostIncl));
                    cv.put("DETAILS", row.details);
                    cv.put("ADJUSTMENT", row.adjustment);
                    cv.put("SUPERVISOR", row.supervisor);
                    cv.put("TAXINDICATOR", row.taxIndicator);
                    cv.put("BATCHNO", row.batchNo);
                    cv.put("TXTP", row.txType);
                    cv.put("DOCNO", row.docNo);
                    cv.put("TRANDATE", row.tranDate);
                    cv.put("TRANTIME", row.tranTime);
                    cv.put("REFNO", row.refNo);
                    cv.put("UNITS", Integer.valueOf(row.units));
                    cv.put("CASES", Integer.valueOf(row.cases));
                    cv.put("LINENO", Integer.valueOf(row.lineNo));
                    cv.put("REBATEAVGEXL", Double.valueOf(row.rebateAvgExcl));
                    cv.put("REBATEAMNT", Double.valueOf(row.rebateAmount));
                    cv.put("VersionNo", row.versionNo);
                    cv.put("DTODate", row.dtoDate);
                    cv.put("DTOTime", row.dtoTime);
                    cv.put("DTOUser", row.dtoUser);
                    cv.put("DTOMacID", row.dtoMacId);
                    cv.put("OldTxan", row.oldTxan);
                    cv.put("DTO", dto);
                    db.insert("STKTxan", null, cv);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    android.util.Log.e("stockDB", "createSTKTxan failed", e);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }


    public final boolean createStkVariant(StockVariant stockVariant) {
        if (database != null && database.isOpen() && database.isDbLockedByCurrentThread()) {
            // db is busy
        }

        ContentValues initialValues;
        long result;
        try {

            // Do an insert
            initialValues = new ContentValues();
            initialValues.put("CO", stockVariant.company);
            initialValues.put("VARIANTCODE", stockVariant.variantCode);
            initialValues.put("DESCRIPTION", stockVariant.description);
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
                String stockCode = AppUtils.readString(cursor, "STOCKCODE");
                String linkCode = AppUtils.readString(cursor, "LINKCODE");
                String menuCode = AppUtils.readString(cursor, "MENUCODE");
                String itemType = AppUtils.readString(cursor, "ITEMTYPE");
                // Within each duplicate group the row with the highest RECID is kept and every
                // other row is deleted. Groups with a single row never reach here because of
                // HAVING COUNT(1) > 1.
                int lastId = AppUtils.readInt(cursor, "LAST_ID");  // Get the last occurrence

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
     * StockSyncHandler's refresh of one item after (or, for saveStock, before) its data is read for
     * the server: the item's transactions older than the archive days (SYS setting 250; 5 or less
     * means 14, as the EOD run takes it) are folded by sumStkTxan.
     */
    public final void refreshStockTxans(String company, String branch, String stockCode, String linkCode) {
        int days = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 250));
        sumStkTxan(company, days <= 5 ? 14 : days, branch, stockCode);
    }

    public final void refreshStockData(String company, String branch, String stockCode, String linkCode) {
        refreshStockTxans(company, branch, stockCode, linkCode);
    }

    public final void reloadStock(String company, String branch, String stockCode, String linkCode) {
        refreshStockTxans(company, branch, stockCode, linkCode);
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
            String txDate = AppUtils.quote(AppGlobals.dateFormat.format(newDate));
            String whereClause = " AND T0.[CO]=" + AppUtils.quote(company) + " AND T0.[BRANCH]=" + AppUtils.quote(branch) + " AND T0.[STOCKCODE]=" + AppUtils.quote(stockCode);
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
                    String line = AppUtils.readString(cursor, "LINE");
                    StockTxan stockTxan = new StockTxan();
                    // The column-to-field mapping goes by position, not by name (BRANCH lands in
                    // description, WH in reference, DRCR in unit). The rows are written back
                    // through createSTKTxans from these fields, so each column must keep its
                    // field.
                    stockTxan.code = AppUtils.readString(cursor, "CO");
                    stockTxan.description = AppUtils.readString(cursor, "BRANCH");
                    stockTxan.label = AppUtils.readString(cursor, "STOCKCODE");
                    stockTxan.type = AppUtils.readString(cursor, "LINKCODE");
                    stockTxan.reference = AppUtils.readString(cursor, "WH");
                    stockTxan.unit = AppUtils.readString(cursor, "DRCR");
                    stockTxan.count = AppUtils.readInt(cursor, "AP");
                    stockTxan.amount = AppUtils.readDouble(cursor, "Onhand");
                    stockTxan.total = AppUtils.readDouble(cursor, "QTY");
                    stockTxan.subtotal = AppUtils.readDouble(cursor, "LINKQTY");
                    stockTxan.tax = AppUtils.readDouble(cursor, "KITQTY");
                    stockTxan.discount = AppUtils.readDouble(cursor, "PRICE");
                    stockTxan.cash = AppUtils.readDouble(cursor, "AMOUNT");
                    stockTxan.card = AppUtils.readDouble(cursor, "TAXAMOUNT");
                    stockTxan.voucher = AppUtils.readDouble(cursor, "TAXRATE");
                    stockTxan.change = AppUtils.readDouble(cursor, "LastCostExcl");
                    stockTxan.balance = AppUtils.readDouble(cursor, "LastCostIncl");
                    stockTxan.tender = AppUtils.readDouble(cursor, "AVGCostExcl");
                    stockTxan.rebate = AppUtils.readDouble(cursor, "AVGCostIncl");
                    stockTxan.extraOne = AppUtils.readString(cursor, "DETAILS");
                    stockTxan.extraTwo = AppUtils.readString(cursor, "ADJUSTMENT");
                    stockTxan.extraThree = AppUtils.readString(cursor, "SUPERVISOR");
                    stockTxan.extraFour = AppUtils.readString(cursor, "TAXINDICATOR");
                    stockTxan.extraFive = AppUtils.readString(cursor, "BATCHNO");
                    stockTxan.extraSix = AppUtils.readString(cursor, "TXTP");
                    stockTxan.extraSeven = AppUtils.readString(cursor, "DOCNO");
                    stockTxan.extraEight = AppUtils.readString(cursor, "TRANDATE");
                    stockTxan.extraNine = AppUtils.readString(cursor, "TRANTIME");
                    stockTxan.extraTen = AppUtils.readString(cursor, "REFNO");
                    stockTxan.countOne = AppUtils.readInt(cursor, "UNITS");
                    stockTxan.countTwo = AppUtils.readInt(cursor, "CASES");
                    stockTxan.countThree = AppUtils.readInt(cursor, "LINENO");
                    stockTxan.amountOne = AppUtils.readDouble(cursor, "REBATEAVGEXL");
                    stockTxan.amountTwo = AppUtils.readDouble(cursor, "REBATEAMNT");
                    stockTxan.textOne = AppUtils.readString(cursor, "VersionNo");
                    stockTxan.textTwo = AppUtils.readString(cursor, "DTODATE");
                    stockTxan.textThree = AppUtils.readString(cursor, "DTOTIME");
                    stockTxan.textFour = AppUtils.readString(cursor, "DTOUSER");
                    stockTxan.textFive = AppUtils.readString(cursor, "DTOMACID");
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

    /**
     * Wraps one SQLiteDatabase for the stock and promotion tables. Almost every method catches its own
     * exceptions and logs them, so callers see failure only as a false or null return, or not at all.
     */

    /**
     * Returns true only when SQLite hands back a positive row id. insert() returns -1 on a failed
     * insert rather than throwing, so a constraint clash ends up as false here, not in the catch
     * block.
     */
    public final boolean insertVipRewardHeader(final AccountKey posVipRewardHeader) {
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
            contentValues.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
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
    public final void updateComboPrice(final ServiceDetails comboPrice) {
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
                values.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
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
            ErrorLogger.logError("[getSTKBalance]::", "SQL LITE ER", ex);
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
                    stockBalance.totalQuantity = AppUtils.readDouble(cursor, "TOT");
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
            ErrorLogger.logError("[CalcSTKBalance]::", "SQL LITE ER", ex2);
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
                final SiteInfo client = AppGlobals.client;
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
                initialValues.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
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
            Log.e("stockDB", "Delete Old deleteSTKTxan_OldTXAN(ALL)(" + AppGlobals.dateTimeFormat.format(date) + ")");
            // The cutoff is built into the SQL text through AppUtils.quote, not passed as a
            // bind argument. Only company and branch are bound.
            database.delete("STKTxan", "CO=? AND BRANCH=? AND (OldTxan='Y' OR TRANDATE<" + AppUtils.quote(AppGlobals.dateFormat.format(date)) + ") ",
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
                values.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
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
            ErrorLogger.logError(ex2, new StringBuilder("Error: "), "CrossDB", ex2);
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
            final SiteInfo client = AppGlobals.client;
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
            contentValues.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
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
    public final void updateVariantHeader(final RecordKey variantHeader) {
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
    public final void insertComboPrices(final ArrayList<ServiceDetails> list) {
        final SQLiteDatabase database = this.database;
        try {
            if (database != null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }
            database.beginTransaction();
            for (final ServiceDetails comboPrice : list) {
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
                    contentValues.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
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

	public static final String[] statusArray = new String[] { "C", "N", "E" };
	public int noOfPages = 0, pendingForSync = 0;

	/**
	 * Keeps only the row with the highest RECID for each variant code that occurs more than once
	 * under this CO. For example, RECIDs 4, 7 and 9 for one code leave only 9. Codes that occur
	 * once are not touched.
	 */
	public final void deleteDuplicateVariants(String deviceID) {
		SQLiteDatabase db = this.database;
		try {
			// Only probes the lock state; the result is not used.
			if (db != null && db.isOpen()) {
				db.isDbLockedByCurrentThread();
			}
			StringBuilder deleteSql = new StringBuilder();
			ArrayList<String> queries = new ArrayList<String>();

			String sql = " SELECT T0.VARIANTCODE, COUNT(1) AS [TOT],MAX(T0.[RECID]) AS [LAST_ID]    FROM STKVARIANT T0  "
					+ " WHERE  T0.CO=" + AppUtils.quote(deviceID) + " GROUP BY T0.CO  ,T0.VARIANTCODE   HAVING COUNT(1)>1 ";
			// Each result row is one duplicated variant code with its total count and largest
			// RECID.
			Cursor cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				String variantCode = AppUtils.readString(cursor, "VARIANTCODE");
				int lastId = AppUtils.readInt(cursor, "LAST_ID");

				deleteSql.append("DELETE FROM STKVARIANT WHERE CO=").append(AppUtils.quote(deviceID)).append(" AND  VARIANTCODE=")
						.append(AppUtils.quote(variantCode)).append(" AND RECID<>").append(AppUtils.quote(String.valueOf(lastId))).append("; ");
				// Each DELETE is stored as its own statement because execSQL runs only one
				// statement per call.
				queries.add(deleteSql.toString());
				deleteSql.setLength(0);
				cursor.moveToNext();
			}
			cursor.close();
			if (!deleteSql.toString().isEmpty()) {
				queries.add(deleteSql.toString());
				deleteSql.setLength(0);
			}

			// All deletes share one transaction. A statement that fails is logged and skipped, and
			// the rest are still committed.
			db.beginTransaction();
			for (String deleteStatement : queries) {
				try {
					db.execSQL(deleteStatement);
				} catch (SQLException e) {
					e.fillInStackTrace();
					Log.e("stockDB", "deleteSTKVARIANT_Duplicates failed", e);
				}
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception ex) {
			Log.e("SQL LITE ERROR", "[deleteSTKVARIANT_Duplicates]" + ex.getMessage());
			ex.fillInStackTrace();
		}
	}

	/**
	 * Updates the row with the same variant code, promo and quantity range when hasVariantPrice
	 * reports one exists, otherwise inserts it. DTO is always set to the current time.
	 */
	public final void updateVariantPrice(PromotionVariant record) {
		SQLiteDatabase db = this.database;
		try {
			if (db != null && db.isOpen()) {
				db.isDbLockedByCurrentThread();
			}
			if (hasVariantPrice(record)) {
				ContentValues values = new ContentValues();

				values.put("CO", record.co);
				values.put("BRANCH", record.branch);
				values.put("VARIANTNAME", record.variantName);
				values.put("VARIANTCODE", record.variantCode);
				values.put("VARIANTPROMO", record.variantPromo);
				values.put("TOTAL_BUY_QTY", record.totalBuyQty);
				values.put("PERQTY", record.perQty);
				values.put("STATUS", record.status);
				values.put("FROMQTY", record.fromQty);
				values.put("TOQTY", record.toQty);
				values.put("ORIGSELLEXCL", record.origSellExcl);
				values.put("ORIGSELLINCL", record.origSellIncl);
				values.put("PRICEEXCL", record.priceExcl);
				values.put("PRICEINCL", record.priceIncl);
				values.put("PriceCode", record.priceCode);
				values.put("VATCode", record.vatCode);
				values.put("OnlineRange", record.onlineRange);
				values.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));

				// String.valueOf turns a null key into the text "null" rather than binding a null
				// argument, so such a key only matches rows holding that text.
				db.update("SysVariantDet", values, "VARIANTCODE=? AND VARIANTPROMO=? AND FROMQTY=? AND TOQTY=?",
						new String[] { String.valueOf(record.variantCode), String.valueOf(record.variantPromo),
								String.valueOf(record.fromQty), String.valueOf(record.toQty) });
			} else
				createPromoVariantPrice(record);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "updatePROMO_VARIANT_PRICE failed", e);
		}
	}

	/**
	 * Exceptions are logged and not rethrown, so a caller cannot tell whether a transaction was
	 * opened.
	 */
	public final void beginBatch() {
		try {
			getDatabase().beginTransaction();
		} catch (Exception e) {
			Log.e("stockDB", "beginBatch", e);
		}
	}

	public final boolean createComboPrice(ServiceDetails promoComboRecord) {
		SQLiteDatabase db = this.database;
		try {
			if (db != null && db.isOpen()) {
				db.isDbLockedByCurrentThread();
			}
			ContentValues values = new ContentValues();

			values.put("VARIANTNAME", promoComboRecord.variantName);
			values.put("VARIANTCODE", promoComboRecord.variantCode);
			values.put("COMBONO", promoComboRecord.comboNo);
			values.put("STATUS", promoComboRecord.status);
			values.put("CO", promoComboRecord.company);
			values.put("BRANCH", promoComboRecord.branch);
			values.put("STOCKCODE", promoComboRecord.stockCode);
			values.put("LINKCODE", promoComboRecord.linkCode);
			values.put("DESCRIPTION", promoComboRecord.description);
			values.put("QUANTITY", promoComboRecord.quantity);
			values.put("GRIDQTY", promoComboRecord.gridQty);
			values.put("SELLEXCL", promoComboRecord.sellExcl);
			values.put("SELLINCL", promoComboRecord.sellIncl);
			values.put("COSTEXCL", promoComboRecord.costExcl);
			values.put("COSTINCL", promoComboRecord.costIncl);
			values.put("TOTCOSTEXCL", promoComboRecord.totCostExcl);
			values.put("TOTCOSTINCL", promoComboRecord.totCostIncl);
			values.put("TOTALEXCL", promoComboRecord.totalExcl);
			values.put("TOTALINCL", promoComboRecord.totalIncl);
			values.put("DEFSELLEXCL", promoComboRecord.defSellExcl);
			values.put("DEFSELLINCL", promoComboRecord.defSellIncl);
			values.put("PERCOFTOTAL", promoComboRecord.percOfTotal);
			values.put("CostOverride", promoComboRecord.costOverride);
			values.put("OverCostExcl", promoComboRecord.overCostExcl);
			values.put("OverCostIncl", promoComboRecord.overCostIncl);
			values.put("DTODate", promoComboRecord.dtoDate);
			values.put("DTOTime", promoComboRecord.dtoTime);
			values.put("DTOUser",  promoComboRecord.dtoUser);
			values.put("DTOMacID",  promoComboRecord.dtoMacId);
			values.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));


			// insert returns -1 on failure, so only a positive row id counts as success.
			return db.insert("SysComboPrices", null, values) > 0;
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "createPROMO_COMBO_PRICE failed", e);
			return false;
		}
	}

	/**
	 * endTransaction commits only if setTransactionSuccessful was called after beginBatch.
	 * Otherwise everything written since beginBatch is rolled back.
	 */
	public final void endBatch() {
		try {
			getDatabase().endTransaction();
		} catch (Exception e) {
			Log.e("stockDB", "endBatch", e);
		}
	}

	/**
	 * Sets both the primary and secondary code to the stock's menu code, in the quick-scan rows
	 * and then in the sub-menu rows. Nothing is rolled back if a later update fails.
	 */
	public final void updateQuickMenuStocks(StockMaster stockRecord) {
		try {
			ArrayList<QuickScanRecord> quickMenuStocks = getQuickScanStocks(stockRecord.company, stockRecord.branch,
					stockRecord.stockCode, stockRecord.linkCode);
			for (QuickScanRecord logQuickMenuRecord : quickMenuStocks) {
				logQuickMenuRecord.primaryCode = stockRecord.menuCode;
				logQuickMenuRecord.secondaryCode = stockRecord.menuCode;
				updateQuickScan(logQuickMenuRecord);
			}

			ArrayList<QuickScanRecord> quickMenuTemplates = getQuickScanSubMenuStocks(stockRecord.company,stockRecord.branch,stockRecord.stockCode, stockRecord.linkCode);
			for (QuickScanRecord logQuickMenuRecord : quickMenuTemplates) {
				logQuickMenuRecord.primaryCode = stockRecord.menuCode;
				logQuickMenuRecord.secondaryCode = stockRecord.menuCode;
				updateQuickScanSubMenu(logQuickMenuRecord);
			}
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "updateQuickMenuStocks failed", e);
		}
	}

	//Top Buyer Members
	public final ArrayList<AmountEntry> getTopBuyerMasters(String deviceId, String branch, String priceCode, String whSource, String defaultWh,String dto) {
		StringBuilder buffer;
		ArrayList<AmountEntry> list = new ArrayList<AmountEntry>();
		SQLiteDatabase db = this.database;

		try {
			if (db != null && db.isOpen()) {
				db.isDbLockedByCurrentThread();
			}
			// The query runs only on an open database that the current thread does not hold
			// locked. Otherwise the empty list is returned.
			if (db != null && db.isOpen() && !db.isDbLockedByCurrentThread()) {
				// Setting 933 limits the row count. Zero, a negative value or an unparsable value
				// falls back to 10.
				int max = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 933));
				if (max <= 0)
					max = 10;
				String todayStr = AppGlobals.dateFormat.format(new Date());
				boolean showPromos = (AppUtils.getString(AppGlobals.settingsMap, 902).equalsIgnoreCase("Y"));

				// Price rows apply only when today lies in their date range, and an empty FROMDATE
				// or TODATE leaves that end open. The bounds are compared as text, so dateFormat
				// must sort in date order.
				String joins = " FROM STKMaster T0   LEFT JOIN STKPrice TP" + " ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[STOCKCODE]=TP.[STOCKCODE]"
						+ " AND T0.[LINKCODE]=TP.[LINKCODE] AND TP.[PRICECODE]=" + AppUtils.quote(priceCode)
						+ "  AND (TP.[FROMDATE] <=" + AppUtils.quote(todayStr) + " OR TP.[FROMDATE]='') AND (TP.[TODATE] >= "
						+ AppUtils.quote(todayStr) + " OR TP.[TODATE]='')  LEFT JOIN STKBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[STOCKCODE]=TB.[STOCKCODE] AND TB.[WH]=" + AppUtils.quote(defaultWh) + "   ";
				buffer = new StringBuilder(" WHERE  T0.CO=").append(AppUtils.quote(deviceId)).append(" AND T0.BRANCH=").append(AppUtils.quote(branch))
						.append("  ");

				if (AppUtils.getString(AppGlobals.settingsMap, 948).equalsIgnoreCase("Y") && !whSource.isEmpty())
					buffer.append(" AND EXISTS(SELECT S0.STOCKCODE FROM STKBalance S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE  AND S0.[WH] =")
							.append(AppUtils.quote(whSource)).append(" ) ");

				// TP is a LEFT JOIN, so a stock outside types S, M, X and E with no price row has
				// a NULL INCL and is dropped by this filter.
				if (AppUtils.getString(AppGlobals.settingsMap, 906).equalsIgnoreCase("Y"))
					buffer.append(" AND ((T0.STOCKTYPE NOT IN('S','M','X','E') AND TP.[INCL]>0) OR (T0.STOCKTYPE IN ('S','M','X','E') ))  ");

				// Promo stock type 'P' is listed only when setting 902 is "Y".
				if (!showPromos)
					buffer.append(" AND T0.STOCKTYPE<>'P' ");

				// Net quantity over the four POS transaction types, counting credits as positive
				// and everything else as negative. For example, C 5 and D 2 give 3. A stock with
				// no such transactions gets NULL, which SQLite sorts last in descending order.
				String amountStr ="SELECT SUM(CASE WHEN S0.DRCR='C' THEN S0.QTY ELSE S0.QTY*-1 END) FROM STKTxan S0 "
						+ " WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE "
						+ " AND S0.TXTP IN ('POSCSH','POSASL','POSCSR','POSART')";

				// A non-empty dto limits the total to transactions on that TRANDATE. A null dto
				// throws here and the empty list is returned.
				if (!dto.isEmpty()){
					amountStr ="SELECT SUM(CASE WHEN S0.DRCR='C' THEN S0.QTY ELSE S0.QTY*-1 END) FROM STKTxan S0 "
							+ " WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE "
							+ " AND S0.TXTP IN ('POSCSH','POSASL','POSCSR','POSART') AND S0.TRANDATE="+AppUtils.quote(dto)+" ";
				}
				String sql = " SELECT T0.[RECID],T0.[BrandID],T0.[CO],T0.[BRANCH],T0.[STOCKTYPE],T0.[STOCKCODE],T0.[LINKCODE]"
						+ ",T0.[BARCODE],T0.[DESCRIPTION1],T0.[DESCRIPTION2],T0.[VATCODE],T0.[STATUS],T0.[UNITS],"
						+ "T0.[COSTDECIMAL],T0.[QTYDECIMAL],T0.[SELLDECIMAL] ,TP.[PRICECODE],TP.[EXCL],TP.[INCL] ,TB.[WH],TB.[Onhand],"
						+"TB.[SalesOrder] ,(" + amountStr + ") AS [TOTAL] "
						+ joins + buffer + " ORDER BY (" + amountStr + ") DESC  LIMIT " + max;
				Cursor cursor = db.rawQuery(sql, null);
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					list.add(DepartmentRepository.cursorToSTKMasterSum(cursor));
					cursor.moveToNext();
				}
				cursor.close();
				return list;
			}
		} catch (Exception e) {
			ErrorLogger.logError("[topBuyerDEBMasters]::", "SQL LITE ER", e);
		}
		return list;
	}

	/**
	 * All rows are inserted in one transaction. insert reports failure by returning -1 rather than
	 * throwing, so a rejected row is skipped and the others are still committed. An empty list
	 * commits nothing.
	 */
	public final void createContractPrices(ArrayList<ContractPrice> list) {
		SQLiteDatabase db = this.database;
		try {
			if (db != null && db.isOpen()) {
				db.isDbLockedByCurrentThread();
			}
			db.beginTransaction();
			ContentValues values;
			for (ContractPrice promoContractPrice : list) {
				values = new ContentValues();
				values.put("CPRNO", promoContractPrice.cprNo);
				values.put("CO", promoContractPrice.company);
				values.put("BRANCH", promoContractPrice.branch);
				values.put("STOCKCODE", promoContractPrice.stockCode);
				values.put("LINKCODE", promoContractPrice.linkCode);
				values.put("DESCRIPTION1", promoContractPrice.description1);
				values.put("PRCODE", promoContractPrice.prCode);
				values.put("VATCODE", promoContractPrice.vatCode);
				values.put("FROMQTY", promoContractPrice.fromQty);
				values.put("TOQTY", promoContractPrice.toQty);
				values.put("DISCOUNTPERC", promoContractPrice.discountPerc);
				values.put("PRICEINCL", promoContractPrice.priceIncl);
				values.put("PRICEEXCL", promoContractPrice.priceExcl);
				values.put("MAXQTY", promoContractPrice.maxQty);
				values.put("FREESTOCKCODE", promoContractPrice.freeStockCode);
				values.put("FREELINKCODE", promoContractPrice.freeLinkCode);
				values.put("FREEDESCRIPTION1", promoContractPrice.freeDescription1);
				values.put("FREEQTY", promoContractPrice.freeQty);
				values.put("FREEPER", promoContractPrice.freePer);
				values.put("LASTCOSTEXCL", promoContractPrice.lastCostExcl);
				values.put("AVGCOSTEXCL", promoContractPrice.avgCostExcl);
				values.put("BUYCOSTEXCL", promoContractPrice.buyCostExcl);
				values.put("REBAMNT", promoContractPrice.rebAmnt);
				values.put("SALESQTY", promoContractPrice.salesQty);
				values.put("SALESEXCL", promoContractPrice.salesExcl);
				values.put("PAGENO", promoContractPrice.pageNo);
				values.put("SCALERANGE", promoContractPrice.scaleRange);
				values.put("MINBUY", promoContractPrice.minBuy);
				values.put("SPOTNO", promoContractPrice.spotNo);
				values.put("UNITS", promoContractPrice.units);
				values.put("LASTCOSTINCL", promoContractPrice.lastCostIncl);
				values.put("AVGCOSTINCL", promoContractPrice.avgCostIncl);
				values.put("BUYCOSTINCL", promoContractPrice.buyCostIncl);
				values.put("SALESCOSTEXCL", promoContractPrice.salesCostExcl);
				values.put("SALESVAT", promoContractPrice.salesVat);
				values.put("SALESPROFIT", promoContractPrice.salesProfit);
				values.put("SALESINCL", promoContractPrice.salesIncl);
				values.put("SALESREBATE", promoContractPrice.salesRebate);
				values.put("PRODUCTIONDATE", promoContractPrice.productionDate);
				values.put("DEALRANGEDAYS", promoContractPrice.dealRangeDays);
				values.put("LOYALTYPNTS", promoContractPrice.loyaltyPoints);
				values.put("PRICEDISCOUNT", promoContractPrice.priceDiscount);
				values.put("VOUCHERDISCOUNT", promoContractPrice.voucherDiscount);
				values.put("SCALE", promoContractPrice.scale);
				values.put("PRICERULE", promoContractPrice.priceRule);
				values.put("CPRTYPE", promoContractPrice.cprType);
				values.put("DTODate", promoContractPrice.dtoDate);
				values.put("DTOTime", promoContractPrice.dtoTime);
				values.put("DTOUser", promoContractPrice.dtoUser);
				values.put("DTOMacID", promoContractPrice.dtoMacId);
				values.put("SellBelowCost", promoContractPrice.sellBelowCost);
				values.put("OverCostExcl", promoContractPrice.overCostExcl);
				values.put("OverCostIncl", promoContractPrice.overCostIncl);
				values.put("SpifAmount", promoContractPrice.spifAmount);
				values.put("SpifPromo", promoContractPrice.spifPromo);
				values.put("OnlineRange", promoContractPrice.onlineRange);
				db.insert("SysContactDet", null, values);

			}
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "createPROMO_CONTRACT_PRICE failed", e);
		}
	}

	// Get List of Departments
	public final ArrayList<Department> getDepartments(String co,String branch) {

		ArrayList<Department> ls = new ArrayList<Department>();
		SQLiteDatabase db = this.database;
		try {
			if (db != null && db.isOpen()) {
				db.isDbLockedByCurrentThread();
			}
			// Resets the shared paging counters, so any caller paging through another list loses
			// its position.
			noOfPages = 0;
			currentPage = 0;
			pendingForSync = 0;
			// Departments are filtered by CO only. A department is listed only if some STKMaster
			// row in that CO and branch uses its code.
			StringBuilder sql = new StringBuilder(" WHERE  T0.CO=").append(AppUtils.quote(co)).append(" " +
					" AND EXISTS(SELECT 1 FROM STKMaster S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=")
					.append(AppUtils.quote(branch)).append(" AND S0.DEPTCODE=T0.DEPTCODE  ) ");

			Cursor cursor = db.rawQuery(" SELECT T0.*  FROM STKDEPT T0  " + sql
					+ " ORDER BY T0.DEPTCODE ASC,T0.Description ASC  ", null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ls.add(DepartmentRepository.cursorToSTKDept(cursor));
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {
			ErrorLogger.logError("[STKDEPT]::", "SQL LITE ER", e);
		}
		return ls;
	}

	public final boolean updateAdjReason(AdjReason var) {
		SQLiteDatabase db = this.database;
		try {
			if (db != null && db.isOpen()) {
				db.isDbLockedByCurrentThread();
			}
			// Updates the reason matching CO and Code when hasAdjReason reports one exists,
			// otherwise creates it. The result is true only if at least one row changed or the
			// create succeeded.
			if (hasAdjReason(var)) {
				ContentValues cv = new ContentValues();
				cv.put("CO", var.company);
				cv.put("Code", var.code);
				cv.put("Description", var.description);
				cv.put("GLAccNo", var.glAccNo);
				cv.put("GLSubAccNo", var.glSubAccNo);
				cv.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
				return db.update("STKAdjReasons", cv, "CO=? AND Code=? ",
						new String[] { String.valueOf(var.company), String.valueOf(var.code) }) > 0;
			} else
				return createAdjustmentReason(var);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "updateSTKAdjReasons failed", e);
			return false;
		}
	}

    public final ArrayList<SettingsRecord> getVipRewardDetails(String co,String branch,String vipRewardCode) {
        ArrayList<SettingsRecord> ls = new ArrayList<SettingsRecord>();
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            // Resets the shared paging counters, as getDepartments does.
            noOfPages = 0;
            currentPage = 0;
            pendingForSync = 0;
            StringBuilder sql = new StringBuilder(" WHERE  T0.CO=").append(AppUtils.quote(co)).append(" AND T0.BRANCH=")
                    .append(AppUtils.quote(branch)).append("   AND  T0.VIPRewardCode=")
                    .append(AppUtils.quote(vipRewardCode)).append("   ");
            Cursor cursor = db.rawQuery(" SELECT T0.*  FROM POSVIPRewardDet T0  "
					+ sql	+ " ORDER BY T0.CO ASC ,T0.BRANCH ASC ,T0.VIPRewardCode DESC,T0.Description1 ASC ", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
				ls.add(cursorToVipReward(cursor));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            ErrorLogger.logError("[browserPOSVIPRewardHdrs]::", "SQL LITE ER", e);
        }
        return ls;
    }

    /**
     * Wraps one SQLiteDatabase. Write methods log failures instead of throwing, so callers only see a
     * false or null result, or nothing at all.
     */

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
            values.put("REBAMNT", contractPrice.rebAmnt);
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
            values.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));

            createStatus = db.insert("SysContactDet", null, values);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createPROMO_CONTRACT_PRICE failed", e);
            return false;
        }
        return createStatus > 0;
    }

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
    public final void updateAltBarcode(SettingsSummary DBRECORD) {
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
                values.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));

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
            WHERE.append(" WHERE  T0.CO=").append(AppUtils.quote(CO));
            WHERE.append(" AND T0.BRANCH=").append(AppUtils.quote(BRANCH)).append("  ");
            // optional Fields filter
            if (!CAGE_CODE.isEmpty()) {
                WHERE.append(" AND T0.CAGECODE=").append(AppUtils.quote(CAGE_CODE));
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
                CageItem item = DepartmentRepository.cursorToStockCageRecord(c);
                items.add(item);
                c.moveToNext();
            }
            c.close();
        } catch (Exception ex) {
            ErrorLogger.logError("[browserPOSVIPRewardHdrs]::", "SQL LITE ER", ex);
        }
        return items;
    }

    /**
     * All headers are inserted in one transaction, so they are committed together.
     * SQLiteDatabase.insert returns -1 rather than throwing on a constraint error, so a failing
     * row is skipped while the rest still commit. An empty list commits an empty transaction.
     */
    public final void insertVariantHeaders(ArrayList<RecordKey> I_RECORDS) {
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen() && !db.isDbLockedByCurrentThread()) {

            }
            db.beginTransaction();
            for (RecordKey item : I_RECORDS) {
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
    public final void updateAltStockCode(AccountRecord DBRECORD) {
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
                values.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));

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
            String sDATE = AppGlobals.dateFormat.format(new Date());
            boolean bTRACK_STK_ON_CHILD_CHECK = AppUtils.getString(AppGlobals.settingsMap, 902).equalsIgnoreCase("Y");
            StringBuilder EXEMPTED_COD = new StringBuilder();
            // Non-empty exempted codes are quoted and joined with commas. The same list is then
            // excluded from both STOCKCODE and LINKCODE. If every entry is empty, no exemption
            // clause is added.
            for (String SEC_ID : EXEMPTED_STOCK_FIELD) {
                if (!SEC_ID.isEmpty()) {
                    if (EXEMPTED_COD.length() > 0) {
                        EXEMPTED_COD.append(",");
                    }
                    EXEMPTED_COD.append(AppUtils.quote(SEC_ID));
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
                inCODS.append(AppUtils.quote(x));
            }
            StringBuilder FROM1 = new StringBuilder();
            FROM1.append(" FROM STKMaster T0  ");
            // Only price rows for PRICE_CODE whose date range covers today are joined, and an
            // empty FROMDATE or TODATE counts as open-ended. The dates are compared as text, so
            // the result is right only while stored dates and AppGlobals.dateFormat sort
            // chronologically.
            FROM1.append(" LEFT JOIN STKPrice TP ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[STOCKCODE]=TP." +
                    "[STOCKCODE] AND T0.[LINKCODE]=TP.[LINKCODE] AND TP.[PRICECODE]=").append(AppUtils.quote(PRICE_CODE))
                    .append("  AND (TP.[FROMDATE] <=").append(AppUtils.quote(sDATE)).append(" OR TP.[FROMDATE]='') AND (TP.[TODATE] " +
                            ">= ").append(AppUtils.quote(sDATE)).append(" OR TP.[TODATE]='') ");
            // WH only chooses which balance row is joined. Items with no balance in WH are still
            // returned, with NULL WH, Onhand and SalesOrder.
            FROM1.append(" LEFT JOIN STKBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH]" +
                    " AND T0.[STOCKCODE]=TB.[STOCKCODE] AND TB.[WH]=").append(AppUtils.quote(WH)).append("   ");
            StringBuilder WHERE = new StringBuilder();
            WHERE.append(" WHERE  T0.CO=").append(AppUtils.quote(CO)).
                    append(" AND T0.BRANCH=").append(AppUtils.quote(BRANCH)).append("  ");
            // STORE restricts results to items that have a balance row in that store. It applies
            // only when setting 948 is "Y" and STORE is not empty.
            if (AppUtils.getString(AppGlobals.settingsMap, 948).equalsIgnoreCase("Y") == true && !STORE.isEmpty()) {
                WHERE.append(" AND EXISTS(SELECT S0.STOCKCODE FROM STKBalance S0 WHERE S0.CO=T0.CO" +
                        " AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE  AND S0.[WH] =").append(AppUtils.quote(STORE)).append(" ) ");
            }
            if (AppUtils.getString(AppGlobals.settingsMap, 906).equalsIgnoreCase("Y") == true) {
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
                WHERE.append(" T0.VARIANT=").append(AppUtils.quote(SEARCH_PHRASE));
                WHERE.append(" OR T0.STOCKCODE='").append(AppUtils.escapeLike(SEARCH_PHRASE)).append("' ");
                WHERE.append(" OR T0.LINKCODE ='").append(AppUtils.escapeLike(SEARCH_PHRASE)).append("'");
                WHERE.append(buildDescriptionFilter(SEARCH_PHRASE));
                WHERE.append(" OR T0.BARCODE LIKE '%").append(AppUtils.escapeLike(SEARCH_PHRASE)).append("%' ");
                WHERE.append(" OR EXISTS(SELECT S0.BARCODE FROM STKAltBarcodes S0 " +
                        "WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE " +
                        "AND S0.BARCODE LIKE '%").append(AppUtils.escapeLike(SEARCH_PHRASE)).append("%' ) ");
                WHERE.append(" OR EXISTS(SELECT S0.ALTCODE FROM STKAltStockCodes S0 " +
                        "WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE " +
                        "AND S0.ALTCODE LIKE '%").append(AppUtils.escapeLike(SEARCH_PHRASE)).append("%' ) ");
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
                    pendingCount = AppUtils.readInt(c, "TOT");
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
            PrinterUtils.appendScaledDifference(currentPage, 1, 10, SQL2);
            // SQLite reads "LIMIT a,b" as skip a rows and return b. The value SqlPaging appended
            // after LIMIT is therefore the row offset, and every page holds at most 10 rows.
            try (Cursor c = db.rawQuery((SQL2.append(",").append(10)).toString(), null)) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    StockMaster stockRecord = DepartmentRepository.cursorToSTKMaster(c, false);
                    stockRecords.add(stockRecord);
                    c.moveToNext();
                }
            }
        } catch (Exception ex) {
            ErrorLogger.logError("[browserSTKMasters]::", "SQL LITE ER", ex);
        }
        return stockRecords;
    }

    /**
     * Single-row form of the header batch insert. Returns true only for a positive row id. Errors
     * are logged and give false.
     */
    public final boolean insertVariantHeader(RecordKey DBRECORD) {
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
    public final AccountKey getVipRewardHeader(String CO, String BRANCH, String VIP_REWDCODE) {
        AccountKey REC = null;
        SQLiteDatabase db = this.database;
        try {
            {
                if (db != null && db.isOpen() && !db.isDbLockedByCurrentThread()) {

                }
                Cursor cursor = this.database.query(
                        "POSVIPRewardHdr", null, "CO=" + AppUtils.quote(CO) +
                                " AND BRANCH=" + AppUtils.quote(BRANCH) + " AND VIPRewardCode=" + AppUtils.quote(VIP_REWDCODE)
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
    public final void updateAltSupplier(TicketDraft DBRECORD) {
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
                values.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));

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
    public final void insertVariantDetails(ArrayList<PromotionVariant> I_RECORDS) {
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen() && !db.isDbLockedByCurrentThread()) {
            }
            db.beginTransaction();
            for (PromotionVariant ITEM : I_RECORDS) {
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
                values.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));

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
                        "SysComboHdr", null, "CO=" + AppUtils.quote(CO) +
                                " AND BRANCH=" + AppUtils.quote(BRANCH) +
                                " AND COMBONO=" + AppUtils.quote(receiptNo)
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

    // Local SQLite access for stock, promotion, contract price, cage and category tables.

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
                    contentValues.put("AP", Long.valueOf(stockBalance.ap));
                    contentValues.put("Onhand", Double.valueOf(stockBalance.onhand));
                    contentValues.put("SalesOrder", Double.valueOf(stockBalance.salesOrder));
                    contentValues.put("PurOrder", Double.valueOf(stockBalance.purOrder));
                    contentValues.put("Laybye", Double.valueOf(stockBalance.laybye));
                    contentValues.put("Dispatch", Double.valueOf(stockBalance.dispatch));
                    contentValues.put("Consignment", Double.valueOf(stockBalance.consignment));
                    contentValues.put("Unpacked", Double.valueOf(stockBalance.unpacked));
                    contentValues.put("Intransit", Double.valueOf(stockBalance.intransit));
                    contentValues.put("Cases", Long.valueOf(stockBalance.cases));
                    contentValues.put("Damaged", Double.valueOf(stockBalance.damaged));
                    contentValues.put("SplitQty", Long.valueOf(stockBalance.splitQty));
                    contentValues.put("Weight", Double.valueOf(stockBalance.weight));
                    contentValues.put("LastQuantity", Double.valueOf(stockBalance.lastQuantity));
                    contentValues.put("LastCostExcl", Double.valueOf(stockBalance.lastCostExcl));
                    // DTO is always the device time at the moment of the write, not a value
                    // carried on the record.
                    contentValues.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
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
    public final boolean hasVipRewardDetail(SettingsRecord posVipRewardDetail) {
        boolean found = false;
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            String company = posVipRewardDetail.name;
            String branch = posVipRewardDetail.value;
            String vipRewardCode = posVipRewardDetail.label;
            String stockCode = posVipRewardDetail.owner;
            String linkCode = posVipRewardDetail.note;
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
    public final boolean createPromoVariantPrice(PromotionVariant promotionVariantPrice) {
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
            contentValues.put("VARIANTPROMO", Long.valueOf(promotionVariantPrice.variantPromo));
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
            contentValues.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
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
     * Company and branch are inlined through AppUtils.quote, and only comboNo is bound. On error
     * the list holds whatever rows were converted before the failure, and it may be empty.
     */
    public final ArrayList getPromoComboPrices(String company, String branch, String comboNo) {
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            Cursor query = this.database.query("SysComboPrices", null, "CO=" + AppUtils.quote(company) + " AND BRANCH=" + AppUtils.quote(branch) + " AND COMBONO =?", new String[]{comboNo}, null, null, null);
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
                contentValues.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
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
    public final boolean hasVipRewardHeader(AccountKey posVipRewardHeader) {
        boolean found = false;
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            String company = posVipRewardHeader.name;
            String branch = posVipRewardHeader.code;
            String vipRewardCode = posVipRewardHeader.type;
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
            contentValues.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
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
    public final void updateContractHeader(SettingsRecord2 cprHeader) {
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            boolean exists = checkCprHeader(cprHeader);
            String company = cprHeader.company;
            String branch = cprHeader.branch;
            String cprNo = cprHeader.cprno;
            if (exists) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("CO", cprHeader.company);
                contentValues.put("CPRNO", cprHeader.cprno);
                contentValues.put("BRANCH", cprHeader.branch);
                contentValues.put("DESCRIPTION", cprHeader.description);
                contentValues.put("STATUS", cprHeader.status);
                contentValues.put("FROMDATE", cprHeader.fromdate);
                contentValues.put("TODATE", cprHeader.todate);
                contentValues.put("CPRTYPE", cprHeader.cprtype);
                contentValues.put("SCALE", cprHeader.scale);
                contentValues.put("PriceRule", cprHeader.pricerule);
                contentValues.put("VIPProgressLevel", cprHeader.vipprogresslevel);
                contentValues.put("DTODate", cprHeader.dtodate);
                contentValues.put("DTOTime", cprHeader.dtotime);
                contentValues.put("DTOUser", cprHeader.dtouser);
                contentValues.put("DTOMacID", cprHeader.dtomacid);
                contentValues.put("BeesStatus", cprHeader.beesstatus);
                contentValues.put("OnlineRange", cprHeader.onlinerange);
                contentValues.put("Source", cprHeader.source);
                contentValues.put("PromoColour", cprHeader.promocolour);
                db.update("SysCPRHdr", contentValues, "CO=? AND BRANCH=? AND CPRNO=? ", new String[]{company, branch, cprNo});
            } else {
                insertCPRHeader(cprHeader);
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
        String format = AppGlobals.dateTimeFormat.format(new Date());
        db.beginTransaction();
        try {
            int size = arrayList.size();
            int i = 0;
            while (i < size) {
                Object item = arrayList.get(i);
                i++;
                // The cast sits outside the per-row try, so one item of the wrong type aborts and
                // rolls back the whole batch rather than being skipped.
                SettingsSummary altBarcode = (SettingsSummary) item;
                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("CO", altBarcode.name);
                    contentValues.put("BRANCH", altBarcode.value);
                    contentValues.put("BARCODE", altBarcode.label);
                    contentValues.put("STOCKCODE", altBarcode.owner);
                    contentValues.put("LINKCODE", altBarcode.group);
                    contentValues.put("Description1", altBarcode.note);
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
     * stored values and AppGlobals.dateFormat output must share a format whose text order matches
     * date order.
     */
    public final ArrayList getPromoContractPrices(String company, String branch, String stockCode, String linkCode) {
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            String today = AppGlobals.dateFormat.format(new Date());
            // Company, branch and today are inlined through AppUtils.quote. Only stockCode and
            // linkCode are bound, and they must stay in the same order as the two trailing
            // placeholders.
            String whereClause = " WHERE  T0.CO=" + AppUtils.quote(company) + " AND T0.BRANCH=" + AppUtils.quote(branch)
                    + "   AND TP.STATUS='A'     AND  (TP.[FROMDATE] <=" + AppUtils.quote(today)
                    + " OR TP.[FROMDATE]='') AND (TP.[TODATE] >= " + AppUtils.quote(today)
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
                contentValues.put("DESCRIPTION1", cageItem.description);
                contentValues.put("STOCKCODE", cageItem.stockCode);
                contentValues.put("CAGECODE", cageItem.cageCode);
                contentValues.put("LINKCODE", cageItem.linkCode);
                contentValues.put("DTODate", cageItem.dtoDate);
                contentValues.put("DTOTime", cageItem.dtoTime);
                contentValues.put("DTOUser", cageItem.dtoUser);
                contentValues.put("DTOMacID", cageItem.dtoMacId);
                contentValues.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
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
    public final boolean hasComboPrice(ServiceDetails comboPrice) {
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
    /** Stores the category, replacing the one with the same company, parent and code. */
    public final boolean updateCategory1(ApnKey cat) {
        if (checkStockCategory1(cat)) {
            deleteStockCategory1(cat.name, cat.type, cat.apn);
        }
        return createStockCategory1(cat);
    }

    /** Stores the sub-category, replacing the one with the same company, category and code. */
    public final boolean updateCategory2(CategoryLink cat) {
        if (checkStockCategory2(cat)) {
            deleteStockCategory2(cat.company, cat.category1, cat.category2);
        }
        return createStockCategory2(cat);
    }

    /** The item's alternative barcodes (STKAltBarcodes). */
    public final ArrayList<SettingsSummary> getBarcodes(String company, String branch, String stockCode, String linkCode) {
        ArrayList<SettingsSummary> rows = new ArrayList<>();
        try (Cursor cursor = database.query("STKAltBarcodes", null, "CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=?",
                new String[]{company, branch, stockCode, linkCode}, null, null, "RECID")) {
            while (cursor.moveToNext()) {
                rows.add(cursorToAltBarcode(cursor));
            }
        } catch (Exception e) {
            Log.e("stockDB", "getBarcodes failed", e);
        }
        return rows;
    }

    /** The item's alternative stock codes (STKAltStockCodes). */
    public final ArrayList<AccountRecord> getAltStockCodes(String company, String branch, String stockCode, String linkCode) {
        ArrayList<AccountRecord> rows = new ArrayList<>();
        try (Cursor cursor = database.query("STKAltStockCodes", null, "CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=?",
                new String[]{company, branch, stockCode, linkCode}, null, null, "RECID")) {
            while (cursor.moveToNext()) {
                rows.add(cursorToAltStockCode(cursor));
            }
        } catch (Exception e) {
            Log.e("stockDB", "getAltStockCodes failed", e);
        }
        return rows;
    }

    public final ArrayList<AccountRecord> getAltCodes(String company, String branch, String stockCode, String linkCode) {
        return getAltStockCodes(company, branch, stockCode, linkCode);
    }

    /** The item's alternative suppliers (STKAltSuppliers). */
    public final ArrayList<TicketDraft> getAltSuppliers(String company, String branch, String stockCode, String linkCode) {
        ArrayList<TicketDraft> rows = new ArrayList<>();
        try (Cursor cursor = database.query("STKAltSuppliers", null, "CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=?",
                new String[]{company, branch, stockCode, linkCode}, null, null, "RECID")) {
            while (cursor.moveToNext()) {
                rows.add(cursorToAltSupplier(cursor));
            }
        } catch (Exception e) {
            Log.e("stockDB", "getAltSuppliers failed", e);
        }
        return rows;
    }

    /** The item's balances in every warehouse (STKBalance). */
    public final ArrayList<StockBalance> getStockBalances(String company, String branch, String stockCode) {
        ArrayList<StockBalance> rows = new ArrayList<>();
        try (Cursor cursor = database.query("STKBalance", null, "CO=? AND BRANCH=? AND STOCKCODE=?",
                new String[]{company, branch, stockCode}, null, null, "WH")) {
            while (cursor.moveToNext()) {
                rows.add(cursorToBalance(cursor));
            }
        } catch (Exception e) {
            Log.e("stockDB", "getStockBalances failed", e);
        }
        return rows;
    }

    /** The lines (variants and prices) of a variant promotion (SysVariantDet). */
    public final ArrayList<PromotionVariantLine> getPromoVariantLines(String company, String branch, String variantPromo) {
        ArrayList<PromotionVariantLine> rows = new ArrayList<>();
        try (Cursor cursor = database.query("SysVariantDet", null, "CO=? AND BRANCH=? AND VARIANTPROMO=?",
                new String[]{company, branch, variantPromo}, null, null, "RECID")) {
            while (cursor.moveToNext()) {
                PromotionVariantLine line = new PromotionVariantLine();
                line.company = AppUtils.readString(cursor, "CO");
                line.branch = AppUtils.readString(cursor, "BRANCH");
                line.varpromno = AppUtils.readString(cursor, "VARIANTPROMO");
                line.variantcode = AppUtils.readString(cursor, "VARIANTCODE");
                line.fromqty = AppUtils.readString(cursor, "FROMQTY");
                line.toqty = AppUtils.readString(cursor, "TOQTY");
                line.pricecode = AppUtils.readString(cursor, "PriceCode");
                line.excl = AppUtils.readString(cursor, "PRICEEXCL");
                line.incl = AppUtils.readString(cursor, "PRICEINCL");
                line.vatcode = AppUtils.readString(cursor, "VATCode");
                line.onlinerange = AppUtils.readString(cursor, "OnlineRange");
                rows.add(line);
            }
        } catch (Exception e) {
            Log.e("stockDB", "getPromoVariantLines failed", e);
        }
        return rows;
    }

    /** Stores the kit line, replacing the one of the same item and kit item. */
    public final boolean updateKitMaster(StockKitMaster km) {
        if (checkStockKitMaster(km)) {
            deleteKitMaster(km.company, km.branch, km.stockCode, km.kitStockCode, km.kitLinkCode);
        }
        return createKitMaster(km);
    }

    /** Stores the item's daily sales figures, replacing those of the same period and day. */
    public final boolean updateStockSales(SerializableRecord stats) {
        if (checkStockDailyStats(stats)) {
            database.delete("STKDailyStats", "CO=? AND BRANCH=? AND StockCode=? AND LinkCode=? AND Period=? AND DayNo=? ",
                    new String[]{String.valueOf(stats.label), String.valueOf(stats.code), String.valueOf(stats.note),
                            String.valueOf(stats.reference), String.valueOf(stats.count), String.valueOf(stats.index)});
        }
        return createDailyStats(stats);
    }

    /** True when the reason (CO, Code) is already stored. */
    public final boolean hasAdjReason(AdjReason var) {
        return hasRow("STKAdjReasons", "CO=? AND Code=? ", var.company, var.code);
    }

    /** True when the alternative barcode of the item is already stored. */
    public final boolean hasAltBarcode(SettingsSummary altBarcode) {
        return hasRow("STKAltBarcodes", "CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=?  AND BARCODE=? ",
                altBarcode.name, altBarcode.value, altBarcode.owner, altBarcode.group, altBarcode.label);
    }

    /** True when the alternative stock code of the item is already stored. */
    public final boolean hasAltStockCode(AccountRecord altStockCode) {
        return hasRow("STKAltStockCodes", "CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=?  AND ALTCODE=? ",
                altStockCode.name, altStockCode.code, altStockCode.description, altStockCode.notes, altStockCode.type);
    }

    /** True when the item's alternative supplier (account and supplier code) is already stored. */
    public final boolean hasAltSupplier(TicketDraft altSupplier) {
        return hasRow("STKAltSuppliers", "CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND ACCOUNT=? AND SUPPCODE=? ",
                altSupplier.ticketId, altSupplier.ticketCode, altSupplier.ticketName, altSupplier.ticketStatus,
                altSupplier.ticketDescription, altSupplier.ticketType);
    }

    private boolean hasRow(String table, String where, Object... keys) {
        String[] args = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            args[i] = String.valueOf(keys[i]);
        }
        try (Cursor cursor = database.query(table, new String[]{"RECID"}, where, args, null, null, null)) {
            return cursor.moveToFirst();
        } catch (Exception e) {
            Log.e("stockDB", "check " + table + " failed", e);
            return false;
        }
    }

    public final boolean createAltStockCode(AccountRecord altStockCode) {
        ContentValues values = new ContentValues();
        values.put("CO", altStockCode.name);
        values.put("BRANCH", altStockCode.code);
        values.put("ALTCODE", altStockCode.type);
        values.put("STOCKCODE", altStockCode.description);
        values.put("LINKCODE", altStockCode.notes);
        values.put("Description1", altStockCode.reference);
        values.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
        try {
            return database.insert("STKAltStockCodes", null, values) > 0;
        } catch (Exception e) {
            Log.e("stockDB", "createSTKAltStockCodes failed", e);
            return false;
        }
    }

    public final boolean createAltSupplier(TicketDraft altSupplier) {
        ContentValues values = new ContentValues();
        values.put("CO", altSupplier.ticketId);
        values.put("BRANCH", altSupplier.ticketCode);
        values.put("STOCKCODE", altSupplier.ticketName);
        values.put("LINKCODE", altSupplier.ticketStatus);
        values.put("SUPPCODE", altSupplier.ticketType);
        values.put("ACCOUNT", altSupplier.ticketDescription);
        values.put("NAME", altSupplier.queueName);
        values.put("UNITS", altSupplier.retryCount);
        values.put("PACKSIZE", altSupplier.reference);
        values.put("PACKCASE", altSupplier.hours);
        values.put("CASEPALL", altSupplier.amount);
        values.put("REORDERTYPE", altSupplier.noteA);
        values.put("PINRULECODE", altSupplier.noteB);
        values.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
        try {
            return database.insert("STKAltSuppliers", null, values) > 0;
        } catch (Exception e) {
            Log.e("stockDB", "createSTKAltSuppliers failed", e);
            return false;
        }
    }

    public final boolean createAltBarcode(SettingsSummary altBarcode) {
        SQLiteDatabase db = this.database;
        boolean inserted = false;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("CO", altBarcode.name);
            contentValues.put("BRANCH", altBarcode.value);
            contentValues.put("BARCODE", altBarcode.label);
            contentValues.put("STOCKCODE", altBarcode.owner);
            contentValues.put("LINKCODE", altBarcode.group);
            contentValues.put("Description1", altBarcode.note);
            contentValues.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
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
     * Rows come back in table order. Company and branch are inlined through AppUtils.quote, and
     * only the account is bound.
     */
    public final ArrayList getPromoContractSuppliers(String company, String branch, String account) {
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            Cursor query = this.database.query("SysContactSuppliers", null, "CO=" + AppUtils.quote(company) + " AND BRANCH=" + AppUtils.quote(branch) + " AND ACCOUNT=?", new String[]{account}, null, null, null);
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
    public final void updateCageMaster(Cage cageMaster) {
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
                contentValues.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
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
        String format = AppGlobals.dateTimeFormat.format(new Date());
        db.beginTransaction();
        try {
            int size = arrayList.size();
            int i = 0;
            while (i < size) {
                Object item = arrayList.get(i);
                i++;
                // As in createAltBarcodes, the cast is outside the per-row try, so a wrong item
                // type rolls back the batch.
                AccountRecord altStockCode = (AccountRecord) item;
                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("CO", altStockCode.name);
                    contentValues.put("BRANCH", altStockCode.code);
                    contentValues.put("ALTCODE", altStockCode.type);
                    contentValues.put("STOCKCODE", altStockCode.description);
                    contentValues.put("LINKCODE", altStockCode.notes);
                    contentValues.put("Description1", altStockCode.reference);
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
     * values are inlined through AppUtils.quote, with no bound arguments.
     */
    public final RecordKey getPromoVariantHeader(String company, String branch, String variantPromo) {
        SQLiteDatabase db = this.database;
        RecordKey variantHeader = null;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            Cursor query = this.database.query("SysVariantHdr", null, "CO=" + AppUtils.quote(company) + " AND BRANCH=" + AppUtils.quote(branch) + " AND VARIANTPROMO=" + AppUtils.quote(variantPromo), null, null, null, null);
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
    public final void updateCategory0(GlAccountRecord category0) {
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
                contentValues.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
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
    public final boolean hasVariantHeader(RecordKey variantHeader) {
        boolean found = false;
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            Cursor query = this.database.query("SysVariantHdr", new String[]{"RECID"}, "VARIANTPROMO=? ", new String[]{String.valueOf(variantHeader.kind)}, null, null, null);
            found = query.moveToFirst();
            query.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkPROMO_VARIANT_HDR failed", e);
        }
        return found;
    }

    // Stock table reads and writes on the local SQLite database.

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

        		// Each value passes through AppUtils.quote and is joined into the selection
        		// text; no selection arguments are bound.
        		Cursor cursor=sqLiteDatabase.query("SysCPRHdr",null,
              		"CO="+AppUtils.quote(company)+
				" AND BRANCH="+AppUtils.quote(branch)+
				" AND CPRNO="+AppUtils.quote(cprNo),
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
                			values.put("VATCODE", stockMaster.taxCode); 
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
    	public final CageItem getSTKCageItem(String company,String branch,String cageCode,String stockCode,
			String linkCode) { 
		
        	CageItem entry = null;
        	SQLiteDatabase sqLiteDatabase=this.database;

    		try { 
        		if (sqLiteDatabase != null)
           			if (sqLiteDatabase.isOpen())
              				sqLiteDatabase.isDbLockedByCurrentThread();

        		// As in getSTKCPRHDR, the keys are quoted with AppUtils.quote and joined into
        		// the selection text.
        		Cursor cursor=sqLiteDatabase.query("STKCageItems",null,
              			"CO="+AppUtils.quote(company)+
				" AND BRANCH="+AppUtils.quote(branch)+
				" AND CAGECODE="+AppUtils.quote(cageCode)+
				" AND STOCKCODE="+AppUtils.quote(stockCode)+
				" AND LINKCODE="+AppUtils.quote(linkCode),
				null, null, null, null);

        		cursor.moveToFirst(); 
        		if (cursor.isAfterLast() == false) {
           			entry=DepartmentRepository.cursorToStockCageRecord(cursor); 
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
    	public final boolean checkBrand(Brand brand) { 

    		boolean result = false;
       		SQLiteDatabase sqLiteDatabase=this.database;

    		try { 
        		if (sqLiteDatabase != null)
           			if (sqLiteDatabase.isOpen())
              				sqLiteDatabase.isDbLockedByCurrentThread();

        			Cursor cursor=sqLiteDatabase.query("STKBrands",
              				new String[] {"RECID"},
              				"CO=? AND BrandID=?",
                     			new String[] {brand.company, brand.brandId},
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
              				"CO="+AppUtils.quote(company)+" AND BRANCH="+AppUtils.quote(branch)+" AND CAGECODE="+AppUtils.quote(cageCode), null,null,null,null);

        		cursor.moveToFirst(); 
        		if (cursor.isAfterLast() == false) {
           			entry=DepartmentRepository.cursorToStockCageTypeRecord(cursor); 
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

    /**
     * Every method catches its own exceptions, logs them and reports failure as false or null instead
     * of throwing. createCategory0List is the one exception to this.
     */

	/**
	 * Existence check only. A query failure is logged and reads as not found.
	 */
	public final boolean checkCprHeader(SettingsRecord2 findHeader) {
		boolean z = false;
		SQLiteDatabase database = this.database;
		try {
			if (database != null && database.isOpen()) {
				database.isDbLockedByCurrentThread();
			}
			Cursor cursor = this.database.query("SysCPRHdr", new String[]{"RECID"},
					"CO=? AND BRANCH=? AND CPRNO=? ",
					new String[]{String.valueOf(findHeader.code), String.valueOf(findHeader.name), String.valueOf(findHeader.type)},
					null, null, null);
			z = cursor.moveToFirst();
			cursor.close();
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "checkSTKCPRHDR failed", e);
		}
		return z;
	}

	public final boolean createCageItem(CageItem addLink) {
		long j;
		SQLiteDatabase database = this.database;
		try {
			if (database != null && database.isOpen()) {
				database.isDbLockedByCurrentThread();
			}
			ContentValues contentValues = new ContentValues();
			contentValues.put("CO", addLink.company);
			contentValues.put("BRANCH", addLink.branch);
			contentValues.put("DESCRIPTION1", addLink.description);
			contentValues.put("STOCKCODE", addLink.stockCode);
			contentValues.put("CAGECODE", addLink.cageCode);
			contentValues.put("LINKCODE", addLink.linkCode);
			contentValues.put("DTODate", addLink.dtoDate);
			contentValues.put("DTOTime", addLink.dtoTime);
			contentValues.put("DTOUser", addLink.dtoUser);
			contentValues.put("DTOMacID", addLink.dtoMacId);
			// DTO is always stamped with the current time. The DTODate, DTOTime, DTOUser and
			// DTOMacID values come from the record as given.
			contentValues.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
			// insert returns -1 on failure, so only a positive row id counts as success.
			j = database.insert("STKCageItems", null, contentValues);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "createSTKCageItems failed", e);
			return false;
		}
		return j > 0;
	}

	public final boolean deleteBrand(String str, String str2) {
		boolean z = false;
		SQLiteDatabase database = this.database;
		try {
			if (database != null && database.isOpen()) {
				database.isDbLockedByCurrentThread();
			}
			// Returns true even when no row matched. Only an exception gives false. String.valueOf
			// turns a null argument into the text "null", which is then matched literally.
			database.delete("STKBrands", "CO=? AND BrandID=?  ",
					new String[]{String.valueOf(str), String.valueOf(str2)});
			z = true;
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKBrand failed", e);
		}
		return z;
	}

	public final StockKitMaster getKitMaster(String str, String str2, String str3, String link, String str4) {
		StockKitMaster sTKKitMaster = null;
		SQLiteDatabase database = this.database;
		try {
			if (database != null && database.isOpen()) {
				database.isDbLockedByCurrentThread();
			}
			// The bind order differs from the parameter order. str4, the fifth argument, is
			// STOCKCODE, and str3 is KITSTOCKCODE. When several rows match, the lowest RECID wins.
			Cursor cursor = this.database.query("STKKitMaster", null,
					"CO=? AND BRANCH=? AND STOCKCODE=? AND KITSTOCKCODE=?  AND KITLINKCODE=? ",
					new String[]{String.valueOf(str), String.valueOf(str2), String.valueOf(str4),
							String.valueOf(str3), String.valueOf(link)},
					null, null, " RECID ASC");
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				sTKKitMaster = DepartmentRepository.cursorToSTKKit(cursor);
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {
			ErrorLogger.logError("[getSTKKitMaster]::", "SQL LITE ER", e);
		}
		return sTKKitMaster;
	}

	/**
	 * This is an upsert. When checkPrice finds the row it is updated, otherwise it is inserted. A
	 * null text field makes trim() throw, and the exception is logged with nothing written.
	 */
	public final void updatePrice(StockPrice updatePrice) {
		SQLiteDatabase database = this.database;
		try {
			if (database != null && database.isOpen()) {
				database.isDbLockedByCurrentThread();
			}
			if (checkPrice(updatePrice)) {
				ContentValues contentValues = new ContentValues();
				contentValues.put("CO", updatePrice.company);
				contentValues.put("BRANCH", updatePrice.branch);
				contentValues.put("PRICECODE", updatePrice.priceCode);
				contentValues.put("STOCKCODE", updatePrice.stockCode.trim());
				contentValues.put("LINKCODE", updatePrice.linkCode.trim());
				contentValues.put("DESCRIPTION", updatePrice.description.trim());
				contentValues.put("FROMDATE",
						updatePrice.fromDate.trim());
				contentValues.put("TODATE", updatePrice.toDate.trim());
				contentValues.put("EXCL", Double.valueOf(updatePrice.excl));
				contentValues.put("INCL", Double.valueOf(updatePrice.incl));
				contentValues.put("MUP", Double.valueOf(updatePrice.mup));
				contentValues.put("GP", Double.valueOf(updatePrice.gp));
				contentValues.put("DISCP", Double.valueOf(updatePrice.discP));
				contentValues.put("DISCV", Double.valueOf(updatePrice.discV));
				contentValues.put("MAXDISCP", Double.valueOf(updatePrice.maxDiscP));
				contentValues.put("MAXDISCV", Double.valueOf(updatePrice.maxDiscV));
				contentValues.put("MINGP", Double.valueOf(updatePrice.minGp));
				contentValues.put("DEFAULTMUP", Double.valueOf(updatePrice.defaultMup));
				contentValues.put("DEFAULTGP", Double.valueOf(updatePrice.defaultGp));
				contentValues.put("Rounding", updatePrice.rounding.trim());
				contentValues.put("PriceRule", updatePrice.priceRule.trim());
				contentValues.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
				// The key columns are trimmed on the table side before matching, but the bound
				// values are passed as given.
				database.update("STKPrice", contentValues,
						"CO=? AND BRANCH=? AND TRIM(STOCKCODE)=? AND TRIM(LINKCODE)=?  AND TRIM(PRICECODE)=? ",
						new String[]{String.valueOf(updatePrice.company), String.valueOf(updatePrice.branch),
								String.valueOf(updatePrice.stockCode), String.valueOf(updatePrice.linkCode),
								String.valueOf(updatePrice.priceCode)});
			} else {
				insertPrice(updatePrice);
			}
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "updateSTKPrice failed", e);
		}
	}

	/**
	 * A row exists only when all five key columns match. A failure reads as not found.
	 */
	public final boolean hasCageItem(CageItem r) {
		boolean z = false;
		SQLiteDatabase database = this.database;
		try {
			if (database != null && database.isOpen()) {
				database.isDbLockedByCurrentThread();
			}
			Cursor cursor = this.database.query("STKCageItems", new String[]{"RECID"},
					"CO=? AND BRANCH=? AND CAGECODE=? AND STOCKCODE=? AND LINKCODE=? ",
					new String[]{String.valueOf(r.company), String.valueOf(r.branch),
							String.valueOf(r.cageCode), String.valueOf(r.stockCode), String.valueOf(r.linkCode)},
					null, null, null);
			z = cursor.moveToFirst();
			cursor.close();
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "checkSTKCageItems failed", e);
		}
		return z;
	}

	public final boolean createCageMaster(Cage cage) {
		long j;
		SQLiteDatabase database = this.database;
		try {
			if (database != null && database.isOpen()) {
				database.isDbLockedByCurrentThread();
			}
			ContentValues contentValues = new ContentValues();
			contentValues.put("CO", cage.company);
			contentValues.put("BRANCH", cage.branch);
			contentValues.put("DESCRIPTION", cage.description);
			contentValues.put("CAGETYPE", cage.cageType);
			contentValues.put("CAGECODE", cage.cageCode);
			contentValues.put("NETPRINTER", cage.netPrinter);
			contentValues.put("DTODate", cage.dtoDate);
			contentValues.put("DTOTime", cage.dtoTime);
			contentValues.put("DTOUser", cage.dtoUser);
			contentValues.put("DTOMacID", cage.dtoMacId);
			contentValues.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
			// Only a positive row id counts as success.
			j = database.insert("STKCageMst", null, contentValues);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "createSTKCageMst failed", e);
			return false;
		}
		return j > 0;
	}

	public final void deleteAllBrands() {
		SQLiteDatabase database = this.database;
		try {
			if (database != null && database.isOpen()) {
				database.isDbLockedByCurrentThread();
			}
			// Empties the table for every company and branch, not just one.
			database.delete("STKBrands", null, null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKBrands failed", e);
		}
	}

	public final StockMaster getMaster(String str, String str2,
			String str3) {
		StockMaster sTKMaster = null;
		SQLiteDatabase database = this.database;
		try {
			if (database != null && database.isOpen()) {
				database.isDbLockedByCurrentThread();
			}
			// The same code is tried as either STOCKCODE or LINKCODE, so one lookup serves both
			// kinds of code. The lowest RECID wins.
			Cursor rawQuery = database.rawQuery("SELECT * FROM STKMaster WHERE CO=? AND BRANCH=? AND (STOCKCODE=? OR LINKCODE=?) ORDER BY RECID ASC", new String[]{str, str2, str3, str3});
			try {
				rawQuery.moveToFirst();
				if (!rawQuery.isAfterLast()) {
					sTKMaster = DepartmentRepository.cursorToSTKMaster(rawQuery, true);
				}
			} finally {
				if (rawQuery != null) {
					rawQuery.close();
				}
			}
		} catch (Exception e) {
			ErrorLogger.logError("[getSTKMaster]::", "SQL LITE ER", e);
		}
		return sTKMaster;
	}

	/**
	 * Upsert keyed on CO, BRANCH, STOCKCODE, LINKCODE, MENUCODE and SPLITCODE. Any change to the
	 * key set must also be made in the matching lookup, or rows will be inserted twice.
	 */
	public final void updateQuickScan(QuickScanRecord updateQuickScan) {
		SQLiteDatabase database = this.database;
		try {
			if (database != null && database.isOpen()) {
				database.isDbLockedByCurrentThread();
			}
			if (checkQuickScan(updateQuickScan)) {
				ContentValues contentValues = new ContentValues();
				contentValues.put("CO", updateQuickScan.company);
				contentValues.put("BRANCH", updateQuickScan.branch);
				contentValues.put("MENUCODE", updateQuickScan.menuCode);
				contentValues.put("ITEMTYPE", updateQuickScan.itemType);
				contentValues.put("SPLITCODE", updateQuickScan.splitCode);
				contentValues.put("STOCKCODE", updateQuickScan.stockCode);
				contentValues.put("LINKCODE", updateQuickScan.linkCode);
				contentValues.put("Description1", updateQuickScan.description1);
				contentValues.put("BUTTONSEQ", updateQuickScan.buttonSeq);
				contentValues.put("QUANTITY", updateQuickScan.quantity);
				contentValues.put("ShortName", updateQuickScan.shortName);
				contentValues.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
				database.update("STKQuickScan", contentValues,
						"CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND MENUCODE=? AND SPLITCODE=? ",
						new String[]{String.valueOf(updateQuickScan.company), String.valueOf(updateQuickScan.branch),
								String.valueOf(updateQuickScan.stockCode), String.valueOf(updateQuickScan.linkCode),
								String.valueOf(updateQuickScan.menuCode), String.valueOf(updateQuickScan.splitCode)});
			} else {
				insertQuickScan(updateQuickScan);
			}
		} catch (Exception e) {
			ErrorLogger.logError("[STKQuickScan]::", "SQL LITE ER", e);
		}
	}

	/**
	 * Keyed on CO, BRANCH and CAGECODE. A failure reads as not found.
	 */
	public final boolean hasCageMaster(Cage cage) {
		boolean z = false;
		SQLiteDatabase database = this.database;
		try {
			if (database != null && database.isOpen()) {
				database.isDbLockedByCurrentThread();
			}
			Cursor cursor = this.database.query("STKCageMst", new String[]{"RECID"},
					"CO=? AND BRANCH=? AND CAGECODE=? ",
					new String[]{String.valueOf(cage.company), String.valueOf(cage.branch), String.valueOf(cage.cageCode)},
					null, null, null);
			z = cursor.moveToFirst();
			cursor.close();
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "checkSTKCageMst failed", e);
		}
		return z;
	}

	public final boolean createCategory0(GlAccountRecord category0) {
		long j;
		SQLiteDatabase database = this.database;
		try {
			if (database != null && database.isOpen()) {
				database.isDbLockedByCurrentThread();
			}
			ContentValues contentValues = new ContentValues();
			contentValues.put("CO", category0.company);
			contentValues.put("Category0", category0.category0);
			contentValues.put("GLSubAccNo", category0.glSubAccNo);
			contentValues.put("GLAccNo", category0.glAccNo);
			contentValues.put("GLPostGroupCode", category0.name);
			contentValues.put("Description", category0.notes);
			contentValues.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
			// Only a positive row id counts as success. A -1 from insert gives false.
			j = database.insert("STKCategory0", null, contentValues);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "createSTKCategory0 failed", e);
			return false;
		}
		return j > 0;
	}

	public final boolean deleteCategory0(String str, String str2) {
		boolean z = false;
		SQLiteDatabase database = this.database;
		try {
			if (database != null && database.isOpen()) {
				database.isDbLockedByCurrentThread();
			}
			// Returns true whether or not a row was removed.
			database.delete("STKCategory0", "CO=? AND Category0=?",
					new String[]{String.valueOf(str), String.valueOf(str2)});
			z = true;
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKCategory0 failed", e);
		}
		return z;
	}

	public final StockMaster getMasterByStockAndLink(String str, String str2, String str3, String ln) {
		StockMaster sTKMaster = null;
		SQLiteDatabase database = this.database;
		try {
			if (database != null && database.isOpen()) {
				database.isDbLockedByCurrentThread();
			}
			// Both codes must match here, unlike getMaster, which accepts either one.
			Cursor rawQuery = database.rawQuery("SELECT * FROM STKMaster WHERE CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? ORDER BY RECID ASC", new String[]{str, str2, str3, ln});
			try {
				rawQuery.moveToFirst();
				if (!rawQuery.isAfterLast()) {
					sTKMaster = DepartmentRepository.cursorToSTKMaster(rawQuery, true);
				}
			} finally {
				if (rawQuery != null) {
					rawQuery.close();
				}
			}
		} catch (Exception e) {
			ErrorLogger.logError("[getSTKMaster]::", "SQL LITE ER", e);
		}
		return sTKMaster;
	}

	/**
	 * Same upsert as updateQuickScan, but against the sub-menu table.
	 */
	public final void updateQuickScanSubMenu(QuickScanRecord updateQuickScanSub) {
		SQLiteDatabase database = this.database;
		try {
			if (database != null && database.isOpen()) {
				database.isDbLockedByCurrentThread();
			}
			if (checkQuickScanSubMenu(updateQuickScanSub)) {
				ContentValues contentValues = new ContentValues();
				contentValues.put("CO", updateQuickScanSub.company);
				contentValues.put("BRANCH", updateQuickScanSub.branch);
				contentValues.put("MENUCODE", updateQuickScanSub.menuCode);
				contentValues.put("ITEMTYPE", updateQuickScanSub.itemType);
				contentValues.put("SPLITCODE", updateQuickScanSub.splitCode);
				contentValues.put("STOCKCODE", updateQuickScanSub.stockCode);
				contentValues.put("LINKCODE", updateQuickScanSub.linkCode);
				contentValues.put("Description1", updateQuickScanSub.description1);
				contentValues.put("BUTTONSEQ", updateQuickScanSub.buttonSeq);
				contentValues.put("QUANTITY", updateQuickScanSub.quantity);
				contentValues.put("ShortName", updateQuickScanSub.shortName);
				contentValues.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
				database.update("STKQuickScanSubMenu", contentValues,
						"CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND MENUCODE=?  AND SPLITCODE=? ",
						new String[]{String.valueOf(updateQuickScanSub.company), String.valueOf(updateQuickScanSub.branch),
								String.valueOf(updateQuickScanSub.stockCode), String.valueOf(updateQuickScanSub.linkCode),
								String.valueOf(updateQuickScanSub.menuCode), String.valueOf(updateQuickScanSub.splitCode)});
			} else {
				createSTKQuickScanSubMenu(updateQuickScanSub);
			}
		} catch (Exception e) {
			ErrorLogger.logError("[STKQuickScanSubMenu]::", "SQL LITE ER", e);
		}
	}

	/**
	 * Keyed on CO and Category0. A failure reads as not found.
	 */
	public final boolean hasCategory0(GlAccountRecord category0) {
		boolean z = false;
		SQLiteDatabase database = this.database;
		try {
			if (database != null && database.isOpen()) {
				database.isDbLockedByCurrentThread();
			}
			Cursor cursor = this.database.query("STKCategory0", new String[]{"RECID"},
					"CO=? AND Category0=?  ",
					new String[]{String.valueOf(category0.company), String.valueOf(category0.category0)},
					null, null, null);
			z = cursor.moveToFirst();
			cursor.close();
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "checkSTKCategory0 failed", e);
		}
		return z;
	}

	public final void createCategory0List(ArrayList<GlAccountRecord> list) {
		// Unlike the other methods, failures here are not caught. A null database or a failed
		// beginTransaction reaches the caller.
		SQLiteDatabase database = this.database;
		if (database != null && database.isOpen()) {
			database.isDbLockedByCurrentThread();
		}
		// One timestamp is taken up front, so every row in the batch gets the same DTO.
		String format = AppGlobals.dateTimeFormat.format(new Date());
		// All rows go in one transaction, which is much faster than one per insert. A row that
		// throws is logged and skipped, and the rest are still committed, so a partial list can be
		// stored. An empty list commits nothing.
		database.beginTransaction();
		try {
			for (GlAccountRecord glAccountRecord : list) {
				try {
					ContentValues contentValues = new ContentValues();
					contentValues.put("CO", glAccountRecord.company);
					contentValues.put("Category0", glAccountRecord.category0);
					contentValues.put("GLSubAccNo", glAccountRecord.glSubAccNo);
					contentValues.put("GLAccNo", glAccountRecord.glAccNo);
					contentValues.put("GLPostGroupCode", glAccountRecord.name);
					contentValues.put("Description", glAccountRecord.notes);
					contentValues.put("DTO", format);
					database.insert("STKCategory0", null, contentValues);
				} catch (Exception e) {
					e.fillInStackTrace();
					Log.e("stockDB", "createSTKCategory0s failed", e);
				}
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public final void deleteAllCategory0() {
		SQLiteDatabase database = this.database;
		try {
			if (database != null && database.isOpen()) {
				database.isDbLockedByCurrentThread();
			}
			// Empties the table for every company.
			database.delete("STKCategory0", null, null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKCategory0s failed", e);
		}
	}

	/**
	 * Three codes play different roles here. str3 is the price code, wh picks the balance row that
	 * is joined, and str4 only drives the warehouse filter below. str5 and link select the stock
	 * row.
	 */
	public final StockMaster getMasterWithPriceAndBalance(String str,
			String str2, String str3, String str4, String wh,
			String str5, String link) {

		StockMaster sTKMaster = null;
		SQLiteDatabase database = this.database;
		try {
			if (database != null && database.isOpen()) {
				database.isDbLockedByCurrentThread();
			}
			String format = AppGlobals.dateFormat.format(new Date());
			String str6 = " FROM STKMaster T0 " +
					"  LEFT JOIN STKPrice TP ON T0.[CO]=TP.[CO]"
					+ " AND T0.[BRANCH]=TP.[BRANCH] AND T0.[STOCKCODE]=TP.[STOCKCODE] AND T0.[LINKCODE]=TP.[LINKCODE]"
					+ " AND TP.[PRICECODE]=" + AppUtils.quote(str3) + "  AND (TP.[FROMDATE] <=" + AppUtils.quote(format) + " OR TP.[FROMDATE]='')"
					+ " AND (TP.[TODATE] >= " + AppUtils.quote(format) + " OR TP.[TODATE]='')"
					+ "  LEFT JOIN STKBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[STOCKCODE]=TB.[STOCKCODE] AND TB.[WH]=" + AppUtils.quote(wh) + "   ";
			String str7 = " WHERE " + " T0.CO=" + AppUtils.quote(str) + " AND T0.BRANCH=" + AppUtils.quote(str2) + "   AND " + " T0.STOCKCODE=" + AppUtils.quote(str5) + " AND T0.LINKCODE=" + AppUtils.quote(link) + "  ";
			String str8 = " SELECT T0.* ,TP.[PRICECODE],TP.[EXCL],TP.[INCL]" +
					",TB.[WH],TB.[Onhand],TB.[SalesOrder]" + str6;
			// With setting 948 on, only items that have a balance row in warehouse str4 are found
			if (AppUtils.getString(AppGlobals.settingsMap, 948).equalsIgnoreCase("Y")
					&& !str4.isEmpty()) {
				str8 = str8
						+ str7
						+ " AND EXISTS(SELECT S0.STOCKCODE FROM STKBalance S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE "
						+ " AND S0.[WH] ="
						+ AppUtils.quote(str4) + " ) ";
			} else {
				str8 = str8 + str7;
			}
			// If several price or balance rows match, the master row comes back once per match.
			// There is no ORDER BY, so which of them is read first is not fixed.
			Cursor rawQuery = database.rawQuery(str8, null);
			try {
				rawQuery.moveToFirst();
				if (!rawQuery.isAfterLast()) {
					sTKMaster = DepartmentRepository.cursorToSTKMaster(rawQuery, false);
				}
			} finally {
				if (rawQuery != null) {
					rawQuery.close();
				}
			}
		} catch (Exception e) {
			ErrorLogger.logError("[getSTKMaster]::", "SQL LITE ER", e);
		}
		return sTKMaster;
	}

	/**
	 * Upsert keyed on CO, SUBDEPT and DEPTCODE.
	 */
	public final void updateSubDept(CompositeKey2 updateSubDept) {
		SQLiteDatabase database = this.database;
		try {
			if (database != null && database.isOpen()) {
				database.isDbLockedByCurrentThread();
			}
			if (checkSubDept(updateSubDept)) {
				ContentValues contentValues = new ContentValues();
				contentValues.put("CO", updateSubDept.code);
				contentValues.put("DEPTCODE", updateSubDept.kind);
				contentValues.put("SUBDEPT", updateSubDept.category);
				contentValues.put("Description", updateSubDept.label);
				contentValues.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
				database.update("STKSUBDEPT", contentValues,
						"CO=? AND SUBDEPT=? AND DEPTCODE=? ",
						new String[]{String.valueOf(updateSubDept.code), String.valueOf(updateSubDept.category),
								String.valueOf(updateSubDept.kind)});
			} else {
				createSTKSubDept(updateSubDept);
			}
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "updateSTKSUBDEPT failed", e);
		}
	}

    // ---- prices for an order line (AppGlobals.loadPriceOptions) ----

    private static final String ITEM_PRICE_SELECT = "SELECT IFNULL(P.EXCL,0), IFNULL(P.INCL,0), IFNULL(B.Onhand,0),"
            + " IFNULL(M.AvgCostExcl,0), IFNULL(M.AvgCostIncl,0), IFNULL(M.BuyCostExcl,0), IFNULL(M.BuyCostIncl,0),"
            + " IFNULL(M.LastCostExcl,0), IFNULL(M.LastCostIncl,0), IFNULL(M.ListCostExcl,0), IFNULL(M.ListCostIncl,0)"
            + " FROM STKMaster M";

    private static ItemPrice readItemPrice(Cursor cursor) {
        ItemPrice price = new ItemPrice();
        price.priceExcl = cursor.getDouble(0);
        price.priceIncl = cursor.getDouble(1);
        price.onHand = cursor.getDouble(2);
        price.avgCostExcl = cursor.getDouble(3);
        price.avgCostIncl = cursor.getDouble(4);
        price.buyCostExcl = cursor.getDouble(5);
        price.buyCostIncl = cursor.getDouble(6);
        price.lastCostExcl = cursor.getDouble(7);
        price.lastCostIncl = cursor.getDouble(8);
        price.listCostExcl = cursor.getDouble(9);
        price.listCostIncl = cursor.getDouble(10);
        return price;
    }

    /**
     * The item's selling price in a price code and warehouse, its quantity on hand in a warehouse
     * and its costs; null when the item is not stocked.
     */
    public final ItemPrice getItemPrice(String co, String branch, String priceCode, String priceWh, String balanceWh,
                                        String stockCode, String linkCode) {
        try (Cursor cursor = database.rawQuery(ITEM_PRICE_SELECT
                + " LEFT JOIN STKPrice P ON P.CO=M.CO AND P.BRANCH=M.BRANCH AND P.STOCKCODE=M.STOCKCODE AND P.LINKCODE=M.LINKCODE"
                + " AND P.PRICECODE=? AND P.WH=?"
                + " LEFT JOIN STKBalance B ON B.CO=M.CO AND B.BRANCH=M.BRANCH AND B.STOCKCODE=M.STOCKCODE AND B.LINKCODE=M.LINKCODE AND B.WH=?"
                + " WHERE M.CO=? AND M.BRANCH=? AND M.STOCKCODE=? AND M.LINKCODE=? LIMIT 1",
                new String[]{priceCode, priceWh, balanceWh, co, branch, stockCode, linkCode})) {
            return cursor.moveToFirst() ? readItemPrice(cursor) : null;
        } catch (Exception ex) {
            Log.e("stockDB", "getItemPrice failed", ex);
            return null;
        }
    }

    /** A kit component's price (its first price code in any warehouse), stock on hand and costs. */
    public final ItemPrice getComponentPrice(String co, String branch, String stockCode, String linkCode) {
        try (Cursor cursor = database.rawQuery(ITEM_PRICE_SELECT
                + " LEFT JOIN STKPrice P ON P.CO=M.CO AND P.BRANCH=M.BRANCH AND P.STOCKCODE=M.STOCKCODE AND P.LINKCODE=M.LINKCODE"
                + " LEFT JOIN STKBalance B ON B.CO=M.CO AND B.BRANCH=M.BRANCH AND B.STOCKCODE=M.STOCKCODE AND B.LINKCODE=M.LINKCODE"
                + " WHERE M.CO=? AND M.BRANCH=? AND M.STOCKCODE=? AND M.LINKCODE=? ORDER BY P.PRICECODE LIMIT 1",
                new String[]{co, branch, stockCode, linkCode})) {
            return cursor.moveToFirst() ? readItemPrice(cursor) : null;
        } catch (Exception ex) {
            Log.e("stockDB", "getComponentPrice failed", ex);
            return null;
        }
    }

    /** The item's prices in a price code, by start date. */
    public final ArrayList<PriceListEntry> getPriceListEntries(String co, String branch, String stockCode, String linkCode,
                                                              String priceCode) {
        ArrayList<PriceListEntry> entries = new ArrayList<>();
        try (Cursor cursor = database.query("STKPrice", null, "CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND PRICECODE=?",
                new String[]{co, branch, stockCode, linkCode, priceCode}, null, null, "FROMDATE ASC")) {
            while (cursor.moveToNext()) {
                PriceListEntry entry = new PriceListEntry();
                entry.description = AppUtils.readString(cursor, "DESCRIPTION");
                entry.startDate = AppUtils.readString(cursor, "FROMDATE");
                entry.endDate = AppUtils.readString(cursor, "TODATE");
                entry.priceExcl = AppUtils.readDouble(cursor, "EXCL");
                entry.priceIncl = AppUtils.readDouble(cursor, "INCL");
                entries.add(entry);
            }
        } catch (Exception ex) {
            Log.e("stockDB", "getPriceListEntries failed", ex);
        }
        return entries;
    }

    /** The components of a kit item. */
    public final ArrayList<KitComponent> getKitComponents(String co, String branch, String stockCode) {
        ArrayList<KitComponent> components = new ArrayList<>();
        try (Cursor cursor = database.query("STKKitMaster", null, "CO=? AND BRANCH=? AND STOCKCODE=?",
                new String[]{co, branch, stockCode}, null, null, "RECID ASC")) {
            while (cursor.moveToNext()) {
                KitComponent component = new KitComponent();
                component.company = AppUtils.readString(cursor, "CO");
                component.branch = AppUtils.readString(cursor, "BRANCH");
                component.stockCode = AppUtils.readString(cursor, "KITSTOCKCODE");
                component.stockVariant = AppUtils.readString(cursor, "KITLINKCODE");
                component.fixedCost = AppUtils.readString(cursor, "KITFIXEDCOST");
                components.add(component);
            }
        } catch (Exception ex) {
            Log.e("stockDB", "getKitComponents failed", ex);
        }
        return components;
    }

    /** The contract price rules (SysContactDet with their header's dates) of the item. */
    public final ArrayList<ContractPrice> getContractPrices(String co, String branch, String stockCode, String linkCode) {
        ArrayList<ContractPrice> prices = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("SELECT D.*, IFNULL(H.FROMDATE,'') AS HFROMDATE, IFNULL(H.TODATE,'') AS HTODATE"
                + " FROM SysContactDet D LEFT JOIN SysCPRHdr H ON H.CO=D.CO AND H.BRANCH=D.BRANCH AND H.CPRNO=D.CPRNO"
                + " WHERE D.CO=? AND D.BRANCH=? AND D.STOCKCODE=? AND D.LINKCODE=? ORDER BY D.CPRNO, D.FROMQTY",
                new String[]{co, branch, stockCode, linkCode})) {
            while (cursor.moveToNext()) {
                ContractPrice price = new ContractPrice();
                price.status = AppUtils.readString(cursor, "STATUS");
                price.priceExcl = AppUtils.readDouble(cursor, "PRICEEXCL");
                price.priceIncl = AppUtils.readDouble(cursor, "PRICEINCL");
                price.taxCode = AppUtils.readString(cursor, "VATCODE");
                price.discountPercent = AppUtils.readDouble(cursor, "DISCOUNTPERC");
                price.priceCode = AppUtils.readString(cursor, "PRCODE");
                price.linkedItemCode = AppUtils.readString(cursor, "FREESTOCKCODE");
                price.linkedVariant = AppUtils.readString(cursor, "FREELINKCODE");
                price.contractType = AppUtils.readString(cursor, "CPRTYPE");
                price.minQty = AppUtils.readDouble(cursor, "FROMQTY");
                price.maxQty = AppUtils.readDouble(cursor, "TOQTY");
                price.startDate = AppUtils.readString(cursor, "HFROMDATE");
                price.endDate = AppUtils.readString(cursor, "HTODATE");
                price.linkedQty = AppUtils.readDouble(cursor, "FREEQTY");
                price.linkedPrice = AppUtils.readDouble(cursor, "FREEPER");
                price.groupCode = AppUtils.readString(cursor, "CPRNO");
                price.limitQty = AppUtils.readDouble(cursor, "MAXQTY");
                price.flag = AppUtils.readString(cursor, "PRICERULE");
                prices.add(price);
            }
        } catch (Exception ex) {
            Log.e("stockDB", "getContractPrices failed", ex);
        }
        return prices;
    }

    /** The price terms (SysContactSuppliers) given to an account. */
    public final ArrayList<SupplierPromotion> getSupplierPromotions(String co, String branch, String account) {
        ArrayList<SupplierPromotion> promotions = new ArrayList<>();
        try (Cursor cursor = database.query("SysContactSuppliers", null, "CO=? AND BRANCH=? AND ACCOUNT=?",
                new String[]{co, branch, account}, null, null, "RECID ASC")) {
            while (cursor.moveToNext()) {
                SupplierPromotion promotion = new SupplierPromotion();
                promotion.preferred = AppUtils.readString(cursor, "ALLOWPROMO");
                promotion.costPlusPercent = AppUtils.readDouble(cursor, "COSTPLUS");
                promotion.sellMinusPercent = AppUtils.readDouble(cursor, "SELLMINUS");
                promotion.sellPlusPercent = AppUtils.readDouble(cursor, "SELLPLUS");
                promotion.discountPercent = AppUtils.readDouble(cursor, "DISCOUNT");
                promotions.add(promotion);
            }
        } catch (Exception ex) {
            Log.e("stockDB", "getSupplierPromotions failed", ex);
        }
        return promotions;
    }

    /** Hands the shared connection back; it stays open for the other screens (as HubDatabase.release). */
    public void release() {
    }

    /** Closes the stock database, as closeDB. */
    public void close() {
        closeDB();
    }

    /** Hands the shared stock database back; it stays open for the other holders (as AccountDao.closeDB). */
    public static synchronized void closeDB() {
        if (instance != null && (instance.database == null || !instance.database.isOpen())) {
            instance = null;
        }
    }

    /** Adds the item's balance row in a warehouse. */
    public final boolean createStockBalance(StockBalance stockBalance) {
        try {
            ContentValues values = new ContentValues();
            values.put("CO", stockBalance.company);
            values.put("BRANCH", stockBalance.branch);
            values.put("WH", stockBalance.warehouse);
            values.put("STOCKCODE", stockBalance.stockCode);
            values.put("LINKCODE", stockBalance.linkCode);
            values.put("LastSupplier", stockBalance.lastSupplier);
            values.put("LastInvoiceNo", stockBalance.lastInvoiceNo);
            values.put("LastGRVNo", stockBalance.lastGrvNo);
            values.put("AP", Long.valueOf(stockBalance.ap));
            values.put("Onhand", Double.valueOf(stockBalance.onhand));
            values.put("SalesOrder", Double.valueOf(stockBalance.salesOrder));
            values.put("PurOrder", Double.valueOf(stockBalance.purOrder));
            values.put("Laybye", Double.valueOf(stockBalance.laybye));
            values.put("Dispatch", Double.valueOf(stockBalance.dispatch));
            values.put("Consignment", Double.valueOf(stockBalance.consignment));
            values.put("Unpacked", Double.valueOf(stockBalance.unpacked));
            values.put("Intransit", Double.valueOf(stockBalance.intransit));
            values.put("Cases", Long.valueOf(stockBalance.cases));
            values.put("Damaged", Double.valueOf(stockBalance.damaged));
            values.put("SplitQty", Long.valueOf(stockBalance.splitQty));
            values.put("Weight", Double.valueOf(stockBalance.weight));
            values.put("LastQuantity", Double.valueOf(stockBalance.lastQuantity));
            values.put("LastCostExcl", Double.valueOf(stockBalance.lastCostExcl));
            values.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
            return database.insert("STKBalance", null, values) > 0;
        } catch (Exception e) {
            Log.e("stockDB", "createStockBalance failed", e);
            return false;
        }
    }

    public final boolean createBrand(Brand brand) {
        try {
            ContentValues values = new ContentValues();
            values.put("CO", brand.company);
            values.put("BrandID", brand.brandId);
            values.put("ParentID", brand.parentId);
            values.put("BrandName", brand.brandName);
            values.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
            return database.insert("STKBrands", null, values) > 0;
        } catch (Exception e) {
            Log.e("stockDB", "createBrand failed", e);
            return false;
        }
    }

    /** Whether the variant promotion already has this price band. */
    public final boolean hasVariantPrice(PromotionVariant record) {
        try (Cursor cursor = database.query("SysVariantDet", new String[]{"RECID"},
                "VARIANTCODE=? AND VARIANTPROMO=? AND FROMQTY=? AND TOQTY=?",
                new String[]{String.valueOf(record.variantCode), String.valueOf(record.variantPromo),
                        String.valueOf(record.fromQty), String.valueOf(record.toQty)}, null, null, null, "1")) {
            return cursor.moveToFirst();
        } catch (Exception e) {
            Log.e("stockDB", "hasVariantPrice failed", e);
            return false;
        }
    }

    // ---- The stock tables under the names the server import uses (ServerImportActivity, s2-h1) ----

    public final void clearAltBarcodes() {
        deleteAltBarcode();
    }

    public final void clearAltStockCodes() {
        clearTable("STKAltStockCodes");
    }

    public final void clearAltSuppliers() {
        clearTable("STKAltSuppliers");
    }

    public final void clearBrands() {
        deleteAllBrands();
    }

    public final void clearCategories0() {
        deleteAllCategory0();
    }

    public final void clearCategories1() {
        deleteStockCategory1s();
    }

    public final void clearCategories2() {
        deleteStockCategory2s();
    }

    public final void clearContractPromotions() {
        clearSTKCPRHDR();
    }

    public final void clearDepartments() {
        deleteDepartments();
    }

    public final void clearSubDepartments() {
        clearTable("STKSUBDEPT");
    }

    public final void clearQuickScans() {
        clearSTKQuickScan();
    }

    public final void clearQuickScanSubMenus() {
        deleteSTKQuickScanSubMenus();
    }

    public final void clearStockMasters() {
        deleteStockMasters();
    }

    public final void clearStockPrices() {
        deletePrices();
    }

    public final void clearStockSizes() {
        clearTable("STKMstSizes");
    }

    public final void clearStockTransactions() {
        deleteAllStkTxan();
    }

    /** Drops the branch's stock transactions dated on or after the date (they are imported again). */
    public final void deleteStockTransactionsSince(String company, String branch, Date date) {
        try {
            database.delete("STKTxan", "CO=? AND BRANCH=? AND TRANDATE>=?",
                    new String[]{company, branch, AppGlobals.dateFormat.format(date)});
        } catch (Exception e) {
            Log.e("stockDB", "deleteStockTransactionsSince failed", e);
        }
    }

    public final void clearVariantPromotions() {
        clearSysVariantHdr();
    }

    public final void clearVariants() {
        clearTable("STKVARIANT");
    }

    public final void createComboPrices(ArrayList<ServiceDetails> list) {
        insertComboPrices(list);
    }

    public final void createCprHeaders(ArrayList<SettingsRecord2> list) {
        createSTKCPRHDRs(list);
    }

    public final void createVariantHeaders(ArrayList<RecordKey> list) {
        insertVariantHeaders(list);
    }

    public final void createVariantPrices(ArrayList<PromotionVariant> list) {
        insertVariantDetails(list);
    }

    public final boolean saveAdjReason(AdjReason reason) {
        return updateAdjReason(reason);
    }

    private void clearTable(String table) {
        try {
            database.delete(table, null, null);
        } catch (Exception e) {
            Log.e("stockDB", "clearing " + table + " failed", e);
        }
    }

    // ---- batch saves and client stamps of the stock imports (ViewItemsActivity, ServerImportActivity) (s2-h15) ----

    /** Adds a page of alternative suppliers in one transaction (createAltSupplier per row). */
    public final void insertAltSuppliers(java.util.List<TicketDraft> suppliers) {
        database.beginTransaction();
        try {
            for (TicketDraft supplier : suppliers) {
                createAltSupplier(supplier);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("stockDB", "insertAltSuppliers failed", e);
        } finally {
            database.endTransaction();
        }
    }

    public final void createAltSuppliers(ArrayList<TicketDraft> suppliers) {
        insertAltSuppliers(suppliers);
    }

    /** Adds a page of brands in one transaction (createBrand per row). */
    public final void insertBrands(java.util.List<Brand> brands) {
        database.beginTransaction();
        try {
            for (Brand brand : brands) {
                createBrand(brand);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("stockDB", "insertBrands failed", e);
        } finally {
            database.endTransaction();
        }
    }

    /** Stamps the client on the stock masters that carry none yet. */
    public final boolean updateStockClients(String clientCode, String clientName) {
        try {
            database.execSQL("UPDATE STKMaster SET CLIENTCODE=?, CLIENTNAME=? WHERE IFNULL(CLIENTCODE,'')=''",
                    new Object[]{clientCode, clientName});
            return true;
        } catch (Exception e) {
            Log.e("stockDB", "updateStockClients failed", e);
            return false;
        }
    }

    /** Stamps the client on the stock variants that carry none yet. */
    public final boolean updateVariantClients(String clientCode) {
        try {
            database.execSQL("UPDATE STKVARIANT SET CLIENTCODE=? WHERE IFNULL(CLIENTCODE,'')=''", new Object[]{clientCode});
            return true;
        } catch (Exception e) {
            Log.e("stockDB", "updateVariantClients failed", e);
            return false;
        }
    }

    /** Saves a department (STKDEPT, keyed by company and department code): updated when there, else added. */
    public final boolean updateDepartment(Department dept) {
        try {
            ContentValues values = new ContentValues();
            values.put("CO", dept.company);
            values.put("DEPTCODE", dept.deptCode);
            values.put("GLSubAccNo", dept.glSubAccNo);
            values.put("DEFGP", dept.defaultGp);
            values.put("PRICEROUNDING", dept.priceRounding);
            values.put("Description", dept.description);
            values.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
            if (database.update("STKDEPT", values, "CO=? AND DEPTCODE=?", new String[]{dept.company, dept.deptCode}) > 0) {
                return true;
            }
            return database.insert("STKDEPT", null, values) > 0;
        } catch (Exception e) {
            Log.e("stockDB", "updateDepartment failed", e);
            return false;
        }
    }
}
