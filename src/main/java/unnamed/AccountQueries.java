package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.Date;
import java.util.ArrayList;
import android.os.Build;
import java.util.Objects;
import android.content.Context;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import android.database.SQLException;

public final class AccountQueries {
    /**
     * Filled by the first getInstance call and handed back by every later one. Because the field
     * is public and not final, any code that assigns it changes what getInstance returns from then
     * on.
     */
    public static AccountQueries instance;

    /**
     * The one handle every method here reads and writes through. getInstance takes it from
     * AccountDao, so this class and AccountDao work on the same SQLiteDatabase object, and a
     * transaction begun on it here is a transaction on that shared handle.
     */
    public final SQLiteDatabase database;

    /**
     * Works on the accounts database that AccountDao opens, so both share one connection.
     */
    public AccountQueries(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Synchronized so that two threads calling it at once cannot each build an instance. The
     * context is only used on the first call, to reach AccountDao's handle; later calls ignore it
     * and return the stored instance, even when a different context is passed.
     */
    public static synchronized AccountQueries getInstance(Context context) {
        if (instance == null) {
            // Built on the handle AccountDao already holds, so AccountDao must be obtainable for
            // this context before the first call here.
            instance = new AccountQueries(AccountDao.getInstance(context).db);
        }
        return instance;
    }

	/**
	 * Inserts one CRDTxan row built from the fields of the transaction, with no check for an
	 * existing row; updateCrdTxan is the path that first looks for a match on its nine key
	 * columns. SQLiteDatabase.insert reports a rejected row by returning -1 rather than throwing,
	 * so the id > 0 test and the catch block together make false mean the row was not written.
	 */
	public final boolean createCrdTxan(CreditorTransaction creditorTransaction){
        SQLiteDatabase db = database;
        try {
            if (db != null) {
                if (db.isOpen()) {
                    db.isDbLockedByCurrentThread();
                }
            }
            ContentValues initialValues = new ContentValues();

            // OldTxan is the flag the CRD searches filter on: rows holding 'Y' are hidden from
            // searchCRDTxans and removed by deleteOldCRDTxan, so the value passed here decides
            // whether the row is treated as a summary line or a live transaction.
            initialValues.put("OldTxan", creditorTransaction.oldTxan);
            initialValues.put("CO", creditorTransaction.co);
            initialValues.put("BRANCH", creditorTransaction.branch);
            initialValues.put("Account", creditorTransaction.account);
            initialValues.put("RebateCode", creditorTransaction.rebateCode);
            initialValues.put("DTODate", creditorTransaction.dtoDate);
            initialValues.put("DTOTime", creditorTransaction.dtoTime);
            initialValues.put("DTOUser", creditorTransaction.dtoUser);
            initialValues.put("DTOMacID", creditorTransaction.dtoMacId);
            // The numeric fields are boxed with valueOf so the Integer and Double overloads of
            // ContentValues.put are chosen; createCrdTxans passes the same fields unboxed and
            // reaches the same overloads through autoboxing.
            initialValues.put("AP", Integer.valueOf(creditorTransaction.ap));
            initialValues.put("DCurr", Double.valueOf(creditorTransaction.dCurr));
            initialValues.put("D030", Double.valueOf(creditorTransaction.d030));
            initialValues.put("D060", Double.valueOf(creditorTransaction.d060));
            initialValues.put("D090", Double.valueOf(creditorTransaction.d090));
            initialValues.put("D120", Double.valueOf(creditorTransaction.d120));
            initialValues.put("D150", Double.valueOf(creditorTransaction.d150));
            initialValues.put("D180", Double.valueOf(creditorTransaction.d180));
            initialValues.put("DOver", Double.valueOf(creditorTransaction.dOver));
            initialValues.put("SubAccount", creditorTransaction.subAccount);
            initialValues.put("SourceBranch", creditorTransaction.sourceBranch);
            initialValues.put("TranDate", creditorTransaction.tranDate);
            initialValues.put("DocType", creditorTransaction.docType);
            initialValues.put("DocNo", creditorTransaction.docNo);
            initialValues.put("Reference", creditorTransaction.reference);
            initialValues.put("TxTp", creditorTransaction.txTp);
            initialValues.put("Details", creditorTransaction.details);
            initialValues.put("DrCr", creditorTransaction.drCr);
            initialValues.put("VATCode", creditorTransaction.vatCode);
            initialValues.put("BaseDocType", creditorTransaction.baseDocType);
            initialValues.put("BaseDocNo", creditorTransaction.baseDocNo);
            initialValues.put("BaseDocDate", creditorTransaction.baseDocDate);
            initialValues.put("TermCode", creditorTransaction.termCode);
            initialValues.put("PaymentDue", creditorTransaction.paymentDue);
            initialValues.put("PaymentMethod", creditorTransaction.paymentMethod);
            initialValues.put("PaymentRef", creditorTransaction.paymentRef);
            initialValues.put("PaymentStatus", creditorTransaction.paymentStatus);
            initialValues.put("Previouspost", creditorTransaction.previousPost);
            initialValues.put("TargetdocType", creditorTransaction.targetDocType);
            initialValues.put("TargetDocNo", creditorTransaction.targetDocNo);
            initialValues.put("PaymentDate", creditorTransaction.paymentDate);
            initialValues.put("Notepad", creditorTransaction.notepad);
            initialValues.put("PaymentBank", creditorTransaction.paymentBank);
            initialValues.put("PostingDate", creditorTransaction.postingDate);
            initialValues.put("ProductionDate", creditorTransaction.productionDate);
            initialValues.put("ReasonCode", creditorTransaction.reasonCode);
            initialValues.put("AllocNo", Integer.valueOf(creditorTransaction.allocNo));
            initialValues.put("RebateNo", Integer.valueOf(creditorTransaction.rebateNo));
            initialValues.put("Gltrace", Integer.valueOf(creditorTransaction.gltrace));
            initialValues.put("TxNo", Integer.valueOf(creditorTransaction.txNo));
            initialValues.put("RebatePerc", Double.valueOf(creditorTransaction.rebatePerc));
            initialValues.put("Amount", Double.valueOf(creditorTransaction.amount));
            initialValues.put("VATAmount", Double.valueOf(creditorTransaction.vatAmount));
            initialValues.put("VATRate", Double.valueOf(creditorTransaction.vatRate));
            initialValues.put("Balance", Double.valueOf(creditorTransaction.balance));
            initialValues.put("Discount", Double.valueOf(creditorTransaction.discount));
            initialValues.put("DiscVATRate", Double.valueOf(creditorTransaction.discVatRate));
            initialValues.put("DiscVATAmount", Double.valueOf(creditorTransaction.discVatAmount));
            initialValues.put("PAIDAMOUNT", Double.valueOf(creditorTransaction.paidAmount));
            initialValues.put("GRVDATE", creditorTransaction.grvDate);
            initialValues.put("GRVNO", Integer.valueOf(creditorTransaction.grvNo));

            // A null nullColumnHack is fine here because the values set is never empty. insert
            // returns the new row id, or -1 when SQLite rejects the row, for example on a
            // constraint.
            long id = db.insert("CRDTxan", null, initialValues);
            // A positive id means SQLite stored the row; a -1 falls through to false.
            return id > 0;
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "createCRDTxan failed", ex);
        }

        return false;
    }

	/**
	 * Inserts one DEBBalance row for a company, branch, account and period (AP). The D columns
	 * hold the aged debit amounts and the B columns the per-period balances, in the shape
	 * generateDebBalance fills them. No existing row is looked for here, so a direct call for a
	 * key that already exists leaves two rows, which deleteDuplicateDEBBalances later reduces to
	 * the highest RECID.
	 */
	public final boolean createDebBalance(DebBalance debBalance){
        SQLiteDatabase db = database;
        try {
            if (db != null) {
                if (db.isOpen()) {
                    db.isDbLockedByCurrentThread();
                }
            }
            ContentValues initialValues = new ContentValues();

            // CO, Account and AP are the columns checkDEBBalance and updateDebBalance match on;
            // BRANCH is stored but is not part of that key.
            initialValues.put("CO", debBalance.co);
            initialValues.put("BRANCH", debBalance.branch);
            initialValues.put("Account", debBalance.account);
            initialValues.put("DebtorType", debBalance.debtorType);
            initialValues.put("DTODate", debBalance.dtoDate);
            initialValues.put("DTOTime", debBalance.dtoTime);
            initialValues.put("DTOUser", debBalance.dtoUser);
            initialValues.put("DTOMacID", debBalance.dtoMacId);
            initialValues.put("AP", Integer.valueOf(debBalance.ap));
            initialValues.put("DCurr", Double.valueOf(debBalance.dCurr));
            initialValues.put("D030", Double.valueOf(debBalance.d030));
            initialValues.put("D060", Double.valueOf(debBalance.d060));
            initialValues.put("D090", Double.valueOf(debBalance.d090));
            initialValues.put("D120", Double.valueOf(debBalance.d120));
            initialValues.put("D150", Double.valueOf(debBalance.d150));
            initialValues.put("D180", Double.valueOf(debBalance.d180));
            initialValues.put("Dover", Double.valueOf(debBalance.dOver));
            initialValues.put("PDC", Double.valueOf(debBalance.pdc));
            initialValues.put("BCurr", Double.valueOf(debBalance.bCurr));
            initialValues.put("B030", Double.valueOf(debBalance.b030));
            initialValues.put("B060", Double.valueOf(debBalance.b060));
            initialValues.put("B090", Double.valueOf(debBalance.b090));
            initialValues.put("B120", Double.valueOf(debBalance.b120));
            initialValues.put("B150", Double.valueOf(debBalance.b150));
            initialValues.put("B180", Double.valueOf(debBalance.b180));
            initialValues.put("Bover", Double.valueOf(debBalance.bOver));

            // True only for a positive row id; a -1 from insert or any exception gives false.
            long id = db.insert("DEBBalance", null, initialValues);
            return id > 0;
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "createDEBBalance failed", ex);
        }

