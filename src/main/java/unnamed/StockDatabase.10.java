package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;

public final class StockDatabase {
	public static StockDatabase instance;
	public static final String[] statusArray = new String[] { "C", "N", "E" };

	public final SQLiteDatabase database;
	public int noOfPages = 0, currentPage = 0, pendingForSync = 0;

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
					+ " WHERE  T0.CO=" + DbUtils.quoteSql(deviceID) + " GROUP BY T0.CO  ,T0.VARIANTCODE   HAVING COUNT(1)>1 ";
			// Each result row is one duplicated variant code with its total count and largest
			// RECID.
			Cursor cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				String variantCode = DbUtils.getStringColumn(cursor, "VARIANTCODE");
				int lastId = DbUtils.getIntColumn(cursor, "LAST_ID");

				deleteSql.append("DELETE FROM STKVARIANT WHERE CO=").append(DbUtils.quoteSql(deviceID)).append(" AND  VARIANTCODE=")
						.append(DbUtils.quoteSql(variantCode)).append(" AND RECID<>").append(DbUtils.quoteSql(String.valueOf(lastId))).append("; ");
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
				values.put("DTO", AppConfig.dateTimeFormat.format(new Date()));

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
			values.put("CO", promoComboRecord.co);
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
			values.put("DTO", AppConfig.dateTimeFormat.format(new Date()));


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
			ArrayList<QuickScanRecord> quickMenuStocks = getQuickScanStocks(stockRecord.co, stockRecord.branch,
					stockRecord.stockCode, stockRecord.linkCode);
			for (QuickScanRecord logQuickMenuRecord : quickMenuStocks) {
				logQuickMenuRecord.primaryCode = stockRecord.menuCode;
				logQuickMenuRecord.secondaryCode = stockRecord.menuCode;
				updateQuickScan(logQuickMenuRecord);
			}

			ArrayList<QuickScanRecord> quickMenuTemplates = getQuickScanSubMenuStocks(stockRecord.co,stockRecord.branch,stockRecord.stockCode, stockRecord.linkCode);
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
				int max = DbUtils.parseIntValue(DbUtils.getSetting(AppConfig.settingsMap, 933));
				if (max <= 0)
					max = 10;
				String todayStr = AppConfig.dateFormat.format(new Date());
				boolean showPromos = (DbUtils.getSetting(AppConfig.settingsMap, 902).equalsIgnoreCase("Y"));

				// Price rows apply only when today lies in their date range, and an empty FROMDATE
				// or TODATE leaves that end open. The bounds are compared as text, so dateFormat
				// must sort in date order.
				String joins = " FROM STKMaster T0   LEFT JOIN STKPrice TP" + " ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[STOCKCODE]=TP.[STOCKCODE]"
						+ " AND T0.[LINKCODE]=TP.[LINKCODE] AND TP.[PRICECODE]=" + DbUtils.quoteSql(priceCode)
						+ "  AND (TP.[FROMDATE] <=" + DbUtils.quoteSql(todayStr) + " OR TP.[FROMDATE]='') AND (TP.[TODATE] >= "
						+ DbUtils.quoteSql(todayStr) + " OR TP.[TODATE]='')  LEFT JOIN STKBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[STOCKCODE]=TB.[STOCKCODE] AND TB.[WH]=" + DbUtils.quoteSql(defaultWh) + "   ";
				buffer = new StringBuilder(" WHERE  T0.CO=").append(DbUtils.quoteSql(deviceId)).append(" AND T0.BRANCH=").append(DbUtils.quoteSql(branch))
						.append("  ");

				if (DbUtils.getSetting(AppConfig.settingsMap, 948).equalsIgnoreCase("Y") && !whSource.isEmpty())
					buffer.append(" AND EXISTS(SELECT S0.STOCKCODE FROM STKBalance S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE  AND S0.[WH] =")
							.append(DbUtils.quoteSql(whSource)).append(" ) ");

