package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;

/**
 * Every method catches its own exceptions, logs them and reports failure as false or null instead
 * of throwing. createCategory0List is the one exception to this.
 */
public final class StockDatabase {
	public static StockDatabase instance;
	public final SQLiteDatabase database;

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

	public final boolean createCageItem(TextRecord3 addLink) {
		long j;
		SQLiteDatabase database = this.database;
		try {
			if (database != null && database.isOpen()) {
				database.isDbLockedByCurrentThread();
			}
			ContentValues contentValues = new ContentValues();
			contentValues.put("CO", addLink.primaryText);
			contentValues.put("BRANCH", addLink.secondaryText);
			contentValues.put("DESCRIPTION1", addLink.detail);
			contentValues.put("STOCKCODE", addLink.kind);
			contentValues.put("CAGECODE", addLink.label);
			contentValues.put("LINKCODE", addLink.title);
			contentValues.put("DTODate", addLink.notes);
			contentValues.put("DTOTime", addLink.owner);
			contentValues.put("DTOUser", addLink.status);
			contentValues.put("DTOMacID", addLink.category);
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
				sTKKitMaster = cursorToSTKKitMaster(cursor);
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {
			MiscUtils.logWithMessage("[getSTKKitMaster]::", "SQL LITE ER", e);
		}
		return sTKKitMaster;
	}

	/**
	 * This is an upsert. When checkPrice finds the row it is updated, otherwise it is inserted. A
	 * null text field makes trim() throw, and the exception is logged with nothing written.
	 */
	public final void updatePrice(ReceiptData updatePrice) {
		SQLiteDatabase database = this.database;
		try {
			if (database != null && database.isOpen()) {
				database.isDbLockedByCurrentThread();
			}
			if (checkPrice(updatePrice)) {
				ContentValues contentValues = new ContentValues();
				contentValues.put("CO", updatePrice.label);
				contentValues.put("BRANCH", updatePrice.address);
				contentValues.put("PRICECODE", updatePrice.phone);
				contentValues.put("STOCKCODE", updatePrice.email.trim());
				contentValues.put("LINKCODE", updatePrice.city.trim());
				contentValues.put("DESCRIPTION", updatePrice.postalCode.trim());
				contentValues.put("FROMDATE",
						updatePrice.country.trim());
				contentValues.put("TODATE", updatePrice.website.trim());
				contentValues.put("EXCL", Double.valueOf(updatePrice.subtotal));
				contentValues.put("INCL", Double.valueOf(updatePrice.tax));
				contentValues.put("MUP", Double.valueOf(updatePrice.discount));
				contentValues.put("GP", Double.valueOf(updatePrice.total));
				contentValues.put("DISCP", Double.valueOf(updatePrice.cashPaid));
				contentValues.put("DISCV", Double.valueOf(updatePrice.change));
				contentValues.put("MAXDISCP", Double.valueOf(updatePrice.cardPaid));
				contentValues.put("MAXDISCV", Double.valueOf(updatePrice.cashback));
				contentValues.put("MINGP", Double.valueOf(updatePrice.voided));
				contentValues.put("DEFAULTMUP", Double.valueOf(updatePrice.tip));
				contentValues.put("DEFAULTGP", Double.valueOf(updatePrice.balance));
				contentValues.put("Rounding", updatePrice.notes.trim());
				contentValues.put("PriceRule", updatePrice.reference.trim());
				contentValues.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
				// The key columns are trimmed on the table side before matching, but the bound
				// values are passed as given.
				database.update("STKPrice", contentValues,
						"CO=? AND BRANCH=? AND TRIM(STOCKCODE)=? AND TRIM(LINKCODE)=?  AND TRIM(PRICECODE)=? ",
						new String[]{String.valueOf(updatePrice.label), String.valueOf(updatePrice.address),
								String.valueOf(updatePrice.email), String.valueOf(updatePrice.city),
								String.valueOf(updatePrice.phone)});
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
	public final boolean hasCageItem(TextRecord3 r) {
		boolean z = false;
		SQLiteDatabase database = this.database;
		try {
			if (database != null && database.isOpen()) {
				database.isDbLockedByCurrentThread();
			}
			Cursor cursor = this.database.query("STKCageItems", new String[]{"RECID"},
					"CO=? AND BRANCH=? AND CAGECODE=? AND STOCKCODE=? AND LINKCODE=? ",
					new String[]{String.valueOf(r.primaryText), String.valueOf(r.secondaryText),
							String.valueOf(r.label), String.valueOf(r.kind), String.valueOf(r.title)},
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
			contentValues.put("BRANCH", cage.name);
			contentValues.put("DESCRIPTION", cage.notes);
			contentValues.put("CAGETYPE", cage.cageType);
			contentValues.put("CAGECODE", cage.cageCode);
			contentValues.put("NETPRINTER", cage.info);
			contentValues.put("DTODate", cage.state);
			contentValues.put("DTOTime", cage.country);
			contentValues.put("DTOUser", cage.website);
			contentValues.put("DTOMacID", cage.status);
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
					sTKMaster = cursorToSTKMaster(rawQuery, true);
				}
			} finally {
				if (rawQuery != null) {
					rawQuery.close();
				}
			}
		} catch (Exception e) {
			MiscUtils.logWithMessage("[getSTKMaster]::", "SQL LITE ER", e);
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
				contentValues.put("BRANCH", updateQuickScan.name);
				contentValues.put("MENUCODE", updateQuickScan.menuCode);
				contentValues.put("ITEMTYPE", updateQuickScan.itemType);
				contentValues.put("SPLITCODE", Integer.valueOf(updateQuickScan.type));
				contentValues.put("STOCKCODE", updateQuickScan.msg);
				contentValues.put("LINKCODE", updateQuickScan.website);
				contentValues.put("Description1", updateQuickScan.notes);
				contentValues.put("BUTTONSEQ", Integer.valueOf(updateQuickScan.status));
				contentValues.put("QUANTITY", Double.valueOf(updateQuickScan.info));
				contentValues.put("ShortName", updateQuickScan.country);
				contentValues.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
				database.update("STKQuickScan", contentValues,
						"CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND MENUCODE=? AND SPLITCODE=? ",
						new String[]{String.valueOf(updateQuickScan.company), String.valueOf(updateQuickScan.name),
								String.valueOf(updateQuickScan.msg), String.valueOf(updateQuickScan.website),
								String.valueOf(updateQuickScan.menuCode), String.valueOf(updateQuickScan.type)});
			} else {
				insertQuickScan(updateQuickScan);
			}
		} catch (Exception e) {
			MiscUtils.logWithMessage("[STKQuickScan]::", "SQL LITE ER", e);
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
					new String[]{String.valueOf(cage.company), String.valueOf(cage.name), String.valueOf(cage.cageCode)},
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
					sTKMaster = cursorToSTKMaster(rawQuery, true);
				}
			} finally {
				if (rawQuery != null) {
					rawQuery.close();
				}
			}
		} catch (Exception e) {
			MiscUtils.logWithMessage("[getSTKMaster]::", "SQL LITE ER", e);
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
				contentValues.put("BRANCH", updateQuickScanSub.name);
				contentValues.put("MENUCODE", updateQuickScanSub.menuCode);
				contentValues.put("ITEMTYPE", updateQuickScanSub.itemType);
				contentValues.put("SPLITCODE", Integer.valueOf(updateQuickScanSub.type));
				contentValues.put("STOCKCODE", updateQuickScanSub.msg);
				contentValues.put("LINKCODE", updateQuickScanSub.website);
				contentValues.put("Description1", updateQuickScanSub.notes);
				contentValues.put("BUTTONSEQ", Integer.valueOf(updateQuickScanSub.status));
				contentValues.put("QUANTITY", Double.valueOf(updateQuickScanSub.info));
				contentValues.put("ShortName", updateQuickScanSub.country);
				contentValues.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
				database.update("STKQuickScanSubMenu", contentValues,
						"CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND MENUCODE=?  AND SPLITCODE=? ",
						new String[]{String.valueOf(updateQuickScanSub.company), String.valueOf(updateQuickScanSub.name),
								String.valueOf(updateQuickScanSub.msg), String.valueOf(updateQuickScanSub.website),
								String.valueOf(updateQuickScanSub.menuCode), String.valueOf(updateQuickScanSub.type)});
			} else {
				createSTKQuickScanSubMenu(updateQuickScanSub);
			}
		} catch (Exception e) {
			MiscUtils.logWithMessage("[STKQuickScanSubMenu]::", "SQL LITE ER", e);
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
					+ " AND TP.[PRICECODE]=" + AppUtils.quoteSql(str3) + "  AND (TP.[FROMDATE] <=" + AppUtils.quoteSql(format) + " OR TP.[FROMDATE]='')"
					+ " AND (TP.[TODATE] >= " + AppUtils.quoteSql(format) + " OR TP.[TODATE]='')"
					+ "  LEFT JOIN STKBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[STOCKCODE]=TB.[STOCKCODE] AND TB.[WH]=" + AppUtils.quoteSql(wh) + "   ";
			String str7 = " WHERE " + " T0.CO=" + AppUtils.quoteSql(str) + " AND T0.BRANCH=" + AppUtils.quoteSql(str2) + "   AND " + " T0.STOCKCODE=" + AppUtils.quoteSql(str5) + " AND T0.LINKCODE=" + AppUtils.quoteSql(link) + "  ";
			String str8 = " SELECT T0.* ,TP.[PRICECODE],TP.[EXCL],TP.[INCL]" +
					",TB.[WH],TB.[Onhand],TB.[SalesOrder]" + str6;
			// With setting 948 on, only items that have a balance row in warehouse str4 are found
			if (AppUtils.getSetting(AppGlobals.settings, 948).equalsIgnoreCase("Y")
					&& !str4.isEmpty()) {
				str8 = str8
						+ str7
						+ " AND EXISTS(SELECT S0.STOCKCODE FROM STKBalance S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE "
						+ " AND S0.[WH] ="
						+ AppUtils.quoteSql(str4) + " ) ";
			} else {
				str8 = str8 + str7;
			}
			// If several price or balance rows match, the master row comes back once per match.
			// There is no ORDER BY, so which of them is read first is not fixed.
			Cursor rawQuery = database.rawQuery(str8, null);
			try {
				rawQuery.moveToFirst();
				if (!rawQuery.isAfterLast()) {
					sTKMaster = cursorToSTKMaster(rawQuery, false);
				}
			} finally {
				if (rawQuery != null) {
					rawQuery.close();
				}
			}
		} catch (Exception e) {
			MiscUtils.logWithMessage("[getSTKMaster]::", "SQL LITE ER", e);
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
}
