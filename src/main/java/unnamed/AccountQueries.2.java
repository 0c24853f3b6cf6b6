package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;

/**
 * Reads and writes the account tables through one SQLiteDatabase. The query methods log errors and
 * return null or a partial list. The single-row inserts return false on any failure.
 */
public final class AccountQueries {

    // Shared instance
    public static AccountQueries instance;

    // AccountDB database
    public final SQLiteDatabase database;

    /**
     * insertDebTxans Method
     * Inserts every entry into DEBTxan inside one transaction; a failing row is logged and skipped.
     *
     * @param txans : ArrayList of DebTxan
     **/
    public final void insertDebTxans(ArrayList<DebTxan> txans) {
        if (this.database != null && this.database.isOpen()) {
            this.database.isDbLockedByCurrentThread();
        }

        // All rows share one transaction, so they are committed together at the end rather than
        // one write per row.
        this.database.beginTransaction();
        try {
            // An empty list commits an empty transaction. A null list throws out of the method
            // after the rollback.
            for (DebTxan txan : txans) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("OldTxan", txan.oldTxan);
                    values.put("CO", txan.co);
                    values.put("BRANCH", txan.branch);
                    values.put("Account", txan.account);
                    values.put("DebtorType", txan.debtorType);
                    values.put("DTODate", txan.dtoDate);
                    values.put("DTOTime", txan.dtoTime);
                    values.put("DTOUser", txan.dtoUser);
                    values.put("DTOMacID", txan.dtoMacId);
                    values.put("AP", txan.ap);
                    values.put("DCurr", txan.dCurr);
                    values.put("D030", txan.d030);
                    values.put("D060", txan.d060);
                    values.put("D090", txan.d090);
                    values.put("D120", txan.d120);
                    values.put("D150", txan.d150);
                    values.put("D180", txan.d180);
                    values.put("DOver", txan.dOver);
                    values.put("SubAccount", txan.subAccount);
                    values.put("SourceBranch", txan.sourceBranch);
                    values.put("TranDate", txan.tranDate);
                    values.put("DocType", txan.docType);
                    values.put("DocNo", txan.docNo);
                    values.put("Reference", txan.reference);
                    values.put("TxTp", txan.txTp);
                    values.put("Details", txan.details);
                    values.put("DrCr", txan.drCr);
                    values.put("VATCode", txan.vatCode);
                    values.put("BaseDocType", txan.baseDocType);
                    values.put("BaseDocNo", txan.baseDocNo);
                    values.put("BaseDocDate", txan.baseDocDate);
                    values.put("TermCode", txan.termCode);
                    values.put("PaymentDue", txan.paymentDue);
                    values.put("PaymentMethod", txan.paymentMethod);
                    values.put("PaymentRef", txan.paymentRef);
                    values.put("PaymentStatus", txan.paymentStatus);
                    values.put("Previouspost", txan.previousPost);
                    values.put("TargetdocType", txan.targetDocType);
                    values.put("TargetDocNo", txan.targetDocNo);
                    values.put("PaymentDate", txan.paymentDate);
                    values.put("Notepad", txan.notepad);
                    values.put("PaymentBank", txan.paymentBank);
                    values.put("PostingDate", txan.postingDate);
                    values.put("ProductionDate", txan.productionDate);
                    values.put("ReasonCode", txan.reasonCode);
                    values.put("DealRangeDays", txan.dealRangeDays);
                    values.put("GLAccNo", txan.glAccNo);
                    values.put("Gltrace", txan.glTrace);
                    values.put("TxNo", txan.txNo);
                    values.put("GLSubAccNo", txan.glSubAccNo);
                    values.put("Amount", txan.amount);
                    values.put("VATAmount", txan.vatAmount);
                    values.put("VATRate", txan.vatRate);
                    values.put("Balance", txan.balance);
                    values.put("Discount", txan.discount);
                    values.put("DiscVATRate", txan.discVatRate);
                    values.put("DiscVATAmount", txan.discVatAmount);
                    values.put("PaidAmount", txan.paidAmount);
                    // insert() reports SQL errors by returning -1 instead of throwing. A rejected
                    // row is therefore skipped without a log entry. The catch mainly handles
                    // exceptions from building the values, such as a null list entry.
                    this.database.insert("DEBTxan", null, values);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("accountDB", "createDEBTxan failed", e);
                }
            }
            // Reached even when some or all rows failed, so the rows that did insert are
            // committed.
            this.database.setTransactionSuccessful();
        } finally {
            // If an exception escapes the loop, for example from a null list,
            // setTransactionSuccessful was never called. Ending the transaction then rolls back
            // every row inserted so far.
            this.database.endTransaction();
        }

    }

    /**
     * getCrdContacts Method
     *
     * @param CO,BRANCH,ACCOUNT : company, branch and account to match
     * @return : ArrayList of CrdContact, or null when ACCOUNT is null or empty
     **/
    public final ArrayList<CrdContact> getCrdContacts(String CO, String BRANCH, String ACCOUNT) {
        ArrayList<CrdContact> contacts = new ArrayList<>();
        // A null or empty ACCOUNT gives null. This differs from the empty list returned when
        // nothing matches, so callers must handle both.
        if (ACCOUNT == null || ACCOUNT.isEmpty()) {
            return null;
        }
        try {
            if (this.database != null && this.database.isOpen()) {
                this.database.isDbLockedByCurrentThread();
            }

            String sQuery = " SELECT T0.*  FROM CRDContacts T0  ";
            sQuery += " WHERE  T0.CO=" + SqlUtils.quote(CO);
            sQuery += "   AND  (T0.BRANCH=" + SqlUtils.quote(BRANCH) + " ) AND  (T0.ACCOUNT=" + SqlUtils.quote(ACCOUNT) + " )";
            sQuery += " ORDER BY T0.CONTACTNAME ASC";

            Cursor cursor = this.database.rawQuery(sQuery, null);
            try {
                // On an empty cursor, moveToFirst leaves it after the last row, so the loop body
                // never runs and the list stays empty.
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    CrdContact contact = cursorToCrdContact(cursor);
                    contacts.add(contact);
                }
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "getCRDContacts failed", e);
        }
        return contacts;
    }


    /**
     * insertDebTxan Method
     *
     * @param txan : DebTxan object
     * @return : boolean
     **/
    public final boolean insertDebTxan(DebTxan txan) {
        boolean inserted = false;
        long rowId;
        try {
            if (this.database != null && this.database.isOpen()) {
                this.database.isDbLockedByCurrentThread();
            }
            ContentValues values = new ContentValues();
            values.put("OldTxan", txan.oldTxan);
            values.put("CO", txan.co);
            values.put("BRANCH", txan.branch);
            values.put("Account", txan.account);
            values.put("DebtorType", txan.debtorType);
            values.put("DTODate", txan.dtoDate);
            values.put("DTOTime", txan.dtoTime);
            values.put("DTOUser", txan.dtoUser);
            values.put("DTOMacID", txan.dtoMacId);
            values.put("AP", txan.ap);
            values.put("DCurr", txan.dCurr);
            values.put("D030", txan.d030);
            values.put("D060", txan.d060);
            values.put("D090", txan.d090);
            values.put("D120", txan.d120);
            values.put("D150", txan.d150);
            values.put("D180", txan.d180);
            values.put("DOver", txan.dOver);
            values.put("SubAccount", txan.subAccount);
            values.put("SourceBranch", txan.sourceBranch);
            values.put("TranDate", txan.tranDate);
            values.put("DocType", txan.docType);
            values.put("DocNo", txan.docNo);
            values.put("Reference", txan.reference);
            values.put("TxTp", txan.txTp);
            values.put("Details", txan.details);
            values.put("DrCr", txan.drCr);
            values.put("VATCode", txan.vatCode);
            values.put("BaseDocType", txan.baseDocType);
            values.put("BaseDocNo", txan.baseDocNo);
            values.put("BaseDocDate", txan.baseDocDate);
            values.put("TermCode", txan.termCode);
            values.put("PaymentDue", txan.paymentDue);
            values.put("PaymentMethod", txan.paymentMethod);
            values.put("PaymentRef", txan.paymentRef);
            values.put("PaymentStatus", txan.paymentStatus);
            values.put("Previouspost", txan.previousPost);
            values.put("TargetdocType", txan.targetDocType);
            values.put("TargetDocNo", txan.targetDocNo);
            values.put("PaymentDate", txan.paymentDate);
            values.put("Notepad", txan.notepad);
            values.put("PaymentBank", txan.paymentBank);
            values.put("PostingDate", txan.postingDate);
            values.put("ProductionDate", txan.productionDate);
            values.put("ReasonCode", txan.reasonCode);
            values.put("DealRangeDays", txan.dealRangeDays);
            values.put("GLAccNo", txan.glAccNo);
            values.put("Gltrace", txan.glTrace);
            values.put("TxNo", txan.txNo);
            values.put("GLSubAccNo", txan.glSubAccNo);
            values.put("Amount", txan.amount);
            values.put("VATAmount", txan.vatAmount);
            values.put("VATRate", txan.vatRate);
            values.put("Balance", txan.balance);
            values.put("Discount", txan.discount);
            values.put("DiscVATRate", txan.discVatRate);
            values.put("DiscVATAmount", txan.discVatAmount);
            values.put("PaidAmount", txan.paidAmount);
            // insert() returns -1 when SQLite rejects the row, for example on a constraint
            // violation. That value falls through to the rowId check below.
            rowId = this.database.insert("DEBTxan", null, values);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "createDEBTxan failed", e);
            // A failure while building the values, such as a null txan, returns false instead of
            // throwing.
            return inserted;
        }

        // Only a positive row id counts as inserted, so the -1 failure value gives false.
        if (rowId > 0L) {
            inserted = true;
        }
        return inserted;

    }

    /**
     * getCrdMaster Method
     *
     * @param CO,AP,BRANCH,ACCOUNT : company, accounting period, branch and account to match
     * @return : CrdMaster, or null when none is found
     **/
    public final CrdMaster getCrdMaster(final String CO, final int AP, final String BRANCH, String ACCOUNT) {
        CrdMaster master = null;
        try {
            if (this.database != null && this.database.isOpen()) {
                this.database.isDbLockedByCurrentThread();
            }

            // DEFAULT_BALANCE adds the eight aging buckets of the joined balance row. For example
            // DCurr 100, D030 50 and the rest 0 gives 150. When no balance row joins, or any
            // bucket is NULL, SQLite makes the whole sum NULL.
            String sQuery = " SELECT T0.* ,(TB.[DCurr]+TB.[D030]+TB.[D060]+TB.[D090]+TB.[D120]+TB.[D150]+TB.[D180]+TB.[Dover]) AS [DEFAULT_BALANCE]";
            sQuery += " FROM CRDMaster T0  ";

            // AP is tested in the ON clause, not in WHERE, so a master with no CRDBalance row for
            // that period is still returned. Moving the test into WHERE would drop such accounts
            // from the result.
            sQuery += " LEFT JOIN CRDBalance TB " +
                    "ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[Account]=TB.[Account] " +
                    " AND TB.[AP]=" + SqlUtils.quoteNumber(AP) + "   ";

            sQuery += " WHERE  T0.CO=" + SqlUtils.quote(CO);
            sQuery += "   AND  T0.BRANCH=" + SqlUtils.quote(BRANCH);
            sQuery += "   AND  T0.Account=" + SqlUtils.quote(ACCOUNT) + "  ";
            sQuery += " ORDER BY T0.Account ASC ,T0.Name ASC";

            Cursor cursor = this.database.rawQuery(sQuery, null);
            try {
                // Only the first row is used. The ORDER BY decides which row wins when several
                // match.
                cursor.moveToFirst();
                // isAfterLast is already true on an empty cursor, so master stays null when
                // nothing matches.
                if (!cursor.isAfterLast()) {
                    master = cursorToCrdMaster(cursor);
                    cursor.moveToNext();

                }
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "getCRDMaster failed", e);
        }
        return master;
    }

    /**
     * insertPosVipProgress Method
     *
     * @param progress : POSVIPProgress object
     * @return : boolean
     **/
    public final boolean insertPosVipProgress(PosVipProgress progress) {
        boolean inserted = false;
        long rowId;
        try {
            if (this.database != null && this.database.isOpen()) {
                this.database.isDbLockedByCurrentThread();
            }

            final ContentValues values = new ContentValues();
            values.put("CO", progress.co);
            values.put("Description", progress.description);
            values.put("Code", progress.code);
            values.put("SeqNo", progress.seqNo);
            values.put("Level", progress.level);
            values.put("MaxLevel", progress.maxLevel);
            values.put("DTODate", progress.dtoDate);
            values.put("DTOTime", progress.dtoTime);
            values.put("DTOUser", progress.dtoUser);
            values.put("DTOMacID", progress.dtoMacId);
            // insert() returns -1 on a rejected row, which the rowId check below turns into false.
            rowId = this.database.insert("POSVIPProgress", null, values);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "createPOSVIPProgress failed", e);
            // Returns false when building or inserting the row throws, for example on a null
            // progress.
            return inserted;
        }

        if (rowId > 0L) {
            inserted = true;
        }
        return inserted;

    }

    /**
     * getDebBalance Method
     *
     * @param CO,AP,BRANCH,ACCOUNT : company, accounting period, branch and account to match
     * @return : DebBalance, or null when none is found
     **/
    public final DebBalance getDebBalance(String CO, int AP, String BRANCH, String ACCOUNT) {

        DebBalance balance = null;
        try {
            if (this.database != null && this.database.isOpen()) {
                this.database.isDbLockedByCurrentThread();
            }

            String sQuery = " SELECT T0.*  FROM DEBBalance T0 ";
            sQuery += " WHERE  T0.CO=" + SqlUtils.quote(CO);
            sQuery += " AND T0.BRANCH=" + SqlUtils.quote(BRANCH);
            sQuery += "   AND  T0.Account=" + SqlUtils.quote(ACCOUNT);
            sQuery += "   AND  T0.AP=" + SqlUtils.quoteNumber(AP) + "  ";
            sQuery += " ORDER BY T0.Account ASC ,T0.AP ASC";

            Cursor cursor = this.database.rawQuery(sQuery, null);

            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    balance = cursorToDebBalance(cursor);
                    cursor.moveToNext();
                }
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch (Exception e) {
            // Unlike the other queries, errors here go through ErrorLogger. The method returns
            // null both on error and when no balance row exists for AP.
            ErrorLogger.logError("[getDEBBalance]::", "SQL LITE ER", e);
        }
        return balance;

    }

    /**
     * insertPosVipProgressSub Method
     *
     * @param progressSub : POSVIPProgressSub object
     * @return : boolean
     **/
    public final boolean insertPosVipProgressSub(final POSVIPProgressSub progressSub) {
        boolean inserted = false;
        long rowId;
        try {
            if (this.database != null && this.database.isOpen()) {
                this.database.isDbLockedByCurrentThread();
            }

            final ContentValues values = new ContentValues();
            values.put("CO", progressSub.co);
            values.put("Description", progressSub.description);
            values.put("Code", progressSub.code);
            values.put("SubCode", progressSub.subCode);
            values.put("Level", progressSub.level);
            values.put("DTODate", progressSub.dtoDate);
            values.put("DTOTime", progressSub.dtoTime);
            values.put("DTOUser", progressSub.dtoUser);
            values.put("DTOMacID", progressSub.dtoMacId);
            // A rejected row yields -1 and therefore false below.
            rowId = this.database.insert("POSVIPProgressSub", null, values);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "createPOSVIPProgressSub failed", e);
            return inserted;
        }

        if (rowId > 0L) {
            inserted = true;
        }
        return inserted;

    }

    /**
     * getDebContacts Method
     *
     * @param CO,BRANCH,ACCOUNT : company, branch and account to match
     * @return : ArrayList of DebContact, or null when ACCOUNT is null or empty
     **/
    public final ArrayList<DebContact> getDebContacts(String CO, String BRANCH, String ACCOUNT) {

        ArrayList<DebContact> contacts = new ArrayList<>();
        // A null or empty ACCOUNT gives null, while no match gives an empty list.
        if (ACCOUNT == null || ACCOUNT.isEmpty()) {
            return null;
        }
        try {
            if (this.database != null && this.database.isOpen()) {
                this.database.isDbLockedByCurrentThread();
            }

            String sQuery = " SELECT T0.*  FROM DEBContacts T0  ";
            sQuery += " WHERE  T0.CO=" + SqlUtils.quote(CO);
            sQuery += "   AND  (T0.BRANCH=" + SqlUtils.quote(BRANCH) + " ) AND  (T0.ACCOUNT=" + SqlUtils.quote(ACCOUNT) + " )";
            // The result is grouped by designation, then by priority sequence, then by name.
            sQuery += " ORDER BY T0.DESIGNATION ASC ,T0.PrtySeq ASC ,T0.Name ASC ";

            Cursor cursor = this.database.rawQuery(sQuery, null);

            try {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    DebContact contact = cursorToDebContact(cursor);
                    contacts.add(contact);
                }
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "getDEBContacts failed", e);
        }
        return contacts;
    }

    /**
     * insertVipCategory Method
     *
     * @param category : VIPCategory object
     * @return : boolean
     **/
    public final boolean insertVipCategory(final VIPCategory category) {
        boolean inserted = false;
        long rowId;
        try {
            if (this.database != null && this.database.isOpen()) {
                this.database.isDbLockedByCurrentThread();
            }

            final ContentValues values = new ContentValues();
            values.put("CO", category.co);
            values.put("Description", category.description);
            values.put("VIPCatCode", category.vipCatCode);
            values.put("DTODate", category.dtoDate);
            values.put("DTOTime", category.dtoTime);
            values.put("DTOUser", category.dtoUser);
            values.put("DTOMacID", category.dtoMacId);
            // A rejected row yields -1 and therefore false below.
            rowId = this.database.insert("VIPCategory", null, values);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "createVIPCategory failed", e);
            return inserted;
        }

        if (rowId > 0L) {
            inserted = true;
        }
        return inserted;

    }

    /**
     * getDebMaster Method
     *
     * @param CO,BRANCH,AP,ACCOUNT : company, branch, accounting period and account to match
     * @param SALESREP             : when set, limits the result to this sales rep's accounts
     * @return : DebMaster, or null when none is found
     **/
    public final DebMaster getDebMaster(String CO, String BRANCH, int AP, String ACCOUNT, String SALESREP) {
        DebMaster master = null;
        try {
            if (this.database != null && this.database.isOpen()) {
                this.database.isDbLockedByCurrentThread();
            }

            // Same bucket sum as for creditors, read from DEBBalance. It is NULL when the LEFT
            // JOIN finds no row for AP or when any bucket is NULL.
            String sQuery = " SELECT T0.* ,(TB.[DCurr]+TB.[D030]+TB.[D060]+TB.[D090]+TB.[D120]+TB.[D150]+TB.[D180]+TB.[Dover]) AS [DEFAULT_BALANCE]";
            sQuery += " FROM DEBMaster T0  ";

            // The AP filter belongs to the join, so debtors without a balance row for that period
            // are still found.
            sQuery += " LEFT JOIN DEBBalance TB " +
                    "ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[Account]=TB.[Account] " +
                    " AND TB.[AP]=" + SqlUtils.quoteNumber(AP) + "  ";

            sQuery += " WHERE  T0.CO=" + SqlUtils.quote(CO);
            sQuery += "   AND  T0.BRANCH=" + SqlUtils.quote(BRANCH);
            sQuery += "   AND  T0.Account=" + SqlUtils.quote(ACCOUNT) + "  ";

            // account that stays visible to every sales rep
            String defaultAccount = SqlUtils.lookup(DateFormats.table, 76);

            // The sales rep filter applies only when SALESREP is non-empty. With null or "" the
            // account is returned whatever its rep.
            if (SALESREP != null && !SALESREP.isEmpty()) {
                // The opening and closing parentheses keep the three OR branches together, so the
                // OR cannot escape the CO, BRANCH and Account conditions above it. A row passes if
                // it is the rep's own account, the shared account, or if the rep is listed in
                // DEBMstAltReps for it.
                sQuery += " AND ( T0.Salesrep=" + SqlUtils.quote(SALESREP) + "  ";
                sQuery += " OR  T0.Account=" + SqlUtils.quote(defaultAccount) + "  ";
                sQuery += " OR EXISTS(SELECT 1 FROM DEBMstAltReps S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account " +
                        " AND S0.[Salesrep] =" + SqlUtils.quote(SALESREP) + "  ) ";
                sQuery += " ) ";
            }
            // Only the first row in this order is turned into a DebMaster.
            sQuery += " ORDER BY T0.Account ASC ,T0.Name ASC,T0.TradeName ASC ";

            Cursor cursor = this.database.rawQuery(sQuery, null);
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    master = cursorToDebMaster(cursor);
                    cursor.moveToNext();
                }
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "getDEBMaster failed", e);
        }
        return master;
    }

    /**
     * insertVipMember Method
     *
     * @param member : VIPMember object
     * @return : boolean
     **/
    public final boolean insertVipMember(final VIPMember member) {
        boolean inserted = false;
        long rowId;
        try {
            if (this.database != null && this.database.isOpen()) {
                this.database.isDbLockedByCurrentThread();
            }

            final ContentValues values = new ContentValues();
            values.put("CO", member.co);
            values.put("VIPNo", member.vipNo);
            values.put("SourceBranch", member.sourceBranch);
            values.put("VIPCardNo", member.vipCardNo);
            values.put("Name", member.name);
            values.put("Title", member.title);
            values.put("Address1", member.address1);
            values.put("Address2", member.address2);
            values.put("Address3", member.address3);
            values.put("Address4", member.address4);
            values.put("PostCode", member.postCode);
            values.put("CellNo", member.cellNo);
            values.put("Telephone", member.telephone);
            values.put("EMail", member.email);
            values.put("DateJoined", member.dateJoined);
            values.put("BirthDate", member.birthDate);
            values.put("IDNo", member.idNo);
            values.put("Gender", member.gender);
            values.put("Status", member.status);
            values.put("VIPCatCode", member.vipCatCode);
            values.put("VIPPackCode", member.vipPackCode);
            values.put("VIPGradeCode", member.vipGradeCode);
            values.put("DEBAccount", member.debAccount);
            values.put("DTODate", member.dtoDate);
            values.put("DTOTime", member.dtoTime);
            values.put("DTOUser", member.dtoUser);
            values.put("DTOMacID", member.dtoMacId);
            values.put("VendorCardNo", member.vendorCardNo);
            values.put("Area", member.area);
            values.put("Suburb", member.suburb);
            values.put("MemberPswd", member.memberPassword);
            // A rejected row yields -1 and therefore false below.
            rowId = this.database.insert("VIPMember", null, values);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "createVIPMember failed", e);
            // Returns false when the row could not be built or inserted, for example on a null
            // member.
            return inserted;
        }

        if (rowId > 0L) {
            inserted = true;
        }
        return inserted;

    }

    /**
     * getDebPreAuth Method
     *
     * @param CO,BRANCH,ACCOUNT,TXTP,TRANDATE : company, branch, account, transaction type and date to match
     * @return : DebPreAuth, or null when none is found
     **/
    public final DebPreAuth getDebPreAuth(String CO, String BRANCH, String ACCOUNT, String TXTP, String TRANDATE) {
        DebPreAuth preAuth = null;
        try {
            if (this.database != null && this.database.isOpen()) {
                this.database.isDbLockedByCurrentThread();
            }

            String sQuery = " SELECT T0.*  FROM DEBPreAuth T0  ";
            sQuery += " WHERE  T0.CO=" + SqlUtils.quote(CO);
            sQuery += " AND T0.BRANCH=" + SqlUtils.quote(BRANCH);
            sQuery += " AND T0.Account=" + SqlUtils.quote(ACCOUNT);
            // TxTp and TRANDATE must both match. TRANDATE is compared as quoted text, so it must
            // be written exactly as stored.
            sQuery += "   AND  (T0.TxTp=" + SqlUtils.quote(TXTP) + " AND T0.TRANDATE=" + SqlUtils.quote(TRANDATE) + " )";
            // When several pre-authorisations match, the lowest AUTHNO is returned.
            sQuery += " ORDER BY T0.AUTHNO ASC  ";

            Cursor cursor = this.database.rawQuery(sQuery, null);
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    preAuth = cursorToDebPreAuth(cursor);
                    cursor.moveToNext();
                }
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "getDEBPreAuth failed", e);
        }
        return preAuth;
    }

    /**
     * insertVipTxans Method
     * Inserts every entry into VIPTxan inside one transaction; a failing row is logged and skipped.
     *
     * @param txanArrayList : ArrayList of VIPTxan
     **/
    public final void insertVipTxans(ArrayList<VIPTxan> txanArrayList) {

        if (this.database != null && this.database.isOpen()) {
            this.database.isDbLockedByCurrentThread();
        }

        // Same pattern as insertDebTxans: one transaction, a failing row is logged and skipped,
        // and the rest commit together.
        this.database.beginTransaction();
        try {
            for (VIPTxan txan : txanArrayList) {
                try {
                    final ContentValues values = new ContentValues();
                    values.put("CO", txan.co);
                    values.put("VIPNo", txan.vipNo);
                    values.put("TranDate", txan.tranDate);
                    values.put("TxTp", txan.txTp);
                    values.put("Details", txan.details);
                    values.put("DocNo", txan.docNo);
                    values.put("Reference", txan.reference);
                    values.put("DrCr", txan.drCr);
                    values.put("Points", txan.points);
                    values.put("DTODate", txan.dtoDate);
                    values.put("DTOTime", txan.dtoTime);
                    values.put("DTOUser", txan.dtoUser);
                    values.put("DTOMacID", txan.dtoMacId);
                    values.put("SourceBranch", txan.sourceBranch);
                    values.put("OldTxan", txan.oldTxan);
                    // A -1 return from insert() is not checked, so a row SQLite rejects is dropped
                    // silently.
                    this.database.insert("VIPTxan", null, values);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("accountDB", "createVIPTxan failed", e);
                }
            }
            // Commits whatever rows inserted, even if every row failed.
            this.database.setTransactionSuccessful();

        } finally {
            // Rolls back everything inserted so far when an exception escaped the loop before
            // setTransactionSuccessful.
            this.database.endTransaction();
        }
    }
}