        return false;
    }

	/**
	 * Inserts one DEBContacts row. checkDEBContact and updateDebContact later find this row by CO,
	 * BRANCH, ACCOUNT, Name and CELLPHONE, so changing either the name or the cell number of a
	 * contact makes the next save create a new row rather than update this one.
	 */
	public final boolean createDebContact(DebContact debContact){
        SQLiteDatabase db = database;
        try {
            if (db != null) {
                if (db.isOpen()) {
                    db.isDbLockedByCurrentThread();
                }
            }
            ContentValues initialValues = new ContentValues();

            initialValues.put("CO", debContact.co);
            initialValues.put("BRANCH", debContact.branch);
            initialValues.put("ACCOUNT", debContact.account);
            initialValues.put("DEBTORTYPE", debContact.debtorType);
            initialValues.put("TITLE", debContact.title);
            initialValues.put("Name", debContact.name);
            initialValues.put("SURNAME", debContact.surname);
            initialValues.put("BIRTHDAY", debContact.birthday);
            initialValues.put("DESIGNATION", debContact.designation);
            initialValues.put("RESTELCODE1", debContact.resTelCode1);
            initialValues.put("RESTELPHONE1", debContact.resTelPhone1);
            initialValues.put("RESTELCODE2", debContact.resTelCode2);
            initialValues.put("RESTELPHONE2", debContact.resTelPhone2);
            initialValues.put("BIZTELCODE1", debContact.bizTelCode1);
            initialValues.put("BIZTELPHONE1", debContact.bizTelPhone1);
            initialValues.put("CELLPHONE", debContact.cellPhone);
            initialValues.put("BIZFAXCODE1", debContact.bizFaxCode1);
            initialValues.put("BIZFAX", debContact.bizFax);
            initialValues.put("DEPARTMENT", debContact.department);
            initialValues.put("EMAIL", debContact.email);
            initialValues.put("WEBSITE", debContact.website);
            initialValues.put("TELPHONE", debContact.telPhone);
            initialValues.put("FAX", debContact.fax);
            initialValues.put("MailStmt", debContact.mailStmt);
            initialValues.put("MailInv", debContact.mailInv);
            initialValues.put("MailOTP", debContact.mailOtp);
            initialValues.put("SMSOTP", debContact.smsOtp);
            initialValues.put("Status", debContact.status);
            // PrtySeq is the second sort key of getDebContacts, after DESIGNATION and before Name,
            // so it orders contacts within one designation.
            initialValues.put("PrtySeq", Integer.valueOf(debContact.prtySeq));
            initialValues.put("SMSTxans", debContact.smsTxans);
            initialValues.put("SMSMarketing", debContact.smsMarketing);
            initialValues.put("WhatsAppStmt", debContact.whatsAppStmt);
            initialValues.put("WhatsAppTxans", debContact.whatsAppTxans);
            initialValues.put("WhatsAppOTP", debContact.whatsAppOtp);
            initialValues.put("WhatsAppMarketing", debContact.whatsAppMarketing);
            initialValues.put("DTODATE", debContact.dtoDate);
            initialValues.put("DTOTIME", debContact.dtoTime);
            initialValues.put("DTOUSER", debContact.dtoUser);
            initialValues.put("DTOMACID", debContact.dtoMacId);

            long id = db.insert("DEBContacts", null, initialValues);
            return id > 0;
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "createDEBContact failed", ex);
        }

        return false;
    }

	/**
	 * Inserts one DEBMaster row after applying the site rule below. The caller's Debtor object is
	 * changed in place when that rule sets beesFlag, so after the call the object and the stored
	 * row agree. No duplicate check is made here: saveDebtor and updateDEBMaster call
	 * checkDEBMaster first, and deleteDuplicateDEBMasters keeps only the highest RECID per company
	 * and account.
	 */
	public final boolean createDebMaster(Debtor debtor){
        SQLiteDatabase db = database;

        try {
            if (db != null) {
                if (db.isOpen()) {
                    db.isDbLockedByCurrentThread();
                }
            }

            // On a BEES client every debtor is flagged as a BEES account
            SiteInfo site = AppGlobals.client;
            // Each level is tested for null, so a missing client or a missing postalCode leaves
            // the flag as passed. When the site does match, a null beesFlag throws inside the try,
            // and the method then logs and returns false without inserting anything.
            if (site != null) {
                String siteType = site.postalCode;
                if (siteType != null) {
                    if (siteType.equalsIgnoreCase("BEES")) {
                        // Only a flag that is not already "Y", in either case, is replaced; a
                        // lower-case "y" counts as set and is stored as given.
                        if (!debtor.beesFlag.equalsIgnoreCase("Y")) {
                            debtor.beesFlag = "Y";
                        }
                    }
                }
            }


            ContentValues initialValues = new ContentValues();

            initialValues.put("CO", debtor.company);
            initialValues.put("BRANCH", debtor.branch);
            initialValues.put("Account", debtor.account);
            initialValues.put("DebtorType", debtor.debtorType);
            initialValues.put("TradeName", debtor.tradeName);
            initialValues.put("Telephone", debtor.telephone);
            initialValues.put("Name", debtor.name);
            initialValues.put("BusAddress1", debtor.addressLine1);
            initialValues.put("BusAddress2", debtor.addressLine2);
            initialValues.put("BusAddress3", debtor.addressLine3);
            initialValues.put("BusAddress4", debtor.addressLine4);
            initialValues.put("BusPostCode", debtor.postCode);
            initialValues.put("CellPhone", debtor.cellphone);
            initialValues.put("Email", debtor.email);
            initialValues.put("Contact", debtor.contactName);
            initialValues.put("AccountType", debtor.accountType);
            initialValues.put("SaleType", debtor.saleType);
            initialValues.put("VATIndicator", debtor.vatCode);
            initialValues.put("Interest", debtor.interest);
            initialValues.put("Status", debtor.status);
            initialValues.put("LimitChk", debtor.limitChk);
            initialValues.put("TermCode", debtor.termCode);
            initialValues.put("Salesrep", debtor.salesRep);
            initialValues.put("Area", debtor.area);
            initialValues.put("Region", debtor.region);
            initialValues.put("Route", debtor.route);
            initialValues.put("CommsMthd", debtor.commsMthd);
            initialValues.put("Inhouse", debtor.inhouse);
            initialValues.put("BlockReturns", debtor.blockReturns);
            initialValues.put("Category2", debtor.category2);
            initialValues.put("PriceCat", debtor.priceCategory);
            initialValues.put("CostPlusCode", debtor.costPlusCode);
            initialValues.put("AllowPromo", debtor.allowPromoFlag);
            initialValues.put("SellPlusPromo", debtor.sellPlusPromo);
            initialValues.put("SellMinusPromo", debtor.sellMinusPromo);
            initialValues.put("DeptPrice", debtor.deptPrice);
            initialValues.put("LastPrice", debtor.lastPrice);
            initialValues.put("AltCode", debtor.altCode);
            initialValues.put("CreateDate", debtor.createDate);
            initialValues.put("CreateTime", debtor.createTime);
            initialValues.put("CreateUser", debtor.createUser);
            initialValues.put("CreateMacID", debtor.createMacId);
            initialValues.put("DTODate", debtor.dtoDate);
            initialValues.put("DTOTime", debtor.dtoTime);
            initialValues.put("DTOUser", debtor.dtoUser);
            initialValues.put("DTOMacID", debtor.dtoMacId);
            initialValues.put("VATNumber", debtor.vatNumber);
            initialValues.put("BPNumber", debtor.bpNumber);
            initialValues.put("LegalName", debtor.legalName);
            // BEESInd receives the flag after the site rule, so on a matching site every row
            // inserted through this method carries "Y" here.
            initialValues.put("BEESInd", debtor.beesFlag);
            initialValues.put("GroupType", debtor.groupType);
            initialValues.put("PayMthd", debtor.payMthd);
            initialValues.put("Currency", debtor.currency);
            initialValues.put("Category", debtor.category);
            initialValues.put("GroupCode", debtor.groupCode);
            initialValues.put("DefBranch", debtor.defBranch);
            initialValues.put("MailInd", debtor.mailInd);
            initialValues.put("SMSInd", debtor.smsInd);
            initialValues.put("StokvelInd", debtor.stokvelInd);
            initialValues.put("CORegNo", debtor.coRegNo);
            initialValues.put("ECommInd", debtor.eCommInd);
            // The limits, prices and balance are doubles stored through the Double overload.
            // Balance here is the value carried on the Debtor; generateDebBalance later overwrites
            // it with the sum of the aged columns for the same CO, BRANCH and Account.
            initialValues.put("CgsLimit", Double.valueOf(debtor.cgsLimit));
            initialValues.put("SellMinus", Double.valueOf(debtor.sellMinus));
            initialValues.put("SellPlus", Double.valueOf(debtor.sellPlus));
            initialValues.put("CostPlusF", Double.valueOf(debtor.costPlusF));
            initialValues.put("CostPlus", Double.valueOf(debtor.costPlusPercent));
            initialValues.put("Balance", Double.valueOf(debtor.balance));
            initialValues.put("TempCRLimit", Double.valueOf(debtor.tempCrLimit));
            initialValues.put("CreditLimit", Double.valueOf(debtor.creditLimit));
            initialValues.put("IDNo",debtor.idNo);
            initialValues.put("DEBDEAL",debtor.allowDealsFlag);
            initialValues.put("GENESIS_API_SHOPCODE",debtor.genesisApiShopCode);
            initialValues.put("GENESIS_API_CLIENT",debtor.genesisApiClient);
            initialValues.put("GENESIS_API_CO",debtor.genesisApiCo);
            initialValues.put("GENESIS_API_BRANCH",debtor.genesisApiBranch);
            initialValues.put("PreAuthInd",debtor.preAuthInd);
            initialValues.put("ECommPswd",debtor.eCommPswd);
            initialValues.put("StokvelPswd",debtor.stokvelPswd);
            initialValues.put("BeesAccountID",debtor.beesAccountId);
            initialValues.put("CRMAccNo",debtor.crmAccNo);
            initialValues.put("Longitude", debtor.longitude);
            initialValues.put("Latitude", debtor.latitude);
            initialValues.put("LicenseExpDate",debtor.licenseExpDate);
            initialValues.put("LicenseNo",debtor.licenseNo);
            initialValues.put("LicenseDescription",debtor.licenseDescription);
            initialValues.put("LicenseType",debtor.licenseType);
            initialValues.put("LicenseExpAction",debtor.licenseExpAction);
            initialValues.put("Channel",debtor.channel);
            initialValues.put("HasEmptiesLoan",debtor.hasEmptiesLoan);
            initialValues.put("PickupAllowed",debtor.pickupAllowed);



            // The insert is the only write; a -1 return or any exception reports false, and
            // nothing else is changed.
            long id = db.insert("DEBMaster", null, initialValues);
            return id > 0;
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "createDEBMaster failed", ex);
        }

        return false;
    }

	/**
	 * Reads the CRDBalance row for one company, branch, account and period and maps it with
	 * AccountDao.cursorToCrdBalance. Only the first row of the result is used; null comes back
	 * when nothing matches or the query fails.
	 */
	public final CrdBalance getCrdBalance(String c, int Ap, String brance, String account){
        SQLiteDatabase db = database;
        CrdBalance reocrd = null;
        try {
            if (db != null) {
                if (db.isOpen()) {
                    db.isDbLockedByCurrentThread();
                }
            }
            String sql = " SELECT T0.*  FROM CRDBalance T0 ";
            sql = sql + " WHERE  T0.CO=" + AppUtils.quote(c);
            sql = sql + " AND T0.BRANCH=" + AppUtils.quote(brance);
            sql = sql + "   AND  T0.Account=" + AppUtils.quote(account);
            sql = sql + " AND  T0.AP=" + AppUtils.quote(Ap) + "  ";

            // With Account and AP fixed by the WHERE clause, this ordering only matters when
            // duplicate rows share the key, the rows deleteCrdBalanceDuplicates removes; among
            // equal sort keys SQLite's own order decides which one is mapped.
            sql = sql + " ORDER BY T0.Account ASC ,T0.AP ASC";
            Cursor cursor = db.rawQuery(sql, null);
            try {
                cursor.moveToFirst();
                // moveToFirst on an empty result leaves the cursor after the last row, so this
                // test is what keeps reocrd null when no balance row exists.
                if (!cursor.isAfterLast()) {
                    reocrd = AccountDao.cursorToCrdBalance(cursor);
                    cursor.moveToNext();

                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return reocrd;
        } catch (Exception ex) {
            // Failures go to ErrorLogger rather than Log, and the method still returns reocrd,
            // which is null unless the row had already been mapped before the error.
            ErrorLogger.logError("[getCRDBalance]::", "SQL LITE ER", ex);
            return reocrd;

        }
    }

	/**
	 * Deletes every VIPMember row of every company; a null where clause in SQLiteDatabase.delete
	 * removes all rows. Any failure is logged and the method returns normally, so callers cannot
	 * tell whether the table was cleared.
	 */
	public final void clearVipMembers() {
        SQLiteDatabase db = database;
        try {
            if (db != null) {
                if (db.isOpen()) {
                    db.isDbLockedByCurrentThread();
                }
            }

            db.delete("VIPMember", null, null);
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteVIPMember failed", ex);
        }
    }

	/**
	 * Clears VIPTxan entirely for all companies and branches; deleteVipTxan, deleteOldVipTxans and
	 * deleteVipTransactionsSince remove narrower sets.
	 */
	public final void clearVipTxans() {
        SQLiteDatabase db = database;
        try {
            if (db != null) {
                if (db.isOpen()) {
                    db.isDbLockedByCurrentThread();
                }
            }

            db.delete("VIPTxan", null, null);
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteVIPTxan failed", ex);
        }
    }

	/**
	 * Deletes one member by company and VIP number. Both values are bind arguments, and the number
	 * is passed as its decimal text, so 1024 goes in as "1024".
	 */
	public final void deleteVipMember(int i, String c) {
        SQLiteDatabase db = database;
        try {
            if (db != null) {
                if (db.isOpen()) {
                    db.isDbLockedByCurrentThread();
                }
            }
            String sql = "CO=? AND VIPNo=?";
            db.delete("VIPMember", sql, new String[]{c, String.valueOf(i)});
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteVIPMember failed", ex);
        }
    }

	/**
	 * Removes every VIPTxan row of a company that came from one source branch, whatever its date
	 * or OldTxan flag; deleteOldVipTxans and deleteVipTransactionsSince narrow the same filter by
	 * date.
	 */
	public final void deleteVipTxan(String c, String sourceBranch) {
        SQLiteDatabase db = database;
        try {
            if (db != null) {
                if (db.isOpen()) {
                    db.isDbLockedByCurrentThread();
                }
            }
            String sql = "CO=? AND SourceBranch=?";
            db.delete("VIPTxan", sql, new String[]{c, sourceBranch});
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteVIPTxan failed", ex);
        }
    }

	/**
	 * Removes a company and source branch's VIPTxan rows that are either flagged OldTxan='Y' or
	 * dated before the given date. The date is formatted with AppGlobals.dateFormat and compared
	 * with TranDate, so the column must hold dates in that same format for the comparison to order
	 * them correctly.
	 */
	public final void deleteOldVipTxans(String c, String sourceBranch, Date date) {
        SQLiteDatabase db = database;
        try {
            if (db != null) {
                if (db.isOpen()) {
                    db.isDbLockedByCurrentThread();
                }
            }
            // The date goes in as a quoted literal while CO and SourceBranch are bound. The
            // parentheses keep the OR inside the company and branch filter: without them AND would
            // bind first, and rows of any company and branch dated before the cut-off would match.
            String sql = "CO=? AND SourceBranch=? AND (OldTxan='Y' OR TranDate<" + AppUtils.quote(AppGlobals.dateFormat.format(date)) + ") ";
            db.delete("VIPTxan", sql, new String[]{c, sourceBranch});
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteVIPTxan_OldTXAN failed", ex);
        }
    }

	/**
	 * Inserts one DEBPreAuth row. checkDEBPreAuth and updateDEBPreAuth match on CO, BRANCH,
	 * Account and AUTHNO, while getCreditAccount reads by TxTp and TRANDATE, so those fields
	 * decide which later lookups see this row.
	 */
	public final boolean createDebPreAuth(CreditAccount creditAccount){
        SQLiteDatabase db = database;
        try {
            if (db != null) {
                if (db.isOpen()) {
                    db.isDbLockedByCurrentThread();
                }
            }
            ContentValues initialValues = new ContentValues();

            initialValues.put("CO", creditAccount.company);
            initialValues.put("BRANCH", creditAccount.branch);
            initialValues.put("Account", creditAccount.account);
            initialValues.put("TRANDATE", creditAccount.tranDate);
            initialValues.put("AUTHNO", creditAccount.authNo);
            initialValues.put("NAME", creditAccount.name);
            initialValues.put("HQAUTHNO", creditAccount.hqAuthNo);
            initialValues.put("Status", creditAccount.status);
            initialValues.put("TxTp", creditAccount.txType);
            initialValues.put("UnAlloc", creditAccount.unAlloc);
            initialValues.put("RetnDocNo", creditAccount.retnDocNo);
            initialValues.put("OTP", creditAccount.otp);
            initialValues.put("DTODATE", creditAccount.dtoDate);
            initialValues.put("DTOTIME", creditAccount.dtoTime);
            initialValues.put("DTOUSER", creditAccount.dtoUser);
            initialValues.put("DTOMACID", creditAccount.dtoMacId);
            // The credit figures are stored as doubles exactly as the CreditAccount carries them;
            // nothing here derives OPENTOBUY or TOTALUSED from CRLIMIT and BALANCE.
            initialValues.put("CRLIMIT", Double.valueOf(creditAccount.creditLimit));
            initialValues.put("BALANCE", Double.valueOf(creditAccount.balance));
            initialValues.put("OPENTOBUY", Double.valueOf(creditAccount.openToBuy));
            initialValues.put("CHEQLIMIT", Double.valueOf(creditAccount.chequeLimit));
            initialValues.put("CHEQUES", Double.valueOf(creditAccount.cheques));
            initialValues.put("PDC", Double.valueOf(creditAccount.pdc));
            initialValues.put("TOTALUSED", Double.valueOf(creditAccount.totalUsed));

            long id = db.insert("DEBPreAuth", null, initialValues);
            return id > 0;
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "createDEBPreAuth failed", ex);
        }

        return false;
    }

	/**
	 * Inserts one DEBMstAddresses row. The existence check used by saveDebtorAddress and
	 * updateDEBMstAddresses matches on CO, BRANCH, ACCOUNT, Description, Surname, FirstName and
	 * Company, so an address differing in any of those is stored as a separate row.
	 */
	public final boolean createDebAddresses(Customer customer){
        SQLiteDatabase db = database;
        try {
            if (db != null) {
                if (db.isOpen()) {
                    db.isDbLockedByCurrentThread();
                }
            }
            ContentValues initialValues = new ContentValues();
            initialValues.put("CO", customer.company);
            initialValues.put("BRANCH", customer.branch);
            initialValues.put("ACCOUNT", customer.account);
            initialValues.put("Description", customer.description);
            initialValues.put("Surname", customer.surname);
            initialValues.put("FirstName", customer.firstName);
            initialValues.put("Company", customer.companyName);
            initialValues.put("Telephone", customer.telephone);
            initialValues.put("Cellphone", customer.cellphone);
            initialValues.put("Address1", customer.address1);
            initialValues.put("Address2", customer.address2);
            initialValues.put("Address3", customer.address3);
            initialValues.put("Address4", customer.address4);
            initialValues.put("PostCode", customer.postCode);
            initialValues.put("CityCode", customer.cityCode);
            initialValues.put("VATNumber", customer.vatNumber);
            initialValues.put("RegNo", customer.regNo);
            initialValues.put("Longitude", customer.longitude);
            initialValues.put("Latitude", customer.latitude);
            initialValues.put("TravelDistance", Double.valueOf(customer.travelDistance));
            initialValues.put("BillingAddr", customer.billingAddr);
            initialValues.put("ShippingAddr", customer.shippingAddr);
            initialValues.put("DTODate", customer.dtoDate);
            initialValues.put("DTOTime", customer.dtoTime);
            initialValues.put("DTOUser", customer.dtoUser);
            initialValues.put("DTOMacID", customer.dtoMacId);

            long id = db.insert("DEBMstAddresses", null, initialValues);
            return id > 0;
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "createDEBMstAddresses failed", ex);
        }

        return false;
    }



    /**
     * insertDebTxans Method
     * Inserts every entry into DEBTxan inside one transaction; a failing row is logged and skipped.
     *
     * @param txans : ArrayList of DebTxan
     **/
    public final void insertDebTxans(ArrayList<DebtorTransaction> txans) {
        // This method has no outer catch: a null list, or a failure in beginTransaction or
        // endTransaction, reaches the caller. Only failures of single rows are caught, inside the
        // loop.
        if (this.database != null && this.database.isOpen()) {
            this.database.isDbLockedByCurrentThread();
        }

        // The batch commits once instead of once per row. When sumDebtTxans calls this inside its
        // own transaction, this becomes a nested transaction on the same handle and the outer
        // transaction decides the final commit.
        this.database.beginTransaction();
        try {
            for (DebtorTransaction txan : txans) {
                try {
                    ContentValues values = new ContentValues();
                    // lineFlag is written to OldTxan; searchDEBTxans hides rows holding 'Y' and
                    // deleteOldDebTxan removes them, which is how the summary rows built by
                    // sumDebtTxans are kept apart from live transactions.
                    values.put("OldTxan", txan.lineFlag);
                    values.put("CO", txan.companyCode);
                    values.put("BRANCH", txan.branch);
                    values.put("Account", txan.accountCode);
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
                    // A rejected row returns -1 without throwing and is passed over silently; only
                    // exceptions reach the catch below.
                    this.database.insert("DEBTxan", null, values);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("accountDB", "createDEBTxan failed", e);
                }
            }
            // If the loop itself throws, for example on a null element, this line is skipped and
            // endTransaction rolls back every row of the batch before the exception leaves the
            // method.
            this.database.setTransactionSuccessful();
        } finally {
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
        // The list is built before the check, yet a null or empty ACCOUNT returns null instead of
        // it, so callers must treat both null and an empty list as no contacts.
        ArrayList<CrdContact> contacts = new ArrayList<>();
        if (ACCOUNT == null || ACCOUNT.isEmpty()) {
            return null;
        }
        try {
            if (this.database != null && this.database.isOpen()) {
                this.database.isDbLockedByCurrentThread();
            }

            String sQuery = " SELECT T0.*  FROM CRDContacts T0  ";
            sQuery += " WHERE  T0.CO=" + AppUtils.quote(CO);
            // Branch and account are both required; contacts of the same account held under
            // another branch are not returned.
            sQuery += "   AND  (T0.BRANCH=" + AppUtils.quote(BRANCH) + " ) AND  (T0.ACCOUNT=" + AppUtils.quote(ACCOUNT) + " )";
            sQuery += " ORDER BY T0.CONTACTNAME ASC";

            Cursor cursor = this.database.rawQuery(sQuery, null);
            try {
                // Each step maps the current row with AccountDao.cursorToCrdContact; the loop ends
                // once moveToNext walks past the last row, and an empty result never enters it.
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    CrdContact contact = AccountDao.cursorToCrdContact(cursor);
                    contacts.add(contact);
                }
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "getCRDContacts failed", e);
        }
        // On a query or mapping error the catch only logs, so the contacts read before the failure
        // are returned as a partial list.
        return contacts;
    }


    /**
     * insertDebTxan Method
     *
     * @param txan : DebTxan object
     * @return : boolean
     **/
    public final boolean insertDebTxan(DebtorTransaction txan) {
        // Single-row form of insertDebTxans with the same column mapping; it is what updateDEBTxan
        // falls back to when checkDEBTxan finds no row with the same eight key columns.
        boolean inserted = false;
        // The catch returns early, so by Java's definite assignment rules rowId is always set when
        // the test below runs.
        long rowId;
        try {
            if (this.database != null && this.database.isOpen()) {
                this.database.isDbLockedByCurrentThread();
            }
            ContentValues values = new ContentValues();
            values.put("OldTxan", txan.lineFlag);
            values.put("CO", txan.companyCode);
            values.put("BRANCH", txan.branch);
            values.put("Account", txan.accountCode);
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
            rowId = this.database.insert("DEBTxan", null, values);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "createDEBTxan failed", e);
            return inserted;
        }

        // insert returns -1 on failure, which leaves inserted false; any positive row id turns it
        // true.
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
        // Reads one CRDMaster row with the aged balance of period AP attached as DEFAULT_BALANCE,
        // mapped by AccountDao.cursorToCrdMaster; null when no master matches or the query fails.
        CrdMaster master = null;
        try {
            if (this.database != null && this.database.isOpen()) {
                this.database.isDbLockedByCurrentThread();
            }

            // DEFAULT_BALANCE adds the eight aged columns of the joined balance row. When no
            // CRDBalance row exists for that period, the LEFT JOIN supplies NULLs, and SQL
            // addition with NULL gives NULL, so the master is still returned but with no default
            // balance.
            String sQuery = " SELECT T0.* ,(TB.[DCurr]+TB.[D030]+TB.[D060]+TB.[D090]+TB.[D120]+TB.[D150]+TB.[D180]+TB.[Dover]) AS [DEFAULT_BALANCE]";
            sQuery += " FROM CRDMaster T0  ";

            // The AP test sits in the ON clause, not the WHERE clause, so it only picks which
            // balance row joins. Moved to WHERE, it would drop every master that has no balance
            // row for that period.
            sQuery += " LEFT JOIN CRDBalance TB " +
                    "ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[Account]=TB.[Account] " +
                    " AND TB.[AP]=" + AppUtils.quote(AP) + "   ";

            sQuery += " WHERE  T0.CO=" + AppUtils.quote(CO);
            sQuery += "   AND  T0.BRANCH=" + AppUtils.quote(BRANCH);
            sQuery += "   AND  T0.Account=" + AppUtils.quote(ACCOUNT) + "  ";
            sQuery += " ORDER BY T0.Account ASC ,T0.Name ASC";

            Cursor cursor = this.database.rawQuery(sQuery, null);
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    master = AccountDao.cursorToCrdMaster(cursor);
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
    public final boolean insertPosVipProgress(TaskKey progress) {
        // Stores one TaskKey as a POSVIPProgress row, mapping fields as written: companyCode to
        // CO, siteCode to Description, taskId to Code, lineNumber to SeqNo, quantity to Level,
        // jobId to MaxLevel, startDate to DTODate, endDate to DTOTime, region to DTOUser and
        // branch to DTOMacID. updatePOSVIPProgress uses the same mapping and matches on CO and
        // Code, so taskId is the key.
        boolean inserted = false;
        long rowId;
        try {
            if (this.database != null && this.database.isOpen()) {
                this.database.isDbLockedByCurrentThread();
            }

            final ContentValues values = new ContentValues();
            values.put("CO", progress.companyCode);
            values.put("Description", progress.siteCode);
            values.put("Code", progress.taskId);
            values.put("SeqNo", progress.lineNumber);
            values.put("Level", progress.quantity);
            values.put("MaxLevel", progress.jobId);
            values.put("DTODate", progress.startDate);
            values.put("DTOTime", progress.endDate);
            values.put("DTOUser", progress.region);
            values.put("DTOMacID", progress.branch);
            rowId = this.database.insert("POSVIPProgress", null, values);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "createPOSVIPProgress failed", e);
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

        // Same lookup as getCrdBalance, against DEBBalance and mapped by
        // AccountDao.cursorToDebBalance; null means no row for that company, branch, account and
        // period, or a failed query logged through ErrorLogger.
        DebBalance balance = null;
        try {
            if (this.database != null && this.database.isOpen()) {
                this.database.isDbLockedByCurrentThread();
            }

            String sQuery = " SELECT T0.*  FROM DEBBalance T0 ";
            sQuery += " WHERE  T0.CO=" + AppUtils.quote(CO);
            sQuery += " AND T0.BRANCH=" + AppUtils.quote(BRANCH);
            sQuery += "   AND  T0.Account=" + AppUtils.quote(ACCOUNT);
            sQuery += "   AND  T0.AP=" + AppUtils.quote(AP) + "  ";
            sQuery += " ORDER BY T0.Account ASC ,T0.AP ASC";

            Cursor cursor = this.database.rawQuery(sQuery, null);

            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    balance = AccountDao.cursorToDebBalance(cursor);
                    cursor.moveToNext();
                }
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch (Exception e) {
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
    public final boolean insertPosVipProgressSub(final SubCategory progressSub) {
        // Stores one SubCategory as a POSVIPProgressSub row; checkPOSVIPProgressSub and
        // updatePOSVIPProgressSub identify it by CO, Code and SubCode, so a later save with those
        // three values updates this row rather than adding one.
        boolean inserted = false;
        long rowId;
        try {
            if (this.database != null && this.database.isOpen()) {
                this.database.isDbLockedByCurrentThread();
            }

            final ContentValues values = new ContentValues();
            values.put("CO", progressSub.company);
            values.put("Description", progressSub.description);
            values.put("Code", progressSub.code);
            values.put("SubCode", progressSub.subCode);
            values.put("Level", progressSub.level);
            values.put("DTODate", progressSub.dtoDate);
            values.put("DTOTime", progressSub.dtoTime);
            values.put("DTOUser", progressSub.dtoUser);
            values.put("DTOMacID", progressSub.dtoMacId);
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

        // An empty list means no contact matched, or the query failed before any row was read; a
        // failure part way through returns the rows mapped so far.
        ArrayList<DebContact> contacts = new ArrayList<>();
        if (ACCOUNT == null || ACCOUNT.isEmpty()) {
            return null;
        }
        try {
            if (this.database != null && this.database.isOpen()) {
                this.database.isDbLockedByCurrentThread();
            }

            String sQuery = " SELECT T0.*  FROM DEBContacts T0  ";
            sQuery += " WHERE  T0.CO=" + AppUtils.quote(CO);
            sQuery += "   AND  (T0.BRANCH=" + AppUtils.quote(BRANCH) + " ) AND  (T0.ACCOUNT=" + AppUtils.quote(ACCOUNT) + " )";
            // Contacts come grouped by DESIGNATION, then by PrtySeq within a designation, then by
            // Name, so the first contact of each designation is the one with the lowest PrtySeq.
            sQuery += " ORDER BY T0.DESIGNATION ASC ,T0.PrtySeq ASC ,T0.Name ASC ";

            Cursor cursor = this.database.rawQuery(sQuery, null);

            try {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    DebContact contact = AccountDao.cursorToDebContact(cursor);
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
    public final boolean insertVipCategory(final VipCategory category) {
        // Stores one VIPCategory row; checkVIPCategory and updateVIPCategory key it on CO and
        // VIPCatCode.
        boolean inserted = false;
        long rowId;
        try {
            if (this.database != null && this.database.isOpen()) {
                this.database.isDbLockedByCurrentThread();
            }

            final ContentValues values = new ContentValues();
            values.put("CO", category.company);
            values.put("Description", category.description);
            values.put("VIPCatCode", category.catCode);
            values.put("DTODate", category.dtoDate);
            values.put("DTOTime", category.dtoTime);
            values.put("DTOUser", category.dtoUser);
            values.put("DTOMacID", category.dtoMacId);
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
    public final Debtor getDebMaster(String CO, String BRANCH, int AP, String ACCOUNT, String SALESREP) {
        // Reads one DEBMaster row for a company, branch and account, with DEFAULT_BALANCE taken
        // from the DEBBalance row of period AP, and maps it with AccountDao.cursorToDEBMaster.
        // Null comes back when the account is missing, hidden from the given rep, or the query
        // fails.
        Debtor master = null;
        try {
            if (this.database != null && this.database.isOpen()) {
                this.database.isDbLockedByCurrentThread();
            }

            String sQuery = " SELECT T0.* ,(TB.[DCurr]+TB.[D030]+TB.[D060]+TB.[D090]+TB.[D120]+TB.[D150]+TB.[D180]+TB.[Dover]) AS [DEFAULT_BALANCE]";
            sQuery += " FROM DEBMaster T0  ";

            // As in getCrdMaster, AP is a join condition, so a debtor with no balance row for that
            // period is still found, with DEFAULT_BALANCE NULL.
            sQuery += " LEFT JOIN DEBBalance TB " +
                    "ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[Account]=TB.[Account] " +
                    " AND TB.[AP]=" + AppUtils.quote(AP) + "  ";

            sQuery += " WHERE  T0.CO=" + AppUtils.quote(CO);
            sQuery += "   AND  T0.BRANCH=" + AppUtils.quote(BRANCH);
            sQuery += "   AND  T0.Account=" + AppUtils.quote(ACCOUNT) + "  ";

            // account that stays visible to every sales rep
            String defaultAccount = AppUtils.getString(AppGlobals.posSettings, 76);

            // With a rep given, the account is returned when the rep is its main Salesrep, when it
            // is the settings account read above, or when DEBMstAltReps links the rep to it. For
            // SALESREP "R1", an account whose Salesrep is "R2" is found only through such a link
            // or by being that settings account. A null or empty rep adds no rep condition at all.
            if (SALESREP != null && !SALESREP.isEmpty()) {
                sQuery += " AND ( T0.Salesrep=" + AppUtils.quote(SALESREP) + "  ";
                sQuery += " OR  T0.Account=" + AppUtils.quote(defaultAccount) + "  ";
                sQuery += " OR EXISTS(SELECT 1 FROM DEBMstAltReps S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account " +
                        " AND S0.[Salesrep] =" + AppUtils.quote(SALESREP) + "  ) ";
                sQuery += " ) ";
            }
            // Company, branch and account are fixed, so this ordering only decides between
            // duplicate master rows; the first one is mapped.
            sQuery += " ORDER BY T0.Account ASC ,T0.Name ASC,T0.TradeName ASC ";

            Cursor cursor = this.database.rawQuery(sQuery, null);
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    master = AccountDao.cursorToDEBMaster(cursor);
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
    public final boolean insertVipMember(final VipMember member) {
        // Stores one VIPMember row. checkVIPMember and updateVIPMember match on CO and VIPNo,
        // while getVipMember finds a member by any of VIPNo, CellNo, VIPCardNo or VendorCardNo.
        boolean inserted = false;
        long rowId;
        try {
            if (this.database != null && this.database.isOpen()) {
                this.database.isDbLockedByCurrentThread();
            }

            final ContentValues values = new ContentValues();
            values.put("CO", member.company);
            values.put("VIPNo", member.memberId);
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
            rowId = this.database.insert("VIPMember", null, values);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "createVIPMember failed", e);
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
    public final CreditAccount getCreditAccount(String CO, String BRANCH, String ACCOUNT, String TXTP, String TRANDATE) {
        // Among several matching rows, the one with the lowest AUTHNO is mapped by
        // AccountDao.cursorToDEBPreAuth; a failure is logged and also returns null.
        CreditAccount preAuth = null;
        try {
            if (this.database != null && this.database.isOpen()) {
                this.database.isDbLockedByCurrentThread();
            }

            String sQuery = " SELECT T0.*  FROM DEBPreAuth T0  ";
            sQuery += " WHERE  T0.CO=" + AppUtils.quote(CO);
            sQuery += " AND T0.BRANCH=" + AppUtils.quote(BRANCH);
            sQuery += " AND T0.Account=" + AppUtils.quote(ACCOUNT);
            sQuery += "   AND  (T0.TxTp=" + AppUtils.quote(TXTP) + " AND T0.TRANDATE=" + AppUtils.quote(TRANDATE) + " )";
            sQuery += " ORDER BY T0.AUTHNO ASC  ";

            Cursor cursor = this.database.rawQuery(sQuery, null);
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    preAuth = AccountDao.cursorToDEBPreAuth(cursor);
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
    public final void insertVipTxans(ArrayList<VipTransaction> txanArrayList) {

        // Like insertDebTxans there is no outer catch: a null list throws to the caller, and the
        // finally block ends the transaction unmarked, which rolls it back.
        if (this.database != null && this.database.isOpen()) {
            this.database.isDbLockedByCurrentThread();
        }

        // The batch commits once at the end, not once per row; a rejected row that returns -1
        // without throwing is passed over silently.
        this.database.beginTransaction();
        try {
            for (VipTransaction txan : txanArrayList) {
                try {
                    final ContentValues values = new ContentValues();
                    values.put("CO", txan.companyCode);
                    values.put("VIPNo", txan.number);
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
                    // branchCode is stored as SourceBranch and lineFlag as OldTxan; deleteVipTxan,
                    // deleteOldVipTxans and searchVipTxans filter on those two columns, so they
                    // decide which clean-up or search sees the row.
                    values.put("SourceBranch", txan.branchCode);
                    values.put("OldTxan", txan.lineFlag);
                    this.database.insert("VIPTxan", null, values);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("accountDB", "createVIPTxan failed", e);
                }
            }
            this.database.setTransactionSuccessful();

        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Runs the account, VIP and CRD/DEB queries against one SQLiteDatabase. SQL is built as text, with
     * values passed through AppUtils.quote instead of bind arguments. Every method catches its own
     * failures and returns false, null or an empty list. The search methods also leave their counters
     * in the public int fields.
     */

    public int rowCount = 0;
    /**
     * errorCount and rowCount above, with deleteCount below, are written by the search methods and
     * read by callers afterwards. In searchCRDMasters, and in searchDEBMasters with a positive
     * page size, rowCount is the total number of matching rows, errorCount the number of pages and
     * deleteCount the page used; the other search methods reset all three to 0. They belong to the
     * shared instance, so a search on another thread overwrites them.
     */
    public int errorCount = 0;
    /**
     * deleteCount is what the LIMIT offset is built from, so after a paged search it names the
     * page whose rows were returned, raised to 1 when a lower page was asked for.
     */
    public int deleteCount = 0;



    /**
     * Creates a VIP loyalty transaction row.
     *
     * @param vipTxan VIP transaction data to insert.
     * @return <code>true</code> when the insert succeeds.
     */
    public boolean createVIPTxan(VipTransaction vipTxan) {
        // Single-row form of insertVipTxans with the same column mapping; updateVIPTxan falls back
        // to it when checkVIPTxan finds no row with the same company, source branch, number, type,
        // document, side and reference.
        try {
            SQLiteDatabase db = this.database;
            if (db != null) {
                if (db.isOpen()) {
                    db.isDbLockedByCurrentThread();
                }
            }
            ContentValues cv = new ContentValues();
            cv.put("CO", vipTxan.companyCode);
            cv.put("VIPNo", vipTxan.number);
            cv.put("TranDate", vipTxan.tranDate);
            cv.put("TxTp", vipTxan.txTp);
            cv.put("Details", vipTxan.details);
            cv.put("DocNo", vipTxan.docNo);
            cv.put("Reference", vipTxan.reference);
            cv.put("DrCr", vipTxan.drCr);
            cv.put("Points", vipTxan.points);
            cv.put("DTODate", vipTxan.dtoDate);
            cv.put("DTOTime", vipTxan.dtoTime);
            cv.put("DTOUser", vipTxan.dtoUser);
            cv.put("DTOMacID", vipTxan.dtoMacId);
            cv.put("SourceBranch", vipTxan.branchCode);
            cv.put("OldTxan", vipTxan.lineFlag);
            long id = db.insert("VIPTxan", null, cv);

            return id > 0;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "createVIPTxan failed", e);
            return false;
        }
    }

    /**
     * Returns a VIP member matching phone, card, VIP, or vendor-card value.
     *
     * @param vipNumOrPhone VIP number, cell number, loyalty card, or vendor-card
     *                      value
     * @param company       company identifier
     * @return first matching VIP member or <code>null</code>
     */
    public VipMember getVipMember(String company, String vipNumOrPhone) {
        // A null or empty search value returns null before the database is touched, so blank input
        // never reaches the four-column match below.
        VipMember vipMember = null;
        if (vipNumOrPhone != null) {
            if (vipNumOrPhone.isEmpty()) {
                return vipMember;
            }
        } else {
            return vipMember;
        }
        try {
            SQLiteDatabase db = this.database;
            if (db != null) {
                if (db.isOpen()) {
                    db.isDbLockedByCurrentThread();
                }
            }
            StringBuilder filter = new StringBuilder();
            filter.append(" WHERE  T0.CO=").append(AppUtils.quote(company)).append("  ");
            // One value is compared with four columns at once, so "12345" finds a member whose
            // VIPNo, CellNo, VIPCardNo or VendorCardNo is "12345". The OR group is parenthesised
            // so that the company filter applies to all four alternatives.
            filter.append(" AND  (T0.VIPNo=").append(AppUtils.quote(vipNumOrPhone))
                    .append(" OR T0.CellNo=").append(AppUtils.quote(vipNumOrPhone))
                    .append(" OR  T0.VIPCardNo=").append(AppUtils.quote(vipNumOrPhone))
                    .append(" OR T0.VendorCardNo=").append(AppUtils.quote(vipNumOrPhone)).append("  )");

            StringBuilder selectSql = new StringBuilder();
            selectSql.append(" SELECT T0.*  FROM VIPMember T0  ");
            selectSql.append(filter);
            // When one value hits several members, for example one member's card number equal to
            // another member's cell number, the lowest VIPNo wins because only the first row is
            // mapped.
            selectSql.append(" ORDER BY T0.VIPNo ASC ,T0.Name ASC ");

            // try-with-resources closes the cursor even when mapping throws; the exception then
            // reaches the catch and null is returned.
            try (Cursor cursor = db.rawQuery(selectSql.toString(), null)) {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    vipMember = AccountDao.cursorToVIPMember(cursor);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "getVIPMember failed", e);
        }
        return vipMember;
    }

    /**
     * Searches local CRD master accounts with filters and pagination of 10 rows
     * per page.
     *
     * @param company    company code
     * @param branch     branch code
     * @param VALangs    visible account statuses
     * @param vSearch    text to search
     * @param iPage      current page
     * @param vNotIn     accounts to exclude
     * @param ageingCols balance period (AP)
     * @return matching CRD accounts
     */
    public ArrayList<CrdMaster> searchCRDMasters(String company, String branch, String[] vNotIn, String[] VALangs, int ageingCols, String vSearch, int iPage) {
        // Builds one filter shared by a COUNT query and a page query: company and branch, the
        // optional status and exclusion lists, and the search-text condition. The count fills
        // rowCount and the page count, then the page query returns one page of masters, each with
        // DEFAULT_BALANCE from the CRDBalance row of period ageingCols. An empty list comes back
        // on failure.
        ArrayList<CrdMaster> crdMasters = new ArrayList<>();
        try {
            SQLiteDatabase db = this.database;
            if (db != null) {
                if (db.isOpen()) {
                    db.isDbLockedByCurrentThread();
                }
            }
            // The counters are set before any query runs, so a failed search leaves rowCount and
            // errorCount at 0 and deleteCount at the page that was asked for.
            this.errorCount = 0;
            this.deleteCount = iPage;
            this.rowCount = 0;
            StringBuilder statusList = new StringBuilder();
            // vNotIn is collected into statusList, which despite its name is used below as the
            // list of accounts to exclude.
            for (String s : vNotIn) {
                // StringBuilder.isEmpty comes from CharSequence.isEmpty, which Android offers from
                // API 35 (VANILLA_ICE_CREAM); older devices test the string form instead. Both
                // branches put a comma before each quoted item except the first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (!statusList.isEmpty()) {
                        statusList.append(",");
                    }
                } else {
                    if (!statusList.toString().isEmpty()) {
                        statusList.append(",");
                    }
                }
                statusList.append(AppUtils.quote(s));
            }

            StringBuilder statuses = new StringBuilder();
            // VALangs becomes the Status IN list; an empty array adds no status filter, so masters
            // of every status are shown.
            for (String s : VALangs) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (!statuses.isEmpty()) {
                        statuses.append(",");
                    }
                } else {
                    if (!statuses.toString().isEmpty()) {
                        statuses.append(",");
                    }
                }
                statuses.append(AppUtils.quote(s));
            }

            StringBuilder fromSql = new StringBuilder();
            fromSql.append(" FROM CRDMaster T0  ");
            // AP is a join condition here as well, so masters without a balance row for ageingCols
            // still count and are listed.
            fromSql.append(" LEFT JOIN CRDBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[Account]=TB.[Account]  AND TB.[AP]=").append(AppUtils.quote(ageingCols)).append("  ");
            StringBuilder filterBuilder = new StringBuilder();
            filterBuilder.append(" WHERE  T0.CO=").append(AppUtils.quote(company)).append("  ");
            filterBuilder.append(" AND  T0.BRANCH=").append(AppUtils.quote(branch)).append("  ");
            if (!statuses.toString().isEmpty()) {
                filterBuilder.append(" AND T0.Status IN (").append(statuses).append(") ");
            }
            if (!statusList.toString().isEmpty()) {
                filterBuilder.append(" AND T0.Account NOT IN (").append(statusList).append(") ");
            }
            // The condition AccountDao.debSearchFilter builds from vSearch is appended to the
            // shared filter, so the count and the page query see exactly the same rows.
            filterBuilder.append(AccountDao.debSearchFilter(vSearch));
            StringBuilder sql = new StringBuilder();
            sql.append(" SELECT T0.* ");
            // DEFAULT_BALANCE is the sum of the joined row's eight aged columns, NULL for a master
            // with no balance row in that period.
            sql.append(",(TB.[DCurr]+TB.[D030]+TB.[D060]+TB.[D090]+TB.[D120]+TB.[D150]+TB.[D180]+TB.[Dover]) AS [DEFAULT_BALANCE]");
            sql.append(fromSql);
            sql.append(filterBuilder);
            sql.append(" ORDER BY T0.Account ASC ,T0.Name ASC ");

            // The count reuses the FROM and WHERE parts without ORDER BY or LIMIT, so rowCount is
            // the total over all pages, not just the current one.
            StringBuilder driverSql = new StringBuilder();
            // COUNT(T0.RECID) counts joined rows with a RECID; the LEFT JOIN adds no extra rows as
            // long as each account has at most one balance row for the period.
            driverSql.append(" SELECT COUNT(T0.RECID) AS 'TOT'  ");
            driverSql.append(fromSql).append(filterBuilder);


            // Unlike searchDEBMasters, the page size is not a parameter here and paging cannot be
            // turned off.
            int iLimit = 10;
            try (Cursor crCount = db.rawQuery(driverSql.toString(), null)) {
                crCount.moveToFirst();
                if (!crCount.isAfterLast()) {
                    this.rowCount = AppUtils.readInt(crCount, "TOT");
                }
            }
            // total number of pages
            this.errorCount = (int) Math.ceil(this.rowCount / (double) iLimit);


            // Only pages below 1 are corrected: page 0 gives (0 - 1) * 10 = -10, below 0, and
            // becomes 1. A page past the last one is left as it is and simply returns an empty
            // list.
            if ((this.deleteCount - 1) * iLimit < 0) {
                this.deleteCount = 1;
            }

            // SQLite's LIMIT a,b form takes a as the offset and b as the row count.
            // PrinterUtils.appendScaledDifference appends the offset part, built from deleteCount,
            // 1 and iLimit, and the value after the comma caps the rows returned.
            sql.append(" LIMIT ");
            PrinterUtils.appendScaledDifference(this.deleteCount, 1, iLimit, sql);
            sql.append(",").append(iLimit);


            // Rows come back in Account, then Name order and are mapped one by one with
            // AccountDao.cursorToCrdMaster.
            try (Cursor cr = db.rawQuery(sql.toString(), null)) {
                cr.moveToFirst();
                while (!cr.isAfterLast()) {
                    crdMasters.add(AccountDao.cursorToCrdMaster(cr));
                    cr.moveToNext();
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "searchCRDMasters failed", e);
        }
        return crdMasters;
    }

    /**
     * Returns CRD transactions for an account filtered by transaction type codes.
     *
     * @param key        transaction types
     * @param actCompany company code
     * @param actId      account code
     * @return matching CRD transactions
     */
    public ArrayList<CreditorTransaction> searchCRDTxans(String[] key, String actCompany, String actId) {
        // Lists one account's CRDTxan rows of a company, newest first, optionally limited to the
        // given types. The branch is not filtered, so the account's transactions from every branch
        // of the company are returned.
        ArrayList<CreditorTransaction> CRDTxans = new ArrayList<>();
        try {
            SQLiteDatabase db = this.database;
            if (db != null) {
                if (db.isOpen()) {
                    db.isDbLockedByCurrentThread();
                }
            }
            // Not paged: all three counters are reset to 0 so callers reading them after this
            // search see no stale totals.
            this.errorCount = 0;
            this.deleteCount = 0;
            this.rowCount = 0;
            StringBuilder txtp = new StringBuilder();
            for (String s : key) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (!txtp.isEmpty()) {
                        txtp.append(",");
                    }
                } else {
                    if (!txtp.toString().isEmpty()) {
                        txtp.append(",");
                    }
                }
                txtp.append(AppUtils.quote(s));
            }


            StringBuilder sqlFrom = new StringBuilder();
            sqlFrom.append(" FROM CRDTxan T0  ");

            StringBuilder sqlFilter = new StringBuilder();
            sqlFilter.append(" WHERE  T0.CO=").append(AppUtils.quote(actCompany)).append("  ");
            sqlFilter.append(" AND  T0.Account=").append(AppUtils.quote(actId)).append("  ");
            // Rows flagged 'Y' are hidden, which includes the OLD CREDIT and OLD DEBIT summary
            // rows that sumStockTxans writes. In SQL a NULL OldTxan makes the <> 'Y' test unknown,
            // so rows with no flag at all are hidden too.
            sqlFilter.append(" AND  T0.OldTxan<>'Y' ");
            // An empty type array adds no TxTp filter, and every type is returned.
            if (!txtp.toString().isEmpty()) {
                sqlFilter.append(" AND T0.TxTp IN (").append(txtp).append(") ");
            }
            StringBuilder searslect = new StringBuilder();
            searslect.append(" SELECT T0.* ");
            searslect.append(sqlFrom);
            searslect.append(sqlFilter);
            // RECID DESC breaks ties between rows of the same TranDate, so within one day the row
            // with the higher RECID comes first.
            searslect.append(" ORDER BY T0.TranDate DESC ,T0.RECID DESC ");

            try (Cursor cursor = db.rawQuery(searslect.toString(), null)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    CRDTxans.add(AccountDao.cursorToCrdTxan(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            ErrorLogger.logError("[searchCRDTxans]::", "SQL LITE ER", e);
        }

        return CRDTxans;
    }

    /**
     * Returns CRD invoice transactions for a branch and GRV number.
     *
     * @param vCo       company code
     * @param vBranch   branch code
     * @param txanDocNo GRV number
     * @return matching invoice transactions
     */
    public ArrayList<CreditorTransaction> searchCRDTxansByDoc(String vCo, String vBranch, String txanDocNo) {
        // Returns one branch's CRDINV rows whose GRVNO equals the given document number, newest
        // first. OldTxan is not tested here; the summary rows of sumStockTxans carry an empty
        // TxTp, so they never match CRDINV.
        ArrayList<CreditorTransaction> CRDTxans = new ArrayList<>();
        try {
            SQLiteDatabase db = this.database;
            if (db != null) {
                if (db.isOpen()) {
                    db.isDbLockedByCurrentThread();
                }
            }
            this.errorCount = 0;
            this.deleteCount = 0;
            this.rowCount = 0;

            StringBuilder sqlFrom = new StringBuilder();
            sqlFrom.append(" FROM CRDTxan T0  ");
            StringBuilder sqlFilter = new StringBuilder();
            sqlFilter.append(" WHERE  T0.CO=").append(AppUtils.quote(vCo)).append("  ");
            sqlFilter.append(" AND  T0.BRANCH=").append(AppUtils.quote(vBranch)).append("  ");
            sqlFilter.append(" AND  T0.TxTp=").append(AppUtils.quote("CRDINV")).append("  ");
            sqlFilter.append(" AND  T0.GRVNO=").append(AppUtils.quote(txanDocNo)).append("  ");
            StringBuilder sql = new StringBuilder();
            sql.append(" SELECT T0.* ");
            sql.append(sqlFrom);
            sql.append(sqlFilter);
            sql.append(" ORDER BY T0.TranDate DESC ,T0.RECID DESC ");
            try (Cursor cursor = db.rawQuery(sql.toString(), null)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    CRDTxans.add(AccountDao.cursorToCrdTxan(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            ErrorLogger.logError("[searchCRDTxans_Doc]::", "SQL LITE ER", e);
        }
        return CRDTxans;
    }

    /**
     * Returns CRD payment and discount transactions for a transaction number.
     *
     * @param txNo    transaction number
     * @param vCo     company code
     * @param vBranch branch code
     * @return matching transactions
     */
    public ArrayList<CreditorTransaction> searchCRDTxansByTxNo(int txNo, String vCo, String vBranch) {
        // The three types are fixed in the SQL, so other rows sharing the TXNO are left out. The
        // summary rows of sumStockTxans have an empty TxTp and are never returned.
        ArrayList<CreditorTransaction> CRDTxans = new ArrayList<>();
        try {
            SQLiteDatabase db = this.database;
            if (db != null) {
                if (db.isOpen()) {
                    db.isDbLockedByCurrentThread();
                }
            }
            this.errorCount = 0;
            this.deleteCount = 0;
            this.rowCount = 0;

            StringBuilder sqlFrom = new StringBuilder();
            sqlFrom.append(" FROM CRDTxan T0  ");
            StringBuilder sqlFilter = new StringBuilder();
            sqlFilter.append(" WHERE  T0.CO=").append(AppUtils.quote(vCo)).append("  ");
            sqlFilter.append(" AND  T0.BRANCH=").append(AppUtils.quote(vBranch)).append("  ");
            sqlFilter.append(" AND  T0.TxTp IN ('CRDPMT','CRDPMC','CRDDIS') ");
            sqlFilter.append(" AND  T0.TXNO=").append(AppUtils.quote(txNo)).append("  ");
            StringBuilder sql = new StringBuilder();
            sql.append(" SELECT T0.* ");
            sql.append(sqlFrom);
            sql.append(sqlFilter);
            sql.append(" ORDER BY T0.TranDate DESC ,T0.RECID DESC ");
            try (Cursor cursor = db.rawQuery(sql.toString(), null)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    CRDTxans.add(AccountDao.cursorToCrdTxan(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            ErrorLogger.logError("[searchCRDTxans_Doc]::", "SQL LITE ER", e);
        }

        return CRDTxans;
    }

    /**
     * Searches local debtor accounts with filters and optional pagination.
     *
     * @param vCo        company code
     * @param vBranch    branch code
     * @param vRep       salesman code
     * @param vArea      area code
     * @param vRegion    region code
     * @param vRoute     route code
     * @param vNotIn     accounts to exclude
     * @param VALangs    visible account statuses
     * @param ageingCols balance period (AP)
     * @param vSearch    text to search
     * @param iPage      current page
     * @param iLimit     rows per page; no paging when not positive
     * @return matching debtor accounts
     */
    public ArrayList<Debtor> searchDEBMasters(String vCo, String vBranch, String vRep, String vArea, String vRegion, String vRoute, String[] vNotIn, String[] VALangs, int ageingCols, String vSearch, int iPage, int iLimit) {
        // Works like searchCRDMasters but over DEBMaster, with rep, area, region and route
        // filters, the full search-text filter and a caller-chosen page size. With iLimit of 0 or
        // less no count query runs and every matching debtor is returned in one list.
        ArrayList<Debtor> nDataDebMaster = new ArrayList<>();
        try {
            SQLiteDatabase db = this.database;
            if (db != null) {
                if (db.isOpen()) {
                    db.isDbLockedByCurrentThread();
                }
            }
            this.errorCount = 0;
            // deleteCount starts as the requested page and stays so when paging is off, since the
            // correction below only runs with a positive limit.
            this.deleteCount = iPage;
            this.rowCount = 0;
            StringBuilder statusList = new StringBuilder();
            for (String s : vNotIn) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (!statusList.isEmpty()) {
                        statusList.append(",");
                    }
                } else {
                    if (!statusList.toString().isEmpty()) {
                        statusList.append(",");
                    }
                }
                statusList.append(AppUtils.quote(s));
            }

            StringBuilder statuses = new StringBuilder();
            for (String s : VALangs) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (!statuses.isEmpty()) {
                        statuses.append(",");
                    }
                } else {
                    if (!statuses.toString().isEmpty()) {
                        statuses.append(",");
                    }
                }
                statuses.append(AppUtils.quote(s));
            }

            StringBuilder fromSql = new StringBuilder();
            fromSql.append(" FROM DEBMaster T0  ");
            fromSql.append(" LEFT JOIN DEBBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[Account]=TB.[Account]  AND TB.[AP]=").append(AppUtils.quote(ageingCols)).append("  ");
            StringBuilder filterBuilder = new StringBuilder();
            filterBuilder.append(" WHERE  T0.CO=").append(AppUtils.quote(vCo)).append("  ");
            filterBuilder.append(" AND  T0.BRANCH=").append(AppUtils.quote(vBranch)).append("  ");
            // A rep sees debtors where it is the main Salesrep or is listed in DEBMstAltReps.
            // Unlike getDebMaster, the settings account is not added, so that account only appears
            // when one of these two tests holds.
            if (vRep != null && !vRep.isEmpty()) {

                filterBuilder.append(" AND ( T0.Salesrep=").append(AppUtils.quote(vRep)).append("  ");
                filterBuilder.append(" OR EXISTS(SELECT 1 FROM DEBMstAltReps S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account  AND S0.[Salesrep] =").append(AppUtils.quote(vRep)).append(" ) ");
                filterBuilder.append(" ) ");
            }
            // Area, region and route each narrow the result only when given; null and empty both
            // mean no filter for that column.
            if (vArea != null && !vArea.isEmpty()) {
                filterBuilder.append(" AND  T0.Area=").append(AppUtils.quote(vArea)).append("  ");
            }
            if (vRegion != null && !vRegion.isEmpty()) {
                filterBuilder.append(" AND  T0.Region=").append(AppUtils.quote(vRegion)).append("  ");
            }
            if (vRoute != null && !vRoute.isEmpty()) {
                filterBuilder.append(" AND  T0.Route=").append(AppUtils.quote(vRoute)).append("  ");
            }
            // The status and exclusion lists work as in searchCRDMasters: an empty array adds no
            // condition.
            if (!statuses.toString().isEmpty()) {
                filterBuilder.append(" AND T0.Status IN (").append(statuses).append(") ");
            }
            if (!statusList.toString().isEmpty()) {
                filterBuilder.append(" AND T0.Account NOT IN (").append(statusList).append(") ");
            }
            // debSearchFilterFull, not the shorter debSearchFilter, builds the search-text
            // condition here; which columns it searches is decided in AccountDao.
            filterBuilder.append(AccountDao.debSearchFilterFull(vSearch));
            StringBuilder sql = new StringBuilder();
            sql.append(" SELECT T0.* ");
            sql.append(",(TB.[DCurr]+TB.[D030]+TB.[D060]+TB.[D090]+TB.[D120]+TB.[D150]+TB.[D180]+TB.[Dover]) AS [DEFAULT_BALANCE]");
            sql.append(fromSql);
            sql.append(filterBuilder);


            // Ties on Account, which only occur between duplicate masters, fall back to Name and
            // then TradeName.
            sql.append(" ORDER BY T0.Account ASC ,T0.Name ASC,T0.TradeName ASC ");


            // The total and page count are only worked out when paging is on; with it off,
            // rowCount and errorCount stay 0.
            if (iLimit > 0) {
                StringBuilder driverSql = new StringBuilder();
                driverSql.append(" SELECT COUNT(T0.RECID) AS 'TOT'  ");
                driverSql.append(fromSql).append(filterBuilder);

                try (Cursor crCount = db.rawQuery(driverSql.toString(), null)) {
                    crCount.moveToFirst();
                    if (!crCount.isAfterLast()) {
                        this.rowCount = AppUtils.readInt(crCount, "TOT");
                    }
                }
                // total number of pages
                this.errorCount = (int) Math.ceil((double) this.rowCount / (double) iLimit);


                if ((this.deleteCount - 1) * iLimit < 0) {
                    this.deleteCount = 1;
                }
            }


            // The same LIMIT offset,count form as searchCRDMasters, with the caller's page size;
            // with paging off the query has no LIMIT clause.
            if (iLimit > 0) {
                sql.append(" LIMIT ");
                PrinterUtils.appendScaledDifference(this.deleteCount, 1, iLimit, sql);
                sql.append(",").append(iLimit);
            }

            try (Cursor cr = db.rawQuery(sql.toString(), null)) {
                cr.moveToFirst();
                while (!cr.isAfterLast()) {
                    nDataDebMaster.add(AccountDao.cursorToDEBMaster(cr));
                    cr.moveToNext();
                }
            }
        } catch (Exception e) {
            // Failures are logged under SQL_DEBMASTER with the message only, and the debtors
            // mapped before the failure are still returned.
            Log.e("SQL_DEBMASTER", e.getMessage());
            e.fillInStackTrace();
        }

        return nDataDebMaster;
    }


    /**
     * Returns debtor transactions for an account filtered by transaction type codes.
     *
     * @param key        transaction types
     * @param actCompany company code
     * @param actId      account code
     * @return matching debtor transactions
     */
    public ArrayList<DebtorTransaction> searchDEBTxans(String[] key, String actCompany, String actId) {
        // Lists one account's DEBTxan rows of a company, newest first, across all branches, hiding
        // rows flagged 'Y', such as the summary rows of sumDebtTxans, and, by SQL's NULL rules,
        // rows with no flag.
        ArrayList<DebtorTransaction> debTxans = new ArrayList<>();
        try {
            SQLiteDatabase db = this.database;
            if (db != null) {
                if (db.isOpen()) {
                    db.isDbLockedByCurrentThread();
                }
            }
            this.errorCount = 0;
            this.deleteCount = 0;
            this.rowCount = 0;

            StringBuilder txtp = new StringBuilder();
            for (String s : key) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (!txtp.isEmpty()) {
                        txtp.append(",");
                    }
                } else {
                    if (!txtp.toString().isEmpty()) {
                        txtp.append(",");
                    }
                }
                txtp.append(AppUtils.quote(s));
            }

            StringBuilder sqlFrom = new StringBuilder();
            sqlFrom.append(" FROM DEBTxan T0  ");

            StringBuilder sqlFilter = new StringBuilder();
            sqlFilter.append(" WHERE  T0.CO=").append(AppUtils.quote(actCompany)).append("  ");
            sqlFilter.append(" AND  T0.OldTxan<>'Y' ");
            sqlFilter.append(" AND  T0.Account=").append(AppUtils.quote(actId)).append("  ");
            if (!txtp.toString().isEmpty()) {
                sqlFilter.append(" AND T0.TxTp IN (").append(txtp).append(") ");
            }
            StringBuilder sql = new StringBuilder();
            sql.append(" SELECT T0.* ");
            sql.append(sqlFrom);
            sql.append(sqlFilter);
            sql.append(" ORDER BY T0.TranDate DESC ,T0.RECID DESC ");


            String vSQL = sql.toString();
            // This search tests db before querying, so a null handle returns the empty list
            // directly instead of going through the catch.
            if (db != null) {
                try (Cursor cursor = db.rawQuery(vSQL, null)) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        debTxans.add(AccountDao.cursorToDEBTxan(cursor));
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.logError("[searchDEBTxans]::", "SQL LITE ER", e);
        }

        return debTxans;
    }

    /**
     * Returns debtor transactions matching an account and document number.
     *
     * @param co        company code
     * @param key       transaction types
     * @param actId     account code
     * @param txanDocNo document number
     * @return matching debtor transactions
     */
    public ArrayList<DebtorTransaction> searchDEBTxansByDoc(String co, String[] key, String actId, String txanDocNo) {
        // Returns an account's DEBTxan rows carrying one document number, optionally limited to
        // the given types. There is no OldTxan filter; the summary rows sumDebtTxans writes have
        // an empty DOCNO, so only an empty txanDocNo could reach them.
        ArrayList<DebtorTransaction> DEBTxans = new ArrayList<>();

        try {
            SQLiteDatabase db = this.database;
            if (db != null) {
                if (db.isOpen()) {
                    db.isDbLockedByCurrentThread();
                }
            }
            this.errorCount = 0;
            this.deleteCount = 0;
            this.rowCount = 0;

            StringBuilder txtp = new StringBuilder();
            for (String s : key) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (!txtp.isEmpty()) {
                        txtp.append(",");
                    }
                } else {
                    if (!txtp.toString().isEmpty()) {
                        txtp.append(",");
                    }
                }
                txtp.append(AppUtils.quote(s));
            }

            StringBuilder sqlFrom = new StringBuilder();
            sqlFrom.append(" FROM DEBTxan T0  ");

            StringBuilder sqlFilter = new StringBuilder();
            sqlFilter.append(" WHERE  T0.CO=").append(AppUtils.quote(co)).append("  ");
            sqlFilter.append(" AND  T0.Account=").append(AppUtils.quote(actId)).append("  ");
            if (!txtp.toString().isEmpty()) {
                sqlFilter.append(" AND T0.TxTp IN (").append(txtp).append(") ");
            }
            sqlFilter.append(" AND  T0.DocNo=").append(AppUtils.quote(txanDocNo)).append("  ");
            StringBuilder sql = new StringBuilder();
            sql.append(" SELECT T0.* ");
            sql.append(sqlFrom);
            sql.append(sqlFilter);
            sql.append(" ORDER BY T0.TranDate DESC ,T0.RECID DESC ");

            try (Cursor cursor = db.rawQuery(sql.toString(), null)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    DebtorTransaction debTxan = AccountDao.cursorToDEBTxan(cursor);
                    DEBTxans.add(debTxan);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            ErrorLogger.logError("[searchDEBTxans_DOC]::", "SQL LITE ER", e);
        }

        return DEBTxans;
    }


    /**
     * Lists one member's VIPTxan rows of a company, newest first, hiding rows flagged 'Y' and, by
     * SQL's NULL rules, rows with no flag; an empty type array returns every type. The list is raw
     * and holds the VipTransaction objects AccountDao.cursorToVIPTxan builds.
     */
    public final ArrayList searchVipTxans(String[] py, String c, String vpn) {
        ArrayList arr = new ArrayList();
        try {
            if (this.database != null && this.database.isOpen()) {
                this.database.isDbLockedByCurrentThread();
            }
            this.errorCount = 0;
            this.deleteCount = 0;
            this.rowCount = 0;
            StringBuilder sb = new StringBuilder();
            // Each quoted type is appended, preceded by a comma unless the builder is still empty;
            // the two branches differ only in how emptiness is tested for the API level.
            for (String pyt : py) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (sb.isEmpty()) {
                        sb.append(AppUtils.quote(pyt));
                    } else {
                        sb.append(",");
                        sb.append(AppUtils.quote(pyt));
                    }
                } else if (sb.toString().isEmpty()) {
                    sb.append(AppUtils.quote(pyt));
                } else {
                    sb.append(",");
                    sb.append(AppUtils.quote(pyt));
                }
            }
            // The whole statement is one chain: company and member number are fixed, rows flagged
            // 'Y' are hidden, and the TxTp IN list is added only when the builder above is not
            // empty.
            StringBuilder stringBuilderAppend = new StringBuilder().append(" SELECT T0.* ").append(" FROM VIPTxan T0  ").append(" WHERE  T0.CO=" + AppUtils.quote(c) + "  " + (" AND  T0.VIPNo=" + AppUtils.quote(vpn) + "  ") + (" AND  T0.OldTxan<>'Y' " + (sb.toString().isEmpty() ? "" : " AND T0.TxTp IN (" + String.valueOf(sb) + ") "))).append(" ORDER BY T0.TranDate DESC ,T0.RECID DESC ");
            SQLiteDatabase sQLiteDatabase = this.database;
            try (Cursor cursorRawQuery = sQLiteDatabase.rawQuery(stringBuilderAppend.toString(), null)) {
                cursorRawQuery.moveToFirst();
                while (!cursorRawQuery.isAfterLast()) {
                    VipTransaction crdT = AccountDao.cursorToVIPTxan(cursorRawQuery);
                    arr.add(crdT);
                    cursorRawQuery.moveToNext();
                }
            }
        } catch (Exception ert) {
            ErrorLogger.logError("[searchVIPTxans]::", "SQL LITE ER", ert);
        }
        return arr;
    }

    /**
     * Collapses one branch's CRDTxan rows dated before a cut-off into two summary rows per
     * account, one for credits and one for debits, keeps newer rows as they are, and rewrites the
     * branch's rows in one transaction. Failures of any kind, Throwable included, are logged;
     * because the delete and the reinsert share the transaction, a failure that escapes it leaves
     * the committed rows as they were.
     */
    public final void sumStockTxans(int py, String c, String vpn) {
        ArrayList arr = new ArrayList();
        try {
            if (this.database != null && this.database.isOpen()) {
                this.database.isDbLockedByCurrentThread();
            }
            // The cut-off is py days before now: with py = 30 it is today minus 30 days, rows
            // dated on or after it are kept one by one, and older rows are summed.
            Date tD = AppUtils.addDays(new Date(), py * -1);
            // d is the cut-off rendered by AppGlobals.sqlDateFormat; it is compared with TranDate
            // in both directions below and also becomes the TRANDATE of every summary row.
            String d = ((java.text.SimpleDateFormat) AppGlobals.sqlDateFormat.get()).format(tD);
            // Three SELECTs joined by UNION ALL. The first copies recent rows with LINE '' and
            // RECID 0. The second and third group older 'C' and 'D' rows by company, branch and
            // account, summing amounts, VAT, discounts, aged columns, balance and paid amount,
            // taking the largest AP, GRVDATE, VATRATE and DTO stamps, and labelling them OLD
            // CREDIT and OLD DEBIT. UNION ALL takes column names from the first SELECT, so the
            // unnamed 'C' and 'D' literals land in DRCR by position. DISCVATRATE becomes discount
            // VAT over discount times 100: 7.5 on 50 gives 15.
            StringBuilder stringBuilderAppend = new StringBuilder()
                    .append("   SELECT '' AS [LINE],'' AS [OldTxan],0 AS [RECID],T0.[DocType],T0.[PaymentDate],T0.[ProductionDate],T0.[ReasonCode],T0.[CO],T0.[BRANCH],T0.[ACCOUNT],T0.[SUBACCOUNT],T0.[SOURCEBRANCH],T0.[TXNO],T0.[TRANDATE],T0.[TXTP],T0.[DOCNO],T0.[BASEDOCTYPE],T0.[BASEDOCNO],T0.[BASEDOCDATE],T0.[AP],T0.[GRVNO],T0.[GRVDATE],T0.[REFERENCE],T0.[DETAILS],T0.[AMOUNT],T0.[DRCR],T0.[VATAMOUNT],T0.[VATCODE],T0.[VATRATE],T0.[DISCOUNT],T0.[DISCVATRATE],T0.[DISCVATAMOUNT],T0.[TERMCODE],T0.[PAYMENTDUE],T0.[PAYMENTMETHOD],T0.[PAYMENTREF],T0.[DCURR],T0.[D030],T0.[D060],T0.[D090],T0.[D120],T0.[D150],T0.[D180],T0.[DOVER],T0.[BALANCE],T0.[PAIDAMOUNT],T0.[PAYMENTSTATUS],T0.[PREVIOUSPOST],T0.[GLTRACE],T0.[TARGETDOCTYPE],T0.[TARGETDOCNO],T0.[DTODATE],T0.[DTOTIME],T0.[DTOUSER],T0.[DTOMACID],T0.[NOTEPAD],T0.[REBATECODE],T0.[REBATEPERC],T0.[CLAIMCODE],T0.[OTHERINCOME],T0.[ORIGPAYDATE],T0.[RECONNO],T0.[REBATENO],T0.[TALLYCLAIM],T0.[PAYMENTBANK],T0.[POSTINGDATE],T0.[LINKACCOUNT],T0.[ALLOCNO] ")
                    .append(" FROM [CRDTxan] T0  ")
                    .append(" WHERE  T0.[TranDate]>=" + AppUtils.quote(d) + " ")
                    .append(" AND T0.[CO]=" + AppUtils.quote(c) + " AND T0.[BRANCH]=" + AppUtils.quote(vpn) + " ")
                    .append(" ")
                    .append(" UNION ALL ")
                    .append(" SELECT 'CREDIT' AS [LINE],'Y' AS [OldTxan],0 AS [RECID],'' AS [DocType],'' AS [PaymentDate],'' AS [ProductionDate],'' AS [ReasonCode],T0.[CO],T0.[BRANCH],T0.[ACCOUNT],'' AS [SUBACCOUNT],'' AS [SOURCEBRANCH],'' AS [TXNO],")
                    .append(AppUtils.quote(d)).append(" AS [TRANDATE],'' AS [TXTP],'' AS [DOCNO],'' AS [BASEDOCTYPE],'' AS [BASEDOCNO],'' AS [BASEDOCDATE],MAX(T0.[AP]) AS [AP],'' AS [GRVNO],MAX(T0.[GRVDATE]) AS [GRVDATE],'' AS [REFERENCE],'OLD CREDIT' AS [DETAILS],SUM(T0.[AMOUNT]) AS [AMOUNT],'C',SUM(T0.[VATAMOUNT]) AS [VATAMOUNT],'' AS [VATCODE],MAX(T0.[VATRATE]) AS [VATRATE],SUM(T0.[DISCOUNT]) AS [DISCOUNT],CASE WHEN SUM(T0.[DISCOUNT])<>0 THEN SUM(T0.[DISCVATAMOUNT])/NULLIF(SUM(T0.[DISCOUNT]),0)*100 ELSE MAX(T0.[DISCVATRATE]) END AS [DISCVATRATE],SUM(T0.[DISCVATAMOUNT]) AS [DISCVATAMOUNT],'' AS [TERMCODE],'' AS [PAYMENTDUE],'' AS [PAYMENTMETHOD],'' AS [PAYMENTREF],SUM(T0.[DCURR]) AS [DCURR],SUM(T0.[D030]) AS [D030],SUM(T0.[D060]) AS [D060],SUM(T0.[D090]) AS [D090],SUM(T0.[D120]) AS [D120],SUM(T0.[D150]) AS [D150],SUM(T0.[D180]) AS [D180],SUM(T0.[DOVER]) AS [DOVER],SUM(T0.[BALANCE]) AS [BALANCE],SUM(T0.[PAIDAMOUNT]) AS [PAIDAMOUNT],'' AS [PAYMENTSTATUS],'' AS [PREVIOUSPOST],'' AS [GLTRACE],'' AS [TARGETDOCTYPE],'' AS [TARGETDOCNO],MAX(T0.[DTODATE]) AS [DTODATE],MAX(T0.[DTOTIME]) AS [DTOTIME],'' AS [DTOUSER],'' AS [DTOMACID],'' AS [NOTEPAD],'' AS [REBATECODE],'' AS [REBATEPERC],'' AS [CLAIMCODE],'' AS [OTHERINCOME],'' AS [ORIGPAYDATE],'' AS [RECONNO],'' AS [REBATENO],'' AS [TALLYCLAIM],'' AS [PAYMENTBANK],'' AS [POSTINGDATE],'' AS [LINKACCOUNT],'' AS [ALLOCNO] ")
                    .append(" FROM [CRDTxan] T0 ")
                    .append(" WHERE T0.[DRCR]='C'  AND T0.[TranDate]<" + AppUtils.quote(d) + " ").append(" AND T0.[CO]=" + AppUtils.quote(c) + " AND T0.[BRANCH]=" + AppUtils.quote(vpn) + " ").append(" GROUP BY T0.[CO], T0.[BRANCH], T0.[ACCOUNT]")
                    .append(" UNION ALL ")
                    .append("SELECT 'DEBIT' AS [LINE],'Y' AS [OldTxan],0 AS [RECID],'' AS [DocType],'' AS [PaymentDate],'' AS [ProductionDate],'' AS [ReasonCode],T0.[CO],T0.[BRANCH],T0.[ACCOUNT],'' AS [SUBACCOUNT],'' AS [SOURCEBRANCH],'' AS [TXNO],").append(AppUtils.quote(d))
                    .append(" AS [TRANDATE],'' AS [TXTP],'' AS [DOCNO],'' AS [BASEDOCTYPE],'' AS [BASEDOCNO],'' AS [BASEDOCDATE],MAX(T0.[AP]) AS [AP],'' AS [GRVNO],MAX(T0.[GRVDATE]) AS [GRVDATE],'' AS [REFERENCE],'OLD DEBIT' AS [DETAILS],SUM(T0.[AMOUNT]) AS [AMOUNT],'D',SUM(T0.[VATAMOUNT]) AS [VATAMOUNT],'' AS [VATCODE],MAX(T0.[VATRATE]) AS [VATRATE],SUM(T0.[DISCOUNT]) AS [DISCOUNT],CASE WHEN SUM(T0.[DISCOUNT])<>0 THEN SUM(T0.[DISCVATAMOUNT])/NULLIF(SUM(T0.[DISCOUNT]),0)*100 ELSE MAX(T0.[DISCVATRATE]) END AS [DISCVATRATE],SUM(T0.[DISCVATAMOUNT]) AS [DISCVATAMOUNT],'' AS [TERMCODE],'' AS [PAYMENTDUE],'' AS [PAYMENTMETHOD],'' AS [PAYMENTREF],SUM(T0.[DCURR]) AS [DCURR],SUM(T0.[D030]) AS [D030],SUM(T0.[D060]) AS [D060],SUM(T0.[D090]) AS [D090],SUM(T0.[D120]) AS [D120],SUM(T0.[D150]) AS [D150],SUM(T0.[D180]) AS [D180],SUM(T0.[DOVER]) AS [DOVER],SUM(T0.[BALANCE]) AS [BALANCE],SUM(T0.[PAIDAMOUNT]) AS [PAIDAMOUNT],'' AS [PAYMENTSTATUS],'' AS [PREVIOUSPOST],'' AS [GLTRACE],'' AS [TARGETDOCTYPE],'' AS [TARGETDOCNO],MAX(T0.[DTODATE]) AS [DTODATE],MAX(T0.[DTOTIME]) AS [DTOTIME],'' AS [DTOUSER],'' AS [DTOMACID],'' AS [NOTEPAD],'' AS [REBATECODE],'' AS [REBATEPERC],'' AS [CLAIMCODE],'' AS [OTHERINCOME],'' AS [ORIGPAYDATE],'' AS [RECONNO],'' AS [REBATENO],'' AS [TALLYCLAIM],'' AS [PAYMENTBANK],'' AS [POSTINGDATE],'' AS [LINKACCOUNT],'' AS [ALLOCNO] ")
                    .append(" FROM [CRDTxan] T0  ")
                    .append(" WHERE T0.[DRCR]='D' AND  T0.[TranDate]<" + AppUtils.quote(d) + " ")
                    .append(" AND T0.[CO]=" + AppUtils.quote(c) + " AND T0.[BRANCH]=" + AppUtils.quote(vpn) + " ")
                    .append(" GROUP BY T0.[CO], T0.[BRANCH], T0.[ACCOUNT] ");
            SQLiteDatabase sQLiteDatabase = this.database;
            try (Cursor cursorRawQuery = sQLiteDatabase.rawQuery(stringBuilderAppend.toString(), null)) {
                cursorRawQuery.moveToFirst();
                while (!cursorRawQuery.isAfterLast()) {
                    // LINE is empty only for rows of the first SELECT; the label read here decides
                    // the flag below.
                    String s = AppUtils.readString(cursorRawQuery, "LINE");
                    CreditorTransaction cT = AccountDao.cursorToCrdTxan(cursorRawQuery);
                    // Recent rows get oldTxan "N" and summary rows "Y", so searchCRDTxans shows
                    // only the former and deleteOldCRDTxan removes the latter.
                    cT.oldTxan = s.isEmpty() ? "N" : "Y";
                    arr.add(cT);
                    cursorRawQuery.moveToNext();
                }
            }
            // Nothing is rewritten when the query returned no rows; without this test the delete
            // below would empty the branch with nothing to put back.
            if (!arr.isEmpty()) {
                this.database.beginTransaction();
                try {
                    // The delete removes every CRDTxan row of the company and branch, including
                    // the recent rows just read; those come back from arr through createCrdTxans
                    // with new RECIDs, since RECID is not among the inserted columns.
                    // createCrdTxans opens a nested transaction, and this outer one decides the
                    // commit.
                    deleteCRDTxan(c, vpn);
                    createCrdTxans(arr);
                    this.database.setTransactionSuccessful();
                } finally {
                    this.database.endTransaction();
                }
            }
        } catch (Throwable ert) {
            String message = ert.getMessage();
            Log.e("SQL LITE ER", "[sumSTKTxan]::" + message, ert);
            ert.fillInStackTrace();
        }
    }

    /**
     * DEBTxan counterpart of sumStockTxans: older rows of each account and debtor type are summed
     * into one credit and one debit row dated at the cut-off, newer rows are kept, and rows of
     * account CASH are neither read nor deleted.
     */
    public final void sumDebtTxans(int py, String c, String vpn) {
        ArrayList arr = new ArrayList();
        try {
            if (this.database != null && this.database.isOpen()) {
                this.database.isDbLockedByCurrentThread();
            }
            Date tD = AppUtils.addDays(new Date(), py * -1);
            String d = ((java.text.SimpleDateFormat) AppGlobals.sqlDateFormat.get()).format(tD);
            // Differences from the CRD version: recent rows keep their RECID and get OldTxan 'N';
            // grouping also splits by DEBTORTYPE; the summary DRCR is named. VATRATE is rebuilt as
            // total VAT over total amount times 100, so 22.5 on 150 gives 15, falling back to the
            // largest rate when amounts net to 0. DISCVATRATE and DISCVATAMOUNT are set to 0 on
            // summary rows.
            StringBuilder stringBuilderAppend = new StringBuilder()
                    .append("  SELECT '' AS [LINE],'N' AS [OldTxan],T0.[RECID],T0.[CO],T0.[BRANCH],T0.[DEBTORTYPE],T0.[ACCOUNT],T0.[SUBACCOUNT],T0.[SOURCEBRANCH],T0.[TXNO],T0.[TRANDATE],T0.[AP],T0.[DOCTYPE],T0.[DOCNO],T0.[REFERENCE],T0.[TXTP],T0.[DETAILS],T0.[AMOUNT],T0.[DRCR],T0.[VATAMOUNT],T0.[VATRATE],T0.[VATCODE],T0.[BALANCE],T0.[DCURR],T0.[D030],T0.[D060],T0.[D090],T0.[D120],T0.[D150],T0.[D180],T0.[DOVER],T0.[DTODATE],T0.[DTOTIME],T0.[DTOUSER],T0.[DTOMACID],T0.[BASEDOCTYPE],T0.[BASEDOCNO],T0.[BASEDOCDATE],T0.[DISCOUNT],T0.[DISCVATRATE],T0.[DISCVATAMOUNT],T0.[TERMCODE],T0.[PAYMENTDUE],T0.[PAYMENTMETHOD],T0.[PAYMENTREF],T0.[PAIDAMOUNT],T0.[PAYMENTSTATUS],T0.[PREVIOUSPOST],T0.[GLTRACE],T0.[TARGETDOCTYPE],T0.[TARGETDOCNO],T0.[PAYMENTDATE],T0.[NOTEPAD],T0.[PAYMENTBANK],T0.[GLACCNO],T0.[POSTINGDATE],T0.[PRODUCTIONDATE],T0.[REASONCODE],T0.[DEALRANGEDAYS],T0.[GLSUBACCNO] ")
                    .append(" FROM [DEBTxan] T0  ")
                    .append(" WHERE T0.[ACCOUNT]<>'CASH' AND T0.[TranDate]>=" + AppUtils.quote(d) + " ")
                    .append(" AND T0.[CO]=" + AppUtils.quote(c) + " AND T0.[BRANCH]=" + AppUtils.quote(vpn) + " ")
                    .append(" ")
                    .append(" UNION ALL ")
                    .append(" SELECT 'CREDIT' AS [LINE],'Y' AS [OldTxan],0 AS [RECID],T0.[CO],T0.[BRANCH],T0.[DEBTORTYPE],T0.[ACCOUNT],'' AS [SUBACCOUNT],'' AS [SOURCEBRANCH],'' AS [TXNO],")
                    .append(AppUtils.quote(d)).append(" AS [TRANDATE],MAX(T0.[AP]) AS [AP],'' AS [DOCTYPE],'' AS [DOCNO],'' AS [REFERENCE],'' AS [TXTP],'OLD CREDIT' AS [DETAILS],SUM(T0.[AMOUNT]) AS [AMOUNT],'C' AS [DRCR],SUM(T0.[VATAMOUNT]) AS [VATAMOUNT],CASE WHEN SUM(T0.[AMOUNT])<>0 THEN SUM(T0.[VATAMOUNT])/NULLIF(SUM(T0.[AMOUNT]),0)*100 ELSE MAX(T0.[VATRATE]) END AS [VATRATE],'' AS [VATCODE],SUM(T0.[BALANCE]) AS [BALANCE],SUM(T0.[DCURR]) AS [DCURR],SUM(T0.[D030]) AS [D030],SUM(T0.[D060]) AS [D060],SUM(T0.[D090]) AS [D090],SUM(T0.[D120]) AS [D120],SUM(T0.[D150]) AS [D150],SUM(T0.[D180]) AS [D180],SUM(T0.[DOVER]) AS [DOVER],MAX(T0.[DTODATE]) AS [DTODATE],MAX(T0.[DTOTIME]) AS [DTOTIME],'' AS [DTOUSER],'' AS [DTOMACID],'' AS [BASEDOCTYPE],'' AS [BASEDOCNO],'' AS [BASEDOCDATE],SUM(T0.[DISCOUNT]) AS [DISCOUNT],0 AS [DISCVATRATE],0 AS [DISCVATAMOUNT],'' AS [TERMCODE],'' AS [PAYMENTDUE],'' AS [PAYMENTMETHOD],'' AS [PAYMENTREF],SUM(T0.[PAIDAMOUNT]) AS [PAIDAMOUNT],'' AS [PAYMENTSTATUS],'' AS [PREVIOUSPOST],'' AS [GLTRACE],'' AS [TARGETDOCTYPE],'' AS [TARGETDOCNO],'' AS [PAYMENTDATE],'' AS [NOTEPAD],'' AS [PAYMENTBANK],'' AS [GLACCNO],'' AS [POSTINGDATE],'' AS [PRODUCTIONDATE],'' AS [REASONCODE],'' AS [DEALRANGEDAYS],'' AS [GLSUBACCNO] ")
                    .append(" FROM [DEBTxan] T0  ")
                    .append(" WHERE T0.[DRCR]='C' AND T0.[ACCOUNT]<>'CASH'  AND T0.[TranDate]<" + AppUtils.quote(d) + " ")
                    .append(" AND T0.[CO]=" + AppUtils.quote(c) + " AND T0.[BRANCH]=" + AppUtils.quote(vpn) + " ")
                    .append(" GROUP BY T0.[CO], T0.[BRANCH], T0.[ACCOUNT],T0.[DEBTORTYPE] ")
                    .append(" ")
                    .append(" UNION ALL ")
                    .append(" SELECT 'DEBIT' AS [LINE],'Y' AS [OldTxan],0 AS [RECID],T0.[CO],T0.[BRANCH],T0.[DEBTORTYPE],T0.[ACCOUNT],'' AS [SUBACCOUNT],'' AS [SOURCEBRANCH],'' AS [TXNO],")
                    .append(AppUtils.quote(d)).append(" AS [TRANDATE],MAX(T0.[AP]) AS [AP],'' AS [DOCTYPE],'' AS [DOCNO],'' AS [REFERENCE],'' AS [TXTP],'OLD DEBIT' AS [DETAILS],SUM(T0.[AMOUNT]) AS [AMOUNT],'D' AS [DRCR],SUM(T0.[VATAMOUNT]) AS [VATAMOUNT],CASE WHEN SUM(T0.[AMOUNT])<>0 THEN SUM(T0.[VATAMOUNT])/NULLIF(SUM(T0.[AMOUNT]),0)*100 ELSE MAX(T0.[VATRATE]) END AS [VATRATE],'' AS [VATCODE],SUM(T0.[BALANCE]) AS [BALANCE],SUM(T0.[DCURR]) AS [DCURR],SUM(T0.[D030]) AS [D030],SUM(T0.[D060]) AS [D060],SUM(T0.[D090]) AS [D090],SUM(T0.[D120]) AS [D120],SUM(T0.[D150]) AS [D150],SUM(T0.[D180]) AS [D180],SUM(T0.[DOVER]) AS [DOVER],MAX(T0.[DTODATE]) AS [DTODATE],MAX(T0.[DTOTIME]) AS [DTOTIME],'' AS [DTOUSER],'' AS [DTOMACID],'' AS [BASEDOCTYPE],'' AS [BASEDOCNO],'' AS [BASEDOCDATE],SUM(T0.[DISCOUNT]) AS [DISCOUNT],0 AS [DISCVATRATE],0 AS [DISCVATAMOUNT],'' AS [TERMCODE],'' AS [PAYMENTDUE],'' AS [PAYMENTMETHOD],'' AS [PAYMENTREF],SUM(T0.[PAIDAMOUNT]) AS [PAIDAMOUNT],'' AS [PAYMENTSTATUS],'' AS [PREVIOUSPOST],'' AS [GLTRACE],'' AS [TARGETDOCTYPE],'' AS [TARGETDOCNO],'' AS [PAYMENTDATE],'' AS [NOTEPAD],'' AS [PAYMENTBANK],'' AS [GLACCNO],'' AS [POSTINGDATE],'' AS [PRODUCTIONDATE],'' AS [REASONCODE],'' AS [DEALRANGEDAYS],'' AS [GLSUBACCNO] ")
                    .append(" FROM [DEBTxan] T0  ")
                    .append(" WHERE T0.[DRCR]='D' AND T0.[ACCOUNT]<>'CASH' AND T0.[TranDate]<" + AppUtils.quote(d) + " ")
                    .append(" AND T0.[CO]=" + AppUtils.quote(c) + " AND T0.[BRANCH]=" + AppUtils.quote(vpn) + " ")
                    .append(" GROUP BY T0.[CO], T0.[BRANCH], T0.[ACCOUNT],T0.[DEBTORTYPE] ")
                    .append("  ");
            SQLiteDatabase sQLiteDatabase = this.database;
            try (Cursor cursorRawQuery = sQLiteDatabase.rawQuery(stringBuilderAppend.toString(), null)) {
                cursorRawQuery.moveToFirst();
                while (!cursorRawQuery.isAfterLast()) {
                    String s = AppUtils.readString(cursorRawQuery, "LINE");
                    DebtorTransaction dT = AccountDao.cursorToDEBTxan(cursorRawQuery);
                    // Recent rows get lineFlag "N" and summary rows "Y", the OldTxan value
                    // searchDEBTxans hides and deleteOldDebTxan removes.
                    dT.lineFlag = s.isEmpty() ? "N" : "Y";
                    arr.add(dT);
                    cursorRawQuery.moveToNext();
                }
            }
            // As in sumStockTxans, an empty result leaves the table untouched rather than deleting
            // with nothing to reinsert.
            if (!arr.isEmpty()) {
                this.database.beginTransaction();
                try {
                    // The delete skips ACCOUNT 'CASH', matching the query above, so those rows are
                    // never removed without being put back. insertDebTxans then reinserts arr in a
                    // nested transaction; anything thrown out of it skips setTransactionSuccessful
                    // and rolls the delete back too.
                    this.database.delete("DEBTxan", "CO=? AND BRANCH=? AND ACCOUNT<>'CASH'",
                            new String[]{String.valueOf(c), String.valueOf(vpn)});
                    insertDebTxans(arr);
                    this.database.setTransactionSuccessful();
                } finally {
                    this.database.endTransaction();
                }
            }
        } catch (Throwable ert) {
            String message = ert.getMessage();
            Log.e("SQL LITE ER", "[sumSTKTxan]::" + message, ert);
            ert.fillInStackTrace();
        }
    }


    /**
     * Rebuilds one debtor's ageing for period APXX from DEBTxan: debits are bucketed by period,
     * all credits are applied to the oldest debits first, per-period balances come from
     * calcBalanceByPeriod, and the result is saved through updateDebBalance before
     * DEBMaster.Balance is set to its total. Returns the DebBalance, or null when a step throws.
     */
    public final DebBalance generateDebBalance(String COXX, int APXX, String BRANCHXX, String ACCOUNTXX) {
        // Slots 0 to 6 receive APXX and the six periods before it; slot 7 is never filled.
        int[] INTARR = new int[8];
        DebBalance result = new DebBalance();
        // DPERIOD1 to DPERIOD7 hold the debits of the seven latest periods that have transactions;
        // DPERIOD8 accumulates all older ones.
        double DPERIOD1 = 0.0d, DPERIOD2 = 0.0d, DPERIOD3 = 0.0d, DPERIOD4 = 0.0d, DPERIOD5 = 0.0d, DPERIOD6 = 0.0d, DPERIOD7 = 0.0d, DPERIOD8 = 0.0d;
        try {
            DateFormat f = new SimpleDateFormat("yyyyMMdd");
            int maxperiods = 6;
            // APXX is expected as year and month digits so that appending "01" gives a yyyyMMdd
            // date: 202405 becomes "20240501", the first of May 2024.
            String ggg = APXX + "01";
            // The current period stays the requested one when the date cannot be parsed
            INTARR[0] = APXX;
            try {
                Date d = f.parse(ggg);
                if (d != null) {
                    // Steps back one month per pass from that date, seven passes in all: for
                    // 202405 the months run from May 2024 back to November 2023, each rendered by
                    // AppGlobals.yearMonthFormat and read back as an int by AppUtils.toInt.
                    for (int incr = 0; incr < maxperiods + 1; ++incr) {
                        Calendar callerCalendar = Calendar.getInstance(); // get calendar instance
                        callerCalendar.setTime(d);
                        callerCalendar.add(Calendar.MONTH, incr * -1);
                        int intPeriod = AppUtils.toInt(AppGlobals.yearMonthFormat.format(callerCalendar.getTime()));
                        if (incr == 0) {
                            INTARR[0] = intPeriod;
                        } else if (incr == 1) {
                            INTARR[1] = intPeriod;
                        } else if (incr == 2) {
                            INTARR[2] = intPeriod;
                        } else if (incr == 3) {
                            INTARR[3] = intPeriod;
                        } else if (incr == 4) {
                            INTARR[4] = intPeriod;
                        } else if (incr == 5) {
                            INTARR[5] = intPeriod;
                        } else {
                            INTARR[6] = intPeriod;
                        }
                    }
                }

            } catch (ParseException e) {
                // When parsing fails, slot 0 keeps APXX from the assignment above and slots 1 to 6
                // stay 0, so the older per-period balances are looked up for period 0.
                e.fillInStackTrace();
                android.util.Log.e("accountDB", "GenerateDEBBalance failed", e);
            }
        } catch (Exception ex) {
            // Any other failure while setting up the periods returns null before the database is
            // read.
            ErrorLogger.logError("[GenerateDEBBalance]::", "SQL LITE ER", ex);
            return null;
        }
        SQLiteDatabase _dbase = this.database;

        double DTOTAL = 0, BBTOTAL = 0;

        if (_dbase != null && _dbase.isOpen()) {
            _dbase.isDbLockedByCurrentThread();
        }
        // One row per period up to APXX, oldest first: Debits sums the 'D' amounts and Credits the
        // negated amounts of every other side, both rounded to 3 decimals, so a credit of 80
        // appears as -80.
        try (Cursor CURSOR = _dbase.rawQuery(("SELECT T0.Account, T0.AP," + "  ROUND(SUM(CASE WHEN T0.DrCr=" + AppUtils.quote("D") + " THEN T0.Amount ELSE 0 END),3) AS 'Debits', " + " ROUND(SUM(CASE WHEN T0.DrCr=" + AppUtils.quote("D") + " THEN 0 ELSE T0.Amount*-1 END),3) AS Credits ") + " FROM DEBTxan T0  " + " WHERE  T0.CO=" + AppUtils.quote(COXX) + " AND T0.BRANCH=" + AppUtils.quote(BRANCHXX) + "   AND  T0.Account=" + AppUtils.quote(ACCOUNTXX) + "   AND  T0.AP<=" + AppUtils.quote(APXX) + "  " + " GROUP BY T0.Account,T0.AP " + " ORDER BY T0.AP ", null)) {
            CURSOR.moveToFirst();
            // One slot per period row: [0] the period, [1] its age bucket, [2] its debits, [3] its
            // credits.
            Object[][] curData = new Object[CURSOR.getCount()][4];
            // Row counter
            int x = 0;
            int intPERIOD1 = 0;
            while (!CURSOR.isAfterLast()) {
                intPERIOD1 = AppUtils.readInt(CURSOR, "AP");

                double DCRAMOUNT1 = AppUtils.readDouble(CURSOR, "Debits");
                double DCRAMOUNT2 = AppUtils.readDouble(CURSOR, "Credits");

                // Each slot is freshly allocated, so codes is null and every row is stored under
                // its own period.
                Object codes = curData[x][0];
                if ((codes != null ? (int) codes : intPERIOD1) == intPERIOD1) {

                    curData[x][0] = intPERIOD1;
                    curData[x][1] = 0;
                    curData[x][2] = DCRAMOUNT1;
                    curData[x][3] = DCRAMOUNT2;

                    // BBTOTAL becomes the sum of all credits up to APXX, a negative number,
                    // whichever period they fell in.
                    BBTOTAL += DCRAMOUNT2;
                }
                x++;
                CURSOR.moveToNext();
            }
            CURSOR.close();
            int COUNT1 = 1;
            // Buckets are assigned from the newest row back: the newest period gets 1, the next 2,
            // up to 7, and every older row gets 8. With 10 rows, indexes 9 to 3 get 1 to 7 and
            // indexes 2, 1 and 0 all get 8. Buckets count periods that have transactions, so a
            // month with none takes no bucket.
            for (int innerx = curData.length - 1; innerx >= 0; innerx--) {
                curData[innerx][1] = COUNT1;
                COUNT1++;
                if (COUNT1 > 8) COUNT1 = 8;
            }

            // Debits per age bucket: 1 is the latest period, 8 sums everything older
            for (int i = curData.length - 1; i >= 0; i--) {
                // The walk order does not change the result, since buckets 1 to 7 each receive
                // exactly one row.
                int x0 = (int) curData[i][1];
                double Y0 = (double) curData[i][2];
                if (x0 == 1) {
                    DPERIOD1 = Y0;
                }
                if (x0 == 2) {
                    DPERIOD2 = Y0;
                }
                if (x0 == 3) {
                    DPERIOD3 = Y0;
                }
                if (x0 == 4) {
                    DPERIOD4 = Y0;
                }
                if (x0 == 5) {
                    DPERIOD5 = Y0;
                }
                if (x0 == 6) {
                    DPERIOD6 = Y0;
                }
                if (x0 == 7) {
                    DPERIOD7 = Y0;
                }
                // Bucket 8 is the only one that can hold several periods, so it adds rather than
                // assigns.
                if (x0 >= 8) {
                    DPERIOD8 += Y0;
                }
            }

            // Apply the credits to the oldest debits first, carrying what is left to the next bucket
            double AGEDOVER = BBTOTAL + DPERIOD8;
            // Each step adds the remaining credit to a bucket: if the bucket stays in debit it
            // keeps the net amount and the carry clears, otherwise the bucket becomes 0 and the
            // rest of the credit moves on to the next newer bucket. With DPERIOD8 100, DPERIOD7 50
            // and credits -120: 100 - 120 = -20 clears AGEDOVER and carries -20; then 50 - 20 = 30
            // stays in AGED7 and the carry becomes 0.
            if (AGEDOVER < 0) BBTOTAL = AGEDOVER;
            if (AGEDOVER >= 0) BBTOTAL = 0; else AGEDOVER = 0;

            double AGED7 = BBTOTAL + DPERIOD7;
            if (AGED7 < 0) BBTOTAL = AGED7;
            if (AGED7 >= 0) BBTOTAL = 0; else AGED7 = 0;

            double AGED6 = BBTOTAL + DPERIOD6;
            if (AGED6 < 0) BBTOTAL = AGED6;
            if (AGED6 >= 0) BBTOTAL = 0; else AGED6 = 0;

            double AGED5 = BBTOTAL + DPERIOD5;
            if (AGED5 < 0) BBTOTAL = AGED5;
            if (AGED5 >= 0) BBTOTAL = 0; else AGED5 = 0;

            double AGED4 = BBTOTAL + DPERIOD4;
            if (AGED4 < 0) BBTOTAL = AGED4;
            if (AGED4 >= 0) BBTOTAL = 0; else AGED4 = 0;

            double AGED3 = BBTOTAL + DPERIOD3;
            if (AGED3 < 0) BBTOTAL = AGED3;
            if (AGED3 >= 0) BBTOTAL = 0; else AGED3 = 0;

            double AGED2 = BBTOTAL + DPERIOD2;
            if (AGED2 < 0) BBTOTAL = AGED2;
            if (AGED2 >= 0) BBTOTAL = 0; else AGED2 = 0;

            double AGED1 = BBTOTAL + DPERIOD1;
            if (AGED1 < 0) BBTOTAL = AGED1;
            // Credits left over after all buckets stay on the current period
            double REMAINDER = 0;
            if (!(AGED1 >= 0)) {
                AGED1 = 0;
                REMAINDER = BBTOTAL;
            }
            // For debits of 50, all in bucket 1, against credits of -80: every older bucket passes
            // -80 on, AGED1 becomes 50 - 80 = -30, which is reset to 0 with -30 kept as REMAINDER,
            // so DTOTAL is -30.
            DTOTAL = AGED1 + REMAINDER;

            // Each period balance is its own query: bCurr for APXX and b030 to b180 for the six
            // periods before it, as INTARR holds them.
            double BCURRENTBALANCE = calcBalanceByPeriod(COXX, BRANCHXX, INTARR[0], ACCOUNTXX, "N");
            double BPERIOD1 = calcBalanceByPeriod(COXX, BRANCHXX, INTARR[1], ACCOUNTXX, "N");
            double BPERIOD2 = calcBalanceByPeriod(COXX, BRANCHXX, INTARR[2], ACCOUNTXX, "N");
            double BPERIOD3 = calcBalanceByPeriod(COXX, BRANCHXX, INTARR[3], ACCOUNTXX, "N");
            double BPERIOD4 = calcBalanceByPeriod(COXX, BRANCHXX, INTARR[4], ACCOUNTXX, "N");
            double BPERIOD5 = calcBalanceByPeriod(COXX, BRANCHXX, INTARR[5], ACCOUNTXX, "N");
            double BPERIOD6 = calcBalanceByPeriod(COXX, BRANCHXX, INTARR[6], ACCOUNTXX, "N");
            // bOver reuses the oldest period but with "Y", so it sums every period before
            // INTARR[6] rather than that period itself, which BPERIOD6 already covers.
            double BOVER = calcBalanceByPeriod(COXX, BRANCHXX, INTARR[6], ACCOUNTXX, "Y");

            result.co = COXX;
            result.branch = BRANCHXX;
            result.account = ACCOUNTXX;
            result.ap = APXX;
            // The aged buckets map one step apart: bucket 1 to dCurr, 2 to d030, 3 to d060 and so
            // on up to bucket 7 in d180, with bucket 8 in dOver.
            result.dCurr = DTOTAL;
            result.dOver = AGEDOVER;
            result.d030 = AGED2;
            result.d060 = AGED3;
            result.d090 = AGED4;
            result.d120 = AGED5;
            result.d150 = AGED6;
            result.d180 = AGED7;
            result.bCurr = BCURRENTBALANCE;
            result.bOver = BOVER;
            result.b030 = BPERIOD1;
            result.b060 = BPERIOD2;
            result.b090 = BPERIOD3;
            result.b120 = BPERIOD4;
            result.b150 = BPERIOD5;
            result.b180 = BPERIOD6;


            // The DTO stamp records the current date and time, the session code and the device id.
            Date cDate = new Date();
            String Date001 = AppGlobals.dateFormat.format(cDate);
            String Time001 = AppGlobals.timeFormat.format(cDate);
            result.dtoDate = Date001;
            result.dtoTime = Time001;
            result.dtoUser = AppGlobals.sessionCode;
            result.dtoMacId = AppGlobals.deviceId;


            // The save matches CO, Account and AP and inserts when no such row exists; the
            // returned DebBalance does not depend on whether this save succeeded.
            updateDebBalance(result);


            // The master balance is the sum of the eight aged columns after credits were applied:
            // dCurr 30 plus d180 30 gives 60.
            double TOTAL = result.dCurr + result.d030 + result.d060 + result.d090 + result.d120 + result.d150 + result.d180 + result.dOver;

            ContentValues values = new ContentValues();
            values.put("Balance", TOTAL);

            String whereClause = "CO=? AND BRANCH=? AND Account=?";
            String[] whereArgs = new String[]{COXX, BRANCHXX, ACCOUNTXX};

            // Matches CO, BRANCH and Account; when no master row exists, nothing changes and no
            // error is raised.
            _dbase.update("DEBMaster", values, whereClause, whereArgs);


            return result;
        } catch (Exception ex) {
            ErrorLogger.logError("[GenerateDEBBalance]::", "SQL LITE ER", ex);
            return null;
        }
    }

    /**
     * Lists up to topNums open ('O') CRDMaster accounts of a branch that have CRDTxan rows,
     * optionally on one date, ranked by their net credit total over all their transactions.
     * Returns an empty list when the handle is closed or held by this thread, or when the query
     * fails.
     */
    public final ArrayList<CrdMasterSum> topSellerMasters(String code, String branch, String tdate) {
        ArrayList<CrdMasterSum> result = new ArrayList<>();
        String SQLTEXT;
        CrdMasterSum rsdata = null;
        SQLiteDatabase _dbase = database;
        try {
            if (_dbase != null && _dbase.isOpen()) {
                _dbase.isDbLockedByCurrentThread();
            }
            if (_dbase != null && _dbase.isOpen()) {
                // The query only runs when the current thread does not hold the database lock;
                // otherwise the method returns the empty list without querying.
                boolean locked = _dbase.isDbLockedByCurrentThread();
                if (!locked) {

                    String WHERECLAUSE;
                    // The count comes from setting key 933; a value that reads as 0 or less falls
                    // back to 10.
                    String TOPCOUNT = AppUtils.getString(AppGlobals.settingsMap, 933);
                    int topNums = AppUtils.toInt(TOPCOUNT);
                    if (topNums <= 0) topNums = 10;
                    AppGlobals.dateFormat.format(new Date());

                    StringBuilder stB = new StringBuilder();
                    // The EXISTS subquery is left open here so the optional date filter can go
                    // inside it; its closing parenthesis is added after the date test.
                    WHERECLAUSE = " WHERE  T0.CO=" + AppUtils.quote(code) + " AND T0.BRANCH=" + AppUtils.quote(branch) + "   AND T0.Status='O'   AND EXISTS(SELECT 1 FROM CRDTxan S0  WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account   ";
                    stB.append(WHERECLAUSE);
                    //Filter by transaction date
                    String filterDate = "";
                    // Single quotes in tdate are doubled so the date stays one SQL string literal.
                    // The date only decides which accounts qualify, not the TOTAL they are ranked
                    // by. A null tdate throws here and ends in the catch with an empty list.
                    if (!tdate.isEmpty()) {
                        filterDate = " AND S0.TranDate='" + tdate.replace("'", "''") + "' ";
                        stB.append(filterDate);
                    }

                    WHERECLAUSE = stB.toString() + " ) ";
                    // AccountDao.debSearchFilter's condition for an empty search text is appended
                    // after the EXISTS test.
                    String sqlFilters = AccountDao.debSearchFilter("");
                    WHERECLAUSE += sqlFilters;

                    // TOTAL counts 'C' amounts as positive and every other side as negative; the
                    // same subquery is repeated in ORDER BY so the ranking uses that value,
                    // highest first, and LIMIT keeps the top topNums rows.
                    SQLTEXT = " SELECT T0.RECID,T0.CO,T0.BRANCH,T0.Account,T0.Name " +
                            ",(SELECT SUM(CASE WHEN S0.DrCr='C' THEN S0.Amount ELSE S0.Amount*-1 END) FROM CRDTxan S0  WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account )" +
                            " AS [TOTAL]  FROM CRDMaster T0  " + WHERECLAUSE + " ORDER BY (SELECT SUM(CASE WHEN S0.DrCr='C' THEN S0.Amount ELSE S0.Amount*-1 END) FROM CRDTxan S0  " +
                            "WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account ) DESC  LIMIT " + topNums;

                    try (Cursor CURSOR = _dbase.rawQuery(SQLTEXT, null)) {
                        CURSOR.moveToFirst();
                        while (!CURSOR.isAfterLast()) {
                            rsdata = AccountDao.cursorToCrdMasterSum(CURSOR);
                            result.add(rsdata);
                            CURSOR.moveToNext();
                        }
                        CURSOR.close();
                    }
                }
            }
        } catch (Exception ex) {
            ErrorLogger.logError("[topSellerCRDMasters]::", "SQL LITE ER", ex);

        }
        return result;
    }

    /**
     * Attaches another database file of this app as second_db on the shared handle and runs
     * sqlText, which may refer to its tables as second_db.name. The cursor is wrapped in a
     * CrossDbCursor built with this instance; on failure the attachment is undone and null is
     * returned.
     */
    public final CrossDbCursor queryOtherDatabase(Context context, String databaseNameXX, String sqlText) {
        SQLiteDatabase _dbase = this.database;
        boolean didAttach = false;
        try {
            if (_dbase != null) {
                if (_dbase.isOpen()) {
                    boolean locked = _dbase.isDbLockedByCurrentThread();
                }
            }
            // Context.getDatabasePath resolves the name inside this app's database directory,
            // giving the absolute path ATTACH needs.
            String dbxx = context.getDatabasePath(databaseNameXX).getAbsolutePath();
            // attach the second database
            try {
                // The path is a bind argument of ATTACH, so it needs no quoting.
                _dbase.execSQL("ATTACH DATABASE ? AS second_db", new Object[]{dbxx});
                didAttach = true;
            } catch (Exception attachEx) {
                // If already attached, ignore and continue
                if (
                        attachEx.getMessage() != null
                                && attachEx.getMessage().contains("already in use")) {
                    // An "already in use" error means second_db is already attached on this
                    // handle, so the query can proceed; any other attach error is rethrown to the
                    // outer catch.
                    didAttach = true;
                } else {
                    throw attachEx;
                }
            }

            // On success second_db stays attached when the wrapped cursor is returned; this method
            // does not detach it.
            Cursor result = _dbase.rawQuery(sqlText, null);

            return new CrossDbCursor(this, result, (byte) 0);
        } catch (Exception ex) {
            // Detach only the second database if we successfully attached it
            try {
                // didAttach is also true when the name was already in use, so a failure here
                // detaches an attachment made before this call as well.
                if (didAttach && _dbase != null && _dbase.isOpen()) {
                    _dbase.execSQL("DETACH DATABASE second_db");
                }
            } catch (Exception detEx) {
                Log.w("CrossDB", "Failed to detach second_db after query error: " + detEx.getMessage(), detEx);
            }
            ErrorLogger.logError(ex, new StringBuilder("Error: "), "CrossDB", ex);
        }
        return null;
    }

    /**
     * Upsert for CRDBalance: when checkCrdBalance finds no row for CO, Account and AP,
     * createCrdBalance inserts one; otherwise every column, DELIVERYBALANCE included, is rewritten
     * on the matching rows. True when a row was inserted or changed.
     */
    public final boolean updateCrdBalance(CrdBalance pr) {
        try {
            String WHERECLAUSE;
            SQLiteDatabase _dbase = database;
            if (_dbase != null) {
                if (_dbase.isOpen()) {
                    boolean locked = _dbase.isDbLockedByCurrentThread();
                }
            }
            boolean existt = checkCrdBalance(pr);
            if (!existt) {
                return createCrdBalance(pr);
            }
            ContentValues cv = new ContentValues();
            cv.put("CO", pr.co);
            cv.put("BRANCH", pr.branch);
            cv.put("Account", pr.account);
            cv.put("DELIVERYBALANCE", pr.deliveryBalance);
            cv.put("DTODate", pr.dtoDate);
            cv.put("DTOTime", pr.dtoTime);
            cv.put("DTOUser", pr.dtoUser);
            cv.put("DTOMacID", pr.dtoMacId);
            cv.put("AP", pr.ap);
            cv.put("DCurr", pr.dCurr);
            cv.put("D030", pr.d030);
            cv.put("D060", pr.d060);
            cv.put("D090", pr.d090);
            cv.put("D120", pr.d120);
            cv.put("D150", pr.d150);
            cv.put("D180", pr.d180);
            cv.put("Dover", pr.dOver);
            cv.put("PDC", pr.pdc);
            cv.put("BCurr", pr.bCurr);
            cv.put("B030", pr.b030);
            cv.put("B060", pr.b060);
            cv.put("B090", pr.b090);
            cv.put("B120", pr.b120);
            cv.put("B150", pr.b150);
            cv.put("B180", pr.b180);
            cv.put("Bover", pr.bOver);


            // Branch is written but not matched, the same key checkCrdBalance uses, so all rows of
            // that company, account and period are updated whatever their branch.
            WHERECLAUSE = "CO=? AND Account=? ";
            WHERECLAUSE += " AND AP=? ";
            String[] whereArgs = new String[]{String.valueOf(pr.co), String.valueOf(pr.account), String.valueOf(pr.ap)};
            long ix = _dbase.update("CRDBalance", cv, WHERECLAUSE, whereArgs);
            return ix > 0;

        } catch (Exception ex) {
            ex.fillInStackTrace();
            android.util.Log.e("accountDB", "updateCRDBalance failed", ex);
        }
        return false;
    }

    /**
     * Runs any SQL on the shared handle with no catch: errors reach the caller, and the caller
     * owns the returned cursor and must close it.
     */
    public final Cursor rawQuery(String query) {
        SQLiteDatabase _dbase = database;
        if (_dbase != null) {
            boolean yes = _dbase.isOpen();
        }

        Cursor queryCursor = _dbase.rawQuery(query, null);
        return queryCursor;

    }

    /**
     * Nets one account's DEBTxan balances: 'D' rows add their Balance and other rows subtract it.
     * EXACT "N" sums the single period APXX; any other value sums all periods before it, the form
     * bOver uses. With rows D 100 and C 40 in period 202404, EXACT "N" gives 60. A failed query
     * returns 0, and a null EXACT throws inside the try and also gives 0.
     */
    public final double calcBalanceByPeriod(String COXX, String BRANCHXX, int APXX, String ACCOUNTXX, String EXACT) {
        String SQLTEXT;
        String WHERECLAUSE;
        double output = 0;

        try {
            WHERECLAUSE = " WHERE  T0.CO=" + AppUtils.quote(COXX) + " AND T0.BRANCH=" + AppUtils.quote(BRANCHXX) + "   AND  T0.Account=" + AppUtils.quote(ACCOUNTXX) + "  ";

            SQLTEXT = " SELECT SUM(CASE WHEN T0.[DrCr]='D' THEN T0.[Balance] ELSE T0.[Balance]*-1 END) AS 'TOT' " +
                    "  FROM DEBTxan T0  " + WHERECLAUSE;
            if (EXACT.equalsIgnoreCase("N")) {
                SQLTEXT += " AND AP = " + AppUtils.quote(APXX);
            } else {
                SQLTEXT += " AND AP < " + AppUtils.quote(APXX);
            }


            // The WHERE part uses alias T0 while the AP test is unqualified; with one table in the
            // FROM clause both refer to the same rows.
            try (Cursor CURSOR = database.rawQuery(SQLTEXT, null)) {
                CURSOR.moveToFirst();
                if (!CURSOR.isAfterLast()) {
                    output = AppUtils.readDouble(CURSOR, "TOT");
                }
                CURSOR.close();
            }

        } catch (Exception ex) {
            ErrorLogger.logError("[dbal_Calc_Balance_By_Period]::", "SQL LITE ER", ex);
        }
        return output;

    }

    /**
     * Upsert for CRDContacts keyed on RECID alone: a contact whose recId is not in the table is
     * created, otherwise the row with that RECID is rewritten. Failures are logged and not
     * reported to the caller.
     */
    public final void updateCrdContact(CrdContact pr) {
        try {
            String WHERECLAUSE;
            SQLiteDatabase _dbase = database;
            if (_dbase != null) {
                if (_dbase.isOpen()) {
                    boolean locked = _dbase.isDbLockedByCurrentThread();
                }
            }
            boolean existt = checkCrdContact(pr);
            if (!existt) {
                createCrdContact(pr);
                return;
            }

            ContentValues cv = new ContentValues();
            cv.put("CO", pr.company);
            cv.put("BRANCH", pr.branch);
            cv.put("ACCOUNT", pr.account);
            cv.put("CONTACTNAME", pr.contactName);
            cv.put("DESIGNATION", pr.designation);
            cv.put("CELLPHONE", pr.cellPhone);
            cv.put("EMAIL", pr.email);
            cv.put("TELPHONE", pr.telephone);
            cv.put("FAX", pr.fax);
            cv.put("DTODate", pr.dtoDate);
            cv.put("DTOTime", pr.dtoTime);
            cv.put("DTOUser", pr.dtoUser);
            cv.put("DTOMacID", pr.dtoMacId);

            WHERECLAUSE = "RECID=? ";
            _dbase.update("CRDContacts", cv, WHERECLAUSE, new String[]{String.valueOf(pr.recId)});

        } catch (Exception ex) {
            ex.fillInStackTrace();
            android.util.Log.e("accountDB", "updateCRDContact failed", ex);
        }

    }

    /**
     * Counts DEBMaster rows of a company and branch with the optional status list and account
     * exclusions of the searches, but without rep, area or search-text filters; 0 on failure.
     */
    public final int countDebMasters(String COXX, String BRANCHXX, String[] NOTINARGS, String[] STATUSIN) {
        SQLiteDatabase _dbase = this.database;
        int resultt = 0;
        try {
            if (_dbase != null && _dbase.isOpen()) {
                boolean locked = _dbase.isDbLockedByCurrentThread();

            }
            StringBuilder notInSTR = new StringBuilder();
            for (String s : NOTINARGS) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (!notInSTR.isEmpty()) notInSTR.append(",");
                } else {
                    if (!notInSTR.toString().isEmpty()) notInSTR.append(",");
                }
                notInSTR.append(AppUtils.quote(s));
            }

            StringBuilder inSTATUS = new StringBuilder();
            for (String s : STATUSIN) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (!inSTATUS.isEmpty()) inSTATUS.append(",");
                } else {
                    if (!inSTATUS.toString().isEmpty()) inSTATUS.append(",");
                }
                inSTATUS.append(AppUtils.quote(s));
            }

            StringBuilder WHERECLAUSE = new StringBuilder();


            WHERECLAUSE.append(" WHERE  T0.CO=").append(AppUtils.quote(COXX)).append("  ");
            WHERECLAUSE.append(" AND  T0.BRANCH=").append(AppUtils.quote(BRANCHXX)).append("  ");
            if (!inSTATUS.toString().isEmpty()) {
                WHERECLAUSE.append(" AND T0.Status IN (").append(inSTATUS).append(") ");
            }
            if (!notInSTR.toString().isEmpty()) {
                WHERECLAUSE.append(" AND T0.Account NOT IN (").append(notInSTR).append(") ");
            }


            String SQLTEXT = " SELECT COUNT(T0.RECID) AS 'TOT'  " +
                    " FROM DEBMaster T0  " + WHERECLAUSE;

            try (Cursor CURSOR = _dbase.rawQuery(SQLTEXT, null)) {
                CURSOR.moveToFirst();
                if (!CURSOR.isAfterLast()) {
                    resultt = AppUtils.readInt(CURSOR, "TOT");
                }
                CURSOR.close();
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
            android.util.Log.e("accountDB", "Total_DEBMasters failed", ex);
        }
        return resultt;
    }


    /**
     * CRDTxan counterpart of calcBalanceByPeriod: for one company, branch and account, 'D'
     * balances add and every other side subtracts.
     */
    public final double getCrdBalanceByPeriod(String parCompany, String parBranch, int parAP, String parAccount, String parIncludeAP) {
        double balance = 0.0;
        try {
            // Company, branch and account are inlined as SQL literals through
            // AppUtils.quote rather than bound as arguments.
            String sql = " WHERE  T0.CO=" + AppUtils.quote(parCompany)
                    + " AND T0.BRANCH=" + AppUtils.quote(parBranch)
                    + "   AND  T0.Account=" + AppUtils.quote(parAccount) + "  ";
            // parIncludeAP "N" sums exactly period parAP; any other value sums all periods before
            // it.
            if (parIncludeAP.equalsIgnoreCase("N")) {
                sql += " AND AP = " + AppUtils.quote(parAP);
            } else {
                sql += " AND AP < " + AppUtils.quote(parAP);
            }
            sql = " SELECT SUM(CASE WHEN T0.[DrCr]='D' THEN T0.[Balance] ELSE T0.[Balance]*-1 END) AS 'TOT' "
                    + "  FROM CRDTxan T0  " + sql;
            try (Cursor c = database.rawQuery(sql, null)) {
                // An aggregate without GROUP BY always yields one row, even when nothing matches.
                // SUM is then NULL, and what TOT reads as depends on AppUtils.readDouble.
                c.moveToFirst();
                if (!c.isAfterLast()) {
                    balance = AppUtils.readDouble(c, "TOT");
                }
            }
        } catch (Exception ex) {
            ErrorLogger.logError("[dbal_Calc_CRDBalance_By_Period]::", "SQL LITE ER", ex);
        }
        return balance;
    }

    /**
     * Upsert for CRDMaster keyed on CO and Account: checkCRDMaster decides, then every column is
     * rewritten on the matching rows, or createCrdMaster inserts. Branch is written but not
     * matched, so copies of the account under other branches of the company change too.
     */
    public final boolean updateCrdMaster(CrdMaster parCRDMaster) {
        try {
            if (database != null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }
            if (checkCRDMaster(parCRDMaster)) {
                ContentValues values = new ContentValues();
                values.put("CO", parCRDMaster.company);
                values.put("BRANCH", parCRDMaster.branch);
                values.put("Account", parCRDMaster.account);
                values.put("Telephone", parCRDMaster.telephone);
                values.put("Name", parCRDMaster.name);
                values.put("BusAddress1", parCRDMaster.busAddress1);
                values.put("BusAddress2", parCRDMaster.busAddress2);
                values.put("BusAddress3", parCRDMaster.busAddress3);
                values.put("BusAddress4", parCRDMaster.busAddress4);
                values.put("BusPostCode", parCRDMaster.busPostCode);
                values.put("CellPhone", parCRDMaster.cell);
                values.put("Email", parCRDMaster.email);
                values.put("Contact", parCRDMaster.contact);
                values.put("AccountType", parCRDMaster.accountType);
                values.put("VATIndicator", parCRDMaster.vat);
                values.put("Status", parCRDMaster.status);
                values.put("CreateDate", parCRDMaster.createDate);
                values.put("CreateTime", parCRDMaster.createTime);
                values.put("CreateUser", parCRDMaster.createUser);
                values.put("CreateMacID", parCRDMaster.createMacId);
                values.put("DTODate", parCRDMaster.dtoDate);
                values.put("DTOTime", parCRDMaster.dtoTime);
                values.put("DTOUser", parCRDMaster.dtoUser);
                values.put("DTOMacID", parCRDMaster.dtoMacId);
                values.put("VATNumber", parCRDMaster.vatNumber);
                values.put("CORegNo", parCRDMaster.coRegNo);
                values.put("Currency", parCRDMaster.currency);
                values.put("Balance", parCRDMaster.balance);
                values.put("Fax", parCRDMaster.fax);
                values.put("BANKNAME", parCRDMaster.bankName);
                values.put("BANKBRANCHNAME", parCRDMaster.bankBranchName);
                values.put("BANKBRANCHCODE", parCRDMaster.bankBranchCode);
                values.put("BANKACCNO", parCRDMaster.bankAccNo);
                values.put("BANKACCNAME", parCRDMaster.bankAccName);
                values.put("GRVDocType", parCRDMaster.grvDocType);
                values.put("GRVCredPost", parCRDMaster.grvCredPost);
                values.put("GRVVATInd", parCRDMaster.grvVat);
                values.put("GRVVATCalc", parCRDMaster.grvVatCalc);
                values.put("GRVAutoGLog", parCRDMaster.grvAutoGLog);
                values.put("GRVProcess", parCRDMaster.grvProcess);
                values.put("Notepad", parCRDMaster.notepad);
                values.put("GENESIS_API_SHOPCODE", parCRDMaster.genesisApiShopCode);
                values.put("GENESIS_API_CLIENT", parCRDMaster.genesisApiClient);
                values.put("GENESIS_API_CO", parCRDMaster.genesisApiCo);
                values.put("GENESIS_API_BRANCH", parCRDMaster.genesisApiBranch);
                values.put("SUPPACC", parCRDMaster.supplierAccount);
                values.put("CATEGORY", parCRDMaster.category);
                values.put("TRADE", parCRDMaster.trade);
                values.put("PAYMTHD", parCRDMaster.payMthd);
                values.put("COMMSMTHD", parCRDMaster.commsMthd);
                values.put("TERMCODE", parCRDMaster.termCode);
                values.put("TERMFROMVALUE", parCRDMaster.termFromValue);
                values.put("TERMFROMTYPE", parCRDMaster.termFromType);
                values.put("TERMFROM", parCRDMaster.termFrom);
                values.put("CRLIMIT", parCRDMaster.creditLimit);
                values.put("MONTHEND", parCRDMaster.monthEnd);
                values.put("TERMDISCOUNT", parCRDMaster.termDiscount);
                values.put("BUYER", parCRDMaster.buyer);
                values.put("ALLOWRETURNS", parCRDMaster.allowReturns);
                values.put("CROSSORDER", parCRDMaster.crossOrder);
                values.put("ORDERCALENDER", parCRDMaster.orderCalendar);
                values.put("DELIVERYCALENDER", parCRDMaster.deliveryCalendar);
                values.put("PURCARDRULE", parCRDMaster.purCardRule);
                values.put("AvgStkBulk", parCRDMaster.avgStkBulk);
                values.put("AvgStkReplenish", parCRDMaster.avgStkReplenish);
                values.put("Buffer", parCRDMaster.buffer);
                values.put("LeadTime", parCRDMaster.leadTime);
                values.put("MinimumFactor", parCRDMaster.minimumFactor);
                values.put("MaximumFactor", parCRDMaster.maximumFactor);
                values.put("SalesMonths", parCRDMaster.salesMonths);
                values.put("BulkFormula", parCRDMaster.bulkFormula);
                values.put("ReplenishFormula", parCRDMaster.replenishFormula);
                values.put("PeriodDays", parCRDMaster.periodDays);
                values.put("Periods", parCRDMaster.periods);
                values.put("PeriodOrder", parCRDMaster.periodOrder);
                values.put("PeriodAvgCalcInd", parCRDMaster.periodAvgCalcInd);
                values.put("AllowBackOrders", parCRDMaster.allowBackOrders);
                values.put("OrdersEMail", parCRDMaster.ordersEMail);
                values.put("Transporter", parCRDMaster.transporter);
                values.put("BEEExpDate", parCRDMaster.beeExpDate);
                values.put("BEEScore", parCRDMaster.beeScore);
                values.put("BEE", parCRDMaster.bee);
                values.put("HoldingAccount", parCRDMaster.holdingAccount);
                values.put("XPCVendorCode", parCRDMaster.xpcVendorCode);
                values.put("BuyGroupAccNo", parCRDMaster.buyGroupAccNo);
                values.put("OrderMandatory", parCRDMaster.orderMandatory);
                values.put("BCPriceIncr", parCRDMaster.bcPriceIncr);
                values.put("BCAdjFactor", parCRDMaster.bcAdjFactor);
                values.put("BCAdjFrom", parCRDMaster.bcAdjFrom);
                values.put("BCAdjTo", parCRDMaster.bcAdjTo);
                values.put("ContraDEBAccount", parCRDMaster.contraDebAccount);
                values.put("DCSUPPLIER", parCRDMaster.dcSupplier);
                values.put("DESTCO", parCRDMaster.destCo);
                values.put("DESTBRANCH", parCRDMaster.destBranch);
                values.put("DEBACCOUNT", parCRDMaster.debAccount);
                values.put("CRDSELITEMS", parCRDMaster.crdSelItems);
                values.put("BILLTOACCOUNT", parCRDMaster.billToAccount);
                values.put("PARTIALORDERS", parCRDMaster.partialOrders);
                values.put("GLNO", parCRDMaster.glNo);

                // The company is bound while the account is inlined through AppUtils.escapeSql
                // between single quotes; both amount to plain equality tests.
                long result = database.update("CRDMaster", values, "CO=? AND Account='" + AppUtils.escapeSql(parCRDMaster.account) + "' ",
                        new String[]{String.valueOf(parCRDMaster.company)});
                return (result > 0);
            } else {
                return createCrdMaster(parCRDMaster);
            }

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "updateCRDMaster failed", ex);
        }
        return false;
    }

    /**
     * Empties CRDBalance for all companies and branches; clearCreditorTransactionLines calls this.
     */
    public final void deleteCrdBalance() {
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            db.delete("CRDBalance", null, null);
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteCRDBalance failed", ex);
        }
    }

    /**
     * Upsert for CRDTxan on nine columns: CO, Account, TxTp, DocNo, GRVNO, DrCr, TxNo, Reference
     * and AP, the same set checkCRDTxan tests. The two methods must list the same columns, or the
     * check could find a row the update then misses.
     */
    public final boolean updateCrdTxan(CreditorTransaction parCrdTransaction) {
        try {
            if (database != null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }
            if (checkCRDTxan(parCrdTransaction)) {
                ContentValues values = new ContentValues();
                values.put("OldTxan", parCrdTransaction.oldTxan);
                values.put("CO", parCrdTransaction.co);
                values.put("BRANCH", parCrdTransaction.branch);
                values.put("Account", parCrdTransaction.account);
                values.put("RebateCode", parCrdTransaction.rebateCode);
                values.put("DTODate", parCrdTransaction.dtoDate);
                values.put("DTOTime", parCrdTransaction.dtoTime);
                values.put("DTOUser", parCrdTransaction.dtoUser);
                values.put("DTOMacID", parCrdTransaction.dtoMacId);
                values.put("AP", parCrdTransaction.ap);
                values.put("DCurr", parCrdTransaction.dCurr);
                values.put("D030", parCrdTransaction.d030);
                values.put("D060", parCrdTransaction.d060);
                values.put("D090", parCrdTransaction.d090);
                values.put("D120", parCrdTransaction.d120);
                values.put("D150", parCrdTransaction.d150);
                values.put("D180", parCrdTransaction.d180);
                values.put("DOver", parCrdTransaction.dOver);
                values.put("SubAccount", parCrdTransaction.subAccount);
                values.put("SourceBranch", parCrdTransaction.sourceBranch);
                values.put("TranDate", parCrdTransaction.tranDate);
                values.put("DocType", parCrdTransaction.docType);
                values.put("DocNo", parCrdTransaction.docNo);
                values.put("Reference", parCrdTransaction.reference);
                values.put("TxTp", parCrdTransaction.txTp);
                values.put("Details", parCrdTransaction.details);
                values.put("DrCr", parCrdTransaction.drCr);
                values.put("VATCode", parCrdTransaction.vatCode);
                values.put("BaseDocType", parCrdTransaction.baseDocType);
                values.put("BaseDocNo", parCrdTransaction.baseDocNo);
                values.put("BaseDocDate", parCrdTransaction.baseDocDate);
                values.put("TermCode", parCrdTransaction.termCode);
                values.put("PaymentDue", parCrdTransaction.paymentDue);
                values.put("PaymentMethod", parCrdTransaction.paymentMethod);
                values.put("PaymentRef", parCrdTransaction.paymentRef);
                values.put("PaymentStatus", parCrdTransaction.paymentStatus);
                values.put("Previouspost", parCrdTransaction.previousPost);
                values.put("TargetdocType", parCrdTransaction.targetDocType);
                values.put("TargetDocNo", parCrdTransaction.targetDocNo);
                values.put("PaymentDate", parCrdTransaction.paymentDate);
                values.put("Notepad", parCrdTransaction.notepad);
                values.put("PaymentBank", parCrdTransaction.paymentBank);
                values.put("PostingDate", parCrdTransaction.postingDate);
                values.put("ProductionDate", parCrdTransaction.productionDate);
                values.put("ReasonCode", parCrdTransaction.reasonCode);
                values.put("AllocNo", parCrdTransaction.allocNo);
                values.put("RebateNo", parCrdTransaction.rebateNo);
                values.put("Gltrace", parCrdTransaction.gltrace);
                values.put("TxNo", parCrdTransaction.txNo);
                values.put("RebatePerc", parCrdTransaction.rebatePerc);
                values.put("Amount", parCrdTransaction.amount);
                values.put("VATAmount", parCrdTransaction.vatAmount);
                values.put("VATRate", parCrdTransaction.vatRate);
                values.put("Balance", parCrdTransaction.balance);
                values.put("Discount", parCrdTransaction.discount);
                values.put("DiscVATRate", parCrdTransaction.discVatRate);
                values.put("DiscVATAmount", parCrdTransaction.discVatAmount);
                values.put("PAIDAMOUNT", parCrdTransaction.paidAmount);

                values.put("GRVDATE", parCrdTransaction.grvDate);
                values.put("GRVNO", parCrdTransaction.grvNo);
                // The key values are inlined as quoted literals with no bind arguments, so null is
                // passed for the argument array.
                long result = database.update("CRDTxan", values, "CO=" + AppUtils.quote(parCrdTransaction.co) + " AND Account=" + AppUtils.quote(parCrdTransaction.account) + "  AND TxTp=" + AppUtils.quote(parCrdTransaction.txTp) + " AND DocNo=" + AppUtils.quote(parCrdTransaction.docNo) + "  AND GRVNO=" + AppUtils.quote(parCrdTransaction.grvNo) + " AND DrCr=" + AppUtils.quote(parCrdTransaction.drCr) + " AND TxNo=" + AppUtils.quote(parCrdTransaction.txNo) + "  AND Reference=" + AppUtils.quote(parCrdTransaction.reference) + " AND AP=" + AppUtils.quote(parCrdTransaction.ap) + " ", null);
                return (result > 0);
            } else {
                return createCrdTxan(parCrdTransaction);
            }

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "updateCRDTxan failed", ex);
        }
        return false;
    }

    /**
     * Keeps only the highest RECID of each CO, AP and Account group in CRDBalance for one company
     * and deletes the rest; for RECIDs 4, 9 and 12 under one key, 4 and 9 are removed. Branch is
     * not part of the grouping.
     */
    public final void deleteCrdBalanceDuplicates(String parCompany) {
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            ArrayList<String[]> queries = new ArrayList<>();
            String sqlWhereBuilder = " WHERE  T0.CO=" + AppUtils.quote(parCompany) + "  ";
            String sql = " SELECT T0.CO,T0.Account,T0.AP,  COUNT(1) AS [TOT],MAX(T0.[RECID]) AS [LAST_ID]  "
                    + "  FROM CRDBalance T0  " + sqlWhereBuilder
                    + " GROUP BY T0.CO ,T0.AP, T0.Account   HAVING COUNT(1)>1 ";
            // The groups are read and the cursor closed before anything is deleted, so the deletes
            // never run while the grouping query is still open.
            try (Cursor c1 = database.rawQuery(sql, null)) {
                c1.moveToFirst();
                while (!c1.isAfterLast()) {
                    String account = AppUtils.readString(c1, "Account");
                    int AP = AppUtils.readInt(c1, "AP");
                    int LAST_ID = AppUtils.readInt(c1, "LAST_ID");

                    //DELETE
                    queries.add(new String[]{String.valueOf(parCompany), String.valueOf(AP),
                            String.valueOf(account), String.valueOf(LAST_ID)});
                    c1.moveToNext();
                }
            }

            // All deletes share one transaction; a statement that fails is logged and skipped, and
            // the others still commit.
            db.beginTransaction();
            try {
                for (String[] queryArgs : queries) {
                    try {
                        db.execSQL("DELETE FROM CRDBalance WHERE CO=? AND AP=? AND Account=? AND  RECID<>?", queryArgs);
                    } catch (SQLException ex) {
                        ex.fillInStackTrace();
                        Log.e("accountDB", "deleteCRDBalance_Duplicates failed", ex);
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }

    /**
     * Upsert for DEBBalance keyed on CO, Account and AP, as checkDEBBalance tests;
     * generateDebBalance saves through this. Branch is written but not matched.
     */
    public final boolean updateDebBalance(DebBalance parDebBalance) {
        try {
            if (database != null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }
            if (checkDEBBalance(parDebBalance)) {
                ContentValues values = new ContentValues();
                values.put("CO", parDebBalance.co);
                values.put("BRANCH", parDebBalance.branch);
                values.put("Account", parDebBalance.account);
                values.put("DebtorType", parDebBalance.debtorType);
                values.put("DTODate", parDebBalance.dtoDate);
                values.put("DTOTime", parDebBalance.dtoTime);
                values.put("DTOUser", parDebBalance.dtoUser);
                values.put("DTOMacID", parDebBalance.dtoMacId);
                values.put("AP", parDebBalance.ap);
                values.put("DCurr", parDebBalance.dCurr);
                values.put("D030", parDebBalance.d030);
                values.put("D060", parDebBalance.d060);
                values.put("D090", parDebBalance.d090);
                values.put("D120", parDebBalance.d120);
                values.put("D150", parDebBalance.d150);
                values.put("D180", parDebBalance.d180);
                values.put("Dover", parDebBalance.dOver);
                values.put("PDC", parDebBalance.pdc);
                values.put("BCurr", parDebBalance.bCurr);
                values.put("B030", parDebBalance.b030);
                values.put("B060", parDebBalance.b060);
                values.put("B090", parDebBalance.b090);
                values.put("B120", parDebBalance.b120);
                values.put("B150", parDebBalance.b150);
                values.put("B180", parDebBalance.b180);
                values.put("Bover", parDebBalance.bOver);

                // AP is compared as a quoted literal built from the int, for example AP='202405'.
                long result = database.update("DEBBalance", values, "CO='" + AppUtils.escapeSql(parDebBalance.co) + "' AND Account='" + AppUtils.escapeSql(parDebBalance.account) + "'  AND AP='" + parDebBalance.ap + "' ", null);
                return (result > 0);
            } else {
                return createDebBalance(parDebBalance);
            }

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "updateDEBBalance failed", ex);
        }
        return false;
    }

    /**
     * True when at least one CRDBalance row has the company, account and period, in any branch;
     * moveToFirst is false for an empty cursor. A null field is bound as the text "null" through
     * String.valueOf.
     */
    public final boolean checkCrdBalance(CrdBalance parCRDBalance) {
        SQLiteDatabase db = this.database;
        boolean found = false;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            try (Cursor c = this.database.query("CRDBalance", new String[]{"RECID"}, "CO=? AND Account=?  AND AP=? ",
                    new String[]{String.valueOf(parCRDBalance.co), String.valueOf(parCRDBalance.account), String.valueOf(parCRDBalance.ap)},
                    null, null, null)) {
                found = c.moveToFirst();
            }
            return found;
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "checkCRDBalance failed", ex);
        }
        return found;
    }

    /**
     * Empties CRDContacts for all companies; clearCreditorContacts calls this.
     */
    public final void deleteCrdContacts() {
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            db.delete("CRDContacts", null, null);
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteCRDContacts failed", ex);
        }
    }

    /**
     * Upsert for DEBContacts keyed on CO, BRANCH, ACCOUNT, Name and CELLPHONE, the same columns
     * checkDEBContact tests. Failures are logged only; the method returns nothing either way.
     */
    public final void updateDebContact(DebContact contact) {
        try {
            if (database != null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }
            if (checkDEBContact(contact)) {
                ContentValues values = new ContentValues();
                values.put("CO", contact.co);
                values.put("BRANCH", contact.branch);
                values.put("ACCOUNT", contact.account);
                values.put("DEBTORTYPE", contact.debtorType);
                values.put("TITLE", contact.title);
                values.put("Name", contact.name);
                values.put("SURNAME", contact.surname);
                values.put("BIRTHDAY", contact.birthday);
                values.put("DESIGNATION", contact.designation);
                values.put("RESTELCODE1", contact.resTelCode1);
                values.put("RESTELPHONE1", contact.resTelPhone1);
                values.put("RESTELCODE2", contact.resTelCode2);
                values.put("RESTELPHONE2", contact.resTelPhone2);
                values.put("BIZTELCODE1", contact.bizTelCode1);
                values.put("BIZTELPHONE1", contact.bizTelPhone1);
                values.put("CELLPHONE", contact.cellPhone);
                values.put("BIZFAXCODE1", contact.bizFaxCode1);
                values.put("BIZFAX", contact.bizFax);
                values.put("DEPARTMENT", contact.department);
                values.put("EMAIL", contact.email);
                values.put("WEBSITE", contact.website);
                values.put("TELPHONE", contact.telPhone);
                values.put("FAX", contact.fax);
                values.put("MailStmt", contact.mailStmt);
                values.put("MailInv", contact.mailInv);
                values.put("MailOTP", contact.mailOtp);
                values.put("SMSOTP", contact.smsOtp);
                values.put("Status", contact.status);
                values.put("PrtySeq", contact.prtySeq);
                values.put("SMSTxans", contact.smsTxans);
                values.put("SMSMarketing", contact.smsMarketing);
                values.put("WhatsAppStmt", contact.whatsAppStmt);
                values.put("WhatsAppTxans", contact.whatsAppTxans);
                values.put("WhatsAppOTP", contact.whatsAppOtp);
                values.put("WhatsAppMarketing", contact.whatsAppMarketing);
                values.put("DTODATE", contact.dtoDate);
                values.put("DTOTIME", contact.dtoTime);
                values.put("DTOUSER", contact.dtoUser);
                values.put("DTOMACID", contact.dtoMacId);
                // String.valueOf turns a null field into the text "null", so a contact with no
                // cell number only matches a stored CELLPHONE of "null", never a SQL NULL.
                database.update("DEBContacts", values, "CO=? AND BRANCH=? AND ACCOUNT=? AND Name=? AND CELLPHONE=? ",
                        new String[]{String.valueOf(contact.co), String.valueOf(contact.branch), String.valueOf(contact.account),
                                String.valueOf(contact.name), String.valueOf(contact.cellPhone)});
            } else {
                createDebContact(contact);
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "updateDEBContact failed", ex);
        }
    }

    /**
     * Looks for a CRDContacts row by RECID only; the other fields of the contact play no part.
     */
    public final boolean checkCrdContact(CrdContact parContact) {
        SQLiteDatabase db = this.database;
        boolean found = false;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            try (Cursor c = this.database.query("CRDContacts", new String[]{"RECID"}, "RECID=? ",
                    new String[]{String.valueOf(parContact.recId)}, null, null, null)) {
                found = c.moveToFirst();
            }
            return found;

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "checkCRDContact failed", ex);
        }
        return found;
    }

    /**
     * Removes the contacts of one account in one branch, leaving other branches of the company
     * untouched.
     */
    public final void deleteCrdContactsByAccount(String parCompany, String parBranch, String parAccount) {
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            db.delete("CRDContacts", "CO=? AND BRANCH=?  AND ACCOUNT=?  ",
                    new String[]{String.valueOf(parCompany), String.valueOf(parBranch), String.valueOf(parAccount)});
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteCRDContacts failed", ex);
        }
    }



    /**
     * Upsert for DEBMaster keyed on CO and Account: the site rule sets beesFlag first, then
     * checkDEBMaster chooses between rewriting every column and createDebMaster, which applies the
     * same rule again without changing the result.
     */
    public final boolean updateDEBMaster(Debtor debtor) {
        SQLiteDatabase db;

        try {
            db = database;
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }

            // BEES clients always flag their debtors as BEES accounts
            SiteInfo client = AppGlobals.client;
            if (client != null) {
                String co = client.postalCode;
                // The same test as in createDebMaster written as one expression; a null beesFlag
                // on a matching site throws and the method returns false.
                if (co != null && co.equalsIgnoreCase("BEES") && !debtor.beesFlag.equalsIgnoreCase("Y")) {

                    debtor.beesFlag = "Y";
                }
            }

            if (checkDEBMaster(debtor)) {
                ContentValues cv = new ContentValues();

                cv.put("CO", debtor.company);
                cv.put("BRANCH", debtor.branch);
                cv.put("Account", debtor.account);
                cv.put("DebtorType", debtor.debtorType);
                cv.put("TradeName", debtor.tradeName);
                cv.put("Telephone", debtor.telephone);
                cv.put("Name", debtor.name);
                cv.put("BusAddress1", debtor.addressLine1);
                cv.put("BusAddress2", debtor.addressLine2);
                cv.put("BusAddress3", debtor.addressLine3);
                cv.put("BusAddress4", debtor.addressLine4);
                cv.put("BusPostCode", debtor.postCode);
                cv.put("CellPhone", debtor.cellphone);
                cv.put("Email", debtor.email);
                cv.put("Contact", debtor.contactName);

                cv.put("AccountType", debtor.accountType);
                cv.put("SaleType", debtor.saleType);
                cv.put("VATIndicator", debtor.vatCode);
                cv.put("Interest", debtor.interest);
                cv.put("Status", debtor.status);

                cv.put("LimitChk", debtor.limitChk);
                cv.put("TermCode", debtor.termCode);
                cv.put("Salesrep", debtor.salesRep);
                cv.put("Area", debtor.area);
                cv.put("Region", debtor.region);
                cv.put("Route", debtor.route);
                cv.put("CommsMthd", debtor.commsMthd);
                cv.put("Inhouse", debtor.inhouse);
                cv.put("BlockReturns", debtor.blockReturns);

                cv.put("Category2", debtor.category2);
                cv.put("PriceCat", debtor.priceCategory);
                cv.put("CostPlusCode", debtor.costPlusCode);
                cv.put("AllowPromo", debtor.allowPromoFlag);
                cv.put("SellPlusPromo", debtor.sellPlusPromo);
                cv.put("SellMinusPromo", debtor.sellMinusPromo);

                cv.put("DeptPrice", debtor.deptPrice);
                cv.put("LastPrice", debtor.lastPrice);
                cv.put("AltCode", debtor.altCode);
                cv.put("CreateDate", debtor.createDate);
                cv.put("CreateTime", debtor.createTime);
                cv.put("CreateUser", debtor.createUser);
                cv.put("CreateMacID", debtor.createMacId);
                cv.put("DTODate", debtor.dtoDate);
                cv.put("DTOTime", debtor.dtoTime);
                cv.put("DTOUser", debtor.dtoUser);
                cv.put("DTOMacID", debtor.dtoMacId);

                cv.put("VATNumber", debtor.vatNumber);
                cv.put("BPNumber", debtor.bpNumber);
                cv.put("LegalName", debtor.legalName);
                cv.put("BEESInd", debtor.beesFlag);
                cv.put("GroupType", debtor.groupType);
                cv.put("PayMthd", debtor.payMthd);
                cv.put("Currency", debtor.currency);
                cv.put("Category", debtor.category);
                cv.put("GroupCode", debtor.groupCode);

                cv.put("DefBranch", debtor.defBranch);
                cv.put("MailInd", debtor.mailInd);
                cv.put("SMSInd", debtor.smsInd);
                cv.put("StokvelInd", debtor.stokvelInd);
                cv.put("CORegNo", debtor.coRegNo);
                cv.put("ECommInd", debtor.eCommInd);

                cv.put("CgsLimit", debtor.cgsLimit);
                cv.put("SellMinus", debtor.sellMinus);
                cv.put("SellPlus", debtor.sellPlus);
                cv.put("CostPlusF", debtor.costPlusF);
                cv.put("CostPlus", debtor.costPlusPercent);
                cv.put("Balance", debtor.balance);
                cv.put("TempCRLimit", debtor.tempCrLimit);
                cv.put("CreditLimit", debtor.creditLimit);

                cv.put("IDNo", debtor.idNo);
                cv.put("DEBDEAL", debtor.allowDealsFlag);

                cv.put("GENESIS_API_SHOPCODE", debtor.genesisApiShopCode);
                cv.put("GENESIS_API_CLIENT", debtor.genesisApiClient);
                cv.put("GENESIS_API_CO", debtor.genesisApiCo);
                cv.put("GENESIS_API_BRANCH", debtor.genesisApiBranch);

                cv.put("PreAuthInd", debtor.preAuthInd);
                cv.put("ECommPswd", debtor.eCommPswd);
                cv.put("StokvelPswd", debtor.stokvelPswd);

                cv.put("BeesAccountID", debtor.beesAccountId);
                cv.put("CRMAccNo", debtor.crmAccNo);

                cv.put("Longitude", debtor.longitude);
                cv.put("Latitude", debtor.latitude);

                cv.put("LicenseExpDate", debtor.licenseExpDate);
                cv.put("LicenseNo", debtor.licenseNo);
                cv.put("LicenseDescription", debtor.licenseDescription);
                cv.put("LicenseType", debtor.licenseType);
                cv.put("LicenseExpAction", debtor.licenseExpAction);

                cv.put("Channel", debtor.channel);
                cv.put("HasEmptiesLoan", debtor.hasEmptiesLoan);
                cv.put("PickupAllowed", debtor.pickupAllowed);

                // Company and account are inlined through AppUtils.escapeSql; branch is not
                // matched, so every row of that company and account changes.
                return (db.update("DEBMaster", cv, "CO='" + AppUtils.escapeSql(debtor.company) + "' AND Account='" + AppUtils.escapeSql(debtor.account) + "' ", null) > 0);
            } else {

                return createDebMaster(debtor);
            }
        } catch (Exception e) {

            e.fillInStackTrace();

            Log.e("accountDB", "updateDEBMaster failed", e);
            return false;
        }


    }

    /**
     * True when any CRDMaster row has the company and account; branch is not tested, matching
     * updateCrdMaster's key.
     */
    public final boolean checkCRDMaster(CrdMaster crd) {
        boolean check = false;
        SQLiteDatabase db;

        try {
            db = database;
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }

            try (Cursor dataCursor = database.query("CRDMaster", new String[]{"RECID"},
                    "CO=? AND Account=? ", new String[]{String.valueOf(crd.company), String.valueOf(crd.account)}, null, null,
                    null)

            ) {

                check = dataCursor.moveToFirst();
            }
        } catch (Exception e) {

            e.fillInStackTrace();

            Log.e("accountDB", "checkCRDMaster failed", e);
        }

        return check;
    }

    /**
     * Empties CRDMaster for all companies and branches.
     */
    public final void deleteCRDMaster() {
        SQLiteDatabase db;

        try {
            db = database;
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }

            db.delete("CRDMaster",
                    null,
                    null);
        } catch (Exception e) {

            e.fillInStackTrace();

            Log.e("accountDB", "deleteCRDMaster failed", e);
        }
    }

    /**
     * Upsert for DEBMstAddresses on seven columns: CO, BRANCH, ACCOUNT, Description, Surname,
     * FirstName and Company. Editing any of those fields turns the next save into an insert of a
     * new address row.
     */
    public final void updateDEBMstAddresses(Customer customer) {
        SQLiteDatabase db;

        try {
            db = database;
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }

            if (checkDEBMstAddresses(customer)) {
                ContentValues cv = new ContentValues();

                cv.put("CO", customer.company);
                cv.put("BRANCH", customer.branch);
                cv.put("ACCOUNT", customer.account);
                cv.put("Description", customer.description);
                cv.put("Surname", customer.surname);

                cv.put("FirstName", customer.firstName);
                cv.put("Company", customer.companyName);
                cv.put("Telephone", customer.telephone);
                cv.put("Cellphone", customer.cellphone);

                cv.put("Address1", customer.address1);
                cv.put("Address2", customer.address2);
                cv.put("Address3", customer.address3);
                cv.put("Address4", customer.address4);
                cv.put("PostCode", customer.postCode);
                cv.put("CityCode", customer.cityCode);
                cv.put("VATNumber", customer.vatNumber);
                cv.put("RegNo", customer.regNo);
                cv.put("Longitude", customer.longitude);
                cv.put("Latitude", customer.latitude);
                cv.put("TravelDistance", customer.travelDistance);
                cv.put("BillingAddr", customer.billingAddr);
                cv.put("ShippingAddr", customer.shippingAddr);
                cv.put("DTODate", customer.dtoDate);
                cv.put("DTOTime", customer.dtoTime);
                cv.put("DTOUser", customer.dtoUser);
                cv.put("DTOMacID", customer.dtoMacId);


                // The update binds all seven key values, while checkDEBMstAddresses inlines three
                // of them; both compare the same columns for equality.
                db.update("DEBMstAddresses", cv, "CO=? AND BRANCH=?" +
                                "  " +
                                "AND ACCOUNT=? " +
                                "  " +
                                "AND Description=? AND Surname=?" +
                                "  " +
                                "AND FirstName=? " +
                                " " +
                                "AND Company=? " +
                                " ",
                        new String[]{String.valueOf(customer.company), String.valueOf(customer.branch),
                                String.valueOf(customer.account), String.valueOf(customer.description),
                                String.valueOf(customer.surname), String.valueOf(customer.firstName),
                                String.valueOf(customer.companyName)});
            } else {
                createDebAddresses(customer);
            }
        } catch (Exception e) {

            e.fillInStackTrace();

            Log.e("accountDB", "updateDEBMstAddresses failed", e);
        }


    }

    /**
     * Tests the same nine columns updateCrdTxan matches, inlined through AppUtils.quote; true when
     * any row matches.
     */
    public final boolean checkCRDTxan(CreditorTransaction creditorTransaction) {
        boolean check = false;
        SQLiteDatabase db;

        try {
            db = database;
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }

            try (Cursor dataCursor = database.query("CRDTxan", new String[]{"RECID"},
                    "CO=" + AppUtils.quote(creditorTransaction.co) + " AND Account=" + AppUtils.quote(creditorTransaction.account) + "  AND TxTp=" + AppUtils.quote(creditorTransaction.txTp) + " AND DocNo=" + AppUtils.quote(creditorTransaction.docNo) + "  AND GRVNO=" + AppUtils.quote(creditorTransaction.grvNo) + " AND DrCr=" + AppUtils.quote(creditorTransaction.drCr) + " AND TxNo=" + AppUtils.quote(creditorTransaction.txNo) + "  AND Reference=" + AppUtils.quote(creditorTransaction.reference) + " AND AP=" + AppUtils.quote(creditorTransaction.ap) + " ", null, null, null,
                    null)
            ) {

                check = dataCursor.moveToFirst();
            }
        } catch (Exception e) {

            e.fillInStackTrace();

            Log.e("accountDB", "checkCRDTxan failed", e);
        }


        return check;
    }

    /**
     * Removes a creditor account from every branch of the company.
     */
    public final void deleteCRDMasterAccount(String co, String account) {
        SQLiteDatabase db;

        try {
            db = database;
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }

            db.delete("CRDMaster",
                    "CO=? AND Account=?" +
                            "  ",
                    new String[]{String.valueOf(co), String.valueOf(account)});
        } catch (Exception e) {

            e.fillInStackTrace();

            Log.e("accountDB", "deleteCRDMaster failed", e);
        }

    }

    /**
     * Upsert for DEBPreAuth keyed on CO, BRANCH, Account and AUTHNO, as checkDEBPreAuth tests;
     * failures are logged only.
     */
    public final void updateDEBPreAuth(CreditAccount creditAccount) {
        SQLiteDatabase db;

        try {
            db = database;
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }

            if (checkDEBPreAuth(creditAccount)) {
                ContentValues cv = new ContentValues();

                cv.put("CO", creditAccount.company);
                cv.put("BRANCH", creditAccount.branch);
                cv.put("Account", creditAccount.account);
                cv.put("TRANDATE", creditAccount.tranDate);
                cv.put("AUTHNO", creditAccount.authNo);
                cv.put("NAME", creditAccount.name);
                cv.put("HQAUTHNO", creditAccount.hqAuthNo);
                cv.put("Status", creditAccount.status);
                cv.put("TxTp", creditAccount.txType);
                cv.put("UnAlloc", creditAccount.unAlloc);
                cv.put("RetnDocNo", creditAccount.retnDocNo);
                cv.put("OTP", creditAccount.otp);
                cv.put("DTODATE", creditAccount.dtoDate);
                cv.put("DTOTIME", creditAccount.dtoTime);
                cv.put("DTOUSER", creditAccount.dtoUser);
                cv.put("DTOMACID", creditAccount.dtoMacId);

                cv.put("CRLIMIT", creditAccount.creditLimit);
                cv.put("BALANCE", creditAccount.balance);
                cv.put("OPENTOBUY", creditAccount.openToBuy);
                cv.put("CHEQLIMIT", creditAccount.chequeLimit);
                cv.put("CHEQUES", creditAccount.cheques);
                cv.put("PDC", creditAccount.pdc);
                cv.put("TOTALUSED", creditAccount.totalUsed);

                db.update("DEBPreAuth", cv, "CO=? AND BRANCH=? AND Account=? AND " +
                                "AUTHNO=?  ",
                        new String[]{String.valueOf(creditAccount.company), String.valueOf(creditAccount.branch),
                                String.valueOf(creditAccount.account), String.valueOf(creditAccount.authNo)});
            } else {
                createDebPreAuth(creditAccount);
            }
        } catch (Exception e) {

            e.fillInStackTrace();

            Log.e("accountDB", "updateDEBPreAuth failed", e);
        }

    }

    /**
     * True when a DEBBalance row exists for the company, account and period, in any branch.
     */
    public final boolean checkDEBBalance(DebBalance balance) {
        boolean check = false;
        SQLiteDatabase db;

        try {
            db = database;
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }

            try (Cursor dataCursor = database.query("DEBBalance", new String[]{"RECID"},
                    "CO=? AND Account=?" +
                            "  AND AP=? ", new String[]{String.valueOf(balance.co), String.valueOf(balance.account),
                            String.valueOf(balance.ap)}, null, null,
                    null)
            ) {

                check = dataCursor.moveToFirst();
            }
        } catch (Exception e) {

            e.fillInStackTrace();

            Log.e("accountDB", "checkDEBBalance failed", e);
        }

        return check;
    }

    /**
     * Keeps the highest RECID of each duplicated CO and Account in CRDMaster for one company.
     * Unlike the other duplicate clean-ups, each delete is built as SQL text with quoted literals
     * rather than bound arguments.
     */
    public final void deleteCRDMasterDuplicates(String co) {
        SQLiteDatabase db;

        try {
            db = database;
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }

            StringBuilder query = new StringBuilder();
            java.util.List<String> queryList = new ArrayList<>();
            //delete old account duplicates
            String whereQ = " WHERE  T0.CO=" + AppUtils.quote(co) + "  ";
            String selectQuery = " SELECT T0.CO,T0.Account,  COUNT(1) AS [TOT],MAX(T0.[RECID]) AS " +
                            "[LAST_ID]  " +
                            "  FROM CRDMaster T0  " + whereQ + " GROUP BY T0.CO ,T0.Account   HAVING COUNT(1)>1 ";

            try (Cursor cursor = db.rawQuery(selectQuery, null)) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    String account = AppUtils.readString(cursor, "Account");
                    int lastCntId = AppUtils.readInt(cursor, "LAST_ID");

                    // For an account whose LAST_ID is 57, the statement deletes that company's
                    // rows of the account whose RECID is not '57', keeping the newest.
                    query.append("DELETE FROM CRDMaster").
                            append(" WHERE CO=").append(AppUtils.quote(co)).append(" AND Account=").append(AppUtils.quote(account)).append(" AND  RECID<>'").append(lastCntId).append("'; ");

                    queryList.add(query.toString());
                    // The builder is cleared after each statement, so each list entry holds
                    // exactly one DELETE.
                    query.setLength(0);
                    cursor.moveToNext();

                }
            }
            if (!query.toString().isEmpty()) {
                queryList.add(query.toString());
                query.setLength(0);
            }
            // The statements run in one transaction; a failing one is logged and the rest still
            // commit.
            db.beginTransaction();
            try {
                for (String tQuery : queryList) {
                    try {
                        db.execSQL(tQuery);
                    } catch (SQLException e) {
                        e.fillInStackTrace();

                        Log.e("accountDB", "deleteCRDMaster_Duplicates failed", e);
                    }
                }
                //delete old account duplicates end
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

    }

    /**
     * Upsert for DEBTxan on eight columns: CO, Account, TxTp, DocNo, DrCr, TxNo, Reference and AP,
     * the set checkDEBTxan tests; unlike the CRD key there is no GRVNO. With no match,
     * insertDebTxan adds the row.
     */
    public final boolean updateDEBTxan(DebtorTransaction debtorTransaction) {
        SQLiteDatabase db;

        try {
            db = database;
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }

            if (checkDEBTxan(debtorTransaction)) {
                ContentValues values = new ContentValues();

                values.put("OldTxan", debtorTransaction.lineFlag);

                values.put("CO", debtorTransaction.companyCode);
                values.put("BRANCH", debtorTransaction.branch);
                values.put("Account", debtorTransaction.accountCode);
                values.put("DebtorType", debtorTransaction.debtorType);

                values.put("DTODate", debtorTransaction.dtoDate);
                values.put("DTOTime", debtorTransaction.dtoTime);
                values.put("DTOUser", debtorTransaction.dtoUser);
                values.put("DTOMacID", debtorTransaction.dtoMacId);
                values.put("AP", debtorTransaction.ap);
                values.put("DCurr", debtorTransaction.dCurr);
                values.put("D030", debtorTransaction.d030);
                values.put("D060", debtorTransaction.d060);
                values.put("D090", debtorTransaction.d090);
                values.put("D120", debtorTransaction.d120);
                values.put("D150", debtorTransaction.d150);
                values.put("D180", debtorTransaction.d180);
                values.put("DOver", debtorTransaction.dOver);
                values.put("SubAccount", debtorTransaction.subAccount);
                values.put("SourceBranch", debtorTransaction.sourceBranch);

                values.put("TranDate", debtorTransaction.tranDate);
                values.put("DocType", debtorTransaction.docType);
                values.put("DocNo", debtorTransaction.docNo);
                values.put("Reference", debtorTransaction.reference);

                values.put("TxTp", debtorTransaction.txTp);
                values.put("Details", debtorTransaction.details);
                values.put("DrCr", debtorTransaction.drCr);
                values.put("VATCode", debtorTransaction.vatCode);
                values.put("BaseDocType", debtorTransaction.baseDocType);
                values.put("BaseDocNo", debtorTransaction.baseDocNo);
                values.put("BaseDocDate", debtorTransaction.baseDocDate);
                values.put("TermCode", debtorTransaction.termCode);
                values.put("PaymentDue", debtorTransaction.paymentDue);
                values.put("PaymentMethod", debtorTransaction.paymentMethod);
                values.put("PaymentRef", debtorTransaction.paymentRef);
                values.put("PaymentStatus", debtorTransaction.paymentStatus);
                values.put("Previouspost", debtorTransaction.previousPost);
                values.put("TargetdocType", debtorTransaction.targetDocType);
                values.put("TargetDocNo", debtorTransaction.targetDocNo);
                values.put("PaymentDate", debtorTransaction.paymentDate);
                values.put("Notepad", debtorTransaction.notepad);
                values.put("PaymentBank", debtorTransaction.paymentBank);
                values.put("PostingDate", debtorTransaction.postingDate);
                values.put("ProductionDate", debtorTransaction.productionDate);
                values.put("ReasonCode", debtorTransaction.reasonCode);
                values.put("DealRangeDays", debtorTransaction.dealRangeDays);
                values.put("GLAccNo", debtorTransaction.glAccNo);
                values.put("Gltrace", debtorTransaction.glTrace);
                values.put("TxNo", debtorTransaction.txNo);
                values.put("GLSubAccNo", debtorTransaction.glSubAccNo);
                values.put("Amount", debtorTransaction.amount);
                values.put("VATAmount", debtorTransaction.vatAmount);
                values.put("VATRate", debtorTransaction.vatRate);
                values.put("Balance", debtorTransaction.balance);
                values.put("Discount", debtorTransaction.discount);
                values.put("DiscVATRate", debtorTransaction.discVatRate);
                values.put("DiscVATAmount", debtorTransaction.discVatAmount);
                values.put("PaidAmount", debtorTransaction.paidAmount);

                // Each key value is escaped and wrapped in single quotes, numbers included, for
                // example TxNo='12'.
                long tCount = db.update("DEBTxan", values, "CO='" +
                        AppUtils.escapeSql(debtorTransaction.companyCode) +
                        "' AND Account='" + AppUtils.escapeSql(debtorTransaction.accountCode) + "'  AND " +
                        "TxTp='" + AppUtils.escapeSql(debtorTransaction.txTp) + "' AND DocNo='" + AppUtils.escapeSql(debtorTransaction.docNo) + "' AND DrCr='" + AppUtils.escapeSql(debtorTransaction.drCr) + "' AND TxNo='" + AppUtils.escapeSql(String.valueOf(debtorTransaction.txNo)) + "'  AND " +
                        "Reference='" + AppUtils.escapeSql(debtorTransaction.reference) + "' AND AP='" + AppUtils.escapeSql(String.valueOf(debtorTransaction.ap)) + "' ", null);

                return (tCount > 0);

            } else {

                return insertDebTxan(debtorTransaction);
            }
        } catch (Exception e) {

            e.fillInStackTrace();

            Log.e("accountDB", "updateDEBTxan failed", e);
            return false;
        }


    }

    /**
     * True when a DEBContacts row matches company, branch, account, name and cell number; null
     * fields are compared as the text "null".
     */
    public final boolean checkDEBContact(DebContact contact) {
        boolean check = false;
        SQLiteDatabase db;

        try {
            db = database;
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }

            try (Cursor cursor = database.query("DEBContacts", new String[]{"RECID"},
                    "CO=? AND BRANCH=? AND ACCOUNT=? AND Name=? AND CELLPHONE=? ",
                    new String[]{String.valueOf(contact.co), String.valueOf(contact.branch),
                            String.valueOf(contact.account), String.valueOf(contact.name),
                            String.valueOf(contact.cellPhone)}, null, null, null)) {

                check = cursor.moveToFirst();
            }
        } catch (Exception e) {

            e.fillInStackTrace();

            Log.e("accountDB", "checkDEBContact failed", e);
        }

        return check;
    }

    /**
     * Empties CRDTxan for all companies; the overload taking a company and branch limits the
     * delete to those rows.
     */
    public final void deleteCRDTxan() {
        SQLiteDatabase db;

        try {
            db = database;
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }

            db.delete("CRDTxan",
                    null,
                    null);
        } catch (Exception e) {

            e.fillInStackTrace();

            Log.e("accountDB", "deleteCRDTxan failed", e);
        }
    }

    /**
     * Upsert for POSVIPProgress keyed on CO and Code, with taskId supplying Code; the field
     * mapping is the one insertPosVipProgress uses.
     */
    public final boolean updatePOSVIPProgress(TaskKey taskKey) {
        SQLiteDatabase db;

        try {
            db = database;
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }

            if (checkPOSVIPProgress(taskKey)) {
                ContentValues cv = new ContentValues();

                cv.put("CO", taskKey.companyCode);
                cv.put("Description", taskKey.siteCode);
                cv.put("Code", taskKey.taskId);
                cv.put("SeqNo", taskKey.lineNumber);
                cv.put("Level", taskKey.quantity);
                cv.put("MaxLevel", taskKey.jobId);
                cv.put("DTODate", taskKey.startDate);
                cv.put("DTOTime", taskKey.endDate);
                cv.put("DTOUser", taskKey.region);
                cv.put("DTOMacID", taskKey.branch);

                return (db.update("POSVIPProgress", cv, "CO=? AND " +
                        "Code=? ", new String[]{String.valueOf(taskKey.companyCode), String.valueOf(taskKey.taskId)}) > 0);
            } else {

                return insertPosVipProgress(taskKey);
            }
        } catch (Exception e) {

            e.fillInStackTrace();

            Log.e("accountDB", "updatePOSVIPProgress failed", e);
            return false;
        }


    }

    /**
     * True when any DEBMaster row has the company and account, in any branch.
     */
    public final boolean checkDEBMaster(Debtor debtor) {
        boolean check = false;


        SQLiteDatabase db;

        try {
            db = database;
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }

            try (Cursor cursor = database.query("DEBMaster", new String[]{"RECID"},
                    "CO=? AND Account=? ", new String[]{String.valueOf(debtor.company), String.valueOf(debtor.account)},
                    null, null, null)

            ) {

                check = cursor.moveToFirst();
            }
        } catch (Exception e) {

            e.fillInStackTrace();

            Log.e("accountDB", "checkDEBMaster failed", e);


        }

        return check;
    }


	/**
	 * Removes a company and branch's CRDTxan rows of every date and flag; sumStockTxans calls it
	 * inside its transaction before reinserting the summarised rows.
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
	 * Upsert for POSVIPProgressSub keyed on CO, Code and SubCode; true when a row was changed or
	 * inserted, false on failure.
	 */
	public final boolean updatePOSVIPProgressSub(SubCategory subCategory) {
		boolean rows = false;
		final SQLiteDatabase db = database;
		try {
			if (db != null && db.isOpen()) {
				db.isDbLockedByCurrentThread();
			}
			if (checkPOSVIPProgressSub(subCategory)) {
				final ContentValues updateValues = new ContentValues();
				updateValues.put("CO", subCategory.company);
				updateValues.put("Description", subCategory.description);
				updateValues.put("Code", subCategory.code);
				updateValues.put("SubCode", subCategory.subCode);
				updateValues.put("Level", subCategory.level);
				updateValues.put("DTODate", subCategory.dtoDate);
				updateValues.put("DTOTime", subCategory.dtoTime);
				updateValues.put("DTOUser", subCategory.dtoUser);
				updateValues.put("DTOMacID", subCategory.dtoMacId);
				rows = db.update("POSVIPProgressSub", updateValues,
						"CO=? AND Code=? AND SubCode=? ",
						new String[] { String.valueOf(subCategory.company),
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
	 * Account, FirstName and Company are inlined through AppUtils.escapeSql while the other four
	 * values are bound; all seven are compared for equality, matching the update in
	 * updateDEBMstAddresses.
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
					"CO=? AND BRANCH=?  AND ACCOUNT='" + AppUtils.escapeSql(customer.account)
							+ "'   AND Description=? AND Surname=?  AND FirstName='"
							+ AppUtils.escapeSql(customer.firstName)
							+ "'  AND Company='" + AppUtils.escapeSql(customer.companyName) + "'  ",
					new String[] { String.valueOf(customer.company), String.valueOf(customer.branch),
							String.valueOf(customer.description), String.valueOf(customer.surname) },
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
			Log.e("accountDB", "checkDEBMstAddresses failed", ex);
			return exists;
		}
	}

	/**
	 * Removes a company and branch's CRDTxan rows flagged 'Y', the summary rows of sumStockTxans,
	 * or dated before the date as AppGlobals.dateFormat writes it. The parentheses keep the OR
	 * inside the company and branch filter.
	 */
	public final void deleteOldCRDTxan(String companyCode, String branch, Date date) {
		final SQLiteDatabase db = database;
		try {
			if (db != null && db.isOpen()) {
				db.isDbLockedByCurrentThread();
			}
			db.delete("CRDTxan", "CO=? AND BRANCH=? AND (OldTxan='Y' OR TranDate<"
					+ AppUtils.quote(AppGlobals.dateFormat.format(date)) + ") ",
					new String[] { String.valueOf(companyCode), String.valueOf(branch) });
			return;
		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteCRDTxan_OldTXAN failed", ex);
			return;
		}
	}

	/**
	 * Upsert for VIPCategory keyed on CO and VIPCatCode; true when a row was changed or inserted.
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
				updateValues.put("CO", vipCategory.company);
				updateValues.put("Description", vipCategory.description);
				updateValues.put("VIPCatCode", vipCategory.catCode);
				updateValues.put("DTODate", vipCategory.dtoDate);
				updateValues.put("DTOTime", vipCategory.dtoTime);
				updateValues.put("DTOUser", vipCategory.dtoUser);
				updateValues.put("DTOMacID", vipCategory.dtoMacId);
				rows =db.update("VIPCategory", updateValues,
						"CO=? AND VIPCatCode=? ",
						new String[] { String.valueOf(vipCategory.company),
								String.valueOf(vipCategory.catCode) })> 0L;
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

	/**
	 * True when a DEBPreAuth row has the company, branch, account and AUTHNO.
	 */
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
					new String[] { String.valueOf(creditAccount.company), String.valueOf(creditAccount.branch),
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
	 * Empties DEBBalance for all companies; clearDebtorTransactionLines calls this.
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
	 * Upsert for VIPMember keyed on CO and VIPNo, with memberId supplying VIPNo; the card and
	 * phone numbers getVipMember searches are rewritten along with the other columns.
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
				updateValues.put("CO", vipMember.company);
				updateValues.put("VIPNo", vipMember.memberId);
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
				updateValues.put("EMail", vipMember.email);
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
				updateValues.put("MemberPswd", vipMember.memberPassword);
				rows = db.update("VIPMember", updateValues,
						"CO=? AND VIPNo=? ",
						new String[] { String.valueOf(vipMember.company),
								String.valueOf(vipMember.memberId) }) > 0L;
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
	 * Tests the same eight columns updateDEBTxan matches, each escaped and quoted inline.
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
					"CO='" + AppUtils.escapeSql(debtorTransaction.companyCode) + "' AND Account='"
							+ AppUtils.escapeSql(debtorTransaction.accountCode) + "'  AND TxTp='"
							+ AppUtils.escapeSql(debtorTransaction.txTp)
							+ "' AND DocNo='" + AppUtils.escapeSql(debtorTransaction.docNo)
							+ "' AND DrCr='" + AppUtils.escapeSql(debtorTransaction.drCr)
							+ "' AND TxNo='" + AppUtils.escapeSql(String.valueOf(debtorTransaction.txNo))
							+ "'  AND Reference='"
							+ AppUtils.escapeSql(debtorTransaction.reference)
							+ "' AND AP='" + AppUtils.escapeSql(String.valueOf(debtorTransaction.ap))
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
			final String whereClause = " WHERE  T0.CO=" + AppUtils.quote(companyCode) + "  ";
			// Each CO, AP and Account group with more than one row is listed with its highest
			// RECID; branch is not part of the grouping. For RECIDs 3 and 8 under one key, 3 is
			// deleted.
			final Cursor cursor = db.rawQuery(" SELECT T0.CO,T0.Account,T0.AP,  COUNT(1) AS [TOT],MAX(T0.[RECID]) AS [LAST_ID]    FROM DEBBalance T0  " + whereClause
					+ " GROUP BY T0.CO ,T0.AP, T0.Account   HAVING COUNT(1)>1 ", null);
			String debtorAccountId;
			int apCode;
			int lastRecordID;
			try {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					debtorAccountId = AppUtils.readString(cursor, "Account");
					apCode = AppUtils.readInt(cursor, "AP");
					lastRecordID = AppUtils.readInt(cursor, "LAST_ID");
					list.add(new String[] { String.valueOf(companyCode), String.valueOf(apCode),
							String.valueOf(debtorAccountId), String.valueOf(lastRecordID) });
					cursor.moveToNext();
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			// The deletes run in one transaction after the cursor is closed; a failing statement
			// is logged and skipped.
			db.beginTransaction();
			try {
				final java.util.Iterator<String[]> iterator = list.iterator();
				while (iterator.hasNext()) {
					final String[] args = iterator.next();
					try {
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
			Log.e("SQLDB", e2.getMessage());
		}
	}

	/**
	 * Upsert for VIPTxan on seven columns: CO, SourceBranch, VIPNo, TxTp, DocNo, DrCr and
	 * Reference, as checkVIPTxan tests. TranDate and Points are not part of the key, so a repeated
	 * document on the same side updates the existing row.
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
				updateValues.put("VIPNo", vipTransaction.number);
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
				updateValues.put("SourceBranch", vipTransaction.branchCode);
				updateValues.put("OldTxan", vipTransaction.lineFlag);
				rows = db.update("VIPTxan", updateValues, "CO=" + AppUtils.quote(vipTransaction.companyCode)
						+ " AND SourceBranch=" + AppUtils.quote(vipTransaction.branchCode) + "  AND VIPNo=" + AppUtils.quote(vipTransaction.number)
						+ "  AND TxTp=" + AppUtils.quote(vipTransaction.txTp) + " AND DocNo=" + AppUtils.quote(vipTransaction.docNo) + "  AND  DrCr="
						+ AppUtils.quote(vipTransaction.drCr) + " AND Reference=" + AppUtils.quote(vipTransaction.reference) + " ", null) > 0L;
			} else {
				rows =createVIPTxan(vipTransaction);
			}
			return rows;
		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "updateVIPTxan failed", ex);
			return rows;
		}
	}

	/**
	 * True when a POSVIPProgress row has the company and a Code equal to taskId.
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
	 * Empties DEBContacts for all companies; clearDebtorContacts calls this.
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

	/**
	 * True when a POSVIPProgressSub row has the company, Code and SubCode.
	 */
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
					new String[] { String.valueOf(subCategory.company), String.valueOf(subCategory.code),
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
	 * Empties DEBMaster for all companies and branches.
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

	/**
	 * True when a VIPCategory row has the company and VIPCatCode.
	 */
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
					new String[] { String.valueOf(vipCategory.company), String.valueOf(vipCategory.catCode) },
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
	 * Removes one debtor account from every branch of the company; the account is inlined through
	 * AppUtils.escapeSql while the company is bound.
	 */
	public final void deleteDEBMasterByAccount(String companyCode, String debtorAccountId) {
		final SQLiteDatabase db = database;
		try {
			if (db != null && db.isOpen()) {
				db.isDbLockedByCurrentThread();
			}
			db.delete("DEBMaster", "CO=? AND Account='"
					+ AppUtils.escapeSql(debtorAccountId) + "'  ", new String[] { String.valueOf(companyCode) });
			return;
		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("accountDB", "deleteDEBMaster failed", ex);
			return;
		}
	}

	/**
	 * True when a VIPMember row has the company and VIPNo.
	 */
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
					new String[] { String.valueOf(vipMember.company), String.valueOf(vipMember.memberId) },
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
			final String whereClause = " WHERE  T0.CO=" + AppUtils.quote(companyCode) + "  ";
			// Each CO and Account group with more than one DEBMaster row is listed with its
			// highest RECID; the deletes below keep only that row.
			final Cursor cursor = db.rawQuery(" SELECT T0.CO,T0.Account,  COUNT(1) AS [TOT],MAX(T0.[RECID]) AS [LAST_ID]    FROM DEBMaster T0  "
					+ whereClause + " GROUP BY T0.CO ,T0.Account   HAVING COUNT(1)>1 ", null);
			String debtorAccountId;
			int lastRecordID;
			try {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					debtorAccountId = AppUtils.readString(cursor, "Account");
					lastRecordID = AppUtils.readInt(cursor, "LAST_ID");
					list.add(new String[] { String.valueOf(companyCode), String.valueOf(debtorAccountId),
							String.valueOf(lastRecordID) });
					cursor.moveToNext();
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			db.beginTransaction();
			try {
				final java.util.Iterator<String[]> iterator = list.iterator();
				while (iterator.hasNext()) {
					final String[] args = iterator.next();
					try {
						// Deletes the other rows of the group inside the shared transaction; a
						// failing statement is logged and skipped.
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
	 * Tests the seven columns updateVIPTxan matches; the number goes through the Integer form of
	 * AppUtils.quote.
	 */
	public final boolean checkVIPTxan(VipTransaction vipTransaction) {
		boolean exists = false;
		final SQLiteDatabase db = database;
		try {
			if (db != null && db.isOpen()) {
				db.isDbLockedByCurrentThread();
			}
			Cursor cursor = database.query("VIPTxan", new String[] { "RECID" },
					"CO=" + AppUtils.quote(vipTransaction.companyCode)
							+ " AND SourceBranch=" + AppUtils.quote(vipTransaction.branchCode) + "  AND VIPNo=" + AppUtils.quote(Integer.valueOf(vipTransaction.number))
							+ "  AND TxTp=" + AppUtils.quote(vipTransaction.txTp) + " AND DocNo=" + AppUtils.quote(vipTransaction.docNo) + "  AND  DrCr="
							+ AppUtils.quote(vipTransaction.drCr) + " AND Reference=" + AppUtils.quote(vipTransaction.reference) + " ", null, null, null, null);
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
	 * Empties DEBMstAddresses for all companies; clearDebtorAddresses calls this.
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


    /**
     * Inserts one CRDBalance row, DELIVERYBALANCE included; updateCrdBalance calls it when
     * checkCrdBalance finds no row for CO, Account and AP. True only for a positive row id.
     */
    public final boolean createCrdBalance(CrdBalance crdBalance) {
        boolean result = false;

        try {
            SQLiteDatabase database = this.database;
            if ((database != null) && (database.isOpen())) {
                database.isDbLockedByCurrentThread();
            }


            ContentValues values = new ContentValues();
            values.put("CO", crdBalance.co);
            values.put("BRANCH", crdBalance.branch);
            values.put("Account", crdBalance.account);
            values.put("DTODate", crdBalance.dtoDate);
            values.put("DTOTime", crdBalance.dtoTime);
            values.put("DTOUser", crdBalance.dtoUser);
            values.put("DTOMacID", crdBalance.dtoMacId);
            values.put("AP", crdBalance.ap);
            values.put("DCurr", crdBalance.dCurr);
            values.put("D030", crdBalance.d030);
            values.put("D060", crdBalance.d060);
            values.put("D090", crdBalance.d090);
            values.put("D120", crdBalance.d120);
            values.put("D150", crdBalance.d150);
            values.put("D180", crdBalance.d180);
            values.put("Dover", crdBalance.dOver);
            values.put("PDC", crdBalance.pdc);
            values.put("BCurr", crdBalance.bCurr);
            values.put("B030", crdBalance.b030);
            values.put("B060", crdBalance.b060);
            values.put("B090", crdBalance.b090);
            values.put("B120", crdBalance.b120);
            values.put("B150", crdBalance.b150);
            values.put("B180", crdBalance.b180);
            values.put("Bover", crdBalance.bOver);
            values.put("DELIVERYBALANCE", crdBalance.deliveryBalance);

            long id2 = this.database.insert("CRDBalance", null, values);
            if (id2 > 0L) {
                result = true;

                return result;
            }
            return result;
        } catch (Exception e12) {
            e12.fillInStackTrace();
            Log.e("accountDB", "createCRDBalance failed", e12);
            return result;
        }
    }

    /**
     * Inserts one CRDContacts row; RECID is not put, so its value comes from the table, and
     * checkCrdContact later finds the row only by that RECID.
     */
    public final boolean createCrdContact(CrdContact contact) {
        boolean result = false;

        try {
            SQLiteDatabase database = this.database;
            if ((database != null) && (database.isOpen())) {
                database.isDbLockedByCurrentThread();
            }

            ContentValues values = new ContentValues();
            values.put("CO",contact.company);
            values.put("BRANCH",contact.branch);
            values.put("ACCOUNT",contact.account);
            values.put("CONTACTNAME",contact.contactName);
            values.put("DESIGNATION",contact.designation);
            values.put("CELLPHONE",contact.cellPhone);
            values.put("EMAIL",contact.email);
            values.put("TELPHONE",contact.telephone);
            values.put("FAX",contact.fax);
            values.put("DTODate",contact.dtoDate);
            values.put("DTOTime", contact.dtoTime);
            values.put("DTOUser",contact.dtoUser);
            values.put("DTOMacID",contact.dtoMacId);

            long id2 = this.database.insert("CRDContacts", null, values);
            if (id2 > 0L) {
                result = true;

                return result;
            }
            return result;
        } catch (Exception e12) {
            e12.fillInStackTrace();
            Log.e("accountDB", "createCRDContact failed", e12);
            return result;
        }
    }

    /**
     * Inserts one CRDMaster row with the columns updateCrdMaster writes; used by updateCrdMaster
     * and saveCreditor when no row has the company and account.
     */
    public final boolean createCrdMaster(CrdMaster master) {
        boolean result = false;

        try {
            SQLiteDatabase database = this.database;
            if ((database != null) && (database.isOpen())) {
                database.isDbLockedByCurrentThread();
            }


            ContentValues values = new ContentValues();
            values.put("CO",master.company);
            values.put("BRANCH",master.branch);
            values.put("Account",master.account);
            values.put("Telephone",master.telephone);
            values.put("Name",master.name);
            values.put("BusAddress1",master.busAddress1);
            values.put("BusAddress2",master.busAddress2);
            values.put("BusAddress3",master.busAddress3);
            values.put("BusAddress4",master.busAddress4);
            values.put("BusPostCode",master.busPostCode);
            values.put("CellPhone",master.cell);
            values.put("Email",master.email);
            values.put("Contact",master.contact);
            values.put("AccountType",master.accountType);
            values.put("VATIndicator",master.vat);
            values.put("Status",master.status);
            values.put("CreateDate",master.createDate);
            values.put("CreateTime",master.createTime);
            values.put("CreateUser",master.createUser);
            values.put("CreateMacID",master.createMacId);
            values.put("DTODate",master.dtoDate);
            values.put("DTOTime",master.dtoTime);
            values.put("DTOUser",master.dtoUser);
            values.put("DTOMacID",master.dtoMacId);
            values.put("VATNumber",master.vatNumber);
            values.put("CORegNo",master.coRegNo);
            values.put("Currency",master.currency);
            values.put("Balance",master.balance);
            values.put("Fax",master.fax);
            values.put("BANKNAME",master.bankName);
            values.put("BANKBRANCHNAME",master.bankBranchName);
            values.put("BANKBRANCHCODE",master.bankBranchCode);
            values.put("BANKACCNO",master.bankAccNo);
            values.put("BANKACCNAME",master.bankAccName);
            values.put("GRVDocType",master.grvDocType);
            values.put("GRVCredPost",master.grvCredPost);
            values.put("GRVVATInd",master.grvVat);
            values.put("GRVVATCalc",master.grvVatCalc);
            values.put("GRVAutoGLog",master.grvAutoGLog);
            values.put("GRVProcess",master.grvProcess);
            values.put("Notepad",master.notepad);
            values.put("GENESIS_API_SHOPCODE",master.genesisApiShopCode);
            values.put("GENESIS_API_CLIENT",master.genesisApiClient);
            values.put("GENESIS_API_CO",master.genesisApiCo);
            values.put("GENESIS_API_BRANCH",master.genesisApiBranch);
            values.put("SUPPACC",master.supplierAccount);
            values.put("CATEGORY",master.category);
            values.put("TRADE",master.trade);
            values.put("PAYMTHD",master.payMthd);
            values.put("COMMSMTHD",master.commsMthd);
            values.put("TERMCODE",master.termCode);
            values.put("TERMFROMVALUE",master.termFromValue);
            values.put("TERMFROMTYPE",master.termFromType);
            values.put("TERMFROM",master.termFrom);
            values.put("CRLIMIT",master.creditLimit);
            values.put("MONTHEND",master.monthEnd);
            values.put("TERMDISCOUNT",master.termDiscount);
            values.put("BUYER",master.buyer);
            values.put("ALLOWRETURNS",master.allowReturns);
            values.put("CROSSORDER",master.crossOrder);
            values.put("ORDERCALENDER",master.orderCalendar);
            values.put("DELIVERYCALENDER",master.deliveryCalendar);
            values.put("PURCARDRULE",master.purCardRule);
            values.put("AvgStkBulk",master.avgStkBulk);
            values.put("AvgStkReplenish",master.avgStkReplenish);
            values.put("Buffer",master.buffer);
            values.put("LeadTime",master.leadTime);
            values.put("MinimumFactor",master.minimumFactor);
            values.put("MaximumFactor",master.maximumFactor);
            values.put("SalesMonths",master.salesMonths);
            values.put("BulkFormula",master.bulkFormula);
            values.put("ReplenishFormula",master.replenishFormula);
            values.put("PeriodDays",master.periodDays);
            values.put("Periods",master.periods);
            values.put("PeriodOrder",master.periodOrder);
            values.put("PeriodAvgCalcInd",master.periodAvgCalcInd);
            values.put("AllowBackOrders",master.allowBackOrders);
            values.put("OrdersEMail", master.ordersEMail);
            values.put("Transporter",master.transporter);
            values.put("BEEExpDate",master.beeExpDate);
            values.put("BEEScore",master.beeScore);
            values.put("BEE",master.bee);
            values.put("HoldingAccount", master.holdingAccount);
            values.put("XPCVendorCode",master.xpcVendorCode);
            values.put("BuyGroupAccNo",master.buyGroupAccNo);
            values.put("OrderMandatory",master.orderMandatory);
            values.put("BCPriceIncr",master.bcPriceIncr);
            values.put("BCAdjFactor", master.bcAdjFactor);
            values.put("BCAdjFrom", master.bcAdjFrom);
            values.put("BCAdjTo", master.bcAdjTo);
            values.put("ContraDEBAccount", master.contraDebAccount);
            values.put("DCSUPPLIER",master.dcSupplier);
            values.put("DESTCO",master.destCo);
            values.put("DESTBRANCH",master.destBranch);
            values.put("DEBACCOUNT",master.debAccount);
            values.put("CRDSELITEMS",master.crdSelItems);
            values.put("BILLTOACCOUNT", master.billToAccount);
            values.put("PARTIALORDERS",master.partialOrders);
            values.put("GLNO", master.glNo);

            long id2 = this.database.insert("CRDMaster", null, values);
            if (id2 > 0L) {
                result = true;

                return result;
            }
            return result;
        } catch (Exception e12) {
            e12.fillInStackTrace();
            Log.e("accountDB", "createCRDMaster failed", e12);
            return result;
        }
    }

    /**
     * Batch insert into CRDTxan with the column mapping of createCrdTxan; sumStockTxans uses it to
     * put back the rows it deleted. There is no outer catch, so a null list reaches the caller
     * after the transaction is rolled back.
     */
    public final void createCrdTxans(ArrayList<CreditorTransaction> crdTxans) {
        SQLiteDatabase database = this.database;
        if ((database != null) && (database.isOpen())) {
            database.isDbLockedByCurrentThread();
        }

        database.beginTransaction();
        try {
            for (CreditorTransaction crdTxan : crdTxans) {
                // A failed row is logged and skipped; the rest of the batch is still committed.
                try {
                    ContentValues values = new ContentValues();

                    values.put("OldTxan", crdTxan.oldTxan);
                    values.put("CO", crdTxan.co);
                    values.put("BRANCH", crdTxan.branch);
                    values.put("Account", crdTxan.account);
                    values.put("RebateCode", crdTxan.rebateCode);
                    values.put("DTODate", crdTxan.dtoDate);
                    values.put("DTOTime", crdTxan.dtoTime);
                    values.put("DTOUser", crdTxan.dtoUser);
                    values.put("DTOMacID", crdTxan.dtoMacId);
                    values.put("AP", crdTxan.ap);
                    values.put("DCurr", crdTxan.dCurr);
                    values.put("D030", crdTxan.d030);
                    values.put("D060", crdTxan.d060);
                    values.put("D090", crdTxan.d090);
                    values.put("D120", crdTxan.d120);
                    values.put("D150", crdTxan.d150);
                    values.put("D180", crdTxan.d180);
                    values.put("DOver", crdTxan.dOver);
                    values.put("SubAccount", crdTxan.subAccount);
                    values.put("SourceBranch", crdTxan.sourceBranch);
                    values.put("TranDate", crdTxan.tranDate);
                    values.put("DocType", crdTxan.docType);
                    values.put("DocNo", crdTxan.docNo);
                    values.put("Reference", crdTxan.reference);
                    values.put("TxTp", crdTxan.txTp);
                    values.put("Details", crdTxan.details);
                    values.put("DrCr", crdTxan.drCr);
                    values.put("VATCode", crdTxan.vatCode);
                    values.put("BaseDocType", crdTxan.baseDocType);
                    values.put("BaseDocNo", crdTxan.baseDocNo);
                    values.put("BaseDocDate", crdTxan.baseDocDate);
                    values.put("TermCode", crdTxan.termCode);
                    values.put("PaymentDue", crdTxan.paymentDue);
                    values.put("PaymentMethod", crdTxan.paymentMethod);
                    values.put("PaymentRef", crdTxan.paymentRef);
                    values.put("PaymentStatus", crdTxan.paymentStatus);
                    values.put("Previouspost", crdTxan.previousPost);
                    values.put("TargetdocType", crdTxan.targetDocType);
                    values.put("TargetDocNo", crdTxan.targetDocNo);
                    values.put("PaymentDate", crdTxan.paymentDate);
                    values.put("Notepad", crdTxan.notepad);
                    values.put("PaymentBank", crdTxan.paymentBank);
                    values.put("PostingDate", crdTxan.postingDate);
                    values.put("ProductionDate", crdTxan.productionDate);
                    values.put("ReasonCode", crdTxan.reasonCode);
                    values.put("AllocNo", crdTxan.allocNo);
                    values.put("RebateNo", crdTxan.rebateNo);
                    values.put("Gltrace", crdTxan.gltrace);
                    values.put("TxNo", crdTxan.txNo);
                    values.put("RebatePerc", crdTxan.rebatePerc);
                    values.put("Amount", crdTxan.amount);
                    values.put("VATAmount", crdTxan.vatAmount);
                    values.put("VATRate", crdTxan.vatRate);
                    values.put("Balance", crdTxan.balance);
                    values.put("Discount", crdTxan.discount);
                    values.put("DiscVATRate", crdTxan.discVatRate);
                    values.put("DiscVATAmount", crdTxan.discVatAmount);
                    values.put("PAIDAMOUNT", crdTxan.paidAmount);
                    values.put("GRVDATE", crdTxan.grvDate);
                    values.put("GRVNO", crdTxan.grvNo);

                    this.database.insert("CRDTxan", null, values);
                } catch (Exception e11) {
                    e11.fillInStackTrace();
                    Log.e("accountDB", "createCRDTxan failed", e11);
                }
            }
            // If the loop itself throws, this line is skipped and endTransaction rolls back the
            // whole batch.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Empties DEBTxan for all companies and branches.
     */
    public final void deleteAllDebTxan() {
        try {
            SQLiteDatabase database = this.database;
            if ((database != null) && (database.isOpen())) {
                database.isDbLockedByCurrentThread();
            }
            this.database.delete("DEBTxan", null, null);
        } catch (Exception e11) {
            e11.fillInStackTrace();
            Log.e("accountDB", "deleteDEBTxan failed", e11);
        }
    }

    /**
     * Removes a company and branch's DEBTxan rows of every date and flag, CASH rows included,
     * unlike the delete inside sumDebtTxans.
     */
    public final void deleteDebTxanForBranch(String co, String branch) {
        try {
            SQLiteDatabase database = this.database;
            if ((database != null) && (database.isOpen())) {
                database.isDbLockedByCurrentThread();
            }
            this.database.delete("DEBTxan", "CO=? AND BRANCH=?  ",
                    new String[]{String.valueOf(co), String.valueOf(branch)});
        } catch (Exception e11) {
            e11.fillInStackTrace();
            Log.e("accountDB", "deleteDEBTxan failed", e11);
        }
    }

    /**
     * Removes a branch's DEBTxan rows flagged 'Y' or dated before the date. Here the date is
     * turned into AppUtils.toDateKey's form and inlined without quotes, unlike deleteOldCRDTxan,
     * which compares the quoted formatted string.
     */
    public final void deleteOldDebTxan(String co, String branch, Date date) {
        try {
            SQLiteDatabase database = this.database;
            if ((database != null) && (database.isOpen())) {
                database.isDbLockedByCurrentThread();
            }
            this.database.delete("DEBTxan", "CO=? AND BRANCH=? AND (OldTxan='Y' OR TranDate<" + AppUtils.toDateKey(AppGlobals.dateFormat.format(date)) + ") ",
                    new String[]{String.valueOf(co), String.valueOf(branch)});
        } catch (Exception e11) {
            e11.fillInStackTrace();
            Log.e("accountDB", "deleteDEBTxan_OldTXAN failed", e11);
        }
    }

    /**
     * Empties VIPCategory for all companies.
     */
    public final void deleteVipCategories() {
        try {
            SQLiteDatabase database = this.database;
            if ((database != null) && (database.isOpen())) {
                database.isDbLockedByCurrentThread();
            }
            this.database.delete("VIPCategory", null, null);
        } catch (Exception e11) {
            e11.fillInStackTrace();
            Log.e("accountDB", "deleteVIPCategory failed", e11);
        }
    }

    /** Closes the accounts database both classes share (the screens' onDestroy). */
    public void close() {
        AccountDao.closeDB();
    }

    /* The server imports of BackgroundJob (kinds 26-29) store each row: an existing row (by the
       check* keys) is updated where an update exists, else a new row is created. */
    public final boolean saveCreditor(CrdMaster master) {
        // The check runs here and again inside updateCrdMaster; with a match the update path is
        // taken, otherwise createCrdMaster inserts directly.
        return checkCRDMaster(master) ? updateCrdMaster(master) : createCrdMaster(master);
    }

    /**
     * Contacts are matched by RECID, so a contact whose recId is not in the table is always
     * created as a new row.
     */
    public final void saveCreditorContact(CrdContact contact) {
        if (checkCrdContact(contact)) {
            updateCrdContact(contact);
        } else {
            createCrdContact(contact);
        }
    }

    /**
     * updateDEBMaster repeats the check and applies the site rule; createDebMaster applies the
     * rule itself, so both paths store the same flag.
     */
    public final boolean saveDebtor(Debtor debtor) {
        return checkDEBMaster(debtor) ? updateDEBMaster(debtor) : createDebMaster(debtor);
    }

    /**
     * Address rows are matched on seven columns; a change to any of them stores a new row instead
     * of updating.
     */
    public final void saveDebtorAddress(Customer customer) {
        if (checkDEBMstAddresses(customer)) {
            updateDEBMstAddresses(customer);
        } else {
            createDebAddresses(customer);
        }
    }

    /**
     * Contact rows are matched on company, branch, account, name and cell number.
     */
    public final void saveDebtorContact(DebContact contact) {
        if (checkDEBContact(contact)) {
            updateDebContact(contact);
        } else {
            createDebContact(contact);
        }
    }

    /**
     * Pre-auth rows are matched on company, branch, account and AUTHNO.
     */
    public final void saveDebtorPreAuth(CreditAccount preAuth) {
        if (checkDEBPreAuth(preAuth)) {
            updateDEBPreAuth(preAuth);
        } else {
            createDebPreAuth(preAuth);
        }
    }

    public final void clearCreditorContacts() {
        deleteCrdContacts();
    }

    public final void clearDebtorAddresses() {
        deleteDEBMstAddresses();
    }

    public final void clearDebtorContacts() {
        deleteDEBContacts();
    }

    /** The balance lines built from the debtor transactions, cleared with them before a full import. */
    public final void clearDebtorTransactionLines() {
        deleteDEBBalance();
    }

    /** The balance lines built from the creditor transactions, cleared with them before a full import. */
    public final void clearCreditorTransactionLines() {
        deleteCrdBalance();
    }

    // ---- transactions from a date on, removed before the server import fetches that window again (s2-h15) ----

    /** Deletes the branch's DEBTxan rows dated on or after the date (the date key as deleteOldDebTxan compares it). */
    public final void deleteDebtorTransactionsSince(String co, String branch, Date date) {
        // TranDate is compared with the date key deleteOldDebTxan uses, bound here as its decimal
        // text; older rows and rows of other branches stay. Failures are logged only.
        try {
            this.database.delete("DEBTxan", "CO=? AND BRANCH=? AND TranDate>=?",
                    new String[]{co, branch, String.valueOf(AppUtils.toDateKey(AppGlobals.dateFormat.format(date)))});
        } catch (Exception e) {
            Log.e("accountDB", "deleteDebtorTransactionsSince failed", e);
        }
    }

    /** Deletes the branch's CRDTxan rows dated on or after the date. */
    public final void deleteCreditorTransactionsSince(String co, String branch, Date date) {
        try {
            // The bound value is the formatted date, the same form deleteOldCRDTxan compares with,
            // so the two deletes split the table at the same point.
            this.database.delete("CRDTxan", "CO=? AND BRANCH=? AND TranDate>=?",
                    new String[]{co, branch, AppGlobals.dateFormat.format(date)});
        } catch (Exception e) {
            Log.e("accountDB", "deleteCreditorTransactionsSince failed", e);
        }
    }

    /** Deletes the source branch's VIPTxan rows dated on or after the date. */
    public final void deleteVipTransactionsSince(String co, String sourceBranch, Date date) {
        try {
            // Uses the formatted date that deleteOldVipTxans compares with, filtered by source
            // branch rather than branch.
            this.database.delete("VIPTxan", "CO=? AND SourceBranch=? AND TranDate>=?",
                    new String[]{co, sourceBranch, AppGlobals.dateFormat.format(date)});
        } catch (Exception e) {
            Log.e("accountDB", "deleteVipTransactionsSince failed", e);
        }
    }
}
