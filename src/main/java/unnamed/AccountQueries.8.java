package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.Date;

/**
 * Each method catches any exception, logs it under the tag "accountDB" and returns its default:
 * false for checks and upserts, nothing for deletes.
 */
public final class AccountQueries {
	public static AccountQueries instance;
	public final SQLiteDatabase database;

	/**
	 * Deletes every CRDTxan row for the company and branch. If a code is null, String.valueOf
	 * binds the text "null", so rows with a NULL code are not matched. Failures are only logged.
	 */
	public final void deleteCRDTxan(String companyCode, String branch) {
		final SQLiteDatabase db = database;
		try {
			if (db != null && db.isOpen()) {
				db.isDbLockedByCurrentThread();
			}
			db.delete("CRDTxan", "CO=? AND BRANCH=? ",
					new String[] { String.valueOf(companyCode), String.valueOf(branch) });
			return;
		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteCRDTxan failed", ex);
			return;
		}
	}

	/**
	 * Upsert keyed on CO, Code and SubCode. Returns true when the update touches at least one row
	 * or the insert reports success, and false on an exception.
	 */
	public final boolean updatePOSVIPProgressSub(SubCategory subCategory) {
		boolean rows = false;
		final SQLiteDatabase db = database;
		try {
			if (db != null && db.isOpen()) {
				db.isDbLockedByCurrentThread();
			}
			// The key columns are written back with the values they were matched on, so the key
			// never changes.
			if (checkPOSVIPProgressSub(subCategory)) {
				final ContentValues updateValues = new ContentValues();
				updateValues.put("CO", subCategory.companyCode);
				updateValues.put("Description", subCategory.description);
				updateValues.put("Code", subCategory.code);
				updateValues.put("SubCode", subCategory.subCode);
				updateValues.put("Level", subCategory.level);
				updateValues.put("DTODate", subCategory.dtoDate);
				updateValues.put("DTOTime", subCategory.dtoTime);
				updateValues.put("DTOUser", subCategory.dtoUser);
				updateValues.put("DTOMacID", subCategory.dtoMacId);
				// The update count is compared against zero, so every row sharing the key is
				// overwritten and a count of 0 returns false.
				rows = db.update("POSVIPProgressSub", updateValues,
						"CO=? AND Code=? AND SubCode=? ",
						new String[] { String.valueOf(subCategory.companyCode),
								String.valueOf(subCategory.code),
								String.valueOf(subCategory.subCode) }) > 0L;
			} else {
				rows = insertPosVipProgressSub(subCategory);
			}
			return rows;
		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "updatePOSVIPProgressSub failed", ex);
			return rows;
		}
	}

	/**
	 * True if any address row matches all seven columns. Four columns are bound as arguments and
	 * three are escaped into the clause. Returns false on an empty result or an exception.
	 */
	public final boolean checkDEBMstAddresses(Customer customer) {
		boolean exists = false;
		final SQLiteDatabase db = database;
		try {
			if (db != null && db.isOpen()) {
				db.isDbLockedByCurrentThread();
			}
			Cursor cursor = database.query("DEBMstAddresses",
					new String[] { "RECID" },
					"CO=? AND BRANCH=?  AND ACCOUNT='" + AppUtils.sqlEscape(customer.account)
							+ "'   AND Description=? AND Surname=?  AND FirstName='"
							+ AppUtils.sqlEscape(customer.firstName)
							+ "'  AND Company='" + AppUtils.sqlEscape(customer.company) + "'  ",
					new String[] { String.valueOf(customer.companyCode), String.valueOf(customer.branch),
							String.valueOf(customer.description), String.valueOf(customer.surname) },
					null, null, null);
			// moveToFirst returns false on an empty result, and the cursor is closed whether or
			// not it throws.
			try {
				exists = cursor.moveToFirst();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return exists;
		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "checkDEBMstAddresses failed", ex);
			return exists;
		}
	}

	public final void deleteOldCRDTxan(String companyCode, String branch, Date date) {
		final SQLiteDatabase db = database;
		try {
			if (db != null && db.isOpen()) {
				db.isDbLockedByCurrentThread();
			}
			// TranDate is compared with the cutoff as text formatted by AppGlobals.dateFormat.
			// Stored dates must use that same format for the cutoff to hold. Rows flagged
			// OldTxan='Y' are removed whatever their date.
			db.delete("CRDTxan", "CO=? AND BRANCH=? AND (OldTxan='Y' OR TranDate<"
					+ AppUtils.sqlQuote(AppGlobals.dateFormat.format(date)) + ") ",
					new String[] { String.valueOf(companyCode), String.valueOf(branch) });
			return;
		} catch (Exception ex) {
			ex.fillInStackTrace();
			// This log message differs from the method name, so search for this message when
			// tracing failures.
			Log.e("accountDB", "deleteCRDTxan_OldTXAN failed", ex);
			return;
		}
	}

	/**
	 * Upsert keyed on CO and VIPCatCode, following the same check, then update or insert, pattern.
	 */
	public final boolean updateVIPCategory(VipCategory vipCategory) {
		boolean rows=false;
		final SQLiteDatabase db = database;
		try {
			if (db != null && db.isOpen()) {
				db.isDbLockedByCurrentThread();
			}
			if (checkVIPCategory(vipCategory)) {
				final ContentValues updateValues = new ContentValues();
				updateValues.put("CO", vipCategory.companyCode);
				updateValues.put("Description", vipCategory.description);
				updateValues.put("VIPCatCode", vipCategory.vipCatCode);
				updateValues.put("DTODate", vipCategory.dtoDate);
				updateValues.put("DTOTime", vipCategory.dtoTime);
				updateValues.put("DTOUser", vipCategory.dtoUser);
				updateValues.put("DTOMacID", vipCategory.dtoMacId);
				rows =db.update("VIPCategory", updateValues,
						"CO=? AND VIPCatCode=? ",
						new String[] { String.valueOf(vipCategory.companyCode),
								String.valueOf(vipCategory.vipCatCode) })> 0L;
			} else {
				rows =insertVipCategory(vipCategory);
			}
			return rows;
		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "updateVIPCategory failed", ex);
			return rows;
		}
	}

	public final boolean checkDEBPreAuth(CreditAccount creditAccount) {
		boolean exists = false;
		final SQLiteDatabase db = database;
		try {
			if (db != null && db.isOpen()) {
				db.isDbLockedByCurrentThread();
			}
			Cursor cursor = database.query("DEBPreAuth",
					new String[] { "RECID" },
					"CO=? AND BRANCH=? AND Account=? AND AUTHNO=?  ",
					new String[] { String.valueOf(creditAccount.companyCode), String.valueOf(creditAccount.branch),
							String.valueOf(creditAccount.account), String.valueOf(creditAccount.authNo) },
					null, null, null);
			try {
				exists = cursor.moveToFirst();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return exists;
		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "checkDEBPreAuth failed", ex);
			return exists;
		}
	}

	/**
	 * Clears the whole table for every company and branch.
	 */
	public final void deleteDEBBalance() {
		final SQLiteDatabase db = database;
		try {
			if (db != null && db.isOpen()) {
				db.isDbLockedByCurrentThread();
			}
			db.delete("DEBBalance", null, null);
			return;
		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteDEBBalance failed", ex);
			return;
		}
	}

	/**
	 * Upsert keyed on CO and VIPNo. Every listed column is overwritten, so any field holding null
	 * clears that column instead of leaving it unchanged.
	 */
	public final boolean updateVIPMember(VipMember vipMember) {
		boolean rows=false;
		final SQLiteDatabase db = database;
		try {
			if (db != null && db.isOpen()) {
				db.isDbLockedByCurrentThread();
			}
			if (checkVIPMember(vipMember)) {
				final ContentValues updateValues = new ContentValues();
				updateValues.put("CO", vipMember.companyCode);
				updateValues.put("VIPNo", vipMember.vipNo);
				updateValues.put("SourceBranch", vipMember.sourceBranch);
				updateValues.put("VIPCardNo", vipMember.vipCardNo);
				updateValues.put("Name", vipMember.name);
				updateValues.put("Title", vipMember.title);
				updateValues.put("Address1", vipMember.address1);
				updateValues.put("Address2", vipMember.address2);
				updateValues.put("Address3", vipMember.address3);
				updateValues.put("Address4", vipMember.address4);
				updateValues.put("PostCode", vipMember.postCode);
				updateValues.put("CellNo", vipMember.cellNo);
				updateValues.put("Telephone", vipMember.telephone);
				updateValues.put("EMail", vipMember.eMail);
				updateValues.put("DateJoined", vipMember.dateJoined);
				updateValues.put("BirthDate", vipMember.birthDate);
				updateValues.put("IDNo", vipMember.idNo);
				updateValues.put("Gender", vipMember.gender);
				updateValues.put("Status", vipMember.status);
				updateValues.put("VIPCatCode", vipMember.vipCatCode);
				updateValues.put("VIPPackCode", vipMember.vipPackCode);
				updateValues.put("VIPGradeCode", vipMember.vipGradeCode);
				updateValues.put("DEBAccount", vipMember.debAccount);
				updateValues.put("DTODate", vipMember.dtoDate);
				updateValues.put("DTOTime", vipMember.dtoTime);
				updateValues.put("DTOUser", vipMember.dtoUser);
				updateValues.put("DTOMacID", vipMember.dtoMacId);
				updateValues.put("VendorCardNo", vipMember.vendorCardNo);
				updateValues.put("Area", vipMember.area);
				updateValues.put("Suburb", vipMember.suburb);
				updateValues.put("MemberPswd", vipMember.memberPswd);
				rows = db.update("VIPMember", updateValues,
						"CO=? AND VIPNo=? ",
						new String[] { String.valueOf(vipMember.companyCode),
								String.valueOf(vipMember.vipNo) }) > 0L;
			} else {
				rows=insertVipMember(vipMember);
			}
			return rows;
		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "updateVIPMember failed", ex);
			return rows;
		}
	}

	/**
	 * All eight key columns are escaped into the clause, with TxNo and AP boxed first. The result
	 * is true when at least one row matches and false on an exception.
	 */
	public final boolean checkDEBTxan(DebtorTransaction debtorTransaction) {
		boolean exists = false;
		final SQLiteDatabase db = database;
		try {
			if (db != null && db.isOpen()) {
				db.isDbLockedByCurrentThread();
			}
			Cursor cursor = database.query("DEBTxan",
					new String[] { "RECID" },
					"CO='" + AppUtils.sqlEscape(debtorTransaction.companyCode) + "' AND Account='"
							+ AppUtils.sqlEscape(debtorTransaction.account) + "'  AND TxTp='"
							+ AppUtils.sqlEscape(debtorTransaction.txTp)
							+ "' AND DocNo='" + AppUtils.sqlEscape(debtorTransaction.docNo)
							+ "' AND DrCr='" + AppUtils.sqlEscape(debtorTransaction.drCr)
							+ "' AND TxNo='" + AppUtils.sqlEscape(Integer.valueOf(debtorTransaction.txNo))
							+ "'  AND Reference='"
							+ AppUtils.sqlEscape(debtorTransaction.reference)
							+ "' AND AP='" + AppUtils.sqlEscape(Integer.valueOf(debtorTransaction.ap))
							+ "' ", null, null, null, null);
			try {
				exists = cursor.moveToFirst();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return exists;
		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "checkDEBTxan failed", ex);
			return exists;
		}
	}

	// Removes duplicate balance rows, keeping the newest record per company, AP and account.
	public final void deleteDuplicateDEBBalances(String companyCode) {
		final SQLiteDatabase db = database;
		try {
			if (db != null && db.isOpen()) {
				db.isDbLockedByCurrentThread();
			}
			final ArrayList<String[]> list = new ArrayList<String[]>();
			final String whereClause = " WHERE  T0.CO=" + AppUtils.sqlQuote(companyCode) + "  ";
			// Only groups with more than one row come back. The highest RECID counts as newest.
			// For rows with RECID 3, 7 and 9 under one CO, AP and Account, LAST_ID is 9, and RECID
			// 3 and 7 are deleted.
			final Cursor cursor = db.rawQuery(" SELECT T0.CO,T0.Account,T0.AP,  COUNT(1) AS [TOT],MAX(T0.[RECID]) AS [LAST_ID]    FROM DEBBalance T0  " + whereClause
					+ " GROUP BY T0.CO ,T0.AP, T0.Account   HAVING COUNT(1)>1 ", null);
			String debtorAccountId;
			int apCode;
			int lastRecordID;
			try {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					debtorAccountId = AppUtils.getStringColumn(cursor, "Account");
					apCode = AppUtils.getIntColumn(cursor, "AP");
					lastRecordID = AppUtils.getIntColumn(cursor, "LAST_ID");
					// Array order must match the placeholders in the delete below: CO, AP,
					// Account, then the RECID to keep.
					list.add(new String[] { String.valueOf(companyCode), String.valueOf(apCode),
							String.valueOf(debtorAccountId), String.valueOf(lastRecordID) });
					cursor.moveToNext();
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			// The deletes are collected first and run only after the cursor is closed, so the
			// table is never changed while a grouping query over it is still open.
			db.beginTransaction();
			try {
				final java.util.Iterator<String[]> iterator = list.iterator();
				while (iterator.hasNext()) {
					final String[] args = iterator.next();
					try {
						// A failed delete is logged and skipped inside the loop, so the
						// transaction is still marked successful and the other groups' deletes
						// commit.
						db.execSQL("DELETE FROM DEBBalance WHERE CO=? AND AP=? AND Account=? AND  RECID<>?", args);
					} catch (SQLException sQLException) {
						sQLException.fillInStackTrace();
						Log.e("accountDB", "deleteDEBBalance_Duplicates failed", sQLException);
					}
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} catch (Exception e2) {
			// Only the message is logged here, without the stack trace the inner handlers record.
			Log.e("SQLDB", e2.getMessage());
		}
	}

	/**
	 * Upsert keyed on CO, SourceBranch, VIPNo, TxTp, DocNo, DrCr and Reference. It updates when
	 * checkVIPTxan finds a row and otherwise calls createVipTxan.
	 */
	public final boolean updateVIPTxan(VipTransaction vipTransaction) {
		boolean rows=false;
		final SQLiteDatabase db = database;
		try {
			if (db != null && db.isOpen()) {
				db.isDbLockedByCurrentThread();
			}
			if (checkVIPTxan(vipTransaction)) {
				final ContentValues updateValues = new ContentValues();
				updateValues.put("CO", vipTransaction.companyCode);
				updateValues.put("VIPNo", vipTransaction.vipNo);
				updateValues.put("TranDate", vipTransaction.tranDate);
				updateValues.put("TxTp", vipTransaction.txTp);
				updateValues.put("Details", vipTransaction.details);
				updateValues.put("DocNo", vipTransaction.docNo);
				updateValues.put("Reference", vipTransaction.reference);
				updateValues.put("DrCr", vipTransaction.drCr);
				updateValues.put("Points", vipTransaction.points);
				updateValues.put("DTODate", vipTransaction.dtoDate);
				updateValues.put("DTOTime", vipTransaction.dtoTime);
				updateValues.put("DTOUser", vipTransaction.dtoUser);
				updateValues.put("DTOMacID", vipTransaction.dtoMacId);
				updateValues.put("SourceBranch", vipTransaction.sourceBranch);
				updateValues.put("OldTxan", vipTransaction.oldTxan);
				// All key values are already quoted into the clause, so no bind arguments are
				// passed.
				rows = db.update("VIPTxan", updateValues, "CO=" + AppUtils.sqlQuote(vipTransaction.companyCode)
						+ " AND SourceBranch=" + AppUtils.sqlQuote(vipTransaction.sourceBranch) + "  AND VIPNo=" + AppUtils.sqlQuote(vipTransaction.vipNo)
						+ "  AND TxTp=" + AppUtils.sqlQuote(vipTransaction.txTp) + " AND DocNo=" + AppUtils.sqlQuote(vipTransaction.docNo) + "  AND  DrCr="
						+ AppUtils.sqlQuote(vipTransaction.drCr) + " AND Reference=" + AppUtils.sqlQuote(vipTransaction.reference) + " ", null) > 0L;
			} else {
				rows =createVipTxan(vipTransaction);
			}
			return rows;
		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "updateVIPTxan failed", ex);
			return rows;
		}
	}

	/**
	 * The Code column is matched against taskKey.taskId.
	 */
	public final boolean checkPOSVIPProgress(TaskKey taskKey) {
		boolean exists = false;
		final SQLiteDatabase db = database;
		try {
			if (db != null && db.isOpen()) {
				db.isDbLockedByCurrentThread();
			}
			Cursor cursor = database.query("POSVIPProgress",
					new String[] { "RECID" },
					"CO=? AND Code=? ",
					new String[] { String.valueOf(taskKey.companyCode), String.valueOf(taskKey.taskId) },
					null, null, null);
			try {
				exists = cursor.moveToFirst();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return exists;
		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "checkPOSVIPProgress failed", ex);
			return exists;
		}
	}

	/**
	 * Clears the whole table for every company.
	 */
	public final void deleteDEBContacts() {
		final SQLiteDatabase db = database;
		try {
			if (db != null && db.isOpen()) {
				db.isDbLockedByCurrentThread();
			}
			db.delete("DEBContacts", null, null);
			return;
		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteDEBContacts failed", ex);
			return;
		}
	}

	public final boolean checkPOSVIPProgressSub(SubCategory subCategory) {
		boolean exists = false;
		final SQLiteDatabase db = database;
		try {
			if (db != null && db.isOpen()) {
				db.isDbLockedByCurrentThread();
			}
			Cursor cursor = database.query("POSVIPProgressSub",
					new String[] { "RECID" },
					"CO=? AND Code=? AND SubCode=? ",
					new String[] { String.valueOf(subCategory.companyCode), String.valueOf(subCategory.code),
							String.valueOf(subCategory.subCode) },
					null, null, null);
			try {
				exists = cursor.moveToFirst();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return exists;
		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "checkPOSVIPProgressSub failed", ex);
			return exists;
		}
	}

	/**
	 * Clears the whole table for every company. Log lines from here and deleteDEBMasterByAccount
	 * use the same message.
	 */
	public final void deleteDEBMaster() {
		final SQLiteDatabase db = database;
		try {
			if (db != null && db.isOpen()) {
				db.isDbLockedByCurrentThread();
			}
			db.delete("DEBMaster", null, null);
			return;
		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteDEBMaster failed", ex);
			return;
		}
	}

	public final boolean checkVIPCategory(VipCategory vipCategory) {
		boolean exists = false;
		final SQLiteDatabase db = database;
		try {
			if (db != null && db.isOpen()) {
				db.isDbLockedByCurrentThread();
			}
			Cursor cursor = database.query("VIPCategory",
					new String[] { "RECID" },
					"CO=? AND VIPCatCode=? ",
					new String[] { String.valueOf(vipCategory.companyCode), String.valueOf(vipCategory.vipCatCode) },
					null, null, null);
			try {
				exists = cursor.moveToFirst();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return exists;
		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "checkVIPCategory failed", ex);
			return exists;
		}
	}

	/**
	 * Only the company is bound. The account is escaped into the clause, and all of that account's
	 * rows are removed.
	 */
	public final void deleteDEBMasterByAccount(String companyCode, String debtorAccountId) {
		final SQLiteDatabase db = database;
		try {
			if (db != null && db.isOpen()) {
				db.isDbLockedByCurrentThread();
			}
			db.delete("DEBMaster", "CO=? AND Account='"
					+ AppUtils.sqlEscape(debtorAccountId) + "'  ", new String[] { String.valueOf(companyCode) });
			return;
		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteDEBMaster failed", ex);
			return;
		}
	}

	public final boolean checkVIPMember(VipMember vipMember) {
		boolean exists = false;
		final SQLiteDatabase db = database;
		try {
			if (db != null && db.isOpen()) {
				db.isDbLockedByCurrentThread();
			}
			Cursor cursor = database.query("VIPMember",
					new String[] { "RECID" },
					"CO=? AND VIPNo=? ",
					new String[] { String.valueOf(vipMember.companyCode), String.valueOf(vipMember.vipNo) },
					null, null, null);
			try {
				exists = cursor.moveToFirst();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return exists;
		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "checkVIPMember failed", ex);
			return exists;
		}
	}

	// Removes duplicate debtor master rows, keeping the newest record per company and account.
	public final void deleteDuplicateDEBMasters(String companyCode) {
		final SQLiteDatabase db = database;
		try {
			if (db != null && db.isOpen()) {
				db.isDbLockedByCurrentThread();
			}
			final ArrayList<String[]> list = new ArrayList<String[]>();
			final String whereClause = " WHERE  T0.CO=" + AppUtils.sqlQuote(companyCode) + "  ";
			final Cursor cursor = db.rawQuery(" SELECT T0.CO,T0.Account,  COUNT(1) AS [TOT],MAX(T0.[RECID]) AS [LAST_ID]    FROM DEBMaster T0  "
					+ whereClause + " GROUP BY T0.CO ,T0.Account   HAVING COUNT(1)>1 ", null);
			String debtorAccountId;
			int lastRecordID;
			try {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					debtorAccountId = AppUtils.getStringColumn(cursor, "Account");
					lastRecordID = AppUtils.getIntColumn(cursor, "LAST_ID");
					// Array order must match the placeholders in the delete below: CO, Account,
					// then the RECID to keep.
					list.add(new String[] { String.valueOf(companyCode), String.valueOf(debtorAccountId),
							String.valueOf(lastRecordID) });
					cursor.moveToNext();
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			// All group deletes commit together. A delete that throws is logged and skipped
			// without rolling back the rest.
			db.beginTransaction();
			try {
				final java.util.Iterator<String[]> iterator = list.iterator();
				while (iterator.hasNext()) {
					final String[] args = iterator.next();
					try {
						db.execSQL("DELETE FROM DEBMaster WHERE CO=? AND Account=? AND  RECID<>?", args);
					} catch (SQLException sQLException) {
						sQLException.fillInStackTrace();
						Log.e("accountDB", "deleteDEBMaster_Duplicates failed", sQLException);
					}
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} catch (Exception e2) {
			Log.e("SQLDB", e2.getMessage());
		}
	}

	/**
	 * The match columns here must stay the same as the where clause in updateVIPTxan. If they
	 * differ, a row found here might not be updated there, and updateVIPTxan would return false
	 * without inserting.
	 */
	public final boolean checkVIPTxan(VipTransaction vipTransaction) {
		boolean exists = false;
		final SQLiteDatabase db = database;
		try {
			if (db != null && db.isOpen()) {
				db.isDbLockedByCurrentThread();
			}
			Cursor cursor = database.query("VIPTxan", new String[] { "RECID" },
					"CO=" + AppUtils.sqlQuote(vipTransaction.companyCode)
							+ " AND SourceBranch=" + AppUtils.sqlQuote(vipTransaction.sourceBranch) + "  AND VIPNo=" + AppUtils.sqlQuote(Integer.valueOf(vipTransaction.vipNo))
							+ "  AND TxTp=" + AppUtils.sqlQuote(vipTransaction.txTp) + " AND DocNo=" + AppUtils.sqlQuote(vipTransaction.docNo) + "  AND  DrCr="
							+ AppUtils.sqlQuote(vipTransaction.drCr) + " AND Reference=" + AppUtils.sqlQuote(vipTransaction.reference) + " ", null, null, null, null);
			try {
				exists = cursor.moveToFirst();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return exists;
		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "checkVIPTxan failed", ex);
			return exists;
		}
	}

	/**
	 * Clears the whole table for every company.
	 */
	public final void deleteDEBMstAddresses() {
		final SQLiteDatabase db = database;
		try {
			if (db != null && db.isOpen()) {
				db.isDbLockedByCurrentThread();
			}
			db.delete("DEBMstAddresses", null, null);
			return;
		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteDEBMstAddresses failed", ex);
			return;
		}
	}

}