				// TP is a LEFT JOIN, so a stock outside types S, M, X and E with no price row has
				// a NULL INCL and is dropped by this filter.
				if (DbUtils.getSetting(AppConfig.settingsMap, 906).equalsIgnoreCase("Y"))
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
							+ " AND S0.TXTP IN ('POSCSH','POSASL','POSCSR','POSART') AND S0.TRANDATE="+DbUtils.quoteSql(dto)+" ";
				}
				String sql = " SELECT T0.[RECID],T0.[BrandID],T0.[CO],T0.[BRANCH],T0.[STOCKTYPE],T0.[STOCKCODE],T0.[LINKCODE]"
						+ ",T0.[BARCODE],T0.[DESCRIPTION1],T0.[DESCRIPTION2],T0.[VATCODE],T0.[STATUS],T0.[UNITS],"
						+ "T0.[COSTDECIMAL],T0.[QTYDECIMAL],T0.[SELLDECIMAL] ,TP.[PRICECODE],TP.[EXCL],TP.[INCL] ,TB.[WH],TB.[Onhand],"
						+"TB.[SalesOrder] ,(" + amountStr + ") AS [TOTAL] "
						+ joins + buffer + " ORDER BY (" + amountStr + ") DESC  LIMIT " + max;
				Cursor cursor = db.rawQuery(sql, null);
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					list.add(cursorToSTKMasterSum(cursor));
					cursor.moveToNext();
				}
				cursor.close();
				return list;
			}
		} catch (Exception e) {
			MiscUtils.logWithMessage("[topBuyerDEBMasters]::", "SQL LITE ER", e);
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
				values.put("CO", promoContractPrice.co);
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
	public final ArrayList<STKDept> getDepartments(String co,String branch) {

		ArrayList<STKDept> ls = new ArrayList<STKDept>();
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
			StringBuilder sql = new StringBuilder(" WHERE  T0.CO=").append(DbUtils.quoteSql(co)).append(" " +
					" AND EXISTS(SELECT 1 FROM STKMaster S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=")
					.append(DbUtils.quoteSql(branch)).append(" AND S0.DEPTCODE=T0.DEPTCODE  ) ");

			Cursor cursor = db.rawQuery(" SELECT T0.*  FROM STKDEPT T0  " + sql
					+ " ORDER BY T0.DEPTCODE ASC,T0.Description ASC  ", null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ls.add(cursorToSTKDept(cursor));
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {
			MiscUtils.logWithMessage("[STKDEPT]::", "SQL LITE ER", e);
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
				cv.put("CO", var.co);
				cv.put("Code", var.code);
				cv.put("Description", var.description);
				cv.put("GLAccNo", var.glAccNo);
				cv.put("GLSubAccNo", var.glSubAccNo);
				cv.put("DTO", AppConfig.dateTimeFormat.format(new Date()));
				return db.update("STKAdjReasons", cv, "CO=? AND Code=? ",
						new String[] { String.valueOf(var.co), String.valueOf(var.code) }) > 0;
			} else
				return createAdjustmentReason(var);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "updateSTKAdjReasons failed", e);
			return false;
		}
	}

    public final ArrayList<VipReward> getVipRewardDetails(String co,String branch,String vipRewardCode) {
        ArrayList<VipReward> ls = new ArrayList<VipReward>();
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            // Resets the shared paging counters, as getDepartments does.
            noOfPages = 0;
            currentPage = 0;
            pendingForSync = 0;
            StringBuilder sql = new StringBuilder(" WHERE  T0.CO=").append(DbUtils.quoteSql(co)).append(" AND T0.BRANCH=")
                    .append(DbUtils.quoteSql(branch)).append("   AND  T0.VIPRewardCode=")
                    .append(DbUtils.quoteSql(vipRewardCode)).append("   ");
            Cursor cursor = db.rawQuery(" SELECT T0.*  FROM POSVIPRewardDet T0  "
					+ sql	+ " ORDER BY T0.CO ASC ,T0.BRANCH ASC ,T0.VIPRewardCode DESC,T0.Description1 ASC ", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
				ls.add(cursorToVipReward(cursor));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            MiscUtils.logWithMessage("[browserPOSVIPRewardHdrs]::", "SQL LITE ER", e);
        }
        return ls;
    }
}
